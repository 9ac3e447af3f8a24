/*
 * Posts a request on a background thread and turns the JSON array reply into a local broadcast on
 * the caller's action. onPreExecute shows a non-cancelable progress dialog, doInBackground posts
 * the first argument through HttpPostClient, and onPostExecute dismisses the dialog and hands the
 * reply to parseResponse. parseResponse reads each entry by requestType into statusCode, message
 * and the two result lists, which the fields carry over to onPostExecute. onPostExecute then
 * broadcasts either a positive result for the request type or the error or session status with its
 * message.
 */
package com.caldano.login.twofactors;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldano.objects.QuestionValueResult;
import com.caldano.objects.SortOption;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("StaticFieldLeak")
public class QuestionServiceTask extends AsyncTask<String, Void, String> {

    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it is non-null only when the task
     * has gone through onPreExecute first.
     */
    private ProgressDialog progressDialog;
    /**
     * Used both to build the progress dialog and to reach LocalBroadcastManager, so it must be
     * able to show a dialog.
     */
    private Context context;
    private String requestType;
    /**
     * Intent action for every broadcast this task sends, whether success or error.
     */
    private String action;
    /**
     * Holds "1", "Error", "8" or "9" after parsing, and stays null for an empty array reply, in
     * which case onPostExecute sends nothing.
     */
    private String statusCode;
    private String message;
    /**
     * Holds "~"-joined string pairs for GETDETAILS and GET_QUESTION_VALIDATE, while questionList
     * holds the GET_ONLINE_QUESTION results.
     */
    private ArrayList<String> resultList = new ArrayList<>();
    private ArrayList<QuestionValueResult> questionList = new ArrayList<>();

    public QuestionServiceTask(Context context, String action, String requestType) {
        this.context = context;
        this.action = action;
        this.requestType = requestType;
    }

    /**
     * Entries are read in order and later ones overwrite statusCode and message, but a VALUE "1"
     * entry never resets statusCode. For example, [{VALUE:1,…},{VALUE:0,MESSAGE:"x"}] ends as
     * "Error" with message "x", and the list built from the first entry is not broadcast.
     */
    private void parseResponse(String result) {
        resultList = new ArrayList<>();
        questionList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray.length() > 0) {
                // Assumes success until an entry reports an error or a session state.
                statusCode = "1";
                String slno = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonData = jsonArray.getJSONObject(i);
                    String value = jsonData.getString("VALUE");
                    String response = "";
                    // VALUE "0" and "14" are both treated as errors carrying the server's MESSAGE.
                    if (TextUtils.equals(value, "0") || TextUtils.equals(value, "14")) {
                        statusCode = "Error";
                        response = jsonData.getString("MESSAGE");

                    } else if (TextUtils.equals(value, "1")) {
                        if (TextUtils.equals(requestType, "GET_ONLINE_QUESTION")) {
                            String question = jsonData.getString("QUESTION");
                            // SLNO must parse as an int, because it becomes the option's question number.
                            slno = jsonData.getString("SLNO");
                            SortOption sortOption = new SortOption();
                            sortOption.setQuestion(question);
                            // A non-numeric SLNO throws NumberFormatException, which the
                            // JSONException handler below does not catch.
                            sortOption.setQuestionNumber(Integer.parseInt(slno));
                            questionList.add(new QuestionValueResult(sortOption));
                            // Each continue in this branch skips the message assignment at the end
                            // of the loop, so message keeps its earlier value.
                            continue;
                        } else if (TextUtils.equals(requestType, "UPDATEDETAILS")) {
                            // Only this success case sets message, which the UPDATEDETAILS
                            // broadcast then carries.
                            response = jsonData.getString("MESSAGE");
                        } else if (TextUtils.equals(requestType, "GETDETAILS")) {
                            String questionText = jsonData.getString("QUESTION");
                            String questionCode = jsonData.getString("QUESTIONCODE");
                            // Stored as text first, then code, e.g. "Pet name" and "Q3" become
                            // "Pet name~Q3".
                            resultList.add(questionText + "~" + questionCode);
                            continue;
                        } else if (TextUtils.equals(requestType, "GET_QUESTION_VALIDATE")) {
                            String statusMessage = jsonData.getString("MESSAGE");
                            String status = jsonData.getString("STATUS");
                            // The order is reversed from GETDETAILS: status first, then message,
                            // e.g. "Y~Valid".
                            resultList.add(status + "~" + statusMessage);
                            continue;
                        } else {
                            // A VALUE "1" entry under any other request type is ignored.
                            continue;
                        }
                    } else if (TextUtils.equals(value, "8")) {
                        statusCode = "8";
                        response = "Your session has expired";
                    } else if (TextUtils.equals(value, "9")) {
                        statusCode = "9";
                        response = "Your last session was terminated incorrectly " +
                                "or is currently active . Please try logging in again after some time.";
                    } else {
                        // Unrecognised VALUE codes leave statusCode and message unchanged.
                        continue;
                    }
                    message = response;
                }
            }

        } catch (JSONException e) {
            // A reply that is not an array, or an entry missing a key, lands here. Entries
            // collected before the failure are kept but not broadcast, because statusCode becomes
            // "Error".
            e.printStackTrace();
            statusCode = "Error";
            message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Only the first argument is used; any further arguments are ignored.
        return HttpPostClient.postForJson(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The dialog is dismissed before the reply is checked, so it closes even when nothing is
        // broadcast.
        progressDialog.dismiss();
        // When AppUtils.isEmpty reports the reply empty, no broadcast is sent and receivers hear
        // nothing.
        if (!AppUtils.isEmpty(result)) {
            parseResponse(result);
            // Success broadcasts carry "service_positive_result" plus the request type under
            // "service_result", so one receiver can tell which request finished.
            if (TextUtils.equals(statusCode, "1")) {
                if (TextUtils.equals(requestType, "GET_ONLINE_QUESTION")) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action)
                            .putExtra("service_status_code", "service_positive_result")
                            .putExtra("service_result", requestType)
                            .putParcelableArrayListExtra("resultant_list", questionList));
                } else if (TextUtils.equals(requestType, "UPDATEDETAILS")) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action)
                            .putExtra("service_status_code", "service_positive_result")
                            .putExtra("service_result", requestType)
                            .putExtra("message", message));
                } else if (TextUtils.equals(requestType, "GETDETAILS")) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action)
                            .putExtra("service_status_code", "service_positive_result")
                            .putExtra("service_result", requestType)
                            .putStringArrayListExtra("resultant_list", resultList));
                } else if (TextUtils.equals(requestType, "GET_QUESTION_VALIDATE")) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action)
                            .putExtra("service_status_code", "service_positive_result")
                            .putExtra("service_result", requestType)
                            .putStringArrayListExtra("resultant_list", resultList));
                }
            } else if (TextUtils.equals(statusCode, "Error") || TextUtils.equals(statusCode, "8") || TextUtils.equals(statusCode, "9")) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action)
                        .putExtra("service_status_code", statusCode)
                        .putExtra("message", message));
            }
        }

    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeAsync(
            String... params) {
        // From Honeycomb on, execute() runs tasks one at a time, so the thread pool is used to let
        // several of these tasks run at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            return execute(params);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The message is set after show(), while the dialog is already visible.
        progressDialog.setMessage("Please wait...");
    }
}
