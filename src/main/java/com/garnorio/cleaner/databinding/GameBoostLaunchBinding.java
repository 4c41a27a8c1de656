/*
 * Exposes the game-boost launch screen's back button, loading indicator, circular icon and
 * count-down text as typed fields. All four are located by id, with slot 0 for the root, so
 * mapBindings is sized 5 and only the root's tag needs clearing. No variables or listeners exist:
 * setAllDirty, hasPendingBindings and executeBindings only manage bit 0x1, and click handling and
 * text updates are left to whoever holds the binding.
 */
package com.garnorio.cleaner.databinding;

import android.view.View;

import com.garnorio.cleaner.R;

public class GameBoostLaunchBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These numbers decide where each view lands in the array, and the constructor's casts
        // must use the same ones; for example count_down_view goes to slot 4 and is cast to
        // TextView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.loading_view, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.count_down_view, 4);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView backButton;
    @android.support.annotation.NonNull
    public final android.widget.TextView countDownView;
    @android.support.annotation.NonNull
    public final de.hdodenhof.circleimageview.CircleImageView icon;
    @android.support.annotation.NonNull
    public final com.wang.avi.AVLoadingIndicatorView loadingView;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    // runtime
    private long mDirtyFlags = -1;

    public GameBoostLaunchBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 plus the four id-mapped views at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backButton = (android.widget.ImageView) bindings[1];
        this.countDownView = (android.widget.TextView) bindings[4];
        this.icon = (de.hdodenhof.circleimageview.CircleImageView) bindings[3];
        this.loadingView = (com.wang.avi.AVLoadingIndicatorView) bindings[2];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root carried a binding tag to clear, because every other view here is found by
        // id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        setAllDirty();
    }

    public void setAllDirty() {
        synchronized (this) {
            // Assigned rather than ORed, turning the starting -1 into the single full-rebind bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true from construction until the first executeBindings, since the flags
            // start at -1 and setAllDirty leaves 0x1.
            if (mDirtyFlags != 0) {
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
            // Clears the flags under the lock; nothing is then written to the views, so the only
            // effect is that hasPendingBindings turns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @android.support.annotation.NonNull
    public static GameBoostLaunchBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; anything else, including null, throws.
        if (!"layout/activity_game_boost_launch_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GameBoostLaunchBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        setAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, as this binding holds no variables to set.
        return false;
    }
}
