/*
 * View contract that receives the CarServiceStore chosen by the user.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.CarServiceStore;

public interface StoreSelectView extends BaseView {
    void showSelectedStore(CarServiceStore store);
}
