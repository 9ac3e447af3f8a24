/*
 * Binds a SelectPreFillSummaryResponse into four text views: account number, bank name, IFSC code
 * and the mandate number, which is taken from getEcsNo. setSummary stores the object, sets dirty
 * bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings clears the flags
 * under the lock and, when either bit was set, reads the four getters and writes them through
 * TextViewBindingAdapter.
 */
package com.caldano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.FenroTro.R;
import com.example.emandatelib.model.SelectPreFillSummaryResponse;

public class SelectPreFillSummaryBindingImpl extends SelectPreFillSummaryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bank_name_label_tv, 5);
        sViewsWithIds.put(R.id.otmr_no_label_tv, 6);
        sViewsWithIds.put(R.id.acc_details_layout, 7);
        sViewsWithIds.put(R.id.acc_no_label_tv, 8);
        sViewsWithIds.put(R.id.image_view_layout, 9);
        sViewsWithIds.put(R.id.ifsc_label_tv, 10);
    }

    // bit 0: summary, bit 1: full rebind
    private long mDirtyFlags = -1L;

    public SelectPreFillSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root at 0, the bound text views at 1 to 4 (which sViewsWithIds does not
        // list), and the six ids listed above at 5 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SelectPreFillSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow base constructor order. For example, slot 3 is the account number view that
        // becomes accNoView.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[10]
                , (TextView) bindings[4]
                , (ConstraintLayout) bindings[9]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (ConstraintLayout) bindings[0]
        );
        // The bound views and the root have their tags cleared once mapBindings has read them.
        this.accNoView.setTag(null);
        this.bankNameView.setTag(null);
        this.ifscView.setTag(null);
        this.otmrNumberView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 5 is the id of the summary variable.
        if (5 == variableId) {
            // A value of another type fails the cast with ClassCastException; null clears all four
            // texts on the next rebind.
            setSummary((SelectPreFillSummaryResponse) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSummary(SelectPreFillSummaryResponse Summary) {
        this.mSummary = Summary;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of id 5 before the rebind request; the view texts change only when
        // executeBindings runs.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String summaryOtmrNo = null;
        String summaryAccNo = null;
        String summaryIfsc = null;
        String summaryBankName = null;
        SelectPreFillSummaryResponse summary = mSummary;

        // 0x3 matches both a new summary and a full rebind. With a null summary all four strings
        // stay null, so the views are cleared rather than left with old text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (summary != null) {
                summaryOtmrNo = summary.getEcsNo();
                summaryAccNo = summary.getAccNo();
                summaryIfsc = summary.getIfscCode();
                summaryBankName = summary.getBankName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.accNoView, summaryAccNo);
            TextViewBindingAdapter.setText(this.bankNameView, summaryBankName);
            TextViewBindingAdapter.setText(this.ifscView, summaryIfsc);
            TextViewBindingAdapter.setText(this.otmrNumberView, summaryOtmrNo);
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
            // Replaces all pending bits, including the initial -1, with the full rebind bit, which
            // still refreshes every text through the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
