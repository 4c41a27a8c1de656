/*
 * Static helpers for chains of adapters that wrap other adapters. They find an adapter of a given
 * class by unwrapping, release a whole tree of wrappers, and map a position in an outer adapter
 * down to an inner target adapter. Unwrapping by class follows a.e's b() one level at a time,
 * while release and position mapping use h's methods.
 */
package com.h6ah4i.android.widget.advrecyclerview.g;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.a.h;

import java.util.ArrayList;
import java.util.List;

public class f {
    /**
     * The adapter itself is checked first, then the search recurses into the adapter returned by
     * b(); it returns null once the chain ends without a match. For example, with wrapper W around
     * A of clazz, W fails the check, W is an a.e, so the recursion on A returns A cast.
     */
    public static <T> T a(RecyclerView.Adapter adapter, Class<T> clazz) {
        if (clazz.isInstance(adapter)) {
            return clazz.cast(adapter);
        } else if (adapter instanceof com.h6ah4i.android.widget.advrecyclerview.a.e) {
            return f.a(((com.h6ah4i.android.widget.advrecyclerview.a.e) adapter).b(), clazz);
        } else {
            return null;
        }
    }

    public static RecyclerView.Adapter a(RecyclerView.Adapter adapter) {
        // recursive internal release call
        return b(adapter);
    }

    /**
     * Inner adapters are collected before c() is called on the wrapper and are then visited
     * last-to-first. The method returns the same adapter it was given.
     */
    private static RecyclerView.Adapter b(RecyclerView.Adapter adapter) {
        if (adapter instanceof h) {
            h wa = (h) adapter;
            final List<RecyclerView.Adapter> innterAdapters = new ArrayList<RecyclerView.Adapter>();
            wa.a(innterAdapters);
            wa.c();
            for (int i = innterAdapters.size() - 1; i >= 0; i--) {
                b(innterAdapters.get(i));
            }
            innterAdapters.clear();
        }
        return adapter;
    }

    public static int a(@NonNull RecyclerView.Adapter adapter, @Nullable RecyclerView.Adapter targetAdapter, int position) {
        return a(adapter, targetAdapter, null, position, null);
    }

    /**
     * Maps position in adapter to the matching position in targetAdapter, or returns -1. Each h
     * step fills matchResult with the next adapter (a), position (c) and payload (b). callback.a()
     * runs at the start and again whenever the result is -1.
     */
    public static int a(RecyclerView.Adapter adapter, RecyclerView.Adapter targetAdapter, Object targetPayload, int position, @Nullable com.h6ah4i.android.widget.advrecyclerview.a.a_2 callback) {
        final com.h6ah4i.android.widget.advrecyclerview.a.f matchResult = new com.h6ah4i.android.widget.advrecyclerview.a.f();
        Object payload = null;
        if (callback != null) {
            callback.a();
        }
        if (adapter == null) {
            // A null adapter gives -1 without reporting a root to the callback.
            position = -1;
        } else {
            if (callback != null) {
                callback.a(new com.h6ah4i.android.widget.advrecyclerview.a.b(adapter, null));
            }
            RecyclerView.Adapter adapter2 = adapter;
            int i = position;
            // walk down the wrapped adapters until the target adapter is reached
            while (i != -1 && adapter2 != targetAdapter) {
                if (!(adapter2 instanceof h)) {
                    // With a null target, stopping at a non-wrapping adapter keeps i. For example,
                    // if W maps 5 to 3 in A and A is not an h, the method returns 3.
                    if (targetAdapter != null) {
                        i = -1;
                    }
                    break;
                }
                h wa = (h) adapter2;
                matchResult.a();
                wa.a(matchResult, i);
                i = matchResult.c;
                payload = matchResult.b;
                if (matchResult.b() && callback != null) {
                    callback.a(matchResult);
                }
                adapter2 = matchResult.a;
                if (adapter2 == null) {
                    break;
                }
            }
            // Even if the loop ended without a -1, the result counts only when the target was
            // actually reached.
            if (targetAdapter != null && adapter2 != targetAdapter) {
                i = -1;
            }
            // The payload is compared by identity with the payload from the last step.
            if (targetPayload != null && payload != targetPayload) {
                i = -1;
            }
            if (i == -1 && callback != null) {
                callback.a();
            }
            position = i;
        }
        return position;
    }
}
