package com.caldano.digisip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.caldano.CamsApplication;
import com.caldano.CommonActivity;
import com.caldano.LoginActivity;
import com.caldano.OTPDialogActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** DigiSIP: renewing a registered SIP from its renewal screen (DSRF), and the SIP days the stand-in allows. */
public class DigiSipTest extends AppTestBase {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

    private void login() {
        logIn();
    }

    @Test
    public void sipIsRenewed() {
        Map<String, String> old = backend.state().find("sip", "ref", "S2001");
        renew(LocalDate.now().plusMonths(2).withDayOfMonth(10));
        step(() -> old.containsKey("renewed"));
        Map<String, String> renewed = backend.state().find("sip", "ref", old.get("renewed"));
        assertEquals("1500", renewed.get("amount"));
        assertEquals("10", renewed.get("day"));
    }

    @Test
    public void sipDateOutsideAllowedDaysIsRefused() {
        renew(LocalDate.now().plusMonths(2).withDayOfMonth(11));
        step(() -> shownText().contains("The SIP date 11 is not allowed"));
        assertFalse(backend.state().find("sip", "ref", "S2001").containsKey("renewed"));
    }

    /** Renews the seeded SIP S2001 from its renewal screen (DSRF): 12 instalments of 1500 from the start date, by its mandate. */
    private CommonActivity renew(LocalDate start) {
        login();
        Bundle args = new Bundle();
        args.putString("amc code", "NW");
        args.putString("scheme_code", "NWEQ1G");
        args.putString("USER_TRXNNO", "S2001");
        args.putString("fragment_name", "DSRF");
        CommonActivity screen = launch(CommonActivity.class, new Intent().putExtras(args));
        TextView fund = screen.findViewById(R.id.mutual_fund_name_tv);
        step(() -> fund.getText().length() > 0);
        ((EditText) screen.findViewById(R.id.no_of_installment_et)).setText("12");
        ((EditText) screen.findViewById(R.id.sip_start_date_et)).setText(start.format(DAY));
        ((EditText) screen.findViewById(R.id.sip_amount_et)).setText("1500");
        Spinner bank = screen.findViewById(R.id.payment_type_value_sp), mobile = screen.findViewById(R.id.mobile_no_sp);
        step(() -> bank.getCount() > 1);  // the SIP's own mode (CM) is preselected: its mandates
        bank.setSelection(1);
        step(() -> mobile.getCount() > 1);
        mobile.setSelection(1);
        ((CheckBox) screen.findViewById(R.id.sip_terms_and_condition_cb)).setChecked(true);
        screen.findViewById(R.id.digi_sip_renewal_submit_btn).performClick();
        step(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        enterOtp(screen);
        return screen;
    }

    /** Types the OTP the stand-in sent into the OTP screen the app opened, and hands its result back. */
    private void enterOtp(CommonActivity screen) {
        Intent otp = waitForStarted();
        OTPDialogActivity otpScreen = launch(OTPDialogActivity.class, otp);
        ((EditText) otpScreen.findViewById(R.id.opt_et)).setText(backend.lastOtp());
        otpScreen.findViewById(R.id.submit_button).performClick();
        waitFor(otpScreen::isFinishing);
        shadowOf(screen).receiveResult(otp, shadowOf(otpScreen).getResultCode(), shadowOf(otpScreen).getResultIntent());
    }

    /** The texts of the dialogs showing. */
    private static String shownText() {
        StringBuilder b = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) texts(d.getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown()) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Waits for the condition; on a timeout tells what the dialogs showing say. */
    private static void step(BooleanSupplier condition) {
        try {
            waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError("stuck; the dialogs say: " + shownText(), e);
        }
    }
}
