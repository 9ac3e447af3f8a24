/*
 * Binds each SelectPreFillSummaryResponse in a list to a data-bound row and reports taps to an
 * OnItemMessageListener. A tap passes the row's position and that entry's bank code. The adapter
 * reads the list it was given and does not copy it.
 */
package com.caldano.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.example.emandatelib.model.SelectPreFillSummaryResponse;
import com.caldano.callbacks2.OnItemMessageListener;
import com.caldano.databinding.SelectPreFillSummaryBinding;

import java.util.ArrayList;

public class MandateBankAdapter extends RecyclerView.Adapter<MandateBankAdapter.BankViewHolder> {

    /**
     * Holds the binding from the most recent onCreateViewHolder call and is overwritten on each
     * one; each BankViewHolder keeps its own binding, so rows never read this field.
     */
    private SelectPreFillSummaryBinding selectPreFillSummaryBinding;
    private ArrayList<SelectPreFillSummaryResponse> bankArrayList;
    private OnItemMessageListener callback;

    public MandateBankAdapter(ArrayList<SelectPreFillSummaryResponse> bankArrayList, OnItemMessageListener callback) {
        this.bankArrayList = bankArrayList;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(MandateBankAdapter.BankViewHolder holder, final int position) {
        SelectPreFillSummaryResponse bank = bankArrayList.get(position);
        holder.binding.setSummary(bank);
        // The listener is attached again on every bind. It captures the position and the bank
        // object current at bind time, so the callback receives that pair.
        holder.itemView.setOnClickListener(view -> callback.onItemMessage(position, bank.getBankCode()));
    }

    @Override
    public int getItemCount() {
        return bankArrayList.size();
    }

    @Override
    public MandateBankAdapter.BankViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates through DataBindingUtil so the row comes with a generated binding; attachToRoot
        // is false because RecyclerView attaches the row itself.
        selectPreFillSummaryBinding = androidx.databinding.DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.getContext()),
                R.layout.new_mandate_bank_list_item, viewGroup, false);
        return new BankViewHolder(selectPreFillSummaryBinding);
    }

    /**
     * Keeps the row's binding so onBindViewHolder can push a new summary object into it without
     * looking views up again.
     */
    public class BankViewHolder extends RecyclerView.ViewHolder {
        private final SelectPreFillSummaryBinding binding;

        public BankViewHolder(SelectPreFillSummaryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
