/*
 * Runs a set of server requests for one folio and publishes each parsed result through its own
 * LiveData. The folio comes from the first item of the list passed in, and its amcCode, folioNo,
 * schemeCode and rtaType are shared by most requests. Each request method checks connectivity
 * through the held Activity and launches on requestScope. There it fetches raw JSON with
 * MainRepository and hands it, with an operation tag and a typed callback, to ApiCallTask; the
 * callback then posts the result or shows a dialog. Construction sends the folio PAN validation at
 * once, while the other requests run only when the screen calls them, and clearing the ViewModel
 * cancels any request still running.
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
import com.caldano.callbacks.DetailResultCallback
import com.caldano.callbacks.MainRepository
import com.caldano.callbacks.NominationDetailCallback
import com.caldano.callbacks.NominationResultCallback
import com.caldano.callbacks.PaymentDetailCallback
import com.caldano.callbacks.PaymentResultCallback
import com.caldano.callbacks.ProfileResultCallback
import com.caldano.callbacks.ReportDetailCallback
import com.caldano.callbacks.SchemeListCallback
import com.caldano.callbacks.TransactionResultCallback
import com.caldano.model.AvlDetails
import com.caldano.model.ExitLoadModel
import com.caldano.model.FatcaStatusModel
import com.caldano.model.FieldValidationModel
import com.caldano.model.FolioProfileModel
import com.caldano.model.InvestMoreObject
import com.caldano.model.LoadMobileNoModel
import com.caldano.model.ResultMessage
import com.caldano.model.RiaCodeValidationModel
import com.caldano.model.TrxnStatus
import com.caldano.model.ValidatePan
import com.caldano.utils.AppUtils
import com.caldano.utils.NetworkUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The list must hold at least one item, because init reads index 0 and throws
 * IndexOutOfBoundsException on an empty list. Only the first item's amcCode, folioNo, schemeCode
 * and RTA flag are kept, and later items are not read in this class.
 */
class DashboardSwitchViewModel(application: Application, activity: Activity, redeemObjectList: ArrayList<InvestMoreObject>) : AndroidViewModel(application) {
    /**
     * Each of these ten holders backs one request: that request's callback posts to it, and the
     * matching getter below hands it to the screen for observing.
     */
    private lateinit var folioProfile: MutableLiveData<FolioProfileModel>
    private lateinit var folioDetails: MutableLiveData<ValidatePan>
    private lateinit var fatcaStatus: MutableLiveData<FatcaStatusModel>
    private lateinit var avlDetails: MutableLiveData<AvlDetails>
    private lateinit var mobileNumbers: MutableLiveData<ArrayList<LoadMobileNoModel>>
    private lateinit var exitLoad: MutableLiveData<ExitLoadModel>
    private lateinit var ifscBroker: MutableLiveData<FieldValidationModel>
    private lateinit var riaValidation: MutableLiveData<RiaCodeValidationModel>
    private lateinit var uploadTrxn: MutableLiveData<TrxnStatus>
    private lateinit var termsAndConditions: MutableLiveData<ResultMessage>
    /**
     * This is the context for the connectivity check, MainRepository, ApiCallTask, the progress
     * indicator and every dialog. It is a public var, so a caller can replace it, and later
     * requests then use the new value.
     */
    var mActivity = activity
    private var mRedeemList: ArrayList<InvestMoreObject> = ArrayList()
    private var amcCode: String = ""
    private var folioNo: String = ""
    private var schemeCode: String = ""
    private var rtaType: String = ""
    /**
     * SupervisorJob keeps one failed request from cancelling the other requests launched in the
     * same scope.
     */
    private val requestScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        folioProfile = MutableLiveData()
        folioDetails = MutableLiveData()
        fatcaStatus = MutableLiveData()
        avlDetails = MutableLiveData()
        mobileNumbers = MutableLiveData()
        exitLoad = MutableLiveData()
        ifscBroker = MutableLiveData()
        riaValidation = MutableLiveData()
        uploadTrxn = MutableLiveData()
        termsAndConditions = MutableLiveData()
        // These four assignments must stay above the getFolioPANDetails call, because that request
        // string reads amcCode and folioNo when it is built.
        amcCode = redeemObjectList[0].getAmcCode()
        folioNo = redeemObjectList[0].getFolioNo()
        schemeCode = redeemObjectList[0].getSchemeCode()
        rtaType = redeemObjectList[0].getOtherRTAFlag()
        // Construction therefore always starts a request, or shows the offline dialog, without any
        // call from the screen. Its result arrives through getFolioPanValidation.
        getFolioPANDetails()
    }

    /**
     * In the literal "#$#" the $ stays literal because # cannot start a Kotlin string template,
     * whereas a letter placed right after a $ would turn it into a template. On status "1" the
     * ValidatePan is posted, and any other status shows a finish dialog with the server message.
     * This callback does not call hideProgress.
     */
    private fun getFolioPANDetails() {
        // Fields are positional and joined by "#$#", with "%20" (an encoded space) filling unused
        // slots. Here there are 14 fields: the operation name, user id, session id, "S", four
        // blanks, folioNo as the 9th, four blanks, and amcCode as the 14th. Moving or dropping a blank
        // shifts every later field.
        val request = AppUtils.buildVersionUrl(
            "/AdminDetails",
            "VALIDATE_FOLIO_PAN#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#S#$#%20#$#%20#$#%20#$#%20#$#" + folioNo + "#$#%20#$#%20#$#%20#$#%20#$#" + amcCode
        )
        // When offline no coroutine starts, the info dialog is the only outcome, and every
        // LiveData keeps its previous value.
        if (NetworkUtil.isNetworkConnected(mActivity)) {
            // requestScope is cancelled when the ViewModel is cleared, so the callback does not
            // run after that. Work runs on the main dispatcher, so progress
            // and dialog calls happen on the UI thread.
            requestScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(mActivity)
                val repository = MainRepository(mActivity, request)
                // This runs inside the launched coroutine, so the calling method returns before
                // the fetch or any callback happens.
                val json = repository.fetchRawData()
                val task = ApiCallTask(
                    mActivity,
                    json,
                    "VALIDATE_FOLIO_PAN",
                    object : ProfileResultCallback {
                        override fun onResult(status: String, message: String, folioDetails: ValidatePan?) {
                            // Status is compared as a string. For example, a status of "0" leaves
                            // folioDetails unchanged and shows only the message.
                            if (status == "1") {
                                // The this@ qualifier is needed because the callback parameter
                                // folioDetails shadows the field of the same name. postValue
                                // delivers on the main thread later, even from there, and if two
                                // posts arrive before delivery, observers see only the last one.
                                this@DashboardSwitchViewModel.folioDetails.postValue(folioDetails)
                            } else {
                                AppUtils.showFinishDialog(mActivity, message)
                            }
                        }
                    })
                task.parseResponse()
            }
        } else
            AppUtils.showInfoDialog(mActivity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
    }

    /**
     * Unlike the PAN request, this one wraps amcCode and folioNo in orEncodedBlank. The callback
     * gets only the model, with no status, so every parsed FatcaStatusModel is posted. It also
     * leaves the progress indicator shown above untouched.
     */
    fun getFATCADetails() {
        // The /GetDetails layout has 14 fields: user id, session id, amcCode, operation name, folioNo,
        // seven blanks, "S" as the 13th, and rtaType as the 14th.
        val request = AppUtils.buildArgUrl(
            "/GetDetails",
            CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(
                amcCode
            ) + "#$#CHECK_FATCA_STATUS#$#" + AppUtils.orEncodedBlank(folioNo) + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#S#$#" + rtaType
        )
        if (NetworkUtil.isNetworkConnected(mActivity)) {
            requestScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(mActivity)
                val repository = MainRepository(mActivity, request)
                val json = repository.fetchRawData()
                val task = ApiCallTask(
                    mActivity,
                    json,
                    "CHECK_FATCA_STATUS",
                    object : NominationDetailCallback {
                        override fun onResult(fatcaStatusModel: FatcaStatusModel) {
                            fatcaStatus.postValue(fatcaStatusModel)
                        }
                    })
                task.parseResponse()
            }
        } else AppUtils.showInfoDialog(mActivity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
    }

    /**
     * This request shows no progress indicator of its own, yet its callback calls hideProgress, so
     * it also closes an indicator left up by an earlier request.
     */
    fun getAVLDetails() {
        // There are 10 fields: operation name, "S", user id, session id, amcCode, a blank, folioNo,
        // schemeCode, "S" and rtaType. getFolioDetails sends the same layout with a blank in place
        // of schemeCode.
        val request = AppUtils.buildArgUrl(
            "/GetAVLDetails",
            "AVL_DETAILS#$#S#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#%20#$#" + folioNo + "#$#" + schemeCode + "#$#S#$#" + AppUtils.orEncodedBlank(
                rtaType
            )
        )
        if (NetworkUtil.isNetworkConnected(mActivity)) {
            requestScope.launch(Dispatchers.Main) {
                val repository = MainRepository(mActivity, request)
                val json = repository.fetchRawData()
                val task = ApiCallTask(
                    mActivity,
                    json,
                    "AVL_DETAILS",
                    object : DetailResultCallback {
                        override fun onResult(status: String, message: String, avlDetails: AvlDetails?) {
                            CamsApplication.hideProgress()
                            if (status == "1") {
                                // The qualifier is required because the parameter avlDetails
                                // shadows the field.
                                this@DashboardSwitchViewModel.avlDetails.postValue(avlDetails)
                            } else {
                                AppUtils.showFinishDialog(mActivity, message)
                            }
                        }
                    })
                task.parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(mActivity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
        }
    }

    /**
     * This uses the same /GetAVLDetails endpoint as getAVLDetails, and FOLIO_PROFILE in the first
     * field selects the operation. It neither shows nor hides the progress indicator. On status
     * "1" the FolioProfileModel is posted, and any other status shows a finish dialog.
     */
    fun getFolioDetails() {
        val request = AppUtils.buildArgUrl(
            "/GetAVLDetails",
            "FOLIO_PROFILE#$#S#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#%20#$#" + folioNo + "#$#%20#$#S#$#" + AppUtils.orEncodedBlank(
                rtaType
            )
        )
        if (NetworkUtil.isNetworkConnected(mActivity)) {
            requestScope.launch(Dispatchers.Main) {
                val repository = MainRepository(mActivity, request)
                val json = repository.fetchRawData()
                val task = ApiCallTask(
                    mActivity,
                    json,
                    "FOLIO_PROFILE",
                    object : AccountResultCallback {
                        override fun onResult(status: String, message: String, profileModel: FolioProfileModel?) {
                            if (status == "1") {
                                // No qualifier is needed because the parameter is named
                                // profileModel, so folioProfile here means the field.
                                folioProfile.postValue(profileModel)
                            } else {
                                AppUtils.showFinishDialog(mActivity, message)
                            }
                        }
                    })
                task.parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(mActivity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
        }
    }

    /**
     * This uses the same 14-field /GetDetails layout as getFATCADetails, but with "P" as the 13th
     * field and with amcCode and folioNo sent without orEncodedBlank. The tag given to
     * ApiCallTask, "MOBILE_NO", is a separate string from INV_MOB_LIST, the operation name in the
     * request.
     */
    fun getMobileNo() {
        val request = AppUtils.buildArgUrl(
            "/GetDetails",
            CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#INV_MOB_LIST#$#" + folioNo + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#P#$#" + AppUtils.orEncodedBlank(
                rtaType
            )
        )
        if (NetworkUtil.isNetworkConnected(mActivity)) {
            requestScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(mActivity)
                val repository = MainRepository(mActivity, request)
                val json = repository.fetchRawData()
                val task = ApiCallTask(
                    mActivity,
                    json,
                    "MOBILE_NO",
                    object : SchemeListCallback {
                        override fun onResult(status: String, message: String, mobileList: ArrayList<LoadMobileNoModel>?) {
                            // Progress is hidden before the status check, so it closes on success
                            // and on failure alike. Failure shows an info dialog here, not a
                            // finish dialog.
                            CamsApplication.hideProgress()
                            if (status == "1") {
                                mobileNumbers.postValue(mobileList)
                            } else {
                                AppUtils.showInfoDialog(mActivity, message)
                            }
                        }
                    })
                task.parseResponse()
            }
        } else
            AppUtils.showInfoDialog(mActivity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
    }

    /**
     * Each of the four nullable parameters goes through orEncodedBlank. The tag is "EXIT_LOAD",
     * while the request names EXIT_LOAD_CALC.
     */
    fun getExitLoadDetails(exitLoadDate: String?, amount: String?, units: String?, all: String?) {
        // This uses the same 14-field layout, built in two parts. Fields 1 to 5 are user id,
        // session id, amcCode, operation name and folioNo. Then come exitLoadDate, three blanks, amount,
        // units, all and "S", and rtaType is appended as the 14th field below.
        val request = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(
            amcCode
        ) + "#$#EXIT_LOAD_CALC#$#" + AppUtils.orEncodedBlank(folioNo) + "#$#" + AppUtils.orEncodedBlank(
            exitLoadDate
        ) + "#$#%20#$#%20#$#%20#$#" + AppUtils.orEncodedBlank(amount) + "#$#" + AppUtils.orEncodedBlank(
            units
        ) + "#$#" + AppUtils.orEncodedBlank(all) + "#$#" + AppUtils.orEncodedBlank("S")
        val url = AppUtils.buildArgUrl(
            "/GetDetails",
            request + "#$#" + AppUtils.orEncodedBlank(rtaType)
        )
        if (NetworkUtil.isNetworkConnected(mActivity)) {
            requestScope.launch(Dispatchers.Main) {
                val repository = MainRepository(mActivity, url)
                val json = repository.fetchRawData()
                // This check runs after the fetch. showProgress is called only when no indicator
                // is already visible, so calling this while another request's indicator is up does
                // not open a second one.
                if (!CamsApplication.isProgressShowing())
                    CamsApplication.showProgress(mActivity)
                val task = ApiCallTask(
                    mActivity,
                    json,
                    "EXIT_LOAD",
                    object : NominationResultCallback {
                        override fun onResult(status: String, message: String, loadModel: ExitLoadModel?) {
                            // The callback hides progress before it posts or shows the info
                            // dialog, so this request always leaves the indicator closed.
                            CamsApplication.hideProgress()
                            if (status == "1") {
                                exitLoad.postValue(loadModel)
                            } else {
                                AppUtils.showInfoDialog(mActivity, message)
                            }
                        }
                    })
                task.parseResponse()
            }
        } else
            AppUtils.showInfoDialog(mActivity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
    }

    /**
     * On status "1" the FieldValidationModel is posted, and otherwise an info dialog shows the
     * message. The callback does not hide the progress indicator shown below.
     */
    fun validateIFSCAndBrokerDetails(ifscCode: String?, brokerCode: String?, recKarvyCode: String?, euinCode: String?, ssbCode: String?) {
        // Fields are operation name, user id, session id, ifscCode, recKarvyCode, brokerCode and
        // euinCode, then the separators from blankInputs(10), then ssbCode. Note that
        // recKarvyCode comes before brokerCode, unlike the parameter order.
        val request = AppUtils.buildArgUrl(
            "/AdminDetails",
            "GET_CODE_VALIDATION#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(
                ifscCode
            ) + "#$#" + AppUtils.orEncodedBlank(recKarvyCode) + "#$#" + AppUtils.orEncodedBlank(
                brokerCode
            ) + "#$#" + AppUtils.orEncodedBlank(euinCode) + "#$#" + AppUtils.blankInputs(10) + "#$#" + AppUtils.orEncodedBlank(
                ssbCode
            )
        )
        if (NetworkUtil.isNetworkConnected(mActivity)) {
            requestScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(mActivity)
                val repository = MainRepository(mActivity, request)
                val json = repository.fetchRawData()
                val task = ApiCallTask(
                    mActivity,
                    json,
                    "GET_CODE_VALIDATION",
                    object : TransactionResultCallback {
                        override fun onResult(status: String, message: String, ifscModel: FieldValidationModel?) {
                            if (status == "1") {
                                ifscBroker.postValue(ifscModel)
                            } else {
                                AppUtils.showInfoDialog(mActivity, message)
                            }
                        }
                    })
                task.parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(mActivity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
        }
    }

    /**
     * uppercase() uses the invariant locale, so "ria123" is sent as "RIA123" on any device. The
     * fields after the operation name are the output of blankInputs(5) followed by the code. The
     * callback hides progress and posts every parsed model without a status check.
     */
    fun onRIACodeValidate(amcType: String, RIACode: String) {
        // amcType goes in the third field, where the other /GetDetails requests place amcCode.
        val request = AppUtils.buildArgUrl(
            "/GetDetails",
            CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcType + "#$#RIA_CODE_VALIDATION#$#" + AppUtils.blankInputs(5) + "#$#" + RIACode.uppercase()
        )
        if (NetworkUtil.isNetworkConnected(mActivity)) {
            requestScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(mActivity)
                val repository = MainRepository(mActivity, request)
                val json = repository.fetchRawData()
                val task = ApiCallTask(
                    mActivity,
                    json,
                    "RIA_CODE_VALIDATION",
                    object : ReportDetailCallback {
                        override fun onResult(riaCodeValidationModel: RiaCodeValidationModel) {
                            CamsApplication.hideProgress()
                            riaValidation.postValue(riaCodeValidationModel)
                        }
                    })
                task.parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(mActivity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
        }
    }

    /**
     * url is the complete argument string and is passed to buildVersionUrl unchanged, so the
     * caller owns its field layout. The callback posts every parsed TrxnStatus without a status
     * check and does not hide the progress indicator.
     */
    fun getUploadTrxnDetails(url: String) {
        val request = AppUtils.buildVersionUrl("/UploadTrxn", url)
        if (NetworkUtil.isNetworkConnected(mActivity)) {
            requestScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(mActivity)
                val repository = MainRepository(mActivity, request)
                val json = repository.fetchRawData()
                val task = ApiCallTask(
                    mActivity,
                    json,
                    "UPLOAD_TRXN",
                    object : PaymentDetailCallback {
                        override fun onResult(uploadTrxnModel: TrxnStatus) {
                            uploadTrxn.postValue(uploadTrxnModel)
                        }
                    })
                task.parseResponse()
            }
        } else {
            AppUtils.showInfoDialog(mActivity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
        }
    }

    // Fetch terms and conditions data
    fun getTermsAndCondition(orderNo: String?) {
        // There are five fields: TRXN_DET, user id, session id, "S" and orderNo. orderNo is
        // concatenated directly, so a null is sent as the text "null". The ApiCallTask tag is
        // "TERMS_CONDITION".
        val request = AppUtils.buildVersionUrl(
            "/AdminDetails",
            "TRXN_DET" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + "S" + "#$#" + orderNo
        )
        if (NetworkUtil.isNetworkConnected(mActivity)) {
            requestScope.launch(Dispatchers.Main) {
                CamsApplication.showProgress(mActivity)
                val repository = MainRepository(mActivity, request)
                val json = repository.fetchRawData()
                val task = ApiCallTask(
                    mActivity,
                    json,
                    "TERMS_CONDITION",
                    object : PaymentResultCallback {
                        override fun onResult(status: String, message: String, resultModel: ResultMessage?) {
                            // Progress is hidden before the status check, so it closes on both
                            // outcomes, and failure shows an info dialog.
                            CamsApplication.hideProgress()
                            if (status == "1") {
                                termsAndConditions.postValue(resultModel)
                            } else {
                                AppUtils.showInfoDialog(mActivity, message)
                            }
                        }
                    })
                task.parseResponse()
            }
        } else
            AppUtils.showInfoDialog(mActivity, "Network lost or unavailable. \nTry again after a while or check mobile network settings.")
    }

    /**
     * This returns the MutableLiveData itself, so a caller can set values as well as observe. The
     * same holds for getExitLoad, getMobileNumbers, getRiaValidation and getUploadTrxn, whereas
     * the other five getters return LiveData.
     */
    fun getIfscBroker(): MutableLiveData<FieldValidationModel> {
        return ifscBroker
    }

    fun getExitLoad(): MutableLiveData<ExitLoadModel> {
        return exitLoad
    }

    /**
     * This is read-only because the return type is LiveData. Values reach it only from the
     * getFATCADetails callback.
     */
    fun getFatcaStatus(): LiveData<FatcaStatusModel> {
        return fatcaStatus
    }

    /**
     * This is filled only by the request sent from init, so observers see a value once that first
     * request succeeds.
     */
    fun getFolioPanValidation(): LiveData<ValidatePan> {
        return folioDetails
    }

    fun getAvlDetails(): LiveData<AvlDetails> {
        return avlDetails
    }

    fun getFolioProfile(): LiveData<FolioProfileModel> {
        return folioProfile
    }

    fun getMobileNumbers(): MutableLiveData<ArrayList<LoadMobileNoModel>> {
        return mobileNumbers
    }

    fun getRiaValidation(): MutableLiveData<RiaCodeValidationModel> {
        return riaValidation
    }

    fun getUploadTrxn(): MutableLiveData<TrxnStatus> {
        return uploadTrxn
    }

    fun getTermsAndConditions(): LiveData<ResultMessage> {
        return termsAndConditions
    }

    /**
     * After the cancel, any request method called on this instance still builds its string and
     * checks the network, but its launch in the cancelled scope never runs its body.
     */
    override fun onCleared() {
        super.onCleared()
        requestScope.cancel()
    }

    /**
     * The factory exists because the constructor needs an Activity and the list besides the
     * Application. The three values are stored once and reused for each create call.
     */
    class DashboardSwitchViewModelFactory(private val mApplication: Application, private val mActivity: Activity, private val investMoreList : ArrayList<InvestMoreObject>) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Creates a new instance of the given `Class`.
         *
         * @param modelClass a `Class` whose instance is requested
         * @param <T>        The type parameter for the ViewModel.
         * @return a newly created ViewModel
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Every call builds a new DashboardSwitchViewModel from the stored values, whatever
            // modelClass names. ViewModelProvider calls create only when its store holds no
            // instance for the key, so the request from init runs once per store, not once per
            // Activity recreation.
            return DashboardSwitchViewModel(mApplication, mActivity, investMoreList) as T
        }
    }
}
