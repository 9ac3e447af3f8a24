/*
 * Posts a request on a background thread, shows a blocking "Please wait" dialog meanwhile, then
 * turns the JSON reply into a local broadcast under the action given at construction. The service
 * name chosen by the caller decides both which fields parseResponse reads from each array element
 * and which extras onPostExecute puts on the intent. parseResponse fills the shared fields
 * resultStatusCode, message, stringResults and bankDetails, and onPostExecute reads them right
 * after it returns. onPreExecute creates the dialog that onPostExecute dismisses, so the task must
 * be started through AsyncTask, for example with startTask, not by calling the callbacks directly.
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

import com.caldano.objects.CartBankDetailResult;
import com.caldano.objects.FundDetails;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankMandateTask extends AsyncTask<String, Void, String>	{
	private Context context;
	private ProgressDialog progressDialog;
	private String broadcastAction, serviceName, resultStatusCode;
	private String message;
	/**
	 * stringResults gets "~"-joined rows for the AMC and folio services, and bankDetails gets bank
	 * rows for the bank services. Neither list is ever cleared, so each instance serves a single
	 * run.
	 */
	private ArrayList<String> stringResults = new ArrayList<String>();
	private ArrayList<CartBankDetailResult> bankDetails = new ArrayList<CartBankDetailResult>();

	/**
	 * broadcastAction is the intent action receivers must register for. serviceName picks the
	 * parsing branch and is echoed back as "service_result", so one receiver can tell replies from
	 * different services apart.
	 */
	public BankMandateTask(Context context, String broadcastAction,
			String serviceName) {
		super();
		this.context = context;
		this.broadcastAction = broadcastAction;
		this.serviceName = serviceName;
	}

	@SuppressLint("UseSparseArrays")
	private void parseResponse(String response)	{
		try {
			JSONArray jsonArray = new JSONArray(response);
			if(jsonArray.length() > 0)	{
				// Set once before the loop and never reset to "1", so a VALUE 0 or 8 in any
				// element leaves "Error". For example, elements with VALUE 1 then VALUE 0 with
				// MESSAGE "x" end as "Error" with message "x", even though the first row was
				// already collected.
				resultStatusCode = "1";
				
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject jsonObject = jsonArray.getJSONObject(j);
					
					String value = jsonObject.getString("VALUE");

					// VALUE must be an integer string. parseInt throws NumberFormatException,
					// which is caught below as a failure.
					int resultKey = Integer.parseInt(value);
					
					// The check compares strings, not resultKey. So "01" parses to 1 but is not
					// taken as positive, and it matches neither 0 nor 8, so the element is
					// skipped.
					if (TextUtils.equals(value, "1"))	{
						// 1 for Positive Result
						if(TextUtils.equals(serviceName, "default_bank_mandate_amc_result"))	{
							String amcCode = jsonObject.getString("AMC_CODE");
							String amcName = jsonObject.getString("AMC_NAME");
							
							// AMC rows put spaces around the separator, for example "A1 ~ Fund".
							// Folio rows use a bare "~".
							stringResults.add(amcCode + " ~ " + amcName);
						}	else	{
							if(TextUtils.equals(serviceName, "default_bank_mandate_folio_result"))	{
								String folioNo = jsonObject.getString("FOLIO_NO");
								String investorName = jsonObject.getString("INVESTOR_NAME");
								String valid = jsonObject.getString("VALID");
								String msg = jsonObject.getString("MSG");
								String allowedMobileTrxn = jsonObject.getString("ALLOWED_MOBILE_TRXN");
								
								// Empty optional folio fields, as AppUtils.isEmpty judges them,
								// become "NA". The row then still has five parts, for example
								// "F1~Name~NA~NA~Y".
								if(AppUtils.isEmpty(valid))
									valid = "NA";
								
								if(AppUtils.isEmpty(msg))
									msg = "NA";
								
								if(AppUtils.isEmpty(allowedMobileTrxn))
									allowedMobileTrxn = "NA";
								
								stringResults.add(folioNo + "~" + investorName + "~" + valid + "~" + msg + "~" + allowedMobileTrxn);
							}	else	{
								if(TextUtils.equals(serviceName, "default_bank_mandate_ip_bank_result"))	{
									String bankName = jsonObject.getString("BANK_NAME");
									String acNo = jsonObject.getString("AC_NO");
									String acType = jsonObject.getString("AC_TYPE");
									String branchName = jsonObject.getString("BRANCH_NAME");
									String urlBank = jsonObject.getString("URL_BANK");
									
									FundDetails fundDetails = new FundDetails();
									fundDetails.setBankName(bankName);
									fundDetails.setAccountNo(acNo);
									fundDetails.setAccountType(acType);
									fundDetails.setBranchName(branchName);
									fundDetails.setBankUrl(urlBank);
									
									bankDetails.add(new CartBankDetailResult(fundDetails));
								}	else	{
									// This variant reads the account type from PAYEE_AC_TYPE
									// instead of AC_TYPE and also keeps PAYOUT_IDENTIFIER.
									if(TextUtils.equals(serviceName, "default_bank_mandate_aip_bank_result"))	{
										String bankName = jsonObject.getString("BANK_NAME");
										String acNo = jsonObject.getString("AC_NO");
										String acType = jsonObject.getString("PAYEE_AC_TYPE");
										String branchName = jsonObject.getString("BRANCH_NAME");
										String payoutIdentifier = jsonObject.getString("PAYOUT_IDENTIFIER");
										String urlBank = jsonObject.getString("URL_BANK");
										
										FundDetails fundDetails = new FundDetails();
										fundDetails.setBankName(bankName);
										fundDetails.setAccountNo(acNo);
										fundDetails.setAccountType(acType);
										fundDetails.setBranchName(branchName);
										fundDetails.setBankUrl(urlBank);
										fundDetails.setPayoutIdentifier(payoutIdentifier);
										
										bankDetails.add(new CartBankDetailResult(fundDetails));
									}	else	{
										if(TextUtils.equals(serviceName, "default_bank_mandate_mobile_result"))	{
											// nothing is read for the mobile result
										}	else	{
											if(TextUtils.equals(serviceName, "default_bank_mandate_success_result"))	{
												// When several elements carry VALUE 1, the last
												// MESSAGE wins.
												message = jsonObject.getString("MESSAGE");
												String status = jsonObject.getString("STATUS");
											}	else if(TextUtils.equals(serviceName, "common_mandate_bank_dtl_result"))	{
												// Reads a wider field set (code, city, IFSC, OTM
												// gap, ECS number) into the same wrapper type used
												// by the other bank services.
												FundDetails fundDetails = new FundDetails();
												fundDetails.setBankName(jsonObject.getString("BANK_NAME"));
												fundDetails.setBankCode(jsonObject.getString("BANK_CODE"));
												fundDetails.setBranchName(jsonObject.getString("BRANCH_NAME"));
												fundDetails.setBankCity(jsonObject.getString("BANK_CITY"));
												
												fundDetails.setIfscCode(jsonObject.getString("IFSC_CODE"));
												fundDetails.setAccountNo(jsonObject.getString("AC_NO"));
												fundDetails.setAccountType(jsonObject.getString("ACCOUNT_TYPE"));
												fundDetails.setOtmMinGap(jsonObject.getString("OTM_MIN_GAP"));
												fundDetails.setEcsNo(jsonObject.getString("ECS_NO"));
												
												bankDetails.add(new CartBankDetailResult(fundDetails));
											}
										}
									}
								}
							}
						}
					}	else if (resultKey == 0)	{
						// 0 for Error
						resultStatusCode = "Error";
						// If MESSAGE is absent, getString throws and the catch substitutes the
						// generic message.
						message = jsonObject.getString("MESSAGE");
						
						if(AppUtils.isEmpty(message))
							message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
					}	else	{
						// Code 8 uses a fixed session-expired text and ignores any MESSAGE in the
						// element.
						if(resultKey == 8)	{
							resultStatusCode = "Error";
							message = "Your session has expired";
						}
					}
				}
			}	else	{
				// An empty array counts as a failure, not as an empty success.
				resultStatusCode = "Error";
				message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
			}
		} catch (JSONException | NumberFormatException e) {
			resultStatusCode = "Error";
			message = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
		}
	}
	
	@Override
	protected String doInBackground(String... params)	{		
		// Only the first parameter is used, as the request URL. The raw reply goes unchanged to
		// onPostExecute.
		return HttpPostClient.postForJson(params[0]);
	}
	
	@Override
	protected void onPostExecute(String resultJson) {
		super.onPostExecute(resultJson);		
		// Dismissed before any checks, so the dialog closes on every path, including an empty
		// reply that otherwise does nothing.
		progressDialog.dismiss();
		
		if(!AppUtils.isEmpty(resultJson))	{
			// The exact string "Error" is treated as a network failure and shown in a dialog
			// instead of being parsed.
			if(!TextUtils.equals(resultJson, "Error"))	{
				// parse response here
				parseResponse(resultJson);
				
				LocalBroadcastManager broadcastManager;
				Intent intent = null;
				
				broadcastManager = LocalBroadcastManager.getInstance(context);
				
				// The status and service name always go out. The nested branches then add
				// result_status_code and the payload that fits the service: a string list, a
				// parcelable bank list, or the message. The mobile result service gets only the
				// first two extras.
				if(TextUtils.equals(resultStatusCode, "1"))	{
					// positive
					intent = new Intent(broadcastAction);
					intent.putExtra("service_status_code", "service_positive_result");
					intent.putExtra("service_result", serviceName);
					
					if(TextUtils.equals(serviceName, "default_bank_mandate_amc_result") || 
							TextUtils.equals(serviceName, "default_bank_mandate_folio_result"))	{
						intent.putExtra("service_status_code", "service_positive_result");
						intent.putExtra("service_result", serviceName);
						intent.putExtra("result_status_code", resultStatusCode);
						intent.putStringArrayListExtra("resultant_list", stringResults);
					}	else	{
						if(TextUtils.equals(serviceName, "default_bank_mandate_ip_bank_result") || 
								TextUtils.equals(serviceName, "default_bank_mandate_aip_bank_result") || 
								TextUtils.equals(serviceName, "common_mandate_bank_dtl_result"))	{
							intent.putExtra("service_status_code", "service_positive_result");
							intent.putExtra("service_result", serviceName);
							intent.putExtra("result_status_code", resultStatusCode);
							intent.putParcelableArrayListExtra("resultant_list", bankDetails);
						}	else	{
							if(TextUtils.equals(serviceName, "default_bank_mandate_success_result"))	{
								intent.putExtra("service_status_code", "service_positive_result");
								intent.putExtra("service_result", serviceName);
								intent.putExtra("result_status_code", resultStatusCode);
								intent.putExtra("message", message);
							}
						}
					}
				}	else	{
					if(TextUtils.equals(resultStatusCode, "Error"))	{
						// Negative
						intent = new Intent(broadcastAction);
						intent.putExtra("service_status_code", "Error");
						intent.putExtra("service_result", serviceName);
						intent.putExtra("message", message);
					}	else	{
						return;
					}
				}
				broadcastManager.sendBroadcast(intent);
			}	else	{
				AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
			}
		}
	}
	
	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> startTask(String... url)	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)	{
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
		}	else	{
			return execute(url);
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();		
		// Non-cancelable, so the user cannot dismiss it before the reply is handled. The context
		// must be able to host a dialog, which means an Activity.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
