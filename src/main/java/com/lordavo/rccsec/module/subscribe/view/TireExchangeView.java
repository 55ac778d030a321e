/*
 * Calls for marking and clearing tire selections; a single tire is addressed by index.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;

public interface TireExchangeView extends BaseView {
    void unmarkAllTires();

    void unmarkTire(int index);

    void markTire(int index);
}
