/*
 * Receives native ad load results for NativeAdLoader and shows the first ad in one of two forms,
 * chosen by the inherited skipDialog flag. Without the flag, the ad is an inline banner added to
 * the loader's container and sized from the screen. With it, the ad goes into a clickable dialog
 * 360 dp wide, OPEN is sent, and the loader's closeTask closes the dialog after config.timeoutMs.
 * Before showing, an AdInfo2 is built from the app details and a target URL read from the ad's
 * template, then passed to reportAdInfo. The loader holds the shared state (nativeAd, container,
 * layoutParams, closeTask), which is read here.
 */
package com.gu.ads.loader;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bb.sdk.R;
import cn.bb.sdk.api.KsAdVideoPlayConfig;
import cn.bb.sdk.api.KsImage;
import cn.bb.sdk.api.KsNativeAd;
import cn.bb.sdk.core.response.model.AdInfo;
import cn.bb.sdk.core.response.model.AdTemplate;

import com.gu.util.FullScreenDialogUtil;
import com.guks.KsAdCallBack;
import com.guks.KsAdResult;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 信息流回调
 */
public final class NativeAdCallback extends NativeAdBanner {
    /**
     * Loader holding the current ad, the container, the cached layout params and the close task.
     */
    final NativeAdLoader owner;
    /**
     * Set from the configRef argument; NativeAdLoader passes the same config, activity and
     * container for both sets of constructor arguments.
     */
    final AdDisplayManager.AdConfig config;
    final Activity activityRef;
    final ViewGroup containerRef;

    public NativeAdCallback(NativeAdLoader loader, ViewGroup container, AdDisplayManager.AdConfig config, KsAdCallBack callback, Activity activity, AdDisplayManager.AdConfig configRef, Activity activityRef, ViewGroup containerRef) {
        super(container, config, callback, activity);
        this.owner = loader;
        this.config = configRef;
        this.activityRef = activityRef;
        this.containerRef = containerRef;
    }

    /**
     * A null or empty list reports an error and leaves the container untouched. Otherwise the
     * container is emptied and made visible first, so the previous ad's views are gone before the
     * new ad is stored. Only the first ad is used.
     */
    @Override
    public void onNativeAdLoad(List<KsNativeAd> list) {
        if (list == null || list.isEmpty()) {
            onAdError(StringDecoder.decode("475416940b19c725facb6d04b6bef8263b21"));
            return;
        }

        //先移除广告
        containerRef.removeAllViews();
        containerRef.setVisibility(View.VISIBLE);

        owner.nativeAd = list.get(0);

        // Describes the ad's app by package name, app name and interaction type, with the action
        // text added below.
        AdInfo2 adInfo = new AdInfo2(
                owner.nativeAd.getAppPackageName(),
                owner.nativeAd.getAppName(),
                owner.nativeAd.getInteractionType());

        adInfo.actionEnabled = true;
        adInfo.actionDescription = owner.nativeAd.getActionDescription();

        // The template is read through AdTemplateReader. The target URL then becomes the market
        // URL, or the deeplink URL when the market URL is empty. Fallback strings are used when
        // the template is not an AdTemplate or has no ad info.
        Object template = AdTemplateReader.read(owner.nativeAd, StringDecoder.decode("cfaccd25fffe51dc2b5985"));
        if (!(template instanceof AdTemplate)) {
            adInfo.targetUrl = StringDecoder.decode("c79fdb1ee8a21b") + owner.nativeAd.toString();
        } else {
            List<AdInfo> adInfoList = ((AdTemplate) template).adInfoList;
            if (adInfoList == null || adInfoList.size() <= 0) {
                adInfo.targetUrl = StringDecoder.decode("c79fdb1ee8a11b");
            } else {
                // Only the first AdInfo is used; its adConversionInfo must be non-null, or reading
                // marketUrl throws NullPointerException.
                AdInfo.AdConversionInfo info = adInfoList.get(0).adConversionInfo;
                // Example: an empty marketUrl with deeplinkUrl set picks the deeplink, while any
                // non-empty marketUrl is picked over the deeplink.
                if (TextUtils.isEmpty(info.marketUrl)) {
                    adInfo.targetUrl = info.deeplinkUrl;
                } else {
                    adInfo.targetUrl = info.marketUrl;
                }
            }
        }

        StringDecoder.decode("ce94ca");
        new StringBuilder().append(StringDecoder.decode("d088da1ef6e5448a")).append(adInfo);
        reportAdInfo(adInfo);

        // READY_AD is sent first, then the ad view is built and shown.
        callback.result(KsAdResult.READY_AD);
        showAd();
    }

    /**
     * Besides clearing the banner, the dialog form removes the pending closeTask so that timer no
     * longer closes the dialog.
     */
    @Override
    public final void doLoad() {
        super.doLoad();
        if (skipDialog) {
            mainHandler.removeCallbacks(owner.closeTask);
        }
    }

    @Override
    public final void showAd() {
        View adView = null;

        // Material type 2 or 3 takes the image branch and 1 takes the video branch; any other
        // value reports an error and leaves adView null, so nothing is shown.
        switch (owner.nativeAd.getMaterialType()) {
            // 图片素材
            case 2:
            case 3:
                // The inline image form follows the same steps as createSingleImageView, with
                // close going through the container.
                if (!skipDialog) {
                    ViewGroup container = owner.container;
                    KsNativeAd ad = owner.nativeAd;
                    adView = LayoutInflater.from(activity).inflate(R.layout.native_single, container, false);

                    ImageView img = adView.findViewById(R.id.iv_image);

                    super.bindAdViews(ad, adView);

                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        KsImage image = ad.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Picasso.with(activity).load(image.getImageUrl()).into(img);
                        }
                    }
                } else {
                    ViewGroup container = owner.container;
                    KsNativeAd ad = owner.nativeAd;
                    // The dialog image form uses the layout_kip layout and closes through the
                    // dialog.
                    adView = LayoutInflater.from(activity).inflate(R.layout.layout_kip, container, false);
                    ImageView img = adView.findViewById(R.id.iv_img);
                    // The image fills the width and takes the default height from DimenUtils.
                    img.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DimenUtils.getDefaultHeightPx(activity)));

                    super.bindAdInfo(ad, adView);

                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        KsImage image = ad.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Picasso.with(activity).load(image.getImageUrl()).into(img);
                        }
                    }
                    // The timer starts before the dialog is shown below; dismissing the dialog or
                    // calling doLoad removes it again.
                    mainHandler.postDelayed(owner.closeTask, config.timeoutMs);
                }
                break;
            // 视频素材
            case 1:
                if (!skipDialog) {
                    ViewGroup container = owner.container;
                    KsNativeAd ad = owner.nativeAd;
                    adView = LayoutInflater.from(activity).inflate(R.layout.native_video_banner, container, false);
                    FrameLayout videoContainer = adView.findViewById(R.id.fl_video_container);

                    super.bindAdViews(ad, adView);

                    KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                            .videoSoundEnable(false)//无声音播放
                            .dataFlowAutoStart(false)//无WiFi环境下不自动播放
                            .build();
                    View videoView = ad.getVideoView(activity, videoPlayConfig);

                    if (videoView != null) {
                        if (videoView.getParent() == null) {
                            videoContainer.addView(videoView);
                        }
                    }
                } else {
                    ViewGroup container = owner.container;
                    KsNativeAd ad = owner.nativeAd;
                    // Unlike the inline video form, the dialog form plays with sound and
                    // auto-starts even on mobile data.
                    adView = LayoutInflater.from(activity).inflate(R.layout.layout_kvp, container, false);
                    FrameLayout videoContainer = adView.findViewById(R.id.fl_video_container);
                    videoContainer.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, DimenUtils.getDefaultHeightPx(activity)));

                    super.bindAdInfo(ad, adView);

                    KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder()
                            .videoSoundEnable(true)//有声音播放
                            .dataFlowAutoStart(true)//无WiFi环境下开始自动播放
                            .build();
                    View videoView = ad.getVideoView(activity, videoPlayConfig);

                    if (videoView != null) {
                        if (videoView.getParent() == null) {
                            videoContainer.addView(videoView);
                        }
                    }
                    mainHandler.postDelayed(owner.closeTask, config.timeoutMs);
                }
                break;
            default:
                onAdError(StringDecoder.decode("447a0994232cc421c0ca5111b798c9292d0f576577"));
                break;
        }
        // Only a view that was built and has no parent yet is shown.
        if (adView != null && adView.getParent() == null) {
            if (skipDialog) {
                // The dialog path sends OPEN itself, dismisses any interstitial, and then shows
                // the clickable dialog.
                callback.result(KsAdResult.OPEN);
                AdDisplayManager.getInstance().dismissInterstitial();
                FullScreenDialogUtil.getInstance().showClickableDialog(activity);
                // Dismissing the dialog in any way removes the pending closeTask, so the timer
                // does not fire after the dialog is gone.
                FullScreenDialogUtil.getInstance().mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mainHandler.removeCallbacks(owner.closeTask);
                    }
                });
                Dialog mDialog = FullScreenDialogUtil.getInstance().mDialog;
                DisplayMetrics displayMetrics = DimenUtils.getDisplayMetrics(activityRef);
                // Width is 360 dp converted to pixels, e.g. 1080 px at density 3.0; without
                // display metrics, 360 is used directly as pixels.
                int width = displayMetrics == null ? 360 : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360.0F, displayMetrics);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                mDialog.setContentView(adView, params);
                // CENTER gravity keeps the dialog window centred on screen.
                WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                lp.gravity = Gravity.CENTER;
                mDialog.getWindow().setAttributes(lp);
                // Returning here means the dialog form never adds the view to owner.container.
                return;
            }
            // Same sizing as NativeAdLoader.buildLayoutParams, cached in the same field, so later
            // ads reuse the first size even after rotation. Portrait: width sizeArray[0] and
            // height width/7.2, e.g. 1080 gives 1080 x 150. Landscape: 90% of sizeArray[1] by
            // sizeArray[1]/7.2, e.g. 1080 gives 972 x 150.
            if (owner.layoutParams == null) {
                boolean isPortrait = owner.activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
                int[] sizeArray = ActivityUtils.getScreenSize(owner.activity);
                if (isPortrait) {
                    int width = sizeArray[0];
                    owner.layoutParams = new FrameLayout.LayoutParams(width, Math.round(width / 7.2f));
                } else {
                    int size = sizeArray[1];
                    owner.layoutParams = new FrameLayout.LayoutParams((int) (size * 0.90), Math.round(size / 7.2f));
                }
                owner.layoutParams.gravity = Gravity.CENTER;
            }
            adView.setLayoutParams(owner.layoutParams);
            owner.container.addView(adView);
        }
    }
}
