/*
 * Presents tire exchange selection. selectTire and confirmExchange only call into
 * ITireExchangeModelImpl, which was built with this presenter as its listener. Tire marks on the
 * TireExchangeView change only when the model calls onTireSelected, onTireDeselected or
 * onSelectionCleared. Each callback is dropped when no view is attached.
 */
package com.lordavo.rccsec.module.steward.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.module.steward.model.ITireExchangeModelImpl;
import com.lordavo.rccsec.module.steward.model.TireExchangeContract;
import com.lordavo.rccsec.module.subscribe.view.TireExchangeView;

/**
 * Bridges the tire exchange model to a TireExchangeView. The model receives this presenter as its
 * listener.
 */
public class TireExchangePresenter extends BasePresenter<TireExchangeView>
        implements TireExchangeListener {

    private TireExchangeContract tireExchangeModel;

    public TireExchangePresenter(Context context) {
        tireExchangeModel = new ITireExchangeModelImpl(context, this);
    }

    @Override
    public void onTireDeselected(int index) {
        // Removes the mark from one tire index; onSelectionCleared removes all marks at once.
        if (getView() != null && isViewAttached()) {
            getView().unmarkTire(index);
        }
    }

    @Override
    public void onTireSelected(int index) {
        // The index is passed to the view unchanged.
        if (getView() != null && isViewAttached()) {
            getView().markTire(index);
        }
    }

    @Override
    public void onSelectionCleared() {
        if (getView() != null && isViewAttached()) {
            getView().unmarkAllTires();
        }
    }

    /**
     * Passes the index to the model without marking the tire here, so the screen waits for the
     * model's callback.
     */
    public void selectTire(int index) {
        tireExchangeModel.selectTire(index);
    }

    /**
     * Confirming delegates to the model's showExchangeConfirm.
     */
    public void confirmExchange() {
        tireExchangeModel.showExchangeConfirm();
    }
}
