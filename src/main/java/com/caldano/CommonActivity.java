/*
 * Shows one of several purchase, mandate and web-form screens in a single container, picked at
 * start-up by the "fragment_name" string extra, and passes activity results back to the fragment
 * that asked for them. onCreate sets the toolbar title, builds the chosen fragment with the
 * launching intent's extras as its arguments, commits it into common_frame_container and plays a
 * one-time circular reveal on the root layout. Fragments that need results later are added under
 * string tags, and onActivityResult finds them again by those same tags, so a tag changed in one
 * place must change in the other. Leaving by the back key or the toolbar home button always
 * returns RESULT_OK with a "status" extra of FAILURE.
 */
package com.caldano;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.FenroTro.R;
import com.caldano.digisip.DigiSipRenewalFragment;
import com.caldano.mandate.MandateDetailFragment;
import com.caldano.mandate.MandateDocUploadFragment;
import com.caldano.mandate.MandateStatusFragment;
import com.caldano.mandate.MandateWebViewFragment;
import com.caldano.mandate.NewMandateRegistrationFragment;
import com.caldano.nfo.WebFormFragment;
import com.caldano.transact.FATCAFragment;
import com.caldano.purchase.InvestmentDetailsFragment;
import com.caldano.purchase.JointHolderFragment;
import com.caldano.purchase.NewPurchaseBankFragment;
import com.caldano.purchase.NomineeDetailFragment;
import com.caldano.purchase.PersonalDetailsFragment;

import java.util.ArrayList;
import java.util.Objects;

public class CommonActivity extends AppCompatActivity {

    /**
     * Routes results by request code alone, to whichever hosted fragment carries the matching tag.
     * If this activity was launched with a different fragment_name, the tag lookup returns null
     * and the result is dropped without error.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Codes 108 and 0 both go to the fragment tagged in the doc-upload branch of onCreate.
            // 108 hands it the returned intent, while 0 only triggers uploadFirstImage and does
            // not use data. Both act only on RESULT_OK.
            case 108:
                try {
                    if (resultCode == RESULT_OK) {
                        // The cast relies on that tag only ever being used for a
                        // MandateDocUploadFragment. The surrounding try catches any failure here
                        // or inside the fragment and only prints it.
                        MandateDocUploadFragment fragment = (MandateDocUploadFragment) getSupportFragmentManager().findFragmentByTag("register_mandate_doc_upload_fragment");
                        if (fragment != null)
                            fragment.onImageResult(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Any exception from uploadFirstImage is caught and printed, so the activity stays
            // open.
            case 0:
                try {
                    if (resultCode == RESULT_OK) {
                        MandateDocUploadFragment fragment = (MandateDocUploadFragment) getSupportFragmentManager().findFragmentByTag("register_mandate_doc_upload_fragment");
                        if (fragment != null)
                            fragment.uploadFirstImage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Unlike the two cases above, this one does not check resultCode and has no try. The
            // fragment receives data even on cancellation, where data may be null, and any
            // exception it throws propagates.
            case 802:
                DigiSipRenewalFragment digiSipRenewalFragment = (DigiSipRenewalFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.digi_sip_renewal_label));
                if (digiSipRenewalFragment != null) {
                    // The tag is the digi_sip_renewal_label string, the same value passed to
                    // replace in the DSRF branch of onCreate.
                    digiSipRenewalFragment.onMandateResult(data);
                }
                break;
        }
    }

    /**
     * Replaces the default back handling entirely and does not call super. The caller always gets
     * RESULT_OK, so it has to read the "status" extra to tell this exit apart from a success
     * result set elsewhere.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("status", "FAILURE");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Does not check savedInstanceState. After a recreation, a fresh fragment is built from the
     * original intent extras and replaces any fragment the system restored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common_layout);

        try {
            final LinearLayout parent_layout = findViewById(R.id.parent_layout);
            final Toolbar toolbar = findViewById(R.id.toolbar);
            TextView tv_toolbar_title = findViewById(R.id.title_tv);
            setSupportActionBar(toolbar);

            // requireNonNull throws if getSupportActionBar() returns null. The outer catch then swallows the
            // exception, and no fragment or animation is set up.
            Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_navigation_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // When fragment_name is missing or matches no branch, no fragment is added and the
            // title keeps its layout default. The reveal animation below is still registered in
            // that case.
            if (getIntent() != null) {
                String fragment_name = getIntent().getStringExtra("fragment_name");
                // Most branches pass this whole extras bundle to the fragment unchanged, including
                // the fragment_name key itself, so every fragment reads its own keys from the
                // launcher's extras.
                Bundle bundle = getIntent().getExtras();
                if (TextUtils.equals(fragment_name, "new_purchase_personal_info_detail")) {
                    tv_toolbar_title.setText(getString(R.string.screen2_name));
                    // This branch alone builds a fresh bundle holding only the investor list, so
                    // no other launcher extras reach PersonalDetailsFragment.
                    ArrayList<Parcelable> investor_detail_list = getIntent().getParcelableArrayListExtra("investor_detail_list");
                    Fragment personalDetailsFragment = new PersonalDetailsFragment();
                    Bundle personalDetailsArgs = new Bundle();
                    personalDetailsArgs.putParcelableArrayList("investor_detail_list", investor_detail_list);
                    personalDetailsFragment.setArguments(personalDetailsArgs);
                    // Each branch uses replace, not add, so at most one fragment sits in the
                    // container. Nothing is added to the back stack, so back goes straight to
                    // onBackPressed above.
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.common_frame_container, personalDetailsFragment);
                    fragmentTransaction.commit();
                } else if (TextUtils.equals(fragment_name, "new_purchase_investment_detail")) {
                    tv_toolbar_title.setText(getString(R.string.screen4_name));
                    Fragment investment_detail_fragment = new InvestmentDetailsFragment();
                    investment_detail_fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.common_frame_container, investment_detail_fragment);
                    fragmentTransaction.commit();
                } else if (TextUtils.equals(fragment_name, "new_purchase_bank_detail")) {
                    tv_toolbar_title.setText(getString(R.string.bank_detail_label));
                    Fragment bank_detail_fragment = new NewPurchaseBankFragment();
                    bank_detail_fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.common_frame_container, bank_detail_fragment);
                    fragmentTransaction.commit();
                } else if (TextUtils.equals(fragment_name, "new_purchase_nominee_detail")) {
                    tv_toolbar_title.setText(getString(R.string.nominee_detail_label));
                    Fragment nominee_detail_fragment = new NomineeDetailFragment();
                    nominee_detail_fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.common_frame_container, nominee_detail_fragment);
                    fragmentTransaction.commit();
                } else if (TextUtils.equals(fragment_name, "new_purchase_joint_holder_detail")) {
                    tv_toolbar_title.setText(getString(R.string.joint_holder_detail_label));
                    Fragment joint_holder_detail_fragment = new JointHolderFragment();
                    joint_holder_detail_fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.common_frame_container, joint_holder_detail_fragment);
                    fragmentTransaction.commit();
                } else if (TextUtils.equals(fragment_name, "DSRF")) {
                    tv_toolbar_title.setText(getString(R.string.digi_sip_renewal_label));
                    Fragment digi_sip_renewal_fragment = new DigiSipRenewalFragment();
                    digi_sip_renewal_fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.common_frame_container, digi_sip_renewal_fragment, getString(R.string.digi_sip_renewal_label)); // tag used to find it again in onActivityResult
                    fragmentTransaction.commit();
                } else if (TextUtils.equals(fragment_name, "cams_rep_fragment")) {
                    tv_toolbar_title.setText(getString(R.string.camsrep_banner));
                    Fragment cams_rep_Fragment = new WebFormFragment();
                    cams_rep_Fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.common_frame_container, cams_rep_Fragment);
                    fragmentTransaction.commit();
                } else if (TextUtils.equals(fragment_name, "register_mandate_details_fragment")) {
                    tv_toolbar_title.setText(getString(R.string.register_new_mandate_label));
                    Fragment new_mandate_fragment = new NewMandateRegistrationFragment();
                    new_mandate_fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    // The tracker and web-view branches below also add tags, but onActivityResult
                    // here looks up only the doc-upload and digi SIP renewal tags.
                    fragmentTransaction.replace(R.id.common_frame_container, new_mandate_fragment, "register_mandate_details_fragment");
                    fragmentTransaction.commit();
                } else if (TextUtils.equals(fragment_name, "register_mandate_list_details_fragment")) {
                    tv_toolbar_title.setText(getString(R.string.register_new_mandate_label));
                    Fragment mandate_detail_fragment = new MandateDetailFragment();
                    mandate_detail_fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.common_frame_container, mandate_detail_fragment);
                    fragmentTransaction.commit();
                } else if (TextUtils.equals(fragment_name, "register_mandate_doc_upload_fragment")) {
                    tv_toolbar_title.setText(getString(R.string.upload_signed_mandate));
                    Fragment fragment = new MandateDocUploadFragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.common_frame_container, fragment, "register_mandate_doc_upload_fragment");
                    fragmentTransaction.commit();
                } else if (TextUtils.equals(fragment_name, "register_mandate_tracker_fragment")) {
                    tv_toolbar_title.setText(getString(R.string.track_your_mandate_label));
                    Fragment fragment = new MandateStatusFragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.common_frame_container, fragment, "register_mandate_tracker_fragment");
                    fragmentTransaction.commit();
                } else if (TextUtils.equals(fragment_name, "register_mandate_web_view_fragment")) {
                    // The web-view screen hides the whole toolbar instead of setting a title, so
                    // the home-up button is not shown there.
                    toolbar.setVisibility(View.GONE);
                    Fragment fragment = new MandateWebViewFragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.common_frame_container, fragment, "register_mandate_web_view_fragment");
                    fragmentTransaction.commit();
                } else if (TextUtils.equals(fragment_name, "invest_nps_fragment")) {
                    tv_toolbar_title.setText(getString(R.string.invest_in_NPS));
                    Fragment invest_nps_fragment = new WebFormFragment();
                    invest_nps_fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.common_frame_container, invest_nps_fragment);
                    fragmentTransaction.commit();
                } else if (TextUtils.equals(fragment_name, "fatce_fragment")) {
                    tv_toolbar_title.setText(getString(R.string.fatca_info_label));
                    // This fragment gets no extras bundle. It is built from six individual string
                    // extras under the keys shown, exactly as spelled, and any missing key passes
                    // null.
                    Fragment fatca_fragment = FATCAFragment.newInstance(getIntent().getStringExtra("transaction_type"), getIntent().getStringExtra("amc code"), getIntent().getStringExtra("pan"), getIntent().getStringExtra("dob"),
                            getIntent().getStringExtra("INVESTOR_FIRST_NAME"), getIntent().getStringExtra("FOLIO NO"));
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.common_frame_container, fatca_fragment);
                    fragmentTransaction.commit();
                }
                // Registered after the transaction is committed but before first layout. It fires
                // on the root layout's first layout pass, once its size is known.
                parent_layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Removing the listener first makes the reveal run only once. Later layout
                        // changes, such as the keyboard resizing the window, do not replay it.
                        v.removeOnLayoutChangeListener(this);
                        // The centre is the layout's midpoint. Width/2 is integer division, added
                        // to the float position and truncated. Example: a 1080x1920 layout at x=0,
                        // y=0 gives a centre of (540, 960) and an end radius of max(1080, 1920) =
                        // 1920. That is larger than the 1101-pixel distance from the centre to a
                        // corner, so the reveal covers the whole view.
                        Animator anim = ViewAnimationUtils.createCircularReveal(v, (int) (parent_layout.getX() + parent_layout.getWidth() / 2), (int) (parent_layout.getY() + parent_layout.getHeight() / 2), 0, Math.max(parent_layout.getWidth(),
                                parent_layout.getHeight()));
                        // The duration is in milliseconds, so the reveal takes one second.
                        anim.setDuration(1000);
                        anim.start();
                    }

                });
            }
        } catch (Exception ex) {
            // Any failure during setup, including the requireNonNull above, leaves the activity
            // showing whatever was completed before the exception.
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home-up goes through onBackPressed, so it gets the same FAILURE result and finish().
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Reached even after the activity has been finished for the home item. The superclass
        // result is returned for every item.
        return super.onOptionsItemSelected(item);
    }
}
