/*
 * Tests each ad kind through AdManager against the HMS stubs. Before each test, init builds a
 * fresh activity, fakes the splash service and runs AdManager.init with all four keys. It then
 * idles the main looper so the preloads complete. AdManager's calls run at once on Robolectric's
 * main test thread, and only what the stubs post waits for an idle. The tests idle exactly where a
 * load, an open or a close should happen. offline makes the stub loads that start inside it fail.
 */
package com.ixdaro.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.ExSplashService;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * The ad calls as the game makes them. The tests share one process, as a game does: the adapter registers
 * once, and each test's init hands it that test's activity.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty recording.
     */
    private final RecordingCallBack callBack = new RecordingCallBack();
    private Activity activity;
    /**
     * Set by the fake splash service when the adapter calls enableUserInfo on it.
     */
    private boolean userInfoEnabled;

    @Before
    public void init() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A device with HMS Core answers the bind to its splash service.
        Intent intent = new Intent("com.huawei.hms.ads.EXSPLASH_SERVICE").setPackage("com.huawei.hwid");
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.huawei.hwid", "ExSplashService"), new ExSplashService.Stub() {
                    @Override
                    public void enableUserInfo(boolean enable) {
                        userInfoEnabled = enable;
                    }
                });
        // AdManager is shared by all tests, so this init hands the already registered adapter the
        // new activity and keys.
        AdManager.ins().init(activity, "{\"Huawei\": {\"bannerKey\": \"b\", \"interKey\": \"i\","
                + " \"videoKey\": \"v\", \"nativeKey\": \"n\"}}", true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the step with the device offline, where ad loads fail. */
    private void offline(Runnable step) {
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // The stubs check the network when loadAd is called, so only loads started inside step
        // fail. The earlier network info is put back after step returns.
        shadowOf(manager).setActiveNetworkInfo(null);
        step.run();
        shadowOf(manager).setActiveNetworkInfo(online);
    }

    @Test
    public void initStartsTheSdkEnablesPersonalisedAdsAndPreloads() {
        // The HwAds stub logs under "HwAds" in init, so any entry shows that the SDK was
        // initialised.
        assertFalse(ShadowLog.getLogsForTag("HwAds").isEmpty());
        assertTrue(userInfoEnabled);
        // One unbound connection shows that the splash service was bound and then released.
        assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
        // This holds only because the idle in init delivered the video preload.
        assertTrue(AdManager.ins().isVideoReady());
    }

    @Test
    public void bannerShowsAtTheBottomAndHidesAndReloads() {
        AdManager.ins().showBanner(callBack);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content's first child is the container that wraps the BannerView.
        ViewGroup banner = (ViewGroup) content.getChildAt(0);
        assertTrue(banner.getChildAt(0) instanceof BannerView);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);

        AdManager.ins().hideBanner();
        // Hiding detached the wrapper from the content view.
        assertNull(banner.getParent());
        assertEquals(List.of("onStart {}", "onFinish {}"), callBack.calls);
        // Lets the reload complete, after which the same wrapper holds a BannerView again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banner.getChildAt(0) instanceof BannerView);

        // After a failed load, a show loads again and shows the banner once it has loaded.
        AdManager.ins().showBanner(callBack);
        // The reload started by this hide fails, because the device is offline.
        offline(() -> {
            AdManager.ins().hideBanner();
            shadowOf(Looper.getMainLooper()).idle();
        });
        AdManager.ins().showBanner(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banner.getChildAt(0) instanceof BannerView);
    }

    @Test
    public void interstitialOpensClosesAndTheNextOneLoads() {
        // Runs at once, and the stub posts the open and the close.
        AdManager.ins().showInter(callBack);
        // The next one fails to load; a show then only loads it again, and the show after that shows it.
        offline(() -> shadowOf(Looper.getMainLooper()).idle());
        AdManager.ins().showInter(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        AdManager.ins().showInter(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        // Only two open and close pairs appear, so the show after the failed load produced no
        // callbacks.
        assertEquals(List.of("onStart {}", "onFinish {}", "onStart {}", "onFinish {}"), callBack.calls);
    }

    @Test
    public void rewardedVideoPlaysAndReportsTheReward() {
        assertTrue(AdManager.ins().isVideoReady());
        AdManager.ins().showVideo(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        // On a finishing activity the next one fails to show: it finishes unrewarded.
        activity.finish();
        AdManager.ins().showVideo(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        // One onStart, then a rewarded finish with Status true, then the failed show's finish with
        // Status false.
        assertEquals(List.of("onStart {}", "onFinish {\"Status\":true}", "onFinish {\"Status\":false}"),
                callBack.calls);
    }

    @Test
    public void nativeFillsTheContainerAndHideEmptiesDetachesAndReloads() {
        FrameLayout container = new FrameLayout(activity);
        // Attached to the content view so that the test can later check that the container was
        // detached.
        activity.addContentView(container, new FrameLayout.LayoutParams(100, 100));
        AdManager.ins().showNative(container, callBack);
        // The NativeView holds the MediaView at index 0 and, at index 1, a TextView with the
        // stub's getAdSource text.
        NativeView ad = (NativeView) container.getChildAt(0);
        assertTrue(ad.getChildAt(0) instanceof MediaView);
        assertEquals("Huawei Ads", ((TextView) ad.getChildAt(1)).getText().toString());

        AdManager.ins().hideNative();
        assertEquals(0, container.getChildCount());
        assertNull(container.getParent());
        assertEquals(List.of("onStart {}", "onFinish {}"), callBack.calls);
        // Lets the reload deliver a new native ad, which the next show puts into the container.
        shadowOf(Looper.getMainLooper()).idle();
        AdManager.ins().showNative(container, callBack);
        assertTrue(container.getChildAt(0) instanceof NativeView);
    }
}
