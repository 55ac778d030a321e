/*
 * Sends geofence requests and routes each reply by the tag stored in its request map, so the tag
 * strings must match between the senders and the two handlers. Setting and cancelling both end in
 * the same succeeded or failed callback. A status reply becomes onFenceStatus, and a failed status
 * query reaches no callback at all.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.base.BaseComponent;

import java.util.HashMap;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class FenceModel extends BaseComponent implements FenceContract, ApiCallback 
{
	private FenceCallback callback;
	
	public FenceModel(FenceCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void setFence(int code)
	{
		// All three requests share one callback, so this tag in the request map tells onSuccess
		// and onFailure which request the reply belongs to.
		Map customData = new HashMap();
		customData.put("http_key", "set_fence");
		
		apiManager.setFence(code, customData, this);
	}

	@Override
	public void cancelFence()
	{
		Map customData = new HashMap();
		customData.put("http_key", "cancel_fence");
		
		apiManager.cancelFence(customData, this);
	}

	@Override
	public void queryFenceStatus()
	{
		Map customData = new HashMap();
		customData.put("http_key", "fence_status");
		
		apiManager.getFenceStatus(customData, this);
	}

	@Override
	public void onSuccess(Map rawReq, Object parsedResp)
	{
		String key = (String) rawReq.get("http_key");
		// A request map without http_key gives a null key, and switching on a null String throws a
		// NullPointerException.
		switch (key)
		{
		case "set_fence":
		case "cancel_fence":
			callback.onFenceOperationSucceeded();
			break;
			
		case "fence_status":
			// The status reply is parsed to an integer. A value of 1 reports the fence as on, and
			// any other value reports it as off.
			if ((int) parsedResp == 1) // 设置了围栏
				callback.onFenceStatus(true);
			else
				callback.onFenceStatus(false);
			break;
		}
	}

	@Override
	public void onFailure(Map rawReq, ApiException err)
	{
		String key = (String) rawReq.get("http_key");
		switch (key)
		{
		case "set_fence":
		case "cancel_fence":
			// Only set and cancel failures are reported; a status failure ends in the empty branch
			// below.
			callback.onFenceOperationFailed();
			
		case "fence_status":
			break;
		}		
	}

}
