/*
 * Queries a time range of history, or deletes entries by time and user name, through the shared
 * API manager. Each reply becomes one HistoryView call: the list, the empty state or a message.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.AutoGpsInfo;

import api.ApiCallback;
import api.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HistoryModel extends BaseComponent implements HistoryContract, ApiCallback {
    /**
     * Must be non-null, because both callbacks call it directly.
     */
    private HistoryView view;

    public HistoryModel(HistoryView view) {
        this.view = view;
    }

    @Override
    public void queryHistory(long start, long end) {
        Map<String, String> params = new HashMap<>();
        // The key tags the request, so the shared onSuccess and onFailure can tell which call
        // answered.
        params.put("http_key", "get_history");
        BaseComponent.getApiManager().getHistory(start, end, params, this);
    }

    @Override
    public void deleteHistory(String time, String userName) {
        Map<String, String> params = new HashMap<>();
        // Both outcomes of a delete go to showMessage rather than to the list.
        params.put("http_key", "delete_history");
        BaseComponent.getApiManager().deleteHistory(time, userName, params, this);
    }

    @Override
    public void onSuccess(Map params, Object data) {
        // params must carry http_key as a String. Any other key matches no case and is ignored.
        switch ((String)params.get("http_key")){
            case "get_history":
                // A get_history reply must be an ArrayList of AutoGpsInfo, or the cast throws.
                ArrayList<AutoGpsInfo> histories = (ArrayList<AutoGpsInfo>) data;
                // An empty result is shown the same way as a failed query.
                if (histories.size() > 0) {
                    view.showHistory(histories);
                } else {
                    view.showEmpty();
                }
                break;
            case "delete_history":
                // A successful delete only reports a message and does not query the history again.
                view.showMessage("删除成功");
                break;
        }
    }

    @Override
    public void onFailure(Map params, ApiException e) {
        switch ((String)params.get("http_key")){
            case "get_history":
                // A failed query looks to the user like having no history.
                view.showEmpty();
                break;
            case "delete_history":
                view.showMessage("请求出错，删除失败");
                break;
        }
    }
}
