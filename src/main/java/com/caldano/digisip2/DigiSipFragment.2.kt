package com.caldano.digisip2

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.FenroTro.R
import com.caldano.CamsApplication
import com.caldano.DashboardTransactionActivity.Refreshable
import com.caldano.FATCACheckActivity
import com.caldano.ViewIds
import com.caldano.adapters.PaymentModeAdapter
import com.caldano.callbacks2.OnChoiceSelectedListener
import com.caldano.model.InvestMoreObject
import com.caldano.objects.BankDetailResult
import com.caldano.utils.AppUtils
import com.caldano.utils.AppUtils.isEmpty
import com.caldano.viewmodel.DashboardDigiSipViewModel

/**
 * Serves as its own click, spinner, date-picker, check-change and payment-choice listener; the
 * payment-mode adapter gets this instance as its callback.
 */
class DigiSipFragment : Fragment(), View.OnClickListener, AdapterView.OnItemSelectedListener,
    OnChoiceSelectedListener, Refreshable, DatePickerDialog.OnDateSetListener,
    CompoundButton.OnCheckedChangeListener {

    private lateinit var buyGoalScheme: String
    private lateinit var context: Context
    private lateinit var mPaymentModeAdapter: PaymentModeAdapter
    private var presenter: DashboardDigiSipViewModel? = null
    private lateinit var investMoreList: ArrayList<InvestMoreObject>
    private lateinit var subBrokerName: String
    private lateinit var schemePlan: String
    private lateinit var folioNo: String
    private lateinit var folioScheme: String
    private lateinit var folioNo2: String
    private lateinit var sipFrequencyCode: String
    private lateinit var mTransactionType: String
    private lateinit var paymentMode: String
    private lateinit var accountHolder: String
    private lateinit var sipMaxGapDate: String
    private lateinit var mPanNo: String
    private var frequency2: String = ""
    private var sipStartDate: String = ""
    private var euinCode: String = ""
    private var amcCode: String = ""
    private var balanceUnitsText: String = ""
    private var sipPeriod: String = ""
    private var brokerCode: String = ""
    private var amcRtaCodeText: String = ""
    private var euinNumber: String = ""
    private var bankAccountNo: String = ""
    private var selectedIndex: Int? = 0
    private var amount: String = ""
    private var gapDateText: String = ""
    private var maxAmountText: String = ""
    private var mSipMandateCode: String = ""
    private var remarks: String = ""
    private var mobileNumber: String = ""
    private var paymentRemarks: String = ""
    private lateinit var bankDetails: ArrayList<BankDetailResult>
    private lateinit var bankLabels: ArrayList<String>
    private lateinit var frequencyLabels: ArrayList<String>
    private lateinit var investmentFrequencyCode: String

    @SuppressLint("SetTextI18n")
    private fun observeViewModel(viewModel: DashboardDigiSipViewModel) {

        // Observers are tied to viewLifecycleOwner, so they stop once the view is destroyed and
        // requireView() inside them has a view. The !! throws if the view model has not created
        // this LiveData yet.
        viewModel.folioPanResult!!.observe(viewLifecycleOwner, Observer
        { folioPanReturnModel ->
            val panStatus = folioPanReturnModel.panStatus
            val message = folioPanReturnModel.message

            // Only an exact "Y" continues the flow; any other status, null included, ends the
            // screen with the server message.
            if (TextUtils.equals(panStatus, "Y")) {
                viewModel.fetchFatcaDetails()
            } else {
                AppUtils.showFinishDialog(activity, message)
                CamsApplication.hideProgress()
            }

        })

        viewModel.fatcaStatus!!.observe(viewLifecycleOwner, Observer { fatcaStatusModel ->
            fatcaStatusList = fatcaStatusModel.fatcaStatusResult
            sipFrequencyCode = fatcaStatusModel.popupMessage


            // A non-empty list hands control to FATCACheckActivity, whose result returns under
            // request code 24. An empty list goes straight on to folio details.
            if (fatcaStatusList!!.size > 0) {

                CamsApplication.hideProgress()
                val bundle = Bundle()
                bundle.putParcelableArrayList("fatca_resultant_list", fatcaStatusList)
                bundle.putString("message", sipPeriod)
                bundle.putString("transaction_type", "DIGI_AP")
                bundle.putString("amc code", amcCode)
                bundle.putString("FOLIO NO", folioNo)
                bundle.putString("INVESTOR_FIRST_NAME", schemeName)
                val intent = Intent(activity, FATCACheckActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, 24)
            } else {
                viewModel.fetchFolioDetails()
            }

        })


        viewModel.folioProfile!!.observe(viewLifecycleOwner, Observer {

            val allowTransactionFlag = it.mobileAllowedTransaction
            mandateEndDate = it.taxStatus
            sipEndDate = it.investorName
            requireView().findViewById<TextView>(ViewIds.folio_no_tv).text = folioNo + "/" + schemeName

            // "Y" allows every transaction. Otherwise the flag must contain the current
            // transactionType as a substring.
            if (TextUtils.equals(allowTransactionFlag, "Y") || allowTransactionFlag.contains(
                    transactionType
                )
            ) {

                brokerCode = it.lastTransactedBroker
                selectedDate = it.pan
                schemeName = it.mobileAllowedTransaction
                euinCode = it.lastTransactedEuin
                brokerType = it.lastTransactedBroker
                riaCode = it.lastTrxnRiaCode

                setSelection2(selectPlanType)

                presenter!!.fetchAdditionalPurchaseAvl(schemeCode)

            } else {
                AppUtils.showFinishDialog(activity, it.message)
            }

        })

        viewModel.frequencies!!.observe(viewLifecycleOwner, Observer
        {
            optionList = ArrayList()
            brokerCodeList = ArrayList()
            // The placeholder sits at index 0 of both lists, so spinner position p maps to entry
            // p-1 of the server list.
            brokerCodeList.add("-- Select Investment Frequency --")
            schemeNames!!.add("-- Select Investment Frequency --")

            // With an empty frequency list nothing is shown, and neither mobile numbers nor the
            // common message is requested.
            if (it!!.size > 0) {
                for (i in 0 until it.size) {

                    schemeNames!!.add(it[i].periodicity)
                    brokerCodeList.add(it[i].periodicityDesc)

                }

                //  Spinner Adapter sipFrequency
                val adapter3 =
                    ArrayAdapter(activity!!, R.layout.custom_spinner_title, brokerCodeList)
                adapter3.setDropDownViewResource(R.layout.spinner_dropdown_list)
                requireView().findViewById<AppCompatSpinner>(ViewIds.sp_frequency).adapter =
                    adapter3
                requireView().findViewById<AppCompatSpinner>(ViewIds.sp_frequency)
                    .isClickable = true

                // Ask for mobile numbers
                requireView().findViewById<ConstraintLayout>(ViewIds.frequecy_layout)
                    .visibility = View.VISIBLE
                presenter!!.fetchMobileNumbers()

                //Show Common Message
                presenter!!.fetchCommonMessage(transactionType)


            }
        })


        viewModel.allowedDate!!.observe(viewLifecycleOwner, Observer

        {

            if (it != null)
                showInvestMoreConfirmation(it)
        })

        viewModel.additionalPurchase!!.observe(viewLifecycleOwner, Observer

        {

            allowedSipDates = ArrayList()

            // investMoreList must hold at least one entry here; index 0 on an empty list throws.
            sipMaxGapDate = investMoreList[0].maxGapDate
            sipMinGapDate = investMoreList[0].minGapdDate

            if (!isEmpty(sipMinGapDate)) {
                requireView().findViewById<TextView>(ViewIds.sip_allowed_date_tv).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.sip_allowed_date_tv).text =
                    resources.getString(R.string.sip_purchase_date_label) + " " + sipMinGapDate + " and less than " + sipMaxGapDate
            }

            sipFrequencyList = ArrayList()
            allowedSipDates = ArrayList()
            // "5,10,15" gives 5, 10 and 15. An empty string or a segment that is not a plain
            // integer, such as "5, 10", makes toInt() throw. No try block catches it here.
            val divide: Array<String> = it.sipAllowedDates.split(",".toRegex()).toTypedArray()

            for (i in divide) {
                selectedIndexes!!.add(i.toInt())
                nominees.add(i)
            }

            // The placeholder goes in after the loop, so with "5,10" position 2 shows "10".
            // selectedIndexes gets no placeholder, so its index is the spinner position minus one.
            nominees.add(0, "-- Select a SIP Date --")

            val adapter = ArrayAdapter(activity!!, R.layout.custom_spinner_title, nominees)
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_list)
            requireView().findViewById<AppCompatSpinner>(ViewIds.sp_sip_date).adapter = adapter
            requireView().findViewById<AppCompatSpinner>(ViewIds.sp_sip_date).setSelection(0)


            if (!isEmpty(it.minInstallments)) {
                selectedIndex = it.minInstallments.toInt()
            }

            if (!isEmpty(it.minInstallments)) {
                selectedIndex = it.minInstallments.toInt()
                requireView().findViewById<TextView>(ViewIds.min_installment_tv).text =
                    "Min installment count : " + sipInstallmentCount
                requireView().findViewById<TextView>(ViewIds.min_installment_tv).visibility =
                    View.VISIBLE
            }

            requireView().findViewById<ConstraintLayout>(ViewIds.digisip_content_layout).visibility =
                View.VISIBLE

        })


        viewModel.availableDetails!!.observe(viewLifecycleOwner, Observer {

            // Any exception is only printed, and frequencies are then never fetched.
            try {
                transactionType = it.cashLimits
                presenter!!.fetchFrequencies(amcCode)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        })

        viewModel.startEndDate!!.observe(viewLifecycleOwner, Observer {

            // Once a step throws, the fields after it stay unset and the views after it stay
            // unchanged.
            try {

                remarks = it.fromDate
                sipInstallments = it.toDate
                sipEndDateKey = it.minAmount
                dateRange = it.maxAmount

                requireView().findViewById<TextView>(ViewIds.max_amount_tv).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.max_amount_tv).text =
                    "Min amount: Rs." + sipAmountText + ",\tMax amount: Rs." + sipFundCode

                if (!isEmpty(remarks2)) {
                    requireView().findViewById<EditText>(ViewIds.sip_start_date_et)
                        .setText(remarks2)

                    requireView().findViewById<EditText>(ViewIds.edit_amount).isEnabled = true
                }

                if (!isEmpty(folioNumber)) {
                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et)
                        .setText(folioNumber)
                }


                // Size 2 means the placeholder plus one number, so that number is picked without
                // user input.
                if (bankNames.size == 2)
                    requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no)
                        .setSelection(1)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        })


        viewModel.installmentCount!!.observe(viewLifecycleOwner, Observer {

            sipNoOfInstallments = it.installmentCount

            if (!isEmpty(sipPlanName)) {

                // A count at or above the minimum unlocks amount and SIP date. A lower count shows
                // the minimum and clears both the end date and the count field.
                if (sipPlanName.toInt() >= sipInstallmentCount) {
                    requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).isFocusableInTouchMode =
                        true
                    requireView().findViewById<EditText>(ViewIds.edit_no_of_installment)
                        .requestFocus()
                    requireView().findViewById<EditText>(ViewIds.edit_amount).isEnabled = true
                    requireView().findViewById<EditText>(ViewIds.edit_no_of_installment)
                        .setText(sipPlanName)
                    requireView().findViewById<AppCompatSpinner>(ViewIds.sp_sip_date).isEnabled =
                        true

                    requireView().findViewById<TextView>(ViewIds.max_amount_tv).visibility =
                        View.VISIBLE

                } else {
                    AppUtils.showInfoDialog(
                        activity,
                        "Minimum number of instalment is $sipInstallmentCount"
                    )
                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText("")
                    requireView().findViewById<EditText>(ViewIds.edit_no_of_installment)
                        .setText("")
                }
            }
        })


        viewModel.paymentModes!!.observe(viewLifecycleOwner, Observer
        {
            minAmountList = ArrayList()
            frequencyList = ArrayList()
            dateOptions = ArrayList()
            installmentList = ArrayList()
            schemeList = ArrayList()
            // One false entry per payment mode keeps checkedList the same size as accountTypes, so
            // the adapter can index both by the same position.
            val checkedList: ArrayList<Boolean> = ArrayList()

            if (it.size > 0) {
                for (i in 0 until it.size) {

                    // Payment Mode
                    tenures.add(it[i].payType)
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


        viewModel.bankDetails!!.observe(viewLifecycleOwner, Observer
        {
            bankDetails = it

            if (bankDetails.size > 0) {

                years = ArrayList()
                years.add("-- Select Payment Bank --")

                // The label format depends on remarks. NB or UPI gives "title/type/region". CM or
                // AM gives "title/type/address/₹ city". Any other value leaves only the
                // placeholder.
                if (TextUtils.equals(remarks, "NB") || TextUtils.equals(remarks, "UPI")) {

                    for (i in 0 until bankDetails.size) {
                        years.add(bankDetails[i].apiParameter.title + "/" + bankDetails[i].apiParameter.type + "/" + bankDetails[i].apiParameter.region)
                    }
                } else if (TextUtils.equals(remarks, "CM") || TextUtils.equals(remarks, "AM")) {
                    for (i in 0 until bankDetails.size) {

                        years.add(bankDetails[i].apiParameter.title + "/" + bankDetails[i].apiParameter.type + "/" + bankDetails[i].apiParameter.address + "/" + resources.getString(
                            R.string.rupees_unicode_label
                        ) + " " + bankDetails[i].apiParameter.city
                        )
                    }
                }

                val adapter =
                    ArrayAdapter(activity!!, R.layout.custom_spinner_title, years)
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_list)
                requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_detail).adapter =
                    adapter

                // A single real bank is preselected; otherwise the placeholder stays selected.
                if (years.size == 2) {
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



        viewModel.mobileNumbers!!.observe(viewLifecycleOwner, Observer
        {
            euinList = ArrayList()
            subBrokerCodeList = ArrayList()
            if (it.size > 0) {
                for (i in 0 until it.size) {
                    bankNames.add(it[i].mobileNo)
                    branchNames.add(it[i].maskedMobileNo)
                }
                bankNames.add(0, "-- Select Mobile Number --")
                branchNames.add(0, "-- Select Mobile Number --")

                val adapter4 =
                    ArrayAdapter(activity!!, R.layout.custom_spinner_title, branchNames)
                adapter4.setDropDownViewResource(R.layout.spinner_dropdown_list)
                requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no).adapter =
                    adapter4
                requireView().findViewById<AppCompatSpinner>(ViewIds.sp_mobile_no)
                    .isClickable = true
                requireView().findViewById<ConstraintLayout>(ViewIds.mobile_no_layout).visibility =
                    View.VISIBLE

                // With one number, it is stored, preselected and locked, and the edit icon is
                // hidden. Size 2 again counts the placeholder.
                if (branchNames.size == 2) {
                    sipEndDateText = it[0].mobileNo
                    paymentBankName = it[0].maskedMobileNo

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
                presenter!!.fetchPaymentMode(transactionType, panNo, schemeType)

            }
        })


        viewModel.codeValidation!!.observe(viewLifecycleOwner, Observer
        {

            // Field text is read again on every result, so proceedToPayment sees what is in the
            // inputs at validation time, not earlier values.
            subBrokerArn =
                requireView().findViewById<EditText>(ViewIds.sub_broker_arn_code_et).text.toString()
                    .trim()
            brokerCode =
                requireView().findViewById<EditText>(ViewIds.broker_et).text.toString()
                    .trim()
            euinCode =
                requireView().findViewById<EditText>(ViewIds.euin_edit).text.toString()
                    .trim()

            // This broker check runs first. When it matches, no sub-broker or EUIN check follows.
            if (!isEmpty(lastStartDate) && TextUtils.equals(
                    otherRtaFlag,
                    "Y"
                ) && TextUtils.equals(it.brokerStatus, "N")
            )
                AppUtils.showInfoDialog(activity, "Enter the broker ARN number.")
            else if (!isEmpty(amount) && isEmpty(fundName)) {

                // A status other than "Y" or "N" neither proceeds nor shows a message.
                if (TextUtils.equals(it.subBrokerStatus, "Y")) {
                    proceedToPayment()
                } else if (TextUtils.equals(it.subBrokerStatus, "N")) {
                    AppUtils.showInfoDialog(activity, it.subBrokerMessage)
                    requireView().findViewById<EditText>(ViewIds.sub_broker_arn_code_et)
                        .requestFocus()
                }
            } else if (!isEmpty(amount) && !isEmpty(fundName)) {


                if (TextUtils.equals(it.subBrokerStatus, "Y") && TextUtils.equals(
                        it.euinStatus,
                        "Y"
                    )
                ) {
                    proceedToPayment()
                } else {
                    // When both statuses are "N", two dialogs are shown one after the other.
                    if (TextUtils.equals(it.subBrokerStatus, "N")) {
                        AppUtils.showInfoDialog(activity, it.subBrokerMessage)
                    }
                    if (TextUtils.equals(it.euinStatus, "N")) {
                        AppUtils.showInfoDialog(activity, it.euinMessage)
                    }
                }


            } else if (isEmpty(amount) && !isEmpty(fundName)) {
                if (TextUtils.equals(it.euinStatus, "Y")) {
                    proceedToPayment()
                } else if (TextUtils.equals(it.euinStatus, "N")) {
                    AppUtils.showInfoDialog(activity, it.euinMessage)
                }
            }


        })


        viewModel.riaCodeValidation!!.observe(viewLifecycleOwner, Observer {

            // Only the exact text "Success" continues to payment; any other reply is ignored
            // without a message.
            if (TextUtils.equals(it.message, "Success")) {
                proceedToPayment()
            }
        })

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
}
