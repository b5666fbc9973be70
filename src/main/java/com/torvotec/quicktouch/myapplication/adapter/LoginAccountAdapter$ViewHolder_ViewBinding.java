/*
 * Binds the phone and delete fields of LoginAccountAdapter.ViewHolder to the views with those ids
 * under the source view, and clears both fields on unbind.
 */
package com.torvotec.quicktouch.myapplication.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvotec.quicktouch.myapplication.R;

public class LoginAccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LoginAccountAdapter.ViewHolder target;

  public LoginAccountAdapter$ViewHolder_ViewBinding(LoginAccountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginAccountAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so a second unbind call reaches the throw above.
    this.target = null;

    target.phone = null;
    target.delete = null;
  }
}
