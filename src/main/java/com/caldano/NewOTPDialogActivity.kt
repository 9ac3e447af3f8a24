/*
 * Shows a dialog-styled screen that collects one-time codes for up to three email and three mobile
 * sections, checks them, posts them to the server and returns the outcome to the launching screen.
 * onCreate reads the per-section action and message extras, then setupViews shows only the
 * sections whose action is non-empty and wires the submit button, the cancel icon and one shared
 * text watcher. submitAction validates the visible fields, builds a delimited request and runs it
 * through fetchData. handleResponse then either finishes with a status extra or passes a field
 * code to showServerError, which marks one field. An error set on a field stays until that field's
 * text changes, when the watcher clears it.
 */
package com.caldano

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.FenroTro.R
import com.google.android.material.textfield.TextInputLayout
import com.caldano.objects.InvestorProfileResult
import com.caldano.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import com.caldano.utils.HttpPostClient
import com.caldano.utils.NetworkUtil
import org.json.JSONArray
import com.FenroTro.R.id as ViewIds

/**
 * Acts as its own click listener; onClick dispatches on the view id, so only the views registered
 * in setupViews reach it.
 */
class NewOTPDialogActivity : Activity(), View.OnClickListener {

    /**
     * Taken from the "amc code" extra and sent as the fourth request field.
     */
    private var amcCode: String? = null
    /**
     * Per-section action strings. A non-empty value makes setupViews show that section, and each
     * value is also sent in the request. Index 1 maps to the ph views, 2 to jh1 and 3 to jh2.
     */
    private var mobile1Action: String? = null
    private var mobile2Action: String? = null
    private var mobile3Action: String? = null
    private var mail1Action: String? = null
    private var mail2Action: String? = null
    private var mail3Action: String? = null

    /**
     * Label texts shown in the matching section when its action is non-empty.
     */
    private var mobile1Message: String? = null
    private var mobile2Message: String? = null
    private var mobile3Message: String? = null
    private var mail1Message: String? = null
    private var mail2Message: String? = null
    private var mail3Message: String? = null

    /**
     * Replaced in onCreate by the parcelable list from the extras; onCreate reads element 0, so an
     * empty list throws there.
     */
    private var investorDetails = ArrayList<InvestorProfileResult>()

    /**
     * Ends the screen with RESULT_OK and status "cancel", so the caller must read the status
     * extra, not the result code, to tell a cancel from a success or a failure.
     */
    private fun cancelDialog() {
        try {
            val okIntent = Intent()
            okIntent.putExtra("status", "cancel")
            setResult(RESULT_OK, okIntent)
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Runs the request on the IO dispatcher and waits for its result
    private suspend fun fetchData(url: String): String =
        GlobalScope.async(Dispatchers.IO) { HttpPostClient.postForJson(url) }.await()

    /**
     * Turns off error display and clears the message; the text watcher calls it once a flagged
     * field is edited.
     */
    private fun clearInputError(inputLayout: TextInputLayout) {
        inputLayout.isErrorEnabled = false
        inputLayout.error = null
    }

    /**
     * One watcher instance is shared by all six OTP fields, so afterTextChanged must work out
     * which field changed from the Editable it receives.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // Each field's own text object is compared by identity to the changed text, and the
            // field that owns it has its error cleared. Fields not matched keep
            // their error until edited.
            when {
                s === findViewById<EditText>(ViewIds.ph_email_et).text -> clearInputError(findViewById(ViewIds.ph_email_til))
                s === findViewById<EditText>(ViewIds.jh1_email_et).text -> clearInputError(findViewById(ViewIds.jh1_email_til))
                s === findViewById<EditText>(ViewIds.jh2_email_et).text -> clearInputError(findViewById(ViewIds.jh2_email_til))
                s === findViewById<EditText>(ViewIds.ph_mobile_et).text -> clearInputError(findViewById(ViewIds.ph_mobile_til))
                s === findViewById<EditText>(ViewIds.jh1_mobile_et).text -> clearInputError(findViewById(ViewIds.jh1_mobile_til))
                s === findViewById<EditText>(ViewIds.jh2_mobile_et).text -> clearInputError(findViewById(ViewIds.jh2_mobile_til))
            }
        }
    }

    /**
     * Must run after setContentView. For each of the six sections, a non-empty action shows the
     * section with its message, and a null or empty action hides it with a blank label. Because
     * submitAction checks visibility, a hidden section is never required. Listeners are attached
     * last, so an exception earlier in the try leaves submit and cancel without handlers.
     */
    private fun setupViews() {
        try {
            if (!mail1Action.isNullOrEmpty()) {
                findViewById<ConstraintLayout>(ViewIds.ph_email_cl).visibility = View.VISIBLE
                (findViewById<TextView>(ViewIds.ph_email_tv)).text = mail1Message
            } else {
                findViewById<ConstraintLayout>(ViewIds.ph_email_cl).visibility = View.GONE
                (findViewById<TextView>(ViewIds.ph_email_tv)).text = ""
            }
            if (!mobile1Action.isNullOrEmpty()) {
                findViewById<ConstraintLayout>(ViewIds.ph_mobile_cl).visibility = View.VISIBLE
                (findViewById<TextView>(ViewIds.ph_mobile_tv)).text = mobile1Message
            } else {
                findViewById<ConstraintLayout>(ViewIds.ph_mobile_cl).visibility = View.GONE
                (findViewById<TextView>(ViewIds.ph_mobile_tv)).text = ""
            }
            if (!mail2Action.isNullOrEmpty()) {
                findViewById<ConstraintLayout>(ViewIds.jh1_email_cl).visibility = View.VISIBLE
                (findViewById<TextView>(ViewIds.jh1_email_tv)).text = mail2Message
            } else {
                findViewById<ConstraintLayout>(ViewIds.jh1_email_cl).visibility = View.GONE
                (findViewById<TextView>(ViewIds.jh1_email_tv)).text = ""
            }
            if (!mobile2Action.isNullOrEmpty()) {
                findViewById<ConstraintLayout>(ViewIds.jh1_mobile_cl).visibility = View.VISIBLE
                (findViewById<TextView>(ViewIds.jh1_mobile_tv)).text = mobile2Message
            } else {
                findViewById<ConstraintLayout>(ViewIds.jh1_mobile_cl).visibility = View.GONE
                (findViewById<TextView>(ViewIds.jh1_mobile_tv)).text = ""
            }
            if (!mail3Action.isNullOrEmpty()) {
                findViewById<ConstraintLayout>(ViewIds.jh2_email_cl).visibility = View.VISIBLE
                (findViewById<TextView>(ViewIds.jh2_email_tv)).text = mail3Message
            } else {
                findViewById<ConstraintLayout>(ViewIds.jh2_email_cl).visibility = View.GONE
                (findViewById<TextView>(ViewIds.jh2_email_tv)).text = ""
            }
            if (!mobile3Action.isNullOrEmpty()) {
                findViewById<ConstraintLayout>(ViewIds.jh2_mobile_cl).visibility = View.VISIBLE
                (findViewById<TextView>(ViewIds.jh2_mobile_tv)).text = mobile3Message
            } else {
                findViewById<ConstraintLayout>(ViewIds.jh2_mobile_cl).visibility = View.GONE
                (findViewById<TextView>(ViewIds.jh2_mobile_tv)).text = ""
            }
            // The activity itself is the click target; onClick routes on the view id.
            findViewById<Button>(ViewIds.otp_submit_btn).setOnClickListener(this)
            findViewById<ImageView>(ViewIds.cancel_iv).setOnClickListener(this)
            // All six fields get the same watcher, including those in hidden sections.
            findViewById<EditText>(ViewIds.ph_email_et).addTextChangedListener(textWatcher)
            findViewById<EditText>(ViewIds.ph_mobile_et).addTextChangedListener(textWatcher)
            findViewById<EditText>(ViewIds.jh1_email_et).addTextChangedListener(textWatcher)
            findViewById<EditText>(ViewIds.jh1_mobile_et).addTextChangedListener(textWatcher)
            findViewById<EditText>(ViewIds.jh2_email_et).addTextChangedListener(textWatcher)
            findViewById<EditText>(ViewIds.jh2_mobile_et).addTextChangedListener(textWatcher)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Expects a JSON array of objects, each with a numeric-string VALUE. 0 ends the screen with
     * status "FAILURE" and the server MESSAGE, 1 ends it with status "1", and 10 keeps the screen
     * open and marks the field named by OTP_ACTION; any other value is ignored. finish() does not
     * break the loop, so every element is still read and a later setResult replaces an earlier
     * one. An empty array only dismisses the progress dialog.
     */
    private fun handleResponse(response: String) {
        try {
            val jsonArray = JSONArray(response)
            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    // A missing VALUE key or a non-numeric value throws here, and the catch shows
                    // the generic message; values 0 and 10 likewise need MESSAGE.
                    val value = Integer.parseInt(jsonObject.getString("VALUE"))

                    when (value) {
                        0 -> {
                            val message = jsonObject.getString("MESSAGE")
                            val okIntent = Intent()
                            okIntent.putExtra("status", "FAILURE")
                            okIntent.putExtra("Message", message)
                            setResult(RESULT_OK, okIntent)
                            finish()
                        }
                        1 -> {
                            val okIntent = Intent()
                            okIntent.putExtra("status", "1")
                            setResult(RESULT_OK, okIntent)
                            finish()
                        }
                        10 -> {
                            val message = jsonObject.getString("MESSAGE")
                            val otpAction = jsonObject.getString("OTP_ACTION")
                            showServerError(otpAction, message)
                        }
                    }
                }
            }
            // Reached on every path that does not throw, including after finish(), and closes the
            // dialog that submitAction opened before the request.
            CamsApplication.dismissProgressDialog()
        } catch (e: Exception) {
            e.printStackTrace()
            // Dismissed here too, so a parse failure does not leave the progress dialog showing.
            CamsApplication.dismissProgressDialog()
            AppUtils.showInfoDialog(this@NewOTPDialogActivity, "We are unable to process.")
        }
    }

    /**
     * Counterpart of clearInputError; the error stays until the watcher sees the field edited.
     */
    private fun showInputError(inputLayout: TextInputLayout, message: String) {
        inputLayout.isErrorEnabled = true
        inputLayout.error = message
    }

    /**
     * Maps the server's OTP_ACTION code to a field and focuses it: E1, E2 and E3 go to the ph, jh1
     * and jh2 email fields, and M1, M2 and M3 go to the matching mobile fields. An unknown code
     * changes nothing and shows no message.
     */
    private fun showServerError(otpAction: String, message: String) {
        try {
            when (otpAction) {
                "E1" -> {
                    showInputError(findViewById(ViewIds.ph_email_til), message)
                    findViewById<EditText>(ViewIds.ph_email_et).requestFocus()
                }
                "E2" -> {
                    showInputError(findViewById(ViewIds.jh1_email_til), message)
                    findViewById<EditText>(ViewIds.jh1_email_et).requestFocus()
                }
                "E3" -> {
                    showInputError(findViewById(ViewIds.jh2_email_til), message)
                    findViewById<EditText>(ViewIds.jh2_email_et).requestFocus()
                }
                "M1" -> {
                    showInputError(findViewById(ViewIds.ph_mobile_til), message)
                    findViewById<EditText>(ViewIds.ph_mobile_et).requestFocus()
                }
                "M2" -> {
                    showInputError(findViewById(ViewIds.jh1_mobile_til), message)
                    findViewById<EditText>(ViewIds.jh1_mobile_et).requestFocus()
                }
                "M3" -> {
                    showInputError(findViewById(ViewIds.jh2_mobile_til), message)
                    findViewById<EditText>(ViewIds.jh2_mobile_et).requestFocus()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // handleResponse still dismisses the dialog after this returns, since the exception is
            // caught here.
            CamsApplication.dismissProgressDialog()
        }
    }

    /**
     * Runs two passes before any network call. The first pass checks, in order, ph email, ph
     * mobile, jh1 email, jh1 mobile, jh2 email and jh2 mobile, flags the first visible field that
     * is empty and stops. The second pass flags the first non-empty field whose length is not 5,
     * visible or not: "1234" fails with the correct-value message, while "12345" passes. Only one
     * error is shown per tap.
     */
    private fun submitAction() {
        val constraintLayout: ConstraintLayout
        var inputLayout: TextInputLayout

        var editText: EditText
        try {
            val ph_email_otp = findViewById<EditText>(ViewIds.ph_email_et).text.toString()
            val ph_mobile_otp = findViewById<EditText>(ViewIds.ph_mobile_et).text.toString()
            val jh1_email_otp = findViewById<EditText>(ViewIds.jh1_email_et).text.toString()
            val jh1_mobile_otp = findViewById<EditText>(ViewIds.jh1_mobile_et).text.toString()
            val jh2_email_otp = findViewById<EditText>(ViewIds.jh2_email_et).text.toString()
            val jh2_mobile_otp = findViewById<EditText>(ViewIds.jh2_mobile_et).text.toString()

            constraintLayout = findViewById(ViewIds.ph_email_cl)
            if (constraintLayout.visibility == View.VISIBLE && ph_email_otp.isEmpty()) {
                inputLayout = findViewById(ViewIds.ph_email_til)
                editText = findViewById(ViewIds.ph_email_et)
                showInputError(inputLayout, "Please enter the OTP Value")
                editText.requestFocus()
                return
            }

            if (findViewById<ConstraintLayout>(ViewIds.ph_mobile_cl).visibility == View.VISIBLE
                && ph_mobile_otp.isEmpty()
            ) {
                inputLayout = findViewById(ViewIds.ph_mobile_til)
                editText = findViewById(ViewIds.ph_mobile_et)
                showInputError(inputLayout, "Please enter the OTP Value")
                editText.requestFocus()
                return
            }

            if (findViewById<ConstraintLayout>(ViewIds.jh1_email_cl).visibility == View.VISIBLE
                && jh1_email_otp.isEmpty()
            ) {
                inputLayout = findViewById(ViewIds.jh1_email_til)
                editText = findViewById(ViewIds.jh1_email_et)
                showInputError(inputLayout, "Please enter the OTP Value")
                editText.requestFocus()
                return
            }

            if (findViewById<ConstraintLayout>(ViewIds.jh1_mobile_cl).visibility == View.VISIBLE
                && jh1_mobile_otp.isEmpty()
            ) {
                inputLayout = findViewById(ViewIds.jh1_mobile_til)
                editText = findViewById(ViewIds.jh1_mobile_et)
                showInputError(inputLayout, "Please enter the OTP Value")
                editText.requestFocus()
                return
            }

            if (findViewById<ConstraintLayout>(ViewIds.jh2_email_cl).visibility == View.VISIBLE
                && jh2_email_otp.isEmpty()
            ) {
                inputLayout = findViewById(ViewIds.jh2_email_til)
                editText = findViewById(ViewIds.jh2_email_et)
                showInputError(inputLayout, "Please enter the OTP Value")
                editText.requestFocus()
                return
            }

            if (findViewById<ConstraintLayout>(ViewIds.jh2_mobile_cl).visibility == View.VISIBLE
                && jh2_mobile_otp.isEmpty()
            ) {
                inputLayout = findViewById(ViewIds.jh2_mobile_til)
                editText = findViewById(ViewIds.jh2_mobile_et)
                showInputError(inputLayout, "Please enter the OTP Value")
                editText.requestFocus()
                return
            }

            // Only the character count is checked; the content is passed on as typed.
            if (ph_email_otp.isNotEmpty() && ph_email_otp.length != 5) {
                inputLayout = findViewById(ViewIds.ph_email_til)
                editText = findViewById(ViewIds.ph_email_et)
                showInputError(inputLayout, "Please enter the correct OTP Value")
                editText.requestFocus()
                return
            }

            if (ph_mobile_otp.isNotEmpty() && ph_mobile_otp.length != 5) {
                inputLayout = findViewById(ViewIds.ph_mobile_til)
                editText = findViewById(ViewIds.ph_mobile_et)
                showInputError(inputLayout, "Please enter the correct OTP Value")
                editText.requestFocus()
                return
            }

            if (jh1_email_otp.isNotEmpty() && jh1_email_otp.length != 5) {
                inputLayout = findViewById(ViewIds.jh1_email_til)
                editText = findViewById(ViewIds.jh1_email_et)
                showInputError(inputLayout, "Please enter the correct OTP Value")
                editText.requestFocus()
                return
            }

            if (jh1_mobile_otp.isNotEmpty() && jh1_mobile_otp.length != 5) {
                inputLayout = findViewById(ViewIds.jh1_mobile_til)
                editText = findViewById(ViewIds.jh1_mobile_et)
                showInputError(inputLayout, "Please enter the correct OTP Value")
                editText.requestFocus()
                return
            }

            if (jh2_email_otp.isNotEmpty() && jh2_email_otp.length != 5) {
                inputLayout = findViewById(ViewIds.jh2_email_til)
                editText = findViewById(ViewIds.jh2_email_et)
                showInputError(inputLayout, "Please enter the correct OTP Value")
                editText.requestFocus()
                return
            }

            if (jh2_mobile_otp.isNotEmpty() && jh2_mobile_otp.length != 5) {
                inputLayout = findViewById(ViewIds.jh2_mobile_til)
                editText = findViewById(ViewIds.jh2_mobile_et)
                showInputError(inputLayout, "Please enter the correct OTP Value")
                editText.requestFocus()
                return
            }

            // Without a connection only an info dialog is shown, and the entered codes stay in
            // place.
            if (NetworkUtil.isNetworkConnected(this@NewOTPDialogActivity)) {
                // The coroutine starts on the main thread, so the progress dialog and
                // handleResponse touch views there; fetchData moves only the HTTP call to IO.
                GlobalScope.launch(Dispatchers.Main) {
                    // Fields are joined with "#$#" in this order: command, user id, session id,
                    // amcCode, the three mail actions, the three mobile actions, the ph, jh1 and
                    // jh2 mobile codes, a fixed "%20" field, the ph, jh1 and jh2 email codes, then
                    // AppUtils.blankInputs(4). The codes list mobile before email, although the
                    // actions list mail first. Any change must keep this positional order, and
                    // each action and code passes through AppUtils.orEncodedBlank.
                    val requestString = ("VALIDATE_NOM_OTP#$#" + CamsApplication.getUserId() +
                            "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode +
                            "#$#" + AppUtils.orEncodedBlank(mail1Action) +
                            "#$#" + AppUtils.orEncodedBlank(mail2Action) +
                            "#$#" + AppUtils.orEncodedBlank(mail3Action) +
                            "#$#" + AppUtils.orEncodedBlank(mobile1Action) +
                            "#$#" + AppUtils.orEncodedBlank(mobile2Action) +
                            "#$#" + AppUtils.orEncodedBlank(mobile3Action) +
                            "#$#" + AppUtils.orEncodedBlank(ph_mobile_otp) +
                            "#$#" + AppUtils.orEncodedBlank(jh1_mobile_otp) +
                            "#$#" + AppUtils.orEncodedBlank(jh2_mobile_otp) +
                            "#$#%20#$#" + AppUtils.orEncodedBlank(ph_email_otp) +
                            "#$#" + AppUtils.orEncodedBlank(jh1_email_otp) +
                            "#$#" + AppUtils.orEncodedBlank(jh2_email_otp) +
                            "#$#" + AppUtils.blankInputs(4))

                    // Shown just before the request; handleResponse dismisses it on both its
                    // success and its parse-failure paths.
                    CamsApplication.showProgressDialog(this@NewOTPDialogActivity)
                    val url = AppUtils.buildVersionUrl(
                        "/AdminDetails", requestString
                    )
                    val response = fetchData(url)

                    handleResponse(response)
                }
            } else {
                AppUtils.showInfoDialog(this@NewOTPDialogActivity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * v!! throws on a null view; a click delivers the clicked view. R.id and the ViewIds alias
     * name the same ids, and ids other than the two listed are ignored.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.cancel_iv -> cancelDialog()
            R.id.otp_submit_btn -> submitAction()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // A window feature has to be requested before setContentView, so this call must stay
            // ahead of it.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            val displayMetrics = resources.displayMetrics
            // 95% of the screen width, truncated: a 1080-pixel-wide screen gives 1026.0 and then
            // 1026. The height wraps the content when set below.
            val dialogWidth = (displayMetrics.widthPixels * 0.95).toInt()
            window.setGravity(Gravity.CENTER)
            // The window background is transparent, so only the layout's own background is drawn.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Hides the status bar while this dialog-style screen is shown.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            setContentView(R.layout.otp_dialog)
            // Applied after setContentView, so the width set here is the one used for the inflated
            // layout.
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

            // Without extras every action stays null, so setupViews hides all six sections and the
            // first pass in submitAction requires nothing.
            val extras = intent.extras
            if (extras != null) {
                mobile1Action = extras.getString("MOBILE1_ACTION")
                mobile2Action = extras.getString("MOBILE2_ACTION")
                mobile3Action = extras.getString("MOBILE3_ACTION")
                mail1Action = extras.getString("MAIL1_ACTION")
                mail2Action = extras.getString("MAIL2_ACTION")
                mail3Action = extras.getString("MAIL3_ACTION")

                mobile1Message = extras.getString("MOBILE1_MESSAGE")
                mobile2Message = extras.getString("MOBILE2_MESSAGE")
                mobile3Message = extras.getString("MOBILE3_MESSAGE")
                mail1Message = extras.getString("MAIL1_MESSAGE")
                mail2Message = extras.getString("MAIL2_MESSAGE")
                mail3Message = extras.getString("MAIL3_MESSAGE")

                amcCode = extras.getString("amc code")
                extras.getString("mode_of_holding")

                // If the list extra is missing, the !! throws, and an empty list makes the
                // element-0 read below throw. Either way the catch skips setupViews, so the
                // sections keep their layout defaults and no click handlers are attached.
                investorDetails =
                    extras.getParcelableArrayList("investor_detail_list")!!

                investorDetails[0].getProfile().getFirstHolderName()
                investorDetails[0].getProfile().getSecondHolderName()
            }
            setupViews()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
