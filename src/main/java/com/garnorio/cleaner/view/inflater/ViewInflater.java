/*
 * Inflates a layout resource with the parent's context and layout parameters but leaves it
 * unattached, so the caller decides when to add it.
 */
package com.garnorio.cleaner.view.inflater;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewInflater
{
    public static View inflate2(@NonNull ViewGroup parent, @LayoutRes int layoutResId){
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId,
                                                                parent,
                                                                false);
    }
}
