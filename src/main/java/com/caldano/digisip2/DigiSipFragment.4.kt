package com.caldano.digisip2

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.Fragment
import com.caldano.DashboardTransactionActivity
import com.caldano.OTPDialogActivity
import com.caldano.ViewIds
import com.caldano.callbacks2.OnChoiceSelectedListener
import com.caldano.model.InvestMoreObject
import com.caldano.utils.AppUtils
import com.caldano.utils.DateUtils
import com.caldano.viewmodel.DashboardDigiSipViewModel

/**
 * One fragment handles the picker, spinner, checkbox and click callbacks, so shared state such as
 * dateField decides which branch a callback takes.
 */
class DigiSipFragment : Fragment(), View.OnClickListener,
    AdapterView.OnItemSelectedListener, OnChoiceSelectedListener, DashboardTransactionActivity.Refreshable, DatePickerDialog.OnDateSetListener, CompoundButton.OnCheckedChangeListener {
    private var mPanNo: String? = null
    private var mContext: Context? = null
    private var presenter: DashboardDigiSipViewModel? = null
    private var investMoreList: ArrayList<InvestMoreObject>? = null
    private lateinit var mAmcCode: String
    private lateinit var mFolioNo: String
    private var allowedSipDates: ArrayList<Int>? = null
    private lateinit var mSIPMinGapDate: String
    private lateinit var mSIPMaxGapDate: String
    private var mSchemeCode: String? = null
    private var mandate_id = ""
    private var bank_name = ""
    private var mobileNumber = ""
    private var referenceText = ""
    private var frequencyList: ArrayList<String>? = null
    private var folioList: ArrayList<String>? = null
    private var frequency: String? = null
    private var sipInstallmentDateList = ArrayList<String>()
    private var sipDate: String? = null
    private var dateField: String? = null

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
        // The OTP result comes back under request code 7.
        startActivityForResult(intent, 7)
    }

    // Checks a SIP date the user has picked against the allowed dates and gaps and updates the date fields.
    private fun validateSipDate(date: String?) {
        // A null date, for example a cancelled picker, changes nothing.
        if (date == null) {
            return
        } else {
            try {
                val selectedDate = parseDateMillis(DateUtils.toMonthNameDate(date))
                val minGapDate = parseDateMillis(mSIPMinGapDate)
                val maxGapDate = parseDateMillis(mSIPMaxGapDate)
                if (TextUtils.equals(dateField, "sip_start_date")) {
                    // The first two characters are taken as the day of the month, so a date
                    // starting "05" gives sipDateStr "05" and sipTypeId 5. A non-numeric prefix
                    // throws, and the catch at the end swallows it.
                    val sipDateStr = date.substring(0, 2)
                    val sipTypeId = sipDateStr.toInt()
                    // Both gap bounds are inclusive. A null allowedSipDates or an uninitialised
                    // gap date throws here, and the catch below absorbs it without showing a
                    // dialog.
                    if (allowedSipDates!!.contains(sipTypeId) && selectedDate >= minGapDate && selectedDate <= maxGapDate) {
                        requireView().findViewById<EditText>(ViewIds.sip_start_date_et).isFocusableInTouchMode = true
                        requireView().findViewById<EditText>(ViewIds.sip_start_date_et).requestFocus()
                        requireView().findViewById<EditText>(ViewIds.sip_start_date_et).isFocusable = false
                        // With no installment dates loaded, or a day not in the list, the spinner
                        // goes back to position 0 and the installment count becomes editable.
                        if (sipInstallmentDateList.size > 0) {
                            val isSipDateAvailable = sipInstallmentDateList.contains(sipDateStr)
                            if (isSipDateAvailable) {
                                var i = 0
                                val length = sipInstallmentDateList.size
                                // The index of sipDateStr in sipInstallmentDateList is used
                                // directly as the spinner position.
                                while (i < length) {
                                    if (TextUtils.equals(sipInstallmentDateList[i], sipDateStr)) {
                                        requireView().findViewById<EditText>(ViewIds.sip_start_date_et).setText(DateUtils.toMonthNameDate(date))
                                        requireView().findViewById<EditText>(ViewIds.edit_amount).setEnabled(true)
                                        // This is read back from the field after it is reformatted
                                        // to the month-name form, and again only its first two
                                        // characters are kept.
                                        sipDate = requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString().substring(0, 2)
                                        requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isFocusableInTouchMode = true
                                        requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isFocusable = false
                                        requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isClickable = false
                                        if (AppUtils.validateDateAlt(mContext, date)) {
                                            presenter!!.fetchStartDate(
                                                    requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString().trim(),
                                                    frequency,
                                                    requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).text.toString().trim())
                                            // Removing the listener before the setSelection call
                                            // below stops that programmatic selection from firing
                                            // onItemSelected. This only happens when
                                            // validateDateAlt passes; otherwise the listener is
                                            // still attached when the selection changes.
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
                        AppUtils.showInfoDialog(activity, "Selected SIP start date is not allowed for this scheme.")
                        requireView().findViewById<EditText>(ViewIds.sip_start_date_et).setText("")
                        requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText("")
                    }
                } else if (TextUtils.equals(dateField, "sip_end_date")) {
                    if (AppUtils.isDateAfterToday(date)) {
                        val startDate = requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString()
                        val sameDay = AppUtils.isSameDate(startDate.trim(), date)
                        // An end date on the same day as the start date is rejected with the same
                        // message as an earlier one.
                        if (!sameDay) {

                            //Uncheck the perpetual checkbox and proceed.
                            requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).isChecked = false
                            // The end date and installment count are cleared before any check, so
                            // every failure below leaves them empty. Only the success path writes
                            // the end date back.
                            requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText("")
                            requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).setText("")
                            if (AppUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString())) {
                                AppUtils.showInfoDialog(activity, "Select the SIP start date.")
                                return
                            }
                            val diff = DateUtils
                                .daysBetween(requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString(), date)
                            // A zero difference cannot reach here because a same-day end date was
                            // already rejected above.
                            if (diff < 0) {
                                AppUtils.showInfoDialog(activity, "SIP end date should be greater than the SIP start date.")
                                return
                            } else {
                                val yearSame = AppUtils.isSameYear(startDate.trim(), date)
                                // This proceeds only when AppUtils.isSameYear reports true for the
                                // start and end dates.
                                if (!yearSame) {
                                    AppUtils.showInfoDialog(activity, "Date should be same in both SIP start date and SIP end date.")
                                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText("")
                                } else {
                                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isFocusableInTouchMode = false
                                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).requestFocus()
                                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText(date)
                                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isFocusable = false
                                    presenter!!
                                            .fetchInstallmentCount(sipDate, frequency, requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString().trim(),
                                                    requireView().findViewById<EditText>(ViewIds.sip_end_date_et).text.toString().trim())
                                    // Returning here skips the installment-count clear below, so
                                    // the fetched count is not wiped.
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
                    // Every end-date path that does not return early ends here, leaving the
                    // installment count blank.
                    requireView().findViewById<EditText>(ViewIds.edit_no_of_installment).setText("")
                } else {
                    // Any other dateField is treated as a date of birth, and a date after today is
                    // flagged.
                    val isDbDateValid: Boolean
                    isDbDateValid = AppUtils.isDateAfterToday(date)
                    if (isDbDateValid) AppUtils.showInfoDialog(activity, "Invalid DoB.")
                }
            } catch (e: Exception) {
                // Every failure in this method, including parse errors and NumberFormatException,
                // is only printed. The fields may be left part-way updated.
                e.printStackTrace()
            }
        }
    }
}
