/*
 * Connects the add-bank-account form views to an AddBankAccountViewModel through the data binding
 * runtime. The constructor collects 27 views, hands them to the base class and flags a full
 * refresh. Each observable field in the model reports a change through onFieldChange, which sets
 * one bit in dirtyFlags, and setFormModel sets its own bit for a new model. The runtime then calls
 * executeBindings, which takes and clears the flags, re-reads and re-registers only the fields
 * whose masks match, and pushes error texts, input text and text watchers onto the views. Two
 * inverse listeners copy typed branch name and IFSC text back into the model, and that change
 * returns through the same bit path.
 */
package com.caldano.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.model.BankAccount;
import com.caldano.spinnerwithfilter.SpinnerFilter;
import com.caldano.viewmodel.AddBankAccountViewModel;

public class BankAccountFormBinding extends MandateFormBaseBinding {

    /**
     * Null means mapBindings has no included layouts to resolve for this form.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 13 to 26 of the bindings array. Slots 0 to 12 are the tagged
     * views, whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.add_new_bank_label, 13);
        sViewsWithIds.put(R.id.done_tv, 14);
        sViewsWithIds.put(R.id.bank_name_sp_layout, 15);
        sViewsWithIds.put(R.id.bank_name_detail_floating_label, 16);
        sViewsWithIds.put(R.id.bank_name_spinner, 17);
        sViewsWithIds.put(R.id.bank_name_sp, 18);
        sViewsWithIds.put(R.id.bank_list_view, 19);
        sViewsWithIds.put(R.id.bank_name_spinner_error_label_tv, 20);
        sViewsWithIds.put(R.id.acc_type_sp_layout, 21);
        sViewsWithIds.put(R.id.acc_type_floating_label, 22);
        sViewsWithIds.put(R.id.acc_type_sp, 23);
        sViewsWithIds.put(R.id.acc_type_view, 24);
        sViewsWithIds.put(R.id.acc_type_error_label_tv, 25);
        sViewsWithIds.put(R.id.separator, 26);
    }
    // dirty flag
    private long dirtyFlags = -1;
    // Watchers currently attached to each input, so they can be detached when replaced.
    private TextWatcher holderNameInputOldWatcher;
    /**
     * Only swapWatcher's return values are stored in these fields, so each one holds what is
     * attached now, or null after a pass without a model.
     */
    private TextWatcher accountNumberInputOldWatcher;
    private TextWatcher branchNameInputOldWatcher;
    private TextWatcher confirmAccountNumberInputOldWatcher;
    private TextWatcher ifscInputOldWatcher;
    private TextWatcher micrInputOldWatcher;


    /**
     * mapBindings walks root and fills an array of 27 views indexed by slot, and the private
     * constructor below casts them.
     */
    public BankAccountFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 9 local field ids (0 to 8, the cases in onFieldChange) and the views in the parameter
     * order of the base constructor. Each cast must match the view type in the layout, or a
     * ClassCastException is thrown here.
     */
    private BankAccountFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
                , (TextView) bindings[25]
                , (TextView) bindings[22]
                , (Spinner) bindings[23]
                , (RelativeLayout) bindings[21]
                , (View) bindings[24]
                , (TextInputEditText) bindings[12]
                , (TextInputLayout) bindings[11]
                , (TextView) bindings[13]
                , (TextInputEditText) bindings[2]
                , (TextInputLayout) bindings[1]
                , (View) bindings[19]
                , (TextView) bindings[16]
                , (SpinnerFilter) bindings[18]
                , (ConstraintLayout) bindings[15]
                , (Spinner) bindings[17]
                , (TextView) bindings[20]
                , (TextInputEditText) bindings[10]
                , (TextInputLayout) bindings[9]
                , (CardView) bindings[0]
                , (TextInputEditText) bindings[4]
                , (TextInputLayout) bindings[3]
                , (TextView) bindings[14]
                , (TextInputEditText) bindings[8]
                , (TextInputLayout) bindings[7]
                , (TextInputEditText) bindings[6]
                , (TextInputLayout) bindings[5]
                , (View) bindings[26]
        );
        // Clears the binding tags that mapBindings used to find these views, so they no longer sit
        // on the views as ordinary tags.
        this.holderNameInput.setTag(null);
        this.holderNameInputLayout.setTag(null);
        this.accountNumberInput.setTag(null);
        this.accountNumberInputLayout.setTag(null);
        this.branchNameInput.setTag(null);
        this.branchNameInputLayout.setTag(null);
        this.formCard.setTag(null);
        this.confirmAccountNumberInput.setTag(null);
        this.confirmAccountNumberInputLayout.setTag(null);
        this.ifscInput.setTag(null);
        this.ifscInputLayout.setTag(null);
        this.micrInput.setTag(null);
        this.micrInputLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings runs every block, including the
        // one-time inverse watcher setup under 0x400.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the writers use, so a bit set on another thread is seen here.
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
            // Assigns instead of OR-ing. Any earlier bits are dropped, but 0x400 is part of every
            // mask executeBindings checks, so the next pass still covers them.
            dirtyFlags = 0x400L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations before the
        // next frame cost one pass.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings, not the handler
        // name. Id 1 is getAccountNumberError(), 2 getConfirmAccountNumberError(), 3
        // getIfscError(), 4 getBranchNameError(), 5 getBranchName(), 6 getIfscCode(), 7
        // getMicrError() and 8 getHolderNameError(). Returning true asks the runtime for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAccountModel((BankAccount) object, fieldId);
            case 1 :
                return onChangeAccountNumber((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeIfscCode((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeBankCode((androidx.databinding.ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeAccountHolder((androidx.databinding.ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeBranchName((androidx.databinding.ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeAccountType((androidx.databinding.ObservableField<String>) object, fieldId);
            case 7 :
                return onChangeMicrCode((androidx.databinding.ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeBankNameError((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAccountModel(BankAccount model, int fieldId) {
        // ObservableField.set reports property id 0, so a whole-value change sets the bit. Any
        // other property id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 brings back the block that reads getAccountNumberError() and sets the error of
     * accountNumberInputLayout. The handlers below follow the same pattern, one bit each, matched by the
     * masks 0x604 to 0x700.
     */
    private boolean onChangeAccountNumber(androidx.databinding.ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 2 is the field from getConfirmAccountNumberError(), so bit 0x4 reruns the read and
     * setError blocks under mask 0x604.
     */
    private boolean onChangeIfscCode(androidx.databinding.ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3 is the getIfscError() field. Bit 0x8 reruns the 0x608 blocks for ifscInputLayout.
     */
    private boolean onChangeBankCode(androidx.databinding.ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 4 is the getBranchNameError() field. Bit 0x10 reruns the 0x610 blocks for
     * branchNameInputLayout.
     */
    private boolean onChangeAccountHolder(androidx.databinding.ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 5 is the getBranchName() text field. Bit 0x20 reruns the 0x620 blocks, which set
     * branchNameInput's text.
     */
    private boolean onChangeBranchName(androidx.databinding.ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 6 is the getIfscCode() text field. Bit 0x40 reruns the 0x640 blocks, which set
     * ifscInput's text.
     */
    private boolean onChangeAccountType(androidx.databinding.ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 7 is the getMicrError() field. Bit 0x80 reruns the 0x680 blocks for
     * micrInputLayout.
     */
    private boolean onChangeMicrCode(androidx.databinding.ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 8 is the getHolderNameError() field. Bit 0x100 reruns the 0x700 blocks for
     * holderNameInputLayout.
     */
    private boolean onChangeBankNameError(androidx.databinding.ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 6 is the id of the form model variable.
        if (6 == variableId) {
            // Any other type throws ClassCastException. Null is accepted, and on the next pass it
            // clears the errors, the two bound texts and all six watchers.
            setFormModel((AddBankAccountViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setFormModel(AddBankAccountViewModel formModel) {
        // The model is stored before its bit is set, so the pass that the bit triggers reads the
        // new model.
        this.mFormModel = formModel;
        synchronized (this) {
            // 0x200 is in every mask except the lone 0x400 check. A new model therefore re-reads
            // all eight fields, re-registers listener ids 1 to 8 and swaps all six watchers, but
            // does not repeat the inverse watcher setup.
            dirtyFlags |= 0x200L;
        }
        // Tells observers of this binding that variable 6 changed.
        notifyPropertyChanged(6);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Takes the flags and clears them under one lock. A change that arrives during the
            // pass sets a fresh bit and schedules another pass instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // The model is read once for the whole pass. When it is null every value stays null, which
        // clears the layout errors and the text of branchNameInput and ifscInput.
        AddBankAccountViewModel formModel = mFormModel;
        TextWatcher holderNameInputWatcher = null;
        TextWatcher accountNumberInputWatcher = null;
        TextWatcher branchNameInputWatcher = null;
        TextWatcher confirmAccountNumberInputWatcher = null;
        TextWatcher ifscInputWatcher = null;
        TextWatcher micrInputWatcher = null;
        androidx.databinding.ObservableField<String> holderNameInputLayoutErrorField = null;
        String holderNameInputLayoutError = null;
        androidx.databinding.ObservableField<String> accountNumberInputLayoutErrorField = null;
        String accountNumberInputLayoutError = null;
        androidx.databinding.ObservableField<String> branchNameInputTextField = null;
        String branchNameInputText = null;
        androidx.databinding.ObservableField<String> branchNameInputLayoutErrorField = null;
        String branchNameInputLayoutError = null;
        androidx.databinding.ObservableField<String> confirmAccountNumberInputLayoutErrorField = null;
        String confirmAccountNumberInputLayoutError = null;
        androidx.databinding.ObservableField<String> ifscInputTextField = null;
        String ifscInputText = null;
        androidx.databinding.ObservableField<String> ifscInputLayoutErrorField = null;
        String ifscInputLayoutError = null;
        androidx.databinding.ObservableField<String> micrInputLayoutErrorField = null;
        String micrInputLayoutError = null;
        // Mask 0x7fe covers bits 0x2 through 0x400. Example: after only the IFSC error field
        // changes, flags is 0x8, so the only blocks that run are the 0x608 read here and the
        // ifscInputLayout.setError below. Every other view is left untouched.
        if ((flags & 0x7feL) != 0) {
            if ((flags & 0x602L) != 0) {
                if (formModel != null) {
                    accountNumberInputLayoutErrorField = formModel.getAccountNumberError();
                }
                // Moves listener id 1 onto the current field and drops any registration on a
                // previous model's field. With null it only unregisters, and the error stays null.
                updateRegistration(1, accountNumberInputLayoutErrorField);
                if (accountNumberInputLayoutErrorField != null) {
                    accountNumberInputLayoutError = accountNumberInputLayoutErrorField.get();
                }
            }
            // Watchers are fetched only for a new model or a full refresh. With a null model all
            // six stay null, so the swap below detaches the old ones and attaches none.
            if ((flags & 0x600L) != 0) {
                if (formModel != null) {
                    branchNameInputWatcher = formModel.branchNameWatcher();
                    accountNumberInputWatcher = formModel.accountNumberWatcher();
                    confirmAccountNumberInputWatcher = formModel.confirmAccountNumberWatcher();
                    holderNameInputWatcher = formModel.holderNameWatcher();
                    ifscInputWatcher = formModel.ifscWatcher();
                    micrInputWatcher = formModel.micrWatcher();
                }
            }
            if ((flags & 0x604L) != 0) {
                if (formModel != null) {
                    confirmAccountNumberInputLayoutErrorField = formModel.getConfirmAccountNumberError();
                }
                updateRegistration(2, confirmAccountNumberInputLayoutErrorField);
                if (confirmAccountNumberInputLayoutErrorField != null) {
                    confirmAccountNumberInputLayoutError = confirmAccountNumberInputLayoutErrorField.get();
                }
            }
            if ((flags & 0x608L) != 0) {
                if (formModel != null) {
                    ifscInputLayoutErrorField = formModel.getIfscError();
                }
                updateRegistration(3, ifscInputLayoutErrorField);
                if (ifscInputLayoutErrorField != null) {
                    ifscInputLayoutError = ifscInputLayoutErrorField.get();
                }
            }
            if ((flags & 0x610L) != 0) {
                if (formModel != null) {
                    branchNameInputLayoutErrorField = formModel.getBranchNameError();
                }
                updateRegistration(4, branchNameInputLayoutErrorField);
                if (branchNameInputLayoutErrorField != null) {
                    branchNameInputLayoutError = branchNameInputLayoutErrorField.get();
                }
            }
            // Reads the branch name text, not an error. Its listener id 5 is what
            // branchNameChangedListener triggers when it writes back.
            if ((flags & 0x620L) != 0) {
                if (formModel != null) {
                    branchNameInputTextField = formModel.getBranchName();
                }
                updateRegistration(5, branchNameInputTextField);
                if (branchNameInputTextField != null) {
                    branchNameInputText = branchNameInputTextField.get();
                }
            }
            // IFSC text under listener id 6, the field that ifscChangedListener writes into.
            if ((flags & 0x640L) != 0) {
                if (formModel != null) {
                    ifscInputTextField = formModel.getIfscCode();
                }
                updateRegistration(6, ifscInputTextField);
                if (ifscInputTextField != null) {
                    ifscInputText = ifscInputTextField.get();
                }
            }
            if ((flags & 0x680L) != 0) {
                if (formModel != null) {
                    micrInputLayoutErrorField = formModel.getMicrError();
                }
                updateRegistration(7, micrInputLayoutErrorField);
                if (micrInputLayoutErrorField != null) {
                    micrInputLayoutError = micrInputLayoutErrorField.get();
                }
            }
            if ((flags & 0x700L) != 0) {
                if (formModel != null) {
                    holderNameInputLayoutErrorField = formModel.getHolderNameError();
                }
                updateRegistration(8, holderNameInputLayoutErrorField);
                if (holderNameInputLayoutErrorField != null) {
                    holderNameInputLayoutError = holderNameInputLayoutErrorField.get();
                }
            }
        }
        // Uses the same 0x600 mask as the fetch above, so the local watchers always hold this
        // pass's values when they are swapped in.
        if ((flags & 0x600L) != 0) {
            holderNameInputOldWatcher = swapWatcher(this.holderNameInput, holderNameInputOldWatcher, holderNameInputWatcher);
            accountNumberInputOldWatcher = swapWatcher(this.accountNumberInput, accountNumberInputOldWatcher, accountNumberInputWatcher);
            branchNameInputOldWatcher = swapWatcher(this.branchNameInput, branchNameInputOldWatcher, branchNameInputWatcher);
            confirmAccountNumberInputOldWatcher = swapWatcher(this.confirmAccountNumberInput, confirmAccountNumberInputOldWatcher, confirmAccountNumberInputWatcher);
            ifscInputOldWatcher = swapWatcher(this.ifscInput, ifscInputOldWatcher, ifscInputWatcher);
            micrInputOldWatcher = swapWatcher(this.micrInput, micrInputOldWatcher, micrInputWatcher);
        }
        if ((flags & 0x700L) != 0) {
            // A null error clears any error currently shown on the layout.
            this.holderNameInputLayout.setError(holderNameInputLayoutError);
        }
        if ((flags & 0x602L) != 0) {
            this.accountNumberInputLayout.setError(accountNumberInputLayoutError);
        }
        if ((flags & 0x620L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text already matches.
            // Without that, text written back by branchNameChangedListener would rebind the view
            // and loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.branchNameInput, branchNameInputText);
        }
        // Only the full-refresh bit attaches the inverse watchers. setFormModel does not redo
        // this, but both listeners read mFormModel on every change, so they follow a replaced
        // model.
        if ((flags & 0x400L) != 0) {
            // two-way binding: text typed into these inputs is written back to the model
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.branchNameInput, null, null, null, branchNameChangedListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ifscInput, null, null, null, ifscChangedListener);
        }
        if ((flags & 0x610L) != 0) {
            this.branchNameInputLayout.setError(branchNameInputLayoutError);
        }
        if ((flags & 0x604L) != 0) {
            this.confirmAccountNumberInputLayout.setError(confirmAccountNumberInputLayoutError);
        }
        if ((flags & 0x640L) != 0) {
            // Same check for equal text as branchNameInput, so writing back through
            // ifscChangedListener does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ifscInput, ifscInputText);
        }
        if ((flags & 0x608L) != 0) {
            this.ifscInputLayout.setError(ifscInputLayoutError);
        }
        if ((flags & 0x680L) != 0) {
            this.micrInputLayout.setError(micrInputLayoutError);
        }
    }
    /**
     * Detaches oldWatcher and attaches newWatcher only when it is non-null. It returns newWatcher
     * so the caller stores exactly what is now attached. Example: with old A and new null, A is
     * removed, nothing is added and the stored field becomes null.
     */
    private static TextWatcher swapWatcher(TextView view, TextWatcher oldWatcher, TextWatcher newWatcher) {
        view.removeTextChangedListener(oldWatcher);
        if (newWatcher != null) {
            view.addTextChangedListener(newWatcher);
        }
        return newWatcher;
    }

    /**
     * Copies the text of branchNameInput into getBranchName(). Setting that field raises bit 0x20, which
     * feeds the value back through setText. The text is dropped when there is no model or
     * getBranchName() returns null.
     */
    private androidx.databinding.InverseBindingListener branchNameChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text as a String at the moment the user's edit fires this
            // listener.
            String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(branchNameInput);
            AddBankAccountViewModel formModel = BankAccountFormBinding.this.mFormModel;
            boolean formModelNotNull = (formModel != null);

            if (formModelNotNull) {
                androidx.databinding.ObservableField<String> branchNameField = formModel.getBranchName();
                boolean branchNameFieldNotNull = (branchNameField != null);
                if (branchNameFieldNotNull) {
                    // Setting the field fires listener id 5, which sets bit 0x20. The next pass
                    // calls setText with the same text, which leaves the view alone.
                    branchNameField.set(textString);
                }
            }
        }
    };
    /**
     * Same round trip for ifscInput and getIfscCode(), through bit 0x40.
     */
    private androidx.databinding.InverseBindingListener ifscChangedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads ifscInput's current text whenever an edit fires this listener.
            String textString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ifscInput);
            AddBankAccountViewModel formModel = BankAccountFormBinding.this.mFormModel;
            boolean formModelNotNull = (formModel != null);
            if (formModelNotNull) {
                androidx.databinding.ObservableField<String> ifscField = formModel.getIfscCode();
                boolean ifscFieldNotNull = (ifscField != null);
                if (ifscFieldNotNull) {
                    // This set fires listener id 6, bit 0x40. The next pass's setText sees equal
                    // text and leaves the view unchanged.
                    ifscField.set(textString);
                }
            }
        }
    };
}
