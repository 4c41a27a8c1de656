/*
 * Guide screen that LockPrivacyActivity opens after the usage-access settings. It shows this app's
 * label and icon and a hint built from that label, and its OK button only closes it. The package
 * name comes from GoogleConfig's context, and the label and icon are read through PackageManager.
 */
package com.sydetec.applocker.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sydetec.applocker.GoogleConfig;
import com.sydetec.applocker.R;
import com.sydetec.applocker.binding.LockGrantGuideBinding;

public class LockGrantGuideActivity extends AppCompatActivity {

    private LockGrantGuideBinding binding;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, LockGrantGuideActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_grant_guide);
        String packageName = GoogleConfig.getContext().getPackageName();
        PackageManager packageManager = getPackageManager();
        // If the package cannot be found, the stack trace is printed and the name, icon and hint
        // keep their layout defaults.
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            String label = packageManager.getApplicationLabel(applicationInfo).toString();
            binding.appNameText.setText(label);
            binding.iconView.setImageDrawable(applicationInfo.loadIcon(packageManager));
            binding.hintText.setText(getResources().getString(R.string.lock_grant_guide_hint, label));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        binding.okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
