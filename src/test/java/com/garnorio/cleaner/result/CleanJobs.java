package com.garnorio.cleaner.result;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.battery.BatteryCleanPrefs;
import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.junkclean.JunkPrefs;
import com.garnorio.cleaner.process.ProcessCleanPrefs;

import com.sydetec.cleaner.engine.process.EngineManager;
import com.sydetec.cleaner.engine.process.running.ProcessScanner;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Input and waiting for the clean jobs' tests: apps installed as a phone lists them (each with its
 * own data folder), files written, and the main looper run while the app's background scans work.
 */
public final class CleanJobs {

    private CleanJobs() {
    }

    /**
     * Opens Home and taps the Home tab's shortcut with the given index (0 phone boost, 1 junk
     * clean, 2 CPU cooler, 3 battery saver).
     */
    public static void tapHomeShortcut(int index) throws Exception {
        ViewGroup shortcuts = AppDriver.openHome().findViewById(R.id.bottom_layout);
        // The shortcuts answer once Home's opening scan has ended.
        AppDriver.idle(4000);
        shortcuts.getChildAt(index).performClick();
    }

    /**
     * Creates and resumes the activity that the app asked to start next. It is made visible only
     * when a screen is drawn, as making it visible runs the main looper on, through the job.
     */
    public static <T extends Activity> ActivityController<T> openNext(Class<T> cls) {
        Intent next = shadowOf(AppDriver.app()).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).create().start().resume();
    }

    /** Makes the activity visible and draws it to target/screens/NAME.png. */
    public static void screenshot(ActivityController<?> controller, String name) throws Exception {
        AppDriver.screenshot(controller.visible().get(), name);
    }

    /**
     * The prefs classes keep their SharedPreferences in statics, and the engine its managers, made
     * with the app of the test that came first; each test has a new app.
     */
    public static void forgetPrefs() {
        ReflectionHelpers.setStaticField(JunkPrefs.class, "prefs", null);
        ReflectionHelpers.setStaticField(ProcessCleanPrefs.class, "prefs", null);
        ReflectionHelpers.setStaticField(BatteryCleanPrefs.class, "prefs", null);
        ReflectionHelpers.setStaticField(AppPrefs.class, "prefs", null);
        ReflectionHelpers.setStaticField(EngineManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ProcessScanner.class, "instance", null);
        for (String name : new String[]{"junk_mgr_prefs", "process_mgr_prefs", "battery_mgr_prefs", "cleaner_master_prefs"}) {
            AppDriver.app().getSharedPreferences(name, 0).edit().clear().commit();
        }
    }

    /** Installs a user app with the given uid; its data folder sits beside this app's. */
    public static ApplicationInfo installApp(String packageName, String label, int uid) {
        Application app = AppDriver.app();
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.nonLocalizedLabel = label;
        info.uid = uid;
        info.dataDir = new File(app.getDataDir().getParentFile(), packageName).getAbsolutePath();
        info.sourceDir = info.dataDir + "/base.apk";
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.versionName = "1.0";
        packageInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        return info;
    }

    public static File writeFile(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** Runs the main looper in 100 ms steps, letting background threads work, until it holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting until " + what);
            }
            AppDriver.idle(100);
            Thread.sleep(5);
        }
    }

    /** Waits until the app asks for an activity of the given class, and returns its intent. */
    public static Intent waitForStart(Class<? extends Activity> cls) throws InterruptedException {
        waitFor(cls.getSimpleName() + " is started", () -> {
            Intent next = shadowOf(AppDriver.app()).peekNextStartedActivity();
            return next != null && cls.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(AppDriver.app()).peekNextStartedActivity();
    }

    /** The texts of every row of the list, each bound as the list would bind it. */
    @SuppressWarnings("unchecked")
    public static List<String> rowTexts(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            ViewDataBinding binding = DataBindingUtil.getBinding(holder.itemView);
            if (binding != null) {
                binding.executePendingBindings();
            }
            texts.addAll(texts(holder.itemView));
        }
        return texts;
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(texts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
