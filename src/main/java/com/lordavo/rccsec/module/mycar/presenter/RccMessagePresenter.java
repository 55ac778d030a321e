package com.lordavo.rccsec.module.mycar.presenter;

import android.content.Context;

import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.RccMessage;
import com.lordavo.rccsec.module.mycar.model.MessageListModel;
import com.lordavo.rccsec.module.mycar.view.MessageView;

import java.util.List;

/**
 * Loads messages through MessageListModel and relays each result to MessageView.
 */
public class RccMessagePresenter extends BasePresenter<MessageView> implements RccMessageView{

    private MessageListModel messageModel;

    public RccMessagePresenter(Context context){
        messageModel = new MessageListModel(context, this);
    }

    public void loadMessages(){
        messageModel.loadInitial();
    }

    public void clearMessages(){
        messageModel.refresh();
    }

    /**
     * The page number goes straight to the model's loadMore.
     */
    public void deleteMessage(int page){
        messageModel.loadMore(page);
    }

    @Override
    public void showMessages(List<RccMessage> info) {
        // These callbacks check only for null, not isViewAttached, unlike most presenters here.
        if(getView()!=null){
            getView().showMessages(info);
        }
    }

    /**
     * Results from this callback are prepended to the shown list. showReadMessages results are
     * appended.
     */
    @Override
    public void showDeletedMessages(List<RccMessage> info) {
        if(getView()!=null){
            getView().prependMessages(info);
        }
    }

    @Override
    public void showReadMessages(List<RccMessage> info) {
        if(getView()!=null){
            getView().appendMessages(info);
        }
    }

    @Override
    public void showError() {
        if(getView()!=null){
            getView().hideMessageList();
        }
    }

    @Override
    public void showEmpty() {
        if(getView()!=null){
            getView().clearMessages();
        }
    }

    @Override
    public void showLoading() {
        if(getView()!=null){
            getView().showEmptyMessages();
        }
    }
}
