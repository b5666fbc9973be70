/*
 * Forwards a tap on the bound login button to loginActivity.login(), using Butter Knife's
 * DebouncingOnClickListener so rapid repeat taps do not start several logins.
 */
package com.torvotec.quicktouch.myapplication;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {
    final LoginActivity_ViewBinding binding;
    final LoginActivity loginActivity;

    LoginClickListener(LoginActivity_ViewBinding binding, LoginActivity loginActivity) {
        this.binding = binding;
        this.loginActivity = loginActivity;
    }

    @Override
    public void doClick(View view) {
        loginActivity.login();
    }
}
