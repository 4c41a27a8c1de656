/*
 * Wraps the phone-boost screen. The constructor maps 16 slots into view fields and creates one
 * click listener, which executeBindings attaches to boostButton when the full-rebind bit is set. A
 * click on boostButton calls the presenter's onBack(), and does nothing while no presenter is set.
 * setPresenter stores the presenter and marks bit 1 without reattaching the listener, because the
 * handler reads the presenter field at click time. After construction, dirtyFlags is read and
 * written only under synchronized (this).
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
import com.garnorio.cleaner.process.ProcessContract2;
import com.garnorio.cleaner.view.TextViewPlus;

public class PhoneBoostActivityBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Has source id 1, and the click handler does not check the id because this is the only
     * listener.
     */
    @Nullable
    private final View.OnClickListener callback;
    @NonNull
    public final ImageView bgHealth;
    @NonNull
    public final ImageView boostButton;
    /**
     * Bit value 1 marks a presenter change and bit value 2 a full rebind. The initial -1 is
     * overwritten with 2 by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final LinearLayout memoryLayout;
    @NonNull
    public final TextViewPlus occupiedMemory;
    @NonNull
    public final TextViewPlus occupiedMemoryUnit;
    @NonNull
    public final TextViewPlus occupiedPercentage;
    @NonNull
    public final ConstraintLayout occupiedPercentageLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout resultLayout;
    @NonNull
    public final TextView runningAppCount;
    @NonNull
    public final TextView scanCleanHint;
    @NonNull
    public final TextView scanCleanProgress;
    @NonNull
    public final TextViewPlus totalMemory;
    @NonNull
    public final TextViewPlus totalMemoryUnit;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Null until setPresenter is called, and boostButton clicks are ignored until then.
     */
    @Nullable
    private ProcessContract2.Presenter presenter;

    static {
        // Slots 0, the root, and 1, boostButton, have no id entry. The others run from 2 to 15,
        // within the 16 slots given to mapBindings.
        sViewsWithIds.put(R.id.result_layout, 2);
        sViewsWithIds.put(R.id.bg_health, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.scan_clean_hint, 5);
        sViewsWithIds.put(R.id.scan_clean_progress, 6);
        sViewsWithIds.put(R.id.memory_layout, 7);
        sViewsWithIds.put(R.id.occupied_memory, 8);
        sViewsWithIds.put(R.id.occupied_memory_unit, 9);
        sViewsWithIds.put(R.id.total_memory, 10);
        sViewsWithIds.put(R.id.total_memory_unit, 11);
        sViewsWithIds.put(R.id.occupied_percentage_layout, 12);
        sViewsWithIds.put(R.id.occupied_percentage, 13);
        sViewsWithIds.put(R.id.running_app_count, 14);
        sViewsWithIds.put(R.id.recycler_view, 15);
    }

    public PhoneBoostActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Each field is cast from its slot, so a view whose type differs from the cast throws
        // ClassCastException here.
        Object[] bindings = mapBindings(bindingComponent, view, 16, sIncludes, sViewsWithIds);
        this.bgHealth = (ImageView) bindings[3];
        this.boostButton = (ImageView) bindings[1];
        // Slot 1 has no id entry, and its tag is cleared after mapping, like the root's below.
        this.boostButton.setTag(null);
        this.memoryLayout = (LinearLayout) bindings[7];
        this.occupiedMemory = (TextViewPlus) bindings[8];
        this.occupiedMemoryUnit = (TextViewPlus) bindings[9];
        this.occupiedPercentage = (TextViewPlus) bindings[13];
        this.occupiedPercentageLayout = (ConstraintLayout) bindings[12];
        this.progressBar = (ProgressBar) bindings[4];
        this.recyclerView = (RecyclerView) bindings[15];
        this.resultLayout = (LinearLayout) bindings[2];
        this.runningAppCount = (TextView) bindings[14];
        this.scanCleanHint = (TextView) bindings[5];
        this.scanCleanProgress = (TextView) bindings[6];
        this.totalMemory = (TextViewPlus) bindings[10];
        this.totalMemoryUnit = (TextViewPlus) bindings[11];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Created before invalidateAll so that the rebind it requests can attach it to
        // boostButton.
        this.callback = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 2, dropping a pending bit 1. executeBindings tests only bit 2, so
     * the rebind does the same work.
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
     * Example: the flags are 2 after construction and become 3 here, and executeBindings then
     * attaches the listener and resets the flags to 0. A later call leaves 1, which does not
     * reattach the listener, but the next click reads the new presenter.
     */
    public void setPresenter(@Nullable ProcessContract2.Presenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * The super constructor was given 0 observed fields, so no change ever marks this binding
     * dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under one lock keeps any bit set after this point for the next
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProcessContract2.Presenter presenter = this.presenter;
        // The click listener is attached only on a full rebind
        if ((dirtyFlags & 2) != 0) {
            this.boostButton.setOnClickListener(this.callback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The presenter is read once into a local, so the null test and the call to onBack() use
        // the same reference even if setPresenter runs in between.
        boolean presenterJavaLangObjectNull = true;
        ProcessContract2.Presenter presenter = this.presenter;
        if (presenter == null) {
            presenterJavaLangObjectNull = false;
        }
        if (presenterJavaLangObjectNull) {
            presenter.onBack();
        }
    }

    @NonNull
    public static PhoneBoostActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's tag is wrapped. Any other tag, or none, throws a
        // RuntimeException with the tag in its message.
        if ("layout/activity_phone_boost_0".equals(view.getTag())) {
            return new PhoneBoostActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Rejects every variable id, so the presenter arrives only through setPresenter.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
