/*
 * Declares the blocking API surface: every method declares ApiException and hands back its result
 * directly. A result is a pojo, a List of pojos, a String, a boxed or primitive number, or void
 * for calls such as startNavigation or cancelFence. Most calls take a vin as the first argument,
 * and several take a token string. Failures reach the caller only as a thrown ApiException, unlike
 * IApiManager, which passes results to an IApiListener.
 */
package com.lordavo.rccsec.api;

import com.lordavo.rccsec.pojo.AutoGpsInfo;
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
import com.lordavo.version.UpdataInfo;

import java.util.List;

public interface IApiService {
    /**
     * 登录
     */
    LoginResponse login(String username, String password) throws ApiException;

    /**
     * 获取车主信息
     */
    CarUserInfo getUserInfoByLicense(String license, String token) throws ApiException;

    /**
     * 修改密码
     */
    String modifyPwd(String param1, String param2, String token) throws ApiException;

    /**
     * 获取车主信息
     */
    CarUserInfo getUserInfoByDevice(String deviceId, String token) throws ApiException;

    /**
     * obd信息
     */
    CarObd obdInfo(String vin) throws ApiException;

    /**
     * 车辆信息
     */
    CarInfo carInfo(String vin) throws ApiException;

    /**
     * 设备信息
     */
    DeviceInfo deviceInfo(String vin) throws ApiException;

    /**
     * gps轨迹
     */
    AutoGpsInfo gpsTrack(String vin) throws ApiException;

    /**
     * 车辆实时位置
     */
    AutoGpsInfo getCarLocation(String vin, String token) throws ApiException;

    /**
     * 提醒服务
     */
    RemindResponse remindService(String vin) throws ApiException;

    /**
     * 车辆健康
     */
    Integer healthInfo(String vin) throws ApiException;

    /**
     * 提醒列表
     */
    List<RemindInfo> getRemindList(String vin, String type, String status, String token) throws ApiException;

    /**
     * 4S店信息
     */
    CarServiceStore storeInfo(String vin) throws ApiException;

    /**
     * 城市列表
     */
    List<Cities> cities() throws ApiException;

    /**
     * 开始导航
     */
    void startNavigation(String vin, String latlng) throws ApiException;

    /**
     * 车辆分享
     */
    String getLocShareUrl(String vin, double lat, double lng, String address) throws ApiException;

    /**
     * update
     */
    UpdataInfo getAppVersion(String vin) throws ApiException;

    /**
     * 故障码
     */
    List<ErrorCode> errorCodes(String vin) throws ApiException;

    /**
     * 车型品牌
     */
    List<CarBrand> carBrandList() throws ApiException;

    /**
     * 车型系列
     */
    List<CarSeries> carSeriesList(int brandId) throws ApiException;

    /**
     * Takes a seriesId, completing the chain after carBrandList and carSeriesList(brandId).
     */
    List<CarSubSeries> carSubSeriesList(int seriesId) throws ApiException;

    /**
     * 预约
     */
    String subscribe(String latLng, String time, String address) throws ApiException;

    /**
     * 车机信息中心
     */
    CarStatus central(String vin) throws ApiException;

    /**
     * 维保周期
     */
    List<MaintainCycle> maintainItems(String latLng, String time) throws ApiException;

    /**
     * 油耗分析
     */
    List<Drives> oilAnalyze(String address) throws ApiException;

    /**
     * 获取预约信息
     */
    List<SubscribeInfo> getSubscribeItems (String lon,int page, int pagesize) throws ApiException;

    /**
     * 删除预约
     */
    void deleteSubscribeItems(String lon,String address) throws ApiException;

    /**
     * Unlike IApiManager.updateBaiduUserid, which takes a userId, this takes a vin and a string
     * named time.
     */
    void updateBaiduUserid(String vin, String time) throws ApiException;

    /**
     * The fourteen positional values match IApiManager.updateInsurance in order, followed by
     * otherInfo; the result comes back as a String.
     */
    String insurance(String vin,float carPrice,int insurerId,int insurerType,float thirdParty,float skrathcy,float dezhu,float chuansun,float liuli,float cheshan,float sijiPZ,float chechengPZ,float huohoushiPZ,float qitaPZ
       ,String otherInfo) throws ApiException;
    /**
     * newstops needs a token while newstype takes no argument.
     */
    List<NewsTop> newstops(String token) throws ApiException;
    List<NewsType> newstype() throws ApiException;

    NewsDetails newsInfo(int newsId,String token) throws ApiException;
    /**
     * Paged: pageIndex and pageSize select a slice of the news of one typeId.
     */
    List<NewsList> newsList(int pageIndex,int pageSize,int typeId,String token) throws ApiException;
    /**
     * cancelHidePlan takes a planId, and addHidePlan below takes a planName and returns an
     * Integer.
     */
    void cancelHidePlan(String vin,int planId) throws ApiException;
    void issueFence(String vin,int radius) throws ApiException;
    /**
     * The fence calls differ in key: issueFence and getFenceStatus take a vin, while cancelFence
     * takes a code. getFenceStatus returns a boxed Integer, so unboxing it needs a non-null value.
     */
    void cancelFence(String code ) throws ApiException;
    Integer getFenceStatus(String vin) throws ApiException;
    /**
     * The push configuration goes out as a long, and getPushConfig returns a primitive long, so a
     * read can never yield null.
     */
    void setPushConfig(String vin,long config ) throws ApiException;
    long getPushConfig(String vin  ) throws ApiException;
    /**
     * getImpactList, getRolloverList, getSOSList and getErrList all return List<RequestInfo>, so
     * one type carries several kinds of record.
     */
    List<RequestInfo> getImpactList(String vin) throws ApiException;

    /**
     * getInspectionList, getInsuranceList and getMaintainList each return one state object rather
     * than a List.
     */
    InspectionState getInspectionList(String vin ) throws ApiException;
    InsuranceState getInsuranceList(String vin) throws ApiException;

    MaintainState getMaintainList( String vin) throws ApiException;
    List<RequestInfo> getRolloverList( String vin) throws ApiException;
    List<RequestInfo> getSOSList( String vin) throws ApiException;
   /**
    * Paged like newsList, with page and pageSize after the vin.
    */
   List<AutoGpsInfo> gpsHistory( String vin,int page,int pageSize) throws ApiException;
   /**
    * Coordinates travel as strings, lon before lat.
    */
   List<BaiduWeatherList> baiduWeather(String vin,String lon,String lat) throws ApiException;
     /**
      * Five string arguments: a vin, then token1 to token4; IApiManager.illegalInfo takes four.
      */
     List<Rules> illegalInfo(String vin,String token1,String token2,String token3,String token4)throws ApiException;
     List<RequestInfo> getErrList(String vin)throws ApiException;
     List<ErrInfo> getErrDetail(String vin,String token) throws ApiException;
    /**
     * Returns the same LoginResponse type as login.
     */
    LoginResponse adminLogin(String username, String password) throws ApiException;
     Integer addHidePlan(String planName)throws ApiException;
    List<RccMessage> messages(String vin) throws ApiException;
    /**
     * Both weather calls are keyed by a city string, not a vin.
     */
    DaysWthDetails currWeather(String city) throws ApiException;
    LastDaysWeather daysWeather(String city) throws ApiException;
    /**
     * Returns one HealthState, while healthInfo returns a boxed Integer.
     */
    HealthState getHealthList(String vin) throws ApiException;

    /**
     * Adds a version string to the three fields IApiManager.feedBack takes. It is declared void,
     * so failure is reported only by ApiException.
     */
    void feedBack(String content, String contact,String phone,String version) throws ApiException ;
}
