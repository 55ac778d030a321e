/*
 * Shows the tire limit settings in a list and submits them through the presenter. The float array
 * tireLimits holds the values, and the same array object is handed to the adapter. showTireSetting
 * and the restore dialog change the array in place before asking the adapter to redraw. The submit
 * button sends the array plus the adapter's temperature to checkSetting, and showSaveError offers
 * to restore default values and save them.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.TireSettingAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.TireSettingParam;
import com.lordavo.rccsec.module.steward.presenter.TireSettingPresenter;
import com.lordavo.rccsec.module.subscribe.view.TireSettingView;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_tiresetting,
        toolbarTitle = R.string.tire_setting
)
public class TireSettingActivity extends BaseActivity<TireSettingView, TireSettingPresenter> implements TireSettingView {


    @BindView(R.id.list_tiresetting)
    ListView listTiresetting;
    @BindView(R.id.toolbar_right_button)
    Button toolbarRightButton;

    /**
     * Index 0 starts at 75, the same number the adapter gets as its temperature. Indices 1 to 4
     * hold front max, front min, back max and back min pressure, as showTireSetting fills them,
     * and index 5 starts at 0.
     */
    private float[] tireLimits = {75, (float) 3.4, (float) 1.6, (float) 3.4, (float) 1.6, 0};
    private AlertDialog.Builder dialogBuilder;
    private TireSettingAdapter adapter;

    @Override
    protected void initData() {
        // This is the only presenter call at startup; the list's later values come from
        // showTireSetting.
        presenter.cancelSetting();
    }

    @Override
    protected void initView() {
        toolbarRightButton.setVisibility(View.VISIBLE);
        toolbarRightButton.setText("提交");
        adapter = new TireSettingAdapter(this, tireLimits, 75, this);
        listTiresetting.setAdapter(adapter);
    }

    @Override
    protected TireSettingPresenter createPresenter() {
        return new TireSettingPresenter(this);
    }

    @OnClick({R.id.toolbar_right_button})
    public void onClick() {
        // Sends the array and the adapter's current temperature as they stand at the moment of the
        // tap.
        presenter.checkSetting(tireLimits, adapter.getTemperature());
    }

    @Override
    public void showTireSetting(TireSettingParam settingParam) {
        // Indices 0 and 5 are not updated here; the temperature goes to the adapter instead of the
        // array.
        adapter.setTemperature(settingParam.getTemperature());
        tireLimits[1] = settingParam.getPreTireMaxPressure();
        tireLimits[2] = settingParam.getPreTireMinPressure();
        tireLimits[3] = settingParam.getBackTireMaxPressure();
        tireLimits[4] = settingParam.getBackTireMinPressure();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSaveSuccess() {
    }

    /**
     * 询问是否恢复默认值，确定后保存默认设置
     */
    @Override
    public void showSaveError() {

        // The builder is made once and kept; each call creates and shows a fresh dialog from it.
        if (dialogBuilder == null) {

            dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("是否恢复默认");
            dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // These defaults differ from the starting values: 3.2 and 1.7 instead of 3.4
                    // and 1.6.
                    tireLimits[0] = 75;
                    tireLimits[1] = (float) 3.2;
                    tireLimits[2] = (float) 1.7;
                    tireLimits[3] = (float) 3.2;
                    tireLimits[4] = (float) 1.7;
                    tireLimits[5] = (float) 0;
                    adapter.setTemperature(75);
                    // Saves directly through saveSetting, not checkSetting, then redraws the list
                    // with the reset values.
                    presenter.saveSetting(tireLimits, adapter.getTemperature());
                    adapter.notifyDataSetChanged();
                }
            });
            dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        dialogBuilder.create().show();
    }
}
