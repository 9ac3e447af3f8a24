/*
 * Runs a two-step pattern setup dialog. The user first draws a new pattern of at least four cells,
 * then draws it again on a second view to confirm it. A match calls submitPattern, which sends the
 * pattern, the username and the session key to the /UserCreation service through
 * ServiceResultTask2, tagging the request with a local broadcast action. resultReceiver is
 * registered in onCreate and unregistered in onDestroy; it listens for that action and either
 * finishes with result code 11 or shows the error and goes back to the first step.
 * registrationType, read from the launching intent, chooses both the title and the kind of
 * request.
 */
package com.caldano.login;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.PatternLockView;
import com.caldano.tasks.ServiceResultTask2;
import com.caldano.utils.AppUtils;

import java.util.List;

public class CreatePatternActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;

    private LinearLayout newPatternLayout, confirmPatternLayout;

    private ImageView closeButton;

    private TextView titleText, newPatternError, confirmPatternError, titleView;

    private AlertDialog dialog;

    private LocalBroadcastManager broadcastManager;

    /**
     * newPattern holds the first drawing and confirmPattern the second, and reset clears both. The
     * other three fields are read from the launching intent's extras in onCreate and are used to
     * build the request and the result.
     */
    private String newPattern = "", confirmPattern = "", registrationType, loginThroughDiffDevice, username;

    private PatternLockView newPatternView, confirmPatternView;

    /**
     * Returns the dialog to the first step by clearing both stored patterns and error texts,
     * swapping the layouts back and restoring the title. It does not clear the drawn cells on the
     * lock views, so callers that need that call clearPattern themselves.
     */
    private void reset() {
        newPattern = "";
        confirmPattern = "";
        newPatternError.setText("");
        confirmPatternError.setText("");
        confirmPatternLayout.setVisibility(View.GONE);
        newPatternLayout.setVisibility(View.VISIBLE);
        updateTitle();
    }

    /**
     * Binds the views and wires the listeners. It reads registrationType through updateTitle, so
     * onCreate must set the intent fields before calling it. titleText and titleView are bound to
     * the same view id, so both names change the one title.
     */
    @SuppressLint("CutPasteId")
    private void initViews() {
        newPatternLayout = findViewById(R.id.New_pattern_layout);
        confirmPatternLayout = findViewById(R.id.Confirm_pattern_layout);
        closeButton = findViewById(R.id.pattern_close_iv);
        titleText = findViewById(R.id.create_pattern_title_tv);
        newPatternView = findViewById(R.id.new_pattern_login_view);
        confirmPatternView = findViewById(R.id.Confirm_pattern_login_view);
        newPatternError = findViewById(R.id.new_pattern_error_tv);
        confirmPatternError = findViewById(R.id.Confirm_pattern_error_tv);
        titleView = findViewById(R.id.create_pattern_title_tv);
        newPatternView.clearPattern();
        confirmPatternView.clearPattern();

        newPatternView.setOnPatternListener(new PatternLockView.OnPatternListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onPatternDetected(List<PatternLockView.Cell> pattern, String simplePattern) {
                // A simplePattern shorter than four characters is rejected with a dialog. For
                // example, length 3 takes the dialog branch, while length 4 moves on to the
                // confirm step.
                if (simplePattern.length() >= 4) {
                    newPattern = simplePattern;
                    newPatternView.setDisplayMode(PatternLockView.PatternDisplayMode.Correct);
                    try {
                        if (newPattern.length() == 0 || TextUtils.equals(newPattern, "")) {
                            newPatternError.setVisibility(View.VISIBLE);
                            newPatternError.setText("Draw pattern again to confirm");
                        } else if (newPattern.length() < 4) {
                            newPatternError.setVisibility(View.VISIBLE);
                            newPatternError.setText(getString(R.string.invalid_pattern_validation_msg));
                        } else {
                            // Moves to the confirm step; newPattern stays stored so the second
                            // listener can compare against it.
                            newPatternError.setVisibility(View.GONE);
                            newPatternLayout.setVisibility(View.GONE);
                            confirmPatternLayout.setVisibility(View.VISIBLE);
                            titleText.setText("Confirm Pattern");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    newPatternView.setDisplayMode(PatternLockView.PatternDisplayMode.Wrong);
                    newPatternError.setVisibility(View.GONE);
                    // The dialog is not cancelable, so its Close button is the only way out. Close
                    // clears the rejected drawing so the user can draw again on the same view.
                    dialog = new AlertDialog.Builder(CreatePatternActivity.this).setTitle("").setCancelable(false)
                            .setMessage(getString(R.string.invalid_pattern_validation_msg)).setPositiveButton(R.string.close, (dialogInterface, which) -> {
                                newPatternView.clearPattern();
                                dialog.dismiss();
                            }).show();
                }
                // Passes the event on to the base listener after the local handling, in both
                // branches.
                super.onPatternDetected(pattern, simplePattern);
            }
        });
        confirmPatternView.setOnPatternListener(new PatternLockView.OnPatternListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onPatternDetected(List<PatternLockView.Cell> pattern, String simplePattern) {
                // Compares against the stored first drawing. Any difference shows a non-cancelable
                // mismatch dialog whose Close clears only the confirm view, so the user retries
                // the confirmation without redrawing the first pattern.
                confirmPattern = simplePattern;
                if (!TextUtils.equals(newPattern, confirmPattern)) {
                    confirmPatternView.setDisplayMode(PatternLockView.PatternDisplayMode.Wrong);
                    newPatternError.setVisibility(View.GONE);
                    confirmPatternError.setVisibility(View.GONE);
                    newPatternError.setText("");
                    confirmPatternError.setText("");
                    dialog = new AlertDialog.Builder(CreatePatternActivity.this).setTitle("").setCancelable(false)
                            .setMessage(getString(R.string.confirm_pattern_validation_msg)).setCancelable(false).setPositiveButton(R.string.close, (dialogInterface, which) -> {
                                confirmPatternView.clearPattern();
                                dialog.dismiss();
                            }).show();
                } else {
                    // A match sends the request; the outcome arrives later through resultReceiver.
                    submitPattern();
                }
                super.onPatternDetected(pattern, simplePattern);
            }
        });
        closeButton.setOnClickListener(this);
        updateTitle();
    }

    /**
     * Handles only broadcasts whose action matches the one passed to ServiceResultTask2 in
     * submitPattern. A positive status finishes only when the result tag is one of the two tags
     * submitPattern sets. An Error status resets to the first step and shows the "message" extra
     * in a new dialog, first dismissing any dialog already showing so only one is visible. Any
     * other status is ignored.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                String statusCode = intent.getStringExtra("service_status_code");
                String result = intent.getStringExtra("service_result");
                if (TextUtils.equals(action, "com.galvino.camsnewdesign.PATTERN_CREATE_RESULT_RECEIVER_ACTION")) {
                    if (TextUtils.equals(statusCode, "service_positive_result")) {
                        if (TextUtils.equals(result, "pattern_creation_result") || TextUtils.equals(result, "pattern_changed_result")) {
                            finishWithResult();
                        }
                    } else if (TextUtils.equals(statusCode, "Error")) {
                        reset();
                        String errorMessage = intent.getStringExtra("message");
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        dialog = new AlertDialog.Builder(CreatePatternActivity.this).setTitle("").setCancelable(false)
                                .setMessage(errorMessage).setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        // Clears both drawings and the title before reset. reset
                                        // itself only clears state and layouts, and its call to
                                        // updateTitle may then overwrite this title for the two
                                        // known registration types.
                                        newPatternView.clearPattern();
                                        confirmPatternView.clearPattern();
                                        titleText.setText("Set Pattern");
                                        reset();
                                        dialog.dismiss();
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
     * Returns result code 11 to the caller with the registration type and the different-device
     * flag, then closes.
     */
    private void finishWithResult() {
        try {
            Intent intent = new Intent();
            intent.putExtra("login_type", registrationType);
            setResult(11, intent);
            intent.putExtra("login_through_diff_device", loginThroughDiffDevice);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the title for the two known registration types; any other value, including null, leaves
     * the current title unchanged.
     */
    private void updateTitle() {
        if (TextUtils.equals(registrationType, "user_registration_through_pattern")) {
            titleView.setText("Register Pattern");
        } else if (TextUtils.equals(registrationType, "Change_Mpattern_Registration")) {
            titleView.setText("Set Pattern");
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the activity as a centered, transparent, fullscreen window that a touch outside
        // does not close.
        setFinishOnTouchOutside(false);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.alert_dialog_new_pattern_create);
        broadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered before initViews so the receiver is already in place before any request can
        // be sent; submitPattern uses the same action string.
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.PATTERN_CREATE_RESULT_RECEIVER_ACTION"));
        context = this;

        // getExtras() is used without a check, so the activity must be started with these extras.
        // All three are read before initViews, which uses registrationType for the title.
        registrationType = getIntent().getExtras().getString("caldaNo_Registration_type");
        username = getIntent().getExtras().getString("REGISTER_USERNAME");
        loginThroughDiffDevice = getIntent().getExtras().getString("login_through_diff_device");

        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver stops getting broadcasts once
        // the activity is gone.
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    // Sends the confirmed pattern to the UserCreation service, either as a new registration or as a change
    public void submitPattern() {
        try {
            String sessionKey;

            // The key is trimmed before use, so getSessionKey() must return a value. If it throws,
            // the outer handler catches the exception and nothing is sent.
            sessionKey = CamsApplication.getSessionKey().trim();

            if (TextUtils.equals(registrationType, "user_registration_through_pattern")) {
                if (TextUtils.equals(loginThroughDiffDevice, "Y")) {
                    // The request data joins the username, three fixed fields, the operation name,
                    // the pattern and the session key with "#$#". A trailing "Y" field is added
                    // only when loginThroughDiffDevice is "Y".
                    String data = username + "#$#%20#$#%20#$#%20#$#PATTERN_CREATION#$#" + confirmPattern + "#$#" + sessionKey + "#$#Y";
                    // The third argument is the result tag that resultReceiver checks before
                    // finishing.
                    new ServiceResultTask2(context, "com.galvino.camsnewdesign.PATTERN_CREATE_RESULT_RECEIVER_ACTION", "pattern_creation_result").executeTask(AppUtils.buildVersionUrl("/UserCreation", data));
                } else {
                    String data = username + "#$#%20#$#%20#$#%20#$#PATTERN_CREATION#$#" + confirmPattern + "#$#" + sessionKey;
                    new ServiceResultTask2(context, "com.galvino.camsnewdesign.PATTERN_CREATE_RESULT_RECEIVER_ACTION", "pattern_creation_result").executeTask(AppUtils.buildVersionUrl("/UserCreation", data));
                }
                // Registration returns here, so the Correct display mode below is set only on the
                // change path.
                return;
            } else if (TextUtils.equals(registrationType, "Change_Mpattern_Registration")) {
                try {
                    if (TextUtils.equals(loginThroughDiffDevice, "Y")) {
                        String data = username + "#$#%20#$#%20#$#%20#$#CHANGE_PATTERN#$#" + confirmPattern + "#$#" + sessionKey + "#$#Y";
                        new ServiceResultTask2(context, "com.galvino.camsnewdesign.PATTERN_CREATE_RESULT_RECEIVER_ACTION", "pattern_changed_result").executeTask(AppUtils.buildVersionUrl("/UserCreation", data));
                    } else {
                        String data = username + "#$#%20#$#%20#$#%20#$#CHANGE_PATTERN#$#" + confirmPattern + "#$#" + sessionKey;
                        new ServiceResultTask2(context, "com.galvino.camsnewdesign.PATTERN_CREATE_RESULT_RECEIVER_ACTION", "pattern_changed_result").executeTask(AppUtils.buildVersionUrl("/UserCreation", data));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // An unknown registration type sends nothing and leaves the confirm view as drawn.
                return;
            }
            try {
                confirmPatternView.setDisplayMode(PatternLockView.PatternDisplayMode.Correct);
                confirmPatternError.setText("");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // On the confirm step, Close steps back to the first step and keeps the activity open. On
        // the first step, it closes the activity without setting a result.
        if (v.getId() == R.id.pattern_close_iv) {
            if (confirmPatternLayout.getVisibility() == View.VISIBLE) {
                confirmPatternLayout.setVisibility(View.GONE);
                newPatternLayout.setVisibility(View.VISIBLE);
                newPatternView.clearPattern();
                confirmPatternView.clearPattern();
                titleText.setText("Set Pattern");
                reset();
            } else {
                finish();
            }
        }
    }
}
