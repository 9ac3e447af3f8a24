/*
 * Posts a mandate-information request in the background, reads the JSON array reply into a status,
 * a message and an optional video URL, and broadcasts them locally on actionName. onPreExecute
 * shows a blocking progress dialog, doInBackground sends the first parameter, and onPostExecute
 * closes the dialog, calls parseResponse and reads the fields it set. How the message is
 * reformatted depends on serviceName: the mandate information service joins marked parts with "~"
 * and HTML breaks, and any other service turns markers into blank lines.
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

import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class MandateInfoTask extends AsyncTask<String, Void, String>{

	private ProgressDialog progressDialog;
	private Context context;
	private String actionName;
	private String serviceName;
	private String resultStatus;
	private String message;
	private String videoUrl;

	public MandateInfoTask (Context context,String actionName,String serviceName){
		this.context = context;
		this.actionName = actionName;
		this.serviceName = serviceName;
	}

	private void parseResponse(String response){
		try {
			JSONArray resultSet = new JSONArray(response);
			if (resultSet.length() > 0) {
				// Every row is read and each row overwrites resultStatus and message, so the last
				// row's VALUE decides the outcome.
				for (int index = 0; index < resultSet.length(); index++) {
					JSONObject jsonObject = resultSet.getJSONObject(index);
					String valueCode = jsonObject.getString("VALUE");
					if (TextUtils.equals(valueCode, "0")) {
						resultStatus = "Error";
						message = jsonObject
								.getString("MESSAGE");
					} else if (TextUtils.equals(valueCode, "1")) {
						resultStatus = "1";
						message = jsonObject
								.getString("MESSAGE");
						if (TextUtils.equals(serviceName,
								"common_mandate_information_result")) {
							// VIDEO_URL is read only for this service, and it is only sent in this
							// service's positive Intent.
							videoUrl = jsonObject
									.getString("VIDEO_URL");
							// Join the first two "#$@"-separated parts with "~"
							String[] parts = message
									.split("#\\$@");
							// For example, "A@$#B#$@C#$@D" splits into three parts and becomes
							// "A@$#B~C", then "A<br/><br/>B~C". The third part is dropped, and if
							// there is no separator the message is left as it is, including any
							// "@$#".
							if (parts.length > 1)
								message = (parts[0] + "~" + parts[1]).replace("@$#", "<br/><br/>");
						} else {
							if (message.contains("*$BR$*")) {
								Pattern breakPattern = Pattern
										.compile("(\\*\\$BR\\$\\*)");
								String[] paragraphs = breakPattern
										.split(message);
								String joined = "";
								// Each paragraph is prefixed with two newlines, so "X*$BR$*Y"
								// becomes "\n\nX\n\nY", which starts with a blank line.
								for (int i = 0; i < paragraphs.length; i++) {
									joined = joined + "\n\n"
											+ paragraphs[i];
								}
								message = joined;
							}
						}
					}else if (TextUtils.equals(valueCode, "8")) {
						resultStatus = "Error";
						message = "Your session has expired";
					}else {
						resultStatus = "Error";
						message = ("Network lost or unavailable. \nTry again after a while or check mobile network settings.");
					}
				}
			}else {
				resultStatus = "Error";
				message =  ("Network lost or unavailable. \nTry again after a while or check mobile network settings.");
			}
		} catch (JSONException exception) {
			exception.printStackTrace();
			resultStatus = "Error";
			message =  ("Network lost or unavailable. \nTry again after a while or check mobile network settings.");
		}
	
	}

	@Override
	protected String doInBackground(String... params) {
		return HttpPostClient.postForJson(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		Intent messageIntent = null;
		super.onPostExecute(result);
		progressDialog.dismiss();
		// An empty body closes the dialog and returns with neither an info dialog nor a broadcast.
		if (AppUtils.isEmpty(result))
			return;
		LocalBroadcastManager broadCastManager = LocalBroadcastManager
				.getInstance(context);
		if (TextUtils.equals(result, "Error")) {
			AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
			return;
		} else {
			parseResponse(result);
			if (TextUtils.equals(resultStatus, "1")) {
				// Only the mandate information service adds VIDEO_URL, and both positive branches
				// carry the reformatted message.
				if(TextUtils.equals(serviceName, "common_mandate_information_result"))
					messageIntent = new Intent(actionName).putExtra("service_status_code", "service_positive_result").putExtra("service_result", serviceName).putExtra("message", message).putExtra("VIDEO_URL", videoUrl);
				else
					messageIntent = new Intent(actionName).putExtra("service_status_code", "service_positive_result").putExtra("service_result", serviceName).putExtra("message", message);
			} else if (TextUtils.equals(resultStatus, "Error")) {
				// Failure Intents carry the server's MESSAGE for VALUE 0, or the fixed session or
				// network text.
				messageIntent = new Intent(actionName).putExtra("service_status_code", "Error").putExtra("service_result", serviceName).putExtra("message", message);
			} else
				return;
			broadCastManager.sendBroadcast(messageIntent);
		}
	}

	/**
	 * Runs the task on the thread pool executor where available.
	 */
	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> startTask(String... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,params);
		else
			return execute(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	
}
