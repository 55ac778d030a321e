/*
 * A single no-argument callback asking the screen to refresh its status display.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;

public interface StatusView extends BaseView {
    void refreshStatus();
}
