/*
 * Binds a LargeFileItem2 to a selectable list row and routes row clicks to a FileRemover. The item
 * drives the icon, name, date text, check state and size. The FileRemover is only held in a field
 * and read at click time, so changing it never redraws the row. Setters and item notifications set
 * bits in dirtyFlags and request a rebind. executeBindings consumes the bits and refreshes the
 * views when the item bit or the full-invalidation bit is set. It attaches the click callback on a
 * full pass.
 */
package com.garnorio.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.cleaner.largefile.FileRemover;
import com.garnorio.cleaner.largefile.LargeFileItem2;

public class LargeFileItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ImageView iconView;
    @Nullable
    private FileRemover clickListener;
    @NonNull
    public final TextView nameView;
    @Nullable
    private final View.OnClickListener clickCallback;
    @Nullable
    private LargeFileItem2 largeFile;

    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView pathView;
    @NonNull
    private final CheckBox checkBox;
    @NonNull
    public final TextView sizeView;
    /**
     * Bit 1 is the item, bit 2 the click listener and bit 4 a full invalidation; the constructor's
     * invalidateAll leaves just 4, and every access holds this binding's monitor.
     */
    private long dirtyFlags = -1;

    public LargeFileItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Six views come back by index: root 0, icon 1, path 2, name 3, size 4 and check box 5.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.nameView = (TextView) bindings[3];
        this.nameView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pathView = (TextView) bindings[2];
        this.pathView.setTag(null);
        this.checkBox = (CheckBox) bindings[5];
        this.checkBox.setTag(null);
        this.sizeView = (TextView) bindings[4];
        this.sizeView.setTag(null);
        setRootTag(root);
        // Wraps this binding as a click listener with source id 1; clicks come back through
        // _internalCallbackOnClick.
        this.clickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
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

    /**
     * Only stores the listener and sets bit 2. Neither mask tested in executeBindings (5 and 4)
     * includes that bit, so no view changes and the next click simply reads the new value.
     */
    public void setClickListener(@Nullable FileRemover clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setLargeFile(@Nullable LargeFileItem2 largeFile) {
        // Moves observation to the new item under local id 0.
        updateRegistration(0, largeFile);
        this.largeFile = largeFile;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public LargeFileItem2 getLargeFile() {
        return this.largeFile;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLargeFile((LargeFileItem2) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeLargeFile(LargeFileItem2 object, int fieldId) {
        // Only field id 0 marks the item dirty; other ids return false and nothing is redrawn.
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
        String name = null;
        String sizeText = null;
        String dateText = null;
        long dirtyFlags;
        // The snapshot is taken and cleared under the lock, so a change landing during the pass
        // keeps its bit for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FileRemover clickListener = this.clickListener;
        LargeFileItem2 largeFileItem2 = this.largeFile;
        int iconRes = 0;
        boolean selected = false;
        // Mask 5 is the item bit or the full-invalidation bit. With a null item the defaults
        // apply: icon resource 0, null texts and an unchecked box. For example, flags of 4 from
        // the constructor with no item set yet produce exactly that row.
        if ((dirtyFlags & 5) != 0) {
            if (largeFileItem2 != null) {
                selected = largeFileItem2.isSelected();
                sizeText = largeFileItem2.getSizeText();
                name = largeFileItem2.getName();
                dateText = largeFileItem2.getDateText();
                iconRes = largeFileItem2.getIconRes();
            }
        }
        if ((dirtyFlags & 5) != 0) {
            this.iconView.setImageResource(iconRes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, name);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.pathView, dateText);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, selected);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sizeView, sizeText);
        }
        // The click listener is attached once, on the initial full rebind.
        if ((dirtyFlags & 4) != 0) {
            this.rootLayout.setOnClickListener(this.clickCallback);
        }
    }

    // Row click: asks the listener to remove the bound file.
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        FileRemover fileRemover = this.clickListener;
        LargeFileItem2 largeFileItem = this.largeFile;
        // A click before both the listener and the item are set does nothing.
        if (fileRemover != null && largeFileItem != null) {
            fileRemover.removeFile(largeFileItem.getFile());
        }
    }

    @NonNull
    public static LargeFileItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Any other tag, or no tag, throws with the tag found.
        if ("layout/list_item_large_file_0".equals(view.getTag())) {
            return new LargeFileItemBinding(component, view);
        }
        throw new RuntimeException(new StringBuilder().append("view tag isn't correct on view:").append(view.getTag()).toString());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
