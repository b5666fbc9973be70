/*
 * Forwards a tap on the bound view to loginActivity.clearPhone(), using Butter Knife's
 * DebouncingOnClickListener, which ignores rapid repeat clicks on bound views.
 */
package com.torvotec.quicktouch.myapplication;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClearPhoneClickListener extends DebouncingOnClickListener {
    final LoginActivity_ViewBinding binding;
    final LoginActivity loginActivity;

    ClearPhoneClickListener(LoginActivity_ViewBinding binding, LoginActivity loginActivity) {
        this.binding = binding;
        this.loginActivity = loginActivity;
    }

    @Override
    public void doClick(View view) {
        loginActivity.clearPhone();
    }
}
