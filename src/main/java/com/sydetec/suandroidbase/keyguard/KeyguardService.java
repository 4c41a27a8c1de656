/*
 * Runs a started service that owns a KeyguardMonitor registered for screen, user-present and call
 * broadcasts. It can also hold bindings to the local and remote core services and to a caller's
 * service. Each connection stores the peer's IDemonInterface stub and clears it on disconnect. On
 * destruction the service unregisters the monitor, drops its bindings, re-enables the system
 * keyguard when the screen is not interactive, and calls keepAlive on each stub it still holds, so
 * the core services start it again one second later. A plain start binds both core services
 * because the demon extra defaults to true; startGuard sets it to false and can name a caller to
 * bind instead.
 */
package com.sydetec.suandroidbase.keyguard;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sydetec.keepalive.IDemonInterface;
import com.sydetec.suandroidbase.keepalive.LocalCoreService;
import com.sydetec.suandroidbase.keepalive.RemoteCoreService;
import com.sydetec.suandroidbase.power.PowerUtils;

public class KeyguardService extends Service {

    /**
     * Sends no extras, so onStartCommand treats this as a demon start and binds both core
     * services.
     */
    public static void start(@NonNull Context context) {

        Intent intent = new Intent(context, KeyguardService.class);
        context.startService(intent);
    }

    /**
     * Binds neither the core services nor a caller; starting the service registers the monitor in
     * onCreate.
     */
    public static void startUnbound(@NonNull Context context) {
        startGuard(context, false, null);
    }

    public static void startGuard(@NonNull Context context,
                                  boolean bindCaller,
                                  @Nullable ComponentName caller) {

        Intent intent = new Intent(context, KeyguardService.class);
        // Setting demon to false stops onStartCommand from binding the core services.
        intent.putExtra("demon", false);
        intent.putExtra("bind_caller", bindCaller);
        if (caller != null) {
            intent.putExtra("caller_component", caller);
        }
        context.startService(intent);
    }

    private BroadcastReceiver monitor;
    private ServiceConnection remoteConnection;
    private ServiceConnection localConnection;
    private KeyguardHelper keyguardHelper;

    private ServiceConnection callerConnection;

    private IDemonInterface localStub;
    private IDemonInterface remoteStub;
    private IDemonInterface callerStub;

    public KeyguardService() {
        super();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so no client can bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Passing true marks every broadcast the monitor forwards with from_service set.
        monitor = new KeyguardMonitor(true);
        keyguardHelper = KeyguardHelper.getInstance();

        // Screen on and off are delivered only to receivers registered in code, so the monitor is
        // registered here and not through the manifest.
        IntentFilter filter1 = new IntentFilter();
        filter1.setPriority(1000);
        filter1.addAction(Intent.ACTION_SCREEN_OFF);
        filter1.addAction(Intent.ACTION_SCREEN_ON);
        filter1.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(monitor, filter1);

        IntentFilter filter2 = new IntentFilter();
        // The outgoing-call action is forwarded as calling; the phone-state actions, including the
        // vendor variants, reach the monitor's call-state branch.
        filter2.setPriority(Integer.MAX_VALUE);
        filter2.addAction("android.intent.action.NEW_OUTGOING_CALL");
        filter2.addAction("android.intent.action.PHONE_STATE");
        filter2.addAction("android.intent.action.PHONE_STATE_2");
        filter2.addAction("android.intent.action.PHONE_STATE2");
        filter2.addAction("android.intent.action.DUAL_PHONE_STATE");
        filter2.addAction("android.intent.action.PHONE_STATE_EXT");
        // The same receiver is registered under two filters; a single unregisterReceiver in
        // onDestroy removes both registrations.
        registerReceiver(monitor, filter2);

        remoteConnection = new RemoteCoreConnection();
        localConnection = new LocalCoreConnection();

        callerConnection = new CallerConnection();
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (intent != null) {
            // demon defaults to true when absent, as with start(); caller stays null when it was
            // never supplied.
            final boolean demon = intent.getBooleanExtra("demon", true);
            final boolean bindCaller = intent.getBooleanExtra("bind_caller", false);
            final ComponentName caller = intent.getParcelableExtra("caller_component");

            if (demon) {
                bindLocalCore();
                bindRemoteCore();
            }

            // The caller is bound only when the flag and a component are both present; setPackage
            // limits the bind to this app.
            if (bindCaller && caller != null) {
                Intent bindIntent = new Intent();
                bindIntent.setComponent(caller);
                bindIntent.setPackage(getPackageName());
                bindService(bindIntent, callerConnection, Context.BIND_IMPORTANT);
            }
        }

        // After a sticky restart the intent can be null, and the null check above then skips all
        // binding.
        return Service.START_STICKY;
    }

    private void bindLocalCore() {
        // Uses BIND_IMPORTANT without BIND_AUTO_CREATE, so the binding connects only while the
        // core service is running.
        bindService(new Intent(this, LocalCoreService.class), localConnection, Context.BIND_IMPORTANT);
    }

    private void bindRemoteCore() {
        bindService(new Intent(this, RemoteCoreService.class), remoteConnection, Context.BIND_IMPORTANT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // If an earlier call in this block throws, the later ones are skipped. The caller unbind
        // has its own try because callerConnection is bound only on a startGuard call with a
        // caller.
        try {
            unregisterReceiver(monitor);

            unbindService(localConnection);
            unbindService(remoteConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            unbindService(callerConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The system keyguard is re-enabled only when PowerUtils reports that the screen is not
        // interactive.
        if (!PowerUtils.isScreenInteractive(this, true)) {
            keyguardHelper.reenableKeyguard();
        }

        // unbindService does not call onServiceDisconnected, so the stubs stay set here; each core
        // service answers keepAlive by starting this service one second later.
        if (localStub != null) {
            try {
                localStub.keepAlive();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        if (remoteStub != null) {
            try {
                remoteStub.keepAlive();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        if (callerStub != null) {
            try {
                callerStub.keepAlive();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private class RemoteCoreConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface wraps the binder; if it throws, the previous stub is kept.
            try {
                remoteStub = IDemonInterface.Stub.asInterface(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so that onDestroy does not call a peer that has gone away.
            remoteStub = null;
        }
    }

    private class LocalCoreConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // asInterface wraps the local core binder; if it throws, the previous stub is
                // kept.
                localStub = IDemonInterface.Stub.asInterface(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so that onDestroy does not call a local service that has gone away.
            localStub = null;
        }
    }

    private class CallerConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Stores the caller's stub; onDestroy calls keepAlive on it while it is set.
                callerStub = IDemonInterface.Stub.asInterface(service);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so that onDestroy skips the caller once its binding is lost.
            callerStub = null;
        }
    }

}
