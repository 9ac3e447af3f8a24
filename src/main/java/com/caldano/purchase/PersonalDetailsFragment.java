/*
 * Lets the user confirm the first investor's mobile number and enter office and residence phone
 * numbers, then returns the updated profile list to the host activity. onCreate reads the list;
 * onCreateView hides the keyboard and initViews fills PAN, name and email. initViews also shows a
 * spinner when the stored mobile string holds several numbers, or a text field otherwise. The
 * spinner sets selectedMobile through onItemSelected. A debounced submit validates the input,
 * writes it into the profile and finishes the activity with RESULT_OK.
 */
package com.caldano.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.objects.CameraRecord;
import com.caldano.objects.InvestorProfileResult;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class PersonalDetailsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Kept so AppUtils.setRowStatus can find the mobile row's label, error and underline views.
     */
    private View rootView;
    private ScrollView scrollView;
    private EditText mobileEditText;
    private LinearLayout mobileSpinnerLayout;
    private Spinner mobileSpinner;
    private EditText officeTelEditText;
    private EditText residenceTelEditText;
    private ArrayList<InvestorProfileResult> investorList;
    /**
     * Set by onItemSelected when the spinner is used, or read from the text field at submit; empty
     * or null means no number chosen.
     */
    private String selectedMobile;
    /**
     * elapsedRealtime of the last accepted tap, used for the one-second debounce in onClick.
     */
    private long lastClickTime = 0;

    /**
     * Spinner entries, with a placeholder at index 0 so a spinner position maps straight to an
     * index here; left empty when the text field is used.
     */
    private ArrayList<String> mobileNumbers;

    private void initViews(View rootView) {
        try {
            scrollView = rootView.findViewById(R.id.personal_detail_scroll_view);
            TextView pan = rootView.findViewById(R.id.investor_pan_tv);
            TextView name = rootView.findViewById(R.id.investor_name_tv);
            TextView email = rootView.findViewById(R.id.investor_email_id_tv);
            mobileSpinnerLayout = rootView.findViewById(R.id.mobile_no_sp_layout);
            mobileEditText = rootView.findViewById(R.id.mobile_no_et);
            mobileSpinner = rootView.findViewById(R.id.mobile_no_sp);
            officeTelEditText = rootView.findViewById(R.id.telephone_no_office_et);
            residenceTelEditText = rootView.findViewById(R.id.telephone_no_res_et);
            Button submitButton = rootView.findViewById(R.id.action_submit_btn);
            submitButton.setOnClickListener(this);
            mobileNumbers = new ArrayList<>();

            if (investorList != null && investorList.size() > 0) {
                pan.setText(investorList.get(0).getProfile().getPan());
                name.setText(investorList.get(0).getProfile().getInvestorName());
                // The email comes from CamsApplication, not from the profile.
                email.setText(CamsApplication.getEmailId());
                String mobileNum = investorList.get(0).getProfile().getMobileNumbers();
                // Several mobile numbers are joined with "@#$"
                String[] mobileNumsArr = mobileNum.split("@#\\$");

                // A string without the separator gives one element, so the text field is shown,
                // filled with the raw string.
                if (mobileNumsArr.length > 1) {
                    mobileNumbers = new ArrayList<>(Arrays.asList(mobileNumsArr));
                    mobileNumbers.add(0, "--Select a Mobile No --");
                    mobileSpinnerLayout.setVisibility(View.VISIBLE);
                    mobileEditText.setVisibility(View.GONE);
                    AppUtils.setSpinnerAdapterAlt(getActivity(), mobileSpinner, mobileNumbers);
                    // The profile's saved mobileNo and the entry list are passed to
                    // AppUtils.selectSpinnerItem.
                    if (!AppUtils.isEmpty(investorList.get(0).getProfile().getMobileNo())) {
                        AppUtils.selectSpinnerItem(mobileSpinner, investorList.get(0).getProfile().getMobileNo(), mobileNumbers);
                    }
                    mobileSpinner.setOnItemSelectedListener(this);
                } else {
                    mobileSpinnerLayout.setVisibility(View.GONE);
                    mobileEditText.setVisibility(View.VISIBLE);
                    mobileEditText.setText(investorList.get(0).getProfile().getMobileNumbers());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Taps within 1000 ms of the last accepted one are dropped. For example, with the last
            // tap at 5000, a tap at 5600 gives 600 and is ignored; a tap at 6200 is accepted and
            // becomes the new lastClickTime.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            handleSubmitClick(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches by view id; only the submit button is handled.
     */
    private void handleSubmitClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.action_submit_btn:
                    submitDetails();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order: an empty text field, then a spinner still on its placeholder, then a
     * text-field number under 10 characters; the first match shows its error and stops. Spinner
     * numbers are not length-checked. For example, "98765" typed in gives length 5 and the "valid
     * mobile number" error.
     */
    private void submitDetails() {
        if (mobileEditText.getVisibility() == View.VISIBLE) {
            selectedMobile = mobileEditText.getText().toString().trim();
        }
        String officeTelphone = officeTelEditText.getText().toString().trim();
        String residenceTelphone = residenceTelEditText.getText().toString().trim();

        if (AppUtils.isEmpty(selectedMobile) && mobileEditText.getVisibility() == View.VISIBLE) {
            scrollView.scrollTo(0, mobileEditText.getTop());
            mobileEditText.setError("Enter the mobile number.");
            mobileEditText.requestFocus();
        } else if (AppUtils.isEmpty(selectedMobile) && mobileSpinnerLayout.getVisibility() == View.VISIBLE) {
            AppUtils.setRowStatus(getActivity(), rootView, false, R.id.mobile_no_floating_label_tv, true, R.id.mobile_no_error_label_tv, R.id.mobile_no_view, "Select a mobile number.", R.color.error_color);
        } else if (selectedMobile.length() < 10 && mobileEditText.getVisibility() == View.VISIBLE) {
            scrollView.scrollTo(0, mobileEditText.getTop());
            mobileEditText.setError("Enter the valid mobile number.");
            mobileEditText.requestFocus();
        } else {
            // The first profile is updated in place, and the list is rebuilt with one
            // InvestorProfileResult wrapping it, so the returned list has exactly one entry.
            if (investorList.size() > 0) {
                CameraRecord investorRecord = investorList.get(0).getProfile();
                investorRecord.setMobileNo(selectedMobile);
                investorRecord.setOfficePhone(officeTelphone);
                investorRecord.setResidencePhone(residenceTelphone);
                investorList.clear();
                InvestorProfileResult investorProfileObj = new InvestorProfileResult(investorRecord);
                investorList.add(investorProfileObj);
            }
            // The result carries "status" "1" and the list under the same key the arguments use;
            // finishing the activity delivers it to the caller.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("status", "1");
            returnIntent.putParcelableArrayListExtra("investor_detail_list", investorList);
            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        investorList = getArguments().getParcelableArrayList("investor_detail_list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_purchase_personal_details_fragment_layout, container, false);
        // Keeps the soft keyboard hidden when the screen appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        if (adapterView.getId() == R.id.mobile_no_sp) {
            selectedMobile = "";
            if (pos != 0) {
                selectedMobile = mobileNumbers.get(pos).trim();
                AppUtils.setRowStatus(getActivity(), rootView, true, R.id.mobile_no_floating_label_tv, false, R.id.mobile_no_error_label_tv, R.id.mobile_no_view, "", R.color.white);
            } else {
                mobileSpinner.setSelection(0);
                AppUtils.setRowStatus(getActivity(), rootView, false, R.id.mobile_no_floating_label_tv, false, R.id.mobile_no_error_label_tv, R.id.mobile_no_view, "", R.color.white);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
