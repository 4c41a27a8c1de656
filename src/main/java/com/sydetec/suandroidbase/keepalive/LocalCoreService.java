/*
 * Runs the local half of a service pair in which each side restarts the other. Each start command
 * binds to RemoteCoreService with BIND_IMPORTANT and starts KeyguardService. When that binding
 * drops, RemoteCoreService is started again one second later; when this service is destroyed, it
 * is started at once. The handler and connection are created in onCreate, so onStartCommand and
 * the callbacks rely on it having run. Clients that bind receive an IDemonInterface stub whose
 * keepAlive call restarts KeyguardService after one second.
 */
package com.sydetec.suandroidbase.keepalive;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sydetec.keepalive.IDemonInterface;
import com.sydetec.suandroidbase.keyguard.KeyguardService;

/**
 * Local core service; binds to {@link RemoteCoreService} and restarts it when the connection is lost.
 */

public class LocalCoreService extends Service {

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, LocalCoreService.class);
        context.startService(intent);
    }

    /**
     * Returned from onBind; KeyguardService binds here and calls keepAlive on this stub when it is
     * destroyed.
     */
    private IBinder binder = new LocalCoreBinder();
    private ServiceConnection remoteConnection;
    private Handler handler;

    public LocalCoreService() {
        super();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        remoteConnection = new RemoteConnection();
        handler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        bindRemoteCore();
        KeyguardService.start(this);
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    private void startKeyguardDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyguardService.start(LocalCoreService.this);
            }
        }, 1000);
    }

    private void bindRemoteCore() {
        bindService(new Intent(this, RemoteCoreService.class), remoteConnection, Context.BIND_IMPORTANT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the binding made in onStartCommand, then starts the remote service so that the
        // pair outlives this instance.
        unbindService(remoteConnection);
        RemoteCoreService.start(this);
    }

    private class LocalCoreBinder extends IDemonInterface.Stub {
        @Override
        public String getProcessName() {
            return "LifelyLocalCoreService";
        }

        @Override
        public void keepAlive() {
            // Arrives as a binder call from another component, so the start is posted to the
            // main-thread handler created in onCreate.
            startKeyguardDelayed();
        }
    }

    protected class RemoteConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // One second after the binding drops, the peer is started; its start command starts
            // and binds back to this service.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RemoteCoreService.start(LocalCoreService.this);
                }
            }, 1000);
        }
    }
}
