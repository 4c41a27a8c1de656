/*
 * Holds typed references to the views of the pattern-unlock layout, among them a PatternLockView
 * and back, forget and finger buttons, for other code to read and wire. The constructor resolves
 * eight slots into fields and marks the binding dirty. executeBindings only clears the flag, and
 * nothing here binds variables or listeners.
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

public class PatternUnlockBinding extends android.databinding.ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven ids map to slots 1 to 7, and the root sits in slot 0 via its tag.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView fingerButton;

    @NonNull
    public final TextView forgetButton;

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
     * -1 keeps hasPendingBindings true until markAllDirty writes 1; executeBindings returns it to
     * 0.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.btn_forget, 3);
        sViewsWithIds.put(R.id.lock_icon, 4);
        sViewsWithIds.put(R.id.hint, 5);
        sViewsWithIds.put(R.id.pattern_lock_view, 6);
        sViewsWithIds.put(R.id.btn_finger, 7);
    }

    public PatternUnlockBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots, 0 to 7; a mapped id absent from the layout leaves its slot and field null,
        // and a mismatched view type throws on the cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.backButton = (ImageView) bindings[2];
        // Fields are cast by slot, not by order: fingerButton is slot 7 and forgetButton is slot
        // 3.
        this.fingerButton = (ImageView) bindings[7];
        this.forgetButton = (TextView) bindings[3];
        this.hintText = (TextView) bindings[5];
        this.lockIcon = (ImageView) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's lookup tag is cleared once its slot is filled.
        this.rootLayout.setTag(null);
        this.patternLockView = (PatternLockView) bindings[6];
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
            // With no expressions bound, a pass only resets the flags.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static PatternUnlockBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The tag check rejects any root not inflated from this layout, including one with a null
        // tag.
        if (!"layout/activity_pattern_unlock_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PatternUnlockBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is reported as unknown.
        return false;
    }
}
