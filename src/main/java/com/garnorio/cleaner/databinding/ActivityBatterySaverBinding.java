/*
 * Maps the battery saver screen into fifteen typed view fields under a ConstraintLayout root. They
 * are a back button, two Lottie views, five plain views named as animation pieces, a background
 * view, hour and minute labels, a hint and a FlowLayout. The binding declares no variables, so its
 * only state is the dirty-flag word. That word is set in invalidateAll, read by hasPendingBindings
 * and cleared in executeBindings, each under the object's lock.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garnorio.cleaner.R;

public class ActivityBatterySaverBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id gets the slot its view takes in the bindings array. The numbering runs from 1 to
        // 15 with no gaps, so the constructor's array length of 16 covers every slot plus the root
        // at 0.
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.center_layout, 2);
        sViewsWithIds.put(R.id.show_lottie_view, 3);
        sViewsWithIds.put(R.id.scan_lottie_view, 4);
        sViewsWithIds.put(R.id.time_layout, 5);
        sViewsWithIds.put(R.id.bg_battery, 6);
        sViewsWithIds.put(R.id.anim_one, 7);
        sViewsWithIds.put(R.id.anim_two, 8);
        sViewsWithIds.put(R.id.anim_three, 9);
        sViewsWithIds.put(R.id.anim_four, 10);
        sViewsWithIds.put(R.id.anim_five, 11);
        sViewsWithIds.put(R.id.left_hour, 12);
        sViewsWithIds.put(R.id.left_min, 13);
        sViewsWithIds.put(R.id.hint, 14);
        sViewsWithIds.put(R.id.flow_layout, 15);
    }
    @NonNull
    public final android.view.View animFive;
    @NonNull
    public final android.view.View animFour;
    @NonNull
    public final android.view.View animOne;
    @NonNull
    public final android.view.View animThree;
    @NonNull
    public final android.view.View animTwo;
    @NonNull
    public final android.view.View bgBattery;
    @NonNull
    public final android.widget.ImageView btnBack;
    @NonNull
    public final android.widget.FrameLayout centerLayout;
    @NonNull
    public final org.apmem.tools.layouts.FlowLayout flowLayout;
    @NonNull
    public final android.widget.TextView tvHint;
    @NonNull
    public final android.widget.TextView tvLeftHour;
    @NonNull
    public final android.widget.TextView tvLeftMin;
    @NonNull
    private final android.support.constraint.ConstraintLayout mRootLayout;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView scanLottieView;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView showLottieView;
    @NonNull
    public final android.widget.FrameLayout timeLayout;

    public ActivityBatterySaverBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        // Fields are filled from slots chosen by id, not by declaration order: animOne comes from
        // slot 7 and animFive from slot 11. The five anim views are typed as plain View, so only
        // View methods are reachable without a further cast.
        this.animFive = (android.view.View) bindings[11];
        this.animFour = (android.view.View) bindings[10];
        this.animOne = (android.view.View) bindings[7];
        this.animThree = (android.view.View) bindings[9];
        this.animTwo = (android.view.View) bindings[8];
        this.bgBattery = (android.view.View) bindings[6];
        this.btnBack = (android.widget.ImageView) bindings[1];
        this.centerLayout = (android.widget.FrameLayout) bindings[2];
        // FlowLayout comes from an external layouts library. Its slot, 15, is the highest and
        // matches the last entry in the id table.
        this.flowLayout = (org.apmem.tools.layouts.FlowLayout) bindings[15];
        this.tvHint = (android.widget.TextView) bindings[14];
        this.tvLeftHour = (android.widget.TextView) bindings[12];
        this.tvLeftMin = (android.widget.TextView) bindings[13];
        this.mRootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root's tag is cleared; the other views are found by id and carry no binding
        // tag.
        this.mRootLayout.setTag(null);
        this.scanLottieView = (com.airbnb.lottie.LottieAnimationView) bindings[4];
        this.showLottieView = (com.airbnb.lottie.LottieAnimationView) bindings[3];
        this.timeLayout = (android.widget.FrameLayout) bindings[5];
        // setRootTag links this binding to the root view, and invalidateAll then schedules the
        // first executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The copy and the clear happen in one synchronized block. A flag set by another thread
        // during the swap is therefore either seen here or kept for the next pass, never lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityBatterySaverBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag fails the equals check and throws, before any cast on the tree can
        // fail.
        if (!"layout/activity_battery_saver_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBatterySaverBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
