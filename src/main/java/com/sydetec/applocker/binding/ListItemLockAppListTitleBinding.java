/*
 * Binds a section-title row to an AccountViewModel by copying its section title into one TextView.
 * setItem and item change notices set bit 0 of mDirtyFlags, and invalidateAll sets bit 1.
 * executeBindings reads and clears the flags under the binding's lock before it updates the text.
 */
package com.sydetec.applocker.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.sydetec.applocker.viewmodel.AccountViewModel;

public class ListItemLockAppListTitleBinding extends ViewDataBinding {
 private static final ViewDataBinding.IncludedLayouts bindings;

 private static final SparseIntArray ViewsWithIds;
 private final ConstraintLayout root;
 public final TextView titleText;
 private AccountViewModel mItem;
 // bit 0: item, bit 1: full rebind
 private long mDirtyFlags = -1L;

 /**
  * mapBindings yields two views: the root in slot 0 and the title in slot 1. The closing
  * invalidateAll schedules the first bind.
  */
 public ListItemLockAppListTitleBinding(DataBindingComponent bindingComponent, View view)
 {
  super(bindingComponent, view, 1);
  final int index = 2;
  final Object[] bindings2 = mapBindings(bindingComponent, view, index, bindings, ViewsWithIds);
  this.root = (ConstraintLayout) bindings2[0];
  this.root.setTag(null);
  this.titleText = (TextView) bindings2[1];
  this.titleText.setTag(null);
  this.setRootTag(view);
  this.invalidateAll();
 }

 static {
  bindings = null;
  ViewsWithIds = null;
 }

 /**
  * Pending bits are replaced with bit 1 alone, which mask 3 in executeBindings still treats as a
  * full refresh.
  */
 public void invalidateAll()
 {
  synchronized (this) {
   this.mDirtyFlags = 2L;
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
  * Registering under local id 0 sends the item's change notices to onFieldChange, which sets the
  * same bit.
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
  * Only field id 0 marks the item dirty; other ids return false.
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
  final AccountViewModel item;
  synchronized (this) {
   bindingFlags = this.mDirtyFlags;
   this.mDirtyFlags = 0L;
  }
  item = this.mItem;
  // Mask 3 covers both bits. Example: flags of 2 after invalidateAll give 2 & 3 = 2, so the title
  // is rewritten. With a null item, the title is set to null.
  if ((bindingFlags & 3L) != 0L &&
      item != null) {
   stringTitle = item.getSectionTitle();
  }
  if ((bindingFlags & 3L) != 0L) {
   TextViewBindingAdapter.setText(this.titleText, stringTitle);
  }
 }

 /**
  * Throws a RuntimeException unless the view carries this layout's tag.
  */
 @NonNull
 public static ListItemLockAppListTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
 {
  if (!"layout/list_item_lock_app_list_title_0".equals(view.getTag())) {
   throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
  }
  return new ListItemLockAppListTitleBinding(bindingComponent, view);
 }

    /**
     * No variable is accepted by id, so setItem is the only way to supply data.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
