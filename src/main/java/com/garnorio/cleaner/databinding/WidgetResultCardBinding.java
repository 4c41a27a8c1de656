/*
 * Exposes the views of a result card, found once by id under a ConstraintLayout root: an icon, a
 * title, a description, and primary and secondary action texts. The root field is public here, so
 * callers can reach the card container directly. No data is bound: setVariable and onFieldChange
 * return false, and executeBindings just clears the flag that invalidateAll set.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garnorio.cleaner.R;

public class WidgetResultCardBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The table gives each id its slot: icon 1, title 2, des 3, action 4, secondary_action 5.
        // The constructor asks for 6 slots to fit the root at 0.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.des, 3);
        sViewsWithIds.put(R.id.action, 4);
        sViewsWithIds.put(R.id.secondary_action, 5);
    }
    @NonNull
    public final android.widget.TextView tvAction;
    @NonNull
    public final android.support.constraint.ConstraintLayout mRootLayout;
    @NonNull
    public final android.widget.TextView tvDes;
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final android.widget.TextView tvSecondaryAction;
    @NonNull
    public final android.widget.TextView tvTitle;

    public WidgetResultCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.tvAction = (android.widget.TextView) bindings[4];
        this.mRootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root's binding tag is cleared once mapping is done; the five children were found by
        // id and hold no such tag.
        this.mRootLayout.setTag(null);
        this.tvDes = (android.widget.TextView) bindings[3];
        this.ivIcon = (android.widget.ImageView) bindings[1];
        this.tvSecondaryAction = (android.widget.TextView) bindings[5];
        this.tvTitle = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // The binding starts with flags at 0x1 and a rebind request, so hasPendingBindings is true
        // until the first executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static WidgetResultCardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view's tag is compared against this layout's tag, and a mismatch throws with the tag
        // found.
        if (!"layout/widget_result_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WidgetResultCardBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
