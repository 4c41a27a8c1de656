/*
 * Maps the game boost guide dialog's icon, hint and OK button into typed fields under a frame
 * root, with no bound variables. Slots come from the static ID map, and bind verifies the
 * dialog_game_boost_guide tag first. A single dirty flag is set by markDirty and cleared when the
 * binding pass runs.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.cleaner.R;

/**
 * The binding class for the dialog_game_boost_guide layout.
 */
public class GameBoostGuideDialogBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final TextView okButton;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * All bits are set, so the binding is pending until executeBindings first runs.
     */
    private long dirtyFlags = -1L;

    public GameBoostGuideDialogBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0, icon 1, hint 2 and OK button 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.okButton = (TextView) bindings[3];
        this.hintText = (TextView) bindings[2];
        this.iconImage = (ImageView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's tag is dropped and replaced by this binding in setRootTag.
        this.rootLayout.setTag(null);
        setRootTag(root);
        markDirty();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.hint, 2);
        sViewsWithIds.put(R.id.btn_ok, 3);
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Schedules the pass that clears the flag.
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
            // Clearing the flags under the lock is the pass's only effect.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static GameBoostGuideDialogBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view from any other layout throws here instead of being cast.
        if (!"layout/dialog_game_boost_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GameBoostGuideDialogBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This binding has no variables, so every variable ID is refused.
        return false;
    }
}
