/*
 * Shows open, backup and uninstall actions for one app in a dialog sized from the screen at
 * construction. Each tap goes to an optional OperationListener and then closes the dialog. Each
 * click reads the listener field at tap time, so setListener may be called any time before a
 * button is pressed. The uninstall button is hidden when the app is the running package itself.
 */
package com.garnorio.cleaner.appmgr;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.AppOperationDialogBinding;
import com.sydetec.common.android.SystemUtils;

public class AppOperationDialog extends AppCompatDialog {

    private AppOperationDialogBinding binding;

    private OperationListener listener;
    /**
     * Read only in onCreate, to decide whether uninstall is offered.
     */
    private AppInfo             app;

    /**
     * Callbacks for the three buttons; each runs before the dialog dismisses.
     */
    public interface OperationListener {

        void onOpen();

        void onBackup();

        void onUninstall();

    }

    public void setListener(OperationListener listener) {
        this.listener = listener;
    }

    public AppOperationDialog(Context context, AppInfo app) {
        super(context, R.style.UpgradeDialog);
        this.app = app;
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_app_operation,
                null, false);
        setContentView(binding.getRoot());

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = calculateWidth();
    }

    /**
     * Width is 90% of the shorter screen side, so the dialog fits in both orientations.
     */
    protected int calculateWidth() {
        WindowManager wm = getWindow().getWindowManager();
        int screenWidth = SystemUtils.getScreenWidth(wm);
        int screenHeight = SystemUtils.getScreenHeight(wm);
        // Example: a 1080x1920 screen gives 0.9 * 1080 = 972 pixels.
        return (int) ((screenWidth > screenHeight ? 0.9f * screenHeight : 0.9f * screenWidth));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Compares against this process's own package name, so the app cannot offer to uninstall
        // itself.
        binding.uninstallButton.setVisibility(
                app.packageName.equals(getContext().getPackageName()) ? View.GONE : View.VISIBLE);

        binding.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOpen();
                }
                // Dismisses even with no listener set, so a tap always closes the dialog.
                dismiss();
            }
        });

        binding.backupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onBackup();
                }
                dismiss();
            }
        });

        binding.uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onUninstall();
                }
                dismiss();
            }
        });

    }
}
