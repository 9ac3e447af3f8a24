/*
 * Loads recent financial, service-request or pending transactions in the background and broadcasts
 * them locally as a Parcelable list. transactionType decides three things: the receiver action
 * chosen in onPostExecute, the Flag each reply row must carry to be kept (through getFlag), and
 * whether the nfo fields are read. fundType decides where each row's AMC code comes from.
 * onPreExecute shows a blocking dialog, doInBackground posts the first parameter, and
 * onPostExecute sets actionName, calls parseResponse and sends the list, or an error message,
 * based on resultStatus.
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

import com.caldano.objects.AddressInfo;
import com.caldano.objects.FinancialTransactionResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentTransactionTask extends AsyncTask<String, Void, String> {
	private Context context;
	/**
	 * Null until onPostExecute sets it from transactionType; a type other than FT, NF or P leaves
	 * it null.
	 */
	private String actionName = null;
	private String transactionType;
	private ProgressDialog progressDialog;
	private String resultStatus;
	private String resultMessage;
	private ArrayList<FinancialTransactionResult> results = new ArrayList<FinancialTransactionResult>();
	/**
	 * With "all_funds", each row's own AMC_CODE is used. With "individual_fund", the amcCode given
	 * to the constructor is used. Any other value leaves the AMC code unset.
	 */
	private String fundType = null;
	private String amcCode;

	public RecentTransactionTask(Context context, String transactionType,
			String fundType, String amcCode) {
		this.context = context;
		this.transactionType = transactionType;
		this.fundType = fundType;
		this.amcCode = amcCode;
	}

	@SuppressLint("UseSparseArrays")
	private void parseResponse(String response) {
		try {
			// Each parse starts with an empty list.
			results = new ArrayList<FinancialTransactionResult>();
			JSONArray resultSet = new JSONArray(response);
			if (resultSet.length() > 0) {
				for (int index = 0; index < resultSet.length(); index++) {
					JSONObject jsonObject = resultSet.getJSONObject(index);
					String valueCode = jsonObject.getString("Value");
					// A row with Value 0, 8 or anything else ends the whole parse with "Error",
					// and rows already collected are not sent, because the error Intent carries no
					// list.
					if (TextUtils.equals(valueCode, "0")) {
						resultStatus = "Error";
						resultMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
						return;
					} else if (TextUtils.equals(valueCode, "1")) {
						// Rows whose Flag differs from the requested type are skipped. For an
						// unknown type getFlag gives null, which no row's string matches.
						if (TextUtils.equals(jsonObject.getString("Flag"),
								getFlag(actionName))) {
							AddressInfo addressInfo = new AddressInfo();
							addressInfo.setAmcName(jsonObject
									.getString("AMC_NAME"));
							addressInfo.setFolio(jsonObject
									.getString("Folio"));
							addressInfo
									.setSchemeCode(jsonObject.getString("Schemecode"));
							addressInfo.setSchemeName(jsonObject
									.getString("Schemename"));
							addressInfo
									.setAmount(normalizeAmount(jsonObject.getString("Amt")));
							addressInfo.setUnits(normalizeAmount(jsonObject
									.getString("Units")));
							addressInfo.setTradeDate(jsonObject
									.getString("TradeDate"));
							addressInfo
									.setNav(normalizeAmount(jsonObject.getString("Nav")));
							addressInfo.setTransactionDescription(jsonObject
									.getString("TrxnDesc"));
							addressInfo.setCheckDigit(jsonObject.getString("ChkDigit"));
							addressInfo.setDebitCredit(jsonObject.getString("Trxn_DB_CR"));
							if (TextUtils.equals(fundType, "all_funds")) {
								addressInfo.setAmcCode(jsonObject.getString("AMC_CODE"));
							} else if (TextUtils.equals(fundType,
									"individual_fund")) {
								addressInfo.setAmcCode(amcCode);
							}
							// Only pending transactions ("P") read nfo_flag and nfo_msg.
							if (TextUtils.equals(transactionType, "P")) {
								addressInfo
										.setNfoFlag(jsonObject.getString("nfo_flag"));
								addressInfo.setNfoMessage(jsonObject.getString("nfo_msg"));
							}
							results.add(new FinancialTransactionResult(
									addressInfo));
						}
					} else if (TextUtils.equals(valueCode, "8")) {
						resultStatus = "Error";
						resultMessage = "Your session has expired";
						return;
					} else {
						resultStatus = "Error";
						resultMessage = "Unable to load investor Profile details..Try again";
						return;
					}
				}
			}
		} catch (JSONException exception) {
			exception.printStackTrace();
			resultStatus = "Error";
			resultMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
			return;
		}
		// Reached only when every row had Value 1 or the array was empty, so an empty reply still
		// broadcasts a positive result with an empty list.
		resultStatus = "1";
	}

	/**
	 * Maps the transaction type to the flag expected in each response row.
	 */
	private String getFlag(String actionName) {
		// Looks only at the transactionType field; the argument does not change the result.
		if (TextUtils.equals(transactionType, "FT"))
			return "FT";
		else if (TextUtils.equals(transactionType, "NF"))
			return "NF";
		else if (TextUtils.equals(transactionType, "P"))
			return "P";
		else
			return null;
	}

	/**
	 * Returns "0" for any zero value, otherwise the value unchanged.
	 */
	private String normalizeAmount(String amount) {
		// Compares as a double, so "0.000" and "-0.0" both become "0", while "12.50" is returned
		// as written.
		if (Double.parseDouble(amount) == 0)
			return "0";
		else
			return amount;
	}

	@Override
	protected String doInBackground(String... params) {
		return HttpPostClient.postForJson(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
				.getInstance(context);
		Intent resultIntent = null;
		if (AppUtils.isEmpty(result))
			return;
		if (TextUtils.equals(result, "Error")) {
			AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
			return;
		} else {
			// The action is chosen here, so the success and failure Intents both go to the
			// receiver for this type.
			if (TextUtils.equals(transactionType, "FT"))
				actionName = "com.galvino.camsnewdesign.FINANCIAL_TRANSACTION_RESULT_RECEIVER_ACTION";
			else if (TextUtils.equals(transactionType, "NF"))
				actionName = "com.galvino.camsnewdesign.SERVICE_REQUESTS_RESULT_RECEIVER_ACTION";
			else if (TextUtils.equals(transactionType, "P"))
				actionName = "com.galvino.camsnewdesign.PENDING_TRANSACTION_RESULT_RECEIVER_ACTION";

			parseResponse(result);
			if (TextUtils.equals(resultStatus, "1")) {
				resultIntent = new Intent(actionName).putExtra(
						"service_status_code", "service_positive_result");
				resultIntent.putExtra("service_result",
						"recent_transaction_result").putExtra("fund_type",
						fundType);
				// putParcelableArrayListExtra accepts only Parcelable elements, so
				// FinancialTransactionResult must implement Parcelable.
				resultIntent.putParcelableArrayListExtra("resultant_list",
						results);
			} else if (TextUtils.equals(resultStatus, "Error")) {
				resultIntent = new Intent(actionName).putExtra(
						"service_status_code", "Error");
				resultIntent.putExtra("service_result",
						"recent_transaction_result").putExtra("fund_type",
						fundType).putExtra("message", resultMessage);
			}else
				return;
			localBroadcastManager.sendBroadcast(resultIntent);
		}

	}

	/**
	 * Runs the task on the thread pool executor where available.
	 */
	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> startTask(String... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		else
			return execute(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Please wait...");
		progressDialog.show();
	}
}
