/*
 * Runs the launch screen: a timed image carousel plus login and register buttons that proceed only
 * after a configuration request to AdminDetails succeeds. onCreate sends that request with
 * pendingAction set to the fresh-launch tag. AdminRequestTask parses the JSON reply into
 * CamsApplication settings and carousel entries, fills the pager from CarouselDbHelper and sets
 * loginReady. A button pressed before that records its action and re-sends the request, so the
 * reply opens LoginActivity. The slide Timer posts to a main-thread Handler; it is stopped on
 * pause or button press and restarted on resume once a carousel has loaded.
 */
package com.caldano;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.FenroTro.R;
import com.caldano.adapters.CarouselPagerAdapter;
import com.caldano.carousel.CirclePageIndicator;
import com.caldano.db.CarouselDbHelper;
import com.caldano.objects.ThumbnailItem;
import com.caldano.objects.TypedEntry;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.HttpPostClient;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.TextHelper;
import com.caldano.utils.TransactionConstants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity implements View.OnClickListener {

	private ImageView placeholderImage;
	private ViewPager viewPager;
	/**
	 * These are static, so the slide index and count persist across instances of this activity
	 * within one process; setupCarousel never resets currentPage.
	 */
	private static int currentPage, pageCount;
	private Timer slideTimer;
	private Handler handler;
	private Runnable slideRunnable;
	private String pendingAction;
	/**
	 * Becomes true only after a reply with status "1". Until then, both buttons re-send the
	 * configuration request instead of opening LoginActivity.
	 */
	private boolean loginReady = false;
	/**
	 * onPostExecute compares pendingAction with these tags to decide whether a finished request
	 * should also open LoginActivity, and in which mode.
	 */
	private static String freshLaunchAction = "fresh_launch", loginButtonAction = "login_button_action", registrationButtonAction = "registration_button_action";
	/**
	 * Collects, through TextHelper.appendParam, the page numbers of parsed carousel entries. It is
	 * reset to empty for each status-1 entry and passed to the pager adapter.
	 */
	private String carouselIds;
	private ArrayList<TypedEntry> carouselItems = new ArrayList<TypedEntry>();
	private Context appContext;
	private AlertDialog confirmDialog;

	/**
	 * Receives the results of the carousel activity log call made from the pager callback. It is
	 * registered in onCreate and unregistered in onDestroy. Neither result branch changes the
	 * screen.
	 */
	private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				String serviceStatusCode = intent.getStringExtra("service_status_code");
				String serviceResult = intent.getStringExtra("service_result");
				if (TextUtils.equals(action, "com.galvino.camsnewdesign.CAROUSEL_RESULT_RECEIVER_ACTION")) {
					if (TextUtils.equals(serviceStatusCode, "service_positive_result")) {
						if(TextUtils.equals(serviceResult, "carousel_activity_log_result")) {

						}
					} else if (TextUtils.equals(serviceStatusCode, "Error")) {
						if(TextUtils.equals(serviceResult, "carousel_activity_log_result")) {
							String message = intent.getStringExtra("message");

						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		// The receiver is registered before the carousel can be shown, so log results posted from
		// the pager always have a listener.
		LocalBroadcastManager.getInstance(this).registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.CAROUSEL_RESULT_RECEIVER_ACTION"));
		appContext = this;
		AppUtils.registerDevice(this);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_action_overflow_white, null));
		} else {
			toolbar.setOverflowIcon(ContextCompat.getDrawable(appContext, R.drawable.ic_action_overflow_white));
		}
		viewPager = findViewById(R.id.view_pager);
		placeholderImage = findViewById(R.id.temp_image_iv);
		Button registerButton = findViewById(R.id.register_button);
		Button loginButton = findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		// The two tokens and the four-digit year are joined by "#$#". The whole args string joins
		// "MESSAGE", this value, "M", "MA", blankInputs(4) and the client id, all with "#$#".
		String postData = buildFirstToken() + buildSecondToken() + "#$#" + currentYear();
		pendingAction = freshLaunchAction;
		String args = "MESSAGE" + "#$#" + postData + "#$#" + "M" + "#$#" + "MA" + "#$#"
				+ AppUtils.blankInputs(4) + "#$#" + CamsApplication.getClientId();
		// Both global flags are reset on every launch, so onResume does not rebuild the carousel
		// until a load with stored rows succeeds.
		CamsApplication.setStatusFlag("N");
		CamsApplication.setCarouselLoaded(false);
		try {
			if(NetworkUtil.isNetworkConnected(this)) {
				new AdminRequestTask().executeTask(AppUtils.buildServerVersionUrl("/AdminDetails", args));
			} else {
				// When offline, the carousel is shown from rows stored earlier, with an empty
				// entry list. loginReady stays false, so a later button press retries the request.
				carouselItems = new ArrayList<>();
				loadCarousel();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			// An exception thrown while dispatching the touch is printed, and the event is
			// reported as consumed.
			return super.dispatchTouchEvent(ev);
		} catch(Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	@SuppressLint("MissingSuperCall")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request codes 1 and 11 are handled the same way; a result that carries no intent is
		// ignored.
		if(requestCode == 1) {
			if(intent != null) {
				String loginType = intent.getStringExtra("login_type");
				showLoginConfirmation(loginType);
			}
		} else if(requestCode == 11) {
			if(intent != null) {
				String loginType = intent.getStringExtra("login_type");
				showLoginConfirmation(loginType);
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Both buttons stop the auto-slide first; onResume starts it again when the user comes
		// back.
		switch(view.getId()) {
			case R.id.login_button:
				stopSlideTimer();
				pendingAction = loginButtonAction;
				// If configuration is not ready, the press is remembered in pendingAction, and the
				// new request's onPostExecute opens LoginActivity.
				if(loginReady) {
					startActivity((new Intent(this, LoginActivity.class)).putExtra("user_action", "login_action"));
				} else {
					sendAdminRequest();
				}
				break;
			case R.id.register_button:
				stopSlideTimer();
				pendingAction = registrationButtonAction;
				if(loginReady) {
					startActivity((new Intent(this, LoginActivity.class)).putExtra("user_action", "registration_action"));
				} else {
					sendAdminRequest();
				}
				break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.login_menu, menu);
		// The login menu is reused here with its chat bot entry hidden.
		menu.findItem(R.id.cx_chat_bot_icon).setVisible(false);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(resultReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
			case R.id.cams_location:
				startActivity((new Intent(this, BranchLocatorActivity.class)).putExtra("activity_calling_from", "splash_screen"));
				overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
				break;
			case R.id.nav_prelogin:
				startActivity((new Intent(this, NavPreLoginActivity.class)).putExtra("activity_calling_from", "splash_screen"));
				overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
				break;
		}
		// The activities are launched first, and the superclass result is then returned for every
		// item.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isTimerRunning()) {
			stopSlideTimer();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The carousel is rebuilt only when no timer is running and a carousel loaded earlier.
		// loadCarousel re-reads the database and starts a fresh timer.
		if (!isTimerRunning() && CamsApplication.isCarouselLoaded()) {
			loadCarousel();
		}
	}

	private void parseCarouselItem(String item) {
		TypedEntry carouselItem = new TypedEntry();
		// The expected format is "page$#@url$#@action". Items with fewer than three parts are
		// skipped, and a non-numeric page throws NumberFormatException.
		String[] values = item.split("\\$#@");
		// Example: "2$#@u$#@a" gives page 2, url u and action a, and appends "2" to carouselIds,
		// while "2$#@u" has only two parts and is dropped.
		if (values.length >= 3) {
			carouselItem.setPage(Integer.parseInt(values[0]));
			carouselItem.setUrl(values[1]);
			carouselItem.setAction(values[2]);
			carouselItems.add(carouselItem);
			carouselIds = TextHelper.appendParam(carouselIds, values[0]);
		}
	}

	private String toChar(int value) {
		// The int is cast to a single UTF-16 char and returned as a one-character string.
		return Character.toString((char) value);
	}

	private void showLoginConfirmation(String loginType) {
		// Any earlier confirmation is dismissed so that only one is ever on screen.
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		LayoutInflater inflater = getLayoutInflater();
		View alertLayout = inflater.inflate(R.layout.dialog_login_confirmation, null);
		TextView message = alertLayout.findViewById(R.id.message_tv);
		// The message is always the login-creation success text, whatever loginType is.
		String loginMessage = getResources().getString(R.string.login_creation_success);
		message.setText(loginMessage);
		Button submitButton = alertLayout.findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(view -> {
			// Only a USER_REGISTER result closes this activity from the dialog's button.
			if (TextUtils.equals(loginType, "USER_REGISTER")) {
				finish();
			}
		});
		// The dialog is not cancelable, so back presses and outside touches do not close it.
		confirmDialog = (new AlertDialog.Builder(appContext)).setCancelable(false).setView(alertLayout).show();
	}

	private void sendAdminRequest() {
		String postData = buildFirstToken() + buildSecondToken() + "#$#" + currentYear();
		String args = "MESSAGE" + "#$#" + postData + "#$#" + "M" + "#$#" + "MA" + "#$#"
				+ AppUtils.blankInputs(4) + "#$#" + CamsApplication.getClientId();
		// Unlike the launch request, being offline here shows a dialog instead of falling back to
		// the stored carousel.
		if(NetworkUtil.isNetworkConnected(this)) {
			new AdminRequestTask().executeTask(AppUtils.buildVersionUrl("/AdminDetails", args));
		} else {
			AppUtils.showInfoDialog(this, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
		}
	}

	private String buildFirstToken() {
		return toChar(110) + toChar(97) + toChar(118);
	}
	
	private String buildSecondToken() {
		return toChar(101) + toChar(110) + toChar(113);
	}
	
	private String currentYear() {
		// The year comes from the device's default calendar and time zone.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		return String.valueOf(year);
	}

	private boolean isTimerRunning() {
		// stopSlideTimer nulls the field after cancelling, so null means no timer is scheduled.
		return slideTimer != null;
	}

	private void loadCarousel() {
		try {
			CarouselDbHelper dbHelper = new CarouselDbHelper(this);
			// The row count is checked first, and the items are read only when rows exist. The
			// loaded flag is set only in that case, so an empty table keeps onResume from
			// retrying.
			int itemsCount = dbHelper.getCarouselCount();
			if (itemsCount > 0) {
				ArrayList<ThumbnailItem> items = (new CarouselDbHelper(this)).getCarouselItems();
				viewPager.setVisibility(View.VISIBLE);
				placeholderImage.setVisibility(View.GONE);
				setupCarousel(items);
				CamsApplication.setCarouselLoaded(true);
			} else {
				viewPager.setVisibility(View.GONE);
				placeholderImage.setVisibility(View.VISIBLE);
			}
		} catch(OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	private void setupCarousel(final ArrayList<ThumbnailItem> items) {
		// The adapter callback logs a carousel interaction only when connected. It sends
		// CAROUSEL_ACTIVITY_LOG with a fixed field, the visitor id and the adapter's action, and
		// the result is broadcast on the action resultReceiver listens for.
		viewPager.setAdapter(new CarouselPagerAdapter(this, items, carouselItems, carouselIds, actionFrom -> {
			if(NetworkUtil.isNetworkConnected(SplashScreenActivity.this)) {
				String args = "CAROUSEL_ACTIVITY_LOG" + "#$#" + "navenq" + "#$#" + CamsApplication.getVisitorId() + "#$#" + actionFrom;
				new ServiceCallTask(appContext, "com.galvino.camsnewdesign.CAROUSEL_RESULT_RECEIVER_ACTION", "carousel_activity_log_result", false).runTask(AppUtils.buildArgUrl("/AdminDetails", args));
			}
		}));
		CirclePageIndicator titleIndicator = findViewById(R.id.indicator);
		titleIndicator.setViewPager(viewPager);
		float density = getResources().getDisplayMetrics().density;
		// The radius is 5 dp converted to pixels; at density 3.0 it is 15 px.
		titleIndicator.setRadius(5.0F * density);
		pageCount = items.size();
		// The Handler is created here on the main thread, so timer ticks run slideRunnable on the
		// UI thread.
		handler = new Handler();
		slideRunnable = () -> {
            // With 3 pages, the index goes 0 → 1 → 2 → 0. A stale index of 3, left from an earlier
            // carousel, is reset to 0 and then advanced to 1.
            if (currentPage == pageCount)
 				currentPage = 0;
			// The counter moves to the next slide, wrapping after the last one, and that slide is shown.
			currentPage = currentPage < pageCount - 1 ? currentPage + 1 : 0;
			viewPager.setCurrentItem(currentPage, true);
        };
		startSlideTimer();
		titleIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Manual swipes update the shared index, so auto-slide continues from the page the
				// user chose.
				currentPage = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	private void startSlideTimer() {
		try {
			// Each call creates a new Timer with its own background thread. The first tick comes
			// after 3000 ms, then one every 3000 ms.
			slideTimer = new Timer();
			slideTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// ViewPager must be changed on the UI thread, so the tick only posts the
					// runnable to the main-thread handler.
					handler.post(slideRunnable);
				}
			}, 3000, 3000);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void stopSlideTimer() {
		try {
			if (slideTimer != null) {
				// Cancelling stops all future ticks; clearing the field lets isTimerRunning report
				// that it stopped.
				slideTimer.cancel();
				slideTimer = null;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("StaticFieldLeak")
	private class AdminRequestTask extends AsyncTask<String, Void, String> {
		private ProgressDialog progressDialog;
		private String status, errorMessage;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();;
			// The progress dialog is not cancelable, so the user waits until onPostExecute
			// dismisses it.
			progressDialog = new ProgressDialog(appContext);
			progressDialog.setMessage("Please wait...");
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// The single parameter is the full request URL, and the reply string is returned
			// unchanged.
			return HttpPostClient.postForJson(params[0]);
		}

		@SuppressLint("NewApi")
		public AsyncTask<String, Void, String> executeTask(String... params) {
			// THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of queueing it
			// behind them on the default serial executor.
			return executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
				if(progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
				// After an empty response, only the progress dialog is closed. The literal "Error"
				// shows the generic message; anything else is parsed.
				if(!AppUtils.isEmpty(response)) {
					if(!TextUtils.equals(response, "Error")) {
						parseResponse(response);
						// status holds the VALUE of the last "0" or "1" entry parsed, or "0" if
						// parsing threw.
						if(TextUtils.equals(status, "1")) {
							try {
								CarouselDbHelper dbHelper = new CarouselDbHelper(appContext);
								int itemsCount = dbHelper.getCarouselCount();
								// The pager is rebuilt only when the carousel table has rows;
								// loginReady is set either way.
								if (itemsCount > 0) {
									ArrayList<ThumbnailItem> items = (new CarouselDbHelper(appContext)).getCarouselItems();
									viewPager.setVisibility(View.VISIBLE);
									placeholderImage.setVisibility(View.GONE);
									setupCarousel(items);
									CamsApplication.setCarouselLoaded(true);
								}
								// Update button click values
								if(TextUtils.equals(pendingAction, freshLaunchAction)) {
									loginReady = true;
								} else	{
									if (TextUtils.equals(pendingAction, loginButtonAction)) {
										loginReady = true;
										startActivity((new Intent(SplashScreenActivity.this, LoginActivity.class)).putExtra("user_action", "login_action"));
									} else if (TextUtils.equals(pendingAction, registrationButtonAction)) {
										loginReady = true;
										startActivity((new Intent(SplashScreenActivity.this, LoginActivity.class)).putExtra("user_action", "registration_action"));
									}
								}
							} catch(OutOfMemoryError e) {
								e.printStackTrace();
							}
						} else {
							// errorMessage comes from the MESSAGE of a "0" entry, or is the
							// generic message when parsing failed.
							AppUtils.showInfoDialog(appContext, errorMessage);
						} 
					} else {
						AppUtils.showInfoDialog(appContext, TransactionConstants.UNABLE_TO_PROCESS_MESSAGE);
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}

      /*
       * doInBackground(Params... params) Override this method to perform a
       * computation on a background thread. onPreExecute() invoked on the UI
       * thread before the task is executed. This step is normally used to setup
       * the task, for instance by showing a progress bar in the user interface
       * onPostExecute(Result result) invoked on the UI thread after the
       * background computation finishes. onProgressUpdate(Progress... values)
       * invoked on the UI thread after a call to publishProgress(Progress...).
       * Used to display any form of progress in the user interface while the background computation is still executing.
       * For instance, it can be used to animate a progress bar or show logs in a text field.
       */

		private void parseResponse(String response) {
			try {
				// The reply must be a JSON array; anything else throws JSONException, which the
				// catch below turns into status "0".
				JSONArray jsonArray = new JSONArray(response);
				if(jsonArray.length() > 0) {
					// For a non-empty array, the entry list is replaced before any item is read,
					// so entries from an earlier request are dropped.
					carouselItems = new ArrayList<TypedEntry>();
					for(int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String value = jsonObject.getString("VALUE");  
						// Each array entry is handled on its own; "8" and unknown values show a
						// dialog without changing status.
						if(TextUtils.equals(value, "0")) {
							errorMessage = jsonObject.getString("MESSAGE");
							status = "0";
						} 
						else if(TextUtils.equals(value, "1")) {
							status = "1";
							String colorCode = jsonObject.getString("COLOR_CODE").trim();
							// COLOR_CODE is split on "@$@", and each piece is prefixed with "#".
							// For example, "FF0000@$@00FF00" gives two colors. An invalid piece
							// makes parseColor throw IllegalArgumentException, which ends parsing
							// with status "0".
							String[] colorCodes = colorCode.split("@\\$@");
							if(colorCodes.length > 0) {
								int[] colors = new int[colorCodes.length];
								for(int j = 0; j < colorCodes.length; j++) {
									colors[j] = Color.parseColor("#" + colorCodes[j]);  
								} 
								CamsApplication.setThemeColors(colors);
							}
							// getString throws JSONException for any missing key. That ends
							// parsing with status "0", even though some settings above may already
							// be stored.
							String surveyFlag = jsonObject.getString("SURVEY_FLAG");
							String surveyMessage = jsonObject.getString("SURVEY_MESSAGE");
							String schemeLength = jsonObject.getString("SCHEME_LENGTH");
							String passwordRegChange = jsonObject.getString("PWD_REG_CHANGE");
							String passwordExtChange = jsonObject.getString("PWD_EXT_CHANGE");
							String carouselUrl = jsonObject.getString("CAROUSEL_LINK");
							String regulatedContentUrl = jsonObject.getString("URL");
							String privacyPolicyUrl = jsonObject.getString("PRIVACY_POLICY");

							String twoWayMessage = jsonObject.getString("TWOWAYMESSAGE");
							String sipContent = jsonObject.getString("SIP_CONTENT");

							// The replace targets the two-character backslash-n sequence, not a
							// real newline, and turns each one into two HTML line breaks.
							CamsApplication.setTwoWayMessage(twoWayMessage.replace("\\n", "<br/><br/>"));
							CamsApplication.setPwdRegChange(passwordRegChange);
							CamsApplication.setPwdExtChange(passwordExtChange);
							CamsApplication.setCarouselLink(carouselUrl);
							CamsApplication.setContentUrl(regulatedContentUrl);
							CamsApplication.setPrivacyPolicy(privacyPolicyUrl);
							CamsApplication.setSchemeLength(schemeLength);
							
							// Example: "a@$#b@$#c" stores the survey message "a~b" and the detail
							// "c". Without the separator, the message is kept as is and no detail
							// is set.
							String[] surveyLinks = surveyMessage.split("@\\$#");
							if(surveyLinks.length > 1) {
								surveyMessage = surveyLinks[0] + "~" + surveyLinks[1];  
							}
							String surveyUrl = jsonObject.getString("SURVEY_URL");
							String eiaCreationUrl = jsonObject.getString("EIA_CREATION_URL");
							String loginFooter = jsonObject.getString("LOGIN_FOOTER");
							String sipCancelProceed = jsonObject.getString("SIP_CANCEL_PROCEED");
							String emandateUrl = jsonObject.getString("EMANDATE_URL");
							String camsRepUrl = jsonObject.getString("CAMSREP_URL");
							String tollFreeNo = jsonObject.getString("TOLLFREE_NO");
							String disclaimerMessage = jsonObject.getString("DESCLAIMER_MSG");

							CamsApplication.setDisclaimerMessage(disclaimerMessage);
							CamsApplication.setSurveyFlag(surveyFlag);
							CamsApplication.setSurveyMessage(surveyMessage);
							if(surveyLinks.length > 2) {
								CamsApplication.setSurveyDetail(surveyLinks[2]);
							}
							CamsApplication.setSurveyUrl(surveyUrl);
							CamsApplication.setEiaCreationUrl(eiaCreationUrl);
							CamsApplication.setLoginFooter(loginFooter);
							CamsApplication.setSipCancelProceed(sipCancelProceed);
							CamsApplication.setEmandateUrl(emandateUrl);
							CamsApplication.setSipContent(sipContent);
							CamsApplication.setCamsRepUrl(camsRepUrl);
							CamsApplication.setTollFreeNumber(tollFreeNo);
							CamsApplication.setSurveyMonkeyUrl(jsonObject.getString("SURVEY_MONKEY_URL"));

							// This local String shadows the carouselItems list field;
							// parseCarouselItem adds to the field, not to this string.
							String carouselItems = jsonObject.getString("CAROUSEL_URL");
							String chatBotEnable = jsonObject.getString("CHATBOT_ENABLE");
							String emandateFailureUrl = jsonObject.getString("EMANDATE_FAILURE");

							CamsApplication.setChatbotEnable(chatBotEnable);
							CamsApplication.setEmandateFailure(emandateFailureUrl);
							
							carouselIds = "";
							// Entries are separated by "@#$", and only pieces containing "$#@" are
							// parsed. For example, "1$#@u$#@a@#$2$#@v$#@b" gives two items. A
							// single non-empty entry without the separator is parsed on its own.
							if(carouselItems.contains("@#$")) {
								String[] values = carouselItems.split("@#\\$");
								if(values.length > 0) {
									for(String entry : values) {
										if(entry.contains("$#@")) {
											parseCarouselItem(entry);
										}
									}
								}
							} else if(!AppUtils.isEmpty(carouselItems)) {
								parseCarouselItem(carouselItems); 
							}
						}
						else if(TextUtils.equals(value, "8")) {
							AppUtils.showInfoDialog(appContext, "Your session has expired");
						} else {
							AppUtils.showInfoDialog(appContext, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
						}
					}
				} else {
					// An empty array is treated like a network failure; status stays unset.
					AppUtils.showInfoDialog(appContext, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
				}
			} catch(Exception e) {
				e.printStackTrace();
				// Any exception, including the NumberFormatException from parseCarouselItem, stops
				// parsing and marks failure, so onPostExecute shows the generic message.
				status = "0";
				errorMessage = TransactionConstants.UNABLE_TO_PROCESS_MESSAGE;
			}
		}
	}
}
