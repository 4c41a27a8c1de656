/*
 * Binds the game-boost add screen: it maps the add button, swipe layout and recycler view, and
 * forwards the add button's clicks to a presenter supplied through setHandler. The constructor
 * creates one click listener with source id 1 and sets the full-rebind bit, and the first
 * executeBindings uses that bit to attach the listener to the button. A click then reaches
 * _internalCallbackOnClick, which reads the presenter at click time, so setHandler may be called
 * before or after the listener is attached.
 */
package com.garnorio.cleaner.databinding;

import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.gameboost.GameBoostContract;

public class GameBoostAddBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the swipe layout and the recycler view are found by id; the add button in slot 1 is
        // found by its binding tag, which is why the constructor clears that tag.
        sViewsWithIds.put(R.id.swipe_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView addButton;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeLayout;
    // variables
    @android.support.annotation.Nullable
    private GameBoostContract.Presenter mHandler;
    // listeners
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener addClickListener;

    private long mDirtyFlags = -1;

    public GameBoostAddBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.addButton = (android.widget.ImageView) bindings[1];
        this.addButton.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
        this.swipeLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        setRootTag(root);
        // listeners
        this.addClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        setAllDirty();
    }

    public void setAllDirty() {
        synchronized (this) {
            // Here the full-rebind bit is 0x2, because 0x1 is taken by the handler variable.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setHandler(@android.support.annotation.Nullable GameBoostContract.Presenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Marks the handler bit and schedules a rebind; executeBindings only acts on 0x2, so
            // swapping the handler does not re-attach the listener, and clicks pick up the new
            // value from mHandler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the click listener only needs to be attached on the initial full binding
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only on a full rebind, so a handler-only change (bit 0x1) leaves the
            // existing listener in place.
            this.addButton.setOnClickListener(addClickListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        GameBoostContract.Presenter handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        // With no handler set yet, the click is dropped without calling anything.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {

            handler.close();
        }
    }
    @android.support.annotation.NonNull
    public static GameBoostAddBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's tag, including an untagged root, throws rather
        // than being bound.
        if (!"layout/activity_game_boost_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GameBoostAddBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        setAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the presenter can only be supplied by calling setHandler
        // directly, not through the generic setter.
        return false;
    }
}
