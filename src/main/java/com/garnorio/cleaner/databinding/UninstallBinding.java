/*
 * Exposes the views of the uninstall card layout, a close button, a content text and an
 * AdViewStub, with no data bound to them. The three children are located by resource id and the
 * root is a CardView; binding passes only reset the dirty flags.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ad.AdViewStub;

public class UninstallBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Resource ids with their slots in the mapped array; slot 0 is left for the CardView root.
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.ad_view_stub, 3);
    }

    @NonNull
    private final android.support.v7.widget.CardView cardView;
    @NonNull
    public final AdViewStub adViewStub;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.TextView contentText;

    /**
     * Bit 0x1 alone serves as the full-invalidation marker; starting at -1 means a pass is pending
     * from construction.
     */
    private long dirtyFlags = -1;

    public UninstallBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slot 3 is cast to the app's AdViewStub, so the view with id ad_view_stub must be of that
        // type or the cast throws a ClassCastException.
        this.adViewStub = (AdViewStub) bindings[3];
        this.closeButton = (android.widget.ImageView) bindings[1];
        this.contentText = (android.widget.TextView) bindings[2];
        this.cardView = (android.support.v7.widget.CardView) bindings[0];
        // Only the root's tag is cleared, since the children were found by id.
        this.cardView.setTag(null);
        setRootTag(root);
        markDirty();
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and zeroing the flags is the whole pass, because no view depends on data.
            this.dirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static UninstallBinding bind(@NonNull View root, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        Object tag = root.getTag();
        // The root must carry the include_uninstall layout tag; any other tag throws a
        // RuntimeException naming it.
        if (!"layout/include_uninstall_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new UninstallBinding(bindingComponent, root);
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    /**
     * Returns false for every id, since this binding has no variables to set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
