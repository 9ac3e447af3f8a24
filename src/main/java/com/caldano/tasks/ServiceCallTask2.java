/*
 * Sends one HTTP POST off the main thread and parses the JSON array that comes back, using rules
 * picked by the service name given at construction. It then reports the outcome as a local
 * broadcast whose action is the string the caller supplied. Control runs from onPreExecute, which
 * may show a blocking progress dialog, to doInBackground, which makes the network call with the
 * first argument, and then to onPostExecute on the main thread, which calls parseResponse and
 * builds the Intent. parseResponse and onPostExecute share state only through instance fields:
 * resultCode, message, installmentCount, amcStatus and the typed result lists. Rows reach
 * receivers either as model objects or as tilde-joined strings, and receivers must split those
 * strings in the field order used here.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldano.CamsApplication;
import com.caldano.objects.AddressBookEntry;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.CommonNewFolioApiParameter;
import com.caldano.objects.DigiSIPNomineeDetailsApiParameter;
import com.caldano.objects.DigiSIPPaymentModeApiParameter;
import com.caldano.objects.DigiUploadTransactionResult;
import com.caldano.objects.NewFolioAmcResult;
import com.caldano.objects.SIPRenewalObjectResult;
import com.caldano.objects.SipDetails;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The task keeps the caller's Context for the dialog and the broadcast manager, and this
 * annotation only silences the lint warning about that reference. Each instance serves one
 * request, since an AsyncTask can be executed once, so the fields below describe a single
 * response.
 */
@SuppressLint("StaticFieldLeak")
public class ServiceCallTask2 extends AsyncTask<String, Void, String> {
    /**
     * Used to build the ProgressDialog and to obtain the LocalBroadcastManager that delivers the
     * result.
     */
    private Context context;
    /**
     * Becomes the action of every Intent sent, so receivers must register for this exact string.
     */
    private String action;
    /**
     * Compared by exact string in both parseResponse and onPostExecute; it selects which JSON keys
     * are read and which extras are sent. It is also echoed back to receivers as the
     * "service_result" extra.
     */
    private String serviceName;
    /**
     * Set by parseResponse to "1" when the array has rows and to "Error" on a zero-status row, an
     * empty array or a JSON failure; it stays null only if parseResponse never ran.
     */
    private String resultCode;
    /**
     * Shared by the error paths and by the validation and SRN-link success paths, so the last row
     * that writes it wins.
     */
    private String message;
    /**
     * Holds NO_OF_COUNTS from the last status-1 row for the installment-count service; sent as
     * "resultant_string".
     */
    private String installmentCount;
    /**
     * Filled only from a status-2 row of the AMC service; if no such row arrives, the "status"
     * extra is sent as null.
     */
    private String amcStatus;
    /**
     * When true, no dialog is created, so progressDialog stays null for the whole run.
     */
    private boolean silent;
    /**
     * Created in onPreExecute only when a dialog is wanted; every later use is null-checked.
     */
    private ProgressDialog progressDialog;
    private ArrayList<String> stringList = new ArrayList<>();
    private ArrayList<BankDetailResult> bankList = new ArrayList<>();
    private ArrayList<DigiSIPPaymentModeApiParameter> paymentModeList = new ArrayList<>();
    private ArrayList<DigiUploadTransactionResult> uploadTrxnList = new ArrayList<>();
    private ArrayList<CommonNewFolioApiParameter> folioList = new ArrayList<>();
    /**
     * Has no initialiser; parseResponse creates it, and onPostExecute reads it only after
     * parseResponse has run.
     */
    private ArrayList<NewFolioAmcResult> pendingList;
    /**
     * Has no initialiser; created in parseResponse before any row is read.
     */
    private ArrayList<DigiSIPNomineeDetailsApiParameter> nomineeList;
    private ArrayList<SIPRenewalObjectResult> renewalList = new ArrayList<>();
    /**
     * Has no initialiser; created in parseResponse and sent under its own extra key,
     * "investor_bank_detail_list", not "resultant_list".
     */
    private ArrayList<BankDetailResult> receiverBankList;

    /**
     * The silent flag and the OTP-on-call service name both suppress the dialog; the URL or
     * payload is supplied later as the execute argument.
     */
    public ServiceCallTask2(Context context, String action, String serviceName, boolean silent) {
        this.context = context;
        this.action = action;
        this.serviceName = serviceName;
        this.silent = silent;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The OTP-on-call service never gets a local dialog; its progress is cleared through
        // CamsApplication.hideProgress in onPostExecute instead.
        if (!TextUtils.equals(serviceName, "otp_on_call_value_result")) {
            if (!silent) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                // Being non-cancelable, the dialog blocks the screen until onPostExecute or an
                // exception handler dismisses it.
                progressDialog.show();
            }
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        // Only the first argument is used, so callers must pass at least one string; the call runs
        // on the worker thread and its return value goes unchanged to onPostExecute.
        return HttpPostClient.postForJson(strings[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread, which is why the dialog and broadcast work can happen here.
        super.onPostExecute(result);
        try {
            // For the OTP-on-call service the response is ignored: only the global progress
            // indicator is hidden and nothing is broadcast.
            if (TextUtils.equals(serviceName, "otp_on_call_value_result")) {
                CamsApplication.hideProgress();
            } else {
                if (!silent) {
                    // The dialog is dismissed before the result is checked, so even an empty or
                    // unparsable response clears it.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        CamsApplication.hideProgress();
                    }
                }
                // When AppUtils.isEmpty reports the result empty, no broadcast is sent at all, and
                // receivers simply hear nothing for this request.
                if (!AppUtils.isEmpty(result)) {
                    // Every path that leaves intent null returns before the broadcast at the end,
                    // so intent is always set there.
                    Intent intent = null;
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
                    // A body equal to the literal "Error" skips parsing entirely and is reported
                    // with the generic unable-to-process message rather than any server text.
                    if (TextUtils.equals(result, "Error")) {
                        CamsApplication.hideProgress();
                        intent = new Intent(action).putExtra("service_status_code", "Error").
                                putExtra("service_result", serviceName).putExtra("message", TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                    } else {
                        // Fills resultCode, message and the result lists from the JSON; a
                        // JSONException is handled inside, but a NumberFormatException from a
                        // non-numeric status escapes to the catch below.
                        parseResponse(result);
                        // "1" means at least one row was read and none had status 0; one
                        // zero-status row anywhere turns the whole response into the error branch.
                        if (TextUtils.equals(resultCode, "1")) {
                            // These seven services send their data as tilde-joined strings in
                            // stringList. For the COTM validation service this branch is reached
                            // only when no row had status 0, so every entry describes a passing
                            // row.
                            if (TextUtils.equals(serviceName, "digi_sip_pan_result") ||
                                    TextUtils.equals(serviceName, "digi_sip_scheme_result") ||
                                    TextUtils.equals(serviceName, "digi_freq_load_result") ||
                                    TextUtils.equals(serviceName, "digi_sip_scheme_avl_details_result")
                                    || TextUtils.equals(serviceName, "digi_sip_allowed_date_result") ||
                                    TextUtils.equals(serviceName, "digi_sip_start_end_installment_result") ||
                                    TextUtils.equals(serviceName, "digi_sip_cotm_validate_result")) {
                                // Every success Intent carries "service_status_code" set to
                                // "service_positive_result", the service name and the result code;
                                // only the payload extra differs between branches.
                                intent = new Intent(action).putExtra("service_status_code", "service_positive_result").
                                        putExtra("service_result", serviceName).putExtra("result_status_code", resultCode).
                                        putStringArrayListExtra("resultant_list", stringList);
                            } else if (TextUtils.equals(serviceName, "digi_sip_amc_result")) {
                                // Sends the AMC rows wrapped as NewFolioAmcResult parcelables,
                                // plus amcStatus taken from a status-2 row.
                                intent = new Intent(action).putExtra("service_status_code", "service_positive_result").
                                        putExtra("service_result", serviceName).
                                        putExtra("status", amcStatus).
                                        putExtra("result_status_code", resultCode).
                                        putParcelableArrayListExtra("resultant_list", pendingList);
                            } else if (TextUtils.equals(serviceName, "digi_sip_folio_nominee_jh_det_result")) {
                                // Sends one DigiSIPNomineeDetailsApiParameter per status-1 row.
                                intent = new Intent(action).putExtra("service_status_code", "service_positive_result").
                                        putExtra("service_result", serviceName).putExtra("result_status_code", resultCode).
                                        putParcelableArrayListExtra("resultant_list", nomineeList);
                            } else if (TextUtils.equals(serviceName, "digi_sip_installment_count_result")) {
                                // Sends a single string rather than a list; it comes from the last
                                // status-1 row, or null if there was none.
                                intent = new Intent(action).putExtra("service_status_code", "service_positive_result").
                                        putExtra("service_result", serviceName).putExtra("result_status_code", resultCode).
                                        putExtra("resultant_string", installmentCount);
                            } else if (TextUtils.equals(serviceName, "digi_sip_validation_result")) {
                                // message here is success text from the row's MESSAGE key, not an
                                // error.
                                intent = new Intent(action).putExtra("service_status_code", "service_positive_result").
                                        putExtra("service_result", serviceName).putExtra("result_status_code", resultCode).
                                        putExtra("resultant_string", message);
                            } else if (TextUtils.equals(serviceName, "digi_sip_pay_type_mode_result") ||
                                    TextUtils.equals(serviceName, "digi_sip_renewal_pay_type_mode_result")) {
                                // Both payment-mode services share one list type and one Intent
                                // shape.
                                intent = new Intent(action).putExtra("service_status_code", "service_positive_result").
                                        putExtra("service_result", serviceName).putExtra("result_status_code", resultCode).
                                        putParcelableArrayListExtra("resultant_list", paymentModeList);
                            } else if (TextUtils.equals(serviceName, "sip_bank_detail_result") ||
                                    TextUtils.equals(serviceName, "digi_sip_register_mandate_result") ||
                                    TextUtils.equals(serviceName, "sip_common_mandate_bank_detail_result") ||
                                    TextUtils.equals(serviceName, "sip_amc_bank_result")) {
                                // Four services share bankList, but each fills the
                                // AddressBookEntry setters from different keys, so receivers must
                                // look at "service_result" to know which setter holds which value.
                                intent = new Intent(action).putExtra("service_status_code", "service_positive_result").
                                        putExtra("service_result", serviceName).putExtra("result_status_code", resultCode).
                                        putParcelableArrayListExtra("resultant_list", bankList);
                            } else if (TextUtils.equals(serviceName, "digi_sip_upload_trxn_result")) {
                                // This is the one success Intent with two lists: status-1 rows as
                                // parcelables in "resultant_list" and status-2 summary strings
                                // "MSG~MESSAGE~FOOTER" in "resultant_list1".
                                intent = new Intent(action).putExtra("service_status_code", "service_positive_result").
                                        putExtra("service_result", serviceName).putExtra("result_status_code", resultCode).
                                        putParcelableArrayListExtra("resultant_list", uploadTrxnList).
                                        putStringArrayListExtra("resultant_list1", stringList);
                            } else if (TextUtils.equals(serviceName, "digi_sip_mobile_number_result")) {
                                // Each entry has the form "MOBILE_NO~MOBILE_NO_MASK".
                                intent = new Intent(action).putExtra("service_status_code", "service_positive_result").
                                        putExtra("service_result", serviceName).putExtra("result_status_code", resultCode).
                                        putStringArrayListExtra("resultant_list", stringList);
                            } else if (TextUtils.equals(serviceName, "digi_sip_srn_link_result")) {
                                // The link text is taken from the last status-1 row's MESSAGE.
                                intent = new Intent(action).putExtra("service_status_code", "service_positive_result").
                                        putExtra("service_result", serviceName).putExtra("result_status_code", resultCode).
                                        putExtra("resultant_string", message);
                            } else if (TextUtils.equals(serviceName, "digi_sip_data_folio_result")) {
                                // Sends SIPRenewalObjectResult objects, each built positionally
                                // from many keys of one row.
                                intent = new Intent(action).putExtra("service_status_code", "service_positive_result").
                                        putExtra("service_result", serviceName).putExtra("result_status_code", resultCode).
                                        putParcelableArrayListExtra("resultant_list", renewalList);
                            } else if (TextUtils.equals(serviceName, "digi_common_folio_result")) {
                                // Sends folioList, filled with one CommonNewFolioApiParameter per
                                // status-1 row.
                                intent = new Intent(action).putExtra("service_status_code", "service_positive_result").
                                        putExtra("service_result", serviceName).putExtra("result_status_code", resultCode).
                                        putParcelableArrayListExtra("resultant_list", folioList);
                            } else if (TextUtils.equals(serviceName, "cim_bank_details_result_receiver")) {
                                // Receivers of this service must read "investor_bank_detail_list";
                                // rows without a bank id were dropped during parsing.
                                intent = new Intent(action).putExtra("service_status_code", "service_positive_result").
                                        putExtra("service_result", serviceName).putExtra("result_status_code", resultCode).
                                        putParcelableArrayListExtra("investor_bank_detail_list", receiverBankList);
                            } else {
                                // A service name with no branch above still gets parsed, but
                                // nothing is broadcast.
                                return;
                            }
                        } else if (TextUtils.equals(resultCode, "Error")) {
                            // For COTM validation the receiver gets every recorded row, each as
                            // "SCHEME~FOLIO~STATUS~MESSAGE". Example: rows with VALUE 1, 0, 1 give
                            // three entries, two from passing rows and one failure, with no
                            // "message" extra.
                            if (TextUtils.equals(serviceName, "digi_sip_cotm_validate_result")) {
                                intent = new Intent(action).putExtra("service_status_code", "Error").
                                        putExtra("service_result", serviceName).
                                        putStringArrayListExtra("resultant_list", stringList);
                            } else {
                                // Other services send one message. That is either the text of the
                                // last zero-status row, the generic message when that text is
                                // empty, or the generic message for an empty array or a JSON
                                // failure.
                                intent = new Intent(action).putExtra("service_status_code", "Error").
                                        putExtra("service_result", serviceName).putExtra("message", message);
                            }
                        } else {
                            // Reached only when parsing never set resultCode. Nothing is broadcast.
                            return;
                        }
                    }
                    // All three Intent-building branches end here; the broadcast is delivered only
                    // inside this process through LocalBroadcastManager.
                    localBroadcastManager.sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            // Reached by any runtime failure during parsing or dispatch, such as a status value
            // like "abc" that Integer.parseInt rejects; in that case no broadcast is sent.
            e.printStackTrace();
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                CamsApplication.hideProgress();
            }
            // Called even when the dialog branch above already called it, so the global indicator
            // is cleared whether or not a local dialog existed.
            CamsApplication.hideProgress();
        }
    }

    /**
     * Walks every row of the response array once, sorts each row by its status value and appends
     * its fields to the list or field that matches serviceName. Results are left in instance
     * fields for onPostExecute.
     */
    private void parseResponse(String result) {
        // Each call starts these lists empty, so only rows from this response reach the receiver;
        // paymentModeList and folioList are created where they are declared instead.
        stringList = new ArrayList<>();
        bankList = new ArrayList<>();
        nomineeList = new ArrayList<>();
        uploadTrxnList = new ArrayList<>();
        pendingList = new ArrayList<>();
        renewalList = new ArrayList<>();
        receiverBankList=new ArrayList<>();
        try {
            // A body that is valid JSON but not an array, such as an object, throws JSONException
            // here and is reported as an error.
            JSONArray array = new JSONArray(result);
            if (array.length() > 0) {
                // Success is assumed as soon as the array has rows. A zero-status row can demote
                // it to "Error", and no later row sets it back, so rows 1, 0, 1 end as "Error"
                // while the lists still keep rows one and three.
                resultCode = "1";
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // The status key depends on the service: the scheme, scheme-availability and
                    // bank-detail services use "Value", and all others use "VALUE". A missing key
                    // throws JSONException and fails the whole parse.
                    String status = object.getString(TextUtils.equals(serviceName, "digi_sip_scheme_result") ||
                            TextUtils.equals(serviceName, "digi_sip_scheme_avl_details_result") ||
                            TextUtils.equals(serviceName, "sip_bank_detail_result") ? "Value" : "VALUE");
                    // Any row whose status parses to 0 is an error row; its data fields are not
                    // collected except for COTM validation.
                    if (Integer.parseInt(status) == 0) {
                        resultCode = "Error";
                        // The bank-detail service uses the mixed-case "Message" key; the others
                        // use upper-case "MESSAGE".
                        message = TextUtils.equals(serviceName, "sip_bank_detail_result") ?
                                object.getString("Message") :
                                object.getString("MESSAGE");
                        // An empty server message is replaced so the receiver always has text to
                        // show for this row.
                        if (AppUtils.isEmpty(message)) {
                            message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
                        }
                        if (TextUtils.equals(serviceName, "digi_sip_cotm_validate_result")) {
                            // A failing COTM row keeps its scheme, folio and status so the
                            // receiver can show which item was rejected.
                            String scheme = object.getString("SCHEME");
                            String folio = object.getString("FOLIO");
                            String rowStatus = object.getString("STATUS");
                            String cotmMessage = object.getString("MESSAGE");
                            stringList.add(scheme + "~" + folio + "~" + rowStatus + "~" + cotmMessage);
                            resultCode = "Error";
                        }
                    } else {
                        // Only statuses equal to exactly "1" or "2" are handled. A value such as
                        // "01" or "3" parses as non-zero but matches neither branch, so that row
                        // is dropped without any error.
                        if (TextUtils.equals(status, "1")) {
                            if (TextUtils.equals(serviceName, "digi_sip_pan_result")) {
                                String taxNo = object.getString("TAX_NO");
                                // The date of birth is passed through AppUtils.orNA before
                                // joining, giving "TAX_NO~DATE_OF_BIRTH".
                                String dob = AppUtils.orNA(object.getString("DATE_OF_BIRTH"));
                                stringList.add(taxNo + "~" + dob);
                            } else if (TextUtils.equals(serviceName, "digi_sip_amc_result")) {
                                String amcCode = object.getString("AMC_CODE");
                                String amcName = object.getString("AMC_NAME");
                                String chqUploadStatus = object.getString("CHEQUE_UPLOAD_ENABLE");
                                String minGapDays = object.getString("MIN_GAP");
                                // Empty gap and date values become "NA" so downstream code sees a
                                // fixed token instead of an empty string.
                                if (AppUtils.isEmpty(minGapDays)) minGapDays = "NA";
                                String maxGapDays = object.getString("MAX_GAP");
                                if (AppUtils.isEmpty(maxGapDays)) maxGapDays = "NA";
                                String sipDates = object.getString("SIP_DATES");
                                if (AppUtils.isEmpty(sipDates)) sipDates = "NA";
                                String nbOtp = object.getString("IS_NB_OTP_ENABLED");
                                // joinWithTilde turns a comma list into a tilde list. Example:
                                // "A,B" becomes "A~B", and an empty value becomes "NA".
                                String disabledPaymodeNbOtp = joinWithTilde(object.getString("NB_DISABLED_SCHEMETYPE"));
                                String ccmOtp = object.getString("IS_CCM_OTP_ENABLED");
                                String disabledPaymodeCcmOtp = joinWithTilde(object.getString("CCM_DISABLED_SCHEMETYPE"));
                                String amOtp = object.getString("IS_AM_OTP_ENABLED");
                                String disabledPaymodeAmOtp = joinWithTilde(object.getString("AM_DISABLED_SCHEMETYPE"));
                                String nbRemark = object.getString("NB_REMARKS");
                                String ccmRemark = "" + object.getString("CCM_REMARKS");
                                String amRemark = object.getString("AMC_REMARKS");
                                String iop1Code = object.getString("IOP1_ENABLED");
                                String digiSipCmOtpEnable = object.getString("DIGI_SIP_CM_OTP_ENABLE");
                                String digiSipNbOtpEnable = object.getString("DIGI_SIP_NB_OTP_ENABLE");
                                String digiSipAmOtpEnable = object.getString("DIGI_SIP_AM_OTP_ENABLE");
                                // All the AMC row values are copied onto one SipDetails, which is
                                // then wrapped in a NewFolioAmcResult for the parcelable list.
                                SipDetails sipDetails = new SipDetails();
                                sipDetails.setAmcCode(amcCode);
                                sipDetails.setAmcName(amcName);
                                sipDetails.setChequeUploadEnable(chqUploadStatus);
                                sipDetails.setMinPurchaseDate(minGapDays);
                                sipDetails.setMaxPurchaseDate(maxGapDays);
                                sipDetails.setSipDates(sipDates);
                                sipDetails.setNbOtpEnabled(nbOtp);
                                sipDetails.setNbDisabledSchemeType(disabledPaymodeNbOtp);
                                sipDetails.setCcmOtpEnabled(ccmOtp);
                                sipDetails.setCcmDisabledSchemeType(disabledPaymodeCcmOtp);
                                sipDetails.setAmOtpEnabled(amOtp);
                                sipDetails.setAmDisabledSchemeType(disabledPaymodeAmOtp);
                                sipDetails.setNbRemarks(nbRemark);
                                sipDetails.setCcmRemarks(ccmRemark);
                                sipDetails.setAmcRemarks(amRemark);
                                sipDetails.setIop1Enabled(iop1Code);
                                sipDetails.setDigiSipCmOtpEnable(digiSipCmOtpEnable);
                                sipDetails.setDigiSipNbOtpEnable(digiSipNbOtpEnable);
                                sipDetails.setDigiSipAmOtpEnable(digiSipAmOtpEnable);
                                pendingList.add(new NewFolioAmcResult(sipDetails));
                            } else if (TextUtils.equals(serviceName, "digi_sip_folio_nominee_jh_det_result")) {
                                String folio = object.getString("FOLIO_NO");
                                String nm1 = object.getString("NM1_NAME");
                                String nm2 = object.getString("NM2_NAME");
                                String nm3 = object.getString("NM3_NAME");
                                String jh1 = object.getString("JH1_NAME");
                                String jh2 = object.getString("JH2_NAME");
                                String allowTrxn = object.getString("ALLOW_TRXN");
                                String sipAllowed = object.getString("SIP_RENEWAL");
                                // The eighth constructor argument is fixed at "N" rather than read
                                // from the row.
                                nomineeList.add(new DigiSIPNomineeDetailsApiParameter(folio, nm1, nm2, nm3, jh1, jh2, allowTrxn, "N", sipAllowed));
                            } else if (TextUtils.equals(serviceName, "digi_sip_scheme_avl_details_result")) {
                                // Each row adds three flat entries in the order MinValue,
                                // CashLimits, AlterMessage. Two rows give six entries, so row k
                                // sits at indices 3k to 3k+2.
                                String minValue = object.getString("MinValue");
                                String cashLimit = object.getString("CashLimits");
                                String alterMessage = object.getString("AlterMessage");
                                stringList.add(minValue);
                                stringList.add(cashLimit);
                                stringList.add(alterMessage);
                            } else if (TextUtils.equals(serviceName, "digi_sip_scheme_result")) {
                                String scheme = object.getString("Scheme");
                                String schemeCode = object.getString("SchemeCode");
                                String schemeReinvest = object.getString("SchemeReinvest");
                                String reinvest = object.getString("Reinvest");
                                String planType = object.getString("Plan_Type");
                                String schemeType = object.getString("SchemeType");
                                String navValue = object.getString("NavValue");
                                String navDate = object.getString("NavDate");
                                String schemeOption = object.getString("SchemeOption");
                                String navchange = object.getString("navchange");
                                navchange = AppUtils.orNA(navchange);
                                // Ten fields are joined in this fixed order, with navchange passed
                                // through AppUtils.orNA before joining.
                                stringList.add(scheme + "~" + schemeCode + "~" + schemeReinvest + "~" + reinvest +
                                        "~" + planType + "~" + schemeType + "~" + navValue + "~" + navDate + "~" + schemeOption + "~" + navchange);
                            } else if (TextUtils.equals(serviceName, "digi_freq_load_result")) {
                                String periodicity = object.getString("PERIODICITY");
                                String periodicityDesc = object.getString("PERIODICITY_DESC");
                                // A row with an empty periodicity code is skipped, so the list can
                                // be shorter than the number of rows.
                                if (!AppUtils.isEmpty(periodicity)) {
                                    stringList.add(periodicity + "~" + periodicityDesc);
                                }
                            } else if (TextUtils.equals(serviceName, "digi_sip_installment_count_result")) {
                                // Each row overwrites the field, so with several rows only the
                                // last count is sent.
                                installmentCount = object.getString("NO_OF_COUNTS");
                            } else if (TextUtils.equals(serviceName, "digi_sip_start_end_installment_result")) {
                                String fromDt = object.getString("FROM_DATE");
                                String toDt = object.getString("TO_DATE");
                                String mnAmt = object.getString("MIN_AMOUNT");
                                mnAmt = AppUtils.orNA(mnAmt);
                                String mxAmt = object.getString("MAX_AMOUNT");
                                mxAmt = AppUtils.orNA(mxAmt);
                                // The entry has the form
                                // "FROM_DATE~TO_DATE~MIN_AMOUNT~MAX_AMOUNT"; both amounts go
                                // through AppUtils.orNA.
                                stringList.add(fromDt + "~" + toDt + "~" + mnAmt + "~" + mxAmt);
                            } else if (TextUtils.equals(serviceName, "digi_sip_allowed_date_result")) {
                                String sipDates = object.getString("SIP_DATES");
                                String minInstallments = object.getString("MIN_INSTALMENTS");
                                String sipDt = object.getString("SIP_DT");
                                String minAmt = object.getString("MIN_AMOUNT");
                                if (AppUtils.isEmpty(minAmt)) {
                                    minAmt = "NA";
                                }
                                String maxAmt = object.getString("MAX_AMOUNT");
                                if (AppUtils.isEmpty(maxAmt)) {
                                    maxAmt = "NA";
                                }
                                // Five fields are joined as
                                // "SIP_DATES~MIN_INSTALMENTS~SIP_DT~MIN_AMOUNT~MAX_AMOUNT", with
                                // "NA" standing in for empty amounts.
                                stringList.add(sipDates + "~" + minInstallments + "~" + sipDt + "~" + minAmt + "~" + maxAmt);
                            } else if (TextUtils.equals(serviceName, "digi_sip_validation_result")) {
                                // This is stored in the same field the error path uses; a later
                                // zero-status row would overwrite it and switch the result to
                                // "Error".
                                message = object.getString("MESSAGE");
                            } else if (TextUtils.equals(serviceName, "sip_bank_detail_result")) {
                                // AddressBookEntry serves as a general carrier: each setter
                                // receives a bank key chosen here, and the mapping differs from
                                // that of the other bank services.
                                AddressBookEntry entry = new AddressBookEntry();
                                entry.setTitle(object.getString("BankName"));
                                entry.setStatus(object.getString("BankCode"));
                                entry.setRegion(object.getString("AccTypeCode"));
                                entry.setType(object.getString("ACCNO"));
                                entry.setOwner(object.getString("Branch"));
                                entry.setLabel(object.getString("City"));
                                entry.setCode(object.getString("RTGSCode"));
                                entry.setEmail(object.getString("NEFTIFSCCode"));
                                entry.setUrl(object.getString("BILLDESKBANKCODE"));
                                entry.setCount(object.getString("BANKURL"));
                                entry.setVersion(object.getString("MINOR_VALIDATION_MSG"));
                                entry.setAlias(object.getString("MINOR_WHITELIST_FLAG"));
                                bankList.add(new BankDetailResult(entry));
                            } else if (TextUtils.equals(serviceName, "sip_common_mandate_bank_detail_result") ||
                                    TextUtils.equals(serviceName, "sip_amc_bank_result")) {
                                // The mandate-bank and AMC-bank services share these base keys,
                                // and then each adds its own keys below.
                                AddressBookEntry entry = new AddressBookEntry();
                                entry.setTitle(object.getString("BANKNAME"));
                                entry.setStatus(object.getString("BANK_CODE"));
                                entry.setOwner(object.getString("BRANCHNAME"));
                                entry.setLabel(object.getString("CITY"));
                                entry.setType(object.getString("ACNO"));
                                entry.setRegion(object.getString("ACTYPE"));
                                entry.setCode(object.getString("RTGS_CODE"));
                                entry.setEmail(object.getString("NEFT_IFSC_CODE"));
                                // MICR_NO is read for both services, so it must be present. For
                                // the AMC-bank service the phone value is then replaced by
                                // MICR_CODE.
                                entry.setPhone(object.getString("MICR_NO"));
                                if (TextUtils.equals(serviceName, "sip_amc_bank_result")) {
                                    entry.setAddress(object.getString("OM_UMRN"));
                                    entry.setCity(object.getString("OM_MAX_AMOUNT"));
                                    entry.setPhone(object.getString("MICR_CODE"));
                                    entry.setZone(object.getString("PAYEE_PAYOUT_MECHANISM"));
                                    entry.setNickname(object.getString("PAYOUT_IDENTIFIER"));
                                    entry.setVersion(object.getString("MINOR_VALIDATION_MSG"));
                                    entry.setAlias(object.getString("MINOR_WHITELIST_FLAG"));
                                } else if (TextUtils.equals(serviceName, "sip_common_mandate_bank_detail_result")) {
                                    entry.setAddress(object.getString("UMRN_NO"));
                                    entry.setCity(object.getString("AMOUNT"));
                                    entry.setPhone(object.getString("MICR_NO"));
                                    entry.setNote(object.getString("MANDATE_ID_NO"));
                                    entry.setDate(object.getString("EXPIRY_DATE"));
                                    entry.setToken(object.getString("MANDATE_TYPE"));
                                    // The mandate-bank service sets the alias to the constant "Y"
                                    // instead of reading a whitelist flag.
                                    entry.setAlias("Y");
                                }
                                bankList.add(new BankDetailResult(entry));
                            } else if (TextUtils.equals(serviceName, "digi_sip_pay_type_mode_result") || TextUtils.equals(serviceName, "digi_sip_renewal_pay_type_mode_result")) {
                                String paytype = object.getString("PAY_TYPE");
                                String paydesc = object.getString("PAY_DESC");
                                String paymentOtpEnabled = object.getString("OTP_ENABLED");
                                // The third and fifth constructor arguments are fixed at "Y" and
                                // "N"; only the type, description and OTP flag come from the row.
                                paymentModeList.add(new DigiSIPPaymentModeApiParameter(paytype, paydesc, "Y", paymentOtpEnabled, "N"));
                            } else if (TextUtils.equals(serviceName, "digi_sip_cotm_validate_result")) {
                                String scheme = object.getString("SCHEME");
                                String folio = object.getString("FOLIO");
                                String rowStatus = object.getString("STATUS");
                                String cotmMessage = object.getString("MESSAGE");
                                // Passing COTM rows are recorded too, so the list mixes passing
                                // and failing rows whenever any row failed.
                                stringList.add(scheme + "~" + folio + "~" + rowStatus + "~" + cotmMessage);
                            } else if (TextUtils.equals(serviceName, "digi_sip_upload_trxn_result")) {
                                String rowStatus = object.getString("STATUS");
                                String uploadMessage = object.getString("MESSAGE");
                                String tradeDate = object.getString("TRADEDATE");
                                String entryDate = object.getString("ENTRYDATE");
                                String invName = object.getString("INVESTORNAME");
                                String mobile = object.getString("MOBILE_NO");
                                String cntEmail = object.getString("CONTACT_EMAIL");
                                String amcName = object.getString("AMC_NAME");
                                String schName = object.getString("SCHEME_NAME");
                                String amcEmail = object.getString("AMC_EMAIL");
                                String panNo = object.getString("TAX_NO");
                                String sysDate = object.getString("SYS_DATE");
                                String schCode = object.getString("SCHEME_CODE");
                                String trxnNo = object.getString("AUTO_TRXN_NO");
                                String folio = object.getString("FOLIO_NO");
                                String fromDt = object.getString("FROM_DATE");
                                String toDt = object.getString("TO_DATE");
                                String periodicity = object.getString("PERIODICITY");
                                String bankName = object.getString("BANK_NAME");
                                String reqNo = object.getString("REQ_REF_NO");
                                String amt = object.getString("AMT");
                                // Twenty-one values are passed by position, so their order must
                                // match the DigiUploadTransactionResult constructor.
                                uploadTrxnList.add(new DigiUploadTransactionResult(rowStatus, uploadMessage, tradeDate, entryDate, invName, mobile, cntEmail, amcName, schName, amcEmail, panNo, sysDate, schCode, trxnNo, folio, fromDt, toDt, periodicity, bankName, reqNo, amt));
                            } else if (TextUtils.equals(serviceName, "digi_common_folio_result")) {
                                String city = object.getString("CITY");
                                String panNo = object.getString("INVESTOR_PAN");
                                String invName = object.getString("INVESTOR_FIRST_NAME");
                                String add1 = object.getString("ADDRESS1");
                                String add2 = object.getString("ADDRESS2");
                                String add3 = object.getString("ADDRESS3");
                                String state = object.getString("STATE");
                                String country = object.getString("COUNTRY");
                                String pinCode = object.getString("PINCODE");
                                String dob1 = object.getString("DATE_OF_BIRTH");
                                String dob2 = object.getString("DATE_OF_BIRTH");
                                String kycStatus = object.getString("KYC_STATUS");
                                String mobile = object.getString("MOBILE_NO");
                                // Thirteen values are passed by position in the order read above.
                                CommonNewFolioApiParameter parameter =
                                        new CommonNewFolioApiParameter(city, panNo, invName, add1, add2, add3, state, country, pinCode, dob1, dob2, kycStatus, mobile);
                                folioList.add(parameter);
                            } else if (TextUtils.equals(serviceName, "digi_sip_register_mandate_result")) {
                                AddressBookEntry entry = new AddressBookEntry();
                                entry.setTitle(object.getString("PAYEE_BANK_NAME"));
                                entry.setStatus(object.getString("BANK_CODE"));
                                entry.setOwner(object.getString("PAYEE_BRANCH_NAME"));
                                // No city key is read for this service; the label is set to an
                                // empty string.
                                entry.setLabel("");
                                entry.setType(object.getString("PAYEE_AC_NO"));
                                entry.setRegion(object.getString("ACTYPE_CODE"));
                                // PAYEE_IFSC_CODE fills both the code and the email setter, and
                                // OM_URN fills both the address and the note setter.
                                entry.setCode(object.getString("PAYEE_IFSC_CODE"));
                                entry.setEmail(object.getString("PAYEE_IFSC_CODE"));
                                entry.setPhone(object.getString("PAYEE_MICR_CODE"));
                                entry.setAddress(object.getString("OM_URN"));
                                entry.setCity(object.getString("OM_MAX_AMOUNT"));
                                entry.setNote(object.getString("OM_URN"));
                                entry.setDate(object.getString("OM_TO_DATE"));
                                entry.setToken(object.getString("MANDATE_TYPE"));
                                bankList.add(new BankDetailResult(entry));
                            } else if (TextUtils.equals(serviceName, "digi_sip_mobile_number_result")) {
                                String mValue = object.getString("MOBILE_NO");
                                String mMask = object.getString("MOBILE_NO_MASK");
                                // Both the plain and the masked number are kept in one entry,
                                // "MOBILE_NO~MOBILE_NO_MASK".
                                stringList.add(mValue + "~" + mMask);
                            } else if (TextUtils.equals(serviceName, "digi_sip_srn_link_result")) {
                                // The last status-1 row's MESSAGE becomes the "resultant_string"
                                // extra.
                                message = object.getString("MESSAGE");
                            } else if (TextUtils.equals(serviceName, "digi_sip_data_folio_result")) {
                                // Every key below is required; one missing key throws
                                // JSONException and ends the parse with the rows collected so far.
                                String fol = object.getString("FOLIO_NO");
                                String scheme = object.getString("SCHEME_CODE");
                                String fromDt = object.getString("FROM_DATE");
                                String toDt = object.getString("TO_DATE");
                                String pfcy = object.getString("PERIODICITY");
                                String cdy = object.getString("PERIOD_DAY");
                                String brDealCode = object.getString("BROK_DLR_CODE");
                                String pfcyDesc = object.getString("PERIODICITY_DESC");
                                String totalInst = object.getString("TOTAL_INST");
                                String toScheme = object.getString("TO_SCHEME");
                                String planType = object.getString("PLAN_TYPE");
                                String reinvest = object.getString("REINVEST");
                                String schType = object.getString("SCHEMETYPE");
                                String schReinv = object.getString("SCHEMEREINVEST");
                                String nxtExecDt = object.getString("NEXT_EXECUTED_DATE");
                                String topupEnebled = object.getString("TOPUP_ENABLE");
                                String days = object.getString("DAYS");
                                String autoAmt = object.getString("AUTO_AMOUNT");
                                String autoTrNo = object.getString("AUTO_TRXN_NO");
                                String subBrArn = object.getString("SUB_BROKER_ARN");
                                String euinOpt = object.getString("EUIN_OPTED");
                                String arnEmpCode = object.getString("ARN_EMP_CODE");
                                String execFromDt = object.getString("EXECUTED_FROM_DATE");
                                String execToDt = object.getString("EXECUTED_TO_DATE");
                                String sName = object.getString("SCHEME_NAME");
                                String reqRefNo = object.getString("REQUEST_REF_NO");
                                String sipPayType = object.getString("PAYMENT_TYPE");
                                String sipPayDesc = object.getString("PAYMENT_DESC");
                                String bName = object.getString("BANKNAME");
                                String bankBranchName = object.getString("BRANCHNAME");
                                String bankAdd1 = object.getString("BRANCHADDRESS1");
                                String bankAdd2 = object.getString("BRANCHADDRESS2");
                                String bankAdd3 = object.getString("BRANCHADDRESS3");
                                String bankCity = object.getString("CITY");
                                String bankPin = object.getString("PINCODE");
                                String bankCountry = object.getString("COUNTRY");
                                String bankAcNo = object.getString("ACNO");
                                String bankRtgsCode = object.getString("RTGS_CODE");
                                String bankIfscCode = object.getString("NEFT_IFSC_CODE");
                                String bankActype = object.getString("ACTYPE");
                                String bankActypeCode = object.getString("ACTYPECODE");
                                String bankCode = object.getString("BANK_CODE");
                                String minGap = object.getString("MIN_GAP");
                                String maxGap = object.getString("MAX_GAP");
                                String cashLimit = object.getString("CASHLIMITS");
                                String altMessage = object.getString("ALTERMESSAGE");
                                String minAmt = object.getString("MIN_AMOUNT");
                                String umrn = object.getString("UMRN");
                                String applNo = object.getString("APPLICATION_NO");
                                String maxAmt = object.getString("MAX_AMOUNT");
                                // The arguments are passed by position; the twenty-third is the
                                // constant "N", placed between ARN_EMP_CODE and
                                // EXECUTED_FROM_DATE.
                                SIPRenewalObjectResult renewal = new SIPRenewalObjectResult(fol, scheme, fromDt, toDt, pfcy, cdy, brDealCode, pfcyDesc, totalInst, toScheme, planType, reinvest, schType,
                                        schReinv, nxtExecDt, topupEnebled, days, autoAmt, autoTrNo, subBrArn, euinOpt, arnEmpCode, "N", execFromDt, execToDt, sName, reqRefNo, sipPayType, sipPayDesc,
                                        bName, bankBranchName, bankAdd1, bankAdd2, bankAdd3, bankCity, bankPin, bankCountry, bankAcNo, bankRtgsCode, bankIfscCode, bankActype,
                                        bankActypeCode, bankCode, minGap, maxGap, cashLimit, altMessage, minAmt, umrn, applNo, maxAmt);
                                renewalList.add(renewal);
                            } else if (TextUtils.equals(serviceName, "cim_bank_details_result_receiver")) {
                                AddressBookEntry entry = new AddressBookEntry();
                                // All keys are read before the id check, so a row that is later
                                // skipped must still contain every key, or the parse fails.
                                String bankId = object.getString("BD_BANK_ID");
                                String bankName = object.getString("BANK_NAME");
                                bankName = AppUtils.orNA(bankName);
                                String bankAc = object.getString("AC_NO");
                                bankAc = AppUtils.orNA(bankAc);
                                String bankAcType = object.getString("AC_TYPE");
                                bankAcType = AppUtils.orNA(bankAcType);
                                String bankBranch = object.getString("BRANCH_NAME");
                                bankBranch = AppUtils.orNA(bankBranch);
                                String bankCity = object.getString("CITY");
                                bankCity = AppUtils.orNA(bankCity);
                                String bankIfsc = object.getString("IFSC_CODE");
                                bankIfsc = AppUtils.orNA(bankIfsc);
                                String bankLogoURl = object.getString("IFSC_CODE");
                                bankLogoURl = AppUtils.orNA(bankLogoURl);
                                String bdBankUrl = object.getString("BD_BANK_URL");
                                bdBankUrl = AppUtils.orNA(bdBankUrl);
                                // Rows with an empty BD_BANK_ID are left out, so receiverBankList
                                // may be shorter than the number of rows.
                                if (!AppUtils.isEmpty(bankId)) {
                                    entry.setStatus(bankId);
                                    entry.setTitle(bankName);
                                    entry.setType(bankAc);
                                    entry.setRegion(bankAcType);
                                    entry.setOwner(bankBranch);
                                    entry.setLabel(bankCity);
                                    entry.setEmail(bankIfsc);
                                    // Every receiver-bank entry gets the constant token "NB".
                                    entry.setToken("NB");
                                    entry.setUrl(bankLogoURl);
                                    entry.setCount(bdBankUrl);

                                    receiverBankList.add(new BankDetailResult(entry));

                                }

                            }
                        } else if (TextUtils.equals(status, "2")) {
                            // Status-2 rows carry metadata rather than list data, and only the AMC
                            // and upload services read them; other services ignore these rows.
                            if (TextUtils.equals(serviceName, "digi_sip_amc_result")) {
                                // If several status-2 rows appear, the last one's STATUS is the
                                // value sent.
                                amcStatus = object.getString("STATUS");
                            } else if (TextUtils.equals(serviceName, "digi_sip_upload_trxn_result")) {
                                String msg = object.getString("MSG");
                                String uploadMessage = object.getString("MESSAGE");
                                String footer = object.getString("FOOTER");
                                // Each summary entry has the form "MSG~MESSAGE~FOOTER", with every
                                // part passed through AppUtils.orNA.
                                stringList.add(AppUtils.orNA(msg) + "~" + AppUtils.orNA(uploadMessage) + "~" + AppUtils.orNA(footer));
                            }
                        }
                    }
                }
            } else {
                // An empty array "[]" counts as a failure and carries the generic message.
                resultCode = "Error";
                message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
            }

        } catch (JSONException e) {
            // A missing key makes getString throw and lands here. Rows already read stay in the
            // lists, and the response is reported as an error with the generic message.
            e.printStackTrace();
            // Overrides any "1" set earlier, so onPostExecute takes the error branch.
            resultCode = "Error";
            message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
            CamsApplication.hideProgress();
            // The dialog may already have been dismissed in onPostExecute before parsing, and the
            // isShowing check avoids acting on it twice.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    // Turns a comma-separated list into a tilde-separated one; "NA" when empty.
    private String joinWithTilde(String commaList) {
        // Stays "NA" when the input is empty according to AppUtils.isEmpty.
        String joined = "NA";
        if (!AppUtils.isEmpty(commaList)) {
            String parts[] = commaList.split(",");
            // String.split drops trailing empty pieces. For example, "A,B,C" gives three parts and
            // becomes "A~B~C", "A," gives one part and becomes "A", and ",B" becomes "~B".
            if (parts.length > 1) {
                for (int i = 0; i < parts.length; i++) {
                    if (i == 0) {
                        joined = parts[i];
                    } else {
                        joined += "~" + parts[i];
                    }
                }

            } else joined = parts[0];
        }
        // With a single part, the value comes back unchanged, with no tilde added.
        return joined;
    }

    /**
     * Lint's API-level check is suppressed for executeOnExecutor.
     */
    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeOnPool(String... params) {
        // Runs on the shared thread pool instead of the default serial executor, so several of
        // these requests can run at the same time rather than waiting in a queue.
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
