package com.ixdaro.analytics.adapter;

import android.app.Activity;

import com.ixdaro.analytics.AnalyticsManager;

import java.util.HashMap;

// What every analytics adapter shares
public abstract class AnalyticsBaseAdapter
{
    protected boolean isDebug;
    // Set by the adapter once it can send
    protected boolean isInit;

    // data: this adapter's entry of the game's config, as text
    public void initAnalytics(Activity activity, String data)
    {
        isDebug = AnalyticsManager.ins().isDebug();
    }

    public abstract void reportEvent(String eventName, HashMap<String, Object> data);

    public abstract String analyticsName();
}
