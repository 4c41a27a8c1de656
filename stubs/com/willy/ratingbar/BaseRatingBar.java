package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Stand-in for the SimpleRatingBar library (not served): a row of five stars drawn as plain discs,
 * filled up to the rating; a tap on a star sets the rating and tells the listener.
 */
public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    /**
     * Fixed at five; srb_ XML attributes such as srb_numStars are ignored here, unlike the
     * library, which reads them.
     */
    private static final int STARS = 5;
    private float rating;
    private boolean clearRatingEnabled = true;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STARS; i++) {
            final int stars = i + 1;
            ImageView star = new ImageView(context);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(clearRatingEnabled && rating == stars ? 0 : stars);
                    if (listener != null) {
                        listener.onRatingChange(BaseRatingBar.this, rating);
                    }
                }
            });
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 8, 0, size / 8, 0);
            addView(star, params);
        }
        setRating(0);
    }

    public void setRating(float rating) {
        this.rating = rating;
        for (int i = 0; i < STARS; i++) {
            GradientDrawable disc = new GradientDrawable();
            disc.setShape(GradientDrawable.OVAL);
            // Discs, not the library's star images; a fractional rating fills whole discs, so 2.5
            // colours three.
            disc.setColor(i < rating ? Color.parseColor("#FFC107") : Color.parseColor("#E0E0E0"));
            ((ImageView) getChildAt(i)).setImageDrawable(disc);
        }
    }

    public void setClearRatingEnabled(boolean enabled) {
        clearRatingEnabled = enabled;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
