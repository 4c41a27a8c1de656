/*
 * Holds the views of the privacy layout and routes taps on its action icon and action text to a
 * LockAppContract presenter. The constructor resolves nine slots into typed fields, creates two
 * listeners numbered 1 and 2, and marks the binding dirty so the first executeBindings pass
 * attaches them. setHandler only stores the presenter, and taps read it when they happen, so it
 * can arrive before or after binding. dirtyFlags is the state shared between the setters and
 * executeBindings, and every method handles it under the instance lock.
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
import android.widget.TextView;

import com.sydetec.applocker.R;
import com.sydetec.applocker.mvp.contract.LockAppContract;

public class LockPrivacyBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 3 to 8; slots 0 to 2 hold the root and the two tapped views, found by
     * layout tags that the constructor clears afterward.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ImageView actionIcon;

    @Nullable
    private final View.OnClickListener clickListener1;

    @NonNull
    public final TextView actionText;

    @Nullable
    private final View.OnClickListener clickListener2;

    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    private LockAppContract.LockAppPresenter handler;

    @NonNull
    public final TextView privacyDesc;

    @NonNull
    public final LinearLayout privacyLayout;

    @NonNull
    public final TextView privacyTitle;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeLayout;

    @NonNull
    public final LinearLayout titleBar;
    /**
     * Bit 2 asks for the listeners to be attached and bit 1 records a new presenter; -1 sets every
     * bit until markAllDirty leaves only 2.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.privacy_layout, 4);
        sViewsWithIds.put(R.id.privacy_title, 5);
        sViewsWithIds.put(R.id.privacy_des, 6);
        sViewsWithIds.put(R.id.swipe_layout, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }

    public LockPrivacyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots, 0 to 8; each cast below throws ClassCastException if the layout has a
        // different view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.actionIcon = (ImageView) bindings[1];
        this.actionIcon.setTag(null);
        this.actionText = (TextView) bindings[2];
        this.actionText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.privacyDesc = (TextView) bindings[6];
        this.privacyLayout = (LinearLayout) bindings[4];
        this.privacyTitle = (TextView) bindings[5];
        this.recyclerView = (RecyclerView) bindings[8];
        this.swipeLayout = (SwipeRefreshLayout) bindings[7];
        this.titleBar = (LinearLayout) bindings[3];
        setRootTag(root);
        // These numbers are the sourceId values handled in _internalCallbackOnClick: 1 leads to
        // loadApps and 2 leads to start.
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

    public void setHandler(@Nullable LockAppContract.LockAppPresenter handler) {
        this.handler = handler;
        synchronized (this) {
            // A new presenter sets bit 1 only, which the bit-2 test in executeBindings ignores;
            // listeners need no reattaching because each tap reads this.handler afresh.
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
            // The copy and the reset happen in one locked step, so a flag raised by another thread
            // mid-pass survives to the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LockAppContract.LockAppPresenter handler = this.handler;
        // Example: flags of 2 from markAllDirty give 2 & 2 = 2, and both listeners are set; flags
        // of 1 from setHandler give 0, and nothing is touched.
        if ((dirtyFlags & 2) != 0) {

            this.actionIcon.setOnClickListener(this.clickListener1);
            this.actionText.setOnClickListener(this.clickListener2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Without a presenter the tap does nothing; a sourceId outside 1 and 2 falls through the
        // switch untouched.
        switch(sourceId) {
        case 1: {
            LockAppContract.LockAppPresenter handler = this.handler;
            boolean handlerLocalVariable = false;
            handlerLocalVariable = handler != null;
            if (handlerLocalVariable) {
                handler.loadApps();
            }
            break;
        }
        case 2: {
            LockAppContract.LockAppPresenter handler = this.handler;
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
    public static LockPrivacyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view without this exact layout tag, a null tag included, is rejected with a
        // RuntimeException quoting the tag.
        if (!"layout/activity_lock_privacy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LockPrivacyBinding(bindingComponent, view);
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
