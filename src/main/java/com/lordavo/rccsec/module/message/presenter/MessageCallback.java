/*
 * One success and one failure callback for each kind of message request: initial load, refresh and
 * load more; each success carries the loaded list.
 */
package com.lordavo.rccsec.module.message.presenter;

import com.lordavo.rccsec.bean.RccMessage;

import java.util.List;

public interface MessageCallback {
    void showInitMessages(List<RccMessage> data);

    void showInitError();

    void showRefreshMessages(List<RccMessage> data);

    void showRefreshError();

    void showMoreMessages(List<RccMessage> data);

    void showLoadMoreError();
}
