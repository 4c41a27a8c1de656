/*
 * Holds typed references to an upgrade dialog's title, message, skip and upgrade text views and
 * its linear root. The constructor collects the views with mapBindings into five slots keyed by
 * viewsWithIds, casts them into final fields, clears the root's tag, attaches the binding to the
 * root and queues a rebind. Since no variables are declared, a rebind only resets the dirty state
 * and setVariable rejects every id.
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

public class DialogUpgradeBinding extends ViewDataBinding {
  
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  
  @Nullable
  private static final SparseIntArray viewsWithIds;
  
  private long dirtyFlags = -1L;
  
  @NonNull
  public final TextView skipButton;
  
  @NonNull
  public final TextView upgradeButton;
  
  @NonNull
  private final LinearLayout rootView;
  
  @NonNull
  public final TextView messageText;
  
  @NonNull
  public final TextView titleText;
  
  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.title, 1);
    viewsWithIds.put(R.id.message, 2);
    viewsWithIds.put(R.id.button_skip, 3);
    // Four ids on slots 1 to 4, with the root at 0, give the size 5 passed to mapBindings.
    viewsWithIds.put(R.id.button_upgrade, 4);
  }
  
  public DialogUpgradeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
    this.skipButton = (TextView)bindings[3];
    this.upgradeButton = (TextView)bindings[4];
    this.rootView = (LinearLayout)bindings[0];
    // The root's plain tag is cleared once it is mapped; setRootTag afterwards links this binding
    // to the root view.
    this.rootView.setTag(null);
    this.messageText = (TextView)bindings[2];
    this.titleText = (TextView)bindings[1];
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
      // True from construction until a rebind pass zeroes the flags in executeBindings.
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
  public static DialogUpgradeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A missing or different tag throws before the constructor runs.
    if (!"layout/dialog_upgrade_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new DialogUpgradeBinding(bindingComponent, view);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
