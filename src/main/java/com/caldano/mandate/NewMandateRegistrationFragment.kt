/*
 * Runs a bottom-sheet form that registers a payment mandate. The PAN list loaded through
 * MandateViewModel leads to a PAN choice, then a prefill lookup, bank selection dialogs,
 * validation and upload. Last comes a confirmation or web dialog whose result closes the host
 * activity. Results arrive through LiveData observers: the prefill, bank summary and mobile
 * observers are attached once behind boolean flags, while their lists are reset on every call.
 * Child dialogs answer through setTargetFragment and onActivityResult under the companion request
 * codes, filling the bank fields that registerMandate later reads with non-null assertions.
 */
package com.caldano.mandate

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.FenroTro.R
import com.example.emandatelib.model.RegMandateTermsInfo
import com.example.emandatelib.model.SelectPreFillSummaryResponse
import com.example.emandatelib.model.SelectMobileSummaryResponse
import com.example.emandatelib.model.PanSummaryItem
import com.example.emandatelib.model.BankSummaryItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.caldano.CamsApplication
import com.caldano.DateControlActivity
import com.caldano.databinding.MandateFormBaseBinding2
import com.caldano.model.AddBankDetailModel
import com.caldano.model.SelectMobileModel
import com.caldano.model.SelectOtmModel
import com.caldano.model.SelectPanModel
import com.caldano.model.SelectPreFillList
import com.caldano.model.TermsAndConditionInfo
import com.caldano.themegenerator.MaterialEditText
import com.caldano.utils.AppUtils
import com.caldano.utils.DateUtils
import com.caldano.callbacks2.OnIdNameListener
import com.caldano.viewmodel.BankNameViewModelFactory
import com.caldano.viewmodel.MandateViewModel

import java.util.ArrayList

/**
 * Every registered view's click goes through the single onClick below. The fragment needs
 * arguments, because onCreate asserts them non-null to read "action_from", which is later handed
 * to the view model factory.
 */
class NewMandateRegistrationFragment : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Message from the first bank-summary item of the upload response, passed as "message" to the
     * confirmation dialog.
     */
    private var mandateMessage: String? = null
    private var messageDialog: AlertDialog? = null
    private var dateMandatoryDialog: AlertDialog? = null
    /**
     * The bank fields below are filled together from a prefill or bank dialog result in
     * onActivityResult and sent by registerMandate, which asserts each of them non-null.
     */
    private var ifscCode: String? = null
    private var bankName: String? = null
    private var branchName: String? = null
    private var mobileNumber: String? = null
    private var bankCode: String? = null
    private var micrCode: String? = null
    private var accountTypeCode: String? = null
    private var accountNumber: String? = null
    private var responseMessage: String? = null
    /**
     * Compared with CM_MANDATE_TYPE and IEN_MANDATE_TYPE to pick the amount rule, the limit label,
     * the preset amount and the dialog opened after upload. It is set from dialog results, from
     * the IEN confirm dialog and from the upload response.
     */
    private var mandateType: String? = null
    private var eMandateMaxAmount: String? = null
    private var bankDetails: AddBankDetailModel? = null
    private var dialogOptions: ArrayList<String>? = null
    private var preFillSummaries: ArrayList<SelectPreFillSummaryResponse>? = null
    private var cotmDate: String? = null
    private var mandateInfo: String? = null

    /**
     * Reset to an empty list before each terms response, so the non-null check in observePanDetail
     * holds whenever that observer runs.
     */
    private var preFillList: ArrayList<RegMandateTermsInfo>? = null
    private var selectPanSummaryList: ArrayList<PanSummaryItem>? = null
    private lateinit var viewModel: MandateViewModel
    /**
     * Far-future to date used when "until cancelled" is ticked and as the default in
     * populateBankDetails. submitForm and registerMandate declare local endDate values that shadow
     * it.
     */
    private val endDate = "31-Dec-2099"
    private var mandateId: String? = null
    private var mCommonMandateMaxAmount: String? = null
    /**
     * Common mandate limit parsed in selectPan. It stays 0.0 until a PAN with a non-empty limit
     * string is chosen, and while it is 0.0 every whole amount of 1 or more fails the upper-bound
     * check in submitForm.
     */
    private var maxAmount: Double = 0.0
    /**
     * Minimum days between the from and to dates, kept as a string from a dialog result. When it
     * is null or empty, onActivityResult uses a minimum of 0.
     */
    private var minGap: String? = null
    private var dateMandatoryMessage: String? = null
    private var bankSummaryList: ArrayList<BankSummaryItem>? = null
    private var mobileList: ArrayList<SelectMobileSummaryResponse>? = null
    /**
     * Rebuilt on every showListDialog call. The item click indexes into it, so its order must
     * match the items shown.
     */
    private var mDialogList: ArrayList<String>? = null
    /**
     * AMC code of the selected PAN, sent as the first upload argument.
     */
    private var selectedAmcCode: String? = null
    private lateinit var binding: MandateFormBaseBinding2
    /**
     * Read only when action_from is not the register-list flag. When the PAN response contains
     * this exact PAN, that entry is selected without showing a picker.
     */
    private var panFromArguments: String? = null
    private var actionFrom: String? = null
    private var redirectUrl: String? = null
    /**
     * Each flag lets its observe call run once per fragment. Later calls only reset the backing
     * list and never attach a second observer that would handle the same response twice.
     */
    private var preFillObserved = false
    private var bankSummaryObserved = false
    private var mobileListObserved = false

    // Root view of the fragment layout; fails when the view is not created.
    private val mView: View
        get() = view!!

    /**
     * Null-safe, so it can run before the first dialog has been built. It dismisses the dialog
     * only when it exists and is showing.
     */
    private fun dismissDialog(dialog: AlertDialog?) {
        dialog?.let {
            if (it.isShowing) it.dismiss()
        }
    }

    /**
     * Handles the PAN list response. It hides the shimmer, shows the form and stores the common
     * limit, the COTM date and the date pop-up text. A PAN passed in arguments is then matched
     * exactly. Without an argument, a single PAN is selected at once and several PANs open a
     * picker. Selecting a PAN starts the prefill flow that opens the next dialog.
     */
    private fun observeMandateResponse(mandateViewModel: MandateViewModel) {
        mandateViewModel.panResult!!.observe(this, Observer<SelectPanModel> { mandateResponse ->
            selectPanSummaryList = arrayListOf()

            // The shimmer and the form are swapped before the status check, so the form becomes
            // visible even on an error response.
            mView.findViewById<FrameLayout>(R.id.shimmer_view_container).visibility = View.GONE
            mView.findViewById<ConstraintLayout>(R.id.mandate_layout).visibility = View.VISIBLE

            if (TextUtils.equals(mandateResponse.status, "1")) {
                if (selectPanSummaryList != null) {
                    try {
                        cotmDate = mandateResponse.regMandatePanResponse!!.cotmdate
                        mCommonMandateMaxAmount = mandateResponse.regMandatePanResponse!!.mandateMaxAmount
                        dateMandatoryMessage = mandateResponse.regMandatePanResponse!!.popUpMessage
                        selectPanSummaryList!!.addAll(mandateResponse.regMandatePanResponse!!.panDetails)
                        if (selectPanSummaryList!!.size > 0) {
                            // When a PAN argument is present but matches no entry, nothing is
                            // selected and no picker is shown.
                            if (!AppUtils.isEmpty(panFromArguments)) {
                                for (item in 0 until selectPanSummaryList!!.size) {
                                    if (TextUtils.equals(
                                            panFromArguments,
                                            selectPanSummaryList!![item].pan,
                                        )
                                    ) {
                                        selectPan(item)
                                        // selectPan runs first because it requests the prefill
                                        // data. This call then clears the prefill list and, on the
                                        // first call only, attaches its observer.
                                        observePreFillSummaries(viewModel)
                                        break
                                    }
                                }
                            } else {
                                if (selectPanSummaryList!!.size == 1) {
                                    selectPan(0)
                                    observePreFillSummaries(viewModel)
                                } else if (selectPanSummaryList!!.size > 1) {
                                    // Only with more than one PAN does pan_tv get a dropdown icon
                                    // and a click listener, so the picker can be reopened later.
                                    mView.findViewById<TextView>(R.id.pan_tv).setCompoundDrawablesWithIntrinsicBounds(
                                        0,
                                        0,
                                        R.drawable.ic_dropdown,
                                        0,
                                    )
                                    mView.findViewById<TextView>(R.id.pan_tv)
                                        .setOnClickListener(this@NewMandateRegistrationFragment)
                                    showListDialog(LIST_TYPE_PAN)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else mandateViewModel.showError()
        })
    }


    /**
     * Launches DateControlActivity to choose a date. The action string comes back in the result
     * and tells onActivityResult which field to fill: "111" for the from date, "112" for the to
     * date.
     */
    private fun openDateControl(
        fragmentName: String,
        title: String,
        selectedDate: String,
        selectedDateAction:String?
    ) {

        val bundle = Bundle()
        bundle.apply {
            putString("fragment_name", fragmentName)
            putString("selected_date_action", selectedDateAction)
            putString("title", title)
            putString("selected_date", selectedDate)
        }

        val intent = Intent(activity, DateControlActivity::class.java)
        intent.putExtras(bundle)
        // Started from this fragment, so the result arrives in this fragment's onActivityResult
        // under DATE_CONTROL_REQUEST_CODE.
        startActivityForResult(intent, DATE_CONTROL_REQUEST_CODE)
    }

    /**
     * Checks an amount against the limit for the current mandate type. For CM it compares with
     * maxAmount and, on failure, sets the field error and focuses the amount field. For IEN it
     * only returns the comparison with eMandateMaxAmount and leaves the message to submitForm. Any
     * other type passes. Example: IEN with a limit of "50000" and an amount of 60000.0 returns
     * false.
     */
    private fun validateAmount(amount: Double): Boolean {
        if (TextUtils.equals(mandateType, CM_MANDATE_TYPE)) {
            if (amount > maxAmount) {
                mView.findViewById<TextInputLayout>(R.id.amount_input_layout).error =
                    "Entered Amount should not be greater than ${getString(R.string.rupees_unicode_label)}${
                        AppUtils.formatAmount(
                            maxAmount.toString(),
                        )
                    }"
                mView.findViewById<TextInputEditText>(R.id.amount_et).requestFocus()
                return false
            }
        } else if (TextUtils.equals(mandateType, IEN_MANDATE_TYPE)) {
            // An amount equal to the limit passes: 50000.0 <= 50000.0 is true.
            return amount <= eMandateMaxAmount!!.toDouble()
        }
        return true
    }


    /**
     * Reacts to the prefill response. With status "1" and at least one entry, it opens the prefill
     * list sheet. With no entries or another status, it opens the bank dialog to enter a new bank.
     * An exception shows the view model error instead.
     */
    private fun observePreFillSummaries(mandateViewModel: MandateViewModel) {
        // Cleared before the flag check, so a repeat call still empties the list, and the single
        // observer appends the next response into it.
        preFillSummaries = arrayListOf()
        if (preFillObserved) return
        preFillObserved = true
        mandateViewModel.prefillResult!!.observe(this, Observer<SelectPreFillList> { mandateResponse ->
            try {
                if (TextUtils.equals(
                        mandateResponse.status,
                        "1",
                    )
                ) {
                    // selectPreFillSummary is asserted non-null. A null list lands in the catch
                    // and shows the error instead of opening a dialog.
                    preFillSummaries!!.addAll(mandateResponse.selectPreFillSummary!!)
                    preFillSummaries?.let {
                        if (it.size > 0) {
                            openFragment(COMMON_RMNF_CI_PREFILL)
                        } else {
                            openFragment(Y_DETAIL_INITIATE_BANK)
                        }
                    }
                } else {
                    openFragment(Y_DETAIL_INITIATE_BANK)
                }
            } catch (e: Exception) {
                mandateViewModel.showError()
            }
        })
    }

    /**
     * Shows the terms text in an info dialog when the admin-details response has status "1".
     * Unlike the prefill, bank summary and mobile observers, it has no guard flag, so it is
     * attached on each call from openTermsAndConditions.
     */
    private fun observePanDetail(mandateViewModel: MandateViewModel) {
        mandateViewModel.detailsResult!!.observe(this, Observer<TermsAndConditionInfo> { termAndConditions ->
            submitDetailsReset()
            if (TextUtils.equals(termAndConditions.status, "1")) {
                if (preFillList != null) {
                    responseMessage = termAndConditions.regMandateTermsAndConditionInfo!!.message
                    AppUtils.showInfoDialog(activity, responseMessage)
                }
            } else {
                mandateViewModel.showError()
            }
        })
    }

    private fun submitDetailsReset() {
        preFillList = arrayListOf()
    }

    /**
     * Handles the upload response. It copies the message, redirect URL, mandate type, server date
     * and mandate id from the first summary item, then opens the web dialog for IEN or the
     * confirmation dialog for any other type. It reads index 0, so the response needs at least one
     * summary item.
     */
    private fun observeBankSummary(mandateViewModel: MandateViewModel) {
        bankSummaryList = arrayListOf()
        if (bankSummaryObserved) return
        bankSummaryObserved = true
        mandateViewModel.uploadResult!!.observe(this, Observer<SelectOtmModel> { mandateResponse ->
            if (TextUtils.equals(mandateResponse.status, "1")) {
                bankSummaryList?.let {
                    it.addAll(mandateResponse.otmDetailSummaryList)
                    mandateMessage = it[0].message
                    redirectUrl = it[0].redirectUrl
                    mandateType = it[0].mandateType
                    mandateInfo = it[0].serverDate
                    mandateId = it[0].mandateId

                    // Example: an item with mandateType "IEN" opens IEN_DETAIL_INITIATE_BANK,
                    // while "CM" or any other value opens COMMON_RMNF_CONFIRMATION_DETAIL.
                    val position = when {
                        TextUtils.equals(
                            mandateType,
                            IEN_MANDATE_TYPE,
                        ) -> IEN_DETAIL_INITIATE_BANK

                        else -> COMMON_RMNF_CONFIRMATION_DETAIL
                    }
                    openFragment(position)
                }
            } else {
                mandateViewModel.showError()
            }
        })
    }

    /**
     * Turns the web dialog's result string into the next step, reading positions 0, 2, 4 and 5 of
     * the split as flag, message, mandate id and PAN. From the register-list screen: "Y" opens the
     * confirmation dialog, "X" finishes with status X and the PAN, and anything else shows the
     * message in the redirect dialog. From any other screen, "Y" finishes with status "1" and the
     * mandate id, and anything else with "FAILURE". An empty string always finishes with
     * "FAILURE".
     */
    private fun handleResult(resultText: String) {
        val result: Intent
        if (!AppUtils.isEmpty(resultText)) {
            // Example: "Y#$#a#$#Done#$#b#$#M1#$#P1" gives data[0]="Y", data[2]="Done",
            // data[4]="M1" and data[5]="P1". The "Y" branch from the register-list screen needs at
            // least six fields.
            val data = resultText.split("#\$#").toTypedArray()
            if (data.isEmpty()) return
            if (TextUtils.equals(
                    actionFrom,
                    REGISTER_MANDATE_LIST_FRAGMENT_FLAG,
                )
            ) {
                if (TextUtils.equals(data[0], "Y")) {
                    val registerMandateDialogFragment =
                        MandateConfirmationDialog.newInstance()
                    val bundle = Bundle()
                    bundle.putString("pan", data[5])
                    bundle.putString("mandate_id", data[4])
                    bundle.putString("message", data[2])
                    registerMandateDialogFragment.arguments = bundle
                    // The confirmation dialog targets this fragment, so its answer comes back here
                    // under COMMON_RMNF_CONFIRMATION_DETAIL.
                    registerMandateDialogFragment.setTargetFragment(
                        this@NewMandateRegistrationFragment,
                        COMMON_RMNF_CONFIRMATION_DETAIL,
                    )
                    registerMandateDialogFragment.show(
                        fragmentManager!!.beginTransaction(),
                        "RegisterMandateDetailFragment",
                    )
                    // Set non-cancelable after show, so the user must leave through the dialog's
                    // own actions.
                    registerMandateDialogFragment.isCancelable = false
                } else {
                    if (!TextUtils.equals(data[0], "X")) {
                        showRedirectDialog(data[2])
                    } else {
                        result = Intent().apply {
                            putExtra(
                                "status",
                                "X",
                            )
                            putExtra(
                                "pan",
                                mView.findViewById<TextView>(R.id.pan_tv).text.trim(),
                            )
                        }
                        // Result code 101 is used for every outcome this fragment hands to the
                        // host activity; the "status" extra tells the outcomes apart.
                        activity!!.setResult(
                            101,
                            result,
                        )
                        activity!!.finish()
                    }
                }
            } else {
                // Outside the register-list flow, only the "Y" flag and the mandate id are used;
                // message and PAN are not returned.
                result = Intent().apply {
                    if (TextUtils.equals(
                            data[0],
                            "Y",
                        )
                    ) {
                        putExtra(
                            "mandate_id",
                            data[4],
                        )
                        putExtra(
                            "status",
                            "1",
                        )
                    } else putExtra(
                        "status",
                        "FAILURE",
                    )
                }
                activity!!.setResult(101, result)
                activity!!.finish()
            }
        } else {
            // No result text at all is reported to the host activity as a failure.
            result = Intent().apply {
                putExtra(
                    "status",
                    "FAILURE",
                )
            }
            activity!!.setResult(101, result)
            activity!!.finish()
        }
    }

    /**
     * Builds a picker for either mobile numbers or PANs from the current lists. Picking a mobile
     * only sets mobile_tv. Picking a PAN selects it and starts the prefill flow, the same path as
     * an automatic selection.
     */
    private fun showListDialog(listType: String) {
        mDialogList = arrayListOf()
        // For the mobile type, a null mobileList gives an empty picker. The PAN type asserts
        // selectPanSummaryList non-null.
        if (TextUtils.equals(listType, LIST_TYPE_MOBILE)) mobileList?.forEach {
            mDialogList!!.add(
                it.mobileNo,
            )
        }
        if (TextUtils.equals(listType, LIST_TYPE_PAN)) selectPanSummaryList!!.forEach {
            mDialogList!!.add(it.pan)
        }

        val listItems = mDialogList!!.toTypedArray()

        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        builder.setItems(
            listItems,
        ) { _, which ->
            if (TextUtils.equals(
                    listType,
                    LIST_TYPE_MOBILE,
                )
            ) {
                mView.findViewById<TextView>(R.id.mobile_tv).apply {
                    // which is the tapped row's index in listItems, which was built from
                    // mDialogList in the same order.
                    text = mDialogList!![which]
                }
            } else if (TextUtils.equals(listType, LIST_TYPE_PAN)) {
                selectPan(which)
                observePreFillSummaries(viewModel)
            }
        }
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * Asks whether to switch to a physical mandate after an IEN amount check fails. OK switches
     * mandateType to CM and registers at once, without rerunning submitForm's checks or showing
     * the loader. Cancel sets the type back to IEN.
     */
    private fun showIenConfirmDialog(message: String) {
        dismissDialog(messageDialog)
        messageDialog = AlertDialog.Builder(activity).setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                mandateType = CM_MANDATE_TYPE
                registerMandate()
                messageDialog!!.dismiss()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                mandateType = IEN_MANDATE_TYPE
                messageDialog!!.dismiss()
            }
            .show()
    }

    /**
     * Shows the from-date notice taken from the PAN response. On OK it opens the date picker at
     * today's date with action "111".
     */
    private fun showDateMandatoryDialog(message: String) {
        dismissDialog(dateMandatoryDialog)

        // Each "@$#" in the message becomes a blank line; for example, "Line A@$#Line B" shows as
        // two paragraphs.
        dateMandatoryDialog = AlertDialog.Builder(activity).setMessage(
            Regex("@\\\$#").replace(
                message,
                "\n\n",
            ),
        ).setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                dateMandatoryDialog!!.dismiss()

                val title = resources.getString(R.string.cotm_from_date_mandatory_label)
                openDateControl(
                    "RMNF",
                    title,
                    DateUtils.getCurrentDate(),
                    "111"
                )
            }
            .show()
    }

    /**
     * Fills mobileList from the mobile response and shows its first number in mobile_tv as the
     * default. The observer is attached once, and later calls only clear the list for the next
     * response.
     */
    private fun loadMobileNumbers() {
        mobileList = arrayListOf()
        if (mobileListObserved) return
        mobileListObserved = true
        viewModel.mobileListResult!!.observe(this, Observer<SelectMobileModel> { mobileNumberResponse ->
            try {
                if (TextUtils.equals(mobileNumberResponse.status, "1") &&
                    mobileList != null
                ) {
                    dialogOptions = arrayListOf()
                    // The numbers are added before index 0 is read, so an empty response list
                    // leaves the picker empty, keeps mobile_tv unchanged and lands in the logged
                    // catch.
                    mobileList!!.addAll(mobileNumberResponse.regMandateMobileList)
                    mView.findViewById<TextView>(R.id.mobile_tv).text =
                        mobileNumberResponse.regMandateMobileList[0].mobileNo
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Opens the child dialog for a request code. Any dialog tagged "RegisterMandateDetailFragment"
     * in the activity's manager is removed first, and the new one is shown under that same tag, so
     * one step dialog replaces the last. Each dialog is made non-cancelable and targets this
     * fragment, so its answer arrives in onActivityResult. An unknown code returns before anything
     * is committed.
     */
    private fun openFragment(requestCode: Int) {
        val hostActivity = activity!!
        val fragmentTransaction =
            hostActivity.supportFragmentManager.beginTransaction()

        val fragmentToBeReplaced: Fragment? =
            hostActivity.supportFragmentManager.findFragmentByTag(
                "RegisterMandateDetailFragment",
            )
        if (fragmentToBeReplaced != null) {
            fragmentTransaction.remove(fragmentToBeReplaced)
        }

        // The removal goes on the back stack, so popping it brings the removed dialog back.
        fragmentTransaction.addToBackStack(null)
        val dialogFragment: DialogFragment
        when (requestCode) {
            COMMON_RMNF_CI_PREFILL -> {
                dialogFragment =
                    BankListBottomSheet.newInstance(requestCode)

                val bundle = Bundle()
                bundle.apply {
                    putString("action_from", actionFrom)
                    // putParcelableArrayList requires SelectPreFillSummaryResponse to be
                    // Parcelable; the sheet receives the summaries under "resultant_list".
                    putParcelableArrayList(
                        "resultant_list",
                        preFillSummaries
                    )
                }
                dialogFragment.arguments = bundle
                dialogFragment.setTargetFragment(this, requestCode)
            }

            Y_DETAIL_INITIATE_BANK -> {
                // actionFrom is asserted non-null here as well as in onActivityCreated.
                dialogFragment = MandateBankDialog.newInstance(requestCode,
                    actionFrom!!)

                val bundle = Bundle()
                bundle.putString("action_from", actionFrom)
                dialogFragment.arguments = bundle
                dialogFragment.setTargetFragment(this, requestCode)
            }

            COMMON_RMNF_CONFIRMATION_DETAIL -> {
                dialogFragment =
                    MandateConfirmationDialog.newInstance()

                val bundle = Bundle()
                bundle.apply {
                    // The confirmation dialog receives the PAN as currently shown in pan_tv,
                    // together with the mandate id and message stored by observeBankSummary.
                    putString(
                        "pan",
                        mView.findViewById<TextView>(R.id.pan_tv).text.toString(),
                    )
                    putString("mandate_id", mandateId)
                    putString("message", mandateMessage)
                }
                dialogFragment.arguments = bundle
                dialogFragment.setTargetFragment(this, requestCode)
            }

            IEN_DETAIL_INITIATE_BANK -> {
                // Only status 1 from the web dialog reaches handleResult; any other status is
                // ignored here.
                dialogFragment = MandateWebDialogFragment(OnIdNameListener { status, message ->
                    if (status == 1) handleResult(message)
                })

                val bundle = Bundle()
                bundle.putString("REDIRECTURL", redirectUrl)
                dialogFragment.arguments = bundle
                // The web dialog reports back under the confirmation request code.
                dialogFragment.setTargetFragment(this, COMMON_RMNF_CONFIRMATION_DETAIL)
            }
            else -> return
        }
        // The removal transaction is committed before the new dialog's own transaction is shown.
        fragmentTransaction.commit()
        dialogFragment.show(
            fragmentManager!!.beginTransaction(),
            "RegisterMandateDetailFragment",
        )
        dialogFragment.isCancelable = false
    }

    /**
     * Shows the app loader, starts the admin-details request, then attaches the observer that
     * shows the terms text.
     */
    private fun openTermsAndConditions() {
        CamsApplication.showLoader(activity!!)
        viewModel.fetchAdminDetails()
        observePanDetail(viewModel)
    }


    /**
     * Applies the chosen PAN. It stores the AMC code, shows the PAN and name, and pushes the
     * common limit into maxAmount and the view model. It then requests the prefill details and the
     * mobile list for that PAN. An empty limit string leaves the previous maxAmount in place.
     */
    private fun selectPan(position: Int) {
        selectedAmcCode = selectPanSummaryList!![position].amcCode
        mView.findViewById<TextView>(R.id.pan_tv).text = selectPanSummaryList!![position].pan
        mView.findViewById<TextView>(R.id.name_tv).text = selectPanSummaryList!![position].name

        if (!AppUtils.isEmpty(mCommonMandateMaxAmount)) {
            maxAmount = AppUtils.parseDoubleSafe(mCommonMandateMaxAmount)
            viewModel.maxAmount.set(maxAmount)
        }
        viewModel.fetchOtmPrefillDetails(
            selectPanSummaryList!![position].pan,
            selectPanSummaryList!![position].amcCode,
        )
        val maxLabel = getString(R.string.cotm_max_amt_label)
        mView.findViewById<TextView>(R.id.min_amount_tv).text =
                maxLabel
        viewModel.fetchMandateMobileList(selectPanSummaryList!![position].pan)
        // Called after the mobile request, so the list that response fills is cleared here first.
        loadMobileNumbers()
    }

    /**
     * Validates the form in a fixed order, stops at the first failure and focuses that field. The
     * order is holder name, frequency, from date, to date, amount present, amount at least 1, and
     * amount not above maxAmount. Only when all of these pass does it check the terms box, the
     * mandate-type limit through validateAmount and the bank choice, then show the loader and
     * register.
     */
    private fun submitForm() {
        // These locals shadow the endDate field, so the value checked is what the to-date field
        // shows, not the fixed default.
        val startDate =
            mView.findViewById<MaterialEditText>(R.id.reg_mandate_from_date_picker).text.toString().trim()
        val endDate =
            mView.findViewById<MaterialEditText>(R.id.reg_mandate_to_date_picker).text.toString().trim()

        val view: EditText
        when {
            TextUtils.isEmpty(mView.findViewById<TextInputEditText>(R.id.account_holder_name_et).text) -> {
                viewModel.holderNameError
                    .set("Enter Account Holder Name as per Bank Record")
                view = mView.findViewById<TextInputEditText>(R.id.account_holder_name_et)
            }

            TextUtils.isEmpty(mView.findViewById<TextInputEditText>(R.id.frequency_et).text) -> {
                viewModel.frequencyError
                    .set("Enter a Frequency")
                mView.findViewById<TextInputLayout>(R.id.frequency_input_layout).isErrorEnabled =
                    true
                view = mView.findViewById<TextInputEditText>(R.id.frequency_et)
            }

            AppUtils.isEmpty(startDate) -> {
                viewModel.fromDateError
                    .set("Enter a Valid From Date")
                view = mView.findViewById<MaterialEditText>(R.id.reg_mandate_from_date_picker)
            }
            AppUtils.isEmpty(endDate) -> {
                mView.findViewById<MaterialEditText>(R.id.reg_mandate_to_date_picker).error =
                    getString(R.string.to_date_validation_msg)
                view = mView.findViewById<MaterialEditText>(R.id.reg_mandate_to_date_picker)
            }

            TextUtils.isEmpty(mView.findViewById<TextInputEditText>(R.id.amount_et).text) -> {
                mView.findViewById<TextInputLayout>(R.id.amount_input_layout).isErrorEnabled =
                    true
                mView.findViewById<TextInputLayout>(R.id.amount_input_layout).error =
                    "Enter a Amount"
                view = mView.findViewById<TextInputEditText>(R.id.amount_et)
            }

            // The amount text is parsed as a whole number. An entry of "0" fails here with "Enter
            // a Valid Amount".
            mView.findViewById<TextInputEditText>(R.id.amount_et).text.toString()
                .toInt() < 1 -> {
                mView.findViewById<TextInputLayout>(R.id.amount_input_layout).isErrorEnabled =
                    true
                mView.findViewById<TextInputLayout>(R.id.amount_input_layout).error =
                    "Enter a Valid Amount"
                view = mView.findViewById<TextInputEditText>(R.id.amount_et)
            }

            (mView.findViewById<TextInputEditText>(R.id.amount_et).text.toString()
                .toInt()) > maxAmount -> {
                // Example: with maxAmount 100000.0, an entry of "150000" fails here, while
                // "100000" goes on to the final branch.
                mView.findViewById<TextInputLayout>(R.id.amount_input_layout).error =
                    "Entered Amount should not be greater than ${getString(R.string.rupees_unicode_label)}${
                        AppUtils.formatAmount(
                            maxAmount.toString(),
                        )
                    }"
                view = mView.findViewById<TextInputEditText>(R.id.amount_et)
            }
            else -> {
                val termsAndConditions =
                    mView.findViewById<CheckBox>(R.id.common_mandate_terms_and_condition_cb)
                // The terms box is checked only after every field passes, so field errors are
                // shown first.
                if (!termsAndConditions.isChecked) {
                    AppUtils.showInfoDialog(
                        context,
                        "Accept the terms and conditions",
                    )
                    return
                }
                // For IEN, a failure offers the switch to a physical mandate instead of a field
                // error. For CM, the bound is maxAmount, the same one checked above.
                if (!validateAmount(
                        mView.findViewById<TextInputEditText>(R.id.amount_et).text.toString()
                            .toDouble(),
                    )
                ) {
                    var ienAmountError = ""
                    if (TextUtils.equals(
                            mandateType,
                            IEN_MANDATE_TYPE,
                        )
                    ) {
                        ienAmountError = "Entered amount should not be greater than the eMandate max amount " +
                                getString(R.string.rupees_unicode_label) +
                                AppUtils.formatAmount(eMandateMaxAmount.toString()) +
                                ". Do you wish to proceed with Physical Mandate?"

                        showIenConfirmDialog(ienAmountError)
                    }
                    return
                }
                // bankName stands for the whole bank choice, because onActivityResult sets it
                // together with the branch, account, IFSC and codes that registerMandate asserts
                // non-null.
                if (bankName == null) {
                    AppUtils.showInfoDialog(context, "Select a bank")
                    return
                }
                CamsApplication.showLoader(activity)
                registerMandate()
                return
            }
        }
        // Reached only from the failing branches; the last branch returns before this line.
        view.requestFocus()
    }

    /**
     * Collects the form fields and stored bank details, including the amount in words, and sends
     * them to uploadOtmTransaction. It then attaches the bank-summary observer that handles the
     * response. A null among the asserted fields throws before the request and is only logged.
     */
    private fun registerMandate() {
        try {
            mobileNumber = mView.findViewById<TextView>(R.id.mobile_tv).text.toString().trim()
            val startDate =
                mView.findViewById<MaterialEditText>(R.id.reg_mandate_from_date_picker).text.toString().trim()
            val endDate =
                mView.findViewById<MaterialEditText>(R.id.reg_mandate_to_date_picker).text.toString().trim()
            // The words have "Rs." removed and are upper-cased before sending, so "Rs. One Lakh"
            // would be sent as "ONE LAKH".
            var amount = AppUtils.amountInWords(mView.findViewById<TextInputEditText>(R.id.amount_et)
                .text.toString().trim())
            amount = amount.replace("Rs.", "").trim()
            viewModel.uploadOtmTransaction(
                selectedAmcCode!!,
                mView.findViewById<TextInputEditText>(R.id.amount_et).text.toString().trim(),
                startDate,
                endDate,
                bankName!!,
                branchName!!.trim(),
                accountTypeCode!!,
                accountNumber!!.trim(),
                "${mView.findViewById<TextInputEditText>(R.id.account_holder_name_et).text}",
                bankCode!!,
                micrCode!!,
                ifscCode!!.trim(),
                mView.findViewById<TextView>(R.id.pan_tv).text.toString().trim(),
                mView.findViewById<TextView>(R.id.name_tv).text.toString(),
                "A",
                mobileNumber!!,
                amount.uppercase(),
                mandateType!!,
            )
            // Attached after the upload starts. The flag keeps it to one observer, and the summary
            // list is cleared for this response.
            observeBankSummary(viewModel)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the chosen bank and presets the amount and dates. For IEN it shows the eMandate limit
     * line and fills the amount with that limit. For any other type it shows the common label and
     * fills "100000". The from date is set to today and the to date to the fixed end date, so
     * choosing a bank overwrites earlier date entries.
     */
    @SuppressLint("SetTextI18n")
    private fun populateBankDetails() {
        mView.findViewById<TextView>(R.id.acc_no).text = accountNumber
        mView.findViewById<TextView>(R.id.branch_name_tv).text = branchName
        mView.findViewById<TextView>(R.id.ifsc_tv).text = ifscCode
        mView.findViewById<TextView>(R.id.bank_name_tv).text = bankName

        if (TextUtils.equals(mandateType, IEN_MANDATE_TYPE)) {
            mView.findViewById<TextView>(R.id.min_amount_tv).visibility = View.GONE
            mView.findViewById<TextView>(R.id.e_mandate_max_amount_tv).visibility = View.VISIBLE
            mView.findViewById<TextView>(R.id.e_mandate_max_amount_tv).text =
                "eMandate Max Amount - ${AppUtils.formatAmount(eMandateMaxAmount)}"
        } else {
            mView.findViewById<TextView>(R.id.min_amount_tv).visibility = View.VISIBLE
            mView.findViewById<TextView>(R.id.e_mandate_max_amount_tv).visibility = View.GONE
        }

        mView.findViewById<ConstraintLayout>(R.id.bank_detail_layout).visibility = View.VISIBLE
        mView.findViewById<TextInputEditText>(R.id.amount_et).apply {
            setText(
                if ((TextUtils.equals(
                        mandateType,
                        IEN_MANDATE_TYPE,
                    ))
                ) eMandateMaxAmount else "100000")
        }
        mView.findViewById<MaterialEditText>(R.id.reg_mandate_from_date_picker).apply {
            setText(
                DateUtils.getCurrentDate(),
            )
        }
        mView.findViewById<MaterialEditText>(R.id.reg_mandate_to_date_picker).apply {
            setText(
                endDate,
            )
        }
    }

    /**
     * Shows the message from the web dialog. On OK it finishes the activity with status "X" and
     * the trimmed PAN, the same result as an "X" flag in handleResult.
     */
    fun showRedirectDialog(message: String) {
        try {
            dismissDialog(messageDialog)

            messageDialog = AlertDialog.Builder(activity).setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    messageDialog!!.dismiss()

                    val result = Intent().apply {
                        putExtra(
                            "status",
                            "X",
                        )
                        putExtra(
                            "pan",
                            mView.findViewById<TextView>(R.id.pan_tv).text.trim(),
                        )
                    }

                    activity!!.setResult(101, result)
                    activity!!.finish()
                }
                .show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates the view model through BankNameViewModelFactory with the activity and action_from,
     * binds it to the layout, attaches the PAN observer and wires the click listeners. A failure
     * here, such as a null action_from, is only logged, and the steps after it do not run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        try {
            binding.viewModel =
                ViewModelProviders.of(
                    this,
                    BankNameViewModelFactory(activity!!, actionFrom!!)
                ).get(MandateViewModel::class.java)
            viewModel = binding.viewModel!!
            viewModel.activity = activity!!  // a kept model shows its dialogs on this activity, not on one a rotation destroyed

            observeMandateResponse(viewModel)
            mView.findViewById<TextView>(R.id.mobile_tv).setOnClickListener(this)
            mView.findViewById<Button>(R.id.submit_btn).setOnClickListener(this)
            mView.findViewById<ImageView>(R.id.delete_iv).setOnClickListener(this)
            mView.findViewById<TextView>(R.id.terms_and_condition_tv).setOnClickListener(this)
            mView.findViewById<MaterialEditText>(R.id.reg_mandate_from_date_picker)
                .setOnClickListener(this)
            mView.findViewById<MaterialEditText>(R.id.reg_mandate_to_date_picker)
                .setOnClickListener(this)
            mView.findViewById<TextView>(R.id.bank_name_tv).setOnClickListener(this)
            mView.findViewById<TextView>(R.id.initiate_bank_tv).setOnClickListener(this)


            // Ticking the box sets the to date to the fixed end date; unticking clears it.
            mView.findViewById<CheckBox>(R.id.until_cancelled).setOnCheckedChangeListener { _, isChecked ->
                mView.findViewById<MaterialEditText>(R.id.reg_mandate_to_date_picker).setText(
                    if (isChecked) {
                        endDate
                    } else {
                        ""
                    },
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes child results by request code. Date results fill the from or to field according to
     * their action string. Prefill and bank dialog results show or hide the bank block and copy
     * the chosen bank into the fields registerMandate sends. super is called for every code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DATE_CONTROL_REQUEST_CODE) {
            if (data != null) {
                val action = data.getStringExtra("selected_date_action")
                val selectedDate = data.getStringExtra("selected_date")

                // A new from date clears the to date and unticks until-cancelled, so the to date
                // must be chosen again against the new start.
                if (TextUtils.equals(
                        action,
                        "111",
                    )
                ) {
                    mView.findViewById<MaterialEditText>(R.id.reg_mandate_from_date_picker).apply {
                        // Focus is taken briefly, then the field is made non-focusable again, so
                        // it cannot be typed into and taps still reach onClick.
                        isFocusableInTouchMode = true
                        requestFocus()
                        setText(selectedDate)
                        isFocusable = false
                    }
                    mView.findViewById<MaterialEditText>(R.id.reg_mandate_to_date_picker).setText("")
                    mView.findViewById<CheckBox>(R.id.until_cancelled).apply {
                        isChecked = false
                    }
                } else if (TextUtils.equals(
                        action,
                        "112",
                    ) && AppUtils.isValidDate(selectedDate)
                ) {
                    // A to date is taken only if it is not before the from date and is at least
                    // minGap days later. Example: a gap of 14 days with minGap "30" fails, and the
                    // info dialog names the earliest allowed date instead.
                    val fromDate = mView.findViewById<MaterialEditText>(R.id.reg_mandate_from_date_picker).text.toString().trim()
                    if (!AppUtils.isEndBeforeStart(
                            fromDate,
                            selectedDate,
                        )
                    ) {
                        val dayGap = DateUtils.daysBetween(
                            mView.findViewById<MaterialEditText>(R.id.reg_mandate_from_date_picker).text.toString().trim(),
                            selectedDate,
                        )
                        // An empty minGap means a minimum of 0 days.
                        if (dayGap >= if (!AppUtils.isEmpty(minGap)) minGap!!.toInt() else 0) {
                            mView.findViewById<MaterialEditText>(R.id.reg_mandate_to_date_picker)
                                .apply {
                                    isFocusableInTouchMode = true
                                    requestFocus()
                                    setText(selectedDate)
                                    isFocusable = false
                                }
                        } else {
                            val validToDate = AppUtils.addDaysToDate(
                                minGap,
                                mView.findViewById<MaterialEditText>(R.id.reg_mandate_from_date_picker).text.toString().trim(),
                            )
                            AppUtils.showInfoDialog(
                                activity,
                                "Common Mandate Valid To date should be greater than or equal to $validToDate",
                            )
                        }
                    }
                }
            }
        } else if (requestCode == COMMON_RMNF_CI_PREFILL) {
            if (resultCode == Activity.RESULT_OK) {
                // A RESULT_OK answer is expected to carry data; a null Intent throws here.
                data!!.let {
                    if (TextUtils.equals(
                            it.getStringExtra("RESULT_TYPE"),
                            "back_event",
                        )
                    ) {
                        mView.findViewById<TextView>(R.id.initiate_bank_tv).visibility =
                            View.VISIBLE
                        mView.findViewById<ConstraintLayout>(R.id.bank_detail_layout).visibility =
                            View.GONE
                    } else {
                        val screenName = it.getStringExtra("SCREEN_NAME")
                        mView.findViewById<TextView>(R.id.initiate_bank_tv).visibility =
                            View.GONE
                        mView.findViewById<ConstraintLayout>(R.id.bank_detail_layout).visibility =
                            View.VISIBLE
                        if (TextUtils.equals(
                                screenName,
                                "SELECT_REGISTER_MANDATE_DETAIL_FRAGMENT",
                            )
                        ) {
                            // The accountType of prefill entry 0 holds two values split on "@$#":
                            // the account type code, then the holder name. Example: "SB@$#HOLDER"
                            // gives the code "SB".
                            val preFillData =
                                preFillSummaries!![0].accountType.split("@\$#")
                                    .toTypedArray()
                            bankName = it.getStringExtra("BankName")
                            branchName = it.getStringExtra("Branch")
                            accountNumber = it.getStringExtra("ACCNO")
                            ifscCode = it.getStringExtra("IFSC_CODE")
                            val accountHolder = preFillData[1]
                            bankCode = it.getStringExtra("bank_code")
                            accountTypeCode = preFillData[0]
                            // Prefilled banks carry no MICR, so an empty string keeps the non-null
                            // assertion in registerMandate from failing.
                            micrCode = ""
                            mandateType = it.getStringExtra("MANDATE_TYPE")
                            eMandateMaxAmount = it.getStringExtra("cm_maximum_amount_limit")
                            minGap = it.getStringExtra("MIN_GAP")
                            populateBankDetails()
                        } else if (TextUtils.equals(
                                screenName,
                                "SELECT_ADD_BANK_DETAIL_FRAGMENR",
                            )
                        ) {
                            // Choosing to add a bank from the prefill sheet opens the bank dialog
                            // directly under Y_DETAIL_INITIATE_BANK, so its answer comes to the
                            // next branch.
                            val initiateBankDialog = MandateBankDialog.newInstance(
                                Y_DETAIL_INITIATE_BANK,
                                actionFrom!!,
                            )
                            initiateBankDialog.setTargetFragment(
                                this,
                                Y_DETAIL_INITIATE_BANK,
                            )
                            initiateBankDialog.show(
                                fragmentManager!!.beginTransaction(),
                                "RegisterMandateDetailFragment",
                            )
                        }
                    }
                }
            }
        } else if (requestCode == Y_DETAIL_INITIATE_BANK) {
            if (resultCode == Activity.RESULT_OK) {
                data!!.let {
                    if (TextUtils.equals(
                            it.getStringExtra("RESULT_TYPE"),
                            "back_event",
                        )
                    ) {
                        mView.findViewById<TextView>(R.id.initiate_bank_tv).visibility =
                            View.VISIBLE
                        mView.findViewById<ConstraintLayout>(R.id.bank_detail_layout).visibility =
                            View.GONE
                    } else {
                        mView.findViewById<TextView>(R.id.initiate_bank_tv).visibility =
                            View.GONE
                        mView.findViewById<ConstraintLayout>(R.id.bank_detail_layout).visibility =
                            View.VISIBLE
                        // The bank dialog returns an AddBankDetailModel as a Serializable extra;
                        // the cast throws if that extra is missing.
                        bankDetails =
                            it.getSerializableExtra("AddBankDetailModel") as AddBankDetailModel
                        bankName = it.getStringExtra("BankName")
                        accountNumber = bankDetails!!.accountNumber
                        ifscCode = bankDetails!!.ifscCode
                        it.getStringExtra("AccType")
                        bankCode = it.getStringExtra("bank_code")
                        accountTypeCode = it.getStringExtra("AccTypeCode")
                        branchName = bankDetails!!.branchName
                        micrCode = bankDetails!!.micr

                        val selectedBankAccountHolder = bankDetails!!.holderName
                        // The mandate type comes from the "EM" extra here, but from "MANDATE_TYPE"
                        // in the prefill branch.
                        mandateType = it.getStringExtra("EM")
                        eMandateMaxAmount =
                            it.getStringExtra("cm_maximum_amount_limit")
                        minGap = it.getStringExtra("MIN_GAP")
                        mView.findViewById<TextInputEditText>(R.id.account_holder_name_et)
                            .setText(selectedBankAccountHolder)
                        populateBankDetails()
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Dispatches clicks by view id; a null view throws. The from-date field first shows the date
     * notice, which needs dateMandatoryMessage from the PAN response. The to-date field opens the
     * picker at the from date plus minGap with action "112".
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.mobile_tv -> {
                showListDialog(LIST_TYPE_MOBILE)
            }
            R.id.reg_mandate_from_date_picker -> {
                showDateMandatoryDialog(dateMandatoryMessage!!)
            }
            R.id.reg_mandate_to_date_picker -> {
                val formattedDate = AppUtils.addDaysToDate(
                    minGap,
                    mView.findViewById<MaterialEditText>(R.id.reg_mandate_from_date_picker).text.toString().trim()
                )

                val title = resources.getString(R.string.cotm_to_date_mandatory_label)
                openDateControl(
                    "RMNF",
                    title,
                    formattedDate,
                    "112"
                )
            }
            R.id.submit_btn -> {
                submitForm()
            }
            R.id.pan_tv -> {
                showListDialog(LIST_TYPE_PAN)
            }
            R.id.terms_and_condition_tv -> {
                openTermsAndConditions()
            }
            R.id.delete_iv -> {
                resetBankFields()
            }
            R.id.bank_name_tv -> {
                openFragment(Y_DETAIL_INITIATE_BANK)
            }
            // Hidden right after opening. The bank dialog's result either shows the details or, on
            // a back event, shows this link again.
            R.id.initiate_bank_tv -> {
                openFragment(Y_DETAIL_INITIATE_BANK)
                mView.findViewById<TextView>(R.id.initiate_bank_tv).visibility = View.GONE
            }
        }
    }

    /**
     * Clears only the visible bank texts and shows the link again. The stored bank fields keep
     * their values, so a later submit still finds the earlier bankName.
     */
    private fun resetBankFields() {
        mView.findViewById<TextView>(R.id.initiate_bank_tv).visibility =
            View.VISIBLE
        mView.findViewById<ConstraintLayout>(R.id.bank_detail_layout).visibility =
            View.GONE
        mView.findViewById<TextView>(R.id.acc_no).text = ""
        mView.findViewById<TextView>(R.id.branch_name_tv).text = ""
        mView.findViewById<TextView>(R.id.ifsc_tv).text = ""
        mView.findViewById<TextView>(R.id.bank_name_tv).text = ""
    }

    /**
     * Reads action_from. The PAN argument is taken only outside the register-list flow, so in that
     * flow the PAN comes from the loaded list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionFrom = arguments!!.getString("action_from")
        if (!TextUtils.equals(
                actionFrom,
                REGISTER_MANDATE_LIST_FRAGMENT_FLAG,
            )
        ) panFromArguments = arguments!!.getString("pan")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before onActivityCreated assigns its view model, since that
        // method writes binding.viewModel.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_new_mandate_registration,
            container,
            false,
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Request codes identify the answering child in onActivityResult. IEN_DETAIL_INITIATE_BANK
     * only selects the web dialog in openFragment, since that dialog targets
     * COMMON_RMNF_CONFIRMATION_DETAIL.
     */
    companion object {
        private const val REGISTER_MANDATE_LIST_FRAGMENT_FLAG =
            "REGISTER_MANDATE_LIST_FRAGMENT"

        /**
         * List types passed to showListDialog to choose which list fills the picker.
         */
        private const val LIST_TYPE_MOBILE = "M"

        private const val LIST_TYPE_PAN = "pan"

        private const val DATE_CONTROL_REQUEST_CODE =
            14

        private const val Y_DETAIL_INITIATE_BANK =
            124

        private const val COMMON_RMNF_CI_PREFILL =
            123

        private const val IEN_DETAIL_INITIATE_BANK =
            140

        private const val COMMON_RMNF_CONFIRMATION_DETAIL =
            128

        /**
         * Mandate type values compared against mandateType throughout.
         */
        private const val CM_MANDATE_TYPE = "CM"
        private const val IEN_MANDATE_TYPE = "IEN"
    }
}
