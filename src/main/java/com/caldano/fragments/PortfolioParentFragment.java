/*
 * Hosts a two-tab portfolio screen whose body is a child fragment swapped inside a container.
 * After inflation, bindViews shows or hides the two tab headers according to the RTA access type
 * held by CamsApplication, then clicks one of them in code so that the first onClick picks the
 * initial child. onClick ignores a tap on the portfolio already recorded in currentPortfolio.
 * Otherwise switchPortfolio updates the separators and that field before showFragment replaces the
 * container's content.
 */
package com.caldano.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.digisip2.CamsRtaFragment;
import com.caldano.digisip2.OtherRtaPanFragment;
import com.caldano.utils.AppUtils;

public class PortfolioParentFragment extends Fragment implements View.OnClickListener {
    /**
     * Only the separator under the chosen tab is visible, and switchPortfolio always sets both of
     * them together.
     */
    private View camsRtaSeparator, allFundsSeparator;
    /**
     * Holds "CAMS_RTA" or "OTHER_RTA" once a tab has been chosen. It is null until the first
     * switch, so the first click always goes through.
     */
    private String currentPortfolio;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_port_folio_parent_layout, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        RelativeLayout camsRtaLayout = (RelativeLayout) view.findViewById(R.id.cams_rta_layout);
        RelativeLayout allFundsLayout = (RelativeLayout) view.findViewById(R.id.all_funds_layout);
        camsRtaSeparator = view.findViewById(R.id.cams_rta_separator);
        allFundsSeparator = view.findViewById(R.id.all_funds_separator);
        View shadow = view.findViewById(R.id.tab_shadow);

        // The tab shadow view is shown only on releases older than API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            shadow.setVisibility(View.GONE);
        } else {
            shadow.setVisibility(View.VISIBLE);
        }

        camsRtaLayout.setOnClickListener(this);
        allFundsLayout.setOnClickListener(this);

        // Access codes: "C" offers only the first tab, "S" only the second, and "B" both, with the
        // first selected. Any other value leaves both layouts as inflated and clicks neither, so
        // no child fragment is added.
        String access = CamsApplication.getRtaAccessType();

        if (TextUtils.equals(access, "C")) {
            camsRtaLayout.setVisibility(View.VISIBLE);
            allFundsLayout.setVisibility(View.GONE);
            // performClick runs onClick synchronously, which loads the initial child fragment
            // before the view is returned.
            camsRtaLayout.performClick();
        } else if (TextUtils.equals(access, "S")) {
            camsRtaLayout.setVisibility(View.GONE);
            allFundsLayout.setVisibility(View.VISIBLE);
            allFundsLayout.performClick();
        } else if (TextUtils.equals(access, "B")) {
            camsRtaLayout.setVisibility(View.VISIBLE);
            allFundsLayout.setVisibility(View.VISIBLE);
            camsRtaLayout.performClick();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the portfolio already shown is ignored
        if (id == R.id.cams_rta_layout) {
            // Returns only when currentPortfolio is non-empty and already "CAMS_RTA". For example,
            // a null value fails the equals test, so the switch proceeds.
            if (!(AppUtils.isEmpty(currentPortfolio) || !TextUtils.equals(currentPortfolio, "CAMS_RTA"))) {
                return;
            }
            switchPortfolio(0);
        } else if (id == R.id.all_funds_layout) {
            if (!(AppUtils.isEmpty(currentPortfolio) || !TextUtils.equals(currentPortfolio, "OTHER_RTA"))) {
                return;
            }
            switchPortfolio(1);
        }
    }

    /**
     * Index 0 selects the CAMS RTA view and 1 the other-RTA view. Any other index returns before
     * touching the separators or currentPortfolio.
     */
    private void switchPortfolio(int index) {
        Fragment fragment;
        switch (index) {
            case 0:
                fragment = new CamsRtaFragment();
                camsRtaSeparator.setVisibility(View.VISIBLE);
                allFundsSeparator.setVisibility(View.GONE);
                currentPortfolio = "CAMS_RTA";
                break;
            case 1:
                fragment = new OtherRtaPanFragment();
                camsRtaSeparator.setVisibility(View.GONE);
                allFundsSeparator.setVisibility(View.VISIBLE);
                currentPortfolio = "OTHER_RTA";
                break;
            default:
                return;
        }
        showFragment(fragment);
    }

    /**
     * Uses the child fragment manager so the swapped page lives inside this fragment. replace
     * removes whatever fragment sits in the container, and commit schedules the change rather than
     * applying it at once.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.port_folio_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fragmentTransaction.commit();
    }
}
