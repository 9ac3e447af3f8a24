package com.caldano.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.example.emandatelib.model.SelectPreFillSummaryResponse;

public abstract class SelectPreFillSummaryBinding extends ViewDataBinding {

  public final TextView amountView;

  public final TextView dateView;

  public final ConstraintLayout rootLayout;

  public final TextView subtitleView;

  public final TextView titleView;

  protected SelectPreFillSummaryResponse mSummary;

  /**
   * Views are positional and renamed: titleView holds the account number view, subtitleView the
   * bank name, amountView the IFSC and dateView the OTMR number. Labels and inner layouts are not
   * kept.
   */
  protected SelectPreFillSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout accDetailsLayout, TextView accNoLabelTv, TextView accNoView,
      TextView bankNameLabelTv, TextView bankNameView, TextView ifscLabelTv, TextView ifscView,
      ConstraintLayout imageViewLayout, TextView otmrNoLabelTv, TextView otmrNumberView,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = accNoView;
    this.subtitleView = bankNameView;
    this.amountView = ifscView;
    this.dateView = otmrNumberView;
    this.rootLayout = rootLayout;
  }

  public abstract void setSummary(SelectPreFillSummaryResponse summary);
}
