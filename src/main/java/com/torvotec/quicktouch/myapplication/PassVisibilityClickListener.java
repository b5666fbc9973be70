/*
 * Forwards a tap on the bound view to loginActivity.setPassDis(), using Butter Knife's
 * DebouncingOnClickListener, which ignores rapid repeat clicks on bound views.
 */
package com.torvotec.quicktouch.myapplication;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PassVisibilityClickListener extends DebouncingOnClickListener {
    final LoginActivity_ViewBinding binding;
    final LoginActivity loginActivity;

    PassVisibilityClickListener(LoginActivity_ViewBinding binding, LoginActivity loginActivity) {
        this.binding = binding;
        this.loginActivity = loginActivity;
    }

    @Override
    public void doClick(View view) {
        loginActivity.setPassDis();
    }
}
