/*
 * Fetches store info for the splash image and saves the adjusted image URL to the store_info
 * preferences. It also uploads the push token and delegates about-us work to an IAboutUsModelImpl.
 * Setting the callback is what starts the store info request, so setCallback must come before any
 * splash result is expected. Both requests share one success handler keyed by http_key.
 */
package com.lordavo.rccsec.module.startup.model;

import app.util.ImageNameUtil;

import android.content.Context;
import android.content.SharedPreferences;

import api.ApiCallback;
import api.ApiException;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.AppPushEntity;
import com.lordavo.rccsec.bean.CarServiceStore;
import com.lordavo.rccsec.module.steward.model.IAboutUsModelImpl;

import java.util.HashMap;
import java.util.Map;

public class SplashModelImpl extends BaseComponent implements SplashModel, ApiCallback {

    private SplashCallback callback;

    private SharedPreferences prefs;

    private IAboutUsModelImpl aboutUsModel;

    public SplashModelImpl(Context context) {
        prefs = context.getSharedPreferences("store_info", Context.MODE_PRIVATE);
        // The about-us model is created with a null callback.
        aboutUsModel = new IAboutUsModelImpl(context, null);
    }

    @Override
    public void registerPush(AppPushEntity pushEntity) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("http_key", "push_token");
        apiManager.uploadPushToken(pushEntity.getPushToken(), pushEntity.getPushType(), pushEntity.getUserType(), extras, this);
    }

    @Override
    public void loadAboutUs() {
        // This only calls detach on the about-us model; it sends no request.
        aboutUsModel.detach();
    }

    @Override
    public void setCallback(SplashCallback callback) {
        // The callback is stored before the request is sent, so that onSuccess and onFailure can
        // use it.
        this.callback = callback;
        Map<String, Object> extras = new HashMap<>();
        extras.put("http_key", "store_info");
        apiManager.getStoreInfo(extras, this);
    }

    @Override
    public void onSuccess(Map map, Object response) {
        String httpKey = (String) map.get("http_key");
        switch (httpKey) {
            case "store_info":
                CarServiceStore serviceStore = (CarServiceStore) response;
                // The image URL and the suffix _640-960 go through ImageNameUtil.appendSuffix, and
                // the result is saved as splash_url before onSplashReady is called.
                String url = ImageNameUtil.appendSuffix(serviceStore.getImgurl(), "_640-960");
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("splash_url", url);
                editor.apply();
                callback.onSplashReady();
                break;
            case "push_token":
                // After the push token upload succeeds, the about-us model is asked for update
                // info.
                aboutUsModel.requestUpdateInfo();

                break;
        }
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        // Only a store info failure is reported; a failed push token upload is ignored.
        if ("store_info".equals(map.get("http_key"))) {
            callback.onSplashFailed();
        }

    }
}
