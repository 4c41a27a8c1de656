/*
 * Base class for app receivers of the custom keyguard broadcasts sent by KeyguardMonitor.
 * onReceive maps each of the four actions onto an overridable hook and passes along the
 * from_service and has_show_builtin extras. The hooks are empty, so subclasses override only the
 * events they need.
 */
package com.sydetec.suandroidbase.keyguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * Screen On/Off broadcast receiver.
 *
 * Example:
 <pre>
 class ExampleReceiver extends KeyguardReceiver {

 }
 </pre>
 */

public abstract class KeyguardReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Intents whose action is null or empty are ignored.
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // The defaults differ: a missing from_service reads as true, a missing has_show_builtin as
        // false.
        final boolean fromService = intent.getBooleanExtra("from_service", true);
        final boolean hasShownBuiltin =
                intent.getBooleanExtra("has_show_builtin", false);
        // Any other action matches no branch and calls no hook.
        if ("com.sydetec.keyguard.ACTION.SCREEN_ON".equals(action)) {
            dispatchScreenState(context, true, hasShownBuiltin);
        } else if ("com.sydetec.keyguard.ACTION.SCREEN_OFF".equals(action)) {
            dispatchScreenState(context, false, hasShownBuiltin);
        } else if ("com.sydetec.keyguard.ACTION.CALLING".equals(action)) {
            onCallingStarted(context);
        } else if ("com.sydetec.keyguard.ACTION.USER_PRESENT".equals(action)) {
            onUserPresent(context, fromService);
        }
    }

    /**
     * Overrides must call super so that onScreenState still fires; hasShownBuiltin is available
     * only at this level and is not passed on.
     */
    @CallSuper
    protected void dispatchScreenState(@NonNull Context context,
                                       boolean screenOn, boolean hasShownBuiltin) {
        onScreenState(context, screenOn);
    }

    protected void onScreenState(@NonNull Context context, boolean screenOn) {

    }

    protected void onCallingStarted(@NonNull Context context) {

    }

    protected void onUserPresent(@NonNull Context context, boolean fromService) {

    }

}
