// Stand-in for the HMS Ads SDK (an ad service): the listener of a rewarded video's load.
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
