/*
 * Shows a form for an investor's FATCA details, fills its dropdowns from a server reply, checks
 * the entries and posts them back. In onActivityCreated a coroutine calls fetchData, and
 * handleResponse sorts the returned rows by their VALUE field into parallel display and code
 * lists. Header entries are then inserted at index 0 of each display list before the lists become
 * spinner adapters. onItemSelected maps each spinner position back to a code kept in a field,
 * submitForm reads the text fields and validates, and updateFatca sends everything as one joined
 * string whose reply goes through handleResponse again under a different action name. Selections
 * only resolve to codes after the setup reply has filled the code lists, which are null until
 * then.
 */
package com.caldano.transact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.FenroTro.R
import com.google.android.material.textfield.TextInputLayout
import com.caldano.CamsApplication
import com.caldano.DateControlActivity
import com.caldano.adapters.SpinnerAdapter
import com.caldano.callbacks2.OnBooleanResultListener
import com.caldano.utils.AppUtils
import com.caldano.utils.DateUtils
import com.caldano.utils.HttpPostClient
import com.caldano.utils.NetworkUtil
import com.caldano.utils.SystematicPauseConfirmationFragment
import com.caldano.utils.TransactionConstants

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONObject

import java.util.Locale
import java.util.Objects

/**
 *
 * A simple [Fragment] subclass.
 */
class FATCAFragment : Fragment(), View.OnClickListener, AdapterView.OnItemSelectedListener, TextWatcher {

    /**
     * Copied from the fragment arguments in onCreate; nullable because getString returns null when
     * a key is absent.
     */
    private var transactionType: String? = null
    private var amcCode: String? = null
    private var pan: String? = null
    private var investorFirstName: String? = null
    private var dob: String? = null
    /**
     * Values the form submits. An empty string means nothing chosen or entered yet, which is what
     * submitForm and the validateTaxResidency methods test with AppUtils.isEmpty.
     */
    private var birthCountryCode: String = ""
    private var placeOfBirth: String = ""
    private var addressType: String = ""
    private var grossAnnualIncome: String = ""
    private var occupationCode: String = ""
    private var netWorth: String = ""
    private var netWorthDate: String = ""
    private var sourceOfWealth: String = ""
    private var anyOtherInfo: String = ""
    /**
     * Set to Y or N only by clicks on the PEP radio buttons in onClick.
     */
    private var pepStatus: String = ""
    /**
     * Up to three tax residency entries. Country and identification type hold codes taken from
     * spinners, and each taxPayerId is copied from its text field by the matching
     * validateTaxResidency method.
     */
    private var taxResidency1Country: String = ""
    private var taxPayerId1: String = ""
    private var identificationType1: String = ""
    private var taxResidency2Country: String = ""
    private var taxPayerId2: String = ""
    private var identificationType2: String = ""
    private var taxResidency3Country: String = ""
    private var taxPayerId3: String = ""
    private var identificationType3: String = ""
    /**
     * Display lists and code lists come in pairs filled side by side in handleResponse, so index i
     * of a display list matches index i of its code list. After onActivityCreated each display
     * list also has a header at index 0, which is why onItemSelected reads the code list at
     * position - 1.
     */
    private var occupationList: ArrayList<String>? = null
    private var occupationCodeList: ArrayList<String>? = null
    private var appIncomeCodeList: ArrayList<String>? = null
    private var appIncomeList: ArrayList<String>? = null
    private var addTypeList: ArrayList<String>? = null
    private var addValCodeList: ArrayList<String>? = null
    private var sourceOfWealthList: ArrayList<String>? = null
    private var sourceOfWealthCodeList: ArrayList<String>? = null
    private var countryList: ArrayList<String>? = null
    private var countryCodeList: ArrayList<String>? = null
    /**
     * Like the country pair but without rows whose code is IN, so the same country can sit at a
     * different index here than in countryList.
     */
    private var taxResidencyCountryList: ArrayList<String>? = null
    private var taxResidencyCountryCodeList: ArrayList<String>? = null
    private var identificationTypeList: ArrayList<String>? = null
    private var identificationTypeCodeList: ArrayList<String>? = null
    /**
     * Kept so onDestroyView can cancel the setup and update coroutines.
     */
    private var setupJob: Job? = null
    private var updateJob: Job? = null

    // Views of fragment_fatca_layout, looked up on the fragment's view.
    private val place_of_birth_et: EditText get() = requireView().findViewById(R.id.place_of_birth_et)
    /**
     * None of these getters keeps a reference: each access calls requireView and findViewById
     * again, so they may only be read while the fragment has a view, as requireView throws
     * IllegalStateException otherwise.
     */
    private val net_worth_et: EditText get() = requireView().findViewById(R.id.net_worth_et)
    private val net_worth_date_et: EditText get() = requireView().findViewById(R.id.net_worth_date_et)
    private val any_other_info_et: EditText get() = requireView().findViewById(R.id.any_other_info_et)
    private val tax_payer_identification_et1: EditText get() = requireView().findViewById(R.id.tax_payer_identification_et1)
    private val tax_payer_identification_et2: EditText get() = requireView().findViewById(R.id.tax_payer_identification_et2)
    private val tax_payer_identification_et3: EditText get() = requireView().findViewById(R.id.tax_payer_identification_et3)
    private val place_of_birth_til: TextInputLayout get() = requireView().findViewById(R.id.place_of_birth_til)
    private val net_worth_til: TextInputLayout get() = requireView().findViewById(R.id.net_worth_til)
    private val tax_payer_identification_til1: TextInputLayout get() = requireView().findViewById(R.id.tax_payer_identification_til1)
    private val tax_payer_identification_til2: TextInputLayout get() = requireView().findViewById(R.id.tax_payer_identification_til2)
    private val tax_payer_identification_til3: TextInputLayout get() = requireView().findViewById(R.id.tax_payer_identification_til3)
    private val tax_residency_layout1: View get() = requireView().findViewById(R.id.tax_residency_layout1)
    private val tax_residency_layout2: View get() = requireView().findViewById(R.id.tax_residency_layout2)
    private val tax_residency_layout3: View get() = requireView().findViewById(R.id.tax_residency_layout3)
    private val pep_yes_rb: RadioButton get() = requireView().findViewById(R.id.pep_yes_rb)
    private val pep_no_rb: RadioButton get() = requireView().findViewById(R.id.pep_no_rb)
    private val yes_rb: RadioButton get() = requireView().findViewById(R.id.yes_rb)
    private val no_rb: RadioButton get() = requireView().findViewById(R.id.no_rb)
    private val occupation_sp: Spinner get() = requireView().findViewById(R.id.occupation_sp)
    private val gross_annual_income_sp: Spinner get() = requireView().findViewById(R.id.gross_annual_income_sp)
    private val address_type_sp: Spinner get() = requireView().findViewById(R.id.address_type_sp)
    private val source_of_wealth_sp: Spinner get() = requireView().findViewById(R.id.source_of_wealth_sp)
    private val country_of_birth_sp: Spinner get() = requireView().findViewById(R.id.country_of_birth_sp)
    private val identification_type_sp1: Spinner get() = requireView().findViewById(R.id.identification_type_sp1)
    private val identification_type_sp2: Spinner get() = requireView().findViewById(R.id.identification_type_sp2)
    private val identification_type_sp3: Spinner get() = requireView().findViewById(R.id.identification_type_sp3)
    private val country_of_tax_residency_sp1: Spinner get() = requireView().findViewById(R.id.country_of_tax_residency_sp1)
    private val country_of_tax_residency_sp2: Spinner get() = requireView().findViewById(R.id.country_of_tax_residency_sp2)
    private val country_of_tax_residency_sp3: Spinner get() = requireView().findViewById(R.id.country_of_tax_residency_sp3)
    private val investor_name_value_tv: TextView get() = requireView().findViewById(R.id.investor_name_value_tv)
    private val add_more_tv1: TextView get() = requireView().findViewById(R.id.add_more_tv1)
    private val add_more_tv2: TextView get() = requireView().findViewById(R.id.add_more_tv2)
    private val remove_iv2: ImageView get() = requireView().findViewById(R.id.remove_iv2)
    private val remove_iv3: ImageView get() = requireView().findViewById(R.id.remove_iv3)
    private val submit_btn: Button get() = requireView().findViewById(R.id.submit_btn)
    private val reset_btn: Button get() = requireView().findViewById(R.id.reset_btn)

    companion object {

        // Packs the six values into an argument Bundle under keys that onCreate reads back, so the
        // key strings here and there must stay identical. Passing them as arguments lets the
        // framework recreate the fragment with the same values.
        @JvmStatic
        fun newInstance(
            transactionType: String,
            amcCode: String,
            pan: String,
            dob: String,
            investorFirstName: String,
            folioNo: String
        ): FATCAFragment {

            val fragment = FATCAFragment()
            val args = Bundle()
            args.putString("transaction_type", transactionType)
            args.putString("amc_code", amcCode)
            args.putString("pan", pan)
            args.putString("dob", dob)
            args.putString("investor_first_name", investorFirstName)
            args.putString("folio_no", folioNo)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * Undoes showError; afterTextChanged calls it once the user edits a field that showed an
     * error.
     */
    private fun clearError(textInputLayout: TextInputLayout) {
        textInputLayout.isErrorEnabled = false
        textInputLayout.error = null
    }

    /**
     * Puts errorText under the given layout; submitForm and the validateTaxResidency methods use
     * it for empty text fields.
     */
    private fun showError(textInputLayout: TextInputLayout, errorText: String) {
        textInputLayout.isErrorEnabled = true
        textInputLayout.error = errorText
    }

    /**
     * Parses response as a JSON array and acts on each object according to its VALUE field, read
     * as an integer. With from equal to setup_data_action, the fourteen lists are first replaced
     * by new empty ones, and rows with VALUE 1 to 6 each append a code and a description to one
     * pair. With update_fatca_action, a VALUE 1 row opens the success dialog instead. VALUE 0, 8,
     * 9 and any other number show dialogs whatever the caller. A parse failure, a missing key or a
     * non-numeric VALUE lands in the catch, which shows the generic message.
     */
    private fun handleResponse(from: String, response: String) {

        var jsonArray: JSONArray
        var jsonObject: JSONObject
        var messageString = ""
        var typeString = ""

        try {

            // New lists on each setup call, so a repeated call does not add to old entries. They
            // are created before parsing, so they exist even when parsing fails, and the header
            // inserts in onActivityCreated then still find a list.
            if (from == "setup_data_action") {
                occupationCodeList = ArrayList()
                occupationList = ArrayList()
                appIncomeCodeList = ArrayList()
                appIncomeList = ArrayList()
                addValCodeList = ArrayList()
                addTypeList = ArrayList()
                sourceOfWealthCodeList = ArrayList()
                sourceOfWealthList = ArrayList()
                countryCodeList = ArrayList()
                countryList = ArrayList()
                taxResidencyCountryCodeList = ArrayList()
                taxResidencyCountryList = ArrayList()
                identificationTypeList = ArrayList()
                identificationTypeCodeList = ArrayList()
            }

            jsonArray = JSONArray(response)

            // An empty array adds no rows and shows no dialog.
            if (jsonArray.length() > 0) {

                for (index in 0 until jsonArray.length()) {

                    jsonObject = jsonArray.getJSONObject(index)

                    typeString = jsonObject.getString("VALUE")

                    // Runs once for every row, before that row's branch.
                    CamsApplication.hideProgress()

                    // One setup reply mixes rows of several VALUEs, each appended to its own pair.
                    // For example, a row with VALUE 5 and COUNTRY_CODE "in" goes into both country
                    // lists but not into the tax residency lists.
                    when (typeString.toInt()) {

                        9 -> {
                            AppUtils.showLoginDialog(
                                activity!!,
                                "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time."
                            )
                        }

                        8 -> {
                            AppUtils.showLoginDialog(
                                activity!!,
                                "Your session has expired"
                            )
                        }

                        6 -> {
                            if (from == "setup_data_action") {
                                val identificationTypeCode = jsonObject.getString("IDENT_VAL")
                                val identificationType = jsonObject.getString("IDENT_TYPE")
                                identificationTypeCodeList!!.add(identificationTypeCode)
                                identificationTypeList!!.add(identificationType)
                            }
                        }

                        5 -> {
                            if (from == "setup_data_action") {
                                val countryCode = jsonObject.getString("COUNTRY_CODE")
                                val country = jsonObject.getString("COUNTRY_DESC")
                                countryCodeList!!.add(countryCode)
                                countryList!!.add(country)
                                // Uppercasing with Locale.ENGLISH makes the comparison ignore case
                                // without depending on the device language, so "in" and "In" are
                                // left out as well.
                                if (countryCode.uppercase(Locale.ENGLISH) != "IN") {
                                    taxResidencyCountryList!!.add(country)
                                    taxResidencyCountryCodeList!!.add(countryCode)
                                }
                            }
                        }

                        4 -> {
                            if (from == "setup_data_action") {
                                val sourceOfWealthCode = jsonObject.getString("SOURCE_CODE")
                                val sourceOfWealth = jsonObject.getString("SOURCE_OF_WEALTH")
                                sourceOfWealthCodeList!!.add(sourceOfWealthCode)
                                sourceOfWealthList!!.add(sourceOfWealth)
                            }
                        }

                        3 -> {
                            if (from == "setup_data_action") {
                                val addValCode = jsonObject.getString("ADD_VAL")
                                val addType = jsonObject.getString("ADD_TYPE")
                                addValCodeList!!.add(addValCode)
                                addTypeList!!.add(addType)
                            }
                        }

                        2 -> {
                            if (from == "setup_data_action") {
                                val appIncomeCode = jsonObject.getString("APP_INCOME_CODE")
                                val appIncome = jsonObject.getString("APP_INCOME_VALUE")
                                appIncomeCodeList!!.add(appIncomeCode)
                                appIncomeList!!.add(appIncome)
                            }
                        }

                        // VALUE 1 has two uses: occupation rows during setup, and the success
                        // signal for an update.
                        1 -> {
                            if (from == "setup_data_action") {
                                val occupationCode = jsonObject.getString("OCCUPATION_CODE")
                                val occupation = jsonObject.getString("OCCUPATION_DESC")
                                occupationCodeList!!.add(occupationCode)
                                occupationList!!.add(occupation)
                            } else if (from == "update_fatca_action") {
                                val bundle = Bundle()
                                bundle.putString(
                                    "message",
                                    "FATCA Details has been updated successfully"
                                )
                                // The dialog reports the user's answer through onCompleted. Only
                                // true sets RESULT_OK with status Update on the hosting activity
                                // and finishes it; false leaves the form open.
                                val dialogFragment = SystematicPauseConfirmationFragment(
                                    object : OnBooleanResultListener {
                                        override fun onCompleted(value: Boolean) {
                                            if (value) {
                                                val intent = Intent()
                                                intent.putExtra("status", "Update")
                                                activity!!.setResult(Activity.RESULT_OK, intent)
                                                activity!!.finish()
                                            }
                                        }
                                    })
                                dialogFragment.arguments = bundle
                                dialogFragment.show(activity!!.supportFragmentManager, "FATCA_FRAGMENT")
                            }
                        }

                        // Shows the server's MESSAGE, or the generic message when MESSAGE is
                        // empty.
                        0 -> {
                            messageString = jsonObject.getString("MESSAGE")
                            if (AppUtils.isEmpty(messageString)) {
                                AppUtils.showFinishDialog(
                                    activity!!,
                                    TransactionConstants.UNABLE_TO_PROCESS_MESSAGE
                                )
                            } else {
                                AppUtils.showFinishDialog(activity!!, messageString)
                            }
                            CamsApplication.hideProgress()
                        }

                        else -> {
                            AppUtils.showFinishDialog(
                                activity!!,
                                TransactionConstants.UNABLE_TO_PROCESS_MESSAGE
                            )
                            CamsApplication.hideProgress()
                        }

                    }
                }

            }

        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            AppUtils.showFinishDialog(
                activity!!,
                TransactionConstants.UNABLE_TO_PROCESS_MESSAGE
            )
            CamsApplication.hideProgress()
        }
    }

    /**
     * Sends all form values when NetworkUtil reports a connection, and otherwise only shows an
     * info dialog. The coroutine starts on the main thread, moves to IO only inside fetchData and
     * resumes on main for handleResponse, so dialogs and views are touched on the main thread.
     */
    private fun updateFatca() {

        if (NetworkUtil.isNetworkConnected(activity)) {

            updateJob = GlobalScope.launch(Dispatchers.Main) {

                // Values are joined in a fixed order with the #$# separator, so a value's place in
                // the string is what identifies it, and adding or moving one shifts every later
                // slot. The tax residency values and anyOtherInfo pass through
                // AppUtils.orEncodedBlank; the other values are inserted directly.
                var argString: String =
                    "${CamsApplication.getUserId()}#$#${CamsApplication.getSessionId()}#$#$amcCode" +
                            "#$#I#$#${AppUtils.blankInputs(4)}#$#GETFATCA_UPDATE#$#%20#$#%20" +
                            "#$#$pan#$#$investorFirstName#$#$dob#$#$birthCountryCode#$#$placeOfBirth" +
                            "#$#$addressType#$#$grossAnnualIncome#$#$occupationCode#$#$pepStatus#$#$netWorth" +
                            "#$#$netWorthDate#$#%20#$#$sourceOfWealth#$#${AppUtils.orEncodedBlank(anyOtherInfo)}" +
                            "#$#${AppUtils.orEncodedBlank(taxResidency1Country)}#$#${AppUtils.orEncodedBlank(taxPayerId1)}" +
                            "#$#${AppUtils.orEncodedBlank(identificationType1)}" +
                            "#$#${AppUtils.orEncodedBlank(taxResidency2Country)}#$#${AppUtils.orEncodedBlank(taxPayerId2)}" +
                            "#$#${AppUtils.orEncodedBlank(identificationType2)}" +
                            "#$#${AppUtils.orEncodedBlank(taxResidency3Country)}#$#${AppUtils.orEncodedBlank(taxPayerId3)}" +
                            "#$#${AppUtils.orEncodedBlank(identificationType3)}"

                CamsApplication.showProgress(activity)

                // buildVersionUrl combines the endpoint with the joined arguments before fetchData
                // posts the result.
                argString = AppUtils.buildVersionUrl("/UploadTrxnCommon", argString)
                val responseString = fetchData(argString)
                handleResponse("update_fatca_action", responseString)

            }

        } else {

            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )

        }

    }

    /**
     * Runs the blocking post on Dispatchers.IO and suspends the caller until it returns. await is
     * cancellable, so cancelling the calling job in onDestroyView stops the caller before
     * handleResponse. The async block itself belongs to GlobalScope, not to that job, so it is not
     * cancelled with it.
     */
    private suspend fun fetchData(input: String): String =
        GlobalScope.async(Dispatchers.IO) {
            HttpPostClient.postForJson(input)
        }.await()

    /**
     * Reads the free-text fields into their properties, then validates in a fixed order and stops
     * at the first problem, so only one message shows at a time. Visible tax residency sections
     * are checked first, in order 1, 2, 3. Then come the required fields from country of birth to
     * source of wealth, and last a PEP answer must be chosen before updateFatca runs. For example,
     * with section 1 visible and its country unset, only the Tax Residency1 dialog appears, even
     * if place of birth is also empty.
     */
    private fun submitForm() {

        placeOfBirth = place_of_birth_et.text.toString().trim()
        netWorth = net_worth_et.text.toString().trim()
        netWorthDate = net_worth_date_et.text.toString().trim()
        anyOtherInfo = any_other_info_et.text.toString().trim()

        // Visibility decides whether a section is checked. Hidden sections are skipped, and their
        // fields keep whatever values they had.
        if (tax_residency_layout1.visibility == View.VISIBLE) {
            if (!validateTaxResidency1()) return
        }

        if (tax_residency_layout2.visibility == View.VISIBLE) {
            if (!validateTaxResidency2()) return
        }

        if (tax_residency_layout3.visibility == View.VISIBLE) {
            if (!validateTaxResidency3()) return
        }

        when {
            AppUtils.isEmpty(birthCountryCode) -> {
                AppUtils.showInfoDialog(activity, "Please select country of birth")
            }
            AppUtils.isEmpty(placeOfBirth) -> {
                showError(place_of_birth_til, "Please enter place of birth")
                place_of_birth_et.requestFocus()
            }
            AppUtils.isEmpty(addressType) -> {
                AppUtils.showInfoDialog(activity, "Please select address type")
            }
            AppUtils.isEmpty(grossAnnualIncome) -> {
                AppUtils.showInfoDialog(activity, "Please select gross annual income")
            }
            AppUtils.isEmpty(occupationCode) -> {
                AppUtils.showInfoDialog(activity, "Please select occupation")
            }
            AppUtils.isEmpty(sourceOfWealth) -> {
                AppUtils.showInfoDialog(activity, "Please select source of wealth")
            }
            // Both PEP buttons lead to the same call; pepStatus, set in onClick, carries which one
            // was picked.
            pep_no_rb.isChecked -> {
                updateFatca()
            }
            pep_yes_rb.isChecked -> {
                updateFatca()
            }
            else -> {
                AppUtils.showInfoDialog(activity, "Please select pep details")
            }
        }

    }

    /**
     * Copies the text field into taxPayerId1 before checking, so the value updateFatca sends is
     * the one just validated. Shows a message for the first missing item in the order country,
     * number, type, and returns false. onClick also calls it before opening section 2, so section
     * 2 can only be added once section 1 is complete.
     */
    private fun validateTaxResidency1(): Boolean {

        taxPayerId1 = tax_payer_identification_et1.text.toString().trim()

        when {
            AppUtils.isEmpty(taxResidency1Country) -> {
                AppUtils.showInfoDialog(activity, "Please select country of Tax Residency1")
                return false
            }
            AppUtils.isEmpty(taxPayerId1) -> {
                showError(tax_payer_identification_til1, "Please enter Tax payer identification no1")
                return false
            }
            AppUtils.isEmpty(identificationType1) -> {
                AppUtils.showInfoDialog(activity, "Please select Identification Type1")
                return false
            }
        }

        return true

    }

    /**
     * Same checks as validateTaxResidency1 for the second section; onClick calls it before showing
     * section 3.
     */
    private fun validateTaxResidency2(): Boolean {

        taxPayerId2 = tax_payer_identification_et2.text.toString().trim()

        when {
            AppUtils.isEmpty(taxResidency2Country) -> {
                AppUtils.showInfoDialog(activity, "Please select country of Tax Residency2")
                return false
            }
            AppUtils.isEmpty(taxPayerId2) -> {
                showError(tax_payer_identification_til2, "Please enter Tax payer identification no2")
                return false
            }
            AppUtils.isEmpty(identificationType2) -> {
                AppUtils.showInfoDialog(activity, "Please select Identification Type2")
                return false
            }
        }

        return true

    }

    /**
     * Same checks for the third section; only submitForm calls it.
     */
    private fun validateTaxResidency3(): Boolean {

        taxPayerId3 = tax_payer_identification_et3.text.toString().trim()

        when {
            AppUtils.isEmpty(taxResidency3Country) -> {
                AppUtils.showInfoDialog(activity, "Please select country of Tax Residency3")
                return false
            }
            AppUtils.isEmpty(taxPayerId3) -> {
                showError(tax_payer_identification_til3, "Please enter Tax payer identification no3")
                return false
            }
            AppUtils.isEmpty(identificationType3) -> {
                AppUtils.showInfoDialog(activity, "Please select Identification Type3")
                return false
            }
        }

        return true

    }

    /**
     * One watcher serves five text fields, so it finds the source by comparing the hash code of
     * the changed Editable with the hash code of each field's current text. The first match picks
     * the TextInputLayout whose error is cleared. A null editable gives 0, and when nothing
     * matches it returns without clearing anything.
     */
    override fun afterTextChanged(editable: Editable?) {

        val hash: Int = editable?.hashCode() ?: 0
        val textInputLayout = when (hash) {
            tax_payer_identification_et1.text.hashCode() -> {
                tax_payer_identification_til1
            }
            tax_payer_identification_et2.text.hashCode() -> {
                tax_payer_identification_til2
            }
            tax_payer_identification_et3.text.hashCode() -> {
                tax_payer_identification_til3
            }
            place_of_birth_et.text.hashCode() -> {
                place_of_birth_til
            }
            net_worth_et.text.hashCode() -> {
                net_worth_til
            }
            else -> {
                return
            }
        }

        clearError(textInputLayout)

    }

    /**
     * Required by TextWatcher; only afterTextChanged does work.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Wires every spinner, click target and watched text field to this fragment, then loads the
     * setup data. Listeners are attached before the spinners have adapters. Once adapters arrive,
     * position 0 needs no list lookup, and any other position can only be chosen after the code
     * lists are filled.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        investor_name_value_tv.text = investorFirstName

        country_of_birth_sp.onItemSelectedListener = this
        gross_annual_income_sp.onItemSelectedListener = this
        address_type_sp.onItemSelectedListener = this
        source_of_wealth_sp.onItemSelectedListener = this
        occupation_sp.onItemSelectedListener = this
        identification_type_sp1.onItemSelectedListener = this
        country_of_tax_residency_sp1.onItemSelectedListener = this
        identification_type_sp2.onItemSelectedListener = this
        country_of_tax_residency_sp2.onItemSelectedListener = this
        identification_type_sp3.onItemSelectedListener = this
        country_of_tax_residency_sp3.onItemSelectedListener = this

        yes_rb.setOnClickListener(this)
        no_rb.setOnClickListener(this)
        submit_btn.setOnClickListener(this)
        reset_btn.setOnClickListener(this)
        net_worth_date_et.setOnClickListener(this)
        add_more_tv1.setOnClickListener(this)
        add_more_tv2.setOnClickListener(this)
        remove_iv2.setOnClickListener(this)
        remove_iv3.setOnClickListener(this)
        pep_no_rb.setOnClickListener(this)
        pep_yes_rb.setOnClickListener(this)

        tax_payer_identification_et1.addTextChangedListener(this)
        tax_payer_identification_et2.addTextChangedListener(this)
        tax_payer_identification_et3.addTextChangedListener(this)
        place_of_birth_et.addTextChangedListener(this)
        net_worth_et.addTextChangedListener(this)

        if (NetworkUtil.isNetworkConnected(activity)) {

            setupJob = GlobalScope.launch(Dispatchers.Main) {

                // The setup request uses the same separator joining as updateFatca, with
                // GET_FATCA_INFO and transactionType in their slots.
                var argString = "${CamsApplication.getUserId()}#$#${CamsApplication.getSessionId()}#$#$amcCode" +
                        "#$#GET_FATCA_INFO#$#${AppUtils.blankInputs(5)}" +
                        "#$#$transactionType"

                CamsApplication.showProgress(activity)

                argString = AppUtils.buildArgUrl("/GetDetails", argString)
                val responseString = fetchData(argString)
                handleResponse("setup_data_action", responseString)

                // Headers are inserted after handleResponse has filled the lists, which moves
                // every real entry up by one; onItemSelected undoes the shift with position - 1.
                occupationList!!.add(0, "-- Select Occupation --")
                appIncomeList!!.add(0, "-- Select Gross Annual Income --")
                addTypeList!!.add(0, "-- Select Address Type --")
                sourceOfWealthList!!.add(0, "-- Select Source of Wealth --")
                countryList!!.add(0, "-- Select Country --")
                taxResidencyCountryList!!.add(0, "-- Select Country of Tax Residency --")
                identificationTypeList!!.add(0, "-- Select Identification Type --")

                occupation_sp.adapter =
                    SpinnerAdapter(activity, occupationList!!)
                gross_annual_income_sp.adapter =
                    SpinnerAdapter(activity, appIncomeList!!)
                address_type_sp.adapter =
                    SpinnerAdapter(activity, addTypeList!!)
                source_of_wealth_sp.adapter =
                    SpinnerAdapter(activity, sourceOfWealthList!!)
                country_of_birth_sp.adapter =
                    SpinnerAdapter(activity, countryList!!)
                // The three tax residency spinners share one list object, as do the three
                // identification type spinners, so a change to a shared list would show in all
                // three.
                country_of_tax_residency_sp1.adapter =
                    SpinnerAdapter(activity, taxResidencyCountryList!!)
                country_of_tax_residency_sp2.adapter =
                    SpinnerAdapter(activity, taxResidencyCountryList!!)
                country_of_tax_residency_sp3.adapter =
                    SpinnerAdapter(activity, taxResidencyCountryList!!)
                identification_type_sp1.adapter =
                    SpinnerAdapter(activity, identificationTypeList!!)
                identification_type_sp2.adapter =
                    SpinnerAdapter(activity, identificationTypeList!!)
                identification_type_sp3.adapter =
                    SpinnerAdapter(activity, identificationTypeList!!)

            }

        } else {

            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )

        }

    }

    /**
     * Handles the date picked in DateControlActivity, which onClick starts with request code 14;
     * any result carrying data is treated as that date. A date later than now empties the net
     * worth date field and says why, otherwise the field shows the date string as returned. A
     * failed parse is printed and leaves the field unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null) {

            try {
                val selectedDate = data.getStringExtra("selected_date")

                val selectedDateMilliseconds = AppUtils.parseDateMillis(selectedDate)

                val todayDateMilliseconds = System.currentTimeMillis()

                if (selectedDateMilliseconds > todayDateMilliseconds) {
                    net_worth_date_et.setText("")
                    AppUtils.showInfoDialog(
                        activity,
                        "Selected date should be lesser than or equal to the current date."
                    )
                } else {
                    net_worth_date_et.setText(selectedDate)
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }

        }

    }

    /**
     * Dispatches on view id for each click target set up in onActivityCreated.
     */
    override fun onClick(view: View?) {

        when (view!!.id) {

            // Yes shows only the first tax residency section; further sections open through the
            // add more links.
            R.id.yes_rb -> {
                tax_residency_layout1.visibility = View.VISIBLE
            }

            // No hides all three sections, so submitForm skips their validation; values already
            // chosen stay in the fields.
            R.id.no_rb -> {
                tax_residency_layout1.visibility = View.GONE
                tax_residency_layout2.visibility = View.GONE
                tax_residency_layout3.visibility = View.GONE
            }

            R.id.submit_btn -> {
                submitForm()
            }

            // Opens DateControlActivity with today as both the initial and the maximum date and an
            // empty minimum; the pick comes back in onActivityResult.
            R.id.net_worth_date_et -> {

                val dateBundle = Bundle()
                dateBundle.putString("fragment_name", "fatca_update_fragment")
                dateBundle.putString("selected_date_action", "fatca_update")
                dateBundle.putString("title", activity!!.getString(R.string.net_worth_date_label))
                dateBundle.putString("selected_date", DateUtils.getCurrentDate())
                dateBundle.putString("selected_min_date", "")
                dateBundle.putString("selected_max_date", DateUtils.getCurrentDate())
                val intent = Intent(Objects.requireNonNull(activity), DateControlActivity::class.java)
                intent.putExtras(dateBundle)
                startActivityForResult(intent, 14)

            }

            // Section 2 opens only if section 1 passes validation; the add link hides and the
            // remove icon for section 2 appears.
            R.id.add_more_tv1 -> {
                if (!validateTaxResidency1()) return
                add_more_tv1.visibility = View.GONE
                remove_iv2.visibility = View.VISIBLE
                tax_residency_layout2.visibility = View.VISIBLE
            }

            // Hides section 2 and brings back the add link for it.
            R.id.remove_iv2 -> {
                add_more_tv1.visibility = View.VISIBLE
                tax_residency_layout2.visibility = View.GONE
            }

            // Section 3 needs a valid section 2. Only the remove icon of the last open section is
            // shown, so sections close from the end.
            R.id.add_more_tv2 -> {
                if (!validateTaxResidency2()) return
                add_more_tv2.visibility = View.GONE
                remove_iv2.visibility = View.GONE
                remove_iv3.visibility = View.VISIBLE
                tax_residency_layout3.visibility = View.VISIBLE
            }

            // Closing section 3 brings back its add link and the remove icon for section 2.
            R.id.remove_iv3 -> {
                add_more_tv2.visibility = View.VISIBLE
                remove_iv2.visibility = View.VISIBLE
                tax_residency_layout3.visibility = View.GONE
            }

            // pepStatus follows clicks, while submitForm checks the buttons' checked state to
            // require an answer.
            R.id.pep_no_rb -> {
                pepStatus = "N"
            }

            R.id.pep_yes_rb -> {
                pepStatus = "Y"
            }
        }

    }

    /**
     * Reads back the values newInstance stored; a fragment created without arguments keeps them
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            transactionType = arguments!!.getString("transaction_type")
            amcCode = arguments!!.getString("amc_code")
            pan = arguments!!.getString("pan")
            dob = arguments!!.getString("dob")
            val folioNo: String? = arguments!!.getString("folio_no")
            investorFirstName = arguments!!.getString("investor_first_name")
        }
    }

    /**
     * Inflates without attaching, because the fragment manager adds the returned view to
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fatca_layout, container, false)
    }

    /**
     * Cancels both coroutines before the view goes away, so a late reply does not reach the view
     * getters, which throw from requireView once there is no view.
     */
    override fun onDestroyView() {
        setupJob?.cancel()
        updateJob?.cancel()
        super.onDestroyView()
    }

    /**
     * Turns a spinner position into the matching code. Each branch first clears its field, so
     * choosing the header at position 0 leaves it empty and validation then fails; any other
     * position reads the code list at position - 1. For example, position 3 in occupation_sp reads
     * occupationCodeList[2], the code stored with the third occupation row. Codes are trimmed
     * before they are stored.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        when (parent!!.id) {

            R.id.occupation_sp -> {
                occupationCode = ""
                if (position != 0) {
                    occupationCode = occupationCodeList!![position - 1].trim()
                }
            }

            R.id.gross_annual_income_sp -> {
                grossAnnualIncome = ""
                if (position != 0) {
                    grossAnnualIncome = appIncomeCodeList!![position - 1].trim()
                }

            }

            R.id.address_type_sp -> {
                addressType = ""
                if (position != 0) {
                    addressType = addValCodeList!![position - 1].trim()
                }
            }

            R.id.source_of_wealth_sp -> {
                sourceOfWealth = ""
                if (position != 0) {
                    sourceOfWealth = sourceOfWealthCodeList!![position - 1].trim()
                }
            }

            R.id.country_of_birth_sp -> {
                birthCountryCode = ""
                if (position != 0) {
                    birthCountryCode = countryCodeList!![position - 1].trim()
                }
            }

            R.id.identification_type_sp1 -> {
                identificationType1 = ""
                if (position != 0) {
                    identificationType1 = identificationTypeCodeList!![position - 1].trim()
                }
            }

            // The tax residency spinners read taxResidencyCountryCodeList, not countryCodeList,
            // because their display list has no IN rows and so its indexes differ.
            R.id.country_of_tax_residency_sp1 -> {
                taxResidency1Country = ""
                if (position != 0) {
                    taxResidency1Country = taxResidencyCountryCodeList!![position - 1].trim()
                }
            }

            R.id.identification_type_sp2 -> {
                identificationType2 = ""
                if (position != 0) {
                    identificationType2 = identificationTypeCodeList!![position - 1].trim()
                }
            }

            R.id.country_of_tax_residency_sp2 -> {
                taxResidency2Country = ""
                if (position != 0) {
                    taxResidency2Country = taxResidencyCountryCodeList!![position - 1].trim()
                }
            }

            R.id.identification_type_sp3 -> {
                identificationType3 = ""
                if (position != 0) {
                    identificationType3 = identificationTypeCodeList!![position - 1].trim()
                }
            }

            R.id.country_of_tax_residency_sp3 -> {
                taxResidency3Country = ""
                if (position != 0) {
                    taxResidency3Country = taxResidencyCountryCodeList!![position - 1].trim()
                }
            }

        }

    }

    /**
     * Nothing is cleared here; the stored codes keep their last values.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

}
