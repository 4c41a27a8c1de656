/*
 * Runs a process-clean ("cooling") screen. refresh either jumps to the result after a recent
 * clean, or plays the cooling animation while a one-shot scan on an io thread emits the whole
 * filtered list once. The list is kept in processes together with its size. startCooling replays
 * the list one item every 400 ms, removing each row and reporting cleaned/total progress, then
 * shows the result. stop cancels that replay and closes the view.
 */
package com.garnorio.cleaner.process;

import android.support.annotation.Nullable;

import com.activeandroid.query.Select;
import com.garnorio.cleaner.ignorelist.IgnoredApp;
import com.sydetec.cleaner.engine.process.EngineManager;
import com.sydetec.cleaner.engine.process.RunningProcess;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProcessCleanPresenter implements ProcessContract.Presenter {
    private ProcessContract.View2 view;
    private List<RunningProcess> processes;
    private int totalCount = 0;
    private int cleanedCount = 0;
    private Disposable coolingDisposable;

    /**
     * The scan is called without a callback and returns its list directly. The stream then emits
     * that list once and completes, or fails when the list is null or empty. System processes are
     * not excluded here.
     */
    private Observable<List<RunningProcess>> processObservable = Observable.create(new ObservableOnSubscribe<List<RunningProcess>>() {
        @Override
        public void subscribe(ObservableEmitter<List<RunningProcess>> e) throws Exception {
            List<IgnoredApp> ignoredApps = new Select().from(IgnoredApp.class).execute();
            IgnoredAppFilter filter = new IgnoredAppFilter(ignoredApps);

            List<RunningProcess> processes = EngineManager
                    .getInstance(view.getContext())
                    .scanProcesses(filter, true, true, false, null);

            if (processes != null && processes.size() > 0) {
                e.onNext(processes);
                e.onComplete();
            } else {
                e.onError(new Throwable("empty processList error"));
            }
        }
    });

    ProcessCleanPresenter(ProcessContract.View2 view) {
        this.view = view;
    }

    @Nullable
    @Override
    public String getName() {
        return null;
    }

    @Override
    public void refresh() {
        // Within the ten-minute window the scan is skipped and the view goes straight to its
        // result with true.
        if (ProcessCleanPrefs.wasCleanedRecently()) {
            view.showResult(true);
            return;
        }

        view.playCoolingAnimation();

        processObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<RunningProcess>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(List<RunningProcess> runningProcesses) {
                        handleProcesses(runningProcesses);
                    }

                    // Storing the list and its size here is what later lets startCooling run;
                    // until this point processes stays null.
                    public void handleProcesses(List<RunningProcess> runningProcesses) {
                        ProcessCleanPresenter.this.processes = runningProcesses;
                        // totalCount is the denominator for the progress percentage in
                        // startCooling.
                        ProcessCleanPresenter.this.totalCount = ProcessCleanPresenter.this.processes.size();
                        view.showItems(runningProcesses);
                    }

                    // Error and completion both move the content up, so the layout advances even
                    // when nothing was found. After an error processes stays null, and
                    // startCooling goes straight to showResult(false).
                    @Override
                    public void onError(Throwable e) {
                        view.moveContentUp();
                    }

                    @Override
                    public void onComplete() {
                        view.moveContentUp();
                    }


                });
    }

    @Override
    public void stop() {
        if (coolingDisposable != null) {
            coolingDisposable.dispose();
        }
        view.finish();
    }

    @Override
    public void startCooling() {
        // processes is null after a recent-clean shortcut, after a failed scan, or before the scan
        // delivers.
        if (processes == null) {
            view.showResult(false);
            return;
        }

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

                    public RunningProcess combine(RunningProcess process, Long aLong) {
                        return process;
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RunningProcess>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so stop can cancel the replay partway through.
                        coolingDisposable = d;

                    }


                    @Override
                    public void onNext(RunningProcess runningProcess) {
                        handleCleaned(runningProcess);
                    }

                    public void handleCleaned(RunningProcess process) {
                        view.removeItem(process);

                        ProcessCleanPresenter.this.cleanedCount++;

                        // Three of eight cleaned shows "3/8" with 37, since 0.375 * 100 is
                        // truncated by the int cast.
                        view.showProgress(ProcessCleanPresenter.this.cleanedCount + "/" + ProcessCleanPresenter.this.totalCount,
                                (int) (cleanedCount / (float) totalCount * 100));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        view.showResult(false);
                    }
                });
    }

}
