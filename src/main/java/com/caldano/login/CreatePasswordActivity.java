/*
 * Shows a dialog-styled screen where the user enters a new password twice. It checks both entries,
 * then sends a creation or change request to the "/UserCreation" endpoint through
 * ServiceResultTask2 and waits for a local broadcast on USER_CREATE_RECEIVER_ACTION. The
 * registration type from the launching intent selects the title, the message, the request layout
 * and the result tag. On a positive result the receiver saves the username and the confirmed
 * password in CamsApplication and finishes with result code 11. Both fields share one TextWatcher,
 * which clears a field's error as soon as that field is edited.
 */
package com.caldano.login;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.CamsApplication;
import com.caldano.tasks.ServiceResultTask2;
import com.caldano.utils.AppUtils;

/**
 * This class contains UI/UX and logic for the
 * user to create new password.
 */
public class CreatePasswordActivity extends AppCompatActivity implements
		View.OnClickListener {

	EditText newPasswordEt;
	EditText confirmPasswordEt;
	TextInputLayout newPasswordTil;
	TextInputLayout confirmPasswordTil;
	ImageView closeIv;
	Button confirmBtn;

	public Context context;

	private AlertDialog errorDialog;

	private String registrationType;
	private String username;
	private String mobileNo;
	/**
	 * Kept as a field rather than a local, because the receiver saves it to CamsApplication once
	 * the server confirms.
	 */
	private String retypedPassword;

	private LocalBroadcastManager broadcastManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			getWindow().setGravity(Gravity.CENTER);
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// To hide the status bar.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			setContentView(R.layout.alert_dialog_user_create_pwd);

			broadcastManager = LocalBroadcastManager.getInstance(this);
			// Registered before any request can be sent and unregistered in onDestroy.
			broadcastManager.registerReceiver(resultReceiver,
					new IntentFilter("com.galvino.camsnewdesign.USER_CREATE_RECEIVER_ACTION"));

			context = this;

			// "user_registration_through_password" and "forgot_user_registration" are the only
			// values that produce a request; other values leave the default title and message.
			registrationType = getIntent().getExtras().getString("caldaNo_Registration_type");
			username = getIntent().getExtras().getString("REGISTER_USERNAME");
			mobileNo = getIntent().getExtras().getString("REGISTER_MOBILENO");
			initViews();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * To initialize the view associated with this activity.
	 */
	private void initViews() {

		try {

			newPasswordEt = findViewById(R.id.new_password_et);
			confirmPasswordEt = findViewById(R.id.confirm_password_et);
			newPasswordTil = findViewById(R.id.new_password_til);
			confirmPasswordTil = findViewById(R.id.confirm_password_til);

			TextView createPwdLabelTv = findViewById(R.id.create_userpwd_title_tv);
			TextView changePwdLabelTv = findViewById(R.id.message_tv);

			closeIv = findViewById(R.id.close_iv);
			confirmBtn = findViewById(R.id.register_confirm_btn);

			// One watcher serves both fields and works out in afterTextChanged which field was
			// edited.
			newPasswordEt.addTextChangedListener(passwordWatcher);
			confirmPasswordEt.addTextChangedListener(passwordWatcher);
			confirmBtn.setOnClickListener(this);
			closeIv.setOnClickListener(this);

			if (TextUtils.equals(registrationType, "user_registration_through_password")) {
				createPwdLabelTv.setText(R.string.create_the_password);
				// The message text comes from CamsApplication, goes through replaceLineMarkers and
				// is rendered as HTML.
				Spanned spanned = Html.fromHtml(AppUtils.replaceLineMarkers(CamsApplication.getCreatePasswordMessage()));
				changePwdLabelTv.setText(spanned);

			} else if (TextUtils.equals(registrationType, "forgot_user_registration")) {
				createPwdLabelTv.setText(R.string.change_the_password);
				Spanned spanned = Html.fromHtml(AppUtils.replaceLineMarkers(CamsApplication.getChangePasswordMessage()));
				changePwdLabelTv.setText(spanned);

			}

			AppUtils.addPasswordToggleAlt(confirmPasswordEt, "white_background");

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * To send the result back to parent activity.
	 */
	private void finishWithResult() {

		try {

			Intent intent = new Intent();

			intent.putExtra("login_type", registrationType);

			// Result code 11 with the registration type lets the caller tell which flow completed.
			setResult(11, intent);

			finish();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back does nothing, so the screen closes only through the close icon or a successful server
	 * result.
	 */
	@Override
	public void onBackPressed() {
		// back button is disabled.
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

			// close views of register dialog.
			case R.id.close_iv:

				finish();

				break;

			// send the details to server for user registration.
			case R.id.register_confirm_btn:

				try {

					AppUtils.hideKeyboard(context, confirmBtn);

					// Both entries are trimmed, so " abc" and "abc" count as a match.
					String password = newPasswordEt.getText().toString().trim();

					retypedPassword = confirmPasswordEt.getText().toString().trim();

					// Checks run in order and stop at the first failure: empty new password, then
					// empty retyped password, then mismatch. Each failure marks its own layout and
					// focuses its field; for example "abc" against "abd" marks the confirm layout.
					if (AppUtils.isEmpty(password)) {

						showLayoutError(newPasswordTil, "Enter new password.");
						newPasswordEt.requestFocus();

					} else if (AppUtils.isEmpty(retypedPassword)) {

						showLayoutError(confirmPasswordTil, "Retyped password cannot be empty\n.");
						confirmPasswordEt.requestFocus();

					// retyped password should match with new password
					} else if (!(retypedPassword.equals(password))) {

						showLayoutError(confirmPasswordTil, "New and retyped password do not match.\n");
						confirmPasswordEt.requestFocus();

					} else {

						AppUtils.hideKeyboard(context, confirmBtn);

						if (TextUtils.equals(registrationType,
											"user_registration_through_password")) {

								// Creation sends the username, the mobile number, the
								// EMAIL_CREATION token, the password and the untrimmed session id,
								// all joined by "#$#".
								String requestParams = username + "#$#%20#$#" + mobileNo +
											"#$#%20#$#EMAIL_CREATION" + "#$#" + retypedPassword +
											"#$#" + CamsApplication.getSessionId();

								ServiceResultTask2 serviceResultTask = new ServiceResultTask2(
										context,
										"com.galvino.camsnewdesign.USER_CREATE_RECEIVER_ACTION",
										"user_creation_result"
								);
								serviceResultTask.executeTask(AppUtils.buildVersionUrl("/UserCreation",
										requestParams));


						} else if (TextUtils.equals(registrationType,
								"forgot_user_registration")) {


								String sessionId = CamsApplication.getSessionId();
								sessionId = sessionId.trim();

								String requestParams = username + "#$#%20#$#%20#$#%20#$#CHANGE_PASSWORD_NEW" +
										"#$#" + retypedPassword +
										"#$#" + sessionId;

								// The result tag here and "user_creation_result" above are the two
								// tags the receiver accepts as success.
								ServiceResultTask2 serviceResultTask = new ServiceResultTask2(
										context,
										"com.galvino.camsnewdesign.USER_CREATE_RECEIVER_ACTION",
										"user_password_change_result");
								serviceResultTask.executeTask(AppUtils.buildVersionUrl("/UserCreation",
										requestParams));
						}
					}


                } catch (Exception e) {
                    e.printStackTrace();
                }
				break;
		}
	}

	/**
	 * {@link TextWatcher} for the {@link EditText} of the dialog.
	 */
	TextWatcher passwordWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable editable) {

			try {

				// for hiding visible error message.
				TextInputLayout textInputLayout;

				// The edited Editable is matched to a field by comparing hash codes; an edit
				// matching neither field returns without clearing anything.
				if (newPasswordEt.getText().hashCode() == editable.hashCode()) {

					textInputLayout = newPasswordTil;

				} else if (confirmPasswordEt.getText().hashCode() == editable.hashCode()) {

					textInputLayout = confirmPasswordTil;
				} else {

					return;
				}

				// clear the error.
				clearLayoutError(textInputLayout);

			} catch (Exception e) {

				e.printStackTrace();
			}
		}
	};

	/**
	 * Clear the errors and returns the layout to previous state.
	 * @param textInputLayout - the layout that is currently in error state.
	 */
	private void clearLayoutError(TextInputLayout textInputLayout) {

		// Make the error disabled and remove the error.
		textInputLayout.setErrorEnabled(false);
		// Disabling the error and then setting it to null removes both the message and the error
		// styling.
		textInputLayout.setError(null);
	}

	/**
	 * This will set or make the layout in error state.
	 * @param textInputLayout is the layout to be put into error state.
	 * @param message the error text to show.
	 */
	private static void showLayoutError(TextInputLayout textInputLayout,
			String message) {
		// Make the error enabled and show the message.
		textInputLayout.setErrorEnabled(true);
		// Enabling the error first makes sure the layout has room to show the message.
		textInputLayout.setError(message);
	}

	@Override
	public void onDestroy() {

		// The dialog is dismissed before the activity is destroyed so it does not outlive its
		// window.
		if (errorDialog != null && errorDialog.isShowing()) {
			errorDialog.dismiss();
		}

		super.onDestroy();

		try {
			if (resultReceiver != null) {
				// If unregistering throws, the receiver reference is set to null, so the null
				// check above skips it on any later call.
				broadcastManager.unregisterReceiver(resultReceiver);

			}
		} catch (Exception e) {
			e.printStackTrace();
			resultReceiver = null;
		}
	}

	/**
	 * {@link BroadcastReceiver} to receive the result of the user creation request.
	 */
	private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			try {

				String intentAction = intent.getAction();

				String serviceStatus = intent
						.getStringExtra("service_status_code");
				String serviceResult = intent
						.getStringExtra("service_result");

				if (TextUtils.equals(intentAction,
						"com.galvino.camsnewdesign.USER_CREATE_RECEIVER_ACTION")) {

					if (TextUtils.equals(serviceStatus,
							"service_positive_result")) {

						// The username and the confirmed password are stored before finishing, so
						// they are in CamsApplication by the time the caller gets the result.
						if (TextUtils.equals(serviceResult,
								"user_creation_result") || TextUtils.equals(serviceResult,
								"user_password_change_result")) {

								CamsApplication.setUserName(username);
								CamsApplication.setPassword(retypedPassword);

								finishWithResult();

						}

					} else if (TextUtils.equals(serviceStatus,
							"Error")) {

						// Unlike the MPIN screen, closing this error dialog keeps both typed
						// passwords so the user can retry without retyping.
						String serviceMessage = intent.getStringExtra("message");

						if (errorDialog != null && errorDialog.isShowing()) {
							errorDialog.dismiss();
						}

						errorDialog = new AlertDialog.Builder(
								CreatePasswordActivity.this)
								.setTitle("")
								.setMessage(serviceMessage)
								.setPositiveButton(R.string.close,
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												errorDialog.dismiss();

											}
										}).show();
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
