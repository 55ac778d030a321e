/*
 * Login screen with user name and password fields, remember-password and auto-login boxes kept
 * consistent with each other, and a terms box that must be checked first. A login click goes
 * through the generated dispatcher for READ_PHONE_STATE, then to LoginPresenter.login, and the
 * presenter answers through the LoginView callbacks. On success the account is stored in
 * UserAccountDao, with its password only when remembered, and HomeActivity opens. Saved accounts
 * feed a dropdown opened from an icon on the right of the user name field; the positions it
 * reports index into accounts.
 */
package com.lordavo.rccsec.module.login.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.db.UserAccountDao;
import app.util.Logger;
import app.util.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.RccAccount;
import com.lordavo.rccsec.module.MyWebActivity;
import com.lordavo.rccsec.module.startup.presenter.LoginPresenter;
import com.lordavo.rccsec.module.startup.view.LoginView;
import com.lordavo.rccsec.widget.customview.AccountListPopup;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * @description: 登录页面
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_login,
        toolbarTitle = R.string.action_login)
@RuntimePermissions
public class LoginActivity extends BaseActivity<LoginView,LoginPresenter>
        implements LoginView, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        AccountListPopup.AccountActionListener {

    private static final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.login_username)
    EditText mUsername;
    @BindView(R.id.login_password)
    EditText mPassword;
    @BindView(R.id.login_button)
    Button mLoginButton;
    @BindView(R.id.login_remember_pwd)
    CheckBox loginRememberPwd;
    @BindView(R.id.login_auto_login)
    CheckBox loginAutoLogin;
    @BindView(R.id.cb_agree)
    CheckBox cbAgreeTerms;
    private UserAccountDao accountModel;

    private boolean rememberPwd;//当前密码是否勾选了保存密码的checkbox。

    /**
     * Cache of the DAO's accounts, refilled by refreshAccountDropdown. Positions from
     * AccountListPopup callbacks index into it, so it must be refreshed after any change.
     */
    private final List<RccAccount> accounts = new ArrayList<>();
    /**
     * Lets onStop show the background notice only when this screen was visible; cleared on back
     * press and in onStop.
     */
    private boolean isForeground = true;

    @SuppressLint("ClickableViewAccessibility")
    private void refreshAccountDropdown() {
        accounts.clear();
        accounts.addAll(accountModel.getAccounts());
        if (accounts.size() > 0) {//有账户信息
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.account_expand);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getIntrinsicHeight());
                mUsername.setCompoundDrawables(null, null, drawable, null);//画在right
            }
            mUsername.setOnTouchListener((v, event) -> onUsernameTouch(v, event));
        } else {//无账户信息
            mUsername.setCompoundDrawables(null, null, null, null);
        }
    }

    private boolean onUsernameTouch(View v, MotionEvent event) {
        // Index 2 is the right-hand drawable, the expand icon set by refreshAccountDropdown.
        Drawable drawable = mUsername.getCompoundDrawables()[2];
        if (drawable == null) {
            return false;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        // Hit test on the icon area: e.g. a width of 600, right padding of 20 and icon width of 48
        // give x > 532. The touch is then consumed so the text field does not also handle it.
        if (event.getX() > mUsername.getWidth() - mUsername.getPaddingRight()
                - drawable.getIntrinsicWidth()) {
            AccountListPopup popup = new AccountListPopup(this, accounts,
                    mUsername, this);
            popup.showAsDropDown(mUsername);
            return true;
        }
        return false;
    }

    private void saveAgreeTerms(CompoundButton buttonView, boolean isChecked) {
        // The agreement is saved on every change. initSdks runs only the first time the box is
        // checked, because first_use_app is then set to false for good.
        preferences.edit().putBoolean("is_agree_terms", isChecked).apply();
        if (isChecked && preferences.getBoolean("first_use_app", true)) {
            preferences.edit().putBoolean("first_use_app", false).apply();
            RccApplication.getInstance().initSdks();
        }
    }

    /**
     * Reached from the negative button of the denial dialog; it logs in with the same trimmed
     * input as loginWithPermission.
     */
    private void loginWithoutPhonePermission(DialogInterface dialog, int which) {
        dialog.cancel();
        presenter.login(mUsername.getText().toString().trim(),
                mPassword.getText().toString().trim());
        showLoadingWithMessage(getString(R.string.login_now));
    }

    @Override
    protected void initData() {
        // Recording is switched off here, the counterpart of HomeActivity switching it on.
        RccApplication.getInstance().setRecording(false);
        mLoginButton.setOnClickListener(this);
        loginRememberPwd.setOnCheckedChangeListener(this);
        loginAutoLogin.setOnCheckedChangeListener(this);
        cbAgreeTerms.setOnCheckedChangeListener((buttonView, isChecked) -> saveAgreeTerms(buttonView, isChecked));
    }

    @Override
    protected void initView() {
        toolbar.setNavigationIcon(null);
        // The DAO is opened here and closed in onDestroy.
        accountModel = new UserAccountDao(this);
        refreshAccountDropdown();

        rememberPwd = preferences.getBoolean("remember_pwd", false);
        boolean autoLogin = preferences.getBoolean("auto_login", false);
        boolean isAgreeTerms = preferences.getBoolean("is_agree_terms", false);
        cbAgreeTerms.setChecked(isAgreeTerms);
        loginRememberPwd.setChecked(rememberPwd);
        loginAutoLogin.setChecked(autoLogin);

        // The inherited userName and userPassword prefill the fields only if either box is set and
        // both values are non-empty.
        if ((rememberPwd || autoLogin)
                && !TextUtils.isEmpty(userName)
                && !TextUtils.isEmpty(userPassword)) {
            mUsername.setText(userName);
            mPassword.setText(userPassword);
        }
    }

    @Override
    public void showPasswordEmpty() {
        mPassword.setError(getString(R.string.password_error));
    }

    @Override
    public void onAccountDeleted(int pos) {
        // pos indexes the cached accounts, and the list is reloaded afterwards so the popup's
        // later positions match again.
        accountModel.deleteUser(accounts.get(pos).getUserName());
        refreshAccountDropdown();
    }

    @Override
    public void showLoginError(String msg) {
        showMessage(msg);
    }

    @Override
    public void showLoginSuccess() {
        String username = mUsername.getText().toString().trim();
        String mAccountPwd = "";
        // Re-read from preferences, which onCheckedChanged keeps current, instead of relying on
        // the value set in initView.
        rememberPwd = preferences.getBoolean("remember_pwd", false);
        if (rememberPwd) {//仅保存密码时
            mAccountPwd = mPassword.getText().toString().trim();
        }
        Logger.debug(TAG, "isRememberPwd = " + rememberPwd);
        if (!preferences.getBoolean("is_visitor", false)) {//不是游客
            if (accountModel.exists(username)) {//已经存在
                // With remember-password off, an empty string is written, so the saved password of
                // an existing account is cleared.
                accountModel.updatePassword(username, mAccountPwd);
            } else {//不存在，则插入
                accountModel.insertUser(username,
                        mAccountPwd);
            }
        }
        navigateTo(HomeActivity.class);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @OnPermissionDenied(Manifest.permission.READ_PHONE_STATE)
    void showPhonePermissionDenied() {
        new AlertDialog.Builder(this)
                .setPositiveButton(R.string.default_ensure, (dialog, which) -> dialog.cancel())
                .setNegativeButton(R.string.default_cancel, (dialog, which) -> loginWithoutPhonePermission(dialog, which))
                .setCancelable(false)
                .setTitle(R.string.attention)
                .setMessage(String.format(getString(R.string.default_warn_text),
                        "电话"))
                .show();
    }

    @OnNeverAskAgain(Manifest.permission.READ_PHONE_STATE)
    void showPhonePermissionNeverAskAgain() {
        showPermissionDeniedDialog(getString(R.string.some));
    }

    @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
    void loginWithPermission() {
        presenter.login(mUsername.getText().toString().trim(),
                mPassword.getText().toString().trim());
        showLoadingWithMessage(getString(R.string.login_now));
    }

    @Override
    public void onBackPressed() {
        Logger.debug(TAG, "onBackPressed....");
        // Cleared before finishing so onStop does not show the background notice.
        isForeground = false;
        super.onBackPressed();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences.Editor edit = preferences.edit();
        // A branch that calls setChecked on the other box re-enters this method, which saves that
        // box's key in its own editor, so both keys stay in step. For example, checking auto-login
        // checks remember-password, which also saves remember_pwd as true.
        switch (buttonView.getId()) {
            case R.id.login_auto_login:
                Logger.debug(TAG, "onCheckedChanged ...login_auto_login = " + isChecked);
                edit.putBoolean("auto_login", isChecked);
                if (isChecked) {//仅自动登录，则必须保存密码
                    loginRememberPwd.setChecked(true);
                }
                break;
            case R.id.login_remember_pwd:
                Logger.debug(TAG, "onCheckedChanged ...login_remember_pwd = " + isChecked);
                edit.putBoolean("remember_pwd", isChecked);
                if (!isChecked) {//如果取消保存，则也取消自动登录
                    loginAutoLogin.setChecked(false);
                }
                break;
            // The terms box has its own listener, so only the two boxes above reach this switch.
            default:
                break;
        }
        edit.apply();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                if (cbAgreeTerms.isChecked()) {
                    // The generated dispatcher checks READ_PHONE_STATE and then calls
                    // loginWithPermission, showPhonePermissionDenied or
                    // showPhonePermissionNeverAskAgain.
                    LoginActivityPermissionsDispatcher.loginWithPermissionWithPermissionCheck(this);
                } else {
                    showMessage(getString(R.string.tips_agree_terms_first));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where initView has not run and the DAO was never created.
        if (accountModel != null) {
            accountModel.close();
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Clears any pending push flag so HomeActivity will not act on it later.
        editor.putBoolean("is_rec_push", false);
        editor.apply();
    }

    @Override
    public void onItemClick(int pos) {
        mUsername.setText(accounts.get(pos).getUserName());
        mPassword.setText(accounts.get(pos).getPassword());
        // Setting the remember box here also fires onCheckedChanged, which saves remember_pwd and,
        // when the box is unchecked, turns auto-login off.
        loginRememberPwd.setChecked(StringUtils.isNotEmpty(accounts.get(pos).getPassword()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The dropdown is rebuilt from the DAO each time the activity receives a new intent.
        refreshAccountDropdown();
        Logger.debug(TAG, "onNewIntent....");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results so the dispatcher can route them to the annotated permission
        // methods.
        LoginActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode,
                grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug(TAG, "onStop....");
        // The notice appears only if the whole app has left the foreground while this screen was
        // visible.
        if (!RccApplication.lifecycleCallbacks.isAppForeground() && isForeground) {
            showMessage("汽车保姆已切换到后台运行");
        }
        isForeground = false;
    }

    @OnClick(R.id.btn_policy)
    public void startPrivacyPolicy() {
        Bundle extras = new Bundle();
        // The page address and a title string go to MyWebActivity as extras.
        extras.putString("url", "http://portal.example/ws/protocol/Privacy.html");
        extras.putString("title", getString(R.string.privacy_policy));
        launchActivity(MyWebActivity.class, extras);
    }

    @OnClick(R.id.btn_terms)
    public void startUserTerms() {
        Bundle extras = new Bundle();
        extras.putString("url", "http://portal.example/ws/protocol/User.html");
        extras.putString("title", getString(R.string.service_terms));
        launchActivity(MyWebActivity.class, extras);
    }

    @Override
    public void showUsernameEmpty() {
        mUsername.setError(getString(R.string.username_error));
    }
}
