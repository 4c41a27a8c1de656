/*
 * Binds a NotificationViewModel to a group header row showing the app icon, the app label, the
 * last time, a formatted count line and an arrow whose rotation depends on whether the group is
 * ongoing. The row has no click handling. setNotificationItem and the item's notifications set
 * bits in dirtyFlags and request a rebind. executeBindings reads and clears the bits, derives the
 * count string and rotation, and writes all five views.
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

public class NotificationGroupItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    public final TextView titleView;
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final ConstraintLayout rootContainer;
    @Nullable
    private NotificationViewModel notificationItem;
    @NonNull
    public final ImageView iconView;

    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView countView;
    /**
     * Bit 1 marks a new or changed item and bit 2 a full invalidation, which the constructor sets;
     * every access holds this binding's monitor.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.container, 6);
    }

    public NotificationGroupItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Seven views come back by index: root 0, icon 1, arrow 2, content 3, count 4 and title 5,
        // plus the container at 6, which was found by id and keeps its tag.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.titleView = (TextView) bindings[5];
        this.titleView.setTag(null);
        this.arrowView = (ImageView) bindings[2];
        this.arrowView.setTag(null);
        this.rootContainer = (ConstraintLayout) bindings[6];
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentView = (TextView) bindings[3];
        this.contentView.setTag(null);
        this.countView = (TextView) bindings[4];
        this.countView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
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

    public void setNotificationItem(@Nullable NotificationViewModel notificationItem) {
        // Observes the new item under local id 0, the only slot onFieldChange handles.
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
        // Only field id 0 marks the item dirty; any other id returns false and causes no rebind.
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
        long dirtyFlags;
        String lastTime;
        boolean ongoing;
        String countText;
        String title;
        Drawable icon;
        int priority;
        int rotation;
        // The snapshot is taken and cleared under the lock, so a change made during this pass
        // keeps its bit for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        lastTime = null;
        title = null;
        countText = null;
        icon = null;
        rotation = 0;
        NotificationViewModel notificationViewModel = this.notificationItem;
        // Derived values are computed only when bit 1 or 2 is set; otherwise the view writes below
        // are skipped too.
        if ((dirtyFlags & 3) != 0) {
            if (notificationViewModel != null) {
                lastTime = notificationViewModel.getLastTime();
                ongoing = notificationViewModel.isOngoing();
                title = notificationViewModel.getAppLabel();
                icon = notificationViewModel.getIcon();
                priority = notificationViewModel.getPriority();
            } else {
                // A null item is treated as priority 0 and not ongoing.
                priority = 0;
                ongoing = false;
            }
            if ((dirtyFlags & 3) != 0) {
                if (ongoing) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // The arrow is flipped for groups that are not ongoing.
            rotation = ongoing ? 0 : 180;
            // A resource format string is filled with the priority as its only argument. For
            // example, a null item gives priority 0 and rotation 180.
            countText = this.titleView.getResources().getString(R.string.notify_manager_count_hint, new Object[]{Integer.valueOf(priority)});
        }
        if ((dirtyFlags & 3) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, countText);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, lastTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countView, title);
            // View.setRotation exists only from API level 11, so on older platforms the arrow
            // stays unrotated.
            if (getBuildSdkInt() >= 11) {
                this.arrowView.setRotation((float) rotation);
            }
        }
    }

    @NonNull
    public static NotificationGroupItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Throws with the found tag when the root's tag is any other value or is missing.
        if ("layout/list_item_notification_group_0".equals(view.getTag())) {
            return new NotificationGroupItemBinding(component, view);
        }
        throw new RuntimeException(new StringBuilder().append("view tag isn't correct on view:").append(view.getTag()).toString());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
