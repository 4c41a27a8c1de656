/*
 * Wraps the junk-clean screen's view tree. The constructor maps 23 slots into public view fields
 * and creates one click listener, which forwards cleanButton clicks to the presenter's exit(). The
 * constructor ends with invalidateAll, which requests a rebind, and executeBindings later clears
 * dirtyFlags and attaches the listener when the full-rebind bit is set. setPresenter only stores
 * the presenter and sets bit 1, because the click handler reads the presenter field at click time.
 * After construction, dirtyFlags is read and written only inside synchronized (this).
 */
package com.garnorio.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.junkclean.JunkCleanContract;
import com.garnorio.cleaner.view.TextViewPlus;
import com.wang.avi.AVLoadingIndicatorView;

public class JunkCleanActivityBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the bindings array; slots 0 and 1, the root and
     * cleanButton, have no entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created once in the constructor with source id 1, the id that _internalCallbackOnClick
     * receives.
     */
    @Nullable
    private final View.OnClickListener callback;
    @NonNull
    public final ImageView appCacheComplete;
    @NonNull
    public final AVLoadingIndicatorView appCacheProgress;
    @NonNull
    public final ImageView bgHealth;
    @NonNull
    public final ImageView cleanButton;
    @NonNull
    public final TextViewPlus cleanFoundLeftHint;
    @NonNull
    public final ConstraintLayout cleanLayout;
    @NonNull
    public final TextViewPlus cleanSize;
    @NonNull
    public final TextViewPlus cleanSizeUnit;
    /**
     * Bit value 1 marks a presenter change and bit value 2 a full rebind. The initial -1 sets
     * every bit, but the constructor's invalidateAll overwrites it with 2.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    public final ImageView memoryCacheComplete;
    @NonNull
    public final AVLoadingIndicatorView memoryCacheProgress;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout resultLayout;
    @NonNull
    public final TextView scanCleanHint;
    @NonNull
    public final TextView scanCleanProgress;
    @NonNull
    public final LinearLayout scanLayout;
    @NonNull
    public final LinearLayout scanProgressLayout;
    @NonNull
    public final TextViewPlus scanSize;
    @NonNull
    public final TextViewPlus scanSizeUnit;
    @NonNull
    public final ImageView systemJunkComplete;
    @NonNull
    public final AVLoadingIndicatorView systemJunkProgress;
    @NonNull
    public final ConstraintLayout topLayout;
    /**
     * Null until setPresenter is called, and clicks do nothing until then.
     */
    @Nullable
    private JunkCleanContract.Presenter presenter;

    static {
        // Each slot number here must match the index cast in the constructor. The highest, 22,
        // fits within the 23 slots passed to mapBindings.
        sViewsWithIds.put(R.id.result_layout, 2);
        sViewsWithIds.put(R.id.top_layout, 3);
        sViewsWithIds.put(R.id.bg_health, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
        sViewsWithIds.put(R.id.scan_clean_hint, 6);
        sViewsWithIds.put(R.id.scan_clean_progress, 7);
        sViewsWithIds.put(R.id.scan_layout, 8);
        sViewsWithIds.put(R.id.scan_size, 9);
        sViewsWithIds.put(R.id.scan_size_unit, 10);
        sViewsWithIds.put(R.id.clean_layout, 11);
        sViewsWithIds.put(R.id.clean_size, 12);
        sViewsWithIds.put(R.id.clean_size_unit, 13);
        sViewsWithIds.put(R.id.clean_found_left_hint, 14);
        sViewsWithIds.put(R.id.scan_progress_layout, 15);
        sViewsWithIds.put(R.id.app_cache_progress, 16);
        sViewsWithIds.put(R.id.app_cache_complete, 17);
        sViewsWithIds.put(R.id.system_junk_progress, 18);
        sViewsWithIds.put(R.id.system_junk_complete, 19);
        sViewsWithIds.put(R.id.memory_cache_progress, 20);
        sViewsWithIds.put(R.id.memory_cache_complete, 21);
        sViewsWithIds.put(R.id.recycler_view, 22);
    }

    public JunkCleanActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Returns an array indexed by slot, and each field below is cast from its slot. A view
        // whose type differs from the cast throws ClassCastException here.
        Object[] bindings = mapBindings(bindingComponent, view, 23, sIncludes, sViewsWithIds);
        this.appCacheComplete = (ImageView) bindings[17];
        this.appCacheProgress = (AVLoadingIndicatorView) bindings[16];
        this.bgHealth = (ImageView) bindings[4];
        this.cleanButton = (ImageView) bindings[1];
        // Slot 1 has no id entry, and its tag is cleared once it has been mapped, the same as the
        // root at slot 0.
        this.cleanButton.setTag(null);
        this.cleanFoundLeftHint = (TextViewPlus) bindings[14];
        this.cleanLayout = (ConstraintLayout) bindings[11];
        this.cleanSize = (TextViewPlus) bindings[12];
        this.cleanSizeUnit = (TextViewPlus) bindings[13];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memoryCacheComplete = (ImageView) bindings[21];
        this.memoryCacheProgress = (AVLoadingIndicatorView) bindings[20];
        this.progressBar = (ProgressBar) bindings[5];
        this.recyclerView = (RecyclerView) bindings[22];
        this.resultLayout = (LinearLayout) bindings[2];
        this.scanCleanHint = (TextView) bindings[6];
        this.scanCleanProgress = (TextView) bindings[7];
        this.scanLayout = (LinearLayout) bindings[8];
        this.scanProgressLayout = (LinearLayout) bindings[15];
        this.scanSize = (TextViewPlus) bindings[9];
        this.scanSizeUnit = (TextViewPlus) bindings[10];
        this.systemJunkComplete = (ImageView) bindings[19];
        this.systemJunkProgress = (AVLoadingIndicatorView) bindings[18];
        this.topLayout = (ConstraintLayout) bindings[3];
        setRootTag(view);
        // The listener must exist before invalidateAll, because the rebind it requests attaches
        // this.callback to cleanButton.
        this.callback = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Replaces the flags with exactly 2 instead of ORing, so a pending bit 1 is dropped.
     * executeBindings tests only bit 2, so the result of the rebind is the same.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings clears the flags, and again after each
     * setPresenter or invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Example: after construction the flags are 2, and setPresenter makes them 3. The next
     * executeBindings sees bit 2, attaches the listener and resets the flags to 0. A later
     * setPresenter leaves 1, which does not reattach the listener, but clicks still reach the new
     * presenter.
     */
    public void setPresenter(@Nullable JunkCleanContract.Presenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * The super constructor was given 0 observed fields, so no field change ever marks this
     * binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under one lock means a setPresenter or invalidateAll that
            // arrives after this point leaves its bit for the next pass rather than losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        JunkCleanContract.Presenter presenter = this.presenter;
        // The click listener is attached only on a full rebind
        if ((dirtyFlags & 2) != 0) {
            this.cleanButton.setOnClickListener(this.callback);
        }
    }

    /**
     * sourceId is not checked because only one listener, id 1, exists. The presenter is read once
     * into a local, and exit() runs only when that local is non-null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean presenterJavaLangObjectNull = true;
        JunkCleanContract.Presenter presenter = this.presenter;
        if (presenter == null) {
            presenterJavaLangObjectNull = false;
        }
        if (presenterJavaLangObjectNull) {
            presenter.exit();
        }
    }

    /**
     * Wraps only a view whose tag equals this layout's tag. Any other tag, including none, throws
     * a RuntimeException that carries the tag in its message.
     */
    @NonNull
    public static JunkCleanActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_junk_clean_0".equals(view.getTag())) {
            return new JunkCleanActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Rejects every variable id, so the presenter can only be supplied through setPresenter.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
