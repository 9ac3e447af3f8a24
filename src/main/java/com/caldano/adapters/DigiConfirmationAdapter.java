/*
 * Lists uploaded transaction results in a RecyclerView, one confirmation card per
 * DigiUploadTransactionResult. onCreateViewHolder inflates the card, and the holder looks up its
 * seven text fields once. onBindViewHolder then copies the reference number, dates, scheme,
 * frequency and amount from the item at that position. The list is kept by reference, so
 * getItemCount reports its current size.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.objects.DigiUploadTransactionResult;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

public class DigiConfirmationAdapter extends RecyclerView.Adapter<DigiConfirmationAdapter.ConfirmationViewHolder> {

    /**
     * Shared with the caller rather than copied; its size is the row count.
     */
    private ArrayList<DigiUploadTransactionResult> items;
    private Context context;

    public DigiConfirmationAdapter(Context context, ArrayList<DigiUploadTransactionResult> items) {
        this.context = context;
        this.items = items;
    }


    /**
     * Caches the card's views so binding does no repeated findViewById lookups.
     */
    public class ConfirmationViewHolder extends RecyclerView.ViewHolder {
        private TextView referenceNoView,transactionDateView,schemeNameView,frequencyView,amountView,fromDateView,endDateView;

        public ConfirmationViewHolder(View itemView) {
            super(itemView);
            referenceNoView = (TextView) itemView.findViewById(R.id.Reference_no_tv);
            transactionDateView = (TextView) itemView.findViewById(R.id.Transaction_Date_tv);
            schemeNameView = (TextView) itemView.findViewById(R.id.sip_scheme_name_tv);
            frequencyView = (TextView) itemView.findViewById(R.id.sip_frequency_tv);
            amountView = (TextView) itemView.findViewById(R.id.amount_tv);
            fromDateView = (TextView) itemView.findViewById(R.id.From_date_tv);
            endDateView = (TextView) itemView.findViewById(R.id.End_date_tv);
        }
    }

    @Override
    public ConfirmationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false takes layout params from the
        // RecyclerView and leaves attaching the view to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.digi_sip_confirmation_list_item,parent,false);

        return new ConfirmationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ConfirmationViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try{
            holder.referenceNoView.setText(items.get(position).getReferenceNo());
            holder.transactionDateView.setText(items.get(position).getTransactionDate());
            holder.schemeNameView.setText(items.get(position).getSchemeName());
            holder.frequencyView.setText(items.get(position).getFrequency());
            // Only the amount passes through AppUtils.formatAmount; every other value is shown as
            // the getter returns it.
            holder.amountView.setText(AppUtils.formatAmount(items.get(position).getAmount()));
            holder.fromDateView.setText(items.get(position).getFromDate());
            holder.endDateView.setText(items.get(position).getEndDate());
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
