/*
 * Binds one app-list row to an AppItemViewModel and a BackupDelegate. setAppInfo registers the
 * model as an observable in slot 0 so its change notifications return through onFieldChange. Those
 * notifications, the setters and markDirty each set dirty bits, and executeBindings reads only the
 * model properties those bits call for before pushing icon, texts, checkbox state and visibilities
 * to the views. The row's root gets a click callback that hands the model's app info to the
 * delegate's toggleItem, and a long-click callback that asks the delegate to start selection; both
 * read the current fields when the event fires.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.garnorio.cleaner.appmgr.ui.AppItemViewModel;
import com.garnorio.cleaner.appmgr.ui.BackupDelegate;

public class AppManagerItemBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener, android.databinding.generated.callback.OnLongClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final android.widget.ImageView appIcon;
    @NonNull
    private final android.widget.ImageView actionIcon;
    // variables
    @Nullable
    private BackupDelegate handler;

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    @NonNull
    private final android.widget.ImageView statusIcon;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView summaryText;
    @NonNull
    private final android.widget.CheckBox selectCheckBox;
    @NonNull
    public final android.widget.TextView sizeText;
    // variables
    @Nullable
    private AppItemViewModel appInfo;

    /**
     * Bit 0x1 marks appInfo replaced or fully changed, 0x2 a new handler, 0x4 a change to the
     * model's property id 3, and 0x8 a full invalidation; starting at -1 sets all of them.
     */
    private long dirtyFlags = -1;
    @Nullable
    private final android.view.View.OnLongClickListener longClickListener;
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public AppManagerItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, slot 0, which setAppInfo fills with the model.
        super(bindingComponent, root, 1);
        // sViewsWithIds is null, so all eight views are found by tag: 0 root, 1 app icon, 2 status
        // icon, 3 title, 4 size, 5 summary, 6 action icon, 7 checkbox.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.appIcon = (android.widget.ImageView) bindings[1];
        this.appIcon.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[2];
        this.statusIcon.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.summaryText = (android.widget.TextView) bindings[5];
        this.summaryText.setTag(null);
        this.actionIcon = (android.widget.ImageView) bindings[6];
        this.actionIcon.setTag(null);
        this.selectCheckBox = (android.widget.CheckBox) bindings[7];
        this.selectCheckBox.setTag(null);
        this.sizeText = (android.widget.TextView) bindings[4];
        this.sizeText.setTag(null);
        setRootTag(root);
        // listeners
        longClickListener = new android.databinding.generated.callback.OnLongClickListener(this, 2);
        // Click callback id 1 and long-click id 2 are fixed here; both callback methods ignore the
        // id because each listener type has a single source.
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        markDirty();
    }

    /**
     * Replaces the flags with 0x8, a bit inside both masks 0x9 and 0xd in executeBindings, so the
     * next pass rewrites every view and reattaches the root listeners.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
     * Bit 0x2 falls outside every mask executeBindings tests, so no view is redrawn; the click and
     * long-click callbacks see the new delegate because they read the field when the event fires.
     */
    public void setHandler(@Nullable BackupDelegate Handler) {
        this.handler = Handler;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // property id of the handler variable
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setAppInfo(@Nullable AppItemViewModel AppInfo) {
        // Moves the slot-0 change listener from the previous model to this one, so a replaced
        // model can no longer dirty this row; passing null only removes it.
        updateRegistration(0, AppInfo);
        this.appInfo = AppInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // property id of the appInfo variable
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public AppItemViewModel getAppInfo() {
        return appInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot; a change reported for any other slot returns false
        // and asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onAppInfoChanged((AppItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onAppInfoChanged(AppItemViewModel AppInfo, int fieldId) {
        // 0: every property of the observable changed
        if (fieldId == 0) {
            // Field id 0 means the whole model changed, so bit 0x1 makes the next pass reread
            // every model property.
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 3) {
            // Field id 3 sets 0x4, which only the busy-driven visibility step reacts to.
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        // Any other property id is dropped, leaving the row unchanged until a whole-model
        // notification, a setter call or markDirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are read and zeroed under the lock so that bits set while this pass runs
            // survive for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean appInfoBackedUp = false;
        java.lang.String appInfoLabel = null;
        boolean appInfoIsSelected = false;
        android.graphics.drawable.Drawable appInfoIcon = null;
        java.lang.String appInfoVersion = null;
        int appInfoBackedUpViewVISIBLEViewGONE = 0;
        int handlerViewVISIBLEViewGONE = 0;
        int handlerViewGONEViewVISIBLE = 0;
        boolean appInfoIsBusy = false;
        java.lang.String appInfoSize = null;
        com.garnorio.cleaner.appmgr.ui.BackupDelegate handler = this.handler;
        // The model is copied to a local once, so every read in this pass uses the same object
        // even if setAppInfo runs meanwhile.
        com.garnorio.cleaner.appmgr.ui.AppItemViewModel appInfo = this.appInfo;

        // 0xd is 0x1 | 0x4 | 0x8: model replaced or fully changed, property 3 changed, or full
        // invalidation.
        if ((dirtyFlags & 0xdL) != 0) {
            // 0x9 leaves out 0x4, so a property-3 notification skips rereading icon, texts, size
            // and selection.
            if ((dirtyFlags & 0x9L) != 0) {

                // With a null model these keep their defaults: null texts and icon, an unchecked
                // box, and backedUp false, which hides statusIcon.
                if (appInfo != null) {
                    // read appInfo.backedUp
                    appInfoBackedUp = appInfo.isBackedUp();
                    // read appInfo.label
                    appInfoLabel = appInfo.getLabel();
                    // read appInfo.version
                    appInfoVersion = appInfo.getVersion();
                    // read appInfo.icon
                    appInfoIcon = appInfo.getIcon();
                    // read appInfo.size
                    appInfoSize = appInfo.getSize();
                    // read appInfo.isSelected()
                    appInfoIsSelected = appInfo.isSelected();
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if(appInfoBackedUp) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                // read appInfo.backedUp ? View.VISIBLE : View.GONE
                appInfoBackedUpViewVISIBLEViewGONE = ((appInfoBackedUp) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // isBusy is read under any of the three bits, and a null model counts as not busy.
            if (appInfo != null) {
                // read appInfo.isBusy()
                appInfoIsBusy = appInfo.isBusy();
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if(appInfoIsBusy) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read appInfo.isBusy() ? View.GONE : View.VISIBLE
                handlerViewVISIBLEViewGONE = ((appInfoIsBusy) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read appInfo.isBusy() ? View.VISIBLE : View.GONE
                handlerViewGONEViewVISIBLE = ((appInfoIsBusy) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // Worked case: flags of 0x4 alone skip this block and the listener block, and only the
            // two visibilities at the end change; flags of 0x1 or 0x8 run it.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.appIcon, appInfoIcon);
            this.statusIcon.setVisibility(appInfoBackedUpViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, appInfoLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, appInfoVersion);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectCheckBox, appInfoIsSelected);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, appInfoSize);
        }
        // Root listeners are set only on a full invalidation; the constructor's markDirty makes
        // the first pass set them.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
            this.rootLayout.setOnLongClickListener(longClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Both values derive from isBusy whatever their names: busy gives actionIcon GONE and
            // the checkbox VISIBLE, and not busy gives the reverse.
            this.actionIcon.setVisibility(handlerViewVISIBLEViewGONE);
            this.selectCheckBox.setVisibility(handlerViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.garnorio.cleaner.appmgr.ui.BackupDelegate handler = this.handler;
        // handler != null

        boolean handlerJavaLangObjectNull = false;
        // handler.startSelection()

        boolean handlerStartSelection = false;



        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            handlerStartSelection = handler.startSelection();
        }
        // Returns the delegate's startSelection result as the long-click result; with no delegate
        // it returns false, so the long press is not consumed.
        return handlerStartSelection;
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler
        com.garnorio.cleaner.appmgr.ui.BackupDelegate handler = this.handler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // appInfo != null
        boolean appInfoJavaLangObjectNull = false;
        // appInfo
        com.garnorio.cleaner.appmgr.ui.AppItemViewModel appInfo = this.appInfo;



        handlerJavaLangObjectNull = (handler) != (null);
        appInfoJavaLangObjectNull = (appInfo) != (null);
        // Toggling needs both a delegate and a model and passes the value from the model's
        // getAppInfo, not the model itself; if either is null the click does nothing.
        if (handlerJavaLangObjectNull && appInfoJavaLangObjectNull) {
            handler.toggleItem(appInfo.getAppInfo());
        }

    }
    @NonNull
    public static AppManagerItemBinding bind(@NonNull View root, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with the list_item_app_manager layout tag is accepted; any other tag,
        // null included, throws a RuntimeException.
        Object tag = root.getTag();
        if (!"layout/list_item_app_manager_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new AppManagerItemBinding(bindingComponent, root);
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    /**
     * No variable is accepted through this generic setter, which returns false for every id;
     * setHandler and setAppInfo are the entry points.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
