/*
 * Shows a guide dialog in the upgrade style, pinned to the top-right corner and 90% as wide as the
 * shorter screen side, whose only action is an OK button that closes it. The layout is inflated
 * and the window sized in the constructor, while the button listener is attached in onCreate,
 * which runs when the dialog is first shown.
 */
package com.garnorio.cleaner.view.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.GameBoostGuideDialogBinding;
import com.sydetec.common.android.SystemUtils;

public class GameBoostGuideDialog
    extends AppCompatDialog
{

    private GameBoostGuideDialogBinding binding;

    public GameBoostGuideDialog(Context context)
    {
        super(context, R.style.UpgradeDialog);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_game_boost_guide, null,
                              false);
        setContentView(binding.getRoot());
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = calculateDialogWidth();
        // Anchors the window at the top-right corner instead of the default centred position.
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
    }

    /**
     * Dialog width: 90% of the shorter screen side.
     */
    protected int calculateDialogWidth()
    {
        final WindowManager windowManager = getWindow().getWindowManager();
        int w = SystemUtils.getScreenWidth(windowManager);
        int h = SystemUtils.getScreenHeight(windowManager);
        // For a 720x1280 screen, 720 is the smaller side, giving 648.
        return (int)(w > h ? h * 0.9f : w * 0.9f);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding.okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                dismiss();
            }
        });
    }
}
