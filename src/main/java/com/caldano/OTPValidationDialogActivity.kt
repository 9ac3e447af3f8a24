/*
 * Shows an Activity as a centred dialog that collects an email OTP, a mobile OTP or both, sends
 * them to the server and hands the outcome back to the caller through setResult before finishing.
 * onCreate reads the launch extras, registers otpResultReceiver with the local broadcast manager,
 * binds the views and lays them out by USER_OTP_MODE, and for two OTP types may request a fresh
 * OTP through OtpTask, whose outcome arrives back through that receiver. The regenerate icons go
 * through a coroutine fetch that ends in handleFetchResponse, while the submit button goes through
 * OtpValidateTask, whose parseResponse sets the result and closes the screen. The views must be
 * bound before configureViews, hideKeyboard or the countdown touch them, and the single dialog
 * field means at most one alert from this screen is kept at a time.
 */
package com.caldano

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.FenroTro.R
import com.caldano.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.caldano.utils.HttpPostClient
import com.caldano.utils.NetworkUtil
import com.caldano.utils.TransactionConstants
import org.json.JSONArray
import org.json.JSONObject
import com.caldano.tasks.OtpTask

/**
 * One onClick serves every clickable view registered in bindViews and dispatches by view id.
 */
class OTPValidationDialogActivity : Activity(), View.OnClickListener {
    /**
     * Assigned at the start of onCreate; the countdown and OtpValidateTask read it, so neither may
     * run before onCreate.
     */
    private lateinit var context: Context
    private var otpType: String? = null
    private var registerMode: String? = null
    private var loginThroughDiffDevice: String? = null
    private var localBroadcastManager: LocalBroadcastManager? = null
    private var emailOtpEditText: EditText? = null
    private var mobileOtpEditText: EditText? = null
    private var emailOtpLabel: TextView? = null
    private var mobileOtpLabel: TextView? = null
    private var blinkTextLayout: LinearLayout? = null
    private var otpOnCallLayout: LinearLayout? = null
    private var blinkTextView: TextView? = null
    private var timerTextView: TextView? = null
    private var callOnOtpTextView: TextView? = null
    private var amcCode: String? = null
    private var folioNumber: String? = null
    private var mobileNumber: String? = null
    private var transactionType: String? = null
    /**
     * Holds the message from the launch extras or from the latest broadcast; in mode "B" it
     * carries both field labels, which configureViews splits apart.
     */
    private var otpMessage: String? = null
    private var otpCallDuration: String? = null
    /**
     * Decides the layout in configureViews and which OTP fields submitOtp requires and where it
     * places them; a successful regenerate response may overwrite it.
     */
    private var userOtpMode: String? = null
    private var displayLabel: String? = null
    private var secondaryLabel: String? = null
    private var emailId: String? = null
    private var password: String? = null
    private var otpResultMessage: String? = null
    private var newTransaction = false
    /**
     * Single slot for the alert this screen shows; each method that creates an alert first
     * dismisses the one still showing, so two are never stacked.
     */
    private var dialog: AlertDialog? = null
    /**
     * Kept so onDestroy can cancel it; without that, onTick could keep updating views after the
     * screen is gone.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Receives outcomes for the OTP result action registered in onCreate, which include the
     * request made by requestOtpViaBroadcast, and branches on the status code extra.
     */
    private val otpResultReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            val serviceResult = intent.getStringExtra("service_result")
            val statusCode = intent.getStringExtra("service_status_code")
            if (TextUtils.equals(action, "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION")) {
                // On success only the messages are stored; the views are not laid out again here.
                if (TextUtils.equals(statusCode, "otp_success_result") || TextUtils.equals(statusCode, "service_positive_result")) {
                    if (TextUtils.equals(serviceResult, "post_login_otp_value_result")
                        || TextUtils.equals(serviceResult, "pre_login_user_otp_validation")
                        || TextUtils.equals(serviceResult, "pre_login_otp_value_result")
                        || TextUtils.equals(serviceResult, "pre_login_result")
                        || TextUtils.equals(serviceResult, "user_registration_through_password_result")
                        || TextUtils.equals(serviceResult, "user_login _through_password_result")
                    ) {
                        this@OTPValidationDialogActivity.otpMessage = intent.getStringExtra("message")
                        this@OTPValidationDialogActivity.otpResultMessage = intent.getStringExtra("otp_message")
                    }
                } else if (TextUtils.equals(statusCode, "otp_limit_exceed_result") || TextUtils.equals(statusCode, "otp_failure_result")) {
                    this@OTPValidationDialogActivity.otpMessage = intent.getStringExtra("message")
                    // This status expects a message extra; if it is missing the !! throws inside
                    // onReceive.
                    val message = this@OTPValidationDialogActivity.otpMessage!!
                    // A failure status makes the dialog set result 102 before finishing, while a
                    // limit-exceeded status only finishes.
                    this@OTPValidationDialogActivity.showResultDialog(statusCode!!, message)
                } else if (TextUtils.equals(statusCode, "Error")) {
                    this@OTPValidationDialogActivity.otpMessage = intent.getStringExtra("message")
                    if (this@OTPValidationDialogActivity.dialog != null && this@OTPValidationDialogActivity.dialog!!.isShowing()) {
                        this@OTPValidationDialogActivity.dialog!!.dismiss()
                    }
                    // Unlike the other branches, this dialog has a title and its Close button only
                    // dismisses it, so the user stays on the OTP screen.
                    this@OTPValidationDialogActivity.dialog = AlertDialog.Builder(this@OTPValidationDialogActivity).setTitle("Error").setMessage(this@OTPValidationDialogActivity.otpMessage).setPositiveButton(R.string.close) { dialog, which -> this@OTPValidationDialogActivity.dialog!!.dismiss() }.show()
                    return
                } else if (TextUtils.equals(statusCode, "otp_limit_exception")) {
                    this@OTPValidationDialogActivity.otpMessage = intent.getStringExtra("message")
                    // Closing this dialog finishes the screen without setting a result.
                    this@OTPValidationDialogActivity.showMessageDialog(this@OTPValidationDialogActivity.otpMessage!!)
                }
            }
        }
    }

    /**
     * Uses the bound fields through !!, so it must run after bindViews.
     */
    fun hideKeyboard() {
        // Hiding is done for both fields' windows.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.emailOtpEditText!!.windowToken, 0)
        imm.hideSoftInputFromWindow(this.mobileOtpEditText!!.windowToken, 0)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.regen_email_otp -> {
                // "B" when both OTP fields are shown, otherwise email only
                val otpMode = if (this.mobileOtpEditText!!.visibility == View.VISIBLE) {
                    if (this.emailOtpEditText!!.visibility == View.VISIBLE) "B" else "E"
                } else {
                    "E"
                }
                regenerateOtp(this.registerMode, otpMode)
            }
            // The mobile icon always asks for mode "M", whatever the layout shows.
            R.id.regen_mob_otp -> regenerateOtp(this.registerMode, "M")
            R.id.submit_btn -> submitOtp()
            R.id.close_iv -> finish()
        }
    }

    /**
     * Reads the extras before bindViews and configureViews, because configureViews branches on
     * otpType, userOtpMode, transactionType and otpCallDuration; registerMode, emailId and
     * password are read afterwards because only the submit and regenerate paths use them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var bundle: Bundle?
        try {
            this.context = this
            // The screen is locked to portrait. API level 26 is left unlocked.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
            this.localBroadcastManager = LocalBroadcastManager.getInstance(this)
            // Registered before any request is sent so that no OTP result broadcast is missed;
            // onDestroy unregisters it.
            this.localBroadcastManager!!.registerReceiver(this.otpResultReceiver, IntentFilter("com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION"))
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // For example, a 1080-pixel-wide display gives a dialog 1026 pixels wide.
            val width = (getResources().getDisplayMetrics().widthPixels.toDouble() * 0.95).toInt()
            val window = getWindow()
            // The dialog is centred, with a transparent background behind the dialog layout.
            window.setGravity(Gravity.CENTER)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // FLAG_FULLSCREEN hides the status bar while the dialog shows.
            window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
            setContentView(R.layout.activity_otp_validation_dialog)
            // The size is set after setContentView so the height wraps the inflated layout.
            getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            bundle = getIntent().getExtras()
            // A launch intent without extras throws at this !!, and the surrounding catch ends
            // setup silently, leaving the rest unset.
            this.otpMessage = bundle!!.getString("otp_message")
            this.userOtpMode = bundle.getString("USER_OTP_MODE")
            this.otpCallDuration = bundle.getString("otp_call_duration")
            this.otpType = bundle.getString("otp_type")
            this.amcCode = bundle.getString("amc code")
            this.folioNumber = bundle.getString("folio_number")
            this.mobileNumber = bundle.getString("mobile_number")
            this.transactionType = bundle.getString("transaction_type")
            bindViews()
            configureViews()
            // Only these two OTP types take credentials and the register mode from the extras;
            // every other type takes the email and password stored in CamsApplication.
            if (TextUtils.equals(this.otpType, "pre_login_user_otp_validation")
                || TextUtils.equals(this.otpType, "post_login_otp_validation")
            ) {
                this.emailId = bundle.getString("EMAIL_ID")
                this.password = bundle.getString("password")
                this.registerMode = bundle.getString("register_mode")
                val selectionMode = bundle.getString("otp_selection_mode")!!
                this.loginThroughDiffDevice = bundle.getString("login_through_diff_device")
            } else {
                this.emailId = CamsApplication.getUserEmailId()
                this.password = CamsApplication.getUserPassword()
            }
            // Bundle.getBoolean returns false when the key is absent, so a missing flag counts as
            // an existing transaction.
            this.newTransaction = bundle.getBoolean("new_transaction")
            hideKeyboard()
            if (TextUtils.equals(this.otpType, "pre_login_user_otp_validation")
                || TextUtils.equals(this.otpType, "post_login_otp_validation")
            ) {
                // A new OTP is requested only when the screen starts with no message and the
                // new_transaction flag is true; otherwise it keeps the message it was given.
                if (!AppUtils.isEmpty(this.otpMessage) || !this.newTransaction) {
                    this.otpMessage = bundle.getString("otp_message")
                } else {
                    // "Y" goes into the message-availability field of the OTP request.
                    requestOtpViaBroadcast("Y")
                }
            }
            if (CamsApplication.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
                // Stops a tap outside the dialog window from closing the screen, so it can only
                // close through the close icon, a result or a dialog.
                setFinishOnTouchOutside(false)
            }
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        this.countDownTimer?.cancel()
        // Uses ?. because a failure early in onCreate can leave the manager unset.
        this.localBroadcastManager?.unregisterReceiver(this.otpResultReceiver)
        super.onDestroy()
    }

    /**
     * Caches the views that later methods use through !!, and routes submit, close, the call text
     * and both regenerate icons to onClick.
     */
    private fun bindViews() {
        this.emailOtpEditText = findViewById<EditText>(R.id.email_otp_et)
        this.mobileOtpEditText = findViewById<EditText>(R.id.mobile_otp_et)
        this.emailOtpLabel = findViewById<TextView>(R.id.email_otp_label_tv)
        this.mobileOtpLabel = findViewById<TextView>(R.id.mobile_otp_label_tv)
        this.blinkTextLayout = findViewById<LinearLayout>(R.id.blink_text_layout)
        this.otpOnCallLayout = findViewById<LinearLayout>(R.id.otp_on_call_layout)
        this.callOnOtpTextView = findViewById<TextView>(R.id.call_on_otp_tv)
        this.blinkTextView = findViewById<TextView>(R.id.blink_text_tv)
        this.timerTextView = findViewById<TextView>(R.id.timer_tv)
        val input = callOnOtpTextView!!
        // underline the "call on OTP" text
        input.setPaintFlags(input.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
        val submitButton = findViewById<Button>(R.id.submit_btn)
        val closeButton = findViewById<ImageView>(R.id.close_iv)
        submitButton.setOnClickListener(this)
        submitButton.isClickable = true
        submitButton.isEnabled = false
        submitButton.isEnabled = true
        closeButton.setOnClickListener(this)
        callOnOtpTextView!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.regen_email_otp)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.regen_mob_otp)!!.setOnClickListener(this)
    }

    /**
     * Picks the endpoint and the "#$#"-joined field list from registerMode, then fetches on a
     * coroutine; the server reply is handled by handleFetchResponse rather than by the broadcast
     * receiver.
     */
    private fun regenerateOtp(registerMode: String?, otpMode: String) {
        try {
            var operation = ""
            var input = ""
            var methodName = ""
            if (NetworkUtil.isNetworkConnected(this)) {
                if (TextUtils.equals(registerMode, "user_registration_through_password")) {
                    // Ten fields go to /UserValidate: email, mobile, OTP mode, the registration
                    // operation name, then the fixed fields ending in "RPW"; "%20" is a
                    // URL-encoded space.
                    input = AppUtils.orEncodedBlank(this.emailId) + "#$#" + AppUtils.orEncodedBlank(
                        this.mobileNumber
                    ) + "#$#" + otpMode + "#$#" + "EMAIL_REGISTERATION" + "#$#%20#$#%20#$#N#$#%20#$#%20#$#RPW"
                    methodName = "/UserValidate"
                } else if (!TextUtils.equals(registerMode, "forgot_user_registration")
                    && !TextUtils.equals(registerMode, "Change_Mpin_Registration")
                    && !TextUtils.equals(registerMode, "Change_Mpattern_Registration")
                ) {
                    // The mpin and pattern modes differ only in their operation code, "RMI" or
                    // "RPA", inside a seven-field list that also carries the password.
                    if (TextUtils.equals(registerMode, "user_registration_through_mpin")
                        || TextUtils.equals(registerMode, "user_registration_through_pattern")
                    ) {
                        if (TextUtils.equals(registerMode, "user_registration_through_mpin")) {
                            operation = "RMI"
                        } else if (TextUtils.equals(registerMode, "user_registration_through_pattern")) {
                            operation = "RPA"
                        }
                        input = AppUtils.orEncodedBlank(this.emailId) + "#$#" + this.password + "#$#%20#$#" + otpMode + "#$#" + "N" + "#$#" + operation + "#$#" + AppUtils.orEncodedBlank(this.mobileNumber)
                        methodName = "/GetOTPValue"
                    }
                } else {
                    // The three forgot and change modes send their operation name in the fourth
                    // field and a short operation code last, for example "FORGOT_MPIN" with "FPI".
                    val operationCode: String
                    if (TextUtils.equals(registerMode, "forgot_user_registration")) {
                        operationCode = "FPW"
                        operation = "FORGOT_PASSWORD_NEW"
                    } else if (TextUtils.equals(registerMode, "Change_Mpin_Registration")) {
                        operationCode = "FPI"
                        operation = "FORGOT_MPIN"
                    } else if (TextUtils.equals(registerMode, "Change_Mpattern_Registration")) {
                        operationCode = "FPA"
                        operation = "FORGOT_PATTERN"
                    } else {
                        operationCode = ""
                    }
                    input = AppUtils.orEncodedBlank(this.emailId) + "#$#" + AppUtils.orEncodedBlank(
                        this.mobileNumber
                    ) + "#$#" + otpMode + "#$#" + operation + "#$#%20#$#%20#$#N#$#A#$#%20#$#" + operationCode.trim()
                    methodName = "/UserValidate"
                }
                // Runs on the main dispatcher so the progress indicator and handleFetchResponse
                // touch views on the UI thread, while fetchData moves the network call onto IO.
                GlobalScope.launch(Dispatchers.Main) {
                    CamsApplication.showProgress(this@OTPValidationDialogActivity)
                    val result = fetchData(AppUtils.buildVersionUrl(methodName, input))
                    handleFetchResponse(registerMode, result, methodName)
                }
            } else {
                // Without a network connection no request is built or sent.
                AppUtils.showInfoDialog(this, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The caller suspends until the blocking HttpPostClient call on the IO dispatcher returns its
     * response body.
     */
    private suspend fun fetchData(input: String): String {
        return GlobalScope.async(Dispatchers.IO) {
            HttpPostClient.postForJson(input)
        }.await()
    }

    private fun handleFetchResponse(registerMode: String?, result: String, methodName: String) {
        try {
            // The progress shown before the fetch is hidden before the result is parsed.
            CamsApplication.hideProgress()
            // A reply that is not a JSON array throws here and is only printed; the progress
            // indicator has already been hidden above.
            val jsonArray = JSONArray(result)
            if (jsonArray.length() > 0) {
                // Unlike parseResponse, every object in the array is handled, so several dialogs
                // can open for one reply.
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val value = jsonObject.getString("Value")
                    // Value is parsed as an integer, so a non-numeric value throws and stops the
                    // loop at that object.
                    when (value.toInt()) {
                        0 -> {
                            AppUtils.showInfoDialog(this, jsonObject.getString("Message"))
                        }
                        1 -> {
                            jsonObject.getString("Message")
                            // A successful reply replaces the stored mode, call duration and
                            // session token, but configureViews is not run again, so the layout
                            // stays as it is.
                            this.userOtpMode = jsonObject.getString("USER_OTP_MODE")
                            this.otpCallDuration = jsonObject.getString("OtpCallDuration")
                            jsonObject.getString("OtpSmsDuration")
                            emptyToNa(jsonObject.getString("Email"))
                            val tokenNo = jsonObject.getString("TOKEN_NO")
                            CamsApplication.setTokenNo(tokenNo)
                        }
                        8 -> AppUtils.showInfoDialog(this.context, "Your session has expired")
                        // Value 10 is accepted without any action.
                        10 -> Unit
                        11 -> {
                            // Reuses the broadcast limit path, so closing this dialog finishes the
                            // screen.
                            showResultDialog("otp_limit_exceed_result", jsonObject.getString("Message"))
                        }
                        else -> AppUtils.showInfoDialog(this, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any exception in here, such as a missing label part or a non-numeric call duration, is
     * printed and leaves the views set so far in place.
     */
    private fun configureViews() {
        try {
            // Only the modes "E" and "B" change the views; any other mode leaves the layout as it
            // was inflated.
            if (this.userOtpMode == "E") {
                this.displayLabel = this.otpMessage
                this.secondaryLabel = ""
                this.emailOtpEditText!!.visibility = View.VISIBLE
                this.emailOtpLabel!!.visibility = View.VISIBLE
                this.blinkTextLayout!!.visibility = View.GONE
                findViewById<ImageView>(R.id.regen_email_otp)!!.visibility = View.VISIBLE
                this.emailOtpLabel!!.text = this.displayLabel
                this.mobileOtpEditText!!.visibility = View.GONE
                this.mobileOtpLabel!!.visibility = View.GONE
                findViewById<ImageView>(R.id.regen_mob_otp)!!.visibility = View.GONE
            } else if (this.userOtpMode == "B") {
                // message holds the mobile and email labels separated by "@#$"
                val list = this.otpMessage!!.split("@#$")
                // For example, "Mobile label@#$Email label" gives the mobile field "Mobile label"
                // and the email field "Email label"; a message with no separator throws at get(1).
                this.secondaryLabel = list.get(0)
                this.displayLabel = list.get(1)
                this.emailOtpEditText!!.visibility = View.VISIBLE
                this.emailOtpLabel!!.visibility = View.VISIBLE
                this.mobileOtpEditText!!.visibility = View.VISIBLE
                this.mobileOtpLabel!!.visibility = View.VISIBLE
                this.emailOtpLabel!!.text = this.displayLabel
                this.mobileOtpLabel!!.text = this.secondaryLabel
                // For the FPP transaction in the new pre-login flow both fields are shown, but the
                // regenerate icons and the countdown stay hidden.
                if (TextUtils.equals(this.transactionType, "FPP") && TextUtils.equals(
                        this.otpType,
                        "pre_login_new_otp_validation"
                    )
                ) {
                    findViewById<ImageView>(R.id.regen_email_otp)!!.visibility = View.GONE
                    findViewById<ImageView>(R.id.regen_mob_otp)!!.visibility = View.GONE
                    this.blinkTextLayout!!.visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.regen_email_otp)!!.visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.regen_mob_otp)!!.visibility = View.VISIBLE
                    this.blinkTextLayout!!.visibility = View.VISIBLE
                    showOtpInput(this.otpCallDuration!!)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The raw duration shows until the first tick reformats it; toInt throws for a non-numeric
     * value, which configureViews catches.
     */
    private fun showOtpInput(duration: String) {
        this.callOnOtpTextView!!.visibility = View.GONE
        this.otpOnCallLayout!!.visibility = View.GONE
        this.blinkTextLayout!!.visibility = View.VISIBLE
        this.timerTextView!!.text = duration
        startCountdown(duration.toInt())
    }

    /**
     * A duration of zero or less skips the timer and offers the call option at once.
     */
    private fun startCountdown(totalSeconds: Int) {
        if (totalSeconds > 0) {
            // One second is added to the length, so "30" runs a 31000 ms timer that ticks every
            // 1000 ms.
            this.countDownTimer = object : CountDownTimer(((totalSeconds + 1) * 1000).toLong(), 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    val seconds = millisUntilFinished / 1000
                    // alternate the colour every second to make the text blink
                    val color = if (seconds % 2 == 0L) R.color.grey else R.color.colorAccent
                    this@OTPValidationDialogActivity.blinkTextView!!.setTextColor(ContextCompat.getColor(this@OTPValidationDialogActivity.context, color))
                    this@OTPValidationDialogActivity.timerTextView!!.setTextColor(ContextCompat.getColor(this@OTPValidationDialogActivity.context, color))
                    // For example, 90 seconds left shows "01:30": 90 % 3600 / 60 is 1 and 90 % 60
                    // is 30.
                    this@OTPValidationDialogActivity.timerTextView!!.setText(String.format("%02d:%02d", seconds % 3600 / 60, seconds % 60))
                }

                override fun onFinish() {
                    this@OTPValidationDialogActivity.showCallOption()
                }
            }.start()
        } else {
            showCallOption()
        }
    }

    /**
     * Reverses what showOtpInput hides, and runs once the countdown finishes.
     */
    private fun showCallOption() {
        this.callOnOtpTextView!!.visibility = View.VISIBLE
        this.otpOnCallLayout!!.visibility = View.VISIBLE
        this.blinkTextLayout!!.visibility = View.GONE
    }

    /**
     * Validates the inputs, then builds a "#$#"-joined request whose layout depends on otpType
     * and, for pre-login user validation, on registerMode; every branch posts to /GetOTPValue
     * through OtpValidateTask.
     */
    private fun submitOtp() {
        var emailOtp = findViewById<EditText>(R.id.email_otp_et)!!.text.toString().trim()
        var mobOtp = findViewById<EditText>(R.id.mobile_otp_et)!!.text.toString().trim()
        // The email field is checked in every mode, while the mobile field is required only in
        // mode "B"; elsewhere it may be blank.
        if (AppUtils.isEmpty(emailOtp)) {
            AppUtils.showInfoDialog(this, "Please enter OTP sent to your registered email id")
        } else if (userOtpMode == "B" && AppUtils.isEmpty(mobOtp)) {
            AppUtils.showInfoDialog(this, "Please enter OTP sent to your registered mobile no")
        } else {
            // An otpType value that matches no branch below sends no request.
            var loginData: String
            if (TextUtils.equals(this.otpType, "pre_login_otp_validation")) {
                loginData =
                    CamsApplication.getUserEmailId() + "#$#" + CamsApplication.getUserPassword() + "#$#" + AppUtils.orEncodedBlank(this.amcCode) + "#$#%20#$#" + AppUtils.orEncodedBlank(
                        emailOtp
                    ) + "#$#" + "VALIDATE_OTP_FP"
                // Sends six fields: the stored email and password, the AMC code, a blank, the
                // email OTP and "VALIDATE_OTP_FP".
                OtpValidateTask().executeTask(AppUtils.buildVersionUrl("/GetOTPValue", loginData))
            } else if (TextUtils.equals(this.otpType, "pre_login_email_otp_validation")) {
                loginData =
                    CamsApplication.getUserEmailId() + "#$#" + CamsApplication.getUserPassword() + "#$#%20#$#%20#$#" + emailOtp + "#$#" + "VALIDATE_OTP_PRELOGIN"
                OtpValidateTask().executeTask(AppUtils.buildVersionUrl("/GetOTPValue", loginData))
            } else if (TextUtils.equals(this.otpType, "pre_login_user_otp_validation")) {
                val blank = "%20"
                if (TextUtils.equals(this.registerMode, "user_registration_through_password")) {
                    loginData =
                        this.emailId + "#$#" + blank + "#$#" + blank + "#$#" + this.emailId + "#$#" + emailOtp + "#$#" + "VALIDATE_OTP_AP" + "#$#" + AppUtils.orEncodedBlank(
                            mobOtp
                        ) + "#$#" + "PREOTP" + "#$#" + "RPW"
                    OtpValidateTask().executeTask(AppUtils.buildVersionUrl("/GetOTPValue", loginData))
                } else if (TextUtils.equals(this.registerMode, "forgot_user_registration")
                    || TextUtils.equals(this.registerMode, "Change_Mpin_Registration")
                    || TextUtils.equals(this.registerMode, "Change_Mpattern_Registration")
                ) {
                    if (this.userOtpMode == "E") {
                        // In mode "E" the single OTP moves to the mobile slot: typing "123456"
                        // sends "%20" as the email OTP and "123456" as the mobile OTP.
                        mobOtp = emailOtp
                        emailOtp = blank
                    }
                    loginData =
                        this.emailId + "#$#" + blank + "#$#" + blank + "#$#" + emailOtp + "#$#" + mobOtp + "#$#" + "VALIDATE_OTP" + "#$#" + blank + "#$#" + "PREOTP" + "#$#" + blank + "#$#" + this.userOtpMode
                    OtpValidateTask().executeTask(AppUtils.buildVersionUrl("/GetOTPValue", loginData))
                } else if (TextUtils.equals(this.registerMode, "user_registration_through_mpin")
                    || TextUtils.equals(this.registerMode, "user_registration_through_pattern")
                ) {
                    if (this.userOtpMode == "E") {
                        mobOtp = emailOtp
                        emailOtp = blank
                    }
                    loginData =
                        this.emailId + "#$#" + AppUtils.orEncodedBlank(this.password) + "#$#" + blank + "#$#" + emailOtp + "#$#" + mobOtp + "#$#" + "VALIDATE_OTP" + "#$#" + blank + "#$#" + "PREOTP" + "#$#" + blank + "#$#" + this.userOtpMode
                    OtpValidateTask().executeTask(AppUtils.buildVersionUrl("/GetOTPValue", loginData))
                } else if (TextUtils.equals(this.registerMode, "pre_login_user_2fa_otp_validation")) {
                    // In mode "E" the email OTP goes in the main slot and the trailing slot stays
                    // blank; in any other mode the mobile OTP takes the main slot and the email
                    // OTP moves to the trailing one.
                    var secondOtp = blank
                    if (this.userOtpMode != "E") {
                        secondOtp = emailOtp
                        emailOtp = mobOtp
                    }
                    loginData =
                        CamsApplication.getUserEmailId() + "#$#" + CamsApplication.getUserPassword() + "#$#" + AppUtils.orEncodedBlank(this.amcCode) + "#$#%20#$#" + AppUtils.orEncodedBlank(
                            emailOtp
                        ) + "#$#" + "VALIDATE_OTP_FP" + "#$#" + AppUtils.blankInputs(
                            2
                        ) + "#$#" + secondOtp
                    OtpValidateTask().executeTask(AppUtils.buildVersionUrl("/GetOTPValue", loginData))
                }
            } else if (TextUtils.equals(this.otpType, "pre_login_new_otp_validation")) {
                loginData =
                    CamsApplication.getUserEmailId() + "#$#" + CamsApplication.getUserPassword() + "#$#" + AppUtils.orEncodedBlank(this.amcCode) + "#$#%20#$#" + AppUtils.orEncodedBlank(
                        mobOtp
                    ) + "#$#" + "VALIDATE_OTP_FP" + "#$#" + AppUtils.blankInputs(
                        2
                    ) + "#$#" + emailOtp
                OtpValidateTask().executeTask(AppUtils.buildVersionUrl("/GetOTPValue", loginData))
            }
        }
    }

    /**
     * Seven fields: stored email and password, AMC code, folio number, the availability flag,
     * transaction type and mobile number.
     */
    private fun requestOtpViaBroadcast(msgAvailability: String) {
        val input = CamsApplication.getUserEmailId() + "#$#" + CamsApplication.getUserPassword() + "#$#" + AppUtils.orEncodedBlank(this.amcCode) + "#$#" + AppUtils.orEncodedBlank(
            this.folioNumber
        ) + "#$#" + AppUtils.orEncodedBlank(msgAvailability) + "#$#" + AppUtils.orEncodedBlank(
            this.transactionType
        ) + "#$#" + AppUtils.orEncodedBlank(this.mobileNumber)
        // Receives the same action string that otpResultReceiver listens for, the route this
        // screen uses to pick up the result of this request.
        OtpTask(
            this,
            "com.galvino.camsnewdesign.OTP_RESULT_RECEIVER_ACTION"
        ).executeTask(
            AppUtils.buildVersionUrl(
                "/GetOTPValue",
                input
            )
        )
    }

    /**
     * Whichever Close path runs, the screen finishes; only the failure status first sets result
     * 102 with extras that mark the transaction as new.
     */
    private fun showResultDialog(statusCode: String, message: String) {
        if (this.dialog != null && this.dialog!!.isShowing()) {
            this.dialog!!.dismiss()
        }
        this.dialog = AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.close) { dialog, which ->
            this@OTPValidationDialogActivity.dialog!!.dismiss()
            if (TextUtils.equals(statusCode, "otp_failure_result")) {
                val intent = Intent()
                intent.putExtra("OTPPwd", "")
                intent.putExtra("otp_message", "11")
                intent.putExtra("new_transaction", true)
                // The login type goes back to the caller only for pre-login user validation, the
                // flow that read registerMode from the extras.
                if (TextUtils.equals(this@OTPValidationDialogActivity.otpType, "pre_login_user_otp_validation")) {
                    intent.putExtra("login_type", this@OTPValidationDialogActivity.registerMode)
                }
                setResult(102, intent)
            }
            finish()
        }.show()
    }

    /**
     * A plain alert whose Close button ends the screen without setting a result.
     */
    private fun showMessageDialog(message: String) {
        if (this.dialog != null && this.dialog!!.isShowing()) {
            this.dialog!!.dismiss()
        }
        this.dialog = AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.close) { dialog, which ->
            this@OTPValidationDialogActivity.dialog!!.dismiss()
            finish()
        }.show()
    }

    private fun emptyToNa(value: String): String {
        return if (AppUtils.isEmpty(value)) "NA" else value
    }

    /**
     * Inner, so its callbacks can read the activity's fields and call setResult and finish on it.
     */
    private inner class OtpValidateTask : AsyncTask<String, Void, String>() {
        private var progressDialog: ProgressDialog? = null

        override fun onPreExecute() {
            super.onPreExecute()
            // The dialog cannot be cancelled, which blocks the screen until onPostExecute
            // dismisses it.
            this.progressDialog = ProgressDialog(this@OTPValidationDialogActivity.context)
            this.progressDialog!!.setMessage("Please wait...")
            this.progressDialog!!.setCancelable(false)
            this.progressDialog!!.show()
        }

        override fun doInBackground(vararg params: String): String {
            // Runs on a pool thread and posts only the first parameter, the URL built by
            // AppUtils.buildVersionUrl.
            return HttpPostClient.postForJson(params[0])
        }

        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            this.progressDialog!!.dismiss()
            // An empty reply or the literal "Error" only removes the progress dialog, leaving the
            // screen open for another attempt.
            if (!AppUtils.isEmpty(result) && !TextUtils.equals(result, "Error")) {
                parseResponse(result)
            }
        }

        @SuppressLint("NewApi")
        fun executeTask(vararg params: String): AsyncTask<String, Void, String> {
            // Uses the thread pool executor, so these tasks run in parallel instead of on
            // AsyncTask's default serial executor.
            return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *params)
        }

        private fun parseResponse(data: String) {
            try {
                // Only the first object of the array is read.
                val jsonArray = JSONArray(data)
                if (jsonArray.length() > 0) {
                    val jsonObject = jsonArray.getJSONObject(0)
                    val value = jsonObject.getString("Value")
                    var message: String?
                    if (TextUtils.equals(value, "0")) {
                        message = jsonObject.getString("Message")
                        AppUtils.showInfoDialog(this@OTPValidationDialogActivity.context, message)
                    } else if (TextUtils.equals(value, "1")) {
                        val intent = Intent()
                        intent.putExtra("otp_type", this@OTPValidationDialogActivity.otpType)
                        intent.putExtra("resultant_string", "1")
                        if (TextUtils.equals(this@OTPValidationDialogActivity.otpType, "pre_login_user_otp_validation")) {
                            intent.putExtra("login_type", this@OTPValidationDialogActivity.registerMode)
                            intent.putExtra("login_through_diff_device", this@OTPValidationDialogActivity.loginThroughDiffDevice)
                        }
                        if (TextUtils.equals(this@OTPValidationDialogActivity.otpType, "pre_login_user_otp_validation")) {
                            // Pre-login user validation returns 101 with the login type and device
                            // flag; every other OTP type returns RESULT_OK.
                            setResult(101, intent)
                        } else {
                            setResult(RESULT_OK, intent)
                        }
                        finish()
                    } else if (TextUtils.equals(value, "8")) {
                        AppUtils.showInfoDialog(this@OTPValidationDialogActivity, "Your session has expired")
                    } else if (TextUtils.equals(value, "10")) {
                        message = jsonObject.getString("Message")
                        // Both fields are cleared before the server's message is shown, so the
                        // user can type the OTP again.
                        this@OTPValidationDialogActivity.emailOtpEditText!!.setText("")
                        this@OTPValidationDialogActivity.mobileOtpEditText!!.setText("")
                        AppUtils.showInfoDialog(this@OTPValidationDialogActivity, message)
                    } else if (TextUtils.equals(value, "12")) {
                        // Values 12 and 13 both show the server message and finish the screen when
                        // it is closed.
                        this@OTPValidationDialogActivity.showMessageDialog(jsonObject.getString("Message"))
                    } else if (TextUtils.equals(value, "13")) {
                        this@OTPValidationDialogActivity.showMessageDialog(jsonObject.getString("Message"))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
