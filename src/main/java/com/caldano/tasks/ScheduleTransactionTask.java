/*
 * Posts a schedule-transaction request and broadcasts a result whose extras depend on serviceName:
 * a validation status, transaction counts, a list of summaries, or an upload reference number.
 * parseResponse fills resultCode and resultMessage plus the fields for that service, and
 * onPostExecute then builds one intent from them. An empty reply produces neither a broadcast nor
 * a dialog. A literal "Error" reply shows a network message instead. silent decides whether the
 * progress dialog is created and dismissed, so both steps read the same flag.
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
import com.caldano.objects.PresetSummaryResult;
import com.caldano.objects.UserProfile;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleTransactionTask extends AsyncTask<String, Void, String> {

	// Service Related Fields.
	private Context context;
	private String action;
	private String serviceName;
	private String resultCode;
	private String resultMessage;

	// Progress Dialog Fields.
	private ProgressDialog progressDialog;
	/**
	 * When true, no dialog is created, and onPostExecute must then skip the dismiss.
	 */
	private boolean silent;

	// Schedule Transaction Result Fields.
	private String transactionType, status, commonMessage, uploadRefNo;
	private String purchaseCount, switchCount, redemptionCount;
	/**
	 * Filled only for the summary service, with one entry per Value "1" row.
	 */
	private ArrayList<PresetSummaryResult> summaries;

	public ScheduleTransactionTask(Context context, String action,
			String serviceName, String transactionType) {
		this.context = context;
		this.action = action;
		this.serviceName = serviceName;
		this.transactionType = transactionType;
		this.summaries = new ArrayList<PresetSummaryResult>();
		this.silent = false;
	}

	/**
	 * Leaves transactionType null and silent at its default false.
	 */
	public ScheduleTransactionTask(Context context, String action,
			String serviceName) {
		this.context = context;
		this.action = action;
		this.serviceName = serviceName;
		this.summaries = new ArrayList<PresetSummaryResult>();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!silent) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/* Background Task */
	@Override
	protected String doInBackground(String... params) {
		return HttpPostClient.postForJson(params[0]);
	}

	/* Post Background Task */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (!silent)
			progressDialog.dismiss();

		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
				.getInstance(context);

		// Empty results are ignored.
		if (!AppUtils.isEmpty(result)) {

			// Parse the result only when there is a valid response for the
			// service request result.
			if (!TextUtils.equals(result, "Error")) {
				parseResponse(result);
				// A serviceName other than the four handled below gets no positive broadcast.
				if (TextUtils.equals(resultCode, "1")) {
					if (TextUtils.equals(serviceName,
							"schedule_transaction_validation_result")) {
						localBroadcastManager.sendBroadcast(new Intent(action)
								.putExtra("service_status_code",
										"service_positive_result")
								.putExtra("service_result", serviceName)
								.putExtra("message", commonMessage)
								.putExtra("status", status));
					} else if (TextUtils.equals(serviceName,
							"schedule_transaction_count_result")) {
						// The counts are passed as the strings the server sent.
						localBroadcastManager.sendBroadcast(new Intent(action)
								.putExtra("service_status_code",
										"service_positive_result")
								.putExtra("service_result", serviceName)
								.putExtra("result_status_code", resultCode)
								.putExtra("PURCHASE", purchaseCount)
								.putExtra("REDEMPTION", redemptionCount)
								.putExtra("SWITCH", switchCount)
								.putExtra("message", resultMessage));

					} else if (TextUtils.equals(serviceName,
							"schedule_transaction_summary_result")) {
						Intent intent = new Intent(action)
								.putExtra("service_status_code",
										"service_positive_result")
								.putExtra("service_result", serviceName)
								.putExtra("transaction_type", transactionType)
								.putParcelableArrayListExtra("resultant_list",
										summaries);
						localBroadcastManager.sendBroadcast(intent);

					} else if (TextUtils.equals(serviceName,
							"schedule_transaction_upload_trxn_no_result")) {
						localBroadcastManager.sendBroadcast(new Intent(action)
								.putExtra("service_status_code",
										"service_positive_result")
								.putExtra("service_result", serviceName)
								.putExtra("transaction_type", transactionType)
								.putExtra("upload_trxn_ref_no", uploadRefNo));

					}
				} else if (TextUtils.equals(resultCode, "Error")) {
					localBroadcastManager.sendBroadcast(new Intent(action)
							.putExtra("service_status_code", "Error")
							.putExtra("service_result", serviceName)
							.putExtra("transaction_type", transactionType)
							.putExtra("message", resultMessage));

				}
			} else {
				// Calls CamsApplication.hideProgress before showing the network message.
				CamsApplication.hideProgress();
				AppUtils.showInfoDialog(
						context,
						"Network lost or unavailable. \nTry again after a while or check mobile network settings.");
			}
		}

	}

	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> executeParallel(String... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
		} else {
			return execute(params);
		}
	}

	/* Parsing Response Result */
	private void parseResponse(String source) {
		try {
			JSONArray jsonArray = new JSONArray(source);

			// resultCode starts as "1" and is only ever downgraded by the rows that follow.
			if (jsonArray.length() > 0) {
				resultCode = "1";
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// This task reads the upper-case key "VALUE".
					String valueCode = jsonObject.getString("VALUE");

					if (TextUtils.equals(valueCode, "0")) {

						// The validation service takes its error text from COMMON_MSG; every other
						// service takes it from MESSAGE.
						String messageString = "";
						if (TextUtils
								.equals(serviceName,
										"schedule_transaction_validation_result")) {
							messageString = jsonObject.getString("COMMON_MSG");
						} else {
							messageString = jsonObject.getString("MESSAGE");
						}

						resultCode = "Error";
						// Any message containing "-ORA-" is replaced by a generic sentence, so it
						// is not broadcast.
						if (messageString.contains("-ORA-")) {
							resultMessage = "We are unable to process.";
						} else {
							resultMessage = messageString;
						}

						// The first Value "0" row ends the parse, and later rows are not read.
						return;

					} else if (TextUtils.equals(valueCode, "1")) {
						// For validation, count and upload, each later row overwrites the previous
						// values; for summary, each row is appended.
						if (TextUtils
								.equals(serviceName,
										"schedule_transaction_validation_result")) {
							resultMessage = jsonObject.getString("MESSAGE");
							commonMessage = jsonObject.getString("COMMON_MSG");
							status = jsonObject.getString("STATUS");
						} else if (TextUtils
								.equals(serviceName,
										"schedule_transaction_count_result")) {
							purchaseCount = jsonObject.getString("PURCHASE");
							switchCount = jsonObject.getString("SWITCH");
							redemptionCount = jsonObject
									.getString("REDEMPTION");
							resultMessage = jsonObject.getString("MSG");

						} else if (TextUtils
								.equals(serviceName,
										"schedule_transaction_summary_result")) {
							// This mapping fixes which setter of the profile holds each server
							// column, and so where each value sits inside the PresetSummaryResult.
							UserProfile profile = new UserProfile();

							profile.setTitle(jsonObject.getString("AMC_CODE"));
							profile.setStatus(jsonObject.getString("AMC_NAME"));
							profile.setType(jsonObject.getString("TRXN_TYPE"));
							profile.setRegion(jsonObject.getString("EVENT_NO"));
							profile.setOwner(jsonObject.getString("FOLIO_NO"));
							profile.setLabel(jsonObject
									.getString("SCHEME_CODE"));
							profile.setEmail(jsonObject
									.getString("SPEC_DATE"));
							profile.setPhone(jsonObject.getString("DAYCOUNT"));
							profile.setAddress(jsonObject.getString("AMOUNT"));
							profile.setCity(jsonObject.getString("UNITS"));
							profile.setZone(jsonObject.getString("BANK_CODE"));
							profile.setNote(jsonObject.getString("BANK_NAME"));
							profile.setNickname(jsonObject.getString("AC_NO"));
							profile.setUser(jsonObject.getString("AC_TYPE"));
							profile.setUrl(jsonObject
									.getString("SCHEME_NAME"));
							profile.setDate(jsonObject
									.getString("USER_TRXNNO"));
							profile.setTimestamp(jsonObject
									.getString("PAY_TYPE"));
							profile.setCount(jsonObject
									.getString("PAYMENT_MECHANISM"));
							profile.setSize(jsonObject
									.getString("INVESTOR_NAME"));
							profile.setCode(jsonObject
									.getString("TO_SCHEME"));
							profile.setToken(jsonObject
									.getString("TO_SCHEME1"));
							profile.setValue(jsonObject
									.getString("PAYMENT_TYPE"));
							profile.setWidth(jsonObject
									.getString("PAYMENT_ENABLE"));
							profile.setHost(jsonObject
									.getString("PAY_CANCEL_ENABLE"));
							
							summaries
									.add(new PresetSummaryResult(profile));

						} else if (TextUtils.equals(serviceName,
								"schedule_transaction_upload_trxn_no_result")) {
							uploadRefNo = jsonObject.getString("USER_TRXN_NO");
						}
					} else {
						// Code "8" stops the parse. Any other code records a network failure
						// message but keeps reading rows, and their fields are still stored.
						if (TextUtils.equals(valueCode, "8")) {
							resultMessage = "Your session has expired";
							resultCode = "Error";
							return;
						} else {
							// resultCode is never set back to "1" by a later row, so once this
							// branch runs the error intent is sent.
							resultMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
							resultCode = "Error";
						}
					}
				}
			} else {
				// An empty array is reported as a network failure.
				resultMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
				resultCode = "Error";
			}
		} catch (JSONException exception) {
			exception.printStackTrace();
			resultMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
			resultCode = "Error";
		}
	}
}
