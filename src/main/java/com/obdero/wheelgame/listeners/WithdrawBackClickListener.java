/*
 * Subtracts the activity's amount from the wallet, shows the new balance, then goes back. For
 * example, with 500 coins and an amount of 200, the wallet stores 300 and the label shows 300.
 */
package com.obdero.wheelgame.listeners;

import android.view.View;

import com.obdero.wheelgame.activity.Nigeria_WithdrawActivity;

public class WithdrawBackClickListener  implements View.OnClickListener  {
    public final Nigeria_WithdrawActivity activity;

    public WithdrawBackClickListener(Nigeria_WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.wallet.setCoins(activity.wallet.getCoins() - activity.amount);
        activity.totalCoins.setText(String.valueOf(activity.wallet.getCoins()));
        activity.onBackPressed();
    }
}
