/*
 * Callbacks MaintenanceModePresenter implements for mode state, errors and empty results.
 */
package com.lordavo.rccsec.module.mycar.presenter;

public interface MaintenanceModeView {
    void showMode(Boolean show);
    void showEmpty();
    void showModeError(String msg);
}
