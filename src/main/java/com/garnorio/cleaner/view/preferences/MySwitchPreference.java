/*
 * Restyles a switch preference row with the faint white background and the white and dimmed-white
 * text used by the other preference rows here; the switch widget itself is not touched.
 */
package com.garnorio.cleaner.view.preferences;

import android.content.Context;
import android.graphics.Color;
import android.preference.SwitchPreference;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.cleaner.OptimizeApplication;
import com.garnorio.cleaner.R;

public class MySwitchPreference extends SwitchPreference {
    

    public MySwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MySwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySwitchPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Alpha 0x0c is 12 of 255, about 5%, so the row gets only a light white wash over whatever
        // lies behind it.
        view.setBackgroundColor(Color.parseColor("#0cffffff"));
        TextView title = view.findViewById(android.R.id.title);
        TextView summary = view.findViewById(android.R.id.summary);
        title.setTextColor(ContextCompat.getColor(OptimizeApplication.getAppContext(),R.color.white));
        summary.setTextColor(Color.parseColor("#66ffffff"));
    }
}
