package com.caldano.digisip2

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.FenroTro.R
import com.caldano.DashboardTransactionActivity
import com.caldano.callbacks2.OnChoiceSelectedListener
import com.caldano.model.InvestMoreObject
import com.caldano.objects.CheckFATCAStatusResult
import com.caldano.utils.AppUtils
import com.caldano.viewmodel.DashboardDigiSipViewModel

class DigiSipFragment : Fragment(), View.OnClickListener,
    AdapterView.OnItemSelectedListener, OnChoiceSelectedListener,
    DashboardTransactionActivity.Refreshable, DatePickerDialog.OnDateSetListener,
    CompoundButton.OnCheckedChangeListener {

    private var mPanNo: String? = null
    private lateinit var presenter: DashboardDigiSipViewModel
    private lateinit var investMoreList: java.util.ArrayList<InvestMoreObject>
    private lateinit var mAmcCode: String
    private var productCode: String? = null
    private var mIfscCode: String? = null
    private var amountText: String = ""
    private var brokerCode2: String = ""
    private var euinCode: String = ""
    private var branchAddressCodeText: String = ""
    private var dividendLabel: String = ""
    private var mSubBrokerCode: String = ""
    private var brokerCode: String = ""
    private var bankNames: java.util.ArrayList<String> = java.util.ArrayList()
    private var branchNames: java.util.ArrayList<String>? = null
    private var months: java.util.ArrayList<String>? = null
    private var selectionItems: java.util.ArrayList<String>? = null
    private var fatcaStatusResults: java.util.ArrayList<CheckFATCAStatusResult>? = null

    // "X" lets the user pick payout or reinvest; "Z", "Y" and "N" show a fixed label instead.
    @SuppressLint("SetTextI18n")
    private fun setDividendOption(s: String?, amountZ: String) {

        // s must not be null; a null throws here before any view changes. For a value other than
        // Z, Y, N or X, only amountText is updated and no view is touched.
        amountText = s!!
        val value: String

        // Z hides both choice buttons and stores a fixed label. The view's text is not set here,
        // so it keeps whatever text it already had.
        if (TextUtils.equals(s, "Z")) {
            requireView().findViewById<TextView>(R.id.re_invest_btn).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.payout_btn).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.not_applicable_divident_opt_tv).visibility =
                View.VISIBLE

            amountText = "Z"
            value = "NOT APPLICABLE"
            dividendLabel = value
            return
        }

        // Y and N are fixed options. The read-only label shows the matching string, and
        // dividendLabel holds the same text.
        if (TextUtils.equals(amountText, "Y")) {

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

        if (TextUtils.equals(amountText, "N")) {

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

        if (TextUtils.equals(amountText, "X")) {

            // The listeners must be registered before the performClick calls below. Otherwise the
            // preselection click would reach no handler.
            requireView().findViewById<TextView>(R.id.payout_btn).setOnClickListener(this)
            requireView().findViewById<TextView>(R.id.re_invest_btn).setOnClickListener(this)

            // In X mode, amountZ picks the initial choice by clicking it in code. The click goes
            // to this fragment's onClick.
            if (TextUtils.equals(amountZ, "N")) {

                requireView().findViewById<TextView>(R.id.payout_btn).performClick()

                requireView().findViewById<TextView>(R.id.re_invest_btn).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.payout_btn).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.not_applicable_divident_opt_tv).visibility =
                    View.GONE

                // amountText is replaced with the chosen option, so after this call it holds N or
                // Y rather than X.
                amountText = "N"
                return
            }

            if (TextUtils.equals(amountZ, "Y")) {
                requireView().findViewById<TextView>(R.id.re_invest_btn).performClick()

                requireView().findViewById<TextView>(R.id.re_invest_btn).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.payout_btn).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.not_applicable_divident_opt_tv).visibility =
                    View.GONE

                amountText = "Y"
                return
            }

            // Any other amountZ shows both buttons with nothing preselected, and amountText stays
            // "X".
            requireView().findViewById<TextView>(R.id.re_invest_btn).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.payout_btn).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.not_applicable_divident_opt_tv).visibility =
                View.GONE
        }
    }

    /**
     * Only "R" and "D" change the screen; any other value, including null, leaves it as it is. "R"
     * shows the broker section and hides the RIA code, and "D" hides and clears the broker section
     * and shows the RIA code.
     */
    private fun showBrokerDetails(euin: String?) {
        if (TextUtils.equals(euin, "R")) {
            requireView().findViewById<ConstraintLayout>(R.id.broker_details_layout).visibility =
                View.VISIBLE

            setRiaCodeVisible(false)

            // The EUIN box is cleared first so that it ends up holding only euinCode, or nothing.
            requireView().findViewById<EditText>(R.id.euin_edit).setText("")

            requireView().findViewById<EditText>(R.id.euin_edit).isFocusableInTouchMode = true

            if (!AppUtils.isEmpty(brokerCode2)) {

                // For a DIRECT branch address, the stored broker code is not prefilled and the
                // fields show their selection hints instead.
                if (branchAddressCodeText.contains("DIRECT")) {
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

                    if (!AppUtils.isEmpty(brokerCode2)) {
                        requireView().findViewById<EditText>(R.id.broker_et).setText(
                            brokerCode2
                        )
                    }

                    if (!AppUtils.isEmpty(euinCode)) {
                        requireView().findViewById<EditText>(R.id.euin_edit).setText(
                            euinCode
                        )
                    }
                }
            }

            // This runs after the DIRECT clearing, so stored sub-broker and ARN codes still fill
            // their fields in that case.
            if (!AppUtils.isEmpty(mSubBrokerCode)) {
                requireView().findViewById<EditText>(R.id.sub_broker_code_et).setText(
                    mSubBrokerCode
                )
            }

            if (!AppUtils.isEmpty(brokerCode)) {
                requireView().findViewById<EditText>(R.id.sub_broker_arn_code_et).setText(
                    brokerCode
                )
            }

            // This runs after the EUIN prefill. When euinCode is "Y", the box is emptied again and
            // disabled, so the flag value never stays in the text field.
            if (TextUtils.equals(euinCode, "Y")) {

                requireView().findViewById<CheckBox>(R.id.euin_cb).isChecked = true

                requireView().findViewById<EditText>(R.id.euin_edit).setText("")
                requireView().findViewById<EditText>(R.id.euin_edit).isEnabled = false

            } else {

                // The checkbox is re-enabled here, but the EUIN box's enabled state is left as it
                // was.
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
     * This returns true only for these two exact keys; null or any other text gives false.
     */
    private fun isSipDateField(text: String?): Boolean {

        return TextUtils.equals(
            text,
            "sip_start_date"
        ) || TextUtils.equals(text, "sip_end_date")
    }
}
