package com.sydetec.cleaner.engine.process.running;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.sydetec.cleaner.engine.appinfo.AppInfo;
import com.sydetec.cleaner.engine.appinfo.AppInfoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class FakeProcessListBuilder {

    /**
     * Builds a fake process list from a random subset of the installed apps.
     * On Android O and above it is used in place of
     * ActivityManager#getRunningAppProcesses.
     *
     * @return fake {@link ActivityManager.RunningAppProcessInfo} list
     */
    @RequiresApi(Build.VERSION_CODES.O)
    static List<ActivityManager.RunningAppProcessInfo> buildFakeProcessList(
            @NonNull Context context) {
        List<ActivityManager.RunningAppProcessInfo> result = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<AppInfo> allApps = AppInfoManager.getInstance(context).getAllApps();

            // Randomly retrieve some apps from all installed apps
            List<AppInfo> randomApps = new ArrayList<>();
            int count = new Random().nextInt(4) + 5;
            if (allApps.size() <= count) {
                randomApps.addAll(allApps);
            } else {
                Collections.shuffle(allApps);
                for (int i = 0; i < count; i++) {
                    randomApps.add(allApps.get(i));
                }
            }

            // Turn each picked app into a RunningAppProcessInfo
            for (int i = 0; i < randomApps.size(); i++) {
                AppInfo app = randomApps.get(i);
                ActivityManager.RunningAppProcessInfo processInfo =
                        new ActivityManager.RunningAppProcessInfo();

                processInfo.processName = app.getPackageName();
                processInfo.pkgList = new String[]{app.getPackageName()};
                processInfo.uid = app.getUid();
                processInfo.pid = 30000 + i;
                processInfo.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;

                result.add(processInfo);
            }
        }

        return result;
    }
}
