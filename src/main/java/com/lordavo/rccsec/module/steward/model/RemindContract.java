/*
 * Declares loading remind settings, turning on the push or remind options, and the view that shows
 * them.
 */
package com.lordavo.rccsec.module.steward.model;

import com.lordavo.rccsec.bean.RemindResponse;

public interface RemindContract {

    void requestRemind();

    void enablePushOption();

    void enableRemindOption();

    interface RemindView {

        void showRemind(RemindResponse remindWrapper);
    }
}
