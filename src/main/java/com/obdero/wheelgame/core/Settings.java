package com.obdero.wheelgame.core;

/**
 * Keys of the SDK's settings (given when the CoreSdk is created) and of its stored values.
 */
public final class Settings {

    /** A setting, with the value used when the CoreSdk is given none. */
    public static final class SettingKey<T> {
        public static final SettingKey<Boolean> OMIT_SDK_KEY = new SettingKey<>(false);
        public static final SettingKey<String> API_DID = new SettingKey<>("");
        public static final SettingKey<Boolean> SEND_CUID = new SettingKey<>(true);
        public static final SettingKey<Boolean> SEND_COMPASS_RANDOM_TOKEN = new SettingKey<>(false);
        public static final SettingKey<Boolean> SEND_APPLOVIN_RANDOM_TOKEN = new SettingKey<>(false);
        public static final SettingKey<String> SC = new SettingKey<>("");
        public static final SettingKey<String> SC2 = new SettingKey<>("");
        public static final SettingKey<String> SC3 = new SettingKey<>("");
        public static final SettingKey<String> SERVER_INSTALLED_AT = new SettingKey<>("");
        /** The flush server; none until the caller gives one. */
        public static final SettingKey<String> FLUSH_ZONES_ENDPOINT = new SettingKey<>("");
        /** Where a flush goes when the primary endpoint fails. */
        public static final SettingKey<String> FLUSH_ZONES_FALLBACK_ENDPOINT = new SettingKey<>("");
        public static final SettingKey<Integer> FLUSH_ZONES_TIMEOUT_MILLIS = new SettingKey<>(10000);
        /** Tries of a request at its url. */
        public static final SettingKey<Integer> PRIMARY_REQUEST_SETTING = new SettingKey<>(1);
        /** Tries of a request at its fallback url. */
        public static final SettingKey<Integer> SECONDARY_REQUEST_SETTING = new SettingKey<>(1);

        public final T defaultValue;

        private SettingKey(T defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    /** A value the SDK keeps between launches, under its name. */
    public static final class StoreKey<T> {
        /** What the server asked to get back with the next flush. */
        public static final StoreKey<String> PERSISTED_DATA = new StoreKey<>("persisted_data");

        public final String name;

        private StoreKey(String name) {
            this.name = name;
        }
    }
}
