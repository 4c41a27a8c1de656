/*
 * Provides a non-cancellable dialog base that, unless a subclass opts out, inflates a shared
 * layout with a title, message and two buttons, and sizes its window from the screen. The setter
 * methods all write into that inflated binding, so they work only after the single-argument
 * constructor has built the default layout.
 */
package com.garnorio.cleaner.view.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.BaseDialogBinding;
import com.sydetec.common.android.SystemUtils;

public class BaseDialog extends AppCompatDialog {

    /**
     * Assigned only by the single-argument constructor when the default layout is used; otherwise
     * it stays null.
     */
    private BaseDialogBinding binding;
    protected Context context;

    /**
     * Skips layout inflation and width sizing entirely, so content setup is left to the caller or
     * subclass.
     */
    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Overrides run from inside this superclass constructor, so they must not read subclass
        // fields, which are not assigned yet.
        if (!usesCustomLayout()) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_base, null,
                    false);
            setContentView(binding.getRoot());
            getWindow().getAttributes().width = calculateDialogWidth();
        }
    }


    public void showTitle(String title) {
        binding.titleText.setVisibility(View.VISIBLE);
        binding.titleText.setText(title);
    }

    public void setMessage(String msg) {
        binding.messageText.setText(msg);
    }

    public void setMessageRes(int res) {
        binding.messageText.setText(res);
    }

    public void setButtonText(int res) {
        binding.positiveButton.setText(res);
    }

    public void setPositiveListener(View.OnClickListener listener) {
        binding.positiveButton.setOnClickListener(listener);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        binding.negativeButton.setOnClickListener(listener);
    }

    /**
     * Dialog width: 90% of the shorter screen side.
     */
    protected int calculateDialogWidth() {
        final WindowManager windowManager = getWindow().getWindowManager();
        int w = SystemUtils.getScreenWidth(windowManager);
        int h = SystemUtils.getScreenHeight(windowManager);
        // Takes 90% of the smaller dimension, so a 1080x1920 screen and a 1920x1080 screen both
        // give 972.
        return (int) (w > h ? h * 0.9f : w * 0.9f);
    }

    /**
     * Subclasses return true to skip inflating the default layout.
     */
    protected boolean usesCustomLayout() {
        return false;
    }
}
