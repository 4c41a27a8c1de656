/*
 * Covers the ignore list screen and its picker, opened from the ignore_list setting through
 * AppDriver. setUp installs one system-flagged app and one regular app and runs io work on the
 * trampoline, so the lists fill synchronously. list() lays the RecyclerView out at 720 by 1280
 * before every lookup, so findViewByPosition returns bound rows. Assertions compare adapter
 * counts, which include the two section headers, with the IgnoredApp rows read back through
 * ActiveAndroid.
 */
package com.garnorio.cleaner.ignorelist;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static com.garnorio.cleaner.AppDriver.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ignore list: system apps seeded as the default list, apps added through the picker, removal
 * after confirmation.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class IgnoreListTest {

    @Before
    public void setUp() {
        // Io work runs at once on the calling thread; tearDown resets RxJava so this does not leak
        // into other test classes.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        install("com.example.dialer", "Dialer", true);
        install("com.example.notes", "Notes", false);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void install(String pkg, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // FLAG_SYSTEM makes Dialer the app the screen seeds into the default list; Notes gets no
        // flags.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Explicit measure and layout are needed because the layout manager creates views only for
        // laid-out positions; 720 by 1280 px is 360 by 640 dp at xhdpi's factor of 2.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static String name(Activity activity, int position) {
        // Takes the row at that adapter position after layout; the name comes from its name_text
        // view.
        View row = list(activity).getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.name_text)).getText().toString();
    }

    private static void tapAction(Activity activity, int position) {
        list(activity).getLayoutManager().findViewByPosition(position).findViewById(R.id.action_button).performClick();
        // The 100 ms idle lets the action's result reach the list before the next assertion.
        AppDriver.idle(100);
    }

    private static List<IgnoredApp> stored(String pkg) {
        // Returns a list, empty when nothing is stored, so size can check both absence and
        // duplicates.
        return new Select().from(IgnoredApp.class).where("packageName = ?", pkg).execute();
    }

    private static Activity openIgnoreList() throws Exception {
        AppDriver.tapSetting("ignore_list");
        Activity activity = AppDriver.followNext();
        AppDriver.idle(100);
        return activity;
    }

    @Test
    public void seedsSystemAppsAndAddsAnAppThroughThePicker() throws Exception {
        Activity ignoreList = openIgnoreList();
        // "My list" header, "Default list" header, the seeded system app.
        assertEquals(3, list(ignoreList).getAdapter().getItemCount());
        // Position 2 comes after the two headers.
        assertEquals("Dialer", name(ignoreList, 2));
        assertTrue(stored("com.example.dialer").get(0).isDefaultApp);

        // clickMenuItem runs the add item's action, as a tap in the toolbar would.
        shadowOf(ignoreList).clickMenuItem(R.id.action_add);
        Activity picker = AppDriver.followNext();
        AppDriver.idle(100);
        AppDriver.screenshot(picker, "ignore_select");
        // Neither the seeded app nor this app is offered.
        assertEquals(1, list(picker).getAdapter().getItemCount());
        assertEquals("Notes", name(picker, 0));

        tapAction(picker, 0);
        // Adding shows a toast naming the app.
        assertEquals("Notes added to the ignore list", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(picker).getAdapter().getItemCount());
        // A picked app is stored with isDefaultApp false, unlike the seeded Dialer.
        assertEquals(false, stored("com.example.notes").get(0).isDefaultApp);
        // The list screen shows it first in "my list".
        assertEquals(4, list(ignoreList).getAdapter().getItemCount());
        // Position 1 is right after the My list header; the count is 4, made of two headers, Notes
        // and Dialer.
        assertEquals("Notes", name(ignoreList, 1));
        AppDriver.screenshot(ignoreList, "ignore_list");
    }

    @Test
    public void removesAnAppOnlyAfterConfirmation() throws Exception {
        // Saved straight to the table before the screen opens, so Notes is listed at position 1
        // from the start.
        IgnoredApp notes = new IgnoredApp();
        notes.packageName = "com.example.notes";
        notes.appName = "Notes";
        notes.save();
        Activity ignoreList = openIgnoreList();
        assertEquals("Notes", name(ignoreList, 1));

        tapAction(ignoreList, 1);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button must keep the row: one stored entry and 4 items remain.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle(100);
        assertEquals(1, stored("com.example.notes").size());
        assertEquals(4, list(ignoreList).getAdapter().getItemCount());

        tapAction(ignoreList, 1);
        confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button deletes it: the count drops back to 3 and Dialer is again at
        // position 2.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(100);
        assertEquals(0, stored("com.example.notes").size());
        assertEquals(3, list(ignoreList).getAdapter().getItemCount());
        assertEquals("Dialer", name(ignoreList, 2));
    }

    @Test
    public void aSecondPickWithinTheAddersPauseIsNeitherStoredNorShown() throws Exception {
        // A third app gives the picker two candidates, Notes and Maps.
        install("com.example.maps", "Maps", false);
        Activity ignoreList = openIgnoreList();
        shadowOf(ignoreList).clickMenuItem(R.id.action_add);
        Activity picker = AppDriver.followNext();
        AppDriver.idle(100);
        assertEquals(2, list(picker).getAdapter().getItemCount());

        tapAction(picker, 0);
        // The name left is read after the first tap, so the assertion does not rely on the
        // picker's order.
        String left = name(picker, 0);
        // A second tap straight after the first must store nothing and show nothing: the picker
        // keeps one row, no IgnoredApp has that name, and the list holds two headers, Dialer and
        // the first pick.
        tapAction(picker, 0);
        assertEquals(1, list(picker).getAdapter().getItemCount());
        assertEquals(0, new Select().from(IgnoredApp.class).where("appName = ?", left).execute().size());
        assertEquals(4, list(ignoreList).getAdapter().getItemCount());
    }
}
