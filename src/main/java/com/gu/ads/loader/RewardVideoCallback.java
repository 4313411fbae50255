/*
 * Handles a rewarded video load. The first returned ad is stored on the RewardVideoAd loader, and
 * a play config is chosen from the activity's orientation. A listener maps SDK events to the base
 * class's reward, open and error handling, play-state reports and a CLOSE result. The ad is then
 * shown and READY_AD sent, in that order, while a null or empty list reports an error instead.
 * doLoad, showAd and onRewardVideoResult are empty here.
 */
package com.gu.ads.loader;

import android.app.Activity;
import android.content.res.Configuration;

import cn.bb.sdk.api.KsRewardVideoAd;
import cn.bb.sdk.api.KsVideoPlayConfig;

import com.guks.KsAdCallBack;
import com.guks.KsAdResult;

import java.util.List;

/**
 * 激励视频加载回调
 */
public final class RewardVideoCallback extends RewardBaseCallback {
    /**
     * Loader that receives the loaded ad and the play-state reports.
     */
    final RewardVideoAd loader;

    public RewardVideoCallback(RewardVideoAd loader, AdDisplayManager.AdConfig config, KsAdCallBack callback, Activity activity) {
        super(config, callback, activity);
        this.loader = loader;
    }

    @Override
    public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
        if (list == null || list.size() <= 0) {
            onAdError(StringDecoder.decode("447a0994232cc421c0c55f3eb79ddc"));
            return;
        }

        // The first element is used as-is with no enabled check, so it must be non-null for the
        // listener call below.
        loader.rewardVideoAd = list.get(0);

        // Remains null for an orientation that is neither landscape nor portrait, and
        // showRewardVideoAd then receives null.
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
        loader.rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

            // 触发激励的回调，需要发放奖励
            @Override
            public void onRewardVerify() {
                // The reward is handled through the base class's onAdReward.
                onAdReward();
            }

            @Override
            public void onExtraRewardVerify(int rewardType) {

            }

            @Override
            public void onRewardStepVerify(int stepType, int stepStatus) {

            }

            //视频播放完成
            @Override
            public void onVideoPlayEnd() {
                loader.reportPlayState(false);
            }

            //视频播放出错
            @Override
            public void onVideoPlayError(int errorCode, int extraCode) {
                // The message carries both the SDK error code and its second code.
                onAdError(StringDecoder.decode("c182cd14a0") + errorCode + StringDecoder.decode("8e88d105e8f21b") + extraCode);
                loader.reportPlayState(false);
            }

            //视频页面关闭
            @Override
            public void onPageDismiss() {
                // Play is marked stopped before CLOSE is sent, so the state is already false when
                // the caller gets CLOSE.
                loader.reportPlayState(false);
                callback.result(KsAdResult.CLOSE);
            }

            //视频播放开始
            @Override
            public void onVideoPlayStart() {
                onAdOpen();
                loader.reportPlayState(true);
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {

            }

            // A click sends nothing; CLOSE is sent once, when the page is dismissed.
            @Override
            public void onAdClicked() {

            }
        });
        // The ad is shown before READY_AD is sent, the reverse of the full-screen callback's
        // order.
        loader.rewardVideoAd.showRewardVideoAd(activity, playConfig);
        callback.result(KsAdResult.READY_AD);
    }

    @Override
    public void onRewardVideoResult(List<KsRewardVideoAd> list) {
    }

    @Override
    public final void doLoad() {

    }

    @Override
    public final void showAd() {

    }
}
