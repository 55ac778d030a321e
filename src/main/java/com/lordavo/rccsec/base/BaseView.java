/*
 * Screen callbacks a presenter uses to show messages and to show or hide a loading indicator.
 */
package com.lordavo.rccsec.base;

public interface BaseView {

    void showMessage(String msg);

    void showLoading();

    void hideLoading();

}
