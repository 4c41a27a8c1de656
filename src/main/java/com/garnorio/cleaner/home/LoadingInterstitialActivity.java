/*
 * Shows a plain loading screen while an interstitial ad is about to appear. start opens it, back
 * presses are ignored, and a new intent reaching a running instance, such as one sent by
 * startClearTop, finishes it.
 */
package com.garnorio.cleaner.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.base.BaseActivity;

public class LoadingInterstitialActivity extends BaseActivity{
    @Override
    protected boolean useSystemLayout() {
        return true;
    }

    public static void start(Context context){
        Intent intent = new Intent(context,LoadingInterstitialActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_interstitial_ad);
    }

    /**
     * Left empty so back cannot close the loading screen; it closes through onNewIntent instead.
     */
    @Override
    protected void navigateBack(boolean fromGesture) {
        // do nothing.
    }

    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, LoadingInterstitialActivity.class);
        // CLEAR_TOP closes any activities above an existing instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }
}
