// Stand-in for the Baidu Navi SDK class com.baidu.navisdk.adapter.BaiduNaviManagerFactory. Plain: there is no
// navigation engine; the managers keep their listeners, the guide view is an empty FrameLayout and back
// finishes the guide activity. init succeeds at once; a route plan with two or more points succeeds (the handler
// gets START then SUCCESS), with fewer it fails; the last planned points are kept.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNaviResultInfo;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManagerFactory {
    private static final TTSManager TTS_MANAGER = new TTSManager();
    private static final RouteGuideManager ROUTE_GUIDE_MANAGER = new RouteGuideManager();

    private static final NaviManager NAVI_MANAGER = new NaviManager();
    private static final RoutePlanManager ROUTE_PLAN_MANAGER = new RoutePlanManager();

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI_MANAGER;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return ROUTE_PLAN_MANAGER;
    }

    public static IBNTTSManager getTTSManager() {
        return TTS_MANAGER;
    }

    public static IBNRouteGuideManager getRouteGuideManager() {
        return ROUTE_GUIDE_MANAGER;
    }

    static class NaviManager implements IBaiduNaviManager {
        @Override
        public void init(android.content.Context context, String sdcardRootPath, String appFolderName, INaviInitListener listener) {
            // Reports success synchronously, on the caller's thread; the Navi SDK loads its engine
            // first and can call initFailed instead.
            listener.initSuccess();
        }
    }

    public static class RoutePlanManager implements IBNRoutePlanManager {
        private List<BNRoutePlanNode> lastNodes = new ArrayList<>();

        @Override
        public boolean routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle bundle, Handler handler) {
            // The preference and bundle are ignored and no route is computed; the SDK plans the
            // route using them and posts its messages later.
            lastNodes = new ArrayList<>(nodes);
            handler.sendEmptyMessage(MSG_NAVI_ROUTE_PLAN_START);
            handler.sendEmptyMessage(nodes.size() >= 2 ? MSG_NAVI_ROUTE_PLAN_SUCCESS : MSG_NAVI_ROUTE_PLAN_FAILED);
            return true;
        }

        /** The points of the last route plan. */
        public List<BNRoutePlanNode> getLastNodes() {
            return lastNodes;
        }
    }

    /**
     * The listener and handler are only stored and never called; the SDK reports voice prompt
     * start, end and errors through them.
     */
    static class TTSManager implements IBNTTSManager {
        IOnTTSPlayStateChangedListener listener;
        Handler handler;

        @Override
        public void setOnTTSStateChangedListener(IOnTTSPlayStateChangedListener listener) {
            this.listener = listener;
        }

        @Override
        public void setOnTTSStateChangedHandler(Handler handler) {
            this.handler = handler;
        }
    }

    static class RouteGuideManager implements IBNRouteGuideManager {
        Activity activity;
        IBNaviListener naviListener;
        IBNaviViewListener naviViewListener;

        @Override
        public View onCreate(Activity activity, BNGuideConfig config) {
            this.activity = activity;
            return new FrameLayout(activity);
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy(boolean isNeedFinish) {
            activity = null;
        }

        @Override
        public void onBackPressed(boolean isNeedFinish, boolean isNeedFullScreen) {
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return false;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        }

        @Override
        public void setNaviListener(IBNaviListener listener) {
            naviListener = listener;
        }

        @Override
        public void setNaviViewListener(IBNaviViewListener listener) {
            naviViewListener = listener;
        }

        @Override
        public BNaviResultInfo getNaviResultInfo() {
            return new BNaviResultInfo();
        }
    }
}
