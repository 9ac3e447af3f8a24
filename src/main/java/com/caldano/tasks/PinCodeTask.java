/*
 * Posts a pin code lookup and broadcasts the resolved location or an error on action. onPreExecute
 * shows a blocking dialog, and doInBackground posts params[0]. onPostExecute dismisses the dialog,
 * runs parseResponse to set status, message and pinCodeLocation, then broadcasts.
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

import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up a pin code's city and state. serviceName is compared with "PIN_CODE_DETAIL_RESULT" and
 * sent back as service_result.
 */
public class PinCodeTask extends AsyncTask<String, Void, String> {

	private Context context;
	
	private ProgressDialog progressDialog;

	private String action;
	
	private String serviceName;
	
	private String status, message;
	
	/**
	 * Formatted as trimmed city, "~", trimmed state: CITY " A " and STATE "B" give "A~B". It stays
	 * empty if no "1" row is read, and a success broadcast then carries an empty pin_code.
	 */
	private String pinCodeLocation = "";

	public PinCodeTask(Context context, String action, String serviceName) {
		
		this.context = context;
		
		this.action = action;
		
		this.serviceName = serviceName;
	}
	
	private void parseResponse(String result) {
		
		try {

			JSONArray arrayJSON = new JSONArray(result);
			
			if (arrayJSON.length() > 0) {
				
				status = "1";
				
				for (int i = 0; i < arrayJSON.length(); i++) {
					
					JSONObject objectJSON = arrayJSON.getJSONObject(i);

					// Trimmed before both the number parse and the string comparisons, so " 1 "
					// matches "1". A non-numeric VALUE throws NumberFormatException, which is
					// caught below.
					String value = objectJSON.getString("VALUE").trim();
					
					// The number is used only for the zero check. "01" parses as 1 but matches no
					// string branch, so it is ignored.
					int valueNumber = Integer.parseInt(value);
					
					// A VALUE of 0 ends parsing with the server's message
					if (valueNumber == 0) {
						
						status = "Error";
						
						message = objectJSON.getString("MESSAGE");
					
						break;
					}
					
					if (TextUtils.equals(value, "1")) {
						
						if (TextUtils.equals(serviceName, "PIN_CODE_DETAIL_RESULT")) {
							
							pinCodeLocation = objectJSON.getString("CITY").trim() + "~" + objectJSON.getString("STATE").trim();
						}
						
					} else if (TextUtils.equals(value, "-1")) {
						
						// "-1" and "9" do not break, so a later "1" row still sets the location
						// while status stays "Error".
						status = "Error";
						
						message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
					
					} else if (TextUtils.equals(value, "9")) {
						
						status = "Error";
						
						message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
					
					}

				}
				
			} else {
				
				status = "Error";
				
				message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
			}

		} catch (JSONException | NumberFormatException e) {
		
			status = "Error";
			
			message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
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
		
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		
		// An empty or "Error" reply shows the generic message in a dialog and sends no broadcast.
		if (!AppUtils.isEmpty(result) && !TextUtils.equals(result, "Error")) {

				parseResponse(result);
				
				Intent intent;	
				
				if (TextUtils.equals(status, "1")) {
					
					intent = new Intent(action).putExtra("service_status_code", "service_positive_result")
											   .putExtra("service_result", serviceName)
											   .putExtra("pin_code", pinCodeLocation);
					
					localBroadcastManager.sendBroadcast(intent);
				
				} else if (TextUtils.equals(status, "Error")) {
					
					// A failure is marked by service_result "Error" while service_status_code
					// matches the success value, so receivers must check service_result.
					intent = new Intent(action).putExtra("service_status_code", "service_positive_result")
											   .putExtra("service_result", "Error")
											   .putExtra("message", message);
					
					localBroadcastManager.sendBroadcast(intent);
					
				} 
				
		} else {
			
				AppUtils.showInfoDialog(context, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
		}
	}
	
	@SuppressLint("NewApi")	
	public AsyncTask<String, Void, String> executeTask(String... params) {
		
		// From Honeycomb on, plain execute is serial; the thread pool lets this task run
		// concurrently.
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
		
		progressDialog.setMessage("Please wait...");
		
		progressDialog.setCancelable(false);
		
		progressDialog.show();
		
	}
}
