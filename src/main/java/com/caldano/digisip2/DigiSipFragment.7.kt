package com.caldano.digisip2

import android.app.DatePickerDialog
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.FenroTro.R
import com.caldano.DashboardTransactionActivity
import com.caldano.ViewIds
import com.caldano.callbacks2.OnChoiceSelectedListener
import com.caldano.utils.AppUtils
import com.caldano.utils.DateUtils
import com.caldano.viewmodel.DashboardDigiSipViewModel
import java.util.ArrayList
import java.util.Calendar

/**
 * The fragment is its own listener for clicks, spinner selection, choices, refresh, date picks and
 * checkbox changes.
 */
class DigiSipFragment : Fragment(), View.OnClickListener, AdapterView.OnItemSelectedListener,
    OnChoiceSelectedListener, DashboardTransactionActivity.Refreshable, DatePickerDialog.OnDateSetListener, CompoundButton.OnCheckedChangeListener {


    private var optionList: ArrayList<String>? = null
    private lateinit var presenter: DashboardDigiSipViewModel
    /**
     * mAmcName, mFolioNo, mSchemeDetails and mSelectPlanType must be assigned before
     * proceedToPayment runs. Otherwise reading them throws UninitializedPropertyAccessException.
     */
    private lateinit var mAmcName: String
    private lateinit var mFolioNo: String
    private lateinit var mSchemeDetails: String
    private lateinit var mSelectPlanType: String
    private var brokerArnRequired: String? = null
    private var mTransactionType: String? = null
    private var paymentMode: String? = null
    /**
     * Both gap dates must be assigned and parseable by DateUtils.parseDateToMillis before the
     * start date picker opens.
     */
    private lateinit var mSIPMinGapDate: String
    private lateinit var mSIPMaxGapDate: String
    private lateinit var mPanNo: String
    private var emailId: String? = null
    /**
     * These strings start empty rather than null, so the AppUtils.isEmpty checks treat an unset
     * code as absent.
     */
    private var amountText: String = ""
    private var brokerCode2: String = ""
    private var euinCode: String = ""
    private var riaCode: String = ""
    private var dividendLabel: String = ""
    private var mSubBrokerCode: String = ""
    private var brokerCode: String = ""
    private var euinNumber: String = ""
    private var amount: String = ""
    private var accountType: String = ""
    private var sipInstallmentDateList: ArrayList<String>? = null
    private var sipDate: String? = null
    private var dateField: String? = null
    private var planCode: String? = null
    private var mSipAmountText: String? = null
    private var dateRange: String? = null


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
        requireView().findViewById<TextView>(ViewIds.amc_name_im_tv).text = mAmcName
        requireView().findViewById<TextView>(ViewIds.folio_name_im_tv).text = mFolioNo
        requireView().findViewById<TextView>(ViewIds.scheme_name_im_tv).text = mSchemeDetails
        requireView().findViewById<TextView>(ViewIds.dividend_im_value).text = dividendLabel


        // RIA rows appear only for plan type "D" with a non-empty riaCode. The declaration row
        // appears only when the declaration box is ticked.
        if (mSelectPlanType == "D" && !AppUtils.isEmpty(riaCode)) {
            requireView().findViewById<TextView>(ViewIds.ria_code_label).visibility = View.VISIBLE
            requireView().findViewById<TextView>(ViewIds.ria_code_value).visibility = View.VISIBLE
            requireView().findViewById<View>(ViewIds.ria_code_line).visibility = View.GONE
            requireView().findViewById<TextView>(ViewIds.ria_code_value).text = riaCode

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

        // Broker rows apply only to plan type "R". Each row is shown when its code is non-empty
        // and hidden otherwise, so a value from an earlier confirmation does not linger.
        if (mSelectPlanType == "R") {
            if (!AppUtils.isEmpty(brokerCode2)) {
                requireView().findViewById<TextView>(ViewIds.broker_label).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.broker_im_detail_value).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(ViewIds.broker_detail_underline).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.broker_im_detail_value).text = brokerCode2
            } else {
                requireView().findViewById<TextView>(ViewIds.broker_label).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.broker_im_detail_value).visibility =
                    View.GONE
                requireView().findViewById<View>(ViewIds.broker_detail_underline).visibility =
                    View.GONE
            }

            if (!AppUtils.isEmpty(brokerCode)) {
                requireView().findViewById<TextView>(ViewIds.sub_broker_arn_label).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.sub_broker_arn_label).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(ViewIds.sub_broker_arn_detail_underline).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.sub_broker_arn_label).text = brokerCode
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

        // The installment count is trimmed before display. The start and end dates are copied as
        // typed.
        requireView().findViewById<TextView>(ViewIds.no_of_instal_im_tv).text =
            requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).text.toString()
                .trim()
        // sipDate is blank after resetSipFields, so the confirmation shows an empty SIP date until
        // one is picked again.
        requireView().findViewById<TextView>(ViewIds.sip_date_im_tv).text = sipDate
        requireView().findViewById<TextView>(ViewIds.sip_start_date_im_tv).text =
            requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text
        requireView().findViewById<TextView>(ViewIds.sip_end_date_im_tv).text =
            requireView().findViewById<EditText>(ViewIds.sip_end_date_et).text
        requireView().findViewById<TextView>(ViewIds.amount_im_tv).text = amount
        requireView().findViewById<TextView>(ViewIds.mobile_im_tv).text = euinNumber


        // The selection layout is hidden and the confirmation layout shown. All confirmation
        // fields are filled first so they never appear empty.
        requireView().findViewById<ConstraintLayout>(ViewIds.selection_invest_more_layout).visibility =
            View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.confirm_invest_more_layout).visibility =
            View.VISIBLE

        requireView().findViewById<NestedScrollView>(ViewIds.scroll_view_invest_more)
            .c(View.FOCUS_UP)
    }

    /**
     * Show the Date Picker bounded by the SIP gap dates
     */
    private fun showStartDatePicker() {
        // Today's date is the dialog's initial value. It is replaced by the plan date only for SIP
        // date fields.
        val cal: Calendar = Calendar.getInstance()
        val year: Int = cal.get(Calendar.YEAR)
        val month: Int = cal.get(Calendar.MONTH)
        val day: Int = cal.get(Calendar.DAY_OF_MONTH)

        try {
            // The fragment must be attached when this runs, or activity!! throws. This fragment
            // receives the picked date through onDateSet.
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
                // planCode is formatted as dd-MMM-yyyy
                val planDate: Int = planCode!!.substring(0, 2).toInt()
                // DatePicker.updateDate takes a zero-based month, hence the -1 after converting
                // the three-letter month abbreviation at positions 3 to 5.
                val planMonth: Int = planCode!!.substring(3, 6).let { DateUtils.getMonthNumber(it) } - 1
                val planYear: Int = planCode!!.substring(7, 11).toInt()
                // The plan date is applied before the bounds are set.
                dpd.datePicker.updateDate(planYear, planMonth, planDate)
                dpd.datePicker.minDate = DateUtils.parseDateToMillis(mSIPMinGapDate)
                // Only these four start-date fields get an upper bound. Any other SIP date field
                // is bounded below by mSIPMinGapDate only.
                if (TextUtils.equals(dateField, "isip_start_date")
                    || TextUtils.equals(dateField, "sip_start_date")
                    || TextUtils.equals(dateField, "stp_start_date")
                    || TextUtils.equals(dateField, "swp_start_date")
                ) {
                    dpd.datePicker.maxDate = DateUtils.parseDateToMillis(mSIPMaxGapDate)
                }
            } else {
                // Fields that are not SIP date fields get an upper bound only. The dialog then
                // opens on today's date, since updateDate is not called.
                dpd.datePicker.maxDate = DateUtils.parseDateToMillis(mSIPMaxGapDate)
            }
            dpd.show()
        } catch (e: NumberFormatException) {
            // When a date part of planCode fails to parse, the picker is never shown.
            e.printStackTrace()
        }
    }

}
