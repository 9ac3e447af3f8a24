/*
 * A bottom sheet that collects an email id and a PAN, checks them on the device, then asks a
 * remote service about the user and routes on the answer. Each field's watcher clears that field's
 * error, and the PAN watcher also hides the keyboard. The proceed button runs validateInputs,
 * which stores the trimmed values in the emailId and panNumber fields and then launches a Main
 * coroutine. That coroutine awaits fetchData on the IO dispatcher and hands the JSON text to
 * parseValidationResponse. The response either opens the purchase screen, shows an alert whose OK
 * button opens login or registration, or shows a message dialog.
 */
package com.caldano.investnow

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.FenroTro.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.caldano.CamsApplication
import com.caldano.LoginActivity
import com.caldano.RegistrationActivity
import com.caldano.ViewIds
import com.caldano.utils.AppUtils
import com.caldano.utils.HttpPostClient
import com.caldano.utils.NetworkUtil
import com.caldano.utils.TransactionConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class UserValidationFragment : BottomSheetDialogFragment() {

    /**
     * Trimmed email from the most recent Proceed press; fetchData, the response handlers and the
     * alert buttons all read it, so it must be set before the coroutine starts.
     */
    private var emailId: String = ""
    /**
     * Trimmed PAN from the most recent Proceed press; it is sent in the request and later passed
     * on as "Sr_No".
     */
    private var panNumber: String = ""

    // [onCreate]
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle must run before the dialog is built, which is why the custom bottom sheet theme
        // is applied here rather than in onCreateDialog.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }
    // [END onCreate]

    // [onCreateDialog]
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Back presses and outside taps do not close the sheet, so it closes through the close
        // layout or the response flows below.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }
    // [END onCreateDialog]

    // [onCreateView]
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_validation_layout, container, false)
    }
    // [END onCreateView]

    // [onActivityCreated]
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each field gets its own watcher bound to that field's view, so afterTextChanged can tell
        // the fields apart by view id.
        val emailId: TextInputEditText = requireView().findViewById(ViewIds.email_id_et)
        emailId.addTextChangedListener(
            ValidationTextWatcher(
                requireView().findViewById(
                    ViewIds.email_id_et
                )
            )
        )

        val panNumber: TextInputEditText = requireView().findViewById(ViewIds.pan_et)
        panNumber.addTextChangedListener(
            ValidationTextWatcher(
                requireView().findViewById(
                    ViewIds.pan_et
                )
            )
        )

        val proceedTv: TextView = requireView().findViewById(ViewIds.next_tv)
        // Typing alone only clears errors; the checks and the network request run only when
        // Proceed is pressed.
        proceedTv.setOnClickListener {
            validateInputs()
        }

        val closeLayout: RelativeLayout = requireView().findViewById(ViewIds.close_layout)
        closeLayout.setOnClickListener {
            dismiss()
        }
    }
    // [END onActivityCreated]

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // [Validation Text Watcher]
    inner class ValidationTextWatcher(private val view: View) : TextWatcher {
        override fun beforeTextChanged(
            charSequence: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {/* Stub method, not implemented */
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int,
                                   before: Int, count: Int) {
        }

        /**
         * The !! assumes the framework passes a non-null Editable.
         */
        override fun afterTextChanged(editable: Editable?) {
            when (view.id) {
                R.id.pan_et -> {
                    // Ten characters is the length validateInputs requires, so typing the tenth
                    // PAN character hides the keyboard; edits at any other length leave it open.
                    if (editable!!.length==10){
                        AppUtils.hideKeyboard(activity,view)
                    }
                }
            }

            when {
                // The changed Editable is matched to a field by comparing hash codes with each
                // field's current text; the email branch is tested first, so on a tie only the
                // email error is cleared.
                editable.hashCode() == requireView().findViewById<TextInputEditText>(
                    ViewIds.email_id_et
                ).text.hashCode() -> clearFieldError(
                    requireView().findViewById(
                        ViewIds.email_id_layout
                    )
                )
                editable.hashCode() == requireView().findViewById<TextInputEditText>(
                    ViewIds.pan_et
                ).text.hashCode() -> clearFieldError(
                    requireView().findViewById(
                        ViewIds.pan_layout
                    )
                )
            }
        }
    }
    // [END Validation Text Watcher]

    // [Clear Field Errors]
    private fun clearFieldError(inputLayout: TextInputLayout) {
        // A later non-null error on a TextInputLayout turns errors back on, so validateInputs
        // needs no matching enable call.
        inputLayout.isErrorEnabled = false
        inputLayout.error = null
    }
    // [END Clear Field Errors]

    // [Validate Inputs]
    private fun validateInputs() {
        val emailId: TextInputEditText = requireView().findViewById(ViewIds.email_id_et)
        // The !! relies on the field's text being non-null; surrounding spaces are dropped before
        // any check.
        val emailIdVal = emailId.text!!.trim().toString()

        // Stored on the fragment because fetchData and the response handlers run later and read
        // these fields, not the views.
        this@UserValidationFragment.emailId = emailIdVal

        val panNumber: TextInputEditText = requireView().findViewById(ViewIds.pan_et)
        val panNumberVal = panNumber.text!!.trim().toString()

        this@UserValidationFragment.panNumber = panNumberVal

        var errorView: Int? = null
        // Checks run in order and stop at the first failure, so only one error shows at a time.
        // For example, an empty email with a three-character PAN shows only the email error, and
        // the PAN error appears on the next press.
        when {
            emailIdVal.isEmpty() -> {
                (requireView().findViewById(ViewIds.email_id_layout) as? TextInputLayout)?.error =
                    " Enter your email Id"
                errorView = ViewIds.email_id_et
            }
            !emailIdVal.matches(Patterns.EMAIL_ADDRESS.toRegex()) -> {
                (requireView().findViewById(ViewIds.email_id_layout) as? TextInputLayout)?.error =
                    "Entered email Id appears to be incorrect. Please try again."
                errorView = ViewIds.email_id_et
            }
            // Only the length is checked, so any ten characters pass this step.
            panNumberVal.length != 10 -> {
                (requireView().findViewById(ViewIds.pan_layout) as? TextInputLayout)?.error =
                    "Enter the PAN of the investor."
                errorView = ViewIds.pan_et
            }
            else -> {
                // With no connection, only an info dialog is shown and no request is sent.
                if (NetworkUtil.isNetworkConnected(activity))
                    GlobalScope.launch(Dispatchers.Main) {
                        CamsApplication.setCurrentActivity(activity)

                        // The token is cleared before the request; a response with VALUE 9 stores
                        // a new one.
                        CamsApplication.setTokenNo("")

                        // The coroutine suspends while fetchData runs on IO, then resumes on Main,
                        // so parsing and every dialog it opens run on the UI thread.
                        parseValidationResponse(
                            fetchData()
                        )
                    }
                else AppUtils.showInfoDialog(
                    activity,
                    "Network lost or unavailable. \nTry again after a while or check mobile network settings."
                )
            }
        }
        // [END Validate Inputs]

        if (errorView != null) {
            // errorView stays null only when every check passed, so focus moves to a field only
            // after a failed check.
            requireView().findViewById<TextInputEditText>(errorView).requestFocus()
        }
    }

    // [Save Login Type]
    private fun savePasswordLoginType() {
        // Called from the EU alert before LoginActivity opens; any exception is only printed, and
        // navigation continues.
        try {
            getPreferences().edit().apply {
                putString(
                    "pref_login_type",
                    "user_registration_through_password"
                )
                apply()
                commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // [END Save Login Type]

    // [Fetch Data]
    internal suspend fun fetchData(): String {
        // The request joins a fixed prefix, the PAN, the output of AppUtils.blankInputs(5) and the
        // email. It posts them to the AdminDetails URL off the main thread and returns the
        // response text to the caller.
        return GlobalScope.async(Dispatchers.IO) {
            // Fields are joined with the "#$#" delimiter expected by the service
            val input = "GET_NEWUSER#\$#navenq#\$#<API_PASSWORD>#\$#%20#\$#" + panNumber +
                    "#\$#" + AppUtils.blankInputs(5) +
                    "#\$#" + emailId
            HttpPostClient.postForJson(AppUtils.buildVersionUrl("/AdminDetails", input))
        }.await()
    }
    // [END Fetch Data]

    private fun parseValidationResponse(jsonString: String) {
        try {
            // Only the first object of the array is read, and an empty array does nothing.
            // Malformed text, a missing key or a non-numeric VALUE throws and ends in the catch
            // below.
            val mArray: JSONArray = JSONArray(jsonString)
            if (mArray.length() > 0) {
                val mObject: JSONObject = mArray.getJSONObject(0)
                val mValue = mObject.getString("VALUE")
                CamsApplication.getInstance()
                // VALUE 1 routes on STATUS, 0 shows the service message, and 9 stores a token and
                // opens the session dialog; any other number does nothing.
                when (mValue.toInt()) {
                    1 -> {
                        val password = mObject.getString("PASSWORD")
                        // The email and password are stored before STATUS is examined, so they are
                        // kept even when STATUS matches none of the three cases and nothing
                        // further happens.
                        val status = mObject.getString("STATUS")

                        CamsApplication.setEmailId(emailId)
                        CamsApplication.setPassword(password)
                        CamsApplication.setTokenNo("")

                        when (status) {
                            "TRXN" -> {
                                CamsApplication.setUserType("E")

                                // If the fragment is detached, activity is null and the thrown
                                // exception is caught below, which shows the generic message
                                // instead of navigating.
                                activity?.finish() ?: throw NullPointerException()

                                startActivity(
                                    Intent(
                                        activity ?: throw NullPointerException(),
                                        PreLoginFreshPurchaseActivity::class.java
                                    ).apply {
                                        putExtras(
                                            Bundle().apply {
                                                putString("EMAIL_ID", emailId)
                                                putString("Sr_No", panNumber)
                                            })
                                    })
                            }
                            "EU" -> {
                                CamsApplication.setExistingUser(true)
                                showAlertDialog(
                                    "EU",
                                    "Email Id is already registered in FundPortal. Please login with email id and password to initiate your transaction"
                                )
                            }
                            "NU" -> {
                                showAlertDialog(
                                    "NU",
                                    "Please note, you already have investments in Northwind serviced funds. Please register in FundPortal to initiate your transaction."
                                )
                            }
                        }
                    }
                    // An empty MESSAGE falls back to the generic unable-to-process text, so the
                    // user never sees a blank dialog.
                    0 -> if (AppUtils.isEmpty(mObject.getString("MESSAGE"))) {
                        AppUtils.showInfoDialog(
                            activity,
                            TransactionConstants.UNABLE_TO_PROCESS_MESSAGE
                        )
                    } else {
                        AppUtils.showInfoDialog(activity, mObject.getString("MESSAGE"))
                    }
                    9 -> {
                        val message = mObject.getString("MESSAGE")
                        val password = mObject.getString("PASSWORD")
                        // The token and password are stored before the session dialog opens; that
                        // dialog receives the email, the password and the message.
                        CamsApplication.setTokenNo(mObject.getString("TOKEN_NO"))
                        CamsApplication.setPassword(password)
                        AppUtils.showSessionClearDialog(
                            activity, emailId, password,
                            activity, message
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while parsing or routing ends in the generic unable-to-process dialog
            // rather than a crash.
            e.printStackTrace()
            AppUtils.showInfoDialog(
                activity,
                TransactionConstants.UNABLE_TO_PROCESS_MESSAGE
            )
        }
    }

    // [Get Shared Preferences]
    private fun getPreferences(): SharedPreferences {
        // The preferences file is named after the app_name string and is private to the app.
        return requireActivity().applicationContext.getSharedPreferences(
            resources.getString(R.string.app_name),
            Context.MODE_PRIVATE
        )
    }
    // [END Get Shared Preferences]

    // [Display Alert]
    private fun showAlertDialog(value: String, message: String) {
        try {
            // The alert cannot be cancelled, so the user must press OK, and value picks what OK
            // does.
            AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(
                    R.string.ok_button
                ) { dialogInterface: DialogInterface?, i: Int ->
                    when (value) {
                        "EU" -> {
                            // The EU path saves the password login type, finishes the host and
                            // opens LoginActivity with the login action and the email as extras.
                            savePasswordLoginType()

                            activity?.finish() ?: throw NullPointerException()

                            startActivity(
                                Intent(activity, LoginActivity::class.java).putExtra(
                                    "user_action",
                                    "login_action"
                                ).putExtra(
                                    "EMAIL_ID",
                                    emailId
                                )
                            )
                        }
                        "NU" -> {
                            // The NU path opens registration with request code 1, passing the
                            // registration type and email, and then dismisses the sheet while the
                            // host activity stays open.
                            startActivityForResult(Intent(activity, RegistrationActivity::class.java).apply {
                                    putExtra(
                                        "caldaNo_Registration_type",
                                        "user_registration_through_password"
                                    )
                                    putExtra(
                                        "EMAIL_ID", emailId
                                    )
                            }, 1)

                            dismiss()
                        }
                    }
                }.show()
        } catch (e: Exception) {
            // Failures while building or showing the alert are only printed, and no dialog
            // appears.
            e.printStackTrace()
        }
    }
    // [END Display Alert]
}
