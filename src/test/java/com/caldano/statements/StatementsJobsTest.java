/*
 * Drives the app's statement, customer-care, scheduled-transaction, recent-transaction,
 * scheme-search and what's-new screens end to end under Robolectric, starting each test from a
 * freshly logged-in MainActivity. Results are checked both on screen and in the rows that the
 * shared backend state records. Most tests reach their page through openTab, which fires a drawer
 * menu action, moves the hosted ViewPager to a page index and polls until a child fragment of the
 * wanted type has a view. The choose and pick helpers poll a spinner's adapter or its search
 * dialog until the wanted text appears, then select it. A submit is checked by counting the
 * matching rows first, waiting for exactly one more and reading the new row at the old count, so
 * the tests depend on new rows being appended in order.
 */
package com.caldano.statements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.caldano.LoginActivity;
import com.caldano.MainActivity;
import com.caldano.TransactionActivity;
import com.caldano.scheduledtransaction.ScheduledTransactionFragment;
import com.caldano.DeviceSpinner;
import com.caldano.activestatement.ActiveStatementFragment;
import com.caldano.activestatement.CanStatementFragment;
import com.caldano.activestatement.RealisedGainsFragment;
import com.caldano.CommonActivity;
import com.caldano.schemesearch.SchemeSearchActivity;
import com.caldano.spinnerwithfilter.SpinnerFilter;
import com.caldano.utils.ChangePasswordActivity;
import com.caldano.query.FeedbackFragment;
import com.caldano.query.ComplaintFragment;
import com.caldano.servicerequest.FinancialTransactionFragment;
import com.caldano.query.QueryFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The statements part's jobs, from a logged-in main screen through the app's own screens, against the backend stand-in. */
@Config(shadows = DeviceSpinner.class)
public class StatementsJobsTest extends AppTestBase {

    /**
     * The investor's PAN that the spinner checks and the recent-transaction filter look for; it
     * has to match a PAN held in the backend state's folio rows.
     */
    private static final String PAN = "ABCPR1234K";

    private MainActivity loginToMain() {
        return launch(MainActivity.class, logIn());
    }

    /** Opens a drawer item, moves its tabbed menu to the page and returns that page, of the given type. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T openTab(MainActivity main, int itemId, int page, Class<T> type) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction returns false when no drawer item handles the id, so the assert
        // fails at once instead of timing out later.
        assertTrue(nav.getMenu().performIdentifierAction(itemId, 0));
        // waitFor with a condition that is always true is used throughout this class as a settle
        // step, giving queued work a chance to run before the fragment manager is read.
        waitFor(() -> true);
        // The drawer item puts its menu fragment into nav_frame_container, and that fragment's
        // view must hold a ViewPager with id viewpager, or the cast or getView below fails.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.nav_frame_container);
        ((ViewPager) shown.getView().findViewById(R.id.viewpager)).setCurrentItem(page);
        // A one-element array because the lambda can only capture effectively final locals; it
        // carries the found fragment out of the poll.
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            // The menu fragment is looked up again on each poll because the container's fragment
            // can still be changing after the page switch.
            Fragment menu = main.getSupportFragmentManager().findFragmentById(R.id.nav_frame_container);
            // isAdded is checked before getChildFragmentManager, which throws on a fragment that
            // is not yet attached.
            if (menu != null && menu.isAdded())
                for (Fragment f : menu.getChildFragmentManager().getFragments())
                    if (type.isInstance(f) && f.getView() != null) found[0] = f;
            // Both a type match and a non-null view are needed, because the pager can create a
            // page's fragment before its view exists; if several match, the last one is kept.
            return found[0] != null;
        });
        // The unchecked cast holds because only fragments passing type.isInstance are stored.
        return (T) found[0];
    }

    private List<Map<String, String>> statementRequests() {
        // The order of this list matters: after a submit, the index equal to the old size is the
        // new request, for example index 3 when 3 rows existed before.
        return backend.state().where("service_request", "type", "STATEMENT");
    }

    /**
     * With mismatched passwords, the submit must flag and clear the confirm field and register
     * nothing; after retyping a matching password, exactly one STATEMENT request is added and its
     * ref appears in a dialog.
     */
    @Test
    public void activeStatementRequestGetsReferenceAndMismatchedPasswordIsRefused() {
        MainActivity main = loginToMain();
        ActiveStatementFragment page = openTab(main, R.id.nav_statement, 0, ActiveStatementFragment.class);
        View v = page.getView();
        int before = statementRequests().size();
        // all funds: the PAN list of those funds comes from the stand-in
        ((RadioButton) v.findViewById(R.id.pay_in_pay_out_all_fund_radio_button)).setChecked(true);
        Spinner pans = v.findViewById(R.id.active_statement_pan_spinner);
        // The PAN spinner fills only after the all-funds choice, and position 0 is not a PAN, so
        // the test waits for a second item and expects the PAN at position 1.
        waitFor(() -> pans.getAdapter().getCount() > 1);
        assertNotNull(findText(pans.getAdapter().getView(1, null, pans), PAN));
        pans.setSelection(1);
        ((Spinner) v.findViewById(R.id.active_statement_select_period_spinner)).setSelection(0);
        ((Spinner) v.findViewById(R.id.active_statement_delivery_option_spinner)).setSelection(0);
        EditText password = v.findViewById(R.id.password_et), confirm = v.findViewById(R.id.confirm_password_et);
        password.setText("Stmt2024");
        confirm.setText("Stmt2025");
        v.findViewById(R.id.submit_button).performClick();
        // The mismatch is refused on the form itself: an error on the confirm field and its text
        // emptied.
        assertNotNull(confirm.getError());
        assertEquals("", confirm.getText().toString());
        // Gives any request that might still be sent a chance to arrive before asserting that the
        // count is unchanged.
        waitFor(() -> true);
        assertEquals(before, statementRequests().size());
        // matching passwords: the request is registered and its reference shown
        confirm.setText("Stmt2024");
        v.findViewById(R.id.submit_button).performClick();
        // Waits for exactly one new row, so a double submit would time out here rather than pass.
        waitFor(() -> statementRequests().size() == before + 1);
        String ref = statementRequests().get(before).get("ref");
        // The dialog is found by the new request's ref, which ties what is shown to the row just
        // written.
        TextView shown = waitForDialogText(ref);
        assertTrue(shown.getText().toString().contains("active statement"));
    }

    /** The old password typed on the change-password screen, left with back: a tap on the statement page's empty confirm field shows no toggle there, and the app goes on. */
    @Test
    public void tapOnTheEmptyConfirmFieldAfterAPasswordOnAnotherScreen() {
        MainActivity main = loginToMain();
        ActiveStatementFragment page = openTab(main, R.id.nav_statement, 0, ActiveStatementFragment.class);
        EditText confirm = page.getView().findViewById(R.id.confirm_password_et);
        assertTrue(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.change_password, 0));
        // Robolectric records started activities without creating them, so the intent that the
        // drawer action started is taken and launched by hand.
        ChangePasswordActivity change = launch(ChangePasswordActivity.class, waitForStarted());
        ((EditText) change.findViewById(R.id.old_password_et)).setText("Asha@2024");
        // Leaves the change-password screen with its old-password field filled and returns to the
        // statement page.
        change.onBackPressed();
        waitFor(() -> true);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same instant and the same point near the top-left corner make a
        // tap that lands away from any right-hand drawable.
        confirm.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        confirm.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        // Index 2 of getCompoundDrawables is the right drawable; it must stay null, meaning no
        // toggle icon was added to the empty confirm field.
        assertNull(confirm.getCompoundDrawables()[2]);
    }

    /** Waits for the spinner to list an item holding the text, and selects it. */
    private static void choose(Spinner spinner, String text) {
        // at starts at -1 and the scan starts at position 1, so position 0 is never chosen and at
        // > 0 means a real match; the last matching position wins.
        int[] at = {-1};
        waitFor(() -> {
            // The adapter is null-checked inside the loop condition because spinners are filled
            // asynchronously and may have no adapter on early polls.
            for (int i = 1; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++)
                if (findText(spinner.getAdapter().getView(i, null, spinner), text) != null) at[0] = i;
            return at[0] > 0;
        });
        spinner.setSelection(at[0]);
        // Settles after the selection, since a choice here can trigger loading of the next spinner
        // in the form.
        waitFor(() -> true);
    }

    /** Fills a customer-care form (Northwind, its folio, a scheme, the text), submits it and returns the reference shown. */
    private String submitCustomerCare(View form, int amcId, int folioId, int schemeId, String text, String kind) {
        // The form is filled from a fixed folio: its fund's name through the amc code, the folio
        // number itself and the name of the scheme in its first holding.
        Map<String, String> folio = backend.state().find("folio", "folio", "10123456");
        String scheme = backend.state().find("scheme", "code", backend.state().holdings("10123456").get(0).get("scheme")).get("name");
        choose(form.findViewById(amcId), backend.state().find("amc", "code", folio.get("amc")).get("name"));
        choose(form.findViewById(folioId), "10123456");
        choose(form.findViewById(schemeId), scheme);
        ((EditText) form.findViewById(R.id.input_query_et)).setText(text);
        // Counted per request type, so query and complaint rows do not disturb each other's count.
        int before = backend.state().where("service_request", "type", kind).size();
        form.findViewById(R.id.submit_button).performClick();
        waitFor(() -> backend.state().where("service_request", "type", kind).size() == before + 1);
        // The new row is read at index before and must carry the chosen folio and the typed text.
        Map<String, String> made = backend.state().where("service_request", "type", kind).get(before);
        assertEquals("10123456", made.get("folio"));
        assertTrue(made.get("text").contains(text));
        assertNotNull(waitForDialogText("reference number is " + made.get("ref")));
        return made.get("ref");
    }

    /**
     * Query, complaint and feedback are pages 0, 1 and 2 of the same customer-care menu, and the
     * drawer item is reopened before each page.
     */
    @Test
    public void queryAndComplaintGetReferenceNumbersAndFeedbackIsSent() {
        MainActivity main = loginToMain();
        QueryFragment query = openTab(main, R.id.nav_customer_care, 0, QueryFragment.class);
        submitCustomerCare(query.getView(), R.id.select_query_mutual_fund_spinner, R.id.select_query_folio_number_spinner,
                R.id.select_query_scheme_name_spinner, "When is my dividend paid?", "QUERY");
        ComplaintFragment complaint = openTab(main, R.id.nav_customer_care, 1, ComplaintFragment.class);
        submitCustomerCare(complaint.getView(), R.id.select_mutual_fund_spinner, R.id.select_folio_number_spinner,
                R.id.select_scheme_name_spinner, "My redemption has not reached my bank.", "COMPLAINT");
        FeedbackFragment feedback = openTab(main, R.id.nav_customer_care, 2, FeedbackFragment.class);
        ((EditText) feedback.getView().findViewById(R.id.feedback_et)).setText("The statements arrive quickly.");
        feedback.getView().findViewById(R.id.submit_button).performClick();
        // Expects exactly one feedback row, so the test relies on the backend state starting with
        // no feedback.
        waitFor(() -> backend.state().rows("feedback").size() == 1);
        assertEquals("The statements arrive quickly.", backend.state().rows("feedback").get(0).get("text"));
        assertNotNull(waitForDialogText("Thank you for your feedback"));
    }

    /** Feedback sent after the session ended: the dialog tells the failure the reply carries. */
    @Test
    public void feedbackRefusedShowsTheFailure() {
        MainActivity main = loginToMain();
        FeedbackFragment feedback = openTab(main, R.id.nav_customer_care, 2, FeedbackFragment.class);
        // Logs out through the activity's menu; waitForStarted only takes the started intent, so
        // the feedback page stays in use without a session.
        shadowOf(main).clickMenuItem(R.id.logout);
        waitForStarted();
        ((EditText) feedback.getView().findViewById(R.id.feedback_et)).setText("The statements arrive quickly.");
        feedback.getView().findViewById(R.id.submit_button).performClick();
        assertNotNull(waitForDialogText("Your session has expired"));
        // The refused reply must not leave a feedback row behind.
        assertTrue(backend.state().rows("feedback").isEmpty());
    }

    /** Taps the positive button of the alert dialog shown last. */
    private static void yes() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Settles so that whatever the button started, such as the next dialog or an activity
        // start, is in place for the caller.
        waitFor(() -> true);
    }

    /** The drawer's scheduled transactions, their purchases: the screen, whose one row (E3001, net banking) shows. */
    private TransactionActivity scheduledPurchases() {
        MainActivity main = loginToMain();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_schedule_transact, 0));
        // The purchase count is compared as text to "1", so the helper requires exactly one
        // scheduled purchase in the backend state.
        waitFor(() -> {
            TextView purchases = main.findViewById(R.id.scheduled_trxn_purchase_ticker_count_tv);
            return purchases != null && purchases.getText().toString().equals("1");
        });
        main.findViewById(R.id.scheduled_trxn_purchase_layout).performClick();
        TransactionActivity screen = launch(TransactionActivity.class, waitForStarted());
        RecyclerView list = screen.findViewById(R.id.preset_financial_recycler_view);
        // The screen's list must show that single row before callers tap its buttons at position
        // 0.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return screen;
    }

    @Test
    public void scheduledPurchaseCancelledWithOtp() {
        TransactionActivity screen = scheduledPurchases();
        row(screen.findViewById(R.id.preset_financial_recycler_view), 0).findViewById(R.id.cancel_btn).performClick();
        // Confirms the cancel prompt; the OTP dialog follows.
        yes();
        Spinner mobiles = inDialog(R.id.phone_number_spinner);
        // Proceeds only once the dialog's mobile-number spinner has moved to position 1.
        waitFor(() -> mobiles.getSelectedItemPosition() == 1);
        inDialog(R.id.proceed_btn).performClick();
        enterOtp(screen, waitForStarted());
        // Status "C" on the scheduled row is taken as the backend's record of the cancellation.
        waitFor(() -> "C".equals(backend.state().find("scheduled", "ref", "E3001").get("status")));
        assertNotNull(waitForDialogText("E3001 is cancelled"));
    }

    /** Pay now by net banking: the payment gateway's page takes the payment and the scheduled purchase is made. */
    @Test
    public void scheduledPurchasePaidNowOnThePaymentPage() throws Exception {
        TransactionActivity screen = scheduledPurchases();
        row(screen.findViewById(R.id.preset_financial_recycler_view), 0).findViewById(R.id.pay_now_btn).performClick();
        yes();
        // The started intent is the payment page; its upload_trxn_ref_no extra is the reference
        // that the success dialog must show.
        Intent pay = waitForStarted();
        com.caldano.purchase.PaymentJobsTest.onThePaymentPage(screen, pay, "pay");
        assertNotNull(waitForDialogText("successfully processed. \nYour reference number is : " + pay.getStringExtra("upload_trxn_ref_no")));
        // The scheduled row's paid_ref points to the transaction made by the payment; its amount
        // is compared as a string with two decimals.
        Map<String, String> made = backend.state().find("trxn", "ref", backend.state().find("scheduled", "ref", "E3001").get("paid_ref"));
        assertEquals("5000.00", made.get("amount"));
    }

    @Test
    public void recentTransactionsListTheInvestorsFinancialTransactions() {
        MainActivity main = loginToMain();
        FinancialTransactionFragment page = openTab(main, R.id.nav_recent_transact, 0, FinancialTransactionFragment.class);
        ListView list = page.getView().findViewById(R.id.financial_transaction_list);
        // The expected list is built from the backend state: each folio under the PAN, then that
        // folio's transactions whose status is Y.
        List<Map<String, String>> held = new java.util.ArrayList<>();
        for (Map<String, String> folio : backend.state().where("folio", "pan", PAN))
            for (Map<String, String> t : backend.state().where("trxn", "folio", folio.get("folio")))
                if ("Y".equals(t.get("status"))) held.add(t);
        // More than one expected row, so the list check covers several rows rather than a single
        // one.
        assertTrue(held.size() > 1);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == held.size());
        for (Map<String, String> t : held) {
            String scheme = backend.state().find("scheme", "code", t.get("scheme")).get("name");
            boolean shown = false;
            // A transaction counts as listed when one row shows its scheme name, folio and date
            // together; the |= keeps shown true once a row matches.
            for (int i = 0; i < held.size(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                shown |= findText(row, scheme) != null && findText(row, t.get("folio")) != null && findText(row, t.get("date")) != null;
            }
            assertTrue(t.get("ref") + " listed", shown);
        }
    }

    @Test
    public void realisedGainsOfChosenFundsListsThePansOfThoseFunds() {
        MainActivity main = loginToMain();
        // Page 5 of the statement menu is the realised gains page.
        RealisedGainsFragment page = openTab(main, R.id.nav_statement, 5, RealisedGainsFragment.class);
        View v = page.getView();
        int before = statementRequests().size();
        ((RadioButton) v.findViewById(R.id.realised_gain_mutual_fund_radio_button)).setChecked(true);
        ListView funds = inDialog(R.id.spinner_listview);
        for (int i = 0; i < funds.getAdapter().getCount(); i++) {
            View item = funds.getAdapter().getView(i, null, funds);
            if (findText(item, "Riverstone") != null) ((CheckBox) item.findViewById(R.id.checkbox)).setChecked(true);
        }
        inDialog(R.id.select_btn).performClick();
        // The PAN spinner is filled from the funds chosen, so it can only be used after the
        // dialog's Select.
        choose(v.findViewById(R.id.realised_gain_statement_pan_spinner), PAN);
        ((Spinner) v.findViewById(R.id.period_option_spinner)).setSelection(2);
        ((Spinner) v.findViewById(R.id.realised_gain_delivery_option_spinner)).setSelection(1);
        ((EditText) v.findViewById(R.id.password_et)).setText("Gain2024");
        ((EditText) v.findViewById(R.id.confirm_password_et)).setText("Gain2024");
        v.findViewById(R.id.submit_button).performClick();
        waitFor(() -> statementRequests().size() == before + 1);
        Map<String, String> made = statementRequests().get(before);
        // The request must carry the chosen fund's code and its folio.
        assertEquals("RV", made.get("amc"));
        assertEquals("20234567", made.get("folio"));
        assertNotNull(waitForDialogText("realised gains statement"));
    }

    @Test
    public void schemeFoundByTypeIsReturnedToTheWatchlist() {
        SchemeSearchActivity screen = searchByTypeInRiverstone();
        pick(screen.findViewById(R.id.search_by_scheme_type_scheme_type_sp), "HYBRID");
        pick(screen.findViewById(R.id.search_by_scheme_type_scheme_code_sp), "RVHY2G");
        screen.findViewById(R.id.search_by_scheme_name_select_btn).performClick();
        // Two watchlist rows for the user: the one already there and the one added, which is read
        // at index 1.
        waitFor(() -> backend.state().where("watchlist", "email", "asha.rao@example.com").size() == 2);
        assertEquals("RVHY2G", backend.state().where("watchlist", "email", "asha.rao@example.com").get(1).get("scheme"));
    }

    /** The scheme-type spinners carry no search hint: a tap still shows their search dialog. */
    @Test
    public void schemeTypeSpinnerShowsItsSearchDialog() {
        SchemeSearchActivity screen = searchByTypeInRiverstone();
        SpinnerFilter types = screen.findViewById(R.id.search_by_scheme_type_scheme_type_sp);
        // The type spinner stays disabled until the fund is chosen, so the tap waits for it.
        waitFor(types::isEnabled);
        types.performClick();
        // The search dialog is read from SpinnerFilter's static dialog field, the same one pick
        // uses.
        assertTrue(SpinnerFilter.dialog.isShowing());
    }

    /** From the watchlist's add button, the search by scheme type with the Riverstone fund chosen. */
    private SchemeSearchActivity searchByTypeInRiverstone() {
        MainActivity main = loginToMain();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().performIdentifierAction(R.id.nav_my_watch_list, 0));
        // The add button only exists once the watchlist fragment's view is in place.
        waitFor(() -> main.findViewById(R.id.fab) != null);
        main.findViewById(R.id.fab).performClick();
        SchemeSearchActivity screen = launch(SchemeSearchActivity.class, waitForStarted());
        ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(1).select();
        waitFor(() -> screen.findViewById(R.id.search_by_scheme_type_scheme_type_sp) != null);
        // The fund choice loads the scheme types that the type spinners offer.
        choose(screen.findViewById(R.id.mutual_fund_spinner), "Riverstone");
        return screen;
    }

    /** Opens a filter spinner once it lists the text, and taps that row of its search dialog. */
    private static void pick(SpinnerFilter spinner, String text) {
        ListView[] rows = new ListView[1];
        waitFor(() -> {
            // A disabled spinner, or a click that does not open the dialog, just retries on the
            // next poll.
            if (!spinner.isEnabled() || !spinner.performClick()) return false;
            rows[0] = SpinnerFilter.dialog.findViewById(R.id.alertSearchListView);
            // ListView creates its child views only during layout, so the list is measured and
            // laid out at a fixed size before getChildCount can see any rows; only rows that fit
            // in that height are searched.
            rows[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows[0].layout(0, 0, 1080, 1920);
            for (int i = 0; i < rows[0].getChildCount(); i++)
                if (findText(rows[0].getChildAt(i), text) != null) {
                    rows[0].getChildAt(i).performClick();
                    return true;
                }
            // Dismisses the dialog when the text is missing, so the next poll opens a fresh one
            // with reloaded rows.
            SpinnerFilter.dialog.dismiss();
            return false;
        });
        waitFor(() -> true);
    }

    @Test
    public void insuranceBannerOfWhatsNewOpensItsForm() {
        // Logs in only for the session; the screen is launched directly with the extras that name
        // the card.
        loginToMain();
        // what WhatsNewFragment starts for its "OEI" card
        TransactionActivity screen = launch(TransactionActivity.class, new Intent().putExtra("menu_name", "whats_new_fragment")
                .putExtra("fragment_name", "whats_new_fragment").putExtra("whats_menu_name", "OEI"));
        waitFor(() -> screen.findViewById(R.id.sign_up_view) != null);
        screen.findViewById(R.id.sign_up_view).performClick();
        Intent form = waitForStarted();
        // The banner must start CommonActivity with the fragment name in its extras, and log
        // exactly one activity row for the action.
        assertEquals(CommonActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("cams_rep_fragment", form.getStringExtra("fragment_name"));
        assertTrue(backend.state().where("activity", "action", "e_insurance know more").size() == 1);
    }

    /** A registered CAN typed in full is verified by the server: the CAN statement form keeps it and shows no error. */
    @Test
    public void verifiedCanStaysInTheCanStatementForm() {
        MainActivity main = loginToMain();
        // Page 9 of the statement menu is the CAN statement form.
        CanStatementFragment page = openTab(main, R.id.nav_statement, 9, CanStatementFragment.class);
        EditText can = page.getView().findViewById(R.id.can_number_et);
        // Typing a full CAN starts the server check, which shows a progress dialog right away, so
        // the latest dialog is taken at once.
        can.setText("1234567890");
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof android.app.ProgressDialog);
        // Waits for the check to end, then settles so that any reply handling has run before the
        // field is read.
        waitFor(() -> !progress.isShowing());
        waitFor(() -> true);
        assertEquals("1234567890", can.getText().toString());
        // Neither a cleared field nor an error text may follow a verified CAN.
        assertNull(shownText("Unable to read"));
    }
}
