/*
 * Fetches mobile details in the background and parses them on the main thread. doInBackground
 * requests the first parameter through HttpClient. onPostExecute sets failure defaults, runs
 * parseResponse when the reply is usable, and passes status, message and the mobiles list to a
 * MandateListReceiver. parseResponse walks a JSON array whose entries each carry a status. Success
 * entries both add a SelectMobileSummaryResponse and update the message, mobileNo and mobileMask
 * fields. Mobile-details entries only update those three fields, and session statuses replace the
 * status and its message.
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
import app.receiver.MandateListReceiver;
import com.example.emandatelib.model.RegMandateMobileList;
import com.example.emandatelib.model.SelectMobileSummaryResponse;

/**
 * Fetches mobile details and passes the final status, its message and the parsed entries to the
 * receiver.
 */
public final class MandateMobileTask extends AsyncTask<String, Void, String> {

    /**
     * Called from onPostExecute with the outcome of every run.
     */
    private final MandateListReceiver receiver;
    private String status;
    private String statusMessage = "";
    /**
     * Initialised empty so the receiver never receives null, even when parsing is skipped.
     */
    private ArrayList<SelectMobileSummaryResponse> mobiles = new ArrayList<>();
    /**
     * The message, mobileNo and mobileMask fields hold values from the last success or
     * mobile-details entry read. If none was read, each keeps its empty-string start value.
     */
    private String message = "";
    private String mobileNo = "";
    private String mobileMask = "";

    public MandateMobileTask(MandateListReceiver mRegMandateMobileResultReceiver) {
        this.receiver = mRegMandateMobileResultReceiver;
    }

    private void parseResponse(String result) {
        status = ApiConstants.Companion.getFailureStatus();
        try {
            int resultInt;
            String mStatus;

            JSONArray jsonArray = new JSONArray(result);
            mobiles = new ArrayList<SelectMobileSummaryResponse>();

            // An empty array leaves the failure status and an empty list.
            if (jsonArray.length() > 0) {
                status = ApiConstants.Companion.getSuccessStatus();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject innerObject = jsonArray.getJSONObject(i);
                    mStatus = innerObject.getString(ApiConstants.Companion.getStatusKey());
                    // The status must be numeric: parseInt throws on anything else, and the catch
                    // block then reports failure with the default message. So the status constants
                    // compared below can only match if they are numeric strings.
                    resultInt = Integer.parseInt(mStatus);
                    // Entries are handled in order and each can overwrite status and
                    // statusMessage. For example, a success entry followed by an invalid-session
                    // entry ends with the invalid-session status and message, while the list still
                    // holds one mobile.
                    if (resultInt == 0) {
                        status = ApiConstants.Companion.getFailureStatus();
                        statusMessage = innerObject.getString(ApiConstants.Companion.getMessageNewTag());
                        if (AppUtils.INSTANCE.isEmptyValue(statusMessage)) {
                            statusMessage = ApiConstants.Companion.getDefaultErrorMessage();
                        }
                    } else if (TextUtils.equals(mStatus, ApiConstants.Companion.getSuccessStatus())) {
                        status = ApiConstants.Companion.getSuccessStatus();
                        // These keys are literal strings read with getString; a missing key throws
                        // and ends the parse as failure.
                        message = innerObject.getString("MESSAGE");
                        mobileNo = innerObject.getString("Mobileno");
                        mobileMask = innerObject.getString("Mobileno_mask");
                        SelectMobileSummaryResponse mobileObject = new SelectMobileSummaryResponse(message, mobileNo, mobileMask);
                        mobiles.add(mobileObject);
                    } else if (TextUtils.equals(mStatus, ApiConstants.Companion.getMobileDetailsStatus())) {
                        // Stores the mobile details without adding a list entry
                        status = ApiConstants.Companion.getSuccessStatus();
                        message = innerObject.getString("MESSAGE");
                        mobileNo = innerObject.getString("Mobileno");
                        mobileMask = innerObject.getString("Mobileno_mask");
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
            // Items already added before the exception remain in the list the receiver gets.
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
        // An empty response or the failure status skips parsing, which leaves failure.
        status = ApiConstants.Companion.getFailureStatus();
        statusMessage = ApiConstants.Companion.getDefaultErrorMessage();
        if (!TextUtils.equals(response, ApiConstants.Companion.getFailureStatus()) && !AppUtils.INSTANCE.isEmptyValue(response)) {
            parseResponse(response);
        }
        RegMandateMobileList mRegMandateMobileList = new RegMandateMobileList(message, mobileNo, mobileMask);
        receiver.onReceive(status, statusMessage, mobiles);

    }

    @SuppressLint("NewApi")
    public final AsyncTask<String, Void, String> executeOnPool(String... params) {
        // Starts the task on THREAD_POOL_EXECUTOR so it can run in parallel with other AsyncTasks,
        // using a copy of the parameters.
        return executeOnExecutor(THREAD_POOL_EXECUTOR, Arrays.copyOf(params, params.length));
    }

}
