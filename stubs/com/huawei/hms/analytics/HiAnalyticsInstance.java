// Stand-in for the HMS Analytics SDK's instance: writing each user profile and event, with its
// values, to the Android log stands for sending it.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {
    private static final String TAG = "HiAnalytics";

    public void setUserProfile(String name, String value) {
        Log.i(TAG, "setUserProfile " + name + "=" + value);
    }

    public void onEvent(String eventId, Bundle values) {
        StringBuilder text = new StringBuilder("onEvent " + eventId);
        for (String key : values.keySet()) {
            text.append(' ').append(key).append('=').append(values.getString(key));
        }
        Log.i(TAG, text.toString());
    }
}
