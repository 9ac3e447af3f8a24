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
import com.caldano.TransactionActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The transact menu's jobs (new folio, invest more, redeem, switch) and the NFO offers through their screens, against the backend stand-in.
 * Spinners report a selection once, after layout, as on a device (DeviceSpinner): Robolectric's own spinner reports it twice, and the
 * second report restarted a chain of look-ups behind the test's back.
 */
@org.robolectric.annotation.Config(shadows = com.caldano.DeviceSpinner.class)
public class PurchaseJobsTest extends AppTestBase {

    /** The screen TransactMenuFragment opens for a card (menu_name, transaction_type as it passes them). */
    private TransactionActivity open(int menu, String type) {
        logIn();
        Bundle b = new Bundle();
        b.putString("menu_name", org.robolectric.RuntimeEnvironment.getApplication().getString(menu));
        if (type != null) b.putString("transaction_type", type);
        return launch(TransactionActivity.class, new Intent().putExtras(b));
    }

    private double units(String folio, String scheme) {
        for (Map<String, String> h : backend.state().holdings(folio)) if (h.get("scheme").equals(scheme)) return Double.parseDouble(h.get("units"));
        return 0;
    }

    @Test
    public void investMoreBuysUnitsInTheFolio() {
        TransactionActivity screen = open(R.string.invest_more_label, "financial_transaction");
        fillInvestMore(screen);
        double before = units("10123456", "NWEQ1G");
        screen.findViewById(R.id.submit_button).performClick();
        step(screen, () -> screen.findViewById(R.id.systematic_submit_btn) != null);
        screen.findViewById(R.id.systematic_submit_btn).performClick();
        enterOtp(screen, waitForStarted());
        TextView done = waitForDialogText("reference number");
        String ref = done.getText().toString().replaceAll(".*reference number is (\\S+)\\..*", "$1");
        assertEquals(ref, backend.state().find("trxn", "ref", ref).get("ref"));
        assertEquals("P", backend.state().find("trxn", "ref", ref).get("type"));
        assertEquals(before + 2000 / 136.9843, units("10123456", "NWEQ1G"), 0.002);
    }

    /** A lone decimal point for the amount: Invest Now asks for the amount instead of failing. */
    @Test
    public void investMoreWithALoneDecimalPointAsksForTheAmount() {
        TransactionActivity screen = open(R.string.invest_more_label, "financial_transaction");
        fillInvestMore(screen);
        EditText amount = screen.findViewById(R.id.amount_et);
        amount.setText(".");
        screen.findViewById(R.id.submit_button).performClick();
        assertEquals("Enter the amount.", String.valueOf(amount.getError()));
    }

    @Test
    public void scheduledInvestMoreIsKeptForItsDayWithItsPayMode() {
        logIn();
        com.caldano.MainActivity main = launch(com.caldano.MainActivity.class, new Intent());
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_schedule_transact));
        step(main, () -> main.findViewById(R.id.scheduled_trxn_purchase_layout) != null && main.findViewById(R.id.scheduled_trxn_purchase_layout).isEnabled());
        main.findViewById(R.id.schedule_future_transact_invest_more_layout).performClick();
        Intent opened = waitForStarted();
        TransactionActivity screen = launch(TransactionActivity.class, opened);
        fillInvestMore(screen);
        double before = units("10123456", "NWEQ1G");
        screen.findViewById(R.id.schedule_ltr_btn).performClick();
        Intent pick = waitForStarted();  // the day to book it for
        Activity calendar = launch(com.caldano.DateControlActivity.class, pick);
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(9);
        ((EditText) calendar.findViewById(R.id.date_et)).setText(day.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        calendar.findViewById(R.id.submit_button).performClick();
        step(calendar, calendar::isFinishing);
        shadowOf(screen).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        step(screen, () -> screen.findViewById(R.id.systematic_submit_btn) != null);
        screen.findViewById(R.id.systematic_submit_btn).performClick();
        String ref = waitForDialogText("reference number").getText().toString().replaceAll("(?s).*reference number is (\\S+)\\..*", "$1");
        Map<String, String> booked = backend.state().find("scheduled", "ref", ref);
        assertEquals(day.format(java.time.format.DateTimeFormatter.ofPattern("dd-MMM-yyyy", java.util.Locale.ENGLISH)), booked.get("date"));
        assertEquals("CM", booked.get("mode"));
        assertEquals("P", booked.get("type"));
        assertEquals(before, units("10123456", "NWEQ1G"), 0.0005);  // not bought until it is paid
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, new Intent());  // back in the menu: the seed's scheduled purchase and this one
        step(main, () -> ((TextView) main.findViewById(R.id.scheduled_trxn_purchase_ticker_count_tv)).getText().toString().equals("2"));
    }

    /** Fills the invest-more form: 2000 rupees into NWEQ1G of folio 10123456, paid by the one-time mandate of Harbor Bank. */
    private void fillInvestMore(TransactionActivity screen) {
        Spinner mode = screen.findViewById(R.id.payment_type_spinner), bank = screen.findViewById(R.id.payment_bank_spinner),
                mobile = screen.findViewById(R.id.mobile_no_spinner);
        investMoreIntoNorthwind(screen);
        afterLayout(bank);
        select(mode, "One Time Mandate");
        step(screen, () -> bank.getCount() > 1);
        select(bank, "Harbor Bank");
        step(screen, () -> mobile.getCount() > 1);
        mobile.setSelection(1);
        ((CheckBox) screen.findViewById(R.id.terms_and_condition_cb)).setChecked(true);
    }

    /** The invest-more form up to the pay mode: 2000 rupees into NWEQ1G of folio 10123456 of Northwind. */
    static void investMoreIntoNorthwind(Activity screen) {
        Spinner fund = screen.findViewById(R.id.mutual_fund_spinner), folio = screen.findViewById(R.id.invest_more_folio_number_sp),
                scheme = screen.findViewById(R.id.target_scheme_sp), payout = screen.findViewById(R.id.payout_spinner),
                mode = screen.findViewById(R.id.payment_type_spinner);
        step(screen, () -> fund.getCount() > 1);
        select(fund, "Northwind");
        step(screen, () -> folio.getCount() > 1);
        select(folio, "10123456");
        step(screen, () -> scheme.getCount() > 1);
        select(scheme, "NWEQ1G");
        step(screen, () -> mode.getCount() > 1);
        if (payout.getCount() > 1) payout.setSelection(1);
        ((EditText) screen.findViewById(R.id.amount_et)).setText("2000");
    }

    /** The redeem screen, after the limit dialog of the transact menu, with the folio, scheme and bank chosen. */
    private TransactionActivity redeemScreen(String folioNo, String schemeCode) {
        logIn();
        Bundle b = new Bundle();
        b.putString("menu_name", org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.redeem_label));
        b.putString("fragment_name", "financial_transaction");
        b.putString("transaction_type", "R");
        TransactionActivity screen = launch(TransactionActivity.class, new Intent().putExtras(b));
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
        enterOtp(screen, waitForStarted());
        String[] answer = new String[1];
        step(screen, () -> (answer[0] = shownText("reference number")) != null || (answer[0] = shownText("exceed")) != null);
        return answer[0].contains("reference number") ? answer[0].replaceAll("(?s).*reference number is (\\S+)\\..*", "$1") : null;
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
        com.caldano.MainActivity main = launch(com.caldano.MainActivity.class, new Intent());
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
        pickScheme(waitForStarted(), "Bluechip");
        step(screen, () -> ((TextView) screen.findViewById(R.id.nav_scheme_name_et)).getText().toString().contains("NWEQ1G"));
        step(screen, () -> mobile.getSelectedItemPosition() > 0);  // the folio's one mobile number, asked for once the target is chosen
        ((android.widget.RadioButton) screen.findViewById(R.id.units_radio_button)).performClick();
        ((EditText) screen.findViewById(R.id.amount_et)).setText("50");
        ((CheckBox) screen.findViewById(R.id.terms_and_condition)).setChecked(true);
        screen.findViewById(R.id.submit_button).performClick();
        String ref = acceptAndConfirm(screen);
        assertEquals("S", backend.state().find("trxn", "ref", ref).get("type"));
        assertEquals(410.120 - 50, units("10123456", "NWDB2G"), 0.0005);
        assertEquals(152.345 + 50 * 29.3190 / 136.9843, units("10123456", "NWEQ1G"), 0.002);
    }

    @Test
    public void newFolioPurchaseGivesAReferenceAndTheHolding() {
        com.caldano.DigiSIPFreshPurchaseActivity screen = newFolioByMandate();
        addScheme(screen, "5000");
        ((CheckBox) screen.findViewById(R.id.sip_terms_and_condition_cb)).setChecked(true);
        screen.findViewById(R.id.submit_btn).performClick();
        answer(screen, "No nominee is added", android.content.DialogInterface.BUTTON_POSITIVE);
        String done = waitForDialogText("reference number").getText().toString();
        Map<String, String> trxn = backend.state().find("trxn", "ref", done.replaceAll("(?s).*reference number is : (\\S+)\\..*", "$1"));
        Map<String, String> folio = backend.state().find("folio", "folio", trxn.get("folio"));
        assertEquals("ABCPR1234K", folio.get("pan"));
        assertEquals("NW", folio.get("amc"));
        assertEquals(5000 / 136.9843, units(folio.get("folio"), "NWEQ1G"), 0.002);
    }

    /** A lone decimal point typed as a new folio scheme's amount is no amount yet: no amount in words. */
    @Test
    public void newFolioSchemeAmountOfALoneDecimalPointIsNoAmountYet() {
        com.caldano.DigiSIPFreshPurchaseActivity screen = newFolioByMandate();
        screen.findViewById(R.id.add_scheme_tv).performClick();
        Activity scheme = launch(com.caldano.CommonActivity.class, waitForStarted());
        ((EditText) scheme.findViewById(R.id.amount_et)).setText(".");
        assertTrue(!scheme.findViewById(R.id.rupee_tv).isShown());
    }

    /** After logging in, the new-folio card's screen with a Northwind folio to be paid by the Harbor Bank mandate. */
    private com.caldano.DigiSIPFreshPurchaseActivity newFolioByMandate() {
        logIn();
        Bundle b = new Bundle();  // as TransactMenuFragment's new-folio card passes them
        b.putString("menu_name", org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.new_folio));
        b.putString("transaction_type", "FP");
        b.putString("fragment_name", "FP");
        com.caldano.DigiSIPFreshPurchaseActivity screen = launch(com.caldano.DigiSIPFreshPurchaseActivity.class, new Intent().putExtras(b));
        newFolioInNorthwind(screen);
        byHarborBankMandate(screen);
        return screen;
    }

    /** Adds the Bluechip scheme with the amount on the scheme screen of a new folio, and hands its result back. */
    static void addScheme(Activity screen, String amount) {
        screen.findViewById(R.id.add_scheme_tv).performClick();
        Intent add = waitForStarted();
        Activity scheme = launch(com.caldano.CommonActivity.class, add);
        onNextTurn(scheme.findViewById(R.id.dividend_option_sp));
        scheme.findViewById(R.id.scheme_search_iv).performClick();
        pickScheme(waitForStarted(), "Bluechip");
        step(scheme, () -> ((TextView) scheme.findViewById(R.id.scheme_et)).getText().toString().contains("Bluechip"));
        ((EditText) scheme.findViewById(R.id.amount_et)).setText(amount);
        scheme.findViewById(R.id.done_btn).performClick();
        step(scheme, scheme::isFinishing);
        shadowOf(screen).receiveResult(add, shadowOf(scheme).getResultCode(), shadowOf(scheme).getResultIntent());
    }

    @Test
    public void investNowBeforeLoginBuysIntoANewFolioPaidWithAChequeCopy() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        org.robolectric.util.ReflectionHelpers.<Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();  // an earlier test's storage
        Activity screen = launch(com.caldano.investnow.PreLoginFreshPurchaseActivity.class,
                investNow(R.id.invest_now_button, "neha.nair@example.com", "FGHPN4567T"));  // a new investor: a new folio
        step(screen, () -> shownView(R.id.tv_close) != null);  // the payment options' note
        shownView(R.id.tv_close).performClick();
        Spinner fund = screen.findViewById(R.id.investor_mutual_fund_sp);
        ((EditText) screen.findViewById(R.id.investor_date_et)).setText("05-May-1990");
        step(screen, () -> fund.getCount() > 1);
        select(fund, "Northwind");
        kycOnRecordAndNetBanking(screen);
        screen.findViewById(R.id.next_btn1).performClick();
        enterOtp(screen, waitForStarted());  // to the mobile of the KYC record
        step(screen, () -> screen.findViewById(R.id.add_scheme_tv) != null && screen.findViewById(R.id.add_scheme_tv).isShown());
        addScheme(screen, "5000");
        ((CheckBox) screen.findViewById(R.id.sip_terms_and_condition_cb)).setChecked(true);
        screen.findViewById(R.id.submit_btn).performClick();
        answer(screen, "No nominee is added", android.content.DialogInterface.BUTTON_POSITIVE);
        answer(screen, "needs a cheque image", android.content.DialogInterface.BUTTON_POSITIVE);
        Intent camera = waitForStarted();  // the purchase is taken; a photo of a cheque of the account follows
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        android.net.Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);  // a file of external storage
        try (java.io.OutputStream out = new java.io.FileOutputStream(new java.io.File(android.os.Environment.getExternalStorageDirectory(), photo.getLastPathSegment()))) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
        answer(screen, "capture an image of the cheque", android.content.DialogInterface.BUTTON_NEGATIVE);  // no further photo
        Intent pay = waitForStarted();  // then the net banking page, with the reference number
        String ref = pay.getStringExtra("upload_trxn_ref_no");
        Map<String, String> cheque = backend.state().find("cheque", "ref", ref);
        assertEquals("330044556677", cheque.get("account"));
        assertTrue(cheque.get("image").length() > 100);
        PaymentJobsTest.onThePaymentPage(screen, pay, "pay");
        assertTrue(waitForDialogText("reference number").getText().toString().contains(ref));
        assertEquals("Y", backend.state().find("trxn", "ref", ref).get("paid"));
        Map<String, String> folio = backend.state().find("folio", "folio", backend.state().find("trxn", "ref", ref).get("folio"));
        assertEquals("FGHPN4567T", folio.get("pan"));
        assertEquals(5000 / 136.9843, units(folio.get("folio"), "NWEQ1G"), 0.002);
    }

    @Test
    public void nfoOfferIsBoughtInANewFolioOfItsFund() {
        logIn();
        com.caldano.MainActivity main = launch(com.caldano.MainActivity.class, new Intent());
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_nfo_transactions));
        step(main, () -> main.findViewById(R.id.card_recycler_view) != null);
        androidx.recyclerview.widget.RecyclerView amcs = main.findViewById(R.id.card_recycler_view), offers = main.findViewById(R.id.scheme_recycler_view);
        step(main, () -> amcs.getAdapter() != null && amcs.getAdapter().getItemCount() > 0);
        assertEquals(1, amcs.getAdapter().getItemCount());  // the one fund with an offer open
        layout(amcs);
        amcs.findViewHolderForAdapterPosition(0).itemView.performClick();
        step(main, () -> offers.getAdapter() != null && offers.getAdapter().getItemCount() > 0);
        layout(offers);
        assertTrue(texts(offers).contains("Summit Peak Midcap Opportunities Fund"));
        offers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nfo_buy_now).performClick();
        Intent buy = waitForStarted();  // no folio in that fund yet: straight to a new folio
        assertEquals("NFO_FP", buy.getStringExtra("transaction_type"));
        com.caldano.DigiSIPFreshPurchaseActivity screen = launch(com.caldano.DigiSIPFreshPurchaseActivity.class, buy);
        Spinner fund = screen.findViewById(R.id.investor_mutual_fund_sp);
        step(screen, () -> shownView(R.id.tv_close) != null);
        shownView(R.id.tv_close).performClick();
        step(screen, () -> fund.getSelectedItemPosition() == 1);
        assertTrue(texts(fund).contains("Summit Peak"));
        answer(screen, "existing folio details", android.content.DialogInterface.BUTTON_NEGATIVE);
        byHarborBankMandate(screen);
        addOfferScheme(screen);
        ((CheckBox) screen.findViewById(R.id.sip_terms_and_condition_cb)).setChecked(true);
        screen.findViewById(R.id.submit_btn).performClick();
        answer(screen, "No nominee is added", android.content.DialogInterface.BUTTON_POSITIVE);
        String done = waitForDialogText("reference number").getText().toString();
        Map<String, String> trxn = backend.state().find("trxn", "ref", done.replaceAll("(?s).*reference number is : (\\S+)\\..*", "$1"));
        assertEquals("ABCPR1234K", backend.state().find("folio", "folio", trxn.get("folio")).get("pan"));
        assertEquals(500, units(trxn.get("folio"), "SPMC2G"), 0.0005);  // at the offer price of 10
    }

    /** Waits for the dialog telling the text and presses its button. */
    static void answer(Activity screen, String text, int button) {
        step(screen, () -> shownText(text) != null);
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && findText(d.getWindow().getDecorView(), text) != null) ((android.app.AlertDialog) d).getButton(button).performClick();
    }

    /** A new folio's investor: an individual of the gender's button, single holding, paying by the pay mode. */
    static void investorDetails(Activity screen, int gender, String payMode) {
        Spinner tax = screen.findViewById(R.id.tax_status_sp), holding = screen.findViewById(R.id.mode_of_holding_sp),
                mode = screen.findViewById(R.id.investor_pay_mode_sp);
        step(screen, () -> tax.getCount() > 1);
        select(tax, "Individual");
        step(screen, () -> holding.getCount() > 1);
        select(holding, "Single");
        ((android.widget.RadioButton) screen.findViewById(gender)).setChecked(true);
        step(screen, () -> mode.getCount() > 1);
        select(mode, payMode);
    }

    /** For the seed investor, the payment options' note closed: a new folio in Northwind, though the PAN holds one there. */
    static void newFolioInNorthwind(Activity screen) {
        Spinner pan = screen.findViewById(R.id.investor_pan_sp), fund = screen.findViewById(R.id.investor_mutual_fund_sp);
        step(screen, () -> shownView(R.id.tv_close) != null);  // the payment options' note
        shownView(R.id.tv_close).performClick();
        step(screen, () -> pan.getSelectedItemPosition() > 0);
        step(screen, () -> fund.getCount() > 1);
        select(fund, "Northwind");
        answer(screen, "already hold folio 10123456", android.content.DialogInterface.BUTTON_POSITIVE);  // a new folio all the same
        answer(screen, "existing folio details", android.content.DialogInterface.BUTTON_NEGATIVE);
    }

    /** A man's details, paying by the one-time mandate of Harbor Bank; on to the schemes. */
    static void byHarborBankMandate(Activity screen) {
        Spinner bank = screen.findViewById(R.id.investor_bank_sp);
        investorDetails(screen, R.id.male_button, "One Time Mandate");
        step(screen, () -> bank.getCount() > 1);
        select(bank, "Harbor Bank");
        screen.findViewById(R.id.next_btn1).performClick();
        step(screen, () -> screen.findViewById(R.id.add_scheme_tv) != null && screen.findViewById(R.id.add_scheme_tv).isShown());
    }

    /** On the account editor the pay mode opened: a savings account of the bank, handed back and told to the screen. */
    static void newAccount(Activity screen, String name, String accountNo, String ifsc, String branch, String city) {
        Intent editor = waitForStarted();
        Activity bank = launch(com.caldano.CommonActivity.class, editor);
        Spinner type = bank.findViewById(R.id.account_type_sp);
        Spinner bankName = bank.findViewById(R.id.bank_name_sp);
        step(bank, () -> ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(bankName, "items")).size() > 1);
        bankName.performClick();
        android.widget.ListView banks = com.caldano.spinnerwithfilter.SpinnerFilter.dialog.findViewById(R.id.alertSearchListView);
        for (int i = 0; i < banks.getCount(); i++)
            if (findText(banks.getAdapter().getView(i, null, banks), name) != null) banks.getAdapter().getView(i, null, banks).performClick();
        step(bank, () -> type.getCount() > 1);
        select(type, "Savings");
        ((EditText) bank.findViewById(R.id.account_no_et)).setText(accountNo);
        ((EditText) bank.findViewById(R.id.ifsc_code_et)).setText(ifsc);
        ((EditText) bank.findViewById(R.id.branch_name_et)).setText(branch);
        ((EditText) bank.findViewById(R.id.bank_city_et)).setText(city);
        bank.findViewById(R.id.done_btn).performClick();
        step(bank, bank::isFinishing);
        shadowOf(screen).receiveResult(editor, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        layout(screen.getWindow().getDecorView());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();  // the account chosen is told to the screen
    }

    /** Before login, the fund chosen: the KYC on record, a woman's details, net banking from a new account of Meadow Bank. */
    static void kycOnRecordAndNetBanking(Activity screen) {
        screen.findViewById(R.id.verify_kyc_btn).performClick();
        step(screen, () -> shownView(R.id.pl_kyc_proceed_btn) != null);  // the KYC on record
        shownView(R.id.pl_kyc_proceed_btn).performClick();
        investorDetails(screen, R.id.female_button, "Net Banking");
        newAccount(screen, "Meadow Bank", "330044556677", "MDWB0007890", "T Nagar", "Chennai");  // the account to pay from
    }

    /** Adds the offer's scheme, which the scheme screen holds already, with 5000 rupees, and hands its result back. */
    static void addOfferScheme(Activity screen) {
        screen.findViewById(R.id.add_scheme_tv).performClick();
        Intent add = waitForStarted();
        Activity scheme = launch(com.caldano.CommonActivity.class, add);  // the scheme is the offer's
        assertEquals("SPMC2G/Summit Peak Midcap Opportunities Fund - Growth", ((TextView) scheme.findViewById(R.id.scheme_et)).getText().toString());
        ((EditText) scheme.findViewById(R.id.amount_et)).setText("5000");
        scheme.findViewById(R.id.done_btn).performClick();
        step(scheme, scheme::isFinishing);
        shadowOf(screen).receiveResult(add, shadowOf(scheme).getResultCode(), shadowOf(scheme).getResultIntent());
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

    /** As on a device, the spinner tells its listener of a selection on a later turn of the main loop, not inside setSelection. */
    private static void onNextTurn(Spinner s) {
        android.widget.AdapterView.OnItemSelectedListener l = s.getOnItemSelectedListener();
        s.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                s.post(() -> l.onItemSelected(parent, parent.getSelectedView(), parent.getSelectedItemPosition(), id));
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
                l.onNothingSelected(parent);
            }
        });
    }
}
