/*
 * Supplies rows for a ListView of financial transactions and reuses each row's views through a
 * holder kept in the row's tag. getView builds a combined folio string and fills the text fields.
 * It shows a remarks block only for NFO transactions, and only when the adapter was created with
 * type "P". getItem returns null and getItemId returns 0 for every position.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.objects.FinancialTransactionResult;

import java.util.ArrayList;

public class FinancialTransactionAdapter2 extends BaseAdapter {
    private ArrayList<FinancialTransactionResult> items = new ArrayList<>();
    private Context context;
    /**
     * Listing type fixed at construction; only "P" allows the remarks block to appear.
     */
    private String type;

    public FinancialTransactionAdapter2(Context context, ArrayList<FinancialTransactionResult> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View row = view;
        FinancialViewHolder holder = null;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means a new row, so it is inflated and its child views are cached in
        // a holder. Otherwise the holder is taken from the reused row's tag.
        if (row == null) {
            row = inflater.inflate(R.layout.financial_list_item, null);
            holder = new FinancialViewHolder();

            holder.amcName = (TextView) row.findViewById(R.id.amc_name);
            holder.schemeName = (TextView) row.findViewById(R.id.scheme_name);
            holder.folioNumber = (TextView) row.findViewById(R.id.folio_number);
            holder.schemeCode = (TextView) row.findViewById(R.id.scheme_code);
            holder.units = (TextView) row.findViewById(R.id.units);
            holder.date = (TextView) row.findViewById(R.id.date);
            holder.amount = (TextView) row.findViewById(R.id.amount);
            holder.price = (TextView) row.findViewById(R.id.price);
            holder.transactionDesc = (TextView) row.findViewById(R.id.transaction_desc_tv);
            holder.remarksLayout = (RelativeLayout) row.findViewById(R.id.nfo_transaction_remarks_layout);
            holder.remarksText = (TextView) row.findViewById(R.id.nfo_transaction_remarks_tv);

            row.setTag(holder);
        } else {
            holder = (FinancialViewHolder) row.getTag();
        }

        holder.schemeName.setText(items.get(i).getDetails().getSchemeName());
        String folioNumber = items.get(i).getDetails().getFolioNumber();
        String investorFolioNumber = items.get(i).getDetails().getInvestorFolioNumber().trim();

        // An investor folio of "0" adds nothing: "1234" with " 56 " gives "1234/56", and "1234"
        // with "0" gives "1234".
        if (!TextUtils.equals(investorFolioNumber, "0")) {
            folioNumber = folioNumber + "/" + investorFolioNumber;
        }

        // A failure while filling stops binding at that field. The row is still returned, so later
        // fields keep whatever a recycled row held.
        try {

            holder.amcName.setText(items.get(i).getDetails().getAmcName());
            holder.folioNumber.setText(folioNumber);
            holder.schemeCode.setText(items.get(i).getDetails().getSchemeCode());
            holder.units.setText(items.get(i).getDetails().getUnits());
            holder.date.setText(items.get(i).getDetails().getDate().trim());
            holder.amount.setText(items.get(i).getDetails().getAmount());
            holder.price.setText(items.get(i).getDetails().getPrice());
            holder.transactionDesc.setText(items.get(i).getDetails().getTransactionDesc());

            //remark section
            if (TextUtils.equals(type, "P")) {
                // Remarks need both type "P" and transaction type "NFO". Every other case hides
                // the block, which also resets a recycled row that had it visible.
                if (TextUtils.equals(items.get(i).getDetails().getTransactionType(), "NFO")) {
                    holder.remarksLayout.setVisibility(View.VISIBLE);
                    holder.remarksText.setText(items.get(i).getDetails().getRemarks());
                } else {
                    holder.remarksLayout.setVisibility(View.GONE);
                }
            } else {
                holder.remarksLayout.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return row;
    }

    /**
     * Child views of one row, found once when the row is inflated and kept in its tag.
     */
    static class FinancialViewHolder {
        TextView amcName,
                schemeName,
                folioNumber,
                schemeCode,
                units,
                date,
                amount,
                price,
                transactionDesc,
                remarksText;
        RelativeLayout remarksLayout;
    }
}
