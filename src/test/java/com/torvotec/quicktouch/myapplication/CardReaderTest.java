/*
 * Exercises card-reader handling through the running app. USB devices are registered on the shadow
 * UsbManager with or without permission, and permission, attach and detach broadcasts are sent.
 * The page's getUnique call is also driven. Results are checked through toasts and the last URL
 * the web view loaded. readerRules calls AndroidUSB directly to fix rf_card results and error
 * texts.
 */
package com.torvotec.quicktouch.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.fendaVel.AndroidUSB;
import com.fendaVel.Reader;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CardReaderTest extends AppTestBase {
    /**
     * The vendor-specific class makes ReceiptPrinter.printerInterface return null, so AndroidUSB
     * accepts this device as the reader.
     */
    private final UsbDevice reader = usbDevice("reader", UsbConstants.USB_CLASS_VENDOR_SPEC);

    private UsbManager usb() {
        return (UsbManager) app.getSystemService(Context.USB_SERVICE);
    }

    private void usbBroadcast(String action, boolean granted) {
        // Every broadcast carries this reader as EXTRA_DEVICE plus the given grant flag. idle lets
        // receivers run before the assertions.
        app.sendBroadcast(new Intent(action).putExtra(UsbManager.EXTRA_DEVICE, reader)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted));
        idle();
    }

    @After
    public void takeTheCardAway() {
        // The card on the reader is given through this property, so clearing it keeps one test's
        // card out of the next.
        System.clearProperty("hc_icrf.card");
    }

    @Test
    public void aPermittedReaderOpensAtStart() {
        shadowOf(usb()).addOrUpdateUsbDevice(reader, true);
        launchMain();
        idle();
        assertTrue(ShadowToast.showedToast("读卡器连接成功"));
    }

    @Test
    public void withoutAReaderTheStartSaysSo() {
        launchMain();
        assertTrue(ShadowToast.showedToast("未找到读卡器."));
    }

    @Test
    public void aReaderOpensOnceItsPermissionIsGranted() {
        shadowOf(usb()).addOrUpdateUsbDevice(reader, false);
        launchMain();
        idle();
        assertFalse(ShadowToast.showedToast("读卡器连接成功"));
        // Uses the same action as ReceiptPrinter's permission request. A denial must produce only
        // the refusal toast.
        usbBroadcast("com.usb.printer.USB_PERMISSION", false);
        assertEquals("操作被拒绝", toast());
        // Permission is granted on the shadow before the granted broadcast, so opening the reader
        // then succeeds.
        shadowOf(usb()).addOrUpdateUsbDevice(reader, true);
        usbBroadcast("com.usb.printer.USB_PERMISSION", true);
        assertEquals("读卡器连接成功", toast());
    }

    @Test
    public void attachingAndDetachingDevicesIsReported() {
        launchMain();
        shadowOf(usb()).addOrUpdateUsbDevice(reader, true);
        usbBroadcast(UsbManager.ACTION_USB_DEVICE_ATTACHED, false);
        assertTrue(ShadowToast.showedToast("有设备插入"));
        assertEquals("读卡器连接成功", toast());
        usbBroadcast(UsbManager.ACTION_USB_DEVICE_DETACHED, false);
        assertEquals("有设备拔出", toast());
    }

    @Test
    public void thePageGetsTheUidOfTheCardOnTheReader() {
        MainActivity main = launchMain();
        // Lowercase hex set here must come back uppercase inside the showNum call.
        System.setProperty("hc_icrf.card", "1a2b3c4d");
        page(main).getUnique();
        assertEquals("javascript:showNum('1A2B3C4D')", lastUrl(main));
    }

    @Test
    public void withoutACardThePageGetsNothing() {
        MainActivity main = launchMain();
        page(main).getUnique();
        assertEquals("javascript:showNum()", lastUrl(main));
        assertEquals("获取失败", toast());
    }

    @Test
    public void readerRules() {
        Reader cardReader = new AndroidUSB(app, usb());
        byte[] uid = {9, 9, 9, 9};
        // With no card, rf_card returns -21 and leaves the buffer as it was.
        assertEquals(-21, cardReader.rf_card((byte) 1, uid));
        assertEquals(9, uid[0]);
        System.setProperty("hc_icrf.card", "00FF10A0");
        // With "00FF10A0" it reports 4 bytes; bytes 1 and 2 as hex give "FF10".
        assertEquals(4, cardReader.rf_card((byte) 1, uid));
        assertEquals("FF10", cardReader.bytesToHexString(uid, 1, 2));
        assertEquals("未检测到卡片.", cardReader.GetErrMessage((short) -21));
        // A code with no message of its own falls back to a generic text.
        assertEquals("未知错误.", cardReader.GetErrMessage((short) -99));
    }
}
