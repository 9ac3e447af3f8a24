/*
 * Holds the app's global state in the companion object, so Java callers reach it through static
 * accessors. onCreate fills in the instance, the context, the settings file, the version and the
 * device id, and every other value keeps its default until a screen or task calls a setter. Most
 * values are single fields behind several getter and setter names that read and write the same
 * storage, and each String setter turns null into "". Lists and maps are kept by reference, may be
 * set to null and start out empty. The progress helpers keep at most one dialog, shown on the
 * activity that asked for it.
 */
package com.caldano

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.widget.Spinner

import com.FenroTro.R
import com.caldano.objects.AMCDetailMsgResult
import com.caldano.objects.AMCUpdatedResult
import com.caldano.objects.DeviceRecord
import com.caldano.objects.SchemeResult
import com.caldano.objects.StringTriple

import java.util.Calendar
import java.util.Locale
import java.util.Properties

/**
 * The application: session state, the settings of assets/settings.properties (each overridable by
 * the system property "settings.<key>"), the configuration the server sends at launch and login,
 * data kept between screens, and one app-wide progress dialog.
 * Callers read one stored value under many names: the user id (e-mail) is the first field of the
 * requests, the session token (TOKEN_NO) the second after login, and the secret (password, MPIN,
 * pattern, or the pre-login password the server gives) the second before it.
 * Kotlin, because javac refuses static getUserId()/getDeviceId() beside Context's instance ones.
 */
class CamsApplication : Application() {

    /**
     * Runs once per process before any activity, so the fields it sets are in place for the first
     * screen.
     */
    @SuppressLint("HardwareIds")
    override fun onCreate() {
        super.onCreate()
        // instance and appContext are set first because appName() and getAppId() read appContext
        // and give "" while it is null.
        instance = this
        appContext = applicationContext
        // A missing or unreadable settings file is only logged: settings stays empty, so each
        // setting() returns its system-property override or "".
        try {
            assets.open("settings.properties").use { settings.load(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // versionName may be null, and orEmpty then stores "". A failed lookup leaves
            // appVersion at its initial "".
            appVersion = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When ANDROID_ID comes back null, setDeviceId is skipped and deviceId stays "" until some
        // caller sets it.
        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)?.let { setDeviceId(it) }
        // This runs after the settings load so the file's value is seen. setEmandateUrl later
        // replaces it with the launch configuration's value.
        postFormUrl = setting("post_form_url")
    }

    companion object {
        /**
         * Set only in onCreate, so getInstance returns null until the application object has been
         * created.
         */
        private var instance: CamsApplication? = null
        @JvmField var appContext: Context? = null
        /**
         * Written by setCurrentActivity, initProgress and showProgress. It keeps the last activity
         * handed in until another call replaces it.
         */
        @JvmField var currentActivity: Activity? = null
        /**
         * A single list shared by every caller; nothing in this class adds to it or reads it.
         */
        @JvmField var fragmentStack = ArrayList<String>()
        @JvmField var bankDetailsActive = false
        /**
         * setFolioNumber copies this flag into refreshRequired. Nothing in this class clears it,
         * so once it is true every later setFolioNumber sets refreshRequired to true until a
         * caller resets it.
         */
        @JvmField var folioChanged = false
        @JvmField var profileDetailsShown = false
        @JvmField var refreshRequired = false
        /**
         * Filled once in onCreate from the settings file and read only through setting(); it stays
         * empty if that load fails.
         */
        private val settings = Properties()
        /**
         * The one dialog showProgress creates. It is null when nothing has been shown or after
         * hideProgress.
         */
        private var progress: ProgressDialog? = null

        @JvmStatic fun getInstance(): CamsApplication? = instance
        @JvmStatic fun getAppContext(): Context? = appContext
        @JvmStatic fun setCurrentActivity(activity: Activity?) { currentActivity = activity }

        // Settings
        private fun setting(key: String): String = System.getProperty("settings.$key", settings.getProperty(key, ""))
        /**
         * Each getter resolves its key through setting(). For "server_url", a system property
         * named settings.server_url wins, then the server_url entry of the file, then "". The
         * lookup runs on every call, so a property set later takes effect at once.
         */
        @JvmStatic fun getServerUrl(): String = setting("server_url")
        @JvmStatic fun getServerUsername(): String = setting("server_username")
        @JvmStatic fun getServerPassword(): String = setting("server_password")
        @JvmStatic fun getEncryptionKey(): String = setting("encryption_key")
        @JvmStatic fun getSecondaryEncryptionKey(): String = setting("secondary_encryption_key")
        /** The SOAP endpoint (UploadTrxnDet, UploadImage). */
        @JvmStatic fun getServiceUrl(): String = setting("service_url")
        @JvmStatic fun getPaymentUrl(): String = setting("payment_url")
        @JvmStatic fun getChatbotUrl(): String = setting("chatbot_url")
        @JvmStatic fun getOtherRtaPaymentUrl(): String = setting("other_rta_payment_url")
        @JvmStatic fun getKycClientId(): String = setting("kyc_client_id")
        @JvmStatic fun getKycClientKey(): String = setting("kyc_client_key")
        /** The e-mandate form: from the settings until the launch configuration sends EMANDATE_URL. */
        private var postFormUrl = ""
        /**
         * Gives "" when neither the settings nor setEmandateUrl supplied a value. A null passed to
         * setEmandateUrl also stores "", replacing the settings value.
         */
        @JvmStatic fun getPostFormUrl(): String = postFormUrl
        @JvmStatic fun setEmandateUrl(url: String?) { postFormUrl = url.orEmpty() }

        // The app itself
        private fun appName(): String = appContext?.getString(R.string.app_name).orEmpty()
        /**
         * Five names for the same lookup of R.string.app_name; each returns "" while appContext is
         * null.
         */
        @JvmStatic fun getAppName(): String = appName()
        @JvmStatic fun getAppTitle(): String = appName()
        @JvmStatic fun getAlertTitle(): String = appName()
        @JvmStatic fun getDialogTitle(): String = appName()
        @JvmStatic fun getProductName(): String = appName()
        /**
         * The package name of the running app; getClientId returns the same text.
         */
        @JvmStatic fun getAppId(): String = appContext?.packageName.orEmpty()
        @JvmStatic fun getClientId(): String = getAppId()
        private var appVersion = ""
        @JvmStatic fun getAppVersion(): String = appVersion
        /**
         * Worked out from the device clock and default time zone on each call, unlike
         * financialYear, which is fixed when the companion is first used.
         */
        @JvmStatic fun getCurrentYear(): Int = Calendar.getInstance().get(Calendar.YEAR)
        /**
         * The default locale's country code, such as "IN" for the locale en-IN. It is "" when the
         * locale carries no country.
         */
        @JvmStatic fun getCountryCode(): String = Locale.getDefault().country

        // Identity and session
        private var userId = ""; private var password = ""; private var sessionId = ""
        /**
         * The four setters write the same field, so the last call wins whatever name it uses:
         * setUserEmail("a") followed by setUserName("b") leaves every user-id getter returning
         * "b".
         */
        @JvmStatic fun setUserEmail(value: String?) { userId = value.orEmpty() }
        @JvmStatic fun setEmailId(value: String?) { userId = value.orEmpty() }
        @JvmStatic fun setUserId(value: String?) { userId = value.orEmpty() }
        @JvmStatic fun setUserName(value: String?) { userId = value.orEmpty() }
        /**
         * All fifteen getters from here to getPreLoginUserCode read userId, and before any setter
         * runs they return "".
         */
        @JvmStatic fun getUserId(): String = userId
        @JvmStatic fun getUserEmail(): String = userId
        @JvmStatic fun getEmailId(): String = userId
        @JvmStatic fun getUserEmailId(): String = userId
        @JvmStatic fun getUserName(): String = userId
        @JvmStatic fun getLoginName(): String = userId
        @JvmStatic fun getPreLoginName(): String = userId
        @JvmStatic fun getLoginId(): String = userId
        @JvmStatic fun getRequestUserId(): String = userId
        @JvmStatic fun getFirstRequestField(): String = userId
        @JvmStatic fun getServiceUserId(): String = userId
        @JvmStatic fun getApiUser(): String = userId
        @JvmStatic fun getUserCode(): String = userId
        @JvmStatic fun getPostLoginUserCode(): String = userId
        @JvmStatic fun getPreLoginUserCode(): String = userId
        /** LoginTask stores here the secret the login used (password, MPIN or pattern). */
        @JvmStatic fun setUserPassword(value: String?) { password = value.orEmpty() }
        /**
         * Writes the same field as setUserPassword, so either name replaces the secret the other
         * stored.
         */
        @JvmStatic fun setPassword(value: String?) { password = value.orEmpty() }
        /**
         * These four getters and the three pre-login ones below return that one stored secret.
         */
        @JvmStatic fun getUserPassword(): String = password
        @JvmStatic fun getPassword(): String = password
        @JvmStatic fun getPasscode(): String = password
        @JvmStatic fun getServicePassword(): String = password
        /**
         * Reads loginType, the value stored by setLoginMode or setUserType, and not the password
         * field.
         */
        @JvmStatic fun getPinOrPattern(): String = loginType
        @JvmStatic fun getPreLoginUserToken(): String = password
        @JvmStatic fun getPreLoginSessionId(): String = password
        @JvmStatic fun getFppRequestToken(): String = password
        /**
         * The only writer of sessionId. The ten getters below all read it, and each returns ""
         * until a token has been stored.
         */
        @JvmStatic fun setTokenNo(value: String?) { sessionId = value.orEmpty() }
        @JvmStatic fun getSessionId(): String = sessionId
        @JvmStatic fun getSessionKey(): String = sessionId
        @JvmStatic fun getUserSessionId(): String = sessionId
        @JvmStatic fun getRequestSessionId(): String = sessionId
        @JvmStatic fun getSecondRequestField(): String = sessionId
        @JvmStatic fun getServiceToken(): String = sessionId
        @JvmStatic fun getSessionToken(): String = sessionId
        @JvmStatic fun getRequestToken(): String = sessionId
        @JvmStatic fun getAuthToken(): String = sessionId
        @JvmStatic fun getPostLoginUserToken(): String = sessionId
        /**
         * Login mode and the OTP choices, each "" until its setter runs.
         */
        private var loginType = ""; private var otpSelectionMode = ""; private var otpResendMode = ""
        private var twoFactor = ""
        private var loggedIn = false; private var existingUser = false
        /**
         * setLoginMode and setUserType overwrite one field, so the later call decides what
         * getLoginType and getPinOrPattern return.
         */
        @JvmStatic fun setLoginMode(value: String?) { loginType = value.orEmpty() }
        @JvmStatic fun setUserType(value: String?) { loginType = value.orEmpty() }
        @JvmStatic fun getLoginType(): String = loginType
        @JvmStatic fun setOtpSelectionMode(value: String?) { otpSelectionMode = value.orEmpty() }
        @JvmStatic fun setOtpResendMode(value: String?) { otpResendMode = value.orEmpty() }
        /**
         * Three names for one field; the last of them called decides the stored two-factor value.
         */
        @JvmStatic fun setTwoFactorEnabled(value: String?) { twoFactor = value.orEmpty() }
        @JvmStatic fun setTwoFactorFlag(value: String?) { twoFactor = value.orEmpty() }
        @JvmStatic fun setTwoFactorAuthStatus(value: String?) { twoFactor = value.orEmpty() }
        /**
         * Plain flags that start false and change only through these setters.
         */
        @JvmStatic fun setLoggedIn(value: Boolean) { loggedIn = value }
        @JvmStatic fun setExistingUser(value: Boolean) { existingUser = value }

        // Device
        private var deviceId = ""; private var osId = Build.VERSION.SDK_INT.toString(); private var ipAddress = ""
        /**
         * Starts at the running SDK level. setApiVersion can replace it, and getApiLevel and
         * getSdkVersion both return the stored value rather than reading Build.VERSION.SDK_INT
         * again.
         */
        private var apiLevel = Build.VERSION.SDK_INT
        /**
         * onCreate fills this with ANDROID_ID, and a later call overwrites it. getVisitorId
         * returns the same value.
         */
        @JvmStatic fun setDeviceId(value: String?) { deviceId = value.orEmpty() }
        @JvmStatic fun getDeviceId(): String = deviceId
        @JvmStatic fun getVisitorId(): String = deviceId
        /**
         * osId starts as the SDK level written as text, for example "33" on API level 33, until
         * setOsId replaces it.
         */
        @JvmStatic fun setOsId(value: String?) { osId = value.orEmpty() }
        @JvmStatic fun getOsId(): String = osId
        @JvmStatic fun getOsName(): String = "Android"
        /**
         * Read from Build.VERSION.RELEASE on each call, for example "13"; this differs from
         * getOsId, which holds the SDK level or whatever was set.
         */
        @JvmStatic fun getOsVersion(): String = Build.VERSION.RELEASE
        @JvmStatic fun getDeviceName(): String = Build.MANUFACTURER
        @JvmStatic fun getDeviceModel(): String = Build.MODEL
        /**
         * Manufacturer and model joined by a hyphen: a maker "Maker" and model "M1" give
         * "Maker-M1". getUserAuthSuffix returns the same text.
         */
        @JvmStatic fun getDeviceInfo(): String = getDeviceName() + "-" + getDeviceModel()
        @JvmStatic fun getUserAuthSuffix(): String = getDeviceInfo()
        @JvmStatic fun setIpAddress(value: String?) { ipAddress = value.orEmpty() }
        @JvmStatic fun getIpAddress(): String = ipAddress
        @JvmStatic fun setApiVersion(value: Int) { apiLevel = value }
        @JvmStatic fun getApiLevel(): Int = apiLevel
        @JvmStatic fun getSdkVersion(): Int = apiLevel
        private var screenInches = 0.0
        private var screenWidth = 0; private var screenHeight = 0
        /**
         * BranchLocatorActivity.updateScreenMetrics stores the diagonal in inches here; all three
         * getters return 0.0 until then.
         */
        @JvmStatic fun setScreenSize(value: Double) { screenInches = value }
        @JvmStatic fun setScreenSizeInches(value: Double) { screenInches = value }
        @JvmStatic fun getScreenSize(): Double = screenInches
        @JvmStatic fun getScreenSizeInches(): Double = screenInches
        @JvmStatic fun getScreenInches(): Double = screenInches
        /**
         * Pixel sizes from the same call; the width is 0 until it has been stored.
         */
        @JvmStatic fun setScreenWidth(value: Int) { screenWidth = value }
        @JvmStatic fun setScreenHeight(value: Int) { screenHeight = value }
        @JvmStatic fun getScreenWidth(): Int = screenWidth

        // Launch configuration (/AdminDetails MESSAGE)
        private var themeColors = IntArray(0)
        /**
         * Text of the launch configuration. Each field stays "" until its setter below runs.
         */
        private var twoWayMessage = ""; private var pwdRegChange = ""; private var pwdExtChange = ""
        private var carouselLink = ""; private var contentUrl = ""; private var privacyPolicy = ""
        private var schemeLength = ""; private var disclaimer = ""; private var surveyFlag = ""
        private var surveyMessage = ""; private var surveyDetail = ""; private var surveyUrl = ""
        private var surveyMonkey = ""; private var surveyMonkeyUrl = ""; private var eiaCreationUrl = ""
        private var loginFooter = ""; private var sipCancelProceed = ""; private var emandateFailure = ""
        private var sipContent = ""; private var repUrl = ""; private var tollFreeNumber = ""; private var chatbot = ""
        private var statusFlag = ""; private var versionMessage = ""; private var openLinkFlag = ""
        private var ratingChoice = ""
        private var carouselLoaded = false; private var slidesAvailable = false
        /**
         * Stores the array itself and getChartColors returns that same array, so a change made
         * through either reference is seen by both. The array is empty until set.
         */
        @JvmStatic fun setThemeColors(colors: IntArray) { themeColors = colors }
        @JvmStatic fun getChartColors(): IntArray = themeColors
        @JvmStatic fun setTwoWayMessage(value: String?) { twoWayMessage = value.orEmpty() }
        /**
         * The two-way message set below is returned here under the two-factor name.
         */
        @JvmStatic fun getTwoFactorAuthMessage(): String = twoWayMessage
        /** PWD_REG_CHANGE: shown when a password is first created; PWD_EXT_CHANGE: when one is changed. */
        @JvmStatic fun setPwdRegChange(value: String?) { pwdRegChange = value.orEmpty() }
        @JvmStatic fun getCreatePasswordMessage(): String = pwdRegChange
        @JvmStatic fun setPwdExtChange(value: String?) { pwdExtChange = value.orEmpty() }
        @JvmStatic fun getChangePasswordMessage(): String = pwdExtChange
        /** CAROUSEL_LINK of the launch configuration, read as the carousel's vote flag. */
        @JvmStatic fun setCarouselLink(value: String?) { carouselLink = value.orEmpty() }
        @JvmStatic fun getCarouselVoteFlag(): String = carouselLink
        /** The admin "URL": a content link, not the SOAP endpoint of getServiceUrl. */
        @JvmStatic fun setContentUrl(value: String?) { contentUrl = value.orEmpty() }
        /**
         * Both getters return the one content link.
         */
        @JvmStatic fun getTermsAndConditionUrl(): String = contentUrl
        @JvmStatic fun getOpenLinkUrl(): String = contentUrl
        @JvmStatic fun setPrivacyPolicy(value: String?) { privacyPolicy = value.orEmpty() }
        @JvmStatic fun getPrivacyPolicyUrl(): String = privacyPolicy
        /**
         * Kept as text: getMinSearchLength returns it unparsed, and "" when it was never set, so
         * callers must deal with a value that is not a number.
         */
        @JvmStatic fun setSchemeLength(value: String?) { schemeLength = value.orEmpty() }
        @JvmStatic fun getMinSearchLength(): String = schemeLength
        @JvmStatic fun setDisclaimerMessage(value: String?) { disclaimer = value.orEmpty() }
        @JvmStatic fun getDisclaimerText(): String = disclaimer
        @JvmStatic fun setSurveyFlag(value: String?) { surveyFlag = value.orEmpty() }
        /**
         * getSurveyStatus returns the stored survey flag, and getSurveyFooter below returns the
         * survey detail.
         */
        @JvmStatic fun getSurveyStatus(): String = surveyFlag
        @JvmStatic fun setSurveyMessage(value: String?) { surveyMessage = value.orEmpty() }
        @JvmStatic fun getSurveyMessage(): String = surveyMessage
        @JvmStatic fun setSurveyDetail(value: String?) { surveyDetail = value.orEmpty() }
        @JvmStatic fun getSurveyFooter(): String = surveyDetail
        @JvmStatic fun setSurveyUrl(value: String?) { surveyUrl = value.orEmpty() }
        @JvmStatic fun getSurveyUrl(): String = surveyUrl
        @JvmStatic fun setSurveyMonkey(value: String?) { surveyMonkey = value.orEmpty() }
        @JvmStatic fun setSurveyMonkeyUrl(value: String?) { surveyMonkeyUrl = value.orEmpty() }
        @JvmStatic fun setEiaCreationUrl(value: String?) { eiaCreationUrl = value.orEmpty() }
        @JvmStatic fun setLoginFooter(value: String?) { loginFooter = value.orEmpty() }
        @JvmStatic fun getFooterMessage(): String = loginFooter
        @JvmStatic fun setSipCancelProceed(value: String?) { sipCancelProceed = value.orEmpty() }
        @JvmStatic fun setEmandateFailure(value: String?) { emandateFailure = value.orEmpty() }
        /**
         * The e-mandate failure text, read under the exit-message name.
         */
        @JvmStatic fun getMandateExitMessage(): String = emandateFailure
        @JvmStatic fun setSipContent(value: String?) { sipContent = value.orEmpty() }
        @JvmStatic fun getSipDisclaimer(): String = sipContent
        @JvmStatic fun setCamsRepUrl(value: String?) { repUrl = value.orEmpty() }
        @JvmStatic fun getRepUrl(): String = repUrl
        @JvmStatic fun setTollFreeNumber(value: String?) { tollFreeNumber = value.orEmpty() }
        @JvmStatic fun getTollFreeNumber(): String = tollFreeNumber
        @JvmStatic fun setChatbotEnable(value: String?) { chatbot = value.orEmpty() }
        @JvmStatic fun getChatbotFlag(): String = chatbot
        @JvmStatic fun setStatusFlag(value: String?) { statusFlag = value.orEmpty() }
        @JvmStatic fun getStatusFlag(): String = statusFlag
        /**
         * Starts false and changes only through this setter.
         */
        @JvmStatic fun setCarouselLoaded(value: Boolean) { carouselLoaded = value }
        @JvmStatic fun isCarouselLoaded(): Boolean = carouselLoaded
        @JvmStatic fun setSlidesAvailable(value: Boolean) { slidesAvailable = value }
        @JvmStatic fun setVersionMessage(value: String?) { versionMessage = value.orEmpty() }
        @JvmStatic fun setOpenLinkFlag(value: String?) { openLinkFlag = value.orEmpty() }
        @JvmStatic fun getOpenLinkFlag(): String = openLinkFlag
        @JvmStatic fun setRatingChoice(value: String?) { ratingChoice = value.orEmpty() }
        /**
         * Returns the rating choice stored by setRatingChoice.
         */
        @JvmStatic fun getRatingStatus(): String = ratingChoice
        /** No value is stored under these names. */
        @JvmStatic fun getFailureMessage(): String = ""
        @JvmStatic fun getAccountId(): String = ""
        @JvmStatic fun getInvestorId(): String = ""
        @JvmStatic fun getTransactionMode(): String = ""
        @JvmStatic fun getValuationParam(): String = ""
        @JvmStatic fun getHolderPans(): String = ""
        @JvmStatic fun getPAN(): String = ""
        @JvmStatic fun getPanNumber(): String = ""
        @JvmStatic fun getMobileNumber(): String = ""
        @JvmStatic fun getInvestorName(): String = ""
        @JvmStatic fun getIncludeZeroBalance(): Boolean = false

        // Login configuration (/UserAuth)
        private var tcContent = ""; private var rate = ""; private var allowedRta = ""; private var amcCodes = ""
        /**
         * Flags and content from the login answer, each "" until the matching setter runs.
         */
        private var cotmStatus = ""; private var cotmContent = ""; private var redeemGuide = ""; private var imps = ""
        private var aadhaarStatus = ""; private var repMenu = ""; private var inAppNotification = ""
        private var nps = ""; private var whatsNew = ""; private var whatsNewMenu = ""
        private var portfolioTransaction = ""; private var investNowType = ""
        /**
         * notificationCount starts at 0. financialYear starts at the calendar year when the
         * companion is first used and changes only through setFinancialYear.
         */
        private var notificationCount = 0; private var financialYear = Calendar.getInstance().get(Calendar.YEAR)
        /**
         * These lists start empty, but the setters accept null: after setAmcDetails(null),
         * getFundList returns null, so callers must check for it.
         */
        private var amcDetails: ArrayList<StringTriple>? = ArrayList()
        private var emailMaskList: ArrayList<String>? = ArrayList()
        @JvmStatic fun setTcContent(value: String?) { tcContent = value.orEmpty() }
        /**
         * Two names for the terms content stored by setTcContent.
         */
        @JvmStatic fun getTermsHtml(): String = tcContent
        @JvmStatic fun getTermsAndConditionsText(): String = tcContent
        @JvmStatic fun setRate(value: String?) { rate = value.orEmpty() }
        @JvmStatic fun setAllowedRta(value: String?) { allowedRta = value.orEmpty() }
        @JvmStatic fun getRtaAccessType(): String = allowedRta
        @JvmStatic fun setAmcCodes(value: String?) { amcCodes = value.orEmpty() }
        /**
         * Both getters return the same AMC code text.
         */
        @JvmStatic fun getAmcCodes(): String = amcCodes
        @JvmStatic fun getInvestedAmcCode(): String = amcCodes
        @JvmStatic fun setAmcDetails(value: ArrayList<StringTriple>?) { amcDetails = value }
        @JvmStatic fun getFundList(): ArrayList<StringTriple>? = amcDetails
        @JvmStatic fun setCotmStatus(value: String?) { cotmStatus = value.orEmpty() }
        @JvmStatic fun getCotmStatus(): String = cotmStatus
        @JvmStatic fun setCotmContent(value: String?) { cotmContent = value.orEmpty() }
        @JvmStatic fun getCotmMessage(): String = cotmContent
        @JvmStatic fun setRedeemGuideEnable(value: String?) { redeemGuide = value.orEmpty() }
        @JvmStatic fun getRedeemGuideEnable(): String = redeemGuide
        @JvmStatic fun setImpsEnable(value: String?) { imps = value.orEmpty() }
        @JvmStatic fun setAadhaarStatus(value: String?) { aadhaarStatus = value.orEmpty() }
        @JvmStatic fun getAadhaarStatus(): String = aadhaarStatus
        @JvmStatic fun setCamsRepMenuEnable(value: String?) { repMenu = value.orEmpty() }
        @JvmStatic fun getCamsRepMenuEnable(): String = repMenu
        @JvmStatic fun setInAppNotificationEnable(value: String?) { inAppNotification = value.orEmpty() }
        @JvmStatic fun getInAppNotificationEnable(): String = inAppNotification
        @JvmStatic fun setNpsEnable(value: String?) { nps = value.orEmpty() }
        @JvmStatic fun getNpsEnable(): String = nps
        @JvmStatic fun setWhatsNewEnable(value: String?) { whatsNew = value.orEmpty() }
        @JvmStatic fun getWhatsNewEnable(): String = whatsNew
        @JvmStatic fun setWhatsNewMenu(value: String?) { whatsNewMenu = value.orEmpty() }
        @JvmStatic fun setPortfolioTransactionEnable(value: String?) { portfolioTransaction = value.orEmpty() }
        /**
         * Returns the portfolio-transaction flag from the login configuration.
         */
        @JvmStatic fun getSchemeActionsFlag(): String = portfolioTransaction
        /**
         * Two setters write the one counter that getNotificationCount returns.
         */
        @JvmStatic fun setInAppCount(value: Int) { notificationCount = value }
        @JvmStatic fun setNotificationCount(value: Int) { notificationCount = value }
        @JvmStatic fun getNotificationCount(): Int = notificationCount
        @JvmStatic fun setFinancialYear(value: Int) { financialYear = value }
        @JvmStatic fun getFinancialYear(): Int = financialYear
        @JvmStatic fun setEmailMaskList(value: ArrayList<String>?) { emailMaskList = value }
        /** "NFO_FPP" for a new-fund purchase before login, "" otherwise. */
        @JvmStatic fun setInvestNowType(value: String?) { investNowType = value.orEmpty() }
        /**
         * Both getters return the value stored by setInvestNowType.
         */
        @JvmStatic fun getTransactionType(): String = investNowType
        @JvmStatic fun getPurchaseMode(): String = investNowType

        // Data kept between screens
        private var amcUpdatedResults: ArrayList<AMCUpdatedResult>? = ArrayList()
        /**
         * amcUpdatedResults, amcResults and amcList are separate slots although they share a type:
         * setting one leaves the other two unchanged.
         */
        private var amcResults: ArrayList<AMCUpdatedResult>? = ArrayList()
        private var amcList: ArrayList<AMCUpdatedResult>? = ArrayList()
        private var amcDetailMsgResults: ArrayList<AMCDetailMsgResult>? = ArrayList()
        private var amcDetailResults: ArrayList<AMCDetailMsgResult>? = ArrayList()
        private var amcDetailMessages: ArrayList<AMCDetailMsgResult>? = ArrayList()
        private var schemeResults: ArrayList<SchemeResult>? = ArrayList()
        /**
         * Stored by setHoldings and read back through getMutualFunds.
         */
        private var holdings: ArrayList<DeviceRecord>? = ArrayList()
        private var holdingsWithValue: ArrayList<DeviceRecord>? = ArrayList()
        private var portfolioFundList: ArrayList<StringTriple>? = ArrayList()
        private var accountNumbers: ArrayList<String>? = ArrayList()
        private var jointHolders: ArrayList<String>? = ArrayList()
        private var nomineeNumbers: ArrayList<String>? = ArrayList()
        private var relationList: ArrayList<String>? = ArrayList()
        private var stateNames: ArrayList<String>? = ArrayList()
        private var stateCodes: ArrayList<String>? = ArrayList(); private var panList: ArrayList<String>? = ArrayList()
        /**
         * Maps from an Int key to a list of text values. They start empty and, like the lists, may
         * be replaced by null.
         */
        private var bankDetailMap: HashMap<Int, ArrayList<String>>? = HashMap()
        private var nomineeDetailMap: HashMap<Int, ArrayList<String>>? = HashMap()
        private var megapixelList: ArrayList<Float>? = ArrayList()
        /**
         * Each setter stores the caller's list itself, not a copy, so later edits by the caller
         * show through the getter, and a null passed in is returned as null.
         */
        @JvmStatic fun getAmcUpdatedResults(): ArrayList<AMCUpdatedResult>? = amcUpdatedResults
        @JvmStatic fun setAmcUpdatedResults(value: ArrayList<AMCUpdatedResult>?) { amcUpdatedResults = value }
        @JvmStatic fun getAmcResults(): ArrayList<AMCUpdatedResult>? = amcResults
        @JvmStatic fun setAmcResults(value: ArrayList<AMCUpdatedResult>?) { amcResults = value }
        @JvmStatic fun getAmcList(): ArrayList<AMCUpdatedResult>? = amcList
        @JvmStatic fun setAmcList(value: ArrayList<AMCUpdatedResult>?) { amcList = value }
        @JvmStatic fun getAmcDetailMsgResults(): ArrayList<AMCDetailMsgResult>? = amcDetailMsgResults
        @JvmStatic fun setAmcDetailMsgResults(value: ArrayList<AMCDetailMsgResult>?) { amcDetailMsgResults = value }
        @JvmStatic fun getAmcDetailResults(): ArrayList<AMCDetailMsgResult>? = amcDetailResults
        @JvmStatic fun setAmcDetailResults(value: ArrayList<AMCDetailMsgResult>?) { amcDetailResults = value }
        @JvmStatic fun getAmcDetailMessages(): ArrayList<AMCDetailMsgResult>? = amcDetailMessages
        @JvmStatic fun setAmcDetailMessages(value: ArrayList<AMCDetailMsgResult>?) { amcDetailMessages = value }
        @JvmStatic fun getSchemeResults(): ArrayList<SchemeResult>? = schemeResults
        @JvmStatic fun setSchemeResults(value: ArrayList<SchemeResult>?) { schemeResults = value }
        @JvmStatic fun setHoldings(value: ArrayList<DeviceRecord>?) { holdings = value }
        @JvmStatic fun getMutualFunds(): ArrayList<DeviceRecord>? = holdings
        @JvmStatic fun setHoldingsWithValue(value: ArrayList<DeviceRecord>?) { holdingsWithValue = value }
        /** The AMC rows of the portfolio on screen, listed by the side menu (AmcListFragment). */
        @JvmStatic fun getHoldingsWithValue(): ArrayList<DeviceRecord>? = holdingsWithValue
        @JvmStatic fun setPortfolioFundList(value: ArrayList<StringTriple>?) { portfolioFundList = value }
        @JvmStatic fun getAccountNumbers(): ArrayList<String>? = accountNumbers
        @JvmStatic fun setAccountNumbers(value: ArrayList<String>?) { accountNumbers = value }
        @JvmStatic fun getJointHolders(): ArrayList<String>? = jointHolders
        @JvmStatic fun setJointHolders(value: ArrayList<String>?) { jointHolders = value }
        @JvmStatic fun getNomineeNumbers(): ArrayList<String>? = nomineeNumbers
        @JvmStatic fun setNomineeNumbers(value: ArrayList<String>?) { nomineeNumbers = value }
        @JvmStatic fun getRelationList(): ArrayList<String>? = relationList
        @JvmStatic fun setRelationList(value: ArrayList<String>?) { relationList = value }
        @JvmStatic fun getStateNames(): ArrayList<String>? = stateNames
        @JvmStatic fun setStateNames(value: ArrayList<String>?) { stateNames = value }
        @JvmStatic fun getStateCodes(): ArrayList<String>? = stateCodes
        @JvmStatic fun setStateCodes(value: ArrayList<String>?) { stateCodes = value }
        @JvmStatic fun getPanList(): ArrayList<String>? = panList
        @JvmStatic fun setPanList(value: ArrayList<String>?) { panList = value }
        @JvmStatic fun getBankDetailMap(): HashMap<Int, ArrayList<String>>? = bankDetailMap
        @JvmStatic fun setBankDetailMap(value: HashMap<Int, ArrayList<String>>?) { bankDetailMap = value }
        @JvmStatic fun getNomineeDetailMap(): HashMap<Int, ArrayList<String>>? = nomineeDetailMap
        @JvmStatic fun setNomineeDetailMap(value: HashMap<Int, ArrayList<String>>?) { nomineeDetailMap = value }
        @JvmStatic fun getMegapixelList(): ArrayList<Float>? = megapixelList
        @JvmStatic fun setMegapixelList(value: ArrayList<Float>?) { megapixelList = value }
        /**
         * Values of the account or portfolio picked on screen, each "" until set.
         */
        private var folioNumber = ""; private var amcCode = ""; private var fundName = ""
        private var jointHolderFlag = ""; private var jointHolderCheck = ""; private var selectedInvestor = ""
        private var currentScreen = ""; private var appreciation = ""; private var xirr = ""
        private var weightedAvgDays = ""; private var totalAppreciation = ""; private var totalXirr = ""
        private var totalWeightDays = ""
        @JvmStatic fun getFolioNumber(): String = folioNumber
        /** ProfileDetailsFragment sets the folio picked right after folioChanged: the other account-info tabs read it as refreshRequired. */
        @JvmStatic fun setFolioNumber(value: String?) { folioNumber = value.orEmpty(); refreshRequired = folioChanged }
        /**
         * The AMC code is kept apart from fundName, which setAmcName fills.
         */
        @JvmStatic fun getAmcCode(): String = amcCode
        @JvmStatic fun setAmcCode(value: String?) { amcCode = value.orEmpty() }
        /**
         * Writes fundName, which getFundName returns.
         */
        @JvmStatic fun setAmcName(value: String?) { fundName = value.orEmpty() }
        @JvmStatic fun getFundName(): String = fundName
        @JvmStatic fun getJointHolderFlag(): String = jointHolderFlag
        @JvmStatic fun setJointHolderFlag(value: String?) { jointHolderFlag = value.orEmpty() }
        /**
         * Two setters for the one joint-holder check value that getJointHolderCheckFlag returns.
         */
        @JvmStatic fun setJointHolderCheck(value: String?) { jointHolderCheck = value.orEmpty() }
        @JvmStatic fun setJointHolderCheckFlag(value: String?) { jointHolderCheck = value.orEmpty() }
        @JvmStatic fun getJointHolderCheckFlag(): String = jointHolderCheck
        @JvmStatic fun setSelectedInvestor(value: String?) { selectedInvestor = value.orEmpty() }
        /**
         * Both names write the same current-screen field.
         */
        @JvmStatic fun setCurrentFragment(value: String?) { currentScreen = value.orEmpty() }
        @JvmStatic fun setCurrentScreen(value: String?) { currentScreen = value.orEmpty() }
        /** The title of the main screen's menu on show (MainActivity). */
        private var selectedMenuTitle = ""
        @JvmStatic fun setSelectedMenuTitle(value: String?) { selectedMenuTitle = value.orEmpty() }
        @JvmStatic fun getSelectedMenuTitle(): String = selectedMenuTitle
        /**
         * Portfolio figures stored as text, each "" until set.
         */
        @JvmStatic fun setAppreciation(value: String?) { appreciation = value.orEmpty() }
        @JvmStatic fun setXirr(value: String?) { xirr = value.orEmpty() }
        @JvmStatic fun setWeightedAvgDays(value: String?) { weightedAvgDays = value.orEmpty() }
        @JvmStatic fun setTotalAppreciation(value: String?) { totalAppreciation = value.orEmpty() }
        @JvmStatic fun setTotalXirr(value: String?) { totalXirr = value.orEmpty() }
        @JvmStatic fun setTotalWeightDays(value: String?) { totalWeightDays = value.orEmpty() }
        /**
         * Cache and display flags. All start false and change only through their setters.
         */
        private var bankCached = false; private var jointHoldersCached = false; private var nomineeCached = false
        private var valuationCached = false; private var valuationRefreshNeeded = false
        private var aadhaarPopupShown = false
        private var cotmAlertShown = false; private var assetChartLoaded = false; private var assetDataLoaded = false
        private var accountInfoFirstLoad = false; private var sliderVisible = false
        private var investorSelected = false
        @JvmStatic fun isBankDetailsCached(): Boolean = bankCached
        /**
         * Two setters write bankCached, the field isBankDetailsCached reads.
         */
        @JvmStatic fun setBankDetailsCached(value: Boolean) { bankCached = value }
        @JvmStatic fun setBankCached(value: Boolean) { bankCached = value }
        @JvmStatic fun isJointHoldersCached(): Boolean = jointHoldersCached
        @JvmStatic fun setJointHoldersCached(value: Boolean) { jointHoldersCached = value }
        @JvmStatic fun isNomineeDetailsCached(): Boolean = nomineeCached
        /**
         * Two names write nomineeCached.
         */
        @JvmStatic fun setNomineeDetailsCached(value: Boolean) { nomineeCached = value }
        @JvmStatic fun setNomineeCached(value: Boolean) { nomineeCached = value }
        @JvmStatic fun isValuationCached(): Boolean = valuationCached
        @JvmStatic fun setValuationCached(value: Boolean) { valuationCached = value }
        @JvmStatic fun isValuationRefreshNeeded(): Boolean = valuationRefreshNeeded
        @JvmStatic fun setValuationRefreshNeeded(value: Boolean) { valuationRefreshNeeded = value }
        /** ProfileDetailsFragment clears the joint holders' cache under this name with the other tabs' on a folio change. */
        @JvmStatic fun setTransactionsCached(value: Boolean) { jointHoldersCached = value }
        /**
         * Reads the field that setAadhaarPopupShown writes.
         */
        @JvmStatic fun isAadhaarCountFetched(): Boolean = aadhaarPopupShown
        @JvmStatic fun setAadhaarPopupShown(value: Boolean) { aadhaarPopupShown = value }
        @JvmStatic fun isCotmAlertShown(): Boolean = cotmAlertShown
        @JvmStatic fun setCotmAlertShown(value: Boolean) { cotmAlertShown = value }
        @JvmStatic fun setAssetChartLoaded(value: Boolean) { assetChartLoaded = value }
        @JvmStatic fun setAssetDataLoaded(value: Boolean) { assetDataLoaded = value }
        @JvmStatic fun setAccountInfoFirstLoad(value: Boolean) { accountInfoFirstLoad = value }
        @JvmStatic fun setSliderVisible(value: Boolean) { sliderVisible = value }
        @JvmStatic fun setInvestorSelected(value: Boolean) { investorSelected = value }

        // The app-wide progress dialog
        @JvmStatic fun showProgress(context: Context?) {
            // Returns at once when a dialog is already up, so at most one exists. It also returns
            // when the context is not an activity, null included, or when the activity is
            // finishing, since a dialog cannot be shown on it then.
            if (isProgressShowing() || context !is Activity || context.isFinishing) return
            currentActivity = context
            // Not cancelable, so the back key cannot close it and only hideProgress removes it.
            progress = ProgressDialog(context).apply {
                setMessage("Please wait...")
                setCancelable(false)
                show()
            }
        }
        @JvmStatic fun hideProgress() {
            // dismiss can throw once the activity's window is gone. The exception is only logged
            // so that the hide still completes.
            try {
                if (isProgressShowing()) progress?.dismiss()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
            // Cleared in every case, so the next showProgress builds a new dialog instead of
            // reusing one that failed to dismiss.
            progress = null
        }
        /**
         * False when no dialog has been created or it has been dismissed.
         */
        @JvmStatic fun isProgressShowing(): Boolean = progress?.isShowing == true
        /**
         * Aliases of showProgress; each keeps the same guards.
         */
        @JvmStatic fun showProgressDialog(context: Context?) { showProgress(context) }
        @JvmStatic fun showLoader(context: Context?) { showProgress(context) }
        /** Called before a request that may show the progress: the activity it will show on. */
        @JvmStatic fun initProgress(activity: Activity?) { currentActivity = activity }
        @JvmStatic fun dismissProgress() { hideProgress() }
        @JvmStatic fun dismissProgressDialog() { hideProgress() }
        @JvmStatic fun hideProgressDialog() { hideProgress() }
        @JvmStatic fun hideLoader() { hideProgress() }
        /**
         * Aliases of isProgressShowing.
         */
        @JvmStatic fun isProgressDialogShowing(): Boolean = isProgressShowing()
        @JvmStatic fun isLoaderShowing(): Boolean = isProgressShowing()
        /** The "silent" flag a screen hands its task: true while the app-wide progress is up already. */
        @JvmStatic fun isProgressShowing(context: Context?): Boolean? = isProgressShowing()

        /**
         * A list whose only entry after the prompt at 0 is selected at once; the selection starts the
         * next request, so the caller keeps the progress up when this returns true.
         */
        @JvmStatic fun selectSingleItem(items: ArrayList<String>?, spinner: Spinner?): Boolean {
            // Exactly two entries means the prompt plus one choice. ["Select", "A"] selects
            // position 1 and returns true, while one entry, three entries, a null list or a null
            // spinner returns false and leaves the selection alone.
            if (items == null || items.size != 2 || spinner == null) return false
            // Choosing a new position makes the spinner report the selection to its listener,
            // which is what starts the next request.
            spinner.setSelection(1)
            return true
        }
        /**
         * Five more names for selectSingleItem, with the same rule of exactly two entries.
         */
        @JvmStatic fun checkSpinnerItems(items: ArrayList<String>?, spinner: Spinner?): Boolean = selectSingleItem(items, spinner)
        @JvmStatic fun isAutoSelecting(items: ArrayList<String>?, spinner: Spinner?): Boolean = selectSingleItem(items, spinner)
        @JvmStatic fun isSpinnerLoading(items: ArrayList<String>?, spinner: Spinner?): Boolean = selectSingleItem(items, spinner)
        @JvmStatic fun restoreSpinnerSelection(items: ArrayList<String>?, spinner: Spinner?): Boolean = selectSingleItem(items, spinner)
        @JvmStatic fun selectIfSingle(items: ArrayList<String>?, spinner: Spinner?): Boolean = selectSingleItem(items, spinner)
    }
}
