/*
 * Checks that init gets past a config naming a network that has no adapter class. With Huawei
 * given only an interKey, it expects no banner, while interstitials still work.
 */
package com.ixdaro.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A game's process whose config names a network that has no adapter and gives Huawei no banner key.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerConfigTest {
    @Test
    public void unknownNetworkIsSkippedAndNoBannerKeyShowsNoBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordingCallBack callBack = new RecordingCallBack();
        // "Nobody" fails forName and is only logged. Huawei's banner, video and native keys read
        // as "".
        AdManager.ins().init(activity, "{\"Nobody\": {}, \"Huawei\": {\"interKey\": \"i\"}}", false);
        shadowOf(Looper.getMainLooper()).idle();

        AdManager.ins().showBanner(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        AdManager.ins().hideBanner();
        // The content view has no child, so the banner show added no view.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());

        AdManager.ins().showInter(callBack);
        shadowOf(Looper.getMainLooper()).idle();
        // The interstitial still opened and closed, with empty JSON both times.
        assertEquals(List.of("onStart {}", "onFinish {}"), callBack.calls);
    }
}
