/*
 * Callback pair for a driving route search: a result, or none found.
 */
package com.lordavo.rccsec.base;

import com.baidu.mapapi.search.route.DrivingRouteResult;

public interface DrivingRouteListener {
    void onGetDrivingRouteResult (DrivingRouteResult drivingRouteResult);
    void onDrivingRouteNoResult();
}
