package com.caldano.purchase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.CamsApplication;
import com.caldano.CommonActivity;
import com.caldano.DateControlActivity;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.objects.DigiSIPSummarySchemeResult;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.objects.NomineeDetailResult;
import com.caldano.tasks.InvestorKycTask;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.tasks.ServiceCallTask2;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressWarnings("FieldCanBeLocal")
public class NewPurchaseFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener,
        OnBooleanResultListener {

    /**
     * The URL paths are passed to AppUtils.buildVersionUrl or buildSessionUrl. The remaining
     * constants are compared against transactionType.
     */
    private static final String PAN_VERIFICATION_URL = "/AdminDetails";
    private static final String BUY_ORDER_URL = "/GetDigiSIP";
    private static final String EMPTY = "DIGI_FP";
    private static final String PAN_REGISTER = "FPP";
    private static final String NFO_PAN_REGISTER = "NFO_FPP";

    private EditText amountField;
    private EditText emailField;
    private EditText investorPanInput;
    private TextView statusText;

    private TextInputLayout amountInputLayout;
    private TextInputLayout dobInputLayout;

    private LinearLayout contentLayout2;
    private LinearLayout confirmationLayout;
    private LinearLayout nomineeLayout;
    private LinearLayout summaryLayout;
    private LinearLayout amountLayout;
    private LinearLayout footerLayout;
    private LinearLayout amcLayout;

    private Spinner taxStatusSpinner;

    private AlertDialog dialog2;
    /**
     * Because it is static, this outlives any single fragment instance.
     */
    private static AlertDialog commonDialog;

    private String amcCode;
    private String action;
    private String transactionType;
    private String folioNumber;
    private String holdingLabel;
    private String taxStatusCode;
    private String referenceNumber;
    private String imageFormat;
    private String amount;
    private String accountType;
    private String accountNo;
    private String bankBranch;
    private String newFolioValue;
    private String bankCopyValue;
    private String bankDetailValue;
    private String imageSeq;
    private String paymentMode;


    /**
     * These start empty rather than null because they are encoded into the KYC phase request.
     */
    private String jointHolderPan1 = "";
    private String jointHolderPan2 = "";

    /**
     * -1 means no bank is chosen yet. It must be set before sendCotmValidate runs.
     */
    private int selectedBankIndex = -1;
    private boolean checkedFlag;

    private ArrayList<InvestorProfileResult> investorProfiles;
    private ArrayList<InvestorProfileResult> pendingInvestorProfiles;
    private ArrayList<NomineeDetailResult> nomineeList;
    private ArrayList<NomineeDetailResult> defaultNominees;
    private ArrayList<BankDetailResult> bankDetails;
    private ArrayList<BankDetailResult> pendingBankDetails;
    private ArrayList<DigiSIPSummarySchemeResult> sipSchemes;

    private void sendCotmValidate() {

        // The fields are positional: "%20" fills the empty slots, and buildSipSummary expands into
        // 12 fields of its own. Inserting or reordering anything shifts every later field.
        // selectedBankIndex must already point into bankDetails, because the initial -1 throws
        // IndexOutOfBoundsException.
        String requestData = CamsApplication.getUserId() + "#$#" + CamsApplication.getUserName() + "#$#" +
                "%20" + "#$#COTM_VALIDATE#$#" + AppUtils.encode(folioNumber) + "#$#" +
                "SIP#$#" + "%20" + "#$#" + buildSipSummary(sipSchemes) + "#$#" + AppUtils.getRequestCode(7) + "#$#" +
                AppUtils.encode(bankDetails.get(selectedBankIndex).getBankDetail().getAccountNo()) + "#$#" +
                AppUtils.encode(bankDetails.get(selectedBankIndex).getBankDetail().getIfscCode()) + "#$#M#$#" +
                transactionType + "#$#" + "%20" + "#$#" + AppUtils.encode(paymentMode);


        // Objects.requireNonNull throws if the fragment is no longer attached to an activity.
        // Without a network connection, nothing is sent and only a dialog is shown.
        if (NetworkUtil.isNetworkAvailable(Objects.requireNonNull(getActivity())))
            new ServiceCallTask2(Objects.requireNonNull(getActivity()),
                    "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "digi_sip_cotm_validate_result",
                    CamsApplication.getAuthToken(Objects.requireNonNull(getActivity())))
                    .joinWithTilde(AppUtils.buildVersionUrl(BUY_ORDER_URL, requestData));
        else
            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
    }

    /**
     * Returns the first index whose PAN matches, or -1 when there is no match or the list is
     * empty. TextUtils.equals treats two nulls as equal.
     */
    private int findFatcaIndex(String pan, ArrayList<CheckFATCAStatusResult> statusResults) {
        int index;
        for (index = 0; index < statusResults.size(); ++index) {
            if (TextUtils.equals(pan, statusResults.get(index).getPan())) {
                return index;
            }
        }

        index = -1;


        return index;
    }

    // Appends the encoded value to a '$'-separated list.
    private String appendEncodedValue(String joined, String value) {
        try {
            if (!isNullOrEmpty(joined)) {
                joined = joined + "$" + AppUtils.encode(value);
            } else {
                joined = AppUtils.encode(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return joined;
    }

    /**
     * commonDialog is static, so one dialog is shared by all instances, and a previous one is
     * dismissed first. The HTML is base64-encoded because loadData would otherwise treat '#' and
     * '%' in the markup specially. getBytes uses the platform default charset, which on Android is
     * UTF-8 and matches the declared charset.
     */
    private void showCommonDialog(Context mContext, String message) {
        try {
            if (commonDialog != null && commonDialog.isShowing()) {
                commonDialog.dismiss();
            }
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View dView = Objects.requireNonNull(inflater).inflate(R.layout.common_alert_dialog, null);
            ImageView close = dView.findViewById(R.id.tv_close);
            WebView mWebView = dView.findViewById(R.id.webView_table);
            byte[] data = message.getBytes();
            String base64 = Base64.encodeToString(data, Base64.DEFAULT);
            mWebView.loadData(base64, "text/html; charset=UTF-8", "base64");

            // The dialog is not cancelable, so this close button is the only exit. It picks the
            // next step from transactionType before dismissing.
            close.setOnClickListener(v -> {

                if (TextUtils.equals(transactionType, PAN_REGISTER)) {
                    fetchPreAmcDetails();
                } else if (TextUtils.equals(transactionType, NFO_PAN_REGISTER)) {
                    showPanVerification();
                } else {
                    fetchPanHolders();
                }

                commonDialog.dismiss();
            });

            commonDialog = new AlertDialog
                    .Builder(mContext)
                    .setCancelable(false)
                    .setView(dView)
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posting defers the scroll until after the current layout pass. The Handler binds to the
     * calling thread's looper.
     */
    private void scrollViewTo(final NestedScrollView scrollView, final int x) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.b(0, x);
            }
        });
    }

    private void clearFieldError(TextInputLayout inputLayout) {
        inputLayout.setErrorEnabled(false);
        inputLayout.setError(null);
    }

    private static void showFieldError(TextInputLayout inputLayout, String message) {
        inputLayout.setErrorEnabled(true);
        inputLayout.setError(message);
    }

    private void fetchCimBankMandate(String cimNo, String bankCode, String branchCode) {
        String requestData = CamsApplication.getUserId() + "#$#" + CamsApplication.getUserName() + "#$#" +
                AppUtils.encode(amcCode) + "#$#GET_CIM_BANK_MANDATE#$#" + AppUtils.encode(cimNo) + "#$#"
                + AppUtils.encode(transactionType) + "#$#" + AppUtils.encode(branchCode) + "#$#"
                + AppUtils.encode(bankCode);

        if (NetworkUtil.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {
            new ServiceCallTask2(Objects.requireNonNull(getActivity()),
                    "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "cim_bank_details_result_receiver",
                    CamsApplication.getAuthToken(Objects.requireNonNull(getActivity()))).
                    joinWithTilde(AppUtils.buildVersionUrl(BUY_ORDER_URL, requestData));
        } else {
            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    /**
     * Unlike the GetDigiSIP requests, the operation name comes first here, and the request goes
     * through the session URL.
     */
    private void fetchFpCheque(String folioNo, String bankCode, String bankNo, String amount) {

        String requestData = "GET_FP_CHEQUE" + "#$#" +
                CamsApplication.getUserId() + "#$#" + CamsApplication.getUserName() + "#$#" +
                AppUtils.encode(transactionType) + "#$#" + AppUtils.encode(folioNo) + "#$#" +
                AppUtils.getRequestCode(4) + "#$#" + AppUtils.encode(bankCode) + "#$#" +
                AppUtils.encode(bankNo) + "#$#" + AppUtils.encode(amount);

        if (NetworkUtil.isNetworkAvailable(Objects.requireNonNull(getActivity())))
            new ServiceCallTask(Objects.requireNonNull(getActivity()),
                    "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "cheque_image_result")
                    .parseResponse(AppUtils.buildSessionUrl(PAN_VERIFICATION_URL, requestData));
        else
            AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()), "0");
    }

    /**
     * The result comes back to onActivityResult with request code 14. folioNumber travels under
     * "Sr_No".
     */
    private void openDateControl(String fragmentName, String title, String selectedDate, String minDate,
                                 String maxDate, String action) {
        Bundle b = new Bundle();
        b.putString("fragment_name", fragmentName);
        b.putString("selected_date_action", action);
        b.putString("Sr_No", folioNumber);
        b.putString("title", title);
        b.putString("selected_date", selectedDate);
        b.putString("selected_min_date", minDate);
        b.putString("selected_max_date", maxDate);
        Intent i = new Intent(Objects.requireNonNull(getActivity()), DateControlActivity.class);
        i.putExtras(b);
        startActivityForResult(i, 14);
    }

    /**
     * The edited list comes back with request code 202.
     */
    private void openBankDetailEditor(ArrayList<BankDetailResult> bankDetailResults) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", "new_purchase_bank_detail");
        bundle.putString("amc code", amcCode);
        bundle.putString("tax_status_code", taxStatusCode);
        bundle.putString("transaction_type", transactionType);
        bundle.putString("payment_type", paymentMode);
        bundle.putString("action", "edit");
        bundle.putParcelableArrayList("investor_bank_detail_list", bankDetailResults);

        startActivityForResult(new Intent(Objects.requireNonNull(getActivity()), CommonActivity.class)
                .putExtras(bundle), 202);
    }

    // Joins each scheme field across all schemes, fields separated by "#$#".
    private String buildSipSummary(ArrayList<DigiSIPSummarySchemeResult> sipSummarySchemeResults) {
        String schemeCode = "";
        String schemeName = "";
        String purchaseType = "";
        String transactionMode = "";
        String orderType = "";
        String amount = "";
        String installments = "";
        String firstOrderToday = "";
        String startDate = "";
        String endDate = "";
        String amcCode = "";
        String lumpSum = "";
        String multiplicity = "";

        for (int i = 0; i < sipSummarySchemeResults.size(); i++) {
            schemeCode = appendEncodedValue(schemeCode, sipSummarySchemeResults.get(i).getScheme().getSchemeCode());
            schemeName = appendEncodedValue(schemeName, sipSummarySchemeResults.get(i).getScheme().getSchemeName());
            purchaseType = appendEncodedValue(purchaseType, sipSummarySchemeResults.get(i).getScheme().getPurchaseType());
            transactionMode = appendEncodedValue(transactionMode, sipSummarySchemeResults.get(i).getScheme().getTransactionMode());
            orderType = appendEncodedValue(orderType, sipSummarySchemeResults.get(i).getScheme().getOrderType());
            amount = appendEncodedValue(amount, sipSummarySchemeResults.get(i).getScheme().getAmount());
            amcCode = appendEncodedValue(amcCode, sipSummarySchemeResults.get(i).getScheme().getAmcCode());
            lumpSum = appendEncodedValue(lumpSum, sipSummarySchemeResults.get(i).getScheme().getLumpSum());
            installments = appendEncodedValue(installments, sipSummarySchemeResults.get(i).getScheme().getInstallments());
            firstOrderToday = appendEncodedValue(firstOrderToday, sipSummarySchemeResults.get(i).getScheme().getFirstOrderToday());
            startDate = appendEncodedValue(startDate, sipSummarySchemeResults.get(i).getScheme().getStartDate());
            endDate = appendEncodedValue(endDate, sipSummarySchemeResults.get(i).getScheme().getEndDate());
            multiplicity = appendEncodedValue(multiplicity, sipSummarySchemeResults.get(i).getScheme().getMultiplicity());

        }

        return schemeCode + "#$#" + schemeName + "#$#" + purchaseType + "#$#" + transactionMode + "#$#" +
                orderType + "#$#" + amount + "#$#" + installments + "#$#" +
                firstOrderToday + "#$#" + startDate + "#$#" + endDate + "#$#" + multiplicity + "#$#" + lumpSum;
    }

    /**
     * The title is taken from message and the body from code. Both buttons end in fetchTaxStatus,
     * so the flow continues whatever the answer. The answer only decides whether the pending
     * profiles, nominees and bank details are adopted or replaced by empty lists.
     */
    private void showConfirmDialog(String message, String code) {
        try {
            if (dialog2 != null && dialog2.isShowing()) {
                dialog2.dismiss();
            }

            dialog2 = new AlertDialog
                    .Builder(Objects.requireNonNull(getActivity()))
                    .setTitle(message)
                    .setMessage(code)
                    .setPositiveButton(R.string.yes_label, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // checkedFlag later selects the VALIDATE_KYC_PAN_PHASE request in
                            // validatePanAndSubmit.
                            checkedFlag = true;
                            investorProfiles = pendingInvestorProfiles;
                            nomineeList = defaultNominees;
                            bankDetails = pendingBankDetails;
                            fetchTaxStatus();

                            dialog2.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            checkedFlag = false;
                            investorProfiles = new ArrayList<>();
                            bankDetails = new ArrayList<>();
                            nomineeList = new ArrayList<>();
                            fetchTaxStatus();
                            dialog2.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The PANs are upper-cased and trimmed before comparing, so "abcde1234f " and "ABCDE1234F"
     * count as equal. A null argument throws in toUpperCase, and the exception is only logged.
     */
    private void validatePanAndSubmit(String investorPan, String guardianPan, String guardianName) {
        try {
            String investorPan1 = AppUtils.encode(investorPan.toUpperCase().trim());
            String investorPan2 = AppUtils.encode(guardianPan.toUpperCase().trim());
            String guardianPan1 = AppUtils.encode(guardianName.toUpperCase().trim());

            if (!AppUtils.isEmpty(investorPan1) && TextUtils.equals(investorPan1, "")) {
                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                        "Investor and guardian PAN should not be same");
            } else if (!AppUtils.isEmpty(investorPan1) && TextUtils.equals(investorPan1, investorPan2)) {
                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                        "Investor and second holder PAN should not be same");
            } else if (!AppUtils.isEmpty(investorPan1) && TextUtils.equals(investorPan1, guardianPan1)) {
                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                        "Investor and third holder PAN should not be same");
            } else if (!AppUtils.isEmpty(investorPan2) && !AppUtils.isEmpty(investorPan2) && TextUtils.equals(investorPan2, guardianPan1)) {
                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                        "Second holder and third holder PAN should not be same");
            } else if (NetworkUtil.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {

                // Profiles accepted via the Yes button are re-validated together with the
                // joint-holder PANs. The register types always take the plain KYC_PAN request.
                if (checkedFlag && !TextUtils.equals(transactionType, PAN_REGISTER) &&
                        !TextUtils.equals(transactionType, NFO_PAN_REGISTER)) {

                    String requestData = "VALIDATE_KYC_PAN_PHASE" + "#$#" + CamsApplication.getUserId() + "#$#"
                            + CamsApplication.getUserName() + "#$#" + transactionType + "#$#" +
                            AppUtils.encode(folioNumber) + "#$#" + AppUtils.encode(jointHolderPan1) + "#$#"
                            + AppUtils.encode(jointHolderPan2)
                            + "#$#" + AppUtils.getRequestCode(6) + "#$#" + AppUtils.encode(amcCode);

                    new InvestorKycTask(Objects.requireNonNull(getActivity()),
                            "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION",
                            "investor_profile_verification_result",
                            investorPan1, "", investorPan2, guardianPan1)
                            .parseResponse(AppUtils.buildVersionUrl(PAN_VERIFICATION_URL, requestData));
                } else {
                    // Six "%20" placeholders keep amcCode in its fixed last slot.
                    String requestData = "KYC_PAN" + "#$#" + CamsApplication.getUserId() + "#$#"
                            + CamsApplication.getUserName() + "#$#" + AppUtils.encode(transactionType) + "#$#"
                            + investorPan1 + "#$#" + investorPan2 + "#$#" + guardianPan1 +
                            "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + amcCode;

                    new InvestorKycTask(Objects.requireNonNull(getActivity()),
                            "com.galvino.camsnewdesign.NEW_PURCHASE_RESULT_RECEIVER_ACTION", "investor_profile_result",
                            investorPan1, "", investorPan2, guardianPan1)
                            .parseResponse(AppUtils.buildVersionUrl(PAN_VERIFICATION_URL, requestData));
                }
            } else {
                AppUtils.showInfoDialog(Objects.requireNonNull(getActivity()),
                        "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This makes a blocking SOAP call, so it must not run on the main thread. It returns "Error"
     * if the image could not be encoded and "Fail" on a SOAP fault. Otherwise it returns
     * newFolioValue, which keeps its earlier value when the service gives no response or an empty
     * array.
     */
    private String uploadImageUpdate(String payload, String buildUrl, String messageBody) {

        try {
            String element;

            // "Y" means no image is sent. A text placeholder goes in IMG, and "E" is appended to
            // the input further down.
            if (TextUtils.equals(messageBody, "Y")) {
                element = "empty image";
            } else {
                element = AppUtils.encodeImage(payload);
            }

            if (TextUtils.equals(element, "Error"))
                return "Error";

            // For the EMPTY type, these two fields are forced to "%20" before the message is
            // built, because the message reads them.
            if (TextUtils.equals(transactionType, EMPTY)) {
                imageFormat = "%20";
                referenceNumber = "%20";
            }

            // Positional '#$#' fields. sipSchemes must hold at least one entry, since only the
            // first scheme's code and name are sent.
            String EX_MESSAGE = "UPDATE-IMAGE#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getUserName() + "#$#" +
                    amcCode + "#$#" + buildUrl + "#$#" + "G" + "#$#" + AppUtils.encode(imageFormat) + "#$#" + "P#$#" +
                    "NA#$#" + sipSchemes.get(0).getScheme().getSchemeCode() + "#$#" + sipSchemes.get(0).getScheme().getSchemeName()
                    + "#$#" + referenceNumber + "#$#" + bankBranch + "#$#" +
                    accountNo + "#$#" + AppUtils.encode(accountType) + "#$#" + AppUtils.encode(folioNumber);

            if (TextUtils.equals(messageBody, "Y")) {
                EX_MESSAGE += "#$#E";
            } else {
                EX_MESSAGE += "#$#%20";
            }

            EX_MESSAGE += "#$#" + AppUtils.encode(transactionType);

            SoapObject request1 = new SoapObject("http://tempuri.org/",
                    "UploadImage");

            request1.addProperty("Userid", AppUtils.encrypt("YOUR_SERVICE_USER_ID"));
            request1.addProperty("Password", AppUtils.encrypt("YOUR_SERVICE_PASSWORD"));
            // Each property is encrypted on its own, so the server decrypts them field by field.
            request1.addProperty("Input", AppUtils.encrypt(EX_MESSAGE));
            request1.addProperty("IMG", AppUtils.encrypt(element));
            request1.addProperty("DeviceID", AppUtils.encrypt(CamsApplication.getDeviceId()));
            // The sub-fields inside OSID are separated by "$#$", not the "#$#" used in the other
            // inputs.
            request1.addProperty("OSID", AppUtils.encrypt(
                    CamsApplication.getOsName() + "$#$" +
                            CamsApplication.getOsVersion().trim() +
                            "$#$M$#$%20$#$" + CamsApplication.getAppVersion() + "$#$" +
                            CamsApplication.getIpAddress() + "$#$" +
                            CamsApplication.getDeviceId()));
            request1.addProperty("SESSIONID", AppUtils.encrypt(CamsApplication.getSessionId()));


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    110);
            envelope.setOutputSoapObject(request1);
            // This makes ksoap2 serialize the request in the form .NET web services expect.
            envelope.dotNet = true;

            HttpTransportSE httpTransport = new HttpTransportSE(CamsApplication.getServiceUrl());
            httpTransport.call("http://tempuri.org/UploadImage", envelope);

            if (envelope.bodyIn instanceof SoapFault) {
                newFolioValue = "Fail";
                return "Fail";
            }

            SoapObject objResult = (SoapObject) envelope.bodyIn;

            String status;

            if (objResult != null)
                status = objResult.getProperty(0).toString();
            else
                status = "Service unavailable.. Check internet settings";


            // The fallback text also acts as the "no response" marker. Changing one string without
            // the other would send it to decrypt.
            if (!status.equals("Service unavailable.. Check internet settings")) {
                String result = AppUtils.decrypt(status);

                JSONArray jsonObj = new JSONArray(result);
                if (jsonObj.length() > 0) {
                    JSONObject reader = jsonObj.getJSONObject(0);
                    String returnValue = reader.getString("VALUE");
                    bankCopyValue = reader.getString("MESSAGE");
                    // Only "1" counts as success. IMAGE_SEQ is read only for the EMPTY type, and
                    // getString throws if the key is absent, which ends in "Error".
                    if (returnValue.equals("1")) {
                        newFolioValue = "Success";

                        if (TextUtils.equals(transactionType, EMPTY))
                            imageSeq = reader.getString("IMAGE_SEQ");

                    } else {
                        newFolioValue = "Error";
                    }
                }
            }

        } catch (Exception e) {
            newFolioValue = "Error";
        }

        return newFolioValue;
    }

    /**
     * TransitionManager needs API 19. The view must be a ViewGroup, or the cast throws.
     */
    private void beginDelayedTransition(View view) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            TransitionManager.beginDelayedTransition((ViewGroup) view);
        }
    }

    /**
     * dialog2 is shared with the other dialogs, so at most one of them is visible. The cheque
     * dialog follows only when bankDetailValue is "N".
     */
    private void showOkDialog(String message) {
        if (dialog2 != null && dialog2.isShowing()) {
            dialog2.dismiss();
        }

        dialog2 = new AlertDialog
                .Builder(Objects.requireNonNull(getActivity()))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog2.dismiss();

                        if (TextUtils.equals(bankDetailValue, "N")) {
                            showFavoriteChequeDialog();
                        }
                    }
                })
                .show();
    }

    /**
     * The scheme selection is updated before the dialog closes.
     */
    private void showCloseDialog(String message, final String code) {
        try {
            if (dialog2 != null && dialog2.isShowing()) {
                dialog2.dismiss();
            }

            dialog2 = new AlertDialog
                    .Builder(Objects.requireNonNull(getActivity()))
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            updateSchemeSelection(code);
                            dialog2.dismiss();
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The lists are initialised before the first screen is chosen. Any failure is only logged, so
     * the later fields stay unbound.
     */
    private void bindViews(View view) {

        try {

            contentLayout2 = view.findViewById(R.id.email_verification_layout);
            amcLayout = view.findViewById(R.id.investor_nfo_pre_login_layout);
            footerLayout = view.findViewById(R.id.pan_information_layout);
            summaryLayout = view.findViewById(R.id.summary_layout);
            confirmationLayout = view.findViewById(R.id.confirmation_layout);

            initLists();

            if(TextUtils.equals(transactionType, NFO_PAN_REGISTER))
                showPreLoginFragment();
            else
                showPanVerification();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
