/*
 * Answers a launcher's create-shortcut request and finishes at once, showing no UI of its own. For
 * ACTION_CREATE_SHORTCUT it returns RESULT_OK with a shortcut intent chosen from the class name of
 * the component the request targeted. Any other action gets RESULT_CANCELED.
 */
package com.garnorio.cleaner.shortcut;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.activity.SplashActivity;
import com.garnorio.cleaner.base.BaseActivity;
import com.sydetec.common.android.ShortcutHelper;

public class ShortCutActivity extends BaseActivity {

    @Override
    protected boolean useSystemLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (Intent.ACTION_CREATE_SHORTCUT.equals(intent.getAction())) {
            // The class name of the targeted component is what buildResultIntent matches by
            // suffix.
            ComponentName componentName = getIntent().getComponent();
            Intent resultIntent = buildResultIntent(componentName);
            setResult(RESULT_OK, resultIntent);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Matches the class name by suffix. "Home" gives an app shortcut to SplashActivity, while
     * "Clean" and "Boost" give the shortcuts from LauncherShortcuts. A null component or any other
     * name falls back to the same app shortcut as "Home". For example, a name ending in "Boost"
     * gets the boost shortcut.
     */
    private Intent buildResultIntent(@Nullable ComponentName componentName) {
        if (componentName != null) {
            String shortcutName = componentName.getClassName();
            if (shortcutName.endsWith("Home")) {
                return ShortcutHelper.createShortcutBroadcastWithIcon(
                        this,
                        ShortcutHelper.buildTargetIntent(this, null, SplashActivity.class, true),
                        getString(R.string.app_name),
                        R.mipmap.ic_launcher,
                        true,
                        false
                );
            } else if (shortcutName.endsWith("Clean")) {
                return LauncherShortcuts.createCleanShortcutIntent(this);
            } else if (shortcutName.endsWith("Boost")) {
                return LauncherShortcuts.createBoostShortcutIntent(this);
            }
        }
        return ShortcutHelper.createShortcutBroadcastWithIcon(
                this,
                ShortcutHelper.buildTargetIntent(this, null, SplashActivity.class, true),
                getString(R.string.app_name),
                R.mipmap.ic_launcher,
                true,
                false
        );
    }
}
