package com.caldano.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.caldano.CommonActivity;
import com.caldano.LoginActivity;
import com.caldano.MainActivity;
import com.caldano.TransactionActivity;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

/**
 * New fund offers bought before login and on the fund house's web form, and the ISIP new folio, through their screens against the
 * backend stand-in (the offer bought after login: PurchaseJobsTest). Spinners report a selection once, after layout (DeviceSpinner).
 */
@org.robolectric.annotation.Config(shadows = com.caldano.DeviceSpinner.class)
public class NfoJobsTest extends AppTestBase {

    /** Opens the one fund with offers open on the NFO screen and returns its list of offers, laid out. */
    private static RecyclerView offers(Activity screen) {
        RecyclerView amcs = screen.findViewById(R.id.card_recycler_view), offers = screen.findViewById(R.id.scheme_recycler_view);
        step(screen, () -> amcs.getAdapter() != null && amcs.getAdapter().getItemCount() > 0);
        layout(amcs);
        amcs.findViewHolderForAdapterPosition(0).itemView.performClick();
        step(screen, () -> offers.getAdapter() != null && offers.getAdapter().getItemCount() > 0);
        layout(offers);
        return offers;
    }

    private double units(String folio, String scheme) {
        for (Map<String, String> h : backend.state().holdings(folio)) if (h.get("scheme").equals(scheme)) return Double.parseDouble(h.get("units"));
        return 0;
    }

    @Test
    public void nfoBeforeLoginIsBoughtInANewFolio() {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("user_action", "registration_action"));
        login.findViewById(R.id.nfo_invest_now_button).performClick();  // the version check, then the e-mail and PAN sheet
        androidx.fragment.app.Fragment[] sheet = new androidx.fragment.app.Fragment[1];
        step(login, () -> (sheet[0] = login.getSupportFragmentManager().findFragmentByTag("USER_VALIDATION")) != null && sheet[0].getView() != null);
        ((EditText) sheet[0].getView().findViewById(R.id.email_id_et)).setText("neha.nair@example.com");
        ((EditText) sheet[0].getView().findViewById(R.id.pan_et)).setText("FGHPN4567T");
        sheet[0].getView().findViewById(R.id.next_tv).performClick();
        Activity screen = launch(com.caldano.investnow.PreLoginFreshPurchaseActivity.class, waitForStarted());
        offers(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nfo_buy_now).performClick();
        step(screen, () -> shownView(R.id.tv_close) != null);  // the payment options' note
        shownView(R.id.tv_close).performClick();
        step(screen, () -> screen.findViewById(R.id.investor_date_et) != null);
        screen.findViewById(R.id.investor_date_et).performClick();
        Intent pick = waitForStarted();  // the date of birth, on the calendar
        Activity calendar = launch(com.caldano.DateControlActivity.class, pick);
        ((EditText) calendar.findViewById(R.id.date_et)).setText("05-05-1990");
        calendar.findViewById(R.id.submit_btn).performClick();
        step(calendar, calendar::isFinishing);
        shadowOf(screen).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        Spinner fund = screen.findViewById(R.id.investor_mutual_fund_sp), tax = screen.findViewById(R.id.tax_status_sp),
                holding = screen.findViewById(R.id.mode_of_holding_sp), mode = screen.findViewById(R.id.investor_pay_mode_sp);
        step(screen, () -> fund.getSelectedItemPosition() == 1);  // the offer's fund
        assertTrue(texts(fund).contains("Summit Peak"));
        screen.findViewById(R.id.verify_kyc_btn).performClick();
        step(screen, () -> shownView(R.id.pl_kyc_proceed_btn) != null);  // the KYC on record
        shownView(R.id.pl_kyc_proceed_btn).performClick();
        step(screen, () -> tax.getCount() > 1);
        select(tax, "Individual");
        step(screen, () -> holding.getCount() > 1);
        select(holding, "Single");
        ((android.widget.RadioButton) screen.findViewById(R.id.female_button)).setChecked(true);
        step(screen, () -> mode.getCount() > 1);
        select(mode, "Net Banking");
        Intent editor = waitForStarted();  // the account to pay from
        Activity bank = launch(CommonActivity.class, editor);
        Spinner type = bank.findViewById(R.id.account_type_sp), bankName = bank.findViewById(R.id.bank_name_sp);
        step(bank, () -> ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(bankName, "items")).size() > 1);
        bankName.performClick();
        android.widget.ListView banks = com.caldano.spinnerwithfilter.SpinnerFilter.dialog.findViewById(R.id.alertSearchListView);
        for (int i = 0; i < banks.getCount(); i++)
            if (findText(banks.getAdapter().getView(i, null, banks), "Meadow Bank") != null) banks.getAdapter().getView(i, null, banks).performClick();
        step(bank, () -> type.getCount() > 1);
        select(type, "Savings");
        ((EditText) bank.findViewById(R.id.account_no_et)).setText("330044556677");
        ((EditText) bank.findViewById(R.id.ifsc_code_et)).setText("MDWB0007890");
        ((EditText) bank.findViewById(R.id.branch_name_et)).setText("T Nagar");
        ((EditText) bank.findViewById(R.id.bank_city_et)).setText("Chennai");
        bank.findViewById(R.id.done_btn).performClick();
        step(bank, bank::isFinishing);
        shadowOf(screen).receiveResult(editor, shadowOf(bank).getResultCode(), shadowOf(bank).getResultIntent());
        layout(screen.getWindow().getDecorView());
        org.robolectric.shadows.ShadowLooper.idleMainLooper();  // the account chosen is told to the screen
        screen.findViewById(R.id.next_btn1).performClick();
        enterOtp(screen, waitForStarted());  // to the mobile of the KYC record
        step(screen, () -> screen.findViewById(R.id.add_scheme_tv) != null && screen.findViewById(R.id.add_scheme_tv).isShown());
        screen.findViewById(R.id.add_scheme_tv).performClick();
        Intent add = waitForStarted();
        Activity scheme = launch(CommonActivity.class, add);  // the scheme is the offer's
        assertEquals("SPMC2G/Summit Peak Midcap Opportunities Fund - Growth", ((TextView) scheme.findViewById(R.id.scheme_et)).getText().toString());
        ((EditText) scheme.findViewById(R.id.amount_et)).setText("5000");
        scheme.findViewById(R.id.done_btn).performClick();
        step(scheme, scheme::isFinishing);
        shadowOf(screen).receiveResult(add, shadowOf(scheme).getResultCode(), shadowOf(scheme).getResultIntent());
        ((CheckBox) screen.findViewById(R.id.sip_terms_and_condition_cb)).setChecked(true);
        screen.findViewById(R.id.submit_btn).performClick();
        PurchaseJobsTest.answer(screen, "No nominee is added", DialogInterface.BUTTON_POSITIVE);
        Intent pay = waitForStarted();  // the purchase is taken: the net banking page, with its reference number
        assertEquals(com.caldano.WebViewClientDemoActivity.class.getName(), pay.getComponent().getClassName());
        String ref = pay.getStringExtra("upload_trxn_ref_no");
        Map<String, String> folio = backend.state().find("folio", "folio", backend.state().find("trxn", "ref", ref).get("folio"));
        assertEquals("FGHPN4567T", folio.get("pan"));
        assertEquals(500, units(folio.get("folio"), "SPMC2G"), 0.0005);  // at the offer price of 10
    }

    @Test
    public void etfOfferIsBoughtOnTheFundHouseForm() throws Exception {
        logIn();
        MainActivity main = launch(MainActivity.class, new Intent());
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_nfo_transactions));
        step(main, () -> main.findViewById(R.id.card_recycler_view) != null);
        RecyclerView offers = offers(main);
        assertTrue(findText(offers.findViewHolderForAdapterPosition(1).itemView, "Summit Peak Gold ETF") != null);
        offers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.nfo_buy_now).performClick();
        assertTrue(inDialog(R.id.message_tv) != null && shownText("bought on the fund house's web form") != null);
        shownView(R.id.new_folio_button).performClick();
        Intent open = waitForStarted();
        TransactionActivity screen = launch(TransactionActivity.class, open);
        android.webkit.WebView web = screen.findViewById(R.id.webview);
        String html = shadowOf(web).getLastLoadData().data;  // the form the page submits on loading
        Matcher form = Pattern.compile("action='([^']*)'.*name='InputVal' value='([^']*)'").matcher(html);
        assertTrue(html, form.find());
        String offer = post(form.group(1), "InputVal=" + URLEncoder.encode(form.group(2), "UTF-8"));
        Matcher order = Pattern.compile("action='([^']*)'.*name='token' value='([^']*)'").matcher(offer);
        assertTrue(offer, order.find());
        String done = post(order.group(1), "token=" + order.group(2) + "&amount=3000");  // the investor's order on the form
        Matcher result = Pattern.compile("setResult\\('([^']*)'\\)").matcher(done);
        assertTrue(done, result.find());
        Object bridge = shadowOf(web).getJavascriptInterface("MyHandler");  // the page hands its result to the app
        java.lang.reflect.Method setResult = bridge.getClass().getMethod("setResult", String.class);
        setResult.setAccessible(true);
        setResult.invoke(bridge, result.group(1));
        shadowOf(main).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        String ref = waitForDialogText("reference number").getText().toString().replaceAll("(?s).*reference number is : (\\S+)\\..*", "$1");
        Map<String, String> trxn = backend.state().find("trxn", "ref", ref);
        assertEquals("ABCPR1234K", backend.state().find("folio", "folio", trxn.get("folio")).get("pan"));
        assertEquals(300, units(trxn.get("folio"), "SPGX3E"), 0.0005);
    }

    private static String post(String url, String body) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void isipGivesAReferenceAndTheHolding() {
        logIn();
        MainActivity main = launch(MainActivity.class, new Intent());
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_transact));
        step(main, () -> main.findViewById(R.id.isip_layout) != null);
        main.findViewById(R.id.isip_layout).performClick();
        TransactionActivity screen = launch(TransactionActivity.class, waitForStarted());
        Spinner pan = screen.findViewById(R.id.investor_pan_sp), fund = screen.findViewById(R.id.investor_mutual_fund_sp),
                tax = screen.findViewById(R.id.tax_status_sp), holding = screen.findViewById(R.id.mode_of_holding_sp),
                mode = screen.findViewById(R.id.investor_pay_mode_sp), bank = screen.findViewById(R.id.investor_bank_sp);
        step(screen, () -> shownView(R.id.tv_close) != null);  // the payment options' note
        shownView(R.id.tv_close).performClick();
        step(screen, () -> pan.getSelectedItemPosition() > 0);
        step(screen, () -> fund.getCount() > 1);
        select(fund, "Northwind");
        PurchaseJobsTest.answer(screen, "already hold folio 10123456", DialogInterface.BUTTON_POSITIVE);  // a new folio all the same
        PurchaseJobsTest.answer(screen, "existing folio details", DialogInterface.BUTTON_NEGATIVE);
        step(screen, () -> tax.getCount() > 1);
        select(tax, "Individual");
        step(screen, () -> holding.getCount() > 1);
        select(holding, "Single");
        ((android.widget.RadioButton) screen.findViewById(R.id.male_button)).setChecked(true);
        step(screen, () -> mode.getCount() > 1);
        select(mode, "One Time Mandate");
        step(screen, () -> bank.getCount() > 1);
        select(bank, "Harbor Bank");
        screen.findViewById(R.id.next_btn1).performClick();
        step(screen, () -> screen.findViewById(R.id.add_scheme_tv) != null && screen.findViewById(R.id.add_scheme_tv).isShown());
        screen.findViewById(R.id.add_scheme_tv).performClick();
        Intent add = waitForStarted();
        Activity scheme = launch(CommonActivity.class, add);
        scheme.findViewById(R.id.scheme_search_iv).performClick();
        pickScheme(waitForStarted(), "Bluechip");  // the search lists the schemes
        step(scheme, () -> ((TextView) scheme.findViewById(R.id.scheme_et)).getText().toString().contains("NWEQ1G"));
        assertTrue(texts(scheme.getWindow().getDecorView()).contains("Minimum Amount : Rs.500"));
        ((EditText) scheme.findViewById(R.id.amount_et)).setText("5000");
        scheme.findViewById(R.id.done_btn).performClick();
        step(scheme, scheme::isFinishing);
        shadowOf(screen).receiveResult(add, shadowOf(scheme).getResultCode(), shadowOf(scheme).getResultIntent());
        ((CheckBox) screen.findViewById(R.id.sip_terms_and_condition_cb)).setChecked(true);
        screen.findViewById(R.id.submit_btn).performClick();
        PurchaseJobsTest.answer(screen, "No nominee is added", DialogInterface.BUTTON_POSITIVE);
        String ref = waitForDialogText("reference number").getText().toString().replaceAll("(?s).*reference number is : (\\S+)\\..*", "$1");
        Map<String, String> trxn = backend.state().find("trxn", "ref", ref);
        assertEquals("ABCPR1234K", backend.state().find("folio", "folio", trxn.get("folio")).get("pan"));
        assertEquals(5000 / 136.9843, units(trxn.get("folio"), "NWEQ1G"), 0.002);
    }
}
