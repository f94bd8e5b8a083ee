/*
 * Single Robolectric test that plays a Unity game. It builds an activity and fakes HMS Core's
 * splash service. Then it makes every AdManager call and reports two analytics events, printing
 * the log. In Robolectric the test thread is the main thread, so AdManager's runOnUiThread work
 * runs at once. What the SDK posts, such as load results and ad opens and closes, waits until the
 * main looper is idled. The idle() calls mark where that queued work may run.
 */
package com.ixdaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

import com.huawei.hms.ads.ExSplashService;
import com.ixdaro.ad.AdManager;
import com.ixdaro.analytics.AnalyticsManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

/**
 * The start: does the game's part, as a Unity game would, and prints what the plug-in does. It asserts
 * nothing. Run it with: mvn test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    private static final String GAME = "Game";

    @Test
    public void run() {
        // Sends all Log output to standard output, which is the only result of this run.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Gives code that reads UnityPlayer.currentActivity this activity, as a running player
        // would.
        UnityPlayer.currentActivity = activity;
        // The device has HMS Core, whose splash service answers the bind.
        Intent intent = new Intent("com.huawei.hms.ads.EXSPLASH_SERVICE").setPackage("com.huawei.hwid");
        // A bindService with this intent now connects to the stub below, which logs the flag it is
        // given under "HMSCore".
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.huawei.hwid", "ExSplashService"), new ExSplashService.Stub() {
                    @Override
                    public void enableUserInfo(boolean enable) {
                        Log.i("HMSCore", "enableUserInfo(" + enable + ")");
                    }
                });
        AdManager.AdCallBack callBack = new AdManager.AdCallBack() {
            @Override
            public void onStart(JSONObject data) {
                Log.i(GAME, "onStart " + data);
            }

            @Override
            public void onFinish(JSONObject data) {
                Log.i(GAME, "onFinish " + data);
            }

            @Override
            public void onClick(JSONObject data) {
                Log.i(GAME, "onClick " + data);
            }
        };

        AdManager ads = AdManager.ins();
        ads.init(activity, "{\"Huawei\": {\"bannerKey\": \"banner-key\", \"interKey\": \"inter-key\","
                + " \"videoKey\": \"video-key\", \"nativeKey\": \"native-key\"}}", true);
        // Runs the loads that init started, so that the shows below find ads ready.
        shadowOf(Looper.getMainLooper()).idle();
        ads.showBanner(callBack);
        // The banner is hidden with no idle after the show, so its posted work runs only at the
        // next idle.
        ads.hideBanner();
        ads.showInter(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        // Read on the test thread after the idle, so it reflects the loaded video.
        Log.i(GAME, "isVideoReady: " + ads.isVideoReady());
        ads.showVideo(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout container = new FrameLayout(activity);
        // Attaches a 640x360 container to the content view, so the native ad has a parent in the
        // layout.
        activity.addContentView(container, new FrameLayout.LayoutParams(640, 360));
        ads.showNative(container, callBack);
        ads.hideNative();
        shadowOf(Looper.getMainLooper()).idle();

        AnalyticsManager analytics = AnalyticsManager.ins();
        // The Huawei analytics adapter receives "{}" as its entry.
        analytics.init(activity, "{\"Huawei\": {}}", true);
        HashMap<String, Object> values = new HashMap<>();
        // The values mix Integer and Boolean, to show how the adapter turns each into text.
        values.put("level", 3);
        values.put("score", 1250);
        values.put("won", true);
        analytics.reportEvent("LevelEnd", values);
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("vip", "gold");
        analytics.reportEvent("UserProperty", profile);
    }
}
