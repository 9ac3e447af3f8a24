/*
 * Fills ListView rows with financial transactions: AMC name, scheme name and code, folio, date and
 * description, all read from each item's TransactionDetails. getView reuses a recycled row and the
 * FinancialViewHolder stored in its tag, so the view lookups run once per inflated row. getItem
 * returns null and getItemId returns 0 for every position, so callers can reach data only through
 * the list by position.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.objects.FinancialTransactionResult;

import java.util.ArrayList;

public class FinancialTransactionAdapter extends BaseAdapter {
    /**
     * The constructor replaces this with its argument and keeps it by reference.
     */
    private ArrayList<FinancialTransactionResult> transactions = new ArrayList<>();
    private Context context;

    public FinancialTransactionAdapter(Context context, ArrayList<FinancialTransactionResult> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @Override
    public int getCount() {
        return transactions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FinancialViewHolder viewHolder;

        // A new row is inflated only when no recycled one is given; its holder is saved as the tag
        // so later calls skip the findViewById work.
        if (convertView==null) {
            viewHolder = new FinancialViewHolder();
            // With a null root, the item layout gets no layout params from the parent.
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.service_request_financial_list_item, null);

            viewHolder.amcNameTv = (TextView) convertView.findViewById(R.id.amc_name);
            viewHolder.schemeNameTv = (TextView) convertView.findViewById(R.id.scheme_name);
            viewHolder.folioNumberTv = (TextView) convertView.findViewById(R.id.folio_number);
            viewHolder.schemeCodeTv = (TextView) convertView.findViewById(R.id.scheme_code);
            viewHolder.dateTv = (TextView) convertView.findViewById(R.id.date);
            viewHolder.transactionDescTv = (TextView) convertView.findViewById(R.id.transaction_desc_tv);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (FinancialViewHolder) convertView.getTag();
        }

        // These lines run before the try, so an exception here, such as a null sub-folio being
        // trimmed, leaves getView uncaught.
        viewHolder.amcNameTv.setText(transactions.get(position).getTransactionDetails().getAmcName());
        viewHolder.schemeNameTv.setText(transactions.get(position).getTransactionDetails().getSchemeName());
        String folioNo = transactions.get(position).getTransactionDetails().getFolioNumber();
        String subfolioNo = transactions.get(position).getTransactionDetails().getSubFolioNumber().trim();

        String fullFolio = folioNo;

        // The sub-folio is appended unless it is exactly "0" after trimming: folio "123" with
        // sub-folio "4" shows "123/4", with "0" shows "123", and with "" shows "123/".
        if (!TextUtils.equals(subfolioNo, "0")){
            fullFolio += "/"+subfolioNo;

        }

        try {
            viewHolder.folioNumberTv.setText(fullFolio);
            viewHolder.schemeCodeTv.setText(transactions.get(position).getTransactionDetails().getSchemeCode());
            viewHolder.dateTv.setText(transactions.get(position).getTransactionDetails().getDate().trim());
            viewHolder.transactionDescTv.setText(transactions.get(position).getTransactionDetails().getTransactionDescription());

        }catch (Exception e){
            // Only the last four setText calls and the date trim are guarded; a failure there
            // leaves the remaining fields with recycled text.
            e.printStackTrace();
        }

            return convertView;
    }
    /**
     * Static, so it holds no reference to the adapter; one instance lives in each row's tag.
     */
    static class FinancialViewHolder {
        TextView amcNameTv,schemeNameTv,folioNumberTv,schemeCodeTv,dateTv,transactionDescTv;
    }
}
