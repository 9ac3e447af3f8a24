/*
 * Login screen that puts three login fragments (user, MPIN, pattern) behind a TabLayout and offers
 * buttons for registration, investing, e-mandate, customer care and a chatbot. onCreate sets
 * things up in order: layout, local broadcast receiver, toolbar, views, layout visibility from the
 * launching intent, then tab binding, tab listener, fragment creation and tab creation, then
 * push-token retrieval, screen metrics and chatbot button visibility. The tab listener must be
 * attached before the tabs are added, because adding the pre-selected tab fires onTabSelected,
 * which swaps the matching fragment into frame_container. emailId and userAction read from the
 * intent are passed on to the user fragment, the registration screen and the menu destinations,
 * and the receiver registered in onCreate is released in onDestroy.
 */
package com.caldano;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.FenroTro.R;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.caldano.investnow.UserValidationFragment;
import com.caldano.login.MpinLoginFragment;
import com.caldano.login.PatternLoginFragment;
import com.caldano.login.UserLoginFragment;
import com.caldano.tasks.VersionCheckTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.CallUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Calendar;
import java.util.Objects;

/**
 * Login screen with user, MPIN and pattern login tabs.
 */
public class LoginActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    /**
     * Unselected icons, indexed by tab position (0 user, 1 MPIN, 2 pattern); selectedTabIcons must
     * keep the same order so the listener can swap one for the other by position.
     */
    private int[] tabIcons = {R.drawable.ic_user_normal, R.drawable.ic_mpin_normal, R.drawable.ic_pattern_normal};
    private final int[] selectedTabIcons = {R.drawable.icon1, R.drawable.ic_mpin_selected, R.drawable.ic_pattern_selected};
    /**
     * Launch mode read from the "user_action" extra; it is passed on unchanged to the screens
     * opened from the options menu.
     */
    private String userAction;
    /**
     * Cached lazily by getAppPreferences; read it through that method rather than directly, since
     * it stays null until first use.
     */
    private SharedPreferences preferences;
    private LocalBroadcastManager localBroadcastManager;
    private LinearLayout loginLayout, registrationLayout;
    private String emailId, gcmRegistrationId;
    private UserLoginFragment userLoginFragment;
    private MpinLoginFragment mpinLoginFragment;
    private PatternLoginFragment patternLoginFragment;
    /**
     * Listens on the local broadcast manager and opens the UserValidationFragment bottom sheet
     * only when the "resultant_string" extra is exactly "1"; any other value, or a missing extra,
     * is ignored.
     */
    private BroadcastReceiver userValidationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.USER_VALIDATION_RECEIVER_ACTION")) {
                String resultantString = intent.getStringExtra("resultant_string");
                if (TextUtils.equals(resultantString, "1")) {
                    UserValidationFragment bottomSheetDialog = new UserValidationFragment();
                    bottomSheetDialog.show(getSupportFragmentManager(), "USER_VALIDATION");
                }
            }
        }
    };

    /**
     * Turns a numeric character code into a one-character string; keyPrefix and keySuffix build
     * their text from these pieces.
     */
    private String charFromCode(int code) { return Character.toString((char) code); }

    /**
     * Maps a tab position to its fragment and shows it; positions outside 0..2 return without
     * changing the screen, and any exception is printed so the current fragment stays in place.
     */
    private void showTabFragment(int position) {
        Fragment fragment = null;
        try {
            switch (position) {
                case 0:
                    // Only the user fragment gets arguments: a fresh bundle carrying emailId,
                    // which is null unless the launching intent supplied EMAIL_ID.
                    Bundle bundle = new Bundle();
                    bundle.putString("EMAIL_ID", emailId);
                    userLoginFragment.setArguments(bundle);
                    fragment = userLoginFragment;
                    break;
                case 1:
                    fragment = mpinLoginFragment;
                    break;
                case 2:
                    fragment = patternLoginFragment;
                    break;
                default:
                    return;
            }
            showFragment(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupTabListener() {
        try {
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }

                // TabLayout calls this for the old tab before onTabSelected for the new one, so
                // the text colours set here are immediately overridden by the selected handler;
                // only the icon reset lasts.
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    tabLayout.getTabAt(position).setIcon(tabIcons[position]);
                    // setTabTextColors applies to the whole TabLayout (normal colour, selected
                    // colour), not to this tab alone.
                    tabLayout.setTabTextColors(getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.default_hint_color));
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int position = tab.getPosition();
                    // Showing the fragment first means a failure inside showTabFragment, which is
                    // caught there, still lets the icon and colours update.
                    showTabFragment(position);
                    tabLayout.getTabAt(tab.getPosition()).setIcon(selectedTabIcons[position]);
                    tabLayout.setTabTextColors(getResources().getColor(R.color.default_hint_color), getResources().getColor(R.color.colorAccent));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices() {
        // Returns true only for SUCCESS. A recoverable error shows Google's resolution dialog with
        // request code 100, while an unrecoverable one finishes this activity; both return false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 100)
                        .show();
            } else {
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Three characters built from codes; onClick joins keyPrefix and keySuffix at the start of the
     * version-check API id.
     */
    private String keyPrefix() { return charFromCode(110) + charFromCode(97) + charFromCode(118); }

    private String keySuffix() {
        return charFromCode(101) + charFromCode(110) + charFromCode(113);
    }

    private void bindTabLayout() {
        tabLayout = findViewById(R.id.tabs);
    }

    /**
     * Works out the physical diagonal as sqrt((width/xdpi)^2 + (height/ydpi)^2), using float
     * division because the dpi values are floats. For example, 1080x1920 px at 420 dpi gives 2.571
     * and 4.571 inches, squares 6.61 + 20.90 = 27.51, so about 5.25 inches. The diagonal and the
     * pixel size are stored on CamsApplication.
     */
    private void storeScreenMetrics() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        float xDpi = displayMetrics.xdpi;
        float yDpi = displayMetrics.ydpi;
        double diagonalInches = Math.sqrt(Math.pow(width / xDpi, 2) + Math.pow(height / yDpi, 2));

        CamsApplication.setScreenSizeInches(diagonalInches);
        CamsApplication.setScreenWidth(width);
        CamsApplication.setScreenHeight(height);
    }

    /**
     * Lazily opens the private preferences file named after the app_name string resource, using
     * the application context so the cached instance does not hold this activity.
     */
    private SharedPreferences getAppPreferences() {
        if (preferences == null) {
            preferences = getApplicationContext().getSharedPreferences(getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        }
        return preferences;
    }

    /**
     * Returns the current calendar year in the default time zone as a decimal string, used as the
     * middle part of the version-check API id.
     */
    private String currentYear() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        return String.valueOf(currentYear);
    }

    private void setupViews() {
        try {
            TextView customerCareTextView = findViewById(R.id.customer_care_tv);
            String toll_free_customer_care = "Toll Free No: 1800-000-0000";
            // The underline starts at index 14, just after the 14 characters of "Toll Free No: ",
            // so only the number itself is underlined.
            SpannableString content = new SpannableString(toll_free_customer_care);
            content.setSpan(new UnderlineSpan(), 14, content.length(), 0);
            customerCareTextView.setText(content);


            //Layouts
            loginLayout = findViewById(R.id.login_layout);
            registrationLayout = findViewById(R.id.registration_layout);

            Button registerButton = findViewById(R.id.register_button);
            Button investNowButton = findViewById(R.id.invest_now_button);
            Button nfoInvestNowButton = findViewById(R.id.nfo_invest_now_button);
            Button emandateButton = findViewById(R.id.emandate_button);

            TextView footerMsgTextView = findViewById(R.id.footer_msg_tv);

            //Version
            TextView versionNumberTextView = findViewById(R.id.version_tv);
            String appVersion = CamsApplication.getAppVersion();
            String version = "myPortfolio v " + appVersion;
            versionNumberTextView.setText(version);


            //Set Listeners
            customerCareTextView.setOnClickListener(this);
            registerButton.setOnClickListener(this);
            investNowButton.setOnClickListener(this);
            nfoInvestNowButton.setOnClickListener(this);
            emandateButton.setOnClickListener(this);

            // The footer has its own try, so a bad or unparsable footer message is only logged. If
            // the message is empty by AppUtils.isEmpty, the layout's own text is kept.
            try {

                String footerMsg = CamsApplication.getFooterMessage();
                if (!AppUtils.isEmpty(footerMsg)) {
                    footerMsgTextView.setText(Html.fromHtml(footerMsg));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the login type saved in preferences, or "" when none is stored; the empty value
     * falls to the default User tab in setupTabsForLoginType.
     */
    private String getLoginType() {
       return getAppPreferences().getString("pref_login_type", "");
    }

    @SuppressLint("WrongConstant")
    private void setupTabsForLoginType() {
        try {

            // Each branch adds the same three tabs in the same order, so tab positions always
            // match the icon arrays and the switch in showTabFragment; only which tab is added
            // selected changes. Unknown or empty types select User. Adding the selected tab fires
            // onTabSelected, which shows that tab's fragment.
            String loginType = getLoginType();
            if (TextUtils.equals(loginType, "user_registration_through_password") || TextUtils.equals(loginType, "forgot_user_registration")) {
                tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[0]).setText("User"), true);
                tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[1]).setText("MPIN"), false);
                tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[2]).setText("Pattern"), false);
            } else if (TextUtils.equals(loginType, "user_registration_through_mpin") || TextUtils.equals(loginType, "Change_Mpin_Registration")) {
                tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[0]).setText("User"), false);
                tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[1]).setText("MPIN"), true);
                tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[2]).setText("Pattern"), false);
            } else if (TextUtils.equals(loginType, "user_registration_through_pattern") || TextUtils.equals(loginType, "Change_Mpattern_Registration")) {
                tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[0]).setText("User"), false);
                tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[1]).setText("MPIN"), false);
                tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[2]).setText("Pattern"), true);
            } else {
                tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[0]).setText("User"), true);
                tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[1]).setText("MPIN"), false);
                tabLayout.addTab(tabLayout.newTab().setIcon(tabIcons[2]).setText("Pattern"), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Registering push notifications tokens
     */
    private void registerGcmToken() {

        // check for Google Play Services
        if (checkPlayServices()) {
            // The token is cached under PREF_GCM_REG_ID and requested from Firebase only when that
            // entry is empty. The request is asynchronous, so gcmRegistrationId may still be empty
            // when onCreate returns.
            gcmRegistrationId = getAppPreferences().getString("PREF_GCM_REG_ID", "");
            if (gcmRegistrationId.isEmpty()) {
                FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
                    // check whether the retrieval was successful.
                    if (task.isSuccessful()) {
                        // save the token, type = String

                        gcmRegistrationId = Objects.requireNonNull(task.getResult()).getToken();

                        // Saved only on success; a failed request stores nothing, so the next
                        // creation of this activity tries again.
                        SharedPreferences.Editor editor = getAppPreferences().edit();
                        editor.putString("PREF_GCM_REG_ID", gcmRegistrationId);
                        editor.apply();

                    } else {
                        gcmRegistrationId = "";
                    }
                });
            }

        } else {
            // Shown after checkPlayServices has already shown its own dialog or called finish.
            AppUtils.showInfoDialog(this, "Google Play Services not available");
        }

    }

    private void initFragments() {
        try {
            // The fragments must exist before setupTabsForLoginType runs, because adding the
            // pre-selected tab calls showTabFragment right away and would otherwise pass null to
            // the transaction.
            userLoginFragment = new UserLoginFragment();
            mpinLoginFragment = new MpinLoginFragment();
            patternLoginFragment = new PatternLoginFragment();

            //Hide TabLayout indicator lines
            tabLayout.setSelectedTabIndicatorHeight(0);
            setupTabsForLoginType();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces whatever is in frame_container with the given fragment. commit is asynchronous, so
     * the swap happens on a later main-thread pass.
     */
    public void showFragment(Fragment fragment) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_container, fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Closes the login screen directly instead of using the default back handling.
        finish();
    }


    @Override
    public void onClick(View v) {
        try {
            // All clickable views share this handler. The floating chat button (R.id.fab) is wired
            // in onCreate and opens the same chatbot screen as the cx_chat_bot_icon menu item.
            switch (v.getId()) {
                case R.id.customer_care_tv:
                    CallUtils.dialForSimState(this, "make_call");
                    break;
                case R.id.register_button:
                    Intent intent = new Intent(this, RegistrationActivity.class);
                    // Registration always starts with the password type here, and the known email,
                    // if any, goes with it; request code 1 is shared with the e-mandate launch.
                    intent.putExtra("caldaNo_Registration_type", "user_registration_through_password");
                    intent.putExtra("EMAIL_ID", emailId);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.emandate_button:
                    startActivityForResult(new Intent(this, PreLogineMandateActivity.class), 1);
                    break;
                case R.id.invest_now_button:
                    // The two invest buttons differ only in the invest-now type stored first (""
                    // here, "NFO_FPP" below); both build the same API id (key text, "#$#", year,
                    // "#$#VERSION_CHECK") and start the same version check against
                    // /UserSessionOut.
                    CamsApplication.setInvestNowType("");

                    String apiId = keyPrefix() + keySuffix() + "#$#" + currentYear() + "#$#VERSION_CHECK";
                    String versionCheckUrl = AppUtils.buildVersionUrl("/UserSessionOut", apiId);
                    new VersionCheckTask(this, false, false, false, true, false).startTask(versionCheckUrl);
                    break;
                case R.id.nfo_invest_now_button:
                    CamsApplication.setInvestNowType("NFO_FPP");

                    String nfoApiId = keyPrefix() + keySuffix() + "#$#" + currentYear() + "#$#VERSION_CHECK";
                    String nfoVersionCheckUrl = AppUtils.buildVersionUrl("/UserSessionOut", nfoApiId);
                    new VersionCheckTask(this, false, false, false, true, false).startTask(nfoVersionCheckUrl);
                    break;
                case R.id.fab:
                    Bundle extraData = new Bundle();
                    extraData.putString("Sr_No", "pre_login");
                    startActivity(new Intent(this, CXChatbotActivity.class).putExtras(extraData));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, even if a login field would
        // otherwise take focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_login);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Registered before the rest of setup so that validation broadcasts sent while the screen
        // builds itself are still received; onDestroy unregisters it.
        localBroadcastManager.registerReceiver(userValidationReceiver, new IntentFilter("com.galvino.camsnewdesign.USER_VALIDATION_RECEIVER_ACTION"));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        // Set overflow icon
        toolbar.setOverflowIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? this.getResources().getDrawable(R.drawable.ic_action_overflow_white, null) : androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_action_overflow_white));
        AnalyticsHelper.initAnalytics(this);
        setupViews();
        // Marks the session as logged out each time the login screen is created.
        CamsApplication.setLoggedIn(false);


        Intent intent = getIntent();
        if (intent != null) {
            userAction = intent.getStringExtra("user_action");
            // Only login_action reads EMAIL_ID and the pending link; the email keeps its null
            // value unless the extra is present.
            if (TextUtils.equals(userAction, "login_action")) {
                loginLayout.setVisibility(View.VISIBLE);
                registrationLayout.setVisibility(View.GONE);
                if (intent.getStringExtra("EMAIL_ID") != null) {
                    emailId = intent.getStringExtra("EMAIL_ID");
                }
                // The stored link opens once and the flag is then reset to "N", so recreating this
                // screen does not open it again.
                if (TextUtils.equals("Y", CamsApplication.getOpenLinkFlag())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CamsApplication.getOpenLinkUrl())));
                    CamsApplication.setOpenLinkFlag("N");
                }

            } else if (TextUtils.equals(userAction, "registration_action")) {
                loginLayout.setVisibility(View.GONE);
                registrationLayout.setVisibility(View.VISIBLE);

            } else if (TextUtils.equals(userAction, "login_action")) {
                loginLayout.setVisibility(View.VISIBLE);
                registrationLayout.setVisibility(View.GONE);

            }
        }


        try {
            // Order matters: the layout is bound before the listener attaches to it, and the
            // listener is attached before initFragments adds the tabs.
            bindTabLayout();
            setupTabListener();
            initFragments();
            AnalyticsHelper.initAnalytics(this);
            registerGcmToken();


            //Clear Previously Select Investor Details
            CamsApplication.setInvestorSelected(false);

            CamsApplication.setSelectedInvestor("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Done on every creation, so the stored screen size follows the current display metrics.
        storeScreenMetrics();

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(this);

        // The chat button stays visible only when the chatbot flag is exactly "Y"; any other
        // value, including null, hides it.
        if (!TextUtils.equals(CamsApplication.getChatbotFlag(), "Y")) {
            fab.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.login_menu, menu);
        return true;
    }



    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; localBroadcastManager is set near the top of
        // onCreate, before any step that catches exceptions.
        localBroadcastManager.unregisterReceiver(userValidationReceiver);
        super.onDestroy();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent;
        // Prelogin navigation and branch locator finish this screen before opening the next, so
        // back does not return here; the chatbot keeps it on the back stack. userAction is
        // forwarded so the next screen knows how login was opened.
        switch (item.getItemId()) {
            case R.id.nav_prelogin:
                finish();
                intent = new Intent(this, NavPreLoginActivity.class)
                        .putExtra("activity_calling_from", "login_screen")
                        .putExtra("user_action", userAction);
                startActivity(intent);
                return true;
            case R.id.cams_location:
                finish();
                intent = new Intent(this, BranchLocatorActivity.class)
                        .putExtra("activity_calling_from", "login_screen")
                        .putExtra("user_action", userAction);
                startActivity(intent);
                // Unlike the other cases this breaks, so the result comes from the superclass call
                // below instead of an explicit true.
                break;

            case R.id.cx_chat_bot_icon:
                Bundle extraData = new Bundle();
                extraData.putString("Sr_No", "pre_login");
                intent = new Intent(this, CXChatbotActivity.class).putExtras(extraData);
                startActivity(intent);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Pairs with activateApp in onResume so the Facebook app-events logger tracks only the
        // time this screen is in the foreground.
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }


}
