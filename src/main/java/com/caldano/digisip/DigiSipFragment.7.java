package com.caldano.digisip;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.CamsApplication;
import com.caldano.DigiSIPFreshPurchaseActivity;
import com.caldano.FavNavActivity;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.objects.CheckFATCAStatusResult;
import com.caldano.objects.DigiSIPNomineeDetailsApiParameter;
import com.caldano.objects.DigiSIPPaymentModeApiParameter;
import com.caldano.objects.HoldingDetails;
import com.caldano.objects.NewFolioAmcResult;
import com.caldano.objects.SIPRenewalObjectResult;
import com.caldano.schemesearch.SchemeSearchActivity;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.tasks.ServiceCallTask2;
import com.caldano.utils.AppUtils;
import com.caldano.utils.DateUtils;
import com.caldano.utils.EditTextHelper;
import com.caldano.utils.NetworkUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

// Part of the SIP fragment. This section fills the renewal details, shows or hides the optional
// fields, moves between the screens, validates the start and end dates and the instalment count,
// and starts the lookups for installment counts, AMC details and the payment options disclaimer.
@SuppressLint({"InflateParams", "SetTextI18n"})
public class DigiSipFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, OnBooleanResultListener,  DatePickerDialog.OnDateSetListener {
	private LinearLayout brokerLayout;
	private String schemeName;
	private int minInstalments;
	private String instalmentFrequencyCode;
	private String sipDate;
	private String earliestStartDate;
	private Spinner frequencySpinner2;
	private String latestStartDate;
	private Spinner sipDateSpinner;
	private String minAmount;
	private Spinner dividendSpinner;
	private String maxAmount;
	private String investmentOption;
	private String schemeCode2;
	private String transactionType;
	private String dividendOption;
	private ArrayList<String> folioList;
	private String instalmentCount;
	private ArrayList<String> daysList;
	private ArrayList<String> frequencyLabels;
	private ArrayList<String> dividendOptions;
	private TextInputLayout startDateLayout;
	private TextInputLayout instalmentLayout;
	private EditText sipStartDateInput;
	private String dividendFlagCode;
	private EditText sipEndDateInput;
	private EditText bankInput;
	private String accountTypeCode;
	private EditText accountNumberInput;
	private String lastPaymentModeCode;
	private EditText brokerExtraInput;
	private String bankNameValue;
	private EditText euinInput;
	private String bankIfsc;
	private EditText instalmentsInput;
	private String bankAccountType;
	private EditText amountField;
	private String accountType;
	private EditText extraDetailInput;
	private ArrayList<HoldingDetails> holdings;
	private String nomineeFlag;
	private Context context;
	private CheckBox perpetualCheckBox;
	private ArrayList<DigiSIPPaymentModeApiParameter> paymentModes;
	private String paymentOption;
	private ScrollView scrollView;
	private CheckBox euinCheckBox;
	private ScrollView secondScrollView;
	private TextView headerTextView;
	private ArrayList<NewFolioAmcResult> amcResults;
	private TextView infoTextView;
	private ArrayList<CheckFATCAStatusResult> fatcaResults;
	private ImageView brokerSearchIcon;
	private ArrayList<SIPRenewalObjectResult> renewalObjects;
	private TextView noteTextView;
	private ArrayList<Integer> allowedSipDates;
	private ImageView infoIcon;
	private String schemeType;
	private TextView amountRangeLabel;
	private String clientCode;
	private String clientCode2;
	private String dateOfBirth;
	private String activeDateField;
	private String selectedOption;
	private RelativeLayout disclaimerLayout;
	private String amcCode2;
	private LinearLayout firstScreenLayout;
	private String folioNo;
	private String encodedBlank;
	private String bankAccountLimit;
	private LinearLayout secondScreenLayout;
	private String maxInstalmentAmount;
	private LinearLayout summaryScreenLayout;
	private ArrayList<DigiSIPNomineeDetailsApiParameter> nomineeList = new ArrayList<>();
	private boolean allowFetchInstallments = true;
	private int selectedIndex = 0;
	private int amcIndex = -1;
	private int selectedNomineeIndex = -1;
	private String editFlag = "N";
	private String renewalFlag = "N";

// Fills in the fields from the recommended renewal details and applies their rules.
private void fillRenewalDetails(ArrayList<SIPRenewalObjectResult> list, int spinnerPosition) {
	// Reads only the entry at spinnerPosition. An empty list changes nothing, and any exception,
	// including an out-of-range position, is printed and swallowed, so the form can be left partly
	// filled.
	try {
		if (list.size() > 0) {
			schemeCode2 = list.get(spinnerPosition).getSchemeCode().trim();
			dividendFlagCode = list.get(spinnerPosition).getDividendFlagCode().trim();
			dividendOption = list.get(spinnerPosition).getDividendOption().trim();
			String zDivReInv = list.get(spinnerPosition).getDivReinvest().trim();
			transactionType = list.get(spinnerPosition).getTransactionType().trim();
			investmentOption = list.get(spinnerPosition).getInvestmentOption().trim();

			// The spinner is reset to the full option list before the code is applied. Positions 1
			// and 2 below are used for "Y" and "N", so reordering dividend_option_array changes
			// what gets selected.
			dividendOptions = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.dividend_option_array)));
			setSpinnerList(dividendSpinner, dividendOptions);
			// "Z" replaces the list with a single NOT APPLICABLE entry and locks it. "Y" and "N"
			// fix the selection. "X" leaves the choice to the user, preselected from the reinvest
			// flag.
			if (TextUtils.equals(dividendOption, "Z")) {
				dividendOptions.clear();
				dividendOptions.add("NOT APPLICABLE");
				dividendSpinner.setAdapter(new

				SpinnerAdapter(getActivity(), dividendOptions, "transparent"));

				dividendSpinner.setClickable(false);
				dividendSpinner.setSelection(0);
				dividendOption = "Z";
				AppUtils.setRowStatusWithIcon(Objects.requireNonNull(getActivity()), true, R.id.sip_dividend_floating_label_tv, false, R.id.sip_dividend_error_label_tv, R.id.sip_dividend_view, "", R.color.disabled_color);
			} else if (TextUtils.equals(dividendOption, "Y")) {
				dividendSpinner.setSelection(1);
				dividendSpinner.setClickable(false);
			} else if (TextUtils.equals(dividendOption, "N")) {
				dividendSpinner.setSelection(2);
				dividendSpinner.setClickable(false);
			} else if (TextUtils.equals(dividendOption, "X")) {
				dividendSpinner.setClickable(true);
				dividendSpinner.setEnabled(true);
				// For "X", dividendOption is overwritten with the reinvest flag, so later code
				// sees "Y" or "N" rather than "X". Any other flag keeps "X" with the placeholder
				// at position 0.
				if (TextUtils.equals(zDivReInv, "N")) {
					dividendSpinner.setSelection(2);
					dividendOption = "N";
				} else if (TextUtils.equals(zDivReInv, "Y")) {
					dividendSpinner.setSelection(1);
					dividendOption = "Y";
				} else
					dividendSpinner.setSelection(0);
			}

			// Type "R" shows the broker block filled from the renewal and hides the extra fields.
			// Any other type clears every broker input so values from an earlier selection are not
			// kept.
			if (TextUtils.equals(transactionType, "R")) {
				brokerLayout.setVisibility(View.VISIBLE);
				brokerLayout.setVisibility(View.VISIBLE);
				setExtraFieldsVisible(false);

				// A broker code of "DIRECT", in any case, is not copied into the field.
				if (!TextUtils.equals((list.get(spinnerPosition).getBrokerCode().toUpperCase()), "DIRECT"))
					EditTextHelper.setTextIfPresent(bankInput, list.get(spinnerPosition).getBrokerCode());
				EditTextHelper.setTextIfPresent(accountNumberInput, list.get(spinnerPosition).getAccountNumber());

				brokerSearchIcon.setClickable(true);
				euinInput.setText("");
				euinInput.setFocusableInTouchMode(true);
				bankInput.requestFocus();

				// An empty declaration leaves the checkbox and EUIN field as set just above. "Y"
				// checks the box and blocks EUIN entry. Anything else enables the field and
				// prefills the EUIN.
				if (!AppUtils.isEmpty(list.get(spinnerPosition).getEuinDeclaration().trim())) {
					if (TextUtils.equals(list.get(spinnerPosition).getEuinDeclaration(), "Y")) {
						euinCheckBox.setChecked(true);
						euinInput.setText("");
						euinInput.setEnabled(false);
					} else {
						euinCheckBox.setChecked(false);
						euinInput.setEnabled(true);
						EditTextHelper.setTextIfPresent(euinInput, list.get(spinnerPosition).getEuin());
					}
				}

			} else {
				brokerLayout.setVisibility(View.GONE);
				bankInput.setText("");
				accountNumberInput.setText("");
				brokerExtraInput.setText("");
				euinInput.setText("");

				euinInput.setFocusableInTouchMode(true);
				euinCheckBox.setChecked(false);
				setExtraFieldsVisible(true);
			}

			//Fill the investment frequency name and its code from the selected renewal
			if (!AppUtils.isEmpty(list.get(spinnerPosition).getFrequencyName())) {
				frequencyLabels = new ArrayList<>();
				folioList = new ArrayList<>();
				frequencyLabels.add("-- Select Investment Frequency --");
				folioList.add("-- Select Investment Frequency --");
				frequencyLabels.add(list.get(spinnerPosition).getFrequencyName());
				folioList.add(list.get(spinnerPosition).getFrequencyCode());

				setSpinnerList(frequencySpinner2, frequencyLabels);
				if (frequencyLabels.size() > 0) {
					if (frequencyLabels.size() == 2)
						AppUtils.selectSpinnerItem(frequencySpinner2, list.get(spinnerPosition).getFrequencyCode(), folioList);

					AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_frequency_floating_label_tv, false, R.id.sip_frequency_error_label_tv, R.id.sip_frequency_view, "", R.color.spinner_underline_color);
				}
				frequencySpinner2.setEnabled(false);
			}

			setTextIfPresent(instalmentsInput, list.get(spinnerPosition).getInstalments());

			// The SIP date is pinned the same way: the renewal's single day sits at position 1 and
			// the spinner is locked.
			if (!AppUtils.isEmpty(list.get(spinnerPosition).getSipDay())) {
				daysList = new ArrayList<>();
				daysList.add("-- Select SIP Date --");
				daysList.add(list.get(spinnerPosition).getSipDay());
				setSpinnerList(sipDateSpinner, daysList);
				if (daysList.size() == 2)
					sipDateSpinner.setSelection(1);

				AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_days_floating_label_tv, false, R.id.sip_days_error_label_tv, R.id.sip_days_view, "", R.color.disabled_color);
				sipDateSpinner.setClickable(false);
				sipDateSpinner.setEnabled(false);
			}

			setTextIfPresent(sipStartDateInput, list.get(spinnerPosition).getStartDate());
			setTextIfPresent(sipEndDateInput, list.get(spinnerPosition).getEndDate());

			// After this block both date fields are non-focusable, and the end date is also
			// non-clickable.
			sipStartDateInput.setFocusableInTouchMode(true);
			sipStartDateInput.requestFocus();
			sipStartDateInput.setFocusable(false);

			sipEndDateInput.setFocusableInTouchMode(true);
			sipEndDateInput.requestFocus();
			sipEndDateInput.setFocusableInTouchMode(false);
			sipEndDateInput.setFocusable(false);
			sipEndDateInput.setClickable(false);

			perpetualCheckBox.setEnabled(true);

			setTextIfPresent(amountField, list.get(spinnerPosition).getAmount());

			// Every value below is stored in the form orEncodedBlank returns.
			encodedBlank = AppUtils.orEncodedBlank(list.get(spinnerPosition).getAccountType());

			lastPaymentModeCode = AppUtils.orEncodedBlank(list.get(spinnerPosition).getPaymentModeCode());

			accountTypeCode = AppUtils.orEncodedBlank(list.get(spinnerPosition).getAccountTypeCode());
			bankNameValue = AppUtils.orEncodedBlank(list.get(spinnerPosition).getBankName());
			bankIfsc = AppUtils.orEncodedBlank(list.get(spinnerPosition).getIfsc());
			bankAccountType = AppUtils.orEncodedBlank(list.get(spinnerPosition).getBankAccountType());

			minAmount = AppUtils.orEncodedBlank(list.get(spinnerPosition).getMinAmount());

			nomineeFlag = AppUtils.orEncodedBlank(list.get(spinnerPosition).getNomineeFlag());
			accountType = AppUtils.orEncodedBlank(list.get(spinnerPosition).getAccountType());
			bankAccountLimit = AppUtils.orEncodedBlank(list.get(spinnerPosition).getBankAccountLimit());
			maxInstalmentAmount = AppUtils.orEncodedBlank(list.get(spinnerPosition).getMaxInstalmentAmount());
			maxAmount = AppUtils.orEncodedBlank(list.get(spinnerPosition).getMaxAmount());

			amountRangeLabel.setVisibility(View.VISIBLE);
			amountRangeLabel.setText("Min Amount: Rs." + minAmount + ",\tMax Amount: Rs." + maxAmount);
			// The progress indicator is hidden only when filling completes. An empty list or an
			// exception leaves it showing.
			CamsApplication.hideProgress();
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

//Show or hide the extra fields; when editing, the visible field is filled from the selected holding.
private void setExtraFieldsVisible(boolean visible) {
	// Only in edit mode is the field prefilled from holdings at selectedIndex. Otherwise any text
	// already in it stays. Hiding always clears the text.
	if (visible) {
		disclaimerLayout.setVisibility(View.VISIBLE);
		extraDetailInput.setVisibility(View.VISIBLE);
		extraDetailInput.setFocusableInTouchMode(true);
		extraDetailInput.setFocusable(true);

		if (!TextUtils.equals(editFlag, "Y"))
			return;
		if (!AppUtils.isEmpty(holdings.get(selectedIndex).getExtraDetail()))
			extraDetailInput.setText(holdings.get(selectedIndex).getExtraDetail());
		else
			extraDetailInput.setText("");
	} else {
		extraDetailInput.setVisibility(View.GONE);
		disclaimerLayout.setVisibility(View.GONE);
		extraDetailInput.setFocusableInTouchMode(false);
		extraDetailInput.setFocusable(false);

		extraDetailInput.setText("");
	}
}

//Return true if value is blank or the literal string "null".
private boolean isNoValue(String value) {
	return value == null || value.length() == 0 || value.equals("null");
}

//Return true if editing and the value is "Y"
private boolean isSipOptionYes(String value) {
	if (TextUtils.equals(editFlag, "Y"))
		return TextUtils.equals(value, "Y");
	else
		return false;
}

private void openFavNav() {
    Bundle bundle = new Bundle();
    // The key is "amc code" with a space, unlike the keys beside it. Bundle keys match only by
    // exact name.
    bundle.putString("amc code", amcCode2);
    bundle.putString("scheme_code", schemeCode2);
    bundle.putString("scheme_type", schemeType);
    bundle.putString("scheme_name", schemeName);
    bundle.putString("reinvest", dividendOption);
    bundle.putString("menuname", "TRANSACT_MENU");
    Intent intent = new Intent(getActivity(), FavNavActivity.class).putExtras(bundle);
    startActivity(intent);
}

//true if key is the SIP start date or the SIP end date key.
private static boolean isDateFieldKey(String key) {
	return TextUtils.equals(key, "sip_start_date") || TextUtils.equals(key, "sip_end_date");
}
// Method to call schemeSearchActivity
private void openSchemeSearch() {
	Bundle bundle = new Bundle();
	bundle.putString("amc code", amcCode2);
	bundle.putString("folio_number", folioNo);
	bundle.putString("plan_type", "");
	bundle.putString("scheme_code", AppUtils.orEncodedBlank(schemeCode2));
	bundle.putString("data_from", "DIGI_AP");
	bundle.putString("AllowTrxn", "DIGI_AP");
	// This is the same action string given to the service tasks in this class.
	bundle.putString("intent_filter_action", "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION");
	Intent intent = new Intent(getActivity(), SchemeSearchActivity.class).putExtras(bundle);
	startActivity(intent);
}

//Set each visibility for different screens according to user actions.
private void showScreen(int id) {
	// After a known id exactly one of the three layouts is visible. An unknown id changes nothing.
	switch (id) {
		case R.id.digisip_first_screen_layout:
			try {
				firstScreenLayout.setVisibility(View.VISIBLE);
				secondScreenLayout.setVisibility(View.GONE);
				summaryScreenLayout.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.digisip_second_screen_layout:
			try {
				firstScreenLayout.setVisibility(View.GONE);
				secondScreenLayout.setVisibility(View.VISIBLE);
				summaryScreenLayout.setVisibility(View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.digisip_summary_screen_layout:
			try {
				firstScreenLayout.setVisibility(View.GONE);
				secondScreenLayout.setVisibility(View.GONE);
				summaryScreenLayout.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
	}
}

//---------- Open Fresh Purchase Activity
private void openFreshPurchase(String mfu) {
	// getActivity() is dereferenced directly, so this must run while the fragment is attached.
	// position carries amcIndex, which starts at -1.
	Bundle bundle = new Bundle();
	bundle.putString("fragment_name", getActivity().getResources().getString(R.string.dsip_label));
	bundle.putString("menu_name", getActivity().getResources().getString(R.string.dsip_label));
	bundle.putString("transaction_type", "DIGI_FP");
	bundle.putString("action_from", mfu);
	bundle.putString("Sr_No", clientCode2);
	bundle.putString("dob", dateOfBirth);
	bundle.putInt("position", amcIndex);
	bundle.putParcelableArrayList("resultant_list", amcResults);
	Intent intent = new Intent(getActivity(), DigiSIPFreshPurchaseActivity.class).putExtras(bundle);
	startActivity(intent);
	getActivity().overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out);
}

/*
	Validates an entered instalment count.
*/
private void validateInstalments() {
	// Non-numeric or out-of-int text makes parseInt throw, and this method does not catch it.
	instalmentCount = instalmentsInput.getText().toString().trim();
	amountRangeLabel.setVisibility(View.VISIBLE);
	if (AppUtils.isEmpty(instalmentCount))
		instalmentLayout.setError("Enter the number of instalments.");
	else {
		// For example, with minInstalments 6, "6" passes and "5" shows the error.
		if (Integer.parseInt(instalmentCount) >= minInstalments) {
			AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.sip_days_floating_label_tv, false, R.id.sip_days_error_label_tv, R.id.sip_days_view, "", R.color.disabled_color);
			// A false flag suppresses one fetch. That pass skips the lookup and re-arms the flag,
			// so the next validation fetches again.
			if (allowFetchInstallments)
				fetchInstallmentCount(sipDate, instalmentCount);
			else
				allowFetchInstallments = true;
		} else
			instalmentLayout.setError("Entered number of instalments should be greater or equal to " + minInstalments);
	}
}

/*
	To select the correct option in the Recommendations
*/
private void selectRenewal(int position) {
	try {
		if (position != -1 ) {

			SIPRenewalObjectResult restoreNomineeList = renewalObjects.get(position);
			restoreNomineeList.setSelected("N");
			SIPRenewalObjectResult fillNomineeList = renewalObjects.get(position);
			fillNomineeList.setSelected("Y");
			renewalObjects.set(position, restoreNomineeList);
			renewalObjects.set(position, fillNomineeList);
		} else {
			SIPRenewalObjectResult fillNomineeList = renewalObjects.get(position);
			fillNomineeList.setSelected("Y");
			renewalObjects.set(position, fillNomineeList);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/*
	Selects a nominee and clears the previously selected one.
*/
private void selectNominee(int position) {
	// Keeps at most one nominee marked "Y": the previous one is reset to "N" before the new one is
	// set. Reselecting the same index ends as "Y". If position is out of range after the reset, no
	// nominee is left selected. selectedNomineeIndex itself is not changed here.
	try {
		if (selectedNomineeIndex != -1 ) {

			DigiSIPNomineeDetailsApiParameter restoreNominee = nomineeList.get(selectedNomineeIndex);
			restoreNominee.setSelected("N");
			DigiSIPNomineeDetailsApiParameter fillNominee = nomineeList.get(position);
			fillNominee.setSelected("Y");
			nomineeList.set(selectedNomineeIndex, restoreNominee);
			nomineeList.set(position, fillNominee);
		} else {
			DigiSIPNomineeDetailsApiParameter fillNominee = nomineeList.get(position);
			fillNominee.setSelected("Y");
			nomineeList.set(position, fillNominee);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}
}
//Requests the AMC list for the given code from the service.
private void fetchAmcDetails(String code) {
	// requireNonNull throws if the fragment is detached.
	if (NetworkUtil.isNetworkConnected(Objects.requireNonNull(getActivity()))) {
		// Fields are joined with "#$#" in a fixed order, so adding or moving one shifts every
		// field after it.
		String urlParams = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.buildPercentSeparators(1) + "#$#GET_AP_AMC#$#" + code + "#$#" + clientCode;

		// All lookups here share one action and differ only by this result tag.
		ServiceCallTask2 task = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_sip_amc_result", CamsApplication.isSecureRequest(getActivity()));
		task.executeOnPool(AppUtils.buildVersionUrl("/GetDigiSIP", urlParams));
	} else {
		AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
	}
}
/**
	Handles a date picked for the SIP start date, the SIP end date or a date of birth.
*/
private void handleSipDateSelected(String selectedDate) {
    // A null date is ignored. Any exception, such as a date shorter than two characters or a
    // failed parse, is printed and leaves the fields as they were at that point.
    if (selectedDate != null) {
        try {
            // The picked date is converted with toMonthNameDate before parsing, but the two limits
            // are parsed as they are, so they must already be in that month-name form.
            long monthNameDate = parseDateToMillis(DateUtils.toMonthNameDate(selectedDate));
            long startLimit = parseDateToMillis(earliestStartDate);
            long endLimit = parseDateToMillis(latestStartDate);

			if (TextUtils.equals(activeDateField, "sip_start_date")) {
				// The first two characters are the day of month, so the picked date must start
				// with a two-digit day. A date starting "05" gives day 5 for allowedSipDates and
				// the text "05" for the comparisons below.
				String selectedDayOfMonth = selectedDate.substring(0, 2);
				int day = Integer.parseInt(selectedDayOfMonth);
				// On a renewal the day must equal sipDate as text, so "5" does not match "05".
				if (TextUtils.equals(renewalFlag, "Y") && !TextUtils.equals(selectedDayOfMonth, sipDate)) {
					AppUtils.showInfoDialog(getActivity(), "Selected SIP start date is not allowed for this scheme.");
					sipStartDateInput.setText("");
					sipEndDateInput.setText("");
				} else {
					// The day must be an allowed SIP date, and the picked date must lie within the
					// start window, both ends inclusive.
					if (allowedSipDates.contains(day) && monthNameDate >= startLimit && monthNameDate <= endLimit) {
						sipStartDateInput.setFocusableInTouchMode(true);
						sipStartDateInput.requestFocus();
						sipStartDateInput.setFocusable(false);

						if (daysList.size() > 0) {
							// Matching against daysList is also by two-character text, so its
							// entries must be zero-padded to match.
							if (daysList.contains(selectedDayOfMonth)) {
								for (int position = 0; position < daysList.size(); position++) {

									if (TextUtils.equals(String.valueOf(daysList.get(position)), selectedDayOfMonth)) {
										sipStartDateInput.setText(selectedDate);
										sipDate = sipStartDateInput.getText().toString().substring(0, 2);

										sipEndDateInput.setFocusableInTouchMode(true);
										sipEndDateInput.setFocusable(false);
										sipEndDateInput.setClickable(false);

										if (AppUtils.validateDate(context, startDateLayout, sipStartDateInput)) {
											onStartDateSelected(DateUtils.toMonthNameDate(sipStartDateInput.getText().toString().trim()));
											// The listener is detached before setSelection.
											// Outside renewals it is attached again afterwards; on
											// a renewal it stays detached.
											sipDateSpinner.setOnItemSelectedListener(null);
										}

										if (!TextUtils.equals(renewalFlag, "Y")) {
											sipDateSpinner.setSelection(position);
											sipDateSpinner.setOnItemSelectedListener(this);
										}
										break;
									}
								}
							} else {
								// A day not in daysList resets the spinner to the placeholder and
								// reopens the instalment field for typing.
								sipDateSpinner.setSelection(0);
								instalmentsInput.setFocusableInTouchMode(true);
								instalmentsInput.setClickable(true);
								instalmentsInput.setFocusable(true);
							}
						} else {
							sipDateSpinner.setSelection(0);
							instalmentsInput.setFocusableInTouchMode(true);
							instalmentsInput.setClickable(true);
							instalmentsInput.setFocusable(true);
						}
						// On a renewal, picking a start date turns perpetual off and locks the
						// checkbox.
						if (TextUtils.equals(renewalFlag, "Y")) {
							perpetualCheckBox.setChecked(false);
							perpetualCheckBox.setEnabled(false);
						}
						else
							perpetualCheckBox.setEnabled(true);
					} else {
						AppUtils.showInfoDialog(getActivity(), "Selected SIP start date is not allowed for this scheme.");
						sipStartDateInput.setText("");
						sipEndDateInput.setText("");
					}
				}
			}
			else if (TextUtils.equals(activeDateField, "sip_end_date")) {
				// The end date must be after today and differ from the start date.
				if (AppUtils.isDateAfterToday(selectedDate) && !AppUtils.isSameDate(sipStartDateInput.getText().toString().trim(), selectedDate)) {
					// Perpetual, the end date and the count are cleared first. Every failure below
					// leaves them empty, and only the success path writes the end date back.
					perpetualCheckBox.setChecked(false);
					sipEndDateInput.setText("");
					instalmentsInput.setText("");
					if (AppUtils.isEmpty(sipStartDateInput.getText().toString())) {
						AppUtils.showInfoDialog(getActivity(), "Select the SIP start date.");
					} else {
						// A negative day count means the end date is before the start date.
						if (DateUtils.daysBetween(sipStartDateInput.getText().toString(), selectedDate) < 0) {
							AppUtils.showInfoDialog(getActivity(), "SIP end date should be greater than the SIP start date.");
						} else {
							if (AppUtils.isSameYear(sipStartDateInput.getText().toString().trim(), selectedDate)) {
								//To Put Value in Textfield
								sipEndDateInput.setFocusableInTouchMode(false);
								sipEndDateInput.requestFocus();
								sipEndDateInput.setText(selectedDate);
								sipEndDateInput.setFocusable(false);

								// The trailing fields are fixed placeholders. The end date and
								// that tail pass through orEncodedBlank as one string.
								String value = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + AppUtils.orEncodedBlank(amcCode2)
										+ "#$#GET_NO_OF_INS#$#" + "SIP" + "#$#" + AppUtils.orEncodedBlank(sipDate) + "#$#" + AppUtils.orEncodedBlank(instalmentFrequencyCode) + "#$#" + AppUtils.orEncodedBlank(sipStartDateInput.getText().toString().trim()) + "#$#" + AppUtils.orEncodedBlank(sipEndDateInput.getText().toString().trim() + "#$#%20#$#%20#$#%20#$#%20#$#" + "#$#" + "%20#$#%20#$#%20#$#%20#$#" + "SIP");
								if (NetworkUtil.isNetworkConnected(getActivity())) {
									ServiceCallTask2 serviceTask2 = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_sip_installment_count_result", CamsApplication.isSecureRequest(getActivity()));
									serviceTask2.executeOnPool(AppUtils.buildArgUrl("/GetDetails", value));
								} else
									AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
							} else {
								AppUtils.showInfoDialog(getActivity(), "Date should be same in both SIP start date and SIP end date.");
								sipEndDateInput.setText("");
								instalmentsInput.setText("");
							}
						}
					}

				} else {
					AppUtils.showInfoDialog(getActivity(), "SIP end date should be greater than the SIP start date.");
					sipEndDateInput.setText("");
					instalmentsInput.setText("");

				}
			}
			else{
				// Any other active field is treated as a date of birth. A future date only shows a
				// warning, and no field is written here.
				if (AppUtils.isDateAfterToday(selectedDate))
					AppUtils.showInfoDialog(getActivity(), "Invalid DoB.");
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

//Requests the payment options disclaimer text from the service.
private void fetchPaymentModeDisclaimer() {
	// Field order differs from the other requests: GET_CONTENT leads, followed by login and
	// session. The content key is sent exactly as spelled.
	String urlParams = "GET_CONTENT" + "#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + clientCode + "#$#PAYMENT_OPTIONS_DISCLAIMAER";

	ServiceCallTask serviceCall = new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "payment_mode_implication_success_result", CamsApplication.isSecureRequest(getActivity()).booleanValue());
	serviceCall.runTask(AppUtils.buildVersionUrl("/AdminDetails", urlParams));
}
}
