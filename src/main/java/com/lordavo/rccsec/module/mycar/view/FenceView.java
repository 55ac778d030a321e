/*
 * Implemented by the fence screen; a presenter calls these to report each fence request's outcome.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;

/**
 * The electric fence screen: a fence operation's failure or success, and the fence switch state.
 */
public interface FenceView extends BaseView {
    void showFenceFailed();

    void showSwitchStatus(boolean enabled);

    void showFenceSucceeded();
}
