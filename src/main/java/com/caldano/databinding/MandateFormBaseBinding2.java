/*
 * Declares the abstract base for the mandate form binding. Its constructor takes the local field
 * count and every view of the layout in a fixed parameter order, passes the count to
 * ViewDataBinding, and keeps seven of the views as public final fields. It also holds the
 * MandateViewModel for the subclass, which must implement setViewModel to store it and schedule a
 * rebind.
 */
package com.caldano.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.viewmodel.MandateViewModel;

public abstract class MandateFormBaseBinding2 extends ViewDataBinding {

    /**
     * These public final fields are each assigned once in the constructor. The subclass binds
     * their text, errors and watchers, and callers can reach these views directly.
     */
    public final TextInputEditText holderNameInput;

    public final TextInputLayout holderNameLayout;

    public final TextInputEditText amountInput;

    public final TextView amountErrorLabel;

    public final TextInputEditText frequencyInput;

    public final TextInputLayout frequencyLayout;

    public final ShimmerFrameLayout shimmerLayout;

    /**
     * Protected so the subclass's setViewModel can assign it. It stays null until a model is set,
     * and getViewModel returns whatever is stored.
     */
    protected MandateViewModel viewModel;

    /**
     * The order of the view parameters is the contract with the subclass, which casts its binding
     * slots into exactly this sequence. Moving a parameter means changing the subclass's call in
     * step.
     */
    protected MandateFormBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount, TextView accNo, TextView accNoLabel, TextInputEditText holderNameInput,
                                      TextInputLayout holderNameLayout,
                                      TextView addNewBankLabel,
                                      CardView additionalMandateLayout, View additionalMandateView,
                                      TextInputEditText amountInput,
                                      TextInputLayout amountLayout,
                                      TextView amountErrorLabel,
                                      ImageView arrowIv,
                                      ConstraintLayout bankDetailLayout,
                                      TextView bankDetailsTv,
                                      ConstraintLayout bankLayout,
                                      TextView bankNameLabel,
                                      TextView bankNameTv,
                                      TextView branchNameLabelTv,
                                      TextView branchNameTv,
                                      CheckBox commonMandateTermsAndConditionCb,
                                      ImageView deleteIv,
                                      TextView eMandateMaxAmountTv,
                                      TextInputEditText frequencyInput,
                                      TextInputLayout frequencyLayout,
                                      ConstraintLayout headerLayout,
                                      TextView ifscCodeLabel,
                                      TextView ifscTv,
                                      TextView initiateBankTv,
                                      ConstraintLayout mandateLayout,
                                      TextView minAmountTv,
                                      TextView mobileNoLabelTv,
                                      TextView mobileTv,
                                      TextView nameLabelTv,
                                      TextView nameTv,
                                      TextView orLabelTv,
                                      TextView panLabelTv,
                                      TextView panTv,
                                      ConstraintLayout parentLayout,
                                      ConstraintLayout personalDetailsInfoLayout,
                                      TextView personalDetailsTv,
                                      MaterialEditText regMandateFromDatePicker,
                                      MaterialEditText regMandateToDatePicker,
                                      ConstraintLayout registerMandateBankLayout,
                                      ShimmerFrameLayout shimmerLayout,
                                      Button submitBtn,
                                      LinearLayout termsAndConditionLayout,
                                      TextView termsAndConditionTv,
                                      CheckBox untilCancelled,
                                      ConstraintLayout validToLayout) {
        // _localFieldCount is the number of observable fields the subclass registers;
        // MandateFormBinding passes 3.
        super(_bindingComponent, _root, _localFieldCount);

        // Of all the views passed in, only these seven are kept as fields.
        this.holderNameInput = holderNameInput;
        this.holderNameLayout = holderNameLayout;
        this.amountInput = amountInput;
        this.amountErrorLabel = amountErrorLabel;
        this.frequencyInput = frequencyInput;
        this.frequencyLayout = frequencyLayout;
        this.shimmerLayout = shimmerLayout;
    }

    /**
     * Returns the stored model without any rebind or null check.
     */
    public MandateViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Implementations must store the model and request a rebind so the views pick it up.
     */
    public abstract void setViewModel(MandateViewModel viewModel);
}
