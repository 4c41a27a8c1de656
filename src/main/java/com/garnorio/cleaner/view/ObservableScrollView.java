/*
 * A ScrollView that forwards each vertical scroll change to one optional listener, passing the new
 * and old top offsets and dropping the horizontal ones.
 */
package com.garnorio.cleaner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可滑动距离监听的View
 */
public class ObservableScrollView extends ScrollView {

    private OnScrollChangedListener scrollListener;

    public interface OnScrollChangedListener {
        /**
         * newTop and oldTop are the vertical scroll offsets in px, after and before the change.
         */
        void onScrolled(int newTop, int oldTop);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        super.onScrollChanged(newX, newY, oldX, oldY);

        // With no listener set, scroll changes are only handled by ScrollView. Setting a new
        // listener replaces the previous one.
        if (scrollListener != null) {
            scrollListener.onScrolled(newY, oldY);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollListener = listener;
    }
}
