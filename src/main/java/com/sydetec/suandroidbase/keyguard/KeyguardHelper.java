/*
 * Wraps the platform KeyguardManager in one process-wide instance, built lazily from the
 * application context. The manager and a KeyguardLock are fetched on first use and cached in
 * fields, so isKeyguardLocked and reenableKeyguard share them. reenableKeyguard prints and
 * swallows any exception thrown by the lock call.
 */
package com.sydetec.suandroidbase.keyguard;

import android.app.KeyguardManager;
import android.content.Context;
import android.support.annotation.NonNull;

import com.sydetec.common.util.LazySingleton;
import com.sydetec.suandroidbase.app.BaseApplication;

/**
 * A Helper class to check and reenable the keyguard
 */

public class KeyguardHelper {

    public static KeyguardHelper getInstance() {
        return instance.get();
    }

    /**
     * create runs on the first get, so BaseApplication must already provide its context by the
     * first getInstance call.
     */
    private static LazySingleton<KeyguardHelper> instance = new LazySingleton<KeyguardHelper>() {
        @Override
        protected KeyguardHelper create() {
            return new KeyguardHelper(BaseApplication.getAppContext());
        }
    };

    private KeyguardManager keyguardManager;
    private KeyguardManager.KeyguardLock keyguardLock;
    private Context context;

    private KeyguardHelper(@NonNull Context context) {
        this.context = context;
    }

    public void reenableKeyguard() {
        ensureKeyguardLock();

        try {
            if (keyguardLock != null) {
                keyguardLock.reenableKeyguard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isKeyguardLocked() {
        ensureKeyguardManager();

        // Reports locked when no KeyguardManager could be obtained.
        return keyguardManager != null ? keyguardManager.isKeyguardLocked() : true;
    }

    private void ensureKeyguardManager() {
        if (keyguardManager == null) {
            keyguardManager = (KeyguardManager) context
                    .getSystemService(Context.KEYGUARD_SERVICE);
        }
    }

    private void ensureKeyguardLock() {
        ensureKeyguardManager();

        if (keyguardLock == null) {
            // The lock is tagged with the package name, created once and reused on later calls.
            keyguardLock = keyguardManager.newKeyguardLock(context.getPackageName());
        }
    }
}
