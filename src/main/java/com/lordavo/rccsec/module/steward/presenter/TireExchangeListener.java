package com.lordavo.rccsec.module.steward.presenter;

/**
 * Exchange callbacks, which TireExchangePresenter maps onto TireExchangeView tire marks.
 */
public interface TireExchangeListener {
    void onTireDeselected(int index);
    void onTireSelected(int index);
    void onSelectionCleared();
}
