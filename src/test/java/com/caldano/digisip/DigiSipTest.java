package com.caldano.digisip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.caldano.CamsApplication;
import com.caldano.CommonActivity;
import com.caldano.DeviceSpinner;
import com.caldano.LoginActivity;
import com.caldano.MainActivity;
import com.caldano.OTPDialogActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * DigiSIP: registering a SIP from the menu, renewing a registered SIP from its renewal screen (DSRF), and the SIP days
 * the stand-in allows. The screens select again from their spinner listeners, so the spinners report as a device's do.
 */
@Config(shadows = DeviceSpinner.class)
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

    /**
     * Registers a SIP from the menu: PAN (the only one), fund, folio, a scheme of 12 monthly instalments of 2000 on the 10th,
     * net banking, mobile, terms, OTP; the stand-in stores it and the success screen's SRN link opens its page.
     */
    @Test
    public void sipIsRegisteredFromTheMenu() {
        MainActivity main = launch(MainActivity.class, logIn());
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_digi_sip, 0);
        step(() -> main.findViewById(R.id.investor_amc_sp) != null);
        Spinner amc = main.findViewById(R.id.investor_amc_sp);
        step(() -> amc.getCount() > 1);  // the PAN was chosen: the investor has one
        for (int i = 0; i < amc.getCount(); i++) if (findText(amc.getAdapter().getView(i, null, amc), "Northwind") != null) amc.setSelection(i);
        RecyclerView folios = main.findViewById(R.id.folio_recycler_view);
        step(() -> folios.getAdapter().getItemCount() > 0);
        row(folios, 0).findViewById(R.id.folio_list_item_view).performClick();
        tap(main.findViewById(R.id.add_scheme_tv));
        Spinner scheme = main.findViewById(R.id.sip_scheme_sp);
        step(() -> scheme.getCount() > 1);
        scheme.setSelection(1);
        Spinner freq = main.findViewById(R.id.sip_frequency_sp), day = main.findViewById(R.id.sip_days_sp);
        step(() -> freq.getCount() > 1);
        freq.setSelection(1);
        step(() -> day.getCount() > 1);
        ((EditText) main.findViewById(R.id.no_of_installment_et)).setText("12");
        waitFor(() -> true);
        day.setSelection(3);  // the days the stand-in allows: 1, 5, 10, ...
        EditText start = main.findViewById(R.id.sip_start_date_et);
        step(() -> start.getText().length() > 0);
        ((EditText) main.findViewById(R.id.sip_installment_amount_et)).setText("2000");
        tap(main.findViewById(R.id.sip_submit_btn));
        RecyclerView modes = main.findViewById(R.id.payment_mode_recycler_view);
        step(() -> modes.getAdapter().getItemCount() > 0);
        findText(row(modes, 0), "Net Banking").performClick();
        Spinner bank = main.findViewById(R.id.payment_type_value_sp), mobile = main.findViewById(R.id.mobile_no_spinner);
        step(() -> bank.getCount() > 1);
        bank.setSelection(1);
        step(() -> mobile.getCount() > 1);
        mobile.setSelection(1);
        ((CheckBox) main.findViewById(R.id.sip_terms_and_condition_cb)).setChecked(true);
        tap(main.findViewById(R.id.digi_total_summary_submit_btn));
        enterOtp(main);
        step(() -> main.findViewById(R.id.register_now_tv) != null);
        Map<String, String> sip = backend.state().find("sip", "from", start.getText().toString());
        assertEquals("10123456 NWEQ1G 10 2000", sip.get("folio") + " " + sip.get("scheme") + " " + sip.get("day") + " " + sip.get("amount"));
        assertEquals(LocalDate.parse(start.getText(), DAY).plusMonths(11).format(DAY), sip.get("to"));
        tap(main.findViewById(R.id.register_now_tv));
        assertTrue(waitForStarted().getDataString().endsWith("ref=" + sip.get("ref")));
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
    private void enterOtp(android.app.Activity screen) {
        Intent otp = waitForStarted();
        OTPDialogActivity otpScreen = launch(OTPDialogActivity.class, otp);
        ((EditText) otpScreen.findViewById(R.id.opt_et)).setText(backend.lastOtp());
        otpScreen.findViewById(R.id.submit_button).performClick();
        waitFor(otpScreen::isFinishing);
        shadowOf(screen).receiveResult(otp, shadowOf(otpScreen).getResultCode(), shadowOf(otpScreen).getResultIntent());
    }

    /** Taps a view a second after the last tap (the screen drops taps closer together). */
    private static void tap(View v) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        v.performClick();
    }

    /** Lays the list out and returns the view of its row. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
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
