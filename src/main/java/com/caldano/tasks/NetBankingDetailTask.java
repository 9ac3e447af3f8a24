/*
 * Fetches bank details on a worker thread and delivers them by local broadcast to an action chosen
 * by the caller. resultType selects between two reply shapes: a parcelable list of
 * InvestorProfile-backed rows for net banking, or "name~code" strings for debit cards.
 * parseBankResponse sets status and message, stopping at the first non-success row, and
 * onPostExecute sends success only when status is "1" and the matching list is non-empty. The
 * silent flag skips the progress dialog in both onPreExecute and onPostExecute.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldano.CamsApplication;
import com.caldano.objects.InvestorProfile;
import com.caldano.objects.NetBankDetailResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class NetBankingDetailTask extends AsyncTask<String, Void, String> {

    private Context context;
    private ProgressDialog progressDialog;

    /**
     * Used as the broadcast action; one particular redeem action also makes the parser read extra
     * branch and code fields.
     */
    private String resultAction;
    private String resultType;
    private boolean silent;
    private ArrayList<NetBankDetailResult> netBankingList;
    private ArrayList<String> debitCardBankList;
    private String message;
    /**
     * "1" only when every row in a non-empty reply had code "1"; otherwise "Error".
     */
    private String status;

    public NetBankingDetailTask(Context context, String action, String resultType, boolean silent) {
        this.context = context;
        this.resultAction = action;
        this.resultType = resultType;
        this.silent = silent;
    }

    private void parseBankResponse(String response) {
        try {
            // Both lists are reset on each parse, so a list for the type not requested stays
            // empty.
            netBankingList = new ArrayList<>();
            debitCardBankList = new ArrayList<>();
            final JSONArray responseArray = new JSONArray(response);

            if (responseArray.length() > 0) {

                for (int i = 0; i < responseArray.length(); i++) {

                    JSONObject jsonObject = responseArray.getJSONObject(i);
                    final String serviceStatusCode = jsonObject.getString("Value");

                    if (TextUtils.equals(serviceStatusCode, "0")) {
                        String errorMsg = jsonObject.getString("Message");
                        // Server texts containing "-ORA-" are replaced with a generic message
                        // before being shown to the user.
                        if (errorMsg.contains("-ORA-")) {
                            errorMsg = "We are unable to process.";
                        }

                        status = "Error";
                        message = errorMsg;
                        // Parsing stops at the first code-0 row, so later rows are never read and
                        // status never becomes "1".
                        return;

                    } else if (TextUtils.equals(serviceStatusCode, "1")) {

                        if (TextUtils.equals(resultType, "bank_net_banking_details_result")) {
                            // Reply values go into InvestorProfile setters whose names differ from
                            // the keys (bank code into setIfscCode, account number into
                            // setMicrCode, account type code into setNomineeName), so receivers
                            // must read the same getters.
                            final InvestorProfile profile = new InvestorProfile();
                            String bankName = jsonObject.getString("BankName");
                            profile.setBankName(bankName);
                            String bankCode = jsonObject.getString("BankCode");
                            profile.setIfscCode(bankCode);
                            String accountNumber = jsonObject.getString("ACCNO");
                            profile.setMicrCode(accountNumber);

                            String accountTypeCode = jsonObject.getString("AccTypeCode");

                            profile.setNomineeName(accountTypeCode);

                            // Only for this exact action are branch, city, NEFT and RTGS codes and
                            // the payout identifier read, so other callers do not require those
                            // keys.
                            if (TextUtils.equals(resultAction, "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION")) {
                                String branch = jsonObject.getString("Branch");
                                profile.setBranchName(branch);
                                String city = jsonObject.getString("City");
                                profile.setAccountNumber(city);
                                String neftIfscCode = jsonObject.getString("NEFTIFSCCode");
                                profile.setHolderName(neftIfscCode);
                                String rtgsCode = jsonObject.getString("RTGSCode");
                                profile.setTaxStatus(rtgsCode);
                                String payoutIdentifier = jsonObject.getString("PayoutIdentifierId");
                                profile.setPincode(payoutIdentifier);
                            }

                            netBankingList.add(new NetBankDetailResult(profile));

                        } else if (TextUtils.equals(resultType, "bank_debit_card_details_result")) {
                            String bankName = jsonObject.getString("BankName");
                            String bankCode = jsonObject.getString("BankCode");
                            // Example: bank name "Bank A" with code "123" gives "Bank A~123".
                            debitCardBankList.add(bankName + "~" + bankCode);
                        }

                    } else if (TextUtils.equals(serviceStatusCode, "8")) {
                        message = "Your session has expired";
                        status = "Error";
                        return;

                    } else {

                        // Any code other than 0, 1 or 8 ends parsing with the same message as code
                        // 8.
                        status = "Error";
                        message = "Your session has expired";
                        return;
                    }
                }
                status = "1";
            } else {
                // An empty reply array is reported as a network failure.
                message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
                status = "Error";
            }

        } catch (JSONException e) {
            e.printStackTrace();
            status = "Error";
            message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
        }
    }

    @Override
    protected String doInBackground(String... strings) {
        return HttpPostClient.postForJson(strings[0]);
    }

    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);

        // In silent mode onPreExecute never created the dialog, so dismissing it here is skipped.
        if (!silent) {
            progressDialog.dismiss();
        }

        if (!AppUtils.isEmpty(response)) {
            final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            final Intent intent;

            if (!TextUtils.equals(response, "Error")) {
                parseBankResponse(response);

                if (TextUtils.equals(resultType, "bank_net_banking_details_result")) {
                    // The error branch forwards whatever message parsing set; for a non-empty
                    // all-code-1 reply the list is non-empty, so success is sent.
                    if (netBankingList.size() > 0 && TextUtils.equals(status, "1")) {
                        intent = new Intent(resultAction)
                                .putExtra("service_status_code", "service_positive_result")
                                .putExtra("service_result", resultType)
                                .putParcelableArrayListExtra("resultant_list", netBankingList);

                    } else {
                        intent = new Intent(resultAction)
                                .putExtra("service_status_code", "Error")
                                .putExtra("service_result", resultType)
                                .putExtra("message", message);
                    }

                } else if (TextUtils.equals(resultType, "bank_debit_card_details_result")) {
                    if (debitCardBankList.size() > 0 && TextUtils.equals(status, "1")) {
                        intent = new Intent(resultAction)
                                .putExtra("service_status_code", "service_positive_result")
                                .putExtra("service_result", resultType)
                                .putStringArrayListExtra("resultant_list", debitCardBankList);

                    } else {
                        intent = new Intent(resultAction)
                                .putExtra("service_status_code", "Error")
                                .putExtra("service_result", resultType)
                                .putExtra("message", message);
                    }

                } else {
                    // Any other resultType sends no broadcast.
                    return;
                }

                broadcastManager.sendBroadcast(intent);

            } else {
                AppUtils.showInfoDialog(context,
                        "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                // This path also hides the application-wide progress indicator.
                CamsApplication.hideProgress();
            }
        }
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeTask(String... params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            return execute(params);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (!silent) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
