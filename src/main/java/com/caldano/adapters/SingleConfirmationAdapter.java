/*
 * Shows one confirmation card built from a DigiSipFinalUpload, using the same card layout as the
 * multi-item confirmation list. getItemCount is fixed at one, so onBindViewHolder ignores its
 * position and reads every field from the model's DigiSipUploadTrxnModel. The holder exposes its
 * seven text views through getters, which the bind step uses.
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
import com.caldano.model.DigiSipFinalUpload;
import com.caldano.utils.AppUtils;

public final class SingleConfirmationAdapter extends RecyclerView.Adapter<SingleConfirmationAdapter.SingleConfirmationViewHolder> {

    /**
     * Final, so the card always reflects this one model; changes inside the model appear only
     * after a rebind.
     */
    private final DigiSipFinalUpload model;
    private final Context context;

    public SingleConfirmationAdapter(Context mContext,
                                     DigiSipFinalUpload model) {
        context = mContext;
        this.model = model;
    }


    public final class SingleConfirmationViewHolder extends RecyclerView.ViewHolder {

        /**
         * The ids must exist in the confirmation card layout that onCreateViewHolder inflates. A
         * missing id leaves the field null, and the bind step then throws and logs.
         */
        private final TextView referenceNoView,transactionDateView,schemeNameView,frequencyView,amountView,fromDateView,endDateView;

        public SingleConfirmationViewHolder(View view) {
            super(view);
            referenceNoView = view.findViewById(R.id.Reference_no_tv);
            transactionDateView = view.findViewById(R.id.Transaction_Date_tv);
            schemeNameView = view.findViewById(R.id.sip_scheme_name_tv);
            frequencyView = view.findViewById(R.id.sip_frequency_tv);
            amountView = view.findViewById(R.id.amount_tv);
            fromDateView = view.findViewById(R.id.From_date_tv);
            endDateView = view.findViewById(R.id.End_date_tv);
        }

        public final TextView getAmountView() {
            return amountView;
        }

        public final TextView getReferenceNoView() {
            return referenceNoView;
        }

        public final TextView getFromDateView() {
            return fromDateView;
        }

        public final TextView getFrequencyView() {
            return frequencyView;
        }

        public final TextView getSchemeNameView() {
            return schemeNameView;
        }

        public final TextView getTransactionDateView() {
            return transactionDateView;
        }

        public final TextView getEndDateView() {
            return endDateView;
        }
    }

    @Override
    public SingleConfirmationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.digi_sip_confirmation_list_item,parent,false);
        return new SingleConfirmationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SingleConfirmationViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try{
            // The reference number comes from the auto transaction number and the transaction date
            // from the system date. The end date reads getToDate.
            holder.getReferenceNoView().setText(model.getDigiSipUploadTrxnModel().getAutoTrxnNumber());
            holder.getTransactionDateView().setText(model.getDigiSipUploadTrxnModel().getSysDate());
            holder.getSchemeNameView().setText(model.getDigiSipUploadTrxnModel().getSchemeName());
            holder.getFrequencyView().setText(model.getDigiSipUploadTrxnModel().getPeriodicity());
            // Only the amount passes through AppUtils.formatAmount; the other values are shown as
            // the model returns them.
            holder.getAmountView().setText(AppUtils.formatAmount(model.getDigiSipUploadTrxnModel().getAmount()));
            holder.getFromDateView().setText(model.getDigiSipUploadTrxnModel().getFromDate());
            holder.getEndDateView().setText(model.getDigiSipUploadTrxnModel().getToDate());
        }catch (Exception e){
            // A null inner model throws on the first call, is logged, and leaves the card
            // unfilled.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at one regardless of the model, so the list shows a single card.
        return 1;
    }
}
