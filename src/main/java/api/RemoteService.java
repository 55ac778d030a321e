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
 * Every call declares ApiException. The position of the token is not fixed: most methods take it
 * first, but getOrderDetail, getGoodsList, getNewsDetail, getMessages and others take it later.
 * Neighbouring String parameters can be swapped without a compile error, so each call must follow
 * its own signature.
 */
public interface RemoteService {
    DeviceSetting getDeviceSetting(String token, String deviceNo) throws ApiException;

    ApiResponse bindDevice(String token, String deviceNo, String code) throws ApiException;

    List<NewsType> getNewsTypes() throws ApiException;

    /**
     * The order is orderId, token, then userId. cancelOrder uses the same order.
     */
    RccOrderDetail getOrderDetail(int orderId, String token, String userId) throws ApiException;

    void sendResetPasswordSms(String mobile) throws ApiException;

    String getOrderPaySign(int orderId, String token) throws ApiException;

    /**
     * type, sort, pageIndex and pageSize are all int and positional, so a swapped pair still
     * compiles.
     */
    List<GoodsInfo> getGoodsList(int type, int sort, int pageIndex, int pageSize, String token) throws ApiException;

    ApiResponse bindCar(String token, String carId, String code) throws ApiException;

    ApiResponse submitSuggestion(String token, String mobile, String email, String name, String subject, String content, int type) throws ApiException;

    ApiResponse sendChangeMobileSms(String mobile) throws ApiException;

    List<SubscribeInfo> getSubscribeInfos(String token, int pageIndex, int pageSize) throws ApiException;

    ApiResponse logout(String token, String userId) throws ApiException;

    /**
     * The day is passed as three ints, as in getSpeedBehaviors. getDrives takes its date as a
     * single String instead.
     */
    String getTripReport(String token, int year, int month, int day, String deviceNo) throws ApiException;

    RealtimePlayRsp getRealtimePlay(String deviceNo, int channel, int streamType) throws ApiException;

    /**
     * This is the only method that also declares IOException, because it takes a File. Callers
     * must handle both exceptions.
     */
    String uploadFile(String token, String type, File file) throws ApiException, IOException;

    String setNotifySwitch(String token, int type, String value) throws ApiException;

    InsurancePdfRsp getInsurancePdf(String token, String insuranceId, String plateNumber, String mobile) throws ApiException;

    List<MaintainCycle> getMaintainCycles(String token, String carId) throws ApiException;

    List<CarBrandLogo> getCarBrandLogos() throws ApiException;

    List<ErrorCode> getErrorCodes(String token) throws ApiException;

    String cancelOrder(int orderId, String token, String userId) throws ApiException;

    ApiResponse modifyPassword(String token, String oldPassword, String newPassword) throws ApiException;

    String sendCommand(String deviceNo, int command, String token) throws ApiException;

    ApiResponse setElecFence(String token, String deviceNo, int distance, int enabled) throws ApiException;

    BluetoothBindRsp bindBluetoothKey(String token, String deviceNo, String keyId) throws ApiException;

    /**
     * goodsId, count, addressId and payType are separate int arguments in a ten-argument list.
     * payType is an int here and in createChargeOrder, but a String in createPayOrder.
     */
    RccAddOrder addOrder(int goodsId, String token, String userId, int count, String receiver, String mobile, int addressId, int payType, String standard, String remark)
            throws ApiException;

    List<GoodsBrand> getGoodsBrands() throws ApiException;

    NewsDetails getNewsDetail(int newsId, String token) throws ApiException;

    List<String> getBannerUrls() throws ApiException;

    /**
     * There are ten positional arguments, eight of them int, and no token, unlike getGoodsList.
     * The price bounds and stock sit next to brandId and seriesId, so their order must match
     * exactly.
     */
    List<GoodsInfo> searchGoods(int type, int sort, int pageIndex, int pageSize, String keyword, int brandId, int seriesId, int minPrice, int maxPrice, int stock) throws ApiException;

    List<CarSeries> getCarSeries(int brandId) throws ApiException;

    String modifyCarInfo(String token, String carId, String info) throws ApiException;

    List<GoodsBrand> getGoodsBrandsByType(int type, String token) throws ApiException;

    /**
     * The token comes first and deviceNo last, with fourteen consecutive floats between them. The
     * compiler cannot catch a swap between any two of these floats, such as a high and a low
     * threshold.
     */
    String setTireSettingParam(String token, float standardPressure, int tireCount, int unit, float frontHighPressure, float frontLowPressure,
            float rearHighPressure, float rearLowPressure, float spareHighPressure, float spareLowPressure, float highTemperature,
            float leakRate, float frontStandard, float rearStandard, float spareStandard, String deviceNo) throws ApiException;

    MallHomePage getMallHomePage() throws ApiException;

    List<NewsTop> getTopNews(String token) throws ApiException;

    /**
     * addrId is an int here, but setDefaultReceiverAddr and deleteReceiverAddr take the id as a
     * String. This method takes cityId as an int, while addReceiverAddr takes the city as a
     * String.
     */
    String modifyReceiverAddr(int addrId, String name, String mobile, String address, int provinceId, int cityId, String token) throws ApiException;

    String uploadUbiScore(float total, float acceleration, float deceleration, float turning, float speeding, String token) throws ApiException;

    NFCMatchInitRsp initNfcMatch(String token, String deviceNo, String keyId, String name) throws ApiException;

    String shareLocation(String token, String deviceNo, String duration) throws ApiException;

    void deleteMessage(String token, int messageId) throws ApiException;

    List<Drives> getDrives(String token, String date) throws ApiException;

    ApiResponse setDriveThresholds(String token, int acceleration, int deceleration, int turning, int speed) throws ApiException;

    void uploadPushId(String token, String pushId) throws ApiException;

    List<RccOrder> getOrders(String token) throws ApiException;

    ApiResponse unbindDevice(String token) throws ApiException;

    List<NewsList> getNewsList(int type, int pageIndex, int pageSize, String token) throws ApiException;

    /**
     * The time bounds are long and no token is passed. getRemindInfos and
     * getDriveHistoryListByPage take their times as Strings.
     */
    List<AutoGpsInfo> getGpsTrack(String deviceNo, long startTime, long endTime) throws ApiException;

    String getShareCode(String token, String deviceNo) throws ApiException;

    UBIDataReport getUbiMonthReport(int month, String token) throws ApiException;

    void setLastReadTime(String token, long time) throws ApiException;

    /**
     * The return type is a boxed Integer, as are getNewMessageCount and getCartCount. Assigning a
     * null result to an int throws NullPointerException.
     */
    Integer getUnreadMessageCount(String token) throws ApiException;

    List<RemindInfo> getRemindInfos(String token, String type, String startTime, String endTime) throws ApiException;

    /**
     * Only the version String is passed, with no token.
     */
    UpdateInfo checkUpdate(String version) throws ApiException;

    LoginResponse getLoginInfo(String phone, String password) throws ApiException;

    /**
     * Four methods return AlarmLocationListRsp: this one, getAlarmRecords, getFenceAlarms and
     * getAlarmLocationsByType. The first three filter by a date String; the last filters by an int
     * type.
     */
    AlarmLocationListRsp getAlarmLocations(String token, String date, int pageIndex, int pageSize) throws ApiException;

    DigitKeyBindMobileListRsp getDigitKeyBindMobiles(String token) throws ApiException;

    TireSettingParam getTireSettingParam(String token) throws ApiException;

    GoodsDetails getGoodsDetail(int goodsId, String token) throws ApiException;

    LocShareObject getLocationShare(String token) throws ApiException;

    AlarmLocationListRsp getAlarmRecords(String token, String date, int pageIndex, int pageSize) throws ApiException;

    AlarmLocationListRsp getAlarmLocationsByType(String token, int type, int pageIndex, int pageSize) throws ApiException;

    RccShopInfo getShopInfo(int shopId, String token) throws ApiException;

    SnapshotRsp takeSnapshot(String deviceNo, int channel, int type) throws ApiException;

    /**
     * There are twenty boolean flags, all positional. Reordering them changes which alarm is
     * switched without any compile error.
     */
    ApiResponse setPushConfig(String token, boolean vibrationAlarm, boolean doorAlarm, boolean ignitionAlarm, boolean powerOffAlarm,
            boolean lowVoltageAlarm, boolean overSpeedAlarm, boolean fenceAlarm, boolean towAlarm, boolean collisionAlarm,
            boolean fatigueAlarm, boolean idleAlarm, boolean tirePressureAlarm, boolean maintainRemind, boolean faultRemind,
            boolean moveAlarm, boolean lowFuelAlarm, boolean offlineAlarm, boolean sosAlarm, boolean newsPush, boolean orderPush)
            throws ApiException;

    List<GoodsBrand> getHotGoodsBrands(int type, String token) throws ApiException;

    List<SpeedBehavior> getSpeedBehaviors(String token, int year, int month, int day, String deviceNo) throws ApiException;

    String getCmdToken(String token, String commandNo, String mobile) throws ApiException;

    DeviceInfo getDeviceInfo(String token) throws ApiException;

    String getSmsToken(String mobile, int type, String token) throws ApiException;

    List<RccMessage> getMessages(int type, int pageIndex, int pageSize, String token) throws ApiException;

    Integer getNewMessageCount(String token) throws ApiException;

    /**
     * This takes a phone and not a token, unlike getUbiMonthReport, which takes an int month and a
     * token.
     */
    UBIDataReport getUbiReport(int type, String phone) throws ApiException;

    ApiResponse setDefaultReceiverAddr(String token, String addrId) throws ApiException;

    CarObd getCarObd(String token) throws ApiException;

    ApiResponse modifyMobile(String token, String mobile, String code) throws ApiException;

    ApiResponse register(String mobile, String password, String code) throws ApiException;

    DeviceGps getDeviceGps(String token) throws ApiException;

    AutoGpsInfo getLastGps(String deviceNo) throws ApiException;

    DriveHistoryDayList getDriveHistoryDay(String token, int type, String date, String deviceNo) throws ApiException;

    AlarmLocationListRsp getFenceAlarms(String token, String date, int pageIndex, int pageSize) throws ApiException;

    void feedback(String token, String type, String content, String contact) throws ApiException;

    GoodsForChargeRsp getGoodsForCharge(String token, int pageIndex, int pageSize) throws ApiException;

    BluetoothKeyShareRsp shareBluetoothKey(String token, String keyId, String userId, String account) throws ApiException;

    Integer getCartCount(String token) throws ApiException;

    SimCharge getSimCharge(String token, String iccid) throws ApiException;

    void deleteRemind(String token, int remindId) throws ApiException;

    ApiResponse resetPassword(String mobile, String password, String code) throws ApiException;

    List<RccGoodStandard> getGoodStandards(int goodsId, String token) throws ApiException;

    RemindResponse getRemindSettings(String token) throws ApiException;

    List<GoodsInfo> getRecommendGoods(int pageIndex, int pageSize, String token) throws ApiException;

    BindBlueToothListRsp getBindBlueToothList(String token) throws ApiException;

    /**
     * This returns a primitive long, so it has no null result, unlike the Integer counters.
     */
    long getServerTime(String token) throws ApiException;

    LastCameraSnapRsp getLastCameraSnap(String deviceNo, int channel, int type) throws ApiException;

    /**
     * The int distance comes first, then three booleans, then two ints, lockDistance before
     * unlockDistance.
     */
    ApiResponse setKeyDistance(String token, int distance, boolean autoLock, boolean autoUnlock, boolean sound, int lockDistance, int unlockDistance) throws ApiException;

    AllInsuranceTypeRsp getAllInsuranceType(String token) throws ApiException;

    List<RccReceiverAddr> getReceiverAddrList(String token) throws ApiException;

    NFCMatchResultRsp getNfcMatchResult(String token, String matchId) throws ApiException;

    List<Cities> getCities() throws ApiException;

    ApiResponse deleteReceiverAddr(String token, String id) throws ApiException;

    DriveHistoryMonthList getDriveHistoryMonth(String token, int type, String month, String deviceNo) throws ApiException;

    KeyDistanceSettingRsp getKeyDistanceSetting(String token) throws ApiException;

    String createPayOrder(String token, String orderNo, String payType) throws ApiException;

    /**
     * The first argument is named accessToken rather than token. type and isDefault are both
     * passed as Strings.
     */
    String getRemindPicture(String accessToken, String type, String isDefault) throws ApiException;

    /**
     * This method pages with pageCount where the others use pageSize. startTime is a String.
     */
    DriveHistoryListRsp getDriveHistoryListByPage(String token, String startTime, int pageIndex, int pageCount, int carStatus) throws ApiException;

    ApiResponse cancelShareBluetoothKey(String token, String keyId, String account) throws ApiException;

    InsurancesRsp getInsurances(String token, String plateNumber) throws ApiException;

    PushConfigRsp getPushConfigInfo(String token) throws ApiException;

    String createChargeOrder(String token, String iccid, String goodsId, int count, int payType, String remark) throws ApiException;

    CarServiceStore getCarServiceStore(String token) throws ApiException;

    List<TirePressData> getTirePressData(String token) throws ApiException;

    ApiResponse addReceiverAddr(String token, String name, String mobile, int provinceId, String city, String area, String address) throws ApiException;

    ApiResponse receiveBluetoothShare(String shareCode) throws ApiException;

    NFCMatchListRsp getNfcMatchList(String token) throws ApiException;

    BluetoothKeyShareList getBluetoothKeyShareList(String token) throws ApiException;

    UserInfoRsp getUserInfo(String token) throws ApiException;

    ApiResponse modifyUserInfo(String token, String nickname, String avatar) throws ApiException;

    void closeLocationShare(String token, String shareId) throws ApiException;

    String getShareUrl(String token, int type, String id) throws ApiException;

    CarInfo getCarInfo(String token) throws ApiException;

    ApiResponse modifyDigitKeyBindMobile(String token, String mobile, int index) throws ApiException;
}
