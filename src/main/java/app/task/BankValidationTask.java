/*
 * Sends a bank validation request off the main thread and hands the parsed outcome to a
 * MandateItemListReceiver. start runs the task on the shared thread pool, doInBackground sends the
 * first parameter through HttpClient, and onPostExecute turns the raw reply into a status, a
 * message and a list of SelectAddBankValidationSummaryResponse items, then calls the receiver
 * once. parseResponse writes the status, message and list fields that onPostExecute then passes
 * on, so the parse must finish before that call.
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
import app.receiver.MandateItemListReceiver;
import com.example.emandatelib.model.SelectAddBankValidationSummaryResponse;

public final class BankValidationTask extends AsyncTask<String, Void, String> {
    private final MandateItemListReceiver receiver;
    private String status;
    private String message;
    /**
     * Starts as an empty list, so the receiver never gets null here, even when parsing is skipped.
     */
    private ArrayList<SelectAddBankValidationSummaryResponse> bankValidations;


    public BankValidationTask(MandateItemListReceiver mSelectAddBankValidationReceiver) {
        this.message = "";
        this.bankValidations = new ArrayList<SelectAddBankValidationSummaryResponse>();
        this.receiver = mSelectAddBankValidationReceiver;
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
        // message keeps this default text.
        status = ApiConstants.Companion.getFailureCode();
        message = ApiConstants.Companion.getDefaultErrorMessage();
        if (!TextUtils.equals(result, ApiConstants.Companion.getFailureCode()) && !StringUtils.isEmpty(result)) {
            parseResponse(result);
        }
        receiver.onReceive(status, message, bankValidations);
    }

    @SuppressLint({"NewApi"})
    public final AsyncTask<String, Void, String> start(String... params) {
        // The thread pool executor lets tasks run in parallel instead of queuing on AsyncTask's
        // serial default, and the parameters are copied into a new array first.
        return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Arrays.copyOf(params, params.length));
    }

    private final void parseResponse(String result) {
        status = ApiConstants.Companion.getFailureCode();
        try {
            JSONArray jsonArray = new JSONArray(result);
            // The list is replaced before the loop, so validations added before an exception
            // remain in it while the catch resets the status to failure.
            bankValidations = new ArrayList();
            if (jsonArray.length() > 0) {
                // Each element overwrites the status, so the last element with a recognised code
                // decides it: for elements coded success, then session expired, one validation is
                // collected but the receiver gets the session-expired status and message.
                status = ApiConstants.Companion.getSuccessCode();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject innerObject = jsonArray.getJSONObject(i);
                    String errorCode = innerObject.getString(ApiConstants.Companion.getErrorCodeTag());
                    // A non-numeric code makes parseInt throw and ends the whole parse as the
                    // default failure; a code that parses to zero is taken here before the string
                    // comparisons.
                    if (Integer.parseInt(errorCode) == 0) {
                        status = ApiConstants.Companion.getFailureCode();
                        message = innerObject.getString(ApiConstants.Companion.getMessageNewTag());
                        if (StringUtils.isEmpty(message)) {
                            message = ApiConstants.Companion.getDefaultErrorMessage();
                        }
                    } else if (TextUtils.equals(errorCode, ApiConstants.Companion.getSuccessCode())) {
                        status = ApiConstants.Companion.getSuccessCode();
                        // All thirteen fields are read with getString, which throws when a key is
                        // missing, so one absent field ends the parse and the catch resets the
                        // status to failure.
                        String mIfsccodeMsg = innerObject.getString(ApiConstants.Companion.getIfscCodeMsgTag());
                        String mIfscStatus = innerObject.getString(ApiConstants.Companion.getIfscStatusTag());
                        String mEuin_msg = innerObject.getString(ApiConstants.Companion.getEuinMsgTag());
                        String mInvestorPan = innerObject.getString(ApiConstants.Companion.getInvestorPanTag());
                        String mEuinstatus = innerObject.getString(ApiConstants.Companion.getEuinStatusTag());
                        String mSubbrokerMsg = innerObject.getString(ApiConstants.Companion.getSubbrokerMsgTag());
                        String mSubbrokerStatus = innerObject.getString(ApiConstants.Companion.getSubbrokerStatusTag());
                        String mBrokerMsg = innerObject.getString(ApiConstants.Companion.getBrokerMsgTag());
                        String mBrokerStatus = innerObject.getString(ApiConstants.Companion.getBrokerStatusTag());
                        String mRiaMsg = innerObject.getString(ApiConstants.Companion.getRiaMsgTag());
                        String mRiaStatus = innerObject.getString(ApiConstants.Companion.getRiaStatusTag());
                        String mDpidMsg = innerObject.getString(ApiConstants.Companion.getDpidMsgTag());
                        String mDpidStatus = innerObject.getString(ApiConstants.Companion.getDpidStatusTag());
                        // The values are all strings passed by position, so reordering these
                        // arguments would swap fields without any compile error.
                        SelectAddBankValidationSummaryResponse bankValidation = new SelectAddBankValidationSummaryResponse(
                            mIfsccodeMsg,
                            mIfscStatus,
                            mEuin_msg,
                            mInvestorPan,
                            mEuinstatus,
                            mSubbrokerMsg,
                            mSubbrokerStatus,
                            mBrokerMsg,
                            mBrokerStatus,
                            mRiaMsg,
                            mRiaStatus,
                            mDpidMsg,
                            mDpidStatus);
                            bankValidations.add(bankValidation);
                    } else if (TextUtils.equals(errorCode, ApiConstants.Companion.getSessionExpiredCode())) {
                        status = ApiConstants.Companion.getSessionExpiredCode();
                        message = ApiConstants.Companion.getSessionExpiredMessage();
                    } else if (TextUtils.equals(errorCode, ApiConstants.Companion.getSessionActiveCode())) {
                        status = ApiConstants.Companion.getSessionActiveCode();
                        message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            status = ApiConstants.Companion.getFailureCode();
            message = ApiConstants.Companion.getDefaultErrorMessage();
        }
    }


}
