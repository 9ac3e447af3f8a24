/*
 * Collects and submits a recurring transfer from a source scheme to a target scheme within one
 * fund and folio, one step at a time. Each selection starts a background request, and every reply
 * comes back as a local broadcast to the single receiver. That receiver fills the next spinner or
 * field from parallel lists whose index 0 holds a placeholder. Submission validates the fields,
 * runs server checks for sub-broker, EUIN or RIA codes, then asks for exit-load confirmation and
 * shows a confirmation screen. An OTP is then obtained through a separate activity before the
 * upload. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.caldano.purchase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.AnalyticsHelper;
import com.caldano.CamsApplication;
import com.caldano.DateControlActivity;
import com.caldano.FATCACheckActivity;
import com.caldano.FavNavActivity;
import com.caldano.OTPDialogActivity;
import com.caldano.objects.TransactionFieldsValidationResult;
import com.caldano.tasks.SchemeAvlDetailsTask;
import com.caldano.tasks.MandateInfoTask;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.tasks.ServiceResultTask;
import com.caldano.tasks.SystematicTransactionTask;
import com.caldano.adapters.BlueSpinnerAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.schemesearch.SchemeSearchActivity;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.callbacks2.OnToggleListener;
import com.caldano.utils.AppUtils;
import com.caldano.utils.BrokerSearchDialog;
import com.caldano.utils.DateUtils;
import com.caldano.utils.EditTextHelper;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.NumberParser;
import com.caldano.utils.RiaSearchDialog;
import com.caldano.utils.ServerRequests;
import com.caldano.utils.TextHelper;
import com.caldano.utils.ValuationDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class SystematicTransferFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	/* AMC Spinner values */
	private ArrayList<String> amcCodes, amcNames, minDateList, maxDateList, allowedDayList;
	/**
	 * Day-of-month numbers parsed from the selected fund's comma-separated allowed-day text when
	 * the allowed-date reply arrives. The day watcher, the start-date click handler and the
	 * start-date result all reject a day not in this list.
	 */
	private ArrayList<Integer> allowedDays;
	private Spinner amcSpinner;
	/**
	 * Trimmed code of the selected fund, reset to empty whenever the fund spinner fires. Almost
	 * every request string built here carries it.
	 */
	private String amcCode;

	/* Folio Spinner values */
	private ArrayList<String> folioLabels, investorNames, folioActiveFlags, folioErrors, folioAvlDetails;
	private Spinner folioSpinner;
	/**
	 * folioNumber is the text of the selected folio label before " / ". When folioFlag equals "Y",
	 * selecting a folio requests PAN validation before the FATCA check; otherwise the FATCA check
	 * is requested directly.
	 */
	private String folioNumber, folioFlag;

	/**
	 * Parallel lists for the source-scheme spinner, each with its placeholder at index 0. Labels
	 * read "code/name" and codes hold the code alone. schemeAvlDetails is the availability reply
	 * for the chosen source scheme; its index 2 is shown as the clear amount.
	 */
	private ArrayList<String> sourceSchemeLabels, sourceSchemeCodes, schemeAvlDetails;
	private String switchOutSchemeCode;
	private Spinner switchOutSchemeSpinner;
	/**
	 * Position last picked in the source-scheme spinner, handed to the valuation dialog together
	 * with the scheme lists.
	 */
	private int switchOutPosition = 0;
	private MaterialEditText targetSchemeEt;
	private ImageView targetSchemeSearchIv;
	/**
	 * Filled from the scheme-search reply broadcast and used for the NAV chart screen, the
	 * frequency request and the upload.
	 */
	private String schemeName, schemeCode, schemeType, schemeReinvest;

	private Spinner dividendSpinner;
	private ArrayList<String> dividendOptions;
	/**
	 * Set by applyDividendOptions and the dividend spinner. It holds "Y", "N", "Z" for not
	 * applicable, or empty, and is sent in the upload string.
	 */
	private String dividendCode;
	private String dividendLabel;

	private MaterialEditText riaEt;
	private ImageView riaSearchIv;
	private TextView clearAmountTv;
	/**
	 * Read from the RIA field in validateAndBuildConfirmation. For direct plans submitUpload sends
	 * it in the broker ARN slot.
	 */
	private String riaCode;
	private RelativeLayout riaLayout;
	private ImageView navChartIv;

	/* Broker and SubBroker Section */
	private LinearLayout brokerLayout;
	/**
	 * planType comes from the scheme-search reply. "R" shows the broker section and enables the
	 * broker checks, "D" shows the RIA section, and "NA" stops the reply handling before NAV and
	 * frequencies are loaded.
	 */
	private String planType, brokerArn;
	private MaterialEditText brokerEt, subBrokerCodeEt, subBrokerArnEt;
	private ImageView brokerSearchIv;
	private String subBrokerCode, subBrokerArn, euinCode;

	/* EUIN section */
	private CheckBox euinCheckBox;
	private MaterialEditText euinEt;

	private Spinner frequencySpinner;
	private ArrayList<String> frequencyCodes, frequencyLabels;

	/* Installment schedule */
	private TextView purchaseAllowedDateTv, navDateTv, allowedDateTv, amountInWordsTv;
	private MaterialEditText dayEt, startDateEt, endDateEt, installmentCountEt, installmentAmountEt;
	/**
	 * Snapshot of the schedule fields taken by validateAndBuildConfirmation. transferDate is also
	 * overwritten with the first two characters of a picked start date.
	 */
	private String transferDate, startDate, endDate, installmentCount, transferAmount;
	/**
	 * Earliest and latest allowed dates of the selected fund, in "dd-MMM-yyyy" form. They bound
	 * the start-date picker and are parsed with parseDateMillis.
	 */
	private String allowedMinDate, allowedMaxDate;
	/**
	 * OTP state returned by the OTP activity. While otpPassword is empty, confirmThenSubmit opens
	 * the OTP screen instead of uploading, and every reset path clears both message and password.
	 */
	private String otpMessage = "", otpPassword = "", otpCallDuration = "", otpSmsDuration;
	/**
	 * Minimum number of installments, taken from field 1 of the allowed-date reply. A lower count
	 * from the installment-count reply clears the end date.
	 */
	private int minInstallments;

	/* NAV related section*/
	private TextView navTv;
	private ImageView navArrowIv;
	private ConstraintLayout navDetailLayout;

	/**
	 * Per-installment limits kept as strings from fields 3 and 4 of the allowed-date reply. They
	 * are parsed as doubles only in the final amount checks.
	 */
	private String minAmount, maxAmount;
	private CheckBox riaDeclCheckBox, termsCheckBox;

	private Spinner mobileSpinner;
	private ArrayList<String> mobileCodes, mobileLabels;

	private TextView termsTv;
	/**
	 * Title passed to showConfirmationLayout. submitUpload uploads only when it equals the STP
	 * label resource.
	 */
	private String action;

	private LocalBroadcastManager broadcastManager;
	private ArrayList<String> confirmationItems;

	private String startDateText;
	/**
	 * Pixel offsets captured at validation time. Fields inside nested layouts are scrolled to by
	 * adding a child's getTop to these parent offsets.
	 */
	private int bottomLayoutY, brokerLayoutY;
	private int clickCount = 0;

	/**
	 * The hosting activity, cast in onActivityCreated. onToggled(false) is sent when the
	 * confirmation screen opens and onToggled(true) when the form is shown again.
	 */
	private OnToggleListener host;
	/**
	 * The single alert currently shown. Each show method dismisses a visible one first, so at most
	 * one of these dialogs is open.
	 */
	private AlertDialog dialog;

	private ScrollView scrollView;

	/* Main Layout Views */
	private LinearLayout mainLayout, confirmationLayout, bottomLayout, schemeValuationLayout, euinLayout;
	/**
	 * transactionType stays "STP" and is passed to the OTP screen and the upload task.
	 * transferFrequencyCode is the frequency value sent to the server.
	 */
	private String dateAction, transactionType = "STP", scheme, transferFrequencyCode;

	/**
	 * Passed to the OTP screen to say whether a fresh transaction is starting. Status "10" sets it
	 * to false; resets and upload errors set it back to true.
	 */
	private boolean newTransaction = true;

	/**
	 * Single entry point for every reply. The status extra picks the branch: a positive result,
	 * "Error", "10", or "12"/"13". For a positive result the "service_result" tag names the step
	 * whose data arrived, and most steps end by requesting the next one.
	 */
	private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String status = intent.getStringExtra("service_status_code");

			// The filter registered in onCreate admits only this action, so all replies pass
			// through this branch.
			if (TextUtils.equals(action, "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION")) {   // Systematic Transfer Plan
				if (TextUtils.equals(status, "service_positive_result")) {
					String serviceResult = intent.getStringExtra("service_result");

					// Each row reads "code~name~minDate~maxDate~allowedDays". The five lists are
					// rebuilt together and each gets the placeholder at index 0, so one spinner
					// position addresses the same fund in all of them.
					if (TextUtils.equals(serviceResult, "stp_amc_result")) {
						ArrayList<String> resultArray = intent.getStringArrayListExtra("resultant_list");

						amcCodes = new ArrayList<String>();
						amcNames = new ArrayList<String>();
						minDateList = new ArrayList<String>();
						maxDateList = new ArrayList<String>();
						allowedDayList = new ArrayList<String>();

						if (resultArray.size() > 0) {
							for (int i = 0; i < resultArray.size(); i++) {
								// A row with fewer than five "~" fields throws here, before any
								// spinner is updated.
								String[] resultData = resultArray.get(i).split("~");
								amcCodes.add(resultData[0]);
								amcNames.add(resultData[1]);
								minDateList.add(resultData[2]);
								maxDateList.add(resultData[3]);
								allowedDayList.add(resultData[4]);
							}

							amcCodes.add(0, "-- Select a Mutual Fund Name --");
							amcNames.add(0, "-- Select a Mutual Fund Name --");
							minDateList.add(0, "-- Select a Mutual Fund Name --");
							maxDateList.add(0, "-- Select a Mutual Fund Name --");
							allowedDayList.add(0, "-- Select a Mutual Fund Name --");

							setSpinnerListAdapter(amcSpinner, amcNames);
							amcSpinner.setClickable(true);
						} else {
							// An empty reply marks the fund row with "No record found" and returns
							// early, so the progress hiding below is not reached.
							AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.stp_amc_floating_label_tv, true, R.id.stp_amc_error_label_tv, R.id.stp_amc_view, "No record found", R.color.spinner_underline_color);
							return;
						}

						// When restoreSpinnerSelection reports false, the progress indicator is
						// hidden here. Otherwise it stays up for the request started by the
						// restored selection.
						if (CamsApplication.restoreSpinnerSelection(amcNames, amcSpinner) == false) {
							CamsApplication.hideProgress();
						}

					} else if (TextUtils.equals(serviceResult, "stp_folio_result")) {
						// Each row reads "folio~name~second label~active flag~error". The investor
						// name "NA" is stored as empty, and the error text is shown when an
						// inactive folio is picked.
						ArrayList<String> resultArray = intent.getStringArrayListExtra("resultant_list");
						folioLabels = new ArrayList<String>();
						investorNames = new ArrayList<String>();
						folioActiveFlags = new ArrayList<String>();
						folioErrors = new ArrayList<String>();

						if (resultArray.size() > 0) {
							for (int i = 0; i < resultArray.size(); i++) {
								String[] resultData = resultArray.get(i).split("~");
								if (TextUtils.equals(resultData[1], "NA"))
									investorNames.add("");
								else
									investorNames.add(resultData[1]);
								// A label is built as folio, " / ", then the third field.
								// onItemSelected cuts at the first " / " to recover the folio, so
								// "12345 / ABC" yields "12345".
								folioLabels.add(resultData[0] + " / " + resultData[2]);
								folioActiveFlags.add(resultData[3]);
								folioErrors.add(resultData[4]);
							}
							folioLabels.add(0, "-- Select Folio No / Investor Name --");
							investorNames.add(0, "-- Select Folio No / Investor Name --");
							folioActiveFlags.add(0, "-- Select Folio No / Investor Name --");
							folioErrors.add(0, "-- Select Folio No / Investor Name --");
							setSpinnerListAdapter(folioSpinner, folioLabels);
							folioSpinner.setClickable(true);
						}

						if (CamsApplication.restoreSpinnerSelection(folioLabels, folioSpinner) == false) {
							CamsApplication.hideProgress();
						}

					} else if (TextUtils.equals(serviceResult, "stp_folio_profile_avl_details_result")) {
						// Field 3 is the availability flag and field 4 the message. "N" and any
						// unknown flag show the message and reset the folio. "Y", or any flag
						// containing "S", continues to the source-scheme request.
						folioAvlDetails = new ArrayList<String>();
						folioAvlDetails = intent.getStringArrayListExtra("resultant_list");
						String availableFlag = folioAvlDetails.get(3).trim();
						if (availableFlag.equals("N")) {
							AppUtils.showInfoDialog(getActivity(), folioAvlDetails.get(4).trim());

							folioSpinner.setSelection(0);
							CamsApplication.hideProgress();
						} else if (availableFlag.equals("Y") || availableFlag.contains("S")) {
							// Inserting the folio number at index 0 shifts every later field by
							// one. From here on, index 3 holds the reply's third field, and
							// indexes 6 and 8 hold its sixth and eighth fields.
							folioAvlDetails.add(0, folioNumber);

							// Requests the source schemes for this fund and folio. The reply
							// returns to this receiver tagged "stp_switch_scheme_out_result".
							String url = AppUtils.buildVersionUrl("/GetSchemeCode", CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#"
									+ amcCode + "#$#" + folioNumber
									+ "#$#" + "%20" + "#$#" + "STP");

							new ServiceResultTask(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
									"stp_switch_scheme_out_result", CamsApplication.isProgressShowing(getActivity()))
									.executeTask(url);
						} else {
							AppUtils.showInfoDialog(getActivity(), folioAvlDetails.get(4).trim());

							folioSpinner.setSelection(0);
							CamsApplication.hideProgress();
						}
					} else if (TextUtils.equals(serviceResult, "stp_switch_scheme_out_result")) {
						// Rows read "name~code". The label becomes "code/name" and the code list
						// keeps field 1, so "Equity~EQ1" gives label "EQ1/Equity" and code "EQ1".
						ArrayList<String> resultArray = intent.getStringArrayListExtra("resultant_list");
						sourceSchemeLabels = new ArrayList<String>();
						sourceSchemeCodes = new ArrayList<String>();

						if (resultArray.size() > 0) {
							for (int i = 0; i < resultArray.size(); i++) {
								String[] resultData = resultArray.get(i).split("~");
								sourceSchemeLabels.add(resultData[1] + "/" + resultData[0]);
								sourceSchemeCodes.add(resultData[1]);
							}
							sourceSchemeLabels.add(0, "-- Select Source Scheme Name --");
							sourceSchemeCodes.add(0, "-- Select Source Scheme Name --");
							setSpinnerListAdapter(switchOutSchemeSpinner, sourceSchemeLabels);
							switchOutSchemeSpinner.setClickable(true);

							if (!CamsApplication.restoreSpinnerSelection(sourceSchemeLabels, switchOutSchemeSpinner)) {
								CamsApplication.hideProgress();
							}
							// With no progress showing, the view scrolls to the source-scheme
							// spinner. Otherwise it stays at the top while restored selections
							// keep loading.
							if (!CamsApplication.isProgressShowing()) {
								scrollView.smoothScrollTo(0, switchOutSchemeSpinner.getTop());
							} else {
								scrollView.smoothScrollTo(0, amcSpinner.getTop());
							}
						}

					} else if (TextUtils.equals(serviceResult, "stp_scheme_avl_details_result")) {
						// The details are stored even when no progress is showing; the early
						// return only skips hiding it.
						schemeAvlDetails = intent.getStringArrayListExtra("resultant_list");
						if (!CamsApplication.isProgressShowing()) {
							return;
						}
						CamsApplication.hideProgress();
					} else if (TextUtils.equals(serviceResult, "buy_new_scheme_result")){
						Bundle bundle = intent.getExtras();
						if (bundle != null) {
							schemeType = bundle.getString("scheme_type");
							schemeName = bundle.getString("scheme_name");
							schemeCode = bundle.getString("scheme_code");
							schemeReinvest = bundle.getString("scheme_reinvest");
							String schemeInvest = bundle.getString("scheme_invest");
							planType = bundle.getString("scheme_plan_type");
							String navValue = bundle.getString("nav_value");
							String navDate = bundle.getString("nav_date");
							String scheme_option = bundle.getString("scheme_option");
							String navChange = bundle.getString("nav_change");

							EditTextHelper.setTextAndLockFocus(targetSchemeEt, schemeCode + "/" + schemeName);
							// schemeReinvest fills the first parameter, which becomes
							// dividendCode. schemeInvest fills the second, used only for the "X"
							// case.
							applyDividendOptions(schemeReinvest, schemeInvest);

							if (TextUtils.equals(planType, "NA")) {
								return;
							} else if (TextUtils.equals(planType, "R")) {
								brokerLayout.setVisibility(View.VISIBLE);
								setRiaSectionVisible(false);

								// Because of the earlier insert at index 0, this reads the third
								// field of the folio reply as the broker ARN.
								brokerArn = folioAvlDetails.get(3).trim();
								euinEt.setText("");
								euinEt.setFocusableInTouchMode(true);

								if (!AppUtils.isEmpty(brokerArn)) {
									String broker = folioAvlDetails.get(3).trim();
									// A broker value containing "DIRECT" clears the EUIN and
									// sub-broker fields. Any other value is written into the
									// broker field and locked.
									if (broker.contains("DIRECT")) {
										euinEt.setText("");
										subBrokerCodeEt.setText("");
										subBrokerArnEt.setText("");
									} else {
										brokerLayout.requestFocus();
										EditTextHelper.setTextAndLockFocus(brokerEt, broker);
									}

								}

								// Sub-broker values kept from an earlier validation pass are
								// written back into their fields.
								if (!AppUtils.isEmpty(subBrokerCode)) {
									subBrokerCodeEt.setText(subBrokerCode);
								}

								if (!AppUtils.isEmpty(subBrokerArn)) {
									subBrokerArnEt.setText(subBrokerArn);
								}

								// Field 6, after the shift, decides whether the EUIN declaration
								// is pre-checked. When it is checked, the EUIN field is cleared
								// and disabled.
								if (TextUtils.equals(folioAvlDetails.get(6).trim(), "Y")) { // Check EUIN box if YES
									euinCheckBox.setChecked(true);
									euinEt.setText("");
									euinEt.setEnabled(false);
								} else { // Uncheck EUIN box if NO
									euinCheckBox.setChecked(false);
									euinCheckBox.setEnabled(true);
								}

							} else if (TextUtils.equals(planType, "D")) {

								brokerLayout.setVisibility(View.GONE);
								setRiaSectionVisible(true);

								brokerEt.setText("");
								subBrokerArnEt.setText("");
								subBrokerCodeEt.setText("");
								euinCheckBox.setChecked(false);
								euinEt.setText("");
								euinEt.setFocusableInTouchMode(true);

								// For direct plans the RIA field is prefilled only when the list
								// has a ninth element that contains "INA".
								if (folioAvlDetails != null && folioAvlDetails.size() > 8) {
									String riaNumber = folioAvlDetails.get(8).trim();
									if (!AppUtils.isEmpty(riaNumber)) {
										if (riaNumber.contains("INA")) {
											riaEt.setText(riaNumber);
										}
									}
								}
							}

							// The NAV block is shown only for scheme option "N"; any other value
							// hides it.
							if (TextUtils.equals(scheme_option, "N")) {
								navDetailLayout.setVisibility(View.VISIBLE);
								AppUtils.showNavChange(navTv, navArrowIv, navDateTv, navValue, navDate, navChange);
							} else {
								navDetailLayout.setVisibility(View.GONE);
							}
							// The last step of this branch requests the frequency list, which
							// arrives as "stp_frequency_result".
							loadFrequencies();
						}

					} else if (TextUtils.equals(serviceResult, "stp_frequency_result")) {
						// Rows read "a~b". frequencyLabels keeps field 0 and frequencyCodes keeps
						// field 1. The spinner displays frequencyCodes, while onItemSelected sends
						// frequencyLabels at the same position as the frequency value.
						ArrayList<String> resultArray = intent.getStringArrayListExtra("resultant_list");
						frequencyLabels = new ArrayList<String>();
						frequencyCodes = new ArrayList<String>();

						if (resultArray.size() > 0) {
							for (int i = 0; i < resultArray.size(); i++) {
								String[] resultData = resultArray.get(i).split("~");
								frequencyLabels.add(resultData[0]);
								frequencyCodes.add(resultData[1]);
							}
							frequencyLabels.add(0, "-- Select Transfer Frequency --");
							frequencyCodes.add(0, "-- Select Transfer Frequency --");
							setStringSpinnerAdapter(frequencySpinner, frequencyCodes);
							frequencySpinner.setClickable(true);

							if (!CamsApplication.isProgressShowing()) {
								scrollView.smoothScrollTo(0, frequencySpinner.getTop());
							} else {
								scrollView.smoothScrollTo(0, amcSpinner.getTop());
							}

							if (!CamsApplication.restoreSpinnerSelection(frequencyCodes, frequencySpinner)) {
								CamsApplication.hideProgress();
							}

						} else {
							AppUtils.showInfoDialog(getActivity(), "No data found.");
						}

					} else if (TextUtils.equals(serviceResult, "stp_allowed_date_result")) {
						// Only the first row is read. Field 1 is the minimum installment count,
						// fields 3 and 4 are the amount limits, and the allowed-day text comes
						// from the selected fund's row, not from this reply.
						try {
							ArrayList<String> resultArray = intent.getStringArrayListExtra("resultant_list");

							if (resultArray.size() > 0) {
								String[] result = resultArray.get(0).split("~");
								// The allowed days, purchase window and amount limits are applied
								// only when the fund's allowed-day text is neither empty nor "NA".
								if (!AppUtils.isEmpty(allowedDayList.get(amcSpinner.getSelectedItemPosition()))) {
									if (!TextUtils.equals(allowedDayList.get(amcSpinner.getSelectedItemPosition()), "NA")) {
										allowedDateTv.setVisibility(View.VISIBLE);
										allowedDateTv.setText("Allowed STP dates are:(" + allowedDayList.get(amcSpinner.getSelectedItemPosition()) + ")");
										String purchaseDates = getResources().getString(R.string.stp_purchase_date_label) + " " + allowedMinDate + " and less than " + allowedMaxDate;
										if (!AppUtils.isEmpty(allowedMinDate)) {
											purchaseAllowedDateTv.setVisibility(View.VISIBLE);
											purchaseAllowedDateTv.setText(purchaseDates);
										}
										if (!AppUtils.isEmpty(result[3])) {
											minAmount = result[3];
										}
										if (!AppUtils.isEmpty(result[4])) {
											maxAmount = result[4];
										}
										allowedDays = new ArrayList<Integer>();
										// Allowed-day text such as "1,10,15" becomes [1, 10, 15].
										// A non-numeric entry throws, and the catch below ends the
										// branch silently, leaving the progress indicator up.
										String[] stpDays = allowedDayList.get(amcSpinner.getSelectedItemPosition()).split(",");
										for (int i = 0; i < stpDays.length; i++) {
											int day = Integer.parseInt(stpDays[i]);
											allowedDays.add(day);
										}
										dayEt.setFocusableInTouchMode(true);
										dayEt.setFocusable(true);
									}
								}
								if (!AppUtils.isEmpty(result[1])){
									minInstallments = Integer.parseInt(result[1]);
								}

								if (!CamsApplication.isProgressShowing()) {
									scrollView.smoothScrollTo(0, allowedDateTv.getTop());
								} else {
									scrollView.smoothScrollTo(0, amcSpinner.getTop());
								}

							} else {
								AppUtils.showInfoDialog(getActivity(), "No data found.");
							}

							if (CamsApplication.isProgressShowing() == true) {
								CamsApplication.hideProgress();
							}

						} catch (Exception e) { e.printStackTrace(); }

					} else if (TextUtils.equals(serviceResult, "stp_installment_count_result")) {
						// An empty count returns with nothing changed. A count below
						// minInstallments clears the end date so the user has to pick it again.
						installmentCount = intent.getStringExtra("resultant_string");
						if (AppUtils.isEmpty(installmentCount)) {
							return;
						}
						if (Integer.parseInt(installmentCount) < minInstallments) {
							AppUtils.showInfoDialog(getActivity(), "Minimum number of instalment is" + minInstallments);
							endDateEt.setText("");
							return;
						}
						// The field is made focusable to take focus and the text, then locked with
						// setFocusable(false) so the count cannot be edited. The amount field is
						// unlocked for input.
						installmentCountEt.setFocusableInTouchMode(true);
						installmentCountEt.requestFocus();
						installmentCountEt.setText(String.valueOf(installmentCount));
						installmentCountEt.setFocusable(false);
						installmentAmountEt.setFocusableInTouchMode(true);

						// A size of 1 means only the placeholder is loaded, so the folio's mobile
						// numbers are requested. With exactly one real number it is preselected
						// and the spinner is locked.
						if ((mobileLabels.size() <= 1)) {
							String url = AppUtils.buildArgUrl("/GetDetails", CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#"
									+ amcCode + "#$#INV_MOB_LIST#$#"
									+ folioNumber + "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#STP");

							new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
									"stp_mobile_number_result", CamsApplication.isProgressShowing(getActivity())).runTask(url);
						} else {
							if (mobileLabels.size() == 2) {
								mobileSpinner.setSelection(1);
								mobileSpinner.setClickable(false);
							} else {
								mobileSpinner.setClickable(true);
							}
						}

						try {
							// The clear-amount line needs the source-scheme details. If that list
							// is missing or shorter than three items, the exception is caught and
							// the line stays hidden.
							if (schemeAvlDetails.size() > 0) {
								clearAmountTv.setVisibility(View.VISIBLE);
								clearAmountTv.setText("Clear Amount: Rs." + schemeAvlDetails.get(2).trim() + ",\tMin Amount: Rs." + minAmount + ",\tMax Amount: Rs." + maxAmount);
							}
						} catch (Exception e) { e.printStackTrace(); }

					} else if (TextUtils.equals(serviceResult, "systematic_purchase_upload_data_result")) {
						// A positive upload goes back to the form, shows the result message,
						// clears the OTP state, and resets every field for a new transfer.
						String message = intent.getStringExtra("message");
						intent.getStringExtra("upload_ref_no");
						mainLayout.setVisibility(View.VISIBLE);
						confirmationLayout.setVisibility(View.GONE);

						AppUtils.showDialogThenRate(getActivity(), message);
						otpMessage = "";
						otpPassword = "";

						resetForm();

					} else if (TextUtils.equals(serviceResult, "stp_mobile_number_result")) {
						// Rows read "code~label". The code at the selected position is later sent
						// as the mobile number, and the label is shown on the confirmation screen.
						mobileCodes = new ArrayList<String>();
						mobileLabels = new ArrayList<String>();
						ArrayList<String> resultArray = intent.getStringArrayListExtra("resultant_list");

						if (resultArray.size() > 0) {
							for (int i = 0; i < resultArray.size(); i++) {
								String[] resultData = resultArray.get(i).split("~");
								mobileCodes.add(resultData[0]);
								mobileLabels.add(resultData[1]);
							}
							mobileCodes.add(0, "-- Select Mobile Number --");
							mobileLabels.add(0, "-- Select Mobile Number --");

							BlueSpinnerAdapter mobileAdapter = new BlueSpinnerAdapter(getActivity(), mobileLabels);
							mobileSpinner.setAdapter(mobileAdapter);
							mobileSpinner.setClickable(true);
							if (mobileLabels.size() == 2) {
								mobileSpinner.setSelection(1);
								mobileSpinner.setClickable(false);
							} else {
								mobileSpinner.setClickable(true);
							}

						} else {
							return;
						}

					} else if (TextUtils.equals(serviceResult, "terms_and_condition_result")) {
						String message = intent.getStringExtra("message");
						AppUtils.showInfoDialog(getActivity(), message);

					}  else if (TextUtils.equals(serviceResult, "fatca_chk_result")) {

						// A non-empty list means the FATCA step needs input, so the FATCA activity
						// opens with request code 25. An empty list goes straight on to the folio
						// availability request.
						ArrayList<Parcelable> resultArray = intent.getParcelableArrayListExtra("resultant_list");
						String documentURL = intent.getStringExtra("message");

						if (resultArray.size() > 0) {
							CamsApplication.hideProgress();

							TextHelper.getSecondSegment(folioLabels.get(folioSpinner.getSelectedItemPosition()));

							Bundle bundle = new Bundle();
							bundle.putParcelableArrayList("fatca_resultant_list", resultArray);
							bundle.putString("message", documentURL);
							bundle.putString("transaction_type", "STP");
							bundle.putString("amc code", amcCode);
							bundle.putString("FOLIO NO", folioNumber);

							Intent fatcaIntent = new Intent(getActivity(), FATCACheckActivity.class);
							fatcaIntent.putExtras(bundle);
							startActivityForResult(fatcaIntent, 25);

						} else {
							// The folio-availability request; its reply arrives as
							// "stp_folio_profile_avl_details_result".
							String url = "FOLIO_PROFILE#$#S#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#"
									+ amcCode + "#$#%20#$#" + folioNumber + "#$#%20#$#STP";

							new SchemeAvlDetailsTask(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
									"stp_folio_profile_avl_details_result", folioSpinner, CamsApplication.isProgressShowing(getActivity()))
									.executeParallel(AppUtils.buildVersionUrl("/GetAVLDetails", url));
						}
					}

					else if (TextUtils.equals(serviceResult, "validate_pan_result")) {
						String message = intent.getStringExtra("message");
						String panStatus = intent.getStringExtra("pan_status");

						// PAN status "Y" continues to the FATCA check. Any other status shows the
						// server message and ends the chain.
						if (TextUtils.equals(panStatus, "Y")) {
							ServerRequests.requestFatcaCheck(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
									"STP", amcCode, "%20", "%20", "%20", "%20", folioNumber,
									"%20", CamsApplication.isProgressShowing(getActivity()));
						} else {
							AppUtils.showHtmlDialogWithBreaks(getActivity(), CamsApplication.getDialogTitle(), message);
							CamsApplication.hideProgress();
						}

					} else if (TextUtils.equals(serviceResult, "switching_info_result")) {
						String message = intent.getStringExtra("message");

						AppUtils.showHtmlDialogWithBreaks(getActivity(), "", message);

					}
					else if (TextUtils.equals(serviceResult, "field_validation_result")) {
						CamsApplication.hideProgress();

						// Only the first element is read. Which status is checked depends on which
						// of the sub-broker code and EUIN fields is filled; with both empty nothing
						// happens.
						ArrayList<TransactionFieldsValidationResult> resultArray = intent.getParcelableArrayListExtra("resultant_list");
						// Both fields are re-read, so the branch chosen matches what was sent in
						// requestFieldValidation.
						subBrokerCode = subBrokerCodeEt.getText().toString().trim();
						String euinText = euinEt.getText().toString().trim();

						if (!AppUtils.isEmpty(subBrokerCode) && AppUtils.isEmpty(euinText)) {

							if (TextUtils.equals(resultArray.get(0).getSubBrokerStatus(), "Y")) {
								sendExitValidation();
							} else if (TextUtils.equals(resultArray.get(0).getSubBrokerStatus(), "N")) {
								subBrokerCodeEt.setError(resultArray.get(0).getSubBrokerMessage());
							}
						} else if (AppUtils.isEmpty(subBrokerCode) && !AppUtils.isEmpty(euinText)) {
							if (TextUtils.equals(resultArray.get(0).getEuinStatus(), "Y")) {
								sendExitValidation();
							} else if (TextUtils.equals(resultArray.get(0).getEuinStatus(), "N")) {
								euinEt.setError(resultArray.get(0).getEuinMessage());
							}
						} else if (!AppUtils.isEmpty(subBrokerCode) && !AppUtils.isEmpty(euinText)) {

							if (TextUtils.equals(resultArray.get(0).getSubBrokerStatus(), "Y") && TextUtils.equals(resultArray.get(0).getEuinStatus(), "Y")) {
								sendExitValidation();

							} else {
								if (TextUtils.equals(resultArray.get(0).getSubBrokerStatus(), "N")) {
									subBrokerCodeEt.setError(resultArray.get(0).getSubBrokerMessage());
								}
								if (TextUtils.equals(resultArray.get(0).getEuinStatus(), "N")) {
									euinEt.setError(resultArray.get(0).getEuinMessage());
								}
							}
						}

					} else if (TextUtils.equals(serviceResult, "exit_validation_result")) {
						// The message is expected as "part1~part2~part3". An empty message becomes
						// "NA" parts, and a "NA" first part shows no dialog, which leaves the flow
						// stopped before the confirmation screen.
						String message = intent.getStringExtra("message");

						String title, content, fullMessage;

						if (!AppUtils.isEmpty(message)) {
							title = message.split("~")[0].trim();
							content = message.split("~")[1].trim();
							fullMessage = message.split("~")[2].trim();
						} else {
							title = "NA";
							content = "NA";
							fullMessage = "NA";
						}

						if (!TextUtils.equals(title, "NA")) {
							if (TextUtils.equals(content, "NA")) {
								content = "";
							}
							// The first part fills showExitLoadDialog's message parameter, the
							// third part its title parameter, and "NA" content is blanked first.
							showExitLoadDialog(getActivity(), title, content, fullMessage, false);
						}

					} else if (TextUtils.equals(serviceResult, "ria_validation_result")) {
						// A positive RIA check only moves on to the exit-load request; the reply
						// content is not read.
						sendExitValidation();
					}
				} else if (TextUtils.equals(status, "Error")
						|| TextUtils.equals(status, "buy_new_scheme_exception")) {
					String errorMsg;
					String serviceResult = intent.getStringExtra("service_result");
					errorMsg = intent.getStringExtra("message");
					CamsApplication.hideProgress();

					if (TextUtils.equals(errorMsg, "Your session has expired")) {
						AppUtils.showWebDialog(getActivity(), errorMsg);
					} else {
						if (TextUtils.equals(serviceResult, "stp_amc_result")) {
							AppUtils.showInfoDialog(getActivity(), errorMsg);
							folioSpinner.setSelection(0);
							folioSpinner.setClickable(false);
						} else if (TextUtils.equals(serviceResult, "stp_folio_result")) {
							AppUtils.showInfoDialog(getActivity(), errorMsg);
							amcSpinner.setSelection(0);
							folioSpinner.setSelection(0);
							folioSpinner.setClickable(false);
						} else if (TextUtils.equals(serviceResult, "stp_folio_profile_avl_details_result")) {
							AppUtils.showInfoDialog(getActivity(), errorMsg);

							folioSpinner.setSelection(0);

						} else if (TextUtils.equals(serviceResult, "stp_switch_scheme_out_result")) {
							AppUtils.showInfoDialog(getActivity(), errorMsg);

							switchOutSchemeSpinner.setSelection(0);
							switchOutSchemeSpinner.setClickable(false);
						} else if (TextUtils.equals(serviceResult, "stp_scheme_avl_details_result")) {
							AppUtils.showInfoDialog(getActivity(), errorMsg);

							switchOutSchemeSpinner.setSelection(0);
						} else if (TextUtils.equals(serviceResult, "stp_installment_count_result")) {
							AppUtils.showInfoDialog(getActivity(), errorMsg);

						} else if (TextUtils.equals(serviceResult, "systematic_purchase_upload_data_result")) {
							AppUtils.showInfoDialog(getActivity(), errorMsg);

							otpMessage = "";
							otpPassword = "";
							// A failed upload clears the OTP state and marks the next attempt as a
							// new transaction, but keeps the confirmation screen and form values.
							newTransaction = true;
						} else if (TextUtils.equals(serviceResult, "stp_mobile_number_result")) {

							AppUtils.showInfoDialog(getActivity(), errorMsg);

							mobileSpinner.setSelection(0);
							mobileSpinner.setClickable(false);
						} else if (TextUtils.equals(serviceResult, "terms_and_condition_result")) {
							AppUtils.showInfoDialog(getActivity(), errorMsg);
						} else if (TextUtils.equals(serviceResult, "switching_info_result")) {
							AppUtils.showInfoDialog(getActivity(), errorMsg);
						} else if (TextUtils.equals(serviceResult, "field_validation_result")) {
							AppUtils.showInfoDialog(getActivity(), errorMsg);
						} else if (TextUtils.equals(serviceResult, "exit_validation_result")) {
							AppUtils.showInfoDialog(getActivity(), errorMsg);
						} else if (TextUtils.equals(serviceResult, "ria_validation_result")) {
							AppUtils.showInfoDialog(getActivity(), errorMsg);
						}
					}

				} else if (TextUtils.equals(status, "10")) {
					String serviceResult = intent.getStringExtra("service_result");
					String errorMsg = intent.getStringExtra("message");
					CamsApplication.hideProgress();

					if (TextUtils.equals(serviceResult, "systematic_purchase_upload_data_result")) {
						otpPassword = "";
						newTransaction = false;
						showUploadSuccessDialog(getActivity(), errorMsg);
					}
				} else if (TextUtils.equals(status, "12") || TextUtils.equals(status, "13")) {
					String serviceResult = intent.getStringExtra("service_result");
					String errorMsg = intent.getStringExtra("message");
					CamsApplication.hideProgress();

					if (TextUtils.equals(serviceResult, "systematic_purchase_upload_data_result")) {
						showOtpPromptDialog(getActivity(), errorMsg);
					}
				}
			}
		}
	};

	/* For Setting Spinner Adapter to set custom style spinner view*/
	private void setSpinnerListAdapter(final Spinner spinner, final ArrayList<String> array) {
		// Adapter changes are posted to the UI thread because some callers run from replies.
		// runOnUiThread runs the task at once when already on that thread.
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				SpinnerAdapter spinnerAdapter = new SpinnerAdapter(getActivity(), array);
				spinner.setAdapter(spinnerAdapter);
			}
		});
	}

	/* For setting adapter of String spinner */
	private void setStringSpinnerAdapter(final Spinner spinner, final ArrayList<String> array) {
		getActivity().runOnUiThread(new Runnable() {
			public void run() {
				BlueSpinnerAdapter stringSpinnerAdapter = new BlueSpinnerAdapter(getActivity(), array);
				spinner.setAdapter(stringSpinnerAdapter);
			}
		});
	}

	/**
	 * Parses "dd-MMM-yyyy" with the default locale's month names. Unparsable text is logged and
	 * returns 0, so an empty bound compares as the earliest possible instant.
	 */
	public static long parseDateMillis(String s) {
		@SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");
		long millis = 0;
		try { millis = format.parse(s).getTime(); } catch (ParseException e) { e.printStackTrace(); }
		return millis;
	}

	/* For Initializing components*/
	@SuppressLint("SetTextI18n")
	private void bindViews(View rootView) {
		// Marks the main form, not the confirmation screen, as the visible state in the shared
		// preference store.
		AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);

		TextView captchaTv = rootView.findViewById(R.id.stp_captcha_tv);
		captchaTv.setText(Html.fromHtml("<font color=\"blue\"><u>Please read...</u></font>"));

		scrollView = rootView.findViewById(R.id.stp_scroll_view_layout);
		mainLayout = rootView.findViewById(R.id.stp_main_view_layout);
		confirmationLayout = rootView.findViewById(R.id.stp_confirmation_layout);
		bottomLayout = rootView.findViewById(R.id.stp_layout_bottom);
		schemeValuationLayout = rootView.findViewById(R.id.stp_scheme_valuation_layout);
		euinLayout = rootView.findViewById(R.id.stp_euin_et_layout);

		/* Main Layout */
		amcSpinner = rootView.findViewById(R.id.stp_amc_sp);
		folioSpinner = rootView.findViewById(R.id.stp_folio_sp);
		Button validateSwitchOutDetailBtn = rootView.findViewById(R.id.stp_valuation_btn);
		switchOutSchemeSpinner = rootView.findViewById(R.id.stp_switch_out_scheme_sp);
		targetSchemeEt = rootView.findViewById(R.id.stp_target_scheme_et);
		targetSchemeSearchIv = rootView.findViewById(R.id.stp_target_scheme_search_iv);
		dividendSpinner = rootView.findViewById(R.id.stp_dividend_sp);
		riaEt = rootView.findViewById(R.id.ria_et);
		riaLayout = rootView.findViewById(R.id.ria_layout);
		riaSearchIv = rootView.findViewById(R.id.ria_code_search_iv);
		setRiaSectionVisible(false);

		// BROKER AND SUB-BROKER SECTION
		brokerLayout = rootView.findViewById(R.id.stp_broker_layout);
		brokerEt = rootView.findViewById(R.id.stp_broker_et);
		// The broker field takes no typing; it is filled only by the broker search dialog or by
		// the scheme-search reply.
		brokerEt.setFocusableInTouchMode(false);
		brokerEt.setFocusable(false);
		brokerSearchIv = rootView.findViewById(R.id.stp_broker_search_iv);

		subBrokerCodeEt = rootView.findViewById(R.id.stp_sub_broker_code_et);
		ImageView subBrokerCodeSearchIv = rootView.findViewById(R.id.stp_sub_broker_code_search_iv);

		subBrokerArnEt = rootView.findViewById(R.id.stp_sub_broker_arn_code_et);
		ImageView subBrokerArnSearchIv = rootView.findViewById(R.id.stp_sub_broker_arn_code_search_iv);

		euinEt = rootView.findViewById(R.id.stp_euin_et);
		euinCheckBox = rootView.findViewById(R.id.stp_euin_cb);
		ImageView euinIv = rootView.findViewById(R.id.stp_euin_iv);

		/* Systematic Scheme Section */
		frequencySpinner = rootView.findViewById(R.id.stp_frequency_sp);
		purchaseAllowedDateTv = rootView.findViewById(R.id.stp_purchase_allowed_date_tv);
		allowedDateTv = rootView.findViewById(R.id.stp_allowed_date_tv);

		/* Installment transfer schedule */
		dayEt = rootView.findViewById(R.id.stp_day_et);
		startDateEt = rootView.findViewById(R.id.stp_start_date_et);
		endDateEt = rootView.findViewById(R.id.stp_end_date_et);
		clearAmountTv = rootView.findViewById(R.id.stp_clear_amount_tv);
		installmentCountEt = rootView.findViewById(R.id.stp_no_installment_et);
		installmentAmountEt = rootView.findViewById(R.id.stp_installment_amount_et);
		// Limits the typed amount to two decimal places.
		installmentAmountEt.setFilters(new InputFilter[] {new AppUtils.DecimalDigitsFilter(2)});
		amountInWordsTv = rootView.findViewById(R.id.stp_amount_convertion_label);

		termsTv = rootView.findViewById(R.id.stp_terms_and_condition_tv);

		/* Terms and Condition */
		termsCheckBox = rootView.findViewById(R.id.stp_terms_and_condition_cb);
		riaDeclCheckBox = rootView.findViewById(R.id.ria_decl_chk);

		Button submitBtn = rootView.findViewById(R.id.stp_submit_btn);
		Button resetBtn = rootView.findViewById(R.id.stp_reset_btn);

		dayEt.addTextChangedListener(dayWatcher);
		installmentAmountEt.addTextChangedListener(amountWatcher);

		/* NAV detail layout */
		mobileSpinner = rootView.findViewById(R.id.mobile_no_spinner);
		navDateTv = rootView.findViewById(R.id.nav_date_tv);
		navTv = rootView.findViewById(R.id.nav_tv);
		navChartIv = rootView.findViewById(R.id.nav_chart_iv);
		navDetailLayout = rootView.findViewById(R.id.nav_detail);
		navArrowIv = rootView.findViewById(R.id.nav_arrow_iv);

		amcSpinner.setOnItemSelectedListener(this);
		folioSpinner.setOnItemSelectedListener(this);
		switchOutSchemeSpinner.setOnItemSelectedListener(this);
		dividendSpinner.setOnItemSelectedListener(this);
		frequencySpinner.setOnItemSelectedListener(this);
		mobileSpinner.setOnItemSelectedListener(this);

		euinCheckBox.setOnClickListener(this);
		captchaTv.setOnClickListener(this);
		validateSwitchOutDetailBtn.setOnClickListener(this);
		brokerEt.setOnClickListener(this);
		brokerSearchIv.setOnClickListener(this);
		euinEt.setOnClickListener(this);
		subBrokerCodeSearchIv.setOnClickListener(this);
		subBrokerArnSearchIv.setOnClickListener(this);
		euinIv.setOnClickListener(this);
		euinCheckBox.setOnClickListener(this);
		targetSchemeEt.setOnClickListener(this);
		targetSchemeSearchIv.setOnClickListener(this);
		// The target-scheme field stays disabled until a source scheme is chosen in
		// onItemSelected.
		targetSchemeEt.setEnabled(false);
		targetSchemeEt.setClickable(false);
		targetSchemeEt.setFocusable(false);
		startDateEt.setOnClickListener(this);
		endDateEt.setOnClickListener(this);
		termsTv.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		resetBtn.setOnClickListener(this);
		riaEt.setOnClickListener(this);
		riaSearchIv.setOnClickListener(this);
		navChartIv.setOnClickListener(this);

		// The RIA declaration checkbox is visible only while the RIA field holds text. Clearing
		// the field, as setRiaSectionVisible(false) does, hides it again.
		riaEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
			@Override
			public void afterTextChanged(Editable editable) {
				if (editable.length() > 0) {
					riaDeclCheckBox.setVisibility(View.VISIBLE);
					riaEt.setError(null);
				} else {
					riaDeclCheckBox.setVisibility(View.GONE);
				}
			}
		});
	}

	@SuppressLint("InflateParams")
	private void showConfirmationLayout(LinearLayout mainLayout, final LinearLayout confirmationLayout, String action, ArrayList<String> itemsArray) {
		if (confirmationLayout != null) {
			// Clearing first keeps repeated openings from stacking several copies of the
			// confirmation view.
			confirmationLayout.removeAllViews();
		}

		this.action = action;
		AppUtils.PreferenceStore.setSelectedTransactFragmentMain(false);

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View line = inflater.inflate(R.layout.transact_confirmation_layout, null);

		LinearLayout confirmationItemsLayout = (LinearLayout) line.findViewById(R.id.main_confirmation_group_view_layout);

		populateConfirmationItems(getActivity(), confirmationItemsLayout, itemsArray);

		TextView titleTv = (TextView) line.findViewById(R.id.title_tv);
		titleTv.setText(action + " Confirmation");
		titleTv.setPaintFlags(titleTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		Button editBtn = (Button) line.findViewById(R.id.systematic_edit_btn);
		editBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The parameter and the field point to the same layout when called from
				// showConfirmationScreen, so both hide calls act on one view.
				if (confirmationLayout != null) {
					AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);

					confirmationLayout.setVisibility(View.GONE);
					mainLayout.setVisibility(View.VISIBLE);

					SystematicTransferFragment.this.confirmationLayout.setVisibility(View.GONE);
					host.onToggled(true);
				}
			}
		});

		Button submitBtn = line.findViewById(R.id.systematic_submit_btn);
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmThenSubmit();
			}
		});
		if (confirmationLayout != null) {
			confirmationLayout.addView(line);
		}
	}

	/* For Loading Dividend Spinner */
	private void applyDividendOptions(String schemePayout, String schemeReinvest) {
		// Options by code: "Z" shows only "NOT APPLICABLE" and locks the spinner, "Y" selects
		// index 1 and "N" index 2, both locked. "X" leaves the spinner open and preselects from
		// the second argument. Any other code shows the full list with no selection change.
		dividendCode = schemePayout;
		dividendOptions.clear();
		dividendOptions = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.dividend_option_array)));
		setStringSpinnerAdapter(dividendSpinner, dividendOptions);
		if (TextUtils.equals(dividendCode, "Z")) {
			dividendOptions.clear();
			dividendOptions.add("NOT APPLICABLE");
			BlueSpinnerAdapter adapter = new BlueSpinnerAdapter(getActivity(), dividendOptions, "transparent");
			dividendSpinner.setAdapter(adapter);
			dividendSpinner.setSelection(0);
			dividendSpinner.setClickable(false);
			dividendCode = "Z";
		} else if (TextUtils.equals(dividendCode, "Y")) {
			dividendSpinner.setSelection(1);
			dividendSpinner.setClickable(false);
		} else if (TextUtils.equals(dividendCode, "N")) {
			dividendSpinner.setSelection(2);
			dividendSpinner.setClickable(false);
		} else if (TextUtils.equals(dividendCode, "X")) {
			dividendSpinner.setSelection(0);
			dividendSpinner.setClickable(true);

			if (TextUtils.equals(schemeReinvest, "N")) {
				dividendSpinner.setSelection(2);
				dividendCode = "N";
			} else if (TextUtils.equals(schemeReinvest, "Y")) {
				dividendSpinner.setSelection(1);
				dividendCode = "Y";
			} else {
				dividendSpinner.setSelection(0);
			}
		}
	}

	/* For Launching DateControlActivity */
	private void launchDateControl(String screen, String title, String selectedDate, String minDate, String maxDate, String dateAction) {
		// Opens the date picker with request code 14. The picker's result returns in
		// onActivityResult along with dateAction, which was set before this call.
		Bundle bundle = new Bundle();
		bundle.putString("fragment_name", screen);
		bundle.putString("selected_date_action", dateAction);
		bundle.putString("title", title);
		bundle.putString("selected_date", selectedDate);
		bundle.putString("selected_min_date", minDate);
		bundle.putString("selected_max_date", maxDate);
		Intent dateControl = new Intent(getActivity(), DateControlActivity.class);
		dateControl.putExtras(bundle);
		startActivityForResult(dateControl, 14);
	}

	/**
	 * Empty values add no row, so optional items such as sub-broker or RIA simply drop out of the
	 * confirmation screen. populateConfirmationItems splits each row on "~", so a value containing
	 * "~" is cut short.
	 */
	private void addConfirmationEntry(ArrayList<String> items, String key, String value) {
		if (!AppUtils.isEmpty(value)) {
			items.add(key + "~" + value);
		}
	}

	/**
	 * Hiding the section also blocks focus and clears the text, which through the RIA watcher
	 * hides the declaration checkbox.
	 */
	private void setRiaSectionVisible(boolean visible) {
		if (visible) {
			riaLayout.setVisibility(View.VISIBLE);
			riaEt.setVisibility(View.VISIBLE);
			riaEt.setFocusableInTouchMode(true);
			riaEt.setFocusable(true);
		} else {
			riaLayout.setVisibility(View.GONE);
			riaEt.setVisibility(View.GONE);

			riaEt.setFocusableInTouchMode(false);
			riaEt.setFocusable(false);
			riaEt.setText("");
		}
	}

	/**
	 * Empty or missing values become "%20" so that every position in a "#$#"-separated request
	 * keeps a token.
	 */
	private String valueOrPlaceholder(String value) {
		return AppUtils.isEmpty(value) ? "%20" : value;
	}

	/**
	 * With an OTP already held, for example after a retry, the upload runs directly. Otherwise the
	 * OTP screen opens and its result triggers the upload.
	 */
	private void confirmThenSubmit() {
		if (AppUtils.isEmpty(otpPassword)) {
			openOtpDialog();
		} else {
			submitUpload();
		}
	}

	/**
	 * Hides the form, tells the host about the change, and rebuilds the confirmation rows from
	 * confirmationItems.
	 */
	private void showConfirmationScreen() {
		host.onToggled(false);
		mainLayout.setVisibility(View.GONE);
		confirmationLayout.setVisibility(View.VISIBLE);
		showConfirmationLayout(mainLayout, confirmationLayout,
				getResources().getString(R.string.stp_label), confirmationItems);
	}

	private void openFavouriteNav() {
		Bundle bundle = new Bundle();
		bundle.putString("amc code", amcCode);
		bundle.putString("scheme_code", schemeCode);
		bundle.putString("scheme_type", schemeType);
		bundle.putString("scheme_name", schemeName);
		bundle.putString("reinvest", schemeReinvest);
		bundle.putString("menuname", "TRANSACT_MENU");
		Intent intent = new Intent(getActivity(), FavNavActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * The search screen is given this fragment's broadcast action. Its choice therefore returns to
	 * resultReceiver, where the "buy_new_scheme_result" branch handles it.
	 */
	private void openSchemeSearch() {
		Bundle bundle = new Bundle();
		bundle.putString("amc code", amcCode);
		bundle.putString("folio_number", folioNumber);
		bundle.putString("plan_type", planType);
		bundle.putString("scheme_code", valueOrPlaceholder(switchOutSchemeCode));
		bundle.putString("data_from", "stp");
		bundle.putString("AllowTrxn", "STP");
		bundle.putString("intent_filter_action", "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION");
		Intent intent = new Intent(getActivity(), SchemeSearchActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Opens the OTP screen with request code 4. The mobile code at the selected position is sent,
	 * so a number must be selected first, which validateAndBuildConfirmation enforces.
	 */
	private void openOtpDialog() {
		Bundle bundle = new Bundle();
		bundle.putString("amc code", amcCode);
		bundle.putString("folio_number", folioNumber);
		bundle.putString("otp_type", "post_login_otp_validation");
		bundle.putString("mobile_number", mobileCodes.get(mobileSpinner.getSelectedItemPosition()));
		bundle.putString("transaction_type", transactionType);
		bundle.putString("otp_message", otpMessage);
		bundle.putString("otp_call_duration", otpCallDuration);
		bundle.putString("otp_sms_duration", otpSmsDuration);
		bundle.putBoolean("new_transaction", newTransaction);
		Intent intent = new Intent(getActivity(), OTPDialogActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 4);
	}

	/**
	 * Passes the folio availability list and the source-scheme lists with the chosen position, so
	 * the dialog can show the valuation for that folio.
	 */
	private void openValuationScreen() {
		Bundle bundle = new Bundle();
		bundle.putString("transaction_type", "STP");
		bundle.putString("amc code", amcCode);
		bundle.putInt("position", switchOutPosition);
		bundle.putString("plan_type", "None");
		bundle.putStringArrayList("folio_avl_detail_list", folioAvlDetails);
		bundle.putStringArrayList("scheme_detail_list", sourceSchemeLabels);
		bundle.putStringArrayList("scheme_code_list", sourceSchemeCodes);
		new ValuationDialog().showValuationDialog(getActivity(), bundle);
	}

	/**
	 * Requests the exit-load calculation for the source scheme, the target scheme and the transfer
	 * amount. The reply is handled as "exit_validation_result".
	 */
	private void sendExitValidation() {
		ServerRequests.requestExitLoadCalc(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
				"exit_validation_result", amcCode, folioNumber,
				switchOutSchemeCode,"A", transferAmount, schemeCode, "STP", "%20");
	}

	/**
	 * Only an OTP message of "11" discards the transaction and resets the form. Any other cancel
	 * keeps the confirmation screen as it is.
	 */
	private void handleOtpCancel() {
		if (TextUtils.equals(otpMessage, "11")) {
			otpMessage = "";
			otpPassword = "";
			newTransaction = true;
			mainLayout.setVisibility(View.VISIBLE);
			confirmationLayout.setVisibility(View.GONE);
			resetForm();
		}
	}

	/**
	 * Each spinner starts with only its placeholder, except frequency, which starts from a
	 * resource array. The fund list is requested only when the network is up; otherwise a message
	 * is shown and nothing loads.
	 */
	private void loadInitialLists() {
		amcCodes = new ArrayList<String>();
		amcCodes.add("-- Select a Mutual Fund Name --");
		setSpinnerListAdapter(amcSpinner, amcCodes);

		folioLabels = new ArrayList<String>();
		folioLabels.add("-- Select Folio No / Investor Name --");
		setSpinnerListAdapter(folioSpinner, folioLabels);

		sourceSchemeLabels = new ArrayList<String>();
		sourceSchemeLabels.add("-- Select Source Scheme Name --");
		setSpinnerListAdapter(switchOutSchemeSpinner, sourceSchemeLabels);

		dividendOptions = new ArrayList<String>();
		dividendOptions.add("-- Select IDCW Option --");
		setStringSpinnerAdapter(dividendSpinner, dividendOptions);

		frequencyCodes = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.stp_frequency_array)));
		setStringSpinnerAdapter(frequencySpinner, frequencyCodes);

		mobileLabels = new ArrayList<String>();
		mobileCodes = new ArrayList<String>();
		mobileLabels.add("-- Select Mobile Number --");
		mobileCodes.add("-- Select Mobile Number --");
		setStringSpinnerAdapter(mobileSpinner, mobileLabels);

		if (!NetworkUtil.isNetworkConnected(getActivity())) {
			AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
			return;
		}
		CamsApplication.showProgress(getActivity());

		String url = "GET_STP_AMC#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId();
		new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
				"stp_amc_result", CamsApplication.isProgressShowing(getActivity())).runTask(AppUtils.buildVersionUrl("/AdminDetails", url));
	}

	/**
	 * Checks apply only to direct plans with a non-empty RIA code. The code must be exactly 12
	 * characters and the declaration checkbox must be ticked; every other case passes.
	 */
	private boolean isRiaValid() {
		if (TextUtils.equals(planType, "D") && !AppUtils.isEmpty(riaCode)) {
			if (AppUtils.isEmpty(riaCode)) {
				riaEt.setError("Invalid RIA Code.");
				return false;
			} else if (riaCode.length() != 12) {
				riaEt.setError("Invalid RIA Code.");
				return false;
			} else if (!riaDeclCheckBox.isChecked()) {
				AppUtils.showInfoDialog(getContext(), "Please check the RIA declaration");
				return false;
			}
		}
		return true;
	}

	/**
	 * Clears the broker, sub-broker and EUIN fields and re-enables the EUIN checkbox.
	 */
	private void clearBrokerFields() {
		brokerEt.setText("");
		subBrokerCodeEt.setText("");
		subBrokerArnEt.setText("");
		euinEt.setText("");
		euinEt.setFocusableInTouchMode(true);
		euinCheckBox.setChecked(false);
		euinCheckBox.setClickable(true);
		euinCheckBox.setEnabled(true);
	}

	/**
	 * Restores the full dividend list at the placeholder and clears dividendCode, so the next
	 * scheme-search reply sets it again.
	 */
	private void resetDividendOptions() {
		dividendOptions = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.dividend_option_array)));
		setStringSpinnerAdapter(dividendSpinner, dividendOptions);
		dividendSpinner.setSelection(0);
		dividendSpinner.setClickable(false);
		dividendCode = "";
	}

	/**
	 * Used when the frequency goes back to the placeholder. It clears the schedule, amount and
	 * mobile choice but leaves the fund, folio and scheme choices alone.
	 */
	private void resetTransferFields() {
		dayEt.setText("");
		dayEt.setFocusable(false);
		purchaseAllowedDateTv.setVisibility(View.GONE);
		allowedDateTv.setVisibility(View.GONE);
		startDateEt.setText("");
		endDateEt.setText("");
		installmentCountEt.setText("");
		installmentAmountEt.setText("");
		installmentAmountEt.setFocusableInTouchMode(false);
		clearAmountTv.setVisibility(View.GONE);
		amountInWordsTv.setVisibility(View.GONE);

		mobileSpinner.setSelection(0);
		mobileSpinner.setClickable(false);

		termsCheckBox.setChecked(false);
	}

	/**
	 * Setting the spinners back to 0 fires onItemSelected for each one that changes. Their
	 * placeholder branches then clear the dependent state as well.
	 */
	private void resetForm() {
		host.onToggled(true);
		amcSpinner.setSelection(0);
		folioSpinner.setSelection(0);
		switchOutSchemeSpinner.setSelection(0);
		targetSchemeEt.setText("");
		targetSchemeEt.setFocusable(false);
		resetDividendOptions();
		setRiaSectionVisible(false);
		brokerLayout.setVisibility(View.GONE);
		clearBrokerFields();
		frequencySpinner.setSelection(0);
		dayEt.setText("");
		dayEt.setFocusable(false);
		startDateEt.setText("");
		endDateEt.setText("");
		installmentCountEt.setText("");
		purchaseAllowedDateTv.setVisibility(View.GONE);
		allowedDateTv.setVisibility(View.GONE);
		clearAmountTv.setVisibility(View.GONE);
		installmentAmountEt.setText("");
		installmentAmountEt.setFocusable(false);
		amountInWordsTv.setVisibility(View.GONE);
		mobileSpinner.setSelection(0);
		mobileSpinner.setClickable(false);
		termsCheckBox.setChecked(false);
		termsTv.setClickable(false);
		scrollView.smoothScrollTo(0, 0);
		AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
		newTransaction = true;
		riaDeclCheckBox.setChecked(false);
		navDetailLayout.setVisibility(View.GONE);
	}

	/**
	 * Reads every field, then runs the checks in a fixed order and stops at the first failure with
	 * an error and a scroll to that field. Only when all pass does it build the confirmation rows
	 * and start the server checks.
	 */
	private void validateAndBuildConfirmation() {
		schemeName = targetSchemeEt.getText().toString().trim();
		brokerArn = brokerEt.getText().toString().trim();
		subBrokerCode = subBrokerCodeEt.getText().toString().trim();
		subBrokerArn = subBrokerArnEt.getText().toString().trim();
		euinCode = euinEt.getText().toString().trim();
		// Captured now, so the scroll targets below use the current layout positions.
		bottomLayoutY = Math.round(bottomLayout.getY());
		brokerLayoutY = Math.round(brokerLayout.getY());

		transferDate = dayEt.getText().toString().trim();
		startDate = startDateEt.getText().toString().trim();
		endDate = endDateEt.getText().toString().trim();
		installmentCount = installmentCountEt.getText().toString().trim();
		transferAmount = installmentAmountEt.getText().toString().trim();

		riaCode = riaEt.getText().toString().trim();

		// An amount that parses to zero, such as "0.00", is treated as empty and caught by the
		// empty-amount check.
		if (!AppUtils.isEmpty(transferAmount)) {
			if (NumberParser.parseDoubleSafe(transferAmount).doubleValue() == 0.0) {
				transferAmount = "";
			}
		}

		if (!validateSwitchOutSelection()) {
			return;
		}

		if (AppUtils.isEmpty(schemeName)) {
			targetSchemeEt.setError("Enter the scheme name.");
			targetSchemeEt.requestFocus();
			return;
		}

		if (!isRiaValid()) {
			return;
		}

		// The broker checks run only for plan "R". A missing ARN, or "DIRECT" in the broker,
		// sub-broker code or sub-broker ARN field, is rejected.
		if (AppUtils.isEmpty(brokerArn) && planType.equals("R")) {
			brokerEt.setError("Enter the broker ARN number.");
			scrollView.smoothScrollTo(0, bottomLayoutY + brokerLayoutY + brokerEt.getTop());
			brokerEt.requestFocus();
		} else if (TextUtils.equals(planType, "R") && !AppUtils.isEmpty(brokerArn)
				&& brokerArn.equalsIgnoreCase("DIRECT")) {
			brokerEt.setError("Enter valid ARN number of the broker.");
			scrollView.smoothScrollTo(0, bottomLayoutY + brokerLayoutY + brokerEt.getTop());
			brokerEt.requestFocus();
		} else if (TextUtils.equals(planType, "R") && !AppUtils.isEmpty(subBrokerCode)
				&& subBrokerCode.equalsIgnoreCase("DIRECT")) {
			subBrokerCodeEt.setError("Enter the valid number of the sub-broker.");
			scrollView.smoothScrollTo(0, bottomLayoutY + brokerLayoutY + subBrokerCodeEt.getTop());
			subBrokerCodeEt.requestFocus();
		} else if (TextUtils.equals(planType, "R") && !AppUtils.isEmpty(subBrokerArn)
				&& subBrokerArn.equalsIgnoreCase("DIRECT")) {
			subBrokerArnEt.setError("Enter the valid number of the sub-broker.");
			scrollView.smoothScrollTo(0, bottomLayoutY + brokerLayoutY + subBrokerArnEt.getTop());
			subBrokerArnEt.requestFocus();
		} else if (TextUtils.equals(planType, "R") && AppUtils.isEmpty(euinCode) && !euinCheckBox.isChecked()) {
			scrollView.smoothScrollTo(0, bottomLayoutY + brokerLayoutY + euinEt.getTop());
			euinEt.setError("Enter broker EUIN or select the EUIN declaration.");
		} else if (TextUtils.equals(planType, "R") && !euinCheckBox.isChecked()
				&& (euinCode.length() < 7 || !euinCode.matches("^[E][0-9]{6}$"))) {
			euinEt.setError(getString(R.string.euin_validation_msg));
			scrollView.smoothScrollTo(0, bottomLayoutY + brokerLayoutY + euinEt.getTop());
			euinEt.requestFocus();
		} else if (AppUtils.isEmpty(transferFrequencyCode)) {
			if (TextUtils.equals(planType, "R")) {
				scrollView.smoothScrollTo(0, bottomLayoutY + brokerLayoutY + euinLayout.getTop());
			} else {
				scrollView.smoothScrollTo(0, bottomLayoutY + brokerLayoutY + dividendSpinner.getTop());
			}
			AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.stp_frequency_floating_label_tv, true,
					R.id.stp_frequency_error_label_tv, R.id.stp_frequency_view, "Select a transfer frequency",
					R.color.spinner_underline_color);
		} else if (AppUtils.isEmpty(transferDate)) {
			scrollView.smoothScrollTo(0, bottomLayoutY + frequencySpinner.getTop());
			dayEt.setError("Enter a transfer date.");
			dayEt.requestFocus();
		} else if (AppUtils.isEmpty(startDate)) {
			scrollView.smoothScrollTo(0, bottomLayoutY + dayEt.getTop());
			startDateEt.setError("Enter a transfer start date.");
			startDateEt.requestFocus();
		} else if (AppUtils.isEmpty(endDate)) {
			scrollView.smoothScrollTo(0, bottomLayoutY + brokerLayoutY + startDateEt.getTop());
			endDateEt.setError("Enter a transfer end date.");
			endDateEt.requestFocus();
		}else if (AppUtils.isEmpty(installmentCount)) {
			AppUtils.scrollToView(scrollView, endDateEt);
			installmentCountEt.setError("Enter the number of transfers.");
			installmentCountEt.requestFocus();
		} else if (AppUtils.isEmpty(transferAmount)) {
			installmentAmountEt.setError("Enter a transfer amount.");
			installmentAmountEt.requestFocus();
		} else if (Double.parseDouble(transferAmount) < Double.parseDouble(minAmount)) {
			installmentAmountEt.setText("");
			installmentAmountEt.setError("Transfer amount should be greater than the minimum amount.");
			installmentAmountEt.requestFocus();
		} else if (Double.parseDouble(transferAmount) > Double.parseDouble(maxAmount)) {
			installmentAmountEt.setText("");
			installmentAmountEt.setError("Transfer amount should not be greater than the maximum amount.");
			installmentAmountEt.requestFocus();
		} else if (mobileSpinner.getSelectedItemPosition() == 0) {
			AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.mobile_no_floating_label_tv, true,
					R.id.mobile_no_error_label_tv, R.id.mobile_no_view, "Select a mobile number.",
					R.color.white);
		} else if (!termsCheckBox.isChecked()) {
			AppUtils.showInfoDialog(getActivity(), "Please accept the terms and conditions.");
		} else {
			confirmationItems = new ArrayList<String>();

			// Every lookup uses the current spinner position, so the row shows the name tied to
			// the code already held.
			String mutualFundName = amcNames.get(amcSpinner.getSelectedItemPosition());
			addConfirmationEntry(confirmationItems, "Mutual Fund Name", mutualFundName);
			addConfirmationEntry(confirmationItems, "Folio No", folioNumber);
			addConfirmationEntry(confirmationItems, "Source Scheme Name", sourceSchemeLabels.get(switchOutSchemeSpinner.getSelectedItemPosition()));
			addConfirmationEntry(confirmationItems, "Target Scheme Type", scheme);
			addConfirmationEntry(confirmationItems, "Target Scheme Name", schemeCode + "/" + schemeName);
			addConfirmationEntry(confirmationItems, "IDCW Option", dividendLabel);

			if (TextUtils.equals(planType, "R")) {
				addConfirmationEntry(confirmationItems, "Broker ARN No", brokerArn);
				addConfirmationEntry(confirmationItems, "Sub-Broker No", subBrokerCode);
				addConfirmationEntry(confirmationItems, "Sub-Broker ARN No", subBrokerArn);

				// With the declaration ticked, "Y" is sent in the EUIN slot of the upload instead
				// of a code.
				if (euinCheckBox.isChecked()) {
					euinCode = "Y";
					addConfirmationEntry(confirmationItems, "EUIN Declaration", "Yes");
				} else {
					addConfirmationEntry(confirmationItems, "EUIN", euinCode);
				}

			} else {
				if (!AppUtils.isEmpty(riaCode)) {
					addConfirmationEntry(confirmationItems, "RIA Code", riaCode);
				}

				// For direct plans a ticked RIA declaration also puts "Y" in the EUIN slot.
				if (riaDeclCheckBox.isChecked()) {
					addConfirmationEntry(confirmationItems, "RIA Declaration", "Yes");
					euinCode = "Y";
				}
			}

			addConfirmationEntry(confirmationItems, "Transfer Frequency", frequencyCodes.get(frequencySpinner.getSelectedItemPosition()));
			addConfirmationEntry(confirmationItems, "Transfer Date", transferDate);
			addConfirmationEntry(confirmationItems, "Transfer Start Date", startDate);
			addConfirmationEntry(confirmationItems, "Transfer End Date", endDate);
			addConfirmationEntry(confirmationItems, "No. of Transfers", installmentCount);
			addConfirmationEntry(confirmationItems, "Transfer Amount(Rs.)", AppUtils.formatAmount(transferAmount));
			addConfirmationEntry(confirmationItems, "Mobile No", mobileLabels.get(mobileSpinner.getSelectedItemPosition()));

			// Regular plans with a sub-broker code or EUIN are checked on the server first, and a
			// passing reply runs the exit-load request. Otherwise an RIA code is validated, or the
			// exit-load request is sent at once. Its dialog's OK opens the confirmation screen.
			if (TextUtils.equals(planType, "R") && (!AppUtils.isEmpty(subBrokerCodeEt.getText().toString().trim())
					|| !AppUtils.isEmpty(euinEt.getText().toString().trim()))) {
				ServerRequests.requestFieldValidation(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
						"%20", "%20", subBrokerCodeEt.getText().toString().trim(),
						euinEt.getText().toString().trim(),
						"%20",
						"%20", CamsApplication.isProgressShowing(getActivity()));
			} else if (isRiaValid()) {

				if (!AppUtils.isEmpty(riaCode)) {
					ServerRequests.requestRiaValidation(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
							this.amcCode, riaCode);
				} else {
					sendExitValidation();
				}
			}
		}
	}

	private void submitUpload() {
		String mobileNo = mobileCodes.get(mobileSpinner.getSelectedItemPosition());

		// Direct plans send the RIA code in the broker ARN slot.
		if (TextUtils.equals(planType, "D")) {
			// orEncodedBlank supplies the value for an empty RIA code. The sub-broker slots are
			// always blanked for direct plans.
			brokerArn = AppUtils.orEncodedBlank(riaCode);
			subBrokerCode = "%20";
			subBrokerArn = "%20";
		} else {
			// Empty broker values become "%20" so they keep their positions in the upload string.
			if (AppUtils.isEmpty(brokerArn)) {
				brokerArn = "%20";
			}

			if (AppUtils.isEmpty(subBrokerCode)) {
				subBrokerCode = "%20";
			}

			if (AppUtils.isEmpty(subBrokerArn)) {
				subBrokerArn = "%20";
			}
		}

		if (TextUtils.equals(action, getResources().getString(R.string.stp_label))) {
			// The upload is one positional string, so the order of fields is what the server
			// reads. The OTP password and mobile code are appended without placeholder handling,
			// and codes are upper-cased and trimmed before sending.
			String url = "S#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + valueOrPlaceholder(amcCode) + "#$#CAMSWEB#$#" + valueOrPlaceholder(folioNumber) +
					"#$#" + valueOrPlaceholder(switchOutSchemeCode) + "#$#%20#$#%20#$#%20#$#%20#$#" + valueOrPlaceholder(transferAmount) + "#$#"
					+ "%20#$#%20#$#" + valueOrPlaceholder(schemeCode) + "#$#%20$#$%20$#$%20$#$%20$#$%20$#$%20$#$%20$#$%20#$#" + valueOrPlaceholder(brokerArn.toUpperCase().trim())
					+ "#$#" + valueOrPlaceholder(subBrokerCode.toUpperCase().trim()) + "#$#" + valueOrPlaceholder(subBrokerArn.toUpperCase().trim())
					+ "#$#" + valueOrPlaceholder(euinCode.toUpperCase().trim()) + "#$#"
					+ otpPassword + "#$#" + valueOrPlaceholder(dividendCode) + "#$#STP#$#N#$#" + valueOrPlaceholder(transferFrequencyCode) + "#$#" + valueOrPlaceholder(transferDate) +
					"#$#" + valueOrPlaceholder(startDate) + "#$#" + valueOrPlaceholder(endDate) + "#$#" + valueOrPlaceholder(installmentCount) + "#$#N#$#M#$#%20#$#%20#$#" + mobileNo;

			AnalyticsHelper.trackScreen(getActivity(),"Transact - SIP Upload");
			new SystematicTransactionTask(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
					"systematic_purchase_upload_data_result", transactionType).startTask(AppUtils.buildVersionUrl("/UploadTrxn", url));
		}
	}

	/**
	 * Used only by the valuation button. It requires a fund and a folio, but not a source scheme.
	 */
	private boolean validateMutualFundSelection() {
		if (amcSpinner.getSelectedItemPosition() == 0) {
			AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.stp_amc_floating_label_tv,
					true, R.id.stp_amc_error_label_tv, R.id.stp_amc_view,
					"Select a mutual fund name.", R.color.spinner_underline_color);
			scrollView.smoothScrollTo(0, amcSpinner.getTop());
			return false;
		}
		if (folioSpinner.getSelectedItemPosition() == 0) {
			AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.stp_folio_floating_label_tv, true,
					R.id.stp_folio_error_label_tv, R.id.stp_folio_view,
					"Select a folio number / investor name.", R.color.spinner_underline_color);
			scrollView.smoothScrollTo(0, amcSpinner.getTop());
			return false;
		}
		return true;
	}

	/**
	 * First step of validateAndBuildConfirmation. It checks fund, folio and source scheme in that
	 * order and flags the first one left at the placeholder.
	 */
	private boolean validateSwitchOutSelection() {
		if (amcSpinner.getSelectedItemPosition() == 0) {
			AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.stp_amc_floating_label_tv, true,
					R.id.stp_amc_error_label_tv, R.id.stp_amc_view, "Select a mutual fund name.", R.color.spinner_underline_color);
			scrollView.smoothScrollTo(0, amcSpinner.getTop());
			return false;
		} else if (folioSpinner.getSelectedItemPosition() == 0) {
			AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.stp_folio_floating_label_tv, true,
					R.id.stp_folio_error_label_tv, R.id.stp_folio_view, "Select a folio number / investor name.",
					R.color.spinner_underline_color);
			scrollView.smoothScrollTo(0, amcSpinner.getTop());
			return false;
		} else if (switchOutSchemeSpinner.getSelectedItemPosition() == 0) {
			AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.stp_switch_out_scheme_floating_label_tv, true,
					R.id.stp_switch_out_scheme_error_label_tv, R.id.stp_switch_out_scheme_view,
					"Select a source scheme name", R.color.spinner_underline_color);
			scrollView.smoothScrollTo(0, schemeValuationLayout.getTop());
			return false;
		}
		return true;
	}

	/* OTP related functions */
	@SuppressLint({ "InflateParams", "DefaultLocale" })
	public void showOtpPromptDialog(Context context, String msg) {
		if ((dialog != null) && dialog.isShowing()) {
			dialog.dismiss();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false).setMessage(msg);
		builder.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				otpMessage = "";
				otpPassword = "";

				newTransaction = true;
				resetForm();

				mainLayout.setVisibility(View.VISIBLE);
				confirmationLayout.setVisibility(View.GONE);
			}
		});

		dialog = builder.show();
	}

	@SuppressLint({ "InflateParams", "DefaultLocale" })
	public void showUploadSuccessDialog(Context context, String msg) {
		if ((dialog != null) && dialog.isShowing()) {
			dialog.dismiss();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false).setMessage(msg);
		builder.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				openOtpDialog();
			}
		});

		dialog = builder.show();
	}

	/* Method for Load Frequencies */
	public void loadFrequencies() {
		String url = "FREQ_LOAD#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#STP";
		new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
				"stp_frequency_result").runTask(AppUtils.buildVersionUrl("/AdminDetails", url));
	}

	/* Overridden Methods */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The host activity must implement OnToggleListener, or this cast throws. The confirmation
		// screen and resetForm rely on host being set.
		host = (OnToggleListener) getActivity();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		switch (requestCode) {
		case 4:
			// Result 101 stores the OTP details and uploads only when an OTP message came back.
			// Result 102 stores them and passes to handleOtpCancel.
			if (resultCode == 101) {
				otpMessage = result.getStringExtra("otp_message");
				otpPassword = result.getStringExtra("OTPPwd");
				otpCallDuration = result.getStringExtra("otp_call_duration");
				otpSmsDuration = result.getStringExtra("otp_sms_duration");

				newTransaction = result.getBooleanExtra("new_transaction", true);

				if (!AppUtils.isEmpty(otpMessage)) {
					submitUpload();
				}
			} else if (resultCode == 102) {
				otpMessage = result.getStringExtra("otp_message");
				otpPassword = result.getStringExtra("OTPPwd");
				otpCallDuration = result.getStringExtra("otp_call_duration");
				otpSmsDuration = result.getStringExtra("otp_sms_duration");

				newTransaction = result.getBooleanExtra("new_transaction", true);

				handleOtpCancel();
			}

			break;
		case 14:
			// A missing result leaves the fields unchanged. Parsing errors inside are caught and
			// logged.
			if (result != null) {
				try {
					String dateResult = result.getStringExtra("selected_date");
					long dateMillis = parseDateMillis(dateResult);
					long minDateMillis = parseDateMillis(allowedMinDate);
					long maxDateMillis = parseDateMillis(allowedMaxDate);

					if (TextUtils.equals(dateAction, "stp_start_date")) {
						// The day is taken from the first two characters of the picked date. With
						// allowed days [10, 20] and bounds inclusive, a date starting "10-" inside
						// the window is accepted and also written back as the transfer day.
						int startDate = Integer.parseInt(dateResult.substring(0, 2));
						if (allowedDays.contains(startDate) && (dateMillis >= minDateMillis) && (dateMillis <= maxDateMillis)) {
							startDateEt.setFocusableInTouchMode(true);
							startDateEt.requestFocus();
							startDateEt.setText(dateResult);
							startDateEt.setFocusable(false);
							transferDate = startDateEt.getText().toString().substring(0, 2);
							dayEt.setText(transferDate);
							scrollView.smoothScrollTo(0, bottomLayoutY + startDateEt.getTop());
						} else {
							AppUtils.showInfoDialog(getActivity(), "Selected transfer start date is not allowed for this scheme.");
							startDateEt.setText("");
						}
						return;
					} else if (TextUtils.equals(dateAction, "stp_end_date")){
						// The end date must be after today and differ from the start date. After
						// that the start date must be set, the end date must not come before it,
						// and both must share the same day of month. Only then is the installment
						// count requested.
						if (AppUtils.isDateAfterToday(dateResult) && !AppUtils.isSameDate(startDateEt.getText().toString().trim(), dateResult)) {
							endDateEt.setText("");
							scrollView.smoothScrollTo(0, bottomLayoutY + endDateEt.getTop());
							if (AppUtils.isEmpty(startDateEt.getText().toString())) {
								AppUtils.showInfoDialog(getActivity(), "Select STP start date.");
								return;
							}
							if (DateUtils.daysBetween(startDateEt.getText().toString(), dateResult) < 0) {
								AppUtils.showInfoDialog(getActivity(), "STP end date should be greater than the STP start date.");
								return;
							}
							if (AppUtils.isSameDayOfMonth(startDateEt.getText().toString().trim(), dateResult)) {
								endDateEt.setFocusableInTouchMode(true);
								endDateEt.requestFocus();
								endDateEt.setText(dateResult);
								endDateEt.setFocusable(false);
								// The installment-count request; its reply fills the count field
								// or clears the end date when the count is too low.
								String url = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + valueOrPlaceholder(amcCode) + "#$#GET_NO_OF_INS#$#STP"
										+ "#$#" + valueOrPlaceholder(transferDate) + "#$#" + valueOrPlaceholder(transferFrequencyCode) +
										"#$#" + valueOrPlaceholder(startDateEt.getText().toString().trim()) + "#$#" + valueOrPlaceholder(endDateEt.getText().toString().trim())
										+ "#$#%20#$#%20#$#%20"+ "#$#STP";

								new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION", "stp_installment_count_result")
										.runTask(AppUtils.buildArgUrl("/GetDetails", url));
							} else {
								AppUtils.showInfoDialog(getActivity(), "Date should be the same in both STP start date and STP end date.");
								endDateEt.setText("");
								installmentCountEt.setText("");
							}

						} else {
							AppUtils.showInfoDialog(getActivity(), "STP end date should be greater than the STP start date");
							endDateEt.setText("");
							installmentCountEt.setText("");
						}
						return;
					}  else {
						// Any other date action is only checked for lying in the future.
						if (AppUtils.isDateAfterToday(dateResult)) {
							AppUtils.showInfoDialog(getActivity(), "Invalid DoB.");
							return;
						}
					}
				} catch (Exception e) { e.printStackTrace(); }
			}
			break;
		case 25:
			// Output "1" repeats the FATCA check after a 100 ms delay, so the chain can go on to
			// folio availability. Output "1000" drops the folio selection.
			String documentPath = result.getStringExtra("output");
			if (documentPath.equals("1")) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						ServerRequests.requestFatcaCheck(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
								"STP", amcCode, "%20", "%20", "%20", "%20", folioNumber,
								"%20", CamsApplication.isProgressShowing(getActivity()));
					}
				}, 100);
			} else if (documentPath.equals("1000")) {
				folioSpinner.setSelection(0);
				CamsApplication.hideProgress();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, result);
	}

	@Override
	public void onClick(View view) {
		String title, date, startDate, endDate, action;
		switch (view.getId()) {
		case R.id.stp_broker_et:
			AppUtils.hideKeyboard(getActivity(), brokerEt);
			new BrokerSearchDialog().showBrokerDialogWithEdits(getActivity(), "post_login",
					brokerEt, euinEt, euinCheckBox, "broker_number", amcCode);
			break;
		case R.id.stp_broker_search_iv:
			new BrokerSearchDialog().showBrokerDialogWithEdits(getActivity(), "post_login",
					brokerEt, euinEt, euinCheckBox, "broker_number", amcCode);
			break;
		case R.id.stp_sub_broker_code_search_iv:
			new BrokerSearchDialog().showBrokerDialogWithEdits(getActivity(), "post_login",
					subBrokerCodeEt, euinEt, euinCheckBox, "sub_broker_arn_code", amcCode);
			break;
		case R.id.stp_sub_broker_arn_code_search_iv:
			new BrokerSearchDialog().showBrokerDialogWithEdits(getActivity(), "post_login",
					subBrokerArnEt, euinEt, euinCheckBox, "sub_broker_code", amcCode);
			break;
		// Ticking the declaration clears and disables the EUIN field; unticking re-enables it.
		case R.id.stp_euin_cb:
			if (euinCheckBox.isChecked()) {
				euinEt.requestFocus();
				euinEt.setText("");
				euinEt.setEnabled(false);
			} else {
				euinEt.setEnabled(true);
			}
			break;
		case R.id.stp_euin_iv:
			String url = "TRXN_DET#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId().trim() + "#$#E#$#R";
			new MandateInfoTask(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
					"terms_and_condition_result").startTask(AppUtils.buildVersionUrl("/AdminDetails", url));
			break;
		case R.id.stp_target_scheme_et:
		case R.id.stp_target_scheme_search_iv:
			AppUtils.hideKeyboard(getActivity(), targetSchemeEt);
			openSchemeSearch();
			break;
		// Computes the date first shown in the picker. A one-digit day is zero-padded and checked
		// against allowedDays. If the transfer day is before the day of allowedMinDate, the next
		// month is used; otherwise the same month is used.
		case R.id.stp_start_date_et:
			this.clickCount++;
			dateAction = "stp_start_date";

			String dayTransfer = dayEt.getText().toString();
			if (AppUtils.isEmpty(dayTransfer)) {
				AppUtils.showInfoDialog(getActivity(), "Enter a transfer date.");
				dayEt.requestFocus();
				return;
			} else {
				if (dayTransfer.length() == 1) {
					int transferDay = Integer.parseInt(dayTransfer);
					if (allowedDays.contains(transferDay)) {
						dayEt.setText("0" + dayTransfer);
						if (!AppUtils.isEmpty(allowedMinDate)) {
							// Positions assume "dd-MMM-yyyy". With a minimum of day 20 in "Mar",
							// day "05" gives "05-Apr" of the same year and day "25" gives
							// "25-Mar". With "Dec", day "05" moves to "Jan" of the next year.
							int transferedDay = Integer.parseInt(allowedMinDate.substring(0, 2));
							transferDate = dayEt.getText().toString().trim();
							String monthName = allowedMinDate.substring(3, 6);
							int year = Integer.parseInt(allowedMinDate.substring(7, 11));
							if (Integer.parseInt(transferDate) < transferedDay) {
								if (TextUtils.equals(monthName, "Dec")) {
									int yearForJan = year + 1;
									startDateText = transferDate + "-" + "Jan" + "-" + String.valueOf(yearForJan);
								} else {
									String nextMonth = DateUtils.getMonthName(DateUtils.getMonthNumber(monthName) + 1);
									startDateText = transferDate + "-" + nextMonth + "-" + String.valueOf(year);
								}
							} else if (Integer.parseInt(transferDate) >= transferedDay) {
								startDateText = transferDate + "-" + monthName + "-" + String.valueOf(year);
							}
						}

					} else {
						AppUtils.showInfoDialog(this.getActivity(), " This transfer date is not allowed for this scheme.");
						dayEt.setText("");
						dayEt.requestFocus();
						return;
					}
				} else {
					// A two-digit day was already checked by dayWatcher, so only the default
					// picker date is computed here.
					if (!AppUtils.isEmpty(allowedMinDate)) {
						int transferedDay = Integer.parseInt(allowedMinDate.substring(0, 2));
						transferDate = dayEt.getText().toString().trim();
						String monthName = allowedMinDate.substring(3, 6);
						int year = Integer.parseInt(allowedMinDate.substring(7, 11));
						if (Integer.parseInt(transferDate) < transferedDay) {
							if (TextUtils.equals(monthName, "Dec")) {
								int yearForJan = year + 1;
								startDateText = transferDate + "-" + "Jan" + "-" + String.valueOf(yearForJan);
							} else {
								String nextMonth = DateUtils.getMonthName(DateUtils.getMonthNumber(monthName) + 1);
								startDateText = transferDate + "-" + nextMonth + "-" + String.valueOf(year);
							}
						} else if (Integer.parseInt(transferDate) >= transferedDay) {
							startDateText = transferDate + "-" + monthName + "-" + String.valueOf(year);
						}
					}
				}
			}

			title = getResources().getString(R.string.transfer_start_date_mandatory_label);
			date = startDateText;
			startDate = allowedMinDate;
			endDate = allowedMaxDate;
			action = dateAction;

			launchDateControl("STPF", title, date, startDate, endDate, action);

			break;
		// Both the transfer day and the start date must be set first. The picker then opens on the
		// start date and uses it as its earliest date.
		case R.id.stp_end_date_et:
			this.clickCount++;
			if (AppUtils.isEmpty(dayEt.getText().toString())) {
				AppUtils.showInfoDialog(getActivity(), "Enter a transfer date.");
				dayEt.requestFocus();
				return;
			} else if (AppUtils.isEmpty(startDateEt.getText().toString())) {
				AppUtils.showInfoDialog(getActivity(), "Select a transfer Start date");
				startDateEt.requestFocus();
				return;
			}
			String endDateText = startDateEt.getText().toString().trim();

			dateAction = "stp_end_date";

			title = getResources().getString(R.string.transfer_end_date_mandatory_label);
			date = endDateText;
			startDate = endDateText;
			endDate = allowedMaxDate;
			action = dateAction;

			launchDateControl("STPF", title, date, startDate, endDate, action);

			break;
		case R.id.stp_terms_and_condition_tv:
			String url1 = "TRXN_DET#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId().trim() + "#$#S#$#" + planType;
			new MandateInfoTask(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
					"terms_and_condition_result").startTask(AppUtils.buildVersionUrl("/AdminDetails", url1));
			break;
		case R.id.stp_captcha_tv:
			String url2 = "COMMON_MSG#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#A#$#SC";
			new MandateInfoTask(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
					"switching_info_result").startTask(AppUtils.buildArgUrl("/AdminDetails", url2));
			break;
		case R.id.stp_reset_btn:
			resetForm();
			break;
		case R.id.stp_submit_btn:
			validateAndBuildConfirmation();
			break;
		case R.id.ria_code_search_iv:
			new RiaSearchDialog().showSelectionDialog(getActivity(), "post_login", riaEt, amcCode, "STP", null);
			break;
		case R.id.ria_et:
			new RiaSearchDialog().showSelectionDialog(getActivity(), "post_login", riaEt, amcCode, "STP", null);
			break;
		// Valuation needs a fund and a folio selected and the folio availability reply loaded.
		case R.id.stp_valuation_btn:
			if (validateMutualFundSelection() && folioAvlDetails != null && folioAvlDetails.size() > 0) {
				openValuationScreen();
			}
			break;
		case R.id.nav_chart_iv:
			openFavouriteNav();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers the receiver before the view is built, so the reply to the fund request
		// started in onCreateView is caught.
		AppUtils.PreferenceStore.setSelectedTransactFragment("STPF");
		AppUtils.PreferenceStore.setSelectedFragment("STPF");

		broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
		broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION"));

		AnalyticsHelper.trackScreen(getActivity(),"Transact -STP");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_stp, container, false);

		bindViews(rootView);
		// loadInitialLists uses the spinners, so it must run after bindViews.
		loadInitialLists();

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate; replies arriving after this are not handled.
		broadcastManager.unregisterReceiver(this.resultReceiver);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.stp_amc_sp:
			// The fund code and date bounds are cleared first, so a placeholder selection leaves
			// them empty.
			amcCode = "";
			allowedMinDate = "";
			allowedMaxDate = "";
			if (position != 0) {
				AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.stp_amc_floating_label_tv, false,
						R.id.stp_amc_error_label_tv, R.id.stp_amc_view, "",
						R.color.spinner_base_color);
				folioSpinner.setClickable(true);
				// The position indexes the parallel lists filled by the fund reply, where index 0
				// is the placeholder.
				amcCode = amcCodes.get(position).trim();
				allowedMinDate = minDateList.get(position).trim();
				allowedMaxDate = maxDateList.get(position).trim();

				if (!CamsApplication.isProgressShowing()) {
					CamsApplication.showProgress(getActivity());
				}

				String url = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#STP";
				new ServiceResultTask(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
						"stp_folio_result", CamsApplication.isProgressShowing(getActivity())).executeTask(AppUtils.buildVersionUrl("/GetFolioNo", url));
			} else {
				folioSpinner.setClickable(false);
				folioSpinner.setSelection(0);
				AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.stp_amc_floating_label_tv, false,
						R.id.stp_amc_error_label_tv, R.id.stp_amc_view, "",
						R.color.spinner_base_color);
			}
			break;
		case R.id.stp_folio_sp:
			folioNumber = "";
			if (position != 0) {
				AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.stp_folio_floating_label_tv, false,
						R.id.stp_folio_error_label_tv, R.id.stp_folio_view, "",
						R.color.spinner_base_color);
				if (!CamsApplication.isProgressShowing()) {
					scrollView.smoothScrollTo(0, schemeValuationLayout.getTop());
				} else {
					scrollView.smoothScrollTo(0, amcSpinner.getTop());
				}
				switchOutSchemeSpinner.setClickable(true);
				int k = this.folioLabels.get(position).trim().indexOf(" / ");
				this.folioNumber = this.folioLabels.get(position).trim().substring(0, k).trim();
				String folioActive = this.folioActiveFlags.get(position).trim();
				if (!CamsApplication.isProgressShowing()) { CamsApplication.showProgress(getActivity()); }
				// An active folio goes to the PAN or FATCA check. An inactive one shows its error
				// text, resets the selection and hides progress.
				if (TextUtils.equals(folioActive, "Y")) {
					if (TextUtils.equals(folioFlag, "Y")) {
						ServerRequests.requestPanValidation(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
								"STP", amcCode, folioNumber,
								CamsApplication.isProgressShowing(getActivity()));
					} else {
						ServerRequests.requestFatcaCheck(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
								"STP", amcCode, "%20", "%20", "%20", "%20", folioNumber, "%20",
								CamsApplication.isProgressShowing(getActivity()));
					}
					// Resetting the mobile lists to the placeholder makes the installment-count
					// reply fetch numbers for the new folio.
					mobileLabels = new ArrayList<String>();
					mobileCodes = new ArrayList<String>();
					mobileLabels.add("-- Select Mobile Number --");
					mobileCodes.add("-- Select Mobile Number --");
					setStringSpinnerAdapter(mobileSpinner, mobileLabels);
				} else {
					AppUtils.showInfoDialog(getActivity(), folioErrors.get(position).trim());
					folioSpinner.setSelection(0);
					CamsApplication.hideProgress();
				}
			} else {
				switchOutSchemeSpinner.setClickable(false);
				switchOutSchemeSpinner.setSelection(0);
				AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.stp_folio_floating_label_tv, false,
						R.id.stp_folio_error_label_tv, R.id.stp_folio_view, "",
						R.color.spinner_base_color);
			}
			break;
		case R.id.stp_switch_out_scheme_sp:
			this.switchOutSchemeCode = "";
			switchOutPosition = position;
			if (position != 0) {
				targetSchemeEt.setFocusable(false);
				targetSchemeEt.setEnabled(true);
				targetSchemeEt.setClickable(true);
				targetSchemeSearchIv.setClickable(true);
				targetSchemeEt.setText("");
				scrollView.smoothScrollTo(0, switchOutSchemeSpinner.getTop());
				AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.stp_switch_out_scheme_floating_label_tv, false,
						R.id.stp_switch_out_scheme_error_label_tv, R.id.stp_switch_out_scheme_view, "",
						R.color.spinner_base_color);
				if (!CamsApplication.isProgressShowing()) {
					scrollView.smoothScrollTo(0, switchOutSchemeSpinner.getTop());
				} else {
					scrollView.smoothScrollTo(0, amcSpinner.getTop());
				}
				this.switchOutSchemeCode = this.sourceSchemeCodes.get(position).trim();
				if (!CamsApplication.isProgressShowing()) {
					CamsApplication.showProgress(getActivity());
				}
				// Requests the source-scheme availability details. Its reply fills
				// schemeAvlDetails, which the clear-amount line reads.
				String url = "AVL_DETAILS#$#" + "%20" + "#$#" + CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode
						+ "#$#" + "%20" + "#$#" + folioNumber + "#$#" + switchOutSchemeCode + "#$#STP";
				new SchemeAvlDetailsTask(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
						"stp_scheme_avl_details_result", switchOutSchemeSpinner, CamsApplication.isProgressShowing(getActivity()))
						.executeParallel(AppUtils.buildVersionUrl("/GetAVLDetails", url));
			} else {
				targetSchemeEt.setClickable(false);
				targetSchemeSearchIv.setClickable(false);
				targetSchemeEt.setEnabled(false);
				targetSchemeEt.setText("");
				AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.stp_switch_out_scheme_floating_label_tv, false,
						R.id.stp_switch_out_scheme_error_label_tv, R.id.stp_switch_out_scheme_view, "",
						R.color.spinner_base_color);
			}
			break;
		case R.id.stp_dividend_sp:
			// While the code is "Z" the spinner only shows "NOT APPLICABLE". Otherwise position 1
			// maps to "Y", position 2 to "N", and position 0 clears the code and resets frequency.
			if (!TextUtils.equals(dividendCode, "Z")) {
				dividendCode = ""; dividendLabel = "";
				if (position == 0) {
					frequencySpinner.setSelection(0);
					frequencySpinner.setClickable(false);
					AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.stp_dividend_floating_label_tv, false,
							R.id.stp_dividend_error_label_tv, R.id.stp_dividend_view, "",
							R.color.WhiteColor);
				} else {
					AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.stp_dividend_floating_label_tv, false,
							R.id.stp_dividend_error_label_tv, R.id.stp_dividend_view, "",
							R.color.WhiteColor);
					if (position == 1) {
						dividendCode = "Y";
						dividendLabel = dividendOptions.get(1).trim();
					} else if (position == 2) {
						dividendCode = "N";
						dividendLabel = dividendOptions.get(2).trim();
					}
				}
			} else {
				dividendCode = "Z";
				dividendLabel = "NOT APPLICABLE";
			}
			// The progress indicator is hidden here when restoreSpinnerSelection reports false for
			// the frequency spinner.
			if (!CamsApplication.restoreSpinnerSelection(frequencyCodes, frequencySpinner)) {
				CamsApplication.hideProgress();
			}
			break;
		case R.id.stp_frequency_sp:
			transferFrequencyCode = "";
			if (position != 0) {
				AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.stp_frequency_floating_label_tv, false,
						R.id.stp_frequency_error_label_tv, R.id.stp_frequency_view, "",
						R.color.WhiteColor);
				// The value sent is field 0 of the frequency row, while the spinner shows field 1.
				transferFrequencyCode = frequencyLabels.get(position).trim();
				dayEt.setFocusableInTouchMode(true);
				if (!CamsApplication.isProgressShowing()) {
					CamsApplication.showProgress(getActivity());
				}
				String url = CamsApplication.getLoginId() + "#$#" + CamsApplication.getSessionId() + "#$#" + amcCode + "#$#ALLOWED_DATE#$#"
						+ schemeCode + "#$#" + transferFrequencyCode + "#$#STP#$#P#$#%20#$#%20#$#%20#$#%20#$#STP";
				new ServiceCallTask(getActivity(), "com.galvino.camsnewdesign.STP_DETAIL_RESULT_RECEIVER_ACTION",
						"stp_allowed_date_result").runTask(AppUtils.buildArgUrl("/GetDetails", url));
			} else {
				// Picking the placeholder clears the whole transfer schedule, the amount and the
				// mobile choice.
				resetTransferFields();
				AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.stp_frequency_floating_label_tv, false,
						R.id.stp_frequency_error_label_tv, R.id.stp_frequency_view, "",
						R.color.WhiteColor);
			}
			break;
		case R.id.mobile_no_spinner:
			if (position != 0) {
				// Choosing a number hides any progress left over from the mobile request.
				if (CamsApplication.isProgressShowing() == true) {
					CamsApplication.hideProgress();
				}
				AppUtils.setRowStatusWithIcon(getActivity(), true, R.id.mobile_no_floating_label_tv, false,
						R.id.mobile_no_error_label_tv, R.id.mobile_no_view, "",
						R.color.white);
			} else {
				AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.mobile_no_floating_label_tv, false,
						R.id.mobile_no_error_label_tv, R.id.mobile_no_view, "",
						R.color.white);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) { }

	/* Text Watcher method for transfer amount */
	private final TextWatcher amountWatcher = new TextWatcher() {
		@Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
		@Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
		@Override
		public void afterTextChanged(Editable editable) {
			String amountInput = installmentAmountEt.getText().toString().trim();
			if ((amountInput.length() == 0) || TextUtils.equals(amountInput, "0") || AppUtils.isEmpty(amountInput)) {
				amountInWordsTv.setVisibility(View.GONE);
				amountInWordsTv.setText("");
			} else {
				amountInWordsTv.setVisibility(View.VISIBLE);
				if (NumberParser.parseDoubleSafe(amountInput) <= 999999999.99) {
					amountInWordsTv.setText(AppUtils.amountInWords(amountInput));
				} else {
					AppUtils.showInfoDialog(SystematicTransferFragment.this.getActivity(), "The amount should not be exceed Rs.99,99,99,999");
					installmentAmountEt.setText("");
				}
			}
		}
	};

	/* Text Watcher method for day */
	private final TextWatcher dayWatcher = new TextWatcher() {
		@Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
		@Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
		@Override
		public void afterTextChanged(Editable editable) {
			if (editable.length() > 0) {
				if (editable.length() == 1) {
					startDateEt.setText("");
					endDateEt.setText("");
					installmentCountEt.setText("");
				}
				if (editable.length() == 2) {
					String s = editable.toString();
					String transYear = DateUtils.appendCurrentMonthYear(s);
					if (TextUtils.equals(transYear, "INVALID")) {
						AppUtils.showInfoDialog(getActivity(), "Enter the valid transfer date");
						dayEt.setText("");
						dayEt.requestFocus();
					} else {
						int transferDay = Integer.parseInt(s);
						if (!allowedDays.contains(transferDay)) {
							AppUtils.showInfoDialog(getActivity(), " This transfer date is not allowed for this scheme.");
							dayEt.setText("");
							dayEt.requestFocus();
						}
					}
				}

			}
		}
	};

	@SuppressLint("InflateParams")
	public static void populateConfirmationItems(Activity activity, LinearLayout layout, ArrayList<String> content) {
		if (content.size() == 0) {
			return;
		}

		try {
			for (int i = 0; i < content.size(); i++) {
				LayoutInflater inflater = activity.getLayoutInflater();
				View line = inflater.inflate(R.layout.transact_confirmation_list_item, null);
				LinearLayout  linearLayout = line.findViewById(R.id.list_layout);

				if (i % 2 == 0) {
					linearLayout.setBackgroundColor(Color.WHITE);
				} else {
					linearLayout.setBackgroundColor(Color.parseColor("#D8F4F7"));
				}

				TextView title = line.findViewById(R.id.label_tv);
				TextView value = line.findViewById(R.id.value_tv);

				String[] data = content.get(i).split("~");

				title.setText(data[0]);
				value.setText(data[1]);

				layout.addView(line);
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

	@SuppressLint({ "InflateParams", "DefaultLocale" })
	private void showExitLoadDialog(Context context, String message, String content, String title, boolean terminate) {
		if ((dialog != null) && dialog.isShowing()) {
			dialog.dismiss();
		}

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View line = inflater.inflate(R.layout.alert_title_exitload, null);
		TextView titleTv = line.findViewById(R.id.exit_load_title_tv);
		TextView messageTv = line.findViewById(R.id.exit_load_message_tv);
		titleTv.setText(title);
		messageTv.setText(Html.fromHtml(message));
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false).setView(line);
		builder.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				SystematicTransferFragment.this.dialog.dismiss();
				showConfirmationScreen();
			}
		});

		builder.setNegativeButton(R.string.cancel_button, null);

		dialog = builder.show();
	}
}
