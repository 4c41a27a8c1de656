package com.garnorio.cleaner;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import com.sydetec.weather.core.service.WeatherService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a phone would: starts the launcher activity that the manifest declares, lets
 * the main looper run, follows the activities that the app starts, and draws screens to PNGs in
 * target/screens.
 */
public final class AppDriver {

    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new WeakHashMap<>();

    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * As the system does, hands a client that binds the app's bound service that service's own
     * binder (Robolectric binds to nothing by itself).
     */
    public static void hostBoundService(Class<? extends Service> serviceClass) {
        Service service = Robolectric.buildService(serviceClass).create().get();
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), serviceClass),
                service.onBind(new Intent(app(), serviceClass)));
    }

    /**
     * As the system does when the app's process starts, creates the content providers that the
     * manifest declares (Robolectric creates none by itself).
     */
    @SuppressWarnings("unchecked")
    public static void installProviders() throws Exception {
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            Robolectric.setupContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name), provider.authority);
        }
    }

    /** Starts the MAIN/LAUNCHER activity of this package. */
    public static Activity launch() throws Exception {
        closeLeftovers();
        // A normal permission that the manifest asks for, which a phone grants at install.
        shadowOf(app()).grantPermissions(Manifest.permission.INTERNET);
        installProviders();
        hostBoundService(WeatherService.class);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new AssertionError("no launcher activity in the manifest");
        }
        intent.setClassName(app(), found.get(0).activityInfo.name);
        return start(intent);
    }

    /**
     * Destroys the activities that earlier tests in this sandbox left running, as a new process has
     * none: a live Home would still answer the static RxBus.
     */
    private static void closeLeftovers() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers.values())) {
            try {
                controller.destroy();
            } catch (RuntimeException alreadyGone) {
                // Its test's application is gone with that test.
            }
        }
        controllers.clear();
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.put(controller.get(), controller);
        System.out.println("Reached activity: " + cls.getName());
        idle(0);
        return controller.get();
    }

    /** Starts the app by its launcher and follows the splash to Home. */
    public static Activity openHome() throws Exception {
        launch();
        idle(2000);
        Activity home = followNext();
        idle(100);
        return home;
    }

    /** From Home's drawer, opens Settings and taps the preference with this key. */
    public static void tapSetting(String key) throws Exception {
        Activity home = openHome();
        ((android.support.design.widget.NavigationView) home.findViewById(R.id.navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_settings, 0);
        idle(100);
        Activity settings = followNext();
        android.preference.Preference preference = ((android.preference.PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(R.id.content_frame)).findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    /**
     * From Home, taps row N of the Advanced tab (1 game boost, 2 app lock, 3 notification cleaner,
     * 4 large files, 5 app manager, 6 remove ads) and starts the screen that it opens.
     */
    public static Activity openAdvancedTool(int row) throws Exception {
        android.support.v4.app.FragmentActivity home = (android.support.v4.app.FragmentActivity) openHome();
        for (android.support.v4.app.Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.garnorio.cleaner.home.AdvancedFragment) {
                ((android.view.ViewGroup) tab.getView()).getChildAt(row).performClick();
            }
        }
        idle(100);
        return followNext();
    }

    /** As when the user comes back to a started activity: pauses and resumes it. */
    public static void comeBackTo(Activity activity) {
        controllers.get(activity).pause().resume();
        idle(0);
    }

    /** Hands a started activity a new intent, as a launch with FLAG_ACTIVITY_CLEAR_TOP does. */
    public static void deliver(Activity activity, Intent intent) {
        controllers.get(activity).newIntent(intent);
        idle(0);
    }

    /** Runs the main looper for the given time, so delayed work runs. */
    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** The next activity that the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the next activity that the app asked for; fails if there is none. */
    public static Activity followNext() throws Exception {
        Intent next = nextStarted();
        if (next == null || next.getComponent() == null) {
            throw new AssertionError("the app started no activity");
        }
        return start(next);
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = root.getWidth() > 0 ? root.getWidth() : 720;
        int height = root.getHeight() > 0 ? root.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + file.getPath());
        return file;
    }
}
