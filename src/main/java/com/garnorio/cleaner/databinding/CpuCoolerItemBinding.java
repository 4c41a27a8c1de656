/*
 * Binds a CPU cooler list row to a ProcessItemViewModel, showing its icon, its name and a usage
 * line built from its size text. setProcessInfo registers the model in observable slot 0, sets bit
 * 0x1 and schedules a pass. Only a whole-model change notification comes back through
 * onProcessInfoChanged to set that bit again. Whenever bit 0x1 or the full-invalidation bit 0x2 is
 * set, executeBindings reads the three model properties, formats the usage string from a resource
 * and writes all three views.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.process.ProcessItemViewModel;

public class CpuCoolerItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.ImageView iconImage;
    // variables
    @Nullable
    private ProcessItemViewModel processInfo;
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.TextView usageText;

    /**
     * Bit 0x1 marks a model change and 0x2 a full invalidation; -1 at start sets both.
     */
    private long dirtyFlags = -1;

    public CpuCoolerItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, reserved for processInfo.
        super(bindingComponent, root, 1);
        // Four views located by tag: 0 root, 1 icon, 2 usage text, 3 title.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.usageText = (android.widget.TextView) bindings[2];
        this.usageText.setTag(null);
        setRootTag(root);
        markDirty();
    }

    /**
     * Replaces the flags with 0x2, which falls inside the 0x3 mask, so the next pass rewrites all
     * three views.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setProcessInfo(@Nullable ProcessItemViewModel ProcessInfo) {
        // Shifts the slot-0 listener from the old model to the new one, so only the current
        // model's notifications reach onFieldChange; null just unregisters.
        updateRegistration(0, ProcessInfo);
        this.processInfo = ProcessInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // property id of the processInfo variable
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Nullable
    public ProcessItemViewModel getProcessInfo() {
        return processInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onProcessInfoChanged((ProcessItemViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onProcessInfoChanged(ProcessItemViewModel ProcessInfo, int fieldId) {
        // 0: every property of the observable changed
        if (fieldId == 0) {
            // Only field id 0, meaning the whole model changed, marks the row dirty.
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        // A notification for any single property returns false and leaves the views as they are
        // until the model reports a whole change or is set again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock keeps bits set during this pass for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String processInfoName = null;
        java.lang.String processInfoSize = null;
        java.lang.String javaLangStringProcessInfoSize = null;
        com.garnorio.cleaner.process.ProcessItemViewModel processInfo = this.processInfo;
        android.graphics.drawable.Drawable processInfoIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves name, size text and icon null, so the title is emptied and
                // the icon cleared.
                if (processInfo != null) {
                    // read processInfo.name
                    processInfoName = processInfo.getName();
                    // read processInfo.size
                    processInfoSize = processInfo.getSizeText();
                    // read processInfo.icon
                    processInfoIcon = processInfo.getIcon();
                }


                // read com.garnorio.cleaner.R.string.cpu_cooler_ram_used
                javaLangStringProcessInfoSize = this.usageText.getResources().getString(R.string.cpu_cooler_ram_used, processInfoSize);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, processInfoName);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, processInfoIcon);
            // The usage text is R.string.cpu_cooler_ram_used formatted with the size text through
            // the usage view's resources; it is built even for a null model, with a null argument.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.usageText, javaLangStringProcessInfoSize);
        }
    }
    @NonNull
    public static CpuCoolerItemBinding bind(@NonNull View root, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not the list_item_cpu_cooler layout tag, throwing a
        // RuntimeException that names the tag.
        Object tag = root.getTag();
        if (!"layout/list_item_cpu_cooler_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new CpuCoolerItemBinding(bindingComponent, root);
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    /**
     * Returns false for every id; the model must be supplied through setProcessInfo.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
