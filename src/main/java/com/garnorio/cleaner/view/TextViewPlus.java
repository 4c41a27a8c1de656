/*
 * A TextView that loads a font from the app's assets/fonts folder, named by the customTypeface XML
 * attribute. loadTypeface can also be called later to switch fonts at runtime.
 */
package com.garnorio.cleaner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Log;

import com.garnorio.cleaner.R;

public class TextViewPlus extends AppCompatTextView {

    /**
     * This constructor has no attributes, so no custom font is loaded.
     */
    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        // If the attribute is missing, the name is null and the path becomes "fonts/null". The
        // load then fails, and the default typeface stays in place.
        String typefaceName = a.getString(R.styleable.TextViewPlus_customTypeface);
        loadTypeface(context, typefaceName);
        a.recycle();
    }

    /**
     * Returns true once the font is applied. Any exception from loading is logged and returns
     * false, leaving the current typeface unchanged.
     */
    public boolean loadTypeface(Context context,
                                String typefaceName) {
        Typeface result;
        try {
            result = Typeface.createFromAsset(context.getAssets(), "fonts/" + typefaceName);
        } catch (Exception e) {
            Log.e("TextViewPlus", "Could not get typeface: " + e.getMessage());
            return false;
        }
        setTypeface(result);
        return true;
    }

}
