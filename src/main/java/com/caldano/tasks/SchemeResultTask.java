/*
 * Fetches per-scheme holding results in the background and reports them to the app through a local
 * broadcast. onPreExecute shows a blocking progress dialog. doInBackground posts the first string
 * argument and returns the raw reply. onPostExecute dismisses the dialog, parses the reply into
 * SchemeResult items and sets the shared resultStatus and errorMessage fields, and those fields
 * decide which broadcast goes out. startTask is the entry point; it runs the task on the thread
 * pool where the platform allows it.
 */
package com.caldano.tasks;

import android.app.Activity;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldano.objects.ContactInfo;
import com.caldano.objects.SchemeResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeResultTask extends AsyncTask<String, Void, String> {

	private Context context;
	private ProgressDialog progressDialog;
	private ArrayList<SchemeResult> schemeResults;
	/**
	 * Both start empty, so a reply that parses to an empty array leaves resultStatus as "" and
	 * onPostExecute sends nothing.
	 */
	private String resultStatus = "", errorMessage = "";

	public SchemeResultTask(Context context) {
		this.context = context;
		schemeResults = new ArrayList<SchemeResult>();
	}

	@Override
	protected String doInBackground(String... request) {
		return HttpPostClient.postForJson(request[0]);
	}

	@Override
	protected void onPostExecute(String response) {
		super.onPostExecute(response);

		// The dialog is dismissed before any early return below, so it closes on every path,
		// including an empty reply.
		progressDialog.dismiss();

		if (!AppUtils.isEmpty(response)) {
			LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
			Intent intent;

			if (!TextUtils.equals(response, "Error")) {
				parseSchemeResponse(response);

				// A non-empty list still goes to the error branch if a later entry set
				// resultStatus to "Error"; for entries with Value "1" then "0", one result is
				// parsed but the error message is broadcast.
				if (schemeResults.size() > 0 && TextUtils.equals(resultStatus, "1")) {
					intent = new Intent("com.galvino.camsnewdesign.SCHEME_LEVEL_RESULT_RECEIVER_ACTION")
						.putExtra("service_status_code", "service_positive_result")
						.putExtra("service_result", "scheme_name_result")
						.putParcelableArrayListExtra("resultant_list", schemeResults);
				} else if (TextUtils.equals(resultStatus, "Error")) {
					intent = new Intent("com.galvino.camsnewdesign.SCHEME_LEVEL_RESULT_RECEIVER_ACTION")
						.putExtra("service_status_code","Error")
						.putExtra("service_result", "scheme_name_result")
						.putExtra("message", errorMessage);
				} else {
					// Reached when no entry set a status, for example an empty array or only Value
					// "8" entries, so listeners get no broadcast.
					return;
				}

				manager.sendBroadcast(intent);
			} else {
				// The literal "Error" reply is treated as a network failure and shown in a dialog
				// instead of being broadcast.
				AppUtils.showInfoDialog(context,
						"Network lost or unavailable. \nTry again after a while or check mobile network settings.");
			}
		}
	}

	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> startTask(String... params) {
		// On Honeycomb and later the thread pool lets this task run alongside other AsyncTasks
		// instead of waiting in the default serial queue.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
		} else {
			return execute(params);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	private void parseSchemeResponse(String response) {
		try {
			JSONObject eachObject;

			String value;
			schemeResults = new ArrayList<SchemeResult>();

			// A reply that is not a JSON array, or an entry missing any key read below, throws
			// JSONException and is reported as the generic unable-to-process error.
			JSONArray jArray = new JSONArray(response);

			if (jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					eachObject = jArray.getJSONObject(i);
					value = eachObject.getString("Value");

					// Entries are processed in order and each one overwrites resultStatus, so the
					// last status-setting entry decides the outcome.
					if(TextUtils.equals(value, "0")) {
						resultStatus = "Error";
						errorMessage = eachObject.getString("Message");
					} else if(TextUtils.equals(value, "1")) {
						resultStatus =  "1";

						ContactInfo contactInfo = new ContactInfo();
						contactInfo.setNetInvested(eachObject.getString("Net_invested"));
						contactInfo.setCurrentMarketValue(eachObject.getString("Current_mkt_Value"));
						contactInfo.setSchemeName(eachObject.getString("Scheme"));
						contactInfo.setSchemeCode(eachObject.getString("SchemeCode"));
						contactInfo.setAppreciation(eachObject.getString("APPRECIATION_SCHEME"));
						contactInfo.setXirr(eachObject.getString("XIRR_SCHEME"));
						contactInfo.setClosingBalance(eachObject.getString("CLOSING_BALANCE"));
						contactInfo.setWeightDays(eachObject.getString("WeightDays"));

						schemeResults.add(new SchemeResult(contactInfo));
					} else if(TextUtils.equals(value, "8")) {
						// The cast requires the context to be an Activity whenever this code comes
						// back; this branch leaves resultStatus untouched.
						AppUtils.showLoginDialog((Activity) context, "Your session has expired");
					}  else if(TextUtils.equals(value, "15")) {
						resultStatus = "Error";
						errorMessage = "Data is unavailable.";
					} else {
						resultStatus = "Error";
						errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
					}
				}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			resultStatus = "Error";
			errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
		}
	}
}
