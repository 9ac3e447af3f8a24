/*
 * Binds a six-slot row layout to the fields of MandateTrackerItemBinding: the root
 * ConstraintLayout at slot 0 and the views with ids position_iv, status_iv, title_tv, indicator_iv
 * and message_tv at slots 1 to 5. The private constructor casts the slots into the base
 * constructor's parameter order, clears a tag, attaches the binding to the root and invalidates.
 * No variables exist, so executeBindings only resets mDirtyFlags.
 */
package com.caldano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.FenroTro.R;

public class StatusItemBinding extends MandateTrackerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.position_iv, 1);
        sViewsWithIds.put(R.id.status_iv, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.indicator_iv, 4);
        sViewsWithIds.put(R.id.message_tv, 5);
    }

    private long mDirtyFlags = -1L;

    public StatusItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is one more than the highest slot, 5 (message_tv).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private StatusItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base constructor order differs from slot order: slot 4 (indicator_iv) is passed first
        // and the root, slot 0, fourth.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (ImageView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
        );
        // statusLayout is a superclass field, so it is read only after the super call; its tag is
        // cleared here.
        statusLayout.setTag(null);
        setRootTag(root);
        // As in the other bindings, this leaves mDirtyFlags at 1 until the scheduled
        // executeBindings clears it.
        invalidateAll();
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
