/*
 * Runs a memory-boost screen in two phases that share the fields below. refresh scans running
 * processes on an io thread and streams each progress callback to the main thread. There each
 * non-system process is added to, or replaced in, the processes list, and the view gets running
 * totals and a health level. startClean then walks that list one process every 400 ms, removing
 * each from the list and view and lowering usedBytes and the shown memory percent. totalCount is
 * only set when the scan completes, so startClean relies on refresh having finished first.
 */
package com.garnorio.cleaner.process;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.Nullable;

import com.activeandroid.query.Select;
import com.garnorio.cleaner.ignorelist.IgnoredApp;
import com.garnorio.cleaner.model.HEALTH_LEVEL;
import com.garnorio.cleaner.util.AppStorageUtil;
import com.sydetec.cleaner.engine.process.EngineManager;
import com.sydetec.cleaner.engine.process.RunningProcess;
import com.sydetec.cleaner.engine.process.ScanProgressCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MemoryBoostPresenter implements ProcessContract2.Presenter {
    private ProcessContract2.View2 view;
    private List<RunningProcess> processes = new ArrayList<>();
    /**
     * Running sum of each listed process's memory times 1000; it is updated by the difference on a
     * replace and by the full value on an add.
     */
    private long selectedBytes = 0;
    private long usedBytes = 0;
    private long totalBytes = 0;
    private int usedPercent = 0;
    private String percentText;
    private Disposable scanDisposable;

    private int cleanedCount = 0;
    /**
     * Number of listed processes when the scan completed; it is the divisor for clean progress in
     * startClean.
     */
    private int totalCount = 0;

    /**
     * Cold stream: each subscription re-reads the ignored apps and starts a fresh scan. Every
     * onProgress becomes one ProcessScanResult emission and onFinish completes the stream. The
     * list passed to onFinish is not used, because results are gathered one by one.
     */
    private Observable<ProcessScanResult> scanObservable = Observable.create(new ObservableOnSubscribe<ProcessScanResult>() {
        @Override
        public void subscribe(final ObservableEmitter<ProcessScanResult> e) throws Exception {
            List<IgnoredApp> ignoredApps = new Select().from(IgnoredApp.class).execute();
            IgnoredAppFilter filter = new IgnoredAppFilter(ignoredApps);

            EngineManager
                    .getInstance(view.getContext())
                    .scanProcesses(filter, true, true, false, new ScanProgressCallback() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onProgress(RunningProcess process, int count) {
                            ProcessScanResult result = new ProcessScanResult();
                            result.process = process;
                            result.count = count;
                            e.onNext(result);
                        }

                        @Override
                        public void onFinish(List<RunningProcess> processes) {
                            e.onComplete();
                        }
                    });
        }
    });

    MemoryBoostPresenter(ProcessContract2.View2 view) {
        this.view = view;
    }

    /**
     * Only the scan subscription is held, so only it is disposed before the view closes.
     */
    @Override
    public void onBack() {
        if (scanDisposable != null) {
            scanDisposable.dispose();
        }
        view.finish();
    }

    @Override
    public void refresh() {
        // Within the ten-minute window from ProcessCleanPrefs, no scan runs and the view shows its
        // loading state with true.
        if (ProcessCleanPrefs.wasCleanedRecently()) {
            view.showLoading(true);
            return;
        }

        // subscribeOn moves the database query and scan off the main thread, and observeOn brings
        // every view call back to it. The filter drops system processes before they reach the
        // list.
        scanObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate() {
                    @Override
                    public boolean test(Object o) {
                        return isNotSystemProcess((ProcessScanResult) o);
                    }

                    public boolean isNotSystemProcess(ProcessScanResult o) {
                        return !o.process.isSys;
                    }
                })
                .subscribe(new Observer<ProcessScanResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is stored so onBack can cancel the scan. Memory totals
                        // are read here, before any result arrives, so updateHealthLevel already
                        // has a totalBytes to divide by.
                        scanDisposable = d;
                        ActivityManager activityManager = (ActivityManager) view.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                        activityManager.getMemoryInfo(mi);

                        totalBytes = (mi.totalMem);
                        usedBytes = (mi.totalMem - mi.availMem);

                        // 100 * usedBytes stays a long and is then divided as a float; 3 GB used
                        // of 4 GB gives 75.
                        usedPercent = (int) (100 * usedBytes / ((float) totalBytes));

                        view.setMemoryPercent(usedPercent);

                        // Expects the formatted size to be a value and a unit separated by one
                        // space; both halves are passed on.
                        String[] texts = AppStorageUtil.formatSizeAsGb(totalBytes).split(" ");
                        view.setMemoryText(texts[0], texts[1]);
                    }

                    @Override
                    public void onNext(ProcessScanResult scanResult) {
                        handleScanResult(scanResult);
                    }

                    // Matches by package name, so repeated reports for one package update a single
                    // entry instead of adding a duplicate. count is the scanner's own progress
                    // value and is passed straight to setProcessCount.
                    public void handleScanResult(ProcessScanResult scanResult) {
                        RunningProcess item = scanResult.process;

                        int count = scanResult.count;
                        boolean handled = false;
                        // A process already in the list is replaced with its latest scan data.
                        for (RunningProcess process : processes) {
                            if (!process.pkgName.equals(item.pkgName)) {
                                continue;
                            }

                            // set does not change the list's structure, and the loop breaks right
                            // after, so the for-each iteration is not disturbed.
                            processes.set(processes.indexOf(process), item);
                            view.updateProcess(item);
                            view.setProcessCount(count);
                            view.setSummary(item.pkgName);
                            handled = true;

                            // Adds the change in memory: old 2000 and new 2500 raise selectedBytes
                            // by 500000.
                            selectedBytes = selectedBytes + item.memory * 1000 - process.memory * 1000;

                            String[] texts = AppStorageUtil.formatSizeAsGb(selectedBytes).split(" ");

                            view.setMemoryUsage(texts[0], texts[1]);

                            updateHealthLevel();
                            break;
                        }

                        if (!handled) {
                            processes.add(item);
                            view.addProcess(item);
                            view.setProcessCount(count);
                            view.setSummary(item.pkgName);
                            view.showRunningAppCount(processes.size());

                            selectedBytes = selectedBytes + item.memory * 1000;

                            String[] texts = AppStorageUtil.formatSizeAsGb(selectedBytes).split(" ");

                            view.setMemoryUsage(texts[0], texts[1]);

                            updateHealthLevel();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Fixes the denominator for startClean's progress at the number of
                        // processes listed.
                        totalCount = processes.size();

                        view.setProcessCount(100);
                        // Share of total memory taken by listed processes, kept as text for
                        // getPercentText; 600 MB of 3000 MB gives "20%". The usage display then
                        // switches from selectedBytes to usedBytes.
                        int percent = (int) ((float) selectedBytes / totalBytes * 100);

                        percentText = percent + "%";
                        String[] texts = AppStorageUtil.formatSizeAsGb(usedBytes).split(" ");
                        view.setMemoryUsage(texts[0], texts[1]);
                        // Completion always shows LAG, whatever updateHealthLevel last chose.
                        view.setHealthLevel(HEALTH_LEVEL.LAG);
                        view.hideLoading();
                    }
                });

    }

    /**
     * Under 10 percent of total memory is HEALTH, 10 to 29 is HEAVY and 30 or more is LAG; 250 MB
     * listed of 2000 MB gives 12, which is HEAVY.
     */
    private void updateHealthLevel() {
        int percent = (int) ((float) selectedBytes / totalBytes * 100);

        if (percent < 10) {
            view.setHealthLevel(HEALTH_LEVEL.HEALTH);
        } else if (percent < 30) {
            view.setHealthLevel(HEALTH_LEVEL.HEAVY);
        } else {
            view.setHealthLevel(HEALTH_LEVEL.LAG);
        }
    }

    @Override
    @Nullable
    public String getName() {
        return null;
    }

    @Override
    public void startClean() {
        // Emit one process every 400 ms to pace the cleanup animation.
        Observable.zip(
                Observable.fromIterable(processes).flatMap(new Function() {
                    @Override
                    public Object apply(Object o) {
                        return toSingle((RunningProcess) o);
                    }

                    public ObservableSource<RunningProcess> toSingle(RunningProcess p) {
                        return Observable.just(p);
                    }
                }),
                Observable.interval(400, TimeUnit.MILLISECONDS),
                new BiFunction() {
                    @Override
                    public Object apply(Object o, Object o2) {
                        return combine((RunningProcess) o, (Long) o2);
                    }

                    // The tick value is dropped; the interval only sets the timing, and zip
                    // completes once the process stream runs out.
                    public RunningProcess combine(RunningProcess process, Long aLong) {
                        return process;
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RunningProcess>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(RunningProcess runningProcess) {
                        handleCleaned(runningProcess);
                    }

                    // Each cleaned process leaves both the list and the view, and the shown used
                    // memory drops by its scaled size.
                    public void handleCleaned(RunningProcess process) {
                        view.removeProcess(process);

                        MemoryBoostPresenter.this.cleanedCount++;


                        // Float division keeps small ratios from truncating to zero; 3 of 12
                        // cleaned gives 25.
                        int percent = (int) (100 * cleanedCount / ((float) totalCount));
                        processes.remove(process);

                        view.setProgressPercent(percent);
                        view.showRunningAppCount(processes.size());
                        view.removeProcess(process);

                        // A process with memory 50000 lowers usedBytes by 50000000; the memory
                        // percent is then recomputed from the new figure.
                        usedBytes -= process.memory * 1000;

                        String[] texts = AppStorageUtil.formatSizeAsGb(usedBytes).split(" ");

                        view.setMemoryUsage(texts[0], texts[1]);
                        int memoryPercent = (int) ((float) usedBytes / totalBytes * 100);
                        view.setMemoryPercent(memoryPercent);

                        // Shows used and total memory as "used/total", each in the formatted GB
                        // style.
                        view.setProgressText(AppStorageUtil.formatSizeAsGb(usedBytes)
                                + "/" + AppStorageUtil.formatSizeAsGb(totalBytes));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        view.setHealthLevel(HEALTH_LEVEL.HEALTH);
                        view.showLoading(false);
                    }
                });
    }

    @Override
    public String getPercentText() {
        return percentText;
    }

    /**
     * Pairs one scanned process with the scanner's count at that callback so both travel through a
     * single stream item.
     */
    class ProcessScanResult {

        RunningProcess process;
        int count;

    }

}
