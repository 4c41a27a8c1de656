/*
 * Abstract adapter base that implements the interface c for groups and children, while the flat
 * RecyclerView.Adapter methods are final and return null, 0 or NO_ID, or do nothing. Subclasses
 * therefore work only through the group and child methods. Each payload overload forwards to its
 * payload-free counterpart, and the default group hooks return true or false without looking at
 * the group.
 */
package com.h6ah4i.android.widget.advrecyclerview.g;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class a_2<GVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
extends RecyclerView.Adapter<RecyclerView.ViewHolder>
implements com.h6ah4i.android.widget.advrecyclerview.d.c<GVH, CVH>
{
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // don't call this
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return RecyclerView.NO_ID;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final int getItemCount() {
        // NOTE: don't use this.
        return 0;
    }

    @Override
    public int c(int groupPosition) {
        return 0;
    }

    @Override
    public int b(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // dont't call this
    }

    @Override
    public void a(GVH holder, int groupPosition, int viewType, List<Object> payloads) {
        // delegates to the overload without payloads
        c(holder, groupPosition, viewType);
    }

    @Override
    public void a(CVH holder, int groupPosition, int childPosition, int viewType, List<Object> payloads) {
        // delegates to the overload without payloads
        c(holder, groupPosition, childPosition, viewType);
    }

    /**
     * Returns true for every group. The payload overload below forwards here and drops the
     * payload, so subclasses override this two-argument form.
     */
    public boolean a(int groupPosition, boolean expand) {
        return true;
    }

    @Override
    public boolean a(int groupPosition, boolean expand, Object payload) {
        return a(groupPosition, expand);
    }

    /**
     * Returns true for every group. The payload overload forwards here, just as it does for a.
     */
    public boolean b(int groupPosition, boolean collapse) {
        return true;
    }

    @Override
    public boolean b(int groupPosition, boolean collapse, Object payload) {
        return b(groupPosition, collapse);
    }

    /**
     * Returns false for every group by default.
     */
    @Override
    public boolean d(int groupPosition) {
        return false;
    }
}
