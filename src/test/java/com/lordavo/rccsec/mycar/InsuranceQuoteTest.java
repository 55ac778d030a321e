/*
 * Walks the insurance-quote flow across three activities. The quote form starts the brand list,
 * the brand list starts the series list, and the series list's result intent is fed back to the
 * form through its controller. The test then types a car price, changes options, and checks the
 * computed premiums and the InsurenceIntent request they produce. The brand and series stubs are
 * registered before any screen is built. `click` drains the main looper after each click so posted
 * work has run before the next check.
 */
package com.lordavo.rccsec.mycar;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.mycar.ui.CarBrandActivity;
import com.lordavo.rccsec.module.mycar.ui.CarSeriesActivity;
import com.lordavo.rccsec.module.mycar.ui.InsuranceAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import carservice.BackendServer;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static com.lordavo.rccsec.AppTestSupport.nextStarted;
import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Insurance quote (brand, series, quote form). */
@RunWith(RobolectricTestRunner.class)
public class InsuranceQuoteTest {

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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the view, then runs the work the click posted.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void brandSeriesAndQuote() throws Exception {
        reply("/ws/v200/GetCarBrandList", "{\"status\":1,\"brand_list\":[{\"brand_id\":1,\"brand_name\":\"奥迪\",\"begin_letter\":\"A\"},"
                + "{\"brand_id\":5,\"brand_name\":\"大众\",\"begin_letter\":\"D\"}]}");
        reply("/ws/v200/GetCarSeriesList", "{\"status\":1,\"series_list\":[{\"series_id\":51,\"series_name\":\"朗逸\",\"type_name\":\"上汽大众\"},"
                + "{\"series_id\":52,\"series_name\":\"迈腾\",\"type_name\":\"一汽大众\"}]}");
        Intent intent = AppTestSupport.login();
        // Keeps the login intent's extras and redirects it to the quote form.
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), InsuranceAccountActivity.class);
        // The controller is kept so the series result can later be delivered to this same instance
        // with `newIntent`.
        ActivityController<InsuranceAccountActivity> form = Robolectric.buildActivity(InsuranceAccountActivity.class, intent).setup();
        Activity quote = form.get();

        click(quote, R.id.rlBrand);
        Intent brandIntent = nextStarted(quote);
        Activity brands = Robolectric.buildActivity(CarBrandActivity.class, brandIntent).setup().get();
        StickyListHeadersListView brandList = brands.findViewById(R.id.brandlist);
        waitFor(() -> brandList.getAdapter() != null && brandList.getAdapter().getCount() == 2);
        // Position 1 is 大众 (`brand_id` 5). The brand screen must finish after starting the series
        // screen.
        brandList.getWrappedList().performItemClick(null, 1, 1);
        Intent seriesIntent = nextStarted(brands);
        assertEquals(CarSeriesActivity.class.getName(), seriesIntent.getComponent().getClassName());
        assertTrue(brands.isFinishing());

        Activity series = Robolectric.buildActivity(CarSeriesActivity.class, seriesIntent).setup().get();
        assertEquals("大众", text(series, R.id.toolbar_title));
        StickyListHeadersListView seriesList = series.findViewById(R.id.brandlist);
        waitFor(() -> seriesList.getAdapter() != null && seriesList.getAdapter().getCount() == 2);
        // The series request carries the chosen brand's id, 5.
        assertEquals("5", backend.last("/ws/v200/GetCarSeriesList").param("brandId"));
        seriesList.getWrappedList().performItemClick(null, 0, 0);
        Intent back = nextStarted(series);
        // The series screen's intent is delivered to the form as a new intent, which fills
        // `tvBrand` with brand and series.
        form.newIntent(back);
        assertEquals("大众 朗逸", text(quote, R.id.tvBrand));

        ((EditText) quote.findViewById(R.id.etInputPrice)).setText("100000");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("950.0", text(quote, R.id.tvJiaoqiang));
        assertEquals("2124.0", text(quote, R.id.tvSanze));
        assertTrue(quote.findViewById(R.id.tbChesun).isEnabled());
        assertFalse(quote.findViewById(R.id.tbDaoqiang).isEnabled());

        click(quote, R.id.rlSanze);
        AlertDialog sanze = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the second 三责 option changes that premium to 972.0.
        sanze.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("972.0", text(quote, R.id.tvSanze));

        click(quote, R.id.tbChesun);
        assertTrue(((ToggleButton) quote.findViewById(R.id.tbChesun)).isChecked());
        click(quote, R.id.tbDaoqiang);
        // Checking 车损 enables 盗抢. Clicking 盗抢 sends InsurenceIntent, so the test waits for that
        // request before reading the premiums.
        waitFor(() -> backend.last("/ws/v200/InsurenceIntent") != null);
        assertEquals("1547.0", text(quote, R.id.tvChesun));
        assertEquals("610.0", text(quote, R.id.tvDaoqiang));
        BackendServer.Request sent = backend.last("/ws/v200/InsurenceIntent");
        assertEquals("大众 朗逸", sent.param("brandSeries"));
        // The price is sent as a decimal string, "100000.0", not as typed.
        assertEquals("100000.0", sent.param("carPrice"));
        assertEquals("1547.0", sent.param("lossDanger"));
        assertEquals("610.0", sent.param("stolen"));
    }
}
