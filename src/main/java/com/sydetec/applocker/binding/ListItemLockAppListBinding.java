/*
 * Binds one app-list row to an AccountViewModel and an AppInfoController. setItem, setListener and
 * item change notices set bits in mDirtyFlags and request a rebind. executeBindings later reads
 * and clears those bits, then copies the label, the app icon and a locked or unlocked padlock
 * drawable into the views. Row clicks go through a single callback that passes the item's data to
 * the listener. Every access to mDirtyFlags is synchronized on the binding, because setters can
 * set bits while executeBindings reads and clears them.
 */
package com.sydetec.applocker.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydetec.applocker.R;
import com.sydetec.applocker.viewmodel.AccountViewModel;
import com.sydetec.applocker.viewmodel.AppInfoController;

public class ListItemLockAppListBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
 private static final ViewDataBinding.IncludedLayouts bindings;

 private static final SparseIntArray ViewsWithIds;
 public final ImageView appIcon;
 public final ImageView lockIcon;
 private final ConstraintLayout root;
 public final TextView titleText;
 private final View.OnClickListener mCallback1;
 private AppInfoController mListener;
 private AccountViewModel mItem;
 // bit 0: item, bit 1: listener, bit 2: full rebind
 private long mDirtyFlags = -1L;

 /**
  * mapBindings returns four views in slot order: root, app icon, lock icon and title, and the
  * constructor clears each one's tag after lookup. The final invalidateAll schedules the first
  * full bind, which attaches the click listener without any setter call.
  */
 public ListItemLockAppListBinding(DataBindingComponent bindingComponent, View view)
 {
  super(bindingComponent, view, 1);
  final int index = 4;
  final Object[] bindings2 = mapBindings(bindingComponent, view, index, bindings, ViewsWithIds);
  this.appIcon = (ImageView) bindings2[1];
  this.appIcon.setTag(null);
  this.lockIcon = (ImageView) bindings2[2];
  this.lockIcon.setTag(null);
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
  * The flags are overwritten rather than ORed, so pending item or listener bits are dropped, but
  * bit 2 is inside the item mask too, so the item is still rebound.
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
  * Only bit 1 is set, and neither mask in executeBindings tests it, so the views stay as they are.
  * The click callback reads mListener at click time, so the new listener applies to the next click
  * anyway.
  */
 public void setListener(@Nullable AppInfoController p0)
 {
  this.mListener = p0;
  synchronized (this) {
   this.mDirtyFlags |= 2L;
  }
  this.notifyPropertyChanged(1);
  super.requestRebind();
 }

 /**
  * Registering the item under local id 0 routes its change notices to onFieldChange, which sets
  * the same bit as this setter.
  */
 public void setItem(@Nullable AccountViewModel p0)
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
 public AccountViewModel getItem()
 {
  return this.mItem;
 }

 @Override
 protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
 {
  switch (localFieldId) {
   case 0:
    return this.onItemChanged((AccountViewModel) object, fieldId);
  }
  return false;
 }

 /**
  * Only field id 0 marks the item dirty and reports a change; any other id returns false.
  */
 private boolean onItemChanged(AccountViewModel item, int fieldId)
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
  String stringTitle = null;
  Drawable image = null;
  synchronized (this) {
   // The flags are snapshotted and cleared under the lock, so bits set during this pass are kept
   // for the next one.
   bindingFlags = this.mDirtyFlags;
   this.mDirtyFlags = 0L;
  }
  final AppInfoController listener = this.mListener;
  final AccountViewModel item = this.mItem;
  Drawable iconDrawable = null;

  boolean dataItemAppLock = false;

  // Mask 5 is the item bit plus the full-rebind bit. Example: after invalidateAll the flags are 4,
  // and 4 & 5 = 4, so the views refresh and the 4 test below attaches the click listener. After
  // only setItem the flags are 1, so the views refresh but the listener step is skipped. A null
  // item gives a null title and icon and the unlocked padlock.
  if ((bindingFlags & 5L) != 0L) {
   if (item != null) {
    stringTitle = item.getLabel();
    image = item.getIcon();
    dataItemAppLock = item.isLocked();
   }
   if ((bindingFlags & 5L) != 0L) {
    if (dataItemAppLock) {
     bindingFlags |= 16L;
    } else {
     bindingFlags |= 8L;
    }
   }
   if (dataItemAppLock) {
    iconDrawable = getDrawableFromResource(this.lockIcon, R.drawable.lock_ic_locked);
   } else {
    iconDrawable = getDrawableFromResource(this.lockIcon, R.drawable.lock_ic_unlocked);
   }
  }
  if ((bindingFlags & 5L) != 0L) {
   ImageViewBindingAdapter.setImageDrawable(this.appIcon, image);
   ImageViewBindingAdapter.setImageDrawable(this.lockIcon, iconDrawable);
   TextViewBindingAdapter.setText(this.titleText, stringTitle);
  }
  if ((bindingFlags & 4L) != 0L) {
   this.root.setOnClickListener(this.mCallback1);
  }
 }

 /**
  * Does nothing unless both a listener and an item are set; sourceId is not checked.
  */
 @Override
 public final void _internalCallbackOnClick(int sourceId, View callbackArg0)
 {
  final AppInfoController listener = this.mListener;
  final AccountViewModel item = this.mItem;
  final boolean listener1 = listener != null;
  if (listener1) {
   final boolean item1 = item != null;
   if (item1) {
    listener.onItemClick(item.getData());
   }
  }
 }

 @NonNull
 public static ListItemLockAppListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
 {
  if (!"layout/list_item_lock_app_list_0".equals(view.getTag())) {
   throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
  }
  return new ListItemLockAppListBinding(bindingComponent, view);
 }

    /**
     * Accepts no variable by id and always returns false, so callers must use setItem and
     * setListener.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
