package com.caldano.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.caldano.MainActivity;
import com.caldano.OTPDialogActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * STP, SWP, the FATCA declaration and Aadhaar seeding, from the logged-in main screen, against the backend stand-in. Spinners report a
 * selection once, after layout, as on a device (DeviceSpinner): with Robolectric's own, each folio is taken in several times and a late
 * answer refills a list the test has already chosen from.
 */
@org.robolectric.annotation.Config(shadows = com.caldano.DeviceSpinner.class)
public class TransactJobsTest extends AppTestBase {

    /** Logs in and opens the main screen on the drawer item. */
    private MainActivity main(int item) {
        MainActivity main = launch(MainActivity.class, logIn());
        assertTrue(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(item, 0));
        step(main, () -> true);
        return main;
    }

    /** Opens the transact menu's card and the screen it starts. */
    private Activity card(int card) {
        MainActivity main = main(R.id.nav_transact);
        main.findViewById(card).performClick();
        return launch(com.caldano.TransactionActivity.class, started(com.caldano.TransactionActivity.class));
    }

    /** The next started activity of the type (others the screens start on the way are passed over). */
    private static Intent started(Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    private Map<String, String> newSip(String kind) {
        Map<String, String> found = null;
        for (Map<String, String> s : backend.state().where("sip", "type", kind)) if (!s.get("ref").startsWith("S2")) found = s;
        return found;
    }

    @Test
    public void stpIsRegistered() {
        Activity screen = stpUpTo("1000");
        String answer = submitSystematic(screen, R.id.stp_submit_btn);
        Map<String, String> sip = newSip("STP");
        assertTrue(answer, answer.contains("reference number is " + sip.get("ref")));
        assertEquals("10123456", sip.get("folio"));
        assertEquals("NWDB2G", sip.get("scheme"));
        assertEquals("NWEQ1G", sip.get("to_scheme"));
        assertEquals("1000", sip.get("amount"));
        assertEquals("M", sip.get("frequency"));
        assertEquals("10", sip.get("day"));
    }

    @Test
    public void stpOverTheHoldingIsRefused() {
        String answer = submitSystematic(stpUpTo("20000"), R.id.stp_submit_btn);  // 410.120 units at 29.3190 are worth 12024.31
        assertTrue(answer, answer.contains("exceeds the value of your holding"));
        assertEquals(null, newSip("STP"));
    }

    @Test
    public void swpIsRegistered() {
        Activity screen = swpOnDay15();
        Spinner mobile = screen.findViewById(R.id.swp_mobile_no_spinner);
        String start = pickDate(screen, R.id.swp_start_date_et, null);
        pickDate(screen, R.id.swp_end_date_et, java.time.LocalDate.parse(start, DAY).plusMonths(11).format(DAY));
        step(screen, () -> mobile.getSelectedItemPosition() > 0);
        ((EditText) screen.findViewById(R.id.swp_installment_amount_et)).setText("1500");
        ((CheckBox) screen.findViewById(R.id.swp_terms_and_condition_cb)).setChecked(true);
        String answer = submitSystematic(screen, R.id.submit_button);
        Map<String, String> sip = newSip("SWP");
        assertTrue(answer, answer.contains("reference number is " + sip.get("ref")));
        assertEquals("NWDB2G", sip.get("scheme"));
        assertEquals("1500", sip.get("amount"));
        assertEquals("15", sip.get("day"));
        assertEquals(start, sip.get("from"));
    }

    /** An SWP start date typed on an allowed day but after the latest start the scheme allows: the date screen refuses it and stays open. */
    @Test
    public void swpStartDateAfterTheLatestIsRefused() {
        Activity screen = swpOnDay15();
        screen.findViewById(R.id.swp_start_date_et).performClick();
        Intent pick = started(com.caldano.DateControlActivity.class);
        Activity calendar = launch(com.caldano.DateControlActivity.class, pick);
        java.time.LocalDate late = java.time.LocalDate.parse(pick.getStringExtra("selected_max_date"), DAY).plusMonths(1).withDayOfMonth(15);
        ((EditText) calendar.findViewById(R.id.date_et)).setText(late.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        calendar.findViewById(R.id.submit_btn).performClick();
        assertTrue(!calendar.isFinishing());
        assertEquals("Selected SWP Start Date is not allowed for this scheme",
                ((TextView) calendar.findViewById(R.id.error_message_tv)).getText().toString());
    }

    /** An SWP amount typed from its decimal point: the lone point is taken, then the amount shows in words. */
    @Test
    public void swpAmountTypedFromThePoint() {
        Activity screen = card(R.id.swp_layout);
        EditText amount = screen.findViewById(R.id.swp_installment_amount_et);
        amount.append(".");
        amount.append("5");
        assertEquals(".5", amount.getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.swp_amount_convertion_label)).getText().toString().contains("Paise"));
    }

    @Test
    public void fatcaDeclarationIsSaved() {
        backend.state().rows("fatca").removeIf(f -> f.get("pan").equals("ABCPR1234K"));  // Asha's declaration is due
        Activity screen = card(R.id.stp_layout);
        Spinner fund = screen.findViewById(R.id.stp_amc_sp), folio = screen.findViewById(R.id.stp_folio_sp),
                source = screen.findViewById(R.id.stp_switch_out_scheme_sp);
        step(screen, () -> fund.getCount() > 1);
        select(fund, "Northwind");
        step(screen, () -> folio.getCount() > 1);
        select(folio, "10123456");
        Intent check = started(com.caldano.FATCACheckActivity.class);
        Activity list = launch(com.caldano.FATCACheckActivity.class, check);
        androidx.recyclerview.widget.RecyclerView pans = list.findViewById(R.id.panlist_recycler_view);
        layout(pans);
        pans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.update_btn).performClick();
        Intent form = started(com.caldano.CommonActivity.class);
        Activity fatca = launch(com.caldano.CommonActivity.class, form);
        Spinner country = fatca.findViewById(R.id.country_of_birth_sp);
        step(fatca, () -> country.getCount() > 1);
        select(country, "India");
        ((EditText) fatca.findViewById(R.id.place_of_birth_et)).setText("Mysuru");
        select(fatca.findViewById(R.id.address_type_sp), "Residential");
        select(fatca.findViewById(R.id.gross_annual_income_sp), "1 to 5 lakh");
        select(fatca.findViewById(R.id.occupation_sp), "Professional");
        select(fatca.findViewById(R.id.source_of_wealth_sp), "Salary");
        fatca.findViewById(R.id.no_rb).performClick();
        fatca.findViewById(R.id.pep_no_rb).performClick();
        fatca.findViewById(R.id.submit_btn).performClick();
        View[] close = new View[1];
        step(fatca, () -> (close[0] = shownView(R.id.back_btn)) != null);
        close[0].performClick();
        step(fatca, fatca::isFinishing);
        shadowOf(list).receiveResult(form, shadowOf(fatca).getResultCode(), shadowOf(fatca).getResultIntent());
        step(list, list::isFinishing);
        shadowOf(screen).receiveResult(check, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));  // the check is asked again after 100 ms
        step(screen, () -> source.getCount() > 1);  // checked again, the STP goes on with the folio
        Map<String, String> saved = backend.state().find("fatca", "pan", "ABCPR1234K");
        assertEquals("Mysuru", saved.get("birth_place"));
        assertEquals("02", saved.get("occupation"));
        assertEquals("32", saved.get("income"));
        assertEquals("N", saved.get("pep"));
    }

    /** The declaration form opened while the backend is down: the failure is told over the form, whose lists hold their prompts. */
    @Test
    public void fatcaFormTellsAFailedSetup() {
        backend.stop();
        Activity fatca = launch(com.caldano.CommonActivity.class, new Intent().putExtra("fragment_name", "fatce_fragment")
                .putExtra("transaction_type", "STP").putExtra("amc code", "NW").putExtra("pan", "ABCPR1234K")
                .putExtra("dob", "12-Mar-1985").putExtra("INVESTOR_FIRST_NAME", "Asha").putExtra("FOLIO NO", "10123456"));
        waitForDialogText("We are unable to process your request");
        Spinner country = fatca.findViewById(R.id.country_of_birth_sp);
        step(fatca, () -> country.getAdapter() != null);
        assertEquals(1, country.getCount());
    }

    /** The Aadhaar list that the drawer item started over the main screen, shown with the PAN's row. */
    private com.caldano.LinkAadhaarDialogActivity aadhaarList() {
        com.caldano.LinkAadhaarDialogActivity screen = launch(com.caldano.LinkAadhaarDialogActivity.class, started(com.caldano.LinkAadhaarDialogActivity.class));
        androidx.recyclerview.widget.RecyclerView pans = screen.findViewById(R.id.panlist_recycler_view);
        step(screen, () -> pans.getAdapter() != null && pans.getAdapter().getItemCount() > 0);
        layout(pans);
        return screen;
    }

    /** The list's PAN tapped: the linking site's page opens in the web view; the number is entered there and the page's report handed to the app. */
    private void linkOnAadhaarPage(com.caldano.LinkAadhaarDialogActivity screen, String number) throws Exception {
        androidx.recyclerview.widget.RecyclerView pans = screen.findViewById(R.id.panlist_recycler_view);
        TextView link = pans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.link_tv);
        assertEquals(screen.getString(R.string.link_now_label), link.getText().toString());
        link.performClick();
        step(screen, () -> screen.getSupportFragmentManager().findFragmentByTag("fatca_update_fragment") != null
                && screen.getSupportFragmentManager().findFragmentByTag("fatca_update_fragment").getView() != null);
        View page = screen.getSupportFragmentManager().findFragmentByTag("fatca_update_fragment").getView();
        assertTrue(((TextView) page.findViewById(R.id.webviewhdr)).getText().toString().contains("A PAN not linked with Aadhaar"));
        android.webkit.WebView web = page.findViewById(R.id.webview);
        String address = shadowOf(web).getLastLoadedUrl();
        assertTrue(address, address.startsWith(backend.state().setting("AADHAAR_URL")));
        String form = fetch(address, null);
        assertTrue(form, form.contains("XXXXXX234K of Asha Rao") && form.contains("name='aadhaar'"));
        Matcher action = Pattern.compile("action='([^']*)'").matcher(form);
        assertTrue(action.find());
        Matcher report = Pattern.compile("MyHandler\\.setResult\\(\"([^\"]*)\"\\)")
                .matcher(fetch(java.net.URI.create(address).resolve(action.group(1)).toString(), "aadhaar=" + java.net.URLEncoder.encode(number, "UTF-8")));
        assertTrue(report.find());
        ((com.caldano.jsbridge.ResultBridge) shadowOf(web).getJavascriptInterface("MyHandler")).setResult(report.group(1));
    }

    /** Link Aadhaar from the drawer: linked on its page, the list closes over the main screen, which stays; opened again, it shows the PAN linked. */
    @Test
    public void aadhaarSeedingPageLinksTheUnlinkedPan() throws Exception {
        backend.state().find("aadhaar", "pan", "ABCPR1234K").put("linked", "N");
        MainActivity main = main(R.id.nav_link_aadhaar);
        com.caldano.LinkAadhaarDialogActivity screen = aadhaarList();
        linkOnAadhaarPage(screen, "2345 6789 0123");
        step(screen, screen::isFinishing);  // nothing is left to link: the list closes, the main screen stays
        assertEquals("Y", backend.state().find("aadhaar", "pan", "ABCPR1234K").get("linked"));
        assertTrue(!main.isFinishing() && main.findViewById(R.id.nav_frame_container).isShown());
        assertTrue(((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_link_aadhaar, 0));  // the drawer item's list, opened again
        com.caldano.LinkAadhaarDialogActivity again = aadhaarList();
        androidx.recyclerview.widget.RecyclerView list = again.findViewById(R.id.panlist_recycler_view);
        assertEquals(again.getString(R.string.already_done_label),
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.link_tv)).getText().toString());
    }

    /** A number that is not an Aadhaar number on the linking page: the PAN stays unlinked and the list stays open, redrawn with it to link. */
    @Test
    public void aadhaarPageWithAWrongNumberLeavesThePanToLink() throws Exception {
        backend.state().find("aadhaar", "pan", "ABCPR1234K").put("linked", "N");
        main(R.id.nav_link_aadhaar);
        com.caldano.LinkAadhaarDialogActivity screen = aadhaarList();
        linkOnAadhaarPage(screen, "23456789");
        TextView message = screen.findViewById(R.id.message_tv);
        step(screen, () -> message.getText().toString().contains("not linked with Aadhaar yet"));
        assertTrue(!screen.isFinishing());
        assertEquals("N", backend.state().find("aadhaar", "pan", "ABCPR1234K").get("linked"));
        androidx.recyclerview.widget.RecyclerView pans = screen.findViewById(R.id.panlist_recycler_view);
        layout(pans);
        assertEquals(screen.getString(R.string.link_now_label),
                ((TextView) pans.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.link_tv)).getText().toString());
    }

    /** The SWP screen filled up to its day: Northwind folio 10123456, a fixed monthly amount from the debt fund on the 15th. */
    private Activity swpOnDay15() {
        Activity screen = card(R.id.swp_layout);
        Spinner fund = screen.findViewById(R.id.swp_amc_sp), folio = screen.findViewById(R.id.swp_folio_sp),
                scheme = screen.findViewById(R.id.swp_scheme_sp), frequency = screen.findViewById(R.id.swp_frequency_sp);
        step(screen, () -> fund.getCount() > 1);
        select(fund, "Northwind");
        step(screen, () -> folio.getCount() > 1);
        select(folio, "10123456");
        step(screen, () -> scheme.getCount() > 1);
        select(scheme, "Short Term Debt");
        select(screen.findViewById(R.id.swp_type_sp), "Fixed Amount");
        step(screen, () -> frequency.getCount() > 1);
        select(frequency, "Monthly");
        step(screen, () -> screen.findViewById(R.id.swp_allowed_date_tv).isShown());
        ((EditText) screen.findViewById(R.id.swp_day_et)).setText("15");
        return screen;
    }

    /** The STP screen filled: Northwind folio 10123456, debt fund to the bluechip fund, monthly on the 10th for seven months. */
    private Activity stpUpTo(String amount) {
        Activity screen = card(R.id.stp_layout);
        Spinner fund = screen.findViewById(R.id.stp_amc_sp), folio = screen.findViewById(R.id.stp_folio_sp),
                source = screen.findViewById(R.id.stp_switch_out_scheme_sp), frequency = screen.findViewById(R.id.stp_frequency_sp),
                mobile = screen.findViewById(R.id.mobile_no_spinner);
        step(screen, () -> fund.getCount() > 1);
        select(fund, "Northwind");
        step(screen, () -> folio.getCount() > 1);
        select(folio, "10123456");
        step(screen, () -> source.getCount() > 1);
        select(source, "NWDB2G");
        screen.findViewById(R.id.stp_target_scheme_search_iv).performClick();
        pickScheme(started(com.caldano.schemesearch.SchemeSearchActivity.class), "Bluechip");
        step(screen, () -> frequency.getCount() > 1);
        select(frequency, "Monthly");
        step(screen, () -> screen.findViewById(R.id.stp_allowed_date_tv).isShown());
        ((EditText) screen.findViewById(R.id.stp_day_et)).setText("10");
        String start = pickDate(screen, R.id.stp_start_date_et, null);
        pickDate(screen, R.id.stp_end_date_et, java.time.LocalDate.parse(start, DAY).plusMonths(6).format(DAY));
        step(screen, () -> mobile.getSelectedItemPosition() > 0);
        ((EditText) screen.findViewById(R.id.stp_installment_amount_et)).setText(amount);
        ((CheckBox) screen.findViewById(R.id.stp_terms_and_condition_cb)).setChecked(true);
        return screen;
    }

    private static final java.time.format.DateTimeFormatter DAY = java.time.format.DateTimeFormatter.ofPattern("dd-MMM-yyyy", java.util.Locale.ENGLISH);

    /** Taps a date field and answers the date screen it opens with the date it offers, or the one given. */
    private static String pickDate(Activity screen, int field, String date) {
        screen.findViewById(field).performClick();
        Intent picker = started(com.caldano.DateControlActivity.class);
        String chosen = date != null ? date : picker.getStringExtra("selected_date");
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("selected_date", chosen));
        step(screen, () -> ((TextView) screen.findViewById(field)).getText().toString().equals(chosen));
        return chosen;
    }

    /** Submits the form, accepts the exit load, confirms, answers the OTP; returns the message of the answer. */
    private String submitSystematic(Activity screen, int submit) {
        screen.findViewById(submit).performClick();
        step(screen, () -> okOf("Exit load") != null);
        okOf("Exit load").performClick();
        step(screen, () -> screen.findViewById(R.id.systematic_submit_btn) != null && screen.findViewById(R.id.systematic_submit_btn).isShown());
        screen.findViewById(R.id.systematic_submit_btn).performClick();
        enterOtp(screen, started(OTPDialogActivity.class));
        String[] answer = new String[1];
        step(screen, () -> (answer[0] = shownText("registered")) != null || (answer[0] = shownText("exceeds")) != null);
        return answer[0];
    }

    /** The OK button of the shown dialog that tells the text. */
    private static View okOf(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d instanceof android.app.AlertDialog && findText(d.getWindow().getDecorView(), text) != null)
                return ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        return null;
    }
}
