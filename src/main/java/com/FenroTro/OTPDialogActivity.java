/*
 * Runs a modal one-time-password dialog whose behaviour is chosen by the "otp_type" extra, for
 * pre-login, registration, two-factor and post-login checks. onCreate registers otpResultReceiver
 * for the OTP result action, reads the launching extras, and either requests a fresh OTP or shows
 * the passed message with a countdown or resend controls. Resend and call-on-OTP requests are
 * started with that same action string, and the receiver turns their results into label, countdown
 * or dialog updates. Submitting builds a "#$#"-joined parameter string for the otpType and runs
 * OtpSubmitTask, whose JSON "Value" code decides whether a result goes back to the caller.
 * message, callDuration, smsDuration, otpSelectionMode and the single alertDialog are shared by
 * all these paths.
 */
package com.FenroTro;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.FenroTro.themegenerator.MaterialEditText;
import com.FenroTro.utils.AppUtils;
import com.FenroTro.utils.ApiClient;
import com.FenroTro.v.BroadcastServiceCall;
import com.FenroTro.v.ResultServiceCall;
import com.FenroTro.v.ServiceRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class OTPDialogActivity extends Activity implements View.OnClickListener
{
	/**
	 * Request context copied from the launching extras in onCreate; these values are spliced into
	 * the request strings, and otpType selects the branch in submit, resend and start-up handling.
	 */
	private String otpType, amcCode, folioNumber, mobileNumber, transactionType;
	private Context context;
	private TextView otpLabel;
	private TextView otpCallInfo, blinkText, timerText;
	TextView callOnOtpView;
	private MaterialEditText otpEditText;
	/**
	 * Latest OTP message, from extras or a broadcast; an empty message together with
	 * newTransaction makes onCreate request a new OTP, and submitOtp hands it back to the caller.
	 */
	private String message;
	/**
	 * Durations in seconds, kept as strings; "0", empty or null means no countdown, and any other
	 * value is passed to Integer.parseInt, which throws on non-numeric text.
	 */
	private String callDuration, smsDuration;
	private LinearLayout otpOnCallLayout, blinkLayout;
	private boolean newTransaction;
	/**
	 * Starts as "" so comparisons with "E" fail unless the pre-login user flow sets it; in mode
	 * "E" the countdown view and resend controls are skipped and the regenerate image is shown
	 * from the start.
	 */
	private String otpSelectionMode="";
	private ImageView regenerateImage;
	/**
	 * Only dialog this activity keeps; every path that shows one first dismisses the current one,
	 * and button handlers dismiss through this field.
	 */
	private AlertDialog alertDialog;
	private String registerMode, emailId, password, loginThroughDiffDevice;

	/**
	 * Counts taps on the call-on-OTP link; taps made while it is 0, 1 or 2 place a call request,
	 * and later taps show the limit message and close the dialog.
	 */
	private int	callOnOtpCount=0;
	/**
	 * At most one timer runs: startCountdown cancels the previous one, and onDestroy cancels it so
	 * no tick touches views after the activity is gone.
	 */
	private CountDownTimer countDownTimer;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the status code extra picks the
	 * reaction, and status codes it does not list are ignored.
	 */
	private BroadcastReceiver otpResultReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			String serviceType = intent.getStringExtra("service_result");
			String statusCode = intent.getStringExtra("service_status_code");

			if (TextUtils.equals(action, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION"))
			{
				// A success status with one of the listed service types refreshes the label and
				// restarts the countdown or resend controls from the new durations; any other
				// service type on success changes nothing.
				if(TextUtils.equals(statusCode, "otp_success_result") || TextUtils.equals(statusCode, "service_positive_result"))
				{
					if(TextUtils.equals(serviceType, "post_login_otp_value_result") || TextUtils.equals(serviceType, "post_login_bm_otp_validation")
						|| TextUtils.equals(serviceType, "post_login_rg_otp_validation") || TextUtils.equals(serviceType, "generate_otp_result")
						|| TextUtils.equals(serviceType, "pre_login_user_otp_validation") || TextUtils.equals(serviceType, "pre_login_otp_value_result") || TextUtils.equals(serviceType, "pre_login_result")
						|| TextUtils.equals(serviceType, "post_login_fp_otp_value_result") || TextUtils.equals(serviceType, "user_registration_through_password_result")
						|| TextUtils.equals(serviceType, "user_login _through_password_result"))
					{
						message = intent.getStringExtra("message");
						otpLabel.setVisibility(View.VISIBLE);
						otpLabel.setText(message);
						callDuration = intent.getStringExtra("otp_call_duration");
						smsDuration = intent.getStringExtra("otp_sms_duration");

						// Example: smsDuration "30" calls showCountdown("30"), while "0" or an
						// empty value shows the resend controls at once; mode "E" skips both.
						if(TextUtils.equals(smsDuration, "0") || AppUtils.isEmpty(smsDuration))
						{
							if(!TextUtils.equals(otpSelectionMode, "E"))
								showResendButtons();
						}
						else
						{
							if (!TextUtils.equals(otpSelectionMode, "E"))
								showCountdown(smsDuration);
						}
					}
				}
				else if(TextUtils.equals(statusCode, "otp_limit_exceed_result"))
				{
					message = intent.getStringExtra("message");
					showOtpMessage(statusCode, message);
				}
				else if(TextUtils.equals(statusCode, "otp_failure_result"))
				{
					message = intent.getStringExtra("message");
					showOtpMessage(statusCode, message);
				}
				else if (TextUtils.equals(statusCode, "Error"))
				{
					// An "Error" status shows a titled dialog whose button only closes that
					// dialog, so the OTP screen stays open for another attempt.
					message = intent.getStringExtra("message");

					if(alertDialog != null && alertDialog.isShowing())
					{
						alertDialog.dismiss();
					}
					alertDialog = new AlertDialog.Builder(OTPDialogActivity.this).setTitle("Error").setMessage(message).setPositiveButton(R.string.close, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							alertDialog.dismiss();
						}
					}).show();
				}
				else if(TextUtils.equals(statusCode, "otp_limit_exception"))
				{
					message = intent.getStringExtra("message");
					showMessageAndFinish(message);
				}
			}
		}
	};

	/**
	 * Counts down from startTimeInSeconds + 1 seconds, ticking once per second; zero or a negative
	 * start shows the resend controls at once. Any running timer is cancelled first so two timers
	 * never update the same views.
	 */
	private void startCountdown(int startTimeInSeconds)
	{
		if (countDownTimer != null)
			countDownTimer.cancel();
		if (startTimeInSeconds > 0)
		{
			// The extra second makes the first tick, which arrives with just under 31000 ms left
			// for a 30-second start, truncate to 30, so the display begins at 00:30.
			countDownTimer = new CountDownTimer((startTimeInSeconds+1) * 1000, 1000)
			{
				public void onTick(long millisUntilFinished)
				{
					long secs = (millisUntilFinished / 1000);

					// Alternate the colour every second so the timer blinks
					if((secs % 2) == 0)
					{
						blinkText.setTextColor(ContextCompat.getColor(context, R.color.grey));
						timerText.setTextColor(ContextCompat.getColor(context, R.color.grey));
					}
					else
					{
						blinkText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
						timerText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
					}

					// Example: secs 75 gives 75 / 60 = 1 minute and 75 % 60 = 15 seconds, shown as
					// "01:15"; whole hours are dropped by the % 3600.
					timerText.setText(""+ String.format("%02d:%02d", (secs % 3600) / 60, secs % 60));
				}

				// When time runs out the user gets the resend and call options, except in mode
				// "E".
				public void onFinish()
				{
					if(!TextUtils.equals(otpSelectionMode, "E"))
					{
						if(!TextUtils.equals(otpSelectionMode, "E"))
						{
							showResendButtons();
						}
					}
				}
			}.start();
		}
		else
		{
			if(!TextUtils.equals(otpSelectionMode, "E"))
			{
				if(!TextUtils.equals(otpSelectionMode, "E"))
				{
					showResendButtons();
				}
			}
		}
	}

	/**
	 * Sends user key, session key, AMC code, folio, alternate-mode flag, transaction type and
	 * mobile number as seven "#$#"-separated fields. onCreate passes "Y" for a first request and
	 * the regenerate click passes "N". The reply arrives through otpResultReceiver, not as a
	 * return value.
	 */
	private void requestOtpValue(String selectAlternateMode)
	{
		String service_type = CamsApplication.getUserKey() + "#$#" + CamsApplication.getSessionKey()+ "#$#" +AppUtils.encodeParam(amcCode)+"#$#"+AppUtils.encodeParam(folioNumber)+"#$#"+AppUtils.encodeParam(selectAlternateMode)+"#$#"+AppUtils.encodeParam(transactionType) + "#$#"+ AppUtils.encodeParam(mobileNumber);
		BroadcastServiceCall requestOtpTask = new BroadcastServiceCall(OTPDialogActivity.this, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION");
		requestOtpTask.startTask(AppUtils.buildUrl("/GetOTPValue", service_type));
	}

	/**
	 * Submits the OTP on a background thread while a modal progress dialog is shown, then reads
	 * the JSON reply on the UI thread. Calls run onPreExecute, then doInBackground into
	 * requestValue, then onPostExecute into showResult and handleResponse.
	 */
	private class OtpSubmitTask extends AsyncTask<String, Void, String>
	{
		private ProgressDialog progressDialog;

		/**
		 * Only the first argument is used as the URL.
		 */
		protected String requestValue(String... url2)
		{
			return ApiClient.fetch(url2[0]);
		}

		/**
		 * The progress dialog is dismissed before any check, so it closes in every outcome; an
		 * empty reply or the literal "Error" ends with no message and the dialog stays open.
		 */
		protected void showResult(String otpResponse)
		{
			super.onPostExecute(otpResponse);
			progressDialog.dismiss();

			if(!AppUtils.isEmpty(otpResponse) && !TextUtils.equals(otpResponse, "Error"))
			{
				handleResponse(otpResponse);
			}
		}

		/**
		 * Only the first array element's "Value" code is read. Example: [{"Value":"1"}] returns a
		 * result and finishes, "0" shows the server message, and an empty array or an unlisted
		 * code does nothing. Unparseable text or a missing key falls to the catch and its generic
		 * alert.
		 */
		private void handleResponse(String response)
		{
			try
			{	
				JSONArray jsonArray = new JSONArray(response);
				
				if(jsonArray.length() > 0)
				{
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					
					String statusValue = jsonObject.getString("Value");
					if(TextUtils.equals(statusValue, "0"))
					{
						String responseMessage = jsonObject.getString("Message");
						AppUtils.showAlert(OTPDialogActivity.this, responseMessage);
					}
					if(TextUtils.equals(statusValue, "1"))
					{
						// The result carries the otp type and resultant_string "1"; the pre-login
						// user flow also returns its login type and device flag.
						Intent securePinIntent = new Intent();
						securePinIntent.putExtra("otp_type", otpType);
						if(TextUtils.equals(otpType, "pre_login_user_otp_validation"))
						{
							securePinIntent.putExtra("login_type", registerMode);
							securePinIntent.putExtra("login_through_diff_device", loginThroughDiffDevice);
						}
						securePinIntent.putExtra("resultant_string", "1");
						// The caller tells the flows apart by result code: 101 for the pre-login
						// user flow, RESULT_OK for the others.
						if(TextUtils.equals(otpType, "pre_login_user_otp_validation"))
							setResult(101, securePinIntent);
						else
							setResult(RESULT_OK, securePinIntent);
						finish();
					}
					else if(TextUtils.equals(statusValue, "8"))
					{
						AppUtils.showAlert(OTPDialogActivity.this, "Your Session has Expired");
					}
					else if(TextUtils.equals(statusValue, "10"))
					{
						String responseMessage = jsonObject.getString("Message");
						// Code "10" clears the field so the user can type the OTP again after
						// reading the message.
						otpEditText.setText("");
						AppUtils.showAlert(OTPDialogActivity.this, responseMessage);
					}
					else if(TextUtils.equals(statusValue, "12"))
					{
						// Codes "12" and "13" close the dialog once the message is acknowledged.
						String responseMessage = jsonObject.getString("Message");
						showMessageAndFinish(responseMessage);
					}
					else if(TextUtils.equals(statusValue, "13"))
					{
						String responseMessage = jsonObject.getString("Message");
						showMessageAndFinish(responseMessage);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				AppUtils.showAlert(OTPDialogActivity.this, "Unable to process the request. Please try again.");
			}
		}

		/**
		 * From API 11 the thread-pool executor lets this task run alongside other AsyncTasks
		 * instead of queueing on the default serial executor; older versions use execute.
		 */
		@SuppressLint("NewApi")
		public AsyncTask<String, Void, String> startTask(String... params)
		{
			if(Build.VERSION.SDK_INT >= 11)
			{
				return this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);					
			}
			else
			{
				return this.execute(params);
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = new ProgressDialog(OTPDialogActivity.this);
			progressDialog.setMessage("Please wait...");
			// Not cancelable, so back presses and outside taps cannot hide the dialog while the
			// request runs.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params)
		{
			return requestValue(params);
		}

		@Override
		protected void onPostExecute(String result)
		{
			showResult(result);
		}
	}

	/**
	 * Replaces any dialog already showing. On close, "otp_failure_result" returns code 102 with an
	 * empty OTPPwd, otp_message "11", the current durations and new_transaction true, plus the
	 * login type in the pre-login user flow; other codes just finish without setting a result.
	 */
	private void showOtpMessage(final String resultCode, String otperrorMessage)
	{
		if(alertDialog != null && alertDialog.isShowing())
		{
			alertDialog.dismiss();
		}
		alertDialog = new AlertDialog.Builder(OTPDialogActivity.this).setMessage(otperrorMessage).setPositiveButton(R.string.close, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				alertDialog.dismiss();
				if(TextUtils.equals(resultCode, "otp_failure_result"))
				{
					Intent otpIntentResult = new Intent();
					otpIntentResult.putExtra("OTPPwd", "");
					otpIntentResult.putExtra("otp_message", "11");
					otpIntentResult.putExtra("otp_call_duration", callDuration);
					otpIntentResult.putExtra("otp_sms_duration", smsDuration);
					otpIntentResult.putExtra("new_transaction", true);
					if(TextUtils.equals(otpType, "pre_login_user_otp_validation"))
					{
						otpIntentResult.putExtra("login_type", registerMode);
					}
					setResult(102, otpIntentResult);
					finish();
				}
				else
					finish();
			}
		}).show();
	}

	/**
	 * Must run after setContentView so the ids resolve; every clickable view reports to this
	 * activity's onClick, and the regenerate image starts hidden until showResendButtons or mode
	 * "E" reveals it.
	 */
	@SuppressLint("WrongConstant")
	private void bindViews()
	{
		otpEditText = (MaterialEditText) findViewById(R.id.opt_et);
		otpLabel = (TextView) findViewById(R.id.otp_label);
		otpCallInfo = (TextView) findViewById(R.id.otp_call_info_tv);
		blinkText = (TextView) findViewById(R.id.blink_text_tv);
		timerText = (TextView) findViewById(R.id.timer_tv);
		otpOnCallLayout = (LinearLayout) findViewById(R.id.otp_on_call_layout);
		blinkLayout = (LinearLayout) findViewById(R.id.blink_text_layout);
		Button submitButton = (Button) findViewById(R.id.submit_button);
		callOnOtpView = (TextView) findViewById(R.id.call_on_otp_tv);
		// OR-ing in the underline flag keeps the paint flags the view already has.
		callOnOtpView.setPaintFlags(callOnOtpView.getPaintFlags() |Paint.UNDERLINE_TEXT_FLAG);
		regenerateImage = (ImageView) findViewById(R.id.re_generate_iv);
		ImageView closeImage = (ImageView) findViewById(R.id.close_iv);

		submitButton.setOnClickListener(this);
		regenerateImage.setOnClickListener(this);
		
		submitButton.setClickable(true);
		submitButton.setEnabled(false);
		submitButton.setEnabled(true);
		 	
		regenerateImage.setClickable(false);
		regenerateImage.setVisibility(View.GONE);
		
		regenerateImage.setOnClickListener(this);
		callOnOtpView.setOnClickListener(this);
		closeImage.setOnClickListener(this);
	}

	/**
	 * Shows the message and finishes the activity with no result of its own once the user taps
	 * close.
	 */
	private void showMessageAndFinish(String message)
	{
		if(alertDialog != null && alertDialog.isShowing())
		{
			alertDialog.dismiss();
		}
		alertDialog = new AlertDialog.Builder(OTPDialogActivity.this).setMessage(message).setPositiveButton(R.string.close, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				alertDialog.dismiss();
				finish();
			}
		}).show();
	}

	/**
	 * Hides the label and asks the server to deliver the OTP by call through /OTPOnCall. The
	 * pre-login type uses pre-login keys, the email-registration modes send the email, a "%20"
	 * field and an EMAIL_REGISTERATION tag without the call count, and all other cases use session
	 * keys.
	 */
	private void requestOtpOnCall()
	{
		String service_type;
		ResultServiceCall distributorListServiceCall;
		otpLabel.setVisibility(View.GONE);

		if(TextUtils.equals(otpType, "pre_login_otp_validation"))
		{
			service_type = CamsApplication.getPreLoginUserKey() + "#$#" + CamsApplication.getPreLoginSessionKey() +"#$#"+AppUtils.encodeParam(transactionType)+"#$#"+ AppUtils.encodeParam(mobileNumber);
			distributorListServiceCall = new ResultServiceCall(OTPDialogActivity.this, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "otp_on_call_value_result", callOnOtpCount);	
			distributorListServiceCall.startTask(AppUtils.buildOnCallUrl("/OTPOnCall", service_type));
		}
		else
		{		
			if(TextUtils.equals(registerMode, "user_registration_through_password") || TextUtils.equals(registerMode, "forgot_user_registration") || TextUtils.equals(registerMode, "bundle_reset_question_answer"))
			{

				service_type = AppUtils.encodeParam(emailId)+"#$#%20#$#EMAIL_REGISTERATION#$#"+AppUtils.encodeParam(mobileNumber);
				distributorListServiceCall = new ResultServiceCall(OTPDialogActivity.this, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "otp_on_call_value_result");	
				distributorListServiceCall.startTask(AppUtils.buildOnCallUrl("/OTPOnCall", service_type));

			}
			else
			{
				service_type = CamsApplication.getUserKey() + "#$#" + CamsApplication.getSessionKey()+"#$#"+AppUtils.encodeParam(transactionType)+"#$#"+ AppUtils.encodeParam(mobileNumber);
				distributorListServiceCall = new ResultServiceCall(OTPDialogActivity.this, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "otp_on_call_value_result", callOnOtpCount);	
				distributorListServiceCall.startTask(AppUtils.buildOnCallUrl("/OTPOnCall", service_type));
			}
		}
	}

	/**
	 * Switches to timer mode: the call link, call layout and regenerate image are hidden and the
	 * blinking timer shows the raw seconds until the first tick rewrites it as mm:ss.
	 */
	private void showCountdown(String smsOtpDuration)
	{
		callOnOtpView.setVisibility(View.GONE);
		otpOnCallLayout.setVisibility(View.GONE);
		blinkLayout.setVisibility(View.VISIBLE);
		timerText.setText(smsOtpDuration);
		startCountdown(Integer.parseInt(smsOtpDuration));
		regenerateImage.setVisibility(View.GONE);
	}

	/**
	 * Requests a new OTP as GET_OTP with pre-login keys, flag "N" and the mobile number through
	 * /AdminDetails; its result tag is one the receiver accepts on success, so the label and
	 * countdown refresh.
	 */
	private void resendPreLoginOtp()
	{
		String serviceType = "GET_OTP"+"#$#"+CamsApplication.getPreLoginUserKey()+"#$#"+CamsApplication.getPreLoginSessionKey()+"#$#"+"N"+"#$#"+ AppUtils.encodeParam(mobileNumber);
		ResultServiceCall resendOtpTask = new ResultServiceCall(OTPDialogActivity.this, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "pre_login_otp_value_result");
		resendOtpTask.startTask(AppUtils.buildUrl("/AdminDetails", serviceType));
	}

	/**
	 * Same GET_OTP request with the logged-in user and session keys, tagged
	 * "post_login_fp_otp_value_result" for the receiver.
	 */
	private void resendPostLoginOtp()
	{
		String serviceType = "GET_OTP"+"#$#"+CamsApplication.getUserKey()+"#$#"+CamsApplication.getSessionKey()+"#$#"+"N"+"#$#"+ AppUtils.encodeParam(mobileNumber);

		ResultServiceCall resendOtpTask = new ResultServiceCall(OTPDialogActivity.this, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "post_login_fp_otp_value_result");
		resendOtpTask.startTask(AppUtils.buildUrl("/AdminDetails", serviceType));
	}

	/**
	 * Animates the regenerate image, then resends according to the flow: in the pre-login user
	 * flow the request depends on registerMode and includes otpSelectionMode, and the two-factor
	 * flow uses session values through /GetDetails. A registerMode not named here sends no
	 * request.
	 */
	private void resendOtpByMode()
	{
		AppUtils.animateView(OTPDialogActivity.this, regenerateImage);
		ServiceRequest resendOtpTask;
		String serviceType;

		if(TextUtils.equals(otpType, "pre_login_user_otp_validation"))
		{
			if(TextUtils.equals(registerMode, "user_registration_through_password"))
			{
				// Password registration resends through /UserValidate with the EMAIL_REGISTERATION
				// tag and two "%20" fields.
				serviceType = AppUtils.encodeParam(emailId)+"#$#"+AppUtils.encodeParam(mobileNumber)+"#$#"+otpSelectionMode+"#$#EMAIL_REGISTERATION"+"#$#%20"+"#$#%20"+"#$#N";
				resendOtpTask = new ServiceRequest(OTPDialogActivity.this, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "user_registration_through_password_result");
				resendOtpTask.startTask(AppUtils.buildUrl("/UserValidate", serviceType));
			}					
			if(TextUtils.equals(registerMode, "forgot_user_registration") || TextUtils.equals(registerMode, "bundle_reset_question_answer"))
			{
				// Forgot-password and reset modes use the same layout with the FORGOT_PASSWORD_NEW
				// tag.
				serviceType = AppUtils.encodeParam(emailId)+"#$#"+AppUtils.encodeParam(mobileNumber)+"#$#"+otpSelectionMode+"#$#FORGOT_PASSWORD_NEW"+"#$#%20"+"#$#%20"+"#$#N";
				resendOtpTask = new ServiceRequest(OTPDialogActivity.this, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "user_registration_through_password_result");
				resendOtpTask.startTask(AppUtils.buildUrl("/UserValidate", serviceType));
			}
			else if(TextUtils.equals(registerMode, "user_registration_through_mpin") ||TextUtils.equals(registerMode, "Change_Mpin_Registration") || TextUtils.equals(registerMode, "Change_Mpattern_Registration") ||TextUtils.equals(registerMode, "user_registration_through_pattern"))
			{
				// A login from a different device adds one trailing "Y" field; otherwise the
				// string ends at the mobile number.
				if(TextUtils.equals(loginThroughDiffDevice, "Y"))
					serviceType = AppUtils.encodeParam(emailId)+"#$#"+AppUtils.encodeParam(password)+"#$#%20"+"#$#"+otpSelectionMode+"#$#N"+"#$#%20"+"#$#"+AppUtils.encodeParam(mobileNumber) + "#$#Y";
				else
					serviceType = AppUtils.encodeParam(emailId)+"#$#"+AppUtils.encodeParam(password)+"#$#%20"+"#$#"+otpSelectionMode+"#$#N"+"#$#%20"+"#$#"+AppUtils.encodeParam(mobileNumber);
				resendOtpTask = new ServiceRequest(OTPDialogActivity.this, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "generate_otp_result");
				resendOtpTask.startTask(AppUtils.buildUrl("/GetOTPValue", serviceType));
			}
		}
		else if(TextUtils.equals(otpType, "post_login_otp_2fa_validation"))
		{
			// Joins user and session keys with session values 1 and 8 and the
			// GET_USER_OTPVALIADATE tag; the result tag matches the receiver's success list.
			serviceType = CamsApplication.getUserKey()+"#$#"+CamsApplication.getSessionKey()+"#$#"+AppUtils.getSessionValue(1)+"#$#GET_USER_OTPVALIADATE"+"#$#N"+"#$#"+AppUtils.getSessionValue(8);
			resendOtpTask = new ServiceRequest(context, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "user_login _through_password_result");
			resendOtpTask.startTask(AppUtils.buildDetailsUrl("/GetDetails", serviceType));
		}
	}

	/**
	 * Trims the typed OTP and stops with an inline error when it is empty; otherwise hides the
	 * keyboard and builds a request string for the otpType. An otpType not listed below does
	 * nothing after the keyboard is hidden.
	 */
	private void submitOtp()
	{
		String otpValue = otpEditText.getText().toString().trim();

		if(AppUtils.isEmpty(otpValue))
		{
			otpEditText.setError("Enter the One Time Password");
		}
		else
		{
			hideKeyboard();
			String serviceType;
			OtpSubmitTask otpSubmitTask;

			if(TextUtils.equals(otpType, "pre_login_otp_validation"))
			{
				serviceType = CamsApplication.getPreLoginUserKey()+"#$#"+CamsApplication.getPreLoginSessionKey()+"#$#"+AppUtils.encodeParam(amcCode)+"#$#%20"+"#$#"+AppUtils.encodeParam(otpValue)+"#$#VALIDATE_OTP_FP";
				otpSubmitTask = new OtpSubmitTask();
				otpSubmitTask.startTask(AppUtils.buildUrl("/GetOTPValue", serviceType));	
			}
			else if(TextUtils.equals(otpType, "post_login_fp_otp_validation") || TextUtils.equals(otpType, "post_login_rg_otp_validation") ||
					TextUtils.equals(otpType, "post_login_fav_otp_validation") || TextUtils.equals(otpType, "post_login_bm_otp_validation"))
			{
				// Example: "post_login_fp_otp_validation" keeps VALIDATE_OTP_FP, while the bm, rg
				// and fav types send VALIDATE_OTP.
				String otpAuthTypeParam = "VALIDATE_OTP_FP";
				if(TextUtils.equals(otpType, "post_login_bm_otp_validation") || TextUtils.equals(otpType, "post_login_rg_otp_validation")
						|| TextUtils.equals(otpType, "post_login_fav_otp_validation"))
				{
					otpAuthTypeParam = "VALIDATE_OTP";
				}

				serviceType = CamsApplication.getUserKey()+"#$#"+CamsApplication.getSessionKey()+"#$#"+amcCode+"#$#%20"+"#$#"+AppUtils.encodeParam(otpValue)+"#$#"+AppUtils.encodeParam(otpAuthTypeParam) ;
				otpSubmitTask = new OtpSubmitTask();
				otpSubmitTask.startTask(AppUtils.buildUrl("/GetOTPValue", serviceType));
			}
			else if(TextUtils.equals(otpType, "post_login_otp_validation"))
			{
				// This type makes no server call: the typed OTP, message, durations and
				// newTransaction go back to the caller with code 101.
				Intent securePinIntent = new Intent();
				securePinIntent.putExtra("otp_type", "post_login_otp_validation");
				securePinIntent.putExtra("OTPPwd", otpValue); 
				securePinIntent.putExtra("otp_message", message);
				securePinIntent.putExtra("otp_call_duration", callDuration);
				securePinIntent.putExtra("otp_sms_duration", smsDuration);
				securePinIntent.putExtra("new_transaction", newTransaction);
				setResult(101, securePinIntent);
				finish();
			}
			else if(TextUtils.equals(otpType, "post_login_otp_2fa_validation"))
			{
				// Two-factor validation adds session values 2 and 1 plus device and app info after
				// the OTP and the VALIDATE_OTP tag.
				serviceType = CamsApplication.getUserKey()+"#$#"+CamsApplication.getSessionKey()+"#$#"+AppUtils.getSessionValue(2)+"#$#"+AppUtils.encodeParam(otpValue) +"#$#VALIDATE_OTP"+"#$#"+AppUtils.getSessionValue(1)+"#$#"+CamsApplication.getDeviceInfo()+ "#$#"+CamsApplication.getAppInfo();
				otpSubmitTask = new OtpSubmitTask();
				otpSubmitTask.startTask(AppUtils.buildUrl("/GetOTPValue", serviceType));
			}
			else if(TextUtils.equals(otpType, "pre_login_email_otp_validation"))
			{
				serviceType = CamsApplication.getPreLoginUserKey()+"#$#"+CamsApplication.getPreLoginSessionKey()+"#$#"+"%20"+"#$#"+"%20"+"#$#"+otpValue+"#$#VALIDATE_OTP_PRELOGIN";
				otpSubmitTask = new OtpSubmitTask();
				otpSubmitTask.startTask(AppUtils.buildUrl("/GetOTPValue", serviceType));
			}
			else if(TextUtils.equals(otpType, "pre_login_user_otp_validation"))
			{
				// In the pre-login user flow, password registration sends VALIDATE_OTP_AP with the
				// email in two fields, reset modes send VALIDATE_OTP, and PIN or pattern modes
				// also send the password.
				if(TextUtils.equals(registerMode, "user_registration_through_password"))
				{
					serviceType = AppUtils.encodeParam(emailId)+"#$#"+"%20"+"#$#"+"%20"+"#$#"+AppUtils.encodeParam(emailId)+"#$#"+AppUtils.encodeParam(otpValue)+"#$#VALIDATE_OTP_AP"+"#$#"+"%20"+"#$#"+"PREOTP";
					otpSubmitTask = new OtpSubmitTask();
					otpSubmitTask.startTask(AppUtils.buildUrl("/GetOTPValue", serviceType));
				}
				if(TextUtils.equals(registerMode, "forgot_user_registration") || TextUtils.equals(registerMode, "bundle_reset_question_answer"))
				{
					otpValue = otpEditText.getText().toString().trim();
					serviceType = emailId+"#$#"+"%20"+"#$#"+"%20"+"#$#"+"%20"+"#$#"+otpValue+"#$#VALIDATE_OTP"+"#$#"+"%20"+"#$#"+"PREOTP";
					otpSubmitTask = new OtpSubmitTask();
					otpSubmitTask.startTask(AppUtils.buildUrl("/GetOTPValue", serviceType));
				}
				else if(TextUtils.equals(registerMode, "user_registration_through_mpin") || TextUtils.equals(registerMode, "Change_Mpin_Registration") || TextUtils.equals(registerMode, "Change_Mpattern_Registration") || TextUtils.equals(registerMode, "user_registration_through_pattern"))
				{
					otpValue = otpEditText.getText().toString().trim();
					serviceType = emailId+"#$#"+AppUtils.encodeParam(password)+"#$#%20"+"#$#"+"%20"+"#$#"+otpValue+"#$#VALIDATE_OTP";
					otpSubmitTask = new OtpSubmitTask();
					otpSubmitTask.startTask(AppUtils.buildUrl("/GetOTPValue", serviceType));
				}
			}
		}
	}

	/**
	 * Shows the call link, call layout and regenerate image and hides the timer; used when a
	 * countdown ends or when no duration was given.
	 */
	private void showResendButtons()
	{
		callOnOtpView.setVisibility(View.VISIBLE);
		otpOnCallLayout.setVisibility(View.VISIBLE);
		blinkLayout.setVisibility(View.GONE);
		regenerateImage.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Uses the OTP field's window token, so it needs bindViews to have run first.
	 */
	public void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(otpEditText.getWindowToken(), 0);
	}

	/**
	 * Left empty so the back key does nothing; the dialog closes only through the close icon or
	 * the result and message paths.
	 */
	@Override
	public void onBackPressed()
	{

	}
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.close_iv:
			finish();
			break;
		case R.id.submit_button:
			submitOtp();
			break;
		case R.id.re_generate_iv:
			// Clears the message, label, typed OTP and call info before resending by otpType; an
			// empty otpType does nothing.
			message = "";
			otpLabel.setText(message);
			otpEditText.setText("");
			otpCallInfo.setVisibility(View.GONE);
			if(AppUtils.isEmpty(otpType))
			{

			}
			else if(TextUtils.equals(otpType, "pre_login_otp_validation"))
			{
				resendPreLoginOtp();
			}
			else if(TextUtils.equals(otpType, "post_login_fp_otp_validation"))
			{
				resendPostLoginOtp();
			}
			else if(TextUtils.equals(otpType, "post_login_fav_otp_validation") || TextUtils.equals(otpType, "post_login_rg_otp_validation")
					|| TextUtils.equals(otpType, "post_login_bm_otp_validation") || TextUtils.equals(otpType, "post_login_otp_validation"))
			{
				requestOtpValue("N");
			}
			else if(TextUtils.equals(otpType, "pre_login_user_otp_validation") || TextUtils.equals(otpType, "post_login_otp_2fa_validation"))
			{
				resendOtpByMode();
			}
			break;
		case R.id.call_on_otp_tv:
			// Example: the third tap sees 2, places a call and leaves the count at 3, and the
			// fourth tap sees 3 and shows the limit message; the count rises after either branch.
			if (callOnOtpCount<3)
			{
				otpCallInfo.setVisibility(View.VISIBLE);	
				// A call duration starts a timer like the SMS path; in mode "E" the timer runs
				// without switching the layout to the timer view.
				if(TextUtils.equals(callDuration, "0") || AppUtils.isEmpty(callDuration))
				{	
					if(!TextUtils.equals(otpSelectionMode, "E"))
						showResendButtons();				
				}
				else
				{
					if(!TextUtils.equals(otpSelectionMode, "E")) 
						showCountdown(callDuration);
					else
						startCountdown(Integer.parseInt(callDuration));
				}
				requestOtpOnCall();
			}
			else
			{
				showMessageAndFinish("OTP On Call Request Limit Exceed");
			}
			callOnOtpCount++;
			break;
		default:
			break;
		}
	}

	/**
	 * The receiver is registered before any request is started so no result is missed, and
	 * requestWindowFeature runs before setContentView, as Android requires.
	 */
	@TargetApi(11)
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		context = OTPDialogActivity.this;
		IntentFilter otpResultFilter = new IntentFilter("com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION");
		// From Android 13 registerReceiver takes an export flag; RECEIVER_NOT_EXPORTED keeps other
		// apps from delivering to this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(otpResultReceiver, otpResultFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(otpResultReceiver, otpResultFilter);
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The dialog is 95% of the screen width, for example 1080 px gives 1026 px.
		int otpDialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
		getWindow().setGravity(Gravity.CENTER);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.alert_dialog_onetimepwd);
		getWindow().setLayout(otpDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

		bindViews();

		// The launching intent must carry extras; getExtras() returns null otherwise and these
		// reads would throw.
		Bundle extras = getIntent().getExtras();
		otpType = extras.getString("otp_type");
		amcCode = extras.getString("amc code");
		folioNumber = extras.getString("folio_number");
		mobileNumber = extras.getString("mobile_number");
		transactionType = extras.getString("transaction_type");

		if(!AppUtils.isEmpty(otpType))
		{
			// These types receive their message and durations from the extras instead of
			// requesting a new OTP here.
			if(TextUtils.equals(otpType, "pre_login_otp_validation") || 
					TextUtils.equals(otpType, "pre_login_email_otp_validation") ||
					TextUtils.equals(otpType, "post_login_fp_otp_validation") || TextUtils.equals(otpType, "pre_login_user_otp_validation") ||
					TextUtils.equals(otpType, "post_login_otp_2fa_validation"))
			{
				message =extras.getString("otp_message");
				otpLabel.setVisibility(View.VISIBLE);
				otpLabel.setText(message);
				callDuration = extras.getString("otp_call_duration");
				smsDuration = extras.getString("otp_sms_duration");
				// Credentials and the selection mode are read only for the pre-login user flow;
				// for other types otpSelectionMode stays "".
				if(TextUtils.equals(otpType, "pre_login_user_otp_validation"))
				{
					emailId = extras.getString("EMAIL_ID");
					password = extras.getString("password");
					registerMode = extras.getString("register_mode");
					otpSelectionMode = extras.getString("otp_selection_mode");
					loginThroughDiffDevice = extras.getString("login_through_diff_device");
				}
				if(TextUtils.equals(smsDuration, "0") || AppUtils.isEmpty(smsDuration))
				{
					if(!TextUtils.equals(otpSelectionMode, "E"))
					{
						if(!TextUtils.equals(otpSelectionMode, "E"))
						{
							showResendButtons();					
						}
					}
				}
				else
				{
					if (!TextUtils.equals(otpSelectionMode, "E")) 
						showCountdown(smsDuration);
				}
			}
		}
		// Defaults to false when the extra is absent, which stops the automatic request below.
		newTransaction = extras.getBoolean("new_transaction");
		hideKeyboard();

		// The pre-login user flow passes both blocks: an empty message on a new transaction
		// requests an OTP with "Y", and otherwise the extras are read again and the countdown or
		// resend controls are shown.
		if(TextUtils.equals(otpType, "post_login_otp_validation")|| TextUtils.equals(otpType, "post_login_fav_otp_validation")||TextUtils.equals(otpType, "post_login_bm_otp_validation")|| TextUtils.equals(otpType, "post_login_rg_otp_validation") ||
				TextUtils.equals(otpType, "pre_login_user_otp_validation"))
		{
			if(AppUtils.isEmpty(message) && newTransaction)
			{	
				requestOtpValue("Y");
			}
			else
			{
				message = extras.getString("otp_message");
				otpLabel.setVisibility(View.VISIBLE);
				otpLabel.setText(message);
				callDuration = extras.getString("otp_call_duration");
				smsDuration = extras.getString("otp_sms_duration");
				if(TextUtils.equals(smsDuration, "0") || AppUtils.isEmpty(smsDuration))
				{
					if(!TextUtils.equals(otpSelectionMode, "E"))
					{	
						showResendButtons();					
					}
				}
				else
				{
					if (!TextUtils.equals(otpSelectionMode, "E")) 
						showCountdown(smsDuration);
				}
			}
		}
		// Stops touches outside the dialog window from finishing the activity.
		if(CamsApplication.getSdkVersion() >= 11)
			this.setFinishOnTouchOutside(false);

		// In mode "E" the countdown and resend paths above are skipped, so the regenerate image is
		// made visible here.
		if(TextUtils.equals(otpSelectionMode, "E"))
		{	
			regenerateImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The timer is cancelled and the receiver removed, matching the single registration in
		// onCreate.
		if (countDownTimer != null)
			countDownTimer.cancel();
		unregisterReceiver(otpResultReceiver);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
