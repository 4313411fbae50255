// Stand-in for the ad SDK's load manager, in place of the ad server: it serves, per kind, the ads
// that the app or a test has put into it, up to the scene's adNum, and reports an error when none waits.
package cn.bb.sdk.api;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class KsLoadManager {
    public static final int ERROR_NO_AD = 40000;

    private final Deque<KsNativeAd> nativeAds = new ArrayDeque<>();
    private final Deque<KsFullScreenVideoAd> fullScreenVideoAds = new ArrayDeque<>();
    private final Deque<KsRewardVideoAd> rewardVideoAds = new ArrayDeque<>();

    public void putNativeAd(KsNativeAd ad) {
        nativeAds.add(ad);
    }

    public void putFullScreenVideoAd(KsFullScreenVideoAd ad) {
        fullScreenVideoAds.add(ad);
    }

    public void putRewardVideoAd(KsRewardVideoAd ad) {
        rewardVideoAds.add(ad);
    }

    private static <T> List<T> take(Deque<T> waiting, KsScene scene) {
        List<T> served = new ArrayList<>();
        while (served.size() < scene.getAdNum() && !waiting.isEmpty()) {
            served.add(waiting.poll());
        }
        return served;
    }

    /**
     * Answers synchronously inside this call from the queued ads, unlike the SDK, which requests
     * ads over the network and calls back later; an adNum of zero or less serves nothing and
     * reports ERROR_NO_AD.
     */
    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        List<KsNativeAd> ads = take(nativeAds, scene);
        if (ads.isEmpty()) {
            listener.onError(ERROR_NO_AD, "no native ad for " + scene.getPosId());
        } else {
            listener.onNativeAdLoad(ads);
        }
    }

    /**
     * Never calls onFullScreenVideoResult, only the load or error callback.
     */
    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        List<KsFullScreenVideoAd> ads = take(fullScreenVideoAds, scene);
        if (ads.isEmpty()) {
            listener.onError(ERROR_NO_AD, "no full-screen video ad for " + scene.getPosId());
        } else {
            listener.onFullScreenVideoAdLoad(ads);
        }
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        List<KsRewardVideoAd> ads = take(rewardVideoAds, scene);
        if (ads.isEmpty()) {
            listener.onError(ERROR_NO_AD, "no reward video ad for " + scene.getPosId());
        } else {
            listener.onRewardVideoAdLoad(ads);
        }
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> list);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> list);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);
    }
}
