/*
 * Shared base for ad-network adapters. initAd fills the activity, the debug flag and the four keys
 * from AdManager's state. The protected flags and callbacks are left for subclasses to keep per ad
 * kind. AdManager calls initAd and then the four load methods on the UI thread, and after that
 * forwards each show and hide.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixdaro.ad.AdManager;

import org.json.JSONObject;

/**
 * What every ad network's adapter shares: its activity, debug flag, keys, state and the game's callbacks.
 **/
public abstract class AdBaseAdapter {
    protected Activity mActivity;
    protected boolean isDebug;
    /**
     * This is the same object across inits: each initAd overwrites all four keys.
     */
    protected final ConfigValue mConfigValue = new ConfigValue();

    protected boolean isTryShowBanner;
    protected boolean isBannerReady;
    protected boolean isBannerLoading;
    protected boolean isInterReady;
    protected boolean isInterLoading;
    protected boolean isVideoReady;
    protected boolean isVideoLoading;
    protected boolean isVideoPlayFinish;
    protected boolean isNativeReady;
    protected boolean isNativeLoading;

    protected AdManager.AdCallBack adBannerCallBack;
    protected AdManager.AdCallBack adInterCallBack;
    protected AdManager.AdCallBack adVideoCallBack;
    protected AdManager.AdCallBack adNativeCallBack;

    /**
     * This adapter's keys; an empty key means that kind of ad is not used.
     */
    public static class ConfigValue {
        public String bannerKey;
        public String interKey;
        public String videoKey;
        public String nativeKey;
    }

    public void initAd(Activity activity) {
        mActivity = activity;
        // This copies AdManager's flag, so AdManager.init must have set it first, as it does
        // before it calls initAd.
        isDebug = AdManager.ins().isDebug();
        // adName() must equal the config key, for example "Huawei". Any other name gets an empty
        // object, and every key is then empty.
        JSONObject keys = AdManager.ins().getConfig(adName());
        // optString gives "" for a missing key, which marks that kind as unused, and it turns a
        // non-string value into text. For example, {"interKey": "i"} leaves the banner, video and
        // native keys empty.
        mConfigValue.bannerKey = keys.optString("bannerKey");
        mConfigValue.interKey = keys.optString("interKey");
        mConfigValue.videoKey = keys.optString("videoKey");
        mConfigValue.nativeKey = keys.optString("nativeKey");
    }

    public abstract boolean isOut();

    public abstract String adName();

    public abstract void showBanner(AdManager.AdCallBack adBannerCallBack);

    public abstract void hideBanner();

    public abstract void showInter(AdManager.AdCallBack adInterCallBack);

    public abstract boolean isVideoReady();

    public abstract void showVideo(AdManager.AdCallBack adVideoCallBack);

    public abstract void showNative(ViewGroup nativeView, AdManager.AdCallBack adNativeCallBack);

    public abstract void hideNative();

    public abstract void loadBannerAds();

    public abstract void loadInterAds();

    public abstract void loadRewardAds();

    public abstract void loadNativeAds();
}
