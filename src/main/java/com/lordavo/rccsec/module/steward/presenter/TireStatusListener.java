/*
 * Callbacks for a tire status request: loaded, empty, updated or failed.
 */
package com.lordavo.rccsec.module.steward.presenter;

public interface TireStatusListener {
    void onStatusLoaded(int status);
    void onStatusEmpty();
    void onStatusUpdated();
    void onStatusFailed();
}
