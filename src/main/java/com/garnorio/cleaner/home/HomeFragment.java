/*
 * Fragment for the main home tab, which runs a staged score animation on a donut progress ring and
 * reports its stage through three flags that HomePresenter reads. On each resume the presenter
 * either shows the boosted state or, if no scan is running, resets to idle and starts a scan:
 * after one second the score counts down from 100 to a random value, then the boost button slides
 * into view and an advanced-guide event is posted. When the presenter's onBallClicked finds the
 * view not boosted, animateCircleOut lifts the button away, spins the ring while the score counts
 * back to 100, shows the boosted result, records the clean time and opens phone boost. Delayed
 * steps go through one Handler and animation end actions, so each stage starts only after the
 * previous one ends.
 */
package com.garnorio.cleaner.home;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.hwangjr.rxbus.RxBus;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.FragmentHomeBinding;
import com.garnorio.cleaner.model.result.ShowAdvancedGuideEvent;
import com.garnorio.cleaner.process.PhoneBoostActivity;
import com.garnorio.cleaner.process.ProcessCleanPrefs;
import com.sydetec.common.android.DisplayUtils;

import java.util.Random;

public class HomeFragment extends Fragment implements HomeContract.View {

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    private FragmentHomeBinding binding;
    private HomePresenter presenter;
    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed it;
     * every scan and boost delay runs through it.
     */
    private Handler handler = new Handler();

    /**
     * True from the start of a scan or boost until its last stage ends; HomePresenter ignores
     * clicks while it is set.
     */
    private boolean busy = false;
    /**
     * Set by showBoosted and at the end of showBoostResult, cleared by showIdle; it decides
     * whether a ball click opens phone boost directly or runs the boost animation.
     */
    private boolean boosted = false;
    /**
     * Set by startScan and animateCircleOut and never cleared in this class, so once a scan has
     * started, later refresh calls skip the idle reset and rescan.
     */
    private boolean scanning = false;

    @Override
    public @Nullable
    String getName() {
        return "TAB_HOME";
    }

    @Override
    public boolean isBusy() {
        return busy;
    }

    @Override
    public boolean isBoosted() {
        return boosted;
    }

    @Override
    public boolean isScanning() {
        return scanning;
    }

    @Override
    public void showBoosted() {
        boosted = true;
        // Final boosted look without animation: score hidden, button at rest, both hints visible
        // with the good color and icon, and a full ring.
        binding.scoreText.setAlpha(0f);
        binding.boostButton.setTranslationY(0f);
        binding.boostButton.setImageResource(R.mipmap.ic_home_aircraft_boost);
        binding.boostHintText.setAlpha(1f);
        binding.boostHintText.setText(R.string.home_boosted_hint);
        int color = getResources().getColor(R.color.home_progress_good);
        binding.scanResultHintText.setTextColor(color);
        binding.scanResultHintText.setText(R.string.home_scan_result_good);
        binding.scanResultHintText.setAlpha(1f);
        Drawable icon = getResources().getDrawable(R.mipmap.ic_home_great);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        binding.scanResultHintText.setCompoundDrawables(icon, null, null, null);
        binding.donutProgress.setProgress(100f);
        binding.donutProgress.setFinishedStrokeColor(color);
    }

    @Override
    public void showIdle() {
        boosted = false;
        int color = getResources().getColor(R.color.home_progress_good);
        binding.scoreText.setTextColor(color);
        binding.scoreText.setAlpha(1f);
        binding.scoreText.setText(R.string.home_score_max);
        // The button starts 200dp below its resting place with the hints invisible; showScanResult
        // later slides and fades them in.
        binding.boostButton.setTranslationY(DisplayUtils.dpToPx(getContext(), 200f));
        binding.boostButton.setImageResource(R.mipmap.ic_home_aircraft_boost);
        binding.boostHintText.setAlpha(0f);
        binding.boostHintText.setText(R.string.home_boost_hint);
        int badColor = getResources().getColor(R.color.home_progress_bad);
        binding.scanResultHintText.setTextColor(badColor);
        // The hint gets the good-result string but the bad color and icon; showScanResult swaps in
        // the bad-result string before it becomes visible.
        binding.scanResultHintText.setText(R.string.home_scan_result_good);
        binding.scanResultHintText.setAlpha(0f);
        final Drawable icon = getResources().getDrawable(R.mipmap.ic_home_bad);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        binding.scanResultHintText.setCompoundDrawables(icon, null, null, null);
        binding.donutProgress.setProgress(100f);
        binding.donutProgress.setFinishedStrokeColor(color);
        // Resets rotation to zero because ViewPropertyAnimator.rotation targets an absolute angle,
        // so the spin in startRotation runs again in full.
        binding.donutProgress.setRotation(0f);
    }

    @Override
    public void startScan() {
        busy = true;
        scanning = true;
        // busy and scanning are set before the one-second wait, so clicks and refreshes during it
        // are already blocked.
        handler.postDelayed(scanRunnable, 1000);
    }

    private Runnable scanRunnable = new Runnable() {
        @Override
        public void run() {
            // nextInt(20) gives 0 to 19, so the score ends between 30 and 49; for example 12 gives
            // end 42, animated from 100 down over two seconds.
            final int end = 30 + new Random().nextInt(20);
            final ValueAnimator animator = ValueAnimator.ofInt(100, end);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(2000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Frames arriving while the fragment has no activity are skipped, since
                    // getResources needs an attached fragment.
                    Activity activity = getActivity();
                    if (activity != null) {
                        final int value = (int) valueAnimator.getAnimatedValue();
                        binding.donutProgress.setProgress(value);
                        binding.scoreText.setText(String.valueOf(value));
                        // Because end is at most 49, the countdown always crosses this threshold
                        // and the score and ring take the bad color.
                        if (value <= 50) {
                            int color = getResources().getColor(R.color.home_progress_bad);
                            binding.scoreText.setTextColor(color);
                            binding.donutProgress.setFinishedStrokeColor(color);
                        }
                        // An int ValueAnimator reports exactly the end value on its last frame;
                        // the listener removes itself and the result step follows 600ms later. The
                        // check sits inside the activity check, so the result step runs only if
                        // the activity is attached on that frame.
                        if (value == end) {
                            valueAnimator.removeUpdateListener(this);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showScanResult();
                                }
                            }, 600);
                        }
                    }
                }
            });
            animator.start();
        }
    };

    /**
     * Chains three stages through end actions: the score fades out over 500ms, then the boost
     * button slides up to rest, then busy is cleared, the bad-result and boost hints fade in and
     * ShowAdvancedGuideEvent is posted on RxBus; scanning stays set.
     */
    private void showScanResult() {
        final Runnable endRunnable = new Runnable() {
            @Override
            public void run() {
                busy = false;
                binding.scanResultHintText.setText(R.string.home_scan_result_bad);
                binding.boostHintText.animate().setDuration(500).alpha(1f).start();
                binding.scanResultHintText.animate().setDuration(500).alpha(1f).start();

                RxBus.get().post(new ShowAdvancedGuideEvent());
            }
        };

        final Runnable animRunnable = new Runnable() {
            @Override
            public void run() {
                binding.boostButton.animate().setDuration(500).setInterpolator(
                        new OvershootInterpolator(1.1f)).translationY(0).withEndAction(endRunnable).start();
            }
        };

        //hide percent
        binding.scoreText.animate().alpha(0f).setDuration(500).withEndAction(animRunnable).start();
    }

    @Override
    public void animateCircleOut() {
        // Sets both flags at once so the presenter ignores further clicks and refresh does not
        // restart the scan during the boost.
        scanning = true;
        busy = true;
        binding.scanResultHintText.setAlpha(0f);
        binding.boostHintText.animate().alpha(0f).setDuration(500).start();
        // Moves the button 200dp above its resting place with an anticipate-overshoot curve; the
        // ring spin starts only when this finishes.
        binding.boostButton.animate().translationY(-DisplayUtils.dpToPx(getContext(), 200f))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        startRotation();
                    }
                }).setInterpolator(new AnticipateOvershootInterpolator(1.1f)).setDuration(500).start();
    }

    @Override
    public void goBackToHome() {
        HomeActivity activity = (HomeActivity) getActivity();
        if (activity != null) {
            activity.openDrawer();
        }
    }

    private void startRotation() {
        binding.scoreText.setAlpha(1f);

        // Starts from the score the scan left, e.g. 42, and counts to 100 over the same five
        // seconds as the spin.
        final float progress = binding.donutProgress.getProgress();

        // 2970 degrees is eight full turns plus 90.
        binding.donutProgress.animate().rotation(2970).setDuration(5000).start();

        final ValueAnimator valueAnimator = ValueAnimator.ofInt((int) progress, 100);
        valueAnimator.setDuration(5000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // As in scanRunnable, frames are skipped while there is no activity.
                if (getActivity() == null) {
                    return;
                }
                int value = (int) animation.getAnimatedValue();
                binding.donutProgress.setProgress(value);
                binding.scoreText.setText(String.valueOf(value));
                // Counting up from below 50, the score and ring switch back to the good color from
                // 50 on.
                if (value >= 50) {
                    int color = getResources().getColor(R.color.home_progress_good);
                    binding.scoreText.setTextColor(color);
                    binding.donutProgress.setFinishedStrokeColor(color);
                }
                // As in the countdown, the final frame hits 100 exactly; the result step is
                // scheduled 600ms later.
                if (value == 100) {
                    animation.removeUpdateListener(this);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showBoostResult();
                        }
                    }, 600);
                }
            }
        });
        valueAnimator.start();
    }

    private void showBoostResult() {
        //hide percent
        binding.scoreText.setAlpha(0f);
        // Scale is zeroed so the button pops in from nothing with an overshoot, already at its
        // resting position.
        binding.boostButton.setScaleX(0);
        binding.boostButton.setScaleY(0);
        binding.boostButton.setTranslationY(0);
        binding.boostButton.setImageResource(R.mipmap.ic_home_aircraft_boost);
        binding.boostHintText.setText(R.string.home_boosted_hint);
        binding.scanResultHintText.setText(R.string.home_scan_result_good);
        Drawable icon = getResources().getDrawable(R.mipmap.ic_home_great);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        binding.scanResultHintText.setCompoundDrawables(icon, null, null, null);

        binding.boostButton.animate().scaleX(1f).scaleY(1f).setDuration(500)
                .setInterpolator(new OvershootInterpolator())
                .start();

        // The boosted state is committed only after the hint fade ends: busy clears, boosted is
        // set, the clean time is recorded through ProcessCleanPrefs, and phone boost opens 300ms
        // later.
        binding.boostHintText.animate().alpha(1f).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                int color = getResources().getColor(R.color.home_progress_good);
                binding.scanResultHintText.setTextColor(color);
                binding.scanResultHintText.animate().alpha(1f).setDuration(300).start();
                busy = false;
                boosted = true;

                ProcessCleanPrefs.markCleanTime();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PhoneBoostActivity.start(getContext());
                    }
                }, 300);
            }
        }).start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);

        // A new presenter per view; onDestroyView and onResume call into it.
        presenter = new HomePresenter(this);
        binding.setPresenter(presenter);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bus registration lasts from view creation to onDestroyView.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onViewDestroyed();
        RxBus.get().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume lets the presenter choose between the boosted look and an idle reset with a
        // scan.
        presenter.refresh();
    }
}
