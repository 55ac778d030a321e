/*
 * Callbacks for a switch screen: toast text, closing a dialog, and the switch's on/off state.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;

public interface ToggleView extends BaseView {
    void showToast(String message);

    void dismissDialog();

    void setSwitchState(Boolean enabled);
}
