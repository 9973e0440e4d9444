/*
 * Credits a spin result when the spin dialog's button is clicked. It updates the coin store, the
 * spin count, the history and the labels of the spinner activity, which it reaches through its
 * dialog handler.
 */
package com.obdero.wheelgame.listeners;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.obdero.wheelgame.activity.Nigeria_HomeActivity;
import com.obdero.wheelgame.activity.Nigeria_SpinnerAtivity;

public class SpinClickListener implements View.OnClickListener {
    public final Nigeria_SpinnerAtivity.SpinnerDialogHandler parent;
 /**
  * Copied from text in the constructor; it must hold an integer string, because onClick passes it
  * to Integer.parseInt.
  */
 public     String spinValue;
    public final String text;
    public final AlertDialog dialog;

    public SpinClickListener(Nigeria_SpinnerAtivity.SpinnerDialogHandler parent, String text, AlertDialog dialog) {
        this.parent = parent;
        this.text = text;
        this.dialog = dialog;
        this.spinValue = this.text;
    }

    @Override
    public final void onClick(final View view) {

        parent.activity.winnerAnimation.setVisibility(View.GONE);
        int coins = parent.activity.coinStore.getCoins();
        // With 120 stored coins and a value of "30", the store becomes 150 and the label shows
        // 150.
        parent.activity.coinStore.setCoins(coins + Integer.parseInt(this.spinValue));
        parent.activity.totalCoinsText.setText(String.valueOf(parent.activity.coinStore.getCoins()));
        int spins = parent.activity.coinStore.getSpinCount() - 1;
        // spinsUsed toggles between 0 and 1 on each claim, so an interstitial appears only on the
        // claims that find it at 0, which is every other one.
        if (parent.activity.spinsUsed == 0) {
            parent.activity.spinsUsed = 1;
            parent.activity.adHelper.showInterstitial(0, "", "", true);
        } else {
            parent.activity.spinsUsed = 0;
        }
        // matches("0") needs the whole string to equal "0", so only an exact zero skips the
        // history entry.
        if (!spinValue.matches("0")) {
            parent.activity.historyDb.addHistory("Spin win\uD83C\uDF81", spinValue, Nigeria_HomeActivity.getCurrentTimestamp(), "", "no");
        }
        // The decremented count was computed before the ad step and is only now written to the
        // store and the label.
        parent.activity.coinStore.setSpinCount(spins);
        parent.activity.leftSpinText.setText("Left Spin : " + spins);
        dialog.dismiss();

        Log.e("current_time", " date " + Nigeria_HomeActivity.getCurrentTimestamp());
    }

}
