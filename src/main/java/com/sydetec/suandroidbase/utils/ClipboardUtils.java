/*
 * Copies a string to the system clipboard as a plain-text clip.
 */
package com.sydetec.suandroidbase.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts plain text on the clipboard.
 */
public class ClipboardUtils {

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is used as both the clip's label and its content, and it replaces whatever clip
        // was there.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }
}
