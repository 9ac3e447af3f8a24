/*
 * Sends one redemption request off the UI thread, turns the JSON array reply into lists chosen by
 * requestType, and reports the outcome to the app through a local broadcast whose action is
 * intentAction. A caller starts it with executeTask. onPreExecute shows a blocking progress
 * dialog, and doInBackground posts the first parameter through HttpPostClient. onPostExecute
 * dismisses the dialog and runs parseResponse, which fills the shared fields (resultCode, message,
 * status and the result lists), then builds the broadcast extras from them. Receivers learn the
 * outcome from "service_status_code" and which request it answers from "service_result". An
 * AsyncTask runs only once, so each request needs a new instance.
 */
package com.caldano.redemption;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldano.objects.NetBankDetailResult;
import com.caldano.objects.RedemptionGuideResult;
import com.caldano.objects.SchemeTypeSelectionResult;
import com.caldano.objects.BankProfile;
import com.caldano.objects.InvestorProfile;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the request as String parameters and yields the raw reply text, which onPostExecute parses
 * on the UI thread.
 */
public class RedemptionRequestTask extends AsyncTask<String, Void, String> {

    /**
     * Shown from onPreExecute until onPostExecute, and not cancelable, so the user cannot dismiss
     * it while the request is running.
     */
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * intentAction is the action of every broadcast this task sends. requestType picks the parsing
     * branch in parseResponse and the extras in onPostExecute, and it is echoed back as
     * "service_result".
     */
    private String intentAction, requestType;
    /**
     * Written by parseResponse. resultCode is "1" on success and "Error" on failure; any other
     * value is forwarded as the broadcast status code. status is read only for the monthly limit
     * request.
     */
    private String status, message, resultCode;
    /**
     * Replaced with a fresh list in parseResponse; each entry is one reply row with its fields
     * joined by "~".
     */
    private ArrayList<String> resultList = new ArrayList<String>();
    /**
     * These typed lists stay null until parseResponse runs, and parseResponse always runs before a
     * success broadcast reads them.
     */
    private ArrayList<NetBankDetailResult> netBankDetails;
    private ArrayList<RedemptionGuideResult> redemptionGuides;
    private ArrayList<SchemeTypeSelectionResult> schemeTypes;

    /**
     * Only stores the arguments; nothing is shown or sent until executeTask is called.
     */
    public RedemptionRequestTask(Context context, String intentAction, String requestType) {
        this.context = context;
        this.intentAction = intentAction;
        this.requestType = requestType;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // Errors while building or showing the dialog are printed and swallowed so the request
            // still goes ahead.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Only params[0] is posted. onPostExecute treats an empty reply, or the literal text
        // "Error", as a network failure.
        return HttpPostClient.postForJson(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Dismissed first so the dialog closes on every path, including the early return for
        // non-error failure codes.
        progressDialog.dismiss();
        // Local broadcasts reach only receivers registered inside this app.
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(context);
        Intent intent = null;
        // An empty reply and a literal "Error" reply skip parsing and send the same
        // network-failure message.
        if (!AppUtils.isEmpty(result)) {
            if (!TextUtils.equals(result, "Error")) {
                // Must run before the checks below, because it sets the resultCode and message
                // they read.
                parseResponse(result);
                // Only "1" counts as success. An "Error" code sends an error broadcast carrying
                // the parsed message. Any other code, such as "otp_limit_exception", shows the
                // parsed message in a dialog and broadcasts that code with the message.
                if (TextUtils.equals(resultCode, "1")) {
                    // Each list entry has six fields, for example "P1~A1~100~120~5~130": tax
                    // number, AMC code, cost value, market value, available units and available
                    // amount.
                    if (TextUtils.equals(requestType, "pan_detail_result")) {
                        intent = new Intent(intentAction).putExtra("service_status_code", "service_positive_result").putExtra
                                ("service_result", requestType).putExtra("result_status_code", resultCode).putStringArrayListExtra
                                ("resultant_list", resultList);
                    } else if (TextUtils.equals(requestType, "rg_get_exit_load_details")) {
                        // The exit-load request sends parcelable guide results, not string rows.
                        intent = new Intent(intentAction).putExtra("service_status_code", "service_positive_result").putExtra
                                ("service_result", requestType).putExtra("result_status_code", resultCode).putParcelableArrayListExtra
                                ("resultant_list", redemptionGuides);
                    } else if (TextUtils.equals(requestType, "scheme_type_result")) {
                        intent = new Intent(intentAction).putExtra("service_status_code", "service_positive_result").putExtra
                                ("service_result", requestType).putExtra("result_status_code", resultCode).putParcelableArrayListExtra
                                ("resultant_list", schemeTypes);
                    } else if (TextUtils.equals(requestType, "rg_get_bank_details_result")) {
                        intent = new Intent(intentAction).putExtra("service_status_code", "service_positive_result").putExtra
                                ("service_result", requestType).putExtra("result_status_code", resultCode).putParcelableArrayListExtra
                                ("resultant_list", netBankDetails);
                    } else if (TextUtils.equals(requestType, "redemption_guide_upload_result")) {
                        // message is set here only by a reply row whose VALUE is "2"; without such
                        // a row it keeps whatever value it already had.
                        intent = new Intent(intentAction).putExtra("service_status_code", "service_positive_result").putExtra
                                ("service_result", requestType).putExtra("result_status_code", resultCode).putExtra("message", message)
                                .putStringArrayListExtra("resultant_list", resultList);
                    } else if (TextUtils.equals(requestType, "start_page_result")) {
                        intent = new Intent(intentAction).putExtra("service_status_code", "service_positive_result").putExtra
                                ("service_result", requestType).putExtra("result_status_code", resultCode).putExtra("message", message)
                                .putStringArrayListExtra("resultant_list", resultList);
                    }else if (TextUtils.equals(requestType, "redemption_monthly_limit_result")) {
                        // message and status come from the last row of the reply, because
                        // parseResponse overwrites them on each row.
                        intent = new Intent(intentAction).putExtra("service_status_code", "service_positive_result").putExtra
                                ("service_result", requestType).putExtra("result_status_code", resultCode).putExtra("message", message)
                        .putExtra("status", status).putStringArrayListExtra("resultant_list", resultList);
                    } else {
                        // Covers types such as RG_GET_TOTAL_COST and the mobile number request.
                        // This branch adds no "result_status_code" and no message.
                        intent = new Intent(intentAction).putExtra("service_status_code", "service_positive_result").putExtra
                                ("service_result", requestType).putStringArrayListExtra("resultant_list", resultList);
                    }
                } else {
                    // These codes are broadcast with their own status code and the parsed message
                    // before the early return.
                    if (!TextUtils.equals(resultCode, "Error")) {
                        // The fallback text is used only in the dialog; the broadcast below
                        // carries the parsed message as it is, even when empty.
                        String exceptionMsg = AppUtils.isEmpty(message) ? "Network lost or unavailable. \nTry again after a while or check mobile network settings." : message;
                        AppUtils.showInfoDialog(context, exceptionMsg);
                        broadcaster.sendBroadcast(new Intent(intentAction).putExtra("service_status_code", resultCode)
                                .putExtra("service_result", requestType).putExtra("message", message));
                        // Returning here skips the final broadcast, so exactly one broadcast goes
                        // out for this path.
                        return;
                    }
                    // Reached when a row had VALUE 0, 8 or 9, the array was empty, or the JSON
                    // failed to parse.
                    intent = new Intent(intentAction).putExtra("service_status_code", "Error").putExtra("service_result",
                            requestType).putExtra("message", message);
                }
            } else {
                // The reply was the literal text "Error", so there is nothing to parse.
                intent = new Intent(intentAction).putExtra("service_status_code", "Error").putExtra("service_result",
                        requestType).putExtra("message", "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        } else {
            intent = new Intent(intentAction).putExtra("service_status_code", "Error").putExtra("service_result", requestType)
                    .putExtra("message", "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
        // Every branch above either assigns intent or returns, so intent is set by the time it is
        // sent.
        broadcaster.sendBroadcast(intent);
    }

    // Fills the result lists according to requestType; string rows are joined with "~"
    private void parseResponse(String jsonResult) {
        try {
            // New lists on each call keep rows from piling up if parsing runs more than once.
            resultList = new ArrayList<String>();
            netBankDetails = new ArrayList<NetBankDetailResult>();
            redemptionGuides = new ArrayList<RedemptionGuideResult>();
            schemeTypes = new ArrayList<SchemeTypeSelectionResult>();
            JSONArray jsonArrays = new JSONArray(jsonResult);
            // resultCode starts as "1", and only error rows change it. The last such row wins:
            // with rows whose VALUEs are 1, 0, 1, the result is "Error" with the second row's
            // message; with 0 then 11, it is "otp_limit_exception".
            if (jsonArrays.length() > 0) {
                resultCode = "1";
                for (int i = 0; i < jsonArrays.length(); i++) {
                    JSONObject jsonObject = jsonArrays.getJSONObject(i);
                    String value = jsonObject.getString("VALUE");
                    // Zero is tested numerically, so "0" and "00" both count as failure. The other
                    // codes are matched as exact text.
                    if (Integer.parseInt(value) == 0) {
                        resultCode = "Error";
                        String exceptionMsg = jsonObject.getString("MESSAGE");
                        // An empty server message is replaced by the standard unable-to-process
                        // text, so the error broadcast always carries some text.
                        message = AppUtils.isEmpty(exceptionMsg) ? TransactionConstants.UNABLE_TO_PROCESS_MESSAGE : exceptionMsg;
                    } else if (TextUtils.equals(value, "1")) {
                        if (TextUtils.equals(requestType, "pan_detail_result")) {
                            String panNo = jsonObject.getString("TAX_NO");
                            // Rows with an empty tax number are dropped, so a successful reply can
                            // still yield an empty list.
                            if (!AppUtils.isEmpty(panNo)) {
                                String amcCode = jsonObject.getString("AMC_CODE");
                                String costValue = jsonObject.getString("COST_VALUE");
                                String marketValue = jsonObject.getString("MARKET_VALUE");
                                String availableUnits = jsonObject.getString("AVAIL_UNITS");
                                String availableAmount = jsonObject.getString("AVAIL_AMOUNT");
                                resultList.add(panNo + "~" + amcCode + "~" + costValue + "~" + marketValue + "~" + availableUnits
                                        + "~" + availableAmount);
                            }
                        } else if (TextUtils.equals(requestType, "scheme_type_result")) {
                            String schemeType = jsonObject.getString("SCHEME_TYPE");
                            String availableAmount = jsonObject.getString("AVAIL_AMOUNT");
                            // Each scheme row becomes one selection result, built with the scheme
                            // type, a fixed "N" as its second argument, and the available amount.
                            schemeTypes.add(new SchemeTypeSelectionResult(schemeType, "N", availableAmount));
                        } else if (TextUtils.equals(requestType, "rg_get_exit_load_details")) {
                            // Every key below must be present: getString throws JSONException on a
                            // missing key, and the handler at the end then turns the whole reply
                            // into an error.
                            BankProfile bankProfile = new BankProfile();
                            bankProfile.setAmcCode(jsonObject.getString("AMC_CODE"));
                            bankProfile.setAmcName(jsonObject.getString("AMC_NAME"));
                            bankProfile.setFolioNo(jsonObject.getString("FOLIO_NO"));
                            bankProfile.setSchemeCode(jsonObject.getString("SCHEME_CODE"));
                            bankProfile.setSchemeName(jsonObject.getString("SCHEME_NAME"));
                            bankProfile.setAvailAmount(jsonObject.getString("AVAIL_AMOUNT"));
                            bankProfile.setSuggestedRedemption(jsonObject.getString("SUGGESTED_REDEMPTION"));
                            bankProfile.setRedemptionValue(jsonObject.getString("REDEMPTION_VALUE"));
                            bankProfile.setExitLoadPerc(jsonObject.getString("EXIT_LOAD_PERC"));
                            bankProfile.setExitLoadUnit(jsonObject.getString("EXIT_LOAD_UNIT"));
                            bankProfile.setExitLoadAmount(jsonObject.getString("EXIT_LOAD_AMOUNT"));
                            bankProfile.setTaxAmount(jsonObject.getString("TAX_AMOUNT"));
                            bankProfile.setTotalCost(jsonObject.getString("TOTAL_COST"));
                            bankProfile.setTaxExitLoadPerc(jsonObject.getString("TAX_EXITLOAD_PERC"));
                            bankProfile.setAppreciationAmount(jsonObject.getString("APPRECIATION_AMOUNT"));
                            bankProfile.setXirr(jsonObject.getString("XIRR"));
                            bankProfile.setWtgAvgDays(jsonObject.getString("WTG_AVG_DAYS"));
                            bankProfile.setShortTermGain(jsonObject.getString("SHORT_TERM_GAIN"));
                            bankProfile.setShortTermTax(jsonObject.getString("SHORT_TERM_TAX"));
                            bankProfile.setLongTermGain(jsonObject.getString("LONG_TERM_GAIN"));
                            bankProfile.setLongTermTax(jsonObject.getString("LONG_TERM_TAX"));
                            bankProfile.setIop1Enabled(jsonObject.getString("IOP1_ENABLED"));
                            redemptionGuides.add(new RedemptionGuideResult(bankProfile));
                        } else if (TextUtils.equals(requestType, "rg_get_bank_details_result")) {
                            // One bank detail result per row. As with the exit-load rows, a single
                            // missing key fails the entire reply.
                            InvestorProfile investorProfile = new InvestorProfile();
                            investorProfile.setFolioNo(jsonObject.getString("FOLIO_NO"));
                            investorProfile.setBankName(jsonObject.getString("BANKNAME"));
                            investorProfile.setBankCode(jsonObject.getString("BANK_CODE"));
                            investorProfile.setAccountNo(jsonObject.getString("ACNO"));
                            investorProfile.setAccountTypeCode(jsonObject.getString("ACTYPECODE"));
                            investorProfile.setBranchName(jsonObject.getString("BRANCHNAME"));
                            investorProfile.setCity(jsonObject.getString("CITY"));
                            investorProfile.setNeftIfscCode(jsonObject.getString("NEFT_IFSC_CODE"));
                            investorProfile.setRtgsCode(jsonObject.getString("RTGS_CODE"));
                            investorProfile.setMinorWhitelistFlag(jsonObject.getString("MINOR_WHITELIST_FLAG"));
                            investorProfile.setMinorValidationMsg(jsonObject.getString("MINOR_VALIDATION_MSG"));
                            netBankDetails.add(new NetBankDetailResult(investorProfile));
                        } else if (TextUtils.equals(requestType, "redemption_guide_mobile_number_result")) {
                            String mobileNumber = jsonObject.getString("MOBILE_NO");
                            String mobileNumberMask = jsonObject.getString("MOBILE_NO_MASK");
                            // Rows without a mobile number are skipped. Each kept entry is the
                            // number and its masked form joined by "~".
                            if (!AppUtils.isEmpty(mobileNumber)) {
                                resultList.add(mobileNumber + "~" + mobileNumberMask);
                            }
                        } else if (TextUtils.equals(requestType, "RG_GET_TOTAL_COST")) {
                            String tds = jsonObject.getString("TDS");
                            // Empty values become "NA" so each of the three fields holds text; a
                            // row with empty TDS, exit load 25 and total 1025 gives "NA~25~1025".
                            tds = AppUtils.isEmpty(tds) ? "NA" : tds;
                            String exitLoad = jsonObject.getString("EXIT_LOAD");
                            exitLoad = AppUtils.isEmpty(exitLoad) ? "NA" : exitLoad;
                            String totalCost = jsonObject.getString("TOTAL_COST");
                            totalCost = AppUtils.isEmpty(totalCost) ? "NA" : totalCost;
                            resultList.add(tds + "~" + exitLoad + "~" + totalCost);
                        } else if (TextUtils.equals(requestType, "start_page_result")) {
                            message = jsonObject.getString("MESSAGE");
                            String redSurveyEnable = jsonObject.getString("RED_SURVEY_ENABLE");
                            String redSurveyUrl = jsonObject.getString("RED_SURVEY_URL");
                            // An empty survey URL is replaced by "%20", so the row always has text
                            // after the "~".
                            redSurveyUrl = AppUtils.isEmpty(redSurveyUrl) ? "%20" : redSurveyUrl;
                            resultList.add(redSurveyEnable + "~" + redSurveyUrl);
                        } else if (TextUtils.equals(requestType, "redemption_monthly_limit_result")) {
                            // Overwritten on each row, so the last row's message and status are
                            // the ones broadcast.
                            message = jsonObject.getString("MESSAGE");
                            status = jsonObject.getString("STATUS");
                        } else if (TextUtils.equals(requestType, "redemption_guide_upload_result")) {
                            String folioNumber = jsonObject.getString("FOLIO_NO");
                            String amcName = jsonObject.getString("AMC_NAME");
                            // Scheme code and scheme name share one field, joined by "/", so
                            // splitting on "~" still gives five fields.
                            String scheme = jsonObject.getString("SCHEME") + "/" + jsonObject.getString("SCHEME_NAME");
                            String amount = jsonObject.getString("AMOUNT");
                            String transactionStatus = jsonObject.getString("STATUS");
                            resultList.add(folioNumber + "~" + amcName + "~" + scheme + "~" + amount + "~" + transactionStatus);
                        }
                    } else if (TextUtils.equals(value, "2")) {
                        // A VALUE of "2" matters only for upload results; for other request types
                        // the row is ignored and resultCode stays "1".
                        if (TextUtils.equals(requestType, "redemption_guide_upload_result")) {
                            message = jsonObject.getString("MESSAGE");
                        }
                    } else if (TextUtils.equals(value, "8")) {
                        // Codes 8 and 9 use fixed messages and ignore any message sent by the
                        // server.
                        resultCode = "Error";
                        message = "Your session has expired";
                    } else if (TextUtils.equals(value, "9")) {
                        resultCode = "Error";
                        message = "Your last session was terminated incorrectly or is currently active " + "." + " Please try logging in again after some time.";
                    } else if (TextUtils.equals(value, "11")) {
                        // This code is neither "1" nor "Error", so onPostExecute shows this
                        // message in a dialog and broadcasts the code with it.
                        resultCode = "otp_limit_exception";
                        message = jsonObject.getString("MESSAGE");
                    }
                }
            } else {
                // An empty array is treated as failure, not as an empty success.
                resultCode = "Error";
                message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
            }
        } catch (JSONException e) {
            // Any lists filled before the exception are never broadcast, because resultCode
            // "Error" leads onPostExecute to the error branch.
            resultCode = "Error";
            message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
        }
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeTask(String... params) {
        AsyncTask<String, Void, String> asyncTask = null;
        // From Honeycomb on, the thread pool lets this request run alongside other tasks instead
        // of queueing behind them on the default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            asyncTask = executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            asyncTask = execute(params);
        }
        return asyncTask;
    }
}
