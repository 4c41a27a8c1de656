/*
 * Holds typed references to the views of the grant-guide layout so other code can fill and wire
 * them; it binds no variables and attaches no listeners. The constructor resolves six slots, casts
 * each to its view type and marks the binding dirty. executeBindings then only clears the flags,
 * so a rebind changes no view.
 */
package com.sydetec.applocker.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydetec.applocker.R;

public class LockGrantGuideBinding extends android.databinding.ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView appNameText;

    @NonNull
    public final TextView okButton;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    private final LinearLayout rootLayout2;
    /**
     * markAllDirty sets 1 and executeBindings sets 0; the initial -1 keeps hasPendingBindings true
     * until markAllDirty runs.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.anim_layout, 1);
        sViewsWithIds.put(R.id.hint, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.app_name, 4);
        sViewsWithIds.put(R.id.btn_ok, 5);
    }

    public LockGrantGuideBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, found by its tag; slots 1 to 5 come from sViewsWithIds, and a layout
        // lacking one of those ids leaves that slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Despite its name, this field holds the anim_layout view in slot 1; the real root is the
        // LinearLayout kept in rootLayout2.
        this.rootLayout = (ConstraintLayout) bindings[1];
        this.appNameText = (TextView) bindings[4];
        this.okButton = (TextView) bindings[5];
        this.hintText = (TextView) bindings[2];
        this.iconView = (ImageView) bindings[3];
        this.rootLayout2 = (LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z = dirtyFlags != 0;
            return z;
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
            // Nothing is bound here, so a pass only resets the flags, which turns
            // hasPendingBindings false.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static LockGrantGuideBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must equal this layout key; otherwise construction is refused with a
        // RuntimeException.
        if (!"layout/activity_lock_grant_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LockGrantGuideBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
