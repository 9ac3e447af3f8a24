/*
 * Hosts a two-tab scheme search dialog. Tab 0 shows SchemeSearchFragment and tab 1 shows
 * SearchBySchemeTypeFragment, and each gets the launching intent's extras as its arguments.
 * onCreate sizes the window, records this activity as CamsApplication.currentActivity and then
 * builds the tabs. Adding the first tab as selected fires the tab listener, which swaps in the
 * fragment for that position. The title depends on the data_from extra, and speech results with
 * request code 100 are passed to a SpinnerFilter built on the current activity.
 */
package com.caldano.schemesearch;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.FenroTro.R;
import com.google.android.material.tabs.TabLayout;
import com.caldano.CamsApplication;
import com.caldano.spinnerwithfilter.SpinnerFilter;

public class SchemeSearchActivity extends AppCompatActivity {
    private TabLayout tabLayout;
    /**
     * Extras of the launching intent. selectTab hands them to each fragment it creates, and
     * setupTabs reads data_from from them.
     */
    private Bundle extras;
    private TextView titleView;  // Reference to the title TextView

    /**
     * Replaces whatever is in frame_container, so only one tab's fragment is attached at a time.
     * commit schedules the change rather than running it at once.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fragmentTransaction.commit();
    }

    /**
     * Maps a tab position to a fragment: 0 gives SchemeSearchFragment, 1 gives
     * SearchBySchemeTypeFragment, and any other position does nothing.
     */
    private void selectTab(int position) {
        if (position != 0) {
            if (position != 1) {
                return;
            }
            Fragment fragment = new SearchBySchemeTypeFragment();
            fragment.setArguments(this.extras);
            showFragment(fragment);
            // The static group can be null because each fragment class sets it only while building
            // its views and clears it in onDestroyView.
            if (SearchBySchemeTypeFragment.schemePlanGroup == null) {
                return;
            }
            SearchBySchemeTypeFragment.schemePlanGroup.clearCheck();
            return;
        }
        Fragment fragment = new SchemeSearchFragment();
        fragment.setArguments(this.extras);
        showFragment(fragment);
        if (SchemeSearchFragment.schemePlanGroup == null) {
            return;
        }
        SchemeSearchFragment.schemePlanGroup.clearCheck();
    }

    private void setupTabListener() {
        this.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                SchemeSearchActivity.this.selectTab(tab.getPosition());
            }
        });
    }

    private void initViews() {
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        titleView = (TextView) findViewById(R.id.scheme_search_title_tv);
        // The listener is attached before the tabs are added, so selecting the first tab inside
        // addTab(nameTab, true) already loads its fragment.
        setupTabListener();
        setupTabs();
    }

    private void setupTabs() {
        TabLayout.Tab nameTab = this.tabLayout.newTab();
        nameTab.setText("Scheme Name");
        this.tabLayout.addTab(nameTab, true);
        TabLayout.Tab typeTab = this.tabLayout.newTab();
        typeTab.setText("Scheme Type");
        this.tabLayout.addTab(typeTab);
        this.tabLayout.setTabTextColors(ColorStateList.valueOf(Color.WHITE));
        this.tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        // data_from picks the title: nav and watchlist have their own texts, and any other value,
        // null included, falls to buy_new_scheme.
        String dataFrom = this.extras.getString("data_from");
        if (TextUtils.equals(dataFrom, "nav")) {
            this.titleView.setText(getResources().getString(R.string.select_scheme));
        } else if (TextUtils.equals(dataFrom, "watchlist")) {
            this.titleView.setText("Add New Scheme");
        } else {
            this.titleView.setText(getResources().getString(R.string.buy_new_scheme));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 100 with RESULT_OK is handled here, and only the first recognised
        // phrase is used.
        if (requestCode == 100 && resultCode == RESULT_OK && intent != null) {
            // What the phrase does is left to SpinnerFilter, which is built on whatever activity
            // CamsApplication.currentActivity holds at that moment.
            new SpinnerFilter(CamsApplication.currentActivity).onResult(intent.getStringArrayListExtra("android.speech.extra.RESULTS").get(0));
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        double screenWidth = getResources().getDisplayMetrics().widthPixels;
        setContentView(R.layout.activity_buy_new_scheme_search);
        // The width is 95% of the screen and the height wraps its content. For example, 1080
        // px gives (int)(1080 * 0.95) = 1026 px.
        getWindow().setLayout((int) (screenWidth * 0.95d), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Recorded so that the SpinnerFilter in onActivityResult is built on this dialog.
        CamsApplication.currentActivity = this;
        // Must be read before initViews, since setupTabs and the fragment it triggers both use
        // these extras.
        this.extras = getIntent().getExtras();
        initViews();
        // API level 11 is HONEYCOMB, matching the TargetApi annotation; from there on, a touch
        // outside the dialog does not close it.
        if (CamsApplication.getSdkVersion() >= 11) {
            setFinishOnTouchOutside(false);
        }
    }
}
