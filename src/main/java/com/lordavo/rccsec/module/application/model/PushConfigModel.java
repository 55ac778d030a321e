/*
 * Loads push configuration through apiManager and reports to a PushConfigCallback; onSuccess and
 * onFailure read http_key to tell getNewPushConfig replies from setNewPushConfig replies.
 */
package com.lordavo.rccsec.module.application.model;

import android.content.Context;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.PushConfigRsp;
import com.lordavo.rccsec.module.presenter.PushConfigCallback;

import java.util.HashMap;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class PushConfigModel extends BaseComponent implements ApiCallback {

    private final char[] buffer = new char[32];
    private final PushConfigCallback view;

    public PushConfigModel(Context context, PushConfigCallback view) {
        this.view = view;
    }

    public void requestPushConfig(){
        Map map = new HashMap();
        map.put("http_key", "getNewPushConfig");
        apiManager.getNewPushConfig(map, this);
    }

    @Override
    public void onSuccess(Map map, Object o) {
        // equals is called on the literal, so a missing http_key gives false instead of throwing.
        if("getNewPushConfig".equals(map.get("http_key"))){
            PushConfigRsp pushConfig = (PushConfigRsp) o;
            view.showPushConfig(pushConfig);
        }
        if("setNewPushConfig".equals(map.get("http_key"))){
            view.onPushConfigSaved();
        }
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        // Any other key, including none at all, ends in onLoadFailed.
        if("setNewPushConfig".equals(map.get("http_key"))){
            view.showPushConfigError();
        }else{
            view.onLoadFailed();
        }
    }
}
