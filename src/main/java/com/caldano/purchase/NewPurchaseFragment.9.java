package com.caldano.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldano.CamsApplication;
import com.caldano.DigiSIPFreshPurchaseActivity;
import com.caldano.TransactionActivity;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.DigiSIPSummarySchemeResult;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.objects.NomineeDetailResult;
import com.caldano.tasks.ServiceCallTask2;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.ServerRequests;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Purchase form fragment. Results from the OTP, date picker, scheme, bank, nominee, mandate and
 * upload screens come back through onActivityResult and update the form state held here.
 */
public class NewPurchaseFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, OnBooleanResultListener {

    private CheckBox agreeCheckBox;

    private CardView investmentCard;
    private RecyclerView investmentRecycler;
    private TextView headerText, statusText, titleText, addSchemeText;

    private RelativeLayout contentLayout;
    private LinearLayout footerLayout, contentLayout2, amountLayout, addHolderLayout2, nomineeLayout, bankDetailLayout, amcLayout;
    private NestedScrollView folioScroll;

    private String accountNo;
    private String accountType;
    private String action;
    /**
     * -1 means no bank has been chosen yet.
     */
    private int selectedBankIndex = -1;

    private Spinner amcSpinner, panSpinner, paymentModeSpinner, bankSpinner;

    private ArrayList<InvestorProfileResult> investorDetailList;
    private ArrayList<NomineeDetailResult> nomineeList;
    private ArrayList<BankDetailResult> bankDetails;
    private ArrayList<DigiSIPSummarySchemeResult> sipSchemes;

    private String amcCode;
    private String transactionType;

    /**
     * Joint holder PANs default to empty strings and are sent as they are when no joint holder is
     * entered.
     */
    private String jointHolderPan1 = "";
    private String jointHolderPan2 = "";
    private ArrayList<String> holdingModeList, amcNameLabels, bankNames;
    private EditText investorPanInput, jointDob1EditText, emailField;

    private String folioNumber,taxStatusCode;

    private String fundCategories;

    private String paymentMode;

    private String allowedPaymentModes;

    private String referenceNumber;

    private Context appContext;
    private String bankValue;

    private String currentScreen;

    private String investorScrollValue;

    private String bankDetailValue;
    private String isipMessage;
    private String bankBranch;
    private String schemeType;
    private int imageCaptureCount;


    /**
     * Each case returns on its own paths, so none falls through into the next. A null data ends
     * most branches at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String statusCode;
        switch (requestCode) {
            case 0:
                try {
                    // Only a count of exactly 1 leads to the online folio check. Any other count
                    // takes the offline mandate route.
                    if (imageCaptureCount == 1) {
                        if (NetworkUtil.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {
                            new FolioCheckTask("new").execute(new Void[0]);
                        } else {
                            com.caldano.utils.AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
                        }
                    } else {
                        mandateOffline();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 5:
                if (data == null) {
                    return;
                } else {
                    statusCode = data.getStringExtra("resultant_string");
                    String otpFor = data.getStringExtra("otp_type");
                    // Continues only for a successful pre-login OTP. The screen that asked for it
                    // then decides the next request.
                    if (!(TextUtils.equals(statusCode, "1") && TextUtils.equals(otpFor, "pre_login_otp_validation"))) {
                        return;
                    } else {
                        if (TextUtils.equals(currentScreen, "pan_verification_screen")) {
                            // An empty investor list ends the flow without a request.
                            if (investorDetailList.size() <= 0) {
                                return;
                            } else if (NetworkUtil.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {
                                ServerRequests.requestInvestorDetails(Objects.requireNonNull(getActivity()),
                                        "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION",
                                        transactionType,
                                        amcCode, folioNumber,
                                        jointHolderPan1, jointHolderPan2,
                                        taxStatusCode,
                                        "%20",
                                        "%20",
                                        false);
                            } else {
                                com.caldano.utils.AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                                        "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                                return;
                            }
                        } else if (TextUtils.equals(currentScreen, "payment_details_screen")) {
                            sendFpTrxnUpload();
                        } else {
                            return;
                        }
                    }
                }
                break;
            case 7:
                if (data == null) {
                    return;
                } else {
                    String resultantString = data.getStringExtra("resultant_string");
                    if (!TextUtils.equals(resultantString, "1")) {
                        return;
                    } else {
                        if (TextUtils.equals(transactionType, "DIGI_FP")) {
                            // allowedPaymentModes is a single String, so this is a substring match
                            // on paymentMode, not a lookup in a list.
                            if (allowedPaymentModes.contains(paymentMode)) {
                                // This branch reads bankDetails at selectedBankIndex, so it
                                // expects a bank to have been chosen through the 202 result first.
                                // selectedBankIndex holds an index into bankDetails, not into the
                                // spinner.
                                accountNo = bankDetails.get(selectedBankIndex)
                                        .getBankDetail().getAccountNo();
                                accountType = bankDetails.get(selectedBankIndex)
                                        .getBankDetail().getAccountType();
                                bankBranch = bankDetails.get(selectedBankIndex)
                                        .getBankDetail().getBankBranch();
                                fetchFpCheque(folioNumber, accountNo, accountType, bankBranch);
                            } else {
                                uploadDigiSip();
                            }
                        } else {
                            sendFpTrxnUpload();
                        }
                        return;
                    }
                }
            case 14:
                if (data == null) {
                    return;
                } else {
                    String resultantDate = data.getStringExtra("selected_date");

                    // bankValue tells which date field the picker was opened for. A minor's date
                    // clears that field instead of filling it.
                    if (!TextUtils.equals(bankValue, "invester_pan_detail")) {
                        if (TextUtils.equals(bankValue, "joint_holder_pan_detail1")) {
                            if (com.caldano.utils.AppUtils.isMinor(resultantDate)) {
                                com.caldano.utils.AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                                        "Joint holder 1 should not be minor");
                                jointDob1EditText.setText("");
                            } else {
                                jointDob1EditText.setFocusableInTouchMode(true);
                                jointDob1EditText.requestFocus();
                                jointDob1EditText.setText(resultantDate);
                            }
                        } else if (TextUtils.equals(bankValue, "joint_holder_pan_detail2")) {
                            if (com.caldano.utils.AppUtils.isMinor(resultantDate)) {
                                com.caldano.utils.AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                                        "Joint holder 2 should not be minor");
                                emailField.setText("");
                            } else {
                                emailField.setFocusableInTouchMode(true);
                                emailField.requestFocus();
                                emailField.setText(resultantDate);
                            }
                        } else {
                            return;
                        }
                    } else {
                        if (com.caldano.utils.AppUtils.isMinor(resultantDate)) {
                            com.caldano.utils.AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                                    "Investor should not be minor.");
                            investorPanInput.setText("");
                        } else {
                            investorPanInput.setFocusableInTouchMode(true);
                            investorPanInput.requestFocus();
                            investorPanInput.setText(resultantDate);
                            // The DOB field is made non-focusable after it is filled, so it can
                            // only change through the date picker.
                            investorPanInput.setFocusable(false);
                            if (TextUtils.equals(transactionType,"NFO_FPP")) {
                                // For NFO_FPP the holding mode spinner is refilled and moved to
                                // its second entry when there is one.
                                com.caldano.utils.AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()),amcSpinner,holdingModeList);
                                if(holdingModeList.size()>1)
                                amcSpinner.setSelection(1);
                            }
                        }
                    }
                    return;
                }
            case 200:
                if (data == null) {
                    return;
                } else {
                    statusCode = data.getStringExtra("status");
                    ArrayList<InvestorProfileResult> investorDetailList1 = data.getParcelableArrayListExtra("investor_detail_list");
                    // The stored investor list is replaced only on status "1" with a non-empty
                    // list. Otherwise the previous list is kept.
                    if (TextUtils.equals(statusCode, "1") && investorDetailList1.size() > 0) {
                        investorDetailList = new ArrayList();
                        investorDetailList = investorDetailList1;
                        return;
                    }
                    return;
                }
            case 201:
                // Scheme added or edited on the scheme screen
                if (data != null && TextUtils.equals(data.getStringExtra("status"), "1")) {
                    String schemeAction = data.getStringExtra("action");
                    ArrayList<DigiSIPSummarySchemeResult> schemeList = data.getParcelableArrayListExtra("scheme_detail_list");
                    if (TextUtils.equals(schemeAction, "edit")) {
                        String position = data.getStringExtra("position");
                        if (!com.caldano.utils.AppUtils.isEmpty(position)) {
                            // position is the row index sent back by the scheme screen. Only the
                            // first entry of the returned list is used, here and when adding.
                            sipSchemes.set(Integer.parseInt(position), schemeList.get(0));
                        }
                    } else {
                        // Once schemeType is "R" it stays "R". Otherwise the type comes from the
                        // newly added scheme, so the last non-"R" addition wins.
                        if (!TextUtils.equals(schemeType, "R")) {
                            schemeType = schemeList.get(0).getSchemeDetail().getSchemeType();
                        }
                        sipSchemes.add(schemeList.get(0));
                    }
                    if (sipSchemes.size() > 0) {
                        titleText.setVisibility(View.VISIBLE);
                        if (TextUtils.equals(transactionType, "DIGI_FP")) {
                            addSchemeText.setText(getResources().getString(com.FenroTro.R.string.add_another_sip));
                            // DIGI_FP allows at most three schemes, so the add link is hidden at
                            // the third. Other transaction types allow a single scheme.
                            if (sipSchemes.size() == 3) {
                                addSchemeText.setVisibility(View.GONE);
                            }
                        } else {
                            addSchemeText.setVisibility(View.GONE);
                        }
                        // The offset is worked out before the card animates and the content is
                        // shown. For example titleText y 120.4, recycler y 300.0 and add-text top
                        // 48 give round(468.4) = 468.
                        int scrollY = Math.round(titleText.getY() + investmentRecycler.getY() + addSchemeText.getTop());
                        com.caldano.utils.AppUtils.animateView(appContext, investmentCard);
                        contentLayout.setVisibility(View.VISIBLE);
                        scrollToPosition(folioScroll, scrollY);
                    }
                    investmentCard.setVisibility(View.VISIBLE);
                    setupSchemeList();
                }
                return;
            case 21:
                if (data == null) {
                    return;
                } else {
                    if (data.getStringExtra("output").equals("1")) {
                        // Refresh runs 100 ms later on the Handler of the calling thread rather
                        // than inside this callback.
                        new Handler().postDelayed(() -> {
                            onDelayedRefresh();
                        }, 100);
                    }
                    return;
                }
            case 202:
                if (data == null) {
                    return;
                }
                try {
                    statusCode = data.getStringExtra("status");
                    if (TextUtils.equals(statusCode, "1")) {
                        ArrayList<BankDetailResult> bankDetailList =
                                data.getParcelableArrayListExtra("investor_bank_details_list");
                        String position = data.getStringExtra("position");
                        if (!com.caldano.utils.AppUtils.isEmpty(position)) {
                            if (bankDetailList.size() > 0) {
                                bankDetails = new ArrayList();
                                bankDetails = bankDetailList;
                                int selectedPosition = Integer.parseInt(position);
                                // Label has the form "name/accountNo/accountType", for example
                                // "Bank/12345/SB".
                                String bankDetail = bankDetails.get(selectedPosition).getBankDetail().getBankName()
                                        + "/" + bankDetails.get(selectedPosition).getBankDetail().getAccountNo()
                                        + "/" + bankDetails.get(selectedPosition).getBankDetail().getAccountType();
                                // The spinner then holds only a placeholder and this one bank, so
                                // its index 1 and selectedBankIndex point at the same account by
                                // different indices.
                                selectedBankIndex = selectedPosition;
                                bankNames.clear();
                                bankNames.add("-- Select Bank Name --");
                                bankNames.add(bankDetail);
                                com.caldano.utils.AppUtils.setSpinnerAdapter(Objects.requireNonNull(getActivity()),
                                        bankSpinner, bankNames);
                                bankSpinner.setSelection(1);
                                // Locks the spinner on the preselected bank so the user cannot
                                // move it back to the placeholder.
                                bankSpinner.setClickable(false);
                                bankDetailLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Any status other than "1" resets the payment mode choice to its first
                        // entry.
                        paymentModeSpinner.setSelection(0);
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case 203:
                if (data == null) {
                    return;
                } else {
                    statusCode = data.getStringExtra("status");
                    if (TextUtils.equals(statusCode, "1")) {
                        // action becomes "Update" on any status "1", even when the returned
                        // nominee list is empty.
                        action = "Update";
                        ArrayList<NomineeDetailResult> nomineeList1 = data.getParcelableArrayListExtra("nominee_detail_list");
                        if (nomineeList1.size() > 0) {
                            nomineeList = new ArrayList();
                            nomineeList = nomineeList1;
                            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (nomineeList.size() > 0) {
                                        String nomineeDetails = nomineeList.get(0).getNomineeDetail().getNomineeName()
                                                + " - " + nomineeList.get(0).getNomineeDetail().getRelationship();
                                        if (nomineeList.size() > 1)
                                            nomineeDetails = nomineeDetails + " and " + (nomineeList.size() - 1) + " More...";
                                        headerText.setText(nomineeDetails);
                                    }
                                }
                            });
                        }
                        return;
                    }
                    return;
                }
            case 204:
                if (data == null) {
                    return;
                } else {
                    // The preference is stored before the status check, so it is set even when
                    // mandate registration did not succeed.
                    com.caldano.utils.AppUtils.PreferenceStore.setSelectedFragment("new_folio_fragment");
                    statusCode = data.getStringExtra("status");
                    if (TextUtils.equals(statusCode, "1")) {
                        String mandateId = data.getStringExtra("mandate_id");
                        // Fields are joined with "#$#". A blank mandate id is passed through
                        // orEncodedBlank so the field is not left empty.
                        String str = "GET_OTM_URN_DETAILS" + "#$#" + CamsApplication.getLoginId()
                                + "#$#" + CamsApplication.getSessionId() + "#$#"
                                + com.caldano.utils.AppUtils.orEncodedBlank(mandateId);
                        if (NetworkUtil.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {
                            new ServiceCallTask2(Objects.requireNonNull(getActivity()),
                                    "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION",
                                    "digi_sip_register_mandate_result",
                                    CamsApplication.getServiceName(Objects.requireNonNull(getActivity())))
                                    .joinWithTilde(com.caldano.utils.AppUtils
                                            .buildVersionUrl("/AdminDetails",
                                                    str));
                        } else {
                            com.caldano.utils.AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                            return;
                        }
                    } else {
                        paymentModeSpinner.setSelection(0);
                    }
                    return;
                }
            case 44:
            case 105:
                // Resetting to 0 means a later request code 0 result goes to mandateOffline()
                // unless something sets the count back to 1.
                imageCaptureCount = 0;
                if (data.getStringExtra("output").equals("SUCCESS")) {
                    if (TextUtils.equals(bankDetailValue, "N")) {
                        String alertMessage = "Your purchase request has been successfully processed. \nYour reference number is : "
                                + referenceNumber + ".";
                        // ISIP shows its own stored message in place of the reference-number text.
                        if (TextUtils.equals(transactionType, "ISIP")) {
                            alertMessage = isipMessage;
                        }
                        showOkDialog(alertMessage);
                    } else {
                        // When bankDetailValue is not "N", the success goes through the shared
                        // upload-result path instead of a dialog.
                        handleUploadResult("1");
                    }
                } else {
                    com.caldano.utils.AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                            "Your purchase request has failed. \nYour reference number is : "
                                    + referenceNumber + ".");
                    com.caldano.AnalyticsHelper.trackScreen(Objects.requireNonNull(getActivity()), "Transact - New Folio - Upload Failed");
                }
                return;
            default:
                return;
        }
    }

    /**
     * Registers this fragment as the callback on whichever of the two known host activities it is
     * attached to. Any other host gets no registration.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (TextUtils.equals(Objects.requireNonNull(getActivity()).getLocalClassName(), "com.caldano.TransactionActivity")) {
            ((TransactionActivity)context).listener = this;
        } else if (TextUtils.equals(Objects.requireNonNull(getActivity()).getLocalClassName(), "com.caldano.DigiSIPFreshPurchaseActivity")) {
            ((DigiSIPFreshPurchaseActivity)context).navigationHandler = this;
        }
    }
}
