/*
 * Requests one native ad for a configured ad id. When the ad arrives, it builds and reports a
 * summary of it and inflates a banner into the caller's container. loadAd records the container
 * and activity in fields and registers an anonymous NativeAdBanner. Its onNativeAdLoad stores the
 * first returned ad in nativeAd, derives a target URL from the ad's template, reports it, signals
 * READY_AD to the callback and then calls showAd. showAd picks a video or single-image layout by
 * material type and sizes the banner with layout params that are computed once from the screen and
 * kept in layoutParams.
 */
package com.gu.ads.loader;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.bb.sdk.R;
import cn.bb.sdk.api.KsAdSDK;
import cn.bb.sdk.api.KsAdVideoPlayConfig;
import cn.bb.sdk.api.KsImage;
import cn.bb.sdk.api.KsNativeAd;
import cn.bb.sdk.api.KsScene;
import cn.bb.sdk.core.response.model.AdInfo;
import cn.bb.sdk.core.response.model.AdTemplate;

import com.guks.KsAdCallBack;
import com.guks.KsAdResult;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class NativeAdLoader2 {

    Activity activity;
    ViewGroup container;
    FrameLayout.LayoutParams layoutParams;
    /**
     * Set by onNativeAdLoad just before showAd runs; showAd reads it without a null check, so
     * showAd must only follow a successful load.
     */
    public KsNativeAd nativeAd;

    /**
     * Built once and then reused, so later calls keep the size taken from the first orientation
     * even after a rotation.
     */
    private FrameLayout.LayoutParams getLayoutParams() {
        if (layoutParams == null) {
            // Any orientation other than landscape, including undefined, is sized as portrait.
            boolean isPortrait = this.activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
            int[] screenSize = ActivityUtils.getScreenSize(this.activity);
            if (isPortrait) {
                int size = screenSize[0];
                // Portrait example: a first screen-size entry of 1080 gives 1080 wide by 150 high
                // (1080 / 7.2 rounded).
                this.layoutParams = new FrameLayout.LayoutParams(size, Math.round(size / 7.2f));
            } else {
                int size = screenSize[1];
                // Landscape uses the second screen-size entry: for 720 the width is 648 (90%,
                // truncated) and the height is 100.
                this.layoutParams = new FrameLayout.LayoutParams((int) (size * 0.9), Math.round(size / 7.2f));
            }
            this.layoutParams.gravity = Gravity.CENTER;
        }
        return layoutParams;
    }

    /**
     * The container and activity are stored first because the anonymous banner's showAd reads them
     * from this loader's fields, not from the parameters.
     */
    public final void loadAd(final ViewGroup container, Activity activity, AdDisplayManager.AdConfig config, KsAdCallBack callback) {
        this.container = container;
        this.activity = activity;
        // config.adId must parse as a long, otherwise NumberFormatException is thrown before any
        // request is made; adNum(1) asks for a single ad.
        KsScene scene = new KsScene.Builder(Long.parseLong(config.adId)).adNum(1).build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new NativeAdBanner(this.container, config, callback, activity) {
            @Override
            public final void doLoad() {
                super.doLoad();
            }

            @Override
            public final void showAd() {
                // Type 1 is handled as video and type 2 as a single image; any other type reports
                // an error and adds nothing to the container.
                int materialType = NativeAdLoader2.this.nativeAd.getMaterialType();
                View view;
                if (materialType == 1) {
                    ViewGroup group = NativeAdLoader2.this.container;
                    KsNativeAd ad = NativeAdLoader2.this.nativeAd;
                    view = LayoutInflater.from(this.activity).inflate(R.layout.native_video_banner, group, false);
                    FrameLayout videoContainer = view.findViewById(R.id.fl_video_container);
                    bindAdViews(ad, view);
                    // The video starts muted and does not start by itself on a data connection.
                    KsAdVideoPlayConfig playConfig = new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(false).build();
                    View videoView = ad.getVideoView(this.activity, playConfig);
                    // Android rejects adding a view that already has a parent, so the video view
                    // is attached only when it is free; a null video view leaves the video area
                    // empty.
                    if (videoView != null && videoView.getParent() == null) {
                        videoContainer.addView(videoView);
                    }
                } else if (materialType == 2) {
                    ViewGroup group = NativeAdLoader2.this.container;
                    KsNativeAd ad = NativeAdLoader2.this.nativeAd;
                    view = LayoutInflater.from(this.activity).inflate(R.layout.native_single, group, false);
                    ImageView imageView = view.findViewById(R.id.iv_image);
                    bindAdViews(ad, view);
                    // Only the first image is loaded, and only when the list is non-empty and that
                    // image reports itself valid; otherwise the ImageView stays blank.
                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        KsImage ksImage = ad.getImageList().get(0);
                        if (ksImage != null && ksImage.isValid()) {
                            Picasso.with(this.activity).load(ksImage.getImageUrl()).into(imageView);
                        }
                    }
                } else {
                    // Type 3 gets a different error message from every other unsupported type.
                    onAdError(StringDecoder.decode(materialType != 3 ? "447a0994232cc421c0ca5111b798c9292d0f576577"
                            : "445f0897061ac830c8c46527b5bdc6240925"));
                    view = null;
                }
                // A null view from the error branch is skipped, and a view that already has a
                // parent is not re-added, which would throw IllegalStateException.
                if (view != null && view.getParent() == null) {
                    NativeAdLoader2 loader = NativeAdLoader2.this;
                    // Lazily size the banner from the screen dimensions
                    if (loader.layoutParams == null) {
                        boolean isPortrait = loader.activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
                        int[] screenSize = ActivityUtils.getScreenSize(loader.activity);
                        if (isPortrait) {
                            int size = screenSize[0];
                            loader.layoutParams = new FrameLayout.LayoutParams(size, Math.round(size / 7.2f));
                        } else {
                            int size = screenSize[1];
                            loader.layoutParams = new FrameLayout.LayoutParams((int) (size * 0.9), Math.round(size / 7.2f));
                        }
                        loader.layoutParams.gravity = Gravity.CENTER;
                    }
                    view.setLayoutParams(loader.layoutParams);
                    loader.container.addView(view);
                }
            }

            @Override
            public final void onNativeAdLoad(List<KsNativeAd> list) {
                // A null or empty list counts as a failure and falls through to onAdError at the
                // end.
                if (list != null && !list.isEmpty()) {
                    // Clearing first makes a new load replace the previous banner rather than
                    // stack beside it.
                    container.removeAllViews();
                    NativeAdLoader2.this.container.setVisibility(View.VISIBLE);
                    // Only the first ad is used even if more than one is returned.
                    NativeAdLoader2.this.nativeAd = list.get(0);
                    KsNativeAd nativeAd = NativeAdLoader2.this.nativeAd;
                    AdInfo2 adInfo = new AdInfo2(nativeAd.getAppPackageName(), nativeAd.getAppName(), nativeAd.getInteractionType());
                    adInfo.actionDescription = nativeAd.getActionDescription();
                    // The ad's template is read by name through AdTemplateReader. The target URL
                    // prefers the first ad info's market URL and falls back to its deeplink URL
                    // when the market URL is empty.
                    Object template = AdTemplateReader.read(nativeAd, StringDecoder.decode("cfaccd25fffe51dc2b5985"));
                    if (template instanceof AdTemplate) {
                        List<AdInfo> adInfoList = ((AdTemplate) template).adInfoList;
                        if (adInfoList == null || adInfoList.size() <= 0) {
                            // A missing or empty ad info list gets a fixed decoded value instead
                            // of a URL.
                            adInfo.targetUrl = StringDecoder.decode("c79fdb1ee8a11b");
                        } else {
                            AdInfo.AdConversionInfo adConversionInfo = adInfoList.get(0).adConversionInfo;
                            String url = adConversionInfo.marketUrl;
                            if (TextUtils.isEmpty(url)) {
                                url = adConversionInfo.deeplinkUrl;
                            }
                            adInfo.targetUrl = url;
                        }
                    } else {
                        // Without an AdTemplate, the ad's string form, after a decoded prefix, is
                        // put in the target URL field.
                        adInfo.targetUrl = StringDecoder.decode("c79fdb1ee8a21b") + nativeAd.toString();
                    }
                    StringDecoder.decode("ce94ca");
                    new StringBuilder().append(StringDecoder.decode("d088da1ef6e5448a")).append(adInfo);
                    // The ad info is reported before the caller is told the ad is ready, and the ad is shown after.
                    reportAdInfo(adInfo);
                    this.callback.result(KsAdResult.READY_AD);
                    showAd();
                    return;
                }
                onAdError(StringDecoder.decode("475416940b19c725facb6d04b6bef8263b21"));
            }
        });
    }
}
