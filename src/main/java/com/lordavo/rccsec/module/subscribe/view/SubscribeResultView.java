/*
 * View contract for the result of a booking deletion, driven by SubscribeDetailPresenter.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;

public interface SubscribeResultView extends BaseView {
    void showBookingDeleteFailed();

    void showBookingDeleted();
}
