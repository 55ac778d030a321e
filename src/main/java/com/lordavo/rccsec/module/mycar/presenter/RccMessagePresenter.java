/*
 * Three public entry points go to MessageListModel: initial load, refresh and paged load-more. The
 * model answers through the RccMessageView methods. Each list result and each error has its own
 * view method, so the screen can tell which request finished. All six callbacks check only that
 * getView() is non-null and do not consult isViewAttached().
 */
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

    public void refreshMessages(){
        messageModel.refresh();
    }

    /**
     * page is handed to the model without any range check here.
     */
    public void loadMoreMessages(int page){
        messageModel.loadMore(page);
    }

    @Override
    public void showMessages(List<RccMessage> info) {
        if(getView()!=null){
            getView().showMessages(info);
        }
    }

    /**
     * Results from this callback replace the shown list. showMoreMessages results are
     * appended.
     */
    @Override
    public void showRefreshMessages(List<RccMessage> info) {
        if(getView()!=null){
            getView().replaceMessages(info);
        }
    }

    @Override
    public void showMoreMessages(List<RccMessage> info) {
        if(getView()!=null){
            getView().appendMessages(info);
        }
    }

    @Override
    public void showRefreshError() {
        if(getView()!=null){
            getView().showRefreshError();
        }
    }

    @Override
    public void showLoadMoreError() {
        if(getView()!=null){
            getView().showLoadMoreError();
        }
    }

    /**
     * None of the error callbacks carries message text; the view decides what to display.
     */
    @Override
    public void showInitError() {
        if(getView()!=null){
            getView().showInitError();
        }
    }
}
