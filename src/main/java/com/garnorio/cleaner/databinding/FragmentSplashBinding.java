/*
 * Exposes the two images of a splash layout, a logo and a text image, under a relative root as
 * final fields. The constructor has mapBindings collect the views into three slots, casts them,
 * clears the root's tag, attaches the binding to the root and queues a rebind through
 * invalidateAll. With no variables or observables, executeBindings only resets the dirty flags.
 */
package com.garnorio.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garnorio.cleaner.R;

public class FragmentSplashBinding extends ViewDataBinding {
  
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  
  @Nullable
  private static final SparseIntArray viewsWithIds;
  
  /**
   * All bits are set until invalidateAll in the constructor replaces the value with 1.
   */
  private long dirtyFlags = -1L;
  
  @NonNull
  public final ImageView logoImage;
  
  @NonNull
  public final ImageView textImage;
  
  @NonNull
  private final RelativeLayout rootView;
  
  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    // The logo takes slot 1 and the text image slot 2, after the root at 0, so three slots are
    // mapped.
    viewsWithIds.put(R.id.iv_splash_logo, 1);
    viewsWithIds.put(R.id.iv_splash_text, 2);
  }
  
  public FragmentSplashBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
    this.logoImage = (ImageView)bindings[1];
    this.textImage = (ImageView)bindings[2];
    this.rootView = (RelativeLayout)bindings[0];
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
  public static FragmentSplashBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // A null tag also fails equals, so missing and wrong tags both throw.
    if (!"layout/fragment_splash_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new FragmentSplashBinding(bindingComponent, view);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
