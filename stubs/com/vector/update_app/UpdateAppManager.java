package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the update library's manager ({@link Builder} builds it). {@link #update()} asks the
 * app's HTTP interface for the update URL with the app's version name; an answer
 * {"new_version":"x.y"} that names a newer version shows a dialog. Downloading and installing the
 * new version is not part of the stand-in.
 */
public class UpdateAppManager {
    private final Builder builder;

    private UpdateAppManager(Builder builder) {
        this.builder = builder;
    }

    /** Checks for an update. */
    public void update() {
        Activity activity = builder.activity;
        String current;
        try {
            current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("version", current);
        builder.httpManager.asyncGet(builder.updateUrl, params, new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    String latest = new JSONObject(result).getString("new_version");
                    if (compare(latest, current) > 0 && !activity.isFinishing()) {
                        new AlertDialog.Builder(activity)
                                .setTitle("发现新版本 " + latest)
                                .setMessage("当前版本 " + current)
                                .setPositiveButton("确定", null)
                                .show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // a failed check shows nothing
            }
        });
    }

    /** Compares dotted version names part by part as numbers. */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    /** Builder of the update manager. */
    public static class Builder {
        Activity activity;
        String updateUrl;
        HttpManager httpManager;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
