/*
 * Gives the rest of the engine one shared entry point for process scans, passing each request on
 * to the ProcessScanner singleton together with the application context. getInstance refuses to
 * return the manager until EngineSettings reports the engine enabled, so that setting must be
 * switched on before any call.
 */
package com.sydetec.cleaner.engine.process;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sydetec.cleaner.engine.process.running.ProcessScanner;
import com.sydetec.cleaner.engine.exception.EngineRuntimeException;
import com.sydetec.cleaner.engine.settings.EngineSettings;

import java.util.List;

public class EngineManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile EngineManager instance = null;
    private Context context;

    private EngineManager(Context context) {
        // Holding the application context keeps the singleton from retaining whichever activity or
        // service was passed in.
        this.context = context.getApplicationContext();
    }

    public static EngineManager getInstance(@NonNull Context context) {
        // The enabled check runs on every call, even after the instance exists, so turning the
        // engine off makes later calls throw EngineRuntimeException.
        if (!EngineSettings.getInstance(context).isEnabled()) {
            throw new EngineRuntimeException("EngineManager not initialed, please EngineManager#init()");
        }

        if (instance == null) {
            synchronized (EngineManager.class) {
                if (instance == null) {
                    instance = new EngineManager(context);
                }
            }
        }

        return instance;
    }

    public List<RunningProcess> scanProcesses(
            @NonNull ProcessFilter processFilter,
            boolean isAttachIcon,
            boolean isAttachMemory,
            boolean isAttachCpuTime,
            @Nullable ScanProgressCallback callback) {
        return ProcessScanner.getInstance(context).scan(
                context,
                isAttachIcon,
                isAttachMemory,
                isAttachCpuTime,
                processFilter,
                callback);
    }
}
