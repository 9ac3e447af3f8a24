/*
 * Presents a bottom-sheet form for adding a bank account during eMandate registration: a
 * filterable bank picker and an account-type spinner, both filled from view-model LiveData, plus
 * typed account number, confirmation, MICR, IFSC, branch and holder fields. onCreateView builds
 * the view model, handing it this dialog as listener, and registers the observers. Picker
 * selections are cached in fields, with list index 0 always a placeholder. The done button runs a
 * chain of checks and then calls submitAccount on the view model. onBankAccountSubmitted sends an
 * IFSC validation request, and when it passes, a result bundle goes to the target fragment's
 * onActivityResult and the sheet dismisses. The back key asks for confirmation and then reports a
 * "back_event" result the same way.
 */
package com.caldano.mandate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.PasswordTransformationMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.FenroTro.R
import com.example.emandatelib.model.SelectAccTypeSummaryResponse
import com.example.emandatelib.model.SelectAddBankValidationSummaryResponse
import com.example.emandatelib.model.SelectBankNameSummaryResponse
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.caldano.CamsApplication
import com.caldano.ViewIds
import com.caldano.adapters.SpinnerAdapter
import com.caldano.callbacks2.OnFilterListLoadedListener
import com.caldano.callbacks2.OnItemSelectedListener
import com.caldano.databinding.MandateFormBaseBinding
import com.caldano.model.BankAccount
import com.caldano.spinnerwithfilter.SpinnerFilter
import com.caldano.spinnerwithfilter.SpinnerItem
import com.caldano.utils.AppUtils
import com.caldano.utils.TransactionConstants
import com.caldano.viewmodel.AddBankAccountViewModel
import com.caldano.viewmodel.AddBankAccountViewModelFactory
import app.api.MandateApi
import app.receiver.MandateItemListReceiver
import java.util.ArrayList

/**
 * Serves three listener roles: the custom OnItemSelectedListener whose onBankAccountSubmitted
 * starts IFSC validation, the click listener for the done button, and the AdapterView listener for
 * the account-type spinner.
 */
class MandateBankDialog : BottomSheetDialogFragment(),
    OnItemSelectedListener, View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Assigned from the binding in onCreateView; every later use dereferences it with !!, so those
     * paths need onCreateView to have run first.
     */
    private var viewModel: AddBankAccountViewModel? = null

    /**
     * Looked up from the dialog in onCreateView, in the account-type observer and again in
     * onActivityCreated, where it also gets this dialog as its selection listener.
     */
    private var accTypeSpinner: Spinner? = null
    /**
     * Set to "" on every account-type selection and to the trimmed name only for a non-placeholder
     * position; onClick treats an empty value as nothing chosen.
     */
    private var accType: String? = null
    /**
     * Reset to "" on every bank selection and filled only for a real bank, so an empty value
     * blocks submission in onClick.
     */
    private var bankName: String? = null

    /**
     * Taken from the chosen bank's mandateType and sent back under the "EM" key.
     */
    private var emandateCode: String? = null
    /**
     * Taken from the chosen bank and sent back under "bank_code".
     */
    private var bankCode: String? = null

    /**
     * Copied from the chosen account type's otnMinGap and returned as "MIN_GAP".
     */
    private var minGap: String? = null
    /**
     * Copied from the chosen bank's emMaxAmount and returned as "cm_maximum_amount_limit".
     */
    private var maxAmountLimit: String? = null

    private var accTypeCode: String? = null

    /**
     * Read from the "action_from" argument in onCreate and passed to the view-model factory.
     */
    private var actionFrom: String? = null

    /**
     * Holds the host activity for the progress dialog and for the back-key confirmation dialog.
     */
    private var mContext: Context? = null

    /**
     * Spinner labels with a placeholder at index 0, so label position p matches bankList[p-1].
     */
    private var bankNames = ArrayList<String>()
    private var accTypeNames = ArrayList<String>()
    /**
     * Filled by the account-type observer; onItemSelected reads it at position-1 because of the
     * placeholder label.
     */
    private var accTypeList: ArrayList<SelectAccTypeSummaryResponse>? = null
    private var bankList: ArrayList<SelectBankNameSummaryResponse>? = null
    /**
     * Built in step with bankList, one entry per bank, with no placeholder slot.
     */
    private var bankCodes = ArrayList<String>()
    private var mandateTypes = ArrayList<String>()
    private var emMaxAmounts = ArrayList<String>()

    /**
     * Scratch holder reused for each item while populateBankSpinner builds its list.
     */
    private var spinnerItem: SpinnerItem? = null


    /**
     * Kept so the No button of the back-key confirmation can dismiss the dialog it belongs to.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Creates the backing lists and reads "action_from"; arguments must be set, as newInstance
     * does, or the !! throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)

        bankList = ArrayList<SelectBankNameSummaryResponse>()
        accTypeList = ArrayList<SelectAccTypeSummaryResponse>()

        bankNames = ArrayList()
        accTypeNames = ArrayList()
        actionFrom = arguments!!.getString("action_from")
    }

    /**
     * Inflates the form through data binding and creates the view model scoped to this fragment.
     * The observers are registered here, and LiveData delivers to them only once the fragment is
     * started, after this view exists, so their requireView calls find a view.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        mContext = activity!!
        val binding = DataBindingUtil.inflate<MandateFormBaseBinding>(
            inflater, R.layout.fragment_new_mandate_bank, container, false
        )
        binding.formModel = ViewModelProviders.of(
            this, AddBankAccountViewModelFactory(
                this,
                activity!!,actionFrom!!
            )
        ).get(AddBankAccountViewModel::class.java)

        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)


        viewModel = binding.formModel
        observeBankNames(binding.formModel!!);
        observeAccTypes(binding.formModel!!)
        accTypeSpinner =  dialog!!.findViewById(R.id.acc_type_sp)


        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * On status "1" appends the returned account types, rebuilds the labels from the whole list
     * and puts the placeholder at index 0. Two types "A" and "B" give labels [placeholder, "A",
     * "B"], and position 2 then maps to accTypeList[1]. An empty result sets no adapter. Any other
     * status calls showError on the view model.
     */
    private fun observeAccTypes(formModel: AddBankAccountViewModel) {
        formModel.accountTypeResult!!.observe(this, Observer { response ->
            when (TextUtils.equals(response.status, "1")) {
                true -> {
                    if (accTypeList != null) {


                        accTypeList!!.addAll(response.selectAccTypeSummary)

                        accTypeSpinner =  dialog!!.findViewById(R.id.acc_type_sp)
                        accTypeNames = ArrayList<String>()

                        for(i in 0 ..accTypeList!!.size-1)
                        {
                            accTypeNames.add(accTypeList!![i].accType)
                        }


                        if (accTypeNames.size > 0) {


                            // The placeholder goes in only after the loop, so labels stay one
                            // position ahead of accTypeList.
                            accTypeNames.add(0, "-- Select a Bank Type --")
                            accTypeSpinner!!.setAdapter(
                                SpinnerAdapter(
                                    activity,
                                    accTypeNames
                                )
                            )


                        }


                    }
                }
                else -> {
                    viewModel!!.showError()
                }

            }

        })
    }
    /**
     * On status "1" appends the returned banks and rebuilds four parallel lists (names, codes,
     * mandate types, max amounts) in the same order. It then adds the placeholder, fills the
     * filter spinner and selects index 0. Any other status calls showError.
     */
    private fun observeBankNames(formModel: AddBankAccountViewModel) {
        formModel.bankNameResult!!.observe(this, Observer { response ->
            when (TextUtils.equals(response.status, "1")) {
                true -> {
                    if (bankList != null) {


                        // The !! makes a status "1" response without a bank summary list throw
                        // here.
                        bankList!!.addAll(response.selectBankNameSummary!!)
                        bankNames = ArrayList<String>()
                        bankCodes = ArrayList<String>()
                        mandateTypes = ArrayList<String>()
                        emMaxAmounts = ArrayList<String>()

                        for(i in 0 .. bankList!!.size-1)
                        {
                            bankNames.add(bankList!![i].bankName)
                            bankCodes.add(bankList!![i].bankCode)
                            mandateTypes.add(bankList!![i].mandateType)
                            emMaxAmounts.add(bankList!![i].emMaxAmount)
                        }


                        if (bankNames.size > 0) {




                            bankNames.add(0, "-- Select Bank Name --")
                            var bankSpinner = requireView().findViewById<SpinnerFilter>(ViewIds.bank_name_sp)
                            populateBankSpinner(bankNames,bankSpinner)
                            // Selecting the placeholder starts the form in its unselected state.
                            requireView().findViewById<SpinnerFilter>(ViewIds.bank_name_sp).setSpinnerSelection(
                                0
                            )


                        }


                    }
                }
                else -> {
                    viewModel!!.showError()
                }

            }

        })
    }


    /**
     * Runs after the view exists, so the done button, rounded card background and account-type
     * listener can be wired. The account number field gets a password transformation, so its
     * digits are masked while typed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        requireView().findViewById<TextView>(ViewIds.done_tv).setOnClickListener(this);
        requireView().findViewById<CardView>(ViewIds.card_view).setBackgroundResource(R.drawable.cardview_round_corner)
        accTypeSpinner = dialog!!.findViewById(R.id.acc_type_sp)
        accTypeSpinner!!.onItemSelectedListener=this
        (requireView().findViewById(ViewIds.bank_acc_no_et) as TextInputEditText).setTransformationMethod(
            PasswordTransformationMethod.getInstance()
        )

    }


    /**
     * Reached through the listener this dialog gives the view-model factory; the account is only
     * returned after its IFSC passes the server check.
     */
    override fun onBankAccountSubmitted(model: BankAccount) {
        validateIfsc(model)

    }


    /**
     * Shows the progress dialog and builds a request from the agent code and the encoded IFSC
     * text. It wraps that with buildSoapJson for "/AdminDetails" and sends it through MandateApi.
     * Every branch of the reply dismisses the progress dialog. A status of "1" either flags the
     * IFSC field or returns the result. Any other status shows a dialog chosen by that status.
     */
    private fun validateIfsc(model: BankAccount) {
        CamsApplication.showProgressDialog(mContext)
        // A user id of "u1" and a session id of "s9" give "u1#$#s9"; "$#" is not a Kotlin
        // template, so the characters stay literal.
        var agentCode=CamsApplication.getUserId()+"#$#"+CamsApplication.getSessionId()

        // The trailing two request fields are always "%20".
        var ifscCodeEditBox = requireView().findViewById<TextInputEditText>(ViewIds.ifsc_code_et)
        // Request fields are joined with the "#$#" delimiter
        val requestPayload = "GET_CODE_VALIDATION"+"#$#"+ agentCode +
                "#$#"+ AppUtils.orEncodedBlank(ifscCodeEditBox.text.toString()) +"#$#%20#$#%20"

        MandateApi().validateOtmAddBank(
                AppUtils.buildSoapJson(requestPayload, "/AdminDetails"),
                object : MandateItemListReceiver {
                    override fun onReceive(status: String?, message: String, validations: ArrayList<SelectAddBankValidationSummaryResponse>) {

                        // Stored in a field and read back in the failure branch; within this
                        // callback it always equals status.
                        lastStatus = status
                        when (TextUtils.equals(status, "1")) {

                            true ->   {

                                CamsApplication.dismissProgressDialog()
                                // On status "1" the response list must hold at least one entry,
                                // because only validations[0] is read. An ifscstatus of "N" means the
                                // IFSC was rejected.
                                when (TextUtils.equals(validations[0].ifscstatus, "N")) {
                                    true -> {
                                        // Puts the server's message on the IFSC field through the
                                        // bound error property, focuses the field and keeps the
                                        // sheet open.
                                        viewModel!!.ifscError.set(validations[0].ifscCodeMsg)
                                        requireView().findViewById<TextInputEditText>(ViewIds.ifsc_code_et).requestFocus()
                                    }
                                    false -> {
                                        val resultDataBundleTemp = Bundle()
                                        // The "1" result type separates a completed form from the
                                        // "back_event" result that the back-key path sends.
                                        resultDataBundleTemp.putString("RESULT_TYPE", "1")
                                        resultDataBundleTemp.putString("BankName", bankName)
                                        resultDataBundleTemp.putSerializable("AddBankDetailModel", model)
                                        resultDataBundleTemp.putString("AccType", accType)
                                        resultDataBundleTemp.putString("bank_code", bankCode)
                                        resultDataBundleTemp.putString("EM", emandateCode)
                                        resultDataBundleTemp.putString("AccTypeCode", accTypeCode)
                                        resultDataBundleTemp.putString("cm_maximum_amount_limit", maxAmountLimit)
                                        resultDataBundleTemp.putString("MIN_GAP", minGap)

                                        // The intent is never started; it only carries the bundle
                                        // into the target fragment's onActivityResult, which is
                                        // called directly. The caller must have set a target
                                        // fragment, or the !! throws.
                                        val resultIntent = Intent(activity, NewMandateRegistrationFragment::class.java)
                                        resultIntent.putExtras(resultDataBundleTemp)
                                        targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, resultIntent)
                                        // The same marker is recorded on the back-key exit, so
                                        // both exits leave this identical value before dismissing.
                                        CamsApplication.setCurrentFragment("SELECT_REGISTER_MANDATE_DETAIL_FRAGMENT")

                                        this@MandateBankDialog.dismiss()


                                    }
                                }
                            }
                            false -> {

                                var msg = message
                                // An empty message or the literal "COMMON_MESSAGE" is swapped for
                                // the generic unable-to-process text.
                                if (AppUtils.isEmpty(message) ||TextUtils.equals(message,"COMMON_MESSAGE") ) {
                                    msg = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE
                                }
                                CamsApplication.dismissProgressDialog()
                                // Statuses "0" and "Error" always show the generic text and ignore
                                // any server message.
                                when (TextUtils.equals(lastStatus, "0") || TextUtils.equals(lastStatus, "Error")) {
                                    true -> AppUtils.showInfoDialog(
                                        activity,
                                        TransactionConstants.UNABLE_TO_PROCESS_MESSAGE
                                    )
                                    else -> {
                                        // Statuses "8" and "9" show the login dialog with the
                                        // message; any other status shows it in an info dialog.
                                        when  (TextUtils.equals(lastStatus, "8") ||
                                                TextUtils.equals(lastStatus, "9") )
                                        { true ->  AppUtils.showLoginDialog(
                                            activity,
                                            msg
                                        )
                                            else ->  AppUtils.showInfoDialog(
                                                activity,
                                                msg
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                })
    }

    private var lastStatus:String? = null

    /**
     * The when stops at the first failing check, marks that field and returns focus to it, so only
     * one error appears per tap. The order is bank, account type, account number, confirmation,
     * matching numbers, MICR, IFSC, branch, holder. submitAccount runs only when every check
     * passes.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.done_tv -> {
                when {
                    AppUtils.isEmpty(bankName) -> {
                        setFieldState(false, R.id.bank_name_detail_floating_label, true, R.id.bank_name_spinner_error_label_tv, R.id.bank_list_view, "Select a Bank Name", R.color.error_color);
                    }

                    AppUtils.isEmpty(accType) -> {
                        setFieldState(false, R.id.acc_type_floating_label, true, R.id.acc_type_error_label_tv, R.id.acc_type_view, "Select a Bank Type", R.color.error_color);
                    }
                    TextUtils.isEmpty(requireView().findViewById<TextInputEditText>(ViewIds.bank_acc_no_et).text) -> {

                        viewModel!!.accountNumberError.set(getString(R.string.enter_bank_acc_no))
                        requireView().findViewById<TextInputEditText>(ViewIds.bank_acc_no_et).requestFocus();
                    }

                    TextUtils.isEmpty(requireView().findViewById<TextInputEditText>(ViewIds.conirm_bank_acc_no_et).text) -> {

                        viewModel!!.confirmAccountNumberError.set(getString(R.string.enter_confirm_acc_no))
                        requireView().findViewById<TextInputEditText>(ViewIds.conirm_bank_acc_no_et).requestFocus()
                    }
                    // TextUtils.equals compares the two Editables character by character, so the
                    // same typed text matches even though the objects differ.
                    !TextUtils.equals(requireView().findViewById<TextInputEditText>(ViewIds.bank_acc_no_et).text,
                        requireView().findViewById<TextInputEditText>(ViewIds.conirm_bank_acc_no_et).text) -> {

                        viewModel!!.confirmAccountNumberError.set(getString(R.string.mismatch_confirm_acc_no))
                        requireView().findViewById<TextInputEditText>(ViewIds.conirm_bank_acc_no_et).requestFocus();
                    }

                    // MICR is optional: an empty field passes, but any entry must be exactly 9
                    // characters. "12345678" (8 characters) fails, and nine characters pass.
                    !AppUtils.isEmpty(requireView().findViewById<TextInputEditText>(ViewIds.micr_code_et).text.toString()) &&
                            ((requireView().findViewById<TextInputEditText>(ViewIds.micr_code_et).text!!.length < 9) ||
                            (requireView().findViewById<TextInputEditText>(ViewIds.micr_code_et).text!!.length > 9) ) -> {

                        viewModel!!.micrError.set(getString(R.string.enter_a_valid_micr_code))
                        requireView().findViewById<TextInputEditText>(ViewIds.micr_code_et).requestFocus();
                    }
                    TextUtils.isEmpty(requireView().findViewById<TextInputEditText>(ViewIds.ifsc_code_et).text) -> {


                        viewModel!!.ifscError.set(getString(R.string.enter_ifsc_code))
                        requireView().findViewById<TextInputEditText>(ViewIds.ifsc_code_et).requestFocus();
                    }
                    (requireView().findViewById<TextInputEditText>(ViewIds.ifsc_code_et).text!!.length > 11) ||
                            (requireView().findViewById<TextInputEditText>(ViewIds.ifsc_code_et).text!!.length < 11) -> {

                        viewModel!!.ifscError.set(getString(R.string.enter_valid_ifsc_code))
                        requireView().findViewById<TextInputEditText>(ViewIds.ifsc_code_et).requestFocus();
                    }
                    TextUtils.isEmpty(requireView().findViewById<TextInputEditText>(ViewIds.branch_name_et).text) -> {

                        viewModel!!.branchNameError.set(getString(R.string.enter_branch_name))
                        requireView().findViewById<TextInputEditText>(ViewIds.branch_name_et).requestFocus();
                    }
                    TextUtils.isEmpty(requireView().findViewById<TextInputEditText>(ViewIds.account_holder_name_et).text) -> {

                        viewModel!!.holderNameError.set(getString(R.string.enter_acc_holder_name))
                        requireView().findViewById<TextInputEditText>(ViewIds.account_holder_name_et).requestFocus();
                    }

                    else -> {
                        viewModel!!.submitAccount()
                    }
                }

            }
        }
    }
    /**
     * Returns the account-type spinner to its placeholder and clears every typed field, but leaves
     * the bank choice alone. Exceptions are caught and printed, so a failure here does not stop
     * the bank selection that called it.
     */
    private fun resetForm()
    {
        try {
            accTypeSpinner!!.setSelection(0);
            requireView().findViewById<TextInputEditText>(ViewIds.bank_acc_no_et).setText("")
            requireView().findViewById<TextInputEditText>(ViewIds.conirm_bank_acc_no_et).setText("")
            requireView().findViewById<TextInputEditText>(ViewIds.micr_code_et).setText("")
            requireView().findViewById<TextInputEditText>(ViewIds.ifsc_code_et).setText("")
            requireView().findViewById<TextInputEditText>(ViewIds.branch_name_et).setText("");
            requireView().findViewById<TextInputEditText>(ViewIds.account_holder_name_et).setText("")
        }catch (ex: Exception)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Handles only the account-type spinner. It shows the floating label and clears accType on
     * every call. For a real position it takes the trimmed label and reads the code and otnMinGap
     * from accTypeList[position-1], so position 1 reads accTypeList[0]. It then clears the error
     * styling.
     */
    override fun onItemSelected(
            parent: AdapterView<*>, view: View?, position: Int, id: Long
    ) {
        when (parent.id) {
            R.id.acc_type_sp -> {



                var accTypeFloatingLabel = requireView().findViewById<TextView>(ViewIds.acc_type_floating_label)
                accTypeFloatingLabel.visibility = View.VISIBLE
                accType = ""


                // At the placeholder, accTypeCode and minGap keep their last values, but accType
                // is empty, so onClick refuses to submit until a type is chosen.
                if (position != 0) {
                    this.accType = accTypeNames[position].trim()
                    accTypeCode = accTypeList!![position-1].accTypeId
                    minGap = accTypeList!![position-1].otnMinGap

                    setFieldState(true, R.id.acc_type_floating_label, false, R.id.acc_type_error_label_tv, R.id.acc_type_view, "", R.color.spinner_underline_color);
                }

            }


        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {

    }



    /**
     * Wraps each label in a SpinnerItem and hands the list to the filter spinner. Once the spinner
     * reports its items, the index of the last item flagged selected, or 0 if none is flagged,
     * goes to onBankSelected.
     */
    fun populateBankSpinner(list: List<String> , searchSingleSpinner: SpinnerFilter) {


        var itemList = ArrayList<SpinnerItem>()
        for (i in list.indices) {
            spinnerItem = SpinnerItem()
            spinnerItem!!.text = list[i]
            itemList.add(spinnerItem!!)
        }

        searchSingleSpinner.setItems(
            activity,
            itemList,
            -1,
            object : OnFilterListLoadedListener {
                override fun onFilterListLoaded(items: List<SpinnerItem>) {

                    // With four items and item 2 flagged, selectedIndex is 2 and onBankSelected
                    // reads bankList[1].
                    var selectedIndex = 0
                    for (i in items.indices) {
                        var item = items[i]
                        if (item.isSelected)
                            selectedIndex = i
                    }
                    onBankSelected(selectedIndex , searchSingleSpinner)
                }
            })
    }

    /**
     * Clears the cached bank fields, then for a real bank fills them from bankList[position-1],
     * sets accountType to "R" and clears the error styling. The placeholder sets accountType to
     * "I". Both paths call resetForm, so any change of bank wipes the typed fields and the
     * account-type choice.
     */
    fun onBankSelected(position: Int, searchSingleSpinner: SpinnerFilter) {

        when (searchSingleSpinner.id) {
            R.id.bank_name_sp -> {
                var bankFloatingLabel = requireView().findViewById<TextView>(ViewIds.bank_name_detail_floating_label)
                bankFloatingLabel.visibility = View.VISIBLE
                bankName = ""
                bankCode = ""
                emandateCode = ""


                // Index 0 is the placeholder entry, so list data is shifted by one
                if (position != 0) {


                    // maxAmountLimit is not cleared on the placeholder path; bankName is, and that
                    // alone blocks submission.
                    maxAmountLimit=bankList!![position-1].emMaxAmount
                    bankCode = bankList!![position-1].bankCode
                    emandateCode = bankList!![position-1].mandateType
                    this.bankName = bankList!![position-1].bankName

                    viewModel!!.accountType.set("R")

                    resetForm() ;



                    setFieldState(true, R.id.bank_name_detail_floating_label, false, R.id.bank_name_spinner_error_label_tv, R.id.bank_list_view, "", R.color.spinner_underline_color);

                } else {

                    viewModel!!.accountType.set("I")
                    resetForm() ;
                }
            }
        }
    }

    /**
     * Sets the floating label, error label and underline of one picker together. With the error
     * label visible the underline always takes the error color and ignores underlineColorId.
     * Otherwise the error label is hidden and underlineColorId is used. The views come from the
     * dialog by id, so every id passed must exist in it.
     */
    fun setFieldState(
            floatingLabelVisibility: Boolean,
            floatingLabelId: Int,
            errorLabelVisibility: Boolean,
            errorLabelId: Int,
            viewId: Int,
            errorText: String,
            underlineColorId: Int
    ) {
        val floatingLabel = dialog!!.findViewById<TextView>(floatingLabelId)
        val errorLabel = dialog!!.findViewById<TextView>(errorLabelId)
        val underlineView = dialog!!.findViewById<View>(viewId)
        val floatingLabelVisible: Int
        val errorLabelVisible: Int
        val underlineColor: Int
        floatingLabelVisible = if (floatingLabelVisibility) View.VISIBLE else View.GONE
        floatingLabel.visibility = floatingLabelVisible
        if (errorLabelVisibility) {
            errorLabelVisible = View.VISIBLE
            errorLabel.visibility = errorLabelVisible
            errorLabel.text = errorText
            underlineColor = ContextCompat.getColor(activity!!, R.color.error_color)
        } else {
            errorLabelVisible = View.GONE
            errorLabel.visibility = errorLabelVisible

            underlineColor = ContextCompat.getColor(activity!!, underlineColorId)
        }
        underlineView.setBackgroundColor(underlineColor)
    }


    override fun onResume() {
        super.onResume()
        // Installed on each resume, replacing the listener from before. It returns true for the
        // back key on both down and up, so back never closes the sheet directly; only the
        // confirmation's Yes button does.
        this.dialog!!.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only the down event opens the confirmation, so one press shows one dialog.
                if (event.action == KeyEvent.ACTION_DOWN) {
                    val builder: AlertDialog.Builder =
                        AlertDialog.Builder(mContext!!)

                    builder.setMessage(
                        "Do you wish to exit eMandate registration?"
                         )
                    builder.setPositiveButton(R.string.yes_label) { dialog, id ->
                        val resultDataBundleTemp = Bundle()
                        // "back_event" tells the target that the user left without adding an
                        // account.
                        resultDataBundleTemp.putString("RESULT_TYPE", "back_event")

                        val resultIntent = Intent(activity, NewMandateRegistrationFragment::class.java)
                        resultIntent.putExtras(resultDataBundleTemp)
                        targetFragment!!.onActivityResult(targetRequestCode, Activity.RESULT_OK, resultIntent)
                        CamsApplication.setCurrentFragment("SELECT_REGISTER_MANDATE_DETAIL_FRAGMENT")

                        this@MandateBankDialog.dismiss()


                    }
                    builder.setNegativeButton(R.string.no_label) { dialog, which -> alertDialog!!.dismiss() }
                    // Not cancelable, so the user must answer Yes or No.
                    builder.setCancelable(false)
                    // show() returns the dialog, which is kept so the No handler can dismiss it.
                    alertDialog = builder.show()

                }
                true
            } else {
                false
            }
        }
    }



        companion object {
          /**
           * Puts "action_from" into the arguments, which onCreate requires, along with "num".
           */
          fun newInstance(num: Int, action: String): MandateBankDialog {
            val f = MandateBankDialog()

            // Supply num input as an argument.
            val args = Bundle()
            args.putInt("num", num)
            args.putString("action_from",action);
            f.arguments = args
            return f
          }
        }



}
