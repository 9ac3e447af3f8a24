/*
 * Fetches IFSC code summaries in the background and reports them to a MandateAuthListReceiver. The
 * call order is executeOnPool, then doInBackground, which requests the first parameter through
 * HttpClient, then onPostExecute on the main thread. onPostExecute sets failure defaults, runs
 * parseResponse only for a non-empty reply other than the failure status, and then calls the
 * receiver. parseResponse turns a JSON array into SelectIfscCodeSummaryResponse items and lets
 * each entry's status overwrite the overall status.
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
import app.receiver.MandateAuthListReceiver;
import com.example.emandatelib.model.SelectIfscCodeSummaryResponse;

public final class IfscSummaryTask extends AsyncTask<String, Void, String> {

    /**
     * The only consumer of the result, called once parsing is finished or skipped.
     */
    private final MandateAuthListReceiver receiver;
    private String status;

    /**
     * Kept non-null from construction, so a skipped parse still delivers an empty list.
     */
    private ArrayList<SelectIfscCodeSummaryResponse> ifscCodes = new ArrayList<>();
    private String statusMessage = "";


    public IfscSummaryTask(MandateAuthListReceiver mSelectIfscCodeSummaryReceiver) {
        this.receiver = mSelectIfscCodeSummaryReceiver;
    }

    private void parseResponse(String result) {
        status = ApiConstants.Companion.getFailureStatus();
        try {
            int resultInt;
            String mStatus;

            JSONArray jsonArray = new JSONArray(result);
            ifscCodes = new ArrayList<SelectIfscCodeSummaryResponse>();

            // With zero entries the status stays failure and the list stays empty.
            if (jsonArray.length() > 0) {
                status = ApiConstants.Companion.getSuccessStatus();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject innerObject = jsonArray.getJSONObject(i);
                    mStatus = innerObject.getString(ApiConstants.Companion.getStatusKey());
                    // Integer.parseInt runs before the string checks. A status such as a word or
                    // an empty string throws and falls into the catch block, which reports failure
                    // with the default error message.
                    resultInt = Integer.parseInt(mStatus);
                    // No status is latched, so later entries overwrite earlier ones. If the array
                    // holds one success entry and then one with status 0, the result is failure,
                    // yet the success item stays in the list handed to the receiver.
                    if (resultInt == 0) {
                        status = ApiConstants.Companion.getFailureStatus();
                        statusMessage = innerObject.getString(ApiConstants.Companion.getMessageNewTag());
                        if (AppUtils.INSTANCE.isEmptyValue(statusMessage)) {
                            statusMessage = ApiConstants.Companion.getDefaultErrorMessage();
                        }
                    } else if (TextUtils.equals(mStatus, ApiConstants.Companion.getSuccessStatus())) {
                        status = ApiConstants.Companion.getSuccessStatus();
                        // Each read uses getString, so a missing key throws and sends the whole
                        // parse to the catch block.
                        String mIfscCodee = innerObject.getString(ApiConstants.Companion.getIfscCodeKey());
                        String mNeftIfscCode = innerObject.getString(ApiConstants.Companion.getNeftIfscCodeKey());
                        String mBankName = innerObject.getString(ApiConstants.Companion.getBankNameKey());
                        String mBankCity = innerObject.getString(ApiConstants.Companion.getBankCityKey());
                        String mBranchName = innerObject.getString(ApiConstants.Companion.getBranchNameKey());
                        SelectIfscCodeSummaryResponse selectIfscSummaryObject = new SelectIfscCodeSummaryResponse(mIfscCodee, mNeftIfscCode, mBankName, mBankCity, mBranchName);
                        ifscCodes.add(selectIfscSummaryObject);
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
        // A reply equal to the failure status, or an empty one, skips parsing, so the receiver
        // gets failure, the default message and an empty list.
        if (!TextUtils.equals(response, ApiConstants.Companion.getFailureStatus()) && !AppUtils.INSTANCE.isEmptyValue(response)) {
            parseResponse(response);
        }
        receiver.onReceive(status, statusMessage, ifscCodes);
    }

    @SuppressLint("NewApi")
    public final AsyncTask<String, Void, String> executeOnPool(String... params) {
        // Runs on the shared thread pool rather than the serial executor that execute uses,
        // passing a copy of the parameter array.
        return executeOnExecutor(THREAD_POOL_EXECUTOR, Arrays.copyOf(params, params.length));
    }

}
