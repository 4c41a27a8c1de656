/*
 * Writes three files to external storage, of 15, 25 and 2 MB, and drives the large-file screen
 * opened the way the Advanced tab opens it. openList waits until the list holds exactly the 25 MB
 * archive and then the 15 MB movie, so the 2 MB song is never offered. selectFirstAndDelete taps
 * row 0 (the archive), checks the selection, presses delete and returns the confirmation dialog.
 * The two tests then either confirm the dialog, which deletes only the archive and hands over to
 * ResultActivity, or cancel it, which deletes and starts nothing.
 */
package com.garnorio.cleaner.largefile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnorio.cleaner.AppDriver;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.adapter.LargeFileAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Large files on files written to external storage: list, select, confirm, delete, result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LargeFileTest {
    /**
     * 1,048,576 bytes. Because this is a long, products such as 25 * MB are computed in long
     * arithmetic.
     */
    private static final long MB = 1024 * 1024;
    private File movie;
    private File archive;
    private File song;

    /**
     * setLength gives the file its full size without writing any bytes, so large files are cheap
     * to create. The parent folders are made first because RandomAccessFile does not create them.
     */
    private static File write(File file, long size) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(size);
        }
        return file;
    }

    @Before
    public void writeFiles() throws Exception {
        File ext = Environment.getExternalStorageDirectory();
        movie = write(new File(ext, "Movies/trip.mp4"), 15 * MB);
        archive = write(new File(ext, "Download/backup.zip"), 25 * MB);
        // The song is never expected in the list and must survive the delete.
        song = write(new File(ext, "Music/song.mp3"), 2 * MB);
    }

    /** Opens the screen as the Advanced tab does and waits for the scan's list. */
    private Activity openList() throws Exception {
        // the Advanced tab's call, made from an activity until the home screen joins the build
        LargeFileActivity.start(Robolectric.setupActivity(Activity.class));
        Activity activity = AppDriver.followNext();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Polls at most 100 times, each a 50 ms sleep plus an idle, and stops once the adapter has
        // items and rows have been laid out. The laid-out rows matter because selectFirstAndDelete
        // looks up the view holder at position 0.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(50);
            AppDriver.idle(100);
        }
        // List equality checks both the contents and the order: the 25 MB archive comes before the
        // 15 MB movie.
        assertEquals(Arrays.asList(archive, movie), ((LargeFileAdapter) list.getAdapter()).getFiles());
        return activity;
    }

    private Dialog selectFirstAndDelete(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Per the order checked in openList, position 0 is the archive.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppDriver.idle(0);
        assertEquals(Arrays.asList(archive), ((LargeFileAdapter) list.getAdapter()).getSelectedFiles());
        activity.findViewById(R.id.delete_button).performClick();
        AppDriver.idle(0);
        // Returns the dialog shown most recently, which is the delete confirmation opened just
        // before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void listsLargeFilesAndDeletesTheChosenOnesAfterConfirmation() throws Exception {
        Activity activity = openList();
        AppDriver.screenshot(activity, "large_files");
        Dialog dialog = selectFirstAndDelete(activity);
        View window = dialog.getWindow().getDecorView();
        // Draws the dialog's own window, which an activity screenshot would not include. The
        // relative folder target/screens must already exist, or FileOutputStream throws.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screens/large_files_confirm.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        dialog.findViewById(R.id.positive_button).performClick();
        Intent result = null;
        // Deleting and starting the result happen later, so the test polls for a started activity,
        // at most 100 times.
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(50);
            AppDriver.idle(100);
            result = AppDriver.nextStarted();
        }
        assertFalse(archive.exists());
        assertTrue(movie.exists() && song.exists());
        // If nothing started, result is still null and this line fails with a
        // NullPointerException.
        assertEquals("com.garnorio.cleaner.result.ResultActivity", result.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancellingTheConfirmationDeletesNothing() throws Exception {
        Activity activity = openList();
        Dialog dialog = selectFirstAndDelete(activity);
        dialog.findViewById(R.id.negative_button).performClick();
        // The sleep and idle give the dialog time to close before the checks that nothing was
        // deleted and nothing started.
        Thread.sleep(600);
        AppDriver.idle(1000);
        assertFalse(dialog.isShowing());
        assertTrue(archive.exists() && movie.exists());
        assertNull(AppDriver.nextStarted());
    }
}
