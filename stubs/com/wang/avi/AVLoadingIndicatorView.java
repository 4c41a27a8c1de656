package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for AVLoadingIndicatorView of the com.wang.avi library, which no registry serves: the
 * layouts only place it and show or hide it, so the platform's indeterminate spinner does its work.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
