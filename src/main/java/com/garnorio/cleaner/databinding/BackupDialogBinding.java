/*
 * Gives typed access to the backup progress dialog's hint, progress bar, saved hint, cancel and
 * close views under a linear root, without any bound variables. The static map fixes each view's
 * slot for mapBindings, the constructor casts the slots into fields, and bind checks the
 * dialog_backup layout tag first. Dirty tracking is a single flag, set by markDirty and cleared by
 * executeBindings.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnorio.cleaner.R;

/**
 * The binding class for the dialog_backup layout.
 */
public class BackupDialogBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView hintText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView savedHintText;
    /**
     * All bits are set at construction, so pending bindings are reported until the first pass.
     */
    private long dirtyFlags = -1L;

    public BackupDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five mapped views, numbered 1 to 5 as in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cancelButton = (TextView) bindings[4];
        this.closeButton = (ImageView) bindings[5];
        this.hintText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag; setRootTag below then stores this binding on the root.
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.savedHintText = (TextView) bindings[3];
        setRootTag(root);
        markDirty();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hint, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.saved_hint, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.btn_close, 5);
    }

    public void markDirty() {
        synchronized (this) {
            // Non-zero means pending; requestRebind then requests a pass that calls
            // executeBindings.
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
            // The flags are read and reset in one locked step, so a markDirty call cannot slip in
            // between the read and the reset.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static BackupDialogBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects views not inflated from dialog_backup before any cast.
        if (!"layout/dialog_backup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BackupDialogBinding(bindingComponent, view);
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
