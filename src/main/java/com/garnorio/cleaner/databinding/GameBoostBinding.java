/*
 * Binds the main game-boost screen: two image buttons, a swipe layout and a recycler view, with
 * both buttons forwarding clicks to a presenter set through setHandler. The constructor creates
 * two listeners, each tagged with a source id, and sets the full-rebind bit 0x2; executeBindings
 * attaches both listeners only when that bit is set. Clicks arrive at _internalCallbackOnClick,
 * which switches on the source id and reads the current presenter at click time, so replacing the
 * handler never requires re-attaching listeners.
 */
package com.garnorio.cleaner.databinding;

import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.gameboost.BoostContract;

public class GameBoostBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 hold the two buttons, found by their binding tags; these ids take slots 3
        // and 4, which with the root gives the array size 5 used in the constructor.
        sViewsWithIds.put(R.id.swipe_layout, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView firstButton;
    @android.support.annotation.NonNull
    public final android.widget.ImageView secondButton;
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @android.support.annotation.NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeLayout;
    // variables
    @android.support.annotation.Nullable
    private BoostContract.Presenter mHandler;
    // listeners
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener secondClickListener;

    private long mDirtyFlags = -1;

    public GameBoostBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // The slots cross over: firstButton sits in slot 2 and secondButton in slot 1.
        this.firstButton = (android.widget.ImageView) bindings[2];
        this.firstButton.setTag(null);
        this.secondButton = (android.widget.ImageView) bindings[1];
        this.secondButton.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.swipeLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[3];
        setRootTag(root);
        // listeners
        this.firstClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.secondClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        setAllDirty();
    }

    public void setAllDirty() {
        synchronized (this) {
            // Bit 0x2 means full rebind; bit 0x1 is reserved for the handler variable.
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

    public void setHandler(@android.support.annotation.Nullable BoostContract.Presenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Only records that the handler changed; the listeners stay as they are, since they
            // read mHandler when clicked.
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // the click listeners only need to be attached on the initial full binding
        if ((dirtyFlags & 0x2L) != 0) {
            // Both listeners are set together and only on a full rebind, never on a handler-only
            // change.
            this.firstButton.setOnClickListener(firstClickListener);
            this.secondButton.setOnClickListener(secondClickListener);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // handler != null
        boolean handlerJavaLangObjectNull = false;

        // Each case copies mHandler into a local before the null check, so a concurrent
        // setHandler(null) cannot clear it between the check and the call.
        switch(sourceId) {
        // Id 1 belongs to secondButton's listener.
        case 1: {
            BoostContract.Presenter handler = mHandler;
            handlerJavaLangObjectNull = (handler) != (null);
            if (handlerJavaLangObjectNull) {

                handler.close();
            }
            break;
        }
        // Id 2 belongs to firstButton's listener; any other id matches no case and does nothing.
        case 2: {
            BoostContract.Presenter handler = mHandler;
            handlerJavaLangObjectNull = (handler) != (null);
            if (handlerJavaLangObjectNull) {

                handler.openAddPage();
            }
            break;
        }
        }
    }
    @android.support.annotation.NonNull
    public static GameBoostBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws if the root is not tagged with this layout's tag, so views from another layout
        // are never cast here.
        if (!"layout/activity_game_boost_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GameBoostBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        setAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false, so setHandler is the only way to supply the presenter.
        return false;
    }
}
