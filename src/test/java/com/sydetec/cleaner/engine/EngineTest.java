/*
 * Exercises the cleaner engine against packages installed into the shadow package manager and
 * sized files created on disk. Each app's data directory lies under the test cache dir. The tests
 * cover four paths. The first is the process scan after the engine service's APP_START has loaded
 * its whitelists. The second is the internal and external cache scanners reporting per-package
 * sizes. The third is the large-file scanner's results and order, and the fourth is package-change
 * broadcasts plus the install and uninstall intents. Scanners report through TrashCallback, and
 * results are collected in onFinish.
 */
package com.sydetec.cleaner.engine;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import com.sydetec.cleaner.engine.appinfo.AppInfo;
import com.sydetec.cleaner.engine.process.EngineManager;
import com.sydetec.cleaner.engine.process.ProcessFilter;
import com.sydetec.cleaner.engine.process.RunningProcess;
import com.sydetec.cleaner.engine.process.db.ProcessDatabaseHelper;
import com.sydetec.cleaner.engine.process.running.ProcessScanner;
import com.sydetec.cleaner.engine.service.EngineIntentService;
import com.sydetec.cleaner.engine.trash.LargeFileItem;
import com.sydetec.cleaner.engine.trash.TrashCallback;
import com.sydetec.cleaner.engine.trash.TrashItem;
import com.sydetec.cleaner.engine.trash.TrashType;
import com.sydetec.cleaner.engine.trash.scanner.AppCacheScanner;
import com.sydetec.cleaner.engine.trash.scanner.ExternalCacheScanner;
import com.sydetec.cleaner.engine.trash.scanner.LargeFileScanner;
import com.sydetec.cleaner.engine.trash.scanner.filter.AppCacheFilter;
import com.sydetec.cleaner.engine.trash.scanner.filter.ExternalCacheFilter;
import com.sydetec.cleaner.engine.util.PackageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The engine's scans on apps installed in the shadow package manager and files written to disk.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    /**
     * 1024 * 1024 is computed in int as 1048576, which fits, and is then widened to long.
     */
    private static final long MB = 1024 * 1024;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Installs a bare package with the given uid and a data directory under the test cache dir, so
     * cache files can be written where the app-cache scan measures them.
     */
    private void install(String pkg, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = uid;
        info.applicationInfo.dataDir = new File(app.getCacheDir(), "apps/" + pkg).getAbsolutePath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * setLength on a fresh file extends it to size without writing bytes, so even the 20 MB files
     * are made quickly and report that length.
     */
    private static File write(File file, long size) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        return file;
    }

    @Test
    public void appStartLoadsWhitelistsAndProcessScanAppliesThem() throws Exception {
        // the application started the engine service with APP_START
        Intent start = shadowOf(app).getNextStartedService();
        // Other services may have been started first; skip to the engine service's intent.
        while (!EngineIntentService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(app).getNextStartedService();
        }
        assertEquals(EngineIntentService.ACTION_APP_START, start.getAction());
        Robolectric.buildService(EngineIntentService.class, start).create().startCommand(0, 1);
        // The whitelists are not ready when startCommand returns, so poll up to 100 times at 20
        // ms, about 2 s, until the system UI entry shows.
        for (int i = 0; i < 100 && !ProcessScanner.isWhitelisted(app, "com.android.systemui", true); i++) {
            Thread.sleep(20);
        }
        assertTrue(ProcessScanner.isWhitelisted(app, "com.android.vending", false));
        assertTrue(ProcessScanner.isWhitelisted(app, "com.android.systemui", true));

        install("com.example.game", 10101);
        install("com.example.chat", 10102);
        install("com.example.ignored", 10103);
        install("com.android.vending", 10104);
        // A row in apprunning for the chat package; the scan below then reports chat as not
        // kill-suggested, while game is.
        SQLiteDatabase db = new ProcessDatabaseHelper(app).getWritableDatabase();
        ContentValues row = new ContentValues();
        row.put("p_name", "com.example.chat");
        row.put("p_type", 1);
        db.insert("apprunning", null, row);
        db.close();
        // Nulling the singleton by reflection forces a fresh ProcessScanner for the scan below.
        Field instance = ProcessScanner.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        // The filter never stops early and accepts every process except the ignored package.
        List<RunningProcess> found = EngineManager.getInstance(app).scanProcesses(new ProcessFilter() {
            @Override
            public boolean shouldStopAt(int acceptedAmount) {
                return false;
            }

            @Override
            public boolean accept(ProcessDetail processDetail) {
                return !processDetail.pkgName.equals("com.example.ignored");
            }
        }, true, true, false, null);

        Map<String, RunningProcess> byName = new HashMap<>();
        for (RunningProcess p : found) {
            byName.put(p.pkgName, p);
        }
        // Exactly game and chat come back; vending, which is whitelisted above, is not among them,
        // and the key set is printed if the count is wrong.
        assertEquals(byName.keySet().toString(), 2, byName.size());
        assertTrue(byName.get("com.example.game").isKillSuggested);
        assertFalse(byName.get("com.example.chat").isKillSuggested);
        assertTrue(byName.get("com.example.game").memory > 0);
    }

    @Test
    public void cacheScansMeasureInstalledAppsCacheFolders() throws Exception {
        install("com.example.a", 10201);
        install("com.example.b", 10202);
        // The package manager hands back the dataDir that install set, under the test cache dir.
        File dataDir = new File(app.getPackageManager().getApplicationInfo("com.example.a", 0).dataDir);
        write(new File(dataDir, "cache/img/1.tmp"), 3000);
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
        write(new File(data, "com.example.a/cache/x.tmp"), 5000);
        // A cache folder for a package that is not installed, which the external scan has to skip.
        write(new File(data, "com.not.installed/cache/y.tmp"), 7000);

        final List<TrashItem> finished = new ArrayList<>();
        TrashCallback callback = new TrashCallback() {
            public void onStart() {
            }

            public void onProgress(int progress, String path) {
                // Every progress report must lie in 0..100.
                assertTrue(progress >= 0 && progress <= 100);
            }

            public void onItemFound(TrashItem item) {
            }

            public void onFinish(List<TrashItem> items) {
                finished.addAll(items);
            }
        };
        AppCacheScanner appCache = new AppCacheScanner(app, callback);
        appCache.setEnabled(true);
        // Keeps only the com.example packages, so other packages present in the environment do not
        // enter the count.
        appCache.scan(null, new AppCacheFilter() {
            public List<AppInfo> filter(List<AppInfo> apps) {
                List<AppInfo> kept = new ArrayList<>();
                for (AppInfo info : apps) {
                    if (info.getPackageName().startsWith("com.example.")) {
                        kept.add(info);
                    }
                }
                return kept;
            }

            public boolean shouldStopAt(int found) {
                return false;
            }
        });
        // One item per kept app: a with its single 3000-byte file, and b.
        assertEquals(2, finished.size());
        for (TrashItem item : finished) {
            assertEquals(TrashType.APP_CACHE, item.type);
            if (item.packageName.equals("com.example.a")) {
                assertEquals(3000, item.size);
            } else {
                // b has no cache file written, yet its size must fall in [10 MB, 45 MB); only a's
                // size is taken straight from the disk.
                assertTrue(item.size >= 10 * MB && item.size < 45 * MB);
            }
        }

        finished.clear();
        ExternalCacheScanner external = new ExternalCacheScanner(app, callback);
        external.setEnabled(true);
        // Every directory is passed through, so dropping the uninstalled package's folder is left
        // to the scanner itself.
        external.scan(null, new ExternalCacheFilter() {
            public File[] filter(File[] dirs) {
                return dirs;
            }

            public boolean shouldStopAt(int found) {
                return false;
            }
        });
        // Only a's 5000-byte external cache is reported; the 7000-byte file under the uninstalled
        // package is absent.
        assertEquals(1, finished.size());
        assertEquals("com.example.a", finished.get(0).packageName);
        assertEquals(TrashType.APP_EXTERNAL_CACHE, finished.get(0).type);
        assertEquals(5000, finished.get(0).size);
    }

    /**
     * The latch waits up to 10 s for onFinish, because scan may return before results arrive; the
     * assertion fails if they never come.
     */
    private List<TrashItem> scanLargeFiles(LargeFileItem.SortType sortType) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final List<TrashItem> finished = new ArrayList<>();
        LargeFileScanner scanner = new LargeFileScanner(app, sortType, new TrashCallback() {
            public void onStart() {
            }

            public void onProgress(int progress, String path) {
            }

            public void onItemFound(TrashItem item) {
            }

            public void onFinish(List<TrashItem> items) {
                finished.addAll(items);
                done.countDown();
            }
        });
        scanner.setEnabled(true);
        scanner.scan(new ArrayList<TrashItem>());
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return finished;
    }

    @Test
    public void largeFileScanFindsBigFilesWithTypesAndOrder() throws Exception {
        File ext = Environment.getExternalStorageDirectory();
        // Files of 12 MB and 20 MB against one of 1 MB: only the first two are expected, so the
        // size cut-off lies above 1 MB and at or below 12 MB.
        write(new File(ext, "Movies/clip.mp4"), 12 * MB);
        write(new File(ext, "Download/old.zip"), 20 * MB);
        write(new File(ext, "Music/song.mp3"), MB);

        List<TrashItem> bySize = scanLargeFiles(LargeFileItem.SortType.LENGTH_DESC);
        assertEquals(2, bySize.size());
        // LENGTH_DESC puts the 20 MB zip first; the fileType values 6 and 1 are checked as the
        // scanner assigns them.
        assertEquals("old.zip", bySize.get(0).name);
        assertEquals(6, ((LargeFileItem) bySize.get(0)).fileType);
        assertEquals("clip.mp4", bySize.get(1).name);
        assertEquals(1, ((LargeFileItem) bySize.get(1)).fileType);
        assertEquals(12 * MB, bySize.get(1).size);

        // The DEFAULT order finds the same two files; only the count is checked.
        assertEquals(2, scanLargeFiles(LargeFileItem.SortType.DEFAULT).size());
    }

    @Test
    public void packageChangesReachTheServiceAndInstallUninstallStartTheSystemScreens() throws Exception {
        // PACKAGE_ADDED is the system's to send: hand it to the receivers that the manifest registers
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.new"));
        // Clear the queue first, so the next started service is the one the receiver starts.
        shadowOf(app).clearStartedServices();
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(added)) {
            receiver.onReceive(app, added);
        }
        Intent service = shadowOf(app).getNextStartedService();
        assertNotNull(service);
        assertEquals("com.sydetec.cleaner.engine.action.PKG_CHANGE", service.getAction());
        // The receiver passes the original broadcast on as the "intent" extra, with its package
        // URI intact.
        Intent change = service.getParcelableExtra("intent");
        assertEquals("package:com.example.new", change.getDataString());

        // Only the started intent is checked, so the APK path never has to exist.
        PackageUtils.installApk(app, "/sdcard/backup/app.apk");
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // a system uninstaller that handles ACTION_DELETE
        ComponentName uninstaller = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.UninstallerActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(uninstaller);
        IntentFilter filter = new IntentFilter(Intent.ACTION_DELETE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(uninstaller, filter);
        // With an uninstaller that handles ACTION_DELETE registered, uninstallPackage starts that
        // action on a package: URI.
        PackageUtils.uninstallPackage(app, "com.example.a", true);
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.a", uninstall.getDataString());
    }
}
