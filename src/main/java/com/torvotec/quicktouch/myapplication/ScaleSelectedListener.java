/*
 * Applies the web view zoom chosen in a spinner and stores it in preferences.
 */
package com.torvotec.quicktouch.myapplication;

import android.view.View;
import android.widget.AdapterView;

import com.torvotec.quicktouch.myapplication.util.PrefsUtil;

class ScaleSelectedListener implements AdapterView.OnItemSelectedListener {
    final MainActivity mainActivity;

    ScaleSelectedListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each scaleOptions entry must be an integer string, or valueOf throws. For example, "80"
        // gives 80, which is stored under userinfo/progress and passed to setInitialScale.
        int spinnerVal = Integer.valueOf(mainActivity.scaleOptions.get(position));
        PrefsUtil.put("userinfo","progress",spinnerVal);
        mainActivity.webView.setInitialScale(spinnerVal);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
