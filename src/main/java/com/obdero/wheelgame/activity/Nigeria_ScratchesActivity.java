/*
 * Runs one scratch card per visit. onCreate draws the prize before any scratching, lowering the
 * top prize as the stored coin balance grows, and writes it under the card. The scratch listener
 * uses up one stored scratch and credits the prize the first time progress passes 50;
 * cardScratched limits this to once per screen instance. A nonzero win hides the card and plays a
 * winner animation, and five seconds later a history row is written. navigationListener restarts
 * this activity with its own intent, which gives a fresh card and a new draw.
 */
package com.obdero.wheelgame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.playgame.wheelgame.spinwheel.R;
import com.obdero.wheelgame.ads.AdManager;
import com.obdero.wheelgame.ads.AdResultCallback;
import com.obdero.wheelgame.ads.InterstitialCallback;
import com.obdero.wheelgame.base.BaseActivity;
import com.obdero.wheelgame.db.HistoryDbHelper;
import com.obdero.wheelgame.storage.CoinStore;
import com.obdero.wheelgame.storage.RandomRange;

import in.myinnos.androidscratchcard.ScratchCard;

public class Nigeria_ScratchesActivity extends BaseActivity {

    public TextView totalCoinsText, winText, couponText;
    public CoinStore coinStore;
    public LottieAnimationView winnerAnimation;
    public Context context;
    public TextView exitText;
    public LinearLayout nativeAdLayout;
    public AdManager adHelper;
    public HistoryDbHelper historyDb;

    /**
     * Fixed in onCreate before the user scratches, so scratching only reveals it. It stays 0 when
     * no scratches remain.
     */
    public int winnedCoins = 0;
    /** Set when this screen's card has used up its scratch, so later progress events change nothing. */
    public boolean cardScratched = false;

    /** Holds this screen for the listeners of its dialogs. */
    public class ScratchDialogHandler {
        public final Nigeria_ScratchesActivity activity = Nigeria_ScratchesActivity.this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.applyTransparentWindow(this);
        setContentView(R.layout.nigeria_scrachesactivity);
        context = Nigeria_ScratchesActivity.this;
        coinStore = new CoinStore(Nigeria_ScratchesActivity.this);
        winnerAnimation = findViewById(R.id.lottie_winner);
        findViewById(R.id.linear_totalcoins).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Nigeria_ScratchesActivity.this, Nigeria_WithdrawActivity.class);
                startActivity(intent);
            }
        });

        totalCoinsText = findViewById(R.id.tv_total_coins);
        winText = findViewById(R.id.tv_win);
        couponText = findViewById(R.id.tv_coupan);
        ScratchCard scratchCardView = findViewById(R.id.scratchCard_view);
        exitText = findViewById(R.id.tv_exit);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });

        nativeAdLayout = findViewById(R.id.linear_nativead_layout);
        // navigationListener is a field initializer, so it is already set when passed here.
        adHelper = new AdManager(this, navigationListener);

        AdResultCallback nativeAdListener = new AdResultCallback() {
            @Override
            public void onAdResult(boolean loaded, String network) {
                if (network.equals("facebook")) {
                    if (adHelper != null && adHelper.nativeAd != null) {
                        adHelper.showNativeAd(Nigeria_ScratchesActivity.this, nativeAdLayout);
                    }
                }
            }
        };

        adHelper.loadNativeAd(this, nativeAdLayout, nativeAdListener);

        // With no scratches left, no prize is drawn. The scratch listener then does nothing,
        // because it also requires a count above zero.
        if (coinStore.getScratchCount() == 0) {
            exitText.setText("You have no more Scratches.\uD83D\uDE32");
            winText.setText("");
        } else {
            int maxWin;

            // the more coins the player already has, the smaller the possible win
            if (coinStore.getCoins() > 3500) {
                // The tests run from the highest threshold down and use strict greater-than. So
                // 3200 coins gives 3, exactly 3000 gives 7, 1500 gives 15, and 1000 or fewer gives
                // 30.
                maxWin = 1;
            } else if (coinStore.getCoins() > 3000) {
                maxWin = 3;
            } else if (coinStore.getCoins() > 2000) {
                maxWin = 7;
            } else if (coinStore.getCoins() > 1000) {
                maxWin = 15;
            } else {
                maxWin = 30;
            }

            winnedCoins = RandomRange.next(0, maxWin);
            winText.setText(String.valueOf(winnedCoins));
        }

        scratchCardView.setOnScratchListener(new ScratchCard.OnScratchListener() {
            @Override
            public void onScratchStarted() {
            }

            @Override
            public void onScratchProgress(ScratchCard scratchCard, int i) {
                // The first time progress passes 50 with a scratch left, one scratch is used up and
                // the card is revealed. A zero prize only changes the message.
                if (i > 50 && !cardScratched && coinStore.getScratchCount() > 0) {
                    cardScratched = true;
                    // One scratch is used before the card is revealed. couponText still shows the
                    // count read in onCreate.
                    coinStore.setScratchCount(coinStore.getScratchCount() - 1);
                    scratchCard.reveal();
                    if (winnedCoins != 0) {
                        coinStore.setCoins(coinStore.getCoins() + winnedCoins);
                        exitText.setText("You have Won " + winnedCoins + "..\uD83D\uDE3B");
                        // A winning card is removed from the layout so the animation is not hidden
                        // behind it.
                        findViewById(R.id.scratchCard_view).setVisibility(View.GONE);
                        showWinnerAnimation();
                    } else {
                        exitText.setText("Better luck next time..\uD83C\uDF81");
                        exitText.setTextSize(16);
                    }
                }
            }

            @Override
            public void onScratchComplete(ScratchCard scratchCard) {
            }
        });
        totalCoinsText.setText(new StringBuilder(" ").append(coinStore.getCoins()).toString());

        // Shows the scratch count as read once here, after the prize draw.
        couponText.setText(" " + getResources().getString(R.string.total_coupans) + coinStore.getScratchCount());

        // Created last, but it is only used by the timer in showWinnerAnimation, which runs after
        // onCreate has returned.
        historyDb = new HistoryDbHelper(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        totalCoinsText = findViewById(R.id.tv_total_coins);
        totalCoinsText.setText(new StringBuilder(" ").append(coinStore.getCoins()).toString());
    }

    public InterstitialCallback navigationListener = new InterstitialCallback() {
        @Override
        public void onInterstitialResult(int requestCode, String resultString, String resultExtra) {
            // Finishing with a zero-length transition and relaunching the same intent replaces
            // this screen without a visible animation.
            finish();
            overridePendingTransition(0, 0);
            startActivity(getIntent());
        }
    };

    @Override
    public void onBackPressed() {
        backPressedDispatcher.onBackPressed();
        coinStore.setScratchCount(0);
    }

    /**
     * Brings the animation above the other views and hides it after 5000 ms. The history row uses
     * winnedCoins as it stands when the timer ends.
     */
    private void showWinnerAnimation() {

        winnerAnimation.setVisibility(View.VISIBLE);
        winnerAnimation.bringToFront();
        winnerAnimation.playAnimation();

        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {

                winnerAnimation.setVisibility(View.GONE);

                historyDb.addHistory("Scratch", String.valueOf(winnedCoins), Nigeria_HomeActivity.getCurrentTimestamp(), "", "no");
            }
        }.start();
        coinStore.setSharedCount(coinStore.prefs.getInt("sharepluse_count", 5) + 1);
    }
}
