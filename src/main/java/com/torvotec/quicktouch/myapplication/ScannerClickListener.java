/*
 * Shares one debounced click handler between scanner buttons. A click on R.id.change switches the
 * camera; a click on any other bound view switches the flashlight. Only these two buttons should
 * be given this listener.
 */
package com.torvotec.quicktouch.myapplication;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScannerClickListener extends DebouncingOnClickListener {
    final CustomScannerActivity_ViewBinding binding;
    final CustomScannerActivity scannerActivity;

    ScannerClickListener(CustomScannerActivity_ViewBinding binding, CustomScannerActivity scannerActivity) {
        this.binding = binding;
        this.scannerActivity = scannerActivity;
    }

    @Override
    public void doClick(View view) {
        if (view.getId() == R.id.change) {
            scannerActivity.changeCamera();
        } else {
            scannerActivity.switchFlashlight();
        }
    }
}
