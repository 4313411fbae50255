/*
 * Walks through how an app uses the loaders, with Robolectric as the host. It sets up an ad layer
 * holding a banner container and registers the layer. It then runs a full-screen video, a reward
 * video, a native banner, a native dialog and a NativeAdLoader2 banner in turn, printing each
 * callback result. One ad is queued on the fake load manager before each load, and each ad's
 * lifecycle is played by calling its interaction listener. Nothing is asserted; the printed lines
 * are the output.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.bb.sdk.R;
import cn.bb.sdk.api.KsAdSDK;
import cn.bb.sdk.api.KsFullScreenVideoAd;
import cn.bb.sdk.api.KsLoadManager;
import cn.bb.sdk.api.KsNativeAd;
import cn.bb.sdk.api.KsRewardVideoAd;

import com.gu.ads.loader.AdDisplayManager;
import com.gu.ads.loader.FullScreenVideoLoader;
import com.gu.ads.loader.NativeAdLoader;
import com.gu.ads.loader.NativeAdLoader2;
import com.gu.ads.loader.RewardVideoAd;
import com.gu.util.FullScreenDialogUtil;
import com.guks.KsAdCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's part, with Robolectric as the host: run it with mvn -B test -Dtest=AppExample.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    private static KsAdCallBack print(final String kind) {
        // Each result prints with its label, for example "reward video: REWARD".
        return result -> System.out.println(kind + ": " + result);
    }

    private static String title(ViewGroup container) {
        View banner = container.getChildAt(0);
        // An empty container prints (empty) instead of failing, as happens after a dialog-only or
        // failed load.
        return banner == null ? "(empty)" : ((TextView) banner.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout adLayer = new FrameLayout(activity);
        FrameLayout bannerContainer = new FrameLayout(activity);
        adLayer.addView(bannerContainer);
        activity.setContentView(adLayer);
        // Registered before any banner load, as AdDisplayManager expects.
        AdDisplayManager.getInstance().adContainer = adLayer;

        AdDisplayManager.AdConfig config = new AdDisplayManager.AdConfig();
        // Must be decimal digits, because the loaders parse it as a long.
        config.adId = "1001";
        KsLoadManager ads = KsAdSDK.getLoadManager();

        KsFullScreenVideoAd video = new KsFullScreenVideoAd();
        ads.putFullScreenVideoAd(video);
        new FullScreenVideoLoader().loadAd(activity, config, print("full-screen video"));
        // Start, end and dismiss arrive in player order, giving OPEN and then CLOSE.
        video.getInteractionListener().onVideoPlayStart();
        video.getInteractionListener().onVideoPlayEnd();
        video.getInteractionListener().onPageDismiss();

        KsRewardVideoAd reward = new KsRewardVideoAd();
        ads.putRewardVideoAd(reward);
        new RewardVideoAd().loadAd(activity, config, print("reward video"));
        reward.getInteractionListener().onVideoPlayStart();
        reward.getInteractionListener().onRewardVerify();
        reward.getInteractionListener().onPageDismiss();

        ads.putNativeAd(new KsNativeAd(2, "Sky Notes", "com.example.notes", 1, "Install"));
        new NativeAdLoader().loadInto(bannerContainer, activity, config, print("native banner"));
        System.out.println("banner title: " + title(bannerContainer));

        // The config object is shared, so this switch sends the next native ad to the dialog and
        // stays on until it is turned off below.
        config.skipDialog = true;
        ads.putNativeAd(new KsNativeAd(1, "Tide Clock", "com.example.tide", 1, "Open"));
        new NativeAdLoader().loadInto(bannerContainer, activity, config, print("native dialog"));
        // Lets the posted dialog show before its state is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("dialog showing: " + FullScreenDialogUtil.getInstance().mDialog.isShowing());
        // The dialog's close1 button dismisses it, so the next line prints false.
        FullScreenDialogUtil.getInstance().mDialog.findViewById(R.id.close1).performClick();
        System.out.println("dialog showing after its close button: " + FullScreenDialogUtil.getInstance().mDialog.isShowing());

        // Turned off again so the last native load is not affected by the dialog setting.
        config.skipDialog = false;
        ads.putNativeAd(new KsNativeAd(1, "Rain Radio", "com.example.radio", 1, "Listen"));
        new NativeAdLoader2().loadAd(bannerContainer, activity, config, print("NativeAdLoader2 banner"));
        System.out.println("banner title: " + title(bannerContainer));
    }
}
