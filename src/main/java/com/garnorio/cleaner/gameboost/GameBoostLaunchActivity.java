/*
 * Counts down before launching a chosen app. It shows the app's icon and updates a hint once a
 * second from 6 down to 0. It then finishes, launches the package and, 500 ms later, starts
 * GameBoostFloatActivity. The package name arrives in the PACKAGE_NAME extra set by start.
 * onDestroy removes the pending countdown task from the static Handler, so leaving early stops the
 * launch.
 */
package com.garnorio.cleaner.gameboost;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.databinding.GameBoostLaunchBinding;
import com.sydetec.common.android.IntentUtils;

public class GameBoostLaunchActivity extends BaseActivity {
	private static Handler handler = new Handler();
	/**
	 * This is the value shown on the next tick; it reaches 0 after six ticks.
	 */
	private int remainingSeconds = 6;
	private Runnable countdownTask;
	private GameBoostLaunchBinding binding;

	public static void start(Context context, String packageName) {
		Intent intent = new Intent(context, GameBoostLaunchActivity.class);
		intent.putExtra("PACKAGE_NAME", packageName);
		context.startActivity(intent);
	}

	@Override
	protected boolean useSystemLayout() {
		return true;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_game_boost_launch);

		// setup app icon
		String packageName = getIntent().getStringExtra("PACKAGE_NAME");
		PackageManager pm = getPackageManager();
		try {
			// A missing package leaves the icon view unchanged, and the countdown still runs.
			ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
			Drawable icon = ai.loadIcon(pm);
			binding.icon.setImageDrawable(icon);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// setup back button
		binding.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// setup handlers
		countdownTask = new Runnable() {
			@Override
			public void run() {
				String ret = getResources().getString(R.string.game_boost_boost_hint, remainingSeconds);
				binding.countDownView.setText(ret);
				// Trace: the first run at 100 ms shows 6, the next five show 5 down to 1 at
				// one-second steps, and the run showing 0 takes the else branch about 6.1 s after
				// start.
				if (remainingSeconds > 0) {
					handler.postDelayed(this, 1000);
					remainingSeconds--;
				} else {
					// Finishes before launching the app. The float screen starts 500 ms later
					// using this activity as context, and its start method adds
					// FLAG_ACTIVITY_NEW_TASK.
					finish();
					IntentUtils.launchApp(GameBoostLaunchActivity.this, packageName);
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							GameBoostFloatActivity.start(GameBoostLaunchActivity.this);
						}
					}, 500);
				}
			}
		};

		// start countdown
		handler.postDelayed(countdownTask, 100);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removing the task stops a pending tick from launching the app after the user has left
		// through the back button.
		handler.removeCallbacks(countdownTask);
	}
}
