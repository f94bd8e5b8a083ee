/*
 * Tests analytics through AnalyticsManager, reading what was sent from the "HiAnalytics" log tag.
 * NAME_ASCENDING makes initSets… run before reportEvent…, so the first test sees the process
 * before any init. The second test expects its own init's language line first, so the log holds
 * only that test's lines. The setup puts a fresh activity in UnityPlayer.currentActivity.
 */
package com.ixdaro.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * The analytics calls as the game makes them, in one process: the init test, which reports before any
 * init, runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AnalyticsManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
    }

    private static List<String> sent() {
        // Collects the messages logged under "HiAnalytics", in order.
        return ShadowLog.getLogsForTag("HiAnalytics").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void initSetsTheLanguageAndEarlierEventsAreDropped() {
        // Reported before any init, so this event must not appear among the sent lines.
        AnalyticsManager.ins().reportEvent("Early", new HashMap<>());
        AnalyticsManager.ins().init(activity, "{\"Huawei\": {}}", true);
        // Only the language profile is sent, for example "setUserProfile Language=en_US" under an
        // en_US default locale.
        assertEquals(List.of("setUserProfile Language=" + Locale.getDefault()), sent());
    }

    @Test
    public void reportEventSendsValuesAsTextOrAsUserProfiles() {
        AnalyticsManager.ins().init(activity, "{\"Huawei\": {}}", false);
        HashMap<String, Object> data = new HashMap<>();
        data.put("level", 3);
        data.put("won", true);
        AnalyticsManager.ins().reportEvent("LevelEnd", data);
        // The same data under "userproperty" is expected as one setUserProfile per entry, not as
        // an event.
        AnalyticsManager.ins().reportEvent("userproperty", data);
        assertEquals(List.of("setUserProfile Language=" + Locale.getDefault(), "onEvent LevelEnd won=true level=3",
                "setUserProfile level=3", "setUserProfile won=true"), sent());
    }
}
