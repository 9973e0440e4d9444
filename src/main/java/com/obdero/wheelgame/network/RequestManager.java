/*
 * Sends ApiRequests over HttpURLConnection on a shared cached thread pool and reports back on the
 * main thread. add queues the work. fetch rewrites the url through resolveUrl, writes a form body
 * for POST, treats any non-2xx status as failure and reads the body with readBody. Exactly one of
 * the request's listeners then gets either the body string or the exception wrapped in an
 * ApiError.
 */
package com.obdero.wheelgame.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obdero.wheelgame.request.ApiRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs ApiRequests on background threads with HttpURLConnection and hands the outcome to the
 * request's listeners on the main thread. Holds no Context.
 */
public class RequestManager {
    public static final RequestManager INSTANCE = new RequestManager();
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * The context is ignored; every caller gets the same instance.
     */
    public static RequestManager getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * With the system property wheelgame.server set (e.g. "http://127.0.0.1:8080"), the url's
     * scheme, host and port are replaced by it and its path and query kept; otherwise the url is
     * returned as it is.
     */
    public static String resolveUrl(String url) {
        String server = System.getProperty("wheelgame.server");
        if (server == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return server + (path < 0 ? "" : url.substring(path));
    }

    /** Sends the request to resolveUrl(request.url); the body goes to onResponse as a String. */
    public void add(final ApiRequest request) {
        // Bound to the main looper whatever thread calls add, so both callbacks run on the main
        // thread.
        final Handler main = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A bad url, a failed connection or the non-2xx IOException from fetch all end
                // here and go to the error listener instead of the body.
                try {
                    final String body = fetch(request);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            request.responseListener.onResponse(body);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            request.errorListener.onErrorResponse(new ApiError(e));
                        }
                    });
                }
            }
        });
    }

    public static String fetch(ApiRequest request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(resolveUrl(request.url)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any other method writes no body, so the connection keeps its default GET.
            if (request.method == 1) {
                StringBuilder form = new StringBuilder();
                Map<String, String> params = request.getParams();
                if (params != null) {
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        // The separator goes before every pair but the first: {a=1, b=x y} gives
                        // "a=1&b=x+y". A null key or value makes encode throw, which is reported
                        // as an error.
                        form.append(form.length() == 0 ? "" : "&")
                                .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                    }
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Integer division keeps only the hundreds digit: 204 passes, while 301 and 404 throw.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " from " + connection.getURL());
            }
            return readBody(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    /** Reads a response body to its end as UTF-8 text, and closes it. */
    public static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try (InputStream input = in) {
            for (int n; (n = input.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
        }
        // Decoding once at the end keeps a UTF-8 character split across two 4096-byte reads
        // intact.
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }
}
