/*
 * Classifies a path as music, video, image, APK, archive or PDF by comparing its lowercased
 * extension with a fixed list for each kind. A path matches at most one kind, since no extension
 * appears in two lists.
 */
package com.garnorio.cleaner.util;

import java.util.Locale;

/**
 * Tells a file's kind by the extension of its path, ignoring case.
 */
public class FileTypeChecker {

    private static boolean hasExtension(String path, String... extensions) {
        // Only the last dot counts. "a.tar.gz" gives "gz" and is an archive; a name ending in a
        // dot gives an empty extension that matches nothing; and "/x.d/file" gives "d/file", which
        // matches nothing.
        int dot = path.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // Locale.US keeps the lowercasing independent of the device language.
        String extension = path.substring(dot + 1).toLowerCase(Locale.US);
        for (String candidate : extensions) {
            if (candidate.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMusic(String path) {
        return hasExtension(path, "mp3", "wav", "aac", "m4a", "ogg", "flac", "amr", "wma", "mid", "opus");
    }

    public static boolean isVideo(String path) {
        return hasExtension(path, "mp4", "mkv", "avi", "3gp", "mov", "wmv", "flv", "webm", "m4v", "mpg", "mpeg", "ts");
    }

    public static boolean isImage(String path) {
        return hasExtension(path, "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic");
    }

    public static boolean isApk(String path) {
        return hasExtension(path, "apk");
    }

    public static boolean isZip(String path) {
        return hasExtension(path, "zip", "rar", "7z", "gz", "tar");
    }

    public static boolean isPdf(String path) {
        return hasExtension(path, "pdf");
    }
}
