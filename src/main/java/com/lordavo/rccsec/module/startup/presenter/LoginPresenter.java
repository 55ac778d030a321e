/*
 * Connects the login view to LoginModelImpl. It shows loading and starts the model's login, then
 * on each model callback hides loading and shows the matching view state. An auto-login from the
 * model goes back through login, so it looks the same to the view as a button press. All view
 * calls are skipped when no view is attached.
 */
package com.lordavo.rccsec.module.startup.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.startup.model.LoginModel;
import com.lordavo.rccsec.module.startup.model.LoginModelImpl;
import com.lordavo.rccsec.module.startup.view.LoginView;

public class LoginPresenter extends BasePresenter<LoginView>
        implements LoginModel.LoginCallback {

    private LoginModel model;

    public LoginPresenter(Context context) {
        // Creating the model can schedule an auto-login that calls back into this presenter
        // shortly afterwards.
        model = new LoginModelImpl(context, this);
    }

    @Override
    public void onLoginError(String message) {
        if (getView() != null) {
            getView().hideLoading();
            getView().showLoginError(message);
        }
    }

    @Override
    public void onUsernameEmpty() {
        if (getView() != null) {
            getView().showUsernameEmpty();
            getView().hideLoading();
        }
    }

    @Override
    public void autoLogin(String username, String password) {
        login(username, password);
    }

    public void login(String username, String password) {
        if (getView() != null) {
            getView().showLoading();
        }
        model.login(username, password);
    }

    @Override
    public void onLoginSuccess() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showLoginSuccess();
        }
    }

    @Override
    public void onPasswordEmpty() {
        if (getView() != null) {
            getView().hideLoading();
            getView().showPasswordEmpty();
        }
    }
}
