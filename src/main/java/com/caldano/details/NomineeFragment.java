/*
 * Shows the nominees registered on the selected folio, one nominee's details at a time, as
 * label/value rows. A nominee number list and a map from list position to detail values are reset
 * in bindViews, restored from CamsApplication in onActivityCreated and saved back, marked as
 * cached, in onSaveInstanceState. refresh draws the cached data through populateNominees, shows
 * the no-nominee text, or builds a "#$#"-joined request run by NomineeDetailTask. The task's local
 * broadcast reaches nomineeReceiver, which replaces both collections and repopulates. Spinner
 * selection redraws the chosen nominee through showDetails.
 */
package com.caldano.details;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.tasks.NomineeDetailTask;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class NomineeFragment extends Fragment implements AdapterView.OnItemSelectedListener {

	/**
	 * Position i here is the key of that nominee's details in nomineeDetailMap and spinner
	 * position i.
	 */
	private ArrayList<String> nomineeNumbers;

	/**
	 * Value lists are aligned with labels by index.
	 */
	private HashMap<Integer, ArrayList<String>> nomineeDetailMap;

	private String[] labels;

	private LinearLayout groupLayout;

	private LinearLayout spinnerLayout;

	private TextView nomineeNumberTv;

	private TextView nomineeDetailTv;

	private RelativeLayout nomineeSpLayout;

	private LinearLayout nomineeTvLayout;

	private Spinner nomineeSpinner;

	private TextView fundNameTv;

	private TextView folioNumberTv;

	private LocalBroadcastManager broadcastManager;

	private BroadcastReceiver nomineeReceiver = new BroadcastReceiver() {
		@SuppressLint("UseSparseArrays")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (TextUtils.equals(action, "com.galvino.camsnewdesign.NOMINEE_DETAIL_RESULT_RECEIVER_ACTION")) {
				String statusCode = intent.getStringExtra("service_status_code");

				if (TextUtils.equals(statusCode, "service_positive_result")) {
					// Both fields are replaced straight from the extras; the map cast is unchecked
					// and needs Integer keys.
					nomineeNumbers = intent.getStringArrayListExtra("nominee_number_list");
					nomineeDetailMap = (HashMap<Integer, ArrayList<String>>) intent.getSerializableExtra("nominee_detail_map");
					populateNominees();
				} else if (TextUtils.equals(statusCode, "Error")) {
					// On error only the no-nominee text and the details group change; the spinner
					// and text layouts keep their last state, and no dialog is shown.
					nomineeDetailTv.setVisibility(View.VISIBLE);
					groupLayout.setVisibility(View.GONE);
				}
			}
		}
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs after onCreateView, so these restored values replace the empty
		// collections set in bindViews.
		nomineeNumbers = CamsApplication.getNomineeNumbers();
		nomineeDetailMap = CamsApplication.getNomineeDetailMap();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		broadcastManager = LocalBroadcastManager
				.getInstance(Objects.requireNonNull(getActivity()));
		IntentFilter nomineeDetailsFilter = new IntentFilter("com.galvino.camsnewdesign.NOMINEE_DETAIL_RESULT_RECEIVER_ACTION");
		broadcastManager.registerReceiver(nomineeReceiver, nomineeDetailsFilter);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View nomineeDetailsView = inflater.inflate(
				R.layout.fragment_nominee_details1, container, false);
		bindViews(nomineeDetailsView);

		// Loaded after bindViews; showDetails needs labels to be at least as long as each detail
		// list.
		labels = getActivity().getResources().getStringArray(R.array.nominee_details_array);
		return nomineeDetailsView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		broadcastManager.unregisterReceiver(nomineeReceiver);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Only several nominees have a spinner to choose from; true is passed to
		// setRowStatusWithIcon for every position, including 0.
		if (nomineeNumbers.size() > 1) {
			showDetails(position);
			AppUtils.setRowStatusWithIcon(getActivity(), true,
					R.id.nominee_floating_label_tv, false, R.id.nominee_error_label_tv,
					R.id.nominee_separator, "", R.color.spinner_base_color);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			CamsApplication.setNomineeNumbers(nomineeNumbers);
			CamsApplication.setNomineeDetailMap(nomineeDetailMap);
			// Marking the data cached makes the next refresh reuse it as long as the map is
			// non-empty.
			CamsApplication.setNomineeDetailsCached(true);

			// Tags the saved state with "NOMF" under "fragment_name".
			outState.putString("fragment_name", "NOMF");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindViews(View view) {
		groupLayout = (LinearLayout) view.findViewById(R.id.group_layout);
		fundNameTv = (TextView) view.findViewById(R.id.fund_name);
		folioNumberTv = (TextView) view.findViewById(R.id.folio_number_tv);
		spinnerLayout = (LinearLayout) view.findViewById(R.id.spinner_layout);
		nomineeNumberTv = (TextView) view.findViewById(R.id.nominee_number);
		nomineeSpinner = (Spinner) view.findViewById(R.id.nominee_spinner);
		nomineeSpLayout = (RelativeLayout) view.findViewById(R.id.nominee_sp_layout);
		nomineeTvLayout = (LinearLayout) view.findViewById(R.id.nominee_tv_layout);
		nomineeDetailTv = (TextView) view.findViewById(R.id.nominee_detail_tv);

		// The listener is attached at bind time, before any data, so early selections are filtered
		// by the size check in onItemSelected.
		nomineeSpinner.setOnItemSelectedListener(this);
		// These empty collections keep size checks valid until onActivityCreated or the receiver
		// supplies real ones.
		nomineeNumbers = new ArrayList<String>();
		nomineeDetailMap = new HashMap<Integer, ArrayList<String>>();
	}

	private void setSpinnerListener(boolean flag) {
		if (flag) {
			nomineeSpinner.setOnItemSelectedListener(this);
		} else {
			nomineeSpinner.setOnItemSelectedListener(null);
		}
	}

	private void populateNominees() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An empty list draws nothing and leaves visibilities unchanged.
				if (nomineeNumbers.size() > 0) {
					spinnerLayout.setVisibility(View.VISIBLE);
					nomineeDetailTv.setVisibility(View.GONE);
					groupLayout.setVisibility(View.VISIBLE);
					// Several nominees get a spinner; exactly one is shown as plain text with the
					// listener removed.
					if (nomineeNumbers.size() > 1) {
						nomineeSpLayout.setVisibility(View.VISIBLE);
						nomineeTvLayout.setVisibility(View.GONE);
						nomineeSpinner.setAdapter(new SpinnerAdapter(
								getActivity(), nomineeNumbers));
						setSpinnerListener(true);
					} else {
						nomineeSpLayout.setVisibility(View.GONE);
						nomineeTvLayout.setVisibility(View.VISIBLE);
						nomineeNumberTv.setText(nomineeNumbers.get(0));
						setSpinnerListener(false);
					}
					// The first nominee (key 0) is always drawn after populating.
					showDetails(0);
				}
			}
		});
	}

	@SuppressLint("InflateParams")
	private void showDetails(int position) {
		/** setting created nominee values **/
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// nomineeDetailMap must hold a list for this position, or size() below fails on null.
		ArrayList<String> detailList = nomineeDetailMap.get(position);
		TextView labelTv;
		TextView labelValueTv;
		// Removing old rows first makes each selection replace the details rather than append to
		// them.
		if (null != groupLayout) {
			groupLayout.removeAllViews();
		}

		for (int index = 0; index < detailList.size(); index++) {
			View nomineeDetailItemView = inflater.inflate(
					R.layout.nominee_details_item, null);
			labelTv = nomineeDetailItemView.findViewById(R.id.label_name);
			labelValueTv = nomineeDetailItemView.findViewById(R.id.label_value);
			labelTv.setText(labels[index]);
			labelValueTv.setText(detailList.get(index));
			groupLayout.addView(nomineeDetailItemView);
		}
	}

	// Request parameters are joined with the "#$#" separator
	private void requestNomineeDetails() {
		// Five fields in order: user id, session id, device id, folio number and the auth token,
		// e.g. "u#$#s#$#d#$#f#$#t".
		StringBuilder validation = new StringBuilder();
		validation.append(CamsApplication.getUserId());
		validation.append("#$#");
		validation.append(CamsApplication.getSessionId());
		validation.append("#$#");
		validation.append(CamsApplication.getDeviceId());
		validation.append("#$#");
		validation.append(CamsApplication.getFolioNumber());
		validation.append("#$#");
		validation.append(AppUtils.orEncodedBlank(CamsApplication.getAuthToken()));

		NomineeDetailTask task = new NomineeDetailTask(getActivity());
		// The reply arrives through nomineeReceiver once the task broadcasts it.
		task.executeTask(AppUtils.buildVersionUrl("/NomineeDetails", validation.toString()));
	}

	public void refresh() {
		fundNameTv.setText(CamsApplication.getFundName());
		folioNumberTv.setText(CamsApplication.getFolioNumber());

		// Enters the cache branch when no refresh is required, data is cached, or the nominee
		// preference flag is false; otherwise fetches afresh.
		if (!CamsApplication.refreshRequired || CamsApplication.isNomineeDetailsCached()
				|| (AppUtils.PreferenceStore.getNomineeDetailFlag() == false)) {
			// A false preference flag hides all nominee views and shows the no-nominee text
			// without any request.
			if (AppUtils.PreferenceStore.getNomineeDetailFlag() == false) {
				nomineeSpLayout.setVisibility(View.GONE);
				nomineeTvLayout.setVisibility(View.GONE);
				nomineeDetailTv.setVisibility(View.VISIBLE);
				groupLayout.setVisibility(View.GONE);
				return;
			}

			// The map must be non-null here; an empty map is fetched, a non-empty one is drawn
			// from cache.
			if (nomineeDetailMap.size() < 1) {
				requestNomineeDetails();
			} else {
				populateNominees();
			}
		} else {
			requestNomineeDetails();
		}

	}
}
