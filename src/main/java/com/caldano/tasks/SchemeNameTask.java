/*
 * Posts to a URL on a background thread, parses the JSON array reply into tilde-joined scheme
 * strings, and reports the result to the UI as a local broadcast on the given action. onPreExecute
 * shows a blocking progress dialog unless silent is set. doInBackground fetches the body.
 * onPostExecute dismisses the dialog and calls parseSchemeNames, which fills schemeNames, status
 * and message for the broadcast. serviceResult and redemptionMode choose which fields go into each
 * string, and callers start the task with executeTask.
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
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchemeNameTask extends AsyncTask<String, Void, String> 
{
	/**
	 * Created only in onPreExecute when silent is false, and onPostExecute dismisses it under the
	 * same flag, so silent must not change between the two.
	 */
	private ProgressDialog progressDialog;
	private Context context;
	private String action;
	private String serviceResult;
	/**
	 * parseSchemeNames replaces this list and puts a placeholder at index 0, so the receiver gets
	 * one more entry than there are schemes.
	 */
	private ArrayList<String> schemeNames = new ArrayList<String>();
	/**
	 * parseSchemeNames always sets this to "1", "Error" or "buy_new_scheme_exception", and
	 * onPostExecute picks the broadcast from it.
	 */
	private String status;
	private String message;
	private boolean silent;
	/**
	 * Only "IR" changes the row format, so the empty default gives the ten-field format.
	 */
	private String redemptionMode = "";

	public SchemeNameTask(Context context, String action, String serviceResult) 
	{
		this.context = context;
		this.action = action;
		this.serviceResult = serviceResult;
		this.silent = false;
	}
	
	public SchemeNameTask(Context context, String action, String serviceResult, String redemptionMode, boolean silent) 
	{
		this.context = context;
		this.action = action;
		this.serviceResult = serviceResult;
		this.redemptionMode = redemptionMode;
		this.silent = silent;
	}
	
	public SchemeNameTask(Context context, String action, String serviceResult, boolean silent) 
	{
		this.context = context;
		this.action = action;
		this.serviceResult = serviceResult;
		this.redemptionMode = "";
		this.silent = silent;
	}

	@Override
	protected String doInBackground(String... url) 
	{
		// Only the first URL is used.
		return HttpPostClient.postForJson(url[0]);
	}

	@Override
	protected void onPostExecute(String jsonResponse) 
	{
		super.onPostExecute(jsonResponse);
        if(!silent)
		  progressDialog.dismiss();
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(context);
		// An empty reply sends no broadcast and shows no dialog, so a listening screen gets no
		// result.
		if(!AppUtils.isEmpty(jsonResponse))
		{
			// The literal "Error" reply gets a dialog instead of a broadcast, so the shared
			// progress from CamsApplication is hidden here.
			if(TextUtils.equals(jsonResponse, "Error"))
			{
				CamsApplication.hideProgress();
				AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
			}
			else
			{
				parseSchemeNames(jsonResponse);
				// A size above one means at least one scheme follows the placeholder. Status
				// becomes "1" only after a row is added, so every parsed reply reaches one of
				// these two broadcasts.
				if(schemeNames.size() > 1 && TextUtils.equals(status, "1"))
				{
					Intent intent = new Intent(action).putExtra("service_status_code", "service_positive_result").putExtra("service_result", "scheme_name_result").putStringArrayListExtra("resultant_list", schemeNames);
					localBroadcast.sendBroadcast(intent);
				}
				else if(TextUtils.equals(status, "Error") || TextUtils.equals(status, "buy_new_scheme_exception"))
				{
					Intent intent = new Intent(action).putExtra("service_status_code", status).putExtra("service_result", "scheme_name_result").putExtra("message", message);
					localBroadcast.sendBroadcast(intent);
				}
			}
		}
	}

	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> executeTask(String...url)
	{
		// From Honeycomb on, AsyncTask runs tasks one at a time by default, and
		// THREAD_POOL_EXECUTOR lets this request run alongside other tasks.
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

	private void parseSchemeNames(String jsonResponse)
	{
		try
		{
			JSONArray jsonArray = new JSONArray(jsonResponse);

			schemeNames = new ArrayList<String>();
			schemeNames.add("-- Select Scheme --");
			if(jsonArray.length() > 0)
			{
				for(int i=0;i<jsonArray.length();i++)
				{
					JSONObject row = jsonArray.getJSONObject(i);
					String value = row.getString("Value");

					// Rows are read in order, and a "0", "8", "14" or any other Value stops the
					// loop. Schemes added earlier stay in the list, but the error status is what
					// gets broadcast.
					if(TextUtils.equals(value, "0"))
					{
						message = row.getString("Message");
						message = AppUtils.isEmpty(message) ? "We are unable to process." : message;
						status = "Error";
						break;
					}
					else if(TextUtils.equals(value, "1"))
					{
						String schemeName = row.getString("Scheme");
						String schemeCode = row.getString("SchemeCode");
						String schemeReinvest = row.getString("SchemeReinvest");
						String reinvest = row.getString("Reinvest");
						String planType = row.getString("Plan_Type");
						String schemeType = row.getString("SchemeType");
						String navValue = row.getString("NavValue");
						String navDate = row.getString("NavDate");							
						String schemeOption = row.getString("SchemeOption");
						String nav_change = row.getString("navchange");		
						nav_change = AppUtils.orNA(nav_change);		
						
						// For example, Scheme "Alpha" with SchemeCode "A1" gives "Alpha~A1".
						if(TextUtils.equals(serviceResult, "scheme_result_without_code"))
							schemeNames.add(schemeName + "~" + schemeCode);
						else
						{
							// For "IR" the seventh field is the IMPS redemption flag and NAV data
							// is left out. Otherwise the string has ten fields, ending with NAV
							// value, NAV date, option and navchange. Receivers split on "~" and
							// depend on this order.
							if(TextUtils.equals(redemptionMode, "IR"))
							{
								String impsRedemptionAllowed = row.getString("Imps_redemption_allowed");
								schemeNames.add(schemeName + "~" + schemeCode + "~" + schemeReinvest + "~" + reinvest + "~" + planType + "~" + schemeType + "~" + impsRedemptionAllowed);
							}
							else
								schemeNames.add(schemeName + "~" + schemeCode + "~" + schemeReinvest + "~" + reinvest + "~" + planType + "~" + schemeType + "~" + navValue + "~" + navDate + "~" + schemeOption + "~" + nav_change);
						}
						status = "1";
					}
					else if(TextUtils.equals(value, "8"))
					{
						message = "Your session has expired";
						status = "Error";
						break;
					}
					else if(TextUtils.equals(value, "14"))
					{
						message = row.getString("Message");
						status = "buy_new_scheme_exception";
						break;
					}
					else
					{
						message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
						status = "Error";
						break;
					}
				}
			}
			else
			{
				// An empty array is reported as the network error rather than as an empty list.
				message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
				status = "Error";
			}
		}
		catch (JSONException e)
		{
			// A malformed body or a missing key in any row ends here and is reported as the
			// network error.
			e.printStackTrace();
			message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
			status = "Error";
		}
	}
}
