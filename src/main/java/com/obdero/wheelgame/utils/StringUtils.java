/*
 * Null-tolerant string checks; emptyIfNull turns null into "" so callers can append it safely.
 */
package com.obdero.wheelgame.utils;

public class StringUtils {
    public static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    /** Not null and not empty. */
    public static boolean isValidString(String s) {
        return s != null && !s.isEmpty();
    }
}
