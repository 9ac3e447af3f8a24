/*
 * Fetches a mandate tracking state in the background and reports it to a
 * RegMandateTrackerStatusReceiver. performTask runs the request on the thread pool, and
 * doInBackground passes params[0] to HttpClient. onPostExecute sets failure defaults and lets
 * parseResponse read the first element of the returned JSON array into status, message and
 * trackStatus. It then delivers all three to the receiver.
 */
package app.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ApiConstants;
import app.api.AppUtils;
import app.api.HttpClient;
import app.receiver.RegMandateTrackerStatusReceiver;
import com.example.emandatelib.model.RegMandateTrackerInfo;

public final class RegMandateTrackerTask extends AsyncTask<String, Void, String> {

    /**
     * Built only in the success branch; failure, warning, session-active and unparsable replies
     * deliver null here.
     */
    private RegMandateTrackerInfo trackStatus;
    private String status;
    private String message = "";
    /**
     * Checked in onPostExecute, where a null receiver makes the task throw NullPointerException on
     * the main thread.
     */
    private RegMandateTrackerStatusReceiver trackerReceiver = null;

    public RegMandateTrackerTask(RegMandateTrackerStatusReceiver regMandateTrackerStatusReceiver) {
        trackerReceiver = regMandateTrackerStatusReceiver;
    }

    @Override
    protected String doInBackground(String... params) {
        // Only params[0] is sent; further arguments are ignored.
        return HttpClient.INSTANCE.request(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Defaults that survive a failed or empty reply, and also any reply whose flag matches
        // none of the branches.
        status = ApiConstants.Companion.getSTATUS_FAILED();
        message = ApiConstants.Companion.getERROR_MESSAGE();
        if (TextUtils.equals(result, ApiConstants.Companion.getSTATUS_FAILED()) || AppUtils.INSTANCE.isEmptyValue(result)) {
            // Failed or empty response: keep the default status and message
        } else {
            parseResponse(result);
        }
        RegMandateTrackerStatusReceiver regMandateTrackerStatusReceiver = trackerReceiver;
        if (regMandateTrackerStatusReceiver != null) {
            regMandateTrackerStatusReceiver.onReceive(status, message, trackStatus);
        } else {
            throw new NullPointerException();
        }
    }

    private void parseResponse(String result) {
        status = ApiConstants.Companion.getSTATUS_FAILED();
        try {
            JSONArray responseArray = new JSONArray(result);
            // An empty array keeps the failure status and the default error message.
            if (responseArray.length() > 0) {
                status = ApiConstants.Companion.getSTATUS_SUCCESS();

                // Only the first element is read; any further elements are ignored.
                JSONObject innerObject = responseArray.getJSONObject(0);
                String mStatusFlag = innerObject.getString(ApiConstants.Companion.getSTATUS_FLAG_TAG());
                // A non-integer flag throws NumberFormatException, which the catch below turns
                // into a failure.
                if (Integer.parseInt(mStatusFlag) == 0) {
                    status = ApiConstants.Companion.getSTATUS_FAILED();
                    message = innerObject.getString(ApiConstants.Companion.getMESSAGE_NEW_TAG());
                    if (AppUtils.INSTANCE.isEmptyValue(message)) {
                        message = ApiConstants.Companion.getERROR_MESSAGE();
                    }
                } else if (TextUtils.equals(mStatusFlag, ApiConstants.Companion.getSTATUS_SUCCESS())) {
                    status = ApiConstants.Companion.getSTATUS_SUCCESS();
                    // Reads the same status flag field again, so the position value always equals
                    // mStatusFlag.
                    String mPositionValue = innerObject.getString(ApiConstants.Companion.getSTATUS_FLAG_TAG());
                    String mCurrentStatus = innerObject.getString(ApiConstants.Companion.getCURRENT_STATUS_TAG());
                    String mTrackEvent = innerObject.getString(ApiConstants.Companion.getTRACK_EVENT_TAG());
                    String mMessage = innerObject.getString(ApiConstants.Companion.getMESSAGE_NEW_TAG());

                    // The server message goes into the tracker info rather than into message,
                    // which keeps the error text set in onPostExecute.
                    trackStatus = new RegMandateTrackerInfo(mPositionValue, mCurrentStatus, mTrackEvent, mMessage);
                } else if (TextUtils.equals(mStatusFlag, ApiConstants.Companion.getSTATUS_WARNING())) {
                    status = ApiConstants.Companion.getSTATUS_WARNING();
                    message = ApiConstants.Companion.getWARNING_MESSAGE();
                } else if (TextUtils.equals(mStatusFlag, ApiConstants.Companion.getSTATUS_SESSION_ACTIVE())) {
                    status = ApiConstants.Companion.getSTATUS_SESSION_ACTIVE();
                    message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
                }

            }
        } catch (Exception exception) {
            // Overrides any status set before the exception, for example success from a non-empty
            // array whose element lacks one of the fields read with getString.
            status = ApiConstants.Companion.getSTATUS_FAILED();
            message = ApiConstants.Companion.getERROR_MESSAGE();
            exception.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public final AsyncTask<String, Void, String> performTask(String... params) {
        // Thread-pool execution lets this task run alongside other tasks; the params are copied
        // first.
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Arrays.copyOf(params, params.length));
    }

}
