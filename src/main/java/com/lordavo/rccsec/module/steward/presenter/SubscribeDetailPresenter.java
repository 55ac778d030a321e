/*
 * Passes booking deletion requests to ISubscribeDetailModelImpl. The model is given this presenter
 * as its BookingDeleteListener, so it reports success or failure back here. Each result is
 * forwarded to the SubscribeResultView only while a view is attached.
 */
package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.steward.model.ISubscribeDetailModelImpl;
import com.lordavo.rccsec.module.subscribe.view.SubscribeResultView;

public class SubscribeDetailPresenter extends BasePresenter<SubscribeResultView> implements BookingDeleteListener {
    private ISubscribeDetailModelImpl model;

    @Override
    public void onBookingDeleteFailed() {
        if (getView() != null && isViewAttached()) {
            getView().showBookingDeleteFailed();
        }
    }

    @Override
    public void onBookingDeleted() {
        if (getView() != null && isViewAttached()) {
            getView().showBookingDeleted();
        }
    }

    public SubscribeDetailPresenter(Context context) {
        // The model holds this presenter as its listener from construction on, so its callbacks
        // can arrive before any view is attached; the checks above then drop them.
        this.model = new ISubscribeDetailModelImpl(context, this);
    }

    public void showDeleteConfirm(int serId) {
        model.showDeleteConfirm(serId);
    }
}
