/*
 * CancelUserModel implements the request side of this contract, and DeleteAccountPresenter
 * implements the view side.
 */
package com.lordavo.rccsec.module.steward.model;

/**
 * Asks the server to cancel the user's account. The view gets either success or an error text.
 */
public interface CancelUserContract {

    void requestCancelUser();

    interface CancelUserView {

        void onUserCancelled();

        void showError(String message);
    }
}
