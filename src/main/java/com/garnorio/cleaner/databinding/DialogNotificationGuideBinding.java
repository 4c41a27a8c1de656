/*
 * Gives typed access to the views of a notification guide dialog: an icon image, a hint text, an
 * OK text view and the frame root. mapBindings gathers the views into a four-slot array using
 * viewsWithIds, the constructor casts each slot into a final field, and invalidateAll then queues
 * a rebind. Because nothing is bound by expression, that rebind just resets the dirty flags and
 * the fields are used directly.
 */
package com.garnorio.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorio.cleaner.R;

public class DialogNotificationGuideBinding extends ViewDataBinding {
  
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  
  @Nullable
  private static final SparseIntArray viewsWithIds;
  
  private long dirtyFlags = -1L;
  
  @NonNull
  public final TextView okButton;
  
  @NonNull
  public final TextView hintText;
  
  @NonNull
  public final ImageView iconImage;
  
  @NonNull
  private final FrameLayout rootView;
  
  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.icon, 1);
    viewsWithIds.put(R.id.hint, 2);
    viewsWithIds.put(R.id.btn_ok, 3);
  }
  
  public DialogNotificationGuideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Size 4 covers the root at slot 0 plus the three id slots 1 to 3 from the static map.
    Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
    this.okButton = (TextView)bindings[3];
    this.hintText = (TextView)bindings[2];
    this.iconImage = (ImageView)bindings[1];
    this.rootView = (FrameLayout)bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  
  public void invalidateAll() {
    synchronized (this) {
      // A single bit marks everything stale, since the layout has no separately tracked values.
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
  public static DialogNotificationGuideBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Throws for any tag other than this layout's, null included, before any cast can fail.
    if (!"layout/dialog_notification_guide_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new DialogNotificationGuideBinding(bindingComponent, view);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
