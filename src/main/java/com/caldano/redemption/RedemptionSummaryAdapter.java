/*
 * Shows one summary row per redemption guide entry, with amounts, costs, tax, a selection checkbox
 * and the entry's chosen payout bank. Each bind reads every value from the entry's redemption
 * guide. The checkbox writes its new state back into that guide and reports it through
 * SummaryActionListener, and the holder forwards taps on the bank icon and on the check-returns
 * text to the same listener. setListener has to be called before the user can tap, because each
 * tap calls the listener directly. Every entry needs a bank list in which its selected bank index
 * is valid, since binding reads that bank's name.
 */
package com.caldano.redemption;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.objects.NetBankDetailResult;
import com.caldano.objects.RedemptionGuideResult;

import java.util.ArrayList;

public class RedemptionSummaryAdapter extends RecyclerView.Adapter<RedemptionSummaryAdapter.SummaryViewHolder> {
    /**
     * The caller's list, held by reference; checkbox taps change the selection flag of its
     * entries.
     */
    private ArrayList<RedemptionGuideResult> redemptions;
    /**
     * Passed on to onCheckReturnsClicked.
     */
    private Context context;
    private SummaryActionListener listener;
    public RedemptionSummaryAdapter(Context context, ArrayList<RedemptionGuideResult> redemptions) {
        this.redemptions = redemptions;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(SummaryViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.amcName.setText(redemptions.get(position).getRedemptionGuide().getAmcName());
        holder.availableAmount.setText(redemptions.get(position).getRedemptionGuide().getAvailableAmount());
        holder.redeemLabel.setText(redemptions.get(position).getRedemptionGuide().getRedemptionValue());
        holder.folioNo.setText(redemptions.get(position).getRedemptionGuide().getFolioNo());
        holder.suggestedRedemption.setText(redemptions.get(position).getRedemptionGuide().getSuggestedRedemption());
        holder.totalCostValue.setText(redemptions.get(position).getRedemptionGuide().getTotalCost());
        // The scheme column joins name and code with " / ".
        holder.schemeName.setText(redemptions.get(position).getRedemptionGuide().getSchemeName() + " / " + redemptions.get(position).getRedemptionGuide().getSchemeCode());
        // The exit-load text view shows the guide's redemption cost.
        holder.exitLoadTitle.setText(redemptions.get(position).getRedemptionGuide().getRedemptionCost());
        holder.taxText.setText(redemptions.get(position).getRedemptionGuide().getTaxAmount());
        // The checkbox state and the bank row's visibility both come from isSelected, so the bank
        // row is shown only for selected entries.
        holder.selectCheckBox.setChecked(redemptions.get(position).getRedemptionGuide().isSelected());
        // Stores the entry on the checkbox so that code receiving the view can reach its data.
        holder.selectCheckBox.setTag(redemptions.get(position));
        holder.bankNameLayout.setVisibility(redemptions.get(position).getRedemptionGuide().isSelected() ? View.VISIBLE: View.GONE);

        ArrayList<NetBankDetailResult> bankListResultNet;
        bankListResultNet = redemptions.get(position).getRedemptionGuide().getNetBankDetails();
        // The bank name comes from the entry's own selected bank index; an index outside its bank
        // list throws on the get below.
        int selectedBankIndex = redemptions.get(position).getRedemptionGuide().getSelectedBankIndex();

        holder.bankName.setText(bankListResultNet.get(selectedBankIndex).getNetBankDetail().getBankName());
        // A new listener is set on each bind and captures the position from bind time, not the
        // holder's current adapter position.
        holder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // Only the model changes here; the bank row's visibility follows when the row is
                // bound again.
                redemptions.get(position).getRedemptionGuide().setSelected(cb.isChecked());
                redemptions.get(position).getRedemptionGuide().setSelected(cb.isChecked());
                // The view passed on is the checkbox, and the flag is its new checked state.
                listener.onSelectionChanged(position, v, cb.isChecked());
            }
        });
    }

    public void setListener(SummaryActionListener ls){
        this.listener = ls;
    }
    @Override
    public int getItemCount() {
        return redemptions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A view type per position means a holder is only reused for the same row.
        return position;
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.redemption_guide_summary_list_layout1, parent, false);
        return new SummaryViewHolder(view);
    }

    /**
     * Callbacks for selection changes, check-returns taps and bank icon taps; the adapter calls
     * each one without checking for a null listener.
     */
    public interface SummaryActionListener {
        void onSelectionChanged(int position, View view, boolean isSelected);
        void onCheckReturnsClicked(int position, View view, Context applicationContext);

        void onBankIconClicked(int adapterPosition);
    }

    /**
     * Row taps reach onClick as well, but only the bank icon and check-returns ids lead to a
     * listener call.
     */
    public class SummaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView amcName,
                availableAmount,
                redeemLabel,
                folioNo,
                suggestedRedemption,
                totalCostValue,
                schemeName,
                exitLoadTitle,
                taxText,
                bankName,
                checkReturnsText;
        private CheckBox selectCheckBox;
        private RelativeLayout bankNameLayout;
        private ImageView bankIconView;

        private SummaryViewHolder(View view) {
            super(view);
            amcName = view.findViewById(R.id.amc_name_tv);
            folioNo = view.findViewById(R.id.folio_no_tv);
            schemeName = view.findViewById(R.id.scheme_name_scheme_code);
            availableAmount = view.findViewById(R.id.available_amount_tv);
            suggestedRedemption = view.findViewById(R.id.suggested_redemption_tv);
            totalCostValue = view.findViewById(R.id.total_cost_value_tv);
            redeemLabel = view.findViewById(R.id.redeem_label_tv);
            exitLoadTitle = view.findViewById(R.id.exit_load_title_tv);
            taxText = view.findViewById(R.id.tax_tv);
            selectCheckBox = view.findViewById(R.id.selected_chk);
            bankNameLayout = view.findViewById(R.id.payout_bank_name_layout);
            bankName = view.findViewById(R.id.bank_name_tv);
            bankIconView = view.findViewById(R.id.bank_name_iv);
            checkReturnsText = view.findViewById(R.id.check_returns_tv);
            // Adds the underline flag while keeping the existing paint flags, so the text looks
            // like a link.
            checkReturnsText.setPaintFlags(checkReturnsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            checkReturnsText.setOnClickListener(this);
            bankIconView.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.bank_name_iv){
                // Uses the holder's current adapter position at the moment of the tap.
                listener.onBankIconClicked(getAdapterPosition());
            }else if(view.getId() == R.id.check_returns_tv){
                listener.onCheckReturnsClicked(getAdapterPosition(), view, context);
            }
        }
    }
}
