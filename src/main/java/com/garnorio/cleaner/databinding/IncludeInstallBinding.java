/*
 * Exposes the views of an install card: a close button, a content TextView and an AdViewStub,
 * inside a private CardView root. The three children are found by resource id and placed in fixed
 * slots; the root is the only view matched by tag. No data is bound, so callers set text, click
 * handling and the ad through the public fields.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ad.AdViewStub;

public class IncludeInstallBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final AdViewStub adViewStub;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView content;
    @NonNull
    private final CardView root;

    static {
        // Slot numbers used by the constructor: close button 1, content 2, ad stub 3.
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.content, 2);
        sViewsWithIds.put(R.id.ad_view_stub, 3);
    }

    private long dirtyFlags = -1;

    public IncludeInstallBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the CardView root at 0 and the three children.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slot 3 is the ad stub, as set in the static table above.
        this.adViewStub = (AdViewStub) bindings[3];
        this.closeButton = (ImageView) bindings[1];
        this.content = (TextView) bindings[2];
        this.root = (CardView) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
                // Single bit for a pending pass, with nothing to bind.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock; no view is changed.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static IncludeInstallBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check
        final Object tag = view.getTag();
        // A root without this exact tag throws before any cast, so a view from another layout is
        // reported by its tag.
        if (!"layout/include_install_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new IncludeInstallBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }
}
