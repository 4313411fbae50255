/*
 * Starts a full-screen video ad request for the configured ad id. It also keeps the loaded ad and
 * the play-state extras that FullScreenVideoCallback updates as playback starts and stops.
 */
package com.gu.ads.loader;

import android.app.Activity;

import cn.bb.sdk.api.KsAdSDK;
import cn.bb.sdk.api.KsFullScreenVideoAd;
import cn.bb.sdk.api.KsScene;

import com.android.support.sdk.Guda;
import com.guks.KsAd;
import com.guks.KsAdCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全屏视频广告
 */
public final class FullScreenVideoLoader {

    KsFullScreenVideoAd fullScreenAd;
    /**
     * One object is reused for every report, so each call overwrites the same boolean entry before
     * the object is handed on.
     */
    JSONObject extras = new JSONObject();

    void reportPlayState(boolean isPlaying) {
        try {
            extras.put(StringDecoder.decode("cb9efa19f5e477d92e488f"), isPlaying);
            Guda.setOtherAdJsonObect(extras, KsAd.mClassLoader);
        } catch (JSONException e) {
        }
    }

    /**
     * 加载广告
     */
    public final void loadAd(Activity activity, AdDisplayManager.AdConfig config, KsAdCallBack callback) {
        fullScreenAd = null;
        // config.adId must be a decimal long string; anything else throws NumberFormatException
        // before any request is made.
        KsScene scene = new KsScene.Builder(Long.parseLong(config.adId)).build();
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new FullScreenVideoCallback(this, config, callback, activity));
    }

}
