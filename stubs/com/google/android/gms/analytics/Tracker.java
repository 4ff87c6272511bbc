// Stand-in for Google Analytics v4: a hit is logged in place of being sent to the server.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String TAG = "Tracker";
    private final String propertyId;
    private String screenName;

    Tracker(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        // Screen name prints beside the hit, not merged into it.
        Log.d(TAG, "hit for " + propertyId + " screen " + screenName + " " + hit);
    }
}
