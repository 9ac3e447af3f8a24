package com.caldano.digisip;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.google.android.material.textfield.TextInputLayout;
import com.caldano.CamsApplication;
import com.caldano.MainActivity;
import com.caldano.adapters.DigiConfirmationAdapter;
import com.caldano.adapters.DigiSipPaymentModeAdapter;
import com.caldano.adapters.SpinnerAdapter;
import com.caldano.callbacks2.OnBooleanResultListener;
import com.caldano.objects.DigiSIPPaymentModeApiParameter;
import com.caldano.objects.DigiUploadTransactionResult;
import com.caldano.objects.SIPRenewalObjectResult;
import com.caldano.tasks.ServiceCallTask2;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.ServerRequests;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Fragment driving the DigiSIP flow across a first screen, a second screen and a summary screen;
 * every server call it starts reports back on the DIGISIP_RESULT_RECEIVER_ACTION broadcast.
 */
@SuppressLint({ "InflateParams", "SetTextI18n" })
public class DigiSipFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, OnBooleanResultListener, DatePickerDialog.OnDateSetListener {

	private LinearLayout containerLayout, actionLayout, firstScreenLayout, secondScreenLayout, summaryScreenLayout;

	private AlertDialog activeDialog;

	private CardView schemeCard, addSchemeCard, cardOne, bankCard2, bankCard, mobileCard;

	private Spinner investorPanSpinner, frequencySpinner, schemeSpinner, bankNameSpinner, frequencySpinner2, frequencySpinner3;

	private ArrayList<String> panLabels, amcLabels, bankNames, bankDisplayList;

	private DigiSipPaymentModeAdapter paymentModeAdapter;

	private RecyclerView folioRecyclerView, bankList, paymentModeRecyclerView;

	private TextView schemeHeader, navDate, addMutualFundButton, summaryHeader, amcHeader;

	private Context context;

	private EditText sipStartDateInput;

	private ImageView iconButton;

	private RelativeLayout relativeContainer;

	private LinearLayout bankNameLayout, detailLayout;

	private ScrollView scrollView, secondScrollView;

	private ArrayList<DigiSIPPaymentModeApiParameter> paymentModes;

	private String selectedPaymentMode = "";

	private boolean initialFlag = true;

	private TextInputLayout sipStartDateLayout;

	private String clientCode, clientCode2, sipStartDate, fundId, amcCode2;

	private CheckBox termsCheckBox;

	private LocalBroadcastManager broadcastManager;

	private String folioNo;

	private TextView bankExpiryLabel, dividendInfoView;

	private TextView actionTv, addAnotherSipLabel, bankHintText;

	// Flags hold "Y" or "N" and start at "N", so the renewal path stays off until the renewal
	// action accepts it.
	private String renewalFlag = "N", renewalOptionFlag = "N", bankCityCode, bankState;

	private Button submitButton;

	// Starting at 0 lets the first click through, because elapsedRealtime counts from boot.
	private long lastClickTime = 0L;

	private ArrayList<SIPRenewalObjectResult> renewalObjects;

	private ArrayList<DigiUploadTransactionResult> digiTransactions;

	@SuppressLint({ "InflateParams", "DefaultLocale" })
	public void showMessageDialog(Context context, String msg) {
		// Dismissing first keeps at most one dialog open and tracked in activeDialog.
		if (activeDialog != null && activeDialog.isShowing()) {
			activeDialog.dismiss();
		}

		// The dialog is not cancelable, so only OK, which continues to the summary, or Cancel,
		// which just closes it, ends it.
		activeDialog = new AlertDialog.Builder(context).setCancelable(false).setMessage(msg)
				.setPositiveButton(R.string.ok_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						proceedToSummary();
					}
				})
				.setNegativeButton(R.string.cancel_button, null)
				.show();

	}

	public void handleActivityResultIntent(Intent data) {
		if (data != null) {
			String status = data.getStringExtra("status");
			// A status of "1" means the mandate flow succeeded; any other status, null included,
			// marks the mandate as failed.
			if (TextUtils.equals(status, "1")) {
				String mandateRefNo = data.getStringExtra("mandate_id");
				// Fields are joined with "#$#" in a fixed order, so they must not be reordered;
				// only clientCode2 and the mandate reference are encoded.
				String clientBankDetailData = "CM_BANK_DET#$#"
						+ CamsApplication.getUserId() + "#$#"
						+ CamsApplication.getSessionId() + "#$#"
						+ clientCode + "#$#"
						+ AppUtils.encodeParam(clientCode2) + "#$#"
						+ AppUtils.getRandomString(5) + "#$#"
						+ AppUtils.encodeParam(mandateRefNo);


				if (NetworkUtil.isNetworkAvailable(Objects.requireNonNull(getActivity()))) {
					ServiceCallTask2 task = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "sip_common_mandate_bank_detail_result",
							CamsApplication.getAuthToken(getActivity()));
					task.start(AppUtils.buildRequest("/AdminDetails", clientBankDetailData));

				} else {
					AppUtils.showToast(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
				}
			} else {
				// This relies on findIenPaymentIndex giving a valid index into paymentModes; the
				// item is set to "N" and the adapter is refreshed with that status.
				int currentItemPosition = findIenPaymentIndex();
				DigiSIPPaymentModeApiParameter tempPaymentObj = paymentModes.get(currentItemPosition);
				tempPaymentObj.setMandateStatus("N");
				paymentModes.set(currentItemPosition, tempPaymentObj);
				paymentModeAdapter.updateData(paymentModes, "N");
			}

		}


	}

	public void setupFirstScreen(LinearLayout v) {
		try {
			AppUtils.preferenceStore.setSelectedTransactFragmentMain(true);
			// The first screen is made visible before its content is inflated and added at the
			// end.
			showScreen(firstScreenLayout.getId());

			LayoutInflater li = Objects.requireNonNull(getActivity()).getLayoutInflater();
			View rowView = li.inflate(R.layout.fragment_digisip_first_screen_layout, null);

			secondScrollView = (ScrollView) rowView.findViewById(R.id.first_screen_main_sv);
			amcHeader = (TextView) rowView.findViewById(R.id.select_folio_header_layout);
			bankCard2 = (CardView) rowView.findViewById(R.id.nominee_folio_layout);
			schemeHeader = (TextView) rowView.findViewById(R.id.scheme_header_layout);
			cardOne = (CardView) rowView.findViewById(R.id.scheme_detail_layout);
			detailLayout = (LinearLayout) rowView.findViewById(R.id.sip_add_scheme_container);
			summaryHeader = (TextView) rowView.findViewById(R.id.payment_mode_header_layout);
			bankCard = (CardView) rowView.findViewById(R.id.payment_mode_layout);
			bankHintText = (TextView) rowView.findViewById(R.id.mobile_no_header_layout);
			mobileCard = (CardView) rowView.findViewById(R.id.mobile_card_layout);

			actionLayout = (LinearLayout) rowView.findViewById(R.id.term_and_condition_layout);

			schemeCard = (CardView) rowView.findViewById(R.id.digi_sip_renewal_action_container);
			addSchemeCard = (CardView) rowView.findViewById(R.id.digi_sip_add_scheme_container);

			actionTv = (TextView) rowView.findViewById(R.id.digi_sip_renewal_tv);
			addAnotherSipLabel = (TextView) rowView.findViewById(R.id.add_scheme_tv);


			submitButton = (Button) rowView.findViewById(R.id.digi_total_summary_submit_btn);

			actionTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Renewal starts only when renewal is offered and both a mutual fund
					// (amcCode2) and a folio are chosen; if renewal is not offered, renewalFlag
					// falls back to "N".
					if (TextUtils.equals(renewalOptionFlag, "Y")) {
						if (!AppUtils.isNullOrEmpty(amcCode2) && !AppUtils.isNullOrEmpty(folioNo)) {
							renewalFlag = "Y";

							showLayout(secondScreenLayout);

						} else {
							AppUtils.showToast(getActivity(), "Please select mutual fund and folio");

						}
					} else {
						renewalFlag = "N";
					}

				}
			});

			// Cards start hidden and are shown as the earlier selections are made.
			hideAllCards();

			investorPanSpinner = (Spinner) rowView.findViewById(R.id.investor_pan_sp);
			frequencySpinner = (Spinner) rowView.findViewById(R.id.investor_amc_sp);

			addMutualFundButton = (TextView) rowView.findViewById(R.id.add_mutual_fund_btn);
			addMutualFundButton.setOnClickListener(this);


			TextView addFolioTv = (TextView) rowView.findViewById(R.id.digi_sip_add_folio_tv);
			addFolioTv.setOnClickListener(this);

			folioRecyclerView = (RecyclerView) rowView.findViewById(R.id.folio_recycler_view);
			bankList = (RecyclerView) rowView.findViewById(R.id.scheme_recycler_view);
			paymentModeRecyclerView = (RecyclerView) rowView.findViewById(R.id.payment_mode_recycler_view);
			bankNameLayout = (LinearLayout) rowView.findViewById(R.id.payment_bank_layout);


			bankNameSpinner = (Spinner) rowView.findViewById(R.id.payment_type_value_sp);
			frequencySpinner3 = (Spinner) rowView.findViewById(R.id.mobile_no_spinner);
			bankExpiryLabel = (TextView) rowView.findViewById(R.id.bank_expiry_date_label_tv);


			dividendInfoView = (TextView) rowView.findViewById(R.id.sip_terms_and_condition_tv);
			dividendInfoView.setPaintFlags(dividendInfoView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

			termsCheckBox = (CheckBox) rowView.findViewById(R.id.sip_terms_and_condition_cb);

			addAnotherSipLabel.setOnClickListener(this);
			submitButton.setOnClickListener(this);
			dividendInfoView.setOnClickListener(this);

			panLabels = new ArrayList<String>();
			panLabels = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.pan_no_label_array)));
			investorPanSpinner.setAdapter(new SpinnerAdapter(getActivity(), panLabels));

			amcLabels = new ArrayList<String>();
			amcLabels = new ArrayList<String>(Arrays.asList(getActivity().getResources().getStringArray(R.array.existing_amc_label_array)));
			frequencySpinner.setAdapter(new SpinnerAdapter(getActivity(), amcLabels));

			bankDisplayList = new ArrayList<String>();
			// The hint entry takes position 0, so real bank names start at position 1.
			bankDisplayList.add("-- Select Bank Name --");
			setSpinnerListWithHint(bankNameSpinner, bankDisplayList, "", "", true);

			initLists();
			fetchPanDetails();
			setupNomineeList();
			clearSelection();
			resetFields();

			// Selection listeners are attached only after the adapters and the initial data setup.
			investorPanSpinner.setOnItemSelectedListener(this);
			frequencySpinner.setOnItemSelectedListener(this);
			bankNameSpinner.setOnItemSelectedListener(this);
			frequencySpinner3.setOnItemSelectedListener(this);

			v.addView(rowView);

		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCompleted(boolean bl) {
		// The scheme layout is rebuilt only when the callback reports success.
		if (bl) {
			refreshSchemeLayout();
		}

	}

	public void showUploadSuccess(LinearLayout summaryLayout) {
		try {
			showScreen(summaryScreenLayout.getId());

			if (summaryScreenLayout != null) {
				// Clearing first stops repeated uploads from stacking confirmation views.
				summaryScreenLayout.removeAllViews();
			}

			LayoutInflater li = getActivity().getLayoutInflater();
			View rowView = li.inflate(R.layout.digi_sip_upload_success_confirmation_layout, null);

			RecyclerView folioRecyclerView = (RecyclerView) rowView.findViewById(R.id.transaction_recycler_view);
			TextView infoMessageHeader = (TextView) rowView.findViewById(R.id.info_header_msg_tv);
			TextView mutualFundNameTv = (TextView) rowView.findViewById(R.id.mutual_fund_name_tv);
			TextView folioTv = (TextView) rowView.findViewById(R.id.folio_no_tv);
			TextView bankNameTv = (TextView) rowView.findViewById(R.id.bank_name_tv);
			TextView initiatedDetailsMessage = (TextView) rowView.findViewById(R.id.initiated_details_message);
			Button registerNowTv = (Button) rowView.findViewById(R.id.register_now_tv);

			// Registration is offered only for "NB" payments that are not renewals.
			if (TextUtils.equals(selectedPaymentMode, "NB") && !TextUtils.equals(renewalFlag, "Y")) {
				registerNowTv.setVisibility(View.VISIBLE);
				initiatedDetailsMessage.setVisibility(View.VISIBLE);
			}

			if (!AppUtils.isNullOrEmpty(bankCityCode)) {
				infoMessageHeader.setText(bankCityCode);

			}

			if (!AppUtils.isNullOrEmpty(bankState)) {

				initiatedDetailsMessage.setText(AppUtils.fromHtml(bankState));

			}

			// The header fields come from the first transaction, so digiTransactions must hold at
			// least one entry.
			mutualFundNameTv.setText(digiTransactions.get(0).getMutualFundName());

			folioTv.setText(digiTransactions.get(0).getFolioNo() + "/" + digiTransactions.get(0).getFolioSuffix());

			bankNameTv.setText(digiTransactions.get(0).getBankName());

			DigiConfirmationAdapter gridAdapter = new DigiConfirmationAdapter(context, digiTransactions);
			folioRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
			folioRecyclerView.setAdapter(gridAdapter);


			registerNowTv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!TextUtils.equals(selectedPaymentMode, "NB")) {
						if (NetworkUtil.isNetworkAvailable(getActivity())) {
							String srnRequest = "GET_SRN_LINK#$#"
									+ CamsApplication.getUserId() + "#$#"
									+ CamsApplication.getSessionId() + "#$#"
									+ amcCode2 + "#$#"
									+ fundId + "#$#"
									+ digiTransactions.get(0).getReferenceNo();


							ServiceCallTask2 task = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_sip_srn_link_result",
									CamsApplication.getAuthToken(getActivity()));
							task.start(AppUtils.buildSecureRequest("/AdminDetails", srnRequest));

						} else {
							AppUtils.showToast(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
						}
					}

				}
			});


			summaryLayout.addView(rowView);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 7 uploads the transaction only when the returned "resultant_string" is "1".
		if (requestCode == 7) {

			if (data != null) {
				String selectedBankCode = data.getStringExtra("resultant_string");
				if (TextUtils.equals(selectedBankCode, "1")) {
					uploadTransaction();
				}
			}
		} else if (requestCode == 24) {
			if (data != null && TextUtils.equals(data.getStringExtra("output"), "1")) {
				// After a 100 ms delay, the exit-load request runs with "%20" (an encoded space)
				// in the other positional arguments.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ServerRequests.requestExitLoadCalc(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION"
								, clientCode, amcCode2, "%20", "%20"
								, "%20", "%20", folioNo, "%20"
								, CamsApplication.getAuthToken(getActivity()));
					}
				}, 100L);
			}

		} else if (requestCode == 204) {
			if (data != null) {
				String status = data.getStringExtra("status");
				if (TextUtils.equals(status, "1")) {
					String urn = data.getStringExtra("mandate_id");

					String requestString = "GET_OTM_URN_DETAILS#$#"
							+ CamsApplication.getUserId() + "#$#"
							+ CamsApplication.getSessionId() + "#$#"
							+ AppUtils.encodeParam(urn);


					ServiceCallTask2 task = new ServiceCallTask2(getActivity(), "com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION", "digi_sip_register_mandate_result",
							CamsApplication.getAuthToken(getActivity()));
					task.start(AppUtils.buildSecureRequest("/AdminDetails", requestString));
				}
			}
		}

		// super runs for every request code, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast below depends on this class-name check, so the fragment registers itself only
		// with MainActivity.
		if (TextUtils.equals(getActivity().getLocalClassName(), "MainActivity")) {
			((MainActivity) context).digiSipFragment = this;
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// ignore clicks that come within a second of the previous one
			if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
				return;
			}
			// Only accepted clicks move the timestamp, so a steady stream of taps is dropped until
			// one second has passed since the last handled click.
			lastClickTime = SystemClock.elapsedRealtime();
			handleClick(v);


		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.preferenceStore.setSelectedFragment("digi_sip_fragment");
		AppUtils.preferenceStore.setSelectedTransactFragmentMain(true);

		// Every request built here uses this fixed client code.
		clientCode = "DIGI_AP";

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// context keeps the host activity for the adapters built later.
		View rootView = inflater.inflate(R.layout.fragment_digisip_layout_main, container, false);
		context = getActivity();


		broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
		// The receiver is registered with each created view and unregistered in onDestroy.
		broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.DIGISIP_RESULT_RECEIVER_ACTION"));

		bindScreens(rootView);


		return rootView;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		// DatePicker months run from zero, so one is added.
		int month = monthOfYear + 1;
		String mDate = dayOfMonth + "-" + month + "-" + year;

		try {
			// Single-digit day and month get a leading zero; for example, dayOfMonth 5 and
			// monthOfYear 2 give "05-03-" followed by the year.
			if ((Integer.toString(dayOfMonth).length() < 2) && (Integer.toString(month).length() < 2)) {
				mDate = "0" + dayOfMonth + "-" + "0" + month + "-" + year;
			} else if (Integer.toString(dayOfMonth).length() < 2) {
				mDate = "0" + dayOfMonth + "-" + month + "-" + year;
			} else if (Integer.toString(month).length() < 2) {
				mDate = dayOfMonth + "-" + "0" + month + "-" + year;
			}

			handleSipDateSelected(mDate);


		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BroadcastReceiver receiver = resultReceiver;
		if (receiver != null) {
			broadcastManager.unregisterReceiver(receiver);
		}
	}


}
