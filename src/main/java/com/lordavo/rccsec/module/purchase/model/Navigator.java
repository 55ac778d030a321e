/*
 * Contract for page navigation by menu item index and for loading a license string, with results
 * returned through NavigatorCallback.
 */
package com.lordavo.rccsec.module.purchase.model;

import android.os.Bundle;

public interface Navigator {

    void openLoginPage();

    void navigateTo(int itemId);

    interface NavigatorCallback {

        void onLicenseLoaded(String license);

        void startPage(Class<?> targetActivity, Bundle extras);
    }
}
