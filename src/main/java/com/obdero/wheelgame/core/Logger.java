package com.obdero.wheelgame.core;

import android.util.Log;

/**
 * The SDK's log, written to logcat.
 */
public class Logger {
    /** Logs an error; with showStack true the stack trace of th goes with it, else only its message. */
    public void error(String tag, Boolean showStack, String message, Throwable th) {
        if (Boolean.TRUE.equals(showStack)) {
            Log.e(tag, message, th);
        } else {
            Log.e(tag, message + ": " + th);
        }
    }
}
