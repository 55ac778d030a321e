/*
 * Screen side of the message list: it shows the first, refreshed or appended page of messages, or
 * the error for that kind of load.
 */
package com.lordavo.rccsec.module.message.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.RccMessage;

import java.util.List;

public interface MessageView extends BaseView{

    void showInitMessages(List<RccMessage> data);

    void showInitError();

    void showRefreshMessages(List<RccMessage> data);

    void showRefreshError();

    void showMoreMessages(List<RccMessage> data);

    void showLoadMoreError();
}
