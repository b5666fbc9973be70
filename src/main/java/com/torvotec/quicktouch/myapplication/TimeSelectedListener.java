/*
 * Applies the display time picked in the time spinner to MainActivity's config, then saves the
 * config and reloads the web page.
 */
package com.torvotec.quicktouch.myapplication;

import android.view.View;
import android.widget.AdapterView;

class TimeSelectedListener implements AdapterView.OnItemSelectedListener {
    final MainActivity mainActivity;

    TimeSelectedListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if(mainActivity.config!=null){
            mainActivity.config.setOpenScreen(1);
            // times[position] must be an integer string; for example, "30" sets keepTime to 30.
            // Every selection also sets openScreen to 1.
            mainActivity.config.setKeepTime(Integer.valueOf(mainActivity.times[position]));
        }
        // This runs even when config is null, so the save and the page reload happen on every
        // selection.
        mainActivity.saveConfig();
        mainActivity.refreshWebUrl();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
