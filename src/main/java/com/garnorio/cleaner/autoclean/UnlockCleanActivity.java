/*
 * Shows the screen that plays after unlock: it fades in a progress animation, then chains a
 * completion sequence, and only at its end lets the user leave. The activity is the view half of a
 * presenter pair; the presenter handles the settings and close buttons and asks the activity,
 * through isCleaning, whether the sequence is still running. The cleaning flag starts true and
 * turns false only at the end of the exit chain, so back navigation and the settings button are
 * blocked, and the clean button hidden, until then.
 */
package com.garnorio.cleaner.autoclean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.autoclean.contract.AutoCleanPresenter;
import com.garnorio.cleaner.autoclean.contract.UnlockCleanContract;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.config.RemoteConfigs;
import com.garnorio.cleaner.databinding.ActivityUnlockCleanBinding;
import com.sydetec.common.android.DisplayUtils;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

public class UnlockCleanActivity extends BaseActivity
        implements UnlockCleanContract.View {
    private ActivityUnlockCleanBinding binding;
    private UnlockCleanContract.Presenter presenter;

    /**
     * True from creation until the ad layout slide-in finishes; read by navigateBack and by the
     * presenter to decide whether leaving is allowed.
     */
    private boolean cleaning = true;

    /**
     * Sets FLAG_ACTIVITY_NEW_TASK so a context that is not an activity, such as an application or
     * service context, can start this screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UnlockCleanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected boolean useSystemLayout() {
        return true;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_unlock_clean);
        // The presenter gets this activity as its view and is passed to the binding as its
        // presenter variable before the animation starts.
        presenter = new AutoCleanPresenter(this);
        binding.setPresenter(presenter);
        presenter.refresh();

        startUnlockAnimation();
    }

    private void startUnlockAnimation() {
        // The show time is recorded and the show events are logged before any animation runs, so
        // they are counted even if the screen is closed early.
        AppPrefs.recordAutoOptimizerTime();
        EventTracker.logEvent("auto_optimizer", "show", null);
        EventTracker.logEvent("auto_optimizer_show", null, null);
        binding.cleanButton.setVisibility(View.GONE);
        // The animation layer fades in after a 300 ms delay; only when that fade ends does the
        // Lottie view start, at 2.5 times its normal speed.
        binding.animLayout.animate()
                .alpha(1f)
                .setStartDelay(300)
                .withEndAction(new Runnable() {
                    @Override public void run() {
                        binding.lottieView.setSpeed(2.5f);
                        binding.lottieView.playAnimation();
                        binding.lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override public void onAnimationUpdate(ValueAnimator animation) {
                                // Scaling by 1.1 makes the percentage reach 100 before the
                                // animation ends: fraction 0.9 gives 99, fraction 0.91 gives 100
                                // (100.1 truncated), so the exit starts after about 91 percent of
                                // the animation.
                                int progress = (int) (animation.getAnimatedFraction() * 1.1f * 100);
                                if (progress >= 100) {
                                    progress = 100;
                                }
                                // Removing this listener right after the first 100 makes
                                // playExitAnimation run once; without it every later frame would
                                // restart the exit chain.
                                if (progress == 100) {
                                    playExitAnimation();
                                    binding.lottieView.removeUpdateListener(this);
                                }
                            }
                        });
                    }
                })
                .start();
    }

    /**
     * Each step starts in the end action of the one before: fade out the animation layer, pop the
     * complete icon in with an overshoot over 500 ms, lift it 120 dp over 400 ms, then fade in the
     * hint and slide the ad layout to rest together over 400 ms.
     */
    private void playExitAnimation() {
        binding.animLayout.animate().alpha(0f).withEndAction(new Runnable() {
            @Override public void run() {
                binding.completeIcon.animate()
                        .scaleY(1f)
                        .scaleX(1f)
                        .alpha(1f)
                        .withEndAction(new Runnable() {
                            @Override public void run() {
                                binding.completeIcon.animate()
                                        .translationY(-DisplayUtils.dpToPx(getContext(), 120))
                                        .withEndAction(new Runnable() {
                                            @Override
                                            public void run() {
                                                binding.optimizedHint.animate()
                                                        .alpha(1f)
                                                        .setDuration(400)
                                                        .start();
                                                binding.adLayout.animate()
                                                        .translationY(0)
                                                        .setDuration(400)
                                                        .withEndAction(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // Only now may the user go back or open settings, and
                                                                // the clean button, which opens settings, appears.
                                                                cleaning = false;
                                                                binding.cleanButton.setVisibility(View.VISIBLE);
                                                                // With the remote auto-close switch on, the screen
                                                                // finishes itself 3 seconds after becoming leavable;
                                                                // the isDestroyed check skips finish when the user
                                                                // already left in that time.
                                                                if (RemoteConfigs.isAutoOptimizedAutoClose()) {
                                                                    new Handler(getMainLooper()).postDelayed(new Runnable() {
                                                                        @Override public void run() {
                                                                            if (!isDestroyed()) {
                                                                                finish();
                                                                            }
                                                                        }
                                                                    }, 3000);
                                                                }
                                                            }
                                                        })
                                                        .start();
                                            }
                                        })
                                        .setDuration(400)
                                        .setInterpolator(new AccelerateDecelerateInterpolator())
                                        .start();
                            }
                        })
                        .setDuration(500)
                        .setInterpolator(new OvershootInterpolator())
                        .start();
            }
        }).start();
    }

    /**
     * The presenter's getName delegates here.
     */
    @Nullable @Override public String getName() {
        return "UnlockClean";
    }

    @Override public Context getContext() {
        return this;
    }

    /**
     * Read by the presenter to gate the settings button and to choose which close events to log.
     */
    @Override public boolean isCleaning() {
        return cleaning;
    }

    /**
     * Back is ignored entirely while cleaning; afterwards it logs the close-while-optimized events
     * before the normal back handling.
     */
    @Override protected void navigateBack(boolean animation) {
        if (!isCleaning()) {
            EventTracker.logEvent("auto_optimizer", "close", "optimized");
            EventTracker.logEvent("auto_optimizer_close_optimized", null, null);
            super.navigateBack(animation);
        }
    }
}
