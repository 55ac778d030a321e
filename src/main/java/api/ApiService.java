package api;

import java.io.File;
import java.util.Map;

/**
 * All calls return void, so results arrive only through the ApiCallback as a success object or an
 * ApiException.
 */
public interface ApiService {
    String getBaseUrl();

    /**
     * Unlike most methods, params and callback come first here, followed by the positional flags
     * and paging values.
     */
    void apiPostSearchAdvanced(Map<String, String> params, ApiCallback callback, int page, boolean caseSensitive, boolean wholeWord, boolean regex, int limit, int offset);

    void apiGetProfile(Map params, ApiCallback callback);

    void apiGetConfig(Map params, ApiCallback callback);

    void apiGetOrderList(Map params, ApiCallback callback);

    /**
     * Username comes before password. Both are Strings, so a swapped pair still compiles.
     */
    void apiPostLogin(String username, String password, Map params, ApiCallback callback);

    /**
     * Width and height are Strings here, whereas apiPostPhoto takes them as ints.
     */
    void apiUploadImage(String mime, String width, String height, int quality, int orientation, Map params, ApiCallback callback);

    void apiPostComment(String text, String rating, String parentId, Map params, ApiCallback callback);

    void apiGetHome(Map params, ApiCallback callback);

    /**
     * The order is sort, then total, then page. Total and page are both ints, so a swap compiles
     * silently.
     */
    void apiGetPage(String sort, int total, int page, Map params, ApiCallback callback);

    void apiGetItem(int index, Map params, ApiCallback callback);

    void apiPostRegister(String username, String password, Map params, ApiCallback callback);

    void apiGetDetail(int type, Map params, ApiCallback callback);

    void apiGetBanner(Map params, ApiCallback callback);

    /**
     * Four ints in from, to, step, count order, which the compiler cannot check.
     */
    void apiGetRange(int from, int to, int step, int count, Map params, ApiCallback callback);

    void apiDeleteItem(int index, Map params, ApiCallback callback);

    void apiPostAddress(String province, String city, String district, Map params, ApiCallback callback);

    void apiGetSearch(String keyword, int page, int size, Map params, ApiCallback callback);

    void apiGetCart(Map params, ApiCallback callback);

    /**
     * Time is a long here, unlike the int timestamp taken by apiGetReview and apiGetLimit.
     */
    void apiGetTimeline(long startTime, Map params, ApiCallback callback);

    void apiPostLike(int id, Map params, ApiCallback callback);

    void apiGetFavorites(Map params, ApiCallback callback);

    void apiGetComments(int page, Map params, ApiCallback callback);

    void apiGetCategories(Map params, ApiCallback callback);

    void apiGetMessages(Map params, ApiCallback callback);

    void apiGetUserById(String id, Map params, ApiCallback callback);

    /**
     * limit comes after the callback rather than before params.
     */
    void apiGetFeed(Map params, ApiCallback callback, int limit);

    /**
     * Fifteen values precede params: type first, then floats, except accuracy and speed, which are
     * ints.
     */
    void apiPostRecord(String type, float latitude, int accuracy, int speed, float altitude, float heading, float bearing, float distance, float duration, float calories, float temperature, float humidity, float pressure, float battery, float score, Map params, ApiCallback callback);

    /**
     * fromTime comes before toTime, and both are longs.
     */
    void apiGetRangeByTime(long fromTime, long toTime, Map params, ApiCallback callback);

    void apiGetSettings(Map params, ApiCallback callback);

    void apiPostFeedback(String title, String content, Map params, ApiCallback callback);

    void apiPostReport(String type, String description, String images, Map params, ApiCallback callback);

    /**
     * Ten values precede params. Title is the fifth and a String, and all the others are ints.
     */
    void apiPostSchedule(int start, int end, int remind, int category, String title, int repeat, int reminder, int advance, int notify, int snooze, Map params, ApiCallback callback);

    void apiGetTag(String orderId, Map params, ApiCallback callback);

    void apiPostUpdate(String name, String version, Map params, ApiCallback callback);

    void apiGetNotice(Map params, ApiCallback callback);

    void apiPostVote(String userId, int value, Map params, ApiCallback callback);

    void apiPutProfile(String title, String description, String content, Map params, ApiCallback callback);

    void apiGetShare(String orderId, Map params, ApiCallback callback);

    void apiGetWallet(Map params, ApiCallback callback);

    void apiGetRank(Map params, ApiCallback callback);

    void apiGetCity(String name, String type, Map params, ApiCallback callback);

    /**
     * Five floats in latitude, longitude, accuracy, speed, altitude order.
     */
    void apiPostLocation(float latitude, float longitude, float accuracy, float speed, float altitude, Map params, ApiCallback callback);

    /**
     * quantity is the only int, and the five Strings before it are matched by position.
     */
    void apiPostOrder(String name, String phone, String address, String note, String couponCode, int quantity, Map params, ApiCallback callback);

    void apiGetArticle(String entryId, Map params, ApiCallback callback);

    void apiGetPageCount(int total, int page, Map params, ApiCallback callback);

    void apiPostMessage(int userId, String id, Map params, ApiCallback callback);

    void apiGetTrend(String range, int period, int type, int count, Map params, ApiCallback callback);

    void apiGetGroup(String type, Map params, ApiCallback callback);

    void apiPostSignIn(String latitude, String longitude, String address, Map params, ApiCallback callback);

    void apiGetVersion(Map params, ApiCallback callback);

    void apiGetSubscribe(String taskId, Map params, ApiCallback callback);

    void apiPostSubscribe(String name, String span, Map params, ApiCallback callback);

    void apiGetUserInfo(Map params, ApiCallback callback);

    void apiGetOrderDetail(Map params, ApiCallback callback);

    void apiPostTicket(String title, String type, Map params, ApiCallback callback);

    void apiGetHistory(int userId, Map params, ApiCallback callback);

    void apiGetAddress(Map params, ApiCallback callback);

    void apiGetDraft(Map params, ApiCallback callback);

    void apiPostPhoto(int width, int height, int quality, Map params, ApiCallback callback);

    void apiGetGallery(Map params, ApiCallback callback);

    void apiPostRate(int orderId, int productId, int rating, Map params, ApiCallback callback);

    void apiPostRemark(String orderId, String remark, Map params, ApiCallback callback);

    void apiGetStats(int page, int total, Map params, ApiCallback callback);

    void apiDeleteDraft(int id, Map params, ApiCallback callback);

    void apiGetReview(String key, int timestamp, int sign, Map params, ApiCallback callback);

    /**
     * Twenty booleans follow params and callback. Each is matched only by position, so the call
     * order must follow this list exactly.
     */
    void apiPostBatch(Map<String, String> params, ApiCallback callback, boolean async, boolean atomic, boolean force, boolean validate, boolean dryRun, boolean skipErrors, boolean lock, boolean unique, boolean compress, boolean encrypt, boolean sign2, boolean checksum, boolean audit, boolean notify, boolean log, boolean sync, boolean immediate, boolean foreground, boolean priority, boolean rollback);

    void apiGetRecord(String key, int total, int first, Map params, ApiCallback callback);

    void apiGetDiscover(String code, Map params, ApiCallback callback);

    void apiGetPromotion(Map params, ApiCallback callback);

    /**
     * The target url String comes before the File to send.
     */
    void apiUploadFile(String url, File file, Map params, ApiCallback callback);

    void apiPostCheckout(String orderId, String name, Map params, ApiCallback callback);

    void apiGetCoupon(int total, int type, Map params, ApiCallback callback);

    void apiPostCoupon(String id, int year, Map params, ApiCallback callback);

    /**
     * Current value first, older value second. Both are Strings.
     */
    void apiPostPassword(String currentValue, String olderValue, Map params, ApiCallback callback);

    void apiGetContacts(String moduleId, Map params, ApiCallback callback);

    void apiPostProfileExtra(String name, String moduleId, int limit, String cursor, String count, String orderId, Map params, ApiCallback callback);

    void apiGetNotifications(Map params, ApiCallback callback);

    void apiGetFilter(String orderId, int page, int quantity, int phone, Map params, ApiCallback callback);

    /**
     * Nine values of mixed type: code, email, checkIn and checkOut are ints, and the rest are
     * Strings.
     */
    void apiPostBooking(int code, String total, String phone, int email, String name, String address, int checkIn, int checkOut, String guestCount, Map params, ApiCallback callback);

    void apiPostLogout(String key, String sort, Map params, ApiCallback callback);

    void apiGetTheme(Map params, ApiCallback callback);

    void apiPostBind(String id, String platform, Map params, ApiCallback callback);

    void apiGetLanguage(Map params, ApiCallback callback);

    void apiGetLocale(Map params, ApiCallback callback);

    void apiPostSort(String city, int limit, Map params, ApiCallback callback);

    /**
     * currentValue comes before newValue. Both are Strings, so a swap compiles.
     */
    void apiPostReset(String currentValue, String newValue, Map params, ApiCallback callback);

    void apiGetCountry(Map params, ApiCallback callback);

    void apiGetSplash(Map params, ApiCallback callback);

    void apiGetSession(Map params, ApiCallback callback);

    void apiGetToken(Map params, ApiCallback callback);

    void apiPostRefresh(int id, Map params, ApiCallback callback);

    void apiGetStatus(Map params, ApiCallback callback);

    void apiGetHelp(Map params, ApiCallback callback);

    void apiGetLimit(int timestamp, int total, Map params, ApiCallback callback);

    void apiGetSearchHint(String orderId, Map params, ApiCallback callback);

    void apiGetBadge(Map params, ApiCallback callback);

    void apiPostLike2(int code, int limit, int userId, Map params, ApiCallback callback);

    void apiPostVerify(int title, String code, Map params, ApiCallback callback);

    void apiGetRelated(int type, Map params, ApiCallback callback);

    /**
     * Four ints in total, page, limit, quantity order.
     */
    void apiGetPaged(int total, int page, int limit, int quantity, Map params, ApiCallback callback);

    void apiGetDetailByKey(String orderId, Map params, ApiCallback callback);

    void apiPostSubmit(int comment, String value, String addTime, String type, int price, int amount, Map params, ApiCallback callback);

    void apiGetPreview(String id, Map params, ApiCallback callback);

    void apiPostShare(String title, String type, Map params, ApiCallback callback);

    void apiPostFollow(String name, int type, Map params, ApiCallback callback);

    void apiGetFollowers(String limit, Map params, ApiCallback callback);

    void apiGetFollowing(Map params, ApiCallback callback);

    /**
     * orderId first, then three ints in total, page, limit order.
     */
    void apiGetSuggest(String orderId, int total, int page, int limit, Map params, ApiCallback callback);

    void apiGetPopular(Map params, ApiCallback callback);

    void apiGetLatest(Map params, ApiCallback callback);

    void apiPostComment2(String id, String comment, Map params, ApiCallback callback);

    void apiPostAttachment(int phone, String modifyType, String entryId, Map params, ApiCallback callback);

    void apiDeleteFavorite(int id, Map params, ApiCallback callback);

    void apiGetHot(Map params, ApiCallback callback);

    void apiPostReport2(int phone, String limit, String title, Map params, ApiCallback callback);

    void apiGetNearby(Map params, ApiCallback callback);

    void apiGetRecommend(Map params, ApiCallback callback);

    void apiPostCheckin(int id, String latitude, Map params, ApiCallback callback);

    void apiDeleteAttachment(int id, Map params, ApiCallback callback);

    void apiGetMatch(int limit, int name, Map params, ApiCallback callback);

    void apiGetDetailById(int id, Map params, ApiCallback callback);
}
