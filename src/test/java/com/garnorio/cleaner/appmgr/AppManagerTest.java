/*
 * Exercises the app manager, its backups list and the uninstall reminder. It works on packages
 * that the test installs into Robolectric's shadow package manager and on APK files that it writes
 * itself. Each installed package points at a small file holding "apk of " and its name, so a
 * backup can be compared byte for byte and every size is known in advance. A backup is an archive
 * in the backup folder whose archive info the package manager is told about. Package changes reach
 * the app only through broadcast(), which calls the manifest's receivers directly.
 */
package com.garnorio.cleaner.appmgr;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.result.CleanJobs;
import com.garnorio.cleaner.util.AppStorageUtil;
import com.garnorio.cleaner.util.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static com.garnorio.cleaner.AppDriver.app;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * App manager, backups and the uninstall reminder, on apps that the test installs and APK files
 * that it writes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppManagerTest {

    /**
     * The app's shadow package manager, taken afresh in setUp for each test.
     */
    private ShadowPackageManager packages;

    @Before
    public void setUp() {
        CleanJobs.forgetPrefs();
        // The presenters load on the io scheduler; running it in place keeps the test in step.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        packages = shadowOf(app().getPackageManager());
        // A phone's shared storage is there and mounted before the app runs.
        Environment.getExternalStorageDirectory().mkdirs();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        // Puts back the real io scheduler so the trampoline set in setUp does not carry into other
        // test classes.
        RxJavaPlugins.reset();
    }

    private static PackageInfo packageInfo(String pkg, String label, int versionCode, String apkPath) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        // The version name follows the version code, so version 7 reads "1.7".
        info.versionName = "1." + versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Points at the written APK, whose bytes the backup test expects in the copy. Backups pass
        // null here, since only their archive info is read.
        info.applicationInfo.sourceDir = apkPath;
        return info;
    }

    private static File write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    private File install(String pkg, String label, int versionCode) throws Exception {
        // The file holds "apk of " plus the package name, so its size in bytes is 7 plus the
        // length of the name; com.example.notes gives 24.
        File apk = write(new File(app().getFilesDir(), pkg + ".apk"), "apk of " + pkg);
        packages.installPackage(packageInfo(pkg, label, versionCode, apk.getPath()));
        return apk;
    }

    /** An archive in the backup folder, as the backup dialog leaves it. */
    private File writeBackup(String pkg, String label, int versionCode) throws Exception {
        // Written where StorageUtils puts backups. setPackageArchiveInfo lets the package manager
        // read a package name and version from a file that holds only text.
        File apk = write(new File(StorageUtils.getBackupFilePath(pkg + ".apk")), "apk of " + pkg);
        packages.setPackageArchiveInfo(apk.getPath(), packageInfo(pkg, label, versionCode, null));
        return apk;
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // 720 by 1280 pixels is the 360 by 640 dp screen at xhdpi's factor of two. Measuring and
        // laying the list out by hand makes it bind its rows so they can be found by position.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static View row(Activity activity, int index) {
        // Only rows that the layout has placed can be found, so a position past the laid-out area
        // yields null.
        return list(activity).getLayoutManager().findViewByPosition(index);
    }

    private static View rowTitled(Activity activity, String title) {
        // Compares each row's title in turn. If no row matches, it throws with the title, so a
        // missing app fails by name.
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) {
            if (title(row(activity, i)).equals(title)) {
                return row(activity, i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.title_text)).getText().toString();
    }

    private static Activity start(Intent next) throws Exception {
        Activity activity = AppDriver.start(next);
        AppDriver.idle(100);
        return activity;
    }

    private static Activity openAppManager() throws Exception {
        // Home, its Advanced tab, the app manager row.
        Activity activity = AppDriver.openAdvancedTool(5);
        AppDriver.idle(100);
        return activity;
    }

    /**
     * As the system does after a package change, tells the receivers that the manifest declares for
     * it. (Robolectric's own delivery fails on the guava-android in the class path.)
     */
    private static void broadcast(String action, String pkg) {
        // The data is a package: URI, the form the system uses in its package broadcasts.
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        // Each matching receiver is called in place with the app as its context. Afterwards the
        // looper is idled so that any work they posted has run.
        for (BroadcastReceiver receiver : shadowOf(app()).getReceiversForIntent(intent)) {
            receiver.onReceive(app(), intent);
        }
        AppDriver.idle(100);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        AppDriver.idle(100);
    }

    private static void screenshot(Dialog dialog, String name) throws Exception {
        View root = dialog.getWindow().getDecorView();
        // A dialog's decor view may not have been laid out, and Bitmap.createBitmap rejects a
        // width or height of zero. So each side is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/screens if it is absent; the file is named after the given screen name.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void listsInstalledAppsWithTheirBackupFlagAndNotThisApp() throws Exception {
        install("com.example.notes", "Notes", 3);
        install("com.example.chess", "Chess", 7);
        // The Chess archive matches the installed version 7, so Chess counts as backed up.
        writeBackup("com.example.chess", "Chess", 7);
        // An archive of another version does not count as a backup.
        writeBackup("com.example.notes", "Notes", 2);

        Activity activity = openAppManager();
        AppDriver.screenshot(activity, "app_manager");

        // Two rows, one for each test app, so the app's own package is not among them.
        assertEquals(2, list(activity).getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            View row = row(activity, i);
            boolean backedUp = row.findViewById(R.id.status_icon).getVisibility() == View.VISIBLE;
            // The backed-up icon shows on the Chess row only.
            assertEquals(title(row).equals("Chess"), backedUp);
        }
    }

    @Test
    public void backUpFromTheAppsDialogCopiesItsApkToTheBackupFolder() throws Exception {
        File apk = install("com.example.notes", "Notes", 3);
        Activity activity = openAppManager();

        // Tapping a row opens that app's operations dialog. Its backup button leaves the backup
        // dialog as the latest one, with the copy already made, since io work runs in place.
        row(activity, 0).performClick();
        AppDriver.idle(100);
        Dialog operations = ShadowDialog.getLatestDialog();
        screenshot(operations, "app_operation_dialog");
        click(operations, R.id.btn_backup);

        Dialog backup = ShadowDialog.getLatestDialog();
        screenshot(backup, "backup_dialog");
        // The backup folder is "Super Cleaner/backup" on shared storage. The copy keeps the .apk
        // ending and the exact bytes of the installed APK.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Super Cleaner/backup").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".apk"));
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(saved[0].toPath()));
        // The temp dir is gone once the copy is finished.
        assertFalse(new File(StorageUtils.getTempDir()).exists());
        // The row shows the backed-up icon without the list being reopened.
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.status_icon).getVisibility());

    }

    @Test
    public void longPressStartsMultiSelectAndTheBackupButtonCopiesEachSelectedApp() throws Exception {
        install("com.example.notes", "Notes", 3);
        install("com.example.chess", "Chess", 7);
        Activity activity = openAppManager();

        // The long press returns true, showing it was handled; after the two taps that follow,
        // both rows count as selected.
        assertTrue(row(activity, 0).performLongClick());
        row(activity, 0).performClick();
        row(activity, 1).performClick();
        // Lays the list out again so the rebound rows show their check boxes before they are read.
        list(activity);
        AppDriver.idle(100);
        assertTrue(((TextView) activity.findViewById(R.id.item_count)).getText().toString().startsWith("2 selected"));
        assertTrue(((android.widget.CheckBox) row(activity, 1).findViewById(R.id.select_check_box)).isChecked());
        AppDriver.screenshot(activity, "app_manager_selection");

        // The first button of the selection bar backs up each selected app, leaving two files in
        // the backup folder.
        activity.findViewById(R.id.first_button).performClick();
        AppDriver.idle(100);
        assertEquals(2, new File(StorageUtils.getBackupDir()).listFiles().length);
        // The finished backup ends the selection.
        assertEquals(View.GONE, activity.findViewById(R.id.count_layout).getVisibility());
    }

    @Test
    public void backupsListInstallsAndDeletesAfterConfirmation() throws Exception {
        install("com.example.chess", "Chess", 7);
        Activity manager = openAppManager();
        row(manager, 0).performClick();
        AppDriver.idle(100);
        click(ShadowDialog.getLatestDialog(), R.id.btn_backup);
        // The package manager reads the archive that the backup wrote; the dialog's "view" opens
        // the backups.
        File apk = new File(StorageUtils.getBackupDir()).listFiles()[0];
        // Told after the backup, since the archive's file name is only known once the backup has
        // written it.
        packages.setPackageArchiveInfo(apk.getPath(), packageInfo("com.example.chess", "Chess", 7, null));
        click(ShadowDialog.getLatestDialog(), R.id.btn_cancel);
        // The intent recorded after this click is launched by start(), which gives the backups
        // screen.
        Activity activity = start(AppDriver.nextStarted());
        AppDriver.screenshot(activity, "backups");
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("Chess", title(row(activity, 0)));

        row(activity, 0).performClick();
        // Install starts an intent whose data is the file URI of the backed-up archive.
        click(ShadowDialog.getLatestDialog(), R.id.btn_install);
        Intent install = AppDriver.nextStarted();
        assertEquals(Uri.fromFile(apk), install.getData());

        row(activity, 0).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.btn_delete);
        // Delete asks first. The file stays until the dialog's positive button is pressed, and
        // after that the list is empty.
        assertTrue(apk.exists());
        click(ShadowDialog.getLatestDialog(), R.id.positive_button);
        assertFalse(apk.exists());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void uninstallFiresTheUninstallerAndItsBroadcastShowsTheReminder() throws Exception {
        install("com.example.notes", "Notes", 3);
        // AppStorageUtil reads the installed apps while Notes is among them; the reminder below
        // names Notes with its 24-byte size.
        AppStorageUtil.refreshInstalledApps(app());
        // The phone's package installer handles uninstall requests.
        install("com.android.packageinstaller", "Package installer", 1);
        // This activity and its filter let an ACTION_UNINSTALL_PACKAGE intent with a package: URI
        // resolve, as it would on a phone.
        ComponentName uninstaller = new ComponentName("com.android.packageinstaller", "UninstallerActivity");
        packages.addActivityIfNotPresent(uninstaller);
        IntentFilter filter = new IntentFilter(Intent.ACTION_UNINSTALL_PACKAGE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("package");
        packages.addIntentFilterForActivity(uninstaller, filter);
        Activity activity = openAppManager();

        rowTitled(activity, "Notes").performClick();
        AppDriver.idle(100);
        click(ShadowDialog.getLatestDialog(), R.id.btn_uninstall);
        Intent fired = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, fired.getAction());
        assertEquals("package:com.example.notes", fired.getDataString());

        // Deleting the package and sending the removal broadcast act as the system finishing the
        // uninstall. The list drops Notes and keeps only the package installer.
        packages.deletePackage("com.example.notes");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes");
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertEquals("Package installer", title(row(activity, 0)));

        // The removal also started the uninstall reminder, which is launched here from its
        // recorded intent.
        Activity reminder = start(AppDriver.nextStarted());
        AppDriver.screenshot(reminder, "uninstall_remind");
        // The visible one of its two cards, with or without an ad, names the app.
        ViewGroup cards = (ViewGroup) ((ViewGroup) reminder.findViewById(android.R.id.content)).getChildAt(0);
        // Joins the text of every visible card, so the check holds whichever of the two cards is
        // shown.
        String shown = "";
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (cards.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown += ((TextView) cards.getChildAt(i).findViewById(R.id.content)).getText();
            }
        }
        // 24 bytes is the length of "apk of com.example.notes", the file that install() wrote.
        assertTrue(shown, shown.startsWith("Notes (24 bytes) was uninstalled."));
    }

    /** Installs an app after the app's start and removes it, each with the system's broadcast. */
    private void installThenRemove(String pkg, String label) throws Exception {
        install(pkg, label, 2);
        // The added broadcast lets the app learn of a package installed after it started.
        broadcast(Intent.ACTION_PACKAGE_ADDED, pkg);
        packages.deletePackage(pkg);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, pkg);
    }

    @Test
    public void anAppInstalledAfterTheStartShowsTheReminderWhenRemovedUnlessItIsSwitchedOff() throws Exception {
        AppDriver.openHome();
        installThenRemove("com.example.maps", "Maps");
        Intent reminder = AppDriver.nextStarted();
        assertEquals(UninstallRemindActivity.class.getName(), reminder.getComponent().getClassName());
        assertEquals("Maps", reminder.getStringExtra("name"));
        // 23 bytes: "apk of " is 7 characters and com.example.maps is 16.
        assertEquals("23 bytes", reminder.getStringExtra("size"));

        // Settings' uninstall reminder switch, turned off.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("remove_switch", false).commit();
        installThenRemove("com.example.radio", "Radio");
        // With the remove switch off, the removal starts no activity.
        assertNull(AppDriver.nextStarted());
    }
}
