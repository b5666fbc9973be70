/*
 * Called by the built-in printer service when it connects or disconnects. On connect it stores the
 * service in MainActivity and wraps it in a BuiltinPrinter. It then shows a toast, changes the
 * open button's text, and saves printing as enabled in the config.
 */
package com.torvotec.quicktouch.myapplication;

import android.util.Log;

import com.torvotec.quicktouch.myapplication.util.ToastUtil;
import com.torvotec.quicktouch.myapplication.printer.BuiltinPrinter;
import com.sunmi.peripheral.printer.InnerPrinterCallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;

/**
 * sunmi打印机连接器
 */
class PrinterServiceCallback extends InnerPrinterCallback {
    final MainActivity mainActivity;

    PrinterServiceCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    protected void onConnected(SunmiPrinterService printer) {
        mainActivity.sunmiPrinter = printer;
        mainActivity.builtinPrinter = new BuiltinPrinter(mainActivity, mainActivity.sunmiPrinter);
        ToastUtil.show(mainActivity, "内置打印已开启");
        mainActivity.open.setText("关闭内置打印");
        mainActivity.config.setOpenPrint(true);
        mainActivity.saveConfig();
    }

    @Override
    protected void onDisconnected() {
        // Only logs here; sunmiPrinter and builtinPrinter keep their references to the old
        // service.
        Log.e("sunmi", "打印服务断开");
    }
}
