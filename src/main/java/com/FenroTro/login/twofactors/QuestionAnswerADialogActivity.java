/*
 * Runs a dialog-styled screen for security questions in two modes, chosen by the "action_from"
 * extra that onCreate stores in actionFrom and that every later branch checks. In the register,
 * change and reset modes it fetches candidate questions, lets the user pick five different ones
 * through five spinners, and submits them with typed answers. In login mode it fetches the user's
 * own questions, shows one to five rows, and submits the answers for checking. Requests go out
 * through QuestionAnswerRequestTask, and replies arrive at resultReceiver, which branches on the
 * "service_result" extra. The spinners share state: questionResults records which spinner holds
 * each question, and the five option lists keep each spinner's current choice at index 0.
 */
package com.FenroTro.login.twofactors;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.FenroTro.CamsApplication;
import com.FenroTro.R;
import com.FenroTro.adapters.QuestionSpinnerAdapter;
import com.FenroTro.objects.AMCUpdatedResult;
import com.FenroTro.objects.QuestionOption;
import com.FenroTro.objects.QuestionValueResult;
import com.FenroTro.tasks.SessionSignOutTask;
import com.FenroTro.utils.AppUtils;
import com.FenroTro.utils.NetworkUtils;

import java.util.ArrayList;

public class QuestionAnswerADialogActivity extends Activity implements View.OnClickListener, Spinner.OnItemSelectedListener {

    /**
     * Set by requestQuestions and by the submit handler just before each request. It is passed to
     * the task and is also the first field of the request parameters.
     */
    private String requestType;
    /**
     * Set to this activity in onCreate, before any request or alert uses it.
     */
    private Context context;
    /**
     * The alert most recently built by showErrorDialog, showErrorAndFinish or showDialogAndExit.
     * The button handlers of the first and last dismiss through this field, so it must still point
     * at their own dialog when clicked.
     */
    private AlertDialog dialog;
    /**
     * Mode string from the launching intent's "action_from" extra. It stays null when the intent
     * has no extras, and then no branch that depends on it runs.
     */
    private String actionFrom;
    /**
     * Set on every touch or key event by onUserInteraction and cleared at the end of a reshuffle
     * in onItemSelected. It separates user selections from the ones Android fires after
     * setAdapter.
     */
    private boolean userInteracted;
    /**
     * registerLayout holds the five spinner rows used to choose questions, and loginLayout holds
     * the fixed login rows. Each result handler shows one and hides the other. The five count
     * layouts are the login rows that showQuestions switches on or off.
     */
    private LinearLayout registerLayout,
    loginLayout,
    firstCountLayout,
    secondCountLayout,
    thirdCountLayout,
    fourthCountLayout,
    fifthCountLayout;
    /**
     * Number of login questions, taken from the size of the GETDETAILS list. It decides how many
     * rows showQuestions shows and which submit branch builds the parameters.
     */
    private int questionCount;
    private TextView tittleText,
    firstQuestionText,
    secondQuestionText,
    thirdQuestionText,
    fourthQuestionText,
    fifthQuestionText,
    noteText,
    hintLinkText;
    /**
     * The LoginAnswer fields take answers in login mode. The QuestionAnswer fields sit beside the
     * spinners in the choosing modes. clearAnswerFields blanks all ten.
     */
    private EditText firstLoginAnswerEdit,
    secondLoginAnswerEdit,
    thirdLoginAnswerEdit,
    fourthLoginAnswerEdit,
    fifthLoginAnswerEdit,
    firstQuestionAnswerEdit,
    secondQuestionAnswerEdit,
    thirdQuestionAnswerEdit,
    fourthQuestionAnswerEdit,
    fifthQuestionAnswerEdit;
    /**
     * Parallel lists filled from GETDETAILS entries, text at the same index as its ID.
     */
    private ArrayList<String> questionTexts,questionIds;
    private Spinner firstQuestionSpinner,
            secondQuestionSpinner,
            thirdQuestionSpinner,
            fourthQuestionSpinner,
            fifthQuestionSpinner;

    /**
     * IDs of the login questions, set by showQuestions in row order and sent with the matching
     * answers. The register branch of onClick declares locals with the same names, which shadow
     * these fields there.
     */
    private String
    firstQuestionId,
    secondQuestionId,
    thirdQuestionId,
    fourthQuestionId,
    fifthQuestionId;
    /**
     * Candidate questions from GET_ONLINE_QUESTION. Each question's selectedPosition is the
     * spinner index (0 to 4) that currently holds it, or -1 when no spinner holds it.
     */
    private ArrayList<QuestionValueResult> questionResults = new ArrayList<>();
    /**
     * One option list per spinner, filled by distributeOptions and reshuffled by onItemSelected.
     * Index 0 is always that spinner's current question, and the register submit reads the
     * question ID from index 0 of each list.
     */
    ArrayList<QuestionOption> firstQuestionOptions = new ArrayList<>();
    ArrayList<QuestionOption> secondQuestionOptions = new ArrayList<>();
    ArrayList<QuestionOption> thirdQuestionOptions = new ArrayList<>();
    ArrayList<QuestionOption> fourthQuestionOptions = new ArrayList<>();
    ArrayList<QuestionOption> fifthQuestionOptions = new ArrayList<>();
    private String allowedAnswerPattern = "[a-zA-Z.? ]*";

    /**
     * Handles every reply for this screen. It acts only on the action registered in onCreate,
     * first checks the status code and then branches on which request the reply belongs to.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String resultantFor = intent.getStringExtra("service_result");
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.QUESTION_AND_ANSWER_RESULT_RECEIVER_ACTION")) {
                String statuscode = intent.getStringExtra("service_status_code");
                // A positive status carries a payload whose shape depends on the request type:
                // Parcelable results for GET_ONLINE_QUESTION, "~"-joined strings for GETDETAILS
                // and GET_QUESTION_VALIDATE, and a message for UPDATEDETAILS.
                if (TextUtils.equals(statuscode, "service_positive_result")) {
                    if (TextUtils.equals(resultantFor, "GET_ONLINE_QUESTION")) {
                        questionTexts = new ArrayList<>();
                        questionIds = new ArrayList<>();
                        questionResults = new ArrayList<>();
                        // Replaces the list wholesale. The loop below reads indexes 0 to 4, so the
                        // reply must hold at least five results, otherwise get throws
                        // IndexOutOfBoundsException.
                        questionResults =  intent.getParcelableArrayListExtra("resultant_list");
                        // Seeds the first five questions into spinners 0 to 4 in order.
                        // distributeOptions relies on these positions to give each spinner its own
                        // starting question.
                        for (int i = 0; i < 5; i++) {
                            questionResults.get(i).getQuestion().setSelectedPosition(i);
                        }

                        distributeOptions();
                        // The hint link is hidden in login mode by onCreate and is shown again
                        // only once candidate questions have arrived.
                        hintLinkText.setVisibility(View.VISIBLE);
                        registerLayout.setVisibility(View.VISIBLE);
                        loginLayout.setVisibility(View.GONE);

                    }else if(TextUtils.equals(resultantFor,"UPDATEDETAILS")){
                        // The update reply carries a message for the user. The dialog then closes
                        // the screen, and in change mode it also signs the session out.
                        String message = intent.getStringExtra("message");
                        showDialogAndExit(QuestionAnswerADialogActivity.this.context,message);
                    } else if (TextUtils.equals(resultantFor, "GETDETAILS")) {
                        questionTexts = new ArrayList<>();
                        questionIds = new ArrayList<>();
                        ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");
                        // Each entry has the form "text~id". For example, "Pet name?~12" adds "Pet
                        // name?" to questionTexts and "12" to questionIds. An entry without "~"
                        // makes splittedResult[1] throw ArrayIndexOutOfBoundsException.
                        questionCount = resultantList.size();
                        for (int i = 0; i < resultantList.size(); i++) {
                            String[] splittedResult = resultantList.get(i).split("~");
                            questionTexts.add(splittedResult[0]);
                            questionIds.add(splittedResult[1]);
                        }

                        showQuestions(questionCount, questionTexts,questionIds);
                        loginLayout.setVisibility(View.VISIBLE);
                        registerLayout.setVisibility(View.GONE);
                    } else if (TextUtils.equals(resultantFor, "GET_QUESTION_VALIDATE")) {
                        String status = "";
                        String userName = "";
                        ArrayList<String> resultantList = intent.getStringArrayListExtra("resultant_list");
                        // Entries have the form "status~name". Each pass overwrites both values,
                        // so with several entries the last one decides. An empty list leaves
                        // status "", which falls through to the retry branch.
                        for (int i = 0; i < resultantList.size(); i++) {
                            String[] splittedResult = resultantList.get(i).split("~");
                            status = splittedResult[0];
                            userName = splittedResult[1];
                        }
                        // "Y" hands the status and the user name back to the caller. "L" shows the
                        // message and closes the screen. Any other status clears the answers and
                        // shows a dialog whose close button reloads the questions.
                        if (TextUtils.equals(status, "Y")) {
                            finishWithResult(status, userName);
                        } else if (TextUtils.equals(status, "L")) {
                            showErrorAndFinish(QuestionAnswerADialogActivity.this, userName);
                            clearAnswerFields();
                        } else {
                            clearAnswerFields();
                            showErrorDialog(QuestionAnswerADialogActivity.this.context, userName);
                        }
                    }
                } else if (TextUtils.equals(statuscode, "Error")) {
                    String message = intent.getStringExtra("message");
                    AppUtils.showAlert(QuestionAnswerADialogActivity.this.context, message);
                } else if (TextUtils.equals(statuscode, "8") || TextUtils.equals(statuscode, "9")) {
                    String message = intent.getStringExtra("message");
                    AppUtils.showAlert(QuestionAnswerADialogActivity.this, message);
                }
            }
        }
    };

    /**
     * Each case shows its own row and hides every later row, so after the loop exactly the first
     * questionCount rows are visible. For example, with a count of 3: pass 0 shows row 1 and hides
     * rows 2 to 5, then passes 1 and 2 show rows 2 and 3, and rows 4 and 5 stay hidden. A count of
     * 0 leaves every row as it was, and indexes above 4 match no case.
     */
    private void showQuestions(int questionCount, ArrayList<String> questionList,ArrayList<String> questionIds) {
        for (int i = 0; i < questionCount; i++) {
            switch (i) {
                case 0:
                    firstCountLayout.setVisibility(View.VISIBLE);
                    secondCountLayout.setVisibility(View.GONE);
                    thirdCountLayout.setVisibility(View.GONE);
                    fourthCountLayout.setVisibility(View.GONE);
                    fifthCountLayout.setVisibility(View.GONE);
                    firstQuestionText.setText(questionList.get(i));
                    firstQuestionId = questionIds.get(i);
                    break;
                case 1:
                    secondCountLayout.setVisibility(View.VISIBLE);
                    thirdCountLayout.setVisibility(View.GONE);
                    fourthCountLayout.setVisibility(View.GONE);
                    fifthCountLayout.setVisibility(View.GONE);
                    secondQuestionText.setText(questionList.get(i));
                    secondQuestionId = questionIds.get(i);
                    break;
                case 2:
                    thirdCountLayout.setVisibility(View.VISIBLE);
                    fourthCountLayout.setVisibility(View.GONE);
                    fifthCountLayout.setVisibility(View.GONE);
                    thirdQuestionText.setText(questionList.get(i));
                    thirdQuestionId = questionIds.get(i);
                    break;
                case 3:
                    fourthCountLayout.setVisibility(View.VISIBLE);
                    fifthCountLayout.setVisibility(View.GONE);
                    fourthQuestionText.setText(questionList.get(i));
                    fourthQuestionId = questionIds.get(i);
                    break;
                case 4:
                    fifthCountLayout.setVisibility(View.VISIBLE);
                    fifthQuestionText.setText(questionList.get(i));
                    fifthQuestionId = questionIds.get(i);
                    break;
            }
        }
    }

    /**
     * fill spinners with questions available
     * */
    private void fillSpinner(final Spinner spinner, final ArrayList<QuestionOption> options) {
        // Posts the work to the UI thread, since the adapter swap must happen there. Each call
        // builds a fresh adapter over the given list, and setAdapter then makes the spinner fire
        // onItemSelected.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QuestionSpinnerAdapter adapter = new QuestionSpinnerAdapter(QuestionAnswerADialogActivity.this,
                        options);
                spinner.setAdapter(adapter);
            }
        });
    }

    /**
     * Register, change and reset ask for candidate questions (GET_ONLINE_QUESTION). Login asks for
     * the user's own questions (GETDETAILS). Either way the parameters are the type and the user
     * ID joined by "#$#". The reply reaches resultReceiver, which switches the visible layout.
     */
    private void requestQuestions(String fromPage) {
        String enquiryParams = "";
        if (TextUtils.equals(fromPage, "bundle_register_question_answer") ||
                TextUtils.equals(fromPage, "bundle_change_question_answer") ||
                TextUtils.equals(fromPage, "bundle_reset_question_answer")) {
            requestType = "GET_ONLINE_QUESTION";
            enquiryParams = requestType + "#$#" + CamsApplication.getUserId();
        } else if (TextUtils.equals(fromPage, "bundle_login_question_answer")) {
            requestType = "GETDETAILS";
            enquiryParams = requestType + "#$#" + CamsApplication.getUserId();
        }

        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(this);
        if (isNetworkAvailable) {
            // The action string passed here is the one onCreate registers resultReceiver for, and
            // requestType is passed along with it.
            new QuestionAnswerRequestTask(context,
                    "com.galvino.camsnewdesign.QUESTION_AND_ANSWER_RESULT_RECEIVER_ACTION",
                    requestType).start(new String[]{AppUtils.buildRequest("/GETONLINEDETAILS",
                    enquiryParams)});
        } else {
            AppUtils.showAlert(context, "Network Lost or Unavailable. \n"
                    + "Try again after a while or check mobile network settings.");
        }

    }

    /**
     * Returns RESULT_OK with STATUS and USER_ID extras. This runs only after the validate reply
     * reports "Y".
     */
    private void finishWithResult(String status, String uName) {
        Intent sendData = new Intent();
        sendData.putExtra("STATUS", status);
        sendData.putExtra("USER_ID",uName);
        setResult(Activity.RESULT_OK,sendData);
        finish();
    }

    /**
     * Must run after setContentView, because every lookup searches the inflated layout. The submit
     * button and the close icon route to onClick, and all five spinners route to onItemSelected.
     */
    private void bindViews() {
        registerLayout = findViewById(R.id.register_question_answer_layout);
        loginLayout = findViewById(R.id.login_question_answer_layout);
        firstCountLayout = findViewById(R.id.login_layout_question_answer_count_one);
        secondCountLayout = findViewById(R.id.login_layout_question_answer_count_two);
        thirdCountLayout = findViewById(R.id.login_layout_question_answer_count_three);
        fourthCountLayout = findViewById(R.id.login_layout_question_answer_count_four);
        fifthCountLayout = findViewById(R.id.login_layout_question_answer_count_five);
        tittleText = findViewById(R.id.two_factor_tittle_tv);
        hintLinkText = findViewById(R.id.two_factor_hint_link_tv);
        hintLinkText.setOnClickListener(this);
        noteText = findViewById(R.id.two_factor_note_tv);
        firstQuestionSpinner = findViewById(R.id.question_first_sp);
        secondQuestionSpinner = findViewById(R.id.question_second_sp);
        thirdQuestionSpinner = findViewById(R.id.question_third_sp);
        fourthQuestionSpinner = findViewById(R.id.question_fourth_sp);
        fifthQuestionSpinner = findViewById(R.id.question_fifth_sp);

        firstQuestionAnswerEdit = findViewById(R.id.question_first_et);
        secondQuestionAnswerEdit = findViewById(R.id.question_second_et);
        thirdQuestionAnswerEdit = findViewById(R.id.question_third_et);
        fourthQuestionAnswerEdit = findViewById(R.id.question_fourth_et);
        fifthQuestionAnswerEdit = findViewById(R.id.question_fifth_et);

        firstQuestionText = findViewById(R.id.login_first_question_tv);
        secondQuestionText = findViewById(R.id.login_second_question_tv);
        thirdQuestionText = findViewById(R.id.login_third_question_tv);
        fourthQuestionText = findViewById(R.id.login_fourth_question_tv);
        fifthQuestionText = findViewById(R.id.login_fifth_question_tv);

        firstLoginAnswerEdit = findViewById(R.id.login_first_answer_et);
        secondLoginAnswerEdit = findViewById(R.id.login_second_answer_et);
        thirdLoginAnswerEdit = findViewById(R.id.login_third_answer_et);
        fourthLoginAnswerEdit = findViewById(R.id.login_fourth_answer_et);
        fifthLoginAnswerEdit = findViewById(R.id.login_fifth_answer_et);

        ImageView closeIV = findViewById(R.id.close_iv);
        Button submitButton = findViewById(R.id.two_factors_submit_btn);

        tittleText.setOnClickListener(this);
        firstQuestionSpinner.setOnItemSelectedListener(this);
        secondQuestionSpinner.setOnItemSelectedListener(this);
        thirdQuestionSpinner.setOnItemSelectedListener(this);
        fourthQuestionSpinner.setOnItemSelectedListener(this);
        fifthQuestionSpinner.setOnItemSelectedListener(this);
        submitButton.setOnClickListener(this);
        closeIV.setOnClickListener(this);



    }

    /**
     * Used when validation fails with a status other than "Y" or "L". Closing the dialog calls
     * requestQuestions again with the current mode, which reloads the question rows before the
     * user retries.
     */
    private void showErrorDialog(Context context, String mesg) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(mesg)
                .setCancelable(false)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        requestQuestions(actionFrom);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Dismisses any alert still showing so that only one stays on screen. Because the dialog
     * cannot be cancelled, its close button is the way out, and it ends the activity.
     */
    private void showErrorAndFinish(QuestionAnswerADialogActivity c, String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new AlertDialog.Builder(c)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        arg0.dismiss();
                        finish();
                    }
                }).show();
    }

    /**
     * Sends each question to the list of the spinner that holds it, and sends questions at -1 to
     * all five lists. Questions come in questionResults order, so each spinner's own question
     * lands at index 0. For example, with eight results where Q5 to Q7 are at -1, the first list
     * becomes [Q0, Q5, Q6, Q7] and the second [Q1, Q5, Q6, Q7].
     */
    private void distributeOptions() {
        for (QuestionValueResult questionValueResult : questionResults) {
            switch (questionValueResult.getQuestion().getSelectedPosition()){
                case -1:
                    firstQuestionOptions.add(questionValueResult.getQuestion());
                    secondQuestionOptions.add(questionValueResult.getQuestion());
                    thirdQuestionOptions.add(questionValueResult.getQuestion());
                    fourthQuestionOptions.add(questionValueResult.getQuestion());
                    fifthQuestionOptions.add(questionValueResult.getQuestion());
                    break;
                case 0:
                    firstQuestionOptions.add(questionValueResult.getQuestion());
                    break;
                case 1:
                    secondQuestionOptions.add(questionValueResult.getQuestion());
                    break;
                case 2:
                    thirdQuestionOptions.add(questionValueResult.getQuestion());
                    break;
                case 3:
                    fourthQuestionOptions.add(questionValueResult.getQuestion());
                    break;
                case 4:
                    fifthQuestionOptions.add(questionValueResult.getQuestion());
                    break;

            }
            // The refills run inside the loop, so every spinner is re-adapted after each result.
            // The last pass leaves the complete lists.
            fillSpinner(firstQuestionSpinner, firstQuestionOptions);
            fillSpinner(secondQuestionSpinner, secondQuestionOptions);
            fillSpinner(thirdQuestionSpinner, thirdQuestionOptions);
            fillSpinner(fourthQuestionSpinner, fourthQuestionOptions);
            fillSpinner(fifthQuestionSpinner, fifthQuestionOptions);
        }
    }

    /**
     * Replaces the application-wide updated-results list with an empty one. It is called together
     * with the sign-out in change mode.
     */
    private void resetUpdatedDetails(){
        ArrayList<AMCUpdatedResult> updatedList = new ArrayList<>();
        CamsApplication.setAmcUpdatedResults(updatedList);
    }

    /**
     * Blanks both sets of answer fields, whichever mode is on screen. It is called after a failed
     * validation so that old answers are not resubmitted.
     */
    private void clearAnswerFields(){
        firstQuestionAnswerEdit.setText("");
        secondQuestionAnswerEdit.setText("");
        thirdQuestionAnswerEdit.setText("");
        fourthQuestionAnswerEdit.setText("");
        fifthQuestionAnswerEdit.setText("");

        firstLoginAnswerEdit.setText("");
        secondLoginAnswerEdit.setText("");
        thirdLoginAnswerEdit.setText("");
        fourthLoginAnswerEdit.setText("");
        fifthLoginAnswerEdit.setText("");
    }

    /**
     * Uses the focused view's window token. With no focus there is no token to pass, and the
     * method does nothing.
     */
    public void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Overrides the default and does nothing, so the Back key does not close the screen. The user
     * leaves through the close icon or one of the dialogs.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Shows the outcome of UPDATEDETAILS. Closing the dialog always finishes the activity. In
     * change mode, when a network is available, it first starts a session sign-out and clears the
     * updated-results list.
     */
    @SuppressLint({"InflateParams", "DefaultLocale"})
    public void showDialogAndExit(Context context, String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        dialog.dismiss();
                        if (TextUtils.equals(actionFrom,"bundle_change_question_answer")){
                            if (NetworkUtils.isNetworkAvailable(QuestionAnswerADialogActivity.this)) {
                                // Sign-out parameters: user ID, session ID, "%20" and "MA", joined
                                // by "#$#", sent to "/UserSessionOut".
                                String loginparams = CamsApplication.getUserId() + "#$#" +
                                        CamsApplication.getSessionId()
                                        + "#$#"
                                        + "%20"
                                        + "#$#"
                                        + "MA";
                                SessionSignOutTask sessionOutTask = new SessionSignOutTask(QuestionAnswerADialogActivity.this, true, false, false, false, false);
                                sessionOutTask.start(AppUtils.buildRequest("/UserSessionOut", loginparams));
                                resetUpdatedDetails();
                            }
                        }
                        finish();
                    }
                }).show();
    }

    /**
     * A validation failure uses break to leave the whole switch, which skips the send step at the
     * end of the submit case. A request therefore goes out only after every check for the current
     * mode has passed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.two_factor_hint_link_tv:
                AppUtils.showAlert(this, getString(R.string.title_question_header_description));
                break;
            case R.id.two_factors_submit_btn:
                // Hides the keyboard first, so any alert below is not covered by it.
                hideKeyboard();
                String enquiryParams = "";
                if (TextUtils.equals(actionFrom, "bundle_register_question_answer") ||
                        TextUtils.equals(actionFrom, "bundle_change_question_answer") ||
                        TextUtils.equals(actionFrom, "bundle_reset_question_answer")) {

                    String firstAnswer = firstQuestionAnswerEdit.getText().toString();
                    String secondAnswer = secondQuestionAnswerEdit.getText().toString();
                    String thirdAnswer = thirdQuestionAnswerEdit.getText().toString();
                    String fourthAnswer = fourthQuestionAnswerEdit.getText().toString();
                    String fifthAnswer = fifthQuestionAnswerEdit.getText().toString();

                    // Index 0 of each option list is that spinner's current question, kept there
                    // by distributeOptions and onItemSelected. An empty list makes get(0) throw
                    // IndexOutOfBoundsException.
                    String firstQuestionId = String.valueOf(firstQuestionOptions.get(0).getQuestionId());
                    String secondQuestionId = String.valueOf(secondQuestionOptions.get(0).getQuestionId());
                    String thirdQuestionId = String.valueOf(thirdQuestionOptions.get(0).getQuestionId());
                    String fourthQuestionId = String.valueOf(fourthQuestionOptions.get(0).getQuestionId());
                    String fifthQuestionId = String.valueOf(fifthQuestionOptions.get(0).getQuestionId());

                    //checking for questions
                    if (AppUtils.isEmpty(firstQuestionId) || AppUtils.isEmpty(secondQuestionId) || AppUtils.isEmpty(thirdQuestionId) ||
                            AppUtils.isEmpty(fourthQuestionId) | AppUtils.isEmpty(fifthQuestionId)) {
                        AppUtils.showAlert(context, getString(R.string.warning_alert_msg_please_enter_answer));
                        break;
                    }

                    //checking for answers
                    if (AppUtils.isEmpty(firstAnswer) || AppUtils.isEmpty(secondAnswer) || AppUtils.isEmpty(thirdAnswer) ||
                            AppUtils.isEmpty(fourthAnswer) | AppUtils.isEmpty(fifthAnswer)) {
                        AppUtils.showAlert(context, getString(R.string.warning_alert_msg_please_enter_answer));
                        break;
                    }else if (AppUtils.containsSpecialCharacters(firstAnswer) || AppUtils.containsSpecialCharacters(secondAnswer) || AppUtils.containsSpecialCharacters(thirdAnswer) ||
                            AppUtils.containsSpecialCharacters(fourthAnswer) || AppUtils.containsSpecialCharacters(fifthAnswer)) {
                        AppUtils.showAlert(context, getString(R.string.warning_alert_msg_special_character));
                        break;
                    } else {
                        if (TextUtils.equals(actionFrom, "bundle_register_question_answer") ||
                                TextUtils.equals(actionFrom, "bundle_change_question_answer") ||
                                TextUtils.equals(actionFrom, "bundle_reset_question_answer")) {
                            requestType = "UPDATEDETAILS";
                            // Field order is type, user ID, client info, then five pairs of
                            // question ID and answer, all joined by "#$#". The answers are sent as
                            // typed.
                            enquiryParams = requestType + "#$#" + CamsApplication.getUserId() + "#$#" +
                                    AppUtils.getClientInfo(4)+ "#$#" +
                                    firstQuestionId + "#$#" +
                                    firstAnswer + "#$#" +
                                    secondQuestionId + "#$#" +
                                    secondAnswer + "#$#" +
                                    thirdQuestionId + "#$#" +
                                    thirdAnswer + "#$#" +
                                    fourthQuestionId + "#$#" +
                                    fourthAnswer + "#$#" +
                                    fifthQuestionId + "#$#" +
                                    fifthAnswer;
                        }
                    }
                } else if (TextUtils.equals(actionFrom, "bundle_login_question_answer")) {
                        // The number of answers checked and sent follows questionCount from
                        // GETDETAILS. Each ID and answer goes through AppUtils.encode.
                        requestType = "GET_QUESTION_VALIDATE";

                        String firstExpected = firstLoginAnswerEdit.getText().toString();
                        String secondExpected = secondLoginAnswerEdit.getText().toString();
                        String thirdExpected = thirdLoginAnswerEdit.getText().toString();
                        String fourthExpected = fourthLoginAnswerEdit.getText().toString();
                        String fifthExpected = fifthLoginAnswerEdit.getText().toString();

                        // For example, with questionCount 2 and both answers valid, the parameters
                        // become type, user ID, client info, encoded first ID, first answer,
                        // second ID and second answer, joined by "#$#". Fields for rows that are
                        // not shown are never read.
                        if(questionCount == 1){
                            if (AppUtils.isEmpty(firstExpected)){
                                AppUtils.showAlert(context, getString(R.string.warning_alert_msg_please_enter_answer));
                                break;
                            }else if(AppUtils.containsSpecialCharacters(firstExpected)){
                                AppUtils.showAlert(context, getString(R.string.warning_alert_msg_special_character));
                                break;
                            }else{
                                enquiryParams = requestType + "#$#" + CamsApplication.getUserId() + "#$#" +
                                        AppUtils.getClientInfo(4)+ "#$#" +
                                        AppUtils.encode(firstQuestionId)+ "#$#" +
                                        AppUtils.encode(firstExpected.toString());

                            }
                        }else if(questionCount == 2){
                            if (AppUtils.isEmpty(firstExpected) ||
                                    AppUtils.isEmpty(secondExpected)){
                                AppUtils.showAlert(context, "Please Enter Answer");
                                break;
                            }else if(AppUtils.containsSpecialCharacters(firstExpected)
                                    || AppUtils.containsSpecialCharacters(secondExpected)){
                                AppUtils.showAlert(context, getString(R.string.warning_alert_msg_special_character));
                                break;
                            }else{
                                enquiryParams = requestType + "#$#" + CamsApplication.getUserId() + "#$#" +
                                        AppUtils.getClientInfo(4)+ "#$#" +
                                        AppUtils.encode(firstQuestionId)+ "#$#" +
                                        AppUtils.encode(firstExpected.toString())+ "#$#" +
                                        AppUtils.encode(secondQuestionId)+ "#$#" +
                                        AppUtils.encode(secondExpected.toString());
                            }
                        }else if(questionCount == 3){
                            if ( AppUtils.isEmpty(firstExpected) ||
                                    AppUtils.isEmpty(secondExpected) ||
                                    AppUtils.isEmpty(thirdExpected)){
                                AppUtils.showAlert(context, "Please Enter Answer");
                                break;
                            }else if(AppUtils.containsSpecialCharacters(firstExpected)
                                    || AppUtils.containsSpecialCharacters(secondExpected)
                                    || AppUtils.containsSpecialCharacters(thirdExpected)){
                                AppUtils.showAlert(context, getString(R.string.warning_alert_msg_special_character));
                                break;
                            }else{
                                enquiryParams = requestType + "#$#" + CamsApplication.getUserId() + "#$#" +
                                        AppUtils.getClientInfo(4)+ "#$#" +
                                        AppUtils.encode(firstQuestionId)+ "#$#" +
                                        AppUtils.encode(firstExpected.toString())+ "#$#" +
                                        AppUtils.encode(secondQuestionId)+ "#$#" +
                                        AppUtils.encode(secondExpected.toString())+ "#$#" +
                                        AppUtils.encode(thirdQuestionId)+ "#$#" +
                                        AppUtils.encode(thirdExpected.toString());
                            }
                        }else if(questionCount == 4){
                            if ( AppUtils.isEmpty(firstExpected) ||
                                    AppUtils.isEmpty(secondExpected) ||
                                    AppUtils.isEmpty(thirdExpected) ||
                                    AppUtils.isEmpty(fourthExpected)){
                                AppUtils.showAlert(context, "Please Enter Answer");
                                break;
                            }else if(AppUtils.containsSpecialCharacters(firstExpected)
                                    || AppUtils.containsSpecialCharacters(secondExpected)
                                    || AppUtils.containsSpecialCharacters(thirdExpected)
                                    || AppUtils.containsSpecialCharacters(fourthExpected)){
                                AppUtils.showAlert(context, getString(R.string.warning_alert_msg_special_character));
                                break;
                            }else{
                                enquiryParams = requestType + "#$#" + CamsApplication.getUserId() + "#$#" +
                                        AppUtils.getClientInfo(4) + "#$#" +
                                        AppUtils.encode(firstQuestionId) + "#$#" +
                                        AppUtils.encode(firstExpected.toString()) + "#$#" +
                                        AppUtils.encode(secondQuestionId) + "#$#" +
                                        AppUtils.encode(secondExpected.toString()) + "#$#" +
                                        AppUtils.encode(thirdQuestionId) + "#$#" +
                                        AppUtils.encode(thirdExpected.toString()) + "#$#" +
                                        AppUtils.encode(fourthQuestionId) + "#$#" +
                                        AppUtils.encode(fourthExpected.toString());
                            }
                        }else if(questionCount == 5){
                            if (  AppUtils.isEmpty(firstExpected) ||
                                    AppUtils.isEmpty(secondExpected) ||
                                    AppUtils.isEmpty(thirdExpected) ||
                                    AppUtils.isEmpty(fourthExpected) ||
                                    AppUtils.isEmpty(fifthExpected)){
                                AppUtils.showAlert(context, "Please Enter Answer");
                                break;
                            }else if(AppUtils.containsSpecialCharacters(firstExpected)
                                    || AppUtils.containsSpecialCharacters(secondExpected)
                                    || AppUtils.containsSpecialCharacters(thirdExpected)
                                    || AppUtils.containsSpecialCharacters(fourthExpected)
                                    || AppUtils.containsSpecialCharacters(fifthExpected)){
                                AppUtils.showAlert(context, getString(R.string.warning_alert_msg_special_character));
                                break;
                            }else{
                                enquiryParams = requestType + "#$#" + CamsApplication.getUserId() + "#$#" +
                                        AppUtils.getClientInfo(4)+ "#$#" +
                                        AppUtils.encode(firstQuestionId)+ "#$#" +
                                        AppUtils.encode(firstExpected.toString())+ "#$#" +
                                        AppUtils.encode(secondQuestionId)+ "#$#" +
                                        AppUtils.encode(secondExpected.toString())+ "#$#" +
                                        AppUtils.encode(thirdQuestionId)+ "#$#" +
                                        AppUtils.encode(thirdExpected.toString())+ "#$#" +
                                        AppUtils.encode(fourthQuestionId)+ "#$#" +
                                        AppUtils.encode(fourthExpected.toString())+ "#$#" +
                                        AppUtils.encode(fifthQuestionId)+ "#$#" +
                                        AppUtils.encode(fifthExpected.toString());
                            }
                        }
                }
                // Reached only when no check above used break. Submits use buildSubmitRequest
                // where requestQuestions uses buildRequest, and both target "/GETONLINEDETAILS"
                // with the same reply action.
                if (TextUtils.equals(actionFrom, "bundle_login_question_answer") ||
                        TextUtils.equals(actionFrom, "bundle_register_question_answer") ||
                        TextUtils.equals(actionFrom, "bundle_change_question_answer") ||
                        TextUtils.equals(actionFrom, "bundle_reset_question_answer")) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        new QuestionAnswerRequestTask(context, "com.galvino.camsnewdesign.QUESTION_AND_ANSWER_RESULT_RECEIVER_ACTION", requestType).start(new String[]{AppUtils.buildSubmitRequest("/GETONLINEDETAILS", enquiryParams)});
                    } else {
                        AppUtils.showAlert(context, "Network Lost or Unavailable. \n" +
                                "Try again after a while or check mobile network settings.");
                    }
                }
                break;
            case R.id.close_iv:
                // Closing returns result code 102 with an empty intent, which sets it apart from
                // the RESULT_OK that finishWithResult returns.
                setResult(102, new Intent());
                finish();
                break;
        }
    }

    /**
     * Registers the receiver before any request can reply, shapes the window into a centred
     * dialog, binds the views, and then starts the fetch that fits the mode.
     */
    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // On API 33 and above the receiver is registered with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app reach it. onDestroy unregisters it.
        IntentFilter resultFilter = new IntentFilter("com.galvino.camsnewdesign.QUESTION_AND_ANSWER_RESULT_RECEIVER_ACTION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(resultReceiver, resultFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(resultReceiver, resultFilter);
        }
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The window is 95% of the screen width, truncated to an int. For example, 1080 pixels
        // gives 1026.
        int dialogWindowWidth = (int) (dm.widthPixels * 0.95);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setFinishOnTouchOutside(false);
        }
        setContentView(R.layout.activity_question_answer_main);
        // Called after setContentView, so the size applies to the inflated window content. The
        // height wraps the content.
        getWindow().setLayout(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            actionFrom = bundle.getString("action_from");
            // Because of how the parentheses group, each null check pairs with its own comparison.
            // TextUtils.equals already returns false against a non-null literal, so a null
            // actionFrom reaches neither branch.
            if (actionFrom != null && TextUtils.equals(actionFrom, "bundle_register_question_answer") ||
                    (actionFrom != null && TextUtils.equals(actionFrom, "bundle_change_question_answer") ||
                            (actionFrom != null && TextUtils.equals(actionFrom, "bundle_reset_question_answer")))) {
                tittleText.setText(getString(R.string.title_question_header));
                noteText.setText(getString(R.string.two_factor_msg_register));
                requestQuestions(actionFrom);
            } else if (actionFrom != null && TextUtils.equals(actionFrom, "bundle_login_question_answer")) {
                // Login mode hides the hint link. The choosing modes show it only after their
                // questions arrive.
                hintLinkText.setVisibility(View.GONE);
                tittleText.setText(getString(R.string.title_question_header));
                noteText.setText(getString(R.string.two_factor_msg_login));
                requestQuestions(actionFrom);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver never outlives the activity.
        unregisterReceiver(resultReceiver);
    }



    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Android calls this before dispatching each touch or key event, which is how
        // onItemSelected can tell a real selection apart.
        userInteracted = true;
    }

    /**
     * Moves the chosen question to the front of its spinner's list, removes it from the other four
     * lists, gives the question this spinner held before back to those four, updates
     * selectedPosition, and refills all spinners. For example, suppose the first list is [Q0, Q5,
     * Q6, Q7] and the user picks index 2 (Q6). Q6 leaves the other lists, Q0 is appended to them,
     * the first list becomes [Q6, Q0, Q5, Q7], Q0 goes to -1 and Q6 goes to 0.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
        // The array holds the current list references. Each case assigns its own entry back to its
        // field before reading it.
        ArrayList<QuestionOption>[] questionsArray = new ArrayList[5];
        questionsArray[0] = firstQuestionOptions;
        questionsArray[1] = secondQuestionOptions;
        questionsArray[2] = thirdQuestionOptions;
        questionsArray[3] = fourthQuestionOptions;
        questionsArray[4] = fifthQuestionOptions;
        // Filling a spinner with a new adapter makes Android fire onItemSelected on its own. Only
        // selections that follow a real touch or key event (see onUserInteraction) reshuffle the
        // lists. The flag is cleared at the end, so the callbacks triggered by the refills below
        // are ignored.
        // Index 0 is already the spinner's current choice, so selecting it changes nothing.
        if(userInteracted && i != 0){
            // Both values stay -1 if the spinner's ID matches no case. The marking loop below then
            // only touches questions already at -1.
            int selectedQID = -1;
            int selectedPos = -1;
            switch (adapterView.getId()) {
                case R.id.question_first_sp:
                    firstQuestionOptions = questionsArray[0];
                    // Read before any removal, and only other lists are edited before remove(i),
                    // so the chosen option is still at index i when it is moved.
                    QuestionOption firstOption = firstQuestionOptions.get(i);
                    selectedQID = firstOption.getQuestionId();
                    // The Object overload of remove drops the first element that equals the chosen
                    // option, and does nothing if a list does not contain it.
                    secondQuestionOptions.remove(firstOption);
                    thirdQuestionOptions.remove(firstOption);
                    fourthQuestionOptions.remove(firstOption);
                    fifthQuestionOptions.remove(firstOption);
                    // give the question previously chosen here back to the other spinners
                    for (QuestionValueResult questionValueResult: questionResults){
                        if (questionValueResult.getQuestion().getSelectedPosition() != 0) {
                            continue;
                        }
                        secondQuestionOptions.add(questionValueResult.getQuestion());
                        thirdQuestionOptions.add(questionValueResult.getQuestion());
                        fourthQuestionOptions.add(questionValueResult.getQuestion());
                        fifthQuestionOptions.add(questionValueResult.getQuestion());
                        // Stops after the first question found at this spinner's position, so at
                        // most one question is handed back.
                        break;
                    }
                    // The int overload of remove deletes by index. Re-inserting at 0 restores the
                    // rule that index 0 is the current choice, and the question held before shifts
                    // to index 1, so it stays available here. The answer field is cleared because
                    // it belonged to the old question.
                    firstQuestionOptions.remove(i);
                    firstQuestionOptions.add(0,firstOption);
                    firstQuestionAnswerEdit.setText("");
                    selectedPos = 0;
                    break;

                // Same steps as the first spinner, for position 1 and the other four lists.
                case R.id.question_second_sp:
                    secondQuestionOptions = questionsArray[1];
                    QuestionOption secondOption = secondQuestionOptions.get(i);
                    selectedQID = secondOption.getQuestionId();
                    firstQuestionOptions.remove(secondOption);
                    thirdQuestionOptions.remove(secondOption);
                    fourthQuestionOptions.remove(secondOption);
                    fifthQuestionOptions.remove(secondOption);
                    for (QuestionValueResult questionValueResult: questionResults){
                        if (questionValueResult.getQuestion().getSelectedPosition() != 1) {
                            continue;
                        }
                        firstQuestionOptions.add(questionValueResult.getQuestion());
                        thirdQuestionOptions.add(questionValueResult.getQuestion());
                        fourthQuestionOptions.add(questionValueResult.getQuestion());
                        fifthQuestionOptions.add(questionValueResult.getQuestion());
                        break;
                    }
                    secondQuestionOptions.remove(i);
                    secondQuestionOptions.add(0,secondOption);
                    secondQuestionAnswerEdit.setText("");
                    selectedPos = 1;
                    break;
                // Same steps, for position 2.
                case R.id.question_third_sp:
                    thirdQuestionOptions = questionsArray[2];
                    QuestionOption thirdOption = thirdQuestionOptions.get(i);
                    selectedQID = thirdOption.getQuestionId();
                    firstQuestionOptions.remove(thirdOption);
                    secondQuestionOptions.remove(thirdOption);
                    fourthQuestionOptions.remove(thirdOption);
                    fifthQuestionOptions.remove(thirdOption);
                    for (QuestionValueResult questionValueResult: questionResults){
                        if (questionValueResult.getQuestion().getSelectedPosition() != 2) {
                            continue;
                        }
                        firstQuestionOptions.add(questionValueResult.getQuestion());
                        secondQuestionOptions.add(questionValueResult.getQuestion());
                        fourthQuestionOptions.add(questionValueResult.getQuestion());
                        fifthQuestionOptions.add(questionValueResult.getQuestion());
                        break;
                    }
                    thirdQuestionOptions.remove(i);
                    thirdQuestionOptions.add(0,thirdOption);
                    thirdQuestionAnswerEdit.setText("");
                    selectedPos = 2;
                    break;
                // Same steps, for position 3.
                case R.id.question_fourth_sp:
                    fourthQuestionOptions = questionsArray[3];
                    QuestionOption forthOption = fourthQuestionOptions.get(i);
                    selectedQID = forthOption.getQuestionId();
                    firstQuestionOptions.remove(forthOption);
                    secondQuestionOptions.remove(forthOption);
                    thirdQuestionOptions.remove(forthOption);
                    fifthQuestionOptions.remove(forthOption);
                    for (QuestionValueResult questionValueResult: questionResults){
                        if (questionValueResult.getQuestion().getSelectedPosition() != 3) {
                            continue;
                        }
                        firstQuestionOptions.add(questionValueResult.getQuestion());
                        secondQuestionOptions.add(questionValueResult.getQuestion());
                        thirdQuestionOptions.add(questionValueResult.getQuestion());
                        fifthQuestionOptions.add(questionValueResult.getQuestion());
                        break;
                    }
                    fourthQuestionOptions.remove(i);
                    fourthQuestionOptions.add(0,forthOption);
                    fourthQuestionAnswerEdit.setText("");
                    selectedPos = 3;
                    break;
                // Same steps, for position 4.
                case R.id.question_fifth_sp:
                    fifthQuestionOptions = questionsArray[4];
                    QuestionOption fifthOption = fifthQuestionOptions.get(i);
                    selectedQID = fifthOption.getQuestionId();
                    firstQuestionOptions.remove(fifthOption);
                    secondQuestionOptions.remove(fifthOption);
                    thirdQuestionOptions.remove(fifthOption);
                    fourthQuestionOptions.remove(fifthOption);
                    for (QuestionValueResult questionValueResult: questionResults){
                        if (questionValueResult.getQuestion().getSelectedPosition() != 4) {
                            continue;
                        }
                        firstQuestionOptions.add(questionValueResult.getQuestion());
                        secondQuestionOptions.add(questionValueResult.getQuestion());
                        thirdQuestionOptions.add(questionValueResult.getQuestion());
                        fourthQuestionOptions.add(questionValueResult.getQuestion());
                        break;
                    }
                    fifthQuestionOptions.remove(i);
                    fifthQuestionOptions.add(0,fifthOption);
                    fifthQuestionAnswerEdit.setText("");
                    selectedPos = 4;
                    break;
            }
            //resetting other options and selecting current options
            for (QuestionValueResult questionValueResult : questionResults){
                if(questionValueResult.getQuestion().getSelectedPosition() == selectedPos){
                    questionValueResult.getQuestion().setSelectedPosition(-1);
                }
                if(questionValueResult.getQuestion().getQuestionId() == selectedQID)
                    questionValueResult.getQuestion().setSelectedPosition(selectedPos);
            }
            // Each refill makes Android fire onItemSelected again, and since userInteracted is
            // cleared on the next line, those callbacks make no changes.
            fillSpinner(firstQuestionSpinner,firstQuestionOptions);
            fillSpinner(secondQuestionSpinner,secondQuestionOptions);
            fillSpinner(thirdQuestionSpinner,thirdQuestionOptions);
            fillSpinner(fourthQuestionSpinner,fourthQuestionOptions);
            fillSpinner(fifthQuestionSpinner,fifthQuestionOptions);
            userInteracted = false;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
