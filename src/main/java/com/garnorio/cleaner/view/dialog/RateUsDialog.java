/*
 * Asks the user for a star rating and routes the outcome. A five-star pick closes this dialog at
 * once and opens the five-star dialog. Lower ratings wait for Submit, which logs a per-star event,
 * records in AppPrefs that rating is done, shows a toast and opens a feedback web page. The rating
 * bar listener stores the latest value in the rating field, and the Submit handler reads it. Back
 * press can cancel the dialog but taps outside cannot.
 */
package com.garnorio.cleaner.view.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.activity.WebActivity;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.databinding.DialogRateUsBinding;
import com.garnorio.cleaner.net.UrlHelper;
import com.sydetec.common.android.SystemUtils;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;
import com.sydetec.suandroidbase.utils.ToastUtils;
import com.willy.ratingbar.BaseRatingBar;

import java.util.Map;

public class RateUsDialog
    extends AppCompatDialog
{
    private DialogRateUsBinding binding;

    /**
     * Latest value from the rating bar; it stays 0 until the user picks a star.
     */
    private float rating = 0;
    /**
     * Optional hint text; when null or empty, the layout's own hint is kept.
     */
    private String message;

    public RateUsDialog(Context context, String message)
    {
        super(context, R.style.UpgradeDialog);
        this.message = message;
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_rate_us, null, false);
        setContentView(binding.getRoot());
        getWindow().getAttributes().width = calculateDialogWidth();
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Dialog width: 90% of the shorter screen side.
     */
    protected int calculateDialogWidth()
    {
        final WindowManager windowManager = getWindow().getWindowManager();
        int w = SystemUtils.getScreenWidth(windowManager);
        int h = SystemUtils.getScreenHeight(windowManager);
        return (int)(w > h ? h * 0.9f : w * 0.9f);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(message))
        {
            binding.hintText.setText(message);
        }
        // Turns off the rating bar's clear-rating behaviour, so a picked rating is not cleared
        // back by the bar.
        binding.ratingBar.setClearRatingEnabled(false);
        binding.ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener()
        {
            @Override
            public void onRatingChange(final BaseRatingBar ratingBar, final float rating)
            {
                // Any rating change enables Submit and swaps the general hint for the per-star
                // hint.
                binding.submitButton.setEnabled(true);
                binding.hintText.setVisibility(View.GONE);
                binding.starHintText.setVisibility(View.VISIBLE);
                RateUsDialog.this.rating = rating;
                // Only the whole values 0 to 5 match a branch; any other value, such as 2.5,
                // leaves the star hint text unchanged.
                if (rating == 1 || rating == 0)
                {
                    binding.starHintText.setText(R.string.rate_us_star_one_hint);
                }
                else if (rating == 2)
                {
                    binding.starHintText.setText(R.string.rate_us_star_two_hint);
                }
                else if (rating == 3)
                {
                    binding.starHintText.setText(R.string.rate_us_star_three_hint);
                }
                else if (rating == 4)
                {
                    binding.starHintText.setText(R.string.rate_us_star_four_hint);
                }
                else if (rating == 5)
                {
                    // Five stars bypass Submit, so no Submit star event is logged and AppPrefs is
                    // not marked here.
                    EventTracker.logEvent("rate_us_five_star", (Map) null);
                    dismiss();

                    //加个额外的弹窗，
                    RateUsFiveStarDialog.showFiveStarDialog(getContext());
                }
            }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                EventTracker.logEvent("rate_us_no_thanks", (Map) null);
                dismiss();
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // A rating of 0 or 1 logs the one-star event. Any value that is not a whole number
                // from 1 to 4 logs no star event but still goes through the steps below.
                if (rating == 0 || rating == 1)
                {
                    EventTracker.logEvent("rate_us_one_star", (Map) null);
                }
                else if (rating == 2)
                {
                    EventTracker.logEvent("rate_us_two_star", (Map) null);
                }
                else if (rating == 3)
                {
                    EventTracker.logEvent("rate_us_three_star", (Map) null);
                }
                else if (rating == 4)
                {
                    EventTracker.logEvent("rate_us_four_star", (Map) null);
                }
                // Marks rating as done whatever the rating was, before the feedback page opens.
                AppPrefs.markRateUsDone();
                ToastUtils.show(R.string.rate_us_toast);
                // Appends the common parameters to the feedback address, then adds a button
                // parameter.
                String url = UrlHelper.appendCommonParams("https://app.example/feedback") + "&button=" +
                        "%2300C9B4";
                WebActivity.open(getContext(),
                                 url,
                                 getContext().getResources().getString(R.string.toolbar_title_feedback));
                dismiss();
            }
        });
    }

    public static void showRateUsDialog(Context context, String message)
    {
        // The show event is logged on every call, before the dialog is built.
        EventTracker.logEvent("rate_us_show", (Map) null);
        RateUsDialog dialog = new RateUsDialog(context, message);
        dialog.show();
    }
}
