/*
 * Requests a statement or statement-related lookup in the background, parses the JSON array reply,
 * and reports the result by local broadcast. The broadcast action is chosen from statementType
 * only after the reply arrives. A progress dialog brackets the request. parseStatement reads
 * different keys per resultType ("statement_result", "statement_pan_result",
 * "can_number_validation") and sets status, message and panNumbers. onPostExecute builds the
 * Intent from those fields, or shows an info dialog when the request returned the literal "Error".
 * Callers start it with executeTask, passing the request first.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatementTask extends AsyncTask<String, Void, String> {

    /**
     * action stays null until onPostExecute maps statementType to it; an unrecognised
     * statementType leaves it null.
     */
    private String action, resultType, statementType;
    private Activity activity;
    private ProgressDialog progressDialog;
    private String message;
    /**
     * Starts null and stays null when no record sets it, in which case onPostExecute returns
     * without broadcasting.
     */
    private String status;
    /**
     * Holds PANs only for "statement_pan_result"; it is recreated at each parse.
     */
    private ArrayList<String> panNumbers;

    public StatementTask(Activity activity, String statementType) {
        action = null;
        panNumbers = new ArrayList<>();
        this.activity = activity;
        this.statementType = statementType;
        // The two-argument form defaults to plain statement parsing and broadcasting.
        this.resultType = "statement_result";
    }

    public StatementTask(Activity activity, String statementType, String resultType) {
        action = null;
        panNumbers = new ArrayList<>();
        this.activity = activity;
        this.statementType = statementType;
        this.resultType = resultType;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Uses the Activity as the dialog's window, so it must still be showing when the task
        // starts.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    // Restores markup characters that the server sends as placeholders
    private String decodeTags(String data) {
        // Replacements run in order, so "#LT##SL#b#GT#" becomes "</b>".
        return data.replace("#LT#", "<").replace("#GT#", ">").replace("#SL#", "/");
    }

    @SuppressLint("UseSparseArrays")
    private void parseStatement(String statement) {
        try {
            JSONArray jsonArray = new JSONArray(statement);
            // Reset so that PANs never build up across parses.
            panNumbers = new ArrayList<>();
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String valueCode = "";
                    // Key casing differs by result type: "statement_result" reads "Value", the
                    // other two read "VALUE". Any other resultType leaves valueCode empty, so no
                    // branch matches.
                    if (TextUtils.equals(resultType, "statement_result"))
                        valueCode = jsonObject.getString("Value");
                    else if (TextUtils.equals(resultType, "statement_pan_result") ||
                            TextUtils.equals(resultType, "can_number_validation"))
                        valueCode = jsonObject.getString("VALUE");
                    if (TextUtils.equals(valueCode, "0")) {
                        this.status = "Error";
                        // The message key follows the same casing rule as the value key.
                        if (TextUtils.equals(resultType, "statement_result"))
                            message = jsonObject.getString("Message");
                        else if (TextUtils.equals(resultType, "statement_pan_result"))
                            message = jsonObject.getString("MESSAGE");
                        else if (TextUtils.equals(resultType, "can_number_validation"))
                            message = jsonObject.getString("MESSAGE");
                    } else if (TextUtils.equals(valueCode, "1")) {
                        this.status = "1";
                        if (TextUtils.equals(resultType, "statement_result"))
                            message = jsonObject.getString("Message");
                        else if (TextUtils.equals(resultType, "statement_pan_result")) {
                            String panNumber = jsonObject.getString("PAN_NO");
                            // Empty PANs are skipped, and each qualifying record adds one entry,
                            // so two records with PANs give a two-entry list.
                            if (!AppUtils.isEmpty(panNumber))
                                panNumbers.add(panNumber);
                        } else if (TextUtils.equals(resultType, "can_number_validation"))
                            message = jsonObject.getString("MESSAGE");
                    } else if (TextUtils.equals(valueCode, "-1")) {
                        // "-1" matters only for statement results; for other types the record
                        // leaves status and message as they were.
                        if (TextUtils.equals(resultType, "statement_result")) {
                            this.status = "limit_exceed_exception";
                            message = decodeTags(jsonObject.getString("Message"));
                        }
                    } else if (TextUtils.equals(valueCode, "8")) {
                        message = "Your session has expired";
                        this.status = "Error";
                    } else if (TextUtils.equals(valueCode, "9")) {
                        message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
                        this.status = "Error";
                    }
                }
            }
        } catch (JSONException e) {
            // A non-JSON reply, including the literal "Error" text, ends up here with status
            // "Error" and a read-failure message.
            e.printStackTrace();
            this.status = "Error";
            message = "Unable to read the server response. Please try again.";
        }
    }

    @Override
    protected String doInBackground(String... params) {
        // Only params[0] is sent; callers must supply it.
        return HttpPostClient.postForJson(params[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Dismissed first so the dialog closes on every path, including early returns.
        progressDialog.dismiss();
        if (!AppUtils.isEmpty(result)) {
            // Parsing runs before the "Error" check. For that literal, the parse sets status
            // "Error", but the else branch below shows a dialog instead of broadcasting.
            parseStatement(result);
            if (!TextUtils.equals(result, "Error")) {
                // Pick the broadcast action that the requesting statement screen listens for
                if (TextUtils.equals(statementType, "ASF")) {
                    action = "com.galvino.camsnewdesign.ACTIVE_STATEMENT_RESULT_RECEIVER_ACTION";
                } else if (TextUtils.equals(statementType, "SFSF")) {
                    action = "com.galvino.camsnewdesign.SINGLE_FOLIO_STATEMENT_RESULT_RECEIVER_ACTION";
                } else if (TextUtils.equals(statementType, "CARSF")) {
                    action = "com.galvino.camsnewdesign.CAS_ALL_RTAS_STATEMENT_RESULT_RECEIVER_ACTION";
                } else if (TextUtils.equals(statementType, "CCSF")) {
                    action = "com.galvino.camsnewdesign.CAS_CAMS_STATEMENT_RESULT_RECEIVER_ACTION";
                } else if (TextUtils.equals(statementType, "PVSF")) {
                    action = "com.galvino.camsnewdesign.PORTFOLIO_VALUATION_STATEMENT_RECEIVER_ACTION";
                } else if (TextUtils.equals(statementType, "RGSF")) {
                    action = "com.galvino.camsnewdesign.REALISED_GAINS_STATEMENT_RECEIVER_ACTION";
                } else if (TextUtils.equals(statementType, "TDSF")) {
                    action = "com.galvino.camsnewdesign.TRANSACTION_DETAILS_STATEMENT_RECEIVER_ACTION";
                } else if (TextUtils.equals(statementType, "PIPOSF")) {
                    action = "com.galvino.camsnewdesign.PAYIN_PAYOUT_STATEMENT_RESULT_RECEIVER_ACTION";
                } else if (TextUtils.equals(statementType, "CANSF")) {
                    action = "com.galvino.camsnewdesign.CAN_STATEMENT_RESULT_RECEIVER_ACTION";
                } else if (TextUtils.equals(statementType, "CGFSF")) {
                    action = "com.galvino.camsnewdesign.CONSOLIDATED_GRAND_FATHERED_STATEMENT_RECEIVER_ACTION";
                } else if (TextUtils.equals(statementType, "EOELSS_DETAILS_STATEMENT_FRAGMENTsssSF")) {
                    action = "com.galvino.camsnewdesign.ELSS_STATEMENT_RESULT_RECEIVER_ACTION";
                }

                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(activity);
                Intent resultIntent;
                // A successful result whose resultType is none of the three known ones returns
                // without any broadcast.
                if (TextUtils.equals(status, "1")) {
                    if (TextUtils.equals(resultType, "statement_result")) {
                        resultIntent = new Intent(action)
                                .putExtra("service_status_code", "service_positive_result")
                                .putExtra("service_result", "statement_result")
                                .putExtra("message", message);
                    } else if (TextUtils.equals(resultType, "statement_pan_result")) {
                        resultIntent = new Intent(action)
                                .putExtra("service_status_code", "service_positive_result")
                                .putExtra("service_result", "statement_pan_result")
                                .putStringArrayListExtra("resultant_list", panNumbers);
                    } else if (TextUtils.equals(resultType, "can_number_validation")) {
                        resultIntent = new Intent(action)
                                .putExtra("service_status_code", "service_positive_result")
                                .putExtra("service_result", "can_number_validation")
                                .putExtra("message", message);
                    } else return;
                } else if (TextUtils.equals(status, "Error")) {
                    // Echoes the task's own resultType so receivers can tell which request failed.
                    resultIntent = new Intent(action)
                            .putExtra("service_status_code", "Error")
                            .putExtra("service_result", resultType)
                            .putExtra("message", message);
                } else if (TextUtils.equals(status, "limit_exceed_exception")) {
                    // Signals the limit case with service code "-1" and always labels it as a
                    // statement result.
                    resultIntent = new Intent(action)
                            .putExtra("service_status_code", "-1")
                            .putExtra("service_result", "statement_result")
                            .putExtra("message", message);
                } else return;
                // Sent only after status and action are settled, to receivers registered for the
                // mapped action.
                broadcastManager.sendBroadcast(resultIntent);
            } else {
                // The literal "Error" response is shown to the user directly and never broadcast.
                AppUtils.showInfoDialog(activity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        }
    }

    // Runs on the parallel thread pool where the platform supports it
    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeTask(String... params) {
        // From Honeycomb on, tasks run concurrently on the shared pool instead of the default
        // serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        else
            return execute(params);
    }
}
