/*
 * Creates home-screen shortcuts to the clean and boost screens through ShortcutHelper. The two
 * create methods build a target intent for the activity, reset its flags, and wrap it with a label
 * and icon; ShortCutActivity returns that wrapper as its result for a create-shortcut request. The
 * two add methods install a shortcut directly, and only when hasShortcut finds none under the same
 * label.
 */
package com.garnorio.cleaner.shortcut;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.garnorio.cleaner.R;

public class LauncherShortcuts {

    // 垃圾清理快捷方式
    public static Intent createCleanShortcutIntent(@NonNull Context context) {
        Intent shortcutIntent = com.sydetec.common.android.ShortcutHelper.buildTargetIntent(context, null, LauncherCleanActivity.class, false);
        // setFlags replaces any flags that buildTargetIntent set, leaving only
        // reset-task-if-needed. addFlags on the next line then ORs in launched-from-history.
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        return com.sydetec.common.android.ShortcutHelper.createShortcutBroadcastWithIcon(context, shortcutIntent, context.getString(R.string.shortcut_clean), R.mipmap.ic_shortcut_clean, true, false);
    }

    public static Intent createBoostShortcutIntent(@NonNull Context context) {
        Intent shortcutIntent = com.sydetec.common.android.ShortcutHelper.buildTargetIntent(context, null, LauncherBoostActivity.class, false);
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        return com.sydetec.common.android.ShortcutHelper.createShortcutBroadcastWithIcon(context, shortcutIntent, context.getString(R.string.shortcut_boost), R.mipmap.ic_shortcut_boost, true, false);
    }

    public static void addCleanShortcut(@NonNull Context context) {
        // The duplicate check is by label text, so a shortcut already present under this label is
        // not installed again.
        if (!com.sydetec.common.android.ShortcutHelper.hasShortcut(context, context.getString(R.string.shortcut_clean))) {
            com.sydetec.common.android.ShortcutHelper.installShortcutWithFlags(context, context.getString(R.string.shortcut_clean), LauncherCleanActivity.class, R.mipmap.ic_shortcut_clean, false, true);
        }
    }

    public static void addBoostShortcut(@NonNull Context context) {
        // Same check-then-install as the clean shortcut, using the boost label, icon and activity.
        if (!com.sydetec.common.android.ShortcutHelper.hasShortcut(context, context.getString(R.string.shortcut_boost))) {
            com.sydetec.common.android.ShortcutHelper.installShortcutWithFlags(context, context.getString(R.string.shortcut_boost), LauncherBoostActivity.class, R.mipmap.ic_shortcut_boost, false, true);
        }
    }
}
