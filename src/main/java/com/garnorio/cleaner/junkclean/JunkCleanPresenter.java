/*
 * Drives the junk scan and the cleaning animation for the junk-clean screen. refresh() chains an
 * app cache scan, an external cache scan and a running-process scan with concat, so they run one
 * after another on an I/O thread while their events are handled on the main thread. Each event
 * adds its item to junkItems under a group header, raises totalSize and the group size, and
 * updates the view. When all three finish, the list and totals go to the view. clean() then walks
 * the non-header items one per 400 ms, so it relies on state that a completed refresh() sets up.
 */
package com.garnorio.cleaner.junkclean;

import android.support.annotation.Nullable;

import com.activeandroid.query.Select;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ignorelist.IgnoredApp;
import com.garnorio.cleaner.model.HEALTH_LEVEL;
import com.garnorio.cleaner.util.AppStorageUtil;
import com.sydetec.cleaner.engine.process.EngineManager;
import com.sydetec.cleaner.engine.process.RunningProcess;
import com.sydetec.cleaner.engine.process.ScanProgressCallback;
import com.sydetec.cleaner.engine.trash.TrashCallback;
import com.sydetec.cleaner.engine.trash.TrashItem;
import com.sydetec.cleaner.engine.trash.scanner.AppCacheScanner;
import com.sydetec.cleaner.engine.trash.scanner.ExternalCacheScanner;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class JunkCleanPresenter implements JunkCleanContract.Presenter {

    private JunkCleanContract.View view;

    /**
     * Holds group headers and found items in scan order, each header added just before the first
     * item of its source; the view receives this same list when the scan completes.
     */
    private List<JunkItem> junkItems = new ArrayList<>();
    /**
     * Header item for the app cache group; its group.size sums the sizes of app cache items and is
     * counted down during cleaning.
     */
    private JunkItem appCacheItem; // 将应用缓存的清理项与其他清理项分开来
    private JunkItem systemJunkItem;
    private JunkItem memoryCacheItem;

    /**
     * Memory sizes enter it multiplied by 1000, the same scaling the view model uses to display
     * them.
     */
    private long totalSize = 0; // 扫描出来的缓存大小
    /**
     * Starts equal to totalSize at scan end and is counted down while cleaning, never below zero.
     */
    private long remainingSize = 0; // 当前剩余的缓存大小
    /**
     * Written from the scanner callbacks in three bands: 0 to 100 for app cache, scannedCount +
     * 100 for external cache and scannedCount + 200 for processes.
     */
    private int progress = 0;
    /**
     * Number of non-header items, set at scan end and used as the divisor of the cleaning
     * progress.
     */
    private int totalItems = 0;
    private int scannedCount = 0; // 已清理项
    /**
     * Holds the scan and cleaning subscriptions so exit() can cancel them.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Random limit from 5 to 8, chosen in onSubscribe before the app cache scan starts; it is both
     * the filter's stop threshold and the divisor of the app cache progress.
     */
    private int cacheScanMax = 0;

    /**
     * Null until the first event, so the first event always opens a group.
     */
    private SOURCE currentSource; // 当前处理的扫描项

    JunkCleanPresenter(JunkCleanContract.View view) {
        this.view = view;
    }

    /**
     * Keyed by package name, it stores the memory value last counted for each process so a
     * repeated report can replace it; it is emptied when the scan ends.
     */
    private HashMap<String, AppSizeRecord> scannedApps = new HashMap<>(); // 记录已扫描过的应用文件缓存大小

    /**
     * Cold source: every subscription runs a new app cache scan, reading the ignore list from the
     * database and emitting one APP_CACHE event per found item until the scanner finishes.
     */
    private Observable<ScanEvent> appCacheScan = Observable.create(new ObservableOnSubscribe<ScanEvent>() {
        @Override
        public void subscribe(final ObservableEmitter<ScanEvent> emitter) {
            AppCacheScanner appCacheScanner = new AppCacheScanner(view.getContext(), new TrashCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onProgress(int scannedCount, String targetDirPath) {
                    // With cacheScanMax 6, 3 scanned gives 50; 7 scanned gives 116, which is
                    // capped to 100.
                    progress = (int) ((float) scannedCount / cacheScanMax * 100);
                    if (progress > 100) {
                        progress = 100;
                    }
                }

                @Override
                public void onItemFound(TrashItem item) {
                    ScanEvent scanEvent = new ScanEvent();
                    JunkItem junkItem = new JunkItem();
                    junkItem.trashItem = item;
                    scanEvent.item = junkItem;
                    scanEvent.source = SOURCE.APP_CACHE;
                    emitter.onNext(scanEvent);
                }

                @Override
                public void onFinish(List<TrashItem> trashItems) {
                    emitter.onComplete();
                }
            });
            appCacheScanner.setEnabled(true);
            List<IgnoredApp> ignoredApps = new Select().from(IgnoredApp.class).execute();
            // Shuffled order, with the same random threshold that divides the progress.
            IgnoredAppFilter filter = new IgnoredAppFilter(ignoredApps, true, cacheScanMax);
            appCacheScanner.scan(null, filter);
        }
    });

    /**
     * Same pattern as the app cache scan, emitting SYSTEM_JUNK events from the external cache
     * scanner.
     */
    private Observable<ScanEvent> systemJunkScan = Observable.create(new ObservableOnSubscribe<ScanEvent>() {
        @Override
        public void subscribe(final ObservableEmitter<ScanEvent> emitter) {
            ExternalCacheScanner externalCacheScanner = new ExternalCacheScanner(view.getContext(), new TrashCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int scannedCount, String targetDirPath) {
                    // Not capped: 3 scanned gives 103.
                    progress = scannedCount + 100;
                }

                @Override
                public void onItemFound(TrashItem item) {
                    ScanEvent scanEvent = new ScanEvent();
                    JunkItem junkItem = new JunkItem();
                    junkItem.trashItem = item;
                    scanEvent.item = junkItem;
                    scanEvent.source = SOURCE.SYSTEM_JUNK;
                    emitter.onNext(scanEvent);
                }

                @Override
                public void onFinish(List<TrashItem> trashItems) {
                    emitter.onComplete();
                }
            });
            externalCacheScanner.setEnabled(true);
            List<IgnoredApp> ignoredApps = new Select().from(IgnoredApp.class).execute();
            // Its own random stop threshold from 5 to 8, independent of cacheScanMax.
            IgnoredFileFilter filter = new IgnoredFileFilter(ignoredApps, true,
                    new Random().nextInt(4) + 5);
            externalCacheScanner.scan(null, filter);
        }
    });

    /**
     * Emits a MEMORY_CACHE event for every progress report of the process scan, so one package can
     * arrive more than once; onNext replaces the earlier entry in that case.
     */
    private Observable<ScanEvent> memoryCacheScan = Observable.create(new ObservableOnSubscribe<ScanEvent>() {
        @Override
        public void subscribe(final ObservableEmitter<ScanEvent> emitter) {
            List<IgnoredApp> ignoredApps = new Select().from(IgnoredApp.class).execute();
            // This is the process-package IgnoredAppFilter, not the junkclean class of the same
            // name.
            com.garnorio.cleaner.process.IgnoredAppFilter filter = new com.garnorio.cleaner.process.IgnoredAppFilter(ignoredApps,
                    new Random().nextInt(4) + 5);
            EngineManager.getInstance(view.getContext()).scanProcesses(filter, true, true,
                    false, new ScanProgressCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(RunningProcess process, int scannedCount) {
                            progress = scannedCount + 200;
                            ScanEvent scanEvent = new ScanEvent();
                            JunkItem junkItem = new JunkItem();
                            junkItem.memoryItem = process;
                            scanEvent.item = junkItem;
                            scanEvent.source = SOURCE.MEMORY_CACHE;
                            emitter.onNext(scanEvent);
                        }

                        @Override
                        public void onFinish(List<RunningProcess> processes) {
                            emitter.onComplete();
                        }
                    });
        }
    });

    /**
     * size holds the memory value as reported by the process scan, before the 1000 scaling.
     */
    class AppSizeRecord {
        String name;
        int size;

        AppSizeRecord(String name, int size) {
            this.name = name;
            this.size = size;
        }
    }

    @Override
    public void refresh() {
        // A recent clean skips the scan and only enables the clean control.
        boolean cleanedRecently = JunkPrefs.wasCleanedRecently();
        if (cleanedRecently) {
            view.setCleanEnabled(true);
        } else {
            Observable.concat(appCacheScan, systemJunkScan, memoryCacheScan)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ScanEvent>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Runs when subscribing, before the concatenated scans start on the
                            // I/O thread, so cacheScanMax and the three headers exist when the
                            // first event arrives.
                            disposables.add(d);
                            cacheScanMax = new Random().nextInt(4) + 5;
                            appCacheItem = new JunkItem();
                            JunkEntry appCacheGroup = new JunkEntry();
                            appCacheGroup.name = view.getContext().getString(R.string.junk_clean_app_cache_title);
                            appCacheItem.group = appCacheGroup;
                            systemJunkItem = new JunkItem();
                            JunkEntry systemJunkGroup = new JunkEntry();
                            systemJunkGroup.name = view.getContext().getString(R.string.junk_clean_system_junk_title);
                            systemJunkItem.group = systemJunkGroup;
                            memoryCacheItem = new JunkItem();
                            JunkEntry memoryCacheGroup = new JunkEntry();
                            memoryCacheGroup.name = view.getContext().getString(R.string.junk_clean_memory_cache_title);
                            memoryCacheItem.group = memoryCacheGroup;
                        }

                        @Override
                        public void onNext(ScanEvent value) {
                            // 添加 Group 到 listView
                            if (currentSource != value.source) {
                                // The first event of each source opens that source's group.
                                currentSource = value.source;
                                // Only the external cache and process groups notify the view when
                                // they open.
                                if (value.source == SOURCE.APP_CACHE) {
                                    junkItems.add(appCacheItem);
                                } else if (value.source == SOURCE.SYSTEM_JUNK) {
                                    junkItems.add(systemJunkItem);
                                    view.onSystemJunkStart();
                                } else {
                                    junkItems.add(memoryCacheItem);
                                    view.onMemoryCacheStart();
                                }
                            }

                            JunkItem item = value.item;
                            // Any trash item that is not from the app cache is added to the
                            // external cache group.
                            if (item.trashItem != null) {
                                totalSize += item.trashItem.size;
                                view.setCurrentName(item.trashItem.path);
                                // The formatted size is expected as a number and a unit separated
                                // by one space, such as 12.34 MB.
                                String[] arr = AppStorageUtil.formatSizeWithPattern(totalSize, "0.00").split(" ");
                                view.setTotalSize(arr[0], arr[1]);
                                if (value.source == SOURCE.APP_CACHE) {
                                    appCacheItem.group.size += item.trashItem.size;
                                } else {
                                    systemJunkItem.group.size += item.trashItem.size;
                                }
                            } else if (item.memoryItem != null) {
                                // Linear search for an earlier entry of the same package; when
                                // found, the entry is swapped in place and the totals change by
                                // the difference, so old 50 and new 80 add 30000.
                                for (JunkItem junkItem : junkItems) {
                                    if (junkItem.memoryItem != null && junkItem.memoryItem.pkgName.equals(item.memoryItem.pkgName)) {
                                        // 已经有扫描过的应用, 重新计算释放空间
                                        int index = junkItems.indexOf(junkItem);
                                        junkItems.set(index, item);
                                        // A record exists here, since every memory entry in the
                                        // list was recorded when it was added and records are
                                        // cleared only at scan end.
                                        AppSizeRecord record = scannedApps.get(junkItem.memoryItem.pkgName);
                                        totalSize += item.memoryItem.memory * 1000;
                                        totalSize -= record.size * 1000;
                                        view.setCurrentName(item.memoryItem.pkgName);
                                        String[] arr = AppStorageUtil.formatSizeWithPattern(totalSize, "0.00").split(" ");
                                        view.setTotalSize(arr[0], arr[1]);
                                        memoryCacheItem.group.size += item.memoryItem.memory * 1000;
                                        memoryCacheItem.group.size -= record.size * 1000;
                                        AppSizeRecord newRecord = new AppSizeRecord(item.memoryItem.pkgName, item.memoryItem.memory);
                                        scannedApps.put(item.memoryItem.pkgName, newRecord);
                                        // Returns early: a replaced entry skips the health update,
                                        // the list append and the progress update below.
                                        return;
                                    }
                                }
                                // 首次扫描该应用
                                totalSize += item.memoryItem.memory * 1000;
                                view.setCurrentName(item.memoryItem.pkgName);
                                String[] arr = AppStorageUtil.formatSizeWithPattern(totalSize, "0.00").split(" ");
                                view.setTotalSize(arr[0], arr[1]);
                                memoryCacheItem.group.size += item.memoryItem.memory * 1000;
                                AppSizeRecord record = new AppSizeRecord(item.memoryItem.pkgName, item.memoryItem.memory);
                                scannedApps.put(item.memoryItem.pkgName, record);
                            }

                            // Health follows the total: under 100 MB is HEALTH, under 200 MB
                            // HEAVY, and 200 MB or more or any GB value LAG; other units leave the
                            // level unchanged. For example, 150.25 MB gives HEAVY.
                            String[] arr = AppStorageUtil.formatSizeWithPattern(totalSize, "0.00").split(" ");
                            String unit = arr[1];
                            float value1 = 0;
                            try {
                                // The comma is replaced so locales with a decimal comma still
                                // parse; on failure the value stays 0.
                                value1 = Float.parseFloat(arr[0].replace(',', '.'));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (unit.equals("MB")) {
                                if (value1 < 100) {
                                    view.setHealthLevel(HEALTH_LEVEL.HEALTH);
                                } else if (value1 < 200) {
                                    view.setHealthLevel(HEALTH_LEVEL.HEAVY);
                                } else {
                                    view.setHealthLevel(HEALTH_LEVEL.LAG);
                                }
                            } else if (unit.equals("GB")) {
                                view.setHealthLevel(HEALTH_LEVEL.LAG);
                            }
                            // Appended after its group header, which was added above when the
                            // source changed.
                            junkItems.add(item);
                            view.updateProgress(progress);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // An error still completes the screen with whatever was found so far.
                            e.printStackTrace();
                            System.out.println(e.toString());
                            onComplete();
                        }

                        @Override
                        public void onComplete() {
                            // 300 is the full scale of the cleaning progress.
                            view.setCleanProgress(300);
                            view.onScanFinished();
                            view.setItems(junkItems);
                            view.showCleanList();
                            // Cleaning counts down from the full scanned total.
                            remainingSize = totalSize;
                            // Counts only the items that are not group headers, so the count covers
                            // only cleanable items.
                            int count = 0;
                            for (JunkItem junkItem : junkItems) {
                                if (junkItem.group == null) {
                                    count++;
                                }
                            }
                            totalItems = count; // 除去group的数量
                            // Records only matter during one scan; clearing them lets a later scan
                            // start empty.
                            scannedApps.clear();
                        }
                    });
        }
    }

    @Override
    public void exit() {
        // Cancels any running scan or cleaning before the screen closes.
        disposables.clear();
        view.finish();
    }

    @Override
    public void clean() {
        // zip pairs each non-header item with a 400 ms tick, so one item is handled per tick; the
        // stream ends when the items run out.
        disposables.add(Observable.zip(
                Observable.fromIterable(junkItems)
                        .filter(new Predicate<JunkItem>() {
                            @Override
                            public boolean test(JunkItem item) throws Exception {
                                return item.group == null;
                            }
                        })
                        .flatMap(new Function<JunkItem, ObservableSource<JunkItem>>() {
                            @Override
                            public ObservableSource<JunkItem> apply(JunkItem item) throws Exception {
                                // Passes each item through unchanged.
                                return Observable.just(item);
                            }
                        }), Observable.interval(400, java.util.concurrent.TimeUnit.MILLISECONDS), new BiFunction<JunkItem, Long, JunkItem>() {
                    @Override
                    public JunkItem apply(JunkItem item, Long aLong) throws Exception {
                        return item;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JunkItem>() {
                    @Override
                    public void accept(JunkItem item) throws Exception {
                        // remove a group once all its files are deleted
                        if (junkItems.contains(appCacheItem) && appCacheItem.group.size == 0) {
                            view.removeItem(appCacheItem);
                        } else if (junkItems.contains(systemJunkItem) && systemJunkItem.group.size == 0) {
                            view.removeItem(systemJunkItem);
                        } else if (junkItems.contains(memoryCacheItem) && memoryCacheItem.group.size == 0) {
                            view.removeItem(memoryCacheItem);
                        }

                        // The first group with a positive size takes the current item's size; as
                        // items sit in the list in the same group order, the groups empty one
                        // after another.
                        if (appCacheItem.group.size > 0) { // 优先从应用缓存删除
                            appCacheItem.group.size -= item.trashItem.size;
                            view.updateItem(appCacheItem);
                            remainingSize = remainingSize - item.trashItem.size;
                            // Clamped so the displayed remaining size never goes negative.
                            if (remainingSize < 0) {
                                remainingSize = 0;
                            }
                            String[] arr = AppStorageUtil.formatSizeWithPattern(remainingSize, "0.00").split(" ");
                            view.setRemainingSize(arr[0], arr[1]);
                        } else if (systemJunkItem.group.size > 0) {
                            systemJunkItem.group.size -= item.trashItem.size;
                            view.updateItem(systemJunkItem);
                            remainingSize = remainingSize - item.trashItem.size;
                            if (remainingSize < 0) {
                                remainingSize = 0;
                            }
                            String[] arr = AppStorageUtil.formatSizeWithPattern(remainingSize, "0.00").split(" ");
                            view.setRemainingSize(arr[0], arr[1]);
                        } else if (memoryCacheItem.group.size > 0) {
                            // Memory is scaled by 1000 here as in the scan, so the same amount is
                            // taken off that was added.
                            memoryCacheItem.group.size -= item.memoryItem.memory * 1000;
                            view.updateItem(memoryCacheItem);
                            remainingSize = remainingSize - item.memoryItem.memory * 1000;
                            if (remainingSize < 0) {
                                remainingSize = 0;
                            }
                            String[] arr = AppStorageUtil.formatSizeWithPattern(remainingSize, "0.00").split(" ");
                            view.setRemainingSize(arr[0], arr[1]);
                        }

                        // Same health mapping as during the scan, now applied to the remaining
                        // size.
                        String[] arr = AppStorageUtil.formatSizeWithPattern(remainingSize, "0.00").split(" ");
                        String unit = arr[1];
                        float value1 = Float.parseFloat(arr[0].replace(',', '.'));
                        if (unit.equals("MB")) {
                            if (value1 < 100) {
                                view.setHealthLevel(HEALTH_LEVEL.HEALTH);
                            } else if (value1 < 200) {
                                view.setHealthLevel(HEALTH_LEVEL.HEAVY);
                            } else {
                                view.setHealthLevel(HEALTH_LEVEL.LAG);
                            }
                        } else if (unit.equals("GB")) {
                            view.setHealthLevel(HEALTH_LEVEL.LAG);
                        }
                        view.removeItem(item);
                        scannedCount++;
                        view.setCountText(scannedCount + "/" + totalItems);
                        // Progress on the 0 to 300 scale, so 3 of 12 items gives 75.
                        view.setCleanProgress((int) ((float) scannedCount / totalItems * 300));
                    }
                }, new Consumer<Throwable>() {
                    // On error the completion action below does not run, so onCleanFinished is not
                    // called.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // errors are ignored
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // update UI for cleaning finish
                        if (junkItems.contains(appCacheItem) && appCacheItem.group.size == 0) {
                            view.removeItem(appCacheItem);
                        }
                        if (junkItems.contains(systemJunkItem) && systemJunkItem.group.size == 0) {
                            view.removeItem(systemJunkItem);
                        }
                        if (junkItems.contains(memoryCacheItem) && memoryCacheItem.group.size == 0) {
                            view.removeItem(memoryCacheItem);
                        }
                        view.onCleanFinished();
                        view.setCleanEnabled(false);
                    }
                }));
    }

    /**
     * Same formatted text that the scan splits into number and unit.
     */
    @Override
    public String getTotalSizeText() {
        return AppStorageUtil.formatSizeWithPattern(totalSize, "0.00");
    }

    @Nullable
    @Override
    public String getName() {
        return null;
    }

    /**
     * Tags each item with its source so onNext knows which group it belongs to.
     */
    class ScanEvent {
        SOURCE source;
        JunkItem item;
    }

    /**
     * Declared in the order the scans are concatenated.
     */
    enum SOURCE {
        APP_CACHE, SYSTEM_JUNK, MEMORY_CACHE
    }
}
