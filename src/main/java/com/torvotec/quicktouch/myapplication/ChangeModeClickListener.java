package com.torvotec.quicktouch.myapplication;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChangeModeClickListener extends DebouncingOnClickListener {
    final MainActivity activity;
    final MainActivity_ViewBinding binding;

    ChangeModeClickListener(MainActivity_ViewBinding mainActivity_ViewBinding, MainActivity mainActivity) {
        this.binding = mainActivity_ViewBinding;
        this.activity = mainActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.changeMode();
    }
}
