/*
 * Drives the data for a redeem screen opened on a single folio and scheme. The first
 * InvestMoreObject supplies the AMC, folio, scheme and RTA flag that the requests reuse, and the
 * folio/PAN check starts as soon as the object is built. Each fetch method follows the same path:
 * it joins positional fields with "#$#" separators, turns them into a URL through AppUtils and
 * checks connectivity. Then, inside requestScope, it hands the URL to MainRepository and the
 * returned text to ApiCallTask, whose callback posts to one LiveData or shows an info dialog.
 * Screens observe the getters, and onCleared cancels whatever is still running.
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
import com.caldano.callbacks.AccountResultCallback
import com.caldano.callbacks.ApiCallTask
import com.caldano.callbacks.BankDetailListCallback
import com.caldano.callbacks.DetailResultCallback
import com.caldano.callbacks.MainRepository
import com.caldano.callbacks.NominationDetailCallback
import com.caldano.callbacks.NominationResultCallback
import com.caldano.callbacks.PaymentDetailCallback
import com.caldano.callbacks.PaymentResultCallback
import com.caldano.callbacks.ProfileResultCallback
import com.caldano.callbacks.SchemeListCallback
import com.caldano.model.AvlDetails
import com.caldano.model.ExitLoadModel
import com.caldano.model.FatcaStatusModel
import com.caldano.model.FolioProfileModel
import com.caldano.model.InvestMoreObject
import com.caldano.model.LoadMobileNoModel
import com.caldano.model.ResultMessage
import com.caldano.model.TrxnStatus
import com.caldano.model.ValidatePan
import com.caldano.objects.BankDetailResult
import com.caldano.utils.AppUtils
import com.caldano.utils.NetworkUtil

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Keeps the Activity for the lifetime of the view model because every request, progress indicator
 * and dialog is tied to it; redeemObjectList is read only in init, and only its first element.
 */
class DashboardRedeemViewModel(
    application: Application,
    var activity: Activity,
    redeemObjectList: ArrayList<InvestMoreObject>
) : AndroidViewModel(application) {

    /**
     * Set from the first list item in init and never reassigned afterwards, so every request made
     * by this instance targets the same folio and scheme.
     */
    private var amcCode = ""
    private var folioNo = ""
    private var schemeCode = ""
    private var otherRtaFlag = ""

    /**
     * Each LiveData holds the latest result of one request; postValue lets a value be set from any
     * thread, and several posts before the main thread runs keep only the last one.
     */
    private val folioProfileData = MutableLiveData<FolioProfileModel>()
    private val folioPanData = MutableLiveData<ValidatePan>()
    private val fatcaStatusData = MutableLiveData<FatcaStatusModel>()
    private val avlDetailsData = MutableLiveData<AvlDetails>()
    private val bankDetailsData = MutableLiveData<ArrayList<BankDetailResult>>()
    private val mobileNumbersData = MutableLiveData<ArrayList<LoadMobileNoModel>>()
    private val exitLoadData = MutableLiveData<ExitLoadModel>()
    private val uploadTrxnData = MutableLiveData<TrxnStatus>()
    private val termsConditionData = MutableLiveData<ResultMessage>()
    /**
     * SupervisorJob keeps one failed request from cancelling the others; the scope lives until
     * onCleared, and Dispatchers.Main runs the launched blocks on the UI thread where dialogs and
     * progress are shown.
     */
    private val requestScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        // Indexing [0] throws IndexOutOfBoundsException on an empty list, so the caller must pass
        // at least one item; any further items are ignored.
        amcCode = redeemObjectList[0].amcCode
        folioNo = redeemObjectList[0].folioNo
        schemeCode = redeemObjectList[0].schemeCode
        otherRtaFlag = redeemObjectList[0].otherRTAFlag

        // Runs after the fields are set because the PAN request reads folioNo and amcCode;
        // constructing the view model therefore already sends a request if the device is online.
        fetchFolioPanDetails()
    }

    /**
     * The getters expose the backing LiveData without triggering a request; a screen has to call
     * the matching fetch method before anything is delivered.
     */
    fun getAvlDetails(): LiveData<AvlDetails> {
        return avlDetailsData
    }

    fun getBankDetails(): LiveData<ArrayList<BankDetailResult>> {
        return bankDetailsData
    }

    fun getExitLoadDetails() : MutableLiveData<ExitLoadModel> {
        return exitLoadData
    }

    fun getFatcaStatus(): LiveData<FatcaStatusModel> {
        return fatcaStatusData
    }

    fun getFolioPanDetails(): LiveData<ValidatePan> {
        return folioPanData
    }

    fun getFolioProfile(): LiveData<FolioProfileModel> {
        return folioProfileData
    }

    fun getMobileNumbers(): MutableLiveData<ArrayList<LoadMobileNoModel>> {
        return mobileNumbersData
    }

    fun getTermsConditions(): MutableLiveData<ResultMessage> {
        return termsConditionData
    }

    fun getUploadTrxn(): MutableLiveData<TrxnStatus> {
        return uploadTrxnData
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the coroutines still in requestScope so no callback posts or opens a dialog
        // after the view model is gone; blocks launched after this are cancelled before they run.
        requestScope.cancel()
    }

    /**
     * Needed because the view model takes an Activity and a list that the default factory cannot
     * supply.
     */
    class RedeemViewModelFactory(
        private val application: Application,
        private val activity: Activity,
        private val investMoreList: ArrayList<InvestMoreObject>
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and the cast is unchecked, so this factory must only be asked
            // for DashboardRedeemViewModel.
            return DashboardRedeemViewModel(application, activity, investMoreList) as T
        }
    }

    private fun fetchFolioPanDetails() {
        val params: String
        var url: String
        // Fourteen positional fields: operation name, user, session, R, four %20 blanks, folio,
        // four more blanks, then AMC code. In "#$#" the dollar sign is literal because "#" cannot
        // start a Kotlin template, so only names such as "$folioNo" are interpolated.
        params = "VALIDATE_FOLIO_PAN#$#${CamsApplication.getUserId()}#$#" +
                "${CamsApplication.getSessionId()}#$#R#$#%20#$#%20#$#" +
                "%20#$#%20#$#$folioNo#$#%20#$#%20#$#%20#$#%20#$#$amcCode"

        url = AppUtils.buildArgUrl("/AdminDetails", params)

        if (NetworkUtil.isNetworkConnected(activity)) {
            // Progress is shown here, before the coroutine starts, whereas the exit-load, upload
            // and terms methods show it inside the launched block.
            CamsApplication.showProgress(activity)
            requestScope.launch(Dispatchers.Main) {
                val repository = MainRepository(activity, url)
                // url is overwritten with the repository's output, and it is that text, not the
                // address, that ApiCallTask parses under the VALIDATE_FOLIO_PAN tag.
                url = repository.fetchRawData()
                ApiCallTask(
                    activity, url, "VALIDATE_FOLIO_PAN", object :
                        ProfileResultCallback {
                        override fun onResult(
                            result: String,
                            errorMessage: String,
                            validatePan: ValidatePan?
                        ) {
                            // Only a result of "1" posts the parsed ValidatePan, which may be
                            // null; any other code shows the server's errorMessage and leaves the
                            // LiveData unchanged.
                            if (result == "1") {
                                folioPanData.postValue(validatePan)
                            } else {
                                AppUtils.showInfoDialog(
                                    activity,
                                    errorMessage
                                )
                            }
                        }
                    })
                    .parseResponse()
            }
        } else {
            // When offline, no request is made and nothing is posted, so observers of the PAN data
            // receive no value.
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    // Exit load API call
    fun fetchExitLoadDetails(transType: String, isDividendPay: String?) {
        // Fourteen fields with EXIT_LOAD_CALC fourth. With folio F and scheme S, fields five and
        // six are F and S, followed by three %20 blanks. transType is field 10 and isDividendPay
        // field 11, each passed through AppUtils.orEncodedBlank, and otherRtaFlag is appended
        // last.
        var params: String
        var url: String
        params = CamsApplication.getUserId() + "#$#" +
                CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(amcCode) +
                "#$#EXIT_LOAD_CALC#$#" + AppUtils.orEncodedBlank(folioNo) + "#$#" + AppUtils.orEncodedBlank(schemeCode) +
                "#$#%20#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(transType) + "#$#" + AppUtils.orEncodedBlank(isDividendPay) + "#$#" +
                AppUtils.orEncodedBlank("%20") + "#$#" + AppUtils.orEncodedBlank("R")

        params += "#$#"  + AppUtils.orEncodedBlank(otherRtaFlag)
        // Sent to /GetDetails, the same endpoint as the FATCA and mobile-number calls, which
        // likewise carry the operation name in the fourth field and fourteen fields in all.
        url = AppUtils.buildArgUrl("/GetDetails", params)

        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(activity)

                val repository = MainRepository(activity, url)
                url = repository.fetchRawData()
                ApiCallTask(activity, url, "EXIT_LOAD", object :
                    NominationResultCallback {
                    override fun onResult(
                        result: String,
                        errorMessage: String,
                        exitLoadModel: ExitLoadModel?
                    ) {
                        // The progress shown at launch is hidden before either branch, so it
                        // closes on success and on error alike.
                        CamsApplication.hideProgress()
                        if (result == "1") {
                            exitLoadData.postValue(exitLoadModel)
                        } else {
                            AppUtils.showInfoDialog(activity, errorMessage)
                        }
                    }
                })
                    .parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    fun fetchUploadTrxnDetails(trxnJson: String) {
        // trxnJson is passed whole as the argument of buildVersionUrl; no fields are joined here,
        // so its content is entirely up to the caller.
        val dataUrl = AppUtils.buildVersionUrl("/UploadTrxn", trxnJson)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(activity)

                val repository = MainRepository(activity, dataUrl)
                val url = repository.fetchRawData()
                ApiCallTask(activity, url, "UPLOAD_TRXN", object :
                    PaymentDetailCallback {
                    // No status check is made here: whatever TrxnStatus ApiCallTask delivers is
                    // posted, and the screen must read the outcome from the model itself.
                    override fun onResult(uploadTrxnModel: TrxnStatus) {
                        CamsApplication.hideProgress()
                        uploadTrxnData.postValue(uploadTrxnModel)
                    }
                })
                    .parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    fun fetchAvlDetails() {
        // Ten fields for /GetAVLDetails: AVL_DETAILS, R, user, session, AMC, a blank, folio,
        // scheme, R and the RTA flag. fetchFolioProfile uses the same layout with P in place of
        // both R values and a blank scheme.
        val params = "AVL_DETAILS" + "#$#" + "R" + "#$#" +
                CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode +
                "#$#%20#$#$folioNo#$#$schemeCode#$#R#$#"+ AppUtils.orEncodedBlank(otherRtaFlag)
        var url = AppUtils.buildArgUrl("/GetAVLDetails", params)

        if (NetworkUtil.isNetworkConnected(activity)) {
            // Unlike the exit-load and terms calls, no progress indicator is shown for this
            // request.
            requestScope.launch(Dispatchers.Main) {

                val repository = MainRepository(activity, url)
                url = repository.fetchRawData()
                ApiCallTask(activity, url, "AVL_DETAILS", object :
                    DetailResultCallback {
                    override fun onResult(
                        result: String,
                        errorMessage: String,
                        avlDetails: AvlDetails?
                    ) {
                        if (result == "1") {
                            avlDetailsData.postValue(avlDetails)
                        } else {
                            AppUtils.showInfoDialog(
                                activity,
                                errorMessage
                            )
                        }
                    }
                })
                    .parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    fun fetchBankDetails() {
        // Nine fields with NB fifth and scheme seventh; the URL is built with buildVersionUrl
        // rather than buildArgUrl.
        val params = CamsApplication.getUserId() + "#$#" +
                CamsApplication.getSessionId() + "#$#" + amcCode +
                "#$#$folioNo#$#NB#$#%20#$#$schemeCode#$#R#$#" + AppUtils.orEncodedBlank(otherRtaFlag)
        val dataUrl = AppUtils.buildVersionUrl("/BankDetails", params)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) {
                val repository = MainRepository(activity, dataUrl)
                val url = repository.fetchRawData()
                ApiCallTask(activity, url, "BANK_DETAILS", object :
                    BankDetailListCallback {
                    override fun onResult(
                        result: String?,
                        errorMessage: String?,
                        bankDetails: java.util.ArrayList<BankDetailResult>?
                    ) {
                        // result is nullable here; null or any value other than "1" takes the
                        // dialog branch with errorMessage as given.
                        if (result == "1") {
                            bankDetailsData.postValue(bankDetails)
                        } else {
                            AppUtils.showInfoDialog(activity, errorMessage)
                        }
                    }
                })
                    .parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    fun fetchFatcaStatus() {
        // Built as user, session, AMC, CHECK_FATCA_STATUS, folio, seven %20 blanks and R.
        // otherRtaFlag is then appended as is, without orEncodedBlank, making fourteen fields.
        var params = CamsApplication.getUserId() + "#$#" +
        CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(amcCode) +
        "#$#CHECK_FATCA_STATUS#$#" + AppUtils.orEncodedBlank(folioNo) +
        "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#R"
        params += "#$#$otherRtaFlag"
        val url = AppUtils.buildArgUrl("/GetDetails", params)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) {
                val repository = MainRepository(activity, url)
                val dataUrl = repository.fetchRawData()
                ApiCallTask(activity, dataUrl, "CHECK_FATCA_STATUS", object :
                    NominationDetailCallback {
                    // This callback carries only the model, with no result code, so every
                    // delivered FatcaStatusModel is posted and no error dialog is shown from here.
                    override fun onResult(fatcaStatusModel: FatcaStatusModel) {
                        fatcaStatusData.postValue(fatcaStatusModel)
                    }
                })
                    .parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    fun fetchFolioProfile() {
        val params = "FOLIO_PROFILE" + "#$#" + "P" + "#$#" +
                CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode +
                "#$#%20#$#$folioNo#$#%20#$#P#$#" + AppUtils.orEncodedBlank(otherRtaFlag)
        var url = AppUtils.buildArgUrl("/GetAVLDetails", params)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) {
                val repository = MainRepository(activity, url)
                url = repository.fetchRawData()
                ApiCallTask(activity, url, "FOLIO_PROFILE", object :
                    AccountResultCallback {
                    override fun onResult(
                        status: String, errorMessage: String,
                        folioProfileModel: FolioProfileModel?
                    ) {
                        // Status "1" posts the FolioProfileModel, which may be null; any other
                        // status shows the server message and posts nothing.
                        if (status == "1") {
                            folioProfileData.postValue(folioProfileModel)
                        } else {
                            AppUtils.showInfoDialog(
                                activity,
                                errorMessage
                            )
                        }
                    }
                })
                    .parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    fun fetchMobileNumbers() {
        // Fourteen fields for INV_MOB_LIST: user, session, AMC, operation, folio, seven %20 blanks
        // spread across the two string pieces, P, then otherRtaFlag.
        val params = CamsApplication.getUserId() + "#$#" +
                CamsApplication.getSessionId() + "#$#" + amcCode +
                "#$#INV_MOB_LIST#$#$folioNo#$#%20#$#%20#$#%20#$#%20#$#%20#$#" +
                "%20#$#%20#$#P#$#" + AppUtils.orEncodedBlank(otherRtaFlag)

        val url = AppUtils.buildArgUrl("/GetDetails", params)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) {
                val repository = MainRepository(activity, url)
                val dataUrl = repository.fetchRawData()
                // ApiCallTask is tagged MOBILE_NO while the request fields name INV_MOB_LIST; the
                // SchemeListCallback here delivers a list of LoadMobileNoModel.
                ApiCallTask(activity, dataUrl, "MOBILE_NO", object : SchemeListCallback {
                    override fun onResult(
                        status: String,
                        errorMessage: String,
                        loadMobiles: java.util.ArrayList<LoadMobileNoModel>?
                    ) {
                        if (status == "1") {
                            mobileNumbersData.postValue(loadMobiles)
                        } else {
                            AppUtils.showInfoDialog(activity, errorMessage)
                        }
                    }
                })
                    .parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }

    fun fetchTermsAndConditions() {
        // Only five fields: TRXN_DET, user, session and R twice. No folio, scheme or AMC value is
        // sent, so the request is the same whichever item the view model was built with.
        val params = "TRXN_DET" + "#$#" +
                CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + "R" + "#$#" + "R"
        val dataUrl = AppUtils.buildVersionUrl("/AdminDetails", params)
        if (NetworkUtil.isNetworkConnected(activity)) {
            requestScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(activity)

                val repository = MainRepository(activity, dataUrl)
                val url = repository.fetchRawData()
                ApiCallTask(activity, url, "TERMS_CONDITION", object :
                    PaymentResultCallback {
                    override fun onResult(
                        result: String,
                        errorMessage: String,
                        resultMessage: ResultMessage?
                    ) {
                        // Progress is hidden before the result check, so it closes whether the
                        // terms load or an error dialog appears.
                        CamsApplication.hideProgress()
                        if (result == "1") {
                            termsConditionData.postValue(resultMessage)
                        } else {
                            AppUtils.showInfoDialog(activity, errorMessage)
                        }
                    }
                })
                    .parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(
                activity,
                "Network lost or unavailable. \nTry again after a while or check mobile network settings."
            )
        }
    }
}
