/*
 * Binds a bank-selection layout of five slots to the fields of MandateListingBinding. Slots 1 to 4
 * come from sViewsWithIds, and slot 0 is the root CardView. The private constructor casts the
 * slots and passes them by position to the base constructor, clears a tag, attaches the binding to
 * the root and invalidates. With no variables, a rebind only clears mDirtyFlags.
 */
package com.caldano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;

public class SelectBankBinding extends MandateListingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.header_layout, 1);
        sViewsWithIds.put(R.id.select_bank_tv, 2);
        sViewsWithIds.put(R.id.new_mandate_tv, 3);
        sViewsWithIds.put(R.id.register_mandate_select_bank_rv, 4);
    }

    private long mDirtyFlags = -1L;

    public SelectBankBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 covers slot 0 (the root) plus the four id'd slots 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SelectBankBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 3 (new_mandate_tv)
        // is passed before slot 4, and slot 2 (select_bank_tv) comes last. Swapping these two
        // TextViews would still compile, so the order has to be checked by hand.
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (ConstraintLayout) bindings[1]
                , (TextView) bindings[3]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[2]
        );
        // cardView is a field of the superclass, usable only after the super call above; its tag
        // is cleared here.
        cardView.setTag(null);

        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind; executeBindings later resets it to 0.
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
