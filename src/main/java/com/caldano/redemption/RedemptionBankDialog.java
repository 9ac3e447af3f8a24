/*
 * Dialog in which the user picks a payout bank and an amount for one redemption guide entry, after
 * which a total cost is fetched before the choice is reported. onCreateView reads the arguments
 * (entry list, entry position, suggested amount, AMC, folio and scheme codes, action source),
 * registers resultReceiver with the local broadcast manager, and fills the bank list and the
 * amount field. Submit checks that the chosen bank allows payout and that the amount does not
 * exceed the suggested amount, then starts a RedemptionRequestTask whose reply comes back as a
 * broadcast on the bank-result action. The receiver parses tax, exit load and total cost,
 * rebroadcasts the selection on the guide-result action and dismisses the dialog, while the close
 * button broadcasts a cancel result instead. The receiver stays registered until onDestroy.
 */
package com.caldano.redemption;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.objects.NetBankDetailResult;
import com.caldano.objects.RedemptionGuideResult;
import com.caldano.themegenerator.MaterialEditText;
import com.caldano.utils.AppUtils;
import com.caldano.utils.EditTextHelper;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.NumberParser;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

@SuppressLint("WrongConstant")
public class RedemptionBankDialog extends DialogFragment implements View.OnClickListener {

    private MaterialEditText amountEditText;
    private Context context;
    private LocalBroadcastManager broadcastManager;
    /**
     * Values from the arguments and from the cost reply; redeemAmount holds the comma-stripped
     * text read at submit time.
     */
    private String redeemAmount, amcCode, schemeCode, folioNumber, actionFrom, tds, exitLoad, totalCost;
    private RecyclerView bankRecyclerView;
    /**
     * Upper limit for the entered amount; it may contain commas, which onClick strips before
     * parsing.
     */
    private String suggestedAmount;
    /**
     * Index into redemptionBanks of the entry whose banks are listed; sent back as
     * item_selected_position in every result broadcast.
     */
    private int selectedItemPosition;
    /**
     * Index of the checked bank in that entry's net bank list; starts at the first bank, changes
     * when a row is tapped, and BankListAdapter reads it to decide which radio button is checked.
     */
    private int selectedBankIndex = 0;
    private ArrayList<RedemptionGuideResult> redemptionBanks;
    /**
     * Handles the reply to the cost request started from onClick; it filters on the same action
     * string that the request task is given.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.galvino.camsnewdesign.REDEMPTION_GUIDE_BANK_RESULT_RECEIVER_ACTION")) {
                String serviceStatusCode = intent.getStringExtra("service_status_code");
                if(TextUtils.equals(serviceStatusCode, "service_positive_result")){
                    String serviceResult = intent.getStringExtra("service_result");
                    if(TextUtils.equals(serviceResult, "RG_GET_TOTAL_COST")){
                        ArrayList<String> responseArray = intent.getStringArrayListExtra("resultant_list");
                        if(responseArray.size() >0){
                            // The first line of the reply is split on "~", e.g. "12.50~3.00~15.50"
                            // sets tds to 12.50, exit load to 3.00 and total cost to 15.50.
                            String[] splitArray = responseArray.get(0).split("~");
                            if(splitArray.length >0){
                                // Fields are assigned in order, so a reply such as "5~2" sets tds
                                // and exitLoad, then throws on the third index, and totalCost
                                // keeps whatever value it held before.
                                try{
                                    tds = splitArray[0];
                                    exitLoad = splitArray[1];
                                    totalCost = splitArray[2];
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            // An empty or "NA" total cost is sent as "0.0"; tds and exit load are
                            // passed on exactly as parsed.
                            String totalCostValue = (!AppUtils.isEmpty(RedemptionBankDialog.this.totalCost) && !TextUtils.equals(RedemptionBankDialog.this.totalCost, "NA")) ? RedemptionBankDialog.this.totalCost : "0.0";
                            // Positions travel as strings, and action_from is the value received
                            // in the arguments.
                            broadcastManager.sendBroadcast(new Intent("com.galvino.camsnewdesign.REDEMPTION_GUIDE_RESULT_RECEIVER_ACTION")
                                    .putExtra("service_status_code", "service_positive_result")
                                    .putExtra("service_result", "redemption_guide_payout_bank_selection_result")
                                    .putExtra("item_selected_position", String.valueOf(RedemptionBankDialog.this.selectedItemPosition))
                                    .putExtra("selected_bank_position", String.valueOf(selectedBankIndex))
                                    .putExtra("action_from", actionFrom)
                                    .putExtra("redemption_amount", redeemAmount)
                                    .putExtra("TDS", tds)
                                    .putExtra("EXIT_LOAD", exitLoad)
                                    .putExtra("TOTAL_COST", totalCostValue)
                            );
                            // The dialog closes only after a non-empty reply list; an empty list
                            // leaves it open with nothing sent.
                            dismiss();
                        }
                    }
                }else if(TextUtils.equals(serviceStatusCode, "Error")){
                    try{
                        String serviceAction = intent.getStringExtra("service_result");
                        String errorMessage = intent.getStringExtra("message");
                        if(TextUtils.equals(serviceAction, "RG_GET_TOTAL_COST")){
                            AppUtils.showInfoDialog(getActivity(), errorMessage);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * The amount field is limited to two decimal places through DecimalDigitsFilter(2), and both
     * the close and submit clicks are routed to onClick.
     */
    private void bindViews(View v) {
        bankRecyclerView = v.findViewById(R.id.payout_bank_recycler_view);
        Button amountSubmitButton = v.findViewById(R.id.amount_submit_btn);
        amountEditText = v.findViewById(R.id.payout_amount_tv);
        amountEditText.setFilters(new InputFilter[]{new AppUtils.DecimalDigitsFilter(2)});
        RelativeLayout closeLayout = v.findViewById(R.id.close_layout);
        closeLayout.setOnClickListener(this);
        amountSubmitButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close_layout) {
            // A cancel result carries action_from "rg_cancel" and an empty amount, but still
            // reports both positions.
            broadcastManager.sendBroadcast(new Intent("com.galvino.camsnewdesign.REDEMPTION_GUIDE_RESULT_RECEIVER_ACTION")
                    .putExtra("service_status_code", "service_positive_result")
                    .putExtra("service_result", "redemption_guide_payout_bank_selection_result")
                    .putExtra("item_selected_position", String.valueOf(selectedItemPosition))
                    .putExtra("selected_bank_position", String.valueOf(selectedBankIndex))
                    .putExtra("action_from", "rg_cancel")
                    .putExtra("redemption_amount", "")
            );
            dismiss();
        } else if (id == R.id.amount_submit_btn) {
            // Commas are removed so that a formatted entry such as "1,250.50" parses as 1250.50.
            redeemAmount = amountEditText.getText().toString().replaceAll(",", "");
            // An empty suggested amount counts as 0, which makes any positive entry exceed it.
            double suggestedRedemptionAmount = AppUtils.isEmpty(suggestedAmount) ? 0.0 : Double.parseDouble(suggestedAmount.replaceAll(",", ""));
            double redemptionAmount;
            try {
                // An unparseable entry resets redeemAmount to empty, so the check below reports it
                // as "Enter Amount".
                redemptionAmount = AppUtils.isEmpty(redeemAmount) ? 0.0 : Double.parseDouble(redeemAmount);
            } catch (NumberFormatException e) {
                redeemAmount = "";
                redemptionAmount = 0.0;
            }

            // Payout must be allowed for the selected bank of the selected entry; the flag has to
            // equal "Y" after trimming.
            ArrayList<NetBankDetailResult> netBankDetailsResultArray = redemptionBanks.get(selectedItemPosition).getRedemptionGuide().getNetBankDetails();
            if(!TextUtils.equals(netBankDetailsResultArray.get(selectedBankIndex).getNetBankDetail().getPayoutAllowed().trim(), "Y")){
                String payoutMessage = netBankDetailsResultArray.get(selectedBankIndex).getNetBankDetail().getPayoutMessage().trim();
                // When payout is not allowed, the bank's payout message is shown as HTML and no
                // amount check or request takes place.
                AppUtils.showHtmlDialogWithBreaks(getActivity(), "", payoutMessage);
            }else{
                if (AppUtils.isEmptyOrZero(redeemAmount)) {
                    amountEditText.setError("Enter Amount");
                } else if (redemptionAmount > suggestedRedemptionAmount) {
                    amountEditText.setError("Entered amount should not be greater than the suggested amount." + getActivity().getResources().getString(R.string.rupees_unicode_label) + AppUtils.formatAmount(suggestedAmount));
                } else {
                    if (NetworkUtil.isNetworkConnected(getActivity())) {
                        try {
                            // The request fields are separated by "#$#" in a fixed order: user id,
                            // session key, AMC code, operation name, one blank input, scheme code,
                            // folio, two blank inputs, amount.
                            String params = CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionKey() + "#$#" + AppUtils.orEncodedBlank(amcCode) + "#$#" + "RG_GET_TOTAL_COST" + "#$#" + AppUtils.blankInputs(1) + "#$#"
                                    + schemeCode + "#$#" + folioNumber + "#$#" + AppUtils.blankInputs(2) + "#$#" + redeemAmount;
                            // The reply is not returned here; it arrives in resultReceiver through
                            // the action string passed to the task.
                            new RedemptionRequestTask(getActivity(), "com.galvino.camsnewdesign.REDEMPTION_GUIDE_BANK_RESULT_RECEIVER_ACTION", "RG_GET_TOTAL_COST").execute(AppUtils.buildArgUrl("/GETREDEMPTIONGUIDE",params));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        AppUtils.showInfoDialog(context, "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = DialogFragment.STYLE_NO_TITLE, theme = R.style.dialogNoTitle;
        setStyle(style, theme);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With a transparent window background, only the layout's own drawing is visible.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Because back presses and outside touches are ignored, the dialog closes through the
        // close button or a successful cost reply.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.redeem_single_choice_recyclerview_layout, container, false);
        context = getActivity();
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // Registered here and removed in onDestroy, so the bank-result action reaches this dialog
        // for its whole lifetime.
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.REDEMPTION_GUIDE_BANK_RESULT_RECEIVER_ACTION"));

        Bundle arg = getArguments();
        redemptionBanks = new ArrayList<>();
        // The arguments must contain this list and a position that is valid within it, because the
        // lookups below index into it directly.
        redemptionBanks = arg.getParcelableArrayList("rg_payout_bank_name");
        selectedItemPosition = arg.getInt("rg_payout_bank_position");
        suggestedAmount = arg.getString("rg_suggested_redeem_amount");
        arg.getString("rg_user_redeem_amount");
        amcCode = arg.getString("amc code");
        folioNumber = arg.getString("folio_number");
        schemeCode = arg.getString("scheme_code");
        actionFrom = arg.getString("action_from");

        bindViews(v);
        // The bank list shown belongs to the chosen entry, and the adapter keeps that list by
        // reference.
        BankListAdapter bankListAdapter = new BankListAdapter(redemptionBanks.get(selectedItemPosition).getRedemptionGuide().getNetBankDetails());
        bankRecyclerView.setHasFixedSize(true);
        bankRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        bankRecyclerView.setLayoutManager(linearLayoutManager);
        bankRecyclerView.setAdapter(bankListAdapter);
        // The field is prefilled with the entry's own redemption amount when it has one, and with
        // the suggested amount otherwise.
        if (!AppUtils.isEmpty(redemptionBanks.get(selectedItemPosition).getRedemptionGuide().getRedemptionAmount())) {
            EditTextHelper.setTextAndAllowFocus(amountEditText, redemptionBanks.get(selectedItemPosition).getRedemptionGuide().getRedemptionAmount());
        } else
            EditTextHelper.setTextAndAllowFocus(amountEditText, suggestedAmount);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView.
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    /**
     * A single-choice list whose only selection state is the fragment's selectedBankIndex; rows
     * hold no selection of their own.
     */
    private class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.BankViewHolder> {
        private ArrayList<NetBankDetailResult> banks;
        private BankListAdapter(ArrayList<NetBankDetailResult> banks){
            this.banks = banks;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull BankViewHolder holder, int position) {
            NetBankDetailResult bankListResult = banks.get(position);
            // Each row reads as bank/branch/account number.
            holder.detailsText.setText(bankListResult.getNetBankDetail().getBankName() + "/" + bankListResult.getNetBankDetail().getBranchName() + "/" + bankListResult.getNetBankDetail().getAccountNumber());
            // The checked state is recomputed from selectedBankIndex on every bind, so after a
            // refresh only the selected row stays checked.
            holder.radioButton.setChecked(position == selectedBankIndex);
        }

        @Override
        public int getItemCount() {
            return banks.size();
        }

        @NonNull
        @Override
        public BankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.redeem_payout_bank_bank_list_item, parent, false);
            return new BankViewHolder(view);
        }

        public class BankViewHolder extends RecyclerView.ViewHolder {
            private TextView detailsText;
            private RadioButton radioButton;

            public BankViewHolder(View view) {
                super(view);

                detailsText = view.findViewById(R.id.payout_bank_details_tv);
                radioButton = view.findViewById(R.id.redeem_chkSelected);

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping either the text or the radio button stores this row's position,
                        // then every row is rebound so the previously checked row unchecks.
                        selectedBankIndex = getAdapterPosition();
                        notifyItemRangeChanged(0, banks.size());
                    }
                };
                detailsText.setOnClickListener(onClickListener);
                radioButton.setOnClickListener(onClickListener);
            }
        }
    }

    // not attached to any view
    private TextWatcher amountChangeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Rewrites the amount text as a grouped whole number and caps it at 999999999.99.
        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0){
                try {
                    // Text that already has a two-digit decimal part, such as "1,234.50" or
                    // "1234.50", is left as typed.
                    if (s.toString().matches("^(\\d{1,3}(\\,\\d{3})*|(\\d+))(\\.\\d{2})"))
                        return;

                    String formattedString = null;
                    DecimalFormat decimalFormat;
                    Long longval;
                    String originalString = s.toString() + "";
                    // Keeps only the digits, trims leading zeros down to three characters, pads to
                    // three, then puts a point before the last two digits, e.g. "5" becomes "0.05"
                    // and "12345" becomes "123.45".
                    StringBuilder cashAmountBuilder = new StringBuilder(originalString.replaceAll("[^\\d]", ""));

                    while (cashAmountBuilder.length() > 3 && cashAmountBuilder.charAt(0) == '0') {
                        cashAmountBuilder.deleteCharAt(0);
                    }
                    while (cashAmountBuilder.length() < 3) {
                        cashAmountBuilder.insert(0, '0');
                    }
                    cashAmountBuilder.insert(cashAmountBuilder.length() - 2, '.');

                    decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.US);

                    try {
                        // format with thousand separator
                        if (originalString.contains(",")) {
                            originalString = originalString.replaceAll(",", "");
                        }
                        longval = NumberParser.parseLongSafe(originalString);
                        // DecimalFormat uses only the last grouping interval of a pattern, so this
                        // one groups by threes and a value of 1234567 is shown as 1,234,567.
                        decimalFormat.applyPattern("##,##,##,###");
                        formattedString = decimalFormat.format(longval);
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    // The watcher is detached while it sets the text so that its own edit does not
                    // call it again; it is re-attached at the end.
                    amountEditText.removeTextChangedListener(this);
                    amountEditText.setText(formattedString);
                    amountEditText.setTextKeepState(formattedString);
                    if (formattedString != null) {
                        try{
                            // Moves the cursor to the end of the reformatted text.
                            Selection.setSelection(amountEditText.getText(), formattedString.length());
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                    String enteredNumeric = formattedString!=null ? formattedString.replaceAll(",", ""): null;
                    if(!AppUtils.isEmpty(enteredNumeric)){
                        // Amounts above 999999999.99 show a message and clear the field.
                        if(Double.parseDouble(enteredNumeric) > 999999999.99){
                            AppUtils.showInfoDialog(getActivity(), "The amount should not be exceed Rs.99,99,99,999");
                            amountEditText.setText("");
                        }
                    }

                    amountEditText.addTextChangedListener(this);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        }
    };

}
