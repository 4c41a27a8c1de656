/*
 * Copies named asset files into the app's private files directory and reads such files back as
 * lines. openFileInput reads from that same directory, so loadFileLines can read what
 * copyAssetFile wrote. Both methods log I/O errors instead of throwing them.
 */
package com.sydetec.cleaner.engine.util;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import com.sydetec.cleaner.engine.settings.EngineSettings;
import com.sydetec.cleaner.engine.log.EngineLog;
import com.sydetec.common.io.IoUtils;

public class ConfigUtils {
    private static final boolean debug = EngineSettings.debug;

    public static void copyAssetFile(@NonNull Context context, @NonNull String fileName) {
        File dir = context.getFilesDir();
        // If getFilesDir returns null, nothing is copied and nothing is logged.
        if (dir != null) {
            String absName = dir.getAbsolutePath() + "/" + fileName;
            File file = new File(absName);
            if (debug) {
                EngineLog.debug("ConfigUtils", "start to copy file: " + fileName);
            }

            InputStream is = null;
            try {
                is = context.getAssets().open(fileName);
                IoUtils.copyToFile(is, file);
            } catch (IOException e) {
                EngineLog.warn("ConfigUtils", "fail to copy file: " + fileName + " for " + e);
            } finally {
                // The finally block runs whether open or copy succeeded or failed.
                IoUtils.closeQuietly(is);
            }
        }
    }

    public static String[] loadFileLines(@NonNull Context context, @NonNull String fileName) {
        EngineLog.debug("ConfigUtils", "start to load file: " + fileName);

        List<String> lines = new ArrayList<>();
        FileInputStream fis = null;
        try {
            fis = context.openFileInput(fileName);
            // InputStreamReader without a charset uses the platform default, which is UTF-8 on
            // Android.
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }

        } catch (IOException e) {
            // A missing file or a read error is only logged at debug level. Lines read before the
            // error are still returned.
            EngineLog.debug("ConfigUtils", "fail to load file: " + fileName + " for " + e);
        } finally {
            IoUtils.closeQuietly(fis);
        }

        // Returns a zero-length array, never null, when the file is empty or could not be read.
        if (!lines.isEmpty()) {
            return lines.toArray(new String[0]);
        }
        return new String[0];
    }


}
