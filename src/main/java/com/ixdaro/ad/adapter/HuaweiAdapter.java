/*
 * Plugs an HMS Ads SDK backend into AdManager, covering banner, interstitial, rewarded video and
 * native ads. A static initializer registers one instance. initAd starts the SDK and briefly binds
 * a splash service to turn on personalized ads. Each show method either displays a loaded ad or
 * starts a load. Each load method builds a fresh SDK object whose listener keeps the inherited
 * Ready/Loading flags and stored callbacks up to date. Banner and native load listeners call their
 * show method again when a show request is still pending, so a show call made before loading
 * finishes still completes.
 */
package com.ixdaro.ad.adapter;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.ExSplashService;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.ixdaro.NativeUtil;
import com.ixdaro.ad.AdManager;

import org.json.JSONObject;

/**
 * 华为
 **/
public class HuaweiAdapter extends AdBaseAdapter {
    /**
     * Used both as the adapter name returned by adName and as the prefix in every log line.
     */
    private static final String TAG = "Huawei";
    /**
     * SDK banner that gets recreated on every load; it lives inside mBannerView once it has
     * loaded.
     */
    private BannerView mBannerAd;
    private RewardAd mRewardVideoAd;
    private NativeAd mNativeAd;
    private InterstitialAd mInterstitialAd;

    /**
     * Container that owns the banner and is attached to the activity content; it is created once
     * and kept across loads.
     */
    private FrameLayout mBannerView;
    /**
     * Caller-supplied native container; it stays non-null only while a native show is pending or
     * on screen.
     */
    private ViewGroup mNativeView;
    private NativeView mNativeAdView;

    static {
        // Loading this class creates and registers one adapter, so the static block runs once for
        // each class loader.
        AdManager.ins().addAdapter(new HuaweiAdapter());
    }

    @Override
    public void initAd(Activity context) {
        // Runs the base setup first; the load methods later read mActivity and mConfigValue, which
        // come from AdBaseAdapter.
        super.initAd(context);

        HwAds.init(context);

        // 绑定开屏服务
        ExSplashServiceConnection connection = new ExSplashServiceConnection(context);
        Intent intent = new Intent("com.huawei.hms.ads.EXSPLASH_SERVICE");
        intent.setPackage("com.huawei.hwid");
        // BIND_AUTO_CREATE starts the service if needed. A false result means no binding was made
        // and the connection below is never called.
        boolean result = context.bindService(intent, connection, Service.BIND_AUTO_CREATE);
        if (isDebug) {
            Log.i("AdManager", "[Huawei] bind Splash Service result: " + result);
        }
    }

    /**
     * 开屏广告绑定的服务
     */
    private final class ExSplashServiceConnection implements ServiceConnection {
        private Context context;

        public ExSplashServiceConnection(Context context) {
            this.context = context;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the raw binder into a callable proxy; a null result skips the
            // call.
            ExSplashService exSplashService = ExSplashService.Stub.asInterface(service);
            if (exSplashService != null) {
                try {
                    // 激活个性化广告
                    exSplashService.enableUserInfo(true);
                } catch (RemoteException e) {
                } finally {
                    // Unbinds in finally, so the connection is released after this single call
                    // whether it succeeds or throws.
                    context.unbindService(this);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    @Override
    public boolean isOut() {
        return true;
    }

    @Override
    public String adName() {
        return TAG;
    }

    @Override
    public void showBanner(AdManager.AdCallBack adBannerCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showBanner");
        }
        // Records a pending show request; onAdLoaded reads it to finish the show once the banner
        // is ready.
        isTryShowBanner = true;
        this.adBannerCallBack = adBannerCallBack;
        // With no container or no loaded banner yet, this only starts a load. onAdLoaded calls
        // showBanner again while isTryShowBanner is set and the container is hidden.
        if (mBannerView == null || mBannerAd == null || !isBannerReady) {
            loadBannerAds();
        } else {
            // Detaches the container from any earlier parent first, because adding a view that
            // still has a parent throws IllegalStateException.
            NativeUtil.removeSelfFromParent(mBannerView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Places the full-width, wrap-height container at the bottom centre of the content
            // area.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            mActivity.addContentView(mBannerView, layoutParams);
            mBannerView.setVisibility(View.VISIBLE);
            if (adBannerCallBack != null) {
                adBannerCallBack.onStart(new JSONObject());
            }
        }
    }

    @Override
    public void hideBanner() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] hideBanner");
        }
        // Clearing the pending flag stops a banner that finishes loading later from appearing
        // again.
        isTryShowBanner = false;
        // Acts only while the banner is visible; an already hidden banner gets no onFinish and no
        // reload.
        if (mBannerView != null && mBannerView.getVisibility() == View.VISIBLE) {
            if (adBannerCallBack != null) {
                adBannerCallBack.onFinish(new JSONObject());
            }
            // Removes the current BannerView from the container. The reload below builds a new
            // one, and onAdLoaded adds it back.
            mBannerView.removeAllViews();
            NativeUtil.removeSelfFromParent(mBannerView);
            mBannerView.setVisibility(View.GONE);
            loadBannerAds();
        }
    }

    @Override
    public void showInter(AdManager.AdCallBack adInterCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showInter");
        }
        this.adInterCallBack = adInterCallBack;
        // A finished interstitial load does not show on its own; the caller has to call showInter
        // again once the ad is ready.
        if (mInterstitialAd != null && isInterReady) {
            mInterstitialAd.show();
        } else {
            loadInterAds();
        }
    }

    @Override
    public boolean isVideoReady() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] isVideoReady:" + isVideoReady);
        }
        // Starts a load when no ad object exists, or when one exists but is neither ready nor
        // loading. The first call therefore returns false while the load begins.
        if (mRewardVideoAd == null || (!isVideoReady && !isVideoLoading)) {
            loadRewardAds();
        }
        return isVideoReady;
    }

    @Override
    public void showVideo(AdManager.AdCallBack adVideoCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showVideo");
        }
        this.adVideoCallBack = adVideoCallBack;
        // Checks the SDK's own isLoaded rather than the isVideoReady flag before showing.
        if (mRewardVideoAd != null && mRewardVideoAd.isLoaded()) {
            mRewardVideoAd.show(mActivity, new RewardAdStatusListener() {
                @Override
                public void onRewardAdClosed() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardAdClosed");
                    }
                    if (HuaweiAdapter.this.adVideoCallBack != null) {
                        JSONObject result = new JSONObject();
                        try {
                            // Status is true only if onRewarded ran after onRewardAdOpened reset
                            // the flag to false.
                            result.put("Status", isVideoPlayFinish);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        HuaweiAdapter.this.adVideoCallBack.onFinish(result);
                        // Clearing the callback makes onFinish fire at most once per show.
                        HuaweiAdapter.this.adVideoCallBack = null;
                    }
                    // Queues the next ad right after this one closes; loadRewardAds replaces
                    // mRewardVideoAd.
                    loadRewardAds();
                }

                @Override
                public void onRewardAdFailedToShow(int code) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardAdFailedToShow : " + code);
                    }
                    // A failure to show goes through the close path with Status false, so the
                    // caller still receives onFinish.
                    isVideoPlayFinish = false;
                    onRewardAdClosed();
                }

                @Override
                public void onRewardAdOpened() {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardAdOpened");
                    }
                    // Resets the flag at open so a reward from an earlier show cannot carry over
                    // into this one.
                    isVideoPlayFinish = false;
                    if (HuaweiAdapter.this.adVideoCallBack != null) {
                        HuaweiAdapter.this.adVideoCallBack.onStart(new JSONObject());
                    }
                }

                @Override
                public void onRewarded(Reward reward) {
                    if (isDebug) {
                        Log.i("AdManager", "[" + TAG + " - VideoAd] onRewarded");
                    }
                    isVideoPlayFinish = true;
                }
            });
        } else {
            loadRewardAds();
        }
    }

    @Override
    public void showNative(ViewGroup nativeView, AdManager.AdCallBack adNativeCallBack) {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] showNative");
        }
        this.adNativeCallBack = adNativeCallBack;
        mNativeView = nativeView;
        // The container was stored above, so onNativeAdLoaded calls this method again once an ad
        // arrives.
        if (!isNativeReady) {
            loadNativeAds();
            return;
        }
        // A new NativeView is built for each show; it holds the media view and the source label on
        // top of it.
        mNativeAdView = new NativeView(mActivity);

        FrameLayout.LayoutParams mediaParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        mediaParams.gravity = Gravity.CENTER;

        MediaView mediaView = new MediaView(mActivity);
        mediaView.setMediaContent(mNativeAd.getMediaContent());
        // 视频播放窗口的展示方式,CENTER_CROP,自适应裁切铺满窗口
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        // setMediaView registers the view with the NativeView for ad binding, and addView places
        // it in the layout; both calls are made.
        mNativeAdView.setMediaView(mediaView);
        mNativeAdView.addView(mediaView, mediaParams);

        // 右上角显示广告来源
        TextView textView = new TextView(mActivity);
        textView.setTextColor(Color.WHITE);
        textView.setText(mNativeAd.getAdSource());
        // Alpha 150 out of 255 gives a semi-transparent black strip behind the white source text.
        textView.setBackgroundColor(Color.argb(150, 0, 0, 0));
        textView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams sourceParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sourceParams.gravity = Gravity.TOP | Gravity.END;
        mNativeAdView.addView(textView, sourceParams);

        FrameLayout.LayoutParams nativeAdParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        nativeAdParams.gravity = Gravity.CENTER;

        // The ad is bound after the child views have been added, then the filled NativeView is
        // placed in the caller's container.
        mNativeAdView.setNativeAd(mNativeAd);
        mNativeView.setVisibility(View.VISIBLE);
        mNativeView.addView(mNativeAdView, nativeAdParams);

        if (adNativeCallBack != null) {
            adNativeCallBack.onStart(new JSONObject());
        }
    }

    @Override
    public void hideNative() {
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] hideNative");
        }
        // Does nothing unless showNative left a container behind.
        if (mNativeView != null) {
            if (adNativeCallBack != null) {
                adNativeCallBack.onFinish(new JSONObject());
            }
            mNativeView.setVisibility(View.GONE);
            mNativeView.removeAllViews();
            // Detaches the caller's container from its own parent as well as emptying it.
            NativeUtil.removeSelfFromParent(mNativeView);
            // With the container cleared, the reload below will not show itself; onNativeAdLoaded
            // only shows when a container is pending.
            mNativeView = null;
            mNativeAd = null;
            mNativeAdView = null;
            loadNativeAds();
        }
    }

    @Override
    public void loadBannerAds() {
        // Only one banner load runs at a time; the flag is cleared in onAdLoaded or onAdFailed.
        if (isBannerLoading) {
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadBannerAds");
        }
        // With no key configured the method returns quietly and leaves every flag unchanged.
        if (mConfigValue.bannerKey == null || mConfigValue.bannerKey.isEmpty()) {
            return;
        }
        if (mBannerView == null) {
            mBannerView = new FrameLayout(mActivity);
            // The new container starts hidden; showBanner makes it visible.
            mBannerView.setVisibility(View.GONE);
        }
        if (mBannerAd != null) {
            // Refresh is turned off before destroy so the old banner stops requesting ads.
            mBannerAd.setBannerRefresh(0);
            mBannerAd.destroy();
            mBannerAd = null;
        }
        mBannerAd = new BannerView(mActivity);
        mBannerAd.setAdId(mConfigValue.bannerKey);
        mBannerAd.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        // The banner refreshes every 60 seconds, and each refresh can fire onAdLoaded again.
        mBannerAd.setBannerRefresh(60);

        mBannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - BannerAd] onAdLoaded");
                }
                isBannerReady = true;
                isBannerLoading = false;
                // On a refresh the banner is already inside the container, so it is detached
                // before addView to avoid adding a view that still has a parent.
                NativeUtil.removeSelfFromParent(mBannerAd);
                mBannerView.addView(mBannerAd);

                // The visibility check keeps refresh loads from calling showBanner again while the
                // banner is on screen.
                if (isTryShowBanner && mBannerView.getVisibility() != View.VISIBLE) {
                    showBanner(adBannerCallBack);
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - BannerAd] onAdFailed : " + errorCode);
                }
                isBannerReady = false;
                isBannerLoading = false;
            }

            @Override
            public void onAdOpened() {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - BannerAd] onAdOpened");
                }
            }

            @Override
            public void onAdClicked() {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - BannerAd] onAdClicked");
                }
            }

            @Override
            public void onAdLeave() {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - BannerAd] onAdLeave");
                }
            }

            @Override
            public void onAdClosed() {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - BannerAd] onAdClosed");
                }
                // isTryShowBanner stays set, so the replacement banner shows itself as soon as it
                // loads.
                mBannerView.setVisibility(View.GONE);
                loadBannerAds();
            }
        });

        // Both flags are set just before the request; the listener clears the loading flag on
        // success or failure.
        isBannerReady = false;
        isBannerLoading = true;
        AdParam adParam = new AdParam.Builder().build();
        mBannerAd.loadAd(adParam);
    }

    @Override
    public void loadInterAds() {
        if (isInterLoading) {
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadInterAds");
        }
        if (mConfigValue.interKey == null || mConfigValue.interKey.isEmpty()) {
            return;
        }
        // Each load creates a new InterstitialAd that replaces the previous one, along with its
        // listener.
        isInterReady = false;
        isInterLoading = true;
        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.setAdId(mConfigValue.interKey);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - InterAd] onAdLoaded");
                }
                // 广告加载成功
                isInterReady = true;
                isInterLoading = false;
            }

            @Override
            public void onAdFailed(int errorCode) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - InterAd] onInterstitialLoadFailed :" + errorCode);
                }
                isInterReady = false;
                isInterLoading = false;
            }

            @Override
            public void onAdOpened() {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - InterAd] onAdOpened");
                }

                if (adInterCallBack != null) {
                    adInterCallBack.onStart(new JSONObject());
                }
            }

            @Override
            public void onAdClicked() {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - InterAd] onAdClicked");
                }
                if (adInterCallBack != null) {
                    adInterCallBack.onClick(new JSONObject());
                }
            }

            @Override
            public void onAdLeave() {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - InterAd] onAdLeave");
                }
            }

            @Override
            public void onAdClosed() {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - InterAd] onAdClosed");
                }
                if (adInterCallBack != null) {
                    adInterCallBack.onFinish(new JSONObject());
                    // Clearing the callback stops a second close event from reporting onFinish
                    // again.
                    adInterCallBack = null;
                }
                // Preloads the next interstitial right after this one closes.
                loadInterAds();
            }
        });

        AdParam adParam = new AdParam.Builder().build();
        mInterstitialAd.loadAd(adParam);
    }

    @Override
    public void loadRewardAds() {
        if (isVideoLoading) {
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadRewardAds");
        }
        if (mConfigValue.videoKey == null || mConfigValue.videoKey.isEmpty()) {
            return;
        }
        isVideoReady = false;
        isVideoLoading = true;
        // Each load builds a new RewardAd, so showVideo always checks and shows the latest
        // instance.
        mRewardVideoAd = new RewardAd(mActivity, mConfigValue.videoKey);

        AdParam adParam = new AdParam.Builder().build();

        mRewardVideoAd.loadAd(adParam, new RewardAdLoadListener() {

            // 成功获得奖励广告后回调
            @Override
            public void onRewardedLoaded() {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardedLoaded");
                }
                isVideoReady = true;
                isVideoLoading = false;
            }

            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                if (isDebug) {
                    Log.i("AdManager", "[" + TAG + " - VideoAd] onRewardAdFailedToLoad : " + errorCode);
                }
                isVideoReady = false;
                isVideoLoading = false;
            }
        });
    }

    @Override
    public void loadNativeAds() {
        if (isNativeLoading) {
            return;
        }
        if (isDebug) {
            Log.i("AdManager", "[" + TAG + "] loadNativeAds");
        }
        if (mConfigValue.nativeKey == null || mConfigValue.nativeKey.isEmpty()) {
            return;
        }
        isNativeReady = false;
        isNativeLoading = true;
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(mActivity, mConfigValue.nativeKey);
        builder.setNativeAdLoadedListener(
                new NativeAd.NativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - NativeAd] onNativeAdLoaded");
                        }
                        isNativeLoading = false;
                        // A null ad counts as not ready, so it clears the loading flag without
                        // enabling a show.
                        isNativeReady = (ad != null);
                        mNativeAd = ad;
                        // Shows straight away only when a showNative request is waiting with its
                        // container.
                        if (isNativeReady && mNativeView != null) {
                            showNative(mNativeView, adNativeCallBack);
                        }
                    }
                }).setAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailed(int errorCode) {
                        if (isDebug) {
                            Log.i("AdManager", "[" + TAG + " - NativeAd] onAdFailed : " + errorCode);
                        }
                        isNativeLoading = false;
                        isNativeReady = false;
                    }
                });
        // Video content in native ads starts muted.
        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();
        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setVideoConfiguration(videoConfiguration)
                .build();
        builder.setNativeAdOptions(adConfiguration);
        NativeAdLoader loader = builder.build();
        AdParam adParam = new AdParam.Builder().build();
        loader.loadAd(adParam);
    }
}
