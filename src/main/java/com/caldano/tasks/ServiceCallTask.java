/*
 * Runs one HTTP POST off the main thread, turns the JSON array reply into typed fields and lists,
 * and reports the outcome to the screen that started it through a LocalBroadcastManager intent.
 * The request follows the AsyncTask order: onPreExecute may show a blocking progress dialog,
 * doInBackground fetches the raw reply, and onPostExecute dismisses the dialog, calls
 * parseResponse and then sends a broadcast. The resultType string passed to the constructor
 * selects both the JSON keys parseResponse reads and the extras onPostExecute puts on the intent,
 * so a new result type usually needs a branch in both methods. parseResponse communicates with
 * onPostExecute only through instance fields, plus the static chequeMessage, which every instance
 * shares.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldano.CamsApplication;
import com.caldano.objects.AddressBookEntry;
import com.caldano.objects.BankDetailResult;
import com.caldano.objects.ChannelInfo;
import com.caldano.objects.CommonMandateResult;
import com.caldano.objects.FpStatusListResult;
import com.caldano.objects.NameValuePair;
import com.caldano.objects.ProfileDetails;
import com.caldano.objects.TransactionFieldsValidationResult;
import com.caldano.objects.UpiDetailResult;
import com.caldano.objects.WhatsNewObjectsResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one request: the constructor fixes the broadcast action and resultType, and
 * the result fields below are filled during that single run and read once when the broadcast is
 * built.
 */
public class ServiceCallTask extends AsyncTask<String, Void, String> {

	/**
	 * Used to build the progress dialog and the info dialog, and to get the LocalBroadcastManager,
	 * so it must remain valid until onPostExecute finishes.
	 */
	private Context context;
	/**
	 * Intent action of every broadcast this task sends; receivers must register for this exact
	 * string to get the result.
	 */
	private String action;
	/**
	 * Key that selects the parsing branch in parseResponse and the extras in onPostExecute; the
	 * value "otp_on_call_value_result" also turns off the dialog, the parsing and the broadcast.
	 */
	private String resultType;
	/**
	 * When true, no progress dialog is created in onPreExecute and none is dismissed in
	 * onPostExecute.
	 */
	private boolean quiet;
	/**
	 * Set by parseResponse to "1", "Error" or "otp_limit_exception"; onPostExecute chooses the
	 * broadcast status from it.
	 */
	private String resultStatus;
	/**
	 * Text for the receiver, taken from the reply's MESSAGE-style keys or from fixed error text;
	 * later rows overwrite earlier ones.
	 */
	private String message;

	/**
	 * Stays null when quiet is true or the result type is "otp_on_call_value_result", which is why
	 * each dismiss call first checks for null.
	 */
	private ProgressDialog progressDialog;

	/**
	 * Most result types produce one string per accepted row, with the fields joined by "~" in the
	 * order each branch builds them.
	 */
	private ArrayList<String> stringResults = new ArrayList<>();

	/**
	 * Only the last row's NO_OF_COUNTS is kept, because each row overwrites it.
	 */
	private String installmentCount;
	private String feedback;

	private ArrayList<BankDetailResult> bankDetails = new ArrayList<BankDetailResult>();
	private ArrayList<UpiDetailResult> upiResults = new ArrayList<>();
	private ArrayList<CommonMandateResult> commonMandateResults = new ArrayList<CommonMandateResult>();
	/**
	 * Holds the four tracker fields of the last row that parseResponse handles, joined by "~".
	 */
	private String trackerResult;
	private String otpCallDuration;
	private String otpSmsDuration;
	/**
	 * Null until parseResponse runs, so parseValidationResult depends on parseResponse creating
	 * this list before the loop.
	 */
	private ArrayList<TransactionFieldsValidationResult> validationResults;
	private String otpValue;
	private String fatcaCheck;
	private String messageNew;

	private String status;
	private String summaryStatus;
	/**
	 * Static, so every ServiceCallTask shares one value; each call to parseResponse clears it, and
	 * only a cheque_image_result row with STATUS "Y" fills it.
	 */
	public static String chequeMessage;
	private ArrayList<FpStatusListResult> fpStatusResults;
	private ArrayList<Object> objectResults = new ArrayList<Object>();
	/**
	 * Starts as an empty string so the cm_cotm_date extra is not null when no VALUE 2 row supplies
	 * COTMDATE.
	 */
	private String cotmDate = "";
	private String cmMaxAmount;
	private String popupContent;
	/**
	 * Stays an empty string unless a PLEYC_VALUE_RESULT row with VALUE "2" supplies it, so the
	 * broadcast extra is not null by default.
	 */
	private String plekycUserId = "";
	private String plekycPassword = "";
	private String bankUrl;
	/**
	 * Written through this.value inside parseResponse, because the loop's local variable of the
	 * same name hides this field there.
	 */
	private String value = "";
	private String upiLink;

	/**
	 * Filled only by whats_new_result rows; parseResponse does not recreate it, so it starts empty
	 * from this initializer on each instance.
	 */
	private ArrayList<WhatsNewObjectsResult> whatsNewResults = new ArrayList<WhatsNewObjectsResult>();

	/**
	 * The int argument is not stored or read; this constructor sets quiet to false, so the
	 * progress dialog is shown unless the result type is the OTP-on-call type.
	 */
	public ServiceCallTask(Context context, String action, String resultType,
						   int flag) {
		this.context = context;
		this.action = action;
		this.resultType = resultType;
		this.quiet = false;
	}

	/**
	 * quiet keeps its default value of false, so this constructor behaves like the three-argument
	 * form with the dialog enabled.
	 */
	public ServiceCallTask(Context context, String action, String resultType) {
		this.context = context;
		this.action = action;
		this.resultType = resultType;


	}

	/**
	 * Passing true runs the request without the blocking progress dialog, for example for
	 * background refreshes where the user should not be stopped.
	 */
	public ServiceCallTask(Context context, String action, String resultType,
						   boolean quiet) {
		this.context = context;
		this.action = action;
		this.resultType = resultType;
		this.quiet = quiet;


	}
	/**
	 * Reads the eight IFSC, sub-broker, EUIN and broker status and message keys from one row into
	 * a single validation result. If any key is missing, getString throws, the catch prints the
	 * stack trace and nothing is added for that row; unlike other parse failures, this does not
	 * make resultStatus "Error".
	 */
	private void parseValidationResult(JSONObject jsonObject) {
		try {
			String ifscStatus, ifscCodeMessage, subbrokerStatus, subbrokerMessage, euinStatus, euinMessage, brokerStatus, brokerMessage;
			ifscStatus = jsonObject.getString("IFSCSTATUS");
			ifscCodeMessage = jsonObject.getString("IFSCCODE_MSG");
			subbrokerStatus = jsonObject.getString("SUBBROKERSTATUS");
			subbrokerMessage = jsonObject.getString("SUBBROKER_MSG");
			euinStatus = jsonObject.getString("EUINSTATUS");
			euinMessage = jsonObject.getString("EUIN_MSG");
			brokerStatus = jsonObject.getString("BROKERSTATUS");
			brokerMessage = jsonObject.getString("BROKER_MSG");
			// One element is added per VALUE 1 row of a field_validation_result reply, so three
			// such rows give a list of three results.
			validationResults.add(new TransactionFieldsValidationResult(ifscStatus, ifscCodeMessage, subbrokerStatus, subbrokerMessage, euinStatus, euinMessage,
					brokerStatus, brokerMessage));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Parses the reply as a JSON array and goes through its rows in order. The numeric VALUE key
	 * of each row chooses the handling: 0 marks an error, 1 is data read according to resultType,
	 * 2 and 3 carry extra values, and 8, 9 and 11 are session or OTP-limit cases. Results are left
	 * in fields for onPostExecute; nothing is returned.
	 */
	private void parseResponse(String resultString) {
		try {
			// A reply that is not a JSON array throws JSONException here and ends in the catch at
			// the bottom, which sets "Error" with the generic message.
			JSONArray jsonArray = new JSONArray(resultString);

			// The result collections are created again before any row is read, so a parse starts
			// from empty lists; validationResults and fpStatusResults get their first non-null
			// value here.
			stringResults = new ArrayList<String>();
			commonMandateResults = new ArrayList<CommonMandateResult>();
			upiResults = new ArrayList<UpiDetailResult>();
			bankDetails = new ArrayList<BankDetailResult>();
			objectResults = new ArrayList<Object>();
			validationResults = new ArrayList<TransactionFieldsValidationResult>();
			fpStatusResults = new ArrayList<FpStatusListResult>();
			// Cleared on every parse, which also changes the value other instances and other
			// classes see through this static field.
			chequeMessage = "";

			// An empty array counts as a failure and goes to the else branch at the bottom instead
			// of being broadcast as an empty success.
			if ( jsonArray.length() > 0 ) {
				// Set once before the loop, so rows can only change it to "Error" or
				// "otp_limit_exception". For example, rows with VALUE "1", "0", "1" leave it
				// "Error" with the second row's message, because the third row does not set it
				// back.
				resultStatus = "1";
				for ( int i = 0 ; i < jsonArray.length() ; i++ ) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Local name that hides the field of the same name for the rest of the loop
					// body, so the field is written as this.value below.
					String value = jsonObject.getString("VALUE");
					// A VALUE that is not an integer throws NumberFormatException, which the
					// JSONException catch here does not handle; it reaches the catch in
					// onPostExecute, which dismisses the dialog and sends no broadcast.
					int valueCode = Integer.parseInt(value);
					// A VALUE 0 row records the server's error message, so a single such row makes
					// the whole reply an error.
					if ( valueCode == 0 ) {
						resultStatus = "Error";
						message = jsonObject.getString("MESSAGE");
						// Falls back to the shared generic text when the server sends an empty
						// MESSAGE, so the receiver still has something to show.
						if ( AppUtils.isEmpty(message))
							message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
					} else if( TextUtils.equals(value, "1") ) {
						// Seven fields in the order short name, code, reinvest, minimum purchase,
						// plan type, amount, alert message; an empty amount or alert becomes "NA",
						// which keeps the string at seven fields.
						if ( TextUtils.equals(resultType, "scheme_result")) {
							stringResults.add(jsonObject.getString("SHORT_NAME")+"~"+jsonObject.getString("SCHEME_CODE")
									+"~"+jsonObject.getString("REINVEST")+"~"+jsonObject.getString("NEW_PURCH_MINVALUE")
									+"~"+jsonObject.getString("PLAN_TYPE")
									+"~"+ (naIfEmpty(jsonObject.getString("SCHEME_AMT")))
									+"~"+ (naIfEmpty(jsonObject.getString("ALTERMESSAGE") )));
						} else if ( TextUtils.equals(resultType, "scheme_type_result" )) {
							// Adds every SCHEME_TYPE as it comes, with no check for empty values.
							stringResults.add(jsonObject.getString("SCHEME_TYPE"));
						} else if ( TextUtils.equals(resultType, "common_details_broker_code_result")) {
							String brokerCode = jsonObject.getString("BROKER_CODE");
							String brokerName = jsonObject.getString("BROKER_NAME");
							if ( ! AppUtils.isEmpty(brokerCode) ) {
								stringResults.add(brokerCode+"~"+brokerName);
							}
						} else if ( TextUtils.equals(resultType, "nominee_relationship_result" )) {
							stringResults.add(jsonObject.getString("NOMINEE_RELATION_TEXT"));
						} else if ( TextUtils.equals(resultType, "bank_name_result")) {
							String bankCode = jsonObject.getString("BankCode");
							String bankName = jsonObject.getString("BankName");
							if ( ! AppUtils.isEmpty(bankCode) ) {
								stringResults.add(bankName+"~"+bankCode);
							}
						} else if ( TextUtils.equals(resultType, "tax_status_result")) {
							String value1 = jsonObject.getString("TAX_STATUS_CODE");
							String value2 = jsonObject.getString("TAX_STATUS_DESC");
							if ( ! AppUtils.isEmpty(value1) ) {
								stringResults.add(value2+"~"+value1);
							}
						} else if ( TextUtils.equals(resultType, "instrument_type_result")) {
							String value1 = jsonObject.getString("INSTRM_TYPE_DESC");
							String value2 = jsonObject.getString("INSTRM_TYPE");
							if ( ! AppUtils.isEmpty(value2) ) {
								stringResults.add(value1 + "~" + value2);
							}
						} else if ( TextUtils.equals(resultType, "instrument_mode_result")) {
							String value1 = jsonObject.getString("PAYMENT_DESC");
							String value2 = jsonObject.getString("PAYMENT_MECHANISM");
							if ( ! AppUtils.isEmpty(value2) ) {
								stringResults.add(value1 + "~" + value2);
							}
						} else if ( TextUtils.equals(resultType, "holding_nature_result")) {
							String value1 = jsonObject.getString("HN_CODE");
							String value2 = jsonObject.getString("HN_DESC");
							if ( ! AppUtils.isEmpty(value1) ) {
								stringResults.add(value2 + "~" + value1);
							}
						} else if ( TextUtils.equals(resultType, "occupation_result")) {
							String value1 = jsonObject.getString("OCCUPATION_DESC");
							String value2 = jsonObject.getString("OCCUPATION_CODE");
							if ( ! AppUtils.isEmpty(value2) ) {
								stringResults.add(value1 + "~" + value2);
							}
						} else if ( TextUtils.equals(resultType, "source_of_wealth_result")) {
							String value1 = jsonObject.getString("SOURCE_CODE");
							String value2 = jsonObject.getString("SOURCE_OF_WEALTH");
							stringResults.add(value1 + "~" + value2);
						} else if ( TextUtils.equals(resultType, "identification_type_result") ) {
							String value1 = jsonObject.getString("IDENT_VAL");
							String value2 = jsonObject.getString("IDENT_TYPE");
							if ( AppUtils.isEmpty(value1) )
								value1 = "NA";

							if ( AppUtils.isEmpty(value2) )
								value2 = "NA";

							stringResults.add(value1 + "~" + value2);
						} else if ( TextUtils.equals(resultType, "income_result") ) {
							String value1 = jsonObject.getString("APP_INCOME_VALUE");
							String value2 = jsonObject.getString("APP_INCOME_CODE");
							if ( ! AppUtils.isEmpty(value2) ) {
								stringResults.add(value1 + "~" + value2);
							}

						} else if ( TextUtils.equals(resultType, "investor_address_type_result") ) {
							String value1 = jsonObject.getString("ADD_VAL");
							String value2 = jsonObject.getString("ADD_TYPE");
							stringResults.add(value1 + "~" + value2);
						} else if ( TextUtils.equals(resultType, "first_holder_pan_result")
								|| TextUtils.equals(resultType, "joint_holder_pan_result")
								|| TextUtils.equals(resultType, "transaction_summary_pan_result")
								|| TextUtils.equals(resultType, "portfolio_pan_result")) {
							String investorPan = jsonObject.getString("TAX_NO");
							String dateOfBirth = jsonObject.getString("DATE_OF_BIRTH");
							if ( AppUtils.isEmpty(investorPan) ) continue;
							if ( AppUtils.isEmpty(dateOfBirth) ) dateOfBirth = "NA";
							// The portfolio and transaction-summary types also need TAX_NO_MASK
							// and drop rows where it is empty, even when the PAN itself is
							// present.
							if (  TextUtils.equals(resultType, "portfolio_pan_result")
									|| TextUtils.equals(resultType, "transaction_summary_pan_result")) {
								String maskedPan = jsonObject.getString("TAX_NO_MASK");
								if ( TextUtils.equals(resultType, "portfolio_pan_result") ) {
									// Only the portfolio type adds a fourth field, OTHERRTAFLAG,
									// written as "NA" when empty, giving pan~dob~mask~flag.
									String otherRtaCount = jsonObject.getString("OTHERRTAFLAG");
									if ( AppUtils.isEmpty(otherRtaCount) ) otherRtaCount = "NA";
									if ( ! AppUtils.isEmpty(maskedPan)) {
										stringResults.add(investorPan + "~" + dateOfBirth + "~" + maskedPan + "~" + otherRtaCount);
									}
								} else {
									if ( ! AppUtils.isEmpty(maskedPan)) {
										stringResults.add(investorPan + "~" + dateOfBirth + "~" + maskedPan);
									}
								}
							} else {
								// First and joint holder types produce only pan~dob.
								stringResults.add(investorPan + "~" + dateOfBirth);
							}
						} else if ( TextUtils.equals(resultType, "sip_amc_result")
								|| TextUtils.equals(resultType, "stp_amc_result")
								|| TextUtils.equals(resultType, "swp_amc_result")
								|| TextUtils.equals(resultType, "amc_result")) {
							String amcCode = jsonObject.getString("AMC_CODE");
							String amcName = jsonObject.getString("AMC_NAME");
							String minGap = jsonObject.getString("MIN_GAP");
							if ( AppUtils.isEmpty(minGap) ) minGap = "NA";
							String maxGap = jsonObject.getString("MAX_GAP");
							if ( AppUtils.isEmpty(maxGap) ) maxGap = "NA";
							String frequencyDate = "";
							if (TextUtils.equals(resultType, "sip_amc_result") || TextUtils.equals(resultType, "amc_result"))
								frequencyDate = jsonObject.getString("SIP_DATES");
							else if (TextUtils.equals(resultType, "stp_amc_result"))
								frequencyDate = jsonObject.getString("STP_DATES");
							else if (TextUtils.equals(resultType, "swp_amc_result"))
								frequencyDate = jsonObject.getString("SWP_DATES");
							if (AppUtils.isEmpty(frequencyDate)) frequencyDate = "NA";
							// Gives code~name~minGap~maxGap~dates; for example a swp_amc_result
							// row with empty MAX_GAP and SWP_DATES "5,10" gives
							// "A1~Alpha~30~NA~5,10".
							stringResults.add( amcCode +"~"+amcName+"~"+minGap+"~"+maxGap+"~"+frequencyDate);
						} else if ( TextUtils.equals(resultType, "sip_frequency_result") || TextUtils.equals(resultType, "isip_frequency_result")
								|| TextUtils.equals(resultType, "stp_frequency_result") || TextUtils.equals(resultType, "swp_frequency_result") ) {
							String periodicity = jsonObject.getString("PERIODICITY");
							String periodicityDesc = jsonObject.getString("PERIODICITY_DESC");
							if ( ! AppUtils.isEmpty(periodicity) ) {
								stringResults.add(periodicity + "~" + periodicityDesc);
							}
						} else if ( TextUtils.equals(resultType, "sip_allowed_date_result")) {
							String sipDates = jsonObject.getString("SIP_DATES");
							String minInstallment = jsonObject.getString("MIN_INSTALMENTS");
							String sipDt = jsonObject.getString("SIP_DT");
							String minAmount = jsonObject.getString("MIN_AMOUNT");
							if ( AppUtils.isEmpty(minAmount) ) minAmount = "NA";
							String maxAmount = jsonObject.getString("MAX_AMOUNT");
							if ( AppUtils.isEmpty(maxAmount) ) maxAmount = "NA";
							stringResults.add(sipDates + "~" + minInstallment + "~" + sipDt + "~" +
									minAmount + "~" + maxAmount);
						} else if ( TextUtils.equals(resultType, "isip_allowed_date_result")) {
							String sipDates = jsonObject.getString("SIP_DATES");
							if ( AppUtils.isEmpty(sipDates) ) sipDates = "NA";
							String minInstallment = jsonObject.getString("MIN_INSTALMENTS");
							String sipDt = jsonObject.getString("SIP_DT");
							String minAmount = jsonObject.getString("MIN_AMOUNT");
							String maxAmount = jsonObject.getString("MAX_AMOUNT");
							stringResults.add(sipDates + "~" + minInstallment + "~" + sipDt + "~" +
									minAmount + "~" + maxAmount);
						} else if ( TextUtils.equals(resultType, "stp_allowed_date_result")) {
							String stpDates = jsonObject.getString("STP_DATES");
							String minInstallment = jsonObject.getString("MIN_INSTALMENTS");
							String stpDt = jsonObject.getString("STP_DT");
							String minAmount = jsonObject.getString("MIN_AMOUNT");
							String maxAmount = jsonObject.getString("MAX_AMOUNT");
							stringResults.add(stpDates + "~" + minInstallment + "~" + stpDt + "~" +
									minAmount + "~" + maxAmount);
						} else if ( TextUtils.equals(resultType, "swp_allowed_date_result")) {
							String swpDates = jsonObject.getString("SWP_DATES");
							String minInstallment = jsonObject.getString("MIN_INSTALMENTS");
							String swpDt = jsonObject.getString("SWP_DT");
							String minAmount = jsonObject.getString("MIN_AMOUNT");
							String maxAmount = jsonObject.getString("MAX_AMOUNT");
							stringResults.add(swpDates + "~" + minInstallment + "~" + swpDt + "~" +
									minAmount + "~" + maxAmount);
						} else if ( TextUtils.equals(resultType, "sip_installment_count_result")
								|| TextUtils.equals(resultType, "isip_installment_count_result")
								|| TextUtils.equals(resultType, "stp_installment_count_result")
								|| TextUtils.equals(resultType, "swp_installment_count_result")) {
							installmentCount = jsonObject.getString("NO_OF_COUNTS");
						}  else if ( TextUtils.equals(resultType, "common_mandate_bank_result")) {
							String bankCode = jsonObject.getString("BANK_CODE");
							if ( AppUtils.isEmpty(bankCode) ) continue;
							String bankName = jsonObject.getString("BANK_NAME");
							String mandateType = jsonObject.getString("MANDATE_TYPE");
							String maxAmount = jsonObject.getString("EM_MAX_AMOUNT");
							stringResults.add(bankCode+"~"+AppUtils.orEncodedBlank(bankName)+"~"+AppUtils.orEncodedBlank(mandateType)+"~"+maxAmount);
						} else if ( TextUtils.equals(resultType, "common_mandate_investor_pan_detail_result")) {
							String pan = jsonObject.getString("TAX_NO");
							String name = jsonObject.getString("INVESTOR_NAME");
							String mobileNo = jsonObject.getString("MOBILE_NO");
							String amc = jsonObject.getString("AMC");

							if ( AppUtils.isEmpty(mobileNo) ) mobileNo = "NA";

							stringResults.add(pan+"~"+name+"~"+mobileNo+"~"+amc);
						} else if ( TextUtils.equals(resultType, "common_mandate_summary_result")) {
							summaryStatus = jsonObject.getString("STATUS");
							if ( TextUtils.equals(summaryStatus, "Y") ) {
								String omurn = jsonObject.getString("OM_URN");
								String payeeBankName = jsonObject.getString("PAYEE_BANK_NAME");
								String cotmStatusDesc = jsonObject.getString("COTM_STATUS_DESC");
								String payeeAccountNo = jsonObject.getString("PAYEE_AC_NO");
								String pan = jsonObject.getString("PAN");
								String cotmStatusFlag = jsonObject.getString("COTM_STATUS_FLAG");
								String physicalCopyReceived = jsonObject.getString("PHY_COPY_RECEIVED");
								stringResults.add(omurn +"~"+payeeBankName + "~" + cotmStatusDesc+"~"+pan+"~"+payeeAccountNo+"~"+cotmStatusFlag+"~"+physicalCopyReceived);
							}
						} else if ( TextUtils.equals(resultType, "common_mandate_summary_detail_result")) {
							ProfileDetails profileDetails = new ProfileDetails();
							profileDetails.setPan(jsonObject.getString("PAN"));
							profileDetails.setInvestorName(jsonObject.getString("INV_NAME"));
							profileDetails.setMaxAmount(jsonObject.getString("OM_MAX_AMOUNT"));
							profileDetails.setStartDate(jsonObject.getString("OM_START_DATE"));
							profileDetails.setToDate(jsonObject.getString("OM_TO_DATE"));
							profileDetails.setMandateStatus(jsonObject.getString("OM_STATUS"));
							profileDetails.setUrn(jsonObject.getString("OM_URN"));
							profileDetails.setUmrnNo(jsonObject.getString("UMRN_NO"));
							profileDetails.setPayeeBankName(jsonObject.getString("PAYEE_BANK_NAME"));
							profileDetails.setPayeeBranchName(jsonObject.getString("PAYEE_BRANCH_NAME"));
							profileDetails.setPayeeAccountType(jsonObject.getString("PAYEE_AC_TYPE"));
							profileDetails.setPayeeAccountNo(jsonObject.getString("PAYEE_AC_NO"));
							profileDetails.setPayeeBankCode(jsonObject.getString("PAYEE_BANK_CODE"));
							profileDetails.setPayeeMicrCode(jsonObject.getString("PAYEE_MICR_CODE"));
							profileDetails.setPayeeIfscCode(jsonObject.getString("PAYEE_IFSC_CODE"));
							profileDetails.setStatus(jsonObject.getString("STATUS"));
							profileDetails.setPhoneNo(jsonObject.getString("PHONE_NO"));
							profileDetails.setEmailId(jsonObject.getString("EMAIL_ID"));
							profileDetails.setAccountHolderName(jsonObject.getString("ACCOUNT_HOLDER_NAME")); // AccountHolderName
							profileDetails.setCamsOmNo(jsonObject.getString("CAMSOM_NO")); // CAMS No
							profileDetails.setSignature(jsonObject.getString("MANDATE_TYPE")); // MANDATE TYPE
							commonMandateResults.add(new CommonMandateResult(
									profileDetails));
						} else if (TextUtils.equals(resultType,
								"common_mandate_summary_status_result")) {
							trackerResult = jsonObject.getString("VALUE")
									+ "~"
									+ jsonObject
									.getString("CURRENT_STATUS")
									+ "~"
									+ jsonObject.getString("COTM_TRACK")
									+ "~"
									+ jsonObject.getString("MESSAGE");
						} else if ( TextUtils.equals(resultType, "common_mandate_summary_upload_doc_result")) {
							ProfileDetails profileDetails = new ProfileDetails();
							profileDetails.setPan(jsonObject.getString("PAN"));
							profileDetails.setInvestorName(jsonObject.getString("INV_NAME"));
							profileDetails.setMaxAmount(jsonObject.getString("OM_MAX_AMOUNT"));
							profileDetails.setStartDate(jsonObject.getString("OM_START_DATE"));
							profileDetails.setToDate(jsonObject.getString("OM_TO_DATE"));
							profileDetails.setMandateStatus(jsonObject.getString("OM_STATUS"));
							profileDetails.setUrn(jsonObject.getString("OM_URN"));
							profileDetails.setUmrnNo(jsonObject.getString("UMRN_NO"));
							profileDetails.setPayeeBankName(jsonObject.getString("PAYEE_BANK_NAME"));
							profileDetails.setPayeeBranchName(jsonObject.getString("PAYEE_BRANCH_NAME"));
							profileDetails.setPayeeAccountType(jsonObject.getString("PAYEE_AC_TYPE"));
							profileDetails.setPayeeAccountNo(jsonObject.getString("PAYEE_AC_NO"));
							profileDetails.setPayeeBankCode(jsonObject.getString("PAYEE_BANK_CODE"));
							profileDetails.setPayeeMicrCode(jsonObject.getString("PAYEE_MICR_CODE"));
							profileDetails.setPayeeIfscCode(jsonObject.getString("PAYEE_IFSC_CODE"));
							profileDetails.setStatus(jsonObject.getString("STATUS"));
							profileDetails.setPhoneNo(jsonObject.getString("PHONE_NO"));
							profileDetails.setEmailId(jsonObject.getString("EMAIL_ID"));
							profileDetails.setAccountHolderName(jsonObject.getString("ACCOUNT_HOLDER_NAME")); // AccountHolderName
							profileDetails.setCamsOmNo(jsonObject.getString("CAMSOM_NO")); // CAMS No
							profileDetails.setSignature(jsonObject.getString("MANDATE_TYPE")); // MANDATE TYPE
							commonMandateResults.add(new CommonMandateResult(
									profileDetails));
						} else if ( TextUtils.equals(resultType, "upi_handler_result")) {
							NameValuePair nameValuePair = new NameValuePair();
							nameValuePair.setMerchantName(jsonObject.getString("MERCHANT_NAME").toUpperCase());
							nameValuePair.setHandleName(jsonObject.getString("HANDLE_NAME"));
							upiResults.add(new UpiDetailResult(nameValuePair));
						} else if ( TextUtils.equals(resultType, "sip_amc_bank_result")
								|| TextUtils.equals(resultType, "sip_bank_detail_result")
								|| TextUtils.equals(resultType, "amc_bank_result")
								|| TextUtils.equals(resultType, "bank_net_banking_details_result")
								|| TextUtils.equals(resultType, "fresh_purchase_investor_screen_amc_bank_result")
								|| TextUtils.equals(resultType, "fresh_purchase_payment_screen_amc_bank_result")
								|| TextUtils.equals(resultType, "pre_login_fresh_purchase_investor_screen_amc_bank_result")
								|| TextUtils.equals(resultType, "fresh_purchase_payment_screen_amc_bank_result")) {
							AddressBookEntry bankEntry = new AddressBookEntry();
							bankEntry.setTitle(jsonObject.getString("BANKNAME"));
							bankEntry.setStatus(jsonObject.getString("BANK_CODE"));
							bankEntry.setRegion(jsonObject.getString("ACTYPE"));
							bankEntry.setAccountNumber(jsonObject.getString("ACNO"));
							bankEntry.setOwner(jsonObject.getString("BRANCHNAME"));
							bankEntry.setLabel(jsonObject.getString("CITY"));
							bankEntry.setCode(jsonObject.getString("RTGS_CODE"));
							bankEntry.setEmail(jsonObject.getString("NEFT_IFSC_CODE"));
							bankEntry.setVersion(jsonObject.getString("MINOR_VALIDATION_MSG"));
							bankEntry.setAlias(jsonObject.getString("MINOR_WHITELIST_FLAG"));
							// For these four types the same entry also carries mandate and payout
							// data: address is the UMRN, city is the maximum amount, phone is the
							// MICR code, zone is the payout mechanism and nickname is the payout
							// identifier.
							if (TextUtils.equals(resultType, "amc_bank_result")
									|| TextUtils.equals(resultType, "sip_amc_bank_result")
									|| TextUtils.equals(resultType, "fresh_purchase_investor_screen_amc_bank_result")
									|| TextUtils.equals(resultType, "fresh_purchase_payment_screen_amc_bank_result")) {
								bankEntry.setAddress(jsonObject.getString("OM_UMRN"));
								bankEntry.setCity(jsonObject.getString("OM_MAX_AMOUNT"));
								bankEntry.setPhone(jsonObject.getString("MICR_CODE"));
								bankEntry.setZone(jsonObject.getString("PAYEE_PAYOUT_MECHANISM"));
								bankEntry.setNickname(jsonObject.getString("PAYOUT_IDENTIFIER"));
								bankEntry.setVersion(jsonObject.getString("MINOR_VALIDATION_MSG"));
								bankEntry.setAlias(jsonObject.getString("MINOR_WHITELIST_FLAG"));
							}
							bankDetails.add(new BankDetailResult(bankEntry));
						} else if ( TextUtils.equals(resultType, "sip_common_mandate_bank_detail_result")
								|| TextUtils.equals(resultType, "common_mandate_banking_details_result")
								|| TextUtils.equals(resultType, "investor_screen_common_mandate_bank_detail_result")
								|| TextUtils.equals(resultType, "payment_screen_common_mandate_bank_detail_result")
								|| TextUtils.equals(resultType, "pre_login_investor_screen_common_mandate_bank_detail_result")
								|| TextUtils.equals(resultType, "pre_login_payment_screen_common_mandate_bank_detail_result")) {
							AddressBookEntry bankEntry = new AddressBookEntry();
							bankEntry.setTitle(jsonObject.getString("BANKNAME"));
							bankEntry.setStatus(jsonObject.getString("BANK_CODE"));
							bankEntry.setRegion(jsonObject.getString("ACTYPE"));
							bankEntry.setAccountNumber(jsonObject.getString("ACNO"));
							bankEntry.setOwner(jsonObject.getString("BRANCHNAME"));
							bankEntry.setLabel(jsonObject.getString("CITY"));
							bankEntry.setCode(jsonObject.getString("RTGS_CODE"));
							bankEntry.setEmail(jsonObject.getString("NEFT_IFSC_CODE"));
							bankEntry.setPhone(jsonObject.getString("MICR_NO"));
							bankEntry.setAddress(jsonObject.getString("UMRN_NO"));
							bankEntry.setCity(jsonObject.getString("AMOUNT"));
							bankEntry.setNote(jsonObject.getString("MANDATE_ID_NO"));
							bankEntry.setToken("CM");
							bankEntry.setDate(jsonObject.getString("EXPIRY_DATE"));
							bankEntry.setAlias("Y");
							bankDetails.add(new BankDetailResult(bankEntry));
						}
						else if (TextUtils.equals(resultType, "account_type_result")
								|| TextUtils.equals(resultType, "common_mandate_acc_type_result")) {
							String value1 = jsonObject.getString("ACCOUNTTYPEID");
							String value2 = jsonObject.getString("ACCOUNTTYPE");
							if (TextUtils.equals(resultType, "common_mandate_acc_type_result")) {
								String minGap = jsonObject.getString("OTM_MIN_GAP");
								if (AppUtils.isEmpty(minGap)) minGap = "NA";
								stringResults.add(value2 + "~" + value1 + "~" + minGap);
							} else {
								if (!AppUtils.isEmpty(value1)) {
									stringResults.add(value2 + "~" + value1);
								}
							}
						} else if ( TextUtils.equals(resultType, "redemption_mobile_number_result")
								|| TextUtils.equals(resultType, "swp_mobile_number_result")
								|| TextUtils.equals(resultType, "invest_more_mobile_number_result")
								|| TextUtils.equals(resultType, "switch_mobile_number_result")
								|| TextUtils.equals(resultType, "sip_mobile_number_result")
								|| TextUtils.equals(resultType, "stp_mobile_number_result")
								|| TextUtils.equals(resultType, "default_bank_mobile_number_result")
								|| TextUtils.equals(resultType, "sip_enquiry_mobile_number")
								|| TextUtils.equals(resultType, "fav_transaction_mobile_number_result")
								|| TextUtils.equals(resultType, "schedule_transaction_mobile_number_result")) {
							String mobileNumber = jsonObject.getString("MOBILE_NO");
							String mobileNumberMask = jsonObject.getString("MOBILE_NO_MASK");
							stringResults.add(mobileNumber + "~" + mobileNumberMask);
						} else if ( TextUtils.equals(resultType, "feedback_result")) {
							feedback = jsonObject.getString("MESSAGE");
						} else if ( TextUtils.equals(resultType, "pre_login_otp_value_result")
								|| TextUtils.equals(resultType, "post_login_otp_value_result")
								|| TextUtils.equals(resultType, "post_login_fp_otp_value_result")) {
							message = jsonObject.getString("MESSAGE");
							otpValue = jsonObject.getString("OTPVALUE");
							otpCallDuration = jsonObject.getString("OTPCALLDURATION");
							otpSmsDuration = jsonObject.getString("OTPSMSDURATION");
							if ( AppUtils.isEmpty(otpCallDuration)) otpCallDuration = "0";
							if ( AppUtils.isEmpty(otpSmsDuration)) otpSmsDuration = "0";
						} else if ( TextUtils.equals(resultType, "systematic_pause_status_result")) {
							status = jsonObject.getString("STATUS");
						} else if ( TextUtils.equals(resultType, "fatca_chk_result") ) {
							fatcaCheck = jsonObject.getString("FATCA_CHK");
							messageNew = jsonObject.getString("MESSAGE_NEW");
						} else if ( TextUtils.equals(resultType, "pre_login_email_otp_value_result") ) {
							fatcaCheck = jsonObject.getString("FATCA_CHK");
							messageNew = jsonObject.getString("MESSAGE_NEW");
						} else if ( TextUtils.equals(resultType, "field_validation_result")) {
							parseValidationResult(jsonObject);
						} else if ( TextUtils.equals(resultType, "exit_validation_result")) {
							message = naIfEmpty(jsonObject.getString("COMMON_MESSAGE")) +"~"+naIfEmpty(jsonObject.getString("EXIT_LOAD_MESSAGE"))
									+"~"+naIfEmpty(jsonObject.getString("TITLE"));
						} else if ( TextUtils.equals(resultType, "fp_status_result") ) {
							ChannelInfo  channelInfo = new ChannelInfo();
							String amcCode = jsonObject.getString("AMC");
							String amcName = jsonObject.getString("AMC_NAME");
							channelInfo.setAmc(amcCode);
							channelInfo.setAmcName(amcName);
							channelInfo.setSchemeCode(jsonObject.getString("SCHEME_CODE"));
							channelInfo.setLongName(jsonObject.getString("LONG_NAME"));
							channelInfo.setTransactionType(jsonObject.getString("TRXN_TYPE"));
							channelInfo.setAmount(jsonObject.getString("AMOUNT"));
							channelInfo.setUnits(jsonObject.getString("UNITS"));
							channelInfo.setStatus(jsonObject.getString("STATUS"));
							channelInfo.setTradeDate(jsonObject.getString("TRADE_DATE"));
							fpStatusResults.add(new FpStatusListResult(channelInfo));
							stringResults.add(amcCode + "~" + amcName);
						} else if ( TextUtils.equals(resultType, "cheque_image_result") ) {
							status = jsonObject.getString("STATUS");
							if ( TextUtils.equals(status, "Y")) {
								chequeMessage = jsonObject.getString("MESSAGE");
							}
						} else if ( TextUtils.equals(resultType, "transact_isip_info_result")
								|| TextUtils.equals(resultType, "cams_rep_banner_status_result")) {
							message = jsonObject.getString("MESSAGE");
						} else if ( TextUtils.equals(resultType, "redemption_monthly_limit_result") ) {
							message = jsonObject.getString("MESSAGE");
							status = jsonObject.getString("STATUS");
						} else if ( TextUtils.equals(resultType, "whats_new_result")) {
							WhatsNewObjectsResult whatsNewObjectsResult = new WhatsNewObjectsResult();
							whatsNewObjectsResult.setTitle(jsonObject.getString("MENU_NAME"));
							whatsNewObjectsResult.setDate(jsonObject.getString("MESSAGE"));
							whatsNewObjectsResult.setDescription(jsonObject.getString("TITLE"));
							whatsNewObjectsResult.setVersion(jsonObject.getString("ACTION"));
							whatsNewResults.add(whatsNewObjectsResult);
						} else if ( TextUtils.equals(resultType, "ria_validation_result") 
								|| TextUtils.equals(resultType, "carousel_activity_log_result") ) {
							message = jsonObject.getString("MESSAGE");
						}
						else if(TextUtils.equals(resultType,"PLEYC_VALUE_RESULT"))
						{
							this.value = jsonObject.getString("VALUE");
							message = jsonObject.getString("MESSAGE");
						}
						else if(TextUtils.equals(resultType,"REGISTER_SRN_DETAIL_RESULT"))
						{
							bankUrl = jsonObject.getString("BD_BANK_URL");
						}
						else if(TextUtils.equals(resultType,"user_available_status_result"))
						{
							String password = jsonObject.getString("PASSWORD");
							status = jsonObject.getString("STATUS");
							message = jsonObject.getString("MESSAGE");
							String content = jsonObject.getString("CONTENT");
							stringResults.add(password+"~"+status+"~"+message+"~"+content);
						} else if ( TextUtils.equals(resultType, "systematic_pause_upload_result")) {
							message = jsonObject.getString("MESSAGE");
						} else if ( TextUtils.equals(resultType, "upi_uri_result")) {
							upiLink = jsonObject.getString("UPILINK");
						} 
						else if(TextUtils.equals(resultType,"PLKYC_FAILURE_MESSAGE_RESULT"))
						{
							message = jsonObject.getString("MESSAGE");

						}
						else if(TextUtils.equals(resultType,"payment_mode_implication_success_result"))
						{
							message = jsonObject.getString("MESSAGE");

						}
					} else if ( valueCode == 2 ) {
						if(TextUtils.equals(resultType,"common_mandate_investor_pan_detail_result")) {
							cmMaxAmount = jsonObject.getString("CM_MAX_AMOUNT");
							cotmDate = jsonObject.getString("COTMDATE");
							// Removes every line-feed character from the date text before it is
							// sent as cm_cotm_date.
							cotmDate = cotmDate.replaceAll("\\n", "");
							popupContent = jsonObject.getString("POPUP");
						}
						else if(TextUtils.equals(resultType,"PLEYC_VALUE_RESULT"))
						{
							this.value =jsonObject.getString("VALUE");
							message = jsonObject.getString("MESSAGE");
							// Credentials are copied only when the VALUE text is exactly "2", so a
							// row whose VALUE parses to 2 but reads "02" sets the message without
							// them.
							if(TextUtils.equals(this.value,"2"))
							{
								plekycUserId = jsonObject.getString("PLEKYCUSERID");
								plekycPassword = jsonObject.getString("PLEKYCPWD");
							}

						}

					} else if ( valueCode == 3 ) {
						this.value = jsonObject.getString("VALUE");
						message = jsonObject.getString("MESSAGE");

					} else {
						// 8 and 9 set fixed text, while 11 keeps the server's message and gives
						// its own status, which onPostExecute turns into an otp_limit_exception
						// broadcast.
						if ( TextUtils.equals(value, "8") ) {
							resultStatus = "Error";
							message = "Your session has expired";
						} else if ( TextUtils.equals(value, "9") ) {
							resultStatus = "Error";
							message = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
						} else if ( TextUtils.equals(value, "11")) {
							resultStatus = "otp_limit_exception";
							message = jsonObject.getString("MESSAGE");
						}
					}
				}
			} else {
				resultStatus = "Error";
				message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
			}
		} catch (JSONException jsonException) {
			resultStatus = "Error";
			message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
		}
	}


	/**
	 * Only the first argument is used, as the request payload for HttpPostClient.postForJson, so
	 * callers must pass at least one; whatever string is returned goes to onPostExecute unchanged.
	 */
	@Override
	protected String doInBackground(String... params) {
		return HttpPostClient.postForJson(params[0]);
	}



	/**
	 * Runs on the main thread after the request. It dismisses the dialog, parses, chooses extras
	 * by resultStatus and resultType, and sends one local broadcast; an empty result does nothing,
	 * and the reply "Error" shows a network dialog instead of a broadcast.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			// Matches the early return in onPreExecute: for this type no dialog exists and the
			// reply is neither parsed nor broadcast.
			if ( TextUtils.equals(resultType, "otp_on_call_value_result") ) return;

			// Dismissing before parsing means the dialog closes even when parsing or broadcasting
			// throws afterwards.
			if ( ! quiet ) {
				if (!(progressDialog == null) && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}

			// An empty result, as AppUtils.isEmpty reports it, ends the method without a dialog or
			// broadcast, so the caller gets no reply.
			if ( ! AppUtils.isEmpty(result) ) {
				// The literal reply "Error" skips parsing and goes to the network-lost dialog in
				// the final else.
				if ( ! TextUtils.equals(result, "Error")) {
					// Parsing runs here on the main thread, so the fields it fills are ready when
					// the intents below read them.
					parseResponse(result);
					LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
					Intent intent = null;
					// Every success broadcast uses service_status_code "service_positive_result";
					// the chain below only chooses the payload for each result type.
					if (TextUtils.equals(resultStatus, "1")) {
						// Instalment types send the single count string as resultant_string
						// instead of a list.
						if (TextUtils.equals(resultType, "sip_installment_count_result")
								|| TextUtils.equals(resultType, "stp_installment_count_result")
								|| TextUtils.equals(resultType, "swp_installment_count_result")
								|| TextUtils.equals(resultType, "isip_installment_count_result")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("resultant_string", installmentCount);
						} else if (TextUtils.equals(resultType, "sip_bank_detail_result")
								|| TextUtils.equals(resultType, "sip_common_mandate_bank_detail_result")
								|| TextUtils.equals(resultType, "sip_amc_bank_result")
								|| TextUtils.equals(resultType, "amc_bank_result")
								|| TextUtils.equals(resultType, "common_mandate_banking_details_result")
								|| TextUtils.equals(resultType, "bank_net_banking_details_result")
								|| TextUtils.equals(resultType, "investor_screen_common_mandate_bank_detail_result")
								|| TextUtils.equals(resultType, "payment_screen_common_mandate_bank_detail_result")
								|| TextUtils.equals(resultType, "fresh_purchase_investor_screen_amc_bank_result")
								|| TextUtils.equals(resultType, "fresh_purchase_payment_screen_amc_bank_result")
								|| TextUtils.equals(resultType, "pre_login_investor_screen_common_mandate_bank_detail_result")
								|| TextUtils.equals(resultType, "pre_login_payment_screen_common_mandate_bank_detail_result")
								|| TextUtils.equals(resultType, "pre_login_fresh_purchase_investor_screen_amc_bank_result")
								|| TextUtils.equals(resultType, "fresh_purchase_payment_screen_amc_bank_result")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("result_receiver_type", resultType)
									.putParcelableArrayListExtra("resultant_list", bankDetails);
						} else if ( TextUtils.equals(resultType, "whats_new_result")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("result_receiver_type", resultType)
									.putParcelableArrayListExtra("resultant_list", whatsNewResults);
						} else if ( TextUtils.equals(resultType, "transact_isip_info_result")
								|| TextUtils.equals(resultType, "ria_validation_result")
									|| TextUtils.equals(resultType, "cams_rep_banner_status_result") 
									|| TextUtils.equals(resultType, "carousel_activity_log_result")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("message", message)
									.putExtra("service_result", resultType);
						} else if ( TextUtils.equals(resultType, "redemption_monthly_limit_result")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("message", message)
									.putExtra("status", status)
									.putExtra("service_result", resultType);
						} else if ( TextUtils.equals(resultType, "common_mandate_summary_detail_result")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putParcelableArrayListExtra("resultant_list", commonMandateResults);

						} else if (TextUtils.equals(resultType,
								"common_mandate_summary_status_result")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("tracker_result", trackerResult);
						} else if ( TextUtils.equals(resultType, "common_mandate_summary_upload_doc_result") ) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putParcelableArrayListExtra("resultant_list", commonMandateResults);
						} else if ( TextUtils.equals(resultType, "upi_handler_result")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putParcelableArrayListExtra("resultant_list", upiResults);
						}  else if (TextUtils.equals(resultType, "fatca_enable_information_result")
								|| TextUtils.equals(resultType, "pfp_fatca_enable_information_result")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("result_status_code", resultStatus)
									.putParcelableArrayListExtra("resultant_list", (ArrayList) objectResults);
						} else if ( TextUtils.equals(resultType, "feedback_result")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("feedback", feedback);
						} else if ( TextUtils.equals(resultType, "pre_login_otp_value_result")
								|| TextUtils.equals(resultType, "post_login_otp_value_result")
								|| TextUtils.equals(resultType, "post_login_fp_otp_value_result")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("message", message)
									.putExtra("otp_value", otpValue)
									.putExtra("otp_call_duration", otpCallDuration)
									.putExtra("otp_sms_duration", otpSmsDuration);
						} else if ( TextUtils.equals(resultType, "fatca_chk_result") ) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("MESSAGE_NEW", messageNew)
									.putExtra("otp_value", fatcaCheck);
						} else if ( TextUtils.equals(resultType, "pre_login_email_otp_value_result") ) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("MESSAGE_NEW", messageNew)
									.putExtra("otp_value", fatcaCheck)
									.putStringArrayListExtra("resultant_list", stringResults);
						} else if ( TextUtils.equals(resultType, "field_validation_result")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("result_status_code", resultStatus)
									.putParcelableArrayListExtra("resultant_list", validationResults);
						} else if ( TextUtils.equals(resultType, "common_mandate_summary_result")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("result_status_code", resultStatus)
									.putExtra("resultant_string", summaryStatus)
									.putStringArrayListExtra("resultant_list", stringResults);
						} else if ( TextUtils.equals( resultType, "first_holder_pan_result")
								|| TextUtils.equals( resultType, "transaction_summary_pan_result")
								|| TextUtils.equals( resultType, "portfolio_pan_result")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("result_status_code", resultStatus)
									.putStringArrayListExtra("resultant_list", stringResults);
						} else if ( TextUtils.equals(resultType, "exit_validation_result")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("result_status_code", resultStatus)
									.putExtra("message", message);
						} else if ( TextUtils.equals(resultType, "common_mandate_investor_pan_detail_result")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("result_status_code", resultStatus)
									.putExtra("cm_maximum_amount_limit", cmMaxAmount)
									.putExtra("cm_cotm_date", cotmDate)
									.putExtra("emandate_pop_up_content", popupContent)
									.putStringArrayListExtra("resultant_list", stringResults);
						} else if ( TextUtils.equals(resultType, "fp_status_result") ) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putStringArrayListExtra("amc_list", stringResults)
									.putParcelableArrayListExtra("resultant_list", fpStatusResults);
						} else if ( TextUtils.equals(resultType, "cheque_image_result") ) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("result_status_code", resultStatus)
									.putExtra("status", status);
						}
						else if(TextUtils.equals(resultType, "PLEYC_VALUE_RESULT")){
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("VALUE", value)
									.putExtra("PLEKYCUSERID",plekycUserId)
									.putExtra("PLEKYCPWD",plekycPassword)
									.putExtra("MESSAGE",message);

						}
						else if(TextUtils.equals(resultType, "REGISTER_SRN_DETAIL_RESULT")){
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("BD_BANK_URL",bankUrl);

						}
						else if(TextUtils.equals(resultType,"systematic_pause_upload_result") || TextUtils.equals(resultType,"PLKYC_FAILURE_MESSAGE_RESULT")) {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("message", message);

						}

						else if(TextUtils.equals(resultType,"upi_uri_result")){
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("upi_link", upiLink);
						}

						else if(TextUtils.equals(resultType,"systematic_pause_status_result")){
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("status", status);
						}

						else if(TextUtils.equals(resultType,"payment_mode_implication_success_result"))
						{
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putExtra("message", message);


						}

						else {
							intent = new Intent(action)
									.putExtra("service_status_code", "service_positive_result")
									.putExtra("service_result", resultType)
									.putStringArrayListExtra("resultant_list", stringResults);
						}
						// Sent within this process only, to receivers registered for the action
						// string.
						localBroadcastManager.sendBroadcast(intent);
					}
					else if(TextUtils.equals(resultStatus, "Error")) {
						// The only error intent that also carries a list, so receivers of this
						// type can read resultant_list on failure as well.
						if(TextUtils.equals(resultType,"pfp_fatca_enable_information_result")){
							intent = new Intent(action)
									.putExtra("service_status_code", "Error")
									.putExtra("service_result", resultType)
									.putExtra("message", message)
									.putParcelableArrayListExtra("resultant_list", (ArrayList) objectResults);
						}
						else if(TextUtils.equals(resultType,"payment_mode_implication_success_result")){
							intent = new Intent(action)
									.putExtra("service_status_code", "Error")
									.putExtra("service_result", resultType)
									.putExtra("message", message);
						}
						else
							intent = new Intent(action)
									.putExtra("service_status_code", "Error")
									.putExtra("service_result", resultType)
									.putExtra("message", message);


						localBroadcastManager.sendBroadcast(intent);
					} else if (TextUtils.equals(resultStatus, "otp_limit_exception")) {
						intent = new Intent(action)
								.putExtra("service_status_code", "otp_limit_exception")
								.putExtra("service_result", resultType)
								.putExtra("message", message);
						localBroadcastManager.sendBroadcast(intent);
					}else if(TextUtils.equals(resultType, "cheque_fp_status"))
					{
						intent = new Intent(action)
								.putExtra("service_status_code", "service_positive_result")
								.putExtra("service_result", resultType)
								.putExtra("MESSAGE_NEW",messageNew);
						localBroadcastManager.sendBroadcast(intent);
					}
					else if (TextUtils.equals(resultType, "PLEYC_VALUE_RESULT")) {
						intent = new Intent(action)
								.putExtra("service_status_code", "service_positive_result")
								.putExtra("service_result", resultType)
								.putExtra("message", message);
						localBroadcastManager.sendBroadcast(intent);

					}
					else {
						CamsApplication.getInstance();
						AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
					}
				} else {
					CamsApplication.getInstance();
					AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
				}
			}
		} catch ( Exception ex) {
			if ( !(progressDialog == null) && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * Returns "NA" whenever AppUtils.isEmpty reports the value empty, so the "~"-joined strings
	 * keep all their fields.
	 */
	private String naIfEmpty(String message) {
		if(AppUtils.isEmpty(message))
			return "NA";
		else
			return message;
	}

	/**
	 * Starts the task and returns it; an AsyncTask runs only once, so each request needs a new
	 * ServiceCallTask.
	 */
	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> runTask(String... values) {
		AsyncTask<String, Void, String> task;
		// On HONEYCOMB and later, the thread-pool executor lets this request run in parallel with
		// other AsyncTasks instead of waiting for them.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
			task = this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, values);
		} else {
			task = this.execute(values);
		}
		return task;
	}

	/**
	 * Runs on the main thread before the request, so the dialog is visible while doInBackground
	 * works.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The OTP-on-call type runs without a dialog, and onPostExecute returns early for it in
		// the same way.
		if ( TextUtils.equals(resultType, "otp_on_call_value_result") ) return;
		if ( ! quiet ) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Please wait...");
			// Not cancelable, so the user cannot close it with Back; only onPostExecute dismisses
			// it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}
}
