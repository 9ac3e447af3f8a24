/*
 * Shows a dialog-styled form that collects an email plus either a mobile number or a password,
 * depending on the registration type passed in the launching intent, validates the input and sends
 * a request through ServiceResultTask2 or LoginTask. Replies come back as local broadcasts on one
 * action and are handled by resultReceiver, which opens the OTP screen, a mobile number picker or
 * a message dialog. onActivityResult chains the later steps: after the OTP screen it opens the
 * password, MPIN, pattern or question screen, then shows a closing message. The fields email,
 * mobileNo, password, otpMode and diffDeviceFlag, together with the values kept in
 * CamsApplication, are shared between the click handler, the receiver and the result handlers, so
 * a register click sets them before any reply uses them.
 */
package com.caldano;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.login.AlertMessageDialog;
import com.caldano.login.CreateMPinActivity;
import com.caldano.login.CreatePasswordActivity;
import com.caldano.login.CreatePatternActivity;
import com.caldano.login.MobileNoDialogActivity;
import com.caldano.login.twofactors.QuestionAnswerADialogActivity;
import com.caldano.tasks.LoginTask;
import com.caldano.tasks.ServiceResultTask2;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Listens to its own button, close icon and checkboxes, so onClick and onCheckedChanged dispatch
 * by view id.
 */
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    private LocalBroadcastManager broadcastManager;
    private Context context;
    private EditText usernameField, mobileField, passwordField;
    private TextInputLayout emailLayout, mobileLayout, passwordLayout;
    private CheckBox emailCheckBox, mobileCheckBox;
    private TextView titleView;
    private Button registerButton;
    private LinearLayout mobileContainer, passwordContainer;
    /**
     * Filled from the password-style OTP replies in resultReceiver.
     */
    String otpCallDuration, otpSmsDuration, otpPassword;
    private AlertDialog dialog;
    /**
     * password starts as "" so flows that hide the password field still send a non-null value;
     * prefilledEmail starts as "" so the isEmpty check in bindViews skips prefilling when no
     * EMAIL_ID extra came in.
     */
    private String email, mobileNo, password = "", registrationType, prefilledEmail = "";
    /**
     * Sent to the OTP screen and set to "Y" only by the positive button of showConfirmDialog.
     */
    private String diffDeviceFlag;
    /**
     * Written by selectOtpMode on a register click and overwritten by the mode a server reply
     * carries.
     */
    private String otpMode;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the transparent, centered window from closing when the user taps outside it.
        setFinishOnTouchOutside(false);

        // Any failure here, including missing extras, is only logged, so the activity may stay
        // open without its views bound.
        try {
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.activity_register);
            broadcastManager = LocalBroadcastManager.getInstance(this);
            // Registered before the views are bound and removed in onDestroy; every request this
            // screen starts reports back on this same action.
            broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION"));
            context = this;
            // Throws when the intent has no extras at all, which skips the rest of the setup
            // through the catch below.
            Bundle extras = Objects.requireNonNull(getIntent().getExtras());
            registrationType = extras.getString("caldaNo_Registration_type");

            // EMAIL_ID is optional; without it prefilledEmail stays "".
            if(getIntent().getExtras().getString("EMAIL_ID") != null){
                prefilledEmail = getIntent().getExtras().getString("EMAIL_ID");
            }

            // Reset on every creation; only the same-device confirmation changes it.
            diffDeviceFlag = "N";

            // Must run after registrationType and prefilledEmail are read, because bindViews uses
            // both to prefill and to pick the layout.
            bindViews();

            AppUtils.registerDevice(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("HardwareIds")
    private void bindViews(){
        usernameField = findViewById(R.id.username_et);
        mobileField = findViewById(R.id.mobile_et);
        passwordField = findViewById(R.id.password_et);

        emailLayout = findViewById(R.id.email_til);
        mobileLayout = findViewById(R.id.mobile_til);
        passwordLayout = findViewById(R.id.password_til);

        emailCheckBox = findViewById(R.id.otp_reg_email_checkbox);
        mobileCheckBox = findViewById(R.id.otp_reg_mobile_checkbox);

        titleView = findViewById(R.id.create_user_title_tv);
        registerButton = findViewById(R.id.register_btn);
        ImageView closeView = findViewById(R.id.close_iv);

        mobileContainer = findViewById(R.id.mobile_linear);
        passwordContainer = findViewById(R.id.password_linear);

        // Both clicks go to onClick, which tells them apart by id.
        registerButton.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // One watcher serves all three fields; afterTextChanged works out which field changed.
        usernameField.addTextChangedListener(textWatcher);
        mobileField.addTextChangedListener(textWatcher);
        passwordField.addTextChangedListener(textWatcher);
        emailCheckBox.setOnCheckedChangeListener(this);
        mobileCheckBox.setOnCheckedChangeListener(this);

        // Setting the text also fires the watcher, which clears any email error.
        if(!AppUtils.isEmpty(prefilledEmail)){
            usernameField.setText(prefilledEmail);
        }

        // Chooses title, button text and which containers show, from registrationType.
        updateScreenForType();
    }

    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast carries a status code and a result tag naming the request that
            // produced it.
            String action = intent.getAction();
            String  statuscode = intent.getStringExtra("service_status_code");
            String result = intent.getStringExtra("service_result");

            // Only the registration action is handled, although the receiver is registered for
            // nothing else.
            if(TextUtils.equals(action, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION")){
                // Three status codes are handled: a positive result, "Error" and an OTP failure;
                // any other status is ignored.
                if(TextUtils.equals(statuscode, "service_positive_result")) {
                    // These replies carry the OTP details as separate extras rather than as a
                    // list.
                    if (TextUtils.equals(result, "user_registration_through_password_result") ||
                            TextUtils.equals(result, "forgot_user_registration_through_password_result") ||
                            TextUtils.equals(result, "generate_otp_result")) {

                        otpPassword = intent.getStringExtra("OTPPwd");
                        otpCallDuration = intent.getStringExtra("otp_call_duration");
                        otpSmsDuration = intent.getStringExtra("otp_sms_duration");
                        String otpMessage = intent.getStringExtra("message");
                        otpMode = intent.getStringExtra("otp_selection_mode");
                        // The mode sent back by the server replaces the one the user picked, both
                        // here and in CamsApplication.
                        CamsApplication.setOtpSelectionMode(otpMode);
                        // The email is read back from CamsApplication, where onRegisterClicked
                        // stored it.
                        email = CamsApplication.getUserEmail().trim();

                        // mobileNo is whatever the user typed, or the number chosen in the picker
                        // for request 12.
                        openOtpDialog(mobileNo, otpCallDuration, otpSmsDuration, otpMessage, email, password,
                                registrationType, otpMode, diffDeviceFlag);
                    } else if (TextUtils.equals(result, "user_registration_through_mpin_result") ||
                            TextUtils.equals(result, "forgot_mpin_result") ||
                            TextUtils.equals(result, "forgot_pattern_result") ||
                            TextUtils.equals(result, "user_registration_through_pattern_result")){

                        // Each list entry is one "~"-separated record per mobile number on file.
                        ArrayList<String> sList = intent.getStringArrayListExtra("response_list");
                        int list_size = sList.size();
                        // With more than one number the user picks one in MobileNoDialogActivity,
                        // whose answer comes back as request 12; an empty list does nothing.
                        if (list_size > 1) {
                            try {
                                Intent mobileListIntent = new Intent(RegistrationActivity.this.context, MobileNoDialogActivity.class);
                                mobileListIntent.putStringArrayListExtra("mobile_no_list_data", sList);
                                startActivityForResult(mobileListIntent, 12);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else if(list_size == 1){
                            // The entry needs at least six "~"-separated parts; part 1 is not
                            // read. Example: "9876543210~X~30~60~Sent~M" gives mobile
                            // "9876543210", call "30", sms "60", message "Sent" and mode "M", and
                            // any "NA" part becomes "".
                            final String[] fields = sList.get(0).split("~");

                            // This reply carries no OTP password, so a value left from an earlier
                            // reply is cleared.
                            otpPassword = "";

                            // In the forgot MPIN and forgot pattern flows the mobile number the
                            // user typed is kept rather than replaced by the one on record.
                            if(!TextUtils.equals(result, "forgot_pattern_result") && !TextUtils.equals(result, "forgot_mpin_result")){
                                mobileNo = emptyIfNa(fields[0]);
                            }

                            String callDuration = emptyIfNa(fields[2]);
                            String smsDuration = emptyIfNa(fields[3]);
                            String message = emptyIfNa(fields[4]);
                            otpMode = emptyIfNa(fields[5]);
                            email = AppUtils.orEncodedBlank(CamsApplication.getUserEmail().trim());

                            openOtpDialog(mobileNo, callDuration, smsDuration, message, email,
                                    password, registrationType, otpMode, diffDeviceFlag);

                        }
                    } else if (TextUtils.equals(result, "TWO_FACTOR_LOGIN_RESULT")) {
                        // Fields are joined with "#$#": stored email, stored password, "%20", the
                        // GET_USER_OTPVALIADATE keyword, then "%20" for the remaining slots.
                        String strData = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() +
                                "#$#%20#$#GET_USER_OTPVALIADATE#$#%20#$#%20#$#%20#$#" +
                                "%20#$#%20#$#%20#$#%20";

                        ServiceResultTask2 mResultTask = new ServiceResultTask2(RegistrationActivity.this.context,
                                "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION",
                                "forgot_user_registration_through_password_result", CamsApplication.isProgressShowing());

                        String url = AppUtils.buildArgUrl("/GetDetails", strData);
                        mResultTask.executeTask(url);
                    }
                } else if (TextUtils.equals(statuscode, "Error")) {
                    // Messages mentioning DIFF or OTHERUSER ask the user to confirm; SAME gets an
                    // info dialog; anything else is shown as it is.
                    String strMessage = intent.getStringExtra("message");
                    if (!strMessage.contains("DIFF") && !strMessage.contains("OTHERUSER")) {
                        if (strMessage.contains("SAME")) {
                            // Shows only the text after the first "@"; for example "SAME@Already
                            // registered" shows "Already registered", so such a message must
                            // contain an "@".
                            AppUtils.showInfoDialog(RegistrationActivity.this.context, strMessage.split("\\@")[1].trim());
                        } else {
                            AppUtils.showInfoDialog(RegistrationActivity.this.context, strMessage);
                        }
                    } else {
                        // Same "@" split as above; for example "DIFF@Registered on another device"
                        // becomes the question shown in the Yes/No dialog.
                        showConfirmDialog(strMessage.split("\\@")[1].trim());
                    }

                } else if (TextUtils.equals(statuscode, "otp_failure_result")) {
                    String strmessage = intent.getStringExtra("message");
                    // The dialog closes the whole activity when dismissed, so the user has to
                    // start over.
                    showMessageAndFinish(statuscode, strmessage);
                }
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Clears the error of the field whose text was edited
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // The edited field is found by comparing the hash code of each field's text with
                // that of the Editable passed in.
                if (usernameField.getText().hashCode() == editable.hashCode()) {
                    clearError(emailLayout);
                } else if (mobileField.getText().hashCode() == editable.hashCode()) {
                    clearError(mobileLayout);
                } else if (!(registrationType.equals("user_registration_through_password")
                        && registrationType.equals("forgot_user_registration")
                        && registrationType.equals("bundle_reset_question_answer"))
                        && passwordField.getText().hashCode() == editable.hashCode()) {
                    // Reached only when the username and mobile fields did not match the edited
                    // text.
                    clearError(passwordLayout);
                }
            } catch (Exception e) {
                // Failures, such as a null registrationType, are only logged and the error stays
                // shown.
                e.printStackTrace();
            }
        }
    };

    /**
     * Turns the server's "NA" into an empty string; null and every other value pass through
     * unchanged.
     */
    private String emptyIfNa(String str){
        if(TextUtils.equals(str, "NA")){
            return "";
        }else {
            return str;
        }
    }

    /**
     * Maps the two checkboxes to a mode code and also stores it in otpMode, so callers can read
     * either the return value or the field. The four branches cover every combination, so otpMode
     * is always set: both checked gives "B", neither gives "EMPTY_MODE".
     */
    private String selectOtpMode(){
        if (emailCheckBox.isChecked() && !mobileCheckBox.isChecked()) {
            otpMode = "E";
        } else if (mobileCheckBox.isChecked() && !emailCheckBox.isChecked()) {
            otpMode = "M";
        } else if (emailCheckBox.isChecked() && mobileCheckBox.isChecked()) {
            otpMode = "B";
        } else if (!emailCheckBox.isChecked() && !mobileCheckBox.isChecked()) {
            otpMode = "EMPTY_MODE";
        }
        return otpMode;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking a box only hides the keyboard; the choice itself is read from the boxes when
        // Register is tapped.
        switch (buttonView.getId()) {
            case R.id.otp_reg_email_checkbox:
                AppUtils.hideKeyboard(context, emailCheckBox);
                break;
            case R.id.otp_reg_mobile_checkbox:
                AppUtils.hideKeyboard(context, mobileCheckBox);
                break;
            default:
                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void updateScreenForType() {
        // The email field is shown for every type; only the mobile and password containers switch.
        // An unknown type leaves the layout as inflated.
        try {
            // Types that send a mobile number show the mobile container and hide the password
            // container.
            if (TextUtils.equals(registrationType, "user_registration_through_password")) {
                titleView.setText("New Registration");
                registerButton.setText("Register");
                mobileContainer.setVisibility(View.VISIBLE);
                passwordContainer.setVisibility(View.GONE);
            } else if (TextUtils.equals(registrationType, "user_registration_through_mpin")) {
                titleView.setText("Register MPIN");
                mobileContainer.setVisibility(View.GONE);
                passwordContainer.setVisibility(View.VISIBLE);
                registerButton.setText("Register");
            } else if (TextUtils.equals(registrationType, "user_registration_through_pattern")) {
                titleView.setText("Register Pattern");
                mobileContainer.setVisibility(View.GONE);
                passwordContainer.setVisibility(View.VISIBLE);
                registerButton.setText("Register");
            } else if(TextUtils.equals(registrationType, "Change_Mpin_Registration")) {
                titleView.setText("Set MPIN");
                mobileContainer.setVisibility(View.VISIBLE);
                passwordContainer.setVisibility(View.GONE);
                registerButton.setText("Next");
            }else if(TextUtils.equals(registrationType, "Change_Mpattern_Registration")) {
                titleView.setText("Set Pattern");
                mobileContainer.setVisibility(View.VISIBLE);
                passwordContainer.setVisibility(View.GONE);
                registerButton.setText("Next");
            }else if(TextUtils.equals(registrationType, "forgot_user_registration")) {
                titleView.setText("Reset Password");
                mobileContainer.setVisibility(View.VISIBLE);
                passwordContainer.setVisibility(View.GONE);
                registerButton.setText("Next");
            } else if(TextUtils.equals(registrationType, "bundle_reset_question_answer")) {
                titleView.setText("Reset Secret Q&A");
                mobileContainer.setVisibility(View.GONE);
                passwordContainer.setVisibility(View.VISIBLE);
                registerButton.setText("Next");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                // Closing finishes without sending anything, so no reply is awaited.
                finish();
                break;
            case R.id.register_btn:
                onRegisterClicked();
                break;
            default:
                break;
        }
    }

    private void onRegisterClicked() {
        try {
            AppUtils.hideKeyboard(context, registerButton);

            // The mode is stored before validation, so CamsApplication holds the current checkbox
            // state even when a check below stops the request.
            selectOtpMode();
            CamsApplication.setOtpSelectionMode(otpMode);
            email = usernameField.getText().toString().trim();
            password = passwordField.getText().toString().trim();
            mobileNo = mobileField.getText().toString().trim();

            // Saved before validation; the receiver and the two-factor follow-up read these values
            // back from CamsApplication.
            CamsApplication.setUserEmail(email);
            CamsApplication.setUserPassword(password);

            // These four types validate email, mobile number and OTP type; every other type
            // validates email, password and OTP type.
            if (TextUtils.equals(registrationType, "user_registration_through_password") ||
                    TextUtils.equals(registrationType, "forgot_user_registration") ||
                    TextUtils.equals(registrationType, "Change_Mpin_Registration") ||
                    TextUtils.equals(registrationType, "Change_Mpattern_Registration")) {

                if(!email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.[a-z.A-Z.]+")) {
                    AppUtils.hideKeyboard(context, registerButton);

                    showError(emailLayout, "Entered email Id appears to be incorrect. Please try again.");
                    return;
                }

                if (AppUtils.isEmpty(mobileNo)) {
                    showError(mobileLayout, " Enter mobile number");
                    mobileField.requestFocus();
                    return;
                }
                else if (mobileNo.length() < 10) {
                    showError(mobileLayout, "Entered mobile number appears to be incorrect. Please try again.");
                    mobileField.requestFocus();
                    return;
                }

                // Called again only to compare; it returns the same mode computed above.
                if (TextUtils.equals(selectOtpMode(), "EMPTY_MODE")) {
                    showErrorDialog("Select the OTP type.");
                    return;
                }
            } else {
                if (AppUtils.isEmpty(email)) {
                    showError(emailLayout, " Enter your email Id");
                    usernameField.requestFocus();
                    return;
                }
                else if(!email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.[a-z.A-Z.]+")) {
                    AppUtils.hideKeyboard(context, registerButton);

                    showError(emailLayout, "Entered email Id appears to be incorrect. Please try again.");
                    return;
                }

                if (AppUtils.isEmpty(password)) {
                    showError(passwordLayout, "Enter password");
                    passwordField.requestFocus();
                    return;
                }

                if (TextUtils.equals(selectOtpMode(), "EMPTY_MODE")) {
                    showErrorDialog("Select the OTP type.");
                    return;
                }
            }

            // Reached only when every check for the chosen type has passed.
            submitRegistration();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turning error mode off as well removes the space the error text took below the field.
     */
    private void clearError(TextInputLayout layout) {
        layout.setErrorEnabled(false);
        layout.setError(null);
    }

    private void showError(TextInputLayout layout, String message) {
        layout.setErrorEnabled(true);
        layout.setError(message);
    }

    public void showConfirmDialog(String message) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // Set before branching, so the OTP screen opened by the next reply
                        // receives "Y".
                        diffDeviceFlag = "Y";
                        // Only the MPIN and pattern types resend their request; for other types
                        // Yes just sets the flag.
                        if (TextUtils.equals(registrationType, "user_registration_through_mpin")) {
                            try {
                                // The MPIN was stored in CamsApplication before this screen ran; a
                                // null value would throw and be logged.
                                String mpin = CamsApplication.getPinOrPattern().trim();
                                CamsApplication.setOtpResendMode("E");
                                // Same request as in submitRegistration for MPIN, but with "Y" in
                                // the seventh field and "L" as the last.
                                String strData = email + "#$#" + "%20" + "#$#" + otpMode + "#$#MPIN_REGISTRATION#$#" + password + "#$#" + mpin + "#$#Y#$#%20#$#L";
                                ServiceResultTask2 mResultTask = new ServiceResultTask2(context,
                                        "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION",
                                        "user_registration_through_mpin_result");
                                String url = AppUtils.buildVersionUrl("/UserValidate", strData);
                                mResultTask.executeTask(url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (TextUtils.equals(registrationType, "user_registration_through_pattern")) {
                            try {
                                String mPattern = CamsApplication.getPinOrPattern().trim();
                                CamsApplication.setOtpResendMode("E");
                                String strData = email + "#$#" + "%20" + "#$#" + otpMode + "#$#PATTERN_REGISTRATION#$#" + password + "#$#" + mPattern + "#$#Y#$#" + "%20" + "#$#L";
                                ServiceResultTask2 mResultTask = new ServiceResultTask2(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION", "user_registration_through_pattern_result");
                                String url = AppUtils.buildVersionUrl("/UserValidate", strData);
                                mResultTask.executeTask(url);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // No leaves diffDeviceFlag at "N" and sends nothing.
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        };

        // This dialog is not kept in the dialog field, so showErrorDialog and showMessageAndFinish
        // do not dismiss it.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.yes, listener).setNegativeButton(R.string.no, listener).show();
    }

    public void showErrorDialog(String message) {
        // Keeps at most one dialog in the dialog field by dismissing the one already showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the dialog closes; the form stays for another attempt.
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void showMessageAndFinish(String title, String message){
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }

        // Shares the dialog field with showErrorDialog, so whichever opens last replaces the
        // other.
        dialog= new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Finishing after the dismiss ends the flow on this screen.
                        finish();
                    }
                })
                .show();

    }

    /**
     * The result arrives as request code 10.
     */
    private void openOtpDialog(String otpMobileNo, String callDuration, String smsDuration, String message, String email,
                               String password, String registrationType, String otpMode, String diffDeviceFlag){
        // The parameters shadow the fields of the same names, so the values passed in are the ones
        // sent, not the current fields.
        try {
            Bundle args = new Bundle();
            // The amc code, folio number, transaction type and tax status values are the same for
            // every flow this screen opens.
            args.putString("amc code", "NA");
            args.putString("folio_number", "NA");
            args.putString("otp_type", "pre_login_user_otp_validation");
            args.putString("mobile_number", otpMobileNo);
            args.putString("transaction_type", "PAC");
            args.putString("otp_call_duration", callDuration);
            args.putString("otp_sms_duration", smsDuration);
            args.putString("otp_message", message);
            args.putString("EMAIL_ID", email);
            args.putString("password", password);
            args.putString("register_mode", registrationType);
            args.putString("otp_selection_mode", otpMode);
            args.putString("login_through_diff_device", diffDeviceFlag);
            args.putString("tax_status_code", "%20");

            Intent mIntent = new Intent(this, OTPDialogActivity.class);
            mIntent.putExtras(args);
            startActivityForResult(mIntent, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitRegistration() {
        try {
            AppUtils.hideKeyboard(context, registerButton);
            // Each type sends its own request, and its result tag picks the receiver branch:
            // password and forgot types get the OTP extras branch, MPIN, pattern and change types
            // get the mobile list branch, and the question-answer type gets the two-factor branch.
            // An unknown type sends nothing.
            if (TextUtils.equals(registrationType, "user_registration_through_password")) {
                CamsApplication.setUserEmail(email);
                CamsApplication.setOtpResendMode("E");
                // Fields are joined with "#$#"; slots with no value are filled with "%20".
                String strData = email + "#$#" + mobileNo + "#$#" + otpMode + "#$#EMAIL_REGISTERATION#$#%20#$#%20#$#Y#$#%20#$#%20#$#RPW#$#%20#$#";
                ServiceResultTask2 mResultTask = new ServiceResultTask2(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION", "user_registration_through_password_result");
                String url = AppUtils.buildVersionUrl("/UserValidate", strData);
                mResultTask.executeTask(url);

            } else if (TextUtils.equals(registrationType, "forgot_user_registration")) {
                CamsApplication.setUserEmail(email);
                CamsApplication.setOtpResendMode("E");
                String strData = email + "#$#" + mobileNo + "#$#" + otpMode + "#$#FORGOT_PASSWORD_NEW#$#%20#$#%20#$#Y#$#%20#$#%20#$#FPW";

                ServiceResultTask2 mResultTask = new ServiceResultTask2(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION","forgot_user_registration_through_password_result");
                String url = AppUtils.buildVersionUrl("/UserValidate", strData);
                mResultTask.executeTask(url);

            }else if (TextUtils.equals(registrationType, "bundle_reset_question_answer")) {
                CamsApplication.setUserEmail(email);
                CamsApplication.setOtpResendMode("E");
                // Only email and password go to /UserAuth; the resend mode is set twice with the
                // same value.
                String strData = email + "#$#" + password + "#$#%20#$#E";
                CamsApplication.setOtpResendMode("E");

                LoginTask mResultTask = new LoginTask(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION",
                        "TWO_FACTOR_LOGIN_RESULT", password);
                String url = AppUtils.buildVersionUrl("/UserAuth", strData);
                mResultTask.executeTask(url);

            } else if (TextUtils.equals(registrationType, "user_registration_through_mpin")) {
                // Reads the MPIN already stored in CamsApplication; the mobile number slot is sent
                // as "%20".
                String mpin = CamsApplication.getPinOrPattern().trim();
                CamsApplication.setOtpResendMode("E");
                String strData = email + "#$#" + "%20" + "#$#" + otpMode + "#$#MPIN_REGISTRATION#$#" + password + "#$#" + mpin + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#RMI#$#%20#$#";
                ServiceResultTask2 mResultTask = new ServiceResultTask2(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION", "user_registration_through_mpin_result");
                String url = AppUtils.buildVersionUrl("/UserValidate", strData);
                mResultTask.executeTask(url);

            } else if (TextUtils.equals(registrationType, "user_registration_through_pattern")) {
                String mPattern = CamsApplication.getPinOrPattern().trim();
                CamsApplication.setOtpResendMode("E");

                String strData = email + "#$#" + "%20" + "#$#" + otpMode + "#$#PATTERN_REGISTRATION#$#" + password + "#$#" + mPattern + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#RPA#$#%20#$#";
                ServiceResultTask2 mResultTask2 = new ServiceResultTask2(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION", "user_registration_through_pattern_result");
                String url = AppUtils.buildVersionUrl("/UserValidate", strData);
                mResultTask2.executeTask(url);

            } else if (TextUtils.equals(registrationType, "Change_Mpin_Registration")) {
                CamsApplication.setOtpResendMode("E");
                // mobileNo is sent here, and the reply's list gives the OTP details for it.
                String strData = email + "#$#" + mobileNo + "#$#" + otpMode + "#$#FORGOT_MPIN#$#%20#$#%20#$#Y#$#A#$#%20#$#FPI";
                ServiceResultTask2 mResultTask = new ServiceResultTask2(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION", "forgot_mpin_result");
                String url = AppUtils.buildVersionUrl("/UserValidate", strData);
                mResultTask.executeTask(url);

            } else if (TextUtils.equals(registrationType, "Change_Mpattern_Registration")) {
                CamsApplication.setOtpResendMode("E");
                String strData = email + "#$#" + mobileNo + "#$#" + otpMode + "#$#FORGOT_PATTERN#$#%20#$#%20#$#Y#$#A#$#%20#$#FPA";
                ServiceResultTask2 mResultTask = new ServiceResultTask2(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION", "forgot_pattern_result");
                String url = AppUtils.buildVersionUrl("/UserValidate", strData);
                mResultTask.executeTask(url);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no broadcast reaches a destroyed activity.
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 59 is the question-answer screen; any outcome from it, even a cancel, closes
        // this screen.
        if (requestCode == 59) {
            finish();
        } else {
            switch (requestCode) {
                case 10: {
                    // Only result code 101 with data means the OTP was accepted; anything else
                    // leaves the form open.
                    if (data != null && resultCode == 101){
                        // The OTP screen reports the type back, and it replaces the current one
                        // before choosing the next screen.
                        registrationType = data.getStringExtra("login_type");

                        // Password registration and reset go on to CreatePasswordActivity, whose
                        // result returns as request 11.
                        if(TextUtils.equals(registrationType, "user_registration_through_password") ||
                                TextUtils.equals(registrationType, "forgot_user_registration")) {
                            Intent intent = new Intent(this, CreatePasswordActivity.class);
                            intent.putExtra("caldaNo_Registration_type", registrationType);
                            intent.putExtra("REGISTER_USERNAME", email);
                            intent.putExtra("REGISTER_MOBILENO", mobileNo);
                            startActivityForResult(intent, 11);

                        } else if (TextUtils.equals(registrationType, "bundle_reset_question_answer")) {
                            Bundle args = new Bundle();
                            args.putString("action_from", "bundle_reset_question_answer");
                            Intent intent = new Intent(this, QuestionAnswerADialogActivity.class);
                            intent.putExtras(args);
                            startActivityForResult(intent, 59);

                        }else {
                            // This local shadows the field and takes the flag the OTP screen
                            // returned.
                            String diffDeviceFlag;
                            if(TextUtils.equals(registrationType, "user_registration_through_mpin") ||
                                    TextUtils.equals(registrationType, "Change_Mpin_Registration")) {

                                diffDeviceFlag = data.getStringExtra("login_through_diff_device");
                                Intent intent = new Intent(this, CreateMPinActivity.class);
                                intent.putExtra("caldaNo_Registration_type", registrationType);
                                intent.putExtra("REGISTER_USERNAME", email);
                                intent.putExtra("login_through_diff_device", diffDeviceFlag);
                                startActivityForResult(intent, 11);

                            }else if(TextUtils.equals(registrationType, "user_registration_through_pattern") ||
                                    TextUtils.equals(registrationType, "Change_Mpattern_Registration")){

                                diffDeviceFlag = data.getStringExtra("login_through_diff_device");
                                Intent intent = new Intent(this, CreatePatternActivity.class);
                                intent.putExtra("caldaNo_Registration_type", registrationType);
                                intent.putExtra("REGISTER_USERNAME", email);
                                intent.putExtra("login_through_diff_device", diffDeviceFlag);
                                startActivityForResult(intent, 11);
                            }
                        }
                    }
                }
                break;

                // Any returned data shows the closing message and ends this screen; no data, as
                // after a back press, keeps it open.
                case 11: {
                    try {
                        if (data != null) {
                            String login_type = data.getStringExtra("login_type");
                            Intent intent = new Intent(this, AlertMessageDialog.class);
                            intent.putExtra("login_type", login_type);
                            startActivity(intent);
                            finish();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;

                // The mobile number picked from the list arrives here and an OTP is requested for
                // it.
                case 12:
                    if (data != null) {
                        try {
                            mobileNo = data.getStringExtra("OTP_MOBILE_NO");
                            // Only the MPIN and pattern types send a code; every other type sends
                            // "%20". For an MPIN type the request ends in "#$#Y#$#RMI#$#" followed
                            // by the chosen number.
                            String registrationCode = "%20";
                            if(TextUtils.equals(registrationType, "user_registration_through_mpin")){
                                registrationCode = "RMI";

                            } else if (TextUtils.equals(registrationType, "user_registration_through_pattern")){
                                registrationCode = "RPA";
                            }

                            String strData = email + "#$#" + password + "#$#%20#$#" + otpMode + "#$#Y#$#" + AppUtils.orEncodedBlank(registrationCode)+ "#$#" + mobileNo;
                            // The generate_otp_result tag sends the reply to the OTP extras
                            // branch, which opens the OTP screen for this number.
                            ServiceResultTask2 mResultTask = new ServiceResultTask2(context, "com.galvino.camsnewdesign.USER_REGISTER_RESULT_RECEIVER_ACTION", "generate_otp_result");
                            String url = AppUtils.buildVersionUrl("/GetOTPValue", strData);
                            mResultTask.executeTask(url);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }
}
