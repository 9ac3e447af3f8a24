/*
 * Defines one section of a sectioned RecyclerView for pending status entries: a header with a
 * fixed text and one row per FpStatusListResult. The sectioned-adapter library calls
 * getHeaderViewHolder and getItemViewHolder to wrap views inflated from the two layouts given to
 * the super constructor. It then calls the bind methods to fill them, with positions counted
 * within this section. Each row shows the folio and AMC name joined by a slash, plus the date,
 * amount and status from the result's details.
 */
package com.caldano.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.objects.FpStatusListResult;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.ArrayList;

public class FpStatusAdapter extends StatelessSection {

    private ArrayList<FpStatusListResult> results;
    private String headerText;

    /**
     * The activity parameter is not stored. The first layout id serves the header and the second
     * serves each item.
     */
    public FpStatusAdapter(androidx.fragment.app.FragmentActivity activity, ArrayList<FpStatusListResult> results, String headerText) {
        super(R.layout.fp_pending_staus_amc_list_layout, R.layout.fp_pending_staus_list_item_layout);
        this.results = results;
        this.headerText = headerText;
    }

    @Override
    public int getContentItemsTotal() {
        // Counts the item rows in this section, not including the header.
        return results.size();
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        // This cast requires a holder made by getItemViewHolder(View). Passing a header holder here throws
        // ClassCastException.
        FpStatusAdapter.FolioViewHolder folioViewHolder = (FpStatusAdapter.FolioViewHolder) holder;
        // The position is relative to this section's items, so index 0 is the first result even
        // when other sections come before it.
        FpStatusListResult result = this.results.get(position);
        // For example, folio 123 and AMC "ABC" read "123 / ABC". Null details throw a
        // NullPointerException, which is not caught here.
        folioViewHolder.folioView.setText(result.getDetails().getFolioNumber() + " / " + result.getDetails().getAmcName());
        folioViewHolder.dateView.setText(result.getDetails().getDate());
        folioViewHolder.amountView.setText(result.getDetails().getAmount());
        folioViewHolder.statusView.setText(result.getDetails().getStatus());
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new FpStatusAdapter.AmcHeaderViewHolder(view);
    }

    /**
     * This casts to AmcHeaderViewHolder, so only holders from getHeaderViewHolder(View) may arrive here. Every
     * header shows the same headerText.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((FpStatusAdapter.AmcHeaderViewHolder) holder).headerView.setText(headerText);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new FpStatusAdapter.FolioViewHolder(view);
    }

    private class FolioViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shadows RecyclerView.ViewHolder's own itemView field inside this class.
         */
        private final View itemView;
        private TextView folioView, dateView, amountView, statusView;

        FolioViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.folioView = (TextView) itemView.findViewById(R.id.folio_amc_tv);
            this.dateView = (TextView) this.itemView.findViewById(R.id.date_tv);
            this.amountView = (TextView) this.itemView.findViewById(R.id.amount_tv);
            this.statusView = (TextView) this.itemView.findViewById(R.id.status_tv);
        }
    }

    private class AmcHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerView;

        AmcHeaderViewHolder(View itemView) {
            super(itemView);
            headerView = (TextView) itemView.findViewById(R.id.amc_header_tv);
        }

    }
}
