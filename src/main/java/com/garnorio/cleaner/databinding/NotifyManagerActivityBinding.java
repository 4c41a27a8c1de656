/*
 * Exposes the notify-manager screen's views, mapped by layout id from eight slots, including the
 * NonSwipeableViewPager and the time, app and delete buttons. It attaches no listeners and sets no
 * values. invalidateAll only sets bit 1 and requests a rebind, and executeBindings only clears the
 * flags, so any behaviour must be wired onto the public fields directly.
 */
package com.garnorio.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.view.NonSwipeableViewPager;

public class NotifyManagerActivityBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView btnApp;
    @NonNull
    public final TextView btnDelete;
    @NonNull
    public final TextView btnTime;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout emptyHint;
    /**
     * Uses the bit value 1 alone, and the constructor's invalidateAll overwrites the initial -1.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextView notificationCount;
    @NonNull
    public final NonSwipeableViewPager viewPager;

    static {
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.notification_count, 2);
        sViewsWithIds.put(R.id.btn_time, 3);
        sViewsWithIds.put(R.id.btn_app, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.btn_delete, 6);
        sViewsWithIds.put(R.id.empty_hint, 7);
    }

    public NotifyManagerActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Eight slots, 0 through 7. Every view except the root at slot 0 comes from an id entry in
        // sViewsWithIds, and each cast must match the type of the view at that id or a
        // ClassCastException is thrown.
        Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.btnApp = (TextView) bindings[4];
        this.btnDelete = (TextView) bindings[6];
        this.btnTime = (TextView) bindings[3];
        this.contentLayout = (LinearLayout) bindings[1];
        this.emptyHint = (LinearLayout) bindings[7];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared once it has been mapped into slot 0.
        this.mboundView0.setTag(null);
        this.notificationCount = (TextView) bindings[2];
        this.viewPager = (NonSwipeableViewPager) bindings[5];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and again after any later
     * invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static NotifyManagerActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps only a view carrying this layout's tag, and otherwise throws with the tag in the
        // message.
        if ("layout/activity_notify_manager_0".equals(view.getTag())) {
            return new NotifyManagerActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Rejects every variable id with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
