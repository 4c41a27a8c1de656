/*
 * Binds the launcher screen, which holds two included layouts inside the container at slot 1: an
 * IncludeLauncherBoostBinding in slot 2 and a LauncherBoostNoAdsBinding in slot 3. Those two
 * bindings are the observed fields 0 and 1, since the super constructor is given 2. A change
 * reported with fieldId 0 sets bit 1 or bit 2 of dirtyFlags, and invalidateAll sets bit 4.
 * executeBindings clears the flags and runs both included bindings, and hasPendingBindings also
 * reports pending work in either of them.
 */
package com.garnorio.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garnorio.cleaner.R;

public class LauncherActivityBinding extends ViewDataBinding {
    /**
     * Sized to the 7 slots passed to mapBindings, and the static block registers the two includes
     * under parent slot 1.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = new IncludedLayouts(7);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The layout names, target slots and layout ids are parallel arrays. Index 0 pairs
        // include_launcher_boost with slot 2, and index 1 pairs the no-ads layout with slot 3.
        sIncludes.setIncludes(1, new String[]{"include_launcher_boost", "include_launcher_boost_no_ads"}, new int[]{2, 3}, new int[]{R.layout.include_launcher_boost, R.layout.include_launcher_boost_no_ads});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.boost_layout, 4);
        sViewsWithIds.put(R.id.lottie_view, 5);
        sViewsWithIds.put(R.id.text_boosting, 6);
    }

    @Nullable
    public final IncludeLauncherBoostBinding includeLauncherBoost;
    @Nullable
    public final LauncherBoostNoAdsBinding includeLauncherBoostNoAds;
    /**
     * Bit values 1 and 2 record changes in the first and the second included binding, and 4
     * records a full rebind.
     */
    private long dirtyFlags = -1;
    @NonNull
    public final LinearLayout boostLayout;
    @NonNull
    private final FrameLayout contentLayout;
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TextView textBoosting;

    public LauncherActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        Object[] objs = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // The casts at slots 2 and 3 must agree with the include order declared in the static
        // block.
        this.includeLauncherBoost = (IncludeLauncherBoostBinding) objs[2];
        setContainedBinding(this.includeLauncherBoost);
        this.boostLayout = (LinearLayout) objs[4];
        this.lottieView = (LottieAnimationView) objs[5];
        this.mboundView0 = (RelativeLayout) objs[0];
        this.mboundView0.setTag(null);
        this.contentLayout = (FrameLayout) objs[1];
        this.contentLayout.setTag(null);
        this.includeLauncherBoostNoAds = (LauncherBoostNoAdsBinding) objs[3];
        setContainedBinding(this.includeLauncherBoostNoAds);
        this.textBoosting = (TextView) objs[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This binding's own flags become exactly 4. The included bindings are marked too, so
            // hasPendingBindings stays true until they have also run.
            this.dirtyFlags = 4;
        }
        this.includeLauncherBoost.markAllDirty();
        this.includeLauncherBoostNoAds.markDirty();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // The included layouts are checked outside the lock
        if (this.includeLauncherBoost.hasPendingBindings()) {
            return true;
        }
        if (this.includeLauncherBoostNoAds.hasPendingBindings()) {
            return true;
        }
        // False only when neither this binding nor either included binding has anything pending.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the boost include and 1 is the no-ads include. Any other id returns
        // false and leaves the flags untouched.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeLauncherBoost((IncludeLauncherBoostBinding) object, fieldId);
            case 1:
                return onChangeIncludeLauncherBoostNoAds((LauncherBoostNoAdsBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeLauncherBoost(IncludeLauncherBoostBinding object, int fieldId) {
        // Only fieldId 0 dirties this binding, by setting bit 1. Other field ids from the include
        // return false and are ignored.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeIncludeLauncherBoostNoAds(LauncherBoostNoAdsBinding object, int fieldId) {
        // Follows the same rule as the boost include, but sets bit 2.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // This binding sets no view values of its own. Clearing the flags under the lock and
            // then running each included binding is the whole rebind.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.includeLauncherBoost);
        executeBindingsOn(this.includeLauncherBoostNoAds);
    }

    @NonNull
    public static LauncherActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Wraps only a view whose tag matches this layout's tag, and otherwise throws with the tag
        // in the message.
        if ("layout/activity_launcher_0".equals(view.getTag())) {
            return new LauncherActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Rejects every variable id with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
