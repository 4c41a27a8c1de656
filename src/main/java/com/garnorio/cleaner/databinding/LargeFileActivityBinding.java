/*
 * Holds the large-file screen's views, mapped from 19 slots into public fields, and routes two
 * clicks to the presenter. selectAllButton, with source id 1, calls onSelectAllClick(), and
 * deleteButton, with source id 2, calls confirmDelete(). The constructor builds both listeners and
 * calls invalidateAll, and executeBindings then clears the flags and attaches the listeners once
 * it sees the full-rebind bit. setPresenter only sets bit 1, because the click handler reads the
 * presenter field at click time, and both clicks do nothing while that field is null.
 */
package com.garnorio.cleaner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.garnorio.cleaner.R;
import com.garnorio.cleaner.largefile.LargeFileContract;

public class LargeFileActivityBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Carries source id 2, the case in _internalCallbackOnClick that calls confirmDelete().
     */
    @Nullable
    private final View.OnClickListener deleteCallback;
    @NonNull
    public final TextView btnDelete;
    /**
     * Bit value 1 marks a presenter change and bit value 2 a full rebind. The constructor's
     * invalidateAll overwrites the initial -1 with 2.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ImageView bgTitle;
    @NonNull
    public final LinearLayout deleteButton;
    @NonNull
    public final TextView deleteAmount;
    @NonNull
    public final LinearLayout deleteLayout;
    @NonNull
    public final TextView emptyHint;
    @NonNull
    public final ImageView fileIcon;
    @NonNull
    public final RelativeLayout titleContent;
    @NonNull
    public final TextView hint;
    @NonNull
    public final TextView itemCount;
    @NonNull
    public final TextView itemCountSelect;
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final TextView deleteFileName;
    @NonNull
    public final LinearLayout layoutDeleteFile;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView selectAllButton;
    /**
     * Carries source id 1, which _internalCallbackOnClick routes to onSelectAllClick().
     */
    @Nullable
    private final View.OnClickListener selectAllCallback;
    @NonNull
    public final TextView totalSize;
    @NonNull
    public final TextView totalSizePostfix;
    /**
     * Stays null until setPresenter is called, and both click cases check it before use.
     */
    @Nullable
    private LargeFileContract.LargeFilePresenter presenter;

    static {
        // Values are slots in the bindings array. Slot 0 is the root, slot 1 is selectAllButton
        // and slot 2 is deleteButton, and these have no entry here. The highest slot, 18, must
        // stay below the count given to mapBindings.
        sViewsWithIds.put(R.id.bg_title, 3);
        sViewsWithIds.put(R.id.title_content, 4);
        sViewsWithIds.put(R.id.total_size, 5);
        sViewsWithIds.put(R.id.total_size_postfix, 6);
        sViewsWithIds.put(R.id.item_count, 7);
        sViewsWithIds.put(R.id.item_count_select, 8);
        sViewsWithIds.put(R.id.delete_amount, 9);
        sViewsWithIds.put(R.id.layout_delete_file, 10);
        sViewsWithIds.put(R.id.delete_file_name, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
        sViewsWithIds.put(R.id.delete_layout, 13);
        sViewsWithIds.put(R.id.btn_delete, 14);
        sViewsWithIds.put(R.id.empty_hint, 15);
        sViewsWithIds.put(R.id.lottie_view, 16);
        sViewsWithIds.put(R.id.hint, 17);
        sViewsWithIds.put(R.id.file_icon, 18);
    }

    public LargeFileActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // 19 slots: indices 0 through 18.
        Object[] bindings = mapBindings(bindingComponent, view, 19, sIncludes, sViewsWithIds);
        // Each cast must match the slot registered for that id. For example, btn_delete is
        // registered at 14, so bindings[14] becomes btnDelete, and a mismatch throws
        // ClassCastException.
        this.btnDelete = (TextView) bindings[14];
        this.bgTitle = (ImageView) bindings[3];
        this.deleteAmount = (TextView) bindings[9];
        this.deleteButton = (LinearLayout) bindings[2];
        // deleteButton at slot 2 and selectAllButton at slot 1 have no id entry, and their tags
        // are cleared after mapping, as is the root's.
        this.deleteButton.setTag(null);
        this.deleteFileName = (TextView) bindings[11];
        this.deleteLayout = (LinearLayout) bindings[13];
        this.emptyHint = (TextView) bindings[15];
        this.fileIcon = (ImageView) bindings[18];
        this.titleContent = (RelativeLayout) bindings[4];
        this.hint = (TextView) bindings[17];
        this.itemCount = (TextView) bindings[7];
        this.itemCountSelect = (TextView) bindings[8];
        this.layoutDeleteFile = (LinearLayout) bindings[10];
        this.lottieView = (LottieAnimationView) bindings[16];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[12];
        this.selectAllButton = (ImageView) bindings[1];
        this.selectAllButton.setTag(null);
        this.totalSize = (TextView) bindings[5];
        this.totalSizePostfix = (TextView) bindings[6];
        setRootTag(view);
        // Both listeners are created before invalidateAll so that the rebind it requests has them
        // to attach.
        this.selectAllCallback = new OnClickListener(this, 1);
        this.deleteCallback = new OnClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Sets the flags to exactly 2, discarding a pending bit 1. executeBindings tests only bit 2,
     * so nothing it acts on is lost.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Non-zero from construction until the first executeBindings, and again after each
     * setPresenter or invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Example: the flags are 2 after construction and become 3 here, and executeBindings then
     * attaches both listeners and resets the flags to 0. A second setPresenter yields 1, which
     * does not reattach the listeners, but the next click still reaches the new presenter.
     */
    public void setPresenter(@Nullable LargeFileContract.LargeFilePresenter largeFilePresenter) {
        this.presenter = largeFilePresenter;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * The super constructor was given 0 observed fields, so this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and the reset happen under one lock, so bits set by a setPresenter
            // after this point survive to the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LargeFileContract.LargeFilePresenter largeFilePresenter = this.presenter;
        // Click listeners are attached only on a full rebind
        if ((dirtyFlags & 2) != 0) {
            this.selectAllButton.setOnClickListener(this.selectAllCallback);
            this.deleteButton.setOnClickListener(this.deleteCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean presenterJavaLangObjectNull = true;
        // Each case reads the presenter into a local once and calls it only when the local is
        // non-null. A sourceId other than 1 or 2 returns without doing anything.
        switch (sourceId) {
            case 1:
                LargeFileContract.LargeFilePresenter largeFilePresenter = this.presenter;
                if (largeFilePresenter == null) {
                    presenterJavaLangObjectNull = false;
                }
                if (presenterJavaLangObjectNull) {
                    largeFilePresenter.onSelectAllClick();
                    return;
                }
                return;
            case 2:
                LargeFileContract.LargeFilePresenter largeFilePresenter2 = this.presenter;
                if (largeFilePresenter2 == null) {
                    presenterJavaLangObjectNull = false;
                }
                if (presenterJavaLangObjectNull) {
                    largeFilePresenter2.confirmDelete();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Wraps only a view tagged with this layout's tag. Any other tag, or none, throws a
     * RuntimeException that carries the tag in its message.
     */
    @NonNull
    public static LargeFileActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if ("layout/activity_large_file_0".equals(view.getTag())) {
            return new LargeFileActivityBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    /**
     * Accepts no variable id, so the presenter comes only through setPresenter.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
