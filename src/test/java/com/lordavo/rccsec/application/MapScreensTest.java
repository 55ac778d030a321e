/*
 * Exercises the map screens under Robolectric: the traffic map's layer switch and recentre button,
 * the navigation screen reached from a shortcut search or from a clicked push notification, and
 * the fuel-up web page. The map SDK objects here do not deliver locations or search results on
 * their own. Each test therefore feeds them through MapTestSupport: locate pushes a fix into the
 * screen's location client, and the suggestion listener is called directly with built results.
 * Navigation ends by reading the route plan manager's last nodes, which hold the start taken from
 * the fix and the destination chosen in the popup.
 */
package com.lordavo.rccsec.application;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.base.BaseMapActivity;
import com.lordavo.rccsec.push.BaiDuMessageReceiver;
import com.lordavo.rccsec.module.application.ui.BNDemoGuideActivity;
import com.lordavo.rccsec.module.application.ui.NavigationActivity;
import com.lordavo.rccsec.module.application.ui.TaoYouActivity;
import com.lordavo.rccsec.module.application.ui.TrafficStatusActivity;
import com.lordavo.rccsec.widget.customview.NavigationPopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.idle;
import static com.lordavo.rccsec.application.MapTestSupport.field;
import static com.lordavo.rccsec.application.MapTestSupport.locate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The traffic status map; navigation from a shortcut or a push message; the fuel-up page. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

    /**
     * Started per test so login and screen requests have somewhere to go; stopped in tearDown.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Idling after the stop drains work the screens left posted on the main looper, so it does
        // not run into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds one search suggestion; city and district are fixed because only the key and the point
     * are asserted.
     */
    private static SuggestionResult.SuggestionInfo suggestion(String key, double lat, double lon) {
        SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
        info.key = key;
        info.city = "上海市";
        info.district = "黄浦区";
        info.pt = new LatLng(lat, lon);
        return info;
    }

    @Test
    public void trafficMapShowsTrafficAndSwitchesBetweenNormalAndSatellite() throws Exception {
        Intent home = AppTestSupport.login();
        TrafficStatusActivity traffic = Robolectric.buildActivity(TrafficStatusActivity.class, home).setup().get();
        BaiduMap map = ((MapView) traffic.findViewById(R.id.map_view)).getMap();
        // Traffic is on from the start and must stay on across map-type changes, so it is checked
        // again after two switches.
        assertTrue(map.isTrafficEnabled());

        // The same button toggles: the first click goes to satellite, the second back to normal.
        traffic.findViewById(R.id.traffic_mode_switch).performClick();
        idle();
        assertEquals(BaiduMap.MAP_TYPE_SATELLITE, map.getMapType());
        traffic.findViewById(R.id.traffic_mode_switch).performClick();
        idle();
        assertEquals(BaiduMap.MAP_TYPE_NORMAL, map.getMapType());
        assertTrue(map.isTrafficEnabled());

        // Gives the screen a fix, then moves the map away to (30, 120); the location button must
        // bring the centre back to the fix's latitude 31.2304.
        locate(traffic, 31.2304, 121.4737);
        map.setMapStatus(com.baidu.mapapi.map.MapStatusUpdateFactory.newLatLng(new LatLng(30.0, 120.0)));
        traffic.findViewById(R.id.traffic_people_location).performClick();
        idle();
        assertEquals(31.2304, map.getMapStatus().target.latitude, 1e-6);
    }

    @Test
    public void shortcutNavigationSearchesAPlaceAndOpensTheRouteGuide() throws Exception {
        Intent home = AppTestSupport.login();
        // Storage is granted up front so the navigate tap goes straight to the guide; the push
        // test leaves it ungranted to reach the permission request instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, home).setup().get();
        locate(nav, 31.2304, 121.4737);

        ((EditText) nav.findViewById(R.id.navigation_search_input)).setText("人民广场");
        // Typing the text starts the screen's suggestion search. The reply is then handed to the
        // screen's own listener, read from BaseMapActivity's private suggestionSearch field, as if
        // the search service had answered.
        idle();
        SuggestionResult suggestions = new SuggestionResult();
        suggestions.setSuggestionInfo(Arrays.asList(suggestion("人民广场", 31.2335, 121.4752),
                suggestion("人民广场地铁站", 31.2330, 121.4760)));
        ((SuggestionSearch) field(nav, BaseMapActivity.class, "suggestionSearch"))
                .getOnGetSuggestionResultListener().onGetSuggestionResult(suggestions);
        idle();
        ListView results = nav.findViewById(R.id.navigation_search_result);
        // Both suggestions become rows; the second row's keyword view holds the second key.
        assertEquals(2, results.getAdapter().getCount());
        TextView second = results.getAdapter().getView(1, null, results).findViewById(R.id.poi_keyword);
        assertEquals("人民广场地铁站", second.getText().toString());

        // Tapping row 1 picks the station entry: the popup opens with its name, and the first map
        // overlay is a marker at its latitude 31.2330.
        results.performItemClick(results, 1, 1);
        idle();
        NavigationPopupWindow popup = (NavigationPopupWindow) field(nav, NavigationActivity.class, "popupWindow");
        assertTrue(popup.isShowing());
        assertEquals("人民广场地铁站", popup.getPoiName());
        Marker destination = (Marker) ((MapView) nav.findViewById(R.id.map_view)).getMap().getOverlays().get(0);
        assertEquals(31.2330, destination.getPosition().latitude, 1e-6);

        // The popup's phone-navigation button plans a route and starts the guide screen; the last
        // planned nodes hold the fix (31.2304) as start and the chosen place as end.
        popup.getContentView().findViewById(R.id.navigation_phone_navigation).performClick();
        idle();
        Intent guide = shadowOf(nav).getNextStartedActivity();
        assertEquals(BNDemoGuideActivity.class.getName(), guide.getComponent().getClassName());
        List<BNRoutePlanNode> nodes = ((BaiduNaviManagerFactory.RoutePlanManager) BaiduNaviManagerFactory.getRoutePlanManager()).getLastNodes();
        assertEquals(31.2304, nodes.get(0).getLatitude(), 1e-6);
        assertEquals("人民广场地铁站", nodes.get(1).getName());
        // Building the guide activity from that Intent checks that it can start with what the
        // navigation screen put in it.
        Robolectric.buildActivity(BNDemoGuideActivity.class, guide).setup();
    }

    @Test
    public void pushLocationShareNavigatesOnceStorageIsGranted() throws Exception {
        // Only login is needed beforehand; the receiver starts the next activity through the
        // application context.
        AppTestSupport.login();
        // A location-share notification (type 200) clicked in the Baidu push receiver opens navigation.
        Intent click = new Intent("com.baidu.android.pushservice.action.notification.CLICK")
                .putExtra("title", "位置分享").putExtra("description", "外滩")
                .putExtra("custom_content", "{\"type\":200,\"lat\":31.24,\"lon\":121.49}");
        // custom_content with type 200, lat and lon makes the receiver start the navigation screen
        // with that point as the destination.
        new BaiDuMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), click);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), intent.getComponent().getClassName());
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        // Once a fix arrives, the popup is already showing with a marker at the pushed longitude
        // 121.49, with no search step.
        locate(nav, 31.2304, 121.4737);
        NavigationPopupWindow popup = (NavigationPopupWindow) field(nav, NavigationActivity.class, "popupWindow");
        assertTrue(popup.isShowing());
        Marker destination = (Marker) ((MapView) nav.findViewById(R.id.map_view)).getMap().getOverlays().get(0);
        assertEquals(121.49, destination.getPosition().longitude, 1e-4);

        // Without the storage permission it is asked for first; the guide opens only on the grant.
        popup.getContentView().findViewById(R.id.navigation_phone_navigation).performClick();
        idle();
        // With storage not granted, the click requests it with code 14 instead of starting the
        // guide; the same code is passed back below.
        assertEquals(14, shadowOf(nav).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(nav).getNextStartedActivity().getAction());
        // Granting the permission and then calling onRequestPermissionsResult with code 14 and
        // PERMISSION_GRANTED resumes the navigation the click began.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        nav.onRequestPermissionsResult(14, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        assertEquals(BNDemoGuideActivity.class.getName(), shadowOf(nav).getNextStartedActivity().getComponent().getClassName());
        List<BNRoutePlanNode> nodes = ((BaiduNaviManagerFactory.RoutePlanManager) BaiduNaviManagerFactory.getRoutePlanManager()).getLastNodes();
        // The destination node carries the pushed latitude 31.24.
        assertEquals(31.24, nodes.get(1).getLatitude(), 1e-4);
    }

    @Test
    public void fuelUpPageLoadsTheGasolineSiteAndBackLeavesIt() throws Exception {
        Intent home = AppTestSupport.login();
        TaoYouActivity taoYou = Robolectric.buildActivity(TaoYouActivity.class, home).setup().get();
        ViewGroup container = taoYou.findViewById(R.id.container);
        // The WebView is the first child of the container's first child, so a change to that view
        // nesting breaks this lookup.
        WebView web = (WebView) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("https://life.cars.shengxintech.com/gasoline/home?channel_id=CHANNEL_ID",
                shadowOf(web).getLastLoadedUrl());
        assertFalse(taoYou.isFinishing());
        // A back press on this page finishes its activity.
        taoYou.onBackPressed();
        assertTrue(taoYou.isFinishing());
    }
}
