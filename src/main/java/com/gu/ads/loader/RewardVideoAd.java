/*
 * Starts a reward video request. loadAd clears any earlier ad, builds a scene from the slot id,
 * and hands the SDK a RewardVideoCallback that owns the results. reportPlayState writes the play
 * state into a JSON object kept across calls and sends it to the host.
 */
package com.gu.ads.loader;

import android.app.Activity;

import cn.bb.sdk.api.KsAdSDK;
import cn.bb.sdk.api.KsRewardVideoAd;
import cn.bb.sdk.api.KsScene;

import com.android.support.sdk.Guda;
import com.guks.KsAd;
import com.guks.KsAdCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频广告
 */
public final class RewardVideoAd {

    /**
     * Cleared at the start of every loadAd and set by RewardVideoCallback when an ad arrives.
     */
    KsRewardVideoAd rewardVideoAd;
    /**
     * Reused for every play-state report from this instance, so keys added once stay in later
     * reports.
     */
    JSONObject extras = new JSONObject();

    void reportPlayState(boolean isPlaying) {
        try {
            // The key is a stored string passed through StringDecoder; the tests read play state
            // under the same literal.
            extras.put(StringDecoder.decode("cb9efa19f5e477d92e488f"), isPlaying);
            Guda.setOtherAdJsonObect(extras, KsAd.mClassLoader);
        } catch (JSONException e) {
        }
    }

    /**
     * config.adId must parse as a long, or NumberFormatException reaches the caller before any request.
     */
    public final void loadAd(Activity activity, AdDisplayManager.AdConfig config, KsAdCallBack callback) {
        rewardVideoAd = null;
        // Parsing happens before the callback is created, so a bad id neither asks the SDK for an
        // ad nor starts a timeout.
        KsScene scene = new KsScene.Builder(Long.parseLong(config.adId)).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new RewardVideoCallback(this, config, callback, activity));
    }
}
