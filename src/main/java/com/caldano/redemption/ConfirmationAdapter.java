/*
 * Shows a read-only confirmation list of redemption guide entries in a RecyclerView, one row per
 * entry. onCreateViewHolder inflates the confirmation row layout, and the holder caches its five
 * text views. onBindViewHolder fills those views from the redemption guide of the entry at the
 * bound position. The adapter keeps the caller's list rather than a copy, so later changes to that
 * list appear only after the adapter is notified.
 */
package com.caldano.redemption;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.objects.RedemptionGuideResult;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

public class ConfirmationAdapter extends RecyclerView.Adapter<ConfirmationAdapter.ConfirmationViewHolder> {
    /**
     * The caller's list, held by reference; getItemCount and every bind read it directly.
     */
    private ArrayList<RedemptionGuideResult> redemptions;
    public ConfirmationAdapter(Context context, ArrayList<RedemptionGuideResult> redemptions) {
        this.redemptions = redemptions;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ConfirmationViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.folioNo.setText(redemptions.get(position).getRedemptionGuide().getFolioNo());
        holder.amcName.setText(redemptions.get(position).getRedemptionGuide().getAmcName());
        // The scheme column joins name and code with a slash, e.g. name "Equity Fund" and code
        // "EF1" show as "Equity Fund/EF1".
        holder.schemeName.setText(redemptions.get(position).getRedemptionGuide().getSchemeName() + "/" + redemptions.get(position).getRedemptionGuide().getSchemeCode());
        holder.bankName.setText(redemptions.get(position).getRedemptionGuide().getBankLabel());
        // The redemption amount is passed through AppUtils.formatAmount before display.
        holder.amountText.setText(String.valueOf(AppUtils.formatAmount(redemptions.get(position).getRedemptionGuide().getRedemptionAmount())));
    }

    @Override
    public int getItemCount() {
        return redemptions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so a holder is only
        // reused for the position it was created for.
        return position;
    }

    @Override
    public ConfirmationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.redemption_guide_confirmation_list_layout, parent, false);
        return new ConfirmationViewHolder(view);
    }

    /**
     * Looks up the row's text views once at creation so binding does not repeat findViewById
     * calls.
     */
    public class ConfirmationViewHolder extends RecyclerView.ViewHolder {
        private TextView amcName, folioNo, schemeName, amountText, bankName;
        private ConfirmationViewHolder(View view) {
            super(view);
            amcName = view.findViewById(R.id.amc_name_tv);
            folioNo = view.findViewById(R.id.folio_no_tv);
            bankName = view.findViewById(R.id.bank_name_tv);
            schemeName = view.findViewById(R.id.scheme_name_code_tv);
            amountText = view.findViewById(R.id.amount_tv);
        }
    }
}
