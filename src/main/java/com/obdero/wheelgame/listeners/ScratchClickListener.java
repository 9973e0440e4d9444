/*
 * Handles the confirm button of the scratch result dialog, working directly on
 * Nigeria_ScratchesActivity's coin store, text views, history database and ad helper. All counts
 * and flags live in that shared coin store, so the next click reads what this one wrote. After the
 * dialog closes, the "adscount" flag decides between showing an interstitial and rebuilding the
 * screen.
 */
package com.obdero.wheelgame.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.playgame.wheelgame.spinwheel.R;
import com.obdero.wheelgame.activity.Nigeria_HomeActivity;
import com.obdero.wheelgame.activity.Nigeria_ScratchesActivity;

public class ScratchClickListener implements View.OnClickListener {
    public final Nigeria_ScratchesActivity activity;
    public final AlertDialog dialog;

    public ScratchClickListener(Nigeria_ScratchesActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Credits the prize and uses up one coupon, recording a nonzero win it credits. It then either
     * shows an interstitial or restarts the screen.
     */
    @Override
    public final void onClick(final View view) {
        activity.winnerAnimation.setVisibility(View.GONE);
        // At zero no coins are credited and no history is written; only the no-more-scratches
        // message is shown.
        if (activity.coinStore.getScratchCount() == 0) {
            activity.coinStore.setScratchCount(0);
            activity.exitText.setText("no more\nScratches for Today.\uD83C\uDF81");
            activity.winText.setText("");
        } else {
            int coins;
            // Both branches store the same total, since 0 + winnedCoins equals winnedCoins. For
            // example, 0 + 50 = 50.
            if (activity.coinStore.getCoins() != 0) {
                coins = activity.coinStore.getCoins() + activity.winnedCoins;
                activity.coinStore.setCoins(coins);
                activity.totalCoinsText.setText(String.valueOf(coins));
            } else {
                coins = activity.winnedCoins;
                activity.coinStore.setCoins(coins);
                activity.totalCoinsText.setText(String.valueOf(coins));
            }

            // Read after crediting, so with 3 coupons left the store becomes 2 and the label shows
            // the total-coupons string followed by 2.
            int coupon = activity.coinStore.getScratchCount() - 1;
            activity.coinStore.setScratchCount(coupon);
            activity.couponText.setText(activity.getResources().getString(R.string.total_coupans) + activity.coinStore.getScratchCount());

            if (activity.winnedCoins != 0) {
                activity.historyDb.addHistory("Scratch Win\uD83C\uDF81", String.valueOf(activity.winnedCoins), Nigeria_HomeActivity.getCurrentTimestamp(), "", "no");

            }
        }
        dialog.dismiss();
        // The flag flips on every click: 0 stores 1 and shows the ad, and 1 stores 0 and restarts.
        // Of two claims in a row, one shows an ad and the other reloads the screen.
        if (activity.coinStore.prefs.getInt("adscount", 0) == 0) {
            activity.coinStore.setAdsCount( 1);
            activity.adHelper.showInterstitial(0, "", "", true);

        } else {
        activity.coinStore.setAdsCount( 0);
            // Finishing and then starting the same intent with no transition rebuilds the screen
            // in place, with no visible animation.
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity.startActivity(activity.getIntent());

        }
    }

}
