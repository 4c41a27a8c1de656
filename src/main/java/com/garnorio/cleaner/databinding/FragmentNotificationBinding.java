/*
 * Gives typed access to a notification screen layout made of a linear root and one RecyclerView.
 * The constructor gathers both views with mapBindings into a two-slot array, stores them in final
 * fields, clears the root's tag, attaches the binding to the root and queues a rebind. Nothing is
 * bound by expression, so rebinding only clears the dirty flags and the list view is configured
 * through the public field.
 */
package com.garnorio.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.garnorio.cleaner.R;

public class FragmentNotificationBinding extends ViewDataBinding {
  
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  
  @Nullable
  private static final SparseIntArray viewsWithIds;
  
  private long dirtyFlags = -1L;
  
  @NonNull
  private final LinearLayout rootView;
  
  @NonNull
  public final RecyclerView recyclerView;
  
  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    // The list takes slot 1; slot 0 is the root, hence the array size 2 below.
    viewsWithIds.put(R.id.recycler_view, 1);
  }
  
  public FragmentNotificationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 2, includes, viewsWithIds);
    this.rootView = (LinearLayout)bindings[0];
    this.rootView.setTag(null);
    this.recyclerView = (RecyclerView)bindings[1];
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
    // No fields are observed, so this never schedules a rebind.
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
  public static FragmentNotificationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Rejects, by throwing, any view whose tag is null or names another layout.
    if (!"layout/fragment_notification_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new FragmentNotificationBinding(bindingComponent, view);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
