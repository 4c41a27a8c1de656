/*
 * Asks for the unlock pattern of the app whose package name arrives in the "EXTRA_PACKAGE_NAME"
 * intent extra, showing that app's icon and an optional view that a subclass supplies through
 * getExtraView. The user can unlock by drawing the stored pattern or, when it is enabled, by
 * fingerprint. Both paths send a local "ACTION_ADD_PACKAGE_NAME" broadcast carrying the package
 * name, mark the lock as unlocked in LockPreferences and finish. The menu opens
 * PatternUnlockActivity to confirm the pattern before the app list or the settings;
 * onActivityResult routes the result by request code. A forgotten pattern is recovered by matching
 * a Google sign-in against the device's accounts, and fingerprint listening runs from onResume
 * until onPause.
 */
package com.sydetec.applocker.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.services.plus.Plus;
import com.google.api.services.plus.model.Person;
import com.sydetec.applocker.R;
import com.sydetec.applocker.auth.GoogleAuthContext;
import com.sydetec.applocker.auth.GoogleOAuthClient;
import com.sydetec.applocker.analytics.AppStatics;
import com.sydetec.applocker.binding.UnlockBinding;
import com.sydetec.applocker.dialog.LockSettingsDialog;
import com.sydetec.applocker.GoogleConfig;
import com.sydetec.applocker.prefs.LockPreferences;

import java.util.List;

/**
 * Abstract so that each subclass decides what, if anything, fills adLayout through getExtraView;
 * all locking behaviour is shared here.
 */
public abstract class LockScreenActivity extends AppCompatActivity {
    private UnlockBinding binding;
    /**
     * Static, so it is shared by every instance. It runs the 300 ms delayed steps after a pattern
     * is drawn and carries results from the sign-in worker thread back as Toasts and activity
     * starts.
     */
    private static Handler handler = new Handler();
    /**
     * Replaced each time fingerprint listening starts so that onPause can cancel the current
     * attempt; stays null while fingerprint is disabled.
     */
    private CancellationSignal cancelSignal;

    /**
     * Package of the locked app, read in setupLock and sent in the unlock broadcast; null if the
     * launching intent had no such extra.
     */
    private String packageName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_unlock);
        // Must follow setContentView, since every listener setupLock attaches reaches its views
        // through binding.
        setupLock();
    }

    private void setupLock(){
        AppStatics.logEvent("applock","lock_page","display");
        packageName = getIntent().getStringExtra("EXTRA_PACKAGE_NAME");
        PackageManager pm = getPackageManager();
        try {
            // If the package cannot be found, the exception is printed and the layout's default
            // icon stays in place.
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            binding.appIcon.setImageDrawable(applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        View extraView = getExtraView();
        if(extraView != null){
            // The extra view spans the full width and takes the height of its own content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            binding.adLayout.addView(extraView,params);
        }
        binding.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option that leads to a protected screen first passes through
                // PatternUnlockActivity. The request code chosen here, 222 for the app list and
                // 111 for settings, is what onActivityResult matches on.
                final LockSettingsDialog dialog = new LockSettingsDialog(LockScreenActivity.this);
                dialog.setListener(new LockSettingsDialog.Callback() {
                    @Override
                    public void onNotLockClick() {
                        PatternUnlockActivity.startForResult(LockScreenActivity.this,222);
                        AppStatics.logEvent("applock","lock_page","click_do_not");
                        dialog.dismiss();
                    }

                    @Override
                    public void onForgetClick() {
                        AppStatics.logEvent("applock","lock_page","click_forgot");
                        // Asks for confirmation before starting Google sign-in; the menu dialog is
                        // dismissed right after this one is shown, so only the confirmation stays
                        // on screen.
                        new AlertDialog.Builder(LockScreenActivity.this,R.style.AlertDialogCustom)
                                .setTitle(R.string.lock_forget_password)
                                .setMessage(R.string.lock_forget_password_hint)
                                .setPositiveButton(R.string.lock_login, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        AppStatics.logEvent("applock","forgot_password","click_login");
                                        verifyEmailAccount();
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.lock_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        AppStatics.logEvent("applock","forgot_password","click_cancel");
                                    }
                                }).create().show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onSettingsClick() {
                        PatternUnlockActivity.startForResult(LockScreenActivity.this,111);
                        AppStatics.logEvent("applock","lock_page","click_settings");
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        binding.patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // Turns the drawn dots into the library's string form so they can be compared as
                // text with the pattern PatternSetActivity saved.
                String password = PatternLockUtils.patternToString(binding.patternLockView,pattern);
                // A mismatch shows the wrong state for 300 ms and then clears the grid for another
                // try; there is no limit on attempts.
                if(!password.equals(LockPreferences.getPattern())){
                    binding.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.patternLockView.clearPattern();
                        }
                    },300);
                } else {
                    binding.patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    // The correct state stays visible for 300 ms before the unlock runs, so the
                    // user sees the confirmation.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // tell the lock service this package is unlocked
                            Intent intent = new Intent("ACTION_ADD_PACKAGE_NAME");
                            intent.putExtra("EXTRA_PACKAGE_NAME",packageName);
                            LocalBroadcastManager.getInstance(LockScreenActivity.this).sendBroadcast(intent);
                            // Records the unlock in LockPreferences before the screen closes; the
                            // fingerprint path performs the same three steps.
                            LockPreferences.setUnlocked();
                            LockScreenActivity.this.finish();
                        }
                    },300);
                }
            }

            @Override
            public void onCleared() {
            }
        });
    }

    /**
     * Returns a view to add to adLayout, or null to leave it empty; it is called once, from
     * setupLock during onCreate.
     */
    protected abstract View getExtraView();

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a change to the fingerprint setting takes effect on return.
        // Listening restarts here because onPause cancelled the previous signal.
        if(LockPreferences.isFingerprintEnabled()) {
            binding.fingerButton.setVisibility(View.VISIBLE);
            startFingerprintAuth();
        } else {
            binding.fingerButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the sensor while the activity is hidden. The resulting cancel error is the one the
        // callback leaves without a Toast.
        if(cancelSignal != null){
            cancelSignal.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pattern opens the target screen; leaving PatternUnlockActivity any
        // other way returns here with nothing started.
        if(resultCode==RESULT_OK){
            if(requestCode==222){
                LockAppListActivity.start(this);
            } else if(requestCode==111){
                LockSettingsActivity.start(this);
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the home screen and finishes without sending an unlock broadcast, rather than
        // returning to whatever lies beneath.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        this.finish();
    }
    // Lets the user set a new pattern once the signed-in Google account matches an account on the device
    private void verifyEmailAccount(){
        String MAIL_SCOPE = "https://www.googleapis.com/auth/userinfo.email";
        final String[] SCOPES = {
                MAIL_SCOPE
        };
        // The device accounts are read here, before sign-in starts, and the worker thread only
        // reads this array.
        final Account[] accounts = AccountManager.get(this).getAccounts();
        // Set up for the authorization-code flow with offline access, asking only for the email
        // scope. The token endpoint and the client id come from GoogleConfig.
        final GoogleOAuthClient googleOAuth = new GoogleOAuthClient(
                this,new GoogleAuthContext(this), "https://accounts.google.com/o/oauth2/auth", SCOPES,"http://localhost","code",
                GoogleConfig.getClientId(),"offline",
                "https://accounts.google.com/o/oauth2/token", null);
        // authorize is called here and getAccessToken on a separate thread; a null token is
        // reported as an authentication failure.
        googleOAuth.authorize();
        new Thread(){
            @Override
            public void run() {
                try {
                    String accessToken = googleOAuth.getAccessToken();
                    if(accessToken == null){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LockScreenActivity.this,R.string.lock_auth_fail,Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    final HttpHeaders headers = new HttpHeaders();
                    // Through this initializer, every request the Plus client makes carries the
                    // access token as a Bearer Authorization header.
                    headers.setAuthorization("Bearer " + accessToken);
                    HttpRequestInitializer httpRequestInitializer = new HttpRequestInitializer() {
                        public void initialize(HttpRequest request) {
                            request.setHeaders(headers);
                        }
                    };


                    Person.Emails verifiedMail = null;
                    final Plus plus = new Plus.Builder(AndroidHttp.newCompatibleTransport(),
                            new AndroidJsonFactory(), httpRequestInitializer)
                            .setApplicationName("AppName")
                            .build();
                    // Fetches the profile of the signed-in user ("me"), with the configured API
                    // key attached to the request.
                    Plus.People.Get request = plus.people().get("me");
                    request.setKey(GoogleConfig.getApiKey());
                    Person google = request.execute();
                    // A profile with no emails has nothing to match, so the user is shown the
                    // wrong-mail hint.
                    if(google.getEmails() == null || google.getEmails().size() == 0){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LockScreenActivity.this,R.string.lock_wrong_mail_hint,Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    // Picks the first profile email that equals, case-sensitively, the name of any
                    // account on the device. For example, with profile emails A and B and only B
                    // on the device, B is selected.
                    for(final Person.Emails email:google.getEmails()){
                        boolean hasEmail = false;
                        for(Account account:accounts){
                            if(account.name.equals(email.getValue())){
                                hasEmail = true;
                                break;
                            }
                        }
                        if(hasEmail){
                            verifiedMail = email;
                            break;
                        }
                    }
                    if(verifiedMail == null){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LockScreenActivity.this,R.string.lock_wrong_mail_hint,Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    // A match opens PatternSetActivity through startForResult, which marks the
                    // launch as a reset so that the user can draw a new pattern.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            PatternSetActivity.startForResult(LockScreenActivity.this,333);
                        }
                    });

                } catch (Exception e) {
                    // Any failure in the token, network or parsing steps is printed and handed to
                    // the OAuth client's onError.
                    e.printStackTrace();
                    googleOAuth.onError(e);
                }
            }
        }.start();
    }
    private void startFingerprintAuth(){
        // A fresh signal for each attempt, because a cancelled signal stays cancelled and cannot
        // start another one.
        cancelSignal = new CancellationSignal();
        // Passes no crypto object and no flags; the null handler argument leaves the library to
        // choose where callbacks run.
        FingerprintManagerCompat.from(this).authenticate(null, 0, cancelSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                super.onAuthenticationError(errMsgId, errString);
                // 5: the operation was canceled, no message needed
                if(errMsgId != 5){
                    Toast.makeText(LockScreenActivity.this,errString,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                super.onAuthenticationHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Intent intent = new Intent("ACTION_ADD_PACKAGE_NAME");
                intent.putExtra("EXTRA_PACKAGE_NAME",packageName);
                LocalBroadcastManager.getInstance(LockScreenActivity.this).sendBroadcast(intent);
                LockPreferences.setUnlocked();
                LockScreenActivity.this.finish();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Toast.makeText(LockScreenActivity.this,R.string.lock_auth_fail,Toast.LENGTH_SHORT).show();
            }
        },null);
    }
}
