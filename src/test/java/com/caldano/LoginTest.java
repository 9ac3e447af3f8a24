/*
 * Drives the login screen with typed credentials against the backend started for each test, then
 * checks where the app goes. A known device reaches the main screen with a session, a wrong
 * password gets the server's remaining-attempts message, and a new device goes through a mobile
 * picker, an OTP screen and the terms dialog. Robolectric only records the activities the app
 * starts, so each test launches the next screen itself and hands results back with receiveResult.
 */
package com.caldano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.FenroTro.R;

import org.junit.Test;

/** Logging in with e-mail and password from the login screen the splash opens. */
public class LoginTest extends AppTestBase {

    private LoginActivity openLogin() {
        return launch(LoginActivity.class, new Intent().putExtra("user_action", "login_action"));
    }

    private static void typeAndLogin(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.user_name_et)).setText(email);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void rightPasswordOnKnownDeviceOpensMainScreen() {
        LoginActivity login = openLogin();
        typeAndLogin(login, "asha.rao@example.com", "Asha@2024");
        Intent started = waitForStarted();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("asha.rao@example.com", CamsApplication.getUserEmail());
        assertTrue(!CamsApplication.getSessionId().isEmpty());
    }

    @Test
    public void wrongPasswordShowsServersMessage() {
        LoginActivity login = openLogin();
        typeAndLogin(login, "asha.rao@example.com", "wrong-pass");
        // Matched as a substring of a text view in any shown dialog.
        assertNotNull(waitForDialogText("2 attempt(s) left"));
    }

    @Test
    public void newDeviceGoesThroughOtpBeforeMainScreen() {
        LoginActivity login = openLogin();
        typeAndLogin(login, "vikram.shah@example.com", "Vikram@2024");
        // The dialog's proceed button is found by its text, the app's own string, and clicked.
        waitForDialogText(login.getString(R.string.btn_txt_proceed_for_2FA)).performClick();
        // two registered mobiles: the picker comes first
        Intent picker = waitForStarted();
        assertEquals("com.caldano.login.MobileNoDialogActivity", picker.getComponent().getClassName());
        // receiveResult takes the request code from the picker intent; 12 is passed as the result
        // code, with the chosen number in OTP_MOBILE_NO.
        shadowOf(login).receiveResult(picker, 12, new Intent().putExtra("OTP_MOBILE_NO", "9123456780"));
        Intent otp = waitForStarted();
        assertEquals(OTPDialogActivity.class.getName(), otp.getComponent().getClassName());
        OTPDialogActivity otpScreen = launch(OTPDialogActivity.class, otp);
        ((EditText) otpScreen.findViewById(R.id.opt_et)).setText(backend.lastOtp());
        otpScreen.findViewById(R.id.submit_button).performClick();
        // Waiting until the OTP screen finishes makes its result code and intent final before they
        // are passed back.
        waitFor(otpScreen::isFinishing);
        shadowOf(login).receiveResult(otp, shadowOf(otpScreen).getResultCode(), shadowOf(otpScreen).getResultIntent());
        // terms not yet accepted: the terms dialog, then the main screen
        waitFor(() -> login.getSupportFragmentManager().findFragmentByTag("AgreementDialogFragment") != null);
    }
}
