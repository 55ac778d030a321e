/*
 * Three list callbacks pair with three error callbacks, one pair each for the plain, refresh and
 * load-more requests.
 */
package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.bean.RccMessage;

import java.util.List;

/**
 * Callback interface RccMessagePresenter implements for MessageListModel results.
 */
public interface RccMessageView {
    void showMessages(List<RccMessage> info);
    void showRefreshMessages(List<RccMessage> info);
    void showLoadMoreError();
    void showMoreMessages(List<RccMessage> info);
    void showRefreshError();
    void showInitError();
}
