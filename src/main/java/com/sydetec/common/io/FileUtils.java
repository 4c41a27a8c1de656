package com.sydetec.common.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * Deletes a file, or a directory with all that it holds.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * Copies the file at from to the path to, making its folder; false when it fails.
     */
    public static boolean copy(String from, String to) {
        File target = new File(to);
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        InputStream in = null;
        try {
            in = new FileInputStream(from);
            IoUtils.copyToFile(in, target);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return IoUtils.toByteArray(in);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /**
     * Size in bytes of a file, or of all files under a directory.
     */
    public static long getSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * The part of the file name after its last dot, or "" when it has none.
     */
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
