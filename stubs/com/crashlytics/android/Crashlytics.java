// Stand-in for the Crashlytics crash-reporting SDK: it reports nothing, it only logs that it started.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void start(Context context) {
        Log.d(TAG, "crash reporting started for " + context.getPackageName());
    }
}
