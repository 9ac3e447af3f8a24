/*
 * Backs a mandate registration screen: text watchers copy typed values into formData and set
 * observable messages, while fetch methods build positional strings joined by "#$#", send them
 * through MandateApi wrapped by AppUtils.buildSoapJson, and post status "1" replies to LiveData
 * the screen observes. Failed replies store statusMsg and statusCode in fields shared by every
 * request, and showError reads them to pick a dialog. The PAN request is sent from init. Each
 * fetch creates a fresh LiveData after issuing its request, so observers should read the property
 * after calling the fetch, since the getter returns whatever instance is current.
 */
package com.caldano.viewmodel

import android.app.Activity
import android.app.Application
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.example.emandatelib.model.BankSummaryItem
import com.example.emandatelib.model.RegMandatePanResponse
import com.example.emandatelib.model.RegMandateTermsInfo
import com.example.emandatelib.model.SelectMobileSummaryResponse
import com.example.emandatelib.model.SelectPreFillSummaryResponse
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.caldano.CamsApplication
import com.FenroTro.R
import com.caldano.model.SelectMobileModel
import com.caldano.model.SelectOtmModel
import com.caldano.model.SelectPanModel
import com.caldano.model.SelectPreFillList
import com.caldano.model.SipRegistrationModel
import com.caldano.model.TermsAndConditionInfo
import com.caldano.utils.AppUtils
import com.caldano.utils.TransactionConstants
import app.receiver.MandateInfoReceiver
import app.receiver.MandateListReceiver
import app.receiver.MandateSingleReceiver
import app.receiver.MandateStatusListReceiver
import app.receiver.PreFillSummaryListReceiver
import app.api.MandateApi

/**
 * The activity is used for dialogs, the progress dialog and direct view lookups; actionFrom only
 * selects the action code in fetchOtmPrefillDetails.
 */
class MandateViewModel(application: Application,activity: Activity,actionFrom: String) : AndroidViewModel(application){

    lateinit var activity: Activity
    private lateinit var actionFrom : String
    /**
     * Receives the holder name, amount and frequency from the watchers below.
     */
    private val formData = SipRegistrationModel("", "", "", "", "")
    /**
     * An empty string clears a message; amountError also carries the amount in words when the
     * amount is valid.
     */
    val holderNameError = ObservableField<String>()
    val frequencyError = ObservableField<String>()
    val mobileError = ObservableField<String>()
    val amountError = ObservableField<String>()
    val fromDateError = ObservableField<String>()
    private lateinit var amcCodes: String
    /**
     * errorMessage and statusCode are shared by all callbacks, so the latest reply overwrites them
     * before showError reads them; statusCode starts at "0", which showError maps to the generic
     * message.
     */
    private var errorMessage: String? = null
    private var statusCode: String? = "0"
    /**
     * Each backing field stays null until its fetch method runs, so the public getter returns null
     * before then.
     */
    private var _uploadResult: MutableLiveData<SelectOtmModel>? = null
    val uploadResult: LiveData<SelectOtmModel>?
        get() = _uploadResult

    private var _mobileListResult: MutableLiveData<SelectMobileModel>? = null
    val mobileListResult: LiveData<SelectMobileModel>?
        get() = _mobileListResult

    private var _panResult: MutableLiveData<SelectPanModel>? = null
    val panResult: LiveData<SelectPanModel>?
        get() = _panResult

    private var _prefillResult: MutableLiveData<SelectPreFillList>? = null
    val prefillResult: LiveData<SelectPreFillList>?
        get() = _prefillResult

    private var _detailsResult: MutableLiveData<TermsAndConditionInfo>? = null
    val detailsResult: LiveData<TermsAndConditionInfo>?
        get() = _detailsResult

    /**
     * Read with !! by the amount watcher; if unset, the resulting exception is caught there and no
     * message is shown.
     */
    val maxAmount = ObservableField<Double>()

    /**
     * fetchPanDetails does not show the progress dialog, so construction starts the request
     * silently.
     */
    init {
        this.activity = activity
        this.actionFrom = actionFrom
        fetchPanDetails()
    }

    /**
     * Only afterTextChanged acts: it stores the text and shows the bank-record message when the
     * field is emptied.
     */
    fun createHolderNameWatcher(): TextWatcher {
        return object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                formData.setAccHolderName(s.toString())
                holderNameError.set(if (s.toString().isNotEmpty()) "" else "Enter Account Holder Name as per Bank Record")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                } } }
    fun createAmountWatcher(): TextWatcher {
        return object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                formData.setAmount(s.toString())

                // The trim drops every character with code up to space, including control
                // characters, so "  500 " becomes "500".
                val value: String = s.toString().trim { it <= ' ' }

                // Any non-empty value clears the layout's error on the view itself, separate from
                // amountError.
                if (!TextUtils.isEmpty(value)){
                    activity.findViewById<TextInputLayout>(R.id.amount_input_layout).error = ""
                    activity.findViewById<TextInputLayout>(R.id.amount_input_layout).isErrorEnabled = false
                }
                // A lone "0" is excluded and shows no words, but "00" passes and parses to 0.0.
                if (value.isNotEmpty() && value != "0" && !AppUtils.isEmpty(value)) {

                    try {
                        // Text such as "12a" throws NumberFormatException here and is only logged,
                        // leaving amountError unchanged.
                        val amount = value.toDouble()
                        // Example: with maxAmount 10000.0, "5000" shows the amount in words, while
                        // "15000" opens the limit dialog and clears the field.
                        if (amount <= this@MandateViewModel.maxAmount.get()!!) {


                            amountError.set(AppUtils.amountInWords(value))
                        } else {
                            val message =
                                "The amount should not be exceed Rs." + AppUtils.formatAmount(
                                    maxAmount.get().toString())


                            AppUtils.showInfoDialog(this@MandateViewModel.activity, message)
                            amountError.set("")

                            // setText re-enters afterTextChanged with an empty value, which takes
                            // the else branch and clears amountError again.
                            activity.findViewById<TextInputEditText>(R.id.amount_et).setText("")



                        }
                    }
                    catch (e: Exception){
                        e.printStackTrace()
                    }
                }
                else {


                    amountError.set("")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
    }

    /**
     * Same pattern as the holder name watcher, with its own message for an empty frequency.
     */
    fun createFrequencyWatcher(): TextWatcher {
        return object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                formData.setFrequency(s.toString())
                frequencyError.set(if (s.toString().isNotEmpty()) "" else "Enter a Frequency")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        }
    }

    /**
     * Requests TRXN_DET with the trimmed password; a "1" reply is wrapped in
     * TermsAndConditionInfo, anything else goes to showError.
     */
    fun fetchAdminDetails(){
        CamsApplication.showProgressDialog(activity)
        val password = (CamsApplication.getPassword()).trim({ it <= ' ' })
        // Fields are told apart only by position, so inserting one shifts every later field.
        val details = "TRXN_DET" + "#$#" + CamsApplication.getUserId() + "#$#" + password + "#$#" + "P" + "#$#" + "O"

        val apiHandler = MandateApi()

        apiHandler.registerMandateTermsAndConditions(AppUtils.buildSoapJson(details,"/AdminDetails"),object : MandateSingleReceiver {
            override fun onReceive(status: String?, statusMsg: String?, result: RegMandateTermsInfo?) {
                // The progress dialog is dismissed for every status before branching.
                CamsApplication.dismissProgressDialog()
                statusCode = status
                if (TextUtils.equals(status,"1")){
                    // TextUtils.equals matched "1", so status is not null here.
                    _detailsResult!!.setValue(TermsAndConditionInfo(status!!,result))
                }else{
                    errorMessage = statusMsg
                    showError()
                }
            }
        })
        _detailsResult = MutableLiveData()
    }

    /**
     * actionCode is "%20" when opened from REGISTER_MANDATE_LIST_FRAGMENT and "IEN" otherwise.
     */
    fun fetchOtmPrefillDetails(pan: String,amc: String){
        CamsApplication.showProgressDialog(activity)
        var actionCode = "IEN"
        if (TextUtils.equals(actionFrom,"REGISTER_MANDATE_LIST_FRAGMENT")){
            actionCode = "%20"
        }else{
            actionCode = "IEN"
        }
        // Password is sent untrimmed here; pan is the fifth field and amc the last, after eight
        // "%20" fields.
        val web_input = "GET_OTM_PREFILLING_DETAILS" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword() + "#$#" + actionCode+"#$#" + pan +"#$#" +
                "%20"+"#$#"+"%20"+"#$#"+"%20"+"#$#"+"%20"+"#$#"+"%20"+"#$#"+"%20"+
                "#$#"+"%20"+"#$#"+"%20"+"#$#"+
                amc

        val apiHandler = MandateApi()

        apiHandler.selectPreFillSummary(AppUtils.buildSoapJson(web_input,"/AdminDetails"),object : PreFillSummaryListReceiver {
            override fun onReceive(status: String?, statusMsg: String, result: java.util.ArrayList<SelectPreFillSummaryResponse>) {
                CamsApplication.dismissProgressDialog()
                statusCode = status
                // Unlike the other fetches, failures are also posted, as a SelectPreFillList with
                // a null list, and showError is not called, so the observer must check the status;
                // a null status throws at statusCode!!.
                _prefillResult!!.setValue(if (TextUtils.equals(status,"1")) SelectPreFillList(statusCode!!,result)
                else {
                    errorMessage = statusMsg
                    SelectPreFillList(statusCode!!,null)
                })
            }
        })
        _prefillResult = MutableLiveData()
    }

    fun uploadOtmTransaction(mAMCCode: String,mAmount: String,mFromDate: String,mToDate: String,mBankName: String,mBranchName:String
                             ,mAccType: String,mAccNo: String,mAccHolderName: String,mBankCode: String,mMicrCode: String,mIfscCode:String,mPanNo: String
                             ,mInvestorName: String,mFrequency: String,mMobileNo: String,mAmountLabel: String,mMandateType: String){
        // Builds a 24-field record: the holder name is uppercased then trimmed, mToDate, mAccType
        // and mIfscCode go untrimmed, and the user id appears twice, trimmed the second time.
        val web_input = "P" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword() + "#$#" + mAMCCode + "#$#" + "CAMSWEB" + "#$#" + mAmount.trim() + "#$#" + mFromDate.trim() + "#$#" +
                                mToDate + "#$#" + mBankName.trim()+"#$#" +
                                mBranchName.trim()+"#$#" +mAccType + "#$#" +
                                mAccNo.trim()+"#$#" +mAccHolderName.uppercase().trim()+"#$#" +
                                mBankCode.trim()+"#$#" +mMicrCode.trim()+"#$#" +
                                mIfscCode + "#$#" +mPanNo.trim()+"#$#" +
                                mInvestorName.trim()+"#$#" +mFrequency.trim()+"#$#" +
                                mMobileNo.trim()+"#$#" +mAmountLabel.trim()+"#$#" +
                                CamsApplication.getUserId().trim()+"#$#" +mMandateType.trim()+"#$#" +
                                "MYCAMSMOBILEAPP"
         // The progress dialog appears only after the string is built, just before the request.
         CamsApplication.showProgressDialog(activity)

        val apiHandler = MandateApi()

        // Sent to "/UploadOTMTrxn"; a "1" reply posts the bank summary list, otherwise showError
        // runs.
        apiHandler.selectOtmSummary(AppUtils.buildSoapJson(web_input,"/UploadOTMTrxn"),object : MandateStatusListReceiver {
            override fun onReceive(status: String?, statusMsg: String, result: java.util.ArrayList<BankSummaryItem>) {
                CamsApplication.dismissProgressDialog()
                statusCode = status
                if (TextUtils.equals(status,"1")){
                    _uploadResult!!.setValue(SelectOtmModel(statusCode!!,result))
                }else{
                    errorMessage = statusMsg
                    showError()
                }
            }
        })
        _uploadResult = MutableLiveData()
    }

    /**
     * Chooses a dialog from the last statusCode and errorMessage.
     */
    fun showError(){
        // An empty message or the literal "COMMON_MESSAGE" becomes the generic unable-to-process
        // text; any other message is kept.
        if (!AppUtils.isEmpty(errorMessage) && !TextUtils.equals(errorMessage,"COMMON_MESSAGE")) errorMessage  = errorMessage else errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE
        // Example: status "0" shows the generic text even when statusMsg had content; "8" or "9"
        // opens the login dialog with the message; any other status shows the message in an info
        // dialog.
        if (TextUtils.equals(statusCode, "0")) {
            AppUtils.showInfoDialog(activity, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE)
        } else if (TextUtils.equals(statusCode, "8") || TextUtils.equals(statusCode, "9")) {
            AppUtils.showLoginDialog(activity, errorMessage)
        } else {
            AppUtils.showInfoDialog(activity, errorMessage)
        }
    }

        private fun fetchPanDetails(){
        val investedAmcCodes: String = CamsApplication.getInvestedAmcCode()
        // Splits on a literal comma; an empty code string yields one empty element, so amcCodes
        // ends up "".
        val amcArr: Array<String> = investedAmcCodes.split(",".toRegex()).toTypedArray()
        // AMC codes are joined with their own "$#$" separator inside the "#$#" field
        amcCodes = ""
        // Example: "A1,B2,C3" becomes "A1$#$B2$#$C3".
        for (i in amcArr.indices) {
            if (i == 0) {
                amcCodes = amcArr[i]
            } else if (i <= amcArr.size - 1) {
                amcCodes = amcCodes + "$#$" + amcArr[i]
            }
        }
        // Here the action name GET_FH_PAN comes last, after the joined AMC codes.
        val web_input = CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword() + "#$#" + amcCodes + "#$#GET_FH_PAN"
        val apiHandler = MandateApi()

        apiHandler.registerMandatePan(AppUtils.buildSoapJson(web_input,"/GetDetails"),object : MandateInfoReceiver{
            override fun onReceive(status: String?, statusMsg: String, result: RegMandatePanResponse) {
                // No progress dialog is dismissed here, since this request shows none.
                statusCode = status
                if (TextUtils.equals(status,"1")){
                    _panResult!!.setValue(SelectPanModel(statusCode!!,result))
                }else{
                    errorMessage = statusMsg
                    showError()
                }
            }

        })

        _panResult = MutableLiveData()
    }


    /**
     * Requests the mobile list for a PAN, which is placed after a run of empty positions following
     * the action name.
     */
    fun fetchMandateMobileList(mPanNo: String){
        val web_input = CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword() + "#$#" +"%20" + "#$#GET_MANDATE_INV_MOB_LIST#$#"+"#$#" +"#$#" +"#$#" +"#$#" +"#$#" +"#$#" +"#$#" +"#$#" +"#$#" +"#$#"+mPanNo
        val apiHandler = MandateApi()

        apiHandler.registerMandateMobile(AppUtils.buildSoapJson(web_input,"/GetDetails"),object : MandateListReceiver{
            override fun onReceive(status: String?, statusMsg: String, result: java.util.ArrayList<SelectMobileSummaryResponse>) {
                // Dismisses the progress dialog although this method shows none itself.
                CamsApplication.dismissProgressDialog()
                statusCode = status
                if (TextUtils.equals(status,"1")){
                    // Status "1" posts the list; other statuses go to showError.
                    _mobileListResult!!.setValue(SelectMobileModel(statusCode!!,result))
                }else{
                    errorMessage = statusMsg
                    showError()
                }
            }

        })

        _mobileListResult = MutableLiveData()
    }


}
