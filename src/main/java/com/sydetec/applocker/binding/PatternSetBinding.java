/*
 * Holds typed references to the views of the pattern-set layout, including a PatternLockView, for
 * other code to read and wire. The constructor resolves seven slots, casts each into its field and
 * marks the binding dirty. executeBindings only clears the flag, and bind refuses any root not
 * tagged with this layout's key.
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

public class PatternSetBinding extends android.databinding.ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Six ids map to slots 1 to 6; the root takes slot 0 from its layout tag.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final TextView resetButton;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView lockIcon;

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final PatternLockView patternLockView;

    @NonNull
    public final LinearLayout titleBar;
    /**
     * Starts at -1 so hasPendingBindings is true before the constructor's markAllDirty sets 1.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.lock_icon, 3);
        sViewsWithIds.put(R.id.hint, 4);
        sViewsWithIds.put(R.id.pattern_lock_view, 5);
        sViewsWithIds.put(R.id.btn_reset, 6);
    }

    public PatternSetBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots, 0 to 6; a wrong view type in a slot throws ClassCastException on the cast,
        // and a missing id leaves its field null.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.backButton = (ImageView) bindings[2];
        this.resetButton = (TextView) bindings[6];
        this.hintText = (TextView) bindings[4];
        this.lockIcon = (ImageView) bindings[3];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 5 is cast to PatternLockView, so the view carrying the pattern_lock_view id has to
        // be of that type.
        this.patternLockView = (PatternLockView) bindings[5];
        this.titleBar = (LinearLayout) bindings[1];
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
            // There are no bindings to apply, so clearing the flags is all a pass does.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static PatternSetBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null tag also fails this equals test and raises the exception.
        if (!"layout/activity_pattern_set_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PatternSetBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
