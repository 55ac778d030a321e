/*
 * Lets a signed-in user delete their account after a forced ten-second wait. initData disables the
 * delete button and counts down on it. Once the button is enabled, a tap shows a confirm dialog
 * unless the visitor flag is set in preferences. Confirming calls presenter.cancelUser; on
 * success, onUserCancelled shows a loading message for two seconds before opening the login
 * screen.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.login.ui.LoginActivity;
import com.lordavo.rccsec.module.steward.presenter.DeleteAccountPresenter;
import com.lordavo.rccsec.module.subscribe.view.DeleteAccountView;

/**
 * 注销账号
 */
@ActivityFragmentInject(contentViewId = R.layout.activity_delete_account, toolbarTitle = R.string.delete_account)
public class DeleteAccountActivity extends BaseActivity<DeleteAccountView, DeleteAccountPresenter> implements DeleteAccountView {

    @BindView(R.id.btn_logout)
    Button btnLogout;
    private CountDownTimer logoutTimer;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        startLogoutCountDown();
    }

    private void exitToLogin() {
        hideLoading();
        navigateTo(LoginActivity.class);
    }

    @Override
    public void showErrorMessage(String message) {
        showMessage(message);
    }

    @OnClick(R.id.btn_logout)
    public void clickLogout() {
        // Visitors only get a message and no dialog opens, so cancelUser cannot be reached from
        // here.
        if (preferences.getBoolean("is_visitor", false)) {  //访客模式
            showMessage(getString(R.string.visitor_no_permission));
        } else {
            showPromptDialog(getString(R.string.delete_account),
                    getString(R.string.sure_delete_account));
        }
    }

    @Override
    protected DeleteAccountPresenter createPresenter() {
        return new DeleteAccountPresenter();
    }

    @Override
    public void onUserCancelled() {
        showLoadingWithMessage("注销成功，请稍后...");
        showLoading();
        // The two-second delay keeps the success message visible before exitToLogin hides it and
        // navigates.
        new Handler().postDelayed(this::exitToLogin, 2000);
    }

    @Override
    public void onConfirm() {
        // Confirming starts the request through the presenter. Success arrives in onUserCancelled.
        presenter.cancelUser();
    }

    private void startLogoutCountDown() {
        btnLogout.setEnabled(false);
        logoutTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 9,400 ms left shows 9.
                btnLogout.setText(getString(R.string.logout_count, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // The button is enabled only here, after the full 10,000 ms.
                btnLogout.setEnabled(true);
                btnLogout.setText(R.string.logout);
            }
        };
        logoutTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching the button after the activity is gone.
        if (logoutTimer != null) {
            logoutTimer.cancel();
        }
        super.onDestroy();
    }
}
