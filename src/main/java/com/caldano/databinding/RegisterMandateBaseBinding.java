/*
 * Base binding for the register mandate screen. It keeps the header layout, the card holding the
 * summary list, the pan text view, the register button text view, the summary RecyclerView and the
 * shimmer placeholder. Concrete bindings pass these in through the constructor.
 */
package com.caldano.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class RegisterMandateBaseBinding extends ViewDataBinding {
  public final ConstraintLayout headerLayout;

  public final CardView listCard;

  public final TextView pan;

  public final TextView registerMandateButton;

  public final RecyclerView summaryRecycler;

  public final ShimmerFrameLayout shimmerLayout;

  /**
   * panLabel is accepted for argument order only and is not stored; the other six views are kept
   * in public fields.
   */
  protected RegisterMandateBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout headerLayout, CardView listCard, TextView panLabel, TextView pan,
      RecyclerView summaryRecycler, TextView registerMandateButton,
      ShimmerFrameLayout shimmerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.listCard = listCard;
    this.pan = pan;
    this.summaryRecycler = summaryRecycler;
    this.registerMandateButton = registerMandateButton;
    this.shimmerLayout = shimmerLayout;
  }
}
