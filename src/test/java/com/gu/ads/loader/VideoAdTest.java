/*
 * Robolectric tests for the full-screen and reward video loaders against a fake SDK. Each test
 * puts an ad on the load manager, loads it, then calls the ad's interaction listener by hand as a
 * player would. Callback results are collected in order, and host reports are read back from the
 * log under Guda.TAG to check events and play state. The tests also cover landscape choice, play
 * and load errors, a non-numeric slot id, and the timeout.
 */
package com.gu.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.bb.sdk.api.KsAdSDK;
import cn.bb.sdk.api.KsFullScreenVideoAd;
import cn.bb.sdk.api.KsRewardVideoAd;

import com.android.support.sdk.Guda;
import com.guks.KsAdResult;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
    /** The key the loaders report play state under (a hidden string, kept as it is). */
    private static final String PLAY_STATE = "cb9efa19f5e477d92e488f";

    private final List<KsAdResult> results = new ArrayList<>();
    private final AdDisplayManager.AdConfig config = new AdDisplayManager.AdConfig();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        config.adId = "7";
        // The log is the record of host reports, so clearing it keeps reports from other tests
        // out.
        ShadowLog.clear();
    }

    /** The JSON objects handed to the host so far. */
    static List<JSONObject> hostReports() throws Exception {
        List<JSONObject> reports = new ArrayList<>();
        // Each host report appears as one log entry under this tag, whose message is the JSON
        // text.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Guda.TAG)) {
            reports.add(new JSONObject(item.msg));
        }
        return reports;
    }

    private boolean lastPlayState() throws Exception {
        List<JSONObject> reports = hostReports();
        // The newest report must carry the play-state key; getBoolean throws when the key is
        // absent.
        return reports.get(reports.size() - 1).getBoolean(PLAY_STATE);
    }

    @Test
    public void fullScreenVideoIsShownAndReportsItsPlay() throws Exception {
        KsFullScreenVideoAd ad = new KsFullScreenVideoAd();
        KsAdSDK.getLoadManager().putFullScreenVideoAd(ad);

        new FullScreenVideoLoader().loadAd(activity, config, results::add);

        // The loader shows the ad itself, once, on the test activity, as soon as it loads.
        assertEquals(1, ad.getShowCount());
        assertEquals(activity, ad.getShowActivity());
        // The default activity is portrait, so landscape is off.
        assertFalse(ad.getShowConfig().isShowLandscape());
        assertEquals(List.of(KsAdResult.READY_AD), results);

        KsFullScreenVideoAd.FullScreenVideoAdInteractionListener player = ad.getInteractionListener();
        player.onVideoPlayStart();
        // OPEN comes from play start, not from the load.
        assertEquals(KsAdResult.OPEN, results.get(1));
        assertTrue(lastPlayState());
        player.onVideoPlayEnd();
        assertFalse(lastPlayState());
        player.onAdClicked();
        player.onAdClicked();
        // Clicks add no result; two clicks still leave only READY_AD and OPEN.
        assertEquals(List.of(KsAdResult.READY_AD, KsAdResult.OPEN), results);

        int reports = hostReports().size();
        player.onPageDismiss();
        // Dismiss sends exactly one more host report, and that report sets play state to false.
        assertEquals(reports + 1, hostReports().size());
        assertFalse(lastPlayState());
        assertEquals(List.of(KsAdResult.READY_AD, KsAdResult.OPEN, KsAdResult.CLOSE), results);
    }

    @Test
    @Config(qualifiers = "land")
    public void fullScreenVideoPlaysLandscapeInALandscapeActivity() {
        KsFullScreenVideoAd ad = new KsFullScreenVideoAd();
        KsAdSDK.getLoadManager().putFullScreenVideoAd(ad);

        new FullScreenVideoLoader().loadAd(activity, config, results::add);

        assertTrue(ad.getShowConfig().isShowLandscape());
    }

    @Test
    public void fullScreenVideoErrors() {
        KsFullScreenVideoAd ad = new KsFullScreenVideoAd();
        KsAdSDK.getLoadManager().putFullScreenVideoAd(ad);
        new FullScreenVideoLoader().loadAd(activity, config, results::add);
        // A play error after a successful load becomes ERROR.
        ad.getInteractionListener().onVideoPlayError(3, 4);
        assertEquals(List.of(KsAdResult.READY_AD, KsAdResult.ERROR), results);

        results.clear();
        new FullScreenVideoLoader().loadAd(activity, config, results::add);
        // With nothing queued, ERROR arrives alone.
        assertEquals(List.of(KsAdResult.ERROR), results);

        config.adId = "not a number";
        KsFullScreenVideoAd waiting = new KsFullScreenVideoAd();
        KsAdSDK.getLoadManager().putFullScreenVideoAd(waiting);
        try {
            // The slot id is parsed before any request, so this throws and leaves the queued ad
            // untaken.
            new FullScreenVideoLoader().loadAd(activity, config, results::add);
            throw new AssertionError("no NumberFormatException");
        } catch (NumberFormatException expected) {
        }
        config.adId = "7";
        new FullScreenVideoLoader().loadAd(activity, config, results::add);
        // The count of 1 comes from the valid load that followed, proving the bad id took nothing.
        assertEquals("the bad adId asked for nothing", 1, waiting.getShowCount());
    }

    @Test
    public void aLoadThatDoesNotOpenInTimeReportsErrorOnce() {
        config.timeoutMs = 1000;
        KsAdSDK.getLoadManager().putFullScreenVideoAd(new KsFullScreenVideoAd());
        KsAdSDK.getLoadManager().putFullScreenVideoAd(new KsFullScreenVideoAd());
        FullScreenVideoLoader loader = new FullScreenVideoLoader();

        loader.loadAd(activity, config, results::add);
        // At 999 ms the timer is not yet due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(List.of(KsAdResult.READY_AD), results);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // The 1000th millisecond fires it, giving exactly one ERROR.
        assertEquals(List.of(KsAdResult.READY_AD, KsAdResult.ERROR), results);

        results.clear();
        // The same loader object loads again; its fullScreenAd field now holds the second queued
        // ad.
        loader.loadAd(activity, config, results::add);
        loader.fullScreenAd.getInteractionListener().onVideoPlayStart();
        // Play start cancelled the new timer, so 5000 ms pass with no ERROR.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(List.of(KsAdResult.READY_AD, KsAdResult.OPEN), results);
    }

    @Test
    public void rewardVideoIsShownThenRewardsAndCloses() throws Exception {
        KsRewardVideoAd ad = new KsRewardVideoAd();
        KsAdSDK.getLoadManager().putRewardVideoAd(ad);
        List<Integer> showsAtReady = new ArrayList<>();

        new RewardVideoAd().loadAd(activity, config, result -> {
            results.add(result);
            // Records the ad's show count at each callback, so the check below can tell whether
            // showing came before READY_AD.
            showsAtReady.add(ad.getShowCount());
        });

        assertEquals(List.of(KsAdResult.READY_AD), results);
        // The count was already 1 when READY_AD arrived, so the ad is shown before READY_AD is
        // reported.
        assertEquals(List.of(1), showsAtReady);
        assertFalse(ad.getShowConfig().isShowLandscape());

        KsRewardVideoAd.RewardAdInteractionListener player = ad.getInteractionListener();
        player.onVideoPlayStart();
        assertTrue(lastPlayState());
        player.onRewardVerify();
        player.onAdClicked();
        player.onPageDismiss();
        assertFalse(lastPlayState());
        // Reward verify gives REWARD, the click adds nothing, and dismiss gives CLOSE and sets
        // play state to false.
        assertEquals(List.of(KsAdResult.READY_AD, KsAdResult.OPEN, KsAdResult.REWARD, KsAdResult.CLOSE), results);
    }

    @Test
    public void rewardVideoErrors() {
        KsRewardVideoAd ad = new KsRewardVideoAd();
        KsAdSDK.getLoadManager().putRewardVideoAd(ad);
        new RewardVideoAd().loadAd(activity, config, results::add);
        ad.getInteractionListener().onVideoPlayError(3, 4);
        assertEquals(List.of(KsAdResult.READY_AD, KsAdResult.ERROR), results);

        results.clear();
        new RewardVideoAd().loadAd(activity, config, results::add);
        assertEquals(List.of(KsAdResult.ERROR), results);
    }
}
