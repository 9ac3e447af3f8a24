/*
 * Waits for a button press, checks that location services are on, and asks DataLoader for a
 * position; the result arrives in onLocationLoaded, which opens a map app searching for branches
 * near that point or shows why it could not.
 */
package com.caldano.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.FenroTro.R;
import com.caldano.BranchLocatorActivity;
import com.caldano.helpers.DataLoader;
import com.caldano.utils.AppUtils;
import com.caldano.utils.LocationUtil;

import java.util.Objects;

/**
 * Branch locator: finds the device's position and opens the map app on the service branches
 * around it.
 */
public class BranchLocatorFragment extends Fragment implements DataLoader.Callback {

    private TextView messageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_branch_locator, container, false);
        messageView = view.findViewById(R.id.message_tv);
        BranchLocatorActivity activity = (BranchLocatorActivity) Objects.requireNonNull(getActivity());
        // Stored on the activity so it can hand the permission answer back to this loader; the
        // cast fails if the host is another activity.
        activity.locationHelper = new DataLoader(activity, this);
        view.findViewById(R.id.locate_branch_btn).setOnClickListener(v -> {
            if (LocationUtil.isLocationEnabled(activity)) {
                // Calls onLocationLoaded at once when permission is already held, otherwise after
                // the permission answer.
                activity.locationHelper.loadLocation();
            } else {
                AppUtils.showInfoDialog(activity, getString(R.string.branch_locator_location_off));
            }
        });
        return view;
    }

    @Override
    public void onLocationLoaded(Location location) {
        if (location == null) {
            messageView.setText(R.string.branch_locator_no_location);
            return;
        }
        // Latitude 12.5 and longitude 77.25 give geo:12.5,77.25?q= followed by the encoded search
        // text.
        Uri uri = Uri.parse("geo:" + location.getLatitude() + "," + location.getLongitude()
                + "?q=" + Uri.encode(getString(R.string.branch_locator_query)));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            messageView.setText(R.string.branch_locator_no_map);
        }
    }
}
