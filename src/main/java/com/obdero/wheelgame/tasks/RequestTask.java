package com.obdero.wheelgame.tasks;

import android.net.Uri;

import com.obdero.wheelgame.core.CoreSdk;
import com.obdero.wheelgame.core.Settings.SettingKey;
import com.obdero.wheelgame.network.Request;
import com.obdero.wheelgame.network.RequestManager;
import com.obdero.wheelgame.utils.StringUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a request: the url first, then the fallback url, each tried as many times as its setting
 * says. The first 2xx answer, parsed as JSON, goes to onSuccess; when every try fails, onFailure
 * gets the last response code (-1 when no server answered).
 */
public abstract class RequestTask<T> extends BaseTask {
    public final Request<T> request;
    /** Number of tries at the url. */
    public SettingKey<Integer> primarySetting = SettingKey.PRIMARY_REQUEST_SETTING;
    /** Number of tries at the fallback url. */
    public SettingKey<Integer> secondarySetting = SettingKey.SECONDARY_REQUEST_SETTING;

    public RequestTask(Request<T> request, CoreSdk sdk, boolean mainThread) {
        super("TaskRequest", sdk, mainThread);
        this.request = request;
    }

    public abstract void onSuccess(T response, int responseCode);

    public abstract void onFailure(int responseCode);

    @Override
    public void run() {
        String[] urls = {request.url, request.fallbackUrl};
        int[] tries = {sdk.getSetting(primarySetting), sdk.getSetting(secondarySetting)};
        int code = -1;
        for (int i = 0; i < urls.length; i++) {
            for (int n = 0; n < tries[i] && urls[i] != null; n++) {
                HttpURLConnection conn = null;
                T answer;
                try {
                    conn = open(urls[i]);
                    code = conn.getResponseCode();
                    if (code / 100 != 2) {
                        continue;
                    }
                    String text = RequestManager.readBody(conn.getInputStream());
                    // An empty answer gives the request's own default.
                    answer = text.isEmpty() ? request.requestBody : (T) new JSONObject(text);
                } catch (Exception e) {
                    logger.error(tag, Boolean.FALSE, "Request to " + urls[i] + " failed", e);
                    continue;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                onSuccess(answer, code);
                return;
            }
        }
        onFailure(code);
    }

    /** Connects to url with the query parameters and sends the post body. */
    private HttpURLConnection open(String url) throws Exception {
        Uri.Builder uri = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : request.queryParams.entrySet()) {
            uri.appendQueryParameter(param.getKey(), StringUtils.emptyIfNull(param.getValue()));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        conn.setConnectTimeout(request.timeoutMillis);
        conn.setReadTimeout(request.timeoutMillis);
        conn.setRequestMethod(request.method);
        if (request.postBody != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(request.postBody.toString().getBytes("UTF-8"));
            }
        }
        return conn;
    }
}
