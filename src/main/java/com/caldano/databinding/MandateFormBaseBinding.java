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

/**
 * Base for the add-bank-account form; keeps the six input fields, their layouts, and the card.
 */
public abstract class MandateFormBaseBinding extends ViewDataBinding {
  public final TextInputEditText firstInput;

  public final TextInputLayout firstInputLayout;

  public final CardView formCard;

  public final TextInputEditText fourthInput;

  public final TextInputLayout fourthInputLayout;

  public final TextInputEditText secondInput;

  public final TextInputLayout secondInputLayout;

  public final TextInputEditText thirdInput;

  public final TextInputLayout thirdInputLayout;

  public final TextInputEditText fifthInput;

  public final TextInputLayout fifthInputLayout;

  public final TextInputEditText sixthInput;

  public final TextInputLayout sixthInputLayout;

  /**
   * Stays null until a subclass stores a model through setFormModel.
   */
  protected AddBankAccountViewModel mFormModel;

  /**
   * Labels, spinners, the country filter, the form layout and spacer views are accepted for
   * argument order only; none of them is stored.
   */
  protected MandateFormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountNumberLabel, TextView accountNumberTitle, Spinner accountType,
      RelativeLayout accountTypeLayout, View view, TextInputEditText firstInput,
      TextInputLayout firstInputLayout, TextView branchNameLabel, TextInputEditText secondInput,
      TextInputLayout secondInputLayout, View view2, TextView confirmAccountNumberLabel,
      SpinnerFilter countryInput, ConstraintLayout formLayout, Spinner mobileCode,
      TextView mobileNumberLabel, TextInputEditText thirdInput, TextInputLayout thirdInputLayout,
      CardView formCard, TextInputEditText fourthInput, TextInputLayout fourthInputLayout,
      TextView ifscCodeLabel, TextInputEditText fifthInput, TextInputLayout fifthInputLayout,
      TextInputEditText sixthInput, TextInputLayout sixthInputLayout, View view3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstInput = firstInput;
    this.firstInputLayout = firstInputLayout;
    this.secondInput = secondInput;
    this.secondInputLayout = secondInputLayout;
    this.thirdInput = thirdInput;
    this.thirdInputLayout = thirdInputLayout;
    this.formCard = formCard;
    this.fourthInput = fourthInput;
    this.fourthInputLayout = fourthInputLayout;
    this.fifthInput = fifthInput;
    this.fifthInputLayout = fifthInputLayout;
    this.sixthInput = sixthInput;
    this.sixthInputLayout = sixthInputLayout;
  }

  public abstract void setFormModel(AddBankAccountViewModel formModel);

  /**
   * Returns the last model stored, or null if none has been set.
   */
  public AddBankAccountViewModel getFormModel() {
    return mFormModel;
  }
}
