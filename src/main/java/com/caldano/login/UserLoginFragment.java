/*
 * Runs the email-and-password login screen. It checks the typed email and password, sends them to
 * /UserAuth, and handles each reply that arrives as a local broadcast on the
 * USER_LOGIN_RESULT_RECEIVER_ACTION action. One receiver sorts replies by their service_result tag
 * and, for login replies, by service_status_code. From there it opens the main screen, the terms
 * dialog, a two-factor or device-restriction dialog, session dialogs, an update prompt, the FP
 * status screen or the OTP screen. The OTP screen and the mobile-number picker are separate
 * activities, and their results come back through onActivityResult, which either completes login
 * or sends /UserSessionOut. Fields such as userEmail, password, mobileNo and agreementStatus carry
 * state between a reply, its dialogs and those results, while CamsApplication holds the
 * credentials that later request strings are built from.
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
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.AnalyticsHelper;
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
 * The fragment is its own click listener, so the single onClick method handles the login button
 * and the three text links wired in bindViews.
 */
public class UserLoginFragment extends Fragment implements View.OnClickListener {
    private Context context;
    /**
     * Mobile number handed to the OTP screen. It comes either from the first "~" field of a
     * one-entry response list or from the number chosen in MobileNoDialogActivity.
     */
    private String mobileNo;
    /**
     * Trimmed password from the form, set in validateAndLogin and later reused for
     * CamsApplication, the session-clear dialog and the picked-number request.
     */
    private String password;
    private TextInputLayout userNameLayout, passwordLayout;
    private SharedPreferences sharedPrefs, appPrefs;
    private EditText userNameField, passwordField;
    private Button loginButton;
    /**
     * Value of the optional EMAIL_ID argument read in onCreate; bindViews copies it into the user
     * name field only when it is not empty.
     */
    private String emailId;
    /**
     * Set by the code-1 and code-18 replies and read when an activity result continues to
     * proceedToApp. The cancel paths reset it to empty, so a later proceedToApp with that value
     * shows the terms dialog instead of the main screen.
     */
    private String agreementStatus;
    private String otpCallDuration, otpSmsDuration, otpMessage;
    /**
     * Shared handle for the info dialog and the two-factor dialog, so building either one first
     * dismisses any of them still on screen. The update dialog is not stored here.
     */
    private AlertDialog dialog;
    private String userEmail;
    private LocalBroadcastManager broadcastManager;
    /**
     * Starts as "NA", but onCreateView replaces it with the stored PREF_GCM_REG_ID, or with an
     * empty string if nothing is stored. It is passed into the /UserAuth URL.
     */
    private String gcmRegId = "NA";
    /**
     * Sent to RegistrationActivity as the caldaNo_Registration_type extra. Each caller sets it
     * just before openRegistration, so the extra matches the link or dialog that started
     * registration.
     */
    private String registrationType = "";
    /**
     * Single entry point for every server reply on the login action. It filters first on the
     * action, then on the service_result tag, and for login replies on service_status_code. Any
     * exception during handling is printed and swallowed, so a malformed reply leaves the screen
     * as it was.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                String action = intent.getAction();
                String loginResult, serviceStatusCode, message;
                // Both extras are read before the action check. The tag strings compared below are
                // the same ones handed to LoginTask and ServiceResultTask2 when the requests are
                // sent.
                serviceStatusCode = intent.getStringExtra("service_status_code");
                loginResult = intent.getStringExtra("service_result");
                if (TextUtils.equals(action, "com.galvino.camsnewdesign.USER_LOGIN_RESULT_RECEIVER_ACTION")) {
                    if (TextUtils.equals(loginResult, "user_login_result")) {
                        message = intent.getStringExtra("message");
                        // Status 0 only shows the server's message as HTML, with line breaks kept,
                        // and leaves the form untouched.
                        if (TextUtils.equals(serviceStatusCode, "0")) {
                            AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);
                        } else if (TextUtils.equals(serviceStatusCode, "1")) {
                            agreementStatus = intent.getStringExtra("agreement_status");
                            String restrictionStatus = intent.getStringExtra("DEVICE_RESTRICTION_STATUS");
                            String restrictionMessage = intent.getStringExtra("DEVICE_RESTRICTION_MSG");
                            String deviceType = intent.getStringExtra("devicetype");

                            if (TextUtils.equals(restrictionStatus, "Y")) {
                                // The empty title makes the dialog's button open
                                // UserDeviceResetFragment, because the title no longer matches the
                                // two-factor title checked in showTwoFactorDialog.
                                showTwoFactorDialog(UserLoginFragment.this.context, "", getString(R.string.ok_label), restrictionMessage);
                            } else {
                                if (TextUtils.equals(deviceType, "Y")) {
                                    proceedToApp(agreementStatus);
                                } else {
                                    showTwoFactorDialog(UserLoginFragment.this.context, getString(R.string.title_two_factor_auth), getString(R.string.btn_txt_proceed_for_2FA), CamsApplication.getTwoFactorAuthMessage());
                                }
                            }
                        } else if (TextUtils.equals(serviceStatusCode, "9")) {
                            // Status 9 hands the typed credentials to the session-clear dialog,
                            // then empties both fields and puts focus back on the user name.
                            AppUtils.showSessionClearDialog(UserLoginFragment.this.context, userEmail, password, getActivity(), message);
                            userNameField.setText("");
                            passwordField.setText("");
                            userNameField.requestFocus();
                        } else if (TextUtils.equals(serviceStatusCode, "14")) {
                            // Status 14 stores the email but an empty password, so later requests
                            // built from CamsApplication carry no password. The info dialog's
                            // button then opens registration in forgot_user_registration mode.
                            CamsApplication.setUserEmail(userEmail);
                            CamsApplication.setUserPassword("");
                            showInfoDialog(getActivity(), "", message);
                        } else if (TextUtils.equals(serviceStatusCode, "17")) {
                            // Statuses 17, 18 and 20 store both typed credentials first, because
                            // the session, update and FP status paths build their requests from
                            // CamsApplication.
                            CamsApplication.setUserEmail(userEmail);
                            CamsApplication.setUserPassword(password);
                            AppUtils.showSessionOutDialog(UserLoginFragment.this.context, getActivity(), message);
                        } else if (TextUtils.equals(serviceStatusCode, "18")) {
                            // The value is kept in the field, so a later proceedToApp from an
                            // activity result sees the status from this reply.
                            agreementStatus = intent.getStringExtra("agreement_status");
                            CamsApplication.setUserEmail(userEmail);
                            CamsApplication.setUserPassword(password);
                            showUpdateDialog(getActivity(), "", message, agreementStatus);
                        } else if (TextUtils.equals(serviceStatusCode, "20")) {
                            CamsApplication.setUserEmail(userEmail);
                            CamsApplication.setUserPassword(password);
                            openFpStatus();
                        } else if (TextUtils.equals(loginResult, "generate_otp_result")) {
                            otpCallDuration = intent.getStringExtra("otp_call_duration");
                            otpSmsDuration = intent.getStringExtra("otp_sms_duration");
                            otpMessage = intent.getStringExtra("message");
                            CamsApplication.setOtpSelectionMode(intent.getStringExtra("otp_selection_mode"));
                            userEmail = CamsApplication.getUserEmail().trim();
                            openOtpDialog(mobileNo, otpCallDuration, otpSmsDuration, otpMessage, userEmail, password);

                        } else {
                            // Any status code not matched above shows the generic
                            // unable-to-process message and clears the form, the same way status 9
                            // does.
                            AppUtils.showInfoDialog(getActivity(), TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                            userNameField.setText("");
                            passwordField.setText("");
                            userNameField.requestFocus();
                        }
                    } else if (TextUtils.equals(loginResult, "user_login _through_password_result")) {
                        ArrayList<String> responseList = intent.getStringArrayListExtra("response_list");
                        // With more than one entry the user must choose. The list goes to
                        // MobileNoDialogActivity under request code 12, and onActivityResult
                        // re-sends the request with the chosen number.
                        if (responseList.size() > 1) {
                            try {
                                Intent mobileListIntent = new Intent(UserLoginFragment.this.context, MobileNoDialogActivity.class);
                                mobileListIntent.putStringArrayListExtra("mobile_no_list_data", responseList);
                                startActivityForResult(mobileListIntent, 12);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        } else {
                            // With one entry, the part before the first "~" is the number. For
                            // example "NA~a" yields "NA", which emptyIfNa turns into an empty
                            // number.
                            String[] mobileNoList = responseList.get(0).split("~");
                            mobileNo = mobileNoList[0];
                            mobileNo = emptyIfNa(mobileNo);
                            String otpCallDuration = intent.getStringExtra("otp_call_duration");
                            String otpSmsDuration = intent.getStringExtra("otp_sms_duration");
                            String otpMessage = intent.getStringExtra("message");
                            // These locals shadow the fields. The values stored in CamsApplication
                            // go through AppUtils.orEncodedBlank before reaching the OTP dialog.
                            String userEmail = AppUtils.orEncodedBlank(CamsApplication.getUserEmail().trim());
                            String password = AppUtils.orEncodedBlank(CamsApplication.getUserPassword().trim());
                            openOtpDialog(mobileNo, otpCallDuration, otpSmsDuration, otpMessage, userEmail, password);
                        }

                    } else if (TextUtils.equals(loginResult, "gcm_result_receiver")) {
                        // A non-empty id is saved under PREF_GCM_REG_ID so that the next
                        // onCreateView loads it into gcmRegId.
                        gcmRegId = intent.getStringExtra("gcm_sender_id");
                        if (!gcmRegId.isEmpty()) {
                            SharedPreferences.Editor editor = getPrefs().edit();
                            editor.putString("PREF_GCM_REG_ID", gcmRegId);
                            editor.apply();
                        }
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Non-cancelable dialog used for status 14. Its only button opens registration in
     * forgot_user_registration mode, and any dialog already held in the shared field is dismissed
     * first.
     */
    private void showInfoDialog(Activity activity, String title, String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressWarnings("ConstantConditions")
        View customView = inflater.inflate(R.layout.custom_dialog_layout, null);
        TextView messageTextView = customView.findViewById(R.id.message);
        // The server message can contain markup, so it is rendered as HTML rather than set as
        // plain text.
        messageTextView.setText(Html.fromHtml(message));
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setCancelable(false)
                .setView(customView)
                .setPositiveButton(R.string.proceed_label, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The dialog is reached through the field, which was assigned this dialog
                        // when show() returned.
                        UserLoginFragment.this.dialog.dismiss();
                        registrationType = "forgot_user_registration";
                        openRegistration();
                    }
                })
                .show();
    }

    /**
     * Update prompt for status 18, not stored in the shared dialog field. Update sends
     * /UserSessionOut with the stored credentials and the last VersionCheckTask flag set to true,
     * while the cancel paths in onActivityResult pass all five flags as false.
     */
    private void showUpdateDialog(final Activity activity, String title, String message, String agreementStatus) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.update_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String params = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#%20#$#MA";
                VersionCheckTask versionCheckTask = new VersionCheckTask(activity, false, false, false, false, true);
                versionCheckTask.startTask(AppUtils.buildVersionUrl("/UserSessionOut", params));
            }
        });

        builder.setNegativeButton(R.string.later_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Later skips the update and continues with OTP validation, whose reply comes back
                // tagged as a password-route result.
                requestOtpValidation();
            }
        });
        builder.show();
    }

    /**
     * Builds the shared dialog for both the two-factor prompt and the device-restriction message.
     * The title string passed in decides what the button does, and any exception while building it
     * is printed and the dialog is not shown.
     */
    private void showTwoFactorDialog(final Context context, final String title, String btnTxt, String msg) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            View customView = Objects.requireNonNull((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_dialog_with_title_layout, null);

            TextView titleTextView = customView.findViewById(R.id.title_tv);
            // The title view is made visible only for a non-empty title. The restriction path
            // passes an empty title, so its view is left as inflated.
            if (!AppUtils.isEmpty(title)) {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(title);
            }
            TextView messageTextView = customView.findViewById(R.id.message);
            messageTextView.setText(AppUtils.fromHtmlCompat(msg));
            dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setView(customView)
                    .setPositiveButton(btnTxt, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Comparing against the localized two-factor title selects the branch.
                            // That path marks two-factor as enabled and requests an OTP with type
                            // Y. Any other title opens the device-reset dialog.
                            if (TextUtils.equals(title, getString(R.string.title_two_factor_auth))) {
                                CamsApplication.setTwoFactorEnabled("Y");
                                requestOtpForTfa("Y");
                            } else {
                                UserDeviceResetFragment dialogFragment = new UserDeviceResetFragment();
                                dialogFragment.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "user_device_reset");
                            }
                            UserLoginFragment.this.dialog.dismiss();
                        }
                    })
                    .show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Finds the views, wires the click and text listeners, sets the header text, login mode E and
     * the terms HTML, and fills in the email argument. An exception stops the binding at that
     * point and is only printed, so later views stay unbound.
     */
    private void bindViews(View view) {
        try {
            loginButton = view.findViewById(R.id.login_button);
            userNameField = view.findViewById(R.id.user_name_et);
            passwordField = view.findViewById(R.id.password_et);
            userNameLayout = view.findViewById(R.id.user_name_til);
            passwordLayout = view.findViewById(R.id.password_til);
            TextView registerTextView = view.findViewById(R.id.register_tv);
            TextView resetQuestionTextView = view.findViewById(R.id.reset_question_answer_tv);
            TextView resetPasswordTextView = view.findViewById(R.id.reset_tv);
            TextView termsTextView = view.findViewById(R.id.terms_and_condition_info_tv);
            resetQuestionTextView.setOnClickListener(this);
            resetPasswordTextView.setOnClickListener(this);
            registerTextView.setOnClickListener(this);
            loginButton.setOnClickListener(this);
            userNameField.addTextChangedListener(new UserNameWatcher(userNameField));
            passwordField.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable editable) {

                    try {
                        // The visibility toggle is switched on once the field has text and is
                        // never switched off here.
                        if (editable.length() > 0) {
                            passwordLayout.setPasswordVisibilityToggleEnabled(true);
                        }
                        // The hash of the field's current text is compared with the hash of the
                        // edited text. This watcher is attached only to the password field, so the
                        // two normally match and any shown error is cleared on each edit.
                        if (passwordField.getText().hashCode() == editable.hashCode()) {
                            clearFieldError(passwordLayout);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });

            TextView camsToolbarTextView = view.findViewById(R.id.header_login_tv);
            String headerTitle = "User Login";
            camsToolbarTextView.setText(headerTitle);
            // Login mode E is set here for the screen and again in validateAndLogin just before
            // the request.
            CamsApplication.setLoginMode("E");
            termsTextView.setText(Html.fromHtml(CamsApplication.getTermsHtml()));
            if (!AppUtils.isEmpty(emailId)) {
                userNameField.setText(emailId);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void clearFieldError(TextInputLayout textInputLayout) {
        textInputLayout.setErrorEnabled(false);
        textInputLayout.setError(null);
    }

    /**
     * Static because it only touches the layout passed in. The error stays until that field's
     * watcher clears it on the next edit.
     */
    private static void showFieldError(TextInputLayout textInputLayout, String message) {
        textInputLayout.setErrorEnabled(true);
        textInputLayout.setError(message);
    }

    /**
     * Packs the OTP screen's extras: otp_type is fixed to post_login_otp_2fa_validation, and amc
     * code and folio_number are fixed to %20. It starts OTPDialogActivity under request code 17 so
     * that onActivityResult can route the outcome.
     */
    private void openOtpDialog(String mobileNo, String otpCallDuration, String otpSmsDuration, String otpMessage, String userEmail, String password) {
        try {

            Bundle bundle = new Bundle();
            bundle.putString("amc code", "%20");
            bundle.putString("folio_number", "%20");
            bundle.putString("otp_type", "post_login_otp_2fa_validation");
            bundle.putString("mobile_number", mobileNo);
            bundle.putString("otp_call_duration", otpCallDuration);
            bundle.putString("otp_sms_duration", otpSmsDuration);
            bundle.putString("otp_message", otpMessage);
            bundle.putString("EMAIL_ID", userEmail);
            bundle.putString("password", password);
            Intent intent = new Intent(getActivity(), OTPDialogActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 17);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only an agreement status of exactly "Y" completes login, by saving the login type and
     * replacing this activity with MainActivity. Null, empty or any other value shows
     * TermsDialogFragment instead.
     */
    private void proceedToApp(String agreementStatus) {
        if (TextUtils.equals(agreementStatus, "Y")) {
            saveLoginType();
            Objects.requireNonNull(getActivity()).finish();
            startActivity(new Intent(getActivity(), MainActivity.class));
            // overridePendingTransition is called right after startActivity so it applies to this
            // launch.
            getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
        } else {
            TermsDialogFragment dialogFragment = new TermsDialogFragment();
            dialogFragment.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "AgreementDialogFragment");
        }
    }

    /**
     * Maps the literal "NA" to an empty string; null and every other value are returned unchanged.
     */
    private String emptyIfNa(String mobileNo) {
        String newMobileNo = mobileNo;
        if (TextUtils.equals(mobileNo, "NA")) {
            newMobileNo = "";

        }
        return newMobileNo;
    }

    private void requestOtpValidation() {
        // Uses the credentials stored in CamsApplication, not the form fields. The reply is
        // handled by the password-result branch of the receiver, which opens either the OTP screen
        // or the number picker.
        String params = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#%20#$#GET_USER_OTPVALIADATE#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20";
        ServiceResultTask2 serviceResultTask2 = new ServiceResultTask2(context, "com.galvino.camsnewdesign.USER_LOGIN_RESULT_RECEIVER_ACTION",
                "user_login _through_password_result", CamsApplication.isProgressShowing());
        serviceResultTask2.executeTask(AppUtils.buildArgUrl("/GetDetails", params));
    }

    /**
     * Stores the diagonal size in inches and the pixel width and height in CamsApplication;
     * onCreateView calls it once per view creation.
     */
    private void computeScreenMetrics() {
        Display display = Objects.requireNonNull(getActivity()).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        double screenSize = computeScreenSize(outMetrics);
        CamsApplication.setScreenSize(screenSize);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        CamsApplication.setScreenWidth(width);
        CamsApplication.setScreenHeight(height);
    }

    // Diagonal size of the screen in inches.
    private double computeScreenSize(DisplayMetrics displaymetrics) {
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        // width / xdpi divides an int by a float, so nothing is truncated. For example 1080 px at
        // 480 dpi gives 2.25 in and 1920 px at 480 dpi gives 4 in, and sqrt(5.0625 + 16) is about
        // 4.59 in.
        double x = Math.pow(width / displaymetrics.xdpi, 2);
        double y = Math.pow(height / displaymetrics.ydpi, 2);
        return Math.sqrt(x + y);
    }

    /**
     * Opens the preferences file named after app_name on first use. getAppPrefs opens a file with
     * the same name, so PREF_GCM_REG_ID and pref_login_type end up in the same file.
     */
    private SharedPreferences getPrefs() {
        if (sharedPrefs == null) {
            sharedPrefs = Objects.requireNonNull(getActivity()).getApplicationContext().getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        }
        return sharedPrefs;
    }

    private SharedPreferences getAppPrefs() {
        if (appPrefs == null) {
            appPrefs = Objects.requireNonNull(getActivity()).getApplicationContext().getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        }
        return appPrefs;
    }

    /**
     * Routes results by request code: 12 is the mobile-number picker, 17 is the OTP screen, and 55
     * is also handled below. One Handler is created per call, on the calling thread, for the
     * delayed session-out posts.
     */
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        Handler handler = new Handler();
        switch (requestCode) {
            case 12:
                // The picker reports a choice with result code 12. The chosen number goes after
                // six %20 fields following GET_USER_OTPVALIADATE, and this request uses the typed
                // userEmail and password fields rather than CamsApplication.
                if (responseCode == 12) {
                    if (intent != null) {
                        try {
                            mobileNo = intent.getStringExtra("OTP_MOBILE_NO");
                            String params = userEmail + "#$#" + password + "#$#%20#$#GET_USER_OTPVALIADATE#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + mobileNo + "#$#%20#$#%20";
                            ServiceResultTask2 serviceResultTask2 = new ServiceResultTask2(getActivity(), "com.galvino.camsnewdesign.USER_LOGIN_RESULT_RECEIVER_ACTION",
                                    "user_login _through_password_result", CamsApplication.isProgressShowing());
                            serviceResultTask2.executeTask(AppUtils.buildArgUrl("/GetDetails", params));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else if (responseCode == Activity.RESULT_CANCELED) {
                    // When the picker is cancelled, the cached OTP values and agreementStatus are
                    // cleared. After 250 ms, if the network is connected, /UserSessionOut is sent
                    // with the stored credentials.
                    otpCallDuration = otpSmsDuration = otpMessage = agreementStatus = "";
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (NetworkUtil.isNetworkConnected(getActivity())) {
                                String params = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#%20#$#MA";
                                VersionCheckTask versionCheckTask = new VersionCheckTask(getActivity(), false, false, false, false, false);
                                versionCheckTask.startTask(AppUtils.buildVersionUrl("/UserSessionOut", params));
                            }
                        }
                    }, 250L);
                }
                break;
            case 17:
                // Request code 17 is the OTP screen. RESULT_OK (-1) continues with the agreement
                // status cached by the code-1 or code-18 branch of the receiver.
                if (responseCode == Activity.RESULT_OK) {
                    proceedToApp(agreementStatus);
                } else if (responseCode == 102) {

                    otpCallDuration = otpSmsDuration = otpMessage = agreementStatus = "";
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (NetworkUtil.isNetworkConnected(getActivity())) {
                                String params = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#%20#$#MA";
                                VersionCheckTask versionCheckTask = new VersionCheckTask(getActivity(), false, false, false, false, false);
                                versionCheckTask.startTask(AppUtils.buildVersionUrl("/UserSessionOut", params));
                            }
                        }
                    }, 250L);
                } else if (responseCode == Activity.RESULT_CANCELED) {
                    otpCallDuration = otpSmsDuration = otpMessage = agreementStatus = "";
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (NetworkUtil.isNetworkConnected(getActivity())) {
                                String params = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#%20#$#MA";
                                VersionCheckTask versionCheckTask = new VersionCheckTask(getActivity(), false, false, false, false, false);
                                versionCheckTask.startTask(AppUtils.buildVersionUrl("/UserSessionOut", params));
                            }
                        }
                    }, 250L);

                }
                break;
            case 55:
                // RESULT_OK continues to proceedToApp. Result 102 sends /UserSessionOut at once,
                // without the 250 ms delay and with the first VersionCheckTask flag set to true.
                // Other codes are ignored.
                if (responseCode == Activity.RESULT_OK) {
                    proceedToApp(agreementStatus);
                } else if (responseCode == 102) {
                    if (NetworkUtil.isNetworkConnected(getActivity())) {
                        String params = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#%20#$#MA";
                        VersionCheckTask versionCheckTask = new VersionCheckTask(getActivity(), true, false, false, false, false);
                        versionCheckTask.startTask(AppUtils.buildVersionUrl("/UserSessionOut", params));
                    }
                }

                break;
        }

    }

    /**
     * Validation stops at the first failure: empty email, then empty password, then the email
     * pattern, each showing an error on its layout. Only after all three pass does it hide the
     * keyboard and, if online, send /UserAuth through LoginTask, whose reply returns as
     * user_login_result.
     */
    private void validateAndLogin() {
        userEmail = userNameField.getText().toString().trim();
        password = passwordField.getText().toString().trim();

        if (AppUtils.isEmpty(userEmail)) {
            showFieldError(userNameLayout, " Enter your email Id");
            userNameField.requestFocus();
            return;
        }
        if (AppUtils.isEmpty(password)) {
            showFieldError(passwordLayout, "Enter password");
            passwordField.requestFocus();
            return;
        }
        if (!userEmail.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.[a-z.A-Z.]+")) {
            showFieldError(userNameLayout, "Entered email Id appears to be incorrect. Please try again.");
            return;
        }

        AppUtils.hideKeyboard(context, loginButton);
        if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
            String params = userEmail + "#$#" + password + "#$#%20#$#E";
            CamsApplication.setLoginMode("E");
            LoginTask loginTask = new LoginTask(context, "com.galvino.camsnewdesign.USER_LOGIN_RESULT_RECEIVER_ACTION", "user_login_result", password);
            loginTask.executeTask(AppUtils.buildRequestUrl("/UserAuth", params, gcmRegId));
        } else {
            AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }

    }

    /**
     * Uses the same finish-then-launch order as proceedToApp, but targets FPStatusActivity. Any
     * exception while switching screens is printed, and the generic message is shown.
     */
    private void openFpStatus() {
        try {
            getActivity().finish();
            startActivity(new Intent(getActivity(), FPStatusActivity.class));
            getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppUtils.showInfoDialog(getActivity(), TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
        }

    }

    private void openRegistration() {
        Intent intent = new Intent(getActivity(), RegistrationActivity.class);
        intent.putExtra("caldaNo_Registration_type", registrationType);
        // Started with request code 1, which has no case in onActivityResult, so the registration
        // result does not change this screen.
        startActivityForResult(intent, 1);
    }

    private void saveLoginType() {
        SharedPreferences.Editor editor = getAppPrefs().edit();
        // Records the login route as user_registration_through_password in the app preferences
        // before MainActivity starts.
        editor.putString("pref_login_type", "user_registration_through_password");
        editor.apply();
        editor.commit();
    }

    public void onClick(View view) {
        // The login button returns right after validateAndLogin. Each of the three text links sets
        // registrationType before openRegistration so the extra matches the link tapped, and an
        // unknown id falls into default and does nothing.
        switch (view.getId()) {
            default:

                break;

            case R.id.login_button:
                validateAndLogin();
                return;

            case R.id.register_tv:
                registrationType = "user_registration_through_password";
                openRegistration();
                break;
            case R.id.reset_question_answer_tv:
                registrationType = "bundle_reset_question_answer";
                openRegistration();
                break;
            case R.id.reset_tv:
                registrationType = "forgot_user_registration";
                openRegistration();

        }

    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments are optional; without them emailId stays null and bindViews leaves the field
        // empty.
        if (getArguments() != null)
            emailId = getArguments().getString("EMAIL_ID");
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_userlogin, viewGroup, false);
        // The receiver is registered before the views are bound and is removed in onDestroy.
        // Replies to requests started from this screen are caught as long as the fragment exists.
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.USER_LOGIN_RESULT_RECEIVER_ACTION"));
        context = getActivity();
        bindViews(view);
        computeScreenMetrics();
        AnalyticsHelper.initAnalytics(getActivity());
        AnalyticsHelper.trackScreen(getActivity(), "LoginActivity Click");
        // Read last, with an empty default, so gcmRegId holds the stored id or an empty string
        // before any login is sent.
        gcmRegId = getPrefs().getString("PREF_GCM_REG_ID", "");
        return view;
    }

    public void onDestroy() {
        super.onDestroy();
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a GET_USER_OTPVALIADATE request ending in TFAR from the stored credentials. Type
     * bundle_register_question_answer puts AppUtils.blankInputs(1) in the fifth field, and every
     * other type puts "Y" there. The reply returns as user_login _through_password_result.
     */
    public void requestOtpForTfa(String type) {
        String params;
        if (TextUtils.equals(type, "bundle_register_question_answer")) {
            params = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#" + AppUtils.blankInputs(1) + "#$#" + "GET_USER_OTPVALIADATE" + "#$#" + AppUtils.blankInputs(1)
                    + "#$#" + AppUtils.blankInputs(7) + "#$#" + "TFAR";
        } else {
            params = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#" + AppUtils.blankInputs(1) + "#$#" + "GET_USER_OTPVALIADATE" + "#$#" + "Y"
                    + "#$#" + AppUtils.blankInputs(7) + "#$#" + "TFAR";
        }
        ServiceResultTask2 serviceResultTask2 = new ServiceResultTask2(context, "com.galvino.camsnewdesign.USER_LOGIN_RESULT_RECEIVER_ACTION",
                "user_login _through_password_result", CamsApplication.isProgressShowing());
        serviceResultTask2.executeTask(AppUtils.buildArgUrl("/GetDetails", params));
    }

    /**
     * Clears the user name error on edits by the same hash-code check the password watcher uses.
     */
    private class UserNameWatcher implements TextWatcher {
        UserNameWatcher(View view) {
        }

        public void afterTextChanged(Editable editable) {
            try {
                if (userNameField.getText().hashCode() == editable.hashCode())
                    clearFieldError(userNameLayout);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
