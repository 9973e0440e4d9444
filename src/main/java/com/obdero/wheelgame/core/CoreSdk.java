package com.obdero.wheelgame.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdero.wheelgame.core.Settings.SettingKey;
import com.obdero.wheelgame.core.Settings.StoreKey;
import com.obdero.wheelgame.tasks.TaskManager;

import java.util.Map;
import java.util.UUID;

/**
 * The SDK's state: its key, settings, stored values, tokens, device details and task manager.
 */
public class CoreSdk {
    public final String sdkKey;
    public final DataCollector dataCollector;
    public final TokenStore tokenStore = new TokenStore();
    public final TaskManager taskManager = new TaskManager();
    public final Logger logger = new Logger();
    private final Map<SettingKey<?>, Object> settings;
    private final SharedPreferences store;

    /** settings: the values that replace the keys' defaults. */
    public CoreSdk(Context context, String sdkKey, Map<SettingKey<?>, Object> settings) {
        this.sdkKey = sdkKey;
        this.settings = settings;
        dataCollector = new DataCollector(context);
        store = context.getSharedPreferences("com.obdero.wheelgame.core", Context.MODE_PRIVATE);
        tokenStore.compassRandomToken = randomToken("compass_random_token");
        tokenStore.applovinRandomToken = randomToken("applovin_random_token");
    }

    @SuppressWarnings("unchecked")
    public <T> T getSetting(SettingKey<T> key) {
        return settings.containsKey(key) ? (T) settings.get(key) : key.defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <T> T getStoredValue(StoreKey<T> key) {
        return (T) store.getAll().get(key.name);
    }

    public void setStoredValue(StoreKey<String> key, String value) {
        store.edit().putString(key.name, value).apply();
    }

    /** The token stored under name, made on the first launch. */
    private String randomToken(String name) {
        String token = store.getString(name, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            store.edit().putString(name, token).apply();
        }
        return token;
    }

    /** Ids of this user and install. */
    public static class TokenStore {
        /** The app's own id for its user; null until the app sets it. */
        public String cuid;
        public String compassRandomToken;
        public String applovinRandomToken;
    }
}
