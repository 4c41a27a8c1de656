/*
 * Data-binding model for one process row that exposes its icon, app name and memory text.
 * setProcess swaps the process and calls notifyChange so every bound property refreshes.
 */
package com.garnorio.cleaner.process;

import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;

import com.sydetec.cleaner.engine.process.RunningProcess;

import java.util.Locale;

public class ProcessItemViewModel extends BaseObservable {

    private RunningProcess process;

    ProcessItemViewModel(RunningProcess process) {
        this.process = process;
    }

    void setProcess(RunningProcess process) {
        this.process  = process;

        notifyChange();
    }

    public Drawable getIcon() {
        return process.icon;
    }

    public String getName() {
        return process.appName;
    }


    /**
     * Divides memory by 1024 and keeps one decimal; 153600 shows "150.0MB". Locale.ENGLISH keeps a
     * dot as the separator.
     */
    public String getSizeText() {
        return String.format(Locale.ENGLISH, "%.1f", (float) process.memory / 1024) + "MB";
    }
}
