/*
 * Fetches a mandate summary in the background and reports it to a MandateSummaryListReceiver.
 * performTask starts the work on the thread pool, and doInBackground sends params[0] through
 * HttpClient. onPostExecute then sets failure defaults and lets parseResponse overwrite status,
 * message, mandateStatus and the mandates list from a JSON array. It hands all four to the
 * receiver in a single call. The fields hold the outcome of one run, and an AsyncTask executes
 * only once, so each instance serves one request.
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
import app.api.AppUtils;
import app.api.HttpClient;
import com.example.emandatelib.model.RegisterSummaryResponse;
import app.receiver.MandateSummaryListReceiver;

public final class MandateSummaryTask extends AsyncTask<String, Void, String> {
    private String message = "";
    private String status;
    /**
     * Stays empty unless some row reaches the success branch, and is forwarded to the receiver as
     * it stands.
     */
    private String mandateStatus = "";
    private final MandateSummaryListReceiver summaryReceiver;
    /**
     * Replaced by a fresh list once the reply parses as a JSON array; otherwise the receiver gets
     * this initial empty list.
     */
    private ArrayList<RegisterSummaryResponse> mandates = new ArrayList<>();

    public MandateSummaryTask(MandateSummaryListReceiver mRegMandateSummaryListReceiver) {
        summaryReceiver = mRegMandateSummaryListReceiver;
    }

    @Override
    protected String doInBackground(String... params) {
        // Only the first argument is sent; any further arguments are ignored.
        return HttpClient.INSTANCE.request(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        // Defaults set before parsing, so a failed or empty reply reaches the receiver as a
        // failure with the generic error message.
        status = ApiConstants.Companion.getSTATUS_FAILED();
        message = ApiConstants.Companion.getERROR_MESSAGE();
        if (TextUtils.equals(result, ApiConstants.Companion.getSTATUS_FAILED()) || AppUtils.INSTANCE.isEmptyValue(result)) {
            // Failed or empty response: keep the default status and message
        }else {
            parseResponse(result);
        }
        // Runs on the main thread and is reached on every path, because parseResponse catches its
        // own exceptions.
        summaryReceiver.onReceive(status, mandateStatus, message, mandates);
    }

    @SuppressLint("NewApi")
    public final AsyncTask<String, Void, String> performTask(String... params) {
        // Uses the shared thread pool so this request can run alongside other tasks; the params
        // array is copied before being handed over.
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Arrays.copyOf(params, params.length));
    }

    private void parseResponse(String result) {
        status = ApiConstants.Companion.getSTATUS_FAILED();
        try {
            JSONArray responseArray = new JSONArray(result);
            mandates = new ArrayList<>();
            // An empty array leaves status failed and keeps the error message set in
            // onPostExecute.
            if (responseArray.length() > 0) {
                status = ApiConstants.Companion.getSTATUS_SUCCESS();
                int length = responseArray.length();
                // Every row rewrites status, so the last row's flag decides the final status,
                // while mandates from all successful rows accumulate. Example: a success row with
                // mandate status Y followed by a warning row gives status warning, the warning
                // message and one mandate.
                for (int i = 0; i < length; i = i + 1) {
                    JSONObject innerObject = responseArray.getJSONObject(i);
                    String mStatusFlag = innerObject.getString(ApiConstants.Companion.getSTATUS_FLAG_TAG());

                    // A flag that is not an integer throws here and is handled by the catch as a
                    // failure. Flag 0 takes the server's message, or the generic one when that
                    // message is empty.
                    if (Integer.parseInt(mStatusFlag) == 0) {
                        status = ApiConstants.Companion.getSTATUS_FAILED();
                        message = innerObject.getString(ApiConstants.Companion.getMESSAGE_NEW_TAG());
                        if (AppUtils.INSTANCE.isEmptyValue(message)) {
                            message = ApiConstants.Companion.getERROR_MESSAGE();
                        }
                    } else if (TextUtils.equals(mStatusFlag, ApiConstants.Companion.getSTATUS_SUCCESS())) {
                        status = ApiConstants.Companion.getSTATUS_SUCCESS();
                        String mStatus = innerObject.getString(ApiConstants.Companion.getMANDATE_STATUS_TAG());
                        // Set for any success row, so the receiver sees the last success row's
                        // value even when it is not Y.
                        mandateStatus = mStatus;
                        // Only rows marked Y become RegisterSummaryResponse entries; other success
                        // rows add nothing.
                        if (TextUtils.equals(mandateStatus, "Y")) {
                            String mMandateId = innerObject.getString(ApiConstants.Companion.getMANDATE_ID_TAG());
                            String mBankName = innerObject.getString(ApiConstants.Companion.getBANK_NAME_TAG());
                            String mOTMStatus = innerObject.getString(ApiConstants.Companion.getOTM_STATUS_TAG());
                            String mAccNo = innerObject.getString(ApiConstants.Companion.getACCOUNT_NO_TAG());
                            String mPANNo = innerObject.getString(ApiConstants.Companion.getPAN_NO_TAG());
                            String mCOTMStatusFlag = innerObject.getString(ApiConstants.Companion.getCOTM_STATUS_FLAG_TAG());

                            // True when the physical copy field matches the expected value, or
                            // when the COTM flag is failed, rejected or expired.
                            boolean mPhysicalCopyAccount = TextUtils.equals(innerObject.getString(ApiConstants.Companion.getPHYSICAL_COPY_TAG()), ApiConstants.Companion.getPHYSICAL_COPY_VALUE())
                                    || TextUtils.equals(mCOTMStatusFlag, ApiConstants.Companion.getCOTM_STATUS_FAILED())
                                    || TextUtils.equals(mCOTMStatusFlag, ApiConstants.Companion.getCOTM_STATUS_REJECTED())
                                    || TextUtils.equals(mCOTMStatusFlag, ApiConstants.Companion.getCOTM_STATUS_EXPIRED());

                            RegisterSummaryResponse summaryResponse = new RegisterSummaryResponse(mandateStatus,
                                    mMandateId, mBankName, mCOTMStatusFlag, mAccNo, mPANNo, mOTMStatus, mPhysicalCopyAccount, "");
                            mandates.add(summaryResponse);
                        }
                    } else if (TextUtils.equals(mStatusFlag, ApiConstants.Companion.getSTATUS_WARNING())) {
                        status = ApiConstants.Companion.getSTATUS_WARNING();
                        message = ApiConstants.Companion.getWARNING_MESSAGE();
                    } else if (TextUtils.equals(mStatusFlag, ApiConstants.Companion.getSTATUS_SESSION_ACTIVE())) {
                        status = ApiConstants.Companion.getSTATUS_SESSION_ACTIVE();
                        message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
                    }
                }
            }
        } catch (Exception exception) {
            // Any JSON or number error ends here; rows already added before the error remain in
            // mandates.
            exception.printStackTrace();
            status = ApiConstants.Companion.getSTATUS_FAILED();
            message = ApiConstants.Companion.getERROR_MESSAGE();
        }
    }
}
