/*
 * Shows stored history entries as RecyclerView rows, each inflated from the nigeria_historyitem
 * layout. The ViewHolder looks up the three TextViews once, and onBindViewHolder fills them with
 * the entry's des, coin and date strings.
 */
package com.obdero.wheelgame.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.playgame.wheelgame.spinwheel.R;
import com.obdero.wheelgame.model.Nigeria_Historymodel;

import java.util.ArrayList;

/** One row per history entry: its text, its coins and when it was recorded. */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    /**
     * Held as given and read directly by getItemCount and onBindViewHolder, so it must not be
     * null; changes show only after the adapter is notified.
     */
    public ArrayList<Nigeria_Historymodel> items;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView desText, coinText, dateText;

        public ViewHolder(View itemView) {
            super(itemView);
            desText = itemView.findViewById(R.id.tv_history_des);
            coinText = itemView.findViewById(R.id.tv_history_coin);
            dateText = itemView.findViewById(R.id.tv_history_date);
        }
    }

    public HistoryAdapter(ArrayList<Nigeria_Historymodel> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params resolve.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nigeria_historyitem, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Nigeria_Historymodel item = items.get(position);
        holder.desText.setText(item.getDes());
        // getCoin returns a String, so the CharSequence overload of setText is used rather than
        // the int resource-id one.
        holder.coinText.setText(item.getCoin());
        // Screens store the time stamp in the date column.
        holder.dateText.setText(item.getDate());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
