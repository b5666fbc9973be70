/*
 * Job that printBothTickets hands to the executor. It parses the order JSON, picks dividers and
 * text sizes for the customer and kitchen tickets from the print mode, then prints the customer
 * ticket followed by the kitchen ticket. Printing happens only in mode 2 or when
 * updatePrinterState returns 1; otherwise nothing prints and nothing is reported. An exception
 * from either ticket stops the sequence and is shown as a toast through ErrorToastTask.
 */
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
        String customerDivider = "";
        String kitchenDivider = "";
        int customerSize = 30, kitchenSize = 30;
        if (ActivityUtil.getPrintMode() == 1) {
            customerDivider = "------------------------------------\n";
            kitchenDivider="------------------------------\n";
            customerSize = 30;
            kitchenSize = 35;
        } else if (ActivityUtil.getPrintMode() == 2) {
            customerDivider = "------------------------------\n";
            kitchenDivider="------------------------------\n";
            customerSize = 24;
            kitchenSize = 24;
        } else {
            customerDivider = "";
            kitchenDivider="";
            customerSize = 30;
            kitchenSize = 30;
        }
        Log.i("width","宽度-"+kitchenDivider.length());

        // Mode 1 gives 36 dashes, so 6 customer columns, and 30 dashes, so 5 kitchen columns; mode
        // 2 gives 5 for both; the empty dividers give 0.
        int customerColumns = (customerDivider.length()-1) / 6;
        int kitchenColumns = (kitchenDivider.length()-1) / 6;
        try {
            if (ActivityUtil.getPrintMode() == 2 || printer.sunmiPrinter.updatePrinterState() == 1) {
                // The customer ticket goes first, so an exception there also skips the kitchen
                // ticket.
                printer.printCustomerTicket(order, printer.titleSize, customerSize, customerDivider, customerDivider, customerColumns);
                printer.printKitchenTicket(order, printer.titleSize, kitchenSize, kitchenDivider,kitchenDivider, kitchenColumns);
            }
        } catch (Exception e) {
            e.printStackTrace();
            printer.activity.runOnUiThread(new ErrorToastTask(this, e));
        }
    }
}
