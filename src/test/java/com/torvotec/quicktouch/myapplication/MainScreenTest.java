/*
 * Tests the main screen: the ordering page URL built from the saved user and the display settings,
 * and the setting buttons and spinners that change it. It also covers the settings' persistence in
 * the "config" preferences as JSON, the top bar, page reloads, and the dialog and alarm shown when
 * the network drops. Settings take effect only after pageLoaded() reports the page as loaded;
 * before that they only toast. lastUrl() reads the address the web view last loaded, so a changed
 * setting shows up as a reload with a new flag value.
 */
package com.torvotec.quicktouch.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.torvotec.quicktouch.myapplication.util.PrefsUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

public class MainScreenTest extends AppTestBase {

    /**
     * Setting the active network to null makes the connectivity service report no connection;
     * otherwise it reports a connected Wi-Fi network.
     */
    private void network(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void theMainScreenLoadsTheOrderingPageOfTheUser() {
        MainActivity main = launchMain();
        // key, EnterpriseId and UserID come from the saved user, and deviceId comes from the app's
        // UNIQUE_ID. The four display flags and IsV2 are all 0 by default.
        assertEquals("http://www.ordering.example/Tablet/index?key=k-2001&EnterpriseId=1001&UserID=2001&deviceId="
                + MyApplication.UNIQUE_ID + "&Style_1=0&Style_2=0&IsNobody=0&IsNobodyTime=0&IsV2=0", lastUrl(main));
        assertEquals(32, MyApplication.UNIQUE_ID.length());
        assertNotNull(page(main));
        // configLoaded stays false until the page reports it has loaded.
        assertFalse(main.configLoaded);
        pageLoaded(main);
        assertTrue(main.configLoaded);
    }

    @Test
    public void aUserWithoutEnterpriseIdIsSentBackToLogin() {
        // The saved user has no enterprise id, so the main screen rejects it.
        saveLogin("{\"name\":\"美味餐厅\",\"displayName\":\"收银员小王\",\"userID\":\"2001\"}");
        // With a saved login the launched login screen forwards at once, so next() gives the main
        // screen.
        MainActivity main = (MainActivity) next(launch());
        assertEquals("登录失效，重新登录", toast());
        assertTrue(main.isFinishing());
        assertFalse(PrefsUtil.getBoolean("userinfo", "isLogin"));
        assertTrue(next(main) instanceof LoginActivity);
    }

    @Test
    public void displaySettingsSaveReloadAndSurviveARestart() {
        MainActivity main = launchMain();
        pageLoaded(main);
        // Each setting click flips the button's label and reloads the page with its flag set to 1.
        click(main.qiehuan);
        assertEquals("详情模式", main.qiehuan.getText().toString());
        assertTrue(lastUrl(main).contains("&Style_1=1&"));
        click(main.lineShow);
        assertEquals("双行显示", main.lineShow.getText().toString());
        assertTrue(lastUrl(main).contains("&Style_2=1&"));
        click(main.print);
        assertEquals("单联打印", main.print.getText().toString());
        assertEquals("已开启单联打印", toast());
        click(main.screen);
        assertEquals("关闭屏保", main.screen.getText().toString());
        assertEquals(View.VISIBLE, main.timeSpinner.getVisibility());
        // Position 3 of the minutes spinner is 10, and position 2 of the other spinner is 90, as
        // the reads after the restart show. idle() lets each selection reach its listener before
        // anything is checked.
        main.timeSpinner.setSelection(3);
        idle();
        assertTrue(lastUrl(main).contains("&IsNobody=1&IsNobodyTime=10&"));
        main.spinner.setSelection(2);
        idle();
        // The second spinner's value is stored as the int 90 under "progress".
        assertEquals(90, PrefsUtil.get("userinfo", "progress"));
        String saved = app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("json", "");
        assertTrue(saved, saved.contains("\"isDetails\":1") && saved.contains("\"keepTime\":10"));

        // Finishing and relaunching checks that every label and selection is read back from the
        // saved config.
        main.finish();
        MainActivity again = launchMain();
        assertEquals("详情模式", again.qiehuan.getText().toString());
        assertEquals("双行显示", again.lineShow.getText().toString());
        assertEquals("单联打印", again.print.getText().toString());
        assertEquals("关闭屏保", again.screen.getText().toString());
        assertEquals("10", again.timeSpinner.getSelectedItem());
        assertEquals("90", again.spinner.getSelectedItem());
        pageLoaded(again);
        // After the reload, a second print click toggles back to two copies.
        click(again.print);
        assertEquals("双联打印", again.print.getText().toString());
        assertEquals("已开启双联打印", toast());
    }

    @Test
    public void settingsWaitForThePageToLoad() {
        MainActivity main = launchMain();
        String url = lastUrl(main);
        click(main.qiehuan);
        // Before the page has loaded a setting click only toasts. The labels, the loaded URL and
        // the saved config all stay unchanged.
        assertEquals("正在加载中", toast());
        click(main.lineShow);
        click(main.print);
        assertEquals("简洁模式", main.qiehuan.getText().toString());
        assertEquals("单行显示", main.lineShow.getText().toString());
        assertEquals("双联打印", main.print.getText().toString());
        assertEquals(url, lastUrl(main));
        assertEquals("", app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("json", ""));
    }

    @Test
    public void turningTheScreensaverOffHidesItsMinutes() {
        MainActivity main = launchMain();
        click(main.screen);
        // A second click turns the screensaver back off, which hides its minutes and sends
        // IsNobody=0.
        click(main.screen);
        assertEquals("开启屏保", main.screen.getText().toString());
        assertEquals(View.GONE, main.timeSpinner.getVisibility());
        assertTrue(lastUrl(main).contains("&IsNobody=0&"));
    }

    @Test
    public void thePageAndTheBackKeyToggleTheTopBar() {
        MainActivity main = launchMain();
        // The page's call toggles the top bar; idle() runs the change before its visibility is
        // read.
        page(main).showSetting();
        idle();
        assertEquals(View.GONE, main.topLL.getVisibility());
        page(main).showSetting();
        idle();
        assertEquals(View.VISIBLE, main.topLL.getVisibility());
        // The back key toggles the same bar.
        main.onBackPressed();
        assertEquals(View.GONE, main.topLL.getVisibility());
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.topLL.getVisibility());
    }

    @Test
    public void refreshAndTheErrorPanelReloadThePage() {
        MainActivity main = launchMain();
        click(main.refresh);
        // Refresh reloads the web view exactly once.
        assertEquals(1, shadowOf(main.webView).getReloadInvocations());

        // The error panel is shown by hand so its click can be tested.
        main.webviewError.setVisibility(View.VISIBLE);
        network(false);
        main.webviewOnclick.performClick();
        // Offline, the panel's click only toasts and the panel stays visible.
        assertEquals("请检查网络连接", toast());
        assertEquals(View.VISIBLE, main.webviewError.getVisibility());
        network(true);
        // Loading about:blank first lets the next lastUrl() prove that the panel's click loaded
        // the ordering page again.
        main.webView.loadUrl("about:blank");
        main.webviewOnclick.performClick();
        assertTrue(lastUrl(main).startsWith("http://www.ordering.example/Tablet/index?"));
        assertEquals(View.GONE, main.webviewError.getVisibility());
    }

    @Test
    public void losingTheNetworkShowsTheDialogAndSoundsTheAlarm() {
        MainActivity main = launchMain();
        network(false);
        // The connectivity broadcast reaches the screen's receiver once idle() runs it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The alarm player is a private field, so it is read by reflection.
        assertTrue(ReflectionHelpers.<MediaPlayer>getField(main, "alarmPlayer").isPlaying());

        network(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        // The same dialog is dismissed once the network is back.
        assertFalse(dialog.isShowing());
    }
}
