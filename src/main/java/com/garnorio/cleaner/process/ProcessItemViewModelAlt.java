/*
 * Data-binding model for one process row, the one ProcessListAdapter binds. setProcess swaps the
 * process and calls notifyChange so the icon, name and size bindings all refresh.
 */
package com.garnorio.cleaner.process;

import android.databinding.BaseObservable;
import android.graphics.drawable.Drawable;

import com.sydetec.cleaner.engine.process.RunningProcess;

import java.util.Locale;

public class ProcessItemViewModelAlt extends BaseObservable {

    private RunningProcess process;

    ProcessItemViewModelAlt(RunningProcess process) {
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
     * Divides memory by 1024 and keeps one decimal; 51200 shows "50.0MB". Locale.ENGLISH keeps a
     * dot as the separator.
     */
    public String getSizeText() {
        return String.format(Locale.ENGLISH, "%.1f", (float) process.memory / 1024) + "MB";
    }
}
