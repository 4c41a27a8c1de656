/*
 * Binds the rate-us dialog layout: a hint, a star hint, a ScaleRatingBar and cancel and submit
 * text views inside a linear root. The constructor asks mapBindings for a six-slot array, casts
 * each slot to its field and queues one rebind through invalidateAll. With no variables or
 * observed fields, executeBindings only clears the dirty flags, so any listener or value must be
 * set on the exposed fields from outside.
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
import com.willy.ratingbar.ScaleRatingBar;

public class DialogRateUsBinding extends ViewDataBinding {
  
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  
  @Nullable
  private static final SparseIntArray viewsWithIds;
  
  private long dirtyFlags = -1L;
  
  @NonNull
  public final TextView cancelButton;
  
  @NonNull
  public final TextView submitButton;
  
  @NonNull
  public final TextView hintText;
  
  @NonNull
  private final LinearLayout rootView;
  
  @NonNull
  public final ScaleRatingBar ratingBar;
  
  @NonNull
  public final TextView starHintText;
  
  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.hint, 1);
    // Five ids on slots 1 to 5, plus the root on slot 0, give the array size 6 used in the
    // constructor.
    viewsWithIds.put(R.id.star_hint, 2);
    viewsWithIds.put(R.id.rating_bar, 3);
    viewsWithIds.put(R.id.btn_cancel, 4);
    viewsWithIds.put(R.id.btn_submit, 5);
  }
  
  public DialogRateUsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
    this.cancelButton = (TextView)bindings[4];
    this.submitButton = (TextView)bindings[5];
    this.hintText = (TextView)bindings[1];
    this.rootView = (LinearLayout)bindings[0];
    this.rootView.setTag(null);
    // Each cast must match the view type in the layout; a different type at a slot throws
    // ClassCastException here.
    this.ratingBar = (ScaleRatingBar)bindings[3];
    this.starHintText = (TextView)bindings[2];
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
    // Returning false means no field change ever marks this binding dirty.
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
  public static DialogRateUsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // Guards against binding a view from another layout; a null tag also throws.
    if (!"layout/dialog_rate_us_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new DialogRateUsBinding(bindingComponent, view);
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
