/*
 * Debounced click handler, built on ButterKnife's DebouncingOnClickListener, that calls
 * MainActivity.refresh on each accepted click; doClick uses only the activity, not the stored
 * binding.
 */
package com.torvotec.quicktouch.myapplication;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RefreshClickListener extends DebouncingOnClickListener {
    final MainActivity activity;
    final MainActivity_ViewBinding binding;

    RefreshClickListener(MainActivity_ViewBinding binding, MainActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.refresh();
    }
}
