/*
 * Lists scheduled transactions of one type code ("P", "S" or "R"); the code decides which fields,
 * buttons and labels each row shows. onBindViewHolder fills a row from its PresetSummaryResult and
 * uses the processed, pay-allowed and cancel-allowed flags to show either buttons or a status
 * line. A cancel or pay tap opens a confirm dialog, then a proceed dialog with a phone-number
 * spinner whose choice goes to the ActionListener. The one exception is an unprocessed "P" row
 * with mode "NB", whose pay tap goes straight to onPayNow. The dialogs and their views are adapter
 * fields shared by all rows, so each new dialog replaces the references to the previous one.
 */
package com.caldano.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.objects.PresetSummaryResult;
import com.caldano.tasks.ServiceCallTask;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;
import java.util.Arrays;

public class ScheduledTransactionAdapter extends
		RecyclerView.Adapter<ScheduledTransactionAdapter.ScheduledViewHolder> {

	private ArrayList<PresetSummaryResult> transactions = new ArrayList<>();
	private Activity activity;
	private Context context;
	private String transactionType;
	/**
	 * One of each dialog for the whole adapter. Opening a new one overwrites the reference, so
	 * dismissProceedDialog and the confirm buttons only reach the latest.
	 */
	private AlertDialog cancelDialog, proceedDialog;
	private ActionListener listener;
	/**
	 * This spinner and the three views below belong to the last proceed dialog inflated;
	 * showProceedDialog reassigns them every time.
	 */
	private Spinner phoneNumberSpinner;

	private TextView floatingLabelText, errorLabelText;
	private View underlineView;
	
    /**
     * Must be set through setListener before any dialog opens; showProceedDialog and the pay
     * branch of onClick call it without a null check.
     */
    public interface ActionListener {
        void onPayNow(ArrayList<PresetSummaryResult> transactions, int position);

        void onSpinnerReady(Spinner spinner);

		/**
		 * position is the row's adapter position, selectedPosition is the spinner index (always
		 * above 0 when this is called), and action is "cancel" or "pay_now".
		 */
		void onProceed(int position, int selectedPosition, String action);
	}

	public ScheduledTransactionAdapter(Activity activity,
                                       ArrayList<PresetSummaryResult> transactions, String transactionType) {
		this.activity = activity;
		// activity and context hold the same object; both names are used throughout.
		this.context = activity;
		this.transactions = transactions;
		this.transactionType = transactionType;
	}

	/**
	 * When the error label is shown, the underline takes error_color and underlineColorRes is
	 * ignored. Example: a proceed tap with index 0 passes (false, true, "Select a mobile
	 * number."), which hides the floating label, shows that text and turns the underline to the
	 * error color.
	 */
	public static void updateSpinnerState(Activity context, boolean isFloatingLabelVisible,
                                          TextView floatingLabelText, boolean isErrorLabelVisible,
                                          TextView errorLabelText, View underlineView,
                                          String errorMessage, int underlineColorRes) {
        if (isFloatingLabelVisible) {
            floatingLabelText.setVisibility(View.VISIBLE);
        } else {
            floatingLabelText.setVisibility(View.GONE);
        }
        int underlineColor;
        if (isErrorLabelVisible) {
            errorLabelText.setVisibility(View.VISIBLE);
            errorLabelText.setText(errorMessage);
            underlineColor = ContextCompat.getColor(context, R.color.error_color);
        } else {
            errorLabelText.setVisibility(View.GONE);
            underlineColor = ContextCompat.getColor(context, underlineColorRes);
        }
        underlineView.setBackgroundColor(underlineColor);
    }

    /**
     * Disabled means a grey background plus both clickable and enabled set to false; enableButton
     * reverses all three.
     */
    private void  disableButton(View payNowButton) {
        payNowButton.setBackgroundResource(R.drawable.preset_financial_button_disabled);
        payNowButton.setClickable(false);
        payNowButton.setEnabled(false);
    }

    /**
     * Always shows the label: true gives the accent-colored "already processed" text, false the
     * red "declined" text.
     */
    private void setStatusText(TextView paymentProceedLabelText, boolean isProcessed) {
        paymentProceedLabelText.setVisibility(View.VISIBLE);
        if (isProcessed) {
            paymentProceedLabelText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            paymentProceedLabelText.setText(context.getString(R.string.payment_already_processed_label));
        } else {
            paymentProceedLabelText.setTextColor(ContextCompat.getColor(context, R.color.red_ticker_color));
            paymentProceedLabelText.setText(context.getString(R.string.transaction_declined_label));
        }

    }

    private void enableButton(View payNowButton) {
        payNowButton.setBackgroundResource(R.drawable.preset_financial_button);
        payNowButton.setClickable(true);
        payNowButton.setEnabled(true);
    }


    private void dismissProceedDialog() {
		// Checks for null because no proceed dialog exists until the first one is opened.
		if (proceedDialog != null && proceedDialog.isShowing()) {
			proceedDialog.dismiss();
		}
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * One click handler serves the pay and cancel buttons, the row itself and the proceed dialog's
	 * close icon, and branches on the view id.
	 */
	public class ScheduledViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		private Button cancelButton, payButton;
		private TextView fundNameText, folioText, sourceLabelText,
				sourceValueText, targetLabelText, targetValueText,
				paymentModeLabelText, paymentModeText, bankLabelText,
				bankValueText, dayText, dayLabelText, amountLabelText,
				amountText, dueDateText, proceedLabelText;
		private LinearLayout buttonLayout;

		public ScheduledViewHolder(View itemView) {
			super(itemView);
			fundNameText = itemView
					.findViewById(R.id.mutual_fund_name_tv);
			folioText = itemView.findViewById(R.id.folio_tv);
			sourceLabelText = itemView
					.findViewById(R.id.source_scheme_detail_label_tv);
			sourceValueText = itemView
					.findViewById(R.id.source_scheme_detail_tv);
			targetLabelText = itemView
					.findViewById(R.id.target_scheme_detail_label_tv);
			targetValueText = itemView
					.findViewById(R.id.target_scheme_detail_tv);
			paymentModeLabelText = itemView
					.findViewById(R.id.payment_mode_label_tv);
			paymentModeText = itemView
					.findViewById(R.id.payment_mode_value_tv);
			bankLabelText = itemView
					.findViewById(R.id.bank_account_label_tv);
			bankValueText = itemView
					.findViewById(R.id.bank_account_value_tv);
			amountLabelText = itemView
					.findViewById(R.id.amount_label_tv);
			amountText = itemView
					.findViewById(R.id.amount_value_tv);
			dueDateText = itemView.findViewById(R.id.due_date_tv);
			dayText = itemView.findViewById(R.id.day_tv);
			dayLabelText = itemView.findViewById(R.id.day_label_tv);
			proceedLabelText = itemView
					.findViewById(R.id.payment_proceed_label_tv);
			buttonLayout = itemView
					.findViewById(R.id.button_layout);

			cancelButton = itemView.findViewById(R.id.cancel_btn);
			payButton = itemView.findViewById(R.id.pay_now_btn);

			payButton.setOnClickListener(this);
			cancelButton.setOnClickListener(this);

			// Show the fields that apply to this transaction type
			if (TextUtils.equals(transactionType, "P")) {
				paymentModeLabelText.setVisibility(View.VISIBLE);
				paymentModeText.setVisibility(View.VISIBLE);
				bankLabelText.setVisibility(View.VISIBLE);
				bankValueText.setVisibility(View.VISIBLE);
				targetLabelText.setVisibility(View.GONE);
				targetValueText.setVisibility(View.GONE);
			} else if (TextUtils.equals(transactionType, "S")) {
				paymentModeLabelText.setVisibility(View.GONE);
				paymentModeText.setVisibility(View.GONE);
				bankLabelText.setVisibility(View.GONE);
				bankValueText.setVisibility(View.GONE);
				targetLabelText.setVisibility(View.VISIBLE);
				targetValueText.setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(transactionType, "R")) {
				paymentModeLabelText.setVisibility(View.GONE);
				paymentModeText.setVisibility(View.GONE);
				bankLabelText.setVisibility(View.VISIBLE);
				bankValueText.setVisibility(View.VISIBLE);
				targetLabelText.setVisibility(View.GONE);
				targetValueText.setVisibility(View.GONE);
			}

			// The pay button is shown only for "P" rows; onBindViewHolder applies the same rule
			// again when it shows the button layout.
			payButton.setVisibility(View.VISIBLE);
			if (!TextUtils.equals(transactionType, "P")) {
				payButton.setVisibility(View.GONE);
			}
			// The row itself matches none of the ids handled in onClick, so a tap on the row does
			// nothing.
			itemView.setOnClickListener(this);
		}

		/**
		 * Builds a request of 13 fields joined by "#$#" and runs it through ServiceCallTask; the
		 * task gets an action string and a result key, and no result is handled in this class.
		 */
		private void requestMobileNumbers() {
			// Uses the position at call time, which is the row whose dialog is being opened.
			int position = getAdapterPosition();
			String arnCode = AppUtils.orEncodedBlank(transactions.get(position).getPresetSummary().getArnCode());
			// Keeps only the part of the folio before the first '/', trimmed. Example: "12345 /
			// 67" becomes "12345".
			String folio = AppUtils
					.orEncodedBlank(transactions.get(position).getPresetSummary().getFolioNumber())
					.split("/")[0].trim();

			// Field order is user, session, ARN code, request name, folio, seven "%20"
			// placeholders and the type code; the receiver reads fields by position, so the order
			// must not change.
			String data = CamsApplication.getApiUser() + "#$#"
					+ CamsApplication.getSessionId() + "#$#"
					+ arnCode + "#$#"
					+ "INV_MOB_LIST" + "#$#"
					+ folio + "#$#"
					+ "%20" + "#$#"
					+ "%20" + "#$#"
					+ "%20" + "#$#"
					+ "%20" + "#$#"
					+ "%20" + "#$#"
					+ "%20" + "#$#"
					+ "%20" + "#$#"
					+ AppUtils.orEncodedBlank(transactionType);

			String command = "/GetDetails";
			ServiceCallTask task = new ServiceCallTask(activity,
					"com.galvino.camsnewdesign.SCHEDULED_TRANSACTION_RESULT_RECEIVER_ACTION",
					"schedule_transaction_mobile_number_result");
			task.runTask(AppUtils.buildArgUrl(command, data));
		}

		/**
		 * Reuses the shared cancelDialog field: any dialog still showing is dismissed first, so at
		 * most one confirm dialog is visible.
		 */
		private void showConfirmDialog(final String action) {
			if (cancelDialog != null && cancelDialog.isShowing()) {
				cancelDialog.dismiss();
			}
			String message = context.getResources().getString(R.string.schedule_transaction_cancel_alert_message);
			// The default message is the cancel one and is replaced only when action is "pay_now".
			if (TextUtils.equals(action, "pay_now")) {
				message = context.getResources().getString(R.string.confirm_transaction_messgae);
			}
			cancelDialog = new AlertDialog.Builder(context).setCancelable(false)
					.setMessage(message)
					.setPositiveButton(R.string.yes,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The proceed dialog is opened before the confirm dialog
									// closes, and action is passed through so onProceed learns
									// which path was chosen.
									showProceedDialog(action);
									cancelDialog.dismiss();
								}
							})
					.setNegativeButton(R.string.cancel_button,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									cancelDialog.dismiss();
								}
							}).show();
		}

		/**
		 * Every failure inside, including a null listener, is caught and printed; the dialog then
		 * never appears.
		 */
		private void showProceedDialog(final String action) {
			try {
				LayoutInflater inflater = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated with a null root because the view only becomes part of the AlertDialog
				// through setView.
				View proceedSipView = inflater.inflate(
						R.layout.sip_alert_dailog_proceed, null);
				phoneNumberSpinner = proceedSipView
						.findViewById(R.id.phone_number_spinner);
				ImageView closeIcon = proceedSipView.findViewById(R.id.close_iv);
				TextView sipDisclaimerText = proceedSipView
						.findViewById(R.id.sip_disclaimer_tv);
				floatingLabelText = proceedSipView
						.findViewById(R.id.sip_cancel_phone_number_floating_label_tv);
				errorLabelText = proceedSipView
						.findViewById(R.id.sip_cancel_phone_number_error_label_tv);
				underlineView = proceedSipView
						.findViewById(R.id.sip_cancel_phone_number_view);
				sipDisclaimerText.setVisibility(View.GONE);

				// The spinner starts with the entries of a string-array resource; index 0 stands
				// for "no number chosen" throughout this dialog.
				ArrayList<String> phoneNumbers = new ArrayList<>(
						Arrays.asList(activity.getResources().getStringArray(
								R.array.phone_number_array)));
				SpinnerAdapter spinnerAdapter = new SpinnerAdapter(activity,
						phoneNumbers);
				phoneNumberSpinner.setAdapter(spinnerAdapter);
				Button proceedButton = proceedSipView
						.findViewById(R.id.proceed_btn);
				// The host receives the spinner after its adapter is set and before the dialog is
				// shown.
				listener.onSpinnerReady(phoneNumberSpinner);

				proceedDialog = new AlertDialog.Builder(activity)
						.setView(proceedSipView)
						.show();

				// The close icon goes to the holder's onClick, whose close_iv branch dismisses the
				// proceed dialog.
				closeIcon.setOnClickListener(this);

				phoneNumberSpinner
						.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(
									AdapterView<?> adapterView, View view,
									int position, long id) {
								// Position 0 counts as no choice, so the floating label shows only
								// when position != 0. Any selection clears the error state.
								updateSpinnerState(activity,
										position != 0, floatingLabelText,
										false, errorLabelText,
										underlineView, "",
										R.color.spinner_underline_color);
							}

							@Override
							public void onNothingSelected(
									AdapterView<?> adapterView) {
							}
						});

				// The number request is sent only after the dialog is visible and the spinner has
				// its listener.
				requestMobileNumbers();

				proceedButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With index 0 the error state is shown and the dialog stays open; only a
						// real choice calls onProceed and closes it.
						if (phoneNumberSpinner.getSelectedItemPosition() == 0) {
							updateSpinnerState(activity,
									false, floatingLabelText,
									true, errorLabelText,
									underlineView, "Select a mobile number.",
									R.color.error_color);
						} else {
							// Uses the position of the holder that opened the dialog, read when
							// Proceed is tapped.
							listener.onProceed(getAdapterPosition(),
									phoneNumberSpinner
											.getSelectedItemPosition(), action);
							dismissProceedDialog();
						}
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onClick(View v) {
			try {
				int id = v.getId();
				if (id == R.id.cancel_btn) {
					showConfirmDialog("cancel");
				} else if (id == R.id.pay_now_btn) {
					// All three must hold for onPayNow: processed flag "N", type "P" and mode
					// "NB". Example: a "P" row with mode "CM" and flag "N" goes to the confirm
					// dialog instead.
					if (TextUtils.equals(
							transactions.get(getAdapterPosition()).getPresetSummary().getProcessedFlag(),
							"N")
							&& TextUtils.equals(
									transactionType,
									"P")
							&& TextUtils.equals(
									transactions.get(getAdapterPosition())
											.getPresetSummary().getPaymentModeCode(),
									"NB")) {
						listener.onPayNow(transactions, getAdapterPosition());
					} else {
						showConfirmDialog("pay_now");
					}
				} else if (id == R.id.close_iv) {
					dismissProceedDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBindViewHolder(ScheduledViewHolder viewHolder,
			final int position) {

		// Everything below runs in one try, so an exception such as a null getter result stops the
		// bind, and the fields set so far stay as they are.
		try {
			viewHolder.fundNameText.setText(transactions.get(position)
					.getPresetSummary().getFundName());
			viewHolder.folioText.setText(transactions.get(position)
					.getPresetSummary().getFolioNumber());
			viewHolder.sourceValueText
					.setText(transactions.get(position).getPresetSummary().getSourceSchemeCode()
							+ " / "
							+ transactions.get(position).getPresetSummary().getSourceSchemeName());
			viewHolder.paymentModeText.setText(transactions.get(position)
					.getPresetSummary().getPaymentMode());
			viewHolder.bankValueText
					.setText(transactions.get(position).getPresetSummary().getBankName()
							+ " / "
							+ transactions.get(position).getPresetSummary().getAccountNumber());

			String rupeeSymbol = activity.getResources().getString(
					R.string.rupees_unicode_label);

			// "S" and "R" rows may carry units instead of an amount, so both are parsed before
			// deciding which to show.
			if (TextUtils.equals(transactionType, "S")
					|| TextUtils.equals(transactionType, "R")) {
				if (TextUtils.equals(transactionType, "S")) {
					viewHolder.sourceLabelText.setText(activity.getResources()
							.getString(R.string.from_scheme_code));
					String source = transactions.get(position).getPresetSummary().getSourceSchemeCode()
							+ " / "
							+ transactions.get(position).getPresetSummary().getSourceSchemeName();

					String target = transactions.get(position).getPresetSummary().getTargetSchemeCode()
							+ " / "
							+ transactions.get(position).getPresetSummary().getTargetSchemeName();
					viewHolder.sourceValueText.setText(source);
					viewHolder.targetValueText.setText(target);
				}

				String amount = transactions.get(position).getPresetSummary().getAmount();
				String units = transactions.get(position).getPresetSummary().getUnits();
				// An empty string leaves its value at 0.0, which counts as "not present" below.
				double transactionAmount = 0.0;
				double transactionUnits = 0.0;
                if (!AppUtils.isEmpty(units)) {
                    transactionUnits = AppUtils.parseDoubleSafe(units).doubleValue();
                }

                if (!AppUtils.isEmpty(amount)) {
                    transactionAmount = AppUtils.parseDoubleSafe(amount).doubleValue();
                }

				// An amount takes precedence over units when both are present
				if (transactionAmount > 0.0) {
					viewHolder.amountLabelText.setText(activity.getResources()
							.getString(R.string.amount_without_rupee_label));
					amount = rupeeSymbol
							+ transactions.get(position).getPresetSummary().getAmount().trim();
					viewHolder.amountText.setText(amount);
				} else if (transactionUnits > 0.0) {
					viewHolder.amountLabelText.setText(activity.getResources()
							.getString(R.string.units));
					viewHolder.amountText.setText(transactions.get(position).getPresetSummary().getUnits().trim());
				}
			} else {
				// "P" rows always show the amount; getAmount() must be non-null for trim to
				// succeed.
				viewHolder.amountLabelText
						.setText(activity.getResources().getString(
								R.string.amount_without_rupee_label));
				String amount = rupeeSymbol
						+ transactions.get(position).getPresetSummary().getAmount()
								.trim();
				viewHolder.amountText.setText(amount);
			}
			viewHolder.dueDateText.setText(transactions.get(position)
					.getPresetSummary().getDueDate());
			viewHolder.dayText.setText(transactions.get(position)
					.getPresetSummary().getDaysLeft());

			// Integer.parseInt runs only on a non-empty value; a non-numeric one throws
			// NumberFormatException, and the outer catch ends the bind there.
			if (!AppUtils.isEmpty(transactions.get(position).getPresetSummary().getDaysLeft())) {

				// 0 gives a bold "today" label with the number cleared, 1 the singular label,
				// above 1 the plural label; a negative value leaves the label as it was.
				if (Integer.parseInt(transactions.get(position)
						.getPresetSummary().getDaysLeft()) == 0) {
					viewHolder.dayLabelText.setText(context
							.getString(R.string.today_label));
					viewHolder.dayLabelText.setTypeface(Typeface
							.defaultFromStyle(Typeface.BOLD));
					viewHolder.dayLabelText.setGravity(Gravity.CENTER_VERTICAL);
					viewHolder.dayText.setText("");
				} else if (Integer.parseInt(transactions.get(position)
						.getPresetSummary().getDaysLeft()) == 1) {
					viewHolder.dayLabelText.setText(context
							.getString(R.string.day_label));
					viewHolder.dayLabelText.setTypeface(Typeface
							.defaultFromStyle(Typeface.NORMAL));
				} else if (Integer.parseInt(transactions.get(position)
						.getPresetSummary().getDaysLeft()) > 1) {
					viewHolder.dayLabelText.setText(context
							.getString(R.string.days_label));
					viewHolder.dayLabelText.setTypeface(Typeface
							.defaultFromStyle(Typeface.NORMAL));
				}
			}

			// The first four branches cover processed ("Y") rows: "P" with mode NB, CM or AM, and
			// any "S" or "R" row. They hide the buttons and show the processed status. A "P" row
			// with flag "Y" and another mode falls through to the final else.
			if (TextUtils.equals(transactionType, "P")
					&& TextUtils.equals(transactions.get(position).getPresetSummary()
							.getPaymentModeCode(), "NB")
					&& TextUtils.equals(transactions.get(position).getPresetSummary()
							.getProcessedFlag(), "Y")) {
				viewHolder.buttonLayout.setVisibility(View.GONE);
				setStatusText(viewHolder.proceedLabelText, true);
			} else if (TextUtils.equals(transactionType, "P")
					&& TextUtils.equals(transactions.get(position).getPresetSummary()
							.getProcessedFlag(), "Y")
					&& (TextUtils.equals(transactions.get(position)
							.getPresetSummary().getPaymentModeCode(),
							"CM") || TextUtils.equals(
							transactions.get(position).getPresetSummary()
									.getPaymentModeCode(), "AM"))) {
				viewHolder.buttonLayout.setVisibility(View.GONE);
				setStatusText(viewHolder.proceedLabelText, true);
			} else if (TextUtils.equals(transactionType, "S")
					&& TextUtils.equals(transactions.get(position).getPresetSummary()
					.getProcessedFlag(), "Y")) {
				viewHolder.buttonLayout.setVisibility(View.GONE);
				setStatusText(viewHolder.proceedLabelText, true);
			} else if (TextUtils.equals(transactionType, "R")
					&& TextUtils.equals(transactions.get(position).getPresetSummary()
					.getProcessedFlag(), "Y")) {
				viewHolder.buttonLayout.setVisibility(View.GONE);
				setStatusText(viewHolder.proceedLabelText, true);
			} else {
				// When neither paying nor cancelling is allowed, the buttons are hidden and the
				// declined status is shown.
				if (TextUtils.equals(transactions.get(position).getPresetSummary().getPayAllowedFlag(), "N")
						&& TextUtils.equals(transactions.get(position).getPresetSummary().getCancelAllowedFlag(), "N")) {
					viewHolder.buttonLayout.setVisibility(View.GONE);

					setStatusText(viewHolder.proceedLabelText, false);

				} else {
					viewHolder.buttonLayout.setVisibility(View.VISIBLE);
					viewHolder.proceedLabelText.setVisibility(View.GONE);
					viewHolder.payButton.setVisibility(TextUtils.equals(transactionType, "P") ? View.VISIBLE : View.GONE);
					// The pay label is the confirm text, except for "P" rows with mode "NB", which
					// read "pay now".
					String payButtonText = context.getResources().getString(R.string.confirm_label);

					if (TextUtils.equals(transactionType, "P") &&
							TextUtils.equals(transactions.get(position).getPresetSummary().getPaymentModeCode(), "NB")) {
						payButtonText = context.getResources().getString(R.string.pay_now_label);
					}
					viewHolder.payButton.setText(payButtonText);

                    if (TextUtils.equals(transactions.get(position).getPresetSummary().getPayAllowedFlag(), "Y")) {
						enableButton(viewHolder.payButton);
					}else {
						disableButton(viewHolder.payButton);
					}
				}
				// Runs in both inner branches, so the cancel button's enabled state is set even
				// when the button layout is hidden.
				if (TextUtils.equals(transactions.get(position).getPresetSummary().getCancelAllowedFlag(), "Y")) {
					enableButton(viewHolder.cancelButton);
				} else {
					disableButton(viewHolder.cancelButton);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public int getItemCount() {
		return transactions.size();
	}

	@Override
	public ScheduledViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with the parent for layout parameters and attachToRoot false, because
		// RecyclerView adds the row itself.
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		View view = layoutInflater.inflate(R.layout.scheduled_transaction_item_layout,
				parent, false);
		return new ScheduledViewHolder(view);
	}
}
