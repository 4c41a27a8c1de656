/*
 * Holds typed references to the views of the unlock layout, for other code to read and wire: an
 * app icon and name, a PatternLockView, more and finger buttons, and an ad container. The
 * constructor resolves seven slots into fields and marks the binding dirty. executeBindings only
 * clears the flag, and bind refuses any root not tagged with this layout's key.
 */
package com.sydetec.applocker.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.sydetec.applocker.R;

public class UnlockBinding extends android.databinding.ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six ids fill slots 1 to 6; slot 0 is the root, located by its tag.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LinearLayout adLayout;

    @NonNull
    public final TextView appNameText;

    @NonNull
    public final ImageView fingerButton;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final ImageView appIcon;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final PatternLockView patternLockView;
    /**
     * -1 sets every bit, so hasPendingBindings is true before markAllDirty writes 1.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.app_name, 2);
        sViewsWithIds.put(R.id.btn_more, 3);
        sViewsWithIds.put(R.id.pattern_lock_view, 4);
        sViewsWithIds.put(R.id.btn_finger, 5);
        sViewsWithIds.put(R.id.ad_layout, 6);
    }

    public UnlockBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots, 0 to 6; a mapped id missing from the layout leaves that field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // adLayout comes from slot 6, the last id in sViewsWithIds, though it is declared first.
        this.adLayout = (LinearLayout) bindings[6];
        this.appNameText = (TextView) bindings[2];
        this.fingerButton = (ImageView) bindings[5];
        this.moreButton = (ImageView) bindings[3];
        this.appIcon = (ImageView) bindings[1];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.patternLockView = (PatternLockView) bindings[4];
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean z = dirtyFlags != 0;
            return z;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Nothing is bound, so a pass only clears the flags and hasPendingBindings turns
            // false.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static UnlockBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null or foreign tag fails this check and throws before any field is set.
        if (!"layout/activity_unlock_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UnlockBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist here, so every call returns false.
        return false;
    }
}
