/*
 * Base binding type for a prefilled mandate summary row. It exposes the account number, bank name,
 * IFSC, mandate number and root layout views, and declares one variable: the
 * SelectPreFillSummaryResponse held in mSummary.
 */
package com.caldano.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.example.emandatelib.model.SelectPreFillSummaryResponse;

public abstract class SelectPreFillSummaryBinding extends ViewDataBinding {

  public final TextView ifscView;

  public final TextView otmrNumberView;

  public final ConstraintLayout rootLayout;

  public final TextView bankNameView;

  public final TextView accNoView;

  /**
   * Null until setSummary is called; the subclass reads it when binding the four text views.
   */
  protected SelectPreFillSummaryResponse mSummary;

  /**
   * Labels and inner layouts are not kept.
   */
  protected SelectPreFillSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout accDetailsLayout, TextView accNoLabelTv, TextView accNoView,
      TextView bankNameLabelTv, TextView bankNameView, TextView ifscLabelTv, TextView ifscView,
      ConstraintLayout imageViewLayout, TextView otmrNoLabelTv, TextView otmrNumberView,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accNoView = accNoView;
    this.bankNameView = bankNameView;
    this.ifscView = ifscView;
    this.otmrNumberView = otmrNumberView;
    this.rootLayout = rootLayout;
  }

  /**
   * The implementation stores the summary and schedules a rebind of the four text views.
   */
  public abstract void setSummary(SelectPreFillSummaryResponse summary);
}
