/*
 * View contract that shows one CarServiceStore, or an error when none is available.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.CarServiceStore;

public interface StoreDetailView extends BaseView {
    void showStore(CarServiceStore store);

    void showStoreError();
}
