/*
 * Runs the boost screen that a home-screen shortcut opens. onCreate loads the shared launcher
 * layout, plays the boost Lottie animation, picks the result panel with or without an ad, and
 * registers a listener that calls showResult when the Lottie animation ends. showResult shrinks
 * the animation and grows the result panel in its place. The animating flag is set when the Lottie
 * animation starts and is cleared only when the result panel finishes growing, and navigateBack
 * ignores back requests until then. The figure shown is a random 400 to 599 MB unless AppPrefs
 * reports a recent boost.
 */
package com.garnorio.cleaner.shortcut;

import android.animation.Animator;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ad.AdManager;
import com.garnorio.cleaner.anim.SimpleAnimationListener;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.config.RemoteConfigInitializer;
import com.garnorio.cleaner.databinding.LauncherActivityBinding;
import com.garnorio.cleaner.naming.AnimationEndListener;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;
import com.sydetec.suandroidbase.thread.MainThreadExecutor;

import java.util.Map;
import java.util.Random;

public class LauncherBoostActivity extends BaseActivity {

    private LauncherActivityBinding binding;
    /**
     * Set once in startBoostAnimation to 400 + nextInt(200), which covers 400 to 599 inclusive.
     */
    private int boostAmount; // 加速MB数

    @Override
    protected boolean useSystemLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_launcher);

        // 使用 shortcut 动画
        binding.lottieView.setAnimation("ShortcutBoost.json");
        binding.lottieView.setImageAssetsFolder("Image.ShortcutBoost");
        binding.lottieView.playAnimation();
        // Back navigation is blocked from here until the grow animation in showResult ends.
        animating = true;

        // setupViews assigns closeButton and the other result fields, so it must run before the
        // next line attaches a listener to closeButton.
        setupViews();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Fades the label to full opacity over 500 ms, starting 1200 ms after creation. Its
        // starting alpha comes from the layout.
        binding.textBoosting.animate().setStartDelay(1200).setDuration(500).alpha(1f).start();

        RemoteConfigInitializer.fetchRemoteConfig(this);
        startBoostAnimation();

        // Event
        EventTracker.logEvent("shortcut_click_phone_boost", (Map) null);
    }

    /**
     * The layout holds two result panels. This shows the ad variant only when the
     * "AD_SHORTCUT_DIALOG" placement is allowed and hides the other one. It then points
     * closeButton, resultLayout, summaryText and actionText at the views of the visible panel, so
     * the rest of the class works the same for either variant.
     */
    private void setupViews() {
        if (!AdManager.isAdAllowed("AD_SHORTCUT_DIALOG")) {
            binding.includeLauncherBoost.getRoot().setVisibility(View.GONE);
            binding.includeLauncherBoostNoAds.getRoot().setVisibility(View.VISIBLE);

            closeButton = binding.includeLauncherBoostNoAds.closeImage;
            resultLayout = binding.includeLauncherBoostNoAds.adLayout;
            summaryText = binding.includeLauncherBoostNoAds.resultText;
            actionText = binding.includeLauncherBoostNoAds.detailText;
        } else {
            binding.includeLauncherBoost.getRoot().setVisibility(View.VISIBLE);
            binding.includeLauncherBoostNoAds.getRoot().setVisibility(View.GONE);

            closeButton = binding.includeLauncherBoost.closeImage;
            resultLayout = binding.includeLauncherBoost.adLayout;
            summaryText = binding.includeLauncherBoost.resultText;
            actionText = binding.includeLauncherBoost.detailText;
        }
    }

    private void startBoostAnimation() {
        // nextInt(200) returns 0 to 199. A draw of 123 gives 523, which shows as "523MB".
        boostAmount = (400 + new Random().nextInt(200));
        binding.lottieView.addAnimatorListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                showResult();

                // The boost time is recorded after showResult, so the wasBoostedRecently check
                // inside it reflects earlier runs and not this one. Reversing the two calls would
                // let this run affect that check.
                AppPrefs.recordBoostTime();
            }
        });
    }

    /**
     * These four fields are set by setupViews and refer to views inside whichever result panel is
     * visible.
     */
    private ImageView closeButton;
    private LinearLayout resultLayout; // 结果布局
    private TextView summaryText;
    private TextView actionText;

    /**
     * True from the start of the Lottie animation until the result panel's grow animation ends.
     * While it is true, navigateBack drops back requests.
     */
    private boolean animating = false;

    /**
     * Shrinks the Lottie view to 10% about its centre over 300 ms and holds that scale with
     * fillAfter. It fills the result texts while the view shrinks. It then queues the swap to the
     * result panel, which grows from 10% to full size.
     */
    private void showResult() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 0.1f,
                1.0f, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setFillAfter(true);
        binding.lottieView.startAnimation(scaleAnimation);

        // If no recent boost is recorded, the view shows the megabyte figure and the
        // memory-released text. Otherwise it shows the already-boosted text and hides the detail
        // line.
        if (!AppPrefs.wasBoostedRecently()) {
            summaryText.setText(String.valueOf(boostAmount) + "MB");
            actionText.setText(R.string.launcher_memory_release);
        } else {
            // 内存已加速
            summaryText.setText(R.string.launcher_already_boost);
            actionText.setVisibility(View.GONE);
        }
        // The swap is queued with zero delay, so it runs in a later main-thread message after this
        // method returns, not inline.
        MainThreadExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.boostLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                        0.1f, 1.0f,
                        0.1f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                );
                scaleAnimation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // This is the only place that clears the flag, so back navigation works
                        // again only once the result panel has fully grown.
                        animating = false;
                    }
                });
                scaleAnimation.setDuration(300);
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                scaleAnimation.setFillAfter(true);
                resultLayout.startAnimation(scaleAnimation);
            }
        }, 0L);
    }

    private boolean isAnimating() {
        return animating;
    }

    /**
     * Back requests are discarded while animating. Otherwise BaseActivity handles them with the
     * same argument.
     */
    @Override
    protected void navigateBack(boolean checkUpTo) {
        if (!isAnimating()) {
            super.navigateBack(checkUpTo);
        }
    }
}
