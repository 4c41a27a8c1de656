/*
 * Holds typed references to the views of the lock-settings layout, including three radio buttons,
 * two switches and a change-passcode text, for other code to read and wire. It binds no variables
 * and attaches no listeners. The constructor resolves twelve slots into fields and marks the
 * binding dirty, and each executeBindings pass only clears that flag.
 */
package com.sydetec.applocker.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sydetec.applocker.R;

public class LockSettingsBinding extends android.databinding.ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every view except the root is found by id here, in slots 1 to 11; the root takes slot 0 from
     * its tag.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final SwitchCompat fingerSwitch;

    @NonNull
    public final SwitchCompat unlockSwitch;

    @NonNull
    public final TextView changePasscodeText;

    @NonNull
    public final LinearLayout fingerLayout;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final AppCompatRadioButton radioOne;

    @NonNull
    public final AppCompatRadioButton radioThree;

    @NonNull
    public final AppCompatRadioButton radioTwo;

    @NonNull
    public final LinearLayout titleBar;

    @NonNull
    public final LinearLayout unlockSwitchLayout;
    /**
     * -1 sets every bit until markAllDirty writes 1, and executeBindings writes 0;
     * hasPendingBindings reports any nonzero value as pending.
     */
    private long dirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.radio_group, 3);
        // These two ids are taken from com.garnorio.cleaner.R, not this package's R. mapBindings
        // matches on the id value, so they must equal the ids on the inflated radio buttons, or
        // those slots stay empty.
        sViewsWithIds.put(com.garnorio.cleaner.R.id.radio_one, 4);
        sViewsWithIds.put(com.garnorio.cleaner.R.id.radio_two, 5);
        sViewsWithIds.put(R.id.radio_three, 6);
        sViewsWithIds.put(R.id.unlock_switch_layout, 7);
        sViewsWithIds.put(R.id.btn_unlock_switch, 8);
        sViewsWithIds.put(R.id.change_passcode, 9);
        sViewsWithIds.put(R.id.layout_finger, 10);
        sViewsWithIds.put(R.id.btn_finger_switch, 11);
    }

    public LockSettingsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twelve slots, 0 to 11; a layout lacking one of the mapped ids leaves that slot, and the
        // field cast from it, null.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.backButton = (ImageView) bindings[2];
        this.fingerSwitch = (SwitchCompat) bindings[11];
        this.unlockSwitch = (SwitchCompat) bindings[8];
        this.changePasscodeText = (TextView) bindings[9];
        this.fingerLayout = (LinearLayout) bindings[10];
        // The root LinearLayout stays private; the tag that located it is cleared here.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radioGroup = (RadioGroup) bindings[3];
        // Fields follow slot numbers, not declaration order: radioOne is slot 4, radioTwo is slot
        // 5 and radioThree is slot 6.
        this.radioOne = (AppCompatRadioButton) bindings[4];
        this.radioThree = (AppCompatRadioButton) bindings[6];
        this.radioTwo = (AppCompatRadioButton) bindings[5];
        this.titleBar = (LinearLayout) bindings[1];
        this.unlockSwitchLayout = (LinearLayout) bindings[7];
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
            // No expressions are bound, so a pass just resets the flags and changes no view.
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static LockSettingsBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout key is accepted; any other tag, or none, raises a
        // RuntimeException naming what was found.
        if (!"layout/activity_lock_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LockSettingsBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist on this binding, so every call reports false.
        return false;
    }
}
