/*
 * Settings menu fragment that shows two rows, record settings and device settings, built from a
 * table of string and drawable ids. Tapping a row opens the matching settings screen, unless the
 * application is flagged as first use, which the base class's connection receiver sets whenever
 * the recorder connection is lost. In that case a tip is shown instead. Device settings is opened
 * for a result, and a 201 result switches the hosting main activity to its preview tab.
 */
package com.lordavo.rccsec.module.recorder.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.GKSettingAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.SettingItem;
import com.lordavo.rccsec.module.recorder.ui.activity.CRDeviceSettingActivity;
import com.lordavo.rccsec.module.recorder.ui.activity.CRMainActivity;
import com.lordavo.rccsec.module.recorder.ui.activity.CRRecordSettingActivity;

import java.util.ArrayList;
import java.util.List;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_cr_setting,
        toolbarTitle = R.string.gk_setting
)
public class CRSettingFragment extends CameraConnectionFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.gk_setting)
    ListView mSettingList;

    /**
     * Each row is {title string id, icon drawable id}. The row order here is the list position
     * that onItemClick switches on.
     */
    private int[][] settingItems = {
            {R.string.gk_record, R.drawable.ic_gk_setting_record},
            {R.string.gk_device, R.drawable.ic_gk_setting_device}
    };

    @Override
    protected void initData() {
        List<SettingItem> choiceItems = new ArrayList<>();
        // Builds one SettingItem per row, in table order, so adapter positions match table
        // indices.
        for (int[] settingItem : settingItems) {
            SettingItem settingsChoiceModel = new SettingItem();
            settingsChoiceModel.setTitleId(settingItem[0]);
            settingsChoiceModel.setIconId(settingItem[1]);
            choiceItems.add(settingsChoiceModel);
        }
        GKSettingAdapter adapter = new GKSettingAdapter(getActivity(), choiceItems);
        mSettingList.setAdapter(adapter);

    }

    @Override
    protected void initViews() {
        mSettingList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first-use flag stands for "no recorder connected", so neither settings screen opens
        // without a connection.
        if (application.isFirstUse()) {
            showMessage(getString(R.string.no_connect_tips));
            return;
        }
        // Position 0 is the record row and 1 the device row. Any other position does nothing.
        switch (position) {
            case 0:
                startActivityIfSupported(CRRecordSettingActivity.class);
                break;
            case 1:
                // Request code 101 is the one onActivityResult checks for.
                startActivityForResult(new Intent(getActivity(), CRDeviceSettingActivity.class), 101);
                break;
        }
    }


    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pair 101/201 reacts. The cast assumes the host is CRMainActivity and throws
        // ClassCastException under any other host.
        if (requestCode == 101 && resultCode == 201) ((CRMainActivity) getActivity()).selectPreviewTab();
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null, so this screen has no presenter.
        return null;
    }
}
