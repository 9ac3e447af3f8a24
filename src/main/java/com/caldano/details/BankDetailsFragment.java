/*
 * Shows the bank accounts registered on the selected folio, one account's details at a time, as
 * label/value rows. The account number list and a map from list position to that account's detail
 * values are restored from CamsApplication in onActivityCreated and saved back in
 * onSaveInstanceState. refresh either draws these cached values through showAccounts or builds a
 * "#$#"-joined request that BankDetailTask runs. The task's result comes back as a local
 * broadcast, whose receiver replaces both collections and calls showAccounts. The receiver is
 * registered in onCreate and unregistered in onDestroy, so it outlives the view between those
 * calls.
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
import com.caldano.tasks.BankDetailTask;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class BankDetailsFragment extends Fragment implements AdapterView.OnItemSelectedListener {

	private RelativeLayout accountNumberSpLayout;

	private LinearLayout accountNumberTvLayout;

	private TextView accountNumberTv;

	/**
	 * Position i in this list is the key of the same account's details in bankDetailMap, and also
	 * spinner position i.
	 */
	private ArrayList<String> accountNumbers;

	/**
	 * Each value list is aligned index by index with labels, so entry 2 of a list is shown under
	 * labels[2].
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, ArrayList<String>> bankDetailMap;

	private Spinner accountSpinner;

	/**
	 * Row captions from bank_details_array; it must be at least as long as any detail list, or
	 * showDetails indexes past its end.
	 */
	private String[] labels;

	private LinearLayout groupLayout;

	private TextView fundNameTv;

	private TextView folioNumberTv;

	private LocalBroadcastManager broadcastManager;

	private TextView noBankDetailTv;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			accountNumbers = new ArrayList<String>();
			bankDetailMap = new HashMap<Integer, ArrayList<String>>();

			// After this pair of steps the cached flag is simply the inverse of refreshRequired,
			// which refresh reads later.
			CamsApplication.setBankDetailsCached(true);

			if (CamsApplication.refreshRequired) {
				CamsApplication.setBankDetailsCached(false);
			}

			// These replace the empty instances created above, which are kept only if one of these
			// calls throws.
			accountNumbers = CamsApplication.getAccountNumbers();
			bankDetailMap = CamsApplication.getBankDetailMap();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requireNonNull throws if the fragment is not attached to an activity yet.
		broadcastManager = LocalBroadcastManager
				.getInstance(Objects.requireNonNull(getActivity()));
		IntentFilter bankDetailsFilter = new IntentFilter("com.galvino.camsnewdesign.BANK_DETAIL_RESULT_RECEIVER_ACTION");

		broadcastManager.registerReceiver(bankDetailReceiver, bankDetailsFilter);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View bankDetailView = inflater.inflate(
				R.layout.fragment_bank_details, container, false);

		// Labels are loaded before any broadcast can trigger showDetails, which indexes into them.
		labels = getActivity().getResources().getStringArray(R.array.bank_details_array);

		bindViews(bankDetailView);
		return bankDetailView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the application-wide bankDetailsActive flag before the receiver is dropped.
		CamsApplication.bankDetailsActive = false;
		broadcastManager.unregisterReceiver(bankDetailReceiver);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// Only a list of several accounts has a spinner with this listener; the single-account
		// case was already drawn by showAccounts.
		if (accountNumbers.size() > 1) {
			showDetails(position);
		}
		// Position 0 passes false to setRowStatusWithIcon and any other position passes true;
		// every other argument is the same.
		if (position != 0) {
			AppUtils.setRowStatusWithIcon(getActivity(), true,
					R.id.account_number_floating_label_tv, false,
					R.id.account_number_error_label_tv,
					R.id.account_number_separator, "",
					R.color.spinner_base_color);
		} else {
			AppUtils.setRowStatusWithIcon(getActivity(), false,
					R.id.account_number_floating_label_tv, false,
					R.id.account_number_error_label_tv,
					R.id.account_number_separator, "",
					R.color.spinner_base_color);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		try {
			// Stores the current collections so that onActivityCreated of a recreated fragment can
			// restore them.
			CamsApplication.setAccountNumbers(accountNumbers);
			CamsApplication.setBankDetailMap(bankDetailMap);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void bindViews(View view) {
		groupLayout = (LinearLayout) view.findViewById(R.id.group_layout);
		fundNameTv = (TextView) view.findViewById(R.id.fund_name);
		folioNumberTv = (TextView) view.findViewById(R.id.folio_number_tv);
		accountSpinner = (Spinner) view
				.findViewById(R.id.account_number_spinner);
		accountNumberSpLayout = (RelativeLayout) view
				.findViewById(R.id.account_number_sp_layout);
		accountNumberTvLayout = (LinearLayout) view
				.findViewById(R.id.account_number_tv_layout);
		accountNumberTv = (TextView) view.findViewById(R.id.account_number);
		noBankDetailTv = (TextView) view.findViewById(R.id.no_bank_detail_tv);
	}

	/**
	 * Detaching the listener for a single account keeps spinner events from reaching
	 * onItemSelected.
	 */
	private void setSpinnerListener(boolean flag) {
		if (flag) {
			accountSpinner.setOnItemSelectedListener(this);
		} else {
			accountSpinner.setOnItemSelectedListener(null);
		}
	}

	private BroadcastReceiver bankDetailReceiver = new BroadcastReceiver() {
		@SuppressLint("UseSparseArrays")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Repeats the filter's action check, so other actions reaching this receiver are
			// ignored.
			if (TextUtils.equals(action, "com.galvino.camsnewdesign.BANK_DETAIL_RESULT_RECEIVER_ACTION")) {
				String statusCode = intent
						.getStringExtra("service_status_code");
				if (TextUtils.equals(statusCode, "service_positive_result")) {
					// The new instances are overwritten at once; both fields end up null if the
					// intent lacks these extras.
					accountNumbers = new ArrayList<String>();
					bankDetailMap = new HashMap<Integer, ArrayList<String>>();
					accountNumbers = intent
							.getStringArrayListExtra("account_number_list");
					// Unchecked cast: the sender must have put a HashMap with Integer keys and
					// ArrayList<String> values.
					bankDetailMap = (HashMap<Integer, ArrayList<String>>) intent
							.getSerializableExtra("bank_detail_map");
					showAccounts();
				} else if (TextUtils.equals(statusCode, "Error")) {
					String message = intent.getStringExtra("message");
					AppUtils.showFinishDialog(getActivity(), message);
					// On error every account view and the details group are hidden and only the
					// no-bank-detail text is left.
					accountNumberSpLayout.setVisibility(View.GONE);
					accountNumberTvLayout.setVisibility(View.GONE);
					groupLayout.setVisibility(View.GONE);
					noBankDetailTv.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	@SuppressLint("InflateParams")
	private void showDetails(int position) {
		/** setting created bank details values **/
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// bankDetailMap must hold a list for this position, or size() below fails on null.
		ArrayList<String> detailList = bankDetailMap.get(position);
		TextView labelTv;
		TextView labelValueTv;
		// Old rows are removed first so switching accounts replaces the details instead of
		// appending to them.
		if (null != groupLayout) {
			groupLayout.removeAllViews();
		}

		// One inflated row per detail entry; a list of four values gives four rows captioned
		// labels[0] to labels[3].
		for (int index = 0; index < detailList.size(); index++) {
			View bankDetailItemView = inflater.inflate(
					R.layout.nominee_details_item, null);
			labelTv = (TextView) bankDetailItemView
					.findViewById(R.id.label_name);
			labelValueTv = (TextView) bankDetailItemView
					.findViewById(R.id.label_value);
			labelTv.setText(labels[index]);
			labelValueTv.setText(detailList.get(index));
			groupLayout.addView(bankDetailItemView);
		}
	}

	private void showAccounts() {
		// runOnUiThread runs the block at once when already on the UI thread, otherwise posts it
		// there.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An empty list draws nothing and leaves all visibilities as they were.
				if (accountNumbers.size() > 0) {
					// Several accounts get a spinner; exactly one is shown as plain text with the
					// spinner listener removed.
					if (accountNumbers.size() > 1) {
						accountNumberTvLayout.setVisibility(View.GONE);
						accountNumberSpLayout.setVisibility(View.VISIBLE);
						accountSpinner.setAdapter(new SpinnerAdapter(
								getActivity(), accountNumbers));
						accountSpinner.setVisibility(View.VISIBLE);
						setSpinnerListener(true);
					} else {
						accountNumberSpLayout.setVisibility(View.GONE);
						accountNumberTvLayout.setVisibility(View.VISIBLE);
						accountNumberTv.setText(accountNumbers.get(0));
						setSpinnerListener(false);
					}
					groupLayout.setVisibility(View.VISIBLE);
					noBankDetailTv.setVisibility(View.GONE);
					// The first account (key 0) is always drawn first, whatever the spinner held
					// before.
					showDetails(0);
				}
			}
		});
	}

	// Request parameters are joined with the "#$#" separator
	private void requestBankDetails() {
		// Nine fields in order: user id, session id, device id, folio number, four "%20"
		// placeholders and the auth token, e.g. "u#$#s#$#d#$#f#$#%20#$#%20#$#%20#$#%20#$#t".
		StringBuilder validation = new StringBuilder();
		validation.append(CamsApplication.getUserId());
		validation.append("#$#");
		validation.append(CamsApplication.getSessionId());
		validation.append("#$#");
		validation.append(CamsApplication.getDeviceId());
		validation.append("#$#");
		validation.append(CamsApplication.getFolioNumber());
		validation.append("#$#");
		validation.append("%20");
		validation.append("#$#");
		validation.append("%20");
		validation.append("#$#");
		validation.append("%20");
		validation.append("#$#");
		validation.append("%20");
		validation.append("#$#");
		validation.append(AppUtils.orEncodedBlank(CamsApplication.getAuthToken()));

		BankDetailTask task = new BankDetailTask(getActivity());
		// Nothing is returned here; the outcome arrives later through bankDetailReceiver.
		task.executeTask(AppUtils.buildVersionUrl("/BankDetails", validation.toString()));
	}

	/**
	 * Fund name and folio are rewritten on every call, before the data decision below.
	 */
	public void refresh() {
		fundNameTv.setText(CamsApplication.getFundName());
		folioNumberTv.setText(CamsApplication.getFolioNumber());

		// Enters the cache branch when no refresh is required, data is cached, or the bank-detail
		// preference flag is false; only refreshRequired with no cache and the flag set falls
		// through to a fresh request.
		if (!CamsApplication.refreshRequired || CamsApplication.isBankDetailsCached()
				|| (AppUtils.PreferenceStore.getBankDetailFlag() == false)) {
			// A false preference flag wins over everything else: all account views hide and the
			// no-bank-detail text shows, with no request made.
			if (AppUtils.PreferenceStore.getBankDetailFlag() == false) {
				accountNumberSpLayout.setVisibility(View.GONE);
				accountNumberTvLayout.setVisibility(View.GONE);
				groupLayout.setVisibility(View.GONE);
				noBankDetailTv.setVisibility(View.VISIBLE);
				return;
			}

			// A null or empty map means nothing is cached yet, so the data is fetched even on the
			// cache branch.
			if ((null == bankDetailMap) || (bankDetailMap.size() < 1)) {
				requestBankDetails();
			} else {
				showAccounts();
			}
		} else {
			requestBankDetails();
		}
	}
}
