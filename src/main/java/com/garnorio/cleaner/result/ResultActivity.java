/*
 * Shows the outcome screen after a cleaning feature finishes. Each static start method fills a
 * ResultViewModel with title, hint, icons, suggestion-card visibility and an optional Lottie
 * animation, then passes it to this activity as a Serializable extra. onCreate binds the layout
 * and a ResultPresenter, reads the model back, and plays the Lottie clip if one is set, then the
 * entry animation, whose end opens the rate-us dialog. Card clicks go to the presenter, RxBus
 * delivers RemoveAdsEvent to hide ad views, and sticky notification updates are requested per
 * source.
 */
package com.garnorio.cleaner.result;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;
import com.garnorio.cleaner.component.StickyNotificationService;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.databinding.ActivityResultBinding;
import com.garnorio.cleaner.model.result.RemoveAdsEvent;
import com.garnorio.cleaner.model.result.ResultShownEvent;
import com.garnorio.cleaner.naming.AnimationEndListener;
import com.garnorio.cleaner.view.ObservableScrollView;
import com.garnorio.cleaner.view.ResultCard;
import com.garnorio.cleaner.view.dialog.RateUsDialog;
import com.sydetec.common.android.DisplayUtils;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

public class ResultActivity extends BaseActivity implements ResultContract.View2 {

    /**
     * Launch CPU cooler result
     */
    public static void startCpuCooler(Context context, String cleanHint, String extraForRateUs) {

        ResultViewModel viewModel = new ResultViewModel();
        viewModel.setSource(ResultViewModel.SOURCE.CPU_COOLER);
        viewModel.setTitle(context.getString(R.string.cpu_cooler_title));
        viewModel.setCleanHint(cleanHint);
        viewModel.setExtraForRateUs(extraForRateUs);

        // background
        viewModel.setBackground(R.drawable.bg_result_anim);
        viewModel.setCleanSign(R.mipmap.ic_result_cooler);

        // result visibility
        viewModel.setCpuCoolerVisibility(View.GONE);
        viewModel.setPhoneBoostVisibility(View.GONE);
        viewModel.setJunkCleanVisibility(View.VISIBLE);
        viewModel.setBatterySaveVisibility(View.VISIBLE);

        // animation
        viewModel.setLottieJson("CpuCooler.json");
        // setupViews hands the JSON name to the Lottie view and this name as its image assets
        // folder; a non-empty JSON name is what turns the animation on.
        viewModel.setLottieImage("Images.CpuCooler");

        Intent intent = new Intent(context, ResultActivity.class);
        // The whole model travels as a Serializable extra under EXTRA_KEY_RESULT and is cast back
        // in setupViews.
        intent.putExtra(EXTRA_KEY_RESULT, viewModel);

        context.startActivity(intent);
    }

    /**
     * Launch boost result activity
     */
    public static void startPhoneBoost(Context context, String cleanHint, String extraForRateUs) {

        ResultViewModel viewModel = new ResultViewModel();
        viewModel.setSource(ResultViewModel.SOURCE.PHONE_BOOST);
        viewModel.setTitle(context.getString(R.string.phone_boost_title));
        viewModel.setCleanHint(cleanHint);
        viewModel.setExtraForRateUs(extraForRateUs);

        // background
        viewModel.setBackground(R.drawable.bg_result_anim);
        viewModel.setCleanSign(R.mipmap.ic_result_boost);

        // result visibility
        viewModel.setCpuCoolerVisibility(View.GONE);
        viewModel.setPhoneBoostVisibility(View.GONE);
        viewModel.setJunkCleanVisibility(View.VISIBLE);
        viewModel.setBatterySaveVisibility(View.VISIBLE);

        // animation
        viewModel.setLottieJson("PhoneBoost.json");
        viewModel.setLottieImage("Images.PhoneBoost");

        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(EXTRA_KEY_RESULT, viewModel);
        context.startActivity(intent);
    }
    /**
     * Launch JunkClean result activity
     */
    public static void startJunkClean(Context context, String cleanHint, String extraForRateUs) {

        ResultViewModel viewModel = new ResultViewModel();
        viewModel.setSource(ResultViewModel.SOURCE.JUNK_CLEAN);
        viewModel.setTitle(context.getString(R.string.junk_clean_title));
        viewModel.setCleanHint(cleanHint);
        viewModel.setExtraForRateUs(extraForRateUs);

        // background
        viewModel.setBackground(R.drawable.bg_result_anim);
        viewModel.setCleanSign(R.mipmap.ic_result_junk);

        // result visibility
        viewModel.setCpuCoolerVisibility(View.VISIBLE);
        viewModel.setPhoneBoostVisibility(View.VISIBLE);
        // Junk clean hides only its own card, leaving phone boost, CPU cooler and battery saver
        // visible.
        viewModel.setJunkCleanVisibility(View.GONE);
        viewModel.setBatterySaveVisibility(View.VISIBLE);

        // animation
        viewModel.setLottieJson("JunkClean.json");
        viewModel.setLottieImage("Images.JunkClean");

        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra(EXTRA_KEY_RESULT, viewModel);
        context.startActivity(intent);
    }

    /**
     * No Lottie JSON is set, so setupViews goes straight to the entry animation. No rate-us extra
     * is set either, and LARGE_FILE has no case in showRateUsDialog, so its hint stays null.
     */
    public static void startLargeFile(Context context, String cleanHint) {
        ResultViewModel viewModel = new ResultViewModel();
        viewModel.setSource(ResultViewModel.SOURCE.LARGE_FILE);
        viewModel.setTitle(context.getResources().getString(R.string.result_large_file_title));
        // The caller's text is the argument to the large-file hint format, so a size text passed
        // in appears inside that sentence.
        viewModel.setCleanHint(String.format(context.getResources().getString(R.string.result_large_file_des_hint), cleanHint));

        // background
        viewModel.setBackground(R.drawable.bg_result_anim);
        viewModel.setCleanSign(R.mipmap.ic_result_large_files);

        // result visibility
        viewModel.setPhoneBoostVisibility(View.VISIBLE);
        viewModel.setJunkCleanVisibility(View.VISIBLE);
        viewModel.setCpuCoolerVisibility(View.VISIBLE);
        viewModel.setBatterySaveVisibility(View.VISIBLE);

        final Intent i = new Intent(context, ResultActivity.class);
        i.putExtra(EXTRA_KEY_RESULT, viewModel);
        context.startActivity(i);
    }

    /**
     * cleanCount is formatted into the result sentence, so a count of 5 appears as that number in
     * the hint. No animation is set, so the entry animation plays at once.
     */
    public static void startNotificationCleaner(Context context, int cleanCount) {
        ResultViewModel viewModel = new ResultViewModel();
        viewModel.setSource(ResultViewModel.SOURCE.NOTIFICATION_CLEANER);
        viewModel.setTitle(context.getResources().getString(R.string.notify_manager_title));
        viewModel.setCleanHint(String.format(context.getResources().getString(R.string.notify_manager_cleaner_result), cleanCount) );

        // background
        viewModel.setBackground(R.drawable.bg_result_anim);
        viewModel.setCleanSign(R.mipmap.ic_result_notification);

        // result visibility
        viewModel.setPhoneBoostVisibility(View.VISIBLE);
        viewModel.setJunkCleanVisibility(View.VISIBLE);
        viewModel.setCpuCoolerVisibility(View.VISIBLE);
        viewModel.setBatterySaveVisibility(View.VISIBLE);

        final Intent i = new Intent(context, ResultActivity.class);
        i.putExtra(EXTRA_KEY_RESULT, viewModel);
        context.startActivity(i);
    }

    /**
     * Only the battery saver card is hidden here. With no Lottie JSON the entry animation runs
     * directly, and the rate-us hint is a fixed battery string.
     */
    public static void startBatterySaver(Context context, String cleanHint) {
        ResultViewModel viewModel = new ResultViewModel();
        viewModel.setSource(ResultViewModel.SOURCE.BATTERY_SAVER);
        viewModel.setTitle(context.getResources().getString(R.string.battery_saver_title));
        viewModel.setCleanHint(cleanHint);

        // background
        viewModel.setBackground(R.drawable.bg_result_anim);
        viewModel.setCleanSign(R.mipmap.ic_result_battery);

        // result visibility
        viewModel.setPhoneBoostVisibility(View.VISIBLE);
        viewModel.setJunkCleanVisibility(View.VISIBLE);
        viewModel.setCpuCoolerVisibility(View.VISIBLE);
        viewModel.setBatterySaveVisibility(View.GONE);

        final Intent i = new Intent(context, ResultActivity.class);
        i.putExtra(EXTRA_KEY_RESULT, viewModel);
        context.startActivity(i);
    }

    /**
     * Shared by every start method and setupViews; if the keys differed, getSerializableExtra
     * would return null and viewModel would be null.
     */
    private static final String EXTRA_KEY_RESULT = "extra_result";

    private ActivityResultBinding binding;
    /**
     * Set in setupViews from the intent extra, then read by updateStickyNotification and
     * showRateUsDialog.
     */
    private ResultViewModel viewModel;
    private ResultContract.Presenter presenter;

    @Override
    protected boolean useSystemLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is also handed to the binding so the layout's expressions can reach it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_result);
        presenter = new ResultPresenter(this);
        binding.setPresenter(presenter);

        // setupViews runs first because it loads viewModel, which updateStickyNotification then
        // switches on.
        setupViews();

        // update notification
        updateStickyNotification();
    }

    private void setupViews() {
        viewModel = (ResultViewModel) getIntent().getSerializableExtra(EXTRA_KEY_RESULT);
        binding.setViewModel(viewModel);

        // Overlay background color if scrolled
        binding.scrollView.setOnScrollChangedListener(new ObservableScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int nowY, int oldY) {
                // The title background fades in over the first 40dp of scroll: if 40dp is 120px, a
                // scroll of 60px gives alpha 0.5 and 120px gives 1.
                float alpha = (float) nowY / DisplayUtils.dpToPx(ResultActivity.this, 40.0F);
                binding.bgTitle.setAlpha(alpha);
            }
        });

        //animation
        if (!TextUtils.isEmpty(viewModel.getLottieJson())) {
            binding.setViewModel(viewModel);
            // TextUtils.isEmpty treats null as empty, so only the CPU cooler, phone boost and junk
            // clean starts reach this branch.
            binding.lottieView.setAnimation(viewModel.getLottieJson());
            binding.lottieView.setImageAssetsFolder(viewModel.getLottieImage());
            binding.lottieView.playAnimation();
            // The entry animation waits for the clip to end. Then the clip and its background
            // image are hidden so the result content is revealed.
            binding.lottieView.addAnimatorListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    binding.lottieView.setVisibility(View.GONE);
                    binding.backgroundImage.setVisibility(View.GONE);
                    playEntryAnimation();
                }
            });
        } else  {
            // With no clip the same hiding runs at once, so the entry animation is not delayed.
            binding.lottieView.setVisibility(View.GONE);
            binding.backgroundImage.setVisibility(View.GONE);
            playEntryAnimation();
        }

        // Each suggestion card's action forwards to the presenter, which starts that feature and
        // finishes this screen.
        binding.phoneBoostCard.setOnActionClickListener(new ResultCard.OnActionClickListener() {
            @Override
            public void onClick() {
                presenter.openPhoneBoost();
            }
        });

        binding.cpuCoolerCard.setOnActionClickListener(new ResultCard.OnActionClickListener() {
            @Override
            public void onClick() {
                presenter.openCpuCooler();
            }
        });

        binding.batterySaveCard.setOnActionClickListener(new ResultCard.OnActionClickListener() {
            @Override
            public void onClick() {
                presenter.openBatterySaver();
            }
        });

        binding.junkCleanCard.setOnActionClickListener(new ResultCard.OnActionClickListener() {
            @Override
            public void onClick() {
                presenter.openJunkClean();
            }
        });

        // The tip card's action opens billing; once a RemoveAdsEvent arrives, onAdsRemove hides
        // this card.
        binding.tipCard.setOnActionClickListener(new ResultCard.OnActionClickListener() {
            @Override
            public void onClick() {
                presenter.openRemoveAds();
            }
        });

        // appLockVisibility defaults to 0, the value of View.VISIBLE, so this event is logged
        // unless a start method sets another visibility.
        if (viewModel.getAppLockVisibility() == View.VISIBLE) {
            EventTracker.logEvent("applock", "click_result", "show");
        }

        // Registering lets onAdsRemove receive RemoveAdsEvent, and onDestroy undoes it.
        RxBus.get().register(this);

        // Announces on the bus that a result screen is showing; this activity subscribes only to
        // RemoveAdsEvent.
        RxBus.get().post(new ResultShownEvent());

        // Each show is tracked in two shapes; the second uses the lower-cased enum name, e.g.
        // junk_clean for JUNK_CLEAN.
        EventTracker.logEvent("result", "show", viewModel.getSource().toString());
        EventTracker.logEvent("result_show", "source", viewModel.getSource().toString().toLowerCase());
    }

    private void updateStickyNotification() {
        // Reloads the model if this runs before setupViews has stored it; a missing extra leaves
        // it null and nothing is requested.
        if (viewModel == null) {
            viewModel = (ResultViewModel) getIntent().getSerializableExtra(EXTRA_KEY_RESULT);
        }
        if (viewModel != null) {
            // Only four sources request a refresh; LARGE_FILE and NOTIFICATION_CLEANER fall
            // through with no request. Cooling and boosting both request memory and CPU releases.
            switch (viewModel.getSource()) {
                case JUNK_CLEAN:
                    StickyNotificationService.requestStorageRelease(this);
                    break;
                case CPU_COOLER:
                case PHONE_BOOST:
                    StickyNotificationService.requestMemoryRelease(this);
                    StickyNotificationService.requestCpuRelease(this);
                    break;
                case BATTERY_SAVER:
                    StickyNotificationService.requestBatteryRelease(this);
                    break;
            }
        }
    }
    /**
     * Brings the sign image, hint text, mask and card list to full scale, full opacity and resting
     * position. The cards start after 300ms and finish at about 800ms, and only then does the
     * rate-us dialog open and the shown count go up.
     */
    private void playEntryAnimation() {
        binding.cleanSignImage.animate().scaleX(1f).scaleY(1f)
                .setInterpolator(new OvershootInterpolator())
                .start();
        binding.cleanHintText.animate().alpha(1f).start();
        binding.bgMask.animate().translationY(0)
                .setDuration(500)
                .start();
        binding.cardContentLayout.animate().translationY(0)
                .setDuration(500)
                .setStartDelay(300)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        showRateUsDialog();
                        AppPrefs.incrementResultShowCount();
                    }
                })
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Nullable
    @Override
    public String getName() {
        return "Result";
    }

    @Override
    public Context getContext() {
        // Lets the presenter start activities and load ads without holding a Context of its own.
        return this;
    }

    private void showRateUsDialog() {
        String extraForRateUs = viewModel.getExtraForRateUs();
        // This runs from an animation end action that can fire after the activity is destroyed, so
        // it returns early then, as it does when preferences say not to ask.
        if (!AppPrefs.shouldShowRateUs() || isDestroyed()) {
            return;
        }

        // Stays null when no case matches, as for LARGE_FILE, or when junk clean or phone boost
        // has an empty extra; RateUsDialog gets that null.
        String rateUsHint = null;
        switch (viewModel.getSource()) {
            case JUNK_CLEAN:
                if (!TextUtils.isEmpty(extraForRateUs)) {
                    // extraForRateUs fills the hint's placeholder, e.g. a freed-space text from
                    // the clean.
                    rateUsHint = getResources().getString(R.string.rate_us_hint_clean, extraForRateUs);
                }
                break;
            case CPU_COOLER:
                rateUsHint = getResources().getString(R.string.rate_us_hint_cool_down);
                break;
            case PHONE_BOOST:
                if (!TextUtils.isEmpty(extraForRateUs)) {
                    rateUsHint = getResources().getString(R.string.rate_us_hint_boost, extraForRateUs);
                }
                break;
            case BATTERY_SAVER:
                rateUsHint = getResources().getString(R.string.rate_us_hint_battery);
                break;
            case NOTIFICATION_CLEANER:
                rateUsHint = getResources().getString(R.string.rate_us_hint_notification);
                break;
        }
        RateUsDialog.showRateUsDialog(this, rateUsHint);

    }

    @Override
    protected void navigateBack(boolean toback) {
        super.navigateBack(toback);
        // Logs the same two events as the presenter's onBackClicked, for back navigation handled
        // by the base activity.
        EventTracker.logEvent("result", "click", "back");
        EventTracker.logEvent("result_click_back", null, null);
    }

    @Subscribe
    public void onAdsRemove(RemoveAdsEvent m) {
        binding.tipCard.setVisibility(View.GONE);
        binding.cleanFrame.setVisibility(View.GONE);
    }
}
