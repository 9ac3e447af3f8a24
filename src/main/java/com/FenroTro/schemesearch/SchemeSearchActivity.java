/*
 * Hosts the scheme search as a dialog-sized activity, 95% of the screen wide, with two tabs:
 * "Scheme Name" and "Scheme Type". Each tab selection puts a fresh fragment into frame_container,
 * and each fragment receives this activity's intent extras. The title depends on the "data_from"
 * extra. The activity stores itself in CamsApplication.currentActivity. Speech results with
 * request code 100, started by SpinnerFilter's voice button, come back here and are passed on
 * through SpinnerFilter.setSearchText into the search box of the open filter dialog.
 */
package com.FenroTro.schemesearch;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.FenroTro.CamsApplication;
import com.FenroTro.R;
import com.FenroTro.spinnerwithfilter.SpinnerFilter;

import java.util.ArrayList;

public class SchemeSearchActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private TextView titleText;
    private Bundle extras;
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The width is truncated to an int. For example, a 1080 px wide screen gives 1080 * 0.95 =
        // 1026 px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);//size is set here
        setContentView(R.layout.activity_buy_new_scheme_search);
        // The window is resized after setContentView so the layout sizes itself inside the 95%
        // width, with its height wrapping the content.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Speech results use this stored activity as the context for the SpinnerFilter they
        // create.
        CamsApplication.currentActivity = this;
        // This must be read before initViews, because setupTabsAndTitle and every tab fragment
        // read this bundle.
        extras = getIntent().getExtras();
        initViews();
        if (CamsApplication.getApiLevel() >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Taps outside the window then leave the activity open.
            setFinishOnTouchOutside(false);
        }
    }

    /**
     * Position 0 shows the name search and 1 the type search; any other position does nothing.
     * Each call builds a new fragment and clears the static radioGroup of that fragment class, if
     * one is set. Because commit only schedules the replace, that field still holds whatever an
     * earlier instance left.
     */
    private void showTab(int position1) {
        switch (position1) {
            case 0:
                SchemeNameFragment schemeNameFragment = new SchemeNameFragment();
                schemeNameFragment.setArguments(extras);
                replaceFragment(schemeNameFragment);
                if (SchemeNameFragment.radioGroup != null) {
                    SchemeNameFragment.radioGroup.clearCheck();
                }
                break;
            case 1:
                SchemeTypeFragment schemeTypesFragment = new SchemeTypeFragment();
                schemeTypesFragment.setArguments(extras);
                replaceFragment(schemeTypesFragment);
                if (SchemeTypeFragment.radioGroup != null) {
                    SchemeTypeFragment.radioGroup.clearCheck();
                }
                break;
        }
    }

    /**
     * The replace drops any fragment already in frame_container, and nothing is added to the back
     * stack, so Back does not return to the previous tab.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fragmentTransaction.commit();

    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        titleText = (TextView) findViewById(R.id.scheme_search_title_tv);
        // The listener is attached before the tabs are added, so adding the first tab as selected
        // fires onTabSelected and shows the name fragment at start-up.
        setupTabListener();
        setupTabsAndTitle();
    }
    private void setupTabsAndTitle() {
        tabLayout.addTab(tabLayout.newTab().setText("Scheme Name"), true);
        tabLayout.addTab(tabLayout.newTab().setText("Scheme Type"));
        tabLayout.setTabTextColors(ColorStateList.valueOf(Color.WHITE));
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        // "nav" gives the select_scheme string and "watchlist" gives a literal title. Any other
        // value, including a missing extra (null, which TextUtils.equals accepts), gives
        // buy_new_scheme.
        String type = extras.getString("data_from");
        if (TextUtils.equals(type,"nav")) {
            titleText.setText(getResources().getString(R.string.select_scheme));
        } else if (TextUtils.equals(type,"watchlist")) {
            titleText.setText("Add New Scheme");
        } else {
            titleText.setText(getResources().getString(R.string.buy_new_scheme));
        }
    }

    private void setupTabListener() {
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            // Only selection matters here; reselecting the current tab does not rebuild its
            // fragment.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Request code 100 is the one SpinnerFilter.startVoiceSearch uses. Only a successful result
     * carrying data is used, and only its first, top-ranked text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100: {
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // This SpinnerFilter is never shown. setSearchText works through the static
                    // SpinnerFilter.dialog, so the text lands in the dialog that is currently
                    // open.
                    SpinnerFilter spinnerWithFilter = new SpinnerFilter(CamsApplication.currentActivity);
                    spinnerWithFilter.setSearchText(result.get(0));
                }
                break;
            }
        }
    }

}
