package com.lordavo.rccsec.module.steward.model;

/**
 * Asks the server to check the shop. The view gets either a pass or an error text.
 */
public interface ShopCheckContract {

    void requestCheck();

    interface ShopCheckView {

        void onCheckPassed();

        void showError(String message);
    }
}
