/*
 * Shows the name, PAN and date of birth of the second and third joint holders, taken from the
 * profile in the first entry of the "investor_detail_list" argument. onCreate reads the list and
 * onCreateView inflates the layout and fills it through init.
 */
package com.caldano.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.FenroTro.R;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

public class JointHolderFragment extends Fragment {

    /**
     * Only element 0 is read; the list comes from the arguments.
     */
    private ArrayList<InvestorProfileResult> investorDetails;
    /**
     * Made visible only when a third holder's PAN exists; otherwise it keeps its visibility from
     * the layout.
     */
    private CardView thirdHolderLayout;

    /**
     * This method is used to initialize the views
     *
     * @param rootView the fragment's root view
     */
    private void init(View rootView) {
        TextView secondHolderInvestorName = rootView.findViewById(R.id.second_holder_investor_name_tv);
        TextView secondHolderInvestorPAN = rootView.findViewById(R.id.second_holder_investor_pan_tv);
        TextView secondHolderInvestorDOB = rootView.findViewById(R.id.second_holder_dob_tv);
        thirdHolderLayout = rootView.findViewById(R.id.third_holder_layout);

        TextView thirdHolderInvestorName = rootView.findViewById(R.id.third_holder_investor_name_tv);
        TextView thirdHolderInvestorPAN = rootView.findViewById(R.id.third_holder_investor_pan_tv);
        TextView thirdHolderInvestorDOB = rootView.findViewById(R.id.third_holder_dob_tv);

        // An empty list leaves every field as inflated. A holder's fields are filled only when
        // that holder's PAN is non-empty, so the PAN decides whether the holder is shown.
        if (investorDetails.size() > 0) {
            if(!AppUtils.isEmpty(investorDetails.get(0).getProfile().getSecondHolderPan())){
                secondHolderInvestorName.setText(investorDetails.get(0).getProfile().getSecondHolderName());
                secondHolderInvestorPAN.setText(investorDetails.get(0).getProfile().getSecondHolderPan());
                secondHolderInvestorDOB.setText(investorDetails.get(0).getProfile().getSecondHolderDob());
            }
            if(!AppUtils.isEmpty(investorDetails.get(0).getProfile().getThirdHolderPan())){
                thirdHolderLayout.setVisibility(View.VISIBLE);
                thirdHolderInvestorName.setText(investorDetails.get(0).getProfile().getThirdHolderName());
                thirdHolderInvestorPAN.setText(investorDetails.get(0).getProfile().getThirdHolderPan());
                thirdHolderInvestorDOB.setText(investorDetails.get(0).getProfile().getThirdHolderDob());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        investorDetails = new ArrayList<InvestorProfileResult>();
        // The arguments must hold this list before creation, since init calls size() on it.
        investorDetails = getArguments().getParcelableArrayList("investor_detail_list");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_purchase_joint_holder_layout, container, false);
        init(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
