/*
 * Drives the home screen. It shows the coin balance with its rupee and dollar values, pays the
 * entry, daily and share bonuses through one reward dialog, and sends the spin, scratch, history
 * and withdraw tiles through an interstitial ad before opening them. Each tile passes a screen
 * name to AdManager.showInterstitial, and navigationListener turns the name it receives back into
 * the activity to start. Coin totals live in CoinStore, while bonus flags and conversion rates
 * live in AppSettings. showRewardDialog credits the coins, refreshes the three labels and records
 * a history row when the amount is nonzero. A share earns its reward in onResume only after the
 * seven-second timer started by the share tap has finished.
 */
package com.obdero.wheelgame.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.playgame.wheelgame.spinwheel.R;
import com.obdero.wheelgame.ads.AdManager;
import com.obdero.wheelgame.ads.AdResultCallback;
import com.obdero.wheelgame.ads.InterstitialCallback;
import com.obdero.wheelgame.base.BaseActivity;
import com.obdero.wheelgame.db.HistoryDbHelper;
import com.obdero.wheelgame.listeners.NotificationResponseListener;
import com.obdero.wheelgame.listeners.PostRequest;
import com.obdero.wheelgame.listeners.VolleyErrorLogger;
import com.obdero.wheelgame.network.RequestManager;
import com.obdero.wheelgame.storage.AppSettings;
import com.obdero.wheelgame.storage.CoinStore;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Nigeria_HomeActivity extends BaseActivity {

    public TextView totalCoinsText;
    public CoinStore coinStore;
    public AppSettings bonusPrefs;
    public GridLayoutManager layoutManager;
    public RecyclerView notificationRecycler;
    public TextView rupeeText, dollarText;
    public HistoryDbHelper historyDb;
    public AdManager adHelper;

    /**
     * Set by the share tap and read in onResume. Together with shareTimerFinished it decides
     * whether coming back from the share chooser earns the share reward.
     */
    public boolean shareRequested = false;
    /**
     * Becomes true only when the seven-second timer from the share tap runs out. Every tick before
     * that sets it back to false.
     */
    public boolean shareTimerFinished = false;

    public ArrayList<String> notificationItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.applyTransparentWindow(this);
        setContentView(R.layout.nigeria_homeactivity);

        bonusPrefs = new AppSettings(this);
        coinStore = new CoinStore(this);
        // navigationListener is a field initializer, so it already exists when the constructor
        // runs and can be handed to AdManager here.
        adHelper = new AdManager(this, navigationListener);
        historyDb = new HistoryDbHelper(this);


        // The IsSecondTime flag is committed before the dialog opens, so the 500-coin entry offer
        // is made at most once for these stored preferences. The coins are only credited if the
        // dialog button is pressed.
        if (!coinStore.prefs.getBoolean("IsSecondTime", false)) {
            coinStore.editor.putBoolean("IsSecondTime", true);
            coinStore.editor.commit();
            showRewardDialog("\uD83C\uDF88First time Entry Bonus is 500 coins..\uD83C\uDF81", 500, "Login Bonus\uD83C\uDF80");
        }

        adHelper.loadBanner(findViewById(R.id.lin_bannerview));

        findViewById(R.id.liner_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName();
                try {
                    // Opens this app's own store page through the market scheme. If no installed
                    // app handles that scheme, startActivity throws ActivityNotFoundException and
                    // a toast is shown instead.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Nigeria_HomeActivity.this, "You don't have installed google play store", Toast.LENGTH_LONG).show();
                }
            }
        });

        totalCoinsText = findViewById(R.id.tv_total_coins);
        rupeeText = findViewById(R.id.txt_total_rupee);
        dollarText = findViewById(R.id.txt_total_dollar);

        findViewById(R.id.linearspintowin).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Navigation is deferred to the ad. The name passed here must match a case in
                // navigationListener exactly, spelling included, or nothing is opened.
                adHelper.showInterstitial(0, "Nigeria_SpinnerAtivity", "0", true);
            }
        });

        findViewById(R.id.linearscratchcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                adHelper.showInterstitial(0, "Nigeria_ScratchesActivity", "0", true);
            }
        });

        findViewById(R.id.lly_todayearn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // When the daily_bouns flag is set, it is cleared before the dialog opens and 200
                // coins are offered. Otherwise the dialog gets 0 coins, which turns it into a
                // plain notice with an OK button and no history row.
                if (bonusPrefs.prefs.getBoolean("daily_bouns", false)) {
                    bonusPrefs.setDailyBonusAvailable(false);

                    showRewardDialog("\uD83D\uDE0Dyou win 200\uD83D\uDCB0 for first time login App", 200, "\uD83C\uDF81Today's Gift");
                } else {
                    showRewardDialog("\uD83C\uDF89Your Daily Bonus is Received,\nPlease try Again Tomorrow\uD83C\uDF81", 0, "");
                }
            }
        });

        findViewById(R.id.lly_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                adHelper.showInterstitial(0, "Nigeria_WithdrawActivity", "0", true);
            }
        });

        findViewById(R.id.lly_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                adHelper.showInterstitial(0, "Nigeria_HistoryActivity", "0", true);
            }
        });

        findViewById(R.id.lly_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                shareRequested = true;

                // The timer runs 7000 ms with 1000 ms ticks, so onFinish fires about seven seconds
                // after the tap. If the user returns from the chooser before that, onResume clears
                // both flags and pays nothing.
                new CountDownTimer(7000, 1000) {
                    @Override
                    public void onTick(long l) {
                        shareTimerFinished = false;
                    }

                    @Override
                    public void onFinish() {
                        shareTimerFinished = true;
                    }
                }.start();

                try {
                    String shareMessage = "\ud83d\ude0d" + "It is real cash app, spin to win, " + "\ud83c\udf81" + " installed from Below Link: \n" + " https://play.google.com/store/apps/details?id=" + getPackageName() + "";
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(intent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        notificationRecycler = findViewById(R.id.recy_notification);
        layoutManager = new GridLayoutManager(this, 1);

        // fetch the notification list from the server
        RequestManager.getInstance(this).add(new PostRequest(this, 1, "http://203.0.113.10:4321/Api_notification.php", new NotificationResponseListener(this), new VolleyErrorLogger(this)));

    }

    @Override
    public void onResume() {
        super.onResume();

        // Both flags must be true for a share reward. Both are reset on either branch, so each
        // share tap is judged only once.
        if (shareRequested && shareTimerFinished) {
            shareRequested = false;
            shareTimerFinished = false;

            // The 50-coin share reward is offered only while the stored share_ccount and
            // sharepluse_count differ, each read with a default of 5. The value then written
            // through setSharedCount is sharepluse_count plus one.
            if (coinStore.prefs.getInt("share_ccount", 5) != coinStore.prefs.getInt("sharepluse_count", 5)) {
                coinStore.setSharedCount(coinStore.prefs.getInt("sharepluse_count", 5) + 1);

                showRewardDialog("\uD83C\uDF80You get 50 for Share..", 50, "Share App\uD83C\uDF80");
            }
        } else {
            shareRequested = false;
            shareTimerFinished = false;
        }

        // The balance is rewritten on every resume so coins earned on other screens appear here.
        // The money labels are then derived from that text.
        totalCoinsText.setText(String.valueOf(coinStore.getCoins()));
        // Float.parseFloat narrows the number to float precision before it widens to double.
        double coins = Float.parseFloat(this.totalCoinsText.getText().toString().trim());
        // "##.##" keeps at most two decimals and drops trailing zeros. With a rate of 100, for
        // example, 1234 coins shows 12.34 and 1500 coins shows 15.
        DecimalFormat format = new DecimalFormat("##.##");
        double rate = this.bonusPrefs.getCoinsPerRupee();
        String amount = format.format(coins / rate);
        this.rupeeText.setText(" ₹ " + amount);
        format = new DecimalFormat("##.##");
        rate = this.bonusPrefs.getCoinsPerDollar();
        amount = format.format(coins / rate);
        this.dollarText.setText(" $ " + amount);
    }

    public InterstitialCallback navigationListener = new InterstitialCallback() {
        @Override
        public void onInterstitialResult(int requestCode, String resultString, String resultExtra) {

            // The mapping has two steps: the screen name becomes an index, then the index picks
            // the activity. An unknown name keeps -1 and starts nothing. requestCode and
            // resultExtra are not used.
            int target = -1;
            switch (resultString) {
                case "Nigeria_SpinnerAtivity":
                    target = 0;
                    break;
                case "Nigeria_ScratchesActivity":
                    target = 1;
                    break;
                case "Nigeria_HistoryActivity":
                    target = 2;
                    break;
                case "Nigeria_WithdrawActivity":
                    target = 3;
                    break;
                default:
                    break;
            }

            switch (target) {
                case 0:
                    startActivity(new Intent(Nigeria_HomeActivity.this, Nigeria_SpinnerAtivity.class));
                    break;
                case 1:
                    startActivity(new Intent(Nigeria_HomeActivity.this, Nigeria_ScratchesActivity.class));
                    break;
                case 2:
                    startActivity(new Intent(Nigeria_HomeActivity.this, Nigeria_HistoryActivity.class));
                    break;
                case 3:
                    startActivity(new Intent(Nigeria_HomeActivity.this, Nigeria_WithdrawActivity.class));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Formats the current time as day/month/year with a 12-hour clock and an AM/PM marker, using
     * the default locale and time zone. The scratch and spinner screens call it for their history
     * rows.
     */
    public static String getCurrentTimestamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
        return dateFormat.format(new Date());
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onBackPressed() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this, R.style.transparentstyle);

        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.nigeriadialog_appexit, null);
        alertDialogBuilder.setView(dialogView);
        // Not cancellable, so only the Yes and No buttons close the exit dialog.
        alertDialogBuilder.setCancelable(false);
        TextView yesButton = dialogView.findViewById(R.id.button_yes);
        TextView noButton = dialogView.findViewById(R.id.button_no);
        TextView exitText = dialogView.findViewById(R.id.tv_exit);
        exitText.setText("\ud83c\udf81Are You Sure Want to Exit Spin to Win App?\ud83c\udf81");

        LinearLayout nativeAdLayout = dialogView.findViewById(R.id.linear_nativead_layout);

        // A new listener is built on every back press and stored in the field. It fills the
        // dialog's ad slot only when the reporting network is "facebook" and AdManager already
        // holds a native ad.
        nativeAdListener = new AdResultCallback() {
            @Override
            public void onAdResult(boolean loaded, String network) {
                if (network.equals("facebook")) {
                    if (adHelper != null && adHelper.nativeAd != null) {
                        adHelper.showNativeAd(Nigeria_HomeActivity.this, nativeAdLayout);
                    }
                }
            }
        };

        adHelper.loadNativeAd(this, nativeAdLayout, nativeAdListener);

        final android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                alertDialog.dismiss();
                // Dismissing the dialog first and then calling finish closes only this activity.
                Nigeria_HomeActivity.this.finish();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public AdResultCallback nativeAdListener;

    /**
     * Coins are credited when the button is pressed, not when the dialog opens. With coins at 0,
     * the button reads OK, the balance is rewritten unchanged and no history row is added.
     */
    public void showRewardDialog(final String message, int coins, String title) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this, R.style.transparentstyle);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.nigeriadialog_shareapp, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        TextView submitButton = dialogView.findViewById(R.id.btn_submit);
        final android.app.AlertDialog dialog = builder.create();
        TextView messageText = dialogView.findViewById(R.id.tv_exit);
        messageText.setText(message);
        if (coins == 0) {
            submitButton.setText("OK");
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                dialog.dismiss();
                // The stored balance is read again at press time, so the credit adds to whatever
                // CoinStore holds at that moment.
                coinStore.setCoins(coinStore.getCoins() + coins);
                totalCoinsText.setText(new StringBuilder().append(coinStore.getCoins()).toString());
                // The rupee and dollar labels are recomputed the same way as in onResume, so all
                // three labels stay consistent after the credit.
                double totalCoins = Float.parseFloat(totalCoinsText.getText().toString().trim());
                DecimalFormat format = new DecimalFormat("##.##");
                double rate = bonusPrefs.getCoinsPerRupee();
                String amount = format.format(totalCoins / rate);
                rupeeText.setText(" ₹ " + amount);
                format = new DecimalFormat("##.##");
                rate = bonusPrefs.getCoinsPerDollar();
                amount = format.format(totalCoins / rate);
                dollarText.setText(" $ " + amount);
                if (coins != 0) {
                    // title becomes the history label and the coin amount is stored as text with
                    // the current timestamp.
                    historyDb.addHistory(title, String.valueOf(coins), getCurrentTimestamp(), "", "no");
                }

            }
        });
        dialog.show();
    }

    /**
     * Shows one string per row. The constructor keeps the list it is given rather than a copy, so
     * later changes to that list need a RecyclerView notify call to appear.
     */
    public static class NotificationAdapter extends RecyclerView.Adapter {
        public ArrayList<String> items = new ArrayList<>();

        public class NotificationViewHolder extends RecyclerView.ViewHolder {
            public TextView notificationText;

            public NotificationViewHolder(View itemView) {
                super(itemView);
                this.notificationText = itemView.findViewById(R.id.tv_notification);
            }
        }

        public NotificationAdapter(ArrayList<String> data) {
            this.items = data;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public NotificationViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself. Passing parent
            // still gives the row the right layout params.
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.america_notification,
                    parent, false);
            return new NotificationViewHolder(mView);
        }

        /**
         * The cast holds because onCreateViewHolder only ever creates NotificationViewHolder
         * instances.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((NotificationViewHolder) holder).notificationText.setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
