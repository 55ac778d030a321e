/*
 * View contract for the login screen: prompts for empty fields, a login error message, and login
 * success.
 */
package com.lordavo.rccsec.module.startup.view;

import com.lordavo.rccsec.base.BaseView;

public interface LoginView extends BaseView {

    void showUsernameEmpty();           //假如用户名为空

    void showLoginError(String msg);    //显示登录错误

    void showLoginSuccess();            //登录成功

    void showPasswordEmpty();
}
