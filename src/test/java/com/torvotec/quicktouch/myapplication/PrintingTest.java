package com.torvotec.quicktouch.myapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.torvotec.quicktouch.myapplication.external.ReceiptPrinter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PrintingTest extends AppTestBase {
    static final long ADD_DATE = 1765500000000L;
    static final String ORDER = "{\"SerialNumber\":202612120123,\"AddDate\":\"/Date(" + ADD_DATE + ")/\",\"PayType\":4,"
            + "\"Total\":1234.5,\"UnPrintOrder\":[{\"DetailName\":\"宫保鸡丁\",\"Amount\":2,\"Price\":18},"
            + "{\"DetailName\":\"米饭\",\"Amount\":1,\"Price\":2}]}";
    static final String TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ADD_DATE));

    private static String repeat(String s, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(s);
        }
        return sb.toString();
    }

    private static String sp(int n) {
        return repeat(" ", n);
    }

    /** A Sunmi device of the given model with the built-in printer switched on or off. */
    private MainActivity sunmi(String model, String config) {
        ShadowBuild.setManufacturer("SUNMI");
        ShadowBuild.setModel(model);
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("json", config).commit();
        return launchMain();
    }

    /** What the page's print call put on the built-in printer's paper. */
    private static String print(MainActivity main, String json) throws Exception {
        page(main).javaMethod(json);
        TaskExecutor.getInstance().getExecutor().submit(() -> { }).get();
        idle();
        return main.sunmiPrinter.paper.toString();
    }

    @Test
    public void twoCopiesPrintTheCustomerThenTheKitchenTicketOn80mmPaper() throws Exception {
        MainActivity main = sunmi("T2", "{\"openPrint\":true,\"printOne\":0}");
        String d = repeat("-", 36) + "\n";
        String c = repeat("-", 30) + "\n";
        assertEquals("美味餐厅\n客户联\n\n" + d + "流水编号：0123\n" + d + "订单时间：" + TIME + "\n支付方式：微信支付\n" + d
                + "菜品" + sp(20) + "数量" + sp(4) + "金额\n" + d
                + "宫保鸡丁" + sp(17) + "2" + sp(5) + "36.00\n"
                + "米饭" + sp(21) + "1" + sp(6) + "2.00\n" + d
                + "订单总额：1,234.50  \n实际支付：1,234.50  \n" + d + "欢迎再次光临\n美食通服务热线：4000000000\n\n\n\n[cut]\n"
                + "厨房联\n\n" + c + "流水编号：0123\n订单时间：" + TIME + "\n" + c
                + "菜品" + sp(22) + "数量\n" + c
                + "宫保鸡丁" + sp(21) + "2\n"
                + "米饭" + sp(25) + "1\n\n\n\n[cut]\n", print(main, ORDER));
    }

    @Test
    public void oneCopyPrintsTheCustomerTicketAloneOn58mmPaper() throws Exception {
        MainActivity main = sunmi("V2", "{\"openPrint\":true,\"printOne\":1}");
        String paper = print(main, ORDER);
        String d = repeat("-", 30) + "\n";
        assertTrue(paper, paper.startsWith("美味餐厅\n客户联\n\n" + d));
        assertTrue(paper, paper.contains("菜品" + sp(16) + "数量" + sp(2) + "金额\n"));
        assertTrue(paper, paper.contains("宫保鸡丁" + sp(13) + "2" + sp(3) + "36.00\n"));
        assertFalse(paper.contains("厨房联"));
        assertFalse(paper.contains("[cut]"));
    }

    @Test
    public void longNamesWrapAndPayTypesAreNamed() throws Exception {
        MainActivity main = sunmi("T2", "{\"openPrint\":true,\"printOne\":1}");
        String paper = print(main, ORDER.replace("宫保鸡丁", "一二三四五六七八九十甲乙丙").replace("\"PayType\":4", "\"PayType\":7"));
        assertTrue(paper, paper.contains("一二三四五六七八九十甲乙\n丙" + sp(23) + "2" + sp(5) + "36.00\n"));
        assertTrue(paper.contains("支付方式：现金支付\n"));
        assertTrue(print(main, ORDER.replace("\"PayType\":4", "\"PayType\":6")).contains("支付方式：支付宝支付\n"));
        assertTrue(print(main, ORDER.replace("\"PayType\":4", "\"PayType\":1")).contains("支付方式：被扫支付\n"));
    }

    @Test
    public void printingErrorsReachTheScreen() throws Exception {
        MainActivity main = sunmi("T2", "{\"openPrint\":true,\"printOne\":0}");
        assertEquals("", print(main, "{not json"));
        print(main, ORDER.replace("202612120123", "12"));
        assertTrue(toast(), toast().startsWith("java.lang.StringIndexOutOfBoundsException"));
        assertTrue(print(main, ORDER).contains("厨房联"));
    }

    @Test
    public void anUnboundPrinterIsReported() {
        MainActivity main = sunmi("T2", "{\"openPrint\":false}");
        main.config.setOpenPrint(true);
        page(main).javaMethod(ORDER);
        assertEquals("内置打印程序出错", toast());
    }

    @Test
    public void theSwitchBindsAndUnbindsThePrinterService() {
        MainActivity main = sunmi("T2", "{\"openPrint\":false}");
        assertEquals("开启内置打印", main.open.getText().toString());
        click(main.open);
        assertEquals("确定开启设备内置打印服务?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        assertEquals("内置打印已开启", toast());
        assertEquals("关闭内置打印", main.open.getText().toString());
        assertTrue(savedConfig().contains("\"openPrint\":true"));

        click(main.open);
        confirm();
        assertEquals("内置打印已关闭", toast());
        assertEquals("开启内置打印", main.open.getText().toString());
        assertNull(main.builtinPrinter);
        assertTrue(savedConfig().contains("\"openPrint\":false"));
    }

    private String savedConfig() {
        return app.getSharedPreferences("config", Context.MODE_PRIVATE).getString("json", "");
    }

    private static String sent(UsbDeviceConnection connection) throws Exception {
        InputStream out = shadowOf(connection).getOutgoingDataStream();
        byte[] bytes = new byte[out.available()];
        out.read(bytes);
        return new String(bytes, Charset.forName("GBK"));
    }

    @Test
    public void otherDevicesPrintOnTheUsbReceiptPrinter() throws Exception {
        UsbDevice printer = usbDevice("printer", UsbConstants.USB_CLASS_PRINTER);
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(printer, false);
        MainActivity main = launchMain();
        shadowOf(usb).addOrUpdateUsbDevice(printer, true);
        app.sendBroadcast(new Intent("com.usb.printer.USB_PERMISSION").putExtra(UsbManager.EXTRA_DEVICE, printer)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        idle();

        page(main).javaMethod(ORDER);
        String ticket = sent(ReflectionHelpers.getField(ReceiptPrinter.getInstance(), "connection"));
        assertTrue(ticket, ticket.startsWith("\u001b@美味餐厅\n客户联\n"));
        assertTrue(ticket.contains("流水编号：202612120123\n订单时间：" + TIME + "\n支付方式：微信支付\n"));
        assertTrue(ticket.contains("宫保鸡丁" + sp(10) + "2" + sp(5) + "36.00\n"));
        assertTrue(ticket.endsWith("订单总额：1,234.50\n\n\n\n\u001dVB\u0000"));
    }

    @Test
    public void withoutAPrinterNothingIsSent() {
        MainActivity main = launchMain();
        page(main).javaMethod(ORDER);
        assertNull(ReflectionHelpers.getField(ReceiptPrinter.getInstance(), "connection"));
    }
}
