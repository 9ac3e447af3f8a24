/*
 * Fetches a list of account types off the main thread and hands the parsed result to a
 * MandateHistoryListReceiver. start runs the task on the shared thread pool, doInBackground sends
 * the first parameter through HttpClient, and onPostExecute turns the raw reply into a status, a
 * message and a list of SelectAccTypeSummaryResponse items, then calls the receiver once.
 * parseResponse writes the status, message and list fields that onPostExecute passes on, so it
 * must finish before the receiver call.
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
import app.api.StringUtils;
import app.receiver.MandateHistoryListReceiver;
import com.example.emandatelib.model.SelectAccTypeSummaryResponse;

public final class AccountTypeTask extends AsyncTask<String, Void, String> {
    private final MandateHistoryListReceiver receiver;
    private String status;
    private String message;
    /**
     * Starts as an empty list, so the receiver gets an empty list rather than null when the reply
     * is a failure code or is empty.
     */
    private ArrayList<SelectAccTypeSummaryResponse> accountTypes;


    public AccountTypeTask(MandateHistoryListReceiver mSelectAccTypeSummaryReceiver) {
        this.message = "";
        this.accountTypes = new ArrayList<SelectAccTypeSummaryResponse>();
        this.receiver = mSelectAccTypeSummaryReceiver;
    }

    @Override
    protected String doInBackground(String... params) {
        // Only the first parameter is sent, and calling with no parameters throws on the
        // background thread.
        return HttpClient.INSTANCE.request(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        // These defaults assume failure, so a failure-code reply, an empty reply or an empty JSON
        // array all reach the receiver as failure with the default error message; on success the
        // message keeps this default text, because the success branch never replaces it.
        status = ApiConstants.Companion.getFailureCode();
        message = ApiConstants.Companion.getDefaultErrorMessage();
        if (!TextUtils.equals(result, ApiConstants.Companion.getFailureCode()) && !StringUtils.isEmpty(result)) {
            parseResponse(result);
        }
        receiver.onReceive(status, message, accountTypes);
    }

    @SuppressLint({"NewApi"})
    public final AsyncTask<String, Void, String> start(String... params) {
        // The thread pool executor lets several tasks run at once instead of queuing on
        // AsyncTask's serial default, and the parameters are copied into a new array first.
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Arrays.copyOf(params, params.length));
    }

    private final void parseResponse(String result) {
        status = ApiConstants.Companion.getFailureCode();
        try {
            JSONArray jsonArray = new JSONArray(result);
            // A fresh list is made before the loop, so items added before an exception stay in it
            // even though the catch resets the status to failure.
            accountTypes = new ArrayList();
            if (jsonArray.length() > 0) {
                // Each element overwrites the status, so the last element with a recognised code
                // decides it: for elements coded success, success, session expired, two account
                // types are collected but the receiver gets the session-expired status and
                // message.
                status = ApiConstants.Companion.getSuccessCode();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject innerObject = jsonArray.getJSONObject(i);
                    String errorCode = innerObject.getString(ApiConstants.Companion.getErrorCodeTag());
                    // A code that is not an integer makes parseInt throw, which the catch turns
                    // into the default failure; a code that parses to zero is handled here, before
                    // any string comparison.
                    if(Integer.parseInt(errorCode) == 0) {
                        status = ApiConstants.Companion.getFailureCode();
                        message = innerObject.getString(ApiConstants.Companion.getMessageNewTag());
                        if (StringUtils.isEmpty(message)) {
                            message = ApiConstants.Companion.getDefaultErrorMessage();
                        }
                    } else if(TextUtils.equals(errorCode,ApiConstants.Companion.getSuccessCode()))
                    {
                        status = ApiConstants.Companion.getSuccessCode();
                        String mAccTypeID = innerObject.getString(ApiConstants.Companion.getAccTypeIdTag());
                        String mAccType = innerObject.getString(ApiConstants.Companion.getAccTypeNameTag());
                        String mOtpMinGap = innerObject.getString(ApiConstants.Companion.getOtpMinGapTag());
                        SelectAccTypeSummaryResponse accountType = new SelectAccTypeSummaryResponse(mAccTypeID, mAccType, mOtpMinGap);
                        accountTypes.add(accountType);
                    } else if (TextUtils.equals(errorCode, ApiConstants.Companion.getSessionExpiredCode())) {
                        status = ApiConstants.Companion.getSessionExpiredCode();
                        message = ApiConstants.Companion.getSessionExpiredMessage();
                    } else if (TextUtils.equals(errorCode, ApiConstants.Companion.getSessionActiveCode())) {
                        status = ApiConstants.Companion.getSessionActiveCode();
                        message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
                    }

                }
            }

        }catch (Exception e) {
            e.printStackTrace();
            status = ApiConstants.Companion.getFailureCode();
            message = ApiConstants.Companion.getDefaultErrorMessage();
        }
    }
}
