/*
 * Fetches the details of one mandate off the main thread and hands them to a MandateReceiver.
 * start runs the task on the shared thread pool, doInBackground sends the first parameter through
 * HttpClient, and onPostExecute turns the raw reply into a status, a message and a
 * RegisterMandateDetailsResponse before calling the receiver once. Unlike a list fetch, only the
 * first element of the JSON array is examined. parseResponse writes the status, message and
 * mandate fields that onPostExecute then passes on.
 */
package app.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ApiConstants;
import app.api.HttpClient;
import app.api.StringUtils;
import app.receiver.MandateReceiver;
import com.example.emandatelib.model.RegisterMandateDetailsResponse;

public final class MandateDetailTask extends AsyncTask<String, Void, String> {
    private String message;
    private final MandateReceiver receiver;
    private String status;
    /**
     * Stays null unless the first element carries the success code and every field reads without
     * error, so the receiver must handle a null mandate for failure and session outcomes.
     */
    private RegisterMandateDetailsResponse mandate;

    public MandateDetailTask(MandateReceiver receiver) {
        message = "";
        this.receiver = receiver;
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
        status = ApiConstants.Companion.getFailureCode();
        // These defaults assume failure, so a failure-code reply, an empty reply, an empty array
        // or an unrecognised code all reach the receiver as failure with the default error
        // message; on success the message keeps this default text.
        message = ApiConstants.Companion.getDefaultErrorMessage();
        if (!TextUtils.equals(result, ApiConstants.Companion.getFailureCode())
                && !StringUtils.isEmpty(result)) {
            parseResponse(result);
        }
        receiver.onReceive(status, message, mandate);
    }

    @SuppressLint({"NewApi"})
    public final AsyncTask<String, Void, String> start(String... params) {
        // The thread pool executor lets tasks run in parallel instead of queuing on AsyncTask's
        // serial default, and the parameters are copied into a new array first.
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Arrays.copyOf(params, params.length));
    }

    private final void parseResponse(String result) {
        // Resetting the status here keeps every path that sets nothing else, such as an empty
        // array or an unrecognised code, reported as failure.
        status = ApiConstants.Companion.getFailureCode();
        try {

            JSONArray jsonArray = new JSONArray(result);
            // Only the first element is read and any further elements are ignored, so a reply of
            // two objects yields the details of the first one alone.
            if (jsonArray.length() > 0) {
                JSONObject innerObject = jsonArray.getJSONObject(0);
                String errorCode = innerObject.getString(ApiConstants.Companion.getErrorCodeTag());
                // A code that is not an integer makes parseInt throw and lands in the catch; a
                // code that parses to zero is handled here before any string comparison.
                if (Integer.parseInt(errorCode) == 0) {
                    status = ApiConstants.Companion.getFailureCode();
                    message = innerObject.getString(ApiConstants.Companion.getMessageNewTag());

                    if (StringUtils.isEmpty(message)) {
                        message = ApiConstants.Companion.getDefaultErrorMessage();
                    }
                } else if (TextUtils.equals(errorCode, ApiConstants.Companion.getSuccessCode())) {
                    // The status becomes success before the fields are read, but a missing key
                    // makes getString throw, and the catch then resets it to failure with the
                    // mandate still null.
                    status = ApiConstants.Companion.getSuccessCode();

                    String mPan = innerObject.getString(ApiConstants.Companion.getPanTag());
                    String mInvestorName = innerObject.getString(ApiConstants.Companion.getInvestorNameTag());
                    String mMandateAmount = innerObject.getString(ApiConstants.Companion.getMandateAmountTag());
                    String mStartDate = innerObject.getString(ApiConstants.Companion.getStartDateTag());
                    String mEndDate = innerObject.getString(ApiConstants.Companion.getEndDateTag());
                    String mFrequency = innerObject.getString(ApiConstants.Companion.getFrequencyTag());
                    String mMandateId = innerObject.getString(ApiConstants.Companion.getMandateIdTag());
                    String mUmrnNo = innerObject.getString(ApiConstants.Companion.getUmrnNoTag());
                    String mBankName = innerObject.getString(ApiConstants.Companion.getBankNameTag());
                    String mBranchName = innerObject.getString(ApiConstants.Companion.getBranchNameTag());
                    String mAccType = innerObject.getString(ApiConstants.Companion.getAccTypeTag());
                    String mAccNo = innerObject.getString(ApiConstants.Companion.getAccNoTag());
                    String mBankCode = innerObject.getString(ApiConstants.Companion.getBankCodeTag());
                    String mMicrCode = innerObject.getString(ApiConstants.Companion.getMicrCodeTag());
                    String mIfscCode = innerObject.getString(ApiConstants.Companion.getIfscCodeTag());
                    String mStatus = innerObject.getString(ApiConstants.Companion.getStatusTag());
                    String mMobileNo = innerObject.getString(ApiConstants.Companion.getMobileNoTag());
                    String mEmailId = innerObject.getString(ApiConstants.Companion.getEmailIdTag());
                    String mAccHolderName = innerObject.getString(ApiConstants.Companion.getAccHolderNameTag());
                    String mCAMSOTMno = innerObject.getString(ApiConstants.Companion.getCamsOtmNoTag());
                    String mMandateType = innerObject.getString(ApiConstants.Companion.getMandateTypeTag());

                    // All twenty-one values are strings passed by position, in an order that
                    // differs from the reading order above, so any change must follow the
                    // constructor's parameter order; a swapped argument still compiles.
                    mandate = new RegisterMandateDetailsResponse(
                            mMandateId,
                            mPan,
                            mInvestorName,
                            mCAMSOTMno,
                            mMobileNo,
                            mEmailId,
                            mAccNo,
                            mAccHolderName,
                            mAccType,
                            mBankCode,
                            mBankName,
                            mMicrCode,
                            mIfscCode,
                            mBranchName,
                            mMandateAmount,
                            mMandateType,
                            mStartDate,
                            mEndDate,
                            mUmrnNo,
                            mStatus,
                            mFrequency
                    );

                } else if (TextUtils.equals(errorCode, ApiConstants.Companion.getSessionExpiredCode())) {
                    // Session outcomes set only the status and message, so the receiver gets a
                    // null mandate alongside them.
                    status = ApiConstants.Companion.getSessionExpiredCode();
                    message = ApiConstants.Companion.getSessionExpiredMessage();

                } else if (TextUtils.equals(errorCode, ApiConstants.Companion.getSessionActiveCode())) {
                    status = ApiConstants.Companion.getSessionActiveCode();
                    message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
                }
            }
        } catch (Exception e) {
            // Both JSON errors and a non-numeric code end up here, and the receiver is still
            // called afterwards by onPostExecute with the default failure.
            status = ApiConstants.Companion.getFailureCode();
            message = ApiConstants.Companion.getDefaultErrorMessage();
            e.printStackTrace();
        }
    }
}
