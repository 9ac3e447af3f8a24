/*
 * Shows one of several menus as swipeable tabs, choosing the page set from the menu_name argument
 * read in onCreate. The host must call setTabLayout before the view is created, because setupTabs
 * configures that TabLayout and links it to the ViewPager. When the user changes page,
 * onPageSelected routes the position to a per-menu handler. That handler records a short code in
 * AppUtils.PreferenceStore and/or reports it, together with the adapter, to the host activity
 * through OnTransactionListener, which is picked up in onActivityCreated. The page order in
 * setupTabs must match the position cases in those handlers.
 */
package com.caldano.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.FenroTro.R;
import com.google.android.material.tabs.TabLayout;
import com.caldano.CamsApplication;
import com.caldano.adapters.TabFragmentAdapter;
import com.caldano.callbacks2.OnTransactionListener;
import com.caldano.details.BankDetailsFragment;
import com.caldano.details.JointHolderFragment;
import com.caldano.details.NomineeFragment;
import com.caldano.details.ProfileDetailsFragment;
import com.caldano.details.ValuationFragment;
import com.caldano.activestatement.ActiveStatementFragment;
import com.caldano.activestatement.CanStatementFragment;
import com.caldano.activestatement.CasCamsStatementFragment;
import com.caldano.activestatement.CasRtasStatementFragment;
import com.caldano.activestatement.ConsolidatedGrandfatheredStatementFragment;
import com.caldano.activestatement.ElssStatementFragment;
import com.caldano.activestatement.PayInPayOutFragment;
import com.caldano.activestatement.PortfolioFragment;
import com.caldano.activestatement.RealisedGainsFragment;
import com.caldano.activestatement.SingleFolioFragment;
import com.caldano.activestatement.TransactionDetailsFragment;
import com.caldano.digisip2.AssetClassFragment;
import com.caldano.digisip2.MutualFundFragment;
import com.caldano.query.ComplaintFragment;
import com.caldano.query.FeedbackFragment;
import com.caldano.query.QueryFragment;
import com.caldano.servicerequest.FinancialTransactionFragment;
import com.caldano.servicerequest.PendingTransactionFragment;
import com.caldano.servicerequest.ServiceRequestFragment;
import com.caldano.utils.AppUtils;
import com.caldano.utils.RequestDispatcher;

public class TabbedMenuFragment extends Fragment implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    /**
     * Supplied by the host through setTabLayout rather than found in this fragment's own layout.
     */
    private TabLayout tabLayout;
    /**
     * Compared against string resources to choose both the pages and the page-selected handler.
     */
    private String menuName;
    /**
     * Null until onActivityCreated. A handler that uses it earlier throws inside its try block,
     * and the error is only logged.
     */
    private OnTransactionListener callback;
    /**
     * Passed to every onTabChanged call so the host can reach the page fragments.
     */
    private TabFragmentAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_list_viewpager, container, false);
        initViewPager(view);
        return view;
    }

    private void initViewPager(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        // Registering this fragment as the listener is what makes onPageSelected run on each swipe
        // or tab tap.
        viewPager.addOnPageChangeListener(this);
        if (viewPager != null) {
            setupTabs(menuName);
        }
    }

    private void setupTabs(String tag) {
        // Any exception while building the pages is logged and swallowed, which can leave the
        // pager with no adapter.
        try {
            // A new adapter is built each time the view is created. If menu_name matches none of
            // the menus below, this empty adapter is still attached. The pages belong to this
            // fragment's own manager, so they leave with it and another menu's pager does not
            // pick them up again.
            adapter = new TabFragmentAdapter(getChildFragmentManager(), viewPager, tag);

            // Two pages with fixed, filling tabs. This menu has no branch in onPageSelected, so
            // changing pages here reports nothing.
            if (TextUtils.equals(tag, getString(R.string.my_investments))) {
                // Each title array must hold at least as many entries as the pages added. A
                // shorter one throws inside the try, and the pager is left without an adapter.
                String[] tabTitles = getResources().getStringArray(R.array.my_investment_array);

                adapter.addFragment(new MutualFundFragment(), tabTitles[0]);
                adapter.addFragment(new AssetClassFragment(), tabTitles[1]);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);

                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            } else if (TextUtils.equals(tag, getString(R.string.account_info))) {
                // Logs the menu visit, then marks the profile page as current and flags a first
                // load. Selecting position 0 later clears that flag.
                RequestDispatcher.sendUserLogStatusRequest(
                        getActivity(), "com.galvino.camsnewdesign.PROFILE_DETAIL_RESULT_RECEIVER_ACTION", "ACCOUNT_INFO_MENU");
                AppUtils.PreferenceStore.setAccountIntoFragment("PF");

                CamsApplication.setAccountInfoFirstLoad(true);

                String tabTitles[] = getResources().getStringArray(R.array.account_info_array);

                // This order fixes positions 0 to 4, which onAccountInfoTabSelected maps to PF,
                // VF, NOMF, BF and JHF.
                adapter.addFragment(new ProfileDetailsFragment(), tabTitles[0]);
                adapter.addFragment(new ValuationFragment(), tabTitles[1]);
                adapter.addFragment(new NomineeFragment(), tabTitles[2]);
                adapter.addFragment(new BankDetailsFragment(), tabTitles[3]);
                adapter.addFragment(new JointHolderFragment(), tabTitles[4]);

                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            } else if (TextUtils.equals(tag, getString(R.string.recent_transactions))) {
                String tabTitles[] = getResources().getStringArray(R.array.recent_transaction_array);

                // Positions 0, 1 and 2 map to the FT, NF and P codes in
                // onRecentTransactionsTabSelected.
                adapter.addFragment(new FinancialTransactionFragment(), tabTitles[0]);
                adapter.addFragment(new ServiceRequestFragment(), tabTitles[1]);
                adapter.addFragment(new PendingTransactionFragment(), tabTitles[2]);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                AppUtils.PreferenceStore.setFragmentLoadedFirstTime(true);

                AppUtils.PreferenceStore.setFragmentLoadedFirstTime(true);
            } else if (TextUtils.equals(tag, getString(R.string.statements))) {
                RequestDispatcher.sendUserLogStatusRequest(
                        getActivity(), "com.galvino.camsnewdesign.ACTIVE_STATEMENT_RESULT_RECEIVER_ACTION", "STATEMENT_MENU");
                String tabTitles[] = getResources().getStringArray(R.array.statements_array);

                // Eleven pages, and position i here must match case i in onStatementsTabSelected.
                // For example, position 4 is the PortfolioFragment page and reports PVSF.
                adapter.addFragment(new ActiveStatementFragment(), tabTitles[0]);
                adapter.addFragment(new SingleFolioFragment(), tabTitles[1]);
                adapter.addFragment(new CasRtasStatementFragment(), tabTitles[2]);
                adapter.addFragment(new CasCamsStatementFragment(), tabTitles[3]);
                adapter.addFragment(new PortfolioFragment(), tabTitles[4]);
                adapter.addFragment(new RealisedGainsFragment(), tabTitles[5]);
                adapter.addFragment(new ElssStatementFragment(), tabTitles[6]);
                adapter.addFragment(new TransactionDetailsFragment(), tabTitles[7]);
                adapter.addFragment(new PayInPayOutFragment(), tabTitles[8]);
                adapter.addFragment(new CanStatementFragment(), tabTitles[9]);
                adapter.addFragment(new ConsolidatedGrandfatheredStatementFragment(), tabTitles[10]);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            } else if (TextUtils.equals(tag, getString(R.string.customer_care))) {
                RequestDispatcher.sendUserLogStatusRequest(
                        getActivity(), "com.galvino.camsnewdesign.ACTIVE_STATEMENT_RESULT_RECEIVER_ACTION", "CUSTOMER_CARE_MENU");
                String tabTitles[] = getResources().getStringArray(R.array.customer_care_array);

                // Only the complaint page at position 1 reports to the host. Positions 0 and 1
                // also reset static spinners on their page classes.
                adapter.addFragment(new QueryFragment(), tabTitles[0]);
                adapter.addFragment(new ComplaintFragment(), tabTitles[1]);
                adapter.addFragment(new FeedbackFragment(), tabTitles[2]);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);

                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            }
            // Reached only when no step above threw. A null tabLayout, for instance, makes the
            // tab-mode call throw first, and nothing is attached.
            viewPager.setAdapter(adapter);
            tabLayout.setupWithViewPager(viewPager);
            // A single-colour state list gives selected and unselected tab labels the same black.
            tabLayout.setTabTextColors(ColorStateList.valueOf(Color.BLACK));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        try {
            // Dispatch depends only on menuName. A menu with no branch here, such as my
            // investments, ignores page changes.
            if (TextUtils.equals(menuName, getString(R.string.account_info)))
                onAccountInfoTabSelected(position);
            else if (TextUtils.equals(menuName, getString(R.string.recent_transactions)))
                onRecentTransactionsTabSelected(position);
            else if (TextUtils.equals(menuName, getString(R.string.statements)))
                onStatementsTabSelected(position);
            else if (TextUtils.equals(menuName, getString(R.string.customer_care)))
                onCustomerCareTabSelected(position);
        } catch (Exception e) {
            // Errors in a handler are logged, and the page change itself has already taken effect.
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setTabLayout(TabLayout tabLayout) {
        try {
            // Makes the shared TabLayout visible with a scrollable default, which setupTabs then
            // overrides per menu. This must run before onCreateView.
            this.tabLayout = tabLayout;
            this.tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must implement OnTransactionListener, or this cast throws
        // ClassCastException.
        callback = ((OnTransactionListener) getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle. Without one, getArguments returns
        // null and this line throws.
        menuName = getArguments().getString("menu_name");
    }

    private void onCustomerCareTabSelected(int position) {
        try {
            // Case 2, the feedback page, takes no action.
            switch (position) {
                case 0:
                    // Resets the static spinner on the query page class to its first entry.
                    QueryFragment.mutualFundSpinner.setSelection(0);
                    break;
                case 1:
                    ComplaintFragment.mutualFundSpinner.setSelection(0);
                    callback.onTabChanged(adapter, "CF", position);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRecentTransactionsTabSelected(int position) {
        try {
            switch (position) {
                case 0:
                    // Each position sends its own code with no preference write, unlike the
                    // statements and account-info handlers.
                    callback.onTabChanged(adapter, "FT", position);
                    break;
                case 1:
                    callback.onTabChanged(adapter, "NF", position);
                    break;
                case 2:
                    callback.onTabChanged(adapter, "P", position);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onStatementsTabSelected(int position) {
        try {
            switch (position) {
                case 0:
                    // Each case stores the code first and then passes the same code to the host. A
                    // listener that reads the stored value during onTabChanged therefore sees the
                    // new page.
                    AppUtils.PreferenceStore.setStatementFragment("ASF");
                    callback.onTabChanged(adapter, "ASF", position);
                    break;
                case 1:
                    AppUtils.PreferenceStore.setStatementFragment("SFSF");
                    callback.onTabChanged(adapter, "SFSF", position);
                    break;
                case 2:
                    AppUtils.PreferenceStore.setStatementFragment("CARSF");
                    callback.onTabChanged(adapter, "CARSF", position);
                    break;
                case 3:
                    AppUtils.PreferenceStore.setStatementFragment("CCSF");
                    callback.onTabChanged(adapter, "CCSF", position);
                    break;
                case 4:
                    AppUtils.PreferenceStore.setStatementFragment("PVSF");
                    callback.onTabChanged(adapter, "PVSF", position);
                    break;
                case 5:
                    AppUtils.PreferenceStore.setStatementFragment("RGSF");
                    callback.onTabChanged(adapter, "RGSF", position);
                    break;
                case 6:
                    AppUtils.PreferenceStore.setStatementFragment("EOELSS_DETAILS_STATEMENT_FRAGMENTsssSF");
                    callback.onTabChanged(adapter, "EOELSS_DETAILS_STATEMENT_FRAGMENTsssSF", position);
                    break;
                case 7:
                    AppUtils.PreferenceStore.setStatementFragment("TDSF");
                    callback.onTabChanged(adapter, "TDSF", position);
                    break;
                case 8:
                    AppUtils.PreferenceStore.setStatementFragment("PIPOSF");
                    callback.onTabChanged(adapter, "PIPOSF", position);
                    break;
                case 9:
                    AppUtils.PreferenceStore.setStatementFragment("CANSF");
                    callback.onTabChanged(adapter, "CANSF", position);
                    break;
                case 10:
                    AppUtils.PreferenceStore.setStatementFragment("CGFSF");
                    callback.onTabChanged(adapter, "CGFSF", position);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAccountInfoTabSelected(int position) {
        try {
            switch (position) {
                // Position 0 is the profile page, which loads first. It sends no callback; instead
                // it sets the profile list flag, clears the first-load flag set in setupTabs and
                // stores PF again.
                case 0:
                    AppUtils.PreferenceStore.setProfileListDetailFragment(true);
                    CamsApplication.setAccountInfoFirstLoad(false);
                    AppUtils.PreferenceStore.setAccountIntoFragment("PF");
                    break;
                case 1:
                    AppUtils.PreferenceStore.setAccountIntoFragment("VF");
                    callback.onTabChanged(adapter, "VF", position);
                    break;
                case 2:
                    AppUtils.PreferenceStore.setAccountIntoFragment("NOMF");
                    callback.onTabChanged(adapter, "NOMF", position);
                    break;
                case 3:
                    AppUtils.PreferenceStore.setAccountIntoFragment("BF");
                    callback.onTabChanged(adapter, "BF", position);
                    break;
                case 4:
                    AppUtils.PreferenceStore.setAccountIntoFragment("JHF");
                    callback.onTabChanged(adapter, "JHF", position);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
