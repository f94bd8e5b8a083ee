/*
 * Collects ad-network adapters in one process-wide instance and passes each game call to all of
 * them. init keeps the activity and debug flag and parses the config. It then loads each named
 * adapter class by reflection, and the class comment says that loading registers the adapter
 * through addAdapter. Last, on the UI thread, it has every registered adapter initialise and
 * preload all four ad kinds. Show and hide calls reach the adapters in registration order on the
 * UI thread, while isVideoReady asks them on the caller's thread. init must run before any other
 * call, because onUiThread uses the activity that init stores.
 */
package com.ixdaro.ad;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.ixdaro.ad.adapter.AdBaseAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;

/**
 * What the game calls (from Unity's thread) for ads; each ad network's adapter registers itself here.
 **/
public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * Created lazily in ins(), which is synchronized so that two threads making the first call
     * still share one instance.
     */
    private static AdManager sInstance;

    /**
     * Filled only through addAdapter, with no check for duplicates, so an adapter added twice gets
     * every call twice.
     */
    private final List<AdBaseAdapter> mAdapters = new ArrayList<>();
    private Activity mActivity;
    /**
     * Starts as an empty object, so getConfig works before init. A failed parse in init keeps the
     * previous value.
     */
    private JSONObject mConfig = new JSONObject();
    private boolean isDebug;

    public interface AdCallBack {
        void onStart(JSONObject data);

        void onFinish(JSONObject data);

        void onClick(JSONObject data);
    }

    public static synchronized AdManager ins() {
        if (sInstance == null) {
            sInstance = new AdManager();
        }
        return sInstance;
    }

    public void addAdapter(AdBaseAdapter adapter) {
        mAdapters.add(adapter);
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * The keys of the named ad network, as the game's config gives them under that name.
     */
    public JSONObject getConfig(String adName) {
        JSONObject keys = mConfig.optJSONObject(adName);
        // optJSONObject gives null when the name is absent or its value is not an object, so
        // {"Huawei": "x"} also gives an empty object and every key reads as empty.
        return keys != null ? keys : new JSONObject();
    }

    /**
     * config: {"<name>": {"bannerKey": "…", "interKey": "…", "videoKey": "…", "nativeKey": "…"}, …}.
     * Loading the class com.ixdaro.ad.adapter.<name>Adapter registers that network's adapter.
     */
    public void init(Activity activity, String config, boolean debug) {
        mActivity = activity;
        isDebug = debug;
        try {
            mConfig = new JSONObject(config);
        } catch (JSONException e) {
            Log.e(TAG, "bad config: " + config, e);
            // The activity and debug flag are already set, but no adapter is loaded or
            // initialised.
            return;
        }
        for (Iterator<String> names = mConfig.keys(); names.hasNext(); ) {
            // The name is used exactly as written, so the key "Huawei" gives
            // com.ixdaro.ad.adapter.HuaweiAdapter.
            String className = "com.ixdaro.ad.adapter." + names.next() + "Adapter";
            try {
                // forName initialises a class only once per process, so a later init adds nothing
                // again, and adapters registered earlier stay in the list.
                Class.forName(className);
            } catch (ClassNotFoundException e) {
                // An unknown name is only logged, and the loop goes on with the other names.
                Log.e(TAG, "no adapter " + className);
            }
        }
        // This covers every registered adapter, even one whose name the current config lacks; that
        // adapter then reads empty keys.
        onUiThread(adapter -> {
            adapter.initAd(activity);
            adapter.loadBannerAds();
            adapter.loadInterAds();
            adapter.loadRewardAds();
            adapter.loadNativeAds();
        });
    }

    public void showBanner(AdCallBack callBack) {
        onUiThread(adapter -> adapter.showBanner(callBack));
    }

    public void hideBanner() {
        onUiThread(AdBaseAdapter::hideBanner);
    }

    public void showInter(AdCallBack callBack) {
        onUiThread(adapter -> adapter.showInter(callBack));
    }

    public boolean isVideoReady() {
        boolean ready = false;
        for (AdBaseAdapter adapter : mAdapters) {
            // The non-short-circuit |= asks every adapter, so the result is true if any adapter is
            // ready, and false when there are none.
            ready |= adapter.isVideoReady();
        }
        return ready;
    }

    public void showVideo(AdCallBack callBack) {
        onUiThread(adapter -> adapter.showVideo(callBack));
    }

    public void showNative(ViewGroup container, AdCallBack callBack) {
        onUiThread(adapter -> adapter.showNative(container, callBack));
    }

    public void hideNative() {
        onUiThread(AdBaseAdapter::hideNative);
    }

    /**
     * Unity calls from its own thread; the adapters work with views, so each call goes to the UI thread.
     */
    private void onUiThread(Consumer<AdBaseAdapter> call) {
        // runOnUiThread runs the loop at once when called on the UI thread and posts it otherwise.
        // Before init, mActivity is null.
        mActivity.runOnUiThread(() -> {
            for (AdBaseAdapter adapter : mAdapters) {
                call.accept(adapter);
            }
        });
    }
}
