/*
 * Holds typed references to the root LinearLayout and the WebView of a web screen, with no
 * variables or expressions to bind. The constructor looks the WebView up by resource id. The
 * dirty-flag cycle only clears the flag, so callers configure the WebView themselves through the
 * public field.
 */
package com.garnorio.cleaner.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.garnorio.cleaner.R;

public class FragmentWebBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final WebView webView;

    static {
        // The WebView is located by its resource id and placed in slot 1, so it needs no binding
        // tag.
        sViewsWithIds.put(R.id.web_view, 1);
    }

    private long dirtyFlags = -1;

    public FragmentWebBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at index 0 and the WebView at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        // Its tag is left as it is, because the view was found by id and never carried a binding
        // tag.
        this.webView = (WebView) bindings[1];
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
                // The single flag only records that a pass is pending; nothing is bound when it
                // runs.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags under the lock is the whole pass, after which hasPendingBindings
        // returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @NonNull
    public static FragmentWebBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view tag check
        final Object tag = view.getTag();
        // Any tag other than this exact string, null included, throws before any cast is tried.
        if (!"layout/fragment_web_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new FragmentWebBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
