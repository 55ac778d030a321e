// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.route.RoutePlanSearch. Plain: a search is
// accepted (returns true) but no route is delivered by itself; the stored listener can be fetched to deliver one.
package com.baidu.mapapi.search.route;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public OnGetRoutePlanResultListener getOnGetRoutePlanResultListener() {
        return listener;
    }

    /**
     * Sends nothing; the SDK plans the route and calls onGetDrivingRouteResult.
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
