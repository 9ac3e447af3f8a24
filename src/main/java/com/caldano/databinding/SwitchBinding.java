/*
 * Binds a 72-slot layout to SwitchBaseBinding. The public constructor has mapBindings fill slots 3
 * to 71 from sViewsWithIds, and slots 0 to 2 from the tags on the root, an inner ConstraintLayout
 * and the content layout. The private constructor casts the views it passes to the base and keeps
 * slot 1 itself. It then clears the tags on those three layouts, attaches the binding to the root
 * and invalidates. No variables or observables exist, so rebinds only reset mDirtyFlags.
 */
package com.caldano.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class SwitchBinding extends SwitchBaseBinding {

    /**
     * Null because the layout has no included binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers slots 3 to 71 only. Slots 0, 1 and 2 have no id entry and are filled from the views'
     * binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.amc_iv,4);
        sViewsWithIds.put(R.id.scheme_sr_iv,5);
        sViewsWithIds.put(R.id.tv_amc_name,6);
        sViewsWithIds.put(R.id.tv_folio_name,7);
        sViewsWithIds.put(R.id.label_scheme,8);
        sViewsWithIds.put(R.id.tv_scheme_name,9);
        sViewsWithIds.put(R.id.label_target_scheme,10);
        sViewsWithIds.put(R.id.switch_in_scheme_et,11);
        sViewsWithIds.put(R.id.top_separator,12);
        sViewsWithIds.put(R.id.amc_separator,13);
        sViewsWithIds.put(R.id.scheme_line,14);
        sViewsWithIds.put(R.id.scheme_target_line,15);
        sViewsWithIds.put(R.id.broker_detail_layout_separator,16);
        sViewsWithIds.put(R.id.switch_by_layout,17);
        sViewsWithIds.put(R.id.label_redeem_by,18);
        sViewsWithIds.put(R.id.tv_units,19);
        sViewsWithIds.put(R.id.tv_amount,20);
        sViewsWithIds.put(R.id.tv_all_units,21);
        sViewsWithIds.put(R.id.redeem_separator,22);
        sViewsWithIds.put(R.id.dividend_layout,23);
        sViewsWithIds.put(R.id.dividend_option_layout,24);
        sViewsWithIds.put(R.id.re_invest_btn,25);
        sViewsWithIds.put(R.id.payout_btn,26);
        // Ids are used exactly as the layout spells them, for example
        // not_applicable_divident_opt_tv, ria_decla_chk and label_broke_code. Renaming one in the
        // layout needs the same change here, or the R.id reference no longer compiles.
        sViewsWithIds.put(R.id.not_applicable_divident_opt_tv,27);
        sViewsWithIds.put(R.id.label_dividend_option,28);
        sViewsWithIds.put(R.id.dividend_separator,29);
        sViewsWithIds.put(R.id.ria_code_layout,30);
        sViewsWithIds.put(R.id.ria_decla_chk,31);
        sViewsWithIds.put(R.id.ria_et,32);
        sViewsWithIds.put(R.id.riacode_search_iv,33);
        sViewsWithIds.put(R.id.label_ria_code,34);
        sViewsWithIds.put(R.id.ria_code_target_line,35);
        sViewsWithIds.put(R.id.broker_detail_layout,36);
        sViewsWithIds.put(R.id.broker_edit,37);
        sViewsWithIds.put(R.id.sub_broker_arn_code_edit,38);
        sViewsWithIds.put(R.id.sub_broker_code_edit,39);
        sViewsWithIds.put(R.id.brokercode_search_iv,40);
        sViewsWithIds.put(R.id.sub_broker_arncode_search_iv,41);
        sViewsWithIds.put(R.id.sub_brokercode_search_iv,42);
        sViewsWithIds.put(R.id.label_broke_code,43);
        sViewsWithIds.put(R.id.label_sub_broke_arn_code,44);
        sViewsWithIds.put(R.id.label_sub_broke_code,45);
        sViewsWithIds.put(R.id.broker_code_target_line,46);
        sViewsWithIds.put(R.id.sub_broker_arn_code_target_line,47);
        sViewsWithIds.put(R.id.sub_broker_code_target_line,48);
        sViewsWithIds.put(R.id.euin_layout,49);
        sViewsWithIds.put(R.id.euin_cbox,50);
        sViewsWithIds.put(R.id.euin_no_layout,51);
        sViewsWithIds.put(R.id.euin_et,52);
        sViewsWithIds.put(R.id.or_label_tv,53);
        sViewsWithIds.put(R.id.amount_layout,54);
        sViewsWithIds.put(R.id.et_amount,55);
        sViewsWithIds.put(R.id.iv_amount_clear,56);
        sViewsWithIds.put(R.id.min_amount_layout,57);
        sViewsWithIds.put(R.id.minimum_amount_tv,58);
        sViewsWithIds.put(R.id.available_amount_tv,59);
        sViewsWithIds.put(R.id.label_amount,60);
        sViewsWithIds.put(R.id.rupee_in_words,61);
        sViewsWithIds.put(R.id.amount_separator,62);
        sViewsWithIds.put(R.id.mobile_layout,63);
        sViewsWithIds.put(R.id.iv_mobile_edit,64);
        sViewsWithIds.put(R.id.label_mobile,65);
        sViewsWithIds.put(R.id.mobile_separator,66);
        sViewsWithIds.put(R.id.sp_mobile,67);
        sViewsWithIds.put(R.id.term_and_condition_layout,68);
        sViewsWithIds.put(R.id.switch_now_btn,69);
        sViewsWithIds.put(R.id.switch_cb,70);
        sViewsWithIds.put(R.id.switch_tc,71);
    }
    // views
    @NonNull
    private final ConstraintLayout switchRootLayout;

    /**
     * Starts at -1L, so the binding counts as pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public SwitchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 72 is one more than the highest slot, 71 (switch_tc). A new id with a higher slot needs
        // this count raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 72, sIncludes, sViewsWithIds));
    }

    private SwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional. For example, slot 0 fills the base's rootLayout parameter and
        // slot 2 its contentLayout, while slots 54 (amount_layout) and 55 (et_amount) go to
        // amountLayout and etAmount.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (View) bindings[13]
                , (ConstraintLayout)bindings[54]
                , (View) bindings[62]
                , (TextView) bindings[59]
                , (View) bindings[46]
                , (ConstraintLayout)bindings[36]
                , (View) bindings[16]
                , (EditText)bindings[37]
                , (ImageView) bindings[40]
                , (ConstraintLayout)bindings[23]
                , (LinearLayout)bindings[24]
                , (View)bindings[29]
                , (EditText)bindings[55]
                , (CheckBox)bindings[50]
                , (EditText)bindings[52]
                , (ConstraintLayout)bindings[49]
                , (LinearLayout)bindings[51]
                , (ImageView) bindings[56]
                , (ImageView) bindings[64]
                , (TextView)bindings[60]
                , (TextView)bindings[43]
                , (TextView)bindings[28]
                , (TextView)bindings[65]
                , (TextView)bindings[18]
                , (TextView)bindings[34]
                , (TextView)bindings[8]
                , (TextView)bindings[44]
                , (TextView)bindings[45]
                , (TextView)bindings[10]
                , (RelativeLayout)bindings[57]
                , (TextView)bindings[58]
                , (ConstraintLayout)bindings[63]
                , (View)bindings[66]
                , (TextView)bindings[27]
                , (TextView)bindings[53]
                , (ConstraintLayout)bindings[0]
                , (TextView)bindings[26]
                , (TextView)bindings[25]
                , (View)bindings[22]
                , (ConstraintLayout)bindings[30]
                , (View)bindings[35]
                , (CheckBox)bindings[31]
                , (EditText)bindings[32]
                , (ImageView) bindings[33]
                , (TextView)bindings[61]
                , (View)bindings[14]
                , (ImageView) bindings[5]
                , (View)bindings[15]
                , (NestedScrollView)bindings[3]
                , (ConstraintLayout)bindings[2]
                , (AppCompatSpinner)bindings[67]
                , (EditText)bindings[38]
                , (View)bindings[47]
                , (ImageView) bindings[41]
                , (EditText)bindings[39]
                , (View)bindings[48]
                , (ImageView) bindings[42]
                , (ConstraintLayout)bindings[17]
                , (CheckBox)bindings[70]
                , (TextView)bindings[11]
                , (Button)bindings[69]
                , (TextView)bindings[71]
                , (ConstraintLayout)bindings[68]
                , (View)bindings[12]
                , (TextView)bindings[21]
                , (TextView)bindings[6]
                , (TextView)bindings[20]
                , (TextView)bindings[7]
                , (TextView)bindings[9]
                , (TextView)bindings[19]
        );
        // Assigned after super because Java forbids touching instance fields before the super call
        // returns.
        this.switchRootLayout = (ConstraintLayout) bindings[1];
        this.switchRootLayout.setTag(null);
        // rootLayout and contentLayout hold slots 0 and 2 from the super call. Clearing their tags
        // together with slot 1's covers every slot that mapBindings placed by tag rather than by
        // id.
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);

        // Attaches this binding to the root view so the library can find it from that view.
        setRootTag(root);
        // Sets the dirty flag to 1 and requests a rebind.
        invalidateAll();
    }

    /**
     * True whenever mDirtyFlags is non-zero: from construction, and after each invalidateAll until
     * executeBindings runs.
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

    /**
     * Bit 0 is the only flag used, since the layout declares no variables.
     */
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

    /**
     * With 0 local fields passed to super, no observable is registered; returning false schedules
     * no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view is written during binding; the method only marks the binding clean so
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
