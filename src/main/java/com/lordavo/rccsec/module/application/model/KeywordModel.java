/*
 * Requests hot search keywords tagged hot_keywords and passes the returned list to a
 * KeywordCallback.
 */
package com.lordavo.rccsec.module.application.model;

import com.lordavo.rccsec.base.BaseComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class KeywordModel extends BaseComponent implements KeywordContract, ApiCallback {
    private KeywordCallback callback;

    public KeywordModel(KeywordCallback callback){
        this.callback = callback;
    }

    @Override
    public void loadHotKeywords() {
        Map map = new HashMap();
        map.put("http_key", "hot_keywords");
        apiManager.getHotKeywords(map, this);
    }

    @Override
    public void onSuccess(Map map, Object o) {
        // Only hot_keywords is handled; other keys are ignored, and a missing key throws
        // NullPointerException in the switch.
        String messageType = (String) map.get("http_key");
        switch (messageType) {
            case "hot_keywords":
                // Unchecked cast: element types are not checked until the strings are used.
                ArrayList<String> keywords = (ArrayList<String>) o;
                callback.onKeywordsLoaded(keywords);
                break;
        }
    }

    /**
     * Failures are not reported, so the callback never hears about them.
     */
    @Override
    public void onFailure(Map map, ApiException e) {

    }
}
