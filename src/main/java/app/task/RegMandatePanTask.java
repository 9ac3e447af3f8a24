/*
 * Fetches PAN-linked details for mandate registration. startTask runs the request through
 * HttpClient on AsyncTask's thread pool, and onPostExecute, back on the main thread, parses the
 * reply and then calls the receiver with a status, a message and a RegMandatePanResponse. The
 * fields carry parse results from parseResponse to the response built in onPostExecute.
 * onPostExecute resets the status and message before parsing. The reply is read as a JSON array
 * whose objects each carry a status code that decides what the object adds.
 */
package app.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.api.ApiConstants;
import app.api.AppUtils;
import app.api.HttpClient;
import app.receiver.MandateInfoReceiver;

import com.example.emandatelib.model.PanSummaryItem;
import com.example.emandatelib.model.RegMandatePanResponse;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RegMandatePanTask extends AsyncTask<String, Void, String> {
    private final MandateInfoReceiver mReceiver;
    /**
     * mStatus has no initial value; onPostExecute assigns it before anything reads it.
     */
    private String mStatus, mMessage, mMaxAmount, mCotmDate, mPopUpText;
    private ArrayList<PanSummaryItem> mPanDetailsList;


    public RegMandatePanTask(MandateInfoReceiver regMandatePANResultReceiver) {
        Intrinsics.checkNotNullParameter(regMandatePANResultReceiver, "mRegMandatePANResultReceiver");
        mReceiver = regMandatePANResultReceiver;
        mMessage = "";
        mPanDetailsList = new ArrayList<>();
        mMaxAmount = "";
        mCotmDate = "";
        mPopUpText = "";
    }

    private void parseResponse(String result) {
        // Failure is the default, so an empty array ends as failure with the default error message
        // set by onPostExecute.
        mStatus = ApiConstants.KEYS.getFailureStatus();
        try {
            JSONArray jsonArray = new JSONArray(result);
            PanSummaryItem panItem;
            JSONObject innerObject;
            mPanDetailsList = new ArrayList<PanSummaryItem>();
            if (jsonArray.length() > 0) {
                // Any non-empty array starts as success. An object whose code matches none of the
                // branches leaves the status unchanged, so an array holding only such objects
                // still reports success with an empty list.
                mStatus = ApiConstants.KEYS.getSuccessStatus();

                int arrayLength = jsonArray.length();
                String statusCode;
                // Each object overwrites mStatus, so the last recognised code decides the outcome.
                // For example, a success item followed by a zero-code item ends as failure, and
                // onPostExecute then drops the collected item.
                for (int i = 0; i < arrayLength; i++) {
                    innerObject = jsonArray.getJSONObject(i);

                    statusCode = innerObject.getString(ApiConstants.KEYS.getStatusKey());
                    // The zero test is numeric, so "0" and "00" both match, while the other
                    // branches need an exact string match. A non-numeric code throws
                    // NumberFormatException and lands in the catch block as failure.
                    if (Integer.parseInt(statusCode) == 0) {
                        mStatus = ApiConstants.KEYS.getFailureStatus();
                        String mNewMessage = innerObject.getString(ApiConstants.KEYS.getNewMessageKey());
                        Intrinsics.checkNotNullExpressionValue(mNewMessage, "innerObject.getString(AP…onstants.MESSAGE_NEW_TAG)");
                        mMessage = mNewMessage;
                        if (AppUtils.INSTANCE.isEmptyValue(mNewMessage)) {
                            mMessage = ApiConstants.KEYS.getDefaultErrorMessage();
                        }
                    } else if (TextUtils.equals(statusCode, ApiConstants.KEYS.getSuccessStatus())) {
                        // On success mMessage is left as it was, so the receiver gets the message
                        // set earlier, normally the default error text from onPostExecute.
                        mStatus = ApiConstants.KEYS.getSuccessStatus();
                        // getString throws JSONException when a key is missing, which ends the
                        // whole parse as failure even if earlier items were read.
                        String mTaxNo = innerObject.getString(ApiConstants.KEYS.getTaxNoKey());
                        String mInvestorName = innerObject.getString(ApiConstants.KEYS.getInvestorNameKey());
                        String mMobileNo = innerObject.getString(ApiConstants.KEYS.getMobileNoKey());
                        String mAmc = innerObject.getString(ApiConstants.KEYS.getAmcKey());


                        Intrinsics.checkNotNullExpressionValue(mTaxNo, "mTaxNo");
                        Intrinsics.checkNotNullExpressionValue(mInvestorName, "mInvestorName");
                        Intrinsics.checkNotNullExpressionValue(mMobileNo, "mMobileNo");
                        Intrinsics.checkNotNullExpressionValue(mAmc, "mAmc");
                        panItem = new PanSummaryItem(mTaxNo, mInvestorName, mMobileNo, mAmc);
                        mPanDetailsList.add(panItem);
                    } else if (TextUtils.equals(statusCode, ApiConstants.KEYS.getMaxAmountCode())) {
                        mStatus = ApiConstants.KEYS.getSuccessStatus();
                        // The local shadows the field of the same name, hence this.mMaxAmount
                        // below. If several objects carry this code, the last one's values win.
                        String mMaxAmount = innerObject.getString(ApiConstants.KEYS.getMaxAmountKey());
                        Intrinsics.checkNotNullExpressionValue(mMaxAmount, "innerObject.getString(AP…stants.CM_MAX_AMOUNT_TAG)");
                        this.mMaxAmount = mMaxAmount;
                        String mCOTMDate = innerObject.getString(ApiConstants.KEYS.getCotmDateKey());
                        Intrinsics.checkNotNullExpressionValue(mCOTMDate, "innerObject.getString(APIConstants.COTMDATE_TAG)");
                        mCotmDate = mCOTMDate;
                        String mPOPUpTxt = innerObject.getString(ApiConstants.KEYS.getPopUpKey());
                        Intrinsics.checkNotNullExpressionValue(mPOPUpTxt, "innerObject.getString(APIConstants.POP_UP_TAG)");
                        mPopUpText = mPOPUpTxt;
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
            mStatus = ApiConstants.KEYS.getFailureStatus();
            mMessage = ApiConstants.KEYS.getDefaultErrorMessage();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // Only the first parameter is sent, and MandateApi passes exactly one string. Calling with
        // none throws ArrayIndexOutOfBoundsException on the worker thread.
        return HttpClient.INSTANCE.request(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        // A null reply fails this check and throws, so the receiver is not called.
        Intrinsics.checkNotNullParameter(result, "result");

        mStatus = ApiConstants.KEYS.getFailureStatus();
        mMessage = ApiConstants.KEYS.getDefaultErrorMessage();
        // A reply equal to the failure status value, or one AppUtils treats as empty, skips
        // parsing and keeps the defaults just set.
        if (!TextUtils.equals(result, ApiConstants.KEYS.getFailureStatus())) {
            if (!AppUtils.INSTANCE.isEmptyValue(result)) {
                parseResponse(result);
            }
        }

        RegMandatePanResponse response;
        if (TextUtils.equals(mStatus, ApiConstants.KEYS.getSuccessStatus())) {
            response = new RegMandatePanResponse(mMaxAmount, mCotmDate, mPopUpText, mPanDetailsList);
        } else response = new RegMandatePanResponse("","","",new ArrayList<PanSummaryItem>());
        mReceiver.onReceive(mStatus, mMessage, response);
    }

    @SuppressLint("NewApi")
    public final AsyncTask<String, Void, String> startTask(String... params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // The varargs array is copied before it reaches the executor. THREAD_POOL_EXECUTOR runs
        // tasks in parallel rather than on AsyncTask's default serial executor, and the NewApi
        // suppression covers executeOnExecutor.
        AsyncTask<String, Void, String> async = executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Arrays.copyOf(params, params.length));
        Intrinsics.checkNotNullExpressionValue(async, "executeOnExecutor(AsyncT…D_POOL_EXECUTOR, *params)");
        return async;
    }

}
