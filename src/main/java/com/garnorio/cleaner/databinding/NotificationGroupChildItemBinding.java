/*
 * Binds one NotificationViewModel to a child row of a notification group and forwards row clicks
 * to a PendingIntentSender. The title, text and post time go to three TextViews, while the sender
 * is only kept in a field and read when the row is clicked. Setters and item notifications set
 * bits in dirtyFlags and request a rebind. executeBindings consumes the bits, refreshes the texts
 * on an item change or a full invalidation, and attaches the click callback on a full pass.
 */
package com.garnorio.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.notificationcleaner.viewmodel.NotificationViewModel;
import com.garnorio.cleaner.notificationcleaner.viewmodel.PendingIntentSender;

public class NotificationGroupChildItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block below, so mapBindings finds the view with id R.id.container and
     * stores it at index 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final TextView titleView;
    @Nullable
    private PendingIntentSender clickListener;
    @Nullable
    private NotificationViewModel notificationItem;
    @Nullable
    private final View.OnClickListener clickCallback;

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final ConstraintLayout rootContainer;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView timeView;
    /**
     * Bit 1 is the item, bit 2 the click listener and bit 4 a full invalidation; every access
     * holds this binding's monitor.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.container, 4);
    }

    public NotificationGroupChildItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Index 0 is the root FrameLayout, 1 the content, 2 the time, 3 the title and 4 the
        // container; the container, found by id, keeps its tag.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootContainer = (ConstraintLayout) bindings[4];
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentView = (TextView) bindings[1];
        this.contentView.setTag(null);
        this.timeView = (TextView) bindings[2];
        this.timeView.setTag(null);
        setRootTag(root);
        // Clicks on this callback come back to _internalCallbackOnClick with source id 1.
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
     * Stores the sender and sets only bit 2. Neither mask in executeBindings includes that bit, so
     * no view is redrawn and the next click just uses the new sender.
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
        // Observes the new item under local id 0 in place of whatever this slot observed before.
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
        // Only field id 0 counts as a change; other ids return false and leave the row as it is.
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
        // Bits are taken and zeroed under the lock, so a change during this pass is kept for the
        // next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PendingIntentSender clickListener = this.clickListener;
        NotificationViewModel notificationViewModel = this.notificationItem;
        // Mask 5 is the item bit or bit 4. A null item leaves all three strings null, so
        // setNotificationItem(null) empties the title, text and time.
        if ((dirtyFlags & 5) != 0) {
            if (notificationViewModel != null) {
                title = notificationViewModel.getTitle();
                postTime = notificationViewModel.getPostTime();
                text = notificationViewModel.getText();
            }
        }
        if ((dirtyFlags & 5) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, title);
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
        // Nothing happens if either the sender or the item is still null at click time.
        if (pendingIntentSender != null && notificationViewModel != null) {
            pendingIntentSender.sendIntent(notificationViewModel.getNotification());
        }
    }

    @NonNull
    public static NotificationGroupChildItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Throws with the found tag when the root carries any other tag or none.
        if ("layout/list_item_notification_group_item_0".equals(view.getTag())) {
            return new NotificationGroupChildItemBinding(component, view);
        }
        throw new RuntimeException(new StringBuilder().append("view tag isn't correct on view:").append(view.getTag()).toString());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
