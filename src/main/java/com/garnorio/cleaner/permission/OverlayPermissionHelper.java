/*
 * Shows a dialog explaining why drawing over other apps is needed before asking for that
 * permission.
 */
package com.garnorio.cleaner.permission;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garnorio.cleaner.R;
import com.sydetec.common.android.IntentUtils;

public class OverlayPermissionHelper {

    public static void show(@NonNull final Activity activity, final int requestCode) {
        // cancelable(false) keeps back presses and outside taps from closing it, so the user must
        // choose one of the two buttons.
        new MaterialDialog.Builder(activity)
                .title(R.string.permission_title)
                .content(R.string.draw_over_permissions_message)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The requestCode is passed on unchanged, along with this activity and its
                        // own package name, and the dialog is dismissed once the call returns.
                        IntentUtils.requestOverlayPermission(activity, activity.getPackageName(), requestCode);
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Declining only closes the dialog; nothing is requested.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
