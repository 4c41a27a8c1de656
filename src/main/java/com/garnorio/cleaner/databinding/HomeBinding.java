/*
 * Binds the home screen: a drawer layout holding a navigation view and an included home-content
 * layout whose own binding is nested in this one. The constructor registers the included binding
 * with setContainedBinding, and each step of the dirty cycle passes through to it: setAllDirty
 * also marks the child dirty, hasPendingBindings also asks the child, and executeBindings ends by
 * running the child's bindings. onFieldChange watches the child as local field 0 and sets bit 0x1
 * when it changes as a whole.
 */
package com.garnorio.cleaner.databinding;

import android.view.View;

import com.garnorio.cleaner.R;

public class HomeBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: root 0, drawer 1, included content 2, navigation view 3; setIncludes(1, ...)
        // says the include sits inside the view at slot 1 and that its binding goes into slot 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(
                4);
        sIncludes.setIncludes(1
            , new String[] {"include_home_content"}
            , new int[] {2}
            , new int[] {R.layout.include_home_content});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.navigation_view, 3);
    }
    // views
    @android.support.annotation.Nullable
    public final com.garnorio.cleaner.databinding.IncludeHomeContentBinding includedHomeContent;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.DrawerLayout drawerLayout;
    @android.support.annotation.NonNull
    private final android.widget.FrameLayout rootLayout;
    @android.support.annotation.NonNull
    public final android.support.design.widget.NavigationView navigationView;
    // runtime
    private long mDirtyFlags = -1;

    public HomeBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // The 1 reserves one observed local field, the included binding, which onFieldChange
        // receives as localFieldId 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.includedHomeContent = (com.garnorio.cleaner.databinding.IncludeHomeContentBinding) bindings[2];
        // Makes this binding the child's container, so the child's rebind requests are routed
        // through this one.
        setContainedBinding(this.includedHomeContent);
        this.drawerLayout = (android.support.v4.widget.DrawerLayout) bindings[1];
        this.drawerLayout.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.navigationView = (android.support.design.widget.NavigationView) bindings[3];
        setRootTag(root);
        setAllDirty();
    }

    public void setAllDirty() {
        synchronized (this) {
            // Bit 0x2 is the full-rebind bit, since 0x1 records changes to the included binding.
            mDirtyFlags = 0x2L;
        }
        // The child is marked dirty as well, so a full rebind also refreshes the included content.
        includedHomeContent.markAllDirty();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's own flags are
        // zero.
        if (includedHomeContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding; any other id returns false, which asks for no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onHomeContentChanged((com.garnorio.cleaner.databinding.IncludeHomeContentBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means the included binding changed as a whole
    private boolean onHomeContentChanged(com.garnorio.cleaner.databinding.IncludeHomeContentBinding HomeContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class the change needs a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the child on every pass after this binding's flags are cleared, whichever bit was
        // set.
        executeBindingsOn(includedHomeContent);
    }
    @android.support.annotation.NonNull
    public static HomeBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws when the root's tag is not this layout's tag, including when it has no tag.
        if (!"layout/activity_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HomeBinding(bindingComponent, view);
    }

    @Override
    public void invalidateAll() {
        setAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
