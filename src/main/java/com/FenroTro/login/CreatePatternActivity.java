/*
 * Runs a two-step pattern dialog: the user draws a pattern, draws it again to confirm, and a
 * matching pattern is sent to the server as either a new registration or a change, chosen by the
 * registration type in the launching intent. onCreate reads the intent extras and registers
 * resultReceiver, then initViews wires the two PatternLockView listeners. The confirm listener
 * calls submitPattern, which starts a ServiceRequest tagged with the same action that
 * resultReceiver filters on. The receiver then either finishes with a result or returns to the
 * first step. firstPattern and confirmPattern are the state shared between the listeners, and
 * resetPatternState clears them.
 */
package com.FenroTro.login;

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
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.FenroTro.CamsApplication;
import com.FenroTro.PatternLockView;
import com.FenroTro.R;
import com.FenroTro.utils.AppUtils;
import com.FenroTro.service.ServiceRequest;

import java.util.List;

public class CreatePatternActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * The first layout holds the first drawing step and the second holds the confirm step; the
     * code shows one and hides the other at each switch.
     */
    private LinearLayout newPatternLayout,confirmPatternLayout;
    private PatternLockView newPatternLockView, confirmPatternLockView;
    /**
     * firstPattern is set only by the first-step listener, and only for a pattern of four or more
     * characters; confirmPattern is the value submitPattern sends. Both start as "" and go back to
     * "" on reset.
     */
    private String firstPattern = "", confirmPattern = "", registrationType, username,loginThroughDiffDevice;
    /**
     * Holds the most recently shown dialog; every new dialog replaces the reference, and each
     * close button dismisses whichever dialog is stored here.
     */
    private AlertDialog alertDialog;
    private TextView newPatternErrorView, confirmPatternErrorView, titleTextView,titleView;
    /**
     * Set to this in onCreate; used as the ServiceRequest context and to unregister the receiver
     * in onDestroy.
     */
    private Context context;

    /**
     * Handles the server reply. A "service_positive_result" status whose result tag matches one of
     * the two tags passed in submitPattern finishes through returnResult. An "Error" status
     * returns to the first step and shows the "message" extra.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                String result_type = intent.getAction();
                String error_String = intent.getStringExtra("service_status_code");
                String resultString = intent.getStringExtra("service_result");

                // The action is checked again even though the filter registers only this one, so
                // any other action is ignored.
                if (TextUtils.equals(result_type, "com.galvino.camsnewdesign.PATTERN_CREATE_RESULT_RECEIVER_ACTION")) {
                    if (TextUtils.equals(error_String, "service_positive_result")) {
                        // Both tags lead to returnResult; any other result string on a positive
                        // status leaves the dialog open with nothing changed.
                        if (TextUtils.equals(resultString, "pattern_creation_result")) {
                            returnResult();
                        }
                        else if (TextUtils.equals(resultString, "pattern_changed_result")) {
                            returnResult();
                        }
                    }
                    else if (TextUtils.equals(error_String, "Error")) {
                        // Resetting first puts the first-step layout behind the error dialog.
                        resetPatternState();

                        String error_Message = intent.getStringExtra("message");

                        // Dismissing the earlier dialog keeps two non-cancelable dialogs from
                        // stacking.
                        if (alertDialog != null && alertDialog.isShowing())
                            alertDialog.dismiss();

                        alertDialog =  new AlertDialog.Builder(CreatePatternActivity.this)
                                .setTitle("")
                                .setCancelable(false)
                                .setMessage(error_Message)
                                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // titleView and titleTextView refer to the same view, so
                                        // the updateTitle call inside resetPatternState replaces
                                        // this "Reset Pattern" text with "Register Pattern" when
                                        // registrationType is "user_registration_through_pattern".
                                        newPatternLockView.clearPattern();
                                        confirmPatternLockView.clearPattern();
                                        titleView.setText("Reset Pattern");
                                        resetPatternState();
                                        alertDialog.dismiss();

                                    }
                                })
                                .show();
                    }
                }
            } catch (Exception e) {
                // Any exception is swallowed and the dialog stays on its current step.
                e.printStackTrace();
            }
        }
    };
    @SuppressLint("WrongConstant")
    private void resetPatternState() {

        firstPattern = "";
        confirmPattern = "";
        newPatternErrorView.setText( "");
        confirmPatternErrorView.setText( "");

        confirmPatternLayout.setVisibility(View.GONE);
        newPatternLayout.setVisibility(View.VISIBLE);
        updateTitle();
    }
    @SuppressLint("CutPasteId")
    private void initViews()
    {
        newPatternLayout = (LinearLayout) findViewById(R.id.New_pattern_layout);
        confirmPatternLayout = (LinearLayout) findViewById(R.id.Confirm_pattern_layout);
        ImageView closeIV = (ImageView) findViewById(R.id.pattern_close_iv);
        // Both this line and the titleTextView lookup below use create_pattern_title_tv, so the
        // two fields hold the same TextView.
        titleView = (TextView) findViewById(R.id.create_pattern_title_tv);

        newPatternLockView = (PatternLockView) findViewById(R.id.new_pattern_login_view);
        confirmPatternLockView = (PatternLockView) findViewById(R.id.Confirm_pattern_login_view);
        newPatternErrorView = (TextView) findViewById(R.id.new_pattern_error_tv);
        confirmPatternErrorView = (TextView) findViewById(R.id.Confirm_pattern_error_tv);
        titleTextView = (TextView) findViewById(R.id.create_pattern_title_tv);

        // Both lock views start empty before their listeners are attached.
        newPatternLockView.clearPattern();
        confirmPatternLockView.clearPattern();

        newPatternLockView.setOnPatternListener(new PatternLockView.OnPatternListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onPatternComplete(List<PatternLockView.Cell> ids, String pattern) {
                // A pattern string with fewer than four characters is rejected by a dialog, and
                // firstPattern keeps its previous value.
                if(pattern.length()>=4) {
                    firstPattern = pattern;
                    newPatternLockView.setDisplayMode(PatternLockView.DisplayMode.Correct);
                    try {
                        // The outer check guarantees at least four characters here, so only the
                        // last branch runs: it hides the first layout, shows the confirm layout
                        // and retitles it.
                        if (firstPattern.length()==0 || TextUtils.equals(firstPattern,"")) {
                            newPatternErrorView.setVisibility(View.VISIBLE);
                            newPatternErrorView.setText("Draw Pattern again to Confirm");
                        }
                        else if (firstPattern.length() < 4) {
                            newPatternErrorView.setVisibility(View.VISIBLE);
                            newPatternErrorView.setText("Connect atleast four dots.Try again.");
                        }
                        else {
                            newPatternErrorView.setVisibility(View.GONE);
                            newPatternLayout.setVisibility(View.GONE);
                            confirmPatternLayout.setVisibility(View.VISIBLE);
                            titleView.setText("Confirm Pattern");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else{
                    // The Wrong display mode marks the rejected drawing, and the dialog's close
                    // button clears it so the user can redraw on the same step.
                    newPatternLockView.setDisplayMode(PatternLockView.DisplayMode.Wrong);
                    newPatternErrorView.setVisibility(View.GONE);
                    alertDialog =  new AlertDialog.Builder(CreatePatternActivity.this)
                            .setTitle("")
                            .setCancelable(false)
                            .setMessage("Connect atleast four dots.Try again.")
                            .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    newPatternLockView.clearPattern();
                                    alertDialog.dismiss();
                                }
                            })
                            .show();
                }
                super.onPatternComplete(ids, pattern);
            }
        });

        confirmPatternLockView.setOnPatternListener(new PatternLockView.OnPatternListener()
        {
            @Override
            @SuppressLint("WrongConstant")
            public void onPatternComplete(List<PatternLockView.Cell> ids, String pattern)
            {
                // confirmPattern is overwritten on every attempt, including attempts that do not
                // match.
                confirmPattern = pattern;

                // For example, a first pattern "1235" and a confirm pattern "1236" show the
                // mismatch dialog. Only the confirm drawing is cleared, so the user retries
                // against the same firstPattern.
                if (!TextUtils.equals(firstPattern, confirmPattern))
                {
                    confirmPatternLockView.setDisplayMode(PatternLockView.DisplayMode.Wrong);
                    newPatternErrorView.setVisibility(View.GONE);
                    confirmPatternErrorView.setVisibility(View.GONE);
                    newPatternErrorView.setText("");
                    confirmPatternErrorView.setText("");
                    alertDialog =  new AlertDialog.Builder(CreatePatternActivity.this)
                            .setTitle("")
                            .setCancelable(false)
                            .setMessage("Pattern does not match. Try again.")
                            .setCancelable(false)
                            .setPositiveButton(R.string.close, new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    confirmPatternLockView.clearPattern();
                                    alertDialog.dismiss();
                                }

                            })
                            .show();
                }
                else
                {
                    // A match sends the pattern; the dialog stays open until resultReceiver gets
                    // the reply.
                    submitPattern();
                }
                super.onPatternComplete(ids, pattern);
            }
        });
        // The close icon is handled by onClick, which steps back or finishes.
        closeIV.setOnClickListener(this);
        // Sets the initial title from registrationType, which onCreate reads before calling
        // initViews.
        updateTitle();
    }

    /**
     * Picks the title from registrationType; any other value leaves the title text unchanged.
     */
    private void updateTitle() {
        if (TextUtils.equals(registrationType, "user_registration_through_pattern")) {
            titleTextView.setText("Register Pattern");
        } else if (TextUtils.equals(registrationType, "Change_Mpattern_Registration")) {
            titleTextView.setText("Reset Pattern");

        }
    }

    private void returnResult()
    {
        try {
            Intent returnIntenyt = new Intent();
            returnIntenyt.putExtra("login_type", registrationType);
            // The result uses code 11 and carries registrationType under "login_type".
            setResult(11, returnIntenyt);
            returnIntenyt.putExtra("login_through_diff_device",loginThroughDiffDevice);
            // Finishing leads to onDestroy, which unregisters the receiver.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a "#$#"-separated request from username, an operation keyword (PATTERN_CREATION or
     * CHANGE_PATTERN), confirmPattern and the trimmed session id. "Y" is appended only when
     * loginThroughDiffDevice equals "Y". The request is encoded for "/UserCreation" and run by a
     * ServiceRequest given the receiver action and a result tag.
     */
    public void submitPattern()
    {
        try {
            String sessionid = CamsApplication.getSessionId();
            // If getSessionId returns null, trim throws; the outer catch swallows it and nothing
            // is sent.
            String deviceNo = sessionid.trim();
            // A registrationType that matches neither branch sends nothing, and the dialog stays
            // on the confirm step.
            if (TextUtils.equals(registrationType, "user_registration_through_pattern")) {
                try {
                    if(TextUtils.equals(loginThroughDiffDevice,"Y"))
                    {
                        String RequestString = username + "#$#%20#$#%20#$#%20#$#PATTERN_CREATION#$#" + confirmPattern + "#$#" + deviceNo + "#$#" + "Y";
                        // The "pattern_creation_result" tag is the value resultReceiver compares
                        // against for this flow.
                        new ServiceRequest(context, "com.galvino.camsnewdesign" + ".PATTERN_CREATE_RESULT_RECEIVER_ACTION", "pattern_creation_result").execute(AppUtils.encodeRequest("/UserCreation", RequestString));

                    }
                    else {
                        String RequestString = username + "#$#%20#$#%20#$#%20#$#PATTERN_CREATION#$#" + confirmPattern + "#$#" + deviceNo;
                        new ServiceRequest(context, "com.galvino.camsnewdesign" + ".PATTERN_CREATE_RESULT_RECEIVER_ACTION", "pattern_creation_result").execute(AppUtils.encodeRequest("/UserCreation", RequestString));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (TextUtils.equals(registrationType, "Change_Mpattern_Registration")) {
                try {
                    if(TextUtils.equals(loginThroughDiffDevice,"Y"))
                     {
                        String RequestString = username + "#$#%20#$#%20#$#%20#$#CHANGE_PATTERN#$#" + confirmPattern + "#$#" + deviceNo+"#$#" + "Y";
                        // The "pattern_changed_result" tag is the value resultReceiver compares
                        // against for the change flow.
                        new ServiceRequest(context, "com.galvino.camsnewdesign" + ".PATTERN_CREATE_RESULT_RECEIVER_ACTION", "pattern_changed_result").execute(AppUtils.encodeRequest("/UserCreation", RequestString));
                    }
                    else {
                        String RequestString = username + "#$#%20#$#%20#$#%20#$#CHANGE_PATTERN#$#" + confirmPattern + "#$#" + deviceNo;
                        new ServiceRequest(context, "com.galvino.camsnewdesign" + ".PATTERN_CREATE_RESULT_RECEIVER_ACTION", "pattern_changed_result").execute(AppUtils.encodeRequest("/UserCreation", RequestString));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the change flow sets the Correct mode here, and it does so right after
                // starting the request, before any reply.
                confirmPatternLockView.setDisplayMode(PatternLockView.DisplayMode.Correct);
                confirmPatternErrorView.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.pattern_close_iv:
                // Closing from the confirm step goes back to the first step; closing from the
                // first step ends the activity.
                if (confirmPatternLayout.getVisibility() ==View.VISIBLE)
                {

                    confirmPatternLayout.setVisibility(View.GONE);
                    newPatternLayout.setVisibility(View.VISIBLE);
                    // The drawings are cleared here because resetPatternState leaves the lock
                    // views untouched.
                    newPatternLockView.clearPattern();
                    confirmPatternLockView.clearPattern();
                    resetPatternState();
                }
                else {
                    finish();
                }
                break;

            default:
                break;

        }

    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The dialog-styled activity cannot be dismissed by touching outside it.
        this.setFinishOnTouchOutside(false);
        // requestWindowFeature has to run before setContentView.
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.alert_dialog_new_pattern_create);
        IntentFilter resultFilter = new IntentFilter("com.galvino.camsnewdesign" + ".PATTERN_CREATE_RESULT_RECEIVER_ACTION");
        // From API 33, a receiver registered at runtime must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(resultReceiver, resultFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(resultReceiver, resultFilter);
        }

        context = this;

        // getExtras() must be non-null, so the launching intent has to carry these extras or
        // onCreate throws.
        registrationType = getIntent().getExtras().getString("caldaNo_Registration_type");
        username = getIntent().getExtras().getString("REGISTER_USERNAME");
        loginThroughDiffDevice = getIntent().getExtras().getString("login_through_diff_device");

        // initViews runs after the extras are read because its updateTitle call depends on
        // registrationType.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        context.unregisterReceiver(resultReceiver);
    }
}
