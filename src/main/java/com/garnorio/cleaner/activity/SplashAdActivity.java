/*
 * Shows a full-screen splash that holds a preloaded native ad, then forwards to HomeActivity with
 * a navigation action. launch passes the action as an extra, and onCreate places the ad at the
 * bottom of its container. onCreate also posts showAdTask on the static handler after 2 seconds.
 * That task marks the ad shown, reveals the skip button and starts the 3-second countdown, whose
 * finish opens home. Skip, back (once the ad is shown) and the timer's finish each open home,
 * finish this activity and stop the timer. onDestroy drops the pending task and cancels the timer
 * so neither fires after the activity is gone.
 */
package com.garnorio.cleaner.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ad.view.AdSplashView;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.databinding.AdSplashBinding;
import com.garnorio.cleaner.home.HomeActivity;
import com.sydetec.ad.DcNativeAd;

public class SplashAdActivity extends BaseActivity {

    public static void launch(@NonNull Context from, String navAction) {
        Intent starter = new Intent(from, SplashAdActivity.class);
        starter.putExtra("extra_nav_action_key", navAction);
        // A non-Activity context has no task to start into, so NEW_TASK is required; CLEAR_TOP
        // also drops anything stacked above an existing instance.
        if (!(from instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        from.startActivity(starter);
    }

    private AdSplashBinding binding;
    private String navAction;
    /**
     * Static slot read in onCreate: whatever ad is stored here before launch is the one displayed.
     */
    public static DcNativeAd nativeAd;
    private boolean adShown = false;

    /**
     * Runs 3000 ms, ticking every 50 ms; each tick maps elapsed time to a 0..1 fraction, e.g. 750
     * ms left gives (3000 - 750) / 3000 = 0.75.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000L, 50L) {
        @Override
        public void onTick(long millisUntilFinished) {
            binding.jumpAdView.setProgress((3000.0F - millisUntilFinished) / 3000.0F);
        }

        @Override
        public void onFinish() {
            binding.jumpAdView.setProgress(1f);
            HomeActivity.start(SplashAdActivity.this, navAction);
            finish();
        }
    };

    @Override
    protected boolean useSystemLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ad_splash);
        navAction = getIntent().getStringExtra("extra_nav_action_key");
        // An absent or empty extra falls back to ACTION.HOME, so home always receives an action.
        navAction = TextUtils.isEmpty(navAction)? "ACTION.HOME" : navAction;
        AdSplashView splashView = AdSplashView.inflate(binding.adContainer);
        splashView.setAdPlace("AD_SPLASH");
        // Empties the container so the splash view added next is its only child.
        binding.adContainer.removeAllViews();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        binding.adContainer.addView(splashView, lp);
        splashView.showNativeAd(nativeAd);
        handler.postDelayed(showAdTask, 2000L);

        binding.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.start(SplashAdActivity.this, navAction);
                finish();
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        });
    }

    @Override
    protected void navigateBack(boolean fromActionBar) {
        // Back is ignored until showAdTask has run, so the first 2 seconds cannot be left this
        // way; super is never called.
        if (adShown) {
            HomeActivity.start(this, navAction);
            finish();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(showAdTask);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    // Shows the skip button and starts the countdown once the logo delay has passed
    private Runnable showAdTask = new Runnable() {
        @Override
        public void run() {
            adShown  = true;
            binding.skipButton.setVisibility(View.VISIBLE);
            countDownTimer.start();
        }
    };
    private static Handler handler = new Handler();

}
