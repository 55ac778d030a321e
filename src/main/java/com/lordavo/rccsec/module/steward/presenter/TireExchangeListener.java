package com.lordavo.rccsec.module.steward.presenter;

/**
 * Exchange callbacks, which TireExchangePresenter maps onto PageView page events.
 */
public interface TireExchangeListener {
    void onExchangeStarted(int level);
    void onExchangeResult(int msgId);
    void onExchangeFailed();
}
