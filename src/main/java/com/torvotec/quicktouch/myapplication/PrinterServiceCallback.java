package com.torvotec.quicktouch.myapplication;

import android.util.Log;

import com.torvotec.quicktouch.myapplication.util.ToastUtil;
import com.torvotec.quicktouch.myapplication.printer.BuiltinPrinter;
import com.sunmi.peripheral.printer.b_2;
import com.sunmi.peripheral.printer.f;

/**
 * sunmi打印机连接器
 */
class PrinterServiceCallback extends b_2 {
    final MainActivity mainActivity;

    PrinterServiceCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    protected void a(f printer) {
        mainActivity.sunmiPrinter = printer;
        mainActivity.builtinPrinter = new BuiltinPrinter(mainActivity, mainActivity.sunmiPrinter);
        ToastUtil.show(mainActivity, "内置打印已开启");
        mainActivity.open.setText("关闭内置打印");
        mainActivity.config.setOpenPrint(true);
        mainActivity.saveConfig();
    }

    @Override
    protected void a() {
        Log.e("sunmi", "打印服务断开");
    }
}
