/*
 * Tests the drive-review screen: the trip-segment list with month-based load-more, and the day and
 * month bar charts. A device is stored before each test, so every request carries `deviceId` 7.
 * Stubs are registered before the screen opens. Private state (`geoCoder`,
 * `AbsListView.reportScrollStateChange`) is reached by reflection to stand in for a geocoder reply
 * and for a user fling. Chart dates are derived from today, so the entries fall inside the windows
 * the charts display.
 */
package com.lordavo.rccsec.mycar;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RadioButton;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.github.mikephil.charting.charts.BarChart;
import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.mycar.ui.DriveReviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import carservice.BackendServer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.visibleTexts;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drive review (trip segments with load-more, day chart, month chart). */
@RunWith(RobolectricTestRunner.class)
public class DriveReviewTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        // Stores the device the screens query. Later requests are checked for `deviceId` 7.
        RealTimeCarStatusTest.storeDevice(true);
    }

    @After
    public void tearDown() {
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns one segment's JSON: a one-hour trip on `day` from 08:00 to 09:00, with fixed
     * coordinates and the given distance.
     */
    private static String segment(int id, String day, float distance) {
        return "{\"id\":" + id + ",\"beginDate\":\"" + day + " 08:00:00\",\"endDate\":\"" + day + " 09:00:00\","
                + "\"beginLat\":22.5,\"beginLon\":114.0,\"endLat\":22.6,\"endLon\":114.1,\"distance\":" + distance
                + ",\"takeTime\":3600,\"averageSpeed\":40,\"maxSpeed\":80,\"totalOil\":3,\"averageOil\":7.5}";
    }

    /**
     * Builds every adapter row with `getView` and no recycled view, so rows are included whether
     * or not they are on screen.
     */
    private static String segmentTexts(StickyListHeadersListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(visibleTexts(list.getAdapter().getView(i, null, list.getWrappedList())));
        }
        return sb.toString();
    }

    /**
     * Reads the fragment's private `geoCoder` and feeds `count` reverse-geocode results straight
     * to its listener, with addresses 地址0 to 地址(count−1). The test passes 4 for two segments, each
     * with a begin and an end point.
     */
    private static void resolveAddresses(Fragment fragment, int count) throws Exception {
        Field f = fragment.getClass().getDeclaredField("geoCoder");
        f.setAccessible(true);
        GeoCoder geoCoder = (GeoCoder) f.get(fragment);
        for (int i = 0; i < count; i++) {
            ReverseGeoCodeResult result = new ReverseGeoCodeResult();
            result.setAddress("地址" + i);
            result.setSematicDescription("");
            geoCoder.getOnGetGeoCodeResultListener().onGetReverseGeoCodeResult(result);
        }
    }

    @Test
    public void segmentsLoadAndLoadMoreTheMonthBefore() throws Exception {
        reply("/ws/v500/GetDriveHistory", "{\"status\":1,\"driveHistoryList\":[" + segment(11, "2026-12-10", 25.5f)
                + "," + segment(12, "2026-12-12", 40f) + "]}");
        Activity activity = RealTimeCarStatusTest.open(DriveReviewActivity.class);
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_segment);
        StickyListHeadersListView list = fragment.getView().findViewById(R.id.segment_list);
        // The paused test clock never ends a scroll animation: the pull-to-refresh header moves at once.
        PtrFrameLayout ptr = fragment.getView().findViewById(R.id.ptr_classic_header_rotate_view);
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        // Lets 300 ms of delayed main-looper work run, so the initial load is issued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("7", backend.last("/ws/v500/GetDriveHistory").param("deviceId"));
        // The first page asks from `offId` 0.
        assertEquals("0", backend.last("/ws/v500/GetDriveHistory").param("offId"));
        resolveAddresses(fragment, 4);
        String texts = segmentTexts(list);
        // Distance 25.5 must appear as "25.5 km".
        assertTrue(texts, texts.contains("25.5 km"));
        assertTrue(texts, texts.contains("地址3"));

        reply("/ws/v500/GetDriveHistory", "{\"status\":1,\"driveHistoryList\":[" + segment(9, "2026-11-28", 12f) + "]}");
        // `reportScrollStateChange` is private, so it is called by reflection. Going from fling to
        // idle at the last row stands for the user reaching the end of the list.
        Method report = AbsListView.class.getDeclaredMethod("reportScrollStateChange", int.class);
        report.setAccessible(true);
        // The user flings to the end of the list.
        report.invoke(list.getWrappedList(), AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        // Row 1 is the last of the two loaded segments.
        list.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        report.invoke(list.getWrappedList(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The oldest loaded segment is in 2026-12, so load-more asks for the month before, 202611,
        // again from `offId` 0.
        assertEquals("202611", backend.last("/ws/v500/GetDriveHistory").param("aimTime"));
        assertEquals("0", backend.last("/ws/v500/GetDriveHistory").param("offId"));
    }

    @Test
    public void dayAndMonthChartsShowTheServersValues() throws Exception {
        // Dates are relative to today. The assertions expect today at bar 6 and two days ago at
        // bar 4, so the day chart ends at today.
        Calendar today = Calendar.getInstance();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(today.getTime());
        Calendar before = (Calendar) today.clone();
        before.add(Calendar.DAY_OF_MONTH, -2);
        String earlier = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(before.getTime());
        reply("/ws/v500/GetUBIByDayScope", "{\"status\":1,\"ubiDay\":[{\"day\":\"" + day + "\",\"takeTime\":90,\"distance\":30},"
                + "{\"day\":\"" + earlier + "\",\"takeTime\":30,\"distance\":12}]}");
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(today.getTime());
        reply("/ws/v500/GetUBIByMonthScope", "{\"status\":1,\"ubiMonth\":[{\"month\":\"" + month + "\",\"takeTime\":600,\"distance\":800,\"totalOil\":60}]}");
        Activity activity = RealTimeCarStatusTest.open(DriveReviewActivity.class);

        ((RadioButton) activity.findViewById(R.id.review_day)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        View dayView = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_day).getView();
        BarChart dayChart = dayView.findViewById(R.id.bar_chart);
        // Chart data arrives asynchronously, so the test polls until today's bar is filled.
        waitFor(() -> dayChart.getData().getDataSetByIndex(0).getEntryForIndex(6).getY() > 0);
        // `takeTime` 90 is shown as 1.5 and 30 as 0.5, both divided by 60.
        assertEquals(1.5f, dayChart.getData().getDataSetByIndex(0).getEntryForIndex(6).getY(), 0.001f);
        assertEquals(0.5f, dayChart.getData().getDataSetByIndex(0).getEntryForIndex(4).getY(), 0.001f);
        ((RadioButton) dayView.findViewById(R.id.drive_mileage)).setChecked(true);
        // No idling is needed after switching to mileage: the bar changes at once to the raw
        // distance, 30.
        assertEquals(30f, dayChart.getData().getDataSetByIndex(0).getEntryForIndex(6).getY(), 0.001f);
        assertEquals("7", backend.last("/ws/v500/GetUBIByDayScope").param("deviceId"));

        ((RadioButton) activity.findViewById(R.id.review_month)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        View monthView = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_month).getView();
        BarChart monthChart = monthView.findViewById(R.id.bar_chart);
        waitFor(() -> monthChart.getData().getDataSetByIndex(0).getEntryForIndex(5).getY() > 0);
        // The current month is bar 5 and shows 600 / 60 = 10. Switching to oil shows 60, and bar
        // 0, which has no data, shows 0.
        assertEquals(10f, monthChart.getData().getDataSetByIndex(0).getEntryForIndex(5).getY(), 0.001f);
        ((RadioButton) monthView.findViewById(R.id.drive_oil)).setChecked(true);
        assertEquals(60f, monthChart.getData().getDataSetByIndex(0).getEntryForIndex(5).getY(), 0.001f);
        assertEquals(0f, monthChart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.001f);
    }
}
