package com.obdero.wheelgame.request;

import com.obdero.wheelgame.network.Listeners;

import java.util.Map;

/**
 * One HTTP request for RequestManager: method 0 is GET, 1 is POST with getParams() form-encoded
 * (UTF-8) as the body.
 */
public class ApiRequest {
    public final int method;
    public final String url;
    public final Listeners.ResponseListener responseListener;
    public final Listeners.ErrorListener errorListener;

    public ApiRequest(int method, String url, Listeners.ResponseListener responseListener, Listeners.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.responseListener = responseListener;
        this.errorListener = errorListener;
    }

    /** The form fields of a POST; none by default. */
    public Map<String, String> getParams() {
        return null;
    }
}
