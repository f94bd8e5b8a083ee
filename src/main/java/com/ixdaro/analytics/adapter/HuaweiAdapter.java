/*
 * Forwards analytics calls from AnalyticsManager to Huawei HMS Analytics, registering an instance
 * with the manager when the class loads. initAnalytics must run before reportEvent, which does
 * nothing until isInit is set. Events named UserProperty, in any letter case, become user profile
 * fields, and others are sent as a named event.
 */
package com.ixdaro.analytics.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.unity3d.player.UnityPlayer;
import com.ixdaro.analytics.AnalyticsManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HuaweiAdapter extends AnalyticsBaseAdapter {
    private static final String TAG = "Huawei";
    private HiAnalyticsInstance mHiAnalytics;

    // Registers this adapter with the manager when the class is loaded
    static
    {
        AnalyticsManager.ins().addAdapter(new HuaweiAdapter());
    }

    @Override
    public void initAnalytics(Activity activity, String data)
    {
        super.initAnalytics(activity, data);

        if(isDebug)  Log.i("AnalyticsManager", "[" + TAG + "] Init Analytics");

        // Gets the instance from the Unity player's current activity, not from the activity
        // argument.
        mHiAnalytics =  HiAnalytics.getInstance(UnityPlayer.currentActivity);
        // Records the device locale, e.g. "en_US", as the Language profile field.
        mHiAnalytics.setUserProfile("Language", Locale.getDefault().toString());
        // Set last, so events are dropped until the instance is ready.
        isInit = true;
    }

    @Override
    public void reportEvent(String eventName, HashMap<String, Object> data)
    {
        if(!isInit) return;
        if(isDebug)  Log.i("AnalyticsManager", "[" + TAG + " - reportEvent] EventId: " + eventName);

        if(eventName.equalsIgnoreCase("UserProperty"))
        {
            for (Map.Entry<String, Object> entry : data.entrySet())
            {
                mHiAnalytics.setUserProfile(entry.getKey(), entry.getValue().toString());
            }
        }
        else
        {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, Object> entry : data.entrySet())
            {
                // Every value is sent as a string, so a number 5 arrives as "5".
                bundle.putString(entry.getKey(), entry.getValue().toString());
            }
            mHiAnalytics.onEvent(eventName, bundle);
        }
    }


    @Override
    public String analyticsName()
    {
        return TAG;
    }

}
