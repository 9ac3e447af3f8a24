/*
 * Fetches OTM summaries in the background and reports them to a MandateStatusListReceiver.
 * executeOnPool starts the task on the thread pool. doInBackground returns HttpClient's response
 * for the first parameter, and onPostExecute handles that response on the main thread. Failure
 * defaults are set first, and parsing runs only for a non-empty reply other than the failure
 * status. Unlike the other summary tasks, entries here are read with the lower-case status and
 * message keys. Each entry's status overwrites the shared status field in array order.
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
import app.receiver.MandateStatusListReceiver;
import com.example.emandatelib.model.BankSummaryItem;

public final class OtmSummaryTask extends AsyncTask<String, Void, String> {

    /**
     * Receives status, message and the summary list after every run.
     */
    private final MandateStatusListReceiver receiver;
    //Select OTM Summary
    private String status;
    private String statusMessage = "";
    /**
     * Never null: it starts empty and parseResponse swaps in a new list before adding items.
     */
    private ArrayList<BankSummaryItem> otmSummaries = new ArrayList<>();

    public OtmSummaryTask(MandateStatusListReceiver mSelectOtmSummaryReceiver) {
        this.receiver = mSelectOtmSummaryReceiver;
    }


    private void parseResponse(String result) {
        status = ApiConstants.Companion.getFailureStatus();
        try {
            int resultInt;
            String mStatus;

            JSONArray jsonArray = new JSONArray(result);
            otmSummaries = new ArrayList<>();

            // Zero entries keep the failure status and deliver an empty list.
            if (jsonArray.length() > 0) {
                status = ApiConstants.Companion.getSuccessStatus();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject innerObject = jsonArray.getJSONObject(i);
                    mStatus = innerObject.getString(ApiConstants.Companion.getStatusLowerCaseKey());
                    // The status is parsed as a number before the string checks, so a non-numeric
                    // value throws and is reported as failure with the default message.
                    resultInt = Integer.parseInt(mStatus);
                    // The final status comes from the last entry that matches a branch. For
                    // example, two success entries and then one with status 0 and message "x" give
                    // failure with message "x" and two items in the list.
                    if (resultInt == 0) {
                        status = ApiConstants.Companion.getFailureStatus();
                        statusMessage = innerObject.getString(ApiConstants.Companion.getMessageLowerCaseKey());
                        if (AppUtils.INSTANCE.isEmptyValue(statusMessage)) {
                            statusMessage = ApiConstants.Companion.getDefaultErrorMessage();
                        }
                    } else if (TextUtils.equals(mStatus, ApiConstants.Companion.getSuccessStatus())) {
                        status = ApiConstants.Companion.getSuccessStatus();
                        String mUserTrxnNo = innerObject.getString(ApiConstants.Companion.getUserTrxnNoKey());
                        // The same lower-case message key serves as the error text in the status-0
                        // branch and as each item's message here.
                        String mMessage = innerObject.getString(ApiConstants.Companion.getMessageLowerCaseKey());
                        String mSYSDate = innerObject.getString(ApiConstants.Companion.getSysDateKey());
                        String mRedirectURL = innerObject.getString(ApiConstants.Companion.getRedirectUrlKey());
                        String mMandateType = innerObject.getString(ApiConstants.Companion.getOtmMandateTypeKey());
                        BankSummaryItem otmObject = new BankSummaryItem(mUserTrxnNo, mMessage, mSYSDate, mRedirectURL, mMandateType);
                        otmSummaries.add(otmObject);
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
        // Without parsing, the failure status and default error message set just above reach the
        // receiver unchanged.
        if (!TextUtils.equals(response, ApiConstants.Companion.getFailureStatus()) && !AppUtils.INSTANCE.isEmptyValue(response)) {
            parseResponse(response);
        }

        receiver.onReceive(status, statusMessage, otmSummaries);
    }

    @SuppressLint("NewApi")
    public final AsyncTask<String, Void, String> executeOnPool(String... params) {
        // Passes a copy of the parameters to the shared THREAD_POOL_EXECUTOR rather than the
        // default serial executor.
        return executeOnExecutor(THREAD_POOL_EXECUTOR, Arrays.copyOf(params, params.length));
    }

}
