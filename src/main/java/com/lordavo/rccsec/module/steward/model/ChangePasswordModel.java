/*
 * Checks a password-change form, refuses visitor accounts, and sends the change through apiManager
 * with itself as the callback. A spinner dialog that the user cannot cancel covers the request.
 * Each callback rewrites the dialog's message, then a Handler closes it three seconds later. Only
 * success goes on to call onPasswordChanged.
 */
package com.lordavo.rccsec.module.steward.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.base.BaseComponent;

import java.util.Map;

import api.ApiCallback;
import api.ApiException;
import app.service.ErrorMessages;
import app.util.StringUtils;

public class ChangePasswordModel extends BaseComponent implements ChangePasswordContract, ApiCallback {

    /**
     * The no-argument constructor binds it to the Looper of the thread that builds the model, and
     * the delayed dismissals run there.
     */
    private Handler handler = new Handler();
    private Context context;
    private SharedPreferences preferences;
    private ChangePasswordView view;
    private ProgressDialog progressDialog;

    public ChangePasswordModel(Context context, ChangePasswordView view) {
        super();
        this.context = context;
        this.view = view;
        preferences = context.getSharedPreferences("login_state", Context.MODE_PRIVATE);
    }

    private void showProgress() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("提示");
        progressDialog.setMessage("正在修改密码，请稍等...");
        progressDialog.setIcon(R.drawable.ic_attention);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void changePassword(String oldPass, String newPass, String confirmPass) {
        boolean isVisitor = preferences.getBoolean("is_visitor", false);
        // The checks run in order and only the first failure is shown, with codes 0 for an empty
        // old password, 1 for an empty new one, 2 for an empty confirmation and 3 for a mismatch.
        // The visitor refusal reuses 0, so all fields empty yields only code 0.
        if (TextUtils.isEmpty(oldPass)) {
            view.showMessage("旧密码不能为空！", 0);
        } else if (TextUtils.isEmpty(newPass)) {
            view.showMessage("新密码不能为空！", 1);
        } else if (TextUtils.isEmpty(confirmPass)) {
            view.showMessage("确认密码不能为空！", 2);
        } else if (!newPass.equals(confirmPass)) {
            view.showMessage("两次输入的新密码不一致！", 3);
        } else if (isVisitor) {
            view.showMessage(context.getString(R.string.visitor_no_permission), 0);
        } else {
            // The request is sent only when every check passes. Both callbacks write into the
            // dialog opened next, so they rely on it being open.
            apiManager.changePassword(oldPass, newPass, null, this);
            showProgress();
        }
    }


    @Override
    public void onSuccess(Map map, Object data) {
        progressDialog.setMessage("密码修改成功，即将重新登录");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                view.onPasswordChanged();
            }
        }, 3000);
    }

    @Override
    public void onFailure(Map map, ApiException e) {
        // Text carried in the exception's data wins; otherwise a message is looked up by error
        // code. The view is not notified, so the form stays usable.
        String message = StringUtils.isNotEmpty(e.getData()) ? e.getData() : ErrorMessages.getErrorMessage(e.getCode());
        progressDialog.setMessage(message);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
            }
        }, 3000);
    }
}
