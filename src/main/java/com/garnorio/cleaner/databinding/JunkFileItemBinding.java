/*
 * Shows a JunkItemViewModel as a list row with a name, an icon and a size text. The constructor
 * finds the four views and forces a first full pass. setJunkFile and notifications from the
 * observed item set bits in dirtyFlags and request a rebind. executeBindings then takes and clears
 * those bits and copies the name, the icon drawable and the size into the views.
 */
package com.garnorio.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.cleaner.junkclean.JunkItemViewModel;

public class JunkFileItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView nameView;
    @NonNull
    public final ImageView iconView;
    @Nullable
    private JunkItemViewModel junkFile;

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView sizeView;
    /**
     * Bit 1 flags a new or changed item and bit 2 a full invalidation; the constructor's
     * invalidateAll replaces the initial -1 with 2, and every access holds this binding's monitor.
     */
    private long dirtyFlags = -1;

    public JunkFileItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The array holds the root at 0, the icon at 1, the size at 2 and the name at 3; tags are
        // cleared once each view is found.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.nameView = (TextView) bindings[3];
        this.nameView.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sizeView = (TextView) bindings[2];
        this.sizeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setJunkFile(@Nullable JunkItemViewModel junkFile) {
        // Switches observation to the new item under local id 0, the only id onFieldChange
        // handles.
        updateRegistration(0, junkFile);
        this.junkFile = junkFile;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public JunkItemViewModel getJunkFile() {
        return this.junkFile;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeJunkFile((JunkItemViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeJunkFile(JunkItemViewModel object, int fieldId) {
        // Any field id other than 0 is ignored and returns false, so such a notification triggers
        // no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        String SizeText = null;
        long dirtyFlags;
        // The snapshot is taken and cleared under the lock, so bits set by a change during this
        // pass survive for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        JunkItemViewModel junkItemViewModel = this.junkFile;
        String name = null;
        Drawable icon = null;
        // Values are read only when bit 1 or 2 is set and the item is non-null; for a null item
        // the name and size texts are cleared and the icon drawable is set to null.
        if (!((dirtyFlags & 3) == 0 || junkItemViewModel == null)) {
            name = junkItemViewModel.getName();
            SizeText = junkItemViewModel.getSizeText();
            icon = junkItemViewModel.getIcon();
        }
        if ((dirtyFlags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, name);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sizeView, SizeText);
        }
    }

    @NonNull
    public static JunkFileItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A view whose tag differs or is missing makes this throw with the tag it found.
        if ("layout/list_item_junk_file_0".equals(view.getTag())) {
            return new JunkFileItemBinding(component, view);
        }
        throw new RuntimeException(new StringBuilder().append("view tag isn't correct on view:").append(view.getTag()).toString());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
