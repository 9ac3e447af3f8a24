package com.caldano.adapters;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.example.emandatelib.model.RegisterSummaryResponse;
import com.caldano.databinding.MandateListingItemBinding;
import com.caldano.viewmodel.MandateRegistrationViewModel;

import java.util.ArrayList;

/**
 * Binds registered mandates and marks each row's status with an icon and strike-through.
 */
public final class MandateListingAdapter extends RecyclerView.Adapter<MandateListingAdapter.MandateListingViewHolder> {

    private ArrayList<RegisterSummaryResponse> registerSummaryResponseArrayList;
    private MandateRegistrationViewModel listener;

    /**
     * The list is held by reference. The view model also serves as the click listener inside each
     * row's binding.
     */
    public MandateListingAdapter(ArrayList<RegisterSummaryResponse> registerSummaryResponse, MandateRegistrationViewModel listener) {
        this.registerSummaryResponseArrayList = registerSummaryResponse;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return registerSummaryResponseArrayList.size();
    }


    /**
     * Creates a {@link RecyclerView.ViewHolder} for a mandate list item.
     *
     * @param parent   The ViewGroup in which the new View will be added after it is bound
     *                 to an adapter position.
     * @param viewType Integer value identifying the type of View to create.
     * @return A ViewHolder that contains a View of the given view type.
     */
    @Override
    public MandateListingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MandateListingItemBinding mandateListingItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.mandate_listing_item, parent, false);

        return new MandateListingViewHolder(mandateListingItemBinding);
    }


    /**
     * Binds a mandate to the {@link RecyclerView.ViewHolder} instance
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set
     * @param position The position of the item within the adapter's data set
     */
    @Override
    public void onBindViewHolder(MandateListingViewHolder holder, int position) {
        RegisterSummaryResponse registerMandateResponse = registerSummaryResponseArrayList.get(position);

        holder.getBinding().setMandate(registerMandateResponse);
        holder.getBinding().setListener(listener);


        // "C" and "R" both show the cancel icon and strike the status through. "Y" shows the
        // active icon. Every branch sets or clears both the icon and the strike-through, so
        // recycled rows never keep a previous row's state.
        if (TextUtils.equals(registerMandateResponse.getMandateStatusFlag(), "C") || TextUtils.equals(registerMandateResponse.getMandateStatusFlag(), "R")) {
            holder.getBinding().accountNumberView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_otm_cancel, 0);
            // The padding value is in pixels, not dp.
            holder.getBinding().accountNumberView.setCompoundDrawablePadding(5);

            // OR-ing the strike-through flag in adds only that bit.
            holder.getBinding().otmrNumberView.setPaintFlags(holder.getBinding().otmrNumberView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        } else if (TextUtils.equals(registerMandateResponse.getMandateStatusFlag(), "Y")) {
            holder.getBinding().accountNumberView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_otm_active, 0);


            holder.getBinding().accountNumberView.setCompoundDrawablePadding(5);


            // The AND clears only the strike-through bit and keeps the other paint flags.
            holder.getBinding().otmrNumberView.setPaintFlags(holder.getBinding().otmrNumberView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);


        } else {
            holder.getBinding().accountNumberView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            holder.getBinding().otmrNumberView.setPaintFlags(holder.getBinding().otmrNumberView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        }
    }

    public static final class MandateListingViewHolder extends RecyclerView.ViewHolder {
        private MandateListingItemBinding binding;

        public final MandateListingItemBinding getBinding() {
            return binding;
        }

        public MandateListingViewHolder(MandateListingItemBinding registerMandateListItemBinding) {
            super(registerMandateListItemBinding.getRoot());
            binding = registerMandateListItemBinding;
        }
    }
}
