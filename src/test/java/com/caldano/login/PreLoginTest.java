/*
 * Drives the screens a user reaches before logging in, using Robolectric against the test backend.
 * It covers the registration screen's version check, which reads the backend's setting rows, and
 * logging out from the main screen. It also covers the splash and login menus with the activities
 * they start, and a login that lands on FPStatusActivity. Each test launches an activity and
 * clicks a view or menu item. It then takes the next started Intent, checks its target by class
 * name and, where the path goes on, launches that Intent's activity itself.
 */
package com.caldano.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.caldano.BranchLocatorActivity;
import com.caldano.CXChatbotActivity;
import com.caldano.CamsApplication;
import com.caldano.DeviceSpinner;
import com.caldano.FPStatusActivity;
import com.caldano.LoginActivity;
import com.caldano.MainActivity;
import com.caldano.NavPreLoginActivity;
import com.caldano.PreLogineMandateActivity;
import com.caldano.SplashScreenActivity;
import com.caldano.utils.AppUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Version check, log out and session out, and the screens the splash and login screens open before login. */
@Config(shadows = DeviceSpinner.class)
public class PreLoginTest extends AppTestBase {

    /**
     * Compares the started component's class name with the expected activity's. An implicit Intent
     * has no component, so it fails here with a NullPointerException instead of an assertion
     * message.
     */
    private static void assertStarted(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    /**
     * The registration variant of the login screen, selected by the user_action extra. Both
     * version-check tests and the e-mandate test click buttons that exist on this variant.
     */
    private static LoginActivity registrationScreen() {
        return launch(LoginActivity.class, new Intent().putExtra("user_action", "registration_action"));
    }

    /**
     * Overwrites the value column of the setting row with this key, so the app's next read of that
     * setting sees it. put is called straight on find's result, so the row must already exist in
     * the backend state.
     */
    private void setting(String key, String value) {
        backend.state().find("setting", "key", key).put("value", value);
    }

    @Test
    public void versionCheckUpToDateOpensInvestNow() {
        // With the backend's default settings the check lets the flow go on.
        LoginActivity login = registrationScreen();
        login.findViewById(R.id.invest_now_button).performClick();
        // Reaching the USER_VALIDATION fragment is the pass condition.
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("USER_VALIDATION") != null);
    }

    @Test
    public void versionCheckOfOlderAppAsksToUpdateOrStops() {
        // Raising only the latest version makes the installed app outdated but still supported, so
        // the check offers an update. The nfo_invest_now button runs the same check as invest_now.
        setting("latest_app_version", "2.0");
        LoginActivity login = registrationScreen();
        login.findViewById(R.id.nfo_invest_now_button).performClick();
        waitForDialogText("A new version of the app is available");
        // Each click reads the settings in force at that moment. With the minimum raised as well,
        // the app falls below it and the flow stops instead of asking.
        setting("min_app_version", "2.0");
        login.findViewById(R.id.invest_now_button).performClick();
        waitForDialogText("no longer supported");
        // The fragment must still be absent, which shows the stop dialog replaced the flow instead
        // of preceding it.
        assertTrue(login.getSupportFragmentManager().findFragmentByTag("USER_VALIDATION") == null);
    }

    /** Logs in and waits until the main screen has shown the portfolio and has no call pending. */
    private static MainActivity mainScreen() {
        MainActivity main = launch(MainActivity.class, logIn());
        // The portfolio counts as settled only when the total cost text is visible and non-empty
        // and no ProgressDialog is still showing, so the logout below is not sent while a request
        // is pending.
        waitFor(() -> {
            TextView cost = main.findViewById(R.id.total_cost_value);
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return false;
            return cost != null && cost.isShown() && cost.getText().length() > 0;
        });
        return main;
    }

    @Test
    public void logoutEndsSessionSoItsNextCallLeadsBackToLogin() {
        MainActivity main = mainScreen();
        // Logging out starts the login screen with user_action set to login_action, not to the
        // registration value.
        shadowOf(main).clickMenuItem(R.id.logout);
        Intent login = waitForStarted();
        assertStarted(LoginActivity.class, login);
        assertEquals("login_action", login.getStringExtra("user_action"));

        // a call still made with the ended session is refused, and leads back to login
        assertTrue(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_account_info, 0));
        waitForDialogText("Your session has expired");
        // MainActivity is still alive after logout, so its drawer can still send a request. The
        // refusal shows the session-expired dialog kept in AppUtils.activeDialog, and its positive
        // button starts login again.
        AppUtils.activeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertStarted(LoginActivity.class, waitForStarted());
    }

    @Test
    public void splashMenuOpensBranchLocatorAndPreLoginNav() {
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        // The started Intent is checked and then reused for the launch below, so
        // BranchLocatorActivity receives exactly what the splash screen put in it.
        shadowOf(splash).clickMenuItem(R.id.cams_location);
        Intent branches = waitForStarted();
        assertStarted(BranchLocatorActivity.class, branches);
        // the device knows where it is: the map app opens on the branches around it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The simulated fix is at 12.97, 77.59. The geo URI checked below must begin with these
        // two values as printed, so changing them means changing the expected prefix too.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(12.97);
        here.setLongitude(77.59);
        shadowOf(locations).simulateLocation(here);
        BranchLocatorActivity locator = launch(BranchLocatorActivity.class, branches);
        locator.findViewById(R.id.locate_branch_btn).performClick();
        // The locate button hands off through an implicit Intent whose data is a geo: URI centred
        // on the simulated fix.
        assertTrue(waitForStarted().getData().toString().startsWith("geo:12.97,77.59"));

        shadowOf(splash).clickMenuItem(R.id.nav_prelogin);
        Intent nav = waitForStarted();
        assertStarted(NavPreLoginActivity.class, nav);
        NavPreLoginActivity navScreen = launch(NavPreLoginActivity.class, nav);
        // the fund houses come from the backend
        Spinner funds = navScreen.findViewById(R.id.nav_mutual_fund_spinner);
        // The spinner's adapter is built from the backend's fund-house rows. The count of 4 and
        // the name read at index 3 therefore follow that data and its order.
        waitFor(() -> funds.getAdapter() != null && funds.getAdapter().getCount() == 4);
        assertNotNull(findText(funds.getAdapter().getView(3, null, funds), "Summit Peak Mutual Fund"));
    }

    @Test
    public void loginScreenOpensChatbotAndPreLoginEmandatePage() {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("user_action", "login_action"));
        shadowOf(login).clickMenuItem(R.id.cx_chat_bot_icon);
        Intent chat = waitForStarted();
        assertStarted(CXChatbotActivity.class, chat);
        CXChatbotActivity chatbot = launch(CXChatbotActivity.class, chat);
        // The web view must have been given the application's configured chatbot URL with the
        // Sr_No=pre_login query appended.
        assertEquals(CamsApplication.getChatbotUrl() + "?Sr_No=pre_login",
                shadowOf((WebView) chatbot.findViewById(R.id.webview)).getLastLoadedUrl());

        LoginActivity registration = registrationScreen();
        registration.findViewById(R.id.emandate_button).performClick();
        Intent emandate = waitForStarted();
        assertStarted(PreLogineMandateActivity.class, emandate);
        PreLogineMandateActivity page = launch(PreLogineMandateActivity.class, emandate);
        // the page posts the encrypted InputVal to the e-mandate site
        String html = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadData().data;
        // getLastLoadData returns the HTML passed to loadData, not a URL. It must mention both the
        // configured post-form URL and the InputVal field.
        assertTrue(html.contains(CamsApplication.getPostFormUrl()) && html.contains("InputVal"));
    }

    @Test
    public void loginWithOnlyPendingFreshPurchaseShowsTheirStatus() {
        // These credentials must lead to FPStatusActivity instead of the main screen, as the check
        // on the started component shows.
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("user_action", "login_action"));
        ((EditText) login.findViewById(R.id.user_name_et)).setText("kiran.kumar@example.com");
        ((EditText) login.findViewById(R.id.password_et)).setText("Kiran@2024");
        login.findViewById(R.id.login_button).performClick();
        Intent status = waitForStarted();
        assertStarted(FPStatusActivity.class, status);
        FPStatusActivity screen = launch(FPStatusActivity.class, status);
        RecyclerView list = screen.findViewById(R.id.fp_status_list);
        // More than one item is awaited before the rows are searched.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        // The list is measured and laid out at a fixed 480 by 2000 pixels so that its rows exist
        // as child views for findText to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        assertNotNull(findText(list, "Awaiting payment confirmation"));
    }
}
