/*
 * Hosts the Baidu navigation SDK's route-guidance screen. onCreate sets up the status bar, passes
 * a full-screen flag to the route guide manager, uses the returned view as content, and registers
 * TTS, guidance and view listeners. Guidance updates go to a GuidePop popup, which is shown when
 * the main info panel is clicked. Lifecycle, key, back, configuration, permission and
 * activity-result calls are all forwarded to naviManager, which is set first in onCreate and
 * nulled last in onDestroy. The activity finishes when the SDK reports that guidance has ended.
 */
package com.lordavo.rccsec.module.application.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNTTSManager;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.IBNaviViewListener;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.adapter.struct.BNaviResultInfo;
import com.baidu.navisdk.ui.routeguide.model.RGLineItem;
import com.lordavo.rccsec.mapapi.controlwindow.GuidePop;

import java.util.List;

public class BNDemoGuideActivity extends FragmentActivity {
    private static final String TAG = BNDemoGuideActivity.class.getName();
    private IBNRouteGuideManager naviManager;
    /**
     * Receives guide-info, road-name and remaining-info updates and is shown over naviView.
     */
    GuidePop guidePop;

    /**
     * View returned by the SDK, used both as content and as the anchor for guidePop.
     */
    View naviView;
    /**
     * Assigned only here, so it stays DAY and the light status-bar flag is always added on M and
     * later.
     */
    private IBNaviListener.DayNightMode dayNightMode = IBNaviListener.DayNightMode.DAY;

    /**
     * Overridden without calling super, so any orientation request leaves the orientation
     * unchanged.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are ignored.
    }

    /**
     * The TTS callbacks only log; removeTtsListeners clears both of them in onDestroy.
     */
    private void initTtsListeners() {

        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(new IBNTTSManager.IOnTTSPlayStateChangedListener() {
            @Override
            public void onPlayStart() {
                Log.e("BNSDKDemo", "ttsCallback.onPlayStart");
            }

            @Override
            public void onPlayEnd(String speech) {
                Log.e("BNSDKDemo", "ttsCallback.onPlayEnd");
            }

            @Override
            public void onPlayError(int code, String message) {
                Log.e("BNSDKDemo", "ttsCallback.onPlayError");
            }
        });
        // The handler is bound to the main looper, so TTS messages are logged on the UI thread.
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Log.e("BNSDKDemo", "ttsHandler.msg.what=" + msg.what);
            }
        });
    }

    /**
     * Only guide info, road name and remaining info are forwarded to guidePop; arrival shows a
     * toast, guide end finishes the activity, and most other callbacks do nothing.
     */
    private void initNaviListeners() {
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(new IBNaviListener() {

            @Override
            public void onArrivedWayPoint(int i) {

            }

            @Override
            public void onStartYawing(String s) {

            }

            @Override
            public void onSpeedUpdate(int i, int i1) {

            }

            @Override
            public void onGuideInfoUpdate(BNaviInfo naviInfo) {
                // guidePop is created in onCreate before this listener is registered, so it
                // already exists when updates arrive.
                guidePop.setdata(naviInfo);
            }

            @Override
            public void onRoadNameUpdate(String s) {
                guidePop.setdata(s);
            }

            @Override
            public void onMapStateChange(MapStateMode mapStateMode) {

            }

            @Override
            public void onDayNightChanged(DayNightMode dayNightMode) {

            }

            @Override
            public void onEnlargeMapUpdate(Action action, android.view.View view, String s, int i, String s1, Bitmap bitmap) {

            }

            @Override
            public void onHighWayInfoUpdate(Action action, BNHighwayInfo bnHighwayInfo) {

            }

            @Override
            public void onFastExitWayInfoUpdate(Action action, String s, int i, String s1) {

            }

            @Override
            public void onRemainInfoUpdate(int i, int i1) {
                guidePop.setdata(i, i1);
            }

            @Override
            public void onLaneInfoUpdate(Action action, List<RGLineItem> list) {
                if (list != null) {
                    int num = list.size();
                }
            }

            @Override
            public void onMainSideBridgeUpdate(int i) {

            }

            @Override
            public void onArriveDestination() {

                BNaviResultInfo naviResultInfo = BaiduNaviManagerFactory
                        .getRouteGuideManager().getNaviResultInfo();
                // The toast shows a fixed label followed by the SDK's result object as a string.
                Toast.makeText(BNDemoGuideActivity.this, "\u5bfc\u822a\u7ed3\u7b97\u6570\u636e: "
                        + naviResultInfo.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNaviGuideEnd() {
                // Finishing leads to onDestroy, which tears down SDK guidance and the TTS
                // listeners.
                finish();
            }

            @Override
            public void onNotificationShow(String s) {
                Log.e(TAG, s);
            }

            @Override
            public void onHeavyTraffic() {
                Log.e(TAG, "onHeavyTraffic");
            }

            @Override
            public void onRoadConditionInfoUpdate(double v, List<BNRoadCondition> list) {

            }

            @Override
            public void onViaListRemainInfoUpdate(Message message) {

            }

            @Override
            public void onLocationChange(BNaviLocation bnLocation) {

            }

            @Override
            public void onYawingArriveViaPoint(int index) {

            }

            @Override
            public void onYawingSuccess() {
            }
        });
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviViewListener(
                new IBNaviViewListener() {
                    @Override
                    public void onNaviBackClick() {
                        Log.e(TAG, "onNaviBackClick");
                    }

                    @Override
                    public void onNaviSettingClick() {
                        Log.e(TAG, "onNaviSettingClick");
                    }

                    @Override
                    public void onNaviTurnClick() {

                    }

                    @Override
                    public void onZoomLevelChange(int i) {

                    }

                    @Override
                    public void onMapMoved() {
                        Log.e(TAG, "onMapMoved");
                    }

                    @Override
                    public void onFullViewButtonClick(boolean b) {

                    }

                    @Override
                    public void onRefreshBtnClick() {

                    }

                    @Override
                    public void onBottomBarClick(Action action) {

                    }

                    @Override
                    public void onMapClicked(double v, double v1) {

                    }

                    @Override
                    public void onMainInfoPanCLick() {
                        // Shows the popup at the bottom center, over the SDK's view.
                        guidePop.showAtLocation(naviView,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }

                    @Override
                    public void onFullViewWindowClick(boolean flag) {
                    }

                    @Override
                    public void onFloatViewClicked() {
                        try {
                            // Restarts this same activity by its own class name with NEW_TASK and
                            // RESET_TASK_IF_NEEDED; the checked ClassNotFoundException from
                            // Class.forName must still be caught.
                            Intent backintent = new Intent();
                            backintent.setPackage(getPackageName());
                            backintent.setClass(BNDemoGuideActivity.this,
                                    Class.forName(BNDemoGuideActivity.class.getName()));
                            backintent
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            startActivity(backintent);
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Returns true on API 21 and later, where the bar is colored and the layout extends under it.
     * On older versions nothing changes, and false is passed on as is_support_full_screen.
     */
    private boolean setupFullScreenStatusBar() {
        final int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // API 21 and 22 get a dark translucent bar, with alpha 0x2D over black; M and later
            // get a fully transparent bar.
            int color = (currentapiVersion < Build.VERSION_CODES.M) ? 0x2D000000 : Color.TRANSPARENT;
            window.setStatusBarColor(color);
            if (currentapiVersion >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // Reads back the layout flags just set so the light status-bar flag is added
                // without dropping them.
                int vis = window.getDecorView().getSystemUiVisibility();
                if (dayNightMode == IBNaviListener.DayNightMode.DAY) {
                    vis = vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                window.getDecorView().setSystemUiVisibility(vis);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            // Setting the status bar color only takes effect while the window draws the system bar
            // backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        naviManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is handled only by the SDK; super is not called, so back does not finish the
        // activity here.
        naviManager.onBackPressed(false, true);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        naviManager.onConfigurationChanged(configuration);
    }

    private void removeTtsListeners() {
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedListener(null);
        BaiduNaviManagerFactory.getTTSManager().setOnTTSStateChangedHandler(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first because its result becomes the is_support_full_screen flag in the guide
        // config.
        boolean isSupportFullScreen = setupFullScreenStatusBar();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_support_full_screen", isSupportFullScreen);

        naviManager = BaiduNaviManagerFactory.getRouteGuideManager();
        BNGuideConfig config = new BNGuideConfig.Builder().
                params(bundle).
                build();

        naviView = naviManager.onCreate(this, config);
        // The content view is set only when the SDK returns a view.
        if (naviView != null) {
            setContentView(naviView);
        }
        guidePop = new GuidePop(this);
        // Listeners are registered after guidePop exists, because three guidance callbacks write
        // to it.
        initTtsListeners();
        initNaviListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SDK guidance is torn down and the TTS listeners removed after the base teardown;
        // naviManager is nulled last.
        naviManager.onDestroy(false);
        removeTtsListeners();

        naviManager = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The SDK sees each key first, and only keys it does not handle reach the default
        // handling.
        if (!naviManager.onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviManager.onPause();
        // Keep-screen-on lasts only while resumed: it is added in onResume and cleared here.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go only to the SDK, with no super call.
        naviManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        naviManager.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        naviManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        naviManager.onStop();
    }
}
