package com.obdero.wheelgame.network;

import com.obdero.wheelgame.core.CoreSdk;

import java.util.Map;

import org.json.JSONObject;

/**
 * An HTTP request to the SDK's servers, sent by a RequestTask.
 */
public class Request<T> {
    public final String url;
    /** Tried when url fails. */
    public final String fallbackUrl;
    /** Sent url-encoded in the url's query. */
    public final Map<String, String> queryParams;
    /** Sent as the JSON body. */
    public final JSONObject postBody;
    public final String method;
    /** The answer handed on when the server's answer is empty. */
    public final T requestBody;
    /** Connect and read timeout, each. */
    public final int timeoutMillis;

    public Request(Builder<T> builder) {
        url = builder.url;
        fallbackUrl = builder.fallbackUrl;
        queryParams = builder.queryParams;
        postBody = builder.postBody;
        method = builder.method;
        requestBody = builder.requestBody;
        timeoutMillis = builder.timeoutMillis;
    }

    public static class Builder<T> {
        public String url;
        public String fallbackUrl;
        public Map<String, String> queryParams;
        public JSONObject postBody;
        public String method;
        public T requestBody;
        public int timeoutMillis;

        /** sdk: the SDK that sends the request. */
        public Builder(CoreSdk sdk) {
        }
    }
}
