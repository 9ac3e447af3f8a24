/*
 * Runs a switch of holdings from one scheme to another within a single folio, from the folio
 * checks through validation, confirmation, OTP and submission. The view model answers through
 * LiveData observers that chain into each other (PAN, FATCA, folio profile, available balance),
 * while the target scheme arrives by local broadcast from the scheme search screen. Form state
 * lives in many mutable fields that the receiver, click handlers and observers all share, and
 * submitSwitch copies the inputs into them. After the exit-load check and the confirm screen, the
 * OTP activity result triggers sendSwitchRequest, and the upload response decides between success,
 * retry and reset.
 */
package com.caldano.digisip2

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Paint
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.FenroTro.R
import com.caldano.CamsApplication
import com.caldano.DashboardTransactionActivity
import com.caldano.FATCACheckActivity
import com.caldano.FavNavActivity
import com.caldano.OTPDialogActivity
import com.caldano.callbacks2.OnBooleanResultListener
import com.caldano.databinding.SwitchBaseBinding
import com.caldano.model.InvestMoreObject
import com.caldano.objects.CheckFATCAStatusResult
import com.caldano.schemesearch.SchemeSearchActivity
import com.caldano.themegenerator.MaterialEditText
import com.caldano.utils.AppUtils
import com.caldano.utils.BrokerSearchDialog
import com.caldano.utils.NumberParser
import com.caldano.utils.RiaSearchDialog
import com.caldano.utils.SystematicPauseConfirmationFragment
import com.caldano.viewmodel.DashboardSwitchViewModel

/**
 * The fragment is its own click listener and spinner listener, so every clickable view in the
 * layout routes through onClick and the mobile spinner through onItemSelected. Refreshable lets
 * the host activity hand back presses to consumeBack.
 */
class DashboardSwitchFragment : Fragment(), View.OnClickListener, AdapterView.OnItemSelectedListener,
    DashboardTransactionActivity.Refreshable {
    /**
     * Created in onActivityCreated. The many viewModel!! calls assume that step ran, so any click
     * or broadcast handled before it, or after it failed inside its try block, would throw.
     */
    private var viewModel: DashboardSwitchViewModel? = null

    private var brokerSource: String? = null
    private var taxStatus: String? = null
    private var investorFirstName: String? = null
    /**
     * The decimal-place settings from the available-balance response. They are parsed with
     * NumberParser.parseIntOrDefault into the DecimalDigitsFilter placed on the amount field.
     */
    private var unitDecimalPattern: String? = null
    private var amountDecimalPattern: String? = null
    /**
     * dividendOption is the code sent in the request ("Y", "N" or "Z" as set in this class).
     * dividendLabel is the text shown on the confirm screen, and submitSwitch refuses to go on
     * while it is empty.
     */
    private var dividendOption: String? = null
    private var dividendLabel: String? = null
    /**
     * planType drives most of the layout. "R" shows the broker section, "D" shows the RIA section,
     * and "NA" hides the NAV and stops further setup in the receiver.
     */
    private var planType: String? = null
    private var schemeType: String? = null
    private var minAmount: String? = null
    private var minUnits: String? = null
    /**
     * Seeded from the folio profile's last transacted broker. It is replaced by the form text in
     * submitSwitch and, for direct plans, by the RIA code in sendSwitchRequest.
     */
    private var brokerCode: String? = null
    private var mobileAllowedTransaction: String? = null
    private var euin: String? = null

    private var riaCode: String? = null
    private var subBrokerCode: String? = null
    private var subBrokerArnCode: String? = null
    private var schemeName: String? = null
    private var targetSchemeCode: String? = null
    private var sourceSchemeName: String? = null
    /**
     * Built as "targetSchemeCode/schemeName" in the receiver and shown both on the selection form
     * and on the confirm screen.
     */
    private var targetSchemeDetail: String? = null
    private var localBroadcastManager: LocalBroadcastManager? = null

    /**
     * Receives the target scheme chosen in SchemeSearchActivity. openSchemeSearch passes
     * SWITCH_RESULT_RECEIVER_ACTION as the broadcast action, and the result comes back here and
     * fills the rest of the form.
     */
    private val switchResultReceiver = object : BroadcastReceiver() {
        // Shows or hides the RIA row. The hint is reset in both cases. Failures are caught so a
        // missing view cannot break onReceive.
        private fun setRiaCodeVisible(isVisible: Boolean) {
            try {
                val rootView = requireView()
                val riaCodeLayout =
                    rootView.findViewById<ConstraintLayout>(R.id.ria_code_layout)
                if (isVisible) {
                    riaCodeLayout.visibility = View.VISIBLE
                } else {
                    riaCodeLayout.visibility = View.GONE
                }
                rootView.findViewById<EditText>(R.id.ria_et).hint =
                    resources.getString(R.string.enter_ria_code)
            } catch (e: Exception) {
                e.stackTrace
            }
        }

        @SuppressLint("SetTextI18n")
        @TargetApi(11)
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Anything that is not a positive result for this action is ignored without any
            // message to the user.
            val resultStatus = intent.getStringExtra("service_status_code")
            if (TextUtils.equals(action, SWITCH_RESULT_RECEIVER_ACTION) && TextUtils.equals(
                    resultStatus,
                    "service_positive_result"
                )
            ) {
                val resultType = intent.getStringExtra("service_result")
                try {
                    // A "buy_new_scheme_result" fills the form. Any other positive result only
                    // hides the progress dialog and shows the broadcast's "message" extra.
                    if (TextUtils.equals(resultType, "buy_new_scheme_result")) {
                        // This return leaves onReceive entirely, so a broadcast without extras
                        // changes nothing.
                        val b = intent.extras ?: return
                        // The form is reset before the new scheme is applied, so a confirm screen
                        // left over from an earlier scheme is hidden and the broker, EUIN and
                        // amount inputs start empty.
                        resetForm()
                        // Asks for the folio's mobile numbers again. The getMobileNumbers observer
                        // rebuilds the spinner when they arrive.
                        viewModel!!.getMobileNo()
                        val rootView = requireView()
                        val mobileLayout =
                            rootView.findViewById<ConstraintLayout>(R.id.mobile_layout)
                        mobileLayout.visibility = View.VISIBLE
                        // Target scheme details from the extras
                        schemeName = b.getString("scheme_name")
                        targetSchemeCode = b.getString("scheme_code")
                        val schemeReinvest = b.getString("scheme_reinvest")
                        val schemeInvest = b.getString("scheme_invest")
                        planType = b.getString("scheme_plan_type")
                        minAmount = b.getString("scheme_min_amount")
                        minUnits = b.getString("scheme_min_units")
                        schemeType = b.getString("scheme_type")
                        val navValue = b.getString("nav_value")
                        val navDate = b.getString("nav_date")
                        val scheme_option = b.getString("scheme_option")
                        val navChange = b.getString("nav_change")
                        // For example, scheme code "ABC" and name "Growth Fund" give "ABC/Growth
                        // Fund".
                        targetSchemeDetail = "$targetSchemeCode/$schemeName"
                        val switchInScheme =
                            rootView.findViewById<TextView>(R.id.switch_in_scheme_et)
                        switchInScheme.text = targetSchemeDetail

                        // Set visibility of divident/IDCW
                        val dividentLayout =
                            rootView.findViewById<ConstraintLayout>(R.id.dividend_layout)
                        dividentLayout.visibility = View.VISIBLE

                        // Setup divident option
                        setupDividendOption(schemeReinvest, schemeInvest)

                        // Make units/amount clickable
                        setUnitsAmountClickable(true)

                        // Clear broker related data
                        clearBrokerFields()

                        // Handle broker layout based on plan type
                        if (TextUtils.equals(planType, "NA")) {
                            // Non-applicable plan
                            val navDetailLayout =
                                rootView.findViewById<ConstraintLayout>(R.id.nav_detail)
                            navDetailLayout.visibility = View.GONE
                            return
                        } else if (TextUtils.equals(planType, "R")) {
                            // Regular plan
                            val brokerDetailLayout =
                                rootView.findViewById<ConstraintLayout>(R.id.broker_detail_layout)
                            brokerDetailLayout.visibility = View.VISIBLE
                            setRiaCodeVisible(false)
                            val euinEditText = rootView.findViewById<EditText>(R.id.euin_et)
                            euinEditText.setText("")
                            euinEditText.isFocusableInTouchMode = true

                            // Check if broker code is available
                            if (!AppUtils.isEmpty(brokerCode)) {
                                if (brokerSource!!.contains("DIRECT")) {
                                    // Direct broker - clear all fields
                                    val brokerEdit = rootView.findViewById<EditText>(R.id.broker_edit)
                                    brokerEdit.setText("")
                                    val subBrokerCodeEdit =
                                        rootView.findViewById<EditText>(R.id.sub_broker_code_edit)
                                    subBrokerCodeEdit.setText("")
                                    val subBrokerArnEdit =
                                        rootView.findViewById<EditText>(R.id.sub_broker_arn_code_edit)
                                    subBrokerArnEdit.setText("")
                                    rootView.findViewById<EditText>(R.id.broker_edit).hint = resources
                                        .getString(R.string.select_broker_code)
                                    rootView.findViewById<EditText>(R.id.sub_broker_arn_code_edit).hint = resources
                                        .getString(R.string.select_subbroker_arn_code)
                                    rootView.findViewById<EditText>(R.id.sub_broker_code_edit).hint = resources
                                        .getString(R.string.select_sub_broker_code)
                                } else {
                                    // Prefill the broker code and EUIN
                                    rootView.findViewById<EditText>(R.id.broker_edit)
                                        .requestFocus()
                                    val brokerEdit = rootView.findViewById<EditText>(R.id.broker_edit)
                                    brokerEdit.setText(brokerCode)
                                    if (!AppUtils.isEmpty(euin)) {
                                        val euinEdit = rootView.findViewById<EditText>(R.id.euin_et)
                                        euinEdit.setText(euin)
                                    }
                                }
                            }
                            if (!AppUtils.isEmpty(subBrokerCode)) {
                                val subBrokerCodeEdit =
                                    rootView.findViewById<EditText>(R.id.sub_broker_code_edit)
                                subBrokerCodeEdit.setText(subBrokerCode)
                            }
                            if (!AppUtils.isEmpty(subBrokerArnCode)) {
                                val subBrokerArnEdit =
                                    rootView.findViewById<EditText>(R.id.sub_broker_arn_code_edit)
                                subBrokerArnEdit.setText(subBrokerArnCode)
                            }
                            // Handle EUIN checkbox and text field based on previous state
                            if (TextUtils.equals(euin, "Y")) {
                                // EUIN was checked previously
                                val euinCheckBox = rootView.findViewById<CheckBox>(R.id.euin_cbox)
                                euinCheckBox.isChecked = true
                                euinEditText.setText("")
                                euinEditText.isEnabled = false
                            } else {
                                // EUIN not checked - reset checkbox
                                val euinCheckBox = rootView.findViewById<CheckBox>(R.id.euin_cbox)
                                euinCheckBox.isChecked = false
                                rootView.findViewById<CheckBox>(R.id.euin_cbox).isEnabled = true
                            }
                        } else if (TextUtils.equals(planType, "D")) {
                            // Direct plan
                            val brokerDetailLayout =
                                rootView.findViewById<ConstraintLayout>(R.id.broker_detail_layout)
                            brokerDetailLayout.visibility = View.GONE
                            val brokerEditText = rootView.findViewById<EditText>(R.id.broker_edit)
                            brokerEditText.setText("")
                            val subBrokerArnEditText =
                                rootView.findViewById<EditText>(R.id.sub_broker_arn_code_edit)
                            subBrokerArnEditText.setText("")
                            val subBrokerCodeEditText =
                                rootView.findViewById<EditText>(R.id.sub_broker_code_edit)
                            subBrokerCodeEditText.setText("")
                            val euinCheckBox = rootView.findViewById<CheckBox>(R.id.euin_cbox)
                            euinCheckBox.isChecked = false
                            val euinEditText = rootView.findViewById<EditText>(R.id.euin_et)
                            euinEditText.setText("")
                            euinEditText.isFocusableInTouchMode = true
                            setRiaCodeVisible(true)
                            rootView.findViewById<EditText>(R.id.broker_edit).hint = resources
                                .getString(R.string.select_broker_code)
                            rootView.findViewById<EditText>(R.id.sub_broker_arn_code_edit).hint = resources
                                .getString(R.string.select_subbroker_arn_code)
                            rootView.findViewById<EditText>(R.id.sub_broker_code_edit).hint = resources
                                .getString(R.string.select_sub_broker_code)
                            // A remembered RIA code is put into the field only when it contains
                            // "INA". Any other value leaves the field empty.
                            if (!AppUtils.isEmpty(riaCode)) {
                                if (riaCode!!.contains("INA")) {
                                    val riaEditText = rootView.findViewById<EditText>(R.id.ria_et)
                                    riaEditText.setText(riaCode)
                                }
                            }
                        }


                        // Handle NAV display
                        if (TextUtils.equals(scheme_option, "N")) {
                            val navTv = rootView.findViewById<TextView>(R.id.nav_tv)
                            val navArrowIv = rootView.findViewById<ImageView>(R.id.nav_arrow_iv)
                            val navDateTv = rootView.findViewById<TextView>(R.id.nav_date_tv)
                            AppUtils.showNavChange(
                                navTv,
                                navArrowIv,
                                navDateTv,
                                navValue,
                                navDate,
                                navChange
                            )
                            val navDetailLayout =
                                rootView.findViewById<ConstraintLayout>(R.id.nav_detail)
                            navDetailLayout.visibility = View.VISIBLE
                        }


                        // Show next UI elements
                        val switchByLayout =
                            rootView.findViewById<ConstraintLayout>(R.id.switch_by_layout)
                        switchByLayout.visibility = View.VISIBLE
                        val termConditionLayout =
                            rootView.findViewById<ConstraintLayout>(R.id.term_and_condition_layout)
                        termConditionLayout.visibility = View.VISIBLE
                        // Putting switchBy back to "None" makes submitSwitch ask for a new choice
                        // of units, amount or all units for the new scheme.
                        switchBy = "None"
                        val amountEditText =
                            rootView.findViewById<MaterialEditText>(R.id.amount_et)
                        amountEditText.visibility = View.GONE
                        val availableAmountTv =
                            rootView.findViewById<TextView>(R.id.available_amount_tv)
                        availableAmountTv.visibility = View.GONE
                        val minimumAmountTv =
                            rootView.findViewById<TextView>(R.id.minimum_amount_tv)
                        minimumAmountTv.visibility = View.GONE

                        // Clear amount and mobile selection
                        val clearEditText = rootView.findViewById<MaterialEditText>(R.id.amount_et)
                        clearEditText.setText("")

                        val mobileSpinner = rootView.findViewById<Spinner>(R.id.mobile_no_spinner)
                        mobileSpinner.setSelection(0)
                        mobileSpinner.isClickable = false

                        // Enable T&C info
                        val termsAndConditionInfoTv =
                            rootView.findViewById<TextView>(R.id.terms_and_condition_info_tv)
                        termsAndConditionInfoTv.isClickable = true
                    } else {
                        // Covers positive results of other types. Their message is shown as a
                        // plain info dialog.
                        val resultMessage = intent.getStringExtra("message")
                        CamsApplication.hideProgressDialog()
                        AppUtils.showInfoDialog(
                            activity,
                            resultMessage
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Only element 0 is read, in onCreate and onActivityCreated, so the argument list must hold at
     * least one entry.
     */
    private var investMoreObjects: ArrayList<InvestMoreObject>? = ArrayList()
    private var amcCode: String? = null
    private var amcName: String? = null
    private var fundName: String? = null
    private var folioNumber: String? = null
    private var schemeCode: String? = null
    private var rtaFlag: String? = null
    private var availableAmount: String? = null
    private var availableUnits: String? = null
    /**
     * The FATCA entries still needing attention. A non-empty list sends the user to
     * FATCACheckActivity before the folio flow continues.
     */
    private var fatcaResults: ArrayList<CheckFATCAStatusResult>? = ArrayList()
    private var confirmationMessage: String? = null
    private var binding: SwitchBaseBinding? = null
    /**
     * Parallel lists filled by the mobile numbers observer. The spinner shows the masked labels,
     * and its selected position picks the real number from mobileNumbers when the OTP dialog opens
     * and when the request is built.
     */
    private var mobileNumbers = ArrayList<String?>()
    private var mobileLabels = ArrayList<String>()
    private var selectedMobile: String? = null
    /**
     * Holds "None", "Units", "Amount" or "All Units". The click handlers set it, and both
     * validation and the request format depend on it.
     */
    private var switchBy = "None"
    private var amountText: String? = null
    /**
     * transactionType is always "S", set in onCreate. transactionUnitCode is "U", "A" or "ALL"
     * from the switch-by buttons and is passed to the exit-load lookup.
     */
    private var transactionType: String? = null
    private var transactionUnitCode: String? = null
    private var alertDialog: AlertDialog? = null
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null
    /**
     * OTP state carried between launches of OTPDialogActivity. newTransaction goes to the dialog
     * and is set false for a retry. otpMessage and otpPwd come back from it, and otpPwd is placed
     * into the request.
     */
    private var newTransaction = true
    private var otpMessage: String? = ""
    private var otpCallDuration: String? = ""
    private var otpSmsDuration: String? = ""
    private var otpPwd: String? = ""

    /**
     * Used for upload status "10". Any open dialog is closed first, and pressing close opens the
     * OTP dialog again with newTransaction already set to false.
     */
    @SuppressLint("InflateParams", "DefaultLocale")
    private fun showMessageDialog(context: Activity, dialogMessage: String?) {
        if (alertDialog != null && (alertDialog!!.isShowing)) {
            alertDialog!!.dismiss()
        }
        alertDialog = AlertDialog.Builder(context)
            .setCancelable(false)
            .setMessage(dialogMessage)
            .setPositiveButton(R.string.close) { dialog: DialogInterface, which: Int -> launchOtpDialog() }
            .show()
    }

    /**
     * Used for upload statuses "12" and "13". Closing it clears the OTP message and password and
     * returns the whole form to the selection state.
     */
    @SuppressLint("InflateParams", "DefaultLocale")
    private fun showResetMessageDialog(context: Context, dialogMessage: String?) {
        if (alertDialog != null && (alertDialog!!.isShowing)) {
            alertDialog!!.dismiss()
        }
        alertDialog = AlertDialog.Builder(context)
            .setCancelable(false)
            .setMessage(dialogMessage)
            .setPositiveButton(R.string.close) { dialog: DialogInterface?, which: Int ->
                otpMessage = ""
                otpPwd = ""
                newTransaction = true
                resetForm()
            }
            .show()
    }

    /**
     * Shows the exit-load text as HTML with a proceed or not-proceed choice. Only proceed moves on
     * to the confirm screen, and the dialog cannot be cancelled, so a choice must be made.
     */
    private fun showWebViewDialog(context: Context, popupTitle: String?, popupData: String?) {
        if (alertDialog != null && (alertDialog!!.isShowing)) {
            alertDialog!!.dismiss()
        }
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView =
            layoutInflater.inflate(R.layout.alert_exit_load_web_view_layout, binding!!.rootLayout, false)
        alertDialog = AlertDialog.Builder(context).create()
        val button = dialogView.findViewById<Button>(R.id.ok_btn)
        val proceedRadioButton = dialogView.findViewById<RadioButton>(R.id.proceed_rb)
        val notProceedRadioButton = dialogView.findViewById<RadioButton>(R.id.not_proceed_rb)
        val exitLoadTitleTV = dialogView.findViewById<TextView>(R.id.exit_load_title_tv)
        exitLoadTitleTV.text = popupTitle
        webView = dialogView.findViewById(R.id.web_view)
        // The web view gets a fixed height of a third of the screen, so long exit-load text
        // scrolls inside it instead of pushing the buttons off screen.
        val dialogHeight = computeDialogHeight()
        webView!!.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dialogHeight
        )
        progressBar = dialogView.findViewById(R.id.progress_bar)
        progressBar!!.visibility = View.VISIBLE
        // The web view stays hidden behind the progress bar until
        // ProgressWebViewClient.onPageFinished swaps them.
        webView!!.visibility = View.GONE
        webView!!.webViewClient = ProgressWebViewClient(progressBar!!, webView!!)
        webView!!.settings.builtInZoomControls = false
        webView!!.settings.setSupportZoom(false)
        webView!!.settings.loadWithOverviewMode = true
        webView!!.settings.useWideViewPort = true
        webView!!.settings.userAgentString =
            "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0"
        // Base64 encoding, with "base64" passed as the encoding, hands the HTML to loadData
        // without any character escaping. A null popupData would throw here.
        val encodedHtml = Base64.encodeToString(popupData!!.toByteArray(), Base64.DEFAULT)
        webView!!.loadData(encodedHtml, "text/html; charset=UTF-8", "base64")
        // Proceed opens the confirm layout. Not proceed only closes the dialog and leaves the form
        // as it was. With neither option picked, the dialog stays open and an info message is
        // shown.
        button.setOnClickListener { v: View? ->
            if (proceedRadioButton.isChecked) {
                populateConfirmLayout()
                alertDialog!!.dismiss()
            } else if (notProceedRadioButton.isChecked) {
                alertDialog!!.dismiss()
            } else {
                AppUtils.showInfoDialog(
                    activity,
                    "Please select any one option"
                )
            }
        }
        alertDialog!!.setCancelable(false)
        alertDialog!!.setView(dialogView)
        alertDialog!!.show()
    }

    /**
     * Registers every observer for the view's lifetime. Several of them start the next request, so
     * one result leads to the next: PAN, then FATCA, then folio profile, then available balance.
     * On submit the path runs through broker or RIA checks, then exit load, then the confirm
     * screen.
     */
    private fun observeViewModel(viewModel: DashboardSwitchViewModel) {
        viewModel.getFolioPanValidation().observe(viewLifecycleOwner) { response ->
            val panStatus = response.panStatus
            val message = response.message
            // Only a PAN status of "Y" continues to the FATCA check. Any other status ends the
            // flow with a finish dialog showing the server message.
            if (TextUtils.equals(panStatus, "Y")) {
                viewModel.getFATCADetails()
            } else {
                AppUtils.showFinishDialog(activity, message)
                CamsApplication.hideProgressDialog()
            }
        }
        viewModel.getFatcaStatus().observe(viewLifecycleOwner) { response ->
            fatcaResults = response.fatcaStatusResult
            confirmationMessage = response.popupMessage
            // With pending FATCA items the user is sent to FATCACheckActivity under request code
            // 23. onActivityResult then asks for FATCA details again, so this repeats until the
            // list comes back empty and folio details are loaded.
            if (fatcaResults!!.size > 0) {
                CamsApplication.hideProgressDialog()
                val b = Bundle()
                b.putParcelableArrayList("fatca_resultant_list", fatcaResults)
                b.putString("message", confirmationMessage)
                b.putString("transaction_type", "S")
                b.putString("amc code", amcCode)
                b.putString("FOLIO NO", folioNumber)
                b.putString("INVESTOR_FIRST_NAME", investorFirstName)
                val intent = Intent(requireActivity(), FATCACheckActivity::class.java)
                intent.putExtras(b)
                startActivityForResult(intent, 23)
            } else {
                viewModel.getFolioDetails()
            }
        }
        // Handles the folio profile. A status of "N" ends the flow, "Y" or any value containing
        // "S" keeps the last broker, EUIN and RIA details and asks for the available balance, and
        // anything else ends the flow.
        viewModel.getFolioProfile().observe(viewLifecycleOwner) { response ->
            val folioStatusCode = response.mobileAllowedTransaction
            taxStatus = response.taxStatus
            investorFirstName = response.investorName
            // For example, folio "1234" with investor "RAVI" shows "1234/RAVI".
            val folioSchemeDetail = "$folioNumber/$investorFirstName"
            val tvFolioName = requireView().findViewById<TextView>(R.id.tv_folio_name)
            tvFolioName.text = folioSchemeDetail
            if (TextUtils.equals(folioStatusCode, "N")) {
                AppUtils.showFinishDialog(
                    activity,
                    response.message
                )
                CamsApplication.hideProgressDialog()
            } else if (TextUtils.equals(folioStatusCode, "Y") ||
                folioStatusCode.contains("S")
            ) {
                brokerCode = response.lastTransactedBroker
                mobileAllowedTransaction = response.mobileAllowedTransaction
                euin = response.lastTransactedEuin
                brokerCode = response.lastTransactedBroker
                riaCode = response.lastTrxnRiaCode
                viewModel.getAVLDetails()
            } else {
                AppUtils.showFinishDialog(
                    activity,
                    response.message
                )
                CamsApplication.hideProgressDialog()
            }
        }
        // Saves the available amount and units, plus their decimal settings. These are later shown
        // on the switch-by buttons, prefilled for all units, and checked in submitSwitch.
        viewModel.getAvlDetails().observe(viewLifecycleOwner) { availableDetails ->
            availableAmount = availableDetails.amount
            availableUnits = availableDetails.units
            unitDecimalPattern = availableDetails.unitsDecPoint
            amountDecimalPattern = availableDetails.amountDecPoint
        }
        // Fresh lists replace the old ones on each delivery, so a repeat delivery after a new
        // scheme broadcast does not duplicate entries. An empty response leaves the spinner's old
        // adapter in place.
        viewModel.getMobileNumbers().observe(viewLifecycleOwner) { data ->
            mobileNumbers = ArrayList()
            mobileLabels = ArrayList()
            if (data.size > 0) {
                for (i in data.indices) {
                    mobileNumbers.add(data[i].mobileNo)
                    mobileLabels.add(data[i].maskedMobileNo)
                }
                val dataAdapter = ArrayAdapter(
                    requireActivity(),
                    R.layout.custom_spinner_title, mobileLabels
                )
                dataAdapter.setDropDownViewResource(R.layout.spinner_dropdown_list)
                val spMobile = requireView().findViewById<AppCompatSpinner>(R.id.sp_mobile)
                spMobile.adapter = dataAdapter
                spMobile.setSelection(0)
                // The edit icon appears only when there is more than one number to choose from.
                if (mobileNumbers.size > 1) {
                    val ivModify = requireView().findViewById<ImageView>(R.id.iv_mobile_edit)
                    ivModify.visibility = View.VISIBLE
                }
            }
        }
        // Text from the exit-load lookup means the user must accept it in the web dialog. No text
        // goes straight to the confirm screen.
        viewModel.getExitLoad().observe(viewLifecycleOwner) { exitLoad ->
            val data = exitLoad.exitLoadMessage
            val title = exitLoad.title
            if (!AppUtils.isEmpty(data)) {
                showWebViewDialog(requireActivity(), title, data)
            } else {
                populateConfirmLayout()
            }
        }
        // Only the message "Success" continues to the exit-load lookup. Other messages stop the
        // flow here without a dialog from this observer.
        viewModel.getRiaValidation().observe(viewLifecycleOwner) { model ->
            if (TextUtils.equals(model.message, "Success")) {
                viewModel.getExitLoadDetails(schemeCode, amountText, transactionUnitCode, targetSchemeCode)
            }
        }
        // Continues submitSwitch after broker validation. The broker, sub-broker ARN and EUIN text
        // are read again from the form. When the EUIN box is ticked, euin keeps the "Yes" set by
        // submitSwitch, so it counts as non-empty in the checks below.
        viewModel.getIfscBroker().observe(viewLifecycleOwner) { ifsc ->
            val rootView = requireView()
            subBrokerArnCode = rootView.findViewById<EditText>(R.id.sub_broker_arn_code_edit).text.toString().trim { it <= ' ' }
            brokerCode = rootView.findViewById<EditText>(R.id.broker_edit).text.toString().trim { it <= ' ' }
            if (!rootView.findViewById<CheckBox>(R.id.euin_cbox).isChecked) {
                euin = rootView.findViewById<EditText>(R.id.euin_et).text.toString().trim { it <= ' ' }
            }
            // When the RTA flag is "Y", a broker code the service marks "N" scrolls the form to
            // the broker field and stops the submission.
            if (!AppUtils.isEmpty(brokerCode) && TextUtils.equals(
                    rtaFlag, "Y"
                ) && TextUtils.equals(ifsc.brokerStatus, "N")
            ) {
                val scrollY = rootView.findViewById<ConstraintLayout>(R.id.broker_detail_layout)
                    .y
                val y = Math.round(scrollY + rootView.findViewById<EditText>(R.id.broker_edit).top)
                scrollToY(y)
                CamsApplication.hideProgressDialog()
                AppUtils.showInfoDialog(
                    activity,
                    "Enter the broker ARN number."
                )
            } else if (!AppUtils.isEmpty(subBrokerArnCode) && AppUtils.isEmpty(euin)) {
                if (TextUtils.equals(ifsc.subBrokerStatus, "Y")) {
                    viewModel.getExitLoadDetails(schemeCode, amountText, transactionUnitCode, targetSchemeCode)
                } else if (TextUtils.equals(ifsc.subBrokerStatus, "N")) {
                    CamsApplication.hideProgressDialog()
                    AppUtils.showInfoDialog(
                        activity, ifsc.subBrokerMessage
                    )
                    rootView.findViewById<EditText>(R.id.sub_broker_arn_code_edit)
                        .requestFocus()
                }
            } else if (AppUtils.isEmpty(subBrokerArnCode) && !AppUtils.isEmpty(euin)) {
                if (TextUtils.equals(ifsc.euinStatus, "Y")) {
                    viewModel.getExitLoadDetails(schemeCode, amountText, transactionUnitCode, targetSchemeCode)
                } else if (TextUtils.equals(ifsc.euinStatus, "N")) {
                    CamsApplication.hideProgressDialog()
                    AppUtils.showInfoDialog(
                        activity, ifsc.euinMessage
                    )
                }
            } else if (!AppUtils.isEmpty(subBrokerArnCode) && !AppUtils.isEmpty(euin)) {
                if (TextUtils.equals(ifsc.subBrokerStatus, "Y") &&
                    TextUtils.equals(ifsc.euinStatus, "Y")
                ) {
                    viewModel.getExitLoadDetails(schemeCode, amountText, transactionUnitCode, targetSchemeCode)
                } else {
                    if (TextUtils.equals(ifsc.subBrokerStatus, "N")) {
                        AppUtils.showInfoDialog(
                            activity, ifsc.subBrokerMessage
                        )
                    }
                    if (TextUtils.equals(ifsc.euinStatus, "N")) {
                        CamsApplication.hideProgressDialog()
                        AppUtils.showInfoDialog(
                            activity, ifsc.euinMessage
                        )
                    }
                }
            } else {
                CamsApplication.hideProgressDialog()
                viewModel.getExitLoadDetails(schemeCode, amountText, transactionUnitCode, targetSchemeCode)
            }
        }
        viewModel.getTermsAndConditions().observe(viewLifecycleOwner) { result ->
            AppUtils.showInfoDialog(activity, result.message)
        }
        // Status "1" clears the OTP state and resets the form before the success sheet. "10" asks
        // for the OTP again without starting a new transaction. "12" or "13" resets everything
        // through a dialog. Any other status shows the error in the confirmation sheet.
        viewModel.getUploadTrxn().observe(viewLifecycleOwner) { response ->
            val status = response.statusCode
            var message: String = ""
            var isSuccess = "N"
            if (TextUtils.equals(status, "1")) {
                // Success
                isSuccess = "Y"
                message = response.successMsg
                otpPwd = ""
                otpMessage = ""
                resetForm()
            } else if (TextUtils.equals(status, "10")) {
                CamsApplication.hideProgressDialog()
                newTransaction = false
                otpPwd = ""
                showMessageDialog(requireActivity(), response.errorMsg)
                return@observe
            } else if (TextUtils.equals(status, "12") || TextUtils.equals(
                    status,
                    "13"
                )
            ) {
                showResetMessageDialog(requireActivity(), response.errorMsg)
                return@observe
            } else {
                // Failed
                message = response.errorMsg
            }
            showConfirmationFragment(message, isSuccess)
        }
    }

    /**
     * Sets the IDCW choice for the target scheme. "Z" means not applicable, and "Y" or "N" fix
     * reinvest or payout with a read-only label. For "X" both buttons are shown and, if
     * schemeInvest says so, one is pre-clicked so onClick sets the option and the label.
     */
    @SuppressLint("SetTextI18n")
    private fun setupDividendOption(schemeReinvest: String?, schemeInvest: String?) {
        dividendOption = schemeReinvest
        val rootView = requireView()
        val dividentLayout =
            rootView.findViewById<ConstraintLayout>(R.id.dividend_layout)
        dividentLayout.visibility = View.VISIBLE
        // For "X" and for unknown codes, the branches end in return, so dividendLabel is never
        // assigned here. For "X" with schemeInvest "Y" or "N", performClick sets both
        // dividendOption and dividendLabel through onClick. In every other case the label stays
        // empty.
        dividendLabel = null
        dividendLabel = if (TextUtils.equals(dividendOption, "Z")) {
            rootView.findViewById<TextView>(R.id.re_invest_btn).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.payout_btn).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.not_applicable_divident_opt_tv).visibility = View.VISIBLE
            dividendOption = "Z"
            "NOT APPLICABLE"
        } else if (TextUtils.equals(dividendOption, "Y")) {
            rootView.findViewById<TextView>(R.id.re_invest_btn).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.payout_btn).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.not_applicable_divident_opt_tv).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.not_applicable_divident_opt_tv)
                .text = "ReInvest"
            resources.getString(R.string.reinvest_label)
        } else if (TextUtils.equals(dividendOption, "N")) {
            rootView.findViewById<TextView>(R.id.re_invest_btn).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.payout_btn).visibility = View.GONE
            rootView.findViewById<TextView>(R.id.not_applicable_divident_opt_tv).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.not_applicable_divident_opt_tv).text =
                "Payout"
            resources.getString(R.string.payout_label)
        } else if (TextUtils.equals(dividendOption, "X")) {
            if (TextUtils.equals(schemeInvest, "N")) {
                rootView.findViewById<TextView>(R.id.payout_btn).performClick()
                rootView.findViewById<TextView>(R.id.re_invest_btn).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.payout_btn).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.not_applicable_divident_opt_tv).visibility = View.GONE
                dividendOption = "N"
            } else if (TextUtils.equals(schemeInvest, "Y")) {
                rootView.findViewById<TextView>(R.id.re_invest_btn).performClick()
                rootView.findViewById<TextView>(R.id.re_invest_btn).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.payout_btn).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.not_applicable_divident_opt_tv).visibility = View.GONE
                dividendOption = "Y"
            } else {
                rootView.findViewById<TextView>(R.id.re_invest_btn).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.payout_btn).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.not_applicable_divident_opt_tv).visibility = View.GONE
            }
            // The label is left as set by the option buttons
            return
        } else {
            return
        }
    }

    /**
     * Shows the result sheet with the message and a "Y" or "N" status. When its listener reports
     * true, the host activity is finished.
     */
    private fun showConfirmationFragment(confirmationMessage: String?, isSuccess: String?) {
        val bundle = Bundle()
        bundle.putString("message", confirmationMessage)
        bundle.putString("status", isSuccess)
        val confirmationFragment =
            SystematicPauseConfirmationFragment(object : OnBooleanResultListener {
                override fun onCompleted(status: Boolean) {
                    if (status) {
                        requireActivity().finish()
                    }
                }
            })
        confirmationFragment.arguments = bundle
        confirmationFragment.show(
            requireActivity()
                .supportFragmentManager, "confirmation_fragment"
        )
    }

    /**
     * Turns the three switch-by choices on or off together. They are off from setupListeners until
     * a target scheme is applied.
     */
    private fun setUnitsAmountClickable(isClickable: Boolean) {
        val rootView = requireView()
        rootView.findViewById<TextView>(R.id.tv_units).isClickable = isClickable
        rootView.findViewById<TextView>(R.id.tv_amount).isClickable = isClickable
        rootView.findViewById<TextView>(R.id.tv_all_units).isClickable = isClickable
    }

    /**
     * Opens the NAV screen for the target scheme, passing the current dividend option as
     * "reinvest".
     */
    private fun openFavNav() {
        val b = Bundle()
        b.putString("amc code", amcCode)
        b.putString("scheme_code", targetSchemeCode)
        b.putString("scheme_type", schemeType)
        b.putString("scheme_name", schemeName)
        b.putString("reinvest", dividendOption)
        b.putString("menuname", "TRANSACT_MENU")
        val intent = Intent(activity, FavNavActivity::class.java)
        intent.putExtras(b)
        startActivity(intent)
    }

    /**
     * Opens the scheme search limited to this folio and source scheme. Because
     * SWITCH_RESULT_RECEIVER_ACTION is passed, the choice comes back to switchResultReceiver
     * instead of through an activity result.
     */
    private fun openSchemeSearch() {
        val b = Bundle()
        b.putString("amc code", amcCode)
        b.putString("folio_number", folioNumber)
        b.putString("plan_type", planType)
        b.putString(
            "scheme_code", AppUtils.orEncodedBlank(schemeCode)
        )
        b.putString("data_from", "switch")
        b.putString("AllowTrxn", "S")
        b.putString("intent_filter_action", SWITCH_RESULT_RECEIVER_ACTION)
        b.putString("other_rta_flag", rtaFlag)
        val intent = Intent(activity, SchemeSearchActivity::class.java)
        intent.putExtras(b)
        startActivity(intent)
    }

    private fun scrollToY(y: Int) {
        // Posting to the main thread's queue delays the scroll until pending layout has run, so
        // the measured y position is applied to the laid-out scroll view.
        Handler().post {
            val rootView = requireView()
            val scrollYPosition = y
            rootView.findViewById<NestedScrollView>(R.id.scroll_view).smoothScrollTo(0, scrollYPosition)
        }
    }

    /**
     * Starts the OTP screen under request code 4, sending the real number at the spinner's
     * selected position and the saved OTP state. The spinner must already have entries or the
     * index lookup throws.
     */
    private fun launchOtpDialog() {
        val bundle = Bundle()
        bundle.putString("amc code", amcCode)
        bundle.putString("folio_number", folioNumber)
        bundle.putString("otp_type", "post_login_otp_validation")
        bundle.putString(
            "mobile_number",
            mobileNumbers[requireView().findViewById<AppCompatSpinner>(R.id.sp_mobile)
                .selectedItemPosition]
        )
        bundle.putString("transaction_type", transactionType)
        bundle.putString("otp_message", otpMessage)
        bundle.putBoolean("new_transaction", newTransaction)
        bundle.putString("otp_call_duration", otpCallDuration)
        bundle.putString("otp_sms_duration", otpSmsDuration)
        val intent = Intent(requireActivity(), OTPDialogActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, 4)
    }

    /**
     * Only an otpMessage of "11" from a backed-out OTP dialog clears the OTP state and starts a
     * new transaction next time. Any other value is kept for the next launch.
     */
    private fun resetOtpState() {
        if (otpMessage == "11") {
            otpMessage = ""
            otpPwd = ""
            newTransaction = true
        }
    }

    /**
     * Wires every click target to onClick once the view exists. The amount and RIA fields share
     * one AmountTextWatcher class, which tells them apart when their text changes.
     */
    private fun setupListeners() {
        val rootView = requireView()

        val termsAndConditionTextView =
            rootView.findViewById<TextView>(R.id.switch_tc)
        termsAndConditionTextView.paintFlags =
            termsAndConditionTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        val navDetailLayout =
            rootView.findViewById<ConstraintLayout>(R.id.nav_detail)
        navDetailLayout.visibility = View.GONE

        val amountEditText = rootView.findViewById<EditText>(R.id.et_amount)
        amountEditText.addTextChangedListener(AmountTextWatcher())

        val riaCodeEditText = rootView.findViewById<EditText>(R.id.ria_et)
        riaCodeEditText.addTextChangedListener(AmountTextWatcher())

        val mobileSpinner = rootView.findViewById<AppCompatSpinner>(R.id.sp_mobile)
        mobileSpinner.onItemSelectedListener = this

        val switchInSchemeTextView = rootView.findViewById<TextView>(R.id.switch_in_scheme_et)
        switchInSchemeTextView.setOnClickListener(this)

        val amountTextView = rootView.findViewById<TextView>(R.id.tv_amount)
        amountTextView.setOnClickListener(this)

        val unitsTextView = rootView.findViewById<TextView>(R.id.tv_units)
        unitsTextView.setOnClickListener(this)

        val allUnitsTextView = rootView.findViewById<TextView>(R.id.tv_all_units)
        allUnitsTextView.setOnClickListener(this)

        val switchNowButton = rootView.findViewById<Button>(R.id.switch_now_btn)
        switchNowButton.setOnClickListener(this)

        val switchConfirmButton = rootView.findViewById<Button>(R.id.switch_confirm_btn)
        switchConfirmButton.setOnClickListener(this)

        val amountEditTextClick = rootView.findViewById<EditText>(R.id.et_amount)
        amountEditTextClick.setOnClickListener(this)

        val clearAmountImageView = rootView.findViewById<ImageView>(R.id.iv_amount_clear)
        clearAmountImageView.setOnClickListener(this)

        val riaEditTextClick = rootView.findViewById<EditText>(R.id.ria_et)
        riaEditTextClick.setOnClickListener(this)

        val brokerEditClick = rootView.findViewById<EditText>(R.id.broker_edit)
        brokerEditClick.setOnClickListener(this)

        val subBrokerArnCodeEditClick = rootView.findViewById<EditText>(R.id.sub_broker_arn_code_edit)
        subBrokerArnCodeEditClick.setOnClickListener(this)

        val subBrokerCodeEditClick = rootView.findViewById<EditText>(R.id.sub_broker_code_edit)
        subBrokerCodeEditClick.setOnClickListener(this)

        val euinCheckBox = rootView.findViewById<CheckBox>(R.id.euin_cbox)
        euinCheckBox.setOnClickListener(this)

        val navChartImageView = rootView.findViewById<ImageView>(R.id.nav_chart_iv)
        navChartImageView.setOnClickListener(this)

        // The switch-by choices start disabled. The scheme broadcast enables them once a target
        // scheme is chosen.
        setUnitsAmountClickable(false)

        val reInvestButton = rootView.findViewById<TextView>(R.id.re_invest_btn)
        reInvestButton.setOnClickListener(this)
        val payoutButton = rootView.findViewById<TextView>(R.id.payout_btn)
        payoutButton.setOnClickListener(this)

        navChartImageView.setOnClickListener(this)

        val switchTextViewClick = rootView.findViewById<TextView>(R.id.switch_tc)
        switchTextViewClick.setOnClickListener(this)
    }

    /**
     * Sets all five broker and RIA fields to empty strings. sendSwitchRequest later turns empty
     * values into placeholders.
     */
    private fun clearBrokerFields() {
        riaCode = ""
        brokerCode = ""
        subBrokerArnCode = ""
        subBrokerCode = ""
        euin = ""
    }

    /**
     * From the confirm screen, back returns to the editable selection screen with the entered
     * values kept. From the selection screen it closes the activity.
     */
    private fun handleBackNavigation() {
        val rootView = requireView()
        val confirmLayout = rootView.findViewById<ConstraintLayout>(R.id.confirm_layout)
        if (confirmLayout.visibility == View.VISIBLE) {
            val selectionLayout = rootView.findViewById<ConstraintLayout>(R.id.selection_layout)
            selectionLayout.visibility = View.VISIBLE
            confirmLayout.visibility = View.GONE
        } else {
            requireActivity().finish()
        }
    }

    /**
     * Applies only to direct plans that have an RIA code. Other plans, and direct plans without a
     * code, pass. For example, an 11-character code shows "Invalid RIA Code.", and a 12-character
     * code still needs the declaration box ticked.
     */
    private fun validateRiaCode(): Boolean {
        if (!TextUtils.equals(planType, "D") || AppUtils.isEmpty(riaCode)) {
            return true
        }

        val invalidRia = AppUtils.isEmpty(riaCode) || riaCode!!.length != 12
        if (invalidRia) {
            AppUtils.showInfoDialog(activity, "Invalid RIA Code.")
            return false
        }

        val riaDeclaCheck = requireView().findViewById<CheckBox>(R.id.ria_decla_chk)
        return if (riaDeclaCheck.isChecked) {
            true
        } else {
            AppUtils.showInfoDialog(context, "Please check the RIA declaration")
            false
        }
    }

    /**
     * Returns to the editable selection screen and clears the broker inputs, EUIN, terms tick and
     * amount, restores the unselected look of the three switch-by buttons, and marks the next OTP
     * request as a new transaction. It does not reset switchBy or the stored scheme fields.
     */
    private fun resetForm() {
        newTransaction = true
        val rootView = requireView()
        val selectionLayout = rootView.findViewById<ConstraintLayout>(R.id.selection_layout)
        selectionLayout.visibility = View.VISIBLE
        val confirmLayout = rootView.findViewById<ConstraintLayout>(R.id.confirm_layout)
        confirmLayout.visibility = View.GONE
        val scrollView = rootView.findViewById<NestedScrollView>(R.id.scroll_view)
        scrollView.fullScroll(View.FOCUS_UP)
        rootView.findViewById<EditText>(R.id.broker_edit).setText("")
        rootView.findViewById<EditText>(R.id.sub_broker_code_edit).setText("")
        rootView.findViewById<EditText>(R.id.sub_broker_arn_code_edit).setText("")
        rootView.findViewById<EditText>(R.id.euin_et).setText("")
        rootView.findViewById<CheckBox>(R.id.euin_cbox).isChecked = false
        rootView.findViewById<CheckBox>(R.id.switch_cb).isChecked = false
        rootView.findViewById<EditText>(R.id.broker_edit).hint = resources
            .getString(R.string.select_broker_code)
        rootView.findViewById<EditText>(R.id.sub_broker_arn_code_edit).hint = resources
            .getString(R.string.select_subbroker_arn_code)
        rootView.findViewById<EditText>(R.id.sub_broker_code_edit).hint = resources
            .getString(R.string.select_sub_broker_code)
        rootView.findViewById<EditText>(R.id.ria_et).isFocusable = true
        rootView.findViewById<EditText>(R.id.ria_et).isEnabled = true
        rootView.findViewById<ConstraintLayout>(R.id.nav_detail).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tv_units).background = ContextCompat.getDrawable(
            requireActivity(),
            R.drawable.redeem_bg
        )
        rootView.findViewById<TextView>(R.id.tv_units)
            .setTextColor(ContextCompat.getColor(requireActivity(), R.color.list_title_text_color))
        rootView.findViewById<TextView>(R.id.tv_amount).background = ContextCompat.getDrawable(
            requireActivity(),
            R.drawable.redeem_bg
        )
        rootView.findViewById<TextView>(R.id.tv_amount)
            .setTextColor(ContextCompat.getColor(requireActivity(), R.color.list_title_text_color))
        rootView.findViewById<TextView>(R.id.tv_all_units).background = ContextCompat.getDrawable(
            requireActivity(), R.drawable.redeem_bg
        )
        rootView.findViewById<TextView>(R.id.tv_all_units)
            .setTextColor(ContextCompat.getColor(requireActivity(), R.color.list_title_text_color))
        rootView.findViewById<EditText>(R.id.et_amount).setText("")
        rootView.findViewById<ConstraintLayout>(R.id.amount_layout).visibility = View.GONE
    }

    @TargetApi(13)
    private fun computeDialogHeight(): Int {
        val display = requireActivity().windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        return size.y / 3
    }

    /**
     * Fills the read-only confirm screen from the fields that submitSwitch and the receiver
     * stored. The confirm button on it opens the OTP dialog, and back returns to the form.
     */
    private fun populateConfirmLayout() {
        val rootView = requireView()
        // Hide the selection layout and show the confirmation layout
        val selectionLayout = rootView.findViewById<ConstraintLayout>(R.id.selection_layout)
        selectionLayout.visibility = View.GONE
        val confirmLayout = rootView.findViewById<ConstraintLayout>(R.id.confirm_layout)
        confirmLayout.visibility = View.VISIBLE

        // Scroll to top
        val scrollView = rootView.findViewById<NestedScrollView>(R.id.scroll_view)
        scrollView.fullScroll(View.FOCUS_UP)

        // Set View Details
        rootView.findViewById<TextView>(R.id.amc_name).text = amcName
        rootView.findViewById<TextView>(R.id.folio_name).text = folioNumber
        rootView.findViewById<TextView>(R.id.source_scheme_detail).text = sourceSchemeName
        rootView.findViewById<TextView>(R.id.tv_switch_by).text = switchBy
        rootView.findViewById<TextView>(R.id.amount_label).text = switchBy
        rootView.findViewById<TextView>(R.id.amount_tv).text = amountText
        rootView.findViewById<TextView>(R.id.mobile_tv).text = selectedMobile
        rootView.findViewById<TextView>(R.id.target_scheme_detail).text = targetSchemeDetail
        rootView.findViewById<TextView>(R.id.dividend_value).text = dividendLabel

        // Hides the broker and direct layouts by default.
        rootView.findViewById<ConstraintLayout>(R.id.broker_layout).visibility = View.GONE
        rootView.findViewById<ConstraintLayout>(R.id.direct_layout).visibility = View.GONE

        // Show Direct Layout Details
        if (planType == "D" && !AppUtils.isEmpty(riaCode)) {
            // Displays RIA code and declaration info for "Direct" type plans.
            rootView.findViewById<ConstraintLayout>(R.id.direct_layout).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.ria_code_label).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.ria_code_value).visibility = View.VISIBLE
            rootView.findViewById<View>(R.id.ria_code_line).visibility = View.VISIBLE
            rootView.findViewById<TextView>(R.id.ria_code_value).text = riaCode

            // Shows RIA declaration if user has checked the checkbox.
            val riaDeclaChecked = rootView.findViewById<CheckBox>(R.id.ria_decla_chk).isChecked
            if (riaDeclaChecked) {
                rootView.findViewById<TextView>(R.id.ria_declaration_label).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.ria_declaration_value).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.ria_declaration_line).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.ria_declaration_value).text =
                    resources.getString(R.string.yes)
            }
        }

        // Show Broker Layout Details
        if (planType == "R") {
            rootView.findViewById<ConstraintLayout>(R.id.broker_layout).visibility = View.VISIBLE

            // First Broker Detail
            if (!AppUtils.isEmpty(brokerCode)) {
                // Shows the broker code.
                rootView.findViewById<TextView>(R.id.broker_label).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.broker_detail_value).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.broker_detail_underline).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.broker_detail_value).text = brokerCode
            } else {
                rootView.findViewById<TextView>(R.id.broker_label).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.broker_detail_value).visibility = View.GONE
                rootView.findViewById<View>(R.id.broker_detail_underline).visibility = View.GONE
            }

            // Second Broker Detail
            if (!AppUtils.isEmpty(subBrokerArnCode)) {
                // Shows the sub-broker ARN code.
                rootView.findViewById<TextView>(R.id.sub_broker_arn_label).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.sub_broker_arn_detail_value).visibility =
                    View.VISIBLE
                rootView.findViewById<View>(R.id.sub_broker_arn_detail_underline).visibility =
                    View.VISIBLE
                rootView.findViewById<TextView>(R.id.sub_broker_arn_detail_value)
                    .text = subBrokerArnCode
            } else {
                rootView.findViewById<TextView>(R.id.sub_broker_arn_label).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.sub_broker_arn_detail_value).visibility =
                    View.GONE
                rootView.findViewById<View>(R.id.sub_broker_arn_detail_underline).visibility =
                    View.GONE
            }

            // Third Broker Detail
            if (!AppUtils.isEmpty(subBrokerCode)) {
                // Shows the sub-broker code.
                rootView.findViewById<TextView>(R.id.sub_broker_code_label).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.sub_broker_code_detail_value).visibility =
                    View.VISIBLE
                rootView.findViewById<View>(R.id.sub_broker_code_detail_underline).visibility =
                    View.VISIBLE
                rootView.findViewById<TextView>(R.id.sub_broker_code_detail_value)
                    .text = subBrokerCode
            } else {
                rootView.findViewById<TextView>(R.id.sub_broker_code_label).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.sub_broker_code_detail_value).visibility =
                    View.GONE
                rootView.findViewById<View>(R.id.sub_broker_code_detail_underline).visibility =
                    View.GONE
            }

            // Fourth Item - EUIN Detail
            if (!AppUtils.isEmpty(euin)) {
                // Shows the EUIN.
                rootView.findViewById<TextView>(R.id.euin_detail_label).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.euin_detail_im_value).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.euin_detail_underline).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.euin_detail_im_value).text = euin
            } else {
                rootView.findViewById<TextView>(R.id.euin_detail_label).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.euin_detail_im_value).visibility = View.GONE
                rootView.findViewById<View>(R.id.euin_detail_underline).visibility = View.GONE
            }
        }
    }

    /**
     * Copies the form into fields, runs the checks in order, and stops at the first failure with a
     * dialog. If all checks pass it starts broker validation, RIA validation or the exit-load
     * lookup, and each of those continues in an observer.
     */
    private fun submitSwitch() {
        val rootView = requireView()
        var errorMessage = ""
        amountText = rootView.findViewById<EditText>(R.id.et_amount).text.toString()
        riaCode = rootView.findViewById<EditText>(R.id.ria_et).text.toString().trim { it <= ' ' }
        subBrokerArnCode = rootView.findViewById<EditText>(R.id.sub_broker_arn_code_edit).text.toString().trim { it <= ' ' }
        brokerCode = rootView.findViewById<EditText>(R.id.broker_edit).text.toString().trim { it <= ' ' }
        // A ticked declaration stores "Yes" in euin here, while sendSwitchRequest later sends "Y"
        // for the same tick.
        euin = if (rootView.findViewById<CheckBox>(R.id.euin_cbox).isChecked) {
            "Yes"
        } else {
            rootView.findViewById<EditText>(R.id.euin_et).text.toString().trim { it <= ' ' }
        }
        subBrokerCode = rootView.findViewById<EditText>(R.id.sub_broker_code_edit).text.toString().trim { it <= ' ' }
        // A value that parses to zero is treated as empty. For example, "0.00" becomes "", so an
        // Amount switch then stops with "Enter the amount value."
        if (!AppUtils.isEmpty(amountText) && NumberParser.parseDoubleSafe(amountText) == 0.0) {
            amountText = ""
        }

        // Make sure target scheme is available...
        val targetSchemeName =
            rootView.findViewById<TextView>(R.id.switch_in_scheme_et).text.toString()
        // The field still shows its placeholder when no target scheme has been chosen.
        if (TextUtils.equals(targetSchemeName.trim { it <= ' ' }, "--Select Target Scheme--")) {
            errorMessage = "Select target scheme name."
            AppUtils.showInfoDialog(activity, errorMessage)
            return
        }

        // Make sure target scheme is available...
        val targetSchemeDetail =
            rootView.findViewById<TextView>(R.id.switch_in_scheme_et).text.toString()
        if (AppUtils.isEmpty(targetSchemeDetail.trim { it <= ' ' })) {
            errorMessage = "Select target scheme name."
            AppUtils.showInfoDialog(activity, errorMessage)
            return
        }

        // Make sure an IDCW option is selected...
        if (AppUtils.isEmpty(dividendLabel) && AppUtils.isEmpty(errorMessage)) {
            errorMessage = "Select a IDCW option."
            AppUtils.showInfoDialog(activity, errorMessage)
            return
        }

        // Rejects a direct-plan RIA code that is not 12 characters long or whose declaration is
        // not ticked.
        if (!validateRiaCode()) {
            return
        }

        // Broker Entered validating.
        val brokerValue = rootView.findViewById<EditText>(R.id.broker_edit).text.toString()
        if (AppUtils.isEmpty(brokerValue.trim { it <= ' ' }) && planType == "R") {
            AppUtils.showInfoDialog(
                activity,
                "Enter the broker ARN number."
            )
            rootView.findViewById<EditText>(R.id.broker_edit).requestFocus()
            return
        }

        // Sub broker ARN and sub broker code validating.
        if (TextUtils.equals(planType, "R") && !AppUtils.isEmpty(subBrokerArnCode) && subBrokerArnCode.equals(
                "DIRECT",
                ignoreCase = true
            )
        ) {
            errorMessage = "Enter the valid broker ARN number."
            rootView.findViewById<EditText>(R.id.sub_broker_arn_code_edit).requestFocus()
            AppUtils.showInfoDialog(activity, errorMessage)
            return
        } else if (TextUtils.equals(planType, "R") && !AppUtils.isEmpty(subBrokerCode) && subBrokerCode.equals(
                "DIRECT",
                ignoreCase = true
            )
        ) {
            errorMessage = "Enter the valid number of the sub-broker."
            AppUtils.showInfoDialog(activity, errorMessage)
            return
        }

        // Euin validating
        if (TextUtils.equals(planType, "R")) {
            val euinEnt = rootView.findViewById<EditText>(R.id.euin_et).text.toString().trim { it <= ' ' }
            if (AppUtils.isEmpty(euinEnt)) {
                if (!rootView.findViewById<CheckBox>(R.id.euin_cbox).isChecked) {
                    errorMessage =
                        "Enter EUIN or select the EUIN declaration."
                    AppUtils.showInfoDialog(activity, errorMessage)
                    return
                }
            }
        }

        // Euin validating 2
        if (TextUtils.equals(planType, "R") && !rootView.findViewById<CheckBox>(R.id.euin_cbox).isChecked) {
            val euinEnt = rootView.findViewById<EditText>(R.id.euin_et).text.toString().trim { it <= ' ' }
            if (euinEnt.length < 7) {
                AppUtils.showInfoDialog(
                    activity,
                    "Enter valid EUIN starts with “E” and followed by six numeric digits."
                )
                rootView.findViewById<EditText>(R.id.euin_et).requestFocus()
                return
            }
            val euinNeText = rootView.findViewById<EditText>(R.id.euin_et).text.toString().trim { it <= ' ' }
            if (!euinNeText.matches(PRINCIPAL_PATTERN.toRegex())) {
                AppUtils.showInfoDialog(
                    activity,
                    "Enter valid EUIN starts with “E” and followed by six numeric digits."
                )
                rootView.findViewById<EditText>(R.id.euin_et).requestFocus()
                return
            }
        }

        // Check if Transaction Type
        if (TextUtils.equals(switchBy, "None") && TextUtils.equals(transactionType, "S")) {
            errorMessage = "Select any Switch by."
            AppUtils.showInfoDialog(activity, errorMessage)
            return
        }

        // Amount or Units empty validation
        if (AppUtils.isEmpty(amountText) &&
            TextUtils.equals(switchBy, "Units") &&
            TextUtils.equals(transactionType, "S")
        ) {
            errorMessage = "Enter the unit value."
            rootView.findViewById<EditText>(R.id.et_amount).requestFocus()
            AppUtils.showInfoDialog(activity, errorMessage)
            return
        }

        // Amount validation
        if (AppUtils.isEmpty(amountText) && TextUtils.equals(switchBy, "Amount")) {
            errorMessage = "Enter the amount value."
            rootView.findViewById<EditText>(R.id.et_amount).requestFocus()
            AppUtils.showInfoDialog(activity, errorMessage)
            return
        }
        if (AppUtils.isEmpty(amountText)) {
            amountText = "0.0"
        }

        // Amount or Units checking
        val enteredUnitsOrAmount = amountText!!.toDouble()
        val availableUnits = availableUnits!!.toDouble()
        val availableAmount = availableAmount!!.toDouble()
        val minimumAmount = minAmount!!.toDouble()
        val minimumUnits = minUnits!!.toDouble()
        if (TextUtils.equals(switchBy, "Units") && enteredUnitsOrAmount > availableUnits) {
            errorMessage =
                "Units should not be greater than the available units"
            AppUtils.showInfoDialog(activity, errorMessage)
            return
        } else if (TextUtils.equals(switchBy, "Amount") && enteredUnitsOrAmount > availableAmount) {
            errorMessage = "Entered amount should not be greater than the available amount."
            AppUtils.showInfoDialog(activity, errorMessage)
            return
        }

        // Combination for forced min units
        if (TextUtils.equals(switchBy, "Units") && enteredUnitsOrAmount < minimumUnits) {
            errorMessage = "Entered units should be greater than the minimum units."
            AppUtils.showInfoDialog(activity, errorMessage)
            return
        }

        // Combination for forced min amount
        if (TextUtils.equals(switchBy, "Amount") && enteredUnitsOrAmount < minimumAmount) {
            errorMessage = "Entered amount should be greater than the minimum amount."
            AppUtils.showInfoDialog(activity, errorMessage)
            return
        }
        // The terms box must be ticked after every reset, since resetForm clears it.
        if (!rootView.findViewById<CheckBox>(R.id.switch_cb).isChecked) {
            errorMessage = "Please accept the terms and conditions."
            AppUtils.showInfoDialog(activity, errorMessage)
            return
        }
        // For a regular plan with any broker, sub-broker code or EUIN text, the service checks
        // them first. The method returns, and the getIfscBroker observer decides whether to go on
        // to the exit load.
        if (TextUtils.equals(planType, "R")) {
            val broker = rootView.findViewById<EditText>(R.id.broker_edit).text.toString().trim { it <= ' ' }
            if (!AppUtils.isEmpty(broker) || !AppUtils.isEmpty(
                    rootView.findViewById<EditText>(R.id.sub_broker_code_edit).text.toString()
                        .trim { it <= ' ' }) || !AppUtils.isEmpty(
                    rootView.findViewById<EditText>(R.id.euin_et).text.toString().trim { it <= ' ' }
                )
            ) {
                // This local value shadows the field. It carries the broker text when the folio's
                // RTA flag is "Y" and the placeholder otherwise. The field itself is passed as the
                // last argument.
                val rtaFlag: String = if (TextUtils.equals(rtaFlag, "Y")) {
                    rootView.findViewById<EditText>(R.id.broker_edit).text.toString()
                        .trim { it <= ' ' }
                } else {
                    "%20"
                }
                viewModel!!.validateIFSCAndBrokerDetails(
                    "%20",
                    rootView.findViewById<EditText>(R.id.sub_broker_arn_code_edit).text.toString()
                        .trim { it <= ' ' },
                    rootView.findViewById<EditText>(R.id.euin_et).text.toString()
                        .trim { it <= ' ' },
                    rtaFlag,
                    this.rtaFlag
                )
                return
            }
        }
        // Runs the same RIA check again before the RIA code is sent for validation.
        if (!validateRiaCode()) {
            return
        }
        // With an RIA code, the RIA validation observer moves on to the exit load after a
        // "Success" reply. Without one, the exit load is fetched directly.
        if (!AppUtils.isEmpty(riaCode)) {
            viewModel!!.onRIACodeValidate(amcCode!!, riaCode!!)
        } else {
            viewModel!!.getExitLoadDetails(schemeCode, amountText, transactionUnitCode, targetSchemeCode)
        }
    }

    /**
     * Builds and uploads the switch request after a successful OTP entry. Any exception is only
     * printed, so no upload happens and no dialog appears.
     */
    private fun sendSwitchRequest() {
        try {
            var redeemBy = ""
            // The redeem part is amount, units and an all-units flag in that order, with
            // placeholders in the unused slots. For example, Units "25.5" gives
            // "%20#$#25.5#$#%20", Amount "1000" gives "1000#$#%20#$#%20", and All Units gives
            // "%20#$#%20#$#ALL".
            if (TextUtils.equals(switchBy, "Units")) {
                redeemBy = "%20#$#$amountText#$#%20"
            } else if (TextUtils.equals(switchBy, "Amount")) {
                redeemBy = "$amountText#$#%20#$#%20"
            } else if (TextUtils.equals(switchBy, "All Units")) {
                redeemBy = "%20#$#%20#$#ALL"
            }
            // Keeps only the text before the first "/". For example, "A/B" becomes "A". The stored
            // field is overwritten, so a later call splits the already shortened value.
            if (!AppUtils.isEmpty(taxStatus)) {
                taxStatus = taxStatus!!.split("/").toTypedArray()[0]
            }
            // For direct plans the broker slot carries the RIA code, or a placeholder, and the
            // other three slots get placeholders. For regular plans empty values become
            // placeholders and the EUIN slot is "Y" when the declaration is ticked.
            if (planType == "D") {
                brokerCode = AppUtils.orEncodedBlank(riaCode)
                subBrokerCode = "%20"
                subBrokerArnCode = "%20"
                euin = "%20"
            } else {
                if (AppUtils.isEmpty(brokerCode)) {
                    brokerCode = "%20"
                }
                if (AppUtils.isEmpty(subBrokerCode)) {
                    subBrokerCode = "%20"
                }
                if (AppUtils.isEmpty(subBrokerArnCode)) {
                    subBrokerArnCode = "%20"
                }
                euin = if (requireView().findViewById<CheckBox>(R.id.euin_cbox).isChecked) {
                    "Y"
                } else {
                    requireView().findViewById<EditText>(R.id.euin_et).text.toString()
                        .trim { it <= ' ' }
                }
            }
            // Broker, sub-broker code, sub-broker ARN and EUIN, joined by the "#$#" separator in
            // that order.
            val spBrk = "$brokerCode#$#$subBrokerCode#$#$subBrokerArnCode#$#$euin"
            // Fields are joined by "#$#" in a fixed order, beginning with "S", the user and
            // session ids, the AMC, folio and source scheme. Because the request is one positional
            // string, adding or removing a segment moves every later field.
            val rtaInvestReq = "S#$#" +
                    CamsApplication.getUserId() +
                    "#$#" +
                    CamsApplication.getSessionId() +
                    "#$#" +
                    amcCode +
                    "#$#CAMSWEB#$#" +
                    folioNumber +
                    "#$#" +
                    schemeCode +
                    "#$#" +
                    investorFirstName +
                    "#$#%20#$#%20#$#%20#$#" +
                    redeemBy +
                    "#$#" +
                    targetSchemeCode +
                    "#$#%20$#$%20$#$%20$#$%20$#$%20$#$%20$#$%20$#$%20#$#" +
                    spBrk +
                    "#$#" +
                    otpPwd +
                    "#$#" +
                    dividendOption +
                    "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#" +
                    mobileNumbers[requireView()
                        .findViewById<AppCompatSpinner>(R.id.sp_mobile).selectedItemPosition] +
                    "#$#" +
                    AppUtils.blankInputs(4) +
                    "#$#" +
                    AppUtils.orEncodedBlank(fundName) +
                    "#$#" +
                    AppUtils.orEncodedBlank(schemeName) +
                    "#$#" +
                    AppUtils.orEncodedBlank(
                        taxStatus
                    ) +
                    "#$#%20#$#" +
                    AppUtils.orEncodedBlank(rtaFlag)

            // The reply arrives in the getUploadTrxn observer.
            viewModel!!.getUploadTrxnDetails(rtaInvestReq)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Always returns false after handling back here, whether it went back to the form or finished
     * the activity.
     */
    override fun consumeBack(): Boolean {
        handleBackNavigation()
        return false
    }

    /**
     * Runs after the view exists, so requireView is safe here. Any exception is caught, which
     * leaves viewModel null and the observers unregistered.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            setupListeners()
            val rootView = requireView()
            rootView.findViewById<TextView>(R.id.tv_amc_name).text =
                investMoreObjects!![0].amcName
            rootView.findViewById<TextView>(R.id.tv_folio_name).text =
                investMoreObjects!![0].folioNo
            // For example, scheme code "S1" and fund name "Alpha Fund" give "S1/Alpha Fund".
            sourceSchemeName = "$schemeCode/$fundName"
            rootView.findViewById<TextView>(R.id.tv_scheme_name).text = sourceSchemeName
            viewModel = ViewModelProvider(
                this,
                DashboardSwitchViewModel.DashboardSwitchViewModelFactory(
                    requireActivity().application,
                    requireActivity(),
                    investMoreObjects!!
                )
            )[DashboardSwitchViewModel::class.java]
            // Setting the activity again on every creation matters because ViewModelProvider
            // returns the same model after a configuration change.
            viewModel!!.mActivity = requireActivity()  // a kept model shows its dialogs on this activity, not on one a rotation destroyed
            observeViewModel(viewModel!!)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Replaces the dialog's progress bar with the web view once the exit-load page finishes, and
     * keeps any link the user follows inside the same web view.
     */
    private class ProgressWebViewClient(
        private val progressBar: ProgressBar,
        private val webView: WebView
    ) : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE
            webView.visibility = View.VISIBLE
        }

        @Suppress("deprecation")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    /**
     * One class serves both the amount field and the RIA field. afterTextChanged tells them apart
     * by comparing the changed Editable with each field's current text.
     */
    private inner class AmountTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            val rootView = requireView()
            val amountTxt = rootView.findViewById<EditText>(R.id.et_amount)
            // The Editable passed in is the field's own text object, so the hash codes match for
            // the field that changed.
            if (amountTxt.text.hashCode() == s.hashCode()) {
                try {
                    val amt = rootView.findViewById<EditText>(R.id.et_amount).text.toString()
                        .trim { it <= ' ' }
                    // Empty or "0" hides the amount in words, and the clear icon stays visible.
                    if (amt.isEmpty() || TextUtils.equals(
                            amt,
                            "0"
                        ) || AppUtils.isEmpty(amt)
                    ) {
                        val amountInWords = rootView.findViewById<TextView>(R.id.rupee_in_words)
                        amountInWords.visibility = View.GONE
                        rootView.findViewById<TextView>(R.id.rupee_in_words).text = ""
                        val ivAmountClear =
                            rootView.findViewById<ImageView>(R.id.iv_amount_clear)
                        ivAmountClear.visibility = View.VISIBLE
                    } else {
                        // In "All Units" mode the clear icon is left as the click handler set it,
                        // since that field is filled and disabled.
                        if (!TextUtils.equals(switchBy, "All Units")) {
                            if (s.isNotEmpty()) {
                                val ivAmountClear =
                                    rootView.findViewById<ImageView>(R.id.iv_amount_clear)
                                ivAmountClear.visibility = View.VISIBLE
                            } else {
                                val ivAmountClear =
                                    rootView.findViewById<ImageView>(R.id.iv_amount_clear)
                                ivAmountClear.visibility = View.GONE
                            }
                        }
                        if (TextUtils.equals(switchBy, "Amount")) {
                            rootView.findViewById<TextView>(R.id.rupee_in_words).visibility =
                                View.VISIBLE
                            // The upper limit is 999999999.99. For example, 1000000000 shows the
                            // limit message and clears the field, and the clearing passes through
                            // this watcher again and takes the empty branch.
                            if (amt.toDouble() <= 999999999.99) {
                                rootView.findViewById<TextView>(R.id.rupee_in_words).text =
                                    AppUtils.amountInWords(amt)
                            } else {
                                AppUtils.showInfoDialog(
                                    activity,
                                    "The amount should not be exceed Rs.99,99,99,999"
                                )
                                rootView.findViewById<EditText>(R.id.et_amount).setText("")
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            } else if (rootView.findViewById<EditText>(R.id.ria_et).text.hashCode() == s.hashCode()) {
                val riaDecla = rootView.findViewById<CheckBox>(R.id.ria_decla_chk)
                if (s.isNotEmpty()) {
                    riaDecla.visibility = View.VISIBLE
                } else {
                    riaDecla.visibility = View.GONE
                }
            }
        }
    }

    @Suppress("deprecation")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            investMoreObjects = requireArguments().getParcelableArrayList<InvestMoreObject>("resultant_list")
            amcCode = investMoreObjects!![0].amcCode
            amcName = investMoreObjects!![0].amcName
            folioNumber = investMoreObjects!![0].folioNo
            schemeCode = investMoreObjects!![0].schemeCode
            fundName = investMoreObjects!![0].schemeName
            rtaFlag = investMoreObjects!![0].otherRTAFlag
        }
        transactionType = "S"
    }

    /**
     * The receiver is registered here rather than in onCreate so that it only runs while a view
     * exists for requireView.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_dashboard_switch_layout, container,
            false
        )
        // The receiver is registered in onCreateView and unregistered in onDestroyView and onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(
            requireActivity()
        )
        localBroadcastManager!!.registerReceiver(
            switchResultReceiver,
            IntentFilter(SWITCH_RESULT_RECEIVER_ACTION)
        )
        return binding!!.root
    }

    override fun onDestroy() {
        // Unregister the switch result receiver.
        localBroadcastManager!!.unregisterReceiver(switchResultReceiver)
        super.onDestroy()
    }

    /**
     * Stops broadcasts once the view is gone, because onReceive looks up views with requireView,
     * which throws when there is no view.
     */
    override fun onDestroyView() {
        localBroadcastManager?.unregisterReceiver(switchResultReceiver)
        super.onDestroyView()
    }

    @Suppress("deprecation")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 4) {
            if (resultCode == 101) {
                val otpDialogData = data!!
                otpMessage = otpDialogData.getStringExtra("otp_message")
                otpPwd = otpDialogData.getStringExtra("OTPPwd")
                newTransaction = otpDialogData.getBooleanExtra("new_transaction", true)
                otpCallDuration = otpDialogData.getStringExtra("otp_call_duration")
                otpSmsDuration = otpDialogData.getStringExtra("otp_sms_duration")
                if (!AppUtils.isEmpty(otpMessage)) {
                    sendSwitchRequest()
                }
            } else if (resultCode == 102) {
                // Back Pressed
                val otpDialogData = data!!
                otpMessage = otpDialogData.getStringExtra("otp_message")
                otpPwd = otpDialogData.getStringExtra("OTPPwd")
                newTransaction = otpDialogData.getBooleanExtra("new_transaction", true)
                otpCallDuration = otpDialogData.getStringExtra("otp_call_duration")
                otpSmsDuration = otpDialogData.getStringExtra("otp_sms_duration")
                resetOtpState()
            }
        } else if (requestCode == 23) {
            CamsApplication.hideProgressDialog()
            if (data != null) {
                // Validate Response
                viewModel!!.getFATCADetails()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Handles every click target wired in setupListeners, plus the dividend buttons clicked from
     * setupDividendOption.
     */
    override fun onClick(v: View) {
        val rootView = requireView()

        when (v.id) {
            // The broker search dialog gets the EUIN field and checkbox along with the broker
            // field, so picking a broker can change the EUIN inputs too.
            R.id.broker_edit -> {
                BrokerSearchDialog().showBrokerDialog(
                    activity,
                    "post_login", rootView.findViewById(R.id.broker_edit),
                    rootView.findViewById(R.id.euin_et),
                    rootView.findViewById(R.id.euin_cbox),
                    "broker_number",
                    amcCode
                )
            }

            // Ticking the declaration clears and locks the EUIN text, matching the checks in
            // submitSwitch that accept either the text or the tick.
            R.id.euin_cbox -> {
                if (rootView.findViewById<CheckBox>(R.id.euin_cbox).isChecked) {
                    rootView.findViewById<EditText>(R.id.euin_et).setText("")
                    rootView.findViewById<EditText>(R.id.euin_et).isEnabled = false
                } else {
                    rootView.findViewById<EditText>(R.id.euin_et).isEnabled = true
                }
            }

            R.id.iv_amount_clear -> {
                rootView.findViewById<EditText>(R.id.et_amount).setText("")
            }

            R.id.nav_chart_iv -> {
                openFavNav()
            }

            // Marks payout as selected with the highlighted style and sets the "N" option and its
            // label. setupDividendOption also uses this through performClick.
            R.id.payout_btn -> {
                val payoutBtn = rootView.findViewById<TextView>(R.id.payout_btn)
                payoutBtn.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.redeem_selected_bg
                )
                payoutBtn.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.colorAccent
                    )
                )
                val reInvestBtn = rootView.findViewById<TextView>(R.id.re_invest_btn)
                reInvestBtn.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.redeem_bg
                )
                reInvestBtn.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.list_title_text_color
                    )
                )
                dividendOption = "N"
                dividendLabel = resources.getString(R.string.payout_label)
            }

            // Marks reinvest as selected and sets the "Y" option and its label, the mirror of the
            // payout branch.
            R.id.re_invest_btn -> {
                val reInvestBtn = rootView.findViewById<TextView>(R.id.re_invest_btn)
                reInvestBtn.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.redeem_selected_bg
                )
                reInvestBtn.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.colorAccent
                    )
                )
                val payoutButton = rootView.findViewById<TextView>(R.id.payout_btn)
                payoutButton.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.redeem_bg
                )
                payoutButton.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.list_title_text_color
                    )
                )
                dividendOption = "Y"
                dividendLabel = resources.getString(R.string.reinvest_label)
            }

            // The RIA search opens only after a target scheme has been chosen, checked the same
            // way as in submitSwitch.
            R.id.ria_et -> {
                val targetScheme = rootView.findViewById<TextView>(R.id.switch_in_scheme_et)
                    .text.toString()
                if (TextUtils.equals(targetScheme.trim { it <= ' ' }, "--Select Target Scheme--") ||
                    AppUtils.isEmpty(targetScheme.trim { it <= ' ' })
                ) {
                    AppUtils.showInfoDialog(
                        activity,
                        "Select target scheme name."
                    )
                } else {
                    val sdf = RiaSearchDialog()
                    sdf.showSelectionDialog(
                        activity,
                        "post_login",
                        rootView.findViewById(R.id.ria_et),
                        amcCode,
                        "S",
                        null
                    )
                }
            }

            R.id.sub_broker_arn_code_edit -> {
                BrokerSearchDialog().showBrokerDialog(
                    activity,
                    "post_login",
                    rootView.findViewById(R.id.sub_broker_arn_code_edit),
                    rootView.findViewById(R.id.euin_et),
                    rootView.findViewById(R.id.euin_cbox),
                    "sub_broker_arn_code",
                    amcCode
                )
            }

            R.id.sub_broker_code_edit -> {
                BrokerSearchDialog().showBrokerDialog(
                    activity,
                    "post_login",
                    rootView.findViewById(R.id.sub_broker_code_edit),
                    rootView.findViewById(R.id.euin_et),
                    rootView.findViewById(R.id.euin_cbox),
                    "sub_broker_code",
                    amcCode
                )
            }

            // The OTP dialog's result continues in onActivityResult, which calls
            // sendSwitchRequest.
            R.id.switch_confirm_btn -> {
                launchOtpDialog()
            }

            R.id.switch_in_scheme_et -> {
                openSchemeSearch()
            }

            R.id.switch_now_btn -> {
                submitSwitch()
            }

            R.id.switch_tc -> {
                viewModel!!.getTermsAndCondition(planType)
            }

            // All Units fills the field with the available units and locks it, sets the unit code
            // "ALL", and hides the minimum row and the clear icon, so there is nothing for the
            // user to type.
            R.id.tv_all_units -> {
                rootView.findViewById<TextView>(R.id.tv_units).background = ContextCompat.getDrawable(
                    requireActivity(), R.drawable.redeem_bg
                )
                rootView.findViewById<TextView>(R.id.tv_units).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.list_title_text_color
                    )
                )
                rootView.findViewById<TextView>(R.id.tv_amount).background = ContextCompat.getDrawable(
                    requireActivity(), R.drawable.redeem_bg
                )
                rootView.findViewById<TextView>(R.id.tv_amount).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.list_title_text_color
                    )
                )
                rootView.findViewById<TextView>(R.id.tv_all_units).background = ContextCompat.getDrawable(
                    requireActivity(), R.drawable.redeem_selected_bg
                )
                rootView.findViewById<TextView>(R.id.tv_all_units).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.colorAccent
                    )
                )
                switchBy = "All Units"
                transactionUnitCode = "ALL"
                rootView.findViewById<EditText>(R.id.et_amount).setHint("Enter All Units")
                rootView.findViewById<ConstraintLayout>(R.id.amount_layout).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.rupee_in_words).visibility = View.GONE
                rootView.findViewById<TextView>(R.id.label_amount).text = "All Units"
                rootView.findViewById<EditText>(R.id.et_amount).filters = arrayOf<InputFilter>(
                    AppUtils.DecimalDigitsFilter(
                        NumberParser.parseIntOrDefault(
                            unitDecimalPattern
                        )
                    )
                )
                rootView.findViewById<EditText>(R.id.et_amount).setText(availableUnits)
                rootView.findViewById<EditText>(R.id.et_amount).isEnabled = false
                rootView.findViewById<RelativeLayout>(R.id.min_amount_layout).visibility =
                    View.GONE
                rootView.findViewById<ImageView>(R.id.iv_amount_clear).visibility = View.GONE
            }

            // Amount mode unlocks and clears the field, sets the unit code "A", shows the
            // available and minimum amounts, and limits decimals using the amount setting.
            R.id.tv_amount -> {
                rootView.findViewById<TextView>(R.id.tv_units).background = ContextCompat.getDrawable(
                    requireActivity(), R.drawable.redeem_bg
                )
                rootView.findViewById<TextView>(R.id.tv_units).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.list_title_text_color
                    )
                )
                rootView.findViewById<TextView>(R.id.tv_amount).background = ContextCompat.getDrawable(
                    requireActivity(), R.drawable.redeem_selected_bg
                )
                rootView.findViewById<TextView>(R.id.tv_amount).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.colorAccent
                    )
                )
                rootView.findViewById<TextView>(R.id.tv_all_units).background = ContextCompat.getDrawable(
                    requireActivity(), R.drawable.redeem_bg
                )
                rootView.findViewById<TextView>(R.id.tv_all_units).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.list_title_text_color
                    )
                )
                rootView.findViewById<EditText>(R.id.et_amount).setHint("Enter Amount")
                rootView.findViewById<EditText>(R.id.et_amount).isEnabled = true
                rootView.findViewById<ConstraintLayout>(R.id.amount_layout).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.label_amount).text =
                    getString(R.string.amount_label)
                rootView.findViewById<TextView>(R.id.rupee_in_words).visibility = View.VISIBLE
                val availableAmountString: String =
                    "Avail Amt: " + resources.getString(R.string.rupees_unicode_label) +
                            availableAmount
                val minimumAmountString: String =
                    "Min Amt: " + resources.getString(R.string.rupees_unicode_label) +
                            minAmount
                switchBy = "Amount"
                transactionUnitCode = "A"
                rootView.findViewById<RelativeLayout>(R.id.min_amount_layout).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.minimum_amount_tv).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.available_amount_tv).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.minimum_amount_tv).text = minimumAmountString
                rootView.findViewById<TextView>(R.id.available_amount_tv).text = availableAmountString
                rootView.findViewById<EditText>(R.id.et_amount).filters = arrayOf<InputFilter>(
                    AppUtils.DecimalDigitsFilter(
                        NumberParser.parseIntOrDefault(
                            amountDecimalPattern
                        )
                    )
                )
                rootView.findViewById<EditText>(R.id.et_amount).setText("")
            }

            // Units mode unlocks and clears the field, sets the unit code "U", shows the available
            // and minimum units, and limits decimals using the unit setting.
            R.id.tv_units -> {
                rootView.findViewById<TextView>(R.id.tv_units).background = ContextCompat.getDrawable(
                    requireActivity(), R.drawable.redeem_selected_bg
                )
                rootView.findViewById<TextView>(R.id.tv_units).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.colorAccent
                    )
                )
                rootView.findViewById<TextView>(R.id.tv_amount).background = ContextCompat.getDrawable(
                    requireActivity(), R.drawable.redeem_bg
                )
                rootView.findViewById<TextView>(R.id.tv_amount).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.list_title_text_color
                    )
                )
                rootView.findViewById<TextView>(R.id.tv_all_units).background = ContextCompat.getDrawable(
                    requireActivity(), R.drawable.redeem_bg
                )
                rootView.findViewById<TextView>(R.id.tv_all_units).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(), R.color.list_title_text_color
                    )
                )
                rootView.findViewById<EditText>(R.id.et_amount).isEnabled = true
                rootView.findViewById<EditText>(R.id.et_amount).setHint("Enter Units")
                rootView.findViewById<ConstraintLayout>(R.id.amount_layout).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.label_amount).text = "Units"
                rootView.findViewById<TextView>(R.id.rupee_in_words).visibility = View.GONE

                // Set Max & Min Amount
                val availableUnitsString = "Avail Units: $availableUnits"
                val minimumUnitsString = "Min Units: $minUnits"
                switchBy = "Units"
                transactionUnitCode = "U"
                rootView.findViewById<RelativeLayout>(R.id.min_amount_layout).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.minimum_amount_tv).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.available_amount_tv).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.minimum_amount_tv).text = minimumUnitsString
                rootView.findViewById<TextView>(R.id.available_amount_tv).text = availableUnitsString
                rootView.findViewById<EditText>(R.id.et_amount).filters = arrayOf<InputFilter>(
                    AppUtils.DecimalDigitsFilter(
                        NumberParser.parseIntOrDefault(
                            unitDecimalPattern
                        )
                    )
                )
                rootView.findViewById<EditText>(R.id.et_amount).setText("")
            }
        }
    }

    /**
     * Stores the masked label of the chosen number for the confirm screen. The real number is read
     * by spinner position when the OTP dialog opens and when the request is built.
     */
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        if (parent.id == R.id.sp_mobile) {
            val s =
                mobileNumbers[requireView().findViewById<AppCompatSpinner>(
                    R.id.sp_mobile
                ).selectedItemPosition]
            selectedMobile =
                requireView().findViewById<AppCompatSpinner>(R.id.sp_mobile)
                    .selectedItem.toString()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }

    /**
     * PRINCIPAL_PATTERN is the EUIN format checked in submitSwitch, a capital "E" followed by
     * exactly six digits. The action string links openSchemeSearch to switchResultReceiver.
     */
    companion object {
        private const val PRINCIPAL_PATTERN = "^[E][0-9]{6}\$"
        private const val SWITCH_RESULT_RECEIVER_ACTION =
            "com.galvino.camsnewdesign.DASHBOARD_SWITCH_RESULT_RECEIVER_RESULT_RECEIVER_ACTION"
    }
}
