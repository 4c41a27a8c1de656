/*
 * Bare view carrying an icon, title and count in package-private fields; it draws nothing itself.
 */
package com.garnorio.cleaner.view.tablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class TabItemView extends View {
    Drawable icon;
    CharSequence title;
    int count;

    public TabItemView(Context context) {
        super(context);
    }
}
