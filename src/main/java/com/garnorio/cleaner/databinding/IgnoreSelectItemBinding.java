/*
 * Binds one list row (an icon, a name, a description and an action button) to an observable item,
 * and passes action-button clicks, along with the item's app, to a callback. The description is
 * one of two string resources, chosen by the item's system flag. The setters set bits in
 * dirtyFlags and request a rebind, and executeBindings takes and clears those bits under the
 * object lock and then updates only the parts they cover. The item sits in observed slot 0, so its
 * notifications come back through onFieldChange and mark it dirty. The listener is made once,
 * attached on the initial bind, and looks up the callback and item only when clicked.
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

public class IgnoreSelectItemBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final ImageView actionButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView descriptionText;
    // variables
    @Nullable
    private com.garnorio.cleaner.ignorelist.IgnoreSelectCallback callback;
    @Nullable
    private com.garnorio.cleaner.ignorelist.IgnoreAppItem item;
    // dirty bits: 0x1 item, 0x2 callback, 0x4 initial bind
    private long dirtyFlags = -1L;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public IgnoreSelectItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed slots; slot 0 is where setItem registers the item.
        super(bindingComponent, root, 1);
        // mapBindings fills a five-entry array from the index each view carries: 0 is the root and
        // 1 to 4 are the children cast below, so a layout with other indexes would fail these
        // casts.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.actionButton = (ImageView) bindings[2];
        this.actionButton.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.descriptionText = (TextView) bindings[4];
        this.descriptionText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Replaces the -1 start value with the initial-bind bit alone, so the first pass writes
        // the item views and attaches the button listener.
        refreshBindings();
    }

    public void refreshBindings() {
        synchronized (this) {
            // Assigning rather than ORing loses nothing, since bit 0x4 already causes every write
            // in executeBindings.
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
     * No view depends on the callback, so bit 0x2 alone produces no writes; clicks after this call
     * reach the new callback because the click path reads the field.
     */
    public void setCallback(@Nullable com.garnorio.cleaner.ignorelist.IgnoreSelectCallback callback) {
        this.callback = callback;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setItem(@Nullable com.garnorio.cleaner.ignorelist.IgnoreAppItem item) {
        // Moves slot 0 observation from the earlier item to this one, so the row no longer reacts
        // to the old item.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public com.garnorio.cleaner.ignorelist.IgnoreAppItem getItem() {
        return item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((com.garnorio.cleaner.ignorelist.IgnoreAppItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(com.garnorio.cleaner.ignorelist.IgnoreAppItem Item, int fieldId) {
        // Only field id 0 sets the item bit and returns true; other property ids return false and
        // schedule nothing.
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
            // The copy and reset happen in one locked step, so bits set by a setter during the
            // pass survive for the next pass.
            this.dirtyFlags = 0;
        }
        com.garnorio.cleaner.ignorelist.IgnoreSelectCallback callback = this.callback;
        com.garnorio.cleaner.ignorelist.IgnoreAppItem item = this.item;

        String itemGetNameString = null;
        Drawable itemShowIcon = null;
        boolean itemShowSystem = false;
        String javaLangStringCommonIgnoreSystemTaskDescriptionTextAndroidStringIgnoreSystemTaskDescriptionTextAndroidStringIgnoreUserTask = null;

        // Mask 0x5 is item (0x1) or initial bind (0x4). A null item leaves the name and icon null
        // and the system flag false.
        if ((dirtyFlags & 0x5L) != 0) {


            if (item != null) {
                // read item.name
                itemGetNameString = item.getName();
                // read item.showSystem
                itemShowSystem = item.isSystem();
                // read item.showIcon
                itemShowIcon = item.getIcon();
            }
            // These bits are added only to the local copy and are not checked again in this
            // method.
            if ((dirtyFlags & 0x5L) != 0) {
                if (itemShowSystem) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }


            // system task label or user task label
            javaLangStringCommonIgnoreSystemTaskDescriptionTextAndroidStringIgnoreSystemTaskDescriptionTextAndroidStringIgnoreUserTask = itemShowSystem ? descriptionText.getResources().getString(R.string.ignore_system_task) : descriptionText.getResources().getString(R.string.ignore_user_task);
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // The same listener object is reused, so it is attached only when the initial-bind bit
            // is set.
            this.actionButton.setOnClickListener(clickListener);
        }
        // For example, flags 0x2 from setCallback alone give 0x2 & 0x5 = 0, and these three writes
        // are skipped.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, itemShowIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemGetNameString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, javaLangStringCommonIgnoreSystemTaskDescriptionTextAndroidStringIgnoreSystemTaskDescriptionTextAndroidStringIgnoreUserTask);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Both the callback and the item are read when the click arrives; onItemClick runs only if
        // both are non-null, and sourceId is not checked because only one listener exists.
        com.garnorio.cleaner.ignorelist.IgnoreSelectCallback callback = this.callback;
        // callback != null
        final boolean callbackJavaLangObjectNull = (callback) != (null);
        // item
        com.garnorio.cleaner.ignorelist.IgnoreAppItem item = this.item;
        // callback != null && item != null
        boolean callbackItemJavaLangObjectNull = false;
        // callback != null
        if (callbackJavaLangObjectNull) {
            // item != null
            callbackItemJavaLangObjectNull = (item) != (null);


            if (callbackItemJavaLangObjectNull) {


                callback.onItemClick(item.getApp());
            }
        }
    }
    @NonNull
    public static IgnoreSelectItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag is not exactly this layout's tag string, including a null tag, makes
        // this throw RuntimeException with the tag in the message.
        if (!"layout/list_item_ignore_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new IgnoreSelectItemBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        refreshBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id, so callers have to use setItem and setCallback.
        return false;
    }
}
