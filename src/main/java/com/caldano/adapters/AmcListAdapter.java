/*
 * Shows one row per AMC with its name and scheme count, and reports a tapped row's adapter
 * position to an OnPositionSelectedListener. The three lists are held as passed and read by the
 * same position, so they must stay aligned.
 */
package com.caldano.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.callbacks2.OnPositionSelectedListener;

import java.util.ArrayList;

public class AmcListAdapter extends RecyclerView.Adapter<AmcListAdapter.AmcViewHolder> {
    private ArrayList<String> amcCodes;
    private ArrayList<String> amcNames;
    private ArrayList<String> schemeCounts;
    private OnPositionSelectedListener listener;

    public AmcListAdapter(FragmentActivity activity, ArrayList<String> amcName, ArrayList<String> amcCode,
                          ArrayList<String> schemeCount) {
        this.amcCodes = amcCode;
        this.amcNames = amcName;
        this.schemeCounts = schemeCount;
    }

    @Override
    public void onBindViewHolder(AmcViewHolder holder, int position) {
        holder.amcNameTv.setText(amcNames.get(position));
        holder.schemeCountTv.setText(schemeCounts.get(position));
    }

    public void setListener(OnPositionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count comes from the code list, but binding reads names and counts, so those two
        // lists need at least as many entries.
        return amcCodes.size();
    }

    @Override
    public AmcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nfo_amc_list_new, parent, false);
        // The minimum is a quarter of the parent's measured height, so an 800 px parent gives 200
        // px; before the parent is measured this is 0.
        v.setMinimumHeight(parent.getMeasuredHeight() / 4);
        return new AmcViewHolder(v);
    }

    public class AmcViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView amcNameTv;
        private TextView schemeCountTv;

        public AmcViewHolder(View itemView) {
            super(itemView);
            amcNameTv = (TextView) itemView.findViewById(R.id.amc_name_tv);
            schemeCountTv = (TextView) itemView.findViewById(R.id.scheme_count_tv);
            // The whole row is the click target, and onClick calls the listener without a null
            // check, so setListener must come first.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onPositionSelected(getAdapterPosition());
        }
    }

}
