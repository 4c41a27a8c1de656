/*
 * Wraps a task so a PriorityBlockingQueue can order it. A lower priority number comes first, and
 * at equal priority the earlier enqueue time wins. Running it lowers the executing thread to
 * background priority before delegating to the wrapped task.
 */
package com.sydetec.common.threads;

import android.os.Process;

/**
 * 自定义 Runnable
 */
public class PriorityRunnable implements Comparable, Runnable {
    /**
     * Only this initializer sets priority, so every instance compares equal on it and ordering
     * falls to enqueueTime.
     */
    private int priority = 5;
    private Runnable runnable;
    private long enqueueTime;

    @Override
    public int compareTo(Object obj) {
        // Any other element type in the same queue throws ClassCastException here.
        PriorityRunnable priorityRunnable = (PriorityRunnable)obj;
        return comparePriority(priorityRunnable);
    }

    public PriorityRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void setEnqueueTime(long enqueueTime) {
        this.enqueueTime = enqueueTime;
    }

    public int comparePriority(PriorityRunnable priorityRunnable) {
        int rule = -1;
        if (priority < priorityRunnable.priority) {
            rule = -1;
        } else if (priority > priorityRunnable.priority){
            rule = 1;
        } else {
            if (enqueueTime < priorityRunnable.enqueueTime) {
                rule = -1;
            }  else if (enqueueTime > priorityRunnable.enqueueTime) {
                rule = 1;
            } else {
                rule = 0;
            }
        }
        return rule;
    }

    @Override
    public void run() {
        //设置线程的优先级
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }
}
