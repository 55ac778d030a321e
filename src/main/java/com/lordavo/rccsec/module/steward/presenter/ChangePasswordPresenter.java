/*
 * Sits between a ModifyPasswordView and a ChangePasswordModel, which it builds with this object as
 * the ChangePasswordView. Password changes go down to the model. The model's two results come back
 * up: a message with its result id, or a success notice. Results reach the screen only while a
 * view is attached.
 */
package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.steward.model.ChangePasswordContract;
import com.lordavo.rccsec.module.steward.model.ChangePasswordModel;
import com.lordavo.rccsec.module.subscribe.view.ModifyPasswordView;

public class ChangePasswordPresenter extends BasePresenter<ModifyPasswordView>
        implements ChangePasswordContract.ChangePasswordView {

    private ChangePasswordContract passwordModel;

    public ChangePasswordPresenter(Context context) {
        // The context goes to the model; the presenter keeps none itself.
        passwordModel = new ChangePasswordModel(context, this);
    }

    /**
     * The message and the result id go to the view's showPasswordError together.
     */
    @Override
    public void showMessage(String msg, int resultId) {
        if (isViewAttached() && getView() != null) {
            getView().showPasswordError(msg, resultId);
        }
    }

    /**
     * All three values pass to changePassword unchanged and in this order.
     */
    public void changePassword(String oldPass, String newPass, String confirmPass) {
        // No validation happens here, so empty or mismatched values reach the model as given.
        passwordModel.changePassword(oldPass, newPass, confirmPass);
    }

    /**
     * Success is reported through the view's showPasswordChanged.
     */
    @Override
    public void onPasswordChanged() {
        if (isViewAttached() && getView() != null) {
            getView().showPasswordChanged();
        }
    }

}
