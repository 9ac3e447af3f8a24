package com.caldano.digisip2

import android.app.DatePickerDialog
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.DatePicker
import androidx.fragment.app.Fragment
import com.FenroTro.R
import com.caldano.DashboardTransactionActivity
import com.caldano.callbacks2.OnChoiceSelectedListener
import com.caldano.model.InvestMoreObject
import com.caldano.objects.BankDetailResult
import com.caldano.utils.AppUtils
import com.caldano.viewmodel.DashboardDigiSipViewModel
import kotlinx.android.synthetic.main.fragment_digi_sip.*

// Handles the SIP date picker result, the spinner selections and the amount and installment text watcher.
class DigiSipFragment : Fragment(), View.OnClickListener, AdapterView.OnItemSelectedListener, OnChoiceSelectedListener, DashboardTransactionActivity.Refreshable, DatePickerDialog.OnDateSetListener, CompoundButton.OnCheckedChangeListener {
    private var accountType: String = ""
    private var selectedPaymentMethod: String? = null
    private var mSelectedPaymentIndex = 0
    private var optionList: ArrayList<String>? = null
    private var frequency: String? = null
    private var folioNo: String? = null
    private var bankParam: String = ""
    private var bankDetailText: String = ""
    private var bankCode: String? = null
    private var amCode: String? = null
    private var mPanNo: String? = null
    private var presenter: DashboardDigiSipViewModel? = null
    private var investMoreList: ArrayList<InvestMoreObject>? = null
    private var mSipDateText: String? = null
    private var mSipInstallmentCount: Int = 0
    private var fromDate: String? = null
    private var amountText: String = ""
    private var riaCode: String = ""
    private var amcCode: String = ""
    private var euinNumber: String = ""
    private lateinit var bankDetailResults: ArrayList<BankDetailResult>
    private var selectedItem: Int? = 0
    private lateinit var sipInstallmentDateList: ArrayList<String>
    private var sipDate: String? = null
    private var mPanName: String? = null
    private var bankSuggestions = ArrayList<String>()
    private lateinit var bankNames: ArrayList<String>

    private inner class AmountTextWatcher : TextWatcher {

        override fun afterTextChanged(editable: Editable) {
            // One watcher serves several fields, so the field whose text changed is found by
            // comparing its Editable's hash code with the one passed in.
            if (edit_amount.text.hashCode() == editable.hashCode()) {
                try {
                    val enteredAmount = edit_amount.text.toString().trim()
                    if (enteredAmount.isNotEmpty() && !TextUtils.equals(enteredAmount, "0") && !AppUtils.isEmpty(enteredAmount)
                    ) {
                        iv_amt_clear.visibility = View.VISIBLE
                        rupees_in_words.visibility = View.VISIBLE
                        // Larger amounts clear the field, which runs this watcher again with empty
                        // text and hides the amount in words.
                        if (enteredAmount.toDouble() <= 999999999.99) {
                            rupees_in_words.text = AppUtils.amountInWords(enteredAmount)
                        } else {
                            AppUtils.showInfoDialog(activity, "The amount should not be exceed Rs.99,99,99,999")
                            edit_amount.setText("")
                        }
                    } else {
                        rupees_in_words.visibility = View.GONE
                        rupees_in_words.text = ""
                        iv_amt_clear.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (ria_code_et.text.hashCode() == editable.hashCode()) {
                val isRia = editable.isNotEmpty()
                if (isRia) {
                    ria_declaration_chk.visibility = View.VISIBLE
                } else {
                    ria_declaration_chk.visibility = View.GONE
                }
            } else if (edit_no_of_installment.text.hashCode() == editable.hashCode()) {
                if (editable.isNotEmpty()) {
                    iv_installment_clear.visibility = View.VISIBLE
                    val frequency = this@DigiSipFragment.frequency
                    // An empty frequency means none was picked, so the entered count is cleared
                    // and the schemes reloaded.
                    if (TextUtils.isEmpty(frequency!!.trim())) {
                        AppUtils.showInfoDialog(mContext, "Select the Frequency")
                        edit_no_of_installment.setText("")
                        reloadSchemes()
                    } else {
                        // When not perpetual, the date controls are turned back on and the SIP
                        // date returns to the placeholder, so a date must be picked again for the
                        // new count.
                        if (!sip_perpetual_cb.isChecked) {
                            sp_sip_date.isEnabled = true
                            sp_sip_date.setSelection(0)
                            sip_start_date_et.isClickable = true
                            sip_start_date_et.isEnabled = true
                            sip_end_date_et.isClickable = true
                            sip_perpetual_cb.isEnabled = true
                        }
                    }
                } else {
                    iv_installment_clear.visibility = View.GONE
                }
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        }
    }

    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        var selectedDate = "$day-${month + 1}-$year"
        try {
            // Day and month are padded to two digits each, and the month from DatePicker starts at
            // zero, hence the +1; day 5 with month index 2 gives "05-03-" plus the year.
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

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        when (adapterView!!.id) {
            R.id.sp_frequency -> try {
                // Frequency is cleared first, so choosing the placeholder row leaves it empty,
                // which the installment watcher reads as no frequency chosen.
                frequency = ""
                if (i != 0) {
                    resetSipFields()
                    // optionList and bankSuggestions must line up with the spinner rows, since the
                    // same position picks the value and its label.
                    frequency = optionList!![i].trim()
                    presenter!!.fetchAllowedDate(frequency!!)
                    frequency_im_tv.text = bankSuggestions[i].trim()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            R.id.sp_bank_detail -> {
                bankDetailText = ""
                selectedItem = 0
                if (i != 0) {
                    // Row 0 of the bank spinner is a placeholder, so row 3 maps to
                    // bankDetailResults[2].
                    selectedItem = i - 1
                    bankDetailText = sp_bank_detail.selectedItem.toString()
                    bankParam = this.bankDetailResults.get(this.selectedItem!!).bankDetail.alias
                    // Only an alias of "Y" or an empty alias accepts the bank; otherwise its
                    // version text is shown and the spinner goes back to the placeholder.
                    if (TextUtils.equals(bankParam, "Y") || AppUtils.isEmpty(bankParam)) {
                        // The account type decides which bank detail fields fill bankCode,
                        // mSipDateText, fromDate or amCode.
                        if (TextUtils.equals(accountType, "CM")) {
                            bankCode = this.bankDetailResults.get(selectedItem!!).bankDetail.note
                            mSipDateText = this.bankDetailResults.get(selectedItem!!).bankDetail.token
                        } else if (TextUtils.equals(accountType, "IEN")) {
                            bankCode = this.bankDetailResults.get(selectedItem!!).bankDetail.note
                            mSipDateText = "IEN"
                        } else if (TextUtils.equals(accountType, "NB")) {
                            mSipDateText = "NB"
                            fromDate = this.bankDetailResults.get(selectedItem!!).bankDetail.count
                        } else if (TextUtils.equals(accountType, "AM")) {
                            mSipDateText = "AM"
                            amCode = this.bankDetailResults.get(selectedItem!!).bankDetail.nickname
                        }
                    } else {
                        val dialogMsg = this.bankDetailResults.get(selectedItem!!).bankDetail.version
                        AppUtils.showMessageDialog(activity, "", dialogMsg)
                        sp_bank_detail.setSelection(0)
                    }
                }
            }

            R.id.sp_mobile_no -> if (i != 0) {
                // amcCode comes from bankNames at the selected row, while euinNumber holds the
                // row's displayed text.
                amcCode = bankNames[sp_mobile_no.selectedItemPosition]
                euinNumber = sp_mobile_no.selectedItem.toString()
            }

            R.id.sp_sip_date -> if (i != 0) {
                val enteredInstallmentCount = edit_no_of_installment.text.toString().trim()
                if (AppUtils.isEmpty(enteredInstallmentCount)) {
                    AppUtils.showInfoDialog(activity!!, "Enter the number of instalments.")
                    edit_no_of_installment.setText("")
                    edit_no_of_installment.requestFocus()
                } else if (enteredInstallmentCount.toInt() >= mSipInstallmentCount) {
                    // This list is indexed by the spinner position itself, not position minus one
                    // as for the bank spinner.
                    sipDate = sipInstallmentDateList[i]
                    presenter!!.fetchStartEndDate(sipDate!!, enteredInstallmentCount, frequency)
                } else {
                    AppUtils.showInfoDialog(activity!!, "Entered number of instalments should be greater or equal to $mSipInstallmentCount")
                    edit_no_of_installment.setText("")
                    edit_no_of_installment.requestFocus()
                }
            } else {
                resetSipFields()
            }
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

}
