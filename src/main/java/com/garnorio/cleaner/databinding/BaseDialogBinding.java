/*
 * Wraps the generic dialog layout's title, message and two action buttons as typed fields under a
 * linear root. Nothing is data-bound, so the class only maps views and tracks a dirty flag. bind
 * checks the dialog_base tag before construction, and mapBindings fills the slots given by the
 * static map.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.cleaner.R;

public class BaseDialogBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView negativeButton;
    @NonNull
    public final TextView positiveButton;
    /**
     * Starts at -1, so a new binding reads as pending.
     */
    private long dirtyFlags = -1L;

    public BaseDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0, then title 1, message 2, negative 3 and positive 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.messageText = (TextView) bindings[2];
        this.titleText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag is removed from the root before setRootTag attaches this binding.
        this.rootLayout.setTag(null);
        this.negativeButton = (TextView) bindings[3];
        this.positiveButton = (TextView) bindings[4];
        setRootTag(root);
        markDirty();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.dialog_message, 2);
        sViewsWithIds.put(R.id.negative_button, 3);
        sViewsWithIds.put(R.id.positive_button, 4);
    }

    public void markDirty() {
        synchronized (this) {
            // Marks a pass as needed; requestRebind then schedules it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The locked reset is all the pass does; hasPendingBindings reads the same field.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static BaseDialogBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a dialog_base root passes; anything else throws with the tag it found.
        if (!"layout/dialog_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BaseDialogBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables to set, so false is returned for every ID.
        return false;
    }
}
