/*
 * Drives an additional-purchase screen by sending a series of server requests and publishing each
 * parsed result through its own LiveData. Each request method builds a "#$#"-separated argument
 * (in most cases beginning with credentials from CamsApplication), turns it into a URL through
 * AppUtils and checks connectivity. It then launches on requestScope, where MainRepository fetches
 * the raw response and ApiCallTask parses it under a tag and hands the result to a typed callback.
 * Callbacks that receive a status post to the matching private MutableLiveData only when it is
 * "1", and most show the server message in a dialog otherwise. folioNo, schemeCode, otherRtaFlag
 * and amcCode are read once from the first list entry and shared by most requests, and onCleared
 * cancels requestScope.
 */
package com.caldano.viewmodel

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.caldano.CamsApplication
import com.caldano.adapters.PaymentModeAdapter
import com.caldano.callbacks.AccountResultCallback
import com.caldano.callbacks.ApiCallTask
import com.caldano.callbacks.BankDetailListCallback
import com.caldano.callbacks.HoldingResultCallback
import com.caldano.callbacks.MainRepository
import com.caldano.callbacks.NominationDetailCallback
import com.caldano.callbacks.PaymentDetailCallback
import com.caldano.callbacks.PaymentResultCallback
import com.caldano.callbacks.ProfileResultCallback
import com.caldano.callbacks.ReportDetailCallback
import com.caldano.callbacks.ReportListCallback
import com.caldano.callbacks.SchemeListCallback
import com.caldano.callbacks.TransactionResultCallback
import com.caldano.callbacks2.OnDataLoadedListener
import com.caldano.model.AvailableDetails
import com.caldano.model.CommonMessage
import com.caldano.model.FatcaStatusModel
import com.caldano.model.FieldValidationModel
import com.caldano.model.FolioProfileModel
import com.caldano.model.InvestMoreObject
import com.caldano.model.LoadMobileNoModel
import com.caldano.model.OTMValidationModel
import com.caldano.model.PaymentTypeModel
import com.caldano.model.ResultMessage
import com.caldano.model.RiaCodeValidationModel
import com.caldano.model.TrxnStatus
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
 * activity is kept for connectivity checks, progress and dialogs, and is passed to every
 * MainRepository and ApiCallTask. investMoreList must hold at least one item, because the property
 * initializers below index it at 0 and no other entry is ever read.
 */
class DashboardInvestMoreViewModel(application: Application, private val activity: Activity, investMoreList: ArrayList<InvestMoreObject>) : AndroidViewModel(application) {

    /**
     * Each public property is a getter over a private backing field declared further down. The
     * getter is evaluated on access, after construction, so the backing field is already
     * initialized by the time observers subscribe.
     */
    val folioPan: LiveData<ValidatePan>
        get() = folioPanData
    val fatcaStatus: LiveData<FatcaStatusModel>
        get() = fatcaStatusData

    val folioProfile: LiveData<FolioProfileModel>
        get() = folioProfileData

    val paymentModes: MutableLiveData<ArrayList<PaymentTypeModel>>
        get() = paymentModesData

    val bankDetailsLiveData: LiveData<ArrayList<BankDetailResult>>
        get() = bankDetails

    val mobileNumbers: MutableLiveData<ArrayList<LoadMobileNoModel>>
        get() = mobileNumbersData

    val codeValidation: MutableLiveData<FieldValidationModel>
        get() = codeValidationData

    val regulatoryData: MutableLiveData<OTMValidationModel>
        get() = regulatoryDataValue

    val riaCodeValidation: MutableLiveData<RiaCodeValidationModel>
        get() = riaCodeValidationData
    val termsAndConditions: LiveData<ResultMessage>
        get() = termsAndConditionsData

    val uploadTrxn: MutableLiveData<TrxnStatus>
        get() = uploadTrxnData
    val additionalPurchase: LiveData<AvailableDetails>
        get() = additionalPurchaseData

    val commonMessage: LiveData<CommonMessage>
        get() = commonMessageData

    /**
     * Reads amcCode and otherRtaFlag from the first list entry. A successful result reaches
     * observers of additionalPurchase.
     */
    fun callAdditionalPurchaseAVLDetail(schemeCode: String, transactionType: String) {
        // Fields are joined by "#$#" and identified only by position. The two %20 entries keep
        // schemeCode in eighth place and transactionType in ninth, so removing one shifts every
        // later field. For schemeCode "S1" and type "ADD" the string reads
        // AVL_ADD_PUR#$#P#$#…#$#amcCode#$#%20#$#%20#$#S1#$#ADD#$#otherRtaFlag.
        val argument = ("AVL_ADD_PUR" + "#$#" + "P" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword() + "#$#" + amcCode
                + "#$#" + "%20" + "#$#" + "%20" + "#$#" + schemeCode
                + "#$#" + transactionType + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag))
        val url = AppUtils.buildArgUrl("/GetAVLDetails", argument)
        // initProgress runs before the connectivity check, so it happens even when offline.
        // showProgress inside the coroutine then displays it.
        CamsApplication.initProgress(activity)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(activity)
                val repository = MainRepository(activity, url)
                val apiTask = ApiCallTask(activity, repository.fetchRawData(), "AVL_ADD_PUR", object : HoldingResultCallback {
                    override fun onResult(status: String, message: String, availableDetails: AvailableDetails?) {
                        // A status of "1" posts the details, which may be null since the callback
                        // type allows it. Any other status shows the message through
                        // showFinishDialog rather than the info dialog used by several other
                        // requests.
                        if (status == "1") {
                            additionalPurchaseData.value = availableDetails
                        } else {
                            AppUtils.showFinishDialog(activity, message)
                        }
                    }
                })
                apiTask.parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(activity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
        }
    }

    /**
     * All four values come from the first entry only and are copied at construction. Changing the
     * list afterwards does not affect the arguments built below.
     */
    private val folioNo: String = investMoreList[0].folioNo
    private val schemeCode: String = investMoreList[0].schemeCode
    private val otherRtaFlag: String = investMoreList[0].otherRTAFlag
    private val amcCode: String = investMoreList[0].amcCode

    private val folioProfileData = MutableLiveData<FolioProfileModel>()
    private val fatcaStatusData = MutableLiveData<FatcaStatusModel>()
    private val paymentModesData = MutableLiveData<ArrayList<PaymentTypeModel>>()
    private val bankDetails = MutableLiveData<ArrayList<BankDetailResult>>()
    private val mobileNumbersData = MutableLiveData<ArrayList<LoadMobileNoModel>>()
    private val codeValidationData = MutableLiveData<FieldValidationModel>()
    private val regulatoryDataValue = MutableLiveData<OTMValidationModel>()
    private val riaCodeValidationData = MutableLiveData<RiaCodeValidationModel>()
    private val folioPanData = MutableLiveData<ValidatePan>()
    private val termsAndConditionsData = MutableLiveData<ResultMessage>()
    private val uploadTrxnData = MutableLiveData<TrxnStatus>()
    private val additionalPurchaseData = MutableLiveData<AvailableDetails>()
    private val commonMessageData = MutableLiveData<CommonMessage>()
    /**
     * SupervisorJob keeps one failed request from cancelling the whole scope, so later requests
     * can still launch. Launched blocks start on the main thread, where LiveData.value may be
     * assigned directly.
     */
    private val requestScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun onRIACodeValidate(amcCode: String?, riaCode: String?) {
        // blankInputs(5) fills the slots between the keyword and riaCode, which keeps riaCode as
        // the last field. amcCode and riaCode are concatenated directly, so a null value for
        // either is sent as the text null.
        val argument = AppUtils.blankInputs(5)
        val url = AppUtils.buildArgUrl("/GetDetails", CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword() + "#$#" + amcCode
                + "#$#" + "RIA_CODE_VALIDATION" + "#$#" + argument + "#$#" + riaCode)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(activity)
                val repository = MainRepository(activity, url)
                val apiTask = ApiCallTask(activity, repository.fetchRawData(), "RIA_CODE_VALIDATION", object : ReportDetailCallback {
                    // This callback carries no status, so every parsed result is posted to
                    // riaCodeValidation, whatever it contains.
                    override fun onResult(riaCodeValidationModel: RiaCodeValidationModel) {
                        CamsApplication.hideProgress()
                        riaCodeValidationData.value = riaCodeValidationModel
                    }
                })
                apiTask.parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(activity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
        }
    }

    fun getTermsAndCondition(planType: String) {
        // For planType "X" the string passed to buildVersionUrl is
        // TRXN_DET#$#<userId>#$#<password>#$#P#$#X, with planType as the last field.
        val argument = "P" + "#$#" + planType
        val urlFetchTerms = AppUtils.buildVersionUrl("/AdminDetails", "TRXN_DET" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword() + "#$#" + argument)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(activity)
                val repository = MainRepository(activity, urlFetchTerms)
                // The parse tag TERMS_CONDITION is separate from the TRXN_DET keyword in the URL.
                // Changing one does not change the other.
                val apiTask = ApiCallTask(activity, repository.fetchRawData(), "TERMS_CONDITION", object : PaymentResultCallback {
                    override fun onResult(status: String, message: String, resultMessage: ResultMessage?) {
                        CamsApplication.hideProgress()
                        if (status == "1") {
                            termsAndConditionsData.value = resultMessage
                        } else {
                            AppUtils.showInfoDialog(activity, message)
                        }
                    }
                })
                apiTask.parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(activity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
        }
    }

    fun getUploadTrxnDetails(uploadTxnArgument: String?) {
        // The whole argument comes from the caller and this method adds only the endpoint, so
        // field order and encoding are the caller's responsibility.
        val url = AppUtils.buildVersionUrl("/UploadTrxn", uploadTxnArgument)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(activity)
                val repository = MainRepository(activity, url)
                ApiCallTask(activity, repository.fetchRawData(), "UPLOAD_TRXN", object : PaymentDetailCallback {
                    // No status is passed, so every parsed transaction status is posted and any
                    // success or failure decision rests on the TrxnStatus content.
                    override fun onResult(uploadTrxnModel: TrxnStatus) {
                        CamsApplication.hideProgress()
                        uploadTrxnData.value = uploadTrxnModel
                    }
                }).parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(activity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
        }
    }

    fun getPaymentMode(mTransactionType: String, mPanNo: String, mSchemeType: String) {
        // The try covers URL building and the launch call only. launch returns before its body
        // runs, so exceptions raised later inside the coroutine are not caught here.
        try {
            val argument = AppUtils.blankInputs(6)
            // Field order after PAY_TYPE is: transaction type, amcCode, three %20 placeholders,
            // folioNo, mPanNo, mSchemeType, six generated separators, then otherRtaFlag.
            val url = AppUtils.buildArgUrl("/AdminDetails", "PAY_TYPE" + "#$#" + CamsApplication.getUserId()
                    + "#$#" + CamsApplication.getPassword() + "#$#" + mTransactionType
                    + "#$#" + AppUtils.orEncodedBlank(amcCode)
                    + "#$#" + "%20" + "#$#" + "%20" + "#$#"
                    + "%20" + "#$#" + AppUtils.orEncodedBlank(folioNo) + "#$#"
                    + AppUtils.orEncodedBlank(mPanNo) + "#$#" + AppUtils.orEncodedBlank(mSchemeType) + "#$#"
                    + argument + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag))
            if (NetworkUtil.isNetworkConnected(activity)) {
                requestScope.launch(Dispatchers.Main) {
                    CamsApplication.showProgress(activity)
                    val repository = MainRepository(activity, url)
                    val apiTask = ApiCallTask(activity, repository.fetchRawData(), "PAY_TYPE", object : ReportListCallback {
                        override fun onResult(status: String, message: String, paymentTypes: ArrayList<PaymentTypeModel>?) {
                            CamsApplication.hideProgress()
                            // Only status "1" replaces the payment mode list. Otherwise the
                            // previous list stays in paymentModes and the message is shown.
                            if (status == "1") {
                                paymentModesData.value = paymentTypes
                            } else {
                                AppUtils.showInfoDialog(activity, message)
                            }
                        }
                    })
                    apiTask.parseResponse()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getBankDetails(mPaymentThrough: String, mTransactionType: String, mPanNo: String, paymentModeAdapter: PaymentModeAdapter?, selectedPosition: Int) {
        // url and paymentType stay empty unless mPaymentThrough is CM or AM, and they are read
        // only in the second request branch below.
        var url = ""
        var paymentType = ""
        // paymentThroughType starts as NB and is changed only for UPI. It is read only by the
        // NB/UPI BankDetails request.
        var paymentThroughType = "NB"
        // Matching is exact and case-sensitive. For example, "nb" matches none of these branches
        // and falls through to the empty-url request.
        if (TextUtils.equals(mPaymentThrough, "NB")) {
            paymentThroughType = "NB"
        } else if (TextUtils.equals(mPaymentThrough, "UPI")) {
            paymentThroughType = "UPI"
        } else if (TextUtils.equals(mPaymentThrough, "CM")) {
            // The CM request is keyed by transaction type and mPanNo only. It does not include
            // folio or amcCode.
            url = AppUtils.buildVersionUrl("/AdminDetails", "CM_BANK_DET" + "#$#" + CamsApplication.getUserId()
                    + "#$#" + CamsApplication.getPassword()
                    + "#$#" + mTransactionType + "#$#" + AppUtils.orEncodedBlank(mPanNo))
            paymentType = "CM"
        } else if (TextUtils.equals(mPaymentThrough, "AM")) {
            // For AM, folioNo is the fifth field after the K0/V/amcCode prefix. Seven %20
            // placeholders then push mTransactionType to thirteenth place.
            url = AppUtils.buildVersionUrl("/GetDetails",
                    CamsApplication.getUserId()
                            + "#$#" + CamsApplication.getPassword() + "#$#" + amcCode
                            + "#$#" + "AM_BANK_DET_OTM" + "#$#" + folioNo
                            + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#"
                            + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + mTransactionType)
            paymentType = "AM"
        }

        // Any other payment type is requested with an empty url and type
        if (TextUtils.equals(mPaymentThrough, "NB") || TextUtils.equals(mPaymentThrough, "UPI")) {
            // schemeCode fills the seventh field, after paymentThroughType and one %20 placeholder.
            val urlBankDetails = AppUtils.buildVersionUrl("/BankDetails",
                    (CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword() + "#$#"
                            + amcCode + "#$#" + folioNo + "#$#" + paymentThroughType
                            + "#$#" + "%20" + "#$#" + schemeCode
                            + "#$#" + mTransactionType + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag)))
            if (NetworkUtil.isNetworkConnected(activity)) {
                requestScope.launch(Dispatchers.Main) {
                    CamsApplication.showProgress(activity)

                    val repository = MainRepository(activity, urlBankDetails)
                    // This branch passes BANK_DETAILS as the parse tag, while the other branch
                    // passes CM or AM. ApiCallTask therefore receives a different tag for each
                    // payment source.
                    val apiTask = ApiCallTask(activity, repository.fetchRawData(), "BANK_DETAILS", object : BankDetailListCallback {
                        override fun onResult(status: String?, message: String?, bankDetailResults: ArrayList<BankDetailResult>?) {
                            CamsApplication.hideProgress()
                            if (status == "1") {
                                bankDetails.value = bankDetailResults
                            } else {
                                AppUtils.showInfoDialog(activity, message)
                                // On failure the adapter unmarks selectedPosition, so the rejected
                                // payment choice does not stay selected. paymentModeAdapter is
                                // dereferenced with !!, so it must be non-null whenever the server
                                // can answer with a status other than "1".
                                paymentModeAdapter!!.deselect(selectedPosition)
                            }
                        }
                    })
                    apiTask.parseResponse()
                }
            } else {
                AppUtils.showInfoDialog(activity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
            }
        } else {
            if (NetworkUtil.isNetworkConnected(activity)) {
                requestScope.launch(Dispatchers.Main) {
                    CamsApplication.showProgress(activity)
                    val repository = MainRepository(activity, url)
                    val apiTask = ApiCallTask(activity, repository.fetchRawData(), paymentType, object : BankDetailListCallback {
                        override fun onResult(status: String?, message: String?, bankDetailResults: ArrayList<BankDetailResult>?) {
                            CamsApplication.hideProgress()
                            if (status == "1") {
                                // Both branches post to the same bankDetails LiveData, so an
                                // observer cannot tell NB, UPI, CM or AM results apart from the
                                // value alone.
                                bankDetails.value = bankDetailResults
                            } else {
                                AppUtils.showInfoDialog(activity, message)
                                paymentModeAdapter!!.deselect(selectedPosition)
                            }
                        }
                    })
                    apiTask.parseResponse()
                }
            } else {
                AppUtils.showInfoDialog(activity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
            }
        }
    }

    fun validateIFSCAndBrokerDetails(codeValue: String?, euin: String?, subBroker: String?, arnNumber: String?, ifscCode: String?) {
        // After the credentials the order is codeValue, subBroker, euin, arnNumber, the ten
        // blankInputs slots, then ifscCode. subBroker is sent before euin even though the
        // parameters list them the other way round.
        val pVal = AppUtils.blankInputs(10)
        val url = AppUtils.buildArgUrl("/AdminDetails",
                ("GET_CODE_VALIDATION" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword()
                        + "#$#" + AppUtils.orEncodedBlank(codeValue)
                        + "#$#" + AppUtils.orEncodedBlank(subBroker) + "#$#"
                        + AppUtils.orEncodedBlank(euin) + "#$#" + AppUtils.orEncodedBlank(arnNumber)
                        + "#$#" + pVal + "#$#" + AppUtils.orEncodedBlank(ifscCode)))
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(activity)
                val repository = MainRepository(activity, url)
                val apiTask = ApiCallTask(activity, repository.fetchRawData(), "GET_CODE_VALIDATION", object : TransactionResultCallback {
                    override fun onResult(status: String, message: String, fieldValidationModel: FieldValidationModel?) {
                        // Status "1" posts the validation model. Any other status shows the server
                        // message and leaves codeValidation unchanged.
                        if (status == "1") {
                            codeValidationData.value = fieldValidationModel
                        } else {
                            AppUtils.showInfoDialog(activity, message)
                        }
                    }
                })
                apiTask.parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(activity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
        }
    }

    fun getCommonMessage(transactionType: String) {
        // For transactionType "ADD" the argument is
        // GET_CONTENT#$#<userId>#$#<password>#$#ADD#$#PAYMENT_OPTIONS_DISCLAIMAER. The content key
        // is sent exactly as spelled here, and transactionType is the only caller-supplied field.
        val formatString = AppUtils.buildVersionUrl("/AdminDetails", "GET_CONTENT" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword() + "#$#" + transactionType + "#$#PAYMENT_OPTIONS_DISCLAIMAER")
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(activity)
                val repo = MainRepository(activity, formatString)
                // The parse tag common_result differs from the GET_CONTENT keyword. This request
                // uses OnDataLoadedListener instead of a result callback.
                val apiTask = ApiCallTask(activity, repo.fetchRawData(), "common_result", object : OnDataLoadedListener {
                    override fun onDataLoaded(status: String, commonMessageModel: CommonMessage) {
                        CamsApplication.hideProgress()
                        // Any status other than "1" is dropped without a dialog, which leaves
                        // commonMessage unchanged.
                        if (status == "1") {
                            commonMessageData.value = commonMessageModel
                        }
                    }
                })
                apiTask.parseResponse()
            }
        }
    }

    fun getFATCADetails() {
        val argument = ("CHECK_FATCA_STATUS" + "#$#" + AppUtils.orEncodedBlank(folioNo) + "#$#" + "%20"
                + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20"
                + "#$#" + "%20" + "#$#" + "P")

        // The template expands to argument + "#$#" + otherRtaFlag. "$#" is not a template, so it stays
        // literal, and otherRtaFlag is appended without passing through orEncodedBlank. The full argument
        // is CHECK_FATCA_STATUS, folio, seven %20 placeholders, "P", then otherRtaFlag, which makes
        // eleven fields after the amcCode prefix.
        val modifiedArgument = "$argument#$#$otherRtaFlag"
        // Here amcCode goes through orEncodedBlank, while modifiedArgument carries otherRtaFlag
        // unencoded.
        val url = AppUtils.buildArgUrl("/GetDetails",
                (CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword() + "#$#" + AppUtils.orEncodedBlank(amcCode) + "#$#" + modifiedArgument))
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) {
                val repository = MainRepository(activity, url)
                val apiTask = ApiCallTask(activity, repository.fetchRawData(), "CHECK_FATCA_STATUS", object : NominationDetailCallback {
                    // No status is passed, so every parsed FATCA result is posted. Nothing in this
                    // method shows or hides progress.
                    override fun onResult(fatcaStatusModel: FatcaStatusModel) {
                        fatcaStatusData.value = fatcaStatusModel
                    }
                })
                apiTask.parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(activity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
        }
    }

    fun getFolioDetails() {
        // The prefix ends with one %20 placeholder. folioNo then follows as the seventh
        // field, then %20, "P" and otherRtaFlag.
        val argument = "FOLIO_PROFILE" + "#$#" + "P" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword() + "#$#" + amcCode + "#$#" + "%20"
        // For folioNo "F1" the full argument ends with <amcCode>#$#%20#$#F1#$#%20#$#P#$#, followed
        // by the encoded otherRtaFlag. folioNo and amcCode are inserted without orEncodedBlank.
        val urlFolio = AppUtils.buildArgUrl("/GetAVLDetails", argument + "#$#" + folioNo + "#$#" + "%20" + "#$#" + "P" + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag))
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) {
                val repository = MainRepository(activity, urlFolio)
                val apiTask = ApiCallTask(activity, repository.fetchRawData(), "FOLIO_PROFILE", object : AccountResultCallback {
                    override fun onResult(status: String, message: String, folioProfileModel: FolioProfileModel?) {
                        // Status "1" posts the profile, which may be null. Any other status shows
                        // the message through showFinishDialog.
                        if (status == "1") {
                            folioProfileData.value = folioProfileModel
                        } else {
                            AppUtils.showFinishDialog(activity, message)
                        }
                    }
                })
                apiTask.parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(activity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
        }
    }

    fun getFolioPANDetails() {
        val argument = "VALIDATE_FOLIO_PAN" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword()
        // folioNo is the ninth field and amcCode the fourteenth, with four %20
        // placeholders before and after folioNo.
        val urlFolioPan = AppUtils.buildArgUrl("/AdminDetails", argument + "#$#" + "P" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + folioNo + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + amcCode)
        if (NetworkUtil.isNetworkConnected(activity)) {
            // Here progress is shown before launch rather than inside the coroutine, so it appears
            // as soon as the connectivity check passes.
            CamsApplication.showProgress(activity)
            requestScope.launch(Dispatchers.Main) {
                val repository = MainRepository(activity, urlFolioPan)
                val apiTask = ApiCallTask(activity, repository.fetchRawData(), "VALIDATE_FOLIO_PAN", object : ProfileResultCallback {
                    override fun onResult(status: String, message: String, folioProfileModel: ValidatePan?) {
                        // A status of "1" posts the validation result to folioPan, and any other
                        // status goes to showFinishDialog with the server message.
                        if (status == "1") {
                            folioPanData.value = folioProfileModel
                        } else {
                            AppUtils.showFinishDialog(activity, message)
                        }
                    }
                })
                apiTask.parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(activity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
        }
    }

    fun getMobileNo() {
        // This has the same shape as the FATCA argument: keyword, folio, seven %20 placeholders,
        // then "P". otherRtaFlag is added below after the amcCode prefix.
        val argument = "INV_MOB_LIST" + "#$#" + folioNo + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "P"
        // Unlike the FATCA request, otherRtaFlag goes through orEncodedBlank here, while folioNo
        // and amcCode are concatenated directly.
        val urlInvMobile = AppUtils.buildArgUrl("/GetDetails", CamsApplication.getUserId() + "#$#" + CamsApplication.getPassword() + "#$#" + amcCode + "#$#" + argument + "#$#" + AppUtils.orEncodedBlank(otherRtaFlag))
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) {
                val repository = MainRepository(activity, urlInvMobile)
                // The parse tag MOBILE_NO is separate from the INV_MOB_LIST keyword used in the
                // URL.
                val apiTask = ApiCallTask(activity, repository.fetchRawData(), "MOBILE_NO", object : SchemeListCallback {
                    override fun onResult(status: String, message: String, mobileNos: ArrayList<LoadMobileNoModel>?) {
                        CamsApplication.hideProgress()
                        // Only status "1" publishes the list, which may be null. Other statuses
                        // show the message through showFinishDialog.
                        if (status == "1") {
                            mobileNumbersData.value = mobileNos
                        } else {
                            AppUtils.showFinishDialog(activity, message)
                        }
                    }
                })
                apiTask.parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(activity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling requestScope cancels every coroutine it launched. Any later launch on this
        // scope would not run its body, so request methods have no effect after the ViewModel is
        // cleared.
        requestScope.cancel()
    }

    /**
     * Carries the three constructor arguments so ViewModelProvider can build this ViewModel, which
     * has no no-argument constructor.
     */
    class ViewModelFactory(
            private val application: Application,
            private val activity: Activity,
            private val investMoreList: ArrayList<InvestMoreObject>
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and a DashboardInvestMoreViewModel is always returned through
            // an unchecked cast. This factory must therefore only be asked for that class.
            return DashboardInvestMoreViewModel(application, activity, investMoreList) as T
        }
    }
}
