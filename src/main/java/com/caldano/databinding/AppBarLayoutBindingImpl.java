/*
 * Concrete binding over a LinearLayout root holding an app bar, toolbar, back icon, title and
 * container, with no layout variables. mapBindings fills a six-slot array from sViewsWithIds, with
 * the root at slot 0. The private constructor casts slots 1 to 5 into the base constructor, which
 * keeps the back icon (slot 3) and the title (slot 4). Rebinding binds nothing and only clears the
 * dirty flag.
 */
package com.caldano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.FenroTro.R;
import com.google.android.material.appbar.AppBarLayout;

public class AppBarLayoutBindingImpl extends AppBarLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.container, 5);
    }

    private final LinearLayout mboundView0;
    /**
     * -1 reports pending bindings until invalidateAll sets 0x1 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public AppBarLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 6 slots hold the root plus five ids; the count must exceed the highest slot in
        // sViewsWithIds, because the array is indexed by slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AppBarLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (FrameLayout) bindings[5]
                , (ImageView) bindings[3]
                , (ConstraintLayout) bindings[2]
                , (TextView) bindings[4]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables; any id is reported as set and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing to 0 is all a rebind does here, which ends hasPendingBindings returning true.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
