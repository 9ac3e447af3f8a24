/*
 * Runs a non-cancelable bottom sheet that resets the signed-in user's device binding in two server
 * round trips. On creation it loads the user's mobile numbers into a spinner. Continue sends the
 * email, the entered password and the chosen number to request OTPs. Validate sends both OTPs with
 * the device id. Each request runs in a GlobalScope coroutine on the main thread, with fetchData
 * moving the HTTP call to IO, and every reply passes through handleResponse, which branches on a
 * method tag and on each row's Value code. The password and selectedMobileNo fields carry user
 * input between the click handlers and the request builders, and the OTP layout only appears after
 * a successful generate step, so validation follows generation.
 */
package com.caldano.login

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout

import com.FenroTro.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.caldano.CamsApplication
import com.caldano.ViewIds
import com.caldano.adapters.SpinnerAdapter
import com.caldano.utils.AppUtils
import com.caldano.utils.HttpPostClient
import com.caldano.utils.NetworkUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONArray

/**
 * The fragment is its own click listener, password text watcher and spinner selection listener, so
 * each callback below branches on the id of the view that fired it.
 */
class UserDeviceResetFragment : BottomSheetDialogFragment(), View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener {
    /**
     * Kept in step with maskedMobileNoList, so index i of both lists is the same number; the
     * spinner shows the masked list but selection reads the real number from this list by
     * position.
     */
    private var mobileNoList: ArrayList<String>? = null
    private var maskedMobileNoList: ArrayList<String>? = null
    private var alertDialog: AlertDialog? = null
    /**
     * Maps a layout id to its looked-up view; it is created lazily and cleared when the view
     * hierarchy is destroyed so no view from an old hierarchy is returned.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * An empty string means no number is chosen, which makes Continue stop with an info dialog.
     */
    private var selectedMobileNo: String = ""
    private var emailMessage: String = ""
    private var mobileMessage: String = ""
    /**
     * Captured from the field on Continue and reused when building the OTP generation and
     * validation parameters.
     */
    private var password: String = ""
    private var emailOtp: String = ""
    private var mobileOtp: String = ""

    /**
     * Listeners are wired here because findViewById below needs getView() to be non-null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        findViewById<TextView>(ViewIds.email_id_tv).text = CamsApplication.getUserEmail()
        findViewById<TextInputEditText>(ViewIds.password_et).addTextChangedListener(this)
        findViewById<TextView>(ViewIds.continue_tv).setOnClickListener(this)
        findViewById<ImageView>(ViewIds.close_iv).setOnClickListener(this)
        findViewById<AppCompatSpinner>(ViewIds.sp_mobile).onItemSelectedListener = this
        findViewById<TextView>(ViewIds.validate_tv).setOnClickListener(this)
        // Starts the asynchronous number load; the spinner stays without an adapter until the
        // reply arrives.
        loadMobileNo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, to take effect.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // With back press and outside touch disabled, the sheet closes only through the close icon
        // or the success dialog's button.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_device_reset, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    // Finds a view of the inflated layout, caching it by id.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewById(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A cached null entry reads the same as a miss, so a failed lookup is retried on the next
        // call.
        var view = viewCache!![id]
        if (view == null) {
            // Throws if called before onCreateView or after onDestroyView, because getView() is
            // null then.
            view = getView()!!.findViewById(id)
            viewCache!![id] = view
        }
        // The cast is unchecked, so asking for the wrong view type fails where the caller uses the
        // result.
        return view as T
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.close_iv -> {
                dismiss()
            }
            R.id.continue_tv -> {
                // Trimming makes input of only spaces count as no password.
                password = findViewById<TextInputEditText>(ViewIds.password_et).text.toString().trim()
                if (AppUtils.isEmpty(password)) {
                    findViewById<TextInputLayout>(ViewIds.password_til).run {
                        isErrorEnabled = true
                        error = "Please enter password"
                    }
                } else if (AppUtils.isEmpty(selectedMobileNo)) {
                    AppUtils.showInfoDialog(activity!!, "Please select mobile no")
                } else {
                    generateOTP()
                }
            }
            R.id.validate_tv -> {
                // Both codes are read first and then checked in order, so focus moves to the first
                // empty field.
                emailOtp = findViewById<EditText>(ViewIds.email_otp_et).text.toString().trim()
                mobileOtp = findViewById<EditText>(ViewIds.mobile_otp_et).text.toString().trim()
                if (AppUtils.isEmpty(emailOtp)) {
                    AppUtils.showInfoDialog(activity!!, "Please enter OTP sent to your registered email id")
                    findViewById<EditText>(ViewIds.email_otp_et).requestFocus()
                } else if (AppUtils.isEmpty(mobileOtp)) {
                    AppUtils.showInfoDialog(activity!!, "Please enter OTP sent to your registered mobile no")
                    findViewById<EditText>(ViewIds.mobile_otp_et).requestFocus()
                } else {
                    validateOTP()
                }

            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Compares hash codes of the password field's text and the edited text, so only edits to
        // the password clear its error.
        if (findViewById<TextInputEditText>(ViewIds.password_et).text.hashCode() == s.hashCode()) {
            clearError(findViewById(ViewIds.password_til))
        }
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (parent!!.id) {
            R.id.sp_mobile -> {
                selectedMobileNo = ""
                // Position 0 is the placeholder added in loadMobileNo and leaves the selection
                // empty. For example, with ["-- Select Mobile No --", "N1"], picking position 1
                // stores the trimmed real number at index 1.
                if (position != 0)
                    selectedMobileNo = mobileNoList!![position].trim()
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    private fun clearError(layout: TextInputLayout) {
        layout.run {
            isErrorEnabled = false
            error = null
        }
    }

    private fun generateOTP() {
        if (NetworkUtil.isNetworkConnected(activity)) {
            GlobalScope.launch(Dispatchers.Main) {
                // The fields are joined in a fixed positional order with "#$#" between them, and
                // the chosen number and the DEVICE_ID_RESET tag sit at set slots.
                val params = CamsApplication.getUserEmail() + "#$#" + password + "#$#" + AppUtils.blankInputs(1) + "#$#GET_USER_OTPVALIADATE#$#" + AppUtils.blankInputs(5) + "#$#%20#$#" + selectedMobileNo + "#$#DEVICE_ID_RESET#$#" + AppUtils.blankInputs(2)
                CamsApplication.showProgress(activity)
                val url = AppUtils.buildArgUrlWithTypeE("/GetDetails", params)
                // Suspends until the IO request finishes; because the coroutine runs on Main,
                // handleResponse can then update views directly.
                val result = fetchData(url)
                handleResponse("generate_otp", result)
            }

        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    private fun loadMobileNo() {
        if (NetworkUtil.isNetworkConnected(activity)) {
            GlobalScope.launch(Dispatchers.Main) {
                // Same layout as the OTP request, but it uses the stored password, and
                // selectedMobileNo is still empty on the first load.
                val params = CamsApplication.getUserEmail() + "#$#" + CamsApplication.getUserPassword() + "#$#" + AppUtils.blankInputs(1
                ) + "#$#GET_USER_OTPVALIADATE#$#" + AppUtils.blankInputs(5) + "#$#%20#$#" + selectedMobileNo + "#$#DEVICE_ID_RESET#$#" + AppUtils.blankInputs(2)
                CamsApplication.showProgress(activity)
                val url = AppUtils.buildArgUrl("/GetDetails", params)
                val result: String = fetchData(url)
                // The fragment may have lost its view or activity while the request was pending,
                // so the UI update is skipped and only the progress is hidden.
                if (view == null || activity == null) {
                    CamsApplication.hideProgress()
                    return@launch
                }
                handleResponse("load_mobile_no", result)
                // Both lists stay null if handleResponse failed to parse the reply, which leaves
                // the spinner unset.
                if (mobileNoList == null || maskedMobileNoList == null) return@launch
                // The placeholder is only prepended when at least one number came back, so an
                // empty reply gives an empty spinner.
                if (mobileNoList!!.size > 0){
                    mobileNoList!!.add(0, "-- Select Mobile No --")
                    maskedMobileNoList!!.add(0, "-- Select Mobile No --")
                }

                findViewById<AppCompatSpinner>(ViewIds.sp_mobile).adapter =
                    SpinnerAdapter(activity!!, maskedMobileNoList)
                // A size of 2 means the placeholder plus exactly one number, so that number is
                // selected automatically and the edit icon is hidden.
                if (maskedMobileNoList!!.size == 2) {
                    findViewById<AppCompatSpinner>(ViewIds.sp_mobile).setSelection(1)
                    findViewById<ImageView>(ViewIds.iv_mobile_edit).visibility = View.GONE
                }

            }

        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    private fun validateOTP() {
        if (NetworkUtil.isNetworkConnected(activity)) {
            GlobalScope.launch(Dispatchers.Main) {
                // Carries both OTPs, a "Y" flag and the device id to a different endpoint from the
                // one used for generation.
                val params = CamsApplication.getUserEmail() + "#$#" + password + "#$#%20#$#" + emailOtp + "#$#" + mobileOtp + "#$#VALIDATE_OTP#$#DEVICE_ID_RESET#$#Y#$#" + CamsApplication.getDeviceId()
                CamsApplication.showProgress(activity)
                val url = AppUtils.buildArgUrlWithTypeE("/GetOTPValue", params)
                val result = fetchData(url)
                handleResponse("validate_otp", result)
            }

        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    /**
     * Parses the reply as a JSON array, resets per-method state, hides progress, then handles each
     * row by its integer Value: 0 shows Message, 1 applies method-specific handling, and any other
     * value is skipped. A parse error or a non-numeric Value is caught, which hides progress, but
     * rows handled before the failure keep their effect.
     */
    private fun handleResponse(method: String, response: String) {
        try {
            val jsonArray = JSONArray(response)
            when (method) {
                "load_mobile_no" -> {
                    // The lists are recreated before the rows are read, so a repeated load does
                    // not append to old entries.
                    mobileNoList = ArrayList()
                    maskedMobileNoList = ArrayList()
                }
                "generate_otp" -> {
                    emailMessage = ""
                    mobileMessage = ""
                }
            }
            CamsApplication.hideProgress()
            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    when (jsonObject.getString("Value").toInt()) {
                        0 -> {
                            var msg: String = jsonObject.getString("Message")
                            if (msg.contains("#@"))
                                // Each "#@" marker becomes two HTML line breaks in the text passed
                                // to the info dialog.
                                msg = msg.replace(Regex("#@"), "<br/><br/>")
                            AppUtils.showInfoDialog(activity!!, msg)
                        }
                        1 -> {
                            when (method) {
                                "generate_otp" -> {
                                    mobileMessage = jsonObject.getString("Message")
                                    emailMessage = jsonObject.getString("EMAILMESSAGE")
                                    // A successful generate step swaps the password and number
                                    // form for the OTP entry form and labels each OTP field with
                                    // the server's message.
                                    findViewById<ConstraintLayout>(ViewIds.initial_layout).visibility =
                                        View.GONE
                                    findViewById<ConstraintLayout>(ViewIds.otp_validation_layout).visibility =
                                        View.VISIBLE
                                    findViewById<TextView>(ViewIds.email_otp_label_tv).text =
                                        emailMessage
                                    findViewById<TextView>(ViewIds.mobile_otp_label_tv).text =
                                        mobileMessage
                                }
                                "validate_otp" -> showMessage("Verification successful. Please re-login.")
                                "load_mobile_no" -> {
                                    val mobNo = jsonObject.getString("Mobileno")
                                    val maskedMobNo = jsonObject.getString("Mobileno_mask")
                                    // Appending to both lists together keeps the real and masked
                                    // numbers at matching indexes.
                                    mobileNoList!!.add(mobNo)
                                    maskedMobileNoList!!.add(maskedMobNo)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CamsApplication.hideProgress()
        }
    }

    /**
     * Any dialog that is already showing is dismissed first, so only one message is visible; the
     * positive button closes the whole bottom sheet, since dismiss() there refers to the fragment.
     */
    private fun showMessage(message: String) {
        try {
            alertDialog?.run {
                if (this.isShowing)
                    this.dismiss()
            }
            alertDialog = AlertDialog.Builder(activity!!)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.close) { _: DialogInterface, _: Int ->
                    dismiss()
                }
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs the POST on the IO dispatcher and awaits it, so the caller suspends without blocking
     * Main; any exception from the request comes back at await in the calling coroutine, before
     * handleResponse's try block.
     */
    suspend fun fetchData(url: String): String {
        return GlobalScope.async(Dispatchers.IO) {
            HttpPostClient.postForJson(url)
        }.await()
    }

}
