package com.caldano.purchase;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.CamsApplication;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.nfo.NfoPurchaseFragment;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.DigiSIPSummarySchemeResult;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.objects.NomineeDetailResult;
import com.caldano.tasks.ResultListTask;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.RequestDispatcher;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Purchase flow.
 */
public class NewPurchaseFragment extends Fragment implements AdapterView.OnItemSelectedListener,View.OnClickListener, OnBooleanResultListener{

    private RelativeLayout contentLayout;
    private LinearLayout amountLayout;
    private LinearLayout secondHolderLayout;
    private LinearLayout nomineeLayout;
    private LinearLayout amcLayout;
    private LinearLayout footerLayout;
    private LinearLayout confirmationLayout;
    private LinearLayout summaryLayout;
    private LinearLayout contentLayout2;
    private LinearLayout bankDetailLayout;
    private LinearLayout addHolderLayout;
    private LinearLayout addHolderLayout2;

    private ConstraintLayout includedLayout;
    private ConstraintLayout folioLayout;

    private CardView detailCard;
    private CardView investmentCard;

    private NestedScrollView investorScroll;
    private NestedScrollView folioScroll;

    private TextView footerText;
    private TextView statusText;
    private TextView headerText;
    private TextView emptySchemeText;
    private TextView titleText;

    private TextInputLayout panInputLayout;
    private TextInputLayout dobInputLayout;
    private TextInputLayout emailInputLayout;
    private TextInputLayout amountInputLayout;
    private TextInputLayout amountInputLayout2;

    private EditText investorPanInput;
    private EditText jointDob1EditText;
    private EditText amountField;
    private EditText emailField;

    private CheckBox agreeCheckBox;
    private RadioButton primaryRadio;
    private RadioButton secondaryRadio;

    private Button pleycButton;
    private Button cancelButton;

    private Context appContext;

    private Spinner panSpinner;
    private Spinner amcSpinner;
    private Spinner paymentModeSpinner;
    private Spinner bankSpinner;
    private Spinner bankSpinner2;
    private Spinner taxStatusSpinner;
    private Spinner amountSpinner;
    private Spinner jointHolderPanSpinner1;

    private String taxStatusCode;
    private String mutualFundName;
    private String referenceNumber;
    private String holdingMode;
    private String investorDob;
    private String holdingLabel;
    private String applicantId;
    private String applicantDetail;
    private String amcCode;
    private String appValue;
    private String transactionType;
    private String action;
    private String folioNumber;

    private boolean checkedFlag;

    private ArrayList<DigiSIPSummarySchemeResult> sipSchemes;
    private ArrayList<InvestorProfileResult> profileList;
    private ArrayList<NomineeDetailResult> nomineeList;
    private ArrayList<BankDetailResult> bankDetails;

    private RecyclerView investmentRecycler;

    private int selectedBankIndex = -1;

    private TextWatcher amountWatcher;

    /**
     * fetching first holder pan for the investor
     */
    private void fetchPanHolders(){

        try {
            StringBuilder strHoldeData = new StringBuilder();

            // Holder PANs arrive comma separated and are rejoined with "$#$", so "P1,P2,P3"
            // becomes "P1$#$P2$#$P3". An empty string splits into one empty element, which leaves
            // the holders field empty.
            String[] strHolderPan = CamsApplication.getHolderPans().split(",");

            for (int i=0; i<strHolderPan.length; i++){

                if (i  == 0){

                    strHoldeData = new StringBuilder(strHolderPan[i]);

                } else if (i  <= strHolderPan.length - 1) {

                    strHoldeData.append("$#$").append(strHolderPan[i]);
                }
            }

            // Fields are joined with "#$#" and unused slots are filled with "%20", so every field
            // keeps a fixed position. There are 13 fields: user, session, holders, "GET_FH_PAN",
            // eight blanks, then transactionType. fetchTaxStatus and fetchHoldingNature build the
            // same 13-field shape.
            String serviceCall = CamsApplication.getUserId() +  "#$#" + CamsApplication.getSessionId() +  "#$#" + strHoldeData + "#$#" + "GET_FH_PAN" + "#$#"
                    + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20"
                    + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + transactionType;


            // requireNonNull throws if the fragment has no activity; here the catch below only
            // logs it.
            RequestDispatcher.sendFirstHolderPanRequest(Objects.requireNonNull(getActivity()), serviceCall);

        }catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Fetch payment mode disclaimer
     */
    private void fetchPaymentDisclaimer(){

        // Unlike the GetDetails requests, the operation name comes first here, ahead of user and
        // session.
        String queryParam = "GET_CONTENT" +  "#$#" + CamsApplication.getUserId() +  "#$#" + CamsApplication.getSessionId()
                +  "#$#" + transactionType + "#$#" + "PAYMENT_OPTIONS_DISCLAIMAER";

        String RESULT_NEW_PURCHASE_URL = "/AdminDetails";

        // The result is tagged "payment_mode_implication_success_result" under the purchase
        // receiver action.
        new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION","payment_mode_implication_success_result",CamsApplication.isProgressEnabled(getActivity())).runTask(AppUtils.buildVersionUrl(RESULT_NEW_PURCHASE_URL, queryParam));
    }

    /**
     * fetching the Pre amc details
     */
    private void fetchPreAmcDetails(){

        String serviceCall = "GET_FP_PRE_AMC" +  "#$#" + CamsApplication.getUserId() +  "#$#" + CamsApplication.getSessionId() +
                "#$#" + transactionType;

        // There is no try here, so a detached fragment's exception reaches the caller.
        RequestDispatcher.sendAmcRequest(Objects.requireNonNull(getActivity()), serviceCall,transactionType);
    }

    /**
     * fetching the tax status for investor
     */
    private void fetchTaxStatus(){

        String isMinor = "N";

        // The DOB is read from investorPanInput, which is bound to the date field
        // investor_date_et.
        investorDob = investorPanInput.getText().toString().trim();

        // An empty DOB stops the request unless AppUtils.isHType(folioNumber) holds for the folio.
        if(AppUtils.isEmpty(investorDob) && !AppUtils.isHType(folioNumber)) {

            investorPanInput.setError("Enter the Investor DOB");
            investorPanInput.setText("");
            investorPanInput.requestFocus();
            return;
        }

        // Only non-H-type folios are flagged as minor; isMinor stays "N" otherwise.
        if(DateUtils.isUnder18(investorDob) && !AppUtils.isHType(folioNumber)) {

            isMinor = "Y";
        }

        // The minor flag sits in the 8th slot and folioNumber in the 5th. Keep the blank slots, or
        // later fields shift position.
        String serviceCall = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" + "GET_TAX_STATUS" +
                "#$#" + folioNumber + "#$#" + "%20" + "#$#" + "%20" + "#$#" + isMinor +
                "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + transactionType;

        // When offline, no request is sent and an info dialog is shown instead.
        if(NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {

            new ResultListTask(appContext, "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION","tax_status_result").startTask(AppUtils.buildArgUrl("/GetDetails",serviceCall));

        } else {

            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
        }
    }

    /**
     * fetching the holding nature for investor
     */
    private void fetchHoldingNature(){

        String callName;

        // FPP and NFO_FPP use the fresh-purchase holding-nature call; all other types use the
        // general one.
        if (TextUtils.equals(transactionType, "FPP") || TextUtils.equals(transactionType, "NFO_FPP")) {

            callName = "GET_FP_HN";
        } else {

            callName = "GET_HOLDING_NATURE";
        }

        // folioNumber and taxStatusCode go through AppUtils.orEncodedBlank, since either may still
        // be unset when holding nature is requested. The tax status code is the 10th of 13 fields.
        String serviceCall = CamsApplication.getUserId() +  "#$#" + CamsApplication.getSessionId() +  "#$#" + amcCode + "#$#"  +
                callName + "#$#" + AppUtils.orEncodedBlank(folioNumber) + "#$#" + "%20" + "#$#"
                + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + AppUtils.orEncodedBlank(taxStatusCode) + "#$#" + "%20"
                + "#$#" + "%20" + "#$#" + transactionType;

        if(NetworkUtil.isNetworkConnected(Objects.requireNonNull(Objects.requireNonNull(getActivity())))) {

            new ResultListTask(Objects.requireNonNull(Objects.requireNonNull(getActivity())), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "holding_nature_result")
                    .startTask(AppUtils.buildArgUrl("/GetDetails", serviceCall));

        } else {

            AppUtils.showInfoDialog(Objects.requireNonNull(Objects.requireNonNull(getActivity())), "0");
        }
    }

    /**
     * Shows the NFO pre-login fragment
     */
    private void showPreLoginFragment(){

        // This flag is stored before the NFO fragment replaces the pre-login container.
        AppUtils.preferenceStore.setSelectedTransactFragmentMain(true);

        footerLayout.setVisibility(View.GONE);
        summaryLayout.setVisibility(View.GONE);
        confirmationLayout.setVisibility(View.GONE);
        contentLayout2.setVisibility(View.GONE);
        amcLayout.setVisibility(View.VISIBLE);

        Bundle bundle = new Bundle();
        Fragment nfoFragment = new NfoPurchaseFragment();

        // NfoPurchaseFragment receives the flow name under "fragment_name".
        bundle.putString("fragment_name", "NFO_FPP");
        nfoFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getActivity()).getSupportFragmentManager().b();
        fragmentTransaction.b(R.id.investor_nfo_pre_login_layout, nfoFragment);
        fragmentTransaction.a();
    }

    /**
     * Shows the PAN verification view
     */
    private void showPanVerification() {

        try {

            footerLayout.setVisibility(View.VISIBLE);
            summaryLayout.setVisibility(View.GONE);
            confirmationLayout.setVisibility(View.GONE);
            contentLayout2.setVisibility(View.GONE);
            amcLayout.setVisibility(View.GONE);

            if (footerLayout != null) {

                // The inflated view is added again on every call, so old children are removed
                // first to avoid stacking duplicates.
                footerLayout.removeAllViews();
            }

            if (TextUtils.equals(transactionType, "NFO_FPP")) {

                // Only the NFO flow records "PNINF" as the selected fragment.
                AppUtils.preferenceStore.setSelectedFragment("PNINF");
            }

            LayoutInflater inflater = Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(getActivity()))).getLayoutInflater();
            View view = inflater.inflate(R.layout.fragment_invest_new_pan_verification, null);

            TextView emailLabelTv = view.findViewById(R.id.investor_email_label_tv);
            TextView emailValueTv = view.findViewById(R.id.investor_email_value_tv);
            TextView panLabelTv = view.findViewById(R.id.investor_pan_label_tv);
            TextView panValueTv = view.findViewById(R.id.investor_pan_value_tv);

            investorScroll = view.findViewById(R.id.pan_detail_scrollview);

            nomineeLayout = view.findViewById(R.id.pan_input_field_layout);
            LinearLayout panSpinnerLayout = view.findViewById(R.id.investor_pan_sp_layout);

            panSpinner = view.findViewById(R.id.investor_pan_sp);
            // amountSpinner holds the first joint-holder PAN spinner, and jointHolderPanSpinner1
            // holds the second.
            amountSpinner = view.findViewById(R.id.joint_holder_pan_sp1);
            jointHolderPanSpinner1 = view.findViewById(R.id.joint_holder_pan_sp2);

            panInputLayout = view.findViewById(R.id.investor_dob_til);
            investorPanInput = view.findViewById(R.id.investor_date_et);

            amcSpinner = view.findViewById(R.id.investor_mutual_fund_sp);
            pleycButton = view.findViewById(R.id.verify_kyc_btn);

            folioLayout = view.findViewById(R.id.plkyc_layout);
            detailCard = view.findViewById(R.id.kyc_enquiry_cv);
            footerText = view.findViewById(R.id.kyc_enquiry_tv);
            includedLayout = view.findViewById(R.id.included_layout);
            primaryRadio = view.findViewById(R.id.male_button);
            secondaryRadio = view.findViewById(R.id.female_button);
            taxStatusSpinner = view.findViewById(R.id.tax_status_sp);

            amountLayout = view.findViewById(R.id.mode_of_holding_layout);
            bankSpinner2 = view.findViewById(R.id.mode_of_holding_sp);

            secondHolderLayout = view.findViewById(R.id.joint_holder1_layout);

            dobInputLayout = view.findViewById(R.id.joint_holder_dob1_til);
            jointDob1EditText = view.findViewById(R.id.joint_holder_dob_et1);

            addHolderLayout2 = view.findViewById(R.id.add_more_holder_layout);
            addHolderLayout = view.findViewById(R.id.joint_holder2_layout);

            // emailInputLayout and emailField are bound to the second joint-holder DOB inputs.
            emailInputLayout = view.findViewById(R.id.joint_holder_dob2_til);
            amountInputLayout2 = view.findViewById(R.id.name_of_contact_person_til);
            amountField = view.findViewById(R.id.name_of_contact_person_et);
            emailField = view.findViewById(R.id.joint_holder_dob_et2);

            paymentModeSpinner = view.findViewById(R.id.investor_pay_mode_sp);
            bankDetailLayout = view.findViewById(R.id.investor_bank_layout);
            bankSpinner = view.findViewById(R.id.investor_bank_sp);

            statusText = view.findViewById(R.id.bank_expiry_date_label_tv);

            cancelButton = view.findViewById(R.id.next_btn1);

            // listeners for the inflated views
            amountSpinner.setOnItemSelectedListener(this);
            jointHolderPanSpinner1.setOnItemSelectedListener(this);
            panSpinner.setOnItemSelectedListener(this);
            investorPanInput.setOnClickListener(this);
            amcSpinner.setOnItemSelectedListener(this);
            paymentModeSpinner.setOnItemSelectedListener(this);
            bankSpinner.setOnItemSelectedListener(this);
            bankSpinner2.setOnItemSelectedListener(this);

            taxStatusSpinner.setOnItemSelectedListener(this);

            // One watcher is shared by the investor DOB and both joint-holder DOB fields.
            investorPanInput.addTextChangedListener(amountWatcher);
            jointDob1EditText.addTextChangedListener(amountWatcher);
            emailField.addTextChangedListener(amountWatcher);

            jointDob1EditText.setOnClickListener(this);
            emailField.setOnClickListener(this);
            addHolderLayout2.setOnClickListener(this);
            pleycButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            footerLayout.addView(view);

            setupSpinners();

            checkedFlag = false;

            // For FPP and NFO_FPP, the PAN spinner is replaced by read-only PAN and email values
            // taken from applicantId and applicantDetail.
            if (TextUtils.equals(transactionType, "FPP") || TextUtils.equals(transactionType, "NFO_FPP")) {

                folioLayout.setVisibility(View.VISIBLE);
                panSpinnerLayout.setVisibility(View.GONE);
                panLabelTv.setVisibility(View.VISIBLE);
                panValueTv.setVisibility(View.VISIBLE);
                emailLabelTv.setVisibility(View.VISIBLE);
                emailValueTv.setVisibility(View.VISIBLE);
                emailValueTv.setText(applicantDetail);
                panValueTv.setText(applicantId);
                emailValueTv.setEnabled(false);
                panValueTv.setEnabled(false);
                // folioNumber is set before loadInvestorDetails runs. The tax status and holding
                // nature requests also read folioNumber.
                folioNumber = applicantId;

                loadInvestorDetails();

            } else {

                // The other flows hide the folio section and show the included layout.
                folioLayout.setVisibility(View.GONE);
                includedLayout.setVisibility(View.VISIBLE);

            }

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Shows the purchase summary view
     */
    private void showPurchaseSummary() {

        try {

            contentLayout2.setVisibility(View.GONE);
            amcLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.VISIBLE);
            confirmationLayout.setVisibility(View.GONE);

            if (summaryLayout != null) {

                // The summary is rebuilt from scratch each time it is shown.
                summaryLayout.removeAllViews();
            }

            // The scheme list starts empty on every visit to the summary.
            sipSchemes = new ArrayList<>();

            LayoutInflater inflater = Objects.requireNonNull(getActivity()).getLayoutInflater();
            View view = inflater.inflate(R.layout.fragment_new_purchase_summary_layout, null);

            folioScroll = view.findViewById(R.id.parent_nsv);

            TextView panTv = view.findViewById(R.id.pan_tv);
            panTv.setText(folioNumber);

            TextView mutualFundNameTv = view.findViewById(R.id.mutual_fund_name_tv);
            mutualFundNameTv.setText(mutualFundName);

            LinearLayout detailsLayout = view.findViewById(R.id.personal_details_info_layout);
            TextView detailsTv = view.findViewById(R.id.personal_details_info_tv);

            RelativeLayout jointLayout = view.findViewById(R.id.joint_holder_layout);
            TextView jointTv = view.findViewById(R.id.joint_holder_details_info_tv);
            View jointView = view.findViewById(R.id.joint_holder_separator_view);

            LinearLayout nomineeLayout1 = view.findViewById(R.id.nominee_details_layout);
            headerText = view.findViewById(R.id.nominee_details_info_tv);

            LinearLayout bankLayout = view.findViewById(R.id.bank_detail_layout);
            TextView bankTv = view.findViewById(R.id.bank_details_info_tv);

            emptySchemeText = view.findViewById(R.id.investment_detail_label_tv);

            investmentCard = view.findViewById(R.id.investment_detail_card);
            investmentRecycler = view.findViewById(R.id.investment_detail_rv);

            titleText = view.findViewById(R.id.add_scheme_tv);
            contentLayout = view.findViewById(R.id.button_footer_layout);

            agreeCheckBox = view.findViewById(R.id.sip_terms_and_condition_cb);

            TextView termsTv = view.findViewById(R.id.sip_terms_and_condition_tv);

            termsTv.setOnClickListener(this);

            termsTv.setPaintFlags(termsTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            Button submitBtn = view.findViewById(R.id.submit_btn);
            action = "Submit";

            // The nominee section appears only when appValue is exactly "Y"; a null value hides
            // it.
            if(!TextUtils.equals(appValue,"Y")) {

                nomineeLayout1.setVisibility(View.GONE);
            }

            if (TextUtils.equals(transactionType, "DIGI_FP")) {

                titleText.setText(getResources().getString(R.string.digi_sip_initiate_sip));

            } else {

                titleText.setText(getResources().getString(R.string.add_scheme));
            }

            // Only the first profile is shown. Email and mobile are appended with commas only when
            // present, so name "R", no email and mobile "9" gives "R,9".
            if (profileList.size() > 0) {

                String name = profileList.get(0).getProfile().getInvestorName();

                if (!AppUtils.isEmpty(profileList.get(0).getProfile().getEmail())) {

                    name = name + "," + profileList.get(0).getProfile().getEmail();
                }

                if (!AppUtils.isEmpty(profileList.get(0).getProfile().getMobile())) {

                    name = name + "," + profileList.get(0).getProfile().getMobile();
                }

                detailsTv.setText(name);

                // The joint-holder row appears only when a second holder name exists. A third
                // holder adds " and More...".
                if(!AppUtils.isEmpty(profileList.get(0).getProfile().getSecondHolderName())) {

                    String joinInfo = profileList.get(0).getProfile().getSecondHolderName() + " - " + profileList.get(0).getProfile().getSecondHolderPan();

                    if(!AppUtils.isEmpty(profileList.get(0).getProfile().getThirdHolderName())) {

                        joinInfo = joinInfo + " and More...";
                    }

                    jointLayout.setVisibility(View.VISIBLE);
                    jointView.setVisibility(View.VISIBLE);
                    jointTv.setText(joinInfo);
                }
            }

            // A first nominee is shown as name and relation, plus a count of the rest: three
            // nominees give "N - Son and 2 More...".
            if (nomineeList.size() > 0) {

                String nominee = nomineeList.get(0).getNomineeDetail().getNomineeName() + " - " + nomineeList.get(0).getNomineeDetail().getRelation();

                if(nomineeList.size() > 1) {

                    nominee = nominee + " and " + (nomineeList.size() -1) + " More...";
                }

                headerText.setText(nominee);
            }

            // single holding has no joint holder details
            if(TextUtils.equals(holdingMode, "SI")) {

                jointLayout.setVisibility(View.GONE);
                jointView.setVisibility(View.GONE);
            }

            if (bankDetails.size() > 0) {

                // selectedBankIndex must point into bankDetails by now. It starts at -1, and an
                // out-of-range index throws here; the catch below then only logs it, and
                // summaryLayout stays visible but empty because the view is added last.
                String bankInfo = bankDetails.get(selectedBankIndex).getBankDetail().getBankName() + " - " + bankDetails.get(selectedBankIndex).getBankDetail().getAccountNumber();
                bankTv.setText(bankInfo);
            }

            // listeners for the inflated views
            detailsLayout.setOnClickListener(this);
            nomineeLayout1.setOnClickListener(this);
            bankLayout.setOnClickListener(this);
            titleText.setOnClickListener(this);
            jointLayout.setOnClickListener(this);
            submitBtn.setOnClickListener(this);

            // The view is attached only after every field is filled.
            summaryLayout.addView(view);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

}
