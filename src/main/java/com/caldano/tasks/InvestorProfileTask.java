/*
 * Sends a request in the background, reads the JSON array it returns into folio status fields, and
 * broadcasts the outcome through LocalBroadcastManager on actionName. Callers start it with
 * startTask, passing the request as the first parameter. onPreExecute shows a progress dialog that
 * cannot be cancelled, doInBackground posts the request, and onPostExecute closes the dialog,
 * calls parseResponse and builds the Intent. parseResponse and onPostExecute share their results
 * only through the fields, so parsing has to finish before any extra is read.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldano.objects.CameraRecord;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvestorProfileTask extends AsyncTask<String, Void, String> {

	private Context context;
	private String actionName;
	private String serviceName;
	private String resultCode;
	private ProgressDialog progressDialog;
	private String folioMessage;
	private String folioStatus = "";
	/**
	 * "N" after a VALUE 1 row and "Y" after a VALUE 2 row; any other value means no positive
	 * broadcast is sent.
	 */
	private String saveDataStatus = "";
	private CameraRecord profile;
	private ArrayList<InvestorProfileResult> profiles = new ArrayList<InvestorProfileResult>();
	private String maxFolioNo;

	public InvestorProfileTask(Context context, String actionName,
			String serviceName) {
		this.context = context;
		this.actionName = actionName;
		this.serviceName = serviceName;
	}

	private void parseResponse(String response) {
		try {
			JSONArray resultArray = new JSONArray(response);
			// A fresh list on each parse; a row is added to it only while profile is non-null.
			profiles = new ArrayList<InvestorProfileResult>();
			if (resultArray.length() > 0) {
				// Set before the loop, and only a VALUE 0 or 9 row changes it. For example,
				// [{"VALUE":"2",...}] ends with resultCode "1" and saveDataStatus "Y".
				resultCode = "1";
				for (int index = 0; index < resultArray.length(); index++) {

					JSONObject jsonObject = resultArray.getJSONObject(index);
					// VALUE must be integer text after trimming. Zero is tested numerically, so
					// "00" counts as 0, while other codes are compared as text. Non-numeric text
					// throws NumberFormatException, which is caught below as a failure.
					String responseCode = jsonObject.getString("VALUE").trim();
					if (Integer.parseInt(responseCode) == 0) {
						resultCode = "Error";
						folioMessage = jsonObject.getString("MESSAGE");
						// Stops at the first VALUE 0 row, so no later row can replace its MESSAGE.
						break;
					} else if (TextUtils.equals(responseCode, "1")) {
						saveDataStatus = "N";
						folioMessage = jsonObject.getString("FOLIO_MSG");
						folioStatus = jsonObject.getString("FOLIO_STATUS");
						maxFolioNo = jsonObject.getString("MAX_FOLIO_NO");
					} else if (TextUtils.equals(responseCode, "2")) {
						folioStatus = jsonObject.getString("FOLIO_STATUS");
						saveDataStatus = "Y";
						folioMessage = jsonObject.getString("FOLIO_MSG");
						maxFolioNo = jsonObject.getString("MAX_FOLIO_NO");
					} else if (TextUtils.equals(responseCode, "9")) {
						// This branch does not break, but no later branch resets resultCode, so it
						// stays "Error".
						resultCode = "Error";
						folioMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
					}
					if (profile != null)
						profiles.add(new InvestorProfileResult(profile));
				}
			} else {
				resultCode = "Error";
				folioMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
				return;
			}
		} catch (JSONException | NumberFormatException exception) {
			resultCode = "Error";
			folioMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return HttpPostClient.postForJson(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		Intent messageIntent = null;
		// An empty body or the literal "Error" only shows the dialog, and nothing is broadcast.
		if (AppUtils.isEmpty(result) || TextUtils.equals(result, "Error")) {
			AppUtils.showInfoDialog(context,
					TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
			return;
		} else {
			parseResponse(result);
			LocalBroadcastManager broadCastManager = LocalBroadcastManager
					.getInstance(context);
			if (TextUtils.equals(resultCode, "1")) {
				// Only "fetch_saved_data_result" with a Y or N status is broadcast; any other
				// service or status returns without sending anything.
				if (TextUtils.equals(serviceName, "fetch_saved_data_result")
						&& TextUtils.equals(saveDataStatus, "Y"))
					messageIntent = new Intent(actionName);
				else if (TextUtils.equals(serviceName, "fetch_saved_data_result")
						&& TextUtils.equals(saveDataStatus, "N"))
					messageIntent = new Intent(actionName);
				else
					return;
				messageIntent.putExtra(
						"service_status_code",
						"service_positive_result")
						.putExtra("service_result", serviceName).putExtra(
								"service_return_message", folioMessage)
						.putExtra("save_data_status", saveDataStatus)
						.putExtra("foli_purchase_status", folioStatus)
						.putExtra("folio_number", maxFolioNo);
			} else if (TextUtils.equals(resultCode, "Error")) {
				// The failure Intent carries its text under the upper-case "MESSAGE" key.
				messageIntent = new Intent(
						actionName).putExtra("service_status_code",
						"Error").putExtra("service_result",
						serviceName).putExtra("MESSAGE", folioMessage);
			} else
				return;
			broadCastManager.sendBroadcast(messageIntent);
		}
	}

	/**
	 * Runs the task on the thread pool executor where available.
	 */
	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> startTask(String... params) {
		// On API 11 and above, the thread pool lets several tasks run at once, where execute would
		// queue them one after another.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		else
			return execute(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Built on the UI thread before the request runs, so onPostExecute always has a dialog to
		// dismiss.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
