/*
 * Drives a single mutual-fund redemption screen, from eligibility checks through input validation
 * and OTP to the final upload request. A DashboardRedeemViewModel answers each fetch through
 * LiveData, and the observers form a chain: the PAN result leads to FATCA status, then folio
 * profile, available details and mobile numbers. After that, the screen waits for the user to pick
 * a redeem mode. submitRedeem validates the input and asks for exit-load details, then bank
 * details, which reveal the confirm layout. The confirm button opens OTPDialogActivity, and its
 * result makes buildRedeemRequest send the '#$#'-delimited upload string. The fragment fields
 * carry state between these steps, so the calls must happen in this order.
 */
package com.caldano.digisip2

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager

import com.FenroTro.R
import com.caldano.CamsApplication
import com.caldano.DashboardTransactionActivity
import com.caldano.FATCACheckActivity
import com.caldano.OTPDialogActivity
import com.caldano.ViewIds
import com.caldano.callbacks2.OnBooleanResultListener
import com.caldano.databinding.RedeemBaseBinding
import com.caldano.model.AvlDetails
import com.caldano.model.ExitLoadModel
import com.caldano.model.FatcaStatusModel
import com.caldano.model.FolioProfileModel
import com.caldano.model.InvestMoreObject
import com.caldano.model.LoadMobileNoModel
import com.caldano.model.ResultMessage
import com.caldano.model.TrxnStatus
import com.caldano.model.ValidatePan
import com.caldano.objects.BankDetailResult
import com.caldano.objects.CheckFATCAStatusResult
import com.caldano.utils.AppUtils
import com.caldano.utils.NumberParser
import com.caldano.utils.SystematicPauseConfirmationFragment
import com.caldano.viewmodel.DashboardRedeemViewModel

@Suppress("KotlinConstantConditions", "RemoveRedundantQualifierName", "RemoveExplicitSuperQualifier", "MemberVisibilityCanBePrivate", "SameParameterValue", "CanBeVal", "LocalVariableName")
class RedeemFragment : Fragment(), View.OnClickListener, AdapterView.OnItemSelectedListener, DashboardTransactionActivity.Refreshable {

    /**
     * These limit strings are filled by the available-details observer and only parsed to numbers
     * in submitRedeem.
     */
    private var otherRtaFlag: String? = null
    private var minAmount: String? = null
    private var availableAmount: String? = null
    private var minUnits: String? = null
    private var availableUnits: String? = null
    /**
     * Always returns false, after handleBack has either gone back to the selection layout or
     * finished the activity.
     */
    override fun consumeBack(): Boolean {
        handleBack()
        return false
    }

    private var statusMessage: String? = null
    private var remarks: String = ""

    private var binding: RedeemBaseBinding? = null
    /**
     * Single slot shared by the OTP-error, reset-error and exit-load dialogs. Each shower
     * dismisses whatever is showing before replacing it, so only one of them is on screen at a
     * time.
     */
    private var dialog: AlertDialog? = null
    private var webView: WebView? = null
    private var progressBar: ProgressBar? = null

    /**
     * Supplied through the "resultant_list" argument. Only element 0 is read in this file, for the
     * AMC, folio and scheme fields.
     */
    private var investments: ArrayList<InvestMoreObject> = ArrayList()
    private var fatcaResults: ArrayList<CheckFATCAStatusResult> = ArrayList()
    private var bankDetails: ArrayList<BankDetailResult> = ArrayList()
    private var mobileNumber: String? = null
    /**
     * Parallel to mobileLabels by index: the spinner shows the masked labels, while the OTP
     * request and upload use the raw number at the same position.
     */
    private val mobileNumbers = ArrayList<String>()
    private val mobileLabels = ArrayList<String>()

    /**
     * Stays null until the bank spinner reports a selection; buildRedeemRequest dereferences it
     * with !!.
     */
    private var selectedBankPosition: Int? = null

    private var unitsLimit: String? = null
    /**
     * Stays "None" until a mode tab is tapped, and submitRedeem rejects "None". The other values
     * are "Amount", "Units" and "All Units", set together with redeemCode "A", "U" or "ALL".
     */
    private var redeemBy: String? = "None"
    private var amount: String? = null
    /**
     * Holds the folio profile's taxStatus. buildRedeemRequest keeps only the part before the first
     * '/'.
     */
    private var referenceNo: String? = null
    private var amountLimit: String? = null

    private var transactionType: String? = null
    /**
     * Passed to the OTP screen. It is false only after a status "10" upload response, and
     * showSelectionLayout, the reset dialog and resetOtpState set it back to true.
     */
    private var newTransaction: Boolean = true
    /**
     * A non-empty value returned from the OTP screen is what lets onActivityResult build and send
     * the redeem request.
     */
    private var otpMessage: String? = ""

    private var otpCallDuration: String? = ""
    private var otpSmsDuration: String? = ""

    private var redeemCode: String? = null

    private var viewModel: DashboardRedeemViewModel? = null

    private var investorName: String? = null
    private var amcCode: String? = null
    private var amcName: String? = null
    private var schemeName: String? = null
    private var schemeCode: String? = null
    private var folioNumber: String? = null

    private var otpPassword: String? = ""
    /**
     * Copied from the available details. It also forms the final field of the upload string.
     */
    private var minorBankWhitelistFlag: String? = ""

    //region Initialization

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The arguments are optional, but when present "resultant_list" must be non-null and
        // non-empty, or the !! and index 0 throw.
        val bundle = arguments
        if (bundle != null) {
            investments = bundle.getParcelableArrayList("resultant_list")!!
            amcCode = investments[0].amcCode
            amcName = investments[0].amcName
            folioNumber = investments[0].folioNo
            schemeCode = investments[0].schemeCode
            schemeName = investments[0].schemeName
            otherRtaFlag = investments[0].otherRTAFlag
        }

        // The transaction type is fixed to "R". The submitRedeem checks that compare it with "R"
        // therefore always pass that part.
        transactionType = "R"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_dashboard_redeem_layout, container, false)
        bindListeners()


        return binding!!.root
    }

    /**
     * Every click goes to this fragment's onClick, which dispatches on the view id. Both spinners
     * report to onItemSelected.
     */
    private fun bindListeners() {
        val redeemBinding = binding!!
        redeemBinding.amountValueText.setOnClickListener(this)
        redeemBinding.unitsText.setOnClickListener(this)
        redeemBinding.allUnitsText.setOnClickListener(this)
        redeemBinding.redeemNowButton.setOnClickListener(this)
        redeemBinding.redeemConfirmButton.setOnClickListener(this)
        redeemBinding.amountClearIcon.setOnClickListener(this)
        redeemBinding.redeemTermsText.setOnClickListener(this)
        redeemBinding.amountEditText.addTextChangedListener(AmountTextWatcher())
        redeemBinding.mobileSpinner.onItemSelectedListener = this
        redeemBinding.bankSpinner.onItemSelectedListener = this
        // The terms text is underlined so it reads as a link; tapping it fetches the terms and
        // conditions.
        redeemBinding.redeemTermsText.paintFlags = redeemBinding.redeemTermsText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            // The factory passes the application, the activity and the investments list.
            // ViewModelProviders.of(this) scopes the model to this fragment, so it outlives
            // configuration changes.
            val share = ViewModelProviders.of(this, DashboardRedeemViewModel.RedeemViewModelFactory(activity!!.application,
                    activity!!, investments)).get(DashboardRedeemViewModel::class.java)
            share.activity = activity!!  // a kept model shows its dialogs on this activity, not on one a rotation destroyed


            viewModel = share

            val redeemBinding = binding!!

            redeemBinding.amcNameText.text = investments[0].amcName

            redeemBinding.folioNameText.text = investments[0].folioNo

            // The header shows the scheme as "code/name", for example "S1/Growth Fund".
            redeemBinding.schemeNameValueText.text = "$schemeCode/$schemeName"

            observeViewModel(share)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    //endregion

    //region View Model Observers

    private fun observeViewModel(viewModel: DashboardRedeemViewModel) {
        // Stores the limits for validation. Only a whitelist flag of "Y" moves on to fetching
        // mobile numbers.
        viewModel.getAvlDetails().observe(viewLifecycleOwner, object : Observer<AvlDetails> {
            override fun onChanged(avlDetails: AvlDetails) {
                availableAmount = avlDetails.amount
                minAmount = avlDetails.minAmount
                availableUnits = avlDetails.units
                minUnits = avlDetails.minUnits
                unitsLimit = avlDetails.unitsDecPoint
                amountLimit = avlDetails.amountDecPoint
                minorBankWhitelistFlag = avlDetails.minorBankWhiteListFlag

                // Only "Y" continues to the mobile numbers; any other flag finishes with the minor
                // validation message. minorBankWhitelistFlag is also the last field of the upload
                // request.
                if (TextUtils.equals(minorBankWhitelistFlag, "Y")) {
                    viewModel.fetchMobileNumbers()
                } else {
                    val message = avlDetails.minorValidationMsg
                    AppUtils.showFinishDialog(activity, message)
                    CamsApplication.dismissProgressDialog()
                }
            }
        })

        // A non-empty exit-load message is shown as HTML in the web dialog, where choosing to
        // proceed fetches bank details. Without a message, bank details are fetched directly.
        viewModel.getExitLoadDetails().observe(viewLifecycleOwner, object : Observer<ExitLoadModel> {
            override fun onChanged(exitLoadModel: ExitLoadModel) {
                val message = exitLoadModel.exitLoadMessage
                val title = exitLoadModel.title

                if (!AppUtils.isEmpty(message)) {
                    CamsApplication.dismissProgressDialog()
                    showWebDialog(activity!!, title, message)
                } else {
                    viewModel.fetchBankDetails()
                }
            }
        })

        // Each bank entry is shown as "bankName/accountNo/accountType". For example, one entry
        // "Bank A/1234/SB" gives a single item, which disables the spinner and hides the edit icon
        // because there is nothing to choose.
        viewModel.getBankDetails().observe(viewLifecycleOwner, object : Observer<ArrayList<BankDetailResult>> {
            override fun onChanged(results: ArrayList<BankDetailResult>) {
                bankDetails = results
                if (bankDetails.size > 0) {
                    val banks = ArrayList<String>()
                    val bankSize = bankDetails.size
                    for (i in 0 until bankSize) {
                        banks.add("${bankDetails[i].apiParameter.bankName}/${bankDetails[i].apiParameter.accountNo}/${bankDetails[i].apiParameter.accountType}")
                    }

                    val bankDetailSpinner = ArrayAdapter(activity!!, R.layout.custom_spinner_title, banks)

                    bankDetailSpinner.setDropDownViewResource(R.layout.spinner_dropdown_list)

                    val redeemBinding = binding!!

                    redeemBinding.bankSpinner.adapter = bankDetailSpinner
                    redeemBinding.bankSpinner.setSelection(0)
                    if (banks.size == 1) {
                        redeemBinding.bankSpinner.isEnabled = false
                        redeemBinding.bankEditIcon.visibility = View.GONE
                    } else {
                        redeemBinding.bankSpinner.isEnabled = true
                        redeemBinding.bankEditIcon.visibility = View.VISIBLE
                    }

                    // The confirm layout only opens when at least one bank came back. With an
                    // empty list, the screen stays on selection and only the progress dialog is
                    // dismissed.
                    showConfirmLayout()
                }

                CamsApplication.dismissProgressDialog()
            }
        })

        // Start of the eligibility chain. Only a PAN status of "Y" continues to the FATCA check;
        // anything else ends the screen with the server message.
        viewModel.getFolioPanDetails().observe(viewLifecycleOwner, object : Observer<ValidatePan> {
            override fun onChanged(validatePan: ValidatePan) {
                val panStatus = validatePan.panStatus
                val panStatusMessage = validatePan.message

                if (TextUtils.equals(panStatus, "Y")) {
                    viewModel.fetchFatcaStatus()
                } else {
                    AppUtils.showFinishDialog(activity, panStatusMessage)
                    CamsApplication.dismissProgressDialog()
                }
            }
        })

        // A non-empty FATCA result list means checks are outstanding. The list, message and folio
        // data go to FATCACheckActivity under request code 27. An empty list continues to the
        // folio profile.
        viewModel.getFatcaStatus().observe(viewLifecycleOwner, object : Observer<FatcaStatusModel> {
            override fun onChanged(fatcaStatusModel: FatcaStatusModel) {
                fatcaResults = fatcaStatusModel.fatcaStatusResult
                statusMessage = fatcaStatusModel.popupMessage

                if (fatcaResults.size > 0) {
                    CamsApplication.dismissProgressDialog()
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("fatca_resultant_list", fatcaResults)
                    bundle.putString("message", statusMessage)
                    bundle.putString("transaction_type", "R")
                    bundle.putString("amc code", amcCode)

                    bundle.putString("FOLIO NO", folioNumber)
                    bundle.putString("INVESTOR_FIRST_NAME", investorName)
                    val intent = Intent(activity, FATCACheckActivity::class.java)
                    intent.putExtras(bundle)
                    this@RedeemFragment.startActivityForResult(intent, 27)
                } else {
                    viewModel.fetchFolioProfile()
                }
            }
        })

        // Fills the investor name, which later goes into the upload string, and shows
        // "folio/investorName" in the header.
        viewModel.getFolioProfile().observe(viewLifecycleOwner, object : Observer<FolioProfileModel> {
            override fun onChanged(profile: FolioProfileModel) {
                val mobileAllowedTransaction = profile.mobileAllowedTransaction
                referenceNo = profile.taxStatus
                investorName = profile.investorName

                val folioDetail = "$folioNumber/$investorName"
                val redeemBinding = binding!!
                redeemBinding.folioNameText.text = folioDetail

                // Redemption is allowed when the flag is "Y" or contains "R". For example, "Y" and
                // "PR" continue to the available details, while "N" and "P" finish with the
                // profile message.
                if (TextUtils.equals(mobileAllowedTransaction, "N") ||
                        !TextUtils.equals(mobileAllowedTransaction, "Y") &&
                        !mobileAllowedTransaction!!.contains("R")) {
                    val message = profile.message
                    AppUtils.showFinishDialog(activity, message)
                    CamsApplication.dismissProgressDialog()
                } else {
                    viewModel.fetchAvlDetails()
                }
            }
        })


        // Appends each number and its masked label to the two parallel lists, then binds the
        // labels to the spinner. As with banks, a single entry locks the spinner.
        viewModel.getMobileNumbers().observe(viewLifecycleOwner, object : Observer<ArrayList<LoadMobileNoModel>> {
            override fun onChanged(mobileNumbers: ArrayList<LoadMobileNoModel>) {

                if (mobileNumbers.size > 0) {
                    for (i in 0 until mobileNumbers.size) {
                        this@RedeemFragment.mobileNumbers.add(mobileNumbers[i].mobileNo)
                        mobileLabels.add(mobileNumbers[i].maskedMobileNo)
                    }

                    val mobileNumberSpinner = ArrayAdapter<String>(activity!!, R.layout.custom_spinner_title, mobileLabels)

                    mobileNumberSpinner.setDropDownViewResource(R.layout.spinner_dropdown_list)

                    val redeemBinding = binding!!

                    redeemBinding.mobileSpinner.adapter = mobileNumberSpinner
                    redeemBinding.mobileSpinner.setSelection(0)
                    if (mobileLabels.size == 1) {
                        redeemBinding.mobileSpinner.isEnabled = false
                        redeemBinding.mobileEditIcon.visibility = View.GONE
                    } else {
                        redeemBinding.mobileSpinner.isEnabled = true
                        redeemBinding.mobileEditIcon.visibility = View.VISIBLE
                    }
                }
                CamsApplication.dismissProgressDialog()
            }
        })

        // The progress dialog is dismissed first, so every status code clears it, including codes
        // that show nothing else.
        viewModel.getUploadTrxn().observe(viewLifecycleOwner, object : Observer<TrxnStatus> {
            override fun onChanged(trxnStatus: TrxnStatus) {
                CamsApplication.dismissProgressDialog()
                val statusCode = trxnStatus.statusCode
                // Status "1" is success. The confirmation dialog finishes the activity when its
                // listener reports true, and the OTP state is cleared for a fresh start.
                if (TextUtils.equals(statusCode, "1")) {
                    val message = trxnStatus.successMsg
                    showConfirmationFragment(message, "1")
                    otpPassword = ""
                    otpMessage = ""
                    showSelectionLayout()
                } else if (TextUtils.equals(statusCode, "10")) {
                    CamsApplication.dismissProgressDialog()
                    newTransaction = false
                    otpPassword = ""
                    val errorMsg = trxnStatus.errorMsg
                    showOtpErrorDialog(activity!!, errorMsg)
                } else if (TextUtils.equals(statusCode, "12") || TextUtils.equals(statusCode, "13")) {
                    val errorMsg = trxnStatus.errorMsg
                    showResetErrorDialog(activity!!, errorMsg)
                }
            }
        })

        viewModel.getTermsConditions().observe(viewLifecycleOwner, object : Observer<ResultMessage> {
            override fun onChanged(resultMessage: ResultMessage) {
                val message = resultMessage.message

                AppUtils.showInfoDialog(activity, message)
            }
        })
    }

    //endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 4 is the OTP screen and 27 is the FATCA check; both are started from this
        // fragment.
        when (requestCode) {
            // Result 101 stores the OTP values. The upload is built only when an OTP message came
            // back.
            4 -> if (resultCode == 101) {
                otpMessage = data!!.getStringExtra("otp_message")
                otpPassword = data.getStringExtra("OTPPwd")
                newTransaction = data.getBooleanExtra("new_transaction", true)
                otpCallDuration = data.getStringExtra("otp_call_duration")
                otpSmsDuration = data.getStringExtra("otp_sms_duration")

                if (!AppUtils.isEmpty(otpMessage)) {
                    buildRedeemRequest()
                }
            } else if (resultCode == 102) {
                otpMessage = data!!.getStringExtra("otp_message")
                otpPassword = data.getStringExtra("OTPPwd")
                newTransaction = data.getBooleanExtra("new_transaction", true)
                otpCallDuration = data.getStringExtra("otp_call_duration")
                otpSmsDuration = data.getStringExtra("otp_sms_duration")
                resetOtpState()
            }
            // Returning from the FATCA check with result data re-runs the FATCA status fetch. If
            // the list is now empty, the chain continues to the folio profile.
            27 -> {
                CamsApplication.dismissProgressDialog()
                if (data != null) {
                    viewModel!!.fetchFatcaStatus()
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Mode tabs set redeemBy and redeemCode, restyle the three tabs so only the chosen one is
     * highlighted, and reconfigure the single input field for that mode.
     */
    override fun onClick(view: View) {

        val redeemBinding = binding!!

        when (view.id) {
            R.id.tv_amount -> {

                redeemBinding.unitsText.background = ContextCompat.getDrawable(activity!!, R.drawable.redeem_bg)
                redeemBinding.unitsText.setTextColor(ContextCompat.getColor(activity!!, R.color.list_title_text_color))
                redeemBinding.amountValueText.background = ContextCompat.getDrawable(activity!!, R.drawable.redeem_selected_bg)
                redeemBinding.amountValueText.setTextColor(ContextCompat.getColor(activity!!, R.color.colorAccent))
                redeemBinding.allUnitsText.background = ContextCompat.getDrawable(activity!!, R.drawable.redeem_bg)
                redeemBinding.allUnitsText.setTextColor(ContextCompat.getColor(activity!!, R.color.list_title_text_color))

                redeemBinding.amountEditText.hint = "Enter Amount"
                redeemBinding.amountEditText.isEnabled = true
                redeemBinding.amountLayout.visibility = View.VISIBLE
                // Amount mode is the only mode that shows the rupee-in-words line.
                redeemBinding.amountLabel.text = AppUtils.fromHtmlCompat(getString(R.string.amount_mandatory_with_rupee_symbol_label))
                redeemBinding.rupeeInWords.visibility = View.VISIBLE

                val minimumAmountTitle = "Min Amt: " + resources.getString(R.string.rupees_unicode_label) + minAmount
                val availableAmountTitle = "Avail Amt: " + resources.getString(R.string.rupees_unicode_label) + availableAmount

                redeemBy = "Amount"
                redeemCode = "A"

                redeemBinding.minAmountLayout.visibility = View.VISIBLE
                redeemBinding.minimumAmountText.text = minimumAmountTitle
                redeemBinding.availableAmountTv.text = availableAmountTitle

                // The decimal-place limit comes from the available details. It is parsed with
                // NumberParser.parseIntOrDefault, so a null or non-numeric limit gets that
                // helper's default.
                redeemBinding.amountEditText.filters = arrayOf<InputFilter>(AppUtils.DecimalDigitsFilter(NumberParser.parseIntOrDefault(amountLimit)))

                // Clearing the field on every mode switch stops a value typed for one mode from
                // being submitted under another.
                redeemBinding.amountEditText.setText("")

            }

            R.id.tv_units -> {

                redeemBinding.unitsText.background = ContextCompat.getDrawable(activity!!, R.drawable.redeem_selected_bg)
                redeemBinding.unitsText.setTextColor(ContextCompat.getColor(activity!!, R.color.colorAccent))
                redeemBinding.amountValueText.background = ContextCompat.getDrawable(activity!!, R.drawable.redeem_bg)
                redeemBinding.amountValueText.setTextColor(ContextCompat.getColor(activity!!, R.color.list_title_text_color))
                redeemBinding.allUnitsText.background = ContextCompat.getDrawable(activity!!, R.drawable.redeem_bg)
                redeemBinding.allUnitsText.setTextColor(ContextCompat.getColor(activity!!, R.color.list_title_text_color))

                redeemBinding.amountEditText.isEnabled = true
                redeemBinding.amountEditText.hint = "Enter Units"
                redeemBinding.amountLayout.visibility = View.VISIBLE
                redeemBinding.amountLabel.text = resources.getString(R.string.units_mandatory_label)
                redeemBinding.rupeeInWords.visibility = View.GONE

                val minimumUnitsTitle = "Min Units: $minUnits"
                val availableUnitsTitle = "Avail Units: $availableUnits"

                redeemBy = "Units"
                redeemCode = "U"

                redeemBinding.minAmountLayout.visibility = View.VISIBLE
                redeemBinding.minimumAmountText.text = minimumUnitsTitle
                redeemBinding.availableAmountTv.text = availableUnitsTitle

                redeemBinding.amountEditText.filters = arrayOf<InputFilter>(AppUtils.DecimalDigitsFilter(NumberParser.parseIntOrDefault(unitsLimit)))

                redeemBinding.amountEditText.setText("")
            }

            // All Units mode fills the field with the full available units and locks it. The user
            // cannot edit it, and it skips the min/available range checks in submitRedeem.
            R.id.tv_all_units -> {

                redeemBinding.unitsText.background = ContextCompat.getDrawable(activity!!, R.drawable.redeem_bg)
                redeemBinding.unitsText.setTextColor(ContextCompat.getColor(activity!!, R.color.list_title_text_color))
                redeemBinding.amountValueText.background = ContextCompat.getDrawable(activity!!, R.drawable.redeem_bg)
                redeemBinding.amountValueText.setTextColor(ContextCompat.getColor(activity!!, R.color.list_title_text_color))
                redeemBinding.allUnitsText.background = ContextCompat.getDrawable(activity!!, R.drawable.redeem_selected_bg)
                redeemBinding.allUnitsText.setTextColor(ContextCompat.getColor(activity!!, R.color.colorAccent))

                redeemBy = "All Units"
                redeemCode = "ALL"

                redeemBinding.amountEditText.hint = "Enter All Units"
                redeemBinding.amountLayout.visibility = View.VISIBLE
                redeemBinding.rupeeInWords.visibility = View.GONE
                redeemBinding.amountLabel.text = AppUtils.fromHtmlCompat(resources.getString(R.string.all_units_mandatory_label))

                // The filter is installed before setText, so the available-units value passes
                // through it as well.
                redeemBinding.amountEditText.filters = arrayOf<InputFilter>(AppUtils.DecimalDigitsFilter(NumberParser.parseIntOrDefault(unitsLimit)))

                redeemBinding.amountEditText.setText(availableUnits)

                // Disabling happens after setText, which also runs the text watcher; that watcher
                // leaves the clear icon alone in this mode, so it is hidden explicitly below.
                redeemBinding.amountEditText.isEnabled = false
                redeemBinding.minAmountLayout.visibility = View.GONE
                redeemBinding.amountClearIcon.visibility = View.GONE
            }

            R.id.iv_amount_clear -> {
                redeemBinding.amountEditText.setText("")
                redeemBinding.amountClearIcon.visibility = View.GONE
            }

            R.id.redeem_tc -> viewModel!!.fetchTermsAndConditions()

            R.id.redeem_now_btn -> submitRedeem()

            // The confirm button opens the OTP screen. The redeem request itself is only built
            // after the OTP result comes back.
            R.id.redeem_confirm_btn -> startOtpActivity()
        }
    }

    /**
     * Used for upload status "10". The dialog cannot be cancelled, and its only button reopens the
     * OTP screen so the user can retry.
     */
    @SuppressLint("InflateParams", "DefaultLocale")
    private fun showOtpErrorDialog(activity: Activity, message: String) {

        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }

        dialog = AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.close) { _, _ -> startOtpActivity() }
                .show()
    }

    /**
     * Used for upload statuses "12" and "13". Closing it resets OTP state and sends the user back
     * to the selection layout for a new attempt.
     */
    @SuppressLint("InflateParams", "DefaultLocale")
    private fun showResetErrorDialog(context: Context, message: String) {

        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }

        dialog = AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(R.string.close) { _, _ ->
                    otpMessage = ""
                    otpPassword = ""
                    newTransaction = true
                    showSelectionLayout()
                }.show()
    }

    /**
     * Status "1" and the success message go to the confirmation dialog as arguments. A true result
     * from it finishes the host activity.
     */
    private fun showConfirmationFragment(message: String?, status: String?) {
        val bundle = Bundle()
        bundle.putString("message", message)
        bundle.putString("status", status)
        val confirmationFragment = SystematicPauseConfirmationFragment(object : OnBooleanResultListener {
            override fun onCompleted(isBoolean: Boolean) {
                if (isBoolean) {
                    activity!!.finish()
                }
            }

        })

        confirmationFragment.arguments = bundle

        confirmationFragment.show(activity!!.supportFragmentManager, "confirmation_fragment")
    }


    /**
     * The dialog view is inflated against rootLayout only for layout parameters and is not
     * attached. The WebView stays hidden behind a progress bar until its page finishes loading.
     */
    private fun showWebDialog(context: Context, exitLoadTitle: String?, exitLoadMessage: String) {

        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.alert_exit_load_web_view_layout, binding!!.rootLayout, false)

        dialog = AlertDialog.Builder(context).create()

        val dialogOkButton = dialogView.findViewById<Button>(R.id.ok_btn)

        val proceedButton = dialogView.findViewById<RadioButton>(R.id.proceed_rb)

        val notProceedButton = dialogView.findViewById<RadioButton>(R.id.not_proceed_rb)

        val exitLoadDetailsTitle = dialogView.findViewById<TextView>(R.id.exit_load_title_tv)

        exitLoadDetailsTitle.text = exitLoadTitle

        webView = dialogView.findViewById(R.id.web_view)

        // The WebView is sized to a third of the display height, as computed by webViewHeight.
        val displayHeight = webViewHeight

        webView!!.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, displayHeight)

        progressBar = dialogView.findViewById(R.id.progress_bar)

        progressBar!!.visibility = View.VISIBLE

        webView!!.visibility = View.GONE

        // This client is what swaps the progress bar for the WebView once loading finishes.
        webView!!.webViewClient = RedeemWebViewClient(progressBar!!, webView!!)

        webView!!.settings.builtInZoomControls = false
        webView!!.settings.setSupportZoom(false)
        webView!!.settings.loadWithOverviewMode = true
        webView!!.settings.useWideViewPort = true
        webView!!.settings.userAgentString = "Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0"

        // The HTML is passed to loadData as base64. Raw HTML given to loadData must have
        // characters such as '#' and '%' percent-encoded, and base64 avoids that.
        val encodedString = Base64.encodeToString(exitLoadMessage.toByteArray(charset("UTF-8")), Base64.DEFAULT)

        webView!!.loadData(encodedString, "text/html; charset=UTF-8", "base64")

        // Proceed continues to the bank details and the confirm layout. Not proceeding just closes
        // the dialog and leaves the user on selection. With no option chosen, an info dialog
        // appears and this dialog stays open.
        dialogOkButton.setOnClickListener {
            if (proceedButton.isChecked) {
                viewModel!!.fetchBankDetails()
                dialog!!.dismiss()
            } else if (notProceedButton.isChecked) {
                dialog!!.dismiss()
            } else {
                AppUtils.showInfoDialog(activity, "Please select any one option")
            }


        }

        dialog!!.setCancelable(false)
        dialog!!.setView(dialogView)
        dialog!!.show()
    }

    /**
     * Keeps link navigation inside the same WebView and reveals it once a page has loaded.
     */
    private class RedeemWebViewClient(private val progressBar: ProgressBar, private val webView: WebView) : WebViewClient() {
        /**
         * Returning true after loadUrl means the click is handled here and no external browser is
         * opened.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.GONE
            webView.visibility = View.VISIBLE
        }
    }


    /**
     * Returning to selection also marks the next OTP request as a new transaction.
     */
    private fun showSelectionLayout() {
        newTransaction = true
        binding!!.selectionLayout.visibility = View.VISIBLE
        binding!!.confirmLayout.visibility = View.GONE
        binding!!.scrollView.fullScroll(View.FOCUS_UP)
    }

    // A third of the screen height
    @Suppress("DEPRECATION")
    @get:TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private val webViewHeight: Int
        get() {
            val displaySize: Int
            val display = activity!!.windowManager.defaultDisplay

            val size = Point()
            display.getSize(size)

            // For example, a display 1920 px tall gives 640.
            displaySize = size.y / 3

            return displaySize
        }

    private fun showConfirmLayout() {
        val redeemBinding = binding!!
        redeemBinding.selectionLayout.visibility = View.GONE

        val transition: Transition = Slide(Gravity.BOTTOM)

        transition.setDuration(600)
        transition.addTarget(redeemBinding.confirmLayout)
        // beginDelayedTransition has to run before the visibility change, so that change slides in
        // from the bottom over 600 ms. Only confirmLayout is targeted.
        TransitionManager.beginDelayedTransition(redeemBinding.rootLayout, transition)
        redeemBinding.confirmLayout.visibility = View.VISIBLE
        redeemBinding.scrollView.fullScroll(View.FOCUS_UP)

        redeemBinding.amcName.text = amcName
        redeemBinding.folioName.text = folioNumber

        redeemBinding.schemeNameText.text = schemeName
        redeemBinding.redeemByText.text = redeemBy

        if (TextUtils.equals(redeemBy, "Units")) {
            redeemBinding.redeemTypeText.text = "Units"
            redeemBinding.amountTv.text = redeemBinding.amountEditText.text.toString()

        } else if (TextUtils.equals(redeemBy, "Amount")) {
            redeemBinding.redeemTypeText.text = "Amount"
            // Only Amount mode formats the entered text with AppUtils.formatAmount; the unit modes
            // show it unchanged.
            redeemBinding.amountTv.text = AppUtils.formatAmount(redeemBinding.amountEditText.text.toString())

        } else if (TextUtils.equals(redeemBy, "All Units")) {
            redeemBinding.redeemTypeText.text = "All Units"
            redeemBinding.amountTv.text = redeemBinding.amountEditText.text.toString()
        }

        // mobileNumber holds the selected masked label, not the raw number used in the request.
        redeemBinding.mobileText.text = mobileNumber

    }

    /**
     * Builds limit "%20" blanks joined by "#$#". For example, 2 gives "%20#$#%20", 1 gives "%20",
     * and 0 gives an empty string.
     */
    private fun buildSeparator(limit: Int): String {
        var separator = ""
        for (i in 0 until limit) {
            if (i == limit - 1) {
                separator += "%20"
                break
            }
            separator = separator + "%20#$#"
        }

        return separator
    }

    /**
     * Only an OTP message of "11" clears the OTP values and starts a new transaction; any other
     * message keeps them.
     */
    private fun resetOtpState() {
        if (TextUtils.equals(otpMessage, "11")) {
            otpMessage = ""
            otpPassword = ""
            newTransaction = true
        }
    }

    /**
     * Precondition: bank details, a bank spinner selection, mobile numbers, the investor name and
     * the OTP password must already be set by the earlier steps.
     */
    private fun buildRedeemRequest() {
        val SEPARATOR = "%20#$#"
        val separator = "#$#"

        // The redeem value takes three consecutive fields: amount, units and the all-units flag.
        // For example, 12.5 units gives "%20#$#12.5#$#%20", 500 by amount gives "500#$#%20#$#%20",
        // and All Units gives "%20#$#%20#$#ALL".
        val redeemValue = when {
            TextUtils.equals(redeemBy, "Units") -> "$SEPARATOR$amount$separator%20"
            TextUtils.equals(redeemBy, "Amount") -> "$amount$separator$SEPARATOR%20"
            TextUtils.equals(redeemBy, "All Units") -> "$SEPARATOR${SEPARATOR}ALL"
            else -> ""
        }

        if (!AppUtils.isEmpty(referenceNo)) {
            // For example, a stored value "A/B" is sent as "A".
            referenceNo = referenceNo!!.split("/").toTypedArray()[0]
        }

        // All eight bank fields are trimmed and then joined with "$#$" into bankInfo, which fills
        // a single top-level field.
        val bankCode: String = bankDetails[selectedBankPosition!!].apiParameter.bankCode.trim()
        val accType: String = bankDetails[selectedBankPosition!!].apiParameter.accountType.trim()
        val accNo: String = bankDetails[selectedBankPosition!!].apiParameter.accountNo.trim()
        val bankName: String = bankDetails[selectedBankPosition!!].apiParameter.bankName.trim()
        val branch: String = bankDetails[selectedBankPosition!!].apiParameter.branchName.trim()
        val city: String = bankDetails[selectedBankPosition!!].apiParameter.branchCity.trim()
        val rtgsCode: String = bankDetails[selectedBankPosition!!].apiParameter.code.trim()
        val neftIfscCode: String = bankDetails[selectedBankPosition!!].apiParameter.ifscCode.trim()

        // Bank fields use their own delimiter
        val bankInfo = bankCode + "\$#\$" +
                accType + "\$#\$" +
                accNo + "\$#\$" +
                bankName + "\$#\$" +
                branch + "\$#\$" +
                city + "\$#\$" +
                rtgsCode + "\$#\$" +
                neftIfscCode

        // Builds one '#$#'-delimited string with fields in a fixed order: user, session, AMC,
        // folio, scheme, investor, redeem value, bank, OTP password, mobile, remarks, scheme name,
        // reference, RTA flag and whitelist flag. "%20" fills the unused fields. Inserting or
        // removing a separator shifts every later field.
        val redeemInputString = "R" + separator +
                CamsApplication.getUserId() + separator +
                CamsApplication.getSessionId() + separator +
                amcCode + separator +
                "CAMSWEB" + separator +
                folioNumber + separator +
                schemeCode + separator +
                investorName + separator +
                "%20" + separator +
                "%20" + separator +
                "%20" + separator +
                redeemValue + separator +
                "%20" + separator +
                bankInfo + separator +
                "%20#$#%20#$#%20#$#%20" + separator +
                otpPassword + separator +
                "%20" + separator +
                AppUtils.orEncodedBlank("%20") + separator +
                "%20" + separator +
                "%20" + separator +
                "%20" + separator +
                "%20" + separator +
                "%20" + separator +
                "%20" + separator +
                "%20" + separator +
                "%20" + separator +
                "%20" + separator +
                "%20" + separator +
                mobileNumbers[binding!!.mobileSpinner.selectedItemPosition] + "#$#%20" + separator +
                AppUtils.orEncodedBlank(remarks) + separator +
                buildSeparator(2) + separator +
                AppUtils.orEncodedBlank(schemeName) + "#$#%20" + separator +
                AppUtils.orEncodedBlank(referenceNo) + "#$#%20" + separator +
                AppUtils.orEncodedBlank(otherRtaFlag) + separator +
                buildSeparator(10) + separator + minorBankWhitelistFlag
        // The response arrives through the upload observer, which routes on its status code.
        viewModel!!.fetchUploadTrxnDetails(redeemInputString)
    }

    /**
     * Request code 4 ties this to onActivityResult. The raw number at the selected spinner
     * position is sent, together with the current OTP state, so a retry carries the same values.
     */
    private fun startOtpActivity() {
        val bundle = Bundle()
        bundle.putString("amc code", amcCode)
        bundle.putString("folio_number", folioNumber)
        bundle.putString("otp_type", "post_login_otp_validation")
        bundle.putString("mobile_number", mobileNumbers[binding!!.mobileSpinner.selectedItemPosition])
        bundle.putString("transaction_type", transactionType)
        bundle.putString("otp_message", otpMessage)
        bundle.putBoolean("new_transaction", newTransaction)
        bundle.putString("otp_call_duration", otpCallDuration)
        bundle.putString("otp_sms_duration", otpSmsDuration)

        val intent = Intent(activity, OTPDialogActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, 4)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Confirm-to-selection navigation looks the views up by ViewIds rather than through the
     * binding. From the selection layout, back finishes the activity.
     */
    private fun handleBack() {
        if (requireView().findViewById<ConstraintLayout>(ViewIds.confirm_layout).visibility == View.VISIBLE) {
            requireView().findViewById<ConstraintLayout>(ViewIds.selection_layout).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(ViewIds.confirm_layout).visibility = View.GONE
            requireView().findViewById<NestedScrollView>(ViewIds.scroll_view).fullScroll(View.FOCUS_UP)
        } else {
            activity!!.finish()
        }
    }

    /**
     * Checks run in a fixed order, and the first failing one supplies the message. Only a fully
     * valid input with the terms box checked goes on to the exit-load fetch.
     */
    private fun submitRedeem() {

        try {
            val message: String
            val redeemBinding = binding!!
            amount = redeemBinding.amountEditText.text.toString()


            // A value that parses to zero, such as "0.00", is treated as empty.
            if (!AppUtils.isEmpty(amount) && NumberParser.parseDoubleSafe(amount) == 0.0) {
                amount = ""
            }

            // "None" means no mode tab was tapped. Empty units show their dialog and return
            // directly, while empty amount falls through to the shared message at the end.
            if (TextUtils.equals(redeemBy, "None") && TextUtils.equals(transactionType, "R")) {

                message = "Select any Redeem by."

            } else if (AppUtils.isEmpty(amount) && TextUtils.equals(redeemBy, "Units") && TextUtils.equals(transactionType, "R")) {
                AppUtils.showInfoDialog(activity, "Enter the unit value.")
                redeemBinding.amountEditText.requestFocus()
                return
            } else if (AppUtils.isEmpty(amount) && TextUtils.equals(redeemBy, "Amount")) {

                message = "Enter the amount value."
                redeemBinding.amountEditText.requestFocus()

            } else {
                // An empty All Units field is parsed as "0.0". That mode is only checked against
                // the terms box below.
                if (AppUtils.isEmpty(amount)) {
                    amount = "0.0"
                }

                val entered_amount = java.lang.Double.parseDouble(amount!!)

                // These parses throw when the availability details have not arrived or are not
                // numeric. The catch below prints the trace and shows the user a message.
                val avlUnits = java.lang.Double.parseDouble(availableUnits!!)
                val avlAmount = java.lang.Double.parseDouble(availableAmount!!)

                val minimumAmount = java.lang.Double.parseDouble(minAmount!!)
                val minimumUnits = java.lang.Double.parseDouble(minUnits!!)

                // For example, in Amount mode with 5000 available and a 500 minimum, 6000 fails
                // the available check and 300 fails the minimum check. 2000 passes, provided the
                // terms box is checked.
                if (TextUtils.equals(redeemBy, "Units") && entered_amount > avlUnits
                        && TextUtils.equals(transactionType, "R")) {
                    message = "Units should not be greater than the available units"
                } else if (TextUtils.equals(redeemBy, "Amount") && entered_amount > avlAmount
                        && TextUtils.equals(transactionType, "R")) {
                    message = "Entered amount should not be greater than the available amount."
                } else if (TextUtils.equals(redeemBy, "Units") && entered_amount < minimumUnits
                        && TextUtils.equals(transactionType, "R")) {
                    message = "Entered units should be greater than the minimum units."
                } else if (TextUtils.equals(redeemBy, "Amount") && entered_amount < minimumAmount) {
                    message = "Entered amount should be greater than the minimum amount."
                } else if (redeemBinding.redeemCheckBox.isChecked) {
                    // redeemCode is "A", "U" or "ALL" according to the tapped tab.
                    viewModel!!.fetchExitLoadDetails(amount!!, redeemCode)
                    return
                } else {
                    message = "Please accept the terms and conditions."
                }

            }

            AppUtils.showInfoDialog(activity, message)

        } catch (e: Exception) {
            e.printStackTrace()
            AppUtils.showInfoDialog(activity, "Unable to validate the entered value. Please try again.")
        }

    }

    /**
     * Both selections are only recorded. The bank index is what buildRedeemRequest uses, and
     * mobileNumber holds the masked label shown on the confirm layout.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val selectedData: String
        when (parent.id) {
            R.id.sp_mobile -> {
                val mobile = mobileNumbers[binding!!.mobileSpinner.selectedItemPosition]
                mobileNumber = binding!!.mobileSpinner.selectedItem.toString()
            }
            R.id.sp_bank -> {
                selectedData = binding!!.bankSpinner.selectedItem.toString()
                selectedBankPosition = binding!!.bankSpinner.selectedItemPosition
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {

    }

    /**
     * Drives the clear icon and the amount-in-words line as the input changes, and enforces the
     * amount ceiling.
     */
    private inner class AmountTextWatcher : TextWatcher {

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            try {
                val redeemBinding = binding!!

                val value = redeemBinding.amountEditText.text.toString().trim()
                // Empty text or exactly "0" hides both the words line and the clear icon.
                if (!value.isEmpty() && !TextUtils.equals(value, "0") && !AppUtils.isEmpty(value)) {

                    // In All Units mode the field is locked, so the clear icon is left as the mode
                    // switch set it.
                    if (!TextUtils.equals(redeemBy, "All Units")) {
                        if (s.isNotEmpty())
                            redeemBinding.amountClearIcon.visibility = View.VISIBLE
                        else
                            redeemBinding.amountClearIcon.visibility = View.GONE
                    }

                    if (TextUtils.equals(redeemBy, "Amount")) {
                        redeemBinding.rupeeInWords.visibility = View.VISIBLE
                        // The ceiling is 999999999.99. Anything larger shows a message and clears
                        // the field, which re-runs this watcher with empty text and hides the
                        // words line.
                        if (value.toDouble() <= 999999999.99) {
                            redeemBinding.rupeeInWords.text = AppUtils.amountInWords(value)
                        } else {
                            AppUtils.showInfoDialog(activity, "The amount should not be exceed Rs.99,99,99,999")
                            redeemBinding.amountEditText.setText("")
                        }
                    }

                } else {
                    redeemBinding.rupeeInWords.visibility = View.GONE
                    redeemBinding.rupeeInWords.text = ""
                    redeemBinding.amountClearIcon.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }
}
