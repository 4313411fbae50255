// Stand-in for the ad SDK's native ad: it carries the values it was made with. A click on a
// registered view raises onAdClicked, and the ad view's first attach to a window raises onAdShow.
package cn.bb.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class KsNativeAd {
    public static final int MATERIAL_TYPE_VIDEO = 1;

    private final int materialType;
    private final String appName;
    private final String appPackageName;
    private final int interactionType;
    private final String actionDescription;
    private final List<KsImage> imageList = new ArrayList<>();
    private View videoView;

    public KsNativeAd(int materialType, String appName, String appPackageName, int interactionType,
                      String actionDescription, String... imageUrls) {
        this.materialType = materialType;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.interactionType = interactionType;
        this.actionDescription = actionDescription;
        for (String url : imageUrls) {
            imageList.add(new KsImage(url));
        }
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getActionDescription() {
        return actionDescription;
    }

    public List<KsImage> getImageList() {
        return imageList;
    }

    /** The player's view of a video ad, made once; null for other materials. */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        if (materialType != MATERIAL_TYPE_VIDEO) {
            return null;
        }
        if (videoView == null) {
            videoView = new View(context);
        }
        return videoView;
    }

    /**
     * Ignores activity and the Integer values in clickViews, and never calls the listener's
     * download dialog methods.
     */
    public void registerViewForInteraction(Activity activity, ViewGroup adView, Map<View, Integer> clickViews,
                                           final AdInteractionListener listener) {
        for (View view : clickViews.keySet()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, KsNativeAd.this);
                }
            });
        }
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing itself first makes onAdShow fire once, on attach alone, whether or not
                // the view is visible.
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(KsNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
