/*
 * Tests the around search screens with map search results fed straight into the listeners that the
 * activities registered on their PoiSearch and RoutePlanSearch. Those objects are found through
 * MapTestSupport.field, so no real search runs. The first test goes from a hot word to markers, a
 * driving route, the POI list and back, then runs the others search. The second test pages the POI
 * list. Screens started for a result are built by hand from the recorded intent, and their result
 * intent is handed back with receiveResult.
 */
package com.lordavo.rccsec.application;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.base.BaseMapActivity;
import com.lordavo.rccsec.module.application.ui.AroundSearchActivity;
import com.lordavo.rccsec.module.application.ui.OthersSearchActivity;
import com.lordavo.rccsec.module.application.ui.PoiListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.idle;
import static com.lordavo.rccsec.application.MapTestSupport.field;
import static com.lordavo.rccsec.application.MapTestSupport.locate;
import static com.lordavo.rccsec.application.MapTestSupport.pois;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Around search (hot words, the route switch) to the POI list; the others search. */
@RunWith(RobolectricTestRunner.class)
public class AroundSearchTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The name in the info window the map shows for the opened POI.
     */
    private static String infoWindowName(MapView map) {
        return ((TextView) map.getMap().getInfoWindow().getView().findViewById(R.id.poi_name)).getText().toString();
    }

    @Test
    public void hotWordToPoiListAndOthersSearchBack() throws Exception {
        Intent home = AppTestSupport.login();
        AroundSearchActivity around = Robolectric.buildActivity(AroundSearchActivity.class, home).setup().get();
        locate(around, 31.2304, 121.4737);
        MapView map = around.findViewById(R.id.map_view);

        // 加油站: a nearby search whose result marks the POIs and opens the first one.
        ((RadioButton) around.findViewById(R.id.around_gas_station)).setChecked(true);
        // The field is declared on BaseMapActivity, so that class is named for the lookup.
        PoiSearch search = (PoiSearch) field(around, BaseMapActivity.class, "poiSearch");
        // Three POIs named with the prefix and their index. Each gets a marker overlay, and POI 0
        // opens in the info window.
        search.getOnGetPoiSearchResultListener().onGetPoiResult(pois("中石化", 3, 31.2304, 121.4737));
        idle();
        assertEquals(3, map.getMap().getOverlays().size());
        assertEquals("中石化0", infoWindowName(map));
        View listButton = around.findViewById(R.id.toolbar_right_button);
        // With results on the map, the list button shows.
        assertEquals(View.VISIBLE, listButton.getVisibility());

        // The route switch plans a drive from here to the opened POI.
        around.findViewById(R.id.around_path_switch).performClick();
        idle();
        assertTrue(around.findViewById(R.id.around_path_switch).isSelected());
        // A one-line driving result from the current point to a point nearby.
        DrivingRouteLine line = new DrivingRouteLine();
        line.setStarting(RouteNode.location(new LatLng(31.2304, 121.4737)));
        line.setTerminal(RouteNode.location(new LatLng(31.2314, 121.4747)));
        DrivingRouteResult route = new DrivingRouteResult();
        route.setRouteLines(Collections.singletonList(line));
        // Counted first, since the POI markers stay on the map.
        int before = map.getMap().getOverlays().size();
        ((RoutePlanSearch) field(around, BaseMapActivity.class, "routePlanSearch"))
                .getOnGetRoutePlanResultListener().onGetDrivingRouteResult(route);
        idle();
        assertEquals(before + 2, map.getMap().getOverlays().size());

        // The list shows the same POIs; "到这去" on the third one goes back to it on the map.
        listButton.performClick();
        idle();
        ShadowActivity shadowAround = shadowOf(around);
        // Started for a result, so it is read from the for-result record.
        Intent listIntent = shadowAround.getNextStartedActivityForResult().intent;
        assertEquals(PoiListActivity.class.getName(), listIntent.getComponent().getClassName());
        PoiListActivity poiList = Robolectric.buildActivity(PoiListActivity.class, listIntent).setup().get();
        ListView rows = poiList.findViewById(R.id.poi_list);
        assertEquals("加油站", ((TextView) poiList.findViewById(R.id.toolbar_title)).getText().toString());
        // The footer is not a POI row, so it is taken off the count.
        assertEquals(3, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        // getView builds row 2 on demand, because the list is not laid out here.
        View third = rows.getAdapter().getView(2, null, rows);
        assertEquals("中石化2", ((TextView) third.findViewById(R.id.item_poi_name)).getText().toString());
        third.findViewById(R.id.item_map).performClick();
        // Tapping the row's map button finishes the list with a result.
        assertTrue(poiList.isFinishing());
        // Handing that result back makes the around screen open POI 2 in the info window.
        shadowAround.receiveResult(listIntent, Activity.RESULT_OK, shadowOf(poiList).getResultIntent());
        idle();
        assertEquals("中石化2", infoWindowName(map));

        // 搜索其他: a typed keyword around the current position; its first POI comes back to the map.
        around.findViewById(R.id.around_others).performClick();
        idle();
        Intent othersIntent = shadowAround.getNextStartedActivityForResult().intent;
        assertEquals(OthersSearchActivity.class.getName(), othersIntent.getComponent().getClassName());
        OthersSearchActivity others = Robolectric.buildActivity(OthersSearchActivity.class, othersIntent).setup().get();
        ((EditText) others.findViewById(R.id.others_search_input)).setText("火锅");
        others.findViewById(R.id.others_search_button).performClick();
        idle();
        // OthersSearchActivity declares its own poiSearch field.
        PoiSearch othersSearch = (PoiSearch) field(others, OthersSearchActivity.class, "poiSearch");
        othersSearch.getOnGetPoiSearchResultListener().onGetPoiResult(pois("海底捞", 2, 31.2304, 121.4737));
        idle();
        // The first result finishes the search screen, and the keyword goes back with it.
        assertTrue(others.isFinishing());
        Intent back = shadowOf(others).getResultIntent();
        assertEquals("火锅", back.getStringExtra("search_keyword"));
        shadowAround.receiveResult(othersIntent, Activity.RESULT_OK, back);
        idle();
        assertEquals("海底捞0", infoWindowName(map));
        // Back on the map, the others button is selected and no hot word stays checked; -1 means
        // none.
        assertTrue(around.findViewById(R.id.around_others).isSelected());
        assertEquals(-1, ((android.widget.RadioGroup) around.findViewById(R.id.around_keyword)).getCheckedRadioButtonId());
    }

    @Test
    public void poiListLoadsTheNextPageAtTheBottomAndStopsOnAnEmptyOne() throws Exception {
        Intent home = AppTestSupport.login();
        // The home intent's extras plus the list's own, in the form the around screen sends them.
        Intent intent = new Intent(home).setClass(org.robolectric.RuntimeEnvironment.getApplication(), PoiListActivity.class);
        android.os.Bundle args = new android.os.Bundle();
        args.putString("search_keyword", "停车场");
        args.putParcelable("location_latlng", new com.baidu.mapapi.model.LatLng(31.2304, 121.4737));
        // Page 0 holds ten POIs.
        args.putParcelable("poi_result", pois("停车场A", 10, 31.2304, 121.4737));
        intent.putExtras(args);
        PoiListActivity poiList = Robolectric.buildActivity(PoiListActivity.class, intent).setup().get();
        ListView rows = poiList.findViewById(R.id.poi_list);

        // First visible row 5 plus 6 visible rows reach the total of 11, the ten rows and the
        // footer, so the list is at its end. Going idle there asks for the next page.
        poiList.onScroll(rows, 5, 6, 11);
        poiList.onScrollStateChanged(rows, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        PoiSearch search = (PoiSearch) field(poiList, BaseMapActivity.class, "poiSearch");
        search.getOnGetPoiSearchResultListener().onGetPoiResult(pois("停车场B", 2, 31.2304, 121.4737));
        idle();
        // Ten rows plus two make twelve, and the footer stays for a further page.
        assertEquals(12, rows.getAdapter().getCount() - rows.getFooterViewsCount());
        assertEquals(1, rows.getFooterViewsCount());

        // Row 11 is the second POI of page 1: that page goes back with index 1.
        rows.getAdapter().getView(11, null, rows).findViewById(R.id.item_map).performClick();
        Intent result = shadowOf(poiList).getResultIntent();
        // 11 minus page 0's ten rows gives 1, and page 1's whole result goes back with it.
        assertEquals(1, result.getIntExtra("return_poi_index", -1));
        assertEquals("停车场B1", ((PoiResult) result.getParcelableExtra("return_poi_result")).getAllPoi().get(1).name);

        PoiResult empty = pois("none", 0, 0, 0);
        // An empty page ends the paging, and the footer is removed.
        search.getOnGetPoiSearchResultListener().onGetPoiResult(empty);
        idle();
        assertEquals(0, rows.getFooterViewsCount());
    }
}
