/*
 * Exposes the backup app dialog's install and delete buttons as typed fields on a card root;
 * nothing is bound beyond a dirty flag. Views land in the slots set by the static map, and bind
 * accepts only a root tagged for dialog_backup_app.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.garnorio.cleaner.R;

/**
 * The binding class for the dialog_backup_app layout.
 */
public class BackupAppDialogBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView deleteButton;
    @NonNull
    public final TextView installButton;
    @NonNull
    private final CardView rootView;
    private long dirtyFlags = -1L;

    public BackupAppDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, the install button at 1 and the delete button at 2, as the
        // static map assigns.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.deleteButton = (TextView) bindings[2];
        this.installButton = (TextView) bindings[1];
        this.rootView = (CardView) bindings[0];
        // The root tag is cleared and then replaced by this binding through setRootTag.
        this.rootView.setTag(null);
        setRootTag(root);
        markDirty();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_install, 1);
        sViewsWithIds.put(R.id.btn_delete, 2);
    }

    public void markDirty() {
        synchronized (this) {
            // Sets the pending flag before requestRebind, so hasPendingBindings stays true until
            // the scheduled pass runs.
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
            // Resetting the flags under the lock is all this pass does.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static BackupAppDialogBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including none, throws rather than building a binding over the wrong
        // layout.
        if (!"layout/dialog_backup_app_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BackupAppDialogBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so this always reports the ID as unhandled.
        return false;
    }
}
