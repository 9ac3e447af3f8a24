/*
 * Hosts a NewPurchaseFragment under a tag taken from the menu_name extra and passes platform
 * callbacks on to it. Activity results are matched by request code and handed to the fragment
 * found by that tag. A fully granted permission request is relayed to it as a local broadcast. The
 * tag is saved so lookups keep working after recreation, and back navigation pops the fragment
 * back stack before deferring to navigationHandler.
 */
package com.caldano;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.callbacks2.OnToggleListener;
import com.caldano.purchase.NewPurchaseFragment;
import com.caldano.spinnerwithfilter.SpinnerFilter;
import com.caldano.utils.AppUtils;
import com.caldano.utils.IntArrayUtil;

import java.util.ArrayList;

public class DigiSIPFreshPurchaseActivity extends AppCompatActivity implements
        OnToggleListener {

    /**
     * Assigned from outside this class. onBackPressed calls it with true when the back stack is
     * empty on the new_folio_fragment screen.
     */
    public OnBooleanResultListener navigationHandler;
    /**
     * Also the title text and the key for every findFragmentByTag lookup in onActivityResult.
     */
    private String fragmentTag;
    private Context context;

    /**
     * Lets the hosted fragment show or hide the toolbar's up arrow; an exception, such as a
     * missing action bar, is caught and only printed.
     */
    @Override
    public void onToggled(boolean isOn) {
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(isOn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results that are not RESULT_OK are dropped for every request code. Codes 0, 31, 44 and
        // 803 go to the fragment and are skipped if no fragment is attached under fragmentTag.
        // Code 100 carries speech recognition results.
        if (resultCode == RESULT_OK) {

            if (requestCode == 0) {

                NewPurchaseFragment fragment = (NewPurchaseFragment) getSupportFragmentManager()
                        .findFragmentByTag(fragmentTag);

                if (fragment != null) {
                    fragment.checkFolioOrCaptureImage();
                }
            } else if (requestCode == 100) {

                // The first entry is the recognizer's top match, and it is handed to a new
                // SpinnerFilter.
                ArrayList<String> matches = intent
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                SpinnerFilter filter = new SpinnerFilter(context);
                filter.onResult(matches.get(0));

            } else if (requestCode == 31) {
                NewPurchaseFragment fragment = (NewPurchaseFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment != null) {
                    fragment.onPayModeResult(intent);
                }
            }else if (requestCode == 44) {
                NewPurchaseFragment fragment = (NewPurchaseFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment != null) {
                    fragment.onUploadResult(intent);
                }
            }else if (requestCode == 803) {
                NewPurchaseFragment fragment = (NewPurchaseFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (fragment != null) {
                    fragment.onBankDetailResult(intent);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With an empty back stack, this neither finishes the activity nor calls super. Leaving is
        // left to navigationHandler, and only on the new_folio_fragment screen.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (TextUtils.equals(AppUtils.PreferenceStore.getSelectedFragment(), "new_folio_fragment")) {
                navigationHandler.onCompleted(true);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transcation_layout);

        try {
            context = this;

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            TextView title_tv = toolbar.findViewById(R.id.title_tv);

            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_navigation_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            View shadow = findViewById(R.id.tab_shadow);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                shadow.setVisibility(View.GONE);
            } else {
                shadow.setVisibility(View.VISIBLE);
            }

            Bundle args = getIntent().getExtras();


            // On recreation the fragment manager restores the fragment itself, so only the tag and
            // title are restored here. Adding a new fragment would create a duplicate.
            if (savedInstanceState == null) {
                if (args != null) {
                    fragmentTag = args.getString("menu_name");
                    title_tv.setText(fragmentTag);
                    // For the DigiSIP label, the nav_digisip string is shown instead of the raw
                    // tag.
                    if (TextUtils.equals(fragmentTag, getString(R.string.dsip_label))) {
                        title_tv.setText(getString(R.string.nav_digisip));
                    }
                    Fragment fragment = new NewPurchaseFragment();
                    fragment.setArguments(args);

                    FragmentTransaction transaction = getSupportFragmentManager()
                            .beginTransaction();

                    transaction.replace(R.id.fragment_container, fragment, fragmentTag);
                    transaction.commit();
                }
            } else {
                fragmentTag = savedInstanceState.getString("menu_name");
                title_tv.setText(fragmentTag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the restore branch in onCreate can find the same fragment by tag.
        outState.putString("menu_name", fragmentTag);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow behaves like back, and the result of the super call is still
        // returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 0 is answered only when every grant result is zero, which is
        // PackageManager.PERMISSION_GRANTED. A denial sends nothing.
        if (requestCode == 0) {

            if (IntArrayUtil.isAllZero(grantResults)) {
                Intent data = new Intent("com.galvino.camsnewdesign.INVEST_NEW_RESULT_RECEIVER_RESULT_RECEIVER_ACTION");
                data.putExtra("service_status_code", "service_positive_result");
                data.putExtra("service_result", "request_permission_result");
                data.putExtra("resultant_string", "1");
                // NewPurchaseFragment listens on this action through LocalBroadcastManager.
                LocalBroadcastManager.getInstance(this).sendBroadcast(data);
            }

        }
    }
}
