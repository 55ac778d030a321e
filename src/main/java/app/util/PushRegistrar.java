/*
 * Picks and starts a device push service from the ROM name. initPush stores the name in a shared
 * static field and runs early setup for two ROMs. startPushForRom then switches on that same field
 * to register with the matching SDK, or falls back to PushManager.startWork. Successful
 * registration callbacks pass the token to reportPushToken, which wraps it in an event and posts
 * it on the event bus. initPush must run before startPushForRom, because switching on a still-null
 * romName throws NullPointerException.
 */
package app.util;

import app.common.base.util.event.EventBusUtils;
import app.common.base.util.event.EventMessage;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.lordavo.rccsec.bean.AppPushEntity;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.push.HmsMessaging;
import com.vivo.push.PushClient;
import com.vivo.push.ups.VUpsManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class PushRegistrar {
    /**
     * Written only by initPush and read by startPushForRom; it is the only state the two calls
     * share.
     */
    private static String romName;

    private static void enableHuaweiPush(Context context) {
        HmsMessaging.getInstance(context).setAutoInitEnabled(true);
    }

    private static void registerXiaomiPush(Context context) {
        // Registration is skipped unless the current process is the application's main process, so
        // only the main process registers.
        if (isMainProcess(context)) {
            MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    private static void registerOppoPush(Context context) {
        // When isSupportPush reports false, nothing is registered and no token is ever reported.
        if (HeytapPushManager.isSupportPush()) {
            HeytapPushManager.register(context, "YOUR_HEYTAP_APP_KEY", "YOUR_HEYTAP_APP_SECRET",
                    new ICallBackResultService() {
                        @Override
                        public void onRegister(int code, String token) {
                            Logger.info("PUSH", "OPPO push code " + code);
                            // Only code 0 reports the token, tagged with push type 7; any other
                            // code is just logged.
                            if (code == 0) {
                                PushRegistrar.reportPushToken(token, 7);
                            }
                        }

                        @Override
                        public void onUnRegister(int i) {

                        }

                        @Override
                        public void onSetPushTime(int i, String s) {

                        }

                        @Override
                        public void onGetPushStatus(int i, int i1) {

                        }

                        @Override
                        public void onGetNotificationStatus(int i, int i1) {

                        }
                    });
        }
    }

    private static void registerVivoPush(Context context) {
        VUpsManager.getInstance().registerToken(context, "YOUR_VIVO_APP_ID",
                "YOUR_VIVO_APP_KEY", "YOUR_VIVO_APP_SECRET",
                result -> {
                    // A return code of 0 reports the token with push type 8. Any other code is
                    // logged as a failure and no token is posted.
                    if (result.getReturnCode() == 0) {
                        Logger.info("PUSH", "vivo push 注册成功..token: " + result.getToken());
                        PushRegistrar.reportPushToken(result.getToken(), 8);
                    } else {
                        Logger.error("PUSH", "vivo push 注册失败");
                    }
                });
    }

    public static void initPush(Context context) {
        romName = RomUtils.getRomName();
        Logger.info("PUSH", "rom name = " + romName);
        // Only the "VIVO" and "OPPO" names need this early setup; every other name falls through
        // and nothing is done.
        switch (romName) {
            case "VIVO":
                initVivoPush(context);
                break;
            case "OPPO":
                initOppoPush(context);
                break;
        }
    }

    private static void initOppoPush(Context context) {
        HeytapPushManager.init(context, false);
    }

    private static void initVivoPush(Context context) {
        PushClient.getInstance(context).initialize();
        VUpsManager.getInstance().turnOnPush(context, result -> {
            if (result.getReturnCode() == 0) {
                Logger.debug("PUSH", "vivo push on 初始化成功");
            } else {
                Logger.error("PUSH", "vivo push on 初始化失败");
            }
        });
    }

    /**
     * Looks for a running process whose pid matches this one and whose name equals the
     * application's configured process name. A missing ActivityManager counts as not the main
     * process.
     */
    private static boolean isMainProcess(Context context) {
        ActivityManager am = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE));
        if (null == am) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getApplicationInfo().processName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public static void startPushForRom(Context context) {
        // Each listed ROM uses its own SDK. Any other name, including an unrecognized one, goes to
        // PushManager.startWork.
        switch (romName) {
            case "EMUI":
                enableHuaweiPush(context);
                break;
            case "MIUI":
                registerXiaomiPush(context);
                break;
            case "VIVO":
                registerVivoPush(context);
                break;
            case "OPPO":
                registerOppoPush(context);
                break;
            default:
                PushManager.startWork(context, 0, "YOUR_BAIDU_PUSH_API_KEY");
                break;
        }
    }

    public static void reportPushToken(String pushId, int pushType) {
        // The token and pushType are passed through unchanged with a fixed 0 as the third value,
        // and the entity is posted under event code 1001.
        AppPushEntity entity = new AppPushEntity(pushId, pushType, 0);
        EventMessage<AppPushEntity> event = new EventMessage<>(1001, entity);
        EventBusUtils.post(event);
    }
}
