package com.caldano.digisip2

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.FenroTro.R
import com.caldano.CommonActivity
import com.caldano.DashboardTransactionActivity
import com.caldano.ViewIds
import com.caldano.adapters.PaymentModeAdapter
import com.caldano.callbacks2.OnChoiceSelectedListener
import com.caldano.objects.BankDetailResult
import com.caldano.utils.AppUtils
import com.caldano.utils.DateUtils
import com.caldano.utils.TextHelper
import com.caldano.viewmodel.DashboardDigiSipViewModel
import java.util.Objects

class DigiSipFragment : Fragment(), View.OnClickListener, AdapterView.OnItemSelectedListener,
    OnChoiceSelectedListener, DashboardTransactionActivity.Refreshable, DatePickerDialog.OnDateSetListener,
    CompoundButton.OnCheckedChangeListener {

    private var mPaymentModeAdapter: PaymentModeAdapter? = null
    /**
     * Kept so a failed mandate registration can deselect the payment mode the user chose.
     */
    private var mSelectedPaymentIndex = 0

    private var presenter: DashboardDigiSipViewModel? = null
    private lateinit var mSchemeCode: String
    private lateinit var mFolioNumber: String
    private lateinit var mTransactionType: String
    private lateinit var mSelectPlanType: String
    private var mSipInstallmentCount = 0
    private lateinit var mRegistrationNo: String
    private lateinit var mSIPMinGapDate: String
    private lateinit var mSIPMaxGapDate: String
    private lateinit var mPanNo: String
    private lateinit var mSchemeType: String
    private var amountText: String = ""
    private var brokerCode2: String = ""
    private var euinCode: String = ""
    private var mSipPlanName: String = ""
    private var sipEndDate: String = ""
    private var mSubBrokerCode: String = ""
    private var brokerCode: String = ""
    private var intermediaryCode: String = ""
    private var euinNumber: String = ""
    private var accountType: String = ""
    private var accountHolder: String = ""
    private var bankNameText: String = ""
    private var riaCode: String = ""

    private lateinit var bankDetails: ArrayList<BankDetailResult>
    private lateinit var paymentCodeList: ArrayList<String>
    private lateinit var installmentList: ArrayList<String>
    private var frequency: String? = null
    private var sipDate: String? = null
    private var investmentFrequencyCode: String? = null
    private var sipStartDate: String? = null
    private var mSipSchemeCode: String? = null
    private var mSipDateReg: String? = null
    private var mInstallmentCount: String? = null

    @SuppressLint("SetTextI18n")
    private fun validateSipDates() {
        //Perpetual
        if (requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).isChecked) {
            if (AppUtils.isEmpty(sipDate)) {
                AppUtils.showInfoDialog(activity, "Enter SIP date.")
                // The perpetual box is unchecked again whenever a precondition fails, so it is
                // never left checked without a SIP date and start date.
                requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).isChecked = false
                return
            }
            if (AppUtils.isEmpty(requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString())) {
                AppUtils.showInfoDialog(activity, "Select the SIP start date.")
                requireView().findViewById<EditText>(ViewIds.sip_start_date_et).requestFocus()
                requireView().findViewById<CheckBox>(ViewIds.sip_perpetual_cb).isChecked = false
                return
            }
            // In perpetual mode the end date is fixed and the field is made non-focusable, so the
            // user cannot edit it while the box stays checked.
            requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isFocusableInTouchMode = false
            requireView().findViewById<EditText>(ViewIds.sip_end_date_et).requestFocus()
            requireView().findViewById<EditText>(ViewIds.sip_end_date_et).setText("31-Dec-2099")
            requireView().findViewById<EditText>(ViewIds.sip_end_date_et).isFocusable = false

            // A negative day count means the start date falls after the fixed perpetual end date;
            // it returns here without fetching the installment count.
            if (DateUtils.daysBetween(requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString(), "31-Dec-2099") < 0) {
                AppUtils.showInfoDialog(activity, "SIP end date should be greater than or same as SIP start date.")

                return
            }

            // The installment count is requested only once both dates are present, with the start
            // and end dates trimmed.
            presenter!!.fetchInstallmentCount(sipDate, frequency, requireView().findViewById<EditText>(ViewIds.sip_start_date_et).text.toString().trim(),
                requireView().findViewById<EditText>(ViewIds.sip_end_date_et).text.toString().trim())
        } else {
            resetSipFields()
        }

    }

    /**
     * Shows the first failing rule in a dialog and returns false; the broker and EUIN fields are
     * stored on every call, even when no rule applies.
     */
    private fun isSipDataValid(): Boolean {
        brokerCode2 = requireView().findViewById<EditText>(ViewIds.broker_et).text.toString().trim()
        brokerCode = requireView().findViewById<EditText>(ViewIds.sub_broker_arn_code_et).text.toString().trim()
        mSubBrokerCode = requireView().findViewById<EditText>(ViewIds.sub_broker_code_et).text.toString().trim()
        euinCode = requireView().findViewById<EditText>(ViewIds.euin_edit).text.toString().trim()

        // Broker and EUIN rules apply only to plan type "R"; every other plan type passes with no
        // checks.
        if (TextUtils.equals(mSelectPlanType, "R")) {
            if (AppUtils.isEmpty(brokerCode2)) {
                AppUtils.showInfoDialog(activity!!, "Enter the broker ARN number.")
                return false
            }
            if (TextUtils.equals(brokerCode2, "DIRECT")) {
                AppUtils.showInfoDialog(activity!!, "Enter the valid broker ARN number.")
                return false
            }

            // An empty sub-broker field is allowed, but the literal "DIRECT" is rejected in any of
            // the three broker fields.
            if (mSubBrokerCode.isNotEmpty() && TextUtils.equals(mSubBrokerCode, "DIRECT")) {
                AppUtils.showInfoDialog(activity!!, "Enter valid sub-broker number")
                return false
            }
            if (brokerCode.isNotEmpty() && TextUtils.equals(brokerCode, "DIRECT")) {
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

            // The EUIN is needed only when the declaration box is unchecked. It must be "E"
            // followed by exactly six digits, so "E123456" passes and "E12345" fails.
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

    override fun onChoiceSelected(position: Int, mPaymentMode: String) {
        mSelectedPaymentIndex = position
        // paymentCodeList must line up index for index with the payment modes offered, since the
        // code is taken by position.
        accountType = paymentCodeList[position].trim()
        accountHolder = ""
        if (TextHelper.containsEntry("", mSchemeType)) {
            AppUtils.showInfoDialog(activity, bankNameText)

        } else {
            // The bank spinner is cut back to its placeholder and the detail layout hidden, so no
            // bank from an earlier payment mode stays shown before the new details arrive.
            installmentList = ArrayList()
            installmentList.add("-- Select Payment Bank --")
            val arrayAdapter = ArrayAdapter(
                activity!!, R.layout.custom_spinner_title,
                installmentList
            )
            arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_list)
            requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_detail).adapter = arrayAdapter
            requireView().findViewById<ConstraintLayout>(ViewIds.payment_bank_detail_layout).visibility = View.GONE
            requireView().findViewById<AppCompatSpinner>(ViewIds.sp_bank_detail).setSelection(0)
            // "IEN" opens mandate registration instead of fetching banks; request code 802 tags
            // the result that comes back.
            if (accountType == "IEN") {
                val bundle = Bundle()
                bundle.putString("fragment_name", "register_mandate_details_fragment")
                bundle.putString("action_from", "DSIPF")
                bundle.putString("pan", mPanNo)
                val intent = Intent(activity, CommonActivity::class.java)
                intent.putExtras(bundle)
                Objects.requireNonNull(activity)!!.startActivityForResult(intent, 802)
                activity!!.overridePendingTransition(
                    R.anim.right_to_left_in,
                    R.anim.right_to_left_out
                )
            } else {
                presenter!!.fetchBankDetails(accountType, mTransactionType, mPanNo, "")
            }
        }
    }

    /**
     * Null data is ignored. Status "1" must carry a mandate_id extra, or the !! throws. Any other
     * status deselects the chosen payment mode.
     */
    fun handleMandateResult(data: Intent?) {
        if (data != null) {
            if (TextUtils.equals(data.getStringExtra("status"), "1")) {
                val mandateId = data.getStringExtra("mandate_id")
                presenter!!.fetchBankDetails("IEN", mTransactionType, mPanNo, mandateId!!)
            } else {
                mPaymentModeAdapter!!.deselect(mSelectedPaymentIndex)
            }
        }

    }
}
