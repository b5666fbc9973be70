/*
 * Runnable that ReceiptPrintTask posts to the UI thread on failure; it shows the exception text as
 * a toast on the printer's activity.
 */
package com.torvotec.quicktouch.myapplication.printer;

import com.torvotec.quicktouch.myapplication.util.ToastUtil;

/** 错误吐司任务 */
class ErrorToastTask implements Runnable {
    final ReceiptPrintTask task;
    final Exception error;

    ErrorToastTask(ReceiptPrintTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() { ToastUtil.show(task.printer.activity, error.toString()); }
}
