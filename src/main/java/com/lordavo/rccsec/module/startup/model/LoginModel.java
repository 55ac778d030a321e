/*
 * Contract for logging in with a username and password. Validation results, success, errors and
 * auto-login requests all arrive through LoginCallback.
 */
package com.lordavo.rccsec.module.startup.model;

public interface LoginModel {

    interface LoginCallback {

        void onLoginError(String message);      //登录失败

        void onUsernameEmpty();                 //假如用户名为空

        void autoLogin(String username, String password);       //自动登录回调

        void onLoginSuccess();                  //登录成功

        void onPasswordEmpty();                 //假如密码为空
    }

    void login(String username, String password);
}
