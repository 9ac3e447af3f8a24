/*
 * Fetches mandate statuses off the main thread and reports them to a StringListReceiver, together
 * with the PANs whose mandates are registered. start runs the task on the shared thread pool,
 * doInBackground sends the first parameter through HttpClient, and onPostExecute turns the reply
 * into a status, a message, one mandate status string and a PAN list before calling the receiver
 * once. parseResponse fills these shared fields, so it must finish before that call.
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
import app.receiver.StringListReceiver;

public final class MandateStatusTask extends AsyncTask<String, Void, String> {
    private final StringListReceiver receiver;
    private String status;
    private String message;
    /**
     * Holds the status text of the last success element and stays empty when no success element is
     * seen.
     */
    private String mandateStatus;
    /**
     * Starts empty, so the receiver never gets a null list.
     */
    private ArrayList<String> panList;

    public MandateStatusTask(StringListReceiver mRegisterOTMPanDetailsReceiver) {
        this.message = "";
        this.mandateStatus = "";
        this.panList = new ArrayList<String>();
        this.receiver = mRegisterOTMPanDetailsReceiver;
    }

    @Override
    protected String doInBackground(String... params) {
        // Only the first parameter is sent, and calling with no parameters throws on the
        // background thread.
        return HttpClient.INSTANCE.request(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // These defaults assume failure, so a failure-code reply, an empty reply or an empty array
        // reach the receiver as failure with the default error message; on success the message
        // keeps this default text.
        status = ApiConstants.Companion.getFailureCode();
        message = ApiConstants.Companion.getDefaultErrorMessage();
        if (!TextUtils.equals(result, ApiConstants.Companion.getFailureCode()) && !StringUtils.isEmpty(result)) {
            parseResponse(result);
        }
        receiver.onReceive(status, message, mandateStatus, panList);
    }

    @SuppressLint({"NewApi"})
    public final AsyncTask<String, Void, String> start(String... params) {
        // The thread pool executor lets tasks run in parallel instead of queuing on AsyncTask's
        // serial default.
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Arrays.copyOf(params, params.length));
    }

    private final void parseResponse(String result) {
        status = ApiConstants.Companion.getFailureCode();
        try {
            JSONArray jsonArray = new JSONArray(result);
            panList = new ArrayList();
            if (jsonArray.length() > 0) {
                // Each element overwrites the status, so the last element with a recognised code
                // decides what the receiver sees, even when earlier elements added PANs.
                status = ApiConstants.Companion.getSuccessCode();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject innerObject = jsonArray.getJSONObject(i);
                    String errorCode = innerObject.getString(ApiConstants.Companion.getErrorCodeTag());
                    // A non-numeric code makes parseInt throw and ends the parse as the default
                    // failure, though PANs already added stay in the list.
                    if(Integer.parseInt(errorCode) == 0) {
                        status = ApiConstants.Companion.getFailureCode();
                        message = innerObject.getString(ApiConstants.Companion.getMessageNewTag());
                        if (StringUtils.isEmpty(message)) {
                            message = ApiConstants.Companion.getDefaultErrorMessage();
                        }
                    } else if(TextUtils.equals(errorCode,ApiConstants.Companion.getSuccessCode()))
                    {
                        status = ApiConstants.Companion.getSuccessCode();
                        String mStatus = innerObject.getString(ApiConstants.Companion.getStatusTag());
                        // For two success elements, the first with the registered status and the
                        // second with another, panList holds only the first PAN and mandateStatus
                        // holds the second status; the PAN key is read only for registered
                        // elements, so its absence elsewhere raises no error.
                        mandateStatus = mStatus;
                        // only PANs whose mandate has the registered status are collected
                        if(TextUtils.equals(mStatus, ApiConstants.Companion.getRegisteredStatus()))
                                panList.add(innerObject.getString(ApiConstants.Companion.getPanTag()));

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
