/*
 * Sends one favourites-related request off the main thread, parses the JSON array reply according
 * to resultType, and reports the outcome through a local broadcast on the caller's action string.
 * A non-cancellable progress dialog is shown in onPreExecute and dismissed in onPostExecute.
 * doInBackground only fetches the raw text. parseResponse, run on the main thread, fills the
 * status, message, amount, userTrxnNo and list fields. onPostExecute then builds the Intent from
 * those fields. Callers start it with executeTask, passing the request as the first parameter.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.caldano.objects.FavouriteListResult;
import com.caldano.objects.StatementDetails;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes one request string and yields the raw response text; no progress values are published.
 */
public class FavouriteTask extends AsyncTask<String, Void, String> {

    /**
     * Filled only by the default branch of parseResponse, one entry per record whose VALUE is 1,
     * and sent only in the generic positive broadcast.
     */
    private ArrayList<FavouriteListResult> favouriteResults;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * status starts null and is set only by parseResponse; message, amount and userTrxnNo keep
     * whatever the last record that wrote them stored.
     */
    private String action, resultType, loadingStatus, message, amount, userTrxnNo, status = null;
    /**
     * amcDetails is created only when the reply array is non-empty, so it stays null otherwise;
     * limitDetails is created in both constructors.
     */
    private ArrayList<String> amcDetails, limitDetails;

    public FavouriteTask(Context context, String action, String resultType) {
        favouriteResults = new ArrayList<>();
        limitDetails = new ArrayList<>();
        this.context = context;
        this.action = action;
        this.resultType = resultType;
        // With this constructor the generic positive broadcast carries an empty loading_status.
        this.loadingStatus = "";
    }

    public FavouriteTask(Context context, String action, String resultType, String loadingStatus) {
        favouriteResults = new ArrayList<>();
        limitDetails = new ArrayList<>();
        this.context = context;
        this.action = action;
        this.resultType = resultType;
        // The caller's loadingStatus is forwarded unchanged, but only in the generic positive
        // broadcast.
        this.loadingStatus = loadingStatus;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog cannot be dismissed by the user, so it stays up until onPostExecute runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * status is set to "1" before the loop, and records with VALUE 1 never change it. The final
     * status is therefore that of the last record with VALUE 0, 2, 8 or 9, or "1" if there is
     * none. For example, records with VALUE 1, 0, 1 end with status "Error" and the middle
     * record's message.
     */
    private void parseResponse(String response) {
        String value;
        try {
            JSONArray jsonArray = new JSONArray(response);
            // An empty array is treated as a failure with the generic message.
            if (jsonArray.length() > 0) {
                status = "1";
                amcDetails = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    value = jsonObject.getString("VALUE");
                    // parseInt makes a non-numeric VALUE throw NumberFormatException, which is
                    // caught below. "2", "8" and "9" parse, fail both numeric tests, and are then
                    // matched as strings. Any other number, such as 3, leaves the state untouched.
                    if (Integer.parseInt(value) == 0) {
                        status = "Error";
                        message = jsonObject.getString("MESSAGE");
                        // An empty server message is replaced with the shared fallback text.
                        if (AppUtils.isEmpty(message))
                            message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
                    } else if (Integer.parseInt(value) == 1) {
                        // resultType decides which keys are read. A missing key throws
                        // JSONException, which ends the whole parse as "Error".
                        if (TextUtils.equals(resultType, "favourite_upload_result")) {
                            message = jsonObject.getString("MESSAGE");
                        } else if (TextUtils.equals(resultType, "favourite_upload_transact_result")) {
                            message = jsonObject.getString("MESSAGE");
                            // This is the field that later becomes the upload_trxn_ref_no extra.
                            userTrxnNo = jsonObject.getString("USERTRXNNO");
                        } else if (TextUtils.equals(resultType, "fav_otm_validate_result")) {
                            message = jsonObject.getString("MESSAGE");
                            amount = jsonObject.getString("AMOUNT");
                        } else if (TextUtils.equals(resultType, "fav_scheme_avl_details_result")) {
                            // Each record appends exactly three entries in this fixed order. Two
                            // records therefore give six entries, with the min values at indexes 0
                            // and 3.
                            String minValue = jsonObject.getString("MinValue");
                            String cashLimits = jsonObject.getString("CashLimits");
                            String alertMessage = jsonObject.getString("AlterMessage");
                            limitDetails.add(minValue);
                            limitDetails.add(cashLimits);
                            limitDetails.add(alertMessage);
                        } else if (TextUtils.equals(resultType, "favourite_delete_transact_result")) {
                            message = jsonObject.getString("MESSAGE");
                        } else {
                            // Any resultType not named above lands here and becomes one list item
                            // per record.
                            message = jsonObject.getString("MESSAGE");
                            String amc = jsonObject.getString("AMC");
                            String amcName = jsonObject.getString("AMCNAME");
                            String paymentMode = jsonObject.getString("PAYMENT_MODE");
                            String paymentCode = jsonObject.getString("PAYMENT_CODE");
                            String nav = jsonObject.getString("NAV");
                            String preNav = jsonObject.getString("PRE_NAV");
                            String navDate = jsonObject.getString("NAV_DATE");
                            String prevNavDate = jsonObject.getString("PREV_NAV_DATE");
                            String change = jsonObject.getString("CHANGE");
                            String folioNo = jsonObject.getString("FOLIO_NO");
                            String schemeType = jsonObject.getString("SCHEME_TYPE");
                            String schemeCode = jsonObject.getString("SCHEME_CODE");
                            String schemeName = jsonObject.getString("SCHEME_NAME");
                            String reInvest = jsonObject.getString("REINVEST");
                            // These locals amount and userTrxnNo are separate from the fields of
                            // the same names. This branch leaves the fields unchanged, and the
                            // values go only into StatementDetails.
                            String amount = jsonObject.getString("AMOUNT");
                            String bank = jsonObject.getString("BANK");
                            String bankCode = jsonObject.getString("BANK_CODE");
                            String investorFirstName = jsonObject.getString("INVESTOR_FIRST_NAME");
                            String userTrxnNo = jsonObject.getString("USER_TRXNNO");
                            String instrmNo = jsonObject.getString("INSTRM_NO");
                            String otpEnable = jsonObject.getString("OTP_ENABLE");
                            String acType = jsonObject.getString("AC_TYPE");
                            String acNo = jsonObject.getString("AC_NO");

                            // One "amc~amcName" entry per record, duplicates included; AMC "X"
                            // with name "Y" gives "X~Y".
                            amcDetails.add(amc + "~" + amcName);

                            StatementDetails statementDetails = new StatementDetails();
                            statementDetails.setAmc(amc);
                            statementDetails.setAmcName(amcName);
                            statementDetails.setFolioNo(folioNo);
                            statementDetails.setInvestorFirstName(investorFirstName);
                            statementDetails.setSchemeType(schemeType);
                            statementDetails.setSchemeCode(schemeCode);
                            statementDetails.setSchemeName(schemeName);
                            statementDetails.setReinvest(reInvest);
                            statementDetails.setPaymentMode(paymentMode);
                            statementDetails.setPaymentCode(paymentCode);
                            statementDetails.setBank(bank);
                            statementDetails.setBankCode(bankCode);
                            statementDetails.setAmount(amount);
                            statementDetails.setNav(nav);
                            statementDetails.setNavDate(navDate);
                            statementDetails.setPreNav(preNav);
                            statementDetails.setPrevNavDate(prevNavDate);
                            statementDetails.setChange(change);
                            statementDetails.setUserTrxnNo(userTrxnNo);
                            statementDetails.setInstrmNo(instrmNo);
                            statementDetails.setOtpEnable(otpEnable);
                            statementDetails.setAcType(acType);
                            statementDetails.setAcNo(acNo);

                            favouriteResults.add(new FavouriteListResult(statementDetails));
                        }
                    } else if (TextUtils.equals(value, "2")) {
                        // Gets its own status so onPostExecute can send a distinct count_exception
                        // code.
                        status = "count_exception";
                        message = jsonObject.getString("MESSAGE");
                    } else if (TextUtils.equals(value, "8")) {
                        status = "Error";
                        message = "Your session has expired";
                    } else if (TextUtils.equals(value, "9")) {
                        status = "Error";
                        message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
                    }
                }
            } else {
                status = "Error";
                message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
            }
        } catch (JSONException | NumberFormatException e) {
            status = "Error";
            message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Only params[0] is used, so callers must pass at least one argument.
        return HttpPostClient.postForJson(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Dismissed before any check, so the dialog closes even when nothing is broadcast.
        progressDialog.dismiss();
        // An empty result or the literal "Error" skips parsing and broadcasting entirely, so
        // receivers get no callback.
        if (!AppUtils.isEmpty(result)) {

            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            Intent resultIntent;

            // Pass only non-"Error" text to parseResponse, which then sets status, message and the
            // lists.
            if (!TextUtils.equals(result, "Error")) {
                parseResponse(result);
                // Specific resultTypes are tested before the plain status "1" case. A successful
                // fav_otm_validate_result therefore carries Amount rather than the list extras.
                if (TextUtils.equals(status, "1") && TextUtils.equals(resultType, "fav_scheme_avl_details_result")) {
                    resultIntent = new Intent(action)
                            .putExtra("service_status_code", "service_positive_result")
                            .putExtra("service_result", resultType)
                            .putExtra("message", message)
                            .putStringArrayListExtra("resultant_list", limitDetails);
                } else if (TextUtils.equals(status, "1") &&
                        (TextUtils.equals(resultType, "favourite_upload_transact_result") ||
                                TextUtils.equals(resultType, "favourite_delete_transact_result"))) {
                    // The delete type shares this shape, but parseResponse never sets userTrxnNo
                    // for it, so that extra stays as previously set, null on a fresh task.
                    resultIntent = new Intent(action)
                            .putExtra("service_status_code", "service_positive_result")
                            .putExtra("service_result", resultType)
                            .putExtra("message", message)
                            .putExtra("upload_trxn_ref_no", userTrxnNo);
                } else if (TextUtils.equals(status, "1") &&
                        TextUtils.equals(resultType, "fav_otm_validate_result")) {
                    resultIntent = new Intent(action)
                            .putExtra("service_status_code", "service_positive_result")
                            .putExtra("service_result", resultType)
                            .putExtra("message", message)
                            .putExtra("Amount", amount);
                } else if (TextUtils.equals(status, "1")) {
                    // Reached by every other successful resultType, including
                    // favourite_upload_result. amcDetails is non-null here because status "1"
                    // needs a non-empty array.
                    resultIntent = new Intent(action)
                            .putExtra("service_status_code", "service_positive_result")
                            .putExtra("service_result", resultType)
                            .putExtra("message", message)
                            .putExtra("amc_detail_list", amcDetails)
                            .putExtra("loading_status", loadingStatus)
                            .putParcelableArrayListExtra("resultant_list", favouriteResults);
                } else if (TextUtils.equals(status, "count_exception")) {
                    // Carries only the message; any list contents are dropped.
                    resultIntent = new Intent(action)
                            .putExtra("service_status_code", "count_exception")
                            .putExtra("service_result", resultType)
                            .putExtra("message", message);
                } else {
                    // Covers "Error" and any other status value.
                    resultIntent = new Intent(action)
                            .putExtra("service_status_code", "Error")
                            .putExtra("service_result", resultType)
                            .putExtra("message", message);
                }
                // The broadcast stays inside the app and reaches receivers registered for the
                // caller's action.
                broadcastManager.sendBroadcast(resultIntent);
            }
        }
    }

    // Runs on the parallel thread pool where the platform supports it
    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeTask(String... params) {
        // From Honeycomb on, tasks run concurrently on the shared pool instead of the default
        // serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        else
            return execute(params);
    }
}
