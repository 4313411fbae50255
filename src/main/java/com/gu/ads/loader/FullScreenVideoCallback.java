/*
 * Handles the result of a full-screen video ad load. The first returned ad is stored on the owning
 * FullScreenVideoLoader, and a landscape or portrait play config is picked from the activity's
 * current orientation. A listener is attached that turns playback events into callback results and
 * play-state reports, then READY_AD is sent and the ad is shown. The loader's fullScreenAd field
 * is the shared state: loadAd clears it before each request and this callback fills it. doLoad,
 * showAd and onFullScreenVideoResult are empty, so the ad is shown only from
 * onFullScreenVideoAdLoad.
 */
package com.gu.ads.loader;

import android.app.Activity;
import android.content.res.Configuration;

import cn.bb.sdk.api.KsFullScreenVideoAd;
import cn.bb.sdk.api.KsVideoPlayConfig;

import com.guks.KsAdCallBack;
import com.guks.KsAdResult;

import java.util.List;

final class FullScreenVideoCallback extends FullScreenBaseCallback {
    /**
     * Owning loader; it receives the loaded ad and the play-state reports.
     */
    final FullScreenVideoLoader loader;

    FullScreenVideoCallback(FullScreenVideoLoader loader, AdDisplayManager.AdConfig config, KsAdCallBack callback, Activity activity) {
        super(config, callback, activity);
        this.loader = loader;
    }

    @Override
    public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
        if (list == null || list.size() <= 0) {
            onAdError(StringDecoder.decode("447a0994232cc421c0c55f3eb79ddc"));
            return;
        }
        loader.fullScreenAd = list.get(0);
        // A null or disabled ad returns silently, so neither an error nor READY_AD is sent for
        // this load.
        if (loader.fullScreenAd == null || !loader.fullScreenAd.isAdEnable()) {
            return;
        }
        // Stays null when the orientation is neither landscape nor portrait (for example
        // ORIENTATION_UNDEFINED), and the ad is then shown with a null config.
        KsVideoPlayConfig playConfig = null;
        //是否横屏
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(true)
                    .build();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            playConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
        }
        // The listener is set before showFullScreenVideoAd below, so it is in place when the ad is
        // shown.
        loader.fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            // A click sends nothing; CLOSE is sent once, when the page is dismissed.
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onVideoPlayEnd() {
                loader.reportPlayState(false);
            }

            @Override
            public void onVideoPlayError(int errorCode, int extraCode) {
                // A play error reports an error message built from both codes and also marks play
                // as stopped.
                onAdError(StringDecoder.decode("c182cd14a0") + errorCode + StringDecoder.decode("8e88d105e8f21b") + extraCode);
                loader.reportPlayState(false);
            }

            @Override
            public void onVideoPlayStart() {
                // The open report comes before the play state is set to playing.
                onAdOpen();
                loader.reportPlayState(true);
            }

            @Override
            public void onPageDismiss() {
                loader.reportPlayState(false);
                callback.result(KsAdResult.CLOSE);
            }
        });
        // READY_AD is sent before the ad is shown, the reverse of RewardVideoCallback, which shows
        // first.
        callback.result(KsAdResult.READY_AD);
        loader.fullScreenAd.showFullScreenVideoAd(activity, playConfig);
    }

    @Override
    public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {

    }

    @Override
    public final void doLoad() {

    }

    @Override
    public final void showAd() {

    }

}
