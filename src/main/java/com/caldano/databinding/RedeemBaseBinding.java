/*
 * Holds typed references to the views of a redemption layout, so callers reach each view as a
 * public final field instead of looking it up. A subclass locates the views and passes them, one
 * per parameter, into the single constructor. The constructor hands the binding component, root
 * and local field count to ViewDataBinding, then copies a subset of the arguments into fields.
 * Arguments such as the separators, underlines and several labels are accepted but not kept by
 * this type.
 */
package com.caldano.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so the ViewDataBinding callbacks such as executeBindings and hasPendingBindings must
 * come from a concrete subclass such as RedeemBinding.
 */
public abstract class RedeemBaseBinding extends ViewDataBinding {

    /**
     * Filled from the tvAllUnits argument, not from a parameter of the same name. amcNameText,
     * amountValueText, folioNameText, redeemByText, redeemTypeText, schemeNameValueText and
     * unitsText likewise take the matching tv-prefixed argument.
     */
    @NonNull
    public final TextView allUnitsText;
    /**
     * amcName and amcNameText are two distinct TextViews: RedeemBinding fills the first with the
     * view of id amc_name (slot 36) and the second with tv_amc_name (slot 5).
     */
    @NonNull
    public final TextView amcName;
    @NonNull
    public final TextView amcNameText;
    @NonNull
    public final ConstraintLayout amountLayout;
    @NonNull
    public final TextView amountTv;
    @NonNull
    public final TextView amountValueText;
    @NonNull
    public final TextView availableAmountTv;
    @NonNull
    public final AppCompatSpinner bankSpinner;
    @NonNull
    public final ConstraintLayout confirmLayout;
    @NonNull
    public final EditText amountEditText;
    @NonNull
    public final TextView folioName;
    @NonNull
    public final TextView folioNameText;
    @NonNull
    public final ImageView amountClearIcon;
    @NonNull
    public final ImageView bankEditIcon;
    @NonNull
    public final ImageView mobileEditIcon;
    @NonNull
    public final TextView amountLabel;
    @NonNull
    public final RelativeLayout minAmountLayout;
    @NonNull
    public final TextView minimumAmountText;
    @NonNull
    public final TextView mobileText;
    @NonNull
    public final AppCompatSpinner mobileSpinner;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CheckBox redeemCheckBox;
    @NonNull
    public final Button redeemConfirmButton;
    @NonNull
    public final Button redeemNowButton;
    @NonNull
    public final TextView redeemByText;
    @NonNull
    public final TextView redeemTermsText;
    @NonNull
    public final TextView redeemTypeText;
    @NonNull
    public final TextView rupeeInWords;
    /**
     * Receives the schemeNameText argument, which RedeemBinding fills with the view of id
     * scheme_name (slot 40). The view of id tv_scheme_name (slot 9) goes to schemeNameValueText
     * instead.
     */
    @NonNull
    public final TextView schemeNameText;
    @NonNull
    public final TextView schemeNameValueText;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ConstraintLayout selectionLayout;
    @NonNull
    public final TextView unitsText;

    /**
     * Arguments are matched purely by position. Many parameters share a type (TextView, View,
     * ImageView), so reordering them would still compile but would silently attach the wrong views
     * to the fields in every subclass call.
     */
    protected RedeemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView amcIv, TextView amcName, View amcSeparator, ConstraintLayout amountLayout,View amountSeparator
            , TextView amountTv,View amountUnderline,TextView availableAmountTv, ConstraintLayout confirmLayout
            , EditText amountEditText, TextView folioName,View folioSeparator,ImageView ivAmc,ImageView amountClearIcon,ImageView bankEditIcon,
                                ImageView mobileEditIcon,TextView amountLabel
            , TextView labelMobile, TextView paymentLabel,View paymentSeparator,TextView labelRedeemBy,
                                TextView labelScheme, RelativeLayout minAmountLayout,
                                TextView minimumAmountText, TextView mobileLabel, TextView mobileText,
                                ConstraintLayout rootLayout,ConstraintLayout paymentLayout, TextView redeemByLabel, CheckBox redeemCheckBox
            , Button redeemConfirmButton, Button redeemNowButton,View redeemSeparator, TextView redeemTermsText,View redeembyseparator, TextView rupeeInWords,
                                TextView schemeLabel,View scemeLine,TextView schemeNameText,View schemeseparator,NestedScrollView scrollView,
                                ConstraintLayout selectionLayout,View separator,AppCompatSpinner bankSpinner,AppCompatSpinner mobileSpinner,
                                ConstraintLayout mobilelayout,ConstraintLayout termAndConditionLayout,
                                View topSeparator,TextView tvAllUnits,TextView tvAmcName,TextView tvAmount,TextView tvFolioName,
                                TextView tvRedeemBy,TextView tvRedeemType,TextView tvSchemeName,TextView tvUnits) {
        // Must come before any field assignment, as Java requires. It passes the root and the
        // count of observable local fields up to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.allUnitsText =tvAllUnits;
        this.amcName = amcName;
        this.amcNameText=tvAmcName;
        this.amountLayout = amountLayout;
        this.amountValueText=tvAmount;
        this.amountTv = amountTv;
        this.availableAmountTv = availableAmountTv;
        this.confirmLayout = confirmLayout;
        this.amountEditText = amountEditText;
        this.folioName = folioName;
        this.folioNameText=tvFolioName;
        this.amountClearIcon = amountClearIcon;
        this.bankEditIcon=bankEditIcon;
        this.mobileEditIcon = mobileEditIcon;
        this.amountLabel = amountLabel;
        this.minAmountLayout = minAmountLayout;
        this.minimumAmountText = minimumAmountText;
        this.mobileText=mobileText;
        this.rootLayout = rootLayout;
        this.redeemCheckBox = redeemCheckBox;
        this.redeemConfirmButton = redeemConfirmButton;
        this.redeemNowButton = redeemNowButton;
        this.redeemByText=tvRedeemBy;
        this.redeemTermsText = redeemTermsText;
        this.redeemTypeText=tvRedeemType;
        this.rupeeInWords = rupeeInWords;
        this.schemeNameText = schemeNameText;
        this.schemeNameValueText=tvSchemeName;
        this.scrollView = scrollView;
        this.selectionLayout =selectionLayout;
        // Every field here is final, so each must be assigned exactly once in this constructor, or
        // the class does not compile; adding a field means adding an assignment here.
        this.bankSpinner=bankSpinner;
        this.mobileSpinner=mobileSpinner;
        this.unitsText=tvUnits;

    }
}
