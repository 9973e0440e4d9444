/*
 * Parses a JSON response body and appends each entry's "Notification" text to the home activity's
 * shared notification list, then shows that list in the activity's recycler using its layout
 * manager.
 */
package com.obdero.wheelgame.listeners;

import android.util.Log;
import android.widget.Toast;

import com.obdero.wheelgame.activity.Nigeria_HomeActivity;
import com.obdero.wheelgame.network.Listeners;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationResponseListener implements Listeners.ResponseListener {
    public final Nigeria_HomeActivity activity;
    public NotificationResponseListener(Nigeria_HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final Object obj) {
        String body = (String) obj;
        // A body that is not valid JSON, or that lacks "data" or a "Notification" key, lands in
        // the catch block, which shows a toast and logs the message; items added before the
        // failure stay in the list.
        try {
            JSONObject response = new JSONObject(body);
            JSONArray data = new JSONArray(String.valueOf(response.get("data")));
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.getJSONObject(i);
                activity.notificationItems.add(item.getString("Notification"));
                // A new adapter over the whole shared list is set on each pass, so after the last
                // item the recycler shows every entry; an empty data array sets no adapter at all.
                Nigeria_HomeActivity.NotificationAdapter notificationAdapter = new Nigeria_HomeActivity.NotificationAdapter(activity.notificationItems);
                activity.notificationRecycler.setLayoutManager(activity.layoutManager);
                activity.notificationRecycler.setAdapter(notificationAdapter);
            }
        } catch (JSONException e) {
            Toast.makeText(activity.getApplicationContext(), "Sever problem Try After some Time", Toast.LENGTH_SHORT).show();
            Log.e("errprrr", "" + e.getMessage());
            e.printStackTrace();
        }
    }
}
