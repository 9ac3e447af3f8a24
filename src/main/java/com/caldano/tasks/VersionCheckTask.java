/*
 * Posts a request in the background and acts on the reply according to the first constructor flag
 * that is set: settings check, logout, survey, message check or store redirect. A settings check
 * stores email mask pairs in the application object and compares the reply's version and slide
 * count with what CarouselDbHelper saved. It starts the inner SlideDownloadTask only when they
 * differ, and both paths end in handleSurveyFlag, which may finish the activity and open login or
 * survey. A message check can show a blocking dialog, offer an update or send a validation
 * broadcast. The progress dialog from onPreExecute is shared with the inner task, which dismisses
 * it after downloading.
 */
package com.caldano.tasks;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.LoginActivity;
import com.caldano.SurveyActivity;
import com.caldano.db.CarouselDbHelper;
import com.caldano.objects.ThumbnailItem;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckTask extends AsyncTask<String, Void, String> {
	private Activity activity;
	private boolean fetchSettings, logoutRequested, surveyRequested,
			messagesRequested, storeRequested;
	private ProgressDialog progressDialog;
	/**
	 * Holds "type~mask" pairs handed to CamsApplication. parseMessages replaces it with a new
	 * empty list.
	 */
	private ArrayList<String> emailEntries = new ArrayList<String>();

	public VersionCheckTask(Activity activity, boolean fetchSettings,
			boolean logoutRequested, boolean surveyRequested,
			boolean messagesRequested, boolean storeRequested) {
		super();
		this.activity = activity;
		this.fetchSettings = fetchSettings;
		this.logoutRequested = logoutRequested;
		this.surveyRequested = surveyRequested;
		this.messagesRequested = messagesRequested;
		this.storeRequested = storeRequested;
	}

	/**
	 * Does nothing when the dialog is null or not showing. Any exception from dismiss is printed
	 * and swallowed, so both tasks can call this on every exit path.
	 */
	private void dismissProgress() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finishes the current activity before starting login, and passes user_action "login_action".
	 */
	private void goToLogin() {
		activity.finish();
		activity.startActivity(new Intent(activity, LoginActivity.class)
				.putExtra("user_action", "login_action"));
		activity.overridePendingTransition(R.anim.left_to_right_in,
				R.anim.left_to_right_out);

	}

	private void goToSurvey() {
		activity.finish();
		activity.startActivity(new Intent(activity, SurveyActivity.class)
				.putExtra("user_action", "login_action"));
		activity.overridePendingTransition(R.anim.left_to_right_in,
				R.anim.left_to_right_out);

	}
	
	private void parseSettings(String settingsStr) {
		try {
			JSONArray jsonArray = new JSONArray(settingsStr);

			// On an empty array or a JSONException there is no navigation; only the progress
			// dialog is dismissed.
			if (jsonArray.length() > 0) {
				JSONObject jsonObject = jsonArray.getJSONObject(0);

				String version = jsonObject.getString("Version").trim();
				String slideCount = jsonObject.getString("SlideCount").trim();
				String slideUrl = jsonObject.getString("SlideUrl").trim();
				String emailTypeList=jsonObject.getString("EMAILTYPE");
				String emailMaskList=jsonObject.getString("EMAILMASK");
				if(!AppUtils.isEmpty(emailTypeList)&&!AppUtils.isEmpty(emailMaskList))
				{
					// The delimiter is the literal text "@$#", with $ escaped because it is a
					// regex anchor. "A@$#B" splits to ["A","B"], and type i is paired with mask i,
					// for example "A~x".
					String [] emailTypes=emailTypeList.split("@\\$#");
					String [] emailMasks=emailMaskList.split("@\\$#");

					for(int i=0;i<emailTypes.length;i++)
					{
						if(!AppUtils.isEmpty(emailTypeList))
						{
							emailEntries.add(emailTypes[i] + "~" + emailMasks[i]);
						}
					}
				}
				// Called even when the lists were empty, so the application always receives this
				// run's list.
				CamsApplication.setEmailMaskList(emailEntries);
				// A value with no delimiter yields a one-element list.
				String[] slideUrlsArray = slideUrl.trim().split("@\\$#");
				ArrayList<String> slideUrls = new ArrayList<String>(Arrays.asList(slideUrlsArray));
				String savedStr = new CarouselDbHelper(activity).getSavedSlideInfo();
				
				String surveyFlag = jsonObject.getString("IsSurvey");

				// Saved info has the form "version~count", and the download is skipped only when
				// both parts match exactly. For example, saved "3~5" and a reply with version 3
				// and count 5 skip the download.
				if (!AppUtils.isEmpty(savedStr)) {
					String savedParts[] = savedStr.split("~");
					if (TextUtils.equals(version, savedParts[0]) && TextUtils.equals(slideCount, savedParts[1])) {
						// don't download.
						// just check for navigation
						dismissProgress();
						handleSurveyFlag(surveyFlag);
					} else {
						// The progress dialog stays up here. SlideDownloadTask.onPostExecute
						// dismisses it and then runs the survey navigation.
						new SlideDownloadTask(slideUrls, version, slideCount,
								surveyFlag).execute();
					}
				} else {
					new SlideDownloadTask(slideUrls, version, slideCount,
							surveyFlag).execute();
				}
			} else {
				dismissProgress();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			dismissProgress();
		}
	}

	@SuppressLint("NewApi")
	public AsyncTask<String, Void, String> startTask(String... url) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
		} else {
			return execute(url);
		}
	}

	@Override
	protected String doInBackground(String... params) {
		return HttpPostClient.postForJson(params[0]);
	}

	/**
	 * Combines the stored survey status with the reply's flag. Stored "Y" with flag "Y" or empty
	 * opens login (settings check only), and stored "Y" with flag "N" opens the survey. Stored "N"
	 * or empty opens login on a settings check. Any other combination leaves the activity where it
	 * is.
	 */
	private void handleSurveyFlag(String surveyFlag) {
		if(TextUtils.equals(CamsApplication.getSurveyStatus(), "Y"))	{
			if (TextUtils.equals(surveyFlag, "Y") || AppUtils.isEmpty(surveyFlag))	{
				if (fetchSettings)
					goToLogin();
			}	else	{
				if (TextUtils.equals(surveyFlag, "N"))
					goToSurvey();
			}
		}	else	{
			if (TextUtils.equals(CamsApplication.getSurveyStatus(), "N") || AppUtils.isEmpty(CamsApplication.getSurveyStatus()))	{
				if (fetchSettings)
					goToLogin();
			}
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (fetchSettings) { // if regular check
			// parseSettings, or the download task it starts, dismisses the dialog on each path.
			parseSettings(result);
		} else {
			if (logoutRequested) {
				dismissProgress();
				goToLogin();
			} else if (surveyRequested) {
				dismissProgress();
			} else if (messagesRequested) {
				dismissProgress();
				parseMessages(result);
			} else if (storeRequested) {
				dismissProgress();
				openPlayStore();
			} else {
				dismissProgress();
			}
		}
	}

	private void parseMessages(String messageStr) {
		try {
			// Cleared first; nothing in this method sets it again.
			CamsApplication.setVersionMessage("");

			JSONArray jsonArray = new JSONArray(messageStr);

			if (jsonArray.length() > 0) {
				emailEntries = new ArrayList<String>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					String versionFlag = jsonObject.getString("Value").trim();

					// Each element with Value "1" is handled on its own by VersionType: "F" shows
					// the session-out dialog, "O" offers an update and "E" sends the validation
					// broadcast. Other types and values are ignored, and several elements can each
					// open a dialog.
					if (TextUtils.equals(versionFlag, "1")) {
						String versionType = jsonObject.getString("VersionType");

						String message = jsonObject.getString("Message");
						if (TextUtils.equals(versionType, "F")) {
							AppUtils.showSessionOutDialog(activity, activity,
									message);
						} else if (TextUtils.equals(versionType, "O")) {
							showUpdateDialog(message);
						} else if (TextUtils.equals(versionType, "E")) {
							sendValidationBroadcast();
						}

					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void sendValidationBroadcast() {
		// Receivers must register for this exact action string; the payload is just
		// "resultant_string" = "1".
		Intent intent = new Intent(
				"com.galvino.camsnewdesign.USER_VALIDATION_RECEIVER_ACTION");
		intent.putExtra("resultant_string", "1");

		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	private void showUpdateDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Not cancelable, so the user must choose. Update finishes the activity and opens the
		// store page, while Later sends the same broadcast as type "E".
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.update_btn,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openPlayStore();
					}
				});
		builder.setNegativeButton(R.string.later_btn,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendValidationBroadcast();
					}
				});
		builder.show();
	}

	private void openPlayStore() {
		// The activity is finished before the view intent starts. ACTION_VIEW on the https URL
		// opens whatever app handles it.
		activity.finish();
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.setData(Uri
				.parse("https://play.google.com/store/apps/details?id=com.FenroTro&hl=en"));
		activity.startActivity(intent);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Downloads every slide URL off the UI thread and replaces the stored carousel. As an inner
	 * class it shares the outer activity, progress dialog and handleSurveyFlag.
	 */
	private class SlideDownloadTask extends AsyncTask<Void, Void, Integer> {
		private ArrayList<String> slideUrls;
		private String version, slideCount, surveyFlag;

		SlideDownloadTask(ArrayList<String> slideUrls, String version,
				String slideCount, String surveyFlag) {
			this.slideUrls = slideUrls;
			this.version = version;
			this.slideCount = slideCount;
			this.surveyFlag = surveyFlag;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			ArrayList<ThumbnailItem> list = new ArrayList<ThumbnailItem>();
			boolean canFetch;

			// Failed downloads are skipped. Five URLs with two failures save three items, each
			// tagged with the reply's slide count string rather than the number actually saved.
			for (String slideUrl : slideUrls) {
				Bitmap bmp = downloadBitmap(slideUrl);
				if (bmp != null) {
					ThumbnailItem item = new ThumbnailItem();
					item.setUrl(slideUrl);
					item.setVersion(version);
					item.setSlideCount(slideCount);
					item.setBitmap(bmp);

					list.add(item);
				}
			}

			// When no slide decodes, the stored slides are cleared and slides are marked
			// unavailable, so the old set is not shown against the new version.
			if (list.size() > 0) {
				new CarouselDbHelper(activity).saveSlides(list);
				canFetch = true;
			} else {
				new CarouselDbHelper(activity).clearSlides();
				canFetch = false;
			}

			CamsApplication.setSlidesAvailable(canFetch);

			return list.size();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			dismissProgress();
			handleSurveyFlag(surveyFlag);
		}
	}

	/**
	 * Returns null on a non-200 status, undecodable data or any IOException, which includes a
	 * malformed URL. The connect timeout is 30 s and the read timeout 45 s.
	 */
	private Bitmap downloadBitmap(String url) {
		try {
			URL myFileUrl = new URL(url);
			HttpURLConnection conn;

			if (url.toLowerCase().startsWith("https"))
				conn = (HttpsURLConnection) myFileUrl
						.openConnection();
			else
				conn = (HttpURLConnection) myFileUrl.openConnection();

			conn.setConnectTimeout(30000);
			conn.setReadTimeout(45000);
			conn.connect();

			Bitmap response=null;
			try {
				// Only HTTP 200 is decoded; every other status gives null.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					
					BufferedInputStream in = new BufferedInputStream(
							myFileUrl.openStream());
					try {
						response = BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				}
			} finally {
				// Runs in finally, so the connection is released even when reading or decoding
				// throws.
				conn.disconnect();
			}

			return response;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
