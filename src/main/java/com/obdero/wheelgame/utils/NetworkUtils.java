package com.obdero.wheelgame.utils;

import com.obdero.wheelgame.core.CoreSdk;
import com.obdero.wheelgame.core.Settings.StoreKey;

import org.json.JSONObject;

public class NetworkUtils {
    /** endpoint and path joined by one slash. */
    public static String buildUrl(String endpoint, String path, CoreSdk sdk) {
        return endpoint.endsWith("/") ? endpoint + path : endpoint + "/" + path;
    }

    /** Keeps what the server's answer asks to get back with the next flush. */
    public static void processResponse(JSONObject response, CoreSdk sdk) {
        if (response.has("persisted_data")) {
            sdk.setStoredValue(StoreKey.PERSISTED_DATA, response.optString("persisted_data"));
        }
    }
}
