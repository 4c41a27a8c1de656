/*
 * Category header that swaps in the app's own header layout.
 */
package com.garnorio.cleaner.view.preferences;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;

import com.garnorio.cleaner.R;

public class MyPreferenceCategory extends PreferenceCategory {


    public MyPreferenceCategory(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this two-argument constructor, the one used when inflating from preference XML,
        // sets the custom layout; the other two keep the default header.
        setLayoutResource(R.layout.preference_category_layout);
    }

    public MyPreferenceCategory(Context context) {
        super(context);
    }
}
