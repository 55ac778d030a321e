/*
 * Wraps a car-service HTTP API. Each public method builds a map of string parameters and sends it
 * through the private urlGet helper. It then copies named fields from the returned JSON object
 * into plain result objects or lists. urlGet is the single point every request passes through: it
 * turns IOException and JSONException into shared ApiException constants, and it rejects any
 * response whose parsed status is not 1, except for the Baidu weather endpoint. The methods keep
 * no instance state between calls; most take a token parameter, and login, adminLogin and
 * modifyPwd are the calls whose responses carry a token field.
 */
package com.lordavo.rccsec.api.impl;

import android.util.Log;

import com.lordavo.http.HttpUtil;
import com.lordavo.log.Logger;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.ApiParser;
import com.lordavo.rccsec.api.IApiService;
import com.lordavo.rccsec.api.JsonParser;
import com.lordavo.rccsec.pojo.AutoGpsInfo;
import com.lordavo.rccsec.pojo.BaiduWeatherData;
import com.lordavo.rccsec.pojo.BaiduWeatherList;
import com.lordavo.rccsec.pojo.CarBrand;
import com.lordavo.rccsec.pojo.CarInfo;
import com.lordavo.rccsec.pojo.CarObd;
import com.lordavo.rccsec.pojo.CarSeries;
import com.lordavo.rccsec.pojo.CarServiceStore;
import com.lordavo.rccsec.pojo.CarStatus;
import com.lordavo.rccsec.pojo.CarSubSeries;
import com.lordavo.rccsec.pojo.CarUserInfo;
import com.lordavo.rccsec.pojo.Cities;
import com.lordavo.rccsec.pojo.DaysWthDetails;
import com.lordavo.rccsec.pojo.DeviceInfo;
import com.lordavo.rccsec.pojo.Drives;
import com.lordavo.rccsec.pojo.ErrInfo;
import com.lordavo.rccsec.pojo.ErrorCode;
import com.lordavo.rccsec.pojo.HealthState;
import com.lordavo.rccsec.pojo.InspectionState;
import com.lordavo.rccsec.pojo.InsuranceState;
import com.lordavo.rccsec.pojo.LastDaysWeather;
import com.lordavo.rccsec.pojo.LoginResponse;
import com.lordavo.rccsec.pojo.MaintainCycle;
import com.lordavo.rccsec.pojo.MaintainState;
import com.lordavo.rccsec.pojo.NewsBody;
import com.lordavo.rccsec.pojo.NewsDetails;
import com.lordavo.rccsec.pojo.NewsList;
import com.lordavo.rccsec.pojo.NewsTop;
import com.lordavo.rccsec.pojo.NewsType;
import com.lordavo.rccsec.pojo.RccMessage;
import com.lordavo.rccsec.pojo.RemindInfo;
import com.lordavo.rccsec.pojo.RemindResponse;
import com.lordavo.rccsec.pojo.RequestInfo;
import com.lordavo.rccsec.pojo.Rules;
import com.lordavo.rccsec.pojo.SubscribeInfo;
import com.lordavo.util.MD5;
import com.lordavo.util.StringUtil;
import com.lordavo.util.crypto.Hex;
import com.lordavo.version.UpdataInfo;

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
 * 网络请求实现类
 */
public class ApiServiceImpl implements IApiService {

	/**
	 * Static logger used only inside urlGet to record network and parse failures together with the
	 * exception; every other diagnostic in this class goes straight to android.util.Log instead.
	 */
	private static Logger logger = Logger.getLog(ApiServiceImpl.class);

	/**
	 * 接口主机地址
	 */
	public final static String HOST = "http://www.carservice.example/ws/v200/";

	/**
	 * 管理员接口主机地址
	 */
	public final static String ADMIN_HOST = "http://www.carservice.example/ws/v200/admin/";

	/**
	 * 登录接口
	 */
	public final static String URL_LOGIN = HOST + "Login";

	/**
	 * GPS轨迹接口
	 */
	public final static String URL_GPS_TRACK = HOST + "GpsTrack";

	/**
	 * GPS历史接口
	 */
	public final static String URL_GPS_HISTORY = HOST + "GpsHistory";

	/**
	 * 消息盒子
	 */
	public final static String URL_MESSAGES = HOST + "Messages";

	/**
	 * 故障代码
	 */
	public final static String URL_ERR_INFO = HOST + "ErrInfo";

	/**
	 * 车辆信息
	 */
	public final static String URL_CAR_INFO = HOST + "CarInfo";

	/**
	 * 设备信息
	 */
	public final static String URL_DEVICE_INFO = HOST + "DeviceInfo";

	/**
	 * OBD信息
	 */
	public final static String URL_OBD_INFO = HOST + "ObdInfo";

	/**
	 * 服务门店信息
	 */
	public final static String URL_STORE_INFO = HOST + "StoreInfo";

	/**
	 * 修改密码
	 */
	public final static String URL_MODIFY_PWD = HOST + "ModifyPwd";

	/**
	 * 添加隐私计划
	 */
	public final static String URL_ADD_HIDE_PLAN = HOST + "AddHidePlan";

	/**
	 * 取消隐私计划
	 */
	public final static String URL_CANCEL_HIDE_PLAN = HOST + "CancelHidePlan";

	/**
	 * 提醒服务
	 */
	public final static String URL_REMIND_SERVICE = HOST + "RemindService";

	/**
	 * 健康分
	 */
	public final static String URL_HEALTH_INFO = HOST + "Healthy";

	/**
	 * 经济分析
	 */
	public final static String URL_DRIVES = HOST + "Drives";

	/**
	 * 电子围栏状态
	 */
	public final static String URL_FENCE_STATUS = HOST + "FenceStatus";

	/**
	 * 发起电子围栏
	 */
	public final static String URL_ISSUE_FENCE = HOST + "IssueFence";

	/**
	 * 取消电子围栏
	 */
	public final static String URL_CANCEL_FENCE = HOST + "CancelFence";

	/**
	 * 检查App版本更新
	 */
	public final static String URL_APP_VERSION = HOST + "AppVersion";

	/**
	 * 违章信息
	 */
	public final static String URL_RULES = HOST + "Rules";

	/**
	 * 意见反馈
	 */
	private static final String URL_FEEDBACK = HOST + "Feedback";

	/**
	 * 获取城市列表（违章）
	 */
	public final static String URL_CITY = HOST + "Citys";

	/**
	 * 百度推送告知用户ID
	 */
	public final static String URL_UPDATE_BAIDU_USERID = HOST + "BaiDuUserId";

	/**
	 * Endpoint for currWeather; unlike the Baidu URL below, its responses go through the normal
	 * status check in urlGet.
	 */
	private final static String URL_CURRWEATHER = HOST + "CurrWeather";

	/**
	 * Endpoint for daysWeather; responses are status-checked like every HOST endpoint.
	 */
	private final static String URL_DAYSWEATHER = HOST + "LastDaysWeather";

	/**
	 * Base of the external Baidu telematics service, kept apart from HOST because that service
	 * does not return this API's status field.
	 */
	public static final String WEATHERHOST = "http://api.map.baidu.com/telematics/v3/";

	/**
	 * urlGet compares the incoming url with this constant by reference, so the status check is
	 * skipped only when this exact String object is passed, as baiduWeather does; an equal string
	 * built elsewhere would be status-checked.
	 */
	private static final String WEATHER_URL = WEATHERHOST + "weather";

	/**
	 * 最新资讯
	 */
	public final static String URL_NEWSTOP = HOST + "NewsTop";

	/**
	 * 资讯列表
	 */
	public final static String URL_NEWSLIST = HOST + "NewsList";

	/**
	 * 资讯详情
	 */
	public final static String URL_NEWSINFO = HOST + "NewsInfo";

	/**
	 * 获取资讯类型
	 */
	public final static String URL_NEWSTYPE = HOST + "NewsTypes";

	/**
	 * 保养周期
	 */
	private final static String URL_MAINTAIN_CYCLE = HOST + "MaintainCycle";

	/**
	 * 车况信息
	 */
	private final static String URL_CENTRAL = HOST + "CarStatus";

	/**
	 * 预约
	 */
	public final static String URL_BOOK = HOST + "book";

	/**
	 * 我的预约列表
	 */
	public final static String URL_MYBOOKLIST = HOST + "MyBookList";
	/**
	 * 删除预约
	 */
	public final static String URL_DELETEBOOKS = HOST + "DeleteBooks";

	/**
	 * 保险意向单
	 */
	private final static String URL_INSURENCEINTENT = HOST + "InsurenceIntent";

	/**
	 * 车品牌、车系、车型列表
	 */
	private static final String URL_CARBRANDLIST = HOST + "GetCarBrandList";
	/**
	 * Brand, series and sub-series endpoints form a chain: the brand_id read by carBrandList is
	 * the value carSeriesList takes, and the series_id it reads is what carSubSeriesList takes.
	 */
	private static final String URL_CARSERIESLIST = HOST + "GetCarSeriesList";
	private static final String URL_CARSUBLIST = HOST + "GetCarSubSeriesList";

	/**
	 * The get and set push-config endpoints work on the same single long value, push_config, read
	 * and written as a whole rather than field by field.
	 */
	private final static String URL_GET_PUSH_CONFIG = HOST + "getPushConfig";
	private final static String URL_SET_PUSH_CONFIG = HOST + "setPushConfig";

	/**
	 * 管理员登录接口
	 */
	private static final String URL_ADMIN_LOGIN = ADMIN_HOST + "Login";

	/**
	 * 提醒列表
	 */
	private static final String URL_GET_REMIND_LIST = HOST + "RemindList";

	/**
	 * 碰撞列表
	 */
	private static final String URL_GET_IMPACT_LIST = ADMIN_HOST + "ImpactList";

	/**
	 * 翻车列表
	 */
	private static final String URL_GET_ROLLOVER_LIST = ADMIN_HOST + "RolloverList";

	/**
	 * 保养列表
	 */
	private static final String URL_GET_MAINTAIN_LIST = ADMIN_HOST + "MaintainList";

	/**
	 * 保险列表
	 */
	private static final String URL_GET_INSURANCE_LIST = ADMIN_HOST + "InsuranceList";

	/**
	 * 故障提醒列表
	 */
	private static final String URL_GET_ERR_LIST = ADMIN_HOST + "ErrList";

	/**
	 * 故障提醒详情
	 */
	private static final String URL_GET_ERR_DETAIL = ADMIN_HOST + "ErrInfo";

	/**
	 * 年检列表
	 */
	private static final String URL_GET_INSPECTION_LIST = ADMIN_HOST + "InspectionList";

	/**
	 * 健康分列表
	 */
	private static final String URL_GET_HEALTH_LIST = ADMIN_HOST + "HealthList";

	/**
	 * 获取最新位置
	 */
	private static final String URL_GET_CAR_LOCATION = ADMIN_HOST + "Location";

	/**
	 * 获取车主及车辆信息
	 */
	private static final String URL_GET_USER_INFO = ADMIN_HOST + "UserInfo";

	/**
	 * 获取一键呼救列表
	 */
	private static final String URL_GET_SOS_LIST = ADMIN_HOST + "SOSList";

	/**
	 * Builds the login request and maps the reply to a LoginResponse holding token, grades,
	 * sim_num and tel_service; a non-1 status or a transport failure surfaces as ApiException from
	 * urlGet.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public LoginResponse login(String username, String password) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		// Hashtable rejects null keys and values with NullPointerException, so a null username or
		// password fails here before any request is sent; the same precondition holds for every
		// argument put into a Hashtable in this class.
		params.put("user", username);
		// The password goes out as the hex encoding of its MD5 digest taken over the UTF-8 bytes;
		// adminLogin uses the identical encoding, so a change here must be made in both places to
		// keep the server comparison matching.
		params.put("pwd", Hex.encode(MD5.encrypt(password, "UTF-8")));
		// These descriptor fields are constant strings rather than values read from the device, so
		// every client sends the same values; adminLogin repeats the same set.
		params.put("mType", "1"); // 手机型号
		params.put("sysVersion", "1"); // 手机系统
		params.put("resolution", "1"); // 手机分辨率
		params.put("appVersion", "1"); // 软件版本
		params.put("type", "1"); // 登录类型
		params.put("appType", "2"); // app类型

		// 发起请求
		JSONObject json = urlGet(URL_LOGIN, params);
		// 解析结果
		LoginResponse resp = new LoginResponse();
		// Four fields are copied from the top-level JSON object; what each getter yields for a
		// missing key is decided by JsonParser, not here.
		resp.setToken(JsonParser.getString(json, "token"));
		resp.setGrades(JsonParser.getInt(json, "grades"));
		resp.setSimNum(JsonParser.getString(json, "sim_num"));
		resp.setTelService(JsonParser.getString(json, "tel_service"));
		// 返回结果
		return resp;
	}

	/**
	 * Fetches the latest GPS fix; the time comes from last_gps_info_at, whereas gpsHistory reads
	 * create_at for the same AutoGpsInfo field.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public AutoGpsInfo gpsTrack(String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);

		// 发起请求
		JSONObject json = urlGet(URL_GPS_TRACK, params);
		// 解析结果
		AutoGpsInfo autoGpsInfo = new AutoGpsInfo();
		autoGpsInfo.setCreateAt(JsonParser.getInt(json, "last_gps_info_at"));
		autoGpsInfo.setX(JsonParser.getDouble(json, "x"));
		autoGpsInfo.setY(JsonParser.getDouble(json, "y"));
		autoGpsInfo.setSpeed(JsonParser.getFloat(json, "speed"));
		autoGpsInfo.setDirection(JsonParser.getFloat(json, "direction"));

		// 返回结果
		return autoGpsInfo;
	}

	/**
	 * Returns the fixes between two int bounds as a list in server order; an absent gpsList yields
	 * an empty list rather than null.
	 */
	@Override
	public List<AutoGpsInfo> gpsHistory(String token, int startGpsInfoAt, int endGpsInfoAt) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		// Int bounds become decimal strings by concatenation, e.g. 1500 + "" gives "1500";
		// negative values keep their minus sign.
		params.put("start_gps_info_at", startGpsInfoAt + "");
		params.put("end_gps_info_at", endGpsInfoAt + "");

		// 发起请求
		JSONObject json = urlGet(URL_GPS_HISTORY, params);

		// 解析结果

		List<AutoGpsInfo> list = new ArrayList<AutoGpsInfo>();
		// Missing array means no points: the caller gets an empty, mutable ArrayList, never null,
		// which differs from the admin list methods further down.
		JSONArray ja = JsonParser.getJSONArray(json, "gpsList");
		if (ja == null) {
			return list;
		}
		for (int i = 0; i < ja.length(); i++) {
			// Elements that JsonParser cannot return as objects are skipped, so the result can be
			// shorter than the JSON array, e.g. three entries with one bad entry give two points.
			JSONObject j = JsonParser.getJSONObject(ja, i);
			if (j == null) {
				continue;
			}

			AutoGpsInfo autoGpsInfo = new AutoGpsInfo();
			autoGpsInfo.setCreateAt(JsonParser.getInt(j, "create_at"));
			autoGpsInfo.setX(JsonParser.getDouble(j, "x"));
			autoGpsInfo.setY(JsonParser.getDouble(j, "y"));
			autoGpsInfo.setSpeed(JsonParser.getFloat(j, "speed"));
			autoGpsInfo.setDirection(JsonParser.getFloat(j, "direction"));

			list.add(autoGpsInfo);
		}
		// 返回结果
		return list;
	}

	/**
	 * Reads the message box as a list of RccMessage built from msgList; an absent array gives an
	 * empty list and non-object entries are skipped.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public List<RccMessage> messages(String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);

		// 发起请求
		JSONObject json = urlGet(URL_MESSAGES, params);
		List<RccMessage> list = new ArrayList<RccMessage>();
		// Same empty-on-missing rule as gpsHistory; callers can iterate the result without a null
		// check.
		JSONArray ja = JsonParser.getJSONArray(json, "msgList");
		if (ja == null) {
			return list;
		}
		for (int i = 0; i < ja.length(); i++) {
			JSONObject j = JsonParser.getJSONObject(ja, i);
			if (j == null) {
				continue;
			}
			RccMessage massage = new RccMessage();
			massage.setContent(JsonParser.getString(j, "content"));
			massage.setSentAt(JsonParser.getInt(j, "sent_at"));
			massage.setSignature(JsonParser.getString(j, "signature"));
			massage.setTitle(JsonParser.getString(j, "title"));
			massage.setType(JsonParser.getInt(j, "type"));
			list.add(massage);
			Log.i("111111", "con=" + massage.getContent() + "sendat=" + massage.getSentAt() + "Sig=" + massage.getSignature() + "Title=" + massage.getTitle() + "Title=" + massage.getTitle() + "Type=" + massage.getType());
		}

		// 返回结果
		return list;
	}

	/**
	 * Maps errList entries to ErrorCode pairs of error_code and error_info, keeping server order
	 * and skipping non-object entries.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public List<ErrorCode> errorCodes(String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);

		// 发起请求
		JSONObject json = urlGet(URL_ERR_INFO, params);
		// 解析结果
		List<ErrorCode> list = new ArrayList<ErrorCode>();
		JSONArray ja = JsonParser.getJSONArray(json, "errList");
		if (ja == null) {
			return list;
		}
		for (int i = 0; i < ja.length(); i++) {
			JSONObject j = JsonParser.getJSONObject(ja, i);
			if (j == null) {
				continue;
			}
			ErrorCode errorCode = new ErrorCode();
			errorCode.setCode(JsonParser.getString(j, "error_code"));
			errorCode.setContent(JsonParser.getString(j, "error_info"));
			Log.i("apiService", errorCode.getCode() + "  " + errorCode.getContent());
			list.add(errorCode);
		}

		// 返回结果
		return list;
	}

	/**
	 * Copies vehicle registration fields from a flat JSON object; only license_at is read as an
	 * int, all other fields as strings.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public CarInfo carInfo(String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);

		// 发起请求
		JSONObject json = urlGet(URL_CAR_INFO, params);
		// 解析结果
		CarInfo carInfo = new CarInfo();
		carInfo.setBrandSeries(JsonParser.getString(json, "brand_series"));
		carInfo.setLicense(JsonParser.getString(json, "license"));
		carInfo.setLicenseAt(JsonParser.getInt(json, "license_at"));
		carInfo.setCarColor(JsonParser.getString(json, "car_color"));
		carInfo.setMotorNum(JsonParser.getString(json, "motor_num"));
		carInfo.setCarBodyNum(JsonParser.getString(json, "car_body_num"));
		carInfo.setCarOutput(JsonParser.getString(json, "car_output"));

		// 返回结果
		return carInfo;
	}

	/**
	 * Maps the device record; the device_password key is stored through setDevPwd, so the JSON key
	 * and the field name differ.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public DeviceInfo deviceInfo(String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);

		// 发起请求
		JSONObject json = urlGet(URL_DEVICE_INFO, params);
		// 解析结果
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setImei(JsonParser.getString(json, "imei"));
		deviceInfo.setSimNum(JsonParser.getString(json, "sim_num"));
		deviceInfo.setSetupBy(JsonParser.getString(json, "setup_by"));
		deviceInfo.setDevPwd(JsonParser.getString(json, "device_password"));

		// 返回结果
		return deviceInfo;
	}

	/**
	 * Fills a CarObd from one flat JSON object of OBD readings. Most readings are floats, counters
	 * and mileages are ints, date_idle is a long and error_code a string, so a new key must use
	 * the getter matching the type of its setter.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public CarObd obdInfo(String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);

		// 发起请求
		JSONObject json = urlGet(URL_OBD_INFO, params);
		// 解析结果
		CarObd carObd = new CarObd();
		carObd.setUserId(JsonParser.getInt(json, "user_id"));
		Log.i("apidebug", "ApiServiceImpl.java......obdInfo()......UserId = " + carObd.getUserId());
		carObd.setEngineLoad(JsonParser.getFloat(json, "engine_load"));
		Log.i("apidebug", "ApiServiceImpl.java......obdInfo()......EngineLoad = " + carObd.getEngineLoad());
		carObd.setEngineWaterTemperature(JsonParser.getFloat(json, "engine_water_temperature"));
		Log.i("apidebug", "ApiServiceImpl.java......obdInfo()......EngineWaterTemperature = "
				+ carObd.getEngineWaterTemperature());
		carObd.setShortRevision(JsonParser.getFloat(json, "short_revision"));
		Log.i("apidebug", "ApiServiceImpl.java......obdInfo()......ShortRevision = " + carObd.getShortRevision());
		carObd.setLongRevision(JsonParser.getFloat(json, "long_revision"));
		Log.i("apidebug", "ApiServiceImpl.java......obdInfo()......LongRevision = " + carObd.getLongRevision());
		carObd.setIntakeManifoldPressure(JsonParser.getFloat(json, "intake_manifold_pressure"));
		Log.i("apidebug", "ApiServiceImpl.java......obdInfo()......IntakeManifoldPressure = "
				+ carObd.getIntakeManifoldPressure());
		carObd.setEngineRevs(JsonParser.getFloat(json, "engine_revs"));
		Log.i("apidebug", "ApiServiceImpl.java......obdInfo()......EngineRevs = " + carObd.getEngineRevs());
		carObd.setSpeed(JsonParser.getFloat(json, "speed"));
		Log.i("apidebug", "ApiServiceImpl.java......obdInfo()......Speed = " + carObd.getSpeed());
		carObd.setFireAngle(JsonParser.getFloat(json, "fire_angle"));
		carObd.setAirTemperature(JsonParser.getFloat(json, "air_temperature"));
		carObd.setAirTraffic(JsonParser.getFloat(json, "air_traffic"));
		carObd.setThrottleValveLocation(JsonParser.getFloat(json, "throttle_valve_location"));
		carObd.setLightErrorMileage(JsonParser.getInt(json, "light_error_mileage"));
		carObd.setBurnsInput(JsonParser.getFloat(json, "burns_input"));
		carObd.setAtmosphericPressure(JsonParser.getFloat(json, "atmospheric_pressure"));
		carObd.setControlModelVoltage(JsonParser.getFloat(json, "control_model_voltage"));
		carObd.setMomentOil(JsonParser.getFloat(json, "moment_oil"));
		carObd.setHorsepower(JsonParser.getFloat(json, "horsepower"));
		carObd.setCurMileage(JsonParser.getInt(json, "cur_mileage"));
		carObd.setAverageOil(JsonParser.getFloat(json, "average_oil"));
		carObd.setBatteryVoltage(JsonParser.getFloat(json, "battery_voltage"));
		carObd.setErrorNum(JsonParser.getInt(json, "error_num"));
		carObd.setErrorCode(JsonParser.getString(json, "error_code"));
		carObd.setMaxSpeed(JsonParser.getFloat(json, "max_speed"));
		carObd.setAverageSpeed(JsonParser.getFloat(json, "average_speed"));
		carObd.setUrgentAccNum(JsonParser.getInt(json, "urgent_acc_num"));
		carObd.setUrgentBrakeNum(JsonParser.getInt(json, "urgent_brake_num"));
		// date_idle is the only value read as a long here, so a large value is not narrowed to an
		// int.
		carObd.setDateIdle(JsonParser.getLong(json, "date_idle"));
		carObd.setBrakeNum(JsonParser.getInt(json, "brake_num"));
		carObd.setTirePressure(JsonParser.getFloat(json, "tire_pressure"));
		carObd.setOil(JsonParser.getFloat(json, "oil"));
		carObd.setTotalOil(JsonParser.getFloat(json, "total_oil"));
		carObd.setCountOil(JsonParser.getFloat(json, "count_oil"));

		// 返回结果
		return carObd;
	}

	/**
	 * Maps the service store record: name, address, service and help phone numbers, and a note,
	 * all as strings.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public CarServiceStore storeInfo(String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);

		// 发起请求
		JSONObject json = urlGet(URL_STORE_INFO, params);
		// 解析结果
		CarServiceStore carServiceStore = new CarServiceStore();
		carServiceStore.setName(JsonParser.getString(json, "name"));
		carServiceStore.setAddr(JsonParser.getString(json, "addr"));
		carServiceStore.setTelService(JsonParser.getString(json, "tel_service"));
		carServiceStore.setTelHelp(JsonParser.getString(json, "tel_help"));
		carServiceStore.setNote(JsonParser.getString(json, "note"));

		// 返回结果
		return carServiceStore;
	}

	/**
	 * Sends both passwords exactly as the caller supplies them, with no hashing in this method,
	 * and returns the token field of the reply, which the caller may need to use for later
	 * requests.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public String modifyPwd(String token, String oldPwd, String newPwd) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("oldPwd", oldPwd);
		params.put("newPwd", newPwd);

		// 发起请求
		JSONObject json = urlGet(URL_MODIFY_PWD, params);
		// 解析结果
		String updateToken = JsonParser.getString(json, "token");

		// 返回结果
		return updateToken;
	}

	/**
	 * Creates a hide plan and returns its id from the reply; that id is the value cancelHidePlan
	 * expects.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public Integer addHidePlan(String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);

		// 发起请求
		JSONObject json = urlGet(URL_ADD_HIDE_PLAN, params);
		// 解析结果
		Integer id = JsonParser.getInt(json, "id");

		// 返回结果
		return id;
	}

	/**
	 * The reply body is discarded; success means only that urlGet returned without throwing, i.e.
	 * the status was 1.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public void cancelHidePlan(String token, int id) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		// String.valueOf(int) gives the plain decimal form, e.g. 42 becomes "42".
		params.put("id", String.valueOf(id));

		// 发起请求
		urlGet(URL_CANCEL_HIDE_PLAN, params);
	}

	/**
	 * Maps reminder inputs for maintenance, insurance and yearly inspection, all read as ints,
	 * into one RemindResponse.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public RemindResponse remindService(String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);

		// 发起请求
		JSONObject json = urlGet(URL_REMIND_SERVICE, params);
		// 解析结果
		RemindResponse remindResponse = new RemindResponse();
		remindResponse.setCurMileage(JsonParser.getInt(json, "cur_mileage"));
		remindResponse.setInsuranceEnd(JsonParser.getInt(json, "insurance_end"));
		remindResponse.setLastMaintainAt(JsonParser.getInt(json, "last_maintain_at"));
		remindResponse.setLastMaintainMileage(JsonParser.getInt(json, "last_maintain_mileage"));
		remindResponse.setLastYearlyInspectionAt(JsonParser.getInt(json, "last_yearly_inspection_at"));
		remindResponse.setMaintainMileageInterval(JsonParser.getInt(json, "maintain_mileage_interval"));
		remindResponse.setMaintainTimeInterval(JsonParser.getInt(json, "maintain_time_interval"));
		remindResponse.setYearlyInspectionCycle(JsonParser.getInt(json, "yearly_inspection_cycle"));
		// 返回结果
		return remindResponse;
	}

	/**
	 * Returns only the point field of the health reply, boxed as an Integer.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public Integer healthInfo(String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);

		// 发起请求
		JSONObject json = urlGet(URL_HEALTH_INFO, params);
		// 解析结果
		Integer point = JsonParser.getInt(json, "point");

		// 返回结果
		return point;
	}

	/**
	 * Despite its name this reads the drives endpoint and maps each lists entry to a Drives record
	 * of start and end coordinates, distance, average oil and times.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public List<Drives> oilAnalyze(String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);

		// 发起请求
		JSONObject json = urlGet(URL_DRIVES, params);
		// 解析结果
		List<Drives> list = new ArrayList<Drives>();
		JSONArray ja = JsonParser.getJSONArray(json, "lists");
		if (ja == null) {
			return list;
		}
		for (int i = 0; i < ja.length(); i++) {
			JSONObject j = JsonParser.getJSONObject(ja, i);
			if (j == null) {
				continue;
			}
			Drives drives = new Drives();
			drives.setBegin_x(JsonParser.getDouble(j, "begin_x"));
			drives.setBegin_y(JsonParser.getDouble(j, "begin_y"));
			drives.setEnd_x(JsonParser.getDouble(j, "end_x"));
			drives.setEnd_y(JsonParser.getDouble(j, "end_y"));
			drives.setDistance(JsonParser.getInt(j, "distance"));
			drives.setAverage_oil(JsonParser.getFloat(j, "average_oil"));
			drives.setBegin_at(JsonParser.getInt(j, "begin_at"));
			drives.setEnd_at(JsonParser.getInt(j, "end_at"));
			drives.setCreate_at(JsonParser.getInt(j, "create_at"));
			list.add(drives);
		}

		// 返回结果
		return list;
	}

	/**
	 * Single request path for every public method. It delegates the HTTP call to HttpUtil.urlGet,
	 * converts checked exceptions into ApiException, then validates the status. Callers can
	 * therefore assume that a returned object came from a well-formed reply with status 1, except
	 * for the weather URL.
	 */
	@SuppressWarnings("javadoc")
	private JSONObject urlGet(String url, Map<String, String> params) throws ApiException {
		// 发起请求
		JSONObject json;
		// Both catch blocks rethrow shared static ApiException instances rather than new ones, so
		// the thrown object carries no per-call cause; the original exception survives only in the
		// logger output.
		try {
			json = HttpUtil.urlGet(url, params);
		} catch (IOException e) {
			logger.e("网络异常", e);
			Log.i("apidebug", "ApiServiceImpl.java.......urlGet()....JSONException......e.msg = " + e.getMessage());
			// Any IOException, including timeouts and refused connections, is reported uniformly
			// as EXCEPTION_NETWORK.
			throw ApiException.EXCEPTION_NETWORK;
		} catch (JSONException e) {
			logger.e("API响应数据解析异常", e);
			Log.i("apidebug", "ApiServiceImpl.java.......urlGet()....JSONException......e.msg = " + e.getMessage());
			// A body that HttpUtil cannot parse as JSON is reported as EXCEPTION_API, kept
			// separate from network failures so callers can tell the two apart.
			throw ApiException.EXCEPTION_API;
		}
		Log.i("apidebug", "ApiServiceImpl.java.....urlGet()......net is ok");

		// 解析状态码（百度天气接口不校验）
		int status = ApiParser.parseStatus(json);
		// The empty branch is the weather bypass: the Baidu reply has no status field meaning
		// success here, so its parsed status is ignored.
		if (url == WEATHER_URL) {

		} else {
			// Any status other than 1 aborts the call, e.g. a parsed status of 0 throws
			// ApiException with message "API响应码错:status=0" and code 0, so no method below ever
			// maps a failed reply.
			if (status != 1) {
				throw new ApiException("API响应码错:status=" + status, status);
			}
		}
		return json;
	}

	/**
	 * Returns the defense_status field, which is the fence state reported by the server.
	 */
	@Override
	public Integer getFenceStatus(String token) throws ApiException {

		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		// 发起请求
		JSONObject json = urlGet(URL_FENCE_STATUS, params);
		// 解析结果
		Integer status = JsonParser.getInt(json, "defense_status");

		// 返回结果
		return status;
	}

	/**
	 * Starts an electronic fence with the given radius, sent as its decimal string; the reply is
	 * not used beyond the status check.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public void issueFence(String token, int radius) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("radius", String.valueOf(radius));

		// 发起请求
		urlGet(URL_ISSUE_FENCE, params);

	}

	/**
	 * Cancels the fence; like issueFence, success is signalled only by the absence of an
	 * exception.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public void cancelFence(String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);

		// 发起请求
		urlGet(URL_CANCEL_FENCE, params);
	}

	/**
	 * Checks for an app update by the given type; no token is sent. The desc key is stored as the
	 * version introduction and url as the download address.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public UpdataInfo getAppVersion(String type) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("type", type);
		// 发起请求
		JSONObject json = urlGet(URL_APP_VERSION, params);
		// 解析结果

		UpdataInfo updateInfo = new UpdataInfo();
		updateInfo.setVersionCode(JsonParser.getString(json, "versionCode"));
		updateInfo.setVersionName(JsonParser.getString(json, "versionName"));
		updateInfo.setVersionIntroduction(JsonParser.getString(json, "desc"));
		updateInfo.setVersionUrl(JsonParser.getString(json, "url"));
		// 返回结果
		return updateInfo;
	}

	/**
	 * Queries violation records for one vehicle identified by city, plate, motor and body numbers;
	 * every argument goes into the Hashtable, so all five must be non-null.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public List<Rules> illegalInfo(String token, String city, String license, String motor, String carBody)
			throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("city", city);
		params.put("license", license);
		params.put("motor", motor);
		params.put("carBody", carBody);

		// 发起请求
		JSONObject json = urlGet(URL_RULES, params);
		List<Rules> list = new ArrayList<Rules>();
		JSONArray ja = JsonParser.getJSONArray(json, "lists");
		if (ja == null) {
			return list;
		}
		for (int i = 0; i < ja.length(); i++) {
			JSONObject j = JsonParser.getJSONObject(ja, i);
			if (j == null) {
				continue;
			}
			Rules illegalMsg = new Rules();
			illegalMsg.setTime(JsonParser.getString(j, "date"));
			illegalMsg.setArea(JsonParser.getString(j, "area"));
			illegalMsg.setAct(JsonParser.getString(j, "act"));
			illegalMsg.setCode(JsonParser.getString(j, "code"));
			// fen and money are read as ints, while date, area, act and code stay strings.
			illegalMsg.setFen(JsonParser.getInt(j, "fen"));
			illegalMsg.setMoney(JsonParser.getInt(j, "money"));
			list.add(illegalMsg);
		}

		// 返回结果
		return list;
	}

	/**
	 * Flattens the province and city tree into one Cities object per province, each holding the
	 * province name and a list of city_name strings.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public List<Cities> cities() throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		// 发起请求
		JSONObject json = urlGet(URL_CITY, params);

		// 解析结果
		List<Cities> citylist = new ArrayList<Cities>();

		JSONArray ja = JsonParser.getJSONArray(json, "lists");
		if (ja == null) {
			return citylist;
		}
		// Unlike the other parsers, a non-object entry is not skipped: an empty Cities is still
		// added, so the result always has exactly ja.length() elements.
		for (int i = 0; i < ja.length(); i++) {
			JSONObject j = JsonParser.getJSONObject(ja, i);
			Cities city = new Cities();
			if (j != null) {
				city.setProvinces(JsonParser.getString(j, "province"));
				// A province without a citys array keeps an empty city list; the empty branch only
				// guards against iterating a missing array.
				JSONArray jsonArraycitys = JsonParser.getJSONArray(j, "citys");
				if (jsonArraycitys == null) {

				} else {
					for (int j2 = 0; j2 < jsonArraycitys.length(); j2++) {
						JSONObject jocitys = JsonParser.getJSONObject(jsonArraycitys, j2);
						city.getCity().add(JsonParser.getString(jocitys, "city_name"));
					}
				}
			}
			citylist.add(city);
		}
		// 返回结果
		return citylist;
	}

	/**
	 * Registers the push user id with the server under the key userid; the reply is used only for
	 * the status check.
	 */
	@Override
	public void updateBaiduUserid(String token, String userId) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("userid", userId);

		// 发起请求
		urlGet(URL_UPDATE_BAIDU_USERID, params);
	}

	/**
	 * Pages through news: off and length select the window and type filters the category, all sent
	 * as decimal strings, e.g. off 20 and length 10 request the third page of ten.
	 */
	@Override
	public List<NewsList> newsList(int off, int length, int type, String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("off", off + "");
		params.put("length", length + "");
		params.put("type", type + "");

		// 发起请求
		JSONObject json = urlGet(URL_NEWSLIST, params);

		// 解析结果
		List<NewsList> list = new ArrayList<NewsList>();
		// Each list item maps the server's summary to the intro field and thumb_url to the image
		// URL; publish_at is kept as a string here but read as an int in newsInfo and newstops.
		JSONArray ja = JsonParser.getJSONArray(json, "lists");
		if (ja == null) {
			return list;
		}
		for (int i = 0; i < ja.length(); i++) {
			JSONObject j = JsonParser.getJSONObject(ja, i);
			if (j == null) {
				continue;
			}
			NewsList news = new NewsList();
			news.setNewsId(JsonParser.getInt(j, "id"));
			news.setNewsTitle(JsonParser.getString(j, "title"));
			news.setNewsIntro(JsonParser.getString(j, "summary"));
			news.setImgUrl(JsonParser.getString(j, "thumb_url"));
			news.setPublishTime(JsonParser.getString(j, "publish_at"));
			list.add(news);
		}
		// 返回结果
		return list;
	}

	/**
	 * Fetches one article by postId and builds its body from body_list, appending one NewsBody per
	 * element so the paragraphs keep server order.
	 */
	@Override
	public NewsDetails newsInfo(int postId, String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("postId", postId + "");

		// 发起请求
		JSONObject json = urlGet(URL_NEWSINFO, params);
		// 解析结果
		NewsDetails details = new NewsDetails();
		details.setNewsTitle(JsonParser.getString(json, "title"));
		details.setNewsIntro(JsonParser.getString(json, "summary"));
		details.setNewsTime(JsonParser.getInt(json, "publish_at"));

		// Without body_list the details still carry title, summary and time, with an empty body
		// list.
		JSONArray jsonArraybodylist = JsonParser.getJSONArray(json, "body_list");
		if (jsonArraybodylist == null) {

		} else {
			for (int j2 = 0; j2 < jsonArraybodylist.length(); j2++) {
				NewsBody newsbody = new NewsBody();
				JSONObject jo = JsonParser.getJSONObject(jsonArraybodylist, j2);
				newsbody.setNewsContent(JsonParser.getString(jo, "content"));
				newsbody.setNewsImgurl(JsonParser.getString(jo, "image_url"));
				details.getNewsBody().add(newsbody);
			}
		}
		// 返回结果
		return details;
	}

	/**
	 * Maps the top-news list; unlike newsList it also reads type and size, and takes publish_at as
	 * an int.
	 */
	@Override
	public List<NewsTop> newstops(String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);

		// 发起请求
		JSONObject json = urlGet(URL_NEWSTOP, params);
		// 解析结果
		List<NewsTop> toplist = new ArrayList<NewsTop>();
		JSONArray ja = JsonParser.getJSONArray(json, "lists");
		if (ja == null) {
			return toplist;
		}
		for (int i = 0; i < ja.length(); i++) {
			JSONObject j = JsonParser.getJSONObject(ja, i);
			if (j == null) {
				continue;
			}
			NewsTop top = new NewsTop();
			top.setTopId(JsonParser.getInt(j, "id"));
			top.setTopTitle(JsonParser.getString(j, "title"));
			top.setTopSummary(JsonParser.getString(j, "summary"));
			top.setTopType(JsonParser.getInt(j, "type"));
			top.setTopImgUrl(JsonParser.getString(j, "thumb_url"));
			top.setPublishTime(JsonParser.getInt(j, "publish_at"));
			top.setImgSize(JsonParser.getString(j, "size"));
			toplist.add(top);
		}
		// 返回结果
		return toplist;
	}

	/**
	 * Passes null instead of a parameter map, so HttpUtil.urlGet receives no parameters at all for
	 * this endpoint.
	 */
	@Override
	public List<NewsType> newstype() throws ApiException {
		// 发起请求
		JSONObject json = urlGet(URL_NEWSTYPE, null);
		// 解析结果
		List<NewsType> typelist = new ArrayList<NewsType>();
		// Each type pairs a display name with the int value that newsList accepts as its type
		// argument.
		JSONArray ja = JsonParser.getJSONArray(json, "types");
		if (ja == null) {
			return typelist;
		}
		for (int i = 0; i < ja.length(); i++) {
			JSONObject j = JsonParser.getJSONObject(ja, i);
			if (j == null) {
				continue;
			}
			NewsType type = new NewsType();
			type.setTitle(JsonParser.getString(j, "name"));
			type.setType(JsonParser.getInt(j, "value"));
			typelist.add(type);
		}
		// 返回结果
		return typelist;
	}

	@Override
	public String getLocShareUrl(String token, double lon, double lat, String addr) throws ApiException {
		return null;
	}

	@Override
	public void startNavigation(String token, String sid) throws ApiException {
	}

	/**
	 * Sends feedback text with optional contact details; token and content are required and must
	 * be non-null because they go straight into the Hashtable.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public void feedBack(String token, String content, String email, String number) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("content", content);

		// Email and phone are added only when StringUtil.isValid accepts them, so they are left
		// out of the request rather than sent empty; this also keeps null values out of the
		// Hashtable.
		if (StringUtil.isValid(email)) {
			params.put("email", email);
		}

		if (StringUtil.isValid(number)) {
			params.put("phoneNum", number);
		}
		// 发起请求
		urlGet(URL_FEEDBACK, params);
	}

	/**
	 * Submits an insurance intent built from the car description and one float per coverage item,
	 * and returns the msg field of the reply.
	 */
	@Override
	public String insurance(String brandSeries, float carPrice, int carAge, int lastYearInsuranceNum,
			float compulsory, float tpl, float lossDanger, float stolen, float glass, float selfIgnition, float noPay,
			float noDuty, float passenger, float marks, String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("brandSeries", brandSeries);
		// Float concatenation uses Float.toString, e.g. 1.5f gives "1.5", 100000f gives "100000.0"
		// and 12000000f gives "1.2E7", so the server sees that form for every float field below.
		params.put("carPrice", carPrice + "");
		params.put("carAge", carAge + "");
		params.put("lastYearInsuranceNum", lastYearInsuranceNum + "");
		params.put("compulsory", compulsory + "");
		params.put("tpl", tpl + "");
		params.put("lossDanger", lossDanger + "");
		params.put("stolen", stolen + "");
		params.put("glass", glass + "");
		params.put("selfIgnition", selfIgnition + "");
		params.put("noPay", noPay + "");
		params.put("noDuty", noDuty + "");
		params.put("passenger", passenger + "");
		params.put("marks", marks + "");
		// 发起请求
		JSONObject json = urlGet(URL_INSURENCEINTENT, params);
		String msg = JsonParser.getString(json, "msg");
		return msg;
	}

	/**
	 * Calls the Baidu weather service directly. Because urlGet skips the status check for
	 * WEATHER_URL, a reply without results comes back as an empty list instead of an exception.
	 */
	@Override
	public List<BaiduWeatherList> baiduWeather(String location, String output, String ak) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("location", location);
		params.put("ak", ak);
		params.put("output", output);

		Log.i("weather", "请求天气数据");
		// 发起请求
		JSONObject json = urlGet(WEATHER_URL, params);

		Log.i("weather", "解析返回天气数据");
		// 解析结果
		List<BaiduWeatherList> list = new ArrayList<BaiduWeatherList>();
		// Each result is one city; its weather_data array becomes a list of per-day
		// BaiduWeatherData, with non-object days skipped.
		JSONArray ja = JsonParser.getJSONArray(json, "results");
		if (ja == null) {
			return list;
		}
		for (int i = 0; i < ja.length(); i++) {
			JSONObject j = JsonParser.getJSONObject(ja, i);
			if (j == null) {
				continue;
			}
			BaiduWeatherList weather = new BaiduWeatherList();
			weather.setCity(JsonParser.getString(j, "currentCity"));
			JSONArray jsonArrayData = JsonParser.getJSONArray(j, "weather_data");
			// A city with no weather_data is still added, carrying just its name.
			if (jsonArrayData != null) {
				for (int j1 = 0; j1 < jsonArrayData.length(); j1++) {
					JSONObject joweather = JsonParser.getJSONObject(jsonArrayData, j1);
					if (joweather == null) {
						continue;
					}
					BaiduWeatherData data = new BaiduWeatherData();
					data.setDate(JsonParser.getString(joweather, "date"));
					data.setdayPicUrl(JsonParser.getString(joweather, "dayPictureUrl"));
					data.setnightPicUrl(JsonParser.getString(joweather, "nightPictureUrl"));
					data.setWeather(JsonParser.getString(joweather, "weather"));
					data.setWind(JsonParser.getString(joweather, "wind"));
					data.setTemperature(JsonParser.getString(joweather, "temperature"));
					weather.getWeatherData().add(data);
				}
			}
			list.add(weather);
		}

		return list;
	}

	/**
	 * Reads the current weather for one city from this API's own endpoint; high and low
	 * temperatures are kept as strings.
	 */
	@Override
	public DaysWthDetails currWeather(String city) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("city", city);
		// 发起请求
		JSONObject json = urlGet(URL_CURRWEATHER, params);
		// 解析数据
		DaysWthDetails bweather = new DaysWthDetails();
		bweather.setCity(JsonParser.getString(json, "city"));
		bweather.setWeather(JsonParser.getString(json, "weather"));
		bweather.setTmpHigh(JsonParser.getString(json, "high"));
		bweather.setTmpLow(JsonParser.getString(json, "low"));
		bweather.setXczl(JsonParser.getString(json, "xczl"));
		bweather.setXczs(JsonParser.getString(json, "xczs"));
		return bweather;
	}

	/**
	 * Returns the city name plus one DaysWthDetails per entry of lists, in server order.
	 */
	@Override
	public LastDaysWeather daysWeather(String city) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("city", city);
		// 发起请求
		JSONObject json = urlGet(URL_DAYSWEATHER, params);
		// 解析数据
		LastDaysWeather daysWth = new LastDaysWeather();
		// Early exits return the partly filled object: with no lists array the caller gets the
		// city name and an empty detail list.
		if (json == null) {
			return daysWth;
		}
		daysWth.setCity(JsonParser.getString(json, "city"));
		JSONArray ja = JsonParser.getJSONArray(json, "lists");
		if (ja == null) {
			return daysWth;
		}
		for (int i = 0; i < ja.length(); i++) {
			DaysWthDetails day = new DaysWthDetails();
			// Entries here are not checked for null before the fields are read, unlike most loops
			// in this class.
			JSONObject j = JsonParser.getJSONObject(ja, i);
			day.setDay(JsonParser.getInt(j, "day"));
			day.setWeather(JsonParser.getString(j, "weather"));
			day.setTmpHigh(JsonParser.getString(j, "high"));
			day.setTmpLow(JsonParser.getString(j, "low"));
			day.setXczl(JsonParser.getString(j, "xczl"));
			day.setXczs(JsonParser.getString(j, "xczs"));
			daysWth.getWthDetail().add(day);
		}
		return daysWth;
	}

	/**
	 * Loads every brand with its id, name, logo URL and begin_letter; the brand_id is the input
	 * for carSeriesList.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public List<CarBrand> carBrandList() throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		// 发起请求
		JSONObject json = urlGet(URL_CARBRANDLIST, params);

		// 解析结果
		List<CarBrand> brandList = new ArrayList<CarBrand>();

		JSONArray ja = JsonParser.getJSONArray(json, "brand_list");
		if (ja == null) {
			return brandList;
		}
		for (int i = 0; i < ja.length(); i++) {
			JSONObject j = JsonParser.getJSONObject(ja, i);
			if (j == null) {
				continue;
			}
			CarBrand brand = new CarBrand();
			brand.setBrandId(JsonParser.getInt(j, "brand_id"));
			brand.setBrandName(JsonParser.getString(j, "brand_name"));
			brand.setLogoUrl(JsonParser.getString(j, "logo_url"));
			brand.setBeginLetter(JsonParser.getString(j, "begin_letter"));
			brandList.add(brand);
		}
		// 返回结果
		return brandList;
	}

	/**
	 * Lists the series of one brand; type_name, series_id and series_name are read per entry, and
	 * series_id is what carSubSeriesList takes.
	 */
	@Override
	public List<CarSeries> carSeriesList(int brandId) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("brandId", brandId + "");
		// 发起请求
		JSONObject json = urlGet(URL_CARSERIESLIST, params);

		// 解析结果
		List<CarSeries> seriesList = new ArrayList<CarSeries>();
		JSONArray ja = JsonParser.getJSONArray(json, "series_list");
		if (ja == null) {
			return seriesList;
		}
		for (int i = 0; i < ja.length(); i++) {
			JSONObject j = JsonParser.getJSONObject(ja, i);
			if (j == null) {
				continue;
			}
			CarSeries series = new CarSeries();
			series.setTypeName(JsonParser.getString(j, "type_name"));
			Log.i("seriesdebug", "TypeName=" + series.getTypeName());
			series.setSeriesId(JsonParser.getInt(j, "series_id"));
			series.setSeriesName(JsonParser.getString(j, "series_name"));
			seriesList.add(series);
		}
		// 返回结果
		return seriesList;

	}

	/**
	 * Lists the sub-series of one series, each with an id, a name and a price read as an int.
	 */
	@Override
	public List<CarSubSeries> carSubSeriesList(int seriesId) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("brandId", seriesId + "");
		// 发起请求
		JSONObject json = urlGet(URL_CARSUBLIST, params);

		// 解析结果
		List<CarSubSeries> subList = new ArrayList<CarSubSeries>();
		JSONArray ja = JsonParser.getJSONArray(json, "sub_series_list");
		if (ja == null) {
			return subList;
		}
		for (int i = 0; i < ja.length(); i++) {
			JSONObject j = JsonParser.getJSONObject(ja, i);
			if (j == null) {
				continue;
			}
			CarSubSeries sub = new CarSubSeries();
			sub.setSubId(JsonParser.getInt(j, "sub_series_id"));
			sub.setSubName(JsonParser.getString(j, "sub_series_name"));
			sub.setCarPrice(JsonParser.getInt(j, "price"));
			subList.add(sub);
		}
		// 返回结果
		return subList;

	}

	/**
	 * Uses HashMap rather than Hashtable, so a null token does not throw while the map is built;
	 * the result is the raw long push_config.
	 */
	@Override
	public long getPushConfig(String token) throws ApiException {
		// 封装参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);

		// 发起请求
		JSONObject json = urlGet(URL_GET_PUSH_CONFIG, params);
		Log.i("OM_DBG", "jsonObject =" + json);
		// 解析结果
		return JsonParser.getLong(json, "push_config");
	}

	/**
	 * Writes the whole push_config long back as its decimal string, e.g. 5 becomes "5"; the reply
	 * is used only for the status check.
	 */
	@Override
	public void setPushConfig(String token, long push_config) throws ApiException {
		// 封装参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("push_config", String.valueOf(push_config));
		Log.i("OM_DBG", "setPushConfig =" + push_config);
		// 发起请求
		urlGet(URL_SET_PUSH_CONFIG, params);
	}

	/**
	 * Reads the door, trunk, light, lock and ECU states as ints into one CarStatus.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public CarStatus central(String token) throws ApiException {
		// 参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);

		// 请求
		JSONObject json = urlGet(URL_CENTRAL, params);

		// 解析
		CarStatus status = new CarStatus();
		status.setDoorSt(JsonParser.getInt(json, "door_status"));
		status.setTrunkSt(JsonParser.getInt(json, "trunk_status"));
		status.setLightSt(JsonParser.getInt(json, "light_status"));
		status.setLockSt(JsonParser.getInt(json, "lock_status"));
		status.setEcu(JsonParser.getInt(json, "ecu_status"));

		return status;
	}

	/**
	 * Asks for the maintenance items due at the given mileage, sent exactly as passed; item name
	 * and price are both kept as strings.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public List<MaintainCycle> maintainItems(String mileage, String token) throws ApiException {
		// 参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("mileage", mileage);

		// 请求
		JSONObject json = urlGet(URL_MAINTAIN_CYCLE, params);

		// 解析
		List<MaintainCycle> items = new ArrayList<MaintainCycle>();
		JSONArray ja = JsonParser.getJSONArray(json, "maintain_items");
		if (ja == null) {
			return items;
		}
		for (int i = 0; i < ja.length(); i++) {
			JSONObject j = JsonParser.getJSONObject(ja, i);
			if (j == null) {
				continue;
			}
			MaintainCycle item = new MaintainCycle();
			item.setName(JsonParser.getString(j, "name"));
			item.setPrice(JsonParser.getString(j, "price"));
			items.add(item);
		}

		return items;
	}

	/**
	 * Books an appointment for bookAt with free-text content and returns the server's msg text.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public String subscribe(String token, String bookAt, String content) throws ApiException {
		// 参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("bookAt", bookAt);
		params.put("content", content);
		// 请求
		JSONObject json = urlGet(URL_BOOK, params);
		String msg = JsonParser.getString(json, "msg");
		return msg;
	}

	/**
	 * Requests the booking list with off fixed at "0" and length fixed at "100" and maps each
	 * entry's id, bookAt and content, all as strings.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public List<SubscribeInfo> getSubscribeItems(String token, int position, int length) throws ApiException {
		// 参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("off", ("0"));
		params.put("length", "100");

		// 请求
		JSONObject jsonobject = urlGet(URL_MYBOOKLIST, params);
		// 解析
		ArrayList<SubscribeInfo> list = new ArrayList<SubscribeInfo>();
		JSONArray array = JsonParser.getJSONArray(jsonobject, "book_list");
		if (array == null) {
			return list;
		}
		for (int i = 0; i < array.length(); i++) {
			JSONObject oj = JsonParser.getJSONObject(array, i);
			if (oj == null) {
				continue;
			}
			SubscribeInfo info = new SubscribeInfo();
			info.setId(JsonParser.getString(oj, "id"));
			info.setBookAt(JsonParser.getString(oj, "bookAt"));
			info.setContent(JsonParser.getString(oj, "content"));
			list.add(info);
		}

		return list;
	}

	/**
	 * Deletes bookings by the bookIds string, sent unchanged, so its format is whatever the server
	 * expects.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public void deleteSubscribeItems(String token, String bookids) throws ApiException {
		// 参数
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("bookIds", bookids);

		// 请求
		urlGet(URL_DELETEBOOKS, params);
	}

	/**
	 * Admin endpoint listing SOS requests. Unlike the user-side lists, a missing user_list makes
	 * this return null rather than an empty list, so callers must null-check.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public List<RequestInfo> getSOSList(String token) throws ApiException {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		JSONObject json = urlGet(URL_GET_SOS_LIST, params);
		JSONArray ja = JsonParser.getJSONArray(json, "user_list");
		if (ja != null) {
			ArrayList<RequestInfo> list = new ArrayList<RequestInfo>();
			for (int i = 0; i < ja.length(); i++) {
				RequestInfo requestInfo = new RequestInfo();
				JSONObject j = JsonParser.getJSONObject(ja, i);
				requestInfo.setDeviceId(JsonParser.getString(j, "device_id"));
				requestInfo.setFullName(JsonParser.getString(j, "full_name"));
				requestInfo.setPhone(JsonParser.getString(j, "phone"));
				requestInfo.setTime(JsonParser.getString(j, "upload_at"));
				requestInfo.setX((long) JsonParser.getDouble(j, "x"));
				requestInfo.setY((long) JsonParser.getDouble(j, "y"));
				list.add(requestInfo);
			}
			return list;
		} else {
			return null;
		}
	}

	/**
	 * All paging arguments are strings and go into the Hashtable, so none may be null. The method
	 * returns null when json or its lists array is absent, and otherwise one RemindInfo per entry
	 * with sent_at kept as a string.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public List<RemindInfo> getRemindList(String off, String length, String type, String token) throws ApiException {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("off", off);
		params.put("length", length);
		params.put("type", type);
		JSONObject json = urlGet(URL_GET_REMIND_LIST, params);

		// 解析结果
		if (json != null) {
			JSONArray ja = JsonParser.getJSONArray(json, "lists");
			if (ja != null) {
				ArrayList<RemindInfo> list = new ArrayList<RemindInfo>();
				for (int i = 0; i < ja.length(); i++) {
					RemindInfo remindInfo = new RemindInfo();
					JSONObject j = JsonParser.getJSONObject(ja, i);
					remindInfo.setTitle(JsonParser.getString(j, "title"));
					remindInfo.setContent(JsonParser.getString(j, "content"));
					remindInfo.setSentAt(JsonParser.getString(j, "sent_at"));
					remindInfo.setSignature(JsonParser.getString(j, "signature"));
					list.add(remindInfo);
				}
				return list;
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Looks up an owner and vehicle by device id on the admin user endpoint; every field,
	 * including dates and mileage, is read as a string.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public CarUserInfo getUserInfoByDevice(String token, String deviceId) throws ApiException {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("deviceId", deviceId);
		JSONObject json = urlGet(URL_GET_USER_INFO, params);
		if (json != null) {
			CarUserInfo carUserInfo = new CarUserInfo();
			carUserInfo.setDevice_id(JsonParser.getString(json, "device_id"));
			carUserInfo.setFull_name(JsonParser.getString(json, "full_name"));
			carUserInfo.setPhone(JsonParser.getString(json, "phone"));
			carUserInfo.setBirthdate(JsonParser.getString(json, "birthdate"));
			carUserInfo.setGender(JsonParser.getString(json, "gender"));
			carUserInfo.setBrand_series(JsonParser.getString(json, "brand_series"));
			carUserInfo.setCar_body_num(JsonParser.getString(json, "car_body_num"));
			carUserInfo.setMotor_num(JsonParser.getString(json, "motor_num"));
			carUserInfo.setLicense(JsonParser.getString(json, "license"));
			carUserInfo.setCar_output(JsonParser.getString(json, "car_output"));
			carUserInfo.setLicense_at(JsonParser.getString(json, "license_at"));
			carUserInfo.setSetup_by(JsonParser.getString(json, "setup_by"));
			carUserInfo.setCur_mileage(JsonParser.getString(json, "cur_mileage"));
			carUserInfo.setError_code(JsonParser.getString(json, "error_code"));

			return carUserInfo;
		} else {
			return null;
		}
	}

	/**
	 * Same endpoint and mapping as getUserInfoByDevice, but the record is selected by license
	 * instead of deviceId.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public CarUserInfo getUserInfoByLicense(String token, String license) throws ApiException {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("license", license);
		JSONObject json = urlGet(URL_GET_USER_INFO, params);
		if (json != null) {
			CarUserInfo carUserInfo = new CarUserInfo();
			carUserInfo.setDevice_id(JsonParser.getString(json, "device_id"));
			carUserInfo.setFull_name(JsonParser.getString(json, "full_name"));
			carUserInfo.setPhone(JsonParser.getString(json, "phone"));
			carUserInfo.setBirthdate(JsonParser.getString(json, "birthdate"));
			carUserInfo.setGender(JsonParser.getString(json, "gender"));
			carUserInfo.setBrand_series(JsonParser.getString(json, "brand_series"));
			carUserInfo.setCar_body_num(JsonParser.getString(json, "car_body_num"));
			carUserInfo.setMotor_num(JsonParser.getString(json, "motor_num"));
			carUserInfo.setLicense(JsonParser.getString(json, "license"));
			carUserInfo.setCar_output(JsonParser.getString(json, "car_output"));
			carUserInfo.setLicense_at(JsonParser.getString(json, "license_at"));
			carUserInfo.setSetup_by(JsonParser.getString(json, "setup_by"));
			carUserInfo.setCur_mileage(JsonParser.getString(json, "cur_mileage"));
			carUserInfo.setError_code(JsonParser.getString(json, "error_code"));

			return carUserInfo;
		} else {
			return null;
		}
	}

	/**
	 * Admin counterpart of gpsTrack: the same field mapping for one device's latest fix, with null
	 * only if urlGet returned null.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public AutoGpsInfo getCarLocation(String token, String deviceId) throws ApiException {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("deviceId", deviceId);
		JSONObject json = urlGet(URL_GET_CAR_LOCATION, params);
		if (json != null) {
			AutoGpsInfo autoGpsInfo = new AutoGpsInfo();
			autoGpsInfo.setCreateAt(JsonParser.getInt(json, "last_gps_info_at"));
			autoGpsInfo.setX(JsonParser.getDouble(json, "x"));
			autoGpsInfo.setY(JsonParser.getDouble(json, "y"));
			autoGpsInfo.setSpeed(JsonParser.getFloat(json, "speed"));
			autoGpsInfo.setDirection(JsonParser.getFloat(json, "direction"));
			return autoGpsInfo;
		} else {
			return null;
		}
	}

	/**
	 * Lists devices with fault reports; each entry's err_codes string is stored as is, and a
	 * missing user_list yields null.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public List<RequestInfo> getErrList(String token) throws ApiException {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		JSONObject json = urlGet(URL_GET_ERR_LIST, params);
		JSONArray ja = JsonParser.getJSONArray(json, "user_list");
		if (ja != null) {
			ArrayList<RequestInfo> list = new ArrayList<RequestInfo>();
			for (int i = 0; i < ja.length(); i++) {
				RequestInfo requestInfo = new RequestInfo();
				JSONObject j = JsonParser.getJSONObject(ja, i);
				requestInfo.setDeviceId(JsonParser.getString(j, "device_id"));
				requestInfo.setFullName(JsonParser.getString(j, "full_name"));
				requestInfo.setPhone(JsonParser.getString(j, "phone"));
				requestInfo.setTime(JsonParser.getString(j, "upload_at"));
				requestInfo.setErr_codes(JsonParser.getString(j, "err_codes"));
				list.add(requestInfo);
			}
			return list;
		} else {
			return null;
		}
	}

	/**
	 * Returns the fault codes of one device in the same code and info shape as errorCodes, but
	 * null rather than empty when errList is missing.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public List<ErrInfo> getErrDetail(String token, String deviceId) throws ApiException {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("deviceId", deviceId);
		JSONObject json = urlGet(URL_GET_ERR_DETAIL, params);
		JSONArray ja = JsonParser.getJSONArray(json, "errList");
		if (ja != null) {
			ArrayList<ErrInfo> list = new ArrayList<ErrInfo>();
			for (int i = 0; i < ja.length(); i++) {
				ErrInfo errInfo = new ErrInfo();
				JSONObject j = JsonParser.getJSONObject(ja, i);
				errInfo.setCode(JsonParser.getString(j, "error_code"));
				errInfo.setContent(JsonParser.getString(j, "error_info"));
				list.add(errInfo);
			}
			return list;
		} else {
			return null;
		}
	}

	/**
	 * Reads the maintenance breakdown as three floats: before, between and over maintenance.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public MaintainState getMaintainList(String token) throws ApiException {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		JSONObject json = urlGet(URL_GET_MAINTAIN_LIST, params);
		if (json != null) {
			MaintainState maintainState = new MaintainState();
			maintainState.setBefore_maintain(JsonParser.getFloat(json, "before_maintain"));
			maintainState.setBetween_maintain(JsonParser.getFloat(json, "between_maintain"));
			maintainState.setOver_maintain(JsonParser.getFloat(json, "over_maintain"));
			return maintainState;
		} else {
			return null;
		}
	}

	/**
	 * Reads the insurance breakdown as two floats, before and nearby.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public InsuranceState getInsuranceList(String token) throws ApiException {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		JSONObject json = urlGet(URL_GET_INSURANCE_LIST, params);
		if (json != null) {
			InsuranceState insuranceState = new InsuranceState();
			insuranceState.setBefore_insurance(JsonParser.getFloat(json, "before_insurance"));
			insuranceState.setNearby_insurance(JsonParser.getFloat(json, "nearby_insurance"));
			return insuranceState;
		} else {
			return null;
		}
	}

	/**
	 * Reads the yearly-inspection breakdown as two floats, before and nearby.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public InspectionState getInspectionList(String token) throws ApiException {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		JSONObject json = urlGet(URL_GET_INSPECTION_LIST, params);
		if (json != null) {
			InspectionState inspectionState = new InspectionState();
			inspectionState.setBefore_inspection(JsonParser.getFloat(json, "before_inspection"));
			inspectionState.setNearby_inspection(JsonParser.getFloat(json, "nearby_inspection"));
			return inspectionState;
		} else {
			return null;
		}
	}

	/**
	 * Fills a HealthState from six float buckets, from below_sixty up to full_score, each copied
	 * by its key.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public HealthState getHealthList(String token) throws ApiException {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		JSONObject json = urlGet(URL_GET_HEALTH_LIST, params);
		if (json != null) {
			HealthState urgentState = new HealthState();
			urgentState.setBelow_sixty(JsonParser.getFloat(json, "below_sixty"));
			urgentState.setBelow_seventy(JsonParser.getFloat(json, "below_seventy"));
			urgentState.setBelow_eighty(JsonParser.getFloat(json, "below_eighty"));
			urgentState.setBelow_ninety(JsonParser.getFloat(json, "below_ninety"));
			urgentState.setBelow_full(JsonParser.getFloat(json, "below_full"));
			urgentState.setFull_score(JsonParser.getFloat(json, "full_score"));
			return urgentState;
		} else {
			return null;
		}
	}

	/**
	 * Rollover list: same entry mapping as getSOSList, also returning null when user_list is
	 * missing.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public List<RequestInfo> getRolloverList(String token) throws ApiException {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		JSONObject json = urlGet(URL_GET_ROLLOVER_LIST, params);
		JSONArray ja = JsonParser.getJSONArray(json, "user_list");
		if (ja != null) {
			ArrayList<RequestInfo> list = new ArrayList<RequestInfo>();
			for (int i = 0; i < ja.length(); i++) {
				RequestInfo requestInfo = new RequestInfo();
				JSONObject j = JsonParser.getJSONObject(ja, i);
				requestInfo.setDeviceId(JsonParser.getString(j, "device_id"));
				requestInfo.setFullName(JsonParser.getString(j, "full_name"));
				requestInfo.setPhone(JsonParser.getString(j, "phone"));
				requestInfo.setTime(JsonParser.getString(j, "upload_at"));
				requestInfo.setX((long) JsonParser.getDouble(j, "x"));
				requestInfo.setY((long) JsonParser.getDouble(j, "y"));
				list.add(requestInfo);
			}
			return list;
		} else {
			return null;
		}
	}

	/**
	 * Impact list: same entry mapping and null rule as getRolloverList, against the impact
	 * endpoint.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public List<RequestInfo> getImpactList(String token) throws ApiException {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		JSONObject json = urlGet(URL_GET_IMPACT_LIST, params);
		JSONArray ja = JsonParser.getJSONArray(json, "user_list");
		if (ja != null) {
			ArrayList<RequestInfo> list = new ArrayList<RequestInfo>();
			for (int i = 0; i < ja.length(); i++) {
				RequestInfo requestInfo = new RequestInfo();
				JSONObject j = JsonParser.getJSONObject(ja, i);
				requestInfo.setDeviceId(JsonParser.getString(j, "device_id"));
				requestInfo.setFullName(JsonParser.getString(j, "full_name"));
				requestInfo.setPhone(JsonParser.getString(j, "phone"));
				requestInfo.setTime(JsonParser.getString(j, "upload_at"));
				requestInfo.setX((long) JsonParser.getDouble(j, "x"));
				requestInfo.setY((long) JsonParser.getDouble(j, "y"));
				list.add(requestInfo);
			}
			return list;
		} else {
			return null;
		}
	}

	/**
	 * Sends the same hashed password and descriptor fields as login, but to the admin host. Only
	 * the token is read from the reply; grades is always set to 1 rather than taken from the
	 * response.
	 */
	@SuppressWarnings("javadoc")
	@Override
	public LoginResponse adminLogin(String username, String password) throws ApiException {
		// 封装参数
		Map<String, String> params = new Hashtable<String, String>();
		params.put("user", username);
		params.put("pwd", Hex.encode(MD5.encrypt(password, "UTF-8")));
		params.put("mType", "1"); // 手机型号
		params.put("sysVersion", "1"); // 手机系统
		params.put("resolution", "1"); // 手机分辨率
		params.put("appVersion", "1"); // 软件版本
		params.put("type", "1"); // 登录类型
		params.put("appType", "2"); // app类型

		// 发起请求
		JSONObject json = urlGet(URL_ADMIN_LOGIN, params);
		// 解析结果
		LoginResponse resp = new LoginResponse();
		resp.setToken(JsonParser.getString(json, "token"));
		resp.setGrades(1);

		// 返回结果
		return resp;
	}
}
