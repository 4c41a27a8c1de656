package com.sydetec.applocker.activity;

import android.view.View;

import com.garnorio.cleaner.ad.AdManager;
import com.garnorio.cleaner.ad.AdViewStub;

/**
 * The lock screen that LockService opens over a locked app (action "com.sydetec.applock"); its
 * extra view is the app-lock ad slot.
 */
public class AppLockActivity extends LockScreenActivity {

    @Override
    protected View getExtraView() {
        if (!AdManager.isAdAllowed("AD_APP_LOCK")) {
            return null;
        }
        AdViewStub adSlot = new AdViewStub(this);
        adSlot.setAdPlaceName("AD_APP_LOCK");
        adSlot.show();
        return adSlot;
    }
}
