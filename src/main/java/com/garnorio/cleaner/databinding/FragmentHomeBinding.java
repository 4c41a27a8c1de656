/*
 * Connects the home screen layout to a HomeContract.Presenter. The constructor maps thirteen views
 * into fields and creates six click listeners, each routing back into this binding with a source
 * id from 1 to 6. executeBindings attaches them to four linear layouts, the scan area and the
 * optimize image when flag bit 0x2 is set, which only invalidateAll does. A click reaches
 * _internalCallbackOnClick, which reads the current presenter at that moment, so setPresenter can
 * change the target without reattaching listeners.
 */
package com.garnorio.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.home.HomeContract;
import com.garnorio.cleaner.view.TextViewPlus;

public class FragmentHomeBinding extends ViewDataBinding implements OnClickListener.Listener {
  
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;
  
  @Nullable
  private static final SparseIntArray viewsWithIds;
  
  /**
   * Each callback wraps this binding with a fixed source id; that id, not the field, decides which
   * presenter method a click reaches.
   */
  @Nullable
  private final View.OnClickListener mCallback3;
  
  @Nullable
  private final View.OnClickListener mCallback4;
  
  @Nullable
  private final View.OnClickListener mCallback5;
  
  @Nullable
  private final View.OnClickListener mCallback1;
  
  @Nullable
  private final View.OnClickListener mCallback6;
  
  @Nullable
  private final View.OnClickListener mCallback2;
  
  /**
   * Bit 0x1 marks a presenter change and bit 0x2 a full invalidation; -1 sets every bit until the
   * constructor's invalidateAll assigns 2.
   */
  private long dirtyFlags = -1L;
  
  @NonNull
  public final TextView boostHintText;
  
  @NonNull
  public final LinearLayout bottomLayout;
  
  @NonNull
  public final LinearLayout cleanLayout;
  
  @NonNull
  public final ImageView boostButton;
  
  @NonNull
  public final LinearLayout cacheLayout;
  
  @NonNull
  public final ImageView optimizeButton;
  
  @NonNull
  public final LinearLayout boostLayout;
  
  @NonNull
  public final LinearLayout junkLayout;
  
  @NonNull
  public final DonutProgress donutProgress;
  
  @NonNull
  private final ConstraintLayout rootLayout;
  
  @NonNull
  private final ConstraintLayout scanLayout;
  
  @NonNull
  public final TextView scanResultHintText;
  
  @NonNull
  public final TextViewPlus scoreText;
  
  @Nullable
  private HomeContract.Presenter presenter;
  
  static {
    includes = null;
    viewsWithIds = new SparseIntArray();
    // Only slots 7 to 12 are listed by id; slots 1 to 6 hold the six clickable views and slot 0
    // the root, for 13 slots in all.
    viewsWithIds.put(R.id.bottom_layout, 7);
    viewsWithIds.put(R.id.donut_progress, 8);
    viewsWithIds.put(R.id.score, 9);
    viewsWithIds.put(R.id.boost_hint, 10);
    viewsWithIds.put(R.id.btn_boost, 11);
    viewsWithIds.put(R.id.scan_result_hint, 12);
  }
  
  public FragmentHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    Object[] bindings = mapBindings(bindingComponent, root, 13, includes, viewsWithIds);
    this.boostHintText = (TextView)bindings[10];
    this.bottomLayout = (LinearLayout)bindings[7];
    // Slots 1 to 6 are absent from viewsWithIds; like the root, these views have their tags
    // cleared once captured.
    this.cleanLayout = (LinearLayout)bindings[4];
    this.cleanLayout.setTag(null);
    this.boostButton = (ImageView)bindings[11];
    this.cacheLayout = (LinearLayout)bindings[3];
    this.cacheLayout.setTag(null);
    this.optimizeButton = (ImageView)bindings[6];
    this.optimizeButton.setTag(null);
    this.boostLayout = (LinearLayout)bindings[1];
    this.boostLayout.setTag(null);
    this.junkLayout = (LinearLayout)bindings[2];
    this.junkLayout.setTag(null);
    this.donutProgress = (DonutProgress)bindings[8];
    this.rootLayout = (ConstraintLayout)bindings[0];
    this.rootLayout.setTag(null);
    this.scanLayout = (ConstraintLayout)bindings[5];
    this.scanLayout.setTag(null);
    this.scanResultHintText = (TextView)bindings[12];
    this.scoreText = (TextViewPlus)bindings[9];
    setRootTag(root);
    this.mCallback3 = new OnClickListener(this, 3);
    this.mCallback4 = new OnClickListener(this, 4);
    this.mCallback5 = new OnClickListener(this, 5);
    this.mCallback1 = new OnClickListener(this, 1);
    this.mCallback6 = new OnClickListener(this, 6);
    this.mCallback2 = new OnClickListener(this, 2);
    invalidateAll();
  }
  
  public void invalidateAll() {
    synchronized (this) {
      // Assigns 2 rather than ORing, so a pending presenter bit is dropped; the listener pass
      // still runs because bit 0x2 is set.
      this.dirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return (this.dirtyFlags != 0L);
    } 
  }
  
  public void setPresenter(@Nullable HomeContract.Presenter Presenter) {
    this.presenter = Presenter;
    synchronized (this) {
      // Sets only bit 0x1, which executeBindings does not test, so a new presenter is reached
      // through the listeners already attached. For example, flags of 0 become 1, and 1 & 0x2 is
      // 0, so no listener is reset.
      this.dirtyFlags |= 0x1L;
    } 
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    } 
    HomeContract.Presenter Presenter = this.presenter;
    // After construction the flags are 2, and 2 & 0x2 is nonzero, so the six listeners are
    // attached; passes with only bit 0x1 skip this block.
    if ((dirtyFlags & 0x2L) != 0L) {
      this.cleanLayout.setOnClickListener(this.mCallback4);
      this.cacheLayout.setOnClickListener(this.mCallback3);
      this.optimizeButton.setOnClickListener(this.mCallback6);
      this.boostLayout.setOnClickListener(this.mCallback1);
      this.junkLayout.setOnClickListener(this.mCallback2);
      this.scanLayout.setOnClickListener(this.mCallback5);
    } 
  }
  
  // Dispatches a click from one of the listeners above by its source id.
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // Source ids follow the callback numbers: 1 is the boost layout, 2 the junk layout, 3 the
    // cache layout, 4 the clean layout, 5 the scan area and 6 the optimize image. With no
    // presenter set, a click does nothing.
    switch (sourceId) {
      case 1: {
        HomeContract.Presenter Presenter = this.presenter;
        if (Presenter != null)
          Presenter.onPhoneBoostClicked(); 
        break;
      }
      case 2: {
        HomeContract.Presenter Presenter = this.presenter;
        if (Presenter != null)
          Presenter.onJunkCleanClicked(); 
        break;
      }
      case 3: {
        HomeContract.Presenter Presenter = this.presenter;
        if (Presenter != null)
          Presenter.onCpuCoolerClicked(); 
        break;
      }
      case 4: {
        HomeContract.Presenter Presenter = this.presenter;
        if (Presenter != null)
          Presenter.onBatterySaverClicked(); 
        break;
      }
      // The scan area and the optimize image, ids 5 and 6, both lead to onBallClicked.
      case 5: {
        HomeContract.Presenter Presenter = this.presenter;
        if (Presenter != null)
          Presenter.onBallClicked(); 
        break;
      }
      case 6: {
        HomeContract.Presenter Presenter = this.presenter;
        if (Presenter != null)
          Presenter.onBallClicked(); 
        break;
      }
      default:
        break;
    } 
  }
  
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    if (!"layout/fragment_home_0".equals(view.getTag()))
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); 
    return new FragmentHomeBinding(bindingComponent, view);
  }

    /**
     * Returns false for every id, so the presenter can only be supplied through setPresenter.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
