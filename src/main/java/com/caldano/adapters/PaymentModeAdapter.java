/*
 * Shows a single-choice list of payment types with a tick per row. paymentTypes and
 * paymentSelectedList are parallel lists read by position, and selectedPosition records the last
 * chosen row. A tap sets the new row's flag to true and the old row's flag to false, refreshes the
 * old row, and reports the choice to the OnChoiceSelectedListener. Callers read the live flags
 * through getPaymentSelectedList and can clear a choice through deselect.
 */
package com.caldano.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.callbacks2.OnChoiceSelectedListener;

import java.util.ArrayList;

public final class PaymentModeAdapter extends RecyclerView.Adapter<PaymentModeAdapter.PaymentViewHolder> {

    private final Context context;
    private final ArrayList<String> paymentTypes;
    /**
     * Must stay parallel to paymentTypes: entry i is the selected flag for paymentTypes entry i.
     * Taps and deselect change it in place.
     */
    private final ArrayList<Boolean> paymentSelectedList;
    private final OnChoiceSelectedListener adapterCallback;
    /**
     * NO_POSITION means no row is selected; otherwise it holds the index stored by the last tap
     * that moved the selection.
     */
    private int selectedPosition;


    public PaymentModeAdapter(Context context, ArrayList<String> paymentType,
                              ArrayList<Boolean> paymentSelectedList, OnChoiceSelectedListener adapterCallback) {
        this.context = context;
        this.paymentTypes = paymentType;
        this.paymentSelectedList = paymentSelectedList;
        this.adapterCallback = adapterCallback;
        // Starts at NO_POSITION whatever flags the passed list holds, so the first tap clears no
        // earlier flag.
        this.selectedPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder viewHolder, int position) {
        // If the flag list is shorter than paymentTypes, get throws; the exception is only
        // printed, and the row keeps whatever a recycled view last showed.
        try {
            viewHolder.bind(paymentTypes.get(position), paymentSelectedList.get(position));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The row count comes only from paymentTypes, which is why paymentSelectedList needs at
        // least as many entries.
        return paymentTypes.size();
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.payment_mode_layout, viewGroup, false);
        return new PaymentViewHolder(view);

    }

    /**
     * Clears the flag at position and resets selectedPosition to NO_POSITION, so the next tap on
     * any row, this one included, counts as a new selection.
     */
    public final void deselect(int position) {

        paymentSelectedList.set(position, false);
        notifyItemChanged(position);
        selectedPosition = RecyclerView.NO_POSITION;
    }

    /**
     * Returns the adapter's own list rather than a copy, so callers see every change a tap or
     * deselect makes.
     */
    public final ArrayList<Boolean> getPaymentSelectedList() {
        return paymentSelectedList;
    }


    public final class PaymentViewHolder extends RecyclerView.ViewHolder {
        private final TextView typeText;
        private final ImageView checkIcon;

        public PaymentViewHolder(View itemView) {
            super(itemView);
            typeText = itemView.findViewById(R.id.payment_type_tv);
            checkIcon = itemView.findViewById(R.id.check_iv);
            ImageView paymentIcon = itemView.findViewById(R.id.payment_iv);
        }

        /**
         * Draws the tick from the flag and attaches a fresh click listener on every bind, so the
         * listener always works on the holder's current adapter position.
         */
        public final void bind(String type, boolean isSelected) {
            if (isSelected) {
                if (isSelected) {
                    checkIcon.setImageResource(R.drawable.ic_tick_mark_accepted);
                }
            } else {
                checkIcon.setImageResource(R.drawable.ic_tick_mark_unaccepted);
            }

            typeText.setText(type);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {

                    // The tapped row's tick is drawn directly, even when it is already the
                    // selected row.
                    checkIcon.setImageResource(R.drawable.ic_tick_mark_accepted);
                    // Tapping the row that is already selected does nothing more and fires no
                    // callback.
                    if (selectedPosition != getAdapterPosition()) {
                        if (selectedPosition != RecyclerView.NO_POSITION) {

                            paymentSelectedList.set(selectedPosition, false);
                        }

                        paymentSelectedList.set(getAdapterPosition(), true);
                        // Refresh the previously selected row so its tick is cleared
                        PaymentModeAdapter.this.notifyItemChanged(selectedPosition);
                        // The tapped row gets no notifyItemChanged, because its tick was already
                        // drawn above. Example: after row 2 is chosen, tapping row 4 sets flag 2
                        // to false and flag 4 to true, refreshes row 2, stores 4, and calls
                        // onChoiceSelected(4, paymentTypes.get(4)).
                        selectedPosition = getAdapterPosition();
                        // getAdapterPosition returns NO_POSITION while the holder is not bound to
                        // a current position; in that case no callback is made.
                        if (selectedPosition != RecyclerView.NO_POSITION) {
                            try {
                                // Only a ClassCastException from the callback is caught, and it is
                                // dropped silently; other exceptions pass through.
                                adapterCallback.onChoiceSelected(selectedPosition, paymentTypes.get(selectedPosition));
                            } catch (ClassCastException e) {

                            }

                        }
                    }
                }
            });

        }

    }
}
