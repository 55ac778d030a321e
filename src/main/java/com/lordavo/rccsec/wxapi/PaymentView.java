/*
 * Screen actions the payment presenter triggers once the server answers.
 */
package com.lordavo.rccsec.wxapi;

import com.lordavo.rccsec.base.BaseView;

public interface PaymentView extends BaseView {
    void onPayConfirmed();
    void openOrderDetails();
}
