/*
 * Runs an additional purchase (transaction type "P") of one scheme within a folio. The scheme
 * comes from the fragment arguments, and a fixed chain of view-model checks runs in order: PAN,
 * FATCA, folio profile, minimum amount, mobile numbers, common message. The user then enters the
 * amount, IDCW option, broker or RIA details and mobile number, and switches to a confirm screen
 * to pick a payment mode and bank. Each LiveData answer is observed, and most answers start the
 * next request. Submission may pass through the OTP activity, then joins many fields into one
 * delimited string and ends in a web payment, a UPI screen or a confirmation dialog that finishes
 * the activity.
 */
package com.caldano.digisip2

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.FenroTro.R
import com.caldano.CamsApplication
import com.caldano.DashboardTransactionActivity
import com.caldano.FATCACheckActivity
import com.caldano.OTPDialogActivity
import com.caldano.UPIPaymentActivity
import com.caldano.ViewIds
import com.caldano.WebViewClientDemoActivity
import com.caldano.adapters.PaymentModeAdapter
import com.caldano.callbacks2.OnBooleanResultListener
import com.caldano.callbacks2.OnChoiceSelectedListener
import com.caldano.model.AvailableDetails
import com.caldano.model.CommonMessage
import com.caldano.model.FatcaStatusModel
import com.caldano.model.FieldValidationModel
import com.caldano.model.FolioProfileModel
import com.caldano.model.InvestMoreObject
import com.caldano.model.LoadMobileNoModel
import com.caldano.model.OTMValidationModel
import com.caldano.model.PaymentTypeModel
import com.caldano.model.ResultMessage
import com.caldano.model.RiaCodeValidationModel
import com.caldano.model.TrxnStatus
import com.caldano.model.ValidatePan
import com.caldano.objects.BankDetailResult
import com.caldano.objects.BankDetailsWith
import com.caldano.objects.CheckFATCAStatusResult
import com.caldano.utils.AppUtils
import com.caldano.utils.BrokerSearchDialog
import com.caldano.utils.RiaSearchDialog
import com.caldano.utils.SystematicPauseConfirmationFragment
import com.caldano.utils.TextHelper
import com.caldano.viewmodel.DashboardInvestMoreViewModel

import java.lang.Double.parseDouble
import java.util.Objects

/**
 * Acts as click, spinner and payment-mode listener for its own views, so onClick, onItemSelected
 * and onChoiceSelected dispatch on view id or list position. Nearly all state lives in the mutable
 * fields below, which these callbacks and the LiveData observers read and overwrite in turn.
 */
class InvestMoreFragment : Fragment(), View.OnClickListener,
    AdapterView.OnItemSelectedListener,
    DashboardTransactionActivity.Refreshable,
    OnChoiceSelectedListener {

    /**
     * Filled from the folio's last transacted broker; updateBrokerLayout clears the broker fields
     * when this contains "DIRECT".
     */
    private var brokerCategory: String? = null
    private var riaCode: String? = null
    private var subBrokerCode: String? = null
    private var subBrokerArnCode: String? = null
    /**
     * mobileNumberList holds the raw numbers and mobileDisplayList the masked ones. Both get the
     * same placeholder at index 0, so one spinner position indexes both lists alike.
     */
    private var mobileNumberList = ArrayList<String>()
    private var mobileDisplayList = ArrayList<String>()
    /**
     * A non-empty list from the FATCA check sends the user to FATCACheckActivity before the flow
     * can go on.
     */
    private var fatcaResultList: ArrayList<CheckFATCAStatusResult>? = ArrayList()
    /**
     * Banks offered for the current payment mode, without a placeholder entry, so spinner position
     * p maps to index p - 1 here (see selectedBankPosition).
     */
    private var bankDetailList: ArrayList<BankDetailResult>? = ArrayList()
    /**
     * This and the next four lists are parallel, with one entry per payment mode in server order,
     * and selectedPaymentPosition indexes all of them. paymentRequirementList holds each mode's
     * OTP flag, and paymentTypeList holds the description shown in the adapter.
     */
    private var paymentTypeList = ArrayList<String>()
    private var paymentCodeList = ArrayList<String>()
    private var paymentRequirementList = ArrayList<String>()
    private var paymentEnabledList = ArrayList<String>()
    private var paymentNoteList = ArrayList<String>()
    /**
     * Spinner labels for the bank list: index 0 is the placeholder, followed by one label per
     * entry in bankDetailList.
     */
    private var bankNameList = ArrayList<String>()
    private var mobileNumber: String? = null
    private var mobileDisplayText: String? = null
    /**
     * Empty or null means no bank is chosen; the confirm button checks this before it goes on.
     */
    private var selectedBankName: String? = null
    private var alertDialog: AlertDialog? = null
    /**
     * Trimmed amount text captured by validateAndSubmitInvestment. It is set to "" when it parses
     * to zero, and otherwise goes unchanged into the transaction string and the summary.
     */
    private var amount: String? = null
    /**
     * Code of the chosen payment mode, set in onChoiceSelected. It decides the bank label format,
     * and the confirm button requires it.
     */
    private var paymentCode: String? = null
    private var paymentSchemeCode: String? = null
    private var paymentErrorMessage: String? = null
    /**
     * OTP state returned by OTPDialogActivity and handed back to it on the next launch. A
     * successful upload or the reset dialog clears it.
     */
    private var otpMessage: String? = ""
    private var otpCallDuration: String? = ""
    private var otpSmsDuration: String? = ""
    /**
     * Passed to the OTP activity. Upload status "10" sets it to false; the reset dialog and an OTP
     * message of "11" set it back to true.
     */
    private var newTransaction = true
    /**
     * A non-empty value lets the confirm button skip the OTP activity and submit at once.
     */
    private var otpPassword: String? = ""
    /**
     * Alias flag of the chosen bank. Any non-empty value other than "Y" blocks that bank in
     * onItemSelected; the value is also the last field of the upload string.
     */
    private var bankSelectionFlag: String? = ""
    /**
     * Cash limit from the purchase details. "L" always routes to the confirm-or-cancel dialog,
     * empty means no cap, and any other value is parsed as a number and compared with the amount.
     */
    private var amountCap: String? = null

    private lateinit var viewModel: DashboardInvestMoreViewModel
    /**
     * Null until the purchase details arrive. Validation reads it with !!, so those details must
     * have loaded before the validate button is used.
     */
    private var minAmount: Double? = null
    /**
     * Only element 0 is ever read. It supplies the scheme data and the per-mode disabled-scheme
     * lists and remark texts used in onChoiceSelected.
     */
    private lateinit var investMoreList: ArrayList<InvestMoreObject>
    private var context: Context? = null
    private var amcName: String? = null
    private var paymentModeAdapter: PaymentModeAdapter? = null
    private var amcCode: String? = null
    /**
     * -1 until a payment mode is chosen. Several methods index paymentCodeList with it, so they
     * need a mode to be selected first.
     */
    private var selectedPaymentPosition = -1
    private var folioNumber: String? = null
    /**
     * Holds the folio's tax status text. submitPaymentRequest cuts it down to the part before the
     * first "/".
     */
    private var bankAccountInfo: String? = null
    private var schemeDisplayName: String? = null
    private var investorFirstName: String? = null
    private var otherRtaFlag: String? = null
    private var billDeskBankCode: String? = null
    private lateinit var schemeCode: String
    private var bankCode: String? = null
    private lateinit var schemeName: String
    private var accountType: String? = null
    private lateinit var transactionType: String
    private var accountNumber: String? = null
    private lateinit var panNo: String
    private var bankName: String? = null
    private var bankBranchCode: String? = null
    /**
     * IDCW choice sent with the purchase. dividendOptionLabel is the text shown for it; an empty
     * label means no option has been chosen yet, and validation stops on that.
     */
    private var dividendOption: String? = ""
    private var dividendOptionLabel: String? = ""
    private var uploadRefNo: String? = null
    private var message: String? = null
    private var dividendStatus: String? = null
    private var dividendOptionCode: String? = null
    private lateinit var selectPlanType: String
    private lateinit var schemeType: String
    private lateinit var iopPhaseEnable: String
    private lateinit var mobileAllowedTransaction: String
    /**
     * Starts as the last transacted broker. Validation then re-reads it from the broker field, and
     * submission replaces it with its encoded form.
     */
    private var brokerCode: String? = ""
    private var lastTransactionStatus: String? = null
    private var euinNumber: String? = null
    /**
     * Index into bankDetailList, which is the spinner position minus one; it is 0 while the
     * placeholder is selected.
     */
    private var selectedBankPosition = 0

    /**
     * Copies the scheme data from element 0 of the "resultant_list" argument into fields. Lateinit
     * fields such as schemeCode, selectPlanType and schemeType are set only here, so the fragment
     * needs this argument before onActivityCreated reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnimationUtils.loadAnimation(requireContext(), R.anim.pop_in)
        context = activity
        transactionType = "P"
        investMoreList = ArrayList()
        if (arguments != null) {
            // The key must be present and the list non-empty; otherwise !! or get(0) throws during
            // onCreate.
            investMoreList = arguments!!.getParcelableArrayList("resultant_list")!!
            amcName = investMoreList.get(0).getAmcName()
            amcCode = investMoreList.get(0).getAmcCode()
            folioNumber = investMoreList.get(0).getFolioNo()
            schemeCode = investMoreList.get(0).getSchemeCode()
            schemeName = investMoreList.get(0).getSchemeName()
            selectPlanType = investMoreList.get(0).getPlanType()
            investMoreList.get(0).getOtherRTAFlag()
            otherRtaFlag = investMoreList.get(0).getOtherRTAFlag()
            dividendStatus = investMoreList.get(0).getReInvest()
            dividendOptionCode = investMoreList.get(0).getSchemeReinvest()
            schemeType = investMoreList.get(0).getSchemeType()
            mobileAllowedTransaction = investMoreList.get(0).getAllowMobileTransaction()
            iopPhaseEnable = investMoreList.get(0).getIopEnabled()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dashboard_invest_more_det_layout, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Binds labels and listeners, builds the view model from the scheme list, and starts the check
     * chain only if the scheme allows mobile purchases. Any exception during setup is printed, and
     * the steps after it are skipped.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            requireView().findViewById<TextView>(ViewIds.amc_name_tv).text = amcName
            requireView().findViewById<TextView>(ViewIds.folio_no_tv).text = folioNumber
            schemeDisplayName = "$schemeCode/$schemeName"
            requireView().findViewById<TextView>(ViewIds.scheme_name_tv).text = schemeDisplayName
            // Both codes must be non-null here; a null throws into the catch below, and the rest
            // of this setup then does not run.
            updateDividendOptionView(dividendOptionCode!!, dividendStatus!!)
            requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no).onItemSelectedListener = this
            requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_det).onItemSelectedListener = this
            requireView().findViewById<Button>(ViewIds.invest_now_validate_btn).setOnClickListener(this)
            requireView().findViewById<Button>(ViewIds.invest_more_confirm_btn).setOnClickListener(this)
            requireView().findViewById<EditText>(ViewIds.ria_code_et).setOnClickListener(this)
            requireView().findViewById<ImageView>(ViewIds.iv_amt_clear).setOnClickListener(this)
            requireView().findViewById<EditText>(ViewIds.broker_et).setOnClickListener(this)
            requireView().findViewById<EditText>(ViewIds.sub_broker_arn_code_et).setOnClickListener(this)
            requireView().findViewById<EditText>(ViewIds.sub_broker_code_et).setOnClickListener(this)
            requireView().findViewById<CheckBox>(ViewIds.euin_cb).setOnClickListener(this)
            requireView().findViewById<TextView>(ViewIds.sip_tc_tv).setOnClickListener(this)
            // One watcher class serves both the RIA code field and the amount field;
            // afterTextChanged works out for itself which field changed.
            requireView().findViewById<EditText>(ViewIds.ria_code_et).addTextChangedListener(InputTextWatcher())
            requireView().findViewById<EditText>(ViewIds.edit_amount).addTextChangedListener(InputTextWatcher())
            val sipTcTv = requireView().findViewById<TextView>(ViewIds.sip_tc_tv)
            sipTcTv.paintFlags = sipTcTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            // The factory receives the application, the activity and the scheme list. The
            // observers are registered right after, before the first request below.
            viewModel = ViewModelProviders.of(
                this,
                DashboardInvestMoreViewModel.ViewModelFactory(activity!!.application, activity!!, investMoreList)
            ).get(DashboardInvestMoreViewModel::class.java)
            observeViewModel(viewModel)

            // Allowed when the flag is "Y" or contains transactionType "P", for example "SP".
            // Otherwise no request runs and the form never shows a minimum amount or mobile list.
            // With the IOP flag "Y" the folio PAN is checked first, and its observer then calls
            // getFATCADetails.
            if (TextUtils.equals(mobileAllowedTransaction, "Y") || mobileAllowedTransaction.contains(transactionType)) {
                if (iopPhaseEnable == "Y") {
                    viewModel.getFolioPANDetails()
                } else {
                    viewModel.getFATCADetails()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers one observer per LiveData, each tied to the view lifecycle. The load chain runs
     * folioPan, fatcaStatus, folioProfile, additionalPurchase, mobileNumbers and then
     * commonMessage, each observer firing the next request. The other observers answer requests
     * started later from user actions on the form or the confirm screen.
     */
    private fun observeViewModel(viewModel : DashboardInvestMoreViewModel) {

        viewModel.folioPan.observe(
            viewLifecycleOwner, Observer<ValidatePan> { validatePan: ValidatePan? ->
                val panStatus = validatePan!!.getPanStatus()
                val message = validatePan.getMessage()
                // Only PAN status "Y" continues. Any other status shows a finish dialog with the
                // server message and hides the progress dialog.
                if (panStatus == "Y") viewModel.getFATCADetails()
                else {
                    AppUtils.showFinishDialog(getActivity(), message)
                    CamsApplication.hideProgressDialog()
                }
            })

        viewModel.fatcaStatus.observe(viewLifecycleOwner, Observer<FatcaStatusModel> { fatcaStatus: FatcaStatusModel? ->
            fatcaResultList = fatcaStatus!!.getFatcaStatusResult()
            message = fatcaStatus.getPopupMessage()

            // A non-empty result opens the FATCA screen with request code 22. onActivityResult
            // calls getFATCADetails again when that screen returns data, so the loop repeats until
            // the list comes back empty and the folio details load.
            if (fatcaResultList!!.size > 0) {
                CamsApplication.hideProgressDialog()
                val bundle = Bundle()
                bundle.putParcelableArrayList("fatca_resultant_list", fatcaResultList)
                bundle.putString("message", message)
                bundle.putString("transaction_type", "P")
                bundle.putString("amc code", amcCode)
                bundle.putString("FOLIO NO", folioNumber)
                bundle.putString("INVESTOR_FIRST_NAME", investorFirstName)
                val fatcaIntent = Intent(activity, FATCACheckActivity::class.java)
                fatcaIntent.putExtras(bundle)
                startActivityForResult(fatcaIntent, 22)
            } else {
                viewModel.getFolioDetails()
            }
        })

        viewModel.folioProfile.observe(viewLifecycleOwner, Observer<FolioProfileModel> { folioProfile: FolioProfileModel? ->
            val mobileAllowedTransaction = folioProfile!!.getMobileAllowedTransaction()
            bankAccountInfo = folioProfile.getTaxStatus()
            investorFirstName = folioProfile.getInvestorName()
            val schemeWithFolioNo = "$folioNumber/$investorFirstName"
            // The folio line becomes folio number/investor name. investorFirstName is reused later
            // in the FATCA bundle, the summary and the upload string.
            requireView().findViewById<TextView>(ViewIds.folio_no_tv).text = schemeWithFolioNo
            // Applies the same rule as onActivityCreated, but to the folio's own flag: "N"
            // rejects, while "Y" or any value containing "P" accepts. On accept, the last broker,
            // EUIN and RIA code prefill the broker section, and then the purchase limits are
            // requested.
            if (!(mobileAllowedTransaction == "N") && (mobileAllowedTransaction == "Y" || mobileAllowedTransaction!!.contains(transactionType))) {
                brokerCode = folioProfile.getLastTransactedBroker()
                panNo = folioProfile.getPan()
                lastTransactionStatus = folioProfile.getMobileAllowedTransaction()
                euinNumber = folioProfile.getLastTransactedEuin()
                brokerCategory = folioProfile.getLastTransactedBroker()
                riaCode = folioProfile.getLastTrxnRiaCode()
                updateBrokerLayout(selectPlanType)
                this.viewModel.callAdditionalPurchaseAVLDetail(schemeCode, transactionType)
            } else AppUtils.showFinishDialog(activity, folioProfile.getMessage())
        })

        viewModel.additionalPurchase.observe(viewLifecycleOwner, Observer<AvailableDetails> { availableDetails: AvailableDetails? ->
            try {
                // minAmount is parsed here. A non-numeric value throws, the catch prints it, and
                // getMobileNo is then not called.
                val amountAvail = availableDetails!!.getMinValue()
                amountCap = availableDetails.getCashLimits()
                minAmount = parseDouble(amountAvail)
                val mMinAmountWithLabel = activity!!.resources.getString(R.string.minimum_amount).toString() + AppUtils.formatAmount(amountAvail)
                requireView().findViewById<RelativeLayout>(ViewIds.min_amount_layout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.min_amount_tv).text = mMinAmountWithLabel
                this.viewModel.getMobileNo()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

        // Both lists are rebuilt from scratch. An empty answer leaves the mobile section hidden,
        // and the common message is not requested.
        viewModel.mobileNumbers.observe(viewLifecycleOwner, Observer<ArrayList<LoadMobileNoModel>> { mobileNumbers: ArrayList<LoadMobileNoModel>? ->
            mobileNumberList = ArrayList<String>()
            mobileDisplayList = ArrayList<String>()
            if (mobileNumbers!!.size > 0) {
                for (i in 0 until mobileNumbers.size) {
                    mobileNumberList.add(mobileNumbers.get(i).getMobileNo())
                    mobileDisplayList.add(mobileNumbers.get(i).getMaskedMobileNo())
                }
                mobileNumberList.add(0, "-- Select Mobile Number --")
                mobileDisplayList.add(0, "-- Select Mobile Number --")
                val mobileNumberAdapter = ArrayAdapter<String?>(
                    activity!!,
                    R.layout.custom_spinner_title,
                    mobileDisplayList as List<String?>
                )
                mobileNumberAdapter.setDropDownViewResource(R.layout.spinner_dropdown_list)
                val mobileSpinner = requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no)
                mobileSpinner.adapter = mobileNumberAdapter
                // Size 2 means one real number after the placeholder, so position 1 is selected
                // and the spinner is locked. With more numbers the user picks one and the edit
                // icon shows.
                if (mobileDisplayList.size == 2) {
                    mobileSpinner.setSelection(1)
                    mobileSpinner.setClickable(false)
                    requireView().findViewById<ImageView>(ViewIds.iv_mobile_edit).visibility = View.GONE
                } else {
                    mobileSpinner.setClickable(true)
                    requireView().findViewById<ImageView>(ViewIds.iv_mobile_edit).visibility = View.VISIBLE
                }
                requireView().findViewById<ConstraintLayout>(ViewIds.mobile_no_layout).visibility = View.VISIBLE
                // Last step of the load chain; the answer is shown in a web dialog.
                this.viewModel.getCommonMessage(transactionType)
            }
        })

        // Fills the five parallel payment lists in server order, so adapter position i maps to
        // code i, description i and OTP flag i. Every mode starts unselected.
        viewModel.paymentModes.observe(viewLifecycleOwner, Observer<ArrayList<PaymentTypeModel>> { paymentTypeList: ArrayList<PaymentTypeModel>? ->
            this@InvestMoreFragment.paymentTypeList = ArrayList()
            paymentCodeList = ArrayList()
            paymentNoteList = ArrayList()
            paymentRequirementList = ArrayList()
            paymentEnabledList = ArrayList()
            val paymentSelectList = ArrayList<Boolean>()
            if (paymentTypeList!!.size > 0) {
                for (i in 0 until paymentTypeList.size) {
                    paymentCodeList.add(paymentTypeList.get(i).getPayType())
                    this@InvestMoreFragment.paymentTypeList.add(paymentTypeList.get(i).getPayDesc())
                    paymentNoteList.add(paymentTypeList.get(i).getDefaultPayType())
                    paymentRequirementList.add(paymentTypeList.get(i).getOtpEnableFlag())
                    paymentEnabledList.add(paymentTypeList.get(i).getPresetEnableFlag())
                    paymentSelectList.add(false)
                }
                val paymentModeRecyclerView = requireView().findViewById<RecyclerView>(ViewIds.payment_mode_recylerView)
                paymentModeRecyclerView.layoutManager = LinearLayoutManager(activity)
                // The adapter reports a tap through onChoiceSelected, passing the position within
                // these lists.
                paymentModeAdapter = PaymentModeAdapter(
                    activity!!,
                    this@InvestMoreFragment.paymentTypeList,
                    paymentSelectList,
                    this@InvestMoreFragment
                )
                val paymentModeRecylerView = requireView().findViewById<RecyclerView>(ViewIds.payment_mode_recylerView)
                paymentModeRecylerView.adapter = paymentModeAdapter
            }
        })

        // The stored list keeps every bank, but labels are built only for the codes NB and UPI or
        // CM and AM. For any other code the spinner gets just the placeholder.
        viewModel.bankDetailsLiveData.observe(viewLifecycleOwner, Observer<ArrayList<BankDetailResult>> { bankDetailResults: ArrayList<BankDetailResult>? ->
            bankDetailList = bankDetailResults
            if (bankDetailResults!!.size > 0) {
                bankNameList = ArrayList()
                bankNameList.add("-- Select Payment Bank --")
                if (paymentCode == "NB" || paymentCode == "UPI") for (i in 0 until bankDetailResults.size) {
                    val bankDetResList = bankDetailResults.get(i).getApiParameter()
                    // NB and UPI labels are title/type/region; submitPaymentRequest treats these
                    // same fields as bank name, account number and account type.
                    val nbBankDetails = bankDetResList.getTitle() + "/" +
                            bankDetResList.getType() + "/" +
                            bankDetResList.getRegion()
                    bankNameList.add(nbBankDetails)
                } else if (paymentCode == "CM" || paymentCode == "AM") for (i in 0 until bankDetailResults.size) {
                    val bankDetResList = bankDetailResults.get(i).getApiParameter()
                    // Mandate labels add the address field and then the city field after the rupee
                    // label. validateMandateAmount reads that same city field as the mandate's
                    // maximum amount.
                    val camsCommonMandateDet = (bankDetResList.getTitle() + "/" +
                            bankDetResList.getType() + "/" +
                            bankDetResList.getAddress() + "/"
                            + resources.getString(R.string.rupees_unicode_label) + " "
                            + bankDetResList.getCity())
                    bankNameList.add(camsCommonMandateDet)
                }
                val bankNameAdapter = ArrayAdapter<String?>(activity!!, R.layout.custom_spinner_title, bankNameList as List<String?>)
                bankNameAdapter.setDropDownViewResource(R.layout.spinner_dropdown_list)
                val bankSpinner = requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_det)
                bankSpinner.adapter = bankNameAdapter
                val dashboardLayout = requireView().findViewById<ConstraintLayout>(ViewIds.confirm_invest_more_layout)
                val bankLayout = requireView().findViewById<ConstraintLayout>(ViewIds.payment_bank_det_layout)
                // Scrolls to the confirm layout's height plus the bank layout's y position, which
                // brings the bank section into view.
                val originalProgressY =
                    dashboardLayout.height.toFloat() + bankLayout.y
                requireView().findViewById<NestedScrollView>(ViewIds.scroll_view_invest_more).smoothScrollTo(0, originalProgressY.toInt())
                // With exactly one bank (list size 2) that bank is preselected. This reaches
                // onItemSelected and, for CM or AM, the mandate amount check.
                if (bankNameList.size == 2) requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_det).setSelection(1)
                else requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_det).setSelection(0)
                requireView().findViewById<ConstraintLayout>(ViewIds.payment_bank_det_layout).visibility = View.VISIBLE
            }
        })

        // Re-reads the broker fields and acts on the server's verdict. A rejected broker ARN with
        // the other-RTA flag "Y" stops first. Otherwise, the sub-broker ARN and EUIN statuses for
        // whichever fields are filled must be "Y" before the layout animates to the confirm
        // screen, and each "N" shows its own message.
        viewModel.codeValidation.observe(viewLifecycleOwner,
            Observer<FieldValidationModel> { codeValidation: FieldValidationModel? ->
                subBrokerArnCode = requireView().findViewById<EditText>(ViewIds.sub_broker_arn_code_et).text.toString().trim()
                brokerCode = requireView().findViewById<EditText>(ViewIds.broker_et).text.toString().trim()
                euinNumber = requireView().findViewById<EditText>(ViewIds.euin_edit).text.toString().trim()
                if (!AppUtils.isEmpty(brokerCode) && otherRtaFlag == "Y" && codeValidation!!.getBrokerStatus() == "N") AppUtils.showInfoDialog(
                    activity,
                    "Enter the broker ARN number."
                )
                else if (!AppUtils.isEmpty(subBrokerArnCode) && AppUtils.isEmpty(euinNumber)) {
                    if (Objects.equals(codeValidation!!.getSubBrokerStatus(), "Y")) {
                        animateLayoutTransition()
                    } else if (Objects.equals(codeValidation.getSubBrokerStatus(), "N")) {
                        AppUtils.showInfoDialog(
                            activity,
                            codeValidation.getSubBrokerMessage()
                        )
                        requireView().findViewById<EditText>(ViewIds.sub_broker_arn_code_et).requestFocus()
                    }
                } else if (AppUtils.isEmpty(subBrokerArnCode) && !AppUtils.isEmpty(euinNumber)) {
                    if (Objects.equals(codeValidation!!.getEuinStatus(), "Y")) animateLayoutTransition()
                    else if (Objects.equals(codeValidation.getEuinStatus(), "N")) {
                        AppUtils.showInfoDialog(activity, codeValidation.getEuinMessage())
                    }
                } else if (!AppUtils.isEmpty(subBrokerArnCode) && !AppUtils.isEmpty(euinNumber)) {
                    // With both fields filled, both statuses must pass; when both fail, both
                    // messages are requested.
                    if (Objects.equals(codeValidation!!.getSubBrokerStatus(), "Y") &&
                        Objects.equals(codeValidation.getEuinStatus(), "Y")
                    ) animateLayoutTransition()
                    else {
                        if (Objects.equals(codeValidation.getSubBrokerStatus(), "N")) AppUtils.showInfoDialog(
                            activity,
                            codeValidation.getSubBrokerMessage()
                        )
                        if (Objects.equals(codeValidation.getEuinStatus(), "N")) AppUtils.showInfoDialog(
                            activity,
                            codeValidation.getEuinMessage()
                        )
                    }
                }
            })

        // Only the exact message "Success" moves on; any other answer leaves the form as it is,
        // with no dialog.
        viewModel.riaCodeValidation.observe(viewLifecycleOwner, Observer<RiaCodeValidationModel> { riaCodeValidation: RiaCodeValidationModel? ->
            if (riaCodeValidation!!.getMessage() == "Success") animateLayoutTransition()
        })

        viewModel.termsAndConditions.observe(viewLifecycleOwner, Observer<ResultMessage> { termsAndConditions: ResultMessage? ->
            AppUtils.showInfoDialog(
                activity,
                termsAndConditions!!.getMessage()
            )
        })

        // Routes on the status code. "1" clears the OTP state, keeps the reference number and
        // opens the payment step for the chosen mode. "10" marks the OTP session as not new, and
        // that dialog's Close reopens the OTP activity. "12" and "13" show a dialog whose Close
        // clears the OTP state. Any other code does nothing here.
        viewModel.uploadTrxn.observe(viewLifecycleOwner, Observer<TrxnStatus> { trxnStatus: TrxnStatus? ->
            val statusCode = trxnStatus!!.getStatusCode()
            if (statusCode == "1") {
                otpPassword = ""
                otpMessage = ""
                val successMsg = trxnStatus.getSuccessMsg()
                uploadRefNo = trxnStatus.getTrxnNo()
                // NB opens the web view and UPI opens the UPI screen. For CM and AM the
                // confirmation dialog appears at once, using the server's success message.
                if (paymentCodeList[selectedPaymentPosition] == "NB") launchWebViewPayment("NB", "")
                else if (paymentCodeList[selectedPaymentPosition] == "CM" ||
                    paymentCodeList[selectedPaymentPosition] == "AM"
                ) showConfirmationFragment(successMsg, "Y")
                else if (paymentCodeList[selectedPaymentPosition] == "UPI") launchUpiPaymentActivity()
            } else if (statusCode == "10") {
                CamsApplication.hideProgressDialog()
                newTransaction = false
                otpPassword = ""
                showFinishDialog(activity!!, trxnStatus.getErrorMsg())
            } else if (statusCode == "12" || statusCode == "13") showResetDialog(
                activity!!,
                trxnStatus.getErrorMsg()
            )
        })

        // Only "VALIDATION SUCCESS" continues to the mandate amount check; any other text is shown
        // to the user.
        viewModel.regulatoryData.observe(viewLifecycleOwner, Observer<OTMValidationModel> { otmValidationModel: OTMValidationModel? ->
            if (otmValidationModel!!.getMessage() == "VALIDATION SUCCESS") validateMandateAmount()
            else AppUtils.showInfoDialog(activity, otmValidationModel.getMessage())
        })

        viewModel.commonMessage.observe(viewLifecycleOwner, Observer<CommonMessage> { commonMessageObj: CommonMessage? ->
            AppUtils.showWebDialog(activity, commonMessageObj!!.getMessage())
        })
    }

    /**
     * Sets up the IDCW section from the scheme code. "Z", "Y" and "N" show a fixed text and set
     * the label at the end. "X" shows both buttons; when the reinvest flag is "Y" or "N", one
     * button is clicked so that onClick sets the option and label. Every other path returns before
     * the label line, so dividendOptionLabel stays empty there unless an "X" button is tapped.
     */
    @SuppressLint("SetTextI18n")
    private fun updateDividendOptionView(divOpt: String, dividentReInvestAllowed: String) {
        val divOptLbl: String?
        dividendOption = divOpt
        if (divOpt == "Z") {
            requireView().findViewById<TextView>(ViewIds.re_invest_btn).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.payout_btn).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.not_applicable_divident_opt_tv).visibility = View.VISIBLE
            dividendOption = "Z"
            divOptLbl = "NOT APPLICABLE"
        } else if (dividendOption == "Y") {
            requireView().findViewById<TextView>(ViewIds.re_invest_btn).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.payout_btn).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.not_applicable_divident_opt_tv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.not_applicable_divident_opt_tv).text = getString(R.string.reinvest_label)
            divOptLbl = getString(R.string.reinvest_label)
        } else if (dividendOption == "N") {
            requireView().findViewById<TextView>(ViewIds.re_invest_btn).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.payout_btn).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.not_applicable_divident_opt_tv).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.not_applicable_divident_opt_tv).text = getString(R.string.payout_label)
            divOptLbl = getString(R.string.payout_label)
        } else {
            if (dividendOption == "X") {
                requireView().findViewById<TextView>(ViewIds.payout_btn).setOnClickListener(this)
                requireView().findViewById<TextView>(ViewIds.re_invest_btn).setOnClickListener(this)
                // The label is set by the click handler of the pre-selected button.
                if (dividentReInvestAllowed == "N") {
                    // performClick runs onClick at once, and that sets both dividendOption and
                    // dividendOptionLabel before this method returns.
                    requireView().findViewById<TextView>(ViewIds.payout_btn).performClick()
                    requireView().findViewById<TextView>(ViewIds.re_invest_btn).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.payout_btn).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.not_applicable_divident_opt_tv).visibility = View.GONE
                    dividendOption = "N"
                    return
                } else if (dividentReInvestAllowed == "Y") {
                    requireView().findViewById<TextView>(ViewIds.re_invest_btn).performClick()
                    requireView().findViewById<TextView>(ViewIds.re_invest_btn).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.payout_btn).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.not_applicable_divident_opt_tv).visibility = View.GONE
                    dividendOption = "Y"
                    return
                } else {
                    requireView().findViewById<TextView>(ViewIds.re_invest_btn).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.payout_btn).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(ViewIds.not_applicable_divident_opt_tv).visibility = View.GONE
                }
            }
            // This early return skips the label assignment below, so for "X" the label can come
            // only from onClick.
            return
        }
        dividendOptionLabel = divOptLbl
    }

    /**
     * Spinner positions include the placeholder at 0. For the mobile spinner, position 0 leaves
     * any earlier mobileNumber in place.
     */
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (adapterView!!.id) {
            R.id.sp_mobile_no -> if (position != 0) {
                // The selected position indexes mobileNumberList directly, because both mobile
                // lists share the placeholder offset.
                mobileNumber = mobileNumberList[requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no)
                    .selectedItemPosition]
                mobileDisplayText = requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no).selectedItem
                    .toString()
            }
            R.id.sp_bank_det -> {
                // Resetting first means the placeholder, or a blocked bank, leaves no bank
                // selected. For example, spinner position 3 gives selectedBankPosition 2.
                selectedBankName = ""
                selectedBankPosition = 0
                if (position != 0) {
                    selectedBankPosition = position - 1
                    selectedBankName =
                        requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_det).selectedItem
                            .toString()
                    val bankDetail: BankDetailsWith = bankDetailList!![selectedBankPosition].getApiParameter()
                    bankSelectionFlag = bankDetail.getAlias()
                    // A non-empty alias flag other than "Y" blocks this bank. Its version text is
                    // shown as HTML, and the spinner goes back to the placeholder, which re-enters
                    // this method with position 0 and clears the bank name.
                    if (!Objects.equals(bankSelectionFlag, "Y") && !AppUtils.isEmpty(bankSelectionFlag)) {
                        val message = bankDetailList!![selectedBankPosition].getApiParameter().getVersion()
                        AppUtils.showHtmlDialogWithBreaks(activity, "", message)
                        requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_det).setSelection(0)
                        return
                    } else if (paymentCodeList[selectedPaymentPosition] == "CM" ||
                        paymentCodeList[selectedPaymentPosition] == "AM"
                    ) {
                        validateMandateAmount()
                    }
                }
            }
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }

    /**
     * One handler for every clickable view, dispatched by view id. The broker searches also
     * receive the EUIN field and checkbox, and every search passes amcCode.
     */
    override fun onClick(view: View?) {
        val viewId = view!!.id
        if (viewId == R.id.ria_code_et) {
            RiaSearchDialog().showSelectionDialog(
                getActivity(),
                "post_login", requireView().findViewById<EditText>(ViewIds.ria_code_et),
                amcCode, "S", null
            )
        } else if (viewId == R.id.broker_et) {
            BrokerSearchDialog().showBrokerDialog(
                getActivity(), "post_login", requireView().findViewById<EditText>(ViewIds.broker_et),
                requireView().findViewById<EditText>(ViewIds.euin_edit), requireView().findViewById<CheckBox>(ViewIds.euin_cb),
                "broker_number", amcCode
            )
        } else if (viewId == R.id.sub_broker_code_et) {
            BrokerSearchDialog().showBrokerDialog(
                getActivity(), "post_login", requireView().findViewById<EditText>(ViewIds.sub_broker_code_et),
                requireView().findViewById<EditText>(ViewIds.euin_edit), requireView().findViewById<CheckBox>(ViewIds.euin_cb),
                "sub_broker_code", amcCode
            )
        } else if (viewId == R.id.sub_broker_arn_code_et) {
            BrokerSearchDialog().showBrokerDialog(
                getActivity(), "post_login", requireView().findViewById<EditText>(ViewIds.sub_broker_arn_code_et),
                requireView().findViewById<EditText>(ViewIds.euin_edit), requireView().findViewById<CheckBox>(ViewIds.euin_cb),
                "sub_broker_arn_code", amcCode
            )
        } else if (viewId == R.id.payout_btn) {
            // Payout and reinvest form a two-way toggle: the tapped button gets the selected
            // background and accent colour, and the other is reset. dividendOption and its label
            // follow, "N" for payout and "Y" for reinvest.
            requireView().findViewById<TextView>(ViewIds.payout_btn)
                .background = ContextCompat.getDrawable(activity!!, R.drawable.redeem_selected_bg)
            requireView().findViewById<TextView>(ViewIds.payout_btn)
                .setTextColor(ContextCompat.getColor(activity!!, R.color.colorAccent))
            requireView().findViewById<TextView>(ViewIds.re_invest_btn)
                .background = ContextCompat.getDrawable(activity!!, R.drawable.redeem_bg)
            requireView().findViewById<TextView>(ViewIds.re_invest_btn)
                .setTextColor(ContextCompat.getColor(activity!!, R.color.list_title_text_color))
            dividendOption = "N"
            dividendOptionLabel = getString(R.string.payout_label)
        } else if (viewId == R.id.re_invest_btn) {
            requireView().findViewById<TextView>(ViewIds.re_invest_btn)
                .background = ContextCompat.getDrawable(activity!!, R.drawable.redeem_selected_bg)
            requireView().findViewById<TextView>(ViewIds.re_invest_btn)
                .setTextColor(ContextCompat.getColor(activity!!, R.color.colorAccent))
            requireView().findViewById<TextView>(ViewIds.payout_btn)
                .background = ContextCompat.getDrawable(activity!!, R.drawable.redeem_bg)
            requireView().findViewById<TextView>(ViewIds.payout_btn)
                .setTextColor(ContextCompat.getColor(activity!!, R.color.list_title_text_color))
            dividendOption = "Y"
            dividendOptionLabel = getString(R.string.reinvest_label)
        } else if (viewId == R.id.invest_now_validate_btn) {
            validateAndSubmitInvestment()
        } else if (viewId == R.id.iv_amt_clear) {
            requireView().findViewById<EditText>(ViewIds.edit_amount).setText("")
        } else if (viewId == R.id.invest_more_confirm_btn) {
            // Confirm needs a payment mode and a bank. If an OTP was already obtained, or the
            // mode's OTP flag is not "Y", it submits now. Otherwise the OTP activity opens, and
            // its result (request code 4) triggers the submission.
            if (AppUtils.isEmpty(paymentCode)) AppUtils.showInfoDialog(
                activity,
                "Select a payment type."
            )
            else if (AppUtils.isEmpty(selectedBankName)) AppUtils.showInfoDialog(
                activity,
                "Select a payment bank."
            )
            else if (!AppUtils.isEmpty(otpPassword) || paymentRequirementList[selectedPaymentPosition] != "Y") {
                submitPaymentRequest()
            } else launchOtpActivity()
        } else if (viewId == R.id.sip_tc_tv) {
            viewModel.getTermsAndCondition(selectPlanType)
        } else if (viewId == R.id.euin_cb) {
            // Ticking the EUIN declaration empties and disables the EUIN field;
            // submitPaymentRequest then sends "Y" in the EUIN slot.
            if (requireView().findViewById<CheckBox>(ViewIds.euin_cb).isChecked()) {
                requireView().findViewById<EditText>(ViewIds.euin_edit).setText("")
                requireView().findViewById<EditText>(ViewIds.euin_edit).setEnabled(false)
            } else requireView().findViewById<EditText>(ViewIds.euin_edit).setEnabled(true)
        }
    }

    /**
     * Used for upload status "10". The dialog cannot be cancelled, so Close is the only way out,
     * and it reopens the OTP activity with newTransaction now false.
     */
    @SuppressLint("InflateParams", "DefaultLocale")
    private fun showFinishDialog(activity: Activity, msg: String?) {
        // All three dialog helpers share alertDialog and dismiss any one that is showing, so at
        // most one of them is on screen at a time.
        if (alertDialog != null && alertDialog!!.isShowing()) alertDialog!!.dismiss()
        alertDialog = AlertDialog.Builder(activity)
            .setCancelable(false)
            .setMessage(msg)
            .setPositiveButton(R.string.close) { dialog: DialogInterface?, which: Int -> launchOtpActivity() }
            .show()
    }

    /**
     * Used for statuses "12" and "13". Close clears the OTP message and password and marks the
     * next OTP as new, so for a mode that needs OTP the next confirm tap goes back to the OTP
     * activity.
     */
    @SuppressLint("InflateParams", "DefaultLocale")
    private fun showResetDialog(mContext: Context, msg: String?) {
        if (alertDialog != null && alertDialog!!.isShowing()) alertDialog!!.dismiss()
        alertDialog = AlertDialog.Builder(mContext)
            .setCancelable(false)
            .setMessage(msg)
            .setPositiveButton(R.string.close) { dialog: DialogInterface?, which: Int ->
                otpMessage = ""
                otpPassword = ""
                newTransaction = true
            }
            .show()
    }

    /**
     * Shown when the cap is "L" or the amount reaches the cash cap. OK continues with
     * continueInvestment; Cancel only closes the dialog.
     */
    @SuppressLint("InflateParams", "DefaultLocale")
    private fun showInfoDialogAlt(context: Context, message: String?) {
        if (alertDialog != null && alertDialog!!.isShowing()) alertDialog!!.dismiss()
        alertDialog = AlertDialog.Builder(context)
            .setCancelable(false)
            .setMessage(message)
            .setPositiveButton(
                R.string.ok_button
            ) { dialog: DialogInterface?, which: Int -> continueInvestment() }
            .setNegativeButton(R.string.cancel_button, null).show()
    }

    /**
     * Opens the web payment with request code 103. The upload reference number goes along, and the
     * result message quotes it as well.
     */
    private fun launchWebViewPayment(paymentType: String, upiId: String?) {
        val arguments = Bundle()
        arguments.putString(
            "action_from",
            "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION"
        )
        arguments.putString("amc code", amcCode)
        arguments.putString("folio_number", folioNumber)
        arguments.putString("scheme_code", schemeCode)
        arguments.putString("Amount", amount)
        arguments.putString("bank_code", bankCode)
        arguments.putString("AccType", accountType)
        arguments.putString("ACCNO", accountNumber)
        arguments.putString("upload_trxn_ref_no", uploadRefNo)
        arguments.putString("bill_desk_bank_code", billDeskBankCode)
        arguments.putBoolean("scheduled_transaction", false)
        arguments.putString("other_rta_flag", otherRtaFlag)
        arguments.putString("UPI_ID", upiId)
        arguments.putString("payment_type", paymentType)
        val webIntent = Intent(getActivity(), WebViewClientDemoActivity::class.java)
        webIntent.putExtras(arguments)
        startActivityForResult(webIntent, 103)
    }

    /**
     * Opens the UPI screen with request code 104. The selected bank's title is read from
     * bankDetailList at selectedBankPosition, so a bank must still be selected at this point.
     */
    private fun launchUpiPaymentActivity() {
        val arguments = Bundle()
        arguments.putString(
            "action_from",
            "com.galvino.camsnewdesign.INVEST_MORE_RESULT_RECEIVER_RESULT_RECEIVER_ACTION"
        )
        arguments.putString("amc code", amcCode)
        arguments.putString("folio_number", folioNumber)
        arguments.putString("scheme_code", schemeCode)
        arguments.putString("scheme_name", schemeName)
        arguments.putString("Amount", amount)
        arguments.putString("bank_code", bankCode)
        arguments.putString("-- Select Bank Name --", bankDetailList!![selectedBankPosition].getApiParameter().getTitle())
        arguments.putString("AccType", accountType)
        arguments.putString("ACCNO", accountNumber)
        arguments.putString("upload_trxn_ref_no", uploadRefNo)
        arguments.putString("bill_desk_bank_code", billDeskBankCode)
        arguments.putBoolean("scheduled_transaction", false)
        arguments.putString("other_rta_flag", otherRtaFlag)
        arguments.putString("transaction_type", transactionType)
        val upiIntent = Intent(getActivity(), UPIPaymentActivity::class.java)
        upiIntent.putExtras(arguments)
        startActivityForResult(upiIntent, 104)
    }

    /**
     * Shows the broker fields for plan "R" and the RIA field for "D", clearing the other section.
     * For "R" the last broker and EUIN are prefilled, unless the broker category contains
     * "DIRECT"; in that case the broker fields are emptied and show their hints.
     */
    private fun updateBrokerLayout(selectPlanType: String) {
        if (selectPlanType == "R") {
            requireView().findViewById<ConstraintLayout>(ViewIds.broker_details_layout).visibility = View.VISIBLE
            setRiaCodeVisibility(false)
            requireView().findViewById<EditText>(ViewIds.euin_edit).setText("")
            requireView().findViewById<EditText>(ViewIds.euin_edit).isFocusableInTouchMode = true
            if (!AppUtils.isEmpty(brokerCode)) {
                if (brokerCategory!!.contains("DIRECT")) {
                    requireView().findViewById<TextView>(ViewIds.broker_et).setText("")
                    requireView().findViewById<EditText>(ViewIds.sub_broker_code_et).setText("")
                    requireView().findViewById<EditText>(ViewIds.sub_broker_arn_code_et).setText("")
                    requireView().findViewById<TextView>(ViewIds.broker_et).hint = getString(R.string.select_broker_code)
                    requireView().findViewById<TextView>(ViewIds.sub_broker_arn_code_et).hint =
                        getString(R.string.select_subbroker_arn_code)
                    requireView().findViewById<TextView>(ViewIds.sub_broker_code_et).hint = getString(R.string.select_sub_broker_code)
                } else {
                    requireView().findViewById<TextView>(ViewIds.broker_et).requestFocus()
                    if (!AppUtils.isEmpty(brokerCode)) requireView().findViewById<TextView>(ViewIds.broker_et).setText(brokerCode)
                    if (!AppUtils.isEmpty(euinNumber)) requireView().findViewById<EditText>(ViewIds.euin_edit).setText(euinNumber)
                }
            }
            if (!AppUtils.isEmpty(subBrokerCode)) requireView().findViewById<EditText>(ViewIds.sub_broker_code_et)
                .setText(subBrokerCode)
            if (!AppUtils.isEmpty(subBrokerArnCode)) requireView().findViewById<EditText>(ViewIds.sub_broker_arn_code_et)
                .setText(subBrokerArnCode)
            // An EUIN value of "Y" stands for the declaration, so the checkbox is ticked and the
            // field is emptied and disabled.
            if (Objects.equals(euinNumber, "Y")) {
                requireView().findViewById<CheckBox>(ViewIds.euin_cb).setChecked(true)
                requireView().findViewById<EditText>(ViewIds.euin_edit).setText("")
                requireView().findViewById<EditText>(ViewIds.euin_edit).setEnabled(false)
            } else {
                requireView().findViewById<CheckBox>(ViewIds.euin_cb).setChecked(false)
                requireView().findViewById<CheckBox>(ViewIds.euin_cb).setEnabled(true)
            }
        } else if (selectPlanType == "D") {
            requireView().findViewById<ConstraintLayout>(ViewIds.broker_details_layout).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.broker_et).setText("")
            requireView().findViewById<EditText>(ViewIds.sub_broker_arn_code_et).setText("")
            requireView().findViewById<EditText>(ViewIds.sub_broker_code_et).setText("")
            requireView().findViewById<CheckBox>(ViewIds.euin_cb).setChecked(false)
            requireView().findViewById<EditText>(ViewIds.euin_edit).setText("")
            requireView().findViewById<EditText>(ViewIds.euin_edit).isFocusableInTouchMode = true
            setRiaCodeVisibility(true)
            requireView().findViewById<TextView>(ViewIds.broker_et).hint = getString(R.string.select_broker_code)
            requireView().findViewById<TextView>(ViewIds.sub_broker_arn_code_et).hint =
                getString(R.string.select_subbroker_arn_code)
            requireView().findViewById<TextView>(ViewIds.sub_broker_code_et).hint = getString(R.string.select_sub_broker_code)
            // An RIA code is prefilled only if it contains "INA".
            if (!AppUtils.isEmpty(riaCode) && riaCode!!.contains("INA")) requireView().findViewById<EditText>(ViewIds.ria_code_et)
                .setText(riaCode)
        }
    }

    /**
     * The same class is attached to the amount field and the RIA field. afterTextChanged finds
     * which one changed by comparing the hash code of the edited text with that of each field's
     * current text.
     */
    private inner class InputTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) {
            if (requireView().findViewById<EditText>(ViewIds.edit_amount).text.hashCode() == s.hashCode()) {
                try {
                    val amount = requireView().findViewById<EditText>(ViewIds.edit_amount).text.toString().trim()
                    // Empty text or exactly "0" hides the words line and the clear icon. "0.0"
                    // passes this test and is shown in words.
                    if (!amount.isEmpty() && amount != "0" && !AppUtils.isEmpty(amount)) {
                        requireView().findViewById<ImageView>(ViewIds.iv_amt_clear).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(ViewIds.rupees_in_words).visibility = View.VISIBLE
                        if (amount.toDouble() <= 999999999.99) {
                            requireView().findViewById<TextView>(ViewIds.rupees_in_words).text = AppUtils.amountInWords(amount)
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
            } else if (requireView().findViewById<EditText>(ViewIds.ria_code_et).text.hashCode() == s.hashCode()) {
                // Any RIA text shows the declaration checkbox, which validateRiaCode later
                // requires.
                if (s.length > 0) {
                    requireView().findViewById<View>(ViewIds.ria_code_separator).visibility = View.VISIBLE
                    requireView().findViewById<CheckBox>(ViewIds.ria_declaration_chk).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<CheckBox>(ViewIds.ria_declaration_chk).visibility = View.GONE
                    requireView().findViewById<View>(ViewIds.ria_code_separator).visibility = View.GONE
                }
            }
        }
    }

    /**
     * Request code 4 is the OTP activity: result 101 stores the OTP data and submits when a
     * message came back, and 102 stores it and may reset it. Code 22 is the FATCA screen, 103 the
     * web payment and 104 UPI. The last two show success only for output "SUCCESS", so a missing
     * intent counts as failure.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            4 -> if (resultCode == 101) {
                otpMessage = data!!.getStringExtra("otp_message")
                otpPassword = data.getStringExtra("OTPPwd")
                newTransaction = data.getBooleanExtra("new_transaction", true)
                otpCallDuration = data.getStringExtra("otp_call_duration")
                otpSmsDuration = data.getStringExtra("otp_sms_duration")
                if (!AppUtils.isEmpty(otpMessage)) submitPaymentRequest()
            } else if (resultCode == 102) {
                otpMessage = data!!.getStringExtra("otp_message")
                otpPassword = data.getStringExtra("OTPPwd")
                newTransaction = data.getBooleanExtra("new_transaction", true)
                otpCallDuration = data.getStringExtra("otp_call_duration")
                otpSmsDuration = data.getStringExtra("otp_sms_duration")
                // resetOtpFields clears the OTP state only when the returned message is "11".
                resetOtpFields()
            }
            22 -> {
                CamsApplication.hideProgressDialog()
                if (data != null) viewModel.getFATCADetails()
            }
            103 -> if (data?.getStringExtra("output") == "SUCCESS") {
                showConfirmationFragment(
                    "Your purchase request has been successfully processed. \nYour reference number is : $uploadRefNo",
                    "Y"
                )
            } else {
                showConfirmationFragment(
                    "Your purchase request has failed. \nYour reference number is : $uploadRefNo",
                    "N"
                )
            }
            104 -> if (data?.getStringExtra("output") == "SUCCESS") {
                showConfirmationFragment(
                    "Your purchase request has been successfully processed. \nYour reference number is : $uploadRefNo",
                    "Y"
                )
            } else {
                showConfirmationFragment(
                    "Your purchase request has failed. \nYour reference number is : $uploadRefNo",
                    "N"
                )
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showConfirmationFragment(message: String?, status: String?) {
        val arguments = Bundle()
        arguments.putString("message", message)
        arguments.putString("status", status)
        // When the dialog reports true the hosting activity is finished; false leaves the fragment
        // as it is.
        val confirmFragment: SystematicPauseConfirmationFragment? =
            SystematicPauseConfirmationFragment(object : OnBooleanResultListener {
                override fun onCompleted(result: Boolean) {
                    if (result == true) {
                        getActivity()!!.finish()
                    }
                }
            })
        confirmFragment!!.setArguments(arguments)
        confirmFragment.show(activity!!.supportFragmentManager, "confirmation_fragment")
    }

    /**
     * Shows the progress dialog, then passes the current OTP state so the OTP screen can either
     * continue a session (newTransaction false) or start a new one. The result comes back with
     * request code 4.
     */
    private fun launchOtpActivity() {
        CamsApplication.showProgressDialog(context)
        val otpArguments = Bundle()
        otpArguments.putString("amc code", amcCode)
        otpArguments.putString("folio_number", folioNumber)
        otpArguments.putString("otp_type", "post_login_otp_validation")
        otpArguments.putString("mobile_number", mobileNumber)
        otpArguments.putString("transaction_type", transactionType)
        otpArguments.putString("otp_message", otpMessage)
        otpArguments.putBoolean("new_transaction", newTransaction)
        otpArguments.putString("otp_call_duration", otpCallDuration)
        otpArguments.putString("otp_sms_duration", otpSmsDuration)
        val otpActivityIntent = Intent(getActivity(), OTPDialogActivity::class.java)
        otpActivityIntent.putExtras(otpArguments)
        startActivityForResult(otpActivityIntent, 4)
    }

    private fun resetOtpFields() {
        if (otpMessage == "11") {
            otpMessage = ""
            otpPassword = ""
            newTransaction = true
        }
    }

    private fun validateAndSubmitInvestment() {
        // The checks run in this order: IDCW option, RIA code, broker fields, non-zero amount, at
        // least minAmount, terms accepted, then the cash cap. An amount such as "0.00", or text
        // that is no number such as ".", counts as zero and is treated as empty.
        amount = requireView().findViewById<EditText>(ViewIds.edit_amount).text.toString().trim()
        riaCode = requireView().findViewById<EditText>(ViewIds.ria_code_et).text.toString().trim()
        var amountVal = 0.00
        if (!AppUtils.isEmpty(amount)) {
            // For example, "0.00" parses to 0.0, so amount becomes "" and the empty-amount message
            // shows; "1500.5" stays as entered.
            amountVal = amount!!.toDoubleOrNull() ?: 0.00
            if (amountVal == 0.00) amount = ""
        }
        val brokerErrorMsg = investMoreList[0].getAlterMessage()
        if (AppUtils.isEmpty(dividendOptionLabel)) AppUtils.showInfoDialog(
            activity,
            "Select a IDCW option."
        )
        else if (validateRiaCode() && validateBrokerFields()) {
            if (AppUtils.isEmpty(amount) || amount == "0") {
                AppUtils.showInfoDialog(activity, "Enter the amount value.")
                requireView().findViewById<EditText>(ViewIds.edit_amount).requestFocus()
            } else if (amountVal >= minAmount!!) {
                if (!requireView().findViewById<CheckBox>(ViewIds.invest_now_cb).isChecked()) {
                    AppUtils.showInfoDialog(activity, "Please accept the terms and conditions.")
                } else if (!Objects.equals(amountCap, "L")) {
                    if (Objects.equals(amountCap, "L") || AppUtils.isEmpty(amountCap)) {
                        continueInvestment()
                    } else if (amount!!.toDouble() >= amountCap!!.toDouble()) {
                        showInfoDialogAlt(activity!!, brokerErrorMsg)
                    } else {
                        continueInvestment()
                    }
                } else showInfoDialogAlt(activity!!, brokerErrorMsg)
            } else {
                AppUtils.showInfoDialog(
                    activity,
                    "Entered amount should be greater than the minimum amount."
                )
                requireView().findViewById<EditText>(ViewIds.edit_amount).requestFocus()
            }
        }
    }

    /**
     * Decides which server check, if any, comes before the confirm screen. In a regular plan with
     * the fields tested below filled, the broker check runs, and its observer animates on success.
     * In any other plan, an entered RIA code is validated by the server first. Every other case
     * goes straight to showConfirmScreen.
     */
    private fun continueInvestment() {
        if (selectPlanType == "R" && (!AppUtils.isEmpty(brokerCode) || !AppUtils.isEmpty(subBrokerCode) ||
                    !AppUtils.isEmpty(euinNumber))
        ) {
            // && binds tighter than ||, so this reads as (broker filled and flag "Y") or
            // sub-broker code filled or EUIN filled. A broker code alone with flag "N" skips the
            // server check.
            if (!AppUtils.isEmpty(brokerCode) && otherRtaFlag == "Y" ||
                !AppUtils.isEmpty(subBrokerCode) || !AppUtils.isEmpty(euinNumber)
            ) {
                viewModel.validateIFSCAndBrokerDetails(
                    "", subBrokerArnCode, euinNumber, brokerCode,
                    otherRtaFlag
                )
                return
            }
        } else {
            if (!validateRiaCode()) {
                return
            }
            if (!AppUtils.isEmpty(riaCode)) {
                viewModel.onRIACodeValidate(amcCode, riaCode)
                return
            }
        }
        showConfirmScreen()
    }

    /**
     * Copies the four broker fields into fields first, even for plan "D", so later code sees the
     * on-screen values. For "R" the broker ARN must be filled and not "DIRECT", and the sub-broker
     * values must not be "DIRECT". Either the EUIN declaration is ticked or the EUIN matches E
     * followed by six digits. Each failure shows a message and returns false.
     */
    private fun validateBrokerFields(): Boolean {
        brokerCode = requireView().findViewById<TextView>(ViewIds.broker_et).text.toString().trim()
        subBrokerArnCode = requireView().findViewById<EditText>(ViewIds.sub_broker_arn_code_et).text.toString().trim()
        subBrokerCode = requireView().findViewById<EditText>(ViewIds.sub_broker_code_et).text.toString().trim()
        euinNumber = requireView().findViewById<EditText>(ViewIds.euin_edit).text.toString().trim()
        if (selectPlanType == "R") {
            val originalProgressY =
                requireView().findViewById<ConstraintLayout>(ViewIds.dividend_layout).y.toInt() +
                        requireView().findViewById<ConstraintLayout>(ViewIds.broker_details_layout).y.toInt()
            if (AppUtils.isEmpty(brokerCode)) {
                AppUtils.showInfoDialog(activity!!, "Enter the broker ARN number.")
                requireView().findViewById<NestedScrollView>(ViewIds.scroll_view_invest_more)
                    .smoothScrollTo(0, originalProgressY)
                return false
            } else if ((brokerCode == "DIRECT")) {
                AppUtils.showInfoDialog(activity!!, "Enter the valid broker ARN number.")
                requireView().findViewById<NestedScrollView>(ViewIds.scroll_view_invest_more)
                    .smoothScrollTo(0, originalProgressY)
                return false
            } else if (!subBrokerCode!!.isEmpty() && (subBrokerCode == "DIRECT")) {
                AppUtils.showInfoDialog(activity!!, "Enter valid sub-broker number")
                requireView().findViewById<NestedScrollView>(ViewIds.scroll_view_invest_more)
                    .smoothScrollTo(0, originalProgressY)
                return false
            } else if (!subBrokerArnCode!!.isEmpty() && (subBrokerArnCode == "DIRECT")) {
                AppUtils.showInfoDialog(activity!!, "Enter valid sub-broker number")
                requireView().findViewById<NestedScrollView>(ViewIds.scroll_view_invest_more)
                    .smoothScrollTo(0, originalProgressY)
                return false
            }
            if (!requireView().findViewById<CheckBox>(ViewIds.euin_cb).isChecked() && AppUtils.isEmpty(euinNumber)) {
                AppUtils.showInfoDialog(
                    activity!!,
                    "Enter broker EUIN or select the EUIN declaration."
                )
                return false
            } else if (!requireView().findViewById<CheckBox>(ViewIds.euin_cb).isChecked()) {
                // For example, "E123456" passes, "E12345" is too short, and "e123456" fails the
                // pattern.
                val euinPattern = "^[E][0-9]{6}$".toRegex()
                if (requireView().findViewById<EditText>(ViewIds.euin_edit).text.length >= 7 &&
                    euinPattern.matches(requireView().findViewById<EditText>(ViewIds.euin_edit).text.toString())
                ) {
                    return true
                }
                AppUtils.showInfoDialog(activity!!, getString(R.string.euin_validation_msg))
                requireView().findViewById<EditText>(ViewIds.euin_edit).requestFocus()
                return false
            }
        }
        return true
    }

    /**
     * Applies only to plan "D" with an RIA code entered: the code must be exactly 12 characters
     * long and the declaration must be checked. An empty code, or any other plan, passes, so the
     * RIA code is optional.
     */
    fun validateRiaCode(): Boolean {
        if (selectPlanType == "D" && !AppUtils.isEmpty(riaCode)) {
            if (AppUtils.isEmpty(riaCode)) {
                AppUtils.showInfoDialog(activity, "Invalid RIA Code.")
                return false
            } else if (riaCode!!.length != 12) {
                AppUtils.showInfoDialog(activity, "Invalid RIA Code.")
                return false
            } else if (!requireView().findViewById<CheckBox>(ViewIds.ria_declaration_chk).isChecked()) {
                AppUtils.showInfoDialog(getContext(), "Please check the RIA declaration")
                return false
            }
        }
        return true
    }

    /**
     * Applies to CM and AM only. It compares the entered amount with minAmount and with the
     * selected mandate's maximum, read from its city field. Above the maximum, an error goes on
     * the amount field and the bank spinner resets; within range, focus is cleared and the bank is
     * kept. For example, with a maximum of "25000", 30000 fails and 20000 passes.
     */
    @TargetApi(11)
    private fun validateMandateAmount() {
        if (paymentCodeList[selectedPaymentPosition] == "CM" || paymentCodeList[selectedPaymentPosition] == "AM") {
            val maxAmount = bankDetailList!![selectedBankPosition].getApiParameter().getCity()
            val amountEditText = requireView().findViewById<EditText>(ViewIds.edit_amount)
            // An amount that is empty, "0" or parses to zero asks for an amount. That path and the
            // below-minimum path both end at the bank reset after this block.
            if (!amountEditText.text.isEmpty() && (amountEditText.text.toString() != "0")
                && (amountEditText.text.toString().trim().toFloat() != 0f)
            ) {
                if (parseDouble(amountEditText.text.toString().trim { it <= ' ' }) < minAmount!!) {
                    AppUtils.showInfoDialog(
                        activity,
                        "Entered amount should be greater than the minimum amount."
                    )
                    requireView().findViewById<EditText>(ViewIds.edit_amount).requestFocus()
                } else {
                    val amount = parseDouble(
                        amountEditText.text.toString().trim { it <= ' ' })
                    if (amount > parseDouble(maxAmount)) {
                        var message: String? = ""
                        if (paymentCodeList[selectedPaymentPosition] == "CM") {
                            message =
                                ("For the selected Acme Common Mandate your maximum limit is Rs." +
                                        AppUtils.formatAmount(maxAmount)
                                        + ". Please enter the amount less than or equal to the maximum amount.")
                        } else if (paymentCodeList[selectedPaymentPosition] == "AM") {
                            message =
                                ("For the selected ${paymentTypeList[selectedPaymentPosition]} your maximum limit is Rs." +
                                        AppUtils.formatAmount(maxAmount)
                                        + ". Please enter the amount less than or equal to the maximum amount.")
                        }
                        amountEditText.error = message
                        requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_det).setSelection(0)
                        CamsApplication.hideProgressDialog()
                        return
                    } else {
                        amountEditText.clearFocus()
                        return
                    }
                }
            } else {
                AppUtils.showInfoDialog(activity, "Enter the amount.")
            }
            requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_det).setSelection(0)
        }
    }

    /**
     * Called by the adapter with the tapped position. It records the mode and matches the mode's
     * description text to pick that mode's disabled-scheme list and remark from the scheme data.
     * When TextHelper.containsEntry finds schemeType in that list, the remark is shown and no
     * banks are loaded; otherwise the bank section is hidden and reset, and banks for the new mode
     * are requested.
     */
    override fun onChoiceSelected(position: Int, paymentMode: String) {
        selectedPaymentPosition = position
        paymentCode = paymentCodeList.get(position).trim()
        val paymentTitle = paymentTypeList.get(position).trim()
        if (paymentCode == "NB") paymentCode = "NB"
        if (paymentTitle == "NB") {
            paymentCode = "NB"
            paymentSchemeCode = investMoreList.get(0).getNbDisabledSchemeType()
            paymentErrorMessage = investMoreList.get(0).getNbRemarks()
        } else if (paymentTitle == "CM") {
            paymentCode = "CM"
            paymentSchemeCode = investMoreList.get(0).getCmDisabledSchemeType()
            paymentErrorMessage = investMoreList.get(0).getCmRemarks()
        } else if (paymentTitle == "AM") {
            paymentCode = "AM"
            paymentSchemeCode = investMoreList.get(0).getAmDisabledSchemeType()
            paymentErrorMessage = investMoreList.get(0).getAmRemarks()
        } else if (paymentTitle == "UPI") {
            paymentCode = "UPI"
            paymentCode = "NB"
            paymentSchemeCode = investMoreList.get(0).getNbDisabledSchemeType()
            // For UPI, the amount captured at validation is compared with the scheme's UPI
            // maximum, which is 0 when absent. For example, a maximum of "100000" and an amount of
            // "150000" put paymentErrorMessage on the amount field and deselect the mode in the
            // adapter.
            val upiMaxAmount = investMoreList.get(0).getUpiMaxAmount()
            val maxLimit = if (!AppUtils.isEmpty(upiMaxAmount)) parseDouble(upiMaxAmount) else 0.00
            var inputAmt = 0.00
            if (!AppUtils.isEmpty(amount)) inputAmt = parseDouble(amount!!)
            if (inputAmt > maxLimit) {
                requireView().findViewById<EditText>(ViewIds.edit_amount).error = paymentErrorMessage
                paymentModeAdapter!!.deselect(selectedPaymentPosition)
            }
        }
        if (TextHelper.containsEntry(paymentSchemeCode, schemeType)) AppUtils.showInfoDialog(
            activity,
            paymentErrorMessage
        )
        else {
            // Clearing first keeps a bank picked under the previous mode from carrying over; the
            // new list arrives in bankDetailsLiveData.
            requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_det).setSelection(0)
            requireView().findViewById<ConstraintLayout>(ViewIds.payment_bank_det_layout).visibility = View.GONE
            viewModel.getBankDetails(
                paymentCode!!, transactionType, panNo, paymentModeAdapter,
                selectedPaymentPosition
            )
        }
    }

    /**
     * Builds the single upload string from the selected bank, broker or RIA details, OTP,
     * payment-mode fields and scheme data, then sends it with getUploadTrxnDetails; the answer
     * arrives in uploadTrxn. A bank, a mode and a mobile number must be selected. Any exception is
     * printed, and then nothing is sent.
     */
    private fun submitPaymentRequest() {
        try {
            val selectedBank = bankDetailList!![selectedBankPosition]
            val selectedBankWithDet = selectedBank.getApiParameter()
            // Bank fields come from the selected entry's API parameter: status as bank code,
            // region as account type, type as account number, title as name and owner as branch
            // code.
            bankCode = selectedBankWithDet.getStatus()
            accountType = selectedBankWithDet.getRegion()
            accountNumber = selectedBankWithDet.getType()
            bankName = selectedBankWithDet.getTitle()
            bankBranchCode = selectedBankWithDet.getOwner()
            // With the declaration ticked, the EUIN slot carries "Y" instead of a number.
            if (requireView().findViewById<CheckBox>(ViewIds.euin_cb).isChecked()) euinNumber = "Y"
            // Keep only the part before the first "/".
            if (!AppUtils.isEmpty(bankAccountInfo)) {
                // For example, "A/B" becomes "A"; text without a "/" is kept whole.
                if (bankAccountInfo!!.contains("/")) {
                    bankAccountInfo = bankAccountInfo!!.split("/").toTypedArray()[0]
                }
            }
            if (paymentCode == "NB") {
                // Only NB stores the bank's URL field as billDeskBankCode, which
                // launchWebViewPayment then passes on.
                billDeskBankCode = bankDetailList!![selectedBankPosition].getApiParameter().getUrl()
            }
            // The request fields are joined with "#$#".
            val bankInfo = bankCode + "$#$" +
                    accountType + "$#$" +
                    accountNumber + "$#$" +
                    bankName + "$#$" +
                    bankBranchCode + "$#$" +
                    "%20" + "$#$" +
                    "%20" + "$#$" +
                    "%20"
            // Plans other than "R" send the RIA code in the broker slot, with both sub-broker
            // slots blank ("%20"). Regular plans send their own broker values and also pass
            // dividendOption through orEncodedBlank.
            if (selectPlanType != "R") {
                brokerCode = AppUtils.orEncodedBlank(riaCode)
                subBrokerCode = "%20"
                subBrokerArnCode = "%20"
            } else {
                brokerCode = AppUtils.orEncodedBlank(brokerCode)
                subBrokerCode = AppUtils.orEncodedBlank(subBrokerCode)
                subBrokerArnCode = AppUtils.orEncodedBlank(subBrokerArnCode)
                dividendOption = AppUtils.orEncodedBlank(dividendOption)
            }
            // otpPassword is overwritten with its encoded form here; a successful upload resets it
            // to empty afterwards.
            otpPassword = AppUtils.orEncodedBlank(otpPassword)
            val brokerInformation =
                brokerCode + "#\$#" +
                        subBrokerCode + "#\$#" +
                        subBrokerArnCode + "#\$#" +
                        euinNumber + "#\$#" +
                        otpPassword
            // mobileNumber must have been picked from the spinner; a null throws, and the catch
            // stops the submission.
            val mobileForPayment = mobileNumber!!
            var paymentDetails = ""
            // The payment details differ by mode. NB and UPI carry the mobile number after a run
            // of blanks. CM adds the mandate address and note fields, and AM adds the address and
            // sends the zone field twice.
            if (paymentCodeList[selectedPaymentPosition] == "NB" || paymentCodeList[selectedPaymentPosition] == "UPI") {
                paymentDetails =
                    ("%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#" +
                            AppUtils.orEncodedBlank(mobileForPayment)
                            + "#\$#%20" +
                            "#\$#%20")
            } else if (paymentCodeList[selectedPaymentPosition] == "CM") {
                paymentDetails =
                    ("%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#" +
                            bankDetailList!![selectedBankPosition].getApiParameter().getAddress()
                            + "#\$#%20" +
                            "#\$#" + AppUtils.orEncodedBlank(mobileForPayment) +
                            "#\$#" + AppUtils.orEncodedBlank(
                        bankDetailList!![selectedBankPosition].getApiParameter().getNote()
                    ) +
                            "#\$#%20")
            } else if (paymentCodeList[selectedPaymentPosition] == "AM") {
                paymentDetails =
                    ("%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#%20#\$#" +
                            bankDetailList!![selectedBankPosition].getApiParameter().getAddress() +
                            "#\$#" + AppUtils.orEncodedBlank(
                        bankDetailList!![selectedBankPosition].getApiParameter().getZone()
                    ) +
                            "#\$#" + AppUtils.orEncodedBlank(mobileForPayment)
                            + "#\$#%20" +
                            "#\$#" + AppUtils.orEncodedBlank(
                        bankDetailList!![selectedBankPosition].getApiParameter().getZone()
                    ))
            }
            // The bankInfo parts are joined by the literal $#$, and the whole bankInfo string
            // fills one position in this record. Every other field here is separated by #$#, and
            // "%20" marks a blank field.
            val folioCodeAmount =
                ("P" + "#\$#" + CamsApplication.getUserId() +
                        "#\$#" + CamsApplication.getSessionId() +
                        "#\$#" + amcCode +
                        "#\$#" + "CAMSWEB" +
                        "#\$#" + folioNumber +
                        "#\$#" + schemeCode +
                        "#\$#" + AppUtils.orEncodedBlank(investorFirstName) +
                        "#\$#" + "%20" +
                        "#\$#" + "%20" +
                        "#\$#" + "%20" +
                        "#\$#" + amount +
                        "#\$#" + "%20" +
                        "#\$#" + "%20" +
                        "#\$#" + "%20" + "#\$#" + bankInfo +
                        "#\$#" + brokerInformation +
                        "#\$#" + dividendOption + "#\$#" + paymentDetails)
            // The scheme name, tax status prefix, other-RTA flag, transaction type, payment code
            // and bank alias flag follow the first record, with AppUtils.blankInputs filling runs
            // of blank positions between them.
            val transactionData =
                (folioCodeAmount + "#\$#" + AppUtils.blankInputs(2) +
                        "#\$#" + schemeName +
                        "#\$#" + "%20" +
                        "#\$#" + AppUtils.orEncodedBlank(bankAccountInfo) +
                        "#\$#" + "%20" +
                        "#\$#" + AppUtils.orEncodedBlank(otherRtaFlag) +
                        "#\$#" + AppUtils.orEncodedBlank(transactionType) +
                        "#\$#" + AppUtils.blankInputs(8) +
                        "#\$#" + AppUtils.orEncodedBlank(paymentCode) +
                        "#\$#" + AppUtils.orEncodedBlank(bankSelectionFlag))
            viewModel.getUploadTrxnDetails(transactionData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows or hides the RIA section and its separator; the hint text is set the same way in both
     * cases.
     */
    fun setRiaCodeVisibility(isVisible: Boolean) {
        try {
            if (isVisible) {
                requireView()
                    .findViewById<ConstraintLayout>(ViewIds.ria_code_detail_layout)
                    .visibility = View.VISIBLE
                requireView()
                    .findViewById<View>(ViewIds.ria_code_dividend_separator).visibility = View.VISIBLE
                requireView()
                    .findViewById<EditText>(ViewIds.ria_code_et).hint = getString(R.string.enter_ria_code)
            } else {
                requireView()
                    .findViewById<ConstraintLayout>(ViewIds.ria_code_detail_layout)
                    .visibility = View.GONE
                requireView()
                    .findViewById<View>(ViewIds.ria_code_dividend_separator).visibility = View.GONE
                requireView()
                    .findViewById<EditText>(ViewIds.ria_code_et).hint = getString(R.string.enter_ria_code)
            }
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    /**
     * Runs the activity's MotionLayout from its start to its end state. The confirm screen is
     * shown 350 ms later on the main thread, after the transition has had that time to run.
     */
    private fun animateLayoutTransition() {
        val motionLayout = requireActivity().findViewById<MotionLayout>(R.id.id_motion_layout)
        motionLayout.setTransition(R.id.start, R.id.end)
        motionLayout.transitionToEnd()
        Handler(Looper.getMainLooper())
            .postDelayed(
                Runnable { this.showConfirmScreen() }, 350)
    }

    /**
     * Swaps the form for the confirm view, fills in the summary, resets the bank spinner to just
     * its placeholder and requests payment modes. The payment and bank lists are rebuilt each time
     * this screen opens.
     */
    private fun showConfirmScreen() {
        requireView().findViewById<NestedScrollView>(ViewIds.scroll_view_invest_more).visibility = View.GONE
        requireView().findViewById<NestedScrollView>(ViewIds.scroll_view_invest_more_confirm).visibility = View.VISIBLE
        requireView().findViewById<NestedScrollView>(ViewIds.scroll_view_invest_more).fullScroll(View.FOCUS_UP)
        requireView().findViewById<TextView>(ViewIds.amc_name_im_tv).text = amcName
        requireView().findViewById<TextView>(ViewIds.folio_name_im_tv).text = "$folioNumber/$investorFirstName"
        requireView().findViewById<TextView>(ViewIds.scheme_name_im_tv).text = schemeDisplayName
        requireView().findViewById<TextView>(ViewIds.dividend_im_value).text = dividendOptionLabel
        // The RIA lines appear only for plan "D" with a code entered; the declaration line appears
        // only when its box is ticked.
        if (selectPlanType == "D" && !AppUtils.isEmpty(riaCode)) {
            requireView().findViewById<TextView>(ViewIds.ria_code_label).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.ria_code_value).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.ria_code_line).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.ria_code_value).text = riaCode
            if (requireView().findViewById<CheckBox>(ViewIds.ria_declaration_chk).isChecked()) {
                requireView().findViewById<TextView>(ViewIds.ria_declaration_label).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.ria_declaration_value).visibility = View.VISIBLE
                requireView().findViewById<View>(ViewIds.ria_declaration_line).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.ria_declaration_value).text = getString(R.string.yes)
            }
        }
        // For regular plans each broker line shows only when its value is non-empty, using the
        // values read during validation.
        if (selectPlanType == "R") {
            if (!AppUtils.isEmpty(brokerCode)) {
                requireView().findViewById<TextView>(ViewIds.broker_label).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.broker_im_detail_value).visibility = View.VISIBLE
                requireView().findViewById<View>(ViewIds.broker_detail_underline).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.broker_im_detail_value).text = brokerCode
            } else {
                requireView().findViewById<TextView>(ViewIds.broker_label).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.broker_im_detail_value).visibility = View.GONE
                requireView().findViewById<View>(ViewIds.broker_detail_underline).visibility = View.GONE
            }
            if (!AppUtils.isEmpty(subBrokerArnCode)) {
                requireView().findViewById<TextView>(ViewIds.sub_broker_arn_label).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.sub_broker_arn_label).visibility = View.VISIBLE
                requireView().findViewById<View>(ViewIds.sub_broker_arn_detail_underline).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.sub_broker_arn_label).text = subBrokerArnCode
            } else {
                requireView().findViewById<TextView>(ViewIds.sub_broker_arn_label).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.sub_broker_arn_label).visibility = View.GONE
                requireView().findViewById<View>(ViewIds.sub_broker_arn_detail_underline).visibility =
                    View.GONE
            }
            if (!AppUtils.isEmpty(subBrokerCode)) {
                requireView().findViewById<TextView>(ViewIds.sub_broker_code_label).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.sub_broker_code_detail_value).visibility = View.VISIBLE
                requireView().findViewById<View>(ViewIds.sub_broker_code_detail_underline).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.sub_broker_code_detail_value).text = subBrokerCode
            } else {
                requireView().findViewById<TextView>(ViewIds.sub_broker_code_label).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.sub_broker_code_detail_value).visibility =
                    View.GONE
                requireView().findViewById<View>(ViewIds.sub_broker_code_detail_underline).visibility =
                    View.GONE
            }
            if (!AppUtils.isEmpty(euinNumber)) {
                requireView().findViewById<TextView>(ViewIds.euin_detail_label).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.euin_detail_im_value).visibility = View.VISIBLE
                requireView().findViewById<View>(ViewIds.euin_detail_underline).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.euin_detail_im_value).text = euinNumber
            } else {
                requireView().findViewById<TextView>(ViewIds.euin_detail_label).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.euin_detail_im_value).visibility = View.GONE
                requireView().findViewById<View>(ViewIds.euin_detail_underline).visibility = View.GONE
            }
        }
        // amount is the trimmed text captured during validation, not the field's live text.
        requireView().findViewById<TextView>(ViewIds.amount_im_tv).text = amount
        requireView().findViewById<TextView>(ViewIds.mobile_im_tv).text = mobileDisplayText
        bankNameList = ArrayList()
        bankNameList.add("-- Select Payment Bank --")
        val bankNameAdapter = ArrayAdapter<String?>(activity!!, R.layout.custom_spinner_title, bankNameList as List<String?>)
        bankNameAdapter.setDropDownViewResource(R.layout.spinner_dropdown_list)
        val bankSpinner = requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_det)
        bankSpinner.adapter = bankNameAdapter
        viewModel.getPaymentMode(transactionType, panNo, schemeType)
    }

    /**
     * Returns to the form when the confirm screen is showing, and finishes the activity otherwise.
     * It always returns false.
     */
    override fun consumeBack(): Boolean {
        returnToInvestForm()
        return false
    }

    private fun returnToInvestForm() {
        // The visibility of the confirm scroll view tells which of the two screens is active.
        if (requireView().findViewById<NestedScrollView>(ViewIds.scroll_view_invest_more_confirm).visibility == View.VISIBLE) {
            requireView().findViewById<NestedScrollView>(ViewIds.scroll_view_invest_more).visibility = View.VISIBLE
            requireView().findViewById<NestedScrollView>(ViewIds.scroll_view_invest_more_confirm).visibility = View.GONE
            requireView().findViewById<NestedScrollView>(ViewIds.scroll_view_invest_more).fullScroll(View.FOCUS_UP)
        } else activity!!.finish()
    }
}
