/*
 * Loads pre-fill account and mandate summaries along the same path as the PAN task. startTask runs
 * the HttpClient request on AsyncTask's thread pool, and onPostExecute parses the JSON array on
 * the main thread and calls the receiver. Unlike the PAN task, the list is handed over as parsed
 * whatever the final status, and a zero code yields the info status instead of failure.
 */
package app.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.api.ApiConstants;
import app.api.AppUtils;
import app.api.HttpClient;
import app.receiver.PreFillSummaryListReceiver;

import com.example.emandatelib.model.SelectPreFillSummaryResponse;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SelectPreFillSummaryTask extends AsyncTask<String, Void, String> {
    private final PreFillSummaryListReceiver mReceiver;
    /**
     * mStatus starts unset; onPostExecute assigns it before parseResponse or the receiver reads
     * it.
     */
    private String mStatus, mMessage;
    private ArrayList<SelectPreFillSummaryResponse> mSelectPreFillSummaryList;

    public SelectPreFillSummaryTask(PreFillSummaryListReceiver selectPreFillSummaryReceiver) {
        Intrinsics.checkNotNullParameter(selectPreFillSummaryReceiver, "mSelectPreFillSummaryReceiver");
        mReceiver = selectPreFillSummaryReceiver;
        mMessage = "";
        mSelectPreFillSummaryList = new ArrayList<>();
    }

    private void parseResponse(String result) {
        // An empty array stays at failure, paired with the default error message from
        // onPostExecute.
        mStatus = ApiConstants.KEYS.getFailureStatus();
        try {
            JSONArray jsonArray = new JSONArray(result);
            SelectPreFillSummaryResponse summary;
            JSONObject innerObject;
            mSelectPreFillSummaryList = new ArrayList<SelectPreFillSummaryResponse>();
            if (jsonArray.length() > 0) {
                // A non-empty array starts as success, and objects with unrecognised codes leave
                // it that way.
                mStatus = ApiConstants.KEYS.getSuccessStatus();

                int arrayLength = jsonArray.length();
                String statusCode;
                // The last recognised code decides the status. For example, a success item
                // followed by a zero-code item ends as info, and the receiver still gets the one
                // parsed item.
                for (int i = 0; i < arrayLength; i++) {
                    innerObject = jsonArray.getJSONObject(i);

                    statusCode = innerObject.getString(ApiConstants.KEYS.getStatusKey());
                    // This is a numeric test, so "0" and "00" both count; a non-numeric code
                    // throws and is caught below as failure.
                    if (Integer.parseInt(statusCode) == 0) {
                        mStatus = ApiConstants.KEYS.getInfoStatus();
                        String mNewMessage = innerObject.getString(ApiConstants.KEYS.getNewMessageKey());
                        Intrinsics.checkNotNullExpressionValue(mNewMessage, "innerObject.getString(AP…onstants.MESSAGE_NEW_TAG)");
                        mMessage = mNewMessage;
                        if (AppUtils.INSTANCE.isEmptyValue(mNewMessage)) {
                            mMessage = ApiConstants.KEYS.getDefaultErrorMessage();
                        }
                    } else if (TextUtils.equals(statusCode, ApiConstants.KEYS.getSuccessStatus())) {
                        mStatus = ApiConstants.KEYS.getSuccessStatus();
                        // All ten keys must be present. A missing one throws JSONException, and
                        // the list keeps the objects already added, so the receiver gets those
                        // items with a failure status.
                        String mAccNo = innerObject.getString(ApiConstants.KEYS.getAccNoKey());
                        String mAccountType = innerObject.getString(ApiConstants.KEYS.getAccountTypeKey());
                        String mBankName = innerObject.getString(ApiConstants.KEYS.getBankNameKey());
                        String mBankCode = innerObject.getString(ApiConstants.KEYS.getBankCodeKey());
                        String mBranchName = innerObject.getString(ApiConstants.KEYS.getBranchNameKey());
                        String mIFSCCode = innerObject.getString(ApiConstants.KEYS.getIfscCodeKey());
                        String mMandateType = innerObject.getString(ApiConstants.KEYS.getMandateTypeKey());
                        String mEcsNo = innerObject.getString(ApiConstants.KEYS.getEcsNoKey());
                        String mOTMMinGap = innerObject.getString(ApiConstants.KEYS.getMinGapKey());
                        String mMandateMaxAmount = innerObject.getString(ApiConstants.KEYS.getMandateMaxAmountKey());

                        Intrinsics.checkNotNullExpressionValue(mAccNo, "mAccNo");
                        Intrinsics.checkNotNullExpressionValue(mAccountType, "mAccountType");
                        Intrinsics.checkNotNullExpressionValue(mBankName, "mBankName");
                        Intrinsics.checkNotNullExpressionValue(mBankCode, "mBankCode");
                        Intrinsics.checkNotNullExpressionValue(mBranchName, "mBranchName");
                        Intrinsics.checkNotNullExpressionValue(mIFSCCode, "mIFSCCode");
                        Intrinsics.checkNotNullExpressionValue(mMandateType, "mMandateType");
                        Intrinsics.checkNotNullExpressionValue(mEcsNo, "mEcsNo");
                        Intrinsics.checkNotNullExpressionValue(mOTMMinGap, "mOTMMinGap");
                        Intrinsics.checkNotNullExpressionValue(mMandateMaxAmount, "mMandateMaxAmount");

                        // The argument order must match the SelectPreFillSummaryResponse
                        // constructor; every value, including the gap and the amount, is kept as a
                        // string.
                        summary = new SelectPreFillSummaryResponse(mAccNo, mAccountType, mBankName, mBankCode, mBranchName, mIFSCCode, mMandateType, mEcsNo, mOTMMinGap, mMandateMaxAmount);
                        mSelectPreFillSummaryList.add(summary);
                    } else if (TextUtils.equals(statusCode, ApiConstants.KEYS.getExpiredSessionStatus())) {
                        mStatus = ApiConstants.KEYS.getExpiredSessionStatus();
                        mMessage = ApiConstants.KEYS.getExpiredSessionMessage();
                    } else if (TextUtils.equals(statusCode, ApiConstants.KEYS.getActiveSessionStatus())) {
                        mStatus = ApiConstants.KEYS.getActiveSessionStatus();
                        mMessage = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from parsing resets both status and message, but it leaves the list as
            // far as it got.
            mStatus = ApiConstants.KEYS.getFailureStatus();
            mMessage = ApiConstants.KEYS.getDefaultErrorMessage();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // Only params[0] is sent; an empty array throws on the worker thread.
        return HttpClient.INSTANCE.request(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        Intrinsics.checkNotNullParameter(result, "result");

        mStatus = ApiConstants.KEYS.getFailureStatus();
        mMessage = ApiConstants.KEYS.getDefaultErrorMessage();
        // A reply equal to the failure status value, or one AppUtils treats as empty, is not
        // parsed, and the defaults just set stand.
        if (!TextUtils.equals(result, ApiConstants.KEYS.getFailureStatus())) {
            if (!AppUtils.INSTANCE.isEmptyValue(result)) {
                parseResponse(result);
            }
        }
        // The list goes out for every status. It is empty when parsing never ran or the array was
        // empty, and it may be partial after an exception.
        mReceiver.onReceive(mStatus, mMessage, mSelectPreFillSummaryList);
    }

    @SuppressLint("NewApi")
    public final AsyncTask<String, Void, String> startTask(String... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // This runs on the parallel pool rather than the serial default. Each instance can be
        // started once, so MandateApi creates a new one per call.
        AsyncTask<String, Void, String> async = executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Arrays.copyOf(params, params.length));
        Intrinsics.checkNotNullExpressionValue(async, "executeOnExecutor(AsyncT…D_POOL_EXECUTOR, *params)");
        return async;
    }
}
