/*
 * Base binding type for a mandate listing screen. Its constructor receives a card, a loader
 * layout, an add mandate text, a list and a switch text, but keeps only the card, as cardView.
 */
package com.caldano.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class MandateListingBinding extends ViewDataBinding {

  public final CardView cardView;

  protected MandateListingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, ConstraintLayout loaderLayout, TextView tvAddMandate,
      RecyclerView mandateList, TextView tvSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
  }
}
