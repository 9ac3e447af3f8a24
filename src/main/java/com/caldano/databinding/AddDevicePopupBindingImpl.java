/*
 * Concrete binding for a layout with a ConstraintLayout root, ten identified children and no
 * variables. The static sViewsWithIds table assigns each child id a slot from 1 to 10, with slot 0
 * the root. mapBindings fills an 11-element array by that table, and the private constructor casts
 * the slots in the order the base constructor expects. Since nothing is bound, executeBindings
 * only clears the dirty flag.
 */
package com.caldano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class AddDevicePopupBindingImpl extends AddDevicePopupBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.next_tv, 2);
        sViewsWithIds.put(R.id.email_id_label_tv, 3);
        sViewsWithIds.put(R.id.email_id_tv, 4);
        sViewsWithIds.put(R.id.password_til, 5);
        sViewsWithIds.put(R.id.password_et, 6);
        sViewsWithIds.put(R.id.mobile_sp_tv, 7);
        sViewsWithIds.put(R.id.mobile_sp_layout, 8);
        sViewsWithIds.put(R.id.sp_mobile, 9);
        sViewsWithIds.put(R.id.iv_mobile_edit, 10);
    }

    private final ConstraintLayout mboundView0;
    /**
     * -1 reports pending bindings until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public AddDevicePopupBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private AddDevicePopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (ImageView) bindings[10]
                , (ConstraintLayout) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
                , (TextInputEditText) bindings[6]
                , (TextInputLayout) bindings[5]
                , (AppCompatSpinner) bindings[9]
                , (TextView) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the tag from the slot-0 view once mapBindings has read it; setRootTag then
        // attaches this binding to the root.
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
        // Only bit 0x1 is ever set and no view depends on it, so a rebind just clears the flags.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until the next executeBindings runs.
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
