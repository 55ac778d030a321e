package com.lordavo.rccsec.module.order.view;

import com.lordavo.rccsec.base.BaseView;

/**
 * Form errors come back per field, each carrying the message to show.
 */
public interface AddressFormView extends BaseView{

    void showNameError(String str);

    void showPhoneError(String str);
}
