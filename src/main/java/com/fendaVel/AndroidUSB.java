/*
 * Card reader reached over USB host. It treats the first attached device without a printer-class
 * interface as the reader. It then opens that device and keeps the connection, reporting status
 * codes inherited from Reader.
 */
package com.fendaVel;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.torvotec.quicktouch.myapplication.external.ReceiptPrinter;

/**
 * 通过 USB Host 连接的读卡器
 */
public class AndroidUSB extends Reader {
	private final UsbManager usbManager;
	private UsbDeviceConnection connection;

	public AndroidUSB(Context context, UsbManager usbManager) {
		super(context);
		this.usbManager = usbManager;
	}

	/**
	 * 已插入的、不是打印机的 USB 设备
	 */
	@Override
	public UsbDevice GetUsbReader() {
		// Returns the first non-printer in the map's iteration order, or null when no device is
		// attached or every device is a printer.
		for (UsbDevice device : usbManager.getDeviceList().values()) {
			if (ReceiptPrinter.printerInterface(device) == null) {
				return device;
			}
		}
		return null;
	}

	@Override
	public short OpenReader(UsbDevice mDevice) {
		if (mDevice == null) {
			return HC_ERROR_NODEVICE;
		}
		connection = usbManager.openDevice(mDevice);
		// A null connection from openDevice, for example without permission, maps to
		// HC_ERROR_INIT. Success is 0.
		return connection == null ? HC_ERROR_INIT : 0;
	}
}
