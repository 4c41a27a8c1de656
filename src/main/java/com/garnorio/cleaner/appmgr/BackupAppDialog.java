/*
 * Confirmation dialog for one backed-up app. It offers an install button and a delete button,
 * which report onConfirm and onCancel to an optional BackupListener and then dismiss. Its width is
 * fixed in the constructor from the screen size, before the dialog is shown.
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
import com.garnorio.cleaner.databinding.BackupAppDialogBinding;
import com.sydetec.common.android.SystemUtils;

public class BackupAppDialog extends AppCompatDialog {

    private BackupAppDialogBinding binding;

    private BackupListener listener;
    private AppInfo             app;

    /**
     * onConfirm comes only from the install button and onCancel only from the delete button;
     * closing the dialog any other way calls neither.
     */
    public interface BackupListener {

        void onConfirm();

        void onCancel();

    }

    public void setListener(BackupListener listener) {
        this.listener = listener;
    }

    public BackupAppDialog(Context context, AppInfo app) {
        super(context, R.style.UpgradeDialog);
        this.app = app;
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_backup_app,
                null, false);
        setContentView(binding.getRoot());

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = calculateWidth();
    }

    /**
     * Takes 90% of the shorter screen side; e.g. a 1920x1080 landscape screen gives 0.9 * 1080 =
     * 972 pixels.
     */
    protected int calculateWidth() {
        WindowManager wm = getWindow().getWindowManager();
        int screenWidth = SystemUtils.getScreenWidth(wm);
        int screenHeight = SystemUtils.getScreenHeight(wm);
        return (int) (screenWidth > screenHeight ? 0.9f * screenHeight : 0.9f * screenWidth);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onConfirm();
                }
                // Closes whether or not a listener was set.
                dismiss();
            }
        });

        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

    }
}
