/*
 * Runs the CPU cooler screen as the view of a ProcessCleanPresenter: it shows the battery
 * temperature, lists running processes and carries out the presenter's View2 calls.
 * playCoolingAnimation plays a start animation, then plays a repeat one. moveContentUp stops the
 * repeat, slides the result layout into place and then asks the presenter to start cooling.
 * showProgress and removeItem update the screen during cooling, and showResult opens
 * ResultActivity and finishes. The activity stays on RxBus from onCreate to onDestroy to receive
 * CountHolder temperature events.
 */
package com.garnorio.cleaner.process;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garnorio.cleaner.OptimizeApplication;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.databinding.ActivityCpuCoolerBinding;
import com.garnorio.cleaner.model.result.CountHolder;
import com.garnorio.cleaner.naming.AnimationEndListener;
import com.garnorio.cleaner.result.ResultActivity;
import com.garnorio.cleaner.util.TemperatureUtil;
import com.garnorio.cleaner.view.animator.JunkItemAnimator;
import com.sydetec.cleaner.engine.process.RunningProcess;
import com.sydetec.common.android.DisplayUtils;

import java.util.List;

public class CpuCoolerActivity extends BaseActivity
    implements ProcessContract.View2 {
  /**
   * Static, so one Handler serves every instance, and its delayed tasks can run after the activity
   * is gone; this is why showResult checks isDestroyed.
   */
  private static Handler handler = new Handler();
  private ActivityCpuCoolerBinding binding;
  private ProcessContract.Presenter presenter;
  private ProcessItemAdapter adapter;

  public static void start(Context context) {
    Intent intent = new Intent(context, CpuCoolerActivity.class);
    context.startActivity(intent);
  }

  @Override protected boolean useSystemLayout() {
    return true;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding =
        DataBindingUtil.setContentView(this, R.layout.activity_cpu_cooler);
    presenter = new ProcessCleanPresenter(this);
    binding.setCoolerInfo(presenter);
    presenter.refresh();

    initViews();

    // Registers onBatteryTemperatureChanged; onDestroy unregisters it.
    RxBus.get().register(this);
  }

  private void initViews() {
    // The result layout starts pushed down by the status bar height, and moveContentUp animates it
    // back to 0.
    binding.resultLayout.setTranslationY(DisplayUtils.getStatusBarHeight((Context) this));
    LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    binding.recyclerView.setLayoutManager(layout);
    adapter = new ProcessItemAdapter();
    binding.recyclerView.setAdapter(adapter);
    JunkItemAnimator itemAnimator = new JunkItemAnimator();
    binding.recyclerView.setItemAnimator(itemAnimator);

    showTemperature(OptimizeApplication.getInstance().getBatteryTemperature());
  }

  @Nullable @Override public String getName() {
    return null;
  }

  @Override public Context getContext() {
    return this;
  }

  @Override public void playCoolingAnimation() {
    binding.lottieViewStart.playAnimation();
    // A one-shot listener: when the start animation ends, it removes itself, hides that view and
    // plays the repeat view in its place.
    binding.lottieViewStart.addAnimatorListener(new AnimationEndListener() {
      @Override public void onAnimationEnd(Animator animation) {
        binding.lottieViewStart.removeAnimatorListener(this);
        binding.lottieViewStart.cancelAnimation();
        binding.lottieViewRepeat.setVisibility(View.VISIBLE);
        binding.lottieViewStart.setVisibility(View.INVISIBLE);
        binding.lottieViewRepeat.playAnimation();
      }
    });
  }

  @Override public void moveContentUp() {
    binding.lottieViewRepeat.cancelAnimation();
    binding.lottieViewRepeat.setVisibility(View.INVISIBLE);
    // Timeline: a 500 ms slide to translation 0, then another 500 ms delay, so startCooling runs
    // about 1 s after this call.
    binding.resultLayout.animate()
        .translationY(0)
        .setDuration(500)
        .withEndAction(new Runnable() {

          @Override public void run() {
            handler.postDelayed(new Runnable() {
              @Override public void run() {
                presenter.startCooling();
              }
            }, 500);
          }
        }).start();
  }

  @Override public void showItems(List<RunningProcess> items) {
    binding.tvHeatingCountHint.setText(getString(R.string.cpu_cooler_count_hint, items.size()));
    adapter.setItems(items);
  }

  @Override public void removeItem(RunningProcess item) {
    adapter.removeItem(item);
  }

  @Override public void showProgress(String title, int progress) {
    // The first call swaps the count hint for the progress views. Every call animates the bar from
    // its current value to progress over 500 ms, slowing toward the end.
    binding.tvHeatingCountHint.setVisibility(View.GONE);
    binding.tvStopProgress.setVisibility(View.VISIBLE);
    binding.progressBar.setVisibility(View.VISIBLE);
    binding.tvStopHint.setVisibility(View.VISIBLE);
    binding.tvStopProgress.setText(title);
    binding.progressBar.clearAnimation();
    ObjectAnimator anim =
        ObjectAnimator.ofInt(binding.progressBar, "progress", progress);
    anim.setDuration(500);
    anim.setInterpolator(new DecelerateInterpolator());
    anim.start();
  }

  @Override public void showResult(boolean quickResult) {
    // quickResult opens the result at once with the quick hint and records no clean time.
    // Otherwise, after 500 ms and only if the activity still exists, the clean time is marked and
    // the result opens with the hint formatted with 60.
    if (quickResult) {
      ResultActivity.startCpuCooler(getContext(),
          getResources().getString(R.string.cpu_cooler_result_quick_hint), null);

      finish();
    } else {
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          if (!isDestroyed()) {
            ProcessCleanPrefs.markCleanTime();
            ResultActivity.startCpuCooler(getContext(),
                getResources().getString(R.string.cpu_cooler_result_hint, 60), null);
            finish();
          }
        }
      }, 500);
    }
  }

  @Subscribe
  public void onBatteryTemperatureChanged(CountHolder info) {
    // Applies the event only while the temperature text is empty, and showTemperature in initViews
    // always writes a number into it.
    if (TextUtils.isEmpty(binding.tvTemperature.getText().toString())) {
      showTemperature(info.getValue());
    }
  }

  private void showTemperature(int temperature) {
    // The background is picked from the value as passed in, before any unit conversion: 28 gives
    // bg_scan_heavy, and 30 or more gives bg_scan_lag.
    if (temperature < 30) {
      binding.bgHealth.setImageResource(R.drawable.bg_scan_heavy);
    } else {
      binding.bgHealth.setImageResource(R.drawable.bg_scan_lag);
    }

    if (AppPrefs.isCelsiusUnit()) {
      binding.tvTemperatureUnit.setText(R.string.cpu_cooler_temp_unit_c);
    } else {
      // With the Celsius preference off, the number shown is converted by
      // TemperatureUtil.toFahrenheit, and the unit label switches to match.
      temperature = TemperatureUtil.toFahrenheit(temperature, 1);
      binding.tvTemperatureUnit.setText(R.string.cpu_cooler_temp_unit_f);
    }

    binding.tvTemperature.setText(String.valueOf(temperature));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    RxBus.get().unregister(this);
  }
}
