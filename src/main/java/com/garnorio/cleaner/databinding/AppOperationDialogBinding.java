/*
 * Holds typed references to the app operation dialog's open, uninstall and backup buttons inside a
 * card root. No variables are bound, so the binding only looks up views and tracks a dirty flag.
 * mapBindings places views by the slot numbers in the static map, and bind refuses views from any
 * other layout.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.garnorio.cleaner.R;

public class AppOperationDialogBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView backupButton;
    @NonNull
    public final TextView openButton;
    @NonNull
    public final TextView uninstallButton;
    @NonNull
    private final CardView rootView;
    /**
     * -1 sets all bits, so a fresh binding reports pending bindings until executeBindings runs.
     */
    private long dirtyFlags = -1L;

    public AppOperationDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the card root at 0 and the three buttons at 1 to 3, matching the static map.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.backupButton = (TextView) bindings[3];
        this.openButton = (TextView) bindings[1];
        this.uninstallButton = (TextView) bindings[2];
        this.rootView = (CardView) bindings[0];
        // After the tag is cleared, setRootTag links this binding to the root view.
        this.rootView.setTag(null);
        setRootTag(root);
        markDirty();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_open, 1);
        sViewsWithIds.put(R.id.btn_uninstall, 2);
        sViewsWithIds.put(R.id.btn_backup, 3);
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules a binding pass; executeBindings will reset the flag set just above.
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
            // Takes and resets the flags under the same lock that markDirty and hasPendingBindings
            // use; nothing else is written.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static AppOperationDialogBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag check rejects a view not built from dialog_app_operation before any cast is
        // attempted.
        if (!"layout/dialog_app_operation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppOperationDialogBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
