package app.api

/**
 * Status codes, row keys and messages of the mandate calls. Every row of an answer carries its
 * status under VALUE ("1" data, "0" failure with MESSAGE, "8" session expired, "9" session still
 * active); the key names are those the older parsers of the same calls read (ServiceCallTask
 * common_mandate_*, MandateInfoTask). A call that gets no answer ends in the failure text "Error".
 */
private const val SUCCESS = "1"
private const val FAILED = "Error"
private const val EXPIRED = "8"
private const val ACTIVE = "9"
private const val VALUE = "VALUE"
private const val MESSAGE = "MESSAGE"
private const val EXPIRED_MESSAGE = "Your session has expired"
private const val NETWORK_MESSAGE = "Network lost or unavailable. \nTry again after a while or check mobile network settings."

class ApiConstants {

    /** What HttpClient returns when the call fails or the answer holds no JSON. */
    object defaultResult {
        fun text() = FAILED
    }

    /** Keys and statuses read by RegMandatePanTask and SelectPreFillSummaryTask. */
    object KEYS {
        @JvmStatic val statusKey = VALUE
        @JvmStatic val newMessageKey = MESSAGE
        @JvmStatic val successStatus = SUCCESS
        @JvmStatic val failureStatus = FAILED
        /** Code 0 of the pre-fill call: an information, the list is still delivered. */
        @JvmStatic val infoStatus = "0"
        @JvmStatic val expiredSessionStatus = EXPIRED
        @JvmStatic val expiredSessionMessage = EXPIRED_MESSAGE
        @JvmStatic val activeSessionStatus = ACTIVE
        @JvmStatic val defaultErrorMessage = NETWORK_MESSAGE
        /** The row of GET_FH_PAN that carries the mandate limit, date rule and pop-up text. */
        @JvmStatic val maxAmountCode = "2"
        @JvmStatic val maxAmountKey = "CM_MAX_AMOUNT"
        @JvmStatic val cotmDateKey = "COTMDATE"
        @JvmStatic val popUpKey = "POPUP"
        @JvmStatic val taxNoKey = "TAX_NO"
        @JvmStatic val investorNameKey = "INVESTOR_NAME"
        @JvmStatic val mobileNoKey = "MOBILE_NO"
        @JvmStatic val amcKey = "AMC"
        @JvmStatic val accNoKey = "AC_NO"
        @JvmStatic val accountTypeKey = "ACCOUNT_TYPE"
        @JvmStatic val bankNameKey = "BANK_NAME"
        @JvmStatic val bankCodeKey = "BANK_CODE"
        @JvmStatic val branchNameKey = "BRANCH_NAME"
        @JvmStatic val ifscCodeKey = "IFSC_CODE"
        @JvmStatic val mandateTypeKey = "MANDATE_TYPE"
        @JvmStatic val ecsNoKey = "ECS_NO"
        @JvmStatic val minGapKey = "OTM_MIN_GAP"
        @JvmStatic val mandateMaxAmountKey = "EM_MAX_AMOUNT"
    }

    companion object {
        // statuses and messages
        val successCode = SUCCESS
        val successStatus = SUCCESS
        val STATUS_SUCCESS = SUCCESS
        val failureCode = FAILED
        val failureStatus = FAILED
        val STATUS_FAILED = FAILED
        val sessionExpiredCode = EXPIRED
        val invalidSessionStatus = EXPIRED
        val STATUS_WARNING = EXPIRED
        val sessionActiveCode = ACTIVE
        val activeSessionStatus = ACTIVE
        val STATUS_SESSION_ACTIVE = ACTIVE
        /** GET_MANDATE_INV_MOB_LIST: the investor's own mobile, kept without a list entry. */
        val mobileDetailsStatus = "2"
        val sessionExpiredMessage = EXPIRED_MESSAGE
        val invalidSessionMessage = EXPIRED_MESSAGE
        val WARNING_MESSAGE = EXPIRED_MESSAGE
        val defaultErrorMessage = NETWORK_MESSAGE
        val ERROR_MESSAGE = NETWORK_MESSAGE
        val registeredStatus = "Y"

        // row status and message keys
        val errorCodeTag = VALUE
        val statusKey = VALUE
        val STATUS_FLAG_TAG = VALUE
        val messageNewTag = MESSAGE
        val MESSAGE_NEW_TAG = MESSAGE
        val statusLowerCaseKey = "status"
        val messageLowerCaseKey = "message"

        // GET_OTM_PAN, GET_OTM_DATA
        val statusTag = "STATUS"
        val panTag = "PAN"
        val MANDATE_STATUS_TAG = "STATUS"
        val MANDATE_ID_TAG = "OM_URN"
        val BANK_NAME_TAG = "PAYEE_BANK_NAME"
        val OTM_STATUS_TAG = "COTM_STATUS_DESC"
        val ACCOUNT_NO_TAG = "PAYEE_AC_NO"
        val PAN_NO_TAG = "PAN"
        val COTM_STATUS_FLAG_TAG = "COTM_STATUS_FLAG"
        val PHYSICAL_COPY_TAG = "PHY_COPY_RECEIVED"
        val PHYSICAL_COPY_VALUE = "Y"
        val COTM_STATUS_FAILED = "F"
        val COTM_STATUS_REJECTED = "R"
        val COTM_STATUS_EXPIRED = "E"

        // GET_OTM_URN_DETAILS
        val investorNameTag = "INV_NAME"
        val mandateAmountTag = "OM_MAX_AMOUNT"
        val startDateTag = "OM_START_DATE"
        val endDateTag = "OM_TO_DATE"
        val frequencyTag = "OM_STATUS"
        val mandateIdTag = "OM_URN"
        val umrnNoTag = "UMRN_NO"
        val bankNameTag = "PAYEE_BANK_NAME"
        val branchNameTag = "PAYEE_BRANCH_NAME"
        val accTypeTag = "PAYEE_AC_TYPE"
        val accNoTag = "PAYEE_AC_NO"
        val bankCodeTag = "PAYEE_BANK_CODE"
        val micrCodeTag = "PAYEE_MICR_CODE"
        val ifscCodeTag = "PAYEE_IFSC_CODE"
        val mobileNoTag = "PHONE_NO"
        val emailIdTag = "EMAIL_ID"
        val accHolderNameTag = "ACCOUNT_HOLDER_NAME"
        val camsOtmNoTag = "CAMSOM_NO"
        val mandateTypeTag = "MANDATE_TYPE"

        // COTM_TRACKER
        val CURRENT_STATUS_TAG = "CURRENT_STATUS"
        val TRACK_EVENT_TAG = "COTM_TRACK"

        // GET_OTM_BANK_DET, GET_NEFT_IFSC
        val bankCodeKey = "BANK_CODE"
        val bankNameKey = "BANK_NAME"
        val emMandateTypeKey = "EM_MANDATE_TYPE"
        val mandateTypeKey = "MANDATE_TYPE"
        val emMaxAmountKey = "EM_MAX_AMOUNT"
        val ifscCodeKey = "IFSC_CODE"
        val neftIfscCodeKey = "NEFT_IFSC_CODE"
        val bankCityKey = "BANK_CITY"
        val branchNameKey = "BRANCH_NAME"

        // GET_OTM_ACC_TYPE
        val accTypeIdTag = "ACCOUNTTYPEID"
        val accTypeNameTag = "ACCOUNTTYPE"
        val otpMinGapTag = "OTM_MIN_GAP"

        // GET_CODE_VALIDATION
        val ifscCodeMsgTag = "IFSCCODE_MSG"
        val ifscStatusTag = "IFSCSTATUS"
        val euinMsgTag = "EUIN_MSG"
        val euinStatusTag = "EUINSTATUS"
        val investorPanTag = "INVESTOR_PAN"
        val subbrokerMsgTag = "SUBBROKER_MSG"
        val subbrokerStatusTag = "SUBBROKERSTATUS"
        val brokerMsgTag = "BROKER_MSG"
        val brokerStatusTag = "BROKERSTATUS"
        val riaMsgTag = "RIA_MSG"
        val riaStatusTag = "RIASTATUS"
        val dpidMsgTag = "DPID_MSG"
        val dpidStatusTag = "DPIDSTATUS"

        // /UploadOTMTrxn
        val userTrxnNoKey = "USER_TRXN_NO"
        val sysDateKey = "SYS_DATE"
        val redirectUrlKey = "REDIRECTURL"
        val otmMandateTypeKey = "MANDATE_TYPE"

        // TRXN_DET and the SOAP UploadImage
        fun statusSuccess() = SUCCESS
        fun statusError() = FAILED
        fun statusOther() = EXPIRED
        fun messageOther() = EXPIRED_MESSAGE
        fun statusSessionError() = ACTIVE
        fun defaultMessage() = NETWORK_MESSAGE
        fun statusTag() = VALUE
        fun messageTag() = MESSAGE
        fun videoUrlTag() = "VIDEO_URL"
    }
}
