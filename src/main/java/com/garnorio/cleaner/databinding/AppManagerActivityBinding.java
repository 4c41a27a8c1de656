/*
 * Connects the app manager screen's layout to a BackupContract.BackupPresenter, so that three
 * image buttons forward clicks to backupSelected, uninstallApp and openApp. The constructor pulls
 * the nine views out of the inflated root into fields. It creates one click callback per button
 * with ids 1 to 3 and marks the binding dirty, so the first executeBindings pass attaches those
 * callbacks. _internalCallbackOnClick reads the handler field when a click happens, so the
 * presenter can be supplied or swapped after the views are wired without another pass. bind builds
 * an instance from an existing root and rejects a root whose layout tag does not match.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.garnorio.cleaner.R;

public class AppManagerActivityBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        // Views located by resource id rather than by binding tag, each paired with its slot in
        // the array mapBindings returns; slots 4 to 8 match the casts in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.count_layout, 5);
        sViewsWithIds.put(R.id.item_count, 6);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }

    // variables
    @Nullable
    private com.garnorio.cleaner.appmgr.ui.BackupContract.BackupPresenter handler;

    @NonNull
    public final android.widget.ImageView firstButton;
    @NonNull
    public final android.widget.ImageView thirdButton;
    @NonNull
    public final android.widget.ImageView secondButton;
    @NonNull
    public final android.widget.RelativeLayout countLayout;
    @NonNull
    public final android.widget.TextView itemCount;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    /**
     * Bit 0x1 marks a handler change and bit 0x2 a full invalidation; the initial -1 has every bit
     * set, and the constructor's markDirty narrows it to 0x2.
     */
    private long dirtyFlags = -1;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;
    @Nullable
    private final android.view.View.OnClickListener thirdClickListener;
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;

    public AppManagerActivityBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, slots 1 to 3 are the three buttons located by tag, and slots 4 to 8
        // are the views listed in sViewsWithIds; nine is the total slot count.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.firstButton = (android.widget.ImageView) bindings[1];
        // Only the root and the tag-located buttons have their tags cleared after mapping; views
        // found by id keep theirs.
        this.firstButton.setTag(null);
        this.thirdButton = (android.widget.ImageView) bindings[3];
        this.thirdButton.setTag(null);
        this.secondButton = (android.widget.ImageView) bindings[2];
        this.secondButton.setTag(null);
        this.countLayout = (android.widget.RelativeLayout) bindings[5];
        this.itemCount = (android.widget.TextView) bindings[6];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[8];
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[7];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[4];
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        secondClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        // The numbers given to these callbacks are the sourceId values _internalCallbackOnClick
        // switches on, and executeBindings pairs them as firstButton 1, secondButton 2,
        // thirdButton 3.
        thirdClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        firstClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        markDirty();
    }

    /**
     * Replaces the flags with 0x2 rather than OR-ing into them, then schedules executeBindings
     * through requestRebind; invalidateAll calls this too.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, which includes the time between construction and the first
        // binding pass.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets only bit 0x1, which executeBindings never tests, so the pass this requests changes no
     * view; the new presenter is used because each click reads the field at that moment.
     */
    public void setHandler(@Nullable com.garnorio.cleaner.appmgr.ui.BackupContract.BackupPresenter Handler) {
        this.handler = Handler;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // property id of the handler variable
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observable slots passed to the superclass, no field change can reach this
        // binding, so it always reports none.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass sets new bits for the next pass instead of having them wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.garnorio.cleaner.appmgr.ui.BackupContract.BackupPresenter handler = this.handler;

        // Listeners are attached only on a full invalidation. After construction the flags are 0x2
        // and all three buttons get their callbacks, while a later setHandler leaves 0x1 and this
        // block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstButton.setOnClickListener(firstClickListener);
            this.thirdButton.setOnClickListener(thirdClickListener);
            this.secondButton.setOnClickListener(secondClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Each case copies the handler to a local once and calls it only when it is not null, so a
        // click with no presenter set does nothing; any other id falls to default and is ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.garnorio.cleaner.appmgr.ui.BackupContract.BackupPresenter handler = this.handler;
                if ((handler) != (null)) {
                    handler.backupSelected();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.garnorio.cleaner.appmgr.ui.BackupContract.BackupPresenter handler1 = this.handler;
                if ((handler1) != (null)) {
                    handler1.uninstallApp();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.garnorio.cleaner.appmgr.ui.BackupContract.BackupPresenter handler2 = this.handler;
                if ((handler2) != (null)) {
                    handler2.openApp();
                }
                break;
            }
            default:
                break;
        }
    }
    @NonNull
    public static AppManagerActivityBinding bind(@NonNull View root, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts the root only if its tag equals the activity_app_manager layout tag; any other
        // value, null included, throws a RuntimeException that names the tag.
        Object tag = root.getTag();
        if (!"layout/activity_app_manager_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new AppManagerActivityBinding(bindingComponent, root);
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    /**
     * Returns false for every id, so the presenter cannot be set through this generic entry point;
     * setHandler is the way in.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
