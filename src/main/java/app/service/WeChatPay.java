/*
 * Wraps the WeChat open SDK. The constructor creates an IWXAPI for the activity and registers the
 * app ID with it. It also prepares an empty payment request and string buffer. getApi returns that
 * handle and rebuilds it only when it is null.
 */
package app.service;

import android.app.Activity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPay{
	
	private Activity activity;
	private String appKey;
	private IWXAPI api = null;

	public WeChatPay(Activity activity, String appkey) {
		this.activity = activity;
		this.appKey = appkey;
		api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		req = new PayReq();
		sb = new StringBuffer();
	}
	
	StringBuffer sb;
	/**
	 * 支付请求参数
	 */
	PayReq req;

	/******************* 直接获取api *********************/
	public IWXAPI getApi(Activity con) {
		// Since the constructor always assigns api, this branch only runs if the field was
		// cleared.
		if (api == null) {
			// 初始化微信支付api
			api = WXAPIFactory.createWXAPI(con, "YOUR_WECHAT_APP_ID");
			// 将该app注册到微信
			api.registerApp("YOUR_WECHAT_APP_ID");
		}
		return api;
	}

}
