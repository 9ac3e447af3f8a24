/*
 * Posts a request off the main thread, parses the JSON array reply into investor, bank and nominee
 * lists, and reports the outcome through a local broadcast on the given action. onPreExecute shows
 * the shared application loader, doInBackground runs the HTTP post, and onPostExecute hides the
 * loader, calls parseResponse, then picks the intent from resultStatus. parseResponse fills the
 * list fields and resultStatus/errorMessage, which onPostExecute reads only after it returns.
 * Every broadcast carries serviceResult unchanged, so receivers can tell which request it answers.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldano.CamsApplication;
import com.caldano.objects.AddressBookEntry;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.CameraRecord;
import com.caldano.objects.ChannelSettings;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.objects.NomineeDetailResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The task keeps the caller's Context in a field for the loader and the broadcast manager, so the
 * lint warning about holding it is suppressed.
 */
@SuppressLint("StaticFieldLeak")
public class InvestorDetailTask extends AsyncTask<String, Void, String> {
    private String action;
    private String serviceResult;
    private ArrayList<InvestorProfileResult> investorList;
    private ArrayList<BankDetailResult> bankList;
    private ArrayList<NomineeDetailResult> nomineeList;
    private Context context;
    /**
     * Set by parseResponse: "1" for data rows, "Error" for error codes or a parse failure. It
     * stays null when the array is empty or no row has a handled VALUE, and null makes
     * onPostExecute send nothing.
     */
    private String resultStatus;
    private String errorMessage;

    /**
     * action is the broadcast action for every outcome; serviceResult goes unchanged into each
     * intent's "service_result" extra.
     */
    public InvestorDetailTask(Context context, String action, String serviceResult) {
        this.context = context;
        this.action = action;
        this.serviceResult = serviceResult;
    }

    @Override
    protected String doInBackground(String... param) {
        // Only param[0] is used; the raw reply string is handed to onPostExecute on the main
        // thread.
        return HttpPostClient.postForJson(param[0]);
    }

    @Override
    protected void onPostExecute(String resultString) {
        super.onPostExecute(resultString);
        try {
            if (!AppUtils.isEmpty(resultString)) {
                Intent broadCastIntent = null;
                LocalBroadcastManager broadCastMgr = LocalBroadcastManager.getInstance(context);
                // A literal "Error" reply skips parsing and is broadcast as an error with the
                // generic unable-to-process message.
                if (!"Error".equals(resultString)) {
                    CamsApplication.hideLoader();
                    parseResponse(resultString);
                    // resultStatus reflects the last row with a handled VALUE. Rows [VALUE 1,
                    // VALUE 0] end as "Error", while [VALUE 0, VALUE 1] end as "1" and broadcast
                    // the lists even though errorMessage was set.
                    if (TextUtils.equals(resultStatus, "1")) {

                        broadCastIntent = new Intent(action)
                                .putExtra("service_status_code", "service_positive_result")
                                .putExtra("service_result", serviceResult)
                                .putParcelableArrayListExtra("investor_detail_list", investorList)
                                .putParcelableArrayListExtra("investor_bank_detail_list", bankList)
                                .putParcelableArrayListExtra("investor_nominee_details_list", nomineeList);

                    } else if (TextUtils.equals(resultStatus, "Error")) {
                        broadCastIntent = new Intent(action)
                                .putExtra("service_status_code", "Error")
                                .putExtra("service_result", serviceResult)
                                .putExtra("message", errorMessage);

                    } else {
                        // Reached when resultStatus is null; the loader is already hidden but no
                        // intent is sent, so a receiver waiting on the action hears nothing.
                        return;
                    }

                } else {
                    CamsApplication.hideLoader();
                    broadCastIntent = new Intent(action)
                            .putExtra("service_status_code", "Error")
                            .putExtra("service_result", serviceResult)
                            .putExtra("message", TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);

                }
                broadCastMgr.sendBroadcast(broadCastIntent);
            } else {
                // An empty reply is reported the same way as a literal "Error" reply.
                CamsApplication.hideLoader();
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action)
                        .putExtra("service_status_code", "Error")
                        .putExtra("service_result", serviceResult)
                        .putExtra("message", TransactionConstants.UNABLE_TO_PROCESS_MESSAGE));
            }
        } catch (Exception e) {
            // Any runtime failure lands here and only hides the loader without a broadcast. That
            // includes a NumberFormatException from a non-numeric VALUE, which parseResponse does
            // not catch.
            e.printStackTrace();
            CamsApplication.hideLoader();
        }

    }

    /**
     * Walks every row and dispatches on its VALUE: 0 is an error with the server message, 1 an
     * investor, 2 a bank, 3 a nominee, and 8 or 9 an error with fixed text. Other values are
     * ignored.
     */
    private void parseResponse(String resultStr) {
        try {
            JSONObject row;
            JSONArray jsonArray;

            // The lists are created before parsing. A JSONException part way through still leaves
            // non-null lists holding the rows read so far, and resultStatus is then set to "Error".
            investorList = new ArrayList<>();
            nomineeList = new ArrayList<>();
            bankList = new ArrayList<>();
            jsonArray = new JSONArray(resultStr);
            // An empty array leaves resultStatus untouched, which is null on a fresh task because
            // an AsyncTask runs only once.
            if (jsonArray.length() > 0) {
                resultStatus = "1";

                for (int index = 0; index < jsonArray.length(); index++) {
                    row = jsonArray.getJSONObject(index);
                    // getString throws JSONException when VALUE is absent, and that sends the
                    // whole parse to the catch below.
                    String valueStr = row.getString("VALUE");

                    // The comparison is numeric, so "00" also counts as an error row. The later
                    // branches compare text, so only "1", "2" and "3" exactly are data rows.
                    if (Integer.parseInt(valueStr) == 0) {
                        resultStatus = "Error";
                        errorMessage = row.getString("MESSAGE");
                        if (AppUtils.isEmpty(errorMessage))
                            errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;

                    } else if (TextUtils.equals(valueStr, "1")) {
                        resultStatus = "1";
                        CameraRecord investorDetailBean = new CameraRecord();
                        investorDetailBean.setInvestorPan(row.getString("INVESTOR_PAN"));
                        investorDetailBean.setInvestorFirstName(row.getString("INVESTOR_FIRST_NAME"));
                        investorDetailBean.setDateOfBirth(row.getString("DATE_OF_BIRTH"));
                        investorDetailBean.setAddress1(row.getString("ADDRESS1"));
                        investorDetailBean.setAddress2(row.getString("ADDRESS2"));
                        investorDetailBean.setAddress3(row.getString("ADDRESS3"));
                        investorDetailBean.setCity(row.getString("CITY"));
                        investorDetailBean.setState(row.getString("STATE"));
                        investorDetailBean.setCountry(row.getString("COUNTRY"));
                        investorDetailBean.setTaxStatusCode(row.getString("TAX_STATUS_CODE"));

                        // The unmodified number is kept as the raw value. The display value is
                        // blanked when it contains "@#$".
                        String mobileNo = row.getString("MOBILE_NO");
                        investorDetailBean.setRawMobileNo(mobileNo);
                        if (mobileNo.contains("@#$"))
                            mobileNo = "";
                        investorDetailBean.setMobileNo(mobileNo);
                        investorList.add(new InvestorProfileResult(investorDetailBean));

                    } else if (TextUtils.equals(valueStr, "2")) {
                        resultStatus = "1";
                        AddressBookEntry investorBankDetailBean = new AddressBookEntry();

                        // Every field is read before the empty-code check, so a missing key throws
                        // even on a row that would have been skipped.
                        String bankCode = row.getString("BD_BANK_ID");
                        String bankName = AppUtils.orNA(row.getString("BANK_NAME"));
                        String accNo = AppUtils.orNA(row.getString("AC_NO"));
                        String accType = AppUtils.orNA(row.getString("AC_TYPE"));
                        String branchName = AppUtils.orNA(row.getString("BRANCH_NAME"));
                        String city = AppUtils.orNA(row.getString("CITY"));
                        String ifsc = AppUtils.orNA(row.getString("IFSC_CODE"));
                        String bankImageUrl = AppUtils.orNA(row.getString("IFSC_CODE"));
                        String bankUrl = AppUtils.orNA(row.getString("BD_BANK_URL"));

                        // A row with an empty BD_BANK_ID is dropped without reaching bankList,
                        // though resultStatus has already been set to "1".
                        if (AppUtils.isEmpty(bankCode)) continue;
                        investorBankDetailBean.setStatus(bankCode);
                        investorBankDetailBean.setTitle(bankName);
                        investorBankDetailBean.setAddress(accNo);
                        investorBankDetailBean.setRegion(accType);

                        investorBankDetailBean.setOwner(branchName);
                        investorBankDetailBean.setLabel(city);
                        investorBankDetailBean.setEmail(ifsc);
                        // Every bank entry gets the fixed token "NB".
                        investorBankDetailBean.setToken("NB");
                        investorBankDetailBean.setUrl(bankImageUrl);
                        investorBankDetailBean.setCount(bankUrl);

                        bankList.add(new BankDetailResult(investorBankDetailBean));

                    } else if (TextUtils.equals(valueStr, "3")) {
                        resultStatus = "1";
                        ChannelSettings nomineeDetailBean = new ChannelSettings();

                        String nomineeName = row.getString("NOMINEE_NAME");
                        // Nominee rows with an empty name are skipped, and the name is read again
                        // below for the title.
                        if (AppUtils.isEmpty(nomineeName)) continue;
                        nomineeDetailBean.setTitle(row.getString("NOMINEE_NAME"));
                        nomineeDetailBean.setStatus(row.getString("DATE_OF_BIRTH"));
                        nomineeDetailBean.setType(row.getString("NOMINEE_GUARDIAN"));
                        nomineeDetailBean.setOwner(row.getString("ADDRESS1"));
                        nomineeDetailBean.setLabel(row.getString("ADDRESS2"));
                        nomineeDetailBean.setCode(row.getString("ADDRESS3"));
                        nomineeDetailBean.setPhone(row.getString("CITY"));
                        nomineeDetailBean.setZone(row.getString("STATE"));
                        nomineeDetailBean.setCountry(row.getString("COUNTRY"));
                        nomineeDetailBean.setEmail(row.getString("PINCODE"));
                        nomineeDetailBean.setRegion(row.getString("RELATION"));
                        // Every nominee gets the fixed note "100".
                        nomineeDetailBean.setNote("100");

                        nomineeList.add(new NomineeDetailResult(nomineeDetailBean));
                    } else if (TextUtils.equals(valueStr, "8")) {
                        // Codes 8 and 9 set fixed messages, but a later data row in the same reply
                        // can still turn resultStatus back to "1".
                        resultStatus = "Error";
                        errorMessage = "Your session has expired";
                    } else if (TextUtils.equals(valueStr, "9")) {
                        resultStatus = "Error";
                        errorMessage = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
                    }
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            // Any JSON failure is reported with the generic unable-to-process message.
            resultStatus = "Error";
            errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
        }
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> startTask(String... params) {
        // Always uses the shared thread pool, so this task runs alongside other tasks instead of
        // queueing behind them on the serial executor.
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shows the loader only when none is up, so tasks started close together do not stack a
        // second loader.
        if (!CamsApplication.isLoaderShowing()) {
            CamsApplication.showLoader(context);
        }
    }
}
