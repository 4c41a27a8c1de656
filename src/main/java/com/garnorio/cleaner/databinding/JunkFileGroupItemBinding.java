/*
 * Shows a JunkItemViewModel's group title and group size in a list row. The constructor locates
 * the row's views and forces a first full pass. setJunkFile and notifications from the observed
 * item set bits in dirtyFlags and schedule a rebind. executeBindings later reads and clears those
 * bits and copies the item's text into the two TextViews.
 */
package com.garnorio.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.garnorio.cleaner.junkclean.JunkItemViewModel;

public class JunkFileGroupItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @Nullable
    private JunkItemViewModel junkFile;
    @NonNull
    public final TextView summaryView;
    @NonNull
    public final TextView titleView;

    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 marks a new or changed item and bit 2 a full invalidation; the constructor's
     * invalidateAll replaces the initial -1 with 2. Every access holds this binding's monitor.
     */
    private long dirtyFlags = -1;

    public JunkFileGroupItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The array holds the root at index 0, the summary at 1 and the title at 2; each tag is
        // cleared once its view is found.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.summaryView = (TextView) bindings[1];
        this.summaryView.setTag(null);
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
        // Observes the new item under local id 0, so its later notifications reach onFieldChange.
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
        // Only field id 0 marks the row dirty; notifications for any other id return false and
        // leave the views as they are.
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
        String groupSize = null;
        long dirtyFlags;
        // Taking and clearing the bits under the lock means a change arriving mid-pass sets new
        // bits for the next pass instead of being erased.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        JunkItemViewModel junkItemViewModel = this.junkFile;
        String groupTitle = null;
        // Mask 3 covers both a new item and a full invalidation. With a null item both strings
        // stay null, so setJunkFile(null) blanks both views.
        if ((dirtyFlags & 3) != 0 && junkItemViewModel != null) {
            groupSize = junkItemViewModel.getGroupSize();
            groupTitle = junkItemViewModel.getGroupTitle();
        }
        if ((dirtyFlags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, groupTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summaryView, groupSize);
        }
    }

    @NonNull
    public static JunkFileGroupItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Any other view, including one with no tag, makes this throw with the tag it found.
        if ("layout/list_item_junk_file_group_0".equals(view.getTag())) {
            return new JunkFileGroupItemBinding(component, view);
        }
        throw new RuntimeException(new StringBuilder().append("view tag isn't correct on view:").append(view.getTag()).toString());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
