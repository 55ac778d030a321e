/*
 * Lets a user change the account password. The screen shows the current user name, and a confirm
 * tap reads the old, new and repeated new password, trims each and passes all three to
 * ChangePasswordPresenter, which is built with this activity as its view. The presenter answers
 * with showPasswordChanged, which leads to the login screen. Otherwise it calls showPasswordError,
 * which shows the message and moves focus to the field the error code points at.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.login.ui.LoginActivity;
import com.lordavo.rccsec.module.steward.presenter.ChangePasswordPresenter;
import com.lordavo.rccsec.module.subscribe.view.ModifyPasswordView;

@ActivityFragmentInject(contentViewId = R.layout.activity_modify_password, toolbarTitle = R.string.modify_password)
public class ModifyPasswordActivity extends BaseActivity <ModifyPasswordView, ChangePasswordPresenter> implements ModifyPasswordView {

    @BindView(R.id.mdf_pwd_username)
    TextView mMdfPwdUsername;
    @BindView(R.id.input_old_pwd)
    EditText mInputOldPwd;
    @BindView(R.id.input_new_pwd)
    EditText mInputNewPwd;
    @BindView(R.id.input_new_pwd_again)
    EditText mInputNewPwdAgain;

    @Override
    protected void initView() {
        mMdfPwdUsername.setText(userName);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter(this);
    }

    /**
     * Public with a single View parameter, the signature the android:onClick layout attribute
     * expects; checking the three values is left entirely to the presenter.
     */
    public void onConfirmClick(View v) {
        String oldPwd = mInputOldPwd.getText().toString().trim();
        String newPwd = mInputNewPwd.getText().toString().trim();
        String confirmPwd = mInputNewPwdAgain.getText().toString().trim();
        presenter.changePassword(oldPwd, newPwd, confirmPwd);
    }

    @Override
    public void showPasswordChanged() {
        // Reaching showPasswordChanged always sends the user to the login screen.
        navigateTo(LoginActivity.class);
    }

    @Override
    public void showPasswordError(String errorMsg, int errorCode) {
        showMessage(errorMsg);

        //requestFocus
        switch (errorCode) {
            case 0:
                mInputOldPwd.requestFocus();
                break;
            case 1:
                mInputNewPwd.requestFocus();
                break;
            case 2:
            case 3:
                mInputNewPwdAgain.requestFocus();
                break;
            default:
                break;
        }
    }
}
