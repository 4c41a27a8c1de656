/*
 * Holds the views of the app-list layout and routes taps on its two image buttons to an
 * AppListContract presenter. The constructor resolves the inflated tree into slots and keeps them
 * as fields. It then creates two numbered click listeners and marks the binding dirty, so the
 * first executeBindings pass attaches those listeners. setHandler only stores the presenter, and
 * each tap reads it at that moment, so the presenter may be set before or after binding.
 * dirtyFlags is shared by the setters and executeBindings, and every method touches it under the
 * instance lock.
 */
package com.sydetec.applocker.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydetec.applocker.R;
import com.sydetec.applocker.mvp.contract.AppListContract;

public class LockAppListBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slots 0 to 2 are missing
     * because those views are found by their layout tags, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ImageView firstButton;

    @Nullable
    private final View.OnClickListener clickListener1;

    @NonNull
    public final ImageView secondButton;

    @Nullable
    private final View.OnClickListener clickListener2;

    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    private AppListContract.AppListPresenter handler;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    @NonNull
    public final LinearLayout titleBar;
    /**
     * Bit 2 means the listeners must be attached and bit 1 means the presenter changed; the
     * initial -1 sets every bit until markAllDirty narrows it to 2.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.swipe_layout, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    public LockAppListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.firstButton = (ImageView) bindings[1];
        this.firstButton.setTag(null);
        this.secondButton = (ImageView) bindings[2];
        this.secondButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.swipeLayout = (SwipeRefreshLayout) bindings[4];
        this.titleBar = (LinearLayout) bindings[3];
        setRootTag(root);
        // Numbers 1 and 2 are the sourceId values _internalCallbackOnClick switches on, so a tap
        // on firstButton ends in loadApps and a tap on secondButton ends in start.
        this.clickListener1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.clickListener2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z = dirtyFlags != 0;
            return z;
        }
    }

    public void setHandler(@Nullable AppListContract.AppListPresenter handler) {
        this.handler = handler;
        synchronized (this) {
            // Bit 1 fails the bit-2 test in executeBindings, so no listener is reattached; none
            // needs to be, since taps read this.handler when they occur.
            dirtyFlags |= 1;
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
            // Taking and clearing the flags in one locked step keeps a flag that another thread
            // sets during the pass for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AppListContract.AppListPresenter handler = this.handler;
        // Example: after setHandler alone the flags are 1, 1 & 2 is 0, and this block is skipped.
        if ((dirtyFlags & 2) != 0) {

            this.firstButton.setOnClickListener(this.clickListener1);
            this.secondButton.setOnClickListener(this.clickListener2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // A null presenter turns the tap into a no-op, and a sourceId other than 1 or 2 is
        // ignored.
        switch(sourceId) {
        case 1: {
            AppListContract.AppListPresenter handler = this.handler;
            boolean handlerLocalVariable = false;
            handlerLocalVariable = handler != null;
            if (handlerLocalVariable) {
                handler.loadApps();
            }
            break;
        }
        case 2: {
            AppListContract.AppListPresenter handler = this.handler;
            boolean handlerLocalVariable = false;
            handlerLocalVariable = handler != null;
            if (handlerLocalVariable) {
                handler.start();
            }
            break;
        }
        }
    }

    @NonNull
    public static LockAppListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag, or one from another layout, fails equals and raises a RuntimeException that
        // names the tag found.
        if (!"layout/activity_lock_app_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LockAppListBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
