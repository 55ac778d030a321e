/*
 * Loads remind settings, then chains a push-config fetch whose result it caches in pushConfig. The
 * two enable methods OR a bit into that cache and send the whole value back. Each request carries
 * an "http_key" tag that routes its reply in onSuccess, and failures are ignored.
 */
package com.lordavo.rccsec.module.steward.model;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.RemindResponse;

import java.util.HashMap;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class RemindModel extends BaseComponent implements RemindContract,ApiCallback {

    private RemindView view;
    /**
     * -1 means no push-config reply has arrived yet, and the enable methods send nothing while it
     * holds.
     */
    private long pushConfig = -1;

    public RemindModel(RemindView view){
        this.view = view;
    }

    @Override
    public void requestRemind() {
        Map map = new HashMap();
        map.put("http_key", "remind_set");
        apiManager.getRemindService(map,this);
    }

    @Override
    public void enablePushOption() {
        if (pushConfig != -1) {
            Map map = new HashMap();
            map.put("http_key", "set_push_config");
            // The bit stays set in the cached value, so a later enable call sends it again along
            // with its own.
            pushConfig |= 0x1000000;
            apiManager.setPushConfig(pushConfig, map, this);
        }
    }

    @Override
    public void enableRemindOption() {
        // 未设置过推送配置先不请求设置提醒配置
        if (pushConfig != -1) {
            Map map = new HashMap();
            map.put("http_key", "set_push_config");
            pushConfig |= 0x400000;
            apiManager.setPushConfig(pushConfig, map, this);
        }
    }

    @Override
    public void onSuccess(Map map, Object data) {
        String key = (String) map.get("http_key");
        switch (key) {
            case "remind_set":
                view.showRemind(((RemindResponse) data));
                Map pushMap = new HashMap();
                pushMap.put("http_key", "push_config");
                // Push config is fetched only after a remind_set reply, so enabling works only
                // once requestRemind has run. Replies to set_push_config match no case and are
                // dropped.
                apiManager.getPushConfig(pushMap, this);
                break;
            case "push_config":
                pushConfig = ((Long) data).longValue();
                break;
        }
    }

    @Override
    public void onFailure(Map map, ApiException e) {

    }
}
