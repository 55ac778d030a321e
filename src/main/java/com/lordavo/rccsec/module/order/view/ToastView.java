/*
 * Lets a presenter ask its screen to show a short text message.
 */
package com.lordavo.rccsec.module.order.view;

import com.lordavo.rccsec.base.BaseView;

public interface ToastView extends BaseView{
    void showToast(String str);
}
