package com.lordavo.rccsec.module.keycontract;

import com.lordavo.rccsec.base.BaseView;

/**
 * Presenter contract whose only added call opens another screen by its class.
 */
public interface CarControlPresenter extends BaseView {

    void openPage(Class<?> classTo);
}
