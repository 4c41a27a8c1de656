/*
 * Mutable record for one package found by the scanner, gathering its pids, services, usage figures
 * and the kill and protect suggestions worked out for it; toString writes every field out for
 * logging.
 */
package com.sydetec.cleaner.engine.process;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class RunningProcess {
    public String pkgName;
    public String appName;
    public boolean isSelf;
    /**
     * The scanner adds a pid only after a contains check, so each pid appears once, and memory is
     * recomputed over the whole list.
     */
    public List<Integer> pids = new ArrayList<>();
    /**
     * The scanner adds to this only on its service-based path; the process-list path leaves it
     * empty.
     */
    public List<ComponentName> services = new ArrayList<>();
    public int uid;
    public boolean isForeground;
    public boolean isSys;
    /**
     * Set by the scanner's applyPolicy from the package type table, falling back to the negation
     * of isProtectSuggested when the type is 0.
     */
    public boolean isKillSuggested;
    /**
     * When true, the scanner keeps the package out of its result list.
     */
    public boolean isProtectSuggested;
    public Drawable icon;
    //KB
    public int memory;
    /**
     * The scanner sums ProcessStatReader.getProcessCpuTime for the pids it visits into this field.
     */
    public long cpuTime;
    public double cpuUsage;

    public RunningProcess() {
    }

    /**
     * Each pid is followed by a comma, so pids 12 and 34 render as "pids:[ 12,34, ]".
     */
    private String describePids() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("pids:[ ");
        for (int i : pids) {
            buffer.append(i).append(",");
        }
        buffer.append(" ]");
        return buffer.toString();
    }

    private String describeServices() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("services:[ ");
        for (ComponentName i : services) {
            buffer.append(i).append(",");
        }
        buffer.append(" ]");
        return buffer.toString();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n[").append(" pkgName: ").append(pkgName)
                .append(",appName: ").append(appName)
                .append(",isForeground: ").append(isForeground)
                .append(",isKillSuggested: ").append(isKillSuggested)
                .append(",isSys: ").append(isSys)
                .append(",memory: ").append(memory).append("KB")
                .append(",isSelf: ").append(isSelf)
                .append(",isProtectSuggested: ").append(isProtectSuggested)
                .append(",pids: ").append(describePids())
                .append(",services").append(describeServices())
                .append(",uid: ").append(uid)
                .append(",cpuTime: ").append(cpuTime)
                .append(",cpuUsage: ").append(cpuUsage)
                .append(" ]\n");
        return builder.toString();
    }
}
