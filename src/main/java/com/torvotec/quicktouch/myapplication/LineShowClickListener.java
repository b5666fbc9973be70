/*
 * Debounced click handler, built on ButterKnife's DebouncingOnClickListener, that calls
 * MainActivity.lineShow on each accepted click; it stores the binding too, but doClick reads only
 * the activity.
 */
package com.torvotec.quicktouch.myapplication;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LineShowClickListener extends DebouncingOnClickListener {
    final MainActivity activity;
    final MainActivity_ViewBinding binding;

    LineShowClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.lineShow();
    }
}
