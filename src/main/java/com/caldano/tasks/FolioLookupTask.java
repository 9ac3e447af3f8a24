/*
 * Runs a folio lookup request in the background and broadcasts the parsed result under the
 * constructor's action, optionally without a progress dialog. The response array can mix two kinds
 * of rows. Rows of one kind add "folio / name" entries, plus allowed-transaction flags and
 * messages when the action is one of four listed strings. Rows of the other kind carry folio
 * settings that become FolioDetailResult objects. parseResponse fills these lists along with
 * status and errorMessage, and onPostExecute then sends either a positive broadcast with all four
 * lists or an error broadcast. The silent flag suppresses the dialog in both onPreExecute and
 * onPostExecute.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.caldano.CamsApplication;
import com.caldano.objects.FolioDetailResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async task Class which runs in the background to fetch the folio list and broadcast the result
 * Resultant folio list , allowed transactions list and transaction message list are broadcasted
 */
public class FolioLookupTask extends AsyncTask<String, Void, String> {
	
	/**
	 * serviceResult may be passed in; when it is empty it becomes "folio_number_result" before
	 * either broadcast.
	 */
	private String status, errorMessage, action, serviceResult;
	/**
	 * These stay null until a parse gets past building the JSON array.
	 */
	private ArrayList<String> folioNames, allowedTrxns, trxnMessages;
	private ArrayList<FolioDetailResult> folioDetails;
	private Context context;
	private ProgressDialog progressDialog;
	/**
	 * Stays false when the first constructor is used.
	 */
	private boolean silent;
	
	public FolioLookupTask(Context context, String action) {
		this.context = context;
		this.action = action;
		this.serviceResult = "";
	}
	
	/**
	 * silent is unboxed into the primitive field, so passing null here throws
	 * NullPointerException.
	 */
	public FolioLookupTask(Context context, String action, String serviceResult, Boolean silent) {
		this.context = context;
		this.action = action;
		this.serviceResult = serviceResult;
		this.silent = silent;
	}
	
	public FolioLookupTask(Context context, String action, boolean silent) {
		this.context = context;
		this.action = action;
		this.serviceResult = "";
		this.silent = silent;
	}

	@Override
	protected String doInBackground(String... params) {
		return HttpPostClient.postForJson(params[0]);
	}
	
	/**
	 * Joins comma separated values with "~", e.g. 1234,5678 to 1234~5678; returns NA when empty
	 * @param schemeCodes
	 * @return formatted string
	 */
	private String joinWithTilde(String schemeCodes){
		// Starts as "NA" and is returned unchanged for null or empty input.
		String joinedString = "NA";
		
		if(!AppUtils.isEmpty(schemeCodes)){
			// split drops trailing empty strings, so "1,2," gives "1~2", while "1,,2" keeps the
			// inner empty piece and gives "1~~2".
			String [] scheme = schemeCodes.split(",");
			if (scheme.length > 1) {
				for(int i = 0; i< scheme.length; i++) {
					if(i == 0){
						joinedString = scheme[i];
					}else{
						joinedString += "~" + scheme[i];
					}
				}
			}else{
				// A single code is returned as it is, e.g. "1234" stays "1234".
				joinedString = scheme[0];	
			}
		}
		return joinedString;
	}
	
	/**
	 * Parse the JSON string into ArrayList of Objects
	 * @param resultant JSON string
	 */
	private void parseResponse(String resultant){
		try {	
			JSONArray resultantJson = new JSONArray(resultant);
			folioNames = new ArrayList<String>();
            allowedTrxns = new ArrayList<String>();
            trxnMessages = new ArrayList<String>();
            folioDetails = new ArrayList<FolioDetailResult>();
			// All three string lists get the same placeholder at index 0. For the four actions
			// checked below, each "1" row adds one item to all three lists, so index i refers to
			// the same folio in each; for other actions, allowedTrxns and trxnMessages hold only
			// the placeholder.
			folioNames.add("-- Select Folio No / Investor Name --");
			allowedTrxns.add("-- Select Folio No / Investor Name --");
			trxnMessages.add("-- Select Folio No / Investor Name --");
            if(resultantJson.length() > 0){
            	for (int i = 0; i < resultantJson.length(); i++) {
            		
            		JSONObject row = resultantJson.getJSONObject(i);
            		// "0", "8" and unknown values record an error and stop the loop, while "1" and
            		// "2" set status to "1" and continue, so a later error row still ends the
            		// parse in "Error".
            		String value = row.getString("Value");
            		
            		if(TextUtils.equals(value, "0")){
            			status = "Error";
            			errorMessage = "Unable to load investor Profile details..Try again";
            			break;
            		}else if(TextUtils.equals(value, "1")){
            			folioNames.add(row.getString("Folio") + " / " + row.getString("INV_NAME"));
            			status = "1";
            			// Only these four action strings also collect AllowTrxn and TrxnMessage
            			// for each folio.
            			if (TextUtils.equals(action, "com.galvino.camsnewdesign.SWITCH_RESULT_RECEIVER_RESULT_RECEIVER_ACTION")
                                || TextUtils.equals(action, "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION")
                                || TextUtils.equals(action, "com.galvino.camsnewdesign.REDEEM_RESULT_RECEIVER_RESULT_RECEIVER_ACTION")
                                || TextUtils.equals(action, "com.galvino.camsnewdesign.SWP_RESULT_RECEIVER_ACTION")) {
            				allowedTrxns.add(row.getString("AllowTrxn"));
            				trxnMessages.add(row.getString("TrxnMessage"));
            			}
            		}else if(TextUtils.equals(value, "2")){
            			// A "2" row adds a FolioDetailResult but no folio name. Its three
            			// disabled-scheme-type strings go through joinWithTilde, so "A,B" is
            			// stored as "A~B" and an empty value as "NA". Every key read here must be
            			// present, or the whole parse falls into the catch.
            			String folioStatus = row.getString("Status");
            			String nbFts = joinWithTilde(row.getString("NB_DISABLED_SCHEMETYPE"));
            			String nbMessage = row.getString("NB_REMARKS");
            			String ccm = joinWithTilde(row.getString("CCM_DISABLED_SCHEMETYPE"));
            			String ccmMessage = row.getString("CCM_REMARKS");
            			String amc = joinWithTilde(row.getString("AM_DISABLED_SCHEMETYPE"));
            			String amcMessage = row.getString("AMC_REMARKS");

						String presetBookingAllowed = row.getString("PRESET_ENABLE");
						String presetBookingAllowMessage = row.getString("PRESET_ENABLE_MAG");
						String presetBookingNotAllowMessage = row.getString("PRESET_DISABLE_MSG");
						String favoriteListAllowed = row.getString("FAV_ENABLE");
						String upiInvestmentAllowMessage = row.getString("UPI_DISABLE_MSG");
						String upiMaxAmountAllow = row.getString("UPI_MAX_AMT");
            			
            			FolioDetailResult folioDetail = new FolioDetailResult(folioStatus, nbFts, nbMessage, ccm, ccmMessage, amc, amcMessage,
														presetBookingAllowed,presetBookingAllowMessage,presetBookingNotAllowMessage,
														favoriteListAllowed,upiInvestmentAllowMessage,upiMaxAmountAllow);
            			folioDetails.add(folioDetail);
            			this.status = "1";
            		}else if(TextUtils.equals(value, "8")){
            			status = "Error";
            			errorMessage = "Your session has expired";
            			break;
            		}else{
            			status = "Error";
            			errorMessage = "Unable to load investor Profile details..Try again";
            			break;
            		}
				}
            }else{
            	// An empty array is reported as an error.
            	status = "Error";
    			errorMessage = "Unable to load investor Profile details..Try again";
            }
            
            
		} catch (JSONException e) {
			// A key missing partway through the array lands here after some rows were already
			// added; status becomes "Error", so the partial lists are not sent.
			e.printStackTrace();
			status = "Error";
			errorMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";

			// A silent task has no dialog of its own to close, so the application-level progress
			// indicator is hidden here instead.
			if(silent){
				CamsApplication.hideProgress();
			}
		}
	}
	
	@Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        
        // This mirrors onPreExecute, where the dialog is created only when the task is not silent.
        if(!silent){
        	progressDialog.dismiss();
        }
        
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        
        if(!AppUtils.isEmpty(result)){
        	if(TextUtils.equals(result, "Error")){
        		// The application-level indicator is hidden whether or not the task is silent.
        		CamsApplication.hideProgress();
        		AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        		return;
        	}else{
        		parseResponse(result);
        		
        		Intent intent = null;
        		
        		// The folio list stays null when the response is not valid JSON
        		if(folioNames != null && folioNames.size() > 1 && TextUtils.equals(this.status, "1")){
        			
        			// An empty serviceResult falls back to "folio_number_result".
        			if(AppUtils.isEmpty(serviceResult)){
        				serviceResult = "folio_number_result";
        			}
        			
	        		intent = new Intent(action)
	                .putExtra("service_status_code", "service_positive_result")
	                .putExtra("service_result", serviceResult)
	                .putStringArrayListExtra("resultant_list", folioNames)
	                .putStringArrayListExtra("allowed_trxn", allowedTrxns)
	                .putStringArrayListExtra("allowed_trxn_msg_list", trxnMessages)
	                .putParcelableArrayListExtra("folio_detail_list", folioDetails);
	        		
        		}else if(TextUtils.equals(this.status, "Error")){

        			// The error broadcast also carries the caller's serviceResult when one was
        			// given, with the same fallback.
        			if(AppUtils.isEmpty(serviceResult)){
        				serviceResult = "folio_number_result";
        			}
        			
        			intent = new Intent(action)
                    .putExtra("service_status_code", "Error")
                    .putExtra("service_result", serviceResult)
                    .putExtra("message", errorMessage);
        		}else{
        			// Nothing is broadcast when status is "1" but only "2" rows arrived, because
        			// folioNames then holds just the placeholder (size 1).
        			return;
        		}
        		localBroadcastManager.sendBroadcast(intent);
        	}				
        }
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeTask(String... data) {

        // From Honeycomb on, the thread pool is used so this task need not wait behind other
        // AsyncTasks on the serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
        } else {
            return execute(data);
        }
    }
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        
        if(!silent){
        	progressDialog = new ProgressDialog(context);
        	progressDialog.setMessage("Please wait...");
        	progressDialog.setCancelable(false);
        	// Not cancelable, so this dialog is closed only by onPostExecute.
        	progressDialog.show();
        }
    }
}
