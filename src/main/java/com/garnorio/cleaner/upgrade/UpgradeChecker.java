/*
 * Checks for a newer app release and decides whether to prompt the user. checkUpgrade subscribes
 * to the repository's upgrade result. A usable result whose versionCode exceeds the installed one
 * goes to handleUpgradePriority, which picks a showing policy by priority and keeps per-version
 * bookkeeping in AppPrefs. showUpgradeDialog builds an UpgradeDialog: the skip button tracks an
 * event and dismisses, and the upgrade button tracks an event, opens the release URL and
 * dismisses. Failures of the fetch are only logged.
 */
package com.garnorio.cleaner.upgrade;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.net.UpgradeRepository;
import com.garnorio.cleaner.net.model.Upgrade;
import com.sydetec.common.android.IntentUtils;
import com.sydetec.common.android.SystemUtils;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;
import com.sydetec.suandroidbase.utils.LogUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

public final class UpgradeChecker {

    public static void checkUpgrade(@NonNull final Activity activity) {
        UpgradeRepository.fetchUpgrade()
                .subscribe(new Consumer<Upgrade>() {
                    @Override
                    public void accept(Upgrade upgrade) {
                        handleUpgrade(upgrade);
                    }

                    public void handleUpgrade(Upgrade upgrade) {
                        // A null priority must be filtered out here, because a switch on a null
                        // enum in handleUpgradePriority would throw NullPointerException.
                        if (upgrade == null || upgrade.priority == null) {
                            return;
                        }

                        // Only a strictly greater versionCode prompts; an equal or older remote
                        // version is ignored.
                        if (upgrade.versionCode > SystemUtils.getVersionCode(activity)) {
                            handleUpgradePriority(activity, upgrade);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        // Only the message is logged, so a failed fetch ends with nothing shown
                        // and no retry.
                        LogUtils.d("UpdaterHelper", throwable.getMessage());
                    }
                });
    }

    private static void handleUpgradePriority(@NonNull Activity activity, Upgrade upgrade) {
        switch (upgrade.priority) {
            case LOW:
                // LOW prompts once per versionCode. After the first showing the flag stays set for
                // that version, and a later version gets its own flag.
                if (!AppPrefs.isVersionLowShown(upgrade.versionCode)) {
                    showUpgradeDialog(activity, upgrade);
                    AppPrefs.markVersionLowShown(upgrade.versionCode);
                }
                break;
            case NORMAL:
                // The timestamp is kept per versionCode, so a newer NORMAL release starts its own
                // cadence.
                long lastDialogTime = AppPrefs.getLastNormalUpgradeDialogTime(upgrade.versionCode);
                // Show again at most once every three days
                if (lastDialogTime + 259200000L <= System.currentTimeMillis()) {
                    showUpgradeDialog(activity, upgrade);
                    // Recording the time right after showing makes the 259200000 ms (3 × 24 × 60 ×
                    // 60 × 1000) count from this showing.
                    AppPrefs.setLastNormalUpgradeDialogTime(upgrade.versionCode, System.currentTimeMillis());
                }
                break;
            case HIGH:
                // HIGH keeps no record and prompts on every check until the installed version
                // catches up.
                showUpgradeDialog(activity, upgrade);
                break;
        }
    }

    private static void showUpgradeDialog(@NonNull final Activity activity, final Upgrade upgrade) {
        final UpgradeDialog dialog = new UpgradeDialog(activity);
        String updateTips = upgrade.description;

        // Appending "" to the description means a null description is shown as the text null
        // rather than passed on as null.
        dialog.setTitleText(upgrade.title)
                .setMessageText(updateTips + "")
                .setSkipListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The (Map) cast picks the overload of track that takes a Map.
                        EventTracker.track("upgrade_click_skip", (Map) null);
                        dialog.dismiss();
                    }
                })
                .setUpgradeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventTracker.track("upgrade_click_upgrade", (Map) null);
                        IntentUtils.openUrl(activity, upgrade.url);
                        dialog.dismiss();
                    }
                });

        // Cancelling with back dismisses the dialog without either click event being tracked.
        dialog.setCancelable(true);
        dialog.show();
    }
}
