// Stand-in for the HMS Ads SDK (an ad service): its initialisation, which only says that it ran.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

public class HwAds {
    public static void init(Context context) {
        Log.i("HwAds", "init");
    }
}
