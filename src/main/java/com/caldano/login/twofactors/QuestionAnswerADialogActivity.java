/*
 * Runs a dialog-styled screen for security questions in two modes chosen by the "action_from"
 * extra: register, change and reset let the user pick five questions in spinners and give answers,
 * while login shows the account's stored questions and checks the typed answers. Every server call
 * goes through QuestionServiceTask with one broadcast action string, and replies come back to
 * resultReceiver, which branches on the service_result value (GET_ONLINE_QUESTION, GETDETAILS,
 * UPDATEDETAILS, GET_QUESTION_VALIDATE). onCreate registers the receiver and then calls
 * requestQuestions; the reply fills either the spinners or the login question rows, and the submit
 * button builds a "#$#"-joined parameter string from them. The five spinner lists and the type
 * values inside questionResults are shared state that onItemSelected updates together, so a
 * question picked in one slot is taken out of the other slots' lists. The screen ends through
 * setResult and finish, from the close icon or from the result dialogs.
 */
package com.caldano.login.twofactors;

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
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.TwoFactorSpinnerAdapter;
import com.caldano.objects.QuestionValueResult;
import com.caldano.objects.SortOption;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import java.util.ArrayList;

/**
 * Serves as the selection listener for all five spinners and the click handler for the hint link,
 * title, close icon and submit button; bindViews attaches it to each of these.
 */
public class QuestionAnswerADialogActivity extends Activity
                    implements AdapterView.OnItemSelectedListener,View.OnClickListener{

    /**
     * Answer fields for the five register-mode slots, read and trimmed on submit; clearAnswers
     * empties them together with the login fields.
     */
    private EditText firstAnswerEdit,secondAnswerEdit,thirdAnswerEdit,fourthAnswerEdit,fifthAnswerEdit;
    /**
     * Answer fields for login mode; on submit only the first questionCount of them are read, in
     * order.
     */
    private EditText firstLoginAnswerEdit,secondLoginAnswerEdit,thirdLoginAnswerEdit,fourthLoginAnswerEdit;
    private EditText fifthLoginAnswerEdit;
    private TextView titleText,noteText,hintLinkText;
    /**
     * The receiver swaps registerQuestionLayout and loginQuestionLayout depending on which reply
     * arrives; the one to five question layouts are the login rows that showLoginQuestions shows
     * or hides.
     */
    private LinearLayout registerQuestionLayout,loginQuestionLayout,oneQuestionLayout,twoQuestionLayout,threeQuestionLayout;
    private LinearLayout fourQuestionLayout,fiveQuestionLayout;
    private TextView firstLoginQuestionText,secondLoginQuestionText,thirdLoginQuestionText,fourthLoginQuestionText;
    private TextView fifthLoginQuestionText;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Set to this activity at the start of onCreate and used as the context for dialogs and for
     * QuestionServiceTask.
     */
    private Context activityContext;
    /**
     * requestAction holds the action of the latest request and is passed to QuestionServiceTask;
     * actionFrom is the mode read from the intent and decides which fields submit reads. The
     * question id fields hold the ids of the login questions, filled by showLoginQuestions and
     * sent back paired with the answers.
     */
    private String requestAction,actionFrom, firstQuestionId, secondQuestionId,thirdQuestionId,fourthQuestionId;
    private String fifthQuestionId;
    /**
     * Number of entries in the last GETDETAILS reply; in login mode it picks which of the submit
     * branches builds the parameters, and a value outside 1 to 5 matches none of them.
     */
    private int questionCount;
    private Spinner firstQuestionSpinner,secondQuestionSpinner,thirdQuestionSpinner,fourthQuestionSpinner;
    private Spinner fifthQuestionSpinner;
    /**
     * Set true by onUserInteraction and cleared after each handled selection; onItemSelected does
     * nothing while it is false.
     */
    private boolean userInteracted;
    /**
     * The dialog shown last; showDialogAndClose and showDialogAndFinish dismiss it first if it is
     * still showing.
     */
    private AlertDialog dialog;
    /**
     * Full question set from the GET_ONLINE_QUESTION reply. The type on each question value
     * records ownership: 0 to 4 means the question is the current pick of that slot, -1 means it
     * is free and offered in every spinner. distributeQuestions reads these types and
     * onItemSelected rewrites them.
     */
    private ArrayList<QuestionValueResult> questionResults = new ArrayList<>();
    /**
     * Item lists for spinner slots one to five. Each list keeps its slot's current pick at index
     * 0, followed by the questions the slot may switch to; the spinners' adapters are rebuilt from
     * these lists after every change.
     */
    ArrayList<SortOption> firstSpinnerItems = new ArrayList<>();
    ArrayList<SortOption> secondSpinnerItems = new ArrayList<>();
    ArrayList<SortOption> thirdSpinnerItems = new ArrayList<>();
    ArrayList<SortOption> fourthSpinnerItems = new ArrayList<>();
    ArrayList<SortOption> fifthSpinnerItems = new ArrayList<>();

    /**
     * Handles replies broadcast on the question-and-answer action. Only status
     * "service_positive_result" goes on to parse the payload; "Error" shows the message and leaves
     * the screen open; "8" or "9" hands the message to AppUtils.showLoginDialog; any other status
     * is ignored. All parsing runs inside one try block, so a malformed reply stops at the failing
     * step and is only logged.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                String action = intent.getAction();
                String serviceResult = intent.getStringExtra("service_result");
                if(TextUtils.equals(action, "com.galvino.camsnewdesign.QUESTION_AND_ANSWER_RESULT_RECEIVER_ACTION")) {
                    String statusCode = intent.getStringExtra("service_status_code");
                    if (TextUtils.equals(statusCode, "service_positive_result")) {
                        if (TextUtils.equals(serviceResult,"GET_ONLINE_QUESTION")){
                            questionResults = new ArrayList<>();
                            questionResults = intent.getParcelableArrayListExtra("resultant_list");
                            // Marks the first five questions as the starting picks for slots 0 to
                            // 4. This needs at least five entries: with fewer, get throws, the
                            // catch logs it and no spinner is filled. Entries after the fifth keep
                            // the type they arrived with.
                            for(int i =0; i<5; i++){
                                questionResults.get(i).getQuestionValue().setType(i);
                            }
                            // Must run after the types are set above, because it sorts each
                            // question into the spinner lists by its type.
                            distributeQuestions();
                            // The hint link that onCreate hides in login mode is shown here for
                            // question setup.
                            hintLinkText.setVisibility(View.VISIBLE);
                            registerQuestionLayout.setVisibility(View.VISIBLE);
                            loginQuestionLayout.setVisibility(View.GONE);
                        } else if (TextUtils.equals(serviceResult, "UPDATEDETAILS")) {
                            // UPDATEDETAILS means the answers were saved; the server message is
                            // shown and its Close button finishes with RESULT_OK.
                            String result = intent.getStringExtra("message");
                            showDialogAndFinish(activityContext, result);
                        } else if(TextUtils.equals(serviceResult, "GETDETAILS")) {
                            String question;
                            String id;
                            ArrayList<String> questionList = new ArrayList<>();
                            ArrayList<String> questionId = new ArrayList<>();
                            // Each GETDETAILS entry has the form "question~id"; for example "Pet
                            // name~12" gives the text "Pet name" and the id "12". An entry without
                            // "~" makes split[1] throw, which the outer catch logs, so no rows are
                            // shown.
                            ArrayList<String> resultList = intent.getStringArrayListExtra("resultant_list");
                            // Set before parsing; submit later uses it to decide how many login
                            // answers to read and send.
                            questionCount = resultList.size();
                            for (int i = 0; i < resultList.size(); i++) {
                              String []split = resultList.get(i).split("~");
                              question = split[0];
                              id = split[1];
                              questionList.add(question);
                              questionId.add(id);
                            }
                                // Fills and shows the login rows, then swaps the login layout in
                                // for the register one.
                                showLoginQuestions(questionCount, questionList,questionId );
                                loginQuestionLayout.setVisibility(View.VISIBLE);
                                registerQuestionLayout.setVisibility(View.GONE);
                        } else if(TextUtils.equals(serviceResult, "GET_QUESTION_VALIDATE")){
                            String status ="", message =""  ;
                           // Each GET_QUESTION_VALIDATE entry has the form "status~message". The
                           // loop keeps only the last entry's pair, and an empty list leaves both
                           // as "", which falls to the retry branch below.
                           ArrayList<String> resultList = intent.getStringArrayListExtra("resultant_list");
                            for(int i=0; i< resultList.size(); i++) {
                                String[] split = resultList.get(i).split("~");
                                status = split[0];
                                message = split[1];
                            }
                            // "Y" returns status and message to the caller; "L" shows a dialog
                            // whose Close finishes without setResult, so the caller gets
                            // RESULT_CANCELED; any other status clears the answers and offers a
                            // retry that fetches the questions again.
                            if(TextUtils.equals(status, "Y")){
                                finishWithResult(status, message);
                            } else if(TextUtils.equals(status, "L")){
                                showDialogAndClose(QuestionAnswerADialogActivity.this, message);
                                clearAnswers();
                            } else {
                                clearAnswers();
                                showRetryDialog(activityContext, message);
                            }
                        }

                    }else if (TextUtils.equals(statusCode, "Error")) {
                        // The error text comes in the "message" extra; the screen stays open so
                        // the user can try again.
                        String result = intent.getStringExtra("message");
                        AppUtils.showInfoDialog(activityContext, result);

                    } else if (TextUtils.equals(statusCode, "8") ||
                            TextUtils.equals(statusCode, "9")) {
                        String result = intent.getStringExtra("message");
                        AppUtils.showLoginDialog(QuestionAnswerADialogActivity.this, result);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * For i from 0 to size-1, row i is made visible and every later row hidden, so once the loop
     * ends rows 0 to size-1 are visible and the rest gone; for example size 3 leaves rows one to
     * three shown and rows four and five hidden. Each step also sets the row's question text and
     * stores its id for submit. Indexes above 4 match no case, and empty lists leave the rows
     * untouched.
     */
    private void showLoginQuestions(int size, ArrayList<String> questionList, ArrayList<String> questionIdList) {
        try {
            if (questionIdList.size()>0 && questionList.size()>0) {
                for (int i = 0; i < size; i++) {
                    switch (i){
                        case 0:
                            oneQuestionLayout.setVisibility(View.VISIBLE);
                            twoQuestionLayout.setVisibility(View.GONE);
                            threeQuestionLayout.setVisibility(View.GONE);
                            fourQuestionLayout.setVisibility(View.GONE);
                            fiveQuestionLayout.setVisibility(View.GONE);
                            firstLoginQuestionText.setText(questionList.get(i));
                            firstQuestionId = questionIdList.get(i);
                            break;
                        case 1:
                            twoQuestionLayout.setVisibility(View.VISIBLE);
                            threeQuestionLayout.setVisibility(View.GONE);
                            fourQuestionLayout.setVisibility(View.GONE);
                            fiveQuestionLayout.setVisibility(View.GONE);
                            secondLoginQuestionText.setText(questionList.get(i));
                            secondQuestionId = questionIdList.get(i);
                            break;
                        case 2:
                            threeQuestionLayout.setVisibility(View.VISIBLE);
                            fourQuestionLayout.setVisibility(View.GONE);
                            fiveQuestionLayout.setVisibility(View.GONE);
                            thirdLoginQuestionText.setText(questionList.get(i));
                            thirdQuestionId = questionIdList.get(i);
                            break;
                        case 3:
                            fourQuestionLayout.setVisibility(View.VISIBLE);
                            fiveQuestionLayout.setVisibility(View.GONE);
                            fourthLoginQuestionText.setText(questionList.get(i));
                            fourthQuestionId = questionIdList.get(i);
                            break;
                        case 4:
                            fiveQuestionLayout.setVisibility(View.VISIBLE);
                            fifthLoginQuestionText.setText(questionList.get(i));
                            fifthQuestionId = questionIdList.get(i);
                            break;
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh TwoFactorSpinnerAdapter on the given list and sets it, posted through
     * runOnUiThread, which runs at once when already on the UI thread. A new adapter puts the
     * spinner at position 0, which by the list order is the slot's current pick.
     */
    private void setSpinnerItems(final Spinner spinner, final ArrayList<SortOption> sortItems) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TwoFactorSpinnerAdapter adapter = new TwoFactorSpinnerAdapter(QuestionAnswerADialogActivity.this, sortItems);
                    spinner.setAdapter(adapter);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows msg in a dialog that back and outside touches can't cancel; Close finishes the
     * activity without setting a result. A dialog still showing is dismissed first so the field
     * always refers to the one on screen.
     */
    private void showDialogAndClose(QuestionAnswerADialogActivity context, String msg){
        if(dialog != null &&dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        QuestionAnswerADialogActivity.this.finish();
                    }
                }).show();
    }

    /**
     * Register, change and reset ask for GET_ONLINE_QUESTION, login asks for GETDETAILS; both send
     * the action and the session id joined by "#$#", for example "GETDETAILS#$#" followed by the
     * session id. The receiver later branches on these same action names. With no network an info
     * dialog is shown and nothing is sent.
     */
    private void requestQuestions(String purpose) {
        try{
            String serviceParams = "";
            if(TextUtils.equals(purpose, "bundle_register_question_answer") ||
                    TextUtils.equals(purpose, "bundle_change_question_answer") ||
                            TextUtils.equals(purpose, "bundle_reset_question_answer")){
                requestAction = "GET_ONLINE_QUESTION";
                serviceParams = requestAction + "#$#" + CamsApplication.getUserSessionId();
            } else if(TextUtils.equals(purpose, "bundle_login_question_answer")) {
                requestAction = "GETDETAILS";
                serviceParams = requestAction + "#$#" + CamsApplication.getUserSessionId();
            }
            if(NetworkUtil.isNetworkConnected(this)) {
                // The task gets the broadcast action the receiver registered in onCreate plus
                // requestAction; this fetch builds its URL with AppUtils.buildVersionUrl, while
                // submit uses AppUtils.buildArgUrl.
                new QuestionServiceTask(activityContext, "com.galvino.camsnewdesign.QUESTION_AND_ANSWER_RESULT_RECEIVER_ACTION", requestAction)
                        .executeAsync(AppUtils.buildVersionUrl("/GETONLINEDETAILS", serviceParams));
            } else {
                AppUtils.showInfoDialog(activityContext, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Returns RESULT_OK with STATUS and USER_ID extras; USER_ID carries the message half of the
     * validation reply, not a value read on this screen.
     */
    private void finishWithResult(String status, String message) {
        try{
            Intent intent = new Intent();
            intent.putExtra("STATUS", status);
            intent.putExtra("USER_ID", message);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Walks questionResults in order: a type from 0 to 4 goes only into that slot's list, -1 goes
     * into all five lists, and any other type is skipped. The five marked questions are the first
     * entries of questionResults, so each is added to its list before any free question and lands
     * at index 0, which submit and onItemSelected rely on.
     */
    private void distributeQuestions() {
        try{
            if(questionResults.size()>0) {
                for (QuestionValueResult question : questionResults) {
                    switch (question.getQuestionValue().getType()) {
                        case 0:
                            firstSpinnerItems.add(question.getQuestionValue());
                            break;
                        case 1:
                            secondSpinnerItems.add(question.getQuestionValue());
                            break;
                        case 2:
                            thirdSpinnerItems.add(question.getQuestionValue());
                            break;
                        case 3:
                            fourthSpinnerItems.add(question.getQuestionValue());
                            break;
                        case 4:
                            fifthSpinnerItems.add(question.getQuestionValue());
                            break;
                        case -1:
                            firstSpinnerItems.add(question.getQuestionValue());
                            secondSpinnerItems.add(question.getQuestionValue());
                            thirdSpinnerItems.add(question.getQuestionValue());
                            fourthSpinnerItems.add(question.getQuestionValue());
                            fifthSpinnerItems.add(question.getQuestionValue());
                            break;
                    }

                    // The adapters are reset after each question is added, so once the loop ends
                    // every spinner shows its full list with its pick at position 0.
                    setSpinnerItems(firstQuestionSpinner, firstSpinnerItems);
                    setSpinnerItems(secondQuestionSpinner, secondSpinnerItems);
                    setSpinnerItems(thirdQuestionSpinner, thirdSpinnerItems);
                    setSpinnerItems(fourthQuestionSpinner, fourthSpinnerItems);
                    setSpinnerItems(fifthQuestionSpinner, fifthSpinnerItems);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the validation message in a dialog that can't be cancelled; Close fetches the
     * questions again for the current mode before dismissing. In login mode the fresh rows arrive
     * through the receiver's GETDETAILS branch.
     */
    private void showRetryDialog(Context context, String message) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        requestQuestions(actionFrom);
                        QuestionAnswerADialogActivity.this.dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Looks up every view and attaches this activity as click and selection listener. It has to
     * run after setContentView, since findViewById returns null before a layout is set; a failure
     * part way is only logged and leaves the later fields unset.
     */
    private void bindViews() {
        try {
            registerQuestionLayout = findViewById(R.id.register_question_answer_layout);
            loginQuestionLayout = findViewById(R.id.login_question_answer_layout);
            oneQuestionLayout = findViewById(R.id.login_layout_question_answer_count_one);
            twoQuestionLayout = findViewById(R.id.login_layout_question_answer_count_two);
            threeQuestionLayout = findViewById(R.id.login_layout_question_answer_count_three);
            fourQuestionLayout = findViewById(R.id.login_layout_question_answer_count_four);
            fiveQuestionLayout = findViewById(R.id.login_layout_question_answer_count_five);
            titleText = findViewById(R.id.two_factor_tittle_tv);
            hintLinkText = findViewById(R.id.two_factor_hint_link_tv);
            // A click on the hint link opens the question description dialog from onClick.
            hintLinkText.setOnClickListener(this);
            noteText = findViewById(R.id.two_factor_note_tv);
            firstQuestionSpinner = findViewById(R.id.question_first_sp);
            secondQuestionSpinner = findViewById(R.id.question_second_sp);
            thirdQuestionSpinner = findViewById(R.id.question_third_sp);
            fourthQuestionSpinner = findViewById(R.id.question_fourth_sp);
            fifthQuestionSpinner = findViewById(R.id.question_fifth_sp);
            firstAnswerEdit = findViewById(R.id.question_first_et);
            secondAnswerEdit = findViewById(R.id.question_second_et);
            thirdAnswerEdit = findViewById(R.id.question_third_et);
            fourthAnswerEdit = findViewById(R.id.question_fourth_et);
            fifthAnswerEdit = findViewById(R.id.question_fifth_et);
            firstLoginQuestionText = findViewById(R.id.login_first_question_tv);
            secondLoginQuestionText = findViewById(R.id.login_second_question_tv);
            thirdLoginQuestionText = findViewById(R.id.login_third_question_tv);
            fourthLoginQuestionText = findViewById(R.id.login_fourth_question_tv);
            fifthLoginQuestionText = findViewById(R.id.login_fifth_question_tv);
            firstLoginAnswerEdit = findViewById(R.id.login_first_answer_et);
            secondLoginAnswerEdit = findViewById(R.id.login_second_answer_et);
            thirdLoginAnswerEdit = findViewById(R.id.login_third_answer_et);
            fourthLoginAnswerEdit = findViewById(R.id.login_fourth_answer_et);
            fifthLoginAnswerEdit = findViewById(R.id.login_fifth_answer_et);
            ImageView crossImage = findViewById(R.id.close_iv);
            Button buttonSubmit = findViewById(R.id.two_factors_submit_btn);
            // The title is also registered for clicks, but onClick has no case for its id, so
            // tapping it does nothing.
            titleText.setOnClickListener(this);
            firstQuestionSpinner.setOnItemSelectedListener(this);
            secondQuestionSpinner.setOnItemSelectedListener(this);
            thirdQuestionSpinner.setOnItemSelectedListener(this);
            fourthQuestionSpinner.setOnItemSelectedListener(this);
            fifthQuestionSpinner.setOnItemSelectedListener(this);
            buttonSubmit.setOnClickListener(this);
            crossImage.setOnClickListener(this);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Empties all ten answer fields, both the register and the login ones, after a failed or
     * locked validation.
     */
    private void clearAnswers() {
        firstAnswerEdit.setText("");
        secondAnswerEdit.setText("");
        thirdAnswerEdit.setText("");
        fourthAnswerEdit.setText("");
        fifthAnswerEdit.setText("");

        firstLoginAnswerEdit.setText("");
        secondLoginAnswerEdit.setText("");
        thirdLoginAnswerEdit.setText("");
        fourthLoginAnswerEdit.setText("");
        fifthLoginAnswerEdit.setText("");
    }

    /**
     * Hides the soft keyboard using the focused view's window token; when no view has focus it
     * does nothing. Submit calls it before any check or dialog.
     */
    public void hideKeyboard() {
        try {
            if (getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint({"InflateParams", "DefaultLocale"})
    public void showDialogAndFinish(Context context, String msg) {
        if(dialog != null &&dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        QuestionAnswerADialogActivity.this.dialog.dismiss();
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).show();
    }
    // Intercept back button press
    @Override
    public void onBackPressed() {
        // do nothing for back press
    }

    /**
     * Branches on the clicked view's id. The hint link shows the description, the close icon ends
     * the screen, and submit checks the inputs for the current mode, builds the parameter string
     * and sends it. Each failed check shows a warning dialog and returns before anything is sent.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.two_factor_hint_link_tv:
                    AppUtils.showInfoDialog(this, getString(R.string.title_question_header_description));
                    break;
                case R.id.close_iv:
                    // Result code 102 differs from the RESULT_OK (-1) that the completion paths
                    // set, so the caller receives a separate code for this exit.
                    setResult(102, new Intent());
                    finish();
                    break;
                case R.id.two_factors_submit_btn:
                    hideKeyboard();
                    // Stays empty unless one of the branches below fills it.
                    String serviceParams ="";
                    if(TextUtils.equals(actionFrom, "bundle_register_question_answer") ||
                            TextUtils.equals(actionFrom, "bundle_change_question_answer") ||
                            TextUtils.equals(actionFrom, "bundle_reset_question_answer")){
                        // Register, change or reset mode. Answers are trimmed, so an answer of
                        // only spaces counts as empty.
                        String firstAnswer = firstAnswerEdit.getText().toString().trim();
                        String secondAnswer = secondAnswerEdit.getText().toString().trim();
                        String thirdAnswer = thirdAnswerEdit.getText().toString().trim();
                        String fourthAnswer = fourthAnswerEdit.getText().toString().trim();
                        String fifthAnswer = fifthAnswerEdit.getText().toString().trim();
                        // Index 0 of each list is the slot's current pick, because onItemSelected
                        // moves every pick to the front. The number is turned into text by the +
                        // "".
                        String firstQuestion = firstSpinnerItems.get(0).getQuestionNumber()+"";
                        String secondQuestion = secondSpinnerItems.get(0).getQuestionNumber()+"";
                        String thirdQuestion = thirdSpinnerItems.get(0).getQuestionNumber()+"";
                        String fourthQuestion = fourthSpinnerItems.get(0).getQuestionNumber()+"";
                        String fifthQuestion = fifthSpinnerItems.get(0).getQuestionNumber()+"";


                        // Checks run in this order: question numbers, then empty answers, then
                        // AppUtils.hasSpecialChars; the first check that fails shows its warning
                        // and stops the submit.
                        if(AppUtils.isEmpty(firstQuestion)||AppUtils.isEmpty(secondQuestion)||AppUtils.isEmpty(thirdQuestion)||
                                AppUtils.isEmpty(fourthQuestion)|AppUtils.isEmpty(fifthQuestion) ) {
                            AppUtils.showInfoDialog(activityContext, getString(R.string.warning_alert_msg_please_enter_answer));
                            return;
                        }
                        if(AppUtils.isEmpty(firstAnswer)||AppUtils.isEmpty(secondAnswer)||AppUtils.isEmpty(thirdAnswer)||
                                AppUtils.isEmpty(fourthAnswer)|AppUtils.isEmpty(fifthAnswer) ) {
                            AppUtils.showInfoDialog(activityContext, getString(R.string.warning_alert_msg_please_enter_answer));
                            return;
                        }
                        if (AppUtils.hasSpecialChars(firstAnswer)||AppUtils.hasSpecialChars(secondAnswer)||
                                AppUtils.hasSpecialChars(thirdAnswer)||AppUtils.hasSpecialChars(fourthAnswer)||
                                AppUtils.hasSpecialChars(fifthAnswer)) {
                            AppUtils.showInfoDialog(activityContext, getString(R.string.warning_alert_msg_special_character));
                            return;
                        }
                        if(TextUtils.equals(actionFrom, "bundle_register_question_answer") ||
                                TextUtils.equals(actionFrom, "bundle_change_question_answer") ||
                                TextUtils.equals(actionFrom, "bundle_reset_question_answer")){
                            requestAction = "UPDATEDETAILS";
                            // Fields are joined with "#$#" in this order: action, session id,
                            // AppUtils.blankInputs(4), then question and answer for
                            // each of the five slots in turn.
                            serviceParams = requestAction + "#$#" + CamsApplication.getUserSessionId()  + "#$#" + AppUtils.blankInputs(4)
                                        + "#$#" + firstQuestion + "#$#" + firstAnswer + "#$#"+secondQuestion + "#$#" + secondAnswer + "#$#"+ thirdQuestion+
                                    "#$#" +thirdAnswer + "#$#"+ fourthQuestion + "#$#" + fourthAnswer + "#$#"+ fifthQuestion + "#$#" + fifthAnswer;
                        }
                    } else if(TextUtils.equals(actionFrom, "bundle_login_question_answer")) {
                        // Login mode. questionCount from the GETDETAILS reply decides how many
                        // answers are read, checked and sent; each pair is the stored question id
                        // then the answer, both passed through AppUtils.orEncodedBlank. With
                        // questionCount 2 the string is "GET_QUESTION_VALIDATE", session id,
                        // AppUtils.blankInputs(4), id1, answer1, id2, answer2, joined by "#$#".
                        requestAction = "GET_QUESTION_VALIDATE";
                        String firstAnswer = firstLoginAnswerEdit.getText().toString().trim();
                        String secondAnswer = secondLoginAnswerEdit.getText().toString().trim();
                        String thirdAnswer = thirdLoginAnswerEdit.getText().toString().trim();
                        String fourthAnswer =fourthLoginAnswerEdit.getText().toString().trim();
                        String fifthAnswer = fifthLoginAnswerEdit.getText().toString().trim();
                        // The branches differ only in how many answers they require and send;
                        // fields beyond questionCount sit in hidden rows and are not read.
                        if(questionCount == 1){
                            if(AppUtils.isEmpty(firstAnswer)) {
                                AppUtils.showInfoDialog(activityContext, getString(R.string.warning_alert_msg_please_enter_answer));
                                return;
                            }

                            if (AppUtils.hasSpecialChars(firstAnswer)) {
                                AppUtils.showInfoDialog(activityContext, getString(R.string.warning_alert_msg_special_character));
                                return;
                            }
                            serviceParams = requestAction + "#$#" + CamsApplication.getUserSessionId()  + "#$#" + AppUtils.blankInputs(4) +
                                    "#$#" + AppUtils.orEncodedBlank(firstQuestionId)+ "#$#" + AppUtils.orEncodedBlank(firstAnswer);
                        } else if(questionCount ==2){
                            if(AppUtils.isEmpty(firstAnswer) || AppUtils.isEmpty(secondAnswer) ) {
                                AppUtils.showInfoDialog(activityContext, "Please Enter Answer");
                                return;
                            }
                            if (AppUtils.hasSpecialChars(firstAnswer) || AppUtils.hasSpecialChars(secondAnswer)) {
                                AppUtils.showInfoDialog(activityContext, getString(R.string.warning_alert_msg_special_character));
                                return;
                            }

                            serviceParams = requestAction + "#$#" + CamsApplication.getUserSessionId()  + "#$#" + AppUtils.blankInputs(4) +
                                    "#$#" + AppUtils.orEncodedBlank(firstQuestionId) + "#$#" + AppUtils.orEncodedBlank(firstAnswer) + "#$#"+
                                    AppUtils.orEncodedBlank(secondQuestionId) + "#$#" + AppUtils.orEncodedBlank(secondAnswer);
                        } else if(questionCount == 3){
                            if(AppUtils.isEmpty(firstAnswer) || AppUtils.isEmpty(secondAnswer)||AppUtils.isEmpty(thirdAnswer) ) {
                                AppUtils.showInfoDialog(activityContext, "Please Enter Answer");
                                return;
                            }
                            if (AppUtils.hasSpecialChars(firstAnswer) || AppUtils.hasSpecialChars(secondAnswer)||AppUtils.hasSpecialChars(thirdAnswer) ) {
                                AppUtils.showInfoDialog(activityContext, getString(R.string.warning_alert_msg_special_character));
                                return;
                            }

                            serviceParams = requestAction + "#$#" + CamsApplication.getUserSessionId()  + "#$#" + AppUtils.blankInputs(4) +
                                    "#$#" + AppUtils.orEncodedBlank(firstQuestionId) + "#$#" + AppUtils.orEncodedBlank(firstAnswer) + "#$#"+
                                    AppUtils.orEncodedBlank(secondQuestionId) + "#$#" + AppUtils.orEncodedBlank(secondAnswer)+"#$#"+
                                    AppUtils.orEncodedBlank(thirdQuestionId)+"#$#"+AppUtils.orEncodedBlank(thirdAnswer);
                        } else if(questionCount == 4){
                            if(AppUtils.isEmpty(firstAnswer) || AppUtils.isEmpty(secondAnswer)||AppUtils.isEmpty(thirdAnswer) ||
                                    AppUtils.isEmpty(fourthAnswer)) {
                                AppUtils.showInfoDialog(activityContext, "Please Enter Answer");
                                return;
                            }
                            if (AppUtils.hasSpecialChars(firstAnswer) || AppUtils.hasSpecialChars(secondAnswer)||AppUtils.hasSpecialChars(thirdAnswer) ||
                                    AppUtils.hasSpecialChars(fourthAnswer)) {
                                AppUtils.showInfoDialog(activityContext, getString(R.string.warning_alert_msg_special_character));
                                return;
                            }

                            serviceParams = requestAction + "#$#" + CamsApplication.getUserSessionId()  + "#$#" + AppUtils.blankInputs(4) +
                                    "#$#" + AppUtils.orEncodedBlank(firstQuestionId) + "#$#" + AppUtils.orEncodedBlank(firstAnswer) + "#$#"+
                                    AppUtils.orEncodedBlank(secondQuestionId) + "#$#" + AppUtils.orEncodedBlank(secondAnswer)+"#$#"+
                                    AppUtils.orEncodedBlank(thirdQuestionId)+"#$#"+AppUtils.orEncodedBlank(thirdAnswer)+"#$#"+
                                    AppUtils.orEncodedBlank(fourthQuestionId)+"#$#"+AppUtils.orEncodedBlank(fourthAnswer);
                        } else if(questionCount == 5){
                            if(AppUtils.isEmpty(firstAnswer) || AppUtils.isEmpty(secondAnswer)||AppUtils.isEmpty(thirdAnswer) ||
                                    AppUtils.isEmpty(fourthAnswer)||AppUtils.isEmpty(fifthAnswer)) {
                                AppUtils.showInfoDialog(activityContext, "Please Enter Answer");
                                return;
                            }
                            if (AppUtils.hasSpecialChars(firstAnswer) || AppUtils.hasSpecialChars(secondAnswer)||AppUtils.hasSpecialChars(thirdAnswer) ||
                                    AppUtils.hasSpecialChars(fourthAnswer)||AppUtils.hasSpecialChars(fifthAnswer)) {
                                AppUtils.showInfoDialog(activityContext, getString(R.string.warning_alert_msg_special_character));
                                return;
                            }

                            serviceParams = requestAction + "#$#" + CamsApplication.getUserSessionId()  + "#$#" + AppUtils.blankInputs(4) +
                                    "#$#" + AppUtils.orEncodedBlank(firstQuestionId) + "#$#" + AppUtils.orEncodedBlank(firstAnswer) + "#$#"+
                                    AppUtils.orEncodedBlank(secondQuestionId) + "#$#" + AppUtils.orEncodedBlank(secondAnswer)+"#$#"+
                                    AppUtils.orEncodedBlank(thirdQuestionId)+"#$#"+AppUtils.orEncodedBlank(thirdAnswer)+"#$#"+
                                    AppUtils.orEncodedBlank(fourthQuestionId)+"#$#"+AppUtils.orEncodedBlank(fourthAnswer)+"#$#"+
                                    AppUtils.orEncodedBlank(fifthQuestionId)+"#$#"+AppUtils.orEncodedBlank(fifthAnswer);
                        }
                    }
                    // Sends only for the four known modes, so an unknown action_from makes submit
                    // do nothing after the checks. The network check matches requestQuestions, but
                    // the URL here comes from AppUtils.buildArgUrl.
                    if(TextUtils.equals(actionFrom, "bundle_login_question_answer") ||
                            TextUtils.equals(actionFrom, "bundle_register_question_answer") ||
                            TextUtils.equals(actionFrom, "bundle_change_question_answer") ||
                            TextUtils.equals(actionFrom, "bundle_reset_question_answer")){
                        if(NetworkUtil.isNetworkConnected(this)) {
                            new QuestionServiceTask(activityContext, "com.galvino.camsnewdesign.QUESTION_AND_ANSWER_RESULT_RECEIVER_ACTION", requestAction)
                                    .executeAsync(AppUtils.buildArgUrl("/GETONLINEDETAILS", serviceParams));
                        }else {
                            AppUtils.showInfoDialog(activityContext, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers the receiver before the first request so it is in place when the reply is
     * broadcast, then sets up the window, layout and views, and finally reads action_from and
     * sends the request for that mode. An intent without extras, or with another action_from,
     * shows the layout without requesting anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int displayWidth;
        try {
            activityContext = this;
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
            localBroadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.QUESTION_AND_ANSWER_RESULT_RECEIVER_ACTION"));
            // requestWindowFeature has to be called before setContentView, which is why it runs in
            // this first block.
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            //Get Screen Width
            displayWidth  = getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e){
            e.printStackTrace();
            // The return is needed because displayWidth is assigned only inside the try; Java's
            // definite-assignment rule would reject reading it below otherwise. On this path no
            // layout is set.
            return;
        }
        //Convert integer value in to double value
        double displayWidthDouble = displayWidth;
        try {
            // Get Window
            Window window = getWindow();
            //Set position
            window.setGravity(Gravity.CENTER);
            // Centered gravity and a transparent window background let the window show only the
            // layout's own content, floating like a dialog.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Don't finish the activity when touched outside the dialog
            setFinishOnTouchOutside(false);
            // Set the layout to the activity's content
            setContentView(R.layout.activity_question_answer_main);
            // The window is 95% of the screen width, cut to an int: 1080 pixels gives 1026. The
            // height wraps the content.
            getWindow().setLayout((int) (displayWidthDouble * 0.95), LinearLayout.LayoutParams.WRAP_CONTENT);
            // Runs before the lines below, which use titleText, noteText and hintLinkText.
            bindViews();
            Bundle bundle = getIntent().getExtras();
            if(bundle != null) {
                actionFrom = bundle.getString("action_from");
                if(TextUtils.equals(actionFrom, "bundle_register_question_answer") ||
                        TextUtils.equals(actionFrom, "bundle_change_question_answer") ||
                        TextUtils.equals(actionFrom, "bundle_reset_question_answer")){
                    titleText.setText(getString(R.string.title_question_header));
                    noteText.setText(getString(R.string.two_factor_msg_register));
                    requestQuestions(actionFrom);
                }else if(TextUtils.equals(actionFrom, "bundle_login_question_answer")) {
                    // Login mode hides the hint link; in the setup modes it is shown once the
                    // questions arrive.
                    hintLinkText.setVisibility(View.GONE);
                    titleText.setText(getString(R.string.title_question_header));
                    noteText.setText(getString(R.string.two_factor_msg_login));
                    requestQuestions(actionFrom);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered, so no reply is delivered to it after
        // the screen is gone.
        localBroadcastManager.unregisterReceiver(resultReceiver);
    }

    /**
     * Moves a picked question into a slot. For the changed spinner, the pick is removed from the
     * other four lists, the slot's previous question (the one whose type equals the slot index) is
     * appended to them, and the pick is moved to index 0 of its own list. Example: slot one holds
     * [Q1, Q6, Q7] and the user picks Q7 at position 2; slots two to five lose Q7 and gain Q1, and
     * slot one becomes [Q7, Q1, Q6]. The search for the previous question has to run before the
     * types are rewritten below.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Position 0 already holds the slot's current question, so selecting it changes nothing.
                    if(userInteracted && position != 0) {
                        // Move the picked question out of the other spinners and give the slot's previous question back to them
                        int previousQuestionType = -1, selectedQuestionNumber = -1;
                        switch (parent.getId()) {
                            case R.id.question_first_sp:
                                previousQuestionType = 0;
                                SortOption optionSelected1 = firstSpinnerItems.get(position);
                                selectedQuestionNumber = optionSelected1.getQuestionNumber();
                                secondSpinnerItems.remove(optionSelected1);
                                thirdSpinnerItems.remove(optionSelected1);
                                fourthSpinnerItems.remove(optionSelected1);
                                fifthSpinnerItems.remove(optionSelected1);
                                // Finds the slot's previous question by its type 0; the break
                                // stops at the first match so it is added to each other list once.
                                for(QuestionValueResult questionValueResult: questionResults) {
                                    if (questionValueResult.getQuestionValue().getType() == 0) {
                                        secondSpinnerItems.add(questionValueResult.getQuestionValue());
                                        thirdSpinnerItems.add(questionValueResult.getQuestionValue());
                                        fourthSpinnerItems.add(questionValueResult.getQuestionValue());
                                        fifthSpinnerItems.add(questionValueResult.getQuestionValue());
                                        break;
                                    }
                                }
                                // remove(int) works by position here; since position is above 0,
                                // the previous pick at index 0 stays there and the insert at 0
                                // pushes it to index 1.
                                firstSpinnerItems.remove(position);
                                firstSpinnerItems.add(0, optionSelected1);
                                // The typed answer belonged to the old question, so it is cleared.
                                firstAnswerEdit.setText("");
                                break;

                            // Same steps as slot one, for slot two: its pick leaves lists one,
                            // three, four and five, and the question with type 1 returns to them.
                            case R.id.question_second_sp:
                                previousQuestionType = 1;
                                SortOption optionSelected2 = secondSpinnerItems.get(position);
                                selectedQuestionNumber = optionSelected2.getQuestionNumber();
                                firstSpinnerItems.remove(optionSelected2);
                                thirdSpinnerItems.remove(optionSelected2);
                                fourthSpinnerItems.remove(optionSelected2);
                                fifthSpinnerItems.remove(optionSelected2);
                                for(QuestionValueResult questionValueResult: questionResults) {
                                    if (questionValueResult.getQuestionValue().getType() == 1) {
                                        firstSpinnerItems.add(questionValueResult.getQuestionValue());
                                        thirdSpinnerItems.add(questionValueResult.getQuestionValue());
                                        fourthSpinnerItems.add(questionValueResult.getQuestionValue());
                                        fifthSpinnerItems.add(questionValueResult.getQuestionValue());
                                        break;
                                    }
                                }
                                secondSpinnerItems.remove(position);
                                secondSpinnerItems.add(0, optionSelected2);
                                secondAnswerEdit.setText("");
                                break;

                            // Same steps for slot three, using type 2 and leaving list three's own
                            // entries alone until the move to index 0.
                            case R.id.question_third_sp:
                                previousQuestionType = 2;
                                SortOption optionSelected3 = thirdSpinnerItems.get(position);
                                selectedQuestionNumber = optionSelected3.getQuestionNumber();
                                firstSpinnerItems.remove(optionSelected3);
                                secondSpinnerItems.remove(optionSelected3);
                                fourthSpinnerItems.remove(optionSelected3);
                                fifthSpinnerItems.remove(optionSelected3);
                                for(QuestionValueResult questionValueResult: questionResults) {
                                    if (questionValueResult.getQuestionValue().getType() == 2) {
                                        firstSpinnerItems.add(questionValueResult.getQuestionValue());
                                        secondSpinnerItems.add(questionValueResult.getQuestionValue());
                                        fourthSpinnerItems.add(questionValueResult.getQuestionValue());
                                        fifthSpinnerItems.add(questionValueResult.getQuestionValue());
                                        break;
                                    }
                                }
                                thirdSpinnerItems.remove(position);
                                thirdSpinnerItems.add(0, optionSelected3);
                                thirdAnswerEdit.setText("");
                                break;

                            // Same steps for slot four, using type 3.
                            case R.id.question_fourth_sp:
                                previousQuestionType = 3;
                                SortOption optionSelected4 = fourthSpinnerItems.get(position);
                                selectedQuestionNumber = optionSelected4.getQuestionNumber();
                                firstSpinnerItems.remove(optionSelected4);
                                secondSpinnerItems.remove(optionSelected4);
                                thirdSpinnerItems.remove(optionSelected4);
                                fifthSpinnerItems.remove(optionSelected4);
                                for(QuestionValueResult questionValueResult: questionResults) {
                                    if (questionValueResult.getQuestionValue().getType() == 3) {
                                        firstSpinnerItems.add(questionValueResult.getQuestionValue());
                                        secondSpinnerItems.add(questionValueResult.getQuestionValue());
                                        thirdSpinnerItems.add(questionValueResult.getQuestionValue());
                                        fifthSpinnerItems.add(questionValueResult.getQuestionValue());
                                        break;
                                    }
                                }
                                fourthSpinnerItems.remove(position);
                                fourthSpinnerItems.add(0, optionSelected4);
                                fourthAnswerEdit.setText("");
                                break;

                            // Same steps for slot five, using type 4.
                            case R.id.question_fifth_sp:
                                previousQuestionType = 4;
                                SortOption optionSelected5 = fifthSpinnerItems.get(position);
                                selectedQuestionNumber = optionSelected5.getQuestionNumber();
                                firstSpinnerItems.remove(optionSelected5);
                                secondSpinnerItems.remove(optionSelected5);
                                thirdSpinnerItems.remove(optionSelected5);
                                fourthSpinnerItems.remove(optionSelected5);
                                for(QuestionValueResult questionValueResult: questionResults) {
                                    if (questionValueResult.getQuestionValue().getType() == 4) {
                                        firstSpinnerItems.add(questionValueResult.getQuestionValue());
                                        secondSpinnerItems.add(questionValueResult.getQuestionValue());
                                        thirdSpinnerItems.add(questionValueResult.getQuestionValue());
                                        fourthSpinnerItems.add(questionValueResult.getQuestionValue());
                                        break;
                                    }
                                }
                                fifthSpinnerItems.remove(position);
                                fifthSpinnerItems.add(0, optionSelected5);
                                fifthAnswerEdit.setText("");
                                break;
                        }

                        // Hands the slot over. The old owner becomes -1, shared by all spinners,
                        // and the picked question takes the slot's type. Numbers are compared with
                        // ==, so this matches on the question number.
                        for(QuestionValueResult questionValueResult: questionResults) {
                            if (questionValueResult.getQuestionValue().getType() == previousQuestionType) {
                                questionValueResult.getQuestionValue().setType(-1);
                            }

                            // Checked after the reset above in the same pass; the pick came from a
                            // position other than 0, where the old owner sits, so the two checks
                            // don't land on the same entry.
                            if (questionValueResult.getQuestionValue().getQuestionNumber() == selectedQuestionNumber) {
                                questionValueResult.getQuestionValue().setType(previousQuestionType);
                            }
                        }

                        // Rebuilds all five adapters so the moved options show; each spinner goes
                        // back to position 0, its current pick.
                        setSpinnerItems(firstQuestionSpinner, firstSpinnerItems);
                        setSpinnerItems(secondQuestionSpinner, secondSpinnerItems);
                        setSpinnerItems(thirdQuestionSpinner, thirdSpinnerItems);
                        setSpinnerItems(fourthQuestionSpinner, fourthSpinnerItems);
                        setSpinnerItems(fifthQuestionSpinner, fifthSpinnerItems);
                        // Clearing the flag makes onItemSelected ignore the callbacks raised by
                        // the adapter swap above, and any others, until the next touch or key
                        // event.
                        userInteracted  = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

    }

    /**
     * Nothing to undo here: each list still holds its slot's pick at index 0.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    // Spinner selections are only handled after the user has touched the screen
    @Override
    public void onUserInteraction() {
        // The framework calls this for touch, key and trackball events sent to the activity,
        // before they reach the views, so the flag is set before the spinner reports the user's
        // choice.
        super.onUserInteraction();
        userInteracted = true;
    }
}
