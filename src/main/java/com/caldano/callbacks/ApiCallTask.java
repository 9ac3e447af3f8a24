/*
 * Turns a raw JSON array returned by the server into typed result objects and hands them to the
 * one callback supplied at construction, chosen by the action string. The caller builds the task
 * with the constructor whose callback type fits the action, then calls parseResponse once. Each
 * array element carries a numeric status under "Value" or "VALUE": 0 routes its message through
 * notifyError, 1 parses the action's payload, 2 finishes the two-step FATCA and DIGI SIP upload
 * flows, and 8 to 13 show login dialogs or report upload failures. Failures, including an empty
 * array, end in notifyError and dismissal of the app-wide progress indicator.
 */
package com.caldano.callbacks;

import android.app.Activity;
import android.text.TextUtils;

import com.caldano.CamsApplication;
import com.caldano.callbacks2.OnDataLoadedListener;
import com.caldano.model.AllowedDateDetailsModel;
import com.caldano.model.AvailableDetails;
import com.caldano.model.AvlDetails;
import com.caldano.model.CommonMessage;
import com.caldano.model.DigiSipFinalUpload;
import com.caldano.model.DigiSipInstallmentCount;
import com.caldano.model.DigiSipSchemeResult;
import com.caldano.model.DigiSipUploadTrxnModel;
import com.caldano.model.ExitLoadModel;
import com.caldano.model.FatcaStatusModel;
import com.caldano.model.FieldValidationModel;
import com.caldano.model.FolioProfileModel;
import com.caldano.model.LoadFrequencyModel;
import com.caldano.model.LoadMobileNoModel;
import com.caldano.model.OTMValidationModel;
import com.caldano.model.PaymentTypeModel;
import com.caldano.model.ResultMessage;
import com.caldano.model.RiaCodeValidationModel;
import com.caldano.model.StartEndDate;
import com.caldano.model.TrxnStatus;
import com.caldano.model.ValidatePan;
import com.caldano.objects.AddressBookEntry;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a raw json API response and hands the result to the callback matching the given action.
 */
public final class ApiCallTask
{
	/**
	 * Context for the login and finish dialogs shown by AppUtils on session or processing
	 * failures.
	 */
	private Activity activity;
	/**
	 * Must parse as a JSON array of objects; anything else is caught in parseResponse and reported
	 * through notifyError.
	 */
	private String responseData;
	/**
	 * Selects the parsing branch in parseResponse and the error target in notifyError; comparisons
	 * are exact and case-sensitive, for example "digi_sip_scheme_result" is lower case.
	 */
	private String action;

	/**
	 * Read only from a status-2 element of CHECK_FATCA_STATUS and passed into the
	 * FatcaStatusModel.
	 */
	private String mPopupMessage;
	/**
	 * Written by the status-1 CHECK_FATCA_STATUS element and read by the later status-2 element,
	 * so the server must send them in that order within one array.
	 */
	private String mFatcaStatus;
	/**
	 * Holds the status-1 DIGI_SIP_UPLOAD_TRXN payload until a status-2 element arrives; nothing is
	 * delivered while it is only stored.
	 */
	private DigiSipUploadTrxnModel mDigiSipUploadDetails;
	/**
	 * Replaced on each status-1 CHECK_FATCA_STATUS element: one entry when FATCASTATUS is "N",
	 * otherwise an empty list.
	 */
	private ArrayList<CheckFATCAStatusResult> fatcaResults = new ArrayList<CheckFATCAStatusResult>();
	/**
	 * Reset at the start of parseResponse, then grows by one "~"-joined string per status-2
	 * DIGI_SIP_UPLOAD_TRXN element.
	 */
	private ArrayList<String> mSipUploadMessages = new ArrayList<>();
	/**
	 * The list fields from here down collect one entry per status-1 element and go to their
	 * callback at the last array index; parseResponse does not clear them, so a second call on the
	 * same instance appends to the earlier entries.
	 */
	private ArrayList<LoadMobileNoModel> mobileNumbers = new ArrayList<>();
	private ArrayList<LoadFrequencyModel> periodicities = new ArrayList<>();
	private ArrayList<PaymentTypeModel> paymentTypes = new ArrayList<>();
	private ArrayList<BankDetailResult> bankDetails = new ArrayList<>();

	/**
	 * Only the field that matches the chosen constructor is set; all the others stay null, so an
	 * action whose callback field is null ends in a NullPointerException that the catch blocks in
	 * parseResponse handle.
	 */
	private FolioDetailCallback schemeCallback;
	private SchemeDetailCallback amountCallback;
	private DetailResultCallback avlDetailsCallback;
	private FolioResultCallback digiSipInstallmentCallback;
	private StatementResultCallback digiSipUploadCallback;
	private PaymentResultCallback termsCallback;
	private ReportDetailCallback riaCodeCallback;
	private ReportListCallback paymentTypeCallback;
	private NominationResultCallback exitLoadCallback;
	private TransactionResultCallback fieldValidationCallback;
	private HoldingResultCallback availableDetailsCallback;
	private AccountResultCallback folioProfileCallback;
	private ProfileResultCallback panStatusCallback;
	private NominationDetailCallback fatcaStatusCallback;
	private SummaryResultCallback allowedDatesCallback;
	private OrderResultCallback startEndDateCallback;
	private BankDetailListCallback bankDetailsCallback;
	private PaymentDetailCallback uploadTrxnCallback;
	private OnDataLoadedListener commonResultCallback;
	private SchemeListCallback mobileCallback;
	private TransactionListCallback frequencyCallback;

	/**
	 * Set again for each element by findValueKey and findMessageKey; they hold whichever spelling
	 * the current element uses.
	 */
	private String valueKey = "";
	private String messageKey = "";

	/**
	 * @param activity          Instance of the current caller Activity. Will be used as a context param.
	 * @param data              Raw json data string.
	 * @param action            ACTION to be performed.
	 */
	public ApiCallTask(Activity activity, String data, String action, DetailResultCallback callback) {
		// Every constructor stores the same three values and fills exactly one callback field,
		// which both parseResponse and notifyError use for the matching action.
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.avlDetailsCallback = callback;
	}

	public ApiCallTask(Activity activity, String data, String action, SummaryResultCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.allowedDatesCallback = callback;
	}

	public ApiCallTask(Activity activity, String data, String action, AccountResultCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.folioProfileCallback = callback;
	}

	public ApiCallTask(Activity activity, String data, String action, HoldingResultCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.availableDetailsCallback = callback;
	}

	/**
	 * This one callback serves all three bank actions, BANK_DETAILS, CM and AM, which share the
	 * bankDetails list.
	 */
	public ApiCallTask(Activity activity, String data, String action, BankDetailListCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.bankDetailsCallback = callback;
	}

	public ApiCallTask(Activity activity, String data, String action, FolioResultCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.digiSipInstallmentCallback = callback;
	}

	public ApiCallTask(Activity activity, String data, String action, StatementResultCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.digiSipUploadCallback = callback;
	}

	public ApiCallTask(Activity activity, String data, String action, NominationResultCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.exitLoadCallback = callback;
	}

	public ApiCallTask(Activity activity, String data, String action, NominationDetailCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.fatcaStatusCallback = callback;
	}

	public ApiCallTask(Activity activity, String data, String action, TransactionResultCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.fieldValidationCallback = callback;
	}

	public ApiCallTask(Activity activity, String data, String action, TransactionListCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.frequencyCallback = callback;
	}

	public ApiCallTask(Activity activity, String data, String action, SchemeListCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.mobileCallback = callback;
	}

	public ApiCallTask(Activity activity, String data, String action, ProfileResultCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.panStatusCallback = callback;
	}

	public ApiCallTask(Activity activity, String data, String action, ReportListCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.paymentTypeCallback = callback;
	}

	public ApiCallTask(Activity activity, String data, String action, ReportDetailCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.riaCodeCallback = callback;
	}

	public ApiCallTask(Activity activity, String data, String action, OrderResultCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.startEndDateCallback = callback;
	}

	public ApiCallTask(Activity activity, String data, String action, PaymentResultCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.termsCallback = callback;
	}

	public ApiCallTask(Activity activity, String data, String action, PaymentDetailCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.uploadTrxnCallback = callback;
	}

	/**
	 * Used only by the common_result action, which calls onDataLoaded instead of onResult and has
	 * no error branch in notifyError.
	 */
	public ApiCallTask(Activity activity, String data, String action, OnDataLoadedListener callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.commonResultCallback = callback;
	}

	/**
	 * Used by OTM_VALIDATION through amountCallback, with a one-argument onResult and no error
	 * reporting.
	 */
	public ApiCallTask(Activity activity, String data, String action, SchemeDetailCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.amountCallback = callback;
	}

	/**
	 * Used by digi_sip_scheme_result through schemeCallback, which receives only the last
	 * element's scheme.
	 */
	public ApiCallTask(Activity activity, String data, String action, FolioDetailCallback callback) {
		this.activity = activity;
		this.responseData = data;
		this.action = action;
		this.schemeCallback = callback;
	}

	/**
	 * Parses the responseData json based on action.
	 */
	public final void parseResponse()
	{
        try
		{
			// A fresh list here keeps upload messages from an earlier call out of this call's
			// DigiSipFinalUpload.
			mSipUploadMessages = new ArrayList<>();
			// Throws JSONException when the text is not an array; the outer catch turns that into
			// the default error message.
			JSONArray jsonarray = new JSONArray(responseData);

			// An empty array counts as a failure and goes to the else branch, so a callback always
			// learns about an empty response unless its action is silent in notifyError.
			if(jsonarray.length()>0)
			{
				// Elements are handled in array order, which matters because list actions deliver
				// only when i reaches the last index and status-2 elements rely on state left by
				// earlier status-1 elements.
				for (int i = 0 ; i < jsonarray.length() ; i++)
				{

					JSONObject jsonObject = jsonarray.getJSONObject(i);

					// Same object under a second name; both names are used interchangeably below.
					JSONObject innerJsonObject = jsonObject;

					// Throws JSONException when neither "Value" nor "VALUE" exists, which stops
					// the whole parse through the outer catch.
					valueKey = findValueKey(jsonObject);
					// This read sits outside the inner try, so failures here also reach the outer
					// catch instead of the per-element one.
					String mValue = jsonObject.getString(valueKey);
					try {

						// A non-numeric status such as "OK" throws NumberFormatException, which
						// the inner catch reports as the default error and which ends the loop.
						switch (Integer.parseInt(mValue))
						{
							case 0:
							{
								// Case 0 does not stop the loop, so every element with status 0
								// sends its own error through notifyError.
								messageKey = findMessageKey(jsonObject);
								String mMessage = innerJsonObject.getString(messageKey);
								CamsApplication.dismissProgress();
								notifyError(mMessage);
								break;
							}
							// Single-object actions call their callback once per matching element;
							// list actions build up a field and call once at the last index.
							case 1:
							{
								if(TextUtils.equals(action, "FOLIO_PROFILE"))
								{
									String mInvestorName = innerJsonObject.getString("InvName");
									String mTaxStatus = innerJsonObject.getString("TaxStatus");
									String mLastTrxnBrokerCode = innerJsonObject.getString("LastTrxnBrkCode");
									String mAllowTransaction = innerJsonObject.getString("AllowTrxn");
									String mMessage = innerJsonObject.getString("Message");
									String mLastEUIN = innerJsonObject.getString("LastEUIN");
									String mPAN = innerJsonObject.getString("PAN");
									String mLastTrxnRiaCode = innerJsonObject.getString("LastTrxnRiaCode");
									FolioProfileModel folioProfileModel = new FolioProfileModel(mInvestorName, mTaxStatus, mLastTrxnBrokerCode, mAllowTransaction, mMessage, mLastEUIN, mLastTrxnRiaCode, mPAN);
									// Success results use the pattern ("1", "", model), while
									// notifyError uses ("Error", message, null) on the same
									// method.
									folioProfileCallback.onResult("1", "", folioProfileModel);
								}
								else if(TextUtils.equals(action, "VALIDATE_FOLIO_PAN"))
								{
									String mMessage = innerJsonObject.getString("MESSAGE");
									String mPanStatus = innerJsonObject.getString("STATUS");
									ValidatePan validatePan = new ValidatePan(mPanStatus, mMessage);
									panStatusCallback.onResult("1", "", validatePan);
								}
								else if (TextUtils.equals(action, "CHECK_FATCA_STATUS"))
								{
									mFatcaStatus = innerJsonObject.getString("FATCASTATUS");

									if (TextUtils.equals(mFatcaStatus, "N"))
									{
										String pan = innerJsonObject.getString("PAN");
										String url = innerJsonObject.getString("URL");
										String invName = innerJsonObject.getString("INV_NAME");
										String invDob = innerJsonObject.getString("INV_DOB");

										fatcaResults = new ArrayList<>();
										fatcaResults.add(new CheckFATCAStatusResult(mFatcaStatus, pan, url, invName, invDob));
									}
									else
									{
										fatcaResults = new ArrayList<>();
									}
								}
								else if (TextUtils.equals(action, "AVL_DETAILS"))
								{
									String mAVLUnits = innerJsonObject.getString("AVLUnits");
									String mAVLAmount = innerJsonObject.getString("AVLAmount");
									String mMinimumInvestmentValue = innerJsonObject.getString("MinValue");
									String mMinimumInvestmentUnitValue = innerJsonObject.getString("MinUnit");
									String mAVLUnitsDecUnit = innerJsonObject.getString("AVLDecUnit");
									String mAVLUnitsDecAmount = innerJsonObject.getString("AVLDecAmount");
									String whiteListFlag = innerJsonObject.getString("MINOR_WHITELIST_FLAG");
									String minorValidationMsg = innerJsonObject.getString("MINOR_VALIDATION_MSG");

									// The constructor receives the values in a different order
									// than they are read, so adding a field means matching the
									// AvlDetails parameter order, not the JSON order.
									AvlDetails avlDetails = new AvlDetails(mAVLAmount, mAVLUnitsDecAmount, mMinimumInvestmentValue, mMinimumInvestmentUnitValue, whiteListFlag, minorValidationMsg, mAVLUnits, mAVLUnitsDecUnit);
									avlDetailsCallback.onResult("1", "", avlDetails);

								}
								else if (TextUtils.equals(action, "DIGI_SIP_ALLOWED_DATE"))
								{
									String mSipDates = innerJsonObject.getString("SIP_DATES");
									String mMinimumInstallments = innerJsonObject.getString("MIN_INSTALMENTS");
									String mSipPurchaseDate = innerJsonObject.getString("SIP_DT");

									String minAmount = innerJsonObject.getString("MIN_AMOUNT");
									minAmount = AppUtils.isEmpty(minAmount) ? "NA": minAmount;

									String maxAmount = innerJsonObject.getString("MAX_AMOUNT");
									maxAmount = AppUtils.isEmpty(maxAmount) ? "NA": maxAmount;

									AllowedDateDetailsModel allowedDateDetailsModel = new AllowedDateDetailsModel(mSipDates, mMinimumInstallments, mSipPurchaseDate, minAmount, maxAmount);
									allowedDatesCallback.onResult("1", "", allowedDateDetailsModel);
								}
								else if (TextUtils.equals(action, "DIGI_SIP_START_END_DATE"))
								{
									String mFromDate = innerJsonObject.getString("FROM_DATE");
									String mToDate = innerJsonObject.getString("TO_DATE");

									String mMinAmount = AppUtils.orNA(innerJsonObject.getString("MIN_AMOUNT"));
									String mMaxAmount = AppUtils.orNA(innerJsonObject.getString("MAX_AMOUNT"));

									StartEndDate startEndDate = new StartEndDate(mFromDate, mToDate, mMinAmount, mMaxAmount);
									startEndDateCallback.onResult("1", "", startEndDate);
								}
								else if (TextUtils.equals(action, "DIGI_SIP_INSTALLMENT_COUNT"))
								{
									String installmentCount = innerJsonObject.getString("NO_OF_COUNTS");
									DigiSipInstallmentCount digiSipInstallmentCount = new DigiSipInstallmentCount(installmentCount);
									digiSipInstallmentCallback.onResult("1", "", digiSipInstallmentCount);
								}
								else if (TextUtils.equals(action, "BANK_DETAILS"))
								{
									// The generic AddressBookEntry setters act as slots: the bank
									// code goes into status, the account type into region, the
									// account number into type, the IFSC into email and so on;
									// readers of BankDetailResult must use the same mapping.
									AddressBookEntry entry = new AddressBookEntry();
									entry.setTitle(jsonObject.getString("BankName"));
									entry.setStatus(jsonObject.getString("BankCode"));
									entry.setRegion(jsonObject.getString("AccTypeCode"));
									entry.setType(jsonObject.getString("ACCNO"));
									entry.setOwner(jsonObject.getString("Branch"));
									entry.setLabel(jsonObject.getString("City"));
									entry.setCode(jsonObject.getString("RTGSCode"));
									entry.setEmail(jsonObject.getString("NEFTIFSCCode"));
									entry.setUrl(jsonObject.getString("BILLDESKBANKCODE"));
									entry.setVersion(jsonObject.getString("MINOR_VALIDATION_MSG"));
									entry.setAlias(jsonObject.getString("MINOR_WHITELIST_FLAG"));
									entry.setCount(jsonObject.getString("BANKURL"));
									bankDetails.add(new BankDetailResult(entry));

									// Delivers the whole list once. If the last element has a
									// status other than 1, the bank list is never sent.
									if (i == jsonarray.length() - 1)
									{
										bankDetailsCallback.onResult("1", "", bankDetails);
									}
								}
								else if (TextUtils.equals(action, "CM"))
								{
									// Mandate entries use upper-case keys and extra slots (MICR
									// into phone, UMRN into address, amount into city), and are
									// marked with token "CM" and alias "Y" to tell them apart in
									// the shared list.
									AddressBookEntry entry = new AddressBookEntry();
									entry.setTitle(jsonObject.getString("BANKNAME"));
									entry.setStatus(jsonObject.getString("BANK_CODE"));
									entry.setRegion(jsonObject.getString("ACTYPE"));
									entry.setType(jsonObject.getString("ACNO"));
									entry.setOwner(jsonObject.getString("BRANCHNAME"));
									entry.setLabel(jsonObject.getString("CITY"));
									entry.setCode(jsonObject.getString("RTGS_CODE"));
									entry.setEmail(jsonObject.getString("NEFT_IFSC_CODE"));
									entry.setPhone(jsonObject.getString("MICR_NO"));
									entry.setAddress(jsonObject.getString("UMRN_NO"));
									entry.setCity(jsonObject.getString("AMOUNT"));
									entry.setNote(jsonObject.getString("MANDATE_ID_NO"));
									entry.setToken("CM");
									entry.setDate(jsonObject.getString("EXPIRY_DATE"));
									entry.setAlias("Y");
									bankDetails.add(new BankDetailResult(entry));

									if (i == jsonarray.length() - 1)
									{
										bankDetailsCallback.onResult("1", "", bankDetails);
									}

								}
								else if (TextUtils.equals(action, "AM"))
								{
									// AM entries fill zone and nickname with the payout fields and
									// take alias from MINOR_WHITELIST_FLAG, unlike CM's fixed "Y".
									AddressBookEntry entry = new AddressBookEntry();
									entry.setTitle(jsonObject.getString("BANKNAME"));
									entry.setStatus(jsonObject.getString("BANK_CODE"));
									entry.setRegion(jsonObject.getString("ACTYPE"));
									entry.setType(jsonObject.getString("ACNO"));
									entry.setOwner(jsonObject.getString("BRANCHNAME"));
									entry.setLabel(jsonObject.getString("CITY"));
									entry.setCode(jsonObject.getString("RTGS_CODE"));
									entry.setEmail(jsonObject.getString("NEFT_IFSC_CODE"));
									entry.setAddress(jsonObject.getString("OM_UMRN"));
									entry.setCity(jsonObject.getString("OM_MAX_AMOUNT"));
									entry.setPhone(jsonObject.getString("MICR_CODE"));
									entry.setZone(jsonObject.getString("PAYEE_PAYOUT_MECHANISM"));
									entry.setNickname(jsonObject.getString("PAYOUT_IDENTIFIER"));
									entry.setVersion(jsonObject.getString("MINOR_VALIDATION_MSG"));
									entry.setAlias(jsonObject.getString("MINOR_WHITELIST_FLAG"));
									bankDetails.add(new BankDetailResult(entry));

									if (i == jsonarray.length() - 1)
									{
										bankDetailsCallback.onResult("1", "", bankDetails);
									}
								}
								else if (TextUtils.equals(action, "MOBILE_NO"))
								{
									String mMobileNo = innerJsonObject.getString("MOBILE_NO");
									String mMobileNoMask = innerJsonObject.getString("MOBILE_NO_MASK");
									LoadMobileNoModel loadMobileNoModel = new LoadMobileNoModel(mMobileNo, mMobileNoMask);
									// Numbers build up across elements; with three status-1
									// elements the callback at index 2 gets all three.
									mobileNumbers.add(loadMobileNoModel);

									if (i == jsonarray.length() - 1)
									{
										mobileCallback.onResult("1", "", mobileNumbers);
									}
								}
								else if (TextUtils.equals(action, "DIGI_SIP_FREQ_LOAD"))
								{
									String mPeriodicity = innerJsonObject.getString("PERIODICITY");
									String mPeriodicityDesc = innerJsonObject.getString("PERIODICITY_DESC");
									LoadFrequencyModel loadFrequencyModel = new LoadFrequencyModel(mPeriodicity, mPeriodicityDesc);
									periodicities.add(loadFrequencyModel);

									if (i == jsonarray.length() - 1)
									{
										frequencyCallback.onResult("1", "", periodicities);
									}
								}
								else if (TextUtils.equals(action, "DIGI_SIP_UPLOAD_TRXN"))
								{
									String mStatus = innerJsonObject.getString("STATUS");
									String mMessage = innerJsonObject.getString("MESSAGE");
									String mTradeDate = innerJsonObject.getString("TRADEDATE");
									String mEntryDate = innerJsonObject.getString("ENTRYDATE");
									String mInvestorName = innerJsonObject.getString("INVESTORNAME");
									String mMobileNo = innerJsonObject.getString("MOBILE_NO");
									String mContactEmail = innerJsonObject.getString("CONTACT_EMAIL");
									String mAmcName = innerJsonObject.getString("AMC_NAME");
									String mSchemeName = innerJsonObject.getString("SCHEME_NAME");
									String mAmcEmail = innerJsonObject.getString("AMC_EMAIL");
									String mTaxNo = innerJsonObject.getString("TAX_NO");
									String mSysDate = innerJsonObject.getString("SYS_DATE");
									String mSchemeCode = innerJsonObject.getString("SCHEME_CODE");
									String mAutoTrxnNo = innerJsonObject.getString("AUTO_TRXN_NO");
									String mFolioNo = innerJsonObject.getString("FOLIO_NO");
									String mFromDate = innerJsonObject.getString("FROM_DATE");
									String mToDate = innerJsonObject.getString("TO_DATE");
									String mPeriodicity = innerJsonObject.getString("PERIODICITY");
									String mBankName = innerJsonObject.getString("BANK_NAME");
									String mReqRefNo = innerJsonObject.getString("REQ_REF_NO");
									String mAmount = innerJsonObject.getString("AMT");

									// Stored only; DigiSipFinalUpload is built and delivered when
									// status-2 elements follow.
									mDigiSipUploadDetails = new DigiSipUploadTrxnModel(mStatus, mMessage, mTradeDate, mEntryDate, mInvestorName,
											mMobileNo, mContactEmail, mAmcName, mSchemeName, mAmcEmail, mTaxNo, mSysDate, mSchemeCode, mAutoTrxnNo,
											mFolioNo, mFromDate, mToDate, mPeriodicity, mBankName, mReqRefNo, mAmount);
								}
								else if (TextUtils.equals(action, "EXIT_LOAD"))
								{
									String mCommonMessage = innerJsonObject.getString("COMMON_MESSAGE");
									String mExitLoadMessage = innerJsonObject.getString("EXIT_LOAD_MESSAGE");
									String mExitLoadTitle = innerJsonObject.getString("TITLE");

									ExitLoadModel exitLoadModel = new ExitLoadModel(mCommonMessage, mExitLoadMessage, mExitLoadTitle);
									exitLoadCallback.onResult("1", "", exitLoadModel);
								}
								else if (TextUtils.equals(action, "GET_CODE_VALIDATION"))
								{
									String ifscStatus = innerJsonObject.getString("IFSCSTATUS");
									String ifscMessage = innerJsonObject.getString("IFSCCODE_MSG");
									String subBrokerStatus = innerJsonObject.getString("SUBBROKERSTATUS");
									String subBrokerMessage = innerJsonObject.getString("SUBBROKER_MSG");
									String euinStatus = innerJsonObject.getString("EUINSTATUS");
									String euinMessage = innerJsonObject.getString("EUIN_MSG");
									String brokerStatus = innerJsonObject.getString("BROKERSTATUS");
									String brokerMessage = innerJsonObject.getString("BROKER_MSG");

									FieldValidationModel fieldValidationModel = new FieldValidationModel(ifscStatus, ifscMessage,
											subBrokerStatus, subBrokerMessage, euinStatus,
											euinMessage, brokerStatus, brokerMessage);
									fieldValidationCallback.onResult("1", "", fieldValidationModel);
								}
								else if (TextUtils.equals(action, "OTM_VALIDATION"))
								{
									String mMessage = innerJsonObject.getString("MESSAGE");
									String mAmount = innerJsonObject.getString("AMOUNT");

									OTMValidationModel otmValidationModel = new OTMValidationModel(mMessage, mAmount);
									// One-argument callback with no status string; on failure this
									// action gets nothing, because notifyError skips it.
									amountCallback.onResult(otmValidationModel);
								}
								else if (TextUtils.equals(action, "digi_sip_scheme_result"))
								{
									String mScheme = innerJsonObject.getString("Scheme");
									String mSchemeCode = innerJsonObject.getString("SchemeCode");
									String mSchemeReinvest = innerJsonObject.getString("SchemeReinvest");
									String mReinvest = innerJsonObject.getString("Reinvest");
									String mPlanType = innerJsonObject.getString("Plan_Type");
									String mSchemeType = innerJsonObject.getString("SchemeType");
									String mNavValue = innerJsonObject.getString("NavValue");
									String mNavDate = innerJsonObject.getString("NavDate");
									String mSchemeOption = innerJsonObject.getString("SchemeOption");
									// Built for every element, but only the one from the last
									// index reaches the callback; earlier schemes are discarded.
									DigiSipSchemeResult digiSipSchemeResult = new DigiSipSchemeResult(mScheme, mSchemeCode, mSchemeReinvest, mReinvest, mPlanType, mSchemeType, mNavValue, mNavDate, mSchemeOption, "");

									if (i == jsonarray.length() - 1)
									{
										schemeCallback.onResult(digiSipSchemeResult);
									}
								}
								else if (TextUtils.equals(action, "PAY_TYPE"))
								{
									String mPayType = innerJsonObject.getString("PAY_TYPE");
									String mPayDesc = innerJsonObject.getString("PAY_DESC");
									String mPayTypeDef = innerJsonObject.getString("PAY_TYPE_DEF");
									String mOtpEnabled = innerJsonObject.getString("OTP_ENABLED");
									String mPresetEnabled = innerJsonObject.getString("PRESET_ENABLED");

									// Missing flags become "NA" so the model never holds an empty
									// string for them.
									mPayTypeDef = AppUtils.isEmpty(mPayTypeDef) ? "NA" : mPayTypeDef;
									mOtpEnabled = AppUtils.isEmpty(mOtpEnabled) ? "NA" : mOtpEnabled;
									mPresetEnabled = AppUtils.isEmpty(mPresetEnabled) ? "NA" : mPresetEnabled;

									PaymentTypeModel paymentTypeModel = new PaymentTypeModel(mPayType, mPayDesc, mPayTypeDef, mOtpEnabled, mPresetEnabled);
									paymentTypes.add(paymentTypeModel);

									if (i == jsonarray.length() - 1)
									{
										paymentTypeCallback.onResult("1", "", paymentTypes);
									}
								}
								else if (TextUtils.equals(action, "AVL_ADD_PUR"))
								{
									String mMinValue = innerJsonObject.getString("MinValue");
									String mCashLimits = innerJsonObject.getString("CashLimits");
									String mAlterMessage = innerJsonObject.getString("AlterMessage");

									AvailableDetails availableDetails = new AvailableDetails(mMinValue, mCashLimits, mAlterMessage);
									availableDetailsCallback.onResult("1", "", availableDetails);
								}
								else if (TextUtils.equals(action, "RIA_CODE_VALIDATION"))
								{
									String mMessage = innerJsonObject.getString("MESSAGE");

									RiaCodeValidationModel riaCodeValidationModel = new RiaCodeValidationModel(mMessage);
									riaCodeCallback.onResult(riaCodeValidationModel);
								}
								else if (TextUtils.equals(action, "UPLOAD_TRXN"))
								{
									String mSuccessMsg = innerJsonObject.getString("Message");
									String mTrxnNo = innerJsonObject.getString("UserTRXNNO");

									// The status and error slots travel inside TrxnStatus rather
									// than as callback arguments; "1" with an empty error marks
									// success.
									TrxnStatus trxnStatus = new TrxnStatus(mSuccessMsg, mTrxnNo, "1", "");

									uploadTrxnCallback.onResult(trxnStatus);
								}
								else if (TextUtils.equals(action, "TERMS_CONDITION"))
								{
									String mValueObject = innerJsonObject.getString("VALUE");
									String mMessage = innerJsonObject.getString("MESSAGE");

									// "*$BR$*" marks paragraph breaks in the message
									if (mMessage.contains("*$BR$*"))
									{
										String formatString = mMessage.replace("*$BR$*", "~");
										// A limit of -1 keeps trailing empty pieces, so a marker
										// at the end adds a final blank paragraph.
										List<String> tokens = Arrays.asList(formatString.split("~", -1));

										int size = tokens.size();
										mMessage = "";

										for (int j=0; j<size; j++)
										{
											// Each piece gets the two-newline prefix, including
											// the first, so the rebuilt message always starts with
											// a blank line.
											mMessage = mMessage + "\n\n" + tokens.get(j);
										}
									}

									ResultMessage resultMessage = new ResultMessage(mValueObject, mMessage);
									termsCallback.onResult("1", "", resultMessage);
								}
								else if (TextUtils.equals(action, "common_result"))
								{
									String mMessage = innerJsonObject.getString("MESSAGE");
									CommonMessage commonMessage = new CommonMessage(mMessage);
									commonResultCallback.onDataLoaded("1", commonMessage);
								}
								// Actions not matched above do nothing for status 1 and the loop
								// moves on to the next element.
								break;
							}
							// Status 2 closes a flow that an earlier status-1 element started in
							// the same array.
							case 2:
							{
								if (TextUtils.equals(action, "CHECK_FATCA_STATUS"))
								{
									mPopupMessage = innerJsonObject.getString("POPUP_MESSAGE");
									// requireNonNull throws when no status-1 CHECK_FATCA_STATUS
									// element came first; the inner catch then reports the default
									// error and stops the loop.
									fatcaStatusCallback.onResult(new FatcaStatusModel(Objects.requireNonNull(mFatcaStatus), fatcaResults, mPopupMessage));
								}
								else if (TextUtils.equals(action, "DIGI_SIP_UPLOAD_TRXN"))
								{
									String mMsg = innerJsonObject.getString("MSG");
									String mMessageCap = innerJsonObject.getString("MESSAGE");
									String mFooter = innerJsonObject.getString("FOOTER");

									// Each part goes through orNA and the three are joined with
									// "~", for example "Done~Saved~Thanks", so consumers must
									// split on "~" to recover them.
									mSipUploadMessages.add(AppUtils.orNA(mMsg) + "~" + AppUtils.orNA(mMessageCap) + "~" + AppUtils.orNA(mFooter));

									DigiSipFinalUpload digiSipFinalUpload = new DigiSipFinalUpload(Objects.requireNonNull(mDigiSipUploadDetails), mSipUploadMessages);
									// Fires once per status-2 element with the same growing list:
									// two such elements give two callbacks, the second holding two
									// messages.
									digiSipUploadCallback.onResult("1", "", digiSipFinalUpload);

								}
								break;
							}
							case 8:
							{
								// Session expiry sends no callback; the login dialog is the only
								// feedback.
								AppUtils.showLoginDialog(activity, "Your session has expired");
								break;
							}
							case 9:
							{
								// Same dialog path as status 8, with a different message.
								AppUtils.showLoginDialog(activity, "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.");
								break;
							}
							case 12:
							{
								// Statuses 12, 13 and 10 report only for UPLOAD_TRXN, passing the
								// code as a string with the server message; other actions ignore
								// them.
								if (TextUtils.equals(action, "UPLOAD_TRXN"))
								{
									String errorMsg = innerJsonObject.getString("Message");

									TrxnStatus trxnStatus = new TrxnStatus("", "", "12", errorMsg);

									uploadTrxnCallback.onResult(trxnStatus);

								}
								break;
							}
							case 13:
							{
								if (TextUtils.equals(action, "UPLOAD_TRXN"))
								{
									String errorMsg = innerJsonObject.getString("Message");

									TrxnStatus trxnStatus = new TrxnStatus("", "", "13", errorMsg);

									uploadTrxnCallback.onResult(trxnStatus);
								}
								break;
							}
							case 10:
							{
								if (TextUtils.equals(action, "UPLOAD_TRXN"))
								{
									String errorMsg = innerJsonObject.getString("Message");

									TrxnStatus trxnStatus = new TrxnStatus("", "", "10", errorMsg);

									uploadTrxnCallback.onResult(trxnStatus);
								}
								break;
							}
							default:
							{
								// Unknown status codes show a finish dialog instead of calling any
								// callback.
								AppUtils.showFinishDialog(activity, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
								CamsApplication.dismissProgress();
								break;
							}
						}
					}
					catch (Exception e)
					{
						// Catches any exception in this element, including a NullPointerException
						// from an unset callback or an exception thrown inside a callback. Such a
						// callback may then get an extra Error result.
						e.printStackTrace();
						notifyError("");
						CamsApplication.dismissProgress();
						// This break leaves the for loop, not just the switch, so later elements
						// are not processed.
						break;
					}

				}
			}
			else
			{
				// An empty array reports the default message, because notifyError replaces "".
				notifyError("");
				CamsApplication.dismissProgress();
			}
        }
		catch (Exception e)
		{
			// Reached for bad JSON or a missing status key; it reports the default message.
			e.printStackTrace();
			notifyError("");
			CamsApplication.dismissProgress();
        }
    }

	/**
	 * Routes a failure message to the callback for the current action, using ("Error", message,
	 * null) for the three-argument callbacks.
	 */
	private void notifyError(String mMessage)
	{
		// An empty string means no server message is available, so the fixed TransactionConstants
		// text takes its place.
		if (mMessage.length() == 0)
			mMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;

		if (TextUtils.equals(action, "FOLIO_PROFILE"))
		{
			folioProfileCallback.onResult("Error", mMessage, null);
		}
		else if (TextUtils.equals(action, "VALIDATE_FOLIO_PAN"))
		{
			panStatusCallback.onResult("Error", mMessage, null);
		}
		else if (TextUtils.equals(action, "CHECK_FATCA_STATUS"))
		{
			// The FATCA flow has no error callback and reports through a finish dialog that needs
			// a non-null activity.
			AppUtils.showFinishDialog(Objects.requireNonNull(activity), mMessage);
		}
		else if (TextUtils.equals(action, "AVL_DETAILS"))
		{
			avlDetailsCallback.onResult("Error", mMessage, null);
		}
		else if (TextUtils.equals(action, "DIGI_SIP_ALLOWED_DATE"))
		{
			allowedDatesCallback.onResult("Error", mMessage, null);
		}
		else if (TextUtils.equals(action, "DIGI_SIP_START_END_DATE"))
		{
			startEndDateCallback.onResult("Error", mMessage, null);
		}
		else if (TextUtils.equals(action, "DIGI_SIP_INSTALLMENT_COUNT"))
		{
			digiSipInstallmentCallback.onResult("Error", mMessage, null);
		}
		else if (TextUtils.equals(action, "BANK_DETAILS"))
		{
			// BANK_DETAILS, CM and AM all report to the same bank list callback.
			bankDetailsCallback.onResult("Error", mMessage, null);
		}
		else if (TextUtils.equals(action, "CM"))
		{
			bankDetailsCallback.onResult("Error", mMessage, null);
		}
		else if (TextUtils.equals(action, "AM"))
		{
			bankDetailsCallback.onResult("Error", mMessage, null);
		}
		else if (TextUtils.equals(action, "MOBILE_NO"))
		{
			mobileCallback.onResult("Error", mMessage, null);
		}
		else if (TextUtils.equals(action, "DIGI_SIP_FREQ_LOAD"))
		{
			frequencyCallback.onResult("Error", mMessage, null);
		}
		else if (TextUtils.equals(action, "DIGI_SIP_UPLOAD_TRXN"))
		{
			// Because this branch matches first, DIGI_SIP_UPLOAD_TRXN errors show a dialog, and
			// the later branch with the same action never runs.
			AppUtils.showFinishDialog(activity, mMessage);
		}
		else if (TextUtils.equals(action, "EXIT_LOAD"))
		{
			exitLoadCallback.onResult("Error", mMessage, null);
		}
		else if (TextUtils.equals(action, "GET_CODE_VALIDATION"))
		{
			fieldValidationCallback.onResult("Error", mMessage, null);
		}
		else if (TextUtils.equals(action, "OTM_VALIDATION"))
		{
			// No error is reported for this action.
		}
		else if (TextUtils.equals(action, "PAY_TYPE"))
		{
			paymentTypeCallback.onResult("Error", mMessage, null);
		}
		else if (TextUtils.equals(action, "AVL_ADD_PUR"))
		{
			availableDetailsCallback.onResult("Error", mMessage, null);
		}
		else if (TextUtils.equals(action, "RIA_CODE_VALIDATION"))
		{
			// No error is reported for this action.
		}
		else if (TextUtils.equals(action, "UPLOAD_TRXN"))
		{
			// UPLOAD_TRXN carries "Error" in the TrxnStatus status slot, next to the numeric codes
			// 10, 12 and 13 set in parseResponse.
			TrxnStatus trxnStatus = new TrxnStatus("", "", "Error", mMessage);
			uploadTrxnCallback.onResult(trxnStatus);
		}
		else if (TextUtils.equals(action, "DIGI_SIP_UPLOAD_TRXN"))
		{
			digiSipUploadCallback.onResult("Error", mMessage, null);
		}
		else if (TextUtils.equals(action, "TERMS_CONDITION"))
		{
			// Actions with no branch here, such as common_result and digi_sip_scheme_result, get
			// no error notice at all.
			termsCallback.onResult("Error", mMessage, null);
		}
	}

	/**
	 * Chooses between "Value" and "VALUE" by probing, since responses use either spelling; the key
	 * it returns is known to exist.
	 */
	private String findValueKey(JSONObject jsonObject) throws JSONException
	{
		String key = "VALUE";

		try
		{
			// Throws when "Value" is absent, which sends control to the fallback.
			jsonObject.getString("Value");
			key = "Value";
		}
		catch (Exception e)
		{
			// Called to check that the key exists: when neither key is present, this JSONException
			// leaves the method and reaches the caller's outer catch.
			jsonObject.getString("VALUE");
		}

		return key;
	}

	/**
	 * Same probing for the message key, "Message" first and then "MESSAGE"; it is called only for
	 * status 0, and a failure there lands in the inner catch.
	 */
	private String findMessageKey(JSONObject jsonObject) throws JSONException
	{
		String key = "MESSAGE";

		try
		{
			jsonObject.getString("Message");
			key = "Message";
		}
		catch (Exception e)
		{
			jsonObject.getString("MESSAGE");
		}

		return key;
	}
}
