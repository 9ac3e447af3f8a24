/*
 * Base binding type for one row of the mandate list. It exposes the row's text and icon views as
 * public fields and declares two variables: the mandate shown, a RegisterSummaryResponse, and the
 * view model that row clicks report to. The label views, guideline and inner layout passed to the
 * constructor are not kept.
 */
package com.caldano.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.example.emandatelib.model.RegisterSummaryResponse;
import com.caldano.viewmodel.MandateRegistrationViewModel;

public abstract class MandateListingItemBinding extends ViewDataBinding {

  public final TextView accountNumberView;

  public final ImageView arrowIcon;

  public final TextView bankNameView;

  public final ImageView deleteIcon;

  public final ImageView editIcon;

  public final TextView otmrNoLabelView;

  public final TextView otmrNumberView;

  public final ConstraintLayout rootLayout;

  /**
   * Null until setMandate is called; the subclass reads it when binding text and again on each
   * click.
   */
  protected RegisterSummaryResponse mMandate;

  /**
   * Consulted only when a row icon is clicked; while it is null, clicks do nothing.
   */
  protected MandateRegistrationViewModel mListener;

  protected MandateListingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accNoLabelTv, TextView accountNumberView, TextView bankNameLabelTv,
      TextView bankNameView, ImageView arrowIcon, Guideline guideline, ImageView editIcon,
      ImageView deleteIcon, TextView otmrNoLabelTv, RelativeLayout otmrNoLayout,
      TextView otmrNumberView, ConstraintLayout itemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountNumberView = accountNumberView;
    this.bankNameView = bankNameView;
    this.arrowIcon = arrowIcon;
    this.editIcon = editIcon;
    this.deleteIcon = deleteIcon;
    this.otmrNoLabelView = otmrNoLabelTv;
    this.otmrNumberView = otmrNumberView;
    this.rootLayout = itemLayout;
  }

  public abstract void setMandate(RegisterSummaryResponse mandate);

  public abstract void setListener(MandateRegistrationViewModel listener);
}
