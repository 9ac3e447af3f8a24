/*
 * Collects and submits a statement request: a fund choice (all funds or a checked subset), a PAN
 * from a spinner, a folio number, a password typed twice and a date range. submitForm validates
 * these fields and passes a "#$#"-delimited parameter string to StatementTask. Replies arrive
 * later as local broadcasts on a single action, which statementReceiver splits by its
 * "service_result" extra into AMC helper-text updates, PAN spinner refills and statement outcomes.
 * Checking a fund radio button sends a PAN request for the chosen fund codes, so the PAN list
 * follows the fund choice. selectedFunds and selectedPan are written by the listeners and read
 * only at submit.
 */
package com.caldano.activestatement;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.DateControlActivity;
import com.caldano.objects.AMCDetailMsgResult;
import com.caldano.objects.AMCUpdatedResult;
import com.caldano.objects.StringTriple;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.adapters.CheckedSpinnerAdapter;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.RequestDispatcher;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateUtils;
import com.caldano.objects.LoginState;
import com.caldano.tasks.StatementTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public class TransactionDetailsFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

	private ScrollView parentScroll;
	private RadioGroup fundSelectionGroup;
	private RadioButton allFundRadio, mutualFundRadio;
	private Spinner panSpinner;
	private MaterialEditText folioNoEditText, passwordEditText, confirmPasswordEditText,
			fromDateEditText, toDateEditText;
	/**
	 * Triples whose first element is used as the fund code and whose second is used as the display
	 * name. loadFundData fills this in onCreateView, and onCheckedChanged reads it, so it must be
	 * loaded before a radio button fires.
	 */
	private ArrayList<StringTriple> fundDetailsList;
	private ArrayList<String> panList;
	/**
	 * selectedFunds holds comma-joined fund codes, and an empty value means none is chosen.
	 * selectedPan is set to "" when the spinner's placeholder row 0 is picked.
	 */
	private String selectedFunds = "", dateAction, selectedPan;
	/**
	 * Points at the from or to field. onClick sets it just before launching the date picker, and
	 * onActivityResult writes the returned date into it.
	 */
	private EditText activeDateField;
	private LocalBroadcastManager broadcastManager;
	private ArrayList<AMCUpdatedResult> amcResults;
	private ArrayList<AMCDetailMsgResult> amcDetailResults;
	/**
	 * Kept so that opening the dialog again dismisses any showing copy, and so that the button
	 * listeners can close it.
	 */
	private AlertDialog fundDialog;

	@SuppressLint("InflateParams")
	private void showFundSelectionDialog(Context context,
			ArrayList<LoginState> loginStateArrayList) {
		if (fundDialog != null && fundDialog.isShowing()) {
			fundDialog.dismiss();
		}

		// Clears codes from any earlier pick, so a dialog that is cancelled or never confirmed
		// leaves no funds selected.
		selectedFunds = "";

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.spinner_listview_layout, null);

		ListView listView = dialogView.findViewById(R.id.spinner_listview);

		CheckedSpinnerAdapter adapter = new CheckedSpinnerAdapter(context, loginStateArrayList);
		listView.setAdapter(adapter);

		Button selectButton = dialogView.findViewById(R.id.select_btn);
		Button cancelButton = dialogView.findViewById(R.id.cancel_btn);

		selectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String fundCode = "";

				// Reads the adapter's static checkedItems list rather than loginStateArrayList and
				// joins the checked codes with commas. For example, codes X, Y and Z with X and Z
				// checked give "X,Z".
				for (int i = 0; i < CheckedSpinnerAdapter.checkedItems.size(); i++) {
					if (CheckedSpinnerAdapter.checkedItems.get(i).isChecked()) {
						if (fundCode.length() > 0) {
							fundCode += ",";
						}
						fundCode += CheckedSpinnerAdapter.checkedItems.get(i).getCode();
					}
				}

				selectedFunds = fundCode.trim();

				if (AppUtils.isEmpty(fundCode)) {
					AppUtils.showInfoDialog(getActivity(),
							"Please select at least one mutual fund name.");
				} else {
					fundDialog.dismiss();

					// The PAN request is sent only while the subset radio button is still the
					// checked one.
					if (mutualFundRadio.isChecked()) {
						RequestDispatcher.sendMbPanRequest(getActivity(), "TDSF", selectedFunds);
					}

				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fundDialog.dismiss();
				// Clearing the group leaves neither fund option checked, so a later submit stops
				// at "Select the fund.". RadioGroup reports the cleared state to onCheckedChanged
				// with id -1, which matches no case.
				fundSelectionGroup.clearCheck();
				selectedFunds = "";
			}
		});

		// With setCancelable(false), back or an outside tap cannot close the dialog, so it is left
		// only through select or cancel.
		fundDialog = new AlertDialog.Builder(context).setCancelable(false).setView(dialogView)
				.show();
	}

	private void initViews(View view) {
		parentScroll = view.findViewById(R.id.parent);
		fundSelectionGroup = view.findViewById(R.id.transaction_fund_selection_group);
		allFundRadio = view.findViewById(R.id.transaction_all_fund_radio_button);
		mutualFundRadio = view.findViewById(R.id.transaction_mutual_fund_radio_button);
		panSpinner = view.findViewById(R.id.transaction_statement_pan_spinner);
		folioNoEditText = view.findViewById(R.id.transaction_detail_statement_folio_no_et);
		passwordEditText = view.findViewById(R.id.password_et);
		confirmPasswordEditText = view.findViewById(R.id.confirm_password_et);
		fromDateEditText = view.findViewById(R.id.transaction_from_date_picker);
		toDateEditText = view.findViewById(R.id.transaction_to_date_picker);
		Button submitButton = view.findViewById(R.id.submit_button);
		Button resetButton = view.findViewById(R.id.reset_button);

		fundSelectionGroup.setOnCheckedChangeListener(this);
		panSpinner.setOnItemSelectedListener(this);
		submitButton.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		fromDateEditText.setOnClickListener(this);
		toDateEditText.setOnClickListener(this);
		AppUtils.addPasswordToggleAlt(confirmPasswordEditText, "blue_background");
	}

	private void openDateControl(String fragment, String title, String selectedDate, String maxDate,
			String dateAction) {
		// The minimum date is sent empty, and the maximum comes from the caller. onActivityResult
		// handles any result that carries data as a date pick, whatever the request code.
		Bundle bundle = new Bundle();
		bundle.putString("fragment_name", fragment);
		bundle.putString("selected_date_action", dateAction);
		bundle.putString("title", title);
		bundle.putString("selected_date", selectedDate);
		bundle.putString("selected_min_date", "");
		bundle.putString("selected_max_date", maxDate);

		Intent dateControlIntent = new Intent(getActivity(), DateControlActivity.class);
		dateControlIntent.putExtras(bundle);
		startActivityForResult(dateControlIntent, 14);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The returned "dd-MMM-yyyy" string is parsed to local-midnight millis. A day later than
		// now clears the active field and shows a message, and any other day is written as
		// returned.
		if (data != null) {
			try {
				String chosenDate = data.getStringExtra("selected_date");

				long selectedDate = parseDateToMillis(chosenDate);

				if (selectedDate > System.currentTimeMillis()) {
					activeDateField.setText("");
					AppUtils.showInfoDialog(getActivity(),
							"Selected date should be lesser than or equal to the current date.");
				} else {
					activeDateField.setText(chosenDate);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns 0 when the text does not parse. Because 0 is never later than the current time, the
	 * caller then writes the unparsed text into the field.
	 */
	@SuppressLint("SimpleDateFormat")
	private static long parseDateToMillis(String stringDate) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");

		long timeInMilliseconds = 0;
		try {
			Date mDate = dateFormat.parse(stringDate);
			timeInMilliseconds = mDate.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return timeInMilliseconds;
	}

	/**
	 * The fund list comes from application-wide state, while the PAN spinner starts from the
	 * resource array until a PAN reply replaces it.
	 */
	private void loadFundData() {
		fundDetailsList = CamsApplication.getFundList();

		panList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pan_array)));
		panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panList));
	}

	/**
	 * Restores the resource PAN list. resetForm and a failed PAN reply both use this to drop a
	 * server-supplied list.
	 */
	private void resetPanSpinner() {
		panList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pan_array)));
		panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panList));
	}

	private void resetForm() {
		// clearCheck fires onCheckedChanged with -1, and no request follows. selectedFunds is
		// cleared after that call so that no codes survive the reset.
		parentScroll.scrollTo(0, 0);
		fundSelectionGroup.clearCheck();
		resetPanSpinner();
		panSpinner.setSelection(0);
		selectedFunds = "";
		folioNoEditText.setText("");
		passwordEditText.setText("");
		confirmPasswordEditText.setText("");
		fromDateEditText.setText("");
		toDateEditText.setText("");
	}

	/**
	 * The checks run in order, and only the first failure is reported. The field it names gets
	 * focus at the end. On a password mismatch the confirm field is emptied but focus goes to the
	 * password field.
	 */
	private void submitForm() {
		String fromDate = fromDateEditText.getText().toString().trim();
		String toDate = toDateEditText.getText().toString().trim();
		String password = passwordEditText.getText().toString().trim();
		String confirmPassword = confirmPasswordEditText.getText().toString().trim();
		String folioNo = folioNoEditText.getText().toString().trim();

		View view = null;

		if (!allFundRadio.isChecked() && !mutualFundRadio.isChecked()) {
			AppUtils.showInfoDialog(getActivity(), "Select the fund.");
		} else if (AppUtils.isEmpty(fromDate)) {
			fromDateEditText.setError(getString(R.string.from_date_validation_msg));
			view = fromDateEditText;
		} else if (AppUtils.isEmpty(toDate)) {
			toDateEditText.setError(getString(R.string.to_date_validation_msg));
			view = toDateEditText;
		} else if (AppUtils.isEmpty(password)) {
			passwordEditText.setError("Provide password.");
			view = passwordEditText;
		} else if (password.length() < 6) {
			passwordEditText.setError("Password must be at least six characters.");
			view = passwordEditText;
		} else if (!TextUtils.equals(password, confirmPassword)) {
			confirmPasswordEditText.setText("");
			confirmPasswordEditText.setError("Password and confirmed password " +
					"does not match.\n");
			view = passwordEditText;
		} else if (!AppUtils.hasTwoDigits(password)) {
			passwordEditText.setError("Password must contain at least two numeric characters.");
			view = passwordEditText;
		} else {
			// Request fields are separated by "#$#"
			String dates = fromDate + "#D#" + toDate;
			String params = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId()
					+ "#$#" + password
					+ "#$#" + AppUtils.orEncodedBlank(selectedFunds)
					+ "#$#" + AppUtils.orEncodedBlank(folioNo) + "#$#%20" + "#$#"
					+ AppUtils.orEncodedBlank(dates) + "#$#" + "CTD" + "#$#"
					+ "%20" + "#$#" + AppUtils.orEncodedBlank(selectedPan) + "#$#%20";

			// Uses the same "TDSF" tag as the PAN requests and as the stored statement-fragment
			// check in onCheckedChanged.
			StatementTask statementTask = new StatementTask(getActivity(), "TDSF");
			statementTask.executeTask(AppUtils.buildVersionUrl("/CASSOARequest", params));
		}

		if (view != null) {
			view.requestFocus();
		}
	}

	/**
	 * Refreshes the AMC message and resets the form.
	 */
	public void refreshStatementState() {
		// The AMC lists are reset before the form. An empty application cache triggers an AMC
		// validation request, whose reply comes back through statementReceiver. Otherwise the
		// cached lists are reused, and the first detail message becomes the confirm field's HTML
		// helper text.
		amcResults = new ArrayList<>();
		amcDetailResults = new ArrayList<>();
		resetForm();

		if (CamsApplication.getAmcUpdatedResults().size() <= 0) {
			AppUtils.openAmcValidation(getActivity(), "com.galvino.camsnewdesign.TRANSACTION_DETAILS_STATEMENT_RECEIVER_ACTION", "SS");
		} else {
			amcResults = CamsApplication.getAmcUpdatedResults();
			amcDetailResults = CamsApplication.getAmcDetailMsgResults();
			if (amcDetailResults.size() > 0) {
				confirmPasswordEditText.setHelperText(Html.fromHtml(amcDetailResults.get(0)
						.getDetailMsg().getMessage()));
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The all-funds case joins every fund code, so codes A, B and C give "A,B,C", and then
		// requests PANs. The subset case builds one unchecked LoginState per fund for the dialog.
		switch (checkedId) {
		case R.id.transaction_all_fund_radio_button:
			selectedFunds = "";

			for (int i = 0; i < fundDetailsList.size(); i++) {
				if (selectedFunds.length() > 0) {
					selectedFunds += ",";
				}
				selectedFunds += fundDetailsList.get(i).getFirst();
			}

			if (allFundRadio.isChecked()) {
				RequestDispatcher.sendMbPanRequest(getActivity(), "TDSF", selectedFunds);
			}
			break;
		case R.id.transaction_mutual_fund_radio_button:
			ArrayList<LoginState> loginStateArrayList = new ArrayList<>();
			for (int i = 0; i < fundDetailsList.size(); i++) {
				LoginState loginState = new LoginState();
				// The display name is the second triple element followed by the code in
				// parentheses, for example "Name(A)".
				loginState.setName(fundDetailsList.get(i).getSecond() + "("
						+ fundDetailsList.get(i).getFirst() + ")");
				loginState.setCode(fundDetailsList.get(i).getFirst());
				loginState.setChecked(false);
				loginStateArrayList.add(loginState);
			}

			// The dialog or the "Data is unavailable." message appears only when the stored
			// statement fragment equals "TDSF". For any other value, picking this option does
			// nothing.
			String statementFragment = AppUtils.PreferenceStore.getStatementFragment();
			if (TextUtils.equals(statementFragment, "TDSF")) {
				if (mutualFundRadio.isChecked() && loginStateArrayList.size() > 0) {
					showFundSelectionDialog(getActivity(), loginStateArrayList);
				} else if (loginStateArrayList.size() <= 0) {
					AppUtils.showInfoDialog(getActivity(), "Data is unavailable.");
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// Both date fields scroll the form to the tapped view, record which field receives the
		// result, and cap the picker at the current date.
		switch (view.getId()) {
		case R.id.transaction_from_date_picker:
			dateAction = "rta_start_date";
			parentScroll.scrollTo(view.getLeft(), view.getTop());
			activeDateField = fromDateEditText;
			openDateControl("SS", getResources().getString(R.string.from_date_label),
					fromDateEditText.getText().toString().trim(),
					DateUtils.getCurrentDate(), dateAction);
			break;
		case R.id.transaction_to_date_picker:
			String fromDate = fromDateEditText.getText().toString().trim();
			// A to-date cannot be picked before a from-date exists. Without one, the from field
			// shows its error and takes focus.
			if (AppUtils.isEmpty(fromDate)) {
				fromDateEditText.setError(getString(R.string.from_date_validation_msg));
				fromDateEditText.requestFocus();
			} else {
				dateAction = "rta_end_date";
				parentScroll.scrollTo(view.getLeft(), view.getTop());
				activeDateField = toDateEditText;
				// The to-date picker opens with the from-date as its initial selection.
				openDateControl("SS", getResources().getString(R.string.to_date_label),
						fromDateEditText.getText().toString().trim(),
						DateUtils.getCurrentDate(), dateAction);
			}
			break;
		case R.id.submit_button:
			submitForm();
			break;
		case R.id.reset_button:
			resetForm();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The receiver is registered before the views are bound, so broadcasts handled later can
		// reach the fields that initViews sets.
		View view = inflater.inflate(R.layout.fragment_transaction_details, container, false);
		// Throws if the fragment is not attached to an activity. The receiver registered here is
		// unregistered in onDestroyView.
		broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
		broadcastManager.registerReceiver(statementReceiver,
				new IntentFilter("com.galvino.camsnewdesign.TRANSACTION_DETAILS_STATEMENT_RECEIVER_ACTION"));
		initViews(view);
		loadFundData();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		broadcastManager.unregisterReceiver(statementReceiver);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		broadcastManager.unregisterReceiver(statementReceiver);
	}

	private BroadcastReceiver statementReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(),
					"com.galvino.camsnewdesign.TRANSACTION_DETAILS_STATEMENT_RECEIVER_ACTION")) {
				// Every reply carries a status code and a result kind. The result kind picks one
				// of three branches: AMC validation, statement submission or PAN lookup.
				String statusCode = intent.getStringExtra("service_status_code");
				String serviceResult = intent.getStringExtra("service_result");

				if (TextUtils.equals(serviceResult, "schedule_amc_validation_result")) {
					if (TextUtils.equals(statusCode, "service_positive_result")) {
						// The received lists replace the fragment's copies, and each one is cached
						// in the application only when it is non-empty.
						amcResults = intent.getParcelableArrayListExtra("resultant_list");
						amcDetailResults = intent.getParcelableArrayListExtra("resultant_list1");

						if (amcResults.size() > 0) {
							CamsApplication.setAmcUpdatedResults(amcResults);
						}

						if (amcDetailResults.size() > 0) {
							CamsApplication.setAmcDetailMsgResults(amcDetailResults);
							confirmPasswordEditText.setHelperText(Html.fromHtml
									(amcDetailResults.get(0).getDetailMsg().getMessage()));
						}
					} else if (TextUtils.equals(statusCode, "Error")) {
						String errorMsg = intent.getStringExtra("message");

						// The two session messages are matched as exact strings and shown in a web
						// dialog. Any other error shows an info dialog and stores an empty AMC
						// list in the application.
						if (TextUtils.equals(errorMsg, "Your session has expired")
								|| TextUtils.equals(errorMsg, "Your last session was terminated "
								+ "incorrectly or is currently active . Please try logging in again"
								+ " after some time.")) {
							AppUtils.showWebDialog(getActivity(), errorMsg);
						} else {
							AppUtils.showInfoDialog(getActivity(), errorMsg);
							amcResults = new ArrayList<>();
							CamsApplication.setAmcUpdatedResults(amcResults);
						}
					}
				} else if (TextUtils.equals(serviceResult, "statement_result")) {
					String message = intent.getStringExtra("message");

					// On success the server message is shown and the form is cleared. A "-1"
					// status also clears the form, but it shows the message as an HTML dialog.
					if (TextUtils.equals(statusCode, "service_positive_result")) {
						AppUtils.showInfoDialog(getActivity(), message);
						resetForm();
					} else if (TextUtils.equals(statusCode, "Error")) {
						if (TextUtils.equals(message, "Your session has expired")
								|| TextUtils.equals(message, "Your last session was "
								+ "terminated incorrectly or is currently active . "
								+ "Please try logging in again after some time.")) {
							AppUtils.showWebDialog(getActivity(), message);
						} else {
							AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);
						}
					} else if (TextUtils.equals(statusCode, "-1")) {
						resetForm();
						AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);
					}
				} else if (TextUtils.equals(serviceResult, "statement_pan_result")) {
					String message = intent.getStringExtra("message");

					if (TextUtils.equals(statusCode, "service_positive_result")) {
						ArrayList<String> resultPans = intent.getStringArrayListExtra("resultant_list");

						// The server list replaces panList with the placeholder inserted at index
						// 0. This keeps position 0 as the "no PAN" row that onItemSelected
						// ignores. An empty list keeps the current spinner.
						if (resultPans.size() > 0) {
							panList = resultPans;
							panList.add(0, "-- Select PAN --");
							panSpinner.setAdapter(new SpinnerAdapter(getActivity(), panList));
						}
					} else if (TextUtils.equals(statusCode, "Error")) {
						if (TextUtils.equals(message, "Your session has expired")
								|| TextUtils.equals(message, "Your last session was "
								+ "terminated incorrectly or is currently active . "
								+ "Please try logging in again after some time.")) {
							AppUtils.showWebDialog(getActivity(), message);
						} else {
							// A non-session error restores the resource PAN list after showing the
							// message.
							AppUtils.showInfoDialog(getActivity(), message);
							resetPanSpinner();
						}
					}
				}
			}
		}
	};

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the placeholder row and leaves selectedPan empty. Any other position
		// stores the trimmed PAN and updates the spinner row's label and error views.
		switch (parent.getId()) {
		case R.id.transaction_statement_pan_spinner:
			selectedPan = "";

			if (position != 0) {
				selectedPan = panList.get(position).trim();

				AppUtils.setRowStatusWithIcon(getActivity(), true, R.id
								.transaction_statement_pan_floating_label, false,
						R.id.transaction_statement_pan_spinner_error_label_tv,
						R.id.transaction_statement_pan_view, "", R.color
								.spinner_underline_color);
			}
			break;
		}
	}

	/**
	 * An empty selection leaves selectedPan as it was.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
