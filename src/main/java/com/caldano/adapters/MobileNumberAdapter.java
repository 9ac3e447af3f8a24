/*
 * Lists mobile numbers as single-choice rows, each with a radio button that reflects the static
 * selectedPosition. Tapping a row stores its position there, rebinds every row so only that one
 * stays checked, and then tells the optional MobileNumberSelectListener. Only the mobileNumbers
 * list is kept from the constructor.
 */
package com.caldano.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;

import java.util.ArrayList;

public class MobileNumberAdapter extends RecyclerView.Adapter<MobileNumberAdapter.MobileNumberViewHolder> {
    private ArrayList<String> mobileNumbers = new ArrayList<>();
    private MobileNumberSelectListener listener;

    /**
     * This field is static, so the choice is shared by every instance. Each new adapter
     * resets it to 0, so the first row shows as checked.
     */
    public static int selectedPosition = 0;

    public MobileNumberAdapter(Context context, ArrayList<String> mobileNumbers, ArrayList<String> fullMobileNumbers) {
        this.mobileNumbers = mobileNumbers;
        selectedPosition = 0;
    }

    @Override
    public void onBindViewHolder(MobileNumberViewHolder holder, int position) {
        holder.maskedNumberTv.setText(mobileNumbers.get(position));
        holder.radioButton.setChecked(position == selectedPosition);
        // The radio button ignores touches, so the row's click listener is the single place that
        // changes the selection.
        holder.radioButton.setClickable(false);
    }

    public void setListener(MobileNumberSelectListener itemClickListener) {
        listener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mobileNumbers.size();
    }

    @Override
    public MobileNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyclerview_mobile_number, parent, false);
        return new MobileNumberViewHolder(v);
    }

    public interface MobileNumberSelectListener {
        void onItemSelected(View view, int position);
    }

    class MobileNumberViewHolder extends RecyclerView.ViewHolder {

        TextView maskedNumberTv;
        RadioButton radioButton;

        MobileNumberViewHolder(View itemView) {
            super(itemView);
            maskedNumberTv = (TextView) itemView.findViewById(R.id.mobile_no_mask_tv);
            radioButton = (RadioButton) itemView.findViewById(R.id.chkSelected);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the refresh so that each rebound row compares its position
                    // against the new choice.
                    MobileNumberAdapter.selectedPosition = getAdapterPosition();
                    // Rebinds every row, not just the two that changed, so the previously checked
                    // radio button is cleared wherever it is.
                    MobileNumberAdapter.this.notifyItemRangeChanged(0, MobileNumberAdapter.this.mobileNumbers.size());
                    // The listener is optional; with none set, the selection still changes on
                    // screen.
                    if (MobileNumberAdapter.this.listener != null) {
                        MobileNumberAdapter.this.listener.onItemSelected(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
