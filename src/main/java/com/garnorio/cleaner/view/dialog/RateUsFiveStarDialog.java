/*
 * Follows a five-star rating with a prompt to rate the app in the store. Submit logs an event,
 * opens the app market, marks rating as done in AppPrefs and closes; cancel only logs and closes.
 * The window is sized to 90% of the shorter screen side in the constructor, and the button
 * listeners are attached in onCreate. Back press can dismiss it, but taps outside cannot.
 */
package com.garnorio.cleaner.view.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.databinding.DialogRateUsFiveStarBinding;
import com.sydetec.common.android.IntentUtils;
import com.sydetec.common.android.SystemUtils;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

import java.util.Map;

public class RateUsFiveStarDialog
    extends AppCompatDialog
{
    private DialogRateUsFiveStarBinding binding;

    public RateUsFiveStarDialog(Context context)
    {
        super(context, R.style.UpgradeDialog);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_rate_us_five_star, null,
                              false);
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
        // A portrait 1080x2340 screen yields 972, the same as its landscape rotation.
        return (int)(w > h ? h * 0.9f : w * 0.9f);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding.cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // Declining only logs; AppPrefs is left unmarked, so rating is not recorded as
                // done.
                EventTracker.logEvent("rate_us_five_star_no_thanks", (Map) null);
                dismiss();
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                EventTracker.logEvent("rate_us_five_star_rate_us", (Map) null);
                IntentUtils.openAppMarket(getContext());
                // After a five-star pick, this is the only path that records rating as done.
                AppPrefs.markRateUsDone();
                dismiss();
            }
        });
    }

    public static void showFiveStarDialog(Context context)
    {
        // Logs no show event, unlike the star-rating dialog's static show method.
        RateUsFiveStarDialog dialog = new RateUsFiveStarDialog(context);
        dialog.show();
    }
}
