package com.garnorio.cleaner.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home screen's tab strip: the design library's TabLayout under the app's own name, so that
 * layouts and HomeActivity name it here.
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
