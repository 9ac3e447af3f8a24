/*
 * Binds a redemption layout of 56 view slots to the fields declared in RedeemBaseBinding. The
 * public constructor asks ViewDataBinding.mapBindings to walk the root and fill a 56-slot array,
 * using sViewsWithIds to place each view that has an id. The private constructor casts each slot
 * and passes it by position to the base constructor, then clears the root tag and calls
 * invalidateAll to mark the binding dirty and request a rebind. The layout has no variables or
 * observed fields, so executeBindings only resets mDirtyFlags, and hasPendingBindings reports
 * whether that reset has happened since the last invalidation.
 */
package com.caldano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.FenroTro.R;

public class RedeemBinding extends RedeemBaseBinding {

    /**
     * Null because this layout has no included binding layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 55 are listed here; slot 0,
     * the root, is placed by mapBindings from the root's layout tag instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.selection_layout,2);
        sViewsWithIds.put(R.id.top_separator,3);
        sViewsWithIds.put(R.id.amc_iv, 4);
        sViewsWithIds.put(R.id.tv_amc_name, 5);
        sViewsWithIds.put(R.id.tv_folio_name, 6);
        sViewsWithIds.put(R.id.amc_separator, 7);
        sViewsWithIds.put(R.id.label_scheme, 8);
        sViewsWithIds.put(R.id.tv_scheme_name, 9);
        sViewsWithIds.put(R.id.scheme_line, 10);
        sViewsWithIds.put(R.id.label_redeem_by, 11);
        sViewsWithIds.put(R.id.tv_units, 12);
        sViewsWithIds.put(R.id.tv_amount, 13);
        sViewsWithIds.put(R.id.tv_all_units, 14);
        sViewsWithIds.put(R.id.redeem_separator, 15);
        sViewsWithIds.put(R.id.amount_layout,16);
        sViewsWithIds.put(R.id.et_amount,17);
        sViewsWithIds.put(R.id.iv_amount_clear,18);
        sViewsWithIds.put(R.id.min_amount_layout,19);
        sViewsWithIds.put(R.id.minimum_amount_tv,20);
        sViewsWithIds.put(R.id.available_amount_tv,21);
        sViewsWithIds.put(R.id.label_amount,22);
        sViewsWithIds.put(R.id.rupee_in_word,23);
        sViewsWithIds.put(R.id.amount_separator,24);
        sViewsWithIds.put(R.id.label_mobile,25);
        sViewsWithIds.put(R.id.sp_mobile_layout,26);
        sViewsWithIds.put(R.id.sp_mobile,27);
        sViewsWithIds.put(R.id.iv_mobile_edit,28);
        sViewsWithIds.put(R.id.term_and_condition_layout,29);
        sViewsWithIds.put(R.id.redeem_cb,30);
        sViewsWithIds.put(R.id.redeem_tc,31);
        sViewsWithIds.put(R.id.redeem_now_btn,32);
        sViewsWithIds.put(R.id.confirm_layout,33);
        sViewsWithIds.put(R.id.separator,34);
        sViewsWithIds.put(R.id.iv_amc,35);
        sViewsWithIds.put(R.id.amc_name,36);
        sViewsWithIds.put(R.id.folio_name,37);
        sViewsWithIds.put(R.id.folio_separator,38);
        sViewsWithIds.put(R.id.scheme_label,39);
        sViewsWithIds.put(R.id.scheme_name,40);
        sViewsWithIds.put(R.id.scheme_underline,41);
        sViewsWithIds.put(R.id.redeem_by_label,42);
        sViewsWithIds.put(R.id.tv_redeem_by,43);
        sViewsWithIds.put(R.id.redeemby_separator,44);
        sViewsWithIds.put(R.id.tv_redeem_type,45);
        sViewsWithIds.put(R.id.amount_tv,46);
        sViewsWithIds.put(R.id.amount_underline,47);
        sViewsWithIds.put(R.id.mobile_label,48);
        sViewsWithIds.put(R.id.mobile_tv,49);
        sViewsWithIds.put(R.id.label_payment_separator,50);
        sViewsWithIds.put(R.id.label_payment,51);
        sViewsWithIds.put(R.id.payment_layout,52);
        sViewsWithIds.put(R.id.sp_bank,53);
        sViewsWithIds.put(R.id.iv_bank_edit,54);
        sViewsWithIds.put(R.id.redeem_confirm_btn,55);

    }

    /**
     * Starts with every bit set (-1L), so the binding counts as pending until the first
     * executeBindings. After that, only 0 and 1 are ever written.
     */
    private long mDirtyFlags = -1L;

    public RedeemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 56 is the array size and must exceed the largest slot in sViewsWithIds (55,
        // redeem_confirm_btn). An id given slot 56 would need this count raised to match.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast assumes the view at that slot has that class in the layout; a view of another
     * class fails here with a ClassCastException.
     */
    private RedeemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. For example,
        // slot 4 (amc_iv) comes first and slot 36 (amc_name) second, while slot 0, the root, is
        // passed as rootLayout far down the list.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (TextView) bindings[36]
                , (View) bindings[7]
                , (ConstraintLayout) bindings[16]
                , (View) bindings[24]
                , (TextView) bindings[46]
                , (View) bindings[47]
                , (TextView) bindings[21]
                , (ConstraintLayout) bindings[33]
                , (EditText) bindings[17]
                , (TextView) bindings[37]
                , (View) bindings[38]
                , (ImageView) bindings[35]
                , (ImageView) bindings[18]
                , (ImageView) bindings[54]
                , (ImageView) bindings[28]
                , (TextView) bindings[22]
                , (TextView) bindings[25]
                , (TextView) bindings[51]
                , (View) bindings[50]
                , (TextView) bindings[11]
                , (TextView) bindings[8]
                , (RelativeLayout) bindings[19]
                , (TextView) bindings[20]
                , (TextView) bindings[48]
                , (TextView) bindings[49]
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[52]
                , (TextView) bindings[42]
                , (CheckBox) bindings[30]
                , (Button) bindings[55]
                , (Button) bindings[32]
                , (View) bindings[15]
                , (TextView) bindings[31]
                , (View) bindings[44]
                , (TextView) bindings[23]
                , (TextView) bindings[39]
                , (View) bindings[10]
                , (TextView) bindings[40]
                , (View) bindings[41]
                , (NestedScrollView) bindings[1]
                , (ConstraintLayout) bindings[2]
                , (View) bindings[34]
                , (AppCompatSpinner) bindings[53]
                , (AppCompatSpinner) bindings[27]
                , (ConstraintLayout) bindings[26]
                , (ConstraintLayout) bindings[29]
                , (View) bindings[3]
                , (TextView) bindings[14]
                , (TextView) bindings[5]
                , (TextView) bindings[13]
                , (TextView) bindings[6]
                , (TextView) bindings[43]
                , (TextView) bindings[45]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
        );
        // rootLayout is slot 0. Its tag marked it as the layout root for mapBindings and is
        // cleared now that mapping is done.
        rootLayout.setTag(null);

        // Attaches this binding to the root view, so the library can find the binding from that
        // view.
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Reads the flag under the same monitor that invalidateAll and executeBindings use. Java does
     * not guarantee that an unsynchronized long read or write is atomic.
     */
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
        // Only bit 0 is used because the layout has no variables. Setting it to 1 is enough to
        // make hasPendingBindings return true.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request is made without this binding's
        // monitor held.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables; any id is reported as set and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passed 0 local fields, so nothing observable is registered here.
        // Returning false means no change schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view is written, so a rebind only clears the flag. After this, hasPendingBindings
        // returns false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
