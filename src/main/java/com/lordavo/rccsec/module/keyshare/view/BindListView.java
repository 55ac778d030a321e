/*
 * The screen contract for the binding list screen adds two lists to render, an SMS-sent notice, a
 * free-text tip and an unbind-success notice to the BaseView calls.
 */
package com.lordavo.rccsec.module.keyshare.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.BindBlueToothListRsp;
import com.lordavo.rccsec.bean.DigitKeyBindMobileListRsp;

import java.util.List;

/**
 * Screen contract driven by BindPresenter; each method is called right after hideLoading, and only
 * while a view is attached.
 */
public interface BindListView extends BaseView {
    void showBoundBluetoothList(List<BindBlueToothListRsp.BoundBlueToothListBean> boundBlueToothList);

    void showBoundMobileList(List<DigitKeyBindMobileListRsp.BoundMobileListBean> boundMobileList);

    void showSmsCodeSent();

    void showTipMessage(String message);

    void showUnbindSuccess();
}
