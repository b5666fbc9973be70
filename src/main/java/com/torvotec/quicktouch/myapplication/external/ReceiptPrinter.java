/*
 * Drives an external USB printer through one shared instance. init finds the first attached device
 * exposing a printer-class interface, then either connects at once or asks the user for
 * permission. connect claims that interface and keeps its bulk OUT endpoint. printOrder turns
 * order JSON into GBK text framed by the INIT and CUT bytes and sends it in one transfer. The
 * connection, interface and endpoint fields are shared state that close releases. AndroidUSB also
 * uses printerInterface to skip printers when choosing a card reader.
 */
package com.torvotec.quicktouch.myapplication.external;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.alibaba.fastjson.JSON;
import com.torvotec.quicktouch.myapplication.MyApplication;
import com.torvotec.quicktouch.myapplication.bean.Order;
import com.torvotec.quicktouch.myapplication.printer.BuiltinPrinter;
import com.torvotec.quicktouch.myapplication.util.DateFormatter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * 外置 USB 小票打印机（USB 打印机类设备，ESC/POS 指令，GBK 文字）
 */
public class ReceiptPrinter {
    /**
     * The answer to requestPermission comes back as a broadcast carrying this action, not as a
     * return value.
     */
    private static final String ACTION_USB_PERMISSION = "com.usb.printer.USB_PERMISSION";
    private static final byte[] INIT = {27, 64};
    private static final byte[] CUT = {29, 86, 66, 0};
    /**
     * Separator printed under the header, after the payment line and above the total.
     */
    private static final String LINE = "--------------------------------\n";
    /**
     * Created eagerly; init and getInstance act on this one object, so every caller shares one
     * connection.
     */
    private static final ReceiptPrinter INSTANCE = new ReceiptPrinter();

    private UsbManager usbManager;
    private UsbDeviceConnection connection;
    private UsbInterface printerInterface;
    private UsbEndpoint endpoint;
    /**
     * Used here only for formatAmount; the static displayWidth is called on the class itself.
     */
    private final BuiltinPrinter format = new BuiltinPrinter(null, null);

    public static ReceiptPrinter getInstance() {
        return INSTANCE;
    }

    /**
     * 重新查找已插入的打印机：已授权则连接，否则申请授权
     */
    public static void init(Context context) {
        // Any earlier connection is released first, so a repeated init, for example after
        // replugging, starts with no interface held.
        INSTANCE.close();
        INSTANCE.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Only the first printer-class device is handled. The return below ends the search even
        // when permission still has to be requested.
        for (UsbDevice device : INSTANCE.usbManager.getDeviceList().values()) {
            if (printerInterface(device) != null) {
                if (INSTANCE.usbManager.hasPermission(device)) {
                    INSTANCE.connect(device);
                } else {
                    // Nothing is opened here. With request code 0 and FLAG_UPDATE_CURRENT,
                    // repeated requests reuse one PendingIntent.
                    INSTANCE.usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0,
                            new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_UPDATE_CURRENT));
                }
                return;
            }
        }
    }

    /**
     * 设备的打印机接口（USB 类 7），不是打印机时为 null
     */
    public static UsbInterface printerInterface(UsbDevice device) {
        // Interfaces are scanned in index order. A composite device whose printer interface sits
        // at index 1 still counts as a printer.
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                return device.getInterface(i);
            }
        }
        return null;
    }

    /**
     * 打开打印机并占用它的批量输出端点
     */
    public void connect(UsbDevice device) {
        UsbInterface usbInterface = printerInterface(device);
        if (usbInterface == null) {
            return;
        }
        // Picks the first bulk endpoint that sends host to device; interrupt and IN endpoints are
        // passed over.
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint out = usbInterface.getEndpoint(i);
            if (out.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && out.getDirection() == UsbConstants.USB_DIR_OUT) {
                // The device is opened only once such an endpoint exists. If none is found,
                // nothing is opened and the previous connection stays.
                UsbDeviceConnection opened = usbManager.openDevice(device);
                // force true lets the claim detach a kernel driver holding the interface. The old
                // connection is closed only after the new claim succeeds, so a failed claim keeps
                // the previous printer connected.
                if (opened != null && opened.claimInterface(usbInterface, true)) {
                    close();
                    connection = opened;
                    printerInterface = usbInterface;
                    endpoint = out;
                }
                // Stops after the first bulk OUT endpoint, whether or not the claim succeeded.
                return;
            }
        }
    }

    /**
     * 打印客户联；没有连接打印机时不发送
     */
    public void printOrder(String json) {
        // Without a connection the order is discarded, not kept for later.
        if (connection == null) {
            return;
        }
        Order order = JSON.parseObject(json, Order.class);
        StringBuilder ticket = new StringBuilder();
        // Needs MyApplication.sMyApplication.user to be set, since its name starts the ticket.
        ticket.append(MyApplication.sMyApplication.user.getName()).append("\n客户联\n").append(LINE);
        ticket.append("流水编号：").append(order.getSerialNumber()).append("\n");
        // Stripping the wrapper turns "/Date(123)/" into "123", which is read as milliseconds and
        // formatted in the default time zone.
        ticket.append("订单时间：").append(DateFormatter.format(Long.parseLong(order.getAddDate().replace("/Date(", "").replace(")/", "")), "yyyy-MM-dd HH:mm:ss")).append("\n");
        ticket.append("支付方式：").append(payTypeName(order.getPayType())).append("\n").append(LINE);
        // Each row has the name padded to 18 columns, the quantity padded to 6, then quantity
        // times unit price as text through formatAmount.
        for (Order.UnPrintOrderBean detail : order.getUnPrintOrder()) {
            ticket.append(pad(detail.getDetailName(), 18)).append(pad(String.valueOf(detail.getAmount()), 6))
                    .append(format.formatAmount(detail.getAmount() * detail.getPrice() + "")).append("\n");
        }
        // Blank lines after the total come before the CUT bytes.
        ticket.append(LINE).append("订单总额：").append(format.formatAmount(order.getTotal() + "")).append("\n\n\n\n");
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.write(INIT, 0, INIT.length);
        // GBK encodes each Chinese character as two bytes, matching the two columns pad counts for
        // it.
        byte[] text = ticket.toString().getBytes(Charset.forName("GBK"));
        data.write(text, 0, text.length);
        data.write(CUT, 0, CUT.length);
        byte[] bytes = data.toByteArray();
        // The whole buffer goes out in one bulk transfer, waiting up to 3000 ms.
        connection.bulkTransfer(endpoint, bytes, bytes.length, 3000);
    }

    private static String payTypeName(int payType) {
        // Any code other than 7, 4 or 6 gets the last label.
        switch (payType) {
            case 7:
                return "现金支付";
            case 4:
                return "微信支付";
            case 6:
                return "支付宝支付";
            default:
                return "被扫支付";
        }
    }

    /**
     * 按显示宽度（中文占两格）补齐空格
     */
    private static String pad(String text, int width) {
        StringBuilder sb = new StringBuilder(text);
        // Counting starts at the current width: if displayWidth gives 4, width 18 appends 14
        // spaces. Text already wider is returned unchanged, not cut.
        for (int i = BuiltinPrinter.displayWidth(text); i < width; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }

    public void close() {
        // Does nothing when not connected, so init can call it before any connection exists.
        if (connection != null) {
            connection.releaseInterface(printerInterface);
            connection.close();
            connection = null;
        }
    }
}
