/*
 * Tests of the history screen and the withdraw form. History rows are inserted through
 * HistoryDbHelper before the screen is built, and the list is then checked row by row. Withdraw
 * tests first set the rate settings and the balance, then type into the form fields and press
 * submit. Each invalid step must produce its own toast, and the test walks these checks in the
 * order the form runs them.
 */
package com.obdero.wheelgame.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdero.wheelgame.db.HistoryDbHelper;
import com.playgame.wheelgame.spinwheel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoinsHistoryWithdrawTest extends CoinsBase {
    /**
     * The withdraw screen of the running test, built before type and submit use it.
     */
    Nigeria_WithdrawActivity w;

    static String shown(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsEveryRowAndTheBalance() {
        var db = new HistoryDbHelper(RuntimeEnvironment.getApplication());
        // Rows are inserted oldest first and listed in the same order, so the second child is the
        // Scratch row.
        db.addHistory("Spinner", "50", "01/05/2024 10:00 AM", "", "no");
        db.addHistory("Scratch", "12", "02/05/2024 11:30 PM", "", "no");
        store.setCoins(62);
        var h = Robolectric.buildActivity(Nigeria_HistoryActivity.class).setup().get();
        assertEquals("62", shown(h, R.id.tv_total_coins));
        ViewGroup list = h.findViewById(R.id.recy_history);
        assertEquals(2, list.getChildCount());
        ViewGroup row = (ViewGroup) list.getChildAt(1);
        assertEquals("Scratch", shown(row, R.id.tv_history_des));
        assertEquals("12", shown(row, R.id.tv_history_coin));
        assertEquals("02/05/2024 11:30 PM", shown(row, R.id.tv_history_date));
    }

    /**
     * Sets the field's text directly, which updates the preview just as typing would.
     */
    void type(int id, String text) {
        ((TextView) w.findViewById(id)).setText(text);
    }

    void submit(String toast) {
        w.findViewById(R.id.line_submit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawPreviewsAndConfirmDeducts() {
        // With coin_rate 300 and Dolar_price 80, 1000 coins preview as ₹ 3.33 (1000 / 300) and $
        // 12.5 (1000 / 80).
        settings.prefs.edit().putInt("coin_rate", 300).putInt("Dolar_price", 80).putInt("Minimum_Amt", 500).commit();
        store.setCoins(1500);
        w = Robolectric.buildActivity(Nigeria_WithdrawActivity.class).setup().get();
        type(R.id.et_amount, "1000");
        assertEquals(" ₹ 3.33", shown(w, R.id.txt_total_rupee));
        assertEquals(" $ 12.5", shown(w, R.id.tvcal_doller));
        type(R.id.et_Mono, "9876543210");
        w.findViewById(R.id.line_submit).performClick();
        assertTrue(text(dialog(), R.id.tv_exit).contains("payment request"));
        // Confirming deducts the amount: 1500 − 1000 leaves 500, which is stored and shown, and
        // the screen closes.
        dialog().findViewById(R.id.tv_save).performClick();
        assertEquals(500, store.getCoins());
        assertEquals("500", shown(w, R.id.tv_total_coins));
        assertTrue(w.isFinishing());
    }

    @Test
    public void withdrawChecksRunInOrder() {
        settings.prefs.edit().putInt("Minimum_Amt", 500).commit();
        store.setCoins(400);
        w = Robolectric.buildActivity(Nigeria_WithdrawActivity.class).setup().get();
        String poor = "Sorry\uD83D\uDE13Your account have'nt the enter amount";
        // Eleven digits are rejected as a mobile number, while ten digits pass to the next check.
        type(R.id.et_Mono, "98765432100");
        submit("Enter Mobile No");
        type(R.id.et_Mono, "9876543210");
        submit("Enter Amount");
        type(R.id.et_amount, "499");
        submit("Add minimum 500 Coin");
        // 500 meets the minimum, but a balance of 400 is below it, giving the one-dot message; 900
        // asked against 800 coins gives the two-dot message.
        type(R.id.et_amount, "500");
        submit(poor + ".\uD83D\uDE32"); // balance under the minimum
        store.setCoins(800);
        type(R.id.et_amount, "900");
        submit(poor + "..\uD83D\uDE32"); // amount over the balance

        // The PayPal option replaces the mobile check with a PayPal id check, and the balance
        // checks still follow it.
        w.findViewById(R.id.image_paypal).performClick();
        submit("Enter Paypal ID");
        type(R.id.et_paypal_id, "me@example.com");
        submit(poor + "..\uD83D\uDE32");

        w.findViewById(R.id.image_bank).performClick();
        // An empty amount resets the rupee preview to "₹ 00.00".
        type(R.id.et_amount, "");
        assertEquals("₹ 00.00", shown(w, R.id.txt_total_rupee));
        // Bank mode checks the holder, bank name, IFSC and account number before the amount, and
        // its minimum message carries a prefix in front.
        submit("Enter Accoun Holder Name");
        type(R.id.et_account_holder, "A");
        submit("Enter Bank Name");
        type(R.id.et_bankname, "B");
        submit("Enter IFSC Code");
        type(R.id.et_ifsc, "C");
        submit("Enter Account Number");
        type(R.id.et_account_no, "1");
        submit("Enter Amount");
        type(R.id.et_amount, "100");
        submit("\uD83D\uDE32Add minimum 500 Coin");
    }
}
