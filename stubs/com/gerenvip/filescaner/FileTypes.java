/*
 * Stand-in for the file-type helper of the com.gerenvip.filescaner library (see FileScanner): it
 * tells video, audio and image files by their extension.
 */
package com.gerenvip.filescaner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class FileTypes {
    private static final FileTypes INSTANCE = new FileTypes();
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList(
            "mp4", "mkv", "avi", "3gp", "mov", "wmv", "flv", "webm", "m4v", "mpg", "mpeg", "ts"));
    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList(
            "mp3", "wav", "aac", "m4a", "ogg", "flac", "amr", "wma", "mid", "opus"));
    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"));

    public static FileTypes getInstance() {
        return INSTANCE;
    }

    public boolean isVideo(String path) {
        return VIDEO.contains(extension(path));
    }

    public boolean isAudio(String path) {
        return AUDIO.contains(extension(path));
    }

    public boolean isImage(String path) {
        return IMAGE.contains(extension(path));
    }

    private static String extension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
    }
}
