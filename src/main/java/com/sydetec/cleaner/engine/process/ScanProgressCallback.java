package com.sydetec.cleaner.engine.process;

import java.util.List;

public interface ScanProgressCallback {

    void onStart();

    /**
     * @param percent share of the running processes looked at so far, 0 to 100
     */
    void onProgress(RunningProcess process, int percent);

    void onFinish(List<RunningProcess> processes);
}
