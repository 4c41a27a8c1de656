/*
 * Reads the total PSS, in kilobytes, for each given process ID through ActivityManager. A null
 * reply yields an all-zero array as long as pids, and a null entry leaves 0 in its slot.
 */
package com.sydetec.common.android;

import android.app.ActivityManager;
import android.os.Debug;

/**
 * memory operation class.
 */
public class MemoryUtils {
    public static int[] getProcessPss(ActivityManager am, int[] pids) {
        Debug.MemoryInfo[] allMemoryInfos = am.getProcessMemoryInfo(pids);
        if (allMemoryInfos == null) {
            return new int[pids.length];
        }
        int[] pss = new int[allMemoryInfos.length];
        for (int i = 0; i < allMemoryInfos.length; i++) {
            if (allMemoryInfos[i] != null) {
                pss[i] = allMemoryInfos[i].getTotalPss();
            }
        }
        return pss;
    }
}
