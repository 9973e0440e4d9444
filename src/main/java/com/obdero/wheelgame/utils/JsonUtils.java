/*
 * Helpers that write one value under a key. The map helper skips null or empty strings. Every
 * JSONObject helper funnels through put, which catches JSONException and logs it with the key
 * through the SDK logger, so callers never handle the exception and the failed key is left out of
 * the object.
 */
package com.obdero.wheelgame.utils;

import com.obdero.wheelgame.core.CoreSdk;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts values into JSON objects and maps; a value JSON refuses is logged, not thrown.
 */
public class JsonUtils {
    /**
     * A null or empty value leaves the map untouched, so an earlier entry under the same key
     * survives.
     */
    public static void putStringIfValid(String key, String value, Map<String, String> map) {
        if (StringUtils.isValidString(value)) {
            map.put(key, value);
        }
    }

    public static void putLong(JSONObject json, String key, long value, CoreSdk sdk) {
        put(json, key, value, sdk);
    }

    public static void putInt(JSONObject json, String key, int value, CoreSdk sdk) {
        put(json, key, value, sdk);
    }

    public static void putString(JSONObject json, String key, String value, CoreSdk sdk) {
        put(json, key, value, sdk);
    }

    public static void putJsonArray(JSONObject json, String key, JSONArray value, CoreSdk sdk) {
        put(json, key, value, sdk);
    }

    private static void put(JSONObject json, String key, Object value, CoreSdk sdk) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            sdk.logger.error("JsonUtils", Boolean.TRUE, "Failed to put " + key, e);
        }
    }
}
