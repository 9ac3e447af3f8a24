/*
 * Base binding type for the add device popup layout. Its constructor takes the layout's ten child
 * views but passes only the component, root and local field count to ViewDataBinding, so no view
 * is exposed as a field.
 */
package com.caldano.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AddDevicePopupBinding extends ViewDataBinding {

  protected AddDevicePopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emailIdLabelTv, TextView emailIdTv, ImageView ivMobileEdit,
      ConstraintLayout mobileSpLayout, TextView mobileSpTv, TextView nextTv,
      TextInputEditText passwordEt, TextInputLayout passwordTil, AppCompatSpinner spMobile,
      TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
