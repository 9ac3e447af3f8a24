/*
 * Fetches folio and scheme availability details and turns the JSON array reply into a broadcast
 * with the caller's action. serviceName selects which columns parseResponse reads. Text values go
 * into resultList by position, and the available-amount service builds parcelable cards in
 * avlResults instead. onPostExecute sends a positive intent for whichever list is filled when
 * resultStatus is "1", or an error intent with resultMessage. The optional spinner is touched only
 * on a folio error, and region only decides whether IMPS amounts are read.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Spinner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldano.CamsApplication;
import com.caldano.objects.AVLSchemeDetailResult;
import com.caldano.objects.ContactCard;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one request, parses the JSON array reply according to serviceName, and passes the outcome
 * as a local broadcast Intent with the given action. Each instance runs once, so a
 * single parse fills the result fields.
 */
@SuppressLint("DefaultLocale")
public class SchemeAvlDetailsTask extends AsyncTask<String, Void, String> {

	// Service Related Fields.
	private Context context;
	private String action;
	private String serviceName;
	private String resultStatus, resultMessage;
	/**
	 * Only position identifies each value, and that position is fixed by the order of the add
	 * calls in parseResponse.
	 */
	private ArrayList<String> resultList = new ArrayList<String>();

	// Progress Dialog Fields.
	private ProgressDialog progressDialog;
	/**
	 * When true, no dialog is created, and onPostExecute skips the dismiss.
	 */
	private boolean silent;
	// When false, the spinner is reset to its first item on a folio error.
	private boolean keepSpinnerOnError;
	private Spinner spinner;

	/**
	 * Only the value "IR" changes parsing.
	 */
	private String region;

	// Available scheme details.
	private ArrayList<AVLSchemeDetailResult> avlResults = new ArrayList<AVLSchemeDetailResult>();

	/**
	 * Keeps the spinner untouched on errors and shows the progress dialog.
	 */
	public SchemeAvlDetailsTask(Context context, String action,
			String serviceName) {
		this.context = context;
		this.action = action;
		this.serviceName = serviceName;
		this.keepSpinnerOnError = true;
		this.silent = false;
	}

	/**
	 * Same as the three-argument form, but the caller decides whether the dialog is shown.
	 */
	public SchemeAvlDetailsTask(Context context, String action,
			String serviceName, boolean silent) {
		this.context = context;
		this.action = action;
		this.serviceName = serviceName;
		this.keepSpinnerOnError = true;
		this.silent = silent;
	}

	/**
	 * keepSpinnerOnError keeps its default false here, so a folio error moves this spinner back
	 * to position 0. The spinner must then be non-null.
	 */
	public SchemeAvlDetailsTask(Context context, String action,
			String serviceName, Spinner spinner, boolean silent) {
		this.context = context;
		this.action = action;
		this.serviceName = serviceName;
		this.spinner = spinner;
		this.silent = silent;
	}

	/**
	 * As with the spinner constructor, keepSpinnerOnError stays false; passing "IR" as region also
	 * reads the IMPS amounts.
	 */
	public SchemeAvlDetailsTask(Context context, String action,
			String serviceName, Spinner spinner, String region, boolean silent) {
		this.context = context;
		this.action = action;
		this.serviceName = serviceName;
		this.spinner = spinner;
		this.region = region;
		this.silent = silent;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (!silent) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	/* Background Task */
	@Override
	protected String doInBackground(String... params) {
		return HttpPostClient.postForJson(params[0]);
	}

	/* Post Background Task */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (!silent)
			progressDialog.dismiss();

		// Empty results are ignored.
		if (!AppUtils.isEmpty(result)) {

			LocalBroadcastManager localBroadcastManager = LocalBroadcastManager
					.getInstance(context);

			// Parse the result only when there is a valid response for the
			// service request result.
			Intent intent = null;
			if (!TextUtils.equals(result, "Error")) {
				parseResponse(result);
				// Except for the stp/swp early return, only one list is filled for a given
				// service, so at most one positive intent goes out.
				if (resultList.size() > 0
						&& TextUtils.equals(resultStatus, "1")) {
					// The second "service_status_code" replaces the first, so receivers see
					// "service_positive_result".
					intent = new Intent(action)
							.putExtra("service_status_code", resultStatus)
							.putExtra("service_status_code",
									"service_positive_result")
							.putExtra("service_result", serviceName)
							.putStringArrayListExtra("resultant_list",
									resultList);
					localBroadcastManager.sendBroadcast(intent);

				}
				// The else attaches to this avlResults check. If resultStatus is "1" but both
				// lists are empty, as with a Value "1" row for an unlisted service, nothing is
				// sent. The same holds when resultStatus is still null.
				if (avlResults.size() > 0
						&& TextUtils.equals(resultStatus, "1")) {
					intent = new Intent(action)
							.putExtra("service_status_code", resultStatus)
							.putExtra("service_status_code",
									"service_positive_result")
							.putExtra("service_result", serviceName)
							.putParcelableArrayListExtra("resultant_list",
									avlResults);
					localBroadcastManager.sendBroadcast(intent);

				} else if (TextUtils.equals(resultStatus, "Error")) {
					intent = new Intent(action)
							.putExtra("service_status_code", "Error")
							.putExtra("service_result", serviceName)
							.putExtra("message", resultMessage);
					localBroadcastManager.sendBroadcast(intent);
				}
			} else {
				// Calls CamsApplication.hideProgress before showing the generic message.
				CamsApplication.hideProgress();
				AppUtils.showInfoDialog(context, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
			}
		}
	}

	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> executeParallel(String... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
		} else {
			return execute(params);
		}
	}

	/* Parsing Response Result */
	private void parseResponse(String source) {

		try {
			JSONArray jsonArray = new JSONArray(source);

			// Both lists are replaced at the start of each parse, so stale entries never carry
			// over.
			resultList = new ArrayList<String>();
			avlResults = new ArrayList<AVLSchemeDetailResult>();

			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String valueCode = jsonObject.getString("Value");

					// A Value "0" row ends the parse only for the listed services; for any other
					// service the row is skipped and parsing goes on.
					if (TextUtils.equals(valueCode, "0")) {
						String messageString = jsonObject.getString("Message");
						if (TextUtils.equals(serviceName,
								"folio_profile_avl_details_result")
								|| TextUtils
										.equals(serviceName,
												"sip_folio_profile_avl_details_result")) {
							resultStatus = "Error";

							if (messageString.contains("-ORA-")) {
								resultMessage = "We are unable to process.";
							} else {
								resultMessage = messageString;
							}
							// parseResponse is called from onPostExecute, so this spinner change
							// happens on the main thread.
							if (!keepSpinnerOnError) {
								spinner.setSelection(0);
							}
							return;

						} else if (TextUtils.equals(serviceName,
								"avl_scheme_detail_result")
								|| TextUtils.equals(serviceName,
										"stp_scheme_avl_details_result")
								|| TextUtils.equals(serviceName,
										"swp_scheme_avl_details_result")) {
							resultStatus = "Error";
							resultMessage = "Amount available in the scheme is insufficient.";
							return;
						}
					} else if (TextUtils.equals(valueCode, "1")) {
						// Each Value "1" row sets the status to "1", but a later error row still
						// overrides it and returns.
						resultStatus = "1";
						if (TextUtils.equals(serviceName,
								"folio_profile_avl_details_result")
								|| TextUtils
										.equals(serviceName,
												"sip_folio_profile_avl_details_result")
								|| TextUtils.equals(serviceName,
										"stp_folio_profile_avl_details_result")
								|| TextUtils.equals(serviceName,
										"swp_folio_profile_avl_details_result")) {

							// Each folio row appends eight strings, or seven for the swp service,
							// which has no LastTrxnRiaCode; several rows follow one another in the
							// list.
							resultList.add(jsonObject.getString("InvName"));
							resultList.add(jsonObject.getString("TaxStatus"));
							resultList.add(jsonObject
									.getString("LastTrxnBrkCode"));
							resultList.add(jsonObject.getString("AllowTrxn"));
							resultList.add(jsonObject.getString("Message"));
							resultList.add(jsonObject.getString("LastEUIN"));
							resultList.add(jsonObject.getString("PAN"));

							if (!TextUtils.equals(serviceName,
									"swp_folio_profile_avl_details_result")) {
								resultList.add(jsonObject
										.getString("LastTrxnRiaCode"));
							}

						} else if (TextUtils.equals(serviceName,
								"valuation_scheme_result")) {
							// Each valuation row appends five strings.
							resultList.add(jsonObject.getString("ClearUnits"));
							resultList.add(jsonObject.getString("ClearAmount"));
							resultList.add(jsonObject.getString("HoldNature"));
							resultList.add(jsonObject
									.getString("ClosingBalance"));
							resultList.add(jsonObject.getString("ClosingAmt"));

						} else if (TextUtils.equals(serviceName,
								"avl_scheme_detail_result")) {
							String avlUnits = jsonObject.getString("AVLUnits");
							String avlAmount = jsonObject
									.getString("AVLAmount");
							String minValue = jsonObject.getString("MinValue");
							String minUnit = jsonObject.getString("MinUnit");
							String avlDecUnit = jsonObject
									.getString("AVLDecUnit");
							String avlDecAmount = jsonObject
									.getString("AVLDecAmount");
							String minorWhiteFlag = jsonObject
									.getString("MINOR_WHITELIST_FLAG");
							String minorValMsg = jsonObject
									.getString("MINOR_VALIDATION_MSG");

							// Error Scenario amount available in scheme is
							// insufficient.
							if (AppUtils.isEmpty(avlUnits)
									|| AppUtils.isEmpty(avlAmount)
									|| avlUnits.length() == 0
									|| Float.parseFloat(avlUnits) <= 0
									|| avlAmount.length() == 0
									|| Float.parseFloat(avlAmount) <= 0) {
								resultStatus = "Error";
								resultMessage = "Amount available in the scheme is insufficient.";
								return;
							}

							// This setter mapping decides which field of the card holds each
							// server value.
							ContactCard contactCard = new ContactCard();
							contactCard.setTitle(avlUnits);
							contactCard.setStatus(avlAmount);
							contactCard.setRegion(minUnit);
							contactCard.setType(minValue);
							contactCard.setOwner(avlDecUnit);
							contactCard.setLabel(avlDecAmount);
							contactCard.setAddress(minorWhiteFlag);
							contactCard.setCity(minorValMsg);

							// IMPS amount fields are read only for the "IR" region.
							if (TextUtils.equals(region, "IR")) {
								contactCard.setCode(jsonObject
										.getString("IMPSMinAmount"));
								contactCard.setEmail(jsonObject
										.getString("IMPSMaxAmount"));
								contactCard.setPhone(jsonObject
										.getString("IMPSAvailableBalance"));
							}

							avlResults.add(new AVLSchemeDetailResult(
									contactCard));

						} else if (TextUtils.equals(serviceName,
								"sip_scheme_avl_details_result")
								|| TextUtils.equals(serviceName,
										"invest_more_scheme_avl_details_result")
								|| TextUtils.equals(serviceName,
										"mycart_scheme_valuation_result")
								|| TextUtils.equals(serviceName,
										"fav_scheme_avl_details_result")) {
							// Each row appends three strings.
							resultList.add(jsonObject.getString("MinValue"));
							resultList.add(jsonObject.getString("CashLimits"));
							resultList.add(jsonObject
									.getString("AlterMessage"));

						} else if (TextUtils.equals(serviceName,
								"stp_scheme_avl_details_result")
								|| TextUtils.equals(serviceName,
										"swp_scheme_avl_details_result")) {
							// This is added before the amount check, so on an insufficient amount
							// the list holds one entry, but the "Error" status blocks the positive
							// broadcast.
							resultList.add(jsonObject
									.getString("LastTrxnBrkCode"));
							String avlUnits = jsonObject.getString("AVLUnits");
							String avlAmount = jsonObject
									.getString("AVLAmount");
							String minorWhiteFlag = jsonObject
									.getString("MINOR_WHITELIST_FLAG");
							String minorValMsg = jsonObject
									.getString("MINOR_VALIDATION_MSG");
							String taxStatus = jsonObject
									.getString("TaxStatus");

							// Error Scenario amount available in scheme is
							// insufficient.
							if (AppUtils.isEmpty(avlUnits)
									|| AppUtils.isEmpty(avlAmount)
									|| avlUnits.length() == 0
									|| Float.parseFloat(avlUnits) <= 0
									|| avlAmount.length() == 0
									|| Float.parseFloat(avlAmount) <= 0) {
								resultStatus = "Error";
								resultMessage = "Amount available in the scheme is insufficient.";
								return;
							}

							// After the broker code, each accepted row adds these five values, so
							// one row gives six strings.
							resultList.add(avlUnits);
							resultList.add(avlAmount);
							resultList.add(minorWhiteFlag);
							resultList.add(minorValMsg);
							resultList.add(taxStatus);
						}
					} else {
						// Every unrecognised code ends the parse with an error; code "14" passes
						// the server's own message through.
						if (TextUtils.equals(valueCode, "8")) {
							resultStatus = "Error";
							resultMessage = "Your session has expired";
							return;
						} else if (TextUtils.equals(valueCode, "14")) {
							resultMessage = jsonObject.getString("Message");
							resultStatus = "Error";
							return;
						} else {
							resultStatus = "Error";
							resultMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
							return;
						}
					}
				}
			} else {
				// An empty array is reported as a network failure.
				resultStatus = "Error";
				resultMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
			}

		} catch (JSONException exception) {
			exception.printStackTrace();
			resultStatus = "Error";
			resultMessage = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
		}
	}
}
