/*
 * Deducts the chosen amount from the wallet, refreshes the total-coins text from the stored
 * balance, and leaves through onBackPressed; for example, 1000 coins minus an amount of 250 leaves
 * 750.
 */
package com.obdero.wheelgame.listeners;

import android.view.View;

import com.obdero.wheelgame.activity.Nigeria_WithdrawActivity;

public class WithdrawConfirmClickListener implements View.OnClickListener {
    public final Nigeria_WithdrawActivity activity;

    public WithdrawConfirmClickListener(Nigeria_WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.wallet.setCoins(activity.wallet.getCoins() - activity.amount);
        activity.totalCoins.setText(String.valueOf(activity.wallet.getCoins()));
        activity.onBackPressed();
    }


}
