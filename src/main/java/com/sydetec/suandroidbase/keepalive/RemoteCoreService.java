/*
 * Runs the remote half of the service pair and mirrors LocalCoreService. Each start command starts
 * LocalCoreService, binds to it with BIND_IMPORTANT and starts KeyguardService. When the binding
 * drops, the local service is started again after one second; when this service is destroyed, it
 * is unbound and started at once. The binder, connection and handler are all created in onCreate.
 * The IDemonInterface stub served from onBind answers keepAlive by restarting KeyguardService one
 * second later.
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
 * Remote core service, very same with {@link LocalCoreService}.
 */

public class RemoteCoreService extends Service{

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, RemoteCoreService.class);
        // Exceptions from startService are printed and swallowed, so callers such as the local
        // service's onDestroy carry on even when the start is refused.
        try {
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IBinder localBinder;
    private ServiceConnection localConnection;
    private Handler handler;

    public RemoteCoreService() {
        super();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Null until onCreate assigns it; the system always runs onCreate before onBind.
        return localBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        localBinder = new RemoteCoreBinder();
        localConnection = new LocalConnection();
        handler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The bind below lacks BIND_AUTO_CREATE, so the local service is started first; otherwise
        // the binding could not reach it.
        LocalCoreService.start(this);
        bindLocalCore();
        KeyguardService.start(this);
        return START_STICKY;
    }

    private void startKeyguardDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyguardService.start(RemoteCoreService.this);
            }
        }, 1000);
    }

    private class RemoteCoreBinder extends IDemonInterface.Stub {
        @Override
        public String getProcessName() {
            return "RemoteCoreService";
        }

        @Override
        public void keepAlive() {
            startKeyguardDelayed();
        }
    }

    protected void bindLocalCore() {
        bindService(new Intent(this, LocalCoreService.class), localConnection, Context.BIND_IMPORTANT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(localConnection);
        // Starts the local service immediately on destroy, whereas a dropped binding waits one
        // second.
        LocalCoreService.start(this);
    }

    private class LocalConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs on the main-thread handler from onCreate and restarts the local service one
            // second after the binding is lost.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LocalCoreService.start(RemoteCoreService.this);
                }
            }, 1000);
        }
    }
}
