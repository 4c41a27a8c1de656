/*
 * Turns system screen, user-present and call broadcasts into app-internal keyguard actions, and
 * tracks whether a phone call is active. onReceive drops every broadcast while inCall is true. On
 * screen-off it re-enables the system keyguard when no app receiver handles the custom screen-on
 * action; otherwise it forwards a custom screen-off broadcast. Any other unmatched action, such as
 * a phone-state broadcast, samples TelephonyManager's call state into inCall and registers
 * phoneListener, which keeps inCall current afterwards. Each forwarded broadcast carries whether
 * it came from the service and a builtin-shown flag that is always false.
 */
package com.sydetec.suandroidbase.keyguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sydetec.common.android.IntentUtils;
import com.sydetec.suandroidbase.utils.LogUtils;

/**
 * Keyguard Monitor.
 */

public final class KeyguardMonitor extends BroadcastReceiver {

    /**
     * Shared by onReceive and phoneListener; while it is true all broadcasts are ignored, so
     * screen events during a ringing or off-hook call are not forwarded.
     */
    private boolean inCall = false;

    /**
     * Copied into each forwarded broadcast as from_service; it is false unless the one-argument
     * constructor sets it, and KeyguardService passes true.
     */
    private boolean fromService = false;

    public KeyguardMonitor() {
        super();
    }

    public KeyguardMonitor(boolean fromService) {
        super();

        this.fromService = fromService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        LogUtils.log("KeyguardMonitor", "onReceive00 action=" + intent.getAction() + "call="+inCall);

        if (inCall) return;

        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // When no receiver in the app matches the custom screen-on action, screen-off
            // re-enables the system keyguard instead of being forwarded.
            if(!hasReceiver(context)) {
                if (!KeyguardHelper.getInstance().isKeyguardLocked()) {
                    KeyguardHelper.getInstance().reenableKeyguard();
                }
            } else {
                sendActionBroadcast(context, "com.sydetec.keyguard.ACTION.SCREEN_OFF");
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            sendActionBroadcast(context, "com.sydetec.keyguard.ACTION.SCREEN_ON");
        } else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            sendActionBroadcast(context, "com.sydetec.keyguard.ACTION.CALLING");
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            sendActionBroadcast(context, "com.sydetec.keyguard.ACTION.USER_PRESENT");
        } else { // Use phone listen.
            // Reached by the phone-state actions and any other unmatched action. The current state
            // sets inCall right away: RINGING or OFFHOOK makes it true, IDLE makes it false.
            TelephonyManager manager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            if(manager!=null){
                int state = manager.getCallState();
                if (state == TelephonyManager.CALL_STATE_OFFHOOK ||
                        state == TelephonyManager.CALL_STATE_RINGING) {
                    inCall = true;
                } else {
                    inCall = false;
                }

                // listen is called again with the same listener on each such broadcast, so later
                // state changes reach phoneListener.
                manager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    /**
     * Created as a field initialiser, so it exists before any onReceive call; a state outside the
     * three cases leaves inCall unchanged.
     */
    private PhoneStateListener phoneListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    LogUtils.log("KeyguardMonitor", "onCallStateChanged CALL_STATE_IDLE");
                    inCall = false;
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    LogUtils.log("KeyguardMonitor", "onCallStateChanged CALL_STATE_RINGING");
                    inCall = true;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    LogUtils.log("KeyguardMonitor", "onCallStateChanged CALL_STATE_OFFHOOK");
                    inCall = true;
                    break;
            }
        }
    };

    /**
     * Asks IntentUtils whether any receiver matches the custom screen-on action; the answer
     * decides the screen-off path in onReceive.
     */
    private boolean hasReceiver(Context context) {
        return IntentUtils.hasBroadcastReceiver(
                context, new Intent("com.sydetec.keyguard.ACTION.SCREEN_ON"));
    }

    private void sendActionBroadcast(Context context, String action) {
        // we add extra data to indicate if the builtin keyguard has showed,
        // for now can be: SCREEN_ON and SCREEN_OFF
        boolean hasShow = hasShownBuiltin(context, action);

        Intent intent = new Intent(action);
        // setPackage restricts delivery to receivers within this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra("from_service", fromService);
        intent.putExtra("has_show_builtin", hasShow);
        context.sendBroadcast(intent);

    }

    /**
     * Returns false for every action, so has_show_builtin is always sent as false.
     */
    private boolean hasShownBuiltin(Context context, String action) {
        if (TextUtils.equals(action, "com.sydetec.keyguard.ACTION.SCREEN_ON")) {
            // always return false.
            return false;
        } else if (TextUtils.equals(action, "com.sydetec.keyguard.ACTION.SCREEN_OFF")) {
            // do nothing
        }

        return false;
    }

}
