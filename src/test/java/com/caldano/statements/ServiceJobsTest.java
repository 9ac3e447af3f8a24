package com.caldano.statements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.caldano.CommonActivity;
import com.caldano.DeviceSpinner;
import com.caldano.MainActivity;
import com.caldano.TransactionActivity;
import com.caldano.banner.CamsRepBannerFragment;
import com.caldano.sipenquiry.SipEnquiryFragment;
import com.caldano.utils.SystematicEnquiryDialogActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;

/**
 * The redemption guide and the SIP enquiry (pause, renewal) from the logged-in main screen's drawer, and the renewal from a
 * "SIP renewal" notification, against the backend stand-in.
 */
@Config(shadows = DeviceSpinner.class)
public class ServiceJobsTest extends AppTestBase {

    private MainActivity openFromDrawer(int itemId) {
        MainActivity main = launch(MainActivity.class, logIn());
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(itemId).isVisible());
        assertTrue(nav.getMenu().performIdentifierAction(itemId, 0));
        waitFor(() -> true);
        return main;
    }

    private Map<String, String> holding(String folio, String scheme) {
        for (Map<String, String> h : backend.state().holdings(folio)) if (h.get("scheme").equals(scheme)) return h;
        throw new AssertionError("no holding " + scheme);
    }

    /** On the SIP enquiry's view, the fund (the only one) chosen, SIPs asked for, the active ones: their list, of one SIP. */
    private static RecyclerView activeSips(View v) {
        Spinner funds = v.findViewById(R.id.mutual_fund_spinner);
        waitFor(() -> funds.getSelectedItemPosition() == 1);
        ((Spinner) v.findViewById(R.id.transaction_type_spinner)).setSelection(1);
        waitFor(() -> true);
        ((Spinner) v.findViewById(R.id.transaction_status_spinner)).setSelection(2);
        RecyclerView list = v.findViewById(R.id.sip_enquiry_summary_rv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return list;
    }

    @Test
    public void redemptionGuideEndsInAnUploadedRedemption() {
        // the e-insurance item the login reply enables opens its banner
        MainActivity main = openFromDrawer(R.id.camsrep_banner);
        assertTrue(current(main) instanceof CamsRepBannerFragment);
        assertEquals("e_insurance menu", current(main).getArguments().getString("fragment_name"));
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.redeem_guide).isVisible());
        assertTrue(nav.getMenu().performIdentifierAction(R.id.redeem_guide, 0));
        Intent started = waitForStarted();
        assertEquals(main.getString(R.string.redeem_guide), started.getStringExtra("menu_name"));
        TransactionActivity screen = launch(TransactionActivity.class, started);
        double units = Double.parseDouble(holding("10123456", "NWDB2G").get("units"));
        // welcome: the text and this month's limit, then the terms accepted
        CheckBox accept = screen.findViewById(R.id.redemption_guide_cb);
        waitFor(() -> accept.getVisibility() == View.VISIBLE);
        assertNotNull(waitForDialogText("You can redeem up to"));
        accept.setChecked(true);
        screen.findViewById(R.id.welcome_screen_continue_btn).performClick();
        // PAN (the only one is chosen), asset classes, amount
        Spinner pans = screen.findViewById(R.id.investor_pan_sp);
        waitFor(() -> pans.getSelectedItemPosition() == 1);
        RecyclerView classes = screen.findViewById(R.id.scheme_type_rv);
        waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 2);
        ((CheckBox) screen.findViewById(R.id.all_selection)).setChecked(true);
        // more than the clear amount (the ELSS units are locked in) is refused on the screen
        EditText amount = screen.findViewById(R.id.requested_redeem_amount_et);
        amount.setText("40000");
        screen.findViewById(R.id.redeem_calculation_continue_btn).performClick();
        assertNotNull(waitForDialogText("should not be greater than the clear amount"));
        amount.setText("5000");
        screen.findViewById(R.id.redeem_calculation_continue_btn).performClick();
        // summary: the debt fund, with no exit load, is suggested first; its bank chosen in the payout dialog
        waitFor(() -> screen.findViewById(R.id.redeem_summary_listing_rv) != null
                && ((RecyclerView) screen.findViewById(R.id.redeem_summary_listing_rv)).getAdapter() != null);
        RecyclerView list = screen.findViewById(R.id.redeem_summary_listing_rv);
        View first = row(list, 0);
        assertNotNull(findText(first, "Short Term Debt"));
        first.findViewById(R.id.selected_chk).performClick();
        inDialog(R.id.amount_submit_btn).performClick();
        TextView selected = screen.findViewById(R.id.selected_redeem_amount_tv);
        waitFor(() -> selected.getText().toString().contains("5,000"));
        screen.findViewById(R.id.redeem_layout).performClick();
        // confirm, then the mobile's OTP, then the upload
        waitFor(() -> screen.findViewById(R.id.terms_and_condition_cb) != null);
        ((CheckBox) screen.findViewById(R.id.terms_and_condition_cb)).setChecked(true);
        screen.findViewById(R.id.redeem_summary_btn).performClick();
        enterOtp(screen, waitForStarted());
        waitFor(() -> backend.state().where("trxn", "type", "R").stream().anyMatch(t -> "NWDB2G".equals(t.get("scheme"))));
        Map<String, String> redemption = backend.state().where("trxn", "type", "R").stream()
                .filter(t -> "NWDB2G".equals(t.get("scheme"))).findFirst().get();
        assertEquals("5000.00", redemption.get("amount"));
        assertEquals(units - Double.parseDouble(redemption.get("units")), Double.parseDouble(holding("10123456", "NWDB2G").get("units")), 0.001);
        assertNotNull(waitForDialogText(redemption.get("ref")));
    }

    @Test
    public void sipPausedFromTheEnquiry() {
        MainActivity main = openFromDrawer(R.id.sip_enquiry);
        SipEnquiryFragment enquiry = (SipEnquiryFragment) current(main);
        View v = enquiry.getView();
        RecyclerView list = activeSips(v);
        View sip = row(list, 0);
        assertNotNull(findText(sip, "Northwind Bluechip"));
        sip.performClick();
        Intent details = waitForStarted();
        assertEquals(SystematicEnquiryDialogActivity.class.getName(), details.getComponent().getClassName());
        SystematicEnquiryDialogActivity screen = launch(SystematicEnquiryDialogActivity.class, details);
        // Pause SIP: two instalments from the first date offered
        screen.findViewById(R.id.register_srn_btn).performClick();
        TextView to = pauseTwoUpToTheMobile();
        inDialog(R.id.proceed_btn).performClick();
        enterOtp(screen, waitForStarted());
        Map<String, String> s2001 = backend.state().find("sip", "ref", "S2001");
        waitFor(() -> "P".equals(s2001.get("status")));
        assertEquals(to.getText().toString(), s2001.get("pause_to"));
        // the confirmation closes the details, and the enquiry, asked again, no longer lists the SIP as active
        assertNotNull(waitForDialogText("is paused for 2 instalment(s)"));
        inDialog(R.id.back_btn).performClick();
        waitFor(screen::isFinishing);
        shadowOf(main).receiveResult(details, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertNotNull(waitForDialogText("No active SIP registrations"));
        assertEquals(View.GONE, v.findViewById(R.id.linear_details_layout).getVisibility());
    }

    /** The pause sheet open when its screen is recreated (a rotation) comes back, and its Next still leads on to the mobile choice. */
    @Test
    public void pauseSheetGoesOnAfterItsScreenIsRecreated() {
        MainActivity main = openFromDrawer(R.id.sip_enquiry);
        row(activeSips(current(main).getView()), 0).performClick();
        SystematicEnquiryDialogActivity screen = launch(SystematicEnquiryDialogActivity.class, waitForStarted());
        screen.findViewById(R.id.register_srn_btn).performClick();
        inDialog(R.id.no_of_pause_instalment_et);
        screen.recreate();
        pauseTwoUpToTheMobile();
    }

    /** On the open pause sheet: two instalments from the first date offered, then Next, up to the mobile chosen; returns the pause-to date it shows. */
    private static TextView pauseTwoUpToTheMobile() {
        ((EditText) inDialog(R.id.no_of_pause_instalment_et)).setText("2");
        Spinner starts = inDialog(R.id.pause_start_date_sp);
        waitFor(() -> starts.getAdapter() != null && starts.getAdapter().getCount() > 1);
        starts.setSelection(1);
        TextView to = inDialog(R.id.pause_to_date_tv);
        waitFor(() -> !to.getText().toString().isEmpty());
        inDialog(R.id.next_tv).performClick();
        Spinner mobiles = inDialog(R.id.phone_number_spinner);
        waitFor(() -> mobiles.getSelectedItemPosition() == 1);
        return to;
    }

    /** Cancel SIP from the enquiry's details: the mobile, the OTP, then the confirmation the first upload asks for, proceeded. */
    @Test
    public void sipCancelledFromTheEnquiry() {
        MainActivity main = openFromDrawer(R.id.sip_enquiry);
        row(activeSips(current(main).getView()), 0).performClick();
        SystematicEnquiryDialogActivity screen = launch(SystematicEnquiryDialogActivity.class, waitForStarted());
        screen.findViewById(R.id.common_close_btn).performClick();
        Spinner mobiles = inDialog(R.id.phone_number_spinner);
        waitFor(() -> mobiles.getSelectedItemPosition() == 1);
        inDialog(R.id.proceed_btn).performClick();
        enterOtp(screen, waitForStarted());
        // the confirmation is a window of the screen (a device refuses a dialog window without its token)
        assertNotNull(waitForDialogText("Do you want to proceed further?"));
        assertNotNull(ShadowDialog.getLatestDialog().getWindow().getAttributes().token);
        inDialog(R.id.proceed_btn).performClick();
        Map<String, String> s2001 = backend.state().find("sip", "ref", "S2001");
        waitFor(() -> "C".equals(s2001.get("status")));
        assertNotNull(waitForDialogText("is cancelled"));
    }

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);

    /** S2001's first instalment after the stand-in's today (its latest NAV date): the first date the pause sheet offers. */
    private LocalDate firstDueOfS2001() {
        LocalDate today = LocalDate.MIN;
        for (Map<String, String> nav : backend.state().rows("nav"))
            if (LocalDate.parse(nav.get("date"), DAY).isAfter(today)) today = LocalDate.parse(nav.get("date"), DAY);
        LocalDate due = LocalDate.parse(backend.state().find("sip", "ref", "S2001").get("from"), DAY);
        while (!due.isAfter(today)) due = due.plusMonths(1);
        return due;
    }

    /** Opens S2001's pause sheet from the enquiry's details, enters the count and picks the first start date offered. */
    private TextView pauseFromFirstDate(String count, int datesOffered) {
        MainActivity main = openFromDrawer(R.id.sip_enquiry);
        row(activeSips(current(main).getView()), 0).performClick();
        SystematicEnquiryDialogActivity screen = launch(SystematicEnquiryDialogActivity.class, waitForStarted());
        screen.findViewById(R.id.register_srn_btn).performClick();
        ((EditText) inDialog(R.id.no_of_pause_instalment_et)).setText(count);
        Spinner starts = inDialog(R.id.pause_start_date_sp);
        waitFor(() -> starts.getAdapter() != null && starts.getAdapter().getCount() == datesOffered + 1);
        starts.setSelection(1);
        return inDialog(R.id.pause_to_date_tv);
    }

    /** The pause-to date follows an instalment count changed after the start date was chosen. */
    @Test
    public void pauseToDateFollowsTheCountChangedAfterTheStartDate() {
        LocalDate start = firstDueOfS2001();
        TextView to = pauseFromFirstDate("1", 3);
        waitFor(() -> start.format(DAY).equals(to.getText().toString()));
        ((EditText) inDialog(R.id.no_of_pause_instalment_et)).setText("2");
        waitFor(() -> start.plusMonths(1).format(DAY).equals(to.getText().toString()));
    }

    /** A SIP with one instalment left offers that one date to pause from. */
    @Test
    public void sipWithOneInstalmentLeftOffersItsPauseStartDate() {
        LocalDate last = firstDueOfS2001();
        backend.state().find("sip", "ref", "S2001").put("to", last.format(DAY));
        TextView to = pauseFromFirstDate("1", 1);
        waitFor(() -> last.format(DAY).equals(to.getText().toString()));
    }

    /** The SIP enquiry offers an active SIP with an end its renewal; the renewal screen, hiding the run it proposes, renews it. */
    @Test
    public void sipRenewedFromTheEnquiry() {
        MainActivity main = openFromDrawer(R.id.sip_enquiry);
        View v = current(main).getView();
        RecyclerView list = activeSips(v);
        View renew = row(list, 0).findViewById(R.id.renew_sip_btn);
        assertEquals(View.VISIBLE, renew.getVisibility());
        renew.performClick();
        renew(launch(CommonActivity.class, waitForStarted()));
    }

    /** The "SIP renewal" notification names the SIP; its renew button opens the renewal screen on it. */
    @Test
    public void sipRenewedFromItsNotification() {
        MainActivity main = launch(MainActivity.class, logIn());
        android.view.Menu toolbar = ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        waitFor(() -> toolbar.findItem(R.id.notification) != null);
        toolbar.performIdentifierAction(R.id.notification, 0);
        java.util.List<Map<String, String>> mine = backend.state().where("notification", "pan", "ABCPR1234K");
        waitFor(() -> {
            RecyclerView l = main.findViewById(R.id.notification_list);
            return l != null && l.getAdapter() != null && l.getAdapter().getItemCount() == mine.size();
        });
        View renewal = row(main.findViewById(R.id.notification_list), mine.indexOf(backend.state().find("notification", "type", "SIPRENEWAL")));
        assertNotNull(findText(renewal, "SIP renewal"));
        renewal.findViewById(R.id.renew_sip_btn).performClick();
        renew(launch(CommonActivity.class, waitForStarted()));
    }

    /**
     * On the renewal screen (DSRF), which shows the start dates allowed (the stand-in's gaps of 7 and 60 days from today), takes
     * the run it proposes for S2001 with the SIP's mandate, the mobile and the terms, enters the OTP; the stand-in marks S2001
     * renewed by a new SIP, whose reference the screen shows.
     */
    private void renew(CommonActivity screen) {
        Spinner bank = screen.findViewById(R.id.payment_type_value_sp), mobile = screen.findViewById(R.id.mobile_no_sp);
        step(screen, () -> bank.getCount() > 1);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH);
        assertEquals(screen.getString(R.string.sip_purchase_date_label) + " " + LocalDate.now().plusDays(7).format(day) + " and less than "
                + LocalDate.now().plusDays(60).format(day), ((TextView) screen.findViewById(R.id.sip_purchase_allowed_date_tv)).getText().toString());
        bank.setSelection(1);
        step(screen, () -> mobile.getCount() > 1);
        mobile.setSelection(1);
        ((CheckBox) screen.findViewById(R.id.sip_terms_and_condition_cb)).setChecked(true);
        screen.findViewById(R.id.digi_sip_renewal_submit_btn).performClick();
        step(screen, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        enterOtp(screen, waitForStarted());
        Map<String, String> old = backend.state().find("sip", "ref", "S2001");
        step(screen, () -> old.containsKey("renewed") && findText(screen.findViewById(R.id.transaction_recycler_view), old.get("renewed")) != null);
        Map<String, String> renewed = backend.state().find("sip", "ref", old.get("renewed"));
        assertEquals("10-Jan-2030 10-Dec-2034 1000", renewed.get("from") + " " + renewed.get("to") + " " + renewed.get("amount"));
    }
}
