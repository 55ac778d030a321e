/*
 * Fetches pages of messages through the shared API manager and routes each reply to a
 * MessageCallback. Every request asks for 10 items and carries a "key" tag in its parameter map.
 * onSuccess and onFailure read that tag back to pick the initial, refresh or load-more callback.
 */
package com.lordavo.rccsec.module.message.model;

import api.ApiCallback;
import api.ApiException;

import android.content.Context;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.RccMessage;
import com.lordavo.rccsec.module.message.presenter.MessageCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageDataSource  extends BaseComponent implements ApiCallback{

    private Context context;

    private MessageCallback presenter;

    public MessageDataSource(Context context, MessageCallback messageCallback){
        this.context = context;
        this.presenter = messageCallback;
    }

    public void loadInitial(){
        // The tag goes out with the request and comes back in onSuccess or onFailure, where it
        // picks the matching callback.
        Map map = new HashMap<>();
        map.put("key","onInit");
        // First page: size 10 at page 0. refresh sends the same arguments, so only the tag tells
        // the two replies apart.
        BaseComponent.getApiManager().getMessageList(10 , 0, -1, map, this);
    }

    public void loadMore(int page){
        Map map = new HashMap<>();
        map.put("key","onLoadMore");
        // The page number is passed through unchecked; the caller tracks which page comes next.
        BaseComponent.getApiManager().getMessageList(10 , page, -1, map, this);
    }

    public void refresh(){
        Map map = new HashMap<>();
        map.put("key","onRefresh");
        BaseComponent.getApiManager().getMessageList(10 , 0, -1, map, this);
    }

    @Override
    public void onSuccess(Map parameters, Object result) {
        Object key = parameters.get("key");
        if("onInit".equals(key)) {
            presenter.showInitMessages((List<RccMessage>) result);
        } else if("onRefresh".equals(key)){
            presenter.showRefreshMessages((List<RccMessage>) result);
        }else if("onLoadMore".equals(key)) {
            presenter.showMoreMessages((List<RccMessage>) result);
        }
    }

    @Override
    public void onFailure(Map parameters, ApiException e) {
        // The exception is not forwarded, so the presenter learns only which kind of request
        // failed.
        Object key = parameters.get("key");
        if("onInit".equals(key)) {
            presenter.showInitError();
        } else if("onRefresh".equals(key)){
            presenter.showRefreshError();
        }else if("onLoadMore".equals(key)) {
            presenter.showLoadMoreError();
        }
    }
}
