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

/**
 * Base for the mandate form binding. The constructor takes every view of the layout in a fixed
 * order, and subclasses must pass their views in exactly this parameter order. Only the seven
 * views that the subclass binds are kept as fields.
 */
public abstract class MandateFormBaseBinding2 extends ViewDataBinding {

    public final TextInputEditText amountInput;

    public final TextInputLayout amountInputLayout;

    public final TextInputEditText ifscInput;

    public final TextView ifscLabel;

    public final TextInputEditText accountNoInput;

    public final TextInputLayout accountNoLayout;

    public final ShimmerFrameLayout shimmerLayout;

    /**
     * Change this only through setViewModel. The subclass implementation marks the views dirty, so
     * assigning the field directly would refresh nothing.
     */
    protected MandateViewModel viewModel;

    protected MandateFormBaseBinding2(Object obj, View view, int i, TextView accNo, TextView accNoLabel, TextInputEditText amountInput,
                                      TextInputLayout amountInputLayout,
                                      TextView addNewBankLabel,
                                      CardView additionalMandateLayout, View additionalMandateView,
                                      TextInputEditText ifscInput,
                                      TextInputLayout amountLayout,
                                      TextView ifscLabel,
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
                                      TextInputEditText accountNoInput,
                                      TextInputLayout accountNoLayout,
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
        // i is the number of observable fields the subclass registers; MandateFormBinding passes
        // 3.
        super(obj, view, i);

        this.amountInput = amountInput;
        this.amountInputLayout = amountInputLayout;
        this.ifscInput = ifscInput;
        this.ifscLabel = ifscLabel;
        this.accountNoInput = accountNoInput;
        this.accountNoLayout = accountNoLayout;
        this.shimmerLayout = shimmerLayout;
    }

    public MandateViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Implementations must store the model, set their model dirty bit and request a rebind.
     */
    public abstract void setViewModel(MandateViewModel viewModel);
}
