package com.caldano.digisip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.caldano.CamsApplication;
import com.caldano.CommonActivity;
import com.caldano.DashboardTransactionActivity;
import com.caldano.DeviceSpinner;
import com.caldano.LoginActivity;
import com.caldano.MainActivity;
import com.caldano.SliderLayoutActivity;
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
        MainActivity main = menuSipOnThe10th();
        EditText start = main.findViewById(R.id.sip_start_date_et);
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

    /** On the menu DigiSIP, an amount of only a decimal point is taken as no amount; the screen stays. */
    @Test
    public void aDecimalPointAloneAsTheAmountLeavesTheFormUsable() {
        MainActivity main = menuSipOnThe10th();
        EditText amount = main.findViewById(R.id.sip_installment_amount_et);
        amount.setText(".");
        assertEquals(".", amount.getText().toString());
        assertFalse(main.isFinishing());
    }

    /**
     * Renewing a SIP on a one-digit day (the 5th) with another instalment count: the start date, cleared by the new count, is
     * chosen again in the date picker, and the stand-in's run from it is shown.
     */
    @Test
    public void renewalOnAOneDigitDayTakesTheStartDateFromThePicker() {
        Map<String, String> sip = backend.state().find("sip", "ref", "S2001");
        sip.put("day", "5");
        sip.put("from", "05-Jan-2025");
        sip.put("to", "05-Dec-2029");
        CommonActivity screen = renewalFor12();
        EditText start = screen.findViewById(R.id.sip_start_date_et);
        TextView end = screen.findViewById(R.id.to_date_tv);
        tap(start);
        android.app.DatePickerDialog[] shown = new android.app.DatePickerDialog[1];  // a progress dialog may come after it
        step(() -> { for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof android.app.DatePickerDialog && d.isShowing()) shown[0] = (android.app.DatePickerDialog) d; return shown[0] != null; });
        android.app.DatePickerDialog picker = shown[0];
        LocalDate fifth = LocalDate.now().plusDays(7);
        while (fifth.getDayOfMonth() != 5) fifth = fifth.plusDays(1);
        picker.getDatePicker().updateDate(fifth.getYear(), fifth.getMonthValue() - 1, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LocalDate from = fifth;
        step(() -> end.getText().length() > 0);
        assertEquals(from.format(DAY) + " " + from.plusMonths(11).format(DAY), start.getText() + " " + end.getText());
    }

    /** Invest more from a scheme row (P): 5000 by the one-time mandate, OTP; the purchase is stored under the reference shown. */
    @Test
    public void investMoreFromASchemeRowEndsWithItsReference() {
        DashboardTransactionActivity screen = dashboard(R.id.purchase_iv);
        step(() -> screen.findViewById(R.id.min_amount_tv) != null && screen.findViewById(R.id.min_amount_tv).isShown());
        ((EditText) screen.findViewById(R.id.edit_amount)).setText("5000");
        ((CheckBox) screen.findViewById(R.id.invest_now_cb)).setChecked(true);
        Spinner mobile = screen.findViewById(R.id.sp_mobile_no);
        step(() -> mobile.getSelectedItemPosition() == 1);  // the one mobile number is chosen
        tap(screen.findViewById(R.id.invest_now_validate_btn));
        RecyclerView modes = screen.findViewById(R.id.payment_mode_recylerView);
        step(() -> modes.getAdapter() != null && modes.getAdapter().getItemCount() > 0);
        for (int i = 0; i < modes.getAdapter().getItemCount(); i++) if (findText(row(modes, i), "One Time Mandate") != null) row(modes, i).performClick();
        Spinner bank = screen.findViewById(R.id.sp_bank_det);
        step(() -> bank.getCount() > 1);  // the one mandate's bank is chosen
        tap(screen.findViewById(R.id.invest_more_confirm_btn));
        enterOtp(screen);
        step(() -> shownText().contains("reference number"));
        Map<String, String> bought = backend.state().find("trxn", "amount", "5000.00");
        assertEquals("10123456 NWEQ1G P", bought.get("folio") + " " + bought.get("scheme") + " " + bought.get("type"));
        assertTrue(shownText().contains("reference number is " + bought.get("ref")));
        assertEquals(152.345 + Double.parseDouble(bought.get("units")), bluechipUnits(), 0.001);
    }

    /** A scheme row's screen for a fund that takes no online transaction shows no form: back, once its notice is closed, leaves it. */
    @Test
    public void backLeavesASchemeRowScreenThatShowsNoForm() {
        backend.state().find("amc", "code", "NW").put("mobile_trxn", "N");
        DashboardTransactionActivity screen = dashboard(R.id.purchase_iv);
        step(() -> shownText().contains("not applicable for the selected scheme"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** A scheme row's screen whose request fails (the server is gone) takes its progress down, and back leaves it. */
    @Test
    public void aSchemeRowScreenWhoseRequestFailsTakesItsProgressDown() {
        DashboardTransactionActivity first = dashboard(R.id.purchase_iv);
        step(() -> first.findViewById(R.id.min_amount_tv) != null && first.findViewById(R.id.min_amount_tv).isShown() && !CamsApplication.isProgressShowing());
        backend.stop();
        DashboardTransactionActivity screen = launch(DashboardTransactionActivity.class, first.getIntent());
        step(() -> !CamsApplication.isProgressShowing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** Redeem from a scheme row (R): 1000 rupees, past the exit-load notice, to the folio's bank, OTP; the units redeemed leave the holding. */
    @Test
    public void redeemFromASchemeRowEndsWithItsReference() {
        DashboardTransactionActivity screen = dashboard(R.id.redeem_iv);
        step(() -> screen.findViewById(R.id.sp_mobile) != null && ((Spinner) screen.findViewById(R.id.sp_mobile)).getCount() > 0);  // bound once its data comes
        tap(screen.findViewById(R.id.tv_amount));
        ((EditText) screen.findViewById(R.id.et_amount)).setText("1000");
        ((CheckBox) screen.findViewById(R.id.redeem_cb)).setChecked(true);
        tap(screen.findViewById(R.id.redeem_now_btn));
        acceptExitLoad();
        step(() -> screen.findViewById(R.id.confirm_layout).isShown());
        tap(screen.findViewById(R.id.redeem_confirm_btn));
        enterOtp(screen);
        step(() -> shownText().contains("reference number"));
        Map<String, String> sold = lastTrxn();
        assertEquals("10123456 NWEQ1G R 1000.00", sold.get("folio") + " " + sold.get("scheme") + " " + sold.get("type") + " " + sold.get("amount"));
        assertTrue(shownText().contains("reference number is " + sold.get("ref")));
        assertEquals(152.345 - Double.parseDouble(sold.get("units")), bluechipUnits(), 0.001);
    }

    /** Switch from a scheme row (S): 1000 rupees into the fund's short-term debt scheme, past the exit-load notice, OTP; the units move. */
    @Test
    public void switchFromASchemeRowEndsWithItsReference() {
        DashboardTransactionActivity screen = dashboard(R.id.switch_iv);
        step(() -> screen.findViewById(R.id.tv_folio_name) != null && ((TextView) screen.findViewById(R.id.tv_folio_name)).getText().toString().contains("/"));
        tap(screen.findViewById(R.id.switch_in_scheme_et));
        android.app.Activity search = launch(com.caldano.schemesearch.SchemeSearchActivity.class, waitForStarted());
        ((RadioButton) search.findViewById(R.id.search_by_scheme_name_growth_rb)).performClick();
        ((EditText) search.findViewById(R.id.search_by_scheme_name_et)).setText("Short Term");
        search.findViewById(R.id.search_by_scheme_name_search_iv).performClick();
        RecyclerView found = search.findViewById(R.id.search_by_scheme_name_list_view);
        step(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        row(found, 0).performClick();
        search.findViewById(R.id.search_by_scheme_name_select_btn).performClick();
        step(() -> screen.findViewById(R.id.sp_mobile) != null && ((Spinner) screen.findViewById(R.id.sp_mobile)).getCount() > 0);  // bound once its data comes
        tap(screen.findViewById(R.id.tv_amount));
        ((EditText) screen.findViewById(R.id.et_amount)).setText("1000");
        ((CheckBox) screen.findViewById(R.id.switch_cb)).setChecked(true);
        tap(screen.findViewById(R.id.switch_now_btn));
        acceptExitLoad();
        step(() -> screen.findViewById(R.id.confirm_layout).isShown());
        tap(screen.findViewById(R.id.switch_confirm_btn));
        enterOtp(screen);
        step(() -> shownText().contains("reference number"));
        Map<String, String> moved = lastTrxn();
        assertEquals("10123456 NWEQ1G S 1000.00", moved.get("folio") + " " + moved.get("scheme") + " " + moved.get("type") + " " + moved.get("amount"));
        assertTrue(shownText().contains("reference number is " + moved.get("ref")));
        assertEquals(152.345 - Double.parseDouble(moved.get("units")), bluechipUnits(), 0.001);
    }

    /** DigiSIP from a scheme row (DIGI_AP): 12 monthly instalments of 2000 on the 10th by the one-time mandate, OTP; the SIP is stored. */
    @Test
    public void digiSipFromASchemeRowEndsWithItsReference() {
        DashboardTransactionActivity screen = digiSipOnThe10th();
        EditText start = screen.findViewById(R.id.sip_start_date_et);
        ((EditText) screen.findViewById(R.id.edit_amount)).setText("2000");
        RecyclerView modes = screen.findViewById(R.id.payment_mode_recylerView);
        step(() -> modes.getAdapter() != null && modes.getAdapter().getItemCount() > 0);
        for (int i = 0; i < modes.getAdapter().getItemCount(); i++) if (findText(row(modes, i), "One Time Mandate") != null) row(modes, i).performClick();
        Spinner bank = screen.findViewById(R.id.sp_bank_detail);
        step(() -> bank.getCount() > 1 && bank.getSelectedItemPosition() == 1);  // the one mandate's bank is chosen
        ((CheckBox) screen.findViewById(R.id.sip_now_cb)).setChecked(true);
        tap(screen.findViewById(R.id.sip_now_validate_btn));
        step(() -> screen.findViewById(R.id.invest_more_confirm_btn).isShown());
        tap(screen.findViewById(R.id.invest_more_confirm_btn));
        enterOtp(screen);
        step(() -> screen.findViewById(R.id.digisip_confirm_layout).isShown());
        Map<String, String> sip = backend.state().find("sip", "from", start.getText().toString());
        assertEquals("10123456 NWEQ1G 10 2000", sip.get("folio") + " " + sip.get("scheme") + " " + sip.get("day") + " " + sip.get("amount"));
        assertTrue(findText(screen.findViewById(R.id.transaction_recycler_view), sip.get("ref")) != null);
    }

    /** A DigiSIP amount of only a decimal point is no amount: the screen asks for one and does not stop. */
    @Test
    public void digiSipWithOnlyAPointForAmountAsksForTheAmount() {
        DashboardTransactionActivity screen = digiSipOnThe10th();
        ((EditText) screen.findViewById(R.id.edit_amount)).setText(".");
        tap(screen.findViewById(R.id.sip_now_validate_btn));
        step(() -> shownText().contains("Enter the amount value."));
    }

    /** The menu's DigiSIP for the Northwind folio: its first scheme, 12 instalments of the first frequency on the 10th. */
    private MainActivity menuSipOnThe10th() {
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
        step(() -> ((EditText) main.findViewById(R.id.sip_start_date_et)).getText().length() > 0);
        return main;
    }

    /** A scheme row's DigiSIP: 12 instalments of the first frequency on the 10th. */
    private DashboardTransactionActivity digiSipOnThe10th() {
        DashboardTransactionActivity screen = dashboard(R.id.digi_sip_iv);
        step(() -> screen.findViewById(R.id.sp_frequency) != null && screen.findViewById(R.id.sp_frequency).isShown());
        Spinner freq = screen.findViewById(R.id.sp_frequency), day = screen.findViewById(R.id.sp_sip_date);
        step(() -> freq.getCount() > 1);
        freq.setSelection(1);
        step(() -> day.isShown() && day.getCount() > 1);
        ((EditText) screen.findViewById(R.id.edit_no_of_installment)).setText("12");
        for (int i = 0; i < day.getCount(); i++) if ("10".equals(day.getItemAtPosition(i))) day.setSelection(i);
        step(() -> ((EditText) screen.findViewById(R.id.sip_start_date_et)).getText().length() > 0);
        return screen;
    }

    /**
     * From the main screen: the portfolio's side menu, the Northwind fund, folio 10123456, and the icon on the row of
     * Northwind Bluechip Equity Fund; returns the transaction screen it opens.
     */
    private DashboardTransactionActivity dashboard(int icon) {
        MainActivity main = launch(MainActivity.class, logIn());
        step(() -> main.findViewById(R.id.mutual_fund_side_menu) != null && main.findViewById(R.id.mutual_fund_side_menu).isShown());
        main.findViewById(R.id.mutual_fund_side_menu).performClick();
        SliderLayoutActivity slider = launch(SliderLayoutActivity.class, waitForStarted());
        ListView amcs = slider.findViewById(R.id.side_menu_list_view);
        step(() -> amcs.getAdapter() != null && amcs.getAdapter().getCount() > 0);
        for (int i = 0; i < amcs.getAdapter().getCount(); i++)
            if (findText(amcs.getAdapter().getView(i, null, amcs), "Northwind") != null) amcs.performItemClick(amcs.getAdapter().getView(i, null, amcs), i, i);
        step(() -> { RecyclerView r = slider.findViewById(R.id.folio_recycler_view); return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0; });
        row(slider.findViewById(R.id.folio_recycler_view), 0).performClick();
        step(() -> { RecyclerView r = slider.findViewById(R.id.scheme_recycler_view); return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0; });
        RecyclerView schemes = slider.findViewById(R.id.scheme_recycler_view);
        for (int i = 0; i < schemes.getAdapter().getItemCount(); i++)
            if (findText(row(schemes, i), "Northwind Bluechip Equity Fund") != null) tap(row(schemes, i).findViewById(icon));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);  // it opens after its animation
        return launch(DashboardTransactionActivity.class, waitForStarted());
    }

    /** Chooses to proceed in the exit-load notice the screen shows. */
    private static void acceptExitLoad() {
        step(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.proceed_rb) != null);
        Dialog exitLoad = ShadowDialog.getLatestDialog();
        ((RadioButton) exitLoad.findViewById(R.id.proceed_rb)).setChecked(true);
        exitLoad.findViewById(R.id.ok_btn).performClick();
    }

    /** The units of Northwind Bluechip Equity Fund that folio 10123456 holds. */
    private double bluechipUnits() {
        return Double.parseDouble(backend.state().find("holding", "folio", "10123456").get("units"));  // its first holding
    }

    private Map<String, String> lastTrxn() {
        java.util.List<Map<String, String>> all = backend.state().rows("trxn");
        return all.get(all.size() - 1);
    }

    /** After logging in, the renewal screen (DSRF) of the seeded SIP S2001 with 12 instalments typed. */
    private CommonActivity renewalFor12() {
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
        return screen;
    }

    /** Renews the seeded SIP S2001 from its renewal screen (DSRF): 12 instalments of 1500 from the start date, by its mandate. */
    private CommonActivity renew(LocalDate start) {
        CommonActivity screen = renewalFor12();
        ((EditText) screen.findViewById(R.id.sip_start_date_et)).setText(start.format(DAY));
        ((EditText) screen.findViewById(R.id.sip_amount_et)).setText("1500");
        Spinner bank = screen.findViewById(R.id.payment_type_value_sp), mobile = screen.findViewById(R.id.mobile_no_sp);
        step(() -> bank.getCount() > 1);  // the SIP's own mode (CM) is preselected: its mandates
        bank.setSelection(1);
        step(() -> mobile.getCount() > 1);
        mobile.setSelection(1);
        ((CheckBox) screen.findViewById(R.id.sip_terms_and_condition_cb)).setChecked(true);
        tap(screen.findViewById(R.id.digi_sip_renewal_submit_btn));
        step(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        enterOtp(screen);
        return screen;
    }

    /** Types the OTP the stand-in sent into the OTP screen the app opened, and hands its result back. */
    private void enterOtp(android.app.Activity screen) {
        enterOtp(screen, waitForStarted());
    }

    /** Taps a view a second after the last tap (the screen drops taps closer together). */
    private static void tap(View v) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        v.performClick();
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

    /** A scheme row's DigiSIP paid by net banking: the register button after it opens the chosen bank's page. */
    @Test
    public void digiSipByNetBankingOpensTheBankPageToRegister() {
        DashboardTransactionActivity screen = digiSipOnThe10th();
        ((EditText) screen.findViewById(R.id.edit_amount)).setText("2000");
        RecyclerView modes = screen.findViewById(R.id.payment_mode_recylerView);
        step(() -> modes.getAdapter() != null && modes.getAdapter().getItemCount() > 0);
        for (int i = 0; i < modes.getAdapter().getItemCount(); i++) if (findText(row(modes, i), "Net Banking") != null) row(modes, i).performClick();
        Spinner bank = screen.findViewById(R.id.sp_bank_detail);
        step(() -> bank.getCount() > 1);
        bank.setSelection(1);
        ((CheckBox) screen.findViewById(R.id.sip_now_cb)).setChecked(true);
        tap(screen.findViewById(R.id.sip_now_validate_btn));
        step(() -> screen.findViewById(R.id.invest_more_confirm_btn).isShown());
        tap(screen.findViewById(R.id.invest_more_confirm_btn));
        enterOtp(screen);
        step(() -> screen.findViewById(R.id.register_now_tv).isShown());
        tap(screen.findViewById(R.id.register_now_tv));
        assertEquals(Intent.ACTION_VIEW, waitForStarted().getAction());
    }
}
