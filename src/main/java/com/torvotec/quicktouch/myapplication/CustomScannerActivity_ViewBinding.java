/*
 * Binds CustomScannerActivity's two buttons. The constructor looks up R.id.light and R.id.change,
 * keeps each view and gives each one a ScannerClickListener for the activity. unbind detaches both
 * listeners and may run only once.
 */
package com.torvotec.quicktouch.myapplication;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomScannerActivity_ViewBinding implements Unbinder {
    private CustomScannerActivity target;
    private View lightView;
    private View changeView;

    public CustomScannerActivity_ViewBinding(CustomScannerActivity customScannerActivity, View view) {
        this.target = customScannerActivity;
        // findRequiredView fails with the quoted description when the id is missing, so a layout
        // without these ids cannot be bound.
        View view1 = Utils.findRequiredView(view, R.id.light, "method 'switchFlashlight'");
        this.lightView = view1;
        view1.setOnClickListener(new ScannerClickListener(this, customScannerActivity));
        View view2 = Utils.findRequiredView(view, R.id.change, "method 'changeCamera'");
        this.changeView = view2;
        view2.setOnClickListener(new ScannerClickListener(this, customScannerActivity));
    }

    @Override
    public void unbind() {
        // target serves as the bound flag: a second unbind finds it null and throws instead of
        // touching views that were already cleared.
        if (this.target != null) {
            this.target = null;
            this.lightView.setOnClickListener(null);
            this.lightView = null;
            this.changeView.setOnClickListener(null);
            this.changeView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
