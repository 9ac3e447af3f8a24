/*
 * Shows a side-menu list of assets taken from the hosting activity's intent extras. Tapping a row
 * adds an AmcListFragment on top of the activity's fragment container, carrying the row's scheme
 * code and the action, RTA type and serial number read at creation. onCreateView must run before
 * any click, since it fills the fields that both click paths read. Row clicks are wired only while
 * the fragment is resumed.
 */
package com.caldano.digisip2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.AssetAdapter;
import com.caldano.objects.AssetValuesResult;

import java.util.ArrayList;

public class AssetDetailsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private String action;
    private String srNo;
    private String rtaType;
    private ArrayList<AssetValuesResult> assetList = new ArrayList<>();

    public AssetDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.asset_details_side_menu_close) {
            // When the list was opened from the asset class screen, the whole activity closes;
            // otherwise the activity's own back handling runs, such as popping this fragment off
            // the back stack.
            if (TextUtils.equals(action, "ASSET_CLASS_FRAGMENT")) {
                getActivity().finish();
                // The exit animation is set right after finish so it applies to this closing
                // transition.
                getActivity().overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out);
            } else {
                getActivity().onBackPressed();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View layout = inflater.inflate(R.layout.asset_details_fragment_side_menu, container, false);

        listView = layout.findViewById(R.id.side_menu_asset_list_view);

        // Most values come from the activity's intent, but Sr_No comes from this fragment's own
        // arguments, so both must be supplied.
        Bundle assetDetailsBundle = getActivity().getIntent().getExtras();

        if (assetDetailsBundle != null) {

            this.action = assetDetailsBundle.getString("action_from");
            this.rtaType = assetDetailsBundle.getString("rta_type");
            String rtaFlag = assetDetailsBundle.getString("rta_flag");
            this.srNo = getArguments().getString("Sr_No");

            // If the activity has no extras, the initial empty list stays, and the adapter shows
            // no rows.
            assetList = assetDetailsBundle.getParcelableArrayList("ASSET_LIST");
        }

        listView.setAdapter(new AssetAdapter(getActivity(), assetList, rtaType));

        ImageView close_iv = layout.findViewById(R.id.asset_details_side_menu_close);
        close_iv.setOnClickListener(this);
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            String amcNoD;

            String rtaFlag;

            // The row's RTA flag is inverted for the next screen: "N" gives "Y", and any other
            // value, including null, gives "N".
            if (TextUtils.equals(assetList.get(position).getAssetValues().getRtaFlag(), "N")) {
                rtaFlag = "Y";
            } else {
                rtaFlag = "N";
            }

            String coilAmtS = assetList.get(position).getAssetValues().getCoilAmount();
            String amtOfInvS = assetList.get(position).getAssetValues().getAmountInvested();

            // Grouping commas are removed so parseDouble accepts the text, e.g. "1,25,000.50"
            // becomes "125000.50"; a non-numeric amount throws and the catch below cancels
            // navigation.
            if (coilAmtS.contains(",")) {
                coilAmtS = coilAmtS.replace(",", "");
            }

            if (amtOfInvS.contains(",")) {
                amtOfInvS = amtOfInvS.replace(",", "");
            }

            double coilAmt = Double.parseDouble(coilAmtS);
            double amtOfInv = Double.parseDouble(amtOfInvS);

            // Computed but not passed on
            if (coilAmt == 0) {
                if (amtOfInv > 0) {
                    amcNoD = "Y";
                } else {
                    amcNoD = "N";
                }
            } else {
                amcNoD = "N";
            }

                Bundle bundle = new Bundle();
                bundle.putString("action_from", action);
                bundle.putString("rta_flag", rtaFlag);
                bundle.putString("rta_type", rtaType);
                bundle.putString("Sr_No", srNo);
                bundle.putString("BUNDLE_SCHEME_CODE", assetList.get(position).getAssetValues().getSchemeCode());

                AmcListFragment amcNoFragment = new AmcListFragment();
                amcNoFragment.setArguments(bundle);

                // Pushes a name onto the application-wide fragment stack before the new fragment
                // is shown.
                CamsApplication.fragmentStack.add("FundListFragment");

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.right_to_left_in, R.anim.right_to_left_out,
                        R.anim.left_to_right_in, R.anim.left_to_right_out);
                // The back stack entry lets Back remove the AMC list again, playing the
                // left-to-right pop animations given above.
                fragmentTransaction.addToBackStack(null);
                // add rather than replace keeps this list under the new fragment, so it is still
                // there when the AMC list is popped.
                fragmentTransaction.add(R.id.fragment_container, amcNoFragment);
                fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listener while paused ignores taps that arrive while a transaction or
        // another screen is in progress.
        listView.setOnItemClickListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.setOnItemClickListener(this);
    }
}
