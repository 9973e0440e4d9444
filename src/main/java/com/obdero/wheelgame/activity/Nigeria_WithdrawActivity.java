/*
 * Builds a withdrawal screen that shows the stored coin balance, previews the rupee and dollar
 * value of a typed coin amount, and lets the user choose one of three payout methods before
 * submitting. Tapping a method icon sets selectedMethod, swaps the check icons and shows only that
 * method's detail fields. The submit button reads selectedMethod to decide which fields to check.
 * The amount field feeds both the live preview, through a text watcher, and the submit checks,
 * which compare it with the minimum from AppSettings and the balance from CoinStore. A request
 * that passes opens a non-cancelable dialog whose OK button gets a listener class chosen by the
 * method.
 */
package com.obdero.wheelgame.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.playgame.wheelgame.spinwheel.R;
import com.obdero.wheelgame.listeners.WithdrawBackClickListener;
import com.obdero.wheelgame.listeners.WithdrawCancelClickListener;
import com.obdero.wheelgame.listeners.WithdrawConfirmClickListener;
import com.obdero.wheelgame.ads.AdManager;
import com.obdero.wheelgame.storage.AppSettings;
import com.obdero.wheelgame.storage.CoinStore;
import com.obdero.wheelgame.base.BaseActivity;

import java.text.DecimalFormat;

/**
 * Views and stores are kept as fields because the click handlers and the text watcher registered
 * in onCreate read them long after onCreate returns.
 */
public class Nigeria_WithdrawActivity extends BaseActivity {
    public CoinStore wallet;
    public TextView totalCoins;
    public AdManager adHelper;
    public LinearLayout bannerLayout;

    public LinearLayout bankDetailLayout;
    public LinearLayout paypalLayout;
    public LinearLayout paytmLayout;
    public ImageView paytmImage;
    public ImageView paypalImage;
    public ImageView bankImage;
    /**
     * Coin amount parsed from amountInput. It is set only on the submit path, after the minimum
     * checks pass and just before the comparison with the balance.
     */
    public int amount;
    public EditText amountInput;
    public EditText mobileInput;
    public EditText paypalIdInput;
    public EditText accountNoInput;
    public EditText accountHolderInput;
    public EditText bankNameInput;
    public EditText ifscInput;
    public TextView totalRupeeText;
    public TextView dollarText;
    public AppSettings config;
    /**
     * It starts at 0, so submit applies the Paytm checks until another icon is tapped. The icon
     * handlers below assign only 0, 1 or 2.
     */
    public int selectedMethod = 0; // 0 for Paytm, 1 for PayPal, 2 for Bank Transfer

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.applyTransparentWindow(this);
        setContentView(R.layout.nigeria_withdrawactivity);
        // Initialize the config object
        config = new AppSettings(this);
        // Initialize other objects
        wallet = new CoinStore(this);
        adHelper = new AdManager(this);
        // The banner container must be looked up before loadBanner below, since it is the layout
        // passed to it.
        bannerLayout = findViewById(R.id.lin_bannerview);
        bankImage = findViewById(R.id.image_bank);
        paypalImage = findViewById(R.id.image_paypal);
        paytmImage = findViewById(R.id.image_paytm);
        paypalLayout = findViewById(R.id.line_paypal);
        paytmLayout = findViewById(R.id.line_paytm);
        bankDetailLayout = findViewById(R.id.line_bankdetail);
        dollarText = findViewById(R.id.tvcal_doller);
        adHelper.loadBanner(bannerLayout);
        LinearLayout submitButton = findViewById(R.id.line_submit);
        ImageView backButton = findViewById(R.id.iv_back);
        amountInput = findViewById(R.id.et_amount);
        mobileInput = findViewById(R.id.et_Mono);
        paypalIdInput = findViewById(R.id.et_paypal_id);
        accountNoInput = findViewById(R.id.et_account_no);
        accountHolderInput = findViewById(R.id.et_account_holder);
        bankNameInput = findViewById(R.id.et_bankname);
        ifscInput = findViewById(R.id.et_ifsc);
        totalRupeeText = findViewById(R.id.txt_total_rupee);
        totalCoins = findViewById(R.id.tv_total_coins);
        // Shows the balance read from CoinStore when the screen is created, as a plain integer
        // string.
        totalCoins.setText(String.valueOf(wallet.getCoins()));

        // Only afterTextChanged does work, so the preview is recomputed once each edit has been
        // applied to the field.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // No action needed here
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // No action needed here
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field resets both previews instead of being parsed. Any other text is
                // divided by each configured rate.
                if (s.length() != 0) {
                    // Parsed with Float.parseFloat and widened to double, so a fractional entry
                    // such as 12.5 still produces a preview.
                    double coins = Float.parseFloat(amountInput.getText().toString().trim());
                    // The ##.## pattern keeps at most two decimals and drops trailing zeros. For
                    // example, 250 coins at 100 coins per rupee gives 2.5, and 500 coins gives 5.
                    DecimalFormat precision = new DecimalFormat("##.##");

                    double rupeeRate = config.getCoinsPerRupee();
                    // The rate is coins per rupee, so coins divided by it yields rupees.
                    String formattedRupee = precision.format(coins / rupeeRate);
                    totalRupeeText.setText(" ₹ " + formattedRupee);

                    DecimalFormat dollarPrecision = new DecimalFormat("##.##");
                    double dollarRate = config.getCoinsPerDollar();
                    // Same division with the coins-per-dollar rate. For example, 300 coins at 150
                    // per dollar shows " $ 2".
                    String formattedDollar = dollarPrecision.format(coins / dollarRate);
                    dollarText.setText(" $ " + formattedDollar);
                } else {
                    // Both previews are reset on empty input.
                    totalRupeeText.setText("₹ 00.00");
                    dollarText.setText("$ 00.00");
                }
            }
        });

        // The back icon reuses the activity's normal back handling.
        backButton.setOnClickListener(v -> onBackPressed());

        // Each method runs its checks in a fixed order: its own detail fields, then an empty
        // amount, then amount against the minimum, then balance against the minimum, then amount
        // against balance. The first failure shows a toast and stops.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedMethod == 0) { // Paytm Logic
                    // Paytm requires exactly ten characters in the mobile field. Length is counted
                    // on the raw text without trimming, so spaces count.
                    if (mobileInput.getText().toString().length() != 10) {
                        Toast.makeText(getApplicationContext(), "Enter Mobile No", Toast.LENGTH_SHORT).show();
                    } else if (amountInput.getText().toString().matches("")) {
                        Toast.makeText(getApplicationContext(), "Enter Amount", Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(amountInput.getText().toString()) >= config.getMinimumCoins()) {
                        // The balance is tested against the minimum before the amount is tested
                        // against the balance. Both failures show almost the same toast, differing
                        // by one dot.
                        if (wallet.getCoins() >= config.getMinimumCoins()) {
                            amount = Integer.parseInt(amountInput.getText().toString());
                            // An amount equal to the whole balance passes, since the comparison is
                            // inclusive.
                            if (amount <= wallet.getCoins()) {
                                // Success dialog
                                AlertDialog.Builder builder = new AlertDialog.Builder(Nigeria_WithdrawActivity.this,R.style.transparentstyle);
                                LayoutInflater inflater = getLayoutInflater();
                                // Passing null as the parent inflates the dialog layout without
                                // attaching it; builder.setView then supplies the container.
                                View dialogLayout = inflater.inflate(R.layout.nigeria_diaoginternet, null);

                                builder.setView(dialogLayout);
                                builder.setCancelable(false);

                                TextView saveButton = dialogLayout.findViewById(R.id.tv_save);
                                saveButton.setText("OK");

                                TextView exitTextView = dialogLayout.findViewById(R.id.tv_exit);
                                exitTextView.setText("😍Your payment request is Sent to server..!");
                                // The Paytm branch hands the OK button a
                                // WithdrawConfirmClickListener holding this activity. The other
                                // branches use different listener classes.
                                saveButton.setOnClickListener(new WithdrawConfirmClickListener(Nigeria_WithdrawActivity.this));
                                // show() creates and displays the dialog. Nothing in this handler
                                // changes the CoinStore balance.
                                builder.show();
                            } else {
                                Toast.makeText(Nigeria_WithdrawActivity.this, "Sorry😓Your account have'nt the enter amount..😲", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Nigeria_WithdrawActivity.this, "Sorry😓Your account have'nt the enter amount.😲", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Add minimum " + config.getMinimumCoins() + " Coin", Toast.LENGTH_SHORT).show();
                    }
                } else if (selectedMethod == 1) { // PayPal Logic
                    // PayPal only needs a non-empty ID; its format is not checked.
                    if (paypalIdInput.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Enter Paypal ID", Toast.LENGTH_SHORT).show();
                    } else if (amountInput.getText().toString().matches("")) {
                        Toast.makeText(getApplicationContext(), "Enter Amount", Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(amountInput.getText().toString()) >= config.getMinimumCoins()) {
                        if (wallet.getCoins() >= config.getMinimumCoins()) {
                            amount = Integer.parseInt(amountInput.getText().toString());
                            if (amount <= wallet.getCoins()) {
                                // Success dialog
                                AlertDialog.Builder builder = new AlertDialog.Builder(Nigeria_WithdrawActivity.this,R.style.transparentstyle);
                                LayoutInflater inflater = getLayoutInflater();
                                View dialogLayout = inflater.inflate(R.layout.nigeria_diaoginternet, null);

                                builder.setView(dialogLayout);
                                builder.setCancelable(false);

                                TextView saveButton = dialogLayout.findViewById(R.id.tv_save);
                                saveButton.setText("OK");

                                TextView exitTextView = dialogLayout.findViewById(R.id.tv_exit);
                                exitTextView.setText("😍Your payment request is Sent to server..!");

                                // The PayPal branch gives the OK button a
                                // WithdrawCancelClickListener bound to this activity.
                                saveButton.setOnClickListener(new WithdrawCancelClickListener(Nigeria_WithdrawActivity.this));
                                builder.show();
                            } else {
                                Toast.makeText(Nigeria_WithdrawActivity.this, "Sorry😓Your account have'nt the enter amount..😲", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Nigeria_WithdrawActivity.this, "Sorry😓Your account have'nt the enter amount.😲", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Add minimum " + config.getMinimumCoins() + " Coin", Toast.LENGTH_SHORT).show();
                    }
                } else if (selectedMethod == 2) { // Bank Transfer Logic
                    // Bank fields are checked in order: holder name, bank name, IFSC code, then
                    // account number. Only the first empty one is reported.
                    if (accountHolderInput.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Enter Accoun Holder Name", Toast.LENGTH_SHORT).show();
                    } else if (bankNameInput.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Enter Bank Name", Toast.LENGTH_SHORT).show();
                    } else if (ifscInput.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Enter IFSC Code", Toast.LENGTH_SHORT).show();
                    } else if (accountNoInput.getText().toString().length() == 0) {
                        Toast.makeText(getApplicationContext(), "Enter Account Number", Toast.LENGTH_SHORT).show();
                    } else if (amountInput.getText().toString().matches("")) {
                        Toast.makeText(getApplicationContext(), "Enter Amount", Toast.LENGTH_SHORT).show();
                    } else if (Integer.parseInt(amountInput.getText().toString()) >= config.getMinimumCoins()) {
                        if (wallet.getCoins() >= config.getMinimumCoins()) {
                            amount = Integer.parseInt(amountInput.getText().toString());
                            if (amount <= wallet.getCoins()) {
                                // Success dialog
                                AlertDialog.Builder builder = new AlertDialog.Builder(Nigeria_WithdrawActivity.this,R.style.transparentstyle);
                                LayoutInflater inflater = getLayoutInflater();
                                View dialogLayout = inflater.inflate(R.layout.nigeria_diaoginternet, null);

                                builder.setView(dialogLayout);
                                builder.setCancelable(false);

                                TextView saveButton = dialogLayout.findViewById(R.id.tv_save);
                                saveButton.setText("OK");

                                TextView exitTextView = dialogLayout.findViewById(R.id.tv_exit);
                                exitTextView.setText("😍Your payment request is Sent to server..!");
                                // The bank branch gives the OK button a WithdrawBackClickListener
                                // bound to this activity.
                                saveButton.setOnClickListener(new WithdrawBackClickListener(Nigeria_WithdrawActivity.this));
                                builder.show();
                            } else {
                                Toast.makeText(Nigeria_WithdrawActivity.this, "Sorry😓Your account have'nt the enter amount..😲", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(Nigeria_WithdrawActivity.this, "Sorry😓Your account have'nt the enter amount.😲", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "😲Add minimum " + config.getMinimumCoins() + " Coin", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Each icon handler sets selectedMethod and updates all three icons and all three layouts,
        // so after any tap exactly one method is checked and visible.
        paytmImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedMethod = 0; // Paytm
                paypalImage.setImageResource(R.drawable.ic_uncheck);
                bankImage.setImageResource(R.drawable.ic_uncheck);
                paytmImage.setImageResource(R.drawable.ic_checkmark);
                paytmLayout.setVisibility(View.VISIBLE);
                bankDetailLayout.setVisibility(View.GONE);
                paypalLayout.setVisibility(View.GONE);
            }
        });

        // Selecting PayPal shows only its ID field. The hidden fields keep their text but are
        // ignored by submit.
        paypalImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedMethod = 1; // PayPal
                paytmImage.setImageResource(R.drawable.ic_uncheck);
                bankImage.setImageResource(R.drawable.ic_uncheck);
                paypalImage.setImageResource(R.drawable.ic_checkmark);
                paytmLayout.setVisibility(View.GONE);
                bankDetailLayout.setVisibility(View.GONE);
                paypalLayout.setVisibility(View.VISIBLE);
            }
        });

        // Selecting bank transfer shows the account detail fields and hides the Paytm and PayPal
        // ones.
        bankImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedMethod = 2; // Bank Transfer
                paypalImage.setImageResource(R.drawable.ic_uncheck);
                paytmImage.setImageResource(R.drawable.ic_uncheck);
                bankImage.setImageResource(R.drawable.ic_checkmark);
                bankDetailLayout.setVisibility(View.VISIBLE);
                paytmLayout.setVisibility(View.GONE);
                paypalLayout.setVisibility(View.GONE);
            }
        });
    }
}
