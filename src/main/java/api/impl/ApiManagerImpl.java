/*
 * Runs each remote request on a fixed pool of three worker threads and hands its outcome back to
 * the thread that built the manager. Most public methods wrap one call to the shared RemoteService
 * in a Runnable, either inline or through a private dispatch helper, and pass the session token
 * read from the token field when the task runs. A result goes through postResult and an exception
 * through postError; either becomes a ResultMessage inside an android Message, which ResultHandler
 * turns into onSuccess or onFailure with the caller's params map. The token is loaded from
 * preferences at construction and replaced in memory by login, so the manager must be built before
 * any request, and a login must finish before the requests that need its new token run.
 */
package api.impl;

import api.ApiCallback;
import api.ApiException;
import api.ApiService;
import api.RemoteService;
import app.util.Logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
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
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * API操作管理
 */
public class ApiManagerImpl implements ApiService {
    /**
     * Shared logger for failures. Most task bodies log with the stack trace through
     * errorWithException. A few log only the exception text through error: uploadPushToken,
     * getUserInfo, getNewPushConfig, getInsurances, getAllInsuranceTypes and the three
     * drive-history calls. Most dispatch helpers, getSubscribeList and deleteBooks log nothing
     * before posting the error.
     */
    private static final Logger LOG = Logger.forClass(ApiManagerImpl.class);
    /**
     * Session token sent with almost every remote call. It starts empty, is loaded from the
     * "login_state" preferences below, and is replaced only by login. Each task reads this
     * field when it runs, not when it is submitted, so a login that finishes first changes the
     * token used by requests already queued.
     */
    private String token = "";
    /**
     * The one remote layer that every task calls. Up to three tasks may be inside it at once, one
     * per pool thread. Its calls run on worker threads, so they may block without stalling the
     * thread that receives the callbacks.
     */
    private final RemoteService rccService;
    /**
     * With three threads, two requests submitted back to back, such as setFence and then
     * cancelFence, may run at the same time. They can reach the server and their callbacks in
     * either order. A caller that needs them in order must wait for the first callback before
     * submitting the second.
     */
    private final Executor executor;
    //用于结果返回时，将结果情况回调到UI线程中
    private final Handler handler;
    /**
     * Kept as a field but read only by the constructor. Neither login nor any other method here
     * writes to it.
     */
    private final SharedPreferences loginPrefs;

    /**
     * Must be called on a thread that has a Looper, normally the main thread. ResultHandler uses
     * Handler's no-argument constructor, which binds to the current thread's Looper, so every
     * onSuccess and onFailure runs on the thread that built this manager.
     */
    public ApiManagerImpl() {
        // Each manager builds its own ApiServiceImpl. Two managers would not share a remote layer
        // instance.
        rccService = new ApiServiceImpl();
        // Three fixed threads and an unbounded queue, so requests beyond the three running wait
        // their turn and none is dropped while the pool is running.
        // The 30-second keep-alive has no effect, because core and maximum size are both 3 and
        // core threads are not set to time out.
        executor = new ThreadPoolExecutor(3, 3, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadPoolExecutor.DiscardPolicy());
        // Passes this so the handler can check, through a WeakReference, whether the manager is
        // still reachable before it dispatches a message.
        handler = new ResultHandler(this);

        // Opens the private "login_state" file through the application singleton, so
        // RccApplication.getInstance() must already return the application when the manager is
        // built.
        loginPrefs = RccApplication.getInstance().getSharedPreferences("login_state", Context.MODE_PRIVATE);

        // If no preferences object is available, the token keeps its empty default. Requests then
        // run with an empty token until a login succeeds.
        if(loginPrefs != null) {
            // Reads the key "ApiManagerImpl.cur_token". An absent key gives the empty string, the
            // same as the field default. Nothing in this class writes this key.
            token = loginPrefs.getString("ApiManagerImpl.cur_token", "");
        }
    }


    /**
     * Worker-side body for unlockCar. Sends the token, securityPwd and mobileId, then posts the
     * ApiResponse. Any exception from the remote layer becomes an onFailure.
     */
    private void dispatchUnlockCar(final String securityPwd, final String mobileId,
                                final ApiCallback callback, final Map params) {
        // Runs on a pool thread inside the Runnable that unlockCar submits. The catch covers only
        // Exception and its subclasses, so an Error thrown by the remote layer leaves the Runnable
        // and no callback runs for that request.
        try {
            ApiResponse rem =
                    rccService.carUnlock(token, securityPwd, mobileId);
            // With no callback the response is simply dropped. postResult does not check for null
            // itself, so this guard is what stops handleMessage from later calling a null
            // callback.
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            // No null check is needed here, because postError returns without posting when
            // callback is null. Like most dispatch helpers, this one does not log the exception.
            postError(params, callback, e);
        }
    }

    /**
     * Worker-side body for bindMobile. Calls bindMobile with the token first,
     * then the six values in the order given, with type as an int. The ApiResponse is the
     * payload.
     */
    private void dispatchBindMobile(final String securityPwd, final String smsCode,
                                      final String mobileId, final String mType, final String sysVersion,
                                      final int type, final ApiCallback callback,
                                      final Map params) {
        try {
            // Only type is an int. The five Strings before it share one type, so the compiler
            // accepts them in any order and only their position gives them meaning.
            ApiResponse rem =
                    rccService.bindMobile(token, securityPwd, smsCode, mobileId, mType, sysVersion, type);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            // The failure reaches the callback without being logged. Among the dispatch helpers,
            // only dispatchDeviceGps logs before posting.
            postError(params, callback, e);
        }
    }


    /**
     * 向目标回调对象组装并发送结果消息
     */
    private void postResult(final Object payload, final Map params,
                            final ApiCallback callback) {
        // Runs on the worker thread. rm.error is left null, and that null is how handleMessage
        // tells a result from a failure. A null payload, as from cancelFence or setFence,
        // therefore still reaches onSuccess.
        final ResultMessage rm = new ResultMessage();
        rm.params = params;
        rm.callback = callback;
        rm.payload = payload;
        // Only obj is set. handleMessage reads nothing but obj, so the message's what and arg
        // fields stay at their defaults.
        final Message m = new Message();
        m.obj = rm;
        // The message is queued on the handler's Looper, so onSuccess runs later on that thread,
        // after any messages already waiting there, and never on the worker. The boolean result is
        // ignored: if the Looper has quit, the message is not delivered and no callback runs.
        handler.sendMessage(m);
    }

    /**
     * 向目标回调对象组装并发送错误消息
     */
    private void postError(final Map params,
                           final ApiCallback callback, Exception e) {
        // Unlike postResult, this method checks callback for null itself. That is why each catch
        // block can pass the callback in without its own guard.
        if (callback != null) {
            final ResultMessage rm = new ResultMessage();
            rm.params = params;
            rm.callback = callback;
            // ApiExceptions keep their own message and code. Anything else, such as an I/O error,
            // a parse error or a NullPointerException, is wrapped with code -3 and its toString()
            // as the message, so onFailure always receives a non-null ApiException.
            if (e instanceof ApiException) {
                rm.error = (ApiException) e;
            } else {
                rm.error = new ApiException(e.toString(), -3);
            }
            // rm.payload stays null here. The non-null error is what routes this message to
            // onFailure in handleMessage.
            final Message m = new Message();
            m.obj = rm;
            // Sent like a result, so a failure and a success from the same thread reach the UI
            // thread in the order they were posted.
            handler.sendMessage(m);
        }
    }

    /**
     * Calls submitBindResult with the token first, then blueToothMac, markName, status, mobileId, deviceBlueToothMac
     * and privateKey in that order. Swapping two String arguments would not be caught by the
     * compiler.
     */
    private void dispatchSubmitBindResult(final String blueToothMac, final String markName,
                                        final int status, final String mobileId,
                                        final String deviceBlueToothMac, final String privateKey,
                                        final ApiCallback callback,
                                        final Map params) {
        try {
            // status is the only int among the six values. Putting it in a String slot would not
            // compile, but a swap between any two of the five Strings would.
            ApiResponse rem =
                    rccService.submitBindResult(token, blueToothMac, markName, status, mobileId, deviceBlueToothMac, privateKey);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            // The ApiResponse is the payload on success. Failures go to postError unlogged.
            postError(params, callback, e);
        }
    }


    /**
     * Sends only the token; no order id or number goes to cancelUser.
     */
    private void dispatchCancelUser(final ApiCallback callback,
                                     final Map params) {
        try {
            // The token alone identifies the account here. On success the callback still gets the
            // full ApiResponse.
            ApiResponse rem = rccService.cancelUser(token);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * The token goes last here (markName, matchId, token), unlike most calls, where it goes first.
     */
    private void dispatchSetNfcMark(final String markName, final String matchId,
                                       final ApiCallback callback,
                                       final Map params) {
        try {
            // markName and matchId are both Strings, so only their order tells them apart; the
            // token follows them.
            ApiResponse rem =
                    rccService.setNfcMark(markName, matchId, token);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            // Not logged. Whatever the remote layer throws reaches onFailure, wrapped with code -3
            // when it is not an ApiException.
            postError(params, callback, e);
        }
    }

    /**
     * Token first, then shareId and smsCode. The ApiResponse is the payload.
     */
    private void dispatchDeleteKeyShare(final String shareId, final String smsCode,
                                           final ApiCallback callback,
                                           final Map params) {
        try {
            // shareId comes before smsCode. The remote method is shareBluetoothKeyCancel, and its
            // ApiResponse is posted as the payload.
            ApiResponse rem =
                    rccService.shareBluetoothKeyCancel(token, shareId, smsCode);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Worker-side body for findCar. Sends the token and then mobileId, posts the ApiResponse, and
     * passes any exception to postError without logging it.
     */
    private void dispatchFindCar(final String mobileId, final ApiCallback callback,
                                    final Map params) {
        try {
            ApiResponse rem =
                    rccService.findCar(token, mobileId);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Token first, then securityPwd and mobileId.
     */
    private void dispatchOpenDoor(final String securityPwd, final String mobileId,
                                   final ApiCallback callback,
                                   final Map params) {
        try {
            // The remote method is openCloudKeyDoor. Its argument shape matches carUnlock and
            // openTrunk: the token, then securityPwd, then mobileId.
            ApiResponse rem =
                    rccService.openCloudKeyDoor(token, securityPwd, mobileId);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Token first, then the mobileId.
     */
    private void dispatchLockCar(final String mobileId, final ApiCallback callback,
                                     final Map params) {
        try {
            // Unlike unlockCar, openDoor and openTrunk, no securityPwd is sent, only the token and
            // mobileId.
            ApiResponse rem =
                    rccService.carLock(token, mobileId);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Worker-side body for initBluetooth. Sends only the token, posts the ApiResponse, and passes
     * failures to postError without logging them.
     */
    private void dispatchInitBluetooth(final ApiCallback callback,
                                       final Map params) {
        try {
            ApiResponse rem = rccService.initBluetooth(token);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Token first, then blueToothMac and smsCode in that order.
     */
    private void dispatchUnbindBluetooth(final String blueToothMac, final String smsCode,
                                 final ApiCallback callback,
                                 final Map params) {
        try {
            // blueToothMac and smsCode are both Strings, so the compiler does not check their
            // order.
            ApiResponse rem =
                    rccService.unbindBluetooth(token, blueToothMac, smsCode);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }


    /**
     * Token first, then old and new password. deleteHistory calls RemoteService.deleteHistory with the
     * token last instead.
     */
    private void dispatchOpenTrunk(final String securityPwd, final String mobileId,
                                       final ApiCallback callback,
                                       final Map params) {
        try {
            // The remote call receives the token, then securityPwd, then mobileId, the same shape
            // as carUnlock and openCloudKeyDoor.
            ApiResponse rem =
                    rccService.openTrunk(token, securityPwd, mobileId);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Token first, then the mobileId to unbind. The ApiResponse is the payload.
     */
    private void dispatchUnbindMobile(final String mobileId, final ApiCallback callback,
                                       final Map params) {
        try {
            // The remote method is unbindBluetoothKeyMobile. Its ApiResponse is posted as the
            // payload, and failures go unlogged to postError.
            ApiResponse rem =
                    rccService.unbindBluetoothKeyMobile(token, mobileId);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Worker-side body for sendCameraControl. Passes the four ints to sendRemoteCommand after the token,
     * in the same order, so reordering the parameters changes their meaning.
     */
    private void dispatchSendRemoteCommand(final int deviceId, final int command,
                                     final int closeType, final int channelNo,
                                     final ApiCallback callback,
                                     final Map params) {
        try {
            // deviceId, command, closeType and channelNo are all ints. A swap between any two
            // compiles and silently changes what is sent.
            ApiResponse rem =
                    rccService.sendRemoteCommand(token, deviceId, command, closeType, channelNo);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Worker-side body for setAutoDistance. Token, then mobileId, then autoDistance.
     */
    private void dispatchSetAutoDistance(final String mobileId, final int autoDistance,
                                       final ApiCallback callback,
                                       final Map params) {
        try {
            // autoDistance is sent as given, with no range check or unit conversion here.
            ApiResponse rem =
                    rccService.setAutoDistance(token, mobileId, autoDistance);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Worker-side body for getSmsCode. Sends only the token and posts the ApiResponse. Failures
     * reach the callback unlogged.
     */
    private void dispatchGetSmsCode(final ApiCallback callback,
                                               final Map params) {
        try {
            ApiResponse rem = rccService.getSmsCode(token);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Token first, then securityPwd and smsCode as given.
     */
    private void dispatchSetPassword(final String securityPwd, final String smsCode,
                                       final ApiCallback callback,
                                       final Map params) {
        try {
            // securityPwd and smsCode are both Strings, so only their position distinguishes them
            // in this call.
            ApiResponse rem =
                    rccService.setPassword(token, securityPwd, smsCode);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * The token goes last (smsCode, matchId, token), unlike most calls.
     */
    private void dispatchDeleteNfc(final String smsCode, final String matchId,
                                   final ApiCallback callback,
                                   final Map params) {
        try {
            // smsCode, then matchId, then the token. The payload is the ApiResponse.
            ApiResponse rem =
                    rccService.deleteNfcMatch(smsCode, matchId, token);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Worker-side body for bindBluetooth. Sends the token, securityPwd and smsCode to
     * bindBluetoothKey. Unlike most helpers, the payload is a typed BluetoothBindRsp rather than a
     * plain ApiResponse.
     */
    private void dispatchBluetoothBind(final String securityPwd, final String smsCode,
                                       final ApiCallback callback,
                                       final Map params) {
        try {
            BluetoothBindRsp rem =
                    rccService.bindBluetoothKey(token, securityPwd, smsCode);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Payload is an AlarmLocationListRsp. offId and pageSize are passed through without checks.
     */
    private void dispatchAlarmAccOff(final String month,
                                   final int offId,
                                   final int pageSize,
                                   final ApiCallback callback,
                                   final Map params) {
        try {
            // month stays a String and is not parsed or checked here. It is sent after the token
            // and before the two paging ints.
            AlarmLocationListRsp rem =
                    rccService.getAlarmAccOff(token, month, offId, pageSize);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Worker-side body for getBoundBluetoothList. Sends the token only; the payload is a
     * BindBlueToothListRsp.
     */
    private void dispatchBluetoothList(final ApiCallback callback, final Map params) {
        try {
            BindBlueToothListRsp rem =
                    rccService.getBoundBluetoothList(token);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Token first, then securityPwd, smsCode and expireDate as Strings; the expiry is not parsed here.
     */
    private void dispatchShareKeyCall(final String securityPwd, final String smsCode, final String expireDate,
                                      final ApiCallback callback,
                                      final Map params) {
        try {
            // The expiry String goes last. The payload is a BluetoothKeyShareRsp rather than a
            // plain ApiResponse.
            BluetoothKeyShareRsp rem =
                    rccService.shareBluetoothKey(token, securityPwd, smsCode, expireDate);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Token, then deviceId and channelNo. The payload is a RealtimePlayRsp.
     */
    private void dispatchRealtimePlay(final int deviceId,
                                      final int channelNo,
                                      final ApiCallback callback,
                                      final Map params) {
        try {
            // deviceId and channelNo are both ints in the same order as the caller's, so swapping
            // them compiles.
            RealtimePlayRsp rem =
                    rccService.getRealtimePlay(token, deviceId, channelNo);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Token, then deviceId and channelNo. The payload is a SnapshotRsp.
     */
    private void dispatchSnapshot(final int deviceId,
                                  final int channelNo,
                                  final ApiCallback callback,
                                  final Map params) {
        try {
            // The payload is posted as the remote layer returns it, with no null check before
            // postResult.
            SnapshotRsp rem =
                    rccService.getSnapshot(token, deviceId, channelNo);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Worker-side body for getKeyShareList. Sends the token only; the payload is a
     * BluetoothKeyShareList.
     */
    private void dispatchKeyShareList(final ApiCallback callback, final Map params) {
        try {
            BluetoothKeyShareList rem =
                    rccService.getSharedBluetoothKeys(token);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Worker-side body for getAlarmMediaList. There is no month here, only deviceId, offId and pageSize
     * after the token.
     */
    private void dispatchAlarmMediaList(final int deviceId, final int offId, final int pageSize,
                                           final ApiCallback callback,
                                           final Map params) {
        try {
            // The payload type is AlarmLocationListRsp, the same type the three month-based alarm
            // helpers deliver.
            AlarmLocationListRsp rem =
                    rccService.getAlarmMediaList(token, deviceId, offId, pageSize);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Same argument shape as dispatchAlarmCarShake, but it calls getAlarmAccOn.
     */
    private void dispatchAlarmAccOn(final String month,
                                        final int offId,
                                        final int pageSize,
                                        final ApiCallback callback,
                                        final Map params) {
        try {
            // Same payload type, AlarmLocationListRsp, as dispatchAlarmAccOff and
            // dispatchAlarmCarShake. Only the remote method differs.
            AlarmLocationListRsp rem =
                    rccService.getAlarmAccOn(token, month, offId, pageSize);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Same argument shape as dispatchAlarmAccOn, but it calls getAlarmCarShake.
     */
    private void dispatchAlarmCarShake(final String month,
                                           final int offId,
                                           final int pageSize,
                                           final ApiCallback callback,
                                           final Map params) {
        try {
            // Callers tell the three month-based alarm lists apart only by which ApiService method
            // they called, since all three payloads share a type.
            AlarmLocationListRsp rem =
                    rccService.getAlarmCarShake(token, month, offId, pageSize);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Worker-side body for getBoundMobileList. Sends the token only; the payload is a
     * DigitKeyBindMobileListRsp.
     */
    private void dispatchDigitKeyMobiles(final ApiCallback callback, final Map params) {
        try {
            DigitKeyBindMobileListRsp rem =
                    rccService.getDigitKeyMobiles(token);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Worker-side body for getDeviceGps. It is the only dispatch helper that logs the exception
     * with its stack trace before posting it.
     */
    private void dispatchDeviceGps(final ApiCallback callback, final Map params) {
        try {
            DeviceGps rem =
                    rccService.getDeviceGps(token);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            LOG.errorWithException("API操作出错", e);
            postError(params, callback, e);
        }
    }

    /**
     * The token goes last (securityPwd, smsCode, deviceId, token). The payload is an NFCMatchInitRsp.
     */
    private void dispatchNfcInit(final String securityPwd, final String smsCode,
                                 final String deviceId, final ApiCallback callback,
                                 final Map params) {
        try {
            // All three inputs are Strings, deviceId included, so no number conversion happens
            // here.
            NFCMatchInitRsp rem =
                    rccService.initNfcMatch(securityPwd, smsCode, deviceId, token);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Worker-side body for getNfcMatchList. Sends the token only; the payload is an
     * NFCMatchListRsp.
     */
    private void dispatchNfcList(final ApiCallback callback, final Map params) {
        try {
            NFCMatchListRsp rem =
                    rccService.getNfcMatchList(token);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * The token goes last, after matchId.
     */
    private void dispatchNfcResult(final String matchId, final ApiCallback callback,
                                   final Map params) {
        try {
            // matchId first, then the token. The payload is an NFCMatchResultRsp.
            NFCMatchResultRsp rem =
                    rccService.getNfcMatchResult(matchId, token);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Worker-side body for getKeySetting. Sends the token only; the payload is a
     * KeyDistanceSettingRsp.
     */
    private void dispatchKeyDistance(final ApiCallback callback, final Map params) {
        try {
            KeyDistanceSettingRsp rem =
                    rccService.getKeyDistanceSetting(token);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Token, then deviceId and channelNo. The payload is a LastCameraSnapRsp.
     */
    private void dispatchCameraSnap(final int deviceId,
                                    final int channelNo,
                                    final ApiCallback callback,
                                    final Map params) {
        try {
            // requestAlarmMedia is what calls this helper, so that request yields a
            // LastCameraSnapRsp from getLastCameraSnap.
            LastCameraSnapRsp rem =
                    rccService.getLastCameraSnap(token, deviceId, channelNo);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Token, then pageIndex and pageSize. The payload is a GoodsForChargeRsp.
     */
    private void dispatchChargeRsp(final int pageIndex, final int pageSize,
                                   final ApiCallback callback, final Map params) {
        try {
            // pageIndex and pageSize are passed through as given, with no bounds check.
            GoodsForChargeRsp rem =
                    rccService.getChargeGoods(token, pageIndex, pageSize);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * Token first, then paperNumber, insuranceId and insuranceType.
     */
    private void dispatchInsurancePdf(final String paperNumber, final String insuranceId,
                                      final String insuranceType, final ApiCallback callback, final Map params) {
        try {
            // The three identifiers are Strings, so only their order tells them apart. The payload
            // is an InsurancePdfRsp.
            InsurancePdfRsp rem =
                    rccService.getInsurancePdf(token, paperNumber, insuranceId, insuranceType);
            if (callback != null) {
                postResult(rem, params, callback);
            }
        } catch (Exception e) {
            postError(params, callback, e);
        }
    }

    /**
     * The payload is the String returned by changePassword, called with the token first, then oldPwd,
     * then newPwd.
     */
    @Override
    public void changePassword(final String oldPwd, final String newPwd, final Map params, final ApiCallback callback) {
        // execute returns at once. The Runnable captures the final arguments and runs later on a
        // pool thread, so the password change has not reached the server when this method returns.
        // The same pattern holds for every method that submits to the executor.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The catch covers Exception only. An Error from the remote layer ends the task
                // without any callback.
                try {
                    String result = rccService.changePassword(token, oldPwd, newPwd);
                    if (callback != null) {
                        postResult(result, params, callback);
                    }
                } catch (Exception e) {
                    // errorWithException records the stack trace. The same exception still reaches
                    // onFailure, wrapped with code -3 when it is not an ApiException.
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    // ----------------------------------------------------------------------
    @Override
    public void getReceiverAddressList(final Map params, final ApiCallback callback) {
        // Sends the token only. The List<RccReceiverAddr> is posted as returned, without copying
        // or filtering.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    List<RccReceiverAddr> list = rccService.getReceiverAddresses(token);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }

        });
    }

    /**
     * Calls getHotKeywords without a token. The payload is a List<String>.
     */
    @Override
    public void getHotKeywords(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs even when the token is empty, because no token is sent.
                    List<String> list = rccService.getHotKeywords();
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });

    }

    /**
     * Reads the OBD data with the token only. The CarObd is posted as returned, with no null
     * check.
     */
    @Override
    public void getCarObd(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CarObd rsp = rccService.getObdInfo(token);
                    if (callback != null) {
                        postResult(rsp, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });

    }

    /**
     * Calls getHomePage without a token. The payload is a MallHomePage.
     */
    @Override
    public void getMallHomePage(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Works without a login, since no token is passed.
                    MallHomePage page = rccService.getHomePage();
                    if (callback != null) {
                        postResult(page, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });

    }

    /**
     * Calls cancelFence with the token. On success the payload is null.
     */
    @Override
    public void cancelFence(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Nothing from the remote call is forwarded. Success is signalled only by
                    // onSuccess running, with a null payload.
                    rccService.cancelFence(token);
                    if (callback != null) {
                        postResult(null, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });

    }

    /**
     * goodId first, then the token. The payload is a GoodsDetails.
     */
    @Override
    public void getGoodsDetail(final int goodId, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    GoodsDetails gs = rccService.getGoodsDetails(goodId, token);
                    if (callback != null) {
                        postResult(gs, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }

        });

    }

    /**
     * Calls uploadPushToken with the token first, then pushToken, pushType and userType. The payload is an
     * ApiResponse, and failures are logged without a stack trace.
     */
    @Override
    public void uploadPushToken(final String pushToken, final int pushType, final int userType,
                           final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // pushType and userType are both ints after the String pushToken, so swapping
                    // the two ints compiles.
                    ApiResponse rem =
                            rccService.uploadPushToken(token, pushToken, pushType, userType);
                    if (callback != null) {
                        postResult(rem, params, callback);
                    }
                } catch (Exception e) {
                    // Logged as text only, so the stack trace is not recorded for this call.
                    LOG.error("API操作出错: " + e);
                    postError(params, callback, e);
                }
            }
        });

    }

    /**
     * Sends pushConfig to setPushConfig. On success the payload is null.
     */
    @Override
    public void setPushConfig(final long pushConfig, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // pushConfig is a long, the same type getPushConfig delivers as its payload.
                    rccService.setPushConfig(token, pushConfig);
                    if (callback != null) {
                        postResult(null, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }

        });

    }

    /**
     * Sends the fence radius to setFence. On success the payload is null.
     */
    @Override
    public void setFence(final int radius, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // radius is sent as an int, with no range check or unit conversion here.
                    rccService.setFence(token, radius);
                    if (callback != null) {
                        postResult(null, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }

        });
    }

    /**
     * Forwards to dispatchNfcInit, which sends securityPwd, smsCode and deviceId in
     * that order.
     */
    @Override
    public void initNfcMatch(final String securityPwd, final String smsCode,
                               final String deviceId, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // The three Strings are forwarded in the order received; the helper puts the token
                // after them.
                dispatchNfcInit(securityPwd, smsCode, deviceId, callback, params);
            }
        });

    }

    /**
     * The payload is the String from deleteAddress(id, token). It does not replace this manager's
     * token.
     */
    @Override
    public void deleteAddress(final int id, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // id first, then the token. The String result is the payload.
                    String result = rccService.deleteAddress(id, token);
                    if (callback != null) {
                        postResult(result, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }

        });


    }

    /**
     * The token goes first, then mins and serialNumber. The payload is the returned String.
     */
    @Override
    public void setSleep(final int mins, final String serialNumber,
                                   final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // mins is an int sent as given; serialNumber follows it unchanged.
                    String result = rccService.setSleep(token, mins, serialNumber);
                    if (callback != null) {
                        postResult(result, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards the four ints unchanged to dispatchSendRemoteCommand.
     */
    @Override
    public void sendCameraControl(final int deviceId, final int command,
                            final int closeType, final int channelNo, final Map params,
                            final ApiCallback callback) {

        executor.execute(new Runnable() {

            @Override
            public void run() {
                // The four ints keep their order from the caller through the helper to
                // sendRemoteCommand.
                dispatchSendRemoteCommand(deviceId, command, closeType, channelNo, callback, params);
            }
        });

    }

    /**
     * The payload is the String from addAddress. status and postcode are passed as given ints,
     * and the token goes last.
     */
    @Override
    public void addAddress(final String name, final String address,
                               final String phone, final int status, final int postcode,
                               final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The String returned by addAddress is kept in paymentToken and posted
                    // unchanged. It is not stored in the token field.
                    String paymentToken =
                            rccService.addAddress(name, address, phone, status, postcode, token);
                    if (callback != null) {
                        postResult(paymentToken, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });

    }

    /**
     * Forwards to dispatchInsurancePdf, keeping the order paperNumber, insuranceId, insuranceType.
     */
    @Override
    public void getInsurancePdf(final String paperNumber, final String insuranceId,
                                   final String insuranceType, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The helper puts the token before the three Strings.
                dispatchInsurancePdf(paperNumber, insuranceId, insuranceType, callback, params);
            }
        });
    }

    /**
     * Forwards to dispatchKeyShareList, which does not log failures.
     */
    @Override
    public void getKeyShareList(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchKeyShareList(callback, params);
            }
        });
    }

    /**
     * Forwards to dispatchSetPassword.
     */
    @Override
    public void setPassword(final String securityPwd, final String smsCode,
                                 final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Forwarding keeps securityPwd before smsCode, as the helper expects.
                dispatchSetPassword(securityPwd, smsCode, callback, params);
            }
        });
    }

    /**
     * Calls getGoodsCategories with categoryId and then the token. The List<GoodsBrand> payload
     * has the same element type as getGoodsBrands and getGoodsSortOptions deliver.
     */
    @Override
    public void getGoodsTypes(final int categoryId, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<GoodsBrand> list = rccService.getGoodsCategories(categoryId, token);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchShareKeyCall, which sends expireDate exactly as the caller formatted it.
     */
    @Override
    public void shareKey(final String securityPwd, final String smsCode, final String expireDate,
                                     final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchShareKeyCall(securityPwd, smsCode, expireDate, callback, params);
            }
        });
    }

    /**
     * Forwards to dispatchAlarmAccOff.
     */
    @Override
    public void getAlarmAccOff(final String month, final int offId, final int pageSize,
                                   final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // month, offId and pageSize keep their order; the helper adds the token in front.
                dispatchAlarmAccOff(month, offId, pageSize, callback, params);
            }
        });
    }

    /**
     * Forwards to dispatchGetSmsCode.
     */
    @Override
    public void getSmsCode(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // No arguments besides params and callback; the helper sends only the token.
                dispatchGetSmsCode(callback, params);
            }
        });
    }

    /**
     * newsId first, then the token. The payload is a NewsDetails.
     */
    @Override
    public void getNewsDetail(final int newsId, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    NewsDetails details = rccService.getNewsDetails(newsId, token);
                    if (callback != null) {
                        postResult(details, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Sends the token only; the payload is a UserInfoRsp.
     */
    @Override
    public void getUserInfo(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UserInfoRsp rsp = rccService.getUserInfo(token);
                    if (callback != null) {
                        postResult(rsp, params, callback);
                    }
                } catch (Exception e) {
                    // Logged as text only; the stack trace is not recorded.
                    LOG.error("API操作出错: " + e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Sends the token only; the payload is a TireSettingParam.
     */
    @Override
    public void getTireSettings(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    TireSettingParam param = rccService.getTireSettings(token);
                    if (callback != null) {
                        postResult(param, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * The payload is the Integer returned by getFenceStatus, passed on boxed.
     */
    @Override
    public void getFenceStatus(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Kept boxed, so a null from the remote layer would reach onSuccess as null
                    // rather than throwing here.
                    Integer status = rccService.getFenceStatus(token);
                    if (callback != null) {
                        postResult(status, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchFindCar.
     */
    @Override
    public void findCar(final String mobileId, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // mobileId is forwarded unchanged; the helper adds the token in front.
                dispatchFindCar(mobileId, callback, params);
            }
        });
    }

    /**
     * The callback comes before deviceId in this signature. deviceId is sent as its decimal String, for
     * example 2 becomes "2".
     */
    @Override
    public void getDeviceSetting(final Map params, final ApiCallback callback, final int deviceId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // getDeviceSetting takes the id as a String while setDeviceSetting takes it as
                    // an int.
                    DeviceSetting setting = rccService.getDeviceSetting(token, String.valueOf(deviceId));
                    if (callback != null) {
                        postResult(setting, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Passes the fifteen values in the declared order, then the token last. carAge and lastYearAccidentNumber
     * are ints, not longs. On success the payload is null.
     */
    @Override
    public void submitInsuranceIntent(final String brandSeries, final float carPrice, final int carAge, final int lastYearAccidentNumber,
                                 final float forceinsurancePrice, final float thirdrisksinsurancePrice, final float hurtinsurancePrice,
                                 final float stealInsurancePrice, final float glass, final float selfFire,
                                 final float eximityInsurancePrice, final float noDuty, final float passenger,
                                 final float marks, final float price,
                                 final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // All thirteen floats are passed as given, with no rounding or range checks.
                    rccService.submitInsuranceIntent(brandSeries, carPrice, carAge, lastYearAccidentNumber, forceinsurancePrice, thirdrisksinsurancePrice, hurtinsurancePrice,
                            stealInsurancePrice, glass, selfFire, eximityInsurancePrice, noDuty, passenger, marks, price, token);
                    if (callback != null) {
                        postResult(null, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Calls the remote getGpsTrack with startTime and endTime as longs after the token; the
     * payload is the List<AutoGpsInfo>. The two times are sent unconverted, in whatever unit the
     * caller chose.
     */
    @Override
    public void getHistory(final long startTime, final long endTime,
                               final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<AutoGpsInfo> list = rccService.getGpsTrack(token, startTime, endTime);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchNfcList, which sends the token only.
     */
    @Override
    public void getNfcMatchList(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchNfcList(callback, params);
            }
        });
    }

    /**
     * Goes through openTrunk with the token first. Compare deleteHistory.
     */
    @Override
    public void openTrunk(final String securityPwd, final String mobileId,
                                 final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Forwarded in the order securityPwd, mobileId; the helper adds the token in
                // front.
                dispatchOpenTrunk(securityPwd, mobileId, callback, params);
            }
        });
    }

    /**
     * Sends the ten query values without a token, in the declared order. Nine of them are ints, so
     * a swap among those compiles. The payload is the List<GoodsInfo>.
     */
    @Override
    public void searchGoods(final int typeId, final int offset, final int length, final int storeId,
                               final String searchKey, final int carBrandId, final int goodBrandId, final int cityId,
                               final int orderBy, final int orderType, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<GoodsInfo> list = rccService.searchGoods(typeId, offset, length, storeId, searchKey,
                            carBrandId, goodBrandId, cityId, orderBy, orderType);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * The token goes after phoneNum. On success the payload is null.
     */
    @Override
    public void insuranceCall(final String phoneNum, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Nothing from the remote call is forwarded; onSuccess receives null.
                    rccService.insuranceCall(phoneNum, token);
                    if (callback != null) {
                        postResult(null, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * lat and lon are Strings sent before the token without parsing. The payload is the returned
     * String.
     */
    @Override
    public void startNav(final String lat, final String lon,
                                  final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = rccService.startNav(lat, lon, token);
                    if (callback != null) {
                        postResult(result, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Sends the token only; the payload is a CarInfo.
     */
    @Override
    public void getCarInfo(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CarInfo info = rccService.getCarInfo(token);
                    if (callback != null) {
                        postResult(info, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * goodId first, then the token. The payload is the List<RccGoodStandard>.
     */
    @Override
    public void getGoodStandards(final int goodId, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<RccGoodStandard> list = rccService.getGoodStandards(goodId, token);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchSetAutoDistance, which calls setAutoDistance.
     */
    @Override
    public void setAutoDistance(final String mobileId, final int autoDistance,
                                      final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The helper sends the token first, then mobileId and autoDistance.
                dispatchSetAutoDistance(mobileId, autoDistance, callback, params);
            }
        });
    }

    /**
     * pageNum, pageSize and messageType are Strings passed as given, and the token goes last. The
     * payload is a List<RemindInfo>.
     */
    @Override
    public void getAlarmMessageList(final String pageNum, final String pageSize, final String messageType,
                                 final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The three paging and type values stay Strings and are not parsed here.
                    List<RemindInfo> list = rccService.getReminders(pageNum, pageSize, messageType, token);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Calls checkAppUpdate without a token. The payload is an UpdateInfo.
     */
    @Override
    public void getUpdateInfo(final String type, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends only type, so the update check works without a login.
                    UpdateInfo info = rccService.checkAppUpdate(type);
                    if (callback != null) {
                        postResult(info, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Sends the token only; the payload is a PushConfigRsp. It differs from getPushConfig, whose
     * payload is a Long. Failures are logged as text only.
     */
    @Override
    public void getNewPushConfig(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PushConfigRsp rsp = rccService.getNewPushConfig(token);
                    if (callback != null) {
                        postResult(rsp, params, callback);
                    }
                } catch (Exception e) {
                    LOG.error("API操作出错: " + e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Fetches the subscription list for the current token.
     */
    @Override
    public void getSubscribeList(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Always passes the fixed values 0 and 20 after the token. Callers cannot
                    // choose other values, and the callback receives whatever list that single
                    // request returns.
                    List<SubscribeInfo> list = rccService.getSubscribes(token, 0, 20);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    // This failure path posts the error without logging it.
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchUnlockCar.
     */
    @Override
    public void unlockCar(final String securityPwd, final String mobileId,
                          final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Both values are forwarded unchanged; the helper adds the token in front.
                dispatchUnlockCar(securityPwd, mobileId, callback, params);
            }
        });
    }

    /**
     * Five floats in the order temperature, front min, front max, back min, back max pressure, then the
     * token. No range checks are made here.
     */
    @Override
    public void setTireSettings(final float temperature, final float preTireMinPressure, final float preTireMaxPressure,
                                         final float backTireMinPressure, final float backTireMaxPressure,
                                         final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The String result is posted as the payload.
                    String result = rccService.setTireSettings(temperature, preTireMinPressure, preTireMaxPressure, backTireMinPressure,
                            backTireMaxPressure, token);
                    if (callback != null) {
                        postResult(result, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchBindMobile.
     */
    @Override
    public void bindMobile(final String securityPwd, final String smsCode, final String mobileId,
                                     final String mType, final String sysVersion, final int type,
                                     final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // All six values keep their order; the helper puts the token in front.
                dispatchBindMobile(securityPwd, smsCode, mobileId, mType, sysVersion, type, callback, params);
            }
        });
    }

    /**
     * Forwards to dispatchLockCar.
     */
    @Override
    public void lockCar(final String mobileId, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Only mobileId is forwarded; no password is involved in locking.
                dispatchLockCar(mobileId, callback, params);
            }
        });
    }

    /**
     * Forwards to dispatchSnapshot, so the payload is a SnapshotRsp.
     */
    @Override
    public void requestSnapshot(final int deviceId, final int channelNo,
                               final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchSnapshot(deviceId, channelNo, callback, params);
            }
        });
    }

    /**
     * orderId, orderNo, then the token; the payload is an RccOrderDetail. deleteOrder sends the
     * same three values in the same order.
     */
    @Override
    public void getOrderDetail(final int orderId, final String orderNo,
                                  final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    RccOrderDetail detail = rccService.getOrderDetail(orderId, orderNo, token);
                    if (callback != null) {
                        postResult(detail, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Token first, then date, deviceId, page and pageCount. Failures are logged as text only.
     */
    @Override
    public void getDriveHistoryList(final String date, final int deviceId, final int page, final int pageCount,
                                   final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Three ints follow date. deviceId, page and pageCount swap silently if
                    // reordered.
                    DriveHistoryListRsp rsp = rccService.getDriveHistoryList(token, date, deviceId, page, pageCount);
                    if (callback != null) {
                        postResult(rsp, params, callback);
                    }
                } catch (Exception e) {
                    LOG.error("API操作出错: " + e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * The token goes after mileage. The payload is a List<MaintainCycle>.
     */
    @Override
    public void getMaintainCycles(final String mileage, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // mileage is a String sent unparsed. setMileage also takes mileage as a
                    // String.
                    List<MaintainCycle> list = rccService.getMaintainCycles(mileage, token);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Token first, then content, email and phone. On success the payload is null.
     */
    @Override
    public void submitFeedback(final String content, final String email, final String phone,
                                 final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // content, email and phone are all Strings, so their order is not checked by
                    // the compiler.
                    rccService.submitFeedback(token, content, email, phone);
                    if (callback != null) {
                        postResult(null, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Token first, then type. The payload is an InsurancesRsp.
     */
    @Override
    public void getInsurances(final String type, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // type is sent as a String after the token.
                    InsurancesRsp rsp = rccService.getInsurances(token, type);
                    if (callback != null) {
                        postResult(rsp, params, callback);
                    }
                } catch (Exception e) {
                    LOG.error("API操作出错: " + e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchSetNfcMark.
     */
    @Override
    public void setNfcMark(final String markName, final String matchId,
                                 final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The helper sends markName and matchId before the token.
                dispatchSetNfcMark(markName, matchId, callback, params);
            }
        });
    }

    /**
     * Calls getLastGps, not getGpsTrack; the payload is a single AutoGpsInfo. getHistory is the
     * method that calls the remote getGpsTrack.
     */
    @Override
    public void getGpsTrack(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AutoGpsInfo info = rccService.getLastGps(token);
                    if (callback != null) {
                        postResult(info, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchDeviceGps, the one dispatch helper that logs with a stack trace.
     */
    @Override
    public void getDeviceGps(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchDeviceGps(callback, params);
            }
        });
    }

    /**
     * Token first, then time and content. The payload is the returned String.
     */
    @Override
    public void book(final String time, final String content,
                                  final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // time is a String and is not parsed here.
                    String result = rccService.book(token, time, content);
                    if (callback != null) {
                        postResult(result, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Sends brandId only, with no token; the payload is the List<CarSeries>.
     */
    @Override
    public void getCarSeries(final int brandId, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<CarSeries> list = rccService.getCarSeries(brandId);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Sends the token only. The remote layer returns a primitive long, which is boxed to a Long
     * for the payload; setPushConfig takes the same long type back.
     */
    @Override
    public void getPushConfig(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long timestamp = rccService.getPushConfig(token);
                    if (callback != null) {
                        postResult(timestamp, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Calls getCarServiceStore with the token only; the payload is a CarServiceStore.
     */
    @Override
    public void getStoreInfo(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    CarServiceStore store = rccService.getCarServiceStore(token);
                    if (callback != null) {
                        postResult(store, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * num, begin and msgType, then the token. The three ints keep their declared order, and a swap
     * among them compiles.
     */
    @Override
    public void getMessageList(final int num, final int begin, final int msgType,
                               final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<RccMessage> list = rccService.getMessages(num, begin, msgType, token);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Calls getCarBrandLogos without a token. The payload is a List<CarBrandLogo>.
     */
    @Override
    public void getCarBrandList(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // No token is sent, so the brand list is available before a login.
                    List<CarBrandLogo> list = rccService.getCarBrandLogos();
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Calls getStoreTipGoods with startId, length and then the token. The payload is a
     * List<GoodsInfo>, the same element type searchGoods and getGoods deliver.
     */
    @Override
    public void getGoodsList(final int startId, final int length,
                                final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<GoodsInfo> list = rccService.getStoreTipGoods(startId, length, token);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Logs in with username and password, without a token. On success the in-memory token is
     * replaced before the result is posted, so the callback and every later task see the new
     * value. Only the field changes; nothing here writes it back to loginPrefs, so after a restart
     * the constructor reloads whatever is stored there. If login throws, or the response is null
     * and getToken() throws, the token is left unchanged and onFailure receives the error.
     */
    @Override
    public void login(final String username, final String password,
                         final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sent without the current token, so a login works even when the stored token
                    // is empty.
                    LoginResponse response = rccService.login(username, password);
                    token = response.getToken();
                    if (callback != null) {
                        // The whole LoginResponse is the payload, so the callback can read the
                        // same token the field now holds.
                        postResult(response, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchCameraSnap, so the payload is a LastCameraSnapRsp. getAlarmMediaList is
     * the method that fetches the alarm media list.
     */
    @Override
    public void requestAlarmMedia(final int deviceId, final int channelNo,
                                     final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchCameraSnap(deviceId, channelNo, callback, params);
            }
        });
    }

    /**
     * The token goes after date. The payload is a UBIDataReport.
     */
    @Override
    public void getDrivingBehaviorReportDay(final int date, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // date is an int here, not a String as in getDrives.
                    UBIDataReport report = rccService.getDrivingBehaviorReportDay(date, token);
                    if (callback != null) {
                        postResult(report, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchAlarmAccOn.
     */
    @Override
    public void getAlarmAccOn(final String month, final int offId, final int pageSize,
                                         final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The helper sends the token, month, offId and pageSize to getAlarmAccOn.
                dispatchAlarmAccOn(month, offId, pageSize, callback, params);
            }
        });
    }

    /**
     * Here params and callback come before the flags. The twenty booleans go to setPushSwitches
     * after the token, in exactly the declared order, and a swap between two of them compiles
     * without error.
     */
    @Override
    public void setPushSwitches(final Map<String, String> params, final ApiCallback callback,
                                    final boolean system, final boolean maintain, final boolean insurance,
                                    final boolean annualExamination, final boolean deviceOn,
                                    final boolean stolenAlarm, final boolean rolloverAlarm,
                                    final boolean shockAlarm, final boolean deviceFailure, final boolean lowVoltageAlarm,
                                    final boolean overheatAlarm, final boolean pullAlarm,
                                    final boolean guardAlarm, final boolean speedAlarm, final boolean accelerateAlarm,
                                    final boolean deaccelerateAlarm, final boolean cornerAlarm, final boolean healthAlarm,
                                    final boolean sosHelpAlarm, final boolean lifeAlarm) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The ApiResponse is the payload, unlike setPushConfig, which posts null.
                    ApiResponse rsp = rccService.setPushSwitches(token, system, maintain, insurance,
                            annualExamination, deviceOn, stolenAlarm, rolloverAlarm, shockAlarm, deviceFailure,
                            lowVoltageAlarm, overheatAlarm, pullAlarm, guardAlarm, speedAlarm, accelerateAlarm,
                            deaccelerateAlarm, cornerAlarm, healthAlarm, sosHelpAlarm, lifeAlarm);
                    if (callback != null) {
                        postResult(rsp, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchAlarmCarShake.
     */
    @Override
    public void getAlarmCarShake(final String month, final int offId, final int pageSize,
                                        final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The helper sends the token, month, offId and pageSize to getAlarmCarShake.
                dispatchAlarmCarShake(month, offId, pageSize, callback, params);
            }
        });
    }

    /**
     * Sends date and then the token; the payload is the List<Drives>.
     */
    @Override
    public void getDrives(final String date, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Drives> list = rccService.getDrives(date, token);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchKeyDistance, which sends the token only.
     */
    @Override
    public void getKeySetting(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchKeyDistance(callback, params);
            }
        });
    }

    /**
     * Sends the File after addr and the token. The payload is the returned String. Each step
     * is also written to the "devtrace" log tag.
     */
    @Override
    public void apiUploadFile(final String addr, final File picture,
                                   final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The devtrace lines go to Android Log at info level, separately from LOG. The
                    // response line writes out the full returned String.
                    Log.i("devtrace", "ApiManagerImpl.java.....postAccidentPic()....enter");
                    String result = rccService.uploadFile(addr, token, picture);
                    Log.i("devtrace", "ApiManagerImpl.java.....postAccidentPic()....response = " + result);
                    if (callback != null) {
                        Log.i("devtrace", "ApiManagerImpl.java.....postAccidentPic()....sentMessage");
                        postResult(result, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    Log.i("devtrace",
                            "ApiManagerImpl.java.....postAccidentPic()....exception = " + e + "  " + e.getCause());
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchDeleteNfc.
     */
    @Override
    public void deleteNfc(final String smsCode, final String matchId,
                             final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // smsCode goes before matchId; the helper adds the token last.
                dispatchDeleteNfc(smsCode, matchId, callback, params);
            }
        });
    }

    /**
     * Forwards to dispatchChargeRsp, which posts a GoodsForChargeRsp.
     */
    @Override
    public void getChargeGoods(final int pageIndex, final int pageSize,
                                  final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchChargeRsp(pageIndex, pageSize, callback, params);
            }
        });
    }

    /**
     * Forwards to dispatchDeleteKeyShare.
     */
    @Override
    public void deleteKeyShare(final String shareId, final String smsCode,
                                     final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // shareId goes before smsCode; the helper adds the token first.
                dispatchDeleteKeyShare(shareId, smsCode, callback, params);
            }
        });
    }

    /**
     * Sends the token and then sim; the payload is a SimCharge.
     */
    @Override
    public void getSimCharge(final String sim, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SimCharge charge = rccService.getSimCharge(token, sim);
                    if (callback != null) {
                        postResult(charge, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchSubmitBindResult.
     */
    @Override
    public void submitBindResult(final String blueToothMac, final String markName, final int status,
                                         final String mobileId, final String deviceBlueToothMac, final String privateKey,
                                         final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // All six values keep their order into the helper, which puts the token in front.
                dispatchSubmitBindResult(blueToothMac, markName, status, mobileId, deviceBlueToothMac, privateKey, callback, params);
            }
        });
    }

    /**
     * No token is sent; the payload is the List<Cities>.
     */
    @Override
    public void getCities(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Cities> list = rccService.getCities();
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * tradeNumber, orderingId, payType and status, then the token. Three ints in a row means a
     * swap among them compiles. The payload is the returned String.
     */
    @Override
    public void submitPayResult(final String tradeNumber, final int orderingId, final int payType, final int status,
                                     final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = rccService.submitPayResult(tradeNumber, orderingId, payType, status, token);
                    if (callback != null) {
                        postResult(result, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Nine order fields and then the token, in the declared order. goodId, postcode, amount and
     * payType are ints and the other five are Strings, so swaps within either group compile. The
     * payload is an RccAddOrder.
     */
    @Override
    public void createOrder(final int goodId, final String address, final String phone, final int postcode,
                            final String name, final String message, final int amount, final int payType,
                            final String standard, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    RccAddOrder order = rccService.createOrder(goodId, address, phone, postcode, name, message,
                            amount, payType, standard, token);
                    if (callback != null) {
                        postResult(order, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchBluetoothBind, whose payload is a BluetoothBindRsp.
     */
    @Override
    public void bindBluetooth(final String securityPwd, final String smsCode,
                                    final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchBluetoothBind(securityPwd, smsCode, callback, params);
            }
        });
    }

    /**
     * Sends the token only; the payload is the List<TirePressData>.
     */
    @Override
    public void getTirePressures(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<TirePressData> list = rccService.getTirePressures(token);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * The token goes last (old, new, token), unlike openTrunk.
     */
    @Override
    public void deleteHistory(final String beginDate, final String endDate,
                                  final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // beginDate, then endDate, then the token. Both dates are Strings and are not
                    // parsed here.
                    String result = rccService.deleteHistory(beginDate, endDate, token);
                    if (callback != null) {
                        postResult(result, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchCancelUser.
     */
    @Override
    public void cancelUser(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // No values besides params and callback; the helper sends only the token.
                dispatchCancelUser(callback, params);
            }
        });
    }

    /**
     * Calls getInsuranceTypes with the token only; the payload is an AllInsuranceTypeRsp. Failures
     * are logged as text only.
     */
    @Override
    public void getAllInsuranceTypes(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AllInsuranceTypeRsp rsp = rccService.getInsuranceTypes(token);
                    if (callback != null) {
                        postResult(rsp, params, callback);
                    }
                } catch (Exception e) {
                    LOG.error("API操作出错: " + e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * The token goes last, after sensor and place.
     */
    @Override
    public void changeTirePlace(final String sensor, final int place,
                                   final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // place is an int sent as given. changeSensor has the same argument shape but
                    // calls a different remote method.
                    String result = rccService.changeTirePlace(sensor, place, token);
                    if (callback != null) {
                        postResult(result, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchUnbindBluetooth.
     */
    @Override
    public void unbindBluetooth(final String blueToothMac, final String smsCode,
                           final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The helper puts the token before blueToothMac and smsCode.
                dispatchUnbindBluetooth(blueToothMac, smsCode, callback, params);
            }
        });
    }

    /**
     * Sends the token only. The int result is boxed to an Integer for the payload.
     */
    @Override
    public void addHidePlan(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int count = rccService.addHidePlan(token);
                    if (callback != null) {
                        postResult(count, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchBluetoothList, which posts a BindBlueToothListRsp.
     */
    @Override
    public void getBoundBluetoothList(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchBluetoothList(callback, params);
            }
        });
    }

    /**
     * Forwards to dispatchDigitKeyMobiles, so the payload is a DigitKeyBindMobileListRsp.
     */
    @Override
    public void getBoundMobileList(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchDigitKeyMobiles(callback, params);
            }
        });
    }

    /**
     * Calls getOrders with the token only; the payload is the List<RccOrder>.
     */
    @Override
    public void getOrderList(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<RccOrder> list = rccService.getOrders(token);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchAlarmMediaList.
     */
    @Override
    public void getAlarmMediaList(final int deviceId, final int offId, final int pageSize,
                                   final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // deviceId, offId and pageSize keep their order; no month is involved.
                dispatchAlarmMediaList(deviceId, offId, pageSize, callback, params);
            }
        });
    }

    /**
     * Forwards to dispatchInitBluetooth.
     */
    @Override
    public void initBluetooth(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // No values besides params and callback; the helper sends only the token.
                dispatchInitBluetooth(callback, params);
            }
        });
    }

    /**
     * Calls getLocationShare with the token only; the payload is a LocShareObject.
     */
    @Override
    public void apiGetLocationShare(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LocShareObject share = rccService.getLocationShare(token);
                    if (callback != null) {
                        postResult(share, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchRealtimePlay, so the payload is a RealtimePlayRsp.
     */
    @Override
    public void requestRealtimeUrl(final int deviceId, final int channelNo,
                                   final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchRealtimePlay(deviceId, channelNo, callback, params);
            }
        });
    }

    /**
     * Forwards to dispatchUnbindMobile.
     */
    @Override
    public void unbindMobile(final String mobileId, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The helper sends the token and then mobileId to unbindBluetoothKeyMobile.
                dispatchUnbindMobile(mobileId, callback, params);
            }
        });
    }

    /**
     * Calls getGoodsBrands with no arguments and no token, not the token-taking getHotBrands that
     * the public getGoodsBrands uses.
     */
    @Override
    public void getGoodsSortOptions(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<GoodsBrand> list = rccService.getGoodsBrands();
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * page, num and type, then the token. The payload is the List<NewsList>.
     */
    @Override
    public void getNewsList(final int page, final int num, final int type,
                               final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NewsList> list = rccService.getNewsList(page, num, type, token);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * orderId, orderNo, then the token, the same shape as getOrderDetail. The payload is the
     * returned String.
     */
    @Override
    public void deleteOrder(final int orderId, final String orderNo,
                                final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = rccService.deleteOrder(orderId, orderNo, token);
                    if (callback != null) {
                        postResult(result, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * The token goes after parentId. The payload is a List<GoodsBrand>.
     */
    @Override
    public void getGoodsBrands(final int parentId, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The remote method is getHotBrands, not the no-argument getGoodsBrands.
                    List<GoodsBrand> list = rccService.getHotBrands(parentId, token);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Calls queryGoodsList with type, startId, length and storeID, then the token. The payload is
     * a List<GoodsInfo>.
     */
    @Override
    public void getGoods(final int type, final int startId, final int length, final int storeID,
                                   final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<GoodsInfo> list = rccService.queryGoodsList(type, startId, length, storeID, token);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Token first, then bookIds. On success the payload is null, and failures are posted without
     * being logged.
     */
    @Override
    public void deleteBooks(final String bookIds, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    rccService.deleteBooks(token, bookIds);
                    if (callback != null) {
                        postResult(null, params, callback);
                    }
                } catch (Exception e) {
                    // This failure path posts the error without logging it.
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Six address fields, then the token last. The payload is the returned String.
     */
    @Override
    public void updateAddress(final int id, final String name, final String address,
                                 final String phone, final int status, final int postcode,
                                 final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // id, status and postcode are ints, and name, address and phone are Strings,
                    // in the same order addAddress uses after its leading id.
                    String result = rccService.updateAddress(id, name, address, phone, status,
                            postcode, token);
                    if (callback != null) {
                        postResult(result, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchNfcResult, which puts the token after matchId.
     */
    @Override
    public void getNfcMatchResult(final String matchId, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatchNfcResult(matchId, callback, params);
            }
        });
    }

    /**
     * Calls modifyMileage with the token first, then serialNumber and mileage. Both are Strings,
     * so the compiler does not check their order.
     */
    @Override
    public void setMileage(final String serialNumber, final String mileage,
                                   final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = rccService.modifyMileage(token, serialNumber, mileage);
                    if (callback != null) {
                        postResult(result, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * The token goes last, after sensor and place.
     */
    @Override
    public void changeSensor(final String sensor, final int place,
                                 final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same shape as changeTirePlace, but the remote method is changeSensor.
                    String result = rccService.changeSensor(sensor, place, token);
                    if (callback != null) {
                        postResult(result, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Token first, then license.
     */
    @Override
    public void updateUserInfo(final String license, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // license is sent as given after the token. The String result is the payload.
                    String result = rccService.updateUserInfo(token, license);
                    if (callback != null) {
                        postResult(result, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Sends the token only; the payload is the List<ErrorCode>.
     */
    @Override
    public void getErrorCodes(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ErrorCode> list = rccService.getErrorCodes(token);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Calls getSpeedBehaviors with date, type, page and pageCount, then the token. The payload is
     * the List<SpeedBehavior>.
     */
    @Override
    public void getAlarmOverSpeed(final String date, final int type, final int page, final int pageCount,
                                     final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<SpeedBehavior> list = rccService.getSpeedBehaviors(date, type, page, pageCount, token);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Sends the token only; the payload is a DeviceInfo.
     */
    @Override
    public void getDeviceInfo(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceInfo info = rccService.getDeviceInfo(token);
                    if (callback != null) {
                        postResult(info, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * No token is sent; the payload is the List<NewsType>.
     */
    @Override
    public void getNewsTypes(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NewsType> list = rccService.getNewsTypes();
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Forwards to dispatchOpenDoor.
     */
    @Override
    public void openDoor(final String securityPwd, final String mobileId,
                             final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The helper sends the token, securityPwd and mobileId to openCloudKeyDoor.
                dispatchOpenDoor(securityPwd, mobileId, callback, params);
            }
        });
    }

    /**
     * Token first, then deviceId and the two date Strings. Failures are logged as text only.
     */
    @Override
    public void getDriveHistoryByDay(final int deviceId, final String startDate, final String endDate,
                                       final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // deviceId is an int here, while the two dates stay Strings.
                    DriveHistoryDayList list = rccService.getDriveHistoryByDay(token, deviceId, startDate, endDate);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.error("API操作出错: " + e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Token first, then id. On success the payload is null.
     */
    @Override
    public void cancelHidePlan(final int id, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // id is sent after the token. Nothing is forwarded, so onSuccess receives
                    // null.
                    rccService.cancelHidePlan(token, id);
                    if (callback != null) {
                        postResult(null, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Sends the token only. The int result is boxed to an Integer for the payload.
     */
    @Override
    public void getHealthy(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int count = rccService.getHealthy(token);
                    if (callback != null) {
                        postResult(count, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Token first, then deviceId and the two date Strings. Failures are logged as text only.
     */
    @Override
    public void getDriveHistoryByMonth(final int deviceId, final String startMonth, final String endMonth,
                                         final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same argument shape as getDriveHistoryByDay, but the two Strings are months
                    // and the payload is a DriveHistoryMonthList.
                    DriveHistoryMonthList list = rccService.getDriveHistoryByMonth(token, deviceId, startMonth, endMonth);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.error("API操作出错: " + e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Returns the in-memory token as it is now: the stored value, the one from the last successful
     * login, or the empty default.
     */
    @Override
    public String getToken() {
        return token;
    }

    /**
     * Scheme and host every request goes to, from RccApplication's server setting.
     */
    @Override
    public String getBaseUrl() {
        // Read on each call and not cached, so a change to the application's server URL shows up
        // at once.
        return RccApplication.getInstance().getServerUrl();
    }

    /**
     * Calls getReminderResponse with the token only; the payload is a RemindResponse.
     */
    @Override
    public void getRemindService(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    RemindResponse response = rccService.getReminderResponse(token);
                    if (callback != null) {
                        postResult(response, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * Sends the token only; the payload is the List<NewsTop>.
     */
    @Override
    public void getTopNews(final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NewsTop> list = rccService.getTopNews(token);
                    if (callback != null) {
                        postResult(list, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * The password first, then type, then the token. The payload is the returned String.
     */
    @Override
    public void checkTirePassword(final String password, final int type,
                                 final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // type is an int between the password and the token.
                    String result = rccService.checkTirePassword(password, type, token);
                    if (callback != null) {
                        postResult(result, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * The token goes after date. The payload is a UBIDataReport.
     */
    @Override
    public void getDrivingBehaviorReportMon(final int date, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends the same int date and token shape as the daily report, but calls
                    // getDrivingBehaviorReportMonth.
                    UBIDataReport report = rccService.getDrivingBehaviorReportMonth(date, token);
                    if (callback != null) {
                        postResult(report, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * shopId first, then the token. The payload is an RccShopInfo.
     */
    @Override
    public void getShopInfo(final int shopId, final Map params, final ApiCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    RccShopInfo info = rccService.getShopInfo(shopId, token);
                    if (callback != null) {
                        postResult(info, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * params and callback come before the settings. These go to setDeviceSetting after the token
     * in the declared order, with the three booleans between deviceId and impactThreshold.
     */
    @Override
    public void setDeviceSetting(final Map<String, String> params, final ApiCallback callback,
                                      final int deviceId, final boolean accOnSnapshot, final boolean accOffSnapshot,
                                      final boolean shakeSnapshot, final int impactThreshold, final int shakeThreshold) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The two thresholds are ints sent as given, with no range checks here.
                    ApiResponse rsp = rccService.setDeviceSetting(token, deviceId, accOnSnapshot, accOffSnapshot, shakeSnapshot,
                            impactThreshold, shakeThreshold);
                    if (callback != null) {
                        postResult(rsp, params, callback);
                    }
                } catch (Exception e) {
                    LOG.errorWithException("API操作出错", e);
                    postError(params, callback, e);
                }
            }
        });
    }

    /**
     * 在UI线程中分发结果或错误给回调对象
     */
    private static class ResultHandler extends Handler {
        /**
         * Weak, so the handler alone does not keep the manager reachable.
         */
        private final WeakReference<ApiManagerImpl> managerRef;

        public ResultHandler(ApiManagerImpl manager) {
            // Filled once here and never replaced, so every message checks the same manager.
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message message) {
            // Handler's own handleMessage does nothing, so this call has no effect on dispatch.
            super.handleMessage(message);
            // If the manager has been collected, the message is dropped and neither onSuccess nor
            // onFailure runs. A message still in the queue keeps the manager reachable through its
            // ResultMessage, so this check passes for such messages.
            if (managerRef.get() != null) {
                Object obj = message.obj;
                // Only ResultMessage objects are handled. Any other obj is ignored without a
                // callback.
                if (obj instanceof ResultMessage) {
                    ResultMessage rm = (ResultMessage) obj;
                    Map params = rm.params;
                    ApiCallback callback = rm.callback;
                    Object payload = rm.payload;
                    ApiException error = rm.error;
                    // A null error selects onSuccess even when payload is null, as for cancelFence
                    // or setFence. postError always sets a non-null error, so a failure never
                    // reaches onSuccess.
                    if (error == null) {
                        // callback is assumed non-null here: callers of postResult check it first,
                        // and postError checks it itself.
                        callback.onSuccess(params, payload);
                    } else {
                        callback.onFailure(params, error);
                    }
                }
            }
        }
    }

    /**
     * Carrier from worker to the Looper thread. postResult or postError fills it on the worker,
     * and handleMessage reads it once. A non-null error means failure; otherwise payload is the
     * result.
     */
    private class ResultMessage {
        /**
         * The caller's map, handed back untouched to onSuccess or onFailure.
         */
        Map params;
        ApiCallback callback;
        /**
         * Null for failures and for calls that post nothing. A primitive return is boxed; for
         * example, addHidePlan's int count arrives as an Integer.
         */
        Object payload;
        /**
         * Null for results; set only by postError, and then always non-null.
         */
        ApiException error;
    }
}
