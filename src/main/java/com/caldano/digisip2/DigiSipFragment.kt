/*
 * Drives a SIP registration form for one scheme and folio, from eligibility checks to the final
 * upload. Scheme data comes from the first InvestMoreObject in the "resultant_list" argument. Each
 * server step goes through DashboardDigiSipViewModel, and observeViewModel turns its LiveData
 * results into view updates and the next request in turn: PAN or FATCA check, folio profile,
 * purchase details, frequencies, mobile numbers, payment modes and bank details. validateInput
 * gates the selection screen, proceedToPayment fills the confirmation screen, the OTP result
 * starts uploadSipTransaction, and showInvestMoreConfirmation renders the reply. State is shared
 * through mutable fields, and every view access uses requireView.
 */
package com.caldano.digisip2

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.FenroTro.R
import com.caldano.AnalyticsHelper
import com.caldano.CamsApplication
import com.caldano.CommonActivity
import com.caldano.DashboardTransactionActivity
import com.caldano.FATCACheckActivity
import com.caldano.OTPDialogActivity
import com.caldano.ViewIds
import com.caldano.adapters.PaymentModeAdapter
import com.caldano.adapters.SingleConfirmationAdapter
import com.caldano.callbacks2.OnChoiceSelectedListener
import com.caldano.model.DigiSipFinalUpload
import com.caldano.model.InvestMoreObject
import com.caldano.objects.BankDetailResult
import com.caldano.objects.CheckFATCAStatusResult
import com.caldano.utils.AppUtils
import com.caldano.utils.AppUtils.isEmpty
import com.caldano.utils.AppUtils.showInfoDialog
import com.caldano.utils.BrokerSearchDialog
import com.caldano.utils.DateUtils
import com.caldano.utils.RiaSearchDialog
import com.caldano.utils.TextHelper
import com.caldano.viewmodel.DashboardDigiSipViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Objects

/**
 * The fragment is its own listener for clicks, spinner picks, date picks and checkbox changes.
 * Each of onClick, onItemSelected, onDateSet and onCheckedChanged therefore dispatches on the view
 * id of whichever widget fired it, and those widgets are wired in onActivityCreated and
 * setDividendOption. Payment-mode picks arrive separately through onChoiceSelected from
 * PaymentModeAdapter.
 */
class DigiSipFragment : Fragment(),
    View.OnClickListener,
    AdapterView.OnItemSelectedListener,
    OnChoiceSelectedListener,
    DashboardTransactionActivity.Refreshable,
    DatePickerDialog.OnDateSetListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Filled from the chosen bank's bankDetail.note when the payment mode is CM or IEN. It is
     * written into the CM/IEN and AM upload layouts.
     */
    private var bankCode: String? = null
    /**
     * Set from the chosen bank's bankDetail.nickname for the AM payment mode. The AM upload layout
     * places it in the first slot after the summary fields.
     */
    private var amCode: String? = null
    private var fromDate: String? = null
    /**
     * Set to the host activity in onCreate and used for dialogs and for the confirmation adapter.
     * Inside this class the declared property is used wherever `context` appears.
     */
    private var context: Context? = null
    /**
     * The view model, built in onActivityCreated. Every presenter!! call that runs before that
     * point throws.
     */
    private var presenter: DashboardDigiSipViewModel? = null
    /**
     * Frequency codes (periodicity) with the placeholder at index 0. It is index-aligned with
     * frequencyLabels and with the sp_frequency rows, so a spinner position reads both lists.
     */
    private var optionList: ArrayList<String>? = null
    private var mPaymentModeAdapter: PaymentModeAdapter? = null
    private var mSipAmountText: String? = null
    private lateinit var mTransactionType: String
    /**
     * Day-of-month numbers parsed from sipAllowedDates; "1,5,10" gives [1, 5, 10]. It stays null
     * until the first allowedDate result, and validateSipDate dereferences it with !!.
     */
    private var allowedSipDates: ArrayList<Int>? = null
    private lateinit var mSelectPlanType: String
    /**
     * Minimum installment count from the allowedDate result. It stays 0 until then, and with 0
     * every entered count passes the minimum checks.
     */
    private var mSipInstallmentCount: Int = 0
    private lateinit var mSchemeType: String
    /**
     * isSipDataValid reads this from sub_broker_code_et. uploadSipTransaction later overwrites it
     * with the encoded value, or with "%20" for plans other than R.
     */
    private var mSubBrokerCode: String = ""
    private var bankNameText: String = ""
    private var mAccType: String = ""
    private var amount: String = ""
    private var subBrokerArn: String = ""
    private var sipDate: String = ""
    /**
     * Text of the selected mobile row, shown on the confirmation screen, while mobileNumber
     * carries the unmasked value.
     */
    private var maskedMobileNumber: String = ""
    private var mBranch: String = ""
    private var frequencyLabels = ArrayList<String>()
    /**
     * Argument list from onCreate. Only element 0 is ever read, so an empty list makes those reads
     * throw.
     */
    private lateinit var investMoreList: ArrayList<InvestMoreObject>
    private lateinit var mAmcCode: String
    private lateinit var mAmcName: String
    private lateinit var mFolioNo: String
    private lateinit var mSchemeCode: String
    private lateinit var mSchemeName: String
    private lateinit var mSchemeDetails: String
    private lateinit var mSchemeReinvest: String
    private lateinit var mOtherRTAFlag: String
    private lateinit var mSIPMinGapDate: String
    private lateinit var mSIPMaxGapDate: String
    private var mPanNo: String = ""
    /**
     * Holds the scheme's reInvest value. onActivityCreated passes it to setDividendOption as the
     * option flag.
     */
    private var orderNumber: String? = null
    /**
     * Checked in onActivityCreated. Only the value "Y" makes the PAN check run before the FATCA
     * check.
     */
    private var investmentId = ""
    private var detailsFetchFlag = ""
    /**
     * SIP day strings with the placeholder at index 0, so a sp_sip_date position indexes it
     * directly. validateSipDate(date) searches it for the picked day.
     */
    private var sipInstallmentDateList = ArrayList<String>()
    /**
     * Installment count text returned by the installmentCount result. It is compared against
     * mSipInstallmentCount before being shown.
     */
    private var mSipPlanName: String = ""
    /**
     * Periodicity code of the chosen sp_frequency row. It is "" while the placeholder is selected,
     * which blocks installment entry in the watcher and stops validateInput.
     */
    private var frequency: String = ""
    /**
     * Names the field the date picker serves. validateSipDate() sets it to "sip_start_date", and
     * validateSipDate(date) and showStartDatePicker branch on it.
     */
    private var dateField: String? = null
    /**
     * The dd-MMM-yyyy date the start-date picker opens on. validateSipDate() builds it, and
     * showStartDatePicker requires it to be non-null.
     */
    private var firstSipDate: String? = null
    /**
     * Holds the start date (fromDate) from the start/end date result. validateInput refuses to go
     * on while it is empty.
     */
    private var investmentFrequencyCode: String? = null
    /**
     * End date (toDate) from the same result. It is copied into sip_end_date_et only when
     * non-empty.
     */
    private var sipEndDate: String? = null
    private var maxAmount: String? = null
    /**
     * validateInput reads this from ria_code_et and hasValidAmc checks it. For plans other than R,
     * uploadSipTransaction sends it in the broker slot.
     */
    private var riaCode: String = ""
    private var brokerArn: String = ""
    private var euinCode: String = ""
    /**
     * Last broker from the folio profile. If it contains "DIRECT", showBrokerDetails clears the
     * broker fields instead of prefilling them.
     */
    private var lastTransactedBroker: String = ""
    /**
     * Label of the chosen IDCW option, shown on confirmation. validateInput stops with a dialog
     * while it is empty.
     */
    private var dividendLabel: String = ""
    /**
     * Option flag sent last in the upload summary: Z, Y or N once fixed or chosen, or X while a
     * choice is still open.
     */
    private var dividendOptionFlag: String = ""
    /**
     * Unmasked mobile number used for the OTP request and the upload string. It comes from the
     * single returned number or from the selected sp_mobile_no row.
     */
    private var mobileNumber: String = ""
    private var customerName: String? = null
    private var mandateEndDate: String? = null
    private var transactionType: String? = null
    /**
     * Holds the FATCA popupMessage, which is forwarded to FATCACheckActivity under the key
     * "message".
     */
    private var sipPeriod: String? = null
    /**
     * URL opened by register_now_tv, taken from bankDetail.count when an NB bank is picked.
     */
    private var sipDescription: String? = null
    /**
     * Payment mode code taken from paymentCodeList. It selects the bank label format, which bank
     * fields are stored, and which upload layout uploadSipTransaction builds.
     */
    private var accountType: String = ""
    private var accountHolder: String = ""
    /**
     * Start of five parallel per-mode lists rebuilt by the paymentModes observer: payType,
     * payDesc, defaultPayType, otpEnableFlag (in amounts) and presetEnableFlag (in investments).
     * Index i of each list belongs to payment mode i.
     */
    private var paymentCodeList = ArrayList<String>()
    private var accountTypes = ArrayList<String>()
    private var amounts = ArrayList<String>()
    private var schemeList = ArrayList<String>()
    private var investments = ArrayList<String>()
    /**
     * Adapter position of the chosen payment mode. It indexes amounts for the OTP check, and
     * handleMandateResult uses it to untick the mode.
     */
    private var mSelectedPaymentIndex = 0
    /**
     * Bank rows from the latest bankDetails result. Row i appears at sp_bank_detail position i +
     * 1, after the placeholder.
     */
    private var bankDetails = ArrayList<BankDetailResult>()
    private var bankLabels = ArrayList<String>()
    /**
     * Raw numbers with the placeholder at index 0, aligned with maskedMobileNoList and with the
     * sp_mobile_no rows.
     */
    private var mobileNoList = ArrayList<String>()
    private var maskedMobileNoList = ArrayList<String>()
    private var fatcaStatusList = ArrayList<CheckFATCAStatusResult>()
    /**
     * Zero-based index into bankDetails of the chosen bank, equal to the spinner position minus
     * one. It is 0 while the placeholder is shown.
     */
    private var selectedItem: Int? = 0
    /**
     * Label of the chosen bank row. It is empty until a real, accepted row is picked, and
     * invest_more_confirm_btn refuses to go on while it is empty.
     */
    private var bankDetailText: String = ""
    /**
     * alias of the chosen bank row. "Y" or empty lets the pick stand, and the value is appended
     * last to the upload params.
     */
    private var bankParam: String = ""
    /**
     * Per-mode marker sent last in each upload layout: the bank token for CM, or the literal
     * "IEN", "NB" or "AM" for those modes.
     */
    private var mSipDateText: String? = null
    private var mSipMandateCode: String? = ""
    private var slashedCode: String = ""
    private var mBankCode: String = ""
    private var mAccNo: String = ""
    private var mBankName: String = ""


    // These lists are created but never stored.
    init {
        ArrayList<Any>()
        ArrayList<Any>()
        ArrayList<Any>()
        ArrayList<Any>()
    }


    // These lists are created but never stored.
    init {
        ArrayList<Any>()
        ArrayList<Any>()
        ArrayList<Any>()
        ArrayList<Any>()
    }


    /**
     * Registers one observer per view model LiveData, tied to viewLifecycleOwner so each stops
     * with the view. Each result updates views and usually fires the next request of the chain.
     * Every LiveData property is asserted with !!, so all of them must exist on the view model
     * before this runs. onActivityCreated calls it once, right after presenter is built.
     */
    @SuppressLint("SetTextI18n")
    private fun observeViewModel(viewModel: DashboardDigiSipViewModel) {

        // PAN result: "Y" moves on to the FATCA check. Any other status shows the server message
        // in a finish dialog and hides the progress indicator, so the chain stops there.
        viewModel.folioPanResult!!.observe(viewLifecycleOwner, Observer
        { folioPanReturnModel ->
            val panStatus = folioPanReturnModel.panStatus
            val message = folioPanReturnModel.message

            if (TextUtils.equals(panStatus, "Y")) {
                viewModel.getFATCADetails()
            } else {
                AppUtils.showFinishDialog(activity, message)
                CamsApplication.hideProgress()
            }

        })

        // A non-empty FATCA list means details are outstanding. FATCACheckActivity then opens with
        // code 24 (REDIRECT_REQ_CODE), and onActivityResult reruns this check when it returns with
        // data. An empty list goes straight on to the folio profile.
        viewModel.fatcaStatus!!.observe(viewLifecycleOwner, Observer { fatcaStatusModel ->
            fatcaStatusList = fatcaStatusModel.fatcaStatusResult
            sipPeriod = fatcaStatusModel.popupMessage


            if (fatcaStatusList!!.size > 0) {

                CamsApplication.hideProgress()
                val bundle = Bundle()
                bundle.putParcelableArrayList("fatca_resultant_list", fatcaStatusList)
                bundle.putString("message", sipPeriod)
                bundle.putString("transaction_type", "DIGI_AP")
                bundle.putString("amc code", mAmcCode)
                bundle.putString("FOLIO NO", mFolioNo)
                bundle.putString("INVESTOR_FIRST_NAME", customerName)
                val intent = Intent(activity, FATCACheckActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, 24)
            } else {
                viewModel.getFolioDetails()
            }

        })


        // Folio profile: the transaction is allowed when mobileAllowedTransaction is "Y" or
        // contains mTransactionType, so "DIGI_AP,SWP" passes. The last broker, EUIN and RIA code
        // are stored before showBrokerDetails uses them, and only then are the purchase details
        // requested.
        viewModel.folioProfile!!.observe(viewLifecycleOwner, Observer {

            val allowTransactionFlag = it.mobileAllowedTransaction
            mandateEndDate = it.taxStatus
            customerName = it.investorName
            requireView().findViewById<TextView>(ViewIds.folio_no_tv).text = mFolioNo + "/" + customerName

            if (TextUtils.equals(allowTransactionFlag, "Y") || allowTransactionFlag.contains(
                    mTransactionType
                )
            ) {

                brokerArn = it.lastTransactedBroker
                mPanNo = it.pan
                customerName = it.investorName
                euinCode = it.lastTransactedEuin
                lastTransactedBroker = it.lastTransactedBroker
                riaCode = it.lastTrxnRiaCode

                showBrokerDetails(mSelectPlanType)

                presenter!!.callAdditionalPurchaseAVLDetail(mSchemeCode)

            } else {
                AppUtils.showFinishDialog(activity, it.message)
            }

        })

        // Frequencies: optionList takes the codes and frequencyLabels the descriptions, each with
        // the placeholder first, so sp_frequency position i maps to both lists. Only a non-empty
        // result fills the spinner and requests the mobile numbers and common message. An empty
        // one leaves the spinner and layout as they were, and the chain stops here.
        viewModel.frequencies!!.observe(viewLifecycleOwner, Observer
        {
            optionList = ArrayList()
            frequencyLabels = ArrayList()
            frequencyLabels.add("-- Select Investment Frequency --")
            optionList!!.add("-- Select Investment Frequency --")

            if (it!!.size > 0) {
                for (i in 0 until it.size) {

                    optionList!!.add(it[i].periodicity)
                    frequencyLabels.add(it[i].periodicityDesc)

                }

                //  Spinner Adapter sipFrequency
                val frequencyAdapter =
                    ArrayAdapter(activity!!, R.layout.custom_spinner_title, frequencyLabels)
                frequencyAdapter.setDropDownViewResource(R.layout.spinner_dropdown_list)
                requireView().findViewById<AppCompatSpinner>(ViewIds.sp_frequency).adapter =
                    frequencyAdapter
                requireView().findViewById<AppCompatSpinner>(ViewIds.sp_frequency)
                    .isClickable = true

                // Ask for mobile numbers
                requireView().findViewById<ConstraintLayout>(ViewIds.frequecy_layout)
                    .visibility = View.VISIBLE
                presenter!!.getMobileNo()

                //Show Common Message
                presenter!!.getCommonMessage(mTransactionType)


            }
        })


        // Each non-null avlDetails value is rendered by showInvestMoreConfirmation as the final
        // confirmation screen.
        viewModel.avlDetails!!.observe(viewLifecycleOwner, Observer

        {

            if (it != null)
                showInvestMoreConfirmation(it)
        })

        // Allowed dates for the chosen frequency. The gap dates are reread from investMoreList[0],
        // the SIP day spinner is rebuilt from sipAllowedDates, and the minimum installment count
        // is recorded. Then the main content layout is made visible.
        viewModel.allowedDate!!.observe(viewLifecycleOwner, Observer

        {

            allowedSipDates = ArrayList()

            mSIPMaxGapDate = investMoreList[0].maxGapDate
            mSIPMinGapDate = investMoreList[0].minGapdDate

            if (!isEmpty(mSIPMinGapDate)) {
                requireView().findViewById<TextView>(ViewIds.sip_allowed_date_tv).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.sip_allowed_date_tv).text =
                    resources.getString(R.string.sip_purchase_date_label) + " " + mSIPMinGapDate + " and less than " + mSIPMaxGapDate
            }

            sipInstallmentDateList = ArrayList()
            allowedSipDates = ArrayList()
            // Each comma-separated entry is converted with toInt without trimming. "1,5,10" yields
            // days 1, 5 and 10 and spinner rows placeholder, "1", "5", "10". An entry such as " 5"
            // raises NumberFormatException, which is not caught inside this observer.
            val divide: Array<String> = it.sipAllowedDates.split(",".toRegex()).toTypedArray()

            for (i in divide) {
                allowedSipDates!!.add(i.toInt())
                sipInstallmentDateList.add(i)
            }

            // The placeholder is inserted after the loop so that list index equals spinner
            // position.
            sipInstallmentDateList.add(0, "-- Select a SIP Date --")

            val adapter = ArrayAdapter(activity!!, R.layout.custom_spinner_title, sipInstallmentDateList)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_list)
            requireView().findViewById<AppCompatSpinner>(ViewIds.sp_sip_date).adapter = adapter
            // Row 0 means no SIP day is chosen until the user picks one, and onItemSelected treats
            // that row as a reset.
            requireView().findViewById<AppCompatSpinner>(ViewIds.sp_sip_date).setSelection(0)


            if (!isEmpty(it.minInstallments)) {
                mSipInstallmentCount = it.minInstallments.toInt()
            }

            if (!isEmpty(it.minInstallments)) {
                mSipInstallmentCount = it.minInstallments.toInt()
                requireView().findViewById<TextView>(ViewIds.min_installment_tv).text =
                    "Min installment count : " + mSipInstallmentCount
                requireView().findViewById<TextView>(ViewIds.min_installment_tv).visibility =
                    View.VISIBLE
            }

            requireView().findViewById<ConstraintLayout>(ViewIds.digisip_content_layout).visibility =
                View.VISIBLE

        })


        // Additional purchase details only record cashLimits in transactionType. Receiving them
        // triggers the frequency request for the AMC.
        viewModel.additionalPurchase!!.observe(viewLifecycleOwner, Observer {

            try {
                transactionType = it.cashLimits
                presenter!!.getFreqLoad(mAmcCode)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        })

        // Start and end dates for the chosen SIP day. The start date also fills
        // investmentFrequencyCode, which validateInput requires, and its presence enables the
        // amount field. The min and max amounts are shown. If there is exactly one mobile number
        // (placeholder plus one entry), row 1 is reselected.
        viewModel.startEndDate!!.observe(viewLifecycleOwner, Observer {

            try {

                investmentFrequencyCode = it.fromDate
                sipEndDate = it.toDate
                mSipAmountText = it.minAmount
                maxAmount = it.maxAmount

                requireView().findViewById<TextView>(ViewIds.max_amount_tv).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.max_amount_tv).text =
                    "Min amount: Rs." + mSipAmountText + ",\tMax amount: Rs." + maxAmount

                if (!isEmpty(investmentFrequencyCode)) {
                    requireView().findViewById<EditText>(ViewIds.sip_start_date_et)
                        .setText(investmentFrequencyCode)

                    requireView().findViewById<EditText>(ViewIds.edit_amount).isEnabled = true
                }

                if (!isEmpty(sipEndDate)) {
                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et)
                        .setText(sipEndDate)
                }


                if (mobileNoList.size == 2)
                    requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no)
                        .setSelection(1)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        })


        // Installment count for the chosen dates. A count at or above mSipInstallmentCount is
        // written back and unlocks the amount field and the SIP day spinner. A smaller one, such
        // as 6 against a minimum of 12, shows a dialog and clears the end date and the count.
        // toInt requires numeric text.
        viewModel.installmentCount!!.observe(viewLifecycleOwner, Observer {

            mSipPlanName = it.installmentCount

            if (!isEmpty(mSipPlanName)) {

                if (mSipPlanName.toInt() >= mSipInstallmentCount) {
                    requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).isFocusableInTouchMode =
                        true
                    requireView().findViewById<EditText>(ViewIds.edit_no_of_installment)
                        .requestFocus()
                    requireView().findViewById<EditText>(ViewIds.edit_amount).isEnabled = true
                    requireView().findViewById<EditText>(ViewIds.edit_no_of_installment)
                        .setText(mSipPlanName)
                    requireView().findViewById<AppCompatSpinner>(ViewIds.sp_sip_date).isEnabled =
                        true

                    requireView().findViewById<TextView>(ViewIds.max_amount_tv).visibility =
                        View.VISIBLE

                } else {
                    AppUtils.showInfoDialog(
                        activity,
                        "Minimum number of instalment is $mSipInstallmentCount"
                    )
                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText("")
                    requireView().findViewById<EditText>(ViewIds.edit_no_of_installment)
                        .setText("")
                }
            }
        })


        // Payment modes: the five lists are rebuilt in step, one entry per mode.
        // PaymentModeAdapter shows the descriptions with nothing checked, and a pick comes back
        // through onChoiceSelected carrying the position into these lists.
        viewModel.paymentModes!!.observe(viewLifecycleOwner, Observer
        {
            paymentCodeList = ArrayList()
            accountTypes = ArrayList()
            amounts = ArrayList()
            investments = ArrayList()
            schemeList = ArrayList()
            val checkedList: ArrayList<Boolean> = ArrayList()

            if (it.size > 0) {
                for (i in 0 until it.size) {

                    // Payment Mode
                    paymentCodeList.add(it[i].payType)
                    accountTypes.add(it[i].payDesc)
                    schemeList.add(it[i].defaultPayType)
                    amounts.add(it[i].otpEnableFlag)
                    investments.add(it[i].presetEnableFlag)
                    checkedList.add(false)
                }

                val adapterPayment =
                    ArrayAdapter(activity!!, R.layout.custom_spinner_title, accountTypes)
                adapterPayment.setDropDownViewResource(R.layout.spinner_dropdown_list)
                requireView().findViewById<RecyclerView>(ViewIds.payment_mode_recylerView).layoutManager =
                    LinearLayoutManager(activity)
                mPaymentModeAdapter = PaymentModeAdapter(activity!!, accountTypes, checkedList, this)
                requireView().findViewById<RecyclerView>(ViewIds.payment_mode_recylerView).adapter =
                    mPaymentModeAdapter

            }
        })


        // Bank details for the current accountType. NB and UPI rows read title/type/region, and CM
        // and AM rows read title/type/address, then the rupee label and city. Any other mode, IEN
        // included, lists only the placeholder. An empty result changes nothing on screen.
        viewModel.bankDetails!!.observe(viewLifecycleOwner, Observer
        {
            bankDetails = it

            if (bankDetails.size > 0) {

                bankLabels = ArrayList()
                bankLabels.add("-- Select Payment Bank --")

                if (TextUtils.equals(accountType, "NB") || TextUtils.equals(accountType, "UPI")) {

                    for (i in 0 until bankDetails.size) {
                        bankLabels.add(bankDetails[i].apiParameter.title + "/" + bankDetails[i].apiParameter.type + "/" + bankDetails[i].apiParameter.region)
                    }
                } else if (TextUtils.equals(accountType, "CM") || TextUtils.equals(accountType, "AM")) {
                    for (i in 0 until bankDetails.size) {

                        bankLabels.add(bankDetails[i].apiParameter.title + "/" + bankDetails[i].apiParameter.type + "/" + bankDetails[i].apiParameter.address + "/" + resources.getString(
                            R.string.rupees_unicode_label
                        ) + " " + bankDetails[i].apiParameter.city
                        )
                    }
                }

                val adapter =
                    ArrayAdapter(activity!!, R.layout.custom_spinner_title, bankLabels)
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_list)
                requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_detail).adapter =
                    adapter

                // Two rows means placeholder plus one bank, which is preselected so its
                // onItemSelected handling runs without a tap.
                if (bankLabels.size == 2) {
                    requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_detail)
                        .setSelection(1)
                } else {
                    requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_detail)
                        .setSelection(0)
                }

                requireView().findViewById<ConstraintLayout>(ViewIds.payment_bank_detail_layout).visibility =
                    View.VISIBLE
            }

        })



        // Mobile numbers: the raw and masked lists get the same placeholder, so both are indexed
        // by spinner row. A single number is stored directly, preselected and locked; with
        // several, the user must pick. Either way the payment modes are requested next, while an
        // empty result stops the chain.
        viewModel.mobileNumbers!!.observe(viewLifecycleOwner, Observer
        {
            mobileNoList = ArrayList()
            maskedMobileNoList = ArrayList()
            if (it.size > 0) {
                for (i in 0 until it.size) {
                    mobileNoList.add(it[i].mobileNo)
                    maskedMobileNoList.add(it[i].maskedMobileNo)
                }
                mobileNoList.add(0, "-- Select Mobile Number --")
                maskedMobileNoList.add(0, "-- Select Mobile Number --")

                val mobileAdapter =
                    ArrayAdapter(activity!!, R.layout.custom_spinner_title, maskedMobileNoList)
                mobileAdapter.setDropDownViewResource(R.layout.spinner_dropdown_list)
                requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no).adapter =
                    mobileAdapter
                requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no)
                    .isClickable = true
                requireView().findViewById<ConstraintLayout>(ViewIds.mobile_no_layout).visibility =
                    View.VISIBLE

                if (maskedMobileNoList.size == 2) {
                    mobileNumber = it[0].mobileNo
                    maskedMobileNumber = it[0].maskedMobileNo

                    requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no)
                        .setSelection(1)
                    requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no)
                        .isClickable = false
                    requireView().findViewById<ImageView>(ViewIds.iv_mobile_edit).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no)
                        .isClickable = true
                    requireView().findViewById<ImageView>(ViewIds.iv_mobile_edit).visibility =
                        View.VISIBLE
                }

                // Show Payment Mode
                presenter!!.getPaymentMode(mTransactionType, mPanNo, mSchemeType)

            }
        })


        // Broker code check, requested by validateInput. The broker, sub-broker ARN and EUIN are
        // reread from the fields, and mSubBrokerCode keeps what isSipDataValid read. The first
        // matching branch wins: a rejected broker under mOtherRTAFlag "Y" blocks; otherwise the
        // sub-broker-only, both, and EUIN-only cases decide by their statuses. An accepted broker
        // proceeds only when neither a sub-broker code nor an EUIN is set.
        viewModel.codeValidation!!.observe(viewLifecycleOwner, Observer
        {

            subBrokerArn =
                requireView().findViewById<EditText>(ViewIds.sub_broker_arn_code_et).text.toString()
                    .trim()
            brokerArn =
                requireView().findViewById<EditText>(ViewIds.broker_et).text.toString()
                    .trim()
            euinCode =
                requireView().findViewById<EditText>(ViewIds.euin_edit).text.toString()
                    .trim()

            if (!isEmpty(brokerArn) && TextUtils.equals(
                    mOtherRTAFlag,
                    "Y"
                ) && TextUtils.equals(it.brokerStatus, "N")
            )
                AppUtils.showInfoDialog(activity, "Enter the broker ARN number.")
            else if (!isEmpty(mSubBrokerCode) && isEmpty(euinCode)) {

                if (TextUtils.equals(it.subBrokerStatus, "Y")) {
                    proceedToPayment()
                } else if (TextUtils.equals(it.subBrokerStatus, "N")) {
                    AppUtils.showInfoDialog(activity, it.subBrokerMessage)
                    requireView().findViewById<EditText>(ViewIds.sub_broker_arn_code_et)
                        .requestFocus()
                }
            } else if (!isEmpty(mSubBrokerCode) && !isEmpty(euinCode)) {


                if (TextUtils.equals(it.subBrokerStatus, "Y") && TextUtils.equals(
                        it.euinStatus,
                        "Y"
                    )
                ) {
                    proceedToPayment()
                } else {
                    // When both codes are rejected, two dialogs are shown one after the other.
                    if (TextUtils.equals(it.subBrokerStatus, "N")) {
                        AppUtils.showInfoDialog(activity, it.subBrokerMessage)
                    }
                    if (TextUtils.equals(it.euinStatus, "N")) {
                        AppUtils.showInfoDialog(activity, it.euinMessage)
                    }
                }


            } else if (isEmpty(mSubBrokerCode) && !isEmpty(euinCode)) {
                if (TextUtils.equals(it.euinStatus, "Y")) {
                    proceedToPayment()
                } else if (TextUtils.equals(it.euinStatus, "N")) {
                    AppUtils.showInfoDialog(activity, it.euinMessage)
                }
            } else if (!isEmpty(brokerArn) && TextUtils.equals(
                    mOtherRTAFlag,
                    "Y"
                ) && TextUtils.equals(it.brokerStatus, "Y")
            ) {
                proceedToPayment()
            }


        })


        // The RIA check proceeds only on the exact message "Success". Any other reply does nothing
        // on screen.
        viewModel.riaCodeValidation!!.observe(viewLifecycleOwner, Observer {

            if (TextUtils.equals(it.message, "Success")) {
                proceedToPayment()
            }
        })

        // Terms text opens in an info dialog, while the common message below is shown as HTML in a
        // web dialog.
        viewModel.termsAndConditions!!.observe(viewLifecycleOwner, Observer
        {
            val message = it.message
            AppUtils.showInfoDialog(activity, message)
        })


        viewModel.commonMessage!!.observe(viewLifecycleOwner, Observer
        {
            val message = it.message
            AppUtils.showWebDialog(activity, message)
        })

    }


    // "X" lets the user pick payout or reinvest; "Z", "Y" and "N" show a fixed label instead.
    @SuppressLint("SetTextI18n")
    private fun setDividendOption(s: String?, amountZ: String) {

        // s must not be null; a null throws here before any view changes. For a value other than
        // Z, Y, N or X, only dividendOptionFlag is updated and no view is touched.
        dividendOptionFlag = s!!
        val value: String

        // Z, Y and N are fixed options that hide both buttons and show the not-applicable view.
        // For Z that view keeps its layout text and only dividendLabel becomes "NOT APPLICABLE". Y
        // shows the reinvest label and N the payout label, in both the view and dividendLabel.
        if (TextUtils.equals(s, "Z")) {
            requireView().findViewById<TextView>(R.id.re_invest_btn).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.payout_btn).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.not_applicable_divident_opt_tv).visibility =
                View.VISIBLE

            dividendOptionFlag = "Z"
            value = "NOT APPLICABLE"
            dividendLabel = value
            return
        }

        if (TextUtils.equals(dividendOptionFlag, "Y")) {

            requireView().findViewById<TextView>(R.id.re_invest_btn).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.payout_btn).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.not_applicable_divident_opt_tv).visibility =
                View.VISIBLE

            requireView().findViewById<TextView>(R.id.not_applicable_divident_opt_tv).text =
                resources.getString(R.string.reinvest_label)

            value = resources.getString(R.string.reinvest_label)
            dividendLabel = value
            return
        }

        if (TextUtils.equals(dividendOptionFlag, "N")) {

            requireView().findViewById<TextView>(R.id.re_invest_btn).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.payout_btn).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.not_applicable_divident_opt_tv).visibility =
                View.VISIBLE

            requireView().findViewById<TextView>(R.id.not_applicable_divident_opt_tv).text =
                resources.getString(R.string.payout_label)

            value = resources.getString(R.string.payout_label)
            dividendLabel = value
            return
        }

        if (TextUtils.equals(dividendOptionFlag, "X")) {

            requireView().findViewById<TextView>(R.id.payout_btn).setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.re_invest_btn).setOnClickListener(this)

            // performClick routes through onClick, so the highlight and dividendLabel are set
            // exactly as for a tap. For example, s "X" with amountZ "Y" preselects reinvest with
            // the reinvest label.
            if (TextUtils.equals(amountZ, "N")) {

                requireView().findViewById<TextView>(R.id.payout_btn).performClick()

                requireView().findViewById<TextView>(R.id.re_invest_btn).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.payout_btn).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.not_applicable_divident_opt_tv).visibility =
                    View.GONE

                // dividendOptionFlag is replaced with the chosen option, so after this call it
                // holds N or Y rather than X.
                dividendOptionFlag = "N"
                return
            }

            if (TextUtils.equals(amountZ, "Y")) {
                requireView().findViewById<TextView>(R.id.re_invest_btn).performClick()

                requireView().findViewById<TextView>(R.id.re_invest_btn).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.payout_btn).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.not_applicable_divident_opt_tv).visibility =
                    View.GONE

                dividendOptionFlag = "Y"
                return
            }

            // Any other amountZ shows both buttons with nothing preselected, and
            // dividendOptionFlag stays "X".
            requireView().findViewById<TextView>(R.id.re_invest_btn).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.payout_btn).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.not_applicable_divident_opt_tv).visibility =
                View.GONE
        }
    }


    /**
     * Sets up the broker section from the plan type it is given. "R" shows the broker fields,
     * hides the RIA input and prefills the last broker and EUIN. "D" clears and hides the broker
     * fields and shows the RIA input. Any other value changes nothing. The folio profile observer
     * calls it after brokerArn, euinCode and lastTransactedBroker are loaded.
     */
    private fun showBrokerDetails(euin: String?) {
        if (TextUtils.equals(euin, "R")) {
            requireView().findViewById<ConstraintLayout>(R.id.broker_details_layout).visibility =
                View.VISIBLE

            setRiaCodeVisible(false)

            requireView().findViewById<EditText>(R.id.euin_edit).setText("")

            requireView().findViewById<EditText>(R.id.euin_edit).isFocusableInTouchMode = true

            if (!AppUtils.isEmpty(brokerArn)) {

                // A last broker containing "DIRECT" is not prefilled: the three broker fields are
                // cleared and show their selection hints instead.
                if (lastTransactedBroker.contains("DIRECT")) {
                    requireView().findViewById<EditText>(R.id.broker_et).setText("")
                    requireView().findViewById<EditText>(R.id.sub_broker_code_et).setText("")
                    requireView().findViewById<EditText>(R.id.sub_broker_arn_code_et).setText("")

                    requireView().findViewById<EditText>(R.id.broker_et).hint =
                        resources.getString(R.string.select_broker_code)

                    requireView().findViewById<EditText>(R.id.sub_broker_arn_code_et).hint =
                        resources.getString(R.string.select_subbroker_arn_code)

                    requireView().findViewById<EditText>(R.id.sub_broker_code_et).hint =
                        resources.getString(R.string.select_sub_broker_code)
                } else {

                    requireView().findViewById<EditText>(R.id.broker_et).requestFocus()

                    if (!AppUtils.isEmpty(brokerArn)) {
                        requireView().findViewById<EditText>(R.id.broker_et).setText(
                            brokerArn
                        )
                    }

                    if (!AppUtils.isEmpty(euinCode)) {
                        requireView().findViewById<EditText>(R.id.euin_edit).setText(
                            euinCode
                        )
                    }
                }
            }

            // Sub-broker code and ARN are filled from state only when non-empty, so stale text
            // typed earlier stays in place otherwise.
            if (!AppUtils.isEmpty(mSubBrokerCode)) {
                requireView().findViewById<EditText>(R.id.sub_broker_code_et).setText(
                    mSubBrokerCode
                )
            }

            if (!AppUtils.isEmpty(subBrokerArn)) {
                requireView().findViewById<EditText>(R.id.sub_broker_arn_code_et).setText(
                    subBrokerArn
                )
            }

            // euinCode "Y" is taken as the EUIN declaration: the box is ticked and the EUIN field
            // is cleared and disabled. Any other value leaves the box unticked and enabled.
            if (TextUtils.equals(euinCode, "Y")) {

                requireView().findViewById<CheckBox>(R.id.euin_cb).isChecked = true

                requireView().findViewById<EditText>(R.id.euin_edit).setText("")
                requireView().findViewById<EditText>(R.id.euin_edit).isEnabled = false

            } else {

                requireView().findViewById<CheckBox>(R.id.euin_cb).isChecked = false
                requireView().findViewById<CheckBox>(R.id.euin_cb).isEnabled = true
            }

        } else if (TextUtils.equals(euin, "D")) {

            requireView().findViewById<ConstraintLayout>(R.id.broker_details_layout).visibility =
                View.GONE

            requireView().findViewById<EditText>(R.id.broker_et).setText("")
            requireView().findViewById<EditText>(R.id.sub_broker_arn_code_et).setText("")
            requireView().findViewById<EditText>(R.id.sub_broker_code_et).setText("")
            requireView().findViewById<CheckBox>(R.id.euin_cb).isChecked = false

            requireView().findViewById<EditText>(R.id.euin_edit).setText("")
            requireView().findViewById<EditText>(R.id.euin_edit).isFocusableInTouchMode = true

            setRiaCodeVisible(true)

            requireView().findViewById<EditText>(R.id.broker_et).hint =
                resources.getString(R.string.select_broker_code)

            requireView().findViewById<EditText>(R.id.sub_broker_arn_code_et).hint =
                resources.getString(R.string.select_subbroker_arn_code)

            requireView().findViewById<EditText>(R.id.sub_broker_code_et).hint =
                resources.getString(R.string.select_sub_broker_code)
        }
    }


    /**
     * True only for the two exact names. showStartDatePicker uses it to decide whether
     * firstSipDate positions the picker.
     */
    private fun isSipDateField(text: String?): Boolean {

        return TextUtils.equals(
            text,
            "sip_start_date"
        ) || TextUtils.equals(text, "sip_end_date")
    }


    /**
     * Starts OTPDialogActivity with request code 7, the value of VALID_PAN_REQ_CODE, so its result
     * reaches onActivityResult. There a "resultant_string" of "1" leads to uploadSipTransaction.
     * mobileNumber should be chosen by now, although validateInput enforces that only for
     * OTP-enabled modes when mOtherRTAFlag is "N".
     */
    private fun openOtpDialog() {
        val bundle = Bundle()
        bundle.putString("amc code", mAmcCode)
        bundle.putString("folio_number", mFolioNo)
        bundle.putString("otp_type", "post_login_digi_sip_otp_validation")
        bundle.putString("mobile_number", mobileNumber)
        bundle.putString("transaction_type", "DIGI_AP")
        bundle.putString("otp_message", "")
        bundle.putBoolean("new_transaction", true)
        bundle.putString("otp_call_duration", "")
        bundle.putString("otp_sms_duration", "0")
        val intent = Intent(activity, OTPDialogActivity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, 7)
    }


    // Checks a SIP date the user has picked against the allowed dates and gaps and updates the date fields.
    private fun validateSipDate(date: String?) {
        if (date == null) {
            return
        } else {
            try {
                // All three dates are compared as epoch millis parsed by parseDateMillis. It
                // returns 0 for text it cannot parse, so an unparseable max gap date makes every
                // pick fail the range test.
                val selectedDate = parseDateMillis(DateUtils.toMonthNameDate(date))
                val minGapDate = parseDateMillis(mSIPMinGapDate)
                val maxGapDate = parseDateMillis(mSIPMaxGapDate)
                if (TextUtils.equals(dateField, "sip_start_date")) {
                    // The picker delivers dd-MM-yyyy (see onDateSet), so the first two characters
                    // are the day. "05-04-2024" gives "05" and sipTypeId 5.
                    var sipDateStr = date.substring(0, 2)
                    val sipTypeId = sipDateStr.toInt()
                    // A one-digit SIP day is listed without the leading zero, so "05" is matched as "5".
                    if (!sipInstallmentDateList.contains(sipDateStr) && sipInstallmentDateList.contains(sipTypeId.toString())) sipDateStr = sipTypeId.toString()
                    // The date is accepted only when its day is in allowedSipDates and it lies
                    // between the min and max gap dates, both ends inclusive.
                    if (allowedSipDates!!.contains(sipTypeId) && selectedDate >= minGapDate && selectedDate <= maxGapDate) {
                        requireView().findViewById<EditText>(ViewIds.sip_start_date_et).isFocusableInTouchMode = true
                        requireView().findViewById<EditText>(ViewIds.sip_start_date_et).requestFocus()
                        requireView().findViewById<EditText>(ViewIds.sip_start_date_et).isFocusable = false
                        if (sipInstallmentDateList.size > 0) {
                            val isSipDateAvailable = sipInstallmentDateList.contains(sipDateStr)
                            if (isSipDateAvailable) {
                                // Linear search for the spinner row of the picked day. On a match
                                // the start date is shown in month-name form and the amount field
                                // is enabled.
                                var i = 0
                                val length = sipInstallmentDateList.size
                                while (i < length) {
                                    if (TextUtils.equals(sipInstallmentDateList[i], sipDateStr)) {
                                        requireView().findViewById<EditText>(ViewIds.sip_start_date_et).setText(DateUtils.toMonthNameDate(date))
                                        requireView().findViewById<EditText>(ViewIds.edit_amount).setEnabled(true)
                                        // sipDate takes the first two characters of the displayed
                                        // start date, so it is the zero-padded day such as "05".
                                        // getInstallment and uploadSipTransaction then send that
                                        // value.
                                        sipDate = requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString().substring(0, 2)
                                        requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isFocusableInTouchMode = true
                                        requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isFocusable = false
                                        requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isClickable = false
                                        if (AppUtils.isValidDate(context, date)) {
                                            // The start-date request gets the displayed start
                                            // date, the frequency and the installment text. The
                                            // spinner listener is then cleared, so the following
                                            // setSelection(i) runs with no listener attached, and
                                            // it is restored right after.
                                            presenter!!.onGetStartDate(
                                                    requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString().trim(),
                                                    frequency,
                                                    requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).text.toString().trim())
                                            requireView().findViewById<AppCompatSpinner>(ViewIds.sp_sip_date).onItemSelectedListener = null
                                        }
                                        requireView().findViewById<AppCompatSpinner>(ViewIds.sp_sip_date).setSelection(i)
                                        requireView().findViewById<AppCompatSpinner>(ViewIds.sp_sip_date).onItemSelectedListener = this
                                        break
                                    }
                                    i++
                                }
                            } else {
                                requireView().findViewById<AppCompatSpinner>(ViewIds.sp_sip_date).setSelection(0)
                                requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).isFocusableInTouchMode = true
                                requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).isClickable = true
                                requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).isFocusable = true
                            }
                        } else {
                            requireView().findViewById<AppCompatSpinner>(ViewIds.sp_sip_date).setSelection(0)
                            requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).isFocusableInTouchMode = true
                            requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).isClickable = true
                            requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).isFocusable = true
                        }
                        //Enable the perpetual checkbox.
                        requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).setEnabled(true)
                    } else {
                        // A day outside the allowed list, or a date outside the gap range, clears
                        // both date fields after the dialog.
                        AppUtils.showInfoDialog(activity, "Selected SIP start date is not allowed for this scheme.")
                        requireView().findViewById<EditText>(ViewIds.sip_start_date_et).setText("")
                        requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText("")
                    }
                } else if (TextUtils.equals(dateField, "sip_end_date")) {
                    if (AppUtils.isDateAfterToday(date)) {
                        val startDate = requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString()
                        val sameDay = AppUtils.isSameDate(startDate.trim(), date)
                        if (!sameDay) {

                            //Uncheck the perpetual checkbox and proceed.
                            requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).isChecked = false
                            requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText("")
                            requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).setText("")
                            if (AppUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString())) {
                                AppUtils.showInfoDialog(activity, "Select the SIP start date.")
                                return
                            }
                            val diff = DateUtils
                                .daysBetween(requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString(), date)
                            if (diff < 0) {
                                AppUtils.showInfoDialog(activity, "SIP end date should be greater than the SIP start date.")
                                return
                            } else {
                                val sameDayOfMonth = AppUtils.isSameDayOfMonth(startDate.trim(), date)
                                // This proceeds only when AppUtils.isSameDayOfMonth reports true for the
                                // start and end dates.
                                if (!sameDayOfMonth) {
                                    AppUtils.showInfoDialog(activity, "Date should be same in both SIP start date and SIP end date.")
                                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText("")
                                } else {
                                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isFocusableInTouchMode = false
                                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).requestFocus()
                                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText(date)
                                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isFocusable = false
                                    presenter!!
                                            .getInstallment(sipDate, frequency, requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString().trim(),
                                                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).text.toString().trim())
                                    return
                                }
                            }
                        } else {
                            AppUtils.showInfoDialog(activity, "SIP end date should be greater than the SIP start date.")
                            requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText("")
                        }
                    } else {
                        AppUtils.showInfoDialog(activity, "SIP end date should be greater than the SIP start date.")
                        requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText("")
                    }
                    // Rejected end dates fall through to here, which also clears the count. The
                    // accepted case has already returned.
                    requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).setText("")
                } else {
                    // Any other dateField value treats the date as a birth date, and a date after
                    // today is flagged as invalid.
                    val isDbDateValid: Boolean
                    isDbDateValid = AppUtils.isDateAfterToday(date)
                    if (isDbDateValid) AppUtils.showInfoDialog(activity, "Invalid DoB.")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds the "#$#"-delimited upload string from the chosen bank, the schedule fields and the
     * broker or RIA codes, then hands it to getUploadTrxnDetails. onActivityResult runs it after a
     * successful OTP. selectedItem must index bankDetails, and any exception, such as an empty
     * bank list, is printed without sending anything.
     */
    private fun uploadSipTransaction() {
        try {
            var params = ""
            // selectedItem is the spinner position minus one, so bank row 2 reads bankDetails[1].
            val bankDetailResult = bankDetails[selectedItem!!]
            val bankDetailResultTemp = bankDetailResult.apiParameter
            mBankCode = bankDetailResultTemp.bankCode
            mAccType = bankDetailResultTemp.accountType
            mAccNo = bankDetailResultTemp.accountNo
            mBankName = bankDetailResultTemp.bankName
            mBranch = bankDetailResultTemp.branchName
            // Keeps only the text before the first slash, so "ABC/12" becomes "ABC".
            if (!AppUtils.isEmpty(slashedCode)) {
                if (slashedCode.contains("/")) {
                    val slashIndex =
                        slashedCode.indexOf('/')
                    slashedCode = slashedCode.substring(0, slashIndex)
                }
            }
            if (TextUtils.equals(accountType, "NB")) {
                val billDeskBankCode: String = bankDetailResultTemp.billDeskCode
            }
            var bankParams =
                mBankCode + "\$#\$" + mAccType + "\$#\$" + mAccNo + "\$#\$" + mBankName + "\$#\$" + mBranch + "\$#\$%20\$#\$%20\$#\$%20"
            mSipMandateCode = AppUtils.orEncodedBlank(mSipMandateCode)
            val sipParam = (brokerArn + "#$#"
                    + mSubBrokerCode + "#$#" + subBrokerArn + "#$#"
                    + euinCode + "#$#" + mSipMandateCode)
            val endDate: String
            var strtDate = requireView().findViewById<EditText>(ViewIds.sip_start_date_et).getText().toString()
            strtDate = strtDate.trim()
            endDate = requireView().findViewById<EditText>(ViewIds.sip_end_date_et).getText().toString()
            val endDateTxt = endDate.trim()
            // These assignments overwrite the fields themselves. For plan R the codes become their
            // encoded forms. For any other plan the broker slot takes the encoded riaCode and both
            // sub-broker slots become "%20". A repeated call starts from these changed values.
            if (TextUtils.equals(mSelectPlanType, "R")) {
                brokerArn = AppUtils.orEncodedBlank(brokerArn)
                mSubBrokerCode = AppUtils.orEncodedBlank(mSubBrokerCode)
                subBrokerArn = AppUtils.orEncodedBlank(subBrokerArn)
                dividendOptionFlag = AppUtils.orEncodedBlank(dividendOptionFlag)
            } else {
                brokerArn = AppUtils.orEncodedBlank(riaCode)
                mSubBrokerCode = "%20"
                subBrokerArn = "%20"
            }
            // Summary field order: scheme code, amount, start date, end date, frequency, SIP day,
            // broker or RIA, sub-broker code, sub-broker ARN, one blank, EUIN and the dividend
            // flag, joined by "#$#".
            val summaryDetails =
                (mSchemeCode
                        + "#$#" + amount + "#$#" + strtDate
                        + "#$#" + endDateTxt + "#$#" + frequency
                        + "#$#" + sipDate + "#$#" + brokerArn + "#$#" + mSubBrokerCode + "#$#" + subBrokerArn + "#$#" + AppUtils.orEncodedBlank(
                    "") + "#$#" + AppUtils.orEncodedBlank(euinCode)) + "#$#" + AppUtils.orEncodedBlank(
                    dividendOptionFlag)
            // All three layouts share user id, session id, AMC, "UPLOAD_TRXN", PAN, "SIP", folio
            // and the summary, followed by the bank fields. NB has "%20" where CM/IEN and AM carry
            // bankCode, and only AM carries amCode, in the first slot after the summary. Each
            // layout ends with "M", the transaction type, the mobile number and mSipDateText.
            if (TextUtils.equals(accountType, "NB")) {
                params = (CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
                        + "#$#" + mAmcCode + "#$#" + "UPLOAD_TRXN" + "#$#" + mPanNo +
                        "#$#SIP#$#" + mFolioNo
                        + "#$#" + summaryDetails
                        + "#$#" + "%20" + "#$#" + "%20" + "#$#" +
                        AppUtils.orEncodedBlank(mBankCode) + "#$#" + AppUtils.orEncodedBlank(
                    mBankName
                )
                        + "#$#" + AppUtils.orEncodedBlank(mBranch) + "#$#" + AppUtils.orEncodedBlank(
                    mAccNo
                ) +
                        "#$#" + AppUtils.orEncodedBlank(mAccType) + "#$#" + AppUtils.orEncodedBlank(
                    ""
                )
                        + "#$#%20#$#" +
                        "M" + "#$#" + mTransactionType + "#$#" + AppUtils.orEncodedBlank(
                    mobileNumber
                )
                        + "#$#" + AppUtils.orEncodedBlank(mSipDateText))
            } else if (TextUtils.equals(accountType, "CM") ||
                TextUtils.equals(accountType, "IEN")
            ) {
                // CM and IEN share this layout, and for both of them bankCode came from the chosen
                // bank's note field.
                params = (CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#"
                        + mAmcCode + "#$#" + "UPLOAD_TRXN" + "#$#" + mPanNo
                        + "#$#SIP#$#" + mFolioNo + "#$#" + summaryDetails + "#$#" + "%20" +
                        "#$#" + "%20" + "#$#" +
                        AppUtils.orEncodedBlank(mBankCode) + "#$#"
                        + AppUtils.orEncodedBlank(mBankName)
                        + "#$#" + AppUtils.orEncodedBlank(mBranch)
                        + "#$#" + AppUtils.orEncodedBlank(mAccNo)
                        + "#$#" + AppUtils.orEncodedBlank(mAccType) + "#$#" +
                        AppUtils.orEncodedBlank(
                    "") + "#$#" + AppUtils.orEncodedBlank(bankCode) + "#$#" +
                        "M" +
                        "#$#"
                        + mTransactionType + "#$#"
                        + AppUtils.orEncodedBlank(mobileNumber) + "#$#" +
                        AppUtils.orEncodedBlank(mSipDateText))
            } else if (TextUtils.equals(accountType, "AM")) {
                // AM is the only layout that sends amCode, which was set from the bank's nickname
                // when the bank was picked.
                params = (CamsApplication.getUserId() + "#$#"
                        + CamsApplication.getSessionId() + "#$#"
                        + mAmcCode + "#$#" + "UPLOAD_TRXN"
                        + "#$#" + mPanNo +
                        "#$#SIP#$#"
                        + mFolioNo +
                        "#$#" + summaryDetails
                        + "#$#" + amCode + "#$#" + "%20"
                        + "#$#" + AppUtils.orEncodedBlank(mBankCode)
                        + "#$#" + AppUtils.orEncodedBlank(mBankName)
                        + "#$#" + AppUtils.orEncodedBlank(mBranch)
                        + "#$#" + AppUtils.orEncodedBlank(mAccNo)
                        + "#$#" + AppUtils.orEncodedBlank(mAccType)
                        + "#$#" + AppUtils.orEncodedBlank("")
                        + "#$#" + AppUtils.orEncodedBlank(bankCode)
                        + "#$#" + "M" + "#$#" + mTransactionType
                        + "#$#" + AppUtils.orEncodedBlank(mobileNumber)
                        + "#$#" + AppUtils.orEncodedBlank(mSipDateText))
            }

            // Trailer added for every mode: AppUtils.blankInputs(3), then blankInputs(2), then
            // bankParam. With any accountType not handled above, params is still "" here, so only
            // this trailer is sent.
            params = params + "#$#" + AppUtils.blankInputs(3)
            params =
                params + "#$#" + AppUtils.blankInputs(2) + "#$#" + AppUtils.orEncodedBlank(
                    bankParam
                )
            presenter!!.getUploadTrxnDetails(params)
            AnalyticsHelper.trackScreen(activity, "Transact - DigiSIP more upload")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }




    /**
     * Runs the selection-screen checks in a fixed order and stops at the first failure with a
     * dialog. The order is: IDCW option, RIA and broker details, frequency, installment count, SIP
     * day, start date, amount, minimum amount, mobile number when OTP applies, and the terms box.
     * On success it either starts a server check whose observer calls proceedToPayment, or calls
     * proceedToPayment directly.
     */
    private fun validateInput() {
        val editAmount =
            requireView().findViewById<EditText>(ViewIds.edit_amount)
        amount = editAmount.text.toString().trim()
        val riaCodeEt =
            requireView().findViewById<EditText>(ViewIds.ria_code_et)
        riaCode = riaCodeEt.text.toString().trim()
        // Amount text that is not a number, or is zero, is cleared. "abc" or "0.00" both leave
        // amount as "" and lead to the "Enter the amount value." dialog.
        var amt = 0.0
        if (!isEmpty(amount)) amt =
            amount.toDoubleOrNull() ?: 0.0
        if (isEmpty(amount) || amt == 0.0) {
            amount = ""
        }
        // With no minimum known yet, minAmount stays 0.0 and any positive amount passes. A minimum
        // of "1000" rejects "500".
        var minAmount = 0.0
        if (!isEmpty(mSipAmountText)) {
            minAmount = mSipAmountText!!.toDouble()
        }
        if (isEmpty(dividendLabel)) {
            showInfoDialog(
                activity,
                "Select a IDCW option."
            )
        } else if (!hasValidAmc() || !isSipDataValid()) {
            return
        } else if (isEmpty(frequency)) {
            showInfoDialog(
                activity,
                "Select a Frequency"
            )
        } else {
            val noInstallText =
                requireView().findViewById<EditText>(ViewIds.edit_no_of_installment)
            val noOfInstallment = noInstallText.text.toString()
            if (!isEmpty(noOfInstallment.trim())) {
                if (!isEmpty(sipDate)) {
                    if (!isEmpty(investmentFrequencyCode)) {
                        if (isEmpty(amount)
                            || TextUtils.equals(
                                amount,
                                "0"
                            )
                        ) {
                            showInfoDialog(
                                activity,
                                "Enter the amount value."
                            )
                        } else if (amt < minAmount) {
                            showInfoDialog(
                                activity,
                                "Entered amount should be greater than the minimum amount."
                            )
                        } else {
                            // amounts holds each mode's otpEnableFlag. A "Y" mode requires a
                            // mobile row other than the placeholder, but only when mOtherRTAFlag
                            // is "N". This assumes payment modes are loaded and one was picked.
                            if (TextUtils.equals(
                                    amounts[mSelectedPaymentIndex!!],
                                    "Y"
                                )
                            ) {
                                val spMobile =
                                    requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no)
                                val pos = spMobile.selectedItemPosition
                                if (pos == 0) {
                                    if (TextUtils.equals(
                                            mOtherRTAFlag,
                                            "N"
                                        )
                                    ) {
                                        showInfoDialog(
                                            activity,
                                            "Select a mobile number."
                                        )
                                        return
                                    }
                                }
                            }
                            val cb =
                                requireView().findViewById<CheckBox>(ViewIds.sip_now_cb)
                            // sip_now_cb is the terms acceptance box. Until it is ticked, no
                            // validation request or confirmation follows.
                            if (cb.isChecked) {
                                // Plan R with any broker code goes to server validation, and other
                                // plans go to the RIA check when an RIA code was entered. When
                                // neither applies, proceedToPayment runs directly.
                                if (TextUtils.equals(
                                        mSelectPlanType,
                                        "R"
                                    ) && (!isEmpty(brokerArn) || !isEmpty(mSubBrokerCode) || !isEmpty(
                                        euinCode
                                    ))
                                ) {
                                    // If brokerArn is set but mOtherRTAFlag is not "Y", and both
                                    // mSubBrokerCode and euinCode are empty, isValid stays false
                                    // and the flow skips to proceedToPayment.
                                    var isValid = false
                                    if (!isEmpty(brokerArn) && TextUtils.equals(
                                            mOtherRTAFlag,
                                            "Y"
                                        )
                                    ) {
                                        isValid = true
                                    } else if (!isEmpty(mSubBrokerCode) || !isEmpty(
                                            euinCode
                                        )
                                    ) {
                                        isValid = true
                                    }
                                    if (isValid) {
                                        presenter!!.validateIFSCAndBrokerDetails(
                                            "",
                                            subBrokerArn,
                                            euinCode,
                                            brokerArn,
                                            mOtherRTAFlag
                                        )
                                        return
                                    }
                                } else {
                                    if (!hasValidAmc()) {
                                        return
                                    }
                                    if (!isEmpty(riaCode)) {
                                        presenter!!.onRIACodeValidate(mAmcCode, riaCode)
                                        return
                                    }
                                }
                                proceedToPayment()
                            } else {
                                showInfoDialog(
                                    activity,
                                    "Please accept the terms and conditions."
                                )
                            }
                        }
                    } else {
                        showInfoDialog(
                            activity,
                            "Select the SIP Start Date"
                        )
                    }
                } else {
                    showInfoDialog(
                        activity,
                        "Select a SIP Date"
                    )
                }
            } else {
                showInfoDialog(
                    activity,
                    "Enter No of instalment"
                )
            }
        }
    }


    /**
     * Back steps from the confirmation layout to the selection layout and scrolls to the top. In
     * any other state, including the final digisip_confirm_layout, it finishes the host activity.
     */
    private fun goBackToSelection() {
        val confirmLayout =
            requireView().findViewById<ConstraintLayout>(ViewIds.confirm_invest_more_layout)
        if (confirmLayout.visibility == View.VISIBLE) {
            val selectionLayout =
                requireView().findViewById<ConstraintLayout>(ViewIds.selection_invest_more_layout)
            selectionLayout.visibility = View.VISIBLE
            confirmLayout.visibility = View.GONE
            requireView().findViewById<NestedScrollView>(ViewIds.scroll_view_invest_more)
                .fullScroll(View.FOCUS_UP)
        } else {
            activity!!.finish()
        }
    }


    /**
     * Opens the start-date picker for the chosen SIP day. It sets dateField to "sip_start_date"
     * and derives firstSipDate as the first date on that day. That is the day in the min gap
     * date's month if it falls after the min gap day, otherwise in the following month, with
     * December rolling over to January of the next year.
     */
    private fun validateSipDate() {
        try {
            var date:String?;
            dateField = "sip_start_date"
            if (isEmpty(sipDate)) {
                showInfoDialog(activity, "Enter SIP date.")
                return
            }
            // A one-digit day is first checked against allowedSipDates and then zero-padded.
            // Two-digit days skip that check and are used exactly as stored.
            if (sipDate!!.length == 1) {
                val sipStartDate = sipDate!!.toInt()
                if (allowedSipDates!!.size == 0) {
                    showInfoDialog(activity, "This SIP date is not allowed for this scheme.")
                    return
                } else if (!allowedSipDates!!.contains(sipStartDate)) {
                    showInfoDialog(activity, "This SIP date is not allowed for this scheme.")
                    return
                } else if (!isEmpty(mSIPMinGapDate)) {
                    var monthVal = ""
                    // mSIPMinGapDate is read by position as dd-MMM-yyyy. "20-Dec-2024" gives day
                    // 20, month "Dec" and year 2024, so sipDate "5" becomes "05-Jan-2025".
                    val sipMinGapDay = mSIPMinGapDate.substring(0, 2).toInt()
                    monthVal = mSIPMinGapDate.substring(3, 6)
                    val year = mSIPMinGapDate.substring(7, 11).toInt()
                    if (!isEmpty(sipDate)) {
                        if (sipDate!!.toInt() <= sipMinGapDay) {
                            date = if (monthVal.equals("Dec", ignoreCase = true)) {
                                sipDate.padStart(2, '0') + "-Jan-" + (year + 1)
                            } else {
                                sipDate.padStart(2, '0') + "-" + DateUtils.getMonthName(DateUtils.getMonthNumber(monthVal) + 1) + "-" + year
                            }
                            // firstSipDate holds the derived date string. The day is zero-padded,
                            // so "5" gives "05-Jan-..." rather than "5-Jan-...".
                            firstSipDate = date
                        } else if (sipDate!!.toInt() > sipMinGapDay) {
                            date = sipDate.padStart(2, '0') + "-$monthVal-$year"
                            firstSipDate = date
                        }
                    }
                }
                showStartDatePicker()
                return
            } else if (!isEmpty(mSIPMinGapDate)) {
                var monthVal = ""
                // Two-digit days: with a min gap of "15-Mar-2024", sipDate "28" gives
                // "28-Mar-2024" and "10" gives "10-Apr-2024". The December test here is
                // case-sensitive, unlike the one-digit branch.
                val sipMinGapDay = mSIPMinGapDate.substring(0, 2).toInt()
                monthVal = mSIPMinGapDate.substring(3, 6)
                val year = mSIPMinGapDate.substring(7, 11).toInt()
                if (!isEmpty(sipDate)) {
                    if (sipDate!!.toInt() <= sipMinGapDay) {
                        date = if (TextUtils.equals(monthVal, "Dec")) {
                            sipDate + "-Jan-" + (year + 1)
                        } else {
                            sipDate + "-" + DateUtils.getMonthName(DateUtils.getMonthNumber(monthVal) + 1) + "-" + year
                        }
                        firstSipDate = date
                    } else if (sipDate!!.toInt() > sipMinGapDay) {
                        date = "$sipDate-$monthVal-$year"
                        firstSipDate = date
                    }
                }
            }
            // With an empty min gap date, firstSipDate keeps its earlier value. If that is null,
            // showStartDatePicker throws, the catch here prints it, and no picker appears.
            showStartDatePicker()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * Reset the SIP date, schedule, amount and mobile fields
     */
    private fun resetSipFields() {
        //Make Start Date Blank
        requireView().findViewById<EditText>(ViewIds.sip_start_date_et).setText("")

        //Make SIP Date Blank
        sipDate = ""
        //Make SIP Date Spinner First Position
        requireView().findViewById<AppCompatSpinner>(ViewIds.sp_sip_date).setSelection(0)
        //Disable the Spinner
        requireView().findViewById<AppCompatSpinner>(ViewIds.sp_sip_date).isEnabled = false

        //Make Start Date and End Date Blank
        requireView().findViewById<EditText>(ViewIds.sip_start_date_et).setText("")
        requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText("")

        //Make Start Date and End Date Not Clickable
        requireView().findViewById<EditText>(ViewIds.sip_start_date_et).isClickable = false
        requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isClickable = false

        //Make Perpetual Checkbox Unchecked and Disabled
        requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).isChecked = false
        // Clearing the check above calls onCheckedChanged when the box was ticked, which runs
        // resetSipFields once more. That second call finds the box already unticked, so no further
        // callback follows.
        requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).isEnabled = false

        //Make End Date Blank
        requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText("")

        //Make No of Installments Blank
        requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).setText("")

        //Make Amount Blank
        requireView().findViewById<EditText>(ViewIds.edit_amount).setText("")

        //Make Mobile Number Spinner First Position
        requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no).setSelection(0)

        //Disable Amount and Hide Amount in Words
        requireView().findViewById<EditText>(ViewIds.edit_amount).isEnabled = false
        requireView().findViewById<TextView>(ViewIds.rupees_in_words).visibility = View.GONE
    }


    /**
     * Fill the confirmation views and show the confirm layout
     */
    private fun proceedToPayment() {
        // Display only: the server checks were done by the caller. Broker rows appear only for
        // plan R, and RIA rows only for plan D with an RIA code.
        requireView().findViewById<TextView>(ViewIds.amc_name_im_tv).text = mAmcName
        requireView().findViewById<TextView>(ViewIds.folio_name_im_tv).text = mFolioNo
        requireView().findViewById<TextView>(ViewIds.scheme_name_im_tv).text = mSchemeDetails
        requireView().findViewById<TextView>(ViewIds.dividend_im_value).text = dividendLabel


        if (mSelectPlanType == "D" && !AppUtils.isEmpty(riaCode)) {
            requireView().findViewById<TextView>(ViewIds.ria_code_label).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.ria_code_value).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.ria_code_line).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.ria_code_value).text = riaCode

            // The declaration row is shown only when ria_declaration_chk is ticked, which
            // hasValidAmc has already required for a non-empty RIA code.
            if (requireView().findViewById<CheckBox>(ViewIds.ria_declaration_chk).isChecked) {
                requireView().findViewById<TextView>(ViewIds.ria_declaration_label).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.ria_declaration_value).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(ViewIds.ria_declaration_line).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.ria_declaration_value).text =
                    resources.getString(R.string.yes)
            }
        }

        if (mSelectPlanType == "R") {
            if (!AppUtils.isEmpty(brokerArn)) {
                requireView().findViewById<TextView>(ViewIds.broker_label).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.broker_im_detail_value).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(ViewIds.broker_detail_underline).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.broker_im_detail_value).text = brokerArn
            } else {
                requireView().findViewById<TextView>(ViewIds.broker_label).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.broker_im_detail_value).visibility =
                    View.GONE
                requireView().findViewById<View>(ViewIds.broker_detail_underline).visibility =
                    View.GONE
            }

            if (!AppUtils.isEmpty(subBrokerArn)) {
                requireView().findViewById<TextView>(ViewIds.sub_broker_arn_label).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.sub_broker_arn_label).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(ViewIds.sub_broker_arn_detail_underline).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.sub_broker_arn_label).text = subBrokerArn
            } else {
                requireView().findViewById<TextView>(ViewIds.sub_broker_arn_label).visibility =
                    View.GONE
                requireView().findViewById<TextView>(ViewIds.sub_broker_arn_label).visibility =
                    View.GONE
                requireView().findViewById<View>(ViewIds.sub_broker_arn_detail_underline).visibility =
                    View.GONE
            }

            if (!AppUtils.isEmpty(mSubBrokerCode)) {
                requireView().findViewById<TextView>(ViewIds.sub_broker_code_label).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.sub_broker_code_detail_value).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(ViewIds.sub_broker_code_detail_underline).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.sub_broker_code_detail_value).text =
                    mSubBrokerCode
            } else {
                requireView().findViewById<TextView>(ViewIds.sub_broker_code_label).visibility =
                    View.GONE
                requireView().findViewById<TextView>(ViewIds.sub_broker_code_detail_value).visibility =
                    View.GONE
                requireView().findViewById<View>(ViewIds.sub_broker_code_detail_underline).visibility =
                    View.GONE
            }

            if (!AppUtils.isEmpty(euinCode)) {
                requireView().findViewById<TextView>(ViewIds.euin_detail_label).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.euin_detail_im_value).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(ViewIds.euin_detail_underline).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.euin_detail_im_value).text = euinCode
            } else {
                requireView().findViewById<TextView>(ViewIds.euin_detail_label).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.euin_detail_im_value).visibility =
                    View.GONE
                requireView().findViewById<View>(ViewIds.euin_detail_underline).visibility = View.GONE
            }
        }

        // Schedule values are copied from the fields as they stand. uploadSipTransaction later
        // reads the same start and end date fields.
        requireView().findViewById<TextView>(ViewIds.no_of_instal_im_tv).text =
            requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).text.toString()
                .trim()
        requireView().findViewById<TextView>(ViewIds.sip_date_im_tv).text = sipDate
        requireView().findViewById<TextView>(ViewIds.sip_start_date_im_tv).text =
            requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text
        requireView().findViewById<TextView>(ViewIds.sip_end_date_im_tv).text =
            requireView().findViewById<EditText>(ViewIds.sip_end_date_et).text
        requireView().findViewById<TextView>(ViewIds.amount_im_tv).text = amount
        requireView().findViewById<TextView>(ViewIds.mobile_im_tv).text = maskedMobileNumber


        // This layout swap is what goBackToSelection reverses on back.
        requireView().findViewById<ConstraintLayout>(ViewIds.selection_invest_more_layout).visibility =
            View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.confirm_invest_more_layout).visibility =
            View.VISIBLE

        requireView().findViewById<NestedScrollView>(ViewIds.scroll_view_invest_more)
            .fullScroll(View.FOCUS_UP)
    }


    /**
     * Show the Date Picker bounded by the SIP gap dates
     */
    private fun showStartDatePicker() {
        // The picker starts on today. For the SIP date fields it moves to firstSipDate and takes
        // the min gap date as its lower bound. The max gap bound applies to the listed start-date
        // names and to any field that is not a SIP date field. A pick returns through onDateSet.
        val cal: Calendar = Calendar.getInstance()
        val year: Int = cal.get(Calendar.YEAR)
        val month: Int = cal.get(Calendar.MONTH)
        val day: Int = cal.get(Calendar.DAY_OF_MONTH)

        try {
            val dpd: DatePickerDialog =
                DatePickerDialog(
                    activity!!,
                    R.style.DialogTheme,
                    this,
                    year,
                    month,
                    day
                )
            if (isSipDateField(dateField)) {
                // firstSipDate is formatted as dd-MMM-yyyy
                val planDate: Int = firstSipDate!!.substring(0, 2).toInt()
                // firstSipDate "05-Apr-2024" yields day 5, month text "Apr" and year 2024.
                // DatePicker counts months from zero, hence the minus one.
                val planMonth: Int = firstSipDate!!.substring(3, 6).let { DateUtils.getMonthNumber(it) } - 1
                val planYear: Int = firstSipDate!!.substring(7, 11).toInt()
                dpd.datePicker.updateDate(planYear, planMonth, planDate)
                dpd.datePicker.minDate = DateUtils.parseDateToMillis(mSIPMinGapDate)
                if (TextUtils.equals(dateField, "isip_start_date")
                    || TextUtils.equals(dateField, "sip_start_date")
                    || TextUtils.equals(dateField, "stp_start_date")
                    || TextUtils.equals(dateField, "swp_start_date")
                ) {
                    dpd.datePicker.maxDate = DateUtils.parseDateToMillis(mSIPMaxGapDate)
                }
            } else {
                dpd.datePicker.maxDate = DateUtils.parseDateToMillis(mSIPMaxGapDate)
            }
            dpd.show()
        } catch (e: NumberFormatException) {
            // When a date part of firstSipDate fails to parse, the picker is never shown.
            e.printStackTrace()
        }
    }


    /**
     * Perpetual handler reached from onClick. For the same tap, onCheckedChanged has already run,
     * since CompoundButton toggles and notifies its checked listener before the click listener. A
     * ticked box needs a SIP day and a start date, then sets the end date to 31-Dec-2099 and
     * requests the installment count. An unticked box resets the schedule.
     */
    @SuppressLint("SetTextI18n")
    private fun validateSipDates() {
        //Perpetual
        if (requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).isChecked) {
            if (AppUtils.isEmpty(sipDate)) {
                AppUtils.showInfoDialog(activity, "Enter SIP date.")
                requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).isChecked = false
                return
            }
            if (AppUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString())) {
                AppUtils.showInfoDialog(activity, "Select the SIP start date.")
                requireView().findViewById<EditText>(ViewIds.sip_start_date_et).requestFocus()
                requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).isChecked = false
                return
            }
            requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isFocusableInTouchMode = false
            requireView().findViewById<EditText>(ViewIds.sip_end_date_et).requestFocus()
            requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText("31-Dec-2099")
            requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isFocusable = false

            if (DateUtils.daysBetween(requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString(), "31-Dec-2099") < 0) {
                AppUtils.showInfoDialog(activity, "SIP end date should be greater than or same as SIP start date.")

                return
            }

            presenter!!.getInstallment(sipDate, frequency, requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString().trim(),
                requireView().findViewById<EditText>(ViewIds.sip_end_date_et).text.toString().trim())
        } else {
            resetSipFields()
        }

    }


    /**
     * Reads the four broker fields into state. For plan R it then requires a broker ARN other than
     * "DIRECT", sub-broker values other than "DIRECT", and either the EUIN declaration or an EUIN
     * of E plus six digits. "E123456" passes, while "E12345" and "e123456" fail. Any other plan
     * returns true after the reads.
     */
    private fun isSipDataValid(): Boolean {
        brokerArn = requireView().findViewById<EditText>(ViewIds.broker_et).text.toString().trim()
        subBrokerArn = requireView().findViewById<EditText>(ViewIds.sub_broker_arn_code_et).text.toString().trim()
        mSubBrokerCode = requireView().findViewById<EditText>(ViewIds.sub_broker_code_et).text.toString().trim()
        euinCode = requireView().findViewById<EditText>(ViewIds.euin_edit).text.toString().trim()

        if (TextUtils.equals(mSelectPlanType, "R")) {
            if (AppUtils.isEmpty(brokerArn)) {
                AppUtils.showInfoDialog(activity!!, "Enter the broker ARN number.")
                return false
            }
            if (TextUtils.equals(brokerArn, "DIRECT")) {
                AppUtils.showInfoDialog(activity!!, "Enter the valid broker ARN number.")
                return false
            }

            if (mSubBrokerCode.isNotEmpty() && TextUtils.equals(mSubBrokerCode, "DIRECT")) {
                AppUtils.showInfoDialog(activity!!, "Enter valid sub-broker number")
                return false
            }
            if (subBrokerArn.isNotEmpty() && TextUtils.equals(subBrokerArn, "DIRECT")) {
                AppUtils.showInfoDialog(activity!!, "Enter valid sub-broker number")
                return false
            }

            if (!requireView().findViewById<CheckBox>(ViewIds.euin_cb).isChecked) {
                if (AppUtils.isEmpty(euinCode)) {
                    AppUtils.showInfoDialog(activity!!,
                        "Enter broker EUIN or select the EUIN declaration."
                    )
                    return false
                }
            }

            if (!requireView().findViewById<CheckBox>(ViewIds.euin_cb).isChecked) {
                val euinPattern = Regex("^[E][0-9]{6}$")
                if (requireView().findViewById<EditText>(ViewIds.euin_edit).text.length < 7 || !euinPattern.matches(requireView().findViewById<EditText>(ViewIds.euin_edit).text.toString())) {
                    AppUtils.showInfoDialog(activity!!, getString(R.string.euin_validation_msg))
                    requireView().findViewById<EditText>(ViewIds.euin_edit).requestFocus()
                    return false
                }
            }
        }
        return true
    }


    /**
     * PaymentModeAdapter calls this with the picked position, which indexes paymentCodeList and
     * the other mode lists. When TextHelper.containsEntry("", mSchemeType) is true, only a dialog
     * with bankNameText appears. Otherwise the bank spinner is reset to its placeholder and
     * hidden; IEN then opens mandate registration, while other modes request their banks.
     */
    override fun onChoiceSelected(position: Int, mPaymentMode: String) {
        mSelectedPaymentIndex = position
        accountType = paymentCodeList[position].trim()
        accountHolder = ""
        if (TextHelper.containsEntry("", mSchemeType)) {
            AppUtils.showInfoDialog(activity, bankNameText)

        } else {
            bankLabels = ArrayList()
            bankLabels.add("-- Select Payment Bank --")
            val arrayAdapter = ArrayAdapter(
                activity!!, R.layout.custom_spinner_title,
                bankLabels
            )
            arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_list)
            requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_detail).adapter = arrayAdapter
            requireView().findViewById<ConstraintLayout>(ViewIds.payment_bank_detail_layout).visibility = View.GONE
            requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_detail).setSelection(0)
            if (accountType == "IEN") {
                val bundle = Bundle()
                bundle.putString("fragment_name", "register_mandate_details_fragment")
                bundle.putString("action_from", "DSIPF")
                bundle.putString("pan", mPanNo)
                val intent = Intent(activity, CommonActivity::class.java)
                intent.putExtras(bundle)
                // Started on the activity, not on the fragment, so result code 802 goes to the
                // activity's onActivityResult. handleMandateResult takes that data when it is
                // passed in.
                Objects.requireNonNull(activity)!!.startActivityForResult(intent, 802)
                activity!!.overridePendingTransition(
                    R.anim.right_to_left_in,
                    R.anim.right_to_left_out
                )
            } else {
                presenter!!.getBankDetails(accountType, mTransactionType, mPanNo, "")
            }
        }
    }


    /**
     * Status "1" loads IEN banks for the returned mandate_id, which must be present. Any other
     * status unticks the payment mode in the adapter. Null data does nothing.
     */
    fun handleMandateResult(data: Intent?) {
        if (data != null) {
            if (TextUtils.equals(data.getStringExtra("status"), "1")) {
                val mandateId = data.getStringExtra("mandate_id")
                presenter!!.getBankDetails("IEN", mTransactionType, mPanNo, mandateId!!)
            } else {
                mPaymentModeAdapter!!.deselect(mSelectedPaymentIndex)
            }
        }

    }


    /**
     * Shows the digiSIP confirmation screen with the fund, folio and bank details,
     * the transaction list and the messages of the upload response.
     *
     * @param uploadLiveData Upload response model
     */
    fun showInvestMoreConfirmation(uploadLiveData: DigiSipFinalUpload) {
        try {

            requireView().findViewById<ConstraintLayout>(R.id.selection_invest_more_layout).visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.confirm_invest_more_layout).visibility =
                View.GONE

            requireView().findViewById<ConstraintLayout>(R.id.digisip_confirm_layout).visibility =
                View.VISIBLE

            // Set header info
            requireView().findViewById<TextView>(R.id.mutual_fund_name_tv).text =
                uploadLiveData.getDigiSipUploadTrxnModel()!!.amcName
            val folioInfo = "${uploadLiveData.getDigiSipUploadTrxnModel().folioNumber}/${uploadLiveData.getDigiSipUploadTrxnModel().investorName}"
            requireView().findViewById<TextView>(R.id.con_folio_no_tv).text = folioInfo

            requireView().findViewById<TextView>(R.id.bank_name_tv).text = uploadLiveData.getDigiSipUploadTrxnModel().bankName

            // Setup RecyclerView
            val adapter = SingleConfirmationAdapter(
                context!!,
                uploadLiveData
            )

            val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.transaction_recycler_view)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = adapter

            // Setup registration button
            if (TextUtils.equals(accountType, "NB")) {
                requireView().findViewById<Button>(R.id.register_now_tv).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.initiated_details_message).visibility= View.VISIBLE
            } else {
                requireView().findViewById<Button>(R.id.register_now_tv).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.initiated_details_message).visibility= View.GONE
            }

            // Handle messages
            val msgList = uploadLiveData.getCommonList()!!
            var headerMessage = msgList[0].split("~")[0]
            headerMessage = AppUtils.naToEmpty(headerMessage.trim())
            var footerMessage = msgList[0].split("~")[1]
            footerMessage = AppUtils.naToEmpty(footerMessage.trim())
            if (!AppUtils.isEmpty(headerMessage)) {
                requireView().findViewById<TextView>(R.id.info_header_msg_tv).text = headerMessage
            }
            if (!AppUtils.isEmpty(footerMessage)) {
                requireView().findViewById<TextView>(R.id.initiated_details_message).text =
                    AppUtils.fromHtmlCompat(footerMessage)
            }
            requireView().findViewById<android.widget.Button>(R.id.register_now_tv)
                .setOnClickListener {
                    // The link opens only when accountType is "NB" and the upload status is
                    // "Y". Otherwise the tap does nothing, even though the button is visible.
                    if (TextUtils.equals(accountType, "NB") &&
                        TextUtils.equals(uploadLiveData.getDigiSipUploadTrxnModel().status, "Y")
                    ) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(sipDescription)
                        startActivity(intent)
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Parses dd-MMM-yyyy, such as "05-Apr-2024", with the default locale into epoch millis. On
     * ParseException it returns 0, which callers then compare as an ordinary date.
     */
    @SuppressLint("SimpleDateFormat")
    fun parseDateMillis(date: String): Long {
        val sdf = SimpleDateFormat("dd-MMM-yyyy")
        var timeInMilles: Long = 0
        try {
            val d = sdf.parse(date)
            timeInMilles = d!!.time
        } catch (ex: ParseException) {
            ex.printStackTrace()
        }
        return timeInMilles
    }


    /**
     * Shows or hides the RIA code input section and sets the hint of the RIA code field.
     */
    fun setRiaCodeVisible(visible: Boolean): Unit {
        // Both branches set the same hint; only the section visibility differs. Any exception,
        // such as a missing view, is swallowed.
        try {
            @StringRes val labelRes: Int
            if (visible) {
                requireView().findViewById<ConstraintLayout>(R.id.ria_code_detail_layout).visibility=View.VISIBLE
                //Set Ria Code Hint
                labelRes = R.string.enter_ria_code
                requireView().findViewById<EditText>(R.id.ria_code_et).hint = resources.getString(labelRes)
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.ria_code_detail_layout).visibility= View.GONE
                //Set Ria Code Hint
                labelRes = R.string.enter_ria_code
                requireView().findViewById<EditText>(R.id.ria_code_et).hint = resources.getString(labelRes)
            }
        } catch (e: Exception) {
            e.stackTrace
        }
    }


    /**
     * Handles the back press by going back to the selection step.
     *
     * @return false
     */
    override fun consumeBack(): Boolean {
        // goBackToSelection may already have finished the activity, and false is returned in both
        // cases.
        goBackToSelection()
        return false
    }


    /**
     * Validates the RIA code for the direct plan ("D"): when an RIA code is entered,
     * it must be 12 characters long and the RIA declaration must be checked.
     *
     * @return true if the form is valid to proceed, false if an info dialog was shown
     */
    fun hasValidAmc(): Boolean {

        // An 11-character RIA code fails. A 12-character one passes only with ria_declaration_chk
        // ticked. riaCode here is the value validateInput just read from ria_code_et.
        return if (TextUtils.equals(mSelectPlanType, "D")) {
            if (!AppUtils.isEmpty(riaCode)) {
                if (AppUtils.isEmpty(riaCode) || riaCode.length != 12) {
                    AppUtils.showInfoDialog(activity, "Invalid RIA Code.")
                    false
                } else {
                    if (!requireView().findViewById<CheckBox>(R.id.ria_declaration_chk).isChecked()) {
                        AppUtils.showInfoDialog(
                            context,
                            "Please check the RIA declaration"
                        )
                        false
                    } else {
                        true
                    }
                }
            } else {
                true
            }
        } else {
            true
        }
    }


    /**
     * Wires the form once the view exists: header texts, the IDCW option from the scheme's
     * reinvest values, every listener and the installment filter. It then builds the view model,
     * registers its observers, and fires the first request of the chain. An exception at any step
     * is printed, and the steps after it do not run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            //Setup
            requireView().findViewById<EditText>(R.id.edit_amount).isEnabled = false
            requireView().findViewById<TextView>(R.id.amc_name_tv).text = mAmcName
            requireView().findViewById<TextView>(R.id.folio_no_tv).text = mFolioNo
            mSchemeDetails = "$mSchemeCode/$mSchemeName"
            // orderNumber (reInvest) picks the option mode, and mSchemeReinvest picks the
            // preselection within X. "X" with "N" preselects payout.
            setDividendOption(orderNumber, mSchemeReinvest)
            requireView().findViewById<ConstraintLayout>(R.id.digisip_content_layout).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.scheme_name_tv).text = mSchemeDetails
            requireView().findViewById<CheckBox>(R.id.sip_perpetual_cb).setOnCheckedChangeListener(this)
            requireView().findViewById<AppCompatSpinner>(R.id.sp_mobile_no).onItemSelectedListener = this
            requireView().findViewById<AppCompatSpinner>(R.id.sp_frequency).onItemSelectedListener = this
            requireView().findViewById<AppCompatSpinner>(R.id.sp_bank_detail).onItemSelectedListener = this
            requireView().findViewById<AppCompatSpinner>(R.id.sp_sip_date).onItemSelectedListener = this

            //Click Listeners
            requireView().findViewById<Button>(R.id.sip_now_validate_btn).setOnClickListener(this)
            requireView().findViewById<Button>(R.id.invest_more_confirm_btn)
                .setOnClickListener(this)
            requireView().findViewById<EditText>(R.id.ria_code_et).setOnClickListener(this)
            requireView().findViewById<ImageView>(R.id.iv_amt_clear).setOnClickListener(this)
            requireView().findViewById<EditText>(R.id.sip_start_date_et).setOnClickListener(this)
            requireView().findViewById<ImageView>(R.id.pastePin).setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.sip_tc_tv).setOnClickListener(this)

            //Text watchers for the installment, RIA code and amount fields
            requireView().findViewById<EditText>(R.id.edit_no_of_installment).addTextChangedListener(
                AmountTextWatcher()
            )
            requireView().findViewById<EditText>(R.id.ria_code_et).addTextChangedListener(
                AmountTextWatcher()
            )
            requireView().findViewById<EditText>(R.id.edit_amount).addTextChangedListener(
                AmountTextWatcher()
            )
            requireView().findViewById<ImageView>(R.id.iv_amt_clear).setOnClickListener(this)

            requireView().findViewById<EditText>(R.id.edit_amount).setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.re_invest_btn)
                .setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.payout_btn).setOnClickListener(this)
            requireView().findViewById<EditText>(R.id.broker_et).setOnClickListener(this)
            requireView().findViewById<EditText>(R.id.sub_broker_arn_code_et)
                .setOnClickListener(this)
            requireView().findViewById<EditText>(R.id.sub_broker_code_et).setOnClickListener(this)
            requireView().findViewById<CheckBox>(R.id.euin_cb).setOnClickListener(this)
            requireView().findViewById<CheckBox>(R.id.sip_perpetual_cb).setOnClickListener(this)

            //Set Filter
            requireView().findViewById<EditText>(R.id.edit_no_of_installment)
                .filters = arrayOf<InputFilter>(AppUtils.NumberRangeFilter("1", "999"))

            //Initialize view model
            presenter = ViewModelProvider(
                this,
                DashboardDigiSipViewModel.DashboardDigiSipViewModelFactory(
                    activity!!.application,
                    activity!!,
                    investMoreList
                )
            )[DashboardDigiSipViewModel::class.java]
            presenter!!.activity = activity!!  // a kept model shows its dialogs on this activity, not on one a rotation destroyed
            observeViewModel(presenter!!)
            detailsFetchFlag = "Y"

            // investmentId "Y" starts with the folio PAN check, whose "Y" status then leads to the
            // FATCA check. Any other value runs the FATCA check first.
            if (TextUtils.equals("Y", "Y")) {
                if (TextUtils.equals(investmentId, "Y")) {
                    presenter!!.getFolioPANDetails()
                } else {
                    presenter!!.getFATCADetails()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Request codes for startActivityForResult: 7 for the OTP activity from openOtpDialog, and 24
     * for FATCACheckActivity from the FATCA observer.
     */
    companion object {
        private const val VALID_PAN_REQ_CODE = 7
        private const val REDIRECT_REQ_CODE = 24
    }


    /**
     * Routes results by request code only; resultCode is not read. An OTP result with
     * "resultant_string" "1" uploads the transaction. Any FATCA result with data reruns the FATCA
     * check, which moves on to the folio profile once no FATCA rows remain. super is called last
     * for every code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            VALID_PAN_REQ_CODE -> {
                if (data != null) {
                    val result = data.getStringExtra("resultant_string")
                    if (TextUtils.equals(result, "1")) {
                        uploadSipTransaction()
                    }
                }
            }
            REDIRECT_REQ_CODE -> {
                CamsApplication.getInstance()
                if (data != null) {
                    presenter!!.getFATCADetails()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Runs on every change of sip_perpetual_cb, including changes made in code. Ticking requires a
     * SIP day and a start date, then fills 31-Dec-2099 as the end date and requests the
     * installment count; unticking resets the schedule. A failed check unticks the box, which
     * re-enters this method through the unticked branch and resets the SIP fields.
     */
    @SuppressLint("SetTextI18n")
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        when (compoundButton!!.getId()) {
            R.id.sip_perpetual_cb -> if (requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).isChecked()) {
                Toast.makeText(context, "ischecked", Toast.LENGTH_SHORT).show()
                if ((AppUtils.isEmpty(sipDate))) {
                    AppUtils.showInfoDialog(activity, "Enter SIP date.")
                    requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).setChecked(false)
                } else if ((AppUtils.isEmpty(
                        requireView().findViewById<EditText>(ViewIds.sip_start_date_et).getText().toString(),
                    ))
                ) {
                    AppUtils.showInfoDialog(activity, "Select the SIP start date.")
                    requireView().findViewById<EditText>(ViewIds.sip_start_date_et).requestFocus()
                    requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).setChecked(false)
                } else {
                    // A perpetual SIP runs until a fixed far-future end date
                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setFocusableInTouchMode(false)
                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).requestFocus()
                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText("31-Dec-2099")
                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isFocusable = false
                    // The gap to 31-Dec-2099 is negative only for a start date later than that
                    // day, and then no count is requested.
                    if (DateUtils.daysBetween(
                            requireView().findViewById<EditText>(ViewIds.sip_start_date_et).getText().toString(),
                            "31-Dec-2099",
                        ) < 0
                    ) {
                        AppUtils.showInfoDialog(
                            activity,
                            "SIP end date should be greater than or same as SIP start date.",
                        )
                    } else {
                        presenter!!.getInstallment(
                            sipDate,
                            frequency,
                            requireView().findViewById<EditText>(ViewIds.sip_start_date_et).getText().toString().trim(),
                            requireView().findViewById<EditText>(ViewIds.sip_end_date_et).getText().toString().trim(),
                        )
                    }
                }
            } else {
                Toast.makeText(context, "Unchecked", Toast.LENGTH_SHORT).show()
                resetSipFields()
            }
        }
    }


    /**
     * Reads the scheme fields from element 0 of "resultant_list". Without arguments the lateinit
     * scheme fields stay unset, and the first later read of any of them throws. A bundle that
     * lacks the list throws here at !!.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = activity
        mTransactionType = "DIGI_AP"
        investMoreList = ArrayList<InvestMoreObject>()

        if (arguments != null) {
            investMoreList =
                requireArguments().getParcelableArrayList<InvestMoreObject>("resultant_list")!!
            mAmcName = investMoreList[0].amcName
            mAmcCode = investMoreList[0].amcCode
            mFolioNo = investMoreList[0].folioNo
            mSchemeCode = investMoreList[0].schemeCode
            mSchemeName = investMoreList[0].schemeName
            mSelectPlanType = investMoreList[0].planType
            mOtherRTAFlag = investMoreList[0].otherRTAFlag
            mSchemeReinvest = investMoreList[0].schemeReinvest
            orderNumber = investMoreList[0].reInvest
            mSchemeType = investMoreList[0].schemeType
            mSIPMinGapDate = investMoreList[0].minGapdDate
            mSIPMaxGapDate = investMoreList[0].maxGapDate
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_dashboard_digisip_layout, container, false)
    }


    @SuppressLint("SetTextI18n")
    override fun onClick(view: View) {
        when (view.getId()) {
            // Each search dialog gets the target field, the EUIN field, the declaration box, a
            // mode string naming the code being searched, and the AMC code.
            R.id.broker_et -> {
                val searchDialog = BrokerSearchDialog()
                searchDialog.showBrokerDialog(
                    activity,
                    "post_login",
                    requireView().findViewById<EditText>(ViewIds.broker_et),
                    requireView().findViewById<EditText>(ViewIds.euin_edit),
                    requireView().findViewById<CheckBox>(ViewIds.euin_cb),
                    "broker_number",
                    mAmcCode,
                )
            }
            R.id.ria_code_et -> {
                val mRiaSearchDialog = RiaSearchDialog()
                mRiaSearchDialog.showSelectionDialog(
                    activity,
                    "post_login",
                    requireView().findViewById<EditText>(ViewIds.ria_code_et),
                    mAmcCode,
                    "S",
                    null,
                )
            }
            R.id.sub_broker_code_et -> {
                val searchDialog = BrokerSearchDialog()
                searchDialog.showBrokerDialog(
                    activity,
                    "post_login",
                    requireView().findViewById<EditText>(ViewIds.sub_broker_code_et),
                    requireView().findViewById<EditText>(ViewIds.euin_edit),
                    requireView().findViewById<CheckBox>(ViewIds.euin_cb),
                    "sub_broker_code",
                    mAmcCode,
                )
            }
            R.id.sub_broker_arn_code_et -> {
                val searchDialog = BrokerSearchDialog()
                searchDialog.showBrokerDialog(
                    activity,
                    "post_login",
                    requireView().findViewById<EditText>(ViewIds.sub_broker_arn_code_et),
                    requireView().findViewById<EditText>(ViewIds.euin_edit),
                    requireView().findViewById<CheckBox>(ViewIds.euin_cb),
                    "sub_broker_arn_code",
                    mAmcCode,
                )
            }
            // Ticking the declaration clears and disables the EUIN field. Unticking enables it
            // again without restoring any text.
            R.id.euin_cb -> {
                if (requireView().findViewById<CheckBox>(ViewIds.euin_cb).isChecked) {
                    requireView().findViewById<EditText>(ViewIds.euin_edit).setText("")
                }
                requireView().findViewById<EditText>(ViewIds.euin_edit).isEnabled = !requireView().findViewById<CheckBox>(ViewIds.euin_cb).isChecked
            }
            R.id.sip_tc_tv -> presenter!!.getTermsAndCondition(mSelectPlanType)
            R.id.sip_now_validate_btn -> validateInput()
            // Payout and reinvest swap highlight as a pair, so exactly one shows as selected after
            // a tap.
            R.id.payout_btn -> {
                requireView().findViewById<TextView>(ViewIds.payout_btn).background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.redeem_selected_bg)
                requireView().findViewById<TextView>(ViewIds.payout_btn).setTextColor(
                    ContextCompat.getColor(requireActivity(), R.color.colorAccent),
                )
                requireView().findViewById<TextView>(ViewIds.re_invest_btn).background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.redeem_bg)
                requireView().findViewById<TextView>(ViewIds.re_invest_btn).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.list_title_text_color,
                    ),
                )
                // dividendOptionFlag carries the reinvest flag, "N" for payout and "Y" for
                // reinvest, which is handed to the OTP fragment. dividendLabel carries the matching label for the
                // upload. Both stay "" until one button is tapped.
                dividendOptionFlag = "N"
                dividendLabel = resources.getString(R.string.payout_label)
            }
            R.id.re_invest_btn -> {
                requireView().findViewById<TextView>(ViewIds.re_invest_btn).background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.redeem_selected_bg)
                requireView().findViewById<TextView>(ViewIds.re_invest_btn).setTextColor(
                    ContextCompat.getColor(requireActivity(), R.color.colorAccent),
                )
                requireView().findViewById<TextView>(ViewIds.payout_btn).background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.redeem_bg)
                requireView().findViewById<TextView>(ViewIds.payout_btn).setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.list_title_text_color,
                    ),
                )
                dividendOptionFlag = "Y"
                dividendLabel = resources.getString(R.string.reinvest_label)
            }
            R.id.iv_amt_clear -> requireView().findViewById<EditText>(ViewIds.edit_amount).setText("")
            // The paste icon and the start date field both open the date flow, but only after an
            // installment count has been entered.
            R.id.pastePin -> if (!TextUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).getText().toString()
                    .trim(),)
            ) {
                validateSipDate()
            } else {
                AppUtils.showInfoDialog(context, "Enter the No of Installment")
            }
            R.id.sip_start_date_et -> if (!TextUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).getText()
                    .toString().trim(),)
            ) {
                validateSipDate()
            } else {
                AppUtils.showInfoDialog(context, "Enter the No of Installment")
            }
            R.id.sip_perpetual_cb ->                 if (requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).isChecked) {
                validateSipDates()
            } else {
                resetSipFields()
            }
            // Confirmation needs a payment mode and a bank label. bankDetailText is cleared
            // whenever the placeholder or a rejected bank row is selected.
            R.id.invest_more_confirm_btn -> if ((AppUtils.isEmpty(accountType))) {
                AppUtils.showInfoDialog(activity, "Select a payment type.")
            } else if ((AppUtils.isEmpty(bankDetailText))) {
                AppUtils.showInfoDialog(activity, "Select a payment bank.")
            } else {
                openOtpDialog()
            }
        }
    }


    /**
     * One watcher class for three fields. afterTextChanged compares Editable hash codes to find
     * which field changed, so each change runs only its own branch.
     */
    private inner class AmountTextWatcher : TextWatcher {

        override fun afterTextChanged(editable: Editable) {
            if (requireView().findViewById<EditText>(ViewIds.edit_amount).text.hashCode() == editable.hashCode()) {
                try {
                    val enteredAmount = requireView().findViewById<EditText>(ViewIds.edit_amount).text.toString().trim()
                    if (enteredAmount.isNotEmpty() && !TextUtils.equals(enteredAmount, "0") && !AppUtils.isEmpty(enteredAmount)
                    ) {
                        requireView().findViewById<ImageView>(ViewIds.iv_amt_clear).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(ViewIds.rupees_in_words).visibility = View.VISIBLE
                        if (enteredAmount.toDouble() <= 999999999.99) {
                            requireView().findViewById<TextView>(ViewIds.rupees_in_words).text = AppUtils.amountInWords(enteredAmount)
                        } else {
                            AppUtils.showInfoDialog(activity, "The amount should not be exceed Rs.99,99,99,999")
                            requireView().findViewById<EditText>(ViewIds.edit_amount).setText("")
                        }
                    } else {
                        requireView().findViewById<TextView>(ViewIds.rupees_in_words).visibility = View.GONE
                        requireView().findViewById<TextView>(ViewIds.rupees_in_words).text = ""
                        requireView().findViewById<ImageView>(ViewIds.iv_amt_clear).visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requireView().findViewById<EditText>(ViewIds.ria_code_et).text.hashCode() == editable.hashCode()) {
                val isRia = editable.isNotEmpty()
                if (isRia) {
                    requireView().findViewById<CheckBox>(ViewIds.ria_declaration_chk).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<CheckBox>(ViewIds.ria_declaration_chk).visibility = View.GONE
                }
            } else if (requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).text.hashCode() == editable.hashCode()) {
                if (editable.isNotEmpty()) {
                    requireView().findViewById<ImageView>(ViewIds.iv_installment_clear).visibility = View.VISIBLE
                    val frequency = this@DigiSipFragment.frequency
                    // Without a frequency, the count is cleared and the schedule reset. A count
                    // typed after choosing a frequency unlocks the SIP day spinner, the date
                    // fields and the perpetual box, unless perpetual is already ticked.
                    if (TextUtils.isEmpty(frequency!!.trim())) {
                        AppUtils.showInfoDialog(context, "Select the Frequency")
                        requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).setText("")
                        resetSipFields()
                    } else {
                        if (!requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).isChecked) {
                            requireView().findViewById<AppCompatSpinner>(ViewIds.sp_sip_date).isEnabled = true
                            requireView().findViewById<AppCompatSpinner>(ViewIds.sp_sip_date).setSelection(0)
                            requireView().findViewById<EditText>(ViewIds.sip_start_date_et).isClickable = true
                            requireView().findViewById<EditText>(ViewIds.sip_start_date_et).isEnabled = true
                            requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isClickable = true
                            requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).isEnabled = true
                        }
                    }
                } else {
                    requireView().findViewById<ImageView>(ViewIds.iv_installment_clear).visibility = View.GONE
                }
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        }
    }


    /**
     * Builds dd-MM-yyyy from the picker, zero-padding the day and the one-based month, then
     * validates it. Day 5, month index 2, year 2024 gives "05-03-2024", and day 15, month index 10
     * gives "15-11-2024".
     */
    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        var selectedDate = "$day-${month + 1}-$year"
        try {
            selectedDate = if (day.toString().length < 2 && (month + 1).toString().length < 2) {
                "0" + day + "-" + "0" + (month + 1) + "-" + year
            } else if (day.toString().length < 2) {
                "0" + day + "-" + (month + 1) + "-" + year
            } else if (!((month + 1).toString().length < 2)) {
                "$day-${month + 1}-$year"
            } else "$day-" + "0" + (month + 1) + "-" + year
            validateSipDate(selectedDate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Dispatches the four spinners by id. Position 0 is the placeholder row of each.
     */
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        when (adapterView!!.id) {
            // A real frequency resets the schedule, stores its code and requests the allowed
            // dates. The placeholder leaves frequency empty without a reset.
            R.id.sp_frequency -> try {
                frequency = ""
                if (i != 0) {
                    resetSipFields()
                    // optionList and frequencyLabels must line up with the spinner rows, since the
                    // same position picks the value and its label.
                    frequency = optionList!![i].trim()
                    presenter!!.getDigiSipAllowedDate(frequency!!)
                    requireView().findViewById<TextView>(ViewIds.frequency_im_tv).text = frequencyLabels[i].trim()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // A real bank row sets selectedItem to i - 1, so row 1 is bankDetails[0]. The row's
            // alias decides acceptance. A rejection shows the row's version text as HTML and
            // returns to the placeholder, which runs this branch again and clears bankDetailText.
            R.id.sp_bank_detail -> {
                bankDetailText = ""
                selectedItem = 0
                if (i != 0) {
                    selectedItem = i - 1
                    bankDetailText = requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_detail).selectedItem.toString()
                    bankParam = this.bankDetails.get(this.selectedItem!!).bankDetail.alias
                    if (TextUtils.equals(bankParam, "Y") || AppUtils.isEmpty(bankParam)) {
                        // The account type decides which bank detail fields fill bankCode,
                        // mSipDateText, sipDescription or amCode.
                        if (TextUtils.equals(accountType, "CM")) {
                            bankCode = this.bankDetails.get(selectedItem!!).bankDetail.note
                            mSipDateText = this.bankDetails.get(selectedItem!!).bankDetail.token
                        } else if (TextUtils.equals(accountType, "IEN")) {
                            bankCode = this.bankDetails.get(selectedItem!!).bankDetail.note
                            mSipDateText = "IEN"
                        } else if (TextUtils.equals(accountType, "NB")) {
                            mSipDateText = "NB"
                            sipDescription = this.bankDetails.get(selectedItem!!).bankDetail.count
                        } else if (TextUtils.equals(accountType, "AM")) {
                            mSipDateText = "AM"
                            amCode = this.bankDetails.get(selectedItem!!).bankDetail.nickname
                        }
                    } else {
                        val dialogMsg = this.bankDetails.get(selectedItem!!).bankDetail.version
                        AppUtils.showHtmlDialogWithBreaks(activity, "", dialogMsg)
                        requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_detail).setSelection(0)
                    }
                }
            }

            R.id.sp_mobile_no -> if (i != 0) {
                // mobileNumber comes from mobileNoList at the selected row, while maskedMobileNumber
                // holds the row's displayed text.
                mobileNumber = mobileNoList[requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no).selectedItemPosition]
                maskedMobileNumber = requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no).selectedItem.toString()
            }

            // A real SIP day needs an installment count of at least mSipInstallmentCount, so 12
            // against a minimum of 6 passes. sipDate then takes the row text, such as "5", and the
            // start and end dates are requested. The placeholder resets the schedule.
            R.id.sp_sip_date -> if (i != 0) {
                val enteredInstallmentCount = requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).text.toString().trim()
                if (AppUtils.isEmpty(enteredInstallmentCount)) {
                    AppUtils.showInfoDialog(activity!!, "Enter the number of instalments.")
                    requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).setText("")
                    requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).requestFocus()
                } else if (enteredInstallmentCount.toInt() >= mSipInstallmentCount) {
                    sipDate = sipInstallmentDateList[i]
                    presenter!!.onGetStartEndDate(sipDate!!, enteredInstallmentCount, frequency)
                } else {
                    AppUtils.showInfoDialog(activity!!, "Entered number of instalments should be greater or equal to $mSipInstallmentCount")
                    requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).setText("")
                    requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).requestFocus()
                }
            } else {
                resetSipFields()
            }
        }
    }


    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }
}
