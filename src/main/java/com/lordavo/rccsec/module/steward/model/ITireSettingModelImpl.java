/*
 * Loads and submits tire settings through apiManager, telling the two responses apart by the "key"
 * tag. showSubmitDialog stores the values and sends them only when the positive button is pressed,
 * while submitTireSettings sends at once. Results appear as toasts, loaded settings go to the
 * TireSettingListener, and a failure of either request calls onSaveError.
 */
package com.lordavo.rccsec.module.steward.model;

import api.ApiCallback;
import api.ApiException;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.TireSettingParam;
import com.lordavo.rccsec.module.steward.presenter.TireSettingListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 胎压设置的Model层
 *
 */
public class ITireSettingModelImpl extends BaseComponent implements ITireSettingModel,ApiCallback{
    private AlertDialog.Builder dialogBuilder;
    private TireSettingListener view;
    private Context context;
    // 待提交的设置，确认框复用时提交最近一次传入的值
    private float[] pendingParams;
    private int pendingMil;

    public ITireSettingModelImpl(Context context, TireSettingListener tireSetView) {
        this.context = context;
        this.view = tireSetView;
    }

    /**
     * 弹出确认框，确认后提交胎压设置
     * @param params
     */
    @Override
    public void showSubmitDialog(final float[] params, final int mil) {
        pendingParams = params;
        pendingMil = mil;
        // The builder and its listeners are made once; because the listeners read the pending
        // fields rather than the arguments, a reused builder submits the values from the latest
        // call.
        if (dialogBuilder == null) {
            dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("是否提交设置");
            dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Map<String, String> tag = new HashMap<>();
                    tag.put("key", "SettingTireInfo");
                    // params needs at least five entries: indices 2, 1, 4 and 3 are sent in that
                    // order and index 0 is not sent.
                    apiManager.setTireSettings(pendingMil, pendingParams[2],pendingParams[1],pendingParams[4],pendingParams[3],tag,ITireSettingModelImpl.this);
                }
            });
            dialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        AlertDialog d = dialogBuilder.create();
        d.show();
    }

    /**
     * 请求胎压设置信息
     */
    @Override
    public void requestTireSettings() {
        Map<String, String> tag = new HashMap<>();
        tag.put("key", "GetsettingTireInfo");
        apiManager.getTireSettings(tag, this);
    }

    /**
     * 提交胎压设置信息
     * @param params
     * @param mil
     */
    @Override
    public void submitTireSettings(float[] params, int mil) {
        Map<String, String> tag = new HashMap<>();
        tag.put("key", "SettingTireInfo");
        // Same index order as the dialog path, so both send identical values for the same array.
        apiManager.setTireSettings(mil, params[2], params[1], params[4], params[3], tag, this);
    }

    @Override
    public void onSuccess(Map<String, String> tag, Object response) {
        // A successful submit only shows a toast; its response is not read.
        if ("SettingTireInfo".equals(tag.get("key"))) {
            Toast.makeText(context, "修改设置成功", Toast.LENGTH_SHORT).show();
        }
        if ("GetsettingTireInfo".equals(tag.get("key"))) {
            Toast.makeText(context, "获取设置成功", Toast.LENGTH_SHORT).show();
            TireSettingParam param = (TireSettingParam) response;
            view.onSettingLoaded(param);
        }
    }

    @Override
    public void onFailure(Map<String, String> tag, ApiException exception) {
        view.onSaveError();
    }

}
