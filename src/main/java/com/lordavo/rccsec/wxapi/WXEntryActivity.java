/*
 * Receives WeChat SDK callbacks for this app: on creation and on each new intent it hands the
 * intent to the SDK, which then calls onReq or onResp. Requests are only logged; each response is
 * turned into a toast message chosen by its error code, and then the activity closes.
 */
package com.lordavo.rccsec.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    // 微信接口
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建微信api接口
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // Any exception from handling the launch intent is printed and not rethrown, so the
        // activity still finishes starting.
        try {
            Intent intent = getIntent();
            wxApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent() calls return this newest intent, because the running instance is
        // reused instead of a new one being created.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     */
    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("wx callback", "request type: " + baseReq.getType() + "open id" +
                baseReq.openId);
    }

    /**
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     */
    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("wx callback", "resp code: " + baseResp.errCode + "  open id: " +
                baseResp.openId);
        final int idResId;
        // Only OK, user cancel, auth denied and unsupported have their own message; every other
        // code falls through to the unknown message.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                idResId = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                idResId = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                idResId = R.string.errcode_deny;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                idResId = R.string.errcode_unsupported;
                break;
            default:
                idResId = R.string.errcode_unknown;
                break;
        }
        Toast.makeText(this, getString(idResId), Toast.LENGTH_SHORT).show();
        // The activity exists only to relay this one response, so it closes after each one.
        finish();
    }
}
