/*
 * Tests the page's scan call and the scanner screen it opens, and how scan results are handed back
 * to the page. It also runs face payment against the WxPayFace singleton, whose answer fields are
 * set before each run and whose request log records what the app sent. The update check is tested
 * against the server data file, waiting until the shared OkHttp dispatcher has nothing running or
 * queued.
 */
package com.torvotec.quicktouch.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.camera.CameraSettings;
import com.tencent.wxpayface.WxPayFace;
import com.torvotec.quicktouch.myapplication.http.HttpClientHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Dispatcher;

public class ScanPayUpdateTest extends AppTestBase {

    /**
     * Has the page ask for a pay code and takes the intent this starts off the started-activity
     * list.
     */
    private static Intent scanRequest(MainActivity main) {
        page(main).getPayCode();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void thePagesScanStartsTheScannerWhoseLightTogglesTheTorchAndChangeSwitchesTheCamera() throws InterruptedException {
        MainActivity main = launchMain();
        Intent request = scanRequest(main);
        // The scan is limited to QR codes and starts on camera 0.
        assertEquals(CustomScannerActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("QR_CODE", request.getStringExtra("SCAN_FORMATS"));
        assertEquals(0, request.getIntExtra("SCAN_CAMERA_ID", -1));

        // The permission, the flash and camera features and one camera of each facing are set up
        // before start, so the scanner sees a device with a flash and two cameras.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        for (String feature : new String[]{PackageManager.FEATURE_CAMERA_FLASH, PackageManager.FEATURE_CAMERA, PackageManager.FEATURE_CAMERA_FRONT}) {
            shadowOf(app.getPackageManager()).setSystemFeature(feature, true);
        }
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            // The facing value is used as the camera id, so the back camera is 0 and the front
            // camera is 1.
            ShadowCamera.addCameraInfo(facing, info);
        }
        CustomScannerActivity scanner = (CustomScannerActivity) start(request);
        CameraSettings camera = scanner.<DecoratedBarcodeView>findViewById(R.id.zxing_barcode_scanner).getBarcodeView().getCameraSettings();
        View light = scanner.findViewById(R.id.light);
        assertEquals(View.VISIBLE, light.getVisibility());
        // The light button switches the torch and flips its label without changing the camera.
        click(light);
        assertEquals("关闭闪光灯", scanner.<TextView>findViewById(R.id.light).getText().toString());
        assertEquals(0, camera.getRequestedCameraId());
        click(light);
        assertEquals("开启闪光灯", scanner.<TextView>findViewById(R.id.light).getText().toString());

        // Change switches to camera 1. The camera is opened off the main thread, so the test polls
        // until id 1 has been opened.
        click(scanner.findViewById(R.id.change));
        assertEquals(1, camera.getRequestedCameraId());
        waitFor(() -> ShadowCamera.getLastOpenedCameraId() == 1);
        // After the switch the label reads as off again.
        assertEquals("开启闪光灯", scanner.<TextView>findViewById(R.id.light).getText().toString());
    }

    @Test
    public void aScannedCodeReachesThePage() {
        MainActivity main = launchMain();
        // The scanned code contains a quote to show how it is escaped.
        shadowOf(main).receiveResult(scanRequest(main), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "6228\"x"));
        // The code is passed to pay() as a JSON string literal, so the quote arrives escaped as
        // \".
        assertEquals("javascript:pay(4,\"6228\\\"x\")", lastUrl(main));
    }

    @Test
    public void anEmptyScanIsInvalidAndOtherResultsPassOn() {
        MainActivity main = launchMain();
        String url = lastUrl(main);
        // An empty result is rejected with a toast.
        shadowOf(main).receiveResult(scanRequest(main), Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", ""));
        assertEquals("无效码", toast());
        // A result for any other request code leaves the page untouched.
        main.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals(url, lastUrl(main));
    }

    /**
     * Builds an answer with return_code SUCCESS and then adds the arguments as key and value, two
     * at a time; an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> success(String... pairs) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("return_code", "SUCCESS");
        for (int i = 0; i < pairs.length; i += 2) {
            answer.put(pairs[i], pairs[i + 1]);
        }
        return answer;
    }

    /**
     * Sets what each of the three steps answers and clears the log; a null answer makes that step
     * fail.
     */
    private static void facePayAnswers(Map<String, Object> rawData, Map<String, Object> faceCode, Map<String, Object> payResult) {
        WxPayFace.getInstance().rawDataAnswer = rawData;
        WxPayFace.getInstance().faceCodeAnswer = faceCode;
        WxPayFace.getInstance().payResultAnswer = payResult;
        WxPayFace.getInstance().requests.clear();
    }

    @Test
    public void facePayAsksForTheFaceCodeThenReportsThePayResult() throws InterruptedException {
        MainActivity main = launchMain();
        facePayAnswers(success("rawdata", "RAW1"), success("face_code", "FC1", "openid", "o1"), success());
        // One payment records two requests: the face code request, then the report of the pay
        // result.
        click(main.openWx);
        waitFor(() -> WxPayFace.getInstance().requests.size() == 2);
        // The button shows the code, message and raw data of the first step.
        assertEquals("code:SUCCESS,msg:null,rawdata:RAW1", main.openWx.getText().toString());
        assertEquals("FACEPAY", WxPayFace.getInstance().requests.get(0).get("face_authtype"));
        assertEquals("SUCCESS", WxPayFace.getInstance().requests.get(1).get("payresult"));

        Thread.sleep(5); // the next payment, a moment later, gets an order number of its own
        click(main.openWx);
        waitFor(() -> WxPayFace.getInstance().requests.size() == 4);
        // Requests 0 and 2 are the first request of each payment, so their order numbers are
        // compared.
        assertNotEquals(WxPayFace.getInstance().requests.get(0).get("out_trade_no"),
                WxPayFace.getInstance().requests.get(2).get("out_trade_no"));
    }

    @Test
    public void aFailedFacePayStepStopsThere() throws InterruptedException {
        MainActivity main = launchMain();
        // With every answer null the raw data step fails, so nothing is sent to the service.
        facePayAnswers(null, null, null);
        click(main.openWx);
        waitFor(() -> main.openWx.getText().toString().startsWith("code:FAIL,"));
        assertTrue(WxPayFace.getInstance().requests.isEmpty());

        // When the raw data succeeds but the face code fails, only the face code request is sent.
        facePayAnswers(success("rawdata", "RAW1"), null, success());
        click(main.openWx);
        waitFor(() -> WxPayFace.getInstance().requests.size() == 1);
        Thread.sleep(200); // the face code's answer comes on the service's thread
        idle();
        // After the wait, still one request shows the pay result was never reported.
        assertEquals(1, WxPayFace.getInstance().requests.size());
    }

    /** The main screen once its update check has been answered. */
    private MainActivity launchMainAndCheckForUpdate() throws InterruptedException {
        MainActivity main = launchMain();
        // The update check runs on the shared client, so the test waits until its dispatcher has
        // nothing running or queued, and idle() then delivers the answer to the screen.
        Dispatcher calls = HttpClientHolder.getInstance().okHttpClient.dispatcher();
        waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        idle();
        return main;
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialog() throws Exception {
        // The server data file is rewritten in place from version 1.0 to 1.1 so that the check
        // finds a newer version.
        Files.write(serverData.toPath(), new String(Files.readAllBytes(serverData.toPath()), "UTF-8")
                .replace("\"version\": \"1.0\"", "\"version\": \"1.1\"").getBytes("UTF-8"));
        launchMainAndCheckForUpdate();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 1.1", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void theSameVersionOrAFailedCheckShowsNothing() throws Exception {
        // The same version shows no dialog. Then, with the server unreachable, a failed check
        // shows none either and does not close the screen.
        launchMainAndCheckForUpdate();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        serverUnreachable();
        MainActivity main = launchMainAndCheckForUpdate();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(main.isFinishing());
    }
}
