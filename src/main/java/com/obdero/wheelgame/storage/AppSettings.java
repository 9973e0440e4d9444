package com.obdero.wheelgame.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings Splash stores from the server (rates, limits, ad ids) and the daily bonus flag.
 * The two rates default to 100 coins so the balance never divides by zero.
 */
public class AppSettings {
    public SharedPreferences prefs;

    public AppSettings(Context context) {
        prefs = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE);
    }

    public int getShowVideoCount() {
        return prefs.getInt("show_video_count", 0);
    }

    /** Spins and scratches granted each day. */
    public int getVideoCount() {
        return prefs.getInt("Total_creatch", 13);
    }

    public int getCoinsPerRupee() {
        return prefs.getInt("coin_rate", 100);
    }

    public int getCoinsPerDollar() {
        return prefs.getInt("Dolar_price", 100);
    }

    /** The smallest withdrawal, in coins. */
    public int getMinimumCoins() {
        return prefs.getInt("Minimum_Amt", 1000);
    }

    /** Home pays the daily gift while "daily_bouns" is true. */
    public void setDailyBonusAvailable(boolean available) {
        prefs.edit().putBoolean("daily_bouns", available).commit();
    }
}
