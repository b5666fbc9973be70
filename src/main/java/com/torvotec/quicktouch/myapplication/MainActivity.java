/*
 * Hosts a web ordering page in an X5WebView and connects it to the device's printers, a USB card
 * reader, a QR scanner, face payment and network alerts. The page URL is built from the logged-in
 * user and a Config that is stored as JSON in shared preferences. Each toolbar toggle flips one
 * Config field, saves it and, if the field is part of the URL, reloads the page. The page calls
 * back through the JsBridge registered as "hello". Results go back to the page as "javascript:"
 * URLs posted to the WebView. onCreate must run loadConfig before setupPrintMode and
 * refreshWebUrl, because both read config.
 */
package com.torvotec.quicktouch.myapplication;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.torvotec.quicktouch.myapplication.http.HttpClientHolder;
import com.torvotec.quicktouch.myapplication.bean.Config;
import com.torvotec.quicktouch.myapplication.util.ActivityUtil;
import com.torvotec.quicktouch.myapplication.util.PrefsUtil;
import com.torvotec.quicktouch.myapplication.util.ToastUtil;
import com.torvotec.quicktouch.myapplication.common.UpdateCallback;
import com.torvotec.quicktouch.myapplication.common.VersionUtil;
import com.torvotec.quicktouch.myapplication.external.ReceiptPrinter;
import com.torvotec.quicktouch.myapplication.printer.BuiltinPrinter;
import com.torvotec.quicktouch.myapplication.utils.NetworkChecker;
import com.torvotec.quicktouch.myapplication.utils.X5WebView;
import com.fendaVel.AndroidUSB;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.fendaVel.Reader;
import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.InnerPrinterManager;
import com.sunmi.peripheral.printer.SunmiPrinterService;
import com.tencent.wxpayface.WxPayFace;
import com.vector.update_app.UpdateAppManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnGlobalLayoutListener so adjustWindow runs again after every layout pass. Implements
 * View.OnClickListener for the retry area on the page-load error overlay.
 */
public class MainActivity extends FragmentActivity implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {
    /**
     * Set once in onCreate from the default display's height in pixels.
     */
    private int screenHeight;
    @BindView(R.id.qiehuan)
    TextView qiehuan;
    @BindView(R.id.out)
    TextView out;
    @BindView(R.id.lineShow)
    TextView lineShow;
    @BindView(R.id.loginuser)
    TextView loginuser;
    @BindView(R.id.webview)
    X5WebView webView;
    @BindView(R.id.screen)
    TextView screen;
    String lastValue;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.timeSpinner)
    Spinner timeSpinner;
    @BindView(R.id.topLL)
    LinearLayout topLL;
    @BindView(R.id.suofang)
    TextView suofang;
    @BindArray(R.array.time)
    String[] times;
    @BindView(R.id.webview_onclick)
    LinearLayout webviewOnclick;
    @BindView(R.id.refresh)
    TextView refresh;
    @BindView(R.id.print)
    TextView print;
    @BindView(R.id.webview_error)
    LinearLayout webviewError;
    @BindView(R.id.open)
    TextView open;
    @BindView(R.id.yeji)
    TextView yeji;
    boolean innerPrintStarted = false;
    @BindView(R.id.openWx)
    TextView openWx;
    @BindView(R.id.logout)
    TextView logout;

    private Dialog noNetDialog;
    /**
     * The editor and prefs are only created in loadConfig, so saveConfig must not run before
     * loadConfig.
     */
    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    boolean loaded = false;
    /**
     * Stays a default Config until loadConfig replaces it, and stays default when no JSON has been
     * stored yet.
     */
    Config config = new Config();
    boolean configLoaded = false;
    //刻度选值
    List<String> scaleOptions = new ArrayList<>();
    //时间选择
    private List<String> timeOptions = new ArrayList<>();
    //缩放值
    int scaleValue = 0;
    private ArrayAdapter<String> scaleAdapter;

    //USB 授权
    UsbManager usbManager = null;
    /**
     * Broadcast intent with USB_PERMISSION_ACTION; FLAG_UPDATE_CURRENT reuses a matching pending
     * intent and replaces its extras.
     */
    PendingIntent usbPermissionIntent;
    /**
     * The permission PendingIntent and the filter registered in onResume must use this same
     * action, or the grant result never reaches usbReceiver.
     */
    String USB_PERMISSION_ACTION = "com.usb.printer.USB_PERMISSION";

    //USB 刷卡器
    Reader cardReader;
    UsbDevice usbDevice = null;
    /**
     * Fixed four-byte buffer reused by getUnique, which zeroes it before each read.
     */
    private byte[] uidBuffer = new byte[4];
    /**
     * Reused for every page load; refreshWebUrl clears it with setLength(0) before appending.
     */
    private StringBuffer urlBuilder = new StringBuffer();

    private JsBridge jsBridge;
    private String faceAuthUrl = "https://payapp.weixin.qq.com/face/get_wxpayface_authinfo";
    /**
     * Holds the builder of the confirm dialog being shown; each dialog's dismiss listener sets it
     * back to null.
     */
    AlertDialog.Builder dialogBuilder = null;

    ReceiptPrinter externalPrinter;
    BuiltinPrinter builtinPrinter;

    SunmiPrinterService sunmiPrinter = null;
    /**
     * The same callback instance is passed to bindService and unBindService, so the unbind matches
     * the earlier bind.
     */
    InnerPrinterCallback printerCallback = new PrinterServiceCallback(this);

    /**
     * 扫码
     */
    private IntentIntegrator scanner = null;
    /**
     * alarm for no net
     */
    private MediaPlayer alarmPlayer = null;
    /**
     * Broadcast for net change
     */
    private IntentFilter networkFilter = null;
    private NetworkChangeReceiver networkReceiver = null;

    /**
     * usb 权限授权广播
     */
    private BroadcastReceiver usbReceiver = new UsbPermissionReceiver(this);

    /**
     * Toggles isTwoLines between 0 and 1 and sets the label to the new mode. It then saves and
     * reloads, because the value is sent to the page as Style_2.
     */
    @OnClick(R.id.lineShow)
    public void lineShow() {
        if (configLoaded) {
            if (config.getIsTwoLines() == 1) {
                lineShow.setText("单行显示");
                config.setIsTwoLines(0);
            } else {
                lineShow.setText("双行显示");
                config.setIsTwoLines(1);
            }
            saveConfig();
            refreshWebUrl();
        } else {
            ToastUtil.show(this, "正在加载中");
        }
    }

    /**
     * Same pattern for isDetails, which reaches the page as Style_1. A value of 0 switches to
     * details (1), and any other value switches back to 0.
     */
    @OnClick(R.id.qiehuan)
    public void changeMode() {
        if (configLoaded) {
            if (config.getIsDetails() == 0) {
                qiehuan.setText("详情模式");
                config.setIsDetails(1);
            } else {
                qiehuan.setText("简洁模式");
                config.setIsDetails(0);
            }
            saveConfig();
            refreshWebUrl();
        } else {
            ToastUtil.show(this, "正在加载中");
        }

    }

    @Override
    public void finishActivity(int requestCode) {
        super.finishActivity(requestCode);

    }

    /**
     * The dialog text follows the current openPrint flag. Confirming while it is on clears the
     * flag, saves it and, on device types 1 and 2, unbinds the built-in printer service and drops
     * builtinPrinter. Confirming while it is off binds the service on those device types.
     */
    @OnClick(R.id.open)
    public void getOpen() {
        String message = "确定开启设备内置打印服务?";
        if (config.isOpenPrint()) {
            message = "确定关闭设备内置打印服务?";
        }
        dialogBuilder = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("确定", (dialog, which) -> {
                    if (config.isOpenPrint()) {
                        config.setOpenPrint(false);
                        saveConfig();
                        open.setText("开启内置打印");
                        // Device types 1 and 2 print through the bound inner printer service; type
                        // 3 has no action in either branch.
                        if (ActivityUtil.getDeviceType() == 1 || ActivityUtil.getDeviceType() == 2) {
                            try {
                                InnerPrinterManager.getInstance().unBindService(MainActivity.this, printerCallback);
                                ToastUtil.show(this, "内置打印已关闭");
                            } catch (InnerPrinterException e) {
                                e.printStackTrace();
                            }
                            // Cleared so JsBridge.javaMethod reports a printer error instead of
                            // printing through a released service.
                            builtinPrinter = null;
                        } else if (ActivityUtil.getDeviceType() == 3) {
                        }
                    } else {
                        if (ActivityUtil.getDeviceType() == 1 || ActivityUtil.getDeviceType() == 2) {
                            bindInnerPrinter();
                        } else if (ActivityUtil.getDeviceType() == 3) {
                        }
                    }
                })
                .setOnDismissListener(dialog -> dialogBuilder = null);
        dialogBuilder.show();
    }


    /**
     * After confirmation, asks the system to kill this package's background processes and then
     * finishes the activity.
     */
    @OnClick(R.id.out)
    public void out() {
        dialogBuilder = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定退出点餐系统？")
                .setCancelable(true)
                .setPositiveButton("确定", (dialog, which) -> {
                    ActivityManager am = (ActivityManager) MainActivity.this
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    am.killBackgroundProcesses(MainActivity.this.getPackageName());
                    MainActivity.this.finish();
                })
                .setOnDismissListener(dialog -> dialogBuilder = null);
        dialogBuilder.show();

    }

    /**
     * Clears the login flag and all prefs via PrefsUtil.clear, then opens LoginActivity. It
     * finishes so that back does not return to the ordering page.
     */
    @OnClick(R.id.logout)
    public void logout() {
        dialogBuilder = new AlertDialog.Builder(this)
                .setTitle("退出提示")
                .setMessage("确定回到登录界面，切换账号？")
                .setCancelable(true)
                .setPositiveButton("确定", (dialog, which) -> {
                    MyApplication.isLogin = false;
                    PrefsUtil.clear();
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                })
                .setOnDismissListener(dialog -> dialogBuilder = null);
        dialogBuilder.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes that are not the scanner's, and those
        // results are passed on to super.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            // A cancelled scan or empty contents only shows a toast, and nothing is sent to the
            // page.
            if (TextUtils.isEmpty(scanResult.getContents())) {
                ToastUtil.show(this, "无效码");
                return;
            }
            String code = scanResult.getContents();
            // The scanned text goes to the page's pay function with 4 as its first argument,
            // quoted by jsStringLiteral so that quotes or backslashes in the code cannot break the
            // script.
            webView.post(() -> {
                webView.loadUrl("javascript:pay(4," + jsStringLiteral(code) + ")");
            });
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * 将文本转为 JavaScript 字符串字面量（用于 javascript: 地址）
     */
    private static String jsStringLiteral(String value) {
        return JSON.toJSONString(value).replace("%", "\\u0025");
    }

    /**
     * Back never leaves the activity; it only shows or hides the top settings bar.
     */
    @Override
    public void onBackPressed() {
        if (topLL.getVisibility() == View.GONE) {
            topLL.setVisibility(View.VISIBLE);
        } else {
            topLL.setVisibility(View.GONE);
        }
    }

    /**
     * Wired to the webview_onclick area of the error overlay. It stays on the overlay with a toast
     * while offline; otherwise it rebuilds and reloads the URL and hides the overlay.
     */
    @Override
    public void onClick(View v) {
        if (!NetworkChecker.isConnected(this)) {
            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_LONG).show();
        } else {
            // 网络已连接
            refreshWebUrl();
            webviewError.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.adjustWindow(this);
        setContentView(R.layout.activity_main);
        // Re-applies adjustWindow whenever system UI visibility changes, alongside the global
        // layout listener added next.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Must come before any @BindView field is used; every later step in onCreate touches bound
        // views.
        ButterKnife.bind(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Height in pixels of the default display.
        screenHeight = dm.heightPixels;

        // Fixed-size list backed by the bound times array. It feeds the time spinner, and
        // loadConfig looks up keepTime in it.
        timeOptions = Arrays.asList(times);
        // Shows the user's display name followed by the device manufacturer and model.
        loginuser.setText(MyApplication.sMyApplication.user.getDisplayName() + "(设备：" + Build.MANUFACTURER + "-" + Build.MODEL
                + ")");
        usbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        usbPermissionIntent = PendingIntent.getBroadcast(MainActivity.this, 0, new Intent(
                USB_PERMISSION_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
        //开启线程池连接
        TaskExecutor.getInstance().initExecutor();

        // Also creates alarmPlayer, which NetworkChangeReceiver uses on every connectivity
        // broadcast.
        registerNetworkReceiver();

        //连接刷卡器
        connectCardReader();


        // Sets scaleValue (defaulting to 100), which setInitialScale uses further down.
        setupScaleSpinner();

        // Gives timeSpinner its adapter before loadConfig calls setSelection on it.
        setupTimeSpinner();

        loadConfig();

        // Reads config.isOpenPrint, so it depends on loadConfig having run.
        setupPrintMode();


        findViewById(R.id.webview_onclick).setOnClickListener(this);

        webView.getSettings().setJavaScriptEnabled(true);
        // If the enterprise id is empty, this starts LoginActivity and finishes, but the rest of
        // onCreate still runs.
        refreshWebUrl();


        // Initial scale as a percentage, for example 100 for actual size.
        webView.setInitialScale(scaleValue);
        jsBridge = new JsBridge();
        // The page reaches the bridge as window.hello; only methods annotated with
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(jsBridge, "hello");
        Log.i("123", "url-" + webView.getUrl());
        webView.setWebChromeClient(new ProgressWebChromeClient(this));

        checkUpdate();
    }

    /**
     * Stops pooled tasks and cancels pending HTTP calls, releases the face-payment SDK,
     * unregisters both receivers, then releases the dialog, alarm, printers and WebView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TaskExecutor.getInstance().getExecutor().shutdownNow();
        HttpClientHolder.getInstance().okHttpClient.dispatcher().cancelAll();
        /* 回收sdk资源 */
        WxPayFace.getInstance().releaseWxpayface(this.getApplicationContext());
        unregisterReceiver(networkReceiver);
        // usbReceiver was registered in onResume.
        unregisterReceiver(usbReceiver);
        if (noNetDialog != null) {
            noNetDialog.dismiss();
            noNetDialog = null;
        }
        if (alarmPlayer != null) {
            alarmPlayer.release();
            alarmPlayer = null;
        }

        // externalPrinter is only set in setupPrintMode's fallback branch, for device types other
        // than 1, 2 and 3.
        if (externalPrinter != null) {
            ReceiptPrinter.getInstance().close();
        }
        if (webView != null) {
            try {
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unbinds only if the printer service reference was set, using the same callback as the
        // bind.
        if (sunmiPrinter != null) {
            builtinPrinter = null;
            try {
                InnerPrinterManager.getInstance().unBindService(MainActivity.this, printerCallback);
                sunmiPrinter = null;
            } catch (InnerPrinterException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        ActivityUtil.adjustWindow(this);
    }

    /**
     * Resumes the WebView and registers usbReceiver for permission results and USB attach and
     * detach events.
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        IntentFilter filter = new IntentFilter(USB_PERMISSION_ACTION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        registerReceiver(usbReceiver, filter);
    }

    /**
     * Toggles the screen saver: 1 shows the time spinner used to pick the delay, and 0 hides it.
     * It saves and reloads because the page gets IsNobody and IsNobodyTime.
     */
    @OnClick(R.id.screen)
    public void onViewClicked() {
        if (config.getOpenScreen() == 1) {
            timeSpinner.setVisibility(View.GONE);
            screen.setText("开启屏保");
            config.setOpenScreen(0);
        } else {
            timeSpinner.setVisibility(View.VISIBLE);
            screen.setText("关闭屏保");
            config.setOpenScreen(1);
        }
        saveConfig();
        refreshWebUrl();
    }

    @OnClick(R.id.openWx)
    void openWx() {
        startWxPayFace();
    }

    /**
     * Switches between double copies (printOne 0) and a single customer copy (1). No reload is
     * needed, because javaMethod reads this flag at print time.
     */
    @OnClick(R.id.print)
    public void print() {
        if (configLoaded) {
            if (config.getPrintOne() == 0) {
                print.setText("单联打印");
                config.setPrintOne(1);
                ToastUtil.show(this, "已开启单联打印");
            } else {
                print.setText("双联打印");
                config.setPrintOne(0);
                ToastUtil.show(this, "已开启双联打印");
            }
            saveConfig();
        } else {
            ToastUtil.show(this, "正在加载中");
        }
    }

    @OnClick(R.id.refresh)
    public void refresh() {
        // Reloads the current page without rebuilding the URL, so Config changes not yet applied
        // are not picked up.
        webView.reload();
    }

    /**
     * On each connectivity broadcast, shows the no-network dialog and plays the alarm when
     * offline, and dismisses the dialog once the connection returns.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The isPlaying check keeps repeated offline broadcasts from restarting the alarm and
            // re-showing the dialog.
            if (!NetworkChecker.isConnected(MainActivity.this)
                    && !alarmPlayer.isPlaying()) {
                showNoNetDialog();
                alarmPlayer.start();
            } else if (NetworkChecker.isConnected(MainActivity.this) && noNetDialog != null && noNetDialog.isShowing()) {
                noNetDialog.dismiss();
            }

        }
    }

    /**
     * Methods the page calls as hello.<name>(). They run on a WebView background thread, not the
     * UI thread, so page callbacks are posted to webView.
     */
    public class JsBridge {
        final MainActivity mainActivity = MainActivity.this;

        /**
         * msg is the print payload, passed unchanged. With openPrint on device types 1 and 2,
         * printOne 0 prints both tickets and 1 prints only the customer copy. With openPrint off,
         * it goes to the external printer if one was set up.
         */
        @JavascriptInterface
        public void javaMethod(final String msg) {

            if (config.isOpenPrint()) {
                if (ActivityUtil.getDeviceType() == 1 || ActivityUtil.getDeviceType() == 2) {
                    //内置打印
                    if (builtinPrinter != null) {
                        if (config.getPrintOne() == 0) {
                            builtinPrinter.printBothTickets(msg);
                        } else {
                            builtinPrinter.printCustomerOnly(msg);
                        }
                    } else {
                        ToastUtil.show(MainActivity.this, "内置打印程序出错");
                    }
                } else if (ActivityUtil.getDeviceType() == 3) {
                }
            } else {
                //外置打印
                if (externalPrinter != null) {
                    externalPrinter.printOrder(msg);
                }
            }
        }

        /**
         * Zeroes the buffer and reads a card UID. A negative length means failure, and the page
         * then gets showNum() with no argument. Otherwise it gets the UID as hex, built from only
         * the uidLength bytes that were read.
         */
        @JavascriptInterface
        public void getUnique() {
            Arrays.fill(uidBuffer, (byte) 0);
            short uidLength = cardReader.rf_card((byte) 1, uidBuffer);
            if (uidLength >= 0) {
                String uid = cardReader.bytesToHexString(uidBuffer, 0, uidLength);
                Log.i("unique", "唯一号：" + uid);
                webView.post(() -> {
                    webView.loadUrl("javascript:showNum('" + uid + "')");
                });
            } else {
                webView.post(() -> {
                    webView.loadUrl("javascript:showNum()");
                });
                ToastUtil.show(MainActivity.this, "获取失败");
            }
        }


        /**
         * 调用摄像头扫码
         */
        @JavascriptInterface
        public void getPayCode() {

            Log.i("js", "调用摄像头");
            if (scanner == null) {
                scanner = new IntentIntegrator(MainActivity.this);
                scanner.setCaptureActivity(CustomScannerActivity.class);
                scanner.setDesiredBarcodeFormats(new String[]{"QR_CODE"});
                scanner.setCameraId(0);
                scanner.setBeepEnabled(true);
                scanner.setBarcodeImageEnabled(false);
            }
            scanner.initiateScan();
        }

        @JavascriptInterface
        public void showSetting() {
            Log.i("print", "显示/隐藏设置栏");
            webView.post(new TopLayoutToggleTask(this));

        }

    }

    /**
     * bind sunmi printer
     */
    private void bindInnerPrinter() {

        try {
            InnerPrinterManager.getInstance().bindService(this, printerCallback);
        } catch (InnerPrinterException e) {
            e.printStackTrace();
            ToastUtil.show(this, "打印服务异常");
        }
    }

    /**
     * 拉起微信刷脸支付流程
     */
    private void startWxPayFace() {

        /* 启动刷脸 */
        WxPayFace.getInstance().getWxpayfaceRawdata(new PayRawDataCallback(this));
    }

    /**
     * 检查刷卡器权限 连接刷卡器
     */
    final void connectCardReader() {
        cardReader = new AndroidUSB(this, usbManager);
        usbDevice = cardReader.GetUsbReader();
        if (usbDevice == null) {
            Toast.makeText(MainActivity.this, "未找到读卡器.", Toast.LENGTH_LONG).show();
        } else {
            if (!usbManager.hasPermission(usbDevice)) {
                // 此处执行弹出授权对话框
                PendingIntent pi = PendingIntent.getBroadcast(MainActivity.this, 0, new Intent(
                        USB_PERMISSION_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);
                usbManager.requestPermission(usbDevice, pi);
            } else {
                // 设备已有读写授权，open并初始化
                if (cardReader.OpenReader(usbDevice) >= 0) {
                    ToastUtil.show(MainActivity.this, "读卡器连接成功");
                } else {
                    ToastUtil.show(MainActivity.this, "读卡器连接失败");
                }
            }
        }
    }

    /**
     * 判断打印方式
     */
    private void setupPrintMode() {
        if (ActivityUtil.getDeviceType() == 1 || ActivityUtil.getDeviceType() == 2) {
            //内置打印
            print.setVisibility(View.VISIBLE);
            if (config.isOpenPrint()) {
                innerPrintStarted = true;
                bindInnerPrinter();
            } else {
                open.setText("开启内置打印");
                ToastUtil.show(this, "内置打印关闭");
            }

        } else if (ActivityUtil.getDeviceType() == 3) {
            if (!config.isOpenPrint()) {
                open.setText("开启内置打印");
            }
            print.setVisibility(View.GONE);

        } else {
            //外置打印
            open.setVisibility(View.GONE);
            print.setVisibility(View.GONE);
            externalPrinter = ReceiptPrinter.getInstance();
            ReceiptPrinter.init(this);
        }
    }

    /**
     * 缩放比例选择
     */
    private void setupScaleSpinner() {
        scaleOptions.clear();
        for (int i = 60; i < 150; ) {
            i = i + 10;
            scaleOptions.add(String.valueOf(i));
        }
        scaleAdapter = new ArrayAdapter<String>(this, R.layout.item_bili, R.id.item, scaleOptions);
        spinner.setAdapter(scaleAdapter);
        spinner.setOnItemSelectedListener(new ScaleSelectedListener(this));
        scaleValue = PrefsUtil.get("userinfo", "progress");
        if (scaleValue == 0) {
            scaleValue = 100;
            PrefsUtil.put("userinfo", "progress", scaleValue);
        }
        spinner.setSelection(scaleOptions.indexOf(String.valueOf(scaleValue)));
    }

    /**
     * Selections are handled by TimeSelectedListener.
     */
    private void setupTimeSpinner() {
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.item_bili, R.id.item, timeOptions);
        timeSpinner.setAdapter(adapter);
        timeSpinner.setOnItemSelectedListener(new TimeSelectedListener(this));
    }

    /**
     * Listens for the connectivity-change broadcast and prepares the alarm sound from the raw
     * "net" resource.
     */
    private void registerNetworkReceiver() {
        networkFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkChangeReceiver();
        registerReceiver(networkReceiver, networkFilter);
        alarmPlayer = MediaPlayer.create(this, R.raw.net);
    }


    /**
     * The dialog is built once and reused on later calls.
     */
    private void showNoNetDialog() {
        if (noNetDialog == null) {
            noNetDialog = new Dialog(this);
            noNetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_no_net, null);
            noNetDialog.setContentView(view);
        }
        noNetDialog.show();
    }

    /**
     * Reads the "json" key. When it is empty, config stays at its default and the labels stay as
     * the layout defines them. Otherwise each toolbar label and the screen-saver spinner are
     * brought in line with the stored values.
     */
    void loadConfig() {
        prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        String json = prefs.getString("json", "");
        Log.i("json", json);
        if (!TextUtils.isEmpty(json)) {
            config = JSON.parseObject(json, Config.class);
            if (config != null) {
                if (config.getIsDetails() == 0) {
                    qiehuan.setText("简洁模式");
                } else {
                    qiehuan.setText("详情模式");
                }

                if (config.getIsTwoLines() == 0) {
                    lineShow.setText("单行显示");
                } else {
                    lineShow.setText("双行显示");
                }

                if (config.getPrintOne() == 0) {
                    print.setText("双联打印");
                } else {
                    print.setText("单联打印");
                }

                if (config.getOpenScreen() == 1) {
                    screen.setText("关闭屏保");
                    timeSpinner.setVisibility(View.VISIBLE);
                    // keepTime is matched as text, so a keepTime of 5 selects the entry "5" in the
                    // times array.
                    timeSpinner.setSelection(timeOptions.indexOf(String.valueOf(config.getKeepTime())));
                } else {
                    screen.setText("开启屏保");
                    timeSpinner.setVisibility(View.GONE);

                }

            }
        }
    }

    /**
     * Rebuilds the page URL from the key, user ids, device id and the Config fields, and loads it.
     * For example, isDetails 1 and isTwoLines 0 give &Style_1=1&Style_2=0. Values are appended as
     * their plain string form.
     */
    void refreshWebUrl() {
        if (TextUtils.isEmpty(MyApplication.sMyApplication.user.getEnterpriseId())) {
            ToastUtil.show(MainActivity.this, "登录失效，重新登录");

            // Also stores isLogin false, so the login screen is shown next time.
            PrefsUtil.put("userinfo", "isLogin", false);
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
            finish();
        } else {
            urlBuilder.setLength(0);
            urlBuilder.append("http://www.ordering.example/Tablet/index");
            urlBuilder.append("?key=" + MyApplication.key);
            urlBuilder.append("&EnterpriseId=" + MyApplication.sMyApplication.user.getEnterpriseId());
            urlBuilder.append("&UserID=" + MyApplication.sMyApplication.user.getUserID());
            urlBuilder.append("&deviceId=" + MyApplication.UNIQUE_ID);
            urlBuilder.append("&Style_1=" + config.getIsDetails());
            urlBuilder.append("&Style_2=" + config.getIsTwoLines());
            urlBuilder.append("&IsNobody=" + config.getOpenScreen());
            urlBuilder.append("&IsNobodyTime=" + config.getKeepTime());
            // Tells the page which app variant is running.
            if (VersionUtil.isV2()) {
                urlBuilder.append("&IsV2=1");
            } else {
                urlBuilder.append("&IsV2=0");
            }
            Log.i("123", "url-" + urlBuilder.toString());
            webView.loadUrl(urlBuilder.toString());
        }
    }


    /**
     * 保存配置
     */
    void saveConfig() {
        String json = JSON.toJSONString(config);
        Log.i("json", "存放的json-" + json);
        prefsEditor.putString("json", json);
        prefsEditor.apply();
    }


    /**
     * Checks for an app update through UpdateAppManager, with UpdateCallback doing the HTTP work.
     */
    void checkUpdate() {
        UpdateAppManager.Builder builder = new UpdateAppManager.Builder();
        builder.setActivity(this);
        builder.setUpdateUrl("http://www.ordering.example/API/IsUpDate");
        builder.setHttpManager(new UpdateCallback());
        builder.build().update();
    }


    /**
     * 检查刷脸接口的返回结果
     *
     * @param response 接口返回的数据
     * @return return_code 为 SUCCESS 时返回 true
     */
    boolean checkResponse(Map response) {
        // Failures are only logged as printed stack traces, never thrown, so callers just get
        // false.
        if (null == response) {
            new RuntimeException("调用返回为空").printStackTrace();
            return false;
        }

        String resultCode = (String) response.get("return_code");
        String resultMsg = (String) response.get("return_msg");

        Log.d("wx", "response | getWxpayfaceRawdata " + resultCode + " | " + resultMsg);

        // A missing return_code counts as failure, so {"return_code":"FAIL","return_msg":"x"} and
        // a map without the key both return false.
        if (null == resultCode || !resultCode.equals("SUCCESS")) {
            new RuntimeException("调用返回非成功信息: " + resultMsg).printStackTrace();
            return false;
        }

        Log.d("wx", "调用返回成功");
        return true;
    }

    /**
     * 发起刷脸支付请求
     *
     * @param authinfo 刷脸凭证
     */
    final void requestFacePay(String authinfo) {
        HashMap<String, String> requestMap = new HashMap<>();
        requestMap.put("appid", "YOUR_WX_APPID"); //公众账号ID
        requestMap.put("mch_id", "YOUR_MCH_ID"); //商户号
        requestMap.put("ask_face_permit", "0");
        requestMap.put("store_id", "12345"); //门店号
        requestMap.put("out_trade_no", System.currentTimeMillis() + ""); //商户订单号
        requestMap.put("total_fee", "1"); //订单总金额, 单位为分
        requestMap.put("face_authtype", "FACEPAY");
        requestMap.put("authinfo", authinfo);
        requestMap.put("sub_mch_id", "YOUR_SUB_MCH_ID"); //子商户号

        /* 调用刷脸接口 */
        WxPayFace.getInstance().getWxpayfaceCode(requestMap, new PayFaceCallback(this));
    }

}
