/*
 * Hosts a FreshPurchaseFragment under the tag "pre_login_fresh_purchase" and forwards events into
 * it. It passes on loaded AMC lists, a refresh on request code 0, the top speech-recognition match
 * on request 100, and permission results. Back presses go to the presenter when the session entry
 * type is "NMF", and to the fragment otherwise.
 */
package com.FenroTro.investnow;

import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.FenroTro.CamsApplication;
import com.FenroTro.R;
import com.FenroTro.callbacks.BackHandler;
import com.FenroTro.callbacks.PurchaseView;
import com.FenroTro.objects.NFOPurchaseResult;
import com.FenroTro.objects.NewFolioAmcResult;
import com.FenroTro.spinnerwithfilter.SpinnerFilter;
import com.FenroTro.utils.AppUtils;
import com.FenroTro.utils.PermissionUtils;

import java.util.ArrayList;

public class PreLoginFreshPurchaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback,
        PurchaseView, FreshPurchaseFragment.FreshPurchaseListener {

    /**
     * Not assigned in this class. onBackPressed calls it in NMF mode, so it must be set before
     * then.
     */
    public BackHandler presenter;

    /**
     * Set only when the activity is first created; after a recreation it stays null, which is why
     * the fragment is otherwise looked up by tag.
     */
    private FreshPurchaseFragment purchaseFragment;
    private ScrollView scrollView;

    @Override
    public void setBackgroundColorRes(int colorId) {
        scrollView.setBackgroundColor(ContextCompat.c(this, colorId));
    }

    @Override
    public void onAmcResultsLoaded(ArrayList<NewFolioAmcResult> newFolioAmcResults, ArrayList<NFOPurchaseResult> nfoPurchaseResults) {
        if (purchaseFragment != null)
            purchaseFragment.setAmcLists(newFolioAmcResults, nfoPurchaseResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                // Request code 0 tells the fragment to reload its data.
                FreshPurchaseFragment fragment = (FreshPurchaseFragment) getSupportFragmentManager().findFragmentByTag("pre_login_fresh_purchase");
                if (fragment != null) {
                    fragment.refreshData();
                }
            } else if (requestCode == 100) {
                // Speech results are ordered with the best match first, and only that match
                // becomes the filter's search text.
                ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                new SpinnerFilter(CamsApplication.appContext).setSearchText(matches.get(0));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In NMF mode the screen is also removed from the session's screen record after the
        // presenter handles back.
        if (TextUtils.equals(AppUtils.SessionPrefs.getEntryType(), "NMF")) {
            presenter.onBack();
            AppUtils.SessionPrefs.removeScreen("pre_login_fresh_purchase");
        } else
            ((FreshPurchaseFragment) getSupportFragmentManager().findFragmentByTag("pre_login_fresh_purchase")).handleBackPress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_login_fresh_purchase);
        scrollView = findViewById(R.id.scroll_view);
        // A new fragment is added only on first creation; after a recreation the fragment manager
        // restores the existing one, so no duplicate is added.
        if (savedInstanceState == null) {
            purchaseFragment = new FreshPurchaseFragment();
            getSupportFragmentManager().a().a(R.id.container, purchaseFragment, "pre_login_fresh_purchase").d();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // When every permission is granted, a broadcast carries "1" as the resultant string;
            // otherwise the fragment handles the denial.
            if (PermissionUtils.areAllGranted(grantResults))
                sendBroadcast(new Intent("invest_new_pre_login_result_receiver_action")
                        .putExtra("service_status_code", "service_positive_result")
                        .putExtra("service_result", "request_permission_result")
                        .putExtra("resultant_string", "1"));
            else purchaseFragment.onPermissionDenied();
        }
    }
}
