/*
 * Message list callbacks: show, append or replace a list of messages. Separate error callbacks
 * cover the initial load, loading more and refreshing.
 */
package com.lordavo.rccsec.module.mycar.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.RccMessage;

import java.util.List;

public interface MessageView extends BaseView {
    void showMessages(List<RccMessage> messageList);

    void appendMessages(List<RccMessage> messageList);

    void replaceMessages(List<RccMessage> messageList);

    void showLoadMoreError();

    void showInitError();

    void showRefreshError();
}
