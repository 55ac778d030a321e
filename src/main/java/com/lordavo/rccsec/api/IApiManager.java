/*
 * Declares the callback-style API surface: every method except token returns nothing and reports
 * through the IApiListener it receives, with a raw Map params passed alongside. token(String vin)
 * is the only method that returns a value directly. Many calls here take different arguments from
 * the IApiService methods of the same name. For example, getLocShareUrl here has no vin, and
 * getRemindList takes a token first where the other takes a vin.
 */
package com.lordavo.rccsec.api;

import java.util.Map;

public interface IApiManager {

    void login(String username, String password, Map params, IApiListener listener);

    void logout(String username, Map params, IApiListener listener);

    void modifyPwd(String username, String pwd, Map params, IApiListener listener);

    void getUserInfoByLicense(String license, Map params, IApiListener listener);

    void getUserInfoByDevice(String deviceId, Map params, IApiListener listener);

    void obdInfo(Map params, IApiListener listener);

    void deviceInfo(Map params, IApiListener listener);

    void gpsTrack(Map params, IApiListener listener);

    void remindService(Map params, IApiListener listener);

    void healthService(Map params, IApiListener listener);

    void getHealthList(Map params, IApiListener listener);

    /**
     * type and status are plain strings, so this signature puts no limit on their values.
     */
    void getRemindList(String token, String type, String status, Map params, IApiListener listener);

    void storeInfo(Map params, IApiListener listener);

    void cities(Map params, IApiListener listener);

    void startNavigation(String token, Map params, IApiListener listener);

    void getLocShareUrl(double latitude, double longitude, String address, Map params, IApiListener listener);

    void getAppVersion(String version, Map params, IApiListener listener);

    void errorCodes(Map params, IApiListener listener);

    void carInfo(Map params, IApiListener listener);

    void feedBack(String content, String contact, String phone, Map params, IApiListener listener);

    void messages(Map params, IApiListener listener);

    void GetCarBrandList(Map params, IApiListener listener);
    /**
     * The three car lookups take, in turn, nothing, a brandId and a seriesId.
     */
    void GetCarSeriesList(int brandId, Map params, IApiListener listener);
    void GetCarSubSeriesList(int seriesId, Map params, IApiListener listener);
    /**
     * The only method here that returns a value directly: it takes a vin and gives back a String,
     * with no params or listener.
     */
    String token(String vin);
    void getCentralInfo(Map params, IApiListener listener);
    void getMaintainCycle(String carType,Map params, IApiListener listener);
    void oilAnalyze(Map params, IApiListener listener);


    void subscribe(String latLng, String time, Map params, IApiListener listener);
    void getSubscribeItems (Map params, IApiListener listener);
    /**
     * 删除预约
     */
    void deleteSubscribeItems (String ids,Map params, IApiListener listener);
    void updateBaiduUserid(String userId, Map params, IApiListener listener);
    /**
     * Fourteen positional values precede params: a vin string, carPrice, two ints, then ten floats
     * from thirdParty to qitaPZ, so callers must keep this exact order. IApiService.insurance
     * takes the same fourteen plus otherInfo.
     */
    void updateInsurance(String vin,float carPrice,int insurerId,int insurerType,float thirdParty,float skrathcy,float dezhu,float chuansun,float liuli,float cheshan,float sijiPZ,float chechengPZ,float huohoushiPZ,float qitaPZ, Map params, IApiListener listener);
    void getNewsTop( Map params, IApiListener listener);
    void getNewsType(Map params, IApiListener listener);
    void getNewsDetails(int id,Map params, IApiListener listener);
    /**
     * Pages by pageIndex and pageSize within one typeId; gpsHistory pages the same way with page
     * and pageSize.
     */
    void getNewsList(int pageIndex,int pageSize,int typeId,Map params, IApiListener listener);
    void cancelHidePlan(int planId, Map params, IApiListener listener);
    /**
     * issueFence takes only a radius, while cancelFence and getFenceStatus take nothing beyond
     * params and listener.
     */
    void issueFence(int radius,Map params, IApiListener listener);
    void cancelFence(Map params, IApiListener listener);
    void getFenceStatus(Map params, IApiListener listener);

    /**
     * The whole push configuration travels as one long value.
     */
    void setPushConfig(long config,Map params, IApiListener listener);

    void getImpactList(Map params, IApiListener listener);


    void getInspectionList( Map params, IApiListener listener);

    void getInsuranceList( Map params, IApiListener listener);

    void getMaintainList( Map params, IApiListener listener);

    void getRolloverList(Map params, IApiListener listener);

    void getSOSList( Map params, IApiListener listener);

    void gpsHistory(int page,int pageSize, Map params, IApiListener listener);

    void getWeatherInfo(String token,String lon,String lat, Map params, IApiListener listener);

    /**
     * token through token3 are four unlabeled strings; IApiService.illegalInfo takes a vin plus
     * token1 to token4.
     */
    void illegalInfo(String token,String token1,String token2,String token3,Map params, IApiListener listener);

    void getPushConfig(Map params, IApiListener listener);

    void getErrList(Map params, IApiListener listener);

    void getErrDetail(String code,Map params, IApiListener listener);
    void adminLogin(String username, String password, Map params, IApiListener listener);
    void addHidePlan(Map params, IApiListener listener);
    void getCurrWeather(String city,  Map params, IApiListener listener) ;
    void getDaysWeather(String city,  Map params, IApiListener listener) ;
    void getCarLocation(String token, Map params, IApiListener listener);
}
