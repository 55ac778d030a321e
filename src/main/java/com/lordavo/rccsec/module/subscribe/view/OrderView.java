/*
 * View contract for order entry: it shows the receiver address, the submitting and hidden loading
 * states, and the result or an error.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.RccAddOrder;
import com.lordavo.rccsec.bean.RccReceiverAddr;

public interface OrderView extends BaseView {
    void showReceiverAddr(RccReceiverAddr addr);

    void showOrderSubmitting();

    void showOrderResult(RccAddOrder result);

    void showOrderError(String message);

    void hideOrderLoading();
}
