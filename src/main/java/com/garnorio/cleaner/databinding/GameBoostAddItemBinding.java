/*
 * Binds one list row (an icon, a title, a summary line and an add button) to an observable item,
 * and passes add-button clicks to a handler along with the item's app. The setters record what
 * changed as bits in dirtyFlags and ask for a rebind. executeBindings later takes and clears those
 * bits under the object lock and writes only the views the set bits cover. The item is watched
 * through observed slot 0, so its change notifications come back through onFieldChange and mark it
 * dirty again. The click listener is made once in the constructor and attached on the initial
 * bind, and the handler and item are read only when a click arrives.
 */
package com.garnorio.cleaner.databinding;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GameBoostAddItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView addButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView summaryText;
    // variables
    @Nullable
    private com.garnorio.cleaner.gameboost.item.AppClickHandler callback;
    @Nullable
    private com.garnorio.cleaner.gameboost.item.BoostAppViewModel item;
    // dirty bits: 0x1 item, 0x2 callback, 0x4 initial bind
    private long dirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public GameBoostAddItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed slots this binding keeps; slot 0 holds the item that
        // setItem registers.
        super(bindingComponent, root, 1);
        // mapBindings walks the inflated tree and fills a five-entry array by the index each view
        // carries, so index 0 is the root and indexes 1 to 4 are the child views cast below; a
        // layout whose indexes differ would break these casts.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[3];
        // Clearing the tag drops the marker that mapBindings used to find the view, so the tag is
        // free for other uses.
        this.titleText.setTag(null);
        this.addButton = (ImageView) bindings[2];
        this.addButton.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.summaryText = (TextView) bindings[4];
        this.summaryText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the field's -1 start value with only the initial-bind bit, so the first pass
        // both fills the item views and attaches the click listener.
        refreshBindings();
    }

    public void refreshBindings() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 0x4 already makes executeBindings rewrite every
            // view and listener, so any earlier bits add nothing.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No view reads the callback, so bit 0x2 alone makes executeBindings write nothing; the new
     * handler takes effect on the next click, because _internalCallbackOnClick reads the field at
     * that time.
     */
    public void setCallback(@Nullable com.garnorio.cleaner.gameboost.item.AppClickHandler callback) {
        this.callback = callback;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setItem(@Nullable com.garnorio.cleaner.gameboost.item.BoostAppViewModel item) {
        // Moves observation in slot 0 from the old item to this one, so later notifications from
        // the previous item no longer dirty this row.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public com.garnorio.cleaner.gameboost.item.BoostAppViewModel getItem() {
        return item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((com.garnorio.cleaner.gameboost.item.BoostAppViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(com.garnorio.cleaner.gameboost.item.BoostAppViewModel Item, int fieldId) {
        // Only field id 0 marks the item dirty and returns true; a notification for any other
        // single property id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are copied and zeroed inside the lock, so a setter that runs during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        com.garnorio.cleaner.gameboost.item.AppClickHandler callback = this.callback;
        com.garnorio.cleaner.gameboost.item.BoostAppViewModel item = this.item;

        String itemAppName = null;
        String itemVersionName = null;
        Drawable itemIcon = null;

        // Mask 0x5 covers item (0x1) and initial bind (0x4). For example, after setItem the flags
        // are 0x1 and the texts and icon are written; after setCallback alone they are 0x2, 0x2 &
        // 0x5 is 0, and nothing is written. A null item leaves all three values null, which clears
        // the views.
        if ((dirtyFlags & 0x5L) != 0) {


            if (item != null) {
                // read item.appName
                itemAppName = item.getAppName();
                // read item.versionName
                itemVersionName = item.getVersionName();
                // read item.icon
                itemIcon = item.getIcon();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemAppName);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, itemIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, itemVersionName);
        }
        // The listener never changes, so it is attached only on the initial-bind bit and not on
        // every item change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.addButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The handler and item are read when the click arrives. If either is null, nothing is
        // called, and the source id is not checked because only one listener exists.
        com.garnorio.cleaner.gameboost.item.AppClickHandler callback = this.callback;
        // callback != null
        final boolean callbackJavaLangObjectNull = (callback) != (null);
        // item
        com.garnorio.cleaner.gameboost.item.BoostAppViewModel item = this.item;
        // callback != null && item != null
        boolean callbackItemJavaLangObjectNull = false;
        // callback != null
        if (callbackJavaLangObjectNull) {
            // item != null
            callbackItemJavaLangObjectNull = (item) != (null);


            if (callbackItemJavaLangObjectNull) {


                callback.onAppSelected(item.getApp());
            }
        }
    }
    @NonNull
    public static GameBoostAddItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly this layout's tag string is accepted; any other tag,
        // including null, throws RuntimeException with the tag in the message.
        if (!"layout/list_item_game_boost_add_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GameBoostAddItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        refreshBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, so the item and handler can be set only through
        // setItem and setCallback.
        return false;
    }
}
