/*
 * Job that printCustomerOnly hands to the executor. It parses the order JSON with fastjson, picks
 * a text size and divider from the print mode, and prints only the customer ticket. Exceptions
 * from printing are reported on the UI thread through ErrorLogTask.
 */
package com.torvotec.quicktouch.myapplication.printer;

import com.alibaba.fastjson.JSON;
import com.torvotec.quicktouch.myapplication.bean.Order;
import com.torvotec.quicktouch.myapplication.util.ActivityUtil;

/** 客户联打印任务 */
class KitchenPrintTask implements Runnable{
    final BuiltinPrinter printer;
    final String json;

    KitchenPrintTask(BuiltinPrinter printer, String json) {
        this.printer = printer;
        this.json = json;
    }

    @Override
    public void run() {
        Order order = JSON.parseObject(json,Order.class);


        int textSize = 30;
        String divider;
        if (ActivityUtil.getPrintMode() == 1) {
            divider = "------------------------------------\n";
            textSize = 30;
        } else if (ActivityUtil.getPrintMode() == 2) {
            divider = "------------------------------\n";
            textSize = 24;
        } else {
            divider = "";
            textSize = 30;
        }
        // One sixth of the dash count: mode 1 gives (37 - 1) / 6 = 6, mode 2 gives (31 - 1) / 6 =
        // 5, and the empty divider gives (0 - 1) / 6, which truncates to 0.
        int columnWidth = (divider.length()-1) / 6;

        try {
            // Prints only in mode 2 or when the printer state is 1 (ready); otherwise nothing happens
            // and no error is shown.
            if (ActivityUtil.getPrintMode() == 2 || printer.sunmiPrinter.updatePrinterState() == 1) {
                // The same divider serves as both section and table separator.
                printer.printCustomerTicket(order, printer.titleSize, textSize, divider, divider, columnWidth);
            }
        } catch (Exception e) {
            e.printStackTrace();
            printer.activity.runOnUiThread(new ErrorLogTask(this, e));
        }
    }
}
