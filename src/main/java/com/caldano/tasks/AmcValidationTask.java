/*
 * Sends one request off the main thread, parses the JSON array reply into AMC entries and per-AMC
 * detail messages, and reports the outcome by local broadcast on the caller's action. onPreExecute
 * shows a blocking progress dialog unless the task is silent. doInBackground returns the raw reply
 * text. onPostExecute calls parseResponse, which fills the status, errorMessage and two list
 * fields that the broadcast then reads. Start the task through executeTask with the request as the
 * first parameter.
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

import com.caldano.objects.AMCDetailMsgResult;
import com.caldano.objects.AMCUpdatedResult;
import com.caldano.objects.DeviceDetails;
import com.caldano.objects.ItemSummary;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AmcValidationTask extends AsyncTask<String, Void, String> {

	/**
	 * Used to build the progress dialog and to get the LocalBroadcastManager.
	 */
	private Context context;
	
	/**
	 * Created in onPreExecute only when isSilentFetch is false, and dismissed in onPostExecute
	 * under the same check.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Intent action that every broadcast from this task uses.
	 */
	private String action;
	
	/**
	 * Sent back as service_result, and also gates the success broadcast, which is sent only for
	 * "schedule_amc_validation_result".
	 */
	private String serviceName;
	
	/**
	 * Stays false with the three-argument constructor, so that constructor always shows the
	 * dialog.
	 */
	private boolean isSilentFetch;
	
	private ArrayList<AMCUpdatedResult> resultantList;
	
	/**
	 * Null until parseResponse runs, "1" once the array is non-empty, and "Error" after any error
	 * row.
	 */
	private String status, errorMessage;

	private ArrayList<AMCDetailMsgResult> amcDetailMessages;

	public AmcValidationTask(Context context, String action, String serviceName) {
		
		this.context = context;
		
		this.action = action;
		
		this.serviceName = serviceName;
	}
	
	public AmcValidationTask(Context context, String action, String serviceName, boolean isSilentFetch) {
		
		this.context = context;
		
		this.action = action;
		
		this.serviceName = serviceName;
		
		this.isSilentFetch = isSilentFetch;
	}
	
	/**
	 * Reads rows in order and branches on VALUE: "0" stops with the server message, "1" adds an
	 * AMC entry, "2" adds a detail message, "8" and "9" set session errors and keep looping, and
	 * other codes are ignored. For example, rows with VALUE "1" then "8" leave one AMC entry but
	 * status "Error", so only the error broadcast is sent.
	 */
	private void parseResponse(String result) {
		
		try {

			JSONArray arrayJSON = new JSONArray(result);
			// The lists are created before the length check, so they are non-null even when the
			// array is empty.
			resultantList = new ArrayList<AMCUpdatedResult>();
			amcDetailMessages = new ArrayList<AMCDetailMsgResult>();
			if (arrayJSON.length() > 0) {
				
				// Set before the loop and changed only by error rows, so a reply made only of
				// unknown codes still counts as success, with empty lists.
				status = "1";
				
				for (int i = 0; i < arrayJSON.length(); i++) {
					
					JSONObject objectJSON = arrayJSON.getJSONObject(i);

					// A missing VALUE key throws, and the catch below turns the whole reply into
					// the network message.
					String value = objectJSON.getString("VALUE");
					
				
					if (TextUtils.equals(value, "0")) {
						
						errorMessage = objectJSON.getString("MESSAGE");
						
						// Database errors are not shown to the user as they are
						if (errorMessage.contains("-ORA-")) {
							
							errorMessage = "We are unable to process.";
						}
						
						status = "Error";
						
						// Rows after a "0" row are not read, but entries already added stay in the
						// lists.
						break;
					
					} else if (TextUtils.equals(value, "1")) {
						ItemSummary item=new ItemSummary();
						item.setAmcCode(objectJSON.getString("AMCCode"));
						item.setAmcName(objectJSON.getString("AMCName"));
						item.setEnable(objectJSON.getString("ENABLE"));
						item.setCamsFlag(objectJSON.getString("CAMSFLAG"));
						item.setDematFlag(objectJSON.getString("DEMAT_FLAG"));
						resultantList.add(new AMCUpdatedResult(item));
						
					} else if (TextUtils.equals(value, "2")) {
						DeviceDetails amcMessages=new DeviceDetails();
						// Each "#$#" separator becomes two HTML line breaks; the same replacement
						// is applied to every text field below.
						amcMessages.setActive(objectJSON.getString("ACITVE").replace("#$#", "<br><br>"));
						amcMessages.setCans(objectJSON.getString("CANS").replace("#$#", "<br><br>"));
						amcMessages.setCams(objectJSON.getString("CAMS").replace("#$#", "<br><br>"));
						amcMessages.setCas(objectJSON.getString("CAS").replace("#$#", "<br><br>"));
						amcMessages.setPortfolio(objectJSON.getString("PORT_FOLIO").replace("#$#", "<br><br>"));
						amcMessages.setPayinPayout(objectJSON.getString("PAYIN_PAYOUT").replace("#$#", "<br><br>"));
						amcMessages.setRealisedGain(objectJSON.getString("RELESE_GAIN").replace("#$#", "<br><br>"));
						amcMessages.setTransactionDetails(objectJSON.getString("TRXN_DETAILS").replace("#$#", "<br><br>"));
						amcMessages.setSingleFolio(objectJSON.getString("SINGLE_FOLIO").replace("#$#", "<br><br>"));
						amcMessages.setCapitalGain(objectJSON.getString("CG").replace("#$#", "<br><br>"));
						amcMessages.setElss(objectJSON.getString("ELSS").replace("#$#", "<br><br>"));
						// The two survey fields are copied without the separator replacement.
						amcMessages.setRedSurveyEnable(objectJSON.getString("RED_SURVEY_ENABLE"));
						amcMessages.setRedSurveyUrl(objectJSON.getString("RED_SURVEY_URL"));
						amcDetailMessages.add(new AMCDetailMsgResult(amcMessages));
					
					} else if (TextUtils.equals(value, "8")) {
						
						// Unlike "0", codes "8" and "9" do not break, so later rows are still
						// read, and a later "1" row does not reset status.
						errorMessage = "Your session has expired";
						
						status = "Error";

					} else if (TextUtils.equals(value, "9")) {
						
						status = "Error";
						
						errorMessage = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
					}
				}
				
			} else {
				
				errorMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
				
				status = "Error";

			}

		} catch (Exception e) {
		
			// Malformed JSON and missing keys both end here. Partly filled lists are ignored
			// because status is "Error".
			errorMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
			
			status = "Error";
		
		}
	}

	@Override
	protected String doInBackground(String... params) {

		// onPostExecute treats an empty reply as no reply and the literal "Error" as a failed
		// request.
		return HttpPostClient.postForJson(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		
		super.onPostExecute(result);
		
		// An empty reply sends no broadcast; only the dialog is dismissed.
		if (!AppUtils.isEmpty(result)) {
		
			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
			
			Intent intent;	
			
			if (!TextUtils.equals(result, "Error")) {
				
				
					parseResponse(result);
					
				
					if (TextUtils.equals(status, "1")) {
						
						// For any other serviceName a successful parse sends nothing.
						if (TextUtils.equals(serviceName, "schedule_amc_validation_result")) {
							
						 intent = new Intent(action).putExtra("service_status_code", "service_positive_result")
														   .putExtra("service_result", serviceName)
														   .putParcelableArrayListExtra("resultant_list", resultantList)
														   .putParcelableArrayListExtra("resultant_list1", amcDetailMessages);
							
							localBroadcastManager.sendBroadcast(intent);
						}
					
					} else if (TextUtils.equals(status, "Error")) {
						
						
							intent = new Intent(action).putExtra("service_status_code", "Error")
													   .putExtra("service_result", serviceName)
													   .putExtra("message", errorMessage);
						
							localBroadcastManager.sendBroadcast(intent);
						
						
					}
				
			} else {
				

				intent = new Intent(action).putExtra("service_status_code", "Error")
										   .putExtra("service_result", serviceName)
										   .putExtra("message", "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
				
				localBroadcastManager.sendBroadcast(intent);
				
			}
			
		}
		
		// Runs on every path, including an empty reply, after any broadcast has gone out.
		if (!isSilentFetch) {
		
			progressDialog.dismiss();
		}
	}
	
	@SuppressLint("NewApi")	
	public AsyncTask<String, Void, String> executeTask(String... params) {
		
		// From Honeycomb on, plain execute runs tasks one after another, so the thread pool lets
		// this task run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		
		} else {
		
			return execute(params);
		}
	}
	
	@Override
	protected void onPreExecute() {
		
		super.onPreExecute();
	
		if (!isSilentFetch) {
		
			progressDialog = new ProgressDialog(context);
			
			progressDialog.setMessage("Please wait...");
			
			progressDialog.setCancelable(false);
			
			progressDialog.show();
		}
	}
}
