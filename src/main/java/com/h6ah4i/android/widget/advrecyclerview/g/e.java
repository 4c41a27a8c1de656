/*
 * Static helpers that pass a view-holder event (recycle, failed recycle, attach, detach) to an
 * adapter. When the adapter implements the matching position-aware interface (h for a, g for the
 * other three), the child item position goes along with the holder. Otherwise the standard
 * RecyclerView.Adapter callback is used, which takes only the holder, so the position is dropped.
 */
package com.h6ah4i.android.widget.advrecyclerview.g;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.a.g;
import com.h6ah4i.android.widget.advrecyclerview.a.h;

public class e {
    public static void a(
            @NonNull RecyclerView.Adapter adapter, @NonNull RecyclerView.ViewHolder holder, int childItemPosition) {

        if (adapter instanceof h) {
            ((h) adapter).c(holder, childItemPosition);
        } else {
            adapter.onViewRecycled(holder);
        }
    }

    public static boolean b(
            @NonNull RecyclerView.Adapter adapter, @NonNull RecyclerView.ViewHolder holder, int childItemPosition) {

        // The adapter's answer is returned either way; RecyclerView's default
        // onFailedToRecycleView returns false.
        return (adapter instanceof g)
                ? ((g) adapter).d(holder, childItemPosition)
                : adapter.onFailedToRecycleView(holder);
    }

    public static void c(
            @NonNull RecyclerView.Adapter adapter, @NonNull RecyclerView.ViewHolder holder, int childItemPosition) {

        if (adapter instanceof g) {
            ((g) adapter).a(holder, childItemPosition);
        } else {
            adapter.onViewAttachedToWindow(holder);
        }
    }

    public static void d(
            RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int childItemPosition) {

        if (adapter instanceof g) {
            ((g) adapter).b(holder, childItemPosition);
        } else {
            adapter.onViewDetachedFromWindow(holder);
        }
    }
}
