/*
 * Appends timestamped "date    tag    content" lines to log.txt in the root of external storage.
 * Nothing is written while the static disabled flag is set. Each call opens the file in append
 * mode and closes it again before returning.
 */
package com.sydetec.imageloader.log;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.support.annotation.RestrictTo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件日志
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FileLogger {

    private static boolean disabled;
    private static String logFileName = "log.txt";
    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void write(String tag, String content) {
        if (disabled) return;

        String logMessage = dateFormat.format(new Date()) + "    " + tag + "    " + content;
        File sdCard = Environment.getExternalStorageDirectory();
        File logFile = new File(sdCard, logFileName);

        try {
            // true to set append to file flag
            FileWriter fileWriter = new FileWriter(logFile, true);
            BufferedWriter buf = new BufferedWriter(fileWriter);
            try {
                // A newline before and after each message leaves a blank line between entries.
                buf.newLine();
                buf.write(logMessage);
                buf.newLine();
            } finally {
                // Closing the BufferedWriter flushes it and closes the FileWriter beneath it.
                buf.close();
                fileWriter.close();
            }
        } catch (Exception e) {
            // Failures, such as missing storage or permission, are printed, and the message is
            // dropped.
            e.printStackTrace();
        }
    }
}
