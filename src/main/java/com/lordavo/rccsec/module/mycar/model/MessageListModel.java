/*
 * Requests pages of the message list through apiManager and passes each reply to RccMessageView.
 * The first load, a refresh and a further page each go to their own show and error methods. All
 * three requests use this object as the callback.
 */
package com.lordavo.rccsec.module.mycar.model;

import android.content.Context;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.module.mycar.presenter.RccMessageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

/**
 * Loads pages of 10 messages. http_key tells which of the three requests a reply answers.
 */
public class MessageListModel extends BaseComponent implements ApiCallback
{
	private Context context;
	private RccMessageView view;
	
	public MessageListModel(Context context, RccMessageView view)
	{
		this.context = context;
		this.view = view;
	}
	
	public void loadInitial()
	{
		Map customData = new HashMap();
		customData.put("http_key", "onInit");
		
		// The first load and refresh both ask for page 0.
		apiManager.getMessageList(10, 0, -1, customData, this);
	}
	
	/**
	 * page is passed as given; this class keeps no paging state, so the caller tracks which page
	 * comes next.
	 */
	public void loadMore(int page)
	{
		Map customData = new HashMap();
		customData.put("http_key", "onLoadMore");
		
		apiManager.getMessageList(10, page, -1, customData, this);
	}
	
	/**
	 * Sends the same request as loadInitial. Only http_key differs, so the reply reaches
	 * showRefreshMessages instead of showMessages.
	 */
	public void refresh()
	{
		Map customData = new HashMap();
		customData.put("http_key", "onRefresh");
		
		apiManager.getMessageList(10, 0, -1, customData, this);
	}

	@Override
	public void onSuccess(Map rawReq, Object parsedResp)
	{
		// Every request from this class sets http_key, so get() never returns null here.
		if (rawReq.get("http_key").equals("onInit"))
		{
			// parsedResp must be a List; its elements are passed on without any check.
			view.showMessages((List) parsedResp);
		}
		else if (rawReq.get("http_key").equals("onRefresh"))
		{
			view.showRefreshMessages((List) parsedResp);
		}
		else if (rawReq.get("http_key").equals("onLoadMore"))
		{
			view.showMoreMessages((List) parsedResp);
		}
	}

	@Override
	public void onFailure(Map rawReq, ApiException err)
	{
		// Each request kind reports failure to a different view method.
		if (rawReq.get("http_key").equals("onInit"))
		{
			view.showInitError();
		}
		else if (rawReq.get("http_key").equals("onRefresh"))
		{
			view.showRefreshError();
		}
		else if (rawReq.get("http_key").equals("onLoadMore"))
		{
			view.showLoadMoreError();
		}
	}
}
