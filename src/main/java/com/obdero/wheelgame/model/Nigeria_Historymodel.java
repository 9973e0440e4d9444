/*
 * Plain holder for one row of the history table. Setters fill all six columns, but only des, coin
 * and date have getters, which the adapter reads; id, time and other are stored without any way to
 * read them back.
 */
package com.obdero.wheelgame.model;

/** One row of the history table. */
public class Nigeria_Historymodel {
    private int id;
    private String des, coin, date, time, other;

    public void setID(int id) {
        this.id = id;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDes() {
        return des;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getCoin() {
        return coin;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
