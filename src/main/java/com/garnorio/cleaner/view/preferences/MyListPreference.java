/*
 * Restyles a list preference row for a dark theme: after the framework binds the row, it tints the
 * background and recolors the title and summary. MyPreference and MySwitchPreference repeat these
 * same steps, so a change to the look belongs in all three.
 */
package com.garnorio.cleaner.view.preferences;

import android.content.Context;
import android.graphics.Color;
import android.preference.ListPreference;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.cleaner.OptimizeApplication;
import com.garnorio.cleaner.R;

public class MyListPreference extends ListPreference {
    

    public MyListPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        // The super call must come first, since it fills in the title and summary views that are
        // recolored below.
        super.onBindView(view);
        view.setBackgroundColor(Color.parseColor("#0cffffff"));
        TextView title = view.findViewById(android.R.id.title);
        TextView summary = view.findViewById(android.R.id.summary);
        title.setTextColor(ContextCompat.getColor(OptimizeApplication.getAppContext(),R.color.white));
        summary.setTextColor(Color.parseColor("#66ffffff"));
    }
}
