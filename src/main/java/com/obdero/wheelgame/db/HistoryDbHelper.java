package com.obdero.wheelgame.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The history of credited coins: table tbl_spin, columns in the order History reads them
 * (id, des, coin, date, time, other).
 */
public class HistoryDbHelper extends SQLiteOpenHelper {

    public HistoryDbHelper(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbl_spin (id INTEGER PRIMARY KEY AUTOINCREMENT, des TEXT, coin TEXT, date TEXT, time TEXT, other TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds one row. */
    public void addHistory(String des, String coin, String date, String time, String other) {
        ContentValues values = new ContentValues();
        values.put("des", des);
        values.put("coin", coin);
        values.put("date", date);
        values.put("time", time);
        values.put("other", other);
        getWritableDatabase().insert("tbl_spin", null, values);
    }
}
