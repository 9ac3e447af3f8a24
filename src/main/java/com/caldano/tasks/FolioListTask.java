/*
 * Posts a request in the background, turns the returned JSON array into a list of "folio /
 * investor name" entries, and reports the outcome as a local broadcast tagged with the action
 * string given to the constructor. onPreExecute shows a blocking progress dialog on the UI thread.
 * doInBackground sends the first parameter through HttpPostClient.postForJson. onPostExecute
 * dismisses the dialog, parses the response into the status, message and folioNames fields, and
 * then reads those fields to broadcast either a positive result with the list or an error with a
 * message.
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

import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async task Class which runs in the background to fetch the folio list and broadcast the result
 */
public class FolioListTask extends AsyncTask<String, Void, String> {
	
	/**
	 * status ends as "1" for success or "Error" after a parse; message is the text for error
	 * broadcasts; serviceResult starts empty and is replaced by a default before the positive
	 * broadcast.
	 */
	private String status, message, action, serviceResult;
	private ArrayList<String> folioNames = new ArrayList<String>();
	private ProgressDialog progressDialog;
	private Context context;
	
	
	public FolioListTask(Context context, String action) {
		this.context = context;
		this.action = action;
		this.serviceResult = "";
	}

	@Override
	protected String doInBackground(String... params) {
		// Only params[0] is used; a returned "Error" string is treated in onPostExecute as a
		// network failure rather than parsed.
		return HttpPostClient.postForJson(params[0]);
	}
	
	/**
	 * Parse the JSON string into ArrayList of Objects
	 * @param resultant JSON string
	 */
	private void parseResponse(String resultant){
		try {
			
			JSONArray resultantJson = new JSONArray(resultant);
			// A fresh list on each parse; index 0 is always the placeholder prompt, so any real
			// result makes the size at least 2.
			folioNames = new ArrayList<String>();
			folioNames.add("-- Select Folio / Investor Name --");
			if(resultantJson.length() > 0){
            	for (int i = 0; i < resultantJson.length(); i++) {
            		
            		JSONObject row = resultantJson.getJSONObject(i);
            		String value = row.getString("Value");
            		
            		// Each row's "Value" decides the outcome: "1" appends an entry and keeps
            		// going, while "0", "8" or anything else records an error and stops reading
            		// rows. Entries added before the stop stay in the list, but status is then
            		// "Error".
            		if(TextUtils.equals(value, "0")){
            			status = "Error";
            			message = "Unable to load investor Profile details..Try again";
            			break;
            		}else if(TextUtils.equals(value, "1")){
            			// For example, Folio "123" and INV_NAME "A" become "123 / A".
            			folioNames.add(row.getString("Folio") + " / " + row.getString("INV_NAME"));
            			status = "1";
            		}else if(TextUtils.equals(value, "8")){
            			status = "Error";
            			message = "Your session has expired";
            			break;
            		}else{
            			status = "Error";
            			message = "Unable to load investor Profile details..Try again";
            			break;
            		}
				}
            }else{
            	// An empty array counts as an error as well.
            	status = "Error";
    			message = "Unable to load investor Profile details..Try again";
            }
        
		} catch (JSONException e) {
			// Malformed JSON or a missing key in any row lands here and is reported with the
			// network failure text.
			e.printStackTrace();
			status = "Error";
			message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
		}
	}
	
	@Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Depends on onPreExecute having run, since that is where the dialog is created.
        progressDialog.dismiss();
        
        // A null or empty result sends no broadcast and shows no dialog.
        if(!AppUtils.isEmpty(result)){
        	LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        	if(TextUtils.equals(result, "Error")){
        		AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        		return;
        	}else{
        		parseResponse(result);
        		
        		Intent intent = null;
        		
        		// A size above 1 means at least one entry beyond the placeholder; a run where an
        		// error row followed good rows has status "Error" and takes the next branch
        		// instead.
        		if(folioNames.size() > 1 && TextUtils.equals(this.status, "1")){
        			
        			if(AppUtils.isEmpty(serviceResult)){
        				serviceResult = "folio_number_result";
        			}
        			
	        		intent = new Intent(action)
	                .putExtra("service_status_code", "service_positive_result")
	                .putExtra("service_result", serviceResult)
	                .putStringArrayListExtra("resultant_list", folioNames);
	        		
        		}else if(TextUtils.equals(this.status, "Error")){
        			
        			intent = new Intent(action)
                    .putExtra("service_status_code", "Error")
                    .putExtra("service_result", "folio_number_result")
                    .putExtra("message", message);
        		}else{
        			// Any other state sends nothing.
        			return;
        		}
        		localBroadcastManager.sendBroadcast(intent);
        	}				
        }
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeTask(String... data) {

        // From Honeycomb on, executeOnExecutor with the thread pool lets this task run alongside
        // other AsyncTasks instead of queueing behind them on the default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
        } else {
            return execute(data);
        }
    }
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the dialog cannot be dismissed while the request runs; it closes only
        // in onPostExecute.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
