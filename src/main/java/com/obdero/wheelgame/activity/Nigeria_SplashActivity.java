/*
 * Runs the splash screen. It posts the package name to a config endpoint, saves the returned ad
 * placement IDs, prices and limits in AppSettings preferences and in AdManager's static fields,
 * and keeps the server's date in currentDate. handleDateCheck uses that date to reset the daily
 * video, scratch and share counters in CoinStore when a new day begins. It then starts
 * VersionCheckTask, which reads the store page's version and either shows an update dialog or
 * posts a runnable one second later. If the request fails, the device date is used instead; if the
 * device is offline, a retry dialog runs the fetch again. adListener, when AdManager calls it,
 * opens Nigeria_HomeActivity and closes the splash.
 */
package com.obdero.wheelgame.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.playgame.wheelgame.spinwheel.R;
import com.obdero.wheelgame.ads.AdManager;
import com.obdero.wheelgame.ads.InterstitialCallback;
import com.obdero.wheelgame.listeners.SplashExitClickListener;
import com.obdero.wheelgame.listeners.SplashRateClickListener;
import com.obdero.wheelgame.listeners.SplashAdRunnable;
import com.obdero.wheelgame.listeners.SplashAdDelayRunnable;
import com.obdero.wheelgame.base.BaseActivity;
import com.obdero.wheelgame.network.Listeners;
import com.obdero.wheelgame.network.ApiError;
import com.obdero.wheelgame.request.ApiRequest;
import com.obdero.wheelgame.network.RequestManager;
import com.obdero.wheelgame.storage.CoinStore;
import com.obdero.wheelgame.storage.AppSettings;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Nigeria_SplashActivity extends BaseActivity {
    /**
     * Holds the per-day counters and the "currdate" and "pastdate" strings that handleDateCheck
     * compares.
     */
    public CoinStore dailyStats;
    public AdManager adManager;
    /**
     * The installed versionName, compared with the store version in VersionCheckTask; it stays
     * null if the package lookup fails.
     */
    public String appVersion;
    public AppSettings appSettings;
    /**
     * Set by fetchRemoteConfig, either from the server's "cdate" field or from the device clock on
     * error. handleDateCheck reads it, so it must be assigned before that call.
     */
    public String currentDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole splash.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
        // keep the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            Drawable background = getResources().getDrawable(R.drawable.splasplash_screen_bg);
            // Without this flag the window does not draw the system bar backgrounds, and the
            // transparent colours set next would have no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            window.setNavigationBarColor(getResources().getColor(R.color.transparent));
            window.setBackgroundDrawable(background);

        }

        setContentView(R.layout.nigeria_splashactivity);
        appSettings = new AppSettings(this);
        dailyStats = new CoinStore(this);
        try {
            // getPackageInfo with flags 0 is enough to read versionName for the current package.
            appVersion = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // adListener is a field initialiser, so it is already assigned when this constructor runs.
        adManager = new AdManager(this, adListener);
        // Starts the chain of config request, then date check, then version check, which ends on
        // the home screen.
        fetchRemoteConfig();
        if (!isNetworkAvailable()) {
            final Dialog dialog = new Dialog(Nigeria_SplashActivity.this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.nigeria_diaoginternet);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));

            TextView text_press = dialog.findViewById(R.id.tv_save);
            text_press.setText("Retry🔄");
            TextView text_exit = dialog.findViewById(R.id.tv_exit);
            text_exit.setText("Check your internet connection First.");
            dialog.show();

            // Retry here only closes this dialog; the dialog built inside fetchRemoteConfig is the
            // one whose Retry sends the request again.
            text_press.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * The same handler runs for every interstitial result; type, itemName and rewardAmount are
     * ignored. finish() removes the splash from the back stack, so Back from home does not return
     * here.
     */
    public InterstitialCallback adListener = new InterstitialCallback() {
        @Override
        public void onInterstitialResult(int type, String itemName, String rewardAmount) {
            Intent intent = new Intent(Nigeria_SplashActivity.this, Nigeria_HomeActivity.class);
            startActivity(intent);
            finish();
        }

    };


    // Resets the daily counters when the server date moves past the stored one, then checks for an update.
    public final void handleDateCheck(String version) {

        // Stores the incoming date before any branching, so both the first-run and the later-run
        // paths see it under "currdate".
        dailyStats.editor.putString("currdate", currentDate);
        dailyStats.editor.commit();
        // "Isdatecheck" is false until the first reset has run, so this branch handles the first
        // launch. It seeds "pastdate" with the current date and applies the reset only if
        // getCurrentDate() matches that just-written value.
        if (!dailyStats.prefs.getBoolean("Isdatecheck", false)) {


            dailyStats.editor.putString("pastdate", currentDate);
            dailyStats.editor.commit();

            if (dailyStats.getCurrentDate().contentEquals(dailyStats.prefs.getString("pastdate", "")
            )) {
                dailyStats.setVideoCountLimit(appSettings.getShowVideoCount());
                dailyStats.setScratchVideoCountLimit(appSettings.getShowVideoCount());
                dailyStats.editor.putInt("video_count", appSettings.getVideoCount());
                dailyStats.editor.commit();
                dailyStats.editor.putInt("scratchvideo_count", appSettings.getVideoCount());
                dailyStats.editor.commit();
                // The share counter is reset to a fixed 5, while the video counts come from the
                // config values saved in fetchRemoteConfig.
                dailyStats.editor.putInt("share_ccount", 5);
                dailyStats.editor.commit();
                dailyStats.setCoins(0);
                // Once set, later launches take the else branch and compare dates instead.
                dailyStats.editor.putBoolean("Isdatecheck", true);
                dailyStats.editor.commit();
                appSettings.setDailyBonusAvailable(true);


            }


        } else {
            // new Date(String) parses strings such as the "MM/dd/yyyy" form the error path writes.
            // For example, a current "03/02/2024" against a saved "03/01/2024" makes after() true
            // and triggers the reset.
            Date currentDay = new Date(dailyStats.getCurrentDate());
            Date savedDate = new Date(dailyStats.prefs.getString("pastdate", ""));
            if (currentDay.after(savedDate)) {

                // Only the error path passes "error", so this value is written only when the
                // server was unreachable and the day has changed.
                if (version.equalsIgnoreCase("error")){
                    appSettings.prefs.edit().putInt("Total_creatch", 13).apply();
                }
                dailyStats.setVideoCountLimit(appSettings.getShowVideoCount());
                dailyStats.setScratchVideoCountLimit(appSettings.getShowVideoCount());
                dailyStats.editor.putInt("video_count", appSettings.getVideoCount());
                dailyStats.editor.commit();
                dailyStats.editor.putInt("scratchvideo_count", appSettings.getVideoCount());
                dailyStats.editor.commit();
                dailyStats.editor.putInt("share_ccount", 5);
                dailyStats.editor.commit();
                dailyStats.setCoins(0);


                appSettings.setDailyBonusAvailable(true);
                String date = dailyStats.getCurrentDate();
                // Moving "pastdate" forward to today stops the reset from running again until the
                // date advances.
                dailyStats.editor.putString("pastdate", date);
                dailyStats.editor.commit();
            }

        }

        // Runs on every path through this method, after the counters are settled.
        new VersionCheckTask().execute();


    }


    /**
     * Leaving the body empty without calling super means Back does nothing while the splash is
     * showing.
     */
    @Override
    public void onBackPressed() {


    }

    // Reads the version published on the Play Store page.
    public class VersionCheckTask extends AsyncTask<Void, Void, String> {
        /**
         * Gives the click listeners and runnables this task was created with a handle on the
         * activity.
         */
        public Nigeria_SplashActivity activity = Nigeria_SplashActivity.this;


        @Override
        public String doInBackground(Void... voids) {
            String newVersion = null;
            try {
                // The request waits up to 30000 ms, so the task may take up to 30 seconds before
                // onPostExecute runs.
                Document document = Jsoup.connect(RequestManager.resolveUrl("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en"))
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();
                if (document != null) {
                    // Finds each element whose own text contains "Current Version". The nested
                    // loops overwrite newVersion, so the text of the last sibling of the last
                    // match is what is returned.
                    Elements elements = document.getElementsContainingOwnText("Current Version");
                    for (Element element : elements) {
                        if (element.siblingElements() != null) {
                            Elements siblings = element.siblingElements();
                            for (Element sibling : siblings) {
                                newVersion = sibling.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // A network or HTTP failure leaves newVersion null, which onPostExecute treats the
                // same as a missing label.
                e.printStackTrace();
            }
            return newVersion;
        }


        @Override
        public void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // A null or empty value means no version could be read, so the else branch simply
            // continues after the delay.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {

                // Versions are compared part by part as whole numbers, so "1.10" is above "1.9".
                if (compareVersions(appVersion, onlineVersion) < 0) {
                    // The update dialog is built only when the installed version is lower than the
                    // store's. An equal or higher installed version goes to the delayed runnable
                    // instead.
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.nigeriadialog_update, null);

                    Button no = dialogView.findViewById(R.id.btnno);
                    Button yes = dialogView.findViewById(R.id.btnyes);
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Nigeria_SplashActivity.this, R.style.transparentstyle);
                    dialogBuilder.setView(dialogView);
                    // With cancelable false, the user must pick one of the two buttons; Back or an
                    // outside tap does not close it.
                    dialogBuilder.setCancelable(false);
                    AlertDialog alertDialog = dialogBuilder.create();

                    alertDialog.show();
                    // Both listeners get this task and the dialog, so they can dismiss it and
                    // reach the activity through the activity field.
                    no.setOnClickListener(new SplashExitClickListener(this, alertDialog));

                    yes.setOnClickListener(new SplashRateClickListener(this, alertDialog));
                } else {

                    // The one-second delay keeps the splash on screen before the runnable
                    // continues the flow.
                    new Handler().postDelayed(new SplashAdRunnable(this), 1000);

                }

            } else {

                new Handler().postDelayed(new SplashAdDelayRunnable(this), 1000);

            }
        }
    }

    /** Compares dot-separated versions part by part as whole numbers; a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        // "." is a regex metacharacter, so it is escaped to split on a literal dot.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing parts become 0, so "2.0" and "2" compare as equal: at index 1, 0 is compared
            // with the padded 0. A part that is not a whole number makes Integer.parseInt throw
            // NumberFormatException.
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                // The first differing part decides the result, and its sign gives the order:
                // negative means a is older than b.
                return d;
            }
        }
        return 0;
    }

    public final void fetchRemoteConfig() {
        if (isNetworkAvailable()) {
            // The listeners passed here handle the reply. The response path parses the body and
            // calls handleDateCheck("right"); the error path calls handleDateCheck("error").
            RequestManager.getInstance(this).add(new ApiRequest(1, "https://config.example/Api_manage.php", new Listeners.ResponseListener() {
                @Override
                public void onResponse(Object response) {
                    // The body is cast to String and must be a JSON array of objects.
                    String json = (String) response;

                    try {
                        JSONArray jsonArray = new JSONArray(json);
                        int i = 0;
                        // Each element overwrites the same preference keys, so the last object in
                        // the array wins. An empty array skips the loop and leaves currentDate as
                        // it was before handleDateCheck runs.
                        while (i < jsonArray.length()) {
                            final JSONObject json_data = jsonArray.getJSONObject(i);
                            final String facebookBannerId = json_data.getString("fbBanner");
                            appSettings.prefs.edit()
                                    .putString("banner_fb", facebookBannerId).apply();

                            final String facebookInterstitialId = json_data.getString("fbPopUp");
                            appSettings.prefs.edit()
                                    .putString("intertitaial_fb", facebookInterstitialId).apply();
                            final String facebookNativeId = json_data.getString("fbnative");
                            appSettings.prefs.edit()
                                    .putString("FBNativeId", facebookNativeId).apply();


                            final String applovinBannerId = json_data.getString("applovinBanner");
                            appSettings.prefs.edit()
                                    .putString("applovinbanner", applovinBannerId).apply();


                            final String applovinInterstitialId = json_data.getString("applovinInterstitial");
                            appSettings.prefs.edit()
                                    .putString("applovinintertitaial", applovinInterstitialId).apply();

                            final String applovinNativeId = json_data.getString("applovinNative");
                            appSettings.prefs.edit()
                                    .putString("applovinnative_key", applovinNativeId).apply();
                            final String displayAd = json_data.getString("displayAd");
                            appSettings.prefs.edit()
                                    .putString("AdsTYpe", displayAd).apply();

                            // Numeric settings arrive as strings and are parsed with
                            // Integer.parseInt before being stored as ints.
                            final int show_video_count = Integer.parseInt(json_data.getString("show_video_count"));
                            appSettings.prefs.edit()
                                    .putInt("show_video_count", show_video_count).apply();

                            final int dollar_price = Integer.parseInt(json_data.getString("Dolar_price"));
                            appSettings.prefs.edit()
                                    .putInt("Dolar_price", dollar_price).apply();
                            final int video_earning = Integer.parseInt(json_data.getString("video_earning"));
                            appSettings.prefs.edit()
                                    .putInt("video_earning", video_earning).apply();
                            final int total_card = Integer.parseInt(json_data.getString("total_card"));
                            appSettings.prefs.edit()
                                    .putInt("Total_creatch", total_card).apply();
                            final int minimum_amt = Integer.parseInt(json_data.getString("minimum_Amt"));
                            appSettings.prefs.edit()
                                    .putInt("Minimum_Amt", minimum_amt).apply();

                            final int coin_rate = Integer.parseInt(json_data.getString("coin_rate"));
                            appSettings.prefs.edit()
                                    .putInt("coin_rate", coin_rate).apply();

                            // The server's date string becomes the day that handleDateCheck
                            // compares and stores.
                            currentDate = json_data.getString("cdate");

                            // The static fields are read back from preferences rather than from
                            // the locals, matching the error path. That path has no new data and
                            // relies on values saved by an earlier successful run.
                            AdManager.facebookBannerId = appSettings.prefs.getString("banner_fb", "");
                            AdManager.facebookInterstitialId = appSettings.prefs.getString("intertitaial_fb", "");
                            AdManager.facebookNativeId = appSettings.prefs.getString("FBNativeId", "YOUR_PLACEMENT_ID1");
                            AdManager.applovinBannerId = appSettings.prefs.getString("applovinbanner", "");
                            AdManager.applovinInterstitialId = appSettings.prefs.getString("applovinintertitaial", "");
                            AdManager.applovinMrecId = appSettings.prefs.getString("applovinnative_key", "");
                            AdManager.providerName = appSettings.prefs.getString("AdsTYpe", "Facebook");

                            i++;

                        }
                        handleDateCheck("right");


                    } catch (JSONException e) {
                        // A parse failure skips handleDateCheck but still runs the version check,
                        // which moves on to the home screen.
                        Toast.makeText(getApplicationContext(), "Sever problem Try After some Time", Toast.LENGTH_SHORT).show();
                        Log.e("errprrr", "" + e.getMessage());
                        e.printStackTrace();
                        new VersionCheckTask().execute();
                    }

                }
            }, new Listeners.ErrorListener() {
                @Override
                public void onErrorResponse(ApiError error) {
                    AdManager.facebookBannerId = appSettings.prefs.getString("banner_fb", "");
                    AdManager.facebookInterstitialId = appSettings.prefs.getString("intertitaial_fb", "");
                    // Without a saved value, the native ID falls back to this literal and the
                    // provider name falls back to "Facebook".
                    AdManager.facebookNativeId = appSettings.prefs.getString("FBNativeId", "YOUR_PLACEMENT_ID1");
                    AdManager.applovinBannerId = appSettings.prefs.getString("applovinbanner", "");
                    AdManager.applovinInterstitialId = appSettings.prefs.getString("applovinintertitaial", "");
                    AdManager.applovinMrecId = appSettings.prefs.getString("applovinnative_key", "");
                    AdManager.providerName = appSettings.prefs.getString("AdsTYpe", "Facebook");
                    // Falls back to the device date when the server is unreachable
                    Date date = new Date();
                    // Writes the device date in the same "MM/dd/yyyy" shape that handleDateCheck
                    // later parses with new Date(String).
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    currentDate = simpleDateFormat.format(date);
                    handleDateCheck("error");
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    // The endpoint is sent only the package name, which identifies which app's
                    // settings to return.
                    params.put("pkg_name", getPackageName());

                    return params;
                }
            });
        } else {
            // Reached when there is no connection: the request is skipped entirely and this dialog
            // cannot be dismissed by Back or an outside tap.
            final Dialog dialog = new Dialog(Nigeria_SplashActivity.this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.nigeria_diaoginternet);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));

            TextView text_press = dialog.findViewById(R.id.tv_save);
            text_press.setText("Retry🔄");
            TextView text_exit = dialog.findViewById(R.id.tv_exit);
            text_exit.setText("Check your internet connection First.");
            dialog.show();

            text_press.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dialog.dismiss();
                    // Retry checks the connection again and either sends the request or shows a
                    // fresh copy of this dialog, looping until the device is online.
                    fetchRemoteConfig();

                }
            });


        }
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available, so a request may be sent before
        // the link is fully up.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


}
