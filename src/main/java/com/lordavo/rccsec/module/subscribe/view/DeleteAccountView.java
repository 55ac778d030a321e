/*
 * Callbacks DeleteAccountPresenter calls after hiding loading: either the cancellation succeeded,
 * or an error text.
 */
package com.lordavo.rccsec.module.subscribe.view;

import com.lordavo.rccsec.base.BaseView;

public interface DeleteAccountView extends BaseView {
    void onUserCancelled();

    /**
     * 提示错误信息
     * @param msg 错误消息内容
     */
    void showErrorMessage(String msg);
}
