/*
 * Shows the spin and scratch reward history as a single-column list, along with the stored coin
 * total. onCreate reads every row of tbl_spin into Nigeria_Historymodel objects in one pass, then
 * closes the cursor and the helper. It then hands the finished list to HistoryAdapter. The list is
 * not reloaded anywhere in this class, so rows added while the screen is open appear only when it
 * is created again. Tapping the coin total opens the withdraw screen, and the back icon acts like
 * the system back button.
 */
package com.obdero.wheelgame.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.playgame.wheelgame.spinwheel.R;
import com.obdero.wheelgame.adapter.HistoryAdapter;
import com.obdero.wheelgame.ads.AdManager;
import com.obdero.wheelgame.base.BaseActivity;
import com.obdero.wheelgame.db.HistoryDbHelper;
import com.obdero.wheelgame.model.Nigeria_Historymodel;

import java.util.ArrayList;

public class Nigeria_HistoryActivity extends BaseActivity {
    public ArrayList<Nigeria_Historymodel> historyList;
    public HistoryDbHelper dbHelper;
    public RecyclerView recyclerView;
    public GridLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.applyTransparentWindow(this);

        setContentView(R.layout.nigeria_historyactivity);
        SharedPreferences prefs = getSharedPreferences("ScratchtoeinPref", MODE_PRIVATE);
        LinearLayout totalcoinslayout = findViewById(R.id.linear_totalcoins);

        totalcoinslayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Nigeria_HistoryActivity.this, Nigeria_WithdrawActivity.class);
                startActivity(intent);
            }
        });
        AdManager adHelper =new AdManager(this);

        LinearLayout bannerview = findViewById(R.id.lin_bannerview);
        adHelper.loadBanner(bannerview);

        // A span count of 1 makes the grid show one item per row, so it behaves as a plain
        // vertical list.
        layoutManager = new GridLayoutManager(this, 1);
        historyList = new ArrayList<>();

        recyclerView = findViewById(R.id.recy_history);
        TextView totalCoins = findViewById(R.id.tv_total_coins);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onBackPressed();
            }
        });
        // The total is read under the "winprice" key and shows 0 when nothing has been stored
        // there yet.
        totalCoins.setText(String.valueOf(prefs.getInt("winprice", 0)));


        dbHelper = new HistoryDbHelper(this);

        // Columns are read by position below, so tbl_spin's columns must come in the order ID,
        // description, coin, date, time, other for the model fields to line up.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM tbl_spin", null);

        cursor.moveToFirst();

        // With an empty table getCount is 0, the loop never runs, and the adapter receives an
        // empty list.
        for (int i = 0; i < cursor.getCount(); i++) {

            Nigeria_Historymodel model = new Nigeria_Historymodel();

            model.setID(cursor.getInt(0));
            model.setDes(cursor.getString(1));
            model.setCoin(cursor.getString(2));
            model.setDate(cursor.getString(3));
            model.setTime(cursor.getString(4));
            model.setOther(cursor.getString(5));
            historyList.add(model);
            cursor.moveToNext();
        }
        // Both are closed before the adapter is built; the models already hold the String and int
        // values read from the cursor, so the list stays usable afterwards.
        cursor.close();
        dbHelper.close();


        HistoryAdapter adapter = new HistoryAdapter(historyList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }


}
