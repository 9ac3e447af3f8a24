/*
 * Signs a user in with an email address and a drawn pattern, then routes them onward based on the
 * server's reply. bindViews wires the pattern grid so that any pattern longer than three
 * characters calls loginWithPattern. That method checks the email, then starts a LoginTask against
 * "/UserAuth". Replies come back as local broadcasts on one action to resultReceiver, which
 * branches on the result key and status code to show dialogs, open the main screen, or start an
 * OTP step. The OTP, mobile-number picker and registration screens report back through
 * onActivityResult by request code. The fields email, mobileNo, agreementStatus and the OTP
 * durations carry state from the broadcast step to the activity-result step.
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
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.CamsApplication;
import com.caldano.FPStatusActivity;
import com.caldano.LoginPatternView;
import com.caldano.MainActivity;
import com.caldano.OTPDialogActivity;
import com.caldano.RegistrationActivity;
import com.caldano.fragments.TermsDialogFragment;
import com.caldano.tasks.LoginTask;
import com.caldano.tasks.ServiceResultTask2;
import com.caldano.tasks.VersionCheckTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the click listener for the register and reset-pattern links, which differ only in the
 * registrationType they pass to openRegistration.
 */
public class PatternLoginFragment extends Fragment implements View.OnClickListener
{
    private Context context;
    /**
     * Holds the last pattern string from onPatternDetected; it is reused when a status "9" reply
     * opens the session-clear dialog.
     */
    private String pattern = "";
    private LoginPatternView patternView;
    /**
     * Set by onClick just before openRegistration reads it, so each link opens registration in its
     * own mode.
     */
    private String registrationType = "";

    /**
     * agreementStatus is captured on status "1" or "18" and read later when the OTP screen returns
     * RESULT_OK, so it must survive between the broadcast and onActivityResult.
     */
    private String email, password, mobileNo, agreementStatus, callDuration, smsDuration;

    /**
     * The one tracked dialog; showTitledDialog, showPatternDialog and showMessageDialog each
     * dismiss it if showing before replacing it, so only one of them is visible at a time.
     */
    private AlertDialog dialog;
    private TextView resetPatternTv;
    private AutoCompleteTextView userNameField;
    private TextInputLayout userNameLayout;
    private SharedPreferences loginPrefs;
    /**
     * onCreateView overwrites this with the stored id (or "" if none), and a "gcm_result_receiver"
     * broadcast can replace it later.
     */
    private String gcmRegId = "NA";
    private SharedPreferences appPrefs;

    private LocalBroadcastManager broadcastManager;
    /**
     * Registered in onCreateView and unregistered in onDestroy; every task started here reports
     * back through this receiver, and any exception inside is caught and printed so a malformed
     * reply does not crash the screen.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            try {
                String action = intent.getAction();
                String statusCode = intent.getStringExtra("service_status_code");
                String serviceResult = intent.getStringExtra("service_result");
                // Each reply resets the grid first, so the user can redraw whatever the outcome.
                patternView.clearPattern();
                if (TextUtils.equals(action, "com.galvino.camsnewdesign.PATTERN_LOGIN_RESULT_RECEIVER_ACTION")) {
                    if (TextUtils.equals(serviceResult, "pattern_login_result")) {
                        String errorHtmlText = intent.getStringExtra("message");
                        // Status "0" carries an HTML error message shown as-is; "1" is a
                        // successful login that still passes device and two-factor checks.
                        if (TextUtils.equals(statusCode, "0")) {
                            AppUtils.showHtmlDialogWithBreaks(getActivity(), "", errorHtmlText);
                            patternView.clearPattern();
                        } else if (TextUtils.equals(statusCode, "1")) {
                            agreementStatus = intent.getStringExtra("agreement_status");
                            String devicetype = intent.getStringExtra("devicetype");
                            String status = intent.getStringExtra("DEVICE_RESTRICTION_STATUS");
                            String message = intent.getStringExtra("DEVICE_RESTRICTION_MSG");
                            // Order matters: a device restriction ("Y") blocks first; only then
                            // does devicetype "Y" skip the second factor and go straight to
                            // navigation; otherwise the two-factor dialog appears.
                            if (TextUtils.equals(status, "Y")) {
                                showTitledDialog(PatternLoginFragment.this.context, "", getString(R.string.ok_label), message);
                            } else if (TextUtils.equals(devicetype, "Y")) {
                                navigateAfterLogin(agreementStatus);
                            } else {
                                // Because this title equals the two-factor title resource, the
                                // dialog's button takes the fetchDetails("Y") path in
                                // showTitledDialog.
                                showTitledDialog(PatternLoginFragment.this.context, getString(R.string.title_two_factor_auth), getString(R.string.btn_txt_proceed_for_2FA), CamsApplication.getTwoFactorAuthMessage());
                            }
                        } else if (TextUtils.equals(statusCode, "9")) {
                            // Passes the entered email and the drawn pattern along with the server
                            // message.
                            AppUtils.showSessionClearDialog(PatternLoginFragment.this.context, email, pattern, getActivity(), errorHtmlText);
                            patternView.clearPattern();
                        } else if (TextUtils.equals(statusCode, "14")) {
                            // The proceed button of this dialog clicks the reset link, sending the
                            // user to pattern re-registration.
                            showPatternDialog(getActivity(), "", errorHtmlText);
                            patternView.clearPattern();
                        } else if (TextUtils.equals(statusCode, "17")) {
                            AppUtils.showSessionOutDialog(PatternLoginFragment.this.context, getActivity(), errorHtmlText);
                            patternView.clearPattern();
                        } else if (TextUtils.equals(statusCode, "18")) {
                            agreementStatus = intent.getStringExtra("agreement_status");
                            // The agreement status is kept here so a later OTP success can still
                            // decide between the main screen and the terms dialog.
                            showUpdateDialog(getActivity(), "", errorHtmlText, agreementStatus);
                        } else if (TextUtils.equals(statusCode, "20")) {
                            openFpStatus();
                        } else if (!TextUtils.equals(serviceResult, "generate_otp_result")) {
                            AppUtils.showInfoDialog(getActivity(), TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
                            patternView.clearPattern();
                        } else {
                            intent.getStringExtra("OTPPwd");
                            callDuration = intent.getStringExtra("otp_call_duration");
                            smsDuration = intent.getStringExtra("otp_sms_duration");
                            String serviceMessage = intent.getStringExtra("message");
                            CamsApplication.setOtpSelectionMode(intent.getStringExtra("otp_selection_mode"));
                            email = CamsApplication.getUserEmail().trim();
                            startOtpActivity(mobileNo, callDuration, smsDuration, serviceMessage, email, password);
                        }
                    } else if (TextUtils.equals(serviceResult, "user_login _through_pattern_result")) {
                        // Replies to every "/GetDetails" request made here arrive under this key;
                        // the literal, including its space, must match the one given to
                        // ServiceResultTask2 exactly.
                        ArrayList<String> responseList = intent.getStringArrayListExtra("response_list");
                        if (responseList.size() > 1) {
                            // More than one registered number: let the user pick one
                            try {
                                Intent mobileDialog = new Intent(PatternLoginFragment.this.context, MobileNoDialogActivity.class);
                                mobileDialog.putStringArrayListExtra("mobile_no_list_data", responseList);
                                // Request code 12 routes the picker's answer back into
                                // onActivityResult.
                                startActivityForResult(mobileDialog, 12);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            String dataset = responseList.get(0);
                            // Each entry is "~"-separated with the mobile number first; for
                            // example "NA~x" yields mobileNo "" via emptyIfNa.
                            String[] tokens = dataset.split("~");
                            mobileNo = emptyIfNa(tokens[0]);
                            String otpCallDuration = intent.getStringExtra("otp_call_duration");
                            String otpSmsDuration = intent.getStringExtra("otp_sms_duration");
                            String serviceMessage = intent.getStringExtra("message");
                            // These locals shadow the email and password fields, so the stored
                            // fields are left unchanged on this path.
                            String email = AppUtils.orEncodedBlank(CamsApplication.getUserEmail().trim());
                            String password = AppUtils.orEncodedBlank(CamsApplication.getUserPassword().trim());
                            startOtpActivity(mobileNo, otpCallDuration, otpSmsDuration, serviceMessage, email, password);
                        }
                    } else if (TextUtils.equals(serviceResult, "gcm_result_receiver")) {
                        // The id is saved only when non-empty, so a blank reply does not overwrite
                        // a stored one.
                        gcmRegId = intent.getStringExtra("gcm_sender_id");
                        if (!gcmRegId.isEmpty()) {
                            SharedPreferences.Editor editor = getLoginPrefs().edit();
                            editor.putString("PREF_GCM_REG_ID", gcmRegId);
                            editor.apply();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Removes the email error as soon as the user edits the field, so a stale validation message
     * does not linger.
     */
    private TextWatcher userNameWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            if (userNameField.getText().hashCode() == editable.hashCode()) {
                clearInputError(userNameLayout);
            }
        }
    };

    /**
     * Builds a non-cancelable titled dialog whose single button acts on the title. With the
     * two-factor title, it sets the two-factor flag and requests OTP details. With any other
     * title, such as the empty one used for device restriction, it opens the device-reset dialog.
     */
    private void showTitledDialog(Context context, final String title, final String buttonText, String message)
    {
        try {
            if ((this.dialog != null) && (this.dialog.isShowing())) {
                this.dialog.dismiss();
            }
            LayoutInflater factory = Objects.requireNonNull((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            View dialogView = factory.inflate(R.layout.custom_dialog_with_title_layout, null);
            TextView titleTv = dialogView.findViewById(R.id.title_tv);
            // The title view is made visible only for a non-empty title; otherwise it keeps the
            // visibility set in the layout.
            if (!AppUtils.isEmpty(title)) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(title);
            }
            TextView dlgTv = dialogView.findViewById(R.id.message);
            dlgTv.setText(AppUtils.fromHtmlCompat(message));
            this.dialog = new AlertDialog.Builder(context).setCancelable(false)
                    .setView(dialogView)
                    .setPositiveButton(buttonText, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Comparing against the string resource is what separates the
                            // two-factor case from the device-restriction case, which passes "".
                            if (TextUtils.equals(title, getString(R.string.title_two_factor_auth))) {
                                CamsApplication.setTwoFactorFlag("Y");
                                fetchDetails("Y");
                            } else{
                                new UserDeviceResetFragment().show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "user_device_reset");
                            }
                            PatternLoginFragment.this.dialog.dismiss();
                        }
                    })
                    .show();
        } catch (Exception objEx) {
            objEx.printStackTrace();
        }
    }

    /**
     * Looks up all views and attaches the listeners; it must run before onResume, which uses
     * userNameField. Failures are caught and printed, leaving later fields unset.
     */
    private void bindViews(View v)
    {
        try {
            userNameField = v.findViewById(R.id.user_name_et);
            userNameLayout = v.findViewById(R.id.user_name_til);
            userNameField.addTextChangedListener(userNameWatcher);
            patternView = v.findViewById(R.id.pattern_login_view);
            resetPatternTv = v.findViewById(R.id.Reset_pattern_tv);
            TextView registerPatternTv = v.findViewById(R.id.Register_pattern_tv);
            resetPatternTv.setOnClickListener(this);
            registerPatternTv.setOnClickListener(this);
            TextView headerTv = v.findViewById(R.id.header_login_tv);
            headerTv.setText("Pattern Login");
            TextView footerDataTv = v.findViewById(R.id.footer_msg_tv);
            footerDataTv.setText(Html.fromHtml(CamsApplication.getFooterMessage()));
            patternView.setOnPatternListener(new LoginPatternView.PatternListener()
            {
                @Override
                public void onPatternDetected(List<LoginPatternView.Cell> pattern, String simplePattern)
                {
                    super.onPatternDetected(pattern, simplePattern);
                    PatternLoginFragment.this.pattern = simplePattern;
                    AppUtils.hideKeyboard(context, patternView);
                    // A pattern of three characters or fewer is marked wrong and rejected locally;
                    // for example, "123" shows the validation dialog while "1234" is sent to the
                    // server.
                    if (PatternLoginFragment.this.pattern.length() > 3) {
                        loginWithPattern(PatternLoginFragment.this.pattern);
                    } else {
                        patternView.setPatternStatus(LoginPatternView.PatternStatus.Wrong, false);
                        showMessageDialog(PatternLoginFragment.this.getString(R.string.invalid_pattern_validation_msg));
                    }
                }
            });
            // Marks the session as pattern mode as soon as the screen is built.
            CamsApplication.setLoginMode("P");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                registerPatternTv.setFilterTouchesWhenObscured(true);
            }
        } catch (Exception objEx) {
            objEx.printStackTrace();
        }
    }

    /**
     * Turns the error display off as well as clearing its text, so the layout drops the error
     * space.
     */
    private void clearInputError(TextInputLayout lay)
    {
        lay.setErrorEnabled(false);
        lay.setError(null);
    }

    private static void showInputError(TextInputLayout lay, String msg)
    {
        lay.setErrorEnabled(true);
        lay.setError(msg);
    }

    /**
     * Packs the OTP screen's inputs, with fixed "NA" codes and the post-login 2FA type. Request
     * code 17 brings the outcome back to onActivityResult, where RESULT_OK continues to
     * navigateAfterLogin.
     */
    private void startOtpActivity(String mobileNo, String duration, String smsDuration, String message, String username, String password)
    {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("amc code", "NA");
            bundle.putString("folio_number", "NA");
            bundle.putString("otp_type", "post_login_otp_2fa_validation");
            bundle.putString("mobile_number", mobileNo);
            bundle.putString("otp_call_duration", duration);
            bundle.putString("otp_sms_duration", smsDuration);
            bundle.putString("otp_message", message);
            bundle.putString("EMAIL_ID", username);
            bundle.putString("password", password);
            Intent intent = new Intent(getActivity(), OTPDialogActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 17);
        } catch (Exception objEx) {
            objEx.printStackTrace();
        }
    }

    private void loginWithPattern(String pattern)
    {
        email = userNameField.getText().toString().trim();
        if (AppUtils.isEmpty(email)) {
            showInputError(userNameLayout, " Enter your email Id");
            userNameField.requestFocus();
        } else if (!email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.[a-z.A-Z.]+")) {
            showInputError(userNameLayout, "Entered email Id appears to be incorrect. Please try again.");
        } else if (NetworkUtil.isNetworkConnected(getActivity())) {
            // Request fields are joined with the "#$#" separator
            String argument = email + "#$#" + pattern + "#$#%20#$#P#$#" + CamsApplication.getUserAuthSuffix();
            // Re-sets pattern mode right before the request, in case another flow changed it since
            // bindViews.
            CamsApplication.setLoginMode("P");
            // The task is given the same action and result key that resultReceiver tests for, so
            // its reply lands in the "pattern_login_result" branch.
            LoginTask task = new LoginTask(context, "com.galvino.camsnewdesign.PATTERN_LOGIN_RESULT_RECEIVER_ACTION", "pattern_login_result", pattern);
            // The stored push registration id travels with the login request.
            String url = AppUtils.buildRequestUrl("/UserAuth", argument, gcmRegId);
            task.executeTask(url);
        } else {
            AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            // Clearing the grid lets the user redraw once the network is back.
            patternView.clearPattern();
        }
    }

    /**
     * Status "Y" means the agreement is accepted: the login type is saved, the host activity
     * finishes, and the main screen opens. Any other value, including null, shows the terms dialog
     * instead.
     */
    private void navigateAfterLogin(String status)
    {
        if (TextUtils.equals(status, "Y")) {
            saveLoginType();
            // The host activity is finished before the next screen is started; getActivity() still
            // returns it for the calls that follow.
            getActivity().finish();
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
        } else {
            TermsDialogFragment termsDialog = new TermsDialogFragment();
            termsDialog.show(getActivity().getSupportFragmentManager(), "AgreementDialogFragment");
        }
    }

    /**
     * Maps the server placeholder "NA" to ""; any other value, including null, is returned
     * unchanged.
     */
    private String emptyIfNa(String source)
    {
        return TextUtils.equals(source, "NA") ? "" : source;
    }

    /**
     * Asks "/GetDetails" for OTP validation details, with the stored credentials and empty "%20"
     * fields filling the unused positions. It is used by the Later button of the update dialog,
     * and the reply comes back under the "user_login _through_pattern_result" key.
     */
    private void fetchOtpStatus()
    {
        String arg = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#%20#$#GET_USER_OTPVALIADATE#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20";
        ServiceResultTask2 task = new ServiceResultTask2(context, "com.galvino.camsnewdesign.PATTERN_LOGIN_RESULT_RECEIVER_ACTION", "user_login _through_pattern_result", CamsApplication.isProgressShowing());
        String url = AppUtils.buildArgUrl("/GetDetails", arg);
        task.executeTask(url);
    }

    /**
     * Opened lazily and cached. It needs the fragment to be attached, because getActivity() and
     * getResources() are used on first call.
     */
    private SharedPreferences getLoginPrefs()
    {
        if (this.loginPrefs == null) {
            this.loginPrefs = getActivity().getApplicationContext().getSharedPreferences(this.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        }
        return this.loginPrefs;
    }

    /**
     * Opens the same preferences file as getLoginPrefs, since both are named after the app_name
     * resource, but caches it in its own field.
     */
    private SharedPreferences getAppPrefs()
    {
        if (this.appPrefs == null) {
            this.appPrefs = Objects.requireNonNull(getActivity()).getApplicationContext().getSharedPreferences(this.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        }
        return this.appPrefs;
    }

    /**
     * Finishes the host activity and opens the FP status screen; if this throws, the generic error
     * dialog is shown instead.
     */
    private void openFpStatus()
    {
        try {
            getActivity().finish();
            startActivity(new Intent(getActivity(), FPStatusActivity.class));
            getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showInfoDialog(getActivity(), TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
        }
    }

    /**
     * Records that the user signed in through a pattern, so the app can tell the login type on
     * later launches.
     */
    private void saveLoginType()
    {
        SharedPreferences.Editor editor = getAppPrefs().edit();
        editor.putString("pref_login_type", "user_registration_through_pattern");
        editor.apply();
        editor.commit();
    }

    /**
     * Shows a non-cancelable HTML message whose proceed button dismisses the dialog and clicks the
     * reset link. That click sets registrationType to "Change_Mpattern_Registration" and opens
     * registration.
     */
    public void showPatternDialog(Activity activity, String title, String message)
    {
        if ((dialog != null) && (dialog.isShowing())) {
            dialog.dismiss();
        }
        LayoutInflater factory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = factory.inflate(R.layout.custom_dialog_layout, null);
        TextView dlgTv = dialogView.findViewById(R.id.message);
        dlgTv.setText(Html.fromHtml(message));
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setCancelable(false)
                .setView(dialogView)
                .setPositiveButton(R.string.proceed_label, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        PatternLoginFragment.this.dialog.dismiss();
                        resetPatternTv.performClick();
                    }
                })
                .show();
    }

    /**
     * Update sends a session-out request through VersionCheckTask, with its last flag true. Later
     * instead calls fetchOtpStatus to continue the login's OTP step. This dialog is not stored in
     * the dialog field, so the other helpers do not dismiss it.
     */
    public void showUpdateDialog(final Activity activity, final String title, final String message, final String terms)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.update_btn, new DialogInterface.OnClickListener()
        {

            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                String arg = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#%20#$#MA";
                VersionCheckTask task = new VersionCheckTask(activity, false, false, false, false, true);
                String url = AppUtils.buildVersionUrl("/UserSessionOut", arg);
                task.startTask(url);
            }
        });
        builder.setNegativeButton(R.string.later_btn, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                PatternLoginFragment.this.fetchOtpStatus();
            }
        });
        builder.show();
    }

    /**
     * Builds the "/GetDetails" OTP request. Type "bundle_register_question_answer" leaves the
     * fifth field blank; any other type puts "Y" there. Eight blank fields are then appended. For
     * example, fetchDetails("Y") from the two-factor dialog yields email, password, one blank,
     * GET_USER_OTPVALIADATE, "Y", then eight blanks.
     */
    public void fetchDetails(String type)
    {
        String arg;
        if (TextUtils.equals(type, "bundle_register_question_answer")) {
            arg = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#" + AppUtils.blankInputs(1) + "#$#" + "GET_USER_OTPVALIADATE" + "#$#" + AppUtils.blankInputs(1);
        } else {
            arg = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#" + AppUtils.blankInputs(1) + "#$#" + "GET_USER_OTPVALIADATE" + "#$#" + "Y";
        }
        arg += "#$#" + AppUtils.blankInputs(8);
        ServiceResultTask2 task = new ServiceResultTask2(context, "com.galvino.camsnewdesign.PATTERN_LOGIN_RESULT_RECEIVER_ACTION", "user_login _through_pattern_result", CamsApplication.isProgressShowing());
        String url = AppUtils.buildArgUrl("/GetDetails", arg);
        task.executeTask(url);
    }

    /**
     * Shows a plain non-cancelable message whose Close button also clears the pattern grid for a
     * new attempt.
     */
    public void showMessageDialog(String message)
    {
        if ((dialog != null) && (dialog.isShowing())) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle("")
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener()
                {

                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        PatternLoginFragment.this.dialog.dismiss();
                        patternView.clearPattern();
                    }
                })
                .show();
    }

    /**
     * Opens registration in the mode held by registrationType under request code 3, then clears
     * the grid so a stale pattern is not left drawn.
     */
    public void openRegistration()
    {
        try {
            Intent intent = new Intent(getActivity(), RegistrationActivity.class);
            intent.putExtra("caldaNo_Registration_type", registrationType);
            startActivityForResult(intent, 3);
            patternView.clearPattern();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dispatches on request code: 3 returns from registration, 12 from the mobile-number picker,
     * and 17 and 57 from OTP screens. Cancel and 102 results reset the stored durations and
     * agreement status, then end the server session.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Created on the calling thread and used to delay the session-out requests by 250 ms.
        Handler handler = new Handler();
        if (requestCode == 3) {
            if (data != null) {
                data.getStringExtra("  Confirm Pattern value");
            }
        } else if (requestCode == 12) {
            // Mobile number picked from the list
            if (resultCode == 12) {
                // The picker reports a chosen number with result code 12 rather than RESULT_OK.
                if (data != null) {
                    try {
                        mobileNo = data.getStringExtra("OTP_MOBILE_NO");
                        // The chosen number goes in the eleventh field, after the OTP action and
                        // six blank fields. This reissues the details request so the OTP step can
                        // proceed with that number.
                        String arg = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#%20#$#GET_USER_OTPVALIADATE#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" + mobileNo + "#$#%20#$#%20";
                        ServiceResultTask2 task = new ServiceResultTask2(context, "com.galvino.camsnewdesign.PATTERN_LOGIN_RESULT_RECEIVER_ACTION", "user_login _through_pattern_result", CamsApplication.isProgressShowing());
                        String argumentUrl = AppUtils.buildArgUrl("/GetDetails", arg);
                        task.executeTask(argumentUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling the picker abandons the login: the state is cleared, and after 250 ms
                // the session is ended if a network is available.
                agreementStatus = smsDuration = callDuration = "";
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (NetworkUtil.isNetworkConnected(getActivity())) {
                            String arg = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#%20#$#MA";
                            VersionCheckTask task = new VersionCheckTask(getActivity(), false, false, false, false, false);
                            String url = AppUtils.buildVersionUrl("/UserSessionOut", arg);
                            task.startTask(url);
                        }
                    }
                }, 250);
            }
        } else if (requestCode == 17) {
            // A confirmed OTP finishes login with the agreement status kept from the earlier
            // broadcast.
            if (resultCode == Activity.RESULT_OK) {
                navigateAfterLogin(agreementStatus);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled OTP clears the carried state and ends the session after a short
                // delay, skipping it when offline.
                agreementStatus = smsDuration = callDuration = "";
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (NetworkUtil.isNetworkConnected(getActivity())) {
                            String arg = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#%20#$#MA";
                            VersionCheckTask task = new VersionCheckTask(PatternLoginFragment.this.getActivity(), false, false, false, false, false);
                            String url = AppUtils.buildVersionUrl("/UserSessionOut", arg);
                            task.startTask(url);
                        }
                    }
                }, 250);
            } else if (resultCode == 102){
                // Result 102 is handled the same way as a cancel.
                agreementStatus = smsDuration = callDuration = "";
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (NetworkUtil.isNetworkConnected(getActivity())) {
                            String arg = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#%20#$#MA";
                            VersionCheckTask task = new VersionCheckTask(PatternLoginFragment.this.getActivity(), false, false, false, false, false);
                            String url = AppUtils.buildVersionUrl("/UserSessionOut", arg);
                            task.startTask(url);
                        }
                    }
                }, 250);
            }
        } else if (requestCode == 57) {
            // Request 57 reuses the OTP outcomes, but on 102 it ends the session immediately, with
            // the first VersionCheckTask flag set true.
            if (resultCode == Activity.RESULT_OK) {
                navigateAfterLogin(agreementStatus);
            } else if (resultCode == 102) {
                if (NetworkUtil.isNetworkConnected(getActivity())) {
                    String arg = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#%20#$#MA";
                    VersionCheckTask task = new VersionCheckTask(getActivity(), true, false, false, false, false);
                    String url = AppUtils.buildVersionUrl("/UserSessionOut", arg);
                    task.startTask(url);
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Both links set registrationType before opening registration, since openRegistration
        // reads it.
        switch (v.getId()) {
            case R.id.Register_pattern_tv:
                try {
                    registrationType = "user_registration_through_pattern";
                    openRegistration();
                } catch (Exception objEx) {
                    objEx.printStackTrace();
                }
                break;
            case R.id.Reset_pattern_tv:
                registrationType = "Change_Mpattern_Registration";
                openRegistration();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Sets the context and registers the receiver before bindViews, so replies to any request
        // can be received. The stored push id is then loaded, defaulting to "".
        View view = inflater.inflate(R.layout.fragment_pattern, container, false);
        this.context = getActivity();
        this.broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.PATTERN_LOGIN_RESULT_RECEIVER_ACTION"));
        bindViews(view);
        gcmRegId = getLoginPrefs().getString("PREF_GCM_REG_ID", "");
        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the receiver does not outlive the
        // fragment.
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each return to the screen empties the email field and focuses it, so a previous entry is
        // not reused.
        userNameField.setText("");
        userNameField.requestFocus();
    }
}
