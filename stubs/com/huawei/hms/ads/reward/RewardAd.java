// Stand-in for the HMS Ads SDK (an ad service): a rewarded video whose load fills through the main
// looper; shown, it opens, rewards and closes, or fails to show on an activity that is finishing.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

public class RewardAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mLoaded;

    public RewardAd(Context context, String adId) {
    }

    public void loadAd(AdParam adParam, RewardAdLoadListener listener) {
        mHandler.post(() -> {
            mLoaded = true;
            listener.onRewardedLoaded();
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show(Activity activity, RewardAdStatusListener listener) {
        if (activity.isFinishing()) {
            mHandler.post(() -> listener.onRewardAdFailedToShow(1));
            return;
        }
        mLoaded = false;
        mHandler.post(listener::onRewardAdOpened);
        mHandler.post(() -> listener.onRewarded(new Reward()));
        mHandler.post(listener::onRewardAdClosed);
    }
}
