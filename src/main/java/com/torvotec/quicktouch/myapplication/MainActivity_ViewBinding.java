/*
 * Binds MainActivity's layout views to its fields, attaches their click listeners, and reverses
 * both in unbind. The constructor looks up each view in source by id. The Utils lookups fail with
 * an error naming the field if a view is missing or of the wrong type, so the layout must contain
 * every id used here. Each clickable view is also kept in a private field so unbind can detach its
 * listener. unbind may be called only once.
 */
package com.torvotec.quicktouch.myapplication;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvotec.quicktouch.myapplication.utils.X5WebView;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as the sign that the bindings
     * were already cleared.
     */
    private MainActivity target;

    /**
     * These fields exist so unbind can remove each clickable view's listener. The target's fields
     * hold the same views cast to TextView.
     */
    private View qiehuanView;
    private View logoutView;
    private View openView;
    private View outView;
    private View lineShowView;
    private View refreshView;
    private View printView;
    private View openWxView;
    private View screenView;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.webviewOnclick = Utils.findRequiredViewAsType(source, R.id.webview_onclick, "field 'webviewOnclick'", LinearLayout.class);
        target.webviewError = Utils.findRequiredViewAsType(source, R.id.webview_error, "field 'webviewError'", LinearLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", X5WebView.class);
        View view;
        // The description string is used in the lookup error if the id is missing. It names both
        // the field and the click handler that this view is paired with.
        view = Utils.findRequiredView(source, R.id.qiehuan, "field 'qiehuan' and method 'changeMode'");
        target.qiehuan = Utils.castView(view, R.id.qiehuan, "field 'qiehuan'", TextView.class);
        qiehuanView = view;
        // Each listener gets this binding and the target activity. The description string above
        // names the handler it is paired with.
        view.setOnClickListener(new ChangeModeClickListener(this, target));
        target.suofang = Utils.findRequiredViewAsType(source, R.id.suofang, "field 'suofang'", TextView.class);
        target.loginuser = Utils.findRequiredViewAsType(source, R.id.loginuser, "field 'loginuser'", TextView.class);
        view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'logout'");
        target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
        logoutView = view;
        view.setOnClickListener(new LogoutClickListener(this, target));
        target.topLL = Utils.findRequiredViewAsType(source, R.id.topLL, "field 'topLL'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.open, "field 'open' and method 'getOpen'");
        target.open = Utils.castView(view, R.id.open, "field 'open'", TextView.class);
        openView = view;
        view.setOnClickListener(new GetOpenClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.out, "field 'out' and method 'out'");
        target.out = Utils.castView(view, R.id.out, "field 'out'", TextView.class);
        outView = view;
        view.setOnClickListener(new OutClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.lineShow, "field 'lineShow' and method 'lineShow'");
        target.lineShow = Utils.castView(view, R.id.lineShow, "field 'lineShow'", TextView.class);
        lineShowView = view;
        view.setOnClickListener(new LineShowClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'refresh'");
        target.refresh = Utils.castView(view, R.id.refresh, "field 'refresh'", TextView.class);
        refreshView = view;
        view.setOnClickListener(new RefreshClickListener(this, target));
        target.yeji = Utils.findRequiredViewAsType(source, R.id.yeji, "field 'yeji'", TextView.class);
        view = Utils.findRequiredView(source, R.id.print, "field 'print' and method 'print'");
        target.print = Utils.castView(view, R.id.print, "field 'print'", TextView.class);
        printView = view;
        view.setOnClickListener(new PrintClickListener(this, target));
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.openWx, "field 'openWx' and method 'openWx'");
        target.openWx = Utils.castView(view, R.id.openWx, "field 'openWx'", TextView.class);
        openWxView = view;
        view.setOnClickListener(new OpenWxClickListener(this, target));
        // This view is paired with onViewClicked, not with a method named after the view.
        view = Utils.findRequiredView(source, R.id.screen, "field 'screen' and method 'onViewClicked'");
        target.screen = Utils.castView(view, R.id.screen, "field 'screen'", TextView.class);
        screenView = view;
        view.setOnClickListener(new ViewClickListener(this, target));
        target.timeSpinner = Utils.findRequiredViewAsType(source, R.id.timeSpinner, "field 'timeSpinner'", Spinner.class);

        Resources res = source.getContext().getResources();
        // times comes from the R.array.time string resource. TimeSelectedListener parses
        // times[position] for the timeSpinner, so each entry must be an integer string in the same
        // order as that spinner's items.
        target.times = res.getStringArray(R.array.time);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind call stops here instead of working on view fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so the check above trips on any later call.
        this.target = null;

        // Nulling the target's fields drops the activity's references to the views.
        target.webviewOnclick = null;
        target.webviewError = null;
        target.webView = null;
        target.qiehuan = null;
        target.suofang = null;
        target.loginuser = null;
        target.logout = null;
        target.topLL = null;
        target.open = null;
        target.out = null;
        target.lineShow = null;
        target.refresh = null;
        target.yeji = null;
        target.print = null;
        target.spinner = null;
        target.openWx = null;
        target.screen = null;
        target.timeSpinner = null;

        // Each listener is removed before its view reference is dropped. That way no view keeps a
        // listener that refers to the target after unbind.
        qiehuanView.setOnClickListener(null);
        qiehuanView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
        openView.setOnClickListener(null);
        openView = null;
        outView.setOnClickListener(null);
        outView = null;
        lineShowView.setOnClickListener(null);
        lineShowView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        printView.setOnClickListener(null);
        printView = null;
        openWxView.setOnClickListener(null);
        openWxView = null;
        screenView.setOnClickListener(null);
        screenView = null;
    }
}
