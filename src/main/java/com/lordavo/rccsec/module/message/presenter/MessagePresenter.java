/*
 * Connects a MessageView to a MessageDataSource. The load methods start requests, and the data
 * source answers through the MessageCallback methods here. Each answer reaches the view only while
 * one is attached, so replies that arrive after detach are dropped.
 */
package com.lordavo.rccsec.module.message.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.RccMessage;
import com.lordavo.rccsec.module.message.model.MessageDataSource;
import com.lordavo.rccsec.module.message.view.MessageView;

import java.util.List;

public class MessagePresenter extends BasePresenter<MessageView> implements MessageCallback{

    private MessageDataSource dataSource;

    public MessagePresenter(Context context){
        // Passing this as the callback routes every reply back to this presenter.
        this.dataSource = new MessageDataSource(context, this);
    }

    @Override
    public void showLoadMoreError() {
        // Each callback checks both conditions; a reply for a detached view is discarded, not held
        // for later.
        if(getView() != null && isViewAttached()){
            getView().showLoadMoreError();
        }
    }

    @Override
    public void showRefreshError() {
        if(getView() != null && isViewAttached()){
            getView().showRefreshError();
        }
    }

    @Override
    public void showInitMessages(List<RccMessage> data) {
        if(getView() != null && isViewAttached()){
            getView().showInitMessages(data);
        }
    }

    @Override
    public void showInitError() {
        if(getView() != null && isViewAttached()){
            getView().showInitError();
        }
    }

    @Override
    public void showMoreMessages(List<RccMessage> data) {
        if(getView() != null && isViewAttached()){
            getView().showMoreMessages(data);
        }
    }

    public void loadMessages(){
        dataSource.loadInitial();
    }

    public void loadMoreMessages(int page){
        // The page is handed to the data source unchanged.
        dataSource.loadMore(page);
    }

    public void refreshMessages(){
        dataSource.refresh();
    }

    @Override
    public void showRefreshMessages(List<RccMessage> data) {
        if(getView() != null && isViewAttached()){
            getView().showRefreshMessages(data);
        }
    }
}
