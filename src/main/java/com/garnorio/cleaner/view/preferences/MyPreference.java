/*
 * Restyles a plain preference row with the same background tint and text colors as the list and
 * switch preferences in this package.
 */
package com.garnorio.cleaner.view.preferences;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.garnorio.cleaner.OptimizeApplication;
import com.garnorio.cleaner.R;

public class MyPreference extends Preference {
    

    public MyPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        view.setBackgroundColor(Color.parseColor("#0cffffff"));
        // The bound layout must contain the platform title and summary ids, because both views are
        // used without a null check.
        TextView title = view.findViewById(android.R.id.title);
        TextView summary = view.findViewById(android.R.id.summary);
        title.setTextColor(ContextCompat.getColor(OptimizeApplication.getAppContext(),R.color.white));
        // In #66ffffff the alpha byte 0x66 is 102 of 255, about 40%, so the summary shows as
        // dimmed white.
        summary.setTextColor(Color.parseColor("#66ffffff"));
    }
}
