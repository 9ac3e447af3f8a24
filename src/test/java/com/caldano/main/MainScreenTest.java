/*
 * Exercises the logged-in main screen end to end. Each test logs in, launches MainActivity from
 * the started Intent, then works through the drawer, toolbar, filter spinners or the activities
 * they start. It checks both what the screens show and what the backend state records. Expected
 * figures are recomputed from the backend's folio, holding, NAV, scheme and AMC rows rather than
 * written in, so totals, AMC shares and asset-class costs follow that data. Helpers choose spinner
 * entries by text, press dialog buttons by message and find pager pages by tab title. Views are
 * looked up again after each wait, because screens are rebuilt while their data loads.
 */
package com.caldano.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.caldano.CamsApplication;
import com.caldano.CommonActivity;
import com.caldano.DeviceSpinner;
import com.caldano.LoginActivity;
import com.caldano.MainActivity;
import com.caldano.OTPDialogActivity;
import com.caldano.TransactionActivity;
import com.caldano.SliderLayoutActivity;
import com.caldano.SplashScreenActivity;
import com.caldano.digisip2.AssetClassFragment;
import com.caldano.digisip2.NavDividendFragment;
import com.caldano.schemesearch.SchemeSearchActivity;
import com.caldano.utils.ChangePasswordActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The main screen's jobs, from a logged-in MainActivity through its drawer menu, against the backend stand-in. */
@Config(shadows = DeviceSpinner.class)   // spinners tell their listeners after layout, as on a device: the purchase form's reset one another
public class MainScreenTest extends AppTestBase {

    /**
     * The PAN used to filter the backend's folio, joint_holder and notification rows. The profile
     * tab must show it for the account that logIn uses.
     */
    private static final String PAN = "ABCPR1234K";

    /** Logs in through the login screen and opens the main screen it starts. */
    private MainActivity loginToMain() {
        // Fails at once if login lands on a screen other than MainActivity, instead of launching
        // the wrong activity.
        Intent started = logIn();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return launch(MainActivity.class, started);
    }

    private static void openMenu(MainActivity main, int itemId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        // performIdentifierAction returns false when no enabled item has that id, so a hidden or
        // missing drawer entry fails here.
        assertTrue(nav.getMenu().performIdentifierAction(itemId, 0));
        waitFor(() -> true);
    }

    private static double num(CharSequence s) {
        // Drops thousands separators and a percent sign before parsing. For example "1,23,456.78"
        // becomes 123456.78 and "12.5%" becomes 12.5. Any other character, such as a currency
        // sign, makes parseDouble throw.
        return Double.parseDouble(s.toString().replace(",", "").replace("%", "").trim());
    }

    private double latestNav(String scheme) {
        // Scans every NAV row of the scheme and keeps the value with the latest date, so the rows
        // need not be sorted. With no rows it returns 0. Because isAfter is strict, when two rows
        // share a date the first one read wins.
        double nav = 0;
        LocalDate last = LocalDate.MIN;
        for (Map<String, String> n : backend.state().where("nav", "scheme", scheme)) {
            // Dates are parsed as dd-MMM-yyyy with English month abbreviations.
            LocalDate d = LocalDate.parse(n.get("date"), DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH));
            if (d.isAfter(last)) {
                last = d;
                nav = Double.parseDouble(n.get("nav"));
            }
        }
        return nav;
    }

    @Test
    public void holdingsPerAmcAddUpToTheInvestorsHoldings() {
        // LinkedHashMap keeps AMCs in the order first met. Order only drives iteration, since each
        // AMC is then looked up in the legend by name.
        Map<String, double[]> byAmc = new LinkedHashMap<>();   // AMC name -> {cost, market}
        double cost = 0, market = 0;
        for (Map<String, String> folio : heldFolios()) {
            String amc = backend.state().find("amc", "code", folio.get("amc")).get("name");
            for (Map<String, String> h : backend.state().holdings(folio.get("folio"))) {
                // A holding's market value is its units times its scheme's latest NAV. For example
                // 100 units at 136.9843 give 13698.43. Cost is taken as stored.
                double c = Double.parseDouble(h.get("cost")), m = Double.parseDouble(h.get("units")) * latestNav(h.get("scheme"));
                double[] t = byAmc.computeIfAbsent(amc, k -> new double[2]);
                t[0] += c;
                t[1] += m;
                cost += c;
                market += m;
            }
        }
        MainActivity main = loginToMain();
        TextView totalCost = shown(main, R.id.total_cost_value);
        // The 0.01 tolerance absorbs the two-decimal rounding on screen.
        assertEquals(cost, num(totalCost.getText()), 0.01);
        assertEquals(market, num(((TextView) main.findViewById(R.id.total_market_value)).getText()), 0.01);
        // the legend: each AMC with its share of the market value
        ViewGroup legend = main.findViewById(R.id.legend_layout);
        double shares = 0;
        for (Map.Entry<String, double[]> e : byAmc.entrySet()) {
            TextView name = findText(legend, e.getKey());
            assertNotNull(e.getKey() + " in the legend", name);
            // The share is looked up within the name's parent through the id shareIdBeside pairs
            // with the name's id. Only three name and share slot pairs exist.
            TextView share = ((ViewGroup) name.getParent()).findViewById(shareIdBeside(name));
            // The share is the AMC's market value over the total market value, as a percentage.
            // For example 25000 out of 100000 gives 25.
            assertEquals(e.getValue()[1] / market * 100, num(share.getText()), 0.01);
            shares += num(share.getText());
        }
        // Each displayed share is rounded, so their sum can miss 100 slightly, and 0.05 allows for
        // that.
        assertEquals(100, shares, 0.05);
    }

    /**
     * An investor without a registered mandate, once the Aadhaar prompt is shown: the portfolio that
     * opened first, replaced while it loads, lets its answer go; the one shown offers the mandate.
     */
    @Test
    public void portfolioOffersTheMandateOnceTheAadhaarPromptIsShown() {
        backend.state().find("mandate", "urn", "OTM1001").put("status", "N");   // her mandate rejected
        // These flags are set before login, so the main screen reads them as it opens.
        CamsApplication.setAadhaarPopupShown(true);   // the Aadhaar prompt already shown in this session
        CamsApplication.setCotmAlertShown(false);   // the mandate not yet offered in it
        MainActivity main = loginToMain();
        shown(main, R.id.total_cost_value);
        assertNotNull(inDialog(R.id.register_now_btn));
    }

    /** The folios Asha's login holds: those of her PAN and those she is a joint holder of. */
    private List<Map<String, String>> heldFolios() {
        // Copied into a new ArrayList so that the jointly held folios can be appended to it.
        List<Map<String, String>> folios = new java.util.ArrayList<>(backend.state().where("folio", "pan", PAN));
        // Each joint_holder row for the PAN adds the folio row it names.
        for (Map<String, String> joint : backend.state().where("joint_holder", "pan", PAN))
            folios.add(backend.state().find("folio", "folio", joint.get("folio")));
        return folios;
    }

    /**
     * Waits for the view of the screen shown: the portfolio opens once the PAN list has come, and
     * again when the filter settles, so a view looked up earlier may belong to a screen already gone.
     */
    private static <V extends View> V shown(android.app.Activity screen, int id) {
        waitFor(() -> {
            View v = screen.findViewById(id);
            // A TextView counts only once it has text, because it can be visible but still empty
            // before its data arrives.
            return v != null && v.isShown() && (!(v instanceof TextView) || ((TextView) v).getText().length() > 0);
        });
        // Looked up again after the wait, so the caller gets the view on screen at return and not
        // one from a portfolio that has since been replaced.
        return screen.findViewById(id);
    }

    private static int shareIdBeside(TextView name) {
        // The two arrays run in parallel. A name view in slot i has its share in costs[i], and any
        // other view fails with its text in the message.
        int[] names = {R.id.legend_fund_name1, R.id.legend_fund_name2, R.id.legend_fund_name3};
        int[] costs = {R.id.legend_fund_cost1, R.id.legend_fund_cost2, R.id.legend_fund_cost3};
        for (int i = 0; i < names.length; i++) if (names[i] == name.getId()) return costs[i];
        throw new AssertionError("not a legend name: " + name.getText());
    }

    @Test
    public void folioShowsItsSchemesAndNav() {
        MainActivity main = loginToMain();
        shown(main, R.id.total_cost_value);
        main.findViewById(R.id.mutual_fund_side_menu).performClick();
        // The Intent started by the side-menu button is launched as it is, so the slider receives
        // what the main screen put in it.
        SliderLayoutActivity slider = launch(SliderLayoutActivity.class, waitForStarted());
        ListView amcs = slider.findViewById(R.id.side_menu_list_view);
        waitFor(() -> amcs.getAdapter() != null && amcs.getAdapter().getCount() > 0);
        int at = -1;
        // Every row is scanned and the last match is kept, so if two rows hold the text, the later
        // one is clicked.
        for (int i = 0; i < amcs.getAdapter().getCount(); i++)
            if (findText(amcs.getAdapter().getView(i, null, amcs), "Northwind") != null) at = i;
        assertTrue("Northwind in the AMC list", at >= 0);
        // performItemClick takes a row view. A freshly built one is passed, with the position used
        // both as position and as id.
        amcs.performItemClick(amcs.getAdapter().getView(at, null, amcs), at, at);
        // The folio list is looked up inside the condition, because it may not exist until the AMC
        // click has changed the slider's content.
        waitFor(() -> { RecyclerView r = slider.findViewById(R.id.folio_recycler_view); return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0; });
        RecyclerView folios = slider.findViewById(R.id.folio_recycler_view);
        // The investor holds a single folio in this AMC, and that is checked before its row is
        // clicked.
        assertEquals(1, folios.getAdapter().getItemCount());
        View folioRow = row(folios, 0);
        assertNotNull(findText(folioRow, "10123456"));
        folioRow.performClick();
        waitFor(() -> { RecyclerView r = slider.findViewById(R.id.scheme_recycler_view); return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0; });
        RecyclerView schemes = slider.findViewById(R.id.scheme_recycler_view);
        // One scheme row is expected per holding of the folio. Each is found by scheme name
        // anywhere in the list, so the test does not rely on the row order.
        List<Map<String, String>> held = backend.state().holdings("10123456");
        assertEquals(held.size(), schemes.getAdapter().getItemCount());
        View first = null;
        for (Map<String, String> h : held) {
            String name = backend.state().find("scheme", "code", h.get("scheme")).get("name");
            boolean shown = false;
            for (int i = 0; i < schemes.getAdapter().getItemCount(); i++) {
                View r = row(schemes, i);
                if (findText(r, name) != null) {
                    shown = true;
                    // Keeps the row of scheme NWEQ1G for opening its NAV. If no row showed that
                    // scheme, first would stay null and the click below would throw.
                    if (h.get("scheme").equals("NWEQ1G")) first = r;
                }
            }
            assertTrue(name + " listed", shown);
        }
        first.findViewById(R.id.nav_iv).performClick();
        // The NAV icon puts a NavDividendFragment in fragment_container. Its NAV text is then
        // awaited through shown, since it is filled later.
        waitFor(() -> slider.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NavDividendFragment);
        TextView nav = shown(slider, R.id.nav_tv);
        // The shown NAV must match the latest-dated row, the one latestNav picks.
        assertEquals(latestNav("NWEQ1G"), num(nav.getText()), 0.0001);
        assertEquals("01-Jul-2025", ((TextView) slider.findViewById(R.id.nav_date_tv)).getText().toString());
        // returns: the NAV of 01-Jul-2025 against the last one 30 days before (01-May-2025) and 90 days before (01-Apr-2025)
        slider.findViewById(R.id.nav_returns_tv).performClick();
        // A return is the latest NAV over the earlier NAV, minus one, as a percentage. For the
        // 30-day figure, 136.9843 / 131.2087 is about 1.04402, which gives about 4.40. For the
        // 90-day figure, 136.9843 / 128.4512 gives about 6.64. The 0.005 tolerance allows for
        // two-decimal rounding.
        assertEquals((136.9843 / 131.2087 - 1) * 100, num(((TextView) shown(slider, R.id.thirty_days_tv)).getText()), 0.005);
        assertEquals((136.9843 / 128.4512 - 1) * 100, num(((TextView) slider.findViewById(R.id.ninety_days_tv)).getText()), 0.005);
    }

    @Test
    public void assetClassesLeadToTheirFunds() {
        Map<String, Double> byClass = new LinkedHashMap<>();   // asset class -> cost
        // Cost per asset class, summed over the investor's own folios only, not joint ones. The
        // key is the scheme's type column, and merge with Double::sum adds up schemes of the same
        // type.
        for (Map<String, String> folio : backend.state().where("folio", "pan", PAN))
            for (Map<String, String> h : backend.state().holdings(folio.get("folio")))
                byClass.merge(backend.state().find("scheme", "code", h.get("scheme")).get("type"), Double.parseDouble(h.get("cost")), Double::sum);
        MainActivity main = loginToMain();
        shown(main, R.id.total_cost_value);
        ((Spinner) main.findViewById(R.id.cams_rta_search_filter_sp)).setSelection(1);   // asset class wise
        // The filter replaces the portfolio fragment with AssetClassFragment. The total is awaited
        // again because the new fragment brings its own view.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof AssetClassFragment);
        shown(main, R.id.total_cost_value);
        main.findViewById(R.id.mutual_fund_side_menu).performClick();
        SliderLayoutActivity slider = launch(SliderLayoutActivity.class, waitForStarted());
        ListView classes = slider.findViewById(R.id.side_menu_asset_list_view);
        // The slider's asset list must have one row per class in the computed map before rows are
        // read.
        waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == byClass.size());
        // Costs are compared as text with two decimals and English digits. For example 12500.0
        // becomes "12500.00".
        String equityCost = String.format(Locale.ENGLISH, "%.2f", byClass.get("EQUITY"));
        int equity = -1;
        for (int i = 0; i < classes.getAdapter().getCount(); i++)
            if (findText(classes.getAdapter().getView(i, null, classes), "").getText().toString().equals("Equity")) equity = i;
        assertNotNull(findText(classes.getAdapter().getView(equity, null, classes), equityCost));
        classes.performItemClick(classes.getAdapter().getView(equity, null, classes), equity, equity);   // only Northwind holds equity
        waitFor(() -> { ListView l = slider.findViewById(R.id.side_menu_list_view); return l != null && l.getAdapter() != null && l.getAdapter().getCount() > 0; });
        ListView amcs = slider.findViewById(R.id.side_menu_list_view);
        // Clicking the class replaces the list with the AMCs holding it. A single AMC row is
        // expected, showing the same equity cost.
        assertEquals(1, amcs.getAdapter().getCount());
        View amc = amcs.getAdapter().getView(0, null, amcs);
        assertNotNull(findText(amc, "Northwind"));
        assertNotNull(findText(amc, equityCost));
    }

    @Test
    public void accountInfoShowsProfileNomineeAndBank() {
        MainActivity main = loginToMain();
        openMenu(main, R.id.nav_account_info);
        // The profile's group layout fills only after the account data arrives, so its child count
        // is awaited before the layout is searched.
        waitFor(() -> { View g = main.findViewById(R.id.group_layout); return g instanceof ViewGroup && ((ViewGroup) g).getChildCount() > 0; });
        View profile = main.findViewById(R.id.group_layout);
        assertNotNull(findText(profile, "Asha Rao"));
        assertNotNull(findText(profile, PAN));
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Tabs are chosen through tab by a lowercase part of their title, so the test does not
        // depend on tab positions.
        pager.setCurrentItem(tab(pager, "nominee"));
        waitFor(() -> findText(pager, "Ravi Rao") != null);
        assertNotNull(findText(pager, "Spouse"));
        pager.setCurrentItem(tab(pager, "bank"));
        waitFor(() -> findText(pager, "004512345678") != null);
        assertNotNull(findText(pager, "Harbor Bank"));
    }

    @Test
    public void accountInfoTabsFollowTheFolioPicked() {
        MainActivity main = loginToMain();
        openMenu(main, R.id.nav_account_info);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Pages are read through page inside each condition, since a tab's fragment and view are
        // absent until the pager creates them.
        step(main, () -> findText(page(pager, "profile"), PAN) != null);
        pager.setCurrentItem(tab(pager, "nominee"));
        step(main, () -> findText(page(pager, "nominee"), "Ravi Rao") != null);
        pager.setCurrentItem(tab(pager, "bank"));
        step(main, () -> findText(page(pager, "bank"), "004512345678") != null);
        pager.setCurrentItem(tab(pager, "joint"));
        step(main, () -> findText(page(pager, "joint"), "Joint Holder1") != null);
        assertNull(findText(page(pager, "joint"), "Asha Rao"));   // none: the blank holder's row
        // back on the profile: the folio in Riverstone that Asha holds jointly with Ravi
        pager.setCurrentItem(tab(pager, "profile"));
        // Choosing the other AMC's joint folio must reload every tab. Each check that follows also
        // asserts that the first folio's value is gone, which a tab left unrefreshed would still
        // show.
        pickRiverstoneJointFolio(main, pager);
        pager.setCurrentItem(tab(pager, "nominee"));
        step(main, () -> findText(page(pager, "nominee"), "Anika Rao") != null);
        assertNull(findText(page(pager, "nominee"), "Ravi Rao"));
        pager.setCurrentItem(tab(pager, "bank"));
        step(main, () -> findText(page(pager, "bank"), "004587654321") != null);
        assertNull(findText(page(pager, "bank"), "004512345678"));
        pager.setCurrentItem(tab(pager, "joint"));
        step(main, () -> findText(page(pager, "joint"), "Asha Rao") != null);
    }

    @Test
    public void valuationFollowsTheFolioPickedAfterTheAppWasSetAside() {
        MainActivity main = loginToMain();
        openMenu(main, R.id.nav_account_info);
        ViewPager pager = main.findViewById(R.id.viewpager);
        step(main, () -> findText(page(pager, "profile"), PAN) != null);
        pager.setCurrentItem(tab(pager, "valuation"));
        step(main, () -> findText(page(pager, "valuation"), "Northwind Bluechip") != null);
        pager.setCurrentItem(tab(pager, "profile"));
        pickRiverstoneJointFolio(main, pager);
        // the user steps out of the app (its state is saved) and back, then opens the valuation
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, new Bundle());
        pager.setCurrentItem(tab(pager, "valuation"));
        step(main, () -> findText(page(pager, "valuation"), "Riverstone Tax Saver") != null);
        assertNull(findText(page(pager, "valuation"), "Northwind Bluechip"));
    }

    /** On the profile tab, the folio in Riverstone that Asha holds jointly with Ravi. */
    private static void pickRiverstoneJointFolio(MainActivity main, ViewPager pager) {
        Spinner amc = main.findViewById(R.id.profile_amc_spinner), folio = main.findViewById(R.id.profile_folio_number_spinner);
        // Each spinner is awaited to hold entries past its first before an entry is chosen. The
        // folio spinner's count must pass two after the AMC change.
        step(main, () -> amc.getCount() > 1);
        select(amc, "Riverstone");
        step(main, () -> folio.getCount() > 2);
        select(folio, "20789012");
        // The profile counts as reloaded once it shows the joint folio's other PAN.
        step(main, () -> findText(page(pager, "profile"), "BKZPR2345C") != null);
    }

    /** The view of the tab's page while the pager holds it, else null. */
    private static View page(ViewPager pager, String title) {
        // The app's TabFragmentAdapter returns the fragment at the tab's position if one has been
        // created. The null check lets callers poll before it exists.
        Fragment f = ((com.caldano.adapters.TabFragmentAdapter) pager.getAdapter()).getInstantiatedFragment(tab(pager, title));
        return f == null ? null : f.getView();
    }

    private static int tab(ViewPager pager, String title) {
        // Returns the first tab whose title, lowercased with the default locale, contains the
        // given word, for example "nominee" in "Nominee Details". It throws an AssertionError if
        // no title matches.
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            if (pager.getAdapter().getPageTitle(i).toString().toLowerCase().contains(title)) return i;
        throw new AssertionError("no " + title + " tab");
    }

    @Test
    public void favouriteAddedAfterAPurchaseThenDeleted() {
        MainActivity main = loginToMain();
        openMenu(main, R.id.nav_transact);
        main.findViewById(R.id.invest_more_layout).performClick();
        // The invest-more entry of the transact menu starts TransactionActivity, which is launched
        // from its started Intent.
        TransactionActivity screen = launch(TransactionActivity.class, waitForStarted());
        // Entries are chosen in form order: AMC, folio, scheme, then payment. A choice can reset
        // the spinners after it, so a later one set first would be lost.
        select(screen, R.id.mutual_fund_spinner, "Riverstone");
        select(screen, R.id.invest_more_folio_number_sp, "20234567");
        select(screen, R.id.target_scheme_sp, "RVEL1G");
        ((EditText) screen.findViewById(R.id.amount_et)).setText("1000");
        select(screen, R.id.payment_type_spinner, "One Time Mandate");
        select(screen, R.id.payment_bank_spinner, "Harbor Bank");
        select(screen, R.id.mobile_no_spinner, "");
        ((android.widget.CheckBox) screen.findViewById(R.id.terms_and_condition_cb)).setChecked(true);
        screen.findViewById(R.id.submit_button).performClick();
        // The first submit shows a confirmation step holding systematic_submit_btn. Submitting
        // that step starts the OTP activity.
        waitFor(() -> screen.findViewById(R.id.systematic_submit_btn) != null);
        screen.findViewById(R.id.systematic_submit_btn).performClick();
        Intent otp = waitForStarted();
        OTPDialogActivity otpScreen = launch(OTPDialogActivity.class, otp);
        // The OTP is read from what the backend last issued, so it is awaited after the OTP screen
        // has requested it.
        waitFor(() -> backend.lastOtp() != null);
        ((EditText) otpScreen.findViewById(R.id.opt_et)).setText(backend.lastOtp());
        otpScreen.findViewById(R.id.submit_button).performClick();
        waitFor(otpScreen::isFinishing);
        // The two activities were launched separately, so the finished OTP screen's result code
        // and Intent are handed to the transaction screen through receiveResult.
        shadowOf(screen).receiveResult(otp, shadowOf(otpScreen).getResultCode(), shadowOf(otpScreen).getResultIntent());
        press("reference number", DialogInterface.BUTTON_POSITIVE);   // Close
        // The favourite prompt follows the success dialog, and accepting it is what writes the
        // favourite row.
        press(main.getString(R.string.favourite_summary), DialogInterface.BUTTON_POSITIVE);
        // The investor had one favourite before, so the new row is expected second, at index 1.
        waitFor(() -> backend.state().where("favourite", "email", "asha.rao@example.com").size() == 2);
        Map<String, String> added = backend.state().where("favourite", "email", "asha.rao@example.com").get(1);
        assertEquals("20234567", added.get("folio"));
        assertEquals("RVEL1G", added.get("scheme"));
        assertEquals(1000, Double.parseDouble(added.get("amount")), 0.001);

        openMenu(main, R.id.nav_my_favouites);
        RecyclerView list = main.findViewById(R.id.favorite_screen_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The list order is not assumed. The row whose text mentions the chosen AMC is the one
        // added.
        int at = findText(row(list, 0), "Riverstone") != null ? 0 : 1;
        assertNotNull(findText(row(list, at), "Riverstone Tax Saver"));
        row(list, at).findViewById(R.id.fav_del).performClick();
        press(main.getString(R.string.delete_favorite_record_message), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> backend.state().where("favourite", "email", "asha.rao@example.com").size() == 1);
        // Deleting the added row must leave only the earlier favourite, scheme NWEQ1G.
        assertEquals("NWEQ1G", backend.state().where("favourite", "email", "asha.rao@example.com").get(0).get("scheme"));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    /** Waits for the spinner to list an entry holding the text, and chooses it. */
    private static void select(android.app.Activity screen, int spinnerId, String text) {
        Spinner s = screen.findViewById(spinnerId);
        // A one-element array, so the lambda can record the index it found.
        int[] at = {-1};
        waitFor(() -> {
            // Index 0 is skipped as the spinner's first entry, and the first later entry holding
            // the text is chosen. If no entry matches, the wait never succeeds.
            for (int i = 1; i < s.getCount() && at[0] < 0; i++) if (findText(s.getAdapter().getView(i, null, s), text) != null) at[0] = i;
            return at[0] > 0;
        });
        s.setSelection(at[0]);
        // After setSelection, the selected view is awaited to show the text, so the choice has
        // taken effect before the next step.
        waitFor(() -> s.getSelectedView() != null && findText(s.getSelectedView(), text) != null);
    }

    /** Waits for the dialog showing the message and taps one of its buttons. */
    private static void press(String message, int button) {
        waitForDialogText(message);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialogs are searched from the most recently shown backwards. The first one still showing
        // the message has its button pressed. If none matches after the wait, nothing is pressed.
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing() && findText(dialogs.get(i).getWindow().getDecorView(), message) != null) {
                Dialog d = dialogs.get(i);
                (d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(button)
                        : ((androidx.appcompat.app.AlertDialog) d).getButton(button)).performClick();
                return;
            }
    }

    @Test
    public void notificationTappedIsMarkedRead() {
        MainActivity main = loginToMain();
        android.view.Menu toolbar = ((androidx.appcompat.widget.Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The notification item may be missing from the toolbar menu until that menu is built.
        waitFor(() -> toolbar.findItem(R.id.notification) != null);
        assertTrue(toolbar.findItem(R.id.notification).isVisible());
        assertTrue(toolbar.performIdentifierAction(R.id.notification, 0));
        List<Map<String, String>> mine = backend.state().where("notification", "pan", PAN);
        waitFor(() -> { RecyclerView l = main.findViewById(R.id.notification_list); return l != null && l.getAdapter() != null && l.getAdapter().getItemCount() == mine.size(); });
        RecyclerView list = main.findViewById(R.id.notification_list);
        assertNotNull(findText(row(list, 0), mine.get(0).get("header")));
        // The first notification starts unread (N). Tapping its row must change its read flag to
        // Y.
        assertEquals("N", mine.get(0).get("read"));
        row(list, 0).performClick();
        waitFor(() -> "Y".equals(mine.get(0).get("read")));
    }

    @Test
    public void watchlistEntryAddedThenDeleted() {
        MainActivity main = loginToMain();
        openMenu(main, R.id.nav_my_watch_list);
        RecyclerView list = main.findViewById(R.id.watchlist_list);
        // The investor starts with one watchlist entry.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        main.findViewById(R.id.fab).performClick();
        Intent search = waitForStarted();
        assertEquals(SchemeSearchActivity.class.getName(), search.getComponent().getClassName());
        SchemeSearchActivity screen = launch(SchemeSearchActivity.class, search);
        // The search is narrowed to the AMC before the name search. The first result row is picked
        // and confirmed with the select button.
        select(screen, R.id.mutual_fund_spinner, "Riverstone");
        ((EditText) screen.findViewById(R.id.search_by_scheme_name_et)).setText("Balanced");
        screen.findViewById(R.id.search_by_scheme_name_search_iv).performClick();
        RecyclerView results = screen.findViewById(R.id.search_by_scheme_name_list_view);
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        row(results, 0).performClick();
        screen.findViewById(R.id.search_by_scheme_name_select_btn).performClick();
        // The backend row is awaited first, then the watchlist screen's own count, since the list
        // refreshes after the write.
        waitFor(() -> backend.state().where("watchlist", "email", "asha.rao@example.com").size() == 2);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        int at = -1;
        for (int i = 0; i < 2; i++) if (findText(row(list, i), "Riverstone Balanced Advantage") != null) at = i;
        assertTrue("the added scheme listed", at >= 0);
        row(list, at).findViewById(R.id.watchlist_del).performClick();
        press(main.getString(R.string.delete_watchlist_record_message), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> backend.state().where("watchlist", "email", "asha.rao@example.com").size() == 1);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Deleting the added row must leave the original scheme, SPIX1G.
        assertEquals("SPIX1G", backend.state().where("watchlist", "email", "asha.rao@example.com").get(0).get("scheme"));
    }

    @Test
    public void everyDrawerItemOpensItsScreen() {
        MainActivity main = loginToMain();
        // Maps each drawer id to the expected fragment class, relative to com.caldano. For the
        // shared TabbedMenuFragment, a menu_name follows a colon. For example
        // "fragments.TabbedMenuFragment:" plus the statements string splits into the class and
        // that string.
        Map<Integer, String> screens = new LinkedHashMap<>();
        screens.put(R.id.nav_myinvest, "fragments.PortfolioParentFragment");
        screens.put(R.id.nav_transact, "purchase.TransactMenuFragment");
        screens.put(R.id.nav_schedule_transact, "purchase.ScheduledTransactMenuFragment");
        screens.put(R.id.nav_my_transactions, "transactions.ui.TransactionSummaryFragment");
        screens.put(R.id.nav_recent_transact, "fragments.TabbedMenuFragment:" + main.getString(R.string.recent_transactions));
        screens.put(R.id.nav_statement, "fragments.TabbedMenuFragment:" + main.getString(R.string.statements));
        screens.put(R.id.nav_account_info, "fragments.TabbedMenuFragment:" + main.getString(R.string.account_info));
        screens.put(R.id.nav_customer_care, "fragments.TabbedMenuFragment:" + main.getString(R.string.customer_care));
        screens.put(R.id.nav_digi_sip, "digisip.DigiSipFragment");
        screens.put(R.id.nav_mandate, "bankmandate.DefaultBankMandateFragment");
        screens.put(R.id.nav_nfo_transactions, "nfo.NfoPurchaseFragment");
        screens.put(R.id.nav_my_favouites, "favourite.FavouriteFragment");
        screens.put(R.id.nav_my_watch_list, "watchlist.WatchlistFragment");
        screens.put(R.id.nav_whats_new, "fragments.WhatsNewFragment");
        screens.put(R.id.nav_invest_nps, "banner.CamsRepBannerFragment");
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Items are opened in insertion order on one activity, each replacing the last. The item's
        // title must also become the activity's title.
        for (Map.Entry<Integer, String> e : screens.entrySet()) {
            android.view.MenuItem item = nav.getMenu().findItem(e.getKey());
            assertTrue(item.getTitle() + " shown", item.isVisible());
            openMenu(main, e.getKey());
            Fragment shown = current(main);
            String[] want = e.getValue().split(":");
            assertEquals(item.getTitle().toString(), "com.caldano." + want[0], shown.getClass().getName());
            assertTrue(shown.isAdded() && shown.getView() != null);
            // Only entries with a colon carry a menu_name, which must match the string resource
            // for that menu.
            if (want.length > 1) assertEquals(want[1], shown.getArguments().getString("menu_name"));
            assertEquals(item.getTitle(), main.getTitle());
        }
    }

    /** From the start: the drawer's terms item opens both sections, whose web views load the configured terms and privacy pages. */
    @Test
    public void termsAndPrivacyPagesLoadFromTheDrawer() throws Exception {
        // The splash screen is launched first, so the app loads its configuration from this
        // backend before login.
        launch(SplashScreenActivity.class, new Intent());
        waitFor(() -> CamsApplication.getTermsAndConditionUrl().contains(":" + backend.port() + "/"));  // the configuration of this start
        MainActivity main = loginToMain();
        openMenu(main, R.id.terms_condition);
        main.findViewById(R.id.term_and_condition_header_layout).performClick();
        // The WebView here only records the URL, so the page is fetched from the backend directly
        // to confirm it serves the expected title.
        String terms = shadowOf((android.webkit.WebView) main.findViewById(R.id.term_and_condition_wv)).getLastLoadedUrl();
        assertTrue(fetch(terms, null).contains("<title>Terms and conditions</title>"));
        main.findViewById(R.id.privacy_policy_header_layout).performClick();
        String privacy = shadowOf((android.webkit.WebView) main.findViewById(R.id.privacy_and_policy_wv)).getLastLoadedUrl();
        assertTrue(fetch(privacy, null).contains("<title>Privacy policy</title>"));
    }

    @Test
    public void passwordChangedFromTheMenuIsTheOneToLogInWith() {
        MainActivity main = loginToMain();
        openMenu(main, R.id.change_password);
        Intent change = waitForStarted();
        assertEquals(ChangePasswordActivity.class.getName(), change.getComponent().getClassName());
        // The screen must be opened with password_change set to regular_password_change.
        assertEquals("regular_password_change", change.getStringExtra("password_change"));
        ChangePasswordActivity screen = launch(ChangePasswordActivity.class, change);
        ((EditText) screen.findViewById(R.id.old_password_et)).setText("Asha@2024");
        ((EditText) screen.findViewById(R.id.new_password_et)).setText("Asha@2025");
        ((EditText) screen.findViewById(R.id.confirm_password_et)).setText("Asha@2025");
        screen.findViewById(R.id.submit_button).performClick();
        press("Password changed Successfully", DialogInterface.BUTTON_POSITIVE);
        // The backend stores the new password at once. The success dialog's OK starts the login
        // screen launched below.
        assertEquals("Asha@2025", backend.state().investor("asha.rao@example.com").get("password"));
        LoginActivity login = launch(LoginActivity.class, waitForStarted());
        ((EditText) login.findViewById(R.id.user_name_et)).setText("asha.rao@example.com");
        ((EditText) login.findViewById(R.id.password_et)).setText("Asha@2025");
        login.findViewById(R.id.login_button).performClick();
        // Logging in with the new password must reach the main screen.
        assertEquals(MainActivity.class.getName(), waitForStarted().getComponent().getClassName());
    }

    @Test
    public void npsBannerOpenedAfterTheInsuranceBannerSignsUp() {
        MainActivity main = loginToMain();
        // The insurance banner is opened first and the NPS one after it, which is the path under
        // test.
        openMenu(main, R.id.camsrep_banner);
        openMenu(main, R.id.nav_invest_nps);
        // The INVEST_IN_NPS_MENU activity row shows that the NPS fragment has logged its opening
        // before its sign-up view is clicked.
        waitFor(() -> !backend.state().where("activity", "action", "INVEST_IN_NPS_MENU").isEmpty());
        current(main).getView().findViewById(R.id.sign_up_view).performClick();
        Intent signUp = waitForStarted();
        assertEquals(CommonActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals("invest_nps_fragment", signUp.getStringExtra("fragment_name"));
        // Exactly one redirection row is expected, so the sign-up click must log it once.
        assertEquals(1, backend.state().where("activity", "action", "INVEST_IN_NPS_REDIRECTION").size());
    }

    @Test
    public void redeemSlotOfMyTransactionsListsTheRedemptions() {
        MainActivity main = loginToMain();
        openMenu(main, R.id.nav_transact);
        main.findViewById(R.id.redeem_layout).performClick();
        // The redeem entry first shows a dialog about the redeemable amount, which must be
        // accepted before TransactionActivity starts.
        press("You can redeem up to", DialogInterface.BUTTON_POSITIVE);
        TransactionActivity screen = launch(TransactionActivity.class, waitForStarted());
        select(screen, R.id.mutual_fund_spinner, "Northwind");
        select(screen, R.id.redeem_folio_number_sp, "10123456");
        select(screen, R.id.target_scheme_sp, "NWDB2G");
        ((android.widget.RadioButton) screen.findViewById(R.id.units_radio_button)).performClick();
        ((EditText) screen.findViewById(R.id.amount_et)).setText("100");
        ((android.widget.CheckBox) screen.findViewById(R.id.terms_and_condition)).setChecked(true);
        // The bank and mobile spinners are filled by the form itself. A choice past the first
        // entry is awaited for both before submitting.
        step(screen, () -> ((Spinner) screen.findViewById(R.id.payment_bank_spinner)).getSelectedItemPosition() > 0
                && ((Spinner) screen.findViewById(R.id.mobile_no_spinner)).getSelectedItemPosition() > 0);
        screen.findViewById(R.id.submit_button).performClick();
        View[] ok = new View[1];
        // The exit-load dialog's proceed button is found through shownView, assigned inside the
        // condition so the view found is kept once the wait ends.
        step(screen, () -> (ok[0] = shownView(R.id.proceed_rb)) != null);
        ((android.widget.RadioButton) ok[0]).setChecked(true);   // the exit load is accepted
        // The dialog's OK button is reached from the same root view as the proceed button.
        ok[0].getRootView().findViewById(R.id.ok_btn).performClick();
        step(screen, () -> screen.findViewById(R.id.systematic_submit_btn) != null && screen.findViewById(R.id.systematic_submit_btn).isShown());
        screen.findViewById(R.id.systematic_submit_btn).performClick();
        enterOtp(screen, waitForStarted());
        waitForDialogText("reference number");
        // The last R row in the backend is taken as the redemption just made.
        Map<String, String> made = backend.state().where("trxn", "type", "R").get(backend.state().where("trxn", "type", "R").size() - 1);
        assertEquals("10123456", made.get("folio"));

        openMenu(main, R.id.nav_my_transactions);
        // The redeem counter of the transactions summary must read 1 once it has loaded.
        step(main, () -> "1".equals(((TextView) main.findViewById(R.id.redeem_ticker)).getText().toString().trim()));
        main.findViewById(R.id.redeem_iv).performClick();
        step(main, () -> main.getString(R.string.txn_redeem_label).equals(((TextView) main.findViewById(R.id.txn_type)).getText().toString()));
        assertTrue(((TextView) main.findViewById(R.id.total_count_tv)).getText().toString().endsWith(" 1"));
        // Everything but digits, dots and commas is removed before parsing. For example "₹
        // 1,234.50" becomes "1,234.50", which num reads as 1234.5.
        assertEquals(Double.parseDouble(made.get("amount")), num(((TextView) main.findViewById(R.id.txn_amount_value)).getText().toString().replaceAll("[^0-9.,]", "")), 0.01);
        RecyclerView list = main.findViewById(R.id.transaction_summary_list);
        assertNotNull(findText(row(list, 0), "Northwind Mutual Fund"));
    }

    @Test
    public void panFilterOffersThePanOfAFolioHeldJointly() {
        double cost = 0;
        // The cost of the second PAN's own folios, the total that must show once that PAN is
        // picked.
        for (Map<String, String> folio : backend.state().where("folio", "pan", "BKZPR2345C"))
            for (Map<String, String> h : backend.state().holdings(folio.get("folio"))) cost += Double.parseDouble(h.get("cost"));
        MainActivity main = loginToMain();
        shown(main, R.id.total_cost_value);
        Spinner pans = main.findViewById(R.id.cams_rta_investor_pan_sp);
        assertEquals(3, pans.getCount());   // all PANs, Asha's, Ravi's
        assertTrue(pans.isEnabled());
        select(pans, "Ravi Rao");
        // Copied into an effectively final local so the lambda can read it.
        double ravisCost = cost;
        step(main, () -> {
            TextView total = main.findViewById(R.id.total_cost_value);
            // The portfolio is rebuilt for the chosen PAN, so the total view is looked up again on
            // each check until its value matches.
            return total != null && total.isShown() && total.length() > 0 && Math.abs(num(total.getText()) - ravisCost) < 0.01;
        });
    }
}
