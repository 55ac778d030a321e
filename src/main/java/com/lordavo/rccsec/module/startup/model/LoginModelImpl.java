/*
 * Handles login both for named users and for a fixed visitor account, keeping credentials and
 * account details in the login_state preferences. On construction it reads the saved credentials.
 * If auto login is on and the last login was not as a visitor, it asks the callback after a short
 * delay to log in with those credentials. A successful reply writes the account fields back to
 * preferences, and a failure becomes one message string.
 */
package com.lordavo.rccsec.module.startup.model;

import app.service.ErrorMessages;
import app.util.Logger;
import app.util.StringUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.TextUtils;

import api.ApiCallback;
import api.ApiException;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.LoginResponse;

import java.util.HashMap;
import java.util.Map;

public class LoginModelImpl extends BaseComponent implements LoginModel, ApiCallback {

    private static final String TAG = "d";

    private LoginCallback callback;

    private String username;

    private String password;

    private boolean isVisitor;

    private SharedPreferences prefs;

    public LoginModelImpl(Context context, LoginCallback callback) {
        this.callback = callback;
        prefs = context.getSharedPreferences("login_state", Context.MODE_PRIVATE);
        username = prefs.getString("user_name", "");
        password = prefs.getString("user_pwd", "");
        Logger.d(TAG, "auto login username = " + username);
        isVisitor = prefs.getBoolean("is_visitor", false);
        boolean login = prefs.getBoolean("auto_login", false);
        // The CountDownTimer uses 300 ms for both its total time and its interval, and fires
        // onFinish once. This means autoLogin runs only after this constructor, and the presenter
        // that builds the model, have returned.
        if (login && !isVisitor) {
            CountDownTimer timer = new CountDownTimer(300, 300) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // The fields read here hold the credentials loaded from preferences, unless
                    // login has replaced them in the meantime.
                    LoginModelImpl.this.callback.autoLogin(username, password);
                }
            };
            timer.start();
        }
    }

    public void loginAsVisitor() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("http_key", "tag_login");
        // isVisitor is set right after the request is sent. onSuccess reads it to decide which
        // credentials to store.
        apiManager.login("<visitor_account>", "<visitor_password>", extras, this);
        isVisitor = true;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_visitor", isVisitor);
        editor.apply();
    }

    @Override
    public void login(String username, String password) {
        // Both fields empty means a visitor login; a single empty field is reported instead. For
        // example, an empty username with a password set calls onUsernameEmpty.
        if (TextUtils.isEmpty(username) && TextUtils.isEmpty(password)) {
            loginAsVisitor();
            return;
        }
        if (TextUtils.isEmpty(username)) {
            callback.onUsernameEmpty();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            callback.onPasswordEmpty();
            return;
        }
        // The credentials are kept in fields so that onSuccess saves exactly the ones that were
        // sent.
        this.username = username;
        this.password = password;
        Logger.d(TAG, "button login username = " + this.username);
        Map<String, Object> extras = new HashMap<>();
        extras.put("http_key", "tag_login");
        apiManager.login(this.username, this.password, extras, this);
        // The visitor flag is persisted at send time, before the outcome is known.
        isVisitor = false;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_visitor", isVisitor);
        editor.apply();
    }

    @Override
    public void onSuccess(Map map, Object response) {
        String emitter = (String) map.get("http_key");
        // Only the tag_login reply is handled, and both login paths use that tag.
        if ("tag_login".equals(emitter)) {
            LoginResponse loginResponse = (LoginResponse) response;

            SharedPreferences.Editor editor = prefs.edit();
            // A visitor login stores the name demo and an empty password. Because is_visitor is
            // also true, the next construction will skip auto login.
            if (isVisitor) {
                editor.putString("user_name", "demo");
                editor.putString("user_pwd", "");
            } else {
                editor.putString("user_name", username);
                editor.putString("user_pwd", password);
            }
            editor.putInt("user_grade", loginResponse.getGrades());
            editor.putInt("device_type", loginResponse.getDevice_type());
            editor.putInt("user_tires", loginResponse.getTires());
            editor.putString("sim_num", loginResponse.getSimNum());  //get sim card number
            editor.putString("tel_service", loginResponse.getTelService());  //get tel service
            editor.putString("expire_data", loginResponse.getExpireData());   //expire data
            editor.apply();

            callback.onLoginSuccess();
        }
    }

    @Override
    public void onFailure(Map map, ApiException exception) {
        Logger.e(TAG, "error code = " + exception.getCode() + "...msg = " + exception.getData());
        String message;
        // Any non-empty server data is shown as the wrong username or password message, not as the
        // data itself. Only empty data falls back to the error-code lookup.
        if (StringUtils.isNotEmpty(exception.getData())) {
            message = "用户名或密码错误";
        } else {
            message = ErrorMessages.getErrorMessage(exception.getCode());
        }
        callback.onLoginError(message);
    }
}
