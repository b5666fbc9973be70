package com.vector.update_app;

import java.util.Map;

/**
 * Stand-in for the update library's HTTP interface, which the app implements with its own client.
 */
public interface HttpManager {

    void asyncGet(String url, Map<String, String> params, Callback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }
}
