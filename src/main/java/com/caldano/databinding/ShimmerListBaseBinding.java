/*
 * Serves as the base for bindings whose layout holds a card, a RecyclerView and a shimmer
 * container. The constructor accepts those three views but forwards only the binding component,
 * root and local field count to ViewDataBinding.
 */
package com.caldano.databinding;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

public abstract class ShimmerListBaseBinding extends ViewDataBinding {
    protected ShimmerListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CardView listCv, RecyclerView registerMandateDetailsRv, ShimmerFrameLayout shimmerViewContainer) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
