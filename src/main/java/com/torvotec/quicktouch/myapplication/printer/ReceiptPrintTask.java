package com.torvotec.quicktouch.myapplication.printer;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.torvotec.quicktouch.myapplication.bean.Order;
import com.torvotec.quicktouch.myapplication.util.ActivityUtil;

/** 内置打印任务 */
class ReceiptPrintTask implements Runnable {
    final BuiltinPrinter printer;
    final String json;

    ReceiptPrintTask(BuiltinPrinter printer, String json) {
        this.printer = printer;
        this.json = json;
    }

    @Override
    public void run() {
        Log.i("123","开始打印============");
        Order order=JSON.parseObject(json,Order.class);
        String d = "";
        String c = "";
        // Mode 1 uses a 36-dash rule for the customer part and a 30-dash rule for the kitchen
        // part, so their columns differ.
        int customerSize = 30, kitchenSize = 30;
        if (ActivityUtil.getPrintMode() == 1) {
            d = "------------------------------------\n";
            c="------------------------------\n";
            customerSize = 30;
            kitchenSize = 35;
        } else if (ActivityUtil.getPrintMode() == 2) {
            d = "------------------------------\n";
            c="------------------------------\n";
            customerSize = 24;
            kitchenSize = 24;
        } else {
            d = "";
            c="";
            customerSize = 30;
            kitchenSize = 30;
        }
        Log.i("width","宽度-"+c.length());

        // Mode 1 gives 6 customer and 5 kitchen columns; without a rule both are 0.
        int customerColumns = (d.length()-1) / 6;
        int kitchenColumns = (c.length()-1) / 6;
        try {
            if (ActivityUtil.getPrintMode() == 2 || printer.sunmiPrinter.updatePrinterState() == 1) {
                // The customer ticket comes before the kitchen ticket; a failure in the first
                // skips the second.
                printer.printCustomerTicket(order, printer.width, customerSize, d, d, customerColumns);
                printer.printKitchenTicket(order, printer.width, kitchenSize, c,c, kitchenColumns);
            }
        } catch (Exception e) {
            e.printStackTrace();
            printer.activity.runOnUiThread(new ErrorToastTask(this, e));
        }
    }
}
