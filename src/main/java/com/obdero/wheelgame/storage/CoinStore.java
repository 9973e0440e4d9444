package com.obdero.wheelgame.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's coins and daily counters, kept in the preferences file "ScratchtoeinPref"
 * (History reads the balance from the same file). Setters commit at once.
 */
public class CoinStore {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public CoinStore(Context context) {
        prefs = context.getSharedPreferences("ScratchtoeinPref", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    private void put(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public int getCoins() {
        return prefs.getInt("winprice", 0);
    }

    public void setCoins(int coins) {
        put("winprice", coins);
    }

    /** The date Splash stored for this launch. */
    public String getCurrentDate() {
        return prefs.getString("currdate", "");
    }

    /** Spins left today. */
    public int getSpinCount() {
        return prefs.getInt("video_count", 0);
    }

    public void setSpinCount(int count) {
        put("video_count", count);
    }

    /** Scratches left today. */
    public int getScratchCount() {
        return prefs.getInt("scratchvideo_count", 0);
    }

    public void setScratchCount(int count) {
        put("scratchvideo_count", count);
    }

    public void setVideoCountLimit(int limit) {
        put("video_count_limit", limit);
    }

    public void setScratchVideoCountLimit(int limit) {
        put("scratchvideo_count_limit", limit);
    }

    public void setSharedCount(int count) {
        put("sharepluse_count", count);
    }

    public void setAdsCount(int count) {
        put("adscount", count);
    }
}
