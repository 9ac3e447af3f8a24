package com.caldano.purchase;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.AnalyticsHelper;
import com.caldano.CamsApplication;
import com.caldano.CommonActivity;
import com.caldano.adapters.DigiConfirmationAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.DigiSIPSummarySchemeResult;
import com.caldano.objects.DigiUploadTransactionResult;
import com.caldano.objects.InvestorPANVerificationResult;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.objects.NFOPurchaseResult;
import com.caldano.objects.NewFolioAmcResult;
import com.caldano.objects.NomineeDetailResult;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.tasks.ServiceCallTask2;
import com.caldano.tasks.StaticDataTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.ServerRequests;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class NewPurchaseFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, OnBooleanResultListener
{
    private LinearLayout footerLayout, contentLayout2, summaryLayout, amcLayout, confirmationLayout,
            contentLayout, optionalLayout;
    private EditText amountField, emailField, panField;
    private Spinner panSpinner, bankSpinner, taxStatusSpinner, paymentModeSpinner,
            jointHolderPanSpinner1, bankSpinner2, amountSpinner, amcSpinner;
    private TextInputLayout panInputLayout;
    private boolean checkedFlag;
    private String amcCode, transactionType, folioNumber, applicantId, investorDob,
            paymentMode, taxStatusCode, referenceNumber, isipMessage,
            bankBranch, infoHeaderMessage, initiatedDetailsMessage, uploadStatusFlag;
    private ArrayList<NewFolioAmcResult> amcFolios;
    private ArrayList<NFOPurchaseResult> nfoAmcList;
    private ArrayList<InvestorProfileResult> investorProfiles, pendingInvestorProfiles;
    private ArrayList<InvestorPANVerificationResult> panVerifications;
    private ArrayList<NomineeDetailResult> nomineeList, defaultNominees;
    private ArrayList<BankDetailResult> bankDetails, pendingBankDetails;
    private ArrayList<DigiSIPSummarySchemeResult> sipSchemes;
    private ArrayList<DigiUploadTransactionResult> digiUploadResults;
    private Context appContext;
    private AlertDialog dialog;
    private String jointHolderPan1 = "", jointHolderPan2 = "";
    private String digiMandateId, digiRegistrationId;
    private ArrayList<String> firstHolderPanList, jointHolderPanCopy, holderPanList, holdingModeList,
            holdingNatureLabels, taxStatusLabels, amcPlanCodes, paymentModeCodes, amcNameLabels,
            bankNames, holderDobList, holderDobOptions, firstHolderPanValues, digiUploadRefs;
    private int uploadState;
    private TextView messageText,titleText;

    /**
     * The label and value lists are filled from the same resource array so their indexes stay
     * parallel. The applicant's PAN is added to the labels and the DOB to the values at the same
     * index, so a spinner position finds its DOB in firstHolderPanValues.
     * holderPanList/holderDobList and jointHolderPanCopy/holderDobOptions follow the same pairing.
     */
    private void setupSpinners()
    {
        firstHolderPanList = new ArrayList<>(Arrays.asList(Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(getActivity()))).getResources()
                .getStringArray(R.array.first_holder_pan_array)));
        firstHolderPanValues = new ArrayList<>(Arrays.asList(Objects.requireNonNull(Objects.requireNonNull(getActivity())).getResources()
                .getStringArray(R.array.first_holder_pan_array)));
        if (!AppUtils.isEmpty(applicantId))
        {
            firstHolderPanList.add(applicantId);
            firstHolderPanValues.add(investorDob);
        }
        panSpinner.setAdapter(new SpinnerAdapter(Objects.requireNonNull(Objects.requireNonNull(getActivity())), firstHolderPanList));
        if (!AppUtils.isEmpty(applicantId)
                && TextUtils.equals(transactionType, "DIGI_FP"))
        {
            // For DIGI_FP with a known applicant, the holder is fixed at position 1 and the
            // spinner is disabled, so the first holder cannot be changed.
            panSpinner.setSelection(1);
            panSpinner.setEnabled(false);
        } else if (TextUtils.equals(transactionType, "FP") ||
                TextUtils.equals(transactionType, "NFO_FP"))
        {
            fetchPaymentDisclaimer();
        }
        amcNameLabels = new ArrayList<>(Arrays.asList(Objects.requireNonNull(Objects.requireNonNull(getActivity())).getResources()
                .getStringArray(R.array.amc_array)));
        AppUtils.setSpinnerAdapter(Objects.requireNonNull(Objects.requireNonNull(getActivity())), amcSpinner, amcNameLabels);
        amcSpinner.setClickable(false);
        paymentModeCodes = new ArrayList<>(Arrays.asList(getResources()
                .getStringArray(R.array.payment_type_array)));
        AppUtils.setSpinnerAdapter(Objects.requireNonNull(Objects.requireNonNull(getActivity())), paymentModeSpinner, paymentModeCodes);
        bankNames = new ArrayList<>();
        // A placeholder at index 0 gives the bank spinner a prompt before any bank data arrives.
        bankNames.add("-- Select Bank Name --");
        AppUtils.setSpinnerAdapter(Objects.requireNonNull(Objects.requireNonNull(getActivity())), bankSpinner, bankNames);
        holdingNatureLabels = new ArrayList<>(Arrays.asList(Objects.requireNonNull(Objects.requireNonNull(getActivity())).getResources()
                .getStringArray(R.array.holding_nature_array)));
        AppUtils.setSpinnerAdapter(Objects.requireNonNull(Objects.requireNonNull(getActivity())), bankSpinner2, holdingNatureLabels);
        taxStatusLabels = new ArrayList<>(Arrays.asList(Objects.requireNonNull(Objects.requireNonNull(getActivity())).getResources()
                .getStringArray(R.array.tax_status_array)));
        AppUtils.setSpinnerAdapter(Objects.requireNonNull(Objects.requireNonNull(getActivity())), taxStatusSpinner, taxStatusLabels);
        holderPanList = new ArrayList<>(Arrays.asList(Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(getActivity()))).getResources()
                .getStringArray(R.array.second_holder_pan_array)));
        holderDobList = new ArrayList<>(Arrays.asList(Objects.requireNonNull(Objects.requireNonNull(getActivity())).getResources()
                .getStringArray(R.array.second_holder_pan_array)));
        AppUtils.setSpinnerAdapter(Objects.requireNonNull(Objects.requireNonNull(getActivity())), amountSpinner, holderPanList);
        jointHolderPanCopy = new ArrayList<>(Arrays.asList(Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(getActivity()))).getResources()
                .getStringArray(R.array.third_holder_pan_array)));
        holderDobOptions = new ArrayList<>(Arrays.asList(Objects.requireNonNull(Objects.requireNonNull(Objects.requireNonNull(getActivity()))).getResources()
                .getStringArray(R.array.third_holder_pan_array)));
        AppUtils.setSpinnerAdapter(Objects.requireNonNull(Objects.requireNonNull(getActivity())), jointHolderPanSpinner1, jointHolderPanCopy);
    }

    private void initLists()
    {
        // Starts every list empty. setupSpinners later replaces the first holder lists with the
        // resource-backed ones.
        firstHolderPanValues = new ArrayList<>();
        firstHolderPanList = new ArrayList<>();
        investorProfiles = new ArrayList<>();
        pendingInvestorProfiles = new ArrayList<>();
        nomineeList = new ArrayList<>();
        defaultNominees = new ArrayList<>();
        bankDetails = new ArrayList<>();
        pendingBankDetails = new ArrayList<>();
        sipSchemes = new ArrayList<>();
        digiUploadRefs = new ArrayList<>();
        panVerifications = new ArrayList<>();
    }

    /**
     * FP and NFO_FP also fetch the payment disclaimer from setupSpinners. FPP only fetches the
     * disclaimer here. Any other transaction type starts no request.
     */
    private void routeByPurchaseMode()
    {
        if (TextUtils.equals(transactionType, "DIGI_FP"))
        {
            loadFundNames(folioNumber);
        } else if (TextUtils.equals(transactionType, "FPP"))
        {
            fetchPaymentDisclaimer();
        } else if (TextUtils.equals(transactionType, "NFO_FP") ||
                TextUtils.equals(transactionType, "NFO_FPP") ||
                TextUtils.equals(transactionType, "FP"))
        {
            loadNfoOrAmcList();
        }
    }

    private void loadBankDetails()
    {
        // The list is replaced before either path, so the editor always opens with an empty list
        // when checkedFlag is false.
        bankDetails = new ArrayList<>();
        if (checkedFlag)
        {
            fetchCimBankMandate(folioNumber, taxStatusCode, paymentMode);
        } else
        {
            openBankDetailEditor(bankDetails);
        }
    }


    private void requestPayMode()
    {
        // Fields are joined with "#$#" in this order: PAY_TYPE, user id, session id, transaction
        // type, AMC code, four "%20" blanks, folio number. The server reads them by position, so
        // the blanks keep the folio in the tenth slot.
        String buffer="PAY_TYPE#$#"+ CamsApplication.getUserId()+"#$#"+CamsApplication.getSessionId()+"#$#"+transactionType+"#$#"+amcCode+"#$#%20#$#%20#$#%20#$#%20#$#"+folioNumber;
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(Objects.requireNonNull(getActivity()))))
        {
            // The result comes back as a broadcast on the purchase receiver action under the pay
            // mode result key.
            new StaticDataTask(Objects.requireNonNull(getActivity()),"com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "fresh_purchase_investor_screen_pay_mode_result").executeTask(AppUtils.buildVersionUrl("/AdminDetails",buffer));
        } else
        {
            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
        }
    }


    private void showMobileExceptionDialog()
    {

        // Any dialog still showing is dismissed before the field is reassigned. Otherwise it would
        // stay on screen with no reference left to dismiss it.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(Objects.requireNonNull(getActivity()))
                .setCancelable(false)
                .setMessage(Objects.requireNonNull(getActivity()).getResources().getString(R.string.mobile_no_exception_label))
                .setPositiveButton(R.string.ok_label, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The listener's own parameter shadows the field, so the field is reached
                        // through NewPurchaseFragment.this.
                        NewPurchaseFragment.this.dialog.dismiss();

                        Bundle args = new Bundle();
                        args.putString("fragment_name", "new_purchase_personal_info_detail");
                        args.putParcelableArrayList("investor_detail_list", investorProfiles);
                        // The dialog cannot be cancelled, so OK is the only way out. It opens the
                        // personal info screen with the current investor profiles under request
                        // code 200.
                        NewPurchaseFragment.this.startActivityForResult(new Intent(Objects.requireNonNull(getActivity()), CommonActivity.class).putExtras(args), 200);

                    }
                }).show();
    }

    public void onBankDetailResult(Intent data)
    {
        if (data != null)
        {
            String status = data.getStringExtra("status");
            if (TextUtils.equals(status, "1"))
            {
                String mandateId =
                        data.getStringExtra("mandate_id");
                // Same positional layout as the other AdminDetails requests: folio and mandate id
                // become an encoded blank when empty, and five percent separators fill the unused
                // slots between them.
                String seedData = "CM_BANK_DETAIL#$#" +
                        CamsApplication.getUserId() + "#$#" +
                        CamsApplication.getSessionId() + "#$#" +
                        transactionType + "#$#" +
                        AppUtils.orEncodedBlank(folioNumber)
                        + "#$#" +
                        AppUtils.buildPercentSeparators(5)
                        + "#$#" +
                        AppUtils.orEncodedBlank(mandateId);
                if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity())))
                {
                    new ServiceCallTask(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "investor_screen_common_mandate_bank_detail_result")
                            .runTask(AppUtils.buildVersionUrl("/AdminDetails",seedData));
                } else
                {
                    AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
                }
            } else
            {
                // A status other than "1" puts the payment mode back to its first entry, so the
                // mode that needed bank details does not stay selected. A null intent leaves the
                // selection as it is.
                paymentModeSpinner.setSelection(0);
            }
        }
    }


    /**
     * Hides the entry sections and clears confirmationLayout before inflating, so repeated calls
     * do not stack confirmation views. The inflated view goes into the given layout.
     * digiUploadResults must hold at least one entry. If it is empty, get(0) throws, the catch
     * only prints it, and the hidden sections stay hidden with nothing added.
     */
    public void showUploadSuccess(LinearLayout layout)
    {
        try
        {
            contentLayout2.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            amcLayout.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.GONE);
            confirmationLayout.setVisibility(View.VISIBLE);
            if (confirmationLayout != null)
            {
                confirmationLayout.removeAllViews();
            }

            View view = Objects.requireNonNull(Objects.requireNonNull(getActivity())).getLayoutInflater().inflate(R.layout.digi_sip_upload_success_confirmation_layout, null);
            RecyclerView digiRecyclerView = view.findViewById(R.id.transaction_recycler_view);
            TextView infoHeaderTv = view.findViewById(R.id.info_header_msg_tv);
            TextView mutualFundNameTv = view.findViewById(R.id.mutual_fund_name_tv);
            TextView folioNoTv = view.findViewById(R.id.folio_no_tv);
            TextView bankNameTv = view.findViewById(R.id.bank_name_tv);
            TextView initiatedDetailsTv = view.findViewById(R.id.initiated_details_message);
            Button registerNowTv = view.findViewById(R.id.register_now_tv);
            // The register button and initiated details text appear only for the NB payment mode
            // and stay hidden otherwise.
            if(TextUtils.equals(paymentMode,"NB"))
            {
                registerNowTv.setVisibility(View.VISIBLE);
                initiatedDetailsTv.setVisibility(View.VISIBLE);
            }
            // Header texts replace the layout's defaults only when a non-empty message exists.
            if (!AppUtils.isEmpty(infoHeaderMessage))
            {
                infoHeaderTv.setText(infoHeaderMessage);
            }
            if (!AppUtils.isEmpty(initiatedDetailsMessage))
            {
                initiatedDetailsTv.setText(AppUtils.fromHtmlCompat(initiatedDetailsMessage));
            }
            mutualFundNameTv.setText(digiUploadResults.get(0).getFundName());
            // Shown as folio number and suffix joined by "/", for example 12345/67.
            folioNoTv.setText(digiUploadResults.get(0).getFolioNo() + "/" + digiUploadResults.get(0).getFolioSuffix());
            bankNameTv.setText(digiUploadResults.get(0).getBankName());
            DigiConfirmationAdapter adapter = new DigiConfirmationAdapter(appContext, digiUploadResults);
            digiRecyclerView.setLayoutManager(new LinearLayoutManager(Objects.requireNonNull(this.getActivity()), RecyclerView.VERTICAL, false));
            digiRecyclerView.setAdapter(adapter);
            registerNowTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!TextUtils.equals(folioNumber,"NB")) {
                        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
                            // The SRN link request carries the AMC code, bank branch and the first
                            // upload result's transaction reference.
                            String seedData = "GET_SRN_LINK#$#" +
                                    CamsApplication.getUserId() + "#$#" +
                                    CamsApplication.getSessionId() + "#$#" +
                                    amcCode + "#$#" +
                                    bankBranch + "#$#" +
                                    digiUploadResults.get(0).getTransactionRef();
                            new ServiceCallTask2(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "digi_sip_srn_link_result",CamsApplication.getAuthToken(Objects.requireNonNull(getActivity()))).executeOnPool(AppUtils.buildVersionUrl("/AdminDetails", seedData));
                        } else {
                            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                        }
                    }
                }
            });
            layout.addView(view);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void setFolioAndNfoLists(ArrayList<NewFolioAmcResult> amcFolios, ArrayList<NFOPurchaseResult> nfoAmcList)
    {
        // Stores the lists passed in and then fetches the disclaimer, so the lists are set before
        // that request starts.
        this.nfoAmcList = nfoAmcList;
        this.amcFolios = amcFolios;
        fetchPaymentDisclaimer();
    }

    /**
     * The first visible section decides the step, checked in this order: footer, summary,
     * confirmation. On the footer, only TransactionActivity, DigiSIPFreshPurchaseActivity and
     * NFO_FPP mode return early; any other host falls through to goToRegistration(), as does the
     * case where no section is visible. A false flag does nothing.
     */
    @Override
    public void onCompleted(boolean flag)
    {
        if (flag)
        {
            if (footerLayout.getVisibility() == View.VISIBLE)
            {
                if (TextUtils.equals(Objects.requireNonNull(getActivity()).getLocalClassName(), "com.caldano.TransactionActivity")
                        || TextUtils.equals(Objects.requireNonNull(getActivity()).getLocalClassName(), "com.caldano.DigiSIPFreshPurchaseActivity"))
                {
                    Objects.requireNonNull(getActivity()).finish();
                    return;
                } else if (TextUtils.equals(CamsApplication.getPurchaseMode(), "NFO_FPP"))
                {
                    footerLayout.setVisibility(View.GONE);
                    amcLayout.setVisibility(View.VISIBLE);
                    Objects.requireNonNull(getActivity()).getSupportFragmentManager().E();
                    AppUtils.preferenceStore.setSelectedFragment("NMF");
                    return;
                }

            } else if (summaryLayout.getVisibility() == View.VISIBLE)
            {
                footerLayout.setVisibility(View.VISIBLE);
                contentLayout2.setVisibility(View.GONE);
                confirmationLayout.setVisibility(View.GONE);
                summaryLayout.setVisibility(View.GONE);
                return;
            } else if (confirmationLayout.getVisibility() == View.VISIBLE)
            {
                showPanVerification();
                return;
            }
            goToRegistration();
        }
    }


  public void onUploadResult(Intent data) {
    // Reset before the status is read, so the next submitPurchase2() call opens the image capture
    // dialog instead of the folio check. Both data and its "output" extra must be non-null.
    uploadState = 0;
    String status = data.getStringExtra("output");
    if (status.equals("SUCCESS")) {
      // With flag "N" the purchase ends here with a dialog. ISIP shows isipMessage instead of the
      // reference-number text. Any other flag goes to handleUploadResult("1").
      if (TextUtils.equals(uploadStatusFlag, "N")) {
        String message = "Your purchase request has been successfully processed. \nYour reference number is : " + referenceNumber + ".";
        showOkDialog(TextUtils.equals(transactionType, "ISIP") ? isipMessage : message);
      } else {
        handleUploadResult("1");
      }
    } else {
      // A failed upload still reports the reference number and records the failure screen in
      // analytics.
      AppUtils.showInfoDialog(Objects.requireNonNull(this.getActivity()), "Your purchase request has failed. \nYour reference number is : " + referenceNumber + ".");
      AnalyticsHelper.trackScreen(Objects.requireNonNull(this.getActivity()), "Transact - New Folio - Upload Failed");
    }

  }

    public void onPayModeResult(Intent data)
    {
        try
        {
            if (data != null)
            {
                String status = data.getStringExtra("output");
                if (status.equals("1"))
                {
                    // The FATCA check runs on this thread's looper 100 ms after the pay mode
                    // result arrives. Network state is checked when it runs, not when it is
                    // posted. Statuses other than "1" stop the flow here.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity())))
                            {
                                ServerRequests.requestFatcaCheck(Objects.requireNonNull(getActivity()), "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", transactionType, amcCode, folioNumber, jointHolderPan1, jointHolderPan2, taxStatusCode, "%20", "%20", false);
                            } else
                            {
                                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                            }
                        }
                    }, 100);
                }
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void submitPurchase2()
    {
        try
        {

            // Only the value 1 leads to the folio check. Any other value, including the 0 set by
            // onUploadResult, shows the image capture dialog.
            if (uploadState == 1)
            {
                if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity())))
                {
                    // FolioCheckTask runs only while a network connection exists.
                    new FolioCheckTask("new").execute();
                } else
                {
                    AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
                }
            } else
            {
                showImageCaptureDialog();
            }

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }




}
