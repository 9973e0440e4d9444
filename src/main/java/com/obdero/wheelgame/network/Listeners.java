package com.obdero.wheelgame.network;

/**
 * The two callbacks of an ApiRequest; RequestManager calls exactly one of them, on the main thread.
 */
public class Listeners {

    public interface ResponseListener {
        /** The response body, as a String. */
        void onResponse(Object response);
    }

    public interface ErrorListener {
        void onErrorResponse(ApiError error);
    }
}
