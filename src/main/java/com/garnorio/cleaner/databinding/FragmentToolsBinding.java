/*
 * Binds a tools screen of seven clickable rows to a HomeContract.Presenter and hides the last row
 * when AppPrefs reports a purchase. The constructor finds the eight views, builds seven click
 * callbacks numbered 1 to 7 and marks everything dirty. executeBindings then attaches the
 * callbacks and sets the visibility. A click goes through _internalCallbackOnClick, which picks
 * the presenter method by callback number. The presenter is read only when a row is clicked, so
 * setPresenter can be called before or after binding.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnorio.cleaner.config.AppPrefs;
import com.garnorio.cleaner.home.HomeContract;

/**
 * Implements the callback listener interface so that every row click, whichever view it came from,
 * arrives in _internalCallbackOnClick with the number given when its callback was built.
 */
public class FragmentToolsBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * With both tables null, mapBindings finds every bound view by its binding tag rather than by
     * resource id.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout rowThree;
    @NonNull
    public final LinearLayout rowSix;
    @NonNull
    public final ImageView rowOne;
    @NonNull
    public final LinearLayout rowTwo;
    @NonNull
    public final LinearLayout rowFive;
    @NonNull
    public final LinearLayout rowFour;
    @NonNull
    public final LinearLayout rowSeven;
    @NonNull
    private final LinearLayout rowZero;
    @Nullable
    private final android.view.View.OnClickListener callback1;
    @Nullable
    private final android.view.View.OnClickListener callback4;
    @Nullable
    private final android.view.View.OnClickListener callback2;
    @Nullable
    private final android.view.View.OnClickListener callback6;
    @Nullable
    private final android.view.View.OnClickListener callback5;
    @Nullable
    private final android.view.View.OnClickListener callback7;
    @Nullable
    private final android.view.View.OnClickListener callback3;
    /**
     * Read fresh on every click, never cached in a callback, so replacing or clearing it takes
     * effect on the next click without a rebind.
     */
    @Nullable
    private HomeContract.Presenter presenter;

    /**
     * Starts with every bit set; the constructor narrows it to the full-rebind bit 0x2, and
     * setPresenter adds 0x1.
     */
    private long dirtyFlags = -1;

    public FragmentToolsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: index 0 is the root and indexes 1 to 7 are the rows, matching the casts
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rowThree = (LinearLayout) bindings[3];
        // Clears the tag the layout used to locate this view, so the tag is free after binding.
        this.rowThree.setTag(null);
        this.rowSix = (LinearLayout) bindings[6];
        this.rowSix.setTag(null);
        this.rowOne = (ImageView) bindings[1];
        this.rowOne.setTag(null);
        this.rowTwo = (LinearLayout) bindings[2];
        this.rowTwo.setTag(null);
        this.rowFive = (LinearLayout) bindings[5];
        this.rowFive.setTag(null);
        this.rowFour = (LinearLayout) bindings[4];
        this.rowFour.setTag(null);
        this.rowSeven = (LinearLayout) bindings[7];
        this.rowSeven.setTag(null);
        this.rowZero = (LinearLayout) bindings[0];
        this.rowZero.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        this.callback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.callback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.callback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.callback6 = new android.databinding.generated.callback.OnClickListener(this, 6);
        this.callback5 = new android.databinding.generated.callback.OnClickListener(this, 5);
        this.callback7 = new android.databinding.generated.callback.OnClickListener(this, 7);
        this.callback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        // Must run after the callbacks exist, because the first executeBindings attaches them.
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits with the single full-rebind
                // bit.
                dirtyFlags = 0x2L;
        }
        // Schedules the pass instead of binding at once, so a burst of calls before the next frame
        // collapses into one executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The lock matches the writers, so a flag set on another thread is seen here.
            return dirtyFlags != 0;
        }
    }
    /**
     * Sets only bit 0x1, which executeBindings never tests. For example, a pending value of 0x1
     * binds nothing, and clicks simply use the new presenter.
     */
    public void setPresenter(@Nullable HomeContract.Presenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding under property id 1 before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so no field change can ever need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a copy and clears the bits under the lock, so a change that arrives mid-pass
            // sets new bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HomeContract.Presenter presenter = this.presenter;
        // The purchase state is read here only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {

            if (AppPrefs.isPurchased()) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }
        // Listeners and visibility are applied only when bit 0x2 is set, which happens in the
        // constructor and invalidateAll. A pass triggered by setPresenter alone (0x1) skips this
        // block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rowThree.setOnClickListener(this.callback3);
            this.rowSix.setOnClickListener(this.callback6);
            this.rowOne.setOnClickListener(this.callback1);
            this.rowTwo.setOnClickListener(this.callback2);
            this.rowFive.setOnClickListener(this.callback5);
            this.rowFour.setOnClickListener(this.callback4);
            this.rowSeven.setOnClickListener(this.callback7);
            // When purchased the row becomes INVISIBLE, which keeps its space in the layout. A
            // purchase made later shows only after invalidateAll forces another full pass.
            this.rowSeven.setVisibility(AppPrefs.isPurchased()?View.INVISIBLE:View.VISIBLE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Every case reads the presenter at click time and does nothing if it is null, so a click
        // before setPresenter or after clearing it is dropped. The click view argument is ignored.
        // Callback 1 is on rowOne and calls onViewDestroyed; callbacks 2 to 7 map to rowTwo
        // through rowSeven.
        switch(sourceId) {
            case 1: {
                // presenter
                HomeContract.Presenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onViewDestroyed();
                }
                break;
            }
            case 4: {
                // presenter
                HomeContract.Presenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onTabReselected();
                }
                break;
            }
            case 2: {
                // presenter
                HomeContract.Presenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onBallClicked();
                }
                break;
            }
            case 6: {
                // presenter
                HomeContract.Presenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onPhoneBoostClicked();
                }
                break;
            }
            case 5: {
                // presenter
                HomeContract.Presenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onJunkCleanClicked();
                }
                break;
            }
            case 7: {
                // presenter
                HomeContract.Presenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onCpuCoolerClicked();
                }
                break;
            }
            case 3: {
                // presenter
                HomeContract.Presenter presenter = this.presenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onBatterySaverClicked();
                }
                break;
            }
        }
    }
    @NonNull
    public static FragmentToolsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check
        final Object tag = view.getTag();
        // The root must carry exactly this layout tag; any other tag, including null, throws here
        // before the constructor casts the child views, so a view from another layout fails with a
        // clear message instead of a ClassCastException.
        if (!"layout/fragment_tools_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new FragmentToolsBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        // Leads to the same full pass as construction, re-reading AppPrefs.isPurchased.
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so generic variable setting never assigns the presenter;
        // callers must use setPresenter.
        return false;
    }
}
