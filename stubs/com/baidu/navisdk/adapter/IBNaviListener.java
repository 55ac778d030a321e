// Stand-in for the Baidu Navi SDK interface com.baidu.navisdk.adapter.IBNaviListener: guidance callbacks.
package com.baidu.navisdk.adapter;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;

import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.baidu.navisdk.ui.routeguide.model.RGLineItem;

import java.util.List;

public interface IBNaviListener {
    enum DayNightMode {
        DAY, NIGHT
    }

    enum MapStateMode {
        NORMAL, FULL_VIEW
    }

    enum Action {
        SHOW, UPDATE, HIDE
    }

    void onArrivedWayPoint(int index);

    void onStartYawing(String flag);

    void onSpeedUpdate(int speed, int speedLimit);

    void onGuideInfoUpdate(BNaviInfo naviInfo);

    void onRoadNameUpdate(String name);

    void onMapStateChange(MapStateMode mapStateMode);

    void onDayNightChanged(DayNightMode dayNightMode);

    void onEnlargeMapUpdate(Action action, View view, String roadName, int remainDistance, String progress, Bitmap bitmap);

    void onHighWayInfoUpdate(Action action, BNHighwayInfo info);

    void onFastExitWayInfoUpdate(Action action, String name, int distance, String id);

    void onRemainInfoUpdate(int remainDistance, int remainTime);

    void onLaneInfoUpdate(Action action, List<RGLineItem> list);

    void onMainSideBridgeUpdate(int type);

    void onArriveDestination();

    void onNaviGuideEnd();

    void onNotificationShow(String msg);

    void onHeavyTraffic();

    void onRoadConditionInfoUpdate(double progress, List<BNRoadCondition> items);

    void onViaListRemainInfoUpdate(Message msg);

    void onLocationChange(BNaviLocation location);

    void onYawingArriveViaPoint(int index);

    void onYawingSuccess();
}
