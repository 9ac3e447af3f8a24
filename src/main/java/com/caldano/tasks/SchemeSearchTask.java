/*
 * Runs a scheme lookup request in the background and broadcasts the parsed outcome under the
 * action name the caller supplies. The constructor fixes the broadcast action, the serviceResult
 * kind and the transactionType, and these three drive everything after. onPostExecute picks one of
 * two parsers from them, and the parser fills the shared lists and resultStatus and errorMessage.
 * serviceResult then selects which extras go into the broadcast. Both parsers read a JSON array
 * whose entries each carry a status value; parseLegacyResponse uses upper-case keys and
 * parseSearchResponse mixed-case ones.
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

import com.caldano.objects.AccountInfo;
import com.caldano.objects.SchemeSearchResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeSearchTask extends AsyncTask<String, Void, String> {

	private Context context;
	private ProgressDialog progressDialog;
	/**
	 * resultStatus and errorMessage start as null. resultStatus "1" means success, "Error" means
	 * failure, and any other value, including null, suppresses the broadcast.
	 */
	private String actionName, serviceResult, transactionType, resultStatus, errorMessage;
	/**
	 * locationDetails is created here because parseLegacyResponse adds to it without recreating
	 * it, while schemeTypes is only created inside the parsers.
	 */
	private ArrayList<String> schemeTypes, locationDetails = new ArrayList<String>();
	private ArrayList<SchemeSearchResult> searchResults;

	/**
	 * actionName becomes the broadcast action. serviceResult selects the parsed fields and is
	 * echoed in the broadcast. transactionType selects the key set used for scheme rows.
	 */
	public SchemeSearchTask(Context context, String actionName,
			String serviceResult, String transactionType) {
		this.context = context;
		this.actionName = actionName;
		this.serviceResult = serviceResult;
		this.transactionType = transactionType;
	}

	@Override
	protected String doInBackground(String... request) {
		return HttpPostClient.postForJson(request[0]);
	}

	@Override
	protected void onPostExecute(String response) {
		super.onPostExecute(response);

		progressDialog.dismiss();

		// An empty reply or the literal "Error" reply ends here without any broadcast or dialog.
		if (!AppUtils.isEmpty(response)) {
			LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
			Intent intent;

			if (!TextUtils.equals(response, "Error")) {
				// These requests return upper-case keys and are read by parseLegacyResponse
				if ((TextUtils.equals(serviceResult, "scheme_name_result") ||
						TextUtils.equals(serviceResult, "scheme_type_result")) &&
						(TextUtils.equals(transactionType, "FP") ||
						TextUtils.equals(transactionType, "FPP") ||
						TextUtils.equals(transactionType, "DIGI_FP")) ||
						TextUtils.equals(serviceResult, "location_detail_result") ||
						TextUtils.equals(transactionType, "NFO_FP") ||
						TextUtils.equals(transactionType, "NFO_FPP")) {
					// Because && binds tighter than ||, the legacy parser handles three cases:
					// name or type results with FP, FPP or DIGI_FP, every location_detail_result,
					// and any NFO_FP or NFO_FPP request. For example, scheme_type_result with
					// transaction type P goes to parseSearchResponse.
					parseLegacyResponse(response);
				} else {
					parseSearchResponse(response);
				}

				// A success status with an empty list still broadcasts; for example, Value "1"
				// rows whose transaction type matches no parsing branch yield an empty
				// resultant_list.
				if (TextUtils.equals(resultStatus, "1")) {
					// The search-by-name and scheme-name branches build identical intents; only
					// the echoed service_result differs.
					if (TextUtils.equals(serviceResult, "search_by_scheme_name_result")) {
						intent = new Intent(actionName)
							.putExtra("service_status_code", "service_positive_result")
							.putExtra("service_result", serviceResult)
							.putExtra("transaction_type", transactionType)
							.putParcelableArrayListExtra("resultant_list", searchResults);
					} else if (TextUtils.equals(serviceResult, "scheme_name_result")) {
						intent = new Intent(actionName)
							.putExtra("service_status_code", "service_positive_result")
							.putExtra("service_result", serviceResult)
							.putExtra("transaction_type", transactionType)
							.putParcelableArrayListExtra("resultant_list", searchResults);
					} else if (TextUtils.equals(serviceResult, "nfo_scheme_name_result")) {
						// NFO scheme-name results are broadcast without a list, since neither
						// parser collects rows for this result kind.
						intent = new Intent(actionName)
							.putExtra("service_status_code", "service_positive_result")
							.putExtra("service_result", serviceResult)
							.putExtra("transaction_type", transactionType);
					} else if (TextUtils.equals(serviceResult, "location_detail_result")) {
						// Each location entry is a single string that receivers split on '~' into
						// address, latitude, longitude and city.
						intent = new Intent(actionName)
							.putExtra("service_status_code", "service_positive_result")
							.putExtra("service_result", serviceResult)
							.putStringArrayListExtra("resultant_list", locationDetails);
					} else if (TextUtils.equals(serviceResult, "scheme_type_result")) {
						intent = new Intent(actionName)
							.putExtra("service_status_code", "service_positive_result")
							.putExtra("service_result", serviceResult)
							.putStringArrayListExtra("resultant_list", schemeTypes);
					} else {
						return;
					}
				} else if (TextUtils.equals(resultStatus, "Error")) {
					intent = new Intent(actionName)
						.putExtra("service_status_code", "Error")
						.putExtra("service_result", serviceResult)
						.putExtra("message", errorMessage);
				} else {
					// Reached when resultStatus is still null, as when parseLegacyResponse gets an
					// empty array or sees only status values it does not handle.
					return;
				}

				manager.sendBroadcast(intent);
			} 
		}
	}

	/**
	 * On Honeycomb and later the task runs on the shared thread pool, so several lookups can run
	 * at once rather than one after another.
	 */
	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> startTask(String... params) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
		} else {
			return execute(params);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	private void parseLegacyResponse(String response) {
		try {
			JSONObject eachObject;
			JSONArray jArray = new JSONArray(response);

			String value;
			schemeTypes = new ArrayList<String>();
			searchResults = new ArrayList<SchemeSearchResult>();

			if (jArray.length() > 0) {
				// A non-empty array is assumed successful, and only entries with status 0, 8 or 9
				// downgrade it; other values such as 2 are skipped without effect.
				resultStatus = "1";
				for(int i = 0; i < jArray.length(); i++) {
					eachObject = jArray.getJSONObject(i);
					value = eachObject.getString("VALUE");

					// The status is parsed as an integer here, so a non-numeric value throws
					// NumberFormatException and lands in the catch block, while the later branches
					// compare the raw string.
					if(Integer.parseInt(value) == 0) {
						resultStatus = "Error";
						errorMessage = eachObject.getString("MESSAGE");
						// A blank server message falls back to the generic text, so the error
						// broadcast never carries an empty message.
						if(AppUtils.isEmpty(errorMessage)) {
							errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
						}
					} else if(TextUtils.equals(value, "1")) {
						if (TextUtils.equals(serviceResult, "scheme_name_result")) {
							AccountInfo info = new AccountInfo();

							info.setSchemeName(eachObject.getString("SHORT_NAME"));
							info.setSchemeCode(eachObject.getString("SCHEME_CODE"));
							info.setReinvest(eachObject.getString("REINVEST"));
							info.setPlanType(eachObject.getString("PLAN_TYPE"));
							info.setMinPurchaseValue(eachObject.getString("NEW_PURCH_MINVALUE"));
							info.setAmount(eachObject.getString("SCHEME_AMT"));
							info.setAlterMessage(eachObject.getString("ALTERMESSAGE"));
							info.setNavDate(eachObject.getString("NAV_DATE"));
							info.setNavValue(eachObject.getString("NAV_VALUE"));
							info.setSchemeOption(eachObject.getString("SCHEME_OPTION"));
							info.setNavChange(eachObject.getString("NAV_CHANGE"));
							// Scheme type is read only for NFO requests; for FP, FPP and DIGI_FP
							// rows it stays unset.
							if (TextUtils.equals(transactionType, "NFO_FP") ||
								TextUtils.equals(transactionType, "NFO_FPP")) {
								info.setSchemeType(eachObject.getString("SCHEME_TYPE"));
							}

							searchResults.add(new SchemeSearchResult(info));
						} else if (TextUtils.equals(serviceResult, "scheme_type_result")) {
							schemeTypes.add(eachObject.getString("SCHEME_TYPE"));
						} else if (TextUtils.equals(serviceResult, "location_detail_result")) {
							String address = eachObject.getString("ADDRESS");
							String latitude = eachObject.getString("LATITUDE");
							String longitude = eachObject.getString("LONGITUDE");
							String city = eachObject.getString("CITY");

							// Address, latitude, longitude and city joined by '~'
							locationDetails.add(address + "~" + latitude
									+ "~" + longitude + "~" + city);
						}
					} else if(TextUtils.equals(value, "8")) {
						resultStatus = "Error";
						errorMessage = "Your session has expired";
					} else if(TextUtils.equals(value, "9")) {
						resultStatus = "Error";
						errorMessage = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including a missing key midway through the array, marks the whole
			// reply as failed even if earlier rows were already added.
			e.printStackTrace();
			resultStatus = "Error";
			errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
		}
	}

	private void parseSearchResponse(String response) {
		try {
			JSONObject eachObject;
			JSONArray jArray = new JSONArray(response);

			String value;
			schemeTypes = new ArrayList<String>();
			searchResults = new ArrayList<SchemeSearchResult>();
			// Unlike the legacy parser, this one also resets locationDetails, though location
			// results are always routed to the legacy parser.
			locationDetails = new ArrayList<String>();

			if (jArray.length() > 0) {
				resultStatus = "1";
				for(int i = 0; i < jArray.length(); i++) {
					eachObject = jArray.getJSONObject(i);
					value = eachObject.getString("Value");

					if(Integer.parseInt(value) == 0) {
						resultStatus = "Error";
						errorMessage = eachObject.getString("Message");
						if(AppUtils.isEmpty(errorMessage)) {
							errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
						}
					} else if(TextUtils.equals(value, "1")) {
						// Rows whose transaction type matches no branch below are dropped while
						// resultStatus stays "1".
						if (TextUtils.equals(serviceResult, "scheme_name_result") ||
							TextUtils.equals(serviceResult, "search_by_scheme_name_result")) {
							AccountInfo info;
							// These transaction types read the full row, including minimum
							// purchase value, amount and alert message.
							if (TextUtils.equals(transactionType, "FP") ||
								TextUtils.equals(transactionType, "FPP") ||
								TextUtils.equals(transactionType, "DIGI_FP") ||
								TextUtils.equals(transactionType, "ISIP")) {
								info = new AccountInfo();

								info.setSchemeName(eachObject.getString("Scheme"));
								info.setSchemeCode(eachObject.getString("SchemeCode"));
								info.setReinvest(eachObject.getString("Reinvest"));
								info.setPlanType(eachObject.getString("Plan_Type"));
								info.setSchemeType(eachObject.getString("SchemeType"));
								info.setMinPurchaseValue(eachObject.getString("min_value"));
								info.setAmount(eachObject.getString("AMOUNT"));
								info.setAlterMessage(eachObject.getString("ALTERMESSAGE"));
								info.setNavDate(eachObject.getString("NavDate"));
								info.setNavValue(eachObject.getString("NavValue"));
								info.setSchemeOption(eachObject.getString("SchemeOption"));
								info.setNavChange(eachObject.getString("navchange"));

								searchResults.add(new SchemeSearchResult(info));
							} else if (TextUtils.equals(transactionType, "DIGI_AP") ||
									   TextUtils.equals(transactionType, "STP") ||
									   TextUtils.equals(transactionType, "S") ||
									   TextUtils.equals(transactionType, "P")) {
								// These types skip the amount and alert fields and add a reinvest
								// label.
								info = new AccountInfo();

								info.setSchemeName(eachObject.getString("Scheme"));
								info.setSchemeCode(eachObject.getString("SchemeCode"));
								info.setReinvest(eachObject.getString("Reinvest"));
								// The label is a fixed string, not a value taken from the row.
								info.setReinvestLabel("SchemeReinvest");
								info.setPlanType(eachObject.getString("Plan_Type"));
								info.setSchemeType(eachObject.getString("SchemeType"));
								info.setNavDate(eachObject.getString("NavDate"));
								info.setNavValue(eachObject.getString("NavValue"));
								info.setSchemeOption(eachObject.getString("SchemeOption"));
								info.setNavChange(eachObject.getString("navchange"));

								// Only type S reads minimum value and minimum units, and each
								// blank one defaults to "0.0", so neither stored value is ever
								// blank.
								if (TextUtils.equals(transactionType, "S")) {
									String minValue = eachObject.getString("min_value");
									String minUnits = eachObject.getString("MIN_UNITS");

									if (AppUtils.isEmpty(minValue)) {
										minValue = "0.0";
									}
									info.setMinValue(minValue);

									if (AppUtils.isEmpty(minUnits)) {
										minUnits = "0.0";
									}
									info.setMinUnits(minUnits);
								}

								searchResults.add(new SchemeSearchResult(info));
							} else if (TextUtils.equals(transactionType, "watchlist")) {
								// Watchlist entries carry only the scheme name and code
								info = new AccountInfo();

								// Watchlist rows use the key SchemeName rather than Scheme.
								info.setSchemeName(eachObject.getString("SchemeName"));
								info.setSchemeCode(eachObject.getString("SchemeCode"));

								searchResults.add(new SchemeSearchResult(info));

							} else if (TextUtils.equals(transactionType, "nav") ||
									   TextUtils.equals(transactionType, "NavPreLogin")) {
							    // NAV scheme search
								info = new AccountInfo();

								// NAV rows keep only name, code, reinvest and scheme type.
								info.setSchemeName(eachObject.getString("Scheme"));
								info.setSchemeCode(eachObject.getString("SchemeCode"));
								info.setReinvest(eachObject.getString("Reinvest"));
								info.setSchemeType(eachObject.getString("SchemeType"));

								searchResults.add(new SchemeSearchResult(info));
							}
						} else if (TextUtils.equals(serviceResult, "scheme_type_result")) {
							// One SchemeType string is collected per success row; repeats in the
							// reply are kept as duplicates.
							schemeTypes.add(eachObject.getString("SchemeType"));
						}
					} else if(TextUtils.equals(value, "8")) {
						resultStatus = "Error";
						errorMessage = "Your session has expired";
					} else if(TextUtils.equals(value, "9")) {
						resultStatus = "Error";
						errorMessage = "Your last session was terminated incorrectly or is currently active . Please try logging in again after some time.";
					}
				}
			} else {
				// An empty array counts as failure here, unlike parseLegacyResponse, which leaves
				// the status unset.
				resultStatus = "Error";
				errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
			}
		} catch (JSONException | NumberFormatException e) {
			// NumberFormatException is caught alongside JSONException because the status value is
			// parsed as an integer.
			resultStatus = "Error";
			errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
		}
	}
}
