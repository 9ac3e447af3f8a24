/*
 * Fetches a bank summary in the background and reports it to a MandateDetailListReceiver on the
 * main thread. executeOnPool starts the task. doInBackground returns the response text of
 * HttpClient.request for the first parameter. onPostExecute resets status and message to the
 * failure defaults, parses the text only if it is non-empty and not the failure status, then hands
 * status, message and bank list to the receiver. Each JSON entry carries its own status, so
 * parseResponse rewrites the shared status and message fields entry by entry.
 */
package app.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ApiConstants;
import app.api.HttpClient;
import app.api.AppUtils;
import app.receiver.MandateDetailListReceiver;
import com.example.emandatelib.model.SelectBankNameSummaryResponse;

public final class BankSummaryTask extends AsyncTask<String, Void, String> {

    /**
     * Fixed at construction and called from onPostExecute after every run.
     */
    private final MandateDetailListReceiver receiver;
    //Selected Bank Summary
    private String status;
    private String statusMessage = "";
    /**
     * Starts empty so the receiver gets an empty list rather than null when parsing is skipped;
     * parseResponse replaces it with a fresh list before reading entries.
     */
    private ArrayList<SelectBankNameSummaryResponse> banks = new ArrayList<>();

    public BankSummaryTask(MandateDetailListReceiver mSelectBankSummaryReceiver) {
        this.receiver = mSelectBankSummaryReceiver;
    }

    private void parseResponse(String result) {
        status = ApiConstants.Companion.getFailureStatus();
        try {
            int resultInt;
            String mStatus;

            JSONArray jsonArray = new JSONArray(result);
            banks = new ArrayList<>();

            // An empty array adds nothing and keeps the failure status set above.
            if (jsonArray.length() > 0) {
                status = ApiConstants.Companion.getSuccessStatus();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject innerObject = jsonArray.getJSONObject(i);
                    mStatus = innerObject.getString(ApiConstants.Companion.getStatusKey());
                    // The status is parsed as an integer before any string comparison. A
                    // non-numeric status throws here and ends in the catch block with the failure
                    // status and the default message, so only numeric statuses reach the branches
                    // below.
                    resultInt = Integer.parseInt(mStatus);
                    // The last matching entry decides the outcome. For example, a success entry
                    // followed by one with status 0 and an empty message ends as failure with the
                    // default message, while the list still holds the first bank. A numeric status
                    // that matches no branch changes nothing.
                    if (resultInt == 0) {
                        status = ApiConstants.Companion.getFailureStatus();
                        statusMessage = innerObject.getString(ApiConstants.Companion.getMessageNewTag());
                        if (AppUtils.INSTANCE.isEmptyValue(statusMessage)) {
                            statusMessage = ApiConstants.Companion.getDefaultErrorMessage();
                        }
                    } else if (TextUtils.equals(mStatus, ApiConstants.Companion.getSuccessStatus())) {
                        // Leaves statusMessage as the default error text that onPostExecute set
                        // before parsing.
                        status = ApiConstants.Companion.getSuccessStatus();
                        String mBankCode = innerObject.getString(ApiConstants.Companion.getBankCodeKey());
                        String mBankName = innerObject.getString(ApiConstants.Companion.getBankNameKey());
                        String mEmMandateType = innerObject.getString(ApiConstants.Companion.getEmMandateTypeKey());
                        String mMandateType = innerObject.getString(ApiConstants.Companion.getMandateTypeKey());
                        String mEmMaxAmount = innerObject.getString(ApiConstants.Companion.getEmMaxAmountKey());
                        SelectBankNameSummaryResponse banksObject = new SelectBankNameSummaryResponse(mBankCode, mBankName, mEmMandateType, mMandateType, mEmMaxAmount);
                        banks.add(banksObject);
                    } else if (TextUtils.equals(mStatus, ApiConstants.Companion.getInvalidSessionStatus())) {
                        status = ApiConstants.Companion.getInvalidSessionStatus();
                        statusMessage = ApiConstants.Companion.getInvalidSessionMessage();
                    } else if (TextUtils.equals(mStatus, ApiConstants.Companion.getActiveSessionStatus())) {
                        status = ApiConstants.Companion.getActiveSessionStatus();
                        statusMessage = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            status = ApiConstants.Companion.getFailureStatus();
            statusMessage = ApiConstants.Companion.getDefaultErrorMessage();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        return HttpClient.INSTANCE.request(params[0]);
    }

    @Override
    protected void onPostExecute(String response) {
        status = ApiConstants.Companion.getFailureStatus();
        statusMessage = ApiConstants.Companion.getDefaultErrorMessage();
        if (!TextUtils.equals(response, ApiConstants.Companion.getFailureStatus()) && !AppUtils.INSTANCE.isEmptyValue(response)) {
            parseResponse(response);
        }
        receiver.onReceive(status, statusMessage, banks);
    }

    @SuppressLint("NewApi")
    public final AsyncTask<String, Void, String> executeOnPool(String... params) {
        // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of queuing
        // on the default serial executor. The parameters are copied into a new array first.
        return executeOnExecutor(THREAD_POOL_EXECUTOR, Arrays.copyOf(params, params.length));
    }

}
