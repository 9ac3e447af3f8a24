/*
 * Base binding type for one status tracker row, holding three status images, two labels and the
 * status layout as public fields. Every view passed to the constructor is stored in a field of the
 * same name, and the type declares no variables.
 */
package com.caldano.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class MandateTrackerItemBinding extends ViewDataBinding {

  public final ImageView imageOne;

  public final ImageView imageThree;

  public final ImageView imageTwo;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final ConstraintLayout statusLayout;

  protected MandateTrackerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageOne, TextView labelOne, ImageView imageTwo, ConstraintLayout statusLayout,
      ImageView imageThree, TextView labelTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageOne = imageOne;
    this.labelOne = labelOne;
    this.imageTwo = imageTwo;
    this.statusLayout = statusLayout;
    this.imageThree = imageThree;
    this.labelTwo = labelTwo;
  }
}
