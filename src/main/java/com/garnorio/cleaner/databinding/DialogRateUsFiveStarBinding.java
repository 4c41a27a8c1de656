/*
 * Exposes the views of a five-star rate dialog, a hint and cancel and submit text views under a
 * linear root, as final fields. mapBindings fills a four-slot array from the root and the ids in
 * viewsWithIds, and the constructor casts each slot, registers the binding on the root and queues
 * a rebind. No data is bound, so executeBindings simply resets the dirty flags.
 */
package com.garnorio.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnorio.cleaner.R;

public class DialogRateUsFiveStarBinding extends ViewDataBinding {
  
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  
  @Nullable
  private static final SparseIntArray viewsWithIds;
  
  /**
   * Every bit is set at creation; invalidateAll in the constructor narrows the value to 1.
   */
  private long dirtyFlags = -1L;
  
  @NonNull
  public final TextView cancelButton;
  
  @NonNull
  public final TextView submitButton;
  
  @NonNull
  public final TextView hintText;
  
  @NonNull
  private final LinearLayout rootView;
  
  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.hint, 1);
    viewsWithIds.put(R.id.btn_cancel, 2);
    viewsWithIds.put(R.id.btn_submit, 3);
  }
  
  public DialogRateUsFiveStarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Slot 0 is the root and slots 1 to 3 come from the static map, so 4 entries are needed.
    Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
    this.cancelButton = (TextView)bindings[2];
    this.submitButton = (TextView)bindings[3];
    this.hintText = (TextView)bindings[1];
    this.rootView = (LinearLayout)bindings[0];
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
    // No observable fields exist, so changes are never reported.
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
  public static DialogRateUsFiveStarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Any tag but this layout's, null included, throws a RuntimeException naming the tag it found.
    if (!"layout/dialog_rate_us_five_star_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new DialogRateUsFiveStarBinding(bindingComponent, view);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
