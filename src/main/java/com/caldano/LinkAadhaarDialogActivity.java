package com.caldano;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.FenroTro.R;
import com.caldano.fragments.AadhaarLinkFragment;

/**
 * The Aadhaar-link pop-up that the portfolio opens when a PAN of the investor is not yet linked
 * (action_from "dialog", aadhaar_seeding_result, message, POPUP_MESSAGE), and the main screen's
 * drawer item (action_from "menu": the fragment fetches the list). It hosts AadhaarLinkFragment
 * with those extras as its arguments; the fragment's close button ends it.
 */
public class LinkAadhaarDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_aadhaar_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);
        if (savedInstanceState == null) {
            AadhaarLinkFragment fragment = new AadhaarLinkFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        }
    }
}
