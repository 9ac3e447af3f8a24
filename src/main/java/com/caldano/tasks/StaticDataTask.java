/*
 * Loads reference lists such as states, countries, bank branches or payment modes on a worker
 * thread. It broadcasts them as "~"-joined strings under the caller's action, with resultType
 * choosing which row fields are read. Callers use executeTask with the request as the first
 * argument. onPreExecute shows a blocking dialog unless noProgress is set, and onPostExecute
 * dismisses it, runs parseResponse and builds the Intent from the status, message and list that
 * parsing leaves behind. An "Error" or empty body shows an info dialog instead of a broadcast.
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

import com.caldano.CamsApplication;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaticDataTask extends AsyncTask<String, Void, String> {

	private Context context;
	private ProgressDialog progressDialog;
	private String status, message;
	private ArrayList<String> list;
	private String action = null;
	private String resultType = null;
	/**
	 * Both onPreExecute and onPostExecute check this flag, so the dialog is dismissed only when it
	 * was created.
	 */
	private boolean noProgress;

	public StaticDataTask(Context context, String action, String resultType) {
		this.list = new ArrayList<String>();
		this.context = context;
		this.action = action;
		this.resultType = resultType;
		this.noProgress = false;
	}

	/**
	 * Same as the three-argument constructor, which always shows a dialog, but lets the caller run
	 * without one.
	 */
	public StaticDataTask(Context context, String action, String resultType, boolean noProgress) {
		this.list = new ArrayList<String>();
		this.context = context;
		this.action = action;
		this.resultType = resultType;
		this.noProgress = noProgress;
	}

	/**
	 * VALUE 0 stops parsing at once with its message. VALUE 9 sets an error that later VALUE 1
	 * rows do not undo, because status is set to "1" only before the loop: rows 1, 9, 1 end as an
	 * error even though two rows held data. A missing key or a non-numeric VALUE fails the whole
	 * parse with the generic message.
	 */
	private void parseResponse(String response) {
		try {
			JSONObject jsonObject;
			JSONArray jsonArray = new JSONArray(response);
			list = new ArrayList<String>();

			if (jsonArray.length() > 0) {
				status = "1";
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					// parse status
					String value = jsonObject.getString("VALUE").trim();

					if (Integer.parseInt(value) == 0) {
						this.status = "Error";
						message = jsonObject.getString("MESSAGE");
						return;
					} else if (TextUtils.equals(value, "1")) {
						if (TextUtils.equals(resultType, "state_detail_result")) {
							String stateCode = jsonObject.getString("STATE_CODE");
							String stateName = jsonObject.getString("STATE_NAME");
							// For example, STATE_NAME "X" with STATE_CODE "10" gives the entry
							// "X~10".
							list.add(stateName + "~" + stateCode);
						} else if (TextUtils.equals(resultType,	"country_name_result")) {
							String country = jsonObject.getString("COUNTRY_DESC");
							list.add(country);
						} else if (TextUtils.equals(resultType,	"bank_detail_result")
								|| TextUtils.equals(resultType, "common_mandate_micr_bank_detail_result")) {
							// The order is IFSC_CODE~NEFT_IFSC_CODE~BANK_NAME~BANK_CITY~BRANCH_NAME.
							String ifscCode = jsonObject.getString("IFSC_CODE");
							// Both bank result types read the same row layout and produce the same
							// entry format.
							String neftIfscCode = jsonObject.getString("NEFT_IFSC_CODE");
							String bankName = jsonObject.getString("BANK_NAME");
							String city = jsonObject.getString("BANK_CITY");
							String branchName = jsonObject.getString("BRANCH_NAME");
							list.add(ifscCode+"~"+ neftIfscCode+"~"+ bankName+"~"+ city+"~"+
									branchName);
						} else if (TextUtils.equals(resultType,	"invest_more_pay_mode_result")
								|| TextUtils.equals(resultType, "sip_pay_mode_result")
								|| TextUtils.equals(resultType, "pre_login_fresh_purchase_investor_screen_pay_mode_result")
								|| TextUtils.equals(resultType, "pre_login_fresh_purchase_payment_screen_pay_mode_result")
								|| TextUtils.equals(resultType, "fresh_purchase_investor_screen_pay_mode_result")
								|| TextUtils.equals(resultType, "fresh_purchase_payment_screen_pay_mode_result")) {
							String code = jsonObject.getString("PAY_TYPE");
							String desc = jsonObject.getString("PAY_DESC");
							String defaultStatus = jsonObject.getString("PAY_TYPE_DEF");
							String otpStatus = jsonObject.getString("OTP_ENABLED");
							String presetEnableStatus = jsonObject.getString("PRESET_ENABLED");
							// Empty flags become "NA", so the three flag fields are never empty:
							// PAY_TYPE "C" and PAY_DESC "D" with all flags empty give
							// "C~D~NA~NA~NA".
							if (AppUtils.isEmpty(defaultStatus)) {
								defaultStatus = "NA";
							}
							if (AppUtils.isEmpty(otpStatus)) {
								otpStatus = "NA";
							}
							if (AppUtils.isEmpty(presetEnableStatus)) {
								presetEnableStatus = "NA";
							}

							// Rows without a PAY_TYPE add nothing, which can leave the list empty
							// while status stays "1".
							if (!AppUtils.isEmpty(code)) {
								list.add(code + "~" + desc + "~" + defaultStatus + "~" + otpStatus + "~" + presetEnableStatus);
							}
						}
					} else if (TextUtils.equals(value, "9")) {
						this.status = "Error";
						message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
					}
				}
			} else {
				this.status = "Error";
				message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
			}
		} catch (JSONException | NumberFormatException e) {
			this.status = "Error";
			message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return HttpPostClient.postForJson(params[0]);
	}

	@Override
	protected void onPostExecute(String response) {
		super.onPostExecute(response);
		// The dialog exists only when noProgress was false in onPreExecute.
		if (!noProgress) {
			progressDialog.dismiss();
		}
		if (!AppUtils.isEmpty(response)) {
			LocalBroadcastManager broadcastManager = LocalBroadcastManager
					.getInstance(context);
			// An "Error" body shows a dialog in the given context and returns without a broadcast.
			if (!TextUtils.equals(response, "Error")) {
				parseResponse(response);
			} else {
				CamsApplication.getInstance();
				AppUtils.showInfoDialog(context,
						TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
				return;
			}
			Intent broadcastIntent = null;
			// Success needs both status "1" and a non-empty list. With status "1" and an empty
			// list, for example for an unrecognised resultType, no intent is built and nothing is
			// sent. result_receiver_type repeats resultType.
			if (list.size() > 0
					&& TextUtils.equals(status, "1")) {
				broadcastIntent = new Intent(action).putExtra(
						"service_status_code",
						"service_positive_result")
						.putExtra(
								"service_result",
								resultType)
						.putExtra("result_receiver_type",
								resultType)
						.putStringArrayListExtra("resultant_list",
								list);

			} else if (TextUtils.equals(status, "Error")) {
				broadcastIntent = new Intent(action)
						.putExtra("service_status_code",
								"Error")
						.putExtra("service_result",
								resultType)
						.putExtra(
								"result_receiver_type",
								resultType)
						.putExtra("message", message);
			}
			if (broadcastIntent != null) {
				broadcastManager.sendBroadcast(broadcastIntent);
			}
		} else {
			CamsApplication.getInstance();
			// An empty body is reported only by the dialog, and no broadcast is sent.
			AppUtils.showInfoDialog(context,
					TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
		}
	}

	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> executeTask(String... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// From Honeycomb on, execute() runs tasks one at a time on a shared serial executor,
			// so the thread pool lets this lookup run alongside other tasks.
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			return execute(params);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!noProgress) {
			// The dialog cannot be cancelled by the user, so it stays until onPostExecute
			// dismisses it.
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
