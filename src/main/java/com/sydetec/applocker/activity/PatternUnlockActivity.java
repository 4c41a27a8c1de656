/*
 * Confirms the saved pattern, or a fingerprint when that is enabled, before a caller's protected
 * action, and reports success only as RESULT_OK to the activity that started it with
 * startForResult. Unlike the lock screen, it sends no broadcast, does not touch the unlocked flag
 * and simply finishes. A forgotten pattern is recovered through Google sign-in, which must find a
 * profile email equal to an account on the device before PatternSetActivity opens in reset mode.
 * Fingerprint listening follows the lifecycle: it starts in onResume and is cancelled in onPause.
 */
package com.sydetec.applocker.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.sydetec.applocker.binding.PatternUnlockBinding;
import com.sydetec.applocker.permission.ViewUtils;
import com.sydetec.applocker.GoogleConfig;
import com.sydetec.applocker.prefs.LockPreferences;

import java.util.List;

public class PatternUnlockActivity extends AppCompatActivity {
    private PatternUnlockBinding binding;
    /**
     * Shared by all instances; it delays clearing the grid and the finish after a correct pattern,
     * and carries the sign-in thread's outcomes back as Toasts and activity starts.
     */
    private static Handler handler = new Handler();
    /**
     * Replaced on each onResume when fingerprint is enabled, and cancelled in onPause.
     */
    private CancellationSignal cancelSignal;


    /**
     * Callers tell results apart by requestCode. This activity only ever sets RESULT_OK, so any
     * other outcome means the user gave up.
     */
    public static void startForResult(Activity activity, int requestCode){
        Intent intent = new Intent(activity,PatternUnlockActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_pattern_unlock);
        // Button visibility is set only once, here, while listening itself starts in onResume.
        if(LockPreferences.isFingerprintEnabled()){
            binding.fingerButton.setVisibility(View.VISIBLE);
        } else {
            binding.fingerButton.setVisibility(View.GONE);
        }
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult hands the caller RESULT_CANCELED.
                PatternUnlockActivity.this.finish();
            }
        });
        binding.forgetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showForgotPasswordDialog();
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
                String password = PatternLockUtils.patternToString(binding.patternLockView,pattern);
                // Unlike the lock screen, a mismatch also shakes the grid and shows the mismatch
                // hint before the grid clears after 300 ms.
                if(!password.equals(LockPreferences.getPattern())){
                    binding.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    ViewUtils.shake(binding.patternLockView).start();
                    ViewUtils.showText(binding.hintText,R.string.lock_pattern_mismatch_hint);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            binding.patternLockView.clearPattern();
                        }
                    },300);
                } else {
                    binding.patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    // The delay lets the correct state show before the result goes back to the
                    // caller.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setResult(RESULT_OK);
                            PatternUnlockActivity.this.finish();
                        }
                    },300);
                }
            }

            @Override
            public void onCleared() {
            }
        });

    }

    private void showForgotPasswordDialog(){
        AppStatics.logEvent("applock","lock_page","click_forgot");
        // Only the positive button starts sign-in; cancelling just closes the dialog and logs the
        // choice.
        new AlertDialog.Builder(this,R.style.AlertDialogCustom)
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
                        AppStatics.logEvent("applock","settings","click_cancel");
                    }
                }).create().show();
    }

    private void startFingerprintAuth(){
        // A new signal for each attempt, because a cancelled signal cannot start another one.
        cancelSignal = new CancellationSignal();
        FingerprintManagerCompat.from(this).authenticate(null, 0, cancelSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                super.onAuthenticationError(errMsgId, errString);
                // 5: the operation was canceled, no message needed
                if(errMsgId != 5){
                    Toast.makeText(PatternUnlockActivity.this,errString,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                super.onAuthenticationHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // Returns success at once, the same result a correct pattern gives after its
                // delay.
                setResult(RESULT_OK);
                PatternUnlockActivity.this.finish();
            }

            @Override
            public void onAuthenticationFailed() {
                // An unrecognised finger is ignored without a message here, unlike on the lock
                // screen; the sensor keeps listening.
                super.onAuthenticationFailed();
            }
        },null);
    }

    // Lets the user set a new pattern once the signed-in Google account matches an account on the device
    private void verifyEmailAccount(){
        String MAIL_SCOPE = "https://www.googleapis.com/auth/userinfo.email";
        final String[] SCOPES = {
                MAIL_SCOPE
        };
        // Device accounts are collected before sign-in, and the worker thread only reads this
        // array.
        final Account[] accounts = AccountManager.get(this).getAccounts();
        // Requests only the email scope through the authorization-code flow with offline access;
        // the client id comes from GoogleConfig.
        final GoogleOAuthClient googleOAuth = new GoogleOAuthClient(
                this,new GoogleAuthContext(this), "https://accounts.google.com/o/oauth2/auth", SCOPES,"http://localhost","code",
                GoogleConfig.getClientId(),"offline",
                "https://accounts.google.com/o/oauth2/token", null);
        googleOAuth.authorize();
        new Thread(){
            @Override
            public void run() {
                try {
                    // A null token ends the attempt with an authentication-failure Toast, posted
                    // to the handler because this code runs off the activity's own thread.
                    String accessToken = googleOAuth.getAccessToken();
                    if(accessToken == null){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PatternUnlockActivity.this,R.string.lock_auth_fail,Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    final HttpHeaders headers = new HttpHeaders();
                    // Every request the Plus client builds carries this Bearer header through the
                    // initializer below.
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
                    Plus.People.Get request = plus.people().get("me");
                    request.setKey(GoogleConfig.getApiKey());
                    // Fetches the signed-in user's profile; the API key from GoogleConfig is
                    // attached as the request key.
                    Person google = request.execute();
                    if(google.getEmails() == null || google.getEmails().size() == 0){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PatternUnlockActivity.this,R.string.lock_wrong_mail_hint,Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    // Takes the first profile email that exactly equals some device account name.
                    // For example, with profile emails A and B and only B on the device, B is
                    // chosen; if none match, verifiedMail stays null.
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
                                Toast.makeText(PatternUnlockActivity.this,R.string.lock_wrong_mail_hint,Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    // A match opens PatternSetActivity in reset mode so that the user can draw a
                    // replacement pattern.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            PatternSetActivity.startForResult(PatternUnlockActivity.this,333);
                        }
                    });

                } catch (Exception e) {
                    // Failures from the token, request or parsing steps are printed and passed to
                    // the OAuth client's onError.
                    e.printStackTrace();
                    googleOAuth.onError(e);
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on each resume because onPause cancels the previous attempt.
        if(LockPreferences.isFingerprintEnabled()) {
            startFingerprintAuth();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the sensor when the activity leaves the foreground; null means listening never
        // started.
        if(cancelSignal != null){
            cancelSignal.cancel();
        }
    }
}
