/*
 * Binds a lockable-app row to a LockAppViewModel and an AppLockController. The label, icon and
 * checked state go into a title, an image and a checkbox, and row clicks pass the item's data to
 * the controller. Setters and item notices set bits in mDirtyFlags under the binding's lock.
 * executeBindings snapshots and clears those bits before it writes to the views.
 */
package com.sydetec.applocker.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetec.applocker.viewmodel.AppLockController;
import com.sydetec.applocker.viewmodel.LockAppViewModel;

public class ListItemLockPrivacyBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
 private static final ViewDataBinding.IncludedLayouts bindings;

 private static final SparseIntArray ViewsWithIds;
 public final AppCompatCheckBox lockCheckBox;
 public final ImageView appIcon;
 private final ConstraintLayout root;
 public final TextView titleText;
 private final View.OnClickListener mCallback1;
 private AppLockController mListener;
 private LockAppViewModel mItem;
 // bit 0: item, bit 1: listener, bit 2: full rebind
 private long mDirtyFlags = -1L;

 /**
  * The slots from mapBindings are root 0, icon 1, checkbox 2 and title 3. The closing
  * invalidateAll schedules the first bind, which also attaches the row click listener.
  */
 public ListItemLockPrivacyBinding(DataBindingComponent bindingComponent, View view)
 {
  super(bindingComponent, view, 1);
  final int index = 4;
  final Object[] bindings2 = mapBindings(bindingComponent, view, index, bindings, ViewsWithIds);
  this.lockCheckBox = (AppCompatCheckBox) bindings2[2];
  this.lockCheckBox.setTag(null);
  this.appIcon = (ImageView) bindings2[1];
  this.appIcon.setTag(null);
  this.root = (ConstraintLayout) bindings2[0];
  this.root.setTag(null);
  this.titleText = (TextView) bindings2[3];
  this.titleText.setTag(null);
  this.setRootTag(view);
  this.mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
  this.invalidateAll();
 }

 static {
  bindings = null;
  ViewsWithIds = null;
 }

 /**
  * Pending bits are replaced with bit 2, which both masks in executeBindings test.
  */
 public void invalidateAll()
 {
  synchronized (this) {
   this.mDirtyFlags = 4L;
  }
  this.requestRebind();
 }

 @Override
 public boolean hasPendingBindings()
 {
  synchronized (this) {
   if (this.mDirtyFlags != 0L) {
    return true;
   }
   return false;
  }
 }

 /**
  * Bit 1 is in neither mask, so the views are not redrawn. The click handler reads mListener when
  * the row is tapped.
  */
 public void setListener(@Nullable AppLockController p0)
 {
  this.mListener = p0;
  synchronized (this) {
   this.mDirtyFlags |= 2L;
  }
  this.notifyPropertyChanged(1);
  super.requestRebind();
 }

 /**
  * Local id 0 routes the item's change notices to onFieldChange, which marks the same dirty bit.
  */
 public void setItem(@Nullable LockAppViewModel p0)
 {
  this.updateRegistration(0, p0);
  this.mItem = p0;
  synchronized (this) {
   this.mDirtyFlags |= 1L;
  }
  this.notifyPropertyChanged(4);
  super.requestRebind();
 }

 @Nullable
 public LockAppViewModel getItem()
 {
  return this.mItem;
 }

 @Override
 protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
 {
  switch (localFieldId) {
   case 0:
    return this.onItemChanged((LockAppViewModel) object, fieldId);
  }
  return false;
 }

 /**
  * Only field id 0 counts as a change.
  */
 private boolean onItemChanged(LockAppViewModel item, int fieldId)
 {
  switch (fieldId) {
   case 0:
    synchronized (this) {
     this.mDirtyFlags |= 1L;
     return true;
    }
  }
  return false;
 }

 @Override
 protected void executeBindings()
 {
  long bindingFlags = 0L;
  boolean dataItemAppLock = false;
  String stringTitle = null;
  Drawable image = null;
  synchronized (this) {
   bindingFlags = this.mDirtyFlags;
   this.mDirtyFlags = 0L;
  }
  final AppLockController listener;
  listener = this.mListener;
  final LockAppViewModel item = this.mItem;
  // Mask 5 is the item bit plus the full-rebind bit. Example: flags of 1 from setItem give 1 & 5 =
  // 1, so the checkbox, icon and title update but the listener step below is skipped. With a null
  // item, the checkbox is unchecked and the text and icon are set to null.
  if ((bindingFlags & 5L) != 0L &&
      item != null) {
   stringTitle = item.getLabel();
   image = item.getIcon();
   dataItemAppLock = item.isChecked();
  }
  if ((bindingFlags & 5L) != 0L) {
   CompoundButtonBindingAdapter.setChecked(this.lockCheckBox, dataItemAppLock);
   ImageViewBindingAdapter.setImageDrawable(this.appIcon, image);
   TextViewBindingAdapter.setText(this.titleText, stringTitle);
  }
  // Only the full-rebind bit attaches the listener, and the same callback object is reused each
  // time.
  if ((bindingFlags & 4L) != 0L) {
   this.root.setOnClickListener(this.mCallback1);
  }
 }

 /**
  * Clicks are dropped while either the listener or the item is null.
  */
 @Override
 public final void _internalCallbackOnClick(int sourceId, View callbackArg0)
 {
  final AppLockController listener = this.mListener;
  final LockAppViewModel item = this.mItem;
  final boolean listener1 = listener != null;
  if (listener1) {
   final boolean item1 = item != null;
   if (item1) {
    listener.onItemClick(item.getData());
   }
  }
 }

 /**
  * Rejects a view tagged for another layout by throwing a RuntimeException.
  */
 @NonNull
 public static ListItemLockPrivacyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
 {
  if (!"layout/list_item_lock_privacy_0".equals(view.getTag())) {
   throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
  }
  return new ListItemLockPrivacyBinding(bindingComponent, view);
 }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
