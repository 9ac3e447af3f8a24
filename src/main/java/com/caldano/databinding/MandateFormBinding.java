/*
 * Connects the mandate form views to a MandateViewModel through the data binding runtime. The
 * constructor maps 49 views, passes them to MandateFormBaseBinding2, keeps the root scroll view
 * and flags a full refresh. Three observable error fields report changes through onFieldChange,
 * and setViewModel flags a new model. executeBindings then takes and clears the flags, re-reads
 * and re-registers the matching error fields, shows them on the holder name and frequency layouts
 * and the amount error label, and swaps the model's watchers onto three inputs through
 * replaceWatcher and boundWatchers.
 */
package com.caldano.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.FenroTro.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.viewmodel.MandateViewModel;

/**
 * Binds the mandate form to a MandateViewModel. The dirtyFlags bits are: 0x1 for the field from
 * getFrequencyError() (local id 0), 0x2 for getAmountError() (id 1), 0x4 for getHolderNameError()
 * (id 2), 0x8 for the model, and 0x10 for a full refresh.
 */
public class MandateFormBinding extends MandateFormBaseBinding2 {

    /**
     * Null means mapBindings has no included layouts to resolve for this form.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 8 to 48. Slots 0 to 7 are the tagged views: the scroll view,
     * shimmer, the holder name layout and input, the frequency layout and input, the amount input
     * and the amount error label.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.parent_layout, 8);
        sViewsWithIds.put(R.id.mandate_layout, 9);
        sViewsWithIds.put(R.id.header_layout, 10);
        sViewsWithIds.put(R.id.pan_label_tv, 11);
        sViewsWithIds.put(R.id.arrow_iv, 12);
        sViewsWithIds.put(R.id.pan_tv, 13);
        sViewsWithIds.put(R.id.personal_details_tv, 14);
        sViewsWithIds.put(R.id.personal_details_info_layout, 15);
        sViewsWithIds.put(R.id.name_label_tv, 16);
        sViewsWithIds.put(R.id.mobile_no_label_tv, 17);
        sViewsWithIds.put(R.id.name_tv, 18);
        sViewsWithIds.put(R.id.mobile_tv, 19);
        sViewsWithIds.put(R.id.initiate_bank_tv, 20);
        sViewsWithIds.put(R.id.bank_detail_layout, 21);
        sViewsWithIds.put(R.id.bank_details_tv, 22);
        sViewsWithIds.put(R.id.delete_iv, 23);
        sViewsWithIds.put(R.id.register_mandate_bank_layout, 24);
        sViewsWithIds.put(R.id.bank_name_label, 25);
        sViewsWithIds.put(R.id.branch_name_label_tv, 26);
        sViewsWithIds.put(R.id.bank_name_tv, 27);
        sViewsWithIds.put(R.id.branch_name_tv, 28);
        sViewsWithIds.put(R.id.bank_layout, 29);
        sViewsWithIds.put(R.id.acc_no_label, 30);
        sViewsWithIds.put(R.id.ifsc_code_label, 31);
        sViewsWithIds.put(R.id.acc_no, 32);
        sViewsWithIds.put(R.id.ifsc_tv, 33);
        sViewsWithIds.put(R.id.additional_mandate_view, 34);
        sViewsWithIds.put(R.id.additional_mandate_layout, 35);
        sViewsWithIds.put(R.id.add_new_bank_label, 36);
        sViewsWithIds.put(R.id.reg_mandate_from_date_picker, 37);
        sViewsWithIds.put(R.id.valid_to_layout, 38);
        sViewsWithIds.put(R.id.reg_mandate_to_date_picker, 39);
        sViewsWithIds.put(R.id.or_label_tv1, 40);
        sViewsWithIds.put(R.id.until_cancelled, 41);
        sViewsWithIds.put(R.id.amount_input_layout, 42);
        sViewsWithIds.put(R.id.e_mandate_max_amount_tv, 43);
        sViewsWithIds.put(R.id.min_amount_tv, 44);
        sViewsWithIds.put(R.id.terms_and_condition_cb, 45);
        sViewsWithIds.put(R.id.common_mandate_terms_and_condition_cb, 46);
        sViewsWithIds.put(R.id.terms_and_condition_tv, 47);
        sViewsWithIds.put(R.id.submit_btn, 48);
    }
    // views

    private final NestedScrollView scrollView;

    /**
     * -1 sets every bit until the constructor's invalidateAll assigns 0x10. Every access takes the
     * lock on this.
     */
    private long dirtyFlags = -1;

    // Watchers now attached to holderNameInput, amountInput and frequencyInput, in that order.
    private final TextWatcher[] boundWatchers = new TextWatcher[3];

    /**
     * mapBindings walks root and fills an array of 49 views indexed by slot.
     */
    public MandateFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }


    /**
     * Passes 3 local field ids, 0 to 2, matching onFieldChange. Each cast must match the layout's
     * view type and follow the base constructor's parameter order, or construction fails with a
     * ClassCastException.
     */
    private MandateFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (TextView) bindings[32]
                , (TextView) bindings[30]
                , (TextInputEditText) bindings[3]
                , (TextInputLayout) bindings[2]
                , (TextView) bindings[36]
                , (CardView) bindings[35]
                , (View) bindings[34]
                , (TextInputEditText) bindings[6]
                , (TextInputLayout) bindings[42]
                , (TextView) bindings[7]
                , (ImageView) bindings[12]
                , (ConstraintLayout) bindings[21]
                , (TextView) bindings[22]
                , (ConstraintLayout) bindings[29]
                , (TextView) bindings[25]
                , (TextView) bindings[27]
                , (TextView) bindings[26]
                , (TextView) bindings[28]
                , (CheckBox) bindings[46]
                , (ImageView) bindings[23]
                , (TextView) bindings[43]
                , (TextInputEditText) bindings[5]
                , (TextInputLayout) bindings[4]
                , (ConstraintLayout) bindings[10]
                , (TextView) bindings[31]
                , (TextView) bindings[33]
                , (TextView) bindings[20]
                , (ConstraintLayout) bindings[9]
                , (TextView) bindings[44]
                , (TextView) bindings[17]
                , (TextView) bindings[19]
                , (TextView) bindings[16]
                , (TextView) bindings[18]
                , (TextView) bindings[40]
                , (TextView) bindings[11]
                , (TextView) bindings[13]
                , (ConstraintLayout) bindings[8]
                , (ConstraintLayout) bindings[15]
                , (TextView) bindings[14]
                , (MaterialEditText) bindings[37]
                , (MaterialEditText) bindings[39]
                , (ConstraintLayout) bindings[24]
                , (ShimmerFrameLayout) bindings[1]
                , (Button) bindings[48]
                , (LinearLayout) bindings[45]
                , (TextView) bindings[47]
                , (CheckBox) bindings[41]
                , (ConstraintLayout) bindings[38]
        );
        this.holderNameInput.setTag(null);
        this.holderNameLayout.setTag(null);
        this.amountInput.setTag(null);
        this.amountErrorLabel.setTag(null);
        this.frequencyInput.setTag(null);
        this.frequencyLayout.setTag(null);
        // Slot 0 is the root view. It is kept here and not passed to the base class.
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.shimmerLayout.setTag(null);
        setRootTag(root);
        // The first pass runs every block, since 0x10 is in every mask executeBindings checks.
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning drops earlier bits without loss, because 0x10 appears in all five masks
            // (0x1f, 0x18, 0x19, 0x1a, 0x1c).
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the updateRegistration calls in executeBindings: 0 is the frequency error
        // field, 1 the amount error field and 2 the holder name error field.
        switch (localFieldId) {
            case 0:
                return onChangeFrequencyError((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeAmountError((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangeHolderNameError((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFrequencyError(androidx.databinding.ObservableField<String> field, int fieldId) {
        // ObservableField.set reports property id 0. Other ids return false, so they cause no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAmountError(androidx.databinding.ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHolderNameError(androidx.databinding.ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 6 is the id of the view model variable.
        if (6 == variableId) {
            // Any other type throws ClassCastException. Null clears the errors, the label text and
            // the three watchers on the next pass.
            setViewModel((MandateViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(MandateViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is in every mask, so a new model reruns the same blocks as a full refresh: all
            // three error reads and the watcher swap.
            dirtyFlags |= 8L;
        }
        // Tells observers of this binding that variable 6 changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * slot is the index in boundWatchers: 0 for holderNameInput, 1 for amountInput, 2 for
     * frequencyInput. The old watcher is removed only if one was stored, and the new one is
     * recorded even when null. A null watcher therefore leaves the view without one and the slot
     * empty.
     */
    private void replaceWatcher(TextView view, int slot, TextWatcher watcher) {
        if (boundWatchers[slot] != null) {
            view.removeTextChangedListener(boundWatchers[slot]);
        }
        boundWatchers[slot] = watcher;
        if (watcher != null) {
            view.addTextChangedListener(watcher);
        }
    }

    @Override
    protected void executeBindings() {
        // Every value starts as null, so a block skipped for lack of a model still passes null to
        // the views.
        androidx.databinding.ObservableField<String> frequencyErrorField = null;
        TextWatcher holderNameWatcher = null;
        TextWatcher frequencyWatcher = null;
        TextWatcher amountWatcher = null;
        String frequencyError = null;
        androidx.databinding.ObservableField<String> amountErrorField = null;
        String amountError = null;
        androidx.databinding.ObservableField<String> holderNameErrorField = null;
        String holderNameError = null;

        long flags;
        synchronized (this) {
            // Takes the flags and clears them under one lock, so a change that arrives mid-pass
            // sets a new bit and schedules another pass.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // When the model is null every value stays null, which clears both layout errors and the
        // amountErrorLabel text.
        MandateViewModel model = viewModel;

        // Example: when only the holder name error field changes, flags is 0x4. The outer check
        // passes, and only the 0x1c read and holderNameLayout.setError run.
        if ((flags & 0x1fL) != 0) {
            // A new set of watchers is requested from the model only for a new model or a full
            // refresh, not for changes to the error fields.
            if ((flags & 0x18L) != 0) {
                if (model != null) {
                    frequencyWatcher = model.createFrequencyWatcher();
                    amountWatcher = model.createAmountWatcher();
                    holderNameWatcher = model.createHolderNameWatcher();
                }
            }

            if ((flags & 0x19L) != 0) {
                if (model != null) {
                    frequencyErrorField = model.getFrequencyError();
                }
                // Re-points listener id 0 at the current field. Its changes set bit 0x1, which
                // reruns this block and the frequencyLayout error update.
                updateRegistration(0, frequencyErrorField);

                if (frequencyErrorField != null) {
                    frequencyError = frequencyErrorField.get();
                }
            }

            if ((flags & 0x1aL) != 0) {
                if (model != null) {
                    amountErrorField = model.getAmountError();
                }
                // Re-points listener id 1 at the current amount error field, or only unregisters
                // it when there is no model.
                updateRegistration(1, amountErrorField);
                if (amountErrorField != null) {
                    amountError = amountErrorField.get();
                }
            }
            if ((flags & 0x1cL) != 0) {
                if (model != null) {
                    holderNameErrorField = model.getHolderNameError();
                }
                // Re-points listener id 2 at the current holder name error field.
                updateRegistration(2, holderNameErrorField);
                if (holderNameErrorField != null) {
                    holderNameError = holderNameErrorField.get();
                }
            }
        }

        // Uses the same mask as the watcher fetch, so the locals hold this pass's watchers. The
        // slot numbers must stay in line with replaceWatcher's order.
        if ((flags & 0x18L) != 0) {
            replaceWatcher(this.holderNameInput, 0, holderNameWatcher);
            replaceWatcher(this.amountInput, 1, amountWatcher);
            replaceWatcher(this.frequencyInput, 2, frequencyWatcher);
        }
        if ((flags & 0x1cL) != 0) {
            // A null error clears any error currently shown on the layout.
            this.holderNameLayout.setError(holderNameError);
        }
        if ((flags & 0x1aL) != 0) {
            // amountErrorLabel only shows this value. No inverse listener exists here, so nothing typed
            // is written back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountErrorLabel, amountError);
        }
        if ((flags & 0x19L) != 0) {
            // Bit 0x1 from listener id 0 reaches this setError without fetching new watchers.
            this.frequencyLayout.setError(frequencyError);
        }
    }
}
