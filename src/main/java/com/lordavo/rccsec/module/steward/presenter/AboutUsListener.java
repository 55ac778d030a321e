package com.lordavo.rccsec.module.steward.presenter;

/**
 * 关于我们的界面回调
 */

public interface AboutUsListener {
    /**
     * Success callback of the about page. onAboutFailed is its failure counterpart.
     */
    void onAboutLoaded();
    void onAboutFailed();
}
