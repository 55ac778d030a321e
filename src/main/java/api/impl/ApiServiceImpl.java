/*
 * Client for the app's remote service: each call sends one request to the server the application
 * is set to use and turns the JSON reply into the app's bean types. Every public method builds a
 * map of string parameters, usually including a token, and passes it with a fixed endpoint URL to
 * postApi; the only exception is the accident-picture upload, which goes through postFile. postApi
 * swaps the URL's host for RccApplication's server URL, runs the request through HttpUtil, and
 * throws ApiException unless the reply's status or code shows success. The reply is then either
 * copied field by field through JsonHelper's opt readers or bound in one step by Gson into a
 * response bean. Apart from the static logger and host constant, the class keeps no state between
 * calls.
 */
package api.impl;

import api.ApiException;
import api.JsonHelper;
import api.RemoteService;
import api.ResponseUtil;

import app.util.Logger;
import app.net.HttpUtil;
import app.util.DeviceInfoUtils;
import app.util.StringUtils;
import app.util.codec.Base64Encoder;
import app.util.codec.StringEncoder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.text.TextUtils;
import android.util.Log;

import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.base.ApiResponse;
import com.lordavo.rccsec.bean.AlarmLocationListRsp;
import com.lordavo.rccsec.bean.AllInsuranceTypeRsp;
import com.lordavo.rccsec.bean.AutoGpsInfo;
import com.lordavo.rccsec.bean.BindBlueToothListRsp;
import com.lordavo.rccsec.bean.BluetoothBindRsp;
import com.lordavo.rccsec.bean.BluetoothKeyShareList;
import com.lordavo.rccsec.bean.BluetoothKeyShareRsp;
import com.lordavo.rccsec.bean.CarBrandLogo;
import com.lordavo.rccsec.bean.CarInfo;
import com.lordavo.rccsec.bean.CarObd;
import com.lordavo.rccsec.bean.CarSeries;
import com.lordavo.rccsec.bean.CarServiceStore;
import com.lordavo.rccsec.bean.Cities;
import com.lordavo.rccsec.bean.CityVehicleInfo;
import com.lordavo.rccsec.bean.DeviceGps;
import com.lordavo.rccsec.bean.DeviceInfo;
import com.lordavo.rccsec.bean.DeviceSetting;
import com.lordavo.rccsec.bean.DigitKeyBindMobileListRsp;
import com.lordavo.rccsec.bean.DriveHistoryDayList;
import com.lordavo.rccsec.bean.DriveHistoryListRsp;
import com.lordavo.rccsec.bean.DriveHistoryMonthList;
import com.lordavo.rccsec.bean.Drives;
import com.lordavo.rccsec.bean.ErrorCode;
import com.lordavo.rccsec.bean.GoodsBrand;
import com.lordavo.rccsec.bean.GoodsDetails;
import com.lordavo.rccsec.bean.GoodsForChargeRsp;
import com.lordavo.rccsec.bean.GoodsInfo;
import com.lordavo.rccsec.bean.InsurancePdfRsp;
import com.lordavo.rccsec.bean.InsurancesRsp;
import com.lordavo.rccsec.bean.KeyDistanceSettingRsp;
import com.lordavo.rccsec.bean.LastCameraSnapRsp;
import com.lordavo.rccsec.bean.LocShareObject;
import com.lordavo.rccsec.bean.LoginResponse;
import com.lordavo.rccsec.bean.MaintainCycle;
import com.lordavo.rccsec.bean.MallHomePage;
import com.lordavo.rccsec.bean.NFCMatchInitRsp;
import com.lordavo.rccsec.bean.NFCMatchListRsp;
import com.lordavo.rccsec.bean.NFCMatchResultRsp;
import com.lordavo.rccsec.bean.NewsBody;
import com.lordavo.rccsec.bean.NewsDetails;
import com.lordavo.rccsec.bean.NewsList;
import com.lordavo.rccsec.bean.NewsTop;
import com.lordavo.rccsec.bean.NewsType;
import com.lordavo.rccsec.bean.PushConfigRsp;
import com.lordavo.rccsec.bean.RccAddOrder;
import com.lordavo.rccsec.bean.RccGoodStandard;
import com.lordavo.rccsec.bean.RccMessage;
import com.lordavo.rccsec.bean.RccOrder;
import com.lordavo.rccsec.bean.RccOrderDetail;
import com.lordavo.rccsec.bean.RccReceiverAddr;
import com.lordavo.rccsec.bean.RccShopInfo;
import com.lordavo.rccsec.bean.RealtimePlayRsp;
import com.lordavo.rccsec.bean.RemindInfo;
import com.lordavo.rccsec.bean.RemindResponse;
import com.lordavo.rccsec.bean.SimCharge;
import com.lordavo.rccsec.bean.SnapshotRsp;
import com.lordavo.rccsec.bean.SpeedBehavior;
import com.lordavo.rccsec.bean.SubscribeInfo;
import com.lordavo.rccsec.bean.TirePressData;
import com.lordavo.rccsec.bean.TireSettingParam;
import com.lordavo.rccsec.bean.TopGoods;
import com.lordavo.rccsec.bean.UBIDataReport;
import com.lordavo.rccsec.bean.UpdateInfo;
import com.lordavo.rccsec.bean.UserInfoRsp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The methods do not depend on each other. The only shared code is the two private request helpers
 * and parseGoodsInfo, so changing postApi's success rule or its host rewrite affects every
 * endpoint at once.
 */
public class ApiServiceImpl implements RemoteService {
    /**
     * Used only by postApi and postFile, to log the cause of a failure before it is turned into an
     * ApiException.
     */
    private static final Logger logger = Logger.forClass(ApiServiceImpl.class);
    /**
     * Host written in every URL below; requests go to RccApplication's server setting instead.
     */
    private static final String HOST = "http://www.carservice.example";

    /**
     * Copies the seven goods fields of one list element into a new GoodsInfo. searchGoods,
     * getHomePage (its tip and latest lists) and getStoreTipGoods all use it, so a key change here
     * reaches all three. The description is read from the key spelled "descrition", which must
     * stay exactly as written to match the reply. The argument is not null-checked here; a missing
     * element is handled only by whatever JsonHelper does with it.
     */
    private GoodsInfo parseGoodsInfo(JSONObject jsonObject) {
        GoodsInfo mTempGoodsInfo = new GoodsInfo();
        mTempGoodsInfo.setId(JsonHelper.optInt(jsonObject, "id"));
        mTempGoodsInfo.setImage_url(JsonHelper.optString(jsonObject, "image_url"));
        mTempGoodsInfo.setDescription(JsonHelper.optString(jsonObject, "descrition"));
        mTempGoodsInfo.setTitle(JsonHelper.optString(jsonObject, "title"));
        mTempGoodsInfo.setPrice_now(JsonHelper.optFloat(jsonObject, "price_now"));
        mTempGoodsInfo.setPrice_original(JsonHelper.optFloat(jsonObject, "price_original"));
        mTempGoodsInfo.setSales_volume(JsonHelper.optInt(jsonObject, "sales_volume"));
        return mTempGoodsInfo;
    }

    private JSONObject postApi(String apiROnline, Map<String, String> parameters) throws ApiException {
        JSONObject rsp = null;
        try {
            rsp = HttpUtil.get(apiROnline.replace(HOST, RccApplication.getInstance().getServerUrl()), parameters);
        } catch (IOException e) {
            // An IOException is logged with its cause and replaced by ApiException.NETWORK_ERROR.
            // A JSONException is handled the same way and replaced by ApiException.PARSE_ERROR.
            // Callers therefore see only ApiException from this path.
            logger.errorWithException("网络异常", e);
            throw ApiException.NETWORK_ERROR;
        } catch (JSONException e) {
            logger.errorWithException("API响应数据解析异常", e);
            throw ApiException.PARSE_ERROR;
        }
        int status = ResponseUtil.parseStatus(rsp);
        int code = ResponseUtil.parseCode(rsp);
        // A reply counts as success when status is 1, 200 or 301, or when code is 200 whatever the
        // status is. So status 0 with code 200 passes, while status 500 with code 0 fails. Any
        // failing reply throws an ApiException that carries the status and the reply's msg text.
        if(status == 1 || status == 200 || code == 200 || status == 301) {
            return rsp;
        } else {
            throw new ApiException("API响应码错:status=" + status, status,JsonHelper.optString(rsp,"msg"));
        }
    }

    /**
     * Upload counterpart of postApi, used only by uploadFile; it applies the same host rewrite but
     * sends the file through HttpUtil.uploadFile. Its rules are narrower than postApi's: only
     * status 1 counts as success, code is not checked, and the thrown ApiException carries no msg.
     * An IOException is not wrapped; it reaches the caller as declared. Only a JSONException is
     * logged and turned into ApiException.PARSE_ERROR.
     */
    private JSONObject postFile(String apiRoutOnline, Map<String,String> parameters,File file) throws ApiException, IOException {
        JSONObject rsp = null;
        try {
            Log.i("jdoe", "ApiServiceImpl.java......urlPost().....enter");
            rsp = HttpUtil.uploadFile(apiRoutOnline.replace(HOST, RccApplication.getInstance().getServerUrl()),parameters,file);
            Log.i("jdoe", "ApiServiceImpl.java......urlPost().....json = " + rsp.toString());
        } catch(JSONException e) {
            Log.i("jdoe", "HttpUtil.java......urlPost()...exception = "+e);
            logger.errorWithException("API响应数据解析异常", e);
            throw ApiException.PARSE_ERROR;
        }
        Log.i("jdoe", "ApiServiceImpl.java.....urlPost()....getstatus.....url = " +apiRoutOnline);
        int status = ResponseUtil.parseStatus(rsp);
        if(status == 1) {
            return rsp;
        } else {
            throw new ApiException("API响应码错:status=" + status, status);
        }
    }

    /**
     * Reads the device's snapshot switches, defense status and radius, and the impact and shake
     * thresholds from the reply's data object. deviceId is already a String, so String.valueOf
     * only matters for null: it turns null into the text "null", where the Hashtable would
     * otherwise reject the value.
     */
    @Override
    public DeviceSetting getDeviceSetting(String token,String deviceId) throws ApiException {
        Map<String, String> map = new Hashtable<String, String>();
        DeviceSetting settingParam;
        map.put("token", token);
        map.put("deviceId", String.valueOf(deviceId));
        JSONObject jsonObject=postApi(("http://www.carservice.example/ws/v500/GetDeviceSetting"), map);
        try {
            // If data is missing or is not an object, getJSONObject throws and the stack trace is
            // printed. jsonObject then still refers to the whole reply, so the settings below are
            // read from the top level instead.
            jsonObject = jsonObject.getJSONObject("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        settingParam=new DeviceSetting();
        settingParam.setAccOnSnapshot(JsonHelper.optBoolean(jsonObject,"accOnSnapshot"));
        settingParam.setAccOffSnapshot(JsonHelper.optBoolean(jsonObject,"accOffSnapshot"));
        settingParam.setShakeSnapshot(JsonHelper.optBoolean(jsonObject,"shakeSnapshot"));
        settingParam.setDefenseStatus(JsonHelper.optBoolean(jsonObject,"defenseStatus"));
        settingParam.setDefenseRadius(JsonHelper.optInt(jsonObject,"defenseRadius"));
        settingParam.setImpactThreshold(JsonHelper.optInt(jsonObject,"impactThreshold"));
        settingParam.setShakeThreshold(JsonHelper.optInt(jsonObject,"shakeThreshold"));
        return settingParam;
    }

    /**
     * Sends a new security password together with an SMS code to SecurityPwdInit and returns the
     * reply bound into ApiResponse.
     */
    @Override
    public ApiResponse setPassword(String token, String securityPwd, String smsCode) throws ApiException {
        ApiResponse apiResponse;
        Map<String, String> map = new Hashtable<String, String>();
        map.put("token", token);
        // The password goes through StringEncoder with UTF-8 and then Base64Encoder. Every
        // securityPwd, pwd, oldPwd and newPwd in this class uses this same chain, so any change to
        // it must be made in all of them together.
        map.put("securityPwd", Base64Encoder.encode(StringEncoder.encode(securityPwd, "UTF-8")));
        map.put("smsCode", smsCode);
        JSONObject jsonObject = postApi("http://www.carservice.example/ws/v500/SecurityPwdInit", map);
        Gson gsonHelper = new Gson();
        // Gson binds the reply, turned back into text with toString, by field name. Keys with no
        // matching ApiResponse field are skipped, and absent fields keep their default values.
        // Every Gson-based method below relies on this.
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Lists the news categories from the types array: each element's name becomes the title and
     * its value the numeric type. Elements that are not JSON objects are skipped, and a missing
     * array gives an empty list.
     */
    @Override
    public List<NewsType> getNewsTypes() throws ApiException {
        final String method = "http://www.carservice.example/ws/v200/NewsTypes";
        // Passes null as the parameter map, while the other calls without arguments pass an empty
        // Hashtable.
        JSONObject jsonObject = postApi(method, null);
        List<NewsType> mList = new ArrayList<>();
        JSONArray jarray = JsonHelper.optJsonArray(jsonObject,"types");
        if (jarray != null ){
            for(int i=0;i<jarray.length();i++){
                JSONObject jsonObject1 = JsonHelper.optJsonObjectAt(jarray, i);
                if(jsonObject1 != null){
                    NewsType newsType=new NewsType();
                    newsType.setTitle(JsonHelper.optString(jsonObject1,"name"));
                    newsType.setType(JsonHelper.optInt(jsonObject1,"value"));
                    mList.add(newsType);
                }
            }
        }
        return mList;
    }

    /**
     * Fetches one order by orderingId and tradeNumber and copies the reply's top-level fields, not
     * a nested object, into RccOrderDetail, including prepay_id and notify_url. The trade number
     * goes out under tradeNumber here and in deleteOrder, but under trade_number in
     * submitPayResult.
     */
    @Override
    public RccOrderDetail getOrderDetail(int orderingId, String tradeNumber, String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("orderingId", String.valueOf(orderingId));
        map.put("tradeNumber", tradeNumber);
        RccOrderDetail rccOrderDetail = new RccOrderDetail();
        JSONObject rsp = postApi("http://www.carservice.example/ws/v200/shopping/GetOrderingDetail", map);
        rccOrderDetail.setAddress(JsonHelper.optString(rsp,"address"));
        rccOrderDetail.setAmount(JsonHelper.optInt(rsp,"amount"));
        rccOrderDetail.setCreate_date(JsonHelper.optString(rsp,"create_date"));
        rccOrderDetail.setDeliver_date(JsonHelper.optString(rsp,"deliver_date"));
        rccOrderDetail.setDelivery_price(JsonHelper.optFloat(rsp,"delivery_price"));
        rccOrderDetail.setEnd_date(JsonHelper.optString(rsp,"end_date"));
        rccOrderDetail.setGood_description(JsonHelper.optString(rsp,"good_description"));
        rccOrderDetail.setGood_id(JsonHelper.optInt(rsp,"good_id"));
        rccOrderDetail.setGood_image(JsonHelper.optString(rsp,"good_image"));
        rccOrderDetail.setGood_title(JsonHelper.optString(rsp,"good_title"));
        rccOrderDetail.setMessage(JsonHelper.optString(rsp,"message"));
        rccOrderDetail.setName(JsonHelper.optString(rsp,"name"));
        rccOrderDetail.setPay_date(JsonHelper.optString(rsp,"pay_date"));
        rccOrderDetail.setPay_type(JsonHelper.optInt(rsp,"pay_type"));
        rccOrderDetail.setPhone(JsonHelper.optString(rsp,"phone"));
        rccOrderDetail.setPostcode(JsonHelper.optInt(rsp,"postcode"));
        rccOrderDetail.setShop_id(JsonHelper.optInt(rsp,"shop_id"));
        rccOrderDetail.setShop_name(JsonHelper.optString(rsp,"shop_name"));
        rccOrderDetail.setTotal_price(JsonHelper.optFloat(rsp,"total_price"));
        rccOrderDetail.setTrade_number(JsonHelper.optString(rsp,"trade_number"));
        rccOrderDetail.setUnit_price(JsonHelper.optFloat(rsp,"unit_price"));
        rccOrderDetail.setOrdering_status(JsonHelper.optInt(rsp,"ordering_status"));
        rccOrderDetail.setPrepayID(JsonHelper.optString(rsp,"prepay_id"));
        rccOrderDetail.setNotify_url(JsonHelper.optString(rsp,"notify_url"));
        rccOrderDetail.setStandard(JsonHelper.optString(rsp, "standard"));
        return rccOrderDetail;
    }

    /**
     * Calls CancelFence with only the token and returns nothing, so success means postApi did not
     * throw. setFence follows the same pattern.
     */
    @Override
    public void cancelFence(String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/CancelFence";
        postApi(method, map);
    }

    /**
     * Deletes the receiver address with this id, sent as decimal text (42 becomes "42"), and
     * returns the reply's msg text. addAddress and updateAddress return msg the same way.
     */
    @Override
    public String deleteAddress(int id, String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("id", String.valueOf(id));
        final String method = "http://www.carservice.example/ws/v200/shopping/DeleteReceiverInfo";
        JSONObject rsp = postApi(method, map);
        return JsonHelper.optString(rsp, "msg");
    }

    /**
     * Fetches one page of goods for a type and store, starting at startId and taking length items,
     * with every number sent as decimal text. It fills GoodsInfo with the same keys as
     * parseGoodsInfo but inline, and skips elements that are not JSON objects, so the result can
     * be shorter than the lists array.
     */
    @Override
    public List<GoodsInfo> queryGoodsList(int type, int startId, int length, int storeID, String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("type", String.valueOf(type));
        map.put("startId", String.valueOf(startId));
        map.put("length", String.valueOf(length));
        map.put("storeID", String.valueOf(storeID));
        final String method = "http://www.carservice.example/ws/v200/shopping/GetGoods";
        JSONObject jsonObject = postApi(method, map);
        List<GoodsInfo> mList = new ArrayList<>();
        JSONArray jarray = JsonHelper.optJsonArray(jsonObject,"lists");
        if (jarray != null ){
            for(int i=0;i<jarray.length();i++){
                JSONObject jsonObject1 = JsonHelper.optJsonObjectAt(jarray, i);
                if(jsonObject1 != null){
                    GoodsInfo info=new GoodsInfo();
                    info.setDescription(JsonHelper.optString(jsonObject1,"descrition"));
                    info.setId(JsonHelper.optInt(jsonObject1,"id"));
                    info.setImage_url(JsonHelper.optString(jsonObject1,"image_url"));
                    info.setPrice_now(JsonHelper.optFloat(jsonObject1,"price_now"));
                    info.setPrice_original(JsonHelper.optFloat(jsonObject1,"price_original"));
                    info.setTitle(JsonHelper.optString(jsonObject1,"title"));
                    info.setSales_volume(JsonHelper.optInt(jsonObject1,"sales_volume"));
                    mList.add(info);
                }
            }
        }
        return mList;
    }

    /**
     * Sends markName for matchId to CloudKeyNfcMatchMark and returns the bound ApiResponse.
     * getNfcMatchResult and deleteNfcMatch also identify a match by the matchId key.
     */
    @Override
    public ApiResponse setNfcMark(String markName, String matchId, String token) throws ApiException {
        ApiResponse apiResponse;
        Map<String, String> map = new Hashtable<>();
        map.put("markName", markName);
        map.put("matchId", matchId);
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyNfcMatchMark";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Binds a phone, given by mobileId with its model mType and sysVersion, using the encoded
     * security password, an SMS code and a numeric type. Each value goes into a Hashtable, so a
     * null argument throws NullPointerException before any request is made; type is sent as
     * decimal text.
     */
    @Override
    public ApiResponse bindMobile(String token, String pwd, String smsCode,String mobileId, String mType, String sysVersion ,int type ) throws ApiException {
        ApiResponse apiResponse;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("securityPwd",Base64Encoder.encode(StringEncoder.encode(pwd, "UTF-8")));
        map.put("mobileId", mobileId);
        map.put("mType", mType);
        map.put("sysVersion", sysVersion);
        map.put("type", String.valueOf(type));
        map.put("smsCode", smsCode);
        final String method = "http://www.carservice.example/ws/v500/SecurityMobileBind";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Calls CloudKeyBlueToothInit with only the token and returns the bound ApiResponse. It
     * belongs to the same group of CloudKeyBlueTooth endpoints as bindBluetoothKey,
     * submitBindResult and unbindBluetooth.
     */
    @Override
    public ApiResponse initBluetooth(String token) throws ApiException {
        ApiResponse apiResponse;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyBlueToothInit";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Reads the booking list, keeping each entry's id, bookAt and content as strings; these are
     * the bookAt and content keys that book sends. A HashMap is used here, so a null token is
     * accepted by the map.
     */
    @Override
    public List<SubscribeInfo> getSubscribes(String token, int start, int num) throws ApiException {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // The request asks for offset "0" and length "100" every time.
        map.put("off", "0");
        map.put("length", "100");
        final String method = "http://www.carservice.example/ws/v200/MyBookList";
        JSONObject jsonObject = postApi(method, map);
        List<SubscribeInfo> mList = new ArrayList<>();
        SubscribeInfo info;
        JSONArray jarray = JsonHelper.optJsonArray(jsonObject,"book_list");
        for(int i=0;i< jarray.length();i++){
            JSONObject jsonObject1 = JsonHelper.optJsonObjectAt(jarray, i);
            if(jsonObject1 != null){
                info = new SubscribeInfo();
                info.setId(JsonHelper.optString(jsonObject1,"id"));
                info.setBookAt(JsonHelper.optString(jsonObject1,"bookAt"));
                info.setContent(JsonHelper.optString(jsonObject1,"content"));
                mList.add(info);
            }
        }
        return mList;
    }

    /**
     * Sends CloudKeySearch with the token and mobileId. carLock, carUnlock, openCloudKeyDoor and
     * openTrunk send the same mobileId key, and the last three also send the encoded security
     * password.
     */
    @Override
    public ApiResponse findCar(String token, String mobileId) throws ApiException {
        ApiResponse apiResponse;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("mobileId", mobileId);
        final String method = "http://www.carservice.example/ws/v500/CloudKeySearch";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Reports a payment result for an order, identified by both orderingId and trade_number, with
     * payType and status sent as decimal text. Returns the reply's msg.
     */
    @Override
    public String submitPayResult(String tradeNumber, int orderingId,int payType,int status,String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("orderingId", String.valueOf(orderingId));
        map.put("trade_number", tradeNumber);
        map.put("payType",String.valueOf(payType));
        map.put("status", String.valueOf(status));
        final String method = "http://www.carservice.example/ws/v200/shopping/UpdatePaymentStatus";
        JSONObject rsp = postApi(method, map);
        return JsonHelper.optString(rsp, "msg");
    }

    /**
     * Requests a live stream for one device channel and binds the reply into RealtimePlayRsp.
     * sendRemoteCommand addresses the same deviceId and channelNo pair through
     * RealtimePlayControl.
     */
    @Override
    public RealtimePlayRsp getRealtimePlay(String token, int deviceId, int channelNo) throws ApiException {
        RealtimePlayRsp rsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("deviceId", String.valueOf(deviceId));
        map.put("channelNo", String.valueOf(channelNo));
        final String method = "http://www.carservice.example/ws/v500/RealtimePlay";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        rsp = gsonHelper.fromJson(jsonObject.toString(), RealtimePlayRsp.class);
        return rsp;
    }

    /**
     * Uploads fileBig with the token and addr through postFile and returns the reply as raw JSON
     * text, leaving parsing to the caller. An IOException from the upload passes through
     * unchanged, while any status other than 1 raises ApiException.
     */
    @Override
    public String uploadFile(String addr, String token, File fileBig) throws ApiException, IOException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("addr", addr);
        final String method = "http://www.carservice.example/ws/v200/PostAccidentPic";
        Log.i("jdoe", "ApiServiceImpl.java.....postAccidentPic....enter");
        JSONObject rsp = postFile(method,map,fileBig);
        return rsp.toString();
    }

    /**
     * Checks a password of a given numeric type and returns msg. Unlike the cloud-key calls, the
     * password is sent as plain text under the password key, without the StringEncoder and
     * Base64Encoder chain.
     */
    @Override
    public String checkTirePassword(String pwd, int type,String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("password", pwd);
        map.put("type", String.valueOf(type));
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/CheckPassword";
        JSONObject rsp = postApi(method, map);
        return JsonHelper.optString(rsp, "msg");
    }

    /**
     * Looks up a policy document by paper number, insurance id and insurance type, all passed
     * through as strings, and binds the reply into InsurancePdfRsp. This endpoint sits on the
     * insurance path instead of a versioned ws path.
     */
    @Override
    public InsurancePdfRsp getInsurancePdf(String token, String paperNumber, String insuranceId, String insuranceType) throws ApiException {
        InsurancePdfRsp rsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("paperNumber", paperNumber);
        map.put("insuranceId", insuranceId);
        map.put("insuranceType", insuranceType);
        final String method = "http://www.carservice.example/ws/insurance/GetInsurancePdfUrl";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        rsp = gsonHelper.fromJson(jsonObject.toString(), InsurancePdfRsp.class);
        return rsp;
    }

    /**
     * Asks for the maintenance items due at a mileage, which the caller supplies as text. Each
     * item's name and price are returned, and price stays a string. A missing maintain_items array
     * gives an empty list.
     */
    @Override
    public List<MaintainCycle> getMaintainCycles(String mileage,String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("mileage", mileage);
        final String method = "http://www.carservice.example/ws/v200/MaintainCycle";
        JSONObject jsonObject = postApi(method, map);
        List<MaintainCycle> mList = new ArrayList<>();
        MaintainCycle mTempMaintainCycle = null;
        JSONArray joArray = JsonHelper.optJsonArray(jsonObject,"maintain_items");
        if (joArray != null) {
            for(int i=0;i<joArray.length();i++){
                JSONObject myJsonObject = JsonHelper.optJsonObjectAt(joArray, i);
                if (myJsonObject != null) {
                    mTempMaintainCycle = new MaintainCycle();
                    mTempMaintainCycle.setName(JsonHelper.optString(myJsonObject,"name"));
                    mTempMaintainCycle.setPrice(JsonHelper.optString(myJsonObject,"price"));
                    mList.add(mTempMaintainCycle);
                }
            }
        }
        return mList;
    }

    /**
     * Loads the full car brand list with an empty map, so no token is sent. Each brand keeps its
     * numeric brand_id, name, logo URL and begin_letter; elements that are not objects are
     * skipped.
     */
    @Override
    public List<CarBrandLogo> getCarBrandLogos() throws ApiException {
        Map<String, String> map = new Hashtable<>();
        final String method = "http://www.carservice.example/ws/v200/GetCarBrandList";
        JSONObject jsonObject = postApi(method, map);
        List<CarBrandLogo> mList = new ArrayList<>();
        JSONArray joArray = JsonHelper.optJsonArray(jsonObject,"brand_list");
        if (joArray != null) {
            for (int i=0;i<joArray.length();i++){
                JSONObject jo = JsonHelper.optJsonObjectAt(joArray, i);
                if(jo != null) {
                    CarBrandLogo cdl = new CarBrandLogo();
                    cdl.setBrandId(JsonHelper.optInt(jo,"brand_id"));
                    cdl.setBrandName(JsonHelper.optString(jo,"brand_name"));
                    cdl.setLogoUrl(JsonHelper.optString(jo,"logo_url"));
                    cdl.setBeginLetter(JsonHelper.optString(jo,"begin_letter"));
                    mList.add(cdl);
                }
            }
        }
        return mList;
    }

    /**
     * Reads the errList table, which pairs error_code with error_info, keeps both as strings and
     * logs each pair as it is read.
     */
    @Override
    public List<ErrorCode> getErrorCodes(String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/ErrInfo";
        JSONObject jsonObject = postApi(method, map);
        List<ErrorCode> mList = new ArrayList<>();
        ErrorCode ec;
        JSONArray joArray = JsonHelper.optJsonArray(jsonObject,"errList");
        if (joArray != null) {
            for (int i=0;i<joArray.length();i++){
                JSONObject jo = JsonHelper.optJsonObjectAt(joArray, i);
                if(jo != null) {
                    ec = new ErrorCode();
                    ec.setCode(JsonHelper.optString(jo,"error_code"));
                    ec.setContent(JsonHelper.optString(jo,"error_info"));
                    Log.i("apiService", ec.getCode() + "  " + ec.getContent());
                    mList.add(ec);
                }
            }
        }
        return mList;
    }

    /**
     * Deletes an order identified by both orderingId and tradeNumber, the same two keys
     * getOrderDetail sends, and returns msg.
     */
    @Override
    public String deleteOrder(int orderingId, String tradeNumber,String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("orderingId", String.valueOf(orderingId));
        map.put("tradeNumber", tradeNumber);

        final String method = "http://www.carservice.example/ws/v200/shopping/DeleteOrdering";
        JSONObject rsp = postApi(method, map);
        return JsonHelper.optString(rsp, "msg");
    }

    /**
     * Sends CloudKeyBackOpen with the encoded security password and mobileId. A reply that fails
     * postApi's status and code check surfaces as ApiException, so the returned ApiResponse always
     * comes from an accepted reply.
     */
    @Override
    public ApiResponse openTrunk(String token, String securityPwd, String mobileId) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("securityPwd", Base64Encoder.encode(StringEncoder.encode(securityPwd,"UTF-8")));
        map.put("mobileId",mobileId);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyBackOpen";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        ApiResponse apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Sends a tire sensor id for a numeric place to ChangeTireSensor and returns msg.
     * changeTirePlace sends the same three keys to ChangeTirePlace, so the two differ only in
     * endpoint.
     */
    @Override
    public String changeSensor(String sensor, int place,String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("sensor", sensor);
        map.put("place", String.valueOf(place));
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/ChangeTireSensor";
        JSONObject rsp = postApi(method, map);
        return JsonHelper.optString(rsp, "msg");
    }

    /**
     * Registers a push token with its numeric pushType and userType, both sent as decimal text.
     * All four values must be non-null because the map is a Hashtable.
     */
    @Override
    public ApiResponse uploadPushToken(String token, String pushToken, int pushType,int userType) throws ApiException {
        ApiResponse apiResponse;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("pushToken", pushToken);
        map.put("pushType", String.valueOf(pushType));
        map.put("userType", String.valueOf(userType));
        final String method = "http://www.carservice.example/ws/v500/UploadPushToken";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Starts a Bluetooth key binding with the encoded security password and SMS code. The reply is
     * bound into BluetoothBindRsp rather than the plain ApiResponse, so that class's extra fields
     * are filled from the same reply.
     */
    @Override
    public BluetoothBindRsp bindBluetoothKey(String token, String securityPwd, String smsCode) throws ApiException {
        BluetoothBindRsp apiResponse;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("securityPwd", Base64Encoder.encode(StringEncoder.encode(securityPwd, "UTF-8")));
        map.put("smsCode", smsCode);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyBlueToothBind";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), BluetoothBindRsp.class);
        return apiResponse;
    }

    /**
     * Places an order and returns its id, prepay_id, trade_number and notify_url in an
     * RccAddOrder. Argument names differ from the keys sent: id goes out as goodId, num as amount,
     * comment as message and addr as address.
     */
    @Override
    public RccAddOrder createOrder(int id,String addr,String phone,int postcode,String name,String comment,int num,int payType,String standard, String token) throws ApiException {
        // A HashMap is used here, so a null comment or standard is accepted by the map instead of
        // throwing as it would in the Hashtable used elsewhere.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("name", name);
        map.put("address", addr);
        map.put("phone", phone);
        map.put("message", comment);
        map.put("goodId", String.valueOf(id));
        map.put("postcode", String.valueOf(postcode));
        map.put("amount", String.valueOf(num));
        map.put("payType", String.valueOf(payType));
        map.put("standard", standard);

        final String method = "http://www.carservice.example/ws/v200/shopping/AddOrdering";
        JSONObject rsp = postApi(method, map);
        RccAddOrder rccAddOrder = new RccAddOrder();
        rccAddOrder.setId(JsonHelper.optInt(rsp,"id"));
        rccAddOrder.setPrepay_id(JsonHelper.optString(rsp,"prepay_id"));
        rccAddOrder.setTrade_numder(JsonHelper.optString(rsp,"trade_number"));
        rccAddOrder.setNotify_url(JsonHelper.optString(rsp,"notify_url"));
        return rccAddOrder;
    }

    /**
     * Reads the goods brand list, including each entry's numeric type, and sends no parameters.
     * Every array index produces one GoodsBrand, so when lists is present the result has exactly
     * its length.
     */
    @Override
    public List<GoodsBrand> getGoodsBrands() throws ApiException {
        Map<String, String> map = new Hashtable<>();
        final String method = "http://www.carservice.example/ws/v200/shopping/GoodBrand";
        JSONObject rsp = postApi(method, map);
        JSONObject jsonObject = null;
        GoodsBrand goodsBrand = null;
        JSONArray joArray = JsonHelper.optJsonArray(rsp,"lists");
        List<GoodsBrand> res = new ArrayList<>();
        if (joArray != null) {
            for(int i=0;i<joArray.length();i++) {
                jsonObject = JsonHelper.optJsonObjectAt(joArray, i);
                goodsBrand = new GoodsBrand();
                goodsBrand.setId(JsonHelper.optInt(jsonObject,"id"));
                goodsBrand.setName(JsonHelper.optString(jsonObject,"name"));
                goodsBrand.setIcon_url(JsonHelper.optString(jsonObject,"icon_url"));
                goodsBrand.setType(JsonHelper.optInt(jsonObject,"type"));
                res.add(goodsBrand);
            }
        }
        return res;
    }

    /**
     * Loads one article by postId, sent as postId + "", and appends one NewsBody per body_list
     * element, in array order, to the list that getNewsBody returns. publish_at is read as an int
     * here, while getNewsList reads the same key as a string.
     */
    @Override
    public NewsDetails getNewsDetails(int postId,String token) throws ApiException {
        Map<String,String> map = new Hashtable<String,String>();
        map.put("postId", postId+"");
        final String method = "http://www.carservice.example/ws/v200/NewsInfo";
        JSONObject rsp = postApi(method,map);
        NewsDetails newsDetails = new NewsDetails();
        JSONObject jsonObject = null;
        NewsBody newsBody = null;
        newsDetails.setNewsTitle(JsonHelper.optString(rsp,"title"));
        newsDetails.setNewsIntro(JsonHelper.optString(rsp,"summary"));
        newsDetails.setNewsTime(JsonHelper.optInt(rsp,"publish_at"));
        JSONArray jArray = JsonHelper.optJsonArray(rsp,"body_list"); //获取"body_list"对应的JSONArray

        if (jArray != null ) {
            for (int i=0;i<jArray.length();i++) {
                newsBody = new NewsBody();
                jsonObject = JsonHelper.optJsonObjectAt(jArray, i);
                newsBody.setNewsContent(JsonHelper.optString(jsonObject,"content"));
                newsBody.setNewsImgurl(JsonHelper.optString(jsonObject,"image_url"));
                newsDetails.getNewsBody().add(newsBody);
            }
        }
        return newsDetails;
    }

    /**
     * Returns the plain strings of lists in order, read by index with optStringAt. An absent array
     * gives an empty list.
     */
    @Override
    public List<String> getHotKeywords() throws ApiException {
        Map<String, String> map = new Hashtable<>();
        final String method = "http://www.carservice.example/ws/v200/shopping/SearchKeys";
        JSONObject rsp = postApi(method,map);
        JSONArray joArray = JsonHelper.optJsonArray(rsp,"lists");
        List<String> res = new ArrayList<>();
        if (joArray != null) {
            for(int i =0; i<joArray.length(); i++) {
                res.add(JsonHelper.optStringAt(joArray,i));
            }
        }
        return res;
    }

    /**
     * Searches goods with nine numeric filters and a search text. Every int goes through
     * StringUtils.intToString, but key is put in as is, so it must be non-null for the Hashtable.
     * Some names differ from the keys sent: offset goes out as off, key as searchKey and city as
     * cityId.
     */
    @Override
    public List<GoodsInfo> searchGoods(int typeId, int offset, int length, int storeId, String key, int carBrandId, int goodBrandId, int city, int orderBy, int orderType) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("typeId", StringUtils.intToString(typeId));
        map.put("off", StringUtils.intToString(offset));
        map.put("length", StringUtils.intToString(length));
        map.put("storeId", StringUtils.intToString(storeId));
        map.put("searchKey", key);
        map.put("carBrandId",StringUtils.intToString(carBrandId));
        map.put("goodBrandId",StringUtils.intToString(goodBrandId));
        map.put("cityId",StringUtils.intToString(city));
        map.put("orderBy",StringUtils.intToString(orderBy));
        map.put("orderType",StringUtils.intToString(orderType));
        final String method = "http://www.carservice.example/ws/v200/shopping/SearchGoods";
        JSONObject rsp = postApi(method,map);
        JSONArray jsonArray = JsonHelper.optJsonArray(rsp,"lists");
        JSONObject jsonObject;
        List<GoodsInfo> res = new ArrayList<>();
        if(jsonArray != null) {
            for(int i=0; i<jsonArray.length();i++) {
                jsonObject = JsonHelper.optJsonObjectAt(jsonArray,i);
                res.add(parseGoodsInfo(jsonObject));
            }
        }
        return res;
    }

    /**
     * Lists the series of one brand, with brandId sent as brandId + "" (7 becomes "7"). Each
     * series keeps its type_name, numeric series_id and series_name; no token is sent.
     */
    @Override
    public List<CarSeries> getCarSeries(int brandId) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("brandId",brandId+"");
        final String method = "http://www.carservice.example/ws/v200/GetCarSeriesList";
        JSONObject jsonObject = postApi(method,map);
        List<CarSeries> carSeriesList = new ArrayList<>();
        CarSeries cs;
        JSONArray joArray = JsonHelper.optJsonArray(jsonObject,"series_list");
        if (joArray != null) {
            for(int i =0; i<joArray.length();i++) {
                JSONObject jo = JsonHelper.optJsonObjectAt(joArray,i);
                if(jo != null) {
                    cs = new CarSeries();
                    cs.setTypeName(JsonHelper.optString(jo,"type_name"));
                    Log.i("mlee","TypeName="+cs.getTypeName());
                    cs.setSeriesId(JsonHelper.optInt(jo,"series_id"));
                    cs.setSeriesName(JsonHelper.optString(jo, "series_name"));
                    carSeriesList.add(cs);
                }
            }
        }
        return carSeriesList;
    }

    /**
     * Deletes GPS history between beginDate and endDate, both passed through exactly as the caller
     * formatted them, and returns msg.
     */
    @Override
    public String deleteHistory(String beginDate, String endDate,String token) throws ApiException {
        Map<String, String> map = new Hashtable<String, String>();
        map.put("token", token);
        map.put("beginDate", beginDate);
        map.put("endDate", endDate);
        final String method = "http://www.carservice.example/ws/v200/DelGpsHistory";
        JSONObject rsp = postApi(method,map);
        return JsonHelper.optString(rsp, "msg");
    }

    /**
     * Reads the car brands under parentId from the shopping CarBrand endpoint into GoodsBrand
     * objects. It fills id, name and icon_url but not type, which only getGoodsBrands fills.
     */
    @Override
    public List<GoodsBrand> getHotBrands(int parentId, String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("parentId", StringUtils.intToString(parentId));
        map.put("token",token);
        final String method = "http://www.carservice.example/ws/v200/shopping/CarBrand";
        JSONObject rsp = postApi(method, map);
        JSONObject jsonObject;
        GoodsBrand goodsBrand = null;
        JSONArray joArray = JsonHelper.optJsonArray(rsp,"lists");
        List<GoodsBrand> res = new ArrayList<>();
        if (joArray != null) {
            for(int i=0;i<joArray.length();i++) {
                jsonObject = JsonHelper.optJsonObjectAt(joArray, i);
                goodsBrand = new GoodsBrand();
                goodsBrand.setId(JsonHelper.optInt(jsonObject,"id"));
                goodsBrand.setName(JsonHelper.optString(jsonObject,"name"));
                goodsBrand.setIcon_url(JsonHelper.optString(jsonObject,"icon_url"));
                res.add(goodsBrand);
            }
        }
        return res;
    }

    /**
     * Sends a quote request of sixteen values. The floats are appended to "" and so use
     * Float.toString: a carPrice of 150000f goes out as "150000.0" and 0.5f as "0.5". Several keys
     * differ from the argument names: lastYearAccidentNumber becomes lastYearInsuranceNum,
     * forceinsurancePrice becomes compulsory, thirdrisksinsurancePrice becomes tpl,
     * hurtinsurancePrice becomes lossDanger, selfFire becomes selfIgnition and
     * eximityInsurancePrice becomes noPay.
     */
    @Override
    public String submitInsuranceIntent(String brandSeries, float carPrice, int carAge, int lastYearAccidentNumber
            , float forceinsurancePrice, float thirdrisksinsurancePrice, float hurtinsurancePrice
            , float stealInsurancePrice, float glass, float selfFire, float eximityInsurancePrice
            , float noDuty, float passenger, float marks, float price,String token) throws ApiException {
        Map<String, String> map = new Hashtable<String, String>();
        map.put("token",token);
        map.put("brandSeries", brandSeries);
        map.put("carPrice", carPrice+"");
        map.put("carAge", carAge+"");
        map.put("lastYearInsuranceNum", lastYearAccidentNumber+"");
        map.put("compulsory",forceinsurancePrice+"");
        map.put("tpl",thirdrisksinsurancePrice+"");
        map.put("lossDanger",hurtinsurancePrice+"");
        map.put("stolen", stealInsurancePrice+"");
        map.put("glass", glass+"");
        map.put("selfIgnition", selfFire+"");
        map.put("noPay", eximityInsurancePrice+"");
        map.put("noDuty", noDuty + "");
        map.put("passenger", passenger+"");
        map.put("marks", marks+"");
        map.put("price", price+"");
        final String method = "http://www.carservice.example/ws/v200/InsurenceIntent";
        JSONObject rsp = postApi(method, map);
        return JsonHelper.optString(rsp, "msg");
    }

    /**
     * Builds the mall home page from a single reply: star_url, the top_list banners as TopGoods,
     * and tip_list and latest_list as GoodsInfo through parseGoodsInfo. Each of the three setters
     * always receives a list, which is empty when its array is absent.
     */
    @Override
    public MallHomePage getHomePage() throws ApiException {
         Map<String, String> map = new Hashtable<String, String>();
        final String method = "http://www.carservice.example/ws/v200/shopping/GetHomePage";
        JSONObject rsp = postApi(method,map);
        MallHomePage mallHomePage = new MallHomePage();
        mallHomePage.setStarUrl(JsonHelper.optString(rsp,"star_url"));
        JSONArray topGoodsJsonArray = JsonHelper.optJsonArray(rsp,"top_list");
        List<TopGoods> topGoodsList = new ArrayList<>();
        if (topGoodsJsonArray != null) {
            for(int i=0;i<topGoodsJsonArray.length(); i++) {
                TopGoods topGoods = new TopGoods();
                // TopGoods takes its link from url and its kind from type. Every index adds an
                // entry, so the banner count equals the array length.
                JSONObject jsonObject = JsonHelper.optJsonObjectAt(topGoodsJsonArray,i);
                topGoods.setGoodsId(JsonHelper.optInt(jsonObject,"id"));
                topGoods.setImageUrl(JsonHelper.optString(jsonObject,"image_url"));
                topGoods.setGoodsUrl(JsonHelper.optString(jsonObject,"url"));
                topGoods.setGoodsType(JsonHelper.optInt(jsonObject,"type"));
                topGoodsList.add(topGoods);
            }
        }
        mallHomePage.setGoodsTops(topGoodsList);
        JSONArray tipJsonArray = JsonHelper.optJsonArray(rsp,"tip_list");
        List<GoodsInfo> tipList = new ArrayList<>();
        if(tipJsonArray != null) {
            for(int i=0;i<tipJsonArray.length();i++) {
                JSONObject jsonObject = JsonHelper.optJsonObjectAt(tipJsonArray,i);
                tipList.add(parseGoodsInfo(jsonObject));
            }
        }
        mallHomePage.setGoodsTips(tipList);
        JSONArray latestJsonArray = JsonHelper.optJsonArray(rsp,"latest_list");
        List<GoodsInfo> latestList = new ArrayList<>();
        if(latestJsonArray != null) {
            for(int i=0;i<latestJsonArray.length();i++) {
                JSONObject jsonObject = JsonHelper.optJsonObjectAt(latestJsonArray,i);
                latestList.add(parseGoodsInfo(jsonObject));
            }
        }
        mallHomePage.setGoodsLatest(latestList);
        return mallHomePage;
    }
    /**
     * Reads headline articles: the picture comes from thumb_url, its size is kept as a string from
     * size, and publish_at is read as an int. Elements that are not objects are skipped.
     */
    @Override
    public List<NewsTop> getTopNews( String token) throws ApiException {
        Map<String, String> map = new Hashtable<String, String>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/NewsTop";
        JSONObject jsonObject = postApi(method, map);
        List<NewsTop> topList = new ArrayList<>();
        NewsTop newsTop;
        JSONArray joArray = JsonHelper.optJsonArray(jsonObject,"lists");
        if (joArray != null) {
            for(int i=0;i< joArray.length();i++){
                JSONObject jo = JsonHelper.optJsonObjectAt(joArray, i);
                if(jo != null) {
                    newsTop = new NewsTop();
                    newsTop.setTopId(JsonHelper.optInt(jo,"id"));
                    newsTop.setTopTitle(JsonHelper.optString(jo,"title"));
                    newsTop.setTopSummary(JsonHelper.optString(jo,"summary"));
                    newsTop.setTopType(JsonHelper.optInt(jo,"type"));
                    newsTop.setTopImgUrl(JsonHelper.optString(jo,"thumb_url"));
                    newsTop.setPublishTime(JsonHelper.optInt(jo,"publish_at"));
                    newsTop.setImgSize(JsonHelper.optString(jo, "size"));
                    topList.add(newsTop);
                }
            }
        }
        return topList;
    }

    /**
     * Updates receiver address id, sending every field again, with status and postcode as decimal
     * text. postcode is an int, so the int 12345 goes out as "12345" and no leading zero can be
     * carried.
     */
    @Override
    public String updateAddress(int id,String name,String addr,String phone,int status,int postcode,String token) throws ApiException {
        Map<String, String> map = new Hashtable<String, String>();
        map.put("token",token);
        map.put("name",name);
        map.put("address",addr);
        map.put("phone",phone);
        map.put("status",String.valueOf(status));
        map.put("postcode",String.valueOf(postcode));
        map.put("id",String.valueOf(id));

        final String method = "http://www.carservice.example/ws/v200/shopping/UpdateReceiverInfo";
        JSONObject rsp = postApi(method,map);
        return JsonHelper.optString(rsp, "msg");
    }

    /**
     * Sends the temperature limit and the front (pre) and back minimum and maximum pressures as
     * Float.toString text, so 2.5f becomes "2.5" and 3f becomes "3.0". getTireSettings reads these
     * values back from snake_case keys.
     */
    @Override
    public String setTireSettings(float temperature, float preTireMinPressure
            , float preTireMaxPressure, float backTireMinPressure
            , float backTireMaxPressure,String token) throws ApiException {
        Map<String, String> map = new Hashtable<String, String>();
        map.put("temperature",temperature+"");
        map.put("preTireMinPressure",preTireMinPressure+"");
        map.put("preTireMaxPressure",preTireMaxPressure + "");
        map.put("backTireMinPressure",backTireMinPressure+"");
        map.put("backTireMaxPressure",backTireMaxPressure + "");
        map.put("token",token);
        final String method = "http://www.carservice.example/ws/v200/SettingTire";
        JSONObject rsp = postApi(method,map);
        return JsonHelper.optString(rsp, "msg");
    }

    /**
     * Starts NFC matching for a device using the encoded password and SMS code; devId is sent
     * under the deviceId key. The reply is bound into NFCMatchInitRsp.
     */
    @Override
    public NFCMatchInitRsp initNfcMatch(String pwd, String code, String devId,String token) throws ApiException {
        NFCMatchInitRsp rsp;
        Map<String, String> map = new Hashtable<String, String>();
        map.put("securityPwd", Base64Encoder.encode(StringEncoder.encode(pwd, "UTF-8")));
        map.put("smsCode",code);
        map.put("deviceId", devId);
        map.put("token",token);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyNfcMatchInit";
        JSONObject jsonObject = postApi(method,map);
        Gson gsonHelper = new Gson();
        rsp = gsonHelper.fromJson(jsonObject.toString(), NFCMatchInitRsp.class);
        return rsp;
    }

    /**
     * Changes the password, encoding both the old and the new value the same way login encodes
     * pwd. It returns the reply's token field rather than msg.
     */
    @Override
    public String changePassword(String token, String oldPwd, String newPwd) throws ApiException {
        Map<String, String> map = new Hashtable<String, String>();
        map.put("token",token);
        map.put("oldPwd", Base64Encoder.encode(StringEncoder.encode(oldPwd, "UTF-8")));
        map.put("newPwd", Base64Encoder.encode(StringEncoder.encode(newPwd, "UTF-8")));
        final String method = "http://www.carservice.example/ws/v200/ModifyPwd";
        JSONObject rsp = postApi(method, map);
        return JsonHelper.optString(rsp, "token");
    }

    /**
     * Sets a fence radius, sent as decimal text. Like cancelFence, it returns nothing and reports
     * failure only through ApiException.
     */
    @Override
    public void setFence(String token, int radius) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("radius",String.valueOf(radius));
        final String method = "http://www.carservice.example/ws/v200/IssueFence";
        postApi(method, map);
    }

    /**
     * Lists the trips of one date: begin_x, begin_y, end_x and end_y are read as doubles, distance
     * and the three time keys as ints, and average_oil as a float.
     */
    @Override
    public List<Drives> getDrives(String date, String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("date",date);
        final String method = "http://www.carservice.example/ws/v200/Drives";
        JSONObject jsonObject = postApi(method, map);
        List<Drives> mList = new ArrayList<>();
        Drives drives;
        JSONArray jarray = JsonHelper.optJsonArray(jsonObject,"lists");
        if (jarray != null) {
            for(int i=0;i<jarray.length();i++){
                JSONObject jsonObject1 = JsonHelper.optJsonObjectAt(jarray, i);
                if(jsonObject1 != null){
                    drives = new Drives();
                    drives.setBegin_x(JsonHelper.optDouble(jsonObject1,"begin_x"));
                    drives.setBegin_y(JsonHelper.optDouble(jsonObject1,"begin_y"));
                    drives.setEnd_x(JsonHelper.optDouble(jsonObject1,"end_x"));
                    drives.setEnd_y(JsonHelper.optDouble(jsonObject1,"end_y"));
                    drives.setDistance(JsonHelper.optInt(jsonObject1,"distance"));
                    drives.setAverage_oil(JsonHelper.optFloat(jsonObject1,"average_oil"));
                    drives.setBegin_at(JsonHelper.optInt(jsonObject1,"begin_at"));
                    drives.setEnd_at(JsonHelper.optInt(jsonObject1,"end_at"));
                    drives.setCreate_at(JsonHelper.optInt(jsonObject1,"create_at"));
                    mList.add(drives);
                }
            }
        }
        return mList;
    }

    /**
     * Controls a running realtime play on deviceId and channelNo with a numeric command and
     * closeType, all sent as decimal text, and returns the bound ApiResponse.
     */
    @Override
    public ApiResponse sendRemoteCommand(String token, int deviceId, int command,int closeType,int channelNo) throws ApiException {
        ApiResponse rsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("deviceId",String.valueOf(deviceId));
        map.put("command",String.valueOf(command));
        map.put("closeType",String.valueOf(closeType));
        map.put("channelNo",String.valueOf(channelNo));
        final String method = "http://www.carservice.example/ws/v500/RealtimePlayControl";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        rsp = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return rsp;
    }

    /**
     * Deletes the bookings named in one bookIds string, formatted by the caller. A HashMap is
     * used, so a null bookIds is accepted by the map.
     */
    @Override
    public void deleteBooks(String token, String bookIds) throws ApiException {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("bookIds", bookIds);
        final String method = "http://www.carservice.example/ws/v200/DeleteBooks";
        postApi(method, map);
    }

    /**
     * Reads the order list, skipping elements that are not objects. Each order keeps its amount,
     * total and unit price, id, status and the good and shop display fields.
     */
    @Override
    public List<RccOrder> getOrders(String token) throws ApiException {
        List<RccOrder> res = new ArrayList<>();
        Map<String, String> map = new Hashtable<String, String>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/shopping/GetOrderingList";
        JSONObject rsp = postApi(method, map);
        JSONObject jo = null;
        RccOrder rccOrder = null;
        JSONArray ja = JsonHelper.optJsonArray(rsp,"lists");
        if (ja != null) {
            for(int i=0;i<ja.length();i++) {
                jo = JsonHelper.optJsonObjectAt(ja,i);
                if(jo != null) {
                    rccOrder = new RccOrder();
                    rccOrder.setAmout(JsonHelper.optInt(jo,"amount"));
                    rccOrder.setTotal_price(JsonHelper.optFloat(jo,"total_price"));
                    rccOrder.setUnit_price(JsonHelper.optFloat(jo,"unit_price"));
                    rccOrder.setId(JsonHelper.optInt(jo,"id"));
                    rccOrder.setStatus(JsonHelper.optInt(jo,"status"));
                    rccOrder.setGood_description(JsonHelper.optString(jo,"good_description"));
                    rccOrder.setGood_image(JsonHelper.optString(jo,"good_image"));
                    rccOrder.setGood_name(JsonHelper.optString(jo,"good_name"));
                    rccOrder.setShop_name(JsonHelper.optString(jo,"shop_name"));
                    rccOrder.setShop_phone(JsonHelper.optString(jo,"shop_phone"));
                    res.add(rccOrder);
                }
            }
        }
        return res;
    }

    /**
     * Calls CancelUser with only the token and binds the reply into ApiResponse.
     */
    @Override
    public ApiResponse cancelUser(String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        ApiResponse apiResponse = null;
        map.put("token",token);
        final String method = "http://www.carservice.example/ws/v500/CancelUser";
        JSONObject jsonObject = postApi(method,map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Fetches one page of news for a type: page goes out as off and num as length, both through
     * string concatenation. publish_at is kept as text here, unlike in getTopNews and
     * getNewsDetails.
     */
    @Override
    public List<NewsList> getNewsList(int page, int num, int type,String token) throws ApiException {
        Map<String,String> map = new Hashtable<String,String>();
        map.put("token", token);
        map.put("off", ""+page);
        map.put("length", ""+num);
        map.put("type", ""+type);
        final String method = "http://www.carservice.example/ws/v200/NewsList";
        JSONObject jsonObject = postApi(method, map);
        List<NewsList> newsList = new ArrayList<>();
        NewsList news;
        JSONArray joArray = JsonHelper.optJsonArray(jsonObject,"lists");
        if (joArray != null) {
            for (int i=0; i<joArray.length(); i++) {
                JSONObject jo = JsonHelper.optJsonObjectAt(joArray, i);
                if(jo != null) {
                    news = new NewsList();
                    news.setNewsId(JsonHelper.optInt(jo,"id"));
                    news.setNewsTitle(JsonHelper.optString(jo,"title"));
                    news.setNewsIntro(JsonHelper.optString(jo,"summary"));
                    news.setImgUrl(JsonHelper.optString(jo,"thumb_url"));
                    news.setPublishTime(JsonHelper.optString(jo,"publish_at"));
                    news.setType(JsonHelper.optInt(jo,"type"));
                    newsList.add(news);
                }
            }
        }
        return newsList;
    }

    /**
     * Fetches the positions between beginTime and endTime, sent as decimal long text under
     * start_gps_info_at and end_gps_info_at. For each point, x becomes the longitude, y the
     * latitude, and create_at is read as an int time.
     */
    @Override
    public List<AutoGpsInfo> getGpsTrack(String token, long beginTime, long endTime) throws ApiException {
        Map<String,String> map = new Hashtable<String,String>();
        map.put("token", token);
        map.put("start_gps_info_at",""+beginTime);
        map.put("end_gps_info_at",""+endTime);
        final String method = "http://www.carservice.example/ws/v500/GpsHistory";
        JSONObject jsonObject = postApi(method,map);
        List<AutoGpsInfo>mList = new ArrayList<AutoGpsInfo>();
        AutoGpsInfo tmpObj;
        JSONArray joArray = JsonHelper.optJsonArray(jsonObject,"gpsList");
        if (joArray != null) {
            for (int i=0; i<joArray.length(); i++) {
                JSONObject jo = JsonHelper.optJsonObjectAt(joArray, i);
                if(jo != null) {
                    tmpObj = new AutoGpsInfo();
                    tmpObj.setGps_info_date(JsonHelper.optInt(jo,"create_at"));
                    tmpObj.setLongitude(JsonHelper.optDouble(jo,"x"));
                    tmpObj.setLatitude(JsonHelper.optDouble(jo, "y"));
                    tmpObj.setSpeed(JsonHelper.optFloat(jo, "speed"));
                    tmpObj.setDirection(JsonHelper.optFloat(jo, "direction"));
                    mList.add(tmpObj);
                }
            }
        }
        return mList;
    }

    /**
     * Sends the licence under carInfoLicense and returns msg.
     */
    @Override
    public String updateUserInfo(String token, String license) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("carInfoLicense",license);
        final String method = "http://www.carservice.example/ws/v200/UpdateUserInfo";
        JSONObject rsp = postApi(method, map);
        return JsonHelper.optString(rsp, "msg");
    }

    /**
     * Reads one day's driving score. Distance, speed and speed_max go through JsonHelper.optFloat,
     * but every count, deduction, take_time and total_points uses JSONObject.getInt, which throws
     * JSONException when a key is missing or not numeric.
     */
    @Override
    public UBIDataReport getDrivingBehaviorReportDay(int date,String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("date", String.valueOf(date));
        final String method = "http://www.carservice.example/ws/v200/GetDrivingBehaviorReportDay";
        JSONObject rsp = postApi(method, map);
        UBIDataReport ubiDataReport = new UBIDataReport();
        // All the getInt reads share one try, so the first missing key stops the copying. For
        // example, if overspeed_times is absent, distance, take_time, speed and speed_deduction
        // are set, every later field keeps UBIDataReport's defaults, and the partly filled report
        // is still returned.
        try {
            ubiDataReport.setDistance(JsonHelper.optFloat(rsp,"distance"));
            ubiDataReport.setTake_time(rsp.getInt("take_time"));
            ubiDataReport.setSpeed(JsonHelper.optFloat(rsp,"speed"));
            ubiDataReport.setSpeed_deduction(rsp.getInt("speed_deduction"));
            ubiDataReport.setOverspeed_times(rsp.getInt("overspeed_times"));
            ubiDataReport.setOverspeed_deduction(rsp.getInt("overspeed_deduction"));
            ubiDataReport.setSpeed_up_times(rsp.getInt("speed_up_times"));
            ubiDataReport.setSpeed_up_deduction(rsp.getInt("speed_up_deduction"));
            ubiDataReport.setSpeed_down_times(rsp.getInt("speed_down_times"));
            ubiDataReport.setSpeed_down_deduction(rsp.getInt("speed_down_deduction"));
            ubiDataReport.setSpeed_round_times(rsp.getInt("speed_round_times"));
            ubiDataReport.setSpeed_round_deduction(rsp.getInt("speed_round_deduction"));
            ubiDataReport.setSpeed_max(JsonHelper.optFloat(rsp,"speed_max"));
            ubiDataReport.setSpeed_max_deduction(rsp.getInt("speed_max_deduction"));
            ubiDataReport.setTotal_points(rsp.getInt("total_points"));
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return ubiDataReport;
    }
    /**
     * Sends the whole push configuration as one long under push_config to the v200 setPushConfig
     * endpoint, and getPushConfig reads the same key back. This is separate from setPushSwitches,
     * which sends one boolean per switch to the v500 SetPushConfig endpoint.
     */
    @Override
    public void  setPushConfig(String token, long pushConfig) throws ApiException {

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("push_config", String.valueOf(pushConfig));
        Log.i("OM_DBG", "setPushConfig =" + pushConfig);
        final String method = "http://www.carservice.example/ws/v200/setPushConfig";
        postApi(method, map);
    }

    /**
     * Creates a hide plan and returns its id as an Integer boxed from optInt. cancelHidePlan sends
     * an id under the same key.
     */
    @Override
    public Integer addHidePlan(String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/AddHidePlan";
        JSONObject rsp = postApi(method, map);
        return JsonHelper.optInt(rsp, "id");
    }

    /**
     * Fetches one page of reminders, with the paging values passed through as strings: pageNum
     * goes out as off, pageSize as length and messageType as type. It returns null, not an empty
     * list, when lists is absent, so callers must check for null. When lists is present, every
     * index yields a RemindInfo, and sent_at is read as a long, whereas getMessages reads it as an
     * int.
     */
    @Override
    public List<RemindInfo> getReminders(String pageNum, String pageSize,String messageType,String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("off", pageNum);
        map.put("length", pageSize);
        map.put("type",messageType);
        final String method = "http://www.carservice.example/ws/v200/RemindList";
        JSONObject rsp = postApi(method, map);
        RemindInfo remindInfo = null;
        if (rsp != null) {
            JSONArray ja = JsonHelper.optJsonArray(rsp,"lists");
            if (ja != null) {
                JSONObject jo = null;
                List<RemindInfo> res = new ArrayList<>();
                for (int i=0;i<ja.length();i++) {
                    remindInfo = new RemindInfo();
                    jo = JsonHelper.optJsonObjectAt(ja,i);
                    remindInfo.setTitle(JsonHelper.optString(jo,"title"));
                    remindInfo.setContent(JsonHelper.optString(jo,"content"));
                    remindInfo.setSentAt(JsonHelper.optLong(jo,"sent_at"));
                    remindInfo.setSignature(JsonHelper.optString(jo,"signature"));
                    res.add(remindInfo);
                }
                return res;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Reads the latest app version for a type. versionCode stays a string, so any numeric
     * comparison is left to the caller; desc becomes the version introduction and url the download
     * location.
     */
    @Override
    public UpdateInfo checkAppUpdate(String type) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("type", type);
        final String method = "http://www.carservice.example/ws/v200/AppVersion";
        JSONObject rsp = postApi(method, map);
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.setVersionCode(JsonHelper.optString(rsp,"versionCode"));
        updateInfo.setVersionName(JsonHelper.optString(rsp,"versionName"));
        updateInfo.setVersionIntroduction(JsonHelper.optString(rsp,"desc"));
        updateInfo.setVersionUrl(JsonHelper.optString(rsp,"url"));
        return updateInfo;
    }

    /**
     * Logs in with the user name, the encoded pwd, the device details from DeviceInfoUtils and
     * fixed values for type and appType. No token is sent. It returns token, grades, sim_num,
     * tel_service, device_type, tires and expire_data in a LoginResponse.
     */
    @Override
    public LoginResponse login(String username, String pwd) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("user", username);
        map.put("pwd", Base64Encoder.encode(StringEncoder.encode(pwd, "UTF-8")));
        map.put("mType", DeviceInfoUtils.getMobileType());
        map.put("sysVersion", DeviceInfoUtils.getSysVersion());
        map.put("resolution", DeviceInfoUtils.getResolution());
        map.put("appVersion", DeviceInfoUtils.getAppVersion());
        map.put("type", "1");
        map.put("appType", "2");
        final String method = "http://www.carservice.example/ws/v200/LoginNew";
        JSONObject rsp = postApi(method, map);
        LoginResponse loginResponse = new LoginResponse();
        loginResponse.setToken(JsonHelper.optString(rsp,"token"));
        loginResponse.setGrades(JsonHelper.optInt(rsp,"grades"));
        loginResponse.setSimNum(JsonHelper.optString(rsp,"sim_num"));
        loginResponse.setTelService(JsonHelper.optString(rsp,"tel_service"));
        loginResponse.setDevice_type(JsonHelper.optInt(rsp,"device_type"));
        loginResponse.setTires(JsonHelper.optInt(rsp,"tires"));
        loginResponse.setExpireData(JsonHelper.optString(rsp,"expire_data"));
        return loginResponse;
    }

    /**
     * Fetches one page of shake alarms by offId and pageSize, optionally limited to one month. A
     * null or empty month leaves the key out, which also keeps a null out of the Hashtable.
     * getAlarmAccOff and getAlarmAccOn follow the same rule.
     */
    @Override
    public AlarmLocationListRsp getAlarmCarShake(String token,String month,int offId,int pageSize) throws ApiException {
        AlarmLocationListRsp alarmLocationListRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        if(StringUtils.isNotEmpty(month)) {
            map.put("month", month);
        }
        map.put("offId",String.valueOf(offId));
        map.put("pageSize",String.valueOf(pageSize));
        final String method = "http://www.carservice.example/ws/v500/GetAlarmShakeList";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        alarmLocationListRsp = gsonHelper.fromJson(jsonObject.toString(), AlarmLocationListRsp.class);
        return alarmLocationListRsp;
    }

    /**
     * Lists the bound phones from SecurityMobileBoundList into DigitKeyBindMobileListRsp.
     * unbindBluetoothKeyMobile sends one mobileId to SecurityMobileUnbind.
     */
    @Override
    public DigitKeyBindMobileListRsp getDigitKeyMobiles(String token) throws ApiException {
        DigitKeyBindMobileListRsp digitKeyBindMobileListRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token",token);
        final String method = "http://www.carservice.example/ws/v500/SecurityMobileBoundList";
        JSONObject jsonObject = postApi(method,map);
        Gson gsonHelper = new Gson();
        digitKeyBindMobileListRsp = gsonHelper.fromJson(jsonObject.toString(), DigitKeyBindMobileListRsp.class);
        return digitKeyBindMobileListRsp;
    }

    /**
     * Reads the tire limits that setTireSettings sends. temperature is read with optInt, while the
     * four pressures use optFloat.
     */
    @Override
    public TireSettingParam getTireSettings(String token) throws ApiException {
        TireSettingParam param = new TireSettingParam();
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/GettingTireParam";

        JSONObject rsp = postApi(method, map);
        param.setTemperature(JsonHelper.optInt(rsp, "temperature"));
        param.setBackTireMaxPressure(JsonHelper.optFloat(rsp, "back_tire_max_pressure"));
        param.setBackTireMinPressure(JsonHelper.optFloat(rsp, "back_tire_min_pressure"));
        param.setPreTireMaxPressure(JsonHelper.optFloat(rsp, "pre_tire_max_pressure"));
        param.setPreTireMinPressure(JsonHelper.optFloat(rsp, "pre_tire_min_pressure"));

        return param;
    }

    /**
     * Loads one good's detail, again reading its description from the key descrition. image_list
     * elements are objects whose url strings are collected in order, one per element, so the URL
     * list has the same length as the array.
     */
    @Override
    public GoodsDetails getGoodsDetails(int goodsId,String token) throws ApiException {
        GoodsDetails tmpObj = new GoodsDetails();
        Map<String,String> map = new Hashtable<String,String>();
        map.put("token", token);
        map.put("goodId", String.valueOf(goodsId));
        final String method = "http://www.carservice.example/ws/v200/shopping/GetGoodDetail";
        JSONObject jsonObject = postApi(method, map);
        tmpObj.setAttribute_url(JsonHelper.optString(jsonObject,"attribute_url"));
        tmpObj.setContent_url(JsonHelper.optString(jsonObject,"content_url"));
        tmpObj.setCity(JsonHelper.optString(jsonObject,"city"));
        tmpObj.setProvince(JsonHelper.optString(jsonObject,"province"));
        tmpObj.setTitle(JsonHelper.optString(jsonObject,"title"));
        tmpObj.setDescription(JsonHelper.optString(jsonObject,"descrition"));
        tmpObj.setDelivery_price(JsonHelper.optFloat(jsonObject,"delivery_price"));
        tmpObj.setPrice_now(JsonHelper.optFloat(jsonObject,"price_now"));
        tmpObj.setPrice_original(JsonHelper.optFloat(jsonObject,"price_original"));
        tmpObj.setSales_volume(JsonHelper.optInt(jsonObject,"sales_volume"));
        tmpObj.setDelivery_status(JsonHelper.optInt(jsonObject,"delivery_status"));
        tmpObj.setShopId(JsonHelper.optInt(jsonObject,"shop_id"));

        JSONArray joArray = JsonHelper.optJsonArray(jsonObject,"image_list");
        List<String> mUrlList = new ArrayList<String>();
        if(joArray != null){
            for(int i=0;i<joArray.length();i++){
                JSONObject jo1 = JsonHelper.optJsonObjectAt(joArray, i);
                mUrlList.add(JsonHelper.optString(jo1,"url"));
            }
        }
        tmpObj.setImgUrlList(mUrlList);
        tmpObj.setPhone(JsonHelper.optString(jsonObject,"phone"));
        return tmpObj;
    }

    /**
     * Reads the location-share flag as text, its numeric status and the share URL.
     */
    @Override
    public LocShareObject getLocationShare(String token) throws ApiException {
        LocShareObject mTmpObj = new LocShareObject();
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/GetLocShareFlag";
        JSONObject jsonObject = postApi(method, map);
        mTmpObj.setFlag(JsonHelper.optString(jsonObject,"flag"));
        mTmpObj.setStatus(JsonHelper.optInt(jsonObject,"status"));
        mTmpObj.setUrl(JsonHelper.optString(jsonObject,"url"));
        return mTmpObj;
    }

    /**
     * Fetches one page of ACC-off alarms with the same paging and optional-month rule as
     * getAlarmCarShake.
     */
    @Override
    public AlarmLocationListRsp getAlarmAccOff(String token,String month,int offId,int pageSize) throws ApiException {
        AlarmLocationListRsp alarmLocationListRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token",token);
        if (StringUtils.isNotEmpty(month)) {
            map.put("month", month);
        }
        map.put("offId",String.valueOf(offId));
        map.put("pageSize",String.valueOf(pageSize));
        final String method = "http://www.carservice.example/ws/v500/GetAlarmAccOffList";
        JSONObject jsonObject = postApi(method,map);
        Gson gsonHelper = new Gson();
        alarmLocationListRsp = gsonHelper.fromJson(jsonObject.toString(), AlarmLocationListRsp.class);
        return alarmLocationListRsp;
    }

    /**
     * Fetches one page of alarm media for a single device, selected by deviceId instead of month.
     * The reply is bound into the same AlarmLocationListRsp as the other alarm lists.
     */
    @Override
    public AlarmLocationListRsp getAlarmMediaList(String token, int deviceId, int offId, int pageSize) throws ApiException {
        AlarmLocationListRsp alarmLocationListRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("deviceId", String.valueOf(deviceId));
        map.put("offId", String.valueOf(offId));
        map.put("pageSize", String.valueOf(pageSize));
        final String method = "http://www.carservice.example/ws/v500/GetAlarmMediaList";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        alarmLocationListRsp = gsonHelper.fromJson(jsonObject.toString(), AlarmLocationListRsp.class);
        return alarmLocationListRsp;
    }

    /**
     * Reads a shop's address, description, name, phone and coordinates; lat and lon are read as
     * floats.
     */
    @Override
    public RccShopInfo getShopInfo(int shopId,String token) throws ApiException {
        RccShopInfo mTmpObj = new RccShopInfo();
        Map<String,String> map = new Hashtable<String,String>();
        map.put("token", token);
        map.put("shopId", String.valueOf(shopId));
        final String method = "http://www.carservice.example/ws/v200/shopping/GetShopInfo";
        JSONObject jsonObject = postApi(method, map);
        mTmpObj.setAddress(JsonHelper.optString(jsonObject,"address"));
        mTmpObj.setDescription(JsonHelper.optString(jsonObject,"description"));
        mTmpObj.setName(JsonHelper.optString(jsonObject,"name"));
        mTmpObj.setPhone(JsonHelper.optString(jsonObject,"phone"));
        mTmpObj.setLat(JsonHelper.optFloat(jsonObject,"lat"));
        mTmpObj.setLon(JsonHelper.optFloat(jsonObject,"lon"));
        return  mTmpObj;
    }

    /**
     * Asks for a picture from one device channel and binds the reply into SnapshotRsp.
     * getLastCameraSnap uses the same deviceId and channelNo pair with GetLastSnapshotPicture.
     */
    @Override
    public SnapshotRsp getSnapshot(String token,int deviceId,int channelNo) throws ApiException {
        SnapshotRsp snapshotRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token",token);
        map.put("deviceId",String.valueOf(deviceId));
        map.put("channelNo",String.valueOf(channelNo));
        final String method = "http://www.carservice.example/ws/v500/SnapshotPicture";
        JSONObject jsonObject = postApi(method,map);
        Gson gsonHelper = new Gson();
        snapshotRsp = gsonHelper.fromJson(jsonObject.toString(), SnapshotRsp.class);
        return snapshotRsp;
    }

    /**
     * Sends twenty switches, each as "true" or "false" text. Many keys differ from the argument
     * names: insurance becomes autoInsurance, annualExamination yearlyInspection, deviceOn acc,
     * stolenAlarm remove, shockAlarm impact, deviceFailure fault, overheatAlarm waterTemp,
     * pullAlarm tow, guardAlarm defense, speedAlarm overSpeed, accelerateAlarm speedUp,
     * deaccelerateAlarm speedDown, cornerAlarm speedRound and sosHelpAlarm sos.
     */
    @Override
    public ApiResponse setPushSwitches(String token, boolean system, boolean maintain, boolean insurance
            , boolean annualExamination,boolean deviceOn,boolean stolenAlarm,boolean rolloverAlarm
            , boolean shockAlarm,boolean deviceFailure,boolean lowVoltageAlarm,boolean overheatAlarm
            , boolean pullAlarm,boolean guardAlarm,boolean speedAlarm,boolean accelerateAlarm
            , boolean deaccelerateAlarm,boolean cornerAlarm,boolean healthAlarm,boolean sosHelpAlarm
            , boolean lifeAlarm) throws ApiException {
        ApiResponse apiResponse;
        Map<String, String> map = new Hashtable<>();
        map.put("token",token);
        map.put("system",String.valueOf(system));
        map.put("maintain",String.valueOf(maintain));
        map.put("autoInsurance",String.valueOf(insurance));
        map.put("yearlyInspection",String.valueOf(annualExamination));
        map.put("acc",String.valueOf(deviceOn));
        map.put("remove",String.valueOf(stolenAlarm));
        map.put("rollover",String.valueOf(rolloverAlarm));
        map.put("impact",String.valueOf(shockAlarm));
        map.put("fault",String.valueOf(deviceFailure));
        map.put("lowVoltage",String.valueOf(lowVoltageAlarm));
        map.put("waterTemp",String.valueOf(overheatAlarm));
        map.put("tow",String.valueOf(pullAlarm));
        map.put("defense",String.valueOf(guardAlarm));
        map.put("overSpeed",String.valueOf(speedAlarm));
        map.put("speedUp",String.valueOf(accelerateAlarm));
        map.put("speedDown",String.valueOf(deaccelerateAlarm));
        map.put("speedRound",String.valueOf(cornerAlarm));
        map.put("health",String.valueOf(healthAlarm));
        map.put("sos",String.valueOf(sosHelpAlarm));
        map.put("life",String.valueOf(lifeAlarm));
        final String method = "http://www.carservice.example/ws/v500/SetPushConfig";
        JSONObject jsonObject = postApi(method,map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Reads the goods types under parentId into GoodsBrand objects, filling id, name and icon_url
     * and skipping elements that are not objects.
     */
    @Override
    public List<GoodsBrand> getGoodsCategories(int parentId,String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("parentId", StringUtils.intToString(parentId));
        final String method = "http://www.carservice.example/ws/v200/shopping/GetGoodTypes";
        JSONObject rsp = postApi(method, map);
        JSONObject jsonObject = null;
        GoodsBrand goodsBrand = null;
        JSONArray joArray = JsonHelper.optJsonArray(rsp,"lists");
        List<GoodsBrand> res = new ArrayList<>();
        if (joArray != null) {
            for(int i=0;i<joArray.length();i++) {
                jsonObject = JsonHelper.optJsonObjectAt(joArray,i);
                if(jsonObject != null) {
                    goodsBrand = new GoodsBrand();
                    goodsBrand.setId(JsonHelper.optInt(jsonObject,"id"));
                    goodsBrand.setName(JsonHelper.optString(jsonObject,"name"));
                    goodsBrand.setIcon_url(JsonHelper.optString(jsonObject,"icon_url"));
                    res.add(goodsBrand);
                }
            }
        }
        return res;
    }

    /**
     * Fetches one page of alarms of a numeric type; date is sent only when TextUtils finds it
     * non-empty.
     */
    @Override
    public List<SpeedBehavior> getSpeedBehaviors(String date,int type,int offId,int pageSize,String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        if (!TextUtils.isEmpty(date)) {
            map.put("date", date);
        }
        map.put("type", String.valueOf(type));
        map.put("offId", String.valueOf(offId));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v500/GetAlarmsByType";
        JSONObject jsonObject = postApi(method,map);
        List<SpeedBehavior> speedBehaviors = new ArrayList<>();
        Gson gsonHelper = new Gson();
        JSONArray jsonArray = JsonHelper.optJsonArray(jsonObject, "lists");
        // Each element of lists is turned back into text and bound by Gson into a SpeedBehavior
        // one at a time. The anonymous TypeToken supplies SpeedBehavior as the target type, so the
        // result follows the array order.
        for(int i=0; i<jsonArray.length(); i++) {
            JSONObject jo = JsonHelper.optJsonObjectAt(jsonArray,i);
            speedBehaviors.add(gsonHelper.fromJson(jo.toString(), new TypeToken<SpeedBehavior>(){}.getType()));
        }

        return speedBehaviors;
    }

    /**
     * Books a time and content, sent as bookAt and content, and returns msg. getSubscribes reads
     * entries back under the same two keys.
     */
    @Override
    public String book(String token,String time, String content) throws ApiException {
        Map<String,String> map = new Hashtable<String,String>();
        map.put("token",token);
        map.put("bookAt",time);
        map.put("content",content);
        final String method = "http://www.carservice.example/ws/v200/book";
        JSONObject jsonObject = postApi(method,map);
        return JsonHelper.optString(jsonObject,"msg");
    }

    /**
     * Reads the device's imei, SIM number, setup_by, device_password and serial_number, all as
     * strings. setSleep and modifyMileage each send a serial number under serialNumber.
     */
    @Override
    public DeviceInfo getDeviceInfo(String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/DeviceInfo";
        JSONObject jsonObject = postApi(method, map);
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setImei(JsonHelper.optString(jsonObject,"imei"));
        deviceInfo.setSimNum(JsonHelper.optString(jsonObject,"sim_num"));
        deviceInfo.setSetupBy(JsonHelper.optString(jsonObject,"setup_by"));
        deviceInfo.setDevPwd(JsonHelper.optString(jsonObject,"device_password"));
        deviceInfo.setSerial_number(JsonHelper.optString(jsonObject,"serial_number"));
        return deviceInfo;
    }

    /**
     * Sends mins and serialNumber and returns the reply's status field as text rather than msg.
     * postApi has already accepted the reply, either through its status or through its code.
     */
    @Override
    public String setSleep(String token,int min, String serialNum) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("mins", String.valueOf(min));
        map.put("serialNumber",serialNum);
        final String method = "http://www.carservice.example/ws/v200/Sleep";
        JSONObject rsp = postApi(method, map);
        return JsonHelper.optString(rsp, "status");
    }

    /**
     * Fetches one page of messages of a type: num goes out as length and begin as off. The reply's
     * state key is stored as the message status, sent_at is read as an int, and lat and lon are
     * read as floats.
     */
    @Override
    public List<RccMessage> getMessages(int num, int begin, int msgType,String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("type",String.valueOf(msgType));
        map.put("length",String.valueOf(num));
        map.put("off",String.valueOf(begin));
        final String method = "http://www.carservice.example/ws/v200/Messages";
        JSONObject rsp = postApi(method, map);
        JSONObject jo = null;
        RccMessage rccMessage = null;
        JSONArray ja = JsonHelper.optJsonArray(rsp,"msgList");
        List<RccMessage> res = new ArrayList<>();
        if (ja != null) {
            for(int i=0;i<ja.length();i++) {
                jo = JsonHelper.optJsonObjectAt(ja, i);
                if(jo != null) {
                    rccMessage = new RccMessage();
                    rccMessage.setContent(JsonHelper.optString(jo,"content"));
                    rccMessage.setSentAt(JsonHelper.optInt(jo,"sent_at"));
                    rccMessage.setSignature(JsonHelper.optString(jo,"signature"));
                    rccMessage.setTitle(JsonHelper.optString(jo,"title"));
                    rccMessage.setType(JsonHelper.optInt(jo,"type"));
                    rccMessage.setStatus(JsonHelper.optInt(jo,"state"));
                    rccMessage.setLat(JsonHelper.optFloat(jo,"lat"));
                    rccMessage.setLon(JsonHelper.optFloat(jo,"lon"));
                    res.add(rccMessage);
                }
            }
        }
        return res;
    }

    /**
     * Returns the health value from the point key, boxed into an Integer.
     */
    @Override
    public Integer getHealthy(String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/Healthy";
        JSONObject rsp = postApi(method, map);
        return JsonHelper.optInt(rsp, "point");
    }

    /**
     * Month version of getDrivingBehaviorReportDay: it reads the same keys with the same mix of
     * optFloat and getInt.
     */
    @Override
    public UBIDataReport getDrivingBehaviorReportMonth(int date,String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("date", String.valueOf(date));
        final String method = "http://www.carservice.example/ws/v200/GetDrivingBehaviorReportMonth";
        JSONObject rsp = postApi(method, map);
        UBIDataReport ubiDataReport = new UBIDataReport();
        // As in the day report, the first missing getInt key ends the copying and the report is
        // returned with the remaining fields left at their defaults.
        try {
            ubiDataReport.setDistance(JsonHelper.optFloat(rsp,"distance"));
            ubiDataReport.setTake_time(rsp.getInt("take_time"));
            ubiDataReport.setSpeed(JsonHelper.optFloat(rsp,"speed"));
            ubiDataReport.setSpeed_deduction(rsp.getInt("speed_deduction"));
            ubiDataReport.setOverspeed_times(rsp.getInt("overspeed_times"));
            ubiDataReport.setOverspeed_deduction(rsp.getInt("overspeed_deduction"));
            ubiDataReport.setSpeed_up_times(rsp.getInt("speed_up_times"));
            ubiDataReport.setSpeed_up_deduction(rsp.getInt("speed_up_deduction"));
            ubiDataReport.setSpeed_down_times(rsp.getInt("speed_down_times"));
            ubiDataReport.setSpeed_down_deduction(rsp.getInt("speed_down_deduction"));
            ubiDataReport.setSpeed_round_times(rsp.getInt("speed_round_times"));
            ubiDataReport.setSpeed_round_deduction(rsp.getInt("speed_round_deduction"));
            ubiDataReport.setSpeed_max(JsonHelper.optFloat(rsp,"speed_max"));
            ubiDataReport.setSpeed_max_deduction(rsp.getInt("speed_max_deduction"));
            ubiDataReport.setTotal_points(rsp.getInt("total_points"));
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return ubiDataReport;
    }

    /**
     * Unbinds a phone by mobileId through SecurityMobileUnbind and returns the bound ApiResponse.
     */
    @Override
    public ApiResponse unbindBluetoothKeyMobile(String token, String mobileId) throws ApiException {
        ApiResponse apiResponse;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("mobileId", mobileId);
        final String method = "http://www.carservice.example/ws/v500/SecurityMobileUnbind";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Copies the OBD snapshot field by field. Most readings are floats; user_id,
     * light_error_mileage, cur_mileage, error_num and the acceleration, brake and urgent-brake
     * counts are ints; date_idle is a long and error_code a string.
     */
    @Override
    public CarObd getObdInfo(String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/ObdInfo";
        JSONObject rsp = postApi(method, map);
        CarObd carObd = new CarObd();
        carObd.setUserId(JsonHelper.optInt(rsp,"user_id"));
        carObd.setEngineLoad(JsonHelper.optFloat(rsp,"engine_load"));
        carObd.setEngineWaterTemperature(JsonHelper.optFloat(rsp,"engine_water_temperature"));
        carObd.setShortRevision(JsonHelper.optFloat(rsp,"short_revision"));
        carObd.setLongRevision(JsonHelper.optFloat(rsp,"long_revision"));
        carObd.setIntakeManifoldPressure(JsonHelper.optFloat(rsp,"intake_manifold_pressure"));
        carObd.setEngineRevs(JsonHelper.optFloat(rsp,"engine_revs"));
        carObd.setSpeed(JsonHelper.optFloat(rsp,"speed"));
        carObd.setFireAngle(JsonHelper.optFloat(rsp,"fire_angle"));
        carObd.setAirTemperature(JsonHelper.optFloat(rsp,"air_temperature"));
        carObd.setAirTraffic(JsonHelper.optFloat(rsp,"air_traffic"));
        carObd.setThrottleValveLocation(JsonHelper.optFloat(rsp,"throttle_valve_location"));
        carObd.setLightErrorMileage(JsonHelper.optInt(rsp,"light_error_mileage"));
        carObd.setBurnsInput(JsonHelper.optFloat(rsp,"burns_input"));
        carObd.setAtmosphericPressure(JsonHelper.optFloat(rsp,"atmospheric_pressure"));
        carObd.setControlModelVoltage(JsonHelper.optFloat(rsp,"control_model_voltage"));
        carObd.setMomentOil(JsonHelper.optFloat(rsp,"moment_oil"));
        carObd.setHorsepower(JsonHelper.optFloat(rsp,"horsepower"));
        carObd.setCurMileage(JsonHelper.optInt(rsp,"cur_mileage"));
        carObd.setAverageOil(JsonHelper.optFloat(rsp,"average_oil"));
        carObd.setBatteryVoltage(JsonHelper.optFloat(rsp,"battery_voltage"));
        carObd.setErrorNum(JsonHelper.optInt(rsp,"error_num"));
        carObd.setErrorCode(JsonHelper.optString(rsp,"error_code"));
        carObd.setMaxSpeed(JsonHelper.optFloat(rsp,"max_speed"));
        carObd.setAverageSpeed(JsonHelper.optFloat(rsp,"average_speed"));
        carObd.setUrgentAccNum(JsonHelper.optInt(rsp,"urgent_acc_num"));
        carObd.setUrgentBrakeNum(JsonHelper.optInt(rsp,"urgent_brake_num"));
        carObd.setDateIdle(JsonHelper.optLong(rsp,"date_idle"));
        carObd.setBrakeNum(JsonHelper.optInt(rsp,"brake_num"));
        carObd.setTirePressure(JsonHelper.optFloat(rsp,"tire_pressure"));
        carObd.setOil(JsonHelper.optFloat(rsp,"oil"));
        carObd.setTotalOil(JsonHelper.optFloat(rsp,"total_oil"));
        carObd.setCountOil(JsonHelper.optFloat(rsp,"count_oil"));
        return carObd;
    }
    /**
     * Sends CloudKeyDoorOpen with the encoded password and puts the uuid argument under mobileId,
     * the key that findCar and carLock also use.
     */
    @Override
    public ApiResponse openCloudKeyDoor(String token, String pwd,String uuid) throws ApiException {
        ApiResponse apiResponse;
        Map<String, String> map = new Hashtable<String, String>();
        map.put("token", token);
        map.put("securityPwd", Base64Encoder.encode(StringEncoder.encode(pwd, "UTF-8")));
        map.put("mobileId", uuid);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyDoorOpen";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }
    /**
     * Deletes an NFC match by matchId, confirmed with an SMS code rather than the security
     * password.
     */
    @Override
    public ApiResponse deleteNfcMatch(String smsCode, String matchId, String token) throws ApiException {
        ApiResponse apiResponse;
        Map<String, String> map = new Hashtable<>();
        map.put("smsCode", smsCode);
        map.put("matchId", matchId);
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyNfcMatchDelete";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Binds the whole GetDeviceGps reply into DeviceGps with Gson, unlike getLastGps, which copies
     * the GpsTrack fields by hand.
     */
    @Override
    public DeviceGps getDeviceGps(String token) throws ApiException {
        DeviceGps deviceGps;
        Map<String,String> map = new Hashtable<>();
        map.put("token",token);
        final String method = "http://www.carservice.example/ws/v500/GetDeviceGps";
        JSONObject jsonObject = postApi(method,map);
        Gson gsonHelper = new Gson();
        deviceGps = gsonHelper.fromJson(jsonObject.toString(),DeviceGps.class);
        return deviceGps;
    }

    /**
     * Reads the last position from top-level keys: last_gps_info_at as an int time, x as longitude
     * and y as latitude, the same axis mapping getGpsTrack uses.
     */
    @Override
    public AutoGpsInfo getLastGps(String token) throws ApiException {
        AutoGpsInfo tmpObj;
        Map<String,String> map = new Hashtable<>();
        map.put("token",token);
        final String method = "http://www.carservice.example/ws/v500/GpsTrack";
        JSONObject jsonObject = postApi(method,map);
        tmpObj = new AutoGpsInfo();
        tmpObj.setGps_info_date(JsonHelper.optInt(jsonObject,"last_gps_info_at"));
        tmpObj.setLongitude(JsonHelper.optDouble(jsonObject,"x"));
        tmpObj.setLatitude(JsonHelper.optDouble(jsonObject,"y"));
        tmpObj.setSpeed(JsonHelper.optFloat(jsonObject,"speed"));
        tmpObj.setDirection(JsonHelper.optFloat(jsonObject,"direction"));
        return  tmpObj;
    }
    /**
     * Fetches per-day driving data for deviceId between startDate and endDate, passed exactly as
     * the caller formatted them, into DriveHistoryDayList.
     */
    @Override
    public DriveHistoryDayList getDriveHistoryByDay(String token, int deviceId, String startDate, String endDate) throws ApiException {
        DriveHistoryDayList driveHistoryDayList;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("deviceId", String.valueOf(deviceId));
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        final String method = "http://www.carservice.example/ws/v500/GetUBIByDayScope";
        JSONObject jsonObject = postApi(method,map);
        Gson gsonHelper = new Gson();
        driveHistoryDayList = gsonHelper.fromJson(jsonObject.toString(), DriveHistoryDayList.class);
        return driveHistoryDayList;
    }

    /**
     * Fetches one page of ACC-on alarms with the same paging and optional-month rule as
     * getAlarmCarShake.
     */
    @Override
    public AlarmLocationListRsp getAlarmAccOn(String token, String month, int offId, int pageSize) throws ApiException {
        AlarmLocationListRsp alarmLocationListRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        if(StringUtils.isNotEmpty(month)) {
            map.put("month", month);
        }
        map.put("offId",String.valueOf(offId));
        map.put("pageSize",String.valueOf(pageSize));
        final String method = "http://www.carservice.example/ws/v500/GetAlarmAccOnList";
        JSONObject jsonObject = postApi(method,map);
        Gson gsonHelper = new Gson();
        alarmLocationListRsp = gsonHelper.fromJson(jsonObject.toString(), AlarmLocationListRsp.class);
        return alarmLocationListRsp;
    }

    /**
     * Sends feedback content, adding email and phoneNum only when they are non-empty; content
     * itself must be non-null for the Hashtable. Nothing is returned, so success means postApi did
     * not throw.
     */
    @Override
    public void submitFeedback(String token, String content, String email, String phone) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("content",content);
        if(StringUtils.isNotEmpty(email)) {
            map.put("email",email);
        }
        if(StringUtils.isNotEmpty(phone)) {
            map.put("phoneNum", phone);
        }
        final String method = "http://www.carservice.example/ws/v200/Feedback";
        postApi(method,map);
    }
    /**
     * Fetches one page of recharge goods by pageIndex and pageSize from the v500 GetGoodsForCharge
     * endpoint into GoodsForChargeRsp. getSimCharge uses a shopping endpoint of the same name and
     * parses its reply by hand.
     */
    @Override
    public GoodsForChargeRsp getChargeGoods(String token, int pageIndex, int pageSize) throws ApiException {
        GoodsForChargeRsp goodsForChargeRsp;
        Map<String,String> map = new Hashtable<>();
        map.put("token",token);
        map.put("pageIndex",String.valueOf(pageIndex));
        map.put("pageSize",String.valueOf(pageSize));
        final String method = "http://www.carservice.example/ws/v500/GetGoodsForCharge";
        JSONObject jsonObject = postApi(method,map);
        Gson gsonHelper = new Gson();
        goodsForChargeRsp = gsonHelper.fromJson(jsonObject.toString(), GoodsForChargeRsp.class);
        return goodsForChargeRsp;
    }

    /**
     * Shares the Bluetooth key until expireDate, formatted by the caller, and confirms the share
     * with the encoded security password and SMS code. shareBluetoothKeyCancel identifies a share
     * by shareId and needs only an SMS code.
     */
    @Override
    public BluetoothKeyShareRsp shareBluetoothKey(String token, String securityPwd, String smsCode, String expireDate) throws ApiException {
        BluetoothKeyShareRsp bluetoothKeyShareRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("securityPwd", Base64Encoder.encode(StringEncoder.encode(securityPwd, "UTF-8")));
        map.put("smsCode", smsCode);
        map.put("expireDate", expireDate);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyBlueToothShare";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        bluetoothKeyShareRsp = gsonHelper.fromJson(jsonObject.toString(), BluetoothKeyShareRsp.class);
        return bluetoothKeyShareRsp;
    }

    /**
     * Returns the defense_status value from FenceStatus, boxed into an Integer.
     */
    @Override
    public Integer getFenceStatus(String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/FenceStatus";
        JSONObject rsp = postApi(method, map);
        return JsonHelper.optInt(rsp, "defense_status");
    }

    /**
     * Reads both the operator data and the recharge items for phoneNumber from one reply. The
     * lists field is always set, empty when the array is absent, and elements that are not objects
     * are skipped.
     */
    @Override
    public SimCharge getSimCharge(String token, String phoneNumber) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("phoneNumber", phoneNumber);
        final String method = "http://www.carservice.example/ws/v200/shopping/GetGoodsForCharge";
        JSONObject rsp = postApi(method, map);
        JSONObject phoneInfo = JsonHelper.optJsonObject(rsp, "phoneInfo");
        SimCharge simCharge = new SimCharge();
        // The phone info is set only when the reply holds a phoneInfo object; otherwise SimCharge
        // keeps its default for that field.
        if(phoneInfo != null) {
            SimCharge.PhoneInfoBean phoneInfoBean = new SimCharge.PhoneInfoBean();
            phoneInfoBean.setPhoneNumber(JsonHelper.optString(phoneInfo, "phoneNumber"));
            phoneInfoBean.setOperatorName(JsonHelper.optString(phoneInfo, "operatorName"));
            phoneInfoBean.setOperatorType(JsonHelper.optInt(phoneInfo, "operatorType"));
            simCharge.setPhoneInfo(phoneInfoBean);
        }
        JSONArray jsonArray = JsonHelper.optJsonArray(rsp, "lists");
        List<SimCharge.ListsBean> lists = new ArrayList<>();
        if (jsonArray != null) {
            for (int i=0; i<jsonArray.length(); i++) {
                JSONObject jo = JsonHelper.optJsonObjectAt(jsonArray, i);
                if(jo != null) {
                    SimCharge.ListsBean listsBean = new SimCharge.ListsBean();
                    listsBean.setId(JsonHelper.optInt(jo, "id"));
                    listsBean.setDescrition(JsonHelper.optString(jo, "descrition"));
                    listsBean.setImage_url(JsonHelper.optString(jo, "image_url"));
                    // price_now is read as a double and price_original as an int, matching the
                    // types the ListsBean setters take.
                    listsBean.setPrice_now(JsonHelper.optDouble(jo, "price_now"));
                    listsBean.setPrice_original(JsonHelper.optInt(jo, "price_original"));
                    listsBean.setSales_volume(JsonHelper.optInt(jo, "sales_volume"));
                    listsBean.setTitle(JsonHelper.optString(jo, "title"));
                    lists.add(listsBean);
                }
            }
        }
        simCharge.setLists(lists);
        return simCharge;
    }

    /**
     * Cancels the hide plan with this id, sent as decimal text; nothing is returned.
     */
    @Override
    public void cancelHidePlan(String token, int id) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("id", String.valueOf(id));
        final String method = "http://www.carservice.example/ws/v200/CancelHidePlan";
        postApi(method, map);
    }

    /**
     * Cancels a key share by shareId with an SMS code and binds the reply into ApiResponse.
     */
    @Override
    public ApiResponse shareBluetoothKeyCancel(String token, String shareId, String smsCode) throws ApiException {
        ApiResponse apiResponse;
        Map<String,String> map = new Hashtable<>();
        map.put("token",token);
        map.put("shareId",shareId);
        map.put("smsCode", smsCode);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyBlueToothShareCancel";
        JSONObject jsonObject = postApi(method,map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Reads a good's selectable standards: name, prompt_words, a numeric type and, when present,
     * its values array as strings.
     */
    @Override
    public List<RccGoodStandard> getGoodStandards(int goodId, String token) throws ApiException {
        List<RccGoodStandard> ret = new ArrayList<>();
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("goodId", String.valueOf(goodId));
        final String method = "http://www.carservice.example/ws/v200/shopping/GetGoodStandard";
        JSONObject rsp = postApi(method, map);
        JSONObject jo = null;
        RccGoodStandard rccGoodStandard = null;
        JSONArray ja = JsonHelper.optJsonArray(rsp,"lists");
        if (ja != null) {
            for(int i = 0;i<ja.length();i++) {
                jo = JsonHelper.optJsonObjectAt(ja,i);
                if(jo != null) {
                    rccGoodStandard = new RccGoodStandard();
                    rccGoodStandard.setName(JsonHelper.optString(jo,"name"));
                    rccGoodStandard.setPrompt_words(JsonHelper.optString(jo,"prompt_words"));
                    rccGoodStandard.setType(JsonHelper.optInt(jo,"type"));
                    JSONArray ja1 = JsonHelper.optJsonArray(jo,"values");
                    if (ja1 != null) {
                        // The values are gathered in a local list and set only after all of them
                        // are read. If getString throws for any index, the stack trace is printed,
                        // the partial list is dropped, and the standard is still added without
                        // values.
                        try {
                            List<String> value = new ArrayList<>();
                            for(int j=0;j<ja1.length();j++) {
                                value.add(ja1.getString(j));
                            }
                            rccGoodStandard.setValues(value);
                        } catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    ret.add(rccGoodStandard);
                }
            }
        }
        return ret;
    }

    /**
     * Reads the service reminder figures, all as ints: current mileage, insurance end, last
     * maintenance time and mileage, last yearly inspection, the two maintenance intervals and the
     * inspection cycle.
     */
    @Override
    public RemindResponse getReminderResponse(String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/RemindService";
        JSONObject rsp = postApi(method, map);
        RemindResponse remindResponse = new RemindResponse();
        remindResponse.setCurMileage(JsonHelper.optInt(rsp,"cur_mileage"));
        remindResponse.setInsuranceEnd(JsonHelper.optInt(rsp,"insurance_end"));
        remindResponse.setLastMaintainAt(JsonHelper.optInt(rsp,"last_maintain_at"));
        remindResponse.setLastMaintainMileage(JsonHelper.optInt(rsp,"last_maintain_mileage"));
        remindResponse.setLastYearlyInspectionAt(JsonHelper.optInt(rsp,"last_yearly_inspection_at"));
        remindResponse.setMaintainMileageInterval(JsonHelper.optInt(rsp,"maintain_mileage_interval"));
        remindResponse.setMaintainTimeInterval(JsonHelper.optInt(rsp,"maintain_time_interval"));
        remindResponse.setYearlyInspectionCycle(JsonHelper.optInt(rsp,"yearly_inspection_cycle"));
        return remindResponse;
    }

    /**
     * Fetches one page of store tip goods, from startId for length items, and turns every lists
     * element into a GoodsInfo through parseGoodsInfo, so the result has the array's length.
     */
    @Override
    public List<GoodsInfo> getStoreTipGoods(int startId, int length, String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("startId", String.valueOf(startId));
        map.put("length", String.valueOf(length));
        map.put("token", token);
        JSONObject jsonObject = postApi("http://www.carservice.example/ws/v200/shopping/StoreTipGoods", map);
        JSONArray joArray = JsonHelper.optJsonArray(jsonObject,"lists");
        List<GoodsInfo> mList = new ArrayList<>();
        if (joArray != null) {
            for(int i=0;i<joArray.length();i++){
                JSONObject jo = JsonHelper.optJsonObjectAt(joArray,i);
                mList.add(parseGoodsInfo(jo));
            }
        }
        return mList;
    }

    /**
     * Binds the CloudKeyBlueToothBoundList reply into BindBlueToothListRsp. unbindBluetooth
     * identifies one binding by blueToothMac.
     */
    @Override
    public BindBlueToothListRsp getBoundBluetoothList(String token) throws ApiException {
        BindBlueToothListRsp bindBlueToothListRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        JSONObject jsonObject = postApi("http://www.carservice.example/ws/v500/CloudKeyBlueToothBoundList", map);
        Gson gsonHelper = new Gson();
        bindBlueToothListRsp = gsonHelper.fromJson(jsonObject.toString(), BindBlueToothListRsp.class);
        return bindBlueToothListRsp;
    }

    /**
     * Reads back the push_config long that setPushConfig sends, logging the whole reply first. It
     * uses a HashMap, as setPushConfig does.
     */
    @Override
    public long getPushConfig(String token) throws ApiException {
        Map<String, String> map = new HashMap<>();
        map.put("token",token);
        JSONObject jsonObject = postApi("http://www.carservice.example/ws/v200/getPushConfig", map);
        Log.i("OM_DBG", "jsonObject =" + jsonObject);
        return JsonHelper.optLong(jsonObject, "push_config");
    }

    /**
     * Reads the last snapshot for a device channel from GetLastSnapshotPicture into
     * LastCameraSnapRsp.
     */
    @Override
    public LastCameraSnapRsp getLastCameraSnap(String token, int deviceId, int channelNo) throws ApiException {
        LastCameraSnapRsp lastCameraSnapRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("deviceId", String.valueOf(deviceId));
        map.put("channelNo", String.valueOf(channelNo));
        final String method = "http://www.carservice.example/ws/v500/GetLastSnapshotPicture";
        JSONObject jsonObject =postApi(method, map);
        Gson gsonHelper = new Gson();
        lastCameraSnapRsp = gsonHelper.fromJson(jsonObject.toString(), LastCameraSnapRsp.class);
        return lastCameraSnapRsp;
    }

    /**
     * Writes the three snapshot switches as "true" or "false" and the two thresholds as decimal
     * text. getDeviceSetting reads these back, together with the defense fields that this call
     * does not send.
     */
    @Override
    public ApiResponse setDeviceSetting(String token, int deviceId,boolean accOnSnapshot, boolean accOffSnapshot
            , boolean shakeSnapshot,int impactThreshold,int shakeThreshold) throws ApiException {
        ApiResponse apiResponse;
        Map<String, String> map = new Hashtable<>();
        map.put("token",token);
        map.put("deviceId",String.valueOf(deviceId));
        map.put("accOnSnapshot",String.valueOf(accOnSnapshot));
        map.put("accOffSnapshot",String.valueOf(accOffSnapshot));
        map.put("shakeSnapshot",String.valueOf(shakeSnapshot));
        map.put("impactThreshold",String.valueOf(impactThreshold));
        map.put("shakeThreshold",String.valueOf(shakeThreshold));
        final String method = "http://www.carservice.example/ws/v500/SetDeviceSetting";
        JSONObject jsonObject = postApi(method,map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Binds GetAllInsuranceType into AllInsuranceTypeRsp; getInsurances takes a single
     * insuranceType string.
     */
    @Override
    public AllInsuranceTypeRsp getInsuranceTypes(String token) throws ApiException {
        AllInsuranceTypeRsp allInsuranceTypeRsp;
        Map<String,String> map = new Hashtable<>();
        map.put("token",token);
        final String method = "http://www.carservice.example/ws/v500/GetAllInsuranceType";
        JSONObject jsonObject = postApi(method,map);
        Gson gsonHelper = new Gson();
        allInsuranceTypeRsp = gsonHelper.fromJson(jsonObject.toString(), AllInsuranceTypeRsp.class);
        return allInsuranceTypeRsp;
    }

    /**
     * Reads the receiver addresses, with id, postcode and status as ints, skipping elements that
     * are not objects. updateAddress and deleteAddress send an id under the same key.
     */
    @Override
    public List<RccReceiverAddr> getReceiverAddresses(String token) throws ApiException {
        List<RccReceiverAddr> res = new ArrayList<RccReceiverAddr>();
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/shopping/GetReceiverList";
        JSONObject rsp = postApi(method, map);
        JSONObject jo = null;
        RccReceiverAddr mAddr;
        JSONArray ja = JsonHelper.optJsonArray(rsp,"lists");
        if(ja != null) {
            for(int i=0;i<ja.length();i++) {
                jo = JsonHelper.optJsonObjectAt(ja, i);
                if(jo != null) {
                    mAddr = new RccReceiverAddr();
                    mAddr.setAddress(JsonHelper.optString(jo,"address"));
                    mAddr.setName(JsonHelper.optString(jo,"name"));
                    mAddr.setPhone(JsonHelper.optString(jo,"phone"));
                    mAddr.setId(JsonHelper.optInt(jo,"id"));
                    mAddr.setPostcode(JsonHelper.optInt(jo,"postcode"));
                    mAddr.setStatus(JsonHelper.optInt(jo,"status"));
                    res.add(mAddr);
                }
            }
        }
        return res;
    }

    /**
     * Reads one NFC match by matchId through CloudKeyNfcMatchItem into NFCMatchResultRsp.
     */
    @Override
    public NFCMatchResultRsp getNfcMatchResult(String matchId, String token) throws ApiException {
        NFCMatchResultRsp nfcMatchResultRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("matchId", matchId);
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyNfcMatchItem";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        nfcMatchResultRsp = gsonHelper.fromJson(jsonObject.toString(), NFCMatchResultRsp.class);
        return nfcMatchResultRsp;
    }

    /**
     * Builds one entry per province, each holding the cities from its citys array with the engine,
     * classa and regist flags, their int counterparts engineno, classno and registno, and a URL.
     */
    @Override
    public List<Cities> getCities() throws ApiException {
        Map<String, String> map = new Hashtable<>();
        final String method = "http://www.carservice.example/ws/v200/TrafficViolationCities";
        JSONObject jsonObject = postApi(method,map);
        List<Cities> citiesList = new ArrayList<>();
        JSONArray joArray = JsonHelper.optJsonArray(jsonObject,"list");
        if (joArray != null) {
            for (int i=0; i<joArray.length(); i++) {
                JSONObject jo = JsonHelper.optJsonObjectAt(joArray, i);
                // The Cities object is created before the null check and added regardless, so an
                // element that is not an object still yields an entry with no province and no
                // cities. This keeps the result the same length as the list array.
                Cities cities = new Cities();
                if(jo != null) {
                    cities.setProvinces(JsonHelper.optString(jo, "province"));
                    JSONArray friendsArray = JsonHelper.optJsonArray(jo, "citys");
                    if (friendsArray != null) {
                        for (int p = 0; p < friendsArray.length(); p++) {
                            JSONObject friendsJo = JsonHelper.optJsonObjectAt(friendsArray, p);
                            CityVehicleInfo city = new CityVehicleInfo();
                            city.setCity_name(JsonHelper.optString(friendsJo, "city_name"));
                            city.setEngine(JsonHelper.optBoolean(friendsJo, "engine"));
                            city.setEngineno(JsonHelper.optInt(friendsJo, "engineno"));
                            city.setClassa(JsonHelper.optBoolean(friendsJo, "classa"));
                            city.setClassno(JsonHelper.optInt(friendsJo, "classno"));
                            city.setRegist(JsonHelper.optBoolean(friendsJo, "regist"));
                            city.setRegistno(JsonHelper.optInt(friendsJo, "registno"));
                            city.setUrl(JsonHelper.optString(friendsJo, "url"));
                            cities.getCity().add(city);
                        }
                    }
                }
                citiesList.add(cities);
            }
        }
        return citiesList;
    }

    /**
     * Locks the car through CloudKeyCarLock with only the token and mobileId; carUnlock also
     * requires the encoded security password.
     */
    @Override
    public ApiResponse carLock(String token, String mobileId) throws ApiException {
        ApiResponse apiResponse;
        Map<String,String> map = new Hashtable<>();
        map.put("token",token);
        map.put("mobileId",mobileId);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyCarLock";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Month version of getDriveHistoryByDay: it sends startMonth and endMonth as given and binds
     * the reply into DriveHistoryMonthList.
     */
    @Override
    public DriveHistoryMonthList getDriveHistoryByMonth(String token, int deviceId, String startMonth, String endMonth) throws ApiException {
        DriveHistoryMonthList driveHistoryMonthList;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("deviceId", String.valueOf(deviceId));
        map.put("startMonth", startMonth);
        map.put("endMonth", endMonth);
        final String method = "http://www.carservice.example/ws/v500/GetUBIByMonthScope";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        driveHistoryMonthList = gsonHelper.fromJson(jsonObject.toString(), DriveHistoryMonthList.class);
        return driveHistoryMonthList;
    }

    /**
     * Reads the Bluetooth key distance settings into KeyDistanceSettingRsp. setAutoDistance writes
     * an autoDistance for one mobileId through CloudKeyBlueToothSet.
     */
    @Override
    public KeyDistanceSettingRsp getKeyDistanceSetting(String token) throws ApiException {
        KeyDistanceSettingRsp keyDistanceSettingRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyBlueToothSettingInfo";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        keyDistanceSettingRsp = gsonHelper.fromJson(jsonObject.toString(), KeyDistanceSettingRsp.class);
        return keyDistanceSettingRsp;
    }

    /**
     * Sends the current mileage, which the caller supplies as text, for the device serialNumber
     * and returns msg.
     */
    @Override
    public String modifyMileage(String token, String serialNumber, String mileage) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("serialNumber", serialNumber);
        map.put("currentMileage", mileage);

        final String method = "http://www.carservice.example/ws/v200/ModifyMileage";
        JSONObject rsp = postApi(method,map);
        return JsonHelper.optString(rsp, "msg");
    }

    /**
     * Sends a destination lat and lon as strings, without reformatting them, and returns msg.
     */
    @Override
    public String startNav(String lat, String lon, String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("lat", lat);
        map.put("lon", lon);

        final String method = "http://www.carservice.example/ws/v200/StartNav";
        JSONObject rsp = postApi(method,map);
        return JsonHelper.optString(rsp, "msg");
    }

    /**
     * Fetches one page of drive history for deviceId by offId and pageSize; time is sent as
     * aimTime only when it is non-empty.
     */
    @Override
    public DriveHistoryListRsp getDriveHistoryList(String token, String time, int deviceId, int offId, int pageSize) throws ApiException {
        DriveHistoryListRsp driveHistoryListRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("deviceId",String.valueOf(deviceId));
        map.put("offId",String.valueOf(offId));
        if(!TextUtils.isEmpty(time)) {
            map.put("aimTime",time);
        }
        map.put("pageSize",String.valueOf(pageSize));
        final String method = "http://www.carservice.example/ws/v500/GetDriveHistory";
        JSONObject jsonObject = postApi(method,map);
        Gson gsonHelper = new Gson();
        driveHistoryListRsp = gsonHelper.fromJson(jsonObject.toString(), DriveHistoryListRsp.class);
        return driveHistoryListRsp;
    }

    /**
     * Unlocks the car through CloudKeyCarUnlock with the encoded password and mobileId.
     */
    @Override
    public ApiResponse carUnlock(String token, String pwd, String mobileId) throws ApiException {
        ApiResponse apiResponse;
        Map<String,String> map = new Hashtable<>();
        map.put("token", token);
        map.put("securityPwd", Base64Encoder.encode(StringEncoder.encode(pwd, "UTF-8")));
        map.put("mobileId", mobileId);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyCarUnlock";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }
    /**
     * Lists the policies of the given type, sent under insuranceType, into InsurancesRsp.
     */
    @Override
    public InsurancesRsp getInsurances(String token, String type) throws ApiException {
        InsurancesRsp insurancesRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("insuranceType", type);
        final String method = "http://www.carservice.example/ws/v500/GetInsurancesByType";
        JSONObject jsonObject = postApi(method,map);
        Gson gsonHelper = new Gson();
        insurancesRsp = gsonHelper.fromJson(jsonObject.toString(), InsurancesRsp.class);
        return insurancesRsp;
    }

    /**
     * Reads the v500 push configuration into PushConfigRsp; setPushSwitches writes it through the
     * v500 SetPushConfig endpoint.
     */
    @Override
    public PushConfigRsp getNewPushConfig(String token) throws ApiException {
        PushConfigRsp settingRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token",token);
        final String method = "http://www.carservice.example/ws/v500/GetPushConfig";
        JSONObject jsonObject =postApi(method,map);
        Gson gsonHelper = new Gson();
        settingRsp = gsonHelper.fromJson(jsonObject.toString(), PushConfigRsp.class);
        return settingRsp;
    }

    /**
     * Adds a receiver address with the same keys as updateAddress except id, sending status and
     * postcode as decimal text, and returns msg.
     */
    @Override
    public String addAddress(String name, String addr, String phone, int status,int postcode, String token) throws ApiException {
        Map<String, String> map = new Hashtable<String, String>();
        map.put("token",token);
        map.put("name",name);
        map.put("address",addr);
        map.put("phone", phone);
        map.put("status", String.valueOf(status));
        map.put("postcode",String.valueOf(postcode));
        final String method = "http://www.carservice.example/ws/v200/shopping/AddReceiverInfo";
        JSONObject rsp = postApi(method,map);
        return JsonHelper.optString(rsp, "msg");
    }

    /**
     * Reads the store's name, address, service and help phone numbers, a note, and the image from
     * app_screen_url.
     */
    @Override
    public CarServiceStore getCarServiceStore(String token) throws ApiException {
        CarServiceStore carServiceStore = new CarServiceStore();
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/StoreInfo";
        JSONObject rsp = postApi(method, map);
        carServiceStore.setName(JsonHelper.optString(rsp,"name"));
        carServiceStore.setAddr(JsonHelper.optString(rsp,"addr"));
        carServiceStore.setTelService(JsonHelper.optString(rsp,"tel_service"));
        carServiceStore.setTelHelp(JsonHelper.optString(rsp,"tel_help"));
        carServiceStore.setNote(JsonHelper.optString(rsp,"note"));
        carServiceStore.setImgurl(JsonHelper.optString(rsp,"app_screen_url"));
        return carServiceStore;
    }

    /**
     * Lists the per-tire readings from list: place and status as ints, pressure and temperature as
     * floats, and the sensor id and update_date as text. changeSensor and changeTirePlace take the
     * same sensor and place pair.
     */
    @Override
    public List<TirePressData> getTirePressures(String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/GetTireInfos";
        JSONObject jsonObject = postApi(method, map);
        TirePressData tirePressData;
        List<TirePressData> mList = new ArrayList<>();
        JSONArray jsonArray = JsonHelper.optJsonArray(jsonObject, "list");
        if(jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectTmp = JsonHelper.optJsonObjectAt(jsonArray, i);
                if (jsonObjectTmp != null) {
                    tirePressData = new TirePressData();
                    tirePressData.setPlace(JsonHelper.optInt(jsonObjectTmp, "place"));
                    tirePressData.setPressure(JsonHelper.optFloat(jsonObjectTmp, "pressure"));
                    tirePressData.setSenor(JsonHelper.optString(jsonObjectTmp, "sensor"));
                    tirePressData.setStatus(JsonHelper.optInt(jsonObjectTmp, "status"));
                    tirePressData.setUpdate_date(JsonHelper.optString(jsonObjectTmp, "update_date"));
                    tirePressData.setTemperature(JsonHelper.optFloat(jsonObjectTmp, "temperature"));
                    mList.add(tirePressData);
                }
            }
        }
        return mList;
    }

    /**
     * Reports the result of a Bluetooth binding: both MAC addresses, a mark name, a numeric
     * status, the mobileId and privateKey. All of them must be non-null for the Hashtable.
     */
    @Override
    public ApiResponse submitBindResult(String token, String blueToothMac, String markName, int status, String mobileId, String deviceBlueToothMac, String privateKey) throws ApiException {
        ApiResponse apiResponse;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("blueToothMac", blueToothMac);
        map.put("markName", markName);
        map.put("status", String.valueOf(status));
        map.put("mobileId", mobileId);
        map.put("deviceBlueToothMac", deviceBlueToothMac);
        map.put("privateKey", privateKey);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyBlueToothBindResult";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Calls GetSmsCode with only the token and returns the reply bound into ApiResponse.
     */
    @Override
    public ApiResponse getSmsCode(String token) throws ApiException {
        ApiResponse apiResponse;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v500/GetSmsCode";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Reads the NFC match list into NFCMatchListRsp; its entries are what setNfcMark,
     * getNfcMatchResult and deleteNfcMatch address by matchId.
     */
    @Override
    public NFCMatchListRsp getNfcMatchList(String token) throws ApiException {
        NFCMatchListRsp nfcMatchListRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyNfcMatchList";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        nfcMatchListRsp = gsonHelper.fromJson(jsonObject.toString(), NFCMatchListRsp.class);
        return nfcMatchListRsp;
    }

    /**
     * Reads the active key shares into BluetoothKeyShareList. shareBluetoothKey creates shares and
     * shareBluetoothKeyCancel removes them by shareId.
     */
    @Override
    public BluetoothKeyShareList getSharedBluetoothKeys(String token) throws ApiException {
        BluetoothKeyShareList sharedRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyBlueToothShareList";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        sharedRsp = gsonHelper.fromJson(jsonObject.toString(), BluetoothKeyShareList.class);
        return sharedRsp;
    }
    /**
     * Binds the GetUserInfo reply into UserInfoRsp, sending only the token.
     */
    @Override
    public UserInfoRsp getUserInfo(String token) throws ApiException {
        UserInfoRsp userInfoRsp;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v500/GetUserInfo";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        userInfoRsp = gsonHelper.fromJson(jsonObject.toString(), UserInfoRsp.class);
        return userInfoRsp;
    }

    /**
     * Unbinds the Bluetooth key with this blueToothMac, confirmed by an SMS code, and returns the
     * bound ApiResponse.
     */
    @Override
    public ApiResponse unbindBluetooth(String token, String blueToothMac, String smsCode) throws ApiException {
        ApiResponse apiResponse;
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("blueToothMac", blueToothMac);
        map.put("smsCode", smsCode);
        final String method = "http://www.carservice.example/ws/v500/CloudKeyBlueToothUnbind";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }

    /**
     * Sends phoneNum to CallInsurancePhone and returns nothing, so success means postApi did not
     * throw.
     */
    @Override
    public void insuranceCall(String phoneNum, String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        map.put("phoneNum", phoneNum);
        final String method = "http://www.carservice.example/ws/v200/CallInsurancePhone";
        postApi(method, map);
    }

    /**
     * Sends a sensor id and place, as decimal text, to ChangeTirePlace and returns msg. The keys
     * are the same as in changeSensor.
     */
    @Override
    public String changeTirePlace(String sensor, int place, String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("sensor", sensor);
        map.put("place", String.valueOf(place));
        map.put("token", token);

        final String method = "http://www.carservice.example/ws/v200/ChangeTirePlace";
        JSONObject rsp = postApi(method, map);

        return JsonHelper.optString(rsp, "msg");
    }

    /**
     * Reads the car's brand series, licence, car color, motor and body numbers and output as
     * strings, and license_at as an int.
     */
    @Override
    public CarInfo getCarInfo(String token) throws ApiException {
        Map<String, String> map = new Hashtable<>();
        map.put("token", token);
        final String method = "http://www.carservice.example/ws/v200/CarInfo";
        JSONObject jsonObject = postApi(method, map);
        CarInfo mTmpObj = new CarInfo();
        mTmpObj.setBrandSeries(JsonHelper.optString(jsonObject,"brand_series"));
        mTmpObj.setLicense(JsonHelper.optString(jsonObject,"license"));
        mTmpObj.setLicenseAt(JsonHelper.optInt(jsonObject,"license_at"));
        mTmpObj.setCarColor(JsonHelper.optString(jsonObject,"car_color"));
        mTmpObj.setMotorNum(JsonHelper.optString(jsonObject,"motor_num"));
        mTmpObj.setCarBodyNum(JsonHelper.optString(jsonObject,"car_body_num"));
        mTmpObj.setCarOutput(JsonHelper.optString(jsonObject,"car_output"));
        return mTmpObj;
    }

    /**
     * Sets the automatic distance for one mobileId, sent as decimal text, and returns the bound
     * ApiResponse. getKeyDistanceSetting reads the settings back.
     */
    @Override
    public ApiResponse setAutoDistance(String token, String mobileId,int autoDistance) throws ApiException {
        ApiResponse apiResponse;
        Map<String, String> map = new Hashtable<String, String>();
        map.put("token", token);
        map.put("mobileId", mobileId);
        map.put("autoDistance", String.valueOf(autoDistance));

        final String method = "http://www.carservice.example/ws/v500/CloudKeyBlueToothSet";
        JSONObject jsonObject = postApi(method, map);
        Gson gsonHelper = new Gson();
        apiResponse = gsonHelper.fromJson(jsonObject.toString(), ApiResponse.class);
        return apiResponse;
    }
}
