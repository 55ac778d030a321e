/*
 * A single no-argument callback that tells the screen it is ready.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;

public interface ReadyView extends BaseView {
    void onReady();
}
