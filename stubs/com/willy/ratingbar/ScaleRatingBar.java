package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the SimpleRatingBar library's ScaleRatingBar (not served): the plain rating bar.
 */
public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
