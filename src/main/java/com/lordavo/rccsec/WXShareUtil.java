/*
 * Keeps one static IWXAPI handle from the WeChat OpenSDK. newinstance creates it and registers it
 * under the class's app id, sendReq sends a fixed text message through it, and destory drops the
 * reference, so newinstance must run before sendReq.
 */
package com.lordavo.rccsec;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXShareUtil {
	
	private WXShareUtil(){}
	
	private final static String appId = "YOUR_WX_APP_ID";
	
	private static IWXAPI api;
	
	/**
	 * Both branches build a fresh handle from the given context and register it, so every call
	 * replaces the previous one.
	 */
	public static void newinstance(Context context){
		if(api == null){
			api = WXAPIFactory.createWXAPI(context, appId,false);
			api.registerApp(appId);
		}
		else{
			api = null;
			api = WXAPIFactory.createWXAPI(context, appId,false);
			api.registerApp(appId);
		}
	}
	
	public static void sendReq(){
		WXTextObject textObj = new WXTextObject();
		WXImageObject imgObj = new WXImageObject();
		String imgSrc = "";
		imgObj.setImagePath(imgSrc);
		
		textObj.text = "测试赛1";
		
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = textObj.text;
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneSession; //聊天界面
		// The current millisecond time serves as the request's transaction string.
		req.transaction = String.valueOf(System.currentTimeMillis());
		api.sendReq(req);
	}
	
	public static void destory(){
		if(api != null)
			api = null;
	}

}
