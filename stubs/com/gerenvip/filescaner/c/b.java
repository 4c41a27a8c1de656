/*
 * Stand-in for the file-type helper of the com.gerenvip.filescaner library (see a_2), under the
 * names its caller uses: a() is the shared instance; a, b and c tell video, audio and image
 * files by their extension.
 */
package com.gerenvip.filescaner.c;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class b {
    private static final b INSTANCE = new b();
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList(
            "mp4", "mkv", "avi", "3gp", "mov", "wmv", "flv", "webm", "m4v", "mpg", "mpeg", "ts"));
    private static final Set<String> AUDIO = new HashSet<>(Arrays.asList(
            "mp3", "wav", "aac", "m4a", "ogg", "flac", "amr", "wma", "mid", "opus"));
    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"));

    public static b a() {
        return INSTANCE;
    }

    public boolean a(String path) {
        return VIDEO.contains(extension(path));
    }

    public boolean b(String path) {
        return AUDIO.contains(extension(path));
    }

    public boolean c(String path) {
        return IMAGE.contains(extension(path));
    }

    private static String extension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.US);
    }
}
