/*
 * Builds the end screen from its two arguments and, on Done, reports the outcome to the activity's
 * caller before closing the activity.
 */
package fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.FenroTro.R;

/**
 * The end of the Aadhaar QR job: "screen_name" SUCCESS shows the reference number ("ref_no_bs"),
 * FAILURE that the details could not be read or stored. Done ends the activity.
 */
public class NftSuccessDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nft_success, container, false);
        Bundle args = requireArguments();
        boolean success = "SUCCESS".equals(args.getString("screen_name"));
        // A missing ref_no_bs falls back to an empty string.
        String refNo = args.getString("ref_no_bs", "");
        ((TextView) view.findViewById(R.id.tv_nft_message)).setText(success ? R.string.aadhaar_insert_success : R.string.aadhaar_scan_failure);
        TextView refView = view.findViewById(R.id.tv_nft_ref_no);
        refView.setText(getString(R.string.aadhaar_ref_no, refNo));
        // The reference line shows only on success.
        refView.setVisibility(success ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btn_nft_done).setOnClickListener(v -> {
            Activity activity = requireActivity();
            // The result code follows success, and ref_no is sent either way, empty on failure
            // when InsertAadhaarFragment opened the screen.
            activity.setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent().putExtra("ref_no", refNo));
            activity.finish();
        });
        return view;
    }
}
