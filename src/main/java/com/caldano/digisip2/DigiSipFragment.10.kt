package com.caldano.digisip2

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.FenroTro.R
import com.caldano.CamsApplication
import com.caldano.DashboardTransactionActivity
import com.caldano.callbacks2.OnChoiceSelectedListener
import com.caldano.model.InvestMoreObject
import com.caldano.utils.AppUtils
import com.caldano.utils.BrokerSearchDialog
import com.caldano.utils.DateUtils
import com.caldano.utils.RiaSearchDialog
import com.caldano.viewmodel.DashboardDigiSipViewModel
import kotlinx.android.synthetic.main.fragment_dashboard_digisip_layout.*
import java.util.ArrayList

class DigiSipFragment : Fragment(),
    View.OnClickListener,
    AdapterView.OnItemSelectedListener,
    OnChoiceSelectedListener,
    DashboardTransactionActivity.Refreshable,
    DatePickerDialog.OnDateSetListener,
    CompoundButton.OnCheckedChangeListener {
    private var context: Context? = null
    private var presenter: DashboardDigiSipViewModel? = null
    private lateinit var investMoreList: ArrayList<InvestMoreObject>

    private var i = 0
    private var terms1Flag = false
    private lateinit var titleList: MutableList<String>

    private var amcName: String? = null
    private lateinit var mAmcCode: String
    private var folioNo: String? = null
    private var brokerEuin: String? = null
    private var folioNo2: String? = null
    private var brokerArnNo: String? = null
    private var brokerArnRequired: String? = null
    private var mTransactionType: String? = null
    private var paymentMode: String? = null
    private var orderNumber: String? = null
    private var frequency2: String? = null
    private var accountNumber: String? = ""
    private var investmentId: String? = ""
    private lateinit var mSelectPlanType: String
    private var installmentList: ArrayList<String>? = null
    private var amountText: String? = ""
    private var dividendLabel: String? = ""
    private var bankDetailText: String? = ""
    private var accountType: String? = ""
    private var frequency: String? = null
    private var sipDate: String? = null

    companion object {
        private const val VALID_PAN_REQ_CODE = 7
        private const val REDIRECT_REQ_CODE = 24
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            VALID_PAN_REQ_CODE -> {
                if (data != null) {
                    val result = data.getStringExtra("resultant_string")
                    // TextUtils.equals is null-tolerant, so a missing "resultant_string" extra
                    // simply does not upload.
                    if (TextUtils.equals(result, "1")) {
                        uploadSipTransaction()
                    }
                }
            }
            // FATCA details are refetched only when the returned Intent is non-null. resultCode is
            // not read in either branch.
            REDIRECT_REQ_CODE -> {
                CamsApplication.getInstance()
                if (data != null) {
                    presenter!!.fetchFatcaDetails()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun uploadSipTransaction() {
        AppUtils.showProgressDialog(context)
        // The arguments are positional Strings, so swapping two of them still compiles but sends
        // values in the wrong slots. Field texts are read at call time, not cached.
        presenter!!.uploadSipTransaction2(
            mTransactionType,
            brokerArnNo,
            ria_code_et.getText().toString(),
            edit_amount.getText().toString(),
            paymentMode,
            frequency,
            sipDate,
            sip_start_date_et.getText().toString(),
            sip_end_date_et.getText().toString(),
            investmentId,
            accountNumber,
            edit_no_of_installment.getText().toString(),
            dividendLabel,
            mSelectPlanType,
        )
    }

    /**
     * Only generateOtpSuccess acts, opening the success screen. Every other callback is
     * deliberately a no-op. This reads investMoreList[0], so the list filled in onCreate must be
     * non-empty.
     */
    private fun openOtpDialog() {
        val listener:  DashboardDigiSipViewModel.SetNewTaskListener =
            object : DashboardDigiSipViewModel.SetNewTaskListener {
                override fun generateOtpSuccess(response: DigiPayRegisterOtpResponse?) {
                    gotoSuccessFragment(response)
                }

                override fun registerDigiPaySuccess(registerResponse: DigiPayRegisterResponse?) {}
                override fun DigiPayGenerateOtpClicked(
                    otpResponse: DigiPayGenerateOtpResponse?,
                    otpList: ArrayList<DigiPayGenerateOtpResponse.otpResponse?>?,
                ) {
                }

                override fun verifyDigiPaySuccess(response: DigiPayVerifyOtpResponse?) {}
                override fun digiPayGetBanksSuccess(getBanksResponse: DigiPayGetBanksResponse?) {}
                override fun verifyOtpError(message: String?) {}
                override fun onError(message: String?) {}
                override fun verifyPennyDropSuccess(message: String?) {}
                override fun onSuccessBankNameList(bankNameList: MutableList<String?>?) {}
                override fun onSuccessModeTypeList(modeTypeList: MutableList<String?>?) {}
            }

        // Any non-empty RIA code, even blanks since it is not trimmed, routes through the OTP
        // fragment. An empty code submits the transaction directly.
        if (ria_code_et.getText().toString().length > 0) {
            val dialogFragment = GenerateOtpFragment(
                AppConstants.SIP_ORDER,
                amountText,
                investMoreList[0].investmentId,
                investMoreList[0].accountNumber,
                mSelectPlanType,
                paymentMode,
                frequency,
                sipDate,
                sip_start_date_et.getText().toString(),
                sip_end_date_et.getText().toString(),
                edit_no_of_installment.getText().toString(),
                edit_amount.getText().toString(),
                ria_code_et.getText().toString(),
                "APP",
                bankDetailText,
                listener,
            )
            // The OTP fragment is added without a container, under the tag "generate_otp".
            val ft = requireActivity().supportFragmentManager.beginTransaction()
            ft.add(dialogFragment, "generate_otp")
            ft.commit()
        } else {
            uploadSipTransaction()
        }
    }

    private fun gotoSuccessFragment(response: DigiPayRegisterOtpResponse?) {
        val intent = Intent(context, DigiPaySuccessActivity::class.java)
        intent.putExtra("resultant_object", response)
        startActivity(intent)
    }

    /**
     * A refresh reuses the AMC name, code and folio captured in onCreate.
     */
    override fun onRefreshDashboard() {
        presenter!!.fetchInvestmentInfo(
            amcName,
            mAmcCode,
            folioNo,
        )
    }

    /**
     * One listener serves three pickers, told apart by their tag: "sip_date", "sip_start_date" or
     * "sip_end_date". dp must be non-null or the !! throws.
     */
    override fun onDateSet(dp: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val selectedDate: String = AppUtils.toDisplayFormat(year, month, dayOfMonth)
        if (dp!!.tag == "sip_date") {
            // For "sip_date" only the day of month (1–31) is kept, not the whole picked date.
            edit_sip_date.setText(dayOfMonth.toString())
            sipDate = dayOfMonth.toString()
            if (TextUtils.isEmpty(edit_sip_date.getText().toString())) {
                if (sip_perpetual_cb.isChecked()) {
                    if (AppUtils.isEmpty(sipDate)) {
                        AppUtils.showInfoDialog(requireActivity(), "Enter SIP date.")
                        sip_perpetual_cb.setChecked(false)
                    } else if ((AppUtils.isEmpty(
                            sip_start_date_et.getText().toString(),
                        ))
                    ) {
                        AppUtils.showInfoDialog(requireActivity(), "Select the SIP start date.")
                        sip_start_date_et.requestFocus()
                        sip_perpetual_cb.setChecked(false)
                    } else {
                        // The end field is made non-focusable so the fixed perpetual end date
                        // cannot be edited by hand.
                        sip_end_date_et.setFocusableInTouchMode(false)
                        sip_end_date_et.requestFocus()
                        sip_end_date_et.setText("31-Dec-2099")
                        sip_end_date_et.isFocusable = false
                        if (DateUtils.daysBetween(
                                sip_start_date_et.getText().toString(),
                                "31-Dec-2099",
                            ) < 0
                        ) {
                            AppUtils.showInfoDialog(
                                requireActivity(),
                                "SIP end date should be greater than or same as SIP start date.",
                            )
                            return
                        }
                        // The installment count depends on the SIP day, frequency and both trimmed
                        // dates, so it is refetched whenever any of these is fixed.
                        presenter!!.fetchInstallmentCount(
                            sipDate,
                            frequency,
                            sip_start_date_et.getText().toString().trim(),
                            sip_end_date_et.getText().toString().trim(),
                        )
                    }
                    return
                }
            } else {
                validateSipDate()
            }
        } else if (dp.tag == "sip_start_date") {
            // The picked date is converted from yyyy-MM-dd to dd-MMM-yyyy, the format daysBetween
            // and the presenter receive.
            sip_start_date_et.setText(
                AppUtils.changeResultantDateFormat(selectedDate, "yyyy-MM-dd", "dd-MMM-yyyy"),
            )
            // Changing the start date clears the end date, so an end date chosen against the old
            // start cannot survive.
            sip_end_date_et.setText("")
            validateSipDates()
        } else if (dp.tag == "sip_end_date") {
            // daysBetween below zero means the end is before the start. The same day gives 0 and
            // is accepted. Both strings are in dd-MMM-yyyy.
            if (DateUtils.daysBetween(
                    sip_start_date_et.getText().toString(),
                    AppUtils.changeResultantDateFormat(selectedDate, "yyyy-MM-dd", "dd-MMM-yyyy"),
                ) < 0
            ) {
                AppUtils.showInfoDialog(
                    requireActivity(),
                    "SIP end date should be greater than or same as SIP start date.",
                )
            } else {
                sip_end_date_et.setText(
                    AppUtils.changeResultantDateFormat(selectedDate, "yyyy-MM-dd", "dd-MMM-yyyy"),
                )
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        when (compoundButton!!.getId()) {
            // If the SIP date or start date is missing, the box is unchecked again. When this
            // listener is registered, that setChecked(false) re-enters here with the box unchecked
            // and runs resetSipFields.
            R.id.sip_perpetual_cb -> if (sip_perpetual_cb.isChecked()) {
                Toast.makeText(context, "ischecked", Toast.LENGTH_SHORT).show()
                if ((AppUtils.isEmpty(sipDate))) {
                    AppUtils.showInfoDialog(activity, "Enter SIP date.")
                    sip_perpetual_cb.setChecked(false)
                } else if ((AppUtils.isEmpty(
                        sip_start_date_et.getText().toString(),
                    ))
                ) {
                    AppUtils.showInfoDialog(activity, "Select the SIP start date.")
                    sip_start_date_et.requestFocus()
                    sip_perpetual_cb.setChecked(false)
                } else {
                    // A perpetual SIP runs until a fixed far-future end date
                    sip_end_date_et.setFocusableInTouchMode(false)
                    sip_end_date_et.requestFocus()
                    sip_end_date_et.setText("31-Dec-2099")
                    sip_end_date_et.isFocusable = false
                    if (DateUtils.daysBetween(
                            sip_start_date_et.getText().toString(),
                            "31-Dec-2099",
                        ) < 0
                    ) {
                        AppUtils.showInfoDialog(
                            activity,
                            "SIP end date should be greater than or same as SIP start date.",
                        )
                    } else {
                        presenter!!.fetchInstallmentCount(
                            sipDate,
                            frequency,
                            sip_start_date_et.getText().toString().trim(),
                            sip_end_date_et.getText().toString().trim(),
                        )
                    }
                }
            } else {
                Toast.makeText(context, "Unchecked", Toast.LENGTH_SHORT).show()
                resetSipFields()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity is kept as the Context for dialogs and toasts.
        context = activity
        // Every upload from this screen uses the "DIGI_AP" transaction type.
        mTransactionType = "DIGI_AP"
        investMoreList = ArrayList<InvestMoreObject>()

        // Every order field comes from the first element of "resultant_list". The !! throws if
        // that key is absent, and [0] throws on an empty list. Without arguments, mAmcCode and
        // mSelectPlanType stay uninitialised and any later read of them throws.
        if (arguments != null) {
            investMoreList =
                requireArguments().getParcelableArrayList<InvestMoreObject>("resultant_list")!!
            amcName = investMoreList[0].amcName
            mAmcCode = investMoreList[0].amcCode
            folioNo = investMoreList[0].folioNo
            brokerEuin = investMoreList[0].brokerEuin
            folioNo2 = investMoreList[0].folioNo2
            mSelectPlanType = investMoreList[0].selectPlanType
            investMoreList[0].brokerArnRequired
            brokerArnRequired = investMoreList[0].brokerArnRequired
            paymentMode = investMoreList[0].paymentMode
            orderNumber = investMoreList[0].orderNumber
            frequency2 = investMoreList[0].frequency2
            accountNumber = investMoreList[0].accountNumber
            investmentId = investMoreList[0].investmentId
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
            R.id.broker_et -> {
                val searchDialog = BrokerSearchDialog()
                // The key string ("broker_number", "sub_broker_code", "sub_broker_arn_code")
                // selects what is searched. The result is written into the passed field and the
                // EUIN views, scoped to mAmcCode.
                searchDialog.showBrokerDialog(
                    activity,
                    "post_login",
                    broker_et,
                    euin_edit,
                    euin_cb,
                    "broker_number",
                    mAmcCode,
                )
            }
            R.id.ria_code_et -> {
                val mRiaSearchDialog = RiaSearchDialog()
                // The RIA search writes its pick into ria_code_et, and that field later decides
                // whether the OTP step runs.
                mRiaSearchDialog.showSelectionDialog(
                    activity,
                    "post_login",
                    ria_code_et,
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
                    sub_broker_code_et,
                    euin_edit,
                    euin_cb,
                    "sub_broker_code",
                    mAmcCode,
                )
            }
            R.id.sub_broker_arn_code_et -> {
                val searchDialog1 = BrokerSearchDialog()
                searchDialog1.showBrokerDialog(
                    activity,
                    "post_login",
                    sub_broker_arn_code_et,
                    euin_edit,
                    euin_cb,
                    "sub_broker_arn_code",
                    mAmcCode,
                )
            }
            // A checked EUIN box clears and disables the EUIN field. Unchecking re-enables it
            // without restoring the old text.
            R.id.euin_cb -> {
                if (euin_cb.isChecked) {
                    euin_edit.setText("")
                }
                euin_edit.isEnabled = !euin_cb.isChecked
            }
            R.id.sip_tc_tv -> presenter!!.fetchTermsAndConditions(mSelectPlanType)
            R.id.sip_now_validate_btn -> validateInput()
            R.id.payout_btn -> {
                payout_btn.background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.redeem_selected_bg)
                payout_btn.setTextColor(
                    ContextCompat.getColor(requireActivity(), R.color.colorAccent),
                )
                re_invest_btn.background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.redeem_bg)
                re_invest_btn.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.list_title_text_color,
                    ),
                )
                // amountText carries the reinvest flag, "N" for payout and "Y" for reinvest, which
                // is handed to the OTP fragment. dividendLabel carries the matching label for the
                // upload. Both stay "" until one button is tapped.
                amountText = "N"
                dividendLabel = resources.getString(R.string.payout_label)
            }
            R.id.re_invest_btn -> {
                re_invest_btn.background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.redeem_selected_bg)
                re_invest_btn.setTextColor(
                    ContextCompat.getColor(requireActivity(), R.color.colorAccent),
                )
                payout_btn.background =
                    ContextCompat.getDrawable(requireActivity(), R.drawable.redeem_bg)
                payout_btn.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.list_title_text_color,
                    ),
                )
                amountText = "Y"
                dividendLabel = resources.getString(R.string.reinvest_label)
            }
            R.id.iv_amt_clear -> edit_amount.setText("")
            // Both this and the start-date field require a number of installments before
            // validateSipDate runs.
            R.id.pastePin -> if (!TextUtils.isEmpty(edit_no_of_installment.getText().toString()
                    .trim(),)
            ) {
                validateSipDate()
            } else {
                AppUtils.showInfoDialog(context, "Enter the No of Installment")
            }
            R.id.sip_start_date_et -> if (!TextUtils.isEmpty(edit_no_of_installment.getText()
                    .toString().trim(),)
            ) {
                validateSipDate()
            } else {
                AppUtils.showInfoDialog(context, "Enter the No of Installment")
            }
            R.id.sip_perpetual_cb ->                 if (sip_perpetual_cb.isChecked) {
                validateSipDates()
            } else {
                resetSipFields()
            }
            // A payment type is checked before a payment bank. The OTP or upload step starts only
            // when both are non-empty.
            R.id.invest_more_confirm_btn -> if ((AppUtils.isEmpty(accountType))) {
                AppUtils.showInfoDialog(activity, "Select a payment type.")
            } else if ((AppUtils.isEmpty(bankDetailText))) {
                AppUtils.showInfoDialog(activity, "Select a payment bank.")
            } else {
                openOtpDialog()
            }
        }
    }
}
