/*
 * Fetches a list of mutual fund houses and broadcasts three parallel lists, names, codes and a
 * flag per entry, for a selection list. onPreExecute shows a blocking dialog and doInBackground
 * posts params[0]. onPostExecute dismisses the dialog, runs parseResponse to fill the lists and
 * the status and message fields, then broadcasts on action. The lists are appended to, so each
 * instance is meant to hold one reply.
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MutualFundNameTask extends AsyncTask<String, Void, String> {

	private Context context;
	
	private ProgressDialog progressDialog;

	private String action;
	
	private String serviceName;;
	
	/**
	 * status stays null unless parsing sets it, and becomes "1" only after an entry is added.
	 */
	private String status, message;
	
	/**
	 * The three lists stay index-aligned: each entry is appended to all three together, and index
	 * 0 holds the placeholder, with code "0".
	 */
	private ArrayList<String> codeList = new ArrayList<String>(), nameList = new ArrayList<String>(), otherRTAList = new ArrayList<String>();

	public MutualFundNameTask(Context context, String action, String serviceName) {
		
		this.context = context;
		
		this.action = action;
		
		this.serviceName = serviceName;
	}
	
	/**
	 * The placeholders are inserted only after the reply parses as a JSON array, so a non-JSON
	 * reply leaves all three lists empty. Codes "0", "8" and "14" stop the loop with status
	 * "Error". For example, two "1" rows under "amc_result" give three items in each list.
	 */
	private void parseResponse(String result) {
		
		try {

			JSONArray arrayJSON = new JSONArray(result);
		
			// Placeholder entry shown first in the selection list
			nameList.add(0, "-- Select Mutual Fund Name --");
			
			codeList.add(0, "0");
			
			otherRTAList.add(0, "-- Select Mutual Fund Name --");
				
				if (arrayJSON.length() > 0) {
					
					for (int i = 0; i < arrayJSON.length(); i++) {
						
						JSONObject objectJSON = arrayJSON.getJSONObject(i);

						// The keys in this reply are mixed case ("Value", "Message"), unlike the
						// upper-case keys in the other tasks.
						String value = objectJSON.getString("Value");
						
						if (TextUtils.equals(value, "0")) {

							message = objectJSON.getString("Message");
							
							if (message.contains("-ORA-")) {
								
								message = "We are unable to process.";
							}
							
							status = "Error";
							
							break;
						
						} else if (TextUtils.equals(value, "1")) {
							
							// For any other serviceName a "1" row adds nothing and leaves status
							// unset, so no broadcast follows.
							if (TextUtils.equals(serviceName, "nav_dividend_result") || TextUtils.equals(serviceName, "amc_result")) {

								String amcCode = objectJSON.getString("AMCCode");

								String amcName = objectJSON.getString("AMCName");
							
								String camsFlag = objectJSON.getString("CamsFlag");

								nameList.add(amcName);

								codeList.add(amcCode);
								
								otherRTAList.add(camsFlag);

								status = "1";

							}

						} else if (TextUtils.equals(serviceName, "pep_result")) {
							
							message = objectJSON.getString("MESSAGE");
							
						} else if (TextUtils.equals(value, "8")) {
							
							message = "Your session has expired";
							
							status = "Error";
						
							break;
						
						} else if (TextUtils.equals(value, "14")) {
							
							message = objectJSON.getString("Message");
							
							status = "Error";
						
							break;
						
						} else {
							
							// Codes not handled above stop parsing with the generic network
							// message.
							message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
							
							status = "Error";
							
							break;
						}

					}
					
				} else {
					
					message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
					
					status = "Error";
				}

		} catch (JSONException e) {
		
			e.printStackTrace();
			
			message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
			
			status = "Error";
		}

	}

	@Override
	protected String doInBackground(String... params) {

		return HttpPostClient.postForJson(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		
		super.onPostExecute(result);
		
		// The dialog closes before the reply is checked, so it is gone on every path.
		progressDialog.dismiss();
		
		if (!AppUtils.isEmpty(result)) {
		
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
			
			Intent intent;	
			
			if (!TextUtils.equals(result, "Error")) {
				
				parseResponse(result);
				
				// A size above 1 means at least one real entry besides the placeholder. A reply
				// that adds none leaves size 1 and sends nothing.
				if (codeList.size() > 1 && TextUtils.equals(status, "1")) {
					
					intent = new Intent(action).putExtra("service_status_code", "service_positive_result")
											   .putExtra("service_result", serviceName)
											   .putStringArrayListExtra("resultant_list", nameList)
											   .putStringArrayListExtra("amccode", codeList)
											   .putStringArrayListExtra("other_rta_list", otherRTAList);
					
					localBroadcastManager.sendBroadcast(intent);
				
				} else if (TextUtils.equals(status, "Error")) {
					
					// The error broadcast always carries service_result "scheme_name_result", not
					// serviceName, so receivers must match that value.
					intent = new Intent(action).putExtra("service_status_code", "Error")
											   .putExtra("service_result", "scheme_name_result")
											   .putExtra("message", message);
					
					localBroadcastManager.sendBroadcast(intent);
					
				} 
				
			} else {
				
				// A failed request shows a dialog directly and sends no broadcast.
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
		
		progressDialog.setIndeterminate(true);
		
		progressDialog.setMessage("Please wait...");
		
		progressDialog.setCancelable(false);
		
		progressDialog.show();
		
	}
}
