/*
 * Runs the prize wheel. The spin button starts a RotationTimer on the SpinningWheelView while
 * stored spins remain; otherwise it shows an out-of-spins dialog. When the wheel stops,
 * onStopRotation matches the landed label to a coin amount, credits it to CoinStore at once,
 * decrements the spin count and refreshes both labels. A four-second timer then hides the winner
 * animation and, for nonzero wins, writes a history row. spinForWin carries the amount from the
 * stop callback to that timer.
 */
package com.obdero.wheelgame.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.airbnb.lottie.LottieAnimationView;
import com.playgame.wheelgame.spinwheel.R;
import com.obdero.wheelgame.ads.AdManager;
import com.obdero.wheelgame.ads.AdResultCallback;
import com.obdero.wheelgame.ads.InterstitialCallback;
import com.obdero.wheelgame.base.BaseActivity;
import com.obdero.wheelgame.db.HistoryDbHelper;
import com.obdero.wheelgame.listeners.DismissClickListener;
import com.obdero.wheelgame.storage.CoinStore;
import com.obdero.wheelgame.wheel.RotationTimer;

public class Nigeria_SpinnerAtivity extends BaseActivity {

    public CoinStore coinStore;
    public TextView leftSpinText, totalCoinsText;
    /**
     * Written in onStopRotation and read by its timer four seconds later. Zero means no history
     * row.
     */
    public int spinForWin = 0;
    public int spinsUsed = 0;
    public LinearLayout nativeAdLayout;
    public AdManager adHelper;
    public LottieAnimationView winnerAnimation;
    public HistoryDbHelper historyDb;

    /** Holds this screen for the listeners of its dialogs. */
    public class SpinnerDialogHandler {
        public final Nigeria_SpinnerAtivity activity = Nigeria_SpinnerAtivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.applyTransparentWindow(this);
        setContentView(R.layout.nigeria_spinneractivity);

        coinStore = new CoinStore(Nigeria_SpinnerAtivity.this);
        historyDb = new HistoryDbHelper(this);
        findViewById(R.id.linear_totalcoins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Nigeria_SpinnerAtivity.this, Nigeria_WithdrawActivity.class);
                startActivity(intent);
            }
        });

        winnerAnimation = findViewById(R.id.lottie_winner);

        nativeAdLayout = findViewById(R.id.linear_nativead_layout);
        // navigationListener is a field initializer, so it exists before this constructor call.
        adHelper = new AdManager(this, navigationListener);

        AdResultCallback nativeAdListener = new AdResultCallback() {
            @Override
            public void onAdResult(boolean loaded, String network) {
                if (network.equals("facebook")) {
                    if (adHelper != null && adHelper.nativeAd != null) {
                        adHelper.showNativeAd(Nigeria_SpinnerAtivity.this, nativeAdLayout);
                    }
                }
            }
        };

        adHelper.loadNativeAd(this, nativeAdLayout, nativeAdListener);

        ImageView spinnerButton = findViewById(R.id.button_spinner);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });

        leftSpinText = findViewById(R.id.tv_left_spin);
        totalCoinsText = findViewById(R.id.tv_total_coins);
        // The spin count shown here is refreshed again after every stop.
        leftSpinText.setText(new StringBuilder("Left Spin : ").append(coinStore.getSpinCount()).toString());
        totalCoinsText.setText(String.valueOf(coinStore.getCoins()));
        final SpinningWheelView spinnerWheel = findViewById(R.id.spinner_wheel);
        // The labels in R.array.spinnerdata must match the strings tested in onStopRotation
        // exactly, or a landing credits nothing.
        spinnerWheel.setItems(R.array.spinnerdata);
        spinnerWheel.setOnRotationListener(new SpinningWheelView.OnRotationListener<String>() {
            @Override
            public void onRotation() {
            }

            @Override
            public void onStopRotation(String item) {
                winnerAnimation.setVisibility(View.VISIBLE);

                // Each amount accepts three label forms that differ only in suffix, and all three
                // credit the same number of coins. For example, landing on "50 ₹" adds 50 coins
                // and sets spinForWin to 50.
                if (item.equals("2 \uD83D\uDCB0") || item.equals("2 ₹") || item.equals("2 $")) {
                    spinForWin = 2;
                    coinStore.setCoins(coinStore.getCoins() + 2);
                }

                if (item.equals("10 \uD83D\uDCB0") || item.equals("10 ₹") || item.equals("10 $")) {
                    spinForWin = 10;
                    coinStore.setCoins(coinStore.getCoins() + 10);
                }

                if (item.equals("20 \uD83D\uDCB0") || item.equals("20 ₹") || item.equals("20 $")) {
                    spinForWin = 20;
                    coinStore.setCoins(coinStore.getCoins() + 20);
                }

                if (item.equals("50 \uD83D\uDCB0") || item.equals("50 ₹") || item.equals("50 $")) {
                    spinForWin = 50;
                    coinStore.setCoins(coinStore.getCoins() + 50);
                }

                if (item.equals("100 \uD83D\uDCB0") || item.equals("100 ₹") || item.equals("100 $")) {
                    spinForWin = 100;
                    coinStore.setCoins(coinStore.getCoins() + 100);
                }

                if (item.equals("200 \uD83D\uDCB0") || item.equals("200 ₹") || item.equals("200 $")) {
                    spinForWin = 200;
                    coinStore.setCoins(coinStore.getCoins() + 200);
                }

                if (item.equals("500 \uD83D\uDCB0") || item.equals("500 ₹") || item.equals("500 $")) {
                    spinForWin = 500;
                    coinStore.setCoins(coinStore.getCoins() + 500);
                }

                if (item.equals("1000 \uD83D\uDCB0") || item.equals("1000 ₹") || item.equals("1000 $")) {
                    spinForWin = 1000;
                    coinStore.setCoins(coinStore.getCoins() + 1000);
                }

                // The "Try Again" label sets spinForWin to 0 and credits nothing, so its timer
                // writes no history row.
                if (item.equals("Try Again ☹️")) {
                    spinForWin = 0;
                }
                // The coins were already credited above, so the label shows the new total before
                // the animation ends.
                totalCoinsText.setText(new StringBuilder(" ").append(coinStore.getCoins()).toString());

                // The 4000 ms timer lets the winner animation play before it is hidden; its empty
                // ticks do nothing.
                new CountDownTimer(4000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        winnerAnimation.setVisibility(View.GONE);
                        if (spinForWin != 0) {
                            historyDb.addHistory("Spinner", String.valueOf(spinForWin), Nigeria_HomeActivity.getCurrentTimestamp(), "", "no");
                        }
                    }
                }.start();
                // A spin is counted when the wheel stops, not when the button is tapped. A spin
                // that never reaches its stop callback leaves the count unchanged.
                coinStore.setSpinCount(coinStore.getSpinCount() - 1);
                leftSpinText.setText(new StringBuilder("Left Spin : ").append(coinStore.getSpinCount()).toString());
            }
        });

        spinnerWheel.setEnabled(false);
        spinnerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The count is checked before starting, so at zero the tap only shows the dialog.
                if (coinStore.getSpinCount() > 0) {
                    winnerAnimation.setVisibility(View.VISIBLE);
                    // start the wheel with a fresh rotation timer, replacing any running one
                    spinnerWheel.rotating = true;
                    spinnerWheel.notifyOnStop = true;
                    // Cancelling the running timer keeps two timers from driving the same wheel
                    // when the button is tapped mid-spin.
                    CountDownTimer previousTimer = spinnerWheel.rotationTimer;
                    if (previousTimer != null) {
                        previousTimer.cancel();
                    }
                    // Each tap builds a new timer with 8000 and 20 as its timing arguments and a
                    // starting speed of 50, then links it to the wheel and starts it.
                    RotationTimer rotationTimer = new RotationTimer(8000L, 20L);
                    rotationTimer.speed = 50.0F;
                    rotationTimer.wheelView = spinnerWheel;
                    spinnerWheel.rotationTimer = rotationTimer;
                    rotationTimer.start();
                } else {
                    // Non-cancellable notice that the daily spins are used up; its OK button is
                    // handled by DismissClickListener.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Nigeria_SpinnerAtivity.this, R.style.transparentstyle);
                    LayoutInflater inflater = getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.nigeriadialog_cash, null);
                    builder.setView(dialogView);
                    builder.setCancelable(false);
                    TextView messageButton = dialogView.findViewById(R.id.btn_message);
                    messageButton.setText("OK\uD83D\uDE03");
                    TextView exitText = dialogView.findViewById(R.id.tv_exit);
                    exitText.setText("\uD83D\uDE32Your Spin is over for Today. Try Again Tomorrow\uD83C\uDF81");
                    final AlertDialog dialog = builder.create();
                    messageButton.setOnClickListener(new DismissClickListener(Nigeria_SpinnerAtivity.this, dialog));
                    dialog.show();
                }
            }
        });
    }

    /**
     * Interstitial results are ignored on this screen.
     */
    public InterstitialCallback navigationListener = new InterstitialCallback() {
        @Override
        public void onInterstitialResult(int requestCode, String resultString, String resultExtra) {

        }
    };

    @Override
    public void onBackPressed() {
        backPressedDispatcher.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The view is looked up again and the balance rewritten, so coins earned elsewhere, such
        // as on the withdraw screen, show on return.
        totalCoinsText = findViewById(R.id.tv_total_coins);
        totalCoinsText.setText(new StringBuilder(" ").append(coinStore.getCoins()).toString());
    }
}
