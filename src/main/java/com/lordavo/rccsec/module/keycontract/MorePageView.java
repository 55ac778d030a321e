/*
 * Implementers get every BaseView call plus openPage, whose argument is the destination screen's
 * Class object.
 */
package com.lordavo.rccsec.module.keycontract;

import com.lordavo.rccsec.base.BaseView;

/**
 * View contract whose only added call opens another screen by its class.
 */
public interface MorePageView extends BaseView {

    void openPage(Class<?> classTo);
}
