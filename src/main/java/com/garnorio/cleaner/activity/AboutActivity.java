/*
 * Launched through start, it sets its own content layout, with useSystemLayout returning false,
 * then fills the about_version text from a formatted string holding the installed version name.
 */
package com.garnorio.cleaner.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.sydetec.common.android.SystemUtils;

/**
 * Shows the app's name and version under the base toolbar.
 */
public class AboutActivity extends BaseActivity {

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected boolean useSystemLayout() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle(R.string.about_title);
        TextView version = findViewById(R.id.about_version);
        // The version name is the format argument of R.string.about_version, so the surrounding
        // wording comes from the string resource.
        version.setText(getString(R.string.about_version, SystemUtils.getVersionName(this)));
    }
}
