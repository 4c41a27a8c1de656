/*
 * Binds the CPU cooler screen. Thirteen views become typed fields, and one image view, ivAction,
 * is wired to a click callback that calls stop on the presenter held in mCoolerInfo. setCoolerInfo
 * stores the presenter and sets flag 0x1, while invalidateAll sets flag 0x2. executeBindings
 * attaches the listener only when 0x2 is present: on the first bind after construction, or after a
 * later invalidateAll. Because the click handler reads mCoolerInfo when the click happens,
 * swapping presenters needs no rebind to take effect.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.process.ProcessContract;

public class ActivityCpuCoolerBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 is missing from this table because ivAction is found by its binding tag rather
        // than by id. The id-mapped views therefore start at 2 and run to 13.
        sViewsWithIds.put(R.id.lottie_view_start, 2);
        sViewsWithIds.put(R.id.lottie_view_repeat, 3);
        sViewsWithIds.put(R.id.scan_hint, 4);
        sViewsWithIds.put(R.id.result_layout, 5);
        sViewsWithIds.put(R.id.bg_health, 6);
        sViewsWithIds.put(R.id.temperature, 7);
        sViewsWithIds.put(R.id.temperature_unit, 8);
        sViewsWithIds.put(R.id.heating_count_hint, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
        sViewsWithIds.put(R.id.stop_hint, 11);
        sViewsWithIds.put(R.id.stop_progress, 12);
        sViewsWithIds.put(R.id.recycler_view, 13);
    }
    @NonNull
    public final android.widget.ImageView bgHealth;
    @NonNull
    public final android.widget.ImageView ivAction;
    /**
     * The presenter the click callback stops. It is null until setCoolerInfo is called, and null
     * again if that is passed null.
     */
    @Nullable
    private ProcessContract.Presenter mCoolerInfo;
    @NonNull
    public final com.garnorio.cleaner.view.TextViewPlus tvHeatingCountHint;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieViewRepeat;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieViewStart;
    @NonNull
    private final android.support.constraint.ConstraintLayout mRootLayout;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout resultLayout;
    @NonNull
    public final android.widget.TextView tvScanHint;
    @NonNull
    public final android.widget.TextView tvStopHint;
    @NonNull
    public final android.widget.TextView tvStopProgress;
    @NonNull
    public final com.garnorio.cleaner.view.TextViewPlus tvTemperature;
    @NonNull
    public final android.widget.TextView tvTemperatureUnit;
    /**
     * Created once in the constructor with callback id 1, and routed back into
     * _internalCallbackOnClick. It is final, so every rebind attaches the same listener object.
     */
    @Nullable
    private final android.view.View.OnClickListener mOnClickListener;

    public ActivityCpuCoolerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.bgHealth = (android.widget.ImageView) bindings[6];
        this.ivAction = (android.widget.ImageView) bindings[1];
        // ivAction is found by tag, so its binding tag is cleared after lookup, like the root's.
        this.ivAction.setTag(null);
        this.tvHeatingCountHint = (com.garnorio.cleaner.view.TextViewPlus) bindings[9];
        this.lottieViewRepeat = (com.airbnb.lottie.LottieAnimationView) bindings[3];
        this.lottieViewStart = (com.airbnb.lottie.LottieAnimationView) bindings[2];
        this.mRootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[10];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[13];
        this.resultLayout = (android.widget.LinearLayout) bindings[5];
        this.tvScanHint = (android.widget.TextView) bindings[4];
        this.tvStopHint = (android.widget.TextView) bindings[11];
        this.tvStopProgress = (android.widget.TextView) bindings[12];
        this.tvTemperature = (com.garnorio.cleaner.view.TextViewPlus) bindings[7];
        this.tvTemperatureUnit = (android.widget.TextView) bindings[8];
        setRootTag(root);
        // listeners
        mOnClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // This runs after the listener is built, because the rebind it requests attaches that
        // listener to ivAction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. Assigning it drops a pending 0x1, which
                // executeBindings does not act on anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets 0x1 and notifies observers of property id 1. With flags at 0x1 only, executeBindings
     * tests 0x1 & 0x2 = 0 and leaves the click listener as it was.
     */
    public void setCoolerInfo(@Nullable ProcessContract.Presenter CoolerInfo) {
        this.mCoolerInfo = CoolerInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.garnorio.cleaner.process.ProcessContract.Presenter coolerInfo = mCoolerInfo;
        // Flags start as all ones, so the first pass meets this test, as does any pass after
        // invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivAction.setOnClickListener(mOnClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.garnorio.cleaner.process.ProcessContract.Presenter coolerInfo = mCoolerInfo;
        boolean coolerInfoJavaLangObjectNull = false;

        // The presenter is read once into a local, so the null check and the stop call see the
        // same reference even if setCoolerInfo runs on another thread between them. With no
        // presenter, a click does nothing, and callbackId is not consulted.
        coolerInfoJavaLangObjectNull = (coolerInfo) != (null);
        if (coolerInfoJavaLangObjectNull) {

            coolerInfo.stop();
        }
    }

    @NonNull
    public static ActivityCpuCoolerBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_cpu_cooler_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCpuCoolerBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Every variable id is refused, so the presenter can only be set through setCoolerInfo.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
