/*
 * Fetches fund data on a worker thread and broadcasts it under the caller's action, in one of two
 * shapes chosen by requestType. "all_funds" yields strings of short name and AMC code joined by
 * "~"; "sip_enquiry_status" yields a parcelable list of SIPEnquiryResult built from FullRecord.
 * Callers use executeTask with the request as the first argument. onPreExecute always shows a
 * blocking dialog, and onPostExecute dismisses it, calls parseResponse and builds the Intent from
 * the status, message, fundList and results that parsing leaves behind. An "Error" or empty body
 * shows an info dialog instead of a broadcast.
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

import com.caldano.objects.FullRecord;
import com.caldano.objects.SIPEnquiryResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundEnquiryTask extends AsyncTask<String, Void, String> {

	private Context context;
	private ProgressDialog progressDialog;
	private String status, message;
	/**
	 * Filled only for all_funds; it is created once in the constructor and, unlike results, is not
	 * replaced by parseResponse.
	 */
	private ArrayList<String> fundList;
	private String action = null;
	private ArrayList<SIPEnquiryResult> results;
	private String requestType;
	/**
	 * Holds the record built from the current row; it stays null for all_funds, which keeps
	 * results empty for that type.
	 */
	private FullRecord sipDetail;

	public FundEnquiryTask(Context context, String action, String requestType) {
		this.results = new ArrayList<SIPEnquiryResult>();
		this.fundList = new ArrayList<String>();
		this.context = context;
		this.action = action;
		this.requestType = requestType;
	}

	/**
	 * VALUE 0 stops parsing at once with that row's message. VALUE 9 marks an error but parsing
	 * goes on, and each later VALUE 1 row sets status back to "1": rows 9 then 1 end as success,
	 * while rows 1 then 9 end as an error. Other values are skipped.
	 */
	private void parseResponse(String response) {
		try {
			JSONObject jsonObject;
			JSONArray jsonArray = new JSONArray(response);
			results = new ArrayList<SIPEnquiryResult>();

			if (jsonArray.length() > 0) {
				status = "1";
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					// parse status
					String value = jsonObject.getString("VALUE").trim();

					// VALUE is trimmed and parsed as a number, so " 0" and "00" both stop here; a
					// non-numeric VALUE throws NumberFormatException, which the catch below turns
					// into a failure.
					if (Integer.parseInt(value) == 0) {
						this.status = "Error";
						message = jsonObject.getString("MESSAGE");
						return;
					} else if (TextUtils.equals(value, "1")) {
						status = "1";

						if (TextUtils.equals(requestType, "all_funds")) {
							String sAMCCode = jsonObject.getString("AMC_CODE");
							String sFullName = jsonObject
									.getString("SHORT_NAME");
							// For example, SHORT_NAME "Fund A" with AMC_CODE "12" gives the entry
							// "Fund A~12".
							fundList.add(sFullName + "~" + sAMCCode);
						} else if (TextUtils.equals(requestType,
								"sip_enquiry_status")) {
							// A new record is made for each row, so every row becomes its own
							// entry. getString throws if any of these keys is missing, and that
							// fails the whole response.
							sipDetail = new FullRecord();
							sipDetail.setTitle(jsonObject.getString("AMC_CODE"));
							sipDetail.setStatus(jsonObject.getString("AMC_NAME"));
							sipDetail.setType(jsonObject.getString("FOLIO_NO") + "/" +jsonObject.getString("INV_NAME"));
							sipDetail.setRegion(jsonObject.getString("INV_NAME"));
							sipDetail.setOwner(jsonObject.getString("SCHEME_CODE"));
							sipDetail.setLabel(jsonObject.getString("SCHEME_NAME"));
							sipDetail.setCode(jsonObject.getString("AUTO_TRXN_NO"));
							sipDetail.setEmail(jsonObject.getString("REQUEST_REF_NO"));
							sipDetail.setPhone(jsonObject.getString("AUTO_AMOUNT"));
							sipDetail.setAddress(jsonObject.getString("FROM_DATE"));
							sipDetail.setCity(jsonObject.getString("TO_DATE"));
							sipDetail.setZone(jsonObject.getString("MAX_DATE_OF_EXEC"));
							sipDetail.setNote(jsonObject.getString("PERIODICITY_DESC"));
							sipDetail.setIndex(jsonObject.getString("PERIODICITY"));
							sipDetail.setNickname(jsonObject.getString("PERIOD_DAY"));
							sipDetail.setUrl(jsonObject.getString("STATUS"));
							sipDetail.setSize(jsonObject.getString("TOTAL_INST"));
							sipDetail.setCount(jsonObject.getString("C_INST"));
							sipDetail.setToken(jsonObject.getString("P_INST"));
							sipDetail.setEdition(jsonObject.getString("TOT_AMOUNT"));
							sipDetail.setTimestamp(jsonObject.getString("C_AMOUNT"));
							sipDetail.setUser(jsonObject.getString("P_AMOUNT"));
							sipDetail.setValue(jsonObject.getString("NEXT_INS_DATE"));
							sipDetail.setWidth(jsonObject.getString("BANK"));
							sipDetail.setYear(jsonObject.getString("SIP/STP_ENABLE"));
							sipDetail.setVersion(jsonObject.getString("IS_ONLINE_CANCEL_ENABLED"));
							sipDetail.setAlias(jsonObject.getString("CANCELLATION_DISABLED_MSG"));
							sipDetail.setBadge(jsonObject.getString("TOPUP_RENEWAL"));
							sipDetail.setCaption(jsonObject.getString("MAX_DATE_OF_EXEC"));
							
							sipDetail.setDate(jsonObject.getString("PAYMENT_DESC"));
							sipDetail.setDetail(jsonObject.getString("TO_SCHEME"));
							sipDetail.setToSchemeName(jsonObject.getString("TO_SCHEME_NAME"));
							sipDetail.setFlag(jsonObject.getString("PAUSE_FROM_DATE"));
							sipDetail.setGroup(jsonObject.getString("ALLOW_SYS_PAUSE"));
							sipDetail.setHeader(jsonObject.getString("SYS_PAUSE_INST_COUNT"));
							sipDetail.setJournal(jsonObject.getString("SIP_PAUSE_MSG"));
							sipDetail.setKind(jsonObject.getString("PAUSE_FROM_DATE_1"));
							sipDetail.setLayout(jsonObject.getString("PAUSE_TO_DATE"));
							sipDetail.setMode(jsonObject.getString("NEXT_ACT_INST_DATE"));
						}

						// For sip_enquiry_status this adds one entry per VALUE 1 row; for any
						// other requestType sipDetail stays null and nothing is added.
						if (sipDetail != null) {
							results.add(new SIPEnquiryResult(sipDetail));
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
			// Malformed JSON and a non-numeric VALUE both end with the generic message.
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
		// Dismissed without a check because onPreExecute always creates the dialog.
		progressDialog.dismiss();
		if (!AppUtils.isEmpty(response)) {
			LocalBroadcastManager broadcastManager = LocalBroadcastManager
					.getInstance(context);
			if (!TextUtils.equals(response, "Error")) {
				parseResponse(response);
			} else {
				// Shows a dialog in the given context and returns without a broadcast.
				AppUtils.showInfoDialog(context,
						TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
				return;
			}
			Intent broadcastIntent = null;
			if (TextUtils.equals(status, "1")) {
				// all_funds with an empty fundList, or an unrecognised requestType, leaves
				// broadcastIntent null, so nothing is sent although status is "1".
				if (fundList.size() > 0
						&& TextUtils.equals(requestType, "all_funds")) {
					broadcastIntent = new Intent(action).putExtra(
							"service_status_code",
							"service_positive_result")
							.putExtra(
									"service_result",
									requestType)
							.putStringArrayListExtra("resultant_list",
									fundList);

				} else if (TextUtils.equals(requestType, "sip_enquiry_status")) {
					broadcastIntent = new Intent(action).putExtra(
							"service_status_code",
							"service_positive_result")
							.putExtra(
									"service_result",
									requestType)
							.putParcelableArrayListExtra("resultant_list",
									results);
				}
			} else if (TextUtils.equals(status, "Error")) {
				// Error broadcasts carry the message from parseResponse, either the server's or
				// the generic text.
				broadcastIntent = new Intent(action)
						.putExtra("service_status_code",
								"Error")
						.putExtra("service_result",
								requestType)
						.putExtra("message", message);
			}
			if (broadcastIntent != null) {
				broadcastManager.sendBroadcast(broadcastIntent);
			}
		} else {
			// An empty body is reported only by the dialog, and no broadcast is sent.
			AppUtils.showInfoDialog(context,
					TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
		}
	}

	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> executeTask(String... params) {
		// From Honeycomb on, execute() runs tasks one at a time on a shared serial executor, so
		// the thread pool lets this request run alongside other tasks.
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
		// The dialog cannot be cancelled by the user, so it stays until onPostExecute dismisses
		// it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
