/*
 * Receives the current countdown value, with a separate notice for when the countdown ends.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;

public interface CountdownView extends BaseView {
    /**
     * 设置倒计时
     * @param countdown 倒计时
     */
    void setCountdown(int countdown);

    /**
     * 倒计时结束
     */
    void onCountdownEnd();
}
