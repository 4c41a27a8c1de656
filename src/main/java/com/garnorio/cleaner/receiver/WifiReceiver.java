package com.garnorio.cleaner.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.garnorio.cleaner.component.StickyNotificationService;

/**
 * Registered by the sticky notification while it runs: passes each Wi-Fi on or off change to it,
 * so that its Wi-Fi icon follows the real state.
 */
public class WifiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        if (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED) {
            StickyNotificationService.requestWifiUpdate(context, state == WifiManager.WIFI_STATE_ENABLED);
        }
    }
}
