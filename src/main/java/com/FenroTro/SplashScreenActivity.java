/*
 * Requests admin configuration, stores the returned settings in CamsApplication, shows a banner
 * carousel from CarouselDbHelper, and routes the login and register buttons to LoginActivity.
 * onCreate starts a ConfigFetchTask when online, or fills the carousel from the database when
 * offline. The task fetches on a background thread, parses the JSON in parseResponse, then in
 * handleResponse sets up the carousel and completes whatever the user asked for meanwhile, tracked
 * in pendingAction. Until a fetch succeeds, navigateOnReady stays false, so button taps trigger a
 * new fetch instead of navigating. A Timer posts page changes through a Handler, stopped on pause
 * and before navigation.
 */
package com.FenroTro;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.FenroTro.adapters.BannerPagerAdapter;
import com.FenroTro.carousel.CirclePageIndicator;
import com.FenroTro.database.CarouselDbHelper;
import com.FenroTro.objects.CarouselItem;
import com.FenroTro.utils.ApiClient;
import com.FenroTro.utils.AppUtils;
import com.FenroTro.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity implements View.OnClickListener {
	private ViewPager viewPager;
	/**
	 * Static, so the current page and page count are shared by every instance of this
	 * activity.
	 */
	private static int currentPage = 0;
	private static int pageCount = 0;
	private Timer timer;
	private ImageView tempImage;
	private Handler handler;
	private Runnable pageRunnable;
	/**
	 * Becomes true only when a fetch returns result code 1; while it is false, login and register
	 * taps call sendAdminRequest instead of navigating.
	 */
	private boolean navigateOnReady = false;
	private Context context;
	/**
	 * Holds one of the three action strings below. It is set before any fetch so handleResponse
	 * knows whether, and where, to navigate once the configuration arrives.
	 */
	private String pendingAction;
	private static String freshLaunchAction = "fresh_launch",
			loginButtonAction = "login_button_action",
			registrationButtonAction = "registration_button_action";
	private AlertDialog confirmDialog;
	/**
	 * Replaced by a fresh list whenever a non-empty response array is parsed, then filled with
	 * 'id~mask' pairs and handed to CamsApplication.
	 */
	private ArrayList<String> emailList = new ArrayList<String>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login_button:
				// The carousel stops before leaving so the Timer does not keep posting page
				// changes while another screen is on top.
				stopCarouselTimer();
				pendingAction = loginButtonAction;
				if (navigateOnReady == true) {

					startActivity(
							new Intent(SplashScreenActivity.this, LoginActivity.class)
									.putExtra("user_action", "login_action"));
				} else {
					sendAdminRequest();
				}
				break;
			case R.id.register_button:
				stopCarouselTimer();
				pendingAction = registrationButtonAction;
				if (navigateOnReady == true) {
					startActivity(
							new Intent(SplashScreenActivity.this, LoginActivity.class)
									.putExtra("user_action", "registration_action"));
				} else {
					sendAdminRequest();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Builds a three-character string by casting each int code to a char and concatenating them in
	 * argument order.
	 */
	private String getStringFromCharCodes(int firstCharCode, int secondCharCode,
			int thirdCharCode) {
		return Character.toString((char) firstCharCode)
				+ Character.toString((char) secondCharCode)
				+ Character.toString((char) thirdCharCode);
	}
	@SuppressLint("WrongConstant")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);
		context = SplashScreenActivity.this;
		AppUtils.init(context);
		// The request body is the character-code prefix, '#$#' and the current year, wrapped as
		// 'MESSAGE#$#…#$#M#$#MA#$#' plus a 4-character generated code and the app code.
		// sendAdminRequest builds the same string, so the two must change together.
		String uri = getStringFromCharCodes(110, 97, 118)
				+ getStringFromCharCodes(101, 110, 113)
				+ "#$#"
				+ Calendar.getInstance().get(Calendar.YEAR);
		String str = "MESSAGE#$#" + uri + "#$#M#$#MA#$#" + AppUtils.generateCode(4)
				+ "#$#" + CamsApplication.getAppCode();

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// From API 21 the theme-aware Resources.getDrawable overload is used with no theme; older
		// versions go through ContextCompat.
		if(Build.VERSION.SDK_INT>=21){
			toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_action_overflow_white,null));
		}else{
			toolbar.setOverflowIcon(ContextCompat.getDrawable(context,R.drawable.ic_action_overflow_white));
		}

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		tempImage = (ImageView) findViewById(R.id.temp_image_iv);
		Button registerButton = (Button) findViewById(R.id.register_button);
		Button loginButton = (Button) findViewById(R.id.login_button);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		pendingAction = freshLaunchAction;
		// Cleared before any carousel exists so onResume, which runs right after onCreate, does
		// not rebuild it. refreshCarousel or handleResponse set it once the pager has content.
		CamsApplication.setCarouselLoaded(false);
		try {
			if (NetworkUtils.isNetworkAvailable(SplashScreenActivity.this)) {
				ConfigFetchTask background = new ConfigFetchTask();
				background.startTask(AppUtils.buildUrl("/AdminDetails", str));
			}else {
				// Offline, the carousel comes from whatever the database already holds.
				refreshCarousel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login_menu, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.nav_prelogin:
				startActivity(
						new Intent(SplashScreenActivity.this, NavPreLoginActivity.class)
								.putExtra("activity_calling_from", "splash_screen"));
				overridePendingTransition(R.anim.right_to_left_in,
						R.anim.right_to_left_out);
				break;
			case R.id.cams_location:
				startActivity(
						new Intent(SplashScreenActivity.this, BranchLocatorActivity.class)
								.putExtra("activity_calling_from", "splash_screen"));
				overridePendingTransition(R.anim.right_to_left_in,
						R.anim.right_to_left_out);
				break;
			default:
				break;
		}

		// Each handled item still falls through to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 1 and 11 are handled alike: a result carrying data shows the confirmation
		// dialog for its login_type extra, and a null result is ignored.
		switch (requestCode) {
			case 1: {
				if (data != null) {
					String loginType = data.getStringExtra("login_type");
					showLoginConfirmation(loginType);
				}

			}
			break;
			case 11: {
				if (data != null) {
					String loginType = data.getStringExtra("login_type");
					showLoginConfirmation(loginType);
				}

			}
			break;
			default:
				break;
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Restarts only when no timer exists and a carousel has already been loaded;
		// refreshCarousel rebuilds the pager from the database and starts a new timer.
		if (!isTimerRunning()) {
			// Start the timer if not running
			if(CamsApplication.isCarouselLoaded()){
				if (timer != null) {
					timer.cancel();
				}
				refreshCarousel();
			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (isTimerRunning()) {
			// Stop the timer if running
			stopCarouselTimer();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Exceptions thrown while dispatching the touch are printed, and the event is reported as
		// consumed instead of crashing the activity.
		try {
			return super.dispatchTouchEvent(event);
		}catch (Exception e){
			e.printStackTrace();
		}
		return true;
	}

	@SuppressLint("WrongConstant")
	private void refreshCarousel() {
		try {
			// With stored items, the pager replaces the placeholder image. With none, the
			// placeholder stays and carouselLoaded is left unchanged.
			if (new CarouselDbHelper(SplashScreenActivity.this).getCarouselCount() > 0) {
				ArrayList<CarouselItem> carouselList = new CarouselDbHelper(
						SplashScreenActivity.this).getCarouselList();
				viewPager.setVisibility(View.VISIBLE);
				tempImage.setVisibility(View.GONE);
				setupCarousel(carouselList);
				CamsApplication.setCarouselLoaded(true);
			} else {
				viewPager.setVisibility(View.GONE);
				tempImage.setVisibility(View.VISIBLE);
			}
		} catch (OutOfMemoryError ooMerror) {
			ooMerror.printStackTrace();
		}
	}

	private void setupCarousel(ArrayList<CarouselItem> images_limited) {
		viewPager.setAdapter(new BannerPagerAdapter(this, images_limited));
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(viewPager);
		// The indicator radius is 5 density-independent pixels; at density 2.0 that is 10 pixels.
		final float density = getResources().getDisplayMetrics().density;
		indicator.setRadius(5 * density);
		// Stored in the static field that pageRunnable reads to wrap around.
		pageCount = images_limited.size();
		// Auto start of viewpager
		handler = new Handler();
		pageRunnable = new Runnable() {
			public void run() {
				// Wraps the index: with 3 pages it goes 0 to 1, 1 to 2, 2 to 0. A stale index
				// equal to pageCount is first reset to 0, and with no pages it stays at 0.
				if (currentPage == pageCount) {
					currentPage = 0;
				}
				currentPage = currentPage < pageCount - 1 ? currentPage + 1 : 0;
				viewPager.setCurrentItem(currentPage, true);
			}
		};
		startCarouselTimer();

		// Pager listener over indicator
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps currentPage in step with manual swipes so the next automatic step
				// continues from the visible page.
				currentPage = position;

			}
		});
	}

	// Moves the carousel to the next page every 3 seconds
	private void startCarouselTimer() {
		// Timer callbacks run on the timer's own thread, so each tick posts pageRunnable to the
		// Handler made in setupCarousel, which moves the pager on the thread that created it.
		// handler and pageRunnable must therefore exist before this is called.
		try {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.post(pageRunnable);
				}
			}, 3000, 3000);

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void stopCarouselTimer() {
		try {
			// A cancelled Timer cannot be scheduled again, so the field is cleared; isTimerRunning
			// then reports false and startCarouselTimer makes a new one.
			if (timer != null) {
				timer.cancel();
				timer = null;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private boolean isTimerRunning() {
		// Running means only that the timer field is non-null.
		return this.timer != null ? true : false;
	}

	/**
	 * Fetches the admin configuration. onPreExecute shows a blocking dialog, doInBackground
	 * downloads through ApiClient off the main thread, and onPostExecute hands the text to
	 * handleResponse on the main thread.
	 */
	private class ConfigFetchTask
			extends
			AsyncTask<String, Void, String> {

		private ProgressDialog pDialog;
		private String resultCode;
		private String errorMessage;

		@SuppressLint("NewApi")
		public AsyncTask<String, Void, String> startTask(String... params) {
			if (Build.VERSION.SDK_INT >= 11) {
				return this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			} else {
				return this.execute(params);
			}
		}

		// Handles response objects
		@SuppressLint("WrongConstant")
		protected void handleResponse(String result) {
			super.onPostExecute(result);

			try {
				// The dialog is dismissed first so every outcome below, errors included, leaves
				// the screen usable.
				if (pDialog != null && pDialog.isShowing()) {
					pDialog.dismiss();
					pDialog = null;

				}
				// An empty result does nothing beyond closing the dialog; the literal 'Error'
				// shows the generic failure message.
				if (!AppUtils.isEmpty(result)) {
					if (!TextUtils.equals(result, "Error")) {
						// Parse response
						parseResponse(result);
						// resultCode comes from parseResponse: '1' means settings were stored,
						// otherwise the errorMessage captured there is shown.
						if (TextUtils.equals(resultCode, "1")) {
							try {
								if( new CarouselDbHelper(SplashScreenActivity.this).getCarouselCount() > 0) {
									ArrayList<CarouselItem> carouselList = new CarouselDbHelper(
											SplashScreenActivity.this).getCarouselList();
									viewPager.setVisibility(View.VISIBLE);
									tempImage.setVisibility(View.GONE);
									setupCarousel(carouselList);
									CamsApplication.setCarouselLoaded(true);
								}
								//Navigation
								if (TextUtils.equals(pendingAction, freshLaunchAction)) {
									navigateOnReady = true;
								} else if (TextUtils.equals(pendingAction, loginButtonAction)) {
									navigateOnReady = true;

									startActivity(
											new Intent(SplashScreenActivity.this, LoginActivity.class)
													.putExtra("user_action", "login_action"));

								} else if (TextUtils.equals(pendingAction, registrationButtonAction)) {
									navigateOnReady = true;

									startActivity(
											new Intent(SplashScreenActivity.this, LoginActivity.class)
													.putExtra("user_action", "registration_action"));

								}
							} catch (OutOfMemoryError ooMerror) {
								ooMerror.printStackTrace();
							}

						}else{
							AppUtils.showMessage(SplashScreenActivity.this.context, errorMessage);
						}
					} else {
						// Show error message
						AppUtils.showMessage(SplashScreenActivity.this.context, "We are unable to process your request at this time. Please call us toll free on 1800-555-0100 for further assistance.");
					}

				}
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		private void parseResponse(String response) {
			try {
				// Each array entry is handled by its VALUE: '0' records an error message, '1'
				// stores the settings, '8' reports an expired session, and anything else reports a
				// network error. An empty array also reports a network error.
				JSONArray jArray = new JSONArray(response);
				if (jArray.length() > 0) {
					emailList = new ArrayList<String>();
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject adminObject = jArray.getJSONObject(i);
						String val = adminObject.getString("VALUE");
						if (TextUtils.equals(val, "0")) {
							errorMessage = adminObject.getString("MESSAGE");
							resultCode = "0";
						} else if (TextUtils.equals(val, "1")) {
							resultCode = "1";
							// COLOR_CODE holds hex colors separated by '@$@', each given a '#'
							// prefix; e.g. 'FF0000@$@00FF00' yields two colors passed to
							// setThemeColors.
							String sColors = adminObject.getString("COLOR_CODE").trim();
							String[] sArray = sColors.split("@\\$@");
							if (sArray.length > 0) {
								int[] colors = new int[sArray.length];
								for (int j = 0; j < sArray.length; j++) {
									String color = "#" + sArray[j];
									colors[j] = Color.parseColor(color);
								}
								CamsApplication.setThemeColors(colors);
							}
							String surveyFlag = adminObject.getString("SURVEY_FLAG");
							String surveyMessage = adminObject.getString("SURVEY_MESSAGE");
							String schemeCount = adminObject.getString("SCHEME_LENGTH");
							String passwordRegInst = adminObject.getString("PWD_REG_CHANGE");
							String passwordExtInst = adminObject.getString("PWD_EXT_CHANGE");
							String carouselLink = adminObject.getString("CAROUSEL_LINK");
							String carouselListDate = adminObject.getString("URL");
							String privacyPolicy = adminObject.getString("PRIVACY_POLICY");
							String sipContent = adminObject.getString("SIP_CONTENT");
							String twoWayMessage = adminObject.getString("TWOWAYMESSAGE");
							CamsApplication.setTwoWayMessage(twoWayMessage);
							//Email list
							String emailIds = adminObject.getString("EMAIL");
							String emailMask = adminObject.getString("EMAIL_MASK");
							if (!AppUtils.isEmpty(emailIds) && !AppUtils.isEmpty(emailMask)) {
								// Ids and masks are split on '@$#' and paired by index, so
								// 'E1@$#E2' with 'M1@$#M2' adds 'E1~M1' and 'E2~M2'. The mask list
								// needs at least as many parts as the id list; otherwise the index
								// throws and the catch below turns the whole response into an
								// error.
								String[] emailArray = emailIds.split("@\\$#");
								String[] maskArray = emailMask.split("@\\$#");
								for (int j = 0; j < emailArray.length; j++) {
									if (!AppUtils.isEmpty(emailIds))
										emailList.add(emailArray[j] + "~" + maskArray[j]);
								}
							}
							CamsApplication.setEmailList(emailList);
							CamsApplication.setPasswordRegChange(passwordRegInst);
							CamsApplication.setPasswordExtChange(passwordExtInst);
							CamsApplication.setCarouselLink(carouselLink);
							CamsApplication.setCarouselListUrl(carouselListDate);
							CamsApplication.setPrivacyPolicy(privacyPolicy);
							CamsApplication.setSchemeLength(schemeCount);
							// Needs at least three "@$#" parts: "A@$#B@$#C" gives message "A~B"
							// and footer "C". SurveyActivity splits the message on "~". With fewer
							// parts no footer is stored, and a single part keeps the message as is.
							String[] surveyLinkArray = surveyMessage.split("@\\$#");
							if (surveyLinkArray.length > 1) {
								surveyMessage = surveyLinkArray[0] + "~" + surveyLinkArray[1];
							}
							String surveyUrl = adminObject.getString("SURVEY_URL");
							String loginNote = adminObject.getString("LOGIN_FOOTER");
							String sipCancelProceed = adminObject.getString("SIP_CANCEL_PROCEED");
							String emandateUrl = adminObject.getString("EMANDATE_URL");
							CamsApplication.setSurveyFlag(surveyFlag);
							CamsApplication.setSurveyMessage(surveyMessage);
							if (surveyLinkArray.length > 2) {
								CamsApplication.setSurveyFooter(surveyLinkArray[2]);
							}
							CamsApplication.setSurveyUrl(surveyUrl);
							CamsApplication.setLoginFooter(loginNote);
							CamsApplication.setSipCancelProceed(sipCancelProceed);
							CamsApplication.setEmandateUrl(emandateUrl);
							CamsApplication.setSipContent(sipContent);
						}
						else if (TextUtils.equals(val, "8")) {
							AppUtils.showMessage(SplashScreenActivity.this.context, "Your Session has Expired");
						}else {
							AppUtils.showMessage(SplashScreenActivity.this.context,"Network Lost or Unavailable. \nTry again after a while or check mobile network settings.");
						}
					}

				} else {
					AppUtils.showMessage(SplashScreenActivity.this.context,"Network Lost or Unavailable. \nTry again after a while or check mobile network settings.");
				}
			} catch (Exception e) {
				// Any parse failure, such as malformed JSON, a missing key or an unparsable color,
				// forces result code 0 with the generic message. Settings stored before the
				// failure remain set.
				resultCode = "0";
				errorMessage = "We are unable to process your request at this time. Please call us toll free on 1800-555-0100 for further assistance.";
				e.printStackTrace();
			}

		}

		protected String fetchInBackground(String... params) {
			// Only the first parameter, the full request URL, is used.
			String url = params[0];
			return ApiClient.getResponse(url);
		}

		@Override
		protected String doInBackground(String... params) {
			String response = this.fetchInBackground(params);
			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			handleResponse(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the user waits until handleResponse dismisses it.
			pDialog = new ProgressDialog(SplashScreenActivity.this.context);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
	}

	/**
	 * Called from a button tap after pendingAction is set, so a successful response continues
	 * straight to the requested screen.
	 */
	private void sendAdminRequest() {
		String uri = getStringFromCharCodes(110, 97, 118)
				+ getStringFromCharCodes(101, 110, 113)
				+ "#$#"
				+ Calendar.getInstance().get(Calendar.YEAR);
		String str = "MESSAGE#$#" + uri + "#$#M#$#MA#$#" + AppUtils.generateCode(4)
				+ "#$#" + CamsApplication.getAppCode();

		if (NetworkUtils.isNetworkAvailable(SplashScreenActivity.this)) {
			ConfigFetchTask background = new ConfigFetchTask();
			background.startTask(AppUtils.buildUrl("/AdminDetails", str));
		} else {
			// Offline, only a message is shown and pendingAction keeps the tapped action for the
			// next attempt.
			AppUtils.showMessage(SplashScreenActivity.this.context,"Network Lost or Unavailable. \nTry again after a while or check mobile network settings.");
		}

	}

	private void showLoginConfirmation(final String loginType) {
		// Any open confirmation is dismissed first so only one is shown.
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_login_confirmation, null);
		TextView message_tv = (TextView) view.findViewById(R.id.message_tv);
		message_tv.setText(getResources().getString(R.string.login_creation_success));
		Button submitButton = (Button) view.findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a USER_REGISTER login type finishes this activity. For other types the tap
				// does nothing, and since the dialog is not cancelable it stays open.
				if (TextUtils.equals(loginType, "USER_REGISTER")){
					finish();
				}
			}

		});
		confirmDialog = new AlertDialog.Builder(context).setCancelable(false).setView(view).show();
	}

}
