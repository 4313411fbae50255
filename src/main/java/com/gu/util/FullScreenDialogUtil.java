/*
 * Singleton that tracks one full-screen dialog. Showing always creates a new dialog over the given
 * activity and stores it in mDialog; closing dismisses whichever dialog mDialog holds, if it is
 * showing.
 */
package com.gu.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;

/**
 * The one clickable full-screen dialog that native ads are shown in.
 */
public final class FullScreenDialogUtil {
    private static final FullScreenDialogUtil INSTANCE = new FullScreenDialogUtil();

    public Dialog mDialog;

    public static FullScreenDialogUtil getInstance() {
        return INSTANCE;
    }

    public void showClickableDialog(Activity activity) {
        mDialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        // The fullscreen flag hides the status bar while the dialog is up.
        mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mDialog.show();
    }

    public void closeClickableDialog() {
        // With these checks, closing when nothing was shown, or closing twice, does nothing.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
