/*
 * Runs the login, registration and credential-reset flows through the real screens against the
 * AppTestBase backend. Each screen an activity starts is launched separately, so the OTP and
 * create-credential helpers finish the child screen and deliver its result to the caller by hand
 * with receiveResult. Only then does the caller move on to its next screen. waitForStarted,
 * waitFor and waitForDialogText pace the asynchronous calls; backend.lastOtp supplies the code
 * just issued and backend.state shows what was stored. Several tests log in to accounts the
 * backend already has without registering them first.
 */
package com.caldano.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.caldano.LoginActivity;
import com.caldano.LoginPatternView;
import com.caldano.MainActivity;
import com.caldano.OTPDialogActivity;
import com.caldano.RegistrationActivity;
import com.caldano.SplashScreenActivity;
import com.caldano.login.twofactors.QuestionAnswerADialogActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log in by MPIN and pattern, registration and resets of credentials, from the login screens. */
public class LoginJobsTest extends AppTestBase {

    /**
     * Tab indices as the helpers use them: 0 password, 1 MPIN, 2 pattern.
     */
    private LoginActivity openLoginTab(int tab) {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("user_action", "login_action"));
        ((TabLayout) login.findViewById(R.id.tabs)).getTabAt(tab).select();
        // Idles so the tab switch has been applied before the caller looks up the tab's views.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Compares class names only, not the action or extras.
     */
    private static void assertStarted(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private LoginActivity loginWithMpin(String email, String mpin) {
        LoginActivity login = openLoginTab(1);
        type(login, R.id.user_name_et, email);
        // Four one-digit boxes; the MPIN must be at least four characters or substring throws,
        // e.g. "1234" fills "1", "2", "3", "4".
        int[] pins = {R.id.first_pos_et, R.id.second_pos_et, R.id.third_pos_et, R.id.fourth_pos_et};
        for (int i = 0; i < 4; i++) type(login, pins[i], mpin.substring(i, i + 1));
        login.findViewById(R.id.login_submit_btn).performClick();
        return login;
    }

    private LoginActivity loginWithPassword(String email, String password) {
        LoginActivity login = openLoginTab(0);
        type(login, R.id.user_name_et, email);
        type(login, R.id.password_et, password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    /** Draws a stroke through the cells (1 to 9, row by row) as a finger would. */
    private static void draw(LoginPatternView view, String cells) {
        // The grid is a square of three cells centred in the view. For a 300×600 view the cell is
        // 100 and the y offset 150, so cell '5' (index 4) lands at x 150, y 300.
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length(); i++) {
            // Turns '1'–'9' into index 0–8, with column cell % 3 and row cell / 3.
            int cell = cells.charAt(i) - '1';
            float x = (view.getWidth() - size * 3) / 2 + size * (cell % 3 + 0.5f);
            float y = (view.getHeight() - size * 3) / 2 + size * (cell / 3 + 0.5f);
            // The first point is DOWN and the rest are MOVE, all with the same timestamp; a
            // one-cell string still gets DOWN followed by UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            if (i == cells.length() - 1) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** Enters an OTP on the OTP screen the caller started and hands its result back. */
    private void enterOtp(Activity caller, Intent otp, String code) {
        // Fails before launching if the caller started some other screen.
        assertStarted(OTPDialogActivity.class, otp);
        OTPDialogActivity screen = launch(OTPDialogActivity.class, otp);
        type(screen, R.id.opt_et, code);
        screen.findViewById(R.id.submit_button).performClick();
        // The result is read only once the OTP screen has finished, since it sets the result while
        // finishing.
        waitFor(screen::isFinishing);
        // Passing the same intent lets Robolectric match the result to the caller's
        // startActivityForResult request, as onActivityResult would receive it.
        shadowOf(caller).receiveResult(otp, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The registration screen in a mode, filled with e-mail and mobile, OTP by SMS, submitted. */
    private RegistrationActivity register(String mode, String email, String mobile) {
        // The extra selects the flow; the tests use password registration, forgotten password,
        // MPIN change and reset of security questions.
        RegistrationActivity reg = launch(RegistrationActivity.class, new Intent().putExtra("caldaNo_Registration_type", mode));
        type(reg, R.id.username_et, email);
        type(reg, R.id.mobile_et, mobile);
        ((CompoundButton) reg.findViewById(R.id.otp_reg_mobile_checkbox)).setChecked(true);
        reg.findViewById(R.id.register_btn).performClick();
        return reg;
    }

    /** The registration screen filled with e-mail and password, OTP by SMS, submitted; the OTP sent entered. */
    private void enterPasswordAndOtp(RegistrationActivity reg, String email, String password) {
        type(reg, R.id.username_et, email);
        type(reg, R.id.password_et, password);
        ((CompoundButton) reg.findViewById(R.id.otp_reg_mobile_checkbox)).setChecked(true);
        reg.findViewById(R.id.register_btn).performClick();
        // The OTP this submit requested is the last one the backend issued.
        enterOtp(reg, waitForStarted(), backend.lastOtp());
    }

    /** Registration (or forgot password) → OTP → new password → the closing message. */
    private void setPasswordThroughOtp(String mode, String email, String mobile, String password) {
        RegistrationActivity reg = register(mode, email, mobile);
        enterOtp(reg, waitForStarted(), backend.lastOtp());
        // After the OTP result, the registration screen is expected to start
        // CreatePasswordActivity next.
        Intent create = waitForStarted();
        assertStarted(CreatePasswordActivity.class, create);
        CreatePasswordActivity screen = launch(CreatePasswordActivity.class, create);
        type(screen, R.id.new_password_et, password);
        type(screen, R.id.confirm_password_et, password);
        screen.findViewById(R.id.register_confirm_btn).performClick();
        waitFor(screen::isFinishing);
        // Handing the password screen's result back is what makes the registration screen show the
        // closing AlertMessageDialog.
        shadowOf(reg).receiveResult(create, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertStarted(AlertMessageDialog.class, waitForStarted());
    }

    @Test
    public void mpinAndPatternLogInOnKnownDevice() {
        // A known account and device go straight to MainActivity with no two-factor step.
        loginWithMpin("asha.rao@example.com", "1234");
        assertStarted(MainActivity.class, waitForStarted());

        LoginActivity login = openLoginTab(2);
        type(login, R.id.user_name_et, "asha.rao@example.com");
        LoginPatternView pattern = login.findViewById(R.id.pattern_login_view);
        // The stroke runs along the top row then down to the centre, cells 1, 2, 3 and 5.
        draw(pattern, "1235");
        assertStarted(MainActivity.class, waitForStarted());
    }

    @Test
    public void wrongMpinShowsServersMessage() {
        loginWithMpin("asha.rao@example.com", "9999");
        // The text is the server's message, including its count of attempts left.
        waitForDialogText("Invalid MPIN. 2 attempt(s) left");
    }

    @Test
    public void registerWithPasswordThenLogIn() {
        setPasswordThroughOtp("user_registration_through_password", "meera.iyer@example.com", "9012345678", "Meera@2025");
        // The same account that was just registered, using the password just set.
        LoginActivity login = loginWithPassword("meera.iyer@example.com", "Meera@2025");
        // a new device: the password is taken and the two-factor step follows
        waitForDialogText(login.getString(R.string.btn_txt_proceed_for_2FA));
    }

    @Test
    public void forgotPasswordSetsNewOne() {
        setPasswordThroughOtp("forgot_user_registration", "asha.rao@example.com", "9876543210", "Asha@2025");
        // The reset password logs straight in, unlike the newly registered account.
        loginWithPassword("asha.rao@example.com", "Asha@2025");
        assertStarted(MainActivity.class, waitForStarted());
    }

    @Test
    public void registerMpinFromTheMpinTab() {
        // The register link on the MPIN tab starts RegistrationActivity, which is then launched
        // from that intent.
        openLoginTab(1).findViewById(R.id.register_mpin_txt).performClick();
        RegistrationActivity reg = launch(RegistrationActivity.class, waitForStarted());
        enterPasswordAndOtp(reg, "kiran.kumar@example.com", "Kiran@2024");
        Intent create = waitForStarted();
        assertStarted(CreateMPinActivity.class, create);
        CreateMPinActivity screen = launch(CreateMPinActivity.class, create);
        int[] pins = {R.id.first_pin_et, R.id.second_pin_et, R.id.third_pin_et, R.id.fouth_pin_et,
                R.id.fith_pin_et, R.id.sixth_pin_et, R.id.seven_pin_et, R.id.eight_pin_et};
        // Eight boxes, the new MPIN then its confirmation: i % 4 gives 0–3, so 2, 4, 6, 8 twice,
        // stored as "2468".
        for (int i = 0; i < 8; i++) type(screen, pins[i], String.valueOf(2 + 2 * (i % 4)));
        screen.findViewById(R.id.mpin_create_confirm_btn).performClick();
        waitFor(screen::isFinishing);
        shadowOf(reg).receiveResult(create, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertStarted(AlertMessageDialog.class, waitForStarted());
        assertEquals("2468", backend.state().investor("kiran.kumar@example.com").get("mpin"));
    }

    @Test
    public void registerPatternFromThePatternTab() {
        // This path leaves the OTP-by-mobile box unticked, unlike enterPasswordAndOtp.
        openLoginTab(2).findViewById(R.id.Register_pattern_tv).performClick();
        RegistrationActivity reg = launch(RegistrationActivity.class, waitForStarted());
        type(reg, R.id.username_et, "kiran.kumar@example.com");
        type(reg, R.id.password_et, "Kiran@2024");
        reg.findViewById(R.id.register_btn).performClick();
        enterOtp(reg, waitForStarted(), backend.lastOtp());
        Intent create = waitForStarted();
        assertStarted(CreatePatternActivity.class, create);
        CreatePatternActivity screen = launch(CreatePatternActivity.class, create);
        draw(screen.findViewById(R.id.new_pattern_login_view), "14789");
        // Lets the first stroke's posted work run before the confirmation stroke is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        draw(screen.findViewById(R.id.Confirm_pattern_login_view), "14789");
        waitFor(screen::isFinishing);
        shadowOf(reg).receiveResult(create, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertStarted(AlertMessageDialog.class, waitForStarted());
        // The pattern is stored as the string of its cell digits.
        assertEquals("14789", backend.state().investor("kiran.kumar@example.com").get("pattern"));
    }

    @Test
    public void forgotMpinSetsNewOneThenMpinLogsIn() {
        RegistrationActivity reg = register("Change_Mpin_Registration", "asha.rao@example.com", "9876543210");
        enterOtp(reg, waitForStarted(), backend.lastOtp());
        Intent create = waitForStarted();
        assertStarted(CreateMPinActivity.class, create);
        CreateMPinActivity screen = launch(CreateMPinActivity.class, create);
        int[] pins = {R.id.first_pin_et, R.id.second_pin_et, R.id.third_pin_et, R.id.fouth_pin_et,
                R.id.fith_pin_et, R.id.sixth_pin_et, R.id.seven_pin_et, R.id.eight_pin_et};
        // 5 + i % 4 gives 5, 6, 7, 8 twice, so the new MPIN is "5678", which is then used to log
        // in.
        for (int i = 0; i < 8; i++) type(screen, pins[i], String.valueOf(5 + i % 4));
        screen.findViewById(R.id.mpin_create_confirm_btn).performClick();
        waitFor(screen::isFinishing);
        shadowOf(reg).receiveResult(create, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertStarted(AlertMessageDialog.class, waitForStarted());
        loginWithMpin("asha.rao@example.com", "5678");
        assertStarted(MainActivity.class, waitForStarted());
    }

    @Test
    public void wrongOtpShowsMessageAndOtpLimitEndsRegistration() {
        RegistrationActivity reg = register("user_registration_through_password", "meera.iyer@example.com", "9012345678");
        Intent otp = waitForStarted();
        assertStarted(OTPDialogActivity.class, otp);
        OTPDialogActivity screen = launch(OTPDialogActivity.class, otp);
        // Picks any six-digit code that differs from the one the backend issued.
        type(screen, R.id.opt_et, backend.lastOtp().equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.submit_button).performClick();
        waitForDialogText("The OTP entered is incorrect");
        // four more OTPs reach the limit of five; the sixth request is refused (status 11)
        for (int i = 0; i < 4; i++) {
            // Each submit requests a new OTP and starts a new OTP screen; waitForStarted takes it
            // off the started list without launching it.
            reg.findViewById(R.id.register_btn).performClick();
            assertStarted(OTPDialogActivity.class, waitForStarted());
        }
        reg.findViewById(R.id.register_btn).performClick();
        waitForDialogText("limit of OTPs");
        // Null means the refused request started no OTP screen; the earlier ones were already
        // taken by waitForStarted.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void resetSecurityQuestionsAfterPasswordAndOtp() {
        RegistrationActivity reg = launch(RegistrationActivity.class,
                new Intent().putExtra("caldaNo_Registration_type", "bundle_reset_question_answer"));
        enterPasswordAndOtp(reg, "asha.rao@example.com", "Asha@2024");
        Intent questions = waitForStarted();
        assertStarted(QuestionAnswerADialogActivity.class, questions);
        QuestionAnswerADialogActivity screen = launch(QuestionAnswerADialogActivity.class, questions);
        // The fifth spinner getting its adapter is the sign that the questions have loaded.
        waitFor(() -> ((Spinner) screen.findViewById(R.id.question_fifth_sp)).getAdapter() != null);
        int[] answers = {R.id.question_first_et, R.id.question_second_et, R.id.question_third_et, R.id.question_fourth_et, R.id.question_fifth_et};
        // The same answer for each of the five questions.
        for (int id : answers) type(screen, id, "answer");
        screen.findViewById(R.id.two_factors_submit_btn).performClick();
        waitForDialogText("Your security questions and answers are saved");
    }

    @Test
    public void deviceResetMovesRestrictedAccountToThisDevice() {
        // the account is in use on another device and may be on one only; the splash reads this device's id
        launch(SplashScreenActivity.class, new Intent());
        LoginActivity login = loginWithPassword("rohan.mehta@example.com", "Rohan@2024");
        waitForDialogText("already in use on another device");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda store the fragment it finds.
        UserDeviceResetFragment[] sheet = new UserDeviceResetFragment[1];
        // Waits until the reset sheet is attached, its view has been built and its mobile spinner
        // has been filled.
        waitFor(() -> (sheet[0] = (UserDeviceResetFragment) login.getSupportFragmentManager().findFragmentByTag("user_device_reset")) != null
                && sheet[0].getView() != null && ((Spinner) sheet[0].getView().findViewById(R.id.sp_mobile)).getAdapter() != null);
        View view = sheet[0].getView();
        ((EditText) view.findViewById(R.id.password_et)).setText("Rohan@2024");
        view.findViewById(R.id.continue_tv).performClick();
        // Continue must reveal the OTP fields before they can be filled.
        waitFor(() -> view.findViewById(R.id.otp_validation_layout).getVisibility() == View.VISIBLE);
        ((EditText) view.findViewById(R.id.email_otp_et)).setText(backend.lastOtp());
        ((EditText) view.findViewById(R.id.mobile_otp_et)).setText(backend.lastOtp());
        // Both fields got the same last issued OTP, so validation passes only if the backend
        // accepts that code for each.
        view.findViewById(R.id.validate_tv).performClick();
        waitForDialogText("Verification successful. Please re-login.");
        // After the reset, the same credentials reach MainActivity directly.
        loginWithPassword("rohan.mehta@example.com", "Rohan@2024");
        assertStarted(MainActivity.class, waitForStarted());
    }
}
