// Stand-in for PatternLockUtils (com.andrognito.patternlockview, not served).
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public class PatternLockUtils {

    /** The pattern as one digit (the dot's id) a dot, in drawing order. */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            builder.append(dot.getId());
        }
        return builder.toString();
    }
}
