/*
 * Starts and binds the weather service for a caller and reports connection events back through a
 * callback. connect first starts the service, then binds through a fresh ContextWrapper with a
 * BoundServiceConnection. On success it records the pair in a static map keyed by that wrapper and
 * returns a ServiceHandle holding it. disconnect reaches the wrapper through the handle, removes
 * its entry and unbinds.
 */
package com.sydetec.weather.widget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;

import com.sydetec.common.android.IntentUtils;
import com.sydetec.suandroidbase.util.StickerPluginCacheHelper;
import com.sydetec.weather.core.service.WeatherService;
import com.sydetec.weather.core.service.WeatherServiceProxy;

import java.util.WeakHashMap;

public class WeatherServiceConnector {
    /**
     * Keys are held weakly, so an entry lasts while its ServiceHandle still references the
     * wrapper; each connect call adds its own key because a new wrapper is created every time.
     */
    private static final WeakHashMap<Context, BoundServiceConnection>
            connections = new WeakHashMap<>();

    public static boolean isAvailable(@NonNull Context context) {
        return StickerPluginCacheHelper.isAvailable(context);
    }

    public static void openAppSettingsForResult(@NonNull Activity activity, int requestCode) {
        IntentUtils.requestOverlayPermission(
                activity, activity.getPackageName(), requestCode);
    }

    public static void registerListener(@NonNull AdRegistry.AdProvider adListener) {
        AdRegistry.setProvider(adListener);
    }

    public static ServiceHandle connect(@NonNull Context context,
                                        @NonNull final WeatherServiceCallback callback) {
        ContextWrapper pluginContext = new ContextWrapper(context);

        // Start the service
        Intent serviceIntent = new Intent(pluginContext, WeatherService.class);
        // The start happens whether or not the bind below succeeds, so the service is started
        // independently of this connection and keeps running after it is unbound.
        pluginContext.startService(serviceIntent);

        // Bind to the service
        Intent intent = new Intent().setClass(pluginContext, WeatherService.class);

        BoundServiceConnection connection = new BoundServiceConnection(
                callback, pluginContext.getApplicationContext());
        boolean bindSuccess = pluginContext.bindService(intent, connection,
                Context.BIND_IMPORTANT);

        // Stays null when bindService returns false, so callers must check for null; disconnect
        // accepts null and does nothing.
        ServiceHandle handle = null;

        if (bindSuccess) {
            connections.put(pluginContext, connection);

            handle = new ServiceHandle(pluginContext);
        }

        return handle;
    }

    public static void disconnect(ServiceHandle serviceHandle) {
        if (serviceHandle != null) {
            ContextWrapper context = serviceHandle.context;
            // Removing the entry before unbinding means a second disconnect with the same handle
            // finds nothing and skips unbindService.
            BoundServiceConnection connection = connections.remove(context);
            if (connection != null) {
                context.unbindService(connection);
            }
        }
    }

    static final class BoundServiceConnection implements ServiceConnection {
        private final WeatherServiceCallback callback;

        private final Context appContext;

        public BoundServiceConnection(WeatherServiceCallback callback, Context appContext) {
            this.callback = callback;
            this.appContext = appContext;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            WeatherServiceProxy proxy = new WeatherServiceProxy(iBinder);
            // The proxy is given the application's package name through setLanguage before the
            // callback ever sees it.
            proxy.setLanguage(appContext.getPackageName());

            if (callback != null) {
                callback.onConnected(proxy);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            if (callback != null) {
                callback.onDisconnected();
            }
        }

        /**
         * A dead binding is reported through onDisconnected as well, so callers handle one signal
         * for both cases.
         */
        @Override
        public void onBindingDied(ComponentName name) {
            if (callback != null) {
                callback.onDisconnected();
            }
        }
    }

    public static interface WeatherServiceCallback {
        void onDisconnected();

        void onConnected(WeatherServiceProxy proxy);
    }

    public static final class ServiceHandle
    {
        /**
         * This same wrapper is the map key, so while a handle is reachable its connection entry is
         * kept.
         */
        public ContextWrapper context;

        public ServiceHandle(ContextWrapper context) {
            this.context = context;
        }
    }
}
