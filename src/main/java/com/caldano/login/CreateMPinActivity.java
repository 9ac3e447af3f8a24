/*
 * Shows a dialog-styled screen where the user types a four-digit MPIN into four single-character
 * fields, then types it again into four more. When both groups match, the screen sends a request
 * to the "/UserCreation" endpoint through ServiceResultTask2 and waits for a local broadcast on
 * the MPIN_CREATE_RESULT_RECEIVER_ACTION action. onCreate must register the receiver before any
 * request can be sent, and onDestroy unregisters it. Each field's PinTextWatcher is built with
 * that field's id and this activity as the ResultCallback, and onResult moves focus between the
 * fields based on that id. On a positive broadcast the screen finishes with result code 11, and on
 * an "Error" broadcast it shows a dialog and clears the fields.
 */
package com.caldano.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.tasks.ServiceResultTask2;
import com.caldano.utils.AppUtils;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CreateMPinActivity extends Activity implements
		ResultCallback, View.OnClickListener {

	/**
	 * The first to fourth fields hold the new MPIN, one character each, and are concatenated in
	 * that order when the PIN is confirmed.
	 */
	public EditText firstPinEt;
	public EditText secondPinEt;
	public EditText thirdPinEt;
	public EditText fourthPinEt;
	/**
	 * The fifth to eighth fields hold the confirmation entry, which must equal the first four
	 * field by field after trimming.
	 */
	public EditText fifthPinEt;
	public EditText sixthPinEt;
	public EditText seventhPinEt;
	public EditText eighthPinEt;

	/**
	 * Shows errors for the first group of fields, while confirmPinErrorTv shows errors for the
	 * second group; editing a field hides the matching label again.
	 */
	public TextView newPinErrorTv;
	public TextView confirmPinErrorTv;

	private ImageView closeIv;

	Button confirmBtn;

	/**
	 * Set to this activity in onCreate and reused by the keyboard helpers, the request task and
	 * the error dialog builder.
	 */
	private Context context;

	private AlertDialog errorDialog;

	/**
	 * Read from the launching intent; "user_registration_through_mpin" and
	 * "Change_Mpin_Registration" select the title, the operation token and the result tag, and any
	 * other value sends no request.
	 */
	private String registrationType;
	private String registerUsername;
	/**
	 * "Y" adds a trailing "#$#Y" field to the request, and the value is also passed back unchanged
	 * in the result intent.
	 */
	private String loginThroughDiffDevice;

	private LocalBroadcastManager broadcastManager;

	/**
	 * Hides the soft keyboard using the given view's window token, so the view must be attached to
	 * a window.
	 */
	private static void hideKeyboard(Context context, View view) {

		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {

			super.onCreate(savedInstanceState);

			// Tapping outside the dialog-styled window does not finish the activity, so only the
			// close icon or a successful result can end it.
			setFinishOnTouchOutside(false);
			getWindow().setGravity(Gravity.CENTER);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			// To hide the status bar.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			setContentView(R.layout.alert_dialog_mpin_create);

			broadcastManager = LocalBroadcastManager.getInstance(this);
			// The receiver is registered before any request can be sent, so a result broadcast
			// cannot arrive unheard; it is unregistered in onDestroy.
			broadcastManager.registerReceiver(resultReceiver,
					new IntentFilter(
							"com.galvino.camsnewdesign.MPIN_CREATE_RESULT_RECEIVER_ACTION"));

			context = this;

			// Read after the receiver is registered and before initViews, which needs
			// registrationType to pick the title.
			registrationType = getIntent().getExtras().getString(
					"caldaNo_Registration_type");

			registerUsername = getIntent().getExtras().getString(
					"REGISTER_USERNAME");
			loginThroughDiffDevice = getIntent().getExtras().getString(
					"login_through_diff_device");

			initViews();

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void initViews() {

		try {
			newPinErrorTv = findViewById(R.id.new_pin_number_error_tv);
			confirmPinErrorTv = findViewById(R.id.confirm_pin_number_error_tv);
			confirmBtn = findViewById(R.id.mpin_create_confirm_btn);

			firstPinEt = findViewById(R.id.first_pin_et);
			secondPinEt = findViewById(R.id.second_pin_et);
			thirdPinEt = findViewById(R.id.third_pin_et);
			fourthPinEt = findViewById(R.id.fouth_pin_et);

			fifthPinEt = findViewById(R.id.fith_pin_et);
			sixthPinEt = findViewById(R.id.sixth_pin_et);
			seventhPinEt = findViewById(R.id.seven_pin_et);
			eighthPinEt = findViewById(R.id.eight_pin_et);
			closeIv = findViewById(R.id.close_mpin_iv);

			final TextView title = findViewById(R.id.create_mpin_title_tv);

			// Each watcher is given the id of its own field, and onResult compares that id against
			// the eight field ids to decide where focus goes next.
			firstPinEt.addTextChangedListener(new PinTextWatcher(
					R.id.first_pin_et, this));
			secondPinEt.addTextChangedListener(new PinTextWatcher(
					R.id.second_pin_et, this));
			thirdPinEt.addTextChangedListener(new PinTextWatcher(
					R.id.third_pin_et, this));
			fourthPinEt.addTextChangedListener(new PinTextWatcher(
					R.id.fouth_pin_et, this));

			fifthPinEt.addTextChangedListener(new PinTextWatcher(
					R.id.fith_pin_et, this));
			sixthPinEt.addTextChangedListener(new PinTextWatcher(
					R.id.sixth_pin_et, this));
			seventhPinEt.addTextChangedListener(new PinTextWatcher(
					R.id.seven_pin_et, this));
			eighthPinEt.addTextChangedListener(new PinTextWatcher(
					R.id.eight_pin_et, this));

			// Masks the typed characters in all eight fields.
			firstPinEt.setTransformationMethod(new PasswordMaskTransformation());
			secondPinEt.setTransformationMethod(new PasswordMaskTransformation());
			thirdPinEt.setTransformationMethod(new PasswordMaskTransformation());
			fourthPinEt.setTransformationMethod(new PasswordMaskTransformation());

			fifthPinEt.setTransformationMethod(new PasswordMaskTransformation());
			sixthPinEt.setTransformationMethod(new PasswordMaskTransformation());
			seventhPinEt
					.setTransformationMethod(new PasswordMaskTransformation());
			eighthPinEt
					.setTransformationMethod(new PasswordMaskTransformation());

			firstPinEt.requestFocus();

			confirmBtn.setOnClickListener(this);
			closeIv.setOnClickListener(this);

			// For any other registration type the title keeps its text from the layout.
			if (TextUtils.equals(registrationType, "user_registration_through_mpin")) {
				title.setText("Register MPIN");

			} else if (TextUtils.equals(registrationType, "Change_Mpin_Registration")) {
				title.setText("Set MPIN");
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Empties all eight fields and puts focus back on the first, so the user starts over from both
	 * the new PIN and the confirmation.
	 */
	private void clearPinFields() {

		firstPinEt.setText("");
		secondPinEt.setText("");
		thirdPinEt.setText("");
		fourthPinEt.setText("");

		fifthPinEt.setText("");
		sixthPinEt.setText("");
		seventhPinEt.setText("");
		eighthPinEt.setText("");

		firstPinEt.requestFocus();
	}

	/**
	 * Receives a field id and moves focus forward when the field has content, or back when it has
	 * been emptied. For example, typing "5" into the second field (length 1) focuses the third,
	 * and deleting it (length 0) focuses the first. Lengths above 1 are treated like 1. Ids that
	 * match none of the eight fields do nothing.
	 */
	@Override
	@SuppressLint("WrongConstant")
	public void onResult(int viewId) {

		try {

			// An edit in the first field hides both error labels; the other fields only hide the
			// label of their own group.
			if (viewId == firstPinEt.getId()) {
				confirmPinErrorTv.setVisibility(View.GONE);
				newPinErrorTv.setVisibility(View.GONE);
				if (firstPinEt.getText().toString().trim().length() == 1)
					secondPinEt.requestFocus();
				else if (firstPinEt.getText().toString().trim().length() == 0) {
					firstPinEt.requestFocus();
				} else
					secondPinEt.requestFocus();

			} else if (viewId == secondPinEt.getId()) {
				newPinErrorTv.setVisibility(View.GONE);
				if (secondPinEt.getText().toString().trim().length() == 1) {
					thirdPinEt.requestFocus();
				} else if (secondPinEt.getText().toString().trim().length() == 0) {
					firstPinEt.requestFocus();
				} else
					thirdPinEt.requestFocus();

			} else if (viewId == thirdPinEt.getId()) {

				newPinErrorTv.setVisibility(View.GONE);

				if (thirdPinEt.getText().toString().trim().length() == 1)
					fourthPinEt.requestFocus();

				else if (thirdPinEt.getText().toString().trim().length() == 0)
					secondPinEt.requestFocus();

				else
					fourthPinEt.requestFocus();

			} else if (viewId == fourthPinEt.getId()) {

				newPinErrorTv.setVisibility(View.GONE);

				// A digit in the fourth field moves on to the confirmation group only if the first
				// three are all filled; otherwise the keyboard is hidden so the user can go back
				// to the gap.
				if (fourthPinEt.getText().toString().trim().length() == 1) {

					if (!areFirstThreeFilled()) {
						hideKeyboard(context, fourthPinEt);

					} else
						fifthPinEt.requestFocus();
				} else if (fourthPinEt.getText().toString().trim().length() == 0) {

					thirdPinEt.requestFocus();
				} else {
					hideKeyboard(context, fourthPinEt);
				}
			} else if (viewId == fifthPinEt.getId()) {

				confirmPinErrorTv.setVisibility(View.GONE);
				// Emptying the fifth field keeps focus on it, because it is the first field of the
				// confirmation group and there is no earlier confirmation field to step back to.
				if (fifthPinEt.getText().toString().trim().length() == 1)
					sixthPinEt.requestFocus();
				else if (fifthPinEt.getText().toString().trim().length() == 0)
					fifthPinEt.requestFocus();
				else
					sixthPinEt.requestFocus();

			} else if (viewId == sixthPinEt.getId()) {

				confirmPinErrorTv.setVisibility(View.GONE);
				if (sixthPinEt.getText().toString().trim().length() == 1) {
					seventhPinEt.requestFocus();

				} else if (sixthPinEt.getText().toString().trim().length() == 0)
					fifthPinEt.requestFocus();

				else
					seventhPinEt.requestFocus();

			} else if (viewId == seventhPinEt.getId()) {

				confirmPinErrorTv.setVisibility(View.GONE);
				if (seventhPinEt.getText().toString().trim().length() == 1)
					eighthPinEt.requestFocus();
				else if (seventhPinEt.getText().toString().trim().length() == 0)
					sixthPinEt.requestFocus();
				else
					eighthPinEt.requestFocus();

			} else if (viewId == eighthPinEt.getId()) {

				confirmPinErrorTv.setVisibility(View.GONE);
				// The eighth field is the last one, so a digit hides the keyboard instead of
				// moving focus on.
				if (eighthPinEt.getText().toString().trim().length() == 1)
					hideKeyboard(context, eighthPinEt);

				else if (eighthPinEt.getText().toString().trim().length() == 0)
					seventhPinEt.requestFocus();
				else
					hideCurrentKeyboard();
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * The null check skips hiding when no view has focus, because the window token is taken from
	 * the focused view.
	 */
	public void hideCurrentKeyboard() {

		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * True only when each of the first three fields has at least one non-blank character after
	 * trimming.
	 */
	private boolean areFirstThreeFilled() {
		return (!(firstPinEt.getText().toString().trim().length() == 0)
				&& !(secondPinEt.getText().toString().trim().length() == 0) && !(thirdPinEt
				.getText().toString().trim().length() == 0));
	}

	@Override
	@SuppressLint("WrongConstant")
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.close_mpin_iv:

				// Finishes without setting a result, so the caller gets its default canceled
				// outcome.
				this.finish();
				hideKeyboard(context, closeIv);

				break;

			case R.id.mpin_create_confirm_btn:

				try {

					// Both codes are built from trimmed field text, so the comparison below is
					// made on digits only.
					String firstPasscode = firstPinEt.getText().toString()
							.trim()
							+ secondPinEt.getText().toString().trim()
							+ thirdPinEt.getText().toString().trim()
							+ fourthPinEt.getText().toString().trim();

					String secondPasscode = fifthPinEt.getText().toString()
							.trim()
							+ sixthPinEt.getText().toString().trim()
							+ seventhPinEt.getText().toString().trim()
							+ eighthPinEt.getText().toString().trim();

					// The checks run in a fixed order: first group incomplete gives "Enter your
					// MPIN.", then confirmation incomplete gives "Confirm your MPIN.", and only
					// then are the two codes compared.
					if (!(firstPinEt.getText().toString().trim().length() == 0)
							&& !(secondPinEt.getText().toString().trim()
							.length() == 0)
							&& !(thirdPinEt.getText().toString().trim()
							.length() == 0)
							&& !(fourthPinEt.getText().toString().trim()
							.length() == 0)) {
						// Any single empty confirmation field is enough to block the request.
						if ((fifthPinEt.getText().toString().trim().length() == 0)
								|| (sixthPinEt.getText().toString().trim()
								.length() == 0)
								|| (seventhPinEt.getText().toString().trim()
								.length() == 0)
								|| (eighthPinEt.getText().toString().trim()
								.length() == 0)) {

							confirmPinErrorTv.setVisibility(View.VISIBLE);
							confirmPinErrorTv
									.setText("Confirm your MPIN.");

						} else if (TextUtils
								.equals(firstPasscode, secondPasscode)) {

							// Example: 1234 against 1234 sends the request, while 1234 against
							// 1243 falls to the else branch and clears all eight fields.
							sendMpinCreation();

						} else {

							// Both groups are wiped on a mismatch, not only the confirmation
							// group.
							clearPinFields();
							firstPinEt.requestFocus();
							confirmPinErrorTv.setVisibility(View.VISIBLE);
							confirmPinErrorTv.setText("MPIN mismatch.");
						}

					} else {

						// Shown when any of the first four fields is empty, whatever the
						// confirmation group holds.
						newPinErrorTv.setVisibility(View.VISIBLE);

						newPinErrorTv.setText("Enter your MPIN.");
					}

				} catch (Exception e) {

					e.printStackTrace();
				}

				break;

		}

	}

	/**
	 * Builds a "#$#"-separated request from the username, the operation token, the confirmed code
	 * and the trimmed session id, adding "#$#Y" when loginThroughDiffDevice is "Y". It then starts
	 * a ServiceResultTask2 whose action string matches the receiver registered in onCreate.
	 */
	private void sendMpinCreation() {

		try {

			AppUtils.hideKeyboard(context, confirmBtn);
			// The code is taken from the fifth to eighth fields, which onClick has just checked to
			// equal the first four.
			String secondPassCode = fifthPinEt.getText().toString()
					+ sixthPinEt.getText().toString()
					+ seventhPinEt.getText().toString()
					+ eighthPinEt.getText().toString();

			String sessionId = CamsApplication.getSessionId();
			sessionId = sessionId.trim();

			StringBuilder requestParams;

			String registerUserName = this.registerUsername;

			requestParams = new StringBuilder();

			// Registration through MPIN uses the MPIN_CREATION token with the
			// "mpin_creation_result" tag; changing the MPIN uses CHANGE_MPIN with
			// "mpin_changed_result". The receiver accepts either tag.
			if (TextUtils.equals(registrationType, "user_registration_through_mpin")) {

				if (TextUtils.equals(loginThroughDiffDevice, "Y")) {

					requestParams.append(registerUserName);
					// With username "u", code 1234 and session "s", the request becomes
					// "u#$#%20#$#%20#$#%20#$#MPIN_CREATION#$#1234#$#s".
					requestParams.append("#$#%20#$#%20#$#%20#$#MPIN_CREATION");
					requestParams.append("#$#").append(secondPassCode);
					requestParams.append("#$#").append(sessionId);
					requestParams.append("#$#").append("Y");

					ServiceResultTask2 serviceResultTask = new ServiceResultTask2(
							context,
							"com.galvino.camsnewdesign.MPIN_CREATE_RESULT_RECEIVER_ACTION",
							"mpin_creation_result");
					serviceResultTask.executeTask(AppUtils.buildVersionUrl(
							"/UserCreation", requestParams.toString()));
				} else {
					requestParams.append(registerUserName);
					requestParams.append("#$#%20#$#%20#$#%20#$#MPIN_CREATION");
					requestParams.append("#$#").append(secondPassCode);
					requestParams.append("#$#").append(sessionId);

					ServiceResultTask2 serviceResultTask = new ServiceResultTask2(
							context,
							"com.galvino.camsnewdesign.MPIN_CREATE_RESULT_RECEIVER_ACTION",
							"mpin_creation_result");
					serviceResultTask.executeTask(AppUtils.buildVersionUrl(
							"/UserCreation", requestParams.toString()));

				}
			} else if (TextUtils.equals(registrationType, "Change_Mpin_Registration")) {

				// Same layout as the registration branch, with only the token and the result tag
				// changed.
				if (TextUtils.equals(loginThroughDiffDevice, "Y")) {
					requestParams.append(registerUserName);
					requestParams.append("#$#%20#$#%20#$#%20#$#CHANGE_MPIN");
					requestParams.append("#$#").append(secondPassCode);
					requestParams.append("#$#").append(sessionId);
					requestParams.append("#$#").append("Y");

					ServiceResultTask2 serviceResultTask = new ServiceResultTask2(
							context,
							"com.galvino.camsnewdesign.MPIN_CREATE_RESULT_RECEIVER_ACTION",
							"mpin_changed_result");
					serviceResultTask.executeTask(AppUtils.buildVersionUrl(
							"/UserCreation", requestParams.toString()));
				} else {
					requestParams.append(registerUserName);
					requestParams.append("#$#%20#$#%20#$#%20#$#CHANGE_MPIN");
					requestParams.append("#$#").append(secondPassCode);
					requestParams.append("#$#").append(sessionId);

					ServiceResultTask2 serviceResultTask = new ServiceResultTask2(
							context,
							"com.galvino.camsnewdesign.MPIN_CREATE_RESULT_RECEIVER_ACTION",
							"mpin_changed_result");
					serviceResultTask.executeTask(AppUtils.buildVersionUrl(
							"/UserCreation", requestParams.toString()));
				}
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		broadcastManager.unregisterReceiver(resultReceiver);

	}

	/**
	 * {@link  BroadcastReceiver} to receive the result of the MPIN request.
	 */
	private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			try {
				// Only broadcasts on the MPIN action are handled, and within them only a positive
				// status or "Error"; any other status is ignored.
				String intentAction = intent.getAction();

				String serviceStatus = intent
						.getStringExtra("service_status_code");
				String serviceResult = intent
						.getStringExtra("service_result");

				if (TextUtils
						.equals(intentAction,
								"com.galvino.camsnewdesign.MPIN_CREATE_RESULT_RECEIVER_ACTION")) {

					if (TextUtils.equals(serviceStatus,
							"service_positive_result")) {

						// A positive status with an unknown result tag is ignored and the screen
						// stays open.
						if (TextUtils.equals(serviceResult,
								"mpin_creation_result")
								|| TextUtils
								.equals(serviceResult,
										"mpin_changed_result")) {

							finishWithResult();

						}

					} else if (TextUtils.equals(serviceStatus,
							"Error")) {

						String serviceMessage = intent.getStringExtra("message");

						// Any dialog already showing is dismissed before a new one is built, so at
						// most one error dialog is visible.
						if (errorDialog != null && errorDialog.isShowing()) {
							errorDialog.dismiss();
						}
						errorDialog = new AlertDialog.Builder(CreateMPinActivity.this.context)
								.setTitle("")
								.setMessage(serviceMessage)
								.setPositiveButton(R.string.close,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												errorDialog
														.dismiss();
												// Closing the error dialog clears all eight fields,
												// so the user re-enters both groups before retrying.
												clearPinFields();

											}
										}).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * To send the result back to parent activity.
	 */
	private void finishWithResult() {

		try {

			Intent intent = new Intent();

			intent.putExtra("login_type", registrationType);
			intent.putExtra("login_through_diff_device", loginThroughDiffDevice);

			// Returns result code 11 with the registration type and the device flag, then closes
			// the screen.
			setResult(11, intent);

			finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
