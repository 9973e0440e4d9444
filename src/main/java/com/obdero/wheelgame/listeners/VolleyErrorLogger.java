/*
 * Logs the message of a failed request under the tag "TAG" and does nothing else; no UI changes,
 * and the activity argument is ignored.
 */
package com.obdero.wheelgame.listeners;

import android.util.Log;

import com.obdero.wheelgame.activity.Nigeria_HomeActivity;
import com.obdero.wheelgame.network.ApiError;
import com.obdero.wheelgame.network.Listeners;

public class VolleyErrorLogger implements Listeners.ErrorListener {
    public VolleyErrorLogger(Nigeria_HomeActivity activity) {
    }

    @Override
    public void onErrorResponse(ApiError error) {
        Log.e("TAG", "onErrorResponse: " + error.getMessage());
    }
}
