/*
 * A lazily created singleton that holds two fixed-size executors drawing from one shared
 * PriorityBlockingQueue. Whichever executor's threads are alive take the smallest PriorityRunnable
 * next. execute stamps each task with the current time and submits it to the background executor.
 */
package com.sydetec.common.threads;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务优先级
 * 任务优先级最高的一定最先执行
 * 同一优先级的任务按时间顺序执行
 */
public class PriorityThreadPool {
    private ThreadPoolExecutor uiExecutor;
    private ThreadPoolExecutor bkgExecutor;

    public static PriorityThreadPool getInstance() {
        return SingletonHolder.instance;
    }

    private PriorityThreadPool() {
        // Both executors share this queue. It is unbounded, so once the core threads exist every
        // task is queued and none is rejected.
        PriorityBlockingQueue<Runnable> priorityQueue = new PriorityBlockingQueue<>();
        int poolSize = getPoolSize();
        uiExecutor = new ThreadPoolExecutor(poolSize, poolSize,
                1, TimeUnit.SECONDS, priorityQueue, new PriorityThreadFactory(true));

        bkgExecutor = new ThreadPoolExecutor(2, 2,
                1, TimeUnit.SECONDS, priorityQueue, new PriorityThreadFactory(false));
    }

    /**
     * Half of the available processors, at least two.
     */
    private int getPoolSize() {
        // For example, 8 processors give 4 threads, while 2 processors give max(2, 1) = 2.
        return Math.max(2, Runtime.getRuntime().availableProcessors() / 2);
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * makes the instance get created only once.
     */
    private static class SingletonHolder {
        public static final PriorityThreadPool instance = new PriorityThreadPool();
    }

    public void execute(Runnable runnable) {
        PriorityRunnable priorityRunnable = new PriorityRunnable(runnable);
        priorityRunnable.setEnqueueTime(System.currentTimeMillis());
        // While fewer than two threads exist, ThreadPoolExecutor hands the task straight to a new
        // thread, so the first tasks skip priority ordering.
        bkgExecutor.execute(priorityRunnable);
    }

    private static class PriorityThreadFactory implements ThreadFactory {
        private AtomicInteger counter = new AtomicInteger(1);
        private boolean ui;

        public PriorityThreadFactory(boolean ui) {
            this.ui = ui;
        }

        @Override
        public Thread newThread(Runnable r) {
            return ui ? new Thread(r, "PriorityUiThreadPool#" + counter.getAndIncrement()) :
                    new Thread(r, "PriorityBkgThreadPool#" + counter.getAndIncrement());
        }
    }
}
