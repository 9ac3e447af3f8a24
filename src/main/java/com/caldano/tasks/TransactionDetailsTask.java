/*
 * Fetches transaction detail rows in the background and parses them into
 * TransactionSummaryDetailsList objects plus a total amount and count. It broadcasts these
 * together with the caller's filter type and value, so the receiver can match the data to the
 * filter that produced it. The flow runs in order: onPreExecute shows a blocking progress dialog,
 * doInBackground sends params[0] through HttpPostClient.postForJson, and onPostExecute parses the
 * response and sends a broadcast. When callerType is "adapter", the activity's back action runs
 * after either broadcast.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.caldano.objects.TransactionSummaryDetailsList;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async task Class which runs in the background to get the Transaction details for the specified parameters
 * Resultant list along with filtering type and value are broadcasted
 */
public class TransactionDetailsTask extends AsyncTask<String, Void, String> {
	/**
	 * callerType, filterType and filterValue are empty strings with the short constructor;
	 * totalAmount and totalCount stay null unless a "2" row arrives.
	 */
	private String status, message, totalAmount, totalCount, action, serviceResult, callerType, filterType, filterValue;
	private ArrayList<TransactionSummaryDetailsList> detailList = new ArrayList<TransactionSummaryDetailsList>();
	private ProgressDialog progressDialog;
	private Activity activity;
	
	
	public TransactionDetailsTask(Activity activity, String action, String serviceResult) {
		this.activity = activity;
		this.action = action;
		this.serviceResult = serviceResult;
		this.callerType = "";
		this.filterType = "";
		this.filterValue = "";
	}
	
	public TransactionDetailsTask(Activity activity, String action, String serviceResult, String callerType, String filterType, String filterValue) {
		this.activity = activity;
		this.action = action;
		this.serviceResult = serviceResult;
		this.callerType = callerType;
		this.filterType = filterType;
		this.filterValue = filterValue;
	}

	@Override
	protected String doInBackground(String... params) {
		return HttpPostClient.postForJson(params[0]);
	}
	
	/**
	 * Parse the JSON string into ArrayList of Objects
	 * @param resultant JSON string
	 */
	private void parseResponse(String resultant){
		try {
			JSONArray result = new JSONArray(resultant);
			detailList = new ArrayList<TransactionSummaryDetailsList>();
			if(result.length() > 0){
				// status is set to "1" before the loop, and each row can then change it in either
				// direction, so the last row that sets it wins. For example, rows "1", "0", "1"
				// end with status "1" and keep the message from the "0" row.
				status = "1";
				for (int i = 0; i < result.length(); i++) {
					JSONObject row = result.getJSONObject(i);
					
					String value = row.getString("VALUE");
					// A non-numeric VALUE throws NumberFormatException, which the catch below
					// handles like malformed JSON.
					switch (Integer.parseInt(value)) {
					
						case 0:
							
							status = "Error";
							message = row.getString("MESSAGE");
							// A blank server message falls back to the shared constant.
							if(AppUtils.isEmpty(message)){
								message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
							}
							break;
						
						case 1:
							
							status = "1";
							String folioNumber = row.getString("FOLIO_NO");
							String schemeCode = row.getString("SCHEME_CODE");
							String units = row.getString("UNITS");
							String amount = row.getString("AMOUNT");
							String tradeDateTime = row.getString("TRADE_DATE_TIME");
							String shortName = row.getString("SHORT_NAME");
							String trxnDBCR = row.getString("TRXN_DB_CR");
							String trxnDesc = row.getString("TRXN_DESC");
							
							// Each "1" row adds one detail entry, in response order.
							detailList.add(new TransactionSummaryDetailsList(folioNumber, schemeCode, units, amount, tradeDateTime, shortName, trxnDBCR, trxnDesc));
							
							break;
							
						case 2:
							
							status = "1";
							// If several "2" rows arrive, the last one's totals are kept.
							totalAmount = row.getString("TOTAL_AMOUNT");
							totalCount = row.getString("TOTAL_COUNT");
							
							break;
							
						default:
							
							// Values other than 0, 1, 2, 8 and 9 change nothing.
							if(TextUtils.equals(value, "8")){
		            			status = "Error";
		            			message = "Your session has expired";
		            		}else if(TextUtils.equals(value, "9")){
		            			status = "Error";
		            			message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
							}
							
							break;
					}
				}
			}else{
				status = "Error";
				message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
			}
			
		} catch (JSONException | NumberFormatException e) {
			// Rows added before the failure remain in detailList, but with status "Error" they are
			// not sent as a list.
			status = "Error";
			message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
		}
	}
	
	@Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Depends on onPreExecute having created the dialog.
        progressDialog.dismiss();
        
        // A null or empty result produces no broadcast and no dialog.
        if(!AppUtils.isEmpty(result)){
        	if(TextUtils.equals(result, "Error")){
        		AppUtils.showInfoDialog(activity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        		return;
        	}else{
        		parseResponse(result);
        		
        		Intent intent = null;
        		
        		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        		
        		// message is sent on success too; it may be null or left over from an earlier
        		// error row.
        		if(TextUtils.equals(status, "1")){
        			
        			intent = new Intent(action)
                    .putExtra("service_status_code", "service_positive_result")
                    .putExtra("service_result", serviceResult)
                    .putExtra("message", message)
                    .putExtra("filter_type", filterType)
                    .putExtra("filter_value", filterValue)
                    .putExtra("TOTAL_AMOUNT", totalAmount)
                    .putExtra("TOTAL_COUNT", totalCount)
                    .putParcelableArrayListExtra("resultant_list", detailList);
        		
        			localBroadcastManager.sendBroadcast(intent);
        			
        			// For requests started from an adapter, the back action runs after the
        			// broadcast has already gone out. Any exception it throws is printed and
        			// ignored, so the broadcast still stands.
        			if(TextUtils.equals(callerType, "adapter")){
        				try {
        					activity.onBackPressed();
						} catch(Exception e) {
							e.printStackTrace();
						}
        			}
        		}else if(TextUtils.equals(status, "Error")){
        			
        			intent = new Intent(action)
                    .putExtra("service_status_code", "Error")
                    .putExtra("service_result", serviceResult)
                    .putExtra("filter_type", filterType)
                    .putExtra("filter_value", filterValue)
                    .putExtra("message", message);
        			
        			localBroadcastManager.sendBroadcast(intent);
        			
        			if(TextUtils.equals(callerType, "adapter")){
        				try {
        					activity.onBackPressed();
						} catch(Exception e) {
							e.printStackTrace();
						}
        			}
        		}else{
        			// Any other status sends nothing.
        			return;
        		}
        	}				
        }
    }

    @SuppressLint("NewApi")
    public AsyncTask<String, Void, String> executeTask(String... data) {

        // From Honeycomb on, the thread pool lets this task run alongside other AsyncTasks instead
        // of queueing behind them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
        } else {
            return execute(data);
        }
    }
	
	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the dialog closes only in onPostExecute.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
