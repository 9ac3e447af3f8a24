/*
 * Base binding type for an app bar layout. Of the five views its constructor receives, only the
 * back image and the title text are kept, as backButton and titleView.
 */
package com.caldano.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarLayoutBinding extends ViewDataBinding {

  public final ImageView backButton;

  public final TextView titleView;

  protected AppBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, FrameLayout container, ImageView ivBack, ConstraintLayout toolbar,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = ivBack;
    this.titleView = tvTitle;
  }
}
