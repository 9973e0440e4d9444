/*
 * Builds an ApiRequest by passing the method, URL and both listeners straight to the parent
 * constructor; the activity argument is not kept.
 */
package com.obdero.wheelgame.listeners;

import com.obdero.wheelgame.activity.Nigeria_HomeActivity;
import com.obdero.wheelgame.network.Listeners;
import com.obdero.wheelgame.request.ApiRequest;

public class PostRequest extends ApiRequest {

    public PostRequest(final Nigeria_HomeActivity activity, int method, String url, Listeners.ResponseListener responseListener, Listeners.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
    }
}
