/*
 * Manages a "Super Cleaner" folder on external storage with backup and tmp subfolders, plus small
 * file helpers. The path getters only build strings. getTempFilePath and getBackupFilePath also
 * create the root (when storage is mounted) and then their subfolder before returning a path
 * inside it. restoreTempApks moves APK files from tmp into backup and then deletes tmp. copyFile,
 * renameFile and deleteRecursively report success as booleans, and readAssetFile loads an asset as
 * one string.
 */
package com.garnorio.cleaner.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import com.sydetec.common.io.IoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;

public class StorageUtils {

    /**
     * Returns false only when storage is not mounted. A failed mkdir still returns true, and both
     * callers here ignore the result.
     */
    private static boolean ensureStorageDir() {
        if (!isStorageMounted()) {
            return false;
        }
        String appRootDir = getAppRootDir();
        File fileDir = new File(appRootDir);
        if (!fileDir.exists()) {
            // mkdir makes a single level, which is enough because the root's parent is the
            // external storage directory itself.
            fileDir.mkdir();
        }
        return true;
    }

    private static boolean isStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getAppRootDir() {
        return Environment.getExternalStorageDirectory() + File.separator + "Super Cleaner";
    }

    public static String getBackupDir() {
        return getAppRootDir() + File.separator + "backup";
    }

    public static String getTempDir() {
        return getAppRootDir() + File.separator + "tmp";
    }

    public static String getTempFilePath(String fileName) {
        ensureStorageDir();
        File fileDir = new File(getTempDir());
        // The subfolder is created after the root because mkdir cannot create missing parents. The
        // path is returned even if creation fails.
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }

        return fileDir.getPath() + File.separator + fileName;
    }

    public static void clearTempDir() {
        deleteRecursively(new File(getTempDir()));
    }

    public static String getBackupFilePath(String fileName) {
        ensureStorageDir();
        File fileDir = new File(getBackupDir());
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }

        return fileDir.getPath() + File.separator + fileName;
    }

    public static void restoreTempApks() {
        File file = new File(getTempDir());
        if (file.isDirectory()) {
            String[] files = file.list();
            for (String fileName : files) {
                // getFileExtension lower-cases its result, so "APK" and "apk" both match.
                if ("apk".equals(getFileExtension(fileName))) {
                    // The bare name is rebuilt into full tmp and backup paths. An APK whose rename
                    // fails stays in tmp and is removed by clearTempDir below.
                    renameFile(getTempFilePath(fileName), getBackupFilePath(getFileName(fileName)));
                }
            }
        }

        // deleteRecursively removes the tmp folder itself too; getTempFilePath recreates it on
        // next use.
        clearTempDir();
    }

    public static boolean copyFile(String from, String to) {
        if (from == null || to == null) {
            return false;
        }

        boolean result = false;
        File fromFile = new File(from);
        File toFile = new File(to);

        FileChannel inChannel = null;
        FileChannel outChannel = null;

        // Any open or transfer error closes both channels quietly and returns false. closeQuietly
        // receives null for a channel that was never opened.
        try {
            inChannel = new FileInputStream(fromFile).getChannel();
            outChannel = new FileOutputStream(toFile).getChannel();
            long size = inChannel.size();
            // The whole source size is requested in a single transferTo call, and success is set
            // once it returns.
            inChannel.transferTo(0, size, outChannel);
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            IoUtils.closeQuietly(inChannel);
            IoUtils.closeQuietly(outChannel);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            IoUtils.closeQuietly(inChannel);
            IoUtils.closeQuietly(outChannel);
            return result;
        }

        // Reached only on success. A failure while closing is printed, but the result stays true.
        try {
            inChannel.close();
            outChannel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean renameFile(String from, String newName) {
        if (from == null || newName == null) {
            return false;
        }

        boolean result = false;
        File fileToRename = new File(from);
        File toFile = new File(newName);
        // A missing source returns false; otherwise the result is whatever File.renameTo returns.
        if (fileToRename.exists()) {
            result = fileToRename.renameTo(toFile);
        }
        return result;
    }

    public static String getFileName(String filePath) {
        // For example, "a/b.apk" gives "b.apk"; a name with no separator is returned as is.
        int separatorIndex = filePath.lastIndexOf(File.separatorChar);

        if (separatorIndex >= 0) {
            return filePath.substring(separatorIndex + 1);
        } else {
            return filePath;
        }
    }

    /**
     * For example, "x.tar.GZ" gives "gz". A name with no dot gives null, and a trailing dot gives
     * "".
     */
    public static String getFileExtension(String fileName) {
        String ext = null;
        if (fileName != null) {
            int lastDotIndex = fileName.lastIndexOf('.');
            if (lastDotIndex >= 0) {
                ext = fileName.substring(lastDotIndex + 1).toLowerCase();
            }
        }
        return ext;
    }

    public static boolean deleteRecursively(File object) {
        // Children are deleted first because File.delete fails on a non-empty directory. Their
        // results are ignored, and only the object's own delete result is returned.
        if (object.isDirectory()) {
            File[] files = object.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }

        return object.delete();
    }

    public static String readAssetFile(String fileName, Context context) {
        StringBuilder builder = new StringBuilder();
        BufferedReader bf = null;

        try {
            AssetManager assets = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(assets.open(fileName)));
            String line;
            // readLine strips line terminators, so lines are joined with no separator. An
            // IOException returns whatever was read so far, possibly "".
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bf);
        }

        return builder.toString();
    }
}
