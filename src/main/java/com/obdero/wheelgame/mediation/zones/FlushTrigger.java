package com.obdero.wheelgame.mediation.zones;

/**
 * Why zones are flushed to the server.
 */
public enum FlushTrigger {
    /** An ad was asked for in a zone the SDK did not know yet. */
    UNKNOWN_ZONE(1, "unknown_zone"),
    /** The app went to the background. */
    APP_PAUSED(2, "app_paused");

    public final int code;
    public final String reason;

    FlushTrigger(int code, String reason) {
        this.code = code;
        this.reason = reason;
    }
}
