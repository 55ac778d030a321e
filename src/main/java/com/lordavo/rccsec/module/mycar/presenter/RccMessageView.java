package com.lordavo.rccsec.module.mycar.presenter;

import com.lordavo.rccsec.bean.RccMessage;

import java.util.List;

/**
 * Callback interface RccMessagePresenter implements for MessageListModel results.
 */
public interface RccMessageView {
    void showMessages(List<RccMessage> info);
    void showDeletedMessages(List<RccMessage> info);
    void showEmpty();
    void showReadMessages(List<RccMessage> info);
    void showError();
    void showLoading();
}
