/*
 * Binds transaction summary entries to RecyclerView rows, with the type given at construction
 * choosing the label shown above the date. Each row shows the folio, the date, scheme name and
 * option joined by a slash from resources, the description, the units and an amount. The amount
 * has the rupee label in front and is formatted by AppUtils.
 */
package com.caldano.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.objects.TransactionSummaryDetailsList;
import com.caldano.utils.AppUtils;

import java.util.List;

public class TransactionSummaryAdapter2 extends RecyclerView.Adapter<TransactionSummaryAdapter2.TransactionViewHolder> {
    private List<TransactionSummaryDetailsList> items;
    private Activity activity;
    /**
     * Selects the date label; "P", "S" and "R" are the only values the binding checks.
     */
    private String type;

    public TransactionSummaryAdapter2(Activity activity, List<TransactionSummaryDetailsList> items, String type) {
        this.items = items;
        this.activity = activity;
        this.type = type;
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        public TextView folioValue, dateValue, dateLabel,
                schemeValue, descValue, unitsValue, amountValue;

        public TransactionViewHolder(View view) {
            super(view);

            folioValue = (TextView) view.findViewById(R.id.folio_value);
            dateValue = (TextView) view.findViewById(R.id.date_value);
            dateLabel = (TextView) view.findViewById(R.id.txn_date_label);
            TextView schemeLabel = (TextView) view.findViewById(R.id.scheme_label);
            schemeValue = (TextView) view.findViewById(R.id.scheme_value);
            descValue = (TextView) view.findViewById(R.id.transaction_desc_value);
            unitsValue = (TextView) view.findViewById(R.id.units_value);
            amountValue = (TextView) view.findViewById(R.id.amount_value);
        }
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        // Both strings are read from resources on each bind.
        String rs = activity.getString(R.string.rupees_unicode_label);
        String slash = activity.getString(R.string.slash);

        TransactionSummaryDetailsList item = items.get(position);

        holder.folioValue.setText(item.getFolioNumber());
        // For "S" the label depends on the row's transaction type, "SI" or "SO". Other
        // combinations, and any other type, set no label, so the layout's text or a recycled row's
        // label stays.
        if (TextUtils.equals(type, "P"))
            holder.dateLabel.setText(R.string.purchase_date_label);
        else if (TextUtils.equals(type, "S")) {
            if (TextUtils.equals(item.getTransactionType(), "SI"))
                holder.dateLabel.setText(R.string.switch_in_date_label);
            else if (TextUtils.equals(item.getTransactionType(), "SO"))
                holder.dateLabel.setText(R.string.switch_out_date_label);
        } else if (TextUtils.equals(type, "R"))
            holder.dateLabel.setText(R.string.redeem_date_label);

        holder.dateValue.setText(item.getDate());
        // Name and option are joined by the resource slash string with no added spaces.
        String schemeNameAndOption = item.getSchemeName() + slash +
                item.getSchemeOption();
        holder.schemeValue.setText(schemeNameAndOption);
        holder.descValue.setText(item.getTransactionDesc());
        holder.unitsValue.setText(item.getUnits());

        // Formatted amount placed after the rupee label and one space.
        String amount = rs + " " + AppUtils.formatAmount(item.getAmount());
        holder.amountValue.setText(amount);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.txnsummary_detail_list_item, parent, false);
        return new TransactionViewHolder(view);
    }
}
