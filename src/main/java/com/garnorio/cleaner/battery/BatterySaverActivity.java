/*
 * Runs the battery-saver animation. After an intro animation it either jumps to the result screen,
 * when a clean was recorded in the last ten minutes, or starts a scan animation that adds app
 * icons to a grid in batches of three or four per play. When the scan ends, an estimate of minutes
 * left is shown from the battery level a broadcast receiver read once, and a timer removes the
 * icons in groups of up to five, adding two or three minutes per icon. Fields round, currentIndex,
 * finished, tickCount, minutesLeft and savedMinutes carry progress across these callbacks.
 */
package com.garnorio.cleaner.battery;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import com.activeandroid.query.Select;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.databinding.ActivityBatterySaverBinding;
import com.garnorio.cleaner.ignorelist.IgnoredApp;
import com.garnorio.cleaner.naming.AnimationEndListener;
import com.garnorio.cleaner.result.ResultActivity;
import com.sydetec.cleaner.engine.appinfo.AppInfo;
import com.sydetec.cleaner.engine.appinfo.AppInfoManager;
import com.sydetec.common.android.DisplayUtils;
import com.sydetec.common.android.SystemUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class BatterySaverActivity extends BaseActivity {

    /**
     * Created with the activity on the main thread, so runnables posted from the timer thread run
     * on the main thread, where views may be changed.
     */
    private Handler handler = new Handler();
    private Timer timer;
    private ActivityBatterySaverBinding binding;
    private List<AppInfo> apps;
    /**
     * Index in apps of the last icon shown; -1 means none, so currentIndex + 1 is the number of
     * icons added.
     */
    private int currentIndex = -1;
    /**
     * Set by scheduleNextBatch once the target round count is reached or the list cannot fill
     * another batch; checked on each scan repeat.
     */
    private boolean finished = false;

    /**
     * Counts finished animation plays: the intro's end and each scan repeat add one each.
     */
    private int round = 0;
    private float batteryLevel = 0;

    private int minutesLeft = 0;
    /**
     * Timer ticks so far; only the first tick may remove a partial group.
     */
    private int tickCount = 0;
    /**
     * Picked from 3, 4 or 5; since the intro's end already counts as round 1 and a batch runs only
     * while round is below this target, the scan shows at most two to four batches.
     */
    private int targetRounds;

    /**
     * Cached icon cell size in pixels; 0 means not yet computed.
     */
    private int itemSize = 0;

    /**
     * Total minutes added while icons are removed; passed to the result screen.
     */
    private int savedMinutes = 0;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BatterySaverActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_battery_saver);
        setupCloseButton();
        startCleanAnimation();
        registerBatteryReceiver();
    }

    private void startCleanAnimation() {
        targetRounds = new Random().nextInt(3) + 3;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.showLottieView.playAnimation();
            }
        }, 300);
        binding.showLottieView.addAnimatorListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling and removing the listener makes this end handling run only once.
                binding.showLottieView.cancelAnimation();
                binding.showLottieView.removeAnimatorListener(this);
                // A clean within the last ten minutes skips the scan: after one second the result
                // screen shows the already-optimized message and this screen closes, unless it was
                // destroyed meanwhile.
                if (BatteryCleanPrefs.wasCleanedRecently()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                ResultActivity.startBatterySaver(BatterySaverActivity.this, getResources().getString(R.string.battery_saver_optimized));
                                finish();
                            }
                        }
                    }, 1000);
                } else {
                    // 显示第二个动画
                    binding.showLottieView.setVisibility(View.GONE);
                    binding.scanLottieView.setVisibility(View.VISIBLE);
                    binding.scanLottieView.playAnimation();
                    // The intro counts as round 1, and the first batch of icons appears together
                    // with the scan animation.
                    round++;
                    scheduleNextBatch();
                }
            }
        });
        binding.scanLottieView.addAnimatorListener(new AnimationEndListener() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // 动画每播放完一次
                round++;
                // The batch is scheduled before the finished check, so the repeat that reaches the
                // target sets finished and ends the scan in the same call without adding icons.
                scheduleNextBatch();
                if (finished) {
                    binding.scanLottieView.cancelAnimation();
                    binding.scanLottieView.removeAnimatorListener(this);
                    binding.scanLottieView.setVisibility(View.GONE);
                    binding.timeLayout.setScaleX(0.01f);
                    binding.timeLayout.setScaleY(0.01f);
                    binding.timeLayout.setVisibility(View.VISIBLE);
                    // The time panel starts at 1 percent scale and pops to full size with an
                    // overshoot over 800 ms.
                    binding.timeLayout.animate().scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator()).setDuration(800).start();
                    showSummaryAndHibernate();
                }
            }
        });
    }

    private void setupCloseButton() {
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean useSystemLayout() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops the removal timer if it was started, so no further ticks post work after the
        // activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void scheduleNextBatch() {
        if (round >= targetRounds) {
            finished = true;
        } else {
            // The list is built once: the apps from AppInfoManager minus those whose package name
            // is in the ignore table, then shuffled so each run shows a different order.
            if (apps == null) {
                apps = AppInfoManager.getInstance(this).getAllApps();
                List<IgnoredApp> ignoredApps = new Select().from(IgnoredApp.class).execute();
                List<AppInfo> removeInfos = new ArrayList<>();
                for (AppInfo app : apps) {
                    for (IgnoredApp ignora : ignoredApps) {
                        if (app.getPackageName().equals(ignora.packageName)) {
                            removeInfos.add(app);
                            break;
                        }
                    }
                }
                apps.removeAll(removeInfos);
                Collections.shuffle(apps); // 打乱列表
            }
            // An empty list adds nothing and leaves finished alone, so the scan runs on until
            // round reaches the target.
            if (apps != null && apps.size() > 0) {
                // Each batch is 3 or 4 icons and is added only if it fits entirely: with 10 apps
                // and currentIndex 5, a batch of 4 needs 5 + 4 = 9 < 10 and adds indices 6 to 9;
                // then 9 + 3 = 12 is not below 10, so finished is set instead.
                int next = new Random().nextInt(2) + 3;
                if (currentIndex + next < apps.size()) {
                    for (int i = 0; i < next; i++) {
                        addAppView(apps.get(++currentIndex));
                    }
                } else {
                    finished = true;
                }
            }
        }
    }

    private void showSummaryAndHibernate() {
        // A level of 0, also the value before the receiver fires, gives a fixed 130 minutes
        // (02:10); otherwise 457 minutes per full charge, so level 0.5 gives 228 minutes, shown as
        // 03:48.
        if (batteryLevel == 0) {
            minutesLeft = 130;
        } else {
            minutesLeft = (int) (457 * batteryLevel);
        }
        refreshMinutesText();
        // The hint reports currentIndex + 1 as the number of apps; one second later it switches to
        // the hibernate text and the removal timer starts.
        binding.tvHint.setText(Html.fromHtml(getResources().getString(R.string.battery_saver_apps, currentIndex + 1)));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.tvHint.setText(R.string.battery_saver_hibernate);
                startHibernateTimer();
            }
        }, 1000);
    }

    private void startHibernateTimer() {
        // Ticks needed: one for a partial group plus one per full five. With 13 icons, 13 % 5 = 3
        // adds 1 and 13 / 5 adds 2, giving 3 ticks that remove 3, 5 and 5 icons; with no icons it
        // is 0, so the first tick ends the timer.
        int count = (binding.flowLayout.getChildCount() % 5 == 0 ? 0 : 1) + (currentIndex + 1) / 5;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The timer runs on its own thread, so view changes are posted to the handler;
                // only the first tick removes the remainder, every later one removes five.
                if (binding.flowLayout.getChildCount() % 5 != 0 && tickCount == 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            removeRecentViews(binding.flowLayout.getChildCount() % 5);
                        }
                    });
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            removeRecentViews(5);
                        }
                    });
                }
                tickCount++;
                // After the last tick both the task and its timer are cancelled, and the result
                // screen follows one second later.
                if (tickCount >= count) {
                    cancel(); // 所有批次处理完毕后取消定时器
                    timer.cancel();
                    finishWithResult();
                }
            }
        };

        // 使用 Timer 对象来安排计划任务
        timer = new Timer(true);
        // A daemon timer: the first tick runs at once, then one every 1200 ms, longer than the 600
        // ms each removal waits before dropping its views.
        timer.schedule(timerTask, 0, 1200);
    }

    private void finishWithResult() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The clean time is recorded only when the full run completes, which is what later
                // makes the ten-minute shortcut apply; savedMinutes goes to the result screen
                // text.
                if (!isDestroyed()) {
                    BatteryCleanPrefs.recordCleanTime();
                    ResultActivity.startBatterySaver(BatterySaverActivity.this, getResources().getString(R.string.battery_saver_extend, "" + savedMinutes));
                    finish();
                }
            }
        }, 1000);
    }

    private void refreshMinutesText() {
        // Splits minutes into two-digit fields: 228 becomes 03 and 48; Locale.US keeps ASCII
        // digits.
        int hour = minutesLeft / 60;
        int min = minutesLeft % 60;
        binding.tvLeftHour.setText(String.format(Locale.US, "%02d", hour));
        binding.tvLeftMin.setText(String.format(Locale.US, "%02d", min));
    }

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Level over scale gives a fraction, e.g. 80 of 100 is 0.8, which later yields 365
            // minutes. ACTION_BATTERY_CHANGED is sticky, so registering delivers the current state
            // at once, and the receiver unregisters after that first delivery.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            batteryLevel = (float) level / scale;
            // 取消广播接收器的注册
            unregisterReceiver(this);
        }
    };

    private void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        registerReceiver(batteryReceiver, filter);
    }

    private void addAppView(AppInfo app) {
        // Inflated without a parent and given explicit square layout parameters of getItemSize
        // when added to the grid.
        View v = LayoutInflater.from(this).inflate(R.layout.grid_item_battery_saver, null);
        ImageView iconView = v.findViewById(R.id.cover);
        iconView.setImageDrawable(app.getIcon()); // 设置应用图标
        binding.flowLayout.addView(v, new ViewGroup.LayoutParams(getItemSize(), getItemSize()));
        // 动画初始状态设置为隐藏
        v.setAlpha(0f);
        v.setScaleX(0.01f);
        v.setScaleY(0.01f);
        fadeInView(v);
    }

    private int getItemSize() {
        if (itemSize == 0) {
            // Five cells fit across the screen after 20 dp padding on each side, less 1 dp each; a
            // 1080 px screen at 3 px per dp gives (1080 - 120) / 5 - 3 = 189 px.
            itemSize = (SystemUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 20) * 2) / 5 - DisplayUtils.dpToPx(this, 1);
        }
        return itemSize;
    }

    private void removeRecentViews(int num) {
        animateIcons();
        int count = binding.flowLayout.getChildCount();
        // Targets the last num children, the most recently added icons; each fading icon adds 2 or
        // 3 minutes to both the shown estimate and savedMinutes.
        for (int i = count - num; i < count; i++) {
            // 渐变消失动画
            fadeOutView(binding.flowLayout.getChildAt(i));
            int minutesToAdd = new Random().nextInt(2) + 2;
            savedMinutes += minutesToAdd;
            minutesLeft += minutesToAdd;
            refreshMinutesText();
        }
        // The views are removed 600 ms later, after their 500 ms fade; the bounds check skips
        // removal when start would be negative or num exceeds the current child count.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int start = count - num;
                    int viewnum = num;
                    if (start >= 0 && viewnum >= 0 && viewnum <= binding.flowLayout.getChildCount()) {
                        binding.flowLayout.removeViews(start, viewnum); // 移除视图
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 600);
    }

    private void fadeOutView(View v) {
        // getChildAt returns null for an index outside the children, which the loop can reach when
        // fewer than num icons remain.
        if (v != null) {
            v.animate()
                    .alpha(0f)
                    .setDuration(500)
                    .start();
        }
    }

    private void fadeInView(View v) {
        v.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(500)
                .start();
    }

    private void animateIcons() {
        // The five decorative icons are placed 100 to 119 dp below their origin and spread from
        // about 119 dp left to 119 dp right, then all fly back to their origin while shrinking and
        // fading over one second.
        binding.animOne.setTranslationX(DisplayUtils.dpToPx(this, -(new Random().nextInt(40) + 80)));
        binding.animOne.setTranslationY(DisplayUtils.dpToPx(this,new Random().nextInt(20) + 100));
        binding.animTwo.setTranslationX(DisplayUtils.dpToPx(this,-(new Random().nextInt(40) + 40)));
        binding.animTwo.setTranslationY(DisplayUtils.dpToPx(this,new Random().nextInt(20) + 100));
        binding.animThree.setTranslationX(DisplayUtils.dpToPx(this,40 - new Random().nextInt(40)));
        binding.animThree.setTranslationY(DisplayUtils.dpToPx(this,new Random().nextInt(20) + 100));
        binding.animFour.setTranslationX(DisplayUtils.dpToPx(this,new Random().nextInt(40) + 40));
        binding.animFour.setTranslationY(DisplayUtils.dpToPx(this,new Random().nextInt(20) + 100));
        binding.animFive.setTranslationX(DisplayUtils.dpToPx(this,new Random().nextInt(40) + 80));
        binding.animFive.setTranslationY(DisplayUtils.dpToPx(this,new Random().nextInt(20) + 100));
        binding.animOne.setAlpha(0.4f + new Random().nextInt(30) / 10f);
        binding.animTwo.setAlpha(0.4f + new Random().nextInt(30) / 10f);
        binding.animThree.setAlpha(0.4f + new Random().nextInt(30) / 10f);
        binding.animFour.setAlpha(0.4f + new Random().nextInt(30) / 10f);
        binding.animFive.setAlpha(0.4f + new Random().nextInt(30) / 10f);
        // Starting scales fall between 0.71 and 1.0, since nextInt(30) / 100 ranges from 0 to
        // 0.29.
        float one = 1 - new Random().nextInt(30) / 100f;
        float two = 1 - new Random().nextInt(30) / 100f;
        float three = 1 - new Random().nextInt(30) / 100f;
        float four = 1 - new Random().nextInt(30) / 100f;
        float five = 1 - new Random().nextInt(30) / 100f;
        binding.animOne.setScaleX(one);
        binding.animOne.setScaleY(one);
        binding.animTwo.setScaleX(two);
        binding.animTwo.setScaleY(two);
        binding.animThree.setScaleX(three);
        binding.animThree.setScaleY(three);
        binding.animFour.setScaleX(four);
        binding.animFour.setScaleY(four);
        binding.animFive.setScaleX(five);
        binding.animFive.setScaleY(five);
        binding.animOne.animate()
                .translationX(0)
                .translationY(0)
                .alpha(0f)
                .scaleX(0.01f)
                .scaleY(0.01f)
                .setDuration(1000)
                .start();
        binding.animTwo.animate()
                .translationX(0)
                .translationY(0)
                .alpha(0f)
                .scaleX(0.01f)
                .scaleY(0.01f)
                .setDuration(1000)
                .start();
        binding.animThree.animate()
                .translationX(0)
                .translationY(0)
                .alpha(0f)
                .scaleX(0.01f)
                .scaleY(0.01f)
                .setDuration(1000)
                .start();
        binding.animFour.animate()
                .translationX(0)
                .translationY(0)
                .alpha(0f)
                .scaleX(0.01f)
                .scaleY(0.01f)
                .setDuration(1000)
                .start();
        binding.animFive.animate()
                .translationX(0)
                .translationY(0)
                .alpha(0f)
                .scaleX(0.01f)
                .scaleY(0.01f)
                .setDuration(1000)
                .start();
        // The battery background pulses once while the icons fly in.
        createPulseAnimator(binding.bgBattery).start();
    }

    private ValueAnimator createPulseAnimator(View view) {
        // Scales from 1 to 1.08 and back to 1 over 800 ms, applied equally to X and Y; the caller
        // must start the returned animator.
        ValueAnimator pulseAnimator = ValueAnimator.ofFloat(1f, 1.08f, 1f);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                view.setScaleX(animatedValue);
                view.setScaleY(animatedValue);
            }
        });
        pulseAnimator.setDuration(800);
        // 使用加速减速插值器，让放大时加速，缩回去时减速
        pulseAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return pulseAnimator;
    }
}
