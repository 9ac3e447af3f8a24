/*
 * Base binding for a mandate summary card, declaring setters for two bound variables. It keeps the
 * five value text views (bank name, account number, IFSC, branch, amount), the layout holding the
 * summary row, the details card, the root constraint layout and the shimmer placeholder. A
 * subclass passes the views in through the constructor and implements the setters, which fill
 * mSummaryModel and mMandateModel for its bind pass to read.
 */
package com.caldano.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.example.emandatelib.model.RegisterMandateDetailsResponse;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.caldano.viewmodel.MandateDetailsViewModel;

public abstract class MandateSummaryBaseBinding extends ViewDataBinding {
  public final TextView accountNumber;

  public final TextView amount;

  public final TextView bankName;

  public final TextView branchName;

  public final CardView detailsCard;

  public final TextView ifscCode;

  public final ConstraintLayout rootLayout;

  public final ShimmerFrameLayout shimmerLayout;

  public final LinearLayout sumUpLayout;

  /**
   * Target of the summary row's click in the item subclass.
   */
  protected MandateDetailsViewModel mSummaryModel;

  /**
   * Source of the strings shown in the five value text views.
   */
  protected RegisterMandateDetailsResponse mMandateModel;

  /**
   * The five label views and the plain spacer view are accepted for argument order only; none of
   * them is stored.
   */
  protected MandateSummaryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accountNumberLabel, TextView accountNumber, TextView amountLabel,
      TextView amount, TextView bankNameLabel, TextView bankName,
      TextView branchNameLabel, TextView branchName, LinearLayout sumUpLayout, TextView ifscCode,
      TextView ifscCodeLabel, View view, CardView detailsCard, ConstraintLayout rootLayout,
      ShimmerFrameLayout shimmerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankName = bankName;
    this.accountNumber = accountNumber;
    this.ifscCode = ifscCode;
    this.branchName = branchName;
    this.sumUpLayout = sumUpLayout;
    this.amount = amount;
    this.detailsCard = detailsCard;
    this.rootLayout = rootLayout;
    this.shimmerLayout = shimmerLayout;
  }

  public abstract void setSummaryModel(MandateDetailsViewModel summaryModel);

  public abstract void setMandateModel(RegisterMandateDetailsResponse mandateModel);
}
