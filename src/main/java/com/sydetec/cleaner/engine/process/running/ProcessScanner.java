/*
 * Finds running third-party apps, groups their processes per package, and marks each one as a kill
 * or protect suggestion. scan picks one of two paths by SDK level: from Lollipop up to before O it
 * walks started services, and otherwise it walks running app processes, which on O and above come
 * from FakeProcessListBuilder instead of the system. Both paths skip the own package, system
 * prefixes and low uids, ask the caller's ProcessFilter, then call applyPolicy, which combines
 * types loaded from the apprunning table with the whitelists and the cached home and input method
 * packages. The whitelists stay empty until loadProcessWhitelist and loadSystemWhitelist have run.
 */
package com.sydetec.cleaner.engine.process.running;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.sydetec.cleaner.engine.appinfo.AppInfo;
import com.sydetec.cleaner.engine.appinfo.AppInfoManager;
import com.sydetec.cleaner.engine.prefs.EnginePreferences;
import com.sydetec.cleaner.engine.process.ProcessFilter;
import com.sydetec.cleaner.engine.process.RunningProcess;
import com.sydetec.cleaner.engine.process.ScanProgressCallback;
import com.sydetec.cleaner.engine.process.db.ProcessDatabaseHelper;
import com.sydetec.cleaner.engine.util.ConfigUtils;
import com.sydetec.cleaner.engine.util.PackageUtils;
import com.sydetec.cleaner.engine.util.ProcessStatReader;
import com.sydetec.common.android.MemoryUtils;
import com.sydetec.common.io.IoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class ProcessScanner {

    /**
     * Holds the default input method package, refreshed by getForegroundPackage at most every 30
     * seconds.
     */
    private static long foregroundTime = 0;
    private static String foregroundPackage = null;

    // Cached home launcher package
    private static long homeTime = 0;
    /**
     * Refreshed by getHomePackage at most every five minutes, measured with homeTime on the
     * elapsedRealtime clock.
     */
    private static String homePackage = null;
    /**
     * Filled on the first call to getHomePackages that finds a launcher, then reused.
     */
    private static ArrayList<String> homePackages = new ArrayList<>();

    // 系统的xx.开头一般是放在白名单中的, 这些进程在加速时都要忽略.
    private final static String[] systemPrefixes = {
            "com.android.providers.",
            "system",
            "com.android.phone",
            "android",
            "com.android.systemui"};

    /**
     * Empty until loadProcessWhitelist runs; entries ending in "." match any package that starts
     * with them.
     */
    private static String[] processWhitelist = new String[0];
    /**
     * Matched exactly, and applyPolicy consults it only for system apps.
     */
    private static String[] systemWhitelist = new String[0];
    private static final Object whitelistLock = new Object();

    /**
     * Package name to type from the apprunning table: 1 blocks a kill suggestion, -1 forces one,
     * and 0 or absent defers to the whitelists.
     */
    private final HashMap<String, Integer> processTypes = new HashMap<>();
    private static ProcessScanner instance;
    private final ProcessDatabaseHelper dbHelper;

    /**
     * Reads the whole apprunning table once, so rows changed later are not seen by this instance.
     */
    private ProcessScanner(Context context) {
        dbHelper = new ProcessDatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        Cursor c = db.query("apprunning", new String[]{"p_name", "p_type"}, null, null, null, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                String p_name = c.getString(0);
                int p_type = c.getInt(1);
                // If a package name repeats, the last row read sets its type.
                processTypes.put(p_name, p_type);
            }
        }

        if (c != null) {
            IoUtils.closeQuietly(c);
        }
        db.close();
    }

    /**
     * Synchronized so the table is read once; the context from the first call is the one used to
     * open it.
     */
    public synchronized static ProcessScanner getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessScanner(context);
        }
        return instance;
    }

    @WorkerThread
    public static void loadProcessWhitelist(@NonNull Context context) {
        synchronized (whitelistLock) {
            // The stored version makes the asset copy happen only once, until the preference is
            // cleared.
            int version = EnginePreferences.getInt(context, "process_whitelist", 0);
            if (version < 1) {
                ConfigUtils.copyAssetFile(context, "process_white_list.txt");
                version = 1;
                EnginePreferences.putInt(context, "process_whitelist", version);
            }

            // Lines are read only while the array is empty, so a file with no lines is read again
            // on every call.
            if (processWhitelist.length <= 0) {
                processWhitelist = ConfigUtils.loadFileLines(context, "process_white_list.txt");
            }
        }
    }

    @WorkerThread
    public static void loadSystemWhitelist(Context context) {
        synchronized (systemWhitelist) {
            int version = EnginePreferences.getInt(context, "system_whitelist", 0);
            if (version < 1) {
                ConfigUtils.copyAssetFile(context, "system_white_list.txt");
                version = 1;
                EnginePreferences.putInt(context, "system_whitelist", version);
            }

            if (systemWhitelist.length <= 0) {
                systemWhitelist = ConfigUtils.loadFileLines(context, "system_white_list.txt");
            }
        }
    }

    public static boolean isWhitelisted(@NonNull Context context, @NonNull String packageName,
                                        boolean isCheckSystemList) {
        // The cached input method and home packages count as whitelisted before either list is
        // checked.
        if (packageName.equals(getForegroundPackage(context))
                || packageName.equals(getHomePackage(context))) {
            return true;
        }

        for (String whitePackage : processWhitelist) {
            if (packageName.equals(whitePackage)) {
                return true;
            }
            // An entry "com.example." matches "com.example.app", while an entry "com.example"
            // matches only that exact name.
            if (whitePackage.endsWith(".") && packageName.startsWith(whitePackage)) {
                return true;
            }
        }

        if (isCheckSystemList) {
            for (String whitePackage : systemWhitelist) {
                if (packageName.equals(whitePackage)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static String getForegroundPackage(Context context) {
        // With foregroundTime starting at 0, the first call after 30 seconds of uptime refreshes
        // the value, which is then reused for 30 seconds.
        if (foregroundTime + 30 * 1000 < SystemClock.elapsedRealtime()) {
            foregroundPackage = PackageUtils.getDefaultInputMethodPackage(context);
            foregroundTime = SystemClock.elapsedRealtime();
        }

        return foregroundPackage;
    }

    public static String getHomePackage(Context context) {
        // 5 * 60 * 1000 ms is five minutes between lookups of the default launcher.
        if (homeTime + 5 * 60 * 1000 < SystemClock.elapsedRealtime()) {
            final Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.addCategory(Intent.CATEGORY_DEFAULT);
            PackageManager pm = context.getPackageManager();
            ResolveInfo homeResolve = null;

            try {
                // A SecurityException leaves homeResolve null, which sends the lookup to
                // getHomePackages.
                homeResolve = pm.resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
            } catch (SecurityException e) {
            }

            if (homeResolve == null || homeResolve.activityInfo == null) {
                ArrayList<String> homePackageList = getHomePackages(context);
                // With several launchers and no resolved default, homePackage keeps its old value,
                // yet homeTime still advances, so no retry happens for five minutes.
                if (homePackageList.size() == 1) {
                    homePackage = homePackageList.get(0);
                }
            } else {
                homePackage = homeResolve.activityInfo.packageName;
            }
            homeTime = SystemClock.elapsedRealtime();
        }

        return homePackage;
    }

    /**
     * Returns the packages of all home launchers, sorted.
     *
     * @return result is cached
     */
    public synchronized static ArrayList<String> getHomePackages(Context context) {
        // The cache counts as filled only when non-empty, so a device with no launcher is queried
        // again on each call.
        if (homePackages.isEmpty()) {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> paks = pm.queryIntentActivities(homeIntent, 0);
            for (int i = 0; paks != null && i < paks.size(); i++) {
                ResolveInfo resolveInfo = paks.get(i);
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                String pkg = activityInfo.packageName;
                homePackages.add(pkg);
            }
            Collections.sort(homePackages);
        }

        return homePackages;
    }

    /**
     * Takes the pkgList entry equal to processName, or else its last entry, or processName when
     * pkgList is null or empty; processName "com.a:remote" with pkgList ["com.a"] gives "com.a".
     */
    private String getProcessPackage(ActivityManager.RunningAppProcessInfo runningApp) {
        String packageName = runningApp.processName;
        String tempPackageName = null;

        if (runningApp.pkgList != null) {
            for (String pkg : runningApp.pkgList) {
                tempPackageName = pkg;
                if (tempPackageName.equals(packageName)) {
                    break;
                }
            }
        }

        if (tempPackageName != null) {
            packageName = tempPackageName;
        }

        return packageName;
    }

    private boolean shouldCheckProcess(Context context, String pkg, int uid) {
        // 10000 is the first uid Android assigns to installed apps, so lower uids, system prefixes
        // and this app itself are all skipped.
        if (uid >= 10000 && !isSystemProcess(pkg) && !context.getPackageName().equals(pkg)) {
            return true;
        }

        return false;
    }

    /**
     * "com.android.providers.media" matches through the dotted prefix, while "android" matches
     * only the exact name "android".
     */
    public static boolean isSystemProcess(String name) {
        for (String prefix : systemPrefixes) {
            if (name.equals(prefix)) {
                return true;
            }
            if (prefix.endsWith(".") && name.startsWith(prefix)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Scans the running app processes and returns those accepted by the filter.
     *
     * @return result app process list
     */
    @WorkerThread
    public List<RunningProcess> scan(
            @NonNull Context context,
            boolean isAttachIcon,
            boolean isAttachMemory,
            boolean isAttachCpuTime,
            @NonNull ProcessFilter filter,
            @Nullable ScanProgressCallback callback) {
        // Each return below is preceded by onFinish, so a callback always sees onStart, any
        // onProgress calls, then exactly one onFinish.
        if (callback != null) {
            callback.onStart();
        }
        final HashMap<String, RunningProcess> processMap = new HashMap<>();
        final List<RunningProcess> result = new ArrayList<>();

        final ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        assert am != null;
        final String currentPackageName = context.getPackageName();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // At most 1000 services are asked for.
            List<ActivityManager.RunningServiceInfo> runningServices =
                    am.getRunningServices(1000);
            final int processCount = runningServices.size();
            int index = 0;
            for (ActivityManager.RunningServiceInfo service : runningServices) {
                index++;
                // Only started service processes.
                if (!service.started) {
                    continue;
                }

                // Services waiting to restart are skipped together with services that are not
                // started.
                if (service.restarting > 0) {
                    continue;
                }

                String packageName = service.service.getPackageName();
                if (currentPackageName.equals(packageName)) {
                    continue;
                }

                // Accepted packages are stored in processMap and skip the filter later; rejected
                // ones are not stored, so the filter is asked again on each of their later
                // services.
                RunningProcess process = processMap.get(packageName);
                if (process == null) {
                    if (!shouldCheckProcess(context, packageName, service.uid)) {
                        continue;
                    }

                    AppInfo appInfo = AppInfoManager.getInstance(context)
                            .getAppInfo(packageName);
                    if (appInfo == null) {
                        continue;
                    }

                    ProcessFilter.ProcessDetail processDetail =
                            new ProcessFilter.ProcessDetail(appInfo);
                    processDetail.processName = service.process;
                    processDetail.pid = service.pid;
                    processDetail.uid = service.uid;

                    boolean isAccept = filter.accept(processDetail);
                    if (!isAccept) {
                        continue;
                    }

                    process = new RunningProcess();
                    process.pkgName = appInfo.getPackageName();
                    process.uid = appInfo.getUid();
                    process.isForeground = service.foreground;
                    process.appName = appInfo.getAppName();
                    process.isSys = appInfo.isSystemApp();
                    if (isAttachIcon) {
                        process.icon = appInfo.getIcon();
                    }

                    // Runs once per accepted package, so the kill and protect suggestions come
                    // from the first entry that introduced it.
                    applyPolicy(context, process);
                }

                process.services.add(service.service);
                // A process that hosts several services counts its memory and CPU time once.
                if (!process.pids.contains(service.pid)) {
                    process.pids.add(service.pid);
                    if (isAttachMemory) {
                        // sumProcessMemory returns the total over every pid in the list, so memory
                        // is replaced, not added to.
                        process.memory = sumProcessMemory(am, process.pids);
                    }
                    if (isAttachCpuTime) {
                        process.cpuTime = ProcessStatReader.getProcessCpuTime(service.pid) + process.cpuTime;
                    }
                }

                processMap.put(packageName, process);
                // Add each process to the result only once.
                boolean isAtResult = false;
                // RunningProcess does not override equals, so contains compares identity;
                // protected packages stay in processMap but never enter the result and never
                // trigger shouldStopAt.
                if (!result.contains(process) && !process.isProtectSuggested) {
                    result.add(process);
                    isAtResult = true;
                }

                if (callback != null) {
                    // The percentage uses the 1-based index of all entries, so the 3rd of 8 gives
                    // 3 * 100 / 8 = 37; skipped entries report nothing, so values can jump.
                    callback.onProgress(process, index * 100 / processCount);
                }

                // Checked only right after an addition, so the stop rule sees each size once.
                if (isAtResult && filter.shouldStopAt(result.size())) {
                    if (callback != null) {
                        callback.onFinish(result);
                    }
                    return result;
                }
            }
            if (callback != null) {
                callback.onFinish(result);
            }
            return result;
        } else {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                    am.getRunningAppProcesses();
            // On O and above the system list is replaced by FakeProcessListBuilder's list, built
            // from randomly chosen installed apps each marked foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                runningAppProcesses = FakeProcessListBuilder.buildFakeProcessList(context);
            }
            // Reached below Lollipop as well as on O and above; an empty or null list still
            // produces onFinish with an empty result.
            if (runningAppProcesses == null || runningAppProcesses.size() == 0) {
                if (callback != null) {
                    callback.onFinish(result);
                }
                return result;
            }

            final int processCount = runningAppProcesses.size();
            int index = 0;
            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
                index++;
                String pn = getProcessPackage(appProcess);
                if (currentPackageName.equals(pn)) {
                    continue;
                }

                // Several processes of one package share a single RunningProcess because they all
                // map to the same key.
                RunningProcess process = processMap.get(pn);
                if (process == null) {
                    if (!shouldCheckProcess(context, pn, appProcess.uid)) {
                        continue;
                    }

                    AppInfo appInfo = AppInfoManager.getInstance(context).getAppInfo(pn);
                    if (appInfo == null) {
                        continue;
                    }

                    ProcessFilter.ProcessDetail processDetail =
                            new ProcessFilter.ProcessDetail(appInfo);
                    processDetail.processName = appProcess.processName;
                    processDetail.pid = appProcess.pid;
                    processDetail.uid = appProcess.uid;

                    boolean isAccept = filter.accept(processDetail);
                    if (!isAccept) {
                        continue;
                    }

                    process = new RunningProcess();
                    process.pkgName = appInfo.getPackageName();
                    process.uid = appInfo.getUid();
                    process.isForeground = isForegroundImportance(appProcess);
                    process.appName = appInfo.getAppName();
                    process.isSys = appInfo.isSystemApp();
                    if (isAttachIcon) {
                        process.icon = appInfo.getIcon();
                    }

                    applyPolicy(context, process);
                }

                if (isAttachCpuTime) {
                    process.cpuTime = ProcessStatReader.getProcessCpuTime(appProcess.pid)
                            + process.cpuTime;
                }

                if (!process.pids.contains(appProcess.pid)) {
                    process.pids.add(appProcess.pid);
                    if (isAttachMemory) {
                        // As on the service path, memory is the recomputed total over all pids of
                        // the package.
                        process.memory = sumProcessMemory(am, process.pids);
                    }
                }

                processMap.put(pn, process);
                // Add each process to the result only once.
                boolean isAtResult = false;
                if (!result.contains(process) && !process.isProtectSuggested) {
                    result.add(process);
                    isAtResult = true;
                }

                if (callback != null) {
                    callback.onProgress(process, index * 100 / processCount);
                }

                if (isAtResult && filter.shouldStopAt(result.size())) {
                    if (callback != null) {
                        callback.onFinish(result);
                    }
                    return result;
                }
            }
            if (callback != null) {
                callback.onFinish(result);
            }
            return result;
        }
    }

    /**
     * Copies the pids into an int array, sums the per-pid values from MemoryUtils.getProcessPss in
     * KB, so pids at 2048 and 1024 give 3072 below O; a null list gives 0 plus any estimate.
     */
    private int sumProcessMemory(ActivityManager am, List<Integer> pids) {
        // KB
        int totalBytes = 0;
        if (pids != null) {
            int pidCount = pids.size();
            int pidList[] = new int[pidCount];
            for (int i = 0; i < pidCount; i++) {
                pidList[i] = pids.get(i);
            }

            int memSize[] = MemoryUtils.getProcessPss(am, pidList);
            for (int i = 0; i < memSize.length; i++) {
                totalBytes += memSize[i];
            }
        }

        // On Android O and above a random estimate of 15-34 MB is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int mbToKb = 1024;
            // nextInt(20) gives 0 to 19, so the estimate is 15 to 34, adding 15360 to 34816 KB.
            int estimateValue = new Random().nextInt(20) + 15;

            // totalBytes is KB unit
            totalBytes += estimateValue * mbToKb;
        }

        return totalBytes;
    }

    /**
     * A table type of 0 is raised to 1 for the home or input method package; isProtectSuggested is
     * computed whatever the type, so a type -1 package can be both protected and kill-suggested.
     */
    private void applyPolicy(Context context, RunningProcess process) {
        int type = getProcessType(process.pkgName);
        if (type == 0 && (process.pkgName.equals(getHomePackage(context))
                || process.pkgName.equals(getForegroundPackage(context)))) {
            type = 1;
        }

        // The system whitelist is only consulted when the app is a system app.
        process.isProtectSuggested = isWhitelisted(context, process.pkgName, process.isSys);
        if (type == 1) {
            process.isKillSuggested = false;
        } else if (type == -1) {
            process.isKillSuggested = true;
        } else {
            process.isKillSuggested = !process.isProtectSuggested;
        }
    }

    /**
     * Returns 0 for any package missing from the apprunning table.
     */
    public int getProcessType(@NonNull String pkgName) {
        synchronized (processTypes) {
            if (processTypes.containsKey(pkgName)) {
                return processTypes.get(pkgName);
            } else {
                return 0;
            }
        }
    }

    private boolean isForegroundImportance(ActivityManager.RunningAppProcessInfo appProcess) {
        // Lower importance numbers mean more important, so this inclusive range counts foreground
        // through visible processes as foreground.
        return appProcess.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                && appProcess.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
