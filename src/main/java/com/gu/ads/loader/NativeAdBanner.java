/*
 * Base for native ads shown inside a container view. It inflates layouts, registers the ad view
 * with the ad SDK for clicks and impressions, and wires the close buttons. A show event leads to
 * onAdOpen, which cancels the timeout, reports OPEN and sends BANNER_OPEN; SDK errors arrive
 * through onError carrying only the code. The two bind variants differ only in what close does:
 * bindAdViews empties and hides the container through doLoad, while bindAdInfo closes the
 * clickable dialog.
 */
package com.gu.ads.loader;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bb.sdk.R;
import cn.bb.sdk.api.KsAdVideoPlayConfig;
import cn.bb.sdk.api.KsImage;
import cn.bb.sdk.api.KsLoadManager;
import cn.bb.sdk.api.KsNativeAd;

import com.gu.util.FullScreenDialogUtil;
import com.guks.KsAdCallBack;
import com.guks.KsAdResult;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

/**
 * 信息流广告
 */
public abstract class NativeAdBanner extends BaseAdLoader implements KsLoadManager.NativeAdListener {

    /**
     * The banner container; doLoad empties and hides it, and onAdShow brings it to the front.
     */
    private ViewGroup container;

    public NativeAdBanner(ViewGroup container, AdDisplayManager.AdConfig config, KsAdCallBack callback, Activity activity) {
        super(config, callback, activity, StringDecoder.decode("c99ee710eefa57d5034393cf2072"));
        this.container = container;
    }

    /**
     * Inflates the single-image layout without attaching it, binds it with the container-closing
     * handler, and loads the first valid image with Picasso.
     */
    private View createSingleImageView(ViewGroup container, KsNativeAd ad) {
        View adView = LayoutInflater.from(activity).inflate(R.layout.native_single, container, false);
        ImageView img = adView.findViewById(R.id.iv_image);

        bindAdViews(ad, adView);

        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            KsImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                Picasso.with(activity).load(image.getImageUrl()).into(img);
            }
        }

        return adView;
    }

    /**
     * The SDK's video view plays muted and does not auto-start on mobile data. It is added only if
     * it has no parent, because a view can belong to one parent at a time.
     */
    private View createVideoView(ViewGroup container, KsNativeAd ad) {
        View adView = LayoutInflater.from(activity).inflate(R.layout.native_video_banner, container, false);
        FrameLayout videoContainer = adView.findViewById(R.id.fl_video_container);

        bindAdViews(ad, adView);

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
        return adView;
    }

    /**
     * Here this clears the banner: every child is removed and the container is set to GONE, so it
     * takes no layout space.
     */
    @Override
    public void doLoad() {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    /**
     * Close handling for inline banners: the close buttons call doLoad, which empties and hides
     * the container.
     */
    protected final void bindAdViews(final KsNativeAd ad, View adContainer) {
        bindAdViews(ad, adContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doLoad();
            }
        });
    }

    /**
     * The dialog form of bindAdViews: the close buttons close the clickable dialog.
     */
    protected final void bindAdInfo(final KsNativeAd ad, View adContainer) {
        bindAdViews(ad, adContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenDialogUtil.getInstance().closeClickableDialog();
            }
        });
    }

    /**
     * The whole ad container is registered as the click area. When blockedByRule is set, the click
     * map is emptied so nothing is registered as clickable, and all_close is shown to close the
     * ad instead.
     */
    private void bindAdViews(final KsNativeAd ad, View adContainer, View.OnClickListener closeListener) {
        // Layouts passed here must contain tv_title and close1, and also all_close when
        // blockedByRule is set; otherwise findViewById returns null and the later calls throw
        // NullPointerException.
        TextView tvTitle = adContainer.findViewById(R.id.tv_title);
        ImageView closeButton = adContainer.findViewById(R.id.close1);
        Map<View, Integer> clickViews = new HashMap<>();
        clickViews.put(adContainer, 1);
        if (blockedByRule) {
            clickViews.clear();
            View allClose = adContainer.findViewById(R.id.all_close);
            allClose.setVisibility(View.VISIBLE);
            allClose.setOnClickListener(closeListener);
        }
        // adContainer must be a ViewGroup, or this cast throws ClassCastException.
        ad.registerViewForInteraction(activity, (ViewGroup) adContainer, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                // A click on the ad is handled as closing it.
                onAdClose();
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                // On impression the show is reported first, then the manager's shared ad container
                // and this banner's container are each raised to the front of their parents,
                // shared container first.
                onAdOpen();
                StringDecoder.decode("ce94ca");
                new StringBuilder().append(StringDecoder.decode("c182c705fbfa4fd5380d88cf3b612ab5a8"))
                        .append(container.getLayoutParams().height);
                AdDisplayManager.getInstance().adContainer.bringToFront();
                container.bringToFront();
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                // Returning false means this listener does not handle the download dialog itself.
                return false;
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }
        });
        tvTitle.setText(ad.getAppName());
        closeButton.setOnClickListener(closeListener);
    }

    @Override
    protected final void onAdOpen() {
        // The pending timeout is cancelled first, because the ad has now shown.
        cancelTimeout();
        // 统计上报广告展示
        reportEvent(KsAdResult.OPEN, "");
        callback.result(KsAdResult.BANNER_OPEN);
    }

    /**
     * Only the numeric code is passed on; the message is dropped.
     */
    @Override
    public void onError(int code, String message) {
        onAdError(String.valueOf(code));
    }

}
