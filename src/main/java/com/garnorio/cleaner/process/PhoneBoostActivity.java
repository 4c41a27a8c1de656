/*
 * Runs the phone-boost screen as the view of a MemoryBoostPresenter. It shows memory figures, the
 * running-app count, a process list fed by add, update and remove calls, a progress bar, and a
 * background that follows the percent. hideLoading schedules scanAnimation, which fades out the
 * scan views, brings in the percentage layout and cleaning hint, and then asks the presenter to
 * start cleaning. showLoading ends the flow by opening ResultActivity and finishing.
 */
package com.garnorio.cleaner.process;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.databinding.PhoneBoostActivityBinding;
import com.garnorio.cleaner.model.HEALTH_LEVEL;
import com.garnorio.cleaner.result.ResultActivity;
import com.garnorio.cleaner.view.animator.JunkItemAnimator;
import com.sydetec.cleaner.engine.process.RunningProcess;

public class PhoneBoostActivity extends BaseActivity
    implements ProcessContract2.View2 {

  /**
   * Static and shared across instances. onDestroy removes only scanAnimation, so the other delayed
   * tasks check isDestroyed themselves.
   */
  private static Handler handler = new Handler();
  private PhoneBoostActivityBinding binding;
  private ProcessContract2.Presenter presenter;
  private ProcessListAdapter adapter;

  public static void start(Context context) {
    Intent intent = new Intent(context, PhoneBoostActivity.class);
    context.startActivity(intent);
  }

  @Override protected boolean useSystemLayout() {
    return true;
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_phone_boost);

    presenter = new MemoryBoostPresenter(this);
    binding.setPresenter(presenter);
    // The list and its adapter are set up before refresh, so the adapter already exists when the
    // presenter starts its work.
    initList();

    presenter.refresh();
  }

  /**
   * The four fades run together. When the memory layout's fade ends, the percentage layout fades
   * in, the bar resets to 0 and the hint changes to the cleaning text.
   */
  private Runnable scanAnimation = new Runnable() {
    @Override public void run() {
      binding.scanCleanProgress.animate().alpha(0).start();
      binding.scanCleanHint.animate().alpha(0).start();
      binding.progressBar.animate().alpha(0).start();
      binding.memoryLayout.animate().alpha(0)
          .withEndAction(new Runnable() {
            @Override public void run() {
              binding.occupiedPercentageLayout.animate().alpha(1).start();
              binding.progressBar.setProgress(0);
              binding.scanCleanHint.setText(R.string.phone_boost_cleaning_hint);
            }
          })
          .start();

      // startClean is posted 500 ms after this runnable starts, not after the fades end, and is
      // skipped once the activity is destroyed.
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          if (!isDestroyed()) {
            presenter.startClean();
          }
        }
      }, 500);
    }
  };

  private void initList() {
    LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    binding.recyclerView.setLayoutManager(layout);
    adapter = new ProcessListAdapter();
    binding.recyclerView.setAdapter(adapter);
  }

  @Override public Context getContext() {
    return this;
  }

  @Override public void hideLoading() {
    // JunkItemAnimator applies only to list changes after this call; scanAnimation follows 1 s
    // later.
    JunkItemAnimator itemAnimator = new JunkItemAnimator();
    binding.recyclerView.setItemAnimator(itemAnimator);

    handler.postDelayed(scanAnimation, 1000);
  }

  @Override
  public void showRunningAppCount(int progress) {
    // A count of 0 hides the label. Otherwise the plural string is chosen by the count and
    // formatted with it, so 3 gives the text for three apps.
    binding.runningAppCount.setVisibility(progress == 0 ? View.GONE : View.VISIBLE);
    binding.runningAppCount.setText(getResources().getQuantityString(R.plurals.phone_boost_app_count_hint, progress, progress));
  }

  @Override
  public void setMemoryText(String usage, String totalUnit) {
    binding.occupiedMemory.setText(usage);
    binding.occupiedMemoryUnit.setText(totalUnit);
  }

  @Override
  public void setMemoryUsage(String available, String totalUnit) {
    binding.totalMemory.setText(available);
    binding.totalMemoryUnit.setText(totalUnit);
  }

  @Override
  public void setSummary(String summary) {
    binding.scanCleanProgress.setText(summary);
  }

  @Override
  public void setProgressText(String progress) {
    // scanAnimation fades these views to 0, so they are made visible again before the text
    // changes.
    binding.scanCleanHint.setAlpha(1);
    binding.scanCleanProgress.setAlpha(1);

    binding.scanCleanProgress.setText(progress);
  }

  @Override
  public void setMemoryPercent(int percent) {
    binding.occupiedPercentage.setText(String.valueOf(percent));
  }

  @Override
  public void setHealthLevel(HEALTH_LEVEL level) {
    switch (level) {
      case HEALTH:
        binding.bgHealth.setImageResource(R.drawable.bg_scan_health);
        break;
      case LAG:
        binding.bgHealth.setImageResource(R.drawable.bg_scan_lag);
        break;
      case HEAVY:
        binding.bgHealth.setImageResource(R.drawable.bg_scan_heavy);
        break;
    }
  }

  @Override public void addProcess(RunningProcess process) {
    adapter.addItem(process);
  }

  @Override public void updateProcess(RunningProcess process) {
    adapter.updateItem(process);
  }

  @Override public void removeProcess(RunningProcess process) {
    adapter.removeItem(process);
  }

  @Override
  public void setProcessCount(int processCount) {
    binding.progressBar.clearAnimation();
    ObjectAnimator anim =
        ObjectAnimator.ofInt(binding.progressBar, "progress", processCount);
    anim.setDuration(500);
    anim.setInterpolator(new DecelerateInterpolator());
    anim.start();
  }

  @Override
  public void setProgressPercent(int percent) {
    // The bar is likewise restored after scanAnimation's fade, then animated from its current
    // value to percent over 500 ms.
    binding.progressBar.setAlpha(1);
    binding.progressBar.clearAnimation();
    ObjectAnimator anim =
        ObjectAnimator.ofInt(binding.progressBar, "progress", percent);
    anim.setDuration(500);
    anim.setInterpolator(new DecelerateInterpolator());
    anim.start();

    // Below 30 is LAG, 30 to 59 is HEAVY, and 60 or above is HEALTH; for example, 45 selects HEAVY
    // and so bg_scan_heavy.
    if (percent < 30) {
      setHealthLevel(HEALTH_LEVEL.LAG);
    } else if (percent >= 30 && percent < 60) {
      setHealthLevel(HEALTH_LEVEL.HEAVY);
    } else {
      setHealthLevel(HEALTH_LEVEL.HEALTH);
    }
  }

  @Override
  public void showLoading(boolean quickClean) {
    // quickClean opens the result at once with the freed-just-now text and records no clean time.
    // Otherwise, 500 ms later and only if the activity still exists, the clean time is marked and
    // the presenter's percent text goes into both the hint and the result.
    if (quickClean) {
      ResultActivity.startPhoneBoost(getContext(),
          getString(R.string.phone_boost_freed_just_now), null);
      finish();
    } else {
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          if (!isDestroyed()) {
            ProcessCleanPrefs.markCleanTime();
            String hint = getString(R.string.phone_boost_freed_ram_hint,
                presenter.getPercentText());
            ResultActivity.startPhoneBoost(getContext(), hint,
                presenter.getPercentText());
            finish();
          }
        }
      }, 500);
    }
  }

  @Nullable @Override public String getName() {
    return null;
  }

  @Override protected void onDestroy() {
    // Drops a pending scanAnimation so it cannot touch the views after destruction.
    handler.removeCallbacks(scanAnimation);
    super.onDestroy();
  }
}
