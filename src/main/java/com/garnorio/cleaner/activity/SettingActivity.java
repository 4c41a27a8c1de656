/*
 * Shows the settings screen: start opens it, and onCreate sets the title and puts a
 * SettingsFragment into R.id.content_frame.
 */
package com.garnorio.cleaner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.fragment.SettingsFragment;

/**
 * Hosts the settings list under the base toolbar.
 */
public class SettingActivity extends BaseActivity {

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected boolean useSystemLayout() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_title);
        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and replacing it here would throw away the restored fragment and its state.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new SettingsFragment())
                    .commit();
        }
    }
}
