/*
 * Reacts to USB broadcasts for MainActivity. On a device attach it shows a toast, connects the
 * card reader, and requests permission for the device if it does not already have it. On the
 * permission answer it opens the card reader and passes the device to the external printer. On a
 * detach it only shows a toast.
 */
package com.torvotec.quicktouch.myapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.torvotec.quicktouch.myapplication.util.ToastUtil;

class UsbPermissionReceiver extends BroadcastReceiver {

    final MainActivity mainActivity;

    UsbPermissionReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // device can be null in any branch, so the printer steps below check it before use.
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        if (mainActivity.USB_PERMISSION_ACTION.equals(action)) {
            // Errors from opening the reader or connecting the printer are shown as a toast
            // instead of being thrown.
            try {
                boolean hasPermission = intent.getBooleanExtra(
                        UsbManager.EXTRA_PERMISSION_GRANTED, false);
                if (hasPermission) {
                    // The reader is opened on mainActivity.usbDevice, not on the device carried in
                    // this intent. A result of zero or more means the connection worked.
                    int res = mainActivity.cardReader.OpenReader(mainActivity.usbDevice);
                    if (res >= 0)
                        ToastUtil.show(mainActivity, "读卡器连接成功");
                    else
                        ToastUtil.show(mainActivity, "读写器连接失败");
                    if(device!=null){
                        mainActivity.externalPrinter.connect(device);
                    }
                } else {
                    ToastUtil.show(mainActivity, "操作被拒绝");
                }

            } catch (Exception e) {
                ToastUtil.show(mainActivity, e.getMessage());
            }
        } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            // 拔出USB配件
            ToastUtil.show(mainActivity.getApplicationContext(), "有设备拔出");
        } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
            /*----------读卡器绑定----------*/
            ToastUtil.show(mainActivity.getApplicationContext(), "有设备插入");
            mainActivity.connectCardReader();
            /*----------打印机绑定代码----------*/
            if (device != null) {
                if(!mainActivity.usbManager.hasPermission(device)){
                    // The answer comes back through usbPermissionIntent. No request is made for a
                    // device that already has permission.
                    mainActivity.usbManager.requestPermission(device, mainActivity.usbPermissionIntent);
                }
            }
        }
    }
}
