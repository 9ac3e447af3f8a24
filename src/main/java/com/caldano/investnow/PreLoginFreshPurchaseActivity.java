/*
 * Hosts one NewPurchaseFragment, added into R.id.container under the tag
 * "pre_login_fresh_purchase", and relays events to it. onCreate copies the launching intent's
 * Sr_No and EMAIL_ID extras and a transaction type into the fragment's arguments. Later activity
 * results, folio lists and back presses go to that fragment, found by tag or held in a field. A
 * permission result is announced through a local broadcast instead.
 */
package com.caldano.investnow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.objects.NFOPurchaseResult;
import com.caldano.objects.NewFolioAmcResult;
import com.caldano.purchase.NewPurchaseFragment;
import com.caldano.spinnerwithfilter.SpinnerFilter;
import com.caldano.callbacks2.OnFoliosLoadedListener;
import com.caldano.callbacks2.OnErrorListener;
import com.caldano.utils.AppUtils;
import com.caldano.utils.IntArrayUtil;

import java.util.ArrayList;
import java.util.Objects;

public class PreLoginFreshPurchaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback, OnFoliosLoadedListener {
    /**
     * Assigned only when onCreate runs without saved state; after recreation it stays null, so
     * onFoliosLoaded does nothing, while the other handlers look the fragment up by tag.
     */
    private NewPurchaseFragment freshPurchaseFragment;
    private String srNo, emailId;

    /**
     * Public and not assigned here; onBackPressed calls it when the selected fragment is "NMF", so
     * it must be set before then.
     */
    public OnErrorListener navigator;

    @Override
    public void onFoliosLoaded(ArrayList<NewFolioAmcResult> folios, ArrayList<NFOPurchaseResult> nfos) {
        if (freshPurchaseFragment != null) {
            freshPurchaseFragment.setFolioAndNfoLists(folios, nfos);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only successful results are routed; cancelled ones are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                NewPurchaseFragment purchaseFragment = (NewPurchaseFragment) getSupportFragmentManager().findFragmentByTag("pre_login_fresh_purchase");
                if (purchaseFragment != null) {
                    purchaseFragment.checkFolioOrCaptureImage();
                }
            } else if (requestCode == 100) {
                // Request code 100 carries speech recognition results, and only the first match
                // reaches a new SpinnerFilter.
                ArrayList<String> matches = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
                SpinnerFilter spinnerFilter = new SpinnerFilter(CamsApplication.appContext);
                spinnerFilter.onResult(matches.get(0));
            } else if (requestCode == 44) {
                NewPurchaseFragment purchaseFragment = (NewPurchaseFragment) getSupportFragmentManager().findFragmentByTag("pre_login_fresh_purchase");
                if (purchaseFragment != null) {
                    purchaseFragment.onUploadResult(intent);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called. Either the navigator gets this class name and the
        // preference is reset to the fragment tag, or the fragment finishes via onCompleted(true).
        if (TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "NMF")) {
            navigator.onErrorReported(PreLoginFreshPurchaseActivity.class.getName());
            AppUtils.PreferenceStore.setSelectedFragment("pre_login_fresh_purchase");
        } else {
            NewPurchaseFragment purchaseFragment = (NewPurchaseFragment) getSupportFragmentManager().findFragmentByTag("pre_login_fresh_purchase");
            purchaseFragment.onCompleted(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_login_fresh_purchase);

        if (getIntent() != null) {
            srNo = Objects.requireNonNull(getIntent().getExtras()).getString("Sr_No");
            emailId = Objects.requireNonNull(getIntent().getExtras()).getString("EMAIL_ID");
        }
        // Any other application type collapses to "FPP": "NFO_FPP" stays "NFO_FPP", while "SIP"
        // becomes "FPP".
        String transactionType = TextUtils.equals(CamsApplication.getTransactionType(), "NFO_FPP") ? "NFO_FPP" : "FPP";

        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would create a second copy under the same tag.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putString("transaction_type", transactionType);
            bundle.putString("Sr_No", srNo);
            bundle.putString("EMAIL_ID", emailId);

            freshPurchaseFragment = new NewPurchaseFragment();

            freshPurchaseFragment.setArguments(bundle);
            FragmentTransaction pageFragmentTransaction = getSupportFragmentManager().beginTransaction();
            pageFragmentTransaction.add(R.id.container, freshPurchaseFragment, "pre_login_fresh_purchase");
            pageFragmentTransaction.commit();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // A grant result of zero is PackageManager.PERMISSION_GRANTED. When the results pass
            // this check, receivers of this action get a positive outcome with "1" as its string;
            // other outcomes send nothing.
            if (IntArrayUtil.isAllZero(grantResults)) {
                Intent intent = new Intent("invest_new_pre_login_result_receiver_action");
                intent.putExtra("service_status_code", "service_positive_result");
                intent.putExtra("service_result", "request_permission_result");
                intent.putExtra("resultant_string", "1");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
    }

}
