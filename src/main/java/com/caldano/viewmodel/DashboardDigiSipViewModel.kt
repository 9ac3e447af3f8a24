/*
 * Gathers the options and checks for a SIP transaction on one existing holding, and uploads the
 * finished transaction. Each public method follows the same path: it joins fields with "#$#" into
 * a positional string, turns it into a URL, checks connectivity, and launches on requestScope.
 * That coroutine fetches raw data through MainRepository and hands it to ApiCallTask with a key
 * and a callback, which then sets one LiveData or shows a dialog. The init block copies amcCode,
 * folioNo, schemeCode and otherRtaFlag from the first investMoreList entry, and most requests
 * embed some of them. No method calls another, so the screen picks the order of calls; onCleared
 * cancels requestScope so requests still pending stop with the ViewModel.
 */
package com.caldano.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.caldano.CamsApplication
import com.caldano.callbacks.ApiCallTask
import com.caldano.callbacks.AccountResultCallback
import com.caldano.callbacks.BankDetailListCallback
import com.caldano.callbacks.FolioResultCallback
import com.caldano.callbacks.HoldingResultCallback
import com.caldano.callbacks.MainRepository
import com.caldano.callbacks.NominationDetailCallback
import com.caldano.callbacks.OrderResultCallback
import com.caldano.callbacks.PaymentResultCallback
import com.caldano.callbacks.ProfileResultCallback
import com.caldano.callbacks.ReportDetailCallback
import com.caldano.callbacks.ReportListCallback
import com.caldano.callbacks.SchemeListCallback
import com.caldano.callbacks.StatementResultCallback
import com.caldano.callbacks.SummaryResultCallback
import com.caldano.callbacks.TransactionListCallback
import com.caldano.callbacks.TransactionResultCallback
import com.caldano.callbacks2.OnDataLoadedListener
import com.caldano.model.AllowedDateDetailsModel
import com.caldano.model.AvailableDetails
import com.caldano.model.CommonMessage
import com.caldano.model.DigiSipFinalUpload
import com.caldano.model.DigiSipInstallmentCount
import com.caldano.model.FatcaStatusModel
import com.caldano.model.FieldValidationModel
import com.caldano.model.FolioProfileModel
import com.caldano.model.InvestMoreObject
import com.caldano.model.LoadFrequencyModel
import com.caldano.model.LoadMobileNoModel
import com.caldano.model.PaymentTypeModel
import com.caldano.model.ResultMessage
import com.caldano.model.RiaCodeValidationModel
import com.caldano.model.StartEndDate
import com.caldano.model.ValidatePan
import com.caldano.objects.BankDetailResult
import com.caldano.utils.AppUtils
import com.caldano.utils.NetworkUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Holds the Activity it is given and passes it to every progress, dialog, connectivity and
 * repository call. Because it takes more than an Application, it must be built through
 * DashboardDigiSipViewModelFactory rather than the default ViewModelProvider factory.
 */
class DashboardDigiSipViewModel(
    application: Application,
    var activity: Activity,
    investMoreList: ArrayList<InvestMoreObject>,

    ) : AndroidViewModel(application) {

    /**
     * These four stored values describe the selected holding. They start empty and are overwritten
     * in init. They are plain vars with no setter exposed, so they keep the constructor's values
     * for the life of the ViewModel.
     */
    private var amcCode = ""
    private var folioNo = ""
    private var schemeCode = ""
    private var otherRtaFlag = ""

    /**
     * The channel tag is sent as the last or next-to-last field in several requests.
     * onGetStartDate and onGetStartEndDate write the same text as a literal instead, so changing
     * the tag means changing those two spots as well.
     */
    private val digiAp = "DIGI_AP"

    /**
     * The private MutableLiveData plus read-only getter pairs can only be written from inside this
     * class. Observers see at most the latest value, so a second response of the same kind
     * replaces the first.
     */
    private val _folioPanResult = MutableLiveData<ValidatePan>()
    val folioPanResult: LiveData<ValidatePan> get() = _folioPanResult
    private val _fatcaStatus = MutableLiveData<FatcaStatusModel>()
    val fatcaStatus: LiveData<FatcaStatusModel> get() = _fatcaStatus
    /**
     * Unlike the private-backed fields, these are public MutableLiveData, so the screen can also
     * write them. Only one callback in this class writes each of them.
     */
    val mobileNumbers = MutableLiveData<ArrayList<LoadMobileNoModel>>()
    val frequencies = MutableLiveData<ArrayList<LoadFrequencyModel>>()
    val avlDetails = MutableLiveData<DigiSipFinalUpload>()
    val allowedDate = MutableLiveData<AllowedDateDetailsModel>()
    private val _startEndDate = MutableLiveData<StartEndDate>()
    val startEndDate: LiveData<StartEndDate> get() = _startEndDate
    private val _installmentCount = MutableLiveData<DigiSipInstallmentCount>()
    val installmentCount: LiveData<DigiSipInstallmentCount> get() = _installmentCount
    private val _folioProfile = MutableLiveData<FolioProfileModel>()
    val folioProfile: LiveData<FolioProfileModel> get() = _folioProfile
    val paymentModes = MutableLiveData<ArrayList<PaymentTypeModel>>()
    private val _bankDetails = MutableLiveData<ArrayList<BankDetailResult>>()
    val bankDetails: LiveData<ArrayList<BankDetailResult>> get() = _bankDetails
    val codeValidation = MutableLiveData<FieldValidationModel>()
    val riaCodeValidation = MutableLiveData<RiaCodeValidationModel>()
    private val _additionalPurchase = MutableLiveData<AvailableDetails>()
    val additionalPurchase: LiveData<AvailableDetails> get() = _additionalPurchase
    private val _termsAndConditions = MutableLiveData<ResultMessage>()
    val termsAndConditions: LiveData<ResultMessage> get() = _termsAndConditions
    private val _commonMessage = MutableLiveData<CommonMessage>()
    val commonMessage: LiveData<CommonMessage> get() = _commonMessage
    /**
     * SupervisorJob lets one failed launch end without cancelling the other requests in the scope.
     * Dispatchers.Main keeps showProgress, dialogs and LiveData.setValue on the main thread, which
     * setValue requires. The scope is not viewModelScope, so onCleared must cancel it by hand.
     */
    private val requestScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Validates riaCode against the server and publishes the parsed model to riaCodeValidation.
     * The caller supplies the channel tag in digAp instead of the stored digiAp. The result
     * callback carries no status, so a model is posted whatever the outcome, and the caller must
     * inspect it.
     */
    fun onRIACodeValidate(riaCode: String?, digAp: String?) {
        // Build the input string and pass it to build the API URL
        var mInput = ""
        // Field order: userId, sessionId, riaCode, request code, the blankInputs(5) block, then
        // digAp. Every /GetDetails request in this class puts its request code fourth, after
        // userId, sessionId and one value.
        mInput = (CamsApplication.getRequestUserId()
                + "#$#" + CamsApplication.getRequestSessionId()
                + "#$#" + riaCode
                + "#$#" + "RIA_CODE_VALIDATION"
                + "#$#" + AppUtils.blankInputs(5)
                + "#$#" + digAp)

        // Each /GetDetails request in this class is built with buildArgUrl. The /AdminDetails,
        // /BankDetails, /GetDigiSIP and /GetAVLDetails requests use buildVersionUrl. Keep that
        // pairing when adding a request to one of these endpoints.
        val finalUrl: String = AppUtils.buildArgUrl(
            "/GetDetails", mInput
        )

        // Check for network connectivity
        if (NetworkUtil.isNetworkConnected(activity)) {
            // Launch a coroutine to handle the network call
            requestScope.launch(Dispatchers.Main) {
                // Show the progress dialog
                CamsApplication.showProgress(activity)

                // Create a new MainRepository instance and fetch the raw data
                val rawData = MainRepository(
                    activity, finalUrl
                ).fetchRawData()
                // The string key and the callback interface go into ApiCallTask together. Each
                // method here pairs one key with one interface type, so a copied block has to
                // change both. The key often differs from the request code in the URL; here both
                // are the same text.
                ApiCallTask(activity, rawData, "RIA_CODE_VALIDATION",
                    object : ReportDetailCallback {
                        // The progress dialog shown before the fetch is hidden here, so it stays
                        // up until a parsed result arrives.
                        override fun onResult(riaCodeValidationModel: RiaCodeValidationModel) {
                            CamsApplication.hideProgress()
                            // Update the LiveData with the RIA code validation result
                            riaCodeValidation.setValue(riaCodeValidationModel)
                        }
                    }).parseResponse()
            }
        } else { // Show a message if there is no network connection
            // When offline, no request is built into a coroutine and riaCodeValidation keeps its
            // previous value.
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    /**
     * Asks /AdminDetails for the payment modes that fit the transaction type, PAN and scheme type,
     * and posts the list to paymentModes. No progress dialog is shown for this request.
     */
    fun getPaymentMode(mTransactionType: String, mPanNo: String, mSchemeType: String) {
        // The try covers only building the URL and starting the coroutine. launch returns at once,
        // so an exception thrown inside the coroutine does not reach this catch.
        try {
            // Prepare the request URL with encoded parameters
            var finalUrl = ""
            // Positional request: fields are joined by "#$#", and each "%20" is an empty slot that
            // keeps later fields in place. The PAN passed in by the caller and the stored
            // other-RTA flag both go out, in different positions. Adding or removing a slot shifts
            // every field after it.
            val input = "PAY_TYPE#$#" + CamsApplication.getRequestUserId() + "#$#" + CamsApplication.getRequestSessionId() + "#$#" + mTransactionType + "#$#" + AppUtils.orEncodedBlank(amcCode) + "#$#%20#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(folioNo) + "#$#" + AppUtils.orEncodedBlank(mPanNo) + "#$#" + AppUtils.orEncodedBlank(mSchemeType) + "#$#" + AppUtils.blankInputs(6) + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag)
            // Traced field positions: 1 PAY_TYPE, 2 userId, 3 sessionId, 4 mTransactionType, 5
            // amcCode, 6 to 8 empty, 9 folioNo, 10 mPanNo, 11 mSchemeType, then the blankInputs(6)
            // block, and otherRtaFlag last.
            finalUrl = AppUtils.buildVersionUrl("/AdminDetails", input)

            // Check if the user is connected to the network
            if (NetworkUtil.isNetworkConnected(activity)) {
                // Launch a new coroutine in requestScope
                requestScope.launch(Dispatchers.Main) {
                    // Initialize the main repository and fetch the raw data
                    val rawData = MainRepository(activity, finalUrl).fetchRawData()

                    // Call the API with the raw data and pass the result to the callback
                    ApiCallTask(
                        activity,
                        rawData,
                        "PAY_TYPE",
                        object : ReportListCallback {
                            // Status "1" means success in every status-carrying callback in this
                            // class. Any other status shows the server's message and leaves
                            // paymentModes as it was.
                            override fun onResult(
                                status: String,
                                message: String,
                                paymentData: ArrayList<PaymentTypeModel>?
                            ) {
                                if (status == "1") {
                                    // paymentData is nullable, so observers of paymentModes can
                                    // receive null even on status "1".
                                    paymentModes.setValue(paymentData)
                                } else {
                                    AppUtils.showInfoDialog(activity, message)
                                }
                            }
                        }).parseResponse()
                }
            }
        } catch (e: Exception) {
            // A failure here is only logged. paymentModes is not set and no dialog appears.
            e.printStackTrace()
        }
    }

    /**
     * Fetches bank details for the chosen payment route and posts the list to bankDetails.
     * mPaymentThrough picks the endpoint, the layout and the parser key. For example, "NB" or
     * "UPI" goes to /BankDetails with key BANK_DETAILS, "CM" or "IEN" goes to /AdminDetails with
     * key CM, and "AM" goes to /GetDetails with key AM. mandateId is only read for "IEN".
     */
    fun getBankDetails(
        mPaymentThrough: String,
        mTransactionType: String,
        mPanNo: String,
        mandateId: String
    ) {
        // These start empty and are filled only by a matching branch below. Any other
        // mPaymentThrough value still reaches the network launch with these initial values.
        var mInput = ""
        var finalUrl = ""
        var apiKey = ""
        var isBank = false
        // TextUtils.equals matches exact, case-sensitive text and treats two nulls as equal, so
        // "nb" does not select this branch.
        if (android.text.TextUtils.equals(mPaymentThrough, "NB")) {
            isBank = true
        } else if (android.text.TextUtils.equals(mPaymentThrough, "UPI")) {
            isBank = true
        } else if (android.text.TextUtils.equals(
                mPaymentThrough,
                "CM"
            ) || android.text.TextUtils.equals(mPaymentThrough, "IEN")
        ) {
            // CM layout: CM_BANK_DET, userId, sessionId, mTransactionType, PAN. "CM" and "IEN"
            // share this prefix.
            mInput = ("CM_BANK_DET" + "#$#"
                    + CamsApplication.getRequestUserId() + "#$#"
                    + CamsApplication.getRequestSessionId() + "#$#"
                    + mTransactionType + "#$#" + AppUtils.orEncodedBlank(mPanNo))
            // For "IEN" only, the blankInputs(5) block and the mandate id are appended after the
            // PAN. A "CM" request ends at the PAN.
            if (android.text.TextUtils.equals(mPaymentThrough, "IEN")) mInput =
                "$mInput#$#${AppUtils.blankInputs(5)}#$#${AppUtils.orEncodedBlank(mandateId)}"
            finalUrl =
                AppUtils.buildVersionUrl("/AdminDetails", mInput)
            apiKey = "CM"
        } else if (android.text.TextUtils.equals(mPaymentThrough, "AM")) {
            // The AM request puts amcCode and folioNo in without orEncodedBlank. The seven
            // "%20" slots put mTransactionType at the last field position.
            mInput = (CamsApplication.getRequestUserId()
                    + "#$#" + CamsApplication.getRequestSessionId()
                    + "#$#" + amcCode
                    + "#$#AM_BANK_DET_OTM" + "#$#"
                    + folioNo + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#"
                    + mTransactionType)
            finalUrl = AppUtils.buildArgUrl(
                "/GetDetails", mInput
            )
            apiKey = "AM"
        }
        // This runs after the if-chain, so the NB and UPI branches only set the flag, and the
        // actual request is built here. It overwrites mInput, finalUrl and apiKey.
        if (isBank) {
            // Bank layout: userId, sessionId, amcCode, folioNo, mPaymentThrough, one empty slot,
            // schemeCode, mTransactionType, then the encoded otherRtaFlag.
            mInput = (CamsApplication.getRequestUserId()
                    + "#$#" + CamsApplication.getRequestSessionId()
                    + "#$#" + amcCode
                    + "#$#" + folioNo
                    + "#$#" + mPaymentThrough
                    + "#$#%20#$#" + schemeCode
                    + "#$#" + mTransactionType + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag))
            apiKey = "BANK_DETAILS"
            finalUrl = AppUtils.buildVersionUrl("/BankDetails", mInput)
        }
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) { // Specify a coroutine context
                // Get the raw data from the repository.
                CamsApplication.showProgress(activity)
                // The progress dialog opened just above is hidden in the callback. That happens on
                // both success and failure, as long as the parser calls back.
                var rawData = MainRepository(activity, finalUrl).fetchRawData()
                // Process the raw data using the ApiCallTask class.
                ApiCallTask(activity, rawData, apiKey, object : BankDetailListCallback {
                    override fun onResult(
                        status: String?,
                        message: String?,
                        bankDetails: ArrayList<BankDetailResult>?
                    ) {
                        CamsApplication.hideProgress()
                        // Check the status of the operation.
                        if (status == "1") { // Success
                            // A success replaces the whole list, so an observer that switches
                            // payment routes always sees the list for the latest response, not a
                            // merge.
                            _bankDetails.setValue(bankDetails)
                        } else { // Failure
                            AppUtils.showInfoDialog(activity, message)
                        }
                    }
                }).parseResponse()
            }
        } else { // No network connection.
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    /**
     * Checks the IFSC, broker, EUIN, sub-broker and MICR codes in one /AdminDetails request, and
     * posts the result to codeValidation.
     */
    fun validateIFSCAndBrokerDetails(
        ifsc: String?,
        euin: String?,
        broker: String?,
        subBroker: String?,
        micrCode: String?
    ) {
        // The wire order differs from the parameter order. The fields run ifsc, broker, euin,
        // subBroker, then the blankInputs(10) block, then micrCode. Swapping broker and euin here
        // would send each value in the other's slot.
        val mInput = ("GET_CODE_VALIDATION#$#" + CamsApplication.getRequestUserId() + "#$#" + CamsApplication.getRequestSessionId() + "#$#"
                + AppUtils.orEncodedBlank(ifsc) + "#$#" + AppUtils.orEncodedBlank(broker) + "#$#"
                + AppUtils.orEncodedBlank(euin) + "#$#" + AppUtils.orEncodedBlank(subBroker) + "#$#"
                + AppUtils.blankInputs(10) + "#$#" + AppUtils.orEncodedBlank(micrCode))
        val finalUrl = AppUtils.buildVersionUrl("/AdminDetails", mInput)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) { // Specify a coroutine context
                // Get the raw data from the repository.
                CamsApplication.showProgress(activity)
                val rawData = MainRepository(activity, finalUrl).fetchRawData()
                ApiCallTask(
                    activity,
                    rawData,
                    "GET_CODE_VALIDATION",
                    object : TransactionResultCallback {
                        override fun onResult(
                            status: String,
                            message: String,
                            fieldValidation: FieldValidationModel?
                        ) {
                            CamsApplication.hideProgress()
                            // On status "1" the parsed model is posted even when it is null. On
                            // any other status, the connectivity text is shown rather than the
                            // server message, and codeValidation stays unchanged.
                            if (status == "1") {
                                codeValidation.setValue(fieldValidation)
                            } else {
                                AppUtils.showInfoDialog(
                                    activity,
                                    "Network lost or unavailable. \nTry again after a while or check mobile network settings."
                                )
                            }
                        }
                    }).parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    /**
     * Loads additional-purchase details for mSelectedSchemeCode, which may differ from the stored
     * schemeCode. The result is posted to additionalPurchase.
     */
    fun callAdditionalPurchaseAVLDetail(mSelectedSchemeCode: String) {
        val finalUrl = AppUtils.buildVersionUrl(
            "/GetAVLDetails",
            ("AVL_ADD_PUR"
                    + "#$#" + "P" + "#$#" + CamsApplication.getRequestUserId()
                    + "#$#" + CamsApplication.getRequestSessionId()
                    + "#$#" + amcCode
                    + "#$#%20#$#%20#$#" + mSelectedSchemeCode
                    + "#$#" + digiAp + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag))
        )
        // initProgress runs before the connectivity check, and showProgress runs inside the
        // coroutine. The callback below does not call hideProgress.
        CamsApplication.initProgress(activity)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) { // Specify a coroutine context
                // Get the raw data from the repository.
                CamsApplication.showProgress(activity)
                val rawData = MainRepository(activity, finalUrl).fetchRawData()
                ApiCallTask(
                    activity,
                    rawData,
                    "AVL_ADD_PUR",
                    object : HoldingResultCallback {
                        override fun onResult(
                            status: String,
                            message: String,
                            availableDetails: AvailableDetails?
                        ) {
                            // A failed status goes to showFinishDialog, not to showInfoDialog as
                            // most other failures in this class do.
                            if (status == "1") {
                                _additionalPurchase.setValue(availableDetails)
                            } else {
                                AppUtils.showFinishDialog(activity, message)
                            }
                        }
                    }).parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    /**
     * Asks /GetDigiSIP for start and end dates from a start date, frequency and number of
     * installments, and posts them to startEndDate.
     */
    fun onGetStartDate(
        mSIPStartDate: String,
        mSIPFrequencyCode: String,
        mSIPNoInstallment: String
    ) {
        // Field positions: 1 userId, 2 sessionId, 3 amcCode, 4 GET_NO_OF_INSTALLMENTS, 5
        // frequency, 6 mSIPStartDate, 7 empty, 8 mSIPNoInstallment, then blankInputs(11),
        // schemeCode, and DIGI_AP. onGetStartEndDate sends the same request code with field 6
        // empty and the SIP day in field 7.
        val mInput = (CamsApplication.getRequestUserId()
                + "#$#" + CamsApplication.getRequestSessionId()
                + "#$#" + amcCode
                + "#$#" + "GET_NO_OF_INSTALLMENTS"
                + "#$#" + mSIPFrequencyCode
                + "#$#" + mSIPStartDate
                + "#$#%20#$#" + mSIPNoInstallment
                + "#$#" + AppUtils.blankInputs(11)
                + "#$#" + AppUtils.orEncodedBlank(schemeCode) + "#$#"
                + "DIGI_AP")
        var finalUrl = AppUtils.buildVersionUrl("/GetDigiSIP", mInput)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) { // Specify a coroutine context
                // Get the raw data from the repository.
                CamsApplication.showProgress(activity)
                val rawData = MainRepository(activity, finalUrl).fetchRawData()
                // This method and onGetStartEndDate both parse with DIGI_SIP_START_END_DATE and
                // write the same _startEndDate. An observer cannot tell which call produced a
                // value, and if both are in flight, the later response wins.
                ApiCallTask(
                    activity,
                    rawData,
                    "DIGI_SIP_START_END_DATE",
                    object : OrderResultCallback {
                        override fun onResult(
                            status: String,
                            message: String,
                            startEnd: StartEndDate?
                        ) {
                            CamsApplication.hideProgress()
                            if (status == "1") {
                                _startEndDate.setValue(startEnd)
                            } else {
                                AppUtils.showInfoDialog(
                                    activity,
                                    "Network lost or unavailable. \nTry again after a while or check mobile network settings."
                                )
                            }
                        }
                    }).parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    /**
     * Asks /GetDetails how many installments fit between startDate and endDate for the given day
     * and frequency, and posts the parsed count to installmentCount.
     */
    fun getInstallment(
        mSIPDay: String,
        mSIPFrequencyCode: String,
        startDate: String,
        endDate: String
    ) {
        // Layout: userId, sessionId, amcCode, GET_NO_OF_INS, SIP, day, frequency, startDate,
        // endDate, four "%20" slots, and then four more before the final SIP. The two joined
        // pieces produce "#$##$#", which adds one slot with nothing in it, so it must be counted
        // when shifting fields.
        val mInput =
            (CamsApplication.getRequestUserId() + "#$#"
                    + CamsApplication.getRequestSessionId() + "#$#"
                    + AppUtils.orEncodedBlank(amcCode) + "#$#"
                    + "GET_NO_OF_INS" + "#$#"
                    + "SIP" + "#$#"
                    + AppUtils.orEncodedBlank(mSIPDay) + "#$#"
                    + AppUtils.orEncodedBlank(mSIPFrequencyCode) + "#$#"
                    + AppUtils.orEncodedBlank(startDate) + "#$#"
                    + AppUtils.orEncodedBlank(endDate) + "#$#%20#$#%20#$#%20#$#%20#$#"
                    + "#$#%20#$#%20#$#%20#$#%20#$#"
                    + "SIP")

        val finalUrl = AppUtils.buildArgUrl("/GetDetails", mInput)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) { // Specify a coroutine context
                // Get the raw data from the repository.
                CamsApplication.showProgress(activity)
                val rawData = MainRepository(activity, finalUrl).fetchRawData()
                ApiCallTask(
                    activity,
                    rawData,
                    "DIGI_SIP_INSTALLMENT_COUNT",
                    object : FolioResultCallback {
                        override fun onResult(
                            status: String,
                            message: String,
                            installmentCount: DigiSipInstallmentCount?
                        ) {
                            // Both branches post the parsed model, so observers get a value on
                            // failure too, possibly null, and they must judge the outcome from the
                            // model itself.
                            CamsApplication.hideProgress()
                            if (status == "1") {
                                _installmentCount.setValue(installmentCount)
                            } else {
                                CamsApplication.hideProgress()
                                _installmentCount.setValue(installmentCount)
                            }
                        }
                    }).parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }
    /**
     * Loads the disclaimer content for the payment options of transactionType, and posts it to
     * commonMessage.
     */
    fun getCommonMessage(transactionType: String) {
        val mRequestCode = "GET_CONTENT"
        val mContentType = "PAYMENT_OPTIONS_DISCLAIMAER"
        // Layout: GET_CONTENT, userId, sessionId, transactionType, content type. The content type
        // text is sent as written, so any spelling change changes the request.
        val mInput = (mRequestCode + "#$#" + CamsApplication.getRequestUserId() + "#$#" + CamsApplication.getRequestSessionId() + "#$#"
                + transactionType + "#$#" + mContentType)
        val finalUrl = AppUtils.buildVersionUrl("/AdminDetails", mInput)
        // This method has no offline branch. Without a connection it returns silently and shows no
        // dialog.
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) { // Specify a coroutine context
                // Get the raw data from the repository.
                CamsApplication.showProgress(activity) // Show the progress dialog.
                val rawData = MainRepository(activity, finalUrl).fetchRawData()
                ApiCallTask(activity, rawData, "common_result", object : OnDataLoadedListener {
                    override fun onDataLoaded(
                        status: String,
                        commonMessageModel: CommonMessage
                    ) { // Hide the progress dialog.
                        CamsApplication.hideProgress()
                        // Any other status leaves commonMessage unchanged and shows nothing, so
                        // the screen simply keeps its previous text.
                        if (status == "1") {
                            _commonMessage.setValue(commonMessageModel)
                        }
                    }
                }).parseResponse()
            }
        }
    }
    /**
     * Asks /GetDigiSIP for start and end dates from a SIP day and an installment count. It posts
     * to the same startEndDate as onGetStartDate.
     */
    fun onGetStartEndDate(
        mSIPDay: String,
        mSIPInstallmentCount: String,
        mSIPFrequencyCode: String
    ) {
        // Compared with onGetStartDate: field 6 is empty and field 7 holds mSIPDay instead of a
        // start date, and field 8 holds the installment count. The remaining fields are identical.
        val mInput = (CamsApplication.getRequestUserId()
                + "#$#" + CamsApplication.getRequestSessionId()
                + "#$#" + amcCode
                + "#$#" + "GET_NO_OF_INSTALLMENTS"
                + "#$#" + mSIPFrequencyCode
                + "#$#%20#$#" + mSIPDay
                + "#$#" + mSIPInstallmentCount
                + "#$#" + AppUtils.blankInputs(11)
                + "#$#" + AppUtils.orEncodedBlank(schemeCode) + "#$#"
                + "DIGI_AP")

        var finalUrl = AppUtils.buildVersionUrl("/GetDigiSIP", mInput)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) { // Specify a coroutine context
                // Get the raw data from the repository.
                CamsApplication.showProgress(activity)
                val rawData = MainRepository(activity, finalUrl).fetchRawData()
                ApiCallTask(
                    activity,
                    rawData,
                    "DIGI_SIP_START_END_DATE",
                    object : OrderResultCallback {
                        override fun onResult(
                            status: String,
                            message: String,
                            startEnd: StartEndDate?
                        ) {
                            CamsApplication.hideProgress()
                            if (status == "1") {
                                _startEndDate.setValue(startEnd)
                            } else {
                                AppUtils.showInfoDialog(
                                    activity,
                                    "Network lost or unavailable. \nTry again after a while or check mobile network settings."
                                )
                            }
                        }
                    }).parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    /**
     * Loads the dates that the stored scheme allows for a frequency, and posts them to
     * allowedDate.
     */
    fun getDigiSipAllowedDate(mSIPFrequencyCode: String) {
        // schemeCode and the frequency follow ALLOWED_DATE, then the fixed "SIP" and "P" fields. Four
        // empty slots come before the channel tag.
        val mInput = (CamsApplication.getRequestUserId() + "#$#"
                + CamsApplication.getRequestSessionId() + "#$#"
                + amcCode + "#$#"
                + "ALLOWED_DATE"
                + "#$#" + schemeCode
                + "#$#" + mSIPFrequencyCode
                + "#$#" + "SIP"
                + "#$#" + "P"
                + "#$#%20#$#%20#$#%20#$#%20#$#" + digiAp)

        val finalUrl = AppUtils.buildArgUrl("/GetDetails", mInput)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) { // Specify a coroutine context
                // Get the raw data from the repository.
                CamsApplication.showProgress(activity)
                val rawData = MainRepository(activity, finalUrl).fetchRawData()
                ApiCallTask(
                    activity,
                    rawData,
                    "DIGI_SIP_ALLOWED_DATE",
                    object : SummaryResultCallback {
                        override fun onResult(
                            status: String,
                            message: String,
                            allowedDetails: AllowedDateDetailsModel?
                        ) {
                            CamsApplication.hideProgress()
                            // On failure, the connectivity text is shown even though the request
                            // reached the server, and allowedDate keeps its previous value.
                            if (status == "1") {
                                allowedDate.setValue(allowedDetails)
                            } else {
                                AppUtils.showInfoDialog(
                                    activity,
                                    "Network lost or unavailable. \nTry again after a while or check mobile network settings."
                                )
                            }
                        }
                    }).parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    /**
     * Loads the frequencies available for an amcCode and posts them to frequencies. Because the
     * parameter shadows the property, every amcCode inside this method means the argument.
     */
    fun getFreqLoad(amcCode: String) {
        // The amcCode argument is sent, not the stored one.
        val mInput = ("FREQ_LOAD"
                + "#$#" + CamsApplication.getRequestUserId() + "#$#"
                + CamsApplication.getRequestSessionId() + "#$#"
                + amcCode
                + "#$#" + digiAp)

        var finalUrl = AppUtils.buildVersionUrl("/AdminDetails", mInput)
        if (NetworkUtil.isNetworkConnected(activity)) {
            // No showProgress is called in this method, but the callback calls hideProgress
            // anyway.
            requestScope.launch(Dispatchers.Main) { // Specify a coroutine context
                // Get the raw data from the repository.
                val rawData = MainRepository(activity, finalUrl).fetchRawData()
                ApiCallTask(
                    activity,
                    rawData,
                    "DIGI_SIP_FREQ_LOAD",
                    object : TransactionListCallback {
                        override fun onResult(
                            status: String,
                            message: String,
                            freqLoad: ArrayList<LoadFrequencyModel>?
                        ) {
                            CamsApplication.hideProgress()
                            if (status == "1") {
                                frequencies.setValue(freqLoad)
                            } else {
                                AppUtils.showInfoDialog(
                                    activity,
                                    "Network lost or unavailable. \nTry again after a while or check mobile network settings."
                                )
                            }
                        }
                    }).parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    /**
     * Fetches the terms text for planType and posts it to termsAndConditions. Layout: TRXN_DET,
     * userId, sessionId, the fixed "S", then planType.
     */
    fun getTermsAndCondition(planType: String) {
        val mInput = ("TRXN_DET" + "#$#"
                + CamsApplication.getRequestUserId() + "#$#" + CamsApplication.getRequestSessionId() + "#$#S#$#"
                + planType)

        val finalUrl = AppUtils.buildVersionUrl("/AdminDetails", mInput)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) { // Specify a coroutine context
                // Get the raw data from the repository.
                CamsApplication.showProgress(activity)
                val rawData = MainRepository(activity, finalUrl).fetchRawData()
                // The parser key TERMS_CONDITION differs from the request code TRXN_DET. The key
                // only selects how ApiCallTask reads the response.
                ApiCallTask(
                    activity,
                    rawData,
                    "TERMS_CONDITION",
                    object : PaymentResultCallback {
                        override fun onResult(
                            status: String,
                            message: String,
                            paymentResult: ResultMessage?
                        ) {
                            CamsApplication.hideProgress()
                            if (status == "1") {
                                _termsAndConditions.setValue(paymentResult)
                            } else {
                                AppUtils.showInfoDialog(activity, message)
                            }
                        }
                    }).parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    /**
     * Sends a fully built input string to /GetDigiSIP. Unlike the other methods, this one adds no
     * userId or sessionId itself, so the caller's string must already carry every field in order.
     */
    fun getUploadTrxnDetails(mInput: String?) {
        val finalUrl = AppUtils.buildVersionUrl("/GetDigiSIP", mInput)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) { // Specify a coroutine context
                // Get the raw data from the repository.
                CamsApplication.showProgress(activity)
                val rawData = MainRepository(activity, finalUrl).fetchRawData()
                ApiCallTask(
                    activity,
                    rawData,
                    "DIGI_SIP_UPLOAD_TRXN",
                    object : StatementResultCallback {
                        override fun onResult(
                            status: String?,
                            message: String?,
                            finalUpload: DigiSipFinalUpload?
                        ) {
                            CamsApplication.hideProgress()
                            // The status is not checked, so avlDetails is set on every callback,
                            // possibly to null, and observers must read the outcome from the
                            // model.
                            avlDetails.setValue(finalUpload)
                        }
                    }).parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    /**
     * Checks the account status for the stored folio with CHECK_FATCA_STATUS, and posts the parsed
     * model to fatcaStatus.
     */
    fun getFATCADetails() {
        // folioNo is encoded but otherRtaFlag is appended as is. Seven empty slots keep "P" and the
        // other-RTA flag at the end.
        val mInput = (CamsApplication.getRequestUserId()
                + "#$#" + CamsApplication.getRequestSessionId()
                + "#$#" + AppUtils.orEncodedBlank(amcCode)
                + "#$#" + "CHECK_FATCA_STATUS"
                + "#$#" + AppUtils.orEncodedBlank(folioNo)
                + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#"
                + "P" + "#$#" + otherRtaFlag)

        val finalUrl = AppUtils.buildArgUrl("/GetDetails", mInput)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) { // Specify a coroutine context
                // Get the raw data from the repository.
                val rawData = MainRepository(activity, finalUrl).fetchRawData()
                ApiCallTask(
                    activity,
                    rawData,
                    "CHECK_FATCA_STATUS",
                    object : NominationDetailCallback {
                        // This callback carries no status, so every parsed result is posted. No
                        // progress dialog is shown or hidden for this request.
                        override fun onResult(fatcaStatusModel: FatcaStatusModel) {
                            _fatcaStatus.setValue(fatcaStatusModel)
                        }
                    }).parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    /**
     * Loads the profile of the stored folio and posts it to folioProfile. Layout: FOLIO_PROFILE,
     * "P", userId, sessionId, amcCode, an empty slot, folioNo, an empty slot, the channel tag,
     * then the encoded otherRtaFlag.
     */
    fun getFolioDetails() {
        val finalUrl = AppUtils.buildVersionUrl(
            "/GetAVLDetails",
            ("FOLIO_PROFILE"
                    + "#$#" + "P" + "#$#" + CamsApplication.getRequestUserId()
                    + "#$#" + CamsApplication.getRequestSessionId()
                    + "#$#" + amcCode
                    + "#$#%20#$#" + folioNo
                    + "#$#%20#$#" + digiAp + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag))
        )
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) { // Specify a coroutine context
                // Get the raw data from the repository.
                val rawData = MainRepository(activity, finalUrl).fetchRawData()
                ApiCallTask(
                    activity,
                    rawData,
                    "FOLIO_PROFILE",
                    object : AccountResultCallback {
                        override fun onResult(
                            status: String,
                            message: String,
                            accountResult: FolioProfileModel?
                        ) {
                            // A failed status goes to showFinishDialog, the same as the
                            // additional-purchase and PAN checks.
                            if (status == "1") {
                                _folioProfile.setValue(accountResult)
                            } else {
                                AppUtils.showFinishDialog(activity, message)
                            }
                        }
                    }).parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    /**
     * Validates the PAN on the stored folio with VALIDATE_FOLIO_PAN, and posts the result to
     * folioPanResult.
     */
    fun getFolioPANDetails() {
        // folioNo and amcCode each follow four empty slots. amcCode is the final field.
        val input = ("VALIDATE_FOLIO_PAN" + "#$#"
                + CamsApplication.getRequestUserId() + "#$#"
                + CamsApplication.getRequestSessionId() + "#$#"
                + "P" + "#$#%20#$#%20#$#%20#$#%20#$#"
                + folioNo + "#$#%20#$#%20#$#%20#$#%20#$#" + amcCode)

        val finalUrl = AppUtils.buildVersionUrl("/AdminDetails", input)
        if (NetworkUtil.isNetworkConnected(activity)) {
            // The progress dialog here is opened before the launch, not inside it, and the
            // callback below does not hide it.
            CamsApplication.showProgress(activity)
            requestScope.launch(Dispatchers.Main) {
                var rawData = MainRepository(activity, finalUrl).fetchRawData()
                ApiCallTask(
                    activity,
                    rawData,
                    "VALIDATE_FOLIO_PAN",
                    object : ProfileResultCallback {
                        override fun onResult(
                            status: String,
                            message: String,
                            validatePan: ValidatePan?
                        ) {
                            if (status == "1") {
                                _folioPanResult.setValue(validatePan)
                            } else {
                                AppUtils.showFinishDialog(activity, message)
                            }
                        }
                    }).parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    /**
     * Loads the mobile numbers linked to the stored folio and posts them to mobileNumbers.
     */
    fun getMobileNo() {
        // folioNo is followed by seven empty slots, then the channel tag and the encoded otherRtaFlag.
        val mInput = (CamsApplication.getRequestUserId() + "#$#"
                + CamsApplication.getRequestSessionId() + "#$#"
                + amcCode + "#$#"
                + "INV_MOB_LIST" + "#$#"
                + folioNo
                + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#"
                + digiAp + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag))

        val finalUrl = AppUtils.buildArgUrl("/GetDetails", mInput)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) { // Specify a coroutine context
                // Get the raw data from the repository.
                val rawData = MainRepository(activity, finalUrl).fetchRawData()
                // The parser key MOBILE_NO differs from the request code INV_MOB_LIST. ApiCallTask
                // picks its parsing from the key, not from the URL.
                ApiCallTask(
                    activity,
                    rawData,
                    "MOBILE_NO",
                    object : SchemeListCallback {
                        override fun onResult(
                            status: String,
                            message: String,
                            mobNumbers: ArrayList<LoadMobileNoModel>?
                        ) {
                            if (status == "1") {
                                mobileNumbers.setValue(mobNumbers)
                            } else {
                                AppUtils.showInfoDialog(activity, message)
                            }
                        }
                    }).parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    /**
     * Runs after the property initializers above, so the empty defaults are always replaced here.
     * Only the first entry of investMoreList is read. An empty list throws
     * IndexOutOfBoundsException while the ViewModel is being built. Every request below reads
     * these four values.
     */
    init {
        amcCode = investMoreList[0].amcCode
        folioNo = investMoreList[0].folioNo
        schemeCode = investMoreList[0].schemeCode
        otherRtaFlag = investMoreList[0].otherRTAFlag
    }

    /**
     * Cancelling the scope stops launched requests that have not finished, so their callbacks do
     * not touch LiveData or the Activity after the ViewModel is cleared. super.onCleared is called
     * first, and its order has no effect on the scope.
     */
    override fun onCleared() {
        super.onCleared()
        requestScope.cancel()
    }

      /**
       * Passes the Application, the Activity and investMoreList through to the constructor, which
       * a no-argument factory cannot do. The same list reaches init, so it must not be empty.
       */
      class DashboardDigiSipViewModelFactory(
        private val application: Application,
        private val activity: Activity,
        private val investMoreList: ArrayList<InvestMoreObject>
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * A new ViewModel is built whatever modelClass asks for, and the cast to T is unchecked.
         * Requesting any other class therefore fails only where the result is used.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DashboardDigiSipViewModel(application,activity, investMoreList) as T
        }
    }
}
