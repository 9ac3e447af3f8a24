/*
 * Lists or updates notifications and broadcasts the outcome on action. serviceName picks the mode:
 * "notification_list_result" builds NotificationResult entries, and "notification_update_result"
 * only confirms. onPostExecute dismisses the dialog, lets parseResponse set status, errorMessage
 * and resultantList, then sends a success or error broadcast.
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

import com.caldano.objects.NotificationResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationTask extends AsyncTask<String, Void, String> {

	private Context context;
	
	private ProgressDialog progressDialog;

	private String action;
	
	private String serviceName;
	
	private ArrayList<NotificationResult> resultantList;
	
	private String status, errorMessage;

	public NotificationTask(Context context, String action, String serviceName) {
		
		this.context = context;
		
		this.action = action;
		
		this.serviceName = serviceName;
	}
	
	/**
	 * Probes by reading the key as a string. Any exception, including a missing key, counts as
	 * absent and prints a stack trace, so each missing optional field logs one trace.
	 */
	private boolean isKeyPresent(JSONObject jsonObject, String key) {

		try {

			jsonObject.getString(key);

			return true;

		} catch (Exception e) {

			e.printStackTrace();

			return false;
		}
	}
	
	/**
	 * VALUE is parsed as an integer to choose a case, and a non-numeric VALUE throws
	 * NumberFormatException, caught below. A "0" row does not stop the loop. In update mode, a
	 * later "1" row sets status back to "1": rows "0" then "1" end as success.
	 */
	private void parseResponse(String result) {
		
		try {

			JSONArray arrayJSON = new JSONArray(result);
			
			resultantList = new ArrayList<NotificationResult>();
			
			if (arrayJSON.length() > 0) {
				
				// List-mode rows never touch status, so it stays "1" unless an error row appears.
				status = "1";
				
				for (int i = 0; i < arrayJSON.length(); i++) {
					
					JSONObject objectJSON = arrayJSON.getJSONObject(i);

					String value = objectJSON.getString("VALUE");
					
					switch (Integer.parseInt(value)) {
						
						case 0:
							
							status = "Error";
							
							errorMessage = objectJSON.getString("MESSAGE");
							
							// An empty server message is replaced by the shared generic message.
							if (AppUtils.isEmpty(errorMessage)) {
								
								errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
							}
							
							break;
						case 1:
							
							if (TextUtils.equals(serviceName, "notification_list_result")) {
								
								String header = objectJSON.getString("HEADER");
								
								String message = objectJSON.getString("MESSAGE");
								
								String seqID = objectJSON.getString("SEQ_ID");
								
								String createdDate = objectJSON.getString("CREATED_DATE");
								
								String readStatus = objectJSON.getString("READ_STATUS");
								
								// The optional fields below default to an empty string when their
								// key is absent.
								String schemeCode = "";
								
								if (isKeyPresent(objectJSON, "SCHEME_CODE")) {
									
									schemeCode = objectJSON.getString("SCHEME_CODE");
								}
								
								String userTrxnNo = "";
								
								if (isKeyPresent(objectJSON, "USERTRXNNO")) {
									
									userTrxnNo = objectJSON.getString("USERTRXNNO");
								}
								
								String messageType = "";
								
								if (isKeyPresent(objectJSON, "MESSAGE_TYPE")) {
									
									messageType = objectJSON.getString("MESSAGE_TYPE");
								}
								
								String amcCode = "";
								
								if (isKeyPresent(objectJSON, "AMC")) {
									
									amcCode = objectJSON.getString("AMC");
								}
								
								resultantList.add(new NotificationResult(header, message, seqID, createdDate, readStatus, schemeCode, userTrxnNo, messageType, amcCode));
								
							} else if (TextUtils.equals(serviceName, "notification_update_result")) {
								
								status = "1";
							}
							
							break;
						default:
							
							// The switch matched on the number, but these checks compare the raw
							// string, so VALUE "08" parses to 8, lands here, matches neither check
							// and is ignored. Other numbers are ignored as well.
							if (TextUtils.equals(value, "8")) {
								
								errorMessage = "Your session has expired";
								
								status = "Error";
								
							} else if (TextUtils.equals(value, "9")) {
								
								errorMessage = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
								
								status = "Error";
							}
							
							break;
					}
					
				}
				
			} else {
				
				errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
				
				status = "Error";
			}

		} catch (JSONException | NumberFormatException e) {
		
			// JSONException covers a missing required key or bad JSON; NumberFormatException
			// covers a non-numeric VALUE.
			errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
			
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
		
		// The dialog closes before the reply is checked.
		progressDialog.dismiss();
		
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		
		// An empty or "Error" reply sends no broadcast and shows nothing once the dialog is gone.
		if (!AppUtils.isEmpty(result) && !TextUtils.equals(result, "Error")) {

			parseResponse(result);
			
			Intent intent;	
			
			if (TextUtils.equals(status, "1")) {
				
				// errorMessage rides along on success as well; in a reply with no error rows it is
				// null.
				intent = new Intent(action).putExtra("service_status_code", "service_positive_result")
										   .putExtra("service_result", serviceName)
										   .putExtra("message", errorMessage)
										   .putParcelableArrayListExtra("resultant_list", resultantList);
				
				localBroadcastManager.sendBroadcast(intent);
				
			} else if (TextUtils.equals(status, "count_exception")) {
				
				intent = new Intent(action).putExtra("service_status_code", "count_exception")
						   .putExtra("service_result", serviceName)
						   .putExtra("message", errorMessage);
	
				localBroadcastManager.sendBroadcast(intent);
				
			} else {
				
				// Covers "Error" and any other status that is not matched above.
				intent = new Intent(action).putExtra("service_status_code", "Error")
										   .putExtra("service_result", serviceName)
										   .putExtra("message", errorMessage);	
				
				localBroadcastManager.sendBroadcast(intent);
				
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
