package com.lordavo.rccsec.module.order.view;

import com.lordavo.rccsec.base.BaseView;

/**
 * A failed form check or the save result comes back, each carrying the message to show.
 */
public interface AddressFormView extends BaseView{

    void showAddressInvalid(String str);

    void showSaveResult(String str);
}
