package com.obdero.wheelgame.network;

/**
 * Why a request failed: the connection failed, or the server answered with a status outside 2xx.
 */
public class ApiError extends Exception {

    public ApiError(Throwable cause) {
        super(cause);
    }
}
