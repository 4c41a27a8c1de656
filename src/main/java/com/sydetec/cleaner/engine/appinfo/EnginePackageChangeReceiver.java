/*
 * Reacts to package install, removal and update broadcasts in two stages. On the broadcast thread,
 * onReceive parses the intent and calls each live listener in a shared static list of weak
 * references, pruning collected ones as it goes. It then wraps the original broadcast in an intent
 * for EngineIntentService, and the static dispatch method unwraps it and routes it by action to
 * per-event handlers. Add and remove events flagged as part of a replacement are dropped in both
 * paths.
 */
package com.sydetec.cleaner.engine.appinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.sydetec.cleaner.engine.log.EngineLog;
import com.sydetec.cleaner.engine.service.EngineIntentService;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives package added / removed / replaced / changed broadcasts, notifies registered
 * listeners and forwards the broadcast to {@link EngineIntentService}.
 */
public class EnginePackageChangeReceiver extends BroadcastReceiver {

    /**
     * Static, so every receiver instance the system creates shares one registry, and each access
     * locks on the list itself. Weak references let listeners be collected without unregistering;
     * the notify methods remove cleared entries.
     */
    private static List<WeakReference<PackageChangeListener>> listeners = new ArrayList<>();

    public EnginePackageChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(null != intent) {
            handleIntent(context, intent);
            // Listeners have already been notified on the calling thread; the raw broadcast now
            // travels as the "intent" extra, which dispatch reads back.
            Intent serviceIntent = new Intent(context, EngineIntentService.class);
            serviceIntent.setAction("com.sydetec.cleaner.engine.action.PKG_CHANGE");
            serviceIntent.putExtra("intent",intent);

            context.startService(serviceIntent);
        }
    }

    /**
     * Expects the wrapper built in onReceive, not the raw broadcast. Unlike handleIntent it also
     * routes ACTION_PACKAGE_CHANGED, and applies the replacing filter only to added and removed.
     */
    public static void dispatch(Context context, Intent intent){
        Intent changeIntent = intent.getParcelableExtra("intent");
        final String action = changeIntent.getAction();
        boolean replacing = changeIntent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        // EXTRA_UID falls back to -1 when the broadcast carries none.
        final int uid = changeIntent.getIntExtra(Intent.EXTRA_UID, -1);
        // A data string such as "package:com.example.app" yields "com.example.app" as its
        // scheme-specific part.
        String packageName = URI.create(changeIntent.getDataString()).getSchemeSpecificPart();

        if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
            onPackageAdded(context, packageName, uid);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
            onPackageRemoved(context, packageName, uid);
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            onPackageReplaced(context, packageName, uid);
        } else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
            onPackageChanged(context, packageName, uid);
        }
    }

    private static void onPackageChanged(final Context context, final String packageName, final int uid) {

    }

    private static void onPackageReplaced(final Context context, final String packageName, final int uid) {
    }

    private static void onPackageRemoved(final Context context, final String packageName, final int uid) {
    }

    private static void onPackageAdded(final Context context, final String packageName,
                                       final int uid) {
    }

    private void handleIntent(@NonNull Context context, @NonNull final Intent intent) {
        final String action = intent.getAction();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        final int uid = intent.getIntExtra(Intent.EXTRA_UID, -1);
        String packageName = URI.create(intent.getDataString()).getSchemeSpecificPart();

        // An app update delivers removed and added with EXTRA_REPLACING true, then replaced;
        // skipping the flagged pair gives listeners one callback per update.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            if (!replacing) {
                notifyAdded(context, packageName, uid);
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            if (!replacing) {
                notifyRemoved(context, packageName, uid);
            }
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            notifyReplaced(context, packageName, uid);
        }
    }

    private void notifyReplaced(final Context context, final String packageName, final int uid) {
        int count = -1;
        synchronized (listeners) {
            // count is read before pruning, so the log includes collected entries: three entries
            // with one cleared logs 3 while two callbacks run.
            count = listeners.size();
            for (int i = 0; i < listeners.size(); ) {
                PackageChangeListener listener = listeners.get(i).get();
                if (null == listener) {
                    // drop collected listeners; the next one moves into this index
                    listeners.remove(i);
                } else {
                    listener.onPackageReplaced(context, packageName, uid);
                    // Advance only past a live listener, since a removal shifts the next entry
                    // into index i.
                    i++;
                }
            }
        }
        EngineLog.log("EnginePackageChangeReceiver", "notify replace: " + count);
    }

    private void notifyRemoved(final Context context, final String packageName, final int uid) {
        int count = -1;
        synchronized (listeners) {
            // Same pruning walk as notifyReplaced, calling onPackageRemoved.
            count = listeners.size();
            for (int i = 0; i < listeners.size(); ) {
                PackageChangeListener listener = listeners.get(i).get();
                if (null == listener) {
                    listeners.remove(i);
                } else {
                    listener.onPackageRemoved(context, packageName, uid);
                    i++;
                }
            }
        }
        EngineLog.log("EnginePackageChangeReceiver", "notify remove: " + count);
    }

    private void notifyAdded(final Context context, final String packageName, final int uid) {
        int count = -1;
        synchronized (listeners) {
            count = listeners.size();
            for (int i = 0; i < listeners.size(); ) {
                PackageChangeListener listener = listeners.get(i).get();
                if (null == listener) {
                    listeners.remove(i);
                } else {
                    listener.onPackageAdded(context, packageName, uid);
                    i++;
                }
            }
        }
        EngineLog.log("EnginePackageChangeReceiver", "notify add: " + count);
    }

    /**
     * Callbacks run from handleIntent while the list lock is held, so a slow listener delays the
     * broadcast and any other notification.
     */
    @UiThread
    public interface PackageChangeListener {
        void onPackageAdded(final Context context, final String packageName, final int uid);

        void onPackageRemoved(final Context context, final String packageName,
                              final int uid);

        void onPackageReplaced(final Context context, final String packageName,
                               final int uid);
    }
}
