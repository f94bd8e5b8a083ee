// Stand-in for the HMS Ads SDK (an ad service): a native ad load fills through the main looper.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class NativeAdLoader {
    private final NativeAd.NativeAdLoadedListener mLoadedListener;

    private NativeAdLoader(NativeAd.NativeAdLoadedListener loadedListener) {
        mLoadedListener = loadedListener;
    }

    /**
     * This stub always fills, even offline, and calls no AdListener; the real SDK's native loads
     * can fail.
     */
    public void loadAd(AdParam adParam) {
        new Handler(Looper.getMainLooper()).post(() -> mLoadedListener.onNativeAdLoaded(new NativeAd()));
    }

    public static class Builder {
        private NativeAd.NativeAdLoadedListener mLoadedListener;

        public Builder(Context context, String adId) {
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            mLoadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration configuration) {
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(mLoadedListener);
        }
    }
}
