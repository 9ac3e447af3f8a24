/*
 * Posts to a URL off the main thread and turns the JSON reply for account registration, OTP,
 * login, PIN and pattern services into a local broadcast on the given action, keyed by
 * serviceName. A shared progress indicator held by CamsApplication is shown in onPreExecute unless
 * the task is silent. parseResponse sets status, message, OTP durations, email and responseList,
 * and onPostExecute chooses the broadcast from status and serviceName. Network failures are shown
 * directly as an info dialog instead of being broadcast. executeTask runs the task on the
 * thread-pool executor.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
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

public class ServiceResultTask2 extends AsyncTask<String, Void, String> {

	private Context context;
	private String action;
	private String serviceName;
	/**
	 * When true, onPreExecute skips the shared progress indicator. The three-argument constructor
	 * sets it to false.
	 */
	private Boolean silent;

	/**
	 * Holds tilde-joined entries built per row by the registration, PIN, pattern and login
	 * branches. It is sent as "response_list".
	 */
	private ArrayList<String> responseList = new ArrayList<String>();
	private String message;
	private String status;
	/**
	 * These are filled only by the serviceName branches that read them. For other services they
	 * stay null and are never put into the intent.
	 */
	private String otpPassword, otpCallDuration, otpSmsDuration, email;

	public ServiceResultTask2(Context context, String action, String serviceName) {
		super();
		this.context = context;
		this.action = action;
		this.serviceName = serviceName;
		this.silent = false;
	}

	public ServiceResultTask2(Context context, String action,
			String serviceName, Boolean silent) {
		super();
		this.context = context;
		this.action = action;
		this.serviceName = serviceName;
		this.silent = silent;
	}

	/**
	 * Maps null or empty text to "NA" (through AppUtils.isEmpty), so tilde-joined entries never
	 * hold an empty piece.
	 */
	private String valueOrNa(String value) {
		return !AppUtils.isEmpty(value) ? value : "NA";
	}

	/**
	 * Handles every row of the array. Unlike the NFO parser, a "1" row sets status back to "1",
	 * and any unknown Value code sets it to "Error", so the last row decides the final status.
	 * Value is compared as text, so "00" counts as unknown.
	 */
	private void parseResponse(String json) {
		try {
			JSONArray jsonArray = new JSONArray(json);
			if (jsonArray.length() > 0) {
				status = "1";// SERVICE RESPONDED SUCCESSFULLY
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String value = jsonObject.getString("Value");
					if (TextUtils.equals(value, "0")) {
						status = "Error";
						message = jsonObject.getString("Message");
					} else if (TextUtils.equals(value, "1")) {
						status = "1";
						if (TextUtils.equals(serviceName,
								"user_registration_through_password_result")
								|| TextUtils
										.equals(serviceName,
												"forgot_user_registration_through_password_result")
								|| TextUtils
										.equals(serviceName,
												"generate_otp_result")) {
							// Stores the OTP fields for the broadcast. It also saves TOKEN_NO
							// globally through CamsApplication.setTokenNo as a side effect, before
							// the broadcast is sent.
							message = jsonObject.getString("Message");
							otpPassword = jsonObject.getString("OTPPwd");
							otpCallDuration = jsonObject
									.getString("OtpCallDuration");
							otpSmsDuration = jsonObject
									.getString("OtpSmsDuration");
							email = valueOrNa(jsonObject.getString("Email"));
							CamsApplication.setTokenNo(jsonObject
									.getString("TOKEN_NO"));
							
						} else if (TextUtils
								.equals(serviceName,
										"user_registration_through_mpin_result")
								|| TextUtils.equals(serviceName,
										"forgot_mpin_result")
								|| TextUtils.equals(serviceName,
										"forgot_pattern_result")
								|| TextUtils
										.equals(serviceName,
												"user_registration_through_pattern_result")) {
							String mobileNo = valueOrNa(jsonObject
									.getString("Mobileno"));
							String mobileNoMask = valueOrNa(jsonObject
									.getString("Mobileno_mask"));
							otpCallDuration = valueOrNa(jsonObject
									.getString("OtpCallDuration"));
							otpSmsDuration = valueOrNa(jsonObject
									.getString("OtpSmsDuration"));
							message = valueOrNa(jsonObject.getString("Message"));
							email = valueOrNa(jsonObject.getString("Email"));
							// The number has already passed through valueOrNa, so a row is added
							// even when Mobileno was empty, with "NA" in its place. For example,
							// "98~xx98~30~60~Sent~NA" holds six fields.
							if (!AppUtils.isEmpty(mobileNo)) {
								responseList.add(mobileNo + "~" + mobileNoMask
										+ "~" + otpCallDuration + "~"
										+ otpSmsDuration + "~" + message
										+ "~" + email);
							}
						} else if (TextUtils.equals(serviceName,
								"register_otp_value_result")
								|| TextUtils.equals(serviceName,
										"mpin_otp_validation_result")) {
							message = jsonObject.getString("Message");
							otpPassword = jsonObject.getString("OTPPwd");
							otpCallDuration = jsonObject
									.getString("OtpCallDuration");
							otpSmsDuration = jsonObject
									.getString("OtpSmsDuration");

							// Empty durations default to "0" here, so receivers of these two
							// services can parse them as numbers.
							if (AppUtils.isEmpty(otpCallDuration)) {
								otpCallDuration = "0";
							}
							if (AppUtils.isEmpty(otpSmsDuration)) {
								otpSmsDuration = "0";
							}
						} else if (TextUtils.equals(serviceName,
								"user_login _through_password_result")
								|| TextUtils.equals(serviceName,
								"user_login _through_pin_result")
								|| TextUtils.equals(serviceName,
								"user_login _through_pattern_result")
								|| TextUtils
								.equals(serviceName,
										"GET_USER_OTPVALIADATE")) {
							// Durations and message are taken only from a single-row reply. With
							// two or more rows they are blanked to "", and each row adds a
							// number~mask entry to responseList.
							if (jsonArray.length() == 1) {
								otpCallDuration = jsonObject.getString("OtpCallDuration");
								otpSmsDuration = jsonObject.getString("OtpSmsDuration");
								message = valueOrNa(jsonObject.getString("Message"));
							} else {
								otpCallDuration = "";
								otpSmsDuration = "";
								message = "";
							}
							String mobileNo = valueOrNa(jsonObject
									.getString("Mobileno"));
							String mobileNoMask = valueOrNa(jsonObject
									.getString("Mobileno_mask"));

							if (!AppUtils.isEmpty(mobileNo)) {
								responseList.add(mobileNo + "~" + mobileNoMask);
							}
						} else if (TextUtils
								.equals(serviceName, "user_creation_result")
								|| TextUtils
										.equals(serviceName,
												"user_password_change_result")) {
							message = jsonObject.getString("Message");
						} else if (TextUtils
								.equals(serviceName,
										"mpin_creation_result")
								|| TextUtils.equals(serviceName,
										"pattern_creation_result")
								|| TextUtils.equals(serviceName,
										"pattern_changed_result")
								|| TextUtils.equals(serviceName,
										"mpin_changed_result")
								|| TextUtils.equals(serviceName,
										"mpin_login_result")
								|| TextUtils
										.equals(serviceName,
												"user_login_result")) {
							message = jsonObject.getString("Message");
						}
					}
					else if (TextUtils.equals(value, "8")) {// session timeout
						status = "Error";
						message = "Your session has expired";
						// This dialog is shown while parsing, on the main thread, in addition to
						// the "Error" broadcast that follows.
						AppUtils.showInfoDialog(context, "Your session has expired");
					} else if (TextUtils.equals(value, "11")) {
						// Status "11" is broadcast later as "otp_failure_result" together with the
						// row's Message.
						status = "11";
						message = jsonObject.getString("Message");
					} else {
						status = "Error";
						message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
					}
				}

			} else {
				status = "Error";
				message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
			}
		} catch (JSONException e) {
			status = "Error";
			message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
		}
	}

	@Override
	protected String doInBackground(String... url) {
		// Only url[0] is posted. onPostExecute treats the literal reply "Error" as a network
		// failure.
		return HttpPostClient.postForJson(url[0]);
	}

	@Override
	protected void onPostExecute(String json) {
		super.onPostExecute(json);
		if (!AppUtils.isEmpty(json)) {
			try {
				LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
						.getInstance(context);
				// The literal "Error" body means the request itself failed, so the network dialog
				// is shown instead of a broadcast.
				if (!TextUtils.equals(json, "Error")) {
					parseResponse(json);
					if (TextUtils.equals(status, "1")) {
						// The shared progress indicator is dismissed before broadcasting, so
						// receivers can open their own UI.
						if (CamsApplication.isProgressShowing()) {
							CamsApplication.dismissProgress();
						}
						if (TextUtils
								.equals(serviceName,
										"user_registration_through_password_result")
								|| TextUtils
										.equals(serviceName,
												"forgot_user_registration_through_password_result")
								|| TextUtils.equals(serviceName,
										"generate_otp_result")) {

							// The email value is sent under the key "otp_selection_mode", and the
							// OTP is sent as "OTPPwd". Receivers of these three services have to
							// read those keys.
							Intent intent = new Intent(action).putExtra(
									"service_status_code",
									"service_positive_result").putExtra(
									"service_result", serviceName).putExtra(
									"message", message).putExtra("OTPPwd",
									otpPassword).putExtra(
									"otp_call_duration", otpCallDuration)
									.putExtra("otp_selection_mode", email)
									.putExtra("otp_sms_duration",
											otpSmsDuration);
							localBroadcastManager.sendBroadcast(intent);
						} else if (TextUtils.equals(serviceName,
								"user_registration_through_mpin_result")
								|| TextUtils.equals(serviceName,
										"forgot_mpin_result")
								|| TextUtils.equals(serviceName,
										"forgot_pattern_result")
								|| TextUtils
										.equals(serviceName,
												"user_registration_through_pattern_result")) {
							Intent intent = new Intent(action).putExtra(
									"service_status_code",
									"service_positive_result").putExtra(
									"service_result", serviceName)
									.putStringArrayListExtra("response_list", responseList);
							localBroadcastManager.sendBroadcast(intent);
						} else if (TextUtils.equals(serviceName,
								"user_login _through_password_result")
								|| TextUtils.equals(serviceName,
								"user_login _through_pin_result")
								|| TextUtils.equals(serviceName,
								"user_login _through_pattern_result")
								|| TextUtils
								.equals(serviceName,
										"GET_USER_OTPVALIADATE")) {
							// For multi-row login replies, message and the durations arrive as ""
							// and the numbers come in response_list.
							Intent intent = new Intent(action).putExtra(
									"service_status_code",
									"service_positive_result").putExtra(
									"service_result", serviceName).putExtra(
									"message", message)
									.putExtra("otp_call_duration", otpCallDuration)
									.putExtra("otp_sms_duration", otpSmsDuration)
									.putStringArrayListExtra("response_list", responseList);
							localBroadcastManager.sendBroadcast(intent);
						} else if (TextUtils.equals(serviceName,
								"register_otp_value_result")
								|| TextUtils.equals(serviceName,
										"mpin_otp_validation_result")) {
							try {
								// These two services send the same OTP field under "otp_value"
								// instead of "OTPPwd".
								Intent intent = new Intent(action).putExtra(
										"service_status_code",
										"service_positive_result").putExtra(
										"service_result", serviceName)
										.putExtra("message", message)
										.putExtra("otp_value", otpPassword)
										.putExtra("otp_call_duration",
												otpCallDuration).putExtra(
												"otp_sms_duration",
												otpSmsDuration);
								localBroadcastManager.sendBroadcast(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (TextUtils.equals(serviceName,
								"user_creation_result")
								|| TextUtils
										.equals(serviceName,
												"user_password_change_result")) {
							try {
								Intent intent = new Intent(action).putExtra(
										"service_status_code",
										"service_positive_result").putExtra(
										"service_result", serviceName)
										.putExtra("message", message);
								localBroadcastManager.sendBroadcast(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (TextUtils
								.equals(serviceName,
										"mpin_creation_result")
								|| TextUtils.equals(serviceName,
										"mpin_changed_result")
								|| TextUtils.equals(serviceName,
										"mpin_login_result")
								|| TextUtils.equals(serviceName,
										"user_login_result")) {
								// These four services, and the two pattern services below,
								// broadcast only the status code, service name and message.
								Intent intent = new Intent(action).putExtra(
										"service_status_code",
										"service_positive_result").putExtra(
										"service_result", serviceName)
										.putExtra("message", message);
								localBroadcastManager.sendBroadcast(intent);
						} else if (TextUtils.equals(
								serviceName,
								"pattern_creation_result")
								|| TextUtils.equals(serviceName,
										"pattern_changed_result")) {
								Intent intent = new Intent(action).putExtra(
										"service_status_code",
										"service_positive_result").putExtra(
										"service_result", serviceName)
										.putExtra("message", message);
								localBroadcastManager.sendBroadcast(intent);
						}

					} else if (TextUtils.equals(status, "Error")) {
						try {
							if (CamsApplication.isProgressShowing()) {
								CamsApplication.dismissProgress();
							}
							Intent intent = new Intent(action).putExtra(
									"service_status_code", "Error").putExtra(
									"service_result", serviceName).putExtra(
									"message", message);
							localBroadcastManager.sendBroadcast(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (TextUtils.equals(status, "11")) {
						// Unlike the other outcomes, service_status_code here is
						// "otp_failure_result", and the progress indicator is not dismissed on
						// this path.
						Intent intent = new Intent(action).putExtra(
								"service_result", serviceName).putExtra(
								"service_status_code",
								"otp_failure_result").putExtra("message",
								message);
						localBroadcastManager.sendBroadcast(intent);
					}
				} else {
					try {
						if (CamsApplication.isProgressShowing()) {
							CamsApplication.dismissProgress();
						}
						AppUtils.showInfoDialog(context,
								"Network lost or unavailable. \nTry again after a while or check mobile network settings.");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// An empty or null reply is treated as a network failure: the progress indicator is
			// dismissed and an info dialog is shown, with nothing broadcast.
			if (CamsApplication.isProgressShowing()) {
				CamsApplication.dismissProgress();
			}
			AppUtils.showInfoDialog(context,
					"Network lost or unavailable. \nTry again after a while or check mobile network settings.");
		}
	}

	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> executeTask(String... params) {
		// Since HONEYCOMB, execute runs tasks one after another, so the thread-pool executor lets
		// this task run in parallel with others.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		} else {
			return execute(params);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A silent task shows nothing. onPostExecute still dismisses the shared indicator if one
		// is showing, even when another caller opened it.
		if(!silent){
			CamsApplication.showProgress(context);
		}
	}

}
