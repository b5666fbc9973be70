/*
 * Connects LoginActivity's fields and click handlers to its layout. The constructor looks up each
 * required view, casts it to the field's type and assigns it, and for the four clickable views
 * also keeps the view and attaches a debounced listener that calls back into the activity. unbind
 * reverses all of this, clearing every field and listener, and may run only once.
 */
package com.torvotec.quicktouch.myapplication;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    /**
     * These four view references exist only so unbind can detach the listeners attached in the
     * constructor.
     */
    private View downView;
    private View imgClearView;
    private View ivSeeView;
    private View loginView;

    public LoginActivity_ViewBinding(final LoginActivity loginActivity, View view) {
        this.target = loginActivity;
        // findRequiredViewAsType fails with the quoted description if the id is missing or the
        // view is not of the requested class.
        loginActivity.phone = Utils.findRequiredViewAsType(view, R.id.phone, "field 'phone'", EditText.class);
        loginActivity.pass = Utils.findRequiredViewAsType(view, R.id.pass, "field 'pass'", EditText.class);
        // A view that carries both a field and a click handler is looked up once and then cast
        // with castView, so the field and the listener use the same instance.
        View view1 = Utils.findRequiredView(view, R.id.login, "field 'login' and method 'login'");
        loginActivity.login = Utils.castView(view1, R.id.login, "field 'login'", Button.class);
        this.loginView = view1;
        view1.setOnClickListener(new LoginClickListener(this, loginActivity));
        loginActivity.forgetPass = Utils.findRequiredViewAsType(view, R.id.forgetPass, "field 'forgetPass'", TextView.class);
        View view2 = Utils.findRequiredView(view, R.id.iv_see, "field 'ivSee' and method 'setPassDis'");
        loginActivity.ivSee = Utils.castView(view2, R.id.iv_see, "field 'ivSee'", ImageView.class);
        this.ivSeeView = view2;
        view2.setOnClickListener(new PassVisibilityClickListener(this, loginActivity));
        View view3 = Utils.findRequiredView(view, R.id.img_clear, "field 'imgClear' and method 'clearPhone'");
        loginActivity.imgClear = Utils.castView(view3, R.id.img_clear, "field 'imgClear'", ImageView.class);
        this.imgClearView = view3;
        view3.setOnClickListener(new ClearPhoneClickListener(this, loginActivity));
        View view4 = Utils.findRequiredView(view, R.id.down, "field 'down' and method 'showPop'");
        loginActivity.down = Utils.castView(view4, R.id.down, "field 'down'", ImageView.class);
        this.downView = view4;
        view4.setOnClickListener(new ShowPopClickListener(this, loginActivity));
        loginActivity.linelayout = Utils.findRequiredViewAsType(view, R.id.linelayout, "field 'linelayout'", LinearLayout.class);
        loginActivity.checkBoxPassword = Utils.findRequiredViewAsType(view, R.id.checkBox_password, "field 'checkBoxPassword'", CheckBox.class);
        loginActivity.checkBoxLogin = Utils.findRequiredViewAsType(view, R.id.checkBox_login, "field 'checkBoxLogin'", CheckBox.class);
        loginActivity.phonell = Utils.findRequiredViewAsType(view, R.id.phonell, "field 'phonell'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LoginActivity loginActivity = this.target;
        // target serves as the bound flag: it is nulled first, so a second call finds it null and
        // reaches the IllegalStateException below.
        if (loginActivity != null) {
            this.target = null;
            loginActivity.phone = null;
            loginActivity.pass = null;
            loginActivity.login = null;
            loginActivity.forgetPass = null;
            loginActivity.ivSee = null;
            loginActivity.imgClear = null;
            loginActivity.down = null;
            loginActivity.linelayout = null;
            loginActivity.checkBoxPassword = null;
            loginActivity.checkBoxLogin = null;
            loginActivity.phonell = null;
            // Detaching the listeners removes their references to the activity, so these views
            // stop sending clicks into it after unbinding.
            this.loginView.setOnClickListener(null);
            this.loginView = null;
            this.ivSeeView.setOnClickListener(null);
            this.ivSeeView = null;
            this.imgClearView.setOnClickListener(null);
            this.imgClearView = null;
            this.downView.setOnClickListener(null);
            this.downView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
