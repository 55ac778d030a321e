/*
 * Declares a password-change request and the view callbacks that report success or a coded
 * message.
 */
package com.lordavo.rccsec.module.steward.model;

public interface ChangePasswordContract {

    void changePassword(String oldPass, String newPass, String confirmPass);

    interface ChangePasswordView {

        void onPasswordChanged();

        void showMessage(String message, int code);
    }
}
