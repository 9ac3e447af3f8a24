/*
 * Requests an OTP and reports the result on action by local broadcast. onPreExecute shows a
 * blocking dialog and doInBackground posts params[0]. onPostExecute dismisses the dialog and hands
 * the reply to parseResponse. parseResponse sets status, message and two duration fields, and
 * these select one of three broadcasts. Problems that set no status are reported through info
 * dialogs.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class OtpTask extends AsyncTask<String, Void, String> {

	private Context context;
	
	private ProgressDialog progressDialog;

	private String action;
	
	/**
	 * Durations are kept as strings from the reply. After a "1" row they are never empty.
	 */
	private String status, message, callDuration, smsDuration;

	public OtpTask(Context context, String action) {
		
		this.context = context;
		
		this.action = action;
	}
	
	/**
	 * Keys here are "Value" and "Message" in mixed case. "0" is failure, "1" is success with
	 * durations, and "11" is the limit case stored as "Error". "8" and unknown codes show a dialog
	 * and leave status unset. A JSON error is logged and shows a dialog.
	 */
	private void parseResponse(String result) {
		
		try {

			JSONArray arrayJSON = new JSONArray(result);
		
			if (arrayJSON.length() > 0) {
				
				// Every row is processed, and later rows overwrite earlier fields. With a "1" row
				// followed by a "0" row, status ends "0" and the failure broadcast carries the
				// second row's message.
				for (int i = 0; i < arrayJSON.length(); i++) {
					
					JSONObject objectJSON = arrayJSON.getJSONObject(i);

					String value = objectJSON.getString("Value");
					
					if (TextUtils.equals(value, "0")) {

						message = objectJSON.getString("Message");
						
						status = "0";
					
					} else if (TextUtils.equals(value, "1")) {
					
						status = "1";
						
						message = objectJSON.getString("Message");
						
						callDuration = objectJSON.getString("OtpCallDuration");
						
						smsDuration = objectJSON.getString("OtpSmsDuration");
						
						// An empty duration becomes "0", so receivers always get a non-empty
						// string.
						if (AppUtils.isEmpty(callDuration)) {
							
							callDuration = "0";
						}
						
						if (AppUtils.isEmpty(smsDuration)) {
							
							smsDuration = "0";
						}

					} else if (TextUtils.equals(value, "8")) {
						
						// The dialog opens while the loop keeps reading the remaining rows.
						AppUtils.showInfoDialog(context, "Your session has expired");
					
					} else if (TextUtils.equals(value, "11")) {
					
						message = objectJSON.getString("Message");
						
						status = "Error";

					} else {
						
						AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
					}

				}
				
			} else {
				
				AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
			}

		} catch (JSONException e) {
		
			e.printStackTrace();
			
			AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
		}

	}

	@Override
	protected String doInBackground(String... params) {

		return HttpPostClient.postForJson(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		
		super.onPostExecute(result);
		
		// Dismissed before the reply is examined, on every path.
		progressDialog.dismiss();
		
		// An empty reply neither broadcasts nor shows a dialog.
		if (!AppUtils.isEmpty(result)) {
		
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
			
			Intent intent;	
			
			if (!TextUtils.equals(result, "Error")) {
				
				parseResponse(result);
				
				// If status was never set (code "8", unknown codes or a parse error), nothing is
				// broadcast. The user sees only the dialog shown during parsing.
				if (TextUtils.equals(status, "1")) {
					
					// All three broadcasts share this service_result, so receivers tell them apart
					// by service_status_code.
					intent = new Intent(action).putExtra("service_result", "post_login_otp_value_result")
											   .putExtra("service_status_code", "otp_success_result")
											   .putExtra("message", message)
											   .putExtra("otp_call_duration", callDuration)
											   .putExtra("otp_sms_duration", smsDuration);
					
					localBroadcastManager.sendBroadcast(intent);
				
				} else if (TextUtils.equals(status, "0")) {
				
					intent = new Intent(action).putExtra("service_result", "post_login_otp_value_result")
					   .putExtra("service_status_code", "otp_failure_result")
					   .putExtra("message", message);
				
					localBroadcastManager.sendBroadcast(intent);
					
				} else if (TextUtils.equals(status, "Error")) {
					
					// Status "Error" comes only from code "11" and is reported as
					// otp_limit_exceed_result.
					intent = new Intent(action).putExtra("service_result", "post_login_otp_value_result")
											   .putExtra("service_status_code", "otp_limit_exceed_result")
											   .putExtra("message", message);
					
					localBroadcastManager.sendBroadcast(intent);
				}
				
			} else {
				
				// A failed request shows a dialog and sends no broadcast.
				AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");			
			}
			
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
