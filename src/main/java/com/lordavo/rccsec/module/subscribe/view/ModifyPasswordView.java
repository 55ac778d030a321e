/*
 * Callbacks for a password change: success, or a message with the model's result id.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;

public interface ModifyPasswordView extends BaseView {
    void showPasswordChanged();

    void showPasswordError(String msg, int type);
}
