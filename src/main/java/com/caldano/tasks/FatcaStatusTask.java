/*
 * Posts one request on a worker thread, parses the returned JSON array of status rows and reports
 * the outcome as a local broadcast that uses the caller's action. Callers start it with
 * executeTask, passing the request as the first argument. onPreExecute shows a blocking progress
 * dialog unless silent, doInBackground fetches the response, and onPostExecute dismisses the
 * dialog, runs parseResponse and builds the Intent. parseResponse leaves its outcome in status,
 * message, description, fatcaStatus, clearResults and results, which onPostExecute then reads, so
 * the two share state and must run in that order. resultType chooses both which row fields are
 * read and which extras the broadcast carries.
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

import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FatcaStatusTask extends AsyncTask<String, Void, String> {

	private Context context;
	private String action;
	/**
	 * Outcome of parseResponse: "1", "Error" or "otp_limit_exception"; onPostExecute treats
	 * anything other than "1" as a failure.
	 */
	private String status;
	private String message;
	/**
	 * When true no dialog is created, and onPostExecute's check skips dismissing one.
	 */
	private boolean silent;
	private String resultType = null;
	private ProgressDialog progressDialog;
	private ArrayList<CheckFATCAStatusResult> results = new ArrayList<CheckFATCAStatusResult>();
	private String description;
	private String fatcaStatus;
	/**
	 * Matters only for aadhaar_seeding_result: it stays true unless some row reports STATUS N, and
	 * while true onPostExecute sends an empty list instead of the parsed one.
	 */
	private boolean clearResults = true;

	public FatcaStatusTask(Context context, String action, String resultType,
			boolean silent) {
		this.context = context;
		this.action = action;
		this.resultType = resultType;
		this.silent = silent;
	}

	/**
	 * Walks every row and updates the shared fields. An error row sets status to "Error", and no
	 * VALUE 1 or 2 row sets it back, so rows with VALUE 1 then 0 give an error with the second
	 * row's message. Rows with VALUE 2 only add text, and values such as 3 are ignored. A missing
	 * key or a body that is not an array is caught below, but a non-numeric VALUE throws
	 * NumberFormatException, which is caught in onPostExecute, and then no broadcast is sent.
	 */
	private void parseResponse(String response) {
		try {
			JSONObject jsonObject;
			JSONArray jsonArray = new JSONArray(response);
			// Replacing the list and resetting clearResults makes each parse start from an empty
			// result.
			results = new ArrayList<CheckFATCAStatusResult>();
			clearResults = true;
			if (jsonArray.length() > 0) {
				status = "1";
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonObject = jsonArray.getJSONObject(i);
					String sValueType = jsonObject.getString("VALUE");
					// Only this check compares VALUE as a number, so "0" and "00" both count as
					// errors, while the other codes must match the exact string.
					if (Integer.parseInt(sValueType) == 0) {
						this.status = "Error";
						message = jsonObject.getString("MESSAGE");
						if (AppUtils.isEmpty(message)) {
							message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
						}
					} else if (TextUtils.equals(sValueType, "8")) {
						this.status = "Error";
						message = "Your session has expired";
					} else if (TextUtils.equals(sValueType, "9")) {
						this.status = "Error";
						message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
					} else if (TextUtils.equals(sValueType,
							"11")) {
						// onPostExecute handles this like any status other than "1": it sends an
						// Error broadcast that carries this row's message.
						status = "otp_limit_exception";
						message = jsonObject.getString("MESSAGE");
					} else if (TextUtils.equals(sValueType, "1")) {

						if (TextUtils.equals(resultType, "fatca_chk_result")) {
							// status stays "1". Only rows with FATCASTATUS N are kept.
							String rowFatcaStatus = jsonObject.getString("FATCASTATUS");
							if (TextUtils.equals(rowFatcaStatus, "N")) {
								String panNo = jsonObject.getString("PAN");
								String url = jsonObject.getString("URL");
								String name = jsonObject.getString("INV_NAME");
								String dob = jsonObject.getString("INV_DOB");
								results.add(new CheckFATCAStatusResult("N",
										panNo, url, name, dob));
							}
						} else if (TextUtils.equals(resultType,
								"link_aadhaar_result")) {
							// Every row is kept whatever its STATUS, and a single N row is enough
							// to set fatcaStatus to N, which is sent as the status extra.
							String linkStatus = jsonObject.getString("STATUS");
							// The entry's PAN slot holds the masked PAN and the investor name
							// joined by a slash.
							String panNo = jsonObject.getString("PAN_MASK")
									+ "/"
									+ jsonObject.getString("INVESTOR_NAME");
							String url = jsonObject.getString("URL");
							results.add(new CheckFATCAStatusResult(linkStatus,
									panNo, url, "", ""));
							if (TextUtils.equals(linkStatus, "N")) {
								fatcaStatus = "N";
							}

						} else if (TextUtils.equals(resultType,
								"aadhaar_seeding_result")) {
							// Each row overwrites fatcaStatus and message, so the broadcast
							// message comes from the last such row.
							fatcaStatus = jsonObject.getString("STATUS");
							message = jsonObject.getString("MESSAGE");
							if (TextUtils.equals(fatcaStatus, "N")) {
								clearResults = false;
							}
							String url = jsonObject.getString("URL");
							String name = jsonObject.getString("PANMASK") + "/"
									+ jsonObject.getString("PANNAME");
							results.add(new CheckFATCAStatusResult(fatcaStatus,
									name, url, "", ""));
						} else if (TextUtils.equals(resultType,
								"remainder_result")) {
							message = jsonObject.getString("MESSAGE");
						}
					} else if (TextUtils.equals(sValueType, "2")) {
						if (TextUtils.equals(resultType, "fatca_chk_result")) {
							// VALUE 2 rows carry popup text. For fatca_chk_result it becomes the
							// message; for the two Aadhaar types, description is sent by
							// onPostExecute as POPUP_MESSAGE.
							message = jsonObject.getString("POPUP_MESSAGE");
						} else if (TextUtils.equals(resultType,
								"link_aadhaar_result")
								|| TextUtils.equals(resultType,
										"aadhaar_seeding_result")) {
							message = jsonObject.getString("MESSAGE");
							description = jsonObject.getString("DESCRIPTION");
						}
					}
				}
			} else {
				// An empty array is treated as a failure, not as "no records".
				this.status = "Error";
				message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
			}
		} catch (JSONException e) {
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
		try {
			// The dialog exists and is showing only when onPreExecute managed to show it, hence
			// the null and isShowing checks.
			if (!silent && progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
			Intent broadcastIntent = null;
			if (!AppUtils.isEmpty(response)) {
				// A literal "Error" body ends the task without any broadcast, so receivers are not
				// notified on this path.
				if (TextUtils.equals(response, "Error")) {
					return;
				}
				parseResponse(response);
				if (TextUtils.equals(status, "1")) {
					// Extras differ per resultType: the reminder type sends only the message;
					// link_aadhaar adds popup text, status and list; seeding adds popup text and
					// the possibly emptied list; other types send the message and list.
					if (TextUtils.equals(resultType, "remainder_result")) {
						broadcastIntent = new Intent(action).putExtra(
								"service_status_code",
								"service_positive_result")
								.putExtra(
										"service_result",
										resultType)
								.putExtra("message",
										message);

					} else if (TextUtils.equals(resultType,
							"link_aadhaar_result")) {
						broadcastIntent = new Intent(action)
								.putExtra(
										"service_status_code",
										"service_positive_result")
								.putExtra(
										"service_result",
										resultType)
								.putExtra("message", message)
								.putExtra("POPUP_MESSAGE", description)
								.putExtra("status", fatcaStatus)
								.putParcelableArrayListExtra(
										"resultant_list",
										results);
					} else if (TextUtils.equals(resultType,
							"aadhaar_seeding_result")) {
						// the entries are only passed on when a PAN is not yet seeded
						if (clearResults) {
							results = new ArrayList<CheckFATCAStatusResult>();
						}
						broadcastIntent = new Intent(action)
								.putExtra(
										"service_status_code",
										"service_positive_result")
								.putExtra(
										"service_result",
										resultType)
								.putExtra("message", message)
								.putExtra("POPUP_MESSAGE", description)
								.putParcelableArrayListExtra(
										"resultant_list",
										results);
					} else {
						broadcastIntent = new Intent(action)
								.putExtra(
										"service_status_code",
										"service_positive_result")
								.putExtra(
										"service_result",
										resultType)
								.putExtra("message", message)
								.putParcelableArrayListExtra(
										"resultant_list",
										results);
					}
				} else {
					// Every status other than "1", including otp_limit_exception, produces the
					// same Error broadcast with the parsed message.
					broadcastIntent = new Intent(action)
							.putExtra("service_status_code",
									"Error")
							.putExtra(
									"service_result",
									resultType)
							.putExtra("message", message);
				}
			} else {
				// No parse runs on this path, so the message extra holds whatever message
				// contains, which is null for a new task.
				broadcastIntent = new Intent(action)
						.putExtra("service_status_code",
								"Error")
						.putExtra("service_result",
								resultType)
						.putExtra("message", message);
			}
			broadcastManager.sendBroadcast(broadcastIntent);
		} catch (Exception e) {
			// Any exception above is printed and the broadcast is skipped.
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> executeTask(String... params) {
		// From Honeycomb on, execute() runs tasks one at a time on a shared serial executor, so
		// the thread pool is used to let this request run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			return execute(params);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// The dialog cannot be cancelled by the user, so it stays until onPostExecute
			// dismisses it. A failure while creating or showing it is printed, and the request
			// goes on without a dialog.
			if (!silent) {
				progressDialog = new ProgressDialog(context);
				progressDialog.setMessage("Please wait...");
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
