/*
 * Drives three fund purchases through their screens in Robolectric: a new fund offer bought before
 * login, an ETF offer bought on the fund house's web form, and an ISIP into a new folio. Each test
 * waits with step before touching a view, because lists, spinners and dialogs fill in only after
 * the app's calls return. Each test also hands every child screen's result back to its caller by
 * hand with receiveResult. Each test ends by following the reference number into the backend's
 * recorded state: the transaction, then its folio's PAN, then the units that units reads from the
 * folio's holdings.
 */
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
import com.caldano.MainActivity;
import com.caldano.TransactionActivity;

import org.junit.Test;

import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * New fund offers bought before login and on the fund house's web form, and the ISIP new folio, through their screens against the
 * backend stand-in (the offer bought after login: PurchaseJobsTest). Spinners report a selection once, after layout (DeviceSpinner).
 */
@org.robolectric.annotation.Config(shadows = com.caldano.DeviceSpinner.class)
public class NfoJobsTest extends AppTestBase {

    /** Opens the one fund with offers open on the NFO screen and returns its list of offers, laid out. */
    private static RecyclerView offers(Activity screen) {
        // Both lists are looked up first. The fund list fills asynchronously, so the helper waits
        // for items and lays it out, since findViewHolderForAdapterPosition gives null for rows
        // not laid out. Clicking row 0 then fills the offers list, which gets the same wait and
        // layout.
        RecyclerView amcs = screen.findViewById(R.id.card_recycler_view), offers = screen.findViewById(R.id.scheme_recycler_view);
        step(screen, () -> amcs.getAdapter() != null && amcs.getAdapter().getItemCount() > 0);
        layout(amcs);
        amcs.findViewHolderForAdapterPosition(0).itemView.performClick();
        step(screen, () -> offers.getAdapter() != null && offers.getAdapter().getItemCount() > 0);
        layout(offers);
        return offers;
    }

    private double units(String folio, String scheme) {
        // Scans the folio's holdings for the scheme and parses its units. No match returns 0, so a
        // missing holding shows up as an assertion mismatch, not an exception.
        for (Map<String, String> h : backend.state().holdings(folio)) if (h.get("scheme").equals(scheme)) return Double.parseDouble(h.get("units"));
        return 0;
    }

    @Test
    public void nfoBeforeLoginIsBoughtInANewFolio() {
        Activity screen = launch(com.caldano.investnow.PreLoginFreshPurchaseActivity.class,
                investNow(R.id.nfo_invest_now_button, "neha.nair@example.com", "FGHPN4567T"));
        // Row 0 of the offers is the offer bought here; the ETF test uses row 1.
        offers(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nfo_buy_now).performClick();
        step(screen, () -> shownView(R.id.tv_close) != null);  // the payment options' note
        shownView(R.id.tv_close).performClick();
        step(screen, () -> screen.findViewById(R.id.investor_date_et) != null);
        screen.findViewById(R.id.investor_date_et).performClick();
        Intent pick = waitForStarted();  // the date of birth, on the calendar
        // The calendar runs as its own activity. Its chosen date reaches the purchase screen only
        // when the result is passed back with receiveResult, after the calendar finishes.
        Activity calendar = launch(com.caldano.DateControlActivity.class, pick);
        ((EditText) calendar.findViewById(R.id.date_et)).setText("05-05-1990");
        calendar.findViewById(R.id.submit_btn).performClick();
        step(calendar, calendar::isFinishing);
        shadowOf(screen).receiveResult(pick, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        Spinner fund = screen.findViewById(R.id.investor_mutual_fund_sp);
        // Waits for the fund spinner instead of reading it at once, because its selection is
        // reported only after layout.
        step(screen, () -> fund.getSelectedItemPosition() == 1);  // the offer's fund
        assertTrue(texts(fund).contains("Summit Peak"));
        PurchaseJobsTest.kycOnRecordAndNetBanking(screen);
        screen.findViewById(R.id.next_btn1).performClick();
        // The OTP screen must be answered before the scheme section appears, which is why the next
        // step waits for add_scheme_tv to be shown.
        enterOtp(screen, waitForStarted());  // to the mobile of the KYC record
        step(screen, () -> screen.findViewById(R.id.add_scheme_tv) != null && screen.findViewById(R.id.add_scheme_tv).isShown());
        PurchaseJobsTest.addOfferScheme(screen);
        ((CheckBox) screen.findViewById(R.id.sip_terms_and_condition_cb)).setChecked(true);
        screen.findViewById(R.id.submit_btn).performClick();
        PurchaseJobsTest.answer(screen, "No nominee is added", DialogInterface.BUTTON_POSITIVE);
        Intent pay = waitForStarted();  // the purchase is taken: the net banking page, with its reference number
        assertEquals(com.caldano.WebViewClientDemoActivity.class.getName(), pay.getComponent().getClassName());
        String ref = pay.getStringExtra("upload_trxn_ref_no");
        // Follows the reference number to its transaction row, then from the transaction's folio
        // number to the folio row.
        Map<String, String> folio = backend.state().find("folio", "folio", backend.state().find("trxn", "ref", ref).get("folio"));
        assertEquals("FGHPN4567T", folio.get("pan"));
        // 500 units at the price of 10 means 5000 rupees invested. The 0.0005 tolerance absorbs
        // floating-point parsing.
        assertEquals(500, units(folio.get("folio"), "SPMC2G"), 0.0005);  // at the offer price of 10
    }

    @Test
    public void etfOfferIsBoughtOnTheFundHouseForm() throws Exception {
        logIn();
        MainActivity main = launch(MainActivity.class, new Intent());
        // Opens the NFO list through the drawer's handler, so MainActivity swaps in the screen
        // holding card_recycler_view.
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_nfo_transactions));
        step(main, () -> main.findViewById(R.id.card_recycler_view) != null);
        RecyclerView offers = offers(main);
        assertTrue(findText(offers.findViewHolderForAdapterPosition(1).itemView, "Summit Peak Gold ETF") != null);
        offers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.nfo_buy_now).performClick();
        // This offer is not bought in the app: a dialog points to the fund house's form and offers
        // a new folio.
        assertTrue(inDialog(R.id.message_tv) != null && shownText("bought on the fund house's web form") != null);
        shownView(R.id.new_folio_button).performClick();
        Intent open = waitForStarted();
        TransactionActivity screen = launch(TransactionActivity.class, open);
        android.webkit.WebView web = screen.findViewById(R.id.webview);
        String html = shadowOf(web).getLastLoadData().data;  // the form the page submits on loading
        // The pattern has no DOTALL flag, so the form's action and the InputVal field must sit on
        // one line of the loaded HTML for find to succeed.
        Matcher form = Pattern.compile("action='([^']*)'.*name='InputVal' value='([^']*)'").matcher(html);
        assertTrue(html, form.find());
        // InputVal is URL-encoded because it is posted as a form body. The token on the next post
        // is sent as it stands.
        String offer = fetch(form.group(1), "InputVal=" + URLEncoder.encode(form.group(2), "UTF-8"));
        Matcher order = Pattern.compile("action='([^']*)'.*name='token' value='([^']*)'").matcher(offer);
        assertTrue(offer, order.find());
        String done = fetch(order.group(1), "token=" + order.group(2) + "&amount=3000");  // the investor's order on the form
        Matcher result = Pattern.compile("setResult\\('([^']*)'\\)").matcher(done);
        assertTrue(done, result.find());
        Object bridge = shadowOf(web).getJavascriptInterface("MyHandler");  // the page hands its result to the app
        // The bridge's class is not named here, so setResult is found and called reflectively.
        // setAccessible lets the call go through even if the class is not public.
        java.lang.reflect.Method setResult = bridge.getClass().getMethod("setResult", String.class);
        setResult.setAccessible(true);
        setResult.invoke(bridge, result.group(1));
        shadowOf(main).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The (?s) flag lets the match span the dialog's line breaks. It keeps only the text
        // between "reference number is : " and the following period; if that phrase is absent, the
        // whole message is kept and the lookup finds no row.
        String ref = waitForDialogText("reference number").getText().toString().replaceAll("(?s).*reference number is : (\\S+)\\..*", "$1");
        Map<String, String> trxn = backend.state().find("trxn", "ref", ref);
        assertEquals("ABCPR1234K", backend.state().find("folio", "folio", trxn.get("folio")).get("pan"));
        // 3000 rupees buying 300 units implies a price of 10.
        assertEquals(300, units(trxn.get("folio"), "SPGX3E"), 0.0005);
    }

    @Test
    public void isipGivesAReferenceAndTheHolding() {
        logIn();
        MainActivity main = launch(MainActivity.class, new Intent());
        main.onNavigationItemSelected(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.nav_transact));
        step(main, () -> main.findViewById(R.id.isip_layout) != null);
        main.findViewById(R.id.isip_layout).performClick();
        // The ISIP card starts a TransactionActivity. The test launches it from the recorded
        // intent, as it does for every started screen.
        TransactionActivity screen = launch(TransactionActivity.class, waitForStarted());
        PurchaseJobsTest.newFolioInNorthwind(screen);
        PurchaseJobsTest.byHarborBankMandate(screen);
        screen.findViewById(R.id.add_scheme_tv).performClick();
        Intent add = waitForStarted();
        Activity scheme = launch(CommonActivity.class, add);
        scheme.findViewById(R.id.scheme_search_iv).performClick();
        // The search screen returns the picked scheme. The wait below checks that the scheme field
        // now shows NWEQ1G.
        pickScheme(waitForStarted(), "Bluechip");  // the search lists the schemes
        step(scheme, () -> ((TextView) scheme.findViewById(R.id.scheme_et)).getText().toString().contains("NWEQ1G"));
        // Confirms that the scheme's minimum of 500 is shown, so the 5000 entered next is above
        // it.
        assertTrue(texts(scheme.getWindow().getDecorView()).contains("Minimum Amount : Rs.500"));
        ((EditText) scheme.findViewById(R.id.amount_et)).setText("5000");
        scheme.findViewById(R.id.done_btn).performClick();
        step(scheme, scheme::isFinishing);
        // Passes the scheme screen's result back to the ISIP form; without this the form has no
        // scheme to submit.
        shadowOf(screen).receiveResult(add, shadowOf(scheme).getResultCode(), shadowOf(scheme).getResultIntent());
        ((CheckBox) screen.findViewById(R.id.sip_terms_and_condition_cb)).setChecked(true);
        screen.findViewById(R.id.submit_btn).performClick();
        PurchaseJobsTest.answer(screen, "No nominee is added", DialogInterface.BUTTON_POSITIVE);
        String ref = waitForDialogText("reference number").getText().toString().replaceAll("(?s).*reference number is : (\\S+)\\..*", "$1");
        Map<String, String> trxn = backend.state().find("trxn", "ref", ref);
        assertEquals("ABCPR1234K", backend.state().find("folio", "folio", trxn.get("folio")).get("pan"));
        // 5000 / 136.9843 is about 36.50 units. The 0.002 tolerance allows the backend to round
        // units to a few decimals.
        assertEquals(5000 / 136.9843, units(trxn.get("folio"), "NWEQ1G"), 0.002);
    }
}
