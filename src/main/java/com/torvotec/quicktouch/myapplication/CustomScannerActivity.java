/*
 * Runs a barcode-scanning screen on the journeyapps scanner library. onCreate binds the layout,
 * shows or hides the torch and camera-switch buttons according to device features, then creates a
 * CaptureManager and starts decoding. Each lifecycle callback is forwarded to that CaptureManager,
 * which drives the camera. Torch changes come back through the TorchListener callbacks, which
 * rewrite the torch button's label, and switchFlashlight reads that label to decide what to do
 * next.
 */
package com.torvotec.quicktouch.myapplication;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import com.journeyapps.barcodescanner.camera.CameraSettings;

import java.util.Random;

public class CustomScannerActivity extends Activity implements DecoratedBarcodeView.TorchListener {

    /**
     * Torch button label; its text acts as the torch state, written by onTorchOn and onTorchOff
     * and read by switchFlashlight.
     */
    private TextView flashlightText;

    /**
     * Created in onCreate and called from the lifecycle overrides below, so those overrides assume
     * onCreate has completed.
     */
    private CaptureManager scannerHelper;

    private DecoratedBarcodeView barcodeView;
    private ViewfinderView viewfinder;
    private TextView changeCameraButton;

    /**
     * Check if the device's camera has a Flashlight.
     *
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Check if the device has a front camera
     *
     * @return true if there is a front camera, otherwise false
     */
    private boolean hasFrontCamera() {
        PackageManager pm = getPackageManager();

        // The result depends only on FEATURE_CAMERA_FRONT: a device with only a back camera
        // reaches the second branch and gets false.
        if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) &&
                !pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return false;
        } else if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return false;
        } else {
            return true;
        }
    }

    @OnClick(R.id.light)
    public void switchFlashlight() {
        // The text that onTorchOn sets means the torch is on, so a tap while it shows turns the
        // torch off; any other text turns it on.
        if ("关闭闪光灯".equals(flashlightText.getText())) {
            barcodeView.setTorchOff();
        } else {
            barcodeView.setTorchOn();
        }
    }

    @OnClick(R.id.change)
    public void changeCamera() {
        CameraSettings settings = barcodeView.getBarcodeView().getCameraSettings();
        // Moves to the next camera id and wraps at the count, e.g. with 2 cameras id 1 becomes (1
        // + 1) % 2 = 0; with no cameras the modulo divides by zero and throws ArithmeticException.
        settings.setRequestedCameraId((settings.getRequestedCameraId() + 1) % Camera.getNumberOfCameras());
        // Pausing and then resuming the CaptureManager restarts the camera, so the newly requested
        // id takes effect.
        scannerHelper.onPause();
        scannerHelper.onResume();
    }

    public void changeMaskColor(View view) {
        Random rnd = new Random();
        // Each RGB channel is drawn from 0 to 255, and alpha is fixed at 100 of 255.
        Color.argb(100, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scanner);
        // ButterKnife.bind attaches click listeners to R.id.light and R.id.change; the fields
        // below are then looked up by hand.
        ButterKnife.bind(this);
        barcodeView = findViewById(R.id.zxing_barcode_scanner);
        barcodeView.setTorchListener(this);
        flashlightText = findViewById(R.id.light);

        changeCameraButton = findViewById(R.id.change);

        viewfinder = findViewById(R.id.zxing_viewfinder_view);

        // if the device has a flashlight in its camera,
        // then show the switch flashlight button...
        if (hasFlash()) {
            flashlightText.setVisibility(View.VISIBLE);
        }

        // if the device does not have a front camera,
        // then remove the switch camera button...
        if (!hasFrontCamera()) {
            // Without a front camera the switch button is removed from the layout, so changeCamera
            // can only be reached on devices that report FEATURE_CAMERA_FRONT.
            changeCameraButton.setVisibility(View.GONE);
        }

        //根据activity生命周期初始化化CaptureManager
        scannerHelper = new CaptureManager(this, barcodeView);
        //初始化CaptureManager
        scannerHelper.initializeFromIntent(getIntent(), savedInstanceState);
        //开启扫描
        scannerHelper.decode();
        changeMaskColor(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        scannerHelper.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first; the activity's default handling runs only if the
        // barcode view did not consume it.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded after super so the scanner pauses with the activity; onResume mirrors this to
        // resume it.
        scannerHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerHelper.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets CaptureManager add its own state to the bundle, which initializeFromIntent receives
        // again in onCreate.
        scannerHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onTorchOff() {
        // Both torch callbacks only rewrite the label; switchFlashlight depends on this text to
        // know the current state.
        flashlightText.setText("开启闪光灯");
    }

    @Override
    public void onTorchOn() {
        flashlightText.setText("关闭闪光灯");
    }

}
