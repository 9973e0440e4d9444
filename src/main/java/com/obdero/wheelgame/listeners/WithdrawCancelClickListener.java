/*
 * Takes the activity's amount out of the wallet, updates the total-coins label to the stored
 * result, and then returns through onBackPressed, the same steps as the back and confirm
 * listeners.
 */
package com.obdero.wheelgame.listeners;

import android.view.View;

import com.obdero.wheelgame.activity.Nigeria_WithdrawActivity;

public class WithdrawCancelClickListener implements View.OnClickListener {
    public final Nigeria_WithdrawActivity activity;

    public WithdrawCancelClickListener(Nigeria_WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.wallet.setCoins(activity.wallet.getCoins() - activity.amount);
        activity.totalCoins.setText(String.valueOf(activity.wallet.getCoins()));
        activity.onBackPressed();
    }

}
