/*
 * Gives the billing screen typed access to its views under a LinearLayout root. They are a back
 * button, a trash icon, hint texts, a remove-ads label, and two price rows, yearly and monthly.
 * Each row is a RelativeLayout with price and description texts and a check image, and both rows
 * sit inside a price ConstraintLayout. There are no variables or observed fields: onFieldChange
 * and setVariable both return false, and executeBindings only clears the dirty flags that
 * invalidateAll set. Any work on these views is done by the code holding the binding.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garnorio.cleaner.R;

public class ActivityBillingBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 7 to 10 belong to the yearly row and slots 11 to 14 to the monthly row. Both rows
        // follow the same order: container, price, description, check.
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.ic_remove_trash, 2);
        sViewsWithIds.put(R.id.hint, 3);
        sViewsWithIds.put(R.id.hint_des, 4);
        sViewsWithIds.put(R.id.btn_remove_ads, 5);
        sViewsWithIds.put(R.id.layout_price, 6);
        sViewsWithIds.put(R.id.btn_yearly, 7);
        sViewsWithIds.put(R.id.tv_price_year, 8);
        sViewsWithIds.put(R.id.tv_desc_year, 9);
        sViewsWithIds.put(R.id.btn_check_yearly, 10);
        sViewsWithIds.put(R.id.btn_monthly, 11);
        sViewsWithIds.put(R.id.tv_price_monthly, 12);
        sViewsWithIds.put(R.id.tv_desc_monthly, 13);
        sViewsWithIds.put(R.id.btn_check_monthly, 14);
    }
    @NonNull
    public final android.widget.ImageView btnBack;
    @NonNull
    public final android.widget.ImageView btnCheckMonthly;
    @NonNull
    public final android.widget.ImageView btnCheckYearly;
    @NonNull
    public final android.widget.RelativeLayout btnMonthly;
    @NonNull
    public final android.widget.TextView btnRemoveAds;
    @NonNull
    public final android.widget.RelativeLayout btnYearly;
    @NonNull
    public final android.widget.TextView tvHint;
    @NonNull
    public final android.widget.TextView tvHintDes;
    @NonNull
    public final android.widget.ImageView ivRemoveTrash;
    @NonNull
    public final android.support.constraint.ConstraintLayout layoutPrice;
    @NonNull
    private final android.widget.LinearLayout mRootLayout;
    @NonNull
    public final android.widget.TextView tvDescMonthly;
    @NonNull
    public final android.widget.TextView tvDescYear;
    @NonNull
    public final android.widget.TextView tvPriceMonthly;
    @NonNull
    public final android.widget.TextView tvPriceYear;

    public ActivityBillingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot count is the highest slot in the table plus one, 14 + 1 here, with the root
        // taking slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btnBack = (android.widget.ImageView) bindings[1];
        this.btnCheckMonthly = (android.widget.ImageView) bindings[14];
        this.btnCheckYearly = (android.widget.ImageView) bindings[10];
        this.btnMonthly = (android.widget.RelativeLayout) bindings[11];
        this.btnRemoveAds = (android.widget.TextView) bindings[5];
        this.btnYearly = (android.widget.RelativeLayout) bindings[7];
        this.tvHint = (android.widget.TextView) bindings[3];
        this.tvHintDes = (android.widget.TextView) bindings[4];
        // The field is named ivRemoveTrash while its id is ic_remove_trash. The table, not the
        // name, decides the slot, here 2.
        this.ivRemoveTrash = (android.widget.ImageView) bindings[2];
        this.layoutPrice = (android.support.constraint.ConstraintLayout) bindings[6];
        // The root here is a LinearLayout, so the cast at slot 0 must match the layout's top
        // element.
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.tvDescMonthly = (android.widget.TextView) bindings[13];
        this.tvDescYear = (android.widget.TextView) bindings[9];
        this.tvPriceMonthly = (android.widget.TextView) bindings[12];
        this.tvPriceYear = (android.widget.TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The value 0x1 is the only flag bit this binding uses. Any non-zero value makes
                // hasPendingBindings return true.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing happen together under the lock. A concurrent invalidateAll
            // therefore either lands before and is consumed here, or lands after and stays
            // pending.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityBillingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A tag other than this layout's, null included, ends in a RuntimeException that names the
        // tag found.
        if (!"layout/activity_billing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBillingBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
