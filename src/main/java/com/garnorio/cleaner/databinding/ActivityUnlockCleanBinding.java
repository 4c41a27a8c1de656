/*
 * Binds the unlock clean screen to an UnlockCleanContract.Presenter through two click listeners,
 * one on the close button and one on the clean button. The constructor maps nine views, creates
 * the listeners with callback ids 1 and 2, and schedules a full bind. That bind, gated by bit 0x2,
 * attaches the listeners. setPresenter only records the presenter and bit 0x1, and clicks look the
 * presenter up when they arrive.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.ad.AdViewStub;
import com.garnorio.cleaner.autoclean.contract.UnlockCleanContract;

/**
 * Implements the generated callback Listener so both button listeners report here with their ids.
 */
public class ActivityUnlockCleanBinding extends android.databinding.ViewDataBinding
        implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views reached only by resource id are stored at indexes 3 to 8; index 0 is the root, and 1
     * and 2 are the two buttons, which are mapped by tag instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.anim_layout, 3);
        sViewsWithIds.put(R.id.lottie_view, 4);
        sViewsWithIds.put(R.id.optimizing_hint, 5);
        sViewsWithIds.put(R.id.complete_icon, 6);
        sViewsWithIds.put(R.id.optimized_hint, 7);
        sViewsWithIds.put(R.id.ad_layout, 8);
    }

    /**
     * Bits are 0x1 for a presenter change and 0x2 for a full rebind; the field starts as all ones
     * until the constructor's markDirty sets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView cleanButton;
    @NonNull
    public final ImageView closeButton;
    @Nullable
    private final View.OnClickListener onCloseClick;
    @Nullable
    private final View.OnClickListener onCleanClick;

    // bindables

    @Nullable
    private UnlockCleanContract.Presenter presenter;

    /**
     * Replaces all pending bits with 0x2, the only bit that executeBindings acts on.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true from any setter or markDirty call until executeBindings takes the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No view depends on the presenter, so the rebind this requests changes nothing visible; while
     * the presenter is null, later clicks do nothing.
     */
    public void setPresenter(@Nullable UnlockCleanContract.Presenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @NonNull
    public final ImageView completeIcon;
    @NonNull
    public final AdViewStub adLayout;
    @NonNull
    public final FrameLayout animLayout;
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final TextView optimizedHint;
    @NonNull
    public final TextView optimizingHint;

    public ActivityUnlockCleanBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] map;
        // The 9 is the size of the mapped array, which holds indexes 0 to 8.
        map = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.adLayout = (AdViewStub) map[8];
        this.animLayout = (FrameLayout) map[3];
        this.cleanButton = (ImageView) map[2];
        this.cleanButton.setTag(null);
        this.closeButton = (ImageView) map[1];
        this.closeButton.setTag(null);
        this.completeIcon = (ImageView) map[6];
        this.lottieView = (LottieAnimationView) map[4];
        this.rootLayout = (ConstraintLayout) map[0];
        this.rootLayout.setTag(null);
        this.optimizedHint = (TextView) map[7];
        this.optimizingHint = (TextView) map[5];
        setRootTag(root);
        this.onCloseClick = new android.databinding.generated.callback.OnClickListener(this, 1);
        this.onCleanClick = new android.databinding.generated.callback.OnClickListener(this, 2);
        // Called last, after both listeners exist, so the full bind it schedules can attach them.
        markDirty();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * For example, after setPresenter alone the bits are 0x1; since 0x1 & 0x2 is zero, the pass
     * only clears the flags. Listeners are set once per full rebind.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final UnlockCleanContract.Presenter presenter = this.presenter;
        if ((dirtyFlags & 0x2L) != 0) {
            this.cleanButton.setOnClickListener(this.onCleanClick);
            this.closeButton.setOnClickListener(this.onCloseClick);
        }
    }

    /**
     * Reads the presenter field at click time, so a presenter set after binding is used without a
     * rebind.
     */
    @Override
    public final void _internalCallbackOnClick(int callbackId, View view) {
        switch (callbackId) {
            case 1: {
                // closeButton (id 1) calls onCloseClick. The click is ignored while the
                // presenter is null.
                UnlockCleanContract.Presenter presenter = this.presenter;
                final boolean bond = presenter != null ? true : false;
                if (bond) {
                    presenter.onCloseClick();
                }
                break;
            }
            case 2: {
                // cleanButton (id 2) calls onSettingsClick.
                UnlockCleanContract.Presenter presenter = this.presenter;
                final boolean bond = presenter != null ? true : false;
                if (bond) {
                    presenter.onSettingsClick();
                }
                break;
            }
        }
    }

    /**
     * Throws a RuntimeException with the tag in its message unless the view's tag is the
     * activity_unlock_clean layout marker.
     */
    @NonNull
    public static ActivityUnlockCleanBinding bind(@NonNull final View view, @Nullable final android.databinding.DataBindingComponent component) {
        if (!"layout/activity_unlock_clean_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUnlockCleanBinding(component, view);
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    /**
     * Returns false for every id; the presenter can only be set through setPresenter.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
