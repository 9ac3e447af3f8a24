/*
 * Binds a list of StatusItem objects to RecyclerView rows. onCreateViewHolder inflates a row
 * layout, and StatusViewHolder looks up its five views once per row. onBindViewHolder fills the
 * folio, AMC name and scheme text, formats the amount with AppUtils.formatAmount and picks a
 * success or failure icon. The list is held by reference, so the owner's changes appear once the
 * RecyclerView rebinds.
 */
package com.caldano.redemption;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.utils.AppUtils;

import java.util.List;

public class StatusListAdapter
        extends
        RecyclerView.Adapter<StatusListAdapter.StatusViewHolder> {

    /**
     * The caller's list itself, not a copy; getItemCount and binding both read it directly.
     */
    private List<StatusItem> items;

    /**
     * Caches the row's views so recycled rows are rebound without repeated lookups.
     */
    public class StatusViewHolder extends RecyclerView.ViewHolder {
        TextView folioText;
        TextView amcNameText;
        TextView schemeText;
        TextView amountText;
        ImageView statusIcon;

        public StatusViewHolder(View view) {
            super(view);

            this.folioText = (TextView) view.findViewById(R.id.rg_folionbr_tv);
            this.amcNameText = (TextView) view.findViewById(R.id.rg_amcname_tv);
            this.schemeText = (TextView) view.findViewById(R.id.rg_scheme_tv);
            this.amountText = (TextView) view.findViewById(R.id.rg_amount_tv);
            // The status view is read as an ImageView, since it shows an icon and not text.
            this.statusIcon = (ImageView) view.findViewById(R.id.rg_status_tv);
        }

    }

    public StatusListAdapter(List<StatusItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final StatusViewHolder statusViewHolder, int pos) {
        // pos ranges from 0 to getItemCount() - 1, as supplied by the RecyclerView.
        StatusItem element = items.get(pos);
        statusViewHolder.folioText.setText(element.getFolioNumber());
        statusViewHolder.amcNameText.setText(element.getAmcName());
        statusViewHolder.schemeText.setText(element.getSchemeName());
        statusViewHolder.amountText.setText(AppUtils.formatAmount(element.getAmount()));

        boolean status = element.isSuccess();
        // The icon is set on every bind, so a recycled row never keeps the previous item's icon.
        statusViewHolder.statusIcon.setImageResource(status
                ? R.drawable.ic_success
                : R.drawable.ic_failure);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public StatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.redeemguide_status_list_items, parent, false);

        return new StatusViewHolder(itemView);
    }
}
