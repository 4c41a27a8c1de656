/*
 * Binds the auth screen's layout to typed final fields: a ConstraintLayout root holding a Lottie
 * animation view, a LinearLayout and a TextView, with no variables or expressions to evaluate. The
 * constructor maps the view tree once through mapBindings. invalidateAll then marks the binding
 * dirty and requests a rebind. executeBindings later only clears the dirty flags, under the same
 * lock that hasPendingBindings reads, so the binding holds view references and nothing else.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.garnorio.cleaner.R;

public class ActivityAuthBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Indexes 1 to 3 are slots in the array that mapBindings returns. Index 0 is kept for the
        // root, which is why the constructor asks for 4 slots.
        sViewsWithIds.put(R.id.lottie_view, 1);
        sViewsWithIds.put(R.id.hide_layout, 2);
        sViewsWithIds.put(R.id.btn_auth, 3);
    }
    @NonNull
    public final android.widget.TextView btnAuth;
    @NonNull
    public final android.widget.LinearLayout llHide;
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieView;
    @NonNull
    private final android.support.constraint.ConstraintLayout mRootLayout;

    public ActivityAuthBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnAuth = (android.widget.TextView) bindings[3];
        this.llHide = (android.widget.LinearLayout) bindings[2];
        this.lottieView = (com.airbnb.lottie.LottieAnimationView) bindings[1];
        this.mRootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // The root's layout tag has already served bind's check and the mapping, so clearing it
        // here leaves that tag slot free.
        this.mRootLayout.setTag(null);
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityAuthBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other layout's tag is rejected, and so is an untagged view: a null tag fails equals
        // and throws, with that tag in the message.
        if (!"layout/activity_auth_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAuthBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
