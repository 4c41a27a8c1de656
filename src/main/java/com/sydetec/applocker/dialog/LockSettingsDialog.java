/*
 * Shows a small settings dialog pinned to the top-right of the window and passes taps on its three
 * items to one caller-supplied Callback. The callback can be set before or after the dialog is
 * shown, because each click handler reads the field when the tap happens. If no callback is set,
 * taps do nothing.
 */
package com.sydetec.applocker.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;

import com.sydetec.applocker.R;

public class LockSettingsDialog extends AppCompatDialog {
    private Callback listener;

    public LockSettingsDialog(Context context) {
        super(context, R.style.settingDialog);
        // The gravity is set on the window attributes in the constructor, before onCreate runs, so
        // the dialog opens in the top-right corner instead of the centre.
        getWindow().getAttributes().gravity = Gravity.TOP | Gravity.RIGHT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lock_settings);

        // Each handler reads listener at click time, so a callback that is swapped or cleared
        // later takes effect without binding the views again.
        findViewById(R.id.not_lock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNotLockClick();
                }
            }
        });

        findViewById(R.id.forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onForgetClick();
                }
            }
        });

        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSettingsClick();
                }
            }
        });
    }

    /**
     * Replaces any earlier callback, and passing null turns off all three actions.
     */
    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public interface Callback {
        void onNotLockClick();
        void onForgetClick();
        void onSettingsClick();
    }
}
