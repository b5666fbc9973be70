/*
 * Runnable that KitchenPrintTask posts to the UI thread when printing fails; it logs the exception
 * text and shows it as a toast on the printer's activity.
 */
package com.torvotec.quicktouch.myapplication.printer;

import android.util.Log;

import com.torvotec.quicktouch.myapplication.util.ToastUtil;

/** 错误日志任务 */
class ErrorLogTask implements Runnable {
    final KitchenPrintTask task;
    final Exception error;

    ErrorLogTask(KitchenPrintTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        Log.e("bug",error.toString());
        ToastUtil.show(task.printer.activity, error.toString()); }
}
