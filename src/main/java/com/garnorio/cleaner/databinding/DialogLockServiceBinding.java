/*
 * Wraps an inflated dialog layout, a card holding a check box, an OK text view and a close image,
 * and exposes each view as a final field. The constructor has mapBindings collect the views into
 * an array, casts each slot into its field, attaches itself to the root and queues one rebind. No
 * variables or observables are bound, so a rebind only clears the dirty flags.
 */
package com.garnorio.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.cleaner.R;

public class DialogLockServiceBinding extends ViewDataBinding {
  
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  
  @Nullable
  private static final SparseIntArray viewsWithIds;
  
  /**
   * All bits are set until the constructor's invalidateAll replaces the value with 1, so pending
   * work is reported from the start.
   */
  private long dirtyFlags = -1L;
  
  @NonNull
  public final ImageView closeButton;
  
  @NonNull
  public final TextView okButton;
  
  @NonNull
  public final AppCompatCheckBox checkbox;
  
  @NonNull
  private final CardView rootView;
  
  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    // Gives each view id its slot in the array mapBindings fills. Slot 0 holds the root, so ids on
    // slots 1 to 3 need the array size of 4 passed below.
    viewsWithIds.put(R.id.checkbox, 1);
    viewsWithIds.put(R.id.btn_ok, 2);
    viewsWithIds.put(R.id.btn_close, 3);
  }
  
  public DialogLockServiceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
    this.closeButton = (ImageView)bindings[3];
    this.okButton = (TextView)bindings[2];
    this.checkbox = (AppCompatCheckBox)bindings[1];
    this.rootView = (CardView)bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 1L;
    } 
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return (this.dirtyFlags != 0L);
    } 
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  protected void executeBindings() {
    synchronized (this) {
      long dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
  }
  
  @NonNull
  public static DialogLockServiceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A null tag also fails equals, so a missing tag and a wrong tag both throw rather than cast
    // views of another layout.
    if (!"layout/dialog_lock_service_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new DialogLockServiceBinding(bindingComponent, view);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
