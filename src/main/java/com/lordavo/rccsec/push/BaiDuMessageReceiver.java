/*
 * Handles Baidu push callbacks. A successful bind reports the channel id through PushRegistrar,
 * starts PushService and fills the static messageTitles table. A notification click reads a
 * numeric type from the notification's custom JSON and starts the matching activity, or
 * LoginActivity when there is no session token. Login state and fence cancellation go through the
 * inner SessionHelper, whose API calls report back to this receiver's onSuccess and onFailure. The
 * tag, unbind, pass-through and arrival callbacks only log or parse.
 */
package com.lordavo.rccsec.push;

import api.ApiCallback;
import api.ApiException;
import api.JsonHelper;
import app.util.PushRegistrar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.baidu.android.pushservice.PushService;
import com.baidu.location.BDLocation;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.RccMessage;
import com.lordavo.rccsec.bean.UserInfo;
import com.lordavo.rccsec.module.application.ui.AlarmMessageListActivity;
import com.lordavo.rccsec.module.application.ui.NavigationActivity;
import com.lordavo.rccsec.module.login.ui.LoginActivity;
import com.lordavo.rccsec.module.mycar.ui.MessageDetailActivity;
import com.lordavo.rccsec.module.mycar.ui.MessageSearchActivity;
import com.lordavo.rccsec.module.news.ui.NewsContentActivity;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送消息接收器：处理绑定、透传消息、通知到达及通知点击等回调。
 */
public class BaiDuMessageReceiver extends PushMessageReceiver implements ApiCallback{
	/** TAG to Log */
	public static final String logTag = BaiDuMessageReceiver.class.getSimpleName();
	/**
	 * Created on the first notification click and then reused; as an inner class it holds this
	 * receiver and passes it as the callback for its API calls.
	 */
	private SessionHelper sessionHelper;
	//标题内容，按推送类型索引，在绑定成功后填充
	public static  final String[] messageTitles = new String[54];
	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.i(logTag, responseString);

		// Only error code 0 counts as a successful bind; on any other code the token is not
		// reported and the titles are left as they were.
		if (errorCode == 0) {
			Log.d(logTag, "绑定成功");
			PushRegistrar.reportPushToken(channelId, 1);
			Intent notifyIntent = new Intent(RccApplication.getInstance().getApplicationContext(),PushService.class);
			RccApplication.getInstance().getApplicationContext().startService(notifyIntent);
			// The loop starts at 1, so index 0 is never reset; clearing first means a rebind keeps
			// only the titles assigned below.
			for(int i=1;i<messageTitles.length;i++){
				messageTitles[i] =null;
			}
			// Several types share a title: 24 and 26 both give the central-lock reminder, 27 and
			// 30 the door status and 29 and 33 the ECU arming status, while unlisted indices such
			// as 11, 14 or 41 to 49 stay null.
			messageTitles[10] = "车辆启动报警";
			messageTitles[12] = "严重撞击提醒";
			messageTitles[13] = "车辆侧翻提醒";
			messageTitles[16] = "低电压报警";
			messageTitles[17] = "设备拆除报警";
			messageTitles[19] = "车辆出围栏报警";
			messageTitles[20] = "SOS报警";
			messageTitles[21] = "车辆拖吊提醒";
			messageTitles[23] = "车辆超速提醒";
			messageTitles[24] = "中控锁状态提醒";
			messageTitles[25] = "灯光状态提醒";
			//车控
			messageTitles[26] = "中控锁状态提醒";
			messageTitles[27] = "车门状态提醒";
			messageTitles[28] = "尾箱状态提醒";
			messageTitles[29] = "ECU设防状态提醒";
			messageTitles[30] = "车门状态提醒";
			messageTitles[31] = "水温过高提醒";
			messageTitles[33] = "ECU设防状态提醒";
			messageTitles[34] = "急漏气";
			messageTitles[35] = "慢漏气";
			messageTitles[36] = "轮胎温度过高";
			messageTitles[37] = "轮胎气压过高";
			messageTitles[38] = "轮胎气压过低";
			messageTitles[39] = "长时间无信号";
			messageTitles[40] = "电池电量不足";
			//车辆维保
			messageTitles[50] = "车辆保养提醒";
			messageTitles[51] = "车辆保险提醒";
			messageTitles[52] = "车辆健康提醒";
			messageTitles[53] = "车辆年审提醒";
			
			Log.i(logTag, "title init over!");
		} 
		// Runs whatever the bind result, so a failed bind still resumes the push work when the SDK
		// reports push as disabled.
		if(!PushManager.isPushEnabled(RccApplication.getInstance().getApplicationContext())){
			Log.i(logTag, "resumeWork!");
			PushManager.resumeWork(RccApplication.getInstance().getApplicationContext());
		}		
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(logTag, responseString);

		// Passes the text to updateContent, which only logs a fixed line, so the tag results reach
		// only logcat.
		updateContent(context, responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(logTag, responseString);

		updateContent(context, responseString);
	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 onMessage=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d(logTag, messageString);
		// A message starting with "key" is split on semicolons, and the first field ending in
		// "accept" sets isAccepted; for example "key:accept;name:A;data:31.2,121.5" yields name A,
		// latitude 31.2 and longitude 121.5.
		if(message.startsWith("key")){
			synchronized(this){
				UserInfo userInfo= new UserInfo();
				String[] str = TextUtils.split(message, ";");
				boolean isAccepted = str[0].endsWith("accept");
				String name="";
				for(int i=0;i<str.length;i++){
					if(str[i].startsWith("name")){
						// Keeps only the text between the first and second colon, so any value
						// that itself contains a colon is cut short.
						name = str[i].split(":")[1];
						userInfo.setName(name);
					}else if(str[i].startsWith("data")){
						String data = str[i].split(":")[1];
						// The data field must hold latitude then longitude, separated by a comma.
						String[] loc = data.split(",");
						BDLocation b = new BDLocation();
						b.setLatitude(Double.valueOf(loc[0]));
						b.setLongitude(Double.valueOf(loc[1]));
						userInfo.setData(b);
					}else if(str[i].startsWith("inviter")){
						String invitename = str[i].split(":")[1];
						userInfo.setInviterName(invitename);
					}
				}
				Log.i(logTag,"test userinfo: "+userInfo.getName()+" "+userInfo.getData().getLatitude()+" "+userInfo.getData().getLongitude());
			}
		}
	}
	

	@Override
	public void onNotificationArrived(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知到达 onNotificationArrived  title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;
		Log.d(logTag, notifyString);

		// 自定义内容获取方式，mykey和myvalue对应通知推送时自定义内容中设置的键和值
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				// Only a non-null "mykey" is read, and JSON that fails to parse is caught and its
				// stack trace printed.
				customJson = new JSONObject(customContentString);
				String myvalue = null;
				if (!customJson.isNull("mykey")) {
					myvalue = customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 通知被点击时，根据自定义内容中的推送类型打开对应页面
	 */
	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 onNotificationClicked title=\"" + title
				+ "\" description=\"" + description + "\" customContent="
				+ customContentString;
		Log.d(logTag, notifyString);
		
		
		
		// Built once per receiver instance, so later clicks on the same instance reuse it.
		if(sessionHelper == null){
			sessionHelper = new SessionHelper();
		}
		if (!TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
			} catch (JSONException e) {
				Log.i(logTag, "JSONException :" + e.getMessage());
				e.printStackTrace();
			}
			// The type picks the branch below; informationType and informationid are used only by
			// type 101.
			int type = -1;
			int informationType = 0;
			int informationid = 0;
			type = JsonHelper.optInt(customJson, "type");
			informationType = JsonHelper.optInt(customJson, "informationType");
			informationid = JsonHelper.optInt(customJson, "informationId");
			
			Log.i(logTag,"push type: "+type);
			switch (type) {
			// Types 0 and 1 open the message search screen for a logged-in user and the login
			// screen otherwise.
			case 1:
			case 0:  
				if(!TextUtils.isEmpty(sessionHelper.getToken())){
					Log.i(logTag,"login in push");
					Intent it = new Intent();
					it.setClass(context.getApplicationContext(), MessageSearchActivity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.getApplicationContext().startActivity(it);
				}else{
					Log.i(logTag,"UnLogin in push");
					Intent it = new Intent();
					it.setClass(context.getApplicationContext(), LoginActivity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					context.getApplicationContext().startActivity(it);
				}
                break;
			// These cases are the same indices that onBind gives titles to, so messageTitles[type]
			// is non-null here once a bind has succeeded.
			case 10:
            case 12:
            case 13:
			case 16:
			case 17:
			case 19:
			case 20:
			case 21:
			case 23:
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 50:
			case 51:
			case 52:
			case 53:
				// Type 19 also cancels the fence through the API before opening any screen, and it
				// does so even when no token is present.
				if(type == 19){
					Log.i(logTag,"push type: cancelFence");
					sessionHelper.cancelFence();
				}
				if(!TextUtils.isEmpty(sessionHelper.getToken())){
				Log.i(logTag,"Login in push");
				Intent it = new Intent();
				it.setClass(context.getApplicationContext(), AlarmMessageListActivity.class);
				it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The type goes out twice, as title text and as a string; for example type 23
				// sends the speeding title and "23".
				it.putExtra("push_msg_title", messageTitles[type]);
				it.putExtra("push_msg_type", String.valueOf(type));
				context.getApplicationContext().startActivity(it);
				}else{
					Log.i(logTag,"UnLogin in push");
					Intent loginIntent = new Intent();
					loginIntent.setClass(context.getApplicationContext(), LoginActivity.class);
					loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					context.getApplicationContext().startActivity(loginIntent);
				}
				break;
			// For a location share, the coordinates come from the lat and lon keys as floats;
			// NavigationActivity opens only when both are non-zero, so lat 31.2 with lon 0 falls
			// back to MessageDetailActivity.
			case 200:
				RccMessage msg = new RccMessage();
				msg.setLat(0.0f);
				msg.setLon(0.0f);
				msg.setLat(JsonHelper.optFloat(customJson, "lat"));
				msg.setLon(JsonHelper.optFloat(customJson, "lon"));
				Log.i(logTag,"notification_location_share lat :"+msg.getLat()+" lon : "+msg.getLon());
				Intent i = new Intent(context.getApplicationContext(), NavigationActivity.class);
				Log.i(logTag,"If : "+((msg.getLon()==0||msg.getLat()==0)?true:false));
				if (msg.getLon()!=0&&msg.getLat()!=0) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("msg", msg);
					Log.i(logTag,"data msg : "+bundle.get("msg"));
					i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
					i.putExtras(bundle);
					context.getApplicationContext().startActivity(i);
				}else{
					// The fallback message carries the notification's own title and description,
					// with type 200 and status 2.
					msg.setTitle(title);
					msg.setContent(description);
					msg.setType(200);
					msg.setStatus(2);
					i.setClass(context.getApplicationContext(), MessageDetailActivity.class);
					i.putExtra("msg", msg);
					// 从非Activity的Context启动时必须带上NEW_TASK
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.getApplicationContext().startActivity(i);
				}
                break;
			// For news, a logged-in user opens the article by type and id, while a user without a
			// token gets the same two values at LoginActivity under different extra keys.
			case 101:
				if(!TextUtils.isEmpty(sessionHelper.getToken())){
					Log.i(logTag,"login in push");
					Intent newsIntent = new Intent();
					newsIntent.setClass(context.getApplicationContext(), NewsContentActivity.class);				
					newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Bundle bundle = new Bundle();
					bundle.putInt("newstype", informationType);
					bundle.putInt("news_id", informationid);
					newsIntent.putExtras(bundle);
					context.getApplicationContext().startActivity(newsIntent);
				}else{
					Log.i(logTag,"UnLogin in push");					
					Intent loginIntent = new Intent();
					loginIntent.setClass(context.getApplicationContext(), LoginActivity.class);
					loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);	
					loginIntent.putExtra("type_information", informationType);
					loginIntent.putExtra("id_information", informationid);
					context.getApplicationContext().startActivity(loginIntent);
				}
				break;			
			default:
				break;
			}
		}
	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(logTag, responseString);

		updateContent(context, responseString);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(logTag, responseString);
		if (errorCode == 0) {
			// 解绑定成功
			Log.d(logTag, "解绑成功");
		}
		updateContent(context, responseString);
	}

	/**
	 * The content argument is ignored, so the tag and unbind results go no further than the debug
	 * log line.
	 */
	private void updateContent(Context context, String content) {
		Log.d(logTag, "updateContent");
	}

	/**
	 * Gives the receiver access to the shared BaseComponent.apiManager; cancelFence passes a null
	 * first argument and this receiver as the ApiCallback.
	 */
	public class SessionHelper extends BaseComponent{
		
		public void cancelFence(){
			BaseComponent.apiManager.cancelFence(null, BaiDuMessageReceiver.this);
		}
		
		public String getToken() {		
			return BaseComponent.apiManager.getToken();
		}
    
	}

	@Override
	public void onSuccess(Map map, Object obj) {
		// Branches on the request map's "key" entry: "sid" is logged as a navigation start, and
		// anything else, including a null map, is logged as a user id update.
		if (map != null && map.get("key").equals("sid")) {
			Log.i(logTag, "start navigation success ");
		}else{
			Log.i(logTag, "update userid success");
		}
	}

	@Override
	public void onFailure(Map map, ApiException e) {
		// Mirrors onSuccess, with "sid" meaning a failed navigation start and every other case a
		// failed user id update.
		if (map != null && map.get("key").equals("sid")) {
			Log.i(logTag, "start navigation fail");
		}else{
			Log.i(logTag, "update userid fail");
		}
	}
}
