/*
 * Runs a dialog-styled screen where the user types an mPIN across fields one to four and repeats
 * it in fields five to eight. PinTextWatcher instances report each field change to
 * onPinFieldChanged, which moves focus forward or back and hides the error texts. When the two
 * rows match, the confirm button calls submitMpin, which sends a create or change request through
 * ServiceRequest. resultReceiver is registered in onCreate and unregistered in onDestroy; it waits
 * for the reply broadcast and either returns result code 11 to the caller or shows an error
 * dialog. onCreate must read the intent extras before initViews, since the title and the request
 * type depend on registrationType.
 */
package com.FenroTro.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.FenroTro.CamsApplication;
import com.FenroTro.R;
import com.FenroTro.utils.AppUtils;
import com.FenroTro.service.ServiceRequest;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CreateMPinActivity extends Activity implements OnClickListener,
		PinFieldListener {

	Button confirmButton;

	private ImageView closeImage;

	/**
	 * registrationType chooses the screen title and whether submitMpin sends MPIN_CREATION or
	 * CHANGE_MPIN. When loginThroughDiffDevice equals "Y", the request gets a trailing Y field,
	 * and the flag is also passed back in the result. All three values come from intent extras in
	 * onCreate.
	 */
	private String registrationType, username,loginThroughDiffDevice;

	/**
	 * Hides the soft keyboard using the window token of the given view, so any view in the window
	 * can be passed, whichever field holds focus.
	 */
	private static void hideKeyboard(Context con, View view) {

		InputMethodManager imm = (InputMethodManager) con
				.getSystemService(Activity.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

	}

	/**
	 * Fields one to four hold the new mPIN and five to eight the repeated one. onClick compares
	 * the two rows, and submitMpin sends only the second, which equals the first by then.
	 */
	public EditText firstPinEt, secondPinEt, thirdPinEt, fourthPinEt,
			fifthPinEt, sixthPinEt, seventhPinEt, eighthPinEt;

	/**
	 * newPinErrorText reports problems with the first row; confirmPinErrorText reports problems
	 * with the second row or a mismatch. Editing a first-row field hides newPinErrorText (the
	 * first field hides both), and editing a second-row field hides confirmPinErrorText.
	 */
	public TextView newPinErrorText, confirmPinErrorText;

	/**
	 * Looks up the views, attaches one PinTextWatcher per field and masks each field. It reads
	 * registrationType, so onCreate calls it only after the extras are loaded. Any exception, such
	 * as from a missing view, is printed and leaves the rest of the setup undone.
	 */
	private void initViews() {
		try {
			newPinErrorText = (TextView) findViewById(R.id.new_pin_number_error_tv);
			confirmPinErrorText = (TextView) findViewById(R.id.confirm_pin_number_error_tv);
			confirmButton = (Button) findViewById(R.id.mpin_create_confirm_btn);
			firstPinEt = (EditText) findViewById(R.id.first_pin_et);
			secondPinEt = (EditText) findViewById(R.id.second_pin_et);
			thirdPinEt = (EditText) findViewById(R.id.third_pin_et);
			fourthPinEt = (EditText) findViewById(R.id.fouth_pin_et);

			fifthPinEt = (EditText) findViewById(R.id.fith_pin_et);
			sixthPinEt = (EditText) findViewById(R.id.sixth_pin_et);
			seventhPinEt = (EditText) findViewById(R.id.seven_pin_et);
			eighthPinEt = (EditText) findViewById(R.id.eight_pin_et);

			closeImage = (ImageView) findViewById(R.id.close_mpin_iv);
			TextView createMpinTitleTV = (TextView) findViewById(R.id.create_mpin_title_tv);

			// Each watcher gets its own field's id and this activity as listener, and
			// onPinFieldChanged branches on those same ids. The id given here must therefore match
			// the field the watcher is attached to.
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

			// A separate mask instance is set on each field so the typed characters are not shown.
			firstPinEt.setTransformationMethod(new PinMaskTransformation());
			secondPinEt.setTransformationMethod(new PinMaskTransformation());
			thirdPinEt.setTransformationMethod(new PinMaskTransformation());
			fourthPinEt.setTransformationMethod(new PinMaskTransformation());

			fifthPinEt.setTransformationMethod(new PinMaskTransformation());
			sixthPinEt.setTransformationMethod(new PinMaskTransformation());
			seventhPinEt.setTransformationMethod(new PinMaskTransformation());
			eighthPinEt.setTransformationMethod(new PinMaskTransformation());

			// Focus starts in the first field so typing begins at the start of the first row.
			firstPinEt.requestFocus();
			confirmButton.setOnClickListener(this);

			closeImage.setOnClickListener(this);

			// Only these two registration types change the title; any other value keeps the
			// layout's own text.
			if (TextUtils.equals(registrationType,
					"user_registration_through_mpin")) {
				createMpinTitleTV.setText("Register MPIN");
			} else if (TextUtils.equals(registrationType,
					"Change_Mpin_Registration")) {
				createMpinTitleTV.setText("Reset MPIN");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties both rows and puts focus back on the first field. Used after a mismatch and when the
	 * error dialog is closed.
	 */
	private void clearPins() {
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
	 * Returns true only when the first three fields are not blank after trimming. The fourth
	 * field's handler uses it to decide whether to move on to the second row. For example, with
	 * "1", "", "3" typed it returns false, and the keyboard is hidden instead.
	 */
	private boolean arePinsFilled() {
		return !(firstPinEt.getText().toString().trim().length() == 0
				|| secondPinEt.getText().toString().trim().length() == 0
				|| thirdPinEt.getText().toString().trim().length() == 0);
	}

	/**
	 * Set to this activity in onCreate. Used for the keyboard helpers, ServiceRequest, the error
	 * dialog and unregistering the receiver.
	 */
	public Context context;

	/**
	 * Builds the request from the second row and posts it to "/UserCreation"; the reply arrives as
	 * a broadcast with the action registered in onCreate. The field order is username, three
	 * literal "%20" fields, an operation tag, the PIN, the app key, and a final Y when
	 * loginThroughDiffDevice is "Y". For user "ab" creating PIN 1234 on the same device, the
	 * string is ab#$#%20#$#%20#$#%20#$#MPIN_CREATION#$#1234#$# followed by the key.
	 */
	private void submitMpin() {
		try {

			AppUtils.hideKeyboard(context, confirmButton);

			// Only the second row is read, because onClick has already checked that it equals the
			// first.
			String minputPin = fifthPinEt.getText().toString()
					+ sixthPinEt.getText().toString()
					+ seventhPinEt.getText().toString()
					+ eighthPinEt.getText().toString();

			String myinputPin = minputPin;

			// The app key is trimmed before it is appended as the last or second-to-last field.
			String appKey = CamsApplication.getAppKey()
					.trim();
			String userName = username;
			String requestString = null;
			// Request fields are joined with "#$#"
			if (TextUtils.equals(registrationType,
					"user_registration_through_mpin")) {

				if (TextUtils.equals(loginThroughDiffDevice,"Y")) {
					requestString = userName + "#$#%20#$#%20#$#%20#$#MPIN_CREATION#$#" + myinputPin + "#$#" + appKey + "#$#Y";

					// The third constructor argument is the result key the receiver checks:
					// mpin_creation_result for creation and mpin_changed_result for a change.
					new ServiceRequest(context,
							"com.galvino.camsnewdesign.MPIN_CREATE_RESULT_RECEIVER_ACTION",
							"mpin_creation_result")
							.execute(AppUtils.buildRequest(
									"/UserCreation",
									requestString));
				} else {
					requestString = userName + "#$#%20#$#%20#$#%20#$#MPIN_CREATION#$#" + myinputPin + "#$#" + appKey;

					new ServiceRequest(context,
							"com.galvino.camsnewdesign.MPIN_CREATE_RESULT_RECEIVER_ACTION",
							"mpin_creation_result")
							.execute(AppUtils.buildRequest(
									"/UserCreation",
									requestString));
				}
			} else if (TextUtils.equals(registrationType,
					"Change_Mpin_Registration")) {


				// For a change, the operation tag becomes CHANGE_MPIN and the result key becomes
				// mpin_changed_result. If registrationType matches neither branch, no request is
				// sent at all.
				if (TextUtils.equals(loginThroughDiffDevice,"Y")) {
					requestString = userName + "#$#%20#$#%20#$#%20#$#CHANGE_MPIN#$#" + myinputPin + "#$#" + appKey + "#$#Y";

					new ServiceRequest(context,
							"com.galvino.camsnewdesign.MPIN_CREATE_RESULT_RECEIVER_ACTION",
							"mpin_changed_result")
							.execute(AppUtils.buildRequest(
									"/UserCreation",
									requestString));
				} else {
					requestString = userName + "#$#%20#$#%20#$#%20#$#CHANGE_MPIN#$#" + myinputPin + "#$#" + appKey;

					new ServiceRequest(context,
							"com.galvino.camsnewdesign.MPIN_CREATE_RESULT_RECEIVER_ACTION",
							"mpin_changed_result")
							.execute(AppUtils.buildRequest(
									"/UserCreation",
									requestString));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns result code 11 with the registration type and device flag, so the caller can tell
	 * which flow finished, then closes the screen. Only resultReceiver calls it, after a positive
	 * reply.
	 */
	private void finishWithResult() {

		try {
			Intent intent = new Intent();

			intent.putExtra("login_type",
					registrationType);
			intent.putExtra("login_through_diff_device",loginThroughDiffDevice);
			setResult(11, intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the keyboard from whichever view currently has focus. It does nothing when no view is
	 * focused, since getCurrentFocus is then null.
	 */
	public void hideCurrentKeyboard() {

		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}

	}

	/**
	 * Called with the id of the field whose text changed. A field holding one character sends
	 * focus to the next field, and an emptied field sends focus back one, so backspacing walks
	 * left. Example: typing 5 in the second field focuses the third, and deleting the third
	 * field's digit focuses the second. The first and fifth fields keep focus when emptied because
	 * each begins a row.
	 */
	@SuppressLint("WrongConstant")
	@Override
	public void onPinFieldChanged(int canBeUpdated) {

		try {

			if (canBeUpdated == R.id.first_pin_et) {

				confirmPinErrorText.setVisibility(View.GONE);
				newPinErrorText.setVisibility(View.GONE);
				if (firstPinEt.getText().toString().trim().length() == 1) {
					secondPinEt.requestFocus();
				} else if (firstPinEt.getText().toString().trim().length() == 0) {
					firstPinEt.requestFocus();
				} else {
					secondPinEt.requestFocus();
				}

			} else if (canBeUpdated == R.id.second_pin_et) {
				newPinErrorText.setVisibility(View.GONE);
				if (secondPinEt.getText().toString().trim().length() == 1) {
					thirdPinEt.requestFocus();
				} else if (secondPinEt.getText().toString().trim().length() == 0) {
					firstPinEt.requestFocus();
				} else {
					thirdPinEt.requestFocus();
				}

			} else if (canBeUpdated == R.id.third_pin_et) {
				newPinErrorText.setVisibility(View.GONE);
				if (thirdPinEt.getText().toString().trim().length() == 1) {
					fourthPinEt.requestFocus();
				} else if (thirdPinEt.getText().toString().trim().length() == 0) {
					secondPinEt.requestFocus();
				} else {
					fourthPinEt.requestFocus();
				}

			} else if (canBeUpdated == R.id.fouth_pin_et) {

				newPinErrorText.setVisibility(View.GONE);

				// When the fourth field is filled, focus moves to the second row only if the first
				// three are also filled; otherwise the keyboard is hidden and focus stays put.
				if (fourthPinEt.getText().toString().trim().length() == 1) {

					if (arePinsFilled()) {
						fifthPinEt.requestFocus();
					} else {
						hideKeyboard(context, fourthPinEt);
					}

				} else if (fourthPinEt.getText().toString().trim().length() == 0) {
					thirdPinEt.requestFocus();
				} else {

					hideKeyboard(context, fourthPinEt);

				}

			} else if (canBeUpdated == R.id.fith_pin_et) {

				confirmPinErrorText.setVisibility(View.GONE);
				if (fifthPinEt.getText().toString().trim().length() == 1) {
					sixthPinEt.requestFocus();
				} else if (fifthPinEt.getText().toString().trim().length() == 0) {
					fifthPinEt.requestFocus();
				} else {
					sixthPinEt.requestFocus();
				}

			} else if (canBeUpdated == R.id.sixth_pin_et) {
				confirmPinErrorText.setVisibility(View.GONE);
				if (sixthPinEt.getText().toString().trim().length() == 1) {

					seventhPinEt.requestFocus();
				} else if (sixthPinEt.getText().toString().trim().length() == 0) {
					fifthPinEt.requestFocus();
				} else {
					seventhPinEt.requestFocus();
				}

			} else if (canBeUpdated == R.id.seven_pin_et) {

				confirmPinErrorText.setVisibility(View.GONE);
				if (seventhPinEt.getText().toString().trim().length() == 1) {
					eighthPinEt.requestFocus();
				} else if (seventhPinEt.getText().toString().trim().length() == 0) {
					sixthPinEt.requestFocus();
				} else {
					eighthPinEt.requestFocus();
				}

			} else if (canBeUpdated == R.id.eight_pin_et) {
				confirmPinErrorText.setVisibility(View.GONE);
				if (eighthPinEt.getText().toString().trim().length() == 1) {

					// The last field completes the second row, so the keyboard is hidden instead
					// of focus moving on.
					hideKeyboard(context, eighthPinEt);
				} else if (eighthPinEt.getText().toString().trim().length() == 0) {
					seventhPinEt.requestFocus();
				} else {

					hideCurrentKeyboard();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Kept so that a new error broadcast can dismiss the dialog still showing from the previous
	 * one, and so the close button can dismiss it.
	 */
	private AlertDialog errorDialog;

	/**
	 * Confirm checks, in order: any blank field in the first row, then any blank field in the
	 * second row, then whether the trimmed rows match. submitMpin is called only when all three
	 * checks pass. For example, 1234 against 1243 clears both rows and shows the mismatch text.
	 */
	@SuppressLint("WrongConstant")
	@Override
	public void onClick(View btn) {

		switch (btn.getId()) {

		case R.id.mpin_create_confirm_btn:
			try {

				String minputPin = firstPinEt.getText().toString().trim()
						+ secondPinEt.getText().toString().trim()
						+ thirdPinEt.getText().toString().trim()
						+ fourthPinEt.getText().toString().trim();

				String mninputPin = fifthPinEt.getText().toString().trim()
						+ sixthPinEt.getText().toString().trim()
						+ seventhPinEt.getText().toString().trim()
						+ eighthPinEt.getText().toString().trim();

				if (firstPinEt.getText().toString().trim().length() == 0
						|| secondPinEt.getText().toString().trim().length() == 0
						|| thirdPinEt.getText().toString().trim().length() == 0
						|| fourthPinEt.getText().toString().trim().length() == 0) {

					newPinErrorText.setVisibility(View.VISIBLE);
					newPinErrorText.setText("Enter your mPIN");

				} else if (fifthPinEt.getText().toString().trim().length() == 0
						|| sixthPinEt.getText().toString().trim().length() == 0
						|| seventhPinEt.getText().toString().trim().length() == 0
						|| eighthPinEt.getText().toString().trim().length() == 0) {

					confirmPinErrorText.setVisibility(View.VISIBLE);
					confirmPinErrorText.setText("Confirm your mPIN");

				} else if (!TextUtils.equals(minputPin, mninputPin)) {
					// clearPins runs before the error is shown, so any hiding caused by the fields
					// changing happens first and the mismatch text stays visible.
					clearPins();

					firstPinEt.requestFocus();
					confirmPinErrorText.setVisibility(View.VISIBLE);
					confirmPinErrorText.setText("mPIN Miss Match");

				} else {

					submitMpin();

				}

			} catch (Exception e) {

				e.printStackTrace();
			}

			break;

		case R.id.close_mpin_iv:

			// The close icon finishes without setting a result. The keyboard is still hidden using
			// the close icon's window token.
			finish();
			hideKeyboard(context, closeImage);

			break;
		}
	}

	/**
	 * Handles the broadcast that ServiceRequest sends for the action registered in onCreate. A
	 * positive status with either mPIN result key finishes with a result. A status of "Error"
	 * replaces any open error dialog with one showing the message extra. Other statuses and result
	 * keys are ignored.
	 */
	private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			try {

				final String action = intent.getAction();

				final String statusCode = intent
						.getStringExtra("service_status_code");

				final String servicetype = intent
						.getStringExtra("service_result");

				if (TextUtils.equals(action,
						"com.galvino.camsnewdesign.MPIN_CREATE_RESULT_RECEIVER_ACTION")) {

					if (TextUtils.equals(statusCode,
							"service_positive_result")) {

						if (TextUtils.equals(servicetype,
								"mpin_creation_result") || TextUtils.equals(servicetype,
								"mpin_changed_result")) {
							finishWithResult();
						}

					} else if (TextUtils.equals(statusCode,
							"Error")) {

						final String errorMessage = intent
								.getStringExtra("message");

						if (errorDialog != null && errorDialog.isShowing()) {
							errorDialog.dismiss();
						}

						errorDialog = new AlertDialog.Builder(
								CreateMPinActivity.this.context)
								.setTitle("")
								.setMessage(errorMessage)
								.setPositiveButton(
										R.string.close,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													final DialogInterface dialog,
													final int which) {

												errorDialog.dismiss();

												// Closing the error dialog empties both rows so the
												// user re-enters the mPIN from the first field.
												clearPins();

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
	 * Window setup comes before setContentView, as requestWindowFeature requires. The receiver is
	 * registered before any request can be sent. On API 33 and above it is marked not exported, so
	 * broadcasts from other apps do not reach it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {

			super.onCreate(savedInstanceState);

			setFinishOnTouchOutside(false);

			requestWindowFeature(Window.FEATURE_NO_TITLE);

			getWindow().setGravity(Gravity.CENTER);

			// A colour of 0 is fully transparent, so only the layout's own drawing is visible.
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			getWindow().setFlags(1024, 1024);

			setContentView(R.layout.alert_dialog_mpin_create);

			IntentFilter resultFilter = new IntentFilter(
					"com.galvino.camsnewdesign.MPIN_CREATE_RESULT_RECEIVER_ACTION");
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(resultReceiver, resultFilter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(resultReceiver, resultFilter);
			}

			context = CreateMPinActivity.this;

			// All three values come from the starting intent's extras. If getExtras returns null,
			// the exception is caught and initViews does not run.
			registrationType = getIntent().getExtras().getString(
					"caldaNo_Registration_type");

			username = getIntent().getExtras().getString("REGISTER_USERNAME");

			loginThroughDiffDevice = getIntent().getExtras().getString("login_through_diff_device");

			initViews();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Unregisters the receiver registered in onCreate, so broadcasts stop reaching the destroyed
	 * activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		context.unregisterReceiver(resultReceiver);

	}
}
