/*
 * Fetches nominee details in the background, parses the JSON array reply and reports the outcome
 * through a local broadcast. Callers start it with executeTask. onPreExecute shows a modal
 * progress dialog and doInBackground posts with the first argument. onPostExecute then dismisses
 * the dialog, runs parseNominees and sends an intent carrying either the nominee lists or an error
 * message. parseNominees and onPostExecute share the status, message and list fields, and the
 * context must be an Activity for the session-expired dialog.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.caldano.objects.MemberContact;
import com.caldano.objects.NomineeDetailApiResult;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NomineeDetailTask extends AsyncTask<String, Void, String>
{
	// UI reference
	private ProgressDialog progressDialog;
	
	// Other variables
	private Context context;
	private String status;
	private String message;
	/**
	 * Filled by parseNominees and sent as extras; each entry with Value "1" adds one item here and
	 * one to nomineeNumberList.
	 */
	private ArrayList<NomineeDetailApiResult> nomineeList = new ArrayList<>();
	private ArrayList<String> nomineeNumberList = new ArrayList<>();
	/**
	 * Maps the JSON array index of each accepted entry to its display strings, in the order name,
	 * date of birth, relation and percentage.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, ArrayList<String>> nomineeDetailMap = new HashMap<>();
	
	public NomineeDetailTask(Context context)
	{
		this.context = context;
	}
	
	@SuppressLint("UseSparseArrays") 
	private void parseNominees(String nomineeJson)
	{
		try
		{
			// Each entry overwrites status, so the last entry whose Value is not "8" decides the
			// result. Entries with Value "1" then "0" add a nominee yet end with status "Error".
			// An empty array leaves status unset, and onPostExecute treats that as an error.
			nomineeDetailMap = new HashMap<>();
			
			JSONArray nomineeDetailArray = new JSONArray(nomineeJson);
			
			if(nomineeDetailArray.length() > 0)
			{
				for(int index = 0; index < nomineeDetailArray.length(); index++)
				{
					JSONObject nomineeJsonObject = nomineeDetailArray.getJSONObject(index);
					
					String responseValues = nomineeJsonObject.getString("Value");
					
					if(TextUtils.equals(responseValues, "0"))
					{
						status = "Error";
						message = "Nominee Detail is not available";
					}
					else if(TextUtils.equals(responseValues, "1"))
					{
						status = "1";
						
						ArrayList<String> nomineeDetailList = new ArrayList<>();
						
						MemberContact member = new MemberContact();
						
						nomineeNumberList.add(nomineeJsonObject.getString("NomineeNo"));
						
						member.setMemberName((nomineeJsonObject.getString("NomineeName")));
						// MemberContact's fields carry nominee data: the date of birth goes
						// through setMemberId, the relation through setContactNumber and the
						// percentage through setContactEmail.
						member.setMemberId((nomineeJsonObject.getString("NomDob")));
						member.setContactNumber((nomineeJsonObject.getString("Relation")));
						member.setContactEmail((nomineeJsonObject.getString("NomPercentage")));
						
						nomineeDetailList.add(nomineeJsonObject.getString("NomineeName"));
						nomineeDetailList.add(nomineeJsonObject.getString("NomDob"));
						nomineeDetailList.add(nomineeJsonObject.getString("Relation"));
						// A percent sign is appended for display, so "50" becomes "50%", while the
						// MemberContact copy keeps the bare value.
						nomineeDetailList.add(nomineeJsonObject.getString("NomPercentage") + "%");
						
						nomineeList.add(new NomineeDetailApiResult(member));
						// Keyed by array index, not by count, so keys can skip numbers: for
						// entries with Value "0" then "1", the only key is 1.
						nomineeDetailMap.put(index, nomineeDetailList);
					}
					else if(TextUtils.equals(responseValues, "8"))
					{
						// Value "8" shows the login dialog and leaves status and message
						// unchanged; the cast needs context to be an Activity.
						AppUtils.showLoginDialog((Activity) context, "Your session has expired");
					}
					else
					{
						status = "Error";
						message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
					}
				}
			}
		}
		catch (JSONException e)
		{
			// A missing key or malformed JSON ends the loop here. Entries already added stay in
			// the lists, but status becomes "Error", so they are not sent.
			e.printStackTrace();
			status = "Error";
			message = "Network lost or unavailable. \nTry again after a while or check mobile network settings.";
		} 
	}
	
	@Override
	protected String doInBackground(String... params) 
	{
		// Returns whatever HttpPostClient.postForJson gives for the first argument; only params[0]
		// is used.
		return HttpPostClient.postForJson(params[0]);
	}

	@Override
	protected void onPostExecute(String result) 
	{
		super.onPostExecute(result);

		// Dismissed before any check, so the dialog closes even when nothing is broadcast.
		progressDialog.dismiss();
		
		Intent nomineeResultIntent;
		
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		
		// An empty result sends no broadcast at all.
		if(!AppUtils.isEmpty(result))
		{
			
			// The literal result "Error" maps to the generic network message without any parsing.
			if(TextUtils.equals(result, "Error"))
			{
				nomineeResultIntent = new Intent("com.galvino.camsnewdesign.NOMINEE_DETAIL_RESULT_RECEIVER_ACTION").putExtra("service_status_code", "Error").putExtra("message", "Network lost or unavailable. \nTry again after a while or check mobile network settings."); 
			}
			else
			{
				parseNominees(result);
				
				if(TextUtils.equals(status, "1"))
				{
					nomineeResultIntent = new Intent("com.galvino.camsnewdesign.NOMINEE_DETAIL_RESULT_RECEIVER_ACTION").putExtra("service_status_code", "service_positive_result").putStringArrayListExtra("nominee_number_list", nomineeNumberList).putParcelableArrayListExtra("resultant_list", nomineeList).putExtra("nominee_detail_map", nomineeDetailMap);
				}
				else
				{
					nomineeResultIntent = new Intent("com.galvino.camsnewdesign.NOMINEE_DETAIL_RESULT_RECEIVER_ACTION").putExtra("service_status_code", "Error").putExtra("message", message);
				}
			}
			
			localBroadcastManager.sendBroadcast(nomineeResultIntent);
		}
	}
	
	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> executeTask(String... params)
	{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		{
			// From Honeycomb on, the task runs on the shared thread pool so it does not wait
			// behind other AsyncTasks on the default serial executor.
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		}
		else
		{
			return execute(params);
		}
	}
	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		// Not cancelable, so the user cannot dismiss it; onPostExecute closes it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
