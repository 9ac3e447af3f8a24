/*
 * Binds a five-slot layout that holds a card, a RecyclerView and a shimmer container inside a root
 * ConstraintLayout and an inner LinearLayout. mapBindings places slots 2 to 4 by id, and slots 0
 * and 1 from their tags. The card, RecyclerView and shimmer go up to ShimmerListBaseBinding, and
 * the two layouts stay in private fields here. No variables exist, so the dirty flag only moves
 * between pending and cleared.
 */
package com.caldano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class RegisterMandateDetailsBinding extends ShimmerListBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.shimmer_view_container, 2);
        sViewsWithIds.put(R.id.list_cv, 3);
        sViewsWithIds.put(R.id.register_mandate_details_rv, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
@NonNull
  private  final LinearLayout containerLayout;

    private long mDirtyFlags = -1L;

    public RegisterMandateDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count: indices 0 to 4, of which only 2 to 4 appear in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RegisterMandateDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed in the ShimmerListBaseBinding parameter order (card, RecyclerView, shimmer), even
        // though their slots are 3, 4 and 2.
        super(bindingComponent, root, 0
                , (CardView) bindings[3]
                , (RecyclerView) bindings[4]
                , (ShimmerFrameLayout) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 1 has no entry in sViewsWithIds, so mapBindings placed this LinearLayout through
        // its binding tag; that tag is cleared next.
        containerLayout=(LinearLayout) bindings[1];
        containerLayout.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and schedules a rebind; as in RedeemBinding, the rebind only
        // clears mDirtyFlags.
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
