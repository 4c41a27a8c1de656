/*
 * Binds one list row (an app icon, a name, a description and a checked icon) to an observable
 * item, and makes a tap anywhere on the row pass the item's app to a delegate to toggle. When the
 * item reports it is ignored, the checked icon and the description are hidden; otherwise both are
 * shown. The setters set bits in dirtyFlags and request a rebind, and executeBindings takes and
 * clears those bits under the object lock and writes only what they cover. The item is watched in
 * observed slot 0 so that its notifications re-dirty it. A further image view is found by view id
 * rather than by binding index, and no data is bound to it.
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

import com.garnorio.cleaner.R;

public class IgnoreNotificationItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView checkedIcon;
    @NonNull
    public final ImageView checkboxUnchecked;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    private final ConstraintLayout rootLayout;
    // variables
    @Nullable
    private com.garnorio.cleaner.notificationcleaner.viewmodel.IgnoreAppDelegate callback;
    @Nullable
    private com.garnorio.cleaner.notificationcleaner.viewmodel.IgnoredAppViewModel item;
    // dirty bits: 0x1 item, 0x2 callback, 0x4 initial bind
    private long dirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    static {
        // Maps the unchecked-box view id to array index 5, so mapBindings finds that view by its
        // id and the array needs six slots instead of five.
        sViewsWithIds.put(R.id.checkbox_unchecked, 5);
    }

    public IgnoreNotificationItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed slots; setItem fills slot 0 with the item.
        super(bindingComponent, root, 1);
        // Six entries: indexes 0 to 4 come from the index each view carries, and index 5 comes
        // from the id lookup above.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.checkedIcon = (ImageView) bindings[2];
        this.checkedIcon.setTag(null);
        // Its tag is not cleared, because this view was found by id and had no index marker to
        // remove.
        this.checkboxUnchecked = (ImageView) bindings[5];
        this.descriptionText = (TextView) bindings[3];
        this.descriptionText.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the -1 start value with only the initial-bind bit, so the first pass writes the
        // item views and attaches the row listener.
        refreshBindings();
    }

    public void refreshBindings() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // Assigning 0x4 rather than ORing is enough, since that bit alone makes executeBindings
        // write every view and the listener.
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

    public void setCallback(@Nullable com.garnorio.cleaner.notificationcleaner.viewmodel.IgnoreAppDelegate callback) {
        // The delegate feeds no view, so bit 0x2 on its own causes no writes; the next click reads
        // the new delegate directly.
        this.callback = callback;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setItem(@Nullable com.garnorio.cleaner.notificationcleaner.viewmodel.IgnoredAppViewModel item) {
        // Moves slot 0 observation to this item, so notifications from the previous item no longer
        // affect this row.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public com.garnorio.cleaner.notificationcleaner.viewmodel.IgnoredAppViewModel getItem() {
        return item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((com.garnorio.cleaner.notificationcleaner.viewmodel.IgnoredAppViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(com.garnorio.cleaner.notificationcleaner.viewmodel.IgnoredAppViewModel Item, int fieldId) {
        // Only field id 0 dirties the item and returns true; any other property id returns false
        // with no rebind.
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
            // Copying and zeroing the flags under the lock means a setter that runs during the
            // pass leaves bits for another pass rather than losing them.
            this.dirtyFlags = 0;
        }
        com.garnorio.cleaner.notificationcleaner.viewmodel.IgnoreAppDelegate callback = this.callback;
        com.garnorio.cleaner.notificationcleaner.viewmodel.IgnoredAppViewModel item = this.item;

        String itemAppName = null;
        Drawable itemAppIcon = null;
        boolean itemIsIgnored = false;
        int androidDatabindingViewGoneItemIsIgnored = 0;

        if ((dirtyFlags & 0x5L) != 0) {


            // With a null item, the name and icon stay null and isIgnored stays false, so the row
            // shows both the checked icon and the description.
            if (item != null) {
                // read item.appName
                itemAppName = item.getAppName();
                // read item.appIcon
                itemAppIcon = item.getAppIcon();
                // read item.isIgnored
                itemIsIgnored = item.isIgnored();
            }
            // The added bits go only into the local copy and are not used by any later check here.
            if ((dirtyFlags & 0x5L) != 0) {
                if (itemIsIgnored) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // read item.isIgnored ? View.GONE : View.VISIBLE
            androidDatabindingViewGoneItemIsIgnored = itemIsIgnored ? View.GONE : View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemAppName);
            this.checkedIcon.setVisibility(androidDatabindingViewGoneItemIsIgnored);
            this.descriptionText.setVisibility(androidDatabindingViewGoneItemIsIgnored);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, itemAppIcon);
        }
        // The whole row, not a single button, receives the listener, and only on the initial-bind
        // bit since the listener object never changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The delegate and item are read at click time, and toggleApp runs only when both are
        // non-null. Repeated taps each call toggleApp again; any change to the row has to come
        // back through the item's notifications.
        com.garnorio.cleaner.notificationcleaner.viewmodel.IgnoreAppDelegate callback = this.callback;
        // callback != null
        final boolean callbackJavaLangObjectNull = (callback) != (null);
        // item
        com.garnorio.cleaner.notificationcleaner.viewmodel.IgnoredAppViewModel item = this.item;
        // callback != null && item != null
        boolean callbackItemJavaLangObjectNull = false;
        // callback != null
        if (callbackJavaLangObjectNull) {
            // item != null
            callbackItemJavaLangObjectNull = (item) != (null);


            if (callbackItemJavaLangObjectNull) {


                callback.toggleApp(item.getApp());
            }
        }
    }
    @NonNull
    public static IgnoreNotificationItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException, with the tag in the message, unless the view's tag equals this
        // layout's tag string exactly.
        if (!"layout/list_item_ignore_notification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IgnoreNotificationItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        refreshBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so only the typed setters can supply the item and delegate.
        return false;
    }
}
