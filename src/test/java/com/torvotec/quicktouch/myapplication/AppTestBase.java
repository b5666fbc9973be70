package com.torvotec.quicktouch.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.torvotec.quicktouch.myapplication.http.HttpClientHolder;
import com.torvotec.quicktouch.myapplication.util.PrefsUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import appserver.AppServer;

/**
 * The app's host for the tests: the stand-in server answering through the proxy setting, the app
 * started from the launcher intent, and helpers that drive it as a user and Android would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Both storage permissions; launch grants them together, in this order.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * The saved login's JSON. Its name is what the receipt header prints.
     */
    static final String USER = "{\"name\":\"美味餐厅\",\"displayName\":\"收银员小王\",\"enterpriseId\":\"1001\",\"userID\":\"2001\",\"safeKey\":\"k-2001\"}";
    /**
     * Static, so one server serves every test in the run: the first test starts it and later tests
     * reuse it.
     */
    static HttpServer server;
    /** The server's data file, a copy of stubs/appserver/accounts.json that a test may change. */
    static File serverData;

    Application app;

    @Before
    public void startHost() throws Exception {
        // Port 0 lets the system pick a free port. Later tests only reset the data.
        if (server == null) {
            serverData = File.createTempFile("accounts", ".json");
            server = AppServer.start(0, serverData);
        }
        // The data is reset before every test, so a change made by one test is not seen by the
        // next.
        Files.copy(new File("stubs/appserver/accounts.json").toPath(), serverData.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Every plain http request from the app goes to the local server through these proxy
        // properties, whatever host it names. https URLs do not follow them.
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        app = RuntimeEnvironment.getApplication();
        // Registers the app's raw "net" sound with Robolectric's player, with a 100 ms duration
        // and no preparation delay, so the app can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.net),
                new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Starts the activity that an intent names, as Android would. */
    static Activity start(Intent intent) {
        try {
            // setup() runs create, start and resume, as a real launch would.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // An intent naming an unknown class fails the test.
            throw new AssertionError(e);
        }
    }

    /** Launches the app from the launcher intent and answers the storage permission request. */
    LoginActivity launch() {
        Activity activity = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Drops the intent started by the permission request, so next() sees only what the app
        // starts itself.
        shadowOf(activity).getNextStartedActivity(); // the permission request
        shadowOf(app).grantPermissions(STORAGE);
        // Both results are granted, in the same order as STORAGE.
        activity.onRequestPermissionsResult(0, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        return (LoginActivity) activity;
    }

    /** The activity that {@code from} started, now started itself; null when it started none. */
    static Activity next(Activity from) {
        // Consumes the intent, so a second call sees the one started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** A login saved by an earlier run, read as the app reads it at start. */
    void saveLogin(String userJson) {
        // Writes the same keys the app reads, then reloads the user the way startup does.
        PrefsUtil.put("userinfo", "userdata", userJson);
        PrefsUtil.put("userinfo", "isLogin", true);
        PrefsUtil.put("userinfo", "phone", "13800000001");
        ((MyApplication) app).getLoginUser();
    }

    /** The app launched with a saved login: the main screen. */
    MainActivity launchMain() {
        saveLogin(USER);
        return (MainActivity) next(launch());
    }

    /** The proxy setting points at a port where nothing listens (pooled connections are dropped). */
    static void serverUnreachable() throws IOException {
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // Pooled connections would still reach the live server, so they are evicted.
        HttpClientHolder.getInstance().okHttpClient.connectionPool().evictAll();
    }

    /** A tap on a view (ButterKnife takes the next tap only after the main looper has run). */
    static void click(View view) {
        view.performClick();
        idle();
    }

    /** The latest dialog's confirm button. */
    static void confirm() {
        // Expects a dialog to be showing; without one this throws NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** What the ordering page reaches through the bridge "hello". */
    static MainActivity.JsBridge page(MainActivity main) {
        // Null when the page has not registered the "hello" interface.
        return (MainActivity.JsBridge) shadowOf(main.webView).getJavascriptInterface("hello");
    }

    /** The ordering page reports that it has loaded. */
    static void pageLoaded(MainActivity main) {
        // The page counts as loaded once progress reaches 100.
        shadowOf(main.webView).getWebChromeClient().onProgressChanged(main.webView, 100);
    }

    static String lastUrl(MainActivity main) {
        // Idles first so that a loadUrl posted to the main thread has run.
        idle();
        return shadowOf(main.webView).getLastLoadedUrl();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 s. Each 10 ms poll runs the main looper so that posted results arrive.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            idle();
        }
    }

    static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** A USB device with one interface of the given class and a bulk OUT endpoint. */
    static UsbDevice usbDevice(String name, int interfaceClass) {
        // The class given here decides whether ReceiptPrinter treats the device as a printer.
        UsbInterface usbInterface = new UsbInterface(0, 0, name, interfaceClass, 0, 0);
        // Address 0x01 has bit 7 clear, so the endpoint is OUT, and type 2 is bulk; connect()
        // accepts it when the class is printer.
        usbInterface.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(0x01, 2, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, name, 0, 50);
        configuration.setInterfaces(new UsbInterface[]{usbInterface});
        // The path includes the name, so devices with different names are separate entries in
        // UsbManager's device list.
        return new UsbDevice.Builder("/dev/bus/usb/001/" + name, 0x1234, 0x5678, 0, 0, 0, name, name, "1.0",
                new UsbConfiguration[]{configuration}, "0001", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
    }
}
