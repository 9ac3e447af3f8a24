/*
 * Starts the splash screen and checks the configuration load it triggers. Both buttons show at
 * once, the footer message fills in when the load ends, and login then starts the login screen
 * with the login_action extra. A plain-text survey setting is stored as given, and with the
 * backend stopped, register shows a dialog instead of starting a screen.
 */
package com.caldano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.FenroTro.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The start: the application, then the launcher screen, which loads its configuration. */
public class StartTest extends AppTestBase {

    @Test
    public void splashLoadsConfigurationThenLoginOpensLoginScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CamsApplication);
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        Button login = splash.findViewById(R.id.login_button);
        Button register = splash.findViewById(R.id.register_button);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals(View.VISIBLE, register.getVisibility());
        // The footer turning non-empty is used as the sign that the configuration load has
        // finished.
        waitFor(() -> !CamsApplication.getFooterMessage().isEmpty());
        login.performClick();
        Intent started = waitForStarted();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("login_action", started.getStringExtra("user_action"));
    }

    @Test
    public void splashStoresConfigurationWhenSurveyMessageIsPlainText() {
        backend.state().find("setting", "key", "SURVEY_MESSAGE").put("value", "How was your experience?");
        // Cleared so that a footer stored by an earlier test cannot end the wait below before this
        // load finishes.
        CamsApplication.setLoginFooter("");
        launch(SplashScreenActivity.class, new Intent());
        waitFor(() -> !CamsApplication.getFooterMessage().isEmpty());
        assertEquals("How was your experience?", CamsApplication.getSurveyMessage());
    }

    @Test
    public void registerWaitsForConfigurationWhenServerIsDown() {
        // Stopped before the launch, so the configuration request fails.
        backend.stop();
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent());
        splash.findViewById(R.id.register_button).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        // No screen may have been started while the configuration is missing.
        assertFalse(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
    }
}
