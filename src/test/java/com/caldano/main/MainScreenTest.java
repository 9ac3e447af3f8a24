package com.caldano.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.FenroTro.R;
import com.caldano.AppTestBase;
import com.caldano.LoginActivity;
import com.caldano.MainActivity;
import com.caldano.SliderLayoutActivity;
import com.caldano.digisip2.NavDividendFragment;
import com.caldano.schemesearch.SchemeSearchActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The main screen's jobs, from a logged-in MainActivity through its drawer menu, against the backend stand-in. */
public class MainScreenTest extends AppTestBase {

    private static final String PAN = "ABCPR1234K";

    /** Logs in through the login screen and opens the main screen it starts. */
    private MainActivity loginToMain() {
        Intent started = logIn();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        return launch(MainActivity.class, started);
    }

    private static void openMenu(MainActivity main, int itemId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().performIdentifierAction(itemId, 0));
        waitFor(() -> true);
    }

    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_frame_container);
    }

    /** Lays the list out and returns the view of its row. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static double num(CharSequence s) {
        return Double.parseDouble(s.toString().replace(",", "").replace("%", "").trim());
    }

    private double latestNav(String scheme) {
        double nav = 0;
        LocalDate last = LocalDate.MIN;
        for (Map<String, String> n : backend.state().where("nav", "scheme", scheme)) {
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
        Map<String, double[]> byAmc = new LinkedHashMap<>();   // AMC name -> {cost, market}
        double cost = 0, market = 0;
        for (Map<String, String> folio : backend.state().where("folio", "pan", PAN)) {
            String amc = backend.state().find("amc", "code", folio.get("amc")).get("name");
            for (Map<String, String> h : backend.state().holdings(folio.get("folio"))) {
                double c = Double.parseDouble(h.get("cost")), m = Double.parseDouble(h.get("units")) * latestNav(h.get("scheme"));
                double[] t = byAmc.computeIfAbsent(amc, k -> new double[2]);
                t[0] += c;
                t[1] += m;
                cost += c;
                market += m;
            }
        }
        MainActivity main = loginToMain();
        TextView totalCost = main.findViewById(R.id.total_cost_value);
        waitFor(() -> totalCost.getText().length() > 0);
        assertEquals(cost, num(totalCost.getText()), 0.01);
        assertEquals(market, num(((TextView) main.findViewById(R.id.total_market_value)).getText()), 0.01);
        // the legend: each AMC with its share of the market value
        ViewGroup legend = main.findViewById(R.id.legend_layout);
        double shares = 0;
        for (Map.Entry<String, double[]> e : byAmc.entrySet()) {
            TextView name = findText(legend, e.getKey());
            assertNotNull(e.getKey() + " in the legend", name);
            TextView share = ((ViewGroup) name.getParent()).findViewById(shareIdBeside(name));
            assertEquals(e.getValue()[1] / market * 100, num(share.getText()), 0.01);
            shares += num(share.getText());
        }
        assertEquals(100, shares, 0.05);
    }

    private static int shareIdBeside(TextView name) {
        int[] names = {R.id.legend_fund_name1, R.id.legend_fund_name2, R.id.legend_fund_name3};
        int[] costs = {R.id.legend_fund_cost1, R.id.legend_fund_cost2, R.id.legend_fund_cost3};
        for (int i = 0; i < names.length; i++) if (names[i] == name.getId()) return costs[i];
        throw new AssertionError("not a legend name: " + name.getText());
    }

    @Test
    public void folioShowsItsSchemesAndNav() {
        MainActivity main = loginToMain();
        View sideMenu = main.findViewById(R.id.mutual_fund_side_menu);
        waitFor(() -> sideMenu.getVisibility() == View.VISIBLE);
        sideMenu.performClick();
        SliderLayoutActivity slider = launch(SliderLayoutActivity.class, waitForStarted());
        ListView amcs = slider.findViewById(R.id.side_menu_list_view);
        waitFor(() -> amcs.getAdapter() != null && amcs.getAdapter().getCount() > 0);
        int at = -1;
        for (int i = 0; i < amcs.getAdapter().getCount(); i++)
            if (findText(amcs.getAdapter().getView(i, null, amcs), "Northwind") != null) at = i;
        assertTrue("Northwind in the AMC list", at >= 0);
        amcs.performItemClick(amcs.getAdapter().getView(at, null, amcs), at, at);
        waitFor(() -> { RecyclerView r = slider.findViewById(R.id.folio_recycler_view); return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0; });
        RecyclerView folios = slider.findViewById(R.id.folio_recycler_view);
        assertEquals(1, folios.getAdapter().getItemCount());
        View folioRow = row(folios, 0);
        assertNotNull(findText(folioRow, "10123456"));
        folioRow.performClick();
        waitFor(() -> { RecyclerView r = slider.findViewById(R.id.scheme_recycler_view); return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() > 0; });
        RecyclerView schemes = slider.findViewById(R.id.scheme_recycler_view);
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
                    if (h.get("scheme").equals("NWEQ1G")) first = r;
                }
            }
            assertTrue(name + " listed", shown);
        }
        first.findViewById(R.id.nav_iv).performClick();
        waitFor(() -> slider.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof NavDividendFragment);
        TextView nav = slider.findViewById(R.id.nav_tv);
        waitFor(() -> nav.getText().length() > 0);
        assertEquals(latestNav("NWEQ1G"), num(nav.getText()), 0.0001);
        assertEquals("01-Jul-2025", ((TextView) slider.findViewById(R.id.nav_date_tv)).getText().toString());
    }

    @Test
    public void accountInfoShowsProfileAndBank() {
        MainActivity main = loginToMain();
        openMenu(main, R.id.nav_account_info);
        waitFor(() -> { View g = main.findViewById(R.id.group_layout); return g instanceof ViewGroup && ((ViewGroup) g).getChildCount() > 0; });
        View profile = main.findViewById(R.id.group_layout);
        assertNotNull(findText(profile, "Asha Rao"));
        assertNotNull(findText(profile, PAN));
        ViewPager pager = main.findViewById(R.id.viewpager);
        int bankTab = -1;
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            if (pager.getAdapter().getPageTitle(i).toString().toLowerCase().contains("bank")) bankTab = i;
        assertTrue(bankTab > 0);
        pager.setCurrentItem(bankTab);
        waitFor(() -> findText(pager, "004512345678") != null);
        assertNotNull(findText(pager, "Harbor Bank"));
    }

    @Test
    public void favouriteDeletedFromTheList() {
        MainActivity main = loginToMain();
        openMenu(main, R.id.nav_my_favouites);
        RecyclerView list = main.findViewById(R.id.favorite_screen_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View fav = row(list, 0);
        assertNotNull(findText(fav, "Northwind Bluechip Equity Fund"));
        fav.findViewById(R.id.fav_del).performClick();
        waitForDialogText(main.getString(R.string.delete_favorite_record_message));
        yes();
        waitFor(() -> backend.state().where("favourite", "email", "asha.rao@example.com").isEmpty());
        TextView noData = main.findViewById(R.id.no_data_tv);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        assertTrue(list.getVisibility() != View.VISIBLE || list.getAdapter().getItemCount() == 0);
    }

    /** Taps "Yes" on the confirmation dialog shown last. */
    private static void yes() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void watchlistEntryAddedThenDeleted() {
        MainActivity main = loginToMain();
        openMenu(main, R.id.nav_my_watch_list);
        RecyclerView list = main.findViewById(R.id.watchlist_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        main.findViewById(R.id.fab).performClick();
        Intent search = waitForStarted();
        assertEquals(SchemeSearchActivity.class.getName(), search.getComponent().getClassName());
        SchemeSearchActivity screen = launch(SchemeSearchActivity.class, search);
        Spinner fund = screen.findViewById(R.id.mutual_fund_spinner);
        waitFor(() -> fund.getCount() > 1);
        for (int i = 0; i < fund.getCount(); i++)
            if (findText(fund.getAdapter().getView(i, null, fund), "Riverstone") != null) fund.setSelection(i);
        ((EditText) screen.findViewById(R.id.search_by_scheme_name_et)).setText("Balanced");
        screen.findViewById(R.id.search_by_scheme_name_search_iv).performClick();
        RecyclerView results = screen.findViewById(R.id.search_by_scheme_name_list_view);
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        row(results, 0).performClick();
        screen.findViewById(R.id.search_by_scheme_name_select_btn).performClick();
        waitFor(() -> backend.state().where("watchlist", "email", "asha.rao@example.com").size() == 2);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        int at = -1;
        for (int i = 0; i < 2; i++) if (findText(row(list, i), "Riverstone Balanced Advantage") != null) at = i;
        assertTrue("the added scheme listed", at >= 0);
        row(list, at).findViewById(R.id.watchlist_del).performClick();
        yes();
        waitFor(() -> backend.state().where("watchlist", "email", "asha.rao@example.com").size() == 1);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("SPIX1G", backend.state().where("watchlist", "email", "asha.rao@example.com").get(0).get("scheme"));
    }

    @Test
    public void everyDrawerItemOpensItsScreen() {
        MainActivity main = loginToMain();
        Map<Integer, String> screens = new LinkedHashMap<>();
        screens.put(R.id.nav_myinvest, "fragments.PortfolioParentFragment");
        screens.put(R.id.nav_transact, "purchase.TransactMenuFragment");
        screens.put(R.id.nav_schedule_transact, "purchase.ScheduledTransactMenuFragment");
        screens.put(R.id.nav_my_transactions, "transactions.ui.TransactionSummaryFragment");
        screens.put(R.id.nav_recent_transact, "fragments.TabbedMenuFragment:" + main.getString(R.string.recent_transactions));
        screens.put(R.id.nav_statement, "fragments.TabbedMenuFragment:" + main.getString(R.string.statements));
        screens.put(R.id.nav_account_info, "fragments.TabbedMenuFragment:" + main.getString(R.string.account_info));
        // nav_customer_care is left out: its query tab's spinners loop under Robolectric, whose
        // Spinner.setSelection calls onItemSelected at once even when the position does not change
        // (QueryFragment.resetForm -> setSelection(0) -> onItemSelected(0) -> resetForm ...).
        screens.put(R.id.nav_digi_sip, "digisip.DigiSipFragment");
        screens.put(R.id.nav_mandate, "bankmandate.DefaultBankMandateFragment");
        screens.put(R.id.nav_nfo_transactions, "nfo.NfoPurchaseFragment");
        screens.put(R.id.nav_link_aadhaar, "fragments.AadhaarLinkFragment");
        screens.put(R.id.nav_my_favouites, "favourite.FavouriteFragment");
        screens.put(R.id.nav_my_watch_list, "watchlist.WatchlistFragment");
        screens.put(R.id.nav_whats_new, "fragments.WhatsNewFragment");
        screens.put(R.id.nav_invest_nps, "banner.CamsRepBannerFragment");
        NavigationView nav = main.findViewById(R.id.nav_view);
        for (Map.Entry<Integer, String> e : screens.entrySet()) {
            android.view.MenuItem item = nav.getMenu().findItem(e.getKey());
            assertTrue(item.getTitle() + " shown", item.isVisible());
            openMenu(main, e.getKey());
            Fragment shown = current(main);
            String[] want = e.getValue().split(":");
            assertEquals(item.getTitle().toString(), "com.caldano." + want[0], shown.getClass().getName());
            assertTrue(shown.isAdded() && shown.getView() != null);
            if (want.length > 1) assertEquals(want[1], shown.getArguments().getString("menu_name"));
            assertEquals(item.getTitle(), main.getTitle());
        }
    }
}
