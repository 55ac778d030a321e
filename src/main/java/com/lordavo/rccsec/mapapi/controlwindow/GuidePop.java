/*
 * Guide panel shown as a focusable PopupWindow as wide as the screen. The two text views are
 * looked up once in the constructor, and three setdata overloads feed the panel: one only stores
 * the BNaviInfo, one sets the road name and one formats the remaining distance and time.
 */
package com.lordavo.rccsec.mapapi.controlwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.lordavo.rccsec.R;

/**
 * Pop-up panel of the route guide: the current road name and the distance and time left.
 */
public class GuidePop extends PopupWindow {
    private final Activity activity;
    private final TextView roadName;
    private final TextView remainInfo;
    private BNaviInfo naviInfo;

    public GuidePop(Activity activity) {
        super(View.inflate(activity, R.layout.map_guide_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        roadName = (TextView) getContentView().findViewById(R.id.guide_road_name);
        remainInfo = (TextView) getContentView().findViewById(R.id.guide_remain_info);
        // Together with the focusable flag passed to super, this lets a touch outside the panel
        // dismiss it.
        setOutsideTouchable(true);
    }

    /** Keeps the latest guidance info. */
    public void setdata(BNaviInfo naviInfo) {
        this.naviInfo = naviInfo;
    }

    public void setdata(String road) {
        roadName.setText(road);
    }

    /** Distance left in meters and time left in seconds. */
    public void setdata(int remainDistance, int remainTime) {
        // Example: 12500 m and 930 s give 12.5 km and 15 minutes, because the time uses integer
        // division and drops the remaining 30 seconds.
        remainInfo.setText(activity.getString(R.string.guide_remain_info,
                remainDistance / 1000f, remainTime / 60));
    }
}
