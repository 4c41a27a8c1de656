package com.sydetec.applocker.activity;

import android.view.View;

/**
 * The lock screen that LockService opens over a locked app (action "com.sydetec.applock").
 */
public class AppLockActivity extends LockScreenActivity {

    @Override
    protected View getExtraView() {
        return null;
    }
}
