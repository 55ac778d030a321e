/*
 * Gives each Robolectric test a fresh backend on a private copy of the sample data, starts the
 * app's launcher, and drives the main looper while api results arrive from worker threads. Call
 * startBackend first: it sets dataDir, which reply writes into, and gives the app the server's
 * address. login builds on startLauncher and nextStarted. waitFor, settle and runFrames each loop
 * over the main looper until a condition holds or a count stops changing. The remaining helpers
 * read values out of view trees and private fields.
 */
package com.lordavo.rccsec;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.widget.stickygridheaders.StickyGridHeadersGridView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import carservice.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: a backend stand-in on its own copy of data, the launcher from the manifest,
 * and waiting for the api threads.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** The data folder of the stand-in that startBackend started last. */
    public static File dataDir;

    /**
     * Copies stubs/carservice/sample to a temp folder, starts the stand-in there and points the app at it.
     * Each test also gets a new EventBus: the bus hands events from other threads to the main looper
     * one batch at a time, and a batch that the end of the last test cleared from the looper would
     * hold back every later one. External storage is mounted, so the app's folders are made in
     * Robolectric's temp folder rather than, relative to the work tree, in the checkout.
     */
    public static BackendServer startBackend() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Clearing the private static defaultInstance makes the next EventBus.getDefault() build a
        // new bus. Subscribers registered in earlier tests stay with the old one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // A new temp folder on every call, so what a test writes never changes the checked-in
        // sample or another test's data.
        Path data = Files.createTempDirectory("carservice");
        // This path is relative to the working directory, so tests must run from the folder that
        // holds stubs/.
        Path sample = Paths.get("stubs/carservice/sample");
        // Files.walk visits a folder before its contents, so each directory exists before files
        // are copied into it. The sample root relativizes to an empty path and maps to data
        // itself, which already exists. The try-with-resources closes the walk's stream.
        try (java.util.stream.Stream<Path> files = Files.walk(sample)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.resolve(sample.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    // Files.copy fails if the target exists; the temp folder starts empty and each
                    // file is visited once.
                    Files.copy(p, to);
                }
            }
        }
        // Static and overwritten by each call; reply writes into whichever folder was set last.
        dataDir = data.toFile();
        BackendServer server = new BackendServer(dataDir);
        // start returns the server's base URL, which the app is then given as its server address.
        String base = server.start();
        RccApplication.getInstance().setServerUrl(base);
        return server;
    }

    /** Writes one endpoint's reply into the stand-in's data, e.g. reply("/ws/v500/GetDeviceGps", "{...}"). */
    public static void reply(String path, String json) throws IOException {
        // A leading slash in path still lands inside dataDir, because File(parent, child) appends
        // child to parent. For example, /ws/v500/GetPushConfig becomes
        // dataDir/ws/v500/GetPushConfig.json.
        File f = new File(dataDir, path + ".json");
        // mkdirs creates the endpoint's folders. Files.write truncates an existing file, so a
        // later reply for the same path replaces the earlier one.
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes("UTF-8"));
    }

    /** The launcher activity the manifest names, started and resumed. */
    public static Activity startLauncher() throws Exception {
        // Read from the merged manifest. If no launcher is declared, the intent is null and the
        // next line throws a NullPointerException.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lordavo.rccsec");
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible.
        return Robolectric.buildActivity(cls, launch).setup().get();
    }

    /**
     * From the start: the launcher, the sample user's login, until the app starts HomeActivity.
     * Returns that intent; the caller then starts the screen under test as the app would.
     */
    public static Intent login() throws Exception {
        // Granted first; otherwise the login screen asks for the permission and sends no request,
        // as LoginTest shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity login = startLauncher();
        ((android.widget.EditText) login.findViewById(R.id.login_username)).setText("13800000000");
        ((android.widget.EditText) login.findViewById(R.id.login_password)).setText("123456");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // The click only starts the request. nextStarted then keeps idling until the reply has
        // been handled and the next screen started.
        login.findViewById(R.id.login_button).performClick();
        return nextStarted(login);
    }

    /** The next activity that the given one starts, once it has started it (api results arrive from worker threads). */
    public static Intent nextStarted(Activity activity) throws Exception {
        // A one-element array, because the lambda may only capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns from the shadow's list, so each
        // call yields a later start. waitFor fails after 10 seconds if none comes.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A field's value, declared by the target's class or the nearest superclass that has one by that name. */
    public static Object field(Object target, String name) throws Exception {
        // Starts at the runtime class, so a subclass field hides a field of the same name further
        // up. setAccessible reaches private fields too.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class up to Object declares the name.
        throw new NoSuchFieldException(name);
    }

    /**
     * The phone is on a device's Wi-Fi (a dash camera's), with Wi-Fi and GPS on; inScan: the device is
     * the one network the scan finds, else the scan finds none.
     */
    public static void joinDeviceWifi(String ssid, boolean inScan) {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The capabilities string makes the scanned network a WPA2 one.
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        // With inScan false the scan list is empty, yet the connection info below still names the
        // ssid as joined.
        shadowOf(wifi).setScanResults(inScan ? Collections.singletonList(result) : Collections.<ScanResult>emptyList());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // A non-negative id, since WifiInfo reports -1 when no network is joined.
        shadowOf(info).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi NetworkInfo is marked connected and available, so connectivity checks also see
        // Wi-Fi as up.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** The sticky-header grids in a view tree, in tree order. */
    public static void grids(View v, List<StickyGridHeadersGridView> out) {
        // A grid is added without searching inside it, so grids nested in a grid are not listed.
        // Children are visited in index order, which gives tree order.
        if (v instanceof StickyGridHeadersGridView) {
            out.add((StickyGridHeadersGridView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                grids(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Until the requests the screens send have stopped coming, so a test sends its next ones after
     * these.
     */
    public static void settle(BackendServer backend) throws Exception {
        // Counts the requests the backend has recorded so far.
        settle(() -> backend.requests().size());
    }

    /** Until the given count has stopped growing, the main looper idled between looks. */
    public static void settle(Callable<Integer> count) throws Exception {
        int seen;
        do {
            // Each pass reads the count, runs the main looper, gives worker threads 300 ms, then
            // reads again, and repeats while the count moved. For example, counts 3 then 5 loop
            // again, and 5 then 5 stop. The count is read twice per pass, so reading it must not
            // change it.
            seen = count.call();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(300);
        } while (count.call() != seen);
        // Runs what was posted during the final 300 ms wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the main looper holds now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (api results arrive from worker threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline. idle() runs only tasks already due, so a delayed post needs the
        // caller to advance the looper's clock, as autoLoginRunsOnTheNextStart does.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idles before each look, so results posted from worker threads have run when the
            // condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The short sleep lets worker threads progress between looks.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The visible texts of a view tree, one per line. */
    public static String visibleTexts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Views that are GONE or INVISIBLE are skipped together with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews, so they print too, each under its class's simple
        // name, such as "Button: ...".
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            String hint = tv.getHint() == null ? "" : tv.getHint().toString();
            // An empty text prints the hint in brackets instead: an empty field with hint H gives
            // "EditText: [H]", and with no hint it gives "[]".
            sb.append(view.getClass().getSimpleName()).append(": ")
                    .append(text.isEmpty() ? "[" + hint + "]" : text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /**
     * Like waitFor, but one main-looper task per 16 ms step of the clock: for animations that post
     * themselves again at once (ultra-ptr's autoRefresh), which idle() would run for ever.
     */
    public static void runFrames(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Moving the clock one frame before each task makes a task reposted with a delay due
            // on the next step.
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(16));
            // runOneTask runs a single queued task, so each check sees at most one more step of
            // the animation.
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (condition.call()) {
                return;
            }
            Thread.sleep(2);
        }
        throw new AssertionError("timed out");
    }
}
