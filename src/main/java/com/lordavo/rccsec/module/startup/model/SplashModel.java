/*
 * Contract for startup work: registering push information, running the about-us step, and fetching
 * the splash image address. The splash outcome is reported through SplashCallback.
 */
package com.lordavo.rccsec.module.startup.model;

import com.lordavo.rccsec.bean.AppPushEntity;

public interface SplashModel {


    interface SplashCallback {

        void onSplashReady();     //广告图片地址已获取

        void onSplashFailed();    //广告图片地址获取失败
    }

    //注册推送信息
    void registerPush(AppPushEntity pushEntity);

    void loadAboutUs();

    //获取广告图片的url
    void setCallback(SplashCallback callback);
}
