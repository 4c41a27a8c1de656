/*
 * Lets a scan's caller choose which apps enter the result and when the scan may end early:
 * ProcessScanner calls accept for a package it has not yet taken, and shouldStopAt after each
 * addition to its result.
 */
package com.sydetec.cleaner.engine.process;

import com.sydetec.cleaner.engine.appinfo.AppInfo;

public interface ProcessFilter {

    /**
     * Gets the result size just after an addition; returning true ends the scan with that list.
     */
    boolean shouldStopAt(int acceptedAmount);

    boolean accept(ProcessDetail processDetail);

    class ProcessDetail {
        public String pkgName;
        public String appName;
        public boolean isSys;
        public int uid;
        public int pid;
        public String processName;

        /**
         * Only the app fields are set here; the scanner fills uid, pid and processName afterwards.
         */
        public ProcessDetail(AppInfo info) {
            this.pkgName = info.getPackageName();
            this.appName = info.getAppName();
            this.isSys = info.isSystemApp();
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("\n[").append(" pkgName: ").append(pkgName)
                    .append(",appName: ").append(appName)
                    .append(",isSys: ").append(isSys)
                    .append(",uid: ").append(uid)
                    .append(",pid: ").append(pid)
                    .append(",processName: ").append(processName)
                    .append(" ]\n");
            return builder.toString();
        }
    }
}
