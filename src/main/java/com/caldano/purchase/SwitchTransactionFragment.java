/*
 * Runs a mutual fund switch screen. The user picks a fund house, a folio, a source scheme and a
 * target scheme, then chooses units, an amount or all units and submits; immediate switches also
 * go through an OTP step. Each choice starts a server task, and the reply comes back as a local
 * broadcast on SWITCH_RECEIVER_ACTION. mMessageReceiver branches on the "service_result" extra to
 * fill the next spinner or start the next request. Submission runs validateForm, submitSummary
 * (field, RIA and exit-load checks), showSummary, submitOrOtp and uploadTransaction in that order.
 * Fields such as amc_code, folio_number, schemeCode, switchBy and the OTP strings carry state
 * across these asynchronous steps, and resetForm puts them back to their starting values.
 */
package com.caldano.purchase;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.caldano.adapters.BlueSpinnerAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.callbacks2.OnToggleListener;
import com.caldano.objects.AMCUpdatedResult;
import com.caldano.objects.AVLSchemeDetailResult;
import com.caldano.objects.FolioDetailResult;
import com.caldano.objects.TransactionFieldsValidationResult;
import com.caldano.schemesearch.SchemeSearchActivity;
import com.caldano.tasks.FolioLookupTask;
import com.caldano.tasks.MandateInfoTask;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.tasks.SchemeAvlDetailsTask;
import com.caldano.tasks.SchemeNameTask;
import com.caldano.tasks.TransactionStatusTask;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.BrokerSearchDialog;
import com.caldano.utils.DateUtils;
import com.caldano.utils.EditTextHelper;
import com.caldano.utils.NumberParser;
import com.caldano.utils.RiaSearchDialog;
import com.caldano.utils.ServerRequests;
import com.caldano.utils.TextHelper;
import com.caldano.utils.ValuationDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * The fragment listens for its own clicks, spinner selections and radio changes, so each handler
 * has to switch on the view id to know which widget fired.
 */
public class SwitchTransactionFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Used both as the receiver's intent filter and as the reply action given to every task and
	 * request helper. Changing it in only one of those places would stop every server reply from
	 * reaching mMessageReceiver.
	 */
	private static final String SWITCH_RECEIVER_ACTION = "com.galvino.camsnewdesign.SWITCH_RESULT_RECEIVER_RESULT_RECEIVER_ACTION";

	/**
	 * Set from the hosting activity in onActivityCreated. onToggled(false) is called when the
	 * confirmation summary replaces the form, and onToggled(true) when the form comes back.
	 */
	private OnToggleListener host;
	private LocalBroadcastManager mLoclBroadcastManager;
	private RadioGroup scheme_switch_raidobtn;
	private Button schedule_button;
	private Spinner amcSpinner, folioSpinner, schemeSpinner, payoutSpinner,
			mobile_spinner;
	private ArrayList<AMCUpdatedResult> amcResults;
	/**
	 * Several of these lists run in parallel on one spinner position. folio_numbers,
	 * allowed_trxns_flag_arraylist and allowed_trxns_message_arraylist share the folio spinner
	 * position. scheme_details and scheme_codes share the scheme spinner position, with a
	 * placeholder at 0. mobile_display_numbers and mobile_numbers share the mobile spinner
	 * position.
	 */
	private ArrayList<String> amc_names, folio_numbers, folio_avl_details,
			scheme_codes, scheme_details, extras_details, payoutOptions,
			summaryItems, mobile_numbers, mobile_display_numbers,
			allowed_trxns_flag_arraylist, allowed_trxns_message_arraylist;

	/**
	 * Availability reply for the chosen source scheme. Only element 0 is read, for the decimal
	 * counts, the available units and the available amount.
	 */
	private ArrayList<AVLSchemeDetailResult> avlSchemeDetailResultList;
	private ImageView riaImageView, scheme_nav_chart_iv, scheme_search_iv,
			brokerSearchImageView, subBrokerArnImageView, subBrokerCodeImageView,
			navArrowIv;
	private MaterialEditText target_scheme_name, ria_code, amount, broker_arn_no,
			sub_broker_code, euin_no, sub_broker_arn_code;
	private RelativeLayout ria_layout;
	private ConstraintLayout nav_detail;
	private TextView terms_and_condition_info, amount_in_words_tv,
			available_amount, minimum_amount, nav_tv, nav_date_tv;
	private CheckBox terms_and_condition, chk_euin_decl, chk_ria_decl;
	private LinearLayout bottom_layout, confirmation_layout,
			broker_detail_layout, main_layout, ll_folio;
	private ScrollView scrollView;
	/**
	 * switchBy holds "None", "Units", "Amount" or "All Units". It decides which checks
	 * validateForm runs and which slot of the upload request carries the value.
	 */
	private String amc_code, folio_number, plan_type, scheme_type, switchBy;
	private String schemeCode, targetSchemeName, rta_euin_no, riaCode, amount_ed;
	/**
	 * Starts empty rather than null until a target scheme result sets it. It is passed to the NAV
	 * screen, exit-load validation, the date picker and the upload request.
	 */
	private String targetSchemeCode = "";
	private String broker_arn_no_ed, sub_broker_code_ed, sub_broker_arn_code_ed, payoutOpt;
	private String min_amount, min_units;
	private int schemeSpinnerPosition = 0;
	/**
	 * Stays true until an upload reply with status "10" sets it false. It is passed to the OTP
	 * activity, which can hand back a new value in its result.
	 */
	private boolean new_transaction = true;
	private boolean schedule = false;
	/**
	 * An empty user_post_login_otp makes submitOrOtp open the OTP screen before uploading.
	 * message_on_failed_otp comes back from that screen. With result 101, a non-empty value starts
	 * the upload. With result 102, the value "11" resets the whole form.
	 */
	private String user_post_login_otp = "", message_on_failed_otp = "";
	private String otp_call_duration = "";
	private String otp_sms_duration;
	private String folioFlag, switchType, dateToUpload, transactionType;
	private String otherRta, euinDeclFlag;
	private RadioButton radio_all_unit, radio_unit, radio_amount;
	private AlertDialog dialog;
	private ProgressBar progressBar;
	private WebView webView;
	/**
	 * Kept so that addAmountWatcher can remove the previous watcher before adding a new one.
	 * Without that, every press of the Amount radio would stack one more watcher on the field.
	 */
	private TextWatcher amountWatcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.PreferenceStore.setSelectedFragment("SF");
		AppUtils.PreferenceStore.setSelectedTransactFragment("SF");
		AnalyticsHelper.trackScreen(getActivity(), "Transact - Switch");
		// The fragment must be created with an arguments bundle or this line throws. The
		// transaction_type value picks between the "financial_transaction" flow and the
		// "schedule_financial_transaction" flow, which differ in button layout and in the AMC
		// validation call.
		transactionType = getArguments().getString("transaction_type");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Throws ClassCastException if the hosting activity does not implement OnToggleListener.
		host = (OnToggleListener) getActivity();
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.switch_transaction_initial_setup_layout,
				container, false);
		mLoclBroadcastManager = LocalBroadcastManager.getInstance(
				Objects.requireNonNull(getActivity()));
		// Unregistering first means a recreated view does not leave the same receiver registered
		// twice, which would deliver every reply twice. LocalBroadcastManager ignores a receiver
		// it does not hold.
		mLoclBroadcastManager.unregisterReceiver(mMessageReceiver);
		mLoclBroadcastManager.registerReceiver(mMessageReceiver,
				new IntentFilter(SWITCH_RECEIVER_ACTION));
		bindViews(view);
		avlSchemeDetailResultList = new ArrayList<>();
		// The progress indicator stays up until the AMC list reply arrives, or longer if that
		// reply leads straight into a selection.
		CamsApplication.showProgress(getActivity());
		// The immediate flow passes flag "S" and the current progress state. The scheduled flow
		// passes "SFTS". Any other transaction type sends no AMC request, so the fund list keeps
		// only its placeholder.
		if (TextUtils.equals(transactionType, "financial_transaction"))
			AppUtils.openAmcValidationWithFlag(getActivity(), SWITCH_RECEIVER_ACTION,
					"S",
					CamsApplication.isProgressShowing(getActivity()));
		else if (TextUtils.equals(transactionType, "schedule_financial_transaction"))
			AppUtils.openAmcValidation(getActivity(), SWITCH_RECEIVER_ACTION,
					"SFTS");

		return view;
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	private void bindViews(View view) {
		// Marks the entry form, not the confirmation view, as the one on screen.
		// buildConfirmationView sets this false, and the edit and reset paths set it back to true.
		AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
		ll_folio = view.findViewById(R.id.switch_folio_layout);
		bottom_layout = view.findViewById(R.id.switch_layout_bottom);
		TextView tv_transact_captcha = view.findViewById(R.id.switch_captcha_tv);
		// Underlined blue prompt. Tapping it fetches the switching information text through the
		// switch_captcha_tv click case.
		tv_transact_captcha.setText(Html.fromHtml("<font color=\"blue\"><u>"
				+ "Please read..." + "</u></font>"));
		scrollView = view.findViewById(R.id.switch_container);

		amcSpinner = view.findViewById(R.id.mutual_fund_spinner);
		folioSpinner = view.findViewById(R.id.invest_more_folio_number_sp);
		schemeSpinner = view.findViewById(R.id.source_scheme_sp);

		target_scheme_name = view.findViewById(R.id.nav_scheme_name_et);
		scheme_search_iv = view.findViewById(R.id.scheme_search_iv);
		// Stays null unless transactionType matches one of the two known flows. In that case the
		// try block below stops at its first dereference, and the catch skips the remaining
		// listener and spinner setup.
		View buttonView = null;
		target_scheme_name
				.addTextChangedListener(new TargetSchemeWatcher());

		payoutSpinner = view.findViewById(R.id.payout_spinner);
		ria_code = view.findViewById(R.id.ria_et);
		ria_layout = view.findViewById(R.id.ria_layout);
		scheme_switch_raidobtn = view.findViewById(R.id.switch_radio_group);
		radio_unit = view.findViewById(R.id.units_radio_button);// radio button
		radio_amount = view.findViewById(R.id.amount_radio_button);// radio button
		radio_all_unit = view.findViewById(R.id.all_units_radio_button);// radio button
		amount = view.findViewById(R.id.amount_et);
		// Starts at two decimal places. onCheckedChanged later replaces this filter with the
		// decimal count the scheme reports for units or for amount.
		amount.setFilters(new InputFilter[] { new AppUtils.DecimalDigitsFilter(2) });

		Button valuation_button = view.findViewById(R.id.valuation_button);
		terms_and_condition = view.findViewById(R.id.terms_and_condition);
		available_amount = view.findViewById(R.id.available_amount_tv);
		minimum_amount = view.findViewById(R.id.minimum_amount_tv);
		amount_in_words_tv = view.findViewById(R.id.rupee_in_word);

		broker_detail_layout = view.findViewById(R.id.broker_detail_layout);
		confirmation_layout = view.findViewById(R.id.switch_confirmation_layout);
		main_layout = view.findViewById(R.id.switch_mainlayout);
		broker_arn_no = view.findViewById(R.id.broker_et);
		brokerSearchImageView = view.findViewById(R.id.broker_code_search_iv);
		sub_broker_arn_code = view.findViewById(R.id.sub_broker_arn_code_et);
		subBrokerArnImageView = view.findViewById(R.id.sub_broker_arn_code_search_iv);
		sub_broker_code = view.findViewById(R.id.sub_broker_code_et);
		subBrokerCodeImageView = view.findViewById(R.id.sub_broker_code_search_iv);
		riaImageView = view.findViewById(R.id.ria_code_search_iv);
		euin_no = view.findViewById(R.id.euin_et);
		chk_euin_decl = view.findViewById(R.id.euin_checkbox);
		chk_ria_decl = view.findViewById(R.id.ria_decl_chk);
		mobile_spinner = view.findViewById(R.id.mobile_no_spinner);

		terms_and_condition_info = view
				.findViewById(R.id.terms_and_condition_info_tv);
		nav_date_tv = view.findViewById(R.id.nav_date_tv);
		nav_tv = view.findViewById(R.id.nav_tv);
		scheme_nav_chart_iv = view.findViewById(R.id.nav_chart_iv);
		nav_detail = view.findViewById(R.id.nav_detail);
		navArrowIv = view.findViewById(R.id.nav_arrow_iv);
		terms_and_condition_info.setPaintFlags(terms_and_condition_info
				.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		LinearLayout buttonLayout = view.findViewById(R.id.switch_button_layout);
		// Only the immediate-flow layout has a submit button, and it is wired here. Both layouts
		// are expected to hold the reset and schedule buttons looked up below.
		if (TextUtils.equals(transactionType, "financial_transaction")) {
			buttonView = getActivity()
					.getLayoutInflater().inflate(
							R.layout.financial_transaction_button_layout,
							null);
			Button submit_button = buttonView.findViewById(R.id.submit_button);
			submit_button.setText(getActivity().getString(R.string.switch_now_label));
			submit_button.setOnClickListener(this);
		}
		else if (TextUtils.equals(transactionType, "schedule_financial_transaction")) {
			buttonView = getActivity()
					.getLayoutInflater()
					.inflate(
							R.layout.schedule_financial_transaction_button_layout,
							null);
		}
		try {
			Button reset_button = buttonView.findViewById(R.id.reset_button);
			// In the immediate flow this button's enabled state later follows the folio's schedule
			// flag in the folio_number_result branch.
			schedule_button = buttonView.findViewById(R.id.schedule_ltr_btn);
			buttonLayout.addView(buttonView);

			amcSpinner.setOnItemSelectedListener(this);
			folioSpinner.setOnItemSelectedListener(this);
			schemeSpinner.setOnItemSelectedListener(this);
			payoutSpinner.setOnItemSelectedListener(this);
			mobile_spinner.setOnItemSelectedListener(this);
			tv_transact_captcha.setOnClickListener(this);
			terms_and_condition_info.setOnClickListener(this);
			broker_arn_no.setOnClickListener(this);
			brokerSearchImageView.setOnClickListener(this);
			subBrokerArnImageView.setOnClickListener(this);
			subBrokerCodeImageView.setOnClickListener(this);
			chk_euin_decl.setOnClickListener(this);
			valuation_button.setOnClickListener(this);
			target_scheme_name.setOnClickListener(this);
			// The target scheme field is display-only. Its text arrives from the scheme search
			// result, and it becomes enabled and clickable once a source scheme is chosen.
			target_scheme_name.setEnabled(false);
			target_scheme_name.setClickable(false);
			target_scheme_name.setFocusable(false);
			scheme_search_iv.setOnClickListener(this);
			schedule_button.setOnClickListener(this);
			reset_button.setOnClickListener(this);
			ria_code.setOnClickListener(this);
			riaImageView.setOnClickListener(this);
			scheme_nav_chart_iv.setOnClickListener(this);
			// The switch-by radios stay unusable until a target scheme result calls
			// registerRadioListener.
			scheme_switch_raidobtn.setEnabled(false);

			initSpinners();
			setRiaVisibility(false);

			setRadioClickable(false);
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The RIA declaration checkbox is shown only while a RIA code is present. Typing any
		// character also clears an earlier "Invalid RIA Code." error.
		ria_code.addTextChangedListener(new TextWatcher() {

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {

			}

			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					chk_ria_decl.setVisibility(View.VISIBLE);
					ria_code.setError(null);
				} else
					chk_ria_decl.setVisibility(View.GONE);

			}
		});
	}

	@Override
	@TargetApi(11)
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Every spinner here keeps a placeholder at position 0. A non-zero position is a real
		// choice, and 0 means the choice was cleared.
		switch (parent.getId()) {
		case R.id.mutual_fund_spinner:

			// Cleared before any check, so a rejected fund or the placeholder leaves amc_code
			// empty and later validation reports no fund selected.
			amc_code = "";
			if (position != 0) {
				AppUtils.setRowStatusWithIcon(getActivity(),
						true, R.id.switch_amc_floating_label_tv,
						false, R.id.switch_amc_error_label_tv, R.id.switch_amc_view,
						"", R.color.spinner_underline_color);

				scrollToPosition(0);
				// amcResults has no placeholder row, so spinner position p maps to amcResults
				// index p - 1. Selecting row 3, for example, reads amcResults.get(2).
				String textData = amcResults.get(position - 1).getUpdatedInfo().getTransactionFlag()
						.trim();
				// A flag of "N" is rejected. "Y", or any flag containing "S", is accepted, and any
				// other flag gets the same rejection message. For example, "PS" passes and "P" is
				// rejected.
				if (!TextUtils.equals(textData, "N")) {

					if (TextUtils.equals(textData, "Y")
							|| textData.contains("S")) {
						folioSpinner.setClickable(true);
						amc_code = amcResults.get(position - 1).getUpdatedInfo().getAmcCode()
								.trim();

						String rtaOtherFlag = amcResults.get(position - 1).getUpdatedInfo()
								.getOtherRtaFlag();
						// A server flag of "N" sets otherRta to "Y": the broker ARN is typed
						// freely and the search icons are hidden. Any other flag sets otherRta to
						// "N": the ARN field cannot be focused and a tap opens the broker search
						// dialog.
						if (TextUtils.equals(rtaOtherFlag, "N")) {
							otherRta = "Y";
							brokerSearchImageView.setVisibility(View.GONE);
							subBrokerArnImageView
									.setVisibility(View.GONE);
							subBrokerCodeImageView
									.setVisibility(View.GONE);
							broker_arn_no.setFocusableInTouchMode(true);
							broker_arn_no.setFocusable(true);
							broker_arn_no.setOnClickListener(null);
						} else {
							otherRta = "N";
							brokerSearchImageView
									.setVisibility(View.VISIBLE);
							subBrokerArnImageView
									.setVisibility(View.VISIBLE);
							subBrokerCodeImageView
									.setVisibility(View.VISIBLE);
							broker_arn_no.setFocusableInTouchMode(false);
							broker_arn_no.setFocusable(false);
							broker_arn_no.setOnClickListener(this);
						}
						// Fields are joined with the "#$#" delimiter: user id, session id, fund
						// code, "S", and otherRta or an encoded blank. The reply comes back as
						// folio_number_result.
						String instrument = CamsApplication.getUserId() + "#$#"
								+ CamsApplication.getSessionId() + "#$#" + amc_code
								+ "#$#" + "S" + "#$#"
								+ AppUtils.orEncodedBlank(otherRta);
						// The indicator is shown only if it is not already up, so the AMC list
						// flow does not stack a second one.
						if (!CamsApplication.isProgressShowing())
							CamsApplication.showProgress(getActivity());

						new FolioLookupTask(getActivity(),
								SWITCH_RECEIVER_ACTION,
								CamsApplication.isProgressShowing(getActivity()).booleanValue())
								.executeTask(AppUtils.buildVersionUrl("/GetFolioNo",
										instrument));
					} else {
						AppUtils.showInfoDialog(
								getActivity(),
								"Online financial transactions are not enabled for this Mutual fund.");
						amcSpinner.setSelection(0);
						CamsApplication.dismissProgress();
					}
				} else {
					AppUtils.showInfoDialog(
							getActivity(),
							"Online financial transactions are not enabled for this Mutual fund.");
					amcSpinner.setSelection(0);
					CamsApplication.dismissProgress();
				}

			} else {
				AppUtils.setRowStatusWithIcon(
						getActivity(),
						false, R.id.switch_amc_floating_label_tv,
						false, R.id.switch_amc_error_label_tv, R.id.switch_amc_view,
						"", R.color.spinner_underline_color);
				folioSpinner.setClickable(false);
				folioSpinner.setSelection(0);
			}
			break;

		case R.id.invest_more_folio_number_sp:
			folio_number = "";
			if (position != 0) {
				// Scrolls the folio spinner toward the top: the folio layout's Y position plus the
				// spinner's offset inside that layout.
				scrollToPosition(Math.round(ll_folio.getY()
						+ folioSpinner.getTop()));
				schemeSpinner.setClickable(true);
				// This case indexes the lists directly by position, so the folio lists carry their
				// own row 0. Each entry reads "folio / name", and the text before " / " becomes
				// the folio number; "12345 / A B" gives "12345". An entry without " / " makes
				// indexOf return -1 and substring throw.
				folio_number = folio_numbers.get(position).trim();
				int index = folio_number.indexOf(" / ");
				folio_number = folio_number.substring(0, index);
				String allowedTrxn = allowed_trxns_flag_arraylist.get(position)
						.trim();
				// When the folio allows the transaction, folioFlag "Y" asks for PAN validation
				// first; a positive PAN reply then requests the FATCA check. Any other folioFlag
				// requests the FATCA check directly.
				if (TextUtils.equals(allowedTrxn, "Y")) {
					if (TextUtils.equals(folioFlag, "Y")) {
						ServerRequests.requestPanValidation(getActivity(),
								SWITCH_RECEIVER_ACTION, "S",
								amc_code, folio_number, CamsApplication.isProgressShowing(getActivity()));
					} else {
						ServerRequests.requestFatcaCheck(getActivity(),
								SWITCH_RECEIVER_ACTION, "S",
								amc_code, "%20", "%20", "%20", "%20", folio_number, otherRta,
								CamsApplication.isProgressShowing(getActivity()));
					}

					// clear old values in the mobile number spinner
					mobile_display_numbers = new ArrayList<>();
					// Both mobile lists go back to just the placeholder, so loadMobileNumbers sees
					// a size of 1 and fetches numbers for the newly chosen folio.
					mobile_numbers = new ArrayList<>();
					mobile_display_numbers.add("-- Select Mobile Number --");
					mobile_numbers.add("-- Select Mobile Number --");
					mobile_spinner.setAdapter(new BlueSpinnerAdapter(
							getActivity(), mobile_display_numbers));

					AppUtils.setRowStatusWithIcon(
							getActivity(), true, R.id.switch_folio_floating_label_tv,
							false, R.id.switch_folio_error_label_tv, R.id.switch_folio_view,
							"", R.color.spinner_underline_color);

				} else {
					// The rejection text comes from the message list at the same position as the
					// flag that failed.
					String message = allowed_trxns_message_arraylist.get(
							position).trim();
					AppUtils.showInfoDialog(getActivity(),
							message);
					folioSpinner.setSelection(0);
					CamsApplication.dismissProgress();
				}
			} else {
				AppUtils.setRowStatusWithIcon(
						getActivity(), false, R.id.switch_folio_floating_label_tv,
						false, R.id.switch_folio_error_label_tv, R.id.switch_folio_view,
						"", R.color.spinner_underline_color);
				schemeSpinner.setClickable(false);
				schemeSpinner.setSelection(0);
			}
			break;

		case R.id.source_scheme_sp:
			// Remembered so that openValuation can tell the valuation dialog which source scheme
			// is selected.
			schemeSpinnerPosition = position;
			schemeCode = "";
			if (position != 0) {
				// Clearing the target text here fires TargetSchemeWatcher with empty text. That
				// resets the payout, switch-by and broker fields belonging to the previous target.
				target_scheme_name.setFocusable(false);
				target_scheme_name.setEnabled(true);
				target_scheme_name.setClickable(true);
				scheme_search_iv.setClickable(true);
				target_scheme_name.setText("");
				AppUtils.setRowStatusWithIcon(
						getActivity(), true,
						R.id.source_scheme_sp_floating_label_tv,
						false, R.id.source_scheme_sp_error_label_tv,
						R.id.source_scheme_sp_view, "",
						R.color.spinner_underline_color);
				if (!CamsApplication.isProgressShowing()) {
					scrollToPosition(Math.round(schemeSpinner.getTop()));
				}
				// scheme_codes shares the placeholder at 0 with scheme_details, so the spinner
				// position maps straight to the code.
				schemeCode = scheme_codes.get(position).trim();

				// Asks for availability details of the folio and scheme. The reply is
				// avl_scheme_detail_result, which refills avlSchemeDetailResultList for the
				// switch-by checks.
				String instrument = "AVL_DETAILS" + "#$#" + "%20" + "#$#"
						+ CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
						+ "#$#" + amc_code + "#$#" + "%20" + "#$#" + folio_number
						+ "#$#" + schemeCode + "#$#" + "S" + "#$#"
						+ AppUtils.orEncodedBlank(otherRta);
				new SchemeAvlDetailsTask(getActivity(),
						SWITCH_RECEIVER_ACTION,
						"avl_scheme_detail_result",
						schemeSpinner, CamsApplication.isProgressShowing(getActivity()).booleanValue())
						.executeParallel(AppUtils.buildVersionUrl("/GetAVLDetails", instrument));
			} else {
				target_scheme_name.setClickable(false);
				scheme_search_iv.setClickable(false);
				target_scheme_name.setEnabled(false);
				AppUtils.setRowStatusWithIcon(
						getActivity(), false,
						R.id.source_scheme_sp_floating_label_tv,
						false, R.id.source_scheme_sp_error_label_tv,
						R.id.source_scheme_sp_view, "",
						R.color.spinner_underline_color);
				target_scheme_name.setText("");
			}
			break;

		case R.id.payout_spinner:
			// Position 1 maps to "Y" and position 2 to "N". At position 0, the single "NOT
			// APPLICABLE" row that setPayoutOptions builds for code "Z" maps to "Z". The real
			// placeholder leaves payoutOpt empty, and validateForm rejects that.
			payoutOpt = "";
			if (position != 0) {
				if (position == 1) {
					payoutOpt = "Y";
				} else if (position == 2) {
					payoutOpt = "N";
				}
				AppUtils.setRowStatusWithIcon(
						getActivity(), true,
						R.id.switch_payout_floating_label_tv,
						false, R.id.switch_payout_error_label_tv,
						R.id.switch_payout_view, "", R.color.white);

			} else {

				String payoutText = payoutOptions.get(position).trim();
				if (TextUtils.equals(payoutText, "NOT APPLICABLE")) {
					payoutOpt = "Z";
					AppUtils.setRowStatusWithIcon(
							getActivity(), true,
							R.id.switch_payout_floating_label_tv,
							false, R.id.switch_payout_error_label_tv,
							R.id.switch_payout_view, "", R.color.white);
				} else {
					AppUtils.setRowStatusWithIcon(
							getActivity(), false,
							R.id.switch_payout_floating_label_tv,
							false, R.id.switch_payout_error_label_tv,
							R.id.switch_payout_view, "", R.color.white);
				}
			}
			break;

		case R.id.mobile_no_spinner:
			if (position != 0) {
				AppUtils.setRowStatusWithIcon(
						getActivity(), true,
						R.id.mobile_no_floating_label_tv,
						false, R.id.mobile_no_error_label_tv, R.id.mobile_no_view, "", R.color.white);

				// Brings the mobile spinner near the top using the bottom layout's Y position plus
				// the spinner's offset inside it.
				scrollToPosition(Math.round(bottom_layout.getY()
						+ mobile_spinner.getTop()));
			} else {
				AppUtils.setRowStatusWithIcon(
						getActivity(), false,
						R.id.mobile_no_floating_label_tv, false,
						R.id.mobile_no_error_label_tv, R.id.mobile_no_view, "", R.color.white);

			}
			break;
		}
	}

	/**
	 * The bundle carries the receiver action, so the chosen scheme can come back through
	 * mMessageReceiver's buy_new_scheme_result branch. The key "amc code" contains a space and
	 * must match what the receiving screen reads.
	 */
	private void openSchemeSearch() {
		Bundle categorySearchBundle = new Bundle();

		categorySearchBundle.putString("amc code", amc_code);
		categorySearchBundle.putString("folio_number", folio_number);
		categorySearchBundle.putString("plan_type", plan_type);
		categorySearchBundle.putString("scheme_code", AppUtils.orEncodedBlank(schemeCode));
		categorySearchBundle.putString("data_from", "switch");
		categorySearchBundle.putString("AllowTrxn", "S");
		categorySearchBundle.putString("intent_filter_action",
				SWITCH_RECEIVER_ACTION);
		categorySearchBundle.putString("other_rta_flag", otherRta);

		startActivity(new Intent(getActivity(),
				SchemeSearchActivity.class).putExtras(categorySearchBundle));
	}

	/**
	 * The NAV screen gets the target scheme, not the source scheme, together with the current
	 * payout code.
	 */
	private void openSchemeDetail() {
		Bundle favNavbundle = new Bundle();
		favNavbundle.putString("amc code", amc_code);
		favNavbundle.putString("scheme_code", targetSchemeCode);
		favNavbundle.putString("scheme_type", scheme_type);
		favNavbundle.putString("scheme_name", targetSchemeName);
		favNavbundle.putString("reinvest", payoutOpt);
		favNavbundle.putString("menuname", "TRANSACT_MENU");
		startActivity(new Intent(getActivity(), FavNavActivity.class).putExtras(favNavbundle));
	}

	/**
	 * Posting defers the scroll until the current event has finished, so positions computed from
	 * getY and getTop reflect the layout after the visibility changes made in the same handler.
	 */
	private void scrollToPosition(final int position) {
		new Handler().post(new Runnable() {

			public void run() {
				scrollView.smoothScrollTo(0, position);
			}
		});
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	/**
	 * The Boolean parameter is unboxed for each call, so passing null would throw.
	 */
	private void setRadioClickable(Boolean val) {
		radio_unit.setClickable(val ? true : false);
		radio_amount.setClickable(val ? true : false);
		radio_all_unit.setClickable(val ? true : false);
	}

	/**
	 * Switches to dividend_option_array with the blue background and locks the spinner.
	 * setPayoutOptions later swaps in payout_option_array once a target scheme is known.
	 */
	private void resetPayoutOptions() {
		payoutOptions = new ArrayList<>(Arrays.asList(getResources()
				.getStringArray(R.array.dividend_option_array)));
		setSpinnerAdapter(payoutSpinner, payoutOptions, "blue_background");
		payoutSpinner.setSelection(0);
		payoutSpinner.setClickable(false);
	}

	/**
	 * Maps the scheme's code to the spinner. "Z" shows a single locked "NOT APPLICABLE" row. "Y"
	 * locks row 1 and "N" locks row 2. "X" lets the user choose, preselected from the second
	 * argument. Any other code keeps the full list with payoutOpt set to that code.
	 */
	private void setPayoutOptions(String paymentTypeReceived, String reinvest) {
		payoutOpt = paymentTypeReceived;
		payoutOptions.clear();
		payoutOptions = new ArrayList<>(Arrays.asList(getActivity().getResources()
				.getStringArray(R.array.payout_option_array)));
		payoutSpinner
				.setAdapter(new BlueSpinnerAdapter(getActivity(),
						payoutOptions, "transparent"));
		if (TextUtils.equals(payoutOpt, "Z")) {
			payoutOptions.clear();
			payoutOptions.add("NOT APPLICABLE");
			payoutSpinner
					.setAdapter(new BlueSpinnerAdapter(getActivity(),
							payoutOptions, "transparent"));
			payoutSpinner.setSelection(0);
			payoutSpinner.setClickable(false);
		} else if (TextUtils.equals(payoutOpt, "Y")) {
			payoutSpinner.setSelection(1);
			payoutSpinner.setClickable(false);
		} else if (TextUtils.equals(payoutOpt, "N")) {
			payoutSpinner.setSelection(2);
			payoutSpinner.setClickable(false);
		} else if (TextUtils.equals(payoutOpt, "X")) {
			payoutSpinner.setSelection(0);
			payoutSpinner.setClickable(true);
			if (TextUtils.equals(reinvest, "N")) {
				payoutSpinner.setSelection(2);
				payoutOpt = "N";
			} else if (TextUtils.equals(reinvest, "Y")) {
				payoutSpinner.setSelection(1);
				payoutOpt = "Y";
			} else {
				payoutSpinner.setSelection(0);
			}
		}
	}

	/**
	 * The adapter is set on the UI thread. A background value other than the two shown leaves the
	 * spinner's adapter unchanged.
	 */
	private void setSpinnerAdapter(final Spinner spinner, final ArrayList<String> items, final String background) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.equals(background, "white_background")) {
					spinner.setAdapter(new SpinnerAdapter(getActivity(), items));
				} else if (TextUtils.equals(background, "blue_background")) {
					spinner.setAdapter(new BlueSpinnerAdapter(getActivity(), items));
				}
			}
		});
	}

	/**
	 * Builds limit "%20" placeholders joined by "#$#". A limit of 4 gives "%20#$#%20#$#%20#$#%20",
	 * and a limit of 0 returns an empty string.
	 */
	private String repeatSeperator(int limit) {
		String seperator = "";
		for (int f = 0; f < limit; f++) {
			if (f == limit - 1) {
				seperator = seperator + "%20";
				break;
			} else {
				seperator = seperator + "%20#$#";
			}
		}
		return seperator;
	}

	/**
	 * Flags the first missing choice, fund before folio, and returns false. The valuation button
	 * uses this and does not scroll.
	 */
	private boolean validateAmcAndFolio() {
		if (AppUtils.isEmpty(amc_code)) {
			AppUtils.setRowStatusWithIcon(
					getActivity(), false,
					R.id.switch_amc_floating_label_tv,
					true, R.id.switch_amc_error_label_tv, R.id.switch_amc_view,
					"Select a mutual fund name.", R.color.spinner_underline_color);

			return false;
		}
		else if (AppUtils.isEmpty(folio_number)) {
			AppUtils.setRowStatusWithIcon(
					getActivity(), false,
					R.id.switch_folio_floating_label_tv,
					true, R.id.switch_folio_error_label_tv, R.id.switch_folio_view,
					"Select a folio number / investor name.", R.color.spinner_underline_color);

			return false;
		}
		return true;
	}

	/**
	 * Acts only when the target text becomes empty, which happens when a new source scheme is
	 * chosen or cleared.
	 */
	private class TargetSchemeWatcher implements TextWatcher {
		public TargetSchemeWatcher() {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() == 0) {
				resetPayoutOptions();
				setRadioClickable(false);
				// The listener is removed before clearCheck so clearing does not re-enter
				// onCheckedChanged. registerRadioListener adds it back when the next target
				// arrives.
				scheme_switch_raidobtn.setOnCheckedChangeListener(null);
				scheme_switch_raidobtn.clearCheck();
				switchBy = "None";
				amount.setVisibility(View.GONE);
				amount.setText(null);
				available_amount.setVisibility(View.GONE);
				minimum_amount.setVisibility(View.GONE);
				broker_arn_no.setText("");
				sub_broker_arn_code.setText("");
				sub_broker_code.setText("");
				chk_euin_decl.setChecked(false);
				chk_euin_decl.setClickable(true);
				euin_no.setText("");
				euin_no.setFocusableInTouchMode(true);
				mobile_spinner.setClickable(false);
				mobile_spinner.setSelection(0);
				terms_and_condition.setChecked(false);
				broker_detail_layout.setVisibility(View.GONE);
				terms_and_condition_info.setClickable(false);
			}
		}
	}

	@SuppressLint({"InflateParams", "DefaultLocale"})
	private void showResultDialog(Context context, String msg) {
		// Only one dialog is held in the field, so any dialog still showing is dismissed before
		// the new one replaces it.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		dialog = new AlertDialog.Builder(context)
				.setCancelable(false)
				.setMessage(msg)
				.setPositiveButton(R.string.close,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								openOtpDialog();
							}
						}).show();
	}

	@SuppressLint({"InflateParams", "DefaultLocale"})
	private void showCloseDialog(Context context, String msg) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		dialog = new AlertDialog.Builder(context)
				.setCancelable(false)
				.setMessage(msg)
				.setPositiveButton(R.string.close,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								message_on_failed_otp = "";
								user_post_login_otp = "";
								new_transaction = true;
								resetForm();
							}
						}).show();
	}

	/**
	 * The code is cleared whether the field is shown or hidden, so the field never reappears with
	 * a code from an earlier target scheme.
	 */
	private void setRiaVisibility(boolean visible) {
		if (visible) {
			ria_layout.setVisibility(View.VISIBLE);
			ria_code.setVisibility(View.VISIBLE);
			ria_code.setFocusableInTouchMode(true);
			ria_code.setFocusable(true);
			ria_code.setText("");
		} else {
			ria_layout.setVisibility(View.GONE);
			ria_code.setVisibility(View.GONE);
			ria_code.setFocusableInTouchMode(false);
			ria_code.setFocusable(false);
			ria_code.setText("");
		}
	}

	/**
	 * Clears any earlier value each time the switch-by choice changes, so units typed under one
	 * mode are not read as an amount.
	 */
	private void setAmountHint(String amountHintCode) {
		amount.setVisibility(View.VISIBLE);
		amount.setFocusableInTouchMode(true);
		amount.setText("");
		amount.setHint(amountHintCode);
	}

	/**
	 * Fills every spinner with its placeholder or resource list before any server data arrives, so
	 * a position-0 read finds a row. switchBy starts as "None".
	 */
	private void initSpinners() {
		amc_names = new ArrayList<>();
		amc_names.add(0, "-- Select a Mutual Fund Name --");
		amcSpinner.setAdapter(new SpinnerAdapter(getActivity(), amc_names));
		folio_numbers = new ArrayList<>(Arrays.asList(getActivity().getResources()
				.getStringArray(R.array.folio_number_array)));
		folioSpinner.setAdapter(new SpinnerAdapter(getActivity(), folio_numbers));
		scheme_details = new ArrayList<>(Arrays.asList(getActivity().getResources()
				.getStringArray(R.array.switch_out_scheme_array)));
		schemeSpinner.setAdapter(new SpinnerAdapter(getActivity(), scheme_details));
		payoutOptions = new ArrayList<>(Arrays.asList(getActivity().getResources()
				.getStringArray(R.array.payout_option_array)));
		payoutSpinner.setAdapter(new BlueSpinnerAdapter(getActivity(), payoutOptions));
		switchBy = "None";
		mobile_display_numbers = new ArrayList<>();
		mobile_numbers = new ArrayList<>();
		mobile_display_numbers.add("-- Select Mobile Number --");
		mobile_numbers.add("-- Select Mobile Number --");
		mobile_spinner.setAdapter(new BlueSpinnerAdapter(getActivity(), mobile_display_numbers));
	}

	/**
	 * A size of 1 or less means only the placeholder is loaded, so the numbers are fetched. A size
	 * of exactly 2 means one real number, which is selected and locked. A larger list is left for
	 * the user to choose from.
	 */
	private void loadMobileNumbers() {
		if (mobile_display_numbers.size() <= 1) {
			// Uses the INV_MOB_LIST command with seven encoded-blank placeholders. The reply is
			// switch_mobile_number_result.
			String instrument = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
					+ "#$#" + amc_code + "#$#INV_MOB_LIST#$#" + folio_number
					+ "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#S#$#"
					+ AppUtils.orEncodedBlank(otherRta);
			new ServiceCallTask(getActivity(), SWITCH_RECEIVER_ACTION,
					"switch_mobile_number_result").runTask(AppUtils.buildArgUrl("/GetDetails", instrument));
		} else if (mobile_display_numbers.size() == 2) {
			mobile_spinner.setSelection(1);
			mobile_spinner.setClickable(false);
		} else {
			mobile_spinner.setClickable(true);
		}
	}

	/**
	 * Request code 14 brings the chosen date back to onActivityResult, which stores it in
	 * dateToUpload and continues with submitSummary.
	 */
	private void openDateControl(String fragmentName, String title,
			String selectedDate, String selectedMinDate,
			String selectedMaxDate, String selectedDateAction, String amcCode, String productCode, String transaction_type) {
		Bundle bundle = new Bundle();
		bundle.putString("fragment_name", fragmentName);
		bundle.putString("selected_date_action", selectedDateAction);
		bundle.putString("title", title);
		bundle.putString("selected_date", selectedDate);
		bundle.putString("selected_min_date", selectedMinDate);
		bundle.putString("selected_max_date", selectedMaxDate);
		bundle.putString("amc code", amcCode);
		bundle.putString("scheme_code", productCode);
		bundle.putString("transaction_type", transaction_type);
		Intent dateControlActivity = new Intent(getActivity(),
				DateControlActivity.class);
		dateControlActivity.putExtras(bundle);
		startActivityForResult(dateControlActivity, 14);
	}

	/**
	 * Passes the folio details and the parallel scheme lists together with the selected position,
	 * so the dialog can match rows to codes.
	 */
	private void openValuation() {
		Bundle bundle = new Bundle();
		bundle.putString("amc code", amc_code);
		bundle.putInt("position", schemeSpinnerPosition);
		bundle.putString("plan_type", plan_type);
		bundle.putString("transaction_type", "S");
		bundle.putString("OTHER_RTA", otherRta);
		bundle.putStringArrayList("folio_avl_detail_list",
				folio_avl_details);
		bundle.putStringArrayList("scheme_detail_list",
				scheme_details);
		bundle.putStringArrayList("scheme_code_list",
				scheme_codes);
		new ValuationDialog().showValuationDialog(getActivity(), bundle);
	}

	/**
	 * Sends the snapshot values taken in validateForm, including switchType and amount_ed. The
	 * reply exit_validation_result decides between the exit-load dialog and the summary.
	 */
	private void startExitValidation() {
		ServerRequests.requestExitLoadCalc(getActivity(),
				SWITCH_RECEIVER_ACTION, "exit_validation_result",
				amc_code, folio_number, schemeCode, switchType, amount_ed,
				targetSchemeCode, "S", otherRta);
	}

	/**
	 * Only the value "11" discards the transaction. Any other cancel keeps the filled form and OTP
	 * state, so the user can submit again.
	 */
	private void onOtpCancelledDialog() {
		if (TextUtils.equals(message_on_failed_otp, "11")) {
			message_on_failed_otp = "";
			user_post_login_otp = "";
			new_transaction = true;
			resetForm();
		}
	}

	/**
	 * Shows the amount in words only while switchBy is "Amount". Values up to 999999999.99 are
	 * accepted. Typing 1000000000 shows a dialog and clears the field, and the clear fires this
	 * watcher again with empty text, which hides the words.
	 */
	private void addAmountWatcher() {
		if (amountWatcher != null)
			amount.removeTextChangedListener(amountWatcher);
		amount.addTextChangedListener(amountWatcher = new TextWatcher() {

			public void afterTextChanged(Editable s) {
				try {
					String textToConvert = amount.getText().toString()
							.trim();
					if (textToConvert.length() == 0 || TextUtils.equals(textToConvert, "0")
							|| AppUtils.isEmpty(textToConvert)) {
						amount_in_words_tv.setVisibility(View.GONE);
						amount_in_words_tv.setText("");
					} else {
						if (TextUtils.equals(switchBy, "Amount")) {
							amount_in_words_tv.setVisibility(View.VISIBLE);
							// Input such as a lone "." that cannot be parsed throws here and is
							// caught below, leaving the words view unchanged.
							if (Double.parseDouble(textToConvert) <= 999999999.99d)
								amount_in_words_tv.setText(AppUtils.amountInWords(textToConvert));
							else {
								AppUtils.showInfoDialog(getActivity(), "The amount should not be exceed Rs.99,99,99,999");
								amount.setText("");
							}
						}
					}
				}

				catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {

			}
		});
	}

	/**
	 * Runs on the UI thread because it is called from dialog callbacks and from the receiver.
	 * Moving spinners to their placeholders lets onItemSelected clear amc_code, folio_number and
	 * schemeCode when a selection actually changes. The flag and date fields are reset directly.
	 */
	private void resetForm() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				host.onToggled(true);
				main_layout.setVisibility(View.VISIBLE);
				confirmation_layout.setVisibility(View.GONE);
				amcSpinner.setSelection(0);
				folioSpinner.setSelection(0);
				folioSpinner.setClickable(false);
				target_scheme_name.setClickable(false);
				scheme_search_iv.setClickable(false);
				schemeSpinner.setSelection(0);
				schemeSpinner.setClickable(false);
				target_scheme_name.setText("");
				target_scheme_name.setClickable(false);
				mobile_spinner.setSelection(0);
				mobile_spinner.setClickable(false);
				resetPayoutOptions();
				broker_detail_layout.setVisibility(View.GONE);
				setRiaVisibility(false);
				clearBrokerDetails();
				scheme_switch_raidobtn.clearCheck();
				switchBy = "None";
				amount.setVisibility(View.GONE);
				available_amount.setVisibility(View.GONE);
				minimum_amount.setVisibility(View.GONE);
				amount.setText("");
				mobile_spinner.setSelection(0);
				mobile_spinner.setClickable(false);
				terms_and_condition.setChecked(false);
				scrollView.scrollTo(0, 0);
				AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
				new_transaction = true;
				schedule = false;
				dateToUpload = "";
				nav_detail.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Also re-enables the EUIN field and its declaration checkbox, which a target scheme with a
	 * ticked declaration may have locked.
	 */
	private void clearBrokerDetails() {
		broker_arn_no.setText("");
		sub_broker_arn_code.setText("");
		sub_broker_code.setText("");
		chk_euin_decl.setChecked(false);
		euin_no.setText("");
		euin_no.setFocusableInTouchMode(true);
		chk_euin_decl.setEnabled(true);
		chk_euin_decl.setClickable(true);
		chk_ria_decl.setChecked(false);
	}

	@Override
	public void onClick(View view) {

		// Most cases return. Only euin_checkbox and terms_and_condition_info_tv break out of the
		// switch and reach the EUIN block at the end.
		switch (view.getId()) {
		case R.id.broker_code_search_iv:
			new BrokerSearchDialog().showBrokerDialogWithEdits(getActivity(),
					"post_login", broker_arn_no,
					euin_no, chk_euin_decl, "broker_number", amc_code);
			return;

		// This listener is removed when otherRta is "Y", leaving the field as plain text entry.
		case R.id.broker_et:
			AppUtils.hideKeyboard(getActivity(), broker_arn_no);
			new BrokerSearchDialog().showBrokerDialogWithEdits(getActivity(),
					"post_login", broker_arn_no,
					euin_no, chk_euin_decl, "broker_number", amc_code);
			return;

		case R.id.euin_checkbox:
			break;

		case R.id.nav_chart_iv:
			openSchemeDetail();
			return;

		case R.id.reset_button:
			resetForm();
			return;

		case R.id.ria_code_search_iv:
			new RiaSearchDialog().showSelectionDialog(getActivity(), "post_login", ria_code, amc_code, "S", null);
			return;

		case R.id.ria_et:
			new RiaSearchDialog().showSelectionDialog(getActivity(), "post_login", ria_code, amc_code, "S", null);
			return;

		// The schedule flag must be set before validateForm. It decides between the date picker
		// and the summary, and it is read again when building the upload request and when the
		// success reply arrives.
		case R.id.schedule_ltr_btn:
			schedule = true;
			validateForm();
			return;

		case R.id.scheme_search_iv:
			openSchemeSearch();
			return;

		case R.id.sub_broker_arn_code_search_iv:
			new BrokerSearchDialog().showBrokerDialogWithEdits(getActivity(),
					"post_login", sub_broker_arn_code,
					euin_no, chk_euin_decl, "sub_broker_arn_code", amc_code);
			return;

		case R.id.sub_broker_code_search_iv:
			new BrokerSearchDialog().showBrokerDialogWithEdits(getActivity(),
					"post_login", sub_broker_code,
					euin_no, chk_euin_decl, "sub_broker_code", amc_code);
			return;

		case R.id.submit_button:
			schedule = false;
			validateForm();
			return;

		case R.id.switch_captcha_tv:
			// Asks for the common admin message. The reply switching_info_result is shown as an
			// HTML dialog.
			String adminTextMsg = "COMMON_MSG" + "#$#" + CamsApplication.getUserId() + "#$#"
					+ CamsApplication.getSessionId() + "#$#" + "A" + "#$#" + "SC";
			new MandateInfoTask(getActivity(), SWITCH_RECEIVER_ACTION,
					"switching_info_result").startTask(AppUtils
					.buildArgUrl("/AdminDetails", adminTextMsg));
			return;

		case R.id.terms_and_condition_info_tv:
			// Same checks as validateAmcAndFolio. The terms text is requested only once both the
			// fund and the folio are chosen.
			if (AppUtils.isEmpty(amc_code)) {
				AppUtils.setRowStatusWithIcon(
						getActivity(), false,
						R.id.switch_amc_floating_label_tv,
						true, R.id.switch_amc_error_label_tv, R.id.switch_amc_view,
						"Select a mutual fund name.", R.color.spinner_underline_color);

			}

			else if (AppUtils.isEmpty(folio_number)) {
				AppUtils.setRowStatusWithIcon(
						getActivity(), false,
						R.id.switch_folio_floating_label_tv,
						true, R.id.switch_folio_error_label_tv, R.id.switch_folio_view,
						"Select a folio number / investor name.", R.color.spinner_underline_color);

			}

			else {
				// Requests the terms for plan_type, which is set by the target scheme result. The
				// reply terms_and_condition_result is shown in an info dialog.
				String instrument = "TRXN_DET" + "#$#" + CamsApplication.getUserId()
						+ "#$#" + CamsApplication.getSessionId() + "#$#" + "S" + "#$#" + plan_type;
				new MandateInfoTask(getActivity(), SWITCH_RECEIVER_ACTION,
						"terms_and_condition_result").startTask(AppUtils
						.buildArgUrl("/AdminDetails", instrument));
			}
			break;

		case R.id.valuation_button:
			if (validateAmcAndFolio()) {
				// The valuation dialog opens only after the folio profile reply has filled
				// folio_avl_details.
				if (folio_avl_details != null && folio_avl_details.size() > 0) {
					openValuation();
				}
			}
			return;

		default:
			return;
		}

		// the EUIN declaration disables the EUIN field
		if (chk_euin_decl.isChecked()) {
			euin_no.setText("");
			euin_no.setEnabled(false);
		} else {
			euin_no.setEnabled(true);
		}
	}

	/**
	 * Every reply arrives on the same action. The "service_status_code" extra picks the branch:
	 * positive results, "Error" or "buy_new_scheme_exception", "10", or "12"/"13". Within each
	 * branch, "service_result" names the request that answered.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		@TargetApi(11)
		public void onReceive(Context context, Intent intent) {
			String intentAction = intent.getAction();
			String serviceStatusCode = intent
					.getStringExtra("service_status_code");
			if (TextUtils.equals(intentAction, SWITCH_RECEIVER_ACTION)) {
				if (TextUtils.equals(serviceStatusCode, "service_positive_result")) {
					String service_result = intent
							.getStringExtra("service_result");
					// Names are added in server order and the placeholder is inserted at 0
					// afterwards. That offset is why onItemSelected reads amcResults at position -
					// 1.
					if (TextUtils.equals(service_result, "schedule_amc_validation_result")) {
						amc_names = new ArrayList<>();
						amcResults = intent
								.getParcelableArrayListExtra("resultant_list");
						for (int x = 0; x < amcResults.size(); x++) {
							String amcName = amcResults.get(x).getUpdatedInfo().getAmcName();
							amc_names.add(amcName);
						}

						amc_names.add(0, "-- Select Mutual Fund Name --");
						amcSpinner
								.setAdapter(new SpinnerAdapter(getActivity(),
										amc_names));

						// Progress is dismissed here only when selectIfSingle returns false. A
						// true result leaves the indicator up for the selection flow that follows.
						if (!CamsApplication.selectIfSingle(amc_names, amcSpinner)) {
							CamsApplication.dismissProgress();
						}

					}

					else if (TextUtils.equals(service_result, "folio_number_result")) {
						folio_numbers = new ArrayList<>();
						allowed_trxns_flag_arraylist = new ArrayList<>();
						allowed_trxns_message_arraylist = new ArrayList<>();
						folio_numbers = intent
								.getStringArrayListExtra("resultant_list");
						allowed_trxns_flag_arraylist = intent
								.getStringArrayListExtra("allowed_trxn");
						allowed_trxns_message_arraylist = intent
								.getStringArrayListExtra("allowed_trxn_msg_list");
						ArrayList<FolioDetailResult> mFolioDetailResults = intent.getParcelableArrayListExtra("folio_detail_list");

						// The first detail row's folio flag decides whether a folio choice goes
						// through PAN validation first. The adapter is replaced only when the
						// reply holds at least one row.
						if (folio_numbers.size() > 0) {
							folioFlag = mFolioDetailResults.get(0).getFolioFlag();
							folioSpinner.setSelection(0);
							folioSpinner.setClickable(true);
							setSpinnerAdapter(folioSpinner, folio_numbers, "white_background");
						}

						if (!CamsApplication.selectIfSingle(folio_numbers, folioSpinner)) {

							CamsApplication.dismissProgress();
						}
						if (mFolioDetailResults.size() > 0) {

							// In the immediate flow the schedule flag enables or disables the
							// schedule button. In the scheduled flow any flag other than "Y" shows
							// the server's message and drops the fund choice.
							String flag = mFolioDetailResults.get(0).getScheduleFlag();

							// With no transaction type, onReceive returns here.
							if (AppUtils.isEmpty(transactionType)) {
								return;
							} else if (TextUtils.equals(transactionType, "financial_transaction")) {

								AppUtils.setButtonEnabled(schedule_button, flag);
							} else if (TextUtils.equals(transactionType, "schedule_financial_transaction")) {

								if (!TextUtils.equals(flag, "Y")) {
									String msg = mFolioDetailResults.get(0).getScheduleMessage();
									AppUtils.showInfoDialog(getActivity(), msg);
									amcSpinner.setSelection(0);

									CamsApplication.dismissProgress();

								}
							}
						}
					}

					else if (TextUtils.equals(service_result, "folio_profile_avl_details_result")) {
						folio_avl_details = new ArrayList<>();
						folio_avl_details = intent
								.getStringArrayListExtra("resultant_list");

						// Index 3 follows the same rule as the AMC flag: "N" is rejected, and "Y"
						// or any value containing "S" is accepted. Inserting folio_number at 0
						// then shifts every row up by one. After the insert, get(3) and get(6)
						// read what were indexes 2 and 5, and later reads of indexes 2, 3, 6 and 8
						// use the shifted list.
						String additionalInvestmentFlag = folio_avl_details.get(3).trim();
						if (!TextUtils.equals(additionalInvestmentFlag, "N")
								&& (TextUtils.equals(additionalInvestmentFlag, "Y")
								|| additionalInvestmentFlag.contains("S"))) {
							folio_avl_details.add(0, folio_number);

							broker_arn_no_ed = folio_avl_details.get(3).trim();
							rta_euin_no = folio_avl_details.get(6).trim();
							// Requests the folio's source schemes using encoded blanks for the
							// unused fields, and passes "scheme_result_with_code" as the reply key
							// to SchemeNameTask.
							String instrument = CamsApplication.getUserId()
									+ "#$#" + CamsApplication.getSessionId()
									+ "#$#" + amc_code + "#$#"
									+ folio_number + "#$#" + "%20"
									+ "#$#" + "%20" + "#$#" + "S" + "#$#"
									+ AppUtils.orEncodedBlank(otherRta);

							new SchemeNameTask(
									getActivity(),
									SWITCH_RECEIVER_ACTION,
									"scheme_result_with_code",
									CamsApplication.isProgressShowing(getActivity()).booleanValue())
									.executeTask(AppUtils.buildVersionUrl("/GetSchemeCode", instrument));

						} else {
							// On rejection, index 4 of the unshifted reply holds the message shown
							// to the user.
							AppUtils.showInfoDialog(getActivity(), folio_avl_details.get(4).trim());
							folioSpinner.setSelection(0);
							CamsApplication.dismissProgress();
						}
					}

					else if (TextUtils.equals(service_result, "scheme_name_result")) {
						scheme_codes = new ArrayList<>();
						ArrayList<String> schemeNames = intent
								.getStringArrayListExtra("resultant_list");

						scheme_details = new ArrayList<>();
						extras_details = new ArrayList<>();

						scheme_details.add("-- Select Source Scheme Name --");
						scheme_codes.add("-- Select Source Scheme Name --");

						// Starts at 1, so the first reply row is skipped. Each row is split on "~"
						// and needs at least six fields: field 1 is the code, field 0 the name and
						// field 5 the extra. A row "Alpha~AB1~a~b~c~x" shows as "AB1/Alpha" with
						// code "AB1".
						for (int x = 1; x < schemeNames.size(); x++) {
							String[] details = schemeNames.get(x).split("~");
							scheme_details.add(details[1] + "/" + details[0]);
							scheme_codes.add(details[1]);
							extras_details.add(details[5]);
						}

						setSpinnerAdapter(schemeSpinner, scheme_details, "white_background");
						schemeSpinner.setClickable(true);

						if (!CamsApplication.selectIfSingle(scheme_details, schemeSpinner)) {
							CamsApplication.dismissProgress();
						}

					}

					else if (TextUtils.equals(service_result, "buy_new_scheme_result")) {
						Bundle getSchemeDetails = intent.getExtras();
						if (getSchemeDetails == null)
							return;

						// Every target scheme field comes from the search result bundle. Later
						// summary, validation and upload steps read plan_type, min_amount,
						// min_units and scheme_type from here.
						targetSchemeName = getSchemeDetails.getString("scheme_name");
						targetSchemeCode = getSchemeDetails.getString("scheme_code");
						String schemeReinvest = getSchemeDetails.getString("scheme_reinvest");
						String schemePaymentType = getSchemeDetails.getString("scheme_invest");
						plan_type = getSchemeDetails.getString("scheme_plan_type");
						min_amount = getSchemeDetails.getString("scheme_min_amount");
						min_units = getSchemeDetails.getString("scheme_min_units");
						scheme_type = getSchemeDetails.getString("scheme_type");

						String navValue = getSchemeDetails.getString("nav_value");
						String navDate = getSchemeDetails.getString("nav_date");
						String navFlag = getSchemeDetails.getString("scheme_option");
						String navChange = getSchemeDetails.getString("nav_change");

						// Shown as "code/name". The text is not empty, so TargetSchemeWatcher
						// leaves the form alone. uploadTransaction later takes the part after the
						// first "/".
						EditTextHelper.setTextAndLockFocus(target_scheme_name, targetSchemeCode + "/"
								+ targetSchemeName);

						setPayoutOptions(schemeReinvest, schemePaymentType);

						// The switch-by radios become usable only now that a target scheme exists.
						registerRadioListener();
						// Plan "NA" hides the NAV panel and returns, skipping the broker and RIA
						// setup, the switch-by reset and the mobile number load below.
						if (TextUtils.equals(plan_type, "NA")) {
							nav_detail.setVisibility(View.GONE);
							return;
						}
						// A regular plan shows the broker section. The ARN comes from shifted
						// index 3; a value containing "DIRECT" clears all broker fields. Otherwise
						// euinDeclFlag "Y" fills the field editable, "N" fills it locked, and any
						// other value leaves it untouched.
						if (TextUtils.equals(plan_type, "R")) {
							broker_detail_layout.setVisibility(View.VISIBLE);
							setRiaVisibility(false);

							broker_arn_no_ed = folio_avl_details.get(3).trim();

							euin_no.setText("");
							euin_no.setFocusableInTouchMode(true);

							if (!AppUtils.isEmpty(broker_arn_no_ed)) {
								String path = folio_avl_details.get(3).trim();
								if (path.contains("DIRECT")) {
									broker_arn_no.setText("");
									sub_broker_code.setText("");
									sub_broker_arn_code.setText("");
								} else {
									broker_arn_no.requestFocus();
									if (TextUtils.equals(euinDeclFlag, "Y")) {
										broker_arn_no.setText(path);
									} else if (TextUtils.equals(euinDeclFlag, "N")) {
										EditTextHelper.setTextAndLockFocus(broker_arn_no, path);
									}

								}

							}

							if (!AppUtils.isEmpty(sub_broker_code_ed)) {
								sub_broker_code.setText(sub_broker_code_ed);
							}

							if (!AppUtils.isEmpty(sub_broker_arn_code_ed)) {
								sub_broker_arn_code.setText(sub_broker_arn_code_ed);
							}

							// A "Y" at shifted index 6 ticks the EUIN declaration and disables the
							// EUIN field. Any other value unticks it and keeps the checkbox
							// usable.
							String textData = folio_avl_details.get(6).trim();

							if (TextUtils.equals(textData, "Y")) {
								chk_euin_decl.setChecked(true);
								euin_no.setText("");
								euin_no.setEnabled(false);
							} else {
								chk_euin_decl.setChecked(false);
								chk_euin_decl.setEnabled(true);
							}
						} else if (TextUtils.equals(plan_type, "D")) {
							broker_detail_layout.setVisibility(View.GONE);
							broker_arn_no.setText("");
							sub_broker_arn_code.setText("");
							sub_broker_code.setText("");
							chk_euin_decl.setChecked(false);
							euin_no.setText("");
							euin_no.setFocusableInTouchMode(true);
							setRiaVisibility(true);

							// The size check guards index 8, which a shorter profile reply would
							// not have.
							if (folio_avl_details != null && folio_avl_details.size() > 8) {
								String path = folio_avl_details.get(8).trim();
								if (!AppUtils.isEmpty(path) && path.contains("INA"))
									ria_code.setText(path);
							}
						}

						// A scheme option of "N" shows the NAV value, date and change arrow. Any
						// other option hides the panel.
						if (TextUtils.equals(navFlag, "N")) {
							nav_detail.setVisibility(View.VISIBLE);
							AppUtils.showNavChange(nav_tv, navArrowIv, nav_date_tv, navValue, navDate, navChange);
						} else {
							nav_detail.setVisibility(View.GONE);
						}

						// A new target always starts with no switch-by choice and an empty amount,
						// so units or amounts checked against the previous target's limits are not
						// reused.
						scheme_switch_raidobtn.clearCheck();
						switchBy = "None";
						amount.setVisibility(View.GONE);
						available_amount.setVisibility(View.GONE);
						minimum_amount.setVisibility(View.GONE);
						amount.setText("");

						mobile_spinner.setSelection(0);
						mobile_spinner.setClickable(false);
						terms_and_condition_info.setClickable(true);

						loadMobileNumbers();

					}

					else if (TextUtils.equals(service_result,
							"avl_scheme_detail_result")) {
						// When the progress indicator is still up, this scrolls to the main layout
						// and dismisses it. Otherwise the view is left where the user put it.
						if (CamsApplication.isProgressShowing())
						{
							int scrollY = Math.round(main_layout.getY() + main_layout.getTop());
							scrollToPosition(scrollY);
							CamsApplication.dismissProgress();
						}
						avlSchemeDetailResultList = new ArrayList<>();
						avlSchemeDetailResultList = intent
								.getParcelableArrayListExtra("resultant_list");

					} else if (TextUtils
							.equals(service_result,
									"switch_mobile_number_result")) {
						// Each reply row reads "number~display". The number goes to mobile_numbers
						// for the OTP and upload steps, and the display text to the spinner. The
						// placeholder is inserted at 0 in both lists, and a single real number is
						// selected and locked.
						mobile_numbers = new ArrayList<>();
						mobile_display_numbers = new ArrayList<>();
						ArrayList<String> receivedDataNum = intent
								.getStringArrayListExtra("resultant_list");
						if (receivedDataNum.size() > 0) {
							for (String aReceivedDataNum : receivedDataNum) {
								String[] aList = aReceivedDataNum.split("~");
								mobile_numbers.add(aList[0]);
								mobile_display_numbers.add(aList[1]);
							}
							mobile_numbers
									.add(0, "-- Select Mobile Number --");
							mobile_display_numbers.add(0,
									"-- Select Mobile Number --");

							mobile_spinner.setAdapter(new BlueSpinnerAdapter(
									getActivity(), mobile_display_numbers));
							mobile_spinner.setClickable(true);
							if (mobile_display_numbers.size() == 2) {
								mobile_spinner.setSelection(1);
								mobile_spinner.setClickable(false);
							} else {
								mobile_spinner.setClickable(true);
							}

						}
					}

					else if (TextUtils
							.equals(service_result,
									"terms_and_condition_result")) {
						String message = intent.getStringExtra("message");
						AppUtils.showInfoDialog(getActivity(), message);
					} else if (TextUtils.equals(service_result, "switch_success_result")) {
						// A successful upload clears the OTP state. A scheduled upload gets a
						// titled dialog and an immediate one the rating dialog, and the form is
						// reset either way.
						user_post_login_otp = "";
						message_on_failed_otp = "";
						String msg = intent.getStringExtra("message");
						if (schedule) {
							AppUtils.showTitledDialog(
									getActivity(),
									getResources().getString(R.string.transaction_scheduled_label),
									msg);
						} else {
							AppUtils.showDialogThenRate(
									getActivity(), msg);
						}
						resetForm();
					} else if (TextUtils.equals(service_result, "fatca_chk_result")) {
						ArrayList<Parcelable> fatca_trxn_result = intent
								.getParcelableArrayListExtra("resultant_list");
						String message = intent.getStringExtra("message");
						// A non-empty FATCA result opens FATCACheckActivity with request code 23,
						// whose result onActivityResult handles. An empty result goes straight to
						// the folio profile request, whose reply is
						// folio_profile_avl_details_result.
						if (fatca_trxn_result.size() > 0) {

							CamsApplication.dismissProgress();
							TextHelper.getSecondSegment(folio_numbers.get(folioSpinner.getSelectedItemPosition()));
							Bundle bundle = new Bundle();
							bundle.putParcelableArrayList(
									"fatca_resultant_list",
									fatca_trxn_result);
							bundle.putString("message", message);
							bundle.putString("transaction_type", "S");
							bundle.putString("amc code", amc_code);
							bundle.putString("FOLIO NO", folio_number);
							Intent intent1 = new Intent(getActivity(), FATCACheckActivity.class);
							intent1.putExtras(bundle);
							startActivityForResult(intent1, 23);
						} else {

							String switchSchemeRequest = "FOLIO_PROFILE" + "#$#" + "S" + "#$#"
									+ CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
									+ "#$#" + amc_code + "#$#" + "%20" + "#$#"
									+ folio_number + "#$#" + "%20" + "#$#"
									+ "S" + "#$#" + AppUtils.orEncodedBlank(otherRta);
							new SchemeAvlDetailsTask(getActivity(),
									SWITCH_RECEIVER_ACTION,
									"folio_profile_avl_details_result",
									folioSpinner, CamsApplication.isProgressShowing(getActivity()).booleanValue())
									.executeParallel(AppUtils.buildVersionUrl("/GetAVLDetails", switchSchemeRequest));
						}

					}
					else if (TextUtils.equals(service_result, "validate_pan_result")) {

						String message = intent.getStringExtra("message");
						String panState = intent.getStringExtra("pan_status");

						// Only PAN status "Y" continues to the FATCA check. Any other status shows
						// the server message and stops there.
						if (TextUtils.equals(panState,
								"Y")) {
							ServerRequests.requestFatcaCheck(getActivity(),
									SWITCH_RECEIVER_ACTION, "S",
									amc_code, "%20", "%20", "%20", "%20", folio_number, otherRta,
									CamsApplication.isProgressShowing(getActivity()));
						} else {
							AppUtils.showHtmlDialogWithBreaks(
									getActivity(), CamsApplication.getAlertTitle(), message);

							CamsApplication.dismissProgress();
						}

					}
					else if (TextUtils.equals(service_result, "switching_info_result")) {
						String message = intent.getStringExtra("message");
						AppUtils.showHtmlDialogWithBreaks(getActivity(), "",
								message);
					}

					else if (TextUtils.equals(service_result, "field_validation_result")) {

						CamsApplication.dismissProgress();

						ArrayList<TransactionFieldsValidationResult> transactionFieldsValidationResults = intent
								.getParcelableArrayListExtra("resultant_list");
						// Only the first validation row is read. The broker and sub-broker ARN
						// values are re-read from the views.
						TransactionFieldsValidationResult validationResult = transactionFieldsValidationResults.get(0);
						sub_broker_arn_code_ed = sub_broker_arn_code.getText()
								.toString().trim();
						broker_arn_no_ed = broker_arn_no.getText().toString()
								.trim();

						// the broker number is checked only for other RTAs
						if (!AppUtils.isEmpty(broker_arn_no_ed)
								&& TextUtils.equals(otherRta, "Y")
								&& TextUtils.equals(validationResult.getBrokerStatus(), "N")) {

							// Scrolls to the broker field, shows the server message on it and
							// stops before exit validation.
							int scrollY = Math.round(broker_detail_layout.getY()
									+ broker_arn_no.getTop());
							scrollToPosition(scrollY);
							broker_arn_no.setError(validationResult.getBrokerMessage());
							return;
						}

						// With only a sub-broker ARN, its status must be "Y". With only an EUIN,
						// the EUIN status must be "Y". With both, both must be "Y". With neither,
						// the method returns without exit validation. A status of "N" shows the
						// server message, and any other non-"Y" status stops without one.
						if (!AppUtils.isEmpty(sub_broker_arn_code_ed)
								&& AppUtils.isEmpty(rta_euin_no)) {
							if (!TextUtils.equals(validationResult.getSubBrokerArnStatus(), "Y")) {
								if (TextUtils.equals(validationResult.getSubBrokerArnStatus(), "N")) {
									sub_broker_arn_code.setError(validationResult.getSubBrokerArnMessage());
								}
								return;
							}
						} else if (AppUtils.isEmpty(sub_broker_arn_code_ed)
								&& !AppUtils.isEmpty(rta_euin_no)) {
							if (!TextUtils.equals(validationResult.getEuinStatus(), "Y")) {
								if (TextUtils.equals(validationResult.getEuinStatus(), "N")) {
									euin_no.setError(validationResult.getEuinMessage());
								}
								return;
							}
						} else {
							if (AppUtils.isEmpty(sub_broker_arn_code_ed) || AppUtils.isEmpty(rta_euin_no)) {
								return;
							}
							if (!TextUtils.equals(validationResult.getSubBrokerArnStatus(), "Y")
									|| !TextUtils.equals(validationResult.getEuinStatus(), "Y")) {

								if (TextUtils.equals(validationResult.getSubBrokerArnStatus(), "N")) {
									sub_broker_arn_code.setError(validationResult.getSubBrokerArnMessage());
								}

								if (TextUtils.equals(validationResult.getEuinStatus(), "N")) {
									euin_no.setError(validationResult.getEuinMessage());
								}
								return;
							}
						}
						// Reached only when every applicable status is "Y". Exit-load validation
						// then decides whether a web dialog comes before the summary.
						startExitValidation();
					} else if (TextUtils.equals(service_result, "exit_validation_result")) {
						// A non-empty message is split on "~" and needs at least three fields:
						// field 1 is the content and field 2 the dialog title. "x~NA~T" leaves the
						// content empty, so the summary shows directly. An empty message is
						// treated the same way.
						String message = intent.getStringExtra("message");
						String flag;
						String url;
						if (!AppUtils.isEmpty(message)) {
							url = message.split("~")[1].trim();
							flag = message.split("~")[2].trim();
						} else {
							flag = "NA";
							url = "";
						}

						String exitLoadContent = "";
						if (!TextUtils.equals(url, "NA")) {
							exitLoadContent = url;
						}

						if (!AppUtils.isEmpty(exitLoadContent))
							showWebExitDialog(getActivity(), flag, exitLoadContent);
						else
							showSummary();
					}
					else if (TextUtils.equals(service_result, "ria_validation_result"))
					{
						// A positive RIA validation goes straight on to exit validation.
						startExitValidation();
					}
				} else if (TextUtils.equals(serviceStatusCode, "Error") || TextUtils.equals(serviceStatusCode, "buy_new_scheme_exception")) {
					String serviceResult = intent.getStringExtra("service_result");
					String message = intent.getStringExtra("message");

					CamsApplication.dismissProgress();
					// The session-expiry message is matched first, so that reply resets no fields.
					if (TextUtils.equals(message, "Your session has expired")) {
						AppUtils.showWebDialog(getActivity(), message);
					}
					else if (TextUtils.equals(serviceResult,
							"scheme_name_result")) {
						AppUtils.showInfoDialog(getActivity(), message);
						folioSpinner.setSelection(0);
						schemeSpinner.setSelection(0);
						schemeSpinner.setClickable(false);
					} else if (TextUtils.equals(serviceResult,
							"folio_profile_avl_details_result")
							|| TextUtils.equals(serviceResult,
							"validate_pan_result")) {
						AppUtils.showInfoDialog(getActivity(), message);
						folioSpinner.setSelection(0);
					}

					else if (TextUtils.equals(serviceResult,
							"folio_number_result")) {
						AppUtils.showInfoDialog(getActivity(), message);
						amcSpinner.setSelection(0);
						folioSpinner.setSelection(0);
						folioSpinner.setClickable(false);
					}

					else if (TextUtils.equals(serviceResult,
							"switch_mobile_number_result")) {

						AppUtils.showInfoDialog(getActivity(), message);
						mobile_spinner.setSelection(0);
						mobile_spinner.setClickable(false);
					} else if (TextUtils.equals(serviceResult,
							"terms_and_condition_result")) {

						AppUtils.showInfoDialog(getActivity(), message);
					} else if (TextUtils.equals(serviceResult,
							"switching_info_result")) {

						AppUtils.showInfoDialog(getActivity(), message);
					}

					else if (TextUtils.equals(serviceResult,
							"avl_scheme_detail_result")) {

						AppUtils.showInfoDialog(getActivity(), message);
						schemeSpinner.setSelection(0);
					}

					else if (TextUtils.equals(serviceResult,
							"switch_success_result")) {
						AppUtils.showInfoDialog(getActivity(), message);
						// A failed upload keeps the form filled. It clears the OTP and the
						// schedule date so the next attempt asks for a fresh OTP and, when
						// scheduled, a new date.
						new_transaction = true;
						message_on_failed_otp = "";
						user_post_login_otp = "";
						dateToUpload = "";

					} else if (TextUtils.equals(serviceResult,
							"fatca_chk_result")) {

						AppUtils.showInfoDialog(getActivity(), message);
						folioSpinner.setSelection(0);
					}
					else if (TextUtils.equals(serviceResult,
							"field_validation_result") || TextUtils.equals(serviceResult,
							"exit_validation_result") || TextUtils.equals(serviceResult,
							"field_validation_result") || TextUtils.equals(serviceResult,
							"ria_validation_result")) {

						AppUtils.showInfoDialog(getActivity(), message);
					}
				} else if (TextUtils.equals(serviceStatusCode, "10")) {
					String serviceResult = intent.getStringExtra("service_result");
					String message = intent.getStringExtra("message");

					CamsApplication.dismissProgress();
					if (TextUtils.equals(serviceResult,
							"switch_success_result")) {
						// Status "10" marks the transaction as no longer new and drops the entered
						// OTP. Closing the dialog reopens the OTP screen for another attempt.
						new_transaction = false;
						user_post_login_otp = "";
						showResultDialog(getActivity(), message);
					}
				} else if (TextUtils.equals(serviceStatusCode, "12")
						|| TextUtils.equals(serviceStatusCode, "13")) {
					String serviceResult = intent.getStringExtra("service_result");
					String result_message = intent.getStringExtra("message");

					CamsApplication.dismissProgress();
					if (TextUtils.equals(serviceResult,
							"switch_success_result")) {
						showCloseDialog(getActivity(), result_message);
					}
				}

			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in onCreateView. Until onDestroy runs, replies keep
		// arriving even if the view is gone.
		mLoclBroadcastManager.unregisterReceiver(mMessageReceiver);
	}

	/**
	 * Each item reads "label~value". Even rows get a white background and odd rows a tinted one.
	 * An item with no "~" throws, and the catch drops it and all rows after it. Text after a
	 * second "~" is not shown. addSummaryItem skips empty values, so its rows always have a value.
	 */
	@SuppressLint("InflateParams")
	private static void addConfirmationRows(Activity activity, LinearLayout layout,
											ArrayList<String> dataList) {
		if (dataList.size() == 0)
			return;
		try {
			for (int f = 0; f < dataList.size(); f++) {
				View dynamicLayout = activity.getLayoutInflater().inflate(
						R.layout.transact_confirmation_list_item, null);
				LinearLayout linearLayout = dynamicLayout
						.findViewById(R.id.list_layout);
				if (f % 2 == 0) {
					linearLayout.setBackgroundColor(0xffffffff);
				} else {
					linearLayout.setBackgroundColor(Color.parseColor("#D8F4F7"));
				}
				TextView label_tv = dynamicLayout
						.findViewById(R.id.label_tv);
				TextView label_value_tv = dynamicLayout
						.findViewById(R.id.value_tv);

				String[] tempList = dataList.get(f).split("~");
				label_tv.setText(tempList[0]);
				label_value_tv.setText(tempList[1]);
				layout.addView(dynamicLayout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps link navigation inside the exit-load WebView. It uses the progressBar and webView
	 * fields that showWebExitDialog sets just before loading, and on page finish it swaps the
	 * spinner for the page.
	 */
	private class LoadingWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
		}

	}

	@SuppressLint("InflateParams")
	private void showWebExitDialog(final Context context, String urlFlag, String url) {

		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}

		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(
				R.layout.alert_exit_load_web_view_layout, null);
		dialog = new AlertDialog.Builder(context).create();
		Button okButton = layout.findViewById(R.id.ok_btn);
		final RadioButton proceed_rb = layout
				.findViewById(R.id.proceed_rb);
		final RadioButton not_proceed_rb = layout
				.findViewById(R.id.not_proceed_rb);

		final TextView exit_load_title_tv = layout
				.findViewById(R.id.exit_load_title_tv);
		exit_load_title_tv.setText(urlFlag);

		webView = layout.findViewById(R.id.web_view);
		// The WebView takes one third of the screen height; see dialogHeight.
		int height = dialogHeight();
		webView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height));
		progressBar = layout
				.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		webView.setWebViewClient(new LoadingWebViewClient());
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/4.0");
		String mimeType = "text/html; charset=UTF-8";
		String encoding = "base64";
		String text = url;
		// The content is base64-encoded and loaded with encoding "base64", so characters such as
		// '#' or '%' in the HTML are not read as URL syntax by loadData. Android's default charset
		// is UTF-8, which matches the declared mime charset.
		byte[] data = text.getBytes();
		String base64 = Base64.encodeToString(data, Base64.DEFAULT);

		webView.loadData(base64, mimeType, encoding);

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (proceed_rb.isChecked())
					showSummary();
				else if (!not_proceed_rb.isChecked()) {
					AppUtils.showInfoDialog(
							context,
							"Please Select any one Option");
					return;
				}
				dialog.dismiss();

			}
		});

		dialog.setCancelable(false);
		dialog.setView(layout);
		dialog.show();
	}

	@TargetApi(13)
	private int dialogHeight() {
		Display display = getActivity().getWindowManager()
				.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.y / 3;
	}

	/**
	 * Sends the real number from mobile_numbers, not the display text, at the selected spinner
	 * position. Request code 4 brings the OTP result back to onActivityResult.
	 */
	private void openOtpDialog() {
		Bundle bundle = new Bundle();
		bundle.putString("amc code", amc_code);
		bundle.putString("folio_number", folio_number);
		bundle.putString("otp_type", "post_login_otp_validation");
		bundle.putString("mobile_number",
				mobile_numbers.get(mobile_spinner.getSelectedItemPosition()));
		bundle.putString("transaction_type", "S");
		bundle.putString("otp_message", message_on_failed_otp);
		bundle.putString("otp_call_duration", otp_call_duration);
		bundle.putString("otp_sms_duration", otp_sms_duration);
		bundle.putBoolean("new_transaction", new_transaction);
		Intent otpDialogActivity = new Intent(getActivity(),
				OTPDialogActivity.class);
		otpDialogActivity.putExtras(bundle);
		startActivityForResult(otpDialogActivity, 4);
	}

	private void registerRadioListener() {
		// Registered only after a target scheme arrives, so radio changes before then do nothing,
		// matching the disabled state set in bindViews.
		scheme_switch_raidobtn.setOnCheckedChangeListener(this);
		setRadioClickable(true);
	}

	/**
	 * The lot number is read from shifted index 2 of the folio profile, keeping the part before
	 * the first "/". Without a profile it is empty and later sent as an encoded blank.
	 */
	private void uploadTransaction() {

		String mobileNo = mobile_numbers
				.get(mobile_spinner.getSelectedItemPosition());
		String tempLotNumber;
		if (folio_avl_details != null)
			tempLotNumber = folio_avl_details.get(2).trim();
		else
			tempLotNumber = "";
		if (!AppUtils.isEmpty(tempLotNumber))
			tempLotNumber = tempLotNumber.split("/")[0];
		String switchFormattedAmount = "";

		// The three value slots carry amount, units and the all-units flag, in that order. Units
		// "12.5" gives "%20#$#12.5#$#%20", amount "5000" gives "5000#$#%20#$#%20", and all units
		// gives "%20#$#%20#$#ALL".
		if (TextUtils.equals(switchBy, "Units")) {
			switchFormattedAmount = "%20" + "#$#" + amount_ed + "#$#"
					+ "%20";
		} else if (TextUtils.equals(switchBy, "Amount")) {
			switchFormattedAmount = amount_ed + "#$#" + "%20" + "#$#"
					+ "%20";
		} else if (TextUtils.equals(switchBy, "All Units")) {
			switchFormattedAmount = "%20" + "#$#" + "%20" + "#$#"
					+ "ALL";
		}

		// A direct plan sends the RIA code in the broker slot and blanks both sub-broker slots.
		// Other plans turn each empty broker field into an encoded blank so the slot count stays
		// fixed.
		if (TextUtils.equals(plan_type, "D")) {
			broker_arn_no_ed = AppUtils.orEncodedBlank(riaCode);
			sub_broker_code_ed = "%20";
			sub_broker_arn_code_ed = "%20";
		} else {
			if (AppUtils.isEmpty(broker_arn_no_ed))
				broker_arn_no_ed = "%20";
			if (AppUtils.isEmpty(sub_broker_code_ed))
				sub_broker_code_ed = "%20";
			if (AppUtils.isEmpty(sub_broker_arn_code_ed))
				sub_broker_arn_code_ed = "%20";
		}

		// rta_euin_no is appended as it stands. When a declaration box was ticked, submitSummary
		// has set it to "Y".
		String direct_trans_str = broker_arn_no_ed + "#$#"
				+ sub_broker_code_ed + "#$#" + sub_broker_arn_code_ed + "#$#" + rta_euin_no;

		// The second segment of the selected folio display row, taken via
		// TextHelper.getSecondSegment, or an encoded blank when it is empty.
		String et_fatca_ed = AppUtils.orEncodedBlank(TextHelper.getSecondSegment(folio_numbers.get(folioSpinner.getSelectedItemPosition())));

		// Fields in order: "S", user, session, fund, the CAMSWEB literal, folio, source scheme,
		// folio segment, three blanks, the three value slots, target scheme, a placeholder block,
		// broker details, OTP, payout code, twelve blanks and the mobile number.
		String text = "S#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId()
				+ "#$#" + amc_code + "#$#CAMSWEB#$#" + folio_number
				+ "#$#" + schemeCode + "#$#" + et_fatca_ed + "#$#%20#$#%20#$#%20#$#"
				+ switchFormattedAmount + "#$#" + targetSchemeCode
				+ "#$#%20$#$%20$#$%20$#$%20$#$%20$#$%20$#$%20$#$%20#$#" + direct_trans_str
				+ "#$#" + user_post_login_otp + "#$#" + payoutOpt
				+ "#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#%20#$#"
				+ mobileNo;

		String fromFundCode = "%20";
		String toFundCode;
		// Both values are the text after the first "/" in the source spinner row and in the target
		// field. If either split throws, toFundCode becomes "%20" and fromFundCode keeps its "%20"
		// start value, because it is assigned only after both succeed.
		try {
			String sourceFundCode = scheme_details.get(schemeSpinner.getSelectedItemPosition()).split("/")[1];
			toFundCode = target_scheme_name.getText().toString().trim()
					.split("/")[1];
			fromFundCode = sourceFundCode;
		} catch (Exception e) {
			toFundCode = "%20";
		}

		String request;
		// A scheduled upload appends two blanks, "EBT" and the date. An immediate upload appends
		// four blanks. Both add four fields, so the fields after them keep the same positions.
		if (schedule) {
			request = text + "#$#%20#$#%20#$#EBT#$#" + dateToUpload;
		} else {
			request = text + "#$#" + repeatSeperator(4);
		}
		request = request + "#$#" + AppUtils.orEncodedBlank(fromFundCode)
				+ "#$#" + AppUtils.orEncodedBlank(toFundCode)
				+ "#$#" + AppUtils.orEncodedBlank(tempLotNumber)
				+ "#$#%20#$#" + AppUtils.orEncodedBlank(otherRta);

		new TransactionStatusTask(getActivity(), SWITCH_RECEIVER_ACTION,
				"switch_success_result").startTask(AppUtils.buildVersionUrl("/UploadTrxn",
				request));
		AnalyticsHelper.trackScreen(getActivity(), "Transact - Switch Upload");
	}

	private void addSummaryItem(ArrayList<String> summaryArrayList, String title, String text)
	{
		if (!AppUtils.isEmpty(text))
			summaryArrayList.add(title + "~" + text);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		try {
			switch (checkedId) {
			case R.id.units_radio_button:
				available_amount.setVisibility(View.VISIBLE);
				minimum_amount.setVisibility(View.VISIBLE);
				switchBy = "Units";
				amount_in_words_tv.setVisibility(View.GONE);
				switchType = "U";
				if (avlSchemeDetailResultList.size() > 0) {
					// Units use the scheme's unit decimal count, parsed through
					// NumberParser.parseIntOrDefault, as the input filter.
					amount.setFilters(new InputFilter[] { new AppUtils.DecimalDigitsFilter(
							NumberParser.parseIntOrDefault(
									avlSchemeDetailResultList.get(0)
											.getSchemeDetail().getUnitDecimals().trim())) });
					String units = "Avail Units: " + avlSchemeDetailResultList
							.get(0)
							.getSchemeDetail().getAvailableUnits().trim();
					String minUnits = "Min Units: " + min_units;
					available_amount.setText(units);
					minimum_amount.setText(minUnits);
					setAmountHint("Enter Units");
					amount.setFloatingLabelText(getResources().getText(R.string.units_mandatory_label));
				} else {
					scheme_switch_raidobtn.clearCheck();
					switchBy = "None";
				}

				break;

			case R.id.amount_radio_button:
				available_amount.setVisibility(View.VISIBLE);
				minimum_amount.setVisibility(View.VISIBLE);
				switchBy = "Amount";
				switchType = "A";
				addAmountWatcher();
				if (avlSchemeDetailResultList.size() > 0) {
					// Amount mode uses the amount decimal count and shows the available and
					// minimum amounts in rupees.
					amount.setFilters(new InputFilter[] { new AppUtils.DecimalDigitsFilter(
							NumberParser.parseIntOrDefault(
									avlSchemeDetailResultList.get(0)
											.getSchemeDetail().getAmountDecimals().trim())) });
					String switchAvail = "Avail Amt: " + getResources().getString(R.string.rupees_unicode_label) + " "
							+ AppUtils.formatAmount(
							avlSchemeDetailResultList.get(0)
									.getSchemeDetail().getAvailableAmount().trim());
					String min_amount2 = "Min Amt: " + getString(R.string.rupees_unicode_label) + " "
							+ AppUtils.formatAmount(min_amount);
					available_amount.setText(switchAvail);
					minimum_amount.setText(min_amount2);
					setAmountHint("Enter Amount");
					amount.setFloatingLabelText(getResources().getText(R.string.amount_mandatory_with_rupee_symbol_label));
				} else {
					scheme_switch_raidobtn.clearCheck();
					switchBy = "None";
				}

				break;

			case R.id.all_units_radio_button:
				available_amount.setVisibility(View.GONE);
				minimum_amount.setVisibility(View.GONE);
				switchBy = "All Units";
				amount_in_words_tv.setVisibility(View.GONE);
				switchType = "ALL";
				if (avlSchemeDetailResultList.size() > 0) {
					amount.setFilters(new InputFilter[] { new AppUtils.DecimalDigitsFilter(
							NumberParser.parseIntOrDefault(
									avlSchemeDetailResultList.get(0)
											.getSchemeDetail().getUnitDecimals().trim())) });
					// All-units mode shows the available units in a field that cannot be focused.
					// validateForm therefore reads that number as amount_ed, and no limit check
					// applies to it.
					amount.setVisibility(View.VISIBLE);
					amount.setFocusable(false);
					amount.setText(avlSchemeDetailResultList.get(0)
							.getSchemeDetail().getAvailableUnits().trim());
					amount.setFloatingLabelText(getResources().getText(R.string.all_units_mandatory_label));
				} else {
					scheme_switch_raidobtn.clearCheck();
					switchBy = "None";
				}

				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the confirmation rows, then starts the server checks; the summary itself is shown
	 * later from the exit-load step. A regular plan with any broker, sub-broker code or EUIN value
	 * goes to field validation. Otherwise a valid RIA setup goes to RIA validation when a code
	 * exists, or straight to exit validation.
	 */
	private void submitSummary() {

		summaryItems = new ArrayList<>();

		addSummaryItem(summaryItems, "Mutual Fund Name", amc_names.get(amcSpinner.getSelectedItemPosition()));
		addSummaryItem(summaryItems, "Folio No", folio_number);
		addSummaryItem(summaryItems, "Source Scheme Name", scheme_details.get(schemeSpinner.getSelectedItemPosition()));
		addSummaryItem(summaryItems, "Target Scheme Name", target_scheme_name.getText().toString().trim());
		addSummaryItem(summaryItems, "IDCW Option", payoutOptions.get(payoutSpinner.getSelectedItemPosition()));

		if (TextUtils.equals(plan_type, "R")) {
			addSummaryItem(summaryItems, "Broker ARN No", broker_arn_no_ed);
			addSummaryItem(summaryItems, "Sub-Broker No", sub_broker_code_ed);
			addSummaryItem(summaryItems, "Sub-Broker ARN No", sub_broker_arn_code_ed);

			if (chk_euin_decl.isChecked()) {
				// A ticked declaration sets rta_euin_no to "Y". uploadTransaction sends that value
				// in the EUIN slot.
				rta_euin_no = "Y";
				addSummaryItem(summaryItems, "EUIN Declaration", "Yes");
			} else {
				addSummaryItem(summaryItems, "EUIN", rta_euin_no);
			}

		} else {
			if (!AppUtils.isEmpty(riaCode))
				addSummaryItem(summaryItems, "RIA Code", riaCode);

			if (chk_ria_decl.isChecked()) {
				addSummaryItem(summaryItems, "RIA Declaration", "Yes");
				rta_euin_no = "Y";
			}
		}

		// Amount mode adds its own "Switch by" row and labels the value "Transfer Amount(Rs.)".
		// The other modes add the row after this block, so every mode gets the same order. Units
		// 10 gives the rows "Switch by ~Units" and "Units~10".
		String selectedRadio;
		if (radio_unit.isChecked()) {
			selectedRadio = "Units";
		} else if (radio_amount.isChecked()) {
			addSummaryItem(summaryItems, "Switch by ", "Amount");
			selectedRadio = "Transfer Amount(Rs.)";
		} else if (radio_all_unit.isChecked()) {
			selectedRadio = "All Units";
		} else {
			selectedRadio = "";
		}
		if (!TextUtils.equals(selectedRadio, "Transfer Amount(Rs.)")) {
			addSummaryItem(summaryItems, "Switch by ", selectedRadio);
		}
		addSummaryItem(summaryItems, selectedRadio, (radio_amount.isChecked() ? AppUtils.formatAmount(amount.getText().toString().trim()) : amount.getText().toString().trim()));
		addSummaryItem(summaryItems, "Mobile No", mobile_display_numbers.get(mobile_spinner.getSelectedItemPosition()));
		if (schedule)
			addSummaryItem(summaryItems, "Schedule date", dateToUpload);

		if (TextUtils.equals(plan_type, "R")
				&& (!AppUtils.isEmpty(broker_arn_no.getText().toString().trim())
				|| !AppUtils.isEmpty(sub_broker_code.getText().toString().trim())
				|| !AppUtils.isEmpty(euin_no.getText().toString().trim()))) {
			// The broker number is sent only for other-RTA funds; otherwise its slot gets an
			// encoded blank.
			String bNo = TextUtils.equals(otherRta, "Y") ? broker_arn_no.getText().toString().trim() : "%20";

			ServerRequests.requestFieldValidation(getActivity(), SWITCH_RECEIVER_ACTION,
					"S", "%20",
					sub_broker_arn_code.getText().toString().trim(),
					euin_no.getText().toString().trim(),
					bNo, otherRta,
					CamsApplication.isProgressShowing(getActivity()).booleanValue());

		} else if (isRiaValid()) {
			if (!AppUtils.isEmpty(riaCode))
				ServerRequests.requestRiaValidation(getActivity(), SWITCH_RECEIVER_ACTION, amc_code, riaCode);
			else
				startExitValidation();
		}
	}

	private boolean validateRequiredFields() {
		// Checks the fund, then the folio, then the source scheme, and reports only the first one
		// missing. Only the first two scroll the form to the top.
		if (AppUtils.isEmpty(amc_code)) {
			AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.switch_amc_floating_label_tv,
					true, R.id.switch_amc_error_label_tv, R.id.switch_amc_view,
					"Select a mutual fund name.", R.color.spinner_underline_color);
			scrollView.smoothScrollTo(0, 0);
			return false;
		} else if (AppUtils.isEmpty(folio_number)) {
			AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.switch_folio_floating_label_tv,
					true, R.id.switch_folio_error_label_tv, R.id.switch_folio_view,
					"Select a folio number / investor name.", R.color.spinner_underline_color);
			scrollView.smoothScrollTo(0, 0);
			return false;
		} else if (AppUtils.isEmpty(schemeCode)) {
			AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.source_scheme_sp_floating_label_tv, true,
					R.id.source_scheme_sp_error_label_tv, R.id.source_scheme_sp_view,
					"Select source scheme name.", R.color.spinner_underline_color);
			return false;
		}
		return true;
	}

	private boolean isRiaValid() {
		// Only a direct plan with a non-empty RIA code is checked. The code must be exactly 12
		// characters and the declaration must be ticked. An empty code passes.
		if (TextUtils.equals(plan_type, "D") && !AppUtils.isEmpty(riaCode)) {
			if (AppUtils.isEmpty(riaCode)) {
				ria_code.setError("Invalid RIA Code.");
				return false;
			}
			if (riaCode.length() != 12) {
				ria_code.setError("Invalid RIA Code.");
				return false;
			}
			if (!chk_ria_decl.isChecked()) {
				AppUtils.showInfoDialog(getContext(), "Please check the RIA declaration");
				return false;
			}
		}
		return true;
	}

	private void validateForm() {

		// Copies every field value once, so the later server checks and the upload use the same
		// values shown in the summary.
		targetSchemeName = target_scheme_name.getText().toString().trim();
		broker_arn_no_ed = broker_arn_no.getText().toString().trim();
		sub_broker_code_ed = sub_broker_code.getText().toString().trim();
		sub_broker_arn_code_ed = sub_broker_arn_code.getText()
				.toString().trim();
		rta_euin_no = euin_no.getText().toString().trim();
		amount_ed = amount.getText().toString().trim();
		riaCode = ria_code.getText().toString().trim();

		// A value that parses to zero, such as "0.00", becomes empty, so Units or Amount mode
		// reports it as missing.
		if (!AppUtils.isEmpty(amount_ed) && NumberParser.parseDoubleSafe(amount_ed).doubleValue() == 0.0) {
			amount_ed = "";
		}
		if (!validateRequiredFields()) {
			return;
		}

		if (AppUtils.isEmpty(targetSchemeName)) {
			target_scheme_name.setError("Select target scheme name.");
			target_scheme_name.requestFocus();
			return;
		}
		if (AppUtils.isEmpty(payoutOpt)) {
			AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.switch_payout_floating_label_tv,
					true, R.id.switch_payout_error_label_tv, R.id.switch_payout_view,
					"Select a IDCW option.", R.color.white);
			return;
		}
		if (!isRiaValid()) {
			return;
		}

		// The broker rules apply only to plan "R". An empty ARN or the text "DIRECT" in any broker
		// field is refused, and an EUIN or a ticked declaration is required.
		if (AppUtils.isEmpty(broker_arn_no_ed) && plan_type.equals("R")) {
			broker_arn_no.setError("Enter the broker ARN number.");
			broker_arn_no.requestFocus();
		} else if (broker_arn_no_ed.equalsIgnoreCase("DIRECT")
				&& plan_type.equals("R")) {
			broker_arn_no.setError("Enter the valid broker ARN number.");
			broker_arn_no.requestFocus();
		} else if (TextUtils.equals(plan_type, "R")
				&& !AppUtils.isEmpty(sub_broker_arn_code_ed)
				&& sub_broker_arn_code_ed.equalsIgnoreCase("DIRECT")) {
			sub_broker_arn_code
					.setError("Enter the valid broker ARN number.");
			sub_broker_arn_code.requestFocus();
		} else if (TextUtils.equals(plan_type, "R")
				&& !AppUtils.isEmpty(sub_broker_code_ed)
				&&
				sub_broker_code_ed.equalsIgnoreCase("DIRECT")) {
			sub_broker_code.setError("Enter the valid number of the sub-broker.");
			sub_broker_code.requestFocus();
		} else if (TextUtils.equals(plan_type, "R")
				&& AppUtils.isEmpty(rta_euin_no)
				&&
				!chk_euin_decl.isChecked()) {
			euin_no
					.setError("Enter broker EUIN or select the EUIN declaration.");
		}
		else if (TextUtils.equals(plan_type, "R")
				&& !chk_euin_decl.isChecked()
				&& !(euin_no.getText().toString().trim().length() >= 7 && euin_no.getText().toString().trim().matches("^[E][0-9]{6}$"))) {
			euin_no
					.setError("Enter valid EUIN starts with “E” and followed by six numeric digits.");
			euin_no.requestFocus();
		}
		else if (TextUtils.equals(switchBy, "None")) {
			AppUtils.showInfoDialog(getActivity(), "Select any Switch by.");
		} else if (AppUtils.isEmpty(amount_ed) && TextUtils.equals(switchBy, "Units")) {
			amount.setError("Enter the unit value.");
		} else if (AppUtils.isEmpty(amount_ed) && TextUtils.equals(switchBy, "Amount")) {
			amount.setError("Enter the amount value.");
		} else {

			// an empty value (all units) is treated as zero
			if (AppUtils.isEmpty(amount_ed))
				amount_ed = "0.0";

			// These parses need a loaded availability row and numeric minimums from the target
			// scheme result. Non-numeric text throws NumberFormatException, and a null minimum
			// throws NullPointerException.
			double doubleValue = Double.parseDouble(amount_ed);
			double avlUnits = Double.parseDouble(avlSchemeDetailResultList.get(0).getSchemeDetail().getAvailableUnits().trim());
			double avlAmount = Double.parseDouble(avlSchemeDetailResultList.get(0).getSchemeDetail().getAvailableAmount().trim());
			double minAmount = Double.parseDouble(min_amount);
			double minUnit = Double.parseDouble(min_units);
			// The upper limits are checked before the minimums, and the all-units mode skips all
			// four checks. With 100 units available and a minimum of 1, entering 150 shows a
			// dialog and entering 0.5 sets a field error.
			if (TextUtils.equals(switchBy, "Units") && doubleValue > avlUnits)
			{
				AppUtils.showInfoDialog(getActivity(), "Units should not be greater than the available units");
				return;
			}
			else if (TextUtils.equals(switchBy, "Amount") && doubleValue > avlAmount)
			{
				AppUtils.showInfoDialog(getActivity(), "Entered amount should not be greater than the available amount.");
				return;
			}
			else if (TextUtils.equals(switchBy, "Units") && doubleValue < minUnit)
			{
				amount.setError("Entered units should be greater than the minimum units.");
				return;
			}
			else if (TextUtils.equals(switchBy, "Amount") && doubleValue < minAmount)
			{
				amount.setError("Entered amount should be greater than the minimum amount.");
				return;
			}

			// A mobile number and accepted terms are required. A scheduled switch then opens the
			// date picker with today as the minimum date; an immediate switch goes straight to
			// submitSummary.
			if (mobile_spinner.getSelectedItemPosition() == 0) {
				AppUtils.setRowStatusWithIcon(getActivity(), false, R.id.mobile_no_floating_label_tv,
						true, R.id.mobile_no_error_label_tv, R.id.mobile_no_view,
						"Select a mobile number.", R.color.white);
			} else if (terms_and_condition.isChecked()) {
				if (schedule) {
					openDateControl("SF",
							getResources().getString(R.string.schedule_dte_hint),
							"", DateUtils.getCurrentDate(),
							"",
							"scheduled_transaction", amc_code, targetSchemeCode, "P");
				} else {
					submitSummary();
				}
			} else {
				AppUtils.showInfoDialog(getActivity(),
						"Please accept the terms and conditions.");
			}
		}
	}

	private void submitOrOtp() {
		// Scheduled switches upload without an OTP. An immediate switch with no OTP yet opens the
		// OTP screen, and its result decides whether to upload.
		if (AppUtils.isEmpty(user_post_login_otp) && !schedule) {
			openOtpDialog();
			return;
		}
		uploadTransaction();
	}

	private void showSummary() {
		// Hides the form and shows the confirmation built from the summaryItems list assembled in
		// submitSummary.
		host.onToggled(false);
		main_layout.setVisibility(View.GONE);
		confirmation_layout.setVisibility(View.VISIBLE);
		buildConfirmationView(main_layout, confirmation_layout,
				getResources().getString(R.string.switch_label), summaryItems);
	}

	@SuppressLint("InflateParams")
	private void buildConfirmationView(final LinearLayout mainView, final LinearLayout childView,
			String title, ArrayList<String> items) {
		if (childView != null) {
			childView.removeAllViews();
		}
		AppUtils.PreferenceStore.setSelectedTransactFragmentMain(false);
		View view = ((LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.transact_confirmation_layout, null);
		LinearLayout mainGroupViewLayout = view
				.findViewById(R.id.main_confirmation_group_view_layout);
		addConfirmationRows(getActivity(), mainGroupViewLayout, items);

		TextView summaryTitle = view.findViewById(R.id.title_tv);
		summaryTitle.setText(title + " " + getResources().getString(R.string.summary));
		summaryTitle.setPaintFlags(summaryTitle.getPaintFlags()
				| Paint.UNDERLINE_TEXT_FLAG);
		Button editButton = view.findViewById(R.id.systematic_edit_btn);
		editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (childView != null) {
					AppUtils.PreferenceStore.setSelectedTransactFragmentMain(true);
					childView.setVisibility(View.GONE);
					mainView.setVisibility(View.VISIBLE);
					confirmation_layout.setVisibility(View.GONE);
					host.onToggled(true);
				}
			}
		});
		Button submitButton = view
				.findViewById(R.id.systematic_submit_btn);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitOrOtp();
			}
		});
		if (childView != null) {
			childView.addView(view);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 14:
			if (data != null) {
				try {
					dateToUpload = data
							.getStringExtra("selected_date");
					submitSummary();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case 23:
			if (data != null) {

				// An "output" of "1" repeats the FATCA check after 100 ms. "1000" drops the folio
				// choice and the progress indicator. Any other value does nothing.
				if (data.getStringExtra("output").equals("1")) {

					new Handler().postDelayed(() -> ServerRequests.requestFatcaCheck(getActivity(),
							SWITCH_RECEIVER_ACTION, "S",
							amc_code, "%20", "%20", "%20", "%20", folio_number, otherRta,
							CamsApplication.isProgressShowing(getActivity())), 100L);

				} else if (data.getStringExtra("output").equals("1000")) {
					folioSpinner.setSelection(0);

					CamsApplication.dismissProgress();
				}
			}
			break;
		case 4:
			// Result 101 stores the OTP data and uploads only when an OTP message came back.
			// Result 102 stores the same data and lets onOtpCancelledDialog decide whether to
			// reset.
			if (resultCode == 101) {
				message_on_failed_otp = data.getStringExtra("otp_message");
				user_post_login_otp = data.getStringExtra("OTPPwd");
				otp_call_duration = data.getStringExtra("otp_call_duration");
				otp_sms_duration = data.getStringExtra("otp_sms_duration");
				new_transaction = data.getBooleanExtra("new_transaction", true);
				if (!AppUtils.isEmpty(message_on_failed_otp)) {
					uploadTransaction();
				}

			} else if (resultCode == 102) {
				message_on_failed_otp = data.getStringExtra("otp_message");
				user_post_login_otp = data.getStringExtra("OTPPwd");
				otp_call_duration = data.getStringExtra("otp_call_duration");
				otp_sms_duration = data.getStringExtra("otp_sms_duration");
				new_transaction = data.getBooleanExtra("new_transaction", true);
				onOtpCancelledDialog();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
