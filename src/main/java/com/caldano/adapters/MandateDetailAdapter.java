package com.caldano.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.databinding.MandateDetailListItemBinding;
import com.caldano.model.CommonMandate;

import java.util.ArrayList;

/**
 * Label and value rows for one mandate's details.
 */
public final class MandateDetailAdapter extends RecyclerView.Adapter<MandateDetailAdapter.MandateDetailViewHolder> {
    /**
     * This field holds only the binding created most recently. Each holder keeps its own binding,
     * which is the one used for binding rows.
     */
    private MandateDetailListItemBinding binding;
    private ArrayList<CommonMandate> details;


    public MandateDetailAdapter(ArrayList<CommonMandate> details) {
        super();
        this.details=details;

    }

    @Override
    public int getItemCount() {
        return details.size();
    }


    public MandateDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.mandate_detail_list_item, parent, false);
        return new MandateDetailViewHolder(binding);
    }


    /**
     * Binds a mandate detail to the {@link RecyclerView.ViewHolder} instance
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set
     * @param position The position of the item within the adapter's data set
     */
    @Override
    public void onBindViewHolder(MandateDetailViewHolder holder, int position) {
        // Each row shows one label and its value, in list order.
        CommonMandate detail = details.get(position);

        holder.getBinding().otmLabelTv.setText(detail.getLabel());


        holder.getBinding().otmDetailTv.setText(detail.getData());

    }

    public static final class MandateDetailViewHolder extends RecyclerView.ViewHolder {

        private MandateDetailListItemBinding binding;

        public final MandateDetailListItemBinding getBinding() {
            return this.binding;
        }

        public MandateDetailViewHolder(MandateDetailListItemBinding mandateDetailListItemBinding) {
            super(mandateDetailListItemBinding.getRoot());
            this.binding = mandateDetailListItemBinding;
        }
    }
}
