/*
 * Binds a NotificationViewModel to a notification row with an icon, title, text and post time, and
 * sends the bound notification to a PendingIntentSender when the row is clicked. Setting the item
 * or receiving its notifications sets bit 1 in dirtyFlags, setting the sender sets bit 2, and
 * invalidateAll sets bit 4; each requests a rebind. executeBindings consumes the bits, redraws the
 * four views for bit 1 or 4 and attaches the click callback for bit 4. The sender is only read at
 * click time.
 */
package com.garnorio.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.notificationcleaner.viewmodel.NotificationViewModel;
import com.garnorio.cleaner.notificationcleaner.viewmodel.PendingIntentSender;

public class NotificationItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * The static block adds R.id.container, so mapBindings keeps that view at index 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @Nullable
    private PendingIntentSender clickListener;
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    public final TextView titleView;
    @Nullable
    private NotificationViewModel notificationItem;
    @NonNull
    public final ImageView iconView;
    @Nullable
    private final View.OnClickListener clickCallback;

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView timeView;
    /**
     * All reads and writes hold this binding's monitor; the constructor's invalidateAll replaces
     * the initial -1 with 4.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.container, 5);
    }

    public NotificationItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Index 0 is the root FrameLayout, 1 the icon, 2 the content, 3 the time and 4 the title;
        // the container at 5 is found by id and keeps its tag.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootContainer = (ConstraintLayout) bindings[5];
        this.titleView = (TextView) bindings[4];
        this.titleView.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentView = (TextView) bindings[2];
        this.contentView.setTag(null);
        this.timeView = (TextView) bindings[3];
        this.timeView.setTag(null);
        setRootTag(root);
        // Forwards clicks to _internalCallbackOnClick with source id 1; the root receives it only
        // when bit 4 is processed.
        this.clickCallback = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only bit 2 is set here, and neither mask in executeBindings tests it, so swapping the sender
     * redraws nothing.
     */
    public void setClickListener(@Nullable PendingIntentSender clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setNotificationItem(@Nullable NotificationViewModel notificationItem) {
        // Starts observing the new item under local id 0 in place of the previous one.
        updateRegistration(0, notificationItem);
        this.notificationItem = notificationItem;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public NotificationViewModel getNotificationItem() {
        return this.notificationItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeNotificationItem((NotificationViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeNotificationItem(NotificationViewModel object, int fieldId) {
        // Changes reported with any field id other than 0 return false and do not mark the row
        // dirty.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        String title = null;
        String postTime = null;
        String text = null;
        long dirtyFlags;
        // Taking and clearing the bits together under the lock keeps the bit of a change that
        // arrives during this pass for the following pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PendingIntentSender clickListener = this.clickListener;
        NotificationViewModel notificationViewModel = this.notificationItem;
        Drawable icon = null;
        // Mask 5 is bit 1 or bit 4. For example, right after the constructor the flags are 4, so
        // the views are written; with no item set yet, the three texts and the icon are all set to
        // null.
        if ((dirtyFlags & 5) != 0) {
            if (notificationViewModel != null) {
                title = notificationViewModel.getTitle();
                icon = notificationViewModel.getIcon();
                postTime = notificationViewModel.getPostTime();
                text = notificationViewModel.getText();
            }
        }
        if ((dirtyFlags & 5) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, text);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, postTime);
        }
        // The click listener is attached once, on the initial full rebind.
        if ((dirtyFlags & 4) != 0) {
            this.rootLayout.setOnClickListener(this.clickCallback);
        }
    }

    // Row click: hands the bound notification to the listener.
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        PendingIntentSender pendingIntentSender = this.clickListener;
        NotificationViewModel notificationViewModel = this.notificationItem;
        // A click before both the sender and the item are set is ignored.
        if (pendingIntentSender != null && notificationViewModel != null) {
            pendingIntentSender.sendIntent(notificationViewModel.getNotification());
        }
    }

    @NonNull
    public static NotificationItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // A root without this exact tag makes this throw, reporting the tag it found.
        if ("layout/list_item_notification_0".equals(view.getTag())) {
            return new NotificationItemBinding(component, view);
        }
        throw new RuntimeException(new StringBuilder().append("view tag isn't correct on view:").append(view.getTag()).toString());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
