/*
 * Process-wide instance that passes analytics calls to registered adapters. init parses the config
 * and loads each named adapter class by reflection, as AdManager does. It then calls every
 * registered adapter's initAnalytics with that adapter's config entry as text. reportEvent hands
 * each event to every adapter in order. Unlike AdManager, all of this runs on the caller's thread.
 */
package com.ixdaro.analytics;

import android.app.Activity;
import android.util.Log;

import com.ixdaro.analytics.adapter.AnalyticsBaseAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// What the game calls for analytics; each analytics adapter registers itself here
public class AnalyticsManager
{
    private static final String TAG = "AnalyticsManager";
    private static AnalyticsManager sInstance;

    private final List<AnalyticsBaseAdapter> mAdapters = new ArrayList<>();
    private boolean isDebug;

    public static synchronized AnalyticsManager ins()
    {
        if(sInstance == null) sInstance = new AnalyticsManager();
        return sInstance;
    }

    public void addAdapter(AnalyticsBaseAdapter adapter)
    {
        mAdapters.add(adapter);
    }

    public boolean isDebug()
    {
        return isDebug;
    }

    // config: {"<name>": {…}, …}; loading com.ixdaro.analytics.adapter.<name>Adapter registers that adapter,
    // which then gets its entry as text
    public void init(Activity activity, String config, boolean debug)
    {
        isDebug = debug;
        JSONObject json;
        try
        {
            json = new JSONObject(config);
        }
        catch (JSONException e)
        {
            Log.e(TAG, "bad config: " + config, e);
            // Returns with isDebug already set but no adapter initialised.
            return;
        }
        for (Iterator<String> names = json.keys(); names.hasNext(); )
        {
            String className = "com.ixdaro.analytics.adapter." + names.next() + "Adapter";
            try
            {
                Class.forName(className);
            }
            catch (ClassNotFoundException e)
            {
                Log.e(TAG, "no adapter " + className);
            }
        }
        // This includes adapters registered by earlier inits.
        for (AnalyticsBaseAdapter adapter : mAdapters)
        {
            // For an object entry, optString gives its JSON text, so {"Huawei": {}} passes "{}"; a
            // missing name passes "".
            adapter.initAnalytics(activity, json.optString(adapter.analyticsName()));
        }
    }

    public void reportEvent(String eventName, HashMap<String, Object> data)
    {
        // When no adapter class has been loaded yet, the list is empty and the event is lost.
        for (AnalyticsBaseAdapter adapter : mAdapters)
        {
            adapter.reportEvent(eventName, data);
        }
    }
}
