// Stand-in for the Baidu Map SDK class com.baidu.mapapi.search.route.MassTransitRouteResult (a plain bean).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
