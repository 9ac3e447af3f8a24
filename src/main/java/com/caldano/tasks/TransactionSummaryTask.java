/*
 * Fetches a transaction summary in the background, collects total rows separately, and sorts each
 * per-AMC row into purchase, switch and redeem lists according to whether its count for that kind
 * is above zero. The flow runs in order: onPreExecute shows a blocking progress dialog,
 * doInBackground sends params[0] through HttpPostClient.postForJson, and onPostExecute parses the
 * response into the shared fields. The result goes out as one local broadcast under the
 * constructor's action: either a positive result with the four lists as parcelable extras, or an
 * error with a message.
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

import com.caldano.objects.TransactionSummaryList;
import com.caldano.objects.TransactionSummaryTotalList;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async task Class which runs in the background to get the Transaction Summary
 * Resultant Purchase, Switch and Redeem lists are broadcasted
 */
public class TransactionSummaryTask extends AsyncTask<String, Void, String> {
	private String status, message, action, serviceResult;
	@SuppressLint("UseSparseArrays")
	private ArrayList<TransactionSummaryList> purchaseList, switchList, redeemList;
	/**
	 * Also recreated at the start of every parse, so totals from an earlier run are not carried
	 * over.
	 */
	private ArrayList<TransactionSummaryTotalList> summaryTotals = new ArrayList<TransactionSummaryTotalList>();
	private ProgressDialog progressDialog;
	private Context context;
	
	
	public TransactionSummaryTask(Context context, String action, String serviceResult) {
		this.context = context;
		this.action = action;
		this.serviceResult = serviceResult;
	}

	@Override
	protected String doInBackground(String... params) {
		return HttpPostClient.postForJson(params[0]);
	}
	
	/**
	 * Parse the JSON string into ArrayList of Objects
	 * @param resultant JSON string
	 */
	@SuppressLint("UseSparseArrays")
	private void parseResponse(String resultant){
		try {
			JSONArray result = new JSONArray(resultant);
			purchaseList = new ArrayList<TransactionSummaryList>();
			switchList =  new ArrayList<TransactionSummaryList>();
			redeemList =  new ArrayList<TransactionSummaryList>();
			summaryTotals = new ArrayList<TransactionSummaryTotalList>();
			if(result.length() > 0){
				// status is set to "1" before the loop; rows can then change it in either
				// direction, and the last row that sets it wins.
				status = "1";
				for (int i = 0; i < result.length(); i++) {
					JSONObject row = result.getJSONObject(i);
					
					String value = row.getString("VALUE");
					// A non-numeric VALUE throws NumberFormatException, which ends the parse as an
					// error.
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
							String amcName = row.getString("AMC_NAME");
							String amcCode = row.getString("AMC_CODE");
							// The column name for the purchase count comes from
							// TransactionConstants.PURCHASE_TYPE.
							String pType = row.getString(TransactionConstants.PURCHASE_TYPE);
							String pAmount = row.getString("P_AMOUNT");
							String switchTrxn = row.getString("SWITCH");
							String siAmount = row.getString("SI_AMOUNT");
							String redemption = row.getString("REDEMPTION");
							String rAmount = row.getString("R_AMOUNT");
							
							// Each count is parsed as an int, and one row can land in several
							// lists. For example, pType "3", switchTrxn "0" and redemption "2" add
							// the same values to purchaseList and redeemList but not to
							// switchList. An empty count skips its list, while a non-numeric one
							// throws and ends the parse.
							if(!AppUtils.isEmpty(pType) && Integer.parseInt(pType) > 0){
								purchaseList.add(new TransactionSummaryList(amcName, amcCode, pType, pAmount, switchTrxn, siAmount, redemption, rAmount));
							}
							
							if(!AppUtils.isEmpty(switchTrxn) && Integer.parseInt(switchTrxn) > 0){
								switchList.add(new TransactionSummaryList(amcName, amcCode, pType, pAmount, switchTrxn, siAmount, redemption, rAmount));
							}
							
							if(!AppUtils.isEmpty(redemption) && Integer.parseInt(redemption) > 0){
								redeemList.add(new TransactionSummaryList(amcName, amcCode, pType, pAmount, switchTrxn, siAmount, redemption, rAmount));
							}
							
							break;
							
						case 2:
							
							status = "1";
							String purchaseCount = row.getString("PURCHASE_COUNT");
							String purchaseTotalAmount  = row.getString("PURCHASE_TOTAL_AMOUNT");
							String redemptionCount = row.getString("REDEMPTION_COUNT");
							String redemptionTotalAmount = row.getString("REDEMPTION_TOTAL_AMOUNT");
							String switchCount = row.getString("SWITCH_COUNT");
							String switchAmount = row.getString("SWITCH_TOTAL_AMOUNT");
							String transactions = row.getString("TRANSACTIONS");
								
							// Totals rows are appended, so several "2" rows give several entries
							// under "resultant_list1".
							summaryTotals.add(new TransactionSummaryTotalList(purchaseCount, purchaseTotalAmount, redemptionCount, redemptionTotalAmount, switchCount, switchAmount, transactions));
								
							break;
							
						default:
							
							// Values other than 0, 1, 2, 8 and 9 leave status and message
							// unchanged.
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
			// Lists filled before a failure are not broadcast, because status is now "Error".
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
        		AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        		return;
        	}else{
        		parseResponse(result);
        		
        		Intent intent = null;
        		
        		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        		
        		// message is included on success too, and may be null or left over from an earlier
        		// error row.
        		if(TextUtils.equals(status, "1")){
        			
        			intent = new Intent(action)
                    .putExtra("service_status_code", "service_positive_result")
                    .putExtra("service_result", serviceResult)
                    .putExtra("message", message)
                    .putParcelableArrayListExtra("purchase_resultant_list", purchaseList)
                    .putParcelableArrayListExtra("switch_resultant_list", switchList)
                    .putParcelableArrayListExtra("redeem_resultant_list", redeemList)
                    .putParcelableArrayListExtra("resultant_list1", summaryTotals);
        		
        		}else if(TextUtils.equals(status, "Error")){
        			
        			intent = new Intent(action)
                    .putExtra("service_status_code", "Error")
                    .putExtra("service_result", serviceResult)
                    .putExtra("message", message);
        		}else{
        			// Any other status sends nothing.
        			return;
        		}
        		
        		localBroadcastManager.sendBroadcast(intent);	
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
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the dialog closes only in onPostExecute.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
