/*
 * Fills ListView rows with one scheme's valuation each and reuses row views through a holder
 * stored in the row's tag. getView writes scheme name, cost, market value, appreciation, XIRR,
 * unit balance and weighted days. It colours market value, appreciation and XIRR through AppUtils.
 * The context is cast to Activity for that colouring, inside the try block.
 */
package com.caldano.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.FenroTro.R;
import com.caldano.objects.SchemeResult;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;

public class ValuationListAdapter extends BaseAdapter {
    private ArrayList<SchemeResult> schemes = new ArrayList<>();
    private Context context;

    public ValuationListAdapter(Context context, ArrayList<SchemeResult> schemes) {
        this.context = context;
        this.schemes = schemes;
    }

    @Override
    public int getCount() {
        return schemes.size();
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
        ValuationHolder holder = null;

        // The inflater is fetched only when a new row has to be built.
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ValuationHolder();
            row = inflater.inflate(R.layout.valuation_list_item, null);

            holder.schemeName = (TextView) row.findViewById(R.id.scheme_name_tv);
            holder.costValue = (TextView) row.findViewById(R.id.cost_value_tv);
            holder.marketValue = (TextView) row.findViewById(R.id.market_value_tv);
            holder.appreciation = (TextView) row.findViewById(R.id.appreciation_value_tv);
            holder.xirr = (TextView) row.findViewById(R.id.xirr_value_tv);
            holder.unitBalance = (TextView) row.findViewById(R.id.unit_balance_tv);
            holder.weightDays = (TextView) row.findViewById(R.id.weight_days_value_tv);

            row.setTag(holder);
        } else {
            holder = (ValuationHolder) row.getTag();
        }

        // Any failure is printed and the row is still returned with the fields written so far.
        // Later fields keep a recycled row's text.
        try {
            String cost = schemes.get(i).getScheme().getCostValue();
            String market = schemes.get(i).getScheme().getMarketValue();
            holder.schemeName.setText(schemes.get(i).getScheme().getSchemeName());
            holder.costValue.setText(cost);
            holder.marketValue.setText(market);
            // Commas are removed only for the comparison, so "2,500.00" is passed as "2500.00".
            AppUtils.colorByComparison((Activity) context, cost.replace(",", ""), market.replace(",", ""), holder.marketValue);
            holder.appreciation.setText(schemes.get(i).getScheme().getAppreciation());
            AppUtils.colorAmount(schemes.get(i).getScheme().getAppreciation(), holder.appreciation);
            holder.xirr.setText(schemes.get(i).getScheme().getXirr());
            AppUtils.colorAmount(schemes.get(i).getScheme().getXirr().replace("%", ""), holder.xirr);
            // Unit balance appears in brackets as "[label : value]".
            holder.unitBalance.setText("[" + context.getResources().getString(R.string.unit_balance) + " : " + schemes.get(i).getScheme().getUnitBalance() + "]");
            holder.weightDays.setText(context.getResources().getString(R.string.weight_days_label) + " : " + schemes.get(i).getScheme().getWeightDays());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return row;
    }

    /**
     * Child views of one row, found once when the row is inflated and kept in its tag.
     */
    static class ValuationHolder {
        TextView schemeName, costValue, marketValue, appreciation, xirr, unitBalance, weightDays;
    }
}
