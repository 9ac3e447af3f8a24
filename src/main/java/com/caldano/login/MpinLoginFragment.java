/*
 * Runs a login screen where the user types an email address and a four-digit MPIN, checks the
 * input and sends an authentication request through a background task. The server's answer returns
 * as a local broadcast on a single action, and the receiver picks a branch from the
 * "service_result" extra and then from a status code. A successful login either opens the main
 * screen at once or goes through a two-factor step. That step fetches user details, may let the
 * user pick a mobile number in a separate activity (request 12) and opens the OTP activity
 * (request 17), whose outcome arrives in onActivityResult. The fields agreementStatus, mobileNo,
 * emailId and mpin carry state between the receiver, the dialogs and those activity results, so
 * the earlier step must set them before a later step reads them.
 */
package com.caldano.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.CamsApplication;
import com.caldano.FPStatusActivity;
import com.caldano.MainActivity;
import com.caldano.OTPDialogActivity;
import com.caldano.RegistrationActivity;
import com.caldano.fragments.TermsDialogFragment;
import com.caldano.tasks.VersionCheckTask;
import com.caldano.tasks.LoginTask;
import com.caldano.tasks.ServiceResultTask2;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.AppUtils;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Acts as the click listener for the login button and the two text links. It is also the
 * ResultCallback that each PinTextWatcher calls with its own box id, so onResult knows which PIN
 * box changed.
 */
public class MpinLoginFragment extends Fragment implements View.OnClickListener, ResultCallback{

    private AutoCompleteTextView userNameInput;
    private Context context;
    private Button loginButton;
    private TextView forgotMpinText;
    private EditText firstPinField, secondPinField, thirdPinField, fourthPinField;
    private AlertDialog dialog;
    /**
     * mpin holds the four digits joined together from the last submit, and it is later passed as
     * the password to the OTP and session-clear dialogs. The initial "NA" in gcmRegId is replaced
     * in onCreateView by the stored value, or by an empty string.
     */
    private String mobileNo,otpCallDuration, otpSmsDuration,agreementStatus,gcmRegId = "NA",emailId,mpin;
    private TextInputLayout userNameLayout;
    private LocalBroadcastManager broadcastManager;
    /**
     * One Bundle is shared by every registration launch, and onClick overwrites its
     * registration-type entry before each launch.
     */
    private Bundle extras;

    private SharedPreferences appPreferences;
    private SharedPreferences loginPreferences;

    /**
     * Builds the app-private preferences file named after the app name string once and caches it.
     * getActivity() must be non-null, so call this only while the fragment is attached.
     */
    private SharedPreferences getAppPreferences() {
        if (appPreferences == null) {
            appPreferences = Objects.requireNonNull(getActivity()).getApplicationContext().getSharedPreferences(getResources().getString(R.string.app_name),
                    Activity.MODE_PRIVATE);
        }
        return appPreferences;
    }

    /**
     * Opens the file with the same name and mode as getAppPreferences, so both getters read and
     * write one store.
     */
    private SharedPreferences getLoginPreferences() {
        if (loginPreferences == null) {
            loginPreferences = getActivity().getApplicationContext().
                    getSharedPreferences(
                            getResources().getString(R.string.app_name),
                            Activity.MODE_PRIVATE);
        }
        return loginPreferences;
    }

    /**
     * Every server reply for this screen arrives here. Task reply keys must match exactly,
     * including the space inside "user_login _through_pin_result", which fetchUserDetails,
     * requestOtpValidation and the request-12 path all pass to ServiceResultTask2.
     */
    private BroadcastReceiver mpinResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            String statusCode = intent.getStringExtra("service_status_code");
            String serviceResult = intent.getStringExtra("service_result");
            if (TextUtils.equals(action,"com.galvino.camsnewdesign.MPIN_LOGIN_RESULT_RECEIVER_ACTION")) {
                if (TextUtils.equals(serviceResult, "mpin_login_result")) {
                    String msg = intent.getStringExtra("message");
                    // Status "0" shows the server's message as HTML and empties the PIN boxes so
                    // the user can retry.
                    if (TextUtils.equals(statusCode, "0")) {
                        AppUtils.showHtmlDialogWithBreaks(getActivity(), "", msg);
                       clearPinFields();
                    } else if (TextUtils.equals(statusCode, "1")) {
                        agreementStatus = intent.getStringExtra("agreement_status");
                        String deviceType = intent.getStringExtra("devicetype");
                        String deviceStatus = intent.getStringExtra("DEVICE_RESTRICTION_STATUS");
                        String deviceMessage = intent.getStringExtra("DEVICE_RESTRICTION_MSG");
                        // A device restriction takes priority over the two-factor check. Its
                        // dialog gets an empty title, so its OK button opens
                        // UserDeviceResetFragment and does not start two-factor.
                        if (TextUtils.equals(deviceStatus, "Y")) {

                            showActionDialog(MpinLoginFragment.this.context, "",
                                    getString(R.string.ok_label),deviceMessage);
                        }else {
                            // When devicetype is anything other than "Y", including a missing
                            // value, the user must pass two-factor authentication first. Only "Y"
                            // goes straight to navigateAfterLogin.
                            if (!TextUtils.equals(deviceType, "Y")) {

                                showActionDialog(MpinLoginFragment.this.context, getString(R.string.title_two_factor_auth),
                                        getString(R.string.btn_txt_proceed_for_2FA), CamsApplication.getTwoFactorAuthMessage());

                            } else {
                                navigateAfterLogin(agreementStatus);

                            }
                        }
                    } else if (TextUtils.equals(statusCode, "9")) {
                        // The session-clear dialog gets the email and MPIN from the attempt that
                        // was just submitted.
                        AppUtils.showSessionClearDialog(MpinLoginFragment.this.context,emailId,mpin,getActivity(), msg);
                        clearPinFields();

                    } else if (TextUtils.equals(statusCode, "14")) {
                        // The dialog for status "14" has a Proceed button that clicks the
                        // forgot-MPIN link.
                        showMessageDialog(getActivity(), "", msg);
                        clearPinFields();

                    } else if (TextUtils.equals(statusCode, "17")) {
                        AppUtils.showSessionOutDialog(MpinLoginFragment.this.context, getActivity(), msg);
                        clearPinFields();

                    } else if (TextUtils.equals(statusCode, "18")) {
                        // agreementStatus is stored because onActivityResult reads it later, after
                        // the OTP step, to decide where to navigate.
                        agreementStatus = intent.getStringExtra("agreement_status");
                        showUpdateDialog(getActivity(), "", msg, agreementStatus);
                        clearPinFields();
                    } else if (TextUtils.equals(statusCode, "20")) {
                        // The PIN boxes are not cleared here because openFpStatus finishes the
                        // host activity.
                        openFpStatus();
                    }else {
                        // Any unlisted status, including a missing one, shows the generic
                        // unable-to-process message.
                        AppUtils.showInfoDialog(getActivity(), TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                        clearPinFields();
                    }
                } else if (TextUtils.equals(serviceResult, "generate_otp_result")) {
                    intent.getStringExtra("OTPPwd");
                    // The durations go into fields as well as into the OTP launch, and a cancelled
                    // OTP later resets them to empty strings.
                    otpCallDuration = intent.getStringExtra("otp_call_duration");
                    otpSmsDuration = intent.getStringExtra("otp_sms_duration");
                    String msg = intent.getStringExtra("message");
                    CamsApplication.setOtpSelectionMode(intent.getStringExtra("otp_selection_mode"));
                    // emailId is overwritten with the app-level email, and the mpin from the last
                    // submit is sent as the password.
                    emailId = CamsApplication.getEmailId().trim();
                    launchOtpDialog(mobileNo, otpCallDuration, otpSmsDuration, msg, emailId, mpin);
                } else if (TextUtils.equals(serviceResult, "user_login _through_pin_result")) {
                    // Each entry is a "~"-separated record. With more than one entry the user
                    // picks a number in MobileNoDialogActivity, and the choice comes back under
                    // request code 12.
                    ArrayList<String> responseList = intent.getStringArrayListExtra("response_list");
                    if (responseList.size() > 1) {
                        try {
                            Intent mobileNoListIntent = new Intent(MpinLoginFragment.this.context, MobileNoDialogActivity.class);
                            mobileNoListIntent.putStringArrayListExtra("mobile_no_list_data", responseList);
                            startActivityForResult(mobileNoListIntent, 12);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // The first field of the first record is the mobile number, and stripNa
                        // turns "NA" into an empty string. For example, the record "NA~x" gives
                        // mobileNo "" and the OTP screen opens without a number.
                        String[] fields = responseList.get(0).split("~");
                        mobileNo = stripNa(fields[0]);
                        String callDuration = intent.getStringExtra("otp_call_duration");
                        String smsDuration = intent.getStringExtra("otp_sms_duration");
                        String msg = intent.getStringExtra("message");
                        // Unlike the generate-OTP branch, the password slot here gets the
                        // app-level stored password rather than the typed MPIN.
                        String encodedEmailId = AppUtils.orEncodedBlank(CamsApplication.getEmailId().trim());
                        String encodedPassword = AppUtils.orEncodedBlank(CamsApplication.getPassword().trim());
                        launchOtpDialog(mobileNo, callDuration, smsDuration, msg, encodedEmailId, encodedPassword);
                    }
                } else if (TextUtils.equals(serviceResult, "gcm_result_receiver")) {
                    // The registration id is saved under PREF_GCM_REG_ID. onCreateView reads it
                    // back, and submitMpinLogin sends it with every login request.
                    gcmRegId = intent.getStringExtra("gcm_sender_id");
                    if (!gcmRegId.isEmpty()) {
                        SharedPreferences.Editor editor = getAppPreferences().edit();
                        editor.putString("PREF_GCM_REG_ID", gcmRegId);
                        editor.apply();
                    }
                }
            }
        }
    };

    private TextWatcher userNameWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            if (userNameInput.getText().hashCode() == s.hashCode()) {
                // Removes the email validation error set by submitMpinLogin once the user edits
                // the field.
                clearFieldError(userNameLayout);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_mpin, container, false);
        // The receiver has to be registered before any task starts, because results come back only
        // as broadcasts. onDestroy removes it.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));

        broadcastManager.registerReceiver(mpinResultReceiver, new IntentFilter("com.galvino.camsnewdesign.MPIN_LOGIN_RESULT_RECEIVER_ACTION"));
        // The hosting activity is kept as the context for tasks, dialogs and the keyboard.
        context = getActivity();
        initViews(v);
        // Replaces the initial "NA" with the stored id, or an empty string when none has been
        // saved.
        gcmRegId = getAppPreferences().getString("PREF_GCM_REG_ID", "");


        return v;
    }

    @Override
    public void onDestroy() {


        super.onDestroy();
        // Runs after super.onDestroy; the receiver field is created with the fragment, so the same
        // instance registered in onCreateView is removed.
        broadcastManager.unregisterReceiver(mpinResultReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment becomes visible, for example on return from registration or the
        // OTP activity, the email and PIN boxes start empty and the email field takes focus.
        userNameInput.setText("");
        clearPinFields();
        userNameInput.requestFocus();
    }

    /**
     * Called when the fourth PIN box gets a digit, so the keyboard closes once the MPIN is
     * complete.
     */
    private static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager)  context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }

    // showing the alert dialog
    private void showActionDialog(Context context, String title, String msgOk, String msg) {
        // The dialog field holds one dialog at a time, so any dialog still showing is dismissed
        // before it is replaced.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = Objects.requireNonNull(inflator).inflate(R.layout.custom_dialog_with_title_layout, null);
            TextView tvTitle = view.findViewById(R.id.title_tv);
            // The title view becomes visible only for a non-empty title; otherwise its visibility
            // from the layout is left alone.
            if (!AppUtils.isEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            }

            TextView msgTxt = view.findViewById(R.id.message);
            msgTxt.setText(AppUtils.fromHtmlCompat(msg));

            dialog=new AlertDialog.Builder(context).setCancelable(false).setView(view).setPositiveButton(msgOk, new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialogInterface, int whichButton) {
                    // The button's action depends on the title. The two-factor title marks
                    // two-factor status "Y" and requests user details, which leads on to the OTP
                    // screen. Any other title, such as the empty one from the device-restriction
                    // case, opens the device-reset sheet.
                    if (TextUtils.equals(title, getString(R.string.title_two_factor_auth))) {

                        CamsApplication.setTwoFactorAuthStatus("Y");
                        fetchUserDetails("Y");

                    }else {
                        new UserDeviceResetFragment().show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "user_device_reset");
                    }
                    MpinLoginFragment.this.dialog.dismiss();

                }
            }).show();
        }catch (Exception e){
            // Any failure while building the dialog is only printed, and no dialog appears.
            e.printStackTrace();
        }

    }

    private void clearFieldError(TextInputLayout textInputLayout) {
        textInputLayout.setErrorEnabled(false);
        textInputLayout.setError(null);
    }

    private static void showFieldError(TextInputLayout textInputLayout, String msg) {
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(msg);
    }

    /**
     * Called from onCreateView; it looks up the views, attaches the listeners and masking, and
     * marks the login mode as MPIN.
     */
    public void initViews(View v) {
        try {
            // A new Bundle is created for each view creation, so earlier registration extras are
            // dropped.
            extras=new Bundle();
            loginButton = v.findViewById(R.id.login_submit_btn);
            userNameInput = v.findViewById(R.id.user_name_et);
            userNameLayout = v.findViewById(R.id.user_name_til);
            userNameInput.requestFocus();
            userNameInput.addTextChangedListener(userNameWatcher);

            TextView registerMpinText = v.findViewById(R.id.register_mpin_txt);
            forgotMpinText = v.findViewById(R.id.forgot_mpin_txt);
            firstPinField = v.findViewById(R.id.first_pos_et);
            secondPinField = v.findViewById(R.id.second_pos_et);
            thirdPinField = v.findViewById(R.id.third_pos_et);
            fourthPinField = v.findViewById(R.id.fourth_pos_et);
            TextView tvTerms = v.findViewById(R.id.terms_and_condition_info_tv);
            // The terms text comes from the application class and is rendered as HTML.
            tvTerms.setText( Html.fromHtml(CamsApplication.getTermsAndConditionsText()));


            // Each watcher carries the id of its own box, and onResult uses that id to move focus
            // forward or back.
            firstPinField.addTextChangedListener(new PinTextWatcher(R.id.first_pos_et, this));
            secondPinField.addTextChangedListener(new PinTextWatcher(R.id.second_pos_et, this));
            thirdPinField.addTextChangedListener(new PinTextWatcher(R.id.third_pos_et, this));
            fourthPinField.addTextChangedListener(new PinTextWatcher(R.id.fourth_pos_et, this));

            // Each PIN box masks its digit for display while getText() still returns the real
            // digit used to build the MPIN.
            firstPinField.setTransformationMethod(new PasswordMaskTransformation());
            secondPinField.setTransformationMethod(new PasswordMaskTransformation());
            thirdPinField.setTransformationMethod(new PasswordMaskTransformation());
            fourthPinField.setTransformationMethod(new PasswordMaskTransformation());

            loginButton.setOnClickListener(this);
            registerMpinText.setOnClickListener(this);
            forgotMpinText.setOnClickListener(this);

            TextView textView = v.findViewById(R.id.header_login_tv);
            textView.setText("MPIN Login");

            // The login mode is set to "M" here and again just before the request is sent.
            CamsApplication.setLoginMode("M");

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                loginButton.setFilterTouchesWhenObscured(true);
                registerMpinText.setFilterTouchesWhenObscured(true);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * Opens the OTP dialog for the given mobile number, passing along the login details.
     */
    private void launchOtpDialog(String mobileNo, String otpCallDuration, String otpSmsDuration, String msg, String emailId, String mpin) {
        try {
            Bundle extras = new Bundle();
            // The AMC and folio entries are fixed at "NA", and otp_type marks this OTP as
            // post-login two-factor validation.
            extras.putString("amc code", "NA");
            extras.putString("folio_number", "NA");
            extras.putString("otp_type", "post_login_otp_2fa_validation");
            extras.putString("mobile_number", mobileNo);
            extras.putString("otp_call_duration", otpCallDuration);
            extras.putString("otp_sms_duration", otpSmsDuration);
            extras.putString("otp_message", msg);

            extras.putString("EMAIL_ID", emailId);
            // The "password" entry holds whatever the caller passes: the typed MPIN, or the stored
            // password from the single-number branch.
            extras.putString("password", mpin);
            Intent intent = new Intent(getActivity(), OTPDialogActivity.class);
            intent.putExtras(extras);
            // Request code 17 is handled in onActivityResult, where RESULT_OK navigates and a
            // cancel ends the session.
            startActivityForResult(intent, 17);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateAfterLogin(String agreementStatus) {
        // Only the exact value "Y" opens the main screen. Null or any other value shows the terms
        // dialog, so an accepted agreement is required to get in.
        if (TextUtils.equals(agreementStatus, "Y")) {
            saveLoginType();
            // Finishing the host activity before starting MainActivity takes the login screen off
            // the back stack.
            getActivity().finish();
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().overridePendingTransition(R.anim.right_to_left_in,
                    R.anim.right_to_left_out);
        } else {
            /*
             Popup the terms & conditions
             */
            try {
                new TermsDialogFragment().show(getActivity().getSupportFragmentManager(), "AgreementDialogFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String stripNa(String value) {
        String response;
        // Only the exact string "NA" becomes empty, and null is returned unchanged. For example,
        // "9876" stays "9876" and "NA" becomes "".
        if (TextUtils.equals(value, "NA")) {
            response = "";
        } else {
            response = value;
        }

        return response;
    }

    private void requestOtpValidation() {

        // Fields are separated by "#$#", and "%20" (a URL-encoded space) fills each blank slot.
        // The fourth field is the GET_USER_OTPVALIADATE command, followed by seven blanks.
        String loginData = CamsApplication.getEmailId() + "#$#" + CamsApplication.getPassword()
                + "#$#%20#$#GET_USER_OTPVALIADATE#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20";

        // The reply is tagged the same way as a fetchUserDetails reply, so the receiver handles it
        // in the same branch.
        new ServiceResultTask2(context, "com.galvino.camsnewdesign.MPIN_LOGIN_RESULT_RECEIVER_ACTION",
                "user_login _through_pin_result", CamsApplication.isProgressShowing()).executeTask(
                AppUtils.buildArgUrl("/GetDetails", loginData));
    }
    private void submitMpinLogin() {
       emailId= userNameInput.getText().toString().trim();

        // Checks run in a fixed order: empty email, email pattern, any empty PIN box, then
        // network. Only when all pass is a request sent.
        if (AppUtils.isEmpty(emailId)) {
            showFieldError(userNameLayout," Enter your email Id");
            userNameInput.requestFocus();
        } else if (!emailId.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.[a-z.A-Z.]+")) {
            showFieldError(userNameLayout, "Entered email Id appears to be incorrect. Please try again.");
        }else {
            // A box that holds only spaces counts as empty after trim, so all four boxes must hold
            // a digit.
            if (firstPinField.getText().toString().trim().length() == 0 || secondPinField.getText().toString().trim().length() == 0
                    || thirdPinField.getText().toString().trim().length() == 0 || fourthPinField.getText().toString().trim().length() == 0) {
                AppUtils.showInfoDialog(context, "Please enter MPIN.");
            } else {
                // The four boxes are joined in order. For example, "1", "2", "3" and "4" give
                // "1234", which is kept in the mpin field for later OTP and session calls.
                mpin =firstPinField.getText().toString().trim() + secondPinField.getText().toString().trim()
                        + thirdPinField.getText().toString().trim() + fourthPinField.getText().toString().trim();
                AppUtils.hideKeyboard(context, loginButton);

                if (NetworkUtil.isNetworkConnected(getActivity())) {
                    CamsApplication.setLoginMode("M");

                    // The payload is email, MPIN, a blank, the mode "M" and the device info,
                    // joined with "#$#".
                    String loginData = emailId + "#$#"
                            + mpin + "#$#%20#$#M#$#"
                            + AppUtils.orEncodedBlank(CamsApplication.getDeviceInfo());

                    // The reply is tagged "mpin_login_result" and returns on this screen's action
                    // to the receiver's first branch.
                    new LoginTask(context, "com.galvino.camsnewdesign.MPIN_LOGIN_RESULT_RECEIVER_ACTION",
                            "mpin_login_result", mpin).executeTask(
                            AppUtils.buildRequestUrl("/UserAuth", loginData, gcmRegId));
                } else {
                    AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                }
            }
        }
    }



    /**
     * Finishes the host activity and opens the status screen with the same slide animation as the
     * main screen. If that fails, the generic message is shown.
     */
    private void openFpStatus() {
        try {
            getActivity().finish();
            startActivity(new Intent(getActivity(), FPStatusActivity.class));
            getActivity().overridePendingTransition(R.anim.right_to_left_in,
                    R.anim.right_to_left_out);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showInfoDialog(getActivity(),TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
        }
    }

    private void saveLoginType(){
        SharedPreferences.Editor editor =getLoginPreferences().edit();
        // Records that this login came through MPIN; it is saved only when navigateAfterLogin
        // opens the main screen.
        editor.putString("pref_login_type", "user_registration_through_mpin");
        editor.apply();
        editor.commit();
    }

    public void showMessageDialog(Activity activity, String title, String content){
        // Uses the shared dialog field, so any open action dialog is closed first.
        if (dialog != null && dialog.isShowing()){
            dialog .dismiss();
        }

        LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflator.inflate(R.layout.custom_dialog_layout, null);
        TextView msgTxt = view.findViewById(R.id.message);
        msgTxt.setText(Html.fromHtml(content));
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setCancelable(false)
                .setView(view)
                .setPositiveButton(R.string.proceed_label, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int id) {
                       MpinLoginFragment.this.dialog.dismiss();
                       // Clicking the forgot-MPIN link clears the PIN boxes and opens registration
                       // in change-MPIN mode.
                       forgotMpinText.performClick();
                    }
                }).show();
    }

    public void showUpdateDialog(final Activity activity, String title, String message, final String flag) {
        // Cannot be cancelled, so the user has to choose Update or Later.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.update_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The Update button ends the server session with email, password, a blank and
                // "MA", and only this call passes true as the last VersionCheckTask flag.
                String userData = CamsApplication.getEmailId()
                        + "#$#" + CamsApplication.getPassword()
                        + "#$#%20#$#MA";
                new VersionCheckTask(activity, false, false, false, false,
                        true).startTask(AppUtils.buildVersionUrl
                        ("/UserSessionOut", userData));
            }
        });
        builder.setNegativeButton(R.string.later_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The Later button skips the update and carries on with OTP validation, whose
                // reply goes through the receiver's user-list branch.
                requestOtpValidation();
            }
        });

        builder.show();
    }

    // Requests the user details, "#$#"-separated, for the two-factor OTP validation
    public void fetchUserDetails(String type){
       String loginData="";

        // The only difference between the two payloads is the fifth field. It is blank for
        // "bundle_register_question_answer" and "Y" for any other type, including the "Y" passed
        // after the two-factor dialog.
        if (TextUtils.equals(type, "bundle_register_question_answer")){
            loginData = CamsApplication.getEmailId() + "#$#" + CamsApplication.getPassword() +
                "#$#" +AppUtils.blankInputs(1) + "#$#" +
                "GET_USER_OTPVALIADATE" + "#$#" +
                AppUtils.blankInputs(1) + "#$#" +
                AppUtils.blankInputs(8);

        } else{
            loginData = CamsApplication.getEmailId() + "#$#" + CamsApplication.getPassword() +
                    "#$#" +AppUtils.blankInputs(1) + "#$#" +
                    "GET_USER_OTPVALIADATE" + "#$#" +
                    "Y" + "#$#" + AppUtils.blankInputs(8);
        }


        // The reply returns as "user_login _through_pin_result", where one entry opens the OTP
        // screen and several open the number picker.
        new ServiceResultTask2(context, "com.galvino.camsnewdesign.MPIN_LOGIN_RESULT_RECEIVER_ACTION",
                "user_login _through_pin_result", CamsApplication.isProgressShowing()).
                executeTask(AppUtils.buildArgUrl("/GetDetails",loginData));
    }

    public void openRegistration() {
        // The shared extras carry the registration type that onClick set just before this call.
        startActivity(new Intent(getActivity(), RegistrationActivity.class).putExtras(extras));

    }

    @Override
    public void onResult(int editTextId) {
        // Moves focus automatically. A box holding a digit passes focus to the next one, and an
        // emptied box sends it back one. For example, typing "5" in the second box focuses the
        // third, and deleting from the third box focuses the second. The first box keeps focus
        // when emptied, and the fourth hides the keyboard once filled.
        switch (editTextId) {
            case R.id.first_pos_et:
                if (firstPinField.getText().toString().trim().length() == 1 || firstPinField.getText().toString().trim().length() != 0) {
                    secondPinField.requestFocus();
                } else {
                    firstPinField.requestFocus();
                }
                break;
            case R.id.second_pos_et:
                if (secondPinField.getText().toString().trim().length() == 1 || secondPinField.getText().toString().trim().length() != 0) {
                    thirdPinField.requestFocus();
                } else {
                    firstPinField.requestFocus();
                }
                break;
            case R.id.third_pos_et:
                if (thirdPinField.getText().toString().trim().length() == 1 || thirdPinField.getText().toString().trim().length() != 0) {
                    fourthPinField.requestFocus();
                } else {
                    secondPinField.requestFocus();
                }
                break;
            case R.id.fourth_pos_et:
                if (fourthPinField.getText().toString().trim().length() == 1 || fourthPinField.getText().toString().trim().length() != 0) {
                    hideKeyboard(getActivity(), getView());
                } else {
                    thirdPinField.requestFocus();
                }
                break;
        }
    }

    public void clearPinFields() {
        firstPinField.setText("");
        secondPinField.setText("");
        thirdPinField.setText("");
        fourthPinField.setText("");
        // The focus request comes last, so the first box ends up focused whatever focus changes
        // happen while the boxes are emptied.
        firstPinField.requestFocus();
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posts the delayed session-out calls on the main thread.
        Handler handler = new Handler();

        switch (requestCode) {
            case 56:
                // For request 56, RESULT_OK follows the agreement flag to the next screen, and
                // result 102 ends the session when a network is available.
                if (resultCode == Activity.RESULT_OK) {
                    navigateAfterLogin(agreementStatus);
                }else if (resultCode == 102) {
                    if (NetworkUtil.isNetworkConnected(getActivity())) {
                        String sessionData = CamsApplication.getEmailId()
                                + "#$#" + CamsApplication.getPassword()
                                + "#$#%20#$#MA";
                        new VersionCheckTask(getActivity(), true, false,
                                false, false, false).startTask(AppUtils.buildVersionUrl("/UserSessionOut",
                                sessionData));
                    }
                }
                break;
            case 17:
                if (resultCode == Activity.RESULT_OK) {
                    navigateAfterLogin(agreementStatus);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // When the OTP screen is cancelled, the OTP durations and agreement flag are
                    // reset, and the server session is ended after a 250 ms delay if the device is
                    // online.
                    otpCallDuration = "";
                    otpSmsDuration = "";
                    agreementStatus = "";
                    handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (NetworkUtil.isNetworkConnected(getActivity())) {
                                                    String sessionOutData = CamsApplication.getEmailId() + "#$#" + CamsApplication.getPassword() +
                                                            "#$#%20#$#MA";
                                                    new VersionCheckTask(getActivity(), false, false, false, false, false).startTask(AppUtils.buildVersionUrl("/UserSessionOut", sessionOutData));


                                                }
                                            }
                                        }
                            , 250);
                } else if (resultCode == 102) {
                    // Result 102 from the OTP screen is handled the same way as a cancel: the
                    // state is reset and the session is ended after the delay.
                    otpCallDuration = "";
                    otpSmsDuration = "";
                    agreementStatus = "";
                    handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (NetworkUtil.isNetworkConnected(getActivity())) {
                                                    
                                                    String sessionOutData = CamsApplication.getEmailId() + "#$#" + CamsApplication.getPassword() +
                                                            "#$#%20#$#MA";
                                                    new VersionCheckTask(getActivity(), false, false, false, false, false).startTask(AppUtils.buildVersionUrl("/UserSessionOut", sessionOutData));

                                                }
                                            }
                                        }

                            , 250);
                }

                break;
            case 12:
                // Result code 12 means the user picked a number, and it arrives in the
                // OTP_MOBILE_NO extra.
                if (resultCode == 12) {
                    try {
                        if (data != null) {
                            mobileNo = data.getStringExtra("OTP_MOBILE_NO");

                            //call server
                            String loginData = CamsApplication.getEmailId() + "#$#" + CamsApplication.getPassword() +
                                    "#$#%20#$#GET_USER_OTPVALIADATE#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + mobileNo +
                                    "#$#%20#$#%20";

                            new ServiceResultTask2(context, "com.galvino.camsnewdesign.MPIN_LOGIN_RESULT_RECEIVER_ACTION",
                                    "user_login _through_pin_result", CamsApplication.isProgressShowing()).executeTask(
                                    AppUtils.buildArgUrl("/GetDetails", loginData));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // Cancelling the number picker resets the same state and ends the session
                    // after 250 ms, as a cancelled OTP does.
                    otpCallDuration = "";
                    otpSmsDuration = "";
                    agreementStatus = "";
                    handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (NetworkUtil.isNetworkConnected(getActivity())) {
                                                    String sessionOutData = CamsApplication.getEmailId() + "#$#" + CamsApplication.getPassword() +
                                                            "#$#%20#$#MA";
                                                    new VersionCheckTask(getActivity(), false, false, false, false, false).startTask(AppUtils.buildVersionUrl("/UserSessionOut", sessionOutData));


                                                }
                                            }
                                        }
                            , 250);
                }
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Both links clear the PIN boxes first. They differ only in the registration type they
        // write into the shared extras before opening RegistrationActivity.
        switch (v.getId()) {
            case R.id.login_submit_btn:
                submitMpinLogin();
                break;
            case R.id.register_mpin_txt:
                clearPinFields();

                extras.putString("caldaNo_Registration_type", "user_registration_through_mpin");
                openRegistration();

                break;
            case R.id.forgot_mpin_txt:
                clearPinFields();
                extras.putString("caldaNo_Registration_type", "Change_Mpin_Registration");
                openRegistration();

                break;
        }
    }
}
