/*
 * Fills the details text from the fragment arguments and ties the Submit button to an
 * AadhaarViewModel shared at activity scope. The view model's insert status drives showResult,
 * which turns each result into a SUCCESS or FAILURE end screen in fragment_container.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.FenroTro.R;
import com.evmeren.scanner.objects.BulkArrayDetailsAadhar;
import com.evmeren.scanner.objects.InsertStatusList;

import viewmodel.AadhaarViewModel;

/**
 * Shows the details read from the Aadhaar QR ("AadharDetailBulkList") and, on Submit, stores them
 * through the activity's AadhaarViewModel; the reference number then shows on
 * NftSuccessDialogFragment.
 */
public class InsertAadhaarFragment extends Fragment {
    private BulkArrayDetailsAadhar details;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_insert_aadhaar, container, false);
        // requireArguments throws when the fragment was created without arguments.
        details = (BulkArrayDetailsAadhar) requireArguments().getSerializable("AadharDetailBulkList");
        ((TextView) view.findViewById(R.id.tv_aadhaar_details)).setText(getString(R.string.aadhaar_details_format,
                details.getAadhaarName(), details.getAadhaarDob(), details.getAadhaarGender(), details.getAadhaarCareOf(),
                address(), details.getAadhaarPinCode(), details.getPan() == null || details.getPan().isEmpty() ? "-" : details.getPan()));
        // Scoped to the activity, so other fragments of the same activity get this same view
        // model.
        AadhaarViewModel viewModel = new ViewModelProvider(requireActivity(),
                new AadhaarViewModel.Factory(requireActivity().getApplication(), requireActivity())).get(AadhaarViewModel.class);
        // Observed with the view lifecycle, so results stop reaching this view once it is
        // destroyed.
        viewModel.getInsertStatus().observe(getViewLifecycleOwner(), this::showResult);
        view.findViewById(R.id.btn_insert_aadhaar).setOnClickListener(v -> viewModel.insertAadhaarDetails(details, requireActivity()));
        return view;
    }

    private String address() {
        StringBuilder joined = new StringBuilder();
        for (String part : new String[]{details.getAadhaarHouseNo(), details.getAadhaarStreet(), details.getAadhaarLandmark(),
                details.getAadhaarLocation(), details.getAadhaarVtc(), details.getAadhaarPostOffice(), details.getAadhaarSubDistrict(),
                details.getAadhaarDistrict(), details.getAadhaarState()}) {
            // Null and blank parts are skipped and the rest joined trimmed: house "12 ", street
            // null, state "Kerala" gives "12, Kerala".
            if (part != null && !part.trim().isEmpty()) joined.append(joined.length() == 0 ? "" : ", ").append(part.trim());
        }
        return joined.toString();
    }

    private void showResult(InsertStatusList result) {
        // Success needs a status object with exactly "SUCCESS" and a non-null reference number;
        // anything else shows the failure screen.
        boolean success = result.getStatus() != null && "SUCCESS".equals(result.getStatus().getStatus()) && result.getRefNo() != null;
        NftSuccessDialogFragment fragment = new NftSuccessDialogFragment();
        Bundle args = new Bundle();
        args.putString("screen_name", success ? "SUCCESS" : "FAILURE");
        args.putString("ref_no_bs", success ? result.getRefNo() : "");
        fragment.setArguments(args);
        // Replaces this screen and adds the step to the back stack, so Back returns to the
        // details.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment, "nft_success_dialog_frag_tag")
                .addToBackStack("nft_success_dialog_frag_tag")
                .commit();
    }
}
