/*
 * Compares text with each candidate in turn and stops at the first match.
 */
package com.sydetec.common.lang;

import android.text.TextUtils;

/**
 * String helpers.
 */
public class StringUtils {

    public static boolean equalsAny(String text, String[] candidates) {
        for (String candidate : candidates) {
            // TextUtils.equals treats two nulls as equal, so a null text matches a null candidate.
            if (TextUtils.equals(text, candidate)) {
                return true;
            }
        }
        return false;
    }
}
