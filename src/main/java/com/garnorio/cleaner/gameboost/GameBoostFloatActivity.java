/*
 * Shows a three-second boost countdown after a game starts, then closes itself. A ValueAnimator
 * drives both the countdown digit and a percentage hint. A static Handler calls finish half a
 * second after the animation ends, and back navigation is replaced with nothing.
 */
package com.garnorio.cleaner.gameboost;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.animation.LinearInterpolator;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.databinding.GameBoostFloatBinding;

public class GameBoostFloatActivity extends BaseActivity {
	/**
	 * This Handler is static, so it is shared by every instance of the activity.
	 */
	private static Handler handler = new Handler();
	private GameBoostFloatBinding binding;

	public static void start(Context context) {
		Intent intent = new Intent(context, GameBoostFloatActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected boolean useSystemLayout() {
		return true;
	}

	@Override
	protected void navigateBack(boolean fullAnimation) {
		// do nothing
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_game_boost_float);

		// Values run linearly from 0 to 300 over 3000 ms, so each 100 units is one second.
		ValueAnimator animation = ValueAnimator.ofInt(0, 300);
		animation.setDuration(3000).setInterpolator(new LinearInterpolator());
		animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int current = (int) animation.getAnimatedValue();
				// Integer division makes the digit 3 - current/100. Values 0–99 show 3, 150 shows
				// 2 and 300 shows 0.
				binding.countDownView.setText(3 - current/100 + "");

				// current/3 scales 0..300 down to 0..100 for the hint's format argument; for
				// example, 150 gives 50.
				String ret = getResources().getString(R.string.game_boost_boosted_hint, current/3);
				binding.countDownHint.setText(ret);

				// The end value 300 is reached only on the final frame. The 500 ms delay keeps the
				// last text on screen before closing.
				if (current == 300) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 500);
				}
			}
		});
		animation.start();
	}
}
