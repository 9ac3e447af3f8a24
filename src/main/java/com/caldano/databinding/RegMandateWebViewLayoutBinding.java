/*
 * Builds the binding for the e-mandate web page by letting mapBindings gather the root and four
 * views with ids into five slots and passing them to the WebViewLayoutBinding constructor. The
 * layout has no variables or observable fields, so the dirty flags only track whether the one
 * empty rebind has run: they start all set, invalidateAll narrows them to one bit and schedules a
 * rebind, and executeBindings clears them.
 */
package com.caldano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.FenroTro.R;

/**
 * Binding of the e-mandate web page layout (fragment_reg_mandate_web_view_layout): back arrow,
 * inner layout, progress bar and web view. No variables are bound.
 */
public class RegMandateWebViewLayoutBinding extends WebViewLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, found by its tag.
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.web_view_layout, 2);
        sViewsWithIds.put(R.id.progressBar1, 3);
        sViewsWithIds.put(R.id.webview, 4);
    }

    private long mDirtyFlags = -1L;

    public RegMandateWebViewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RegMandateWebViewLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the superclass's order, not slot order: back arrow, root, inner layout,
        // progress bar, web view.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[2]
                , (ProgressBar) bindings[3]
                , (WebView) bindings[4]
        );
        // Clears the tag by which mapBindings found the root, then tags the root with this
        // binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables; any id is reported as set and ignored.
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock shared with hasPendingBindings and invalidateAll keeps the 64-bit flag updates
        // from being seen half done.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
