package com.caldano.digisip2

import android.app.DatePickerDialog
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.caldano.DashboardTransactionActivity
import com.caldano.ViewIds
import com.caldano.callbacks2.OnChoiceSelectedListener
import com.caldano.utils.AppUtils.isEmpty
import com.caldano.utils.AppUtils.showInfoDialog
import com.caldano.utils.DateUtils
import com.caldano.viewmodel.DashboardDigiSipViewModel

// This excerpt shows one part of the DigiSipFragment class: the SIP input checks,
// the date validation and the back navigation of the investment screen.
// Members declared elsewhere in the class that this part uses:
// private fun showStartDatePicker()
// private fun proceedToPayment()
// private fun isSipDataValid(): Boolean
// fun hasValidAmc(): Boolean
class DigiSipFragment : Fragment(), View.OnClickListener, AdapterView.OnItemSelectedListener, OnChoiceSelectedListener, DashboardTransactionActivity.Refreshable, DatePickerDialog.OnDateSetListener, CompoundButton.OnCheckedChangeListener  {

    private var presenter: DashboardDigiSipViewModel? = null
    private lateinit var mAmcCode: String
    private lateinit var mFolioNo: String
    private lateinit var mOtherRTAFlag: String
    private var allowedSipDates: ArrayList<Int>? = null
    private lateinit var mSelectPlanType: String
    private lateinit var mSIPMinGapDate: String
    private var brokerCode2 = ""
    private var euinCode = ""
    private var riaCode = ""
    private var dividendLabel = ""
    private var mSubBrokerCode = ""
    private var brokerCode = ""
    private var selectedIndex: Int? = 0
    private var amount = ""
    private var referenceText = ""
    private var accountTypes: ArrayList<String>? = null
    private var bankLabels: ArrayList<String>? = null
    private var amounts = ArrayList<String>()
    private var frequencyLabels: ArrayList<String>? = null
    private var frequency: String? = null
    private var sipDate: String? = null
    private var dateField: String? = null
    private var planCode: String? = null
    private var investmentFrequencyCode: String? = null
    private var mSipAmountText: String? = null



    private fun validateInput() {
        val editAmount =
            requireView().findViewById<EditText>(ViewIds.edit_amount)
        amount = editAmount.text.toString().trim()
        val riaCodeEt =
            requireView().findViewById<EditText>(ViewIds.ria_code_et)
        riaCode = riaCodeEt.text.toString().trim()
        var amt = 0.0
        // Blank or zero amounts ("0", "0.00") are cleared to "", so the "Enter the amount value."
        // check below catches both.
        if (!isEmpty(amount)) amt =
            amount.toDouble()
        if (isEmpty(amount) || amt == 0.0) {
            amount = ""
        }
        var minAmount = 0.0
        if (!isEmpty(mSipAmountText)) {
            minAmount = mSipAmountText!!.toDouble()
        }
        // The checks run in order, and only the first one that fails shows its dialog.
        if (isEmpty(dividendLabel)) {
            showInfoDialog(
                activity,
                "Select a IDCW option."
            )
        } else if (!hasValidAmc() || !isSipDataValid()) {
            // This branch returns without showing a dialog of its own.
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
                            // A mobile number is required only when the flag at selectedIndex is
                            // "Y" and mOtherRTAFlag is "N". Position 0 of the spinner counts as no
                            // choice.
                            if (TextUtils.equals(
                                    amounts[selectedIndex!!],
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
                            // Broker or RIA validation and payment happen only after the terms
                            // checkbox is ticked.
                            if (cb.isChecked) {
                                if (TextUtils.equals(
                                        mSelectPlanType,
                                        "R"
                                    ) && (!isEmpty(brokerCode2) || !isEmpty(mSubBrokerCode) || !isEmpty(
                                        euinCode
                                    ))
                                ) {
                                    // If brokerCode2 is set but mOtherRTAFlag is not "Y", and both
                                    // mSubBrokerCode and euinCode are empty, isValid stays false
                                    // and the flow skips to proceedToPayment.
                                    var isValid = false
                                    if (!isEmpty(brokerCode2) && TextUtils.equals(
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
                                        presenter!!.validateIfscBroker(
                                            "",
                                            brokerCode,
                                            euinCode,
                                            brokerCode2,
                                            mOtherRTAFlag
                                        )
                                        // Returning here leaves the next step to whatever handles
                                        // the result of validateIfscBroker, so proceedToPayment is
                                        // not called here.
                                        return
                                    }
                                } else {
                                    if (!hasValidAmc()) {
                                        return
                                    }
                                    if (!isEmpty(riaCode)) {
                                        // A non-empty RIA code goes to the presenter for
                                        // validation instead of straight to payment.
                                        presenter!!.validateRiaCode(mAmcCode, riaCode)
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

    private fun goBackToSelection() {
        val confirmLayout =
            requireView().findViewById<ConstraintLayout>(ViewIds.confirm_invest_more_layout)
        // Back works in two steps: from the confirmation layout it returns to the selection
        // layout, and only from the selection layout does it finish the activity.
        if (confirmLayout.visibility == View.VISIBLE) {
            val selectionLayout =
                requireView().findViewById<ConstraintLayout>(ViewIds.selection_invest_more_layout)
            selectionLayout.visibility = View.VISIBLE
            confirmLayout.visibility = View.GONE
            requireView().findViewById<NestedScrollView>(ViewIds.scroll_view_invest_more)
                .c(View.FOCUS_UP)
        } else {
            activity!!.finish()
        }
    }

    private fun validateSipDate() {
        try {
            var date:String?;
            // dateField is set before any check, so it holds "sip_start_date" even when the method
            // returns early.
            dateField = "sip_start_date"
            if (isEmpty(sipDate)) {
                showInfoDialog(activity, "Enter SIP date.")
                return
            }
            // Only a one-character SIP date is checked against allowedSipDates. Longer dates go
            // straight to the gap calculation below. An empty list rejects every one-character
            // date.
            if (sipDate!!.length == 1) {
                val sipStartDate = sipDate!!.toInt()
                if (allowedSipDates!!.size == 0) {
                    showInfoDialog(activity, "This SIP date is not allowed for this scheme.")
                    return
                } else if (allowedSipDates!!.contains(sipStartDate)) {
                    showInfoDialog(activity, "This SIP date is not allowed for this scheme.")
                    return
                } else if (!isEmpty(mSIPMinGapDate)) {
                    var monthVal = ""
                    // mSIPMinGapDate is read by fixed offsets: day at 0-1, a three-letter month at
                    // 3-5 and a four-digit year at 7-10, so the layout must be "dd-MMM-yyyy".
                    val sipMinGapDay = mSIPMinGapDate.substring(0, 2).toInt()
                    monthVal = mSIPMinGapDate.substring(3, 6)
                    val year = mSIPMinGapDate.substring(7, 11).toInt()
                    if (!isEmpty(sipDate)) {
                        // A SIP day on or before the minimum-gap day moves to the following month.
                        // With a minimum-gap day of 10, "5" moves to the next month and "15" stays
                        // in the same month. December rolls over to January of year + 1.
                        if (sipDate!!.toInt() <= sipMinGapDay) {
                            date = if (monthVal.equals("Dec", ignoreCase = true)) {
                                sipDate + "-Jan-" + (year + 1)
                            } else {
                                sipDate + "-" + DateUtils.getMonthValue(DateUtils.getMonthNumber(monthVal) + 1) + "-" + year
                            }
                            // planCode holds the derived date string. The day is not zero-padded,
                            // so "5" gives "5-Jan-..." rather than "05-Jan-...".
                            planCode = date
                        } else if (sipDate!!.toInt() > sipMinGapDay) {
                            date = "$sipDate-$monthVal-$year"
                            planCode = date
                        }
                    }
                }
                // Unless a dialog has already returned, both branches end by opening the start
                // date picker.
                showStartDatePicker()
                return
            } else if (!isEmpty(mSIPMinGapDate)) {
                var monthVal = ""
                val sipMinGapDay = mSIPMinGapDate.substring(0, 2).toInt()
                monthVal = mSIPMinGapDate.substring(3, 6)
                val year = mSIPMinGapDate.substring(7, 11).toInt()
                if (!isEmpty(sipDate)) {
                    if (sipDate!!.toInt() <= sipMinGapDay) {
                        date = if (TextUtils.equals(monthVal, "Dec")) {
                            sipDate + "-Jan-" + (year + 1)
                        } else {
                            sipDate + "-" + DateUtils.getMonthValue(DateUtils.getMonthNumber(monthVal) + 1) + "-" + year
                        }
                        planCode = date
                    } else if (sipDate!!.toInt() > sipMinGapDay) {
                        date = "$sipDate-$monthVal-$year"
                        planCode = date
                    }
                }
            }
            showStartDatePicker()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
