// Stand-in for the HMS Ads SDK (an ad service): a load fills through the main looper, or fails while the
// device is offline; a loaded ad that is shown opens and is then closed.
package com.huawei.hms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private AdListener mListener = new AdListener();
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdId(String adId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd(AdParam adParam) {
        NetworkInfo network = mContext.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            mHandler.post(() -> mListener.onAdFailed(1));
            return;
        }
        mHandler.post(() -> {
            mLoaded = true;
            mListener.onAdLoaded();
        });
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            mHandler.post(mListener::onAdOpened);
            mHandler.post(mListener::onAdClosed);
        }
    }
}
