/*
 * Declares the requests a client can make to a remote API. Every request method returns void,
 * takes a Map named params and an ApiCallback, and reports its outcome through that callback, as a
 * result object to onSuccess or an ApiException to onFailure. getToken and getBaseUrl are the only
 * members that return a value. The callback comes last except in getDeviceSetting, setPushSwitches
 * and setDeviceSetting, where params and callback lead and the device or switch values follow.
 */
package api;

import java.io.File;
import java.util.Map;

public interface ApiService {
    /**
     * The old password precedes the new one; both are Strings, so swapping them still compiles.
     */
    void changePassword(String oldPwd, String newPwd, Map params, ApiCallback callback);

    void getReceiverAddressList(Map params, ApiCallback callback);

    void getHotKeywords(Map params, ApiCallback callback);

    void getCarObd(Map params, ApiCallback callback);

    void getMallHomePage(Map params, ApiCallback callback);

    void cancelFence(Map params, ApiCallback callback);

    void getGoodsDetail(int goodId, Map params, ApiCallback callback);

    void uploadPushToken(String pushToken, int pushType, int userType, Map params, ApiCallback callback);

    void setPushConfig(long pushConfig, Map params, ApiCallback callback);

    void setFence(int radius, Map params, ApiCallback callback);

    /**
     * initNfcMatch, setPassword, shareKey, bindMobile and bindBluetooth all begin with a security
     * password followed by an SMS code. deleteNfc, deleteKeyShare and unbindBluetooth take an SMS
     * code without a password, and not always in the same position.
     */
    void initNfcMatch(String securityPwd, String smsCode, String deviceId, Map params, ApiCallback callback);

    void deleteAddress(int id, Map params, ApiCallback callback);

    void setSleep(int mins, String serialNumber, Map params, ApiCallback callback);

    /**
     * Four consecutive int arguments: the compiler cannot catch a mix-up of deviceId, command,
     * closeType and channelNo, so keep this order.
     */
    void sendCameraControl(int deviceId, int command, int closeType, int channelNo, Map params, ApiCallback callback);

    /**
     * updateAddress takes these same fields in the same order with the int id added in front, and
     * deleteAddress needs only that id.
     */
    void addAddress(String name, String address, String phone, int status, int postcode, Map params, ApiCallback callback);

    void getInsurancePdf(String paperNumber, String insuranceId, String insuranceType, Map params, ApiCallback callback);

    void getKeyShareList(Map params, ApiCallback callback);

    void setPassword(String securityPwd, String smsCode, Map params, ApiCallback callback);

    void getGoodsTypes(int categoryId, Map params, ApiCallback callback);

    void shareKey(String securityPwd, String smsCode, String expireDate, Map params, ApiCallback callback);

    /**
     * getAlarmAccOff, getAlarmAccOn and getAlarmCarShake share the shape of a month String, offId
     * and pageSize; getAlarmMediaList replaces the month with an int deviceId.
     */
    void getAlarmAccOff(String month, int offId, int pageSize, Map params, ApiCallback callback);

    void getSmsCode(Map params, ApiCallback callback);

    void getNewsDetail(int newsId, Map params, ApiCallback callback);

    void getUserInfo(Map params, ApiCallback callback);

    void getTireSettings(Map params, ApiCallback callback);

    void getFenceStatus(Map params, ApiCallback callback);

    void findCar(String mobileId, Map params, ApiCallback callback);

    /**
     * Here params and callback come before deviceId, unlike most methods in this interface.
     */
    void getDeviceSetting(Map params, ApiCallback callback, int deviceId);

    /**
     * Fifteen positional values precede params: one String, two ints and twelve floats. Any two
     * floats can be swapped without a compile error, so callers must match this exact order.
     */
    void submitInsuranceIntent(String brandSeries, float carPrice, int carAge, int lastYearAccidentNumber, float forceinsurancePrice, float thirdrisksinsurancePrice, float hurtinsurancePrice, float stealInsurancePrice, float glass, float selfFire, float eximityInsurancePrice, float noDuty, float passenger, float marks, float price, Map params, ApiCallback callback);

    /**
     * Times are longs here, while deleteHistory takes its begin and end dates as Strings.
     */
    void getHistory(long startTime, long endTime, Map params, ApiCallback callback);

    void getNfcMatchList(Map params, ApiCallback callback);

    void openTrunk(String securityPwd, String mobileId, Map params, ApiCallback callback);

    /**
     * Ten positional arguments, nine of them ints, with searchKey as the only String in fifth
     * place. Swapped ints still compile, so argument order is the only guard.
     */
    void searchGoods(int typeId, int offset, int length, int storeId, String searchKey, int carBrandId, int goodBrandId, int cityId, int orderBy, int orderType, Map params, ApiCallback callback);

    void insuranceCall(String phoneNum, Map params, ApiCallback callback);

    void startNav(String lat, String lon, Map params, ApiCallback callback);

    void getCarInfo(Map params, ApiCallback callback);

    void getGoodStandards(int goodId, Map params, ApiCallback callback);

    void setAutoDistance(String mobileId, int autoDistance, Map params, ApiCallback callback);

    /**
     * Paging values are Strings here, whereas getMessageList, getNewsList and getChargeGoods take
     * ints.
     */
    void getAlarmMessageList(String pageNum, String pageSize, String messageType, Map params, ApiCallback callback);

    void getUpdateInfo(String type, Map params, ApiCallback callback);

    void getNewPushConfig(Map params, ApiCallback callback);

    void getSubscribeList(Map params, ApiCallback callback);

    void unlockCar(String securityPwd, String mobileId, Map params, ApiCallback callback);

    /**
     * Five floats in a row: temperature, then the preTire and backTire minimum and maximum
     * pressures. Only position separates them.
     */
    void setTireSettings(float temperature, float preTireMinPressure, float preTireMaxPressure, float backTireMinPressure, float backTireMaxPressure, Map params, ApiCallback callback);

    /**
     * Five Strings and then an int type; only position tells the String arguments apart.
     */
    void bindMobile(String securityPwd, String smsCode, String mobileId, String mType, String sysVersion, int type, Map params, ApiCallback callback);

    void lockCar(String mobileId, Map params, ApiCallback callback);

    void requestSnapshot(int deviceId, int channelNo, Map params, ApiCallback callback);

    /**
     * getOrderDetail and deleteOrder both take an int orderId and a String orderNo together.
     */
    void getOrderDetail(int orderId, String orderNo, Map params, ApiCallback callback);

    /**
     * date is a String here, while getDrivingBehaviorReportDay and getDrivingBehaviorReportMon
     * take an int date.
     */
    void getDriveHistoryList(String date, int deviceId, int page, int pageCount, Map params, ApiCallback callback);

    void getMaintainCycles(String mileage, Map params, ApiCallback callback);

    void submitFeedback(String content, String email, String phone, Map params, ApiCallback callback);

    void getInsurances(String type, Map params, ApiCallback callback);

    void setNfcMark(String markName, String matchId, Map params, ApiCallback callback);

    void getGpsTrack(Map params, ApiCallback callback);

    void getDeviceGps(Map params, ApiCallback callback);

    void book(String time, String content, Map params, ApiCallback callback);

    void getCarSeries(int brandId, Map params, ApiCallback callback);

    void getPushConfig(Map params, ApiCallback callback);

    void getStoreInfo(Map params, ApiCallback callback);

    void getMessageList(int num, int begin, int msgType, Map params, ApiCallback callback);

    void getCarBrandList(Map params, ApiCallback callback);

    void getGoodsList(int startId, int length, Map params, ApiCallback callback);

    void login(String username, String password, Map params, ApiCallback callback);

    void requestAlarmMedia(int deviceId, int channelNo, Map params, ApiCallback callback);

    void getDrivingBehaviorReportDay(int date, Map params, ApiCallback callback);

    void getAlarmAccOn(String month, int offId, int pageSize, Map params, ApiCallback callback);

    /**
     * Twenty booleans follow params and callback, and params is typed Map<String, String> here
     * rather than raw. A caller must pass every switch in declaration order, since no names reach
     * the call site.
     */
    void setPushSwitches(Map<String, String> params, ApiCallback callback, boolean system, boolean maintain, boolean insurance, boolean annualExamination, boolean deviceOn, boolean stolenAlarm, boolean rolloverAlarm, boolean shockAlarm, boolean deviceFailure, boolean lowVoltageAlarm, boolean overheatAlarm, boolean pullAlarm, boolean guardAlarm, boolean speedAlarm, boolean accelerateAlarm, boolean deaccelerateAlarm, boolean cornerAlarm, boolean healthAlarm, boolean sosHelpAlarm, boolean lifeAlarm);

    void getAlarmCarShake(String month, int offId, int pageSize, Map params, ApiCallback callback);

    void getDrives(String date, Map params, ApiCallback callback);

    void getKeySetting(Map params, ApiCallback callback);

    void apiUploadFile(String addr, File picture, Map params, ApiCallback callback);

    void deleteNfc(String smsCode, String matchId, Map params, ApiCallback callback);

    void getChargeGoods(int pageIndex, int pageSize, Map params, ApiCallback callback);

    void deleteKeyShare(String shareId, String smsCode, Map params, ApiCallback callback);

    void getSimCharge(String sim, Map params, ApiCallback callback);

    /**
     * Five String values and one int; status is the only non-String, in third place.
     */
    void submitBindResult(String blueToothMac, String markName, int status, String mobileId, String deviceBlueToothMac, String privateKey, Map params, ApiCallback callback);

    void getCities(Map params, ApiCallback callback);

    /**
     * orderingId, payType and status are three ints in a row, so their order matters.
     */
    void submitPayResult(String tradeNumber, int orderingId, int payType, int status, Map params, ApiCallback callback);

    /**
     * Nine positional values precede params. The four ints (goodId, postcode, amount, payType) and
     * the five Strings interleave, so each must be placed by position.
     */
    void createOrder(int goodId, String address, String phone, int postcode, String name, String message, int amount, int payType, String standard, Map params, ApiCallback callback);

    void bindBluetooth(String securityPwd, String smsCode, Map params, ApiCallback callback);

    void getTirePressures(Map params, ApiCallback callback);

    void deleteHistory(String beginDate, String endDate, Map params, ApiCallback callback);

    void cancelUser(Map params, ApiCallback callback);

    void getAllInsuranceTypes(Map params, ApiCallback callback);

    /**
     * changeTirePlace and changeSensor have identical parameter lists: a sensor String, then an
     * int place.
     */
    void changeTirePlace(String sensor, int place, Map params, ApiCallback callback);

    void unbindBluetooth(String blueToothMac, String smsCode, Map params, ApiCallback callback);

    void addHidePlan(Map params, ApiCallback callback);

    void getBoundBluetoothList(Map params, ApiCallback callback);

    void getBoundMobileList(Map params, ApiCallback callback);

    void getOrderList(Map params, ApiCallback callback);

    void getAlarmMediaList(int deviceId, int offId, int pageSize, Map params, ApiCallback callback);

    void initBluetooth(Map params, ApiCallback callback);

    void apiGetLocationShare(Map params, ApiCallback callback);

    void requestRealtimeUrl(int deviceId, int channelNo, Map params, ApiCallback callback);

    void unbindMobile(String mobileId, Map params, ApiCallback callback);

    void getGoodsSortOptions(Map params, ApiCallback callback);

    void getNewsList(int page, int num, int type, Map params, ApiCallback callback);

    void deleteOrder(int orderId, String orderNo, Map params, ApiCallback callback);

    void getGoodsBrands(int parentId, Map params, ApiCallback callback);

    void getGoods(int type, int startId, int length, int storeID, Map params, ApiCallback callback);

    void deleteBooks(String bookIds, Map params, ApiCallback callback);

    void updateAddress(int id, String name, String address, String phone, int status, int postcode, Map params, ApiCallback callback);

    void getNfcMatchResult(String matchId, Map params, ApiCallback callback);

    void setMileage(String serialNumber, String mileage, Map params, ApiCallback callback);

    void changeSensor(String sensor, int place, Map params, ApiCallback callback);

    void updateUserInfo(String license, Map params, ApiCallback callback);

    void getErrorCodes(Map params, ApiCallback callback);

    /**
     * Mixes a String date with three ints: type, page and pageCount.
     */
    void getAlarmOverSpeed(String date, int type, int page, int pageCount, Map params, ApiCallback callback);

    void getDeviceInfo(Map params, ApiCallback callback);

    void getNewsTypes(Map params, ApiCallback callback);

    void openDoor(String securityPwd, String mobileId, Map params, ApiCallback callback);

    /**
     * getDriveHistoryByDay and getDriveHistoryByMonth both lead with deviceId, followed by a
     * String start and a String end.
     */
    void getDriveHistoryByDay(int deviceId, String startDate, String endDate, Map params, ApiCallback callback);

    void cancelHidePlan(int id, Map params, ApiCallback callback);

    void getHealthy(Map params, ApiCallback callback);

    void getDriveHistoryByMonth(int deviceId, String startMonth, String endMonth, Map params, ApiCallback callback);

    /**
     * This and getBaseUrl are the only members that answer directly rather than through a
     * callback.
     */
    String getToken();

    String getBaseUrl();

    void getRemindService(Map params, ApiCallback callback);

    void getTopNews(Map params, ApiCallback callback);

    void checkTirePassword(String password, int type, Map params, ApiCallback callback);

    void getDrivingBehaviorReportMon(int date, Map params, ApiCallback callback);

    void getShopInfo(int shopId, Map params, ApiCallback callback);

    /**
     * As in getDeviceSetting, the device arguments follow params and callback: three snapshot
     * flags, then two int thresholds.
     */
    void setDeviceSetting(Map<String, String> params, ApiCallback callback, int deviceId, boolean accOnSnapshot, boolean accOffSnapshot, boolean shakeSnapshot, int impactThreshold, int shakeThreshold);
}
