/*
 * Runs one of several lookups (folios, schemes, scheme types, bank details, mandate messages),
 * chosen by serviceResult, and broadcasts the parsed result on the given action. onPreExecute
 * shows a blocking dialog unless silent is set, and doInBackground fetches the JSON body.
 * onPostExecute dismisses the dialog and then either shows an error dialog or calls parseResponse.
 * parseResponse fills resultList, folioDetails, bankDetails, status and resultMessage.
 * serviceResult then decides which of those lists the broadcast carries, and it is echoed in the
 * intent so receivers can tell replies apart.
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
import com.caldano.objects.FolioDetailResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceResultTask extends AsyncTask<String, Void, String> 
{
	/**
	 * Created only in onPreExecute when silent is false and dismissed under the same flag, so
	 * silent must stay unchanged while the task runs.
	 */
	private ProgressDialog progressDialog;
	private Context context;
	private String action;
	private String serviceResult;
	private ArrayList<String> resultList = new ArrayList<String>();
	/**
	 * Filled from Value "2" rows, and only the "sip_folio_result" broadcast sends it.
	 */
	private ArrayList<FolioDetailResult> folioDetails;
	/**
	 * Filled for the bank results and sent as a parcelable list, while other results send
	 * resultList.
	 */
	private ArrayList<BankDetailResult> bankDetails = new ArrayList<BankDetailResult>();
	private boolean silent;
	/**
	 * After parseResponse this is always "1", "Error" or "buy_new_scheme_exception", so
	 * onPostExecute always sends one broadcast.
	 */
	private String status;
	/**
	 * Holds the server text for mandate results and error rows, and stays null for list results
	 * unless an error row sets it.
	 */
	private String resultMessage;

	public ServiceResultTask(Context context, String action, String serviceResult, boolean silent) 
	{
		this.context = context;
		this.action = action;
		this.serviceResult = serviceResult;
		this.silent = silent;
	}

	@Override
	protected String doInBackground(String... url)
	{
		return HttpPostClient.postForJson(url[0]);
	}

	@Override
	protected void onPostExecute(String jsonResponse)
	{
		super.onPostExecute(jsonResponse);
		
		if(!silent)
			progressDialog.dismiss();
		
		// An empty reply is treated the same as the literal "Error": the user sees a dialog and no
		// broadcast is sent.
		if(AppUtils.isEmpty(jsonResponse) || TextUtils.equals(jsonResponse, "Error"))
		{
			CamsApplication.hideProgress();
			AppUtils.showInfoDialog(context, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
		}
		else
		{
			parseResponse(jsonResponse);
			LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(context);
			// If the reply is not a JSON array or a row throws, status becomes "Error" and an
			// error is broadcast.
			if(TextUtils.equals(status, "1"))
			{	
				// Bank results carry bankDetails under resultant_list in place of a string list,
				// so receivers read it as parcelables.
				if(TextUtils.equals(serviceResult, "sip_bank_detail_result") || TextUtils.equals(serviceResult, "swp_bank_detail_result") || TextUtils.equals(serviceResult, "bank_net_banking_details_result"))
				{
					Intent intent = new Intent(action).putExtra("service_status_code", "service_positive_result").putExtra("service_result", serviceResult).putParcelableArrayListExtra("resultant_list", bankDetails);
					localBroadcast.sendBroadcast(intent);
				}
				else if(TextUtils.equals(serviceResult, "sip_folio_result"))
				{
					// The SIP folio result sends the folio strings and the FolioDetailResult list
					// from Value "2" rows under separate keys.
					Intent intent= new Intent(action).putExtra("service_status_code", "service_positive_result").putExtra("service_result", serviceResult).putExtra("message", resultMessage).putParcelableArrayListExtra("folio_detail_list", folioDetails).putStringArrayListExtra("resultant_list", resultList);
					localBroadcast.sendBroadcast(intent);
				}
				else
				{
					// Mandate results only set resultMessage, so their resultant_list arrives
					// empty.
					Intent intent = new Intent(action).putExtra("service_status_code", "service_positive_result").putExtra("service_result", serviceResult).putExtra("message", resultMessage).putStringArrayListExtra("resultant_list", resultList);
					localBroadcast.sendBroadcast(intent);
				}
			}
			else if(TextUtils.equals(status, "Error") || TextUtils.equals(status, "buy_new_scheme_exception"))
			{
				Intent intent = new Intent(action).putExtra("service_status_code", status).putExtra("service_result", serviceResult).putExtra("message", resultMessage);
				localBroadcast.sendBroadcast(intent);
			}
		}
	}

	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> executeTask(String...url)
	{
		// From Honeycomb on, tasks run serially by default, and the thread pool lets this lookup
		// run alongside others.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
		else
			return execute(url);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		if(!silent)
		{
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	private void parseResponse(String jsonResponse)
	{
		try
		{
			JSONArray jsonArray = new JSONArray(jsonResponse);

			resultList = new ArrayList<String>();
			folioDetails = new ArrayList<FolioDetailResult>();
			// Status starts as "1", so an empty array, or rows whose Value matches no branch,
			// still count as success with empty lists. Only an error row changes the status.
			status = "1";
			bankDetails = new ArrayList<BankDetailResult>();
			if(jsonArray.length() > 0)
			{
				for(int i=0;i<jsonArray.length();i++)
				{
					JSONObject row = jsonArray.getJSONObject(i);
					String value = row.getString("Value");

					if(TextUtils.equals(value, "1"))
					{
						// Within a "1" row, serviceResult picks the fields to read. An unmatched
						// serviceResult adds nothing but keeps status "1".
						if(TextUtils.equals(serviceResult, "sip_folio_result") || TextUtils.equals(serviceResult, "stp_folio_result") || TextUtils.equals(serviceResult, "swp_folio_result"))
						{
							String folioNumber = row.getString("Folio");
							String checkDigit = row.getString("ChkDigit");
							String investorName = row.getString("INV_NAME");
							String allowTransaction = row.getString("AllowTrxn");
							String transactionMessage = row.getString("TrxnMessage");

							// Blank check digit, allow flag and message become "NA", so those
							// three parts of the five-field string are never empty, for example
							// "F1~NA~Name~Y~NA".
							checkDigit = AppUtils.isEmpty(checkDigit) ? "NA" : checkDigit ;
							allowTransaction = AppUtils.isEmpty(allowTransaction) ? "NA" : allowTransaction ;
							transactionMessage = AppUtils.isEmpty(transactionMessage) ? "NA" : transactionMessage ;
							
							resultList.add(folioNumber + "~" + checkDigit + "~" + investorName + "~" + allowTransaction + "~" + transactionMessage);
						}
						else if(TextUtils.equals(serviceResult, "sip_scheme_result") || TextUtils.equals(serviceResult, "stp_switch_scheme_in_result") || TextUtils.equals(serviceResult, "swp_scheme_result"))
						{
							String schemeName = row.getString("Scheme");
							String schemeCode = row.getString("SchemeCode");
							String schemeReinvest = row.getString("SchemeReinvest");
							String reinvest = row.getString("Reinvest");
							String planType = row.getString("Plan_Type");
							String schemeType = row.getString("SchemeType");
							// Six fields in fixed order: name, code, scheme reinvest, reinvest,
							// plan type and scheme type.
							resultList.add(schemeName + "~" + schemeCode + "~" + schemeReinvest + "~" + reinvest + "~" + planType + "~" + schemeType);
						}
						else if(TextUtils.equals(serviceResult, "stp_switch_scheme_out_result"))
						{
							String schemeName = row.getString("Scheme");
							String schemeCode = row.getString("SchemeCode");
							String navValue = row.getString("NavValue");
							String navDate = row.getString("NavDate");							
							String schemeOption = row.getString("SchemeOption");
							// Four fields: name, code, NAV value and NAV date.
							resultList.add(schemeName + "~" + schemeCode + "~" + navValue + "~" + navDate );
						}
						else if(TextUtils.equals(serviceResult, "stp_scheme_type_result"))
						{
							String schemeType = row.getString("SchemeType");							
							resultList.add(schemeType);
						}
						else if(TextUtils.equals(serviceResult, "sip_bank_detail_result") || TextUtils.equals(serviceResult, "bank_net_banking_details_result"))
						{
							String bankName = row.getString("BankName");
							String bankCode = row.getString("BankCode");
							String accountType = row.getString("AccTypeCode");
							String accountNumber = row.getString("ACCNO");
							String branch = row.getString("Branch");
							String city = row.getString("City");
							String rtgs = row.getString("RTGSCode");
							String neftIfsc = row.getString("NEFTIFSCCode");
							String bankCodeforBillDesk = row.getString("BILLDESKBANKCODE");
							String minorValidationMessage = row.getString("MINOR_VALIDATION_MSG");
							String minorWhitelistFlag = row.getString("MINOR_WHITELIST_FLAG");

							// The bank fields go into AddressBookEntry slots with unrelated names:
							// code in status, account type in region, account number in type,
							// branch in owner, city in label, RTGS in code, IFSC in email,
							// bill-desk code in url, minor message in version and whitelist flag
							// in alias. Receivers must read the same slots.
							AddressBookEntry bankDetail = new AddressBookEntry();
							bankDetail.setTitle(bankName);
							bankDetail.setStatus(bankCode);
							bankDetail.setRegion(accountType);
							bankDetail.setType(accountNumber);
							bankDetail.setOwner(branch);
							bankDetail.setLabel(city);
							bankDetail.setCode(rtgs);
							bankDetail.setEmail(neftIfsc);
							bankDetail.setUrl(bankCodeforBillDesk);
							bankDetail.setVersion(minorValidationMessage);
							bankDetail.setAlias(minorWhitelistFlag);
							
							bankDetails.add(new BankDetailResult(bankDetail));
						}
						else if(TextUtils.equals(serviceResult, "swp_bank_detail_result"))
						{
							String bankName = row.getString("BankName");
							String bankCode = row.getString("BankCode");
							String accountType = row.getString("AccTypeCode");
							String accountNumber = row.getString("ACCNO");
							String branch = row.getString("Branch");
							String city = row.getString("City");
							String rtgs = row.getString("RTGSCode");
							String neftIfsc = row.getString("NEFTIFSCCode");

							// Uses the same slot mapping as the SIP bank branch, but leaves url,
							// version and alias unset.
							AddressBookEntry bankDetail = new AddressBookEntry();
							bankDetail.setTitle(bankName);
							bankDetail.setStatus(bankCode);
							bankDetail.setRegion(accountType);
							bankDetail.setType(accountNumber);
							bankDetail.setOwner(branch);
							bankDetail.setLabel(city);
							bankDetail.setCode(rtgs);
							bankDetail.setEmail(neftIfsc);
							bankDetails.add(new BankDetailResult(bankDetail));
						}
						else if(TextUtils.equals(serviceResult, "common_mandate_email_result"))
							resultMessage = row.getString("Message");
						else if(TextUtils.equals(serviceResult, "common_mandate_hard_copy_result"))
							resultMessage = row.getString("Message");
					}
					else if(TextUtils.equals(value, "0"))
					{
						// The loop stops here. Entries from earlier rows stay in the lists, but
						// the broadcast is the error one, carrying only the message.
						status = "Error";
						resultMessage = row.getString("Message");
						break;
					}
					else if(TextUtils.equals(value, "2"))
					{
						// The three disabled-scheme-type values arrive comma-separated and are
						// converted by joinWithTilde. The six existing-amount fields are always
						// "NA" here.
						String investmentToPanStatus = row.getString("Status");
						String disabledSchemeTypesBuyNewNb = row.getString("NB_DISABLED_SCHEMETYPE");
						disabledSchemeTypesBuyNewNb = joinWithTilde(disabledSchemeTypesBuyNewNb);
						String remarksBuyNewNb = row.getString("NB_REMARKS");
						String disabledSchemeTypesBuyNewCccExisting = row.getString("CCM_DISABLED_SCHEMETYPE");
						disabledSchemeTypesBuyNewCccExisting = joinWithTilde(disabledSchemeTypesBuyNewCccExisting);
						String remarksBuyNewCccExisting = row.getString("CCM_REMARKS");
						String disabledSchemeTypesBuyNewAmcExisting = row.getString("AM_DISABLED_SCHEMETYPE");
						disabledSchemeTypesBuyNewAmcExisting = joinWithTilde(disabledSchemeTypesBuyNewAmcExisting);
						String remarksBuyNewAmcExisting = row.getString("AMC_REMARKS");
						String disabledSchemeTypesExistingAmountNb = "NA";
						String remarksExistingAmountNb = "NA";
						String disabledSchemeTypesExistingAmountCccExisting = "NA";
						String remarksExistingAmountCccExisting = "NA";
						String disabledSchemeTypesExistingAmountAmcExisting = "NA";
						String remarksExistingAmountAmcExisting = "NA";

						folioDetails.add(new FolioDetailResult(investmentToPanStatus, disabledSchemeTypesBuyNewNb, remarksBuyNewNb, disabledSchemeTypesBuyNewCccExisting, remarksBuyNewCccExisting, disabledSchemeTypesBuyNewAmcExisting, remarksBuyNewAmcExisting, disabledSchemeTypesExistingAmountNb, remarksExistingAmountNb, disabledSchemeTypesExistingAmountCccExisting, remarksExistingAmountCccExisting, disabledSchemeTypesExistingAmountAmcExisting, remarksExistingAmountAmcExisting));
						status = "1";
					}
					else if(TextUtils.equals(value, "8"))
					{
						status = "Error";
						resultMessage = "Your Session has Expired";
						break;
					}
					else if(TextUtils.equals(value, "9"))
					{
						// Like "8", this stops the loop with a fixed text instead of the server's
						// message.
						status = "Error";
						resultMessage = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
						break;
					}
					else if(TextUtils.equals(value, "14"))
					{
						status = "buy_new_scheme_exception";
						resultMessage = row.getString("Message");
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			// Catches any exception, such as a body that is not an array or a row missing a key,
			// and reports the generic message. Lists filled so far are not sent.
			e.printStackTrace();
			status = "Error";
			resultMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
		}
	}

	/**
	 * Turns a comma-separated string into a tilde-separated one, or returns "NA" when
	 * AppUtils.isEmpty reports it empty. For example, "EQ,DEBT,LIQ" gives "EQ~DEBT~LIQ" and "EQ"
	 * gives "EQ". String.split drops trailing empty parts, so "EQ," also gives "EQ".
	 */
	private String joinWithTilde(String rawString)
	{
		String joinedString = "NA";
		if(!AppUtils.isEmpty(rawString))
		{
			String[] rawStringArray = rawString.split(",");
			if(rawStringArray.length>1)
			{
				for (int j = 0; j < rawStringArray.length; j++)
				{
					if(j==0)
						joinedString = rawStringArray[j];
					else
						joinedString = joinedString + "~" + rawStringArray[j];
				}
			}
			else
				joinedString = rawStringArray[0];
		}
		return joinedString;
	}
}
