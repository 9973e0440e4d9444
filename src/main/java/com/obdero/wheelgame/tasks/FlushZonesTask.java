/*
 * Builds and sends one POST request that reports a batch of ad zones to a flush endpoint. run()
 * gathers app details, device details, settings, tokens and advertising info into a flat string
 * map used as query parameters. The JSON body carries a timestamp, the trigger codes and reasons,
 * and the zones array. The request gets a primary URL, a fallback URL and a timeout from settings,
 * and is wrapped in a RequestTask that is submitted to the SDK task manager; a successful response
 * goes to NetworkUtils.processResponse and a failure is ignored.
 */
package com.obdero.wheelgame.tasks;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;
import com.obdero.wheelgame.core.CoreSdk;
import com.obdero.wheelgame.core.DataCollector;
import com.obdero.wheelgame.core.Settings.SettingKey;
import com.obdero.wheelgame.core.Settings.StoreKey;
import com.obdero.wheelgame.mediation.zones.FlushTrigger;
import com.obdero.wheelgame.network.Request;
import com.obdero.wheelgame.utils.JsonUtils;
import com.obdero.wheelgame.utils.NetworkUtils;
import com.obdero.wheelgame.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Flush zones to the server, together with app, device and advertising info.
 */
public class FlushZonesTask extends BaseTask {
    /**
     * Reason for this flush, always sent as trigger_code and trigger_reason; when it equals
     * FlushTrigger.UNKNOWN_ZONE the body leaves out the format and previous-trigger fields.
     */
    public final FlushTrigger trigger;
    /**
     * Reason of the prior flush; it is read only when trigger is not UNKNOWN_ZONE, so it must be
     * non-null in every other case.
     */
    public final FlushTrigger previousTrigger;
    /**
     * Handed to JsonUtils.putJsonArray under the "zones" key; run() itself never reads or changes
     * it.
     */
    public final JSONArray zones;
    /**
     * Its label is sent as "format"; like previousTrigger, it is dereferenced only when trigger is
     * not UNKNOWN_ZONE.
     */
    public final MaxAdFormat adFormat;

    /**
     * Only stores the arguments; nothing is collected or sent until run() executes.
     */
    public FlushZonesTask(FlushTrigger flushReason, FlushTrigger previousFlushReason, JSONArray zones, MaxAdFormat adFormat, CoreSdk sdk) {
        super("TaskFlushZones", sdk, false);
        this.trigger = flushReason;
        this.previousTrigger = previousFlushReason;
        this.zones = zones;
        this.adFormat = adFormat;
    }

    @Override
    public void run() {
        DataCollector.AppInfo appInfo = sdk.dataCollector.appInfo;

        // HashMap.put replaces an existing key, but none of the keys added in run() repeat, so the
        // order of the puts does not change the result; the capacity is only a sizing hint.
        final Map<String, String> query = new HashMap<>(9);
        query.put("app_name", appInfo.appName);
        query.put("app_version", StringUtils.emptyIfNull(appInfo.appVersion));
        query.put("package_name", StringUtils.emptyIfNull(appInfo.packageName));
        query.put("installer_name", StringUtils.emptyIfNull(appInfo.installerName));
        query.put("tg", String.valueOf(appInfo.tg));
        query.put("debug", String.valueOf(appInfo.debug));
        query.put("test_ads", String.valueOf(appInfo.testAds));
        query.put("ia", String.valueOf(appInfo.ia));
        query.put("sdk_version", AppLovinSdk.VERSION);

        // Device values are gathered in their own map and merged into query by putAll further
        // down.
        DataCollector.DeviceInfo deviceInfo = this.sdk.dataCollector.getDeviceInfo();
        Map<String, String> deviceParams = new HashMap<>(64);
        deviceParams.put("platform", StringUtils.emptyIfNull(deviceInfo.platform));
        deviceParams.put("api_level", String.valueOf(deviceInfo.apiLevel));
        deviceParams.put("model", StringUtils.emptyIfNull(deviceInfo.model));
        deviceParams.put("locale", StringUtils.emptyIfNull(deviceInfo.locale.toString()));
        deviceParams.put("brand", StringUtils.emptyIfNull(deviceInfo.brand));
        deviceParams.put("brand_name", StringUtils.emptyIfNull(deviceInfo.brandName));
        deviceParams.put("hardware", StringUtils.emptyIfNull(deviceInfo.hardware));
        deviceParams.put("revision", StringUtils.emptyIfNull(deviceInfo.revision));
        deviceParams.put("os", StringUtils.emptyIfNull(deviceInfo.os));
        deviceParams.put("orientation_lock", deviceInfo.orientationLock);
        deviceParams.put("country_code", StringUtils.emptyIfNull(deviceInfo.countryCode));
        deviceParams.put("carrier", StringUtils.emptyIfNull(deviceInfo.carrier));
        deviceParams.put("tz_offset", String.valueOf(deviceInfo.tzOffset));
        deviceParams.put("aida", String.valueOf(deviceInfo.aida));
        deviceParams.put("adr", String.valueOf(deviceInfo.adr));
        deviceParams.put("volume", String.valueOf(deviceInfo.volume));
        deviceParams.put("sb", String.valueOf(deviceInfo.sb));
        deviceParams.put("sim", String.valueOf(deviceInfo.sim));
        deviceParams.put("gy", String.valueOf(deviceInfo.gy));
        deviceParams.put("is_tablet", String.valueOf(deviceInfo.isTablet));
        deviceParams.put("tv", String.valueOf(deviceInfo.tv));
        deviceParams.put("vs", String.valueOf(deviceInfo.vs));
        deviceParams.put("lpm", String.valueOf(deviceInfo.lpm));
        deviceParams.put("fs", String.valueOf(deviceInfo.fs));
        deviceParams.put("tds", String.valueOf(deviceInfo.tds));
        deviceParams.put("fm", String.valueOf(deviceInfo.memoryInfo.fm));
        deviceParams.put("tm", String.valueOf(deviceInfo.memoryInfo.tm));
        deviceParams.put("lmt", String.valueOf(deviceInfo.memoryInfo.lmt));
        deviceParams.put("lm", String.valueOf(deviceInfo.memoryInfo.lm));
        deviceParams.put("rat", String.valueOf(deviceInfo.rat));
        deviceParams.put("adns", String.valueOf(deviceInfo.adns));
        deviceParams.put("adnsd", String.valueOf(deviceInfo.adnsd));
        deviceParams.put("xdpi", String.valueOf(deviceInfo.xdpi));
        deviceParams.put("ydpi", String.valueOf(deviceInfo.ydpi));
        deviceParams.put("screen_size_in", String.valueOf(deviceInfo.screenSizeIn));
        deviceParams.put("af", String.valueOf(deviceInfo.af));
        deviceParams.put("font", String.valueOf(deviceInfo.font));
        deviceParams.put("bt_ms", String.valueOf(deviceInfo.btMs));
        deviceParams.put("wvvc", String.valueOf(deviceInfo.wvvc));
        deviceParams.put("mute_switch", String.valueOf(deviceInfo.muteSwitch));

        // The so key is added only when StringUtils.isValidString accepts the value; otherwise it
        // is left out.
        if (StringUtils.isValidString(deviceInfo.so)) {
            deviceParams.put("so", StringUtils.emptyIfNull(deviceInfo.so));
        }

        // da and dm are sent only when strictly positive, so 0.0f or any negative value leaves the
        // key out, while 1.5f is sent as "1.5".
        if (deviceInfo.da > 0.0f) {
            deviceParams.put("da", String.valueOf(deviceInfo.da));
        }
        if (deviceInfo.dm > 0.0f) {
            deviceParams.put("dm", String.valueOf(deviceInfo.dm));
        }

        // JsonUtils.putStringIfValid decides whether ua is added at all.
        JsonUtils.putStringIfValid("ua", StringUtils.emptyIfNull(deviceInfo.userAgent), deviceParams);

        DataCollector.AdTrackingInfo adTrackingInfo = deviceInfo.adTrackingInfo;
        // act and acm are added only when adTrackingInfo exists.
        if (adTrackingInfo != null) {
            deviceParams.put("act", String.valueOf(adTrackingInfo.act));
            deviceParams.put("acm", String.valueOf(deviceInfo.adTrackingInfo.acm));
        }
        // huc, aru and dns are nullable Booleans; null leaves the key out, otherwise the value is
        // sent as "true" or "false".
        Boolean isHeadphonesPluggedIn = deviceInfo.huc;
        if (isHeadphonesPluggedIn != null) {
            deviceParams.put("huc", isHeadphonesPluggedIn.toString());
        }

        Boolean isMuted = deviceInfo.aru;
        if (isMuted != null) {
            deviceParams.put("aru", isMuted.toString());
        }

        Boolean isDoNotDisturb = deviceInfo.dns;
        if (isDoNotDisturb != null) {
            deviceParams.put("dns", isDoNotDisturb.toString());
        }

        if (StringUtils.isValidString(deviceInfo.kb)) {
            deviceParams.put("kb", StringUtils.emptyIfNull(deviceInfo.kb));
        }

        // From here on, every entry goes straight into query.
        query.putAll(deviceParams);

        // sdk_key is included unless the OMIT_SDK_KEY setting is true.
        if (!sdk.getSetting(SettingKey.OMIT_SDK_KEY)) {
            query.put("sdk_key", sdk.sdkKey);
        }

        query.put("api_did", sdk.getSetting(SettingKey.API_DID));

        // Advertising info is read inside a try, so any Throwable, including one from
        // getAdvertisingInfo or a null result, is logged and the flush still goes out without idfa
        // and dnt.
        try {
            DataCollector.AdvertisingInfo adInfo = sdk.dataCollector.getAdvertisingInfo();
            String idfa = adInfo.idfa;
            if (StringUtils.isValidString(idfa)) {
                query.put("idfa", idfa);
            }

            // Fetch device DNT state
            query.put("dnt", Boolean.toString(adInfo.dnt));
        } catch (Throwable th) {
            logger.error(tag, Boolean.TRUE, "Failed to populate advertising info", th);
        }

        // CUID
        if (sdk.getSetting(SettingKey.SEND_CUID)) {
            // cuid is sent only when the SEND_CUID setting is on and putStringIfValid also accepts
            // the token value.
            JsonUtils.putStringIfValid("cuid", this.sdk.tokenStore.cuid, query);
        }

        // Compass Random Token
        if (sdk.getSetting(SettingKey.SEND_COMPASS_RANDOM_TOKEN)) {
            // Each random token is gated only by its own setting; unlike cuid, it is put without a
            // validity check.
            query.put("compass_random_token", this.sdk.tokenStore.compassRandomToken);
        }

        // AppLovin Random Token
        if (sdk.getSetting(SettingKey.SEND_APPLOVIN_RANDOM_TOKEN)) {
            query.put("applovin_random_token", this.sdk.tokenStore.applovinRandomToken);
        }

        query.put("sc", StringUtils.emptyIfNull(sdk.getSetting(SettingKey.SC)));
        query.put("sc2", StringUtils.emptyIfNull(sdk.getSetting(SettingKey.SC2)));
        query.put("sc3", StringUtils.emptyIfNull(sdk.getSetting(SettingKey.SC3)));
        query.put("server_installed_at", StringUtils.emptyIfNull(sdk.getSetting(SettingKey.SERVER_INSTALLED_AT)));

        // Persisted data
        JsonUtils.putStringIfValid("persisted_data", StringUtils.emptyIfNull(sdk.getStoredValue(StoreKey.PERSISTED_DATA)), query);

        final JSONObject body = new JSONObject();
        // ts_s is the current wall-clock time in whole seconds; toSeconds truncates, so 12,999 ms
        // becomes 12.
        JsonUtils.putLong(body, "ts_s", TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()), this.sdk);
        // For UNKNOWN_ZONE only the timestamp, trigger and zones are written, which is the one
        // case where adFormat and previousTrigger are never dereferenced.
        if (trigger != FlushTrigger.UNKNOWN_ZONE) {
            JsonUtils.putString(body, "format", adFormat.getLabel(), this.sdk);
            JsonUtils.putInt(body, "previous_trigger_code", previousTrigger.code, this.sdk);
            JsonUtils.putString(body, "previous_trigger_reason", previousTrigger.reason, this.sdk);
        }
        // The trigger fields are written for every trigger, including UNKNOWN_ZONE.
        JsonUtils.putInt(body, "trigger_code", trigger.code, this.sdk);
        JsonUtils.putString(body, "trigger_reason", trigger.reason, this.sdk);
        JsonUtils.putJsonArray(body, "zones", this.zones, this.sdk);

        // The primary and fallback URLs share the path "1.0/flush_zones" and differ only in the
        // base endpoint taken from settings; the Request receives both.
        final String host = NetworkUtils.buildUrl(sdk.getSetting(SettingKey.FLUSH_ZONES_ENDPOINT), "1.0/flush_zones", this.sdk);
        final String fallbackHost = NetworkUtils.buildUrl(sdk.getSetting(SettingKey.FLUSH_ZONES_FALLBACK_ENDPOINT), "1.0/flush_zones", this.sdk);
        Request.Builder<JSONObject> builder = new Request.Builder<>(this.sdk);
        builder.url = host;
        builder.fallbackUrl = fallbackHost;
        builder.queryParams = query;
        builder.postBody = body;
        builder.method = "POST";
        builder.requestBody = new JSONObject();
        // The timeout is read from the FLUSH_ZONES_TIMEOUT_MILLIS setting each time run()
        // executes.
        builder.timeoutMillis = sdk.getSetting(SettingKey.FLUSH_ZONES_TIMEOUT_MILLIS);
        Request<JSONObject> request = new Request<>(builder);

        // Response handling lives in this anonymous RequestTask: a success passes the JSON
        // response to NetworkUtils.processResponse, and a failure is dropped with no retry or
        // logging here.
        RequestTask<JSONObject> flushZones = new RequestTask<JSONObject>(request, sdk, false) {
            @Override
            public void onSuccess(JSONObject response, int responseCode) {
                NetworkUtils.processResponse(response, sdk);
            }

            @Override
            public void onFailure(int responseCode) {
                // Do nothing
            }
        };
        // Both settings are assigned before submit, so they are in place before the task manager
        // receives the task.
        flushZones.primarySetting = SettingKey.PRIMARY_REQUEST_SETTING;
        flushZones.secondarySetting = SettingKey.SECONDARY_REQUEST_SETTING;
        // run() ends after handing the request task to the task manager; the response is handled
        // only in the callbacks above.
        this.sdk.taskManager.submit(flushZones);
    }
}
