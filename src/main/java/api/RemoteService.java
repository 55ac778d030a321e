/*
 * Declares the remote calls available to the app as blocking methods, each returning a result
 * bean, a String, a boxed or primitive number, or nothing. Failures surface as the checked
 * ApiException. Most calls take a session token String. A few take none, such as getNewsTypes,
 * getCarBrandLogos, getGoodsBrands, getHotKeywords, searchGoods, getCarSeries, getHomePage,
 * getCities, checkAppUpdate and login; login takes a username and password instead. Where the
 * token sits varies from call to call, first in some and last in others, so the parameter order of
 * each signature has to be checked rather than assumed.
 */
package api;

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
import com.lordavo.rccsec.bean.UBIDataReport;
import com.lordavo.rccsec.bean.UpdateInfo;
import com.lordavo.rccsec.bean.UserInfoRsp;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Every method declares ApiException, so each call site must catch or propagate it. uploadFile
 * alone also declares IOException, alongside its File argument.
 */
public interface RemoteService {
    DeviceSetting getDeviceSetting(String token, String deviceId) throws ApiException ;

    /**
     * Needs an smsCode together with the security password. Several other calls here also take an
     * smsCode, among them bindMobile, bindBluetoothKey, shareBluetoothKey,
     * shareBluetoothKeyCancel, unbindBluetooth and deleteNfcMatch.
     */
    ApiResponse setPassword(String token, String securityPwd, String smsCode) throws ApiException ;

    List<NewsType> getNewsTypes() throws ApiException ;

    /**
     * Identifies an order by the pair of int orderingId and String tradeNumber, the same pair that
     * deleteOrder and submitPayResult take, with the token last.
     */
    RccOrderDetail getOrderDetail(int orderingId, String tradeNumber, String token) throws ApiException ;

    /**
     * Returns nothing, so success is signalled only by the absence of ApiException. setFence takes
     * a radius, and getFenceStatus returns a boxed Integer.
     */
    void cancelFence(String token) throws ApiException ;

    /**
     * The int id here is the same kind of id that updateAddress takes first. addAddress returns
     * only a String, not an id.
     */
    String deleteAddress(int id, String token) throws ApiException ;

    /**
     * Pages with startId and length, the same pair getStoreTipGoods uses. getSubscribes,
     * getNewsList and getMessages page with differently named and ordered pairs.
     */
    List<GoodsInfo> queryGoodsList(int type, int startId, int length, int storeID, String token) throws ApiException ;

    ApiResponse setNfcMark(String markName, String matchId, String token) throws ApiException ;

    /**
     * Takes seven positional arguments, five of them Strings, so swapping pwd, smsCode, mobileId,
     * mType or sysVersion compiles without error.
     */
    ApiResponse bindMobile(String token, String pwd, String smsCode, String mobileId, String mType, String sysVersion, int type) throws ApiException ;

    ApiResponse initBluetooth(String token) throws ApiException ;

    List<SubscribeInfo> getSubscribes(String token, int start, int num) throws ApiException ;

    ApiResponse findCar(String token, String mobileId) throws ApiException ;

    String submitPayResult(String tradeNumber, int orderingId, int payType, int status, String token) throws ApiException ;

    /**
     * deviceId is an int here and in getSnapshot, getLastCameraSnap and sendRemoteCommand, while
     * getDeviceSetting takes it as a String, so callers convert between the two.
     */
    RealtimePlayRsp getRealtimePlay(String token, int deviceId, int channelNo) throws ApiException ;

    /**
     * Takes an address string, the token and a local File, and returns a String result.
     */
    String uploadFile(String addr, String token, File fileBig) throws ApiException, IOException ;

    String checkTirePassword(String pwd, int type, String token) throws ApiException ;

    InsurancePdfRsp getInsurancePdf(String token, String paperNumber, String insuranceId, String insuranceType) throws ApiException ;

    List<MaintainCycle> getMaintainCycles(String mileage, String token) throws ApiException ;

    List<CarBrandLogo> getCarBrandLogos() throws ApiException ;

    List<ErrorCode> getErrorCodes(String token) throws ApiException ;

    String deleteOrder(int orderingId, String tradeNumber, String token) throws ApiException ;

    ApiResponse openTrunk(String token, String securityPwd, String mobileId) throws ApiException ;

    String changeSensor(String sensor, int place, String token) throws ApiException ;

    ApiResponse uploadPushToken(String token, String pushToken, int pushType, int userType) throws ApiException ;

    BluetoothBindRsp bindBluetoothKey(String token, String securityPwd, String smsCode) throws ApiException ;

    /**
     * Has ten positional parameters, and addr, phone, name, comment and standard are all Strings.
     * A transposed argument therefore still compiles, so argument order must be checked at each
     * call.
     */
    RccAddOrder createOrder(int id, String addr, String phone, int postcode, String name, String comment, int num, int payType, String standard, String token) throws ApiException ;

    List<GoodsBrand> getGoodsBrands() throws ApiException ;

    NewsDetails getNewsDetails(int postId, String token) throws ApiException ;

    List<String> getHotKeywords() throws ApiException ;

    /**
     * Needs no token and takes ten parameters, eight of them ints. Paging uses offset and length
     * here rather than startId and length as in queryGoodsList.
     */
    List<GoodsInfo> searchGoods(int typeId, int offset, int length, int storeId, String key, int carBrandId, int goodBrandId, int city, int orderBy, int orderType) throws ApiException ;

    List<CarSeries> getCarSeries(int brandId) throws ApiException ;

    String deleteHistory(String beginDate, String endDate, String token) throws ApiException ;

    List<GoodsBrand> getHotBrands(int parentId, String token) throws ApiException ;

    /**
     * Fifteen positional parameters follow brandSeries, mostly floats, so each price field is
     * bound only by its position before the trailing token.
     */
    String submitInsuranceIntent(String brandSeries, float carPrice, int carAge, int lastYearAccidentNumber, float forceinsurancePrice, float thirdrisksinsurancePrice, float hurtinsurancePrice, float stealInsurancePrice, float glass, float selfFire, float eximityInsurancePrice, float noDuty, float passenger, float marks, float price, String token) throws ApiException ;

    MallHomePage getHomePage() throws ApiException ;

    List<NewsTop> getTopNews(String token) throws ApiException ;

    String updateAddress(int id, String name, String addr, String phone, int status, int postcode, String token) throws ApiException ;

    /**
     * Takes five floats in the order temperature, then the two pre bounds, then the two back
     * bounds. getTireSettings reads them back as a TireSettingParam.
     */
    String setTireSettings(float temperature, float preTireMinPressure, float preTireMaxPressure, float backTireMinPressure, float backTireMaxPressure, String token) throws ApiException ;

    NFCMatchInitRsp initNfcMatch(String pwd, String code, String devId, String token) throws ApiException ;

    String changePassword(String token, String oldPwd, String newPwd) throws ApiException ;

    void setFence(String token, int radius) throws ApiException ;

    List<Drives> getDrives(String date, String token) throws ApiException ;

    /**
     * command and closeType are passed as plain ints, and the result comes back as an ApiResponse.
     */
    ApiResponse sendRemoteCommand(String token, int deviceId, int command, int closeType, int channelNo) throws ApiException ;

    /**
     * Takes all ids in one bookIds String rather than a list.
     */
    void deleteBooks(String token, String bookIds) throws ApiException ;

    List<RccOrder> getOrders(String token) throws ApiException ;

    ApiResponse cancelUser(String token) throws ApiException ;

    List<NewsList> getNewsList(int page, int num, int type, String token) throws ApiException ;

    /**
     * Takes the time range as two longs, while getDrives takes a date String and the drive history
     * calls take start and end Strings.
     */
    List<AutoGpsInfo> getGpsTrack(String token, long beginTime, long endTime) throws ApiException ;

    String updateUserInfo(String token, String license) throws ApiException ;

    /**
     * Takes the date as an int, as getDrivingBehaviorReportMonth does, with the token last.
     */
    UBIDataReport getDrivingBehaviorReportDay(int date, String token) throws ApiException ;

    /**
     * Sets the push configuration as a single long, the same type getPushConfig returns.
     * getNewPushConfig and setPushSwitches are separate calls with a bean result and twenty
     * booleans respectively.
     */
    void setPushConfig(String token, long pushConfig) throws ApiException ;

    /**
     * Returns a boxed Integer rather than an int. cancelHidePlan takes an int id, with the token
     * first.
     */
    Integer addHidePlan(String token) throws ApiException ;

    /**
     * Takes every paging and filter value as a String, unlike most list calls here, which use
     * ints.
     */
    List<RemindInfo> getReminders(String pageNum, String pageSize, String messageType, String token) throws ApiException ;

    UpdateInfo checkAppUpdate(String type) throws ApiException ;

    LoginResponse login(String username, String pwd) throws ApiException ;

    /**
     * getAlarmCarShake, getAlarmAccOff and getAlarmAccOn share this shape of month String, offId
     * and pageSize. getAlarmMediaList takes a deviceId in place of the month.
     */
    AlarmLocationListRsp getAlarmCarShake(String token, String month, int offId, int pageSize) throws ApiException ;

    DigitKeyBindMobileListRsp getDigitKeyMobiles(String token) throws ApiException ;

    TireSettingParam getTireSettings(String token) throws ApiException ;

    GoodsDetails getGoodsDetails(int goodsId, String token) throws ApiException ;

    LocShareObject getLocationShare(String token) throws ApiException ;

    AlarmLocationListRsp getAlarmAccOff(String token, String month, int offId, int pageSize) throws ApiException ;

    AlarmLocationListRsp getAlarmMediaList(String token, int deviceId, int offId, int pageSize) throws ApiException ;

    RccShopInfo getShopInfo(int shopId, String token) throws ApiException ;

    SnapshotRsp getSnapshot(String token, int deviceId, int channelNo) throws ApiException ;

    /**
     * Takes twenty booleans in a fixed order after the token, so a new or reordered switch shifts
     * every later argument at each call.
     */
    ApiResponse setPushSwitches(String token, boolean system, boolean maintain, boolean insurance, boolean annualExamination, boolean deviceOn, boolean stolenAlarm, boolean rolloverAlarm, boolean shockAlarm, boolean deviceFailure, boolean lowVoltageAlarm, boolean overheatAlarm, boolean pullAlarm, boolean guardAlarm, boolean speedAlarm, boolean accelerateAlarm, boolean deaccelerateAlarm, boolean cornerAlarm, boolean healthAlarm, boolean sosHelpAlarm, boolean lifeAlarm) throws ApiException ;

    List<GoodsBrand> getGoodsCategories(int parentId, String token) throws ApiException ;

    /**
     * Takes the token last, after the date, type, offId and pageSize.
     */
    List<SpeedBehavior> getSpeedBehaviors(String date, int type, int offId, int pageSize, String token) throws ApiException ;

    String book(String token, String time, String content) throws ApiException ;

    DeviceInfo getDeviceInfo(String token) throws ApiException ;

    String setSleep(String token, int min, String serialNum) throws ApiException ;

    /**
     * Takes num before begin, the reverse of the start-then-count order in getSubscribes.
     */
    List<RccMessage> getMessages(int num, int begin, int msgType, String token) throws ApiException ;

    Integer getHealthy(String token) throws ApiException ;

    UBIDataReport getDrivingBehaviorReportMonth(int date, String token) throws ApiException ;

    ApiResponse unbindBluetoothKeyMobile(String token, String mobileId) throws ApiException ;

    CarObd getObdInfo(String token) throws ApiException ;

    ApiResponse openCloudKeyDoor(String token, String pwd, String uuid) throws ApiException ;

    ApiResponse deleteNfcMatch(String smsCode, String matchId, String token) throws ApiException ;

    DeviceGps getDeviceGps(String token) throws ApiException ;

    AutoGpsInfo getLastGps(String token) throws ApiException ;

    /**
     * getDriveHistoryByMonth mirrors this call with month Strings and returns a
     * DriveHistoryMonthList instead.
     */
    DriveHistoryDayList getDriveHistoryByDay(String token, int deviceId, String startDate, String endDate) throws ApiException ;

    AlarmLocationListRsp getAlarmAccOn(String token, String month, int offId, int pageSize) throws ApiException ;

    void submitFeedback(String token, String content, String email, String phone) throws ApiException ;

    GoodsForChargeRsp getChargeGoods(String token, int pageIndex, int pageSize) throws ApiException ;

    BluetoothKeyShareRsp shareBluetoothKey(String token, String securityPwd, String smsCode, String expireDate) throws ApiException ;

    Integer getFenceStatus(String token) throws ApiException ;

    SimCharge getSimCharge(String token, String phoneNumber) throws ApiException ;

    void cancelHidePlan(String token, int id) throws ApiException ;

    ApiResponse shareBluetoothKeyCancel(String token, String shareId, String smsCode) throws ApiException ;

    List<RccGoodStandard> getGoodStandards(int goodId, String token) throws ApiException ;

    RemindResponse getReminderResponse(String token) throws ApiException ;

    List<GoodsInfo> getStoreTipGoods(int startId, int length, String token) throws ApiException ;

    BindBlueToothListRsp getBoundBluetoothList(String token) throws ApiException ;

    /**
     * Returns a primitive long, while the other numeric getters here, getHealthy and
     * getFenceStatus, return a boxed Integer.
     */
    long getPushConfig(String token) throws ApiException ;

    LastCameraSnapRsp getLastCameraSnap(String token, int deviceId, int channelNo) throws ApiException ;

    /**
     * Sets three snapshot flags and two int thresholds for one device. getDeviceSetting reads the
     * settings back, taking deviceId as a String.
     */
    ApiResponse setDeviceSetting(String token, int deviceId, boolean accOnSnapshot, boolean accOffSnapshot, boolean shakeSnapshot, int impactThreshold, int shakeThreshold) throws ApiException ;

    AllInsuranceTypeRsp getInsuranceTypes(String token) throws ApiException ;

    List<RccReceiverAddr> getReceiverAddresses(String token) throws ApiException ;

    NFCMatchResultRsp getNfcMatchResult(String matchId, String token) throws ApiException ;

    List<Cities> getCities() throws ApiException ;

    ApiResponse carLock(String token, String mobileId) throws ApiException ;

    DriveHistoryMonthList getDriveHistoryByMonth(String token, int deviceId, String startMonth, String endMonth) throws ApiException ;

    KeyDistanceSettingRsp getKeyDistanceSetting(String token) throws ApiException ;

    String modifyMileage(String token, String serialNumber, String mileage) throws ApiException ;

    String startNav(String lat, String lon, String token) throws ApiException ;

    /**
     * Pages by offId and pageSize within a time String for one int deviceId.
     */
    DriveHistoryListRsp getDriveHistoryList(String token, String time, int deviceId, int offId, int pageSize) throws ApiException ;

    ApiResponse carUnlock(String token, String pwd, String mobileId) throws ApiException ;

    InsurancesRsp getInsurances(String token, String type) throws ApiException ;

    PushConfigRsp getNewPushConfig(String token) throws ApiException ;

    String addAddress(String name, String addr, String phone, int status, int postcode, String token) throws ApiException ;

    CarServiceStore getCarServiceStore(String token) throws ApiException ;

    List<TirePressData> getTirePressures(String token) throws ApiException ;

    /**
     * Passes both the phone-side and the device-side Bluetooth MAC, plus a privateKey String, with
     * an int status.
     */
    ApiResponse submitBindResult(String token, String blueToothMac, String markName, int status, String mobileId, String deviceBlueToothMac, String privateKey) throws ApiException ;

    ApiResponse getSmsCode(String token) throws ApiException ;

    NFCMatchListRsp getNfcMatchList(String token) throws ApiException ;

    BluetoothKeyShareList getSharedBluetoothKeys(String token) throws ApiException ;

    UserInfoRsp getUserInfo(String token) throws ApiException ;

    ApiResponse unbindBluetooth(String token, String blueToothMac, String smsCode) throws ApiException ;

    void insuranceCall(String phoneNum, String token) throws ApiException ;

    String changeTirePlace(String sensor, int place, String token) throws ApiException ;

    CarInfo getCarInfo(String token) throws ApiException ;

    /**
     * Sets autoDistance for one mobileId. getKeyDistanceSetting takes only the token and returns a
     * KeyDistanceSettingRsp.
     */
    ApiResponse setAutoDistance(String token, String mobileId, int autoDistance) throws ApiException ;
}
