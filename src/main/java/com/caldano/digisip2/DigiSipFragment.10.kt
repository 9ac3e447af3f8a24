/*
 * A fragment that collects a SIP order and passes it to DashboardDigiSipViewModel. The order holds
 * an amount, a frequency, a SIP day, start and end dates, an installment count and an optional RIA
 * code. Date picker callbacks write the chosen values into the form fields, then start validation
 * or an installment-count fetch through the presenter. On submit, openOtpDialog goes one of two
 * ways: with an RIA code it shows an OTP dialog whose success opens a result activity, and without
 * one it uploads the order straight away. Fields such as paymentMode, frequency, sipDate and the
 * lateinit values must be set before these methods run, because each reads them at call time.
 */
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

/**
 * Acts as its own listener for clicks, spinner choices, date picks, checkbox changes and dashboard
 * refresh requests.
 */
class DigiSipFragment : Fragment(),
    View.OnClickListener,
    AdapterView.OnItemSelectedListener,
    OnChoiceSelectedListener,
    DashboardTransactionActivity.Refreshable,
    DatePickerDialog.OnDateSetListener,
    CompoundButton.OnCheckedChangeListener {
    /**
     * Nullable context handed to the progress dialog and to the success Intent.
     */
    private var context: Context? = null
    /**
     * Every use dereferences this with !!, so it must be assigned before any upload, refresh or
     * date callback, or a NullPointerException is thrown.
     */
    private var presenter: DashboardDigiSipViewModel? = null
    /**
     * openOtpDialog reads element 0, so the list must be initialized and non-empty before an
     * RIA-coded order is submitted.
     */
    private lateinit var investMoreList: ArrayList<InvestMoreObject>

    private var i = 0
    private var terms1Flag = false
    private lateinit var titleList: MutableList<String>

    private var amcName: String? = null
    /**
     * onRefreshDashboard reads this, so a refresh before assignment throws
     * UninitializedPropertyAccessException.
     */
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
    /**
     * Sent with both the OTP and the direct-upload paths, so it must be assigned before submit.
     */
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

    /**
     * Shows a progress dialog and then sends the order. The text fields are read at call time, and
     * the arguments are positional, so their order must match the presenter's signature exactly.
     */
    private fun uploadSipTransaction() {
        AppUtils.showProgressDialog(context)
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
     * Only generateOtpSuccess does anything here. Every other callback, including onError and
     * verifyOtpError, is an empty no-op, so this listener shows nothing on failure.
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

        // A non-empty RIA code sends the order through the OTP dialog; an empty one uploads it
        // directly.
        if (ria_code_et.getText().toString().length > 0) {
            // Unlike uploadSipTransaction, this path takes the investment ID and account number
            // from the first list entry rather than from the investmentId and accountNumber
            // fields. It passes the literal "APP" as a source value.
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
            // The dialog is added without a container under the tag "generate_otp". commit() is
            // asynchronous, so the dialog appears after this method returns.
            val ft = requireActivity().supportFragmentManager.beginTransaction()
            ft.add(dialogFragment, "generate_otp")
            ft.commit()
        } else {
            uploadSipTransaction()
        }
    }

    /**
     * Forwards the OTP response as the "resultant_object" extra, so the response type must be
     * storable in an Intent.
     */
    private fun gotoSuccessFragment(response: DigiPayRegisterOtpResponse?) {
        val intent = Intent(context, DigiPaySuccessActivity::class.java)
        intent.putExtra("resultant_object", response)
        startActivity(intent)
    }

    /**
     * Re-fetches investment info with the current AMC name, AMC code and folio, which must still
     * describe the shown scheme.
     */
    override fun onRefreshDashboard() {
        presenter!!.fetchInvestmentInfo(
            amcName,
            mAmcCode,
            folioNo,
        )
    }

    /**
     * Dispatches on the picker's tag. selectedDate is built from the raw picker values; the
     * branches below treat it as yyyy-MM-dd and convert it to dd-MMM-yyyy for display.
     */
    override fun onDateSet(dp: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val selectedDate: String = AppUtils.toDisplayFormat(year, month, dayOfMonth)
        // Only the day of month is stored, so picking the 7th sets both the field and sipDate to
        // "7".
        if (dp!!.tag == "sip_date") {
            edit_sip_date.setText(dayOfMonth.toString())
            sipDate = dayOfMonth.toString()
            // The perpetual handling runs only when the day field reads empty right after the
            // write above; otherwise validateSipDate checks the chosen day.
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
                        sip_end_date_et.setFocusableInTouchMode(false)
                        sip_end_date_et.requestFocus()
                        // A fixed far-future end date stands for a perpetual SIP, and the field is
                        // made non-focusable so the user cannot edit it.
                        sip_end_date_et.setText("31-Dec-2099")
                        sip_end_date_et.isFocusable = false
                        // A negative daysBetween means the end falls before the start, so the
                        // method stops before the installment fetch.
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
                        // The installment count is requested only once both dates are fixed, using
                        // trimmed text.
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
            sip_start_date_et.setText(
                AppUtils.changeResultantDateFormat(selectedDate, "yyyy-MM-dd", "dd-MMM-yyyy"),
            )
            // The end date is cleared whenever a new start date is chosen, so an end date earlier
            // than the new start cannot stay in place.
            sip_end_date_et.setText("")
            validateSipDates()
        } else if (dp.tag == "sip_end_date") {
            // A value of 0 from daysBetween (same day) is accepted. Any negative value leaves the
            // end field unchanged and only shows a message.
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

}
