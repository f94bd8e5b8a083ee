// Stand-in for the HMS Ads SDK (an ad service): a loaded native ad, with its media content and source label.
package com.huawei.hms.ads.nativead;

public class NativeAd {
    private final MediaContent mMediaContent = new MediaContent();

    public MediaContent getMediaContent() {
        return mMediaContent;
    }

    public String getAdSource() {
        return "Huawei Ads";
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
