/*
 * Checks the request FlushZonesTask sends to the zones flush endpoint, using a local server
 * started for each test. sdk() builds a CoreSdk whose primary and fallback endpoints both point at
 * that server, with extra settings passed as key/value pairs. flush() submits a task, waits until
 * the server holds one more request, and returns that request's decoded query map and JSON body.
 * The tests cover the fields sent, persisted data carried into the next flush, fall-back when the
 * primary fails, the shorter body for an unknown-zone trigger, and the settings that add or drop
 * ids and tokens.
 */
package com.obdero.wheelgame.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdk;
import com.obdero.wheelgame.AppTestSupport;
import com.obdero.wheelgame.core.CoreSdk;
import com.obdero.wheelgame.core.Settings.SettingKey;
import com.obdero.wheelgame.core.Settings.StoreKey;
import com.obdero.wheelgame.mediation.zones.FlushTrigger;

import java.io.File;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FlushZonesTaskTest {
    private StandInServer server;
    private String url;
    /**
     * One zone is enough to check that the array is sent unchanged.
     */
    private final JSONArray zones = new JSONArray().put("zone-1");

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        url = "http://127.0.0.1:" + server.getPort();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A CoreSdk on the stand-in server; pairs of key and value replace settings. */
    private CoreSdk sdk(Object... settings) {
        Map<SettingKey<?>, Object> map = new HashMap<>();
        map.put(SettingKey.FLUSH_ZONES_ENDPOINT, url);
        map.put(SettingKey.FLUSH_ZONES_FALLBACK_ENDPOINT, url);
        // Pairs are read two at a time and replace the defaults above, so passing
        // FLUSH_ZONES_ENDPOINT redirects only the primary.
        for (int i = 0; i < settings.length; i += 2) {
            map.put((SettingKey<?>) settings[i], settings[i + 1]);
        }
        return new CoreSdk(RuntimeEnvironment.getApplication(), "key-1", map);
    }

    /** Submits a flush and returns the query (decoded) and body the server received. */
    private Object[] flush(CoreSdk sdk, FlushTrigger trigger, FlushTrigger previous, MaxAdFormat format) throws Exception {
        // Counting the requests first lets flush() pick out the one this call caused, even after
        // earlier flushes to the same server.
        int before = server.getFlushRequests().size();
        sdk.taskManager.submit(new FlushZonesTask(trigger, previous, zones, format, sdk));
        AppTestSupport.idleUntil(() -> server.getFlushRequests().size() > before);
        List<String[]> requests = server.getFlushRequests();
        assertEquals(before + 1, requests.size());
        Map<String, String> query = new HashMap<>();
        for (String pair : requests.get(before)[0].split("&")) {
            // Splitting at the first '=' keeps any '=' inside a value, and both halves are
            // URL-decoded before they are compared.
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return new Object[]{query, new JSONObject(requests.get(before)[1])};
    }

    @Test
    @SuppressWarnings("unchecked")
    public void flushSendsDetailsAndZonesAndKeepsPersistedDataForNextFlush() throws Exception {
        // Written before the first flush so its response carries persisted_data "p-1", which the
        // second flush must send back.
        Files.write(new File(server.getDataDir(), "flush-response.json").toPath(),
                "{\"persisted_data\":\"p-1\"}".getBytes("UTF-8"));
        CoreSdk sdk = sdk();
        sdk.tokenStore.cuid = "user-7";
        Object[] sent = flush(sdk, FlushTrigger.APP_PAUSED, FlushTrigger.UNKNOWN_ZONE, MaxAdFormat.MREC);
        Map<String, String> query = (Map<String, String>) sent[0];
        assertEquals("com.playgame.wheelgame.spinwheel", query.get("package_name"));
        assertEquals("1.0", query.get("app_version"));
        assertEquals(AppLovinSdk.VERSION, query.get("sdk_version"));
        assertEquals("android", query.get("platform"));
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), query.get("api_level"));
        assertEquals(Build.MODEL, query.get("model"));
        assertEquals("key-1", query.get("sdk_key"));
        assertEquals("user-7", query.get("cuid"));
        // Neither a random token nor persisted data is sent by default, or before any response has
        // been stored.
        assertFalse(query.containsKey("compass_random_token"));
        assertFalse(query.containsKey("persisted_data"));

        JSONObject body = (JSONObject) sent[1];
        // ts_s is in seconds; a 5-second window allows for the time between sending the request
        // and checking it.
        assertTrue(Math.abs(body.getLong("ts_s") - System.currentTimeMillis() / 1000) < 5);
        assertEquals("MREC", body.getString("format"));
        assertEquals(FlushTrigger.APP_PAUSED.code, body.getInt("trigger_code"));
        assertEquals("app_paused", body.getString("trigger_reason"));
        assertEquals(FlushTrigger.UNKNOWN_ZONE.code, body.getInt("previous_trigger_code"));
        assertEquals("unknown_zone", body.getString("previous_trigger_reason"));
        assertEquals(zones.toString(), body.getJSONArray("zones").toString());

        // The stored value can lag behind the recorded request, so the test waits for it before
        // flushing again.
        AppTestSupport.idleUntil(() -> "p-1".equals(sdk.getStoredValue(StoreKey.PERSISTED_DATA)));
        query = (Map<String, String>) flush(sdk, FlushTrigger.APP_PAUSED, FlushTrigger.APP_PAUSED, MaxAdFormat.MREC)[0];
        assertEquals("p-1", query.get("persisted_data"));
    }

    @Test
    public void primaryEndpointDownOrFailingSendsToFallback() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Nobody listening, then a server answering 404.
        for (String primary : new String[]{"http://127.0.0.1:" + closedPort, url + "/missing"}) {
            // Only the fallback points at the server, so any body arriving there proves the
            // request was re-sent to the fallback.
            CoreSdk sdk = sdk(SettingKey.FLUSH_ZONES_ENDPOINT, primary);
            JSONObject body = (JSONObject) flush(sdk, FlushTrigger.APP_PAUSED, FlushTrigger.UNKNOWN_ZONE, MaxAdFormat.MREC)[1];
            assertEquals(zones.toString(), body.getJSONArray("zones").toString());
        }
    }

    @Test
    public void unknownZoneSendsNoFormatNorPreviousTrigger() throws Exception {
        // Format and previous trigger are not even read for this trigger.
        JSONObject body = (JSONObject) flush(sdk(), FlushTrigger.UNKNOWN_ZONE, null, null)[1];
        assertFalse(body.has("format"));
        assertFalse(body.has("previous_trigger_code"));
        assertFalse(body.has("previous_trigger_reason"));
        assertEquals(FlushTrigger.UNKNOWN_ZONE.code, body.getInt("trigger_code"));
        assertEquals(zones.toString(), body.getJSONArray("zones").toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void settingsDecideSdkKeyCuidAndRandomTokens() throws Exception {
        // OMIT_SDK_KEY and SEND_CUID false drop those fields even though a cuid is set. Both
        // random-token settings make the SDK create tokens in tokenStore and send them, and the
        // two tokens must differ.
        CoreSdk sdk = sdk(SettingKey.OMIT_SDK_KEY, true, SettingKey.SEND_CUID, false,
                SettingKey.SEND_COMPASS_RANDOM_TOKEN, true, SettingKey.SEND_APPLOVIN_RANDOM_TOKEN, true);
        sdk.tokenStore.cuid = "user-7";
        Map<String, String> query = (Map<String, String>) flush(sdk, FlushTrigger.UNKNOWN_ZONE, null, null)[0];
        assertFalse(query.containsKey("sdk_key"));
        assertFalse(query.containsKey("cuid"));
        assertNotNull(sdk.tokenStore.compassRandomToken);
        assertEquals(sdk.tokenStore.compassRandomToken, query.get("compass_random_token"));
        assertEquals(sdk.tokenStore.applovinRandomToken, query.get("applovin_random_token"));
        assertFalse(sdk.tokenStore.compassRandomToken.equals(sdk.tokenStore.applovinRandomToken));
    }
}
