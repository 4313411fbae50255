/*
 * Robolectric tests for the native ad loaders, run against a fake SDK load manager into which each
 * test puts ads. They cover the banner placed in the container: its title, size and media, click
 * and close behavior, the blocked-by-rule variant, and load errors. They also cover the
 * full-screen dialog path chosen by skipDialog, including closing it by timeout and by its button.
 * Each test builds a fresh activity whose content is an ad layer holding the container, registers
 * that layer with AdDisplayManager, and compares the callback results as ordered lists.
 */
package com.gu.ads.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bb.sdk.R;
import cn.bb.sdk.api.KsAdSDK;
import cn.bb.sdk.api.KsNativeAd;

import com.gu.util.FullScreenDialogUtil;
import com.guks.KsAdResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * Results in arrival order, so each list comparison checks both which results came and their
     * order.
     */
    private final List<KsAdResult> results = new ArrayList<>();
    /**
     * JUnit builds a new test object for every test method, so flags set in one test do not leak
     * into another.
     */
    private final AdDisplayManager.AdConfig config = new AdDisplayManager.AdConfig();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout adLayer = new FrameLayout(activity);
        container = new FrameLayout(activity);
        adLayer.addView(container);
        activity.setContentView(adLayer);
        // As in the app, the registered ad layer is the parent of the container the banner goes
        // into.
        AdDisplayManager.getInstance().adContainer = adLayer;
        config.adId = "9";
        // Host reports are read back from this log, so clearing it keeps earlier tests' reports
        // out of hostReports.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        // The dialog singleton outlives the test; dismissing it stops a dialog that is still
        // showing from carrying into the next test.
        FullScreenDialogUtil.getInstance().closeClickableDialog();
    }

    /**
     * Queues one ad with the given material type and image URLs. Each load takes one queued ad,
     * and with none left the load reports only ERROR, as nativeLoadErrors shows.
     */
    private static KsNativeAd ad(int materialType, String... imageUrls) {
        KsNativeAd ad = new KsNativeAd(materialType, "Sky Notes", "com.example.notes", 1, "Install", imageUrls);
        KsAdSDK.getLoadManager().putNativeAd(ad);
        return ad;
    }

    private View banner() {
        // Exactly one child is required, so a leftover or duplicated banner fails the test.
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    private static void idle() {
        // Runs the main-looper tasks already due without moving the clock, so a posted dialog
        // appears but no timeout fires.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertBannerSize(View banner) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, params.width);
        // The height is width / 7.2, rounded: a 1080 px wide screen gives a 150 px banner, and
        // 1000 px gives 138.89, which rounds to 139.
        assertEquals(Math.round(width / 7.2f), params.height);
        assertEquals(Gravity.CENTER, params.gravity);
    }

    /**
     * Writes a real 4x4 PNG to a temp file and returns its file URI, so the image load has
     * something it can decode.
     */
    private String pngFile() throws Exception {
        File file = File.createTempFile("native-ad", ".png");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.toURI().toString();
    }

    @Test
    public void imageBannerIsShownOpensClosesAndShowsAgain() throws Exception {
        // Material type 2 gives an image banner. The first URL is a real image and the second a
        // missing path; the test waits only for the first to appear.
        ad(2, pngFile(), "file:///no/such/image.png");

        new NativeAdLoader().loadInto(container, activity, config, results::add);

        View banner = banner();
        assertNotNull(banner.findViewById(R.id.iv_image));
        assertEquals("Sky Notes", ((TextView) banner.findViewById(R.id.tv_title)).getText().toString());
        assertBannerSize(banner);
        // The banner path gives the app READY_AD then BANNER_OPEN, while the host gets an OPEN
        // event, which is checked just below.
        assertEquals(List.of(KsAdResult.READY_AD, KsAdResult.BANNER_OPEN), results);
        boolean openReported = false;
        for (JSONObject report : VideoAdTest.hostReports()) {
            // OR-ing means that any report with event OPEN sets the flag, and later reports cannot
            // clear it.
            openReported |= "OPEN".equals(report.optString("event"));
        }
        assertTrue(openReported);

        ImageView image = banner.findViewById(R.id.iv_image);
        // The image arrives later and may need real time to pass, so the loop alternates short
        // sleeps with advancing the looper, and gives up after 100 rounds.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull("the first image is loaded", image.getDrawable());

        // performClick returns true only when a click listener ran; that click adds CLOSE as the
        // third result.
        assertTrue(banner.performClick());
        assertEquals(KsAdResult.CLOSE, results.get(2));

        // close1 both removes the banner and hides the container.
        banner.findViewById(R.id.close1).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());

        ad(3);
        // Material type 3 also gives an image banner here; the new load must make the hidden
        // container visible again.
        new NativeAdLoader().loadInto(container, activity, config, results::add);
        assertEquals(View.VISIBLE, container.getVisibility());
        // banner() insists on one child, so this also shows the old banner was not left behind.
        assertNotNull(banner().findViewById(R.id.iv_image));
    }

    @Test
    public void videoBannerHoldsThePlayersView() {
        KsNativeAd ad = ad(1);

        new NativeAdLoader().loadInto(container, activity, config, results::add);

        ViewGroup video = banner().findViewById(R.id.fl_video_container);
        // The fake returns the same view on every call, so assertSame shows the banner holds that
        // very view rather than a copy.
        assertSame(ad.getVideoView(activity, null), video.getChildAt(0));
        assertEquals(List.of(KsAdResult.READY_AD, KsAdResult.BANNER_OPEN), results);
    }

    @Test
    public void bannerBlockedByRuleIsNotClickableAndAllCloseHidesIt() {
        config.blockedByRule = true;
        ad(2);

        new NativeAdLoader().loadInto(container, activity, config, results::add);

        View banner = banner();
        View allClose = banner.findViewById(R.id.all_close);
        // In blocked mode the all_close control is shown.
        assertEquals(View.VISIBLE, allClose.getVisibility());
        // false means the banner has no click listener at all.
        assertFalse(banner.performClick());
        allClose.performClick();
        // Hiding through all_close adds no result; the list is still just the two results from the
        // load.
        assertEquals(List.of(KsAdResult.READY_AD, KsAdResult.BANNER_OPEN), results);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void nativeLoadErrors() {
        // Material type 5 yields READY_AD then ERROR, and no banner is placed.
        ad(5);
        new NativeAdLoader().loadInto(container, activity, config, results::add);
        assertEquals(List.of(KsAdResult.READY_AD, KsAdResult.ERROR), results);
        assertEquals(0, container.getChildCount());

        results.clear();
        // No ad is queued now, so ERROR arrives alone, without READY_AD.
        new NativeAdLoader().loadInto(container, activity, config, results::add);
        assertEquals(List.of(KsAdResult.ERROR), results);
    }

    @Test
    public void dialogHoldsTheImageAdAndClosesItselfAfterTheTimeout() {
        config.skipDialog = true;
        // In dialog mode this value also sets how long the dialog stays open.
        config.timeoutMs = 3000;
        ad(2);

        new NativeAdLoader().loadInto(container, activity, config, results::add);
        // Lets the posted dialog show before the checks; the clock does not move.
        idle();

        Dialog dialog = FullScreenDialogUtil.getInstance().mDialog;
        assertTrue(dialog.isShowing());
        assertEquals("Sky Notes", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        View adView = (View) dialog.findViewById(R.id.iv_img).getParent();
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, activity.getResources().getDisplayMetrics());
        // The expected width is 360 dp converted to pixels and truncated by the int cast, not
        // rounded.
        assertEquals((int) width, adView.getLayoutParams().width);
        assertEquals(Gravity.CENTER, dialog.getWindow().getAttributes().gravity);
        assertEquals(0, container.getChildCount());
        // The dialog path adds OPEN between READY_AD and BANNER_OPEN and leaves the container
        // empty.
        assertEquals(List.of(KsAdResult.READY_AD, KsAdResult.OPEN, KsAdResult.BANNER_OPEN), results);

        // At 2500 ms of the 3000 ms window the dialog is still showing; 500 ms more reaches
        // exactly 3000 ms and it closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogHoldsTheVideoAdAndItsCloseButtonClosesIt() {
        config.skipDialog = true;
        KsNativeAd ad = ad(1);

        new NativeAdLoader().loadInto(container, activity, config, results::add);
        idle();

        Dialog dialog = FullScreenDialogUtil.getInstance().mDialog;
        ViewGroup video = dialog.findViewById(R.id.fl_video_container);
        // In the video dialog the player container sits inside a ConstraintLayout.
        assertTrue(video.getParent() instanceof ConstraintLayout);
        assertSame(ad.getVideoView(activity, null), video.getChildAt(0));
        dialog.findViewById(R.id.close1).performClick();
        assertFalse(dialog.isShowing());
        // The video dialog has no iv_img view, so the image layout was not used.
        assertNull(dialog.findViewById(R.id.iv_img));
    }

    @Test
    public void secondLoaderShowsTheBannerInAVisibleContainer() {
        // Starting hidden checks that NativeAdLoader2 makes the container visible itself.
        container.setVisibility(View.GONE);
        ad(2);

        // The second loader is entered through loadAd rather than loadInto, but must give the same
        // banner, size and results.
        new NativeAdLoader2().loadAd(container, activity, config, results::add);

        assertEquals(View.VISIBLE, container.getVisibility());
        View banner = banner();
        assertNotNull(banner.findViewById(R.id.iv_image));
        assertEquals("Sky Notes", ((TextView) banner.findViewById(R.id.tv_title)).getText().toString());
        assertBannerSize(banner);
        assertEquals(List.of(KsAdResult.READY_AD, KsAdResult.BANNER_OPEN), results);
    }

    @Test
    public void secondLoaderShowsVideoAndRejectsMaterialThree() {
        KsNativeAd video = ad(1);
        new NativeAdLoader2().loadAd(container, activity, config, results::add);
        ViewGroup videoContainer = banner().findViewById(R.id.fl_video_container);
        assertSame(video.getVideoView(activity, null), videoContainer.getChildAt(0));

        results.clear();
        ad(3);
        new NativeAdLoader2().loadAd(container, activity, config, results::add);
        // Material type 3, which NativeAdLoader shows as an image, is an ERROR for
        // NativeAdLoader2.
        assertEquals(List.of(KsAdResult.READY_AD, KsAdResult.ERROR), results);
        // The video banner from the first load is gone too, so the failed load still leaves the
        // container empty.
        assertEquals(0, container.getChildCount());
    }
}
