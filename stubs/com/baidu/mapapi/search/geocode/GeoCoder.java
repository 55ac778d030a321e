// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.geocode.GeoCoder. Plain: a lookup is accepted
// (returns true) but no result is delivered by itself; the stored listener can be fetched to deliver one.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public OnGetGeoCoderResultListener getOnGetGeoCodeResultListener() {
        return listener;
    }

    /**
     * Sends nothing; the SDK looks the point up and calls onGetReverseGeoCodeResult.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
