/*
 * Upgrade prompt built from the dialog_upgrade layout through data binding. The constructor sets
 * the bound root as content, sizes the window width and tracks a show event. The setters fill the
 * title, message and button listeners and return this, so calls chain as UpgradeChecker uses them.
 */
package com.garnorio.cleaner.upgrade;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.DialogUpgradeBinding;
import com.garnorio.cleaner.view.dialog.BaseDialog;
import com.sydetec.suandroidbase.statics.tracker.EventTracker;

import java.util.Map;

public class UpgradeDialog extends BaseDialog {
    private DialogUpgradeBinding binding;

    public UpgradeDialog(Context context) {
        super(context, R.style.UpgradeDialog);
        // Inflating with a null parent and no attach leaves the root free for setContentView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_upgrade, null, false);

        setContentView(binding.getRoot());
        getWindow().getAttributes().width = calculateDialogWidth();
        // The event is tracked at construction rather than in show(), so a dialog that is built
        // but never shown still counts.
        EventTracker.track("upgrade_show", (Map) null);
    }

    public UpgradeDialog setTitleText(String text) {
        binding.titleText.setText(text);
        return this;
    }

    public UpgradeDialog setMessageText(String text) {
        binding.messageText.setText(text);
        return this;
    }

    public UpgradeDialog setSkipListener(View.OnClickListener listener) {
        binding.skipButton.setOnClickListener(listener);
        return this;
    }

    public UpgradeDialog setUpgradeListener(View.OnClickListener listener) {
        binding.upgradeButton.setOnClickListener(listener);
        return this;
    }

    @Override
    protected boolean usesCustomLayout() {
        return true;
    }
}
