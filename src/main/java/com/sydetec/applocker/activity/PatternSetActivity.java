/*
 * Records a new unlock pattern in two passes: the first drawing must use at least four dots, and
 * the second must repeat it exactly before it is saved to LockPreferences. The state field and the
 * pattern field carry the first drawing from one onComplete call to the next, and the reset button
 * returns both to their starting values. Launched through startForResult it acts as a reset, shows
 * the reset hint and reports RESULT_OK. Launched any other way it is first-time setup and
 * continues to the locked-app list.
 */
package com.sydetec.applocker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.sydetec.applocker.R;
import com.sydetec.applocker.analytics.AppStatics;
import com.sydetec.applocker.binding.PatternSetBinding;
import com.sydetec.applocker.permission.ViewUtils;
import com.sydetec.applocker.prefs.LockPreferences;

import java.util.List;

public class PatternSetActivity extends AppCompatActivity{
    private PatternSetBinding binding;

    /**
     * The first drawing in string form; empty until the SET pass succeeds, and emptied again by
     * reset.
     */
    private String pattern="";
    /**
     * Tells which pass the next completed drawing belongs to; it starts at SET and moves to
     * CONFIRM after a valid first drawing.
     */
    private PatternSetState state = PatternSetState.SET;
    private static Handler handler = new Handler();


    public static void startWithTransition(Activity context){
        Intent intent = new Intent(context, PatternSetActivity.class);
        context.startActivity(intent);
        // The slide animation applies to this launch only.
        context.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

    }
    public static void start(Context context){
        Intent intent = new Intent(context, PatternSetActivity.class);
        context.startActivity(intent);
    }

    public static void startForResult(Activity context,int requestCode){
        Intent intent = new Intent(context, PatternSetActivity.class);
        // Marks the launch as a reset; onCreate reads this extra as isReset, and it defaults to
        // false.
        intent.putExtra("action",true);
        context.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_pattern_set);
        final boolean isReset = getIntent().getBooleanExtra("action",false);
        if(isReset){
            binding.hintText.setText(R.string.lock_forget_set_new_hint);
        }
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatternSetActivity.this.finish();
            }
        });
        binding.resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back to the first pass: state, grid, hint and stored drawing all return to
                // their starting values, and the button hides itself.
                PatternSetActivity.this.state = PatternSetState.SET;
                binding.patternLockView.clearPattern();
                binding.hintText.setText(PatternSetActivity.this.getResources().getString(R.string.lock_pattern_set_hint));
                binding.resetButton.setVisibility(View.GONE);
                PatternSetActivity.this.pattern = "";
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
                if(state == PatternSetState.SET){
                    // the first drawing must connect at least four dots
                    if(password.length() < 4){
                        ViewUtils.showText(binding.hintText,R.string.lock_pattern_set_error_hint);
                        binding.patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                        ViewUtils.shake(binding.patternLockView).start();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.patternLockView.clearPattern();
                            }
                        },300);
                    } else {
                        // The reset button appears only once there is a first drawing to discard.
                        binding.resetButton.setVisibility(View.VISIBLE);
                        state = PatternSetState.CONFIRM;
                        ViewUtils.showText(binding.hintText,R.string.lock_pattern_confirm);
                        PatternSetActivity.this.pattern = password;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.patternLockView.clearPattern();
                            }
                        },300);
                    }
                } else {
                    // A mismatch keeps the first drawing and stays in CONFIRM, so the user can
                    // retry the confirmation or press reset to start over.
                    if(!password.equals(PatternSetActivity.this.pattern)){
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
                        // Saved before the result is set or the next screen opens, so later
                        // pattern checks compare against the new value.
                        LockPreferences.savePattern(PatternSetActivity.this.pattern);
                        // A reset returns RESULT_OK to its caller; first-time setup logs an event
                        // and moves on to the app list. Both paths then finish.
                        if(isReset){
                            setResult(RESULT_OK);
                        } else {
                            AppStatics.logEvent("applock","first_enter","entered");
                            LockAppListActivity.startFromSettings(PatternSetActivity.this);
                        }
                        PatternSetActivity.this.finish();
                    }

                }
            }

            @Override
            public void onCleared() {
            }
        });
    }

    /**
     * SET expects the first drawing and CONFIRM expects the repeat; no other states exist.
     */
    private enum PatternSetState{
        SET,CONFIRM
    }


}
