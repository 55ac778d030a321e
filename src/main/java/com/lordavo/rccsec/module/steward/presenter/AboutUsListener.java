package com.lordavo.rccsec.module.steward.presenter;

/**
 * 关于我们的界面回调
 */

public interface AboutUsListener {
    /**
     * The update-info request has ended, with or without success. onUpdateCheckStart reports its
     * start.
     */
    void onUpdateCheckEnd();
    void onUpdateCheckStart();
}
