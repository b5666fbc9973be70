/*
 * Fills the login form's phone and password fields from a saved account when a row of the account
 * popup list is tapped, then closes that popup.
 */
package com.torvotec.quicktouch.myapplication;

import android.view.View;
import android.widget.AdapterView;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final LoginActivity loginActivity;

    AccountItemClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes loginActivity.accounts directly, so the list's rows must be in the same
        // order as that list.
        loginActivity.phone.setText(loginActivity.accounts.get(position).getTel());
        loginActivity.pass.setText(loginActivity.accounts.get(position).getPass());
        loginActivity.pop.dismiss();
    }
}
