/*
 * Runs a dialog-styled screen where the user enters a new password twice, for either user
 * registration or the forgot-password flow, as chosen by registrationType. onClick validates the
 * two fields, shows errors on their TextInputLayouts and sends a request through ServiceRequest.
 * resultReceiver, registered in onCreate, handles the reply broadcast. On success it stores the
 * username and retyped password in CamsApplication and returns result code 11; on error it shows a
 * dialog with the message. passwordWatcher clears a field's error as soon as it is edited, and the
 * back button is ignored.
 */
package com.FenroTro.login;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.FenroTro.CamsApplication;
import com.FenroTro.R;
import com.FenroTro.utils.AppUtils;
import com.FenroTro.service.ServiceRequest;

public class CreatePasswordActivity extends AppCompatActivity implements
        OnClickListener {

    Button confirmButton;
    ImageView closeImage;
    TextInputLayout newPasswordLayout, confirmPasswordLayout;
    EditText newPasswordEt, confirmPasswordEt;
    /**
     * Set to this activity in onCreate and passed to the keyboard helper and to ServiceRequest.
     */
    public Context context;
    private String username;
    /**
     * Read from the intent and used only in the registration request.
     */
    private String mobileNo;
    /**
     * retypedPassword is a field rather than a local because resultReceiver saves it to
     * CamsApplication after a positive reply. It holds the value from the last confirm press.
     */
    private String registrationType, retypedPassword;

    /**
     * Turns error display off and drops the message; showError reverses both.
     */
    private void clearError(TextInputLayout txtInPutl) {

        txtInPutl.setErrorEnabled(false);
        txtInPutl.setError(null);
    }

    private static void showError(TextInputLayout txtInputl, String error) {

        txtInputl.setErrorEnabled(true);
        txtInputl.setError(error);
    }

    /**
     * Attaches the shared passwordWatcher to both fields. It shows the password rules text from
     * CamsApplication, formatted by AppUtils and parsed as HTML. It also sets the title for the
     * two known registration types; any other type keeps the layout's title. An exception is
     * printed and stops the remaining setup.
     */
    private void initViews() {
        try {

            newPasswordEt = (EditText) findViewById(R.id.new_password_et);
            confirmPasswordEt = (EditText) findViewById(R.id.confirm_password_et);

            newPasswordLayout = (TextInputLayout) findViewById(R.id.new_password_til);
            confirmPasswordLayout = (TextInputLayout) findViewById(R.id.confirm_password_til);

            TextView createUserPwdTitleTV = (TextView) findViewById(R.id.create_userpwd_title_tv);

            TextView messageTV = (TextView) findViewById(R.id.message_tv);
            closeImage = (ImageView) findViewById(R.id.close_iv);
            confirmButton = (Button) findViewById(R.id.register_confirm_btn);
            newPasswordEt.addTextChangedListener(passwordWatcher);
            confirmPasswordEt.addTextChangedListener(passwordWatcher);
            confirmButton.setOnClickListener(this);
            closeImage.setOnClickListener(this);
            messageTV.setText(Html.fromHtml(AppUtils.formatMessage(CamsApplication.getPasswordMessage())));
            if (TextUtils.equals(registrationType,
                    "user_registration_through_password")) {
                createUserPwdTitleTV.setText(R.string.create_the_password);
            } else if (TextUtils.equals(registrationType,
                    "forgot_user_registration")) {
                createUserPwdTitleTV.setText(R.string.change_the_password);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns result code 11 with the registration type so the caller knows which flow finished.
     * Only resultReceiver calls it, after storing the credentials.
     */
    private void finishWithResult() {

        try {
            Intent intent = new Intent();

            intent.putExtra("login_type", registrationType);
            setResult(11, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty so the back button does nothing; the screen closes only through the close icon or
     * a successful reply.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Each failed check sets an error and breaks out of the switch at once, so only the first
     * problem is shown. The order is: empty new password, then empty retype, then a mismatch. Both
     * values are trimmed first, so "abc " and "abc" count as equal. A request is sent only when
     * they match and registrationType is one of the two known values.
     */
    @Override
    public void onClick(View btn) {

        switch (btn.getId()) {

            case R.id.register_confirm_btn:
                try {

                    AppUtils.hideKeyboard(context, confirmButton);

                    String newPWD = newPasswordEt.getText().toString().trim();
                    retypedPassword = confirmPasswordEt.getText().toString().trim();

                    if (AppUtils.isEmpty(newPWD)) {

                        showError(newPasswordLayout, "Enter New Password.");
                        newPasswordEt.requestFocus();

                        break;
                    } else if (AppUtils.isEmpty(retypedPassword)) {

                        showError(confirmPasswordLayout, "Re Typed Password Cannot be Empty\n.");

                        confirmPasswordEt.requestFocus();
                        break;
                    } else if (!retypedPassword.equals(newPWD)) {

                        showError(confirmPasswordLayout, "New and Retyped Password do not match.\n");
                        confirmPasswordEt.requestFocus();
                        break;

                    } else {

                        AppUtils.hideKeyboard(context, confirmButton);

                        if (TextUtils.equals(registrationType,
                                "user_registration_through_password")) {

                            try {

                                String phoneNo = mobileNo;
                                String userName = username;
                                // The registration string carries username, a "%20" field, the
                                // mobile number, another "%20" field, the EMAIL_CREATION tag, the
                                // password and the app key. For user "ab", phone "99" and password
                                // "pw", it begins ab#$#%20#$#99#$#%20#$#EMAIL_CREATION#$#pw#$#.
                                String requestString = userName + "#$#%20#$#" + phoneNo + "#$#%20#$#EMAIL_CREATION#$#"
                                        + retypedPassword
                                        + "#$#"
                                        + CamsApplication.getAppKey();


                                // Both flows use the same broadcast action, so one receiver serves
                                // them. The result keys user_creation_result and
                                // user_password_change_result tell them apart.
                                new ServiceRequest(
                                        context,
                                        "com.galvino.camsnewdesign.USER_CREATE_RECEIVER_ACTION",
                                        "user_creation_result")
                                        .execute(AppUtils.buildRequest(
                                                "/UserCreation",
                                                requestString));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (TextUtils.equals(registrationType,
                                "forgot_user_registration")) {

                            try {
                                String appKey = CamsApplication.getAppKey().trim();
                                // The forgot-password string leaves the mobile number out. It
                                // carries username, three "%20" fields, CHANGE_PASSWORD_NEW, the
                                // password and the trimmed app key.
                                String requestString = username + "#$#%20#$#%20#$#%20#$#CHANGE_PASSWORD_NEW#$#"
                                        + retypedPassword + "#$#" + appKey;
                                new ServiceRequest(
                                        context,
                                        "com.galvino.camsnewdesign.USER_CREATE_RECEIVER_ACTION",
                                        "user_password_change_result")
                                        .execute(AppUtils.buildRequest(
                                                "/UserCreation",
                                                requestString));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.close_iv:

                // Finishing without setResult leaves the caller with the default cancelled result.
                finish();

                break;
        }
    }

    /**
     * Kept so that a new error can dismiss the dialog still open from an earlier one.
     */
    private AlertDialog errorDialog;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // super.onCreate runs outside the try, so an exception there is not caught by the handler
        // below.
        super.onCreate(savedInstanceState);

        try {
            getWindow().setGravity(Gravity.CENTER);

            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setFlags(1024, 1024);

            setContentView(R.layout.alert_dialog_user_create_pwd);

            // Registered before any request can go out. On API 33 and above the receiver is not
            // exported, so broadcasts from other apps do not reach it.
            IntentFilter resultFilter = new IntentFilter("com.galvino.camsnewdesign.USER_CREATE_RECEIVER_ACTION");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(resultReceiver, resultFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(resultReceiver, resultFilter);
            }

            context = CreatePasswordActivity.this;

            // The extras must be present; if getExtras returns null, the exception is caught and
            // initViews is skipped.
            registrationType = getIntent().getExtras().getString(
                    "caldaNo_Registration_type");

            username = getIntent().getExtras().getString("REGISTER_USERNAME");
            mobileNo = getIntent().getExtras().getString("REGISTER_MOBILENO");

            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A positive reply with either password result key saves the username and the last retyped
     * password to CamsApplication before finishing. A status of "Error" replaces any open dialog
     * with one showing the message extra. Closing that dialog only dismisses it, and the typed
     * passwords remain.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {

                final String action = intent.getAction();

                final String statusCode = intent.getStringExtra("service_status_code");

                final String servicetype = intent.getStringExtra("service_result");

                if (TextUtils.equals(action,
                        "com.galvino.camsnewdesign.USER_CREATE_RECEIVER_ACTION")) {

                    if (TextUtils.equals(statusCode,
                            "service_positive_result")) {

                        if (TextUtils.equals(servicetype,
                                "user_creation_result") || TextUtils.equals(servicetype,
                                "user_password_change_result")) {
                            CamsApplication.setUsername(username);
                            CamsApplication.setPassword(retypedPassword);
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
                                CreatePasswordActivity.this).setTitle("")
                                .setMessage(errorMessage)
                                .setPositiveButton(R.string.close,
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    final DialogInterface dialog,
                                                    final int which) {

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

    /**
     * Shared by both fields. afterTextChanged finds which field changed by comparing the hash code
     * of each field's Editable with the one passed in, then clears only that field's error. For
     * example, editing the retype after a mismatch removes that error, while any new-password
     * error stays.
     */
    TextWatcher passwordWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            try {

                if (newPasswordEt.getText().hashCode() == editable.hashCode()) {
                    clearError(newPasswordLayout);
                } else if (confirmPasswordEt.getText().hashCode() == editable.hashCode()) {
                    clearError(confirmPasswordLayout);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Unregisters the receiver if it is still set. If unregistering throws, the exception is
     * printed and the reference is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {

            if (resultReceiver != null) {
                unregisterReceiver(resultReceiver);
            }

        } catch (Exception e) {

            e.printStackTrace();
            resultReceiver = null;
        }

    }
}
