/*
 * Runs a four-step identity check in a dialog-sized window, one question per step from the list
 * the caller passes in. Each continue button validates its inputs locally, then posts a
 * '#$#'-separated query through fetchData on the IO dispatcher and reduces the JSON reply to a
 * status with parseResponse. The status of earlier steps lives in validationStatus, and each later
 * step combines it with its own status to advance, succeed or fail. Every result set here uses
 * code 101, with STATUS '1' or 'FAILURE' plus a message. Date fields are filled by a picker
 * activity that answers in onActivityResult.
 */
package com.caldano

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.FenroTro.R
import com.google.android.material.textfield.TextInputLayout
import com.caldano.model.RiskQuestionsModel
import com.caldano.utils.AppUtils
import com.caldano.utils.DateUtils
import com.caldano.utils.HttpPostClient
import com.caldano.utils.NetworkUtil
import com.caldano.utils.TransactionConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray

/**
 * The starting intent must carry 'resultant_list' with at least four RiskQuestionsModel entries,
 * because the four panels read indices 0 through 3. It also carries 'AMC_CODE' and 'pan', which
 * are copied into every server query. Panels are switched only by visibility: each step hides the
 * earlier panels, shows the next one and puts that question's text into tv_question.
 */
class QuestionDialogActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Question n of the flow is riskQuestions[n-1]. Each entry supplies the displayed text plus
     * the folioNo and id that go into that step's query. The empty list is replaced in onCreate by
     * the list from the intent.
     */
    private var riskQuestions: ArrayList<RiskQuestionsModel> = arrayListOf()
    private var amcCode: String? = null
    private var pan: String? = null
    /**
     * Running result of earlier steps. It is null until the first step finishes, holds the server
     * STATUS after an answered step, or holds 'NA' after the first question is skipped. Only
     * tv_skip sets 'NA'; the later skip buttons leave it unchanged. While it is 'NA', the second
     * and third steps store their own status and advance instead of finishing.
     */
    private var validationStatus: String? = null
    /**
     * Text of SECURITY_MESSAGE from the latest response entry with VALUE 1, returned to the caller
     * as the failure message. It keeps its old value when a reply has no such entry, and it is
     * empty before any reply.
     */
    private var securityMessage = ""
    /**
     * Names the date field the picker was opened for: 'DOB_IFSC' means et_dob2 and 'MOBILE_DOB'
     * means et_dob4. onActivityResult overwrites it with the action the picker sends back.
     */
    private var selectedAction: String? = null

    // The views of security_question_dialog, looked up by id.
    private val cb_secondnominee_rfq: CheckBox get() = findViewById(R.id.cb_secondnominee_rfq)
    /**
     * These getters, like the one above, call findViewById on every access and cache nothing. They
     * can only be used after setContentView in onCreate.
     */
    private val cl_first_question: ConstraintLayout get() = findViewById(R.id.cl_first_question)
    private val cl_fourth_question: ConstraintLayout get() = findViewById(R.id.cl_fourth_question)
    private val cl_second_question: ConstraintLayout get() = findViewById(R.id.cl_second_question)
    private val cl_third_question: ConstraintLayout get() = findViewById(R.id.cl_third_question)
    private val et_account_no: EditText get() = findViewById(R.id.et_account_no)
    private val et_dob2: EditText get() = findViewById(R.id.et_dob2)
    private val et_dob4: EditText get() = findViewById(R.id.et_dob4)
    private val et_ifsc_code: EditText get() = findViewById(R.id.et_ifsc_code)
    private val et_ifsc_code2: EditText get() = findViewById(R.id.et_ifsc_code2)
    private val et_mobile_no: EditText get() = findViewById(R.id.et_mobile_no)
    private val et_nominee_name: EditText get() = findViewById(R.id.et_nominee_name)
    private val et_nominee_percentage: EditText get() = findViewById(R.id.et_nominee_percentage)
    private val iv_close: ImageView get() = findViewById(R.id.iv_close)
    private val til_acc_no: TextInputLayout get() = findViewById(R.id.til_acc_no)
    private val til_dob2: TextInputLayout get() = findViewById(R.id.til_dob2)
    private val til_dob4: TextInputLayout get() = findViewById(R.id.til_dob4)
    private val til_ifsc_code: TextInputLayout get() = findViewById(R.id.til_ifsc_code)
    private val til_ifsc_code2: TextInputLayout get() = findViewById(R.id.til_ifsc_code2)
    private val til_mobile: TextInputLayout get() = findViewById(R.id.til_mobile)
    private val til_nominee_name: TextInputLayout get() = findViewById(R.id.til_nominee_name)
    private val til_percentage: TextInputLayout get() = findViewById(R.id.til_percentage)
    private val tv_continue: TextView get() = findViewById(R.id.tv_continue)
    private val tv_continue2: TextView get() = findViewById(R.id.tv_continue2)
    private val tv_continue3: TextView get() = findViewById(R.id.tv_continue3)
    private val tv_continue4: TextView get() = findViewById(R.id.tv_continue4)
    private val tv_question: TextView get() = findViewById(R.id.tv_question)
    private val tv_skip: TextView get() = findViewById(R.id.tv_skip)
    private val tv_skip2: TextView get() = findViewById(R.id.tv_skip2)
    private val tv_skip3: TextView get() = findViewById(R.id.tv_skip3)
    private val tv_skip4: TextView get() = findViewById(R.id.tv_skip4)

    /**
     * Sizes the window to 85% of the screen width, then reads the intent extras and wires the
     * views. Example: on a 1080-pixel-wide screen, reducedWidth is (0.85 * 1080).toInt() = 918,
     * and the height wraps the content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to run before setContentView; Android rejects the request once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE) //will hide the title
        val metrics = resources.displayMetrics
        val width = metrics.widthPixels
        val reducedWidth = (0.85 * width).toInt()
        window.setGravity(Gravity.CENTER)
        // With a transparent window background, only the layout's own drawing is visible around
        // the content.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.security_question_dialog)
        window.setLayout(reducedWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        val extras = intent.extras
        // Both !! operators make a missing extras bundle or a missing 'resultant_list' throw here,
        // before any view is wired.
        riskQuestions = extras!!.getParcelableArrayList<RiskQuestionsModel>("resultant_list")!!
        amcCode = extras.getString("AMC_CODE")
        extras.getString("FOLIO_NO")
        pan = extras.getString("pan")
        setupViews()
    }

    /**
     * Shows the first question and routes every close, skip, continue and date-field tap to
     * onClick. It also attaches a FieldTextWatcher to each input so that typing clears that
     * input's error. All of this runs inside one try. If riskQuestions is empty, reading index 0
     * throws, the exception is printed, and none of the listeners below are registered.
     */
    private fun setupViews() {
        try {
            tv_question.text =
                riskQuestions[0].question
            iv_close.setOnClickListener(this)
            tv_skip.setOnClickListener(this)
            tv_skip2.setOnClickListener(this)
            tv_skip3.setOnClickListener(this)
            tv_skip4.setOnClickListener(this)
            tv_continue.setOnClickListener(this)
            tv_continue2.setOnClickListener(this)
            tv_continue3.setOnClickListener(this)
            tv_continue4.setOnClickListener(this)
            // Tapping a date field opens the picker through onClick; the chosen date is written
            // back into the field in onActivityResult.
            et_dob2.setOnClickListener(this)
            et_dob4.setOnClickListener(this)

            // Each watcher is bound to its own field, so afterTextChanged can pick the matching
            // TextInputLayout by that field's id.
            et_account_no.addTextChangedListener(FieldTextWatcher(et_account_no))
            et_ifsc_code.addTextChangedListener(FieldTextWatcher(et_ifsc_code))
            et_dob2.addTextChangedListener(FieldTextWatcher(et_dob2))
            et_ifsc_code2.addTextChangedListener(FieldTextWatcher(et_ifsc_code2))
            et_nominee_name.addTextChangedListener(FieldTextWatcher(et_nominee_name))
            et_nominee_percentage.addTextChangedListener(FieldTextWatcher(et_nominee_percentage))
            et_mobile_no.addTextChangedListener(FieldTextWatcher(et_mobile_no))
            et_dob4.addTextChangedListener(FieldTextWatcher(et_dob4))

            // Ticking the box makes validateThirdQuestion send 'Y' in slot 9 instead of a name and
            // percentage, so both fields are emptied and locked. Unticking empties them again and
            // unlocks them. In both cases the setText calls fire the watchers, which clear any
            // error shown on those two fields.
            cb_secondnominee_rfq.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    et_nominee_name.setText("")
                    et_nominee_percentage.setText("")

                    et_nominee_name.isEnabled = false
                    et_nominee_percentage.isEnabled = false
                } else {
                    et_nominee_name.setText("")
                    et_nominee_percentage.setText("")

                    et_nominee_name.isEnabled = true
                    et_nominee_percentage.isEnabled = true
                }
            }
            // With finish-on-touch-outside turned off, a tap outside the window does not close it
            // and cannot end the flow by accident.
            if (CamsApplication.getApiLevel() >= Build.VERSION_CODES.HONEYCOMB) {
                setFinishOnTouchOutside(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Receives the date picker's answer and writes it into the field named by the returned action.
     * An unknown action, or a null data Intent, changes nothing. Setting the text also fires that
     * field's watcher, which clears an 'Enter Date Of Birth' error.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 14 is the request code of the date picker started in openDateDialog
        if (requestCode == 14 && data != null) {
            val selectedDate = data.getStringExtra("selected_date")
            // selectedAction is taken from the reply, not from the value set when the picker was
            // opened.
            selectedAction = data.getStringExtra("selected_date_action")

            when {
                TextUtils.equals(selectedAction, "DOB_IFSC") -> {
                    et_dob2.setText(selectedDate)
                }

                TextUtils.equals(selectedAction, "MOBILE_DOB") -> {
                    et_dob4.setText(selectedDate)
                }
            }
        }
    }

    /**
     * Single dispatcher for every registered click. Continue buttons run their step's validation.
     * The first three skip buttons move straight to the next panel without contacting the server,
     * and the fourth ends the flow.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Closing finishes without calling setResult, so the caller receives Android's default
            // cancelled result rather than code 101.
            R.id.iv_close -> finish()
            R.id.et_dob2 -> {
                // The action string tags the picker request so the returned date lands in et_dob2;
                // et_dob4 below uses 'MOBILE_DOB' instead.
                selectedAction = "DOB_IFSC"
                openDateDialog(
                    this.resources.getString(R.string.dob),
                    DateUtils.getCurrentDate(), selectedAction!!
                )
            }

            R.id.et_dob4 -> {
                selectedAction = "MOBILE_DOB"
                openDateDialog(
                    this.resources.getString(R.string.dob),
                    DateUtils.getCurrentDate(), selectedAction!!
                )
            }

            R.id.tv_continue -> validateFirstQuestion()

            R.id.tv_continue2 -> validateSecondQuestion()

            R.id.tv_continue3 -> validateThirdQuestion()

            R.id.tv_continue4 -> validateFourthQuestion()

            R.id.tv_skip -> {
                // 'NA' marks the first answer as absent. This lets the second and third steps
                // store their own status and advance instead of finishing.
                validationStatus = "NA"
                cl_first_question.visibility = View.GONE
                tv_question.text =
                    riskQuestions[1].question
                cl_second_question.visibility = View.VISIBLE
            }

            // The second and third skips leave validationStatus as it is, so a later step still
            // compares against the status of the last answered step.
            R.id.tv_skip2 -> {
                cl_first_question.visibility = View.GONE
                cl_second_question.visibility = View.GONE
                tv_question.text =
                    riskQuestions[2].question
                cl_third_question.visibility = View.VISIBLE
            }

            R.id.tv_skip3 -> {
                cl_first_question.visibility = View.GONE
                cl_second_question.visibility = View.GONE
                cl_third_question.visibility = View.GONE
                tv_question.text =
                    riskQuestions[3].question
                cl_fourth_question.visibility = View.VISIBLE
            }

            // Skipping the last question ends the flow as a failure. It carries the application's
            // failure message rather than a message from the server.
            R.id.tv_skip4 -> {
                val resultIntent = Intent()
                resultIntent.putExtra("STATUS", "FAILURE")
                resultIntent.putExtra("message", CamsApplication.getFailureMessage())
                setResult(101, resultIntent)
                finish()
            }
        }
    }

    /**
     * Checks that the account number and IFSC code are filled and that the IFSC code has at least
     * 11 characters. It shows the first failing error on its layout, and only sends the answer
     * once all checks pass. When the reply arrives, the second panel replaces the first whatever
     * the status, and that status becomes validationStatus for the next step.
     */
    private fun validateFirstQuestion() {
        try {
            val accountNo = et_account_no.text.toString().trim()
            val ifscCode = et_ifsc_code.text.toString().trim()
            when {
                TextUtils.isEmpty(accountNo) -> showLayoutError(
                    til_acc_no,
                    "Enter Bank Account No"
                )

                TextUtils.isEmpty(ifscCode) -> showLayoutError(
                    til_ifsc_code,
                    "Enter the IFSC Code"
                )

                // Only the length is checked. For example, 'ABCD012345' has 10 characters and is
                // rejected, while 'ABCD0123456' has 11 and passes.
                ifscCode.length < 11 -> showLayoutError(
                    til_ifsc_code,
                    getString(R.string.enter_valid_ifsc_code)
                )

                else -> {
                    if (NetworkUtil.isNetworkConnected(this)) {
                        // Counting slots from 1, the query carries 19 fields, each followed by
                        // '#$#'. User id, session id, AMC code and the action name fill slots 1 to
                        // 4, the question's folioNo goes in 5, its id in 10 and pan in 15. This
                        // step adds the account number in slot 12 and the IFSC code in slot 18.
                        GlobalScope.launch(Dispatchers.Main) {
                            // request fields are separated by "#$#", "%20" marks an empty field
                            val emergencyQuery =
                                CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" + "VALIDATE_RED_RISK_QNS" +
                                        "#$#" + riskQuestions[0].folioNo + "#$#" + "%20" + "#$#" + "%20" + "#$#" +
                                        "%20" + "#$#" + "%20" + "#$#" + riskQuestions[0].id + "#$#" + "%20" + "#$#" +
                                        accountNo + "#$#" + "%20" + "#$#" + "%20" + "#$#" + pan + "#$#" + "%20" + "#$#" +
                                        "%20" + "#$#" + ifscCode + "#$#" + "%20" + "#$#"
                            // The progress indicator shown here is hidden at the start of
                            // parseResponse.
                            CamsApplication.showProgress(this@QuestionDialogActivity)
                            val emergencyQueryString =
                                AppUtils.buildArgUrl("/GetDetails", emergencyQuery)
                            // fetchData suspends this main-thread coroutine while the HTTP post
                            // runs on the IO dispatcher. The coroutine then resumes here with the
                            // response text, so the panel changes below run on the UI thread.
                            val response = fetchData(emergencyQueryString)
                            // status is the empty string if the reply could not be read, and it is
                            // still stored as validationStatus below.
                            val status = parseResponse(response)
                            cl_first_question.visibility = View.GONE
                            tv_question.text =
                                riskQuestions[1].question
                            cl_second_question.visibility = View.VISIBLE
                            validationStatus = status
                        }
                    } else {
                        // Without a connection nothing is sent, and the step stays on its panel so
                        // the user can try again.
                        AppUtils.showInfoDialog(
                            this,
                            "Network lost or unavailable. \nTry again after a while or check mobile network settings."
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CamsApplication.hideProgress()
            AppUtils.showInfoDialog(this, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE)
        }
    }

    /**
     * Requires the second IFSC code, at least 11 characters long, and a date of birth before
     * sending. The reply is combined with validationStatus in three ways. If both are 'Y', STATUS
     * '1' is returned. If 'NA' was stored, this status is kept and the third question is shown.
     * Any other pair, such as 'Y' then 'N' or 'N' then 'Y', returns FAILURE with securityMessage.
     */
    private fun validateSecondQuestion() {
        try {
            val ifscCode2 = et_ifsc_code2.text.toString().trim()
            // The date of birth from et_dob2 goes into slot 11, the same slot the fourth question
            // uses for its date.
            val dob2 =
                et_dob2.text.toString().trim()
            when {
                TextUtils.isEmpty(ifscCode2) -> showLayoutError(
                    til_ifsc_code2,
                    "Enter the IFSC Code"
                )

                ifscCode2.length < 11 -> showLayoutError(
                    til_ifsc_code2,
                    getString(R.string.enter_valid_ifsc_code)
                )

                TextUtils.isEmpty(dob2) -> showLayoutError(
                    til_dob2,
                    "Enter Date Of Birth"
                )

                else -> {
                    if (NetworkUtil.isNetworkConnected(this)) {
                        GlobalScope.launch(Dispatchers.Main) {
                            // Uses the same 19-slot layout as the first step. This step puts the
                            // IFSC code in slot 18 and leaves the account-number slot 12 empty.
                            val emergencyQuery =
                                CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" + "VALIDATE_RED_RISK_QNS" +
                                        "#$#" + riskQuestions[1].folioNo + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" +
                                        "#$#" + riskQuestions[1].id + "#$#" + dob2 + "#$#" + "%20" + "#$#" + "%20" + "#$#" +
                                        "%20" + "#$#" + pan + "#$#" + "%20" + "#$#" + "%20" + "#$#" + ifscCode2 + "#$#" + "%20" + "#$#";
                            CamsApplication.showProgress(this@QuestionDialogActivity)
                            val emergencyQueryString =
                                AppUtils.buildArgUrl("/GetDetails", emergencyQuery)
                            val response = fetchData(emergencyQueryString)
                            val status = parseResponse(response)
                            // TextUtils.equals accepts a null validationStatus without throwing
                            // and treats it as unequal to 'Y'.
                            if (TextUtils.equals(
                                    validationStatus,
                                    "Y"
                                ) && TextUtils.equals(
                                    status,
                                    "Y"
                                )
                            ) {
                                val resultIntent = Intent()
                                resultIntent.putExtra(
                                    "STATUS",
                                    "1"
                                )
                                setResult(101, resultIntent)
                                finish()
                            } else {
                                // 'NA' means the first question was skipped, so this answer
                                // becomes the baseline and the third question is asked.
                                if (TextUtils.equals(
                                        validationStatus,
                                        "NA"
                                    )
                                ) {
                                    // The status is stored before the panels switch, so the third
                                    // step compares against this answer.
                                    validationStatus = status
                                    cl_first_question.visibility = View.GONE
                                    cl_second_question.visibility = View.GONE
                                    tv_question.text =
                                        riskQuestions[2].question
                                    cl_third_question.visibility = View.VISIBLE
                                } else {
                                    // Reached for any pair other than 'Y' with 'Y' after an
                                    // answered first question. The message is whatever the latest
                                    // VALUE 1 entry supplied, or an earlier one if this reply had
                                    // none.
                                    val resultIntent = Intent()
                                    resultIntent.putExtra(
                                        "STATUS",
                                        "FAILURE"
                                    )
                                    resultIntent.putExtra(
                                        "message",
                                        securityMessage
                                    )
                                    setResult(101, resultIntent)
                                    finish()
                                }
                            }
                        }
                    } else {
                        AppUtils.showInfoDialog(
                            this,
                            "Network lost or unavailable. \nTry again after a while or check mobile network settings."
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CamsApplication.hideProgress()
            AppUtils.showInfoDialog(this, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE)
        }
    }

    /**
     * Accepts the nominee answer in one of two forms. Either the checkbox is ticked and 'Y' is
     * sent in slot 9 with no name or percentage, or a name and a percentage are sent in slots 6
     * and 7. An empty form with the box unticked asks for the name. A percentage without a name
     * falls through to the final else and also asks for the name.
     */
    private fun validateThirdQuestion(){
        try {
            val nomineeName = et_nominee_name.text.toString().trim()
            val nomineePercentage = et_nominee_percentage.text.toString().trim()
            when {
                TextUtils.isEmpty(nomineeName) && TextUtils.isEmpty(nomineePercentage) && !cb_secondnominee_rfq.isChecked -> showLayoutError(
                    til_nominee_name,
                    "Enter Nominee Name."
                )

                // The ticked box is tested before the name, so the emptied, disabled nominee
                // fields do not block this form.
                cb_secondnominee_rfq.isChecked -> {
                    if (NetworkUtil.isNetworkConnected(this)) {
                        GlobalScope.launch(Dispatchers.Main) {
                            val emergencyQuery =
                                CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" + "VALIDATE_RED_RISK_QNS" +
                                        "#$#" + riskQuestions[2].folioNo + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" +
                                        "Y" + "#$#" + riskQuestions[2].id + "#$#" + "%20" + "#$#" + "%20" + "#$#" +
                                        "%20" + "#$#" + "%20" + "#$#" + pan + "#$#" + "%20" + "#$#" + "%20" + "#$#" +
                                        "%20" + "#$#" + "%20" + "#$#"
                            CamsApplication.showProgress(this@QuestionDialogActivity)
                            val emergencyQueryString =
                                AppUtils.buildArgUrl("/GetDetails", emergencyQuery)
                            val response = fetchData(emergencyQueryString)
                            val status = parseResponse(response)
                            // Outcomes: 'Y' then 'Y' succeeds. A stored 'NA' takes this status and
                            // shows the fourth question. 'N' then 'Y', or 'Y' then 'N', fails with
                            // securityMessage. Any other pair, such as 'N' then 'N' or 'Y'
                            // followed by an empty status from a failed parse, fails with the
                            // generic unable-to-process message.
                            if (TextUtils.equals(
                                    validationStatus,
                                    "Y"
                                ) && TextUtils.equals(
                                    status,
                                    "Y"
                                )
                            ) {
                                val resultIntent = Intent()
                                resultIntent.putExtra(
                                    "STATUS",
                                    "1"
                                )
                                setResult(101, resultIntent)
                                finish()
                            } else {
                                if (TextUtils.equals(
                                        validationStatus,
                                        "NA"
                                    )
                                ) {
                                    validationStatus = status
                                    cl_first_question.visibility = View.GONE
                                    cl_second_question.visibility = View.GONE
                                    cl_third_question.visibility = View.GONE
                                    tv_question.text =
                                        riskQuestions[3].question
                                    cl_fourth_question.visibility = View.VISIBLE

                                } else {
                                    // Kotlin's && binds tighter than ||, so this reads as (N and
                                    // Y) or (Y and N), the two mismatched answers.
                                    if (TextUtils.equals(
                                            validationStatus,
                                            "N"
                                        ) && TextUtils.equals(status, "Y") ||
                                        TextUtils.equals(
                                            validationStatus,
                                            "Y"
                                        ) && TextUtils.equals(status, "N")
                                    ) {
                                        val resultIntent = Intent()
                                        resultIntent.putExtra(
                                            "STATUS",
                                            "FAILURE"
                                        )
                                        resultIntent.putExtra(
                                            "message",
                                            securityMessage
                                        )
                                        setResult(101, resultIntent)
                                    } else {
                                        val resultIntent = Intent()
                                        resultIntent.putExtra(
                                            "STATUS",
                                            "FAILURE"
                                        )
                                        resultIntent.putExtra(
                                            "message",
                                            TransactionConstants.UNABLE_TO_PROCESS_MESSAGE
                                        )
                                        setResult(101, resultIntent)
                                    }
                                    // finish runs after either failure result has been set, so
                                    // both branches end the screen.
                                    finish()
                                }
                            }
                        }
                    } else {
                        AppUtils.showInfoDialog(
                            this,
                            "Network lost or unavailable. \nTry again after a while or check mobile network settings."
                        )
                    }
                }

                // A name is present, so the percentage must be filled, must not be exactly '0',
                // and must be at most 100. A value that does not parse as a number becomes
                // Double.MAX_VALUE and fails the range check. For example, '150' and 'abc' both
                // show the error, while '100' and '40' pass.
                !TextUtils.isEmpty(nomineeName) -> {

                    when {
                        TextUtils.isEmpty(nomineePercentage) -> showLayoutError(
                            til_percentage,
                            "Enter Nominee Percentage."
                        )

                        nomineePercentage == "0" -> showLayoutError(
                            til_percentage,
                            "Enter Valid Nominee Percentage"
                        )
                        (nomineePercentage.toDoubleOrNull() ?: Double.MAX_VALUE) > 100 -> showLayoutError(
                            til_percentage,
                            "Enter Valid Nominee Percentage"
                        )

                        else -> {
                            if (NetworkUtil.isNetworkConnected(this)) {
                                GlobalScope.launch(Dispatchers.Main) {
                                    // Name and percentage go into slots 6 and 7 and slot 9 stays
                                    // empty, the reverse of the checkbox form above.
                                    val emergencyQuery =
                                        CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" + "VALIDATE_RED_RISK_QNS" +
                                                "#$#" + riskQuestions[2].folioNo + "#$#" + nomineeName + "#$#" + nomineePercentage + "#$#" + "%20" +
                                                "#$#" + "%20" + "#$#" + riskQuestions[2].id + "#$#" + "%20" + "#$#" +
                                                "%20" + "#$#" + "%20" + "#$#"+ "%20" + "#$#" + pan + "#$#" + "%20" + "#$#" +
                                                "%20" + "#$#" + "%20" + "#$#"+ "%20" + "#$#"
                                    CamsApplication.showProgress(this@QuestionDialogActivity)
                                    val emergencyQueryString =
                                        AppUtils.buildArgUrl("/GetDetails", emergencyQuery)
                                    val response = fetchData(emergencyQueryString)
                                    val status = parseResponse(response)
                                    // The outcome table here is the same as in the checkbox
                                    // branch: success on 'Y' then 'Y', advance on a stored 'NA',
                                    // and failure otherwise.
                                    if (TextUtils.equals(
                                            validationStatus,
                                            "Y"
                                        ) && TextUtils.equals(
                                            status,
                                            "Y"
                                        )
                                    ) {
                                        val resultIntent = Intent()
                                        resultIntent.putExtra(
                                            "STATUS",
                                            "1"
                                        )
                                        setResult(101, resultIntent)
                                        finish()
                                    } else {
                                        if (TextUtils.equals(
                                                validationStatus,
                                                "NA"
                                            )
                                        ) {
                                            validationStatus = status
                                            cl_first_question.visibility = View.GONE
                                            cl_second_question.visibility = View.GONE
                                            cl_third_question.visibility = View.GONE
                                            tv_question.text =
                                                riskQuestions[3].question
                                            cl_fourth_question.visibility = View.VISIBLE

                                        } else {
                                            if (TextUtils.equals(
                                                    validationStatus,
                                                    "N"
                                                ) && TextUtils.equals(status, "Y") || TextUtils.equals(
                                                    validationStatus,
                                                    "Y"
                                                ) && TextUtils.equals(status, "N")
                                            ) {
                                                val resultIntent = Intent()
                                                resultIntent.putExtra(
                                                    "STATUS",
                                                    "FAILURE"
                                                )
                                                resultIntent.putExtra(
                                                    "message",
                                                    securityMessage
                                                )
                                                setResult(101, resultIntent)
                                            } else {
                                                val resultIntent = Intent()
                                                resultIntent.putExtra(
                                                    "STATUS",
                                                    "FAILURE"
                                                )
                                                resultIntent.putExtra(
                                                    "message",
                                                    TransactionConstants.UNABLE_TO_PROCESS_MESSAGE
                                                )
                                                setResult(101, resultIntent)
                                            }
                                            finish()
                                        }
                                    }
                                }
                            } else {
                                AppUtils.showInfoDialog(
                                    this,
                                    "Network lost or unavailable. \nTry again after a while or check mobile network settings."
                                )
                            }
                        }
                    }

                }

                else -> showLayoutError(
                    til_nominee_name,
                    "Enter Nominee Name."
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CamsApplication.hideProgress()
            AppUtils.showInfoDialog(this, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE)
        }

    }

    /**
     * Requires a mobile number of at least 10 characters and a date of birth; '98765', for
     * example, fails the length check. As the last step, it always finishes once a reply arrives.
     * 'Y' then 'Y' returns STATUS '1'. 'N' then 'NA', 'N' then 'Y', and 'Y' then 'N' return
     * FAILURE with securityMessage. Every other pair returns the unable-to-process message.
     */
    private fun validateFourthQuestion(){
        try {
            val mobileNo = et_mobile_no.text.toString().trim()
            val dob = et_dob4.text.toString().trim()

            when {
                TextUtils.isEmpty(mobileNo) -> showLayoutError(
                    til_mobile,
                    " Enter mobile number"
                )
                mobileNo.length < 10 -> showLayoutError(
                    til_mobile,
                    "Entered mobile number appears to be incorrect. Please try again."
                )
                TextUtils.isEmpty(dob) -> showLayoutError(
                    til_dob4,
                    "Enter Date Of Birth"
                )
                else -> {
                    if (NetworkUtil.isNetworkConnected(this)) {
                        GlobalScope.launch(Dispatchers.Main) {
                            // The date of birth goes in slot 11 and the mobile number in the last
                            // slot, 19, while the IFSC slot 18 stays empty.
                            val emergencyQuery =
                                CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#" + "VALIDATE_RED_RISK_QNS" +
                                        "#$#" + riskQuestions[3].folioNo + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" +
                                        riskQuestions[3].id + "#$#" + dob + "#$#" + "%20" + "#$#" + "%20" + "#$#" +
                                        "%20" + "#$#" + pan + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + mobileNo + "#$#"
                            CamsApplication.showProgress(this@QuestionDialogActivity)
                            val emergencyQueryString =
                                AppUtils.buildArgUrl("/GetDetails", emergencyQuery)
                            val response = fetchData(emergencyQueryString)
                            val status = parseResponse(response)
                            if (TextUtils.equals(
                                    validationStatus,
                                    "Y"
                                ) && TextUtils.equals(
                                    status,
                                    "Y"
                                )
                            ) {
                                val resultIntent = Intent()
                                resultIntent.putExtra(
                                    "STATUS",
                                    "1"
                                )
                                setResult(101, resultIntent)
                                finish()
                            } else {
                                // Unlike the second and third steps, a stored 'NA' does not
                                // advance here; with any status other than a 'Y' pair it reaches
                                // the final else.
                                when {
                                    TextUtils.equals(
                                        validationStatus,
                                        "N"
                                    ) && TextUtils.equals(
                                        status,
                                        "NA"
                                    ) -> {
                                        val resultIntent = Intent()
                                        resultIntent.putExtra(
                                            "STATUS",
                                            "FAILURE"
                                        )
                                        resultIntent.putExtra(
                                            "message",
                                            securityMessage
                                        )
                                        setResult(101, resultIntent)
                                        finish()
                                    }
                                    TextUtils.equals(
                                        validationStatus,
                                        "N"
                                    ) && TextUtils.equals(
                                        status,
                                        "Y"
                                    ) -> {
                                        val resultIntent = Intent()
                                        resultIntent.putExtra(
                                            "STATUS",
                                            "FAILURE"
                                        )
                                        resultIntent.putExtra(
                                            "message",
                                            securityMessage
                                        )
                                        setResult(101, resultIntent)
                                        finish()
                                    }
                                    TextUtils.equals(
                                        validationStatus,
                                        "Y"
                                    ) && TextUtils.equals(
                                        status,
                                        "N"
                                    ) -> {
                                        val resultIntent = Intent()
                                        resultIntent.putExtra(
                                            "STATUS",
                                            "FAILURE"
                                        )
                                        resultIntent.putExtra(
                                            "message",
                                            securityMessage
                                        )
                                        setResult(101, resultIntent)
                                        finish()
                                    }
                                    else -> {
                                        // Covers every remaining pair, for example a stored 'NA'
                                        // from a skipped first question, 'N' then 'N', or an empty
                                        // status after a failed parse.
                                        val resultIntent = Intent()
                                        resultIntent.putExtra(
                                            "STATUS",
                                            "FAILURE"
                                        )
                                        resultIntent.putExtra(
                                            "message",
                                            TransactionConstants.UNABLE_TO_PROCESS_MESSAGE
                                        )
                                        setResult(101, resultIntent)
                                        finish()
                                    }
                                }
                            }
                        }
                    } else {
                        AppUtils.showInfoDialog(
                            this,
                            "Network lost or unavailable. \nTry again after a while or check mobile network settings."
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CamsApplication.hideProgress()
            AppUtils.showInfoDialog(this, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE)
        }
    }

    /**
     * Starts DateControlActivity for a result with request code 14, which onActivityResult
     * matches. At both call sites the initial date is today's date from DateUtils, and the min and
     * max dates are sent as empty strings. dateAction travels under 'selected_date_action', the
     * key onActivityResult reads back to route the returned date.
     */
    private fun openDateDialog(
        title: String,
        date: String,
        dateAction: String
    ) {
        val bundle = Bundle()
        bundle.putString("fragment_name", "RF")
        bundle.putString("selected_date_action", dateAction)
        bundle.putString("Sr_No", "")
        bundle.putString("title", title)
        bundle.putString("selected_date", date)
        bundle.putString("selected_min_date", "")
        bundle.putString("selected_max_date", "")
        // The intent is built with the application context, but startActivityForResult is called
        // on this activity, so the result comes back here.
        val intent = Intent(applicationContext, DateControlActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, 14)
    }


    /**
     * Turns the server's JSON array into a single status, hiding the progress indicator first so
     * it goes away even if parsing fails. Each entry's VALUE decides its handling: 0 shows its
     * Message in a dialog, 1 sets status and securityMessage, and any other number is ignored. If
     * several entries have VALUE 1, the last one wins. Example:
     * [{"VALUE":"1","STATUS":"Y","SECURITY_MESSAGE":"m"}] returns 'Y' and stores 'm'.
     */
    private fun parseResponse(
        jsonResponse: String
    ): String {
        var status = ""
        // Malformed JSON, a non-numeric VALUE or a missing key stops the loop. The exception is
        // only printed, and the status read so far is returned, or the empty string if nothing was
        // read.
        try {
            CamsApplication.hideProgress()
            val jsonArray = JSONArray(jsonResponse)
            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val value = jsonObject.getString("VALUE")
                    when (Integer.parseInt(value)) {
                        0 -> {
                            AppUtils.showInfoDialog(applicationContext, jsonObject.getString("Message"))
                        }
                        1 -> {
                            status = jsonObject.getString("STATUS")
                            securityMessage = jsonObject.getString("SECURITY_MESSAGE")
                        }
                    }
                }
            } else {
                status = ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return status
    }

    /**
     * Runs the blocking post on the IO dispatcher and suspends the caller until it finishes, so
     * callers on Dispatchers.Main do not block the UI thread. An exception from postForJson is
     * rethrown by await in the caller's coroutine.
     */
    private suspend fun fetchData(query: String): String {
        return GlobalScope.async(Dispatchers.IO) {
            HttpPostClient.postForJson(query)
        }.await()
    }


    /**
     * One watcher is created per input field, and view says which field it belongs to.
     * afterTextChanged therefore clears only that field's layout error. beforeTextChanged and
     * onTextChanged are left empty because all the work happens after the change.
     */
    private inner class FieldTextWatcher(private val view: View) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            when (view.id) {
                R.id.et_account_no -> {
                    // The error is cleared only when the Editable passed in has the same hashCode
                    // as the field's current text. Each branch below repeats this check for its
                    // own field and layout.
                    if (et_account_no.text.hashCode() == editable.hashCode()) {
                        clearError(til_acc_no)
                    }
                }
                R.id.et_ifsc_code -> {
                    if (et_ifsc_code.text.hashCode() == editable.hashCode()) {
                        clearError(til_ifsc_code)
                    }
                }
                R.id.et_dob2 -> {
                    if (et_dob2.text.hashCode() == editable.hashCode()) {
                        clearError(til_dob2)
                    }
                }
                R.id.et_ifsc_code2 -> {
                    if (et_ifsc_code2.text.hashCode() == editable.hashCode()) {
                        clearError(til_ifsc_code2)
                    }
                }
                R.id.et_nominee_name -> {
                    if (et_nominee_name.text.hashCode() == editable.hashCode()) {
                        clearError(til_nominee_name)
                    }
                }
                R.id.et_nominee_percentage -> {
                    if (et_nominee_percentage.text.hashCode() == editable.hashCode()) {
                        clearError(til_percentage)
                    }
                }
                R.id.et_mobile_no -> {
                    if (et_mobile_no.text.hashCode() == editable.hashCode()) {
                        clearError(til_mobile)
                    }
                }
                R.id.et_dob4 -> {
                    if (et_dob4.text.hashCode() == editable.hashCode()) {
                        clearError(til_dob4)
                    }
                }
            }
        }
    }

    /**
     * Used for every local validation failure. The error stays visible until the user edits the
     * field, at which point FieldTextWatcher calls clearError.
     */
    private fun showLayoutError(tilLayout: TextInputLayout, error: String) {
        tilLayout.isErrorEnabled = true
        tilLayout.error = error
    }

    /**
     * Undoes both settings made by showLayoutError, so the layout returns to its no-error state
     * rather than only losing the text.
     */
    private fun clearError(tilLayout: TextInputLayout) {
        tilLayout.isErrorEnabled = false
        tilLayout.error = null
    }
}
