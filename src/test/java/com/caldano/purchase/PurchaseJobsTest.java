package com.caldano.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.caldano.CamsApplication;
import com.caldano.LoginActivity;
import com.caldano.OTPDialogActivity;
import com.caldano.TransactionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.BooleanSupplier;

/** The transact menu's jobs (invest more, redeem, switch) through their screens, against the backend stand-in. */
public class PurchaseJobsTest extends AppTestBase {

    /** The screens a test opened: closed after it, so that no screen of an earlier test hears the broadcasts of the next. */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    private <T extends Activity> T host(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> c = org.robolectric.Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    @org.junit.After
    public void closeScreens() {
        for (org.robolectric.android.controller.ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
    }

    private void login() {
        LoginActivity login = host(LoginActivity.class, new Intent().putExtra("user_action", "login_action"));
        ((EditText) login.findViewById(R.id.user_name_et)).setText("asha.rao@example.com");
        ((EditText) login.findViewById(R.id.password_et)).setText("Asha@2024");
        login.findViewById(R.id.login_button).performClick();
        waitForStarted();
        assertTrue(!CamsApplication.getSessionId().isEmpty());
    }

    /** The screen TransactMenuFragment opens for a card (menu_name, transaction_type as it passes them). */
    private TransactionActivity open(int menu, String type) {
        login();
        Bundle b = new Bundle();
        b.putString("menu_name", org.robolectric.RuntimeEnvironment.getApplication().getString(menu));
        if (type != null) b.putString("transaction_type", type);
        return host(TransactionActivity.class, new Intent().putExtras(b));
    }

    private double units(String folio, String scheme) {
        for (Map<String, String> h : backend.state().holdings(folio)) if (h.get("scheme").equals(scheme)) return Double.parseDouble(h.get("units"));
        return 0;
    }

    @Test
    public void investMoreBuysUnitsInTheFolio() {
        TransactionActivity screen = open(R.string.invest_more_label, "financial_transaction");
        Spinner fund = screen.findViewById(R.id.mutual_fund_spinner), folio = screen.findViewById(R.id.invest_more_folio_number_sp),
                scheme = screen.findViewById(R.id.target_scheme_sp), payout = screen.findViewById(R.id.payout_spinner),
                mode = screen.findViewById(R.id.payment_type_spinner), bank = screen.findViewById(R.id.payment_bank_spinner),
                mobile = screen.findViewById(R.id.mobile_no_spinner);
        step(screen, () -> fund.getCount() > 1);
        select(fund, "Northwind");
        step(screen, () -> folio.getCount() > 1);
        select(folio, "10123456");
        step(screen, () -> scheme.getCount() > 1);
        select(scheme, "NWEQ1G");
        step(screen, () -> mode.getCount() > 1);
        if (payout.getCount() > 1) payout.setSelection(1);
        ((EditText) screen.findViewById(R.id.amount_et)).setText("2000");
        afterLayout(bank);
        select(mode, "One Time Mandate");
        step(screen, () -> bank.getCount() > 1);
        select(bank, "Harbor Bank");
        step(screen, () -> mobile.getCount() > 1);
        mobile.setSelection(1);
        ((CheckBox) screen.findViewById(R.id.terms_and_condition_cb)).setChecked(true);
        double before = units("10123456", "NWEQ1G");
        screen.findViewById(R.id.submit_button).performClick();
        step(screen, () -> screen.findViewById(R.id.systematic_submit_btn) != null);
        screen.findViewById(R.id.systematic_submit_btn).performClick();
        confirmOtp(screen);
        TextView done = waitForDialogText("reference number");
        String ref = done.getText().toString().replaceAll(".*reference number is (\\S+)\\..*", "$1");
        assertEquals(ref, backend.state().find("trxn", "ref", ref).get("ref"));
        assertEquals("P", backend.state().find("trxn", "ref", ref).get("type"));
        assertEquals(before + 2000 / 136.9843, units("10123456", "NWEQ1G"), 0.002);
    }

    /** The redeem screen, after the limit dialog of the transact menu, with the folio, scheme and bank chosen. */
    private TransactionActivity redeemScreen(String folioNo, String schemeCode) {
        login();
        Bundle b = new Bundle();
        b.putString("menu_name", org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.redeem_label));
        b.putString("fragment_name", "financial_transaction");
        b.putString("transaction_type", "R");
        TransactionActivity screen = host(TransactionActivity.class, new Intent().putExtras(b));
        Spinner fund = screen.findViewById(R.id.mutual_fund_spinner), folio = screen.findViewById(R.id.redeem_folio_number_sp),
                scheme = screen.findViewById(R.id.target_scheme_sp), bank = screen.findViewById(R.id.payment_bank_spinner),
                mobile = screen.findViewById(R.id.mobile_no_spinner);
        afterLayout(bank);
        afterLayout(mobile);
        step(screen, () -> fund.getCount() > 1);
        select(fund, "Northwind");
        step(screen, () -> folio.getCount() > 1);
        select(folio, folioNo);
        step(screen, () -> scheme.getCount() > 1);
        select(scheme, schemeCode);
        step(screen, () -> bank.getSelectedItemPosition() > 0 && mobile.getSelectedItemPosition() > 0);
        return screen;
    }

    /** Redeems by units or amount; returns the reference number in the answer, or null when a dialog tells of a refusal. */
    private String redeem(TransactionActivity screen, int radio, String value) {
        ((android.widget.RadioButton) screen.findViewById(radio)).performClick();
        ((EditText) screen.findViewById(R.id.amount_et)).setText(value);
        ((CheckBox) screen.findViewById(R.id.terms_and_condition)).setChecked(true);
        screen.findViewById(R.id.submit_button).performClick();
        return acceptAndConfirm(screen);
    }

    /** Accepts the exit load, submits the summary and confirms the OTP: the reference number answered, or null on a refusal. */
    private String acceptAndConfirm(TransactionActivity screen) {
        android.view.View[] ok = new android.view.View[1];
        step(screen, () -> (ok[0] = shownView(R.id.proceed_rb)) != null || shownText("greater than the available") != null);
        if (ok[0] == null) return null;
        ((android.widget.RadioButton) ok[0]).setChecked(true);  // the exit load is accepted
        ok[0].getRootView().findViewById(R.id.ok_btn).performClick();
        step(screen, () -> screen.findViewById(R.id.systematic_submit_btn) != null && screen.findViewById(R.id.systematic_submit_btn).isShown());
        screen.findViewById(R.id.systematic_submit_btn).performClick();
        confirmOtp(screen);
        String[] answer = new String[1];
        step(screen, () -> (answer[0] = shownText("reference number")) != null || (answer[0] = shownText("exceed")) != null);
        return answer[0].contains("reference number") ? answer[0].replaceAll("(?s).*reference number is (\\S+)\\..*", "$1") : null;
    }

    private static android.view.View shownView(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        return null;
    }

    private static String shownText(String part) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.isShowing() ? findText(d.getWindow().getDecorView(), part) : null;
            if (t != null) return t.getText().toString();
        }
        return null;
    }

    @Test
    public void redeemByUnitsTakesUnitsFromTheHolding() {
        TransactionActivity screen = redeemScreen("10123456", "NWDB2G");
        String ref = redeem(screen, R.id.units_radio_button, "100");
        assertEquals("R", backend.state().find("trxn", "ref", ref).get("type"));
        assertEquals("100.000", backend.state().find("trxn", "ref", ref).get("units"));
        assertEquals(310.120, units("10123456", "NWDB2G"), 0.0005);
    }

    @Test
    public void redeemByAmountSellsUnitsAtTheNav() {
        TransactionActivity screen = redeemScreen("10123456", "NWDB2G");
        String ref = redeem(screen, R.id.amount_radio_button, "2931.90");
        assertEquals("2931.90", backend.state().find("trxn", "ref", ref).get("amount"));
        assertEquals(410.120 - 100, units("10123456", "NWDB2G"), 0.001);
    }

    @Test
    public void summaryCountsTheRedemptionMade() {
        String ref = redeem(redeemScreen("10123456", "NWDB2G"), R.id.units_radio_button, "100");
        assertTrue(ref != null);
        com.caldano.MainActivity main = host(com.caldano.MainActivity.class, new Intent());
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_my_transactions));
        step(main, () -> main.findViewById(R.id.total_count_tv) != null
                && ((TextView) main.findViewById(R.id.total_count_tv)).getText().toString().contains("3"));  // the seed's purchases and SIP instalment
        assertEquals("1", ((TextView) main.findViewById(R.id.redeem_ticker)).getText().toString().trim());  // the redemption made
        assertTrue(texts(main.getWindow().getDecorView()).contains("Northwind Mutual Fund 2"));
    }

    @Test
    public void redemptionOverTheHoldingIsRefused() {
        TransactionActivity screen = redeemScreen("10123456", "NWDB2G");
        int trxns = backend.state().rows("trxn").size();
        assertEquals(null, redeem(screen, R.id.units_radio_button, "500"));
        assertTrue(shownText("greater than the available units") != null);
        assertEquals(trxns, backend.state().rows("trxn").size());
        assertEquals(410.120, units("10123456", "NWDB2G"), 0.0005);
    }

    @Test
    public void switchMovesUnitsToTheTargetScheme() {
        TransactionActivity screen = open(R.string.switch_label, "financial_transaction");
        Spinner fund = screen.findViewById(R.id.mutual_fund_spinner), folio = screen.findViewById(R.id.invest_more_folio_number_sp),
                scheme = screen.findViewById(R.id.source_scheme_sp), mobile = screen.findViewById(R.id.mobile_no_spinner);
        step(screen, () -> fund.getCount() > 1);
        select(fund, "Northwind");
        step(screen, () -> folio.getCount() > 1);
        select(folio, "10123456");
        step(screen, () -> scheme.getCount() > 1);
        select(scheme, "NWDB2G");
        step(screen, () -> screen.findViewById(R.id.scheme_search_iv).isShown());
        screen.findViewById(R.id.scheme_search_iv).performClick();
        Intent search = waitForStarted();
        Activity searchScreen = host(com.caldano.schemesearch.SchemeSearchActivity.class, search);
        ((android.widget.RadioButton) searchScreen.findViewById(R.id.search_by_scheme_name_growth_rb)).performClick();
        ((EditText) searchScreen.findViewById(R.id.search_by_scheme_name_et)).setText("Bluechip");
        searchScreen.findViewById(R.id.search_by_scheme_name_search_iv).performClick();
        androidx.recyclerview.widget.RecyclerView list = searchScreen.findViewById(R.id.search_by_scheme_name_list_view);
        step(searchScreen, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        searchScreen.findViewById(R.id.search_by_scheme_name_select_btn).performClick();
        step(screen, () -> ((TextView) screen.findViewById(R.id.nav_scheme_name_et)).getText().toString().contains("NWEQ1G"));
        ((android.widget.RadioButton) screen.findViewById(R.id.units_radio_button)).performClick();
        ((EditText) screen.findViewById(R.id.amount_et)).setText("50");
        ((CheckBox) screen.findViewById(R.id.terms_and_condition)).setChecked(true);
        if (mobile != null && mobile.getCount() > 1) mobile.setSelection(1);
        screen.findViewById(R.id.submit_button).performClick();
        String ref = acceptAndConfirm(screen);
        assertEquals("S", backend.state().find("trxn", "ref", ref).get("type"));
        assertEquals(410.120 - 50, units("10123456", "NWDB2G"), 0.0005);
        assertEquals(152.345 + 50 * 29.3190 / 136.9843, units("10123456", "NWEQ1G"), 0.002);
    }

    /** Answers the OTP screen the job opened with the OTP the stand-in sent, and hands its result back. */
    private void confirmOtp(Activity host) {
        Intent otp = waitForStarted();
        assertEquals(OTPDialogActivity.class.getName(), otp.getComponent().getClassName());
        OTPDialogActivity otpScreen = host(OTPDialogActivity.class, otp);
        step(otpScreen, () -> backend.lastOtp() != null);
        ((EditText) otpScreen.findViewById(R.id.opt_et)).setText(backend.lastOtp());
        otpScreen.findViewById(R.id.submit_button).performClick();
        step(otpScreen, otpScreen::isFinishing);
        shadowOf(host).receiveResult(otp, shadowOf(otpScreen).getResultCode(), shadowOf(otpScreen).getResultIntent());
    }

    private static void select(Spinner s, String text) {
        for (int i = 0; i < s.getCount(); i++)
            if (findText(s.getAdapter().getView(i, null, s), text) != null) {
                s.setSelection(i);
                layout(s.getRootView());
                return;
            }
        throw new AssertionError("no " + text + " in the list");
    }

    /**
     * Robolectric tells a spinner's listener of a selection at once, before the spinner has a view for it; a device does so
     * after the layout. The listener is handed the laid-out view, as on a device.
     */
    private static void afterLayout(Spinner s) {
        android.widget.AdapterView.OnItemSelectedListener l = s.getOnItemSelectedListener();
        s.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                if (view == null) {
                    layout(parent.getRootView());
                    view = parent.getSelectedView();
                }
                l.onItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
                l.onNothingSelected(parent);
            }
        });
    }

    private static void layout(android.view.View v) {
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static String texts(android.view.View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Waits for the condition; on a timeout tells the message the screen shows. */
    private static void step(Activity screen, BooleanSupplier condition) {
        try {
            // laid out at each turn, as on a device: the spinners' listeners read the selected view
            waitFor(() -> {
                layout(screen.getWindow().getDecorView());
                return condition.getAsBoolean();
            });
        } catch (AssertionError e) {
            StringBuilder b = new StringBuilder();
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing()) b.append("[").append(texts(d.getWindow().getDecorView())).append("] ");
            throw new AssertionError("stuck; dialogs: " + b, e);
        }
    }
}
