// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.route.BikingRouteResult (a plain bean).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
