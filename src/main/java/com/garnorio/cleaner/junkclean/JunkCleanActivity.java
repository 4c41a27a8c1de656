/*
 * Runs the junk scan and then the clean on one screen, with a presenter driving the screen through
 * the view callbacks. onCreate binds the layout, creates the presenter, sets up the list and calls
 * refresh(). The scan-phase callbacks fill in the size text and the progress bar and mark each
 * stage as done. showCleanList shrinks the top area, and when that ends resetAndContinue fades out
 * the scan progress, slides the list in and, one second later, calls presenter.clean().
 * setCleanEnabled ends the screen by opening the result screen, either at once or after 500 ms,
 * using a static Handler shared by every instance.
 */
package com.garnorio.cleaner.junkclean;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.databinding.JunkCleanActivityBinding;
import com.garnorio.cleaner.model.HEALTH_LEVEL;
import com.garnorio.cleaner.result.ResultActivity;
import com.garnorio.cleaner.view.animator.JunkItemAnimator;
import com.sydetec.common.android.DisplayUtils;

import java.util.List;

/**
 * 垃圾清理界面
 */

public class JunkCleanActivity extends BaseActivity implements JunkCleanContract.View {
    //数据绑定
    private JunkCleanActivityBinding binding;
    //presenter
    private JunkCleanContract.Presenter presenter;
    //适配器
    private JunkAdapter adapter;
    //Handler
    private static Handler handler = new Handler();

    @Override
    protected boolean useSystemLayout() {
        return true;
    }

    /**
     * Only the target class is set and no extras are passed, so the screen gets all of its data
     * from the presenter.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, JunkCleanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_junk_clean);
        // The presenter gets this activity as its view, and setPresenter exposes it to the
        // layout's data-binding expressions.
        presenter = new JunkCleanPresenter(this);
        binding.setPresenter(presenter);
        // The list must be set up before refresh(), because the presenter may push items into the
        // adapter right away.
        setupList();
        presenter.refresh();
    }

    /**
     * 初始化列表
     */
    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new JunkAdapter();
        binding.recyclerView.setAdapter(adapter);
        JunkItemAnimator itemAnimator = new JunkItemAnimator();
        binding.recyclerView.setItemAnimator(itemAnimator);
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    public void setTotalSize(String totalSize, String unit) {
        // The clean header gets the same total as the scan header, so it shows the found size
        // until setRemainingSize overwrites it.
        binding.scanSize.setText(String.valueOf(totalSize));
        binding.scanSizeUnit.setText(unit);
        binding.cleanSize.setText(String.valueOf(totalSize));
        binding.cleanSizeUnit.setText(unit);
    }

    @Override
    public void setRemainingSize(String total, String unit) {
        // These three views are hidden by showCleanList and come back here once remaining sizes
        // arrive, with the label switched to the "left" text.
        binding.scanCleanHint.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.scanCleanProgress.setVisibility(View.VISIBLE);
        binding.cleanSize.setText(total);
        binding.cleanSizeUnit.setText(unit);
        binding.cleanFoundLeftHint.setText(R.string.junk_clean_left);
    }

    @Override
    public void setCurrentName(String text) {
        // setCurrentName and setCountText write the same TextView, so whichever is called last is
        // what the user sees.
        binding.scanCleanProgress.setText(text);
    }

    @Override
    public void setCountText(String text) {
        binding.scanCleanProgress.setText(text);
    }

    @Override
    public void updateProgress(int progress) {
        binding.progressBar.setProgress(progress);
    }

    @Override
    public void onSystemJunkStart() {
        // Each stage is marked done when the next one starts: app cache here, system junk in
        // onMemoryCacheStart and memory cache in onScanFinished, so the presenter must report the
        // stages in that order.
        binding.appCacheProgress.setVisibility(View.GONE);
        binding.appCacheComplete.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMemoryCacheStart() {
        binding.systemJunkProgress.setVisibility(View.GONE);
        binding.systemJunkComplete.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScanFinished() {
        binding.memoryCacheProgress.setVisibility(View.GONE);
        binding.memoryCacheComplete.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCleanList() {
        binding.scanProgressLayout.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        binding.scanCleanHint.setVisibility(View.GONE);
        binding.scanCleanProgress.setVisibility(View.GONE);
        binding.scanLayout.setVisibility(View.GONE);
        // The hint text is changed while the hint is hidden; setRemainingSize makes it visible again.
        binding.scanCleanHint.setText(R.string.junk_clean_clean_hint);

        // Fades the clean layout to full opacity from whatever alpha it currently has.
        binding.cleanLayout.animate().alpha(1.0f).start();

        // The cast requires topLayout's parent to be a LinearLayout; any other parent makes this
        // throw ClassCastException.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.topLayout.getLayoutParams();
        // The heights are converted from dp to pixels for the display, so at a density of 2 the
        // top area shrinks from 568 px to 408 px over 500 ms.
        ValueAnimator topHeightAnimator = ValueAnimator.ofInt(DisplayUtils.dpToPx(this, 284.0F),
                DisplayUtils.dpToPx(this, 204.0F));
        topHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.height = (int) animation.getAnimatedValue();
                binding.topLayout.setLayoutParams(layoutParams);
                binding.topLayout.requestLayout();
                // The end is detected from the animated fraction reaching 1 instead of from an end
                // listener, and the listener removes itself so resetAndContinue runs once; if the
                // animator is cancelled before reaching 1, cleaning never starts.
                if (animation.getAnimatedFraction() == 1f) {//动画结束了
                    animation.removeUpdateListener(this);
                    resetAndContinue();
                }
            }
        });
        topHeightAnimator.setDuration(500);
        topHeightAnimator.start();
    }

    private void resetAndContinue() {
        // withEndAction waits until the scan progress has fully faded before moving the list back
        // to translationY 0 and scheduling the clean.
        binding.scanProgressLayout.animate().alpha(0.0f)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        binding.recyclerView.animate().translationY(0.0f).start();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The bar goes back to 0 so the cleaning progress starts empty
                                // after the scan. A screen left during the delay cleans nothing.
                                if (!isDestroyed()) {
                                    binding.progressBar.setProgress(0);
                                    presenter.clean();
                                }
                            }
                        }, 1000);
                    }
                }).start();
    }

    @Override
    public void setCleanProgress(int progress) {
        binding.progressBar.clearAnimation();
        // With a single value, ObjectAnimator reads the bar's current progress as the start, so
        // each call eases from where the bar is to the new value over 500 ms.
        ObjectAnimator progressAnimation = ObjectAnimator.ofInt(binding.progressBar, "progress", progress);
        progressAnimation.setDuration(500);
        progressAnimation.setInterpolator(new DecelerateInterpolator());
        progressAnimation.start();
    }

    @Override
    public void setItems(List<JunkItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void updateItem(JunkItem item) {
        adapter.updateItem(item);
    }

    @Override
    public void onCleanFinished() {
        // When cleaning finishes, every remaining row is removed from the adapter.
        adapter.clear();
    }

    @Override
    public void removeItem(JunkItem item) {
        adapter.removeItem(item);
    }

    /**
     * Despite its name, this method ends the screen: the list is hidden, the result screen is
     * started and this activity finishes.
     */
    @Override
    public void setCleanEnabled(boolean fastClean) {
        binding.recyclerView.setVisibility(View.GONE);
        if (fastClean) {
            // The fast path opens the result screen at once, passes no size and does not record a
            // clean time.
            String str = getString(R.string.junk_clean_fast_clean_result_hint);
            ResultActivity.startJunkClean(getContext(), str, null);
            finish();
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed()) {
                        // Only the normal path records the clean time, after a 500 ms pause, and
                        // the guard skips everything if the activity was destroyed meanwhile.
                        JunkPrefs.recordCleanTime();
                        // The presenter's total size text is placed into the hint string and is
                        // also passed on as the size argument.
                        String str = getString(R.string.junk_clean_clean_result_hint, presenter.getTotalSizeText());
                        ResultActivity.startJunkClean(getContext(), str, presenter.getTotalSizeText());
                        finish();
                    }
                }
            }, 500);
        }
    }

    @Override
    public void setHealthLevel(HEALTH_LEVEL health_level) {
        // The switch has no default, so any other level leaves the current background unchanged; a
        // null level throws NullPointerException.
        switch (health_level) {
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

    @Nullable
    @Override
    public String getName() {
        return null;
    }
}
