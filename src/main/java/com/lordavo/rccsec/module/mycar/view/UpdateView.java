/*
 * A single no-argument callback telling the screen that an update has finished.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;

public interface UpdateView extends BaseView {
    void onUpdateFinished();
}
