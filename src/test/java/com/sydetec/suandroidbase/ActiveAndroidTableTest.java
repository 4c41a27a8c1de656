package com.sydetec.suandroidbase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The app's tables as the ignore lists use them, on the database that the Application opens at
 * start: rows saved in a transaction, selected by a flag and by package, updated and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ActiveAndroidTableTest {

    @Table(name = "IgnoredApp")
    public static class IgnoredRow extends Model {
        @Column(name = "packageName")
        public String packageName;

        @Column(name = "isDefaultApp")
        public boolean isDefaultApp;
    }

    private static IgnoredRow row(String packageName, boolean isDefaultApp) {
        IgnoredRow row = new IgnoredRow();
        row.packageName = packageName;
        row.isDefaultApp = isDefaultApp;
        return row;
    }

    @Test
    public void savesSelectsUpdatesAndDeletesRows() {
        ActiveAndroid.beginTransaction();
        try {
            row("com.android.phone", true).save();
            row("com.example.game", false).save();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        List<IgnoredRow> defaults = new Select().from(IgnoredRow.class).where("isDefaultApp = ?", 1).execute();
        assertEquals(1, defaults.size());
        assertEquals("com.android.phone", defaults.get(0).packageName);

        IgnoredRow game = new Select().from(IgnoredRow.class)
                .where("packageName = ?", "com.example.game").executeSingle();
        game.isDefaultApp = true;
        game.save();
        assertEquals(2, new Select().from(IgnoredRow.class).where("isDefaultApp = ?", 1).execute().size());

        game.delete();
        assertNull(new Select().from(IgnoredRow.class)
                .where("packageName = ?", "com.example.game").executeSingle());
        assertEquals(1, new Select().from(IgnoredRow.class).execute().size());
    }
}
