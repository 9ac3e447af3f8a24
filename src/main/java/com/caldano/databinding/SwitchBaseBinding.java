/*
 * Serves as the base for a binding that exposes only two views, a root layout and a content
 * layout, as public fields. Its constructor takes the screen's mapped views by position and
 * forwards the binding component, root and local field count to ViewDataBinding. It keeps just the
 * rootLayout and contentLayout arguments; every other argument is accepted but not stored here.
 * SwitchBinding supplies the concrete views and the binding callbacks.
 */
package com.caldano.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so the ViewDataBinding callbacks come from a subclass such as SwitchBinding.
 */
public abstract class SwitchBaseBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;


    /**
     * SwitchBinding relies on this exact parameter order. Most parameters share a type (TextView,
     * View, EditText, ConstraintLayout), so a reorder would still compile yet could hand the wrong
     * views to rootLayout or contentLayout.
     */
    protected SwitchBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView amcIv,View amcSeparator,ConstraintLayout amountLayout,View amountSeparator,TextView availableAmountTv,
                                View brokerCodeTargetLine,ConstraintLayout broker_detail_layout,View brokerDetailLayoutSeparator,EditText brokerEdit,ImageView brokerSearchView,ConstraintLayout dividendLayout,LinearLayout dividendOptionLayout,View dividendSeparator,
                                EditText etAmount,CheckBox euinCbox,EditText euinEt,ConstraintLayout euinLayout,LinearLayout euinNoLayout,ImageView ivAmoungClear,
                                ImageView ivMobileEdit,TextView labelAmount,TextView labelBrokerCode,TextView labelDividendOption,TextView labelMobile,TextView labelRedeemBy,
                                TextView labelRiaCode,TextView labelScheme,TextView  labelSubBrokerArnCode,TextView labelSubBrokerCode,TextView labelTargetScheme,
                                RelativeLayout  minAmountLayout,TextView minimunAmountTv,ConstraintLayout mobileLayout,View mobilesperator, TextView notApplicableDividentPtnTv,
                                TextView orLabelTv,ConstraintLayout rootLayout, TextView payoutBtn, TextView reInvestBtn,View redeemSeparator,ConstraintLayout riaCodeLayout,View riaCodeTargetLine,
                                CheckBox riaDecaaChkbox,EditText riaEt,ImageView riaCodeSearchView,TextView rupeeInWord,View schemeLine,
                                ImageView schemeIv,View schemeTargetLine,NestedScrollView scrollView, ConstraintLayout contentLayout,
                                AppCompatSpinner mobileSpinner,EditText subBrokerArnCodeEdit,View subBrokerArnCodeTargetLine,ImageView subBrokerArnCodeSearch,EditText subBrokerCodeEdit,View subBrokerCodeTargetLine,ImageView subBrokerCodeSearch,
                                ConstraintLayout switchByLayout,CheckBox switchCb,TextView switchInSchemeEt,
                                Button switchNowBtn,TextView withTc ,ConstraintLayout  termsAndConditionLayout,View separator,TextView tvAllUnits,TextView tvAmcName,TextView tvAmount,TextView tvFolioName,
                                TextView tvSchemeName,TextView tvUnits) {
        super(_bindingComponent, _root, _localFieldCount);
        // The rootLayout parameter sits mid-list, after orLabelTv; SwitchBinding passes slot 0,
        // the root view, here.
        this.rootLayout= rootLayout;
        // SwitchBinding passes slot 2 here, a view that mapBindings finds by its binding tag
        // because slot 2 has no id entry.
        this.contentLayout = contentLayout;

    }
}
