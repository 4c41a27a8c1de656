/*
 * Settings screen for the app lock: lock-mode radio buttons, an unlock-once switch, a fingerprint
 * toggle and a passcode change. Each change is saved straight to LockPreferences and logged
 * through AppStatics. Changing the passcode is a two-step result chain: request 10 checks the
 * current pattern, only its RESULT_OK starts PatternSetActivity with request 11, and that
 * request's RESULT_OK shows a success toast. Turning fingerprint on runs an authentication inside
 * a bottom-sheet dialog, and the shared CancellationSignal stops it when the dialog is dismissed
 * or the screen is destroyed. onDestroy logs the lock mode finally chosen.
 */
package com.sydetec.applocker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.sydetec.applocker.R;
import com.sydetec.applocker.analytics.AppStatics;
import com.sydetec.applocker.binding.LockSettingsBinding;
import com.sydetec.applocker.prefs.LockPreferences;

public class LockSettingsActivity extends AppCompatActivity {

    private LockSettingsBinding binding;
    private CancellationSignal cancellationSignal;
    private Dialog fingerprintDialog;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LockSettingsActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock_settings);
        setupViews();
    }

    private void setupViews() {
        AppStatics.logEvent("applock", "settings", "display");
        // lock modes: 0 screen off, 1 three minutes, 2 app exit
        switch (LockPreferences.getLockMode()) {
            case 0: {
                binding.radioOne.setChecked(true);
                break;
            }
            case 1: {
                binding.radioTwo.setChecked(true);
                break;
            }
            case 2: {
                binding.radioThree.setChecked(true);
                binding.unlockSwitch.setChecked(false);
                binding.unlockSwitch.setEnabled(false);
                binding.unlockSwitchLayout.setAlpha(0.5f);
                break;
            }
        }

        binding.fingerSwitch.setChecked(LockPreferences.isFingerprintEnabled());
        binding.unlockSwitch.setChecked(LockPreferences.isUnlockOnce());

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.changePasscodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatternUnlockActivity.startForResult(LockSettingsActivity.this, 10);
            }
        });

        binding.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Modes 0 and 1 re-enable the unlock-once switch. Any other checked id means mode
                // 2. There, setChecked(false) also fires the switch listener when the switch was
                // on, which saves unlock-once as false.
                if (checkedId == R.id.radio_one) {
                    binding.unlockSwitchLayout.setAlpha(1f);
                    binding.unlockSwitch.setEnabled(true);
                    LockPreferences.setLockMode(0);
                    AppStatics.logEvent("applock", "settings", "click_screen_off");
                } else if (checkedId == R.id.radio_two) {
                    binding.unlockSwitchLayout.setAlpha(1f);
                    binding.unlockSwitch.setEnabled(true);
                    LockPreferences.setLockMode(1);
                    AppStatics.logEvent("applock", "settings", "click_3_min");
                } else {
                    LockPreferences.setLockMode(2);
                    binding.unlockSwitch.setChecked(false);
                    binding.unlockSwitch.setEnabled(false);
                    binding.unlockSwitchLayout.setAlpha(0.5f);
                    AppStatics.logEvent("applock", "settings", "click_exit");
                }
            }
        });

        binding.unlockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also runs when the mode-2 branch forces the switch off.
                LockPreferences.setUnlockOnce(isChecked);
                AppStatics.logEvent("applock", "settings", "click_once_on");
            }
        });

        binding.fingerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning fingerprint off is immediate. Turning it on waits for a successful scan,
                // which then sets both the preference and the switch.
                if (binding.fingerSwitch.isChecked()) {
                    binding.fingerSwitch.setChecked(false);
                    LockPreferences.setFingerprintEnabled(false);
                } else {
                    showFingerprintDialog();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            PatternSetActivity.startForResult(this, 11);
        } else if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, R.string.lock_settings_reset_succeed, Toast.LENGTH_SHORT).show();
        }
    }

    private void showFingerprintDialog() {
        Dialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.content_view_auth_dialog);
        // Kept so onDestroy can dismiss a dialog that is still showing.
        fingerprintDialog = dialog;
        dialog.show();
        authenticateFingerprint(dialog);

        // However the dialog is closed (success, error or the user dismissing it), the running
        // authentication is cancelled.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (cancellationSignal != null) {
                    cancellationSignal.cancel();
                }
            }
        });

    }

    private void authenticateFingerprint(final Dialog dialog) {
        // A new signal is made for each attempt. The field holds the latest one, which is the one
        // the dismiss listener and onDestroy cancel.
        cancellationSignal = new CancellationSignal();
        FingerprintManagerCompat fingerprintManagerCompat = FingerprintManagerCompat.from(this);
        // No crypto object is passed, so a successful scan only shows that an enrolled fingerprint
        // matched.
        fingerprintManagerCompat.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                super.onAuthenticationError(errMsgId, errString);
                // Errors close the dialog and leave the switch off; the stored preference is not
                // changed here.
                Toast.makeText(LockSettingsActivity.this, errString, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                binding.fingerSwitch.setChecked(false);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                super.onAuthenticationHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                dialog.dismiss();
                LockPreferences.setFingerprintEnabled(true);
                binding.fingerSwitch.setChecked(true);
                Toast.makeText(LockSettingsActivity.this, R.string.lock_auth_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                // A non-matching finger only shows a toast; the dialog stays open and scanning
                // goes on.
                Toast.makeText(LockSettingsActivity.this, R.string.lock_auth_fail, Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here also runs the dismiss listener, which cancels the signal. The separate
        // cancel below covers the case where no dialog is showing.
        if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
            fingerprintDialog.dismiss();
        }
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        super.onDestroy();
        // Read after super.onDestroy, so the logged value is whatever the radio listener last
        // saved.
        int mode = LockPreferences.getLockMode();
        switch (mode) {
            case 0: {
                AppStatics.logEvent("applock", "lock_mode", "select_screen_off");
                break;
            }
            case 1: {
                AppStatics.logEvent("applock", "lock_mode", "select_3_min");
                break;
            }
            case 2: {
                AppStatics.logEvent("applock", "lock_mode", "select_exit");
                break;
            }
        }

    }
}
