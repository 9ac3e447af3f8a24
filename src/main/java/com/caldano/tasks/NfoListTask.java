/*
 * Fetches a JSON list from a URL on a background thread, parses it into NFO scheme rows or AMC
 * rows depending on serviceName, and reports the outcome as a local broadcast on the given action.
 * A blocking progress dialog is shown in onPreExecute and dismissed first thing in onPostExecute.
 * doInBackground returns raw text, onPostExecute calls parseResponse, and parseResponse fills the
 * status, message and result-list fields that the broadcast then reads. Callers should start it
 * through executeTask so it runs on the thread-pool executor.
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

import com.caldano.objects.ConfigRecord;
import com.caldano.objects.NFOPurchaseResult;
import com.caldano.objects.NewFolioAmcResult;
import com.caldano.objects.SipDetails;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NfoListTask extends AsyncTask<String, Void, String> {

	private Context context;
	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so the task has to be started
	 * through execute or executeOnExecutor for it to exist when the result arrives.
	 */
	private ProgressDialog progressDialog;
	private String action;
	private String serviceName;
	private String message;
	/**
	 * Set by parseResponse to "1", "Error", "otp_limit_exception" or "No record found";
	 * onPostExecute picks the broadcast from this value.
	 */
	private String status;
	/**
	 * Filled only for "nfo_scheme_list_result", one entry per row whose VALUE is "1", in the same
	 * order as newFolioAmcResults.
	 */
	private ArrayList<NFOPurchaseResult> availablePurchaseResults = new ArrayList<NFOPurchaseResult>();
	private ArrayList<NewFolioAmcResult> newFolioAmcResults = new ArrayList<>();
	/**
	 * Filled only for "nfo_amc_list_result"; each entry has the form code~name~count.
	 */
	private ArrayList<String> amcList = new ArrayList<String>();

	public NfoListTask(Context context, String action, String serviceName, String message) {
		super();
		this.context = context;
		this.action = action;
		this.serviceName = serviceName;
	}

	/**
	 * Walks every row of the JSON array and dispatches on its VALUE field. Status starts as "1";
	 * any error row overwrites it, and a later "1" row does not set it back, so one error anywhere
	 * keeps the batch from being reported as success. VALUE codes other than 0, 1, 2, 8, 9 and 11
	 * leave status and message as they are.
	 */
	private void parseResponse(String json) {
		try {
			JSONArray jsonArray = new JSONArray(json);
			if (jsonArray.length() > 0) {
				status = "1";// SERVICE RESPONDED SUCCESSFULLY
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String value = jsonObject.getString("VALUE");
					// VALUE is parsed as a number here, so "0" and "00" both count as an error. A
					// non-numeric VALUE throws NumberFormatException, which the catch at the end
					// turns into the generic error. The later branches compare VALUE as text.
					if (Integer.parseInt(value) == 0) {
						status = "Error";
						message = jsonObject.getString("MESSAGE");
						if (AppUtils.isEmpty(message)) {
							message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
						}
					} else if (TextUtils.equals(value, "1")) {
						// Each scheme row yields two objects: a ConfigRecord wrapped in
						// NFOPurchaseResult, and a SipDetails wrapped in NewFolioAmcResult. Both
						// lists grow together, so index i refers to the same row in each.
						if (TextUtils
								.equals(serviceName,
										"nfo_scheme_list_result")) {
							ConfigRecord configRecord = new ConfigRecord();
							configRecord.setAmcName(jsonObject.getString("AMC_NAME"));
							configRecord.setAmcCode(jsonObject.getString("AMC_CODE"));
							configRecord.setSchemeCode(jsonObject.getString("SCHEME_CODE"));
							configRecord.setShortName(jsonObject.getString("SHORT_NAME"));
							configRecord.setReinvest(jsonObject.getString("REINVEST"));
							configRecord
									.setSchemeReinvest(jsonObject.getString("SCHEMEREINVEST"));
							configRecord.setNewPurchaseMinValue(jsonObject
									.getString("NEW_PURCH_MINVALUE"));
							configRecord.setNewPurchaseMaxValue(jsonObject
									.getString("NEW_PURCH_MAXVALUE"));
							configRecord
									.setMinUnits(jsonObject.getString("MIN_UNITS"));
							configRecord
									.setMaxUnits(jsonObject.getString("MAX_UNITS"));
							configRecord.setSchemeType(jsonObject
									.getString("SCHEME_TYPE"));
							configRecord
									.setPlanType(jsonObject.getString("PLAN_TYPE"));
							configRecord.setOtherRtaFlag(jsonObject
									.getString("OTHERRTAFLAG"));
							configRecord.setCamsFlag(jsonObject
									.getString("CAMSFLAG"));
							configRecord
									.setEtfTag(jsonObject.getString("ETF_TAG"));
							configRecord
									.setEtfUrl(jsonObject.getString("ETF_URL"));
							configRecord
									.setEtfMessage(jsonObject.getString("ETF_MESSAGE"));

							// An empty SCHEME_AMT or ALTERMESSAGE is stored as "NA" so that
							// receivers never get an empty value for these two fields.
							String schemeAmount = jsonObject
									.getString("SCHEME_AMT");
							if (AppUtils.isEmpty(schemeAmount)) {
								schemeAmount = "NA";
							}
							String alternateMessage = jsonObject
									.getString("ALTERMESSAGE");
							if (AppUtils.isEmpty(alternateMessage)) {
								alternateMessage = "NA";
							}
							configRecord.setSchemeAmount(schemeAmount);
							configRecord.setAlterMessage(alternateMessage);
							availablePurchaseResults.add(new NFOPurchaseResult(configRecord));



							String amcCode = jsonObject
									.getString("AMC_CODE");
							String amcName = jsonObject
									.getString("AMC_NAME");
							String imageCaptureEnabled = jsonObject
									.getString("IMAGE_CAPTURE_ENABLED");

							String nbOtpEnabled = jsonObject
									.getString("IS_NB_OTP_ENABLED");

							// The three *_DISABLED_SCHEMETYPE fields come as comma lists and are
							// stored joined with "~", or as "NA" when empty.
							String nbDisabledSchemeTypes = joinDisabledTypes(jsonObject.getString("NB_DISABLED_SCHEMETYPE"));

							String ccmOtpEnabled = jsonObject
									.getString("IS_CCM_OTP_ENABLED");

							String ccmDisabledSchemeTypes = joinDisabledTypes(jsonObject.getString("CCM_DISABLED_SCHEMETYPE"));
							String amOtpEnabled = jsonObject
									.getString("IS_AM_OTP_ENABLED");
							String amDisabledSchemeTypes = joinDisabledTypes(jsonObject.getString("AM_DISABLED_SCHEMETYPE"));
							String purchaseType = jsonObject
									.getString("PURCHASE_TYPE");

							String nbRemarks = jsonObject
									.getString("NB_REMARKS");
							String ccmRemarks = jsonObject
									.getString("CCM_REMARKS");
							String amcRemarks = jsonObject
									.getString("AMC_REMARKS");
							String upiOtpEnable = jsonObject
									.getString("UPI_OTP_ENABLE");
							String upiDisableMessage = "";

							String upiMaxAmount ="";


							// SipDetails carries the per-AMC payment flags in its existing
							// setters. For example, IMAGE_CAPTURE_ENABLED goes into endDate, the
							// NB disabled types into schemeName, and UPI_OTP_ENABLE into remarks.
							// Receivers have to read them back through those same getters.
							SipDetails sipDetails = new SipDetails();
							sipDetails.setAmcCode(amcCode);
							sipDetails.setAmcName(amcName);
							sipDetails.setEndDate(imageCaptureEnabled);
							sipDetails.setMinPurchaseDate("NA");
							sipDetails.setMaxPurchaseDate("NA");
							sipDetails.setSipDates("NA");
							sipDetails.setNbOtpEnabled(nbOtpEnabled);
							sipDetails.setSchemeName(nbDisabledSchemeTypes);
							sipDetails.setCcmOtpEnabled(ccmOtpEnabled);
							sipDetails.setMandateId(ccmDisabledSchemeTypes);
							sipDetails.setInstalmentsPaid(amOtpEnabled);
							sipDetails.setStatus(amDisabledSchemeTypes);
							sipDetails.setPurchaseType(purchaseType);
							sipDetails.setBankAccount(nbRemarks);
							sipDetails.setCcmRemarks(ccmRemarks);
							sipDetails.setAmcRemarks(amcRemarks);
							sipDetails.setRemarks(upiOtpEnable);
							sipDetails.setUpiDisableMessage(upiDisableMessage);
							sipDetails.setUpiMaxAmount(upiMaxAmount);

							newFolioAmcResults.add(new NewFolioAmcResult(sipDetails));
						}
						else if (TextUtils.equals(serviceName,
								"nfo_amc_list_result")) {
							String amcName = jsonObject.getString("AMC_NAME");
							String amcCode = jsonObject.getString("AMC_CODE");
							String count = jsonObject.getString("CNT");

							// For example, code "X1", name "Fund", count "4" give "X1~Fund~4".
							// Receivers split each entry on "~".
							amcList.add(amcCode + "~" + amcName + "~" + count);
						}
					} else if (TextUtils.equals(value, "8")) {
						// The session-expiry (8) and terminated-session (9) codes use fixed
						// messages and ignore any MESSAGE field in the row.
						status = "Error";
						message = "Your session has expired";
					} else if (TextUtils.equals(value, "9")) {
						status = "Error";
						message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
					}      else if (TextUtils.equals(value, "11")) {
						// This status is broadcast later with the code "Error", like any other
						// error; only the message from the row is passed on.
						status= "otp_limit_exception";
						message = jsonObject.getString("MESSAGE");
					} else if (TextUtils.equals(value, "2")) {
						status= "No record found";
						message = jsonObject.getString("MESSAGE");
					}
				}

			} else {
				status = "Error";
				message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
			}
		} catch (JSONException | NumberFormatException e) {
			status = "Error";
			message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
		}
	}

	// Joins the comma-separated values with "~"; empty input gives "NA"
	private String joinDisabledTypes(String disabledSchemeType) {
		String joined = "NA";
		if (!AppUtils.isEmpty(disabledSchemeType)) {
			// String.split drops trailing empty pieces, so "A,B," gives "A~B"; a single value such
			// as "A" comes back unchanged.
			String[] array = disabledSchemeType.split(",");
			if (array.length > 1) {
				for (int i = 0; i < array.length; i++) {
					if (i == 0) {
						joined = array[i];
					} else {
						joined += "~" + array[i];
					}
				}
			} else {
				joined = array[0];
			}
		}
		return joined;
	}
 
	@Override
	protected String doInBackground(String... url) {
		// Only the first argument is used as the URL. The returned text is checked against the
		// literal "Error" in onPostExecute.
		return HttpPostClient.postForJson(url[0]);
	}

	@Override
	protected void onPostExecute(String json) {
		super.onPostExecute(json);
		// The dialog is dismissed before anything else, so it also closes on the paths that send
		// no broadcast.
		progressDialog.dismiss();
		// An empty or null response sends no broadcast and shows no dialog, so receivers get no
		// reply at all.
		if (!AppUtils.isEmpty(json)) {
			if (!TextUtils.equals(json, "Error")) {
				parseResponse(json);
				LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
				if (TextUtils.equals(status, "1")) {
					if (TextUtils.equals(serviceName,
							"nfo_scheme_list_result")) {
						// putExtra on the same key replaces the earlier value, so receivers see
						// service_status_code set to "service_positive_result". The scheme lists
						// go out as "resultant_list" and "resultant_list1".
						Intent intent = new Intent(action).putExtra(
								"service_status_code", status).putExtra(
								"service_status_code",
								"service_positive_result").putExtra(
								"service_result", serviceName).putParcelableArrayListExtra("resultant_list", availablePurchaseResults).putParcelableArrayListExtra(
								"resultant_list1", newFolioAmcResults);
						localBroadcastManager.sendBroadcast(intent);
					} else if (TextUtils.equals(serviceName,
							"nfo_amc_list_result")) {
						// For AMC lists, "resultant_list" carries string entries rather than
						// parcelables, so receivers have to read it according to service_result.
						Intent intent = new Intent(action).putExtra(
								"service_status_code", status).putExtra(
								"service_status_code",
								"service_positive_result").putExtra(
								"service_result", serviceName).putStringArrayListExtra(
								"resultant_list", amcList);
						localBroadcastManager.sendBroadcast(intent);
					}
				} else if (TextUtils.equals(status, "Error")
						|| TextUtils.equals(status, "otp_limit_exception")) {
					// Both the "Error" status and "otp_limit_exception" reach receivers as the
					// code "Error", differing only in message.
					Intent intent = new Intent(action).putExtra(
							"service_status_code", "Error").putExtra(
							"service_result", serviceName).putExtra("message",
							message);
					localBroadcastManager.sendBroadcast(intent);
				} else if (TextUtils.equals(status, "No record found")) {
					Intent intent = new Intent(action).putExtra(
							"service_status_code", "No record found").putExtra(
							"service_result", serviceName).putExtra("message",
							message);
					localBroadcastManager.sendBroadcast(intent);
				}
			} else {
				// The literal "Error" body from the HTTP call is shown as a dialog here instead of
				// being broadcast.
				AppUtils.showInfoDialog(context,
						TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
			}
		}
	}

	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> executeTask(String... params) {
		// On HONEYCOMB and later, execute runs tasks one at a time, so the thread-pool executor is
		// used to let this task run alongside others.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			return execute(params);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Not cancelable, so the user can't dismiss it until onPostExecute runs.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

}
