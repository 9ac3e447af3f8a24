/*
 * Shows a dialog-styled screen where the user types a one-time password, and drives requesting,
 * regenerating, calling out and validating that OTP according to the "otp_type" extra. onCreate
 * reads the type and the transaction or registration extras, may ask for a first OTP, and starts a
 * countdown from the SMS duration; when it ends, or when no duration is given, the resend controls
 * appear. Request tasks are given the action string that resultReceiver listens for on the local
 * broadcast manager, and their replies refresh the prompt and timer or open a closing dialog.
 * Submitted codes are checked by the inner OtpValidationTask, whose JSON reply decides whether a
 * result goes back to the caller and the screen finishes. The receiver is registered in onCreate
 * and unregistered in onDestroy, where the timer is also cancelled.
 */
package com.caldano;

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
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.tasks.OtpTask;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.tasks.ServiceResultTask2;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so a single onClick switch on the view id handles the submit
 * button, regenerate icon, call-on-OTP link and close icon wired in bindViews.
 */
public class OTPDialogActivity extends Activity implements View.OnClickListener {

    /**
     * Holds this activity; the countdown's onTick resolves its colours through it, and
     * requestUserValidation passes it to the 2FA request task.
     */
    private Context context;

    private MaterialEditText otpEditText;
    TextView callOnOtpText;
    private TextView timerText;
    private TextView otpCallInfoText;
    private TextView otpLabel;
    private TextView blinkText;
    private ImageView regenerateIcon;
    private LinearLayout otpOnCallLayout;
    private LinearLayout blinkLayout;

    /* OTP */
    private String otpType;
    /**
     * Prompt shown in otpLabel, filled from extras or from a successful broadcast and emptied on
     * regenerate; onCreate treats an empty value together with newTransaction as the signal to
     * request a first OTP.
     */
    private String message;
    /**
     * Durations in seconds kept as strings: "0", empty or null means no countdown, and any other
     * value goes through Integer.parseInt, so a non-numeric value throws NumberFormatException at
     * that point.
     */
    private String callDuration;
    private String smsDuration;

    /* Transaction details */
    private String amcCode;
    private String folioNumber;
    private String transactionType;
    private String mobileNumber;

    /* Register Details */
    private String registerMode;
    private  String emailId;
    private String password;
    // Login through different device
    private String loginThroughDiffDevice;

    /**
     * Read from the "new_transaction" extra (false when absent, as Bundle.getBoolean does) and
     * handed back unchanged in the post_login_otp_validation result.
     */
    private boolean newTransaction;
    /**
     * The one alert dialog being tracked; each builder dismisses a showing dialog before replacing
     * it, and the button listeners dismiss through this field, so its current value is the dialog
     * that is closed.
     */
    private AlertDialog dialog;

    // OTP mode
    private String selectionMode ="";

    /**
     * Obtained and registered before the first request in onCreate is sent, so a reply to that
     * request already has a receiver to reach.
     */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Counts call-on-OTP clicks; values 0 to 2 let a call request go out and the fourth click
     * meets 3 and shows the limit dialog. It is incremented on every click, refused ones included.
     */
    private int attemptCount = 0;

    /**
     * At most one timer runs at a time because startCountdown cancels the previous one before
     * creating another; onDestroy cancels the last one.
     */
    private CountDownTimer countDownTimer;

    /**
     * The order of steps matters: the receiver is registered before any request is sent,
     * requestWindowFeature must precede setContentView, and bindViews must run before the extras
     * are applied because later steps write into the bound views. For
     * pre_login_user_otp_validation both type blocks below run: the first reads the user extras
     * and may start a timer, and the second either sends the initial request or re-applies the
     * same extras, where startCountdown replaces the first timer.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION");
        localBroadcastManager.registerReceiver(resultReceiver,intentFilter);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;

        // Dialog width is 95% of the screen width, e.g. 1080 px gives 1026.0, which the int cast
        // in setLayout turns into 1026.
        double dialogWidth = width * 0.95;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The full-screen flag hides the status bar behind the transparent-backed dialog window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.alert_dialog_onetimepwd);

        getWindow().setLayout((int) dialogWidth, LayoutParams.WRAP_CONTENT);
        bindViews();

        Intent intent = getIntent();
        // The launching intent must carry extras: getExtras returns null when there are none, and
        // every read below would then throw NullPointerException.
        Bundle extras = intent.getExtras();
        otpType = extras.getString("otp_type");

        amcCode = extras.getString("amc code");
        folioNumber = extras.getString("folio_number");
        mobileNumber = extras.getString("mobile_number");
        transactionType = extras.getString("transaction_type");

        // These five types arrive with an OTP already sent, so the prompt and durations come
        // straight from extras and no request is made in this block.
        if (!AppUtils.isEmpty(otpType) && (TextUtils.equals(otpType, "pre_login_otp_validation") ||
                TextUtils.equals(otpType, "pre_login_email_otp_validation") ||
                TextUtils.equals(otpType, "post_login_fp_otp_validation") ||
                TextUtils.equals(otpType, "pre_login_user_otp_validation") ||
                TextUtils.equals(otpType, "post_login_otp_2fa_validation"))) {

            message = extras.getString("otp_message");
            otpLabel.setVisibility(View.VISIBLE);
            otpLabel.setText(message);

            callDuration = extras.getString("otp_call_duration");
            smsDuration = extras.getString("otp_sms_duration");

            // Only the user-registration flow carries credentials and the selection mode; for
            // every other type selectionMode keeps its "" default, so the "E" checks in this class
            // are false for them.
            if(TextUtils.equals(otpType,"pre_login_user_otp_validation")) {
                emailId = extras.getString("EMAIL_ID");
                password = extras.getString("password");
                registerMode = extras.getString("register_mode");
                selectionMode = extras.getString("otp_selection_mode");
                loginThroughDiffDevice = extras.getString("login_through_diff_device");
            }

            // An SMS duration of "0" or empty shows the resend controls at once, otherwise the
            // countdown runs first; in "E" mode neither happens and the regenerate icon is made
            // visible at the end of onCreate instead.
            if (TextUtils.equals(smsDuration, "0") || AppUtils.isEmpty(smsDuration)) {
                if(!TextUtils.equals(selectionMode,"E") && !TextUtils.equals(selectionMode,"E")) {
                    showResendControls();
                }
            } else {
                if(!TextUtils.equals(selectionMode, "E")) {
                    startOtpTimer(smsDuration);
                }
            }
        }

        newTransaction = extras.getBoolean("new_transaction");

        hideKeyboard();

        // These six types may need the first OTP requested here; pre_login_user_otp_validation
        // also passed through the block above.
        if (TextUtils.equals(otpType, "post_login_otp_validation") || TextUtils.equals(otpType, "post_login_fav_otp_validation") ||
                TextUtils.equals(otpType, "post_login_bm_otp_validation") || TextUtils.equals(otpType, "post_login_rg_otp_validation")
                || TextUtils.equals(otpType, "pre_login_user_otp_validation") ||TextUtils.equals(otpType, "post_login_digi_sip_otp_validation"))
        {
            // With no prompt supplied and a new transaction, sendOtpRequest passes "Y" as
            // msgAvailability; the reply reaches resultReceiver, which then sets the label and
            // starts the timer.
            if (AppUtils.isEmpty(message) && newTransaction) {
                sendOtpRequest("Y");
            } else {
                // Otherwise the caller already holds an OTP session, so the prompt and durations
                // are taken from extras just as in the block above.
                message = extras.getString("otp_message");
                otpLabel.setVisibility(View.VISIBLE);
                otpLabel.setText(message);

                callDuration = extras.getString("otp_call_duration");
                smsDuration = extras.getString("otp_sms_duration");

                if (TextUtils.equals(smsDuration, "0") || AppUtils.isEmpty(smsDuration)) {
                    if(!TextUtils.equals(selectionMode,"E")) {
                        showResendControls();
                    }
                } else {
                    if(!TextUtils.equals(selectionMode, "E")) {
                        startOtpTimer(smsDuration);
                    }
                }
            }
        }

        // Taps outside the window do not close it; together with the empty onBackPressed, the
        // screen closes only through the close icon or the result paths that call finish.
        if (CamsApplication.getApiLevel() >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
        // In "E" mode no countdown runs to reveal the regenerate icon, so it is shown from the
        // start.
        if(TextUtils.equals(selectionMode,"E")) {
            regenerateIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after setContentView because every lookup reads the inflated
     * alert_dialog_onetimepwd layout; the regenerate icon starts hidden until a countdown ends or
     * "E" mode shows it.
     */
    private void bindViews() {
        otpEditText = findViewById(R.id.opt_et);
        otpLabel = findViewById(R.id.otp_label);
        otpCallInfoText = findViewById(R.id.otp_call_info_tv);
        blinkText = findViewById(R.id.blink_text_tv);
        timerText = findViewById(R.id.timer_tv);
        otpOnCallLayout = findViewById(R.id.otp_on_call_layout);
        blinkLayout = findViewById(R.id.blink_text_layout);
        final Button submitButton = findViewById(R.id.submit_button);
        callOnOtpText = findViewById(R.id.call_on_otp_tv);
        // OR-ing keeps the existing paint flags and only adds underlining, so the call link reads
        // as a link.
        callOnOtpText.setPaintFlags(callOnOtpText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        regenerateIcon = findViewById(R.id.re_generate_iv);
        ImageView closeIcon = findViewById(R.id.close_iv);

        submitButton.setOnClickListener(this);
        regenerateIcon.setOnClickListener(this);

        submitButton.setClickable(true);
        submitButton.setEnabled(false);
        submitButton.setEnabled(true);

        regenerateIcon.setClickable(false);
        regenerateIcon.setVisibility(View.GONE);
        regenerateIcon.setOnClickListener(this);

        callOnOtpText.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    /**
     * Uses the entry field's window token, so it needs otpEditText bound first; it runs after the
     * extras are applied and again before each validation request.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(otpEditText.getWindowToken(), 0);
    }

    /**
     * Shown once waiting is over: the call-on-OTP link, its layout and the regenerate icon appear,
     * and the blinking countdown row hides; startOtpTimer does the reverse.
     */
    private void showResendControls() {
        callOnOtpText.setVisibility(View.VISIBLE);
        otpOnCallLayout.setVisibility(View.VISIBLE);
        blinkLayout.setVisibility(View.GONE);
        regenerateIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The raw seconds string, e.g. "45", is shown until the first tick reformats it as "00:45";
     * time must parse as an int or Integer.parseInt throws.
     */
    private void startOtpTimer(String time) {
        callOnOtpText.setVisibility(View.GONE);
        otpOnCallLayout.setVisibility(View.GONE);
        blinkLayout.setVisibility(View.VISIBLE);
        timerText.setText(time);
        startCountdown(Integer.parseInt(time));
        regenerateIcon.setVisibility(View.GONE);
    }

    /**
     * The timer runs one second longer than the value: 30 gives a 31000 ms timer that ticks every
     * 1000 ms. A zero or negative count starts no timer and goes straight to the resend controls,
     * except in "E" mode.
     */
    private void startCountdown(int seconds) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (seconds > 0) {
            int millisInFuture = (seconds + 1) * 1000;
            countDownTimer = new CountDownTimer(millisInFuture, 1000) {
                @Override
                public void onFinish() {
                    // When the countdown ends the resend controls appear; in "E" mode the finish
                    // changes nothing on screen.
                    if(!TextUtils.equals(selectionMode, "E")
                            && !TextUtils.equals(selectionMode, "E")) {
                        showResendControls();
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Worked example: 75000 ms left gives time 75, shown as "01:15"; its odd
                    // seconds value 15 picks the accent colour and the next tick at 74 picks grey,
                    // which makes the row blink. The time % 3600 term wraps the minutes after an
                    // hour.
                    long time = millisUntilFinished / 1000;
                    long seconds = time % 60;

                    // Blink between two colours every second
                    if (seconds % 2 == 0) {
                        blinkText.setTextColor(ContextCompat.getColor(context, R.color.grey));
                        timerText.setTextColor(ContextCompat.getColor(context, R.color.grey));
                    } else {
                        blinkText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                        timerText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
                    }
                    timerText.setText( "" +String.format("%02d:%02d", (time % 3600) / 60, (time % 60)));
                }
            }.start();
        } else {
            if(!TextUtils.equals(selectionMode,"E") && !TextUtils.equals(selectionMode,"E")) {
                showResendControls();
            }
        }
    }

    /**
     * Joins seven "#$#"-separated fields: login id, session id, amcCode, folioNumber,
     * msgAvailability, transactionType and mobileNumber, with each optional field passed through
     * orEncodedBlank. onCreate calls it with "Y" and regenerate calls it with "N"; OtpTask gets
     * the shared action string, so its reply arrives in resultReceiver.
     */
    private void sendOtpRequest(String msgAvailability) {
        String requestParams = CamsApplication.getLoginId() + "#$#"
                + CamsApplication.getSessionId() + "#$#"
                + AppUtils.orEncodedBlank(amcCode) + "#$#"
                + AppUtils.orEncodedBlank(folioNumber) + "#$#"
                + AppUtils.orEncodedBlank(msgAvailability) + "#$#"
                + AppUtils.orEncodedBlank(this.transactionType) + "#$#"
                + AppUtils.orEncodedBlank(mobileNumber);

        OtpTask otpTask = new OtpTask(OTPDialogActivity.this, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION");
        otpTask.executeTask(AppUtils.buildVersionUrl("/GetOTPValue",requestParams));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_generate_iv:
                // Regenerate clears the prompt, the entry and the call info before asking for a
                // new OTP, whose prompt then comes back through resultReceiver. Types not listed
                // below, such as pre_login_email_otp_validation, request nothing after the fields
                // are cleared.
                message = "";
                otpLabel.setText("");
                otpEditText.setText("");
                otpCallInfoText.setVisibility(View.GONE);
                if(!AppUtils.isEmpty(otpType)) {
                    if (TextUtils.equals(otpType, "pre_login_otp_validation")) {
                        requestPreLoginOtp();
                    } else if (TextUtils.equals(otpType, "post_login_fp_otp_validation")) {
                        requestFpOtp();
                    } else if (TextUtils.equals(otpType, "post_login_fav_otp_validation") ||
                            TextUtils.equals(otpType, "post_login_rg_otp_validation") ||
                            TextUtils.equals(otpType, "post_login_bm_otp_validation") ||
                            TextUtils.equals(otpType, "post_login_otp_validation") ||
                            TextUtils.equals(otpType,"post_login_digi_sip_otp_validation")) {
                        sendOtpRequest("N");
                    }else if (TextUtils.equals(otpType, "pre_login_user_otp_validation") || TextUtils.equals(otpType, "post_login_otp_2fa_validation")) {
                        requestUserValidation();
                    }
                }
                break;

            case R.id.submit_button:
                submitOtp();
                break;

            case R.id.call_on_otp_tv:
                // Clicks one to three see attemptCount 0, 1 and 2 and request a call; the fourth
                // sees 3 and gets the limit dialog, which finishes the activity when closed.
                if(attemptCount < 3) {
                    otpCallInfoText.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(callDuration, "0") || AppUtils.isEmpty(callDuration)) {
                        if(!TextUtils.equals(selectionMode, "E")) {
                            showResendControls();
                        }
                    } else {
                        // callDuration is parsed before the mode check, so a non-numeric value
                        // throws here before any call request goes out. Outside "E" mode the
                        // countdown row replaces the link; in "E" mode only the timer runs, and
                        // its end changes nothing visible.
                        int duration = Integer.parseInt(callDuration);
                        if(!TextUtils.equals(selectionMode, "E")) {
                            startOtpTimer(callDuration);
                        } else {
                            startCountdown(duration);
                        }
                    }
                    // Sent after the timer starts, and it receives attemptCount before the
                    // increment below.
                    requestCallOtp();
                }else {
                    showFinishDialog("OTP On Call Request Limit Exceed");
                }
                attemptCount++;
                break;
            case R.id.close_iv:
                finish();
                break;
        }
    }

    /**
     * Left empty so the back key never dismisses the OTP dialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Input that is blank after trimming puts an error on the field and sends nothing. Otherwise
     * the request depends on otp_type: server checks go to /GetOTPValue through OtpValidationTask,
     * while post_login_otp_validation hands the entered OTP back without a server call. Types and
     * register modes not matched here send nothing after the keyboard is hidden.
     */
    private void submitOtp() {
        String otpValue = otpEditText.getText().toString().trim();
        if (AppUtils.isEmpty(otpValue)) {
            otpEditText.setError("Enter the One Time Password");
        } else {
            // Hide Virtual Key board
            hideKeyboard();
            // Call validation Service for Pre login
            if (TextUtils.equals(this.otpType, "pre_login_otp_validation")) {
                // The fourth field is the %20 placeholder and the action is VALIDATE_OTP_FP.
                String requestParams = CamsApplication.getLoginId() + "#$#"
                        + CamsApplication.getSessionId() + "#$#"
                        + AppUtils.orEncodedBlank(amcCode) + "#$#"
                        + "%20" + "#$#"
                        + AppUtils.orEncodedBlank(otpValue) + "#$#"
                        + "VALIDATE_OTP_FP";
                new OtpValidationTask().executeTask(AppUtils.buildVersionUrl("/GetOTPValue",requestParams));
            } else if(TextUtils.equals(otpType,"pre_login_email_otp_validation")){
                // Both middle fields are placeholders, and here the OTP is appended as typed,
                // without orEncodedBlank.
                String requestParams = CamsApplication.getLoginId() + "#$#"
                        + CamsApplication.getSessionId() + "#$#"
                        + "%20" + "#$#"
                        + "%20" + "#$#"
                        + otpValue + "#$#"
                        + "VALIDATE_OTP_PRELOGIN";
                new OtpValidationTask().executeTask(AppUtils.buildVersionUrl("/GetOTPValue",requestParams));
            } else {
                if (TextUtils.equals(otpType, "post_login_fp_otp_validation") ||
                        TextUtils.equals(otpType, "post_login_rg_otp_validation") ||
                        TextUtils.equals(otpType, "post_login_fav_otp_validation") ||
                        TextUtils.equals(otpType, "post_login_bm_otp_validation") ||
                        TextUtils.equals(otpType,"post_login_digi_sip_otp_validation")){
                    // The forgot-password type uses VALIDATE_OTP_FP and the other four use
                    // VALIDATE_OTP.
                    String action;
                    if(TextUtils.equals(this.otpType, "post_login_bm_otp_validation")
                            || TextUtils.equals(this.otpType, "post_login_rg_otp_validation")
                            || TextUtils.equals(this.otpType, "post_login_fav_otp_validation")
                            || TextUtils.equals(this.otpType, "post_login_digi_sip_otp_validation")){
                        action = "VALIDATE_OTP";
                    }else{
                        action = "VALIDATE_OTP_FP";
                    }
                    String requestParams = CamsApplication.getLoginId() + "#$#"
                            + CamsApplication.getSessionId() + "#$#"
                            + amcCode + "#$#"
                            + "%20" + "#$#"
                            + AppUtils.orEncodedBlank(otpValue) + "#$#"
                            + AppUtils.orEncodedBlank(action);
                    new OtpValidationTask().executeTask(AppUtils.buildVersionUrl("/GetOTPValue",requestParams));
                } else if (TextUtils.equals(otpType, "post_login_otp_validation")) {
                    // No server call here: the caller receives the entered OTP, the prompt, both
                    // durations and newTransaction under result code 101.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("otp_type", "post_login_otp_validation");
                    returnIntent.putExtra("OTPPwd", otpValue);
                    returnIntent.putExtra("otp_message", message);
                    returnIntent.putExtra("otp_call_duration", callDuration);
                    returnIntent.putExtra("otp_sms_duration", smsDuration);
                    returnIntent.putExtra("new_transaction", newTransaction);
                    setResult(101, returnIntent);
                    finish();
                }else if(TextUtils.equals(otpType,"post_login_otp_2fa_validation")){
                    // blankInputs(2) and blankInputs(1) fill the field positions before the OTP
                    // and after VALIDATE_OTP, followed by the device id and app version.
                    String requestParams = CamsApplication.getLoginId() + "#$#"
                            + CamsApplication.getSessionId() + "#$#"
                            + AppUtils.blankInputs(2) + "#$#"
                            + AppUtils.orEncodedBlank(otpValue) + "#$#"
                            + "VALIDATE_OTP" + "#$#"
                            + AppUtils.blankInputs(1) + "#$#"
                            + CamsApplication.getDeviceId() + "#$#"
                            + CamsApplication.getAppVersion();
                    new OtpValidationTask().executeTask(AppUtils.buildVersionUrl("/GetOTPValue",requestParams));
                }else if (TextUtils.equals(otpType,"pre_login_user_otp_validation")){
                    // Password registration sends emailId in both the first and fourth positions
                    // and ends with VALIDATE_OTP_AP and PREOTP; the forgot and change modes below
                    // put a placeholder in the fourth position and use VALIDATE_OTP.
                    if(TextUtils.equals(registerMode,"user_registration_through_password")){
                        String enteredValue = emailId + "#$#" +
                                "%20"+"#$#" +
                                "%20"+"#$#"
                                + emailId+"#$#"
                                + otpValue + "#$#"
                                + "VALIDATE_OTP_AP" +"#$#"+ "%20"+
                                "#$#" + "PREOTP" ;
                        new OtpValidationTask().executeTask(AppUtils.buildVersionUrl("/GetOTPValue",enteredValue));
                    }else if(TextUtils.equals(registerMode, "forgot_user_registration")
                            || TextUtils.equals(registerMode,"Change_Mpin_Registration")
                            || TextUtils.equals(registerMode,"Change_Mpattern_Registration")
                            || TextUtils.equals(registerMode,"bundle_reset_question_answer")){
                        String enteredValue = emailId + "#$#" +
                                "%20"+"#$#" +
                                "%20"+"#$#"
                                + "%20"+"#$#"
                                + otpValue + "#$#"
                                + "VALIDATE_OTP" +"#$#"+ "%20"+
                                "#$#" + "PREOTP";
                        new OtpValidationTask().executeTask(AppUtils.buildVersionUrl("/GetOTPValue",enteredValue));
                    }else if(TextUtils.equals(registerMode,"user_registration_through_mpin")
                            ||TextUtils.equals(registerMode, "user_registration_through_pattern")){
                        // Re-reads the same trimmed text as otpValue.
                        String newOtp = otpEditText.getText().toString().trim();
                        // PIN and pattern registration send the password as the second field and
                        // stop after VALIDATE_OTP, with no PREOTP tail.
                        String enteredValue = emailId + "#$#" +
                                AppUtils.orEncodedBlank(password)+"#$#" +
                                "%20"+"#$#" +
                                "%20"+"#$#"
                                + newOtp +"#$#"+
                                "VALIDATE_OTP" ;
                        new OtpValidationTask().executeTask(AppUtils.buildVersionUrl("/GetOTPValue",enteredValue));
                    }
                }
            }
        }
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching views after the screen is gone;
     * unregistering stops later broadcasts from request tasks from reaching this instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        localBroadcastManager.unregisterReceiver(resultReceiver);
    }

    /**
     * When closed, otp_failure_result sets result 102 with an empty OTP, "11" as otp_message, the
     * current durations, new_transaction true and, for the user flow, login_type;
     * otp_limit_exceed_result sets no result. Both then finish.
     */
    private void showResultDialog(final String statusCode, String message) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new AlertDialog.Builder(OTPDialogActivity.this).setMessage(message).setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialog.dismiss();
                if(TextUtils.equals(statusCode,"otp_failure_result")) {
                    Intent intent = new Intent();
                    intent.putExtra("OTPPwd", "");
                    intent.putExtra("otp_message", "11");
                    intent.putExtra("otp_call_duration",callDuration);
                    intent.putExtra("otp_sms_duration",smsDuration);
                    intent.putExtra("new_transaction", true);
                    if(TextUtils.equals(otpType, "pre_login_user_otp_validation"))
                    {
                        intent.putExtra("login_type", registerMode);
                    }
                    setResult(102, intent);
                }

                finish();
            }
        }).show();
    }

    /**
     * Closing it finishes the activity without setting a result, so the caller sees whatever
     * result, if any, was set earlier.
     */
    private void showFinishDialog(String message) {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new AlertDialog.Builder(OTPDialogActivity.this).setMessage(message).setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    /**
     * Handles replies from request tasks, which carry the action registered in onCreate. The
     * status code picks the path: a success refreshes the prompt and timer only for the listed
     * result tags, limit or failure codes go to showResultDialog, "Error" shows a titled dialog
     * that keeps the screen open, and otp_limit_exception closes through showFinishDialog. Any
     * other status code is ignored.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String resultString = intent.getStringExtra("service_result");
            String statusCode = intent.getStringExtra("service_status_code");
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION")){
                if(TextUtils.equals(statusCode, "otp_success_result") || TextUtils.equals(statusCode,"service_positive_result")){
                    // Tags must match the strings passed to the task constructors exactly; a
                    // success tagged otp_on_call_value_result is not listed, so it leaves the
                    // label and timer as they are.
                    if (TextUtils.equals(resultString, "post_login_otp_value_result")
                            || TextUtils.equals(resultString, "post_login_bm_otp_validation")
                            || TextUtils.equals(resultString, "post_login_rg_otp_validation")
                            || TextUtils.equals(resultString, "generate_otp_result")
                            || TextUtils.equals(resultString, "pre_login_user_otp_validation")
                            || TextUtils.equals(resultString, "pre_login_otp_value_result")
                            ||TextUtils.equals(resultString, "pre_login_result")
                            || TextUtils.equals(resultString, "post_login_fp_otp_value_result")
                            || TextUtils.equals(resultString,"user_registration_through_password_result")
                            || TextUtils.equals(resultString,"user_login _through_password_result")
                            || TextUtils.equals(resultString,"post_login_digi_sip_otp_validation")){


                        message = intent.getStringExtra("message");
                        otpLabel.setVisibility(View.VISIBLE);
                        otpLabel.setText(message);
                        // Both durations are replaced from the reply, so the next call-on-OTP
                        // click uses the server's callDuration.
                        callDuration = intent.getStringExtra("otp_call_duration");
                        smsDuration = intent.getStringExtra("otp_sms_duration");

                        if (TextUtils.equals(smsDuration, "0") || AppUtils.isEmpty(smsDuration)) {
                            if(!TextUtils.equals(selectionMode,"E")) {
                                showResendControls();
                            }
                        } else {
                            if(!TextUtils.equals(selectionMode,"E")) {
                                startOtpTimer(smsDuration);
                            }
                        }
                    }
                }else if (TextUtils.equals(statusCode,"otp_limit_exceed_result")||
                        TextUtils.equals(statusCode,"otp_failure_result")){
                    message = intent.getStringExtra("message");
                    showResultDialog(statusCode, message);
                }else if (TextUtils.equals(statusCode, "Error")) {
                    message = intent.getStringExtra("message");
                    if (null != dialog && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // Unlike the other dialogs, closing this one keeps the activity open so the
                    // user can enter the code again or regenerate it.
                    dialog = new AlertDialog.Builder(OTPDialogActivity.this).setTitle("Error").setMessage(message).setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            OTPDialogActivity.this.dialog.dismiss();
                        }
                    }).show();
                }else if (TextUtils.equals(statusCode,"otp_limit_exception")){
                    message = intent.getStringExtra("message");
                    showFinishDialog(message);
                }
            }
        }
    };

    /**
     * Sends five fields starting with GET_OTP and an "N" flag to /AdminDetails; the reply tag
     * post_login_fp_otp_value_result is in resultReceiver's success list.
     */
    private void requestFpOtp() {
        String requestParams = "GET_OTP" + "#$#"
                + CamsApplication.getLoginId() + "#$#"
                + CamsApplication.getSessionId() + "#$#"
                + "N" + "#$#"
                + AppUtils.orEncodedBlank(this.mobileNumber);
        new ServiceCallTask(OTPDialogActivity.this,"com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "post_login_fp_otp_value_result"
        ).runTask(AppUtils.buildVersionUrl("/AdminDetails",requestParams));
    }

    /**
     * Same fields and endpoint as requestFpOtp; only the reply tag differs,
     * pre_login_otp_value_result, and resultReceiver handles both tags the same way.
     */
    private void requestPreLoginOtp() {
        String requestParams = "GET_OTP" + "#$#"
                + CamsApplication.getLoginId() + "#$#"
                + CamsApplication.getSessionId() + "#$#"
                + "N" + "#$#"
                + AppUtils.orEncodedBlank(this.mobileNumber);
        new ServiceCallTask(OTPDialogActivity.this,"com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "pre_login_otp_value_result"
        ).runTask(AppUtils.buildVersionUrl("/AdminDetails",requestParams));
    }

    /**
     * The keyboard is hidden through AppUtils using the regenerate icon. The first if stands apart
     * from the chain after it, but password mode matches none of the later branches, so each
     * listed mode sends exactly one request and unlisted modes send none.
     */
    private void requestUserValidation() {
        AppUtils.hideKeyboard(OTPDialogActivity.this,regenerateIcon);
        if (TextUtils.equals(otpType, "pre_login_user_otp_validation")) {
            if (TextUtils.equals(registerMode, "user_registration_through_password")) {
                String requestParams = AppUtils.orEncodedBlank(emailId) + "#$#"
                        + AppUtils.orEncodedBlank(mobileNumber) + "#$#"
                        + selectionMode + "#$#"
                        + "EMAIL_REGISTERATION" + "#$#"
                        + "%20" + "#$#"
                        + "%20" + "#$#"
                        + "N";
                new ServiceResultTask2(OTPDialogActivity.this,"com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "user_registration_through_password_result"
                ).executeTask(AppUtils.buildVersionUrl("/UserValidate",requestParams));
            }
            if(TextUtils.equals(registerMode, "forgot_user_registration")
                || TextUtils.equals(registerMode,"bundle_reset_question_answer")
                || TextUtils.equals(registerMode,"Change_Mpin_Registration")
                || TextUtils.equals(registerMode,"Change_Mpattern_Registration")){
                String requestParams = AppUtils.orEncodedBlank(emailId) + "#$#"
                        + AppUtils.orEncodedBlank(mobileNumber) + "#$#"
                        + selectionMode + "#$#"
                        + "FORGOT_PASSWORD_NEW" + "#$#"
                        + "%20" + "#$#"
                        + "%20" + "#$#"
                        + "N";
                new ServiceResultTask2(OTPDialogActivity.this,"com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "user_registration_through_password_result"
                ).executeTask(AppUtils.buildVersionUrl("/UserValidate",requestParams));
            }else if (TextUtils.equals(registerMode, "user_registration_through_mpin")
                    || TextUtils.equals(registerMode, "user_registration_through_pattern")) {
                StringBuilder paramsBuilder = new StringBuilder();
                // When loginThroughDiffDevice is "Y", an eighth field "Y" is appended; otherwise
                // the parameters end at the mobile number.
                if(TextUtils.equals(loginThroughDiffDevice,"Y")){
                    paramsBuilder.append(AppUtils.orEncodedBlank(emailId)).append("#$#")
                            .append(password).append("#$#")
                            .append("%20").append("#$#")
                            .append(selectionMode).append("#$#")
                            .append("N").append("#$#")
                            .append("%20").append("#$#")
                            .append(AppUtils.orEncodedBlank(mobileNumber)).append("#$#")
                            .append("Y");
                }else {
                    paramsBuilder.append(AppUtils.orEncodedBlank(emailId)).append("#$#")
                            .append(password).append("#$#")
                            .append("%20").append("#$#")
                            .append(selectionMode).append("#$#")
                            .append("N").append("#$#")
                            .append("%20").append("#$#")
                            .append(AppUtils.orEncodedBlank(mobileNumber));
                }
                new ServiceResultTask2(OTPDialogActivity.this, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "generate_otp_result"
                ).executeTask(AppUtils.buildVersionUrl("/GetOTPValue",paramsBuilder.toString()));
            }
        }else if(TextUtils.equals(otpType,"post_login_otp_2fa_validation")){
            // The 2FA regenerate asks /GetDetails, built with buildArgUrl, for
            // GET_USER_OTPVALIADATE; its reply tag matches the success list in resultReceiver
            // character for character, inner space included.
            String requestParams = CamsApplication.getLoginId() + "#$#"
                    + CamsApplication.getSessionId() + "#$#"
                    + AppUtils.blankInputs(1) + "#$#"
                    + "GET_USER_OTPVALIADATE" + "#$#"
                    + "N" + "#$#"
                    + AppUtils.blankInputs(8);
            new ServiceResultTask2(context, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "user_login _through_password_result"
            ).executeTask(AppUtils.buildArgUrl("/GetDetails",requestParams));
        }
    }

    /**
     * Hides the prompt label; on-call replies are not in resultReceiver's success list, so the
     * label stays hidden after them. The pre-login branch and the final else send the same four
     * fields and pass attemptCount, while the registration modes send email-based fields without
     * it; the else covers every other case, including types where registerMode is null.
     */
    private void requestCallOtp() {
        otpLabel.setVisibility(View.GONE);
        if(TextUtils.equals(otpType,"pre_login_otp_validation")) {
            String requestParams = CamsApplication.getLoginId() + "#$#"
                    + CamsApplication.getSessionId() + "#$#"
                    + AppUtils.orEncodedBlank(transactionType) + "#$#"
                    + AppUtils.orEncodedBlank(mobileNumber);

            new ServiceCallTask(OTPDialogActivity.this, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "otp_on_call_value_result",attemptCount
            ).runTask(AppUtils.buildRequestUrlAlt("/OTPOnCall",requestParams));

        }else if(TextUtils.equals(registerMode, "user_registration_through_password")
                ||TextUtils.equals(registerMode, "forgot_user_registration")
                ||TextUtils.equals(registerMode,"bundle_reset_question_answer")) {
            String requestParams = AppUtils.orEncodedBlank(emailId) + "#$#"
                    + "%20" + "#$#"
                    + "EMAIL_REGISTERATION" + "#$#"
                    + AppUtils.orEncodedBlank(mobileNumber);

            new ServiceCallTask(OTPDialogActivity.this,"com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "otp_on_call_value_result"
            ).runTask(AppUtils.buildRequestUrlAlt("/OTPOnCall",requestParams));

        }else{
            String requestParams = CamsApplication.getLoginId() + "#$#"
                    + CamsApplication.getSessionId() + "#$#"
                    + AppUtils.orEncodedBlank(transactionType) + "#$#"
                    + AppUtils.orEncodedBlank(mobileNumber);
            new ServiceCallTask(OTPDialogActivity.this,"com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION", "otp_on_call_value_result",attemptCount
            ).runTask(AppUtils.buildRequestUrlAlt("/OTPOnCall",requestParams));
        }
    }

    /**
     * A new instance runs per submit: onPreExecute shows a non-cancelable progress dialog,
     * doInBackground posts the URL through HttpPostClient.postForJson, and onPostExecute dismisses
     * the dialog and passes replies other than empty or "Error" to handleResponse. An empty or
     * "Error" reply just closes the progress dialog with no message.
     */
    private class OtpValidationTask extends AsyncTask<String, Void, String> {

        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            return HttpPostClient.postForJson(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (!AppUtils.isEmpty(result) && !TextUtils.equals(result, "Error")) {
                handleResponse(result);
            }
        }
        /**
         * On Honeycomb and later the task runs on THREAD_POOL_EXECUTOR, so it can run in parallel
         * with other AsyncTasks instead of queueing serially as execute would.
         */
        @SuppressLint("NewApi")
        public AsyncTask<String, Void, String> executeTask(String... param) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
            } else {
                return this.execute(param);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(OTPDialogActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Value "1" returns otp_type and the value to the caller, with code 101 for the user flow
         * and RESULT_OK otherwise, then finishes. "0" shows the server message, "10" shows it and
         * clears the entry, "8" shows a fixed session text, "12" and "13" close through
         * showFinishDialog, and any other value or an empty array does nothing. Any exception,
         * malformed JSON included, shows the generic retry message.
         */
        private void handleResponse(String response) {
            try {
                // Only the first array element is read. A missing "Value" or "Message" key throws
                // JSONException, which is caught below and shows a message.
                JSONArray jsonArray = new JSONArray(response);
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String resultValue = jsonObject.getString("Value");
                    if (TextUtils.equals(resultValue, "0")) {
                        AppUtils.showInfoDialog(OTPDialogActivity.this, jsonObject.getString("Message"));
                    } else if(TextUtils.equals(resultValue, "1")){
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("otp_type", otpType);
                        if(TextUtils.equals(otpType, "pre_login_user_otp_validation"))
                        {
                            returnIntent.putExtra("login_type", registerMode);
                            returnIntent.putExtra("login_through_diff_device", loginThroughDiffDevice);
                        }
                        returnIntent.putExtra("resultant_string", resultValue);
                        if(TextUtils.equals(otpType, "pre_login_user_otp_validation")) {
                            setResult(101, returnIntent);
                        }else{
                            setResult(Activity.RESULT_OK, returnIntent);
                        }
                        finish();
                    }else if (TextUtils.equals(resultValue, "10")) {
                        String errorMessage = jsonObject.getString("Message");
                        otpEditText.setText("");
                        AppUtils.showInfoDialog(OTPDialogActivity.this,errorMessage);
                    }else if (TextUtils.equals(resultValue, "8")) {
                        AppUtils.showInfoDialog(OTPDialogActivity.this,  "Your session has expired");
                    }else if (TextUtils.equals(resultValue, "12")) {
                        showFinishDialog(jsonObject.getString("Message"));
                    }else if (TextUtils.equals(resultValue, "13")) {
                        showFinishDialog(jsonObject.getString("Message"));
                    }
                }
            } catch (Exception je) {
                je.printStackTrace();
                AppUtils.showInfoDialog(OTPDialogActivity.this, "Unable to process the request. Please try again.");
            }
        }
    }
}
