/*
 * Holds the view references that a concrete binding passes in for a bank account entry form. Each
 * text field is kept with the TextInputLayout that wraps it: holder name, account number and its
 * confirmation, branch name, IFSC and MICR. The card that frames them is kept too. Subclasses
 * build the object through the protected constructor, which stores only these thirteen views, and
 * they implement setFormModel. getFormModel reads back the protected mFormModel field, which
 * nothing in this class assigns.
 */
package com.caldano.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.spinnerwithfilter.SpinnerFilter;
import com.caldano.viewmodel.AddBankAccountViewModel;

public abstract class MandateFormBaseBinding extends ViewDataBinding {
  public final TextInputEditText holderNameInput;

  public final TextInputLayout holderNameInputLayout;

  public final CardView formCard;

  public final TextInputEditText confirmAccountNumberInput;

  public final TextInputLayout confirmAccountNumberInputLayout;

  public final TextInputEditText accountNumberInput;

  public final TextInputLayout accountNumberInputLayout;

  public final TextInputEditText branchNameInput;

  public final TextInputLayout branchNameInputLayout;

  public final TextInputEditText ifscInput;

  public final TextInputLayout ifscInputLayout;

  public final TextInputEditText micrInput;

  public final TextInputLayout micrInputLayout;

  /**
   * View model for the form. It is only read here, by getFormModel, so it stays null until a
   * subclass assigns it.
   */
  protected AddBankAccountViewModel mFormModel;

  /**
   * Labels, spinners, the bank name filter, the spinner layouts and spacer views are accepted for
   * argument order only; none of them is stored.
   */
  protected MandateFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accTypeErrorLabel, TextView accTypeFloatingLabel, Spinner accTypeSpinner,
      RelativeLayout accTypeSpinnerLayout, View accTypeView, TextInputEditText holderNameInput,
      TextInputLayout holderNameInputLayout, TextView addNewBankLabel,
      TextInputEditText accountNumberInput, TextInputLayout accountNumberInputLayout,
      View bankListView, TextView bankNameFloatingLabel, SpinnerFilter bankNameFilterSpinner,
      ConstraintLayout bankNameSpinnerLayout, Spinner bankNameSpinner, TextView bankNameErrorLabel,
      TextInputEditText branchNameInput, TextInputLayout branchNameInputLayout, CardView formCard,
      TextInputEditText confirmAccountNumberInput, TextInputLayout confirmAccountNumberInputLayout,
      TextView doneLabel, TextInputEditText ifscInput, TextInputLayout ifscInputLayout,
      TextInputEditText micrInput, TextInputLayout micrInputLayout, View separator) {
    // Passes the binding component, the root view and the number of observed local fields to the
    // base class before any view field is assigned. The count sets how many observable slots the
    // base class tracks for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.holderNameInput = holderNameInput;
    this.holderNameInputLayout = holderNameInputLayout;
    this.accountNumberInput = accountNumberInput;
    this.accountNumberInputLayout = accountNumberInputLayout;
    this.branchNameInput = branchNameInput;
    this.branchNameInputLayout = branchNameInputLayout;
    this.formCard = formCard;
    this.confirmAccountNumberInput = confirmAccountNumberInput;
    this.confirmAccountNumberInputLayout = confirmAccountNumberInputLayout;
    this.ifscInput = ifscInput;
    this.ifscInputLayout = ifscInputLayout;
    this.micrInput = micrInput;
    this.micrInputLayout = micrInputLayout;
  }

  /**
   * Implementations receive the form's view model. Whether they store it in mFormModel and trigger
   * a rebind is up to them.
   */
  public abstract void setFormModel(AddBankAccountViewModel formModel);

  /**
   * Returns whatever mFormModel currently holds, so the result is null before an implementation
   * assigns it.
   */
  public AddBankAccountViewModel getFormModel() {
    return mFormModel;
  }
}
